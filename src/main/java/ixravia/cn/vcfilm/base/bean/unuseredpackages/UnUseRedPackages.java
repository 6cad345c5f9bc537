/*
 * Wraps a status and a list of Reds records, which Gson fills from the status and reds keys.
 */
package ixravia.cn.vcfilm.base.bean.unuseredpackages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UnUseRedPackages {

    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("reds")
    private ArrayList<ixravia.cn.vcfilm.base.bean.redpackages.Reds> reds;

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up here; the list is
     * null when reds was absent.
     */
    public ArrayList<ixravia.cn.vcfilm.base.bean.redpackages.Reds> getReds() {
	return reds;
    }

    public void setReds(ArrayList<ixravia.cn.vcfilm.base.bean.redpackages.Reds> reds) {
	this.reds = reds;
    }

    public String getStatus() {
	return status;
    }

    public void setStatus(String status) {
	this.status = status;
    }


}

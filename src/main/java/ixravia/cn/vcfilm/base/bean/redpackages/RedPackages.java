/*
 * Maps a JSON response with keys status and reds onto plain fields, and getters and setters only
 * read and write them.
 */
package ixravia.cn.vcfilm.base.bean.redpackages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RedPackages implements Serializable {

    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("reds")
    private ArrayList<Reds> reds;

    public ArrayList<Reds> getReds() {
	return reds;
    }

    public void setReds(ArrayList<Reds> reds) {
	this.reds = reds;
    }

    public String getStatus() {
	return status;
    }

    public void setStatus(String status) {
	this.status = status;
    }
}

/*
 * Maps the status and meg keys of a JSON reply onto two strings, with accessors that only get and
 * set them.
 */
package ixravia.cn.vcfilm.base.bean.unbindhipiaomember;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnBindHipiaoMember {
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("meg")
    private String meg;

    public String getMeg() {
	return meg;
    }

    public void setMeg(String meg) {
	this.meg = meg;
    }

    public String getStatus() {
	return status;
    }

    public void setStatus(String status) {
	this.status = status;
    }
}

/*
 * Holds a status, a meg message, a password and an outTime value, bound by Gson to the same-named
 * JSON keys and passed through plain accessors.
 */
package ixravia.cn.vcfilm.base.bean.registerSendCode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterSendCode {

    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("meg")
    private String meg;

    /**
     * A primitive long, so it reads 0 rather than null when the key is absent, and Gson throws if
     * the value is not numeric.
     */
    @SerializedName("outTime")
    private long outTime;
    @SerializedName("password")
    private String password;

    public String getPassword() {
	return password;
    }

    public void setPassword(String password) {
	this.password = password;
    }

    public long getOutTime() {
	return outTime;
    }

    public void setOutTime(long outTime) {
	this.outTime = outTime;
    }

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

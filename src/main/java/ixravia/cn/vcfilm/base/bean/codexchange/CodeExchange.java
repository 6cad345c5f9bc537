/*
 * Carries a code exchange response that Gson maps from the JSON keys meg, status and
 * userRedpackage, with plain getters and setters and no checks.
 */
package ixravia.cn.vcfilm.base.bean.codexchange;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CodeExchange {

	@Expose
	@SerializedName("meg")
	private String meg;
	
	@SerializedName("status")
	private String status;

	@SerializedName("userRedpackage")
	private UserRedpackage userRedpackage;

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

	public UserRedpackage getUserRedpackage() {
		return userRedpackage;
	}

	public void setUserRedpackage(UserRedpackage userRedpackage) {
		this.userRedpackage = userRedpackage;
	}
	
	
	
	
	
}

/*
 * Carries one user's record of a red package as a Gson-mapped bean: timing, use state and the
 * linked package. Getters and setters pass values through unchanged, and redpackage is the only
 * field that holds a nested object rather than a string.
 */
package ixravia.cn.vcfilm.base.bean.codexchange;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserRedpackage {

	@Expose
	@SerializedName("fetchTime")
	private String fetchTime;
	
	@SerializedName("orderRedpackage")
	private String orderRedpackage;

	@SerializedName("packageCode")
	private String packageCode;

	/**
	 * Gson fills this from the nested JSON object under the redpackage key and leaves it null when
	 * that key is missing.
	 */
	@SerializedName("redpackage")
	private Redpackage redpackage;

	@SerializedName("redpackageId")
	private String redpackageId;

	@SerializedName("redpackageName")
	private String redpackageName;

	/**
	 * Use state and use time are raw strings, and any meaning of their values is left to callers.
	 */
	@SerializedName("useState")
	private String useState;

	@SerializedName("useTime")
	private String useTime;
	
	
	@SerializedName("userId")
	private String userId;


	public String getFetchTime() {
		return fetchTime;
	}


	public void setFetchTime(String fetchTime) {
		this.fetchTime = fetchTime;
	}


	public String getOrderRedpackage() {
		return orderRedpackage;
	}


	public void setOrderRedpackage(String orderRedpackage) {
		this.orderRedpackage = orderRedpackage;
	}


	public String getPackageCode() {
		return packageCode;
	}


	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}


	public Redpackage getRedpackage() {
		return redpackage;
	}


	public void setRedpackage(Redpackage redpackage) {
		this.redpackage = redpackage;
	}


	public String getRedpackageId() {
		return redpackageId;
	}


	public void setRedpackageId(String redpackageId) {
		this.redpackageId = redpackageId;
	}


	public String getRedpackageName() {
		return redpackageName;
	}


	public void setRedpackageName(String redpackageName) {
		this.redpackageName = redpackageName;
	}


	public String getUseState() {
		return useState;
	}


	public void setUseState(String useState) {
		this.useState = useState;
	}


	public String getUseTime() {
		return useTime;
	}


	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}


	public String getUserId() {
		return userId;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	
	
}

/*
 * Response holder with only a String status and meg, read after a mobile binding call.
 */
package ixravia.cn.vcfilm.base.bean.bindmobile;

public class BindMobile {

	// 1=绑定成功
	private String status;

	private String meg;

	/**
	 * The status is a String, so test it with "1".equals(getStatus()). Using == compares
	 * references and can fail even when the text matches.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMeg() {
		return meg;
	}

	public void setMeg(String meg) {
		this.meg = meg;
	}

}

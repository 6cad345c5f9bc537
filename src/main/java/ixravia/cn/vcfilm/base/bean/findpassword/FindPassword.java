/*
 * Holds two text values, a code in meg and a status, each read and written through plain
 * accessors.
 */
package ixravia.cn.vcfilm.base.bean.findpassword;

public class FindPassword {

	// 召回码
	private String meg;

	// 状态
	private String status;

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

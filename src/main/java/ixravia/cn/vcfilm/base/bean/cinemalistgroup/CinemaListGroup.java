/*
 * Response holder with only status and meg. It carries no list or payload field.
 */
package ixravia.cn.vcfilm.base.bean.cinemalistgroup;

public class CinemaListGroup {

	private String status;
	private String meg;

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

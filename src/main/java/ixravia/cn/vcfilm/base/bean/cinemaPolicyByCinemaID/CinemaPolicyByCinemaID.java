/*
 * Response holder with status, meg and a list of PolicyList entries. Each entry carries one text
 * block. getPolicyList gives back the stored reference without copying it.
 */
package ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID;

import java.util.ArrayList;

public class CinemaPolicyByCinemaID {

	private String status;
	private String meg;
	// 会员政策
	private ArrayList<PolicyList> policyList;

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

	public ArrayList<PolicyList> getPolicyList() {
		return policyList;
	}

	public void setPolicyList(ArrayList<PolicyList> policyList) {
		this.policyList = policyList;
	}

}

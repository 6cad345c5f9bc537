/*
 * Response holder with status, meg and a list of PreferentialList entries, each holding one text
 * field. The list is handed out by reference and is null until set.
 */
package ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID;

import java.util.ArrayList;

public class CinemaPreferentialByCinemaID {

	private String status;
	private String meg;
	// 优惠信息
	private ArrayList<PreferentialList> preferentialList;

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

	public ArrayList<PreferentialList> getPreferentialList() {
		return preferentialList;
	}

	public void setPreferentialList(ArrayList<PreferentialList> preferentialList) {
		this.preferentialList = preferentialList;
	}

}

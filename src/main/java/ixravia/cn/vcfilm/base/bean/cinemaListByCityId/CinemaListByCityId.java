/*
 * Response holder with status, meg and a list of CinemaList entries for one city. The list is null
 * until setData runs, which is not the same as an empty result.
 */
package ixravia.cn.vcfilm.base.bean.cinemaListByCityId;

import java.util.ArrayList;

public class CinemaListByCityId {

	private String status;
	private String meg;
	// 城市的影院列表
	private ArrayList<CinemaList> data;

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

	public ArrayList<CinemaList> getData() {
		return data;
	}

	public void setData(ArrayList<CinemaList> data) {
		this.data = data;
	}

}

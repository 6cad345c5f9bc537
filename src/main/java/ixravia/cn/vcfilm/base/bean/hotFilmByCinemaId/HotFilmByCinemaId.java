/*
 * Response holder with status, meg and a list of Data. Since Data is not imported, it resolves to
 * the film summary class in this package.
 */
package ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId;

import java.util.ArrayList;

public class HotFilmByCinemaId {

	private String status;
	private String meg;
	// 影院正在上映的影片
	private ArrayList<Data> data;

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

	public ArrayList<Data> getData() {
		return data;
	}

	public void setData(ArrayList<Data> data) {
		this.data = data;
	}

}

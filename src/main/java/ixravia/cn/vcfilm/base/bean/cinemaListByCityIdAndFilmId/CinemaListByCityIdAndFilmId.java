/*
 * Response holder with status, meg and a list of Data. Since Data is not imported, the name
 * resolves to the Data class in this package, which is the per-cinema record.
 */
package ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId;

import java.util.ArrayList;

public class CinemaListByCityIdAndFilmId {

	private String status;
	private String meg;
	// 上映该影片的影院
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

/*
 * Response holder with status, meg and a list of FutureFilmByPageData. It uses the same item type
 * as FutureFilmByPage but has no count field.
 */
package ixravia.cn.vcfilm.base.bean;

import ixravia.cn.vcfilm.base.bean.futurefilmbypage.FutureFilmByPageData;
import java.util.ArrayList;

public class FutureFilm {

	private String status;
	private String meg;
	// 城市中的待映影片
	private ArrayList<FutureFilmByPageData> data;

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

	/**
	 * Returns the stored reference, or null if setData was never called.
	 */
	public ArrayList<FutureFilmByPageData> getData() {
		return data;
	}

	public void setData(ArrayList<FutureFilmByPageData> data) {
		this.data = data;
	}

}

/*
 * Paged film response. count is the total across all pages, and data holds only the current page
 * of FutureFilmByPageData.
 */
package ixravia.cn.vcfilm.base.bean.futurefilmbypage;

import java.util.ArrayList;

public class FutureFilmByPage {

	private String status;
	private String meg;
	// 影片总数
	private int count;

	/**
	 * For example, with count 23 and 10 items per page, there are 3 pages, since (23 + 10 - 1) /
	 * 10 = 3 in integer division. The last page then holds 3 items.
	 */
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
	 * A primitive int that defaults to 0 when never set, so 0 alone does not show whether a
	 * response was read.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<FutureFilmByPageData> getData() {
		return data;
	}

	public void setData(ArrayList<FutureFilmByPageData> data) {
		this.data = data;
	}

}

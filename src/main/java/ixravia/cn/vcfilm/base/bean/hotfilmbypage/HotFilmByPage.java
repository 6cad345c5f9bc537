/*
 * Paged film response. count is the total, and data holds one page of Data resolved from the
 * hotfilmbypage package.
 */
package ixravia.cn.vcfilm.base.bean.hotfilmbypage;

import java.util.ArrayList;

public class HotFilmByPage {

	private String status;
	private String meg;
	// 影片总数
	private int count;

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

	/**
	 * A primitive int that stays 0 when unset. Together with the page size it gives the page
	 * total: for example, 45 items at 20 per page make 3 pages.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<Data> getData() {
		return data;
	}

	public void setData(ArrayList<Data> data) {
		this.data = data;
	}

}

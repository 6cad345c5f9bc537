/*
 * Response holder with status, meg and a list of Notices, each holding a full image address and a
 * relative path. The list is null until set.
 */
package ixravia.cn.vcfilm.base.bean.cinemanoticeimages;

import java.util.ArrayList;

public class CinemaNoticeImages {

	private String status;
	private String meg;
	// 焦点图
	private ArrayList<Notices> notices;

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

	public ArrayList<Notices> getNotices() {
		return notices;
	}

	public void setNotices(ArrayList<Notices> notices) {
		this.notices = notices;
	}

}

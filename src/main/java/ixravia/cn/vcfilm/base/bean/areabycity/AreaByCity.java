/*
 * Carries status and meg strings with a list of Areas; getAreas hands back the same list that
 * setAreas stored, so changes made through it show in this object.
 */
package ixravia.cn.vcfilm.base.bean.areabycity;

import java.util.ArrayList;

public class AreaByCity {

	private String status;
	private String meg;
	// 城市的区域
	private ArrayList<Areas> areas;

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

	public ArrayList<Areas> getAreas() {
		return areas;
	}

	public void setAreas(ArrayList<Areas> areas) {
		this.areas = areas;
	}

}

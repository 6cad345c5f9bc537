/*
 * Response holder with status, meg and a list of Cinema. Since no Cinema is imported, the type
 * resolves to the one-field class in this same package.
 */
package ixravia.cn.vcfilm.base.bean.cinemabygroup;

import java.util.ArrayList;

public class CinemaByGroup {

	private String status;
	private String meg;
	// 集团下的影院
	private ArrayList<Cinema> cinemas;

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

	public ArrayList<Cinema> getCinemas() {
		return cinemas;
	}

	public void setCinemas(ArrayList<Cinema> cinemas) {
		this.cinemas = cinemas;
	}

}

/*
 * Response holder pairing status and meg with one Cinema from the cinemaInfoByID package.
 * getCinema returns null until it is set.
 */
package ixravia.cn.vcfilm.base.bean.cinemaInfoByID;

public class CinemaInfoByID {

	private String status;
	private String meg;
	private Cinema cinema;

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

	public Cinema getCinema() {
		return cinema;
	}

	public void setCinema(Cinema cinema) {
		this.cinema = cinema;
	}

}

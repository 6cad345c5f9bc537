/*
 * Holds a cinema ID and its hotFilmNum as two strings, read and written only through plain getters
 * and setters.
 */
package ixravia.cn.vcfilm.base.bean.hotfilmbypage;

public class CinemaList {
	private String cinemaID;
	private String hotFilmNum;
	public String getCinemaID() {
		return cinemaID;
	}
	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}
	public String getHotFilmNum() {
		return hotFilmNum;
	}
	public void setHotFilmNum(String hotFilmNum) {
		this.hotFilmNum = hotFilmNum;
	}
	
}

/*
 * Pairs a cinema ID with the number of films showing there; both are plain strings, set and
 * returned without checks.
 */
package ixravia.cn.vcfilm.base.bean.hotFilmByCityId;

public class CinemaList {

	// 影院Id
	private String cinemaID;

	// 正在上映电影数量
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

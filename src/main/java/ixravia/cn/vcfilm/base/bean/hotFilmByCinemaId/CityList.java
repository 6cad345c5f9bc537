/*
 * Pairs a city ID with a count of films showing there, both held as strings with unchecked
 * setters.
 */
package ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId;

public class CityList {

	// 城市Id
	private String cityID;

	// 正在上映电影数量
	private String hotFilmNum;

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getHotFilmNum() {
		return hotFilmNum;
	}

	public void setHotFilmNum(String hotFilmNum) {
		this.hotFilmNum = hotFilmNum;
	}

}

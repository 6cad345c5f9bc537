/*
 * Pairs a city ID with a hotFilmNum, both stored as strings and exposed through getters and
 * setters that check nothing.
 */
package ixravia.cn.vcfilm.base.bean.hotfilmbypage;

public class CityList {
	private String cityID;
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

/*
 * Holds a city's id and name as plain strings; any field that is never set stays null.
 */
package ixravia.cn.vcfilm.base.bean;

public class CityIdName {

	// 城市Id
	private String id;

	// 城市名称
	private String cityName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

}

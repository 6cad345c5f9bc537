/*
 * Serializable pair of city id and display name describing the city the user has selected.
 */
package cinema.cn.vcfilm.model;

import java.io.Serializable;

/**
 * 选中的城市
 */
public class MCity implements Serializable{
    /**
     * 城市id
     */
    private String cityId;
    /**
     * 城市名称
     */
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}

/*
 * Holds one entry of the city list: the city's display name and the initial letter it is grouped
 * and sorted under.
 */
package cinema.cn.vcfilm.city.model;

/**
 * 城市列表的一项
 */
public class CityModel {
    /**
     * 城市名称
     */
    private String cityName;
    /**
     * 城市名称的首字母
     */
    private String nameSort;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getNameSort() {
        return nameSort;
    }

    public void setNameSort(String nameSort) {
        this.nameSort = nameSort;
    }
}

/*
 * Serializable holder for one cinema covered by a group-buy coupon or red packet: its id, name,
 * address and coordinates.
 */
package cinema.cn.vcfilm.model;

import java.io.Serializable;

/**
 * 适用影院（团购券/红包的影院范围）
 */
public class CinemaLists implements Serializable{
    /**
     * 影院id
     */
    private String cinemaId;
    /**
     * 影院名称
     */
    private String cinemaName;
    /**
     * 影院地址
     */
    private String address;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 经度
     */
    private String longitude;

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Latitude and longitude are stored as strings, so they must be parsed before any numeric use
     * such as distance sorting.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}

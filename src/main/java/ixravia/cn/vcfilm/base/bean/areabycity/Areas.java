/*
 * Describes one area within a city, with its id, name and cinema count, as Gson reads them from
 * JSON.
 */
package ixravia.cn.vcfilm.base.bean.areabycity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Areas {

    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("areaName")//这里解析Json需要  注意区分大小写 否则解析不出来
    private String areaName;

    /**
     * cinemaNum is a String, and Gson's String adapter also accepts a JSON number here, so either
     * form of the count parses.
     */
    @SerializedName("cinemaNum")
    private String cinemaNum;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCinemaNum() {
        return cinemaNum;
    }

    public void setCinemaNum(String cinemaNum) {
        this.cinemaNum = cinemaNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

/*
 * Describes one red package: id, name, money, counts, payer, platform, type, status, several time
 * windows, cinema and play-time limit fields, a time configuration and a list of TimeList entries.
 * All scalar fields are strings left null until set. It implements Serializable, so an instance
 * can go through Java serialization together with its list.
 */
package ixravia.cn.vcfilm.base.bean.redpackages;

import ixravia.cn.vcfilm.base.bean.unuseredpackages.TimeList;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * With no serialVersionUID declared, the runtime derives one from the class shape, so adding,
 * removing or retyping a field makes earlier serialized instances fail to read back.
 */
public class Redpackage implements Serializable {

    private String id;
    private String name;
    private String money;
    /**
     * num and numOrigin are separate strings; nothing here keeps them related, so any check
     * between them happens in the caller.
     */
    private String num;
    private String numOrigin;
    private String payer;
    private String platform;
    private String type;
    private String status;
    private String createTime;
    /**
     * startTime/endTime and useStartTime/useEndTime are two independent pairs of text times;
     * nothing here orders or validates either pair.
     */
    private String startTime;
    private String endTime;
    private String useStartTime;
    private String useEndTime;
    /**
     * Each limit has two fields, such as cinemaLimit and cinemaLimited, set independently and
     * never derived from each other; note the property names playtimeLimit and playTimeLimited
     * differ in case.
     */
    private String cinemaLimit;
    private String cinemaLimited;
    private String playtimeLimit;
    private String playTimeLimited;
    private String timeConfig;
    /**
     * Serializing this object also serializes each TimeList element, so that type must be
     * serializable too or writing fails with NotSerializableException.
     */
    private ArrayList<TimeList> timeList;
    private String userLimit;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNumOrigin() {
        return numOrigin;
    }

    public void setNumOrigin(String numOrigin) {
        this.numOrigin = numOrigin;
    }

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public String getCinemaLimit() {
        return cinemaLimit;
    }

    public void setCinemaLimit(String cinemaLimit) {
        this.cinemaLimit = cinemaLimit;
    }

    public String getCinemaLimited() {
        return cinemaLimited;
    }

    public void setCinemaLimited(String cinemaLimited) {
        this.cinemaLimited = cinemaLimited;
    }

    public String getPlaytimeLimit() {
        return playtimeLimit;
    }

    public void setPlaytimeLimit(String playtimeLimit) {
        this.playtimeLimit = playtimeLimit;
    }

    public String getPlayTimeLimited() {
        return playTimeLimited;
    }

    public void setPlayTimeLimited(String playTimeLimited) {
        this.playTimeLimited = playTimeLimited;
    }

    public String getTimeConfig() {
        return timeConfig;
    }

    public void setTimeConfig(String timeConfig) {
        this.timeConfig = timeConfig;
    }

    /**
     * Returns the stored list itself, so edits made by a caller change this object's state.
     */
    public ArrayList<TimeList> getTimeList() {
        return timeList;
    }

    public void setTimeList(ArrayList<TimeList> timeList) {
        this.timeList = timeList;
    }

    public String getUserLimit() {
        return userLimit;
    }

    public void setUserLimit(String userLimit) {
        this.userLimit = userLimit;
    }
}

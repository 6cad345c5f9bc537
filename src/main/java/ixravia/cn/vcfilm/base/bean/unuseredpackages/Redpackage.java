/*
 * Holds a smaller red package view: money, payer, use window, cinema and play-time limits and a
 * list of TimeList entries, with every scalar field a string. Unlike the redpackages variant, this
 * class is not Serializable.
 */
package ixravia.cn.vcfilm.base.bean.unuseredpackages;

import java.util.ArrayList;

public class Redpackage {

    private String money;
    private String payer;
    /**
     * useStartTime and useEndTime are text with no ordering check, so a window whose end precedes
     * its start is stored without complaint.
     */
    private String useStartTime;
    private String useEndTime;
    private String cinemaLimit;
    private String playtimeLimit;
    /**
     * TimeList is this package's own type and is also imported by the other Redpackage, so
     * changing its fields affects both.
     */
    private ArrayList<TimeList> timeList;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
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

    public String getPlaytimeLimit() {
        return playtimeLimit;
    }

    public void setPlaytimeLimit(String playtimeLimit) {
        this.playtimeLimit = playtimeLimit;
    }

    public ArrayList<TimeList> getTimeList() {
        return timeList;
    }

    public void setTimeList(ArrayList<TimeList> timeList) {
        this.timeList = timeList;
    }
}

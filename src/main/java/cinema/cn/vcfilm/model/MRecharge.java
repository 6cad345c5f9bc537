/*
 * Serializable set of values the recharge page needs: the cinema's id and name and the
 * member-relation id for that cinema.
 */
package cinema.cn.vcfilm.model;

import java.io.Serializable;

/**
 * 充值页的信息
 */
public class MRecharge implements Serializable{
    /**
     * 影院id
     */
    private String cinemaId;
    /**
     * 影院名称
     */
    private String cinemaName;
    /**
     * 会员关系id
     */
    private String mrId;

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

    public String getMrId() {
        return mrId;
    }

    public void setMrId(String mrId) {
        this.mrId = mrId;
    }
}

/*
 * Serializable set of values the set-payment-password page needs: where the page was opened from,
 * the cinema's id and name, and the member-relation id.
 */
package cinema.cn.vcfilm.model;

import java.io.Serializable;

/**
 * 设置支付密码页的信息
 */
public class MSetPayPassword implements Serializable{
    /**
     * 来源，见Contant.SetPayPWFrom
     */
    private int from;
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

    /**
     * Integer source code whose values are defined in Contant.SetPayPWFrom; it is 0 if never set.
     */
    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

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

/*
 * Groups seven recharge-related string values, namely mobile, cinema id, member relation id,
 * discount, balance, minimum recharge money and grade name. It has only plain getters and setters,
 * with no logic or checks between them.
 */
package ixravia.cn.vcfilm.base.bean.torecharge;

public class RechargeInfo {
    private String mobile;
    private String cinemaId;
    private String memberRelationId;
    /**
     * The discount and the amounts below are stored as text, not numbers, and each is null until
     * set. A caller must check for null and parse them before doing arithmetic, such as comparing
     * a recharge with minRechargeMoney or balance.
     */
    private String rechargediscount;
    private String balance;
    private String minRechargeMoney;
    private String gradeName;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getMemberRelationId() {
        return memberRelationId;
    }

    public void setMemberRelationId(String memberRelationId) {
        this.memberRelationId = memberRelationId;
    }

    public String getMinRechargeMoney() {
        return minRechargeMoney;
    }

    public void setMinRechargeMoney(String minRechargeMoney) {
        this.minRechargeMoney = minRechargeMoney;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRechargediscount() {
        return rechargediscount;
    }

    public void setRechargediscount(String rechargediscount) {
        this.rechargediscount = rechargediscount;
    }
}

/*
 * Describes one money record: film name, recharge and pay amounts, a status and a creation time,
 * all held as strings.
 */
package ixravia.cn.vcfilm.base.bean.querymoneyrecord;

public class Records {

    private String filmName;
    /**
     * Amounts are text, so a total over several records needs each value parsed, and a null amount
     * handled before parsing.
     */
    private String rechargeMoney;
    private String payMoney;
    private String status;
    /**
     * createTime is raw text; sorting records by it as strings gives time order only if every
     * value shares one fixed-width layout.
     */
    private String createTime;

    public String getFilmName() {
        return filmName;
    }

    public void setFilmName(String filmName) {
        this.filmName = filmName;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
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
}

/*
 * Member binding record: status, mobile, nickname, two balance Strings, a partner id and a
 * primitive boolean flag. Unlike the other response holders, it has no meg field.
 */
package ixravia.cn.vcfilm.base.bean.isbindhipiaomember;

public class IsBindHipiaoMember {

    private String status;
    private String mobile;
    private String nickname;
    /**
     * money and vcBalance are separate amounts held as text. Add them with BigDecimal, not by
     * joining the Strings.
     */
    private String money;
    private String vcBalance;
    private String partnerId;
    /**
     * A primitive boolean, so it reads false until set. Because it is not a Boolean, it cannot
     * hold null, and an unset value looks the same as a false one.
     */
    private boolean balancePassword;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getVcBalance() {
        return vcBalance;
    }

    public void setVcBalance(String vcBalance) {
        this.vcBalance = vcBalance;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * For a primitive boolean, the JavaBeans getter is named with an is prefix, so this is
     * isBalancePassword and not getBalancePassword.
     */
    public boolean isBalancePassword() {
        return balancePassword;
    }

    public void setBalancePassword(boolean balancePassword) {
        this.balancePassword = balancePassword;
    }
}

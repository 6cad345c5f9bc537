/*
 * Holds one red packet entry as a serializable bean: its verification code, purchase amount and a
 * flag marking whether it is selected for use, all set and read through plain accessors.
 */
package cinema.cn.vcfilm.model;

import java.io.Serializable;

public class MReds implements Serializable{

    /**
     * 红包验证码
     */
    private String packageCode;
    /**
     * 购买红包金额
     */
    private String money;
    /**
     * 是否选中使用
     */
    private boolean isSure;

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getMoney() {
        return money;
    }

    /**
     * The amount is stored as given, with no parsing or checks, so callers must convert it to a
     * number.
     */
    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isSure() {
        return isSure;
    }

    public void setSure(boolean sure) {
        isSure = sure;
    }
}

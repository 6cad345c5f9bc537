/*
 * Holds a status and one RechargeInfo of this package, exposed under the property name recharge
 * rather than the type's name.
 */
package ixravia.cn.vcfilm.base.bean.torecharge;

public class ToRecharge {

    private String status;
    private RechargeInfo recharge;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public RechargeInfo getRecharge() {
        return recharge;
    }

    public void setRecharge(RechargeInfo recharge) {
        this.recharge = recharge;
    }
}

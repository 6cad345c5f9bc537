/*
 * Holds one payment response as a mutable bean: four String values plus a nested UnionOrder, each
 * read and replaced through its own getter and setter.
 */
package ixravia.cn.vcfilm.base.bean.payment;

public class Payment {

    private String meg;
    private String waitPayseconds;
    private String cinemaMrId;
    private String status;
    /**
     * Nested order record that stays null until setUnionOrder is called, so callers reaching into
     * it must check for null first.
     */
    private UnionOrder unionOrder;

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }

    public String getWaitPayseconds() {
        return waitPayseconds;
    }

    public void setWaitPayseconds(String waitPayseconds) {
        this.waitPayseconds = waitPayseconds;
    }

    public String getCinemaMrId() {
        return cinemaMrId;
    }

    public void setCinemaMrId(String cinemaMrId) {
        this.cinemaMrId = cinemaMrId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UnionOrder getUnionOrder() {
        return unionOrder;
    }

    public void setUnionOrder(UnionOrder unionOrder) {
        this.unionOrder = unionOrder;
    }
}

/*
 * Holds only a status and the message meg from a card application reply; both are Strings and
 * start null.
 */
package ixravia.cn.vcfilm.base.bean.applyCardAsny;

public class ApplyCardAsny {
    private String meg;
    /**
     * 返回状态
     */
    private String status;

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

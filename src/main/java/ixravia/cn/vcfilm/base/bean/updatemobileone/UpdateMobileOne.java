/*
 * Holds a status, a meg message and an updatecode string, each null until set; updatecode is plain
 * text with no format or length check here.
 */
package ixravia.cn.vcfilm.base.bean.updatemobileone;

public class UpdateMobileOne {

    private String status;
    private String meg;
    private String updatecode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }

    public String getUpdatecode() {
        return updatecode;
    }

    public void setUpdatecode(String updatecode) {
        this.updatecode = updatecode;
    }
}

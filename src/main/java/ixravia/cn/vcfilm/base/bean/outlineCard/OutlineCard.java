/*
 * Bundles a status, a meg message and one CxMember; the CxMember is held by reference, so edits to
 * it after setCxMember are visible through getCxMember.
 */
package ixravia.cn.vcfilm.base.bean.outlineCard;

public class OutlineCard {

    private String status;
    private String meg;
    private CxMember cxMember;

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

    public CxMember getCxMember() {
        return cxMember;
    }

    public void setCxMember(CxMember cxMember) {
        this.cxMember = cxMember;
    }
}

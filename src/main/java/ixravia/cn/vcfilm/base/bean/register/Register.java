/*
 * Carries a status string and a message string meg, each passed through plain accessors with no
 * checks.
 */
package ixravia.cn.vcfilm.base.bean.register;

public class Register {

    private String meg;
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

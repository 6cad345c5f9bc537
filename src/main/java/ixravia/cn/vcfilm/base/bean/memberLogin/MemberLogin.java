/*
 * Wraps a login reply: status and meg text, a nested Member, and card-related strings beside it.
 * The Member reference is stored as given, so later changes to that object show through getMember.
 */
package ixravia.cn.vcfilm.base.bean.memberLogin;

public class MemberLogin {

    private String status;
    private String meg;
    /**
     * This password is separate from the one on the nested Member; setting one does not touch the
     * other.
     */
    private String password;
    private Member member;
    private String outline;
    /**
     * cardNumber and cardLevel live on this wrapper, not on Member, so code needing them must read
     * them here.
     */
    private String cardNumber;
    private String cardLevel;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardLevel() {
        return cardLevel;
    }

    public void setCardLevel(String cardLevel) {
        this.cardLevel = cardLevel;
    }
}

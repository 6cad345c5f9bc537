/*
 * Holds a card name and card level together with a message and a status string, all plain mutable
 * fields that start as null.
 */
package ixravia.cn.vcfilm.base.bean.outlineCardRegister;

public class OutlineCardRegister {

    /**
     * With no SerializedName here, Gson's default mapping uses these exact field names as the JSON
     * keys.
     */
    private String cardName;
    private String cardLevel;
    private String meg;
    private String status;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardLevel() {
        return cardLevel;
    }

    public void setCardLevel(String cardLevel) {
        this.cardLevel = cardLevel;
    }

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

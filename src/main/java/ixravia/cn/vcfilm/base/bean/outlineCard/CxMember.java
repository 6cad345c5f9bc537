/*
 * Describes one card by number, name and balance, all as strings.
 */
package ixravia.cn.vcfilm.base.bean.outlineCard;

public class CxMember {

    private String cardNumber;
    private String cardName;
    /**
     * Balance is text, so sums or comparisons need parsing, and it stays null until setBalance
     * runs.
     */
    private String balance;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}

/*
 * Keeps a trade price and a discount as strings; neither is computed from the other here, so
 * callers combine them after parsing.
 */
package ixravia.cn.vcfilm.base.bean.payment;

public class TicketOrder {

    private String tradePrice;
    private String discount;

    public String getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}

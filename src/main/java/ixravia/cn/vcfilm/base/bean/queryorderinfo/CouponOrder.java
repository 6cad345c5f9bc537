/*
 * Holds a count and a trade price as strings; computing any total from them is left to the caller
 * after parsing.
 */
package ixravia.cn.vcfilm.base.bean.queryorderinfo;

public class CouponOrder {

    private String count;
    private String tradePrice;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
    }
}

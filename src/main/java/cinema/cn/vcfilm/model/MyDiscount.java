/*
 * Serializable holder for the tab the discount page opens on; a selectType of "1" selects the
 * coupon tab.
 */
package cinema.cn.vcfilm.model;

import java.io.Serializable;

/**
 * 我的优惠页的信息
 */
public class MyDiscount implements Serializable{
    /**
     * 选中的标签，"1"为兑换券
     */
    private String selectType;

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }
}

/*
 * Lists the three screening promotion codes, 1 to 3, each paired with its display label;
 * MPaymentOrder.isReduce refers to codes 2 and 3.
 */
package cinema.cn.vcfilm.data;

/**
 * 场次优惠类型（promotionType）
 */
public enum  PromotionType {
    full_reduce(1,"满减"),
    immediately_reduce(2, "立减"),
    immediately_reduce_to(3,"立减至");

    PromotionType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    private final String desc;
    private final int code;

    public String getDesc() {
        return desc;
    }

    public int getCode() {
        return code;
    }
}

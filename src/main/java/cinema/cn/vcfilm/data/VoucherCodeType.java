/*
 * Lists the four redeem-code exchange statuses, 0 to 3, each paired with the message shown to the
 * user; only 1 means the exchange succeeded.
 */
package cinema.cn.vcfilm.data;

/**
 * 兑换码兑换结果（CodeExchange的status）
 */
public enum  VoucherCodeType {
    not_exist(0,"兑换码不存在"),
    success(1, "兑换成功"),
    has_exchange(2,"兑换码已被兑换"),
    has_expired(3, "兑换码已过期");

    VoucherCodeType(int code, String desc) {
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

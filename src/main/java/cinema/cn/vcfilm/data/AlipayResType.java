/*
 * Maps each known payment resultStatus code to the text shown for it; getCode returns the numeric
 * status and getDesc the message.
 */
package cinema.cn.vcfilm.data;

/**
 * 支付宝支付结果（resultStatus）
 */
public enum  AlipayResType {
    success(9000,"支付成功"),
    processing(8000, "正在处理中"),
    fail(4000,"订单支付失败"),
    cancel(6001, "用户中途取消"),
    neterror(6002,"网络连接出错");

    AlipayResType(int code, String desc) {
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

/*
 * Enumerates cinema service features, each pairing a numeric code from 1 to 14 with a Chinese
 * display label.
 */
package cinema.cn.vcfilm.data;

public enum  FilmServiceType {
    wifi(1,"有wifi"),
    glasses3d(2,"3d眼镜免押金"),
    giant_screen(3, "巨幕"),
    viphall(4,"VIP厅"),
    imax(5, "IMAX"),
    card(6,"支持刷卡银联"),
    love_seat(7, "情侣座"),
    park(8,"可以停车"),
    catering(9, "餐饮"),
    entertainment(10,"娱乐"),
    shopping(11, "购物"),
    sale(12,"卖品"),
    peripheral(13, "周边"),
    rest_area(14,"休息区");

    FilmServiceType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    private String desc;
    private int code;

    public String getDesc() {
        return desc;
    }

    /**
     * Enum constants are single shared instances, so a change here is seen by every reader of this
     * constant for the rest of the process.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

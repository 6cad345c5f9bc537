/*
 * Lists the film format codes carried as filmTypeId, each paired with its display label, from 0
 * for other up to 3 for IMAX.
 */
package cinema.cn.vcfilm.data;

/**
 * 影片制式（filmTypeId）
 */
public enum  MovieType {
    other(0,"其他"),
    digital(1, "2D"),
    digital3d(2,"3D"),
    imax(3, "IMAX");

    MovieType(int code, String desc) {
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

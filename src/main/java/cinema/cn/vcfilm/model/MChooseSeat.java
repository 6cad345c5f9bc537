/*
 * Serializable carrier for seat-selection context: a play time, an offline type and a cType
 * string.
 */
package cinema.cn.vcfilm.model;

import java.io.Serializable;

public class MChooseSeat implements Serializable{
    /**
     * playTime and offlineType are public, so callers may read or set them directly as well as
     * through the accessors.
     */
    public String playTime;
    public String offlineType;

    private String cType;

    public String getOfflineType() {
        return offlineType;
    }

    public void setOfflineType(String offlineType) {
        this.offlineType = offlineType;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }
}

/*
 * Holds one set of time bounds as four strings, start, end, playTimeStart and playTimeEnd. Gson
 * binds them to the same-named JSON keys, and the plain accessors make no checks on their order or
 * format.
 */
package ixravia.cn.vcfilm.base.bean.unuseredpackages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets it pass through Java serialization; all its fields are Strings,
 * which add no further requirements.
 */
public class TimeList implements Serializable {

    @Expose
    @SerializedName("end")
    private String end;
    @SerializedName("start")
    private String start;
    @SerializedName("playTimeStart")
    private String playTimeStart;
    @SerializedName("playTimeEnd")
    private String playTimeEnd;

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getPlayTimeEnd() {
        return playTimeEnd;
    }

    public void setPlayTimeEnd(String playTimeEnd) {
        this.playTimeEnd = playTimeEnd;
    }

    public String getPlayTimeStart() {
        return playTimeStart;
    }

    public void setPlayTimeStart(String playTimeStart) {
        this.playTimeStart = playTimeStart;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }
}

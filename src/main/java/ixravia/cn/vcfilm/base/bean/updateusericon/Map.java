/*
 * Gson bean for an icon-update reply: the stored icon path, a message and a status, each kept as a
 * string.
 */
package ixravia.cn.vcfilm.base.bean.updateusericon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Map {

    /**
     * Filled from the JSON key path.
     */
    @SerializedName("path")
    private String iconUrl;
    @Expose
    @SerializedName("meg")
    private String meg;
    @SerializedName("status")
    private String status;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMeg() {
        return meg;
    }

    public void setMeg(String meg) {
        this.meg = meg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

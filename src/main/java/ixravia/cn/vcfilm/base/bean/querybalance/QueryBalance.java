/*
 * Holds a message and a status string mapped from the JSON keys meg and status.
 */
package ixravia.cn.vcfilm.base.bean.querybalance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QueryBalance {

    /**
     * Expose sits on meg alone, so status is skipped when Gson excludes fields without Expose.
     */
    @Expose
    @SerializedName("meg")
    private String meg;
    @SerializedName("status")
    private String status;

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

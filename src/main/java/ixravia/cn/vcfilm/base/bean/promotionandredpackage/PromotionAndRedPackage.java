/*
 * Holds the promotion and red-package values as strings under the JSON keys promotion and
 * redpackage.
 */
package ixravia.cn.vcfilm.base.bean.promotionandredpackage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromotionAndRedPackage {

    @SerializedName("promotion")
    private String promotion;
    /**
     * Only redpackage carries Expose, so under a Gson that excludes fields without Expose,
     * promotion would stay null.
     */
    @SerializedName("redpackage")
    @Expose
    private String redpackage;

    public String getRedpackage() {
        return redpackage;
    }

    public void setRedpackage(String redpackage) {
        this.redpackage = redpackage;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }
}

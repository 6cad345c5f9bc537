/*
 * Holds a response's message, status and list of coupon cards, mapped by Gson from the meg, status
 * and couponCards keys.
 */
package ixravia.cn.vcfilm.base.bean.effectivecard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EffectiveCard {

	@Expose
	@SerializedName("meg")
	private String meg;
	
	@SerializedName("status")
	private String status;
	
	@SerializedName("couponCards")
	private ArrayList<CouponCards> couponCards;

	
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

	/**
	 * Returns the stored list itself, which is null when the response had no couponCards key.
	 */
	public ArrayList<CouponCards> getCouponCards() {
		return couponCards;
	}

	public void setCouponCards(ArrayList<CouponCards> couponCards) {
		this.couponCards = couponCards;
	}

	
	
}

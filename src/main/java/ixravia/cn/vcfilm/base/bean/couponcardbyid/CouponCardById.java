/*
 * Wraps a response that carries a message, a status and one coupon card, mapped by Gson from the
 * meg, status and couponCard keys.
 */
package ixravia.cn.vcfilm.base.bean.couponcardbyid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponCardById implements Serializable {

	@Expose
	@SerializedName("meg")
	private String meg;

	@SerializedName("status")
	private String status;

	/**
	 * Java serialization of this object also writes this field, so a non-null value must be
	 * Serializable too.
	 */
	@SerializedName("couponCard")
	private CouponCard couponCard;

	
	
	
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



	public CouponCard getCouponCard() {
		return couponCard;
	}



	public void setCouponCard(CouponCard couponCard) {
		this.couponCard = couponCard;
	}



	

	
}

/*
 * Response holder with status, meg and a list of CouponCard. With no import, this CouponCard is
 * the class in the couponcards package, not the Serializable one in couponcardbyid.
 */
package ixravia.cn.vcfilm.base.bean.couponcards;

import java.util.ArrayList;

public class CouponCards {

	private String status;
	private String meg;
	private ArrayList<CouponCard> couponCard;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMeg() {
		return meg;
	}

	public void setMeg(String meg) {
		this.meg = meg;
	}

	public ArrayList<CouponCard> getCouponCard() {
		return couponCard;
	}

	public void setCouponCard(ArrayList<CouponCard> couponCard) {
		this.couponCard = couponCard;
	}

}

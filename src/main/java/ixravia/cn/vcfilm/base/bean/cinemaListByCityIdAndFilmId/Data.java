/*
 * Per-cinema record: identity, address, lowest price, sale flags, promotion fields and a list of
 * PlanList entries taken from the filmPlan package. Every scalar is a String.
 */
package ixravia.cn.vcfilm.base.bean.cinemaListByCityIdAndFilmId;

import ixravia.cn.vcfilm.base.bean.filmPlan.PlanList;
import java.util.ArrayList;

public class Data {

	private String cinemaId;
	// 影院名称
	private String cname;

	// 地址
	private String address;

	// 影片最低价
	private String filmMinPrice;

	// 今日余下的场次
	private ArrayList<PlanList> filmPlan;

	// 是否在线售票
	private String isSale;

	// 是否对接座位图
	private String dockingFlag;

	// 优惠
	private String promotion;

	// 优惠类型
	private String promotionType;

	// 优惠金额
	private String promotionValue;

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * The price is text. Use new BigDecimal(value) rather than double for comparisons or sums, so
	 * that a value like "0.1" keeps its exact decimal form.
	 */
	public String getFilmMinPrice() {
		return filmMinPrice;
	}

	public void setFilmMinPrice(String filmMinPrice) {
		this.filmMinPrice = filmMinPrice;
	}

	/**
	 * Returns the PlanList reference as stored, or null when none was set. A null list and an
	 * empty list both mean nothing to show, but only null makes iteration throw.
	 */
	public ArrayList<PlanList> getFilmPlan() {
		return filmPlan;
	}

	public void setFilmPlan(ArrayList<PlanList> filmPlan) {
		this.filmPlan = filmPlan;
	}

	public String getIsSale() {
		return isSale;
	}

	public void setIsSale(String isSale) {
		this.isSale = isSale;
	}

	public String getDockingFlag() {
		return dockingFlag;
	}

	public void setDockingFlag(String dockingFlag) {
		this.dockingFlag = dockingFlag;
	}

	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	/**
	 * Type and value are separate Strings. How a value like "5" applies depends on the type, and
	 * this class does not interpret them.
	 */
	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	/**
	 * Parse this before use; a null value fails in BigDecimal or Double.parseDouble.
	 */
	public String getPromotionValue() {
		return promotionValue;
	}

	public void setPromotionValue(String promotionValue) {
		this.promotionValue = promotionValue;
	}

}

/*
 * One show: its ids, start and end time, format, language, hall, three prices and a sale flag, all
 * held as Strings. Time and money maths need parsing first.
 */
package ixravia.cn.vcfilm.base.bean.filmPlan;

public class PlanList {

	// 场次Id
	private String planId;

	private String cinemaId;
	private String filmId;
	// 开场时间
	private String playtime;

	// 结束时间
	private String endtime;

	// 放映制式
	private String typeName;

	// 语言
	private String filmLanguage;

	// 影厅
	private String hallName;

	// 原价
	private String price;

	// 售价
	private String sprice;

	// 会员价
	private String vcSPrice;

	// 1=已停售
	private String isSale;

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public String getFilmId() {
		return filmId;
	}

	public void setFilmId(String filmId) {
		this.filmId = filmId;
	}

	public String getPlaytime() {
		return playtime;
	}

	public void setPlaytime(String playtime) {
		this.playtime = playtime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getFilmLanguage() {
		return filmLanguage;
	}

	public void setFilmLanguage(String filmLanguage) {
		this.filmLanguage = filmLanguage;
	}

	public String getHallName() {
		return hallName;
	}

	public void setHallName(String hallName) {
		this.hallName = hallName;
	}

	/**
	 * The original price, selling price and member price are all text. To show a saving, parse
	 * with BigDecimal: "45.00" minus "35.00" gives 10.00, with no binary rounding error.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSprice() {
		return sprice;
	}

	public void setSprice(String sprice) {
		this.sprice = sprice;
	}

	public String getVcSPrice() {
		return vcSPrice;
	}

	public void setVcSPrice(String vcSPrice) {
		this.vcSPrice = vcSPrice;
	}

	/**
	 * Here "1" marks a halted show, which is the opposite of the isSale flags on cinema records.
	 * Do not reuse their checks. Compare with "1".equals(getIsSale()).
	 */
	public String getIsSale() {
		return isSale;
	}

	public void setIsSale(String isSale) {
		this.isSale = isSale;
	}

}

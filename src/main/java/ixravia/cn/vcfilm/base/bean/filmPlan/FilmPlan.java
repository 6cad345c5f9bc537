/*
 * Film schedule response: status, meg, three promotion Strings, a card name and one Data. Since
 * Data is not imported, it resolves to the class of that name in the filmPlan package.
 */
package ixravia.cn.vcfilm.base.bean.filmPlan;

public class FilmPlan {

	private String status;
	private String meg;
	// 影片优惠
	private String promotion;

	private String promotionType;
	private String promotionValue;
	// 线下会员卡名称
	private String cardName;

	private Data data;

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

	/**
	 * Promotion, promotionType and promotionValue are separate Strings. The class never combines
	 * them, so the caller must read all three together.
	 */
	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public String getPromotionValue() {
		return promotionValue;
	}

	public void setPromotionValue(String promotionValue) {
		this.promotionValue = promotionValue;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	/**
	 * Returns the single Data object, or null if it was never set.
	 */
	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

}

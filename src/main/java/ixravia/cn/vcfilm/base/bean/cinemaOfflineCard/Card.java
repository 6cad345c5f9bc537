/*
 * Card level plus minimum top-up amount, both held as Strings. Numeric checks therefore need
 * parsing first.
 */
package ixravia.cn.vcfilm.base.bean.cinemaOfflineCard;

public class Card {

	// 线下会员卡级别
	private String levelCode;

	// 最低充值金额
	private String minMoney;

	public String getLevelCode() {
		return levelCode;
	}

	public void setLevelCode(String levelCode) {
		this.levelCode = levelCode;
	}

	/**
	 * Compare amounts numerically, not as text. For example, "100".compareTo("50") is negative
	 * although 100 is greater than 50.
	 */
	public String getMinMoney() {
		return minMoney;
	}

	public void setMinMoney(String minMoney) {
		this.minMoney = minMoney;
	}

}

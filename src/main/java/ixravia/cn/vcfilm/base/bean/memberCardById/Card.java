/*
 * Models a member card as a mutable bean. Image, balance, grade and identity values are Strings,
 * and two ArrayLists hold OnlineRule and RelegationRule entries. Each field is null until its
 * setter runs, and no setter checks or converts its input. The list getters return the stored list
 * reference and the setters keep the caller's, so edits made on either side are shared.
 */
package ixravia.cn.vcfilm.base.bean.memberCardById;

import java.util.ArrayList;

public class Card {
	private String backgroundImg;
	/**
	 * balance is stored as text, so a caller computing with it must parse it and cope with null or
	 * malformed values.
	 */
	private String balance;
	private String balancePassword;
	private String cardId;
	private String cname;
	private String gainCardStatus;
	private String gradeId;
	private String gradeName;
	private String logoImg;
	private String mrId;
	private String offlineContent;

	/**
	 * 在线充值规则详情
	 */
	private ArrayList<OnlineRule> onlineRule;

	/**
	 * Null until setRelegationRule runs, so as with onlineRule, callers must check for null before
	 * iterating.
	 */
	private ArrayList<RelegationRule> relegationRule;

	public ArrayList<RelegationRule> getRelegationRule() {
		return relegationRule;
	}

	public void setRelegationRule(ArrayList<RelegationRule> relegationRule) {
		this.relegationRule = relegationRule;
	}

	public String getBackgroundImg() {
		return backgroundImg;
	}

	public void setBackgroundImg(String backgroundImg) {
		this.backgroundImg = backgroundImg;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getBalancePassword() {
		return balancePassword;
	}

	public void setBalancePassword(String balancePassword) {
		this.balancePassword = balancePassword;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getGainCardStatus() {
		return gainCardStatus;
	}

	public void setGainCardStatus(String gainCardStatus) {
		this.gainCardStatus = gainCardStatus;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getLogoImg() {
		return logoImg;
	}

	public void setLogoImg(String logoImg) {
		this.logoImg = logoImg;
	}

	public String getMrId() {
		return mrId;
	}

	public void setMrId(String mrId) {
		this.mrId = mrId;
	}

	public String getOfflineContent() {
		return offlineContent;
	}

	public void setOfflineContent(String offlineContent) {
		this.offlineContent = offlineContent;
	}

	public ArrayList<OnlineRule> getOnlineRule() {
		return onlineRule;
	}

	public void setOnlineRule(ArrayList<OnlineRule> onlineRule) {
		this.onlineRule = onlineRule;
	}

	/**
	 * validity is declared after the accessors above it, but field position does not affect access
	 * in Java, so it behaves like the other String fields.
	 */
	private String validity;

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

}

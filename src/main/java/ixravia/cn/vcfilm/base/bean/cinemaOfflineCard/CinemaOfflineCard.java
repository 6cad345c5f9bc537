/*
 * Response holder with status, meg and a list of Card entries. getCards returns the stored
 * reference, or null if it was never set.
 */
package ixravia.cn.vcfilm.base.bean.cinemaOfflineCard;

import java.util.ArrayList;

public class CinemaOfflineCard {

	private String status;
	private String meg;
	// 线下会员卡类型
	private ArrayList<Card> cards;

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

	public ArrayList<Card> getCards() {
		return cards;
	}

	public void setCards(ArrayList<Card> cards) {
		this.cards = cards;
	}

}

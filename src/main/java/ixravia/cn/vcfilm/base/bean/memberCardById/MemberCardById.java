/*
 * Holds a status string and one Card object of this package, both null until set.
 */
package ixravia.cn.vcfilm.base.bean.memberCardById;

public class MemberCardById {

	private String status;
	private Card card;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Card getCard() {
		return card;
	}

	public void setCard(Card card) {
		this.card = card;
	}
}

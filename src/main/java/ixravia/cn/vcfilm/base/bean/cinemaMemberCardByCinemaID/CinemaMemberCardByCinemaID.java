/*
 * Response holder with status, meg and one MemberCard. getMemberCard returns null until the setter
 * runs.
 */
package ixravia.cn.vcfilm.base.bean.cinemaMemberCardByCinemaID;

public class CinemaMemberCardByCinemaID {

	private String status;
	private String meg;
	private MemberCard memberCard;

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

	public MemberCard getMemberCard() {
		return memberCard;
	}

	public void setMemberCard(MemberCard memberCard) {
		this.memberCard = memberCard;
	}

}

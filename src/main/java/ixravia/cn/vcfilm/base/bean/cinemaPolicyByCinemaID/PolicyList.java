/*
 * Wraps a single String of policy text in one getter and one setter.
 */
package ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID;

public class PolicyList {

	// 会员政策内容
	private String membershipPolicyContent;

	public String getMembershipPolicyContent() {
		return membershipPolicyContent;
	}

	public void setMembershipPolicyContent(String membershipPolicyContent) {
		this.membershipPolicyContent = membershipPolicyContent;
	}

}

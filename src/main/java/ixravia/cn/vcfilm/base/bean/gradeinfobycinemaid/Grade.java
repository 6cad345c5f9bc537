/*
 * One membership grade: its name, previous grade, validity in months, privilege text and a list of
 * GradeRule entries. The scalars are Strings.
 */
package ixravia.cn.vcfilm.base.bean.gradeinfobycinemaid;

import java.util.ArrayList;

public class Grade {

	private String gradeName;
	// 0=初始等级
	private String preGrade;

	// 有效期(月),0=永久有效
	private String validity;

	// 会员特权
	private String memberPrivilege;

	private ArrayList<GradeRule> gradeRule;

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getPreGrade() {
		return preGrade;
	}

	public void setPreGrade(String preGrade) {
		this.preGrade = preGrade;
	}

	/**
	 * A months count held as text. Parse it before date maths, and treat "0" as no expiry instead
	 * of adding zero months.
	 */
	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	public String getMemberPrivilege() {
		return memberPrivilege;
	}

	public void setMemberPrivilege(String memberPrivilege) {
		this.memberPrivilege = memberPrivilege;
	}

	/**
	 * Returns the stored list of GradeRule. Rules of every type share this one list.
	 */
	public ArrayList<GradeRule> getGradeRule() {
		return gradeRule;
	}

	public void setGradeRule(ArrayList<GradeRule> gradeRule) {
		this.gradeRule = gradeRule;
	}

}

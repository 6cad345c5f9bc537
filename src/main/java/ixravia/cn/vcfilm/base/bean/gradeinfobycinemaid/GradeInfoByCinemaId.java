/*
 * Response holder with status, meg and a list of Grade for a cinema. getGrade returns the
 * reference as stored.
 */
package ixravia.cn.vcfilm.base.bean.gradeinfobycinemaid;

import java.util.ArrayList;

public class GradeInfoByCinemaId {

	private String status;
	private String meg;
	private ArrayList<Grade> grade;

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

	public ArrayList<Grade> getGrade() {
		return grade;
	}

	public void setGrade(ArrayList<Grade> grade) {
		this.grade = grade;
	}

}

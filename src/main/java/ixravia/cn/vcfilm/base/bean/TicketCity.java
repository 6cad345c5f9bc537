/*
 * Response holder with status, meg and a single Citys object. The 26 per-letter lists are reached
 * through getCitys.
 */
package ixravia.cn.vcfilm.base.bean;

public class TicketCity {

	private String status;
	private String meg;
	// 按首字母分组的售票城市
	private Citys citys;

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
	 * Returns null until setCitys runs. Check this before calling any of the Citys getters.
	 */
	public Citys getCitys() {
		return citys;
	}

	public void setCitys(Citys citys) {
		this.citys = citys;
	}

}

/*
 * Holds one String phone field. This is a different class from the Cinema in cinemaInfoByID.
 */
package ixravia.cn.vcfilm.base.bean.cinemabygroup;

public class Cinema {

	// 影院客服电话
	private String cinemaTel;

	public String getCinemaTel() {
		return cinemaTel;
	}

	public void setCinemaTel(String cinemaTel) {
		this.cinemaTel = cinemaTel;
	}

}

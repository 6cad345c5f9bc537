/*
 * Wraps a single String of offer text in one getter and one setter.
 */
package ixravia.cn.vcfilm.base.bean.cinemaPreferentialByCinemaID;

public class PreferentialList {

	// 优惠内容
	private String preferentialContent;

	public String getPreferentialContent() {
		return preferentialContent;
	}

	public void setPreferentialContent(String preferentialContent) {
		this.preferentialContent = preferentialContent;
	}

}

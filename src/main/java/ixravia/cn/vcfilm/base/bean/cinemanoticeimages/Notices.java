/*
 * Two String fields for one image: the full address and the relative path. They are set
 * independently, so either one may be null while the other is filled.
 */
package ixravia.cn.vcfilm.base.bean.cinemanoticeimages;

public class Notices {

	// 焦点图完整地址
	private String faceUrl;

	// 焦点图相对路径
	private String facePath;

	public String getFaceUrl() {
		return faceUrl;
	}

	public void setFaceUrl(String faceUrl) {
		this.faceUrl = faceUrl;
	}

	public String getFacePath() {
		return facePath;
	}

	public void setFacePath(String facePath) {
		this.facePath = facePath;
	}

}

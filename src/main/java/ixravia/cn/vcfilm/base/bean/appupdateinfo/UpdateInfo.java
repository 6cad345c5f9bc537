/*
 * Holds a version string and a download URL string; the version stays text, so any comparison
 * between versions is left to the caller.
 */
package ixravia.cn.vcfilm.base.bean.appupdateinfo;

public class UpdateInfo {

	// 服务器上的版本号
	private String version;
	// 新版本安装包的下载地址
	private String url;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}

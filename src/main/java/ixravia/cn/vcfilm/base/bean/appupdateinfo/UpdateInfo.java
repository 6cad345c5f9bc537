package ixravia.cn.vcfilm.base.bean.appupdateinfo;

public class UpdateInfo {

	// 服务器上的版本号
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}

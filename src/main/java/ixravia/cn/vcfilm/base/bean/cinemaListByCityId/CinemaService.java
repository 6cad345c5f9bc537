/*
 * Holds one String id, with a single getter and setter.
 */
package ixravia.cn.vcfilm.base.bean.cinemaListByCityId;

public class CinemaService {

	// 影院特色服务类型
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}

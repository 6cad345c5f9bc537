/*
 * Record for one seat with seven String fields: ids, row and column numbers, and map coordinates.
 * All of them, the numbers included, are held as text.
 */
package ixravia.cn.vcfilm.base.bean.allSeatFromVC;

public class Data {

	// 座位Id
	private String id;

	// 影院座位Id
	private String cinemaSeatId;

	// 座位组(情侣座)标识
	private String cinemaGroupId;

	// 排号
	private String linenum;

	// 列号
	private String colnum;

	// 座位图x坐标
	private String xpoint;

	// 座位图y坐标
	private String ypoint;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCinemaSeatId() {
		return cinemaSeatId;
	}

	public void setCinemaSeatId(String cinemaSeatId) {
		this.cinemaSeatId = cinemaSeatId;
	}

	public String getCinemaGroupId() {
		return cinemaGroupId;
	}

	public void setCinemaGroupId(String cinemaGroupId) {
		this.cinemaGroupId = cinemaGroupId;
	}

	public String getLinenum() {
		return linenum;
	}

	public void setLinenum(String linenum) {
		this.linenum = linenum;
	}

	/**
	 * Row and column come back as text, so comparing them as strings misorders them:
	 * "10".compareTo("9") is negative. Parse them before sorting seats.
	 */
	public String getColnum() {
		return colnum;
	}

	public void setColnum(String colnum) {
		this.colnum = colnum;
	}

	/**
	 * Both coordinates are text, so drawing needs Integer.parseInt or Double.parseDouble. Parsing
	 * a null or non-numeric value throws NumberFormatException.
	 */
	public String getXpoint() {
		return xpoint;
	}

	public void setXpoint(String xpoint) {
		this.xpoint = xpoint;
	}

	public String getYpoint() {
		return ypoint;
	}

	public void setYpoint(String ypoint) {
		this.ypoint = ypoint;
	}

}

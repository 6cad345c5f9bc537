/*
 * Describes one cinema seat: its ids, row, column, layer, group, status and x/y position, all as
 * Strings. No Gson annotations are present, so any JSON mapping relies on the JSON keys matching
 * the field names exactly, such as "xCoord" and "seatID". toString lists every field in
 * declaration order for logging.
 */
package ixravia.cn.vcfilm.base.bean.allSeat;

public class Data {
    private String	cinemaSeatID;
    private String code;      //影院座位编号
    private String columnNum;      //影院座位列编号
    private String groupCode     ;   //影院座位组Code
    private String layerNo       ;   //座位层号
    private String rowNum        ;   //座位行编号
    private String seatID;      //影院座位ID
    private String status;      //座位状态
    /**
     * Coordinates are text; a layout must parse xCoord and yCoord into numbers before placing a
     * seat, and a null value makes that parse throw.
     */
    private String xCoord;      //座位x坐标
    private String yCoord;      //座位y坐标

    public String getCinemaSeatID() {
        return cinemaSeatID;
    }

    public void setCinemaSeatID(String cinemaSeatID) {
        this.cinemaSeatID = cinemaSeatID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getColumnNum() {
        return columnNum;
    }

    public void setColumnNum(String columnNum) {
        this.columnNum = columnNum;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getLayerNo() {
        return layerNo;
    }

    public void setLayerNo(String layerNo) {
        this.layerNo = layerNo;
    }

    public String getRowNum() {
        return rowNum;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public String getSeatID() {
        return seatID;
    }

    public void setSeatID(String seatID) {
        this.seatID = seatID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The lowercase x in getxCoord follows the bean naming rule for a field whose second letter is
     * a capital, so tools that map properties by getter name resolve it to xCoord.
     */
    public String getxCoord() {
        return xCoord;
    }

    public void setxCoord(String xCoord) {
        this.xCoord = xCoord;
    }

    public String getyCoord() {
        return yCoord;
    }

    public void setyCoord(String yCoord) {
        this.yCoord = yCoord;
    }

    @Override
    public String toString() {
        return "Data [cinemaSeatID=" + cinemaSeatID + ", code=" + code + ", columnNum=" + columnNum + ", groupCode="
                + groupCode + ", layerNo=" + layerNo + ", rowNum=" + rowNum + ", seatID=" + seatID + ", status="
                + status + ", xCoord=" + xCoord + ", yCoord=" + yCoord + "]";
    }
}

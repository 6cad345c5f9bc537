/*
 * Groups a status, a meg message and a list of Records entries. setRecords keeps the caller's list
 * object, so adding to that list later also changes what getRecords returns.
 */
package ixravia.cn.vcfilm.base.bean.querymoneyrecord;

import java.util.ArrayList;

public class QueryMoneyRecord {

    private String status;
    private String meg;
    private ArrayList<Records> records;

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

    public ArrayList<Records> getRecords() {
        return records;
    }

    public void setRecords(ArrayList<Records> records) {
        this.records = records;
    }
}

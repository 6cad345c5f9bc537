/*
 * Pairs a status with one Citys object from the base bean package; the Citys reference is stored
 * as given and is null until setCitys.
 */
package ixravia.cn.vcfilm.base.bean.ticketcitygroup;

import ixravia.cn.vcfilm.base.bean.Citys;

public class TicketCityGroup {

    private String status;
    private Citys citys;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Citys getCitys() {
        return citys;
    }

    public void setCitys(Citys citys) {
        this.citys = citys;
    }
}

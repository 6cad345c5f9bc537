/*
 * Pairs a status with a list of CinemaServices entries; the list reference is stored and returned
 * as is, so it is null until setCinemaServices and shared with the caller afterwards.
 */
package ixravia.cn.vcfilm.base.bean.serviceByCinemaID;

import java.util.ArrayList;

public class ServiceByCinemaID {

    private String status;
    private ArrayList<CinemaServices> cinemaServices;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<CinemaServices> getCinemaServices() {
        return cinemaServices;
    }

    public void setCinemaServices(ArrayList<CinemaServices> cinemaServices) {
        this.cinemaServices = cinemaServices;
    }
}

/*
 * Names one service by id and service name; both are strings that stay null until their setters
 * run.
 */
package ixravia.cn.vcfilm.base.bean.serviceByCinemaID;

public class CinemaServices {

    private String id;
    private String serviceName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}

/*
 * Describes a service by ID, name, type and a free-text string. That string sits in one public
 * field reached by two accessor pairs, getDescription/setDescription and
 * getServiceInfo/setServiceInfo, so either pair or direct field access sees the same value.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean ServiceInfo.
 */
public class ServiceInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String serviceID;
    private String serviceName;
    private String serviceType;
    /**
     * Public, unlike the other fields, so it can be read and written without going through any
     * accessor.
     */
    public String serviceInfo;

    public ServiceInfo() {
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /** The service's description, held in serviceInfo, the field info.ServiceInfo reads. */
    public String getDescription() {
        return serviceInfo;
    }

    /**
     * Writes the same field as setServiceInfo: after setDescription("HD"), getServiceInfo()
     * returns "HD".
     */
    public void setDescription(String description) {
        this.serviceInfo = description;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Always returns exactly what getDescription returns.
     */
    public String getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(String serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public String toString() {
        // The description appears under the label serviceInfo, since that is the field it is
        // stored in.
        return "ServiceInfo[" + "serviceID=" + serviceID + ", " + "serviceName=" + serviceName + ", " + "serviceType=" + serviceType + ", " + "serviceInfo=" + serviceInfo + "]";
    }
}

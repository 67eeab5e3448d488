/*
 * Bean without properties, so equality and hashing fall back to object identity.
 */
package com.huawei.iptv.bss.cms;

/**
 * Axis wire bean ServiceInfoSyncRsp.
 */
public class ServiceInfoSyncRsp implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public ServiceInfoSyncRsp() {
    }

}

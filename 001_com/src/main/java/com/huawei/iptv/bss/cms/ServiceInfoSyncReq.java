/*
 * Holds no state, so any two instances serialize to identical field data.
 */
package com.huawei.iptv.bss.cms;

/**
 * Axis wire bean ServiceInfoSyncReq.
 */
public class ServiceInfoSyncReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public ServiceInfoSyncReq() {
    }

}

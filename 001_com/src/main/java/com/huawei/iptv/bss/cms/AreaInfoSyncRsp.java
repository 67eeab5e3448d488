/*
 * Bean with no properties, created only through the no-argument constructor.
 */
package com.huawei.iptv.bss.cms;

/**
 * Axis wire bean AreaInfoSyncRsp.
 */
public class AreaInfoSyncRsp implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public AreaInfoSyncRsp() {
    }

}

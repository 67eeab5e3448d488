/*
 * Serializable bean with no fields beyond the fixed serialVersionUID of 1.
 */
package com.huawei.iptv.bss.cms;

/**
 * Axis wire bean AreaInfoSyncReq.
 */
public class AreaInfoSyncReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public AreaInfoSyncReq() {
    }

}

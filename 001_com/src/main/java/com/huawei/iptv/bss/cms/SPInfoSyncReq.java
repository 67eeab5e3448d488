/*
 * Empty serializable request bean with only a no-argument constructor.
 */
package com.huawei.iptv.bss.cms;

/**
 * Axis wire bean SPInfoSyncReq.
 */
public class SPInfoSyncReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public SPInfoSyncReq() {
    }

}

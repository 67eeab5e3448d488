/*
 * Empty serializable response bean; its instances carry no state.
 */
package com.huawei.iptv.bss.cms;

/**
 * Axis wire bean SPInfoSyncRsp.
 */
public class SPInfoSyncRsp implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public SPInfoSyncRsp() {
    }

}

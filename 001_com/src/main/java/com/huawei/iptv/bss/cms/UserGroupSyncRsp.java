/*
 * Empty bean with a fixed serialVersionUID of 1 and no fields.
 */
package com.huawei.iptv.bss.cms;

/**
 * Axis wire bean UserGroupSyncRsp.
 */
public class UserGroupSyncRsp implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public UserGroupSyncRsp() {
    }

}

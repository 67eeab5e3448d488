/*
 * Empty bean: constructing it takes no arguments and sets no values.
 */
package com.huawei.iptv.bss.cms;

/**
 * Axis wire bean UserGroupSyncReq.
 */
public class UserGroupSyncReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public UserGroupSyncReq() {
    }

}

/*
 * A serializable request bean with no fields, so its instances carry no data beyond their type.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean SyncUserGroupInfoListRequest.
 */
public class SyncUserGroupInfoListRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public SyncUserGroupInfoListRequest() {
    }

}

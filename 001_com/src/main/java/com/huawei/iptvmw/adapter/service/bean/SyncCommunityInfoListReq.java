/*
 * Serializable request type declaring no data fields, so every instance carries the same empty
 * state.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean SyncCommunityInfoListReq.
 */
public class SyncCommunityInfoListReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public SyncCommunityInfoListReq() {
    }

}

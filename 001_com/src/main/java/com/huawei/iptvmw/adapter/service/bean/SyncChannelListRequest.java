/*
 * Serializable request type without data fields; only its class and serialization version identify
 * it.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean SyncChannelListRequest.
 */
public class SyncChannelListRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public SyncChannelListRequest() {
    }

}

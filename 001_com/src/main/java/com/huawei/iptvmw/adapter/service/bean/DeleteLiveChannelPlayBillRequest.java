/*
 * Empty serializable request type with no instance fields, so only its class identity is carried.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean DeleteLiveChannelPlayBillRequest.
 */
public class DeleteLiveChannelPlayBillRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public DeleteLiveChannelPlayBillRequest() {
    }

}

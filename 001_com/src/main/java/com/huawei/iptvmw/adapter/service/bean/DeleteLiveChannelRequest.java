/*
 * Serializable request type with no instance fields, so every instance carries no data.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean DeleteLiveChannelRequest.
 */
public class DeleteLiveChannelRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public DeleteLiveChannelRequest() {
    }

}

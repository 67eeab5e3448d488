/*
 * Serializable request type declaring only its serialization version, so instances hold no state.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean UpdateLiveChannelRequest.
 */
public class UpdateLiveChannelRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public UpdateLiveChannelRequest() {
    }

}

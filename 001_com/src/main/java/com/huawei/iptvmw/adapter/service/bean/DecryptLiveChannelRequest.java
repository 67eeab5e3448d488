/*
 * Empty serializable request type with no fields, so only its class identity is conveyed.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean DecryptLiveChannelRequest.
 */
public class DecryptLiveChannelRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public DecryptLiveChannelRequest() {
    }

}

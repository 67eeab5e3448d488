/*
 * Empty serializable request type with no fields, so only the class identity is conveyed.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean EncryptLiveChannelRequest.
 */
public class EncryptLiveChannelRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public EncryptLiveChannelRequest() {
    }

}

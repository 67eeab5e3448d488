/*
 * Serializable request type with no instance fields, so every instance is alike and carries no
 * data.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean EncryptLiveChannelCheckRequest.
 */
public class EncryptLiveChannelCheckRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public EncryptLiveChannelCheckRequest() {
    }

}

/*
 * Empty serializable request type with no fields; only the class itself is carried.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean CreateLiveChannelRequest.
 */
public class CreateLiveChannelRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public CreateLiveChannelRequest() {
    }

}

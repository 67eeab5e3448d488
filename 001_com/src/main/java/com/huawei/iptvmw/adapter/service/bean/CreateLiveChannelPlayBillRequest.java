/*
 * Serializable request type without instance fields, so every instance is alike and serializes
 * with no state.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean CreateLiveChannelPlayBillRequest.
 */
public class CreateLiveChannelPlayBillRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public CreateLiveChannelPlayBillRequest() {
    }

}

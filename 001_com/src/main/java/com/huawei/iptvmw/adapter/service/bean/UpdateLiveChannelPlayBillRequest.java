/*
 * Serializable request type with no data fields, accessors or toString override beyond the
 * inherited one.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean UpdateLiveChannelPlayBillRequest.
 */
public class UpdateLiveChannelPlayBillRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public UpdateLiveChannelPlayBillRequest() {
    }

}

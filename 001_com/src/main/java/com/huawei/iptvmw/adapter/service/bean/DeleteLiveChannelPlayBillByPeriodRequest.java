/*
 * Serializable request type with no instance fields, so every instance is identical and serializes
 * with no state.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean DeleteLiveChannelPlayBillByPeriodRequest.
 */
public class DeleteLiveChannelPlayBillByPeriodRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public DeleteLiveChannelPlayBillByPeriodRequest() {
    }

}

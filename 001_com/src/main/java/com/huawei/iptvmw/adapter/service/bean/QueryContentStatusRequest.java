/*
 * Serializable request type declaring no data fields, so every instance holds the same empty
 * state.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean QueryContentStatusRequest.
 */
public class QueryContentStatusRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public QueryContentStatusRequest() {
    }

}

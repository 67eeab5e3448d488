/*
 * Serializable response type without data fields, so an instance holds no state to read or set.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean QueryContentStatusResponse.
 */
public class QueryContentStatusResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public QueryContentStatusResponse() {
    }

}

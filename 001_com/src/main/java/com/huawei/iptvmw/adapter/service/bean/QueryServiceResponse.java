/*
 * Empty serializable response type: no fields, accessors or toString override, only a no-argument
 * constructor.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean QueryServiceResponse.
 */
public class QueryServiceResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public QueryServiceResponse() {
    }

}

/*
 * Serializable request type with no data fields; only the no-argument constructor is defined.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean UdpatePapersRequest.
 */
public class UdpatePapersRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public UdpatePapersRequest() {
    }

}

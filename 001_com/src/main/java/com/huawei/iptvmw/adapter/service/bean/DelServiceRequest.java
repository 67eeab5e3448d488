/*
 * Empty serializable request type with no fields; every instance carries no data.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean DelServiceRequest.
 */
public class DelServiceRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public DelServiceRequest() {
    }

}

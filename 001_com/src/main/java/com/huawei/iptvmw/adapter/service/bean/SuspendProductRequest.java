/*
 * Serializable request type with no data fields; instances carry nothing to set or read.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean SuspendProductRequest.
 */
public class SuspendProductRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public SuspendProductRequest() {
    }

}

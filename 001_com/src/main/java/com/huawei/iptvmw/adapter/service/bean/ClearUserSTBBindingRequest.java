/*
 * Serializable empty request type with no instance fields, so only its class identity is carried.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean ClearUserSTBBindingRequest.
 */
public class ClearUserSTBBindingRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public ClearUserSTBBindingRequest() {
    }

}

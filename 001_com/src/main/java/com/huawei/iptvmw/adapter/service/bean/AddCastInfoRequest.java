/*
 * Serializable request bean with no fields, only a public no-argument constructor.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean AddCastInfoRequest.
 */
public class AddCastInfoRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public AddCastInfoRequest() {
    }

}

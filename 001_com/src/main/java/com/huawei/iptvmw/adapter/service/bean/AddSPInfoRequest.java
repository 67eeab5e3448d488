/*
 * Field-free request bean with a fixed serialVersionUID of 1.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean AddSPInfoRequest.
 */
public class AddSPInfoRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public AddSPInfoRequest() {
    }

}

/*
 * Empty request bean; serialization writes no property values for it.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean AddServiceRequest.
 */
public class AddServiceRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public AddServiceRequest() {
    }

}

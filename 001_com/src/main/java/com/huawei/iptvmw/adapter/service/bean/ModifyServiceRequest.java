/*
 * Serializable request type with no instance fields, so every instance is interchangeable.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean ModifyServiceRequest.
 */
public class ModifyServiceRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public ModifyServiceRequest() {
    }

}

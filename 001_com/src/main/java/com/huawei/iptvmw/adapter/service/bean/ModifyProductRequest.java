/*
 * Empty serializable request type with no fields; every instance carries nothing.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean ModifyProductRequest.
 */
public class ModifyProductRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public ModifyProductRequest() {
    }

}

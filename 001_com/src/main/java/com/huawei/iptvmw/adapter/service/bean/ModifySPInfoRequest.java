/*
 * Serializable request type with no instance fields, so instances carry no state.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean ModifySPInfoRequest.
 */
public class ModifySPInfoRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public ModifySPInfoRequest() {
    }

}

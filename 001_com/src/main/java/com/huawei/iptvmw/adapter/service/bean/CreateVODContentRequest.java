/*
 * Serializable request type with no instance fields, so instances carry no state.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean CreateVODContentRequest.
 */
public class CreateVODContentRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public CreateVODContentRequest() {
    }

}

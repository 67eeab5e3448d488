/*
 * Serializable request type with no instance fields, so no data travels with any instance.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean EncryptVODContentRequest.
 */
public class EncryptVODContentRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public EncryptVODContentRequest() {
    }

}

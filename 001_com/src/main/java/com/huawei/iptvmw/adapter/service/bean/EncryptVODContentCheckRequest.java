/*
 * Serializable request type with no instance fields, so every instance is identical and stateless.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean EncryptVODContentCheckRequest.
 */
public class EncryptVODContentCheckRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public EncryptVODContentCheckRequest() {
    }

}

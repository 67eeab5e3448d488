/*
 * Serializable request type without data fields, built only through its public no-argument
 * constructor.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean UpdateVASContentRequest.
 */
public class UpdateVASContentRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public UpdateVASContentRequest() {
    }

}

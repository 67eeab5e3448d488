/*
 * Empty serializable request type: no fields, so every instance is interchangeable.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean CreateVASContentRequest.
 */
public class CreateVASContentRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public CreateVASContentRequest() {
    }

}

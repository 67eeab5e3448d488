/*
 * Holds no properties, so every instance has the same content.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean AddProductRequest.
 */
public class AddProductRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public AddProductRequest() {
    }

}

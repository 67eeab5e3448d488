/*
 * Serializable request type with no instance fields, so every instance is identical.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean CreatePapersRequest.
 */
public class CreatePapersRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public CreatePapersRequest() {
    }

}

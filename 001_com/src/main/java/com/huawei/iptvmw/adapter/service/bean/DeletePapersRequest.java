/*
 * Serializable request type with no instance fields, so instances are interchangeable.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean DeletePapersRequest.
 */
public class DeletePapersRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public DeletePapersRequest() {
    }

}

/*
 * Empty serializable request type with no fields; every instance is interchangeable.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean DeleteCategoryRequest.
 */
public class DeleteCategoryRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public DeleteCategoryRequest() {
    }

}

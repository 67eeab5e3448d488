/*
 * Empty serializable request type: no fields to set and no toString override.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean UpdateCategoryRequest.
 */
public class UpdateCategoryRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public UpdateCategoryRequest() {
    }

}

/*
 * Empty serializable request type with no fields; every instance holds the same nothing.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean CreateCategoryRequest.
 */
public class CreateCategoryRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public CreateCategoryRequest() {
    }

}

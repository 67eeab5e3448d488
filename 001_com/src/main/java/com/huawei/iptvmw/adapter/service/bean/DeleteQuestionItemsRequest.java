/*
 * Serializable request type with no instance fields, so no data travels with an instance.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean DeleteQuestionItemsRequest.
 */
public class DeleteQuestionItemsRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public DeleteQuestionItemsRequest() {
    }

}

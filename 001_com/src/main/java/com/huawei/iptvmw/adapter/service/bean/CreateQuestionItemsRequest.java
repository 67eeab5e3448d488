/*
 * Serializable request type with no instance fields, so no data travels with an instance.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean CreateQuestionItemsRequest.
 */
public class CreateQuestionItemsRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public CreateQuestionItemsRequest() {
    }

}

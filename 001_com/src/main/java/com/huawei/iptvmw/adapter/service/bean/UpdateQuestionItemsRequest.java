/*
 * Serializable request type with no data fields; its inherited toString prints the class name and
 * hash.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean UpdateQuestionItemsRequest.
 */
public class UpdateQuestionItemsRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public UpdateQuestionItemsRequest() {
    }

}

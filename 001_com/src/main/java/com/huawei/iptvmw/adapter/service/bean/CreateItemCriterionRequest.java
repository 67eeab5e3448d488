/*
 * Serializable request type with no instance fields, so instances differ only by identity and
 * carry no data.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean CreateItemCriterionRequest.
 */
public class CreateItemCriterionRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public CreateItemCriterionRequest() {
    }

}

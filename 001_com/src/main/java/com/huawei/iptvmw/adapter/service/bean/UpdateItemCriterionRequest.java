/*
 * Serializable request type holding no data; every instance is interchangeable with any other.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean UpdateItemCriterionRequest.
 */
public class UpdateItemCriterionRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public UpdateItemCriterionRequest() {
    }

}

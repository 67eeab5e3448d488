/*
 * Serializable request type with no data fields, carrying nothing but its class.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean ResumeProductRequest.
 */
public class ResumeProductRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public ResumeProductRequest() {
    }

}

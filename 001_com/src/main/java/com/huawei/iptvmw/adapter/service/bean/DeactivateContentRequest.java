/*
 * Serializable request type with no instance fields, so every instance is alike and carries
 * nothing.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean DeactivateContentRequest.
 */
public class DeactivateContentRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public DeactivateContentRequest() {
    }

}

/*
 * Empty serializable request type with no instance fields, so every instance is interchangeable.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean EpgTemplateConfigCheckRequest.
 */
public class EpgTemplateConfigCheckRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public EpgTemplateConfigCheckRequest() {
    }

}

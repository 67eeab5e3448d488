/*
 * Serializable request type with no fields beyond its serialization version, so instances carry no
 * data.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean PublishRelationRequest.
 */
public class PublishRelationRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public PublishRelationRequest() {
    }

}

/*
 * Serializable request type with no instance fields, so every instance is alike and carries no
 * state.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean GroupRelationRequest.
 */
public class GroupRelationRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public GroupRelationRequest() {
    }

}

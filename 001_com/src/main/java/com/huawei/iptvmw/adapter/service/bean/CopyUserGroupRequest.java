/*
 * Serializable request type with no instance fields, so every instance is alike and carries no
 * state.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean CopyUserGroupRequest.
 */
public class CopyUserGroupRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public CopyUserGroupRequest() {
    }

}

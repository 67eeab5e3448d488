/*
 * Serializable request type with no instance fields, so every instance is identical and carries no
 * state.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean ChangeUserRequest.
 */
public class ChangeUserRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public ChangeUserRequest() {
    }

}

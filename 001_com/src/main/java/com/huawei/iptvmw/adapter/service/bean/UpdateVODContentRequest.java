/*
 * Empty serializable bean with only a no-argument constructor; it carries no fields.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean UpdateVODContentRequest.
 */
public class UpdateVODContentRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public UpdateVODContentRequest() {
    }

}

/*
 * Empty serializable bean; it has only a no-argument constructor and no fields.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean VASInfo.
 */
public class VASInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public VASInfo() {
    }

}

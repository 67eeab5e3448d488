/*
 * Empty serializable bean with no fields, only a public no-argument constructor.
 */
package com.huawei.dtvmw.soap.bean;

/**
 * Axis wire bean AllocateRequest.
 */
public class AllocateRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public AllocateRequest() {
    }

}

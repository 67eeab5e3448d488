/*
 * Empty request bean with no properties, built through the public no-argument constructor.
 */
package com.huawei.dtvmw.soap.bean;

/**
 * Axis wire bean ReleaseRequest.
 */
public class ReleaseRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public ReleaseRequest() {
    }

}

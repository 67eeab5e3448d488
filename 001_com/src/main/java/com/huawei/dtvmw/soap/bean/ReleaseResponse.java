/*
 * Empty response bean that exposes no properties for a bean serializer to write.
 */
package com.huawei.dtvmw.soap.bean;

/**
 * Axis wire bean ReleaseResponse.
 */
public class ReleaseResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public ReleaseResponse() {
    }

}

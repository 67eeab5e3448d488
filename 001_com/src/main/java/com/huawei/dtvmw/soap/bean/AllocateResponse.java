/*
 * Holds no data, so serialization writes only the class descriptor and its serialVersionUID.
 */
package com.huawei.dtvmw.soap.bean;

/**
 * Axis wire bean AllocateResponse.
 */
public class AllocateResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public AllocateResponse() {
    }

}

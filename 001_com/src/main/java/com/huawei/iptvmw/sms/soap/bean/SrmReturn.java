/*
 * Field-less Serializable bean that Axis can instantiate but that holds nothing.
 */
package com.huawei.iptvmw.sms.soap.bean;

/**
 * Axis wire bean SrmReturn.
 */
public class SrmReturn implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public SrmReturn() {
    }

}

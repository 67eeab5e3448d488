/*
 * Serializable bean with no fields, which Axis can create but which carries no data.
 */
package com.huawei.iptvmw.sms.soap.bean;

/**
 * Axis wire bean ChangeUserStatusResponse.
 */
public class ChangeUserStatusResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public ChangeUserStatusResponse() {
    }

}

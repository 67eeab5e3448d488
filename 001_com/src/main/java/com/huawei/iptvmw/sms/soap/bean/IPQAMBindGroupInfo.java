/*
 * Serializable bean with no fields: Axis can instantiate it, yet it holds no data.
 */
package com.huawei.iptvmw.sms.soap.bean;

/**
 * Axis wire bean IPQAMBindGroupInfo.
 */
public class IPQAMBindGroupInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public IPQAMBindGroupInfo() {
    }

}

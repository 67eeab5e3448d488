/*
 * Empty response bean with no properties, only a public no-argument constructor.
 */
package com.huawei.iptv.service.bean;

/**
 * Axis wire bean ActivateContentResponse.
 */
public class ActivateContentResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public ActivateContentResponse() {
    }

}

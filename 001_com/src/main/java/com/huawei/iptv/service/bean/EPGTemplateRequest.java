/*
 * Serializable bean with no properties and only a no-argument constructor.
 */
package com.huawei.iptv.service.bean;

/**
 * Axis wire bean EPGTemplateRequest.
 */
public class EPGTemplateRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public EPGTemplateRequest() {
    }

}

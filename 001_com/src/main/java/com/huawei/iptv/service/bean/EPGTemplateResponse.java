/*
 * Empty serializable bean whose instances hold no values to read or write.
 */
package com.huawei.iptv.service.bean;

/**
 * Axis wire bean EPGTemplateResponse.
 */
public class EPGTemplateResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public EPGTemplateResponse() {
    }

}

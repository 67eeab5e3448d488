/*
 * Empty serializable result bean with no fields, built only through its no-argument constructor.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean VodOperateCheckCDRResult.
 */
public class VodOperateCheckCDRResult implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public VodOperateCheckCDRResult() {
    }

}

/*
 * Serializable request with no data fields; the no-argument constructor is all it offers.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean SyncEPGTemplateConfigRequest.
 */
public class SyncEPGTemplateConfigRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public SyncEPGTemplateConfigRequest() {
    }

}

/*
 * Serializable bean with no fields, distinct from the same-named class in
 * iptvmw.adapter.service.bean.
 */
package com.huawei.iptv.service.bean;

/**
 * Axis wire bean ActivateContentRequest.
 */
public class ActivateContentRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public ActivateContentRequest() {
    }

}

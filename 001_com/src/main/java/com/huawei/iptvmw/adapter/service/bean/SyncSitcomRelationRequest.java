/*
 * Empty serializable request bean carrying no fields, with a no-argument constructor and fixed
 * serialVersionUID.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean SyncSitcomRelationRequest.
 */
public class SyncSitcomRelationRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public SyncSitcomRelationRequest() {
    }

}

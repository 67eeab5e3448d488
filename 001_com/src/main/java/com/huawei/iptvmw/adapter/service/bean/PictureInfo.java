/*
 * Serializable type with no data fields; SubjectInfo keeps arrays of it.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean PictureInfo.
 */
public class PictureInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public PictureInfo() {
    }

}

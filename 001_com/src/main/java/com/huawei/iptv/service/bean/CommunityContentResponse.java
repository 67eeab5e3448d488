/*
 * Field-free response bean; serializing it writes no property values.
 */
package com.huawei.iptv.service.bean;

/**
 * Axis wire bean CommunityContentResponse.
 */
public class CommunityContentResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public CommunityContentResponse() {
    }

}

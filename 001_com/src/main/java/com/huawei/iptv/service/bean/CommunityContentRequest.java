/*
 * Field-free request bean; every instance is equivalent and holds no state.
 */
package com.huawei.iptv.service.bean;

/**
 * Axis wire bean CommunityContentRequest.
 */
public class CommunityContentRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public CommunityContentRequest() {
    }

}

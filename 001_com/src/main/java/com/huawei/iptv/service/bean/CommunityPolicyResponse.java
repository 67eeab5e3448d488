/*
 * Empty response bean with a fixed serialVersionUID of 1 and no state.
 */
package com.huawei.iptv.service.bean;

/**
 * Axis wire bean CommunityPolicyResponse.
 */
public class CommunityPolicyResponse implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public CommunityPolicyResponse() {
    }

}

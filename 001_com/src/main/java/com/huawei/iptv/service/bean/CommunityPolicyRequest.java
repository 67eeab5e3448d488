/*
 * Carries no fields and is built only through its public no-argument constructor.
 */
package com.huawei.iptv.service.bean;

/**
 * Axis wire bean CommunityPolicyRequest.
 */
public class CommunityPolicyRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public CommunityPolicyRequest() {
    }

}

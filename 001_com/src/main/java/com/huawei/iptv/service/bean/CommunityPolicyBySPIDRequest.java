/*
 * Empty serializable request bean, kept apart from CommunityPolicyRequest although neither carries
 * fields.
 */
package com.huawei.iptv.service.bean;

/**
 * Axis wire bean CommunityPolicyBySPIDRequest.
 */
public class CommunityPolicyBySPIDRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;


    public CommunityPolicyBySPIDRequest() {
    }

}

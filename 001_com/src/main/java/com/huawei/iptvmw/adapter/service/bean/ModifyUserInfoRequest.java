/*
 * Serializable wrapper around a single ModifyUserInfo, held by reference with no copying.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean ModifyUserInfoRequest.
 */
public class ModifyUserInfoRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private ModifyUserInfo userInfo;

    public ModifyUserInfoRequest() {
    }

    public ModifyUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ModifyUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Uses ModifyUserInfo.toString for the nested value, or prints userInfo=null when it is unset.
     */
    public String toString() {
        return "ModifyUserInfoRequest[" + "userInfo=" + userInfo + "]";
    }
}

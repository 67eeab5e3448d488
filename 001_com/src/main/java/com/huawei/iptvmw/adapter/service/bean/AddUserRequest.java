/*
 * Pairs a UserInfo with a version string; both start null and are set through plain setters.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean AddUserRequest.
 */
public class AddUserRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private UserInfo userInfo;
    private String version;

    public AddUserRequest() {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * userInfo is rendered by its own toString, or as null when unset.
     */
    public String toString() {
        return "AddUserRequest[" + "userInfo=" + userInfo + ", " + "version=" + version + "]";
    }
}

/*
 * Names a user by ID with an extra detailParams string; both are set independently, and neither is
 * checked for null or format.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean SuspendUserRequest.
 */
public class SuspendUserRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String userID;
    private String detailParams;

    public SuspendUserRequest() {
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getDetailParams() {
        return detailParams;
    }

    public void setDetailParams(String detailParams) {
        this.detailParams = detailParams;
    }

    public String toString() {
        // Lists userID then detailParams, each "null" if never set.
        return "SuspendUserRequest[" + "userID=" + userID + ", " + "detailParams=" + detailParams + "]";
    }
}

/*
 * Holds the input of queryAvailableRewardPoints, which sends userID to both the earned-points
 * query and the spent-points query of the points agent.
 */
package com.huawei.iptvmw.bss.soapservice.bean;

/**
 * BSS request: query a user's available reward points.
 */
public class QueryAvailableRewardPointsReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The same id goes into both requests, so both record lists describe one user.
     */
    private String userID;
    private String detailParams;

    public QueryAvailableRewardPointsReq() {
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
        return "QueryAvailableRewardPointsReq[" + "userID=" + userID + ", " + "detailParams=" + detailParams + "]";
    }
}

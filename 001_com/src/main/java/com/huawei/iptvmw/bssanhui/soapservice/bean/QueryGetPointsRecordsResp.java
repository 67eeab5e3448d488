/*
 * Holds the reply to a points-award query: a numeric result code with its description, the user id
 * and an array of GetPointsInfo records. The array is null until it is set, so code that reads its
 * length must handle null. Axis can decode the array only because the stub registers an
 * ArrayOfGetPointsInfo mapping.
 */
package com.huawei.iptvmw.bssanhui.soapservice.bean;

/**
 * Axis wire type of the BSS4MEM points service.
 */
public class QueryGetPointsRecordsResp implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String description;
    private com.huawei.iptvmw.bssanhui.soapservice.bean.GetPointsInfo[] getPointsInfos;
    private int result;
    private String userID;

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public com.huawei.iptvmw.bssanhui.soapservice.bean.GetPointsInfo[] getGetPointsInfos() { return getPointsInfos; }
    public void setGetPointsInfos(com.huawei.iptvmw.bssanhui.soapservice.bean.GetPointsInfo[] getPointsInfos) { this.getPointsInfos = getPointsInfos; }

    public int getResult() { return result; }
    public void setResult(int result) { this.result = result; }

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
}

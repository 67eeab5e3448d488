/*
 * Holds the reply to a points-consumption query: a numeric result code, its description, the user
 * id and an array of PointsConsumptionInfo records. The array stays null until Axis or a caller
 * sets it, so code that reads it must handle null. Decoding the array depends on the
 * ArrayOfPointsConsumptionInfo mapping that the stub registers.
 */
package com.huawei.iptvmw.bssanhui.soapservice.bean;

/**
 * Axis wire type of the BSS4MEM points service.
 */
public class QueryPointsConsumpRecordsResp implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String description;
    private com.huawei.iptvmw.bssanhui.soapservice.bean.PointsConsumptionInfo[] pointsConsumptionInfos;
    private int result;
    private String userID;

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public com.huawei.iptvmw.bssanhui.soapservice.bean.PointsConsumptionInfo[] getPointsConsumptionInfos() { return pointsConsumptionInfos; }
    public void setPointsConsumptionInfos(com.huawei.iptvmw.bssanhui.soapservice.bean.PointsConsumptionInfo[] pointsConsumptionInfos) { this.pointsConsumptionInfos = pointsConsumptionInfos; }

    public int getResult() { return result; }
    public void setResult(int result) { this.result = result; }

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
}

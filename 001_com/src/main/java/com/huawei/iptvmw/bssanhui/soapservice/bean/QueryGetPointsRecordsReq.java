/*
 * Carries the query for points-award records: a user id, a start and an end date, a version string
 * and an optional type. The type is an Integer rather than an int, so it can stay null when the
 * caller sets no type. The other fields are plain strings passed on as given.
 */
package com.huawei.iptvmw.bssanhui.soapservice.bean;

/**
 * Axis wire type of the BSS4MEM points service.
 */
public class QueryGetPointsRecordsReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String endDate;
    private String startDate;
    private Integer type;
    private String userID;
    private String version;

    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }

    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }

    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }

    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
}

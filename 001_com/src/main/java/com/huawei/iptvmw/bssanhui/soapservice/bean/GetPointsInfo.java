/*
 * Describes one points award in a points-record reply, as a mutable bean that Axis fills by
 * property name through its getters and setters: when and how the points were gained and how many.
 */
package com.huawei.iptvmw.bssanhui.soapservice.bean;

/**
 * Axis wire type of the BSS4MEM points service.
 */
public class GetPointsInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String getDate;
    private String getType;
    private int points;

    public String getGetDate() { return getDate; }
    public void setGetDate(String getDate) { this.getDate = getDate; }

    public String getGetType() { return getType; }
    public void setGetType(String getType) { this.getType = getType; }

    public int getPoints() { return points; }
    public void setPoints(int points) { this.points = points; }
}

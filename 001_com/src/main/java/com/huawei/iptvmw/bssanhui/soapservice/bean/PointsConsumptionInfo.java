/*
 * Describes one spending of points in a consumption-record reply, as a mutable bean that Axis
 * serializes by property name: its date, the content the points went to and the points used.
 */
package com.huawei.iptvmw.bssanhui.soapservice.bean;

/**
 * Axis wire type of the BSS4MEM points service.
 */
public class PointsConsumptionInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String consumptionDate;
    private String contentID;
    private int points;

    public String getConsumptionDate() { return consumptionDate; }
    public void setConsumptionDate(String consumptionDate) { this.consumptionDate = consumptionDate; }

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public int getPoints() { return points; }
    public void setPoints(int points) { this.points = points; }
}

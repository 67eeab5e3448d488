/*
 * Pairs an asset name with a start time, both plain strings, for one scheduled item.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean SchedledEvent.
 */
public class SchedledEvent implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String assetName;
    /**
     * Kept as an unparsed string; no format is checked here.
     */
    private String startTime;

    public SchedledEvent() {
    }

    /**
     * Takes the start time first and the asset name second, the reverse of the field order, so new
     * SchedledEvent("20:00", "News") sets startTime to "20:00" and assetName to "News".
     */
    public SchedledEvent(String startTime, String assetName) {
        this.startTime = startTime;
        this.assetName = assetName;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String toString() {
        return "SchedledEvent[" + "assetName=" + assetName + ", " + "startTime=" + startTime + "]";
    }
}

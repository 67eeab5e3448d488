/*
 * Stand-in for the BitBand Maestro VOD server's client library.
 * Only the members the code calls; written from its callers.
 */
package com.bitband.maestro.center.communication.clientcomm.plugin.nvod;

public class ScheduledEvent implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String assetName;
    private String startTime;

    public String getAssetName() { return assetName; }
    public void setAssetName(String assetName) { this.assetName = assetName; }

    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
}

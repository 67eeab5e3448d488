/*
 * Stand-in for the BitBand Maestro VOD server's client library.
 * Only the members the code calls; written from its callers.
 */
package com.bitband.maestro.center.communication.clientcomm.plugin.iptv;

public class DistributionPolicy implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private com.bitband.maestro.center.communication.clientcomm.plugin.iptv.DistributionPolicyType type;
    private int value;

    public com.bitband.maestro.center.communication.clientcomm.plugin.iptv.DistributionPolicyType getType() { return type; }
    public void setType(com.bitband.maestro.center.communication.clientcomm.plugin.iptv.DistributionPolicyType type) { this.type = type; }

    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
}

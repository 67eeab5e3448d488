/*
 * Stand-in for the BitBand Maestro VOD server's client library: the DistributionPolicyType enumeration (Axis enum style).
 * Only the members the code calls; written from its callers.
 */
package com.bitband.maestro.center.communication.clientcomm.plugin.iptv;

import java.util.HashMap;
import java.util.Map;

public class DistributionPolicyType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private static final Map<String, DistributionPolicyType> TABLE = new HashMap<String, DistributionPolicyType>();
    public static final DistributionPolicyType ABSOLUTE = new DistributionPolicyType("ABSOLUTE");
    public static final DistributionPolicyType PERCENTAGE = new DistributionPolicyType("PERCENTAGE");

    private final String value;

    protected DistributionPolicyType(String value) {
        this.value = value;
        TABLE.put(value, this);
    }

    public String getValue() {
        return value;
    }

    public static DistributionPolicyType fromValue(String value) {
        DistributionPolicyType v = TABLE.get(value);
        if (v == null) {
            throw new IllegalArgumentException(value);
        }
        return v;
    }

    public static DistributionPolicyType fromString(String value) {
        return fromValue(value);
    }

    public String toString() {
        return value;
    }
}

/*
 * Stand-in for the BitBand Maestro VOD server's client library: the AssetDistributionStatus enumeration (Axis enum style).
 * Only the members the code calls; written from its callers.
 */
package com.bitband.maestro.center.communication.clientcomm.plugin.iptv;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one shared instance per status name; fromValue throws IllegalArgumentException for an
 * unknown name. Unlike Axis-generated enumerations it lacks readResolve, so deserialized copies
 * fail == comparisons.
 */
public class AssetDistributionStatus implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private static final Map<String, AssetDistributionStatus> TABLE = new HashMap<String, AssetDistributionStatus>();
    public static final AssetDistributionStatus DISTRIBUTION_IN_PROGRESS = new AssetDistributionStatus("DISTRIBUTION_IN_PROGRESS");
    public static final AssetDistributionStatus DEPLOYED = new AssetDistributionStatus("DEPLOYED");
    public static final AssetDistributionStatus DISTRIBUTION_FAILED = new AssetDistributionStatus("DISTRIBUTION_FAILED");
    public static final AssetDistributionStatus DELETION_IN_PROGRESS = new AssetDistributionStatus("DELETION_IN_PROGRESS");
    public static final AssetDistributionStatus DELETED = new AssetDistributionStatus("DELETED");
    public static final AssetDistributionStatus DELETION_FAILED = new AssetDistributionStatus("DELETION_FAILED");

    private final String value;

    protected AssetDistributionStatus(String value) {
        this.value = value;
        TABLE.put(value, this);
    }

    public String getValue() {
        return value;
    }

    public static AssetDistributionStatus fromValue(String value) {
        AssetDistributionStatus v = TABLE.get(value);
        if (v == null) {
            throw new IllegalArgumentException(value);
        }
        return v;
    }

    public static AssetDistributionStatus fromString(String value) {
        return fromValue(value);
    }

    public String toString() {
        return value;
    }
}

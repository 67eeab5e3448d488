/*
 * Stand-in for the BitBand Maestro VOD server's client library: the asset file format.
 * Only the members the code calls; written from its callers.
 */
package com.bitband.maestro.center.communication.clientcomm.plugin.iptv;

/** The format name the asset file is in; any non-empty name is a format. */
public class AssetFormat implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private final String value;

    protected AssetFormat(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static AssetFormat fromString(String value) {
        if (value == null || value.trim().length() == 0) {
            throw new IllegalArgumentException("no asset format");
        }
        return new AssetFormat(value.trim());
    }

    public String toString() {
        return value;
    }
}

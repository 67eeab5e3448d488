/*
 * Stand-in for the BitBand Maestro VOD server's client library.
 * Only the members the code calls; written from its callers.
 */
package com.bitband.maestro.center.communication.clientcomm.plugin.iptv;

public class AssetNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;
    public AssetNotFoundException() { super(); }
    public AssetNotFoundException(String message) { super(message); }
}

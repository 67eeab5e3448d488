/*
 * Stand-in for the BitBand Maestro VOD server's client library.
 * Only the members the code calls; written from its callers.
 */
package com.bitband.maestro.center.communication.clientcomm.plugin.iptv;

public class BadAssetURLException extends Exception {
    private static final long serialVersionUID = 1L;
    public BadAssetURLException() { super(); }
    public BadAssetURLException(String message) { super(message); }
}

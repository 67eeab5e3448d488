/*
 * Stand-in for the BitBand Maestro VOD server's client library.
 * Only the members the code calls; written from its callers.
 */
package com.bitband.maestro.center.communication.clientcomm.plugin.iptv;

public class UnAuthorizedException extends Exception {
    private static final long serialVersionUID = 1L;
    public UnAuthorizedException() { super(); }
    public UnAuthorizedException(String message) { super(message); }
}

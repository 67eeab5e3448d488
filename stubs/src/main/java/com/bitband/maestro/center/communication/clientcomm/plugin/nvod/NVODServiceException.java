/*
 * Stand-in for the BitBand Maestro VOD server's client library.
 * Only the members the code calls; written from its callers.
 */
package com.bitband.maestro.center.communication.clientcomm.plugin.nvod;

public class NVODServiceException extends Exception {
    private static final long serialVersionUID = 1L;
    public NVODServiceException() { super(); }
    public NVODServiceException(String message) { super(message); }
}

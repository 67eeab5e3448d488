/*
 * Stand-in for the BitBand Maestro VOD server's client library.
 * Only the members the code calls; written from its callers.
 */
package com.bitband.maestro.center.communication.clientcomm.plugin.tvod;

public class UnsatisfiedAssignPolicyException extends Exception {
    private static final long serialVersionUID = 1L;
    public UnsatisfiedAssignPolicyException() { super(); }
    public UnsatisfiedAssignPolicyException(String message) { super(message); }
}

/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.entitlement;

public class ArrayOfString implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String[] string;

    public String[] getString() { return string; }
    public void setString(String[] string) { this.string = string; }
}

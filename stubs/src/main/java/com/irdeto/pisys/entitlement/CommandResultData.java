/*
 * Stand-in for the Irdeto PISYS CA system's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.irdeto.pisys.entitlement;

public class CommandResultData implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int code;
    private String message;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}

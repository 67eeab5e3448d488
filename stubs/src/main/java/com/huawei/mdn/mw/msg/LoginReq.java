/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.mw.msg;

public class LoginReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String authenticator;
    private String clientID;
    private String timeStamp;
    private int version;

    public String getAuthenticator() { return authenticator; }
    public void setAuthenticator(String authenticator) { this.authenticator = authenticator; }

    public String getClientID() { return clientID; }
    public void setClientID(String clientID) { this.clientID = clientID; }

    public String getTimeStamp() { return timeStamp; }
    public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }

    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
}

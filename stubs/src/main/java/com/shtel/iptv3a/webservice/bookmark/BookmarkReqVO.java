/*
 * Stand-in for the Shanghai Telecom 3A (BOSS) SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.shtel.iptv3a.webservice.bookmark;

public class BookmarkReqVO implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String contentBM;
    private String contentID;
    private String userToken;

    public String getContentBM() { return contentBM; }
    public void setContentBM(String contentBM) { this.contentBM = contentBM; }

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public String getUserToken() { return userToken; }
    public void setUserToken(String userToken) { this.userToken = userToken; }
}

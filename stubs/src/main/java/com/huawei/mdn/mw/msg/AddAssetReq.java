/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.mw.msg;

public class AddAssetReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String accessName;
    private String accessPassword;
    private String clientID;
    private String contentID;
    private int contentLevel;
    private String contentName;
    private String deliverTime;
    private String expireTime;
    private com.huawei.mdn.mw.msg.MDNMetadataInfo[] metadataSet;
    private com.huawei.mdn.mw.msg.SGListInfo[] sGList;
    private String sPId;

    public String getAccessName() { return accessName; }
    public void setAccessName(String accessName) { this.accessName = accessName; }

    public String getAccessPassword() { return accessPassword; }
    public void setAccessPassword(String accessPassword) { this.accessPassword = accessPassword; }

    public String getClientID() { return clientID; }
    public void setClientID(String clientID) { this.clientID = clientID; }

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public int getContentLevel() { return contentLevel; }
    public void setContentLevel(int contentLevel) { this.contentLevel = contentLevel; }

    public String getContentName() { return contentName; }
    public void setContentName(String contentName) { this.contentName = contentName; }

    public String getDeliverTime() { return deliverTime; }
    public void setDeliverTime(String deliverTime) { this.deliverTime = deliverTime; }

    public String getExpireTime() { return expireTime; }
    public void setExpireTime(String expireTime) { this.expireTime = expireTime; }

    public com.huawei.mdn.mw.msg.MDNMetadataInfo[] getMetadataSet() { return metadataSet; }
    public void setMetadataSet(com.huawei.mdn.mw.msg.MDNMetadataInfo[] metadataSet) { this.metadataSet = metadataSet; }

    public com.huawei.mdn.mw.msg.SGListInfo[] getSGList() { return sGList; }
    public void setSGList(com.huawei.mdn.mw.msg.SGListInfo[] sGList) { this.sGList = sGList; }

    public String getSPId() { return sPId; }
    public void setSPId(String sPId) { this.sPId = sPId; }
}

/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine.msg;

public class VodContentReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String accessName;
    private String accessPassword;
    private String contentID;
    private int contentLevel;
    private String contentName;
    private String deliverTime;
    private int[] dstPopSet;
    private String expireTime;
    private com.huawei.mdn.engine.msg.MetadataInfo[] metadataSet;
    private String securityID;

    public String getAccessName() { return accessName; }
    public void setAccessName(String accessName) { this.accessName = accessName; }

    public String getAccessPassword() { return accessPassword; }
    public void setAccessPassword(String accessPassword) { this.accessPassword = accessPassword; }

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public int getContentLevel() { return contentLevel; }
    public void setContentLevel(int contentLevel) { this.contentLevel = contentLevel; }

    public String getContentName() { return contentName; }
    public void setContentName(String contentName) { this.contentName = contentName; }

    public String getDeliverTime() { return deliverTime; }
    public void setDeliverTime(String deliverTime) { this.deliverTime = deliverTime; }

    public int[] getDstPopSet() { return dstPopSet; }
    public void setDstPopSet(int[] dstPopSet) { this.dstPopSet = dstPopSet; }

    public String getExpireTime() { return expireTime; }
    public void setExpireTime(String expireTime) { this.expireTime = expireTime; }

    public com.huawei.mdn.engine.msg.MetadataInfo[] getMetadataSet() { return metadataSet; }
    public void setMetadataSet(com.huawei.mdn.engine.msg.MetadataInfo[] metadataSet) { this.metadataSet = metadataSet; }

    public String getSecurityID() { return securityID; }
    public void setSecurityID(String securityID) { this.securityID = securityID; }
}

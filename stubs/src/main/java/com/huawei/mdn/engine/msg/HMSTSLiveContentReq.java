/*
 * Stand-in for the MDN VOD/content server's SOAP client.
 * Only the members the code calls; written from its callers.
 */
package com.huawei.mdn.engine.msg;

/**
 * Setters store values unchecked; dstPopSet and metadataSet are held by reference, not copied.
 */
public class HMSTSLiveContentReq implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String contentID;
    private String deliverTime;
    private int[] dstPopSet;
    private String expireTime;
    private com.huawei.mdn.engine.msg.TSMetadataInfo[] metadataSet;

    public String getContentID() { return contentID; }
    public void setContentID(String contentID) { this.contentID = contentID; }

    public String getDeliverTime() { return deliverTime; }
    public void setDeliverTime(String deliverTime) { this.deliverTime = deliverTime; }

    public int[] getDstPopSet() { return dstPopSet; }
    public void setDstPopSet(int[] dstPopSet) { this.dstPopSet = dstPopSet; }

    public String getExpireTime() { return expireTime; }
    public void setExpireTime(String expireTime) { this.expireTime = expireTime; }

    public com.huawei.mdn.engine.msg.TSMetadataInfo[] getMetadataSet() { return metadataSet; }
    public void setMetadataSet(com.huawei.mdn.engine.msg.TSMetadataInfo[] metadataSet) { this.metadataSet = metadataSet; }
}

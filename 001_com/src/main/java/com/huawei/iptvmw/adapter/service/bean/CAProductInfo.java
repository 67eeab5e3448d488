/*
 * Product record of seven public fields, three Strings and four ints, also reachable through
 * getters and setters that check nothing.
 */
package com.huawei.iptvmw.adapter.service.bean;

/**
 * Axis wire bean CAProductInfo.
 */
public class CAProductInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Public fields can be written directly, bypassing the setters; the four int fields default to
     * 0.
     */
    public int productID;
    public String productName;
    public String productTag;
    public int productPriority;
    public int productType;
    /**
     * A String whose format is not enforced here, while duration is a bare int whose unit this
     * class does not fix.
     */
    public String startDate;
    public int duration;

    public CAProductInfo() {
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductTag() {
        return productTag;
    }

    public void setProductTag(String productTag) {
        this.productTag = productTag;
    }

    public int getProductPriority() {
        return productPriority;
    }

    public void setProductPriority(int productPriority) {
        this.productPriority = productPriority;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Lists the seven fields in declaration order; a fresh instance prints productID=0,
     * productName=null and so on, with ints as 0 and Strings as null.
     */
    public String toString() {
        return "CAProductInfo[" + "productID=" + productID + ", " + "productName=" + productName + ", " + "productTag=" + productTag + ", " + "productPriority=" + productPriority + ", " + "productType=" + productType + ", " + "startDate=" + startDate + ", " + "duration=" + duration + "]";
    }
}

/*
 * Holds one CA product record and serves it through CAProductInfoI, whose seven getters here all
 * return strings. ID, priority, type and duration are kept as int and turned into decimal strings
 * on read, so an unset one reads as "0", never null. Name, tag and start date are strings passed
 * through unchanged.
 */
package com.huawei.iptvmw.adapter.service.info;

import com.huawei.iptvmw.basicdata.CAProductInfoI;

/**
 * The Irdeto CA product that VOD contents are bound to, read from the CA product table. Numeric
 * fields are kept as int and handed out as strings, as in CAProductInfo.
 */
public class IrdetoVODCAProductInfo implements CAProductInfoI {
    private static final long serialVersionUID = 1L;

    /**
     * The numeric setters take int, so a caller holding a string must parse it first; for example,
     * setProductID(42) makes getProductID() return "42".
     */
    private int productID;

    private String productName;

    private String productTag;

    private int productPriority;

    private int productType;

    /**
     * Stored exactly as given; no date format is checked.
     */
    private String startDate;

    private int duration;

    public String getProductID() {
        return String.valueOf(this.productID);
    }

    public String getProductTag() {
        return this.productTag;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getProductPriority() {
        return String.valueOf(this.productPriority);
    }

    public String getProductType() {
        return String.valueOf(this.productType);
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getDuration() {
        return String.valueOf(this.duration);
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public void setProductTag(String productTag) {
        this.productTag = productTag;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPriority(int productPriority) {
        this.productPriority = productPriority;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String toString() {
        return "IrdetoVODCAProductInfo[productID=" + productID + ", productTag=" + productTag + ", productName="
            + productName + ", productPriority=" + productPriority + ", productType=" + productType
            + ", startDate=" + startDate + ", duration=" + duration + "]";
    }
}

/*
 * Adapts a CAProductInfo web-service bean to the CAProductInfoI interface used elsewhere in the
 * program. The bean constructor copies the bean's public fields into private fields once;
 * afterwards the getters read only these copies and present numbers as strings. Setters take raw
 * ints and Strings, so values set later are turned to strings on the next get, and the kept bean
 * reference is never read again.
 */
package com.huawei.iptvmw.adapter.service.info;

import com.huawei.iptvmw.basicdata.CAProductInfoI;

public class CAProductInfo implements CAProductInfoI {
    /**
     * Copies the values of the given bean; a null bean yields defaults.
     */
    public CAProductInfo(com.huawei.iptvmw.adapter.service.bean.CAProductInfo info) {
        // A null bean is replaced by a freshly constructed one, so the copied values are whatever
        // that bean's no-arg constructor leaves in its fields.
        cpinfo = info;

        // This check comes before the copies because they dereference cpinfo directly.
        if (null == cpinfo) {
            cpinfo = new com.huawei.iptvmw.adapter.service.bean.CAProductInfo();
        }

        this.productID = cpinfo.productID;
        this.productName = cpinfo.productName;
        this.productTag = cpinfo.productTag;
        this.productPriority = cpinfo.productPriority;
        this.productType = cpinfo.productType;
        this.startDate = cpinfo.startDate;
        this.duration = cpinfo.duration;
    }

    /**
     * default constructor
     */
    public CAProductInfo() {
        super();
    }

    /**
     * Product ID
     */
    private int productID;

    /**
     * Product name
     */
    private String productName;

    /**
     * Product tag
     */
    private String productTag;

    /**
     * Product priority
     */
    private int productPriority;

    /**
     * Product type
     */
    private int productType;

    /**
     * Product starttime
     */
    private String startDate;

    /**
     * Product duration
     */
    private int duration;

    /**
     * Holds the source bean, or the substitute made for a null argument; setters change only this
     * object's copies, never this bean.
     */
    private com.huawei.iptvmw.adapter.service.bean.CAProductInfo cpinfo = null;

    /**
     * String.valueOf never yields null here: an unset ID reads as "0", and 42 becomes "42".
     */
    public String getProductID() {
        return String.valueOf(this.productID);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.iptvmw.basicdata.CAProductInfoI#getProductTag()
     */
    public String getProductTag() {
        return this.productTag;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.iptvmw.basicdata.CAProductInfoI#getProductName()
     */
    public String getProductName() {
        return this.productName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.iptvmw.basicdata.CAProductInfoI#getProductPriority()
     */
    public String getProductPriority() {
        return String.valueOf(this.productPriority);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.iptvmw.basicdata.CAProductInfoI#getProductType()
     */
    public String getProductType() {

        return String.valueOf(this.productType);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.iptvmw.basicdata.CAProductInfoI#getStartDate()
     */
    public String getStartDate() {

        return this.startDate;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.iptvmw.basicdata.CAProductInfoI#getDuration()
     */
    public String getDuration() {

        return String.valueOf(this.duration);
    }

    /**
     * Setters take ints even though the matching getters return Strings, so a value set to 30
     * reads back as "30".
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPriority(int productPriority) {
        this.productPriority = productPriority;
    }

    public void setProductTag(String productTag) {
        this.productTag = productTag;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

}

/*
 * Builds a read-only ProductOrderInfoI from either of two product bean types, with no setters. It
 * trims each string and copies the continue type. A null bean leaves the strings null and the
 * continue type 0.
 */
package com.huawei.iptvmw.adapter.service.info;

import com.huawei.iptvmw.adapter.service.bean.UserProductInfo;
import com.huawei.iptvmw.adapter.service.bean.VodUserProductInfo;
import com.huawei.iptvmw.basicdata.ProductOrderInfoI;

public class ProductOrderInfo implements ProductOrderInfoI
{

    private String userID;
    private String productID;
    private short continueFlag;
    private String detailParams;

    public ProductOrderInfo(UserProductInfo info)
    {
        if (null != info)
        {
            // Each string is trimmed once here, e.g. " P01 " is stored as "P01"; a null stays null
            // rather than failing.
            this.userID = info.getUserID() == null ? null : info.getUserID().trim();
            this.productID = info.getProductID() == null ? null : info.getProductID().trim();
            this.continueFlag = info.getContinueType();
            this.detailParams = info.getDetailParams() == null ? null : info.getDetailParams().trim();
        }
    }

    public ProductOrderInfo(VodUserProductInfo info)
    {
        if (null != info)
        {
            this.userID = info.getUserID() == null ? null : info.getUserID().trim();
            this.productID = info.getProductID() == null ? null : info.getProductID().trim();
            // The narrowing cast keeps only the low 16 bits, so a continue type of 65537 would be
            // stored as 1.
            this.continueFlag = (short) info.getContinueType();
            this.detailParams = info.getDetailParams() == null ? null : info.getDetailParams().trim();
        }
    }

    public String getUserID()
    {
        return userID;
    }

    public String getProductID()
    {
        return productID;
    }

    public short getContinueType()
    {
        return continueFlag;
    }

    public String getDetailParams()
    {
        return detailParams;
    }
}

/*
 * Wraps an order request bean in the OrderProductReqI shape by copying every bean field in the
 * constructor. Integer fields are returned as decimal strings, so those getters never return null.
 * The static getOrderProductReq converts a whole bean array one element at a time. Setters change
 * only this wrapper and write nothing back to the bean.
 */
package com.huawei.iptvmw.adapter.service.info;

import com.huawei.iptvmw.basicdata.OrderProductReqI;

public class OrderProductReq implements OrderProductReqI
{

    private String userID;
    private String userToken;
    private String productID;
    private String spID;
    private int businessType;
    private String serStartTime;
    private String serEndTime;
    /**
     * The -1 start value survives only with the no-argument constructor; the bean constructor
     * always overwrites it.
     */
    private int continueType = -1;
    private int contentType;
    private String action;
    private String contentID;
    private String serviceID;
    private com.huawei.iptvmw.adapter.service.bean.OrderProductReq _info = null;

    public OrderProductReq(com.huawei.iptvmw.adapter.service.bean.OrderProductReq info)
    {
        _info = info;
        // A null bean is replaced by a new one, so a null element still produces a wrapper holding
        // that bean's default values.
        if (null == _info)
        {
            _info = new com.huawei.iptvmw.adapter.service.bean.OrderProductReq();
        }

        userID = _info.getUserID();
        productID = _info.getProductID();
        continueType = _info.getContinueType();
        action = _info.getAction();
        businessType = _info.getBusinessType();
        serStartTime = _info.getSerStartTime();
        serEndTime = _info.getSerEndTime();
        contentType = _info.getContentType();
        contentID = _info.getContentID();
        serviceID = _info.getServiceID();
        spID = _info.getSpID();
        userToken = _info.getUserToken();

    }

    /**
     * Maps each bean to a wrapper at the same index. A null array returns null, and an empty one
     * returns an empty array. Null elements go through the constructor's fallback.
     */
    public static OrderProductReq[] getOrderProductReq(com.huawei.iptvmw.adapter.service.bean.OrderProductReq[] info)
    {
        OrderProductReq[] result = null;
        if (null != info)
        {
            result = new OrderProductReq[info.length];
            for (int i = 0; i < info.length; i++)
            {
                result[i] = new OrderProductReq(info[i]);
            }
        }

        return result;
    }

    public OrderProductReq()
    {
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getProductID()
    {
        return productID;
    }

    public void setProductID(String productID)
    {
        this.productID = productID;
    }

    /**
     * Never null: an unset businessType gives "0".
     */
    public String getBusinessType()
    {
        return String.valueOf(businessType);
    }

    public void setBusinessType(int businessType)
    {
        this.businessType = businessType;
    }

    public String getSerStartTime()
    {
        return serStartTime;
    }

    public void setSerStartTime(String serStartTime)
    {
        this.serStartTime = serStartTime;
    }

    public String getSerEndTime()
    {
        return serEndTime;
    }

    public void setSerEndTime(String serEndTime)
    {
        this.serEndTime = serEndTime;
    }

    /**
     * With the no-argument constructor this returns "-1".
     */
    public String getContinueType()
    {
        return String.valueOf(continueType);
    }

    public void setContinueType(int continueType)
    {
        this.continueType = continueType;
    }

    public String getContentType()
    {
        return String.valueOf(contentType);
    }

    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }

    public String getAction()
    {
        return action;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public String getContentID()
    {
        return contentID;
    }

    public void setContentID(String contentID)
    {
        this.contentID = contentID;
    }

    public String getServiceID()
    {
        return serviceID;
    }

    public void setServiceID(String serviceID)
    {
        this.serviceID = serviceID;
    }

    public String getSpID()
    {
        return spID;
    }

    public void setSpID(String spID)
    {
        this.spID = spID;
    }

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
}

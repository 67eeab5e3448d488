/*
 * Serializable mutable holder of one gift from a user to a friend. Every field is a String with
 * its own getter and setter, and nothing is validated. Because the start, end and operate times
 * are Strings too, nothing here parses or orders them.
 */
package com.huawei.iptvmw.epg.itv.bean;

import java.io.Serializable;

/**
 * Itv 好友赠送：赠送人、受赠好友、赠送的内容/产品、有效期、附言与操作时间。
 */
public class ItvFriendPresent implements Serializable
{
    /**
     * An explicit serialVersionUID means the serialization runtime uses this value instead of one
     * computed from the class shape, so serialized forms depend on it staying in step with
     * compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String userId;

    /**
     * The friend who receives the item; userId is the sender. The class never checks that the two
     * differ.
     */
    private String friendUserId;

    private String code;

    private String contentId;

    /**
     * contentId and productId are independent. Either or both may be null, since no constructor or
     * setter requires them.
     */
    private String productId;

    private String startTime;

    private String endTime;

    private String message;

    private String operateTime;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getFriendUserId()
    {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId)
    {
        this.friendUserId = friendUserId;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getContentId()
    {
        return contentId;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getOperateTime()
    {
        return operateTime;
    }

    public void setOperateTime(String operateTime)
    {
        this.operateTime = operateTime;
    }

}

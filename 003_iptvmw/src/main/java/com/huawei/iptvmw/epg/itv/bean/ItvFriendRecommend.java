/*
 * Serializable mutable holder of one recommendation from a user to a friend. Every field is a
 * String set and read unchanged, with no validation, and operateTime is not parsed.
 */
package com.huawei.iptvmw.epg.itv.bean;

import java.io.Serializable;

/**
 * Itv 好友推荐：推荐人、被推荐好友、推荐的内容、推荐语与操作时间。
 */
public class ItvFriendRecommend implements Serializable
{
    /**
     * The fixed serialVersionUID stands in for the value the runtime would otherwise compute from
     * the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String userId;

    /**
     * The accessor names getFirendUserId and setFirendUserId make the bean property firendUserId,
     * so the field and both accessors must change together.
     */
    private String firendUserId;

    private String code;

    private String contentId;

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

    public String getFirendUserId()
    {
        return firendUserId;
    }

    public void setFirendUserId(String firendUserId)
    {
        this.firendUserId = firendUserId;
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

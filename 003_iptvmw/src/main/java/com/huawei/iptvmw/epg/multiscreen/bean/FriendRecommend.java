/*
 * Carries one friend share entry: who sent it, which content, when, and for presents an expiry
 * time, the target friend's id and name and a reason. The three-argument constructor fills only
 * the fields shared by recommendations and presents, and the rest stay null until their setters
 * run. MultiScreenInfo keeps these entries in its recommend and present lists, ordered by
 * commendTime from highest string value to lowest, and AbstractFriendRecommend finds them by
 * contentId together with frienduiuid.
 */
package com.huawei.iptvmw.epg.multiscreen.bean;

import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * 好友分享bean
 */
public class FriendRecommend
{
    /**
     * 推荐人id
     */
    private String frienduiuid;

    /**
     * 内容id
     */
    private String contentId;

    /**
     * 推荐或赠送时间
     */
    private String commendTime;

    /**
     * 赠送有效时间
     */
    private String expireTime;
    
    /**
     * 推荐的好友uiuid
     */
    private String friendUserId;

    /**
     * 推荐的好友名称
     */
    private String friendUserName;

    /**
     * 赠送的原因
     */
    private String reason;
    
    

    /**
     * expireTime, friendUserId, friendUserName and reason are left null here, so code that builds
     * a present must set them separately.
     */
    public FriendRecommend(String frienduiuid, String contentId, String commendTime)
    {
        super();
        this.frienduiuid = frienduiuid;
        this.contentId = contentId;
        this.commendTime = commendTime;
    }

    /**
     * 获得frienduiuid
     *
     * @return frienduiuid
     */
    public String getFrienduiuid()
    {
        return frienduiuid;
    }

    /**
     * 设置frienduiuid
     *
     * @param frienduiuid
     */
    public void setFrienduiuid(String frienduiuid)
    {
        this.frienduiuid = frienduiuid;
    }

    /**
     * 获得contentId
     *
     * @return contentId
     */
    public String getContentId()
    {
        return contentId;
    }

    /**
     * 设置contentId
     *
     * @param contentId
     */
    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    /**
     * 获得commendTime
     *
     * @return commendTime
     */
    public String getCommendTime()
    {
        // This value is the sort key of MultiScreenInfo's recommend and present lists, so it must
        // be non-null before an item is added to either list, or the comparator throws
        // NullPointerException.
        return commendTime;
    }

    /**
     * 设置commendTime
     *
     * @param commendTime
     */
    public void setCommendTime(String commendTime)
    {
        this.commendTime = commendTime;
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }

    public String getExpireTime()
    {
        return expireTime;
    }

    public void setExpireTime(String expireTime)
    {
        this.expireTime = expireTime;
    }

    public String getFriendUserId()
    {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId)
    {
        this.friendUserId = friendUserId;
    }

    public String getFriendUserName()
    {
        return friendUserName;
    }

    public void setFriendUserName(String friendUserName)
    {
        this.friendUserName = friendUserName;
    }

    public String getReason()
    {
        return reason;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

}

/*
 * Carries the state shared by the steps that build one play URL: the user, the channel, content
 * and media file being played, a creation time, and named attributes one step leaves for another.
 * A step stops the chain by raising the break flag, and no method lowers it again.
 */
package com.huawei.iptvmw.epg.playurl.bean;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MediaFile;

/**
 * 一次播放地址构造的上下文：用户、播放的频道/内容/媒体文件、构造时刻，以及构造链各环节间传递的属性。
 * setBreakPipeLineFlag() 之后构造链的其余环节不再执行。
 */
public class PlayUrlContext
{
    /**
     * Fixed when the context is created, so every step sees the same moment however long the chain
     * runs.
     */
    private final Date timeStamp = new Date();

    private UserProfile userProfile;

    private Channel channel;

    private Content content;

    private MediaFile mediaFile;

    private Boolean breakPipeLineFlag = Boolean.FALSE;

    private final Map<String, Object> attributes = new HashMap<String, Object>();

    public Date getTimeStamp()
    {
        return timeStamp;
    }

    public UserProfile getUserProfile()
    {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile)
    {
        this.userProfile = userProfile;
    }

    /**
     * @return 用户的业务域，未登录时为 null
     */
    public String[] getUserBizDomain()
    {
        // Returns null instead of throwing when no user profile has been set.
        return null == userProfile ? null : userProfile.getUserBizDomains();
    }

    public Channel getChannel()
    {
        return channel;
    }

    public void setChannel(Channel channel)
    {
        this.channel = channel;
    }

    public Content getContent()
    {
        return content;
    }

    public void setContent(Content content)
    {
        this.content = content;
    }

    public MediaFile getMediaFile()
    {
        return mediaFile;
    }

    public void setMediaFile(MediaFile mediaFile)
    {
        this.mediaFile = mediaFile;
    }

    public Boolean getBreakPipeLineFlag()
    {
        return breakPipeLineFlag;
    }

    public void setBreakPipeLineFlag()
    {
        this.breakPipeLineFlag = Boolean.TRUE;
    }

    public Object getAttribute(String name)
    {
        // Gives null both for a name never set and for one set to null.
        return attributes.get(name);
    }

    public void setAttribute(String name, Object value)
    {
        // Setting the same name again replaces the earlier value; the map is a plain HashMap with
        // no locking.
        attributes.put(name, value);
    }
}

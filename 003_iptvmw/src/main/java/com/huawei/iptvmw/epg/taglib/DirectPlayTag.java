/*
 * JSP tag that plays the channel named by the lastchannelid request parameter, unless the
 * session's joinFlag is "1". Its callback tells TagHelp.doTag whether a channel ID is needed. The
 * callback then turns the parameter into an ID through checkPlayable, which gives back a content
 * ID or -1.
 */
package com.huawei.iptvmw.epg.taglib;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 直接播放Tag.
 */
public class DirectPlayTag extends TagSupport
{
    
    /**
     * ID.
     */
    private static final long serialVersionUID = 1819432110630742602L;
    
    @Override
    public int doStartTag()
    {
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [DirectPlayTag----doStartTag]");
        }
        
        final HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        
        HttpSession session = request.getSession();
        // String.valueOf turns a missing attribute into the text "null", which is not "1", so that
        // case goes on to the lastchannelid checks.
        final String joinFlag = String.valueOf(session.getAttribute("joinFlag"));
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("DirectPlayTag:joinFlag = " + joinFlag);
        }
        
        // Read once, outside the callback, so that both callback methods see the same value.
        final String lastChannelId = request.getParameter("lastchannelid");
        
        TagCallBack tagCallBack = new TagCallBack()
        {
            
            @Override
            public boolean requireChannleId()
            {
                // joinFlag为1时不做处理；
                // 否则直接根据lastchannelid进行检查
                if (null == joinFlag || (joinFlag.equalsIgnoreCase("1")))
                {
                    return false;
                }
                else
                {
                    // An empty parameter, a missing one, or the literal text "undefined" all mean
                    // that there is no channel to request.
                    if (null == lastChannelId || "".equals(lastChannelId)
                        || ("undefined".equals(lastChannelId)))
                    {
                        return false;
                    }
                    return true;
                    
                }
            }
            
            @Override
            public int getChannelId()
            {
                // Parsed as a decimal channel number, which checkPlayable then maps to an ID.
                int channelId = Integer.parseInt(lastChannelId);
                
                channelId = checkPlayable(request, channelId);
                
                return channelId;
            }
            
        };
        
        // 播放频道
        return new TagHelp(pageContext).doTag(tagCallBack);
    }
    
    /**
     * Passes the requested channel number to getLastPlayChannel with mode 1 and returns the
     * content ID of the channel number it gives back (the play URL is looked up by content ID).
     * Returns -1 when it gives null or no channel has that number.
     */
    public int checkPlayable(HttpServletRequest request, int channelId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [checkPlayenable]");
        }
        // 检查频道是否可收看
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        UserProfile userProfile = new UserProfile(request);
        // The request, the channel number as text and the user profile all go to
        // ChanBrowseContent, which answers with the number of the channel to play.
        String playChannelId = chanBrowse.getLastPlayChannel(
            String.valueOf(channelId),
            1,
            userProfile);
        
        if (null != playChannelId)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [checkPlayenable] playChannelId = "
                    + playChannelId);
            }
            // The returned value is a channel number, so it must be converted to the channel's ID
            // before it is returned.
            channelId = new ServiceHelp(request).getChannelIdByChanNum(StringUtil.parseInt(playChannelId));
            return channelId;
            
        }
        return -1;
    }
    
}

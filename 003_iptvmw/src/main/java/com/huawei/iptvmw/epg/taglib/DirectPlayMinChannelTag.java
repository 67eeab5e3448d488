/*
 * JSP tag that plays the channel returned by MetaData.getMinChannelID. Its callback always asks
 * for a channel ID and supplies that value to TagHelp.doTag. The result of doTag is returned as
 * the tag's start result.
 */
package com.huawei.iptvmw.epg.taglib;

import com.huawei.iptvmw.epg.bean.MetaData;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 直接播放最小频道
 */
public class DirectPlayMinChannelTag extends TagSupport
{
    /**
     * ID.
     */
    private static final long serialVersionUID = -1971026298758251506L;
    
    @Override
    public int doStartTag()
    {
        final HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        
        // The anonymous callback captures the request, so the MetaData lookup happens only when
        // doTag asks for the ID.
        TagCallBack tagCallBack = new TagCallBack()
        {
            
            @Override
            public boolean requireChannleId()
            {
                return true;
            }
            
            @Override
            public int getChannelId()
            {
                MetaData metadata = new MetaData(request);
                
                int channelId = metadata.getMinChannelID();
                
                return channelId;
            }
            
        };
        
        // 播放频道
        return new TagHelp(pageContext).doTag(tagCallBack);
    }
    
}

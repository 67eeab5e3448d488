/*
 * JSP tag that writes a script block setting the background-music stream URL on the page's browser
 * object. The URL comes from ServiceHelp.getBGMusicChanUrl for the current request. The script
 * applies the URL only when the browser's own playbgmusic flag reads 1. When no URL is found, the
 * output is an empty script element, so the page still gets a well-formed block.
 */
package com.huawei.iptvmw.epg.taglib;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 背景音乐处理Tag
 */
public class BGMusicPlayTag extends TagSupport
{
    
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -6379132579865309479L;
    
    /**
     * Builds the whole script in a buffer, logs it when debug is on, then prints it in one call.
     * Returning SKIP_BODY means any body of the tag is never evaluated.
     */
    @Override
    public int doStartTag()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [BGMusicPlayTag----doStartTag]");
        }
        
        final HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        
        ServiceHelp serviceHelp = new ServiceHelp(request);
        
        final JspWriter out = pageContext.getOut();
        StringBuffer strBuf = new StringBuffer(512);
        
        strBuf.append("<script>");
        strBuf.append(EPGConstants.LINE_SEPARATOR);
        
        // 获取播放地址
        String chanUrl = serviceHelp.getBGMusicChanUrl();
        // A null URL skips the whole conditional, leaving only the opening and closing script
        // tags.
        if (null != chanUrl)
        {
            // The check runs in the browser at page load, so the decision to play music is made on
            // the client rather than on the server.
            strBuf.append("var playBGMusic = iPanel.ioctlRead('playbgmusic');");
            strBuf.append(EPGConstants.LINE_SEPARATOR);
            strBuf.append("if (playBGMusic == 1)");
            strBuf.append(EPGConstants.LINE_SEPARATOR);
            strBuf.append('{');
            strBuf.append(EPGConstants.LINE_SEPARATOR);
            strBuf.append("    iPanel.ioctlWrite('bgmusicurl', '");
            // The URL is placed inside a single-quoted script string as it is.
            strBuf.append(chanUrl);
            strBuf.append("');");
            strBuf.append(EPGConstants.LINE_SEPARATOR);
            strBuf.append('}');
        }
        
        strBuf.append(EPGConstants.LINE_SEPARATOR);
        strBuf.append("</script>");
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("BGMusicPlayTag result:\n" + strBuf.toString());
        }
        
        try
        {
            out.println(strBuf.toString());
        }
        catch (IOException e)
        {
            // A write failure is logged and the tag still returns SKIP_BODY, so the rest of the
            // page renders.
            EPGSysLogger.error("Error occurred in BGMusicPlayTag"
                + e.getMessage());
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [BGMusicPlayTag----doStartTag]");
        }
        return SKIP_BODY;
    }
    
}

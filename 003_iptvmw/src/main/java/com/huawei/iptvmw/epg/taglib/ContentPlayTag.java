/*
 * JSP tag that writes a script starting playback of one piece of content, named by the contentType
 * and contentId tag attributes. The tag asks ServiceHelp.getTriggerPlayUrlByForeignSN for a play
 * URL. It then chooses one of two ioctlWrite commands according to contentType. When no URL is
 * returned, or the type is not handled, the output is an empty script element.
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
 * js跳转直播节目处理Tag,用来处理js跳转直播节目
 */
public class ContentPlayTag extends TagSupport
{
    
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -6007888917485607934L;
    
    /**
     * Set from the tag attribute; defaults to an empty string when the attribute is not given.
     */
    private String contentId = "";
    
    /**
     * Selects both the URL lookup and the play command; -1 when the attribute is absent, which the
     * switch sends to the default branch.
     */
    private int contentType = -1;
    
    public int getContentType()
    {
        return contentType;
    }
    
    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }
    
    public String getContentId()
    {
        return contentId;
    }
    
    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }
    
    /**
     * The result of the URL lookup and the value of contentType together decide what goes inside
     * the script element; the script element itself is always written.
     */
    @Override
    public int doStartTag()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [ContentPlayTag----doStartTag]");
        }
        final HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        
        ServiceHelp serviceHelp = new ServiceHelp(request);
        
        final JspWriter out = pageContext.getOut();
        StringBuffer strBuf = new StringBuffer(512);
        
        strBuf.append("<script>");
        strBuf.append(EPGConstants.LINE_SEPARATOR);
        
        // 获取播放地址
        String chanUrl = serviceHelp.getTriggerPlayUrlByForeignSN(contentType,
            contentId);
        if (null != chanUrl)
        {
            // Types 1 and 2 are written with hw_op_play, while 4, 0 and 300 are written with
            // hw_op_play_fromrequest, each passing the URL unchanged as a quoted string.
            switch (contentType)
            {
                case 1: // 频道
                case 2:// 回看
                {
                    strBuf.append("iPanel.ioctlWrite('hw_op_play', '");
                    strBuf.append(chanUrl);
                    strBuf.append("');");
                    break;
                }
                case 4:// 单焦点
                case 0:// 资源
                case 300:// 点播节目
                {
                    
                    strBuf.append("iPanel.ioctlWrite('hw_op_play_fromrequest', '");
                    strBuf.append(chanUrl);
                    strBuf.append("');");
                    break;
                    
                }
                
                // Any other type logs an error and writes no command, even though a URL was found.
                default:
                {
                    EPGSysLogger.error("contentType is wrong!");
                    break;
                }
            }
        }
        strBuf.append(EPGConstants.LINE_SEPARATOR);
        strBuf.append("</script>");
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("ContentPlayTag result:\n" + strBuf.toString());
        }
        
        try
        {
            out.println(strBuf.toString());
        }
        catch (IOException e)
        {
            // The error is logged and processing continues, so the page keeps rendering.
            EPGSysLogger.error("Error occurred in ContentPlayTag"
                + e.getMessage());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [ContentPlayTag----doStartTag]");
        }
        return SKIP_BODY;
    }
    
}

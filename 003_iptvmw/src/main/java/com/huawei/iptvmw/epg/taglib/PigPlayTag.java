/*
 * JSP tag that writes a script placing a picture-in-graphics window on the page and starting
 * playback in it. It uses the position and size attributes together with a play URL found by
 * ServiceHelp.getTriggerPlayUrlByForeignSN. Only content types 1 and 2 trigger the lookup. Any
 * other type, or a lookup that returns no URL, leaves an empty script element.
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
 * JS控制PIG播放Tag,用来控制在PIG窗口播放
 */
public class PigPlayTag extends TagSupport
{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 3262899666176301750L;
    
    /**
     * Horizontal position of the window; together with ordinate, height and width it forms the
     * hw_op_pig value, and each has a default used when its attribute is not given.
     */
    private int abscissa = 420;
    
    private int ordinate = 210;
    
    private int height = 180;
    
    private int width = 180;// 宽
    
    /**
     * Passed unchanged to the URL lookup; its meaning depends on contentType.
     */
    private String contentId = "";
    
    /**
     * Only 1 or 2 lead to a URL lookup; the default of -1 produces no playback.
     */
    private int contentType = -1;
    
    public int getAbscissa()
    {
        return abscissa;
    }
    
    public void setAbscissa(int abscissa)
    {
        this.abscissa = abscissa;
    }
    
    public int getHeight()
    {
        return height;
    }
    
    public void setHeight(int height)
    {
        this.height = height;
    }
    
    public int getOrdinate()
    {
        return ordinate;
    }
    
    public void setOrdinate(int ordinate)
    {
        this.ordinate = ordinate;
    }
    
    public String getContentId()
    {
        return contentId;
    }
    
    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }
    
    public int getContentType()
    {
        return contentType;
    }
    
    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }
    
    @Override
    public int doStartTag()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [PigPlayTag----doStartTag]");
        }
        
        final HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        
        ServiceHelp serviceHelp = new ServiceHelp(request);
        
        final JspWriter out = pageContext.getOut();
        
        StringBuffer strBuf = new StringBuffer(512);
        
        strBuf.append("<script>");
        strBuf.append(EPGConstants.LINE_SEPARATOR);
        
        // 获取播放地址
        String chanUrl = null;
        // Any other type leaves chanUrl null, so no window or play command is written.
        if (1 == contentType
            || 2 == contentType)
        {
            chanUrl = serviceHelp.getTriggerPlayUrlByForeignSN(contentType,
                contentId);
        }
        
        if (null != chanUrl)
        {
            // Writes the window as x^y^height^width, with height before width. With the defaults
            // this gives 420^210^180^180.
            strBuf.append("iPanel.ioctlWrite('hw_op_pig','");
            strBuf.append(abscissa).append('^');
            strBuf.append(ordinate).append('^');
            strBuf.append(height).append('^');
            strBuf.append(width);
            strBuf.append("');");
            
            strBuf.append(EPGConstants.LINE_SEPARATOR);
            
            // The window is set up first, so that playback starts in that window.
            strBuf.append("iPanel.ioctlWrite('hw_op_pig_play', '");
            strBuf.append(chanUrl);
            strBuf.append("');");
        }
        strBuf.append(EPGConstants.LINE_SEPARATOR);
        strBuf.append("</script>");
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("pigPlayTag result:\n" + strBuf.toString());
        }
        
        try
        {
            out.println(strBuf.toString());
        }
        catch (IOException e)
        {
            // Unlike the other tags, this logs the whole exception text rather than only its
            // message.
            EPGSysLogger.error("Error occurred in pigPlayTag " + e.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [pigPlayTag----doStartTag]");
        }
        return SKIP_BODY;
    }
    
    public int getWidth()
    {
        return width;
    }
    
    public void setWidth(int width)
    {
        this.width = width;
    }
    
}

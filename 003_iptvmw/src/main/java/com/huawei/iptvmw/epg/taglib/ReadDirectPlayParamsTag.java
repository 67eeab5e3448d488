/*
 * Records the configured front page in the session and writes a script that reads the last channel
 * id and direct-play flag from the set-top box, appending them to a page-side JavaScript variable
 * as a new query string. TagHelp later reads and removes the same FRONTPAGE session attribute to
 * decide where to redirect when no direct play happens.
 */
package com.huawei.iptvmw.epg.taglib;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * @Comments: <对象功能概述> ReadDirectPlayParamsTag <br>
 *            功能详细描述:该类从STB读取直接播放参数并追加到JS变量,同时在会话中记录前导页面<br>
 */

public class ReadDirectPlayParamsTag extends TagSupport
{	
	
	private static final long serialVersionUID = 2070163044473226796L;

	private String jsParamName = "targetUrl";
	private String frontPage = "Category.jsp";

	public String getJsParamName()
	{
		return jsParamName;
	}
	
	public void setJsParamName(String jsParamName)
	{
		this.jsParamName = jsParamName;
	}
	
	public String getFrontPage()
	{
		return frontPage;
	}
	
	public void setFrontPage(String frontPage)
	{
		this.frontPage = frontPage;
	}
	
	public int doStartTag()
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func [ReadDirectPlayParamsTag----doStartTag]");
		}
		try
		{
			JspWriter out = pageContext.getOut();
			
			// Stored before the script is written, so the session attribute is set even if the
			// page write then fails.
			pageContext.getSession().setAttribute("FRONTPAGE", frontPage);
			StringBuffer strBuf = new StringBuffer(512);
			strBuf.append("<script>");
			strBuf.append(EPGConstants.LINE_SEPARATOR);
			strBuf.append("var lastChannelId = iPanel.ioctlRead('lastchannelid');");
			strBuf.append(EPGConstants.LINE_SEPARATOR);
			strBuf.append("var directPlay = iPanel.ioctlRead('directplay');");
			strBuf.append(EPGConstants.LINE_SEPARATOR);
			strBuf.append(jsParamName);
			// Starts with '?', so the variable must hold a URL without a query; e.g. 'Play.jsp'
			// becomes 'Play.jsp?lastchannelid=...&directplay=...'.
			strBuf
					.append(" += '?lastchannelid=' + lastChannelId + '&directplay=' + directPlay;");
			strBuf.append(EPGConstants.LINE_SEPARATOR);
			strBuf.append("</script>");
				
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("ReadDirectPlayParamsTag result:\n"
						+ strBuf.toString());
			}
			
			out.println(strBuf.toString());	
		}
		catch (IOException e)
		{
			EPGSysLogger.error("Error occurred in ReadDirectPlayParamsTag"
					+ e.getMessage());
		}	
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit Func [ReadDirectPlayParamsTag----doStartTag]");
		}
		return SKIP_BODY;
	}
}

/*
 * Shared doTag body for tags that either start playback of a channel or send the browser back to a
 * recorded page. It checks the request's directplay parameter and asks the given TagCallBack for a
 * channel id. When both allow it, it writes an ioctlWrite play command built from ServiceHelp's
 * trigger play URL; otherwise it writes a redirect to the FRONTPAGE session attribute.
 */
package com.huawei.iptvmw.epg.taglib;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class TagHelp
{
	private PageContext pageContext;
	
	public TagHelp(PageContext pageContext)
	{
		this.pageContext = pageContext;
	}
	
	public int doTag(TagCallBack tagCallBack)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func [DirectPlayMinChannelTag----doStartTag]");
		}
		try
		{
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			HttpSession session = request.getSession();
			JspWriter out = pageContext.getOut();
			
			ServiceHelp serviceHelp = new ServiceHelp(request);
			
			String directPlay = request.getParameter("directplay");
			StringBuffer strBuf = new StringBuffer(512);
			strBuf.append("<script>");
			strBuf.append(EPGConstants.LINE_SEPARATOR);
			
			boolean directPlayFlag = false;
			
			// Only the exact string "1" enables direct play; a missing or other value goes
			// straight to the redirect branch.
			if (directPlay != null && directPlay.equals("1"))
			{
				try
				{
					if (tagCallBack.requireChannleId())
					{
						int channelId = tagCallBack.getChannelId();
						// A channel id of -1 from the callback means no channel, so no play
						// command is written and the redirect is used instead.
						if (channelId != -1)
						{
							int playType = 2;
							String beginTime = "0";
							String playUrl = serviceHelp.getTriggerPlayUrl(
									playType, channelId, beginTime);
							strBuf.append("iPanel.ioctlWrite('hw_op_play', '");
							strBuf.append(playUrl);
							strBuf.append("');");
							directPlayFlag = true;
						}
					}
				}
				catch (Exception e)
				{
					// An exception from the callback or from building the play URL leaves
					// directPlayFlag false, so the page still redirects.
					EPGSysLogger
							.error("Error occurred while parse channelid in DirectPlay.");
				}
			}
			
			// 未直接播放时跳转回会话中记录的前导页面
			if (!directPlayFlag)
			{
				strBuf.append("window.location.href = '");
				strBuf.append(session.getAttribute("FRONTPAGE"));
				// Removing the attribute after reading it makes the recorded page usable once; a
				// later call in the same session finds no attribute.
				session.removeAttribute("FRONTPAGE");
				strBuf.append("';");
			}
			
			strBuf.append(EPGConstants.LINE_SEPARATOR);
			strBuf.append("</script>");
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("DirectPlayTag result:\n"
						+ strBuf.toString());
			}
			
			out.println(strBuf.toString());
			
		}
		catch (IOException e)
		{
			EPGSysLogger.error("Error occurred in DirectPlayTag"
					+ e.getMessage());
		}
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit Func [DirectPlayTag----doStartTag]");
		}
		return 0;
	}
}

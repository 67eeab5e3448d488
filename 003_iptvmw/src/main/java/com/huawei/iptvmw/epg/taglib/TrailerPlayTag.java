/*
 * Writes a script that, when ServiceHelp returns a trailer channel URL for the request, uses
 * iPanel.ioctlWrite to tell the set-top box first where to place the trailer window and then which
 * URL to play in it. The four position and size attributes default to 420, 210, 180 and 180 and
 * are set through the setters before doStartTag runs. When no URL is returned, the page still
 * receives an empty script block.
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
 * @Comments: <对象功能概述>TrailerPlayTag.java <br>
 *            功能详细描述:该类完成预告片的播放<br>
 */
public class TrailerPlayTag extends TagSupport
{
	private static final long serialVersionUID = -4249998890120986788L;
	
	/**
	 * Horizontal position; it is sent as the first '^'-separated value of the hw_op_trailer
	 * command.
	 */
	private int abscissa = 420;
	
	private int ordinate = 210;
	
	private int height = 180;
	
	private int width = 180;
	
	/**
	 * @return the abscissa
	 */
	public int getAbscissa()
	{
		return abscissa;
	}
	
	/**
	 * @param abscissa
	 *            the abscissa to set
	 */
	public void setAbscissa(int abscissa)
	{
		this.abscissa = abscissa;
	}
	
	/**
	 * @return the height
	 */
	public int getHeight()
	{
		return height;
	}
	
	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(int height)
	{
		this.height = height;
	}
	
	/**
	 * @return the ordinate
	 */
	public int getOrdinate()
	{
		return ordinate;
	}
	
	/**
	 * @param ordinate
	 *            the ordinate to set
	 */
	public void setOrdinate(int ordinate)
	{
		this.ordinate = ordinate;
	}
	
	/**
	 * @return the width
	 */
	public int getWidth()
	{
		return width;
	}
	
	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(int width)
	{
		this.width = width;
	}
	
	public int doStartTag()
	{
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func [TrailerPlayTag----doStartTag]");
		}
		HttpServletRequest request = (HttpServletRequest) pageContext
				.getRequest();
		
		ServiceHelp serviceHelp = new ServiceHelp(request);
		
		JspWriter out = pageContext.getOut();
		
		StringBuffer strBuf = new StringBuffer(512);
		strBuf.append("<script>");
		strBuf.append(EPGConstants.LINE_SEPARATOR);
		
		String chanUrl = serviceHelp.getTrailerChanUrl();
		
		if (chanUrl != null)
		{
			// Values are joined with '^' in the order abscissa, ordinate, height, width, with
			// height before width; with the defaults the argument is '420^210^180^180'.
			strBuf.append("iPanel.ioctlWrite('hw_op_trailer','");
			strBuf.append(abscissa);
			strBuf.append('^');
			strBuf.append(ordinate);
			strBuf.append('^');
			strBuf.append(height);
			strBuf.append('^');
			strBuf.append(width);
			strBuf.append("');");
			strBuf.append(EPGConstants.LINE_SEPARATOR);
			
			strBuf.append("iPanel.ioctlWrite('hw_op_trailer_play', '");
			strBuf.append(chanUrl);
			strBuf.append("');");
		}
		
		strBuf.append(EPGConstants.LINE_SEPARATOR);
		strBuf.append("</script>");
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("TrailerPlayTag result:\n" + strBuf.toString());
		}
		
		// Only the write can raise IOException, since the script is fully built beforehand; a
		// failed write is logged and the tag still returns SKIP_BODY.
		try
		{
			out.println(strBuf.toString());
		}
		catch (IOException e)
		{
			EPGSysLogger
					.error("Error occurred in TrailerPlayTag" + e.getMessage());
		}
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit Func [TrailerPlayTag----doStartTag]");
		}
		
		return SKIP_BODY;
	}
}

/*
 * Writes an inline script that reads CA connection values from the set-top box through
 * iPanel.ioctlRead and appends them as query parameters to a page-side JavaScript variable named
 * by the jsParamName attribute. doStartTag looks up the CA type from the data source's system
 * parameters and chooses which values to read. Type 1 reads the ECM, EMM, PISYS and CA id values,
 * and type 2 reads only the PISYS and CA id values. The tag body is never evaluated.
 */
package com.huawei.iptvmw.epg.taglib;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * @Comments: <对象功能概述> ReadCAParamsTag <br>
 *            功能详细描述:该类实现了从STB读取CA参数并追加到JS变量<br>
 */

public class ReadCAParamsTag extends TagSupport
{
	private static final long serialVersionUID = 879231445642937297L;

	/**
	 * Inserted verbatim into the generated script, so it must name a JavaScript variable that is
	 * already defined on the page.
	 */
	private String jsParamName = "targetUrl";
	
	public String getJsParamName()
	{
		return jsParamName;
	}

	public void setJsParamName(String jsParamName)
	{
		this.jsParamName = jsParamName;
	}

	public int doStartTag()
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func [ReadCAParamsTag---doStartTag]");
		}
		
		SystemParam systemParam = CommonUtil.getDataSource().getSystemParam();
		int caType = systemParam.getCaType();
		try
		{
			JspWriter out = pageContext.getOut();
			
			// Only 1 and 2 produce output; for any other CA type the switch reaches default and
			// the page gets no script at all.
			switch (caType)
			{
				case 1: // VSM CA可读取ECM/EMM及以下信息
					StringBuffer strBuf = new StringBuffer(512);
					strBuf.append("<script>");
					strBuf.append(EPGConstants.LINE_SEPARATOR);
					strBuf.append("var ecmIP = iPanel.ioctlRead('ecmip');");
					strBuf.append(EPGConstants.LINE_SEPARATOR);
					strBuf.append("var ecmPort = iPanel.ioctlRead('ecmport');");
					strBuf.append(EPGConstants.LINE_SEPARATOR);
					strBuf.append("var emmIP = iPanel.ioctlRead('emmip');");
					strBuf.append(EPGConstants.LINE_SEPARATOR);
					strBuf.append("var emmPort = iPanel.ioctlRead('emmport');");
					strBuf.append(EPGConstants.LINE_SEPARATOR);
					strBuf.append("var pisysIP = iPanel.ioctlRead('pisysip');");
					strBuf.append(EPGConstants.LINE_SEPARATOR);
					strBuf
							.append("var pisysPort = iPanel.ioctlRead('pisysport');");
					strBuf.append(EPGConstants.LINE_SEPARATOR);
					strBuf.append("var caid = iPanel.ioctlRead('caid');");
					strBuf.append(EPGConstants.LINE_SEPARATOR);
					// Each pair starts with '&', so the result is a well-formed query only if the
					// variable already holds a '?'; e.g. 'Play.jsp?id=5' becomes
					// 'Play.jsp?id=5&ecmip=...&ecmport=...'.
					strBuf.append(jsParamName);
					strBuf
							.append(" += '&ecmip=' + ecmIP + '&ecmport=' + ecmPort;");
					strBuf.append(EPGConstants.LINE_SEPARATOR);
					strBuf.append(jsParamName);
					strBuf
							.append(" += '&emmip=' + emmIP + '&emmport=' + emmPort;");
					strBuf.append(EPGConstants.LINE_SEPARATOR);
					strBuf.append(jsParamName);
					strBuf
							.append(" += '&pisysip=' + pisysIP + '&pisysport=' + pisysPort;");
					strBuf.append(EPGConstants.LINE_SEPARATOR);
					strBuf.append(jsParamName);
					strBuf.append(" += '&caid=' + caid;");
					strBuf.append(EPGConstants.LINE_SEPARATOR);
					strBuf.append("</script>");
					
					if (EPGSysLogger.isDebug())
					{
						EPGSysLogger.debug("ReadCAParamsTag result:\n"
								+ strBuf.toString());
					}
					
					out.println(strBuf.toString());
					break;
				case 2: // 非VSM CA可读取以下信息
					// Same layout as case 1 without the ECM and EMM reads, so the variable gains
					// only pisysip, pisysport and caid.
					StringBuffer strBuf1 = new StringBuffer(512);
					strBuf1.append("<script>");
					strBuf1.append(EPGConstants.LINE_SEPARATOR);
					strBuf1.append("var pisysIP = iPanel.ioctlRead('pisysip');");
					strBuf1.append(EPGConstants.LINE_SEPARATOR);
					strBuf1
							.append("var pisysPort = iPanel.ioctlRead('pisysport');");
					strBuf1.append(EPGConstants.LINE_SEPARATOR);
					strBuf1.append("var caid = iPanel.ioctlRead('caid');");
					strBuf1.append(EPGConstants.LINE_SEPARATOR);
					strBuf1.append(jsParamName);
					strBuf1
							.append(" += '&pisysip=' + pisysIP + '&pisysport=' + pisysPort;");
					strBuf1.append(EPGConstants.LINE_SEPARATOR);
					strBuf1.append(jsParamName);
					strBuf1.append(" += '&caid=' + caid;");
					strBuf1.append(EPGConstants.LINE_SEPARATOR);
					strBuf1.append("</script>");
					if (EPGSysLogger.isDebug())
					{
						EPGSysLogger.debug("ReadCAParamsTag result:\n"
								+ strBuf1.toString());
					}
					
					out.println(strBuf1.toString());
					break;
				default:
					break;
					
			}
			
		}
		catch (IOException e)
		{
			// A write failure is only logged; the tag still returns SKIP_BODY and the page
			// continues without the script.
			EPGSysLogger
					.error("Error occurred in readCAParamsTag" + e.getMessage());
		}
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit Func [ReadCAParamsTag---doStartTag]");
		}
		return SKIP_BODY;
	}
}

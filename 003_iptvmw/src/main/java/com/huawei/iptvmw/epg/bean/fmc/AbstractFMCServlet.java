/*
 * Base servlet for the mobile XML interfaces: service reads the whole UTF-8 request body, passes
 * it to the subclass's getResponse, and writes the returned XML as the response. Subclasses only
 * turn the body string into a response string. Any exception is logged and, if the response is not
 * yet committed, turned into HTTP 500.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 服务抽象类
 * 
 */
public abstract class AbstractFMCServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * 处理请求
	 * 
	 * @param request
	 *            无
	 * @param response
	 *            无
	 * @throws ServletException
	 *             无
	 * @throws IOException
	 *             无
	 */
	@Override
	public void service(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// When the request lacks this header, the session gets a fixed USERID value.
		String callId = request.getHeader("x-up-calling-line-id");
		if (null == callId) {
			request.getSession().setAttribute("USERID", "10000000000");
		}
		// 设置输出编码
		response.setContentType("text/xml;charset=utf-8");
		BufferedReader breader = null;
		InputStreamReader inreader = null;
		try {
			ServletInputStream inStream = request.getInputStream();
			inreader = new InputStreamReader(inStream, "UTF-8");
			breader = new BufferedReader(inreader);
			String tmpstr = null;
			StringBuilder parmstr = new StringBuilder();
			// Lines are joined without separators, so line breaks in the posted XML are dropped
			// before parsing.
			while ((tmpstr = breader.readLine()) != null) {
				parmstr.append(tmpstr);
			}
			if (EPGSysLogger.isDebug()) {
				// 请求体中含有用户令牌，只记录长度
				EPGSysLogger.debug("PostXML length=" + parmstr.length());
			}

			// The subclass gets the request as well, so it can read the session, headers or local
			// address.
			String resultXML = getResponse(request, parmstr.toString());

			// 打印输出
			PrintWriter write = response.getWriter();
			write.println(resultXML);
		} catch (Exception e) {
			EPGSysLogger.error(EPGUtil.getStackTrace(e));
			// Once part of the body has been sent, the status can no longer change, so the error
			// is only logged.
			if (!response.isCommitted()) {
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		} finally {
			try {
				if (null != breader) {
					breader.close();
				}
			} catch (Exception e) {
				EPGSysLogger.error(EPGUtil.getStackTrace(e));
			}
			try {
				// Closing the BufferedReader above already closes this reader; this second close
				// is wrapped separately so its failure is only logged.
				inreader.close();
			} catch (Exception e) {
				EPGSysLogger.error(EPGUtil.getStackTrace(e));
			}
		}
	}

	/**
	 * 取得响应
	 * 
	 * @param request
	 *            无
	 * @param parmstr
	 *            无
	 * @return String
	 * @throws Exception
	 *             无
	 */
	protected abstract String getResponse(HttpServletRequest request,
			String parmstr) throws Exception;
}

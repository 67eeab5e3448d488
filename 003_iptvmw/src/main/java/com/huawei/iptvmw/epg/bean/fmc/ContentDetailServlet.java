/*
 * Content-detail endpoint: EPGMobileParseXml turns the posted XML into a request map, the server's
 * local address and port are added, and EPGMobileBuildXml builds the response XML from that map.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * 获取节目详情业务处理类
 * 描述：对Xml进行解析，并组装响应Xml，具体业务分别在EPGMobileBuildXml和EPGMobileParseXml的其他方法中
 * 输入输出：无
 * 异常：无
 * 涉及到的数据库：无
 *
 */
public class ContentDetailServlet extends AbstractFMCServlet {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = -1568550824326424367L;

	/** 
	 * {@inheritDoc} 
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);

	}

	/** 
	 * {@inheritDoc} 
	 */
	@Override
	public void destroy() {
		
		// On shutdown, the stop time in epoch milliseconds is written to standard output and to
		// the logger.
		System.out.println("Stop EPG service,time=" + System.currentTimeMillis());
		EPGSysLogger.info("Stop EPG service,time=" + System.currentTimeMillis());
	
	}

	/** 
	 * {@inheritDoc} 
	 */
	@Override
	protected String getResponse(HttpServletRequest request, String parmstr)
			throws Exception {
		// These are the address and port that received this request, not the client's.
		String ip = request.getLocalAddr();
		int port = request.getLocalPort();
		EPGMobileParseXml mpXml = new EPGMobileParseXml();
		EPGMobileBuildXml mbXml = new EPGMobileBuildXml(request);
		HashMap reqMap = mpXml.getContentDetail(parmstr);
		//把IP和Port设置到Map中，调用CS接口时会用到
		reqMap.put("hostIp", ip);
		// The port is stored as a String, like the other map values.
		reqMap.put("hostPort", String.valueOf(port));
		String resultXML = mbXml.getContentDetail(reqMap);
		return resultXML;
	}

}

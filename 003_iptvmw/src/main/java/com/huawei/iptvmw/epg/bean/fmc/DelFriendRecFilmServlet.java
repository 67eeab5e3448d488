/*
 * Endpoint that deletes a film recommended by a friend: EPGMobileParseXml extracts the parameters
 * from the posted XML, and EPGMobileBuildXml performs the deletion and builds the response.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 *     客户端通知EPG删除指定好友推荐的影片
 * 描述：对Xml进行解析，并组装响应Xml
 * 输入输出：无
 * 异常：无
 * 涉及到的数据库：无
 *
 */
public class DelFriendRecFilmServlet extends AbstractFMCServlet {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = -4205490749807600941L;

	/** 
	 * {@inheritDoc} 
	 */
	@Override
	public void init(ServletConfig config) throws ServletException {
		// Only delegates to the base class; destroy below is a no-op.
		super.init(config);
	}

	/** 
	 * {@inheritDoc} 
	 */
	@Override
	public void destroy() {
		
	}

	/** 
	 * {@inheritDoc} 
	 */
	@Override
	protected String getResponse(HttpServletRequest request, String parmstr)
			throws Exception {
		EPGMobileParseXml mpXml = new EPGMobileParseXml();
		EPGMobileBuildXml mbXml = new EPGMobileBuildXml(request);
		// The parsed map is passed unchanged to the builder, which produces the XML returned to
		// the client.
		HashMap reqMap = mpXml.getDelFriendRecFilmParm(parmstr);
		String resultXML = mbXml.delFriendRecFilm(reqMap);
		return resultXML;
	}

}

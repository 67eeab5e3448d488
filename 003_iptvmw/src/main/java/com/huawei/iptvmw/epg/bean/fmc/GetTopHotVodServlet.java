/*
 * Returns the hot video-on-demand list as XML. It reads UserToken, TopHotCount and Offset from the
 * request XML and calls EPGMobileController.getHotFilmListForCS. It writes a GetTopHotResp
 * document with the token, the counts and a ContentList.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.epg.bean.EPGMobileController;
import com.huawei.iptvmw.epg.util.xml.XMLDom4jUtils;

import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 热门点播
 */
public class GetTopHotVodServlet extends AbstractFMCServlet{
	
	private static final long serialVersionUID = 4592042586630688476L;

	protected String getResponse(HttpServletRequest request, String parmstr) throws Exception {
		Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
		Element rootEle = doc.getRootElement();
		Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
		Element topHotCountEle = XMLDom4jUtils.child(rootEle, "TopHotCount");
		Element offsetEle = XMLDom4jUtils.child(rootEle, "Offset");

		String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
		String topHotCount = XMLDom4jUtils.getContent(topHotCountEle, false);
		String offset = XMLDom4jUtils.getContent(offsetEle, false);

		// TopHotCount and Offset must be integer text, because Integer.valueOf throws
		// NumberFormatException on anything else.
		EPGMobileController controller = new EPGMobileController(request);
		
		//调用公共的业务类获取热点列表
		HashMap retMap = controller.getHotFilmListForCS(userToken,
				Integer.valueOf(topHotCount), Integer.valueOf(offset), "1");
		doc = XMLDom4jUtils.createDocument();
		Element responseEle = doc.addElement("GetTopHotResp");
		// This result map uses different keys from the bookmark call: HotFilmList, HotFilmCount
		// and ResultCode.
		List tempList = (List) retMap.get("HotFilmList");
		XMLDom4jUtils.appendChild(responseEle, "UserToken", (String) retMap.get("UserToken"));
		XMLDom4jUtils.appendChild(responseEle, "TotalCount", (String) retMap.get("TotalCount"));
		XMLDom4jUtils.appendChild(responseEle, "ContentCount", (String) retMap.get("HotFilmCount"));
		// ContentList is always added. It gets one Content child per entry only when ResultCode is
		// "0" and the list is non-empty.
		Element contentListEle = XMLDom4jUtils.appendChild(responseEle, "ContentList");
		String retCode = (String) retMap.get("ResultCode");
		if ("0".equals(retCode)) {
			if (tempList.size() > 0) {
				XMLDom4jUtils.buildArrayList2Xml(tempList, contentListEle, "Content");
			}
		}
		return XMLDom4jUtils.toXML(doc, "UTF-8");
	}

}

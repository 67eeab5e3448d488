/*
 * Returns one page of a user's bookmarks as XML. It reads UserToken, BMCount and Offset from the
 * request XML and fetches the list through EPGMobileController.getBookmarkListForCS. It then
 * writes a GetBMResp document holding ContentCount, TotalCount, UserToken and a ContentList.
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
 * 手机书签下载服务
 */

public class GetBMServlet extends AbstractFMCServlet{

	private static final long serialVersionUID = -7215371541435851497L;

	protected String getResponse(HttpServletRequest request, String parmstr) throws Exception {
		Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
		Element rootEle = doc.getRootElement();
		Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
		Element bmCountEle = XMLDom4jUtils.child(rootEle, "BMCount");
		Element offsetEle = XMLDom4jUtils.child(rootEle, "Offset");
		
		String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
		String bmCount = XMLDom4jUtils.getContent(bmCountEle, false);
		String offset = XMLDom4jUtils.getContent(offsetEle, false);
		
		// BMCount and Offset must be integer text, because Integer.valueOf throws
		// NumberFormatException on anything else, including null content.
		EPGMobileController controller = new EPGMobileController(request);
		
		//调用公共的业务类获取书签列表
		HashMap retMap = controller.getBookmarkListForCS(userToken, Integer.valueOf(bmCount), Integer.valueOf(offset), "1");
		doc = XMLDom4jUtils.createDocument();
		Element responseEle = doc.addElement("GetBMResp");
		List tempList = (List) retMap.get("ContentList");
		// The counts and token come from the result map, not from the request.
		XMLDom4jUtils.appendChild(responseEle, "ContentCount", (String) retMap.get("ContentCount"));
		XMLDom4jUtils.appendChild(responseEle, "TotalCount", (String) retMap.get("TotalCount"));
		XMLDom4jUtils.appendChild(responseEle, "UserToken", (String) retMap.get("UserToken"));
		
		// ContentList is always added. It gets one Content child per entry only when RETCODE is
		// "0" and the list is non-empty.
		Element contentListEle = XMLDom4jUtils.appendChild(responseEle, "ContentList");
		
		
		String retCode = (String) retMap.get("RETCODE");
		if ("0".equals(retCode)) {
			if (tempList.size() > 0) {
				XMLDom4jUtils.buildArrayList2Xml(tempList, contentListEle,
						"Content");
			}
		}
		return XMLDom4jUtils.toXML(doc, "UTF-8");
	}
}

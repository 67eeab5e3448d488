/*
 * Returns a page of a user's favorites as XML. It reads UserToken, FavType, FavCount and Offset
 * from the request XML and calls EPGMobileController.getFavoriteInfoForCS. It writes a GetFavResp
 * document with the token, the total and the returned content list.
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
 * 收藏夹
 */
public class GetFavoriteServlet extends AbstractFMCServlet{

	private static final long serialVersionUID = -3206208261207528053L;

	protected String getResponse(HttpServletRequest request, String parmstr) throws Exception{
		Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
		Element rootEle = doc.getRootElement();
		Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");
		Element favTypeEle = XMLDom4jUtils.child(rootEle, "FavType");
		Element favCountEle = XMLDom4jUtils.child(rootEle, "FavCount");
		Element offsetEle = XMLDom4jUtils.child(rootEle, "Offset");
		
		String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
		String favType = XMLDom4jUtils.getContent(favTypeEle, false);
		String favCount = XMLDom4jUtils.getContent(favCountEle, false);
		String offset = XMLDom4jUtils.getContent(offsetEle, false);
		
		EPGMobileController controller = new EPGMobileController(request);
		
		// FavType, FavCount and Offset are parsed with Integer.parseInt, so a missing or
		// non-numeric element throws NumberFormatException.
		HashMap retMap = controller.getFavoriteInfoForCS(userToken, Integer.parseInt(favType), 
				Integer.parseInt(favCount), Integer.parseInt(offset), "1");
		
		doc = XMLDom4jUtils.createDocument();
		Element responseEle = doc.addElement("GetFavResp");
		// The token is echoed from the request here, whereas GetBMServlet takes it from the result
		// map.
		XMLDom4jUtils.appendChild(responseEle, "UserToken", userToken);
		XMLDom4jUtils.appendChild(responseEle, "TotalCount", (String) retMap.get("TotalCount"));
		
		List tempList = (List) retMap.get("ContentList");
		// ContentCount is the list size, not a value from the map. Both ContentCount and
		// ContentList are left out when the map has no ContentList. No result code is checked.
		if (null != tempList) {
			XMLDom4jUtils.appendChild(responseEle, "ContentCount", String.valueOf(tempList.size()));
			Element contentListEle = XMLDom4jUtils.appendChild(responseEle, "ContentList");
			XMLDom4jUtils.buildArrayList2Xml(tempList, contentListEle, "Content");
		}
		return XMLDom4jUtils.toXML(doc, "UTF-8");
	}
}

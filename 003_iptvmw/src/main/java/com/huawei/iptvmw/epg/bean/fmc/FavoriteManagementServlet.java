/*
 * Favorites endpoint: UserToken, Action, ContentID and ColumnID are read from the posted XML's
 * root element and passed to EPGMobileController.updateFavoriteforCS. Each entry of the returned
 * map becomes a child element of a FavoriateResp root element.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.epg.bean.EPGMobileController;
import com.huawei.iptvmw.epg.util.xml.XMLDom4jUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 描述：收藏管理处理类
 * 输入输出：无
 * 异常：无
 * 涉及到的数据库：无
 *
 */
public class FavoriteManagementServlet extends AbstractFMCServlet{

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = -3873867291523235359L;

	/** 
	 * {@inheritDoc} 
	 */
	@Override
	protected String getResponse(HttpServletRequest request, String parmstr)
			throws Exception {
		
		Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
		Element rootEle = doc.getRootElement();
		Element userTokenEle 		= XMLDom4jUtils.child(rootEle, "UserToken");
		Element actionEle 			= XMLDom4jUtils.child(rootEle, "Action");
		Element contentIdEle 		= XMLDom4jUtils.child(rootEle, "ContentID");
		Element columnIdEle 		= XMLDom4jUtils.child(rootEle, "ColumnID");
		// UserToken and Action are read with false as the second argument, while the optional
		// fields below use true.
		String userToken 		    = XMLDom4jUtils.getContent(userTokenEle,false);//必填
		String action				= XMLDom4jUtils.getContent(actionEle,false);//必填
		// ContentID and ColumnID are read only when their elements exist; otherwise null is passed
		// on.
		String contentId 			= null;
		if(null!=contentIdEle)
		contentId           		= XMLDom4jUtils.getContent(contentIdEle,true);
		String columnId     		= null;
		if(null!=columnIdEle)
		columnId            		= XMLDom4jUtils.getContent(columnIdEle,true);
		EPGMobileController controller = new EPGMobileController(request);
		// The 0 and "1" arguments are fixed for every request from this servlet.
		HashMap retMap = controller.updateFavoriteforCS(userToken, action, contentId, columnId,0,"1");
		doc = XMLDom4jUtils.createDocument();
		// Each returned key becomes an element name and its value the text; order follows HashMap
		// iteration.
		Element responseEle = doc.addElement("FavoriateResp");
		Set entries =retMap.entrySet();
		for (Iterator it = entries.iterator(); it.hasNext();) {
			Map.Entry entry=(Map.Entry)it.next();
			String key = (String)entry.getKey();
			String value = (String)entry.getValue();
			XMLDom4jUtils.appendChild(responseEle, key, value);
		}
		return XMLDom4jUtils.toXML(doc, "UTF-8");
	}
}

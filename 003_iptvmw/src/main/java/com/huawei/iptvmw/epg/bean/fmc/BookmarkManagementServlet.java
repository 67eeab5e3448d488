/*
 * Bookmark update endpoint: the posted XML is parsed into a map of user token, action, content id
 * and content bookmark position. These values go to EPGMobileController.updateBookMarkForCS. Each
 * entry of the returned map becomes a child element of a BMMgtResp root element.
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
 * 点播节目播放位置功能处理类
 * 描述：对Xml进行解析，并组装响应Xml。
 * 输入输出：无
 * 异常：无
 * 涉及到的数据库：无
 *
 */
public class BookmarkManagementServlet extends AbstractFMCServlet{

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 5687869516996885793L;

	/** 
	 * {@inheritDoc} 
	 */
	@Override
	protected String getResponse(HttpServletRequest request, String parmstr)
			throws Exception {
		
		
		// Values are read from the map by fixed keys and cast to String.
		EPGMobileParseXml parseXml = new EPGMobileParseXml();
		//根据解析自定义xml格式，得到map中的key-value映射
		HashMap bookmark = parseXml.manageBookmark(parmstr);
		//根据解析规范化xml格式，得到doc
		Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
		EPGMobileController controller = new EPGMobileController(request);
		//组装调用CS成功后的消息体
		HashMap retMap = controller.updateBookMarkForCS((String)bookmark.get("userToken"), (String)bookmark.get("action"), (String)bookmark.get("contentId"),(String)bookmark.get("contentBM"),"1");
		// The response is a new document, so nothing from the parsed request is carried into it.
		doc = XMLDom4jUtils.createDocument();
		Element responseEle = doc.addElement("BMMgtResp");
		Set entries =retMap.entrySet();
		// Every map key becomes an element name and its value the text; child order follows
		// HashMap iteration order, which is not defined.
		for(Iterator it = entries.iterator();it.hasNext();){
			Map.Entry entry=(Map.Entry)it.next();
			String key = (String)entry.getKey();
			String value = (String)entry.getValue();
			XMLDom4jUtils.appendChild(responseEle, key, value);
		}
		
		return XMLDom4jUtils.toXML(doc, "UTF-8");
	}

}

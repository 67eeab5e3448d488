/*
 * Answers a product price query for one content item with a QueryProductResp XML document.
 * getResponse reads ContentID and UserToken from the request XML and calls
 * EPGMobileController.queryProductPriceForCS. getXMLFomate then copies ResultCode, ResultDesc and
 * UserToken from the returned map. A ProductList element is always written, but it gets Product
 * children only when ResultCode is the string "0".
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.epg.bean.EPGMobileController;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.xml.XMLDom4jUtils;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.dom4j.Document;
import org.dom4j.Element;

public class ProductAuthServlet extends AbstractFMCServlet
{
  
    private static final long serialVersionUID = -7368011205754733193L;

    private String getXMLFomate(HashMap<String, ?> retMap)
    {
          
        String retString = "";
        // ResultCode is read as a String here, unlike the Integer RETCODE in the login reply, so
        // success is tested with "0".equals.
        String retCode = (String)retMap.get("ResultCode");

        try
        {
            Document doc = XMLDom4jUtils.createDocument();
            // 创建生成response消息
            Element responseEle = doc.addElement("QueryProductResp");
            // ResultCode
            XMLDom4jUtils.appendChild(responseEle, "ResultCode", retCode);
            // ResultDesc
            XMLDom4jUtils.appendChild(responseEle, "ResultDesc",
                    (String)retMap.get("ResultDesc"));
            // UserToken
            XMLDom4jUtils.appendChild(responseEle, "UserToken",
                    (String)retMap.get("UserToken"));
            // ProductList
            List tempList = (List)retMap.get("ProductList");
            
            Element contentListEle = XMLDom4jUtils.appendChild(responseEle,
                    "ProductList");
            // For any other code, such as "1", the reply still contains an empty ProductList
            // element.
            if ("0".equals(retCode))
            {
                XMLDom4jUtils.buildArrayList2Xml(tempList, contentListEle,
                        "Product");
            }
            
            retString = XMLDom4jUtils.toXML(doc, "UTF-8");
        }
        catch (Exception e)
        {
            // If building fails, the error is logged and the empty string set above is returned.
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }

        return retString;

    }
    
    @Override
    protected String getResponse(HttpServletRequest request, String parmstr)
            throws Exception
    {
        // 1.parmstr
        Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
        Element rootEle = doc.getRootElement();
        Element contentIdEle = XMLDom4jUtils.child(rootEle, "ContentID");
        Element userTokenEle = XMLDom4jUtils.child(rootEle, "UserToken");

        String contentId = XMLDom4jUtils.getContent(contentIdEle, false);
        String userToken = XMLDom4jUtils.getContent(userTokenEle, false);
        
        EPGMobileController controller = new EPGMobileController(request);
        // The arguments after the content id are fixed values (-1, 0, "1"), whatever the request
        // contains.
        HashMap retMap = controller.queryProductPriceForCS(userToken, contentId, -1, 0, "1");
        
        return getXMLFomate(retMap);

    }

}

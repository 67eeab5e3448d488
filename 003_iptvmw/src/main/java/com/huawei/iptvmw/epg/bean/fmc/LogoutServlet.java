/*
 * Logs out the user described by a UserProfile built from the request and replies with an empty
 * XML document. The logout adapter is not called when the profile has no user id or when its id
 * equals one fixed value.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.epg.adapter.acs.hwctc.util.UserLogoutUtil;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.xml.XMLDom4jUtils;

import javax.servlet.http.HttpServletRequest;

import org.dom4j.Document;

public class LogoutServlet extends AbstractFMCServlet
{
  
    private static final long serialVersionUID = 3361584839984334294L;

    @Override
    protected String getResponse(HttpServletRequest request,String parmstr) throws Exception
    {        
        //1. get request
         Document doc = XMLDom4jUtils.fromXML(parmstr, "UTF-8");
         UserProfile profile = new UserProfile(request);
         
         //2.INVOKE LOGOUT ADAPTER
         String userId = profile.getUserId();
         if(null != userId && !"18988888888".equals(userId))
         {
            UserLogoutUtil.getUserLogoutUtil().userLogout(profile);
         }
         // 3.get response
         doc = XMLDom4jUtils.createDocument();
         return XMLDom4jUtils.toXML(doc, "UTF-8");
    }
}

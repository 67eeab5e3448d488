/*
 * JSP tag that writes a script registering a set of key-to-URL pairs with the page's browser
 * object through ioctlWrite, followed by an information URL. The pairs come from an
 * OneKeySwitch.properties file in the directory of the session's FRONTPAGE template. Each value is
 * prefixed with the web address of that template directory. The finished script is cached in a
 * static table keyed by that address. Later requests for the same template print the cached text
 * without reading the file again.
 */
package com.huawei.iptvmw.epg.taglib;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.PropertyParam;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 一键切换Tag
 */
public class OneKeySwitchTag extends TagSupport
{
    
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 5096325017800423866L;
    
    /**
     * Generated script per template URL (the request's address up to "jsp/" and the template
     * directory), shared by all requests through it. Nothing here removes entries, so later edits
     * to OneKeySwitch.properties are not picked up by a cached template.
     */
    private static Hashtable templateOneKeySwitch = new Hashtable();
    
    /**
     * Directory on disk holding the JSP templates; it is built from the appserver.home system
     * property on the first cache miss and then kept for all later calls.
     */
    private static String localFilePath = "";
    
    @Override
    public int doStartTag()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [OneKeySwitchTag----doStartTag]");
        }
        
        try
        {
            final JspWriter out = pageContext.getOut();
            final HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            
            HttpSession session = request.getSession();
            // The session attribute must be present and must contain a '/', because the substring
            // calls below depend on it.
            String frontPage = (String) session.getAttribute("FRONTPAGE");
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("OneKeySwitchTag frontPage:\n" + frontPage);
            }
            
            // Example: "/tpl/a/index.jsp" gives "/tpl/a".
            String templateName = frontPage.substring(0,
                frontPage.lastIndexOf("/"));
            String separator = File.separator;
            
            // On a system whose file separator is a backslash, the template path is converted so
            // that it can be joined into a file-system path.
            if ("\\".equals(separator))
            {
                templateName = templateName.replaceAll("/", "\\\\");
            }
            
            String localPath = request.getRequestURL().toString();
            
            // Keeps the request URL up to and including "jsp/" and appends the template directory.
            // For example, a URL ending in /EPG/jsp/index.jsp with the frontPage
            // "/tpl/a/index.jsp" gives a prefix ending in "/EPG/jsp/" followed by "/tpl/a".
            localPath = localPath.substring(0,
                (localPath.indexOf("jsp") + 4))
                + frontPage.substring(0, frontPage.lastIndexOf('/'));
            
            // 判断是否已存放在内存，如果是，则直接取出
            Object tmpHtml = templateOneKeySwitch.get(localPath);
            String oneKeySwitchValue = (String) tmpHtml;
            
            // An empty cached string counts as a miss, so that template is rebuilt.
            if (null != oneKeySwitchValue && oneKeySwitchValue.length() > 0)
            {
                out.println(oneKeySwitchValue);
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("OneKeySwitchTag result:\n"
                        + oneKeySwitchValue);
                }
                return SKIP_BODY;
            }
            
            // 第一次进入页面获取文件的存放路径
            if ("".equals(localFilePath))
            {
                
                // Example: a home of /opt/srv/apphome/x is cut to /opt/srv/, and then
                // webapps/EPG/jsp is appended to it.
                String homePath = System.getProperty("appserver.home");
                homePath = homePath.substring(0, homePath.lastIndexOf("apphome"));
                
                String tempPath = frontPage.substring(0,
                    frontPage.lastIndexOf("/"));
                if ("\\".equals(separator))
                {
                    tempPath = tempPath.replaceAll("/", "\\\\");
                }
                StringBuffer resFilePath = new StringBuffer(homePath);
                resFilePath.append("webapps").append(separator);
                resFilePath.append("EPG").append(separator);
                resFilePath.append("jsp");
                localFilePath = resFilePath.toString();
            }
            
            StringBuffer propertyFilePath = new StringBuffer(256);
            propertyFilePath.append(localFilePath).append(separator);
            propertyFilePath.append(templateName).append(separator);
            
            String propertyFileName = propertyFilePath.toString()
                + "OneKeySwitch.properties";
            
            // The file must be read before getProperties looks it up by the full path built from
            // the same directory and name.
            PropertyParam.readPropertyFile(propertyFilePath.toString(),
                "OneKeySwitch.properties");
            
            HashMap properties = PropertyParam.getProperties(propertyFileName);
            
            StringBuffer strBuf = new StringBuffer(512);
            strBuf.append("<script>");
            strBuf.append(EPGConstants.LINE_SEPARATOR);
            
            // A missing or empty properties map still produces a script holding only the
            // information URL.
            if (properties != null && !properties.isEmpty())
            {
                
                Iterator it = properties.entrySet().iterator();
                String key = "";
                String value = "";
                
                while (it.hasNext())
                {
                    Map.Entry entry = (Map.Entry) it.next();
                    value = (String) entry.getValue();
                    key = (String) entry.getKey();
                    // Each property key becomes the ioctlWrite name. Its value is appended to
                    // localPath, so the values are paths relative to the template's web address.
                    strBuf.append("iPanel.ioctlWrite('" + key + "', '");
                    strBuf.append(localPath);
                    strBuf.append(value);
                    strBuf.append("');");
                    strBuf.append(EPGConstants.LINE_SEPARATOR);
                }
            }
            
            strBuf.append("iPanel.ioctlWrite('hw_op_informationurl', '");
            // 取得配置文件信息
            EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
            strBuf.append(epgParam.getInfoAddr());
            strBuf.append("');");
            strBuf.append(EPGConstants.LINE_SEPARATOR);
            strBuf.append("</script>");
            
            // The script is cached before it is printed, so a failure while printing still leaves
            // it stored for the next request.
            templateOneKeySwitch.put(localPath, strBuf.toString());
            
            out.println(strBuf.toString());
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("OneKeySwitchTag result:\n"
                    + strBuf.toString());
            }
            
        }
        catch (IOException e)
        {
            // Only an IOException is caught here; the tag logs it and still returns SKIP_BODY.
            EPGSysLogger.error("Error occurred in OneKeySwitchTag"
                + e.getMessage());
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [OneKeySwitchTag----doStartTag]");
        }
        
        return SKIP_BODY;
    }
    
}

/*
 * Answers a mobile login request with an XML LoginResp document. service reads the calling-line id
 * and User-Agent headers and passes them to EPGMobileController.login. It hands the returned map
 * to getXMLFomate, which turns the controller's RETCODE into a client result code and description
 * and copies the token, timestamp and upgrade domain values. The column list is written only for a
 * successful login. Any exception during the request is logged and, if nothing has been sent yet,
 * answered with HTTP 500.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.epg.bean.EPGMobileController;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.xml.XMLDom4jUtils;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.Document;
import org.dom4j.Element;

public class LoginServlet extends HttpServlet
{

    private static final long serialVersionUID = 1L;

    /**
     * CONSTRUCT FUNCTION
     */
    public LoginServlet()
    {
        super();
    }

    /**
     * 处理请求
     * 
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @throws ServletException
     * @throws IOException
     */
    public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        try
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Enter Servlet [LoginServlet]");
            }
            
            // The content type and its charset are set before getWriter is called, so the writer
            // encodes the XML as UTF-8.
            response.setContentType("text/xml;charset=utf-8");
            
            String callId = request.getHeader("x-up-calling-line-id");
            String userAgent = request.getHeader("User-Agent");
            
            //调用controller层，返回获得的xml文本
            EPGMobileController controller = new EPGMobileController(request);         
            HashMap<String, ?> retMap = controller.login(callId, userAgent, false);
            
            String resultXML = getXMLFomate(retMap);
            PrintWriter write = response.getWriter();
            write.println(resultXML);
            write.flush();
            // Closing the writer commits the response, so a later exception can no longer be
            // turned into an error status.
            write.close();
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Servlet [LoginServlet] : " + resultXML);
            }
        }
        catch (Exception e)
        {
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
            // sendError on a committed response throws IllegalStateException, so it is only tried
            // while nothing has been written.
            if (!response.isCommitted())
            {
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
        }
    }
    
    /**
     * get XML fomat for Response
     * 
     * @param retMap
     * @return
     */
    @SuppressWarnings("unchecked")
    private String getXMLFomate(HashMap<String, ?> retMap) 
    {
        // The unboxing happens outside the try below. A missing RETCODE throws
        // NullPointerException, which reaches the catch in service and yields HTTP 500.
        int retCode = (Integer)retMap.get("RETCODE");
        String  retString = "Login Success" ;
        try
        {
            Document doc = XMLDom4jUtils.createDocument();
            // 创建生成response消息
            Element responseEle = doc.addElement("LoginResp");
       
            // A zero code passes through with "Login Success", and any nonzero code is replaced.
            // For example, RETCODE 67174404 becomes ResultCode 1053 with the user-doesn't-exist
            // text, while 5 falls to the default and becomes 9999 "Authentication Fail".
            if(retCode != 0 ) {
                switch(retCode) 
                { 
                   case 33620481: 
                       retCode = Integer.parseInt("1053");
                       retString = "User doesn't exist ,please add user account with browser!";
                       break; 
                   case 67174404: 
                       retCode = Integer.parseInt("1053");
                       retString = "User doesn't exist ,please add user account with browser!";
                       break;
                   default: 
                       retCode = Integer.parseInt("9999");
                       retString =  "Authentication Fail";
                }
            }
            XMLDom4jUtils.appendChild(responseEle, "ResultCode", retCode);
            XMLDom4jUtils.appendChild(responseEle, "ResultDesc", retString);           
            XMLDom4jUtils.appendChild(responseEle, "UserToken", (String)retMap.get("UserToken"));
            XMLDom4jUtils.appendChild(responseEle, "TimeStamp", (String)retMap.get("TimeStamp"));
            XMLDom4jUtils.appendChild(responseEle, "UpgradeDomain",(String)retMap.get("UpgradeDomain"));
            // Every nonzero code was mapped to 1053 or 9999, so this test is true only when the
            // controller reported 0. Then a ColumnList of 3 entries gives ColumnCount "3" and
            // three Column children.
            if(0 == retCode) 
            {
                List tempList = (List)retMap.get("ColumnList");
                XMLDom4jUtils.appendChild(responseEle, "ColumnCount", String.valueOf(tempList.size()));
                Element categoryListEle = XMLDom4jUtils.appendChild(responseEle, "ColumnList");
                XMLDom4jUtils.buildArrayList2Xml(tempList,categoryListEle ,"Column");
            }
            retString = XMLDom4jUtils.toXML(doc,"UTF-8");
        }
        catch(Exception e)
        {
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }
        return retString;   
    }

}

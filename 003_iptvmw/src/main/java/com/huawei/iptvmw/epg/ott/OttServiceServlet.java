/*
 * Single servlet that routes OTT requests by one URL path segment to the OttMutualExcute bean with
 * that name, lets it parse the request and run, and writes its JSON result back as UTF-8
 * text/html. An unknown name gets a JSON body with empty data and code E000002 instead of an error
 * status. After any handler other than UserLoginService runs, the request's existing session goes
 * to OTTClearSessionThread, so only login requests leave their session alive.
 */
package com.huawei.iptvmw.epg.ott;

import com.huawei.iptvmw.epg.ott.bean.UserLoginService;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.CommonUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

public class OttServiceServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;

    private static final String CHARACTER_TYPE = "utf-8";

    private static final String CONTENT_TYPE = "text/html;charset=" + CHARACTER_TYPE;

    public void service(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException
    {
        // Set before anything reads the request, otherwise parameters could be decoded with the
        // container's default charset.
        request.setCharacterEncoding(CHARACTER_TYPE);
        response.setCharacterEncoding(CHARACTER_TYPE);
        response.setContentType(CONTENT_TYPE);
        PrintWriter write = null;
        try
        {
            Object result = getResponse(request);
            // A non-JSONObject result, or any other exception, is logged. The client then
            // gets an error status with an empty body.
            JSONObject json = (JSONObject)result;
            write = response.getWriter();
            // 此方法会生成json字符串，并返回给浏览器
            write.println(json);
        }
        catch (Exception e)
        {
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
        finally
        {
            CommonUtils.closeQuietly(write);
        }
    }
    
    private Object getResponse(HttpServletRequest request) throws Exception
    {
    
        // 获取请求的url地址
        String url = request.getRequestURI();
        // For a URI such as /epg/ott/login/x, split gives ["", "epg", "ott", "login", "x"], so
        // index 3 is login; a URI with fewer segments makes that index throw, and service answers
        // 500.
        String[] urlList = url.split("/");
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("OttServiceServlet getResponse URL= ");
            sb.append(url);
            EPGSysLogger.debug(sb.toString());
        }
    
        // 获取业务类型
        String serType = urlList[3];
    
        JSONObject jsonObj = new JSONObject();
        OttMutualExcute mutualExcute = OttBeanPost.getInstance().getObject(serType);
        if (null == mutualExcute)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The kind of address is error");
            }
            // Unknown handler names return this JSON with normal status, so clients read the code
            // rather than the HTTP status.
            jsonObj.put("data", "");
    
            jsonObj.put("code", "E000002");
    
            return jsonObj;
        }
    
        HashMap queryMap = mutualExcute.buildQueryMap(request);
    
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("OttServiceServlet getResponse queryParm= ");
            sb.append(queryMap);
            EPGSysLogger.debug(sb.toString());
        }
    
        // The handler runs before its session is queued, so it still sees a live session.
        Object resultJSON = mutualExcute.excute(queryMap);
        
        // 非登录请求处理完成后，交给清理线程使会话失效
        if(!(mutualExcute instanceof UserLoginService))
        {
            // getSession(false) does not create a session; when none exists it yields null and
            // addSession ignores it.
            OTTClearSessionThread.getInstance().addSession(request.getSession(false));
        }
    
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("OttServiceServlet getResponse resultCode = ");
            // Assumes the handler returned a JSONObject, the same type service casts the result
            // to.
            sb.append(((JSONObject)resultJSON).get("code"));
            EPGSysLogger.debug(sb.toString());
        }
        return resultJSON;
    }

}

/*
 * Base servlet for the OAuth2 endpoints. init takes the Spring WebApplicationContext from the
 * servlet context and builds a map from response-handling type strings to ResponseHandler beans;
 * subclasses reach both through getContext and getRespHandlers. Its own service only logs and
 * destroys any existing HTTP session. destroyOldSession invalidates the current session if one
 * exists and always replies with an empty JSON object: status 200 when invalidation succeeded, 400
 * otherwise.
 */
package com.huawei.iptvmw.epg.oauth2.servlet;

import com.huawei.iptvmw.epg.oauth2.service.handler.ResponseHandler;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.json.JSONObject;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * OAuth2 Servlet基类，提供响应处理器查找，默认销毁老会话
 *
 */
public class Oauth2Servlet extends HttpServlet
{

    private static final long serialVersionUID = -8172822048890918685L;

    private WebApplicationContext context;

    /**
     * Keys are the strings an AccessTokenResult reports from getRespHandleType.
     */
    private Map<String, ResponseHandler> handlerMapping = new ConcurrentHashMap<String, ResponseHandler>();

    public void init()
            throws ServletException
    {
        // Subclass init methods call super.init first, so this context is set before they build
        // their own maps from it.
        context = WebApplicationContextUtils.getWebApplicationContext(this.getServletContext());
        this.handlerMapping = AccessTokenUtil.mappingBuild(context, ResponseHandler.class);
    }

    protected void service(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException ,IOException
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func[service] to process request.");
        }
        
        //destory老会话
        destroyOldSession(req, resp);
    }
    
    protected WebApplicationContext getContext()
    {
        return context;
    }
    
    /**
     * This is a plain map lookup, so a type with no registered handler yields null.
     */
    protected ResponseHandler getRespHandlers(String redirectType)
    {
        return handlerMapping.get(redirectType);
    }
    
    /**********************************************************
     * 
     * destroy老会话
     *
     ***********************************************************/
    public static void destroyOldSession(HttpServletRequest req, HttpServletResponse response)
        throws ServletException, IOException
    {
        // This is the status when there is no session or invalidate throws; only a successful
        // invalidate changes it to 200.
        int status = HttpServletResponse.SC_BAD_REQUEST;
        HttpSession session = null;
        // Passing false stops the lookup from creating a new session just to destroy it.
        session = req.getSession(false);
        if (null != session)
        {
            try
            {
                if(EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("destroying old session id="+session.getId());
                }
                session.invalidate();
                status = HttpServletResponse.SC_OK;
            } catch (Exception ex)
            {
                EPGSysLogger.error(EPGUtil.getStackTrace(ex));
            }
        }
        // An empty JSONObject serializes to {}, two ASCII characters, so the character count given
        // to setContentLength equals the byte length.
        final JSONObject json = new JSONObject();
        String content = json.toString();
        response.setStatus(status);
        response.setContentType("application/json");
        response.setContentLength(content.length());
        response.getWriter().append(content);
        response.getWriter().flush();
    }

}

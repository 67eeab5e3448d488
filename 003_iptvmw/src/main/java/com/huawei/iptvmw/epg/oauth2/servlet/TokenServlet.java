/*
 * Handles a token request. AccessTokenUtil.doCheckTokenReq validates it, the grant_type parameter
 * becomes an AccessTokenType, and the AccessTokenService registered for that type produces the
 * AccessTokenResult. On both the failure and the success path, the result's response-handling type
 * selects the ResponseHandler that writes the reply. The service map is built in init from the
 * Spring context that super.init sets.
 */
package com.huawei.iptvmw.epg.oauth2.servlet;

import com.huawei.iptvmw.epg.oauth2.service.AccessTokenService;
import com.huawei.iptvmw.epg.oauth2.service.handler.ResponseHandler;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenResult;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenType;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenUtil;
import com.huawei.iptvmw.epg.oauth2.util.RespHandleTypes;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 处理各类获取Token请求的Servlet（按grant_type分发）
 *
 */
public class TokenServlet extends Oauth2Servlet
{
    private static final long serialVersionUID = 4955320539093619225L;

    /**
     * Keyed by AccessTokenType. init replaces this map with the one mappingBuild builds for
     * AccessTokenService.
     */
    private Map<AccessTokenType, AccessTokenService> accTokenProcMapping = new ConcurrentHashMap<AccessTokenType, AccessTokenService>();
    
    @Override
    public void init()
            throws ServletException
    {
        super.init();
        this.accTokenProcMapping = AccessTokenUtil.mappingBuild(this.getContext(),AccessTokenService.class);
    }

    /**
     * Does not call super.service, so the current session is left intact.
     */
    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException ,IOException
    {

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func[service] to process request.");
        }
        
        AccessTokenResult ret = new AccessTokenResult(true, RespHandleTypes.WRITER_FLUSH);
        
        //  执行处理结果，并根据处理结果重定向
        ResponseHandler respHandler = null;
        // 校验参数
        ret = AccessTokenUtil.doCheckTokenReq(req);

        // On a failed check, the handler named by the result answers, and the method returns
        // before grant_type is used.
        if (!ret.isSuccessOrFail())
        {
             respHandler = this.getRespHandlers(ret.getRespHandleType());
             respHandler.responseHandle(req, resp, ret);
             return;
        }
        
        String  grantType = req.getParameter("grant_type");
        // For example, "authorization_code" maps to AuthorizeCode, "refresh_token" to RefreshToken
        // and "encryption" to DirectGrant.
        AccessTokenService processor = this.accTokenProcMapping.get(AccessTokenType.create(grantType));
        ret = processor.getAccessToken(req);
         //  执行处理结果，并根据处理结果重定向
        respHandler = this.getRespHandlers(ret.getRespHandleType());
        respHandler.responseHandle(req, resp, ret);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func[service].");
        }     
    }
}

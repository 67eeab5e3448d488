/*
 * Handles an authorization request. AccessTokenUtil.doCheckAuthReq validates it, the response_type
 * parameter is turned into an AccessTokenType, and the GenVoucherService registered for that type
 * generates the voucher result. On both paths, the result's response-handling type picks a
 * ResponseHandler from the base class, and that handler writes the reply.
 */
package com.huawei.iptvmw.epg.oauth2.servlet;

import com.huawei.iptvmw.epg.oauth2.service.GenVoucherService;
import com.huawei.iptvmw.epg.oauth2.service.handler.ResponseHandler;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenResult;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenType;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 授权Servlet，根据response_type生成授权凭证（如授权码）
 *
 */
public class AuthorizeServlet extends Oauth2Servlet
{
 
    private static final long serialVersionUID = -5035029797328985841L;

    /**
     * Keyed by AccessTokenType. init replaces this empty map with the one mappingBuild builds for
     * GenVoucherService.
     */
    private Map<AccessTokenType, GenVoucherService> vouProcMapping = new ConcurrentHashMap<AccessTokenType, GenVoucherService>();

    @Override
    public void init()
            throws ServletException
    {
        // Must run first: it sets the Spring context that getContext returns on the next line.
        super.init();
        vouProcMapping = AccessTokenUtil.mappingBuild(getContext(), GenVoucherService.class);
    }
    
    /**
     * Does not call super.service, so no old session is destroyed here.
     */
    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException ,IOException
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func[service] to process request.");
        }
        
        //  执行处理结果，并根据处理结果重定向
        ResponseHandler respHandler = null;
        
        // 校验参数
        AccessTokenResult accTokenRet = AccessTokenUtil.doCheckAuthReq(req);

        // A failed check is answered by the handler its result names, and the method returns
        // before response_type is read.
        if (!accTokenRet.isSuccessOrFail())
        {
            respHandler = this.getRespHandlers(accTokenRet.getRespHandleType());
            respHandler.responseHandle(req, resp, accTokenRet);
            return;
        }
        String respType = req.getParameter("response_type");
        // The parameter is trimmed, so for example "code" gives AuthorizeCode and "token" gives
        // SmsVerifyCode.
        GenVoucherService  processor = this.vouProcMapping.get(AccessTokenType.create(respType));
        accTokenRet = processor.genVoucher(req);
         //  执行处理结果，并根据处理结果重定向
        respHandler = this.getRespHandlers(accTokenRet.getRespHandleType());
        respHandler.responseHandle(req, resp, accTokenRet);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func[service].");
        }
    }
    
}

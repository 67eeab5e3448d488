/*
 * Answers the "gen_authenticator" response type by writing the result's voucher into a JSON body
 * of the form {"EncryToken": ...} instead of redirecting. getType supplies the key this handler
 * reports through TypeConfig, and responseHandle builds, sizes and flushes the body in one pass.
 */
package com.huawei.iptvmw.epg.oauth2.service.handler;

import com.huawei.iptvmw.epg.oauth2.util.AccessTokenResult;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

/**
 * <p>
 * 返回Authenticator的类，本质上是返回加密后的token，返回格式为json
 * </p>
 */
public class AuthenticatorRespRedirectHandler implements ResponseHandler
{

    /**
     * {@inheritDoc}
     */
    @Override
    public String getType()
    {
        return "gen_authenticator";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void responseHandle(HttpServletRequest req, HttpServletResponse resp, AccessTokenResult checkRet)
            throws IOException
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func[responseHandle] to process Authenticator repsonse with AccessTokenResult : " + checkRet);
        }
        String enctyToken = checkRet.getVoucher();
        JSONObject json = new JSONObject();
        json.put("EncryToken", enctyToken);
        String content = json.toString();

        // Content type and length are set before the writer is used, because headers can no longer
        // change once the flushed body has committed the response; the length is the char count of
        // the JSON string.
        resp.setContentType("application/json");
        resp.setContentLength(content.length());
        resp.getWriter().append(content);
        resp.getWriter().flush();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func[Authenticator.responseHandle] Authenticator repsonse with json content : " + content);
        }
    }

}

/*
 * Answers token requests with a JSON body instead of a redirect. On failure it writes error and
 * error_description with status 400. On success it writes certificate when a voucher exists,
 * access_token, expires_in from getTokenExpireTime, and refresh_token, with status 200.
 * platform_type is added for grant types other than authorization_code and refresh_token, and TVMS
 * heartbeat settings for the encryption grant. getType returns "writer_flush".
 */
package com.huawei.iptvmw.epg.oauth2.service.handler;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenResult;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

/**
 * <p>
 * 直接返回json格式的代码
 * </p>
 */
public class TokenRespWriterHandler implements ResponseHandler
{
    /**
     * The default lifetime is DATE * HOUR = 86400 s, and HOUR also turns the hour-based expiry
     * from EPGParam into seconds.
     */
    private static final int DATE = 24;

    private static final int HOUR = 3600;

    @Override
    public String getType()
    {
        return "writer_flush";
    }

    @Override
    public void responseHandle(HttpServletRequest req, HttpServletResponse resp, AccessTokenResult checkRet)
            throws IOException
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Enter Func[responseHandle] to process Token repsonse with AccessTokenResult : " + checkRet);
        }
        JSONObject json = new JSONObject();
        // isSuccessOrFail is true on success, so this branch builds the error body.
        if (!checkRet.isSuccessOrFail())
        {
            json.put("error", checkRet.getErrorCode());
            json.put("error_description", checkRet.getMsg());
            resp.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            // 400 格式错误，服务器不理解请求的语法
        }
        else
        {
            // 有凭证时才带上certificate
            String certificaion = checkRet.getVoucher();
            if (null != certificaion)
            {
                json.put("certificate", certificaion);

            }
            // tokens[0] is the access token and tokens[1] the refresh token.
            String[] tokens = checkRet.getTokens();
            json.put("access_token", tokens[0]);
            // 设置token过期时间
            int expiresTime = getTokenExpireTime(tokens[0]);
            json.put("expires_in", expiresTime);
            json.put("refresh_token", tokens[1]);
            String grantType = req.getParameter("grant_type");
            // platform_type is added for every grant type except the two named here, and also when
            // grant_type is null.
            if ((!"authorization_code".equals(grantType)) && !("refresh_token".equals(grantType)))
            {
                // 授权码和刷新方式不返回platform_type
                json.put("platform_type", checkRet.getPlatform_type());
            }
            if ("encryption".equals(grantType))
            {
                // encryption方式额外返回TVMS心跳参数
                EPGParam epgparam = CommonUtil.getDataSource().getEpgParam();
                // Without an EPGParam the heartbeat values stay at a null URL and an interval of
                // 0.
                String tvmsHeartbitUrl = null;
                int tvmsHeartbitInterval = 0;
                if (null != epgparam)
                {
                    tvmsHeartbitUrl = epgparam.getTvmsHeartbitUrl();
                    tvmsHeartbitInterval = epgparam.getTvmsHeartbitInterval();
                }
                json.put("TVMSHeartbitUrl", tvmsHeartbitUrl);
                json.put("TVMSHeartbitInterval", tvmsHeartbitInterval);
            }
            resp.setStatus(HttpServletResponse.SC_OK);
        }
        String content = json.toString();

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "Exit Func[responseHandle] Token repsonse with json content : " + content);
        }
        // Type and length are set before writing, and the flush commits the response; the length
        // is the char count of the JSON string.
        resp.setContentType("application/json");
        resp.setContentLength(content.length());
        resp.getWriter().append(content);
        resp.getWriter().flush();
    }

    /**
     * @param accessToken accessToken
     * @return 返回过期时长(s)
     */
    private int getTokenExpireTime(String accessToken)
    {
        // Expiry starts from AccessTokenRefreshBreak (default 86400 s). If the token generate way
        // is 1, it is replaced by EPGParam's token expire time in hours times 3600, e.g. 2 gives
        // 7200. Otherwise the profile bound to this access token is looked up, and the expiry is
        // cut to 3600 s for business pass.
        int expireTime = EPGConfig.getInstance().getInt("AccessTokenRefreshBreak",
                HOUR * DATE);
        SystemParam sysParm = CommonUtil.getDataSource().getSystemParam();
        if (1 == sysParm.getTokenGenerateWay())
        {
            EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
            expireTime = epgParam.getTokenExpireTime() * HOUR;
        }
        else
        {
            UserProfile userInfo = TokenGenerator.getInstance().getUserProfile(accessToken);

            if (EPGControlParam.isBusinessPass(userInfo.getItvLoginOccasion(), userInfo.getLoginOccasion()))
            {
                // 业务通行时过期时间为1小时
                expireTime = HOUR;
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("TokenExpireTime = " + expireTime);
        }
        return expireTime;
    }
}

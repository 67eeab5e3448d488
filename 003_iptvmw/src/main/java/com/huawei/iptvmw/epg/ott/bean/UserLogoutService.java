/*
 * Logs out an OTT user by destroying the token sent in the Itv-userToken header. buildQueryMap
 * reads only that header, excute copies it out of the map, and userLogout validates it with
 * OttTokenManager, looks up the user id, and destroys the token. Every outcome returns the same
 * data shape built by buildLogoutResultJson, with logoutFlag "1" only when destruction succeeds.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.OttTokenManager;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

/**
 * 用户登出service类
 * 
 * 
 */
public class UserLogoutService implements OttMutualExcute
{

    @Override
    public JSONObject excute(HashMap queryMap)
    {
        // 取得查询参数
        String userToken = "";

        // A missing token leaves userToken as "", which userLogout rejects with E000028.
        if (null != queryMap && queryMap.size() != 0)
        {
            // token
            if (null != queryMap.get("Itv-userToken"))
            {
                userToken = queryMap.get("Itv-userToken").toString();
            }
        }

        // 构造josn对象用于返回
        JSONObject resultJSON = new JSONObject();

        // 执行登出
        resultJSON = userLogout(userToken);
        return resultJSON;
    }

    /**
     * 执行登出
     * 
     * @param userToken
     * @return
     */
    private JSONObject userLogout(String userToken)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[UserLoginService]Enter userLogout");
        }
        // 初始化变量
        String userName = "";
        String token = "";
        String logoutFlag = "0";
        String userType = "0";
        String code = "N000000";

        // 判断token是否为空
        if (StringUtils.isEmpty(userToken))
        {
            EPGSysLogger.error("[UserLoginService]Exit userLogout,user logout faild,token is empty!");
            code = "E000028";
            return buildLogoutResultJson(userName, token, logoutFlag, userType, code);
        }
        // From this point the response echoes the submitted token, whatever the outcome.
        token = userToken;
        // Itv-userToken不为空，校验token是否合法
        if (OttTokenManager.getInstance().checkToken(token))
        {
            // The user id is read before the token is destroyed because the lookup needs a live
            // token.
            try
            {
                // token合法，则获取用户名并销毁用户token
                userName = OttTokenManager.getInstance().getUserIdByToken(token);
                // Any Throwable from the lookup or destruction is caught, so logout always returns
                // a JSON result instead of propagating an error.
                OttTokenManager.getInstance().destroyToken(token);
                logoutFlag = "1";
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("[UserLoginService]Exit userLogout,userid:" + userName);
                }
            }
            catch (Throwable e)
            {
                // 销毁用户token失败，则用户登出失败
                userName = "";
                // On failure the name is cleared and the flag reset, so the response holds no
                // partial success.
                logoutFlag = "0";
                code = "E000031";
                EPGSysLogger.error("[UserLoginService]Exit userLogout,user logout faild,token destroy faild!");
            }
        }
        else
        {
            // token不合法，用户登出失败
            EPGSysLogger.error("[UserLoginService]Exit userLogout,user logout faild,token is invalidate!");
            // A token that checkToken rejects returns E000029 with logoutFlag "0" and an empty
            // user name.
            code = "E000029";
        }

        return buildLogoutResultJson(userName, token, logoutFlag, userType, code);
    }

    /**
     * 构造登出返回结果
     * 
     * @param userName
     * @param userToken
     * @param logoutFlag
     * @param userType
     * @param code
     * @return
     */
    private JSONObject buildLogoutResultJson(String userName, String userToken, String logoutFlag, String userType,
            String code)
    {
        JSONObject json = new JSONObject();

        JSONObject data = new JSONObject();
        data.put("userName", userName);
        data.put("userToken", userToken);
        // The logout flag is stored under the key "标志位" rather than an English key; clients must
        // read that exact key.
        data.put("标志位", logoutFlag);
        data.put("userType", userType);
        json.put("data", data);
        json.put("code", code);
        return json;
    }

    @Override
    public HashMap buildQueryMap(HttpServletRequest request)
    {

        // 取得查询条件
        HashMap queryMap = new HashMap();

        // Only the token header is read; a missing header puts null in the map, which excute
        // treats as empty.
        String token = request.getHeader("Itv-userToken");

        queryMap.put("Itv-userToken", token);

        return queryMap;
    }

}

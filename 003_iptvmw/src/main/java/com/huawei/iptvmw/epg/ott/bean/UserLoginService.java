/*
 * Logs an OTT user in by name, password and API key, and returns a session token on success.
 * buildQueryMap collects the credentials from request headers, the API key from the fourth path
 * segment, and the request itself. excute copies them into strings and calls userLogin, which
 * checks the inputs, authenticates through ServiceHelpHWCTC.ottLogin, and asks OttTokenManager for
 * a token. Every outcome is returned through buildLoginResultJson in one response shape.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.OttTokenManager;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

/**
 * 用户登录service
 * 
 */
public class UserLoginService implements OttMutualExcute
{

    /**
     * A fixed value set as the STB MAC on the UserProfile built for each login.
     */
    private static final String MAC_ADDRESS = "1234567890abcdefghijklmnopqrstuv";

    /**
     * The RETCODE that ottLogin must return for authentication to count as successful.
     */
    private static final String AUTHNTICATE_SUCCESS = "0";

    @Override
    public JSONObject excute(HashMap queryMap)
    {
        // 取得查询参数
        String userName = "";
        String userPwd = "";
        String userType = "";
        String userToken = "";
        HttpServletRequest request = null;
        String apiKey = "";

        // A missing key leaves its default "" (or null for the request), and an empty name or
        // password is rejected in userLogin.
        if (null != queryMap && queryMap.size() != 0)
        {

            // 用户名
            if (null != queryMap.get("Itv-userName"))
            {
                userName = queryMap.get("Itv-userName").toString();
            }

            // 密码
            if (null != queryMap.get("Itv-passWord"))
            {
                userPwd = queryMap.get("Itv-passWord").toString();
            }

            // 用户类型
            if (null != queryMap.get("Itv-userType"))
            {
                userType = queryMap.get("Itv-userType").toString();
            }

            // 用户token
            if (null != queryMap.get("Itv-userToken"))
            {
                userToken = queryMap.get("Itv-userToken").toString();
            }

            // request
            if (null != queryMap.get("request"))
            {
                // The request object travels through the map because authentication and token
                // generation both need it.
                request = (HttpServletRequest) queryMap.get("request");
            }

            // apiKey
            if (null != queryMap.get("apiKey"))
            {
                apiKey = queryMap.get("apiKey").toString();
            }
        }

        // 构造josn对象用于返回
        JSONObject resultJSON = new JSONObject();

        // 用户登录
        resultJSON = userLogin(userName, userPwd, userType, userToken, request, apiKey);
        return resultJSON;
    }

    /**
     * 用户登录
     * 
     * @param userName
     * @param userPwd
     * @param userType
     * @param userToken
     * @return
     */
    private JSONObject userLogin(String userName, String userPwd, String userType, String userToken,
            HttpServletRequest request, String apiKey)
    {
        if (EPGSysLogger.isDebug())
        {
            // The password and token arguments are masked as "******" so credentials never reach
            // the debug log.
            EPGSysLogger.debug(String.format("[UserLoginService]Enter userLogin(%s,%s,%s,%s,%s)", userName, "******",
                    userType, "******", apiKey));
        }
        // 判断用户名是否为空
        if (StringUtils.isEmpty(userName))
        {
            // An empty user name or password returns E000002 with loginFlag "0" and the current
            // time as expireTime.
            EPGSysLogger.error("ott user login failed! username can not be empty!");
            return buildLoginResultJson("", "", "0", DateHelper.getCurrentDate("yyyyMMddHHmmss"), "0", "E000002");

        }
        // 判断用户密码是否为空
        if (StringUtils.isEmpty(userPwd))
        {
            EPGSysLogger.error("ott user login failed! user password can not be null!");
            return buildLoginResultJson("", "", "0", DateHelper.getCurrentDate("yyyyMMddHHmmss"), "0", "E000002");
        }
        // 判断用户类型 默认为0
        if (StringUtils.isEmpty(userType))
        {
            // userType defaults to "0", and the response always reports "0".
            userType = "0";
        }

        // 调用平台接口鉴权

        ServiceHelpHWCTC sh = new ServiceHelpHWCTC(request);

        // The profile is built from the request and given the fixed MAC; it is not used after that
        // in this method.
        UserProfile userInfo = new UserProfile(request);
        userInfo.setSTBMAC(MAC_ADDRESS);

        Date now = new Date();
        // The login time is captured before authentication, so both token generation and the
        // expiry date count from that time.
        Map result = sh.ottLogin(userName, userPwd, apiKey);
        // String.valueOf turns a missing RETCODE into "null", which is not "0", so a missing code
        // counts as an authentication failure.
        String retCode = String.valueOf(result.get("RETCODE"));
        boolean authenticateResult = AUTHNTICATE_SUCCESS.equals(retCode);

        if (authenticateResult)
        {
            // 鉴权成功生成用户token,并设置token过期时间 返回结果
            // token由用户名+时间+sessionId生成
            String token =
                    OttTokenManager.getInstance().genToken(userName, now.getTime(), request.getSession().getId());

            // An empty token from genToken is treated as a login failure with E000034, the same
            // code as a failed authentication.
            if (StringUtils.isNotEmpty(token))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("[UserLoginService]Exit userLogin,login success");
                }
                // token过期时间设置为7天
                Date expireTime = DateHelper.offsetDay(now, 7);
                // On success loginFlag is "1" and expireTime is seven days after login, formatted
                // yyyyMMddHHmmss.
                return buildLoginResultJson(userName, token, "1",
                        DateHelper.date2String(expireTime, "yyyyMMddHHmmss"), "0", "N000000");
            }
            else
            {
                // token生成失败
                EPGSysLogger.error("[UserLoginService]Exit userLogin, token generate faild!");
                return buildLoginResultJson(userName, "", "0", DateHelper.getCurrentDate("yyyyMMddHHmmss"), "0",
                        "E000034");

            }
        }
        else
        {
            // 用户鉴权失败
            EPGSysLogger.error("[UserLoginService]Exit userLogin, user authenticate faild!");
            // A failed authentication still returns the submitted user name, with an empty token
            // and E000034.
            return buildLoginResultJson(userName, "", "0", DateHelper.getCurrentDate("yyyyMMddHHmmss"), "0",
                    "E000034");
        }

    }

    /**
     * 构造结果JSON
     * 
     * @param userName
     * @param userToken
     * @param loginFlag
     * @param expireTime
     * @param userType
     * @param code
     * @return
     */
    private JSONObject buildLoginResultJson(String userName, String userToken, String loginFlag, String expireTime,
            String userType, String code)
    {
        // All fields are nested under "data"; the top level holds only "data" and "code".
        JSONObject json = new JSONObject();

        JSONObject data = new JSONObject();
        data.put("userName", userName);
        data.put("userToken", userToken);
        data.put("loginFlag", loginFlag);
        data.put("expireTime", expireTime);
        data.put("userType", userType);
        json.put("data", data);
        json.put("code", code);
        if (EPGSysLogger.isDebug())
        {
            // 日志中不输出token
            EPGSysLogger.debug("[UserLoginService]login result, userName:" + userName + ", loginFlag:" + loginFlag
                    + ", code:" + code);
        }
        return json;
    }

    @Override
    public HashMap buildQueryMap(HttpServletRequest request)
    {

        // 根据不同service重写这段代码，取得对应的所有参数
        String url = request.getRequestURI();
        String[] urlList = url.split("/");

        String userName = request.getHeader("Itv-userName");
        String pwd = request.getHeader("Itv-passWord");
        String userType = request.getHeader("Itv-userType");
        String token = request.getHeader("Itv-userToken");
        // apiKey is the fourth path segment (index 0 is the empty string before the leading
        // slash); a shorter path throws ArrayIndexOutOfBoundsException.
        String apiKey = urlList[4];

        // 取得查询条件
        HashMap queryMap = new HashMap();
        queryMap.put("Itv-userName", userName);
        queryMap.put("Itv-passWord", pwd);
        queryMap.put("Itv-userType", userType);
        queryMap.put("Itv-userToken", token);
        // The request itself is placed in the map so excute can pass it on to userLogin.
        queryMap.put("request", request);
        queryMap.put("apiKey", apiKey);

        return queryMap;
    }

}

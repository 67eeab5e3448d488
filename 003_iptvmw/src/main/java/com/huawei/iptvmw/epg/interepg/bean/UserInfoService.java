/*
 * Updates or creates the caller's itv account nickname and head picture from request parameters,
 * and returns an integer status instead of an Atom entry. excute reads and URL-decodes OAuthid,
 * nickname and headpic, and rejects a missing nickname with 400. updateUserInfo then resolves the
 * profile from the OAuth id through TokenGenerator, checks the refuse state, and either updates an
 * existing account or creates one. A zero service result maps to 201 and any other result to 500.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.service.ItvAccountService;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UserInfoService implements MutualExcute {
    @SuppressWarnings("rawtypes")
    @Override
    public Object excute(String id, String method, HashMap queryMap, String url) {
        // Empty-string defaults keep absent keys from becoming null. A missing OAuthid is still
        // passed on to the profile lookup as "".
        String nickName = "";
        String headPic = "";
        String oauthid = "";
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[UserInfoService]Enter excute id=" + id);
            sb.append(";queryMap=" + queryMap);
            sb.append(";method=" + method);
            EPGSysLogger.debug(sb.toString());
        }
        // Keys are matched exactly as "OAuthid", "nickname" and "headpic"; values are taken
        // through toString.
        if (null != queryMap && queryMap.size() != 0) {
            if (null != queryMap.get("OAuthid")) {
                oauthid = queryMap.get("OAuthid").toString();
            }
            if (null != queryMap.get("nickname")) {
                nickName = queryMap.get("nickname").toString();
            }
            if (null != queryMap.get("headpic")) {
                headPic = queryMap.get("headpic").toString();
            }
        }
        // Only the nickname is required; an empty headpic passes through and is stored as "".
        if (StringUtil.isNullEmpty(nickName)) {
            EPGSysLogger.error("Exit UserInfoService.excute : nickname is null!");
            return 400;
        }
        try {
            // Decoding happens after the emptiness check. For example, "Tom%20Lee" and "Tom+Lee"
            // both become "Tom Lee".
            nickName = URLDecoder.decode(nickName, "UTF-8");
            headPic = URLDecoder.decode(headPic, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("nickname or headpic decode is error");
            }
            return 500;
        }
        return updateUserInfo(oauthid, nickName, headPic);
    }

    private int updateUserInfo(String oauthid, String nickName, String headPic) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("[UserInfoService]Enter updateUserInfo");
            sb.append(" oauthid = ");
            sb.append(oauthid);
            sb.append(" nickName = ");
            sb.append(nickName);
            sb.append(" headpic = ");
            sb.append(headPic);
            EPGSysLogger.debug(sb.toString());
        }
        UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
        // A refused state returns 201 without touching the account, the same code a successful
        // update returns.
        if (EPGControlParam.isRefuseState(userProfile.getLoginOccasion(), userProfile.getACSIP(),
                userProfile.getACSPort()))
            return 201;
        String userId = userProfile.getUserId();
        ItvAccountService itvService = new ItvAccountService(userProfile);
        Map<String, String> resultMap = itvService.queryItvAccountByUserId(userId);
        int result = 0;
        // The presence of USERID in the query result chooses update or create. On update,
        // ADDEDCONFIRM is reused from the stored record and parsed with Integer.parseInt, which
        // throws NumberFormatException if that value is absent or not numeric.
        if (null != resultMap.get("USERID")) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("[UserInfoService] queryUser itvaccount is exist, so next will update itvaccountinfo");
            }
            // itv账号存在，更新，只需要修改昵称和头像图片
            result = itvService.updateItvAccountOtherPorp(nickName, Integer.parseInt(resultMap.get("ADDEDCONFIRM")),
                    headPic);
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("[UserInfoService] queryUser itvaccount is not exist, so next will create itvaccountinfo");
            }
            // itv账号不存在，创建itv账号
            result = itvService.addItvAccountWithOutMobileNo(nickName, 0, headPic);
        }
        // 更新成功 0 201 更新失败 500
        if (result == 0) {
            result = 201;
        } else {
            result = 500;
        }
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("[UserInfoService]Exit updateUserInfo");
            sb.append(" return result = ");
            sb.append(result);
            EPGSysLogger.debug(sb.toString());
        }
        return result;
    }

    @Override
    public boolean isNeedCheckToken() {
        // Reports true, unlike SeriesService, which reports false.
        return true;
    }
}

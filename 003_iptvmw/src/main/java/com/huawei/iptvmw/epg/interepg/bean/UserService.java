/*
 * Builds an Atom entry that describes one user: their nickname, head picture, mobile number,
 * devices and, when a login profile is known, their token and its expiry. excute picks the user:
 * the id "default" means the user bound to the OAuthid query parameter, and for that case the URL
 * is rebuilt. It then hands off to getUserInfo. getUserInfo runs the configured account query and
 * turns the returned rows into the entry. It refreshes an expired token before writing it. A null
 * return means there is no login profile, or the token expired and could not be refreshed.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.UserConfigImplHelp;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.itv.service.ItvConfigService;
import com.huawei.iptvmw.epg.itv.util.ItvSqlManager;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.Entry;
import org.apache.commons.collections.MapUtils;

public class UserService implements MutualExcute
{

    /**
     * Key passed to ItvConfigService.getItvSQL to get the account query text; getUserInfo reads
     * the headpic, nickname, mobileno and userid columns from its rows.
     */
    public static final String QUERY_USER_ACCOUNT = "account_query_by_userid";

    /**
     * For any id other than "default", userProfile stays null, so getUserInfo writes no userToken
     * or expiredTime fields.
     */
    @Override
    public Entry excute(String id, String method, HashMap queryParm, String url)
    {
        String oauthid = null;
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[UserService]Enter excute id=" + id);
            sb.append(";method=" + method);
            sb.append(";queryParm=" + queryParm);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }
        UserProfile userProfile = null;
        if ("default".equals(id))
        {
            // A null or empty map, or a missing OAuthid key, all lead to getUserProfile(null).
            if (null == queryParm || queryParm.size() == 0 || null == queryParm.get("OAuthid")){
                oauthid = null;
            }else {
                oauthid = queryParm.get("OAuthid").toString();
            }
            userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
            if (null == userProfile)
            {
                EPGSysLogger.error("userProfile is null, please login!");
                return null;
            }
            // The id becomes the profile's user id; for user id u1 the URL becomes
            // getAuthorUri(url) followed by /user/u1/entry, and this URL is used as the entry id
            // and self link.
            id = userProfile.getUserId();
            url = InternetEPGUtil.getAuthorUri(url) + "/user/" + id + "/entry";
        }
        Entry entry = getUserInfo(id, url, userProfile);
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[UserService]Exit excute");
            EPGSysLogger.debug(sb.toString());
        }
        return entry;
    }

    public Entry getUserInfo(String userId, String url, UserProfile userProfile)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[UserService]Enter UserService uiuid=" + userId);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        Entry entry = factory.newEntry();

        ItvSqlManager itvSqlManager = ItvSqlManager.getInstance();
        String querySql = ItvConfigService.getItvSQL(QUERY_USER_ACCOUNT);
        // getParams turns the user id into the bind parameter list for the account query.
        List<String> param = itvSqlManager.getParams(userId);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("querySql: " + querySql);
        }
        List<Map<String, String>> ret = null;
        try
        {
            ret = itvSqlManager.excuteQuery(querySql, param);
        }
        catch (SQLException e)
        {
            // On a SQL failure the new entry is returned with no id, title or extensions set.
            EPGSysLogger.error("ItvQueryUserAccount", StringUtil.getStackTrace(e));
            return entry;
        }

        if (null == ret)
        {
            // A null result is replaced by an empty list only when a profile exists and
            // isRefuseState is true for its login occasion and ACS address. In that case the entry
            // is still built with blank fields and no devices; otherwise the bare entry is
            // returned.
            if (null != userProfile && EPGControlParam.isRefuseState(userProfile.getLoginOccasion(), userProfile
                    .getACSIP(), userProfile.getACSPort()))
            {
                EPGSysLogger.error("isMultiEnable is false, new ArrayList<Map<String, String>>()");
                ret = new ArrayList<Map<String, String>>();
            }
            EPGSysLogger.error("query user failed.");
            if (null == ret)
            {
                return entry;
            }
        }

        String headpic = "";
        String nickname = "";
        String mobileno = "";
        // Only the first row supplies headpic, nickname and mobileno, while every row becomes a
        // device below; with no rows all three stay "".
        if (!ret.isEmpty())
        {
            Map<String, String> map = ret.get(0);
            headpic = map.get("headpic");
            nickname = map.get("nickname");
            mobileno = map.get("mobileno");
        }
        else if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "[UserService]Get no user");
        }

        entry.setId(url);
        // Both published and updated use the time of building, not any stored date.
        entry.setPublished(InternetEPGUtil.getnowDate());
        entry.setUpdated(InternetEPGUtil.getnowDate());
        entry.addCategory("http://schemas.huawei.com/itv/2011#kind", "user", null);
        entry.setTitle(nickname);
        entry.setContent("");
        entry.addLink(url, "self", "application/atom+xml", null, null, InternetEPGUtil.DEFAULT_RES_LENGTH);
        QName uidGroup = new QName("http://schemas.huawei.com/itv/2011", "uid", "itv");
        // The itv:uid extension carries the id that was queried, which may be the id resolved in
        // excute.
        Element uidElement = entry.addExtension(uidGroup);

        uidElement.setText(userId);

        QName devicesGroup = new QName("http://schemas.huawei.com/itv/2011", "devices", "itv");
        Element devicesElement = entry.addExtension(devicesGroup);
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[UserService]get the number of user devices = " + ret.size());
            EPGSysLogger.debug(sb.toString());
        }
        // Each result row adds one itv:device under itv:devices, with an empty type and the row's
        // userid as its id.
        for (Map<String, String> device : ret)
        {
            QName deviceGroup = new QName("http://schemas.huawei.com/itv/2011", "device", "itv");
            Element deviceElement = factory.newElement(deviceGroup, devicesElement);
            deviceElement.setAttributeValue("type", "");
            deviceElement.setAttributeValue("id", device.get("userid"));
        }
        InternetEPGUtil.setAttribute(factory, entry, "mobileno", mobileno);
        // Token fields are written only when a profile was supplied, which excute does only for
        // the "default" id.
        if (null != userProfile)
        {
        	String userToken = userProfile.getUserToken();
        	// The expiry is compared as a string against the current time in yyyyMMddhhmmss form,
        	// so the order only holds when both use that same fixed-width layout.
        	String expiredTime = userProfile.getExpireTime();
        	// 判断token是否已过期
        	if (StringDateUtil.getTodaytimeString("yyyyMMddhhmmss").compareTo(expiredTime) > 0)
        	{
        		// In refuse state the token is not refreshed: the old token is reported unchanged,
        		// and only the reported expiry is moved forward.
        		if (EPGControlParam.isRefuseState(userProfile.getLoginOccasion(), 
        				userProfile.getACSIP(), userProfile.getACSPort()))
        		{
        			// 更新token过期时间为1小时后
        			int defaultExpireTime = 1;
        			String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
            		expiredTime = StringDateUtil.adjustHour(currTime, defaultExpireTime);
        		}
        		else
        		{
        			// 刷新token
        			Map<String, String> newTokenInfo = UserConfigImplHelp.getInstance().refreshToken(userToken, userId,
        					userProfile.getACSIP(), userProfile.getACSPort());
        			// The refresh counts as a success only when the map is non-empty and RETCODE
        			// is "0". The new token and expiry go into the entry only, because no profile
        			// setter is called here.
        			if (MapUtils.isNotEmpty(newTokenInfo) && String.valueOf(0).equals(newTokenInfo.get("RETCODE")))
        			{
        				userToken = newTokenInfo.get("USERTOKEN");
        				expiredTime = newTokenInfo.get("TOKEN_EXPIRED_TIME");
        			}
        			else
        			{
        				EPGSysLogger.error("token is expired, please login!");
        				// A failed refresh throws away the entry built so far, just as excute does
        				// when there is no profile.
        				return null;
        			}
        		}
        	}

            InternetEPGUtil.setAttribute(factory, entry, "userToken", userToken);
            InternetEPGUtil.setAttribute(factory, entry, "expiredTime", expiredTime);
        }
        // The head picture is written as a Media RSS content element of type image/jpeg; its URL
        // is "" when the query returned no rows.
        QName mediaContent = new QName("http://search.yahoo.com/mrss/", "content", "media");
        Element contentElement = entry.addExtension(mediaContent);

        contentElement.setAttributeValue("url", headpic);
        contentElement.setAttributeValue("type", "image/jpeg");
        contentElement.setAttributeValue("medium", "image");

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[UserService]Exit Func getUserInfo ");
        }

        return entry;
    }

	/**
	 * Returns false; this service asks for no token check, because excute resolves the profile
	 * itself from OAuthid.
	 */
	@Override
	public boolean isNeedCheckToken() 
	{
		return false;
	}


}

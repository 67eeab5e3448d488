/*
 * Builds one-line log messages for authentication, authorization, subscription and certificate
 * flows, each starting with a fixed bracketed flag. Most methods join the fields into a
 * StringBuffer and send it to EPGSysLogger, but only after checking that the level is enabled, so
 * nothing is built when it is off. The get-prefixed variants always build and return the text for
 * the caller to log. infoLog dumps a user profile, using getSubscribeProductInfo to list
 * subscribed product ids.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class LogUtil
{
    /**
     * These bracketed flags start every message, so log searches can pick out one flow.
     */
    public static final String LogFlag4Authenticate = "[userAuthenticate]";

    public static final String LogFlag4Authorization = "[serviceAuthorization]";

    public static final String LogFlag4Subscribe = "[subscribeHWCTC]";

    public static final String LogFlag4CertificateITV = "[CertificateITV]";

    /**
     * Output looks like "[userAuthenticate] userid: u1 stbip:ip, msg". The buffer is built only
     * when info logging is enabled.
     */
    public static void userAuthInfoLog(String userId, String stbIp, String msg)
    {
        if (EPGSysLogger.isInfo())
        {
            StringBuffer logBuffer = new StringBuffer();
            logBuffer.append(LogFlag4Authenticate).append(" userid: ").append(userId);
            logBuffer.append(" stbip:").append(stbIp).append(", ").append(msg);
            EPGSysLogger.info(logBuffer.toString());
        }
    }

    /**
     * Same text as userAuthInfoLog, but it is always built and returned, whatever the log level.
     */
    public static String getUserAuthInfoLog(String userId, String stbIp, String msg)
    {
        StringBuffer logBuffer = new StringBuffer();
        logBuffer.append(LogFlag4Authenticate).append(" userid: ").append(userId);
        logBuffer.append(" stbip:").append(stbIp).append(", ").append(msg);
        return logBuffer.toString();
    }

    /**
     * Holds the same fields as userCertDebugLog, but has no space before "ip:", so the phone
     * number runs straight into it.
     */
    public static String getCertInfoLog(String phoneno, String Ip, String msg)
    {
        StringBuffer logBuffer = new StringBuffer();
        logBuffer.append(LogFlag4CertificateITV).append(" cellphonenum: ").append(phoneno);
        logBuffer.append("ip:").append(Ip).append(", ").append(msg);
        return logBuffer.toString();
    }
    
    /**
     * Builds the certificate message only when debug is enabled, with a space before "ip:".
     */
    public static void userCertDebugLog(String phoneno, String Ip, String msg){
    	if (EPGSysLogger.isDebug())
        {
            StringBuffer logBuffer = new StringBuffer();
            logBuffer.append(LogFlag4CertificateITV).append(" cellphonenum: ").append(phoneno);
            logBuffer.append(" ip:").append(Ip).append(", ").append(msg);
            EPGSysLogger.debug(logBuffer.toString());
        }
    }

    /**
     * Uses the authenticate flag, but labels the fields as phone number and web IP.
     */
    public static String getItvUserAuthInfoLog(String cellphone, String webIp, String msg)
    {
        StringBuffer logBuffer = new StringBuffer();
        logBuffer.append(LogFlag4Authenticate).append(" phoneNum: ").append(cellphone);
        logBuffer.append(" itvip:").append(webIp).append(", ").append(msg);
        return logBuffer.toString();
    }

    /**
     * Debug-level counterpart of userAuthInfoLog, with identical text.
     */
    public static void userAuthDebugLog(String userId, String stbIp, String msg)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer logBuffer = new StringBuffer();
            logBuffer.append(LogFlag4Authenticate).append(" userid: ").append(userId);
            logBuffer.append(" stbip:").append(stbIp).append(", ").append(msg);
            EPGSysLogger.debug(logBuffer.toString());
        }
    }

    /**
     * Debug-level version of getItvUserAuthInfoLog's text, emitted only when debug is on.
     */
    public static void itvUserAuthDebugLog(String cellphone, String webIp, String msg)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer logBuffer = new StringBuffer();
            logBuffer.append(LogFlag4Authenticate).append(" phoneNum: ").append(cellphone);
            logBuffer.append(" itvip:").append(webIp).append(", ").append(msg);
            EPGSysLogger.debug(logBuffer.toString());
        }
    }

    /**
     * Same layout as the authenticate messages, but under the service authorization flag.
     */
    public static void serviceAuthInfoLog(String userId, String stbIp, String msg)
    {
        if (EPGSysLogger.isInfo())
        {
            StringBuffer logBuffer = new StringBuffer();
            logBuffer.append(LogFlag4Authorization).append(" userid: ").append(userId);
            logBuffer.append(" stbip:").append(stbIp).append(", ").append(msg);
            EPGSysLogger.info(logBuffer.toString());
        }
    }

    /**
     * Same layout again under the subscribe flag, at info level.
     */
    public static void subscribeInfoLog(String userId, String stbIp, String msg)
    {
        if (EPGSysLogger.isInfo())
        {
            StringBuffer logBuffer = new StringBuffer();
            logBuffer.append(LogFlag4Subscribe).append(" userid: ").append(userId);
            logBuffer.append(" stbip:").append(stbIp).append(", ").append(msg);
            EPGSysLogger.info(logBuffer.toString());
        }
    }

    /**
     * <接口调用入参和出参详细信息>
     *
     * @param _preFix
     * @param userProfile
     */
    public static void infoLog(String _preFix, UserProfile userProfile)
    {
        // A null prefix becomes empty, so the output never starts with "null".
        _preFix = (null == _preFix) ? "" : _preFix;
        // The else branch runs whenever this test fails. That includes a non-null profile with
        // info logging off, and in that case the "userProfile is null" text is still passed to
        // info.
        if (EPGSysLogger.isInfo() && null != userProfile)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(_preFix).append("|");
            sb.append("userid:").append(userProfile.getUserId());
            sb.append(",stbip:").append(userProfile.getStbIp());
            // Each array field goes through a different helper: StringUtil, Arrays.toString, or
            // CommonUtil.array2String.
            sb.append(",userBizDomain:").append(StringUtil.arraysToString(userProfile.getUserBizDomains()));
            sb.append(",dataBizDomain:").append(Arrays.toString(userProfile.getDataBizDomain()));
            sb.append(",areaId:").append(userProfile.getAreaId());
            sb.append(",RelationAreaIds:").append(CommonUtil.array2String(userProfile.getRelationAreaIds()));
            sb.append(",SPIDs:").append(CommonUtil.array2String(userProfile.getSPIDs()));
            sb.append(",UserGroupId:").append(userProfile.getUserGroupId());
            sb.append(",loginOccasion:").append(userProfile.getLoginOccasion());
            sb.append(",subscribeList:").append(getSubscribeProductInfo(userProfile.getSubscribeList()));
            EPGSysLogger.info(sb.toString());
        }
        else
        {
            EPGSysLogger.info(_preFix + ",userProfile is null");
        }
    }

    /**
     * Formats the subscription as "{Month:[p1,p2,]PPV:[p3,]}". Each id is followed by a comma,
     * empty or null lists are left out (which can give "{}"), and a null subscription gives "".
     */
    private static String getSubscribeProductInfo(UserSubscribe subscribe)
    {
        if (null == subscribe)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        List<MonthInfoItem> monthInfoList = subscribe.getMonthInfoList();
        if (CollectionUtils.isNotEmpty(monthInfoList))
        {
            sb.append("Month:[");
            for (MonthInfoItem monthInfoItem : monthInfoList)
            {
                sb.append(monthInfoItem.getProductId()).append(",");
            }
            sb.append("]");
        }

        List<PPVInfoItem> ppvInfoList = subscribe.getPPVInfoList();
        if (CollectionUtils.isNotEmpty(ppvInfoList))
        {
            sb.append("PPV:[");
            for (PPVInfoItem ppvInfoItem : ppvInfoList)
            {
                sb.append(ppvInfoItem.getProductId()).append(",");
            }
            sb.append("]");
        }
        sb.append("}");
        return sb.toString();
    }

}

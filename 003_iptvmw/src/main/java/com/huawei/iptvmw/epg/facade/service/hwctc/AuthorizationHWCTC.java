/*
 * Authorizes a user's request for a business operation using state held in the UserProfile.
 * authorization first copies the access connection address and port into the params. It rejects
 * users in state 3 (unless the business type is 2), 4 or 5 with a fixed RETCODE/RETMSG map.
 * Otherwise it hands the profile's token, language, box address, login occasion, subscription and
 * business domains to the shared AuthorizationHelp. The helper receives the subscription object
 * itself; when its monthly or PPV list sizes differ afterwards, the subscription is written back
 * to the profile.
 */
package com.huawei.iptvmw.epg.facade.service.hwctc;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.Authorization;
import com.huawei.iptvmw.epg.facade.bean.ParametersAuth;
import com.huawei.iptvmw.epg.facade.service.AuthorizationHelp;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 操作用户鉴权类
 * 
 */
public class AuthorizationHWCTC implements Authorization<ParametersAuth>
{

    /**
     * Supplied by the caller and returned by getUserProfile, so the caller sees any subscription
     * written back by authorization.
     */
    private UserProfile userProfile;

    private AuthorizationHelp help;

    /**
     * Trace lines are keyed by user id and emitted only when tracing is enabled.
     */
    private TraceLogger traceLogger = null;

    /**
     * user操作用户鉴权
     * @param userProfile userProfile信息
     */
    public AuthorizationHWCTC(UserProfile userProfile)
    {
        this.traceLogger = TraceLogger.getLogger();
        this.userProfile = userProfile;
        this.help = AuthorizationHelp.getInstance();
    }

    /**
     * 操作用户鉴权
     * @param params 参数
     * @return Map 鉴权结果；失败时含RETCODE和RETMSG
     */
    @Override
    public Map authorization(ParametersAuth params)
    {
        String userId = userProfile.getUserId();
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userId,
                    "Enter Func[AuthorizationHWCTC.authorization()],Parameters are:"
                            + EPGUtil.toString(params.toString()));

        }
        // 获得userProfile中存储的参数
        String userToken = userProfile.getUserToken();
        int lang = userProfile.getLang();
        String ip = userProfile.getStbIp();
        String mac = userProfile.getSTBMAC();
        UserSubscribe subInfo = userProfile.getSubscribeList();
        // These setters run before the state checks, so the params are changed even when the
        // request is then rejected.
        params.setACSIP(userProfile.getACSIP());
        params.setACSPort(userProfile.getACSPort());
        String[] userBizDomains = userProfile.getUserBizDomains();
        // A missing subscription is replaced by an empty UserSubscribe so the helper and the size
        // counts below always have an object; it is stored in the profile only if the helper
        // changes its list sizes.
        if (subInfo == null)
        {
            subInfo = new UserSubscribe();
        }
        String isLoginOccasion = userProfile.getLoginOccasion();
        int userState = userProfile.getUser().getUserState();
        Map result = null;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("authorization : userState=" + userState);
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userId, "userState=" + userState);

        }
        // State 3 blocks every business type except 2: state 3 with type 2 goes on to the helper,
        // while state 3 with type 1 returns the error map.
        if (3 == userState && 2 != params.getBusinessType())
        {
            String message = new StringBuilder().append("userId[")
                    .append(userId)
                    .append("]")
                    .append("userState[")
                    .append(userState)
                    .append("]")
                    .append("businessType[")
                    .append(params.getBusinessType())
                    .append("]")
                    .toString();
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("authorization : user authorization Failed"
                        + message);
            }
            result = new HashMap();
            result.put("RETCODE",
                    67174404);
            result.put("RETMSG",
                    "User Pause, Authentication Failed, userId[" + userId + "].");
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit func [AuthorizationHWCTC.authorization()],reason: user authorization Failed "
                        + message);
                sb.append(",result=").append(EPGUtil.toString(result));
                traceLogger.trace(userId, sb.toString());
            }
            return result;
        }
        // States 4 and 5 are rejected whatever the business type, with the same code and message
        // as state 3.
        if (4 == userState || 5 == userState)
        {
            String message = new StringBuilder().append("userId[")
                    .append(userId)
                    .append("]")
                    .append("userState[")
                    .append(userState)
                    .append("]")
                    .append("businessType[")
                    .append(params.getBusinessType())
                    .append("]")
                    .toString();
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("authorization : user authorization Failed"
                        + message);
            }
            result = new HashMap();
            result.put("RETCODE",
                    67174404);
            result.put("RETMSG",
                    "User Pause, Authentication Failed, userId[" + userId + "].");
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit func [AuthorizationHWCTC.authorization()] reason : user authorization Failed "
                        + message);
                sb.append(",result:").append(EPGUtil.toString(result));
                traceLogger.trace(userId, sb.toString());
            }
            return result;
        }

        //取userProfile中原始产品个数
        List<MonthInfoItem> originalMonth = subInfo.getMonthInfoList();
        // Sizes are taken before the call because the same subInfo object is passed to the helper
        // and may be changed in place; a null list counts as 0.
        int originalMonthSize = originalMonth == null ? 0 : originalMonth.size();
        List<PPVInfoItem> originalPPV = subInfo.getPPVInfoList();
        int originalPPVSize = originalPPV == null ? 0 : originalPPV.size();

        result = help.authorization(params,
                userId,
                userToken,
                lang,
                ip,
                mac,
                isLoginOccasion,
                subInfo,
                userBizDomains);

        //取userProfile中产品个数
        List<MonthInfoItem> currentMonth = subInfo.getMonthInfoList();
        int currentMonthSize = currentMonth == null ? 0 : currentMonth.size();
        List<PPVInfoItem> currentPPV = subInfo.getPPVInfoList();
        int currentPPVSize = currentPPV == null ? 0 : currentPPV.size();

        // Only list sizes are compared: going from 2 monthly products to 3 triggers the
        // write-back, while a change that keeps both counts equal does not.
        if (originalMonthSize != currentMonthSize
                || originalPPVSize != currentPPVSize)
        {
            //产品列表不一致则需要更新profile中产品数据
            userProfile.setSubscribeList(subInfo);
        }
        // The helper's result is returned as it is.
        return result;
    }
    @Override
    public UserProfile getUserProfile()
    {
        return this.userProfile;
    }
}

/*
 * Sends a user's expert question to an ACS server, either as a new question or as an edit to an
 * existing one, and records the health of that server. The ACS address and port come from the
 * UserProfile. Each method returns false at once if EPGControlParam reports that ACS as refused.
 * Otherwise it builds a one-element UserQuestion array stamped with the current time and calls the
 * ACS client. The result code is then normalized: 10001, -1 or a DB-exception code becomes -1.
 * Every one of those except 10001 also marks the ACS abnormal. Only a final code of 0 means
 * success.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserQuestion;
import com.huawei.iptvmw.util.StringDateUtil;

/**
 * 专家提问业务
 */

public abstract class ExpertQuestionService
{

    /**
     * 向数据库插入提问信息
     * 
     * @return 插入成功标志
     */
    public static boolean addQuestionToDB(final String strQuestionContent,
            final UserProfile userProfile)
    {
        // Stays false on every path except a final result of 0.
        boolean resultFlag = false;

        String loginOccasion = userProfile.getLoginOccasion();
        String acsIp = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();

        // Checked before any remote call, so a refused ACS receives no traffic from this method.
        if (EPGControlParam.isRefuseState(loginOccasion, acsIp, acsPort))
        {
            String retMsg = "Exit Func [ExpertQuestionService.addQuestionToDB]:ACSIP is [" + acsIp
                    + "] or port is [" + acsPort + "] "
                    + " or ACSIP in Abnormal arrays.";
            EPGSysLogger.error(retMsg);
            return resultFlag;
        }

        // 获取当前系统日期、时间，格式yyyyMMddhhmmss
        String questionTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        // 构建提问对象
        UserQuestion[] userQuestionArr = new UserQuestion[1];
        UserQuestion userQuestion = new UserQuestion();
        userQuestion.setQuestionContent(strQuestionContent);
        userQuestion.setQuestionTime(questionTime);
        // New questions start as unanswered (0).
        userQuestion.setIsAnswered(0);
        userQuestionArr[0] = userQuestion;
        String userId = userProfile.getUserId();
        int evaluateResult = ACSClientFactory.getAcsClient(acsIp, acsPort).addUserQuestion(userId,
                userQuestionArr);

        // For example, 10001 becomes -1 without marking the ACS abnormal, while a raw -1 or a
        // DB-exception code does mark it.
        if (10001 == evaluateResult || -1 == evaluateResult
                || EPGUtil.isDBException(evaluateResult))
        {
            if (10001 != evaluateResult)
            {
                EPGControlParam.addAbnormalAcs(acsIp, acsPort);
            }
            evaluateResult = -1;
        }
        else
        {
            // The failure count is reset for any other code, including a nonzero business failure.
            EPGControlParam.clearAcsCount(acsIp, acsPort);
        }

        if (0 == evaluateResult)
        {
            resultFlag = true;

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Insert into question info sucessed!");
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Insert into question info Failed!");
            }
        }
        return resultFlag;
    }

    /**
     * 修改用户提问
     * 
     * @return 修改成功标志
     */
    public static boolean modQuestion(final int questionID, final String content,
            final UserProfile userProfile)
    {
        // 取参数
        String loginOccasion = userProfile.getLoginOccasion();
        String acsIp = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        String questionTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        // 生成一个空的结果
        boolean resultFlag = false;
        // Same refuse check as addQuestionToDB, made before the remote call.
        if (EPGControlParam.isRefuseState(loginOccasion, acsIp, acsPort))
        {
            String retMsg = "Exit Func [ExpertQuestionService.modQuestion]:ACSIP is [" + acsIp
                    + "] or port is [" + acsPort + "] " + " or ACSIP in Abnormal arrays.";
            EPGSysLogger.error(retMsg);
            return resultFlag;
        }
        UserQuestion[] modQue = new UserQuestion[1];
        UserQuestion modInfo = new UserQuestion();
        // The question id selects which stored question is changed; the answered flag is left
        // unset here.
        modInfo.setQuestionID(questionID);
        modInfo.setQuestionContent(content);
        modInfo.setQuestionTime(questionTime);
        modQue[0] = modInfo;
        String userId = userProfile.getUserId();
        int evaluateResult = ACSClientFactory.getAcsClient(acsIp, acsPort).modifyUserQuestion(
                userId, modQue);
        // Same code mapping as in addQuestionToDB.
        if (10001 == evaluateResult || -1 == evaluateResult
                || EPGUtil.isDBException(evaluateResult))
        {
            if (10001 != evaluateResult)
            {
                EPGControlParam.addAbnormalAcs(acsIp, acsPort);
            }
            evaluateResult = -1;
        }

        if (0 == evaluateResult)
        {
            resultFlag = true;
            // Unlike addQuestionToDB, the failure count is reset only when the result is exactly
            // 0.
            EPGControlParam.clearAcsCount(acsIp, acsPort);

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("mod into question info sucessed!");
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("mods into question info Failed!");
            }
        }
        
        return resultFlag;
    }
}

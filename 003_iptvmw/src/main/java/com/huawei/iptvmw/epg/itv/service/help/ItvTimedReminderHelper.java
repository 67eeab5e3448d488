/*
 * Forwards a user's timed reminders for programmes to an ACS client, which it picks by the ACS
 * address and port in the user's profile, to add, delete or list them. Each public operation first
 * asks isBusinessPass. When that says yes, no ACS call is made and a success value comes back at
 * once: true, or an empty list. Otherwise add and delete wrap the one reminder into a one-element
 * SOAP array through buildItvTimeReminder, and query maps the returned SOAP array back into
 * reminder beans. An ACS result of 0 counts as success; a null response or any other code counts
 * as failure.
 */
package com.huawei.iptvmw.epg.itv.service.help;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.bean.ItvTimedReminder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryItvTimedReminderResp;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.iptvmw.util.ToStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 回看定时提醒
 * 
 */
public class ItvTimedReminderHelper
{
    /**
     * Built eagerly when the class loads; the class keeps no per-call fields, so every caller
     * shares this one instance through getInstance.
     */
    private static final ItvTimedReminderHelper helper = new ItvTimedReminderHelper();

    private ItvTimedReminderHelper()
    {
    }

    /**
     * 实例化
     * 
     * @return
     */
    public static ItvTimedReminderHelper getInstance()
    {
        return helper;
    }

    /**
     * 添加定时提醒
     * 
     * @param userInfo
     *            用户信息，含acs信息
     * @param item
     *            定时提醒信息
     * @return
     */
    public boolean insertTimedReminder(UserProfile userInfo, ItvTimedReminder item)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter addItvTimedReminder item=" + item);
        }

        // When the business-pass flow applies, the ACS is skipped and the insert is reported as
        // done, so true does not prove the reminder was stored.
        if (this.isBusinessPass(userInfo.getACSIP(), userInfo.getACSPort()))
        {
            return true;
        }

        // Stays false unless the ACS answers with result 0.
        boolean insertResult = false;

        // The user id passed beside the array comes from the profile, while the id inside the
        // array comes from the reminder bean, so the two can differ.
        com.huawei.iptvmw.mem.epg.soapservice.bean.ItvTimedReminder[] timedReminders = this.buildItvTimeReminder(item);

        // 调用acs接口，添加定时提醒
        AddItvTimedReminderResp resp = ACSClientFactory.getAcsClient(userInfo.getACSIP(), userInfo.getACSPort())
                .addItvTimedReminder(userInfo.getUserId(), timedReminders);

        // 解析返回结果
        if (null != resp && resp.getResult() == 0)
        {
            insertResult = true;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit addItvTimedReminder result=" + insertResult);
        }
        return insertResult;
    }

    /**
     * 创建提醒对象。
     * 
     * @param item
     *            接口数据
     * @return
     */
    private com.huawei.iptvmw.mem.epg.soapservice.bean.ItvTimedReminder[] buildItvTimeReminder(ItvTimedReminder item)
    {
        // The array always has exactly one element, so each ACS add or delete request carries a
        // single reminder.
        com.huawei.iptvmw.mem.epg.soapservice.bean.ItvTimedReminder[] timedReminders = new com.huawei.iptvmw.mem.epg.soapservice.bean.ItvTimedReminder[1];
        com.huawei.iptvmw.mem.epg.soapservice.bean.ItvTimedReminder timedInfo = new com.huawei.iptvmw.mem.epg.soapservice.bean.ItvTimedReminder();
        timedInfo.setContentId(item.getContentId());
        timedInfo.setChannelId(item.getChannelId());
        timedInfo.setProgramName(item.getProgramName());
        timedInfo.setProgramStartTime(item.getProgramStartTime());
        // The int flags travel as decimal strings; for example, a tvms flag of 1 becomes "1".
        // queryTimedReminder parses them back with Integer.parseInt.
        timedInfo.setTvmsFlag(String.valueOf(item.getTvmsFlag()));
        timedInfo.setShortMessageFlag(String.valueOf(item.getShortMessageFlag()));
        timedInfo.setUserId(item.getUserId());
        timedReminders[0] = timedInfo;
        return timedReminders;
    }

    /**
     * 删除定时提醒
     * 
     * @param userInfo
     *            用户信息，含acs信息
     * @param item
     *            定时提醒信息
     * @return
     */
    public boolean deleteTimedReminder(UserProfile userInfo, ItvTimedReminder item)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter deleteTimedReminder item=" + item);
        }
        // This is the same bypass as in insertTimedReminder: true here means nothing was deleted
        // on the ACS.
        if (this.isBusinessPass(userInfo.getACSIP(), userInfo.getACSPort()))
        {
            return true;
        }

        boolean deleteResult = false;

        // The whole reminder is built and sent, in the same shape as for insert, not just an
        // identifier.
        com.huawei.iptvmw.mem.epg.soapservice.bean.ItvTimedReminder[] timedReminders = this.buildItvTimeReminder(item);

        // 调用acs接口，删除定时提醒
        DeleteItvTimedReminderResp resp = ACSClientFactory.getAcsClient(userInfo.getACSIP(), userInfo.getACSPort())
                .deleteItvTimedReminder(userInfo.getUserId(), timedReminders);

        // 解析返回结果
        if (null != resp && resp.getResult() == 0)
        {
            deleteResult = true;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit deleteTimedReminder result=" + deleteResult);
        }
        return deleteResult;
    }

    /**
     * 查询当前登录用户的提醒列表
     * 
     * @param userInfo
     *            用户信息，含acs信息
     * @return
     */
    public List<ItvTimedReminder> queryTimedReminder(UserProfile userInfo)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter deleteTimedReminder userInfo=" + ToStringUtil.toString(userInfo));
        }
        if (this.isBusinessPass(userInfo.getACSIP(), userInfo.getACSPort()))
        {
            // On bypass the caller gets an empty list, unlike the null returned below when the ACS
            // call fails.
            return new ArrayList<ItvTimedReminder>();
        }
        // Remains null when the response is null, when its result is non-zero, or when it carries
        // no reminder array, so callers must tell null apart from an empty list.
        List<ItvTimedReminder> results = null;

        // 调用acs接口，查询定时提醒
        QueryItvTimedReminderResp resp = ACSClientFactory.getAcsClient(userInfo.getACSIP(), userInfo.getACSPort())
                .queryItvTimedReminder(userInfo.getUserId());

        // 解析返回结果
        if (null != resp && resp.getResult() == 0)
        {
            com.huawei.iptvmw.mem.epg.soapservice.bean.ItvTimedReminder[] timedReminders = resp.getItvTimedReminder();
            if (null != timedReminders)
            {
                results = new ArrayList<ItvTimedReminder>();
                for (com.huawei.iptvmw.mem.epg.soapservice.bean.ItvTimedReminder info : timedReminders)
                {
                    ItvTimedReminder timedInfo = new ItvTimedReminder();
                    timedInfo.setChannelId(info.getChannelId());
                    timedInfo.setContentId(info.getContentId());
                    timedInfo.setProgramName(info.getProgramName());
                    timedInfo.setProgramStartTime(info.getProgramStartTime());
                    // A flag string that is not a decimal integer makes Integer.parseInt throw
                    // NumberFormatException, which leaves the method without returning a list.
                    timedInfo.setTvmsFlag(Integer.parseInt(info.getTvmsFlag()));
                    timedInfo.setShortMessageFlag(Integer.parseInt(info.getShortMessageFlag()));
                    timedInfo.setUserId(info.getUserId());
                    results.add(timedInfo);
                }
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit queryTimedReminder result=" + results);
        }
        return results;
    }

    /**
     * 判断是否走业务放行流程
     * 
     * @param acsIP
     *            acs地址
     * @param acsPort
     *            acs端口
     * @return 走业务放行流程时返回true
     */
    public boolean isBusinessPass(String acsIP, String acsPort)
    {
        // The business-pass switch is read from the system parameters on each call rather than
        // kept in this class.
        SystemParam system = CommonUtil.getDataSource().getSystemParam();

        // The bypass checks run only when the switch is exactly "1" after trimming; any other
        // value goes straight to the normal-process return. Example: switch " 1 ", mem status 0
        // and an empty profile port give true, while switch "0" gives false whatever the address.
        if ("1".equals(system.getIsBussinessPass().trim()))
        {
            // A mem status of 1 forces bypass for every user, before the profile's ACS address is
            // looked at.
            if (1 == EPGControlParam.getMemStatus())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("EPG status is BusinessPass,the next step will go through business pass process.");
                }

                return true;
            }
            else
            {
                // Without both an address and a port there is no ACS client to pick, so the
                // request is bypassed rather than sent.
                if (StringUtil.isNullString(acsIP) || StringUtil.isNullString(acsPort))
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger
                                .debug("ACSIP or port get from userprofile is empty,can't choose which acs to be get through,the next step will go through business pass process.");
                    }

                    return true;
                }
                // An address found in the abnormal-ACS queue is bypassed even though it is filled
                // in.
                if (EPGControlParam.isAbnormalAcs(acsIP))
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger
                                .debug("The acs got from userprofile is in abnormal acs queue,the next step will go through business pass process.");
                    }

                    return true;
                }
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Everything is normal,the next step will go through normal process.");
        }

        // Reached when the switch is off, or when it is on but the mem status is not 1 and the
        // profile names a filled-in ACS that is not in the abnormal queue.
        return false;
    }
}

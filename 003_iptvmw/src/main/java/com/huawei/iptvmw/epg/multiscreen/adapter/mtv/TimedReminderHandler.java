/*
 * Forwards a user's timed-reminder changes to a remote reminder service after the inherited
 * handling. handle turns each incoming reminder into a ReminderList entry. It maps the channel id
 * to a content id for the raising terminal's biz domain and the operate code to ADD or DELETE. It
 * then sends all entries in one UPDATE request through MTVSoapClient.timedReminder, addressed by
 * the account id of the user's profile. getUserProfile resolves that profile through
 * MultiScreenService and tags it with the object's source terminal.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter.mtv;

import com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject;
import com.huawei.iptvmw.datarelay.multiscreen.TimedReminderObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderList;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevReq;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.ReminderRevResp;
import com.huawei.iptvmw.epg.multiscreen.adapter.TimedReminderMutualHandler;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenConstants;
import com.huawei.iptvmw.facade.bean.info.MultiContent;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Timed Reminder
 */
public class TimedReminderHandler extends TimedReminderMutualHandler
{
    
    @Override
    protected UserProfile getUserProfile(MutliScreenObject object)
    {
        // The cast holds for profiles from MultiScreenService, whose two creation paths both build
        // MTVUserProfile objects; the lookup may create and cache a new profile for an unseen
        // uiuid.
        MTVUserProfile userProfile = (MTVUserProfile)MultiScreenService.getInstance().getUserProfile(
                object.getUiuid());
        userProfile.setSrcBiz(object.getSrcTerminal());
        return userProfile;
    }
    
    /**
     * 重写handle方法
     */
    @Override
    public void handle(MutliScreenObject msObject)
    {
        // The inherited handling runs first, so the early returns below only skip the remote
        // notification.
        super.handle(msObject);
        TimedReminderObject to = (TimedReminderObject)msObject;
        String userId = to.getUserId();
        TimedReminderObject.MutualTimedReminder[] timedReminders = to.getTimedReminders();
        if (null == timedReminders || 0 == timedReminders.length)
        {
            EPGSysLogger.error("Null timedReminders can not notify to MTV with User:" + userId);
            return;
        }
        
        List<ReminderList> xList = new ArrayList<ReminderList>();
        String biz = null;
        MultiContent multiContent = null;
        for (TimedReminderObject.MutualTimedReminder reminder : timedReminders)
        {
            ReminderList xReminder = new ReminderList();
            xReminder.setProgrameName(reminder.getProgramName());
            xReminder.setProgrameTime(reminder.getProgramStartTime());
            xReminder.setSrcTerminal(reminder.getRaiser());
            biz = getBizByTerminal(reminder.getRaiser());
            // Falls back to the raw channel id when no content matches; an unrecognised raiser
            // passes an empty biz. Example: raiser MP gives biz "1".
            multiContent = MultiScreenConstants.getMultiContentByBiz(reminder.getChannelId(), 1, biz);
            if (null != multiContent)
            {
                xReminder.setUICID(multiContent.getUicId());
            }
            else
            {
                xReminder.setUICID(reminder.getChannelId());
            }
            xReminder.setUpdateAction(getAction(reminder));
            xList.add(xReminder);
        }
        // The request goes out with whatever account id the profile holds, including the "-1"
        // marker, because checkMultiUser is not consulted here.
        UserProfile userProfileFromMobileNbr = getUserProfile(to);
        String accountId = userProfileFromMobileNbr.getAccountInfo().getAccountId();
        
        ReminderRevReq req = new ReminderRevReq();
        req.setSOP("MTV");
        req.setAction("UPDATE");
        req.setUIUID(accountId);
        req.setUpdateList(xList.toArray(new ReminderList[xList.size()]));
  
        ReminderRevResp resp = MTVSoapClient.timedReminder(req);
        
        int result = resp.getResult();
        // Only a result of 1 counts as success; any other value is logged with the first reminder
        // and the full response.
        if (1 != result)
        {
                EPGSysLogger.error("Operator to MTV with timeReminder is ERROR" + timedReminders[0]
                        + "resp:" + StringUtil.toString(resp));
                return;
        }
        else
        {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("Operator to MTV with timeReminder is SUCCESS" + StringUtil.toString(resp));
        }
        
    }
    
    /**
     * Maps the raising terminal (STB, MP, PC) to its business domain.
     */
    private String getBizByTerminal(String raiser)
    {
        if ("STB".equals(raiser))
        {
            return "0";
        }
        else if ("MP".equals(raiser))
        {
            return "1";
        }
        else if ("PC".equals(raiser))
        {
            return "2";
        }
        // Any other raiser, including null, maps to an empty string.
        return "";
    }
    
    /**
     * Operate code 2 becomes DELETE; every other value becomes ADD.
     */
    private String getAction(TimedReminderObject.MutualTimedReminder reminder)
    {
        int operate = reminder.getOperate();
        switch (operate)
        {
            case 2:
                return "DELETE";
            default:
                return "ADD";
        }
    } 
}

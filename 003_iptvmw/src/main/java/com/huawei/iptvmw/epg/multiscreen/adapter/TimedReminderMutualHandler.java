/*
 * Applies cross-screen timed-reminder messages to the reminder list held in the user's account
 * info. handle casts the message and resolves the cross-screen profile through getUserProfile. It
 * rejects a missing profile or account id "-1", then passes each reminder entry to
 * handleMutualTimedReminder. Operate code 1 builds a TimedReminder and inserts it, replacing an
 * existing entry with the same content id, channel id and program start time. Code 2 removes the
 * first such entry. Both list updates lock on the list object itself, so that shared list is the
 * synchronization point for every writer.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter;

import com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject;
import com.huawei.iptvmw.datarelay.multiscreen.TimedReminderObject;
import com.huawei.iptvmw.datarelay.multiscreen.TimedReminderObject.MutualTimedReminder;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.bean.TimedReminder;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.util.CollectionUtils;

public class TimedReminderMutualHandler extends AbstractMutualHandler implements MutualHandler
{

    /*
     * (non-Javadoc)
     * @see com.huawei.iptvmw.epg.multiscreen.adapter.MutualHandler#handle(com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject)
     */
    @Override
    public void handle(MutliScreenObject msObject)
    {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter handle(%s).", String.valueOf(msObject)));
        }

        // The cast assumes only TimedReminderObject messages are routed here; any other
        // MutliScreenObject type throws ClassCastException.
        TimedReminderObject timedObject = (TimedReminderObject)msObject;
        // 获取跨屏账号
        UserProfile userProfile = getUserProfile(timedObject);
        // Account id "-1" is handled the same as a missing profile. getAccountInfo must not be
        // null here, or the check itself throws.
        if (null == userProfile || "-1".equals(userProfile.getAccountInfo().getAccountId())) {
            EPGSysLogger.error("mutual account does not exists.");
            return;
        }

        MutualTimedReminder[] timedReminders = timedObject.getTimedReminders();
        // ArrayUtils.isEmpty is true for both null and a zero-length array, so neither reaches the
        // loop.
        if (ArrayUtils.isEmpty(timedReminders)) {
            return;
        }

        for (MutualTimedReminder timedReminder : timedReminders) {
            handleMutualTimedReminder(userProfile, timedReminder);
        }
    }

    /**
     * 处理跨屏提醒操作
     * 
     * @param userProfile 用户数据
     * @param timedReminder 跨屏提醒数据
     */
    private void handleMutualTimedReminder(UserProfile userProfile, MutualTimedReminder timedReminder)
    {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter handleMutualTimedReminder(%s, %s).",
                    userProfile.getUserId(),
                    String.valueOf(timedReminder)));
        }

        // A null element is skipped on its own, so one null entry in the array does not stop the
        // remaining reminders from being applied.
        if (null == timedReminder) {
            return;
        }

        List<TimedReminder> reminderList = userProfile.getAccountInfo().getTimedReminderList();
        // Operate codes: 1 adds or replaces a reminder, 2 deletes one; any other value is only
        // logged and changes nothing.
        switch (timedReminder.getOperate()) {
        case 1:
            insertTimedReminder(reminderList, createTimedReminder(userProfile, timedReminder));
            break;
        case 2:
            removeTimedReminder(reminderList,
                    timedReminder.getContentId(),
                    timedReminder.getChannelId(),
                    timedReminder.getProgramStartTime());
            break;
        default:
            EPGSysLogger.error("unknown operation :" + timedReminder.getOperate());
            break;
        }
    }

    /**
     * 移除定时提醒
     * 
     * @param list 定时提醒列表
     * @param content 内容ID
     * @param channelid 频道ID
     * @param beginTime 节目开始时间
     */
    protected void removeTimedReminder(List<TimedReminder> list, String content, String channelid, String beginTime)
    {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter removeTimedReminder(%s, %s).", String.valueOf(list), content));
        }

        // The list is the lock, so it must be non-null. The empty check runs inside the lock so
        // that it sees the same state as the scan.
        synchronized (list) {
            if (CollectionUtils.isEmpty(list)) {
                return;
            }

            // content, channelid and beginTime are the receivers of equals, so they must be
            // non-null; null fields on stored items simply fail to match. Only the first item
            // matching all three keys is removed. If the list holds two entries for
            // ("c1","ch1","20:00"), one remains.
            for (Iterator<TimedReminder> iter = list.iterator(); iter.hasNext();) {
                TimedReminder item = iter.next();
                if (content.equals(item.getContentId()) && channelid.equals(item.getChannelId())
                        && beginTime.equals(item.getProgramStartTime())) {
                    iter.remove();
                    break;
                }
            }
        }
    }

    /**
     * 构造定时提醒对象
     * 
     * @param userProfile 用户信息
     * @param timedReminder 跨屏定时提醒数据
     * @return
     */
    private TimedReminder createTimedReminder(UserProfile userProfile, MutualTimedReminder timedReminder)
    {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter createBookmarkItem(%s, %s).",
                    userProfile.getUserId(),
                    String.valueOf(timedReminder)));
        }

        // Only these five fields are copied; any other TimedReminder field keeps its default
        // value.
        TimedReminder item = new TimedReminder();
        item.setContentId(timedReminder.getContentId());
        item.setChannelId(timedReminder.getChannelId());
        item.setProgramName(timedReminder.getProgramName());
        item.setProgramStartTime(timedReminder.getProgramStartTime());
        item.setRaiser(timedReminder.getRaiser());
        return item;
    }

    /**
     * 新增定时提醒
     * 
     * @param list 提醒列表
     * @param item 提醒内容
     */
    protected void insertTimedReminder(List<TimedReminder> list, TimedReminder item)
    {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter insertTimedReminder(%s, %s).", String.valueOf(list),
                    String.valueOf(item)));
        }

        // A null item is ignored before locking, so a null is never added to the list.
        if (null == item) {
            return;
        }

        // Java monitors are reentrant, so removeTimedReminder can lock the same list again. Doing
        // remove and add under one lock means no other thread sees the list with the duplicate or
        // without the reminder. The new reminder always ends up last.
        synchronized (list) {
            removeTimedReminder(list, item.getContentId(), item.getChannelId(), item.getProgramStartTime());
            list.add(item);
        }
    }

}

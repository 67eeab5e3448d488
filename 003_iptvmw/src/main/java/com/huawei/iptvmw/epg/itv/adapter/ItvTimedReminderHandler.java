/*
 * Applies incoming timed reminder changes from an ITV object to the reminder list held in the
 * user's ITV account info. process drops the whole batch unless the account info exists and its
 * acquire flag is set; otherwise each reminder is dispatched by operation to delete or add. Both
 * paths match existing entries on the pair of content id and channel id, so ADD acts as an upsert:
 * a prior reminder for the same content on the same channel is removed and the new one appended at
 * the end. After each change the list is set back on the account info.
 */
package com.huawei.iptvmw.epg.itv.adapter;

import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.datarelay.itv.ItvTimedReminderObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.itv.bean.ItvTimedReminder;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.springframework.util.CollectionUtils;

/**
 * @ClassName: ItvTimedReminderHandler
 * @Description: itv预约录制处理器
 */
public class ItvTimedReminderHandler extends AbstractItvHandler {

    /**
     * 处理ITV预约录制数据
     */
    @Override
    public void process(ItvObject itvObject, UserProfile userProfile) {
        ItvTimedReminderObject remindObject = (ItvTimedReminderObject) itvObject;
        ItvAccountInfo accountInfo = userProfile.getItvAccountInfo();
        if (null != accountInfo) {
            // When the flag is false the reminders in this object are ignored, not kept for later;
            // nothing in this handler sets the flag.
            AtomicBoolean flag = accountInfo.getAcquireTimedReminderFlag();
            if (flag.get()) {
                ItvTimedReminderObject.TimedReminder[] timedReminder = remindObject.getTimedReminders();
                for (ItvTimedReminderObject.TimedReminder reminder : timedReminder) {
                    handleTimedReminder(userProfile, reminder);
                }
            }

        }

    }

    /**
     * ITV预约录制。
     *
     * @param userProfile 用户属性
     * @param reminder    reminder data
     */
    private void handleTimedReminder(UserProfile userProfile, ItvTimedReminderObject.TimedReminder reminder) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func ItvTimedReminderHandler.handleTimedReminder");
        }
        ItvOperation operation = reminder.getOperate();
        // DELETE and ADD are the only operations acted on; any other value is logged as an error
        // and the list stays as it was.
        switch (operation) {
            case DELETE:
                deleteTimedReminder(userProfile, reminder);
                break;
            case ADD:
                addTimedReminder(userProfile, reminder);
                break;
            default:
                EPGSysLogger.error("operate error " + operation);
                break;

        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func ItvTimedReminderHandler.handleTimedReminder");
        }
    }

    /**
     * delete timedReminder
     */
    private void deleteTimedReminder(UserProfile userProfile, ItvTimedReminderObject.TimedReminder reminder) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func ItvTimedReminderHandler.deleteTimedReminder");
        }
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        if (null != itvAccountInfo) {
            List<ItvTimedReminder> timedReminders = itvAccountInfo.getTimeReminderList();
            // A null or empty list has nothing to delete and is left unchanged; the cast back to
            // ArrayList holds because the getter returns the account's own ArrayList field.
            if (!CollectionUtils.isEmpty(timedReminders)) {
                removeTimeReminder(timedReminders, reminder);
                itvAccountInfo.setTimeReminderList((ArrayList<ItvTimedReminder>) timedReminders);
            }

        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func ItvTimedReminderHandler.deleteTimedReminder");
        }
    }

    /**
     * add timed reminder
     */
    private void addTimedReminder(UserProfile userProfile, ItvTimedReminderObject.TimedReminder reminder) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func tvTimedReminderHandler.addTimedReminder");
        }
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        if (null != itvAccountInfo) {
            List<ItvTimedReminder> timedReminders = itvAccountInfo.getTimeReminderList();
            // An empty existing list is replaced by a new ArrayList, which the set call after the
            // add attaches. For example, list [(c1, ch1, start T1)] plus ADD (c1, ch1, start T2)
            // ends as [(c1, ch1, start T2)].
            if (CollectionUtils.isEmpty(timedReminders)) {
                timedReminders = new ArrayList<ItvTimedReminder>();
            } else {
                //移除同一节目的旧预约
                removeTimeReminder(timedReminders, reminder);
            }

            ItvTimedReminder timeReminder = this.convert(userProfile, reminder);
            timedReminders.add(timeReminder);
            itvAccountInfo.setTimeReminderList((ArrayList<ItvTimedReminder>) timedReminders);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func tvTimedReminderHandler.addTimedReminder");
        }

    }

    /**
     * Copies seven reminder fields one to one; the operation itself is not stored on the item.
     */
    private ItvTimedReminder convert(UserProfile userProfile, ItvTimedReminderObject.TimedReminder reminder) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func tvTimedReminderHandler.convert");
        }
        ItvTimedReminder item = new ItvTimedReminder();
        item.setContentId(reminder.getContentId());
        item.setChannelId(reminder.getChannelId());
        item.setProgramName(reminder.getProgramName());
        item.setProgramStartTime(reminder.getProgramStartTime());
        item.setUserId(reminder.getUserId());
        item.setTvmsFlag(reminder.getTvmsFlag());
        item.setShortMessageFlag(reminder.getShortMessageFlag());
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func tvTimedReminderHandler.convert");
        }
        return item;
    }

    private void removeTimeReminder(List<ItvTimedReminder> timedReminders,
            ItvTimedReminderObject.TimedReminder reminder) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func tvTimedReminderHandler.removeTimeReminder");
        }
        ItvTimedReminder item;
        Iterator<ItvTimedReminder> iter = timedReminders.iterator();
        while (iter.hasNext()) {
            item = iter.next();
            // An entry goes only when both content id and channel id equal the incoming
            // reminder's, so the same content id on another channel survives. Every match is
            // removed, through the iterator to avoid ConcurrentModificationException.
            if ((reminder.getContentId().equals(item.getContentId()))
                    && (reminder.getChannelId().equals(item.getChannelId()))) {
                iter.remove();
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func tvTimedReminderHandler.removeTimeReminder");
        }
    }

}

package com.huawei.iptvmw.epg.itv;

import java.util.List;

/**
 * Timed reminders. Adding needs type and time as ints, while deleting needs only the content id.
 */
public interface ItvTimedReminderOperator
{
    /**
     * 添加定时
     * @param contentId 影片id
     * @param contentType 影片类型
     * @param reminderTime 提醒时间
     * @return
     */
	public int addItvTimedReminder(String contentId,
            int contentType,
            int reminderTime);
    
    /**
     * 删除Itv平台定时
     * @param contentId
     * @return
     */
    public int deleteItvTimedReminder(String contentId);
    
    /**
     * 获取ITV平台定时
     * @return
     */
    public List getItvTimedReminderList();
}

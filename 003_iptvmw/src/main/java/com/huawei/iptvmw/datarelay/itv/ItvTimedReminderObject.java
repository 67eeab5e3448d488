/*
 * Holds a batch of program reminders as an ItvObject, addressed through the inherited family and
 * friend sessions. A sender takes a fresh instance from getInstance, sets the TimedReminder array
 * and fills the addresses. Each item names a user, a content, a channel and a program with its
 * start time. It also has two int flags and an ItvOperation. toString lists the items without the
 * addresses.
 */
package com.huawei.iptvmw.datarelay.itv;

/**
 * ITV timed reminder event.
 * The sender fills the family (and friend) addresses; the datarelay server delivers it to the EPG
 * that holds those sessions.
 */
public class ItvTimedReminderObject extends ItvObject
{
    private static final long serialVersionUID = 1L;

    /**
     * A new, empty ItvTimedReminderObject.
     */
    public static ItvTimedReminderObject getInstance()
    {
        // Fresh object each call, with a null reminder array.
        return new ItvTimedReminderObject();
    }

    /**
     * Null until set; the array is kept by reference, not copied.
     */
    private TimedReminder[] timedReminders;

    public TimedReminder[] getTimedReminders()
    {
        return timedReminders;
    }

    public void setTimedReminders(TimedReminder[] timedReminders)
    {
        this.timedReminders = timedReminders;
    }

    /**
     * One TimedReminder item and what to do with it.
     */
    public static class TimedReminder implements java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        private String userId;

        private String contentId;

        private String channelId;

        private String programName;

        /**
         * The program start time is an unparsed string.
         */
        private String programStartTime;

        /**
         * Primitive int, so it reads 0 when never set. Nothing here defines which values the flag
         * or tvmsFlag may take.
         */
        private int shortMessageFlag;

        private int tvmsFlag;

        /**
         * Null when unset, unlike the two int flags, which fall back to 0.
         */
        private ItvOperation operate;

        public String getUserId()
        {
            return userId;
        }

        public void setUserId(String userId)
        {
            this.userId = userId;
        }

        public String getContentId()
        {
            return contentId;
        }

        public void setContentId(String contentId)
        {
            this.contentId = contentId;
        }

        public String getChannelId()
        {
            return channelId;
        }

        public void setChannelId(String channelId)
        {
            this.channelId = channelId;
        }

        public String getProgramName()
        {
            return programName;
        }

        public void setProgramName(String programName)
        {
            this.programName = programName;
        }

        public String getProgramStartTime()
        {
            return programStartTime;
        }

        public void setProgramStartTime(String programStartTime)
        {
            this.programStartTime = programStartTime;
        }

        public int getShortMessageFlag()
        {
            return shortMessageFlag;
        }

        public void setShortMessageFlag(int shortMessageFlag)
        {
            this.shortMessageFlag = shortMessageFlag;
        }

        public int getTvmsFlag()
        {
            return tvmsFlag;
        }

        public void setTvmsFlag(int tvmsFlag)
        {
            this.tvmsFlag = tvmsFlag;
        }

        public ItvOperation getOperate()
        {
            return operate;
        }

        public void setOperate(ItvOperation operate)
        {
            this.operate = operate;
        }

        @Override
        public String toString()
        {
            // Both flags print as numbers, including 0 when they were never set.
            return "TimedReminder[" + "userId=" + userId + ", contentId=" + contentId + ", channelId=" + channelId + ", programName=" + programName + ", programStartTime=" + programStartTime + ", shortMessageFlag=" + shortMessageFlag + ", tvmsFlag=" + tvmsFlag + ", operate=" + operate + "]";
        }
    }

    @Override
    public String toString()
    {
        // Arrays.toString prints null for an unset array.
        return "ItvTimedReminderObject[" + "timedReminders=" + java.util.Arrays.toString(timedReminders) + "]";
    }
}

/*
 * Carries a user's program reminder changes as a cross-screen event. The user id goes to the
 * MutliScreenObject base, and the reminder array is kept here by reference. Each
 * MutualTimedReminder names a content, a channel and a program with its start time, the raiser,
 * and an int operate code.
 */
package com.huawei.iptvmw.datarelay.multiscreen;

/**
 * A timed reminder event of a user.
 */
public class TimedReminderObject extends MutliScreenObject
{
    private static final long serialVersionUID = 1L;

    /**
     * The no-argument constructor leaves the user id and reminders null.
     */
    public TimedReminderObject()
    {
    }

    public TimedReminderObject(String userId, MutualTimedReminder[] timedReminders)
    {
        super(userId);
        // Keeps the caller's array, not a copy.
        this.timedReminders = timedReminders;
    }

    private MutualTimedReminder[] timedReminders;

    public MutualTimedReminder[] getTimedReminders()
    {
        return timedReminders;
    }

    public void setTimedReminders(MutualTimedReminder[] timedReminders)
    {
        this.timedReminders = timedReminders;
    }

    /**
     * One reminder and what to do with it.
     */
    public static class MutualTimedReminder implements java.io.Serializable
    {
        private static final long serialVersionUID = 1L;

        private String contentId;

        private String channelId;

        private String programName;

        /**
         * The start time is an unparsed string.
         */
        private String programStartTime;

        /**
         * Held apart from the event's userId; nothing here requires the two to match.
         */
        private String raiser;

        /**
         * Reads 0 when never set; no values are defined here.
         */
        private int operate;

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

        public String getRaiser()
        {
            return raiser;
        }

        public void setRaiser(String raiser)
        {
            this.raiser = raiser;
        }

        public int getOperate()
        {
            return operate;
        }

        public void setOperate(int operate)
        {
            this.operate = operate;
        }

        @Override
        public String toString()
        {
            return "MutualTimedReminder[" + "contentId=" + contentId + ", channelId=" + channelId + ", programName=" + programName + ", programStartTime=" + programStartTime + ", raiser=" + raiser + ", operate=" + operate + "]";
        }
    }

    @Override
    public String toString()
    {
        // Prints null for an unset array and leaves out the base fields.
        return "TimedReminderObject[" + "timedReminders=" + java.util.Arrays.toString(timedReminders) + "]";
    }
}

/*
 * Groups a user ID, a version and an array of ItvTimedReminder entries into one serializable
 * request bean, with a getter and setter per field.
 */
package com.huawei.iptvmw.mem.epg.soapservice.bean;

/**
 * DeleteItvTimedReminderReq of the MEM4EPG interface of the ACS/MEM server (Axis 1.4 bean).
 */
public class DeleteItvTimedReminderReq implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private ItvTimedReminder[] itvTimedReminder;

    private String userID;

    private String version;

    public DeleteItvTimedReminderReq()
    {
    }

    public ItvTimedReminder[] getItvTimedReminder()
    {
        return itvTimedReminder;
    }

    /**
     * The array is stored by reference, not copied; editing it after this call changes what the
     * bean holds and what getItvTimedReminder returns. Null is kept as null.
     */
    public void setItvTimedReminder(ItvTimedReminder[] itvTimedReminder)
    {
        this.itvTimedReminder = itvTimedReminder;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}

/*
 * Base of the cross-screen events. It holds the acting user, a uiuid, the source user and
 * terminal, and the list of target users. Subclasses add their item arrays, set the user through
 * the protected constructor or setUserId, and are serialized along with these fields.
 */
package com.huawei.iptvmw.datarelay.multiscreen;

/**
 * A cross-screen event carried by the datarelay server: the user it comes from and the users it is for.
 */
public abstract class MutliScreenObject implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Leaves every field null, for subclasses that are filled through setters.
     */
    public MutliScreenObject()
    {
    }

    /**
     * Subclass constructors pass the acting user here through super(userId).
     */
    protected MutliScreenObject(String userId)
    {
        this.userId = userId;
    }

    private String userId;

    private String uiuid;

    private String srcUserId;

    private String srcTerminal;

    /**
     * Null until set; the list is kept and returned as given.
     */
    private java.util.List<String> targetUserIds;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUiuid()
    {
        return uiuid;
    }

    public void setUiuid(String uiuid)
    {
        this.uiuid = uiuid;
    }

    public String getSrcUserId()
    {
        return srcUserId;
    }

    public void setSrcUserId(String srcUserId)
    {
        this.srcUserId = srcUserId;
    }

    public String getSrcTerminal()
    {
        return srcTerminal;
    }

    public void setSrcTerminal(String srcTerminal)
    {
        this.srcTerminal = srcTerminal;
    }

    public java.util.List<String> getTargetUserIds()
    {
        return targetUserIds;
    }

    public void setTargetUserIds(java.util.List<String> targetUserIds)
    {
        this.targetUserIds = targetUserIds;
    }

    @Override
    public String toString()
    {
        // The subclasses in this package override toString without calling this one, so their
        // output leaves out these fields.
        return "MutliScreenObject[" + "userId=" + userId + ", uiuid=" + uiuid + ", srcUserId=" + srcUserId + ", srcTerminal=" + srcTerminal + ", targetUserIds=" + targetUserIds + "]";
    }
}

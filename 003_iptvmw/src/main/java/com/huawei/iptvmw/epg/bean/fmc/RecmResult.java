/*
 * Plain holder for one recommendation outcome: a result code, a friend id and a description, each
 * null until set.
 */
package com.huawei.iptvmw.epg.bean.fmc;

public class RecmResult
{
    private String resultCode = null;

    private String friendId = null;

    private String des = null;

    /**
     * The accessors are final, so subclasses cannot override them.
     */
    public final String getResultCode()
    {
        return resultCode;
    }

    public final void setResultCode(String resultCode)
    {
        this.resultCode = resultCode;
    }

    public final String getFriendId()
    {
        return friendId;
    }

    public final void setFriendId(String friendId)
    {
        this.friendId = friendId;
    }

    public final String getDes()
    {
        return des;
    }

    public final void setDes(String des)
    {
        this.des = des;
    }
}

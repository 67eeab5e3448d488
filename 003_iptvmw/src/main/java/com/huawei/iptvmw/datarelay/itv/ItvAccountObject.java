/*
 * Account event holding the user id and the ItvOperation applied to that account. The two-argument
 * constructor fills both fields at once; the no-argument one leaves them null until the setters
 * run, and toString prints both, showing null for any unset field.
 */
package com.huawei.iptvmw.datarelay.itv;

/**
 * ITV account event: an account was changed or removed.
 */
public class ItvAccountObject extends ItvObject
{
    private static final long serialVersionUID = 1L;

    public ItvAccountObject()
    {
    }

    public ItvAccountObject(String userId, ItvOperation operate)
    {
        this.userId = userId;
        this.operate = operate;
    }

    private String userId;

    private ItvOperation operate;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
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
        return "ItvAccountObject[" + "userId=" + userId + ", operate=" + operate + "]";
    }
}

/*
 * A mutable pair of return code and message. The no-argument constructor leaves both null, and the
 * two-argument one sets both at once.
 */
package com.huawei.iptvmw.epg.biz.order;

/**
 * 订购结果：返回码与说明。
 */
public class SubscribeResult
{
    /**
     * Kept as a String, so callers compare it as text.
     */
    private String retCode;

    private String message;

    public SubscribeResult()
    {
    }

    public SubscribeResult(String retCode, String message)
    {
        this.retCode = retCode;
        this.message = message;
    }

    public String getRetCode()
    {
        return retCode;
    }

    public void setRetCode(String retCode)
    {
        this.retCode = retCode;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }


}

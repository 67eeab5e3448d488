/*
 * Checked exception carrying an optional message and nothing else.
 */
package com.huawei.iptvmw.util;

public class CastException extends Exception
{
    public CastException()
    {
        super();
    }

    public CastException(String msg)
    {
        super(msg);
    }

}

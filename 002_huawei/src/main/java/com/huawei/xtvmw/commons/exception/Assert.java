/*
 * Static guards that throw IllegalArgumentException with the caller's message for a null value, or
 * for a null, empty or whitespace-only string.
 */
package com.huawei.xtvmw.commons.exception;

/**
 * Argument checks that throw IllegalArgumentException with the given message.
 */
public final class Assert
{
    private Assert()
    {
    }

    public static void notNull(Object value, String message)
    {
        if (null == value)
        {
            throw new IllegalArgumentException(message);
        }
    }

    public static void notBlank(String value, String message)
    {
        // A string such as " \t" trims to length 0 and counts as blank.
        if (null == value || value.trim().length() == 0)
        {
            throw new IllegalArgumentException(message);
        }
    }
}

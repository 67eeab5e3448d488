package com.huawei.xtvmw.commons.lang;

import com.huawei.xtvmw.commons.util.StringUtil;

/**
 * Blank and empty tests, and stack traces as text.
 */
public final class StringUtils
{
    private StringUtils()
    {
    }

    public static String getStackTrace(Throwable throwable)
    {
        return StringUtil.getStackTrace(throwable);
    }

    /**
     * @return true for null, "" or only white space
     */
    public static boolean isBlank(String text)
    {
        return null == text || text.trim().length() == 0;
    }

    public static boolean isEmpty(String text)
    {
        return null == text || text.length() == 0;
    }

    public static boolean isNotEmpty(String text)
    {
        return !isEmpty(text);
    }
}

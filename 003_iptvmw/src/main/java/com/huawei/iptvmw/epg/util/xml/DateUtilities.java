/*
 * Formats the current time in the default time zone as yyyyMMddHHmmss.
 */
package com.huawei.iptvmw.epg.util.xml;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 移动接口报文中的时间工具。
 */
public final class DateUtilities
{
    private static final String DATE_FORMAT = "yyyyMMddHHmmss";

    private DateUtilities()
    {
    }

    /**
     * @return 当前时间，格式 yyyyMMddHHmmss
     */
    public static String getCurrDate()
    {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(DATE_FORMAT).format(new Date());
    }
}

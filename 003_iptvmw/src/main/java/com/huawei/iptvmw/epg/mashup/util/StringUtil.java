/*
 * Extends the commons-lang string helpers with one that turns null into an empty string.
 */
package com.huawei.iptvmw.epg.mashup.util;

import org.apache.commons.lang.StringUtils;

public class StringUtil extends StringUtils
{
    public static String toEmptyIfNull(String str)
    {
        return (null == str) ? "" : str;
    }
}

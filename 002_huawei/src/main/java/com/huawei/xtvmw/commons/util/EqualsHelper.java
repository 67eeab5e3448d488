package com.huawei.xtvmw.commons.util;

/**
 * Null-safe equality.
 */
public final class EqualsHelper
{
    private EqualsHelper()
    {
    }

    public static boolean equals(Object o1, Object o2)
    {
        return o1 == o2 || (null != o1 && o1.equals(o2));
    }
}

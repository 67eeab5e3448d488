package com.huawei.xtvmw.commons.util;

/**
 * Null-safe comparison: null sorts before any value.
 */
public final class CompareHelper
{
    private CompareHelper()
    {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int compare(Comparable o1, Comparable o2)
    {
        if (o1 == o2)
        {
            return 0;
        }
        if (null == o1)
        {
            return -1;
        }
        if (null == o2)
        {
            return 1;
        }
        return o1.compareTo(o2);
    }
}

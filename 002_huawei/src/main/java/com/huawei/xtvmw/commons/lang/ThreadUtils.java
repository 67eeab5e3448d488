package com.huawei.xtvmw.commons.lang;

import com.huawei.xtvmw.commons.util.CommonUtils;

/**
 * Thread helpers.
 */
public final class ThreadUtils
{
    private ThreadUtils()
    {
    }

    /**
     * Sleeps; an interrupt ends the sleep early and stays set on the thread.
     */
    public static void silentSleep(long millis)
    {
        CommonUtils.silentSleep(millis);
    }
}

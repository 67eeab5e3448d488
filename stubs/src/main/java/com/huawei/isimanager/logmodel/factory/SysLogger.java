// Stand-in for the iSiManager log model's factory.SysLogger (an outside logging library): the
// system log of the "SYS"/"DB" logger.
package com.huawei.isimanager.logmodel.factory;

import com.huawei.isimanager.logmodel.Logger;

public class SysLogger
{
    private static final Logger LOGGER = Logger.getLogger("SYS", "DB");

    public static boolean isDebug()
    {
        return LOGGER.getLevelInt() <= Logger.DEBUG;
    }

    public static void info(String className, String method, String info)
    {
        LOGGER.info("DB", className, method, -1, true, info);
    }
}

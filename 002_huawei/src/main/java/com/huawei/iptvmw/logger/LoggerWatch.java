/*
 * Hands a properties file and an interval in milliseconds to
 * PropertyConfigurator.configureAndWatch once per class load, under a class lock.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.PropertyConfigurator;

public class LoggerWatch
{

    /**
     * 通知log4j配置文件是否已经配置及重新读取配置文件<br>
     *   LoggerWatch.configureAndWatch("/etc/conf/logger.properties", 1000 * 60);<br>
     *   LoggerWatch.configureAndWatch("/var/tmp/logger.properties", 1000 * 60 * 2);<br>
     *   LoggerWatch.configureAndWatch("D:\log4j/logger.properties", 1000);<br>
     *   LoggerWatch.configureAndWatch("c:\log4j/logger.properties", 1000 * 60);<br>
     *   LoggerWatch.configureAndWatch("log4j.properties", 1000 * 60);<br>
     */
    public static synchronized boolean configureAndWatch(String configFile, int millis)
    {

        // Later calls return true with no effect, even when they pass a different file or
        // interval.
        if (hasConfigured)
        {
            return true;
        }
        PropertyConfigurator.configureAndWatch(configFile, millis);
        // Set only after the call returns, so if the call throws, a later call tries again.
        hasConfigured = true;
        return true;
    }

    private static boolean hasConfigured = false;
}

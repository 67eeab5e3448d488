package com.huawei.iptvmw.epg.stat;

import org.springframework.context.support.FileSystemXmlApplicationContext;

/**
 * Runs the EPG's statistics in a JVM of its own (appserver.home in a temporary folder, the clock a
 * minute before midnight): a login is recorded, then the EPG's Spring files start.xml and background.xml
 * start StatThread. Ends after 90 s, unless the test stops it earlier.
 */
public final class StatThreadRun
{
    private StatThreadRun()
    {
    }

    public static void main(String[] args) throws Exception
    {
        StatManager.getInstance().recordLogin("user1", "10.0.0.1");
        String spring = "file:003_iptvmw/src/main/webapp/WEB-INF/spring/";
        new FileSystemXmlApplicationContext(spring + "start.xml", spring + "background.xml");
        Thread.sleep(90000L);
        System.exit(0);
    }
}

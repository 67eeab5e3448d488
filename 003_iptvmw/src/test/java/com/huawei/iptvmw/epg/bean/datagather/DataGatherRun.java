package com.huawei.iptvmw.epg.bean.datagather;

import java.io.File;

import org.apache.catalina.startup.Tomcat;

/**
 * Runs the EPG web app in a JVM of its own (its statistics folders are fixed per JVM by appserver.home): an
 * embedded Tomcat at /EPG, base folder and port given as arguments. Ends after 120 s, unless the test stops it
 * earlier.
 */
public final class DataGatherRun
{
    private DataGatherRun()
    {
    }

    public static void main(String[] args) throws Exception
    {
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(args[0]);
        tomcat.getHost().setAppBase(args[0]);
        tomcat.setPort(Integer.parseInt(args[1]));
        tomcat.getConnector();
        tomcat.addWebapp("/EPG", new File("003_iptvmw/src/main/webapp").getAbsolutePath());
        tomcat.start();
        Thread.sleep(120000L);
        System.exit(0);
    }
}

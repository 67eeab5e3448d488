// Stand-in for the iSiManager log model's PropertyConfigurator (an outside logging library):
// reads the log levels from a properties file and reads it again when it changes.
// Keys: level (all loggers), <TYPE>.level, <TYPE>.<MODULE>.level; values DEBUG, INFO, WARN,
// ERROR, FATAL. Without a file the level is the system property iptvmw.log.level, else INFO.
package com.huawei.isimanager.logmodel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class PropertyConfigurator
{
    private static volatile Properties levels = new Properties();

    private static Timer watcher;

    /**
     * reads the file now and then every delay milliseconds when its time stamp changed
     */
    public static synchronized void configureAndWatch(final String configFile, long delay)
    {
        final File file = new File(configFile);
        load(file);
        if (null != watcher)
        {
            watcher.cancel();
        }
        watcher = new Timer("log-config-watch", true);
        watcher.schedule(new TimerTask()
        {
            private long lastModified = file.lastModified();

            public void run()
            {
                long modified = file.lastModified();
                if (modified != lastModified)
                {
                    lastModified = modified;
                    load(file);
                }
            }
        }, delay, delay);
    }

    private static void load(File file)
    {
        Properties props = new Properties();
        InputStream in = null;
        try
        {
            in = new FileInputStream(file);
            props.load(in);
            levels = props;
        }
        catch (IOException e)
        {
            System.err.println("log configuration " + file + " not read: " + e);
        }
        finally
        {
            if (null != in)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    // nothing to do
                }
            }
        }
    }

    static int getLevel(String type, String module)
    {
        Properties props = levels;
        String value = props.getProperty(type + "." + module + ".level");
        if (null == value)
        {
            value = props.getProperty(type + ".level");
        }
        if (null == value)
        {
            value = props.getProperty("level", System.getProperty("iptvmw.log.level", "INFO"));
        }
        value = value.trim().toUpperCase();
        if ("DEBUG".equals(value))
        {
            return Logger.DEBUG;
        }
        if ("WARN".equals(value))
        {
            return Logger.WARN;
        }
        if ("ERROR".equals(value))
        {
            return Logger.ERROR;
        }
        if ("FATAL".equals(value))
        {
            return Logger.FATAL;
        }
        return Logger.INFO;
    }
}

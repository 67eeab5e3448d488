package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 属性文件缓存：按文件全路径缓存其键值，文件修改后重新读取。
 */
public final class PropertyParam
{
    /** full path -> the file's keys and values */
    private static final Map<String, HashMap> PROPERTIES = new ConcurrentHashMap<String, HashMap>();

    /** full path -> modification time of the file when read */
    private static final Map<String, Long> MODIFIED = new ConcurrentHashMap<String, Long>();

    private PropertyParam()
    {
    }

    /**
     * Reads dir + fileName (again when the file changed since the last read). A missing file drops the entry.
     *
     * @param dir the directory, ending with the file separator
     * @param fileName the file name
     */
    public static void readPropertyFile(String dir, String fileName)
    {
        String path = dir + fileName;
        File file = new File(path);
        if (!file.isFile())
        {
            PROPERTIES.remove(path);
            MODIFIED.remove(path);
            return;
        }
        Long read = MODIFIED.get(path);
        if (null != read && read.longValue() == file.lastModified())
        {
            return;
        }
        Properties properties = new Properties();
        InputStream in = null;
        try
        {
            in = new FileInputStream(file);
            properties.load(in);
            HashMap values = new HashMap();
            for (String key : properties.stringPropertyNames())
            {
                values.put(key, properties.getProperty(key));
            }
            PROPERTIES.put(path, values);
            MODIFIED.put(path, file.lastModified());
        }
        catch (IOException e)
        {
            EPGSysLogger.error("read property file " + path + " failed: " + e.toString());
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
                    EPGSysLogger.error("close property file " + path + " failed: " + e.toString());
                }
            }
        }
    }

    /**
     * @param path the full path of a file read with readPropertyFile
     * @return its keys and values, or null
     */
    public static HashMap getProperties(String path)
    {
        return PROPERTIES.get(path);
    }
}

/*
 * Looks up named settings through the shared EPGConfig instance; main does nothing.
 */
package com.huawei.iptvmw.epg.mashup.conf;

import com.huawei.iptvmw.epg.util.EPGConfig;

public class Configuration {

    public static String getProperty(String name)
    {
        return EPGConfig.getInstance().getConfig(name);

    }

    public static void main(String[] args)
    {

    }

}

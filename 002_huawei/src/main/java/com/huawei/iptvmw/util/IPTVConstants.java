package com.huawei.iptvmw.util;

import java.io.File;

/**
 * Constants shared by all parts.
 */
public final class IPTVConstants
{
    /** the separator of path names */
    public static final String fileSeparator = File.separator;

    /** the same separator, under its constant name */
    public static final String FILE_SEPARATOR = File.separator;

    /** the line separator */
    public static final String lineSeparator = System.getProperty("line.separator", "\n");

    /** the home of the application server: system property appserver.home */
    public static final String APPHOME_PATH = System.getProperty("appserver.home");

    private IPTVConstants()
    {
    }
}

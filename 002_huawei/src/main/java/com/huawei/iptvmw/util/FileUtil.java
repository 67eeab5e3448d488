package com.huawei.iptvmw.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * File helpers: move, list, delete, append lines, and the checks of the dated log files.
 */
public final class FileUtil
{
    private FileUtil()
    {
    }

    /**
     * moves (renames) the file, replacing the target; true when moved
     */
    public static boolean move(String src, String dest)
    {
        File from = new File(src);
        File to = new File(dest);
        if (!from.exists())
        {
            return false;
        }
        if (to.exists() && !to.delete())
        {
            return false;
        }
        return from.renameTo(to);
    }

    /**
     * the names of the files in the directory
     */
    public static String[] listFiles(String dir) throws IOException
    {
        File path = new File(dir);
        String[] names = path.list();
        if (null == names)
        {
            throw new IOException("not a readable directory: " + dir);
        }
        return names;
    }

    /**
     * deletes the file; true when it is gone
     */
    public static boolean delete(String fileName)
    {
        File file = new File(fileName);
        return !file.exists() || file.delete();
    }

    /**
     * a filter that takes the files whose name ends with the suffix
     */
    public static FileFilter getFileFilter(final String suffix)
    {
        return new FileFilter()
        {
            public boolean accept(File file)
            {
                return file.isFile() && file.getName().endsWith(suffix);
            }
        };
    }

    /**
     * appends each line and a line break to the file (UTF-8)
     */
    public static void appendLines(File file, List<String> lines) throws IOException
    {
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8"));
        try
        {
            for (String line : lines)
            {
                out.write(line);
                out.write(IPTVConstants.lineSeparator);
            }
        }
        finally
        {
            out.close();
        }
    }

    /**
     * true when the directory exists; when create is true a missing one is made
     */
    public static boolean checkPath(String dir, boolean create)
    {
        File path = new File(dir);
        if (path.isDirectory())
        {
            return true;
        }
        return create && path.mkdirs();
    }

    /**
     * true when the file has reached the size in megabytes
     */
    public static boolean isAchieveFileSize(File file, int maxMegaBytes)
    {
        return null != file && file.length() >= (long) maxMegaBytes * 1024 * 1024;
    }

    /**
     * true when the file name holds today's date as _yyyyMMdd_ (name_yyyyMMdd_index.suffix)
     */
    public static boolean isFileNameToday(File file)
    {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        return null != file && file.getName().contains("_" + today + "_");
    }
}

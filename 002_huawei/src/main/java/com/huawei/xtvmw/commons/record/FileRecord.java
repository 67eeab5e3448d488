/*
 * Appends timestamped lines to a daily file derived from the configured path. setPath must be
 * called before write. write is synchronized, so lines written through one instance by different
 * threads do not interleave. It creates missing parent directories first.
 */
package com.huawei.xtvmw.commons.record;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Appends each record as a line "yyyyMMddHHmmss|record" to a file, one file per day: the
 * configured path with "_yyyyMMdd" put before its extension.
 */
public class FileRecord implements Record
{
    private String path;

    public void setPath(String path)
    {
        this.path = path;
    }

    public synchronized void write(String record)
    {
        // One Date serves both the file name and the line's timestamp, so a line always lands in
        // the file of its own day.
        Date now = new Date();
        File file = dailyFile(now);
        File parent = file.getParentFile();
        if (null != parent && !parent.isDirectory() && !parent.mkdirs())
        {
            throw new IllegalStateException("cannot make " + parent);
        }
        Writer writer = null;
        try
        {
            // Opened in append mode with UTF-8; every record opens and closes the file again.
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            writer.write(new SimpleDateFormat("yyyyMMddHHmmss").format(now) + "|" + record + "\n");
            writer.close();
        }
        catch (IOException e)
        {
            throw new IllegalStateException("cannot write " + file, e);
        }
        finally
        {
            if (null != writer)
            {
                try
                {
                    writer.close();
                }
                catch (IOException e)
                {
                    // the record is written or the write has failed above
                }
            }
        }
    }

    private File dailyFile(Date now)
    {
        String day = new SimpleDateFormat("yyyyMMdd").format(now);
        int dot = path.lastIndexOf('.');
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar));
        // A dot counts as the start of an extension only after the last separator: "logs/rec.txt"
        // becomes "logs/rec_yyyyMMdd.txt", while "a.b/rec" becomes "a.b/rec_yyyyMMdd".
        if (dot > slash)
        {
            return new File(path.substring(0, dot) + "_" + day + path.substring(dot));
        }
        return new File(path + "_" + day);
    }
}

/*
 * Stateful zip extractor built on java.util.zip. The caller sets fileName and
 * unzipTargetFolderName, optionally the buffer size, and then calls unCompress, which streams the
 * entries in order. For each entry it creates the target folder if needed and skips entries that
 * resolve outside that folder. Names ending in "/" become directories; other entries get their
 * parent folders created and their bytes written through a buffered stream. The open streams are
 * held in instance fields so the finally block can close whatever is still open. For that reason
 * one instance should not run unCompress from two threads at once; getInstance returns a new
 * instance on each call.
 */
package com.huawei.iptvmw.epg.adapter.ecs.util;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class ZIPUncompress 
{

    /**
     * Held as a field so the finally block can close it after a failure part way through an entry.
     * After a normal pass it still refers to the last entry's stream.
     */
    private FileOutputStream fileOutputStream = null;

    private BufferedOutputStream bufferedOutputStream = null;

    private ZipInputStream zipInputStream = null;

    /**
     * Sets the input buffer, the output buffer and the chunk read per call all at once.
     */
    private int bufferSize = 2048;

    private String fileName = "";

    private String unzipTargetFolderName = "";

    public static ZIPUncompress getInstance()
    {
        return new ZIPUncompress();
    }

    /**
     * Canonicalises both paths and compares them with a trailing separator on the base, so a
     * sibling such as "/out2/f" is rejected for base "/out". The target folder itself is accepted.
     */
    private static boolean isInsideDirectory(String directory, File target)
            throws IOException
    {
        String base = new File(directory + File.separator).getCanonicalPath();
        String path = target.getCanonicalPath();
        if (!base.endsWith(File.separator))
        {
            base = base + File.separator;
        }
        return path.startsWith(base) || (path + File.separator).equals(base);
    }

    public int getBufferSize()
    {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize)
    {
        this.bufferSize = bufferSize;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public String getUnzipTargetFolderName()
    {
        return unzipTargetFolderName;
    }

    public void setUnzipTargetFolderName(String unzipTargetFolderName)
    {
        this.unzipTargetFolderName = unzipTargetFolderName;
    }

    public int unCompress()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [unCompress]");
        }
        // Becomes 101 only after at least one file entry is written. An archive holding only
        // directories, or no entries at all, therefore returns -2.
        int retCode = -2;
        // An empty or null file name returns -2 before any stream is opened.
        if (fileName == null || fileName.equals(""))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("there is no file");
            }
            return -2;
        }
        byte[] dataBuffer = new byte[bufferSize];
        ZipEntry entry = null;
        try
        {
            zipInputStream = new ZipInputStream(new BufferedInputStream(
                    new FileInputStream(fileName), bufferSize));

            while ((entry = zipInputStream.getNextEntry()) != null)
            {
                // The target folder is checked on every entry and created with a single-level
                // mkdir, so its parent must already exist.
                File file = new File(unzipTargetFolderName);
                if (!file.exists())
                {
                    boolean flag = file.mkdir();
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("create file dir,result:" + flag);
                    }
                }
                // Resolves the entry name under the target folder; the containment check below is
                // applied to this resolved file.
                file = new File(unzipTargetFolderName, entry.getName());
                if (!isInsideDirectory(unzipTargetFolderName, file))
                {
                    EPGSysLogger.error("skip entry outside output directory: "
                            + entry.getName());
                    continue;
                }

                boolean flag = false;
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug(entry.getName());
                }
                // Both branches treat a name ending in "/" as a directory entry, create it with
                // mkdirs, and write no data for it.
                if (EPGConstants.FILE_SEPARATOR.equals("/"))
                {
                    if (entry.getName().lastIndexOf(
                            EPGConstants.FILE_SEPARATOR) == entry.getName()
                            .length() - 1)
                    {
                        flag = file.mkdirs();
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("create directory,result:"
                                    + flag);
                        }
                        continue;
                    }
                }
                else
                {
                    if (entry.getName().lastIndexOf("/") == entry.getName()
                            .length() - 1)
                    {
                        flag = file.mkdirs();
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger
                                    .debug("create file dir,result:" + flag);
                        }
                        continue;
                    }
                }

                // Creates missing parent folders for file entries whose archive has no separate
                // directory entries.
                File parent = file.getParentFile();
                if (null != parent && !parent.exists())
                {
                    flag = parent.mkdirs();
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("create parent directory,result:"
                                + flag);
                    }
                }

                fileOutputStream = new FileOutputStream(file);
                bufferedOutputStream = new BufferedOutputStream(
                        fileOutputStream, bufferSize);

                int current;
                // read returns -1 at the end of the current entry, not of the whole archive, so
                // the loop copies exactly one entry.
                while ((current = zipInputStream.read(dataBuffer, 0, bufferSize)) != -1)
                {
                    bufferedOutputStream.write(dataBuffer, 0, current);
                }
                fileOutputStream.flush();
                bufferedOutputStream.flush();
                // Closing the buffered stream also closes the underlying file stream. The fields
                // keep their references, which the finally block closes again.
                bufferedOutputStream.close();
                retCode = 101;
            }
            zipInputStream.close();

        }
        catch (ZipException zipe)
        {
            // Any exception stops the remaining entries and yields 104, even if earlier files were
            // written.
            retCode = 104;
            EPGSysLogger.error("ZIPException Occured When Unzip: " + zipe);
        }
        catch (IOException ioe)
        {
            retCode = 104;
            EPGSysLogger.error("IOException Occured When Unzip: " + ioe);
        }
        catch(Exception e)
        {
            retCode = 104;
            EPGSysLogger.error("Exception with is uncatched :" + e);
        }
        finally
        {
            try
            {
                // Closes the last opened output streams, then the zip stream. A close failure also
                // turns the result into 104.
                if (fileOutputStream != null)
                {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                if (bufferedOutputStream != null)
                {
                    bufferedOutputStream.flush();
                    bufferedOutputStream.close();
                }
            }
            catch (IOException ioe)
            {
                retCode = 104;
                EPGSysLogger
                        .error("IOException Occured When BufferedOutputStream Close: "
                                + ioe);
            }
            if (zipInputStream != null)
            {
                try
                {
                    zipInputStream.close();
                }
                catch (IOException ioe)
                {
                    retCode = 104;
                    EPGSysLogger
                            .error("IOException Occured When ZipInputStream Close: "
                                    + ioe);
                }
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [unCompress]");
        }
        return retCode;
    }
}

/*
 * Extracts zip archives into an output directory using the Ant zip classes. zipUncompress checks
 * that the archive is a regular file, creates the output directory, and walks the entries. It
 * skips any entry that resolves outside the output directory and creates folders for directory
 * entries. For file entries it creates parent folders through getDir, then copies the bytes in
 * 1024-byte chunks. unzipFiles runs zipUncompress on every ".zip" name in a folder. Results are
 * 101 on success, -2 when the archive is missing, and 104 after an IOException while extracting or
 * closing.
 */
package com.huawei.iptvmw.epg.adapter.ecs.util;

import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ZIPAntUncompress
{
    /**
     * With an empty subDirectory, creates directory itself with a single-level mkdir if it is
     * missing. Otherwise it creates each segment of subDirectory nested under the previous one.
     * For example, "/out" with "a/b" creates "/out/a" and then "/out/a/b". Failures are only
     * logged, never thrown.
     */
    private void getDir(String directory, String subDirectory)
    {
        File fileDir = new File(directory);
        StringBuffer directoryBuffer = new StringBuffer();
        directoryBuffer.append(directory);
        try
        {
            if ("".equals(subDirectory) && !fileDir.exists())
            {
                boolean flag = fileDir.mkdir();
                if (!flag)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("mkdir fileDir fail.");
                    }
                }
            }
            else
                if (!"".equals(subDirectory))
                {
                    // Backslashes are turned into slashes first, so entry paths written with
                    // either separator split into the same segments.
                    String[] dir = subDirectory.replace('\\', '/').split("/");
                    for (int i = 0; i < dir.length; i++)
                    {
                        File subFile = new File(directory + File.separator
                                + dir[i]);
                        if (!subFile.exists())
                        {
                            boolean flag = subFile.mkdir();
                            if (!flag)
                            {
                                if (EPGSysLogger.isDebug())
                                {
                                    EPGSysLogger.debug("mkdir fileDir fail.");
                                }
                            }
                        }
                        directoryBuffer.append(File.separator).append(dir[i]);
                        // directory is advanced to the path just built, so the next segment is
                        // created inside it rather than directly under the original directory.
                        directory = directoryBuffer.toString();
                    }
                }
        }
        catch (Exception ex)
        {
            EPGSysLogger.error(ex.toString());
        }
    }

    /**
     * Returns 101 when every entry was processed, -2 when zipFileName is null, empty or not an
     * existing regular file, and 104 when an IOException occurred.
     */
    public int zipUncompress(String zipFileName, String outputDirectory)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [ZIPUncompress]");
            StringBuffer debug = new StringBuffer(128);
            debug.append("parameter is:");
            debug.append("zipFileName:").append(zipFileName);
            debug.append("outputDirectory:").append(outputDirectory);
            EPGSysLogger.debug(debug.toString());
        }
        // Stays 101 unless an IOException in the body or during closing sets it to 104.
        int retCode = 101;
        InputStream in = null;
        FileOutputStream out = null;
        ZipFile zipFile = null;
        try
        {
            if (!isFileExist(zipFileName))
            {
                return -2;
            }
            zipFile = new ZipFile(zipFileName);
            Enumeration e = zipFile.getEntries();
            ZipEntry zipEntry = null;
            // Creates only the last level of outputDirectory. Its parent must already exist.
            getDir(outputDirectory, "");
            boolean flag = false;
            while (e.hasMoreElements())
            {
                zipEntry = (ZipEntry) e.nextElement();
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("unziping " + zipEntry.getName());
                }
                // Compares canonical paths before anything is written. An entry named "../x"
                // resolves outside outputDirectory and is skipped; the remaining entries are still
                // processed.
                if (!isInsideDirectory(outputDirectory, new File(outputDirectory
                        + File.separator + zipEntry.getName().replace('\\', '/'))))
                {
                    EPGSysLogger.error("skip entry outside output directory: "
                            + zipEntry.getName());
                    continue;
                }
                if (zipEntry.isDirectory())
                {
                    String name = zipEntry.getName();
                    // Drops the last character, taken to be the trailing separator of a directory
                    // entry name, before a single-level mkdir.
                    name = name.substring(0, name.length() - 1);
                    File f = new File(outputDirectory + File.separator + name);
                    flag = f.mkdir();
                    if (!flag)
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("createNewFile fail.");
                        }
                    }
                }
                else
                {
                    String fileName = zipEntry.getName();
                    fileName = fileName.replace('\\', '/');
                    if (fileName.indexOf("/") != -1)
                    {
                        // Creates the entry's folder chain under outputDirectory, so a file entry
                        // such as "a/b/c.txt" can be written even when the archive has no entries
                        // for "a" or "a/b".
                        getDir(outputDirectory, fileName.substring(0,
                                fileName.lastIndexOf("/")));
                        fileName = fileName.substring(
                                fileName.lastIndexOf("/") + 1, fileName.length());
                    }
                    try
                    {
                        File f = new File(outputDirectory + File.separator
                                + zipEntry.getName().replace('\\', '/'));
                        // Returns false when the file already exists. The FileOutputStream below
                        // then overwrites it, so the failure is only logged.
                        flag = f.createNewFile();
                        if (!flag)
                        {
                            if (EPGSysLogger.isDebug())
                            {
                                EPGSysLogger.debug("createNewFile fail.");
                            }
                        }
                        in = zipFile.getInputStream(zipEntry);
                        out = new FileOutputStream(f);
        
                        byte[] by = new byte[1024];
                        int c;
                        while ((c = in.read(by)) != -1)
                        {
                            out.write(by, 0, c);
                        }
                    }
                    finally
                    {
                        // Closes each entry's streams before the next entry, so one archive does
                        // not keep many file handles open.
                        CommonUtils.closeQuietly(in);
                        if (out != null)
                        {
                            try
                            {
                                out.flush();
                            }
                            catch (Exception ex)
                            {
                                EPGSysLogger.warn(EPGUtil.getStackTrace(ex));
                            }
                        }
                        CommonUtils.closeQuietly(out);
                    }
                }
            }
        }
        catch (IOException ex)
        {
            // An IOException, including one from the canonical path check or from opening the
            // archive, stops all remaining entries. Files already written stay on disk.
            retCode = 104;
            EPGSysLogger.error("ZIPException Occured When Unzip: " + ex);
        }
        finally
        {
            try
            {
                if (out != null)
                {
                    out.flush();
                }
            }
            catch (IOException ioe)
            {
                retCode = 104;
                EPGSysLogger
                        .error("IOException Occured When BufferedOutputStream Close: "
                                + ioe);
            }
            try
            {
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException ioe)
            {
                retCode = 104;
                EPGSysLogger
                        .error("IOException Occured When BufferedOutputStream Close: "
                                + ioe);
            }
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException ioe)
                {
                    retCode = 104;
                    EPGSysLogger
                            .error("IOException Occured When ZipInputStream Close: "
                                    + ioe);
                }
            }
            // Closing the ZipFile releases the archive handle, including after a failure part way
            // through.
            if (null != zipFile)
            {
                try
                {
                    zipFile.close();
                }
                catch (IOException e)
                {
                    retCode = 104;
                    EPGSysLogger
                            .error("IOException Occured When zipFile Close: "
                                    + e.toString());
                }
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [unCompress]");
        }
        return retCode;
    }

    /**
     * Extracts every zip archive directly inside filesFolder into the same outputDirectory. Each
     * archive's return code is ignored, so one bad archive does not stop the others. A missing or
     * unreadable folder makes list() return null, and nothing is extracted.
     */
    public void unzipFiles(String filesFolder, String outputDirectory)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [unzipFiles]");
        }
        File zipFolder = new File(filesFolder);
        try
        {
            String[] zipFiles = zipFolder.list();
            if (null != zipFiles && zipFiles.length > 0)
            {
                for (int i = 0; i < zipFiles.length; i++)
                {
                    // only names ending in ".zip"
                    if (zipFiles[i].endsWith(".zip"))
                    {
                        String zipFileAbs = filesFolder + File.separator
                                + zipFiles[i];
                        zipUncompress(zipFileAbs, outputDirectory);
                    }
                }
            }
        }
        catch (SecurityException ex)
        {
            // Only a SecurityException from listing is caught here. zipUncompress handles its own
            // IOExceptions.
            EPGSysLogger.error(ex.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [unzipFiles]");
        }
    }

    /**
     * Canonicalises both paths and compares them with a trailing separator on the base. This way
     * "/out2/f" is not accepted for base "/out", while "/out/f" and "/out" itself are.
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
        // The second test accepts a target that resolves to the directory itself, such as an entry
        // named "." or "".
        return path.startsWith(base) || (path + File.separator).equals(base);
    }

    /**
     * True only for a non-empty path that names an existing regular file. A null or empty path is
     * logged as an error, and a missing file or a directory only at debug level.
     */
    private boolean isFileExist(String filePath)
    {
        if (null != filePath && !"".equals(filePath))
        {
            File file = new File(filePath);
            if (null != file && file.exists() && file.isFile())
            {
                return true;
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The file path is not exist,zipFileName:"
                        + filePath);
            }
            return false;
        }
        else
        {
            EPGSysLogger
                    .error("there is no file,please check the template file path");
            return false;
        }
    }
}

/*
 * Copies, backs up, clears, deletes, re-times and unlocks files and directory trees. Path
 * normalization and the shell commands for copying and permission changes are left to platform
 * subclasses, which FileOperatorFactory chooses. copyFiles and copyFilesAndBackup walk a tree in
 * Java, map each source path to its destination by swapping the root prefix, and copy each single
 * file through copyFileByCmd. copyFilesByCmd copies a whole tree with one command instead. A
 * command succeeds only when its exit status is RESULT_OK. The methods that throw IOException stop
 * at the first command failure, while the boolean methods report failure through their return
 * value.
 */
package com.huawei.iptvmw.epg.util.file;

import com.huawei.iptvmw.epg.util.CommandExecutor;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class FileOperator
{
    /**
     * Exit status that CommandExecutor.execCmdNoOutput must return for a command to count as
     * successful.
     */
    private static final int RESULT_OK = 0;
    /**
     * 拷贝目录,所有子目录和文件也一起拷贝
     * @param sourceDirName
     * @param destDirName
     * @throws IOException
     */
    public void copyFiles(String sourceDirName, String destDirName)
        throws IOException
    {
        // The top-level call keeps empty files, but the recursion below always passes true.
        copyFiles(sourceDirName, destDirName, false);
    }
    
    /**
     * 拷贝目录,所有子目录和文件也一起拷贝
     * @param sourceDirName
     * @param destDirName
     * @param isRemoveEmptyFile
     * @throws IOException
     */
    public void copyFiles(String sourceDirName, String destDirName,
            boolean isRemoveEmptyFile) throws IOException
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func : [copyFiles]");
            StringBuffer buffer = new StringBuffer(128);
            buffer.append(" SourceDir: ").append(sourceDirName);
            buffer.append(",destDirName: ").append(destDirName);
            EPGSysLogger.debug(buffer.toString());
        }
        // Repeated separators are collapsed, so "/data//src" becomes "/data/src" on Linux. This
        // matters because the prefix swap below looks for this exact string inside each child's
        // absolute path.
        sourceDirName = normalize(sourceDirName);
        destDirName = normalize(destDirName);
        File srcDir = new File(sourceDirName);
        File destDir = new File(destDirName);
        
        if (!srcDir.isDirectory())
        {
            throw new IOException("The " + sourceDirName + " is not "
                    + "exists or not denotes a directory.");
            
        }
        // A missing destination root is accepted, because mkdirs for subdirectories and the parent
        // creation in copyFileByCmd build it as needed. Only an existing non-directory is
        // rejected.
        if (destDir.exists() && (!destDir.isDirectory()))
        {
            throw new IOException("The " + destDirName + " is not "
                    + "denotes a directory.");
        }
        
        File[] files = srcDir.listFiles();
        // listFiles returns null on an I/O error, and that is raised as an exception rather than
        // treated as an empty directory.
        if (null == files)
        {
            throw new IOException(
                    "IO Errors occurred while listing files for directory : "
                            + sourceDirName);
        }
        String srcFileName = null;
        String destFileName = null;
        for (int i = 0; i < files.length; i++)
        {
            srcFileName = files[i].getAbsolutePath();
            // Pattern.quote and Matcher.quoteReplacement make the swap literal, so regex
            // characters, '$' and '\' in paths are not interpreted. For example, with root /a/src
            // mapped to /b/dst, the file /a/src/x/y.txt goes to /b/dst/x/y.txt.
            destFileName = srcFileName.replaceFirst(
                    Pattern.quote(sourceDirName), Matcher.quoteReplacement(destDirName));
            if (files[i].isDirectory())
            {
                File tempFile = new File(destFileName);
                try
                {
                    // mkdirs also returns false when the directory already exists, so this warning
                    // can show up on repeated copies. The copy carries on either way.
                    boolean resultFlag=  tempFile.mkdirs();
            		if(!resultFlag)
            		{
            			EPGSysLogger.warn("Mkdirs fail.tempFile"
                                + tempFile.getAbsolutePath());
            		}
                }
                catch (Exception ex)
                {
                    EPGSysLogger.error(StringUtil.getStackTrace(ex));
                }
                // Subdirectories are always copied with isRemoveEmptyFile set to true, whatever
                // the top-level caller passed.
                copyFiles(files[i].getAbsolutePath(), destFileName, true);
            }
            else
            {
                if (isRemoveEmptyFile)
                {
                    // In removal mode a zero-length source file is not copied. Any destination
                    // file of that name is deleted instead. A failed delete, including the case
                    // where no such file existed, only logs a warning.
                    if (0 == new File(srcFileName).length())
                    {
                        try
                        {
                        	boolean resultFlag = new File(destFileName).delete();
                            if(!resultFlag)
                            {
                                EPGSysLogger.warn("delete destFileName fail. destFileName:"
                                        + destFileName);
                            }
                        }
                        catch (Exception ex)
                        {
                            EPGSysLogger.error(StringUtil.getStackTrace(ex));
                        }
                    }
                    else
                    {
                        copyFileByCmd(srcFileName, destFileName);
                    }
                }
                else
                {
                    copyFileByCmd(srcFileName, destFileName);
                }
            }
        }
    }
    
    /**
     * Works like copyFiles, but before a file overwrites its destination, the current destination
     * file is copied to the same relative path under backupDirName. When no destination exists, an
     * empty file is created in the backup tree instead. As a result, every copied file has a
     * backup entry, and an empty one stands where no previous version existed. Empty source files
     * are always copied here.
     */
    public void copyFilesAndBackup(String sourceDirName, String destDirName,
            String backupDirName) throws IOException
    {
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func : [copyFiles]");
            StringBuffer buffer = new StringBuffer(128);
            buffer.append("SourceDir: ").append(sourceDirName);
            buffer.append(" , destDirName: ").append(destDirName);
            EPGSysLogger.debug(buffer.toString());
        }
        sourceDirName = normalize(sourceDirName);

        destDirName = normalize(destDirName);
        File srcDir = new File(sourceDirName);
        File destDir = new File(destDirName);
        
        if (!srcDir.isDirectory())
        {
            throw new IOException("The " + sourceDirName + " is not "
                    + "exists or not denotes a directory.");
        }
        if (destDir.exists() && (!destDir.isDirectory()))
        {
            throw new IOException("The " + destDirName + " is not "
                    + "denotes a directory.");
        }
        
        File[] files = srcDir.listFiles();
        if (null == files)
        {
            throw new IOException(
                    "IO Errors occurred while listing files for directory : "
                            + sourceDirName);
        }
        String srcFileName = null;
        String destFileName = null;
        String backupFileName = null;
        for (int i = 0; i < files.length; i++)
        {
            srcFileName = files[i].getAbsolutePath();
            destFileName = srcFileName.replaceFirst(Pattern.quote(sourceDirName),
                    Matcher.quoteReplacement(destDirName));
            // backupDirName is not normalized, so its text is inserted as given.
            backupFileName = srcFileName.replaceFirst(Pattern.quote(sourceDirName),
                    Matcher.quoteReplacement(backupDirName));
            if (files[i].isDirectory())
            {
                
                File tempFile = new File(destFileName);
                File tmpBackupFile = new File(backupFileName);
                try
                {

                	// Both a backup directory and a destination directory are made for every
                	// source directory, so both trees mirror the source structure even where a
                	// level holds no files.
                	boolean resultFlag = tmpBackupFile.mkdirs();
                    if(!resultFlag)
                    {
                        EPGSysLogger.warn("mkdirs tmpBackupFile fail.");
                    }
                	resultFlag=  tempFile.mkdirs();
            		if(!resultFlag)
            		{
            			EPGSysLogger.warn("mkdirs tempFile fail.");
            		}
                }
                catch (Exception ex)
                {
                    EPGSysLogger.error(EPGUtil.getStackTrace(ex));
                }
                
                copyFilesAndBackup(files[i].getAbsolutePath(), destFileName,
                        backupFileName);
            }
            else
            {
                boolean boolTmp = new File(destFileName).exists();
                if(boolTmp)
                {
                    // The existing destination must be backed up before the copy below overwrites
                    // it. Reversing the order would back up the new content.
                    copyFileByCmd(destFileName, backupFileName);
                }
                else
                {
                    try
                    {
                    	File tmpBackupFile = new File(backupFileName);
                        
                        // Parents are created first because createNewFile fails when the parent
                        // directory is missing. createNewFile returns false if the backup file
                        // already exists.
                        boolean mkdirResult = tmpBackupFile.getParentFile().mkdirs();
                        boolean createResult = tmpBackupFile.createNewFile();
                        if (!createResult || !mkdirResult)
                        {
                            EPGSysLogger.error(
                                    "Directory or File [" + backupFileName
                                            + "]" + "   Create fail.");
                        }
                        
                    }
                    catch (IOException ioex)
                    {
                        EPGSysLogger.error(EPGUtil.getStackTrace(ioex));
                    }
                    catch (Exception ex)
                    {
                        EPGSysLogger.error(EPGUtil.getStackTrace(ex));
                    }
                }
                // The copy runs in both branches. Because copyFileByCmd throws when its command
                // fails, the rest of the walk is then aborted.
                copyFileByCmd(srcFileName, destFileName);
            }
        }
    }
    
    /**
     * Implementations collapse repeated platform separators. copyFiles and copyFilesAndBackup rely
     * on this before they swap path prefixes.
     */
    public abstract String normalize(String filePath);
    
    /**
     * 拷贝文件
     * @param sourceFileName
     * @param destFileName
     * @throws IOException
     */
    public void copyFile(String sourceFileName, String destFileName)
        throws IOException
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func : [copyFile]");
            StringBuffer buffer = new StringBuffer(128);
            buffer.append("sourceFileName: ").append(sourceFileName);
            buffer.append(" , destFileName: ").append(destFileName);
            EPGSysLogger.debug(buffer.toString());
        }
        // Unlike copyFileByCmd, this copies within the JVM through NIO channels. The parent
        // directory is created first; a failure there is only logged, so the error surfaces when
        // the output stream is opened below.
        File parent = new File(destFileName).getParentFile();
        
        if (null != parent)
        {
            if (!parent.exists())
            {
                try
                {
                	boolean mkdirResult = parent.mkdirs();
                    if(!mkdirResult)
                    {
                        EPGSysLogger.error(destFileName + "parent directory create fail.");
                    }
                }
                catch (Exception ex)
                {
                    EPGSysLogger.error(StringUtil.getStackTrace(ex));
                }
            }
        }
        FileChannel srcChannel = null;
        FileChannel destChannel = null;
        FileInputStream fin = null;
        FileOutputStream fout = null;
        
        try
        {
            fin = new FileInputStream(sourceFileName);
            fout = new FileOutputStream(destFileName);
            srcChannel = fin.getChannel();
            destChannel = fout.getChannel();
            // transferFrom is called once, from position 0, for the source's full size. Opening
            // the FileOutputStream has already truncated any existing destination.
            destChannel.transferFrom(srcChannel, 0, srcChannel.size());
        }
        finally
        {
            // Every close is wrapped so that a failing close is logged without skipping the others
            // or replacing an exception thrown by the copy.
            closeFileChannel(srcChannel);
            closeFileChannel(destChannel);
            
            try
            {
                if (null != fin)
                {
                    fin.close();
                }
            }
            catch (Exception ex)
            {
                EPGSysLogger.error(StringUtil.getStackTrace(ex));
            }
            
            try
            {
                if (null != fout)
                {
                    fout.close();
                }
            }
            catch (Exception e2)
            {
                EPGSysLogger.error(StringUtil.getStackTrace(e2));
            }
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func : [copyFile]");
            }
        }
    }
    
    /**
     * 用操作系统的命令拷贝文件
     * @param sourceFileName
     * @param destFileName
     */
    public void copyFileByCmd(String sourceFileName, String destFileName)
        throws IOException
    {
        
        // The parent directory is created here because cp and copy do not create missing
        // directories. A command that does not exit with 0 throws, so no caller goes on as if the
        // file had been copied.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func : [copyFileByCmd]");
            StringBuffer buffer = new StringBuffer(128);
            buffer.append("SourceDir: ").append(sourceFileName);
            buffer.append(" , destDirName: ").append(destFileName);
            EPGSysLogger.debug(buffer.toString());
        }
        
        File parent = new File(destFileName).getParentFile();
        if (null != parent)
        {
            if (!parent.exists())
            {
                try
                {
                	boolean flag = parent.mkdirs();
                    if(!flag)
                    {
                        EPGSysLogger.warn("Mkdir parent dir fail.destFileName"
                                + destFileName);
                    }
                }
                catch (Exception ex)
                {
                    EPGSysLogger.error(StringUtil.getStackTrace(ex));
                }
            }
        }
        // The subclass builds the full argument array, for example {"sh","-c","cp '/a/x' '/b/x'"}
        // on Linux, or a cmd /C copy line on Windows.
        String[] cmd = getCopyFileCmd(sourceFileName, destFileName);
        CommandExecutor executor = new CommandExecutor();
        int result = executor.execCmdNoOutput(cmd);
        if(result == RESULT_OK)
        {
        	if (EPGSysLogger.isDebug())
        	{
        		EPGSysLogger.debug("copyFileByCmd suceess");
        	}
        }
        else
        {
            throw new IOException("Copy " + sourceFileName + " to " + destFileName
                    + " failed, result: " + result);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func : [copyFileByCmd]");
        }
    }
    
    /**
     * 用操作系统的命令拷贝文件
     * @param sourceDirName
     * @param destDirName
     */
    public boolean copyFilesByCmd(String sourceDirName, String destDirName)
    {
        
        // Copies a whole tree with a single platform command instead of walking it in Java. Every
        // failure is reported as false rather than thrown, and paths are not normalized here.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func : [copyFilesByCmd]");
            StringBuffer buffer = new StringBuffer(128);
            buffer.append("SourceDir: ").append(sourceDirName);
            buffer.append(" , destDirName: ").append(destDirName);
            EPGSysLogger.debug(buffer.toString());
        }
        File srcDir = new File(sourceDirName);
        File destDir = new File(destDirName);
        if (!srcDir.isDirectory())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func : [copyFilesByCmd]");
            }
            return false;
        }
        
        if (destDir.exists())
        {
            if (!destDir.isDirectory())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit func : [copyFilesByCmd]");
                }
                return false;
            }
        }
        else
        {
            // A missing destination is created up front because the command copies into it as a
            // directory. If mkdirs fails, false is returned before any command runs.
            if (!destDir.mkdirs())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit func : [copyFilesByCmd]");
                }
                return false;
            }
        }
        String[] cmd = getCopyFilesCmd(sourceDirName, destDirName);
        CommandExecutor executor = new CommandExecutor();
        int result = executor.execCmdNoOutput(cmd);
        if (result == RESULT_OK)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func : [copyFilesByCmd]");
            }
            return true;
        }
        else
        {
            StringBuilder jBuilder = new StringBuilder(
                    32);
            // The parts are joined with no separator, so the logged command reads run together.
            for (String part : cmd)
            {
                jBuilder.append(part);
            }
            EPGSysLogger.error("Exit func : [copyFilesByCmd] failed ,commonds:"
                    + jBuilder);
            return false;
        }
    }
    
    /**
     * These build the commands run by copyFilesByCmd and copyFileByCmd. The second one receives
     * single file paths from copyFileByCmd.
     */
    protected abstract String[] getCopyFilesCmd(String sourceDirName,
            String destDirName);
    
    protected abstract String[] getCopyFileCmd(String sourceDirName,
            String destDirName);
    
    /**
     * 删除文件夹
     * @param dirName
     */
    public boolean deleteDir(String dirName)
    {
        return deleteDir(new File(dirName));
    }
    
    /**
     * 删除文件夹
     * @param dir
     */
    public boolean deleteDir(File dir)
    {
        // The directory is emptied first because File.delete cannot remove a non-empty directory.
        // For a plain file or an unlistable path, clearDir returns false, so nothing is deleted.
        if (!clearDir(dir))
        {
            return false;
        }
        return dir.delete();
    }
    
    /**
     * 清空文件夹
     * @param dirName
     */
    public boolean clearDir(String dirName)
    {
        return clearDir(new File(dirName));
    }
    
    /**
     * 清空文件夹
     * @param dir
     */
    public boolean clearDir(File dir)
    {
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func : [clearDir]");
            StringBuffer buffer = new StringBuffer(64);
            buffer.append("Clear dir : ").append(dir.toString());
            EPGSysLogger.debug(buffer.toString());
        }
        // listFiles yields null for a non-directory or on an I/O error, and both count as failure.
        File[] files = dir.listFiles();
        if (null == files)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func : [clearDir]");
            }
            return false;
        }
        
        for (int i = 0; i < files.length; i++)
        {
            // The walk is depth-first: a subdirectory is emptied before its own delete is tried.
            // It stops at the first failure and leaves later entries in place.
            if (files[i].isDirectory())
            {
                if (!clearDir(files[i]))
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit func : [clearDir]");
                    }
                    return false;
                }
            }
            if (!files[i].delete())
            {
                EPGSysLogger.error(files[i].getAbsolutePath()
                        + " can not be deleted.");
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit func : [clearDir]");
                }
                return false;
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func : [clearDir]");
        }
        return true;
    }
    
    /**
     * 设置最后修改日期
     *
     * @param fileName  String：文件路径
     * @param time： 文件的修改时间
     */
    public boolean setLastModifyTime(String fileName, long time)
    {
        File file = new File(fileName);
        return setLastModifyTime(file, time);
    }
    
    /**
     * 设置最后修改日期,原文件夹和原文件的改动日期也一起改
     * @param file  File：文件路径名称
     * @param time： 文件的修改时间
     */
    public boolean setLastModifyTime(File file, long time)
    {
        // The timestamp is set on the entry itself before descending. Failures in children are
        // recorded but do not stop the walk, so the result is true only if every set succeeded.
        boolean isSuccessed = file.setLastModified(time);
        if (file.isDirectory())
        {
            File[] files = file.listFiles();
            // A directory that cannot be listed returns false at once, without visiting its
            // children.
            if (null == files)
            {
                EPGSysLogger.error("setLastModifyTime failed: filePath"
                        + file.getAbsolutePath() + "long: " + time);
                return false;
            }
            for (int i = 0; i < files.length; i++)
            {
                if (!setLastModifyTime(files[i], time))
                {
                    isSuccessed = false;
                }
            }
        }
        
        return isSuccessed;
    }
    
    /**
     * 设置文件权限为可以被改写
     * @param fileName
     */
    public boolean setWritable(String fileName)
    {
        return setWritable(new File(fileName));
    }
    
    /**
     * 设置文件权限为可以被改写
     * @param file
     */
    public boolean setWritable(File file)
    {
        // The single-argument forms default to recursive, which means chmod 0755 -R on Linux or
        // attrib -R with /S /D on Windows.
        return setWritable(file, true);
    }
    
    /**
     * 设置文件权限为可以被改写
     * @param fileName
     * @param recursive
     */
    public boolean setWritable(String fileName, boolean recursive)
    {
        File file = new File(fileName);
        return setWritable(file, recursive);
    }
    
    /**
     * 设置文件权限为可以被改写
     * @param file
     * @param recursive  是否递归设置子目录和文件的权限
     */
    public boolean setWritable(File file, boolean recursive)
    {
        // The subclass turns the file into a command. On a non-zero exit status, the joined
        // command is logged and false is returned.
        String[] cmd = getSetFileWritableCmd(file, recursive);
        CommandExecutor executor = new CommandExecutor();
        int result = executor.execCmdNoOutput(cmd);
        if (result == RESULT_OK)
        {
            return true;
        }
        
        StringBuilder builder = new StringBuilder(16);
        for (String part : cmd)
        {
            builder.append(part);
        }
        EPGSysLogger.error("setWritable failed: filePath"
                + file.getAbsolutePath() + "recursive: " + recursive
                + "Commond: " + builder.toString());
        return false;
        
    }
    
    /**
     * Builds the command that makes a file writable, descending into a directory when recursive is
     * true.
     */
    protected abstract String[] getSetFileWritableCmd(File file,
            boolean recursive);
    
    /**
     * Close errors are logged and swallowed so that the caller's cleanup can go on to close the
     * streams.
     */
    private void closeFileChannel(FileChannel channel)
    {
        if (null != channel)
        {
            try
            {
                channel.close();
            }
            catch (Exception e)
            {
                EPGSysLogger.error(StringUtil.getStackTrace(e));
            }
        }
    }
}

/*
 * cmd.exe version of FileOperator: each command runs as cmd /C with one command string, and paths
 * are wrapped in double quotes.
 */
package com.huawei.iptvmw.epg.util.file;

import java.io.File;

public class WindowsFileOperator extends FileOperator
{    
    @Override
    public String normalize(String filePath)
    {
        // Runs of backslashes collapse to one, so C:\a\\b becomes C:\a\b.
        return filePath.replaceAll("\\\\+", "\\\\");
    }
    
    @Override
    protected String[] getSetFileWritableCmd(File file, boolean recursive)
    {
        // 文件名称由路径名字和文件名称组成
        String absolutePath = file.getAbsolutePath();
        StringBuffer buffer = new StringBuffer(128);
        buffer.append("attrib -R \"");
        buffer.append(absolutePath).append('"');
        if (file.isDirectory() && recursive)
        {
            // For a directory, the pattern dir\* with /S /D clears the read-only attribute on all
            // files and folders beneath it.
            buffer.append("\\* /S /D");
        }
        return new String[] {"cmd", "/C", buffer.toString()};
    }
    
    @Override
    protected String[] getCopyFilesCmd(String sourceDirName, String destDirName)
    {
        StringBuffer buffer = new StringBuffer(128);
        buffer.append("xcopy \"");
        // Trailing backslashes are stripped from both paths, so C:\src\ becomes C:\src.
        buffer.append(sourceDirName.replaceAll("\\\\*$", ""));
        buffer.append("\" \"");
        buffer.append(destDirName.replaceAll("\\\\*$", ""));
        // The backslash after the destination's closing quote marks the target as a directory for
        // xcopy. /E copies subdirectories, including empty ones, and /Y overwrites without
        // prompting.
        buffer.append("\"\\ /E /Y");
        return new String[] {"cmd", "/C", buffer.toString()};
    }
    
    @Override
    protected String[] getCopyFileCmd(String sourceFileName, String destFileName)
    {
        StringBuffer buffer = new StringBuffer(128);
        // Trailing backslashes are stripped as in getCopyFilesCmd, and /Y overwrites an existing
        // destination without asking.
        buffer.append("copy \"").append(sourceFileName.replaceAll("\\\\*$", "")).append("\" \"").append(destFileName.replaceAll("\\\\*$", "")).append("\" /Y");
        return new String[] {"cmd", "/C", buffer.toString()};
    }
}

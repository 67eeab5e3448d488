/*
 * POSIX shell version of FileOperator: each command runs as sh -c with one script string, and
 * every path goes through quote.
 */
package com.huawei.iptvmw.epg.util.file;

import java.io.File;

public class LinuxFileOperator extends FileOperator
{    
    @Override
    public String normalize(String filePath)
    {
        // For example, "/a//b///c" becomes "/a/b/c".
        return filePath.replaceAll("/+", "/");
    }
    
    @Override
    protected String[] getSetFileWritableCmd(File file, boolean recursive)
    {
        String absolutePath = file.getAbsolutePath();
        StringBuffer buffer = new StringBuffer(128);
        buffer.append("chmod 0755 ");
        if (recursive)
        {
            // With recursion, mode 0755 is applied to every entry below the path, directories and
            // files alike.
            buffer.append(" -R ");
        }
        buffer.append(quote(absolutePath));
        return new String[] {"sh", "-c", buffer.toString()};
    }
    
    @Override
    protected String[] getCopyFilesCmd(String sourceDirName, String destDirName)
    {
        StringBuffer buffer = new StringBuffer(128);
        buffer.append("cp -R ");
        // The glob stays outside the quotes so that the shell expands it to the directory's
        // contents. By shell rules, * does not match names that begin with a dot.
        buffer.append(quote(sourceDirName)).append("/* ");
        buffer.append(quote(destDirName));
        return new String[] {"sh", "-c", buffer.toString()};
    }
    
    @Override
    protected String[] getCopyFileCmd(String sourceFileName, String destFileName)
    {
        StringBuffer buffer = new StringBuffer(128);
        buffer.append("cp ").append(quote(sourceFileName)).append(' ').append(quote(destFileName));
        return new String[] {"sh", "-c", buffer.toString()};
    }
    
    /**
     * 用单引号包裹路径, 防止shell解释其中的特殊字符
     */
    private static String quote(String value)
    {
        // For example, it's becomes 'it'\''s': the embedded quote closes the string, an escaped
        // quote is added, and the string is reopened.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }
    
}

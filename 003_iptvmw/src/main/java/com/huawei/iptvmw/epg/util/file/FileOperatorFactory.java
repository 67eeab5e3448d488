/*
 * Picks the FileOperator implementation from the os.name system property, which is read once when
 * the class loads.
 */
package com.huawei.iptvmw.epg.util.file;

public final class FileOperatorFactory
{
    private static final String OS_NAME_WINDOWS = "Windows";
    
    private static final String OS_NAME = System.getProperty("os.name");
    
    private FileOperatorFactory()
    {
        
    }
    
    public static FileOperator getFileOperator()
    {
        FileOperator operator = null;
        // Any name starting with "Windows" gets WindowsFileOperator, and every other system gets
        // LinuxFileOperator. Each call returns a new instance.
        if (OS_NAME.startsWith(OS_NAME_WINDOWS))
        {
            operator = new WindowsFileOperator();
        }
        else
        {
            operator = new LinuxFileOperator();
        }
        return operator;
    }
}

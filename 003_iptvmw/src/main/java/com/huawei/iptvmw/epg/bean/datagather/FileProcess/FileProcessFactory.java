/*
 * Keeps one BaseFileProcess per record kind (play, access, ad error) and swaps it when a caller
 * asks for a different file name. Each public getter is synchronized on the class, and the old
 * processor's temp file is passed on through changeFile before the replacement is built.
 */
package com.huawei.iptvmw.epg.bean.datagather.FileProcess;

import com.huawei.iptvmw.epg.util.EPGConstants;

public class FileProcessFactory
{
    private static BaseFileProcess playRecordInstance;

    private static BaseFileProcess accessRecordInstance;

    private static BaseFileProcess adErrorInfoInstance;

    /**
     * Example: with an empty slot, name a gives a new processor; asking for a again returns it;
     * asking for b calls changeFile on the a processor and returns a new one for b.
     */
    private static BaseFileProcess getInstance(BaseFileProcess instance, String fileName)
    {
        if (null == instance)
        {
            instance = new BaseFileProcess(fileName);
        }
        else if (!fileName.equals(instance.getLastName()))
        {
            // 以instance作为锁对象，文件名变化时切换到新文件
            synchronized (instance)
            {
                if (!fileName.equals(instance.getLastName()))
                {
                    instance.changeFile();
                    instance = new BaseFileProcess(fileName);
                }
            }
        }
        return instance;
    }

    public static synchronized BaseFileProcess getPlayRecordInstance(String fileName)
    {
        playRecordInstance = getInstance(playRecordInstance, fileName);
        return playRecordInstance;
    }

    public static synchronized BaseFileProcess getAccessRecordInstance(String fileName)
    {
        accessRecordInstance = getInstance(accessRecordInstance, fileName);
        return accessRecordInstance;
    }
    
    public static synchronized BaseFileProcess getErrorInfoInstance(String fileName)
    {
        adErrorInfoInstance = getInstance(adErrorInfoInstance, fileName);
        // Reassigned on every call, so this processor writes under SYSROOTPATH/ADERROR_STAT/temp/
        // instead of the stat temp directory.
        adErrorInfoInstance.setFullFileName(EPGConstants.SYSROOTPATH+ EPGConstants.FILE_SEPARATOR 
				+ "ADERROR_STAT" + EPGConstants.FILE_SEPARATOR + "temp" + EPGConstants.FILE_SEPARATOR 
					+ fileName);
        return adErrorInfoInstance;
    }
}

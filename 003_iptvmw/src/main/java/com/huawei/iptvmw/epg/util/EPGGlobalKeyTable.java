/*
 * Reads globalkeytable.xml from the appserver.home config folder and keeps each trimmed, non-empty
 * line both as a list entry and as line-joined text. The instance is created when the class loads,
 * and loads the file only if it exists. getGlobalKeyList checks the file's modification time and
 * reloads on any change, which refreshes both the list and the text.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于读取应用config目录下的globalkeytable.xml
 */
public final class EPGGlobalKeyTable
{
	private static EPGGlobalKeyTable globalKeyTable = new EPGGlobalKeyTable(); // 实例
	
	private List globalKeyList = new ArrayList(); // 存放globalKeyTable列表
	
	private StringBuffer strXML = new StringBuffer();
	
	/**
	 * Null when appserver.home is unset.
	 */
	private String filePath = getFilePath("globalkeytable.xml");
	
	private long fileModifyTime = 0; // 记录文件修改时间
	
	private File file = null;

	/**
	* 加载配置文件
	**/
	private EPGGlobalKeyTable()
	{
        // A null path is replaced by "" so that a File can still be built; exists() is then false
        // and the list stays empty.
        file = new File(filePath == null ? "" : filePath);
        
        if(file.exists()){
        	init();
        }else{
        	if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The globalkeytable.xml is not exists!");
            }
        }		
	}
	
	private void init()
	{
		if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func : [EPGGlobalKeyTable]init.");
        }
		BufferedReader reader = null;
		String line = null;

		try
		{
			// The timestamp is recorded before reading, so a later change to the file produces a
			// different value and triggers a reload.
			fileModifyTime = file.lastModified();
			reader = new BufferedReader(new FileReader(filePath));
			
			// Cleared first, so a reload replaces the old lines instead of appending to them.
			globalKeyList.clear();
			strXML.setLength(0);
			while((line = reader.readLine()) != null)
			{
				line = line.trim();
				
				if (line.length() == 0)
				{
					continue;
				}
				
				// 将所有的globalkeytable里面的内容添加到list中, 原始数据是xml
				globalKeyList.add(line);
				strXML.append(line).append(EPGConstants.LINE_SEPARATOR);
			}
		}
		catch(IOException e)
		{
			EPGSysLogger.error("Failed to Read [epg.config].globalkeytable.xml! Exception : " + e.toString());
		}
		finally
		{
			try
			{
				if(reader != null)
				{
					reader.close();
				}
			}
			catch(IOException e1)
			{				
				EPGSysLogger.error("Failed to Read [epg.config].globalkeytable.xml! Exception : " + e1.toString());
			}
		}
		if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func : [EPGGlobalKeyTable]init.");
        }
	}
	
    /**
     * 获取EPGGlobalKeyTable实例
     * @return EPGGlobalKeyTable实例
     */
    public static EPGGlobalKeyTable getInstance()
    {
        return globalKeyTable;
    }
    
    /**
     * 将globalKeyTable中的数据分行并以xml的格式放入globalKeyList中，该方法返回该这个LIST
     * 文件修改后重新加载
     * 
     * @return arraylist 返回ArrayList类型的globalKeyList
     */
    public synchronized ArrayList getGlobalKeyList()
    {    	
    	// File.lastModified returns 0 for a missing file. A file absent at startup leaves both
    	// values at 0 and nothing loads, but once the file is created the times differ and it
    	// loads. The returned list is the live internal list.
    	if(fileModifyTime != file.lastModified())
    		init();
    	
		return (ArrayList) globalKeyList;
	}
    
    /**
     * 获取globalkeytable.xml中按行拼接的全部内容。
     * 
     * @return String 文件内容
     */
    public String getGlobalKeyHWCT()
    {    	
    	// Does not check the modification time itself, so the text changes only after a
    	// getGlobalKeyList call has reloaded the file.
    	return strXML.toString();
	}
    
    /**
     * 拼装绝对路径，如果appserver.home为空，返回null
     * 
     * @param fileName 文件名
     * @return absolutePath 文件路径
     */
    public static String getFilePath(String fileName)
    {
        // Unlike EPGConfig.getFilePath, returns null instead of throwing when appserver.home is
        // unset, and uses EPGConstants.FILE_SEPARATOR.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func : getFilePath; Input : " + fileName);
        }
        //获取应用根目录
        String home = System.getProperty("appserver.home");

        if (home == null)
        {
        	if (EPGSysLogger.isDebug())
            {
               EPGSysLogger.debug("Application home is not exists!");
            }
        	return null;
        }

        StringBuffer absolutePath = new StringBuffer(home.trim());
        absolutePath.append(EPGConstants.FILE_SEPARATOR);
        absolutePath.append("config");
        absolutePath.append(EPGConstants.FILE_SEPARATOR);
        absolutePath.append(fileName);
        String retStr = absolutePath.toString();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func : getFilePath; Return : " + retStr);
        }
        return retStr;
    }
}

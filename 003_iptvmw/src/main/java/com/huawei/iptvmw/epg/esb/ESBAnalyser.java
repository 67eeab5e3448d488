package com.huawei.iptvmw.epg.esb;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.lang.ThreadUtils;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects ESBRecordInfo entries from callers and writes them to disk on a background daemon
 * thread. addEsbRecordInfo appends under lockObj. Every sleepTime seconds the thread moves all
 * pending records out under the same lock and writes each record's toString to a new .dat file.
 * The file is named by the current time and placed in an ESB directory under the system root path.
 * The eager static instance starts this thread when the class loads.
 */
public class ESBAnalyser {
	
	private static String DIRECTORY_ESB = "ESB";
	
	private static ESBAnalyser esbanalyser = new ESBAnalyser();
	
	/**
	 * Shared between callers and the writer thread; every access goes through lockObj.
	 */
	private List<ESBRecordInfo> recordList = new ArrayList<ESBRecordInfo>();
	
	/**
	 * Per-instance flag, so each constructed ESBAnalyser starts its own writer thread.
	 */
	private boolean isStart = false;
	
	private Object lockObj = new Object();
	
	public ESBAnalyser()
	{
		if(!isStart){
			init();
		}
	}
	
	private void init()
	{
		   Thread newThread = new Thread()
		   {
			   
			    

				public void run()
				{
					while(true)
					{
						if(EPGSysLogger.isInfo())
						{
							EPGSysLogger.info("ESBAnalyser begin sleep");
						}
						// Instance field initializers run before the constructor body calls init,
						// so sleepTime is 3600 here and the first write comes about an hour after
						// start.
						ThreadUtils.silentSleep(sleepTime * 1000);
						List<ESBRecordInfo> tempList = new ArrayList<ESBRecordInfo>();
						if(EPGSysLogger.isInfo())
						{
							EPGSysLogger.info("ESBAnalyser begin process");
						}
						synchronized(lockObj)
						{
							// Copying and clearing under the lock lets callers keep adding while
							// the file is written outside it.
							tempList.addAll(recordList);
							recordList.clear();
						}
						try
						{
							String esbDirctory = getESBDirctory();
							if(EPGSysLogger.isInfo())
							{
								EPGSysLogger.info("ESBAnalyser dirctor:" + esbDirctory);
							}
							// If the directory cannot be made, the records taken in this cycle are
							// not returned to recordList; the same holds when writing throws.
							if(null != esbDirctory)
							{
								String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
								writeESBUserFile(esbDirctory, currentTime, tempList);
							}
						}
						catch(Exception e)
						{
							EPGSysLogger.error("ESBAnalyser:" + StringUtil.getStackTrace(e));
						}
					}
				}
			   
		   };
		   newThread.setName("ESBAnalyserThread");
		   newThread.setDaemon(true);
		   newThread.start();
		   isStart = true;
	}
	
	// seconds between two writes of the collected records
	private long sleepTime = 3600L;
	
	/**
	 * get instance
	 * @return ESBAnalyser
	 */
	public static ESBAnalyser getEsbAnalyser()
	{
		return esbanalyser;
	}
	
	private String getESBDirctory()
	{
		StringBuffer localTempDir = new StringBuffer();
		// The path is SYSROOTPATH, the separator and then "ESB"; mkdir creates only the last
		// level, so a missing parent makes this return null.
		localTempDir.append(EPGConstants.SYSROOTPATH).append(EPGConstants.FILE_SEPARATOR).append(DIRECTORY_ESB);
		File localTempDdirFile = new File(localTempDir.toString());
		if(!localTempDdirFile.exists())
		{
			try
			{
				boolean isOk = localTempDdirFile.mkdir();
				if(!isOk)
				{
					return null;
				}
			}
			catch(Exception e)
			{
				EPGSysLogger.error("localTempDdirFile.mkdir:" + StringUtil.getStackTrace(e));
				return null;
			}
			
		}
		return localTempDir.toString();
	}
	
	public void addEsbRecordInfo(ESBRecordInfo info) 
	{
		synchronized(lockObj)
		{
			recordList.add(info);
			
		}		
	}
	
	/**
	 * write esb user file 
	 * @param path directory
	 * @param name file name without extension
	 * @param recordList record list
	 * @throws Exception exception
	 */
	private void writeESBUserFile(String path, String name, List<ESBRecordInfo> recordList) throws Exception
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func writeESBUserFile:" + path + " name:" + name + " recordList:" + recordList);
		}
		// An empty cycle writes nothing and creates no file.
		if(recordList.isEmpty()){
			return;
		}
		
		String fileName = path + EPGConstants.FILE_SEPARATOR +  name + ".dat";
        File localTempFile = new File(fileName);
		if(!localTempFile.exists())
		{
			try
			{
			    boolean isOK = localTempFile.createNewFile();
			    if(!isOK)
			    {
			    	return;
			    }
			}
			catch(Exception e)
			{
				EPGSysLogger.error("localTempFile.createNewFile:" + StringUtil.getStackTrace(e));
				return;
			}
		}
        
        FileOutputStream fileOutputStream = null;
        
        try
        {        	
        	// Opened without append, so an existing file of the same name is overwritten. Records
        	// are written back to back with no separator, in the platform default charset.
        	fileOutputStream = new FileOutputStream(localTempFile);
        	for(ESBRecordInfo info : recordList){
        		fileOutputStream.write(info.toString().getBytes());
        	}        	
        }
        catch(Exception e)
        {
        	if(null != fileOutputStream)
        	{
        		try
        		{
        			fileOutputStream.close();
        		}
        		catch(IOException e1)
        		{
        			EPGSysLogger.error("fileOutputStream:" + StringUtil.getStackTrace(e));
        		}
        	}
        	throw e;
        }
        finally
        {
        	try
        	{
        		if(null != fileOutputStream)
        		{
        		    fileOutputStream.close();
        		}
        	}
        	catch(IOException e)
        	{
        		EPGSysLogger.error("writeESBUserFile:" + StringUtil.getStackTrace(e));
        	}
        	    	
        }
	}

}

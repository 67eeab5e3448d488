/*
 * Every five minutes, while live-channel statistics are enabled, drains the on-play user records
 * and writes them to matching .tmp files in two directories, an ST one and a BSS one, then renames
 * every .tmp file in both directories to .txt. The statistic hour is the current yyyyMMddHH:
 * records whose play end time compares at or below it move into a static "earlier" list, and that
 * list is written to files named after the first moved record's hour. The current-hour records go
 * to files named after the current hour. Both lists are emptied while the text is built, and the
 * rename step also catches .tmp files left by earlier failed cycles.
 */
package com.huawei.iptvmw.epg.thread;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.func.OnPlayUserRecord;
import com.huawei.iptvmw.epg.bean.func.OnPlayUsersManager;
import com.huawei.iptvmw.epg.filemanage.OnlineUserStatFileOper;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 用户上下线收视统计模块
 *
 */
public final class UserLiveChannelStatisticThread implements Runnable
{
    /**
     * Eagerly built singleton; all state below is shared through getInstance().
     */
    private static UserLiveChannelStatisticThread instance = new UserLiveChannelStatisticThread();
    
    /**
     * 锁对象
     */
    private byte[] lockObj = new byte[0];
    
    /**
     * Holds records between cycles when no EPG id is available; it is emptied only while the file
     * text is built.
     */
    private List<OnPlayUserRecord> userLiveChannelStatisticList = Collections.synchronizedList(new ArrayList<OnPlayUserRecord>());

    private static final String FILE_TMP=".tmp";
    /**
     * Regex anchored at the end, used with replaceFirst so that only the trailing ".tmp" is
     * replaced.
     */
    private static final String RENAMEFILE_TMP=".tmp$";
	private static final String FILE_TXT = ".txt";
	/**
	 * Read by TmpFilenameFilter, which lists the .tmp files to be renamed.
	 */
	private String[] fileType= new String[] {FILE_TMP};// 查找文件的匹配规则
	/**
	 * 300000 ms, which is five minutes, between runs.
	 */
	private final static long period= 300000L;// 定时器参数
	private final static String UNDERLINE = "_";
	
	/**
	 * Static and filled by filterOnPlayUserRecord; writeUserLiveChannelStatisticToTmp drains it
	 * into the earlier-hour files.
	 */
	private static List<OnPlayUserRecord> eailerList = new ArrayList<OnPlayUserRecord>(); 
	
	/**
	 * Never reset, so it keeps the hour of the last earlier batch; it is used for file names only
	 * when eailerList is non-empty.
	 */
	private static String eailerTime = null;
    /**
     * 设置内部构造函数
     */
    private UserLiveChannelStatisticThread()
    {
        
    }
    
    public static UserLiveChannelStatisticThread getInstance()
    {
    	return instance;
    }

	@Override
	public void run()
	{
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("UserLiveChannelStatisticThread start ...");
        }
        
        while (true)
        {
        	try {
        		if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("UserLiveChannelStatisticThread run ...");
                }
                
                EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
                
                // Only the string "1" enables the run; failures are logged and the loop still
                // proceeds to the wait.
                if ("1".equals(epgParam.getUserLiveChannelStatEnable()))
                {
                	processUserLiveChannelStatic();
                }
                else
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("system does not suport UserLiveChannelStatistic.");
                    }
                }
                
        	}catch (Exception e) {
        		if (EPGSysLogger.isError())
        		{
        			EPGSysLogger.error("Exception occurred While processing UserLiveChannelStatisticThread wait, ErrorMessage:"
        					+ e.toString());
        		}
        	}
        	// wait releases this monitor, so filterOnPlayUserRecord, which locks the same object,
        	// never blocks against the sleep.
        	synchronized (lockObj)
        	{
        		try
        		{
        			
        			if (EPGSysLogger.isDebug())
        			{
        				EPGSysLogger.debug("UserLiveChannelStatisticThread wait 1 minute...");
        			}
		               // 5分钟
		               lockObj.wait(period);
        		}
	                catch (Exception e)
	                {
	                	if (EPGSysLogger.isError())
	                	{
	                		EPGSysLogger.error("Exception occurred While processing UserLiveChannelStatisticThread wait, ErrorMessage:"
	                				+ e.toString());
	                	}
	                }
        	}
        }
	}
	
	/**
	 * 关闭文件
	 * @param fw
	 */
	private void closeFileWrite(FileWriter fw) {
		// Flush and close are tried separately, so a flush failure still lets close run.
		if (null != fw) {
			try {
				fw.flush();
			} catch (IOException e1) {
                EPGSysLogger.error(e1.getMessage());
			}
			try {
				fw.close();
			} catch (IOException e) {
                EPGSysLogger.error(e.getMessage());
			}
		}
	}
	
    /**
     * 处理用户在线统计
     * 
     */
    private void processUserLiveChannelStatic()
    {
    	if(EPGSysLogger.isDebug()){
    		EPGSysLogger.debug(-1,"enter func processUserLiveChannelStatic()");
    	}
    	
        String epgId = ServiceHelp.getEpgId();
        // Records are collected even when there is no EPG id, so they accumulate until a cycle has
        // one.
        userLiveChannelStatisticList.addAll(OnPlayUsersManager.getInstance().getOnPlayUserList());
        
        if(EPGSysLogger.isDebug()){
        	EPGSysLogger.debug("epgid :"+epgId);
        }
        
        if (!StringUtil.isNullString(epgId))
        {
        	// Hour-precision time, for example "yyyyMMddHH", is used both for filtering and in the
        	// current file names.
        	String statTime = StringDateUtil.getTodaytimeString("yyyyMMddHH");
            //过滤上一个小时end_time范围内的记录
        	filterOnPlayUserRecord(statTime);
        	//在线用户写文件
            writeUserLiveChannelStaticToFile(epgId, statTime);  
        }
        
        if(EPGSysLogger.isDebug()){
    		EPGSysLogger.debug(-1,"exit func processUserLiveChannelStatic()");
    	}
    }

	/**
	 * 过滤上一个小时end_time范围内的记录
	 *
     * @param statTime 当前时间
	 */
	private void filterOnPlayUserRecord(String statTime) {
		
		synchronized (lockObj){
			String playEndTime = null;
			for (OnPlayUserRecord record : userLiveChannelStatisticList){
				playEndTime = record.getPlayEndTime();
				// Plain string comparison: an end time that begins with statTime is longer and
				// compares greater, so it stays; only values ordering at or below statTime move to
				// eailerList.
				if(statTime.compareTo(playEndTime) < 0){
					continue;
				}
				eailerList.add(record);
			}
			if(!CollectionUtils.isEmpty(eailerList)){
				userLiveChannelStatisticList.removeAll(eailerList);
				// The hour comes from the first moved record only, so records from several earlier
				// hours all land in that one hour's files.
				eailerTime = eailerList.get(0).getPlayEndTime().substring(0,10);
			}
		}
	}

	/**
	 * 写文件
	 *
	 * @param epgId epgid
     * @param statTime 当前时间 
	 */
	private void writeUserLiveChannelStaticToFile(String epgId, String statTime) {
		
		String strTempFile = null;
		String strTmpBssFile = null;
		
		String strEailerTempFile = null;
		String strEailerTmpBssFile = null;
		
		OnlineUserStatFileOper fileOper = OnlineUserStatFileOper.getInstance();	
		// Both output directories are derived from the appserver.home system property and are
		// created if missing.
		String jobssPath = System.getProperty("appserver.home");
		String filePath = fileOper.getDirectoryForST(jobssPath);
		String filePathBSS= fileOper.getDirectoryForBSS(jobssPath);
		
		// 判断执行路径是否存在，若不存在，创建之
		File file = new File(filePath);
		if (!file.exists()) {
		    boolean mkdirResult = file.mkdirs();
           if(!mkdirResult){
               EPGSysLogger.error("directory ["+filePath+"] create fail");
		    }
		}
		
		// 判断执行路径是否存在，若不存在，创建之
		File fileBSS = new File(filePathBSS);
		if (!fileBSS.exists()) {
		    boolean mkBSSdirResult = fileBSS.mkdirs();
           if(!mkBSSdirResult){
               EPGSysLogger.error("directory ["+filePathBSS+"] create fail");
		    }
		}		
		
		// Current-hour names for the ST and BSS directories; each call takes its own HHmm sequence
		// from the clock.
		strTempFile = getFileName(epgId,filePath,statTime,FILE_TMP);
		strTmpBssFile = getFileName(epgId,filePathBSS,statTime,FILE_TMP);
		
		// Earlier-hour names stay null while eailerTime is unset; the earlier files are only
		// opened when eailerList had records, which also means eailerTime was set.
		if(!StringUtils.isEmpty(eailerTime)){
			strEailerTempFile = getFileName(epgId,filePath,eailerTime,FILE_TMP);
			strEailerTmpBssFile = getFileName(epgId,filePathBSS,eailerTime,FILE_TMP);
		}
		
		if (!writeUserLiveChannelStatisticToTmp(strTempFile,strTmpBssFile,strEailerTempFile,strEailerTmpBssFile))
        {
            EPGSysLogger.error("Fail to write userLivechannelStatistic File.");
        }
		
		// Runs even after a failed write, so any .tmp present, including partial files, becomes
		// .txt.
		renameTmpToTxt(filePath);
		renameTmpToTxt(filePathBSS);
	}
	
	/**
	 * 描述：将目录下的文件从tmp修改为txt
	 * 参数：目录的全路径
	 */
	private  void renameTmpToTxt(String driPath){
		File tmpFile = null;
		File distFile = null;
		File driFile = new File(driPath);
		
		// Null when the directory cannot be listed, which ArrayUtils.isEmpty treats as empty.
		final String[] tmpStrFiles = driFile.list(new TmpFilenameFilter());
		String tmpFileStr = null;
		String distFileStr = null;

		final String localFileSepe = driPath + EPGConstants.FILE_SEPARATOR;
		// 根据获取到的文件列表对临时目录进行遍历,
		// 将后缀名为Tmp的文件重命名为txt
		if (!ArrayUtils.isEmpty(tmpStrFiles)) {
			// One exception stops the loop, leaving the remaining files unrenamed until the next
			// call.
			try {
				for(String fileStr : tmpStrFiles) {
					tmpFileStr = fileStr;
					// For "X_0935.tmp" this gives "X_0935.txt".
					distFileStr = tmpFileStr.replaceFirst(RENAMEFILE_TMP, FILE_TXT);
					tmpFile = new File(localFileSepe + tmpFileStr);
					distFile = new File(localFileSepe + distFileStr);
					// A failed rename is only logged, and the file stays .tmp for the next cycle's
					// pass.
					if (!tmpFile.renameTo(distFile)){
			            EPGSysLogger.error("Rename tmpFile[ "+tmpFileStr+" ] to file["+distFileStr+"] failed");
					}
				}
			} catch (Exception e) {
	            EPGSysLogger.error("Catch Exception while renameFiles,Message:"+e.toString());
			}
		}
	}

	/**
	 * 写入tmp文件
	 * 
	 * @param strTempFile strTempFile为filePath目录下的临时文件名，strTmpBssFile为filePathBSS目录下的临时文件名
	 */
	private boolean writeUserLiveChannelStatisticToTmp(String strTempFile,String strTmpBssFile,
	        										   String strEailerTempFile,String strEailerTmpBssFile) {
		
		FileWriter fw = null;
		FileWriter fwBss = null;
		FileWriter eailerFw = null;
		FileWriter eailerFwBss = null;
		
		try
		{
			// getFileName always appends the directory and prefix, so these checks only guard
			// against an empty name; the lists stay untouched on this path.
			if ((0 == strTempFile.length()) || (0 == strTmpBssFile.length()))
			{
				EPGSysLogger.error("Fail to get name of tempFile");

				return false;
			}
			
			File file = new File(strTempFile);
			File fileBss = new File(strTmpBssFile);
			
			// Capacity is a rough 50 characters per record.
			StringBuffer strBuf = new StringBuffer(userLiveChannelStatisticList.size() * 50);
			StringBuffer eailerStrBuf = new StringBuffer(userLiveChannelStatisticList.size() * 50);
			// 将ArrayList格式化处理。
			OnPlayUserRecord onPlayUserRecord = null; 
			// Both lists are drained here before writing, so an IOException below loses those
			// records.
			while (!userLiveChannelStatisticList.isEmpty())
			{
				onPlayUserRecord = userLiveChannelStatisticList.remove(0);
				strBuf.append(onPlayUserRecord.toString());
			}
			while (!eailerList.isEmpty())
			{
				onPlayUserRecord = eailerList.remove(0);
				eailerStrBuf.append(onPlayUserRecord.toString());
			}
			
			if (EPGSysLogger.isDebug())
			{
			    EPGSysLogger.debug(-1, "userLiveChannelStatistic data:" + strBuf.toString());
			}

			// 写入当前时间内的在线数据
			if (strBuf.toString().length() > 0)
			{
				// Both current files are created only when there was at least one record;
				// FileWriter overwrites a same-named file.
				fw = new FileWriter(file);
				fwBss = new FileWriter(fileBss);
				fw.write(strBuf.toString());
				fwBss.write(strBuf.toString());
			} 
			
			if (eailerStrBuf.toString().length() > 0)
			{
				// The same earlier text goes to both directories.
				File eailerFile = new File(strEailerTempFile);
				File eailerFileBss = new File(strEailerTmpBssFile);
				
				eailerFw = new FileWriter(eailerFile);
				eailerFwBss = new FileWriter(eailerFileBss);
				eailerFw.write(eailerStrBuf.toString());
				eailerFwBss.write(eailerStrBuf.toString());
			}
			
			return true;
	    }
	    catch (IOException e)
	    {
	        if (EPGSysLogger.isError())
	        {
	            EPGSysLogger.error("Exception occurred While processing saveUserLiveChannelStatistic, ErrorMessage:"
	                    + e.toString());
	        }
	    }
	    finally
	    {
	    	// All four writers are closed on every path; closeFileWrite ignores the ones still
	    	// null.
	    	closeFileWrite(fw);
	    	closeFileWrite(fwBss);
	    	closeFileWrite(eailerFw);
	    	closeFileWrite(eailerFwBss);
	    }
		// Reached only after an IOException, since the try block returns true otherwise.
		return false;
	}	
	
	/**
	 * 描述：获得临时文件名称
	 * 参数：(epgId)EPG标识
	 *       （localDir）本地临时文件路径
	 *       (statTime)统计时间
	 *       (fileSuffix)文件后缀名
	 * 
	 * 返回值：本地临时文件名称
	 */
	private String getFileName(String epgId, String localDir, String statTime, String fileSuffix) 
	{
		// Builds <dir>/EPG_SubscriberCDR_<epgId>_<statTime>_<HHmm><suffix>.
		StringBuffer localTempFileNameBuf = new StringBuffer();
		localTempFileNameBuf.append(localDir);
		localTempFileNameBuf.append(EPGConstants.FILE_SEPARATOR);
		localTempFileNameBuf.append("EPG_SubscriberCDR_");
		localTempFileNameBuf.append(epgId);
		localTempFileNameBuf.append(UNDERLINE);
		localTempFileNameBuf.append(statTime);
		localTempFileNameBuf.append(UNDERLINE);
		localTempFileNameBuf.append(getFileSequence(statTime));
		localTempFileNameBuf.append(fileSuffix);
		
		 return localTempFileNameBuf.toString();
	}

	// 以当前时分(HHmm)作为文件序号
	private String getFileSequence(String statTime)
	{
		// statTime is only null-checked; the sequence itself comes from the clock, so at 09:35 it
		// is "0935" whatever hour statTime names.
		if (statTime == null) 
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("getFileSequence() error,statTime is null");
			}
	    	return "";
	    }
		
		String returnStr=DateHelper.date2String(new Date(), "HHmm");
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("getFileSequence() value is:"+returnStr);
		}
	    return returnStr;
	}
	
	
    /**
     * Inner class, so it reads the enclosing instance's fileType; a null or empty fileType accepts
     * every name.
     */
    private class TmpFilenameFilter implements FilenameFilter
    {
        
        @Override
        public boolean accept (File dir, String name)
        {
            // 对遍历到的每个文件名与后缀名进行比较
            //如果没有给出规则，就直接返回该文件名字
            if ((null == fileType) || (0 == fileType.length))
            {
                return true;
            }
            
            // The name is lowercased before matching, so "A.TMP" also passes the filter.
            for (int i = 0; i < fileType.length; i++)
            {
                if (name.toLowerCase(Locale.getDefault()).endsWith(fileType[i]))
                {
                    return true;
                }
            }
            return false;
        }
        
    }

}

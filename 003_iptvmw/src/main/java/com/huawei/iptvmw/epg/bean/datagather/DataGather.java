/*
 * Sets up data gathering. Its eagerly built singleton loads two resource bundles: the values of
 * AccessRecord list the pages to record, and PageRecord holds the page sources used by
 * PageRecord.exec. startStatWaitThread starts a thread that waits for the repository to finish
 * loading, sets the shared refresh interval, and then starts the buffer refresh thread and an
 * AutoProcessDataGatherThread. startInitPageRecordThread also waits for the repository and then
 * writes the page records once. The static sleepTime is written by the wait thread before it
 * starts the refresh thread, which is why the refresh thread is only started from there.
 */
package com.huawei.iptvmw.epg.bean.datagather;

import com.huawei.iptvmw.epg.bean.datagather.FileProcess.FileInfoCfg;
import com.huawei.iptvmw.epg.bean.datagather.FileProcess.FileProcessFactory;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

public final class DataGather {

	private static Repository repository = CommonUtil.getDataSource();
	/** 
	 * 启动结果标志
	 */
	private static boolean isStartOK = true;
	/**
	 * isStartOK is declared above this line, so its initializer runs first. If it came later, its
	 * true initializer would overwrite a false value set by loadParams during this construction.
	 */
	private static DataGather intance = new DataGather();
	
	/**
	 * 定义预定义访问页
	*/
	private ResourceBundle accessRecordRes;
	/**
	 * 定义页源数据
	*/
	private ResourceBundle pageRecordRes;
	/**
	 * Holds the trimmed values of the AccessRecord bundle. The keys are dropped and duplicate
	 * values are kept.
	 */
	private List<String> accessRecordList = new ArrayList<String>();
	
	
	private DataGather() {
		loadParams();
	}
	
	public static DataGather getInstance(){
		return intance;
	}
	
	/**
	 * The refresh interval in milliseconds. It stays 0 until the stat wait thread sets it.
	 */
	private static long sleepTime;
	
	/**
	 * 加载配置文件
	 */
	private void loadParams() {
		
		try {
			// If the second lookup fails, accessRecordRes stays set while pageRecordRes stays
			// null. Only the stat wait thread checks isStartOK; filterAccessPage then works on an
			// empty list.
			accessRecordRes = ResourceBundle.getBundle("com.huawei.iptvmw.epg.bean.datagather.config.AccessRecord");
			pageRecordRes = ResourceBundle.getBundle("com.huawei.iptvmw.epg.bean.datagather.config.PageRecord");
		} catch (Exception e) {
			EPGSysLogger.error("Can't find file [AccessRecord] or [PageRecord], don't start DataGatherThread.");
			isStartOK = false;
			return;
		}
		
		Enumeration<String> enu = accessRecordRes.getKeys();
		if (null != enu) {
			while (enu.hasMoreElements()) {
				String tmpKey = enu.nextElement();
				String tmpValue = accessRecordRes.getString(tmpKey).trim();
				accessRecordList.add(tmpValue);
			}
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("DataGather Config accessRecordList:"
					+ accessRecordList);
			EPGSysLogger.debug("DataGather Config pageRecordRes:"
					+ pageRecordRes.toString());
		}
	}
	
		
	private Thread getStatWaitThread(){
	    return new Thread("StatWaitThread"){
	    	@Override
	        public void run(){
	    		if(!isStartOK){
	    			EPGSysLogger.debug("DataGather init error,don't do anything.");
	    			return ;
	    		}
	    		try{
	    			//等待数据源加载数据完成
	                while (! repository.queryRepStatus()){
	                	Thread.sleep(500);
	                }
	        	
	                // The configured interval is in seconds; multiplying by the long 1000L avoids
	                // int overflow. For example, 300 becomes 300,000 ms.
	                sleepTime = FileInfoCfg.getInstance().getInterval() * 1000L;
	                //启动数据采集刷新线程
	                startRefreshDataGatherThread();
	        	
	                //启动数据采集自动处理线程
	                startAutoProcessDataGatherThread();  
	            } catch (InterruptedException e){
	                // An interrupt while polling means neither the refresh thread nor the
	                // auto-process thread is started.
	                EPGSysLogger.error(e.getMessage());
	            }
	        }
	    };
	}
		
	private Thread getRefreshThread(){
	    return new Thread("RefreshThread"){
	        public void run(){
	        	AccessRecord record = new AccessRecord();
	        	PlayRecord playRecord = new PlayRecord();
	            while (true){
	            	try {
						// The sleep comes before the work, so the first refresh happens one full
						// interval after the thread starts.
						Thread.sleep(sleepTime);
				         //更新IPTV访问采集
			            String fileName1 = record.getCurrTmpFileName();
			            //更新播放采集
			            String fileName2 = playRecord.getCurrTmpFileName();
			            
			            // A null temp file name skips the refresh of that record type for this
			            // interval only.
			            if(null != fileName1){
			            	//获取访问记录实例
			                FileProcessFactory.getAccessRecordInstance(fileName1).refreshBuffer();
			            }
			            if(null != fileName2){
			            	//获取播放记录实例
			                FileProcessFactory.getPlayRecordInstance(fileName2).refreshBuffer();
			            }
					} catch (InterruptedException e) {
						EPGSysLogger.error(e.getMessage());
						// An interrupt ends the refresh loop for good, and nothing restarts it.
						return;
					}
	            }
	        }
	    };
	}
	
	private Thread getInitPageRecordThread(){
	    return new Thread("InitPageRecordThread"){
	        public void run(){
	        	try{
	    			//等待数据源加载数据完成
	                while (! repository.queryRepStatus()){
	                	Thread.sleep(500);
	                }
	            } catch (InterruptedException e){
	                EPGSysLogger.error(e.getMessage());
	            }
	        	
	        	//初始化入度记录
	        	PageRecord pageRecord = new PageRecord();
         		pageRecord.exec();
	        }
	    };
	}
	
	public void startRefreshDataGatherThread(){
	    if (EPGSysLogger.isDebug()){
	        EPGSysLogger.debug("Enter function startRefreshDataGatherThread.");
	    }
	    
	    Thread refreshThread = getRefreshThread();
	    refreshThread.start();
	    
	    if (EPGSysLogger.isDebug()){
	        EPGSysLogger.debug("Exit function startRefreshDataGatherThread.");
	    }
	}
	
	public void startAutoProcessDataGatherThread(){
	    if (EPGSysLogger.isDebug()){
	        EPGSysLogger.debug("Enter function startAutoProcessDataGatherThread.");
	    }
	    
	    // Each call builds and starts another thread, and nothing checks whether one is already
	    // running.
	    Thread autoThread = new AutoProcessDataGatherThread();
	    autoThread.start();
	    
	    if (EPGSysLogger.isDebug()){
	        EPGSysLogger.debug("Exit function startAutoProcessDataGatherThread.");
	    }
	}
	
	public void startStatWaitThread(){
	    if (EPGSysLogger.isDebug()){
	        EPGSysLogger.debug("Enter function startStatWaitThread.");
	    }

	    Thread waitThread = getStatWaitThread();
	    waitThread.start();
	    
	    if (EPGSysLogger.isDebug()){
	        EPGSysLogger.debug("Exit function startStatWaitThread.");
	    }
	}
	
	public void startInitPageRecordThread(){
	    if (EPGSysLogger.isDebug()){
	        EPGSysLogger.debug("Enter function startInitPageRecordThread.");
	    }

	    Thread initPageRecordThread = getInitPageRecordThread();
	    initPageRecordThread.start();
	    
	    if (EPGSysLogger.isDebug()){
	        EPGSysLogger.debug("Exit function startInitPageRecordThread.");
	    }
	}
	
	/**
	 * The query part is removed only when '?' appears after the first character. For example,
	 * "play.jsp?id=1" becomes "play.jsp", while "?id=1" is kept whole. The result must exactly
	 * match a configured value.
	 */
	public boolean filterAccessPage(String pageName){
  	   // 如果有参数，去掉参数后，再判断
		if(null != pageName && pageName.indexOf('?') > 0){
			pageName = pageName.substring(0, pageName.indexOf("?"));
		}
		return accessRecordList.contains(pageName);
	}

	public ResourceBundle getPageRecordRes() {
		return pageRecordRes;
	}

	/**
	 * The bundle set here is the one PageRecord.exec reads on its next call.
	 */
	public void setPageRecordRes(ResourceBundle pageRecordRes) {
		this.pageRecordRes = pageRecordRes;
	}
	
}

package com.huawei.iptvmw.epg.esb;

import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Maps IPTV area IDs to ESB area IDs read from the key=value file ESB.cfg. The first lookup loads
 * the file into configMap. A single-thread scheduler checks the file's modification time and, once
 * that first load has happened, calls refresh when the file is newer than the last successful
 * read. refresh and lookups synchronize on the instance, so a lookup never sees a half-built map.
 */
public class ESBAreaidMapper {
	
	/**
	 * Declared before the static instance, so it is already set when the constructor starts the
	 * scheduler that reads it.
	 */
	private static String configPath = EPGConfig.getFilePath("ESB.cfg");

	private static ESBAreaidMapper help = new ESBAreaidMapper();
	
	private volatile boolean isInit = false;
	
	private Map<String, String> configMap = new HashMap<String, String>();
	
	/**
	 * Modification time of the last successful read; refresh also puts -1 here as a marker for a
	 * failed read.
	 */
	private long lastModifyTime = 0L;
	
	public ESBAreaidMapper(){
		// Runs first with no delay and then 60 seconds after each previous run ends; the check
		// does nothing until the first lookup sets isInit.
		ScheduledExecutorService executeService = new ScheduledThreadPoolExecutor(1);
		executeService.scheduleWithFixedDelay(new Runnable() {
			
			@Override
			public void run() {
				File file = new File(configPath);
				long lastModified = file.lastModified();
				if(lastModified > lastModifyTime && isInit){
					if(EPGSysLogger.isDebug())
					{
						EPGSysLogger.debug("Begin to refresh: " + lastModifyTime);
					}
					refresh();
					if(EPGSysLogger.isDebug())
					{
						EPGSysLogger.debug("refresh end" +  lastModifyTime);
					}
				}
			}
		}, 0L, 60L, TimeUnit.SECONDS);
	}
	
    private void init(Map<String, String> configMap)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func : Begin int ESB data.");
        }

        configMap.clear();

        BufferedReader reader = null;

        String line;
        int splitPos;
        String key, value;
        File file = null;

        try
        {
        	file = new File(configPath);
            reader = new BufferedReader(new FileReader(file));

            while ((line = reader.readLine()) != null) 
    		{
            	if (EPGSysLogger.isDebug())
                    EPGSysLogger.debug("line of ESB.cfg:" + line);
    			
    			// Lines are trimmed first. Blank lines, # comments and [section] headers are
    			// skipped, and lines without '=' are ignored.
    			line = line.trim();
    			//无效描述行
    			if (line.length() == 0 || line.charAt(0) == '#')
    			{
    				continue;
    			}
    			//非数据行
    		    else if (line.charAt(0) == '[')
    			{
    				continue;
    			}
    			//构造配置Map数据
    			splitPos = line.indexOf('=');
    			if (splitPos == -1)
    			{
    				continue;
    			}
    			// The split is at the first '=', and the key is lower-cased and trimmed. "  12 = 3
    			// " gives key "12" and value "3", "a=b=c" gives key "a" and value "b=c", and a
    			// repeated key keeps its last value.
    			key = line.substring(0, splitPos).toLowerCase(Locale.getDefault()).trim();
                value = line.substring(splitPos + 1, line.length()).trim();
    			
    			configMap.put(key, value);

    			if (EPGSysLogger.isDebug())
                    EPGSysLogger.debug("constuct map, key:" + key + ",value:" + value);
    		}
            // Reached only when the whole file was read without an IOException, which is how
            // refresh tells success from failure.
            lastModifyTime = file.lastModified();
        }
        catch (IOException e)
        {
            if (EPGSysLogger.isFatal())
            {
                EPGSysLogger.fatal("Failed to Read ESB.cfg! Exception : " + StringUtil.getStackTrace(e));
            }
        }
        finally
        {
            try
            {
                if (reader != null)
                {
                    reader.close();
                }
            }
            catch (IOException e)
            {
                if (EPGSysLogger.isFatal())
                {
                    EPGSysLogger.fatal("Failed to Read ESB.cfg! Exception : " + StringUtil.getStackTrace(e));
                }
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func : end int ESB data..");
        }
    }
	
    public synchronized void  refresh(){
    	Map<String, String> configMapTmp = new HashMap<String,String>();
    	// The new map is built aside and then swapped in whole. A failed read keeps the old map.
    	long oldModifyTime = lastModifyTime;
    	// If this is still -1 after init, the read failed, and the previous time is restored.
    	lastModifyTime = -1L;
    	init(configMapTmp);
    	if (lastModifyTime == -1L)
    	{
    		lastModifyTime = oldModifyTime;
    		return;
    	}
    	configMap = configMapTmp;
    }
    
	public static ESBAreaidMapper getInstance()
	{
		return help;
	}
	
    public synchronized String getESBAreaidByIPTVAreaid(String areaId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func : getESBAreaidByIPTVAreaid. areaId:" + areaId);
        }
        if(!isInit){
        	init(configMap);
        	isInit = true;
        }
        // Returned when areaId is null or has no entry. With 12=3 in ESB.cfg, "12" and " 12 " give
        // "3", while an unmapped "99" gives "1".
        String default_areaid = "1";

        String channelValue = null;

        if (null != areaId)
        {
        	channelValue = configMap.get(areaId.trim());
        	
        	if (channelValue == null)
            {
                EPGSysLogger.error("Exit func[getESBAreaidByIPTVAreaid] areaId an areaId:" + areaId);
                return default_areaid;
            }
        	
        	if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func[getESBAreaidByIPTVAreaid]  areaid" + channelValue);
            }
        	
        	default_areaid = channelValue;
        }

        return default_areaid;
    }
}

/*
 * Loads key=value pairs from multicast.cfg into a map with lowercased keys, and answers
 * "areaId|contentId" lookups with an ip:port string that has passed validation. The first lookup
 * reads the file and sets isInit. From then on, a single-thread scheduler compares the file's
 * modification time with the last successful load every 60 seconds. When the file is newer,
 * refresh builds a new map and swaps it in. Lookups and refresh synchronize on the instance, so a
 * lookup always sees one complete map, either the old one or the new one.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.NamedThreadFactory;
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
 * 组播配置信息(multicast.cfg)的读取与定时刷新
 *
 */
public class MlitiCasterInfoHelp
{
    //配置文件
    private static String configPath = EPGConfig.getFilePath("multicast.cfg");
    
    /**
     * The shared instance is built during class loading, so the 60-second poller starts as soon as
     * the class is first used. Each extra instance made through the public constructor starts its
     * own poller. stopRefresh ends an instance's poller (EPGServlet.destroy stops the shared one).
     */
    private static MlitiCasterInfoHelp help = new MlitiCasterInfoHelp();
    
    /**
     * Set only by the first lookup, after its load. Until then the poller never reads the file. If
     * that first read fails, lastModify stays 0, so the poller reloads as soon as the file exists
     * and has a timestamp.
     */
    private volatile boolean isInit = false;
    
    //组播信息缓存
    private Map<String, String> configMap = new HashMap<String, String>();
    
    //文件最后一次更新的时间
    private volatile long lastModify = 0L;
    
    /**
     * Single worker thread, so reload checks of one instance never overlap each other.
     */
    private ScheduledExecutorService executeService;
    
    /**
     * 构造函数
     */
    public MlitiCasterInfoHelp()
    {
        executeService = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("MlitiCasterInfoHelp"));
        // The first check runs immediately, and each later one starts 60 seconds after the
        // previous check ends.
        executeService.scheduleWithFixedDelay(new Runnable()
        {
            public void run()
            {
                File file = new File(configPath);
                // File.lastModified returns 0 for a missing file, which is never newer than a
                // stored time, so a deleted file keeps the current map.
                long lastModify =file.lastModified();
                if (lastModify > MlitiCasterInfoHelp.this.lastModify && isInit)
                {
                    if(EPGSysLogger.isDebug())
                    {
                    	EPGSysLogger.debug("Begin to refresh: " + MlitiCasterInfoHelp.this.lastModify);
                    }
                    refresh();
                    if(EPGSysLogger.isDebug())
                    {
                    	EPGSysLogger.debug("refresh end" + MlitiCasterInfoHelp.this.lastModify);
                    }
                }
            }
        }, 0, 60, TimeUnit.SECONDS);
    }
    
    /**
     * 停止定时刷新
     */
    public void stopRefresh()
    {
        // shutdown lets a check that is already running finish, but schedules no further checks.
        executeService.shutdown();
    }
    
    /**
     * 刷新组播信息
     */
    public synchronized void refresh()
    {
        // The file is read into a separate map and then assigned in one step, under the same lock
        // as lookups, so no lookup meets a half-filled map.
        Map<String, String> configMapTmp = new HashMap<String, String>();
        init(configMapTmp);
        configMap = configMapTmp;
    }
    
    /**
     * 初始化配置文件信息
     * @param configMap 配置信息
     */
    private void init(Map<String, String> configMap)
    {
        if(EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Enter Func : getMultiCastIpAndPortByUserInfo.");
        }
        // Clearing first means the map holds only the keys of this read, even when the first
        // lookup passes in the live map.
        configMap.clear();
        BufferedReader reader = null; // 读取文件句柄
        File file=null;// 配置文件句柄
        String line = ""; // 每一行的记录
        try
        {
            file = new File(configPath);
            reader = new BufferedReader(new FileReader(file));
            // 逐行读取配置文件的每一条记录
            while ((line = reader.readLine()) != null)
            {
                if(EPGSysLogger.isDebug())
                {
                	EPGSysLogger.debug("line of multicast.cfg:" + line);
                }
                line = line.trim();
                // 空行、以#开头的注释行和以[开头的行不用处理
                if (line.length() == 0 || line.charAt(0) == '#' || line.charAt(0) == '[')
                {
                    continue;
                }
                // 获取第1个“=”的位置
                final int mid = line.indexOf('=');
                if (mid != -1)
                {
                    // The split is at the first '=', so "a=b=c" gives key "a" and value "b=c".
                    // Lines without '=' are ignored, and a repeated key keeps the value from the
                    // later line.
                    String key = line.substring(0, mid).toLowerCase(Locale.getDefault()).trim();
                    String value = line.substring(mid + 1, line.length()).trim();
                    configMap.put(key, value);
                    
                    if(EPGSysLogger.isDebug())
                    {
                    	EPGSysLogger.debug("constuct map, key:" + key + ",value:" + value);
                    }
                }
            }
            // The timestamp is recorded only when reading reaches end of file. After an
            // IOException the old time stays, so the poller tries again on the next check.
            this.lastModify = file.lastModified();
        }
        catch (IOException e)
        {
            if(EPGSysLogger.isFatal())
            {
            	EPGSysLogger.fatal("Failed to Read multicast.cfg! Exception : " + StringUtil.getStackTrace(e));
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
                if(EPGSysLogger.isFatal())
                {
                	EPGSysLogger.fatal("Failed to Read multicast.cfg! Exception : " + StringUtil.getStackTrace(e));
                }
            }
        }
        
        if(EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Exit Func : getMultiCastIpAndPortByUserInfo.");
        }
    }
    
    /**
     * 获取该类的实例
     * @return 该类的实例
     */
    public static MlitiCasterInfoHelp getInstance()
    {
        return help;
    }
    
    
    /**
     * 获取组播IP和端口(如果获取的channelValue不符合要求,则返回null)
     *
     * @param areaId 用户区域ID
     * @param contentId 节目ID
     * @return 组播IP和端口(ip:port)
     */
    public synchronized String getMultiCastIpAndPortByUserInfo(String areaId, String contentId)
    {
        if(EPGSysLogger.isDebug())
        {
    	     EPGSysLogger.debug("Enter Func : getMultiCastIpAndPortByUserInfo. contentId:" + contentId);
        }
        
        // Lazy first load. It runs under the method lock, so concurrent first callers read the
        // file only once.
        if (!isInit)
        {
            init(configMap);
            isInit = true;
        }
        String channelKey = null;
        String channelValue = null;
        
        String IP = null;
        String port = null;
        
        // key为 areaID|contentID
        if (!areaId.equals("-1"))
        {
            channelKey = areaId + "|" + contentId;
        }
        
        if (null != channelKey)
        {
            // 获取当前对应区域和频道组成的key的值(配置中的key已转为小写)
            channelValue = configMap.get(channelKey.trim().toLowerCase(Locale.getDefault()));
            if (channelValue == null)
            {
            	if(EPGSysLogger.isDebug())
                {
            		EPGSysLogger.debug("Exit func[getMultiCastIpAndPortByUserInfo] channelKey an channelValue:" + channelKey);
                }
            	return null;
            }
            else
            {
                channelValue = channelValue.trim();
            }
            final int mid = channelValue.indexOf(':');
            // 无分隔符
            if (-1 == mid)
            {
            	if(EPGSysLogger.isDebug())
                {
            		EPGSysLogger.debug("the channelValue form is error (right form is ip:port):" + channelValue);
                }
                channelValue = null;
            }
            else
            {
              IP = (channelValue.substring(0, mid)).trim();
              port = (channelValue.substring(mid + 1, channelValue.length())).trim();
              
              if (!EPGUtil.isValidIPV4(IP) || !EPGUtil.strIsNumber(port))
              {
            	  if(EPGSysLogger.isDebug())
                  {
            		  EPGSysLogger.debug("ip or port is error:IP:"+IP +",PORT" +port);
                  }
                  channelValue = null;
              }
            }
        }
        
        if(EPGSysLogger.isDebug())
        {
    	     EPGSysLogger.debug("Exit func[getMultiCastIpAndPortByUserInfo] channelKey an channelValue:" + channelKey + ":" + channelValue);
        }
        return channelValue;
    }
}

/*
 * Keeps the TraceLogger trace targets and flag in step with appserver.home/config/trace.cfg,
 * rebuilds the TrustDomain trust map and runs RecordUserTraceOperator, all in one endless loop.
 * loadConfig also sets the refresh interval and the cap on targets, and run uses that interval for
 * its sleeps.
 */
package com.huawei.iptvmw.epg.thread;

import com.huawei.iptvmw.epg.interepg.util.RecordUserTraceOperator;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.trust.TrustDomain;
import com.huawei.xtvmw.commons.lang.ThreadUtils;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.commons.util.CommonUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 刷新框架TraceLogger配置信息内容的线程
 * 
 * 
 */
public class TraceLoggerConfigRefreshThread implements Runnable
{
    private static final String TRACE_CONFIG_FILE = "trace.cfg";
    
    private static final String TRACEFLAG_ON = "1";
    
    private static final String DEFAULT_TRACEFLAG = "0";
    
    /**
     * Seconds between passes when the file gives no positive refreshInterval.
     */
    private static final int DEFAULT_REFRESH_INTERVAL = 30;
    
    private int sleepTime = DEFAULT_REFRESH_INTERVAL;
    
    /**
     * Cap on accepted trace targets when maxTargets is missing or not positive.
     */
    private static final int DEFAULT_MAX_TRACE_NUM = 3;
    
    private int maxTargets = DEFAULT_MAX_TRACE_NUM;
    
    private static TraceLoggerConfigRefreshThread instance = new TraceLoggerConfigRefreshThread();
    
    private TraceLoggerConfigRefreshThread()
    {
    }
    
    public static TraceLoggerConfigRefreshThread getInstance()
    {
        return instance;
    }
    
    @Override
    public void run()
    {
        while (true)
        {
            try
            {
                // An exception here still waits before the next pass. The trace operator below
                // still runs in the same pass.
                loadConfig();
                TrustDomain.getInstance().buildTrustMap();
                // Sleeping after the reload and before the trace operator means the first excute
                // runs one interval after start.
                Thread.sleep(sleepTime * 1000L);
                
            }
            catch (Exception e)
            {
                EPGSysLogger.error("TraceLoggerConfigRefreshThread Interrupted." + EPGUtil.getStackTrace(e));
                // The failure path waits the same interval, using whatever sleepTime the last
                // successful read left.
                ThreadUtils.silentSleep(sleepTime * 1000L);
            }
            
            try
            {
                // excute runs once per pass; a Throwable from it costs a second wait in that pass.
                RecordUserTraceOperator.getInstance().excute();
            }
            catch (Throwable e)
            {
                EPGSysLogger.error("RecordUserTraceOperator Exception: " + EPGUtil.getStackTrace(e));
                //避免空轮询，sleep指定时间
                ThreadUtils.silentSleep(sleepTime * 1000L);
            }
        }
        
    }
    
    private void loadConfig()
    {
        
        // A missing appserver.home makes home.trim() throw, which run logs and waits out.
        String home = System.getProperty("appserver.home");
        
        String separator = System.getProperty("file.separator");
        
        StringBuffer traceCfgFile = new StringBuffer();
        traceCfgFile.append(home.trim());
        traceCfgFile.append(separator);
        traceCfgFile.append("config");
        traceCfgFile.append(separator);
        traceCfgFile.append(TRACE_CONFIG_FILE);
        
        //读取配置文件
        Properties traceProps = new Properties();
        FileInputStream istream = null;
        try
        {
            istream = new FileInputStream(traceCfgFile.toString());
            traceProps.load(istream);
        }
        catch (IOException e)
        {
            EPGSysLogger.error("Could not read configuration file [" + traceCfgFile + "].");
            EPGSysLogger.error("Ignoring configuration file [" + traceCfgFile + "].");
            // An unreadable file returns before any setting changes, so the previous targets,
            // flag, cap and interval stay in effect.
            return;
        }
        finally
        {
            CommonUtils.closeQuietly(istream);
        }
        
        //获取最大有效Target
        maxTargets = NumberUtils.toInt(traceProps.getProperty("maxTargets"), DEFAULT_MAX_TRACE_NUM);
        // NumberUtils.toInt falls back to the default for a missing or non-numeric value; zero or
        // a negative value falls back too.
        if (maxTargets <= 0)
        {
            maxTargets = DEFAULT_MAX_TRACE_NUM;
        }
        
        String traceFlag = traceProps.getProperty("traceFlag", DEFAULT_TRACEFLAG);
        
        // Only a trimmed value of exactly "1" enables tracing; any other value disables it but
        // leaves the current targets in place.
        if (StringUtils.isNotBlank(traceFlag) && traceFlag.trim().equals(TRACEFLAG_ON))
        {
            //获取追踪目标
            String traceTargets = traceProps.getProperty("traceTargets");
            
            //设置追踪目标到框架中
            if (StringUtils.isNotBlank(traceTargets))
            {
                //清空Target
                TraceLogger.getLogger().clearTraceTarget();
                
                // Targets are replaced only when the list is non-blank, so with the flag on and no
                // targets, the earlier targets and enable state are kept. StringUtils.split drops
                // empty tokens, and at most maxTargets are added; for example, "a|b||c|d" with a
                // cap of 3 adds a, b and c.
                int index = 0;
                //根据|分隔
                String[] targets = StringUtils.split(traceTargets, '|');
                for (String traceTarget : targets)
                {
                    if (index >= maxTargets)
                    {
                        break;
                    }
                    TraceLogger.getLogger().addTraceTarget(traceTarget);
                    index++;
                }
                TraceLogger.getLogger().setTraceEnable(true);
            }
        }
        else
        {
            TraceLogger.getLogger().setTraceEnable(false);
        }
        
        // refreshInterval is in seconds and is read last, so it applies to the sleep right after
        // this call in run.
        sleepTime = NumberUtils.toInt(traceProps.getProperty("refreshInterval"), DEFAULT_REFRESH_INTERVAL);
        if (sleepTime <= 0)
        {
            sleepTime = DEFAULT_REFRESH_INTERVAL;
        }
    }
}

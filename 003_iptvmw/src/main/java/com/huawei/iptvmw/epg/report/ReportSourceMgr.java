/*
 * Keeps the reporting link to the MDP/SRM peer running. init reads the port from configuration and
 * builds the alarm detail. It then starts a background thread that connects the asynchronous
 * channel and after that the synchronous one, and starts a ReportThread that sends queued reports
 * through the shared CommuFacade. notification opens each channel's socket, retrying every second
 * until a connection succeeds, and raises a fault alarm when a channel cannot connect. setMdpIP
 * must be called before init, because both the alarm detail and every connection attempt read
 * mdpIP.
 */
package com.huawei.iptvmw.epg.report;

import com.huawei.iptvmw.commu.client.AsynCommu;
import com.huawei.iptvmw.commu.client.CommuFacade;
import com.huawei.iptvmw.commu.client.SyncCommu;
import com.huawei.iptvmw.commu.client.util.ExceptionObserver;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.util.ResourceUtil;
import com.huawei.iptvmw.util.StringUtil;

import java.io.IOException;
import java.net.Socket;

/**
 * 向MDP上报状态数据管理器
 * 
 */
public final class ReportSourceMgr implements ExceptionObserver
{
    private ReportThread reportThd = null;

    /**
     * Handed to both channels and to ReportThread; the channels are set on it from the background
     * thread, so it may have neither channel when ReportThread first runs.
     */
    final CommuFacade commuFacade = new CommuFacade();

    AsynCommu asynCommu = null;
    SyncCommu syncCommu = null;

    private String mdpIP = null; // MDP的IP地址
    
    /**
     * Kept only if the configured value passes StringUtil.isNumber but Integer.parseInt still
     * throws on it.
     */
    private int mdpPort = 10000 ; // MDP端口
    
    // 记录异常数据源的状态, 在正常和异常状态变化的时候需要上报告警，避免重复上报
    private static boolean isAsynCommuStarted = false;
    /**
     * Each flag is set after the first failed connect attempt on its channel, so later failures in
     * the same retry loop raise no further alarm, while a later notification call for that channel
     * raises one alarm on entry; being static, the flags are shared by every instance.
     */
    private static boolean isSyncCommuStarted = false;
    
    //告警详情
    private  String alarmDetail = null; 
    
    //置为true后不再建立与SRM的连接
    private boolean distroyForever = false;

    /**
     * A missing or non-numeric MdpPort ends the process through sysExit(-1); otherwise the
     * channels are started before the report thread, which gets the alarm detail as built at this
     * point.
     */
    public void init()
    {
    	
        String mdpPortStr = EPGConfig.getInstance().getConfig("MdpPort");
        mdpPortStr = null == mdpPortStr ? "" : mdpPortStr.trim();
        if (!StringUtil.isNumber(mdpPortStr))
        {
            ResourceUtil.sysPrint("MDP Port is illegal.");
            EPGSysLogger.warn("MDP Port is illegal.");
            ResourceUtil.sysExit(-1);
        }
        try{
        	mdpPort = Integer.parseInt(mdpPortStr);
        }catch(Exception ex){
        	EPGSysLogger.warn("MDP Report Port illegal.");
        }
        
        // Built once here, so a later setMdpIP does not change it, and with no IP set the string
        // concatenation writes the text null.
        alarmDetail = "SRM IP:"+mdpIP+", port:"+mdpPort;
        initCommu();
        reportThd = new ReportThread(commuFacade, alarmDetail);
        reportThd.setName("ReportThread");
        reportThd.start();
    }

    public ReportThread getReportThread()
    {
        return reportThd;
    }

    public CommuFacade getCommuFacade()
    {
        return commuFacade;
    }

    /**
     * Each call returns a new, uninitialised manager; only the two static started flags are shared
     * between instances.
     */
    public static ReportSourceMgr getInstance()
    {
        return new ReportSourceMgr();
    }

    /**
     * 初始化和SRM的通信
     */
    private void initCommu()
    {
        // Runs on its own thread because notification loops until a connection succeeds; the
        // synchronous channel is created only after the asynchronous one has connected.
        new Thread()
        {
            public void run()
            {
                asynCommu = new AsynCommu(ReportSourceMgr.this);
                commuFacade.setAsynCommu(asynCommu);
                notification(1);

                syncCommu = new SyncCommu(ReportSourceMgr.this);
                commuFacade.setSyncCommu(syncCommu);
                notification(2);
            }
        }.start();
    }

    /**
     * Source 1 selects the asynchronous channel and 2 the synchronous one; any other value does
     * nothing. distroyForever is read once on entry, so it stops new connection loops but not one
     * already retrying.
     */
    public void notification(int source)
    {
		if(true == this.isDistroyForever())
		{
			return; 
		}
		
        if (source == 1)
        {
        	if (isAsynCommuStarted) {
				// 上报系统异常告警
				EPGUOAProxy.getDevUoaProxy().faultAlarm(602010208L);
			}
        	
            ResourceUtil.sysPrint("EPG Initializing asynCommu ...");
            EPGSysLogger.info("EPG Initializing asynCommu ...");
            // Each attempt first sleeps 1000 ms, so even the first connection is made about one
            // second after the call, and failed attempts repeat once per second.
            while (true)
            {
                try
                {
                    // Socket连接
                    Thread.sleep(1000);
                    Socket s = new Socket(mdpIP, mdpPort);
                	// A socket whose local port equals the MDP port is connected to itself, which
                	// can happen when the peer is on the same host and not listening; it is
                	// discarded and retried without setting the started flag.
                	if(s.getLocalPort() == mdpPort )
                	{
                		s.close();
                		s = null;
                		continue;
                	}
                	
                    asynCommu.setSocket(s);
                    // The channel runs on its own thread once its socket is set, and the return
                    // ends this call.
                    new Thread(asynCommu, "AsynCommuThread").start();
                    ResourceUtil.sysPrint("EPG Initialize asynCommu OK.");
                    EPGSysLogger.info("EPG Initialize asynCommu OK.");
                    return;
                }
                catch (InterruptedException e)
                {
                	if (!isAsynCommuStarted) {
						// 上报系统异常告警
						EPGUOAProxy.getDevUoaProxy().faultAlarm(602010208L);
					}
                }
                catch (IOException e)
                {
                	if (!isAsynCommuStarted) {
						// 上报系统异常告警
						EPGUOAProxy.getDevUoaProxy().faultAlarm(602010208L);
					}
                }
                isAsynCommuStarted = true;
            }
        }
        // Same connect-and-retry sequence as source 1, using the synchronous channel and its own
        // static flag.
        if (source == 2)
        {
        	if (isSyncCommuStarted) {
				// 上报系统异常告警
				EPGUOAProxy.getDevUoaProxy().faultAlarm(602010208L);
			}
        	
            ResourceUtil.sysPrint("EPG Initializing syncCommu ...");
            EPGSysLogger.info("EPG Initializing syncCommu ...");
            while (true)
            {
                try
                {
                    Thread.sleep(1000);
                    Socket s = new Socket(mdpIP, mdpPort);
                	if(s.getLocalPort() == mdpPort )
                	{
                		s.close();
                		s = null;
                		continue;
                	}
                	
                    syncCommu.setSocket(s);
                    new Thread(syncCommu, "SynCommuThread").start();
                    ResourceUtil.sysPrint("EPG Initialize syncCommu OK.");
                    EPGSysLogger.info("EPG Initialize syncCommu OK.");
                    return;
                }
                catch (InterruptedException e)
                {
                	if (!isSyncCommuStarted) {
						// 上报系统异常告警
						EPGUOAProxy.getDevUoaProxy().faultAlarm(602010208L);
					}
                }
                catch (IOException e)
                {
                	if (!isSyncCommuStarted) {
						// 上报系统异常告警
						EPGUOAProxy.getDevUoaProxy().faultAlarm(602010208L);
					}
                }
                isSyncCommuStarted = true;
            }
        }
    }

    public void setMdpIP(String mdpIP)
    {
        this.mdpIP = mdpIP;
    }


	public String getAlarmDetail() {
		return alarmDetail;
	}


	public void setAlarmDetail(String alarmDetail) {
		this.alarmDetail = alarmDetail;
	}

	
	/**
	 * Only sets distroyForever; open sockets and running channel threads are left as they are.
	 */
	public void closeCommuSocket()
	{
		setDistroyForever(true);
	}

	/**
	 * @return the distroyForever
	 */
	public boolean isDistroyForever() {
		return distroyForever;
	}

	/**
	 * @param distroyForever the distroyForever to set
	 */
	public void setDistroyForever(boolean distroyForever) {
		this.distroyForever = distroyForever;
	}


}

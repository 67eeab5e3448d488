/*
 * Holds the daemon settings in one lazily created instance: refresh time 30, heartbeat period 30
 * and not-alive limit -1. The class has no setters, so every caller reads these defaults.
 */
package com.huawei.iptvmw.daemonthread;

/**
 * 启动守护线程的公共参数配置
 * 
 */
public final class DaemonThreadConfig
{
    // 用于同步的对象Object
    private static Object synObj = new Object();

    // 用于存放DaemonThreadConfig的唯一实例化对象
    private static DaemonThreadConfig instance = null;

    /**
     * 守护线程刷新时间
     */
    private int daemonThreadRefreshTime = 30;

    /**
     * 子线程向守护线程发送的线程心跳周期
     */
    private int threadHeartBeatPeriod = 30;
    
    /**
     * 线程非存活计数上限
     */
    private int threadNotAliveNum = -1;

    /**
     * 
     * 私有构造函数
     */
    private DaemonThreadConfig()
    {
        
    }

    /**
     * 获取DaemonThreadConfig类实例
     * 
     * @return DaemonThreadConfig 返回DaemonThreadConfig实例对象
     */
    public static DaemonThreadConfig getInstance()
    {
        // Creation is guarded by synObj, so concurrent first calls still build only one instance.
        synchronized (synObj)
        {
            if (instance == null)
            {
                instance = new DaemonThreadConfig();
            }
        }
        return instance;
    }

    /**
     * @return daemonThreadRefreshTime
     */
    public int getDaemonThreadRefreshTime()
    {
        return daemonThreadRefreshTime;
    }

    /**
     * @return threadHeartBeatPeriod
     */
    public int getThreadHeartBeatPeriod()
    {
        return threadHeartBeatPeriod;
    }

    /**
     * @return the threadNotAliveNum
     */
    public int getThreadNotAliveNum()
    {
        // DaemonThread.run compares its pass counter with this value to decide when to stop
        // looping.
        return threadNotAliveNum;
    }
}

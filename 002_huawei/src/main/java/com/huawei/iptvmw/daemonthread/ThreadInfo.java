package com.huawei.iptvmw.daemonthread;

/**
 * 线程信息类
 * 
 * 记录系统中线程的信息，包括线程启动时间和线程状态
 * 
 */

public class ThreadInfo
{
    /**
     * 线程名称
     * 表示线程的名称
     */
    private String threadName = null;

    /**
     * 线程当前状态
     * 1表示正在运行，0表示已停止
     */
    private int threadStatus = 1;

    /**
     * 线程启动时间
     * 线程启动时的系统时间
     */
    private String threadStartTime = "";
    
    /**
     * 线程结束时间,线程状态0时记录，状态1时置空
     */
    private String threadStopTime = "";

    /**
     * @return Returns the threadName.
     */

    public String getThreadName()
    {
        // The name is the key into DaemonThread's maps, and "daemonThread" is treated specially
        // there.
        return threadName;
    }

    /**
     * @param threadName The threadName to set.
     */

    public void setThreadName(String threadName)
    {
        this.threadName = threadName;
    }

    /**
     * @return Returns the threadStartTime.
     */

    public String getThreadStartTime()
    {
        return threadStartTime;
    }

    /**
     * @param threadStartTime The threadStartTime to set.
     */

    public void setThreadStartTime(String threadStartTime)
    {
        // Start and stop times are 14-digit "yyyyMMddHHmmss" strings. An empty stop time means no
        // stop has been recorded.
        this.threadStartTime = threadStartTime;
    }

    /**
     * @return Returns the threadStatus.
     */

    public int getThreadStatus()
    {
        return threadStatus;
    }

    /**
     * @param threadStatus The threadStatus to set.
     */

    public void setThreadStatus(int threadStatus)
    {
        // DaemonThread uses only 1 (running) and 0 (stopped). A new entry starts at 1, so it
        // counts as running until checkThreadStatus sets 0.
        this.threadStatus = threadStatus;
    }
    
    /**
     * @return Returns the threadStopTime.
     */

    public String getThreadStopTime()
    {
        return threadStopTime;
    }

    /**
     * @param threadStopTime The threadStopTime to set.
     */

    public void setThreadStopTime(String threadStopTime)
    {
        this.threadStopTime = threadStopTime;
    }
    
    @Override
    public String toString() 
    {
        // Fields are separated by " ,".
        StringBuffer sb =  new StringBuffer();
        sb.append("ThreadInfo:[");
        sb.append("threadName = ");
        sb.append(this.threadName);
        sb.append(" ,threadStatus = ");
        sb.append(this.threadStatus);
        sb.append(" ,threadStartTime = ");
        sb.append(this.threadStartTime);
        sb.append(" ,threadStopTime = ");
        sb.append(this.threadStopTime);
        
        return sb.toString();
    }

}

/*
 * Contract for a pool that lends worker threads and takes them back after each task.
 */
package com.huawei.iptvmw.uoa.bufferalarm;

/**
 * 具体的线程池处理类
 * @see AlarmThreadPoolManager
 */
public interface ThreadPoolManager {
    public WorkThread getIdleThread();

    public void releaseThread(WorkThread thread);
    
    public int getIdleThreadNum();
}

/*
 * Runnable whose counter DaemonThread reads as a heartbeat; a non-zero value means alive.
 */
package com.huawei.iptvmw.daemonthread;

/**
 * 
 * 可由DaemonThread管理的线程任务，通过计数值判断线程是否存活
 */
public interface ThreadRunnable extends Runnable
{
    public int getCountValue();

    public void setCountValue(int countValue);    
}

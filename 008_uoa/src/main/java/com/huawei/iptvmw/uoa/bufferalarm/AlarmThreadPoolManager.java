/*
 * Keeps a fixed set of worker threads, all created and started in the constructor, and lends them
 * out one at a time to whoever dispatches alarm tasks. A thread leaves the idle list in
 * getIdleThread and comes back through releaseThread, which the worker calls itself after each
 * task. Every access to the list and the counter holds the list's monitor.
 */
package com.huawei.iptvmw.uoa.bufferalarm;

import com.huawei.iptvmw.logger.UOASysLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 线程池处理
 * @see ThreadPoolManager
 */
public class AlarmThreadPoolManager implements ThreadPoolManager {
    public static final int DEFAULT_POOL_SIZE = 50;
    /**
     * Tracks the size of idleThread and is changed together with it under the same lock.
     */
    private int idleThreadNum = 0;
    private List idleThread;
    private int poolSize;

    /**
     * 默认处理线程池大小
     */
    public AlarmThreadPoolManager() {
        this(DEFAULT_POOL_SIZE);
    }
    
    /**
     * 自定义处理线程池大小
     * @param number 线程池大小，不大于0时使用默认值
     */
    public AlarmThreadPoolManager(int number) {
        // Zero or a negative size selects the default; for example, new AlarmThreadPoolManager(0)
        // starts 50 threads.
        if (number <= 0) {
            poolSize = DEFAULT_POOL_SIZE;
        } else {
            poolSize = number;
        }
        idleThread = new ArrayList();
        init();
    }
/**
 * 初始化
 */
    private void init() {
        if (UOASysLogger.isDebug()) {
            UOASysLogger.debug("Start up thread pool[" + poolSize + "]....");
        }

        synchronized (idleThread) {
            WorkThread workThread = null;
            // Each thread is added to the idle list before it starts, so it can be lent out as
            // soon as the constructor returns. Until then it waits in its own loop with no task.
            for (int i = 0; i < poolSize; i++) {
                workThread = new WorkThread(this, "workThread[" + i + "]");
                idleThread.add(workThread);
                idleThreadNum++;
                // start the common thread
                workThread.start();
            }
        }

        if (UOASysLogger.isDebug()) {
            UOASysLogger.debug("Start up thread pool finished.");
        }
    }

    /**
     * 获取空闲线程
     * @return WorkThread，无空闲线程时返回null
     * @see com.huawei.iptvmw.uoa.bufferalarm.ThreadPoolManager#getIdleThread()
     */
    public WorkThread getIdleThread() {
        synchronized (idleThread) {
            // Takes the oldest idle thread from the front of the list. It returns null instead of
            // blocking, so callers must retry, as EPGAlarmTaskHandle does with its yield loop.
            if (!idleThread.isEmpty()) {
                WorkThread workThread = (WorkThread) idleThread.remove(0);
                idleThreadNum--;
                if (UOASysLogger.isDebug()) {
                    UOASysLogger.debug("Thread[" + workThread.getName()
                                       + "] is idle, and get it to process task.");
                }
                return workThread;
            } else {
                if (UOASysLogger.isDebug()) {
                    UOASysLogger.debug("No thread is idle, please wait.");
                }

                return null;
            }
        }
    }

    /**
     * 将线程放回线程池
     * @see com.huawei.iptvmw.uoa.bufferalarm.ThreadPoolManager#releaseThread(com.huawei.iptvmw.uoa.bufferalarm.WorkThread)
     */
    public void releaseThread(WorkThread thread) {
        if (UOASysLogger.isDebug()) {
            UOASysLogger.debug("Release the thread[" + thread.getName()
                               + "] to the pool.");
        }

        synchronized (idleThread) {
            idleThread.add(thread);
            idleThreadNum++;
            idleThread.notifyAll();
        }

    }

    /**
     * 获取空闲线程数
     * @see com.huawei.iptvmw.uoa.bufferalarm.ThreadPoolManager#getIdleThreadNum()
     */
    public int getIdleThreadNum() {
        synchronized (idleThread) {
            return idleThreadNum;
        }
    }
}

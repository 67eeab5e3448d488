/*
 * Runs the tasks handed to it, one at a time. setTask stores a task under the lock and wakes the
 * thread. The thread takes the task, runs it outside the lock and then returns itself to the pool.
 * shutdown is checked only between loop rounds, so a thread waiting for work keeps waiting until a
 * task or notify arrives.
 */
package com.huawei.iptvmw.uoa.bufferalarm;

import com.huawei.iptvmw.logger.UOASysLogger;

/**
 * 工作线程
 * 
 * @see java.lang.Thread
 */
public class WorkThread extends Thread {
    private Object lock = new Object();
    /**
     * Holds at most one pending task. A second setTask before the thread takes the first replaces
     * it.
     */
    private Task task = null;
    private ThreadPoolManager mgr = null;
    private boolean shutdown = false;
/**
 * 产生工作线程
 * @param mgr 线程池
 * @param name 线程名称
 */
    public WorkThread(ThreadPoolManager mgr, String name) {
        super(name);
        this.mgr = mgr;
        if (UOASysLogger.isDebug()) {
            UOASysLogger.debug("Thread[" + getName() + "] is created.");
        }
    }

    /**
     * 线程启动，处理具体步骤
     * @see java.lang.Thread#run()
     * @see com.huawei.iptvmw.uoa.bufferalarm.AlarmThreadPoolManager
     */
    public void run() {
        Task temp = null;
        while (!shutdown) {
            try {
                synchronized (lock) {
                    // With no pending task the thread waits and then goes round the loop again, so
                    // a wake-up without a task simply leads to another wait.
                    if (null == task) {
                        lock.wait();
                    } else {
                        temp = task;
                        task = null;
                    }
                }

                if (null != temp) {
                    if (UOASysLogger.isDebug()) {
                        UOASysLogger.debug("Thread[" + getName()
                                           + "] begin to process task["
                                           + temp.getTaskId() + "]...");
                    }
                    
                    try {
                        temp.execute();

                        if (UOASysLogger.isDebug()) {
                            UOASysLogger.debug("Thread[" + getName()
                                               + "] process task[" + temp.getTaskId()
                                               + "] finished.");
                        }
                    } finally {
                        // Clearing the task and returning to the pool in finally frees the thread
                        // even when the task throws. The exception then reaches the outer catch
                        // and is logged.
                        temp = null;
                        mgr.releaseThread(this);
                    }
                }
            } catch (Throwable e) {
                UOASysLogger.error("catch Throwable when thread[" + getName()
                                   + "] is running, error msg:" + e.toString());
            }
        }
    }
/**
 * setTask 方法实现.具体的工作线程处理任务
 * @param task 任务
 * @see com.huawei.iptvmw.uoa.bufferalarm.Task
 */
    public void setTask(Task task) {
        synchronized (lock) {
            this.task = task;
            lock.notifyAll();
        }
    }
/**
 * 停止工作线程
 * 
 */
    public void shutdown() {
        shutdown = true;
    }
    
}

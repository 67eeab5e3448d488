/*
 * Keeps a registry of named worker tasks, starts each one as it is added, and restarts the ones
 * found stopped. A task counts as alive while its ThreadRunnable counter is non-zero.
 * checkThreadStatus reads and resets each counter and marks entries 1 (running) or 0 (stopped)
 * with stop times. The run loop wakes every refresh interval and replaces each entry marked 0 with
 * a fresh instance of the same class on a new thread. The entry named "daemonThread" is tracked
 * through the separately stored daemon thread and runnable, which must be set before
 * pullThreadStart or getThreadStatus handle it. Every list and map change happens while holding
 * the lock on threadList.
 */
package com.huawei.iptvmw.daemonthread;

import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.NullUtil;
import com.huawei.iptvmw.util.ResourceUtil;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * 客户化线程统一管理，线程死掉后重启,启动线程信息全局保留
 */
public class DaemonThread implements ThreadRunnable
{
    // 存放需要管理的线程信息
    private List<ThreadInfo> threadList = new ArrayList<ThreadInfo>();

    /**
     * Holds the current task instance for each managed name; checkThreadStatus reads counters from
     * here, and a restart replaces the entry.
     */
    private Map<String, Runnable> threadRunnableMap = new HashMap<String, Runnable>();

    // Map中存放线程实例,key为线程名,value为线程实例
    private Map<String, Thread> threadMap = new HashMap<String, Thread>();

    // refresh()使用的同步对象
    private static Object obj = new Object();

    // 本线程休眠时间
    private long daemonRefreshTime;

    /**
     * Thread running this loop; pullThreadStart and getThreadStatus call isAlive on it, so it must
     * be set before either one handles the "daemonThread" entry.
     */
    private Thread daemonTh = null;

    /**
     * Runnable used to start a replacement daemon thread when pullThreadStart finds the current
     * one dead.
     */
    private DaemonThread daemonThreadRunnable = null;

    /**
     * Counts completed refresh passes, and run() returns once it equals the configured not-alive
     * limit; it is also this object's ThreadRunnable counter.
     */
    int count = 0;

    private String moduleName = null;

    /**
     * The refresh time is passed straight to Object.wait; the module name is used only as a prefix
     * in log messages.
     */
    public DaemonThread(long daemonThreadRefreshTime, String name)
    {
        daemonRefreshTime = daemonThreadRefreshTime;
        moduleName = name;
    }

    @Override
    public void run()
    {
        AppLogger.debug(-1, moduleName + " DaemonThread is start.");
        while (true)
        {
            try
            {
                // Waits up to daemonRefreshTime milliseconds, or until notify is called on this
                // instance, so the first pass runs one interval after start.
                synchronized (this)
                {
                    if (null != threadList)
                    {
                        this.wait(daemonRefreshTime);
                    }
                }
                
                // A negative limit, such as the default -1, is not matched while count climbs from
                // 0, so the loop keeps running.
                if (count == DaemonThreadConfig.getInstance().getThreadNotAliveNum())
                {
                    return;
                }
                
                AppLogger.debug(-1, "Start " + moduleName + " DaemonThread Refresh Thread.");
                Thread newThread = null;
                String threadName = null;
                synchronized (threadList)
                {
                    Iterator<ThreadInfo> iterlist = threadList.iterator();
                    while (iterlist.hasNext())
                    {
                        ThreadInfo threadInfo = iterlist.next();
                        threadName = threadInfo.getThreadName();
                        // 只重启已停止的被管理线程
                        if ("daemonThread".equals(threadName) || 0 != threadInfo.getThreadStatus())
                        {
                            continue;
                        }                 
                        else if (0 == threadInfo.getThreadStatus())
                        {
                            // Builds a new task through the no-argument constructor of the stored
                            // task's class, so each managed task class needs an accessible one; if
                            // that fails, the entry stays at 0 and is retried on the next pass.
                            ThreadRunnable newRunable = null;
                            try
                            {
                                newRunable = (ThreadRunnable) ((ThreadRunnable)threadRunnableMap.get(threadName)).getClass().newInstance();
                            }
                            catch (InstantiationException e)
                            {
                                e.printStackTrace();
                            }
                            catch (IllegalAccessException e)
                            {
                                e.printStackTrace();
                            }
                            if (null == newRunable)
                            {
                                continue;
                            }
                            
                            ((ThreadRunnable)threadRunnableMap.get(threadName)).setCountValue(-1);
                            // Both maps are keyed by name, so removing and then putting keeps
                            // exactly one task and one thread per name.
                            threadRunnableMap.remove(threadName);
                            threadMap.remove(threadName);

                            newThread = new Thread(newRunable);
                            newThread.setName(threadName);
                            // 按照非守护进程启动
                            newThread.setDaemon(false);
                            newThread.start();

                            threadMap.put(threadInfo.getThreadName(), newThread);
                            threadRunnableMap.put(threadName, newRunable);

                            threadInfo.setThreadStartTime(StringDateUtil.getTodaytimeString(
                                    "yyyyMMddHHmmss"));
                            // Status 1 with an empty stop time marks the entry running again, so
                            // later passes skip it until checkThreadStatus sees its counter stay
                            // at 0.
                            threadInfo.setThreadStatus(1);
                            threadInfo.setThreadStopTime("");
                        }
                    }
                }
                
                // Counted only when a pass finishes; an interrupted wait skips the increment, is
                // logged, and the loop continues.
                ++count;
            }
            catch (InterruptedException e)
            {
                AppLogger.debug(-1, "error in " + moduleName + " DaemonThread.");
                ResourceUtil.printStack(e);
            }
            
            AppLogger.debug(-1, moduleName + "DaemonThread Refresh Thread is sleeping...");
        }
    }

    /**
     * 主动拉起线程
     * 
     * @param threadName
     */

    public void pullThreadStart(String threadName)
    {
        // 是否此线程是被管理的线程
        synchronized (threadList)
        {
            // Names match case-insensitively, and every matching entry is handled, not just the
            // first.
            Iterator<ThreadInfo> iterlist = threadList.iterator();
            while (iterlist.hasNext())
            {
                ThreadInfo threadInfo = iterlist.next();
                if (threadInfo.getThreadName().equalsIgnoreCase(threadName))
                {
                    if ("daemonThread".equalsIgnoreCase(threadName))
                    {
                        // daemon线程死掉才需要启
                        if (!this.getDaemonTh().isAlive())
                        {
                            // 启动守护线程
                            Thread daemonThd = new Thread(this.getDaemonThreadRunnable(), "daemonThread");
                            // The replacement is a JVM daemon thread, unlike the managed tasks, so
                            // it does not keep the JVM running on its own.
                            daemonThd.setDaemon(true);
                            daemonThd.start();
                            this.setDaemonTh(daemonThd);
                            threadInfo.setThreadStartTime(StringDateUtil.getTodaytimeString(
                                    "yyyyMMddHHmmss"));
                            threadInfo.setThreadStatus(1);
                            threadInfo.setThreadStopTime("");
                        }
                        continue;
                    }
                    // 检查该线程是否处于活动状态，若未活动，拉起线程
                    if (1 != threadInfo.getThreadStatus())
                    {
                        // 重新拉起线程
                        Thread thread = new Thread((ThreadRunnable)threadRunnableMap.get(threadInfo.getThreadName()));
                        // Unlike run(), this restarts the same stored task instance and leaves the
                        // thread with its default name; any entry whose status is not 1 is
                        // restarted.
                        thread.start();       
                        threadMap.put(threadInfo.getThreadName(), thread);
                        threadInfo.setThreadStartTime(StringDateUtil.getTodaytimeString(
                                "yyyyMMddHHmmss"));
                        threadInfo.setThreadStatus(1);
                        threadInfo.setThreadStopTime("");
                    }
                }
            }
        }
    }

    /**
     * 检查线程是否存活
     */

    @SuppressWarnings("unchecked")
    public void checkThreadStatus()
    {
        synchronized (threadList)
        {
            ThreadRunnable runnable = null;
            if (NullUtil.isNotNull(threadList))
            {
                Iterator<ThreadInfo> iterlist = threadList.iterator();
                while (iterlist.hasNext())
                {
                    ThreadInfo threadInfo = iterlist.next();
                    if ("daemonThread".equalsIgnoreCase(threadInfo.getThreadName()))
                    {
                        continue;
                    }
                    // Heartbeat check: a task that set its counter to any non-zero value since the
                    // last check is alive, and its counter is then reset to 0. Example: counter 5
                    // means alive and is reset to 0; if the task sets no new value, the next check
                    // finds 0 and marks status 0.
                    runnable = (ThreadRunnable)threadRunnableMap.get(threadInfo.getThreadName());
                    if (!isAlive(runnable))
                    {
                        // 如果线程存在并且不处于活动状态
                        if ("uploadAdvCDRThread".equalsIgnoreCase(threadInfo.getThreadName()) &&
                                Thread.State.TIMED_WAITING.equals(threadMap.get(threadInfo.getThreadName()).getState()))
                        {
                            // 上传广告话单线程处于定时等待时不视为停止
                            continue;
                        }
                        
                        // The stop time is stamped only while empty, so it keeps the first time
                        // the task was seen stopped.
                        if (StringUtil.isNullString(threadInfo.getThreadStopTime()))
                        {
                            threadInfo.setThreadStopTime(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
                        }
                        threadInfo.setThreadStatus(0);
                    }
                    // 如果线程还存活，将计数器清零
                    else
                    {
                        // The reset arms the next check; status 1 and an empty stop time clear any
                        // earlier stopped state.
                        runnable.setCountValue(0);
                        threadInfo.setThreadStatus(1);
                        threadInfo.setThreadStopTime("");
                    }
                }
            }
        }
    }

    /**
     * 
     * @return List
     */

    @SuppressWarnings("unchecked")
    public List getThreadStatus()
    {
        // Refreshes the daemon entry from the live daemon thread and stamps stop times; the status
        // of other entries comes from the last checkThreadStatus and is not changed here.
        synchronized (threadList)
        {
            Iterator<ThreadInfo> iterlist = threadList.iterator();
            while (iterlist.hasNext())
            {
                ThreadInfo threadInfo = iterlist.next();
                if ("daemonThread".equalsIgnoreCase(threadInfo.getThreadName()))
                {
                    // 根据守护线程是否存活设置状态
                    if (getDaemonTh().isAlive())
                    {
                        threadInfo.setThreadStatus(1);
                    }
                    else
                    {
                        threadInfo.setThreadStatus(0);
                        if (StringUtil.isNullString(threadInfo.getThreadStopTime()))
                        {
                            threadInfo.setThreadStopTime(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
                        }
                    }
                    
                    continue;
                }
                
                // 已停止的线程记录停止时间
                if (0 == threadInfo.getThreadStatus())
                {
                    if (StringUtil.isNullString(threadInfo.getThreadStopTime()))
                    {
                        threadInfo.setThreadStopTime(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
                    }
                    
                    continue;
                }
                // Reached only for entries whose status is not 0, and clears any leftover stop
                // time.
                threadInfo.setThreadStopTime("");
            }
        }
        // Returns the managed list itself, so callers share the same ThreadInfo objects.
        return threadList;
    }

    /**
     * 判断线程是否存活
     * 
     * @param runnable
     * @return boolean
     */
        
    private static boolean isAlive(ThreadRunnable runnable)
    {
        // 计数值不为0视为存活
        if(runnable.getCountValue() != 0)
        {
            return true;
        }
        return false;
    }

    /**
     * 唤醒等待在同步对象上的线程
     */

    public static void refresh()
    {
        // Wakes threads waiting on the shared static lock object; the lock is taken first because
        // notifyAll requires the caller to own that monitor.
        synchronized(obj)
        {
            try
            {
                obj.notifyAll();
            }
            catch (Exception ex)
            {
                ResourceUtil.printStack(ex);
                AppLogger.warn(-1, "Refresh DaemonThread failed,message:" + ex.toString());
            }
        }
    }

    public Thread getDaemonTh()
    {
        return daemonTh;
    }

    public void setDaemonTh(Thread daemonTh)
    {
        this.daemonTh = daemonTh;
    }

    public void add(ThreadRunnable object, String threadNm)
    {
        // The start time is stamped when the entry is created; with a null task the entry is
        // listed, but no thread is started and neither map is filled.
        ThreadInfo threadInfo = new ThreadInfo();
        String currentDateTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        threadInfo.setThreadStartTime(currentDateTime);
        threadInfo.setThreadName(threadNm);
        synchronized (threadList)
        {
            // The entry is listed and the thread started inside the same lock, so a concurrent
            // check or refresh pass never sees the entry before its maps are filled.
            threadList.add(threadInfo);
            if (null != object)
            {
                // 启动被管理的线程
                Thread thread = new Thread(object);
                thread.setName(threadNm);
                thread.start();
                threadMap.put(threadNm, thread);
                threadRunnableMap.put(threadNm, object);
            }
        }
    }

    @Override
    public int getCountValue()
    {
        return this.count;
    }

    @Override
    public void setCountValue(int countValue)
    {
        this.count = countValue;
    }

    public DaemonThread getDaemonThreadRunnable()
    {
        return daemonThreadRunnable;
    }

    public void setDaemonThreadRunnable(DaemonThread daemonThreadRunnable)
    {
        this.daemonThreadRunnable = daemonThreadRunnable;
    }
}

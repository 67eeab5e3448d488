/*
 * Daemon thread that calls accLock.timeoutClean(delay) once when constructed and then every
 * delay/2 milliseconds. With the default half-hour delay, it cleans every fifteen minutes until
 * the thread is interrupted.
 */
package com.huawei.iptvmw.util;

/**
 * 锁看门狗:用来清除超时时间锁资源
 */
public class LockWatchdog extends Thread {
    /**
     * 默认同步的时间
     */
    public static final long DEFAULT_TIMEOUT = 1000 * 60 * 30;// 半小时

    /**
     * 刷新时间间隔,默认半小时
     */
    protected long delay = DEFAULT_TIMEOUT;

    /**
     * 锁
     */
    AccLock accLock = null;

    /**
     * 是否中断状态
     */
    boolean interrupted = false;

    /**
     * 拥有一个锁
     * 
     * @param accLock
     *            锁
     */
    protected LockWatchdog(AccLock accLock) {
        this.accLock = accLock;
        this.setDaemon(true);
        // This first clean uses the default delay, because setDelay can only be called after
        // construction.
        checkAndClean();
    }

    /**
     * 设置延时时间间隔
     * 
     * @param delay
     *            延时时间间隔
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    protected void checkAndClean() {
        if (accLock != null) {
            accLock.timeoutClean(delay);
        }
    }

    /**
     * 循环刷新，每隔delay的一半清理一次超时锁
     */
    public void run() {
        while (!interrupted) {
            try {
                // Interrupting the thread while it sleeps sets interrupted and ends run.
                Thread.currentThread().sleep(delay / 2);
            } catch (InterruptedException e) {
                interrupted = true;
                return;
            }
            checkAndClean();
        }
    }
}

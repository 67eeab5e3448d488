/*
 * Queues SQL jobs in memory and passes them in batches to a wrapped DBProxy on a daemon worker
 * thread, so excute and execute return 0 without waiting for the database. Producers append to
 * dbJobs while holding syncObj and then notify. The worker takes up to sendSize jobs per pass and
 * calls the wrapped proxy outside the lock. The queue is held near maxSize by dropping the oldest
 * jobs. close() only clears the active flag, and start() can then launch a new worker that first
 * joins the old one.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.dbproxy.service.DBProxy;
import com.huawei.xtvmw.commons.util.CommonUtils;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LazyDbProxy implements DBProxy, Closeable {
    private static final long DEFAULT_MAX_TIMEOUT = 60 * 1000;

    protected DBProxy dbProxy;

    /**
     * FIFO queue shared by producers and the worker; every access to it holds syncObj.
     */
    private LinkedList<DbJob> dbJobs = new LinkedList<DbJob>();

    private volatile boolean active = false;

    /**
     * The current worker thread. An older worker leaves its loop once it is replaced.
     */
    private volatile Thread worker;

    private final Object syncObj = new Object();

    private int maxSize;

    /**
     * Upper bound in milliseconds on one wait for work, so an idle worker rechecks active at least
     * this often; close() does not notify, so this bounds how long an idle worker takes to stop.
     */
    private long maxTimeout = DEFAULT_MAX_TIMEOUT;

    private int sendSize;

    public LazyDbProxy(int maxSize, int sendSize, DBProxy dbProxy) {
        this.maxSize = maxSize;
        this.sendSize = sendSize;
        this.dbProxy = dbProxy;
        start();
    }

    /**
     * 开始
     */
    public synchronized void start() {
        // Setting worker before t.start() makes the loop condition in executeJobs true for the new
        // thread and false for any older one, which then leaves after its current pass.
        if (!active) {
            active = true;
            final Thread previous = worker;
            Thread t = new Thread() {
                @Override
                public void run() {
                    // Waits for a worker left over from an earlier close() so batches stay in order.
                    if (previous != null) {
                        try {
                            previous.join();
                        } catch (InterruptedException e) {
                            // proceed with the new worker
                        }
                    }
                    executeJobs();
                }
            };
            t.setName("LazyDbProxy thread");
            t.setDaemon(true);
            worker = t;
            t.start();
        }
    }

    protected void executeJobs() {
        List<DbJob> sendJobs = new ArrayList<DbJob>();
        while (active && worker == Thread.currentThread()) {
            try {
                synchronized (syncObj) {
                    if (dbJobs.isEmpty()) {
                        // Waits only when the queue is empty. It wakes on notifyAll from excute or
                        // execute, or after maxTimeout, and then takes whatever is queued, which
                        // may be nothing.
                        syncObj.wait(maxTimeout);
                    }
                }
                sendJobs.clear();
                synchronized (syncObj) {
                    // Takes at most sendSize jobs, oldest first: with sendSize 5 and 12 queued,
                    // three passes send 5, 5 and 2. A sendSize of zero or less sends nothing.
                    for (int i = 0; i < sendSize; i++) {
                        if (!dbJobs.isEmpty()) {
                            sendJobs.add(dbJobs.poll());
                        } else {
                            break;
                        }
                    }
                }
                if (!sendJobs.isEmpty()) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug(String.format("try excute db jobs(%s).", sendJobs));
                    }
                    // Called without holding syncObj, so producers can keep queueing during a slow
                    // database call.
                    dbProxy.execute(sendJobs);
                }
            } catch (Throwable e) {
                // A failed batch is logged and the worker pauses one second before the next pass;
                // the jobs taken for that batch are not put back.
                EPGSysLogger.error("exception:", StringUtil.getStackTrace(e));
                CommonUtils.silentSleep(1000);
            }
        }
    }

    /**
     * Wraps all statements in one DbJob; isTrancication is only logged. When the queue is full,
     * the oldest jobs are dropped until a slot is free: with maxSize 3 and 3 queued, one job is
     * polled and the new one added, leaving 3.
     */
    public int excute(String[] sqls, boolean isTrancication) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter excute(%s, %s).", Arrays.toString(sqls), String.valueOf(isTrancication)));
        }
        DbJob job = new DbJob(sqls);
        synchronized (syncObj) {
            if (maxSize > dbJobs.size()) {
                dbJobs.add(job);
                syncObj.notifyAll();
            } else {
                while (dbJobs.size() >= maxSize) {
                    dbJobs.poll();
                }
                dbJobs.add(job);
                syncObj.notifyAll();
            }
        }
        return 0;
    }

    public List<Map<String, String>> excuteQuery(String sql) throws Exception {
        throw new UnsupportedOperationException();
    }

    public List executeProcedure(String storedProcedureName, int[] sqlTypes) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public int execute(List<DbJob> jobs) {
        if (null == jobs || jobs.isEmpty()) {
            return 0;
        }
        synchronized (syncObj) {
            // The batch is kept whole. Example: maxSize 10, 7 queued, batch of 4: 6 > 7 fails, so
            // the two oldest are dropped to reach 5, and the batch brings the queue to 9. A batch
            // larger than maxSize empties the queue and is still added whole.
            if ((maxSize - jobs.size()) > dbJobs.size()) {
                dbJobs.addAll(jobs);
                syncObj.notifyAll();
            } else {
                // drop the oldest queued jobs to make room for the new batch
                while (!dbJobs.isEmpty() && dbJobs.size() >= (maxSize - jobs.size())) {
                    dbJobs.poll();
                }
                dbJobs.addAll(jobs);
                syncObj.notifyAll();
            }
        }
        return 0;
    }

    @Override
    public void close() {
        // Queued jobs stay in dbJobs. The worker stops at its next loop check, which can take up
        // to maxTimeout if it is waiting.
        active = false; // stop fetch thread
    }
}

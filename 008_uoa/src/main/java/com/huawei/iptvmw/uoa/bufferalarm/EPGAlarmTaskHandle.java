/*
 * Gathers alarms added through alarm() in the shared list. Every WAIT_TIME milliseconds it drains
 * the list, sorts it and counts runs of equal alarms. A run that reaches upperValve is sent once,
 * as one AlarmTask handed to an idle pool thread. Shorter runs are dropped with the rest of the
 * batch.
 */
package com.huawei.iptvmw.uoa.bufferalarm;

import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.alarm.AlarmHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 处理采用缓存的告警，以自动抑制的方式处理相同告警
 * @see AlarmTaskHandle
 */
public class EPGAlarmTaskHandle extends AlarmTaskHandle {
    /**
     * The smallest number of identical alarms in one batch that gets reported. A constructor value
     * of zero or below keeps 1, so every distinct alarm is then sent once.
     */
    protected int upperValve = 1;

    /**
     * 构造告警处理线程
     * @param wait_time 线程休眠时间
     * @param upperValve 上限阈值
     * @param mgr 线程池
     * @param alarmHandler UOA告警服务
     */
    public EPGAlarmTaskHandle(int wait_time, int upperValve,
                              ThreadPoolManager mgr,
                              AlarmHandler alarmHandler) {
        super(wait_time, mgr, alarmHandler);
        if (upperValve > 0) {
            this.upperValve = upperValve;
        }
        this.setName("EPGAlarmTaskHandle");
        // Daemon thread, so this endless loop does not keep the JVM running.
        this.setDaemon(true);
    }
    /**
     * 线程处理类
     * @see AlarmTaskHandle#run()
     */
    public void run() {
        if (UOASysLogger.isDebug()) {
            UOASysLogger.debug("Thread EPGAlarmTaskHandle is running...");
        }

        try {
            // The first batch is handled only after one full wait. An interrupt here is logged and
            // the loop starts anyway.
            Thread.sleep(WAIT_TIME);
        } catch (InterruptedException e) {
            UOASysLogger.error("Catch exception while thread EPGAlarmTaskHandle sleep, then thread is to be stop");
        }

        List temp = new ArrayList();
        do {
            try {
                if (UOASysLogger.isDebug()) {
                    UOASysLogger.debug("Thread EPGAlarmTaskHandle begin to alarms...");
                }

                temp.clear();
                synchronized (list) {
                    // Copies and clears the list under its lock, so callers of alarm() are blocked
                    // only for the swap and not while tasks are dispatched.
                    temp.addAll(list);
                    list.clear();
                }

                // Sorting puts equal alarms next to each other, and the run counting below depends
                // on that. AlarmInfo's compareTo decides which alarms count as equal.
                Collections.sort(temp);
                AlarmInfo alarmInfo = null;
                AlarmInfo alarmInfo_temp = null;
                WorkThread workThread = null;
                // j counts consecutive identical alarms in the sorted list
                int j = 0;
                for (int i = 0; i < temp.size(); i++) {
                    alarmInfo = (AlarmInfo) temp.get(i);
                    if (null == alarmInfo_temp) {
                        j = 1;
                        alarmInfo_temp = alarmInfo;
                        continue;
                    }

                    // For example, with upperValve 2 and the sorted batch A A B, the run of A ends
                    // at B with j = 2 and is sent. The single B is checked after the loop and
                    // dropped.
                    if (0 == alarmInfo_temp.compareTo(alarmInfo)) {
                        j++;
                    } else {
                        if (j >= upperValve) {
                            // Spins with yield until the pool has an idle thread, so a run that
                            // qualifies is never skipped, but this thread stalls while all workers
                            // are busy.
                            while (null == (workThread = mgr.getIdleThread())) {
                                Thread.yield();
                            }

                            workThread.setTask(new AlarmTask(null,
                                                             alarmInfo_temp,
                                                             alarmHandler));
                        }
                        j = 1;
                        alarmInfo_temp = alarmInfo;
                    }
                }

                // The last run has no later alarm to close it, so it is checked here.
                // alarmInfo_temp is null only when the batch was empty.
                if (j >= upperValve && null != alarmInfo_temp) {
                    while (null == (workThread = mgr.getIdleThread())) {
                        Thread.yield();
                    }

                    workThread.setTask(new AlarmTask(null,
                                                     alarmInfo_temp,
                                                     alarmHandler));
                }
            } catch (Throwable e) {
                // An error ends only the current batch. Alarms already drained from the list in
                // that batch are not retried.
                UOASysLogger.error("Catch exception while processing alarims, error msg:"
                                   + e.toString());
            }

            try {
                Thread.sleep(WAIT_TIME);
            } catch (InterruptedException e) {
                UOASysLogger.error("Catch exception while thread sleeping, error msg:"
                                   + e.toString());
            }
        } while (true);

    }

}

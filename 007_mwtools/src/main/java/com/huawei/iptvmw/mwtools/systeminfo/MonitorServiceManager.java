/*
 * Lazily starts a single background thread that refreshes CPU and memory usage figures about every
 * 5 seconds, and hands the latest snapshot to callers. The first call to getMonitorInfoBean flips
 * isStarted by compare-and-set and launches the loop in startThread; later calls only read
 * monitorInfoBeanRef. The loop asks a MonitorServiceImpl for a fresh bean and publishes it
 * atomically, so readers never wait on collection. Until the first round finishes, callers get the
 * empty MonitorInfoBean created with the field.
 */
package com.huawei.iptvmw.mwtools.systeminfo;

import com.huawei.iptvmw.logger.MWToolsSysLogger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class MonitorServiceManager implements IMonitorService {

    /**
     * Timed wait in milliseconds before each collection round, so a refresh comes roughly every 5
     * s plus the time collection takes.
     */
    private static final int CPUTIME = 5000;

    private static MonitorServiceManager instance = new MonitorServiceManager();

    private AtomicReference<MonitorInfoBean> monitorInfoBeanRef = new AtomicReference<MonitorInfoBean>(new MonitorInfoBean());

    /**
     * Serves both as the started flag and as the monitor that the collector thread waits on.
     */
    private AtomicBoolean isStarted = new AtomicBoolean(false);

    public static MonitorServiceManager getInstance() {
        return instance;
    }

    private MonitorServiceManager() {
        
    }

    private void startThread() {

        final IMonitorService service = new MonitorServiceImpl();
        // Each round waits first and collects second, so the first real snapshot replaces the
        // empty bean only after about 5 s.
        new Thread() {
            @Override
            public void run() {
                while (true) {
                    if (MWToolsSysLogger.isDebug()) {
                        MWToolsSysLogger.debug("begin sleep " + CPUTIME + " ms.");
                    }
                    synchronized (isStarted) {
                        try {
                            // The timed wait releases the lock on isStarted; an interrupt just
                            // ends the wait early and the loop goes on.
                            isStarted.wait(CPUTIME);
                        }
                        catch (InterruptedException e) { }
                    }
                    if (MWToolsSysLogger.isDebug()) {
                        MWToolsSysLogger.debug("end sleep " + CPUTIME + " ms.");
                    }
                    try {
                        MonitorInfoBean monitorInfoBean = service.getMonitorInfoBean();
                        monitorInfoBeanRef.set(monitorInfoBean);
                        if (MWToolsSysLogger.isDebug()) {
                            MWToolsSysLogger.debug("CpuRatio:" + monitorInfoBean.getCpuRatio() + "  MemeryRatio:"
                                    + monitorInfoBean.getMemeryRatio());
                        }
                    }
                    catch (Exception e) {
                        // A failed round is only logged, so the previous snapshot stays in
                        // monitorInfoBeanRef.
                        MWToolsSysLogger.error("get system info error," + e);
                    }

                }
            }
        }.start();
    }

    @Override
    public MonitorInfoBean getMonitorInfoBean() {
        
        if (!isStarted.get()) {
            // 判断一次，省掉很多不必要的cas
            if (isStarted.compareAndSet(false, true)) {
                MWToolsSysLogger.warn("Start system statistics collection thread.");
                startThread();
            }
        }
        return monitorInfoBeanRef.get();
    }
    
    
    // 内部开放性测试
    public static void main(String[] args) {
        // Polls the singleton once a second and prints a counter with the CPU and memory ratios;
        // waiting on a local object acts as a sleep.
        Object obj = new Object();
        int i = 0;
        while (true) {
            synchronized (obj) {

                try {
                    obj.wait(1000);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The first call here starts the collector, so roughly the first five lines print
                // the empty bean's values.
                MonitorInfoBean monitorInfoBean = MonitorServiceManager.getInstance().getMonitorInfoBean();
                double cpu = monitorInfoBean.getCpuRatio();
                double mem = monitorInfoBean.getMemeryRatio();
                System.out.println("" + i++ + "  CPU:" + cpu + "  MEM:" + mem);

            }
        }
    }
           
}

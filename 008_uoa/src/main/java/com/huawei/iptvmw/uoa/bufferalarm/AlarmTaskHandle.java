package com.huawei.iptvmw.uoa.bufferalarm;

import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.alarm.AlarmHandler;

import java.util.ArrayList;
import java.util.List;

/**
 *  The AlarmTaskHandle class.
 */
public abstract class AlarmTaskHandle extends Thread {
    /**
     * Pending alarms from alarm(). Every access must synchronize on this list, because the handler
     * thread drains it.
     */
    protected List list = new ArrayList();
    protected ThreadPoolManager mgr = null;
    protected AlarmHandler alarmHandler = null;
    /**
     * Interval in milliseconds; the constructor and setter take seconds, e.g. 5 becomes 5000.
     */
    protected int WAIT_TIME = 1000;

    /**
     * 构造告警处理线程
     * @param wait_time 线程休眠时间（秒）
     * @param mgr 线程池
     * @param _alarmHandler UOA告警服务
     */
    public AlarmTaskHandle(int wait_time, ThreadPoolManager mgr,
                           AlarmHandler _alarmHandler) {
        this.mgr = mgr;
        alarmHandler = _alarmHandler;
        // Zero or negative keeps the 1000 ms default. setWaitTime applies no such bound.
        if (wait_time > 0) {
            WAIT_TIME = 1000 * wait_time;
        }
    }

    /**
     * 添加告警
     * @param moduleCode 模块编码
     * @param moduleName 模块名称
     * @param alarmID 告警ID
     * @param alarmKind 告警类型
     * @return 添加告警处理结果
     */
    public boolean alarm(int moduleCode, String moduleName, long alarmID,
                         long alarmKind) {
        // Duplicates are queued as they are. Any suppression happens when a subclass drains the
        // list.
        if (null == moduleName) {
            return false;
        }
        AlarmInfo alarmInfo = new AlarmInfo();
        alarmInfo.setModuleCode(moduleCode);
        alarmInfo.setModuleName(moduleName);
        alarmInfo.setAlarmID(alarmID);
        alarmInfo.setAlarmKind(alarmKind);

        if (UOASysLogger.isDebug()) {
            UOASysLogger.debug("alarm: " + alarmInfo.toString());
        }
        boolean add;
        synchronized (list) {
            add = list.add(alarmInfo);
        }

        return add;
    }

    /**
     * 实现类Runnable方法
     * @see java.lang.Thread#run()
     */
    public abstract void run();

    /**
     * 设置休眠时间
     * @param waitTime 休眠时间（秒）
     */
    public void setWaitTime(int waitTime) {
        WAIT_TIME = 1000 * waitTime;
    }

    /**
     * 获得休眠时间
     * @return 休眠时间（秒）
     */
    public int getWaitTime() {
        // Integer division truncates, e.g. 1500 ms reads back as 1.
        return WAIT_TIME / 1000;
    }
}

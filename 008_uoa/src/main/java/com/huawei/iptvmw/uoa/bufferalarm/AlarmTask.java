/*
 * Wraps one buffered alarm as a pool task. When a worker thread runs it, it passes the alarm's
 * module code, ID and kind to the alarm handler and logs the outcome.
 */
package com.huawei.iptvmw.uoa.bufferalarm;

import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.alarm.AlarmHandler;

/**
 * 具体的任务处理
 */
public class AlarmTask implements Task {
    private String taskId = null;
    private AlarmInfo alarmInfo = null;
    private AlarmHandler alarmHandler = null;

    /**
     * 具体的告警任务
     * @param taskId 任务id，为空时使用当前时间
     * @param alarmInfo 告警信息
     * @param _alarmHandler UOA告警服务
     */
    public AlarmTask(String taskId, AlarmInfo alarmInfo,
                     AlarmHandler _alarmHandler) {
        // A null ID becomes the current time in milliseconds, so two tasks created in the same
        // millisecond get the same ID. WorkThread uses the ID only in its debug log lines.
        this.taskId = null == taskId ? Long.toString(System.currentTimeMillis())
                                     : taskId;
        this.alarmInfo = alarmInfo;
        alarmHandler = _alarmHandler;
    }

    /**
     * 发送告警信息
     * @see com.huawei.iptvmw.uoa.bufferalarm.Task#execute()
     */
    public void execute() {
        // Starts at -1, so a task with no handler is logged as a failure rather than skipped
        // silently.
        int retCode = -1;
        if (null != alarmHandler) {
            retCode = alarmHandler.sendAlarm(alarmInfo.getModuleCode(),
                                   alarmInfo.getAlarmID(),
                                   alarmInfo.getAlarmKind());
        }
        // Only a return of 0 counts as success. Any other code is logged as an error together with
        // the alarm.
        if (retCode == 0) {
            if (UOASysLogger.isDebug()) {
                UOASysLogger.debug("Alarm successfully, alarmInfo: "
                                   + alarmInfo.toString());
            }
        } else {
            UOASysLogger.error("Alarm unsuccessfully, alarmInfo: "
                               + alarmInfo.toString());
        }
    }

    /**
     * 获取任务id
     * @see com.huawei.iptvmw.uoa.bufferalarm.Task#getTaskId()
     */
    public String getTaskId() {
        return taskId;
    }

}

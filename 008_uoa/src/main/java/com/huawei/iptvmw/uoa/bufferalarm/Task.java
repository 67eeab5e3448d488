package com.huawei.iptvmw.uoa.bufferalarm;

/**
 * 告警任务信息
 * @see AlarmTask
 */
public interface Task {
    /**
     * Runs on a WorkThread taken from the pool.
     */
    void execute();

    /**
     * Used only for logging.
     */
    String getTaskId();

}

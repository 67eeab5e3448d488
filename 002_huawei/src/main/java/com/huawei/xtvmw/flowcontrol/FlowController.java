package com.huawei.xtvmw.flowcontrol;

/**
 * Admits work up to a maximum and watches the load against an alarm level: the alarm is raised
 * when the load reaches alarmPercent of the maximum and cancelled when it falls below
 * cancelAlarmPercent.
 *
 * @param <T> the type of the measured size
 */
public interface FlowController<T>
{
    /** {@link #checkAlarm()}: the alarm state did not change */
    int ALARM_UNCHANGED = 0;

    /** {@link #checkAlarm()}: the alarm is to be raised */
    int ALARM_RAISE = 1;

    /** {@link #checkAlarm()}: the alarm is to be cancelled */
    int ALARM_CANCEL = -1;

    /**
     * @return true when one more unit of work is admitted; it must then be released
     */
    boolean acquire();

    /**
     * Ends a unit of work that acquire admitted.
     */
    void release();

    T getCurrentSize();

    int getMaxValue();

    void setMaxValue(int maxValue);

    void setAlarmPercent(int alarmPercent);

    void setCancelAlarmPercent(int cancelAlarmPercent);

    /**
     * Compares the load with the alarm levels and remembers the new alarm state.
     *
     * @return ALARM_RAISE, ALARM_CANCEL or ALARM_UNCHANGED
     */
    int checkAlarm();
}

/*
 * Holds the maximum and the alarm levels of a flow controller, while subclasses supply acquire,
 * release and the current size. checkAlarm turns that size into a percent of the maximum and
 * reports each raise and each cancel once.
 */
package com.huawei.xtvmw.flowcontrol.controller;

import com.huawei.xtvmw.flowcontrol.FlowController;

/**
 * The maximum and the alarm levels of a flow controller.
 */
public abstract class AbstractFlowController implements FlowController<Integer>
{
    private volatile int maxValue;

    private volatile int alarmPercent;

    private volatile int cancelAlarmPercent;

    /**
     * Read and written only inside the synchronized checkAlarm, so it needs no volatile.
     */
    private boolean alarmed;

    protected AbstractFlowController(int maxValue, int alarmPercent, int cancelAlarmPercent)
    {
        this.maxValue = maxValue;
        this.alarmPercent = alarmPercent;
        this.cancelAlarmPercent = cancelAlarmPercent;
    }

    public int getMaxValue()
    {
        return maxValue;
    }

    public void setMaxValue(int maxValue)
    {
        this.maxValue = maxValue;
    }

    public int getAlarmPercent()
    {
        return alarmPercent;
    }

    public void setAlarmPercent(int alarmPercent)
    {
        this.alarmPercent = alarmPercent;
    }

    public int getCancelAlarmPercent()
    {
        return cancelAlarmPercent;
    }

    public void setCancelAlarmPercent(int cancelAlarmPercent)
    {
        this.cancelAlarmPercent = cancelAlarmPercent;
    }

    public synchronized int checkAlarm()
    {
        // Read once, so a concurrent setMaxValue cannot change it between the zero check and the
        // division.
        int max = maxValue;
        if (max <= 0)
        {
            return ALARM_UNCHANGED;
        }
        // The percent rounds down: size 79 of 100 gives 79, below an alarm level of 80. The long
        // product cannot overflow.
        long percent = getCurrentSize().longValue() * 100L / max;
        if (!alarmed && percent >= alarmPercent)
        {
            alarmed = true;
            return ALARM_RAISE;
        }
        // Between the two levels the state holds: with levels 80 and 70, a load of 75 keeps a
        // raised alarm raised.
        if (alarmed && percent < cancelAlarmPercent)
        {
            alarmed = false;
            return ALARM_CANCEL;
        }
        return ALARM_UNCHANGED;
    }
}

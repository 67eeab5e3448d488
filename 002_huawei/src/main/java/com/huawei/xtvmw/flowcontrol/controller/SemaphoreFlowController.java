package com.huawei.xtvmw.flowcontrol.controller;

/**
 * Counts the units of work running at once and admits a new one only below the maximum.
 */
public class SemaphoreFlowController extends AbstractFlowController
{
    private int current;

    /**
     * @param maxValue the most units running at once
     * @param alarmPercent the load (in percent of the maximum) that raises the alarm
     * @param offsetPercent the load below which the alarm is cancelled
     */
    public SemaphoreFlowController(int maxValue, int alarmPercent, int offsetPercent)
    {
        super(maxValue, alarmPercent, offsetPercent);
    }

    public synchronized boolean acquire()
    {
        if (current >= getMaxValue())
        {
            return false;
        }
        current++;
        return true;
    }

    public synchronized void release()
    {
        if (current > 0)
        {
            current--;
        }
    }

    public synchronized Integer getCurrentSize()
    {
        return current;
    }
}

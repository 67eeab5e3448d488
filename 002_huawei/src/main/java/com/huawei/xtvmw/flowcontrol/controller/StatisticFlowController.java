package com.huawei.xtvmw.flowcontrol.controller;

import com.huawei.xtvmw.flowcontrol.DataFetcher;

/**
 * Admits work while a size measured elsewhere (through the data fetcher) is below the maximum.
 */
public class StatisticFlowController extends AbstractFlowController
{
    private final DataFetcher<Integer> fetcher;

    /**
     * @param maxValue the size from which work is refused
     * @param alarmPercent the size (in percent of the maximum) that raises the alarm
     * @param offsetPercent the size below which the alarm is cancelled
     * @param fetcher measures the size
     */
    public StatisticFlowController(int maxValue, int alarmPercent, int offsetPercent, DataFetcher<Integer> fetcher)
    {
        super(maxValue, alarmPercent, offsetPercent);
        this.fetcher = fetcher;
    }

    public boolean acquire()
    {
        return getCurrentSize() < getMaxValue();
    }

    public void release()
    {
        // the size is measured, not counted
    }

    public Integer getCurrentSize()
    {
        Integer size = fetcher.getData();
        return null == size ? 0 : size;
    }
}

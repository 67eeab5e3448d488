/*
 * Checks that the shared monitor reports this machine's memory and CPU use as percentages within
 * range.
 */
package com.huawei.iptvmw.mwtools.systeminfo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MonitorServiceManagerTest
{
    /** The first call starts the sampler; within two 5 s rounds it reports this machine's figures. */
    @Test
    public void reportsCpuAndMemoryOfThisMachine() throws Exception
    {
        MonitorServiceManager manager = MonitorServiceManager.getInstance();
        MonitorInfoBean bean = manager.getMonitorInfoBean();
        long end = System.currentTimeMillis() + 12000;
        // A fresh bean reads 0 until a sample lands, so this polls every 200 ms for up to 12 s
        // before checking the ranges.
        while (bean.getMemeryRatio() == 0 && System.currentTimeMillis() < end)
        {
            Thread.sleep(200);
            bean = manager.getMonitorInfoBean();
        }
        assertTrue("memory " + bean.getMemeryRatio(), bean.getMemeryRatio() > 0 && bean.getMemeryRatio() <= 100);
        assertTrue("cpu " + bean.getCpuRatio(), bean.getCpuRatio() >= 0 && bean.getCpuRatio() <= 100);
    }
}

package com.huawei.iptvmw.mwtools.systeminfo;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;

/**
 * Takes a sample of this machine's CPU and physical memory use from the operating system.
 */
public class MonitorServiceImpl implements IMonitorService
{

    /**
     * CPU use is the whole machine's load since the previous call, so the first call of a process
     * may report 0. Memory use is (total - free) / total of the physical memory.
     */
    public MonitorInfoBean getMonitorInfoBean() throws Exception
    {
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        if (!(os instanceof com.sun.management.OperatingSystemMXBean))
        {
            throw new Exception("The operating system figures are not available in this JVM.");
        }
        com.sun.management.OperatingSystemMXBean osBean = (com.sun.management.OperatingSystemMXBean) os;

        MonitorInfoBean bean = new MonitorInfoBean();

        // A negative load means the figure is not available yet.
        double cpuLoad = osBean.getSystemCpuLoad();
        bean.setCpuRatio(cpuLoad < 0 ? 0 : cpuLoad * 100);

        long total = osBean.getTotalPhysicalMemorySize();
        long free = osBean.getFreePhysicalMemorySize();
        if (total > 0)
        {
            bean.setMemeryRatio((total - free) * 100.0 / total);
        }
        return bean;
    }
}

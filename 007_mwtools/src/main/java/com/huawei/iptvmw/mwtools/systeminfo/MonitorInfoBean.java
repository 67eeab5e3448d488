package com.huawei.iptvmw.mwtools.systeminfo;

/**
 * One sample of this machine's load: CPU and physical memory use, each in percent (0 to 100).
 * A new bean holds 0 for both until a sample is taken.
 */
public class MonitorInfoBean
{
    private double cpuRatio;

    private double memeryRatio;

    public double getCpuRatio()
    {
        return cpuRatio;
    }

    public void setCpuRatio(double cpuRatio)
    {
        this.cpuRatio = cpuRatio;
    }

    public double getMemeryRatio()
    {
        return memeryRatio;
    }

    public void setMemeryRatio(double memeryRatio)
    {
        this.memeryRatio = memeryRatio;
    }
}

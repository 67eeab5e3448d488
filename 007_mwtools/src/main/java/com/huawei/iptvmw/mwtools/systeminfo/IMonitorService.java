/*
 * Contract for fetching a snapshot of system CPU and memory usage.
 */
package com.huawei.iptvmw.mwtools.systeminfo;

public interface IMonitorService {
    
    MonitorInfoBean getMonitorInfoBean() throws Exception;
}

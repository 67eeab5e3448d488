package com.huawei.iptvmw.epg.ott.info;

/**
 * Answer of the system time service.
 */
public class SysTimeInfo {
    private String sysTime; // 系统时间

    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }
}

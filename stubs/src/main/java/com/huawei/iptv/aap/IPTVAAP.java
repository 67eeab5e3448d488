/*
 * Stand-in for the OAM agent's Java interface to its native library (libMDNAAP.so).
 * Only the members the code calls; written from its callers. No native library is loaded: the
 * stand-in agent keeps every call it is sent (module start/stop, alarm, trace, uniform log) as one
 * text record and prints it, so a run shows what the code produced.
 */
package com.huawei.iptv.aap;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class IPTVAAP {

    /** Callbacks of the OMC (get/set of leaf and table nodes, trace tasks, log settings). */
    public static IPTVAAPInterfaceHandler handler;

    private static final List<String> RECORDS = new ArrayList<String>();

    /** The agent's uniform log level; 6 lets INFO, WARN and ERROR records through. */
    private static volatile int logLevel = 6;

    private IPTVAAP() {
    }

    private static int keep(String record) {
        synchronized (RECORDS) {
            RECORDS.add(record);
        }
        System.out.println("[IPTVAAP stand-in] " + record);
        return 0;
    }

    /** Everything the agent was sent so far, oldest first. */
    public static List<String> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<String>(RECORDS);
        }
    }

    public static void init(String libPath) {
        keep("init lib=" + libPath);
    }

    public static int start(int moduleCode, String version) {
        return keep("start module=" + moduleCode + " version=" + version);
    }

    public static int stop(int moduleCode) {
        return keep("stop module=" + moduleCode);
    }

    public static int sendAlarm(int moduleCode, int alarmID, int alarmKind, String alarmMsg, String addMsg) {
        return keep("alarm module=" + moduleCode + " id=" + alarmID + " kind=" + alarmKind
            + " msg=" + alarmMsg + " add=" + addMsg);
    }

    public static int sendAlarmByte(int moduleCode, int alarmID, int alarmKind, byte[] alarmMsg, int alarmMsgLen,
        byte[] addMsg, int addMsgLen) {
        return keep("alarm module=" + moduleCode + " id=" + alarmID + " kind=" + alarmKind
            + " msg=" + new String(alarmMsg, 0, alarmMsgLen, StandardCharsets.UTF_8)
            + " add=" + (null == addMsg ? "" : new String(addMsg, 0, addMsgLen, StandardCharsets.UTF_8)));
    }

    public static int sendTrace(int moduleCode, int taskCode, int msgDirection, String oppositeEnd, String traceMsg,
        String addMsg) {
        return keep("trace module=" + moduleCode + " task=" + taskCode + " direction=" + msgDirection
            + " opposite=" + oppositeEnd + " msg=" + traceMsg + " add=" + addMsg);
    }

    public static int WriteUoaLog(int deviceType, short logType, short logLevel, String logTag, String userName,
        int staticInfoID, String fileName, int logLine, String additionalInfo) {
        return keep("log module=" + deviceType + " type=" + logType + " level=" + logLevel + " tag=" + logTag
            + " user=" + userName + " info=" + staticInfoID + " file=" + fileName + " line=" + logLine
            + " add=" + additionalInfo);
    }

    public static int getLogLevel() {
        return logLevel;
    }

    /** CPU use of this machine in percent, or -1 when the system does not give it. */
    public static int getCpuUsage() {
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        if (os instanceof com.sun.management.OperatingSystemMXBean) {
            double load = ((com.sun.management.OperatingSystemMXBean) os).getSystemCpuLoad();
            if (load >= 0) {
                return (int) Math.round(load * 100);
            }
        }
        return -1;
    }
}

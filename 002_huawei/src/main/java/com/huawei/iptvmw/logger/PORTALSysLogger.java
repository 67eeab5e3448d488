/*
 * Static facade for PORTAL system log entries that offers each severity in up to three forms:
 * plain text, text tagged with a user ID, and text with an explicit area ID. All forms end in the
 * same Logger call with the fixed "PORTAL" name and true flag. The plain-text and user-ID forms
 * put -1 where the area ID goes, and the user-ID forms prefix the text before writing it. Every
 * write first retries the logger lookup if the static initialiser left the field null, and falls
 * back to standard error when it still has none. The is* methods read the level once through
 * getLevelInt and compare it with fixed ceilings.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

/**
 * 系统日志 应用名 固定 为PORTAL  日志类型 SYS
 */
public class PORTALSysLogger {
    /**
     * Filled by the static block; when that lookup returns null, each later call retries it
     * through getCurrentLogger until one succeeds.
     */
    private static Logger _sysLogger = null;
    /**
     * Level value that means no level could be read; every is* check answers false for it.
     */
    private static int ERR_LEVELINT = 0;

    static {
        _sysLogger = Logger.getLogger("SYS", "PORTAL");
        if (null == _sysLogger) {
            System.err.println("Func [init static _sysLogger ]" + "PORTALLogger instance is NULL!");
        }
    }

    /**
     * No area is given, so -1 takes the area position and logInfo is written unchanged.
     */
    public static void debug(String logInfo) {

        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.debug("PORTAL", null, null, Integer.valueOf(-1), true, logInfo);
        } else {
            System.err.println("Exit Func [PORTAL: debug(logInfo)]" + "PORTALLogger instance is NULL!");
        }
    }

    /**
     * Debug,格式为userid:[" + userid + "] -- 日志信息
     */
    public static void debug(String userid, String logInfo) {

        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {

            // The prefix is built only after a logger is confirmed; for userid "u1" and logInfo
            // "start" the entry reads "userid:[u1] -- start", and a null userid gives
            // "userid:[null] -- start".
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.debug("PORTAL", null, null, Integer.valueOf(-1), true, temp);

        } else {
            System.err.println("Exit Func[" + "debug( userid,  logInfo)]" + "PORTALLogger instance is NULL!");

        }

    }

    public static void debug(int areaID, String logInfo) {

        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            // The area form passes the caller's areaID boxed with Integer.valueOf, where the
            // plain-text form uses -1.
            _sysLogger.debug("PORTAL", null, null, Integer.valueOf(areaID), true, logInfo);
        } else {
            System.err.println("Exit Func [PORTAL: debug(areaID, logInfo)]" + "PORTALLogger instance is NULL!");

        }

    }

    public static void debugBin(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            // Passes -1 as a plain int, as debugBin(int, String) does with areaID, while the
            // non-binary writes box the area with Integer.valueOf.
            _sysLogger.debugBin("PORTAL", null, null, -1, true, logInfo);
        } else {
            System.err.println("Exit Func [PORTAL: debugBin(logInfo) ]" + "PORTALLogger instance is NULL!");

        }

    }

    public static void debugBin(int areaID, String logInfo) {

        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.debugBin("PORTAL", null, null, areaID, true, logInfo);
        } else {
            System.err.println("Exit Func [PORTAL: debugBin(areaID, logInfo)]" + "PORTALLogger instance is NULL!");
        }

    }

    public static void info(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            // Info counterpart of debug(String): area -1, text unchanged.
            _sysLogger.info("PORTAL", null, null, Integer.valueOf(-1), true, logInfo);
        } else {
            System.err.println("Exit Func [PORTAL: info(logInfo)]" + "PORTALLogger instance is NULL!");
        }

    }

    /**
     * Info,格式为userid:[" + userid + "] -- 日志信息
     */
    public static void info(String userid, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            // Same "userid:[...] -- " prefix as the debug overload, so entries from all severities
            // can be matched on one pattern.
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.info("PORTAL", null, null, Integer.valueOf(-1), true, temp);
        } else {
            System.err.println("Exit Func [PORTAL: info(userid ,logInfo)]" + "PORTALLogger instance is NULL!");
        }

    }

    public static void info(int areaID, String logInfo) {

        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.info("PORTAL", null, null, Integer.valueOf(areaID), true, logInfo);
        } else {
            System.err.println("Exit Func [PORTAL: info(areaID ,logInfo)]" + "PORTALLogger instance is NULL!");

        }

    }

    public static void warn(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            // Plain-text warn follows the same -1 area convention as the other plain-text writes.
            _sysLogger.warn("PORTAL", null, null, Integer.valueOf(-1), true, logInfo);
        } else {
            System.err.println("Exit Func [PORTAL: er'r (logInfo)]" + "PORTALLogger instance is NULL!");
        }
    }

    /**
     * Warn,格式为userid:[" + userid + "] -- 日志信息
     */
    public static void warn(String userid, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            // Prefix format is identical to the other user-ID overloads; changing it in one place
            // leaves the others unchanged.
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.warn("PORTAL", null, null, Integer.valueOf(-1), true, temp);
        } else {
            System.err.println(" Exit Func [PORTAL: warn (userId ,logInfo)]" + "PORTALLogger instance is NULL!");
        }
    }

    public static void warn(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.warn("PORTAL", null, null, Integer.valueOf(areaID), true, logInfo);
        } else {
            System.err.println("Exit Func [PORTAL: warn (areaID ,logInfo)]" + "PORTALLogger instance is NULL!");
        }

    }

    public static void error(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            // Plain-text error writes with area -1 under the fixed PORTAL name.
            _sysLogger.error("PORTAL", null, null, Integer.valueOf(-1), true, logInfo);
        } else {
            System.err.println("Exit Func [PORTAL: error (logInfo)]" + "PORTALLogger instance is NULL!");
        }

    }

    /**
     * Error，格式为userid:[" + userid + "] -- 日志信息
     */
    public static void error(String userid, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            // User-ID error entry built with the shared prefix format before writing with area -1.
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.error("PORTAL", null, null, Integer.valueOf(-1), true, temp);
        } else {
            System.err.println("Exit Func [PORTAL: error (userid,logInfo)]" + "PORTALLogger instance is NULL!");
        }

    }

    public static void error(int areaID, String logInfo) {

        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.error("PORTAL", null, null, Integer.valueOf(areaID), true, logInfo);
        } else {
            System.err.println("Exit Func [PORTAL: error (areaID,logInfo)]" + "PORTALLogger instance is NULL!");
        }

    }

    public static void fatal(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.fatal("PORTAL", null, null, Integer.valueOf(-1), true, logInfo);
        } else {
            System.err.println("Exit Func [PORTAL: fatal (logInfo)]" + "PORTALLogger instance is NULL!");
        }

    }

    /**
     * Fatal form of the user-ID overloads; the text gets the same prefix and the area slot gets
     * -1.
     */
    public static void fatal(String userid, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.fatal("PORTAL", null, null, Integer.valueOf(-1), true, temp);
        } else {
            System.err.println("Exit Func [PORTAL: fatal (userid,logInfo)]" + "PORTALLogger instance is NULL!");
        }
    }

    public static void fatal(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            // Caller's areaID is boxed and written as is, with no range check.
            _sysLogger.fatal("PORTAL", null, null, Integer.valueOf(areaID), true, logInfo);
        } else {
            System.err.println("Exit Func [PORTAL: fatal (areaID,logInfo)]" + "PORTALLogger instance is NULL!");

        }

    }

    /**
     * Enabled when the level is at most 10000; with a level of 30000 this and isInfo give false,
     * while isWarn, isError and isFatal give true.
     */
    public static boolean isDebug() {
        int level = getLevelInt();
        // A level of 0 from any source makes the check false before the ceiling comparison.
        if (ERR_LEVELINT == level) {
            return false;
        }
        return level <= 10000;
    }

    public static boolean isError() {
        int level = getLevelInt();
        if (ERR_LEVELINT == level) {
            return false;
        }
        return level <= 40000;
    }

    public static boolean isFatal() {
        int level = getLevelInt();
        if (ERR_LEVELINT == level) {
            return false;
        }
        return level <= 50000;
    }

    public static boolean isInfo() {
        int level = getLevelInt();
        if (ERR_LEVELINT == level) {
            return false;
        }
        return level <= 20000;
    }

    public static boolean isWarn() {
        int level = getLevelInt();
        if (ERR_LEVELINT == level) {
            return false;
        }
        return level <= 30000;
    }

    /**
     * Assigns only while the field is null and returns the field either way; the write methods
     * ignore this return and read the field again.
     */
    private static Logger getCurrentLogger() {
        if (null == _sysLogger) {
            _sysLogger = Logger.getLogger("SYS", "PORTAL");
        }
        return _sysLogger;

    }

    /**
     * Exceptions from the logger are caught and printed, and ERR_LEVELINT is returned so that no
     * is* call throws.
     */
    private static int getLevelInt() {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            try {
                return _sysLogger.getLevelInt();
            } catch (Exception e) {
                System.err.println("PORTALLogger getLevelInt exception,info:" + e);
                return ERR_LEVELINT;
            }
        } else {
            System.err.println("Exit Func [PORTAL: getLevelInt ()]" + "PORTALLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }
}

/*
 * Sends benchmark-area log messages to a logger looked up for the "SYS"/"BMark" pair, passing
 * "BMark" as the first argument of every entry. It uses the same pattern as the other loggers: a
 * lookup when the class loads, a retry whenever the cached field is still null, and a
 * standard-error line when no instance exists. Only debug and error have forms without an area ID.
 * debugBin, info, warn and fatal always need one. The level checks use the same thresholds, 10000
 * to 50000, and answer false when the level cannot be read.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class BMarkSysLogger {
    /**
     * Cached logger. It stays null until a lookup succeeds and is not replaced once set.
     */
    private static Logger _sysLogger = null;
    /**
     * Value returned by getLevelInt when no level can be read; every is-method treats it as
     * disabled.
     */
    private static int ERR_LEVELINT = 0;

    static {
        // Lookup when the class loads. A null result is only reported, because each public method
        // retries the lookup.
        _sysLogger = Logger.getLogger("SYS", "BMark");
        if (_sysLogger == null) {
            System.err.println("BMark SysLogger instance is NULL!");
        }
    }

    /**
     * Logs at debug level with the caller's area ID. The lookup is retried first in case the
     * lookup at class load returned null.
     */
    public static void debug(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.debug("BMark", null, null, areaID, true, logInfo);
        } else {
            System.err.println("BMark SysLogger instance is NULL!");
        }
    }

    /**
     * Passes -1 as the area ID. Its fallback message names this method, unlike the area-ID forms.
     */
    public static void debug(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.debug("BMark", null, null, -1, true, logInfo);
        } else {
            System.err
                    .println("Exit Func [BMark: debug(logInfo)] BMarkLogger instance is NULL!");
        }
    }

    /**
     * Calls the logger's debugBin entry with the same argument layout as debug.
     */
    public static void debugBin(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.debugBin("BMark", null, null, areaID, true, logInfo);
        } else {
            System.err.println("BMark SysLogger instance is NULL!");
        }
    }

    public static void info(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.info("BMark", null, null, areaID, true, logInfo);
        } else {
            System.err.println("BMark SysLogger instance is NULL!");
        }
    }

    public static void warn(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.warn("BMark", null, null, areaID, true, logInfo);
        } else {
            System.err.println("BMark SysLogger instance is NULL!");
        }
    }

    public static void error(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.error("BMark", null, null, areaID, true, logInfo);
        } else {
            System.err.println("BMark SysLogger instance is NULL!");
        }
    }

    /**
     * Passes -1 as the area ID, like the single-argument debug.
     */
    public static void error(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.error("BMark", null, null, -1, true, logInfo);
        } else {
            System.err
                    .println("Exit Func [BMark: error (logInfo)]BMarkLogger instance is NULL!");
        }
    }

    public static void fatal(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.fatal("BMark", null, null, areaID, true, logInfo);
        } else {
            System.err.println("BMark SysLogger instance is NULL!");
        }
    }

    /**
     * True when the level is at most 10000. For example, a level of 15000 gives false.
     */
    public static boolean isDebug() {
        int i32Level = getLevelInt();
        if (ERR_LEVELINT == i32Level) {
            return false;
        } else {
            return i32Level <= 10000;
        }
    }

    public static boolean isError() {
        int i32Level = getLevelInt();
        if (ERR_LEVELINT == i32Level) {
            return false;
        } else {
            return i32Level <= 40000;
        }
    }

    public static boolean isFatal() {
        int i32Level = getLevelInt();
        if (ERR_LEVELINT == i32Level) {
            return false;
        } else {
            return i32Level <= 50000;
        }
    }

    public static boolean isInfo() {
        int i32Level = getLevelInt();
        if (ERR_LEVELINT == i32Level) {
            return false;
        } else {
            return i32Level <= 20000;
        }
    }

    /**
     * For example, a level of 30000 gives true here (30000 <= 30000), while isInfo gives false
     * (30000 > 20000).
     */
    public static boolean isWarn() {
        int i32Level = getLevelInt();
        if (ERR_LEVELINT == i32Level) {
            return false;
        } else {
            return i32Level <= 30000;
        }
    }

    /**
     * Refills the cache only while it is null. Callers use the field rather than the return value.
     */
    private static Logger getCurrentLogger() {
        if (null == _sysLogger) {
            _sysLogger = Logger.getLogger("SYS", "BMark");
        }
        return _sysLogger;
    }

    /**
     * Turns a missing logger or any exception from the level read into ERR_LEVELINT, so the
     * is-methods never throw.
     */
    private static int getLevelInt() {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            try {
                return _sysLogger.getLevelInt();
            } catch (Exception iael) {
                System.err.println("BMark SysLogger getLevelInt exception,"
                        + "info:" + iael);
                return ERR_LEVELINT;
            }
        } else {
            System.err.println("BMark SysLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }
}

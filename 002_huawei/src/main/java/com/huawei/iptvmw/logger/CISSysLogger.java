/*
 * Sends CIS system log messages to a logger looked up for the "SYS"/"CIS" pair, passing "CIS" as
 * the first argument of every entry. Every logging method requires an area ID. The lookup when the
 * class loads is retried whenever the cached field is still null, and a missing logger produces a
 * standard-error line instead of an exception. The is-methods compare the logger's integer level
 * with thresholds from 10000 to 50000.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class CISSysLogger {
    /**
     * Cached logger. It is filled only while null, so a cached instance is never swapped.
     */
    private static Logger _sysLogger = null;
    /**
     * Value for "level unknown". Each is-method answers false when it receives this.
     */
    private static int ERR_LEVELINT = 0;

    static {
        // Lookup when the class loads. A null result is only reported, because each method retries
        // the lookup later.
        _sysLogger = Logger.getLogger("SYS", "CIS");
        if (null == _sysLogger) {
            System.err.println("CIS SysLogger instance is NULL!");
        }
    }

    /**
     * Logs at debug level. The retry-then-check sequence here is the same in every logging method
     * of this class.
     */
    public static void debug(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.debug("CIS", null, null, areaID, true, logInfo);
        } else {
            System.err.println("CIS SysLogger instance is NULL!");
        }
    }

    /**
     * Calls the logger's debugBin entry with the same arguments as debug.
     */
    public static void debugBin(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.debugBin("CIS", null, null, areaID, true, logInfo);
        } else {
            System.err.println("CIS SysLogger instance is NULL!");
        }
    }

    public static void info(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.info("CIS", null, null, areaID, true, logInfo);
        } else {
            System.err.println("CIS SysLogger instance is NULL!");
        }
    }

    public static void warn(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.warn("CIS", null, null, areaID, true, logInfo);
        } else {
            System.err.println("CIS SysLogger instance is NULL!");
        }
    }

    public static void error(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.error("CIS", null, null, areaID, true, logInfo);
        } else {
            System.err.println("CIS SysLogger instance is NULL!");
        }
    }

    public static void fatal(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.fatal("CIS", null, null, areaID, true, logInfo);
        } else {
            System.err.println("CIS SysLogger instance is NULL!");
        }
    }

    /**
     * True when the level is at most 10000.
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

    /**
     * For example, a level of 20000 gives true here and in isWarn, isError and isFatal, but false
     * in isDebug.
     */
    public static boolean isInfo() {
        int i32Level = getLevelInt();
        if (ERR_LEVELINT == i32Level) {
            return false;
        } else {
            return i32Level <= 20000;
        }
    }

    public static boolean isWarn() {
        int i32Level = getLevelInt();
        if (ERR_LEVELINT == i32Level) {
            return false;
        } else {
            return i32Level <= 30000;
        }
    }

    /**
     * Looks up the logger only while the cache is null. Callers read the field instead of the
     * return value.
     */
    private static Logger getCurrentLogger() {
        if (null == _sysLogger) {
            _sysLogger = Logger.getLogger("SYS", "CIS");
        }
        return _sysLogger;
    }

    /**
     * Any exception from the level read is caught and turned into ERR_LEVELINT, so callers of the
     * is-methods never see it.
     */
    private static int getLevelInt() {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            try {
                return _sysLogger.getLevelInt();
            } catch (Exception iael) {
                System.err.println("CIS SysLogger getLevelInt exception,info:"
                        + iael);
                return ERR_LEVELINT;
            }
        } else {
            System.err.println("CIS SysLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }
}

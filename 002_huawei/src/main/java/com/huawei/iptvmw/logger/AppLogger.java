/*
 * Sends application log messages to a logger looked up for the "SYS"/"APP" pair, passing "APP" as
 * the first argument of every entry. Each logging and level-check method first retries the lookup
 * if the cached instance is still null, so a lookup that failed when the class loaded can succeed
 * on a later call. If no instance is available, logging falls back to a line on standard error and
 * the level checks answer false. The is-methods turn the logger's integer level into yes/no
 * answers by comparing it with fixed thresholds.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class AppLogger {

    /**
     * Cached logger, filled when the class loads and refilled by getCurrentLogger; it stays null
     * until a lookup returns an instance.
     */
    private static Logger _sysLogger = null;
    /**
     * Value that getLevelInt returns when no level can be read; every is-method treats it as "not
     * enabled".
     */
    private static int ERR_LEVELINT = 0;

    static {
        // Lookup when the class loads. A null result is only reported here, because every public
        // method retries the lookup before it uses the field.
        _sysLogger = Logger.getLogger("SYS", "APP");
        if (_sysLogger == null) {
            System.err.println("APPLogger instance is NULL!");
        }
    }

    /**
     * Logs at debug level with the caller's area ID. The retry-then-check sequence below is
     * repeated in every logging method of this class, so a missing logger never throws from here.
     */
    public static void debug(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.debug("APP", null, null, areaID, true, logInfo);
        } else {
            System.err.println("APPLogger instance is NULL!");
        }
    }

    /**
     * Same as the two-argument form, but passes -1 as the area ID.
     */
    public static void debug(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.debug("APP", null, null, -1, true, logInfo);
        } else {
            System.err.println("APPLogger instance is NULL!");
        }
    }

    /**
     * Calls the logger's debugBin entry instead of debug, with the same argument layout as debug.
     */
    public static void debugBin(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.debugBin("APP", null, null, areaID, true, logInfo);
        } else {
            System.err.println("APPLogger instance is NULL!");
        }
    }

    public static void debugBin(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.debugBin("APP", null, null, -1, true, logInfo);
        } else {
            System.err.println("APPLogger instance is NULL!");
        }
    }

    public static void info(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.info("APP", null, null, areaID, true, logInfo);
        } else {
            System.err.println("APPLogger instance is NULL!");
        }
    }

    public static void info(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.info("APP", null, null, -1, true, logInfo);
        } else {
            System.err.println("APPLogger instance is NULL!");
        }
    }

    public static void warn(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.warn("APP", null, null, areaID, true, logInfo);
        } else {
            System.err.println("APPLogger instance is NULL!");
        }
    }

    public static void warn(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.warn("APP", null, null, -1, true, logInfo);
        } else {
            System.err.println("APPLogger instance is NULL!");
        }
    }

    public static void error(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.error("APP", null, null, areaID, true, logInfo);
        } else {
            System.err.println("APPLogger instance is NULL!");
        }
    }

    public static void error(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.error("APP", null, null, -1, true, logInfo);
        } else {
            System.err.println("APPLogger instance is NULL!");
        }
    }

    public static void fatal(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.fatal("APP", null, null, areaID, true, logInfo);
        } else {
            System.err.println("APPLogger instance is NULL!");
        }
    }

    public static void fatal(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            _sysLogger.fatal("APP", null, null, -1, true, logInfo);
        } else {
            System.err.println("APPLogger instance is NULL!");
        }
    }

    /**
     * Enabled when the level is at most 10000. For example, a level of 20000 makes this false,
     * while isInfo, isWarn, isError and isFatal are all true.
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

    /**
     * Fatal has the highest threshold, 50000, so this is true for any readable level from 1 up to
     * 50000.
     */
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

    public static boolean isWarn() {
        int i32Level = getLevelInt();
        if (ERR_LEVELINT == i32Level) {
            return false;
        } else {
            return i32Level <= 30000;
        }
    }

    /**
     * Looks up the logger only while the cache is null, so a cached instance is never replaced.
     * Callers ignore the return value and read the field again.
     */
    private static Logger getCurrentLogger() {
        if (null == _sysLogger) {
            _sysLogger = Logger.getLogger("SYS", "APP");
        }
        return _sysLogger;
    }

    /**
     * Shared by all five is-methods. It turns both a missing logger and an exception into
     * ERR_LEVELINT instead of failing.
     */
    private static int getLevelInt() {
        if (null == _sysLogger) {
            getCurrentLogger();
        }

        if (null != _sysLogger) {
            try {
                return _sysLogger.getLevelInt();
            } catch (Exception iael) {
                System.err.println("APPLogger getLevelInt exception,info:"
                        + iael);
                return ERR_LEVELINT;
            }
        } else {
            System.err.println("APPLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }
}

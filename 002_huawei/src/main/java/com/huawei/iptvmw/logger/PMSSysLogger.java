/*
 * Static facade for system log entries written through a Logger looked up with the "SYS" and "PMS"
 * keys. Every write method takes an area ID and a text, retries the lookup if the field is still
 * null, and passes both to the logger under the fixed "PMS" name. With no logger the entry only
 * goes to standard error. The is* methods share getLevelInt, which turns any failure into 0 so
 * that the checks answer false instead of throwing.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class PMSSysLogger {

    /**
     * Null after a failed static lookup; getCurrentLogger fills it on a later call, and once set
     * it is never replaced.
     */
    private static Logger _sysLogger = null;
    private static int ERR_LEVELINT = 0;

    static {
        _sysLogger = Logger.getLogger("SYS", "PMS");

        if (_sysLogger == null) {
            System.err.println("PMS SysLogger instance is NULL!");
        }
    }

    public static void debug(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            // The area ID is boxed here, while debugBin passes the primitive int to the logger's
            // binary variant.
            _sysLogger.debug("PMS", null, null, Integer.valueOf(areaID), true, logInfo);
        } else {
            System.err.println("PMS SysLogger instance is NULL!");
        }
    }

    public static void debugBin(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            // Same null handling as the other writes; only the logger method called and the
            // unboxed area differ.
            _sysLogger.debugBin("PMS", null, null, areaID, true, logInfo);
        } else {
            System.err.println("PMS SysLogger instance is NULL!");
        }
    }

    public static void info(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.info("PMS", null, null, Integer.valueOf(areaID), true, logInfo);
        } else {
            System.err.println("PMS SysLogger instance is NULL!");
        }
    }

    public static void warn(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.warn("PMS", null, null, Integer.valueOf(areaID), true, logInfo);
        } else {
            System.err.println("PMS SysLogger instance is NULL!");
        }
    }

    public static void error(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.error("PMS", null, null, Integer.valueOf(areaID), true, logInfo);
        } else {
            System.err.println("PMS SysLogger instance is NULL!");
        }
    }

    public static void fatal(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.fatal("PMS", null, null, Integer.valueOf(areaID), true, logInfo);
        } else {
            System.err.println("PMS SysLogger instance is NULL!");
        }
    }

    /**
     * The five checks compare one level with rising ceilings from 10000 to 50000, so a level of
     * 40000 enables only isError and isFatal.
     */
    public static boolean isDebug() {
        int level = getLevelInt();
        // A level of 0, whether from an exception, a missing logger or the logger itself, makes
        // every check false.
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
     * Looks up the logger only while the field is null, so one success is cached for all later
     * calls.
     */
    private static Logger getCurrentLogger() {
        if (null == _sysLogger) {
            _sysLogger = Logger.getLogger("SYS", "PMS");
        }
        return _sysLogger;
    }

    /**
     * Retries the lookup first, then reads the level inside try so that an exception is printed
     * and replaced by ERR_LEVELINT.
     */
    private static int getLevelInt() {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            try {
                return _sysLogger.getLevelInt();
            } catch (Exception e) {
                System.err.println("PMS SysLogger getLevelInt exception,info:" + e);
                return ERR_LEVELINT;
            }
        } else {
            System.err.println("PMS SysLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }
}

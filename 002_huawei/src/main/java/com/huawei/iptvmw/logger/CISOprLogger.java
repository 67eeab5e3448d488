/*
 * Writes operation records to a logger looked up for the "OPR"/"CIS" pair. Each level method takes
 * an operator ID, an operation ID, an area ID, a result code and a message, and places them in the
 * logger's thirteen-argument call. That call starts with "CIS", has -1 fixed between the operation
 * ID and the area ID, and has null in each unused slot. The lazy lookup retry, the standard-error
 * fallback and the threshold-based level checks match the system loggers.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class CISOprLogger {
    /**
     * Cached operation logger. It stays null until a lookup succeeds and is only filled while it
     * is null.
     */
    private static Logger _oprLogger = null;
    /**
     * Value that getLevelInt returns when the level cannot be read; every is-method treats it as
     * disabled.
     */
    private static int ERR_LEVELINT = 0;

    static {
        // Lookup when the class loads. A null result is only reported, because each method retries
        // the lookup.
        _oprLogger = Logger.getLogger("OPR", "CIS");
        if (null == _oprLogger) {
            System.err.println("CIS OprLogger instance is NULL!");
        }

    }

    /**
     * Refills the cache only while it is null. Callers ignore the return value and read the field
     * again.
     */
    private static Logger getCurrentLogger() {
        if (null == _oprLogger) {
            _oprLogger = Logger.getLogger("OPR", "CIS");
        }
        return _oprLogger;
    }

    /**
     * Logs an operation record at debug level. The four level methods below differ only in which
     * logger method they call.
     */
    public static void debug(String operatorID, int oprID, int areaID,
            int oprResult, String message) {
        if (null == _oprLogger) {
            getCurrentLogger();
        }

        if (null != _oprLogger) {
            // Argument order: "CIS", three nulls, operatorID, oprID, -1, areaID, two nulls,
            // oprResult, true, message. Any change must keep these positions.
            _oprLogger.debug("CIS", null, null, null, operatorID, oprID, -1,
                    areaID, null, null, oprResult, true, message);
        } else {
            System.err.println("CISOprLogger instance is NULL!");
        }
    }

    public static void error(String operatorID, int oprID, int areaID,
            int oprResult, String message) {
        if (null == _oprLogger) {
            getCurrentLogger();
        }

        if (null != _oprLogger) {
            _oprLogger.error("CIS", null, null, null, operatorID, oprID, -1,
                    areaID, null, null, oprResult, true, message);
        } else {
            System.err.println("CISOprLogger instance is NULL!");
        }
    }

    public static void fatal(String operatorID, int oprID, int areaID,
            int oprResult, String message) {
        if (null == _oprLogger) {
            getCurrentLogger();
        }

        if (null != _oprLogger) {
            _oprLogger.fatal("CIS", null, null, null, operatorID, oprID, -1,
                    areaID, null, null, oprResult, true, message);
        } else {
            System.err.println("CISOprLogger instance is NULL!");
        }
    }

    public static void info(String operatorID, int oprID, int areaID,
            int oprResult, String message) {
        if (null == _oprLogger) {
            getCurrentLogger();
        }

        if (null != _oprLogger) {
            _oprLogger.info("CIS", null, null, null, operatorID, oprID, -1,
                    areaID, null, null, oprResult, true, message);
        } else {
            System.err.println("CISOprLogger instance is NULL!");
        }
    }

    public static void warn(String operatorID, int oprID, int areaID,
            int oprResult, String message) {
        if (null == _oprLogger) {
            getCurrentLogger();
        }

        if (null != _oprLogger) {
            _oprLogger.warn("CIS", null, null, null, operatorID, oprID, -1,
                    areaID, null, null, oprResult, true, message);
        } else {
            System.err.println("CISOprLogger instance is NULL!");
        }
    }

    /**
     * True when the level is at most 10000. For example, a level of 20000 gives false here but
     * true for isInfo.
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

    public static boolean isWarn() {
        int i32Level = getLevelInt();
        if (ERR_LEVELINT == i32Level) {
            return false;
        } else {
            return i32Level <= 30000;
        }
    }

    /**
     * Returns ERR_LEVELINT when the logger is still missing or its level read throws, so the
     * is-methods fail closed instead of propagating.
     */
    private static int getLevelInt() {
        if (null == _oprLogger) {
            getCurrentLogger();
        }

        if (null != _oprLogger) {
            try {
                return _oprLogger.getLevelInt();
            } catch (Exception iael) {
                System.err.println("CISOprLogger getLevelInt exception,info:"
                        + iael);
                return ERR_LEVELINT;
            }
        } else {
            System.err.println("CISOprLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }
}

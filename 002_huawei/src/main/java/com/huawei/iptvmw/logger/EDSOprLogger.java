/*
 * Exposes the "OPR"/"EDS" logger from the isimanager log model through static methods that record
 * operations, with each call carrying an operator ID, operation ID, area ID and result code along
 * with the message. The logger is fetched in the static initializer and fetched again lazily by
 * every call while it is still null. When none can be obtained, the call prints to System.err and
 * returns. The is* methods read the logger's numeric level, treat 0 or a failed read as disabled,
 * and enable a severity when the level is at or below its threshold.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class EDSOprLogger {

    private static Logger _oprLogger = null;

    private static int ERR_LEVELINT = 0;
    static {
        // A null here is only reported; the next log or level call tries again through
        // getCurrentLogger.
        _oprLogger = Logger.getLogger("OPR", "EDS");
        if (_oprLogger == null) {
            System.err.println("EDS OprLogger instance is NULL!");
        }
    }

    /**
     * Assigns the field only while it is still null, so a logger, once obtained, is kept for the
     * life of the class.
     */
    private static Logger getCurrentLogger() {
        if (null == _oprLogger) {
            _oprLogger = Logger.getLogger("OPR", "EDS");
        }
        return _oprLogger;
    }

    public static void debug(String operatorID, int oprID, int areaID,
            int oprResult, String message) {
        if (null == _oprLogger) {
            getCurrentLogger();
        }
        if (null != _oprLogger) {
            // Argument order matters: the component tag "EDS", three nulls, the operator ID, the
            // operation ID, a fixed -1, the area ID, two nulls, the result code, true and the
            // message; each level method here passes the same layout.
            _oprLogger.debug("EDS", null, null, null, operatorID, Integer
                    .valueOf(oprID), Integer.valueOf(-1),
                    Integer.valueOf(areaID), null, null,
                    Integer.valueOf(oprResult), true, message);
        } else {
            System.err.println("EDSOprLogger instance is NULL!");
        }

    }

    public static void error(String operatorID, int oprID, int areaID,
            int oprResult, String message) {
        if (null == _oprLogger) {
            getCurrentLogger();
        }
        if (null != _oprLogger) {
            _oprLogger.error("EDS", null, null, null, operatorID, Integer
                    .valueOf(oprID), Integer.valueOf(-1),
                    Integer.valueOf(areaID), null, null,
                    Integer.valueOf(oprResult), true, message);
        } else {
            System.err.println("EDSOprLogger instance is NULL!");
        }
    }

    public static void fatal(String operatorID, int oprID, int areaID,
            int oprResult, String message) {
        if (null == _oprLogger) {
            getCurrentLogger();
        }
        if (null != _oprLogger) {
            _oprLogger.fatal("EDS", null, null, null, operatorID, Integer
                    .valueOf(oprID), Integer.valueOf(-1),
                    Integer.valueOf(areaID), null, null,
                    Integer.valueOf(oprResult), true, message);
        } else {
            System.err.println("EDSOprLogger instance is NULL!");
        }
    }

    public static void info(String operatorID, int oprID, int areaID,
            int oprResult, String message) {
        if (null == _oprLogger) {
            getCurrentLogger();
        }
        if (null != _oprLogger) {
            _oprLogger.info("EDS", null, null, null, operatorID, Integer
                    .valueOf(oprID), Integer.valueOf(-1),
                    Integer.valueOf(areaID), null, null,
                    Integer.valueOf(oprResult), true, message);
        } else {
            System.err.println("EDSOprLogger instance is NULL!");
        }
    }

    public static void warn(String operatorID, int oprID, int areaID,
            int oprResult, String message) {
        if (null == _oprLogger) {
            getCurrentLogger();
        }
        if (null != _oprLogger) {
            _oprLogger.warn("EDS", null, null, null, operatorID, Integer
                    .valueOf(oprID), Integer.valueOf(-1),
                    Integer.valueOf(areaID), null, null,
                    Integer.valueOf(oprResult), true, message);
        } else {
            System.err.println("EDSOprLogger instance is NULL!");
        }
    }

    public static boolean isDebug() {
        int level = getLevelInt();
        if (ERR_LEVELINT == level) {
            return false;
        }
        // Example: at a logger level of 10000, every check passes; at 30000, isDebug and isInfo
        // return false while isWarn, isError and isFatal return true.
        return (level <= 10000);

    }

    public static boolean isError() {
        int level = getLevelInt();
        if (ERR_LEVELINT == level) {
            return false;
        }
        return (level <= 40000);

    }

    public static boolean isFatal() {
        int level = getLevelInt();
        if (ERR_LEVELINT == level) {
            return false;
        }
        return (level <= 50000);

    }

    public static boolean isInfo() {
        int level = getLevelInt();
        if (ERR_LEVELINT == level) {
            return false;
        }
        return (level <= 20000);

    }

    public static boolean isWarn() {
        int level = getLevelInt();
        if (ERR_LEVELINT == level) {
            return false;
        }
        return (level <= 30000);

    }

    private static int getLevelInt() {
        if (null == _oprLogger) {
            getCurrentLogger();
        }
        if (null != _oprLogger) {
            try {
                return _oprLogger.getLevelInt();
            }
            catch (Exception e) {
                // Failures while reading the level are caught and reported rather than thrown, and
                // the sentinel 0 makes the caller's is* check return false.
                System.err
                        .println("EDSOprLogger getLevelInt exception,info:" + e);
                return ERR_LEVELINT;
            }

        } else {
            System.err.println("EDSOprLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }
}

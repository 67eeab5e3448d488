/*
 * Static facade that writes SMS operation records through a Logger looked up with the "OPR" and
 * "SMS" keys and reports which severities are enabled. Each write method retries the lookup while
 * the field is null and then passes operator ID, operation ID, area ID and result to the logger in
 * fixed positions around null and -1 placeholders. It prints to standard error when no logger is
 * available. The is* checks go through getLevelInt, which maps any failure to 0, and compare the
 * level with a fixed ceiling.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

/**
 * 日志类
 */
public class SMSOprLogger {
    /**
     * Null if the static lookup fails; the next call that goes through getCurrentLogger tries
     * again, and once set the instance is kept.
     */
    private static Logger _oprLogger = null;
    /**
     * Returned by getLevelInt on failure and mapped to false by each is* check.
     */
    private static int ERR_LEVELINT = 0;

    static {
        _oprLogger = Logger.getLogger("OPR", "SMS");

        if (_oprLogger == null) {
            System.err.println("SMS OprLogger instance is NULL!");
        }
    }

    /**
     * Only looks up while the field is null, so a successful logger is reused by every later call.
     */
    private static Logger getCurrentLogger() {
        if (null == _oprLogger) {
            _oprLogger = Logger.getLogger("OPR", "SMS");
        }
        return _oprLogger;
    }

    /**
     * The operation, area and result ints are boxed with Integer.valueOf; the "SMS" name and true
     * flag are fixed for every severity here.
     */
    public static void debug(String operatorID, int oprID, int areaID, int oprResult, String message) {

        if (null == _oprLogger) {
            getCurrentLogger();
        }
        if (null != _oprLogger) {
            _oprLogger.debug("SMS", null, null, null, operatorID, Integer.valueOf(oprID), -1,
                    Integer.valueOf(areaID), null, null, Integer.valueOf(oprResult), true, message);
        } else {
            System.err.println("SMSOprLogger instance is NULL!");
        }
    }

    /**
     * Identical argument layout to debug, so a record's fields line up the same way whatever its
     * severity.
     */
    public static void error(String operatorID, int oprID, int areaID, int oprResult, String message) {

        if (null == _oprLogger) {
            getCurrentLogger();
        }
        if (null != _oprLogger) {
            _oprLogger.error("SMS", null, null, null, operatorID, Integer.valueOf(oprID), -1,
                    Integer.valueOf(areaID), null, null, Integer.valueOf(oprResult), true, message);
        } else {
            System.err.println("SMSOprLogger instance is NULL!");
        }

    }

    public static void fatal(String operatorID, int oprID, int areaID, int oprResult, String message) {

        if (null == _oprLogger) {
            getCurrentLogger();
        }
        if (null != _oprLogger) {
            _oprLogger.fatal("SMS", null, null, null, operatorID, Integer.valueOf(oprID), -1,
                    Integer.valueOf(areaID), null, null, Integer.valueOf(oprResult), true, message);
        } else {
            System.err.println("SMSOprLogger instance is NULL!");
        }

    }

    public static void info(String operatorID, int oprID, int areaID, int oprResult, String message) {

        if (null == _oprLogger) {
            getCurrentLogger();
        }
        if (null != _oprLogger) {
            _oprLogger.info("SMS", null, null, null, operatorID, Integer.valueOf(oprID), -1,
                    Integer.valueOf(areaID), null, null, Integer.valueOf(oprResult), true, message);
        } else {
            System.err.println("SMSOprLogger instance is NULL!");
        }

    }

    public static void warn(String operatorID, int oprID, int areaID, int oprResult, String message) {
        if (null == _oprLogger) {
            getCurrentLogger();
        }
        if (null != _oprLogger) {
            _oprLogger.warn("SMS", null, null, null, operatorID, Integer.valueOf(oprID), -1,
                    Integer.valueOf(areaID), null, null, Integer.valueOf(oprResult), true, message);
        } else {
            System.err.println("SMSOprLogger instance is NULL!");
        }

    }

    /**
     * True when the level is at most 10000; a level of 50000 makes only isFatal true.
     */
    public static boolean isDebug() {
        int level = getLevelInt();
        // Handles the failure value before the comparison, since 0 would otherwise pass every
        // ceiling.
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

    /**
     * A level between 20001 and 30000 makes this true while isDebug and isInfo give false.
     */
    public static boolean isWarn() {
        int level = getLevelInt();
        if (ERR_LEVELINT == level) {
            return false;
        }
        return level <= 30000;

    }

    /**
     * Retries the lookup, then reads the level inside try so that any exception is printed and
     * turned into ERR_LEVELINT instead of reaching the caller.
     */
    private static int getLevelInt() {
        if (null == _oprLogger) {
            getCurrentLogger();
        }
        if (null != _oprLogger) {
            try {
                return _oprLogger.getLevelInt();
            } catch (Exception e) {
                System.err.println("SMSOprLogger getLevelInt exception,info:" + e);
                return ERR_LEVELINT;
            }
        } else {
            System.err.println("SMSOprLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }
}

/*
 * Wraps one shared "SYS"/"ECS" logger from the isimanager log model behind static methods, so
 * callers can log without holding a logger. The static initializer fetches the logger once, and
 * every log and level method retries the fetch through getCurrentLogger while the field is still
 * null. When no logger is available, a method prints a notice to System.err instead of throwing.
 * Log methods forward the area ID and text with the component tag "ECS", and the is* checks
 * compare the logger's numeric level against fixed thresholds.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class ECSSysLogger {

    /**
     * Shared by all methods; it stays null until a lookup returns a logger, and once set it is
     * never replaced, because getCurrentLogger only assigns while it is null.
     */
    private static Logger _sysLogger = null;

    /**
     * Sentinel that getLevelInt returns when no level can be read; each is* method maps it to
     * false, so a logger level of exactly 0 also reads as "do not print".
     */
    private static int ERR_LEVELINT = 0;

    static {
        // Runs once at class load; a null result is only reported here, and later calls retry the
        // lookup.
        _sysLogger = Logger.getLogger("SYS", "ECS");
        if (_sysLogger == null) {
            System.err.println("ECS SysLogger instance is NULL!");
        }
    }

    /**
     * ecs debug 日志
     * 
     * @param areaID
     * @param logInfo
     */
    public static void debug(int areaID, String logInfo) {
        if (null == ECSSysLogger._sysLogger) {
            // Lazy retry, so logging starts working once the logger can be obtained after class
            // load; the second null check below covers a retry that still returns null.
            getCurrentLogger();
        }
        if (null != ECSSysLogger._sysLogger) {
            ECSSysLogger._sysLogger.debug("ECS", null, null,
                    Integer.valueOf(areaID), true, logInfo);
        } else {
            System.err.println("ECS SysLogger instance is NULL!");
        }
    }

    public static void debug(String logInfo) {
        debug(-1, logInfo);
    }

    /**
     * ecs debug  二进制日志
     * 
     * @param areaID
     * @param logInfo
     */
    public static void debugBin(int areaID, String logInfo) {
        if (null == ECSSysLogger._sysLogger) {
            getCurrentLogger();
        }
        if (null != ECSSysLogger._sysLogger) {
            // Unlike the other levels, the area ID is passed as a plain int rather than boxed with
            // Integer.valueOf.
            ECSSysLogger._sysLogger.debugBin("ECS", null, null, areaID, true,
                    logInfo);
        } else {
            System.err.println("ECS SysLogger instance is NULL!");
        }
    }

    /**
     * ecs info 日志
     * 
     * @param areaID
     * @param logInfo
     */
    public static void info(int areaID, String logInfo) {
        if (null == ECSSysLogger._sysLogger) {
            getCurrentLogger();
        }
        if (null != ECSSysLogger._sysLogger) {
            ECSSysLogger._sysLogger.info("ECS", null, null,
                    Integer.valueOf(areaID), true, logInfo);
        } else {
            System.err.println("ECS SysLogger instance is NULL!");
        }
    }

    /**
     * ecs warn 日志
     * 
     * @param areaID
     * @param logInfo
     */
    public static void warn(int areaID, String logInfo) {
        if (null == ECSSysLogger._sysLogger) {
            getCurrentLogger();
        }
        if (null != ECSSysLogger._sysLogger) {
            ECSSysLogger._sysLogger.warn("ECS", null, null,
                    Integer.valueOf(areaID), true, logInfo);
        } else {
            System.err.println("ECS SysLogger instance is NULL!");
        }
    }

    /**
     * ecs error 日志
     * 
     * @param areaID
     * @param logInfo
     */
    public static void error(int areaID, String logInfo) {
        if (null == ECSSysLogger._sysLogger) {
            getCurrentLogger();
        }
        if (null != ECSSysLogger._sysLogger) {
            ECSSysLogger._sysLogger.error("ECS", null, null,
                    Integer.valueOf(areaID), true, logInfo);
        } else {
            System.err.println("ECS SysLogger instance is NULL!");
        }
    }

    public static void error(String logInfo) {
        error(-1, logInfo);
    }

    /**
     * fatal error 日志
     * 
     * @param areaID
     * @param logInfo
     */
    public static void fatal(int areaID, String logInfo) {
        if (null == ECSSysLogger._sysLogger) {
            getCurrentLogger();
        }
        if (null != ECSSysLogger._sysLogger) {
            ECSSysLogger._sysLogger.fatal("ECS", null, null,
                    Integer.valueOf(areaID), true, logInfo);
        } else {
            System.err.println("ECS SysLogger instance is NULL!");
        }
    }

    /**
     * 是否打印ECS debug 日志
     * 
     * @return true:打印
     *         fasle:不打印
     */
    public static boolean isDebug() {
        // Lower numbers mean more output: debug is on only when the level is at most 10000, so a
        // level of 20000 makes this false while isInfo, isWarn, isError and isFatal return true.
        int level = getLevelInt();
        if (ERR_LEVELINT == level) {
            return false;
        }
        return (level <= 10000);

    }

    /**
     * ecs 是否打印error 日志
     * 
     * @return true:打印
     *         fasle:不打印
     */
    public static boolean isError() {
        int level = getLevelInt();
        if (ERR_LEVELINT == level) {
            return false;
        }
        // The threshold 40000 sits between warn (30000) and fatal (50000); a level of 50000 makes
        // this false but leaves isFatal true.
        return (level <= 40000);

    }

    /**
     * ecs 是否打印fatal 日志
     * 
     * @return true:打印
     *         fasle:不打印
     */
    public static boolean isFatal() {
        int level = getLevelInt();
        if (ERR_LEVELINT == level) {
            return false;
        }
        return (level <= 50000);

    }

    /**
     * ecs 是否打印info 日志
     * 
     * @return true:打印
     *         fasle:不打印
     */
    public static boolean isInfo() {
        int level = getLevelInt();
        if (ERR_LEVELINT == level) {
            return false;
        }
        return (level <= 20000);

    }

    /**
     * ecs 是否打印warn 日志
     * 
     * @return true:打印
     *         fasle:不打印
     */
    public static boolean isWarn() {
        int level = getLevelInt();
        if (ERR_LEVELINT == level) {
            return false;
        }
        return (level <= 30000);

    }

    /**
     * Callers ignore the return value and read the field directly; they use this only to fill the
     * field.
     */
    private static Logger getCurrentLogger() {
        if (null == ECSSysLogger._sysLogger) {
            ECSSysLogger._sysLogger = Logger.getLogger("SYS", "ECS");
        }
        return ECSSysLogger._sysLogger;
    }

    private static int getLevelInt() {
        if (null == ECSSysLogger._sysLogger) {
            getCurrentLogger();
        }
        if (null != ECSSysLogger._sysLogger) {
            try {
                // Any exception from the level read is caught and reported on System.err, so the
                // is* methods return false instead of propagating it.
                return ECSSysLogger._sysLogger.getLevelInt();
            }
            catch (Exception e) {
                System.err.println("ECS SysLogger getLevelInt exception,info:"
                        + e);
                return ERR_LEVELINT;
            }

        } else {
            System.err.println("ECS SysLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }
}

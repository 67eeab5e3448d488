/*
 * Routes system log messages for the "EDS" component to the "SYS" logger of the isimanager log
 * model through static methods, so callers need no logger instance. Each severity has three forms:
 * one with an explicit area ID, one that prefixes a user ID onto the text, and one that uses -1 as
 * the area ID; debugBin has only the first and last forms. The static initializer sets the logger,
 * and any call that finds it null looks it up again. Without a logger, calls print a notice to
 * System.err and return. The is* methods compare the logger's level with thresholds from 10000 for
 * debug to 50000 for fatal.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class EDSSysLogger {

    /**
     * Shared by every method; it is null until a lookup succeeds and is then kept, since
     * getCurrentLogger only assigns while it is null.
     */
    private static Logger _sysLogger = null;

    /**
     * Returned by getLevelInt when the logger is missing or its level cannot be read; each is*
     * method maps it to false, so a real level of 0 also yields false.
     */
    private static int ERR_LEVELINT = 0;
    static {
        // Runs once when the class loads; a failure is only reported here, because each later call
        // retries the lookup.
        _sysLogger = Logger.getLogger("SYS", "EDS");
        if (_sysLogger == null) {
            System.err.println("EDS SysLogger instance is NULL!");
        }
    }

    public static void debug(int areaID, String logInfo) {
        if (null == _sysLogger) {
            // Retries the lookup; the null check that follows handles a retry that still returns
            // null, so no NullPointerException reaches the caller.
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.debug("EDS", null, null, Integer.valueOf(areaID), true,
                    logInfo);
        } else {
            System.err.println("EDS SysLogger instance is NULL!");
        }
    }

    public static void debug(String userid, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            // The user ID is folded into the message text: user ID "u1" with text "ok" gives
            // "userid:[u1] -- ok", and a null user ID is concatenated as "null"; the area ID is
            // fixed at -1.
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.debug("EDS", null, null, Integer.valueOf(-1), true, temp);
        } else {
            System.err.println("EDSLogger instance is NULL!");
        }
    }

    public static void debug(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.debug("EDS", null, null, Integer.valueOf(-1), true,
                    logInfo);
        } else {
            System.err.println("EDS SysLogger instance is NULL!");
        }
    }

    public static void debugBin(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            // debugBin passes the area ID as a plain int, unlike the other levels, which box it
            // with Integer.valueOf.
            _sysLogger.debugBin("EDS", null, null, areaID, true, logInfo);
        } else {
            System.err.println("EDS SysLogger instance is NULL!");
        }
    }

    public static void debugBin(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.debugBin("EDS", null, null, -1, true, logInfo);
        } else {
            System.err.println("EDS SysLogger instance is NULL!");
        }
    }

    public static void info(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.info("EDS", null, null, Integer.valueOf(areaID), true,
                    logInfo);
        } else {
            System.err.println("EDS SysLogger instance is NULL!");
        }
    }

    public static void info(String userid, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            // Builds the same prefix as debug(String, String); each user-ID overload repeats this
            // formatting inline, so a format change must be made in all five of them.
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.info("EDS", null, null, Integer.valueOf(-1), true, temp);
        } else {
            System.err.println("EDSLogger instance is NULL!");
        }
    }

    public static void info(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.info("EDS", null, null, Integer.valueOf(-1), true,
                    logInfo);
        } else {
            System.err.println("EDS SysLogger instance is NULL!");
        }
    }

    public static void warn(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.warn("EDS", null, null, Integer.valueOf(areaID), true,
                    logInfo);
        } else {
            System.err.println("EDS SysLogger instance is NULL!");
        }
    }

    public static void warn(String userid, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.warn("EDS", null, null, Integer.valueOf(-1), true, temp);
        } else {
            System.err.println("EDSLogger instance is NULL!");
        }
    }

    public static void warn(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.warn("EDS", null, null, Integer.valueOf(-1), true,
                    logInfo);
        } else {
            System.err.println("EDS SysLogger instance is NULL!");
        }
    }

    public static void error(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.error("EDS", null, null, Integer.valueOf(areaID), true,
                    logInfo);
        } else {
            System.err.println("EDS SysLogger instance is NULL!");
        }
    }

    public static void error(String userid, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.error("EDS", null, null, Integer.valueOf(-1), true, temp);
        } else {
            System.err.println("EDSLogger instance is NULL!");
        }
    }

    public static void error(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.error("EDS", null, null, Integer.valueOf(-1), true,
                    logInfo);
        } else {
            System.err.println("EDS SysLogger instance is NULL!");
        }
    }

    public static void fatal(int areaID, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.fatal("EDS", null, null, Integer.valueOf(areaID), true,
                    logInfo);
        } else {
            System.err.println("EDS SysLogger instance is NULL!");
        }
    }

    public static void fatal(String userid, String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.fatal("EDS", null, null, Integer.valueOf(-1), true, temp);
        } else {
            System.err.println("EDSLogger instance is NULL!");
        }
    }

    public static void fatal(String logInfo) {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            _sysLogger.fatal("EDS", null, null, Integer.valueOf(-1), true,
                    logInfo);
        } else {
            System.err.println("EDS SysLogger instance is NULL!");
        }
    }

    public static boolean isDebug() {
        int level = getLevelInt();
        if (ERR_LEVELINT == level) {
            return false;
        }
        // A smaller level means more output: a level of 20000 turns debug off but leaves info,
        // warn, error and fatal on, and a level of 60000 turns all five off.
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
        // Fatal uses the highest threshold, so it stays on for any nonzero level up to 50000,
        // negative levels included.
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

    /**
     * Returns the cached logger or fetches it when the field is null; every caller uses it only
     * for that side effect and then rereads the field.
     */
    private static Logger getCurrentLogger() {
        if (null == _sysLogger) {
            _sysLogger = Logger.getLogger("SYS", "EDS");
        }
        return _sysLogger;
    }

    private static int getLevelInt() {
        if (null == _sysLogger) {
            getCurrentLogger();
        }
        if (null != _sysLogger) {
            try {
                // Exceptions from the level read are caught and printed to System.err, so isDebug
                // and the other checks return false instead of throwing.
                return _sysLogger.getLevelInt();
            }
            catch (Exception e) {
                System.err.println("EDS SysLogger getLevelInt exception,info:"
                        + e);
                return ERR_LEVELINT;
            }

        } else {
            System.err.println("EDS SysLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }
}

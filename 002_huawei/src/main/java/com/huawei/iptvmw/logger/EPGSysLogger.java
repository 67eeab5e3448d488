/*
 * Static entry points that forward messages tagged "EPG" to a shared logmodel Logger obtained as
 * ("SYS", "EPG") and kept in _sysLogger. The static initializer tries to fetch the logger at class
 * load. Every log and level method calls getCurrentLogger again while the field is still null, so
 * a logger that was missing at load time is picked up on a later call. The levels debug, info,
 * warn, error and fatal each have a plain form with area -1, a userid-prefixed form and an area-id
 * form; without a logger the message is replaced by a stderr notice. The is* checks compare
 * getLevelInt against fixed thresholds, with ERR_LEVELINT marking a failed read.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class EPGSysLogger
{
    /**
     * Debug-level entry with no area, so -1 fills the area slot. The two nulls and the true flag
     * are passed in the same way by every forwarding call in this class.
     */
    public static void debug(String logInfo)
    {
        // Retried here because the static initializer may have left the field null. The return
        // value of getCurrentLogger is ignored because it writes _sysLogger itself.
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        // Checked again after the retry, since getLogger can still yield null; in that case the
        // message is lost and only a stderr notice remains.
        if (null != _sysLogger)
        {
            _sysLogger.debug("EPG", null, null, Integer.valueOf(-1), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [EPG: debug(logInfo)] EPGLogger instance is NULL!");
        }
    }

    /**
     * Prefixes the text with the user id before logging at area -1. For example, userid "u1" and
     * "login ok" become "userid:[u1] -- login ok"; a null userid prints as "userid:[null]".
     */
    public static void debug(String userid, String logInfo)
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.debug("EPG", null, null, Integer.valueOf(-1), true, temp);
        }
        else
        {
            System.err.println("Exit Func[debug( userid,  logInfo)] EPGLogger instance is NULL!");
        }
    }

    /**
     * Same path as debug(String), except that the caller's areaID is boxed and passed where the
     * plain overload uses -1.
     */
    public static void debug(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {

            _sysLogger.debug("EPG", null, null, Integer.valueOf(areaID), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [EPG: debug(areaID, logInfo)] EPGLogger instance is NULL!");
        }
    }

    /**
     * Binary-debug variant. The area goes to debugBin as a plain int (-1 here) instead of being
     * boxed with Integer.valueOf as the other levels do.
     */
    public static void debugBin(String logInfo)
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.debugBin("EPG", null, null, -1, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [EPG: debugBin(logInfo) ]EPGLogger instance is NULL!");
        }
    }

    public static void debugBin(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.debugBin("EPG", null, null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [EPG: debugBin(areaID, logInfo)] EPGLogger instance is NULL!");
        }
    }

    public static void info(String logInfo)
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.info("EPG", null, null, Integer.valueOf(-1), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [EPG: info(logInfo)] EPGLogger instance is NULL!");
        }
    }

    /**
     * Builds the same "userid:[...] -- " prefix as the userid debug overload, then logs at info
     * level.
     */
    public static void info(String userid, String logInfo)
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.info("EPG", null, null, Integer.valueOf(-1), true, temp);
        }
        else
        {
            System.err.println("Exit Func [EPG: info(userid ,logInfo)] EPGLogger instance is NULL!");
        }
    }

    public static void info(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.info("EPG", null, null, Integer.valueOf(areaID), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [EPG: info(areaID ,logInfo)] EPGLogger instance is NULL!");
        }
    }

    public static void warn(String logInfo)
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.warn("EPG", null, null, Integer.valueOf(-1), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [EPG: er'r (logInfo)] EPGLogger instance is NULL!");
        }
    }

    public static void warn(String userid, String logInfo)
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.warn("EPG", null, null, Integer.valueOf(-1), true, temp);
        }
        else
        {
            System.err.println(" Exit Func [EPG: warn (userId ,logInfo)] EPGLogger instance is NULL!");
        }
    }

    public static void warn(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.warn("EPG", null, null, Integer.valueOf(areaID), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [EPG: warn (areaID ,logInfo)] EPGLogger instance is NULL!");
        }
    }

    public static void error(String logInfo)
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        // With no logger this overload prints a stderr line, as the other methods do.
        if (null != _sysLogger)
        {
            _sysLogger.error("EPG", null, null, Integer.valueOf(-1), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [EPG: error (logInfo)] EPGLogger instance is NULL!");
        }
    }

    public static void error(String userid, String logInfo)
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.error("EPG", null, null, Integer.valueOf(-1), true, temp);
        }
        else
        {
            System.err.println("Exit Func [EPG: error (userid,logInfo)] EPGLogger instance is NULL!");
        }
    }

    public static void error(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.error("EPG", null, null, Integer.valueOf(areaID), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [EPG: error (areaID,logInfo)] EPGLogger instance is NULL!");
        }
    }

    public static void fatal(String logInfo)
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.fatal("EPG", null, null, Integer.valueOf(-1), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [EPG: fatal (logInfo)] EPGLogger instance is NULL!");
        }
    }

    public static void fatal(String userid, String logInfo)
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.fatal("EPG", null, null, Integer.valueOf(-1), true, temp);
        }
        else
        {
            System.err.println("Exit Func [EPG: fatal (userid,logInfo)] EPGLogger instance is NULL!");
        }
    }

    public static void fatal(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.fatal("EPG", null, null, Integer.valueOf(areaID), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [EPG: fatal (areaID,logInfo)] EPGLogger instance is NULL!");
        }
    }

    /**
     * Returns true only when the logger's level is at or below 10000. A level of 20000, for
     * instance, makes this false while isInfo, isWarn, isError and isFatal are all true.
     */
    public static boolean isDebug()
    {
        int level = getLevelInt();
        // ERR_LEVELINT marks a failed lookup and is mapped to false. Because that sentinel is 0, a
        // logger that reports level 0 is handled the same way.
        if (ERR_LEVELINT == level)
        {
            return false;
        }
        else
        {
            return (level <= 10000);
        }
    }

    /**
     * Thresholds rise by 10000 per check, from isDebug at 10000 through isInfo, isWarn and isError
     * (40000) to isFatal at 50000. A level of 40000 enables only isError and isFatal.
     */
    public static boolean isError()
    {
        int level = getLevelInt();
        if (ERR_LEVELINT == level)
        {
            return false;
        }
        else
        {
            return (level <= 40000);
        }
    }

    /**
     * A readable nonzero level up to 50000 makes this true; a level above 50000 makes all five
     * checks return false.
     */
    public static boolean isFatal()
    {
        int level = getLevelInt();
        if (ERR_LEVELINT == level)
        {
            return false;
        }
        else
        {
            return (level <= 50000);
        }
    }

    public static boolean isInfo()
    {
        int level = getLevelInt();
        if (ERR_LEVELINT == level)
        {
            return false;
        }
        else
        {
            return (level <= 20000);
        }
    }

    public static boolean isWarn()
    {
        int level = getLevelInt();
        if (ERR_LEVELINT == level)
        {
            return false;
        }
        else
        {
            return (level <= 30000);
        }
    }

    /**
     * Assigns Logger.getLogger("SYS", "EPG") only while the field is null, so a logger that is
     * already held is never swapped. Callers read the field rather than the return value.
     */
    private static Logger getCurrentLogger()
    {
        if (null == _sysLogger)
        {
            _sysLogger = Logger.getLogger("SYS", "EPG");
        }
        return _sysLogger;
    }

    /**
     * Reads the level for the is* checks and falls back to ERR_LEVELINT when no logger is
     * available or the call throws. Only the exception path writes to stderr.
     */
    private static int getLevelInt()
    {
        if (null == _sysLogger)
        {
            EPGSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            // Exceptions are caught so that a failing logger makes the is* checks return false
            // instead of throwing into the caller.
            try
            {
                return _sysLogger.getLevelInt();
            }
            catch (Exception e)
            {
                System.err.println("EPGLogger getLevelInt exception,info:" + e);
                return ERR_LEVELINT;
            }
        }
        else
        {
            return ERR_LEVELINT;
        }
    }

    /**
     * Static initializers run in textual order, so this null assignment happens before the block
     * below sets the logger. Moving the block above this line would let this initializer wipe the
     * logger out.
     */
    private static Logger _sysLogger = null;

    /**
     * Sentinel shared by getLevelInt and all five is* checks to signal that no level could be
     * read.
     */
    private static int ERR_LEVELINT = 0;
    /**
     * Runs once at class load. A null logger is only reported on stderr, and the per-call retries
     * fill the field in later if getLogger starts succeeding.
     */
    static
    {
        _sysLogger = Logger.getLogger("SYS", "EPG");
        if (null == _sysLogger)
        {
            System.err.println("Func [init static _sysLogger ]EPGLogger instance is NULL!");
        }
    }
}

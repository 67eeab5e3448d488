/*
 * Static entry points that forward messages tagged "INTERFACE" to a logmodel Logger obtained as
 * ("SYS", "INTERFACE") and shared by all methods through _sysLogger. The static block at the end
 * of the class fetches the logger once. Each logging and level method calls getCurrentLogger again
 * while the field is null, so a logger that was unavailable at load time is adopted on a later
 * call. The levels debug, info, warn, error and fatal take plain, userid-prefixed and area-id
 * forms, and info adds an operate/result form; without a logger each writes a notice to stderr.
 * The is* checks compare getLevelInt against fixed thresholds and treat ERR_LEVELINT as failure.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class IFSysLogger
{
    /**
     * Assigns only when the field is null, so an existing logger is kept. The log methods call
     * this for its effect on _sysLogger and discard the result.
     */
    private static Logger getCurrentLogger()
    {
        if (null == _sysLogger)
        {
            _sysLogger = Logger.getLogger("SYS", "INTERFACE");
        }
        return _sysLogger;
    }

    /**
     * Supplies the level for the is* checks. A null logger and an exception from the logger both
     * print to stderr and return ERR_LEVELINT, so each is* call made without a logger produces one
     * stderr line.
     */
    private static int getLevelInt()
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            // The catch keeps a failing level lookup from propagating; the is* checks then see
            // ERR_LEVELINT and answer false.
            try
            {
                return _sysLogger.getLevelInt();
            }
            catch (Exception e)
            {
                System.err.println("INTERFACELogger getLevelInt exception,info:" + e);
                return ERR_LEVELINT;
            }
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: getLevelInt ()] INTERFACELogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }

    /**
     * Area -1 is used when the caller gives none. The argument order ("INTERFACE", null, null,
     * area, true, text) is the same in every forwarding call here.
     */
    public static void debug(String logInfo)
    {
        // Retries the lookup in case the static block left the field null.
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        // If the retry also fails, the message is dropped and only the stderr notice below is
        // written.
        if (null != _sysLogger)
        {
            _sysLogger.debug("INTERFACE", null, null, Integer.valueOf(-1), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: debug(logInfo)] INTERFACELogger instance is NULL!");
        }
    }

    /**
     * The text becomes "userid:[<userid>] -- <logInfo>"; for example, "u7" and "timeout" give
     * "userid:[u7] -- timeout". A null userid shows as "null".
     */
    public static void debug(String userid, String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.debug("INTERFACE", null, null, Integer.valueOf(-1), true, temp);
        }
        else
        {
            System.err.println("Exit Func[debug( userid,  logInfo)] INTERFACELogger instance is NULL!");
        }
    }

    /**
     * Passes the caller's areaID, boxed, where the plain overload sends -1.
     */
    public static void debug(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {

            _sysLogger.debug("INTERFACE", null, null, Integer.valueOf(areaID), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: debug(areaID, logInfo)] INTERFACELogger instance is NULL!");
        }
    }

    /**
     * debugBin takes the area as a plain int, so -1 is passed without Integer.valueOf.
     */
    public static void debugBin(String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.debugBin("INTERFACE", null, null, -1, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: debugBin(logInfo) ]INTERFACELogger instance is NULL!");
        }
    }

    public static void debugBin(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.debugBin("INTERFACE", null, null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: debugBin(areaID, logInfo)] INTERFACELogger instance is NULL!");
        }
    }

    public static void info(String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.info("INTERFACE", null, null, Integer.valueOf(-1), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: info(logInfo)] INTERFACELogger instance is NULL!");
        }
    }

    public static void info(String userid, String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.info("INTERFACE", null, null, Integer.valueOf(-1), true, temp);
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: info(userid ,logInfo)] INTERFACELogger instance is NULL!");
        }
    }
    
    /**
     * Joins operate, result and logInfo with underscores and logs at area -1 without a userid
     * prefix. For example, "login", "0" and "done" give "login_0_done"; null parts print as
     * "null".
     */
    public static void info(String operate , String result ,String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            String temp = operate + "_"+result +"_" +logInfo;
            _sysLogger.info("INTERFACE", null, null, Integer.valueOf(-1), true, temp);
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: info(userid ,operate, logInfo)] INTERFACELogger instance is NULL!");
        }
    }

    public static void info(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.info("INTERFACE", null, null, Integer.valueOf(areaID), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: info(areaID ,logInfo)] INTERFACELogger instance is NULL!");
        }
    }

    public static void warn(String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.warn("INTERFACE", null, null, Integer.valueOf(-1), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: er'r (logInfo)] INTERFACELogger instance is NULL!");
        }
    }

    public static void warn(String userid, String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.warn("INTERFACE", null, null, Integer.valueOf(-1), true, temp);
        }
        else
        {
            System.err.println(" Exit Func [INTERFACE: warn (userId ,logInfo)] INTERFACELogger instance is NULL!");
        }
    }

    public static void warn(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.warn("INTERFACE", null, null, Integer.valueOf(areaID), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: warn (areaID ,logInfo)] INTERFACELogger instance is NULL!");
        }
    }

    public static void error(String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.error("INTERFACE", null, null, Integer.valueOf(-1), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: error (logInfo)]INTERFACELogger instance is NULL!");
        }
    }

    public static void error(String userid, String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.error("INTERFACE", null, null, Integer.valueOf(-1), true, temp);
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: error (userid,logInfo)] INTERFACELogger instance is NULL!");
        }
    }

    public static void error(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.error("INTERFACE", null, null, Integer.valueOf(areaID), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: error (areaID,logInfo)] INTERFACELogger instance is NULL!");
        }
    }

    public static void fatal(String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.fatal("INTERFACE", null, null, Integer.valueOf(-1), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: fatal (logInfo)] INTERFACELogger instance is NULL!");
        }
    }

    public static void fatal(String userid, String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.fatal("INTERFACE", null, null, Integer.valueOf(-1), true, temp);
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: fatal (userid,logInfo)] INTERFACELogger instance is NULL!");
        }
    }

    public static void fatal(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            IFSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.fatal("INTERFACE", null, null, Integer.valueOf(areaID), true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [INTERFACE: fatal (areaID,logInfo)] INTERFACELogger instance is NULL!");
        }
    }

    /**
     * Returns true only for a read level at or below 10000. For example, a level of 30000 makes
     * this and isInfo false, but isWarn, isError and isFatal true.
     */
    public static boolean isDebug()
    {
        int level = getLevelInt();
        // A failed read returns ERR_LEVELINT (0) and yields false here. A genuine level of 0 from
        // the logger looks the same and also yields false.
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
     * Threshold 40000, one step of 10000 below isFatal; a level of 45000 enables only isFatal.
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
     * 50000 is the highest of the five thresholds, so any level that passes another check also
     * passes this one.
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

    /**
     * Threshold 20000, between those of isDebug and isWarn.
     */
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

    /**
     * Threshold 30000; a level of 20000 passes this and isInfo but not isDebug.
     */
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
     * Written by the static block and by getCurrentLogger. This initializer runs first because it
     * appears above the static block, so the block's value survives.
     */
    private static Logger _sysLogger = null;

    /**
     * Failure sentinel returned by getLevelInt and tested in each is* method.
     */
    private static int ERR_LEVELINT = 0;

    /**
     * Runs once when the class is initialized. A null result is only reported, and later calls
     * retry through getCurrentLogger.
     */
    static
    {
        _sysLogger = Logger.getLogger("SYS", "INTERFACE");
        if (null == _sysLogger)
        {
            System.err.println("Func [init static _sysLogger ]INTERFACELogger instance is NULL!");
        }
    }
}

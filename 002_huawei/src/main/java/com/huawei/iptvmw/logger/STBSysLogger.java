/*
 * Wraps one static Logger, looked up with the keys "SYS" and "STB". It offers each severity in up
 * to three forms: message only, user id plus message, and area id plus message. The message-only
 * and user id forms pass -1 in the area position where the area form passes the caller's areaID.
 * The user id form adds a prefix containing the id before forwarding the text. The logger is
 * looked up when the class loads and again by any call that finds it null; if it is still missing,
 * the call prints a notice to System.err and drops the message. The level checks compare the
 * logger's integer level with fixed limits and treat 0 as no level.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class STBSysLogger
{
    /**
     * Shared by every overload. It is assigned only in the static initializer and in
     * getCurrentLogger.
     */
    private static Logger _sysLogger = null;
    /**
     * Returned by getLevelInt when no level can be read. Each is* method answers false for it.
     */
    private static int ERR_LEVELINT = 0;
    
    static
    {
        // One lookup at class load. A failure is reported but not fatal, because each logging call
        // looks up again while the field is null.
        _sysLogger = Logger.getLogger("SYS","STB");
        if(null == _sysLogger)
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }

    /**
     * Sample:
     * public void doTest()
     * {
     *      String intfDis = "doTest";
     *      //doing real something
     *      //.........................
     *      
     *      STBSysLogger.debug(intfDis);
     * }
     */
    public static void debug(String logInfo)
    {
        if(null == _sysLogger)
        {
            // The return value is unused. The call fills _sysLogger, and the next test reads it.
            getCurrentLogger();
        }
    
        if(null != _sysLogger)
        {
            // -1 fills the area id position when the caller gives no area.
            _sysLogger.debug("STB",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
    /**
     * Sample:
     * public void doTest()
     * {
     *      String intfDis = "doTest";
     *      //doing real something
     *      //.........................
     *      
     *      STBSysLogger.debug(userid,intfDis);
     * }
     */
    public static void debug(String userid,String logInfo)
    {
        if(null == _sysLogger)
        {
            // Retries the lookup, as every overload does, before deciding between logging and the
            // stderr notice.
            getCurrentLogger();
        }

        if(null != _sysLogger)
        {
            // Example: userid "u7" and logInfo "boot done" give "userid:[u7] -- boot done". A null
            // userid appears as "null" through string concatenation, and the area position still
            // gets -1.
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.debug("STB",null,null, -1, true, temp);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
    
    /**
     * Same as debug(String), except that the caller's areaID replaces -1.
     */
    public static void debug(int areaID, String logInfo)
    {
        if(null == _sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != _sysLogger)
        {
            _sysLogger.debug("STB",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
    
    /**
     * Binary variant with area -1. debugBin has no user id form.
     */
    public static void debugBin(String logInfo)
    {
        if(null == _sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != _sysLogger)
        {
            _sysLogger.debugBin("STB",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
    
    public static void debugBin(int areaID, String logInfo)
    {
        if(null == _sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != _sysLogger)
        {
            // Area form of debugBin: the caller's areaID goes where the message-only form passes
            // -1.
            _sysLogger.debugBin("STB",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
    
    /**
     * Sample:
     * public void doTest()
     * {
     *      String intfDis = "doTest";
     *      //doing real something
     *      //.........................
     *      
     *      STBSysLogger.info(intfDis);
     * }
     */
    public static void info(String logInfo)
    {
        if(null == _sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != _sysLogger)
        {
            // Message-only info. Like the other single-argument forms, it passes -1 as the area.
            _sysLogger.info("STB",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
    /**
     * Sample:
     * public void doTest()
     * {
     *      String intfDis = "doTest";
     *      //doing real something
     *      //.........................
     *      
     *      STBSysLogger.info(userid,intfDis);
     * }
     */
    public static void info(String userid,String logInfo)
    {
        if(null == _sysLogger)
        {
            getCurrentLogger();
        }

        if(null != _sysLogger)
        {
            // The string is built only after the logger is known to exist, so nothing is
            // concatenated when the message will be dropped.
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.info("STB",null,null, -1, true, temp);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
    
    public static void info(int areaID, String logInfo)
    {
        if(null == _sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != _sysLogger)
        {
            // Area form of info, with the same layout as debug(int, String).
            _sysLogger.info("STB",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
    /**
     * Message-only warn, passing -1 in the area position.
     */
    public static void warn(String logInfo)
    {
        if(null == _sysLogger)
        {
            getCurrentLogger();
        }

        if(null != _sysLogger)
        {
            _sysLogger.warn("STB",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
    
    /**
     * Sample:
     * public void doTest()
     * {
     *      String intfDis = "doTest";
     *      //doing real something
     *      //.........................
     *      
     *      STBSysLogger.warn(userid,intfDis);
     * }
     */
    public static void warn(String userid,String logInfo)
    {
        if(null == _sysLogger)
        {
            getCurrentLogger();
        }

        if(null != _sysLogger)
        {
            // Uses the same "userid:[id] -- " prefix as the other user id forms.
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.warn("STB",null,null, -1, true, temp);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
        
    public static void warn(int areaID, String logInfo)
    {
        if(null == _sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != _sysLogger)
        {
            _sysLogger.warn("STB",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
    
    public static void error(String logInfo)
    {
        if(null == _sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != _sysLogger)
        {
            // Error with no area or user id: -1 goes in the area position and the text is sent
            // unchanged.
            _sysLogger.error("STB",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
    
    /**
     * Sample:
     * public void doTest()
     * {
     *      String intfDis = "doTest";
     *      //doing real something
     *      //.........................
     *      
     *      STBSysLogger.error(userid,intfDis);
     * }
     */
    public static void error(String userid,String logInfo)
    {
        if(null == _sysLogger)
        {
            getCurrentLogger();
        }

        if(null != _sysLogger)
        {
            // Same prefix format as debug(userid, logInfo), sent at error severity with area -1.
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.error("STB",null,null, -1, true, temp);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
    
    public static void error(int areaID, String logInfo)
    {
        if(null == _sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != _sysLogger)
        {
            _sysLogger.error("STB",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
    
    public static void fatal(String logInfo)
    {
        if(null == _sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != _sysLogger)
        {
            // Fatal message-only form, again passing -1 as the area.
            _sysLogger.fatal("STB",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
    
    /**
     * Sample:
     * public void doTest()
     * {
     *      String intfDis = "doTest";
     *      //doing real something
     *      //.........................
     *      
     *      STBSysLogger.fatal(userid,intfDis);
     * }
     */
    public static void fatal(String userid,String logInfo)
    {
        if(null == _sysLogger)
        {
            getCurrentLogger();
        }

        if(null != _sysLogger)
        {
            // Built the same way as the other user id messages before being sent at fatal
            // severity.
            String temp = "userid:[" + userid + "] -- " + logInfo;
            _sysLogger.fatal("STB",null,null, -1, true, temp);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
    
    public static void fatal(int areaID, String logInfo)
    {
        if(null == _sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != _sysLogger)
        {
            // Area form of fatal, the last of the severity overloads.
            _sysLogger.fatal("STB",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("STBLogger instance is NULL!");
        }
    }
    
    /**
     * return true,when log level is debug
     */
    public static boolean isDebug()
    {
        int stbSysLevel;
        stbSysLevel = getLevelInt();

        // A 0 level is tested before the limit, because 0 <= 10000 would otherwise report debug as
        // enabled.
        if(ERR_LEVELINT == stbSysLevel)
        {
            return false;
        }
        
        return stbSysLevel <= 10000;
    }
    
    /**
     * return true, when log level is error or lower
     */
    public static boolean isError()
    {
        int stbSysLevel;
        stbSysLevel = getLevelInt();
    
        if(ERR_LEVELINT == stbSysLevel)
        {
            return false;
        }
        
        // Example: a level of 50000 fails this check and passes only isFatal.
        return stbSysLevel <= 40000;
    }
    
    /**
     * return true, when log level is fatal or lower
     */
    public static boolean isFatal()
    {
        int stbSysLevel;
        stbSysLevel = getLevelInt();

        if( ERR_LEVELINT == stbSysLevel )
        {
            return false;
        }
        
        return stbSysLevel <= 50000;
    }  
    
    /**
     * return true, when log level is info lower
     */
    public static boolean isInfo()
    {
        int stbSysLevel;
        stbSysLevel = getLevelInt();

        if( ERR_LEVELINT == stbSysLevel )
        {
            return false;
        }
        
        // Any nonzero level up to 20000 passes, so every level accepted by isDebug is also
        // accepted here.
        return stbSysLevel <= 20000;
    }  
    
    /**
     * return true, when log level is warn lower
     */
     public static boolean isWarn()
    {
        int stbSysLevel;
        stbSysLevel = getLevelInt();

        if( ERR_LEVELINT == stbSysLevel )
        {
            return false;
        }
        
        // A level of 30000 passes here, in isError and in isFatal, but not in isDebug or isInfo.
        return stbSysLevel <= 30000;
    }  
    
   /**
    * get sys logger instance
    * @return Logger sys logger instance
    */
    private static Logger getCurrentLogger()
    {
        if(null == _sysLogger)
        {
            // A new lookup happens only while the field is null, and the first non-null result is
            // kept.
            _sysLogger = Logger.getLogger("SYS","STB");
        }
    
        return _sysLogger;
    }

   /**
    * get current log level
    * @return int log level
    */
   private static int getLevelInt()
    {
        if (null == _sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != _sysLogger)
        {
            try
            {
                // The level read can throw. Catching here turns any exception into the 0 sentinel.
                return _sysLogger.getLevelInt();
            }
            catch(Exception e)
            {
                System.err.println("STBLogger getLevelInt exception,info:" + e);
                return ERR_LEVELINT;
            }
        }
        else
        {
            // Reached when the retried lookup still returns null.
            System.err.println("STBLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }
}

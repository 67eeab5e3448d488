/*
 * Wraps one static Logger, looked up with the keys "SYS" and "SRM", behind static methods that
 * forward an area id and a message at a fixed severity. It also provides checks that compare the
 * logger's level with fixed limits. The logger is looked up when the class loads and again by any
 * call that finds it null, so callers never handle a missing logger themselves. Such calls print a
 * notice to System.err and drop the message. The level is read through getLevelInt, which turns a
 * missing logger or an exception into 0, and every check answers false for 0.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class SRMSysLogger
{
    /**
     * Only the static initializer and getCurrentLogger assign this field; all other members just
     * read it.
     */
    private static Logger sysLogger = null;
    /**
     * Marks a failed level read. The is* methods compare any other value against limits from 10000
     * to 50000.
     */
    private static int ERR_LEVELINT = 0;
    
    static
    {
        // A null result still leaves the class usable, because each call below repeats the lookup.
        sysLogger = Logger.getLogger("SYS","SRM");
        if(null == sysLogger)
        {
            System.err.println("SRM SysLogger instance is NULL!");
        }
    }
    
    /**
     * The Logger receives module "SRM", two nulls, the caller's areaID and true before the text.
     * The info, warn, error and fatal methods use the same layout.
     */
    public static void debug(int areaID, String logInfo)
    {
        if(null == sysLogger)
        {
            // Called for its effect on sysLogger. The returned value is ignored, and the field is
            // tested again on the next line.
            getCurrentLogger();
        }
    
        if(null != sysLogger)
        {
            sysLogger.debug(
                    "SRM",
                    null,
                    null,
                    areaID,
                    true,
                    logInfo);
        }
        else
        {
            System.err.println("SRM SysLogger instance is NULL!");
        }
    }
    
    /**
     * method used to print binary log
     * @param areaID - int area id 
     * @param logInfo - String log string 
     */
    public static void debugBin(int areaID, String logInfo)
    {
        if(null == sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != sysLogger)
        {
            // Same arguments as debug, sent through the Logger's debugBin method.
            sysLogger.debugBin(
                            "SRM",
                            null,
                            null,
                            areaID,
                            true,
                            logInfo);
        }
        else
        {
            System.err.println("SRM SysLogger instance is NULL!");
        }
    }
    
    public static void info(int areaID, String logInfo)
    {
        if(null == sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != sysLogger)
        {
            sysLogger.info(
                    "SRM",
                    null,
                    null,
                    areaID,
                    true,
                    logInfo);
        }
        else
        {
            System.err.println("SRM SysLogger instance is NULL!");
        }
    }
    
    public static void warn(int areaID, String logInfo)
    {
        if(null == sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != sysLogger)
        {
            sysLogger.warn(
                    "SRM",
                    null,
                    null,
                    areaID,
                    true,
                    logInfo);
        }
        else
        {
            System.err.println("SRM SysLogger instance is NULL!");
        }
    }
    
    public static void error(int areaID, String logInfo)
    {
        if(null == sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != sysLogger)
        {
            sysLogger.error(
                    "SRM",
                    null,
                    null,
                    areaID,
                    true,
                    logInfo);
        }
        else
        {
            System.err.println("SRM SysLogger instance is NULL!");
        }
    }
    
    public static void fatal(int areaID, String logInfo)
    {
        if(null == sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != sysLogger)
        {
            // Fatal is the last severity method. Like the others, it reaches stderr only when the
            // retried lookup has also failed.
            sysLogger.fatal(
                    "SRM",
                    null,
                    null,
                    areaID,
                    true,
                    logInfo);
        }
        else
        {
            System.err.println("SRM SysLogger instance is NULL!");
        }
    }
    
    /**
     * return true,when debug level
     */
    public static boolean isDebug()
    {
        int SRMSysLevel;
        SRMSysLevel = getLevelInt();

        // Without this test, a 0 level would satisfy every limit below and turn all checks true.
        if(ERR_LEVELINT == SRMSysLevel)
        {
            return false;
        }
        
        return SRMSysLevel <= 10000;
    }
    
    /**
     * return true,when error or lower
     */
    public static boolean isError()
    {
        int SRMSysLevel;
        SRMSysLevel = getLevelInt();
    
        if(ERR_LEVELINT == SRMSysLevel)
        {
            return false;
        }
        
        // For example, a level of 40000 passes here and in isFatal, but fails isDebug, isInfo and
        // isWarn.
        return SRMSysLevel <= 40000;
    }
    
    /**
     * return true,when fatal or lower
     */
    public static boolean isFatal()
    {
        int SRMSysLevel;
        SRMSysLevel = getLevelInt();

        if( ERR_LEVELINT == SRMSysLevel )
        {
            return false;
        }
        
        // Only 0, or a level above 50000, gives false here.
        return SRMSysLevel <= 50000;
    }  
    
    /**
    * return true,when info or lower
    */
   public static boolean isInfo()
    {
        int SRMSysLevel;
        SRMSysLevel = getLevelInt();

        if( ERR_LEVELINT == SRMSysLevel )
        {
            return false;
        }
        
        return SRMSysLevel <= 20000;
    }  
    
    /**
    * return true,when warn or lower
    */
   public static boolean isWarn()
    {
        int SRMSysLevel;
        SRMSysLevel = getLevelInt();

        if( ERR_LEVELINT == SRMSysLevel )
        {
            return false;
        }
        
        return SRMSysLevel <= 30000;
    }  
    
   /**
    * get sys logger instance
    * @return Logger sys logger instance
    */
    private static Logger getCurrentLogger()
    {
        if(null == sysLogger)
        {
            // The lookup is retried only while the field is null, so a logger found once is kept.
            sysLogger = Logger.getLogger("SYS","SRM");
        }
    
        return sysLogger;
    }

   /**
    * get current log level
    * @return int log level
    */
   private static int getLevelInt()
    {
        if (null == sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != sysLogger)
        {
            try
            {
                // Exceptions from the level read are caught below, so the is* methods never throw.
                return sysLogger.getLevelInt();
            }
            catch(Exception e)
            {
                System.err.println("SRM SysLogger getLevelInt exception,info:" + e);
                return ERR_LEVELINT;
            }
        }
        else
        {
            System.err.println("SRM SysLogger instance is NULL!");
            // Reached when the retried lookup also returned null.
            return ERR_LEVELINT;
        }
    }
}

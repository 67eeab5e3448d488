/*
 * Wraps one static Logger, looked up with the keys "SYS" and "SMS", behind static methods that
 * forward an area id and a message at a chosen severity, plus checks that report whether a
 * severity is enabled. The logger is first looked up when the class loads. Any call that still
 * finds the field null tries the lookup again, so a failed first attempt can succeed later. When
 * no logger is available, a method writes a notice to System.err and drops the message instead of
 * throwing. The checks compare the logger's integer level with fixed limits and treat 0, which
 * getLevelInt also returns on failure, as nothing enabled.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class SMSSysLogger
{
    /**
     * Shared by every method. It stays null until a lookup succeeds, and nothing in this class
     * clears it afterwards.
     */
    private static Logger _sysLogger = null;
    /**
     * Returned by getLevelInt when there is no logger or reading the level throws. Each is* method
     * answers false for it.
     */
    private static int ERR_LEVELINT = 0;
    
    static
    {
        // Runs once when the class loads. A null result here is only reported, because each call
        // below retries the lookup.
        _sysLogger = Logger.getLogger("SYS","SMS");
        if(null == _sysLogger)
        {
            System.err.println("SMS SysLogger instance is NULL!");
        }
    }
    
    /**
     * Sends logInfo at debug severity with module "SMS", two nulls, the caller's areaID and true.
     * The info, warn, error and fatal methods use the same argument layout.
     */
    public static void debug(int areaID, String logInfo)
    {
        if(null == _sysLogger)
        {
            // The returned value is ignored. The call is made to fill _sysLogger, and the next
            // test reads the field again.
            getCurrentLogger();
        }
    
        if(null != _sysLogger)
        {
        	_sysLogger.debug("SMS",null,null, areaID, true, logInfo);
        }
        else
        {
            // The message is dropped after one stderr line, so callers never have to handle a
            // missing logger.
            System.err.println("SMS SysLogger instance is NULL!");
        }
    }
    
    /**
     * method used to print binary log
     * @param areaID - int area id 
     * @param logInfo - String log string 
     */
    public static void debugBin(int areaID, String logInfo)
    {
        if(null == _sysLogger)
        {
            getCurrentLogger();
        }
    
        if(null != _sysLogger)
        {
            // Same arguments as debug, sent through the Logger's debugBin method.
            _sysLogger.debugBin("SMS",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("SMS SysLogger instance is NULL!");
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
        	_sysLogger.info("SMS",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("SMS SysLogger instance is NULL!");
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
        	_sysLogger.warn("SMS",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("SMS SysLogger instance is NULL!");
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
        	_sysLogger.error("SMS",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("SMS SysLogger instance is NULL!");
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
        	_sysLogger.fatal("SMS",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("SMS SysLogger instance is NULL!");
        }
    }
    
    /**
     * return true,when log level is debug
     */
    public static boolean isDebug()
    {
        int smsSysLevel;
        smsSysLevel = getLevelInt();

        // This test must come first because 0 is below every limit and would otherwise turn all
        // checks true.
        if(ERR_LEVELINT == smsSysLevel)
        {
            return false;
        }
        
        // For example, a level of 20000 makes this check false, while isInfo, isWarn, isError and
        // isFatal return true.
        return smsSysLevel <= 10000;
    }
    
    /**
     * return true, when log level is error or lower
     */
    public static boolean isError()
    {
        int smsSysLevel;
        smsSysLevel = getLevelInt();
    
        if(ERR_LEVELINT == smsSysLevel)
        {
            return false;
        }
        
        return smsSysLevel <= 40000;
    }
    
    /**
     * return true, when log level is fatal or lower
     */
    public static boolean isFatal()
    {
        int smsSysLevel;
        smsSysLevel = getLevelInt();

        if( ERR_LEVELINT == smsSysLevel )
        {
            return false;
        }
        
        // This is the widest limit: only 0, or a level above 50000, gives false.
        return smsSysLevel <= 50000;
    }  
    
    /**
     * return true, when log level is info lower
     */
    public static boolean isInfo()
    {
        int smsSysLevel;
        smsSysLevel = getLevelInt();

        if( ERR_LEVELINT == smsSysLevel )
        {
            return false;
        }
        
        return smsSysLevel <= 20000;
    }  
    
    /**
     * return true, when log level is warn lower
     */
     public static boolean isWarn()
    {
        int smsSysLevel;
        smsSysLevel = getLevelInt();

        if( ERR_LEVELINT == smsSysLevel )
        {
            return false;
        }
        
        return smsSysLevel <= 30000;
    }  
    
   /**
    * get sys logger instance
    * @return Logger sys logger instance
    */
    private static Logger getCurrentLogger()
    {
        // A new lookup happens only while the field is null, so a logger found once is reused by
        // every later call.
        if(null == _sysLogger)
        {
            _sysLogger = Logger.getLogger("SYS","SMS");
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
                // Any exception from the level read is caught and turned into 0, so the is*
                // methods never throw.
                return _sysLogger.getLevelInt();
            }
            catch(Exception e)
            {
                System.err.println("SMS SysLogger getLevelInt exception,info:" + e);
                return ERR_LEVELINT;
            }
        }
        else
        {
            System.err.println("SMS SysLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }
}

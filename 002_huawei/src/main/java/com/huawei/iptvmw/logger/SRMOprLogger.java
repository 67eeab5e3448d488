/*
 * Records SRM operation log entries through one static Logger, looked up with the keys "OPR" and
 * "SRM". Each severity method takes an operator id, an operation id, an area id and a result code.
 * It forwards them, boxed as Integer, together with the message and fixed values for the remaining
 * positions of the Logger call. The logger is looked up when the class loads and again whenever a
 * call finds the field still null. When no logger can be obtained, the call is reported through
 * ResourceUtil.sysErr instead of failing. The is* methods compare the logger's integer level with
 * fixed limits and use 0 to mean that no level could be read.
 */
package com.huawei.iptvmw.logger;

import com.huawei.iptvmw.util.ResourceUtil;
import com.huawei.isimanager.logmodel.Logger;

/**
 * ICOM Server资源管理模块操作日志记录器
 *
 */
public class SRMOprLogger {
    /**
     * Assigned only by the static initializer and getCurrentLogger. Every logging and level method
     * reads it after trying a lookup.
     */
    private static Logger _oprLogger = null;
    /**
     * Returned by getLevelInt on any failure. Each is* method tests for it first and then answers
     * false.
     */
    private static final int ERR_LEVELINT = 0;
    
    static
    {
        // First lookup, made at class load. A null result is only reported, because each later
        // call retries it.
        _oprLogger = Logger.getLogger("OPR","SRM");
        if(_oprLogger == null)
        {
            ResourceUtil.sysErr("SRM OprLogger instance is NULL!");
        }
    }
    
   /**
    * get opr logger instance
    * @return Logger opr logger instance
    */
    private static Logger getCurrentLogger()
    {
        // Only a null field triggers a new lookup, so once a logger is found it is kept for all
        // later calls.
        if(null == _oprLogger)
        {
            _oprLogger = Logger.getLogger("OPR","SRM");
        }
    
        return _oprLogger;
    }
    
    /**
     * debug:操作日志
     * @param operatorID - String operatorID 
     * @param oprID - int operate name 
     * @param areaID - int area id
     * @param oprResult - int operate result 
     * @param message - String description 
     */
    public static void debug(String operatorID, int oprID,
        int areaID, int oprResult, String message)
    {
        if(null == _oprLogger)
        {
            // The result is not used. The call sets _oprLogger, and the following test reads the
            // field again.
            getCurrentLogger();
        }
    
        if(null != _oprLogger)
        {
            // The Logger call takes thirteen arguments in a fixed order. This class always passes
            // -1 as the sub type, null in the positions marked as such, and the unnamed true just
            // before the message.
            _oprLogger.debug(
                "SRM", //_strModuleName
                null,                                               //_subModuleName
                null,                                               //_accountClass 
                null,                                               //_logClass
                operatorID,                                         //_operatorID
                new Integer(oprID),                                 //_nOprName
                new Integer(-1),                                    //_nSubType
                new Integer(areaID),                                //_accountID
                null,                                               //_strNCName
                null,                                               //_nLocalID  
                new Integer(oprResult),                             //_nOprResult
                true,
                message);                                           //_message
        }
        else
        {
            // With no logger, the entry is dropped after one report. Nothing is queued, and this
            // message is not retried.
            ResourceUtil.sysErr("SRMOprLogger instance is NULL!");
        }
    }
    
    /**
     * Same argument layout as debug, sent at error severity; only the Logger method called is
     * different.
     */
    public static void error(String operatorID, int oprID,
        int areaID, int oprResult, String message)
    {
        if(null == _oprLogger)
        {
            getCurrentLogger();
        }
    
        if(null != _oprLogger)
        {
            _oprLogger.error(
                "SRM", //_strModuleName
                null,                                               //_subModuleName
                null,                                               //_accountClass
                null,                                               //_logClass
                operatorID,                                         //_operatorID
                new Integer(oprID),                                 //_nOprName
                new Integer(-1),                                    //_nSubType
                new Integer(areaID),                                //_accountID
                null,                                               //_strNCName
                null,                                               //_nLocalID
                new Integer(oprResult),                             //_nOprResult
                true,
                message);                                           //_message
        }
        else
        {
            ResourceUtil.sysErr("SRMOprLogger instance is NULL!");
        }
    }
    
    /**
     * Fatal variant with the same argument layout. The operation id, area id and result are boxed
     * exactly as in debug.
     */
    public static void fatal(String operatorID, int oprID,
        int areaID, int oprResult, String message)
    {
        if(null == _oprLogger)
        {
            getCurrentLogger();
        }
    
        if(null != _oprLogger)
        {
              _oprLogger.fatal(
                "SRM", //_strModuleName
                null,                                               //_subModuleName
                null,                                               //_accountClass
                null,                                               //_logClass
                operatorID,                                         //_operatorID
                new Integer(oprID),                                 //_nOprName
                new Integer(-1),                                    //_nSubType
                new Integer(areaID),                                //_accountID
                null,                                               //_strNCName
                null,                                               //_nLocalID
                new Integer(oprResult),                             //_nOprResult
                true,
                message);                                           //_message

        }
        else
        {
            ResourceUtil.sysErr("SRMOprLogger instance is NULL!");
        }
    }
    
    /**
     * Info variant. Like every method here, it checks the field, retries the lookup once and then
     * either logs or reports.
     */
    public static void info(String operatorID, int oprID,
        int areaID, int oprResult, String message)
    {
        if(null == _oprLogger)
        {
            getCurrentLogger();
        }
    
        if(null != _oprLogger)
        {
            _oprLogger.info(
                "SRM", //_strModuleName
                null,                                               //_subModuleName
                null,                                               //_accountClass
                null,                                               //_logClass
                operatorID,                                         //_operatorID
                new Integer(oprID),                                 //_nOprName
                new Integer(-1),                                    //_nSubType
                new Integer(areaID),                                //_accountID
                null,                                               //_strNCName
                null,                                               //_nLocalID
                new Integer(oprResult),                             //_nOprResult
                true,
                message);                                           //_message
        }
        else
        {
            ResourceUtil.sysErr("SRMOprLogger instance is NULL!");
        }
    }

    /**
     * Warn variant with the same thirteen-argument layout as the other severities.
     */
    public static void warn(String operatorID, int oprID,
        int areaID, int oprResult, String message)
    {
        if(null == _oprLogger)
        {
            getCurrentLogger();
        }

        if(null != _oprLogger)
        {
            _oprLogger.warn(
                "SRM",   //_strModuleName
                null,                               //_subModuleName
                null,                               //_accountClass
                null,                               //_logClass
                operatorID,                         //_operatorID
                new Integer(oprID),                 //_nOprName
                new Integer(-1),                    //_nSubType
                new Integer(areaID),                //_accountID
                null,                               //_strNCName
                null,                               //_nLocalID
                new Integer(oprResult),             //_nOprResult
                true,
                message);                           //_message
        }
        else
        {
            ResourceUtil.sysErr("SRMOprLogger instance is NULL!");
        }
    }

    /**
     * return true,when debug level
     */
    public static boolean isDebug()
    {
        int srmOperLevel;
        srmOperLevel = getLevelInt();

        // Checked before the limit because 0 is below every limit and would otherwise make every
        // check true.
        if(ERR_LEVELINT == srmOperLevel)
        {
            return false;
        }
        
        // Example: a level of 30000 gives false here and in isInfo, and true in isWarn, isError
        // and isFatal.
        return srmOperLevel <= 10000;
    }
    
    /**
     * return true,when error or lower
     */
    public static boolean isError()
    {
        int srmOperLevel;
        srmOperLevel = getLevelInt();
    
        if(ERR_LEVELINT == srmOperLevel)
        {
            return false;
        }
        
        // A level of 40000 or less passes, apart from the 0 sentinel already rejected above.
        return srmOperLevel <= 40000;
    }
    
    /**
     * return true,when fatal or lower
     */
    public static boolean isFatal()
    {
        int srmOperLevel;
        srmOperLevel = getLevelInt();

        if( ERR_LEVELINT == srmOperLevel )
        {
            return false;
        }
        
        // This is the widest check: only 0, or a level above 50000, gives false.
        return srmOperLevel <= 50000;
    }  
    
    /**
    * return true,when info or lower
    */
   public static boolean isInfo()
    {
        int srmOperLevel;
        srmOperLevel = getLevelInt();

        if ( ERR_LEVELINT == srmOperLevel )
        {
            return false;
        }
        
        // Passes for any nonzero level up to 20000, which includes every level that also passes
        // isDebug.
        return srmOperLevel <= 20000;
    }  
    
    /**
    * return true,when warn or lower
    */
   public static boolean isWarn()
    {
        int srmOperLevel;
        srmOperLevel = getLevelInt();

        if ( ERR_LEVELINT == srmOperLevel )
        {
            return false;
        }
        
        return srmOperLevel <= 30000;
    }  
    
   /**
    * get current log level
    * @return int log level
    */
   private static int getLevelInt()
    {
        if (null == _oprLogger)
        {
            // Retries the lookup so a level can be read even if the class-load lookup failed.
            getCurrentLogger();
        }
    
        if(null != _oprLogger)
        {
            try
            {
                // Exceptions from the level read are caught here, so callers of the is* methods
                // always get a boolean. The exception text goes to ResourceUtil.sysErr.
                return _oprLogger.getLevelInt();
            }
            catch(Exception e)
            {
                ResourceUtil.sysErr("SRMOprLogger getLevelInt exception,info:" + e);
                return ERR_LEVELINT;
            }
        }
        else
        {
            // Reached when even the retried lookup returns null.
            ResourceUtil.sysErr("SRMOprLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }

}

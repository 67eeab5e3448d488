/*
 * Wraps one shared Logger, obtained for "SYS" and "UOA", behind static methods, so callers write
 * debug, hex debug, info, warn, error and fatal messages without holding a logger. The field
 * _sysLogger is set once when the class loads. Every public method retries that lookup through
 * getCurrentLogger while the field is still null. When no logger is available, a method prints a
 * notice to System.err and drops the message. The level checks read the logger's numeric level
 * through getLevelInt and compare it with a fixed threshold for each level.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

/**
 * UOA的日志工具类 static方法
 */
public class UOASysLogger 
{
	/**
	 * 创建SYS类型的logger,进行DEBUG,INFO,WARN,ERROR的序列化记录
	 */
	private static Logger _sysLogger = null;      
	
	/**
	 * Sentinel that getLevelInt returns when no level can be read; each isX method returns false
	 * when the level equals it.
	 */
	private static int ERR_LEVELINT = 0;
           
    /**
     * 当启动时初始化logger实例
     */
	static 
	{
		// Runs once, when the class loads. A null result is only printed here; the logging methods
		// below look the logger up again when they are called.
		_sysLogger = Logger.getLogger("SYS", "UOA");
		if (null == _sysLogger)
		{
			System.err.println("Exit Func [UOA:init _sysLogger]UOALogger instance is NULL!");
		}
	}
	
	/**
     * 序列化writeln的调试信息，areaID缺省-1
     * 
     * @param logInfo  存放每个独立参数的调试信息
     */
    public static void debug(String logInfo)
    {
    	// The lookup is retried on each call until it succeeds, so a logger that is missing at
    	// class load can still be picked up later.
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
            // The module tag "UOA", the two null arguments, area -1 and true are the same in every
            // call without an areaID; only the area and the text change between overloads.
            _sysLogger.debug("UOA",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [UOA:debug(logInfo)]UOALogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的调试信息，areaID缺省-1
     * 
     * @param userid         用户标识         
     * @param logInfo        存放每个独立参数的调试信息
     */
    public static void debug(String userid, String logInfo)
    {
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
                // String concatenation turns a null userid into "null". For example, userid "u1"
                // and logInfo "start" give "userid:[u1] -- start".
                String temp = "userid:[" + userid + "] -- " + logInfo;
                _sysLogger.debug("UOA",null,null, -1, true, temp);
        }
        else
        {
            System.err.println("Exit Func [UOA:debug(userid,logInfo)]UOALogger instance is NULL!");
        }
    }

    /**
     * 序列化writeln的调试信息
     * 
     * @param areaID         区域代码         
     * @param logInfo        存放每个独立参数的调试信息
     */
    public static void debug(int areaID, String logInfo)
    {
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
            // The caller's areaID is passed through unchanged, in place of the -1 used by the
            // one-argument form.
            _sysLogger.debug("UOA",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [UOA:debug(areaID,logInfo)]UOALogger instance is NULL!");
        }
    }

    /**
     * 序列化writeln的调试信息，以十六进制写入，areaID缺省为-1
     * 
     * @param logInfo        存放每个独立参数的调试信息
     */
    public static void debugBin(String logInfo)
    {
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
            // Takes the same route as debug(String) but calls debugBin on the logger. The class
            // comment says that method writes in hexadecimal.
            _sysLogger.debugBin("UOA",null,null, -1, true, logInfo);
        }
        else
        {
            // Unlike the debug fallbacks, this notice does not name the method, so the same line
            // comes from several methods.
            System.err.println("UOALogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的调试信息，以十六进制写入
     * 
     * @param areaID         区域代码         
     * @param logInfo        存放每个独立参数的调试信息
     */
    public static void debugBin(int areaID, String logInfo)
    {
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
        	// Uses the caller's areaID; otherwise the same as debugBin(String).
        	_sysLogger.debugBin("UOA",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("UOALogger instance is NULL!");
        }
    }

    /**
     * 序列化writeln的相关信息，areaID缺省为-1
     * 
     * @param logInfo        存放每个独立参数的调试信息
     */
    public static void info(String logInfo)
    {
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
            // The info overloads follow the same null check, retry and fallback steps as debug,
            // and differ only in the Logger method they call.
            _sysLogger.info("UOA",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("UOALogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的相关信息，areaID缺省为-1
     * 
     * @param userid         用户标识         
     * @param logInfo        存放每个独立参数的调试信息
     */
    public static void info(String userid, String logInfo)
    {
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
                // Uses the same userid prefix format as debug(String, String), so all levels tag
                // users the same way.
                String temp = "userid:[" + userid + "] -- " + logInfo;
                _sysLogger.info("UOA",null,null, -1, true, temp);
        }
        else
        {
            System.err.println("UOALogger instance is NULL!");
        }
    }

    /**
     * 序列化writeln的相关信息
     * 
     * @param areaID         区域代码         
     * @param logInfo        存放每个独立参数的调试信息
     */
    public static void info(int areaID, String logInfo)
    {
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
            _sysLogger.info("UOA",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("UOALogger instance is NULL!");
        }
    }

    /**
     * 序列化writeln的告警信息,areaID缺省为-1
     * 
     * @param logInfo        存放每个独立参数的调试信息
     */
    public static void warn(String logInfo)
    {
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
            // Warn overloads: same structure, forwarded to Logger.warn.
            _sysLogger.warn("UOA",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("UOALogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的告警信息,areaID缺省为-1
     * 
     * @param userid         用户标识         
     * @param logInfo        存放每个独立参数的调试信息
     */
    public static void warn(String userid, String logInfo)
    {
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
                // Same userid prefix as the other levels.
                String temp = "userid:[" + userid + "] -- " + logInfo;
                _sysLogger.warn("UOA",null,null, -1, true, temp);
        }
        else
        {
            System.err.println("UOALogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的告警信息
     * 
     * @param areaID         区域代码         
     * @param logInfo        存放每个独立参数的调试信息
     */
    public static void warn(int areaID, String logInfo)
    {
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
            _sysLogger.warn("UOA",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("UOALogger instance is NULL!");
        }
    }

    /**
     * 序列化writeln的错误信息,areaID缺省为-1
     * 
     * @param logInfo        存放每个独立参数的调试信息
     */
    public static void error(String logInfo)
    {
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
            // Error overloads: same structure; only their fallback notices name the method.
            _sysLogger.error("UOA",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [UOA:error(logInfo)]UOALogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的错误信息,areaID缺省为-1
     * 
     * @param userid         用户标识         
     * @param logInfo        存放每个独立参数的调试信息
     */
    public static void error(String userid, String logInfo)
    {
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
                // The prefix is built only after the logger is known to exist, so no string is
                // built when there is no logger.
                String temp = "userid:[" + userid + "] -- " + logInfo;
                _sysLogger.error("UOA",null,null, -1, true, temp);
        }
        else
        {
            System.err.println("Exit Func [UOA:error(userid,logInfo)]UOALogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的错误信息
     * 
     * @param areaID         区域代码         
     * @param logInfo        存放每个独立参数的调试信息
     */
    public static void error(int areaID, String logInfo)
    {
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
            _sysLogger.error("UOA",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [UOA:error(areaID,logInfo)]UOALogger instance is NULL!");
        }
    }

    /**
     * 序列化writeln的致命错误信息,areaID缺省为-1
     * 
     * @param logInfo        存放每个独立参数的调试信息
     */
    public static void fatal(String logInfo)
    {
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
            // Fatal overloads: same structure, forwarded to Logger.fatal.
            _sysLogger.fatal("UOA",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("UOALogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的致命错误信息,areaID缺省为-1
     * 
     * @param userid         用户标识         
     * @param logInfo        存放每个独立参数的调试信息
     */
    public static void fatal(String userid, String logInfo)
    {
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
                String temp = "userid:[" + userid + "] -- " + logInfo;
                _sysLogger.fatal("UOA",null,null, -1, true, temp);
        }
        else
        {
            System.err.println("UOALogger instance is NULL!");
        }
    }

    /**
     * 序列化writeln的致命错误信息
     * 
     * @param areaID         区域代码         
     * @param logInfo        存放每个独立参数的调试信息
     */
    public static void fatal(int areaID, String logInfo)
    {
    	if (null == _sysLogger)
		{
			getCurrentLogger();
		}
        if (null != _sysLogger)
        {
            _sysLogger.fatal("UOA",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("UOALogger instance is NULL!");
        }
    }
    
    /**     
     * 获取DEBUG使能状态 
     * 
     * @return 当logger instance为null返回false,否则通过调用logger的getLevelInt
     *         得到日志登记，若日志登记小于等于10000,则返回true
     */
    public static boolean isDebug()
    {

        // A level equal to ERR_LEVELINT means no level could be read. Any other value is compared
        // with 10000: level 10000 gives true, 20000 gives false.
        int level = getLevelInt();
        if ( ERR_LEVELINT == level )
        {
            return false;
        }
        else
        {
            return level <= 10000;
        }
    }
    
    /**     
     * 获取ERROR使能状态 
     * 
     * @return 当logger instance为null返回false,否则通过调用logger的getLevelInt
     *         得到日志登记，若日志登记小于等于40000,则返回true
     */
    public static boolean isError()
    {
        
        int level = getLevelInt();
        if ( ERR_LEVELINT == level )
        {
            return false;
        }
        else
        {
            // Example: level 30000 gives true here, but false in isDebug and isInfo.
            return level <= 40000;
        }
    }
    
    /**
    *  获取FATAL使能状态 
    * 
    * @return 当logger instance为null返回false,否则通过调用logger的getLevelInt
	*         得到日志登记，若日志登记小于等于50000,则返回true
    */
    public static boolean isFatal()
    {

       int level = getLevelInt();
       if ( ERR_LEVELINT == level )
       {
           return false;
       }
       else
       {
           // 50000 is the largest threshold, so every readable level up to 50000 enables fatal,
           // including levels at which the other checks return false.
           return level <= 50000;
       }
    }
    
    /**    
     * 获取INFO使能状态
     * 
     * @return 当logger instance为null返回false,否则通过调用logger的getLevelInt
     *         得到日志登记，若日志登记小于等于20000,则返回true
     */
    public static boolean isInfo()
    {

        int level = getLevelInt();
        if ( ERR_LEVELINT == level )
        {
            return false;
        }
        else
        {
            // Example: level 20000 gives true, 30000 gives false.
            return level <= 20000;
        }
    }

    /**    
     * 获取WARN使能状态
     * 
     * @return 当logger instance为null返回false,否则通过调用logger的getLevelInt
     *       	得到日志登记，若日志登记小于等于30000,则返回true
     */
    public static boolean isWarn()
    {

        int level = getLevelInt();
        if ( ERR_LEVELINT == level )
        {
        	return false;
        }
        else
        {
        	// Example: level 30000 gives true, 40000 gives false.
        	return level <= 30000;
        }
    }
    
    /**    
     * 	设置当前LOGGER中的实例
     * 
     * @return 返回当前LOGGER中的实例
     */
    private static Logger getCurrentLogger()
    {
        // Changes the field only while it is null; once set, the field is returned as it is.
        // Callers ignore the return value and read _sysLogger again.
        if (null == _sysLogger)
        {
        	_sysLogger = Logger.getLogger("SYS", "UOA");
        }
        return _sysLogger;
    }
    
    /**
     * getLevelInt 获取logger的loglevel
     * 
     * @return int    logLevel 当logger为null或得不到当前日志的登记时,返回常量ERR_LEVELINT,其他情况返回logLevel值
     */
    private static int getLevelInt()
    {
        if (null == _sysLogger)
        {
        	getCurrentLogger();
        }
        
        if ( null != _sysLogger )
        {
            try
            {
                // An exception from reading the level is printed and turned into ERR_LEVELINT, so
                // the isX methods return false instead of throwing.
                return _sysLogger.getLevelInt();
            }
            catch ( Exception e )
            {
                System.err.println("UOALogger getLevelInt exception,info:" + e);
                return ERR_LEVELINT;
            }
            
        }
        // Reached only when the retried lookup still gives null; unlike the Upgrade logger,
        // nothing is printed here.
        return ERR_LEVELINT;
    }
}

/*
 * Logs messages from the upgrade module through one shared Logger, obtained for "SYS" and
 * "UPGRADE", using static methods. It has no userid overloads; each level has a form with an
 * areaID and a form that uses -1. _sysLogger is set when the class loads, and every method retries
 * that lookup through getCurrentLogger while the field is still null. When no logger is available,
 * a notice naming the method goes to System.err and the message is dropped. The isX checks compare
 * the level read by getLevelInt with fixed thresholds, and treat the ERR_LEVELINT sentinel as
 * disabled.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

/**
 * <p>类功能描述: 升级模块日志打印类
 * 使用Logger类，记录UPGRADE模块的日志。</p>
 */
public class UpgradeSysLogger 
{
	/** 创建SYS类型的logger,进行DEBUG,INFO,WARN,ERROR的序列化记录*/
	private static Logger _sysLogger = null;      
	
	/**
	 * Value that getLevelInt returns when it cannot read a level; each isX method returns false
	 * when the level equals it.
	 */
	private static int ERR_LEVELINT = 0;
           
    /**
     * 当启动时初始化logger实例
     */
	static 
	{
	    // Evaluated once, at class load. If the result is null, the notice is the only effect;
	    // later calls retry the lookup.
	    _sysLogger = Logger.getLogger("SYS", "UPGRADE");
		if (null == _sysLogger)
		{
			System.err.println("Exit Func [UPGRADE:init _sysLogger]UpgradeSysLogger instance is NULL!");
		}
	}

    /**
     * 序列化writeln的调试信息,以十进制区分
     * 
     * @param areaID             区域ID
     * @param logInfo             存放每个独立参数的调试信息
     */
    public static void debug(int areaID, String logInfo)
    {
        // Retries the lookup while the field is null, so a logger that becomes available after
        // class load is still used.
        if (null == _sysLogger)
        {
            getCurrentLogger();
        }
       
        if (null != _sysLogger )
        {
            // Fixed arguments: module tag "UPGRADE", two nulls and true. Only the area and the
            // text come from the caller.
            _sysLogger.debug("UPGRADE",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [UPGRADE:dbug(logInfo)]UpgradeSysLogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的调试信息,以十进制区分，areaID 为-1
     * 
     * @param logInfo             存放每个独立参数的调试信息
     */
    public static void debug(String logInfo)
    {
        if (null == _sysLogger)
        {
            getCurrentLogger();
        }
       
        if (null != _sysLogger )
        {
            // The one-argument forms pass area -1 in place of an areaID.
            _sysLogger.debug("UPGRADE",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [UPGRADE:debug(logInfo)]UpgradeSysLogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的调试信息,以十六进制区分
     * 
     * @param areaID             区域ID
     * @param logInfo             存放每个独立参数的调试信息
     */
    public static void debugBin(int areaID, String logInfo)
    {
       
        if (null == _sysLogger)
        {
            getCurrentLogger();
        }
       
        if (null != _sysLogger )
        {
            // Same steps as debug, but forwarded to Logger.debugBin with the caller's areaID.
            _sysLogger.debugBin("UPGRADE",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [UPGRADE:debugBin(areaID,logInfo)]UpgradeSysLogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的调试信息,以十六进制区分,areaID 为-1
     * 
     * @param logInfo             存放每个独立参数的调试信息
     */
    public static void debugBin(String logInfo)
    {
        if (null == _sysLogger)
        {
            getCurrentLogger();
        }

        if (null != _sysLogger )
        {
            // Hex debug variant with area -1.
            _sysLogger.debugBin("UPGRADE",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [UPGRADE:debugBin(logInfo)]UpgradeSysLogger instance is NULL!");
        }
    }
    
    
    /**
     * 序列化writeln的相关信息
     * 
     * @param areaID             区域ID
     * @param logInfo             存放每个独立参数的调试信息
     */
    public static void info(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            getCurrentLogger();
        }

        if (null != _sysLogger )
        {
            // The info, warn, error and fatal overloads repeat the same null check, retry and
            // fallback steps, and differ only in the Logger method they call.
            _sysLogger.info("UPGRADE",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [UPGRADE:info(areaID,logInfo)]UpgradeSysLogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的相关信息，areaID为-1
     * 
     * @param logInfo             存放每个独立参数的调试信息
     */
    public static void info(String logInfo)
    {
        if (null == _sysLogger)
        {
            getCurrentLogger();
        }

        if (null != _sysLogger )
        {
            _sysLogger.info("UPGRADE",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [UPGRADE:info(logInfo)]UpgradeSysLogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的告警信息
     * 
     * @param areaID             区域ID
     * @param logInfo             存放每个独立参数的调试信息
     */
    public static void warn(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            getCurrentLogger();
        }

        if (null != _sysLogger )
        {
        	// Warn with the caller's areaID.
        	_sysLogger.warn("UPGRADE",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [UPGRADE:warn(areaID,logInfo)]UpgradeSysLogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的告警信息，areaID 为-1
     * 
     * @param logInfo             存放每个独立参数的调试信息
     */
    public static void warn(String logInfo)
    {
        if (null == _sysLogger)
        {
            getCurrentLogger();
        }

        if (null != _sysLogger )
        {
        	_sysLogger.warn("UPGRADE",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [UPGRADE:warn(logInfo)]UpgradeSysLogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的错误信息
     * 
     * @param areaID             区域ID
     * @param logInfo             存放每个独立参数的调试信息
     */
    public static void error(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            getCurrentLogger();
        }

        if (null != _sysLogger )
        {
        	// Error with the caller's areaID.
        	_sysLogger.error("UPGRADE",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [UPGRADE:error(areaID,logInfo)]UpgradeSysLogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的错误信息，areaID 为-1
     * 
     * @param logInfo             存放每个独立参数的调试信息
     */
    public static void error(String logInfo)
    {
        if (null == _sysLogger)
        {
            getCurrentLogger();
        }

        if (null != _sysLogger )
        {
        	_sysLogger.error("UPGRADE",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [UPGRADE:error(logInfo)]UpgradeSysLogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的致命错误信息
     * 
     * @param areaID             区域ID
     * @param logInfo             存放每个独立参数的调试信息
     */
    public static void fatal(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            getCurrentLogger();
        }

        if (null != _sysLogger )
        {
        	// Fatal with the caller's areaID. This fallback notice has a space before the class
        	// name, unlike the others.
        	_sysLogger.fatal("UPGRADE",null,null, areaID, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [UPGRADE:fatal(areaID,logInfo)] UpgradeSysLogger instance is NULL!");
        }
    }
    
    /**
     * 序列化writeln的致命错误信息，areaID 为-1
     * 
     * @param logInfo             存放每个独立参数的调试信息
     */
    public static void fatal(String logInfo)
    {
        if (null == _sysLogger)
        {
            getCurrentLogger();
        }

        if (null != _sysLogger )
        {
            _sysLogger.fatal("UPGRADE",null,null, -1, true, logInfo);
        }
        else
        {
            System.err.println("Exit Func [UPGRADE:fatal(logInfo)]UpgradeSysLogger instance is NULL!");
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

        // The sentinel check comes first; any other level is enabled up to 10000. For example,
        // 10000 gives true and 10001 gives false.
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
            // Example: level 40000 gives true, 50000 gives false.
            return level <= 40000;
        }
    }
    
    /**
    *  获取FATAL使能状态 
    * 
    * @return 当logger instance为null返回false,否则通过调用logger的getLevelInt
    *       得到日志登记，若日志登记小于等于50000,则返回true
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
           // Largest threshold: any readable level up to 50000 gives true.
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
     *         得到日志登记，若日志登记小于等于30000,则返回true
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
     * 设置当前LOGGER中的实例
     * 
     * @return 返回当前LOGGER中的实例
     */
    private static Logger getCurrentLogger()
    {
        if (null == _sysLogger)
        {
        	// Assigned only while null, so repeated calls keep the first logger found. The return
        	// value is not used by the callers shown here.
        	_sysLogger = Logger.getLogger("SYS", "UPGRADE");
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
                // Any exception from the level query is printed and mapped to ERR_LEVELINT, so the
                // checks return false instead of passing the exception on.
                return _sysLogger.getLevelInt();
            }
            catch ( Exception e )
            {
                System.err.println("UpgradeSysLogger getLevelInt exception,info:" + e);
                return ERR_LEVELINT;
            }
        }
       
        // Unlike the UOA logger, this class also prints a notice when the level is requested and
        // there is still no logger.
        System.err.println("Exit Func [UPGRADE: getLevelInt ()]UpgradeSysLogger instance is NULL!");
        return ERR_LEVELINT;
    }
}

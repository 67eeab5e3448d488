/*
 * Writes system log records tagged with module "Adp" through one shared Logger kept in a static
 * field. The field is fetched when the class loads and again on demand while it is null. Each
 * severity has two overloads, one with an explicit area and one with the message alone. debugBin
 * routes debug-level text through the logger's debugBin method. The is* checks compare the level
 * from getLevelInt with fixed ceilings and answer false when it cannot be read.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

/** 
 * 统一适配层系统日志记录器
 */
public class AdpSysLogger {
    
    /**
     * Shared by every method. Once assigned it is never set back to null here.
     */
    private static Logger _sysLogger = null;

    /**
     * Value that getLevelInt returns on failure. The is* methods map it to false, and also treat a
     * real level of 0 that way.
     */
    private static int ERR_LEVELINT = 0;
    
    static{
        /** 获取日志记录器 */
        _sysLogger = Logger.getLogger("SYS" , "Adp");
        // Only reports the failed lookup. Each later call retries it through getCurrentLogger.
        if(null == _sysLogger){
            System.err.println("AdpSysLogger instance is NULL!");
        }
    }

    
    /**
     * 输出调试日志
     * @param areaID 区域标识
     * @param logInfo 日志文本信息
     */
    public static void debug(int areaID, String logInfo) {
        
        // getCurrentLogger fills the field itself and its result is not used, so the next check
        // re-reads the field.
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            // The caller's areaID is passed in the fourth position, where the message-only
            // overloads put -1.
            _sysLogger.debug("Adp",null,null,areaID,true,logInfo);
        }else{
            System.err.println("AdpSysLogger instance is NULL!");
        }
    }

    /**
     * 输出调试日志
     * @param logInfo 日志文本信息
     */
    public static void debug(String logInfo) {
        
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            // Same call as debug(int, String) with -1 in the area position. This class has no
            // user-id overloads, so any user detail has to be in logInfo.
            _sysLogger.debug("Adp",null,null,-1,true,logInfo);
        }else{
            System.err.println("AdpSysLogger instance is NULL!");
        }
    }
    
    /**
     * 输出调试日志，字节流信息
     * @param areaID 区域标识
     * @param logInfo 日志文本信息
     */
    public static void debugBin(int areaID, String logInfo) {
        
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            // Takes the same arguments as debug(int, String) but sends them to Logger.debugBin.
            _sysLogger.debugBin("Adp",null,null,areaID,true,logInfo);
        }else{
            System.err.println("AdpSysLogger instance is NULL!");
        }
    }
    
    /**
     * 输出调试日志，字节流信息
     * @param logInfo 日志文本信息
     */
    public static void debugBin(String logInfo) {
        
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            // Message-only form of debugBin, with -1 in the area position.
            _sysLogger.debugBin("Adp",null,null,-1,true,logInfo);
        }else{
            System.err.println("AdpSysLogger instance is NULL!");
        }
    }

    
    /**
     * 输出信息日志
     * @param areaID 区域标识
     * @param logInfo 日志文本信息
     */
    public static void info(int areaID, String logInfo) {
        
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            _sysLogger.info("Adp", null,null,areaID,true,logInfo);
        }else{
            System.err.println("AdpSysLogger instance is NULL!");
        }
    }

    /**
     * 输出信息日志
     * @param logInfo 日志文本信息
     */
    public static void info(String logInfo) {
        
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            // Message-only info, with -1 in the area position.
            _sysLogger.info("Adp", null,null,-1,true,logInfo);
        }else{
            System.err.println("AdpSysLogger instance is NULL!");
        }
    }

    
    /**
     * 输出警告日志
     * @param areaID 区域标识
     * @param logInfo 日志文本信息
     */
    public static void warn(int areaID, String logInfo) {
        
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            _sysLogger.warn("Adp",null,null,areaID,true,logInfo);
        }else{
            System.err.println("AdpSysLogger instance is NULL!");
        }
    }

    /**
     * 输出警告日志
     * @param logInfo 日志文本信息
     */
    public static void warn(String logInfo) {
        
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            _sysLogger.warn("Adp",null,null,-1,true,logInfo);
        }else{
            System.err.println("AdpSysLogger instance is NULL!");
        }
    }

    
    /**
     * 输出错误日志
     * @param areaID 区域标识
     * @param logInfo 日志文本信息
     */
    public static void error(int areaID, String logInfo) {
        
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            // Area-specific error record. The message-only overload below differs only by passing
            // -1 in the area position.
            _sysLogger.error("Adp",null,null,areaID,true,logInfo);
        }else{
            System.err.println("AdpSysLogger instance is NULL!");
        }
    }
    
    /**
     * 输出错误日志
     * @param logInfo 日志文本信息
     */
    public static void error(String logInfo) {
        
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            _sysLogger.error("Adp",null,null,-1,true,logInfo);
        }else{
            System.err.println("AdpSysLogger instance is NULL!");
        }
    }

    
    /**
     * 输出致命错误日志
     * @param areaID 区域标识
     * @param logInfo 日志文本信息
     */
    public static void fatal(int areaID, String logInfo) {
        
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            // Fatal records follow the same pattern as the other severities: area first, then the
            // fixed true and the message.
            _sysLogger.fatal("Adp",null,null,areaID,true,logInfo);
        }else{
            System.err.println("AdpSysLogger instance is NULL!");
        }
    }

    /**
     * 输出致命错误日志
     * @param logInfo 日志文本信息
     */
    public static void fatal(String logInfo) {
        
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            _sysLogger.fatal("Adp",null,null,-1,true,logInfo);
        }else{
            System.err.println("AdpSysLogger instance is NULL!");
        }
    }
    
    
    /**
     * 判读当前层级是否可以输出调试日志
     * @return
     */
    public static boolean isDebug() {
        // Ceilings rise with severity: debug 10000, info 20000, warn 30000, error 40000, fatal
        // 50000. At level 10000 every check is true.
        int level = getLevelInt();
        if(ERR_LEVELINT == level){
            return false;
        }
        return level <= 10000;
    }

    /**
     * 判读当前层级是否可以输出错误日志
     * @return
     */
    public static boolean isError() {
        int level = getLevelInt();
        if(ERR_LEVELINT == level){
            return false;
        }
        return level <= 40000;
    }

    /**
     * 判读当前层级是否可以输出致命错误日志
     * @return
     */
    public static boolean isFatal() {
        int level = getLevelInt();
        if(ERR_LEVELINT == level){
            return false;
        }
        // The widest check. Only a level above 50000 or a failed read makes it false.
        return level <= 50000;
    }

    /**
     * 判读当前层级是否可以输出信息日志
     * @return
     */
    public static boolean isInfo() {
        int level = getLevelInt();
        if(ERR_LEVELINT == level){
            return false;
        }
        return level <= 20000;
    }

    /**
     * 判读当前层级是否可以输出警告日志
     * @return
     */
    public static boolean isWarn() {
        int level = getLevelInt();
        if(ERR_LEVELINT == level){
            return false;
        }
        return level <= 30000;
    }
    
    
    /**
     * Performs the lookup only while the field is null, so later calls return the cached logger.
     */
    private static Logger getCurrentLogger(){
        if(null == _sysLogger){
            _sysLogger = Logger.getLogger("SYS" , "Adp");
        }
        return _sysLogger;
    }
    
    
    /**
     * A missing logger and an exception from the level query both produce ERR_LEVELINT with a line
     * on standard error, so the is* methods never throw from here.
     */
    private static int getLevelInt(){
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            try{
                return _sysLogger.getLevelInt();
            }catch(Exception e){
                System.err.println("AdpSysLogger getLevelInt exception,info:"+ e);
                return ERR_LEVELINT;
            }
        }else{
            System.err.println("AdpSysLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }
    
}

/*
 * Writes system log records tagged with module "ACS" through one shared Logger kept in a static
 * field. The field is fetched when the class loads and fetched again on demand while it is null.
 * Each severity has overloads for an explicit area, for a user id that is folded into the message
 * text, and for the message alone. debugBin carries debug-level messages through the logger's
 * debugBin method. The is* checks compare the level read by getLevelInt with fixed ceilings and
 * answer false when the level cannot be read.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

/** 
 * 设备接入系统日志记录器
 */
public class ACSSysLogger {
    
    /**
     * Shared by every write and check method. It is assigned in the static block or later by
     * getCurrentLogger, and nothing here sets it back to null.
     */
    private static Logger _sysLogger = null;

    /**
     * Value that getLevelInt returns on failure. The is* methods map it to false, so a logger
     * reporting a real level of 0 is treated the same way.
     */
    private static int ERR_LEVELINT = 0;
    
    static{
        /** 获取日志记录器 */
        _sysLogger = Logger.getLogger("SYS" , "ACS");
        // Only reports the failed lookup. Class loading still completes, and every later call
        // tries again through getCurrentLogger.
        if(null == _sysLogger){
            System.err.println("ACSSysLogger instance is NULL!");
        }
    }


    /**
     * 输出调试日志
     * @param areaID 区域标识
     * @param logInfo 日志文本信息
     */
    public static void debug(int areaID, String logInfo) {
        
        // The write methods all use this null check and then re-read the field, because
        // getCurrentLogger fills the field itself and its return value is not used.
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            // The caller's areaID goes in the fourth argument. The overloads without an area put
            // -1 in that same position.
            _sysLogger.debug("ACS",null,null,areaID,true,logInfo);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
        }
    }
    
    /**
     * 输出调试日志
     * @param userid 用户标识
     * @param logInfo 日志文本信息
     */
    public static void debug(String userid, String logInfo) {
        
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            // The user id becomes a text prefix rather than a separate field. For userid "u7" and
            // logInfo "boot" the record text is "userid:[u7] -- boot". A null userid gives
            // "userid:[null] -- boot" through Java string concatenation.
            String temp = "userid:[" + userid + "] -- "+ logInfo;
            // Because the user id is only in the text, the area position gets -1, the same as in
            // the message-only overload.
            _sysLogger.debug("ACS",null,null,-1,true,temp);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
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
            // Same call as debug(int, String) with -1 standing in for the area.
            _sysLogger.debug("ACS",null,null,-1,true,logInfo);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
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
            // Takes the same arguments as debug(int, String) but sends them to Logger.debugBin
            // instead of Logger.debug.
            _sysLogger.debugBin("ACS",null,null,areaID,true,logInfo);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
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
            // Message-only form of debugBin, with -1 in the area position. This class has no
            // user-id overload of debugBin.
            _sysLogger.debugBin("ACS",null,null,-1,true,logInfo);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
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
            _sysLogger.info("ACS", null,null,areaID,true,logInfo);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
        }
    }
    
    /**
     * 输出信息日志
     * @param userid 用户标识
     * @param logInfo 日志文本信息
     */
    public static void info(String userid, String logInfo) {
        
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            // Builds the same "userid:[...] -- " prefix as the debug overload, so user-tagged
            // records look the same at every severity.
            String temp = "userid:[" + userid + "] -- "+ logInfo;
            _sysLogger.info("ACS", null,null, -1, true, temp);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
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
            _sysLogger.info("ACS", null,null,-1,true,logInfo);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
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
            _sysLogger.warn("ACS",null,null,areaID,true,logInfo);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
        }
    }

    
    /**
     * 输出警告日志
     * @param userid 用户标识
     * @param logInfo 日志文本信息
     */
    public static void warn(String userid, String logInfo) {
        
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            // Prefix format matches the other user-id overloads; changing it in one place only
            // would make warn records read differently from the rest.
            String temp = "userid:[" + userid + "] -- "+ logInfo;
            _sysLogger.warn("ACS",null,null,-1,true,temp);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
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
            _sysLogger.warn("ACS",null,null,-1,true,logInfo);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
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
            _sysLogger.error("ACS",null,null,areaID,true,logInfo);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
        }
    }

    
    /**
     * 输出错误日志
     * @param userid 用户标识
     * @param logInfo 日志文本信息
     */
    public static void error(String userid, String logInfo) {
        
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            // Builds the same user-id prefix as the other overloads, then logs at error severity
            // with -1 in the area position.
            String temp = "userid:[" + userid + "] -- "+ logInfo;
            _sysLogger.error("ACS",null,null,-1,true,temp);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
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
            _sysLogger.error("ACS",null,null,-1,true,logInfo);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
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
            _sysLogger.fatal("ACS",null,null,areaID,true,logInfo);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
        }
    }

    
    /**
     * 输出致命错误日志
     * @param userid 用户标识
     * @param logInfo 日志文本信息
     */
    public static void fatal(String userid, String logInfo) {
        
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            // Builds the same user-id prefix as the other overloads, then logs at fatal severity.
            String temp = "userid:[" + userid + "] -- "+ logInfo;
            _sysLogger.fatal("ACS",null,null,-1,true,temp);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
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
            _sysLogger.fatal("ACS",null,null,-1,true,logInfo);
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
        }
    }
    
    
    /**
     * 判读当前层级是否可以输出调试日志
     * @return
     */
    public static boolean isDebug() {
        // Ceilings rise with severity: debug 10000, info 20000, warn 30000, error 40000, fatal
        // 50000. At level 30000 only isWarn, isError and isFatal return true.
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
        // The widest check. Any readable level from 1 to 50000 passes, so only a level above 50000
        // or a failed read turns it off.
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
     * Performs the lookup only while the field is null, so once a logger is found later calls
     * return it without another lookup.
     */
    private static Logger getCurrentLogger(){
        if(null == _sysLogger){
            _sysLogger = Logger.getLogger("SYS" , "ACS");
        }
        return _sysLogger;
    }
    
    
    /**
     * Turns a missing logger and an exception from the level query into ERR_LEVELINT, each with a
     * line on standard error, so the is* methods never fail.
     */
    private static int getLevelInt(){
        if(null == _sysLogger){
            getCurrentLogger();
        }
        if(null != _sysLogger){
            try{
                return _sysLogger.getLevelInt();
            }catch(Exception e){
                System.err.println("ACSSysLogger getLevelInt exception,info:"+ e);
                return ERR_LEVELINT;
            }
        }else{
            System.err.println("ACSSysLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }
    
}

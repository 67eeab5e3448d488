/*
 * Writes operation log records tagged with module "ACS" through one shared Logger held in a static
 * field. The field is filled once when the class loads and looked up again lazily while it is
 * still null. Each of the five write methods passes the operator, operation, area and result
 * values to the Logger method of the same name. Each level check reads the logger's numeric level
 * through getLevelInt and compares it with a fixed ceiling. If no logger can be obtained, writes
 * print a notice to standard error and level checks answer false.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

/** 
 * 设备接入操作日志记录器
 */
public class ACSOprLogger{
    
    /**
     * Shared by every method. It stays null until Logger.getLogger returns an instance, and
     * nothing in this class sets it back to null.
     */
    private static Logger _oprLogger = null;

    /**
     * Sentinel that getLevelInt returns when the level cannot be read. The is* checks treat it as
     * "cannot log", so a logger that itself reports level 0 also gets false from every check.
     */
    private static int ERR_LEVELINT = 0;
    
    static{
        /** 获取日志记录器 */
        _oprLogger = Logger.getLogger("OPR" , "ACS");
        // A null result here is only reported. Each later call retries the lookup through
        // getCurrentLogger, so a logger that becomes available after class load is still picked
        // up.
        if(null == _oprLogger){
            System.err.println("ACS OprLogger instance is NULL!");
        }
    }
    
    /**
     * Assigns the field on the first non-null lookup. Callers may ignore the return value and
     * re-read the field, as the write methods do.
     */
    private static Logger getCurrentLogger(){
        if(null == _oprLogger){
            _oprLogger = Logger.getLogger("OPR" , "ACS");
        }
        return _oprLogger;
    }
    
    
    /**
     * 输出调试日志
     * @param operatorID 操作者用户id
     * @param oprID 操作标识
     * @param areaID 区域标识
     * @param oprResult 操作结果
     * @param message 日志文本信息
     */
    public static void debug(String operatorID,int oprID, int areaID, int oprResult, String message) {
        
        // The result of getCurrentLogger is discarded; the following null check re-reads the field
        // that the call may have just filled.
        if(null == _oprLogger){
            getCurrentLogger();
        }
        if(null != _oprLogger){
            // Only operatorID, oprID, areaID, oprResult and message vary. The module "ACS", the
            // nulls, the -1 and true are fixed, and the other four write methods repeat them.
            _oprLogger.debug("ACS",null,null,null,operatorID,oprID,-1,areaID ,null,null,oprResult,true,message);
        }else{
            System.err.println("ACSOprLogger instance is NULL!");
        }
    }

    
    /**
     * 输出错误日志
     * @param operatorID 操作者用户id
     * @param oprID 操作标识
     * @param areaID 区域标识
     * @param oprResult 操作结果
     * @param message 日志文本信息
     */
    public static void error(String operatorID,int oprID, int areaID, int oprResult, String message) {
        
        if(null == _oprLogger){
            getCurrentLogger();
        }
        if(null != _oprLogger){
            _oprLogger.error("ACS", null,null,null,operatorID,oprID,-1,areaID , null, null, oprResult, true, message);
        }else{
            System.err.println("ACSOprLogger instance is NULL!");
        }
    }

    
    /**
     * 输出致命错误日志
     * @param operatorID 操作者用户id
     * @param oprID 操作标识
     * @param areaID 区域标识
     * @param oprResult 操作结果
     * @param message 日志文本信息
     */
    public static void fatal(String operatorID,int oprID, int areaID, int oprResult, String message) {
        
        if(null == _oprLogger){
            getCurrentLogger();
        }
        if(null != _oprLogger){
            _oprLogger.fatal("ACS",null,null,null,operatorID,oprID,-1,areaID , null, null, oprResult, true, message);
        }else{
            System.err.println("ACSOprLogger instance is NULL!");
        }
    }

    
    /**
     * 输出信息日志
     * @param operatorID 操作者用户id
     * @param oprID 操作标识
     * @param areaID 区域标识
     * @param oprResult 操作结果
     * @param message 日志文本信息
     */
    public static void info(String operatorID,int oprID, int areaID, int oprResult, String message) {
        
        if(null == _oprLogger){
            getCurrentLogger();
        }
        if(null != _oprLogger){
            _oprLogger.info("ACS", null,null,null,operatorID,oprID,-1,areaID , null, null, oprResult, true, message);
        }else{
            System.err.println("ACSOprLogger instance is NULL!");
        }
    }

    
    /**
     * 输出警告日志
     * @param operatorID 操作者用户id
     * @param oprID 操作标识
     * @param areaID 区域标识
     * @param oprResult 操作结果
     * @param message 日志文本信息
     */
    public static void warn(String operatorID,int oprID, int areaID, int oprResult, String message) {
        
        if(null == _oprLogger){
            getCurrentLogger();
        }
        if(null != _oprLogger){
            _oprLogger.warn("ACS",null,null,null,operatorID,oprID,-1,areaID , null, null, oprResult, true, message);
        }else{
            System.err.println("ACSOprLogger instance is NULL!");
        }
    }
    
    
    /**
     * 判读当前层级是否可以输出调试日志
     * @return
     */
    public static boolean isDebug() {
        // A lower configured level admits more output. With level 20000, isDebug (<= 10000) is
        // false, while isInfo, isWarn, isError and isFatal (ceilings 20000 to 50000) are true.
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
        // A level above 50000 makes even this check false, so no severity is reported as enabled.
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
     * Both failure cases, no logger and an exception from the level query, end in ERR_LEVELINT.
     * Because of this the is* methods never see an exception and simply answer false.
     */
    private static int getLevelInt(){
        if(null == _oprLogger){
            getCurrentLogger();
        }
        if(null != _oprLogger){
            try{
                return _oprLogger.getLevelInt();
            }catch(Exception e){
                System.err.println("ACSOprLogger getLevelInt exception,info:"+ e);
                return ERR_LEVELINT;
            }
        }else{
            System.err.println("ACSOprLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }

}

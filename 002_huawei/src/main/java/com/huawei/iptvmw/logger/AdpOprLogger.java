/*
 * Writes operation log records tagged with module "Adp" through one shared Logger kept in a static
 * field. The field is filled when the class loads and looked up again lazily while it is still
 * null. The five write methods pass operator, operation, area and result values to the Logger
 * method of the same name. The five is* checks compare the level read by getLevelInt with fixed
 * ceilings. If no logger is available, writes print a notice to standard error and checks answer
 * false.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

/** 
 * 统一适配层操作日志记录器
 */
public class AdpOprLogger{
    
    /**
     * Shared by every method. It is set in the static block or by getCurrentLogger, and nothing in
     * this class sets it back to null.
     */
    private static Logger _oprLogger = null;

    /**
     * Failure sentinel from getLevelInt. The is* checks turn it into false, which also happens if
     * the logger itself reports level 0.
     */
    private static int ERR_LEVELINT = 0;
    
    static{
        /** 获取日志记录器 */
        _oprLogger = Logger.getLogger("OPR" , "Adp");
        // Only reports the failed lookup. Every later write or check retries it through
        // getCurrentLogger.
        if(null == _oprLogger){
            System.err.println("AdpOprLogger instance is NULL!");
        }
    }
    
    /**
     * Assigns the field on the first non-null lookup. Callers ignore the return value and re-read
     * the field.
     */
    private static Logger getCurrentLogger(){
        if(null == _oprLogger){
            _oprLogger = Logger.getLogger("OPR" , "Adp");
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
        
        // The discarded call may fill the field, which is why the next condition reads the field
        // again instead of relying on this check.
        if(null == _oprLogger){
            getCurrentLogger();
        }
        if(null != _oprLogger){
            // Besides the caller's five values, the arguments are fixed: module "Adp", nulls, -1
            // and true. The other four write methods pass the same fixed values.
            _oprLogger.debug("Adp",null,null,null,operatorID,oprID,-1,areaID ,null,null,oprResult,true,message);
        }else{
            System.err.println("AdpOprLogger instance is NULL!");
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
            _oprLogger.error("Adp", null,null,null,operatorID,oprID,-1,areaID , null, null, oprResult, true, message);
        }else{
            System.err.println("AdpOprLogger instance is NULL!");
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
            _oprLogger.fatal("Adp",null,null,null,operatorID,oprID,-1,areaID , null, null, oprResult, true, message);
        }else{
            System.err.println("AdpOprLogger instance is NULL!");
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
            _oprLogger.info("Adp", null,null,null,operatorID,oprID,-1,areaID , null, null, oprResult, true, message);
        }else{
            System.err.println("AdpOprLogger instance is NULL!");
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
            _oprLogger.warn("Adp",null,null,null,operatorID,oprID,-1,areaID , null, null, oprResult, true, message);
        }else{
            System.err.println("AdpOprLogger instance is NULL!");
        }
    }
    
    
    /**
     * 判读当前层级是否可以输出调试日志
     * @return
     */
    public static boolean isDebug() {
        // Smaller levels admit more output. At level 40000 only isError and isFatal are true, and
        // isDebug, isInfo and isWarn are false.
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
        // Passes for any readable level up to 50000. It fails only when the level is higher or
        // could not be read.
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
     * A missing logger and an exception from the level query both end in ERR_LEVELINT after a line
     * on standard error. The is* methods therefore answer false instead of throwing.
     */
    private static int getLevelInt(){
        if(null == _oprLogger){
            getCurrentLogger();
        }
        if(null != _oprLogger){
            try{
                return _oprLogger.getLevelInt();
            }catch(Exception e){
                System.err.println("AdpOprLogger getLevelInt exception,info:"+ e);
                return ERR_LEVELINT;
            }
        }else{
            System.err.println("AdpOprLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }

}

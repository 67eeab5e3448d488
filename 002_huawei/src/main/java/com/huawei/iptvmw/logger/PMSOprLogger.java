/*
 * Static facade that writes operation records through one shared Logger looked up with the "OPR"
 * and "PMS" keys, and reports which severities are currently enabled. Each write method retries
 * the lookup if the field is still null. It then places the operator, operation, area and result
 * values into fixed slots of the logger's long argument list, or prints to standard error when no
 * logger can be had. The is* checks all read one numeric level through getLevelInt and compare it
 * with a fixed ceiling, so they never throw.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class PMSOprLogger {
	/**
	 * Set in the static block; if that lookup returns null, later calls keep retrying it until one
	 * succeeds, and from then on the same instance is reused.
	 */
	private static Logger _oprLogger = null;
	/**
	 * Value getLevelInt returns when no level can be read; every is* check turns it into false.
	 */
	private static int ERR_LEVELINT = 0;

	static {
		_oprLogger = Logger.getLogger("OPR", "PMS");
		if (_oprLogger == null) {
			System.err.println("PMS OprLogger instance is NULL!");
		} 
	}
	
	/**
	 * Assigns only while the field is null; callers ignore the return value and read the field
	 * directly afterwards.
	 */
	private static Logger getCurrentLogger(){
        if (_oprLogger == null) {
            _oprLogger = Logger.getLogger("OPR", "PMS");
        }
        return _oprLogger;
    }

	/**
	 * The three ints are boxed and set between fixed null and -1 arguments; only the severity
	 * method differs between the five write methods.
	 */
	public static void debug(String operatorID,int oprID, int areaID,int oprResult,String message) {
	    if (null == _oprLogger){
	        getCurrentLogger();
	    }
		if (null != _oprLogger) {
			_oprLogger.debug("PMS", null, null, null, operatorID, Integer.valueOf(oprID), -1, Integer.valueOf(areaID), null, null, Integer.valueOf(oprResult), true, message);
		} else {
			System.err.println("PMSOprLogger instance is NULL!");
		}
	}
	

    public static void error(String operatorID,int oprID, int areaID,int oprResult,String message) {
        if (null == _oprLogger){
            getCurrentLogger();
        }
        if (null != _oprLogger) {
            _oprLogger.error("PMS", null, null, null, operatorID, Integer.valueOf(oprID), -1, Integer.valueOf(areaID), null, null, Integer.valueOf(oprResult), true, message);
        } else {
            System.err.println("PMSOprLogger instance is NULL!");
        }
    }
    

    public static void fatal(String operatorID,int oprID, int areaID,int oprResult,String message) {
        if (null == _oprLogger){
            getCurrentLogger();
        }
        if (null != _oprLogger) {
            _oprLogger.fatal("PMS", null, null, null, operatorID, Integer.valueOf(oprID), -1, Integer.valueOf(areaID), null, null, Integer.valueOf(oprResult), true, message);
        } else {
            System.err.println("PMSOprLogger instance is NULL!");
        }
    }   
    
    
    public static void info(String operatorID,int oprID, int areaID,int oprResult,String message) {
        if (null == _oprLogger){
            getCurrentLogger();
        }
        if (null != _oprLogger) {
            _oprLogger.info("PMS", null, null, null, operatorID, Integer.valueOf(oprID), -1, Integer.valueOf(areaID), null, null, Integer.valueOf(oprResult), true, message);
        } else {
            System.err.println("PMSOprLogger instance is NULL!");
        }
    }   
    
    
    public static void warn(String operatorID,int oprID, int areaID,int oprResult,String message) {
        if (null == _oprLogger){
            getCurrentLogger();
        }
        if (null != _oprLogger) {
            _oprLogger.warn("PMS", null, null, null, operatorID, Integer.valueOf(oprID), -1, Integer.valueOf(areaID), null, null, Integer.valueOf(oprResult), true, message);
        } else {
            System.err.println("PMSOprLogger instance is NULL!");
        }
    }   
    

    /**
     * True when the level is at most 10000; for a level of 20000 this gives false, while isInfo,
     * isWarn, isError and isFatal give true.
     */
    public static boolean isDebug() {
        int level=getLevelInt();
        // A missing logger or an exception yields 0 here, so the severity reads as disabled; a
        // logger that itself reports 0 gets the same answer.
        if(ERR_LEVELINT==level){
            return false;
        }
        return level <= 10000;
    }

    public static boolean isError() {
        int level=getLevelInt();
        if(ERR_LEVELINT==level){
            return false;
        }
        return level <= 40000;
    }

    public static boolean isFatal() {
        int level=getLevelInt();
        if(ERR_LEVELINT==level){
            return false;
        }
        return level <= 50000;
    }

    public static boolean isInfo() {
        int level=getLevelInt();
        if(ERR_LEVELINT==level){
            return false;
        }
        return level <= 20000;
    }
    
    public static boolean isWarn() {
        int level=getLevelInt();
        if(ERR_LEVELINT==level){
            return false;
        }
        return level <= 30000;
    }

    /**
     * Catches any exception from the logger and prints it instead of passing it on, so guard
     * checks cannot break the caller.
     */
    private static int getLevelInt() {
        if (null == _oprLogger){
            getCurrentLogger();
        }
        if (null != _oprLogger){
            try{
                return _oprLogger.getLevelInt();
            }catch(Exception e){
                System.err.println("PMSOprLogger getLevelInt exception,info:" + e);
                return ERR_LEVELINT;
            }
        }else{
            System.err.println("PMSOprLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }
}

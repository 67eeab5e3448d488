/*
 * Routes log text to one shared Logger obtained under the names "SYS" and "DATARELAY", and every
 * entry is tagged "DATARELAY". The static field is filled when the class loads; any logging or
 * level call that finds it still null first retries the lookup through getCurrentLogger. If the
 * lookup still yields null, the call prints a notice to System.err and does not log the message.
 * debug, info, warn, error and fatal each take plain text, a user id with text, or an area id with
 * text; debugBin takes the plain and area forms. The isX methods read the configured level through
 * getLevelInt and compare it with a fixed threshold for each severity.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class DRSysLogger {
	/** logInstance */
	private static Logger _sysLogger = null;
	
	/** ErrorLevelInt declaration */
	private static int ERR_LEVELINT = 0;
        
        static {

            // Runs once when the class is loaded; a null result is only printed, not thrown, so
            // the class stays usable and later calls repeat the lookup.
            _sysLogger = Logger.getLogger("SYS", "DATARELAY");
            if(null==_sysLogger)
            {
            	System.err.println("Func [init static _sysLogger ]DATARELAYLogger instance is NULL!");
            }

        }
	
	/**
	 * sysLog Detail log
	 * 
	 * @param logInfo
	 */
	public static void debug(String logInfo) {
		// getCurrentLogger's return value is not used because the method stores the instance in
		// the field, which the next check rereads; every logging method in this class starts with
		// this same pair of checks.
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			// Calls without an area id, including the userid overloads, pass -1 in the area
			// position; the areaID overloads pass the caller's value there, and all other
			// arguments stay the same.
			_sysLogger.debug("DATARELAY", null, null, -1, true, logInfo);
		} else {
			System.err.println("Exit Func [DATARELAY: debug(logInfo)] DATARELAYLogger instance is NULL!");
		}	
	}

	/**
	 * sysLog Detail log
	 * 
	 * @param userid
	 * @param logInfo
	 */
	public static void debug(String userid,String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			// Builds the prefixed text: userid "u1" and logInfo "start" give "userid:[u1] --
			// start"; string concatenation turns a null userid into the text "null", so this line
			// does not throw.
			String temp = "userid:[" + userid + "] -- " + logInfo;
			_sysLogger.debug("DATARELAY", null, null, -1, true, temp);
		} else {
			System.err.println("Exit Func[debug( userid,  logInfo)] DATARELAYLogger instance is NULL!");
		}	
	}

	/**
	 * sysLog Detail log
	 * 
	 * @param areaID
	 * @param logInfo
	 */
	public static void debug(int areaID, String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			// areaID is passed through unchanged, with no range check in this class.
			_sysLogger.debug("DATARELAY", null, null, areaID, true, logInfo);
		} else {
			System.err.println("Exit Func [DATARELAY: debug(areaID, logInfo)] DATARELAYLogger instance is NULL!");
		}		
	}
	/**
	 * sysLog Detail log
	 * 
	 * @param logInfo
	 */
	public static void debugBin(String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			// Same call shape as debug(logInfo), but sent to the library's debugBin method.
			_sysLogger.debugBin("DATARELAY", null, null, -1, true, logInfo);
		} else {
			System.err.println("Exit Func [DATARELAY: debugBin(logInfo) ]DATARELAYLogger instance is NULL!");
		}	
	}

	/**
	 * sysLog Detail log
	 * 
	 * @param areaID
	 * @param logInfo
	 */
	public static void debugBin(int areaID, String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			_sysLogger.debugBin("DATARELAY", null, null, areaID, true, logInfo);
		} else {
			System.err.println("Exit Func [DATARELAY: debugBin(areaID, logInfo)] DATARELAYLogger instance is NULL!");
		}		
	}
	
	/**
	 * sysLog Detail log
	 * 
	 * @param logInfo
	 */
	public static void info(String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			_sysLogger.info("DATARELAY", null, null, -1, true, logInfo);
		} else {
			System.err.println("Exit Func [DATARELAY: info(logInfo)] DATARELAYLogger instance is NULL!");
		}	
	}

	/**
	 * sysLog Detail log
	 * 
	 * @param userid
	 * @param logInfo
	 */
	public static void info(String userid,String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			String temp = "userid:[" + userid + "] -- " + logInfo;
			_sysLogger.info("DATARELAY", null, null, -1, true, temp);
		} else {
			System.err.println("Exit Func [DATARELAY: info(userid ,logInfo)] DATARELAYLogger instance is NULL!");
		}	
	}

	/**
	 * sysLog Detail log
	 * 
	 * @param areaID
	 * @param logInfo
	 */
	public static void info(int areaID, String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			_sysLogger.info("DATARELAY", null, null, areaID, true, logInfo);
		} else {
			System.err.println("Exit Func [DATARELAY: info(areaID ,logInfo)] DATARELAYLogger instance is NULL!");
		}		
	}
	
	/**
	 * sysLog Detail log
	 * 
	 * @param logInfo
	 */
	public static void warn(String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			_sysLogger.warn("DATARELAY", null, null, -1, true, logInfo);
		} else {
			System.err.println("Exit Func [DATARELAY: er'r (logInfo)] DATARELAYLogger instance is NULL!");
		}	
	}

	/**
	 * sysLog Detail log
	 * 
	 * @param userid
	 * @param logInfo
	 */
	public static void warn(String userid,String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			String temp = "userid:[" + userid + "] -- " + logInfo;
			_sysLogger.warn("DATARELAY", null, null, -1, true, temp);
		} else {
			System.err.println(" Exit Func [DATARELAY: warn (userId ,logInfo)] DATARELAYLogger instance is NULL!");
		}
	}

	/**
	 * sysLog Detail log
	 * 
	 * @param areaID
	 * @param logInfo
	 */
	public static void warn(int areaID, String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			_sysLogger.warn("DATARELAY", null, null, areaID, true, logInfo);
		} else {
			System.err.println("Exit Func [DATARELAY: warn (areaID ,logInfo)] DATARELAYLogger instance is NULL!");
		}
	}

	/**
	 * sysLog Detail log
	 * 
	 * @param logInfo
	 */
	public static void error(String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			_sysLogger.error("DATARELAY", null, null, -1, true, logInfo);
		} else {
			System.err.println("Exit Func [DATARELAY: error (logInfo)]DATARELAYLogger instance is NULL!");
		}	
	}

	/**
	 * sysLog Detail log
	 * 
	 * @param userid
	 * @param logInfo
	 */
	public static void error(String userid,String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			String temp = "userid:[" + userid + "] -- " + logInfo;
			_sysLogger.error("DATARELAY", null, null, -1, true, temp);
		} else {
			System.err.println("Exit Func [DATARELAY: error (userid,logInfo)] DATARELAYLogger instance is NULL!");
		}	
	}

	/**
	 * sysLog Detail log
	 * 
	 * @param areaID
	 * @param logInfo
	 */
	public static void error(int areaID, String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			_sysLogger.error("DATARELAY", null, null, areaID, true, logInfo);
		} else {
			System.err.println("Exit Func [DATARELAY: error (areaID,logInfo)] DATARELAYLogger instance is NULL!");
		}		
	}
	
	/**
	 * sysLog Detail log
	 * 
	 * @param logInfo
	 */
	public static void fatal(String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			_sysLogger.fatal("DATARELAY", null, null, -1, true, logInfo);
		} else {
			System.err.println("Exit Func [DATARELAY: fatal (logInfo)] DATARELAYLogger instance is NULL!");
		}	
	}

	/**
	 * sysLog Detail log
	 * 
	 * @param userid
	 * @param logInfo
	 */
	public static void fatal(String userid,String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			String temp = "userid:[" + userid + "] -- " + logInfo;
			_sysLogger.fatal("DATARELAY", null, null, -1, true, temp);
		} else {
			System.err.println("Exit Func [DATARELAY: fatal (userid,logInfo)] DATARELAYLogger instance is NULL!");
		}	
	}

	/**
	 * sysLog Detail log
	 * 
	 * @param areaID
	 * @param logInfo
	 */
	public static void fatal(int areaID, String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			_sysLogger.fatal("DATARELAY", null, null, areaID, true, logInfo);
		} else {
			System.err.println("Exit Func [DATARELAY: fatal (areaID,logInfo)] DATARELAYLogger instance is NULL!");
		}		
	}
	
	
	/**
	 * Every level check follows one pattern: fetch the level, answer false for ERR_LEVELINT,
	 * otherwise compare against a threshold. The thresholds rise from debug 10000 through info
	 * 20000, warn 30000 and error 40000 to fatal 50000, so a level of 30000 makes isWarn, isError
	 * and isFatal true and isDebug and isInfo false.
	 */
	public static boolean isDebug() {
		int level = getLevelInt();

		// This test must come before the threshold test, because 0 is below every threshold and
		// would otherwise make all five methods return true; a real level of 0 from the library is
		// therefore also reported as false.
		if (ERR_LEVELINT == level) {
			return false;
		}

		if (level <= 10000) {
			return true;
		}

		return false;
	}


	public static boolean isError() {
		int level = getLevelInt();

		if (ERR_LEVELINT == level) {
			return false;
		}

		if (level <= 40000) {
			return true;
		}

		return false;
	}


	public static boolean isFatal() {
		int level = getLevelInt();

		if (ERR_LEVELINT == level) {
			return false;
		}

		if (level <= 50000) {
			return true;
		}

		return false;
	}


	public static boolean isInfo() {
		int level = getLevelInt();

		if (ERR_LEVELINT == level) {
			return false;
		}

		if (level <= 20000) {
			return true;
		}

		return false;
	}


	public static boolean isWarn() {
		int level = getLevelInt();

		if (ERR_LEVELINT == level) {
			return false;
		}

		if (level <= 30000) {
			return true;
		}

		return false;
	}


	/**
	 * Get current Logger instance
	 * 
	 * @return
	 */
	private static Logger getCurrentLogger() {
			// Assigns only while the field is empty, so an instance found earlier is kept; callers
			// read the field rather than the returned value.
			if (null == _sysLogger) {
				_sysLogger = Logger.getLogger("SYS", "DATARELAY");
			}
			return _sysLogger;
	}


	/**
	 * get current level
	 * 
	 * @return
	 */
	private static int getLevelInt() {
			// Same lazy retry as the logging methods, so a level query can also pick up an
			// instance that became available after class load.
			if (null == _sysLogger) {
				getCurrentLogger();
			}
			if (null != _sysLogger) {
				// Any exception from the library's level call is caught and turned into
				// ERR_LEVELINT, so the isX methods return false instead of propagating it.
				try {
					return _sysLogger.getLevelInt();
				}catch(Exception e)
				{
					System.err.println("DATARELAYLogger getLevelInt exception,info:"+e);
					return ERR_LEVELINT;
				}
			} else {
				// Without an instance the level is unknown; returning the sentinel makes every isX
				// method answer false.
				System.err.println("Exit Func [DATARELAY: getLevelInt ()] DATARELAYLogger instance is NULL!");
				return ERR_LEVELINT;
			}			
	}
}

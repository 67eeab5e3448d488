/*
 * Wraps the shared Logger found under "SYS" and "DTVACS" behind static methods, so callers can log
 * debug, binary debug, info, warn, error and fatal text without holding an instance, and every
 * entry is tagged "DTVACS". The instance is fetched in a static initializer and fetched again by
 * any call that finds it null. If none is available, the message is replaced by a fixed line on
 * System.err. debug, info, warn, error and fatal each accept an area id, a user id with text, or
 * text alone, while debugBin accepts the area and plain forms. The isX queries turn the library's
 * numeric level into a yes or no answer per severity, using getLevelInt for the lookup and its
 * failure handling.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class DTVACSSysLogger {
	/** logInstance */
	private static Logger _sysLogger = null;
	
	/** ErrorLevelInt declaration */
	private static int ERR_LEVELINT = 0;
        
    static {

        // A null here is only printed; the field stays null and each later call retries through
        // getCurrentLogger, so a lookup that succeeds later is picked up.
        _sysLogger = Logger.getLogger("SYS", "DTVACS");
        if(null==_sysLogger)
        {
        	System.err.println("DTVACSSysLogger instance is NULL!");
        }

    }
	
    /**
	 * sysLog Detail log
	 * 
	 * @param areaID
	 * @param logInfo
	 */
	public static void debug(int areaID, String logInfo) {
		// getCurrentLogger is called for its side effect on _sysLogger, which the next test
		// rereads; if the field is still null, the message is lost apart from the stderr notice.
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			// areaID goes in the fourth argument; the overloads without it put -1 there.
			_sysLogger.debug("DTVACS", null, null, areaID, true, logInfo);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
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
			// Example: userid "42" and logInfo "login" become "userid:[42] -- login"; string
			// concatenation turns a null in either argument into the text "null".
			String temp = "userid:[" + userid + "] -- " + logInfo;
			_sysLogger.debug("DTVACS", null, null, -1, true, temp);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
		}	
	}
	
	/**
	 * sysLog Detail log
	 * 
	 * @param logInfo
	 */
	public static void debug(String logInfo) {
		if (null == _sysLogger) {
			getCurrentLogger();
		}
		if (null != _sysLogger) {
			_sysLogger.debug("DTVACS", null, null, -1, true, logInfo);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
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
			// Binary-debug variant that calls the library's debugBin with the same arguments a
			// debug call would use.
			_sysLogger.debugBin("DTVACS", null, null, areaID, true, logInfo);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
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
			_sysLogger.debugBin("DTVACS", null, null, -1, true, logInfo);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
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
			_sysLogger.info("DTVACS", null, null, areaID, true, logInfo);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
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
			_sysLogger.info("DTVACS", null, null, -1, true, temp);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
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
			_sysLogger.info("DTVACS", null, null, -1, true, logInfo);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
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
			_sysLogger.warn("DTVACS", null, null, areaID, true, logInfo);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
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
			_sysLogger.warn("DTVACS", null, null, -1, true, temp);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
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
			_sysLogger.warn("DTVACS", null, null, -1, true, logInfo);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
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
			_sysLogger.error("DTVACS", null, null, areaID, true, logInfo);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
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
			_sysLogger.error("DTVACS", null, null, -1, true, temp);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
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
			_sysLogger.error("DTVACS", null, null, -1, true, logInfo);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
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
			_sysLogger.fatal("DTVACS", null, null, areaID, true, logInfo);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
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
			_sysLogger.fatal("DTVACS", null, null, -1, true, temp);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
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
			_sysLogger.fatal("DTVACS", null, null, -1, true, logInfo);
		} else {
			System.err.println("DTVACSSysLogger instance is NULL!");
		}	
	}
	
	/**
	 * Returns true only when a level was obtained and it is at most 10000; for example, a level of
	 * 20000 gives false here, while isInfo, isWarn, isError and isFatal give true.
	 */
	public static boolean isDebug() {
		int level = getLevelInt();

		// Checked first because the sentinel 0 is below every threshold; without this test, a
		// failed lookup would make every isX method return true.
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

		// 50000 is the highest threshold, so any known level up to it, including every level that
		// passes the lower checks, makes isFatal true.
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
			// Keeps an existing instance and asks the library again only while the field is null.
			if (null == _sysLogger) {
				_sysLogger = Logger.getLogger("SYS", "DTVACS");
			}
			return _sysLogger;
	}


	/**
	 * get current level
	 * 
	 * @return
	 */
	private static int getLevelInt() {
			if (null == _sysLogger) {
				getCurrentLogger();
			}
			if (null != _sysLogger) {
				// Exceptions from the level call are caught here and replaced by ERR_LEVELINT, so
				// callers of the isX methods see false rather than an exception.
				try {
					return _sysLogger.getLevelInt();
				}catch(Exception e)
				{
					System.err.println("DTVACSSysLogger getLevelInt exception,info:"+e);
					return ERR_LEVELINT;
				}
			} else {
				// No instance means no level; returning the sentinel makes each isX method answer
				// false.
				System.err.println("DTVACSSysLogger instance is NULL!");
				return ERR_LEVELINT;
			}			
	}
}

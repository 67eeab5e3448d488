package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

/**
 * Static wrapper around the "OPR"/"ECS" logger. Each call passes operatorID, oprID, areaID and
 * oprResult together with the message, and none throws when the logger is missing.
 */
public class ECSOprLogger {
	/** logInstance */
	private static Logger _oprLogger = null;
	
	/** ErrorLevelInt declaration */
	private static int ERR_LEVELINT = 0;
	
    static {

        // Looked up once at class load. A null result is retried on each later call.
        _oprLogger = Logger.getLogger("OPR", "ECS");
        if (_oprLogger == null) {
        	System.err.println("ECS OprLogger instance is NULL!");
        }
    }
	
	
	
	/**
	 * Get current Logger instance
	 * 
	 * @return
	 */
	private static Logger getCurrentLogger() {
			if (null == _oprLogger) {
				_oprLogger = Logger.getLogger("OPR", "ECS");
			}
			return _oprLogger;
	}
	
	    /**
		 * Just encapsulate the common operator log interface descript the
		 * operation result.
		 * 
		 * @param operatorID
		 * @param oprID
		 * @param areaID
		 * @param oprResult
		 * @param message
		 */
		public static void debug(String operatorID, int oprID, int areaID,
				int oprResult, String message) {
			if (null == _oprLogger) {
				getCurrentLogger();
			}
			if (null != _oprLogger) {
				// Only operatorID, oprID, areaID, oprResult and message come from the caller. The
				// remaining arguments are fixed at null, -1 and true, the same at every level.
				_oprLogger.debug("ECS", null, null, null, operatorID, oprID, -1,
						areaID, null, null, oprResult, true, message);
			} else {
				System.err.println("ECSOprLogger instance is NULL!");
			}		
		}
		
		/**
		 * Just encapsulate the common operator log interface descript the
		 * operation result.
		 * 
		 * @param operatorID
		 * @param oprID
		 * @param areaID
		 * @param oprResult
		 * @param message
		 */
		public static void error(String operatorID, int oprID, int areaID,
				int oprResult, String message) {
			if (null == _oprLogger) {
				getCurrentLogger();
			}
			if (null != _oprLogger) {
				_oprLogger.error("ECS", null, null, null, operatorID, oprID, -1,
						areaID, null, null, oprResult, true, message);
			} else {
				System.err.println("ECSOprLogger instance is NULL!");
			}
		}
		
		/**
		 * Just encapsulate the common operator log interface descript the
		 * operation result.
		 * 
		 * @param operatorID
		 * @param oprID
		 * @param areaID
		 * @param oprResult
		 * @param message
		 */
		public static void fatal(String operatorID, int oprID, int areaID,
				int oprResult, String message) {
			if (null == _oprLogger) {
				getCurrentLogger();
			}
			if (null != _oprLogger) {
				_oprLogger.fatal("ECS", null, null, null, operatorID, oprID, -1,
						areaID, null, null, oprResult, true, message);
			} else {
				System.err.println("ECSOprLogger instance is NULL!");
			}				
		}
		
		/**
		 * Just encapsulate the common operator log interface descript the
		 * operation result.
		 * 
		 * @param operatorID
		 * @param oprID
		 * @param areaID
		 * @param oprResult
		 * @param message
		 */
		public static void info(String operatorID, int oprID, int areaID,
				int oprResult, String message) {
			if (null == _oprLogger) {
				getCurrentLogger();
			}
			if (null != _oprLogger) {
				_oprLogger.info("ECS", null, null, null, operatorID, oprID, -1,
						areaID, null, null, oprResult, true, message);
			} else {
				System.err.println("ECSOprLogger instance is NULL!");
			}		
		}
		
		/**
		 * Just encapsulate the common operator log interface descript the
		 * operation result.
		 * 
		 * @param operatorID
		 * @param oprID
		 * @param areaID
		 * @param oprResult
		 * @param message
		 */
		public static void warn(String operatorID, int oprID, int areaID,
				int oprResult, String message) {
			if (null == _oprLogger) {
				getCurrentLogger();
			}
			if (null != _oprLogger) {
				_oprLogger.warn("ECS", null, null, null, operatorID, oprID, -1,
						areaID, null, null, oprResult, true, message);
			} else {
				System.err.println("ECSOprLogger instance is NULL!");
			}		
		}
	
	
	/**
	 * The level ladder matches the system loggers: debug 10000, info 20000, warn 30000, error
	 * 40000, fatal 50000. At level 40000, only isError and isFatal are true. A level of 0 makes
	 * all five false.
	 */
	public static boolean isDebug() {
		int level = getLevelInt();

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
	 * get current level
	 * 
	 * @return
	 */
	private static int getLevelInt() {
			if (null == _oprLogger) {
				getCurrentLogger();
			}
			// An exception from the level lookup and a missing logger both yield ERR_LEVELINT (0)
			// rather than reaching the caller.
			if (null != _oprLogger) {
				try {
					return _oprLogger.getLevelInt();
				}catch(Exception e)
				{
					System.err.println("ECSOprLogger getLevelInt exception,info:"+e);
					return ERR_LEVELINT;
				}
			} else {
				System.err.println("ECSOprLogger instance is NULL!");
				return ERR_LEVELINT;
			}			
	}
}

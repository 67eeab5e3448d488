// Stand-in for the iSiManager log model's Logger (an outside logging library): a logger per
// type ("SYS" or "OPR") and module that hands its records on to java.util.logging.
package com.huawei.isimanager.logmodel;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public class Logger
{
    public static final int DEBUG = 10000;

    public static final int INFO = 20000;

    public static final int WARN = 30000;

    public static final int ERROR = 40000;

    public static final int FATAL = 50000;

    private static final Map<String, Logger> LOGGERS = new HashMap<String, Logger>();

    private final String type;

    private final String module;

    private final java.util.logging.Logger target;

    private Logger(String type, String module)
    {
        this.type = type;
        this.module = module;
        this.target = java.util.logging.Logger.getLogger(type + "." + module);
    }

    /**
     * the logger of the type ("SYS" or "OPR") and module
     */
    public static synchronized Logger getLogger(String type, String module)
    {
        String key = type + "." + module;
        Logger logger = LOGGERS.get(key);
        if (null == logger)
        {
            logger = new Logger(type, module);
            LOGGERS.put(key, logger);
        }
        return logger;
    }

    /**
     * the level of this logger: DEBUG (10000) ... FATAL (50000), as PropertyConfigurator set it
     */
    public int getLevelInt()
    {
        return PropertyConfigurator.getLevel(type, module);
    }

    private void log(int level, String mod, String text)
    {
        if (level < getLevelInt())
        {
            return;
        }
        Level julLevel = level >= ERROR ? Level.SEVERE : level >= WARN ? Level.WARNING : Level.INFO;
        target.log(julLevel, "[" + type + "][" + (null == mod ? module : mod) + "][" + name(level) + "] " + text);
    }

    private static String name(int level)
    {
        switch (level)
        {
            case DEBUG:
                return "DEBUG";
            case INFO:
                return "INFO";
            case WARN:
                return "WARN";
            case ERROR:
                return "ERROR";
            default:
                return "FATAL";
        }
    }

    public void debug(String mod, String className, String method, int areaID, boolean flag, String info)
    {
        log(DEBUG, mod, info);
    }

    public void debugBin(String mod, String className, String method, int areaID, boolean flag, String info)
    {
        log(DEBUG, mod, info);
    }

    public void info(String mod, String className, String method, int areaID, boolean flag, String info)
    {
        log(INFO, mod, info);
    }

    public void warn(String mod, String className, String method, int areaID, boolean flag, String info)
    {
        log(WARN, mod, info);
    }

    public void error(String mod, String className, String method, int areaID, boolean flag, String info)
    {
        log(ERROR, mod, info);
    }

    public void fatal(String mod, String className, String method, int areaID, boolean flag, String info)
    {
        log(FATAL, mod, info);
    }

    private static String opr(String operatorID, int oprID, int areaID, int result, String info)
    {
        return "operator=" + operatorID + ",opr=" + oprID + ",area=" + areaID + ",result=" + result + ": " + info;
    }

    public void debug(String mod, String className, String method, String host, String operatorID, int oprID,
        int level, int areaID, String obj, String detail, int result, boolean flag, String info)
    {
        log(DEBUG, mod, opr(operatorID, oprID, areaID, result, info));
    }

    public void info(String mod, String className, String method, String host, String operatorID, int oprID,
        int level, int areaID, String obj, String detail, int result, boolean flag, String info)
    {
        log(INFO, mod, opr(operatorID, oprID, areaID, result, info));
    }

    public void warn(String mod, String className, String method, String host, String operatorID, int oprID,
        int level, int areaID, String obj, String detail, int result, boolean flag, String info)
    {
        log(WARN, mod, opr(operatorID, oprID, areaID, result, info));
    }

    public void error(String mod, String className, String method, String host, String operatorID, int oprID,
        int level, int areaID, String obj, String detail, int result, boolean flag, String info)
    {
        log(ERROR, mod, opr(operatorID, oprID, areaID, result, info));
    }

    public void fatal(String mod, String className, String method, String host, String operatorID, int oprID,
        int level, int areaID, String obj, String detail, int result, boolean flag, String info)
    {
        log(FATAL, mod, opr(operatorID, oprID, areaID, result, info));
    }
}

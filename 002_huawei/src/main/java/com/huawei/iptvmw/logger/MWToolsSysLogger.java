/*
 * Static entry points that forward messages tagged "MWTools" to a logmodel Logger obtained as
 * ("SYS", "MWTools") and kept in _sysLogger. The static block fetches the logger at class load,
 * and every logging method and getLevelInt retry through getCurrentLogger while the field is null.
 * Each level has a plain form using area -1 and an area-id form, with no userid variant. Without a
 * logger the message is replaced by a stderr line whose text is the same for every logging method.
 * The is* checks compare getLevelInt against fixed thresholds and answer false on ERR_LEVELINT.
 */
package com.huawei.iptvmw.logger;

import com.huawei.isimanager.logmodel.Logger;

public class MWToolsSysLogger
{
    /**
     * ログ出力処理<br>
     * <ul>激しい开发アルゴリズムを记录(タイミングの认识重要用途)</ul><br>
     */
    public static void debug(int areaID, String logInfo)
    {
        // Retries in case the static block left the field null. The return value is unused because
        // getCurrentLogger stores into _sysLogger.
        if (null == _sysLogger)
        {
            MWToolsSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.debug("MWTools", null, null, Integer.valueOf(areaID), true, logInfo);
        }
        else
        {
            // This notice does not name the calling method, so stderr lines from different levels
            // look the same.
            System.err.println("MWToolsSysLogger instance is NULL!");
        }
    }

    /**
     * Plain form, which passes -1 as the area.
     */
    public static void debug(String logInfo)
    {
        if (null == _sysLogger)
        {
            MWToolsSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.debug("MWTools", null, null, Integer.valueOf(-1), true, logInfo);
        }
        else
            System.err.println("MWToolsSysLogger instance is NULL!");
    }


    /**
     * ログ出力処理(Binaryデータ)<br>
     */
    public static void debugBin(int areaID, String logInfo)
    {
        // The area goes to debugBin as a plain int rather than a boxed Integer.
        if (null == _sysLogger)
        {
            MWToolsSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.debugBin("MWTools", null, null, areaID, true, logInfo);
        }
        else
            System.err.println("MWToolsSysLogger instance is NULL!");
    }

    public static void debugBin(String logInfo)
    {
        if (null == _sysLogger)
        {
            MWToolsSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.debugBin("MWTools", null, null, -1, true, logInfo);
        }
        else
            System.err.println("MWToolsSysLogger instance is NULL!");
    }


    /**
     * ログ出力処理<br>
     * <ul>ソフトアルゴリズムモニタリングを记录、プログラムの进捗状况を示す</ul><br>
     */
    public static void info(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            MWToolsSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.info("MWTools", null, null, Integer.valueOf(areaID), true, logInfo);
        }
        else
            System.err.println("MWToolsSysLogger instance is NULL!");
    }

    public static void info(String logInfo)
    {
        if (null == _sysLogger)
        {
            MWToolsSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.info("MWTools", null, null, Integer.valueOf(-1), true, logInfo);
        }
        else
            System.err.println("MWToolsSysLogger instance is NULL!");
    }

    /**
     * ログ出力処理<br>
     * <ul>可能な有害な状况とソフトウエア运转ログを记录(潜在リスク、未知のリスク)</ul><br>
     */
    public static void warn(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            MWToolsSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.warn("MWTools", null, null, Integer.valueOf(areaID), true, logInfo);
        }
        else
            System.err.println("MWToolsSysLogger instance is NULL!");
    }

    public static void warn(String logInfo)
    {
        if (null == _sysLogger)
        {
            MWToolsSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.warn("MWTools", null, null, Integer.valueOf(-1), true, logInfo);
        }
        else
            System.err.println("MWToolsSysLogger instance is NULL!");
    }


    /**
     * ログ出力処理<br>
     * <ul>エラー発生(执行接続异常、执行関数例外)、ソフトウエア运转ログを记录(比アラーム重大度)</ul><br>
     */
    public static void error(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            MWToolsSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.error("MWTools", null, null, Integer.valueOf(areaID), true, logInfo);
        }
        else
            System.err.println("MWToolsSysLogger instance is NULL!");
    }

    /**
     * ログ出力処理<br>
     * <ul>エラー発生(执行接続异常例外、执行関数异常例外)、ソフトウエア运転情报を记录(比アラーム重大度)</ul><br>
     */
    public static void error(String logInfo)
    {
        if (null == _sysLogger)
        {
            MWToolsSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.error("MWTools", null, null, Integer.valueOf(-1), true, logInfo);
        }
        else
            System.err.println("MWToolsSysLogger instance is NULL!");
    }

    /**
     * ログ出力処理<br>
     * <ul>エラー発生(重大な异常接続、严重な异常関数)、ソフトウエア运転情报を记录(比アラーム重大度)</ul><br>
     */
    public static void fatal(int areaID, String logInfo)
    {
        if (null == _sysLogger)
        {
            MWToolsSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.fatal("MWTools", null, null, Integer.valueOf(areaID), true, logInfo);
        }
        else
            System.err.println("MWToolsSysLogger instance is NULL!");
    }

    public static void fatal(String logInfo)
    {
        if (null == _sysLogger)
        {
            MWToolsSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            _sysLogger.fatal("MWTools", null, null, Integer.valueOf(-1), true, logInfo);
        }
        else
            System.err.println("MWToolsSysLogger instance is NULL!");
    }

    /**
     * Debugレベルか？<br>
     * @return Debugレベル以上ならtrue
     */
    public static boolean isDebug()
    {
        // A level of 0 from a failed read is rejected first. Otherwise levels at or below 10000
        // pass, so a level of 20000 fails here but passes isInfo, isWarn, isError and isFatal.
        int level = getLevelInt();
        if (ERR_LEVELINT == level)
        {
            return false;
        }
        return (level <= 10000);
    }

    /**
     * Errorレベルか？<br>
     * @return Errorレベル以上ならtrue
     */
    public static boolean isError()
    {
        // Threshold 40000; a level of 30000 passes here as well as in isWarn.
        int level = getLevelInt();
        if (ERR_LEVELINT == level)
        {
            return false;
        }
        return (level <= 40000);
    }

    /**
     * FATALレベルか？<br>
     * @return FATALレベル以上ならtrue
     */
    public static boolean isFatal()
    {
        // 50000 is the highest threshold, so a nonzero level that passes any other check passes
        // this one too.
        int level = getLevelInt();
        if (ERR_LEVELINT == level)
        {
            return false;
        }
        return (level <= 50000);
    }

    /**
     * INFOレベルか？<br>
     * @return INFOレベル以上ならtrue
     */
    public static boolean isInfo()
    {
        // Threshold 20000; a level of 15000 passes here and in every higher check, but not in
        // isDebug.
        int level = getLevelInt();
        if (ERR_LEVELINT == level)
        {
            return false;
        }
        return (level <= 20000);
    }

    /**
     * WARNレベルか？<br>
     * @return WARNレベル以上ならtrue
     */
    public static boolean isWarn()
    {
        int level = getLevelInt();
        if (ERR_LEVELINT == level)
        {
            return false;
        }
        return (level <= 30000);
    }

    /**
     * Assigns only while the field is null, so a logger once held is kept for the life of the
     * class.
     */
    private static Logger getCurrentLogger()
    {
        if (null == _sysLogger)
        {
            _sysLogger = Logger.getLogger("SYS", "MWTools");
        }
        return _sysLogger;
    }

    /**
     * Returns the logger's level or ERR_LEVELINT. Both the null-logger path and the exception path
     * write to stderr first.
     */
    private static int getLevelInt()
    {
        if (null == _sysLogger)
        {
            MWToolsSysLogger.getCurrentLogger();
        }
        if (null != _sysLogger)
        {
            // Exceptions from the logger are absorbed here so the is* checks return false rather
            // than throw.
            try
            {
                return _sysLogger.getLevelInt();
            }
            catch (Exception e)
            {
                System.err.println("MWToolsSysLogger getLevelInt exception,info:" + e);
                return ERR_LEVELINT;
            }
        }
        else
        {
            System.err.println("MWToolsSysLogger instance is NULL!");
            return ERR_LEVELINT;
        }
    }

    /**
     * This null initializer comes before the static block in the source, so it runs first and the
     * block's assignment is the value kept.
     */
    private static Logger _sysLogger = null;

    /**
     * Sentinel for a failed level read. Because it is 0, a real level of 0 is also treated as a
     * failure by the is* checks.
     */
    private static int ERR_LEVELINT = 0;

    /**
     * Runs once at class initialization. A null logger is only reported, which leaves later calls
     * to retry.
     */
    static
    {
        _sysLogger = Logger.getLogger("SYS", "MWTools");
        if (null == _sysLogger)
        {
            System.err.println("MWToolsSysLogger instance is NULL!");
        }
    }
}

/*
 * Gives static, read-only access to EPG and system configuration values, plus one direct database
 * lookup of a named parameter. Almost every getter calls CommonUtil.getDataSource() and reads one
 * property from its EPG parameter object, or from its system parameter object. Nothing is cached
 * here, so each call reflects what the data source holds at that moment. The two statistics "file
 * separate time" getters also make sure the schedule contains "00:00;" and store the result in a
 * static field. loadEPGParams does not use the data source objects: it runs a pooled SQL statement
 * over a JDBC connection from DAOUtils.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.dbengine.DAOUtils;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Has only static members; the private constructor below blocks instantiation, so callers always
 * use EPGSysParam.getX() directly.
 */
public final class EPGSysParam
{
    /**
     * Last schedule string produced by getUserLiveChannelStatFileSeparateTime; holds the "12:00"
     * default until that getter first runs, then each call overwrites it.
     */
    private static String userLiveChannelStatFileSeparateTime;
    
    /**
     * Set only by getOnlineUserStatFileSeparateTime; it stays null until that method is called
     * once.
     */
    private static String onlineUserStatFileSeparateTime;
    
    /**
     * Runs once at class load to set the live-channel schedule default, before any getter can
     * overwrite it.
     */
    static
    {
        userLiveChannelStatFileSeparateTime = "12:00";
    }
    
    private EPGSysParam()
    {
        
    }
    
    /**
     * Every plain getter below fetches the data source and its EPG parameter object afresh, so a
     * changed data source shows up on the next call with no reload step here.
     */
    public static short getFirstLanguageLocale4Sort()
    {
        return CommonUtil.getDataSource().getEpgParam().getFirstLanguageLocale4Sort();
    }
    
    public static short getSecondLanguageLocale4Sort()
    {
        return CommonUtil.getDataSource().getEpgParam().getSecondLanguageLocale4Sort();
    }
    
    public static int getPlayBillLen()
    {
        return CommonUtil.getDataSource().getEpgParam().getPlayBillLen();
    }
    
    public static int getRecSaveLen()
    {
        return CommonUtil.getDataSource().getEpgParam().getRecSaveLen();
    }
    
    public static int getBillCreateInterval()
    {
        return CommonUtil.getDataSource().getEpgParam().getBillCreateInterval();
    }
    
    public static int getBillSizeLimit()
    {
        return CommonUtil.getDataSource().getEpgParam().getBillSizeLimit();
    }
    
    public static int getDbRefreshInterval()
    {
        return CommonUtil.getDataSource().getEpgParam().getDbRefreshInterval();
    }
    
    /**
     * Returned as the raw configured String, with no trimming or format check.
     */
    public static String getInfoAddr()
    {
        return CommonUtil.getDataSource().getEpgParam().getInfoAddr();
    }
    
    public static int getMaxUserSn()
    {
        return CommonUtil.getDataSource().getEpgParam().getMaxUserSn();
    }
    
    public static int getFavouriteLimit()
    {
        return CommonUtil.getDataSource().getEpgParam().getFavouriteLimit();
    }
    
    public static int getBookmarkLimit()
    {
        return CommonUtil.getDataSource().getEpgParam().getBookmarkLimit();
    }
    
    public static int getHistoryLimit()
    {
        return CommonUtil.getDataSource().getEpgParam().getHistoryLimit();
    }
    
    /**
     * Returned as the raw int; callers decide which values mean enabled.
     */
    public static int getEpgTimerEnable()
    {
        return CommonUtil.getDataSource().getEpgParam().getEpgTimerEnable();
    }
    
    /**
     * @return String
     */
    public static String getOSDLocationX()
    {
        // The OSD values are Strings passed through unparsed, so numeric validation is left to the
        // caller.
        return CommonUtil.getDataSource().getEpgParam().getOsdLocationX();
    }
    
    /**
     * @return String
     */
    public static String getOSDLocationY()
    {
        return CommonUtil.getDataSource().getEpgParam().getOsdLocationY();
    }
    
    /**
     * @return String
     */
    public static String getOSDSizeLength()
    {
        return CommonUtil.getDataSource().getEpgParam().getOsdSizeLength();
    }
    
    /**
     * @return String
     */
    public static String getOSDSizeWidth()
    {
        return CommonUtil.getDataSource().getEpgParam().getOsdSizeWidth();
    }
    
    /**
     * @return String
     */
    public static String getOSDDelay()
    {
        return CommonUtil.getDataSource().getEpgParam().getOsdDelay();
    }
    
    public static int getLockLimit()
    {
        return CommonUtil.getDataSource().getEpgParam().getLockLimit();
    }
    
    public static int getAuthType()
    {
        return CommonUtil.getDataSource().getEpgParam().getAuthType();
    }
    
    public static int getCancelPPVLimitTime()
    {
        // Plain int pass-through with no range or unit conversion applied here.
        return CommonUtil.getDataSource().getEpgParam().getCancelPPVLimitTime();
    }
    
    /**
     * 新片编排计算时间
     * @return int
     */
    public static int getNewFilmDays()
    {
        return CommonUtil.getDataSource().getEpgParam().getNewFilmDays();
    }
    
    /**
     * 减片编排计算时间
     * @return int
     */
    public static int getAbateFilmDays()
    {
        return CommonUtil.getDataSource().getEpgParam().getAbateFilmDays();
    }
    
    /**
     * 新片编排数量
     * @return int
     */
    public static int getNewfilmNum()
    {
        return CommonUtil.getDataSource().getEpgParam().getNewFilmNum();
    }
    
    /**
     * 减片编排数量
     * @return int
     */
    public static int getAbateFilmNum()
    {
        return CommonUtil.getDataSource().getEpgParam().getAbateFilmNum();
    }
    
    /**
     * 推荐电影编排数量
     * @return int
     */
    public static int getRecommendFilmNum()
    {
        return CommonUtil.getDataSource().getEpgParam().getRecommendFilmNum();
    }
    
    /**
     * 今日必看电影编排数量
     * @return int
     */
    public static int getTodayFilmNum()
    {
        return CommonUtil.getDataSource().getEpgParam().getTodayFilmNum();
    }
    
    public static int getVodWeeklyLimit()
    {
        return CommonUtil.getDataSource().getEpgParam().getVodWeeklyLimit();
    }
    
    /**
     * <加密秘钥类型>
     *     该接口只用于获取秘钥加密方式,不用于秘钥的加解密
     * @return String
     */
    public static String getEncryptionType()
    {
        // Unlike its neighbours, this reads the system parameter object, not the EPG parameter
        // object.
        return CommonUtil.getDataSource().getSystemParam().getEncryptionType();
    }
    
    public static int getReAuthDelay()
    {
        return CommonUtil.getDataSource().getEpgParam().getReAuthDelay();
    }
    
    public static String getAddUserSoapPath()
    {
        return CommonUtil.getDataSource().getEpgParam().getAddUserSoapPath();
    }
    
    public static int getSubscribePPVLimitTime()
    {
        return CommonUtil.getDataSource().getEpgParam().getSubscribePPVLimitTime();
    }
    
    public static int getLayoutContentNum()
    {
        return CommonUtil.getDataSource().getEpgParam().getLayoutContentNum();
    }
    
    /**
     * 获取是否打开在线用户统计
     * 0:不打开
     * 1:打开
     * @return
     */
    public static String getOnlineUserStatEnable()
    {
        // String.valueOf turns the configured value into text, so a 1 comes back as "1" for
        // callers that compare against strings.
        return String.valueOf(CommonUtil.getDataSource().getEpgParam().getOnlineUserStatEnable());
    }
    
    /**
     * 获取创建在线用户信息的分表时间
     * @return
     */
    public static String getOnlineUserStatFileSeparateTime()
    {
        String separateTime =
            CommonUtil.getDataSource().getEpgParam().getOnlineUserStatFileSeparateTime();
        // The configured value must be non-null, because indexOf is called on it directly. The
        // check looks for "00:00;" anywhere, not just at the start: "06:00;18:00" becomes
        // "00:00;06:00;18:00", while "06:00;00:00;" is left unchanged.
        if (separateTime.indexOf("00:00;") == -1)
        {
            separateTime = "00:00;" + separateTime;
        }
        // Each call replaces the shared static copy with the normalized value before returning it.
        onlineUserStatFileSeparateTime = separateTime;
        return separateTime;
    }
    
    /**
     * <获取在线用户统计时间>
     * @return String
     */
    public static String getOnlineUserStatTime()
    {
        return CommonUtil.getDataSource().getEpgParam().getOnlineUserStatTime();
    }
    
    /**
     * <获取是否打开用户收视统计>
     * @return String
     */
    public static String getUserLiveChannelStatEnable()
    {
        return CommonUtil.getDataSource().getEpgParam().getUserLiveChannelStatEnable();
    }
    
    /**
     * 获取用户收视统计的分表时间
     * @return
     */
    public static String getUserLiveChannelStatFileSeparateTime()
    {
        String separateTime =
            CommonUtil.getDataSource().getEpgParam().getUserLiveChannelStatFileSeparateTime();
        // Same rule as the online-user variant. A configured "12:00" has no "00:00;", so the
        // result is "00:00;12:00". This also replaces the "12:00" static default.
        if (separateTime.indexOf("00:00;") == -1)
        {
            separateTime = "00:00;" + separateTime;
        }
        userLiveChannelStatFileSeparateTime = separateTime;
        return separateTime;
    }
    
    /**
     * <从epgParam取参数>
     * @param name
     * @return String
     */
    public static String loadEPGParams(String name)
    {
        // Stays null if no row matches or if any step below throws, so callers cannot tell
        // "missing" apart from "failed".
        String result = null;
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func: loadEPGParams");
        }
        // The SQL text is looked up in the pool by key. The parameter name is bound as a value,
        // not concatenated into the SQL.
        String sql = EPGSQLPool.getInstance().getSQL("EPGParam.loadParams");
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("EPGParam.refresh SQL: " + sql);
        }
        ResultSet rs = null;
        Connection con = null;
        PreparedStatement stms = null;
        try
        {
            con = DAOUtils.getDBConnection();
            stms = con.prepareStatement(sql);
            // The pooled SQL must have exactly one placeholder, and it must be the parameter name.
            stms.setString(1, name);
            rs = stms.executeQuery();
            
            // Only the first row is read. The value is taken from column index 2, so this depends
            // on the select-list order in the pooled SQL.
            if (rs.next())
            {
                result = rs.getString(2);
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("parmValue : " + result);
                }
            }
            
        }
        catch (Exception ex)
        {
            // The exception is logged without its details and not rethrown, so the method returns
            // null.
            EPGSysLogger.error("SQL Excecute  Failed! ");
        }
        finally
        {
            // Resources are released in reverse order of acquisition: result set, then statement,
            // then connection. Any that were never created are skipped.
            try
            {
                if (rs != null)
                {
                    DAOUtils.closeResultSet(rs);
                }
                if (stms != null)
                {
                    DAOUtils.closeCommonStatement(stms);
                }
                if (con != null)
                {
                    DAOUtils.closeConnection(con);
                }
            }
            catch (Exception ex)
            {
                // A failure while closing is only logged. If an earlier close throws, the later
                // closes in this block are skipped.
                EPGSysLogger.error(" Close DB Resource Failed! ");
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func: loadParam");
        }
        return result;
    }
    
    /**
     * The weather start and end times are returned as the configured Strings, with no parsing or
     * ordering check between them.
     */
    public static String getCheckWeatherEndTime()
    {
        return CommonUtil.getDataSource().getEpgParam().getCheckWeatherEndTime();
    }
    
    public static String getCheckWeatherStartTime()
    {
        return CommonUtil.getDataSource().getEpgParam().getCheckWeatherStartTime();
    }
    
    public static int getOnlineStatTime()
    {
        // Plain int pass-through, read separately from the String-valued online user stat time
        // above.
        return CommonUtil.getDataSource().getEpgParam().getOnlineStatTime();
    }
    
    public static String getSuperVodHot()
    {
        return CommonUtil.getDataSource().getEpgParam().getSuperVodHot();
    }
    
    /**
     * Integer limits such as this one are returned as configured. Enforcing them is left to
     * callers.
     */
    public static int getAssociateLimit()
    {
        return CommonUtil.getDataSource().getEpgParam().getAssociateLimit();
    }
    
    public static int getMultiBookmarkLimit()
    {
        return CommonUtil.getDataSource().getEpgParam().getMultiBookmarkLimit();
    }
    
    /**
     * 查询周期性鉴权免流量的检测周期
     * @return
     */
    public static String getCheckCycleForRefuse()
    {
        // String.valueOf gives callers this cycle as text, in the same way as the online
        // statistics switch.
        return String.valueOf(CommonUtil.getDataSource().getEpgParam().getCheckCycleForRefuse());
    }
}

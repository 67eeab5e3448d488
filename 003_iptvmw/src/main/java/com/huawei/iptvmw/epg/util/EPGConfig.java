/*
 * Loads the key=value lines of iptvmw.cfg, found under the appserver.home config folder, into a
 * map with lower-cased keys, then turns selected entries into typed settings with defaults and
 * range checks. The constructor sets starting values and calls init, which fills the map, then
 * calls initParameter to derive the typed fields and initEpgHttpsPort to add the port read from
 * server.xml. getConfig looks keys up case-insensitively and returns "" when a key is missing.
 * Some getters apply their range checks when read rather than when loaded.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.uoa.config.EpgConfig;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.EncryptUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 *
 * 配置文件管理
 */
public final class EPGConfig
{
    /**
     * Length argument passed to EncryptUtil.md5Coding when building user tokens.
     */
    private static final int N32 = 32;
    /**
     * Holder idiom: the single instance is built, and the file read, only when getInstance first
     * touches this class. An IllegalStateException from getFilePath escapes that first
     * initialization.
     */
    static class SingletonHolder
    {
        static EPGConfig config = new EPGConfig();
    }

    //用于存放所有的配置文件中的键值对
    private Map configMap = new HashMap();

    //配置文件的路径
    private String filePath;

    /**
     * After initParameter this is always 1 or 2.
     */
    private int authStyle;

    private int ipqamTimeOut;

    private int ipqamFactor;

    private int reportSleepTime;

    private int maxShiftWindow;

    private int pauseLength;

    private boolean dtvEnable;

    private boolean isStartPlayBillTimerShaft;

    /**
     * Serves as the default, the upper bound and the "enabled" value for PlayBillTimerShaft.
     */
    private static final int DEFAULT_PLAYBILLTIMERSHAFT = 1;

    private int hmsTimeoutInterval;

    private int free24SleepTime;    // 24小时免费内容发送时间间隔的最大值

    /**
     * Held in milliseconds once setMatrixImageKeepTime has run.
     */
    private long matrixImageKeepTime; // 虚拟频道图片保留时间

    private String matrixImageDeleteTime; // 虚拟频道图片删除时间

    private int likeSearch;

    private int specificationType;

    /**
     * 加载配置文件
     */
    private EPGConfig()
    {
        // Resolved first because init needs it; throws if appserver.home is unset.
        filePath = getFilePath("iptvmw.cfg");
        // These starting values are mostly replaced by initParameter. getINTConfig(key) yields 0
        // for a missing key, so a missing IPQAM_TIMEOUT leaves 0 here, and getIpqamTimeOut then
        // reports 180.
        authStyle = 1;
        ipqamTimeOut = 180;
        free24SleepTime = 240;
        ipqamFactor = 2;
        reportSleepTime = 2;
        maxShiftWindow = 120;
        pauseLength = 1800;
        dtvEnable = false;
        isStartPlayBillTimerShaft = true;
        hmsTimeoutInterval = 50;
        matrixImageKeepTime = 0;
        matrixImageDeleteTime = null;
        likeSearch = 0;
        specificationType = 0;
        init();
    }

    /**
     * Can be called again: it re-reads the file into the same map without clearing it, so a key
     * deleted from the file keeps its old value. It then derives every setting again.
     */
    public void init()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func : init.");
        }

        BufferedReader reader = null;
        String line = null;
        int splitPos = 0;

        try
        {
            // A missing file raises FileNotFoundException, which is an IOException, so it is only
            // logged; the map stays as it was and settings fall back to defaults or 0.
            reader = new BufferedReader(new FileReader(filePath));

            while ((line = reader.readLine()) != null)
            {
                line = line.trim();

                if (line.length() == 0)
                    continue;
                // Lines starting with '#' are comments and lines starting with '[' are section
                // headers. Sections do not group keys, so a key repeated in a later section
                // overwrites the earlier one.
                if (line.charAt(0) == '#')
                    continue;
                if (line.charAt(0) == '[')
                    continue;

                // Splits at the first '=' only, so "a=b=c" gives key "a" and value "b=c". Keys are
                // lower-cased with the default locale, the same way getConfig lowers its argument.
                splitPos = line.indexOf('=');

                if (splitPos == -1)
                    continue;

                configMap.put(line.substring(0, splitPos).toLowerCase(
                        Locale.getDefault()).trim(), line.substring(
                        splitPos + 1, line.length()).trim());
            }

        }
        catch (IOException e)
        {
            if (EPGSysLogger.isFatal())
            {
                EPGSysLogger.fatal("Failed to Read epg.config! Exception : "
                        + e.toString());
            }
        } finally
        {
            try
            {
                if (reader != null)
                {
                    reader.close();
                }
            }
            catch (IOException e1)
            {
                if (EPGSysLogger.isFatal())
                {
                    EPGSysLogger.fatal("Failed to Read epg.config! Exception : "
                            + e1.toString());
                }
            }
        }
        
        // Must run after the map is filled. The HTTPS port is added last, so it replaces any
        // epg_https_port line in the file.
        initParameter();
        initEpgHttpsPort();

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func : init.");
        }
    }

    /**
     * 初始化参数
     */
    private void initParameter()
    {
        String strTemp = getConfig("AUTH_STYLE");
        try
        {
            // A missing AUTH_STYLE gives "", which throws NumberFormatException and selects 1; any
            // other number, such as 3, also becomes 1.
            int tmp = Integer.parseInt(strTemp);
            switch (tmp)
            {
            case 1:
            case 2:
                authStyle = tmp;
                break;
            default:
                authStyle = 1;
                break;
            }
        }
        catch (Exception ex)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Illegal AuthStyle: " + strTemp);
            }
            authStyle = 1;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("AuthStyle is: " + authStyle);
        }

        // Missing or non-numeric keys read as 0 here; getFree24SleepTime, getReportSleepTime,
        // getIpqamTimeOut and getIpqamFactor correct out-of-range values later.
        free24SleepTime = getINTConfig("24FreeSleepTime");

        reportSleepTime = getINTConfig("ReportSleepTime");
        ipqamTimeOut = getINTConfig("IPQAM_TIMEOUT");
        ipqamFactor = getINTConfig("IPQAM_FACTOR");
        likeSearch = getINTConfig("isAllLikeSearch");
        hmsTimeoutInterval = getHMSTimeOutIntervalValue();

        maxShiftWindow = getINTConfig("MaxShiftWindow");
        // Only negative values are reset, so a missing MaxShiftWindow (read as 0) stays 0.
        if (maxShiftWindow < 0)
        {
            maxShiftWindow = 120;
        }

        // 配置单位为分钟，转换成秒
        pauseLength = getINTConfig("pauseLength") * 60;
        // Keeps the value between 30 minutes and 24 hours. A setting of 45 gives 2700 and is kept;
        // a missing key gives 0, and 2000 gives 120000, both of which become 1800.
        if (pauseLength < 1800
                || pauseLength > 86400)
        {
            pauseLength = 1800;
        }

        // Only an exact value of 1 turns this on.
        dtvEnable = (getINTConfig("DTVEnable") == 1);

        // A missing or non-numeric value reads as 1, and anything above 1 or below 0 is forced to
        // 1, so only an explicit 0 turns the timer shaft off.
        int playBillTimerShaft = getINTConfig("PlayBillTimerShaft", DEFAULT_PLAYBILLTIMERSHAFT, false);
        if (playBillTimerShaft > DEFAULT_PLAYBILLTIMERSHAFT || playBillTimerShaft < 0)
        {
            playBillTimerShaft = DEFAULT_PLAYBILLTIMERSHAFT;
        }
        isStartPlayBillTimerShaft = (playBillTimerShaft == DEFAULT_PLAYBILLTIMERSHAFT);

        specificationType = getINTConfig("SpecificationType");
        setMatrixImageKeepTime();
        setMatrixImageDeleteTime();

    }

    /**
     * 设置虚拟频道图片保存时间,转换成ms为单位
     */
    private void setMatrixImageKeepTime()
    {
        int time = getINTConfig("matrixImageKeepTime");
        // Missing, zero or negative settings mean 1440 minutes, which becomes 86,400,000 ms. The
        // long literal 60000L makes the multiplication use long arithmetic, so large minute counts
        // do not overflow int.
        if (time <= 0)
        {
            time = 1440;
        }
        matrixImageKeepTime = time * 60000L;

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "matrixImageKeepTime = " + matrixImageKeepTime);
        }
    }

    /**
     * 设置虚拟频道图片删除时间
     */
    private void setMatrixImageDeleteTime()
    {
        // The fallback is used both when the key is absent and when its value is empty.
        matrixImageDeleteTime = getString("matrixImageDeleteTime", "0 30 23 * * ?");

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "matrixImageDeleteTime = " + matrixImageDeleteTime);
        }
    }

    /**
     * @return Returns the hmsTimeoutinterval.
     */
    public int getHMSTimeoutInterval()
    {
        return hmsTimeoutInterval;
    }

    /**
     * 按照配置更新hmstimeoutinterval的时间,检验过程判断配置合法性
     * 如果配置合法，返回配置值；如果配置不合法，则返回默认值。
     */
    private int getHMSTimeOutIntervalValue()
    {
        return getINTConfig("hmstimeoutinterval", 50, true);
    }

    /**
     * 按照配置获取参数值，进行数值合法性检验，如果数据是不合法的（ 1，配置不存在
     * 2，配置不是数字 ），则返回默认值。如果合法返回获取的配置值。
     * @param key
     * @param defaultValue 默认值
     * @param isPositive 是否校验是正数
     * @return int
     */
    private int getINTConfig(String key, int defaultValue, boolean isPositive)
    {
        // Starts from the default, so a missing or non-numeric value returns defaultValue
        // unchanged.
        int temp = defaultValue;
        String strTemp = getConfig(key);
        try
        {
            temp = Integer.parseInt(strTemp);
        }
        catch (Exception e)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1, "The " + key + "(" + strTemp
                        + ") is invalid, get default value instead.");
            }
        }

        // With isPositive, an explicit 0 or a negative number is also rejected. For example,
        // hmstimeoutinterval=-5 yields 50.
        if (isPositive && temp <= 0)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1, "The " + key + "(" + strTemp
                        + ") is invalid, get default value instead.");
            }
            temp = defaultValue;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "The " + key + " value is: " + temp);
        }

        return temp;

    }

    /**
     * 获取EPGConfig实例
     * 
     * @return EPGConfig实例
     */
    public static EPGConfig getInstance()
    {
        return SingletonHolder.config;
    }

    /**
     * 获取所有的键值对
     * 
     * @return 返回其中内容不能够被修改的Map，这样可以防止外部修改内容。
     */
    public Map getConfigMap()
    {
        // Read-only view of the live map, so it reflects later reloads and the added HTTPS port.
        return Collections.unmodifiableMap(configMap);
    }

    /**
     * 根据键值获取其对应的值
     * 
     * @param key
     * @return 返回键值对应的值，如果没有找到，则返回空字符串
     */
    public String getConfig(String key)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func : " + "getConfig; Input : key = "
                    + key);
        }
        // The key must not be null. Lower-casing makes "SpCode" and "spcode" the same entry. A
        // missing key yields "" rather than null, so callers that parse it get
        // NumberFormatException.
        String lowerKey = key.toLowerCase(Locale.getDefault());
        String retStr = "";
        if (configMap.containsKey(lowerKey))
        {
            retStr = (String) configMap.get(lowerKey);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func : " + "getConfig; Return : "
                        + retStr);
            }
            return retStr;
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func : " + "getConfig; Return : null");
            }
            return retStr;
        }
    }

    public String getString(String key, String defaultValue)
    {
        String value = getConfig(key);
        // A key written with no value ("key=") also returns the default.
        return StringUtils.isEmpty(value) ? defaultValue : value;
    }
    
    /**
     * Any parse failure returns the default, including a missing key (""). Values are already
     * trimmed by init.
     */
    public int getInt(String key, int defaultValue)
    {
        String value = getConfig(key);

        try
        {
            return Integer.parseInt(value);
        }
        catch (Exception e)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(-1, "value is invalide, use default value : " + key + " = "
                        + defaultValue);
            }
            return defaultValue;
        }
    }
    /**
     * 拼装绝对路径，如果appserver.home为空，抛出无效状态异常
     * 
     * @param fileName
     *            文件名
     * @return 文件路径
     */
    public static String getFilePath(String fileName)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func : getFilePath; Input : " + fileName);
        }
        //获取应用根目录
        String home = System.getProperty("appserver.home");

        if (home == null)
        {
            if (EPGSysLogger.isFatal())
            {
                EPGSysLogger.fatal("Application home is not exists!");
            }
            throw new IllegalStateException();
        }

        StringBuffer absolutePath = new StringBuffer(home.trim());
        absolutePath.append(System.getProperty("file.separator"));
        absolutePath.append("config");
        absolutePath.append(System.getProperty("file.separator"));
        absolutePath.append(fileName);
        String retStr = absolutePath.toString();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func : getFilePath; Return : " + retStr);
        }
        return retStr;
    }

    /**
     * 静态方法，创建用户令牌
     * 
     * @param userId 用户ID
     * @param stbIp 机顶盒IP
     * @return 加密后的用户令牌
     */
    public static String createUserToken(String userId, String stbIp)
    {
        // Joins userId, stbIp and SpCode with no delimiter before hashing. A missing SpCode adds
        // nothing, and a null argument is appended by StringBuffer as the text "null".
        String spCode = EPGConfig.getInstance().getConfig("SpCode");
        final int bufferSize = 128;
        StringBuffer original = new StringBuffer(bufferSize);
        original.append(userId);
        original.append(stbIp);
        original.append(spCode);

        return EncryptUtil.md5Coding(original.toString(), N32);
    }

    public int getAuthStyle()
    {
        return authStyle;
    }

    public int getIpqamFactor()
    {
        // Checked on every read: values below 2, including the 0 from a missing key, report as 2.
        if (ipqamFactor < 2)
        {
            return 2;
        }
        return ipqamFactor;
    }

    public int getIpqamTimeOut()
    {
        // Zero or negative, which includes a missing key, reports as 180.
        if (ipqamTimeOut <= 0)
        {
            return 180;
        }
        return ipqamTimeOut;
    }

    public int getReportSleepTime()
    {
        // Accepts only 1 to 30; anything else reports as 2.
        if (reportSleepTime <= 0 || reportSleepTime > 30)
        {
            return 2;
        }
        return reportSleepTime;
    }

    /**
     * 按照配置获取参数值，进行数值合法性检验，如果数据是不合法的（ 1，配置不存在
     * 2，配置不是数字 ），则返回0。如果合法返回获取的配置值。
     * 
     * @param key
     *            -- 参数key值
     * @return int 根据配置确定的参数值
     */
    private int getINTConfig(String key)
    {
        // Callers cannot tell a missing or non-numeric key from an explicit 0, because all three
        // return 0.
        int temp = 0;
        String strTemp = getConfig(key);
        try
        {
            temp = Integer.parseInt(strTemp);
        }
        catch (Exception e)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The " + key
                        + " is not a number, get default value instead.");
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("The " + key + " value is: " + temp);
        }

        return temp;

    }

    /**
     * @return Returns the free24SleepTime.
     */
    public int getFree24SleepTime()
    {
        // Keeps the value within 10 to 240 and stores the corrected value back into the field, so
        // the first call settles it.
        if (free24SleepTime < 10
                || free24SleepTime > 240)
        {
            free24SleepTime = 240;
        }
        return free24SleepTime;
    }

    public int getLikeSearch()
    {
        return likeSearch;
    }

    public int getMaxShiftWindow()
    {
        return maxShiftWindow;
    }
    /**
     * @param pauseLength
     *            The pauseLength to set.
     */
    public void setPauseLength(int pauseLength)
    {
        // Stored as given, in seconds, without the 1800 to 86400 check that initParameter applies.
        this.pauseLength = pauseLength;
    }

    /**
     * @return Returns the pauseLength.
     */
    public int getPauseLength()
    {
        return pauseLength;
    }

    public boolean isDtvEnable()
    {
        return dtvEnable;
    }

    /**
     * @param dtvEnable
     *            the dtvEnable to set
     */
    public void setDtvEnable(boolean dtvEnable)
    {
        this.dtvEnable = dtvEnable;
    }

    private void initEpgHttpsPort()
    {
        int httpsPort = EpgConfig.getInstance().getHttpsPortInServerXml();
        // A port of 0 is treated as not found. The key is written in lower case so that
        // getConfig("EPG_HTTPS_PORT") finds it.
        if (0 != httpsPort)
        {
            configMap.put("epg_https_port", String.valueOf(httpsPort));
        }
        else
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error(-1, "Cannot get https port from server.xml.");
            }
        }
    }

    public int getSpecificationType()
    {
        return specificationType;
    }

    public long getMatrixImageKeepTime()
    {
        return matrixImageKeepTime;
    }

    public String getMatrixImageDeleteTime()
    {
        return matrixImageDeleteTime;
    }

    /**
     * @return Returns the isStartPlayBillTimerShaft.
     */
    public boolean isStartPlayBillTimerShaft()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("PlayBillTimerShaft configed is " + isStartPlayBillTimerShaft);
        }
        return isStartPlayBillTimerShaft;
    }
    
}

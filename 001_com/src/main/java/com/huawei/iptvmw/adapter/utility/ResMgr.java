/*
 * Gives static access to localized error texts, to SQL strings from a resource bundle, and to
 * values read from the iptvmw.cfg profile file. The two bundles are loaded once in the static
 * initializer and held in static fields, and reInit can later swap the error bundle for another
 * locale. Every public method is synchronized on the class, so a reInit swap never interleaves
 * with a lookup. When a bundle has no entry for a key, lookups return the key itself.
 */
package com.huawei.iptvmw.adapter.utility;

import com.huawei.iptvmw.logger.AdpSysLogger;
import com.huawei.iptvmw.util.ProfileUtil;
import com.huawei.iptvmw.util.ResourceUtil;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResMgr {

    /** 当前语言. */
    private static Locale loc = Locale.CHINESE;

    /** 错误码前缀. */
    private static String[] strSuffix = { "0x00000000", "0x0000000", "0x000000", "0x00000", "0x0000",
        "0x000", "0x00", "0x0", "0x", };

    /** 错误文件处理. */
    private static ResourceBundle errorResourceBundle = null;

    /** SQL资源. */
    private static ResourceBundle sqlResourceBundle = null;

    static {
        // The bundles are loaded for English and the field records it, so reInit(Locale.CHINESE)
        // reloads the error messages in Chinese.
        loc = Locale.ENGLISH;
        try {
            errorResourceBundle = ResourceBundle
                    .getBundle("com.huawei.iptvmw.adapter.resource.errormessage", loc);
        } catch (Exception ex) {
            // A load failure is only logged, leaving the field null, and each getter below checks
            // for that.
            AdpSysLogger.fatal(ex.getMessage());
        }

        try {
            sqlResourceBundle = ResourceBundle.getBundle("com.huawei.iptvmw.adapter.resource.sql", loc);
        } catch (Exception ex) {
            AdpSysLogger.fatal(ex.getMessage());
        }
    }

    /**
     * getCfgValue returns this when the configured text is missing or is not an integer, so a
     * configured value of -1 cannot be told apart from a failure.
     */
    public static final int ILLEGL_VALUE = -1;

    /**
     * 获取SQL.
     * @param strKey 配置项
     * @return 字符串值
     */
    public static synchronized String getSqlString(String strKey) {
        // A null or blank key, or no loaded bundle, returns null; a key missing from the bundle
        // instead returns the key itself below.
        if ((null == strKey) || ("".equals(strKey.trim())) || (null == sqlResourceBundle)) {
            if (AdpSysLogger.isDebug()) {
                AdpSysLogger.debug("Get SQL by '" + strKey + "' is null.");
            }
            return null;
        }

        String strTemp = null;
        try {
            strTemp = sqlResourceBundle.getString(strKey);
        } catch (MissingResourceException ex) {
            strTemp = strKey;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Get SQL by '" + strKey + "' is {" + strTemp + "}.");
        }

        return strTemp;
    }

    /**
     * 根据错误信息的映射码，返回对应错误描述.
     * @param errCode 错误码
     * @param strField 字段
     * @return 错误描述
     */
    public static synchronized String getErrorMessage(int errCode, String strField) {
        // toHexString gives lowercase unsigned digits without leading zeros, so bundle keys must
        // be lowercase. Example: 0x1A2 gives "1a2", length 3, prefix "0x00000", key "0x000001a2";
        // -1 gives "ffffffff", length 8, prefix "0x", key "0xffffffff".
        String strKey = Integer.toHexString(errCode);

        int iTemp = strKey.length();
        // An int's hex string is at most eight characters, so this clamp only guards the array
        // bound.
        if (iTemp >= strSuffix.length) {
            iTemp = strSuffix.length - 1;
        }
        strKey = strSuffix[iTemp] + strKey;

        if (null == errorResourceBundle) {
            // Without a bundle the padded key is returned and strField is not appended, unlike the
            // missing-entry path below.
            return strKey;
        }

        String strTemp = null;
        try {
            strTemp = errorResourceBundle.getString(strKey);
        } catch (MissingResourceException ex) {
            strTemp = strKey;
        }

        if (null != strField) {
            strTemp += " [" + strField + "]";
        }

        return strTemp;
    }

    /**
     * 取int值.
     * @param strSegment 分段
     * @param strKey 关键字
     * @return 取到的int值
     */
    public static synchronized int getCfgValue(String strSegment, String strKey) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[ResMgr.getCfgValue].");
        }

        String strTemp = ResMgr.getCfgString(strSegment, strKey);
        int value = 0;
        try {
            // parseInt throws on null as well as on non-numeric text, so a missing key and a
            // malformed value both end up as ILLEGL_VALUE.
            value = Integer.parseInt(strTemp);
        } catch (Exception e) {
            AdpSysLogger.warn("Failed to get value: [" + strSegment + ", " + strKey + "]");

            value = ResMgr.ILLEGL_VALUE;
        }

        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Return NodeValue:: " + value);
        }

        return value;
    }

    /**
     * 取String值.
     * @param strSegment 分段
     * @param strKey 关键字
     * @return 取到的String值
     */
    public static synchronized String getCfgString(String strSegment, String strKey) {
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter Func:[ResMgr.getCfgString].");
        }
        String strValue = null;
        ProfileUtil pf = null;
        try {
            // The path is rebuilt and the whole file reloaded on every call, so changes to the
            // file are seen at once but each lookup costs a full read. If appserver.home is unset,
            // StringBuffer appends the text "null" in its place.
            String filesep = System.getProperty("file.separator");
            StringBuffer cfgfilebuf = new StringBuffer();
            cfgfilebuf.append(System.getProperty("appserver.home"));
            cfgfilebuf.append(filesep);
            cfgfilebuf.append("config");
            cfgfilebuf.append(filesep);
            cfgfilebuf.append("iptvmw.cfg");
            pf = new ProfileUtil(cfgfilebuf.toString());
            pf.loadAllFields();

            strValue = pf.getFieldValue(strSegment, strKey);
        } catch (Exception ex) {
            // Any failure is printed and the method returns null.
            ex.printStackTrace();
        } finally {
            if (pf != null) {
                // destroy runs in finally, so the profile is released even when loading or the
                // lookup throws.
                pf.destroy();
            }
        }
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Return CfgValue:: " + strValue);
        }
        return strValue;
    }

    /**
     * 根据错误信息的映射码，返回对应错误描述.
     * @param errCode 错误信息的映射码
     * @return 错误描述
     */
    public static synchronized String getErrorMessage(int errCode) {
        return ResMgr.getErrorMessage(errCode, null);
    }

    /**
     * 重新初始化.
     * @param setLoc 语言
     */
    public static synchronized void reInit(Locale setLoc) {
        // A null locale or the current one returns at once without reloading.
        if ((null == setLoc) || (loc.equals(setLoc))) {
            return;
        }

        try {
            // loc changes before the lookup, so if getBundle throws, loc already names the new
            // locale while the previous error bundle stays in use. Only the error bundle is
            // reloaded here, never the SQL bundle.
            loc = setLoc;
            errorResourceBundle = ResourceBundle.getBundle(
                    "com.huawei.iptvmw.adapter.resource.errormessage", loc);
        } catch (Exception ex) {
            ResourceUtil.printStack(ex);

            AdpSysLogger.fatal(ex.getMessage());

        }
    }
}

/*
 * Turns numeric error codes into messages from the English errormessage resource bundle, loaded
 * once at class initialisation. Each code becomes a lowercase eight-digit hex key with a 0x
 * prefix. If the bundle failed to load or lacks that key, the key itself is returned. An optional
 * field name is appended in brackets.
 */
package com.huawei.iptvmw.mwtools.util;

import com.huawei.iptvmw.logger.MWToolsSysLogger;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceMessageTurn {

    // 错误码前补0的前缀数组，按十六进制位数取用
    private static String[] strSuffix = {"0x00000000", "0x0000000", "0x000000",
            "0x00000", "0x0000", "0x000", "0x00", "0x0", "0x"};

    // 资源文件绑定
    private static ResourceBundle errorResourceBundle = null;

    // 初始化资源文件
    static {
        Locale loc = Locale.ENGLISH;
        try {
            errorResourceBundle = ResourceBundle.getBundle(
                    "com.huawei.iptvmw.mwtools.resource.errormessage", loc);
        } catch (Exception ex) {
            MWToolsSysLogger.fatal(-1, ex.getMessage());
        }

    }

    private ResourceMessageTurn() { }

    public static synchronized String getErrorMessage(int errCode, String field) {
        // 根据错误码得到错误信息
        String strKey = Integer.toHexString(errCode);
        // Example: 0x1A2B gives "1a2b", length 4, so strSuffix[4] yields "0x00001a2b". A negative
        // code such as -1 gives "ffffffff", length 8, which takes the bare "0x".
        int iTemp = strKey.length();
        iTemp = (iTemp >= strSuffix.length ? strSuffix.length - 1 : iTemp);
        strKey = strSuffix[iTemp] + strKey;
        // When the bundle failed to load, the field name is not appended.
        if (null == errorResourceBundle)
            return strKey;
        String strTemp = null;
        try {
            strTemp = errorResourceBundle.getString(strKey);
        } catch (MissingResourceException ex) {
            strTemp = strKey;
        }
        // With field "name", a found message becomes "message [name]".
        if (null != field)
            strTemp = strTemp + " [" + field + "]";
        return strTemp;
    }
    
    public static synchronized String getErrorMessage(int errCode) {
        return getErrorMessage(errCode, null);
    }


}

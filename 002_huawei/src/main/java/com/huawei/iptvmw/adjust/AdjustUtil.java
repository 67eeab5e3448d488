/*
 * Offers static helpers for adjust file handling: mapping an operation code to a name, building
 * the backup directory path under the application home, reading the backup retention days from the
 * sysparm table, and extracting the first regular-expression match from a string.
 */
package com.huawei.iptvmw.adjust;

import com.huawei.iptvmw.dbengine.SqlHelper;
import com.huawei.iptvmw.logger.AppLogger;
import com.huawei.iptvmw.util.IPTVConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 调台文件Util类
 */
public class AdjustUtil {

    /**
     * Maps 0 to MOD, 1 to ADD, 2 to DEL and 3 to RESH. Any other code, such as 5 or -1, also
     * yields MOD.
     */
    public static String getOper(int oper) {
        switch (oper) {
            case 0:
                return "MOD";
            case 1:
                return "ADD";
            case 2:
                return "DEL";
            case 3:
                return "RESH";
            default:
                return "MOD";
        }
    }

    /**
     * 获取localTempDir 文件备份路径
     */
    public static String getContentDataLogBakDir() {

        // 文件备份路径
        StringBuffer localTempDir = new StringBuffer();
        localTempDir.append(IPTVConstants.APPHOME_PATH).append(IPTVConstants.FILE_SEPARATOR)
                .append("adjustuserlog_bak");
        return localTempDir.toString();
    }

    /**
     * 获取备份文件保留天数
     */
    public static int getFileKeepDay() {
        // 30 days is returned when the query throws or finds no row. Otherwise only the first
        // row's parmvalue is parsed.
        int ret = 30;
        String sqlStr = "select t.parmvalue from sysparm t where t.parmname = 'adjustFileKeepDay'";
        ArrayList result = null;
        try {
            result = SqlHelper.executeQuery(sqlStr);
        } catch (Exception e) {
            AppLogger.error(-1, "Catch Exception while getFileKeepDay,Message:" + e.toString());
            return ret;
        }
        if ((null != result) && (!result.isEmpty())) {

            HashMap h = (HashMap) result.get(0);
            String keepDay = String.valueOf(h.get("parmvalue"));
            ret = Integer.parseInt(keepDay);
        }
        return ret;
    }

    /**
     * 通过正则表达式提取字符串
     *
     * @param str
     *            String
     * @param regEx
     *            String
     * @return String
     */
    public static String match(String str, String regEx) {

        // 编译正则表达式
        Pattern pattern = Pattern.compile(regEx);
        // find looks for the first match anywhere in str rather than matching the whole string,
        // and group returns that whole match; null means no match. With the eight-digit pattern
        // used for backup names, a name holding ten digits in a row yields its first eight.
        Matcher matcher = pattern.matcher(str);
        // 查找字符串中是否有匹配正则表达式的字符/字符串
        if (matcher.find()) {
            return matcher.group();
        }

        return null;
    }

}

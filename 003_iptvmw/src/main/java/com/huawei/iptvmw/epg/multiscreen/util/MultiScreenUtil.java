/*
 * Helpers for multi-screen error handling: one hands the connection-timeout test to ItvUtil, the
 * other reads the retry count from EPGControlParam.
 */
package com.huawei.iptvmw.epg.multiscreen.util;

import com.huawei.iptvmw.epg.itv.util.ItvUtil;
import com.huawei.iptvmw.epg.util.EPGControlParam;

public class MultiScreenUtil {

    /**
     * 判断异常是否为连接超时
     * 
     * @param e e
     * @return true:连接超时，false:其他异常
     */
    public static boolean isConnectException(Exception e) {
        return ItvUtil.isConnectException(e);
    }
    
    /**
     * 判断内网重试业务是否发生内网连接异常
     * 
     * @return true发生, false未发生
     */
    public static boolean isMultiInConnectError() {
        boolean result = false;
        
        // True only when the multi-screen retry count is 1 or 2; zero, negative counts, or 3 and
        // above give false.
        if (EPGControlParam.getMultiTryCount() > 0 && EPGControlParam.getMultiTryCount() < 3) {
            result = true;
        }        
        return result;
    }
}

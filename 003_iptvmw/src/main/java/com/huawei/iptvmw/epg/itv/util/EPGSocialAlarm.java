/*
 * Supplies the default social-alarm hook as one shared instance; it raises one fixed fault alarm
 * through the device UOA proxy and passes the proxy's result code back.
 */
package com.huawei.iptvmw.epg.itv.util;

import com.huawei.iptvmw.adapter.social.SocialAlarmInterface;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;

/**
 * EPGSocialAlarm 说明：SocialAlarmInterface接口的默认实现。
 */
public class EPGSocialAlarm implements SocialAlarmInterface
{
    /**
     * 单例模式
     */
    private static EPGSocialAlarm instance = new EPGSocialAlarm();

    /**
     * 默认构造函数
     */
    private EPGSocialAlarm()
    {

    }

    /**
     * 返回单例
     * 
     * @return EPGSocialAlarm 单例
     */
    public static EPGSocialAlarm getInstance()
    {
        return instance;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.iptvmw.adapter.social.SocialAlarmInterface#faultAlarm()
     */
    public int faultAlarm()
    {
        int uoaResult = EPGUOAProxy.getDevUoaProxy().faultAlarm(602010214L);
        // A non-zero code is logged at error level when that level is enabled, and is still
        // returned unchanged.
        if (0 != uoaResult)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Send SocialTV alarm to UOA failed,Result is:" + uoaResult);
            }
        }
        return uoaResult;
    }

}

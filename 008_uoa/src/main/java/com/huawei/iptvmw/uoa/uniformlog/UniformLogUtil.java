/*
 * Stateless singleton that forwards unified log records and log-level queries to IPTVAAP.
 * writeUserLog reads each UniformLog getter in turn and passes them to WriteUoaLog. Any Throwable
 * from that call is only logged as an error, so the caller never sees a failure.
 */
package com.huawei.iptvmw.uoa.uniformlog;

import com.huawei.iptv.aap.IPTVAAP;
import com.huawei.iptvmw.logger.UOASysLogger;
import com.huawei.iptvmw.uoa.util.UOAConfig;

/**
 * 统一日志工具 。
 */
public class UniformLogUtil
{
    /**
     * 类单例
     */
    private static UniformLogUtil instance = new UniformLogUtil();

    public static UniformLogUtil getInstance()
    {
        return instance;
    }

    /**
     * 
     * 写入统一日志
     * 
     * @param deviceType
     * @param uniformLog
     */
    public void writeUserLog(int deviceType,
            UniformLog uniformLog )
    {

        // In debug mode, toString runs getAdditionalInfo once before the write call runs it again,
        // so an STB record's deviceIp is already rewritten by then.
        if (UOASysLogger.isDebug())
        {
            UOASysLogger.debug(" enter UniformLogUtil's WriteUserLog method... ");

            UOASysLogger.debug(" The uniformlog MSG is : "
                    + uniformLog.toString());

            UOASysLogger.debug("deviceType = " + deviceType);
        }

        try
        {
            // jni调用
            IPTVAAP.WriteUoaLog(deviceType,
                    uniformLog.getLogType(),
                    uniformLog.getLogLevel(),
                    uniformLog.getLogTag(),
                    uniformLog.getUserName(),
                    uniformLog.getStaticInfoID(),
                    uniformLog.getFileName(),
                    uniformLog.getLogLine(),
                    uniformLog.getAdditionalInfo());
        }
        catch (Throwable ex)
        {
            UOASysLogger.error("Cann't connect uniformlog server.",
                    ex.getMessage());

        }

        if (UOASysLogger.isDebug())
        {
            UOASysLogger.debug(" exit UniformLogUtil's WriteUserLog method... ");
        }
    }

    /**
     * 获取uniform log level .
     * 
     * @return uniform log level .
     */
    public int getLogLevel()
    {
        // Returns -1 when UOAConfig reports UOA as unsupported or when the IPTVAAP call throws;
        // otherwise it returns the level IPTVAAP reports.
        int level = -1;

        if (UOAConfig.getInstance().isUOASupported())
        {
            try
            {
                // jni调用
                level = IPTVAAP.getLogLevel();
            }
            catch (Throwable e)
            {
                UOASysLogger.error("getLogLevel jni exception", e.getMessage());
            }

        }

        if (UOASysLogger.isDebug())
        {
            UOASysLogger.debug("IPTVAAP.getLogLevel() = " + level);
        }

        return level;

    }

}

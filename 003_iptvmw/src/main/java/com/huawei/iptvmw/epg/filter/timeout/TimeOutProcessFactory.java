/*
 * Chooses the timeout handler for a version number. 1 gives OldTimeOutProcess, 2 gives
 * SHTimeOutProcess and every other value gives CTCTimeOutProcess, so create never returns null.
 * Each choice is logged at debug level.
 */
package com.huawei.iptvmw.epg.filter.timeout;

import com.huawei.iptvmw.epg.filter.timeout.process.CTCTimeOutProcess;
import com.huawei.iptvmw.epg.filter.timeout.process.OldTimeOutProcess;
import com.huawei.iptvmw.epg.filter.timeout.process.SHTimeOutProcess;
import com.huawei.iptvmw.logger.EPGSysLogger;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class TimeOutProcessFactory
{
    /**
     * Same values as the OLD_VERSION and SH_VERSION constants in IncludeUrlFilter, whose
     * getVersionType supplies versionType.
     */
    private static final int OLD_VERSION = 1;
    
    private static final int SH_VERSION = 2;
    
    /**
     * 根据版本生成超时业务处理对象
     * @param versionType
     * @param request
     * @param response
     * @param chain
     * @return TimeOutProcess
     */
    public static TimeOutProcess create(int versionType, HttpServletRequest request, HttpServletResponse response,
            FilterChain chain)
    {
        TimeOutProcess process = null;

        if (OLD_VERSION == versionType)
        {
            log("OLD_VERSION");
            process = new OldTimeOutProcess(request, response, chain);
        }
        else if (SH_VERSION == versionType)
        {
            log("SH_VERSION");
            process = new SHTimeOutProcess(request, response, chain);
        }
        else
        {
            // Reached by any value other than 1 or 2, for example 0 or 3 from a stored
            // VERSIONTYPE.
            log("CTC_VERSION");
            process = new CTCTimeOutProcess(request, response, chain);
        }

        return process;
    }
    
    private static void log(String msg)
    {
        // The isDebug check avoids building the message string when debug logging is off.
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("----------------------TimeOutProcess----------------------:" + msg);
        }
    }
}

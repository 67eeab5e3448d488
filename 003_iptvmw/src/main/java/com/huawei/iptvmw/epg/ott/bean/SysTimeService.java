/*
 * Returns the server's current time as whole seconds since the Unix epoch, wrapped in a
 * SysTimeInfo under "data" with success code N000000. It needs no request parameters:
 * buildQueryMap returns null and excute ignores whatever map it receives.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.info.SysTimeInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

/**
 * One OTT endpoint; the caller uses buildQueryMap and excute from OttMutualExcute.
 */
public class SysTimeService implements OttMutualExcute
{

    @Override
    public JSONObject excute(HashMap queryMap)
    {
        JSONObject jsonObj = new JSONObject();
        // The JSONObject created just above is replaced by getSysTime's result.
        jsonObj = getSysTime();

        return jsonObj;
    }

    private JSONObject getSysTime()
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter func: SysTimeService.getSysTime");
            EPGSysLogger.debug(sb.toString());
        }

        // Integer division truncates milliseconds, so 12345 ms becomes "12".
        String nowTime = String.valueOf(System.currentTimeMillis() / 1000);
        SysTimeInfo sysTimeInfo = new SysTimeInfo();
        sysTimeInfo.setSysTime(nowTime);

        JSONObject jsonObj = new JSONObject();
        jsonObj.put("data", sysTimeInfo);
        jsonObj.put("code", "N000000");

        return jsonObj;
    }

    /**
     * Returns null because excute never reads the query map.
     */
    @Override
    public HashMap buildQueryMap(HttpServletRequest request)
    {
        return null;
    }

}

/*
 * Echoes a register key back. buildQueryMap takes the key from the fourth path segment, excute
 * reads it from the map, and doBuildJSON wraps it in an OTTDevCheckInfo with code N000000. When
 * the key is empty, doBuildJSON returns code E000005 with empty data instead.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.info.OTTDevCheckInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class DevCheckService implements OttMutualExcute
{
    
    @SuppressWarnings("rawtypes")
    @Override
    public Object excute(HashMap queryParm)
    {
        String apiKey = "";
        // With an empty or null map the key stays "", which leads to the E000005 reply.
        if (MapUtils.isNotEmpty(queryParm))
        {
            apiKey = String.valueOf(queryParm.get("registerKey"));
        }
        JSONObject resultJSON = new JSONObject();
        resultJSON = doBuildJSON(apiKey);

        return resultJSON;
    }
    
    private JSONObject doBuildJSON(String apiKey) 
    {
        JSONObject devCheckJson = new JSONObject();
        
        if (StringUtils.isEmpty(apiKey))
        {
            devCheckJson.put("data", "");
            devCheckJson.put("code", "E000005");
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[DevCheckService] Exit doBuildJSON;")
                  .append("registerKey is null!");
                EPGSysLogger.debug(sb.toString());
            }
            return devCheckJson;
        }
        
        OTTDevCheckInfo devCheckInfo = new OTTDevCheckInfo();
        devCheckInfo.setApiKey(apiKey);
        devCheckJson.put("data", devCheckInfo);
        devCheckJson.put("code", "N000000");
        
        return devCheckJson;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public HashMap buildQueryMap(HttpServletRequest request)
    {
        HashMap queryMap = new HashMap();
        
        String url = request.getRequestURI();
        String[] urlList = url.split("/");
        // Index 4 is used because splitting at the leading "/" yields an empty first element;
        // "/a/b/c/K" gives "K".
        String registerKey = urlList[4];
        
        queryMap.put("registerKey", registerKey);
        return queryMap;
    }
}

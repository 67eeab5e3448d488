/*
 * Cancels a user's subscription order on POST and returns a JSON object with the backend's return
 * code and message. Other methods, failed validation and any exception during cancelling all give
 * 400. Validation runs in this order: non-empty values for required keys, then serviceId when
 * continueType is "0", then numeric values for four fields. cancelOrder then finds the UserProfile
 * from "OAuthid", puts INVALID_VAL in place of blank optional numeric fields, and calls
 * ServiceHelpHWCTC.cancelOrderHWCTC.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

public class PostCancelSubscribeService implements MutualExcute
{
    /**
     * Placeholder for a blank contentid, contentType or businessType; it is later parsed to the
     * int -9999.
     */
    private static final String INVALID_VAL = "-9999";
    
    /**
     * Keys checked for empty values, but only when they are present in the map. A required key
     * that is absent passes the check and then fails in cancelOrder, which excute turns into 400.
     */
    private final List<String> CORDER_KEYLIST = Arrays.asList("request", "contentid",
            "productid", "serviceId", "contentType", "continueType", "serStarttime",
            "serEndtime","businessType");

    /**
     * These keys may be empty. Every other key in CORDER_KEYLIST must have a non-empty value.
     */
    private final List<String> CAN_EMPTY_LIST = Arrays.asList("serviceId", "contentid",
            "contentType","businessType");

    @Override
    public Object excute(String id, String method, HashMap queryMap, String url)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[PostCancelSubscribeService]Enter excute id=" + id);
            sb.append(";queryParm=" + queryMap);
            sb.append(";method=" + method);
            EPGSysLogger.debug(sb.toString());
        }

        if ("POST".equals(method)) 
        {
            if(!checkParm(queryMap))
            {
                return 400;
            }
            
            Map retMap = null;
            try
            {
                // Any exception, such as a missing profile, a missing required key or a parse
                // failure, gives 400.
                retMap = cancelOrder(queryMap);
            }
            catch (Exception e)
            {
                return 400;
            }
            return buildResult(retMap);         
        }

        return 400;
    }

    
    private boolean checkParm(HashMap queryMap)
    {
        boolean result = false;
        
        if(null == queryMap || queryMap.size() == 0) 
            return result;

        // The && short-circuits, so the numeric check runs only after both empty checks pass.
        result = checkEmpty(queryMap) && checkParmValue(queryMap);

        return result;
    }

    /*
     * need check entry "request" if entry "request" is null,then the feed return 400
     */
    private boolean checkEmpty(HashMap queryMap)
    {
        boolean result = false;
        
        if(normalEmptyCheck(queryMap)) 
        {
            result = specialEmptyCheck(queryMap); 
        }
        
        return result;
    }
    
    private boolean normalEmptyCheck(HashMap queryMap)
    {
        Map.Entry mapEntry = null;
        Iterator iterator = queryMap.entrySet().iterator();
        while (iterator.hasNext())
        {
            mapEntry = (Map.Entry) iterator.next();
            
            String key = (String) mapEntry.getKey();
            // Each entry's key and value are cast to String, so the map must hold String keys and
            // values.
            String value = (String) mapEntry.getValue();
            
            if (!CORDER_KEYLIST.contains(key))
            {
                continue;
            }
            
            if (!CAN_EMPTY_LIST.contains(key))
            {
                // StringUtils.isEmpty counts null and "" as empty but not whitespace, so a
                // productid of " " passes here.
                if(StringUtils.isEmpty(value)) 
                {
                    EPGSysLogger.error(-1, key + "can not be null or empty.");  
                    return false;
                } 
            }   
        }
        
        return true;
    }
    
    private boolean specialEmptyCheck(HashMap queryMap)
    {
        String continuetype = (String)queryMap.get("continueType");   
        String serviceId = (String)queryMap.get("serviceId");
        
        // When continueType is "0", serviceId is required. For example, continueType "0" with
        // serviceId "" returns false, and excute answers 400.
        if("0".equals(continuetype) && StringUtils.isEmpty(serviceId))
        {
            EPGSysLogger.error(-1, "serviceId can not be null or empty when cancel ppv order.");

            return false;
        }
        
        return true;
    }

    /**
     * <p>
     * Description: whether the specific parameter can transform to number.
     * </p>
     * 
     * @param queryMap
     * @return
     */
    private boolean checkParmValue(HashMap queryMap)
    {
        List<String> numList = Arrays.asList("contentid", "continueType", "contentType","businessType");
        
        for (String key: numList)
        {
            Object objVal = queryMap.get(key);
            if (null != objVal)
            {
                String strVal = objVal.toString();
                // Blank values skip the numeric test. contentid, contentType and businessType are
                // later replaced by INVALID_VAL. A whitespace-only continueType also passes here,
                // but Integer.parseInt fails on it in cancelOrder, giving 400.
                if(StringUtils.isBlank(strVal))
                {
                    continue;
                }
                else
                {
                    try
                    {
                        Integer.parseInt(strVal);
                    }
                    catch (NumberFormatException e)
                    {
                        String msg = "contentid or continueType or contentType or businessType can not transform to number.";
                        EPGSysLogger.error(-1, msg);
                        return false;
                    }
                }
            }    
        }
        return true;
    }

    private Map cancelOrder(HashMap queryMap) throws Exception
    {
        // An absent OAuthid makes toString throw, and excute turns that into 400.
        String oauthid = queryMap.get("OAuthid").toString();
        UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
        
        if (null == userProfile)
        {
            EPGSysLogger.error("userProfile is null, please login!");
            throw new Exception();
        }
        
        // sid defaults to "" rather than INVALID_VAL because it is passed on as a String, not
        // parsed.
        String cid = INVALID_VAL;
        String sid = "";
        String cType = INVALID_VAL;
        String businessType = INVALID_VAL;
        
        if(null!=queryMap.get("contentid"))
            cid=queryMap.get("contentid").toString();
        if(null!=queryMap.get("serviceId"))
            sid=queryMap.get("serviceId").toString();
        if(null!=queryMap.get("contentType"))
            cType = queryMap.get("contentType").toString();              
        if(null!=queryMap.get("businessType"))
            businessType = queryMap.get("businessType").toString();
        
        // A blank value becomes the placeholder. For example, contentid "  " becomes "-9999" and
        // is passed as -9999.
        cid = StringUtils.isBlank(cid) ? INVALID_VAL : cid;
        cType = StringUtils.isBlank(cType) ? INVALID_VAL : cType;
        businessType = StringUtils.isBlank(businessType) ? INVALID_VAL : businessType;
        String pid = queryMap.get("productid").toString();
        
        String continueType = queryMap.get("continueType").toString();
        String startTime = queryMap.get("serStarttime").toString();
        String endTime = queryMap.get("serEndtime").toString();
        
        ServiceHelpHWCTC serviceHelpHWCTC = new ServiceHelpHWCTC(userProfile);            
        // Parses continueType and the three numeric fields as ints. pid, sid and the service start
        // and end times go through as strings.
        Map retMap = serviceHelpHWCTC.cancelOrderHWCTC(pid, 
                        Integer.parseInt(continueType), 
                        sid, 
                        Integer.parseInt(cType), 
                        Integer.parseInt(cid), 
                        Integer.parseInt(businessType), 
                        startTime, 
                        endTime);
        
        return retMap;
    }

    /**
     * <p>
     * Description: build return result
     * </p>
     * 
     * @param retMap
     * @return
     */
    private Object buildResult(Map retMap)
    {
        JSONObject json = new JSONObject();
        // Copies RETCODE into returncode and RETMSG into description in the JSON sent back.
        json.put("returncode", retMap.get("RETCODE"));
        json.put("description", retMap.get("RETMSG"));
        return json;
    }

    /**
     * Returning true makes callers check the oauth_token before cancelling.
     */
    public boolean isNeedCheckToken()
    {
        return true;
    }

}

/*
 * Authorizes a user's request. It reads the caller's identity, token, language, set-top box
 * address and subscriptions from a UserProfile, hands the check to the shared AuthorizationHelp
 * instance, and reshapes the returned map for the caller. authorization and authorizationADD both
 * pass the profile's subscription object to the helper and then store that same object back on the
 * profile. Only authorization also writes receive and send trace records when the UOA proxy asks
 * for tracing. buildResult is the common last step: it turns the helper's product fields into
 * arrays whose shape depends on whether RETCODE is 0.
 */
package com.huawei.iptvmw.epg.facade.service.original;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.service.EPGTraceLogService;
import com.huawei.iptvmw.epg.facade.Authorization;
import com.huawei.iptvmw.epg.facade.bean.ParametersAuth;
import com.huawei.iptvmw.epg.facade.service.AuthorizationHelp;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthorizationOriginal implements Authorization<ParametersAuth>
{
    /**
     * Session view of the caller, read at the start of every request and given the subscription
     * object again after each helper call.
     */
    private UserProfile userProfile;

    private AuthorizationHelp help;

    private EPGTraceLogService epgTraceLog;

    public AuthorizationOriginal(UserProfile paramUserInfo)
    {
        userProfile = paramUserInfo;
        help = AuthorizationHelp.getInstance();
        epgTraceLog = new EPGTraceLogService();
    }
    
    
    /**
     * Reads every user attribute up front so the helper call and both trace records use the same
     * values. Returns the map built by buildResult, or null when the helper returns null.
     */
    public Map authorization(ParametersAuth paramParametersAuth)
    {
        if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Enter authorization :");
        String userId = userProfile.getUserId();
        String userToken = userProfile.getUserToken();
        int lang = userProfile.getLang();
        String ip = userProfile.getStbIp();
        String mac = userProfile.getSTBMAC();
        UserSubscribe subInfo = userProfile.getSubscribeList();
        // The ACS address and port travel on the request object rather than as helper arguments,
        // so they are set before the request is traced or passed on.
        paramParametersAuth.setACSIP(userProfile.getACSIP());
        paramParametersAuth.setACSPort(userProfile.getACSPort());
        String[] userBizDomains = userProfile.getUserBizDomains();
        // A profile with no subscriptions yet gets an empty UserSubscribe, so the helper always
        // receives an object and the write-back below stores it on the profile.
        if (subInfo == null) subInfo = new UserSubscribe();
        String isLoginOccasion = userProfile.getLoginOccasion(); 
        
        if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Check if it need to trace the Subscribe_authorization ");
        // The same traceFlag decides both the receive trace here and the send trace after the
        // helper returns, so a request is traced on both sides or on neither.
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(userId,ip,4);
        if (traceFlag)
        {
            String traceMsg = paramParametersAuth.toString();
            epgTraceLog.traceAuthorization4Receive(traceMsg,userId,ip);           
        } else {
            if (EPGSysLogger.isDebug()) EPGSysLogger.debug("No need to trace the Subscribe_authorization ");
        }
        
        Map result =  help.authorization(paramParametersAuth, userId, userToken, lang,
                ip, mac,isLoginOccasion,subInfo,userBizDomains);
        // Stores the object the helper worked on, so any subscription data it filled in stays on
        // the profile for later calls.
        userProfile.setSubscribeList(subInfo);
        
        if ( EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("begin to build user info.");
        }
        
        if (traceFlag){
            // The send trace gets the helper's map before buildResult rewrites its product fields.
            epgTraceLog.traceAuthorization4Send(null,userId,ip,result); 
        }
        else{
            if (EPGSysLogger.isDebug()) EPGSysLogger.debug("No need to trace the Subscribe_authorization ");
        }
        
        return buildResult(result);
    }
    
    
    /**
     * Makes the same helper call as authorization but writes no trace records, and sets
     * AUTHORIZATION from RETCODE itself before handing the map to buildResult.
     */
    public Map authorizationADD(ParametersAuth paramParametersAuth){
        String userId = userProfile.getUserId();
        String userToken = userProfile.getUserToken();
        int language = userProfile.getLang();
        String ip = userProfile.getStbIp();
        String mac = userProfile.getSTBMAC();
        String[] userBizDomains = userProfile.getUserBizDomains();
        UserSubscribe userSubscriber = userProfile.getSubscribeList();
        
        if (userSubscriber == null)
        {
            userSubscriber = new UserSubscribe();
        }
        String isLoginOccasion = userProfile.getLoginOccasion();
        
        Map result = help.authorization(paramParametersAuth, userId, userToken,
               language, ip, mac,isLoginOccasion,userSubscriber,userBizDomains);
        userProfile.setSubscribeList(userSubscriber);
        
        // The helper's map must be non-null and hold an Integer RETCODE. A value of 0 means
        // authorized; any other value gets a blank AUTHORIZATION.
        int retCode = ((Integer)result.get("RETCODE")).intValue();
        if (0 == retCode)
        {
            result.put("AUTHORIZATION", "OK");
        }
        else
        {
            result.put("AUTHORIZATION", " ");
        }
        return buildResult(result);
    }
    
    /**
     * Changes and returns the same map. With RETCODE 0, the single product's code, service and
     * price are wrapped in one-element arrays. Otherwise the entries of MONTH_LIST and TIMES_LIST
     * are flattened into parallel arrays that share one index per product.
     */
    private Map buildResult(Map result)
    {
        if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Enter func [buildResult]:");
        if (null == result)
        {
            return result;
        }
        int retCode = ((Integer)result.get("RETCODE")).intValue();
        if (0 == retCode)
        {
            String[] prodCodeList = new String[1];
            // Each remove followed by a put replaces a scalar with a one-element array under the
            // same key. A key the helper omitted becomes an array holding null.
            prodCodeList[0] = (String)result.remove("PROD_CODE");
            
            String[] prodServiceList = new String[1];
            prodServiceList[0] = (String)result.remove("SERVICE_CODE");
            
            String[] prodPriceList = new String[1];
            prodPriceList[0] = (String)result.remove("PROD_PRICE");
            
            
            result.put("AUTHORIZATION", "OK");
            result.put("PROD_CODE", prodCodeList);
            result.put("SERVICE_CODE", prodServiceList);
            result.put("PROD_PRICE", prodPriceList);
        }
        else
        {
            // Both lists are removed from the map, so callers see only the flattened arrays. A
            // missing list counts as zero entries.
            List monthList = (List)result.remove("MONTH_LIST");
            int size = 0;
            int monthLength = 0;
            if (null != monthList)
            {
                monthLength = monthList.size();
            }
            int ppvLength = 0;
            
            List ppvList = (List)result.remove("TIMES_LIST");
            
            if (null != ppvList)
            {
                ppvLength = ppvList.size();
            }
            
            // Example: 2 MONTH_LIST entries and 3 TIMES_LIST entries give size 5, with month
            // entries at indexes 0 to 1 and TIMES_LIST entries at 2 to 4. With neither list
            // present, every array is empty.
            size = monthLength + ppvLength;
            String[] prodCodeList = new String[size];
            
            String[] prodServiceList = new String[size];
            
            String[] prodPriceList = new String[size];
            
            String[] prodNameList = new String[size];
            
            int[] continueList = new int[size];
            String[] productDescribeList = new String[size];
            // Start and end times are keyed by product code. If two entries share a code, the
            // later one replaces the earlier, so a TIMES_LIST entry wins over a month entry.
            HashMap<String,String> productStartTime=new HashMap<String,String>();
            HashMap<String,String> productEndTime=new HashMap<String,String>();
            if (monthLength > 0)
            {
                Map tempMap = null;
                
                for (int i = 0; i < monthLength; i++)
                {
                    tempMap = (Map)monthList.get(i);
                    prodCodeList[i] = (String)tempMap.get("PROD_CODE");
                    prodServiceList[i] = (String)tempMap.get("SERVICE_CODE");
                    prodPriceList[i] = (String)tempMap.get("PROD_PRICE");
                    prodNameList[i] = (String)tempMap.get("PROD_NAME");
                    productDescribeList[i] = (String)tempMap.get("PROD_INTRODUCE");
                    // Every listed product is marked continuable with 1; no entry gets any other
                    // value.
                    continueList[i] = 1;
                    productStartTime.put(prodCodeList[i],
                            (String)tempMap.get("productStartTime"));
                    productEndTime.put(prodCodeList[i],
                            (String)tempMap.get("productEndTime"));
                }
            }
            
            if (ppvLength > 0)
            {
                Map tempMap = null;
                int index = 0;
                for (int i = 0; i < ppvLength; i++)
                {
                    // Offsetting by monthLength places these entries after all month entries,
                    // keeping index i aligned across every parallel array.
                    index = i + monthLength;
                    tempMap = (Map)ppvList.get(i);
                    prodCodeList[index] = (String)tempMap.get("PROD_CODE");
                    prodServiceList[index] = (String)tempMap.get("SERVICE_CODE");
                    prodPriceList[index] = (String)tempMap.get("PROD_PRICE");
                    prodNameList[index] = (String)tempMap.get("PROD_NAME");
                    productDescribeList[index] = (String)tempMap.get("PROD_INTRODUCE");
                    continueList[index] = 1;
                    productStartTime.put(prodCodeList[index],
                            (String)tempMap.get("productStartTime"));
                    productEndTime.put(prodCodeList[index],
                            (String)tempMap.get("productEndTime"));
                }
            }
            
            
            // An empty AUTHORIZATION marks a non-zero RETCODE, and callers read the product arrays
            // alongside it.
            result.put("AUTHORIZATION", "");
            result.put("PROD_CODE", prodCodeList);
            result.put("SERVICE_CODE", prodServiceList);
            result.put("PROD_CONTINUEABLE", continueList);
            result.put("PROD_PRICE", prodPriceList);
            
            result.put("PROD_NAME", prodNameList);
            
            result.put("productStartTime", productStartTime);
            result.put("productEndTime", productEndTime);
            
            result.put("productDescribeList", productDescribeList);
            // The same description array is published under two keys, so changing one entry
            // changes what both keys show.
            result.put("PROD_INTRODUCE", productDescribeList);
            
            // PREORDERED_PRODLIST is dropped only from the non-zero result; the RETCODE 0 branch
            // leaves it in the map.
            result.remove("PREORDERED_PRODLIST");
        }
        
        if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Exit func [buildResult]:");
        return result;
    }
    
    public UserProfile getUserProfile()
    {
        return userProfile;
    }
    
    
}

/*
 * Authorizes a client's play request and returns the outcome as JSON. serviceAuth parses the JSON
 * parameter string and resolves the user profile from the request's Authorization header through
 * TokenGenerator. It then calls authorizationHWCTC once, or a second time for business type 6 on
 * channels flagged for time shift. On success it builds play URLs through PlayURLHWCTC and adds a
 * bookmark breakpoint when one exists; on failure it returns the product list and reward points
 * from the failing result. The request given to the constructor supplies the header and is also
 * passed to ServiceHelpHWCTC in each authorization call.
 */
package com.huawei.iptvmw.epg.interepg;

import com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersAuth;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.service.hwctc.AuthorizationHWCTC;
import com.huawei.iptvmw.epg.facade.service.hwctc.PlayURLHWCTC;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * ServiceAuth
 * 鉴权服务
 * 
 */
public class ServiceAuth 
{
    /**
     * Integer codes written to "returncode" by the early-exit paths; the final path instead writes
     * the authorization service's RETCODE as a string.
     */
    public static final int AUTH_SUCCESS = 0;
    public static final int AUTH_FAIL_PARAMEMPTY = -1;
    public static final int AUTH_FAIL_PARAMNULL = -2;
    public static final int AUTH_FAIL_PARSEERROR = -3;
    
    /**
     * Set by the constructor; serviceAuth reads the Authorization header from it and
     * authorizationHWCTC hands it to ServiceHelpHWCTC.
     */
    HttpServletRequest request = null;
    
    /** 
     * @param request HttpServletRequest
     */
    public ServiceAuth(HttpServletRequest request)
    {
        this.request = request;
    }
    
    /** 
     * 鉴权服务
     * @param parmstr 鉴权服务参数值,json格式,包括以下参数: businessType, tid, cid, contentType, playType, supercid
     * @return json格式的鉴权结果
     */
    @SuppressWarnings("unchecked")
    public JSONObject serviceAuth(String parmstr)
    {
        // Read before any parsing; a missing header is only caught later, when the token lookup
        // returns no profile.
        final String oauthId = request.getHeader("Authorization");
        JSONObject ret = new JSONObject();
        JSONArray jsonArray;
        
        // Only a null body takes the AUTH_FAIL_PARAMEMPTY branch at the end; any other string goes
        // on to JSON parsing.
        if (null != parmstr)
        {
            Map result = null;

            Integer businessType=null;//业务类型
            String categoryId=null;//目录 Id
            Integer progId=null;//节目 Id
            Integer contentType=null;//内容类型
            Integer playType=null;//播放类型
            Integer superVodId = null;//父内容Id，未传入时为-2
            
            try 
            {
                // Any exception here, from malformed JSON or from a non-numeric businessType, cid,
                // contentType, playType or supercid, ends in the catch block with
                // AUTH_FAIL_PARSEERROR; tid is kept as text and never fails conversion.
                final JSONObject jsonObject = JSONObject.fromObject(parmstr);
                if(jsonObject.containsKey("businessType"))
                {
                    businessType = new Integer(jsonObject.get("businessType").toString());
                }
                if(jsonObject.containsKey("tid"))
                {
                    categoryId = jsonObject.get("tid").toString();
                }
                if(jsonObject.containsKey("cid"))
                {
                    progId = new Integer(jsonObject.get("cid").toString());
                }
                if(jsonObject.containsKey("contentType"))
                {
                    contentType = new Integer(jsonObject.get("contentType").toString());
                }
                if(jsonObject.containsKey("playType"))
                {
                    playType = new Integer(jsonObject.get("playType").toString());
                }              
                // A missing or empty supercid falls to the else branch, so superVodId is never
                // null after a successful parse; for example {"supercid":""} yields -2.
                if(jsonObject.containsKey("supercid") && !StringUtil.isNullEmpty((jsonObject.get("supercid").toString())))
                {
                    superVodId = new Integer((jsonObject.get("supercid").toString()));
                }               
                else
                {
                    superVodId = -2;
                }
            }
            catch (Exception e) 
            {
                // The stack trace is logged only at error level, and the caller receives only the
                // generic parse message.
                if(EPGSysLogger.isError())
                {
                    EPGSysLogger.error(EPGUtil.getStackTrace(e));
                }
                
                ret.put("returncode", AUTH_FAIL_PARSEERROR);
                ret.put("description", "parse parameter error.");
                return ret;
            }
            
            if(EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[ServiceAuth]Enter serviceAuth");
                sb.append(";businessType=" + businessType);
                sb.append(";categoryId=" + categoryId);
                sb.append(";progId=" + progId);
                sb.append(";contentType=" + contentType);
                sb.append(";playType=" + playType);
                sb.append(";superVodId=" + superVodId);

                EPGSysLogger.debug(sb.toString());
            }
            
            // superVodId is left out of this check because it always has a value by now; if any of
            // the other five fields is absent, AUTH_FAIL_PARAMNULL is returned.
            if (null == businessType || null == categoryId || null == progId || null == contentType || null == playType)
            {
                ret.put("returncode", AUTH_FAIL_PARAMNULL);
                ret.put("description", "some parameter is null.");
                return ret;
            }
            
            // A token with no profile returns upper-case RETCODE/RETMSG keys with 67176601, unlike
            // the lower-case returncode/description keys on every other path.
            final UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthId);
            if(null == userProfile)
            {
                if(EPGSysLogger.isError())
                {
                    EPGSysLogger.error("cannot get userprofile by token");
                }
                ret.put("RETCODE", 67176601);
                ret.put("RETMSG", "cannot get userprofile by token");
                return ret;
            }
                       
            boolean authSuccess = false;
            boolean isGetTimeShiftUrl = false;
            
            // Business type 6 is authorized first as type 2; time-shift authorization for that
            // type happens separately below, and only after this first call succeeds.
            if (6 == businessType)
            {
                result = authorizationHWCTC(progId, playType, contentType, 2, categoryId, superVodId, userProfile);
            }
            else
            {
                result = authorizationHWCTC(progId, playType, contentType, businessType, categoryId, superVodId, userProfile);
            }

            // RETCODE of the first call decides success; on any non-zero value the response
            // carries the product and reward-point lists of that same result, and no URLs are
            // built.
            Integer returnCode = (Integer) result.get("RETCODE");
            if(0 == returnCode)
            {
                authSuccess = true;
            }
            else
            {
                JSONArray productJsonArray = getProductlist(result);
                JSONArray pointsJsonArray = getPoints(result);
                ret.put("productlist", productJsonArray);
                ret.put("points", pointsJsonArray);
            }
            
            //实况和时移的鉴权
            if (authSuccess)
            {
                // Type 4 needs no second call; its single successful authorization already covers
                // time shift, so only the URL flag is set.
                if (4 == businessType)
                {
                    isGetTimeShiftUrl = true;
                }
                else if (6 == businessType)
                {
                    // The content is fetched by cid with type 1 and cast to Channel; getIsPLTV
                    // equal to 1 is the only case that triggers the second authorization.
                    Channel channel = 
                        (Channel) EPGUtil.getContentById(progId.toString(), 1);
                    
                    if(1 == channel.getIsPLTV())
                    {
                        // Same parameters as the first call except business type 4, so the
                        // time-shift right is checked on its own.
                        Map pltvAuthResult = authorizationHWCTC(progId, playType, contentType, 4, categoryId, superVodId, userProfile);
                        Integer pltvReturnCode = (Integer)pltvAuthResult.get("RETCODE");
                        // Example: first call RETCODE 0, second call non-zero; returnCode, result,
                        // productlist and points all come from the second call, authSuccess
                        // becomes false and no URLs are returned.
                        if (0 != pltvReturnCode)
                        {
                            /*实况鉴权通过时间移鉴权失败时，按照时移的返回值来处理*/
                            returnCode = pltvReturnCode;                                
                            result = pltvAuthResult;
                            authSuccess = false;
                            JSONArray productJsonArray = getProductlist(pltvAuthResult);
                            JSONArray pointsJsonArray = getPoints(pltvAuthResult);
                            ret.put("productlist", productJsonArray);
                            ret.put("points", pointsJsonArray);
                        }
                        else
                        {
                            isGetTimeShiftUrl = true;
                        }
                    }
                    else
                    {
                        // Without the flag, the live authorization alone counts as success and
                        // isGetTimeShiftUrl stays false.
                        if(EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug(-1, "this channel not support pltv, so not to pltv's authorization, channelid = " + progId);
                        }
                    }
                }
            }
                                    
            // The description comes from the authorization result that supplied returnCode. It is
            // "OK" when there is no RETMSG.
            String msg = "OK";
            if(null != result.get("RETMSG"))
            {
                msg = (String)result.get("RETMSG");
            }
            
            // result here is whichever authorization map supplied returnCode, so the log matches
            // the code sent back.
            if(EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[ServiceAuth]Exit serviceAuth");
                sb.append(";result=" + result);
                EPGSysLogger.debug(sb.toString());
            }
            
            /*鉴权成功后，才会去获取playurl*/
            if (authSuccess)
            {
                // On this path result is still the first authorization map, because it is replaced
                // only when the time-shift call fails; a null product or service code becomes an
                // empty string.
                String productId = (String) result.get("PROD_CODE");
                String serviceId = (String) result.get("SERVICE_CODE");
                
                ParametersPlay params = new ParametersPlay();
                params.setContentId(progId);
                params.setContentType(contentType);
                params.setPlayType(playType);
                params.setProductId(null == productId ? "" : productId);
                params.setServiceId(null == serviceId ? "" : serviceId);
                // superVodId cannot be null here, so the string is either the parsed supercid or
                // "-2".
                params.setSuperVodId(String.valueOf(superVodId.toString()));
                params.setStbIp(userProfile.getStbIp());
                params.setCategoryId(categoryId);
                // The cid is passed as the playbill ID as well as the content ID; the playType 4
                // branch below relies on reading it as a playbill.
                params.setPlaybillId(String.valueOf(progId));
                
                if (isGetTimeShiftUrl)
                {
                    params.setGetTimeShiftUrl(true);
                }
                
                /*播放类型为4时根据节目单标识获取频道ID*/
                if (playType == 4)
                {
                    // For playType 4 the cid is looked up as a playbill and the content ID is
                    // replaced by that playbill's channel ID; if no playbill is found the cid
                    // stays; a non-numeric channel ID makes parseInt throw out of serviceAuth.
                    Playbill playBill = EPGUtil.getPlaybillById(String.valueOf(progId));
                    
                    if (null != playBill)
                    {
                        params.setContentId(Integer.parseInt(playBill.getChannelID()));    
                    }
                }
                
                //get mark
                Map<String, String> map = EPGUtil.getBookMarkPoint(params, userProfile);
                // Only the exact value "1" counts as a bookmark; the breakpoint is then both
                // returned to the client and set as the begin time used when building the URLs
                // below.
                final String isExistBookMark = map.get("isExistBookMark");
                if("1".equals(isExistBookMark))
                {
                    ret.put("breakpoint", map.get("breakpoint"));
                    params.setBeginTime(map.get("breakpoint"));
                }
                
                // Each map from getAllPlayUrl becomes one JSON object with playurl, timeshifturl
                // and cp, in the order returned.
                List<Map<String, String>> playUrls = new PlayURLHWCTC(userProfile).getAllPlayUrl(params);
                jsonArray = new JSONArray();
                for (Map<String, String> playUrlMap: playUrls)
                {
                    final JSONObject urlArray = new JSONObject();
                    String playUrl = playUrlMap.get("PLAYURL");
                    //回看且时移业务的视频播放地址设置为null
                    if ((2 == (playType == null ? 0 : playType.intValue()))
                            && (4 == (businessType == null ? 0 : businessType.intValue())))
                    {
                        // Only playurl is cleared; timeshifturl and cp are still copied for these
                        // entries.
                        playUrl = null;
                    }
                    //add playurl
                    urlArray.put("playurl", playUrl);
                    
                    //add pltv url
                    urlArray.put("timeshifturl", playUrlMap.get("TIMESHIPURL"));
                    
                    urlArray.put("cp", playUrlMap.get("CP"));
                    
                    jsonArray.add(urlArray);
                }
                
                ret.put("urls", jsonArray);
                
              
                if(EPGSysLogger.isDebug())
                {
                   StringBuffer logStr = new StringBuffer();
                   logStr.append("ServiceAuth.serviceAuth success, return PlayUrl = ");
                   logStr.append(ret.get("urls"));
                   EPGSysLogger.debug(logStr.toString());
                }
            }
            
            // Sent as a string, for example "0", whereas the early failure paths put integer codes
            // such as -1, -2 or -3.
            ret.put("returncode", returnCode.toString());
            ret.put("description", msg);     
                        
        }
        else
        {
            if(EPGSysLogger.isError())
            {
                EPGSysLogger.error("[ServiceAuth]request body is empty.");
            }
            // No profile lookup or authorization is attempted for a null body.
            ret.put("returncode", AUTH_FAIL_PARAMEMPTY);
            ret.put("description", "request body is empty.");
        }
                
        return ret;
    }
    
    /**
     * Appends the monthly products first, then the per-use products, into one array; a missing
     * list is skipped, so both missing gives an empty array.
     */
    @SuppressWarnings("unchecked")
    private JSONArray getProductlist(Map  authResult)
    {
        List<HashMap<String,String>> monthList = (ArrayList<HashMap<String,String>>)authResult.get("MONTH_LIST");
        List<HashMap<String,String>> timesList = (ArrayList<HashMap<String,String>>)authResult.get("TIMES_LIST");
        
        JSONArray jsonArray = new JSONArray();
        
        if (null != monthList)
        {
            setProductJsonArray(monthList,jsonArray);
        }
        if (null != timesList)
        {          
            setProductJsonArray(timesList,jsonArray);
        }
    
        return jsonArray;
    }
    
    /**
     * Appends one object per product map to the caller's array, renaming the upper-case service
     * keys to the client's lower-case names; "authfalg" is spelled as written.
     */
    private void setProductJsonArray(List<HashMap<String,String>> productList,JSONArray jsonArray)
    {
        for(Map<String, String> productMap : productList)
        {
            final JSONObject productArray = new JSONObject();
            productArray.put("productid", productMap.get("PROD_CODE"));
            productArray.put("serviceid", productMap.get("SERVICE_CODE"));
            productArray.put("producttype", productMap.get("PRODUCTTYPE"));
            productArray.put("price", productMap.get("PROD_PRICE"));
            productArray.put("name", productMap.get("PROD_NAME"));
            productArray.put("starttime", productMap.get("productStartTime"));
            productArray.put("endtime", productMap.get("productEndTime"));
            productArray.put("introduce", productMap.get("PROD_INTRODUCE"));
            productArray.put("continueable", productMap.get("PROD_CONTINUEABLE"));
            productArray.put("point", productMap.get("POINTS"));
            productArray.put("authfalg", productMap.get("ORDERAUTHFLAG"));
            jsonArray.add(productArray);
        }
    }
    
    /**
     * Converts each reward-points entry to gettime, expiretime and point; a missing list yields an
     * empty array instead of null.
     */
    @SuppressWarnings("unchecked")
    private JSONArray getPoints(Map authResult)
    {
        List<HashMap<String,String>> rewardPointsPerMonthList = (List<HashMap<String,String>>)authResult.get("REWARD_POINTS_PERMONTH_LIST");
        final JSONArray jsonArray = new JSONArray();
        
        if (null == rewardPointsPerMonthList)
        {
            return jsonArray;
        }
   
        for(Map<String, String> pointsMap : rewardPointsPerMonthList)
        {
            final JSONObject pointsArray = new JSONObject();
            pointsArray.put("gettime", pointsMap.get("GET_TIME"));
            pointsArray.put("expiretime", pointsMap.get("EXPIRE_TIME"));
            pointsArray.put("point", pointsMap.get("POINTS"));
            jsonArray.add(pointsArray);
        }
        
        return jsonArray;
    }
    
    /** 
     * 调用鉴权接口并组装产品信息
     * @param progId 
     * @param playType 
     * @param contentType 
     * @param businessType 
     * @param categoryId 
     * @param superVodId 
     * @param userProfile
     * @return 鉴权结果
     */
    private Map authorizationHWCTC(Integer progId, Integer playType, Integer contentType, Integer businessType,
            String categoryId, Integer superVodId, UserProfile userProfile)
    {
        // Builds the authorization parameters from the request values and the user's ID and
        // set-top-box IP, and tags the call with flow code "0001".
        if(EPGSysLogger.isDebug()){EPGSysLogger.debug("Enter[ServiceAuth]authorizationHWCTC");}
        
        ParametersAuth params = new ParametersAuth();
        params.setBusinessType(businessType);
        params.setCategoryId(categoryId);
        params.setContentId(progId.toString());
        params.setContentType(contentType);
        params.setPlayType(playType);
        params.setSuperVodId(String.valueOf(superVodId));        
        params.setFlowCode("0001");
        params.setUserId(userProfile.getUserId());
        params.setIp(userProfile.getStbIp());
        
        final AuthorizationHWCTC author = new AuthorizationHWCTC(userProfile);
        // The service result is cast to HashMap, so a different Map type from authorization would
        // fail here with a ClassCastException.
        final HashMap resultMap = (HashMap) author.authorization(params);
        
        final ServiceHelpHWCTC service = new ServiceHelpHWCTC(request);
        // Product details are added through ServiceHelpHWCTC on the same map that is then
        // returned, so callers read RETCODE, RETMSG, product codes and product lists from one
        // object.
        service.buildResult4Product(resultMap, userProfile);

        if(EPGSysLogger.isDebug()){EPGSysLogger.debug("Exit[ServiceAuth]authorizationHWCTC, resultMap=" + resultMap);}
        
        return resultMap;
    }
    
}

package com.huawei.iptvmw.epg.bean;
import com.huawei.iptvmw.epg.bean.func.PurchaseManager;
import com.huawei.iptvmw.epg.bean.func.PurchaseToken;
import com.huawei.iptvmw.epg.bean.info.PurchaseInfo;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.service.EPGTraceLogService;
import com.huawei.iptvmw.epg.bean.service.SubscribeServiceHWCTC;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;
import com.huawei.iptvmw.epg.biz.authen.AuthenticateResultRecord;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;
import com.huawei.iptvmw.epg.statics.LoginAndLogoutStaticManager;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.util.NullUtil;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;

/**
 * Service subscription entry points, subscription parameter checks and the
 * user login and authentication flows.
 */
public class ServiceHelpHWCTC 
{

    /**
     * Request all subscription and login work reads its user context from; subscribe4DTV,
     * subscribe4NGOD and login4DTV use it without a null check.
     */
    private HttpServletRequest request;
    
    /**
     * Profile used only where a request-free path exists: the ten-argument subscribeHWCTC falls
     * back to it when request is null, and userAuthenticate reads session attributes through it.
     */
    private UserProfile userProfile;
    
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(ServiceHelpHWCTC.class);
    
    /**
     * Only called when isNeedTrace returns true, so it is untouched on untraced calls.
     */
    private EPGTraceLogService traceLog;
    
    
    @SuppressWarnings("rawtypes")
    @ParamIdentity({"prodId","mediaId","serviceId","continueType",
        "contentType","contentId","businessType","supVodId","orderMode","serStarttime",
        "serEndtime","serviceGroupId","playType"})

    public HashMap subscribe4DTV(String productId, String mediaId,String servId, int continueType,
            int programType, int programId, int businessType,int supVodId, int orderType,
            String serorderStarttime, String serorderEndtime, int groupId,int playType,String ext1,String ext2) 
    { 
        // The ParamIdentity names line up one to one with these 13 values; ext1 and ext2 are not
        // logged, so keep both lists in step when adding a parameter.
        if(EPGSysLogger.isDebug())
        {
            String logString = logBuilder.buildMethodLog("subscribe4DTV", new Object[]{productId, mediaId,servId, continueType,
                    programType, programId, businessType,supVodId, orderType,
                    serorderStarttime, serorderEndtime, groupId,playType});
            EPGSysLogger.debug(logString);
        }
       
        // Local profile, built fresh from the request; it shadows the userProfile field, which is
        // not used here.
        UserProfile userProfile = new UserProfile(request);
        /*
         * 此处不应该直接使用request中的属性
         */
        String icID = userProfile.getIcId();
        String ip = userProfile.getStbIp();

        ParametersSubscribe parmsSubscribe = new ParametersSubscribe();
        //包ID
        parmsSubscribe.setProductId(productId);
        //电影ID
        parmsSubscribe.setMediaId( mediaId);
        //计费组ID
        parmsSubscribe.setServiceGroupId( String.valueOf(groupId));
        //订购校验机制
         parmsSubscribe.setIcId(icID);
         parmsSubscribe.setIp(ip);
         parmsSubscribe.setServiceId(servId);
        //订购方式
        parmsSubscribe.setContinueType(continueType);
        //内容类型
        parmsSubscribe.setContentType(programType);
        //节目ID
        parmsSubscribe.setContentId( String.valueOf(programId));
        //业务类型
        parmsSubscribe.setBusinessType(businessType);
        parmsSubscribe.setSuperVodId( String.valueOf(supVodId));
        parmsSubscribe.setOrderMode(orderType);
        parmsSubscribe.setSerStartTime(serorderStarttime);
        parmsSubscribe.setSerEndTime(serorderEndtime);
        parmsSubscribe.setPlayType( String.valueOf(playType));
        parmsSubscribe.setResDomain(ext1);
        parmsSubscribe.setTypeDomain(ext2);
        
        
        // The trace decision is taken once and reused after the call, so a start trace and its end
        // trace are written for the same call.
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(icID, ip, 4);
        if (traceFlag)
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the subscribe4DTV ");
            }
            traceLog.traceSubscribe4DTV(parmsSubscribe);
        }
        else
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No need to trace the subscribe4DTV");
            }
        }
        
    	// Runs whether or not tracing is on; only the trace calls around it depend on traceFlag.
    	HashMap resultMap = subsribe4Trace(parmsSubscribe, userProfile);
    	
        if (traceFlag)
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the subscribe4DTV ");
            }
            traceLog.traceSubscribe4DTVEnd(resultMap);
        }
        else
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No need to trace the subscribe4DTV");
            }
        }

        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func[ServiceHelpHWCTC.subscribe4DTV()]");
        }
    	
        return resultMap;
    }


    @SuppressWarnings("rawtypes")
    public HashMap subscribe4NGOD(String subPId,String mediaId,int chanID,String subservId, int continueType,
            int contentType, int contentID, int businessType, int subSuperVodId,
            int subMode, String serStarttime, String serEndtime, int sgId) 
    { 
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func[ServiceHelpHWCTC.subscribe4NGOD()]");
        }
        
        HashMap resultMap = new HashMap();
        // For business type 4, a product ID of "-2" or a channel ID of -2 counts as absent, as the
        // message says, and the call stops before any subscription is attempted.
        if((4 == businessType)&&(("-2".equals(subPId))||(-2==chanID)))
        {
            resultMap.put("RETCODE", 117440517);
            resultMap.put("RETMSG", "prodId or chanID is null");
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func[subscribe4NGOD]:find prodId or chanID NULL!");
            }
            return resultMap;
        }
        
        resultMap = new SubscribeServiceHWCTC(request)
                .subsribe4DTV(subPId, subservId, continueType, contentType, contentID, businessType, subSuperVodId,
                        subMode, serStarttime, serEndtime);

        // FEE is optional in the result; -1 marks that none came back.
        Integer rsponseCode = (Integer)resultMap.get("RETCODE");
        int fee=-1;
        if(null !=resultMap.get("FEE"))
        {
            fee = (Integer)resultMap.get("FEE");
        }
        
        // A purchase record and token are created only for RETCODE 0; failed results are returned
        // without PURCHASETOKEN.
        if (0 == rsponseCode.intValue())
        {   
            PurchaseInfo pInfo = new PurchaseInfo();
            UserProfile up = new UserProfile(request);
            pInfo.setAreaID(up.getAreaId());
            pInfo.setChanID(chanID);
            pInfo.setStbID(up.getStbId());
            pInfo.setUserID(up.getUserId());
            pInfo.setIcID(up.getIcId());
            pInfo.setNetType(up.getNetType());           
            pInfo.setUserNetType(up.getUserNetType());
            pInfo.setContentType(contentType);
            pInfo.setBusinessType(businessType);
            pInfo.setProgID(contentID);
            pInfo.setTime(StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
            pInfo.setMediaId(mediaId);
            pInfo.setProdID(subPId);
            pInfo.setServiceID(subservId);
                
            Product product = EPGUtil.getProductById(subPId);
            // With no returned fee the product's configured fee is used, e.g. fee -1 gives
            // product.getFee(), fee 300 gives "300".
            pInfo.setPFee(-1 ==fee?product.getFee():String.valueOf(fee));
            pInfo.setProdType(product.getProductType());
            pInfo.setFatherID(subSuperVodId);
            
            //dtvOnlineOrderType为2时记录返回的开始时间
            String beginTime = (String)resultMap.get("beginTime");
            // The returned beginTime is kept only when it is present and the system parameter is
            // exactly 2.
            int dtvOnlineOrderType = CommonUtil.getDataSource().getSystemParam().getDtvOnlineOrderType();
            if(NullUtil.isNotNull(beginTime)&&(2==dtvOnlineOrderType))
            {
                pInfo.setBeginTime(beginTime);
            }
            
            // The token is both the key the purchase is stored under and the value handed back, so
            // later lookups by PURCHASETOKEN find this record.
            String pT = PurchaseToken.getInstance().getStreamNo();
            PurchaseManager.getInstance().addPurchase(pT, pInfo);
            resultMap.put("PURCHASETOKEN", pT);
        }
        
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func[ServiceHelpHWCTC.subscribe4NGOD()]");
        }
        return resultMap;

    }

    @SuppressWarnings("rawtypes")
    public HashMap subscribeHWCTC4ESB(String id, String ordServiceId,
            int ordContinueType, int contentType, int contentId, int businessType,
            int superVodId, int orderMode, String orderMoney, String orderStarttime,
            String orderEndtime) 
    {
        
       // ESB overloads pass 1 as the last argument; every non-ESB entry point passes 0. The callee
       // takes start and end time before the price, hence orderMoney moves behind the times.
       return new SubscribeServiceHWCTC(request).subscribeHWCTC("0001", id,
               ordServiceId, ordContinueType, contentType, contentId, businessType, 
               superVodId, orderMode, orderStarttime, orderEndtime, orderMoney, 
               1);
        
    }

    @SuppressWarnings("rawtypes")
    public HashMap subscribeHWCTC4ESB(String prodId, String serviceId, int continueType,
            int contentType, int programId, int busType, int supVodId,
            int serorderMode, String serorderStarttime, String serorderEndtime) 
    {

        
      // "NotUseOrderPrice" is passed in place of a price when the caller supplies none.
      return new SubscribeServiceHWCTC(request).subscribeHWCTC("0001", 
              prodId, serviceId, continueType, contentType, 
              programId, busType, supVodId, serorderMode, serorderStarttime, serorderEndtime,
              "NotUseOrderPrice",1); 
    }

    /**
     * 纯业务接口。业务逻辑强依赖当前上下文（request）
     *  @param prodID
     *  @param serviceID
     *  @param continueType
     *  @param type
     *  @param contentId
     *  @param businessType
     *  @param superVodId
     *  @param mode
     *  @return HashMap
     */
    @SuppressWarnings("rawtypes")
    public HashMap subscribeHWCTC4ESB(String prodID, String serviceID, int continueType,
            int type, int contentId, int businessType, int superVodId, int mode) 
            {
        
      // "NotUseTime" fills both time slots when the caller supplies no times.
      return new SubscribeServiceHWCTC(request).subscribeHWCTC("0001",
              prodID, serviceID, continueType, type, contentId, businessType, 
              superVodId, mode, "NotUseTime", "NotUseTime","NotUseOrderPrice",
              1);
        
    }        
    
    @SuppressWarnings("rawtypes")
    public HashMap subscribeHWCTC(String serProdID, String serServiceId,
            int continueType, int contentType, int serContentID,
            int businessType, int supervodID) 
    {
        
        // This overload takes no order mode, so -99 is passed in its place.
        return new SubscribeServiceHWCTC(request).subscribeHWCTC("0001",
                serProdID, serServiceId, continueType, contentType, serContentID, 
                businessType, supervodID, -99, "NotUseTime", 
                "NotUseTime","NotUseOrderPrice",0); 
    }        
    

   /**
     * 检查订购参数是否合法
     * @param parms
     * @return 合法：true 非法：false
     */
    private boolean checkSubscribeParams(HashMap<String, String> parms)
    {
        // Checks run in a fixed order and stop at the first failure. Keys are upper case; a
        // missing key reads as null and fails the same way as an empty or non-numeric value.
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("start to check parameters.....");
        }
        
        //check productId
        String prodId = parms.get("PRODUCTID");
        if(StringUtil.isNullString(prodId))
        {
            EPGSysLogger.error("Invalid Input ： prodId is empty or null.");
            return false;
        }
        
        //check continuetype
        String continueTypeStr = parms.get("CONTINUETYPE");
        if(!StringUtil.isNumber(continueTypeStr))
        {
            EPGSysLogger.error("Invalid continueType : CONTINUETYPE cannot be transffer to Number.");
            return false;
        }
        
        // Parsing is reached only after isNumber passed; only 0 and 1 are accepted.
        int continueType = Integer.valueOf(continueTypeStr);
        if(1 != continueType 
                && 0!=continueType )
        {
            EPGSysLogger.error("Invalid continueType : CONTINUETYPE can only be 0/1.");
            return false;
        }
        
        //check endTime
        if(0== continueType &&
                StringUtil.isNullString(parms.get("ENDTIME")))
        {
            //continueType为0时必须输入截至时间
            EPGSysLogger.error("Invalid endTime : ENDTIME cannot be empty.");
            return false;
        }
        
        
        //check contentType 
        String contentTypeStr = parms.get("CONTENTTYPE");
        if(!StringUtil.isNumber(contentTypeStr))
        {
            EPGSysLogger.error("Invalid contentType : CONTENTTYPE cannot be transffer to Number.");
            return false;
        }
        
        //check contentId 
        String contentIdStr = parms.get("CONTENTID");
        if(!StringUtil.isNumber(contentIdStr))
        {
            EPGSysLogger.error("Invalid contentId : CONTENTID cannot be transffer to Number.");
            return false;
        }
        
        //check orderMode
        String orderModeStr = parms.get("ORDERMODE");
        if(!StringUtil.isNumber(orderModeStr))
        {
            EPGSysLogger.error("Invalid orderMode : ORDERMODE cannot be transffer to Number.");
            return false;
        }
        
        
        // Only the first product returned for the ID is examined.
        List<Product> productList = EPGUtil.getProductById(Arrays.asList(prodId));
        if(CollectionUtils.isEmpty(productList))
        {
            EPGSysLogger.error("Failed to get product by PRODUCTID = " + prodId);
            return false;
        }
        
        Product subProduct = productList.get(0);
        // For product type 0, BUSINESSTYPE and SERVICEID are never checked, so they may be missing
        // or non-numeric and the caller must tolerate that.
        if(0 == subProduct.getProductType())
        {
            //包类型为0时无需对其余两个业务参数做校验
            return true;
        }
        //check businessType 
        String businessTypeStr = parms.get("BUSINESSTYPE");
        if(!StringUtil.isNumber(businessTypeStr))
        {
            EPGSysLogger.error("Invalid businessType : BUSINESSTYPE cannot be transferred to Number.");
            return false;
        }     
        Integer businessType = Integer.valueOf(businessTypeStr);
        if(!isValidBussinessType(businessType))
        {

            EPGSysLogger.error("Invalid businessType : BUSINESSTYPE can be in(1:VOD 2:LIVETV 3:NVOD 4:PLTV 5:TVOD 6:PVR 7:VAS)");
            return false;            
        }
        
       //check serviceID 
        String serviceID = parms.get("SERVICEID");
        if(StringUtil.isNullString(serviceID))
        {
            EPGSysLogger.error("Invalid SERVICEID : SERVICEID cannot be empty or null.");
            return false;
        }        
        
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("check parameters success.....");
        }
        
        // Reached only for products whose type is not 0, after business type and service ID have
        // also passed.
        return true;
        
    }
    
    @SuppressWarnings("rawtypes")
    public HashMap subscribeHWCTC(HashMap<String, String> parms)
    {
        
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Subscribe Request(API Interface): " + parms.toString());
        }
        
        HashMap result = new HashMap();
        // Validation comes before any parsing below; on failure the same RETCODE as the NGOD null
        // check is returned and nothing is subscribed.
        if(!checkSubscribeParams(parms))
        {
            EPGSysLogger.error("Subscribe Failed for invalide input.");
            result.put("RETCODE", 117440517);
            result.put("RETMSG", "Invalid Input params, subscribe failed.");
            return result;
        }
                
        String prodId = parms.get("PRODUCTID");
        String serviceId = parms.get("SERVICEID");
        // These four parse without further checks because checkSubscribeParams already required
        // them to be numeric.
        int continueType  = Integer.valueOf(parms.get("CONTINUETYPE"));
        int contentType = Integer.valueOf(parms.get("CONTENTTYPE"));
        int contentId = Integer.valueOf(parms.get("CONTENTID"));
        int orderMode = Integer.valueOf(parms.get("ORDERMODE"));
        String startTime = parms.get("STARTTIME");
        String endTime = parms.get("ENDTIME");
        String businessTypeStr = parms.get("BUSINESSTYPE");
        // -2 is used when SUPERVODID is absent or non-numeric; that key is never validated.
        int supVodID = -2;
        String supVodIDStr = parms.get("SUPERVODID");
        if(StringUtil.isNumber(supVodIDStr))
        {
            supVodID = Integer.valueOf(supVodIDStr);
        }
        // Business type is parsed leniently because a type 0 product skips its validation; it
        // defaults to 0.
        int businessType = 0;
        if(StringUtil.isNumber(businessTypeStr))
        {
            businessType = Integer.valueOf(businessTypeStr);
        }
        
        // Both times become "NotUseTime" only when both are empty; if one is given, both are
        // passed through unchanged, including an empty one.
        if(StringUtil.isNullString(startTime)
                && StringUtil.isNullString(endTime))
        {
            startTime =  "NotUseTime";
            endTime = "NotUseTime";
        }

        return new SubscribeServiceHWCTC(request).subscribeHWCTC("0001",
                prodId, serviceId, continueType, contentType, contentId, businessType,
                supVodID, orderMode, startTime, endTime, "NotUseOrderPrice", 
                0);
        
    }
    

    
    /**
     * 订购接口
     * @param prodID
     * @param sID
     * @param continueType
     * @param contentType
     * @param programId
     * @param businessType
     * @param supVodId
     * @param orderMode
     * @return
     */
    @SuppressWarnings("rawtypes")
    public HashMap subscribeHWCTC(String prodID,String sID,int continueType, 
            int contentType,int programId,int businessType, int supVodId,int orderMode)
    {
              
        return new SubscribeServiceHWCTC(request).subscribeHWCTC("0001",
                prodID,sID,continueType,contentType,programId,businessType, 
                supVodId, orderMode, "NotUseTime", "NotUseTime","NotUseOrderPrice",
                0);
        
        
    }

    @SuppressWarnings({  "rawtypes" })
    public HashMap subscribeHWCTC(String serOrderProdId, String serOrderServiceId,
            int serOrderContinueType, int contentType, int contentId, int bussType,
            int supvodId, int orderMode, String serStarttime, String serEndtime) 
    {
        
		// Without a request the subscription is built from the userProfile field instead, so this
		// overload also works outside a servlet request.
		SubscribeServiceHWCTC subscribe = null;
		if (null == request) 
		{
			subscribe = new SubscribeServiceHWCTC(userProfile);
		} else 
		{
			subscribe = new SubscribeServiceHWCTC(request);
		}
		return subscribe.subscribeHWCTC("0001",
				serOrderProdId, serOrderServiceId, serOrderContinueType,
				contentType, contentId, bussType, supvodId, orderMode,
				serStarttime, serEndtime, "NotUseOrderPrice",
				0);
       
    }

    @SuppressWarnings("rawtypes")
    public HashMap subscribeHWCTC(String prodId, String servID, int continueType,
            int contentType, int contentId, int businessType, int supVodId,
            int mode, String price, String startTime, String endtime)
    {
        
        // The public signature puts price before the times, but the callee expects times first;
        // keep this reordering when editing.
        return new SubscribeServiceHWCTC(request).subscribeHWCTC("0001",
                prodId, servID, continueType, contentType, contentId, businessType,
                supVodId, mode, startTime, endtime, price,
                0);
        
    }

    
    /**
     * 用户鉴权接口
     * @param userid
     * @param authenticator
     * @param pppoe
     * @param stbType
     * @param stbVersion
     * @param areaId
     * @param templateName
     * @param userGroupId
     * @param productPackageId
     * @param softwareVersion
     * @return
     */
    @SuppressWarnings({ "unchecked"})
    public HashMap userAuthenticate(String userid, String authenticator, String pppoe,
            String stbType, String stbVersion, String areaId,
            String templateName, String userGroupId, String productPackageId, 
            String softwareVersion)
    {
        ParametersLogin parameters = new ParametersLogin();
        parameters.setAreaId(areaId);
        parameters.setEncrptedPassword(authenticator);
        parameters.setPppoe(pppoe);
        parameters.setStbType(stbType);
        parameters.setStbVersion(stbVersion);
        parameters.setTemplateName(templateName);
        parameters.setUserId(userid);
        parameters.setUserGroupId(userGroupId);
        parameters.setProductPackageId(productPackageId);
        parameters.setSoftwareVersion(softwareVersion);
        // The STB address is taken from the request, not from the parameters.
        parameters.setIp(EPGUtil.getSTBIP(request));
        //获取用户BizDomain
        parameters.setEpgUserBizdomain(BizDomain.getLocalUserBizDomain());
        // The session attribute must hold a String array or the cast fails; the same array is set
        // as both the data and the user bizdomains.
        String[] stbBizdomains = (String[]) userProfile.getSession().
                        getAttribute("STB_REPORT_DOMAIN");
        parameters.setTermianlDataBizdomains(stbBizdomains);
        parameters.setTermianlUserBizdomains(stbBizdomains);
        
        if(EPGSysLogger.isInfo())
        {
        	StringBuffer logBuffer = new StringBuffer();
        	// The authenticator is masked in the log; every other parameter is written as given.
        	logBuffer.append("Parameters of authenticate:")
        			.append(" userid=").append(userid)
        			.append(",authenticator=").append("******")
        			.append(",pppoe=").append(pppoe)
        			.append(",stbType=").append(stbType)
        			.append(",stbVersion=").append(stbVersion)
        			.append(",areaId=" + areaId)
        			.append(",templateName=" + templateName)
        			.append(",userGroupId=" + userGroupId)
        			.append(",productPackageId=" + productPackageId)
        			.append(",softwareVersion=" + softwareVersion)
        			.append(",stbip=" + parameters.getIp());
        	
        	EPGSysLogger.info(LogUtil.getUserAuthInfoLog(userid, parameters.getIp(), logBuffer.toString()));
        }
        
        HashMap map =  (HashMap) BusinessFactory.getAuthenticateInstance(
        		TeleVersion.TELE_GD,request).login(parameters);
        //登陆返回记录
        String strRetCode = (String)map.get("RETCODE");
        // 转成Int
        Integer intRetCode = EPGUtil.strIsNumber(strRetCode) ? Integer.valueOf(strRetCode) : null;
        map.put("RETCODE", intRetCode);
        
        // Written after the conversion, so the record holds the Integer form of RETCODE.
        AuthenticateResultRecord.getInstance().write(userid, map);
        return map;
    }

    @SuppressWarnings("unchecked")
    public HashMap login4DTV(String stbMac, String userId, String password,
            String stbIp, String strLang, String icID, String supportFormat,
            String netType, String encrypt,String serviceGroupID,String clientVersion) throws Exception 
    {
        // The password is left out of this debug line.
        if(EPGSysLogger.isDebug()){
            /*以下信息可记录
             * stbMac  userId stbIp  strLang icID  supportFormat 
             * netType  encrypt  serviceGroupID clientVersion
             * */
            StringBuffer stringBuffer4Longin4DTV = new StringBuffer();
            stringBuffer4Longin4DTV.append(" stbMac = ").append(stbMac);
            stringBuffer4Longin4DTV.append("|userId = ").append(userId);
            stringBuffer4Longin4DTV.append("|stbIp = ").append(stbIp);
            stringBuffer4Longin4DTV.append("|strLang = ").append(strLang);
            stringBuffer4Longin4DTV.append("|icID = ").append(icID);
            stringBuffer4Longin4DTV.append("|supportFormat = ").append(supportFormat);
            stringBuffer4Longin4DTV.append("|netType = ").append(netType);
            stringBuffer4Longin4DTV.append("|encrypt = ").append(encrypt);
            stringBuffer4Longin4DTV.append("|serviceGroupID = ").append(serviceGroupID);
            stringBuffer4Longin4DTV.append("|clientVersion").append(clientVersion);
            EPGSysLogger.debug(stringBuffer4Longin4DTV.toString());
        }

        // 将接口参数传递给登录信息对象
        ParametersLogin parmsLogin = new ParametersLogin();
        parmsLogin.setStbMac(stbMac);
        parmsLogin.setPassword(password);
        parmsLogin.setUserId(userId);
        parmsLogin.setIcId(icID);
        parmsLogin.setIp(stbIp);
        parmsLogin.setServiceGroupId(serviceGroupID);        
        parmsLogin.setSupportFormat(supportFormat);
        parmsLogin.setNetType(netType);
        parmsLogin.setStrLang(strLang);
        parmsLogin.setEncrypt(encrypt);
        parmsLogin.setClientVersion(clientVersion);
        
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(icID, stbIp, 1);
        
        if (traceFlag)
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the login4DTV ");
            }
            
            traceLog.tracelogin4DTV(parmsLogin);
        }
        else
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No need to trace the login4DTV ");
            }    
        } 
        
		// 24-hour, 14-digit timestamp; it serves as the login time and, on failure, as the logout
		// time too.
		String statTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");

		
		//登录统计,将登录时间放入session中
		HttpSession session = request.getSession();
		session.setAttribute("LOGINTIME", statTime);
		session.setAttribute("AUTHICCARD", icID);
		session.setAttribute("STB_REMOTEIP", stbIp);
		session.setAttribute("LOGOUT_TYPE",0);

        // 以登录信息对象为参数的接口调用。
        HashMap retMap = login4Trace(parmsLogin);
        Integer retCode  = (Integer)retMap.get("RETCODE");
        
		// On failure the logout time and the return code are stored first, because the type 1
		// message is built from the session.
		if(retCode!= 0)
		{
			session.setAttribute("LOGOUTTIME", statTime);
			session.setAttribute("LOGOUT_TYPE",retCode);
			LoginAndLogoutStaticManager.getInstance().addMsgBySession(session,(byte) 1);
		}
		// A type 0 message is added on every login, after the failure message when there is one.
		LoginAndLogoutStaticManager.getInstance().addMsgBySession(session,(byte) 0);
		
        
        // Uses the flag taken before the login call, matching the start trace written above.
        if (traceFlag)
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Need to trace the login4DTV ");
            }      
            traceLog.tracelogin4DTVEnd(retMap);
        }
        else
        {
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("No need to trace the login4DTV ");
            }
            
        }
 
       
		// 仅在DEBUG模式下是打印内容
		if (EPGSysLogger.isDebug())
		{
			StringBuffer sb = new StringBuffer();
			sb.append("Exit Func[ServiceHelpHWCTC.login4DTV()]").append(EPGConstants.LINE_SEPARATOR);
			sb.append("RETCODE = ").append(retMap.get("RETCODE")).append(EPGConstants.LINE_SEPARATOR);
			sb.append("RETMSG = ").append(retMap.get("RETMSG")).append(EPGConstants.LINE_SEPARATOR);
			EPGSysLogger.debug(sb.toString());
		}
        
        return retMap;
    }



    
}

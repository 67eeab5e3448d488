/*
 * Decides whether a user may play a piece of content and returns a raw Map whose keys include
 * RETCODE, RETMSG, PROD_CODE, SERVICE_CODE, PROD_PRICE, MONTH_LIST and TIMES_LIST. The public
 * authorization entry reads the system business-pass flag and picks one of two paths. One asks ACS
 * through authorizationHWCTC, which first tries preview media and the subscriptions cached in the
 * caller's UserSubscribe before sending a ServiceAuthReq. The other is authorizationHWCTC4Refuse,
 * which decides locally without contacting ACS. authorizationIfNormal sits between the two: on ACS
 * errors it records the ACS ip and port with EPGControlParam and falls back to the local decision,
 * and on success it clears that record. A successful ACS answer is written back into the caller's
 * UserSubscribe by updateUserProfile, and the PPV and monthly checks remove expired entries from
 * it, so that object is changed in place.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.basetype.soap.bean.TraceMsg;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.info.AuthParamsInfo;
import com.huawei.iptvmw.epg.bean.info.AuthorizationHelpInfo;
import com.huawei.iptvmw.epg.facade.bean.ParametersAuth;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.AuthorizationUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGErrorCode;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.Extendable_121;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderableProduct;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RewardPointsPerMonth;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthResp;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.uoa.util.UOAUtils;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;

/**
 * Holds no per-request state; the only fields are the shared instance and the trace logger, and
 * every method receives its data through parameters or an AuthorizationHelpInfo bundle.
 */
public final class AuthorizationHelp
{
    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static AuthorizationHelp instance = new AuthorizationHelp();

	/**
	 * Per-user trace output; every trace call in this class is guarded by isTraceEnable so that
	 * the message strings are only built when tracing is switched on.
	 */
	private TraceLogger traceLogger = TraceLogger.getLogger();
    
    /**
     * Private so that instance above is the only object of this class.
     */
    private AuthorizationHelp()
    {
        
    }
    
    public static AuthorizationHelp getInstance()
    {
        return instance;
    }
	/**
	 * Received user to order acs to verify the content if you have the rights to order.
	 * 
	 * 
	 * @param params
	 *            Parameters for authorization
	 * @param userId
	 *            User account on the plateform
	 * @param userToken
	 *            The identification of user
	 * @param lang
	 *            Language
	 * @param ip
	 *            Ip address
	 * @param mac
	 *            Mac address
	 * @param isLoginOccasion
	 *            Is login occasion.(True:1;False:0)
	 * @param subInfo
	 *            User subscription items
	 * 
	 * @param userBizDomains
	 *            User BizDomains
	 * 
	 * @return Authorization results, with the return code under "RETCODE"
	 */
	public Map authorization(ParametersAuth params, String userId, String userToken, int lang, String ip, String mac, String isLoginOccasion, UserSubscribe subInfo,
			String[] userBizDomains)
	{
	    // Entry trace; the user token is written as a fixed mask and never printed, the same rule
	    // traceAuthorization follows.
	    if (traceLogger.isTraceEnable()) {
	        StringBuffer sb = new StringBuffer();
	        sb.append("Enter Func[AuthorizationHelp.authorization()],Parameters:");

	        sb.append("parmams=" + EPGUtil.toString(params));
	        sb.append(",userId=" + userId);
	        sb.append(",userToken=******");
	        sb.append(",lang=" + lang);
	        sb.append(",ip=" + ip);
	        sb.append(",mac=" + mac);
	        sb.append(",isLoginOccasion=" + isLoginOccasion);
	        sb.append(",subInfo=" + EPGUtil.toString(subInfo));
	        sb.append(",bizDomain=" + StringUtil.arraysToString(userBizDomains));
	        
	        traceLogger.trace(userId, sb.toString());
	    }
	    
		Map result = null;
		// Read from the data source's system parameters on every call rather than cached, so a
		// change to the flag applies to the next request; trim lets padded values such as " 1 "
		// still select the ACS-with-refusal path.
		String isBussinessPass = CommonUtil.getDataSource().getSystemParam()
				.getIsBussinessPass().trim();
		if(traceLogger.isTraceEnable()){
		    traceLogger.trace(userId, "isBussinessPass="+isBussinessPass);
		}
		
		// Bundles all nine arguments once so that authorizationIfNormal, authorizationHWCTC and
		// authorizationHWCTC4Refuse each take a single parameter and read only the fields they
		// need.
		AuthorizationHelpInfo authorizationHelpInfo = buildAuthorizationHelpInfo(
                                                        params, userId, userToken, lang, ip, 
                                                        mac, isLoginOccasion, subInfo, userBizDomains);
        
		// With the flag "1" the state of the ACS picks between a real ACS call and local
		// refusal-mode authorization; with any other value ACS is always called and no
		// abnormal-ACS bookkeeping in EPGControlParam takes place.
		if ("1".equals(isBussinessPass))
		{
			String acsIP = params.getACSIP();
			String acsPort = params.getACSPort();

			boolean isRefuseState = false;
            
			// Requests with flow code "0004" and user id "19900000000" ignore the per-ACS state
			// and enter refusal mode only when EPGControlParam.getMemStatus() returns 1; every
			// other request asks EPGControlParam.isRefuseState with the login occasion and this
			// ACS ip and port.
			if ("0004".equals(params.getFlowCode())
                && "19900000000".equals(userId)) {
				if (1 == EPGControlParam.getMemStatus()) {
					isRefuseState = true;
				}
				
            } 
			else
			{
				isRefuseState = EPGControlParam.isRefuseState(isLoginOccasion, acsIP, acsPort);
			}
			
			if(traceLogger.isTraceEnable()){
			    traceLogger.trace(userId, "isRefuseState="+isRefuseState);
	        }
			
			if (!isRefuseState)
			{
                // May still end in the local refusal-mode decision, because authorizationIfNormal
                // switches to it when the ACS call fails.
                result = authorizationIfNormal(authorizationHelpInfo);
                
			}
			else
			{

                // No ACS request is sent on this path; the answer comes from preview media, the
                // login-occasion shortcut or the flow-code checks in authorizationHWCTC4Refuse.
                result = authorizationHWCTC4Refuse(authorizationHelpInfo);
			}
		}
		else
		{
            // Unlike authorizationIfNormal, a failed call here is not retried locally, so the user
            // sees the ACS failure code directly.
            Map authorizationResult = authorizationHWCTC(authorizationHelpInfo);

			// 未得到ACS返回结果，则认为是请求超时
			if (null == authorizationResult
					|| Integer.valueOf(10001).equals(
							authorizationResult.get("RETCODE")))
			{

				// A fresh map replaces the 10001 result, so its RETMSG and any other keys are
				// dropped and only RETCODE 117571586 reaches the caller.
				authorizationResult = new HashMap();
				authorizationResult.put("RETCODE",117571586);
			}
			result = authorizationResult;
		}
		// 将从ACS返回的结果码从33619970改成67174404

		if (null != result)
		{
			// Only RETCODE is rewritten: EPGRETCODE, which authorizationHWCTC computed from the
			// untouched ACS value through EPGErrorCode, keeps the mapping of 33619970. The Integer
			// cast relies on every result map carrying an Integer RETCODE, which all maps built in
			// this class do.
			if (33619970 == ((Integer) result.get("RETCODE")).intValue())
			{
				result.put("RETCODE", 67174404);
			}
		}
		if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userId, "Exit Func[AuthorizationHelp.authorization()],return result:"+EPGUtil.toString(result));
        }
		return result;
	}
    
    private AuthorizationHelpInfo buildAuthorizationHelpInfo(
            ParametersAuth params, String userId, String userToken, int lang,
            String ip, String mac, String isLoginOccasion,
            UserSubscribe subInfo, String[] userBizDomains) {
        // Plain copy of the arguments; no validation happens here, so a null params reaches the
        // downstream methods, which each check it themselves.
        AuthorizationHelpInfo authorizationHelpInfo = new AuthorizationHelpInfo();
        authorizationHelpInfo.setUserBizDomains(userBizDomains);
        authorizationHelpInfo.setParams(params);
        authorizationHelpInfo.setIp(ip);
        authorizationHelpInfo.setIsLoginOccasion(isLoginOccasion);
        authorizationHelpInfo.setLang(lang);
        authorizationHelpInfo.setMac(mac);
        authorizationHelpInfo.setSubInfo(subInfo);
        authorizationHelpInfo.setUserId(userId);
        authorizationHelpInfo.setUserToken(userToken);
        return authorizationHelpInfo;
    }
    
    /**
     * Calls ACS once and classifies the answer. An empty map, a code EPGUtil.isDBException
     * accepts, 117572096 (set by authorizationHWCTC when no response arrived) or 10001 all count
     * as an ACS failure and send the request to the local refusal-mode decision. Only failures
     * other than 10001 are counted against this ACS, and only a result flagged acs_is_normal
     * resets that count.
     */
    private Map authorizationIfNormal(AuthorizationHelpInfo authorizationHelpInfo) {
        ParametersAuth params = authorizationHelpInfo.getParams();
        String userId = authorizationHelpInfo.getUserId();
        
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userId, traceAuthorization(authorizationHelpInfo));
        }
        
        Map authorizationResult = null;
        // 是否需要切换ACS
        boolean isACSError = false;

        authorizationResult = authorizationHWCTC(authorizationHelpInfo);

        boolean simultaneoutLimit = false;
        // authorizationHWCTC always returns a map in the shown code, so this checks for emptiness
        // only and does not guard against null.
        if (!authorizationResult.isEmpty())
        {
            Integer rspCode = (Integer) authorizationResult.get("RETCODE");
            if (EPGUtil.isDBException(rspCode.intValue())
                    || Integer.valueOf(117572096).equals(rspCode))
            {
                isACSError = true;
            }
            // 10001 means the ACS answered but refused for concurrency, so it triggers the local
            // fallback without marking the ACS itself as faulty.
            if (Integer.valueOf(10001).equals(rspCode))
            {
                isACSError = true;
                // 由于并发限制，不再投入该ACS异常列表
                simultaneoutLimit = true;
            }
        }
        else
        {
            isACSError = true;
        }

        String acsIp = params.getACSIP();
        String acsPort = params.getACSPort();

        if (isACSError)
        {
            // 纳入异常ACS队列统计
            if (!simultaneoutLimit)
            {
                // Recorded under the same ip and port pair that authorization later passes to
                // EPGControlParam.isRefuseState, so failures counted here are kept against the
                // address that decides refusal mode for later calls.
                EPGControlParam.addAbnormalAcs(acsIp, acsPort);
                
                if (traceLogger.isTraceEnable()) {
                    traceLogger.trace(userId, "acs error,dd this ACS[" + acsIp + ":" + acsPort
                            + "]to abnormal ACS queue. AcsAbnormalMap=" + EPGUtil.toString(EPGControlParam.getAcsAbnormalMap()));
                }
            }

            // 返回Refuse策略结果
            return authorizationHWCTC4Refuse(authorizationHelpInfo);
           
        }
        else if (null != authorizationResult.get("acs_is_normal")
                && true == (Boolean) authorizationResult.get("acs_is_normal"))
        {

            if (EPGSysLogger.isDebug()) {
		    	EPGSysLogger.debug("Authorization from ACS[" + acsIp
                        + "] is success,clear this acs's abnormal account to zero.");
		    }
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(userId, "Authorization from ACS[" + acsIp
                    + "] is success,clear this acs's abnormal account to zero.");
            }
            // Resets the abnormal count for this ip and port pair so that earlier failures no
            // longer weigh against it.
            EPGControlParam.clearAcsCount(acsIp, acsPort);
        }

        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userId, "Exit Func[AuthorizationHelp.authorizationIfNormal()]," +
                "return authorizationResult:"+EPGUtil.toString(authorizationResult));
        }
        
        return authorizationResult;
    }
    
    /*
	 * Refuse策略下的本地鉴权，不向ACS发送请求
	 * **/
	private Map authorizationHWCTC4Refuse(AuthorizationHelpInfo authorizationHelpInfo)
	{

		// The checks run in a fixed order and the first that applies wins: null params give
		// 117440517, play type 5 is answered from clip media, login occasion "1" always succeeds,
		// then flow code "0004" consults free products and the user id, and all other flows pass
		// locally.
		ParametersAuth params = authorizationHelpInfo.getParams();
		String isLoginOccasion = authorizationHelpInfo.getIsLoginOccasion();
		UserSubscribe subInfo = authorizationHelpInfo.getSubInfo();
		String userId = authorizationHelpInfo.getUserId();
		String[] userBizDomains = authorizationHelpInfo.getUserBizDomains();
		
		if (traceLogger.isTraceEnable()) {
		     StringBuffer sb = new StringBuffer();
	         sb.append("Enter Func[AuthorizationHelp.authorizationHWCTC4Refuse()],");
	         sb.append("Parameters:parmams=" + EPGUtil.toString(params));
	         sb.append(",userId=" + userId);
	         sb.append(",isLoginOccasion=" + isLoginOccasion);
	         sb.append(",subInfo=" + EPGUtil.toString(subInfo));
	         sb.append(",bizDomain=" + StringUtil.arraysToString(userBizDomains));
	         
	         traceLogger.trace(userId, sb.toString());
		}
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func [authorizationHWCTC4Refuse]");
		}
		// Returns the same 117440517 and INPUT_INVALID pair that authorizationHWCTC uses for a
		// missing params object, so callers can treat both paths alike.
		if (params == null)
		{
			Map map = new HashMap();
			map.put("RETCODE", 117440517);
			map.put("RETMSG", "INPUT_INVALID");
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Exit Func [authorizationHWCTC4Refuse]"
						+ ": input invailid!");
			}
			if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userId, "Exit Func [authorizationHWCTC4Refuse],reason:params is null");
            }
			return map;
		}

		// ContentId
		String contentId = params.getContentId();

		// Super VodID
		String superVodId = params.getSuperVodId();

		// Play Type
		int playType = params.getPlayType();

		// ContentType
		int contentType = params.getContentType();

		// business type
		int businessType = params.getBusinessType();

		// categoryId
		String categoryId = params.getCategoryId();

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func [authorizationHWCTC4Refuse]");

			StringBuffer sb = new StringBuffer();
			sb.append("\ncontentId = ").append(contentId);
			sb.append("\nplayType = ").append(playType);
			sb.append("\ncontentType = ").append(contentType);
			sb.append("\nbusinessType = ").append(businessType);
			sb.append("\nsuperVodID = ").append(superVodId);
			EPGSysLogger.debug(sb.toString());
		}

		// 预览播放类型不调用ACS，直接查询是否有片花媒体
		Map authorizationResult = authorByAssess(playType, contentId, userBizDomains);
		// authorByAssess returns null for every play type other than 5, so a non-null map here is
		// a final preview answer, either 0 or 67242120.
		if (authorizationResult != null)
		{
		    if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userId, "Exit Func [authorizationHWCTC4Refuse],reason:playType is assess," +
                            "authorized successful,result="+EPGUtil.toString(authorizationResult));
            }
		    
			return authorizationResult;
		}

		// Fresh map reused only by the login-occasion shortcut and the failure branch at the end;
		// the success branch returns localAuthorResult instead.
		authorizationResult = new HashMap();

		// 如果LoginCheck那么不需要转ACS ,直接返回成功
		if ("1".equals(isLoginOccasion))
		{
			// Unlike the other success branches, this map carries no MONTH_LIST or TIMES_LIST, and
			// PROD_CODE "-1" is added only when DTV is enabled.
			authorizationResult.put("RETCODE", 0);
			authorizationResult.put("SERVICE_CODE", String.valueOf(-1));
			authorizationResult.put("PROD_PRICE", String.valueOf(0));
			// DTV CQ
			if (EPGConfig.getInstance().isDtvEnable()) {
				authorizationResult.put("PROD_CODE", "-1");
			}

			if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userId, "Exit Func [authorizationHWCTC4Refuse],reason:isLoginOccasion="
                    +isLoginOccasion+",result="+EPGUtil.toString(authorizationResult));
            }
			return authorizationResult;
		}

		Map<String,Object> localAuthorResult = new HashMap<String, Object>();
		// Only flow "0004" is ever refused locally; the service ids it needs are derived with the
		// same getServiceId used for ACS requests, and a null array means no free product can be
		// found.
		if ("0004".equals(params.getFlowCode()))
		{
		    if(traceLogger.isTraceEnable()){
		        traceLogger.trace(userId, "mobile flow,return authorization success");
		    }
			// 1、serviceId判断
			String[] serviceIds = getServiceId(categoryId, superVodId,
					contentType, contentId, businessType, userBizDomains);

			// serviceIds是否存在免费产品包
			if (isExistFreeProduct(serviceIds))
			{
				// A free product bound to any of the content's service ids lets every user
				// through, including the user id checked in the next branch.
				localAuthorResult.put("RETCODE", 0);
			}
			// 2、userId判断
			else if ("19900000000".equals(userId))
			{
				// -1 is the only value that reaches the failure branch below; it is never returned
				// itself, because failure builds a separate map with 117571585.
				localAuthorResult.put("RETCODE", -1);
			}
			else
			{
				localAuthorResult.put("RETCODE", 0);
			}
		}
		else
		{
			// Every flow other than "0004" passes the local check unconditionally while the ACS is
			// in refusal mode.
			localAuthorResult.put("RETCODE", 0);
		}

		// 本地鉴权通过
		if (0 == ((Integer) localAuthorResult.get("RETCODE")).intValue())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger
						.debug("Exit func [authorizationHWCTC4Refuse] local authorize successfully.");
				EPGSysLogger
						.debug("serviceAuthorization [authorizationHWCTC4Refuse] local authorize successfully.");
			}
			// DTV CQ
			if (EPGConfig.getInstance().isDtvEnable()) {
				localAuthorResult.put("PROD_PRICE", String.valueOf(0));
				localAuthorResult.put("PROD_CODE", "-1");
			}

			// Empty lists rather than absent keys, so callers that read MONTH_LIST and TIMES_LIST
			// receive lists in both the success and the failure result.
			localAuthorResult.put("MONTH_LIST", new ArrayList());
			localAuthorResult.put("TIMES_LIST", new ArrayList());
			
			if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userId, "Exit func [authorizationHWCTC4Refuse] local authorize successfully."
                		+ "localAuthorResult="+EPGUtil.toString(localAuthorResult));
            }
			return localAuthorResult;
		}
		else if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit func [authorizationHWCTC4Refuse]"
					+ " local authorize failed.");
			EPGSysLogger.debug("serviceAuthorization [authorizationHWCTC4Refuse]"
					+ " local authorize failed.");
		}

		// Reached only for flow "0004", no free product and user id "19900000000"; the map built
		// at the top of the method is used here, not localAuthorResult.
		authorizationResult
				.put("RETCODE", 117571585);
		authorizationResult.put("RETMSG",
				"AUTHORIZATION_NOPRODUCTS_FAILED.");
		authorizationResult.put("MONTH_LIST", new ArrayList());
		authorizationResult.put("TIMES_LIST", new ArrayList());
		
		if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userId, "Exit func [authorizationHWCTC4Refuse] local authorize failed."
            		+ "localAuthorResult="+EPGUtil.toString(localAuthorResult));
        }
		return authorizationResult;
	}

	/**
	 * Runs one repository query per service id and stops at the first one that finds a product. A
	 * null or empty array returns false without any query.
	 */
	private boolean isExistFreeProduct(String[] serviceIds)
	{
		boolean exist = false;
		if (!ArrayUtils.isEmpty(serviceIds))
		{
			for (String serviceId : serviceIds)
			{
				Criteria<Product> criteria = new Criteria<Product>(Product.class);
				// A product counts as free only when all five conditions hold together: fee is one
				// of the three listed strings, productStatus is 1, the service id is among its
				// serviceIds, telePoints is 0 and bizDomains equals "1".
				Condition condition = Conditions.inCondition("fee", new String[]{"0", "0.0", "0.00"});
				condition = Conditions.andCondition(condition, Conditions.eqCondition("productStatus", 1));
				condition = Conditions.andCondition(condition, Conditions.eqCondition("serviceIds", serviceId));
				condition = Conditions.andCondition(condition, Conditions.eqCondition("telePoints", 0));
				condition = Conditions.andCondition(condition, Conditions.eqCondition("bizDomains", "1"));
				criteria.setCondition(condition);
				List<?> prodcucts = RepositoryFactory.factory().getList(criteria);

				// The repository result is used without a null check, so getList is expected to
				// return an empty list when nothing matches.
				if (!prodcucts.isEmpty())
				{
					if (EPGSysLogger.isDebug())
					{
						EPGSysLogger.debug("Exist free product!");
					}

					exist = true;

					break;
				}
			}
		}

		return exist;
	}

	/**
	 * Checks the subscriptions cached on the user before ACS is asked: pay-per-view entries first,
	 * monthly entries only when no PPV entry grants access. A null subInfo gives 117571585. The
	 * monthly result is returned as is, so a failure here can carry -1 or 117440517 rather than
	 * one fixed code; authorizationHWCTC only looks for 0.
	 */
	private Map localAuthorization(String categoryId, UserSubscribe subInfo, AuthParamsInfo authParamsInfo)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger
					.debug("Enter func [authorizationHWCTC]:[localAuthorization]");
		}
		Map authorizationResult = new HashMap();
		if (subInfo == null)
		{
			// 目前该服务当条件未全具备时都返回无产品权限
			authorizationResult.put("RETCODE", 117571585);
			return authorizationResult;
		}

		// PPV List
		List<PPVInfoItem> subPPVList = subInfo.getPPVInfoList();
		// 查询按次产品，如果查询到，则不再查询包月产品，直接返回鉴权结果
		authorizationResult = authorByPPVInfo(subPPVList, authParamsInfo);
		// A PPV match short-circuits so the monthly list is not scanned, and its result keeps the
		// beginTime key that monthly results lack.
		if (0 == ((Integer) authorizationResult.get("RETCODE")).intValue())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger
						.debug("Exit func [authorizationHWCTC]:[localAuthorization] successful.");
			}

			return authorizationResult;
		}

		List<MonthInfoItem> subMonthList = subInfo.getMonthInfoList();
		// 查询包月产品
		authorizationResult = authorByMonthInfo(subMonthList, categoryId, authParamsInfo);
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit [authorizationHWCTC]:[localAuthorization].");
		}
		return authorizationResult;

	}

	/**
	 * Grants access when a monthly subscription, valid for the requested bandwidth and inside its
	 * service window, covers one of the content's service ids. Returns 117440517 when the list is
	 * null or empty or either id is not numeric, and -1 when no service id can be derived or no
	 * entry matches.
	 */
	private Map authorByMonthInfo(List<MonthInfoItem> subMonthList, String categoryId, AuthParamsInfo authParamsInfo)
	{
		String[] userBizDomains = authParamsInfo.getUserBizDomains();
		int businessType = authParamsInfo.getBusinessType();
		int contentType = authParamsInfo.getContentType();
		String contentId = authParamsInfo.getContentId();
		String superVodId = authParamsInfo.getSuperVodId();
		int bandwidth = authParamsInfo.getBandwidth();

		if (EPGSysLogger.isInfo())
		{
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func [AuthorizationHelp.authorByMonthInfo()]");
			if (null != subMonthList)
			{
				sb.append("subMonthList = ").append(
						EPGUtil.collection2String(subMonthList)).append(
						EPGConstants.LINE_SEPARATOR);
			}
			else
			{
				sb.append("subMonthList = null");
			}
			sb.append("contentType = ").append(contentType).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("businessType = ").append(businessType).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("contentId = ").append(contentId).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("superVodId = ").append(superVodId).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("categoryId = ").append(categoryId).append(
					EPGConstants.LINE_SEPARATOR);
			EPGSysLogger.info(sb.toString());
		}

		// Both ids must be numeric because getServiceId parses contentId with Integer.parseInt and
		// getCodeSN parses superVodId the same way; this guard stops a NumberFormatException for
		// malformed ids.
		if (null != subMonthList && !subMonthList.isEmpty() && EPGUtil.strIsNumber(superVodId)
				&& EPGUtil.strIsNumber(contentId))
		{
			// 获取authorization service serviceId
			String[] servicesId = getServiceId(categoryId, superVodId,
					contentType, contentId, businessType, userBizDomains);

			List<String> idList = AuthorizationUtil.getContentIdList(superVodId, contentType, contentId,
                    userBizDomains);

			// 获取当前时间
			String currentTime = StringDateUtil
					.getTodaytimeString("yyyyMMddhhmmss");

			if (EPGSysLogger.isInfo())
			{
				EPGSysLogger.info("servicesId="
						+ CommonUtil.array2String(servicesId));
				EPGSysLogger.info("idList=" + CommonUtil.collection2String(idList));
			}

			Map authorizationResult = new HashMap();
			authorizationResult.put("RETCODE", -1);

			// Without service ids no monthly product can be matched, so the -1 result is returned
			// without touching the subscription list.
			if (null == servicesId)
			{
				return authorizationResult;
			}

            String authService = null;
			// Iterates over a copy because expired entries are removed from subMonthList inside
			// the loop; removing from the list being iterated would throw
			// ConcurrentModificationException.
			List<MonthInfoItem> tempMonthInfoList = new ArrayList<MonthInfoItem>(subMonthList.size());
			tempMonthInfoList.addAll(subMonthList);
			// Window checks compare fixed-width yyyyMMddHHmmss strings lexicographically, which
			// orders them the same way as the times they encode.
			String currTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
            for (MonthInfoItem monthInfo : tempMonthInfoList)
			{
				String pid = monthInfo.getProductId();
				// A product rejected for bandwidth is skipped but kept in the subscription, since
				// it may still serve a request with another bandwidth.
				if (!EPGUtil.isValidProductByBandwidth(pid, bandwidth))
				{
					continue;
				}
				// An entry whose end time lies before now is dropped from the caller's cached
				// subscription, so later requests no longer scan it.
				if (currTime.compareTo(monthInfo.getSerEndTime()) > 0)
				{
					subMonthList.remove(monthInfo);
					continue;
				}
				// Only entries whose begin time is already past are checked for a covering
				// service; for others authService is not reassigned in this iteration.
				if (currTime.compareTo(monthInfo.getSerBeginTime()) > 0)
				{
					authService = AuthorizationUtil.getAuthorizatedService(monthInfo, servicesId, currentTime);
				}
				if (authService != null)
				{
					String authProduct = monthInfo.getProductId();
					// Price is "0" because the user already holds this subscription and nothing
					// more is charged.
					String prodPriceDesc = "0";
					authorizationResult.put("RETCODE", 0);
					authorizationResult.put("RETMSG", "Authorized successfully.");

					authorizationResult.put("PROD_CODE", authProduct);
					authorizationResult.put("SERVICE_CODE", authService);
					authorizationResult.put("PROD_PRICE", prodPriceDesc);

					if (EPGSysLogger.isInfo())
					{
						EPGSysLogger.info("authorizationResult : "
								+ authorizationResult);
						EPGSysLogger
								.info("ExitFunc [AuthorizationHelp.authorByMonthInfo()");
					}
					return authorizationResult;
				}
			}

			if (EPGSysLogger.isInfo())
			{
				EPGSysLogger.info("authorizationResult : " + authorizationResult);
				EPGSysLogger.info("ExitFunc [AuthorizationHelp.authorByMonthInfo()");
			}
			return authorizationResult;
		}
		else
		{
			// 117440517 covers both a missing subscription list and non-numeric ids, mirroring
			// authorByPPVInfo.
			Map map = new HashMap();
			map.put("RETCODE", 117440517);

			return map;
		}
	}

	/**
	 * Looks for a pay-per-view entry whose content id equals one of the codes from getCodeSN,
	 * whose content type string and business type equal the request's and whose product passes the
	 * bandwidth check. The first such entry whose window contains the current time wins. Matching
	 * entries already past their end time are removed from the caller's list. Codes are tried in
	 * getCodeSN order, so isOrderedBySuperset decides whether a series purchase or an episode
	 * purchase is reported first.
	 */
	private Map authorByPPVInfo(List<PPVInfoItem> subPPVList, AuthParamsInfo authParamsInfo)
	{
	    String superVodId = authParamsInfo.getSuperVodId();
	    int businessType = authParamsInfo.getBusinessType();
	    String contentId = authParamsInfo.getContentId();
	    int contentType = authParamsInfo.getContentType();
	    int bandwidth = authParamsInfo.getBandwidth();
	    String[] userBizDomains = authParamsInfo.getUserBizDomains();

		if (EPGSysLogger.isInfo())
		{
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func [AuthorizationHelp.authorByPPVInfo()]");
			if (null != subPPVList)
			{
				sb.append("subPPVList = ").append(
						EPGUtil.collection2String(subPPVList)).append(
						EPGConstants.LINE_SEPARATOR);
			}
			else
			{
				sb.append("subPPVList = null");
			}
			sb.append("contentType = ").append(contentType).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("businessType = ").append(businessType).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("contentId = ").append(contentId).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("superVodId = ").append(superVodId).append(
					EPGConstants.LINE_SEPARATOR);
			EPGSysLogger.info(sb.toString());
		}

		if (null != subPPVList && !subPPVList.isEmpty() && EPGUtil.strIsNumber(superVodId)
				&& EPGUtil.strIsNumber(contentId))
		{
			Map authorizationResult = new HashMap();
			// Starts as a failure; stays -1 when no code or no entry matches, which
			// localAuthorization then treats as a miss and falls through to monthly products.
			authorizationResult.put("RETCODE", -1);

			String[] contentCodeArr = getCodeSN(contentId, contentType, superVodId, userBizDomains);

			String currentTime = StringDateUtil
					.getTodaytimeString("yyyyMMddhhmmss");

			if (EPGSysLogger.isInfo())
			{
				EPGSysLogger.info("contentCodeArr = "
						+ CommonUtil.array2String(contentCodeArr));
			}

			// An empty code array, for example a VOD that is not in the repository, leaves the -1
			// result without scanning the list.
			if (null != contentCodeArr && contentCodeArr.length > 0)
			{
				// The copy keeps the index loop stable while subPPVList itself loses expired
				// entries; removed entries still appear in the copy for the remaining codes but
				// are only removed again, which List.remove tolerates.
				List<PPVInfoItem> tempPPVList = new ArrayList<PPVInfoItem>(subPPVList.size());
				tempPPVList.addAll(subPPVList);

				for (String code : contentCodeArr)
				{
					for (int i = 0; i < tempPPVList.size(); i++)
					{
						PPVInfoItem ppvInfo = (PPVInfoItem) tempPPVList.get(i);
						String pid = ppvInfo.getProductId();
						// Content type is stored as a String on PPV entries, so the int request
						// value is converted before comparing; an entry with a null content id
						// would throw here.
						if (ppvInfo.getContentId().equals(code)
								&& String.valueOf(contentType).equals(
										ppvInfo.getContentType())
										&& businessType == ppvInfo.getBusinessType() && EPGUtil
										.isValidProductByBandwidth(pid, bandwidth))
						{
						    // Both window bounds are inclusive: an entry ending or starting
						    // exactly at the current second still grants access.
						    boolean endtimeValid = currentTime.compareTo(ppvInfo.getEndTime()) <= 0;
							if (endtimeValid)
							{
								// 开始时间判断
								if (currentTime.compareTo(ppvInfo.getStartTime()) >= 0)
								{
									if (EPGSysLogger.isInfo())
									{
										EPGSysLogger
												.info("subscriberRentInfo contain this content.");
									}

									String productCode = ppvInfo.getProductId();
									String prodPriceDesc = "0";
									authorizationResult.put("RETCODE", 0);
									authorizationResult
											.put("RETMSG", "Authorized successfully.");
									authorizationResult.put("PROD_CODE", productCode);
									authorizationResult.put("SERVICE_CODE", ppvInfo
											.getServiceId());
									authorizationResult.put("PROD_PRICE", prodPriceDesc);
									// beginTime lets callers know when the purchase started, a key
									// monthly matches never supply.
									authorizationResult.put("beginTime", ppvInfo.getStartTime());
									tempPPVList.clear();
									return authorizationResult;
								}
							}
							else
							{
								// Removed only after content, type, business type and bandwidth
								// all matched, so expired entries for other content stay cached.
								subPPVList.remove(ppvInfo);

								if (EPGSysLogger.isInfo()){
									EPGSysLogger.info("currentTime[" + currentTime + "] ppvInfo["
									        + ppvInfo + "]");
								}
							}
						}
					}
				}
				tempPPVList.clear();
			}
			return authorizationResult;
		}
		else
		{
			Map map = new HashMap();
			map.put("RETCODE", 117440517);
			if (EPGSysLogger.isInfo())
			{
				EPGSysLogger.info("Exit Func [AuthorizationHelp.authorByPPVInfo()]");
			}
			return map;
		}
	}

	/**
	 * Full authorization path in order: null params, preview media, the locally cached
	 * subscription, content code validation, then a ServiceAuthReq to ACS. Requests with flow
	 * "0004" and user "19900000000" try ACS clients 0 and 1 in turn, others use the ip and port
	 * from params. Any response other than null or 10001 becomes a result flagged acs_is_normal
	 * with an EPGRETCODE, and a success also updates the user's cached subscription.
	 */
	private Map authorizationHWCTC(AuthorizationHelpInfo authorizationHelpInfo)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func [authorizationHWCTC]");
		}
		ParametersAuth params = authorizationHelpInfo.getParams();
		String userId = authorizationHelpInfo.getUserId();
		String userToken = authorizationHelpInfo.getUserToken();
		int lang = authorizationHelpInfo.getLang();
		String ip = authorizationHelpInfo.getIp();
		String mac = authorizationHelpInfo.getMac();
		UserSubscribe subInfo = authorizationHelpInfo.getSubInfo();
		String[] userBizDomains = authorizationHelpInfo.getUserBizDomains();

		if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userId, traceAuthorization(authorizationHelpInfo));
        }
		
		// Checked before any getter on params is called; the trace above only passes params to
		// EPGUtil.toString.
		if (params == null)
		{
			Map map = new HashMap();
			map.put("RETCODE", 117440517);
			map.put("RETMSG", "INPUT_INVALID");
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Exit Func [authorizationHWCTC]"
						+ ": input invailid!");
			}
			return map;
		}

		// ContentId
		String contentId = params.getContentId();

		// Super VodID
		String superVodId = params.getSuperVodId();

		// Play Type
		int playType = params.getPlayType();

		// ContentType
		int contentType = params.getContentType();

		// Business Type
		int businessType = params.getBusinessType();

		// categoryId
		String categoryId = params.getCategoryId();

		// 从ParametersAuth 上获取acsIp
		String acsIP = params.getACSIP();

		// 从ParametersAuth上获取acsPort
		String acsPort = params.getACSPort();
		
		// 从ParametersAuth上获取bandwidth
        int bandwidth = params.getBandwidth();

		if (EPGSysLogger.isDebug())
		{
			StringBuffer sb = new StringBuffer();
			sb.append(EPGConstants.LINE_SEPARATOR);
			sb.append("userID = ").append(userId).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("userToken = ").append("******").append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("lang = ").append(lang).append(EPGConstants.LINE_SEPARATOR);
			sb.append("contentId = ").append(contentId).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("IP = ").append(ip).append(EPGConstants.LINE_SEPARATOR);
			sb.append("mac = ").append(mac).append(EPGConstants.LINE_SEPARATOR);
			sb.append("playType = ").append(playType).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("contentType = ").append(contentType).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("businessType = ").append(businessType).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("superVodID = ").append(superVodId).append(
					EPGConstants.LINE_SEPARATOR);
			sb.append("ACSIP = ").append(acsIP).append(EPGConstants.LINE_SEPARATOR);
			sb.append("ACSPort = ").append(acsPort).append(EPGConstants.LINE_SEPARATOR);

			sb.append("categoryId = ").append(categoryId).append(
					EPGConstants.LINE_SEPARATOR);
			EPGSysLogger.debug(sb.toString());
		}

		// 预览播放类型不调用ACS，直接查询是否有片花媒体
		Map authorizationResult = authorByAssess(playType, contentId,
				userBizDomains);
		// A preview answer carries no acs_is_normal flag, so authorizationIfNormal never clears
		// the ACS abnormal count for it.
		if (authorizationResult != null)
		{
		    if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userId, "Exit Func[AuthorizationHelp.authorizationHWCTC()]," 
                        + "reason:playType=assess,return:" + EPGUtil.toString(authorizationResult));
            }
			return authorizationResult;
		}
		// Collects the request fields that the PPV and monthly checks need; bandwidth is included
		// so cached products can be filtered by it.
		AuthParamsInfo authParamsInfo = new AuthParamsInfo();
		
		authParamsInfo.setUserBizDomains(userBizDomains);
		authParamsInfo.setBusinessType(businessType);
		authParamsInfo.setContentId(contentId);
		authParamsInfo.setContentType(contentType);
		authParamsInfo.setSuperVodId(superVodId);
		authParamsInfo.setBandwidth(bandwidth);
		Map localAuthorResult = localAuthorization(categoryId, subInfo, authParamsInfo);
		// Only a local RETCODE of 0 skips ACS; -1, 117440517 and 117571585 all fall through to the
		// remote request.
		if (null != localAuthorResult
				&& 0 == ((Integer) localAuthorResult.get("RETCODE")).intValue())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger
						.debug("authorizationHWCTC by localAuthorization. user ["
								+ userId
								+ "] localAuthorization success..");

			}

			if (EPGSysLogger.isInfo())
			{
				LogUtil
						.serviceAuthInfoLog(
								userId,
								ip,
								"authorizationHWCTC by localAuthorization. user ["
										+ userId
										+ "] localAuthorization success..");
			}
			if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userId, "Exit Func[AuthorizationHelp.authorizationHWCTC()],"
                		+ "authorization by localAuthorization success,return:"
                		+ EPGUtil.toString(localAuthorResult));
            }
			return localAuthorResult;
		}

		// 获取ContentID Code
		String[] codes = getCodeSN(contentId, contentType, superVodId, userBizDomains);

		// Content that cannot be resolved to codes is rejected before ACS is contacted, with the
		// same 67242120 the preview check returns for missing media.
		if (!isContentCodeValid(codes))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger
						.debug("Content is not exist,so return failed.");
			}
			Map result = new HashMap();
			result.put("RETCODE", 67242120);
			
			if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userId, "Exit Func[AuthorizationHelp.authorizationHWCTC()]," 
                        + "reason:Content is not exist,so return failed,return:" 
                        + EPGUtil.toString(result));
            }
			return result;
		}

		// 作为事务id
		String currentTime = StringDateUtil
				.getTodaytimeString("yyyyMMddhhmmss");

		// Reset because the variable last held the null preview result; every later branch assigns
		// a new map.
		authorizationResult = null;
		ServiceAuthReq serviceAuthReq = new ServiceAuthReq();
		// Set business type
		serviceAuthReq.setBusinessType(businessType);

		// Set contentType
		serviceAuthReq.setContentType(contentType);

		// Set contentIDs
		serviceAuthReq.setContentIDs(codes);

		// Set ip
		serviceAuthReq.setIp(ip);

		// Set mac
		serviceAuthReq.setMac(mac);

		// Set userID
		serviceAuthReq.setUserID(userId);

		// Set userToken
		serviceAuthReq.setUserToken(userToken);

		// Set version
		serviceAuthReq.setVersion(Version.getInstance().getVersionForAcs());
		serviceAuthReq.setIcId(params.getIcId());

		// Set prog id
		serviceAuthReq.setProgId(contentId);

		// 节目名称
		serviceAuthReq.setProgName(params.getProgName());
		
		// flow code
		serviceAuthReq.setFlowCode(params.getFlowCode());

		// Set time stamp
		serviceAuthReq.setTimeStamp(currentTime);

		// Set transaction ID
		serviceAuthReq.setTransactionID(currentTime);

		// 重新获取ServiceCode
		String[] tempServiceId = getServiceId(categoryId, superVodId,
				contentType, contentId, businessType, userBizDomains);
		// Service ids are derived a second time here rather than reused from the local check; the
		// array may be null when getServiceId finds no data, and it is later passed to
		// setOrderableProducts to pick SERVICE_CODE values.
		serviceAuthReq.setServiceIDs(tempServiceId);

		// The third party key.This key used to add three part business.
		serviceAuthReq.setSpID(null);

		// Products are not preselected, so ACS decides from the content codes and service ids
		// alone.
		serviceAuthReq.setProductIDs(null);
		// key是STBIP,value就是stb的ip
		TraceMsg msg = new TraceMsg();
		msg.setTraceParameterName("STBIP");
		if (null == ip || "".equals(ip)){
		    ip = "127.0.0.1";
		}
		msg.setTraceParameterValue(ip);

		TraceMsg[] msgs = new TraceMsg[1];
		msgs[0] = msg;
	    serviceAuthReq.setTraceMsg(msgs);
	    Extendable_121 extend = new Extendable_121();
	    // Carries the requested bandwidth to ACS as a keyed extension so that its decision can use
	    // the same bandwidth the local checks filter on.
	    extend.setPropertyKey("AUTH_BANDWIDTH");
	    extend.setPropertyValue(String.valueOf(bandwidth));
	    serviceAuthReq.setExtendable_121(new Extendable_121[] { extend });
		
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("ServiceAuthReq is : "
					+ CommonUtil.toString(serviceAuthReq));
			EPGSysLogger.debug("Check if EPG need to trace the"
					+ " Subscribe_serviceAuth by userId: " + userId
					+ " stbIp: " + ip);
		}
		

		if(traceLogger.isTraceEnable()){
		    traceLogger.trace(userId, "ServiceAuthReq is : "+EPGUtil.toString(serviceAuthReq));
		}
		
		// Decided before the ACS call but used only after a usable response; DTV mode always
		// switches this tracing off.
		boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(
                userId, ip, 4);
		
		if(EPGConfig.getInstance().isDtvEnable()){
			traceFlag = false;
		}
		
		ServiceAuthResp resp = null;
		if ("0004".equals(params.getFlowCode())
                && "19900000000".equals(userId))
		{
			// 对手机终端的移网用户，依次用两个LVS ACS鉴权，直到返回非10001的结果
			EPGSysLogger.info("Mobile net user use LVS ACS!!");
			// At most two calls: the loop stops at the first non-null answer other than 10001.
			// When both clients fail, resp holds the second client's answer, which may be null or
			// 10001 and is handled by the failure branch below.
			for (int i = 0; i < 2; i++)
			{
				resp = ACSClientFactory.getAcsClient(i).serviceAuth(
						serviceAuthReq);
				if (resp != null && 10001 != resp.getResult())
				{
					break;
				}
			}
		}
		else
		{
			resp = ACSClientFactory.getAcsClient(acsIP, acsPort)
					.serviceAuth(serviceAuthReq);
		}

		// Written when info-level uniform logging is on, or when error-level logging is on and the
		// call failed through no response or a non-zero result.
		if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()
				|| (EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable() && (null == resp || resp.getResult() != 0)))
		{
			UniformLog uniformLog = EPGUtil.getUniformLog(ip, userId);
			uniformLog.setDeviceType("ACS");
			uniformLog.setDeviceIp(null == acsIP ? "null" : acsIP);
			uniformLog.setStaticInfoID(601010004);
			uniformLog.setPhase("ACS response to EPG's authorize request");
			uniformLog.setSenderflag(1);
			StringBuffer additionalInfo = new StringBuffer("ACS authorize Response:");
			if (resp != null)
			{
				if (resp.getResult() != 0)
				{
					// A non-zero result raises the log level to 3; a successful response keeps the
					// level chosen by EPGUtil.getUniformLog.
					uniformLog.setLogLevel((short) 3);
				}
				additionalInfo.append(resp.getDescription());
				additionalInfo.append(" with returnCode[");
				additionalInfo.append(resp.getResult());
				additionalInfo.append("]");
				additionalInfo.append("ContentID =").append(resp.getContentID());
				additionalInfo.append("ContentType =").append(resp.getContentType());
				additionalInfo.append("ExpiredTime =").append(resp.getExpiredTime());
				additionalInfo.append("ProductID =").append(resp.getProductID());
				additionalInfo.append("ServiceID =").append(resp.getServiceID());
				additionalInfo.append("StbID =").append(resp.getStbID());
				additionalInfo.append("Ip =").append(resp.getIp());
				additionalInfo.append("AvailableRewardPoints() =").append(
						resp.getAvailableRewardPoints());
				additionalInfo.append("AvailableTeleRewardPoints() =").append(
						resp.getAvailableTeleRewardPoints());
			}
			else
			{
				additionalInfo.append("NO Response");
			}
			uniformLog.setDetailedmessage(additionalInfo.toString());
			EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
		}

		// 10001 is excluded from success handling so that callers see it as a concurrency refusal
		// rather than as an ACS answer with products attached.
		if (resp != null && 10001 != resp.getResult())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("ServiceAuthResp is : "
						+ CommonUtil.toString(resp));
				EPGSysLogger.debug("getOrderableProducts is : "
						+ CommonUtil.toString(resp.getOrderableProducts()));
				EPGSysLogger.debug("getPreOrderedProducts is : "
						+ CommonUtil.toString(resp.getPreOrderedProducts()));
			}
			
			if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userId, "ServiceAuthResp="+EPGUtil.toString(resp));
            }
			
			if (EPGSysLogger.isInfo())
			{
				LogUtil.serviceAuthInfoLog(userId, ip,
						getLogRespInfo(resp));
			}

			if (traceFlag)
			{
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger
							.debug("Need to trace the Subscribe_serviceAuth ");
				}

				int msgDirection = 1;
				String oppositeEnd = UOAUtils.joinOppositeEnd((null == acsIP ? "null"
						: acsIP), "ACS");
				String traceMsg = "now ServiceAuth over ";
				String addMsg = "noaddmsg";
				int level = 0;
				// Non-zero results are traced with level 2 and the "error" marker; a null
				// description leaves the base message unchanged.
				if (resp.getResult() != 0)
				{
					addMsg = "error";
					level = 2;
				}
				if (resp.getDescription() != null)
				{
					traceMsg += resp.getDescription();
				}
				TraceMessage traceMessage = new TraceMessage(userId, ip,
						msgDirection, oppositeEnd, traceMsg, addMsg, level,
						4);
				EPGUOAProxy.getDevUoaProxy().sendMsg(traceMessage);
				if (EPGSysLogger.isDebug())
				{
					StringBuffer sb = new StringBuffer();
					sb.append(" userId = " + userId);
					sb.append(" stbIp = " + ip);
					sb.append(" msgDirection = " + msgDirection);
					sb.append(" oppositeEnd = " + oppositeEnd);
					sb.append(" traceMsg = " + traceMsg);
					sb.append(" traceAddtionalMsg = " + addMsg);
					sb.append(" Level = " + level);
					EPGSysLogger
							.debug("Send the tracing of the Subscribe_serviceAuth over: "
									+ sb.toString());
				}
			}
			else
			{
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger
							.debug("No need to trace the Subscribe_serviceAuth ");
				}
			}

			String productId = resp.getProductID();
			String serviceId = resp.getServiceID();
			String expiredTime = resp.getExpiredTime();
			int result = resp.getResult();

			authorizationResult = new HashMap();
			// The raw ACS code is stored; authorization may rewrite it afterwards, while
			// EPGRETCODE below keeps the translated value of the original.
			authorizationResult.put("RETCODE", result);
			// Marks that ACS itself answered, which authorizationIfNormal needs before clearing
			// the abnormal count for this ACS.
			authorizationResult.put("acs_is_normal", true);

			int changeCode = EPGErrorCode.getReturnCode(result);
			authorizationResult.put("EPGRETCODE", changeCode);

			if (result == 0)
			{
				authorizationResult.put("PROD_CODE", productId);
				authorizationResult.put("SERVICE_CODE", serviceId);
				// Price comes from the product repository and is null when the product is unknown;
				// the free flag below overrides it with "0".
				authorizationResult.put("PROD_PRICE", getPrice(productId));

				// 免费时价格置为0
				if (null != resp.getFree() && resp.getFree())
				{
					authorizationResult.put("PROD_PRICE", "0");
				}
				// Passed through from the response so success results carry the same key a PPV
				// match sets locally.
				authorizationResult.put("beginTime", resp.getBeginTime());

				// 将鉴权通过的product id & service id 更新到用户订购信息
				String codeSN = EPGUtil.contentID2Code(contentId, contentType, userBizDomains);
				// The granted product is cached on the user so that a later request can pass
				// localAuthorization without ACS; the PPV key is built with contentID2Code, the
				// same conversion getCodeSN uses for non-VOD content.
				updateUserProfile(productId, serviceId, expiredTime, codeSN,
						contentType, businessType, userId, subInfo);
				
				if (traceLogger.isTraceEnable())
                {
                    traceLogger.trace(userId, "updateUserProfile,subInfo="+EPGUtil.toString(subInfo));
                }
			}

			// 增加可订购product list
			setOrderableProducts(authorizationResult, resp
					.getOrderableProducts(), contentType, serviceAuthReq
					.getServiceIDs(), lang);

			// Orderable products fill MONTH_LIST and TIMES_LIST, using the request's service ids
			// to pick each entry's SERVICE_CODE; pre-ordered products fill PREORDERED_PRODLIST.
			// Both methods always put their keys, even for empty input, and both run for failed
			// results too, so a refused user still gets the purchase options.
			setPreOrderedProducts(authorizationResult, resp
					.getPreOrderedProducts(), lang);

			authorizationResult.put("RETMSG", resp.getDescription());
			authorizationResult.put("AVAILABLE_REWARD_POINTS", resp
					.getAvailableRewardPoints());
			authorizationResult.put("KEY_AVAILABLE_TELE_REWARD_POINTS", resp
			    .getAvailableTeleRewardPoints());
			
			List<Map> rewardPointsPerMonthList = EPGUtil
					.getRewardPointsPerMonthList(resp.getRewardPointsPerMonth());
			authorizationResult.put("REWARD_POINTS_PERMONTH_LIST",
					rewardPointsPerMonthList);
			// Passed through unchanged from the response for callers to read.
			authorizationResult.put("boss_disaster", resp.getDisaster());

		}
		else
		{

			// This map has no acs_is_normal key; 10001 keeps its code, and a null response becomes
			// 117572096, which authorizationIfNormal treats as an ACS error and counts against
			// this ACS.
			authorizationResult = new HashMap();
			if (resp != null && 10001 == resp.getResult())
			{
				authorizationResult.put("RETCODE", 10001);
				authorizationResult.put("RETMSG", "SIMULTANEOUS_LIMIT_MESSAGE");
			}
			else
			{
				// 接收ACS response 超时
				authorizationResult.put("RETCODE", 117572096);
				authorizationResult.put("RETMSG", "AUTHORIZATION_TIMEOUT");
			}
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("ServiceAuthResp is null.");
			}
		}
		if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userId, "Exit func [AuthorizationHelp.authorizationHWCTC()],return:"
            		+ EPGUtil.toString(authorizationResult));
        }
		return authorizationResult;
	}

	private String getLogRespInfo(ServiceAuthResp resp)
	{
		// Returns a fixed text instead of throwing, so it can be handed any response;
		// authorizationHWCTC only calls it with a non-null one.
		if (null == resp)
		{
			return "author resp is null";
		}
		else
		{
			// Scalar fields first, then one bracketed group each for orderable products, reward
			// points and pre-ordered products; null array elements are skipped and a null or empty
			// array writes an "is null" marker instead.
			StringBuffer sb = new StringBuffer();
			sb.append("result:").append(resp.getResult());
			sb.append(",ContentID:").append(resp.getContentID());
			sb.append(",ContentType:").append(resp.getContentType());
			sb.append(",ProductID:").append(resp.getProductID());
			sb.append(",ServiceID:").append(resp.getServiceID());
			sb.append(",AvailableRewardPoints:").append(
					resp.getAvailableRewardPoints());
			sb.append(",AvailableTeleRewardPoints:").append(
			        resp.getAvailableTeleRewardPoints());
			sb.append(",Description:").append(resp.getDescription());
			if (null != resp.getOrderableProducts() && resp.getOrderableProducts().length > 0)
			{
				sb.append("OrderableProducts:[");
				for (int i = 0; i < resp.getOrderableProducts().length; i++)
				{
					OrderableProduct op = resp.getOrderableProducts()[i];
					if (null != op)
					{
						sb.append(getOrderableProductInfo(op));
					}
				}
				sb.append("]");
			}
			else
			{
				sb.append(",OrderableProducts:is null");
			}
			if (null != resp.getRewardPointsPerMonth() && resp.getRewardPointsPerMonth().length > 0)
			{
				sb.append("RewardPointsPerMonths:[");
				for (int i = 0; i < resp.getRewardPointsPerMonth().length; i++)
				{
					RewardPointsPerMonth op = resp.getRewardPointsPerMonth()[i];
					if (null != op)
					{
						sb.append("(ExpireTime:").append(op.getExpireTime())
								.append("|");
						sb.append("Points:").append(op.getPoints()).append("|");
						sb.append("GetTime:").append(op.getGetTime()).append(
								")");
					}
				}
				sb.append("]");
			}
			else
			{
				sb.append(",RewardPointsPerMonth:is null");
			}
			if (null != resp.getPreOrderedProducts() && resp.getPreOrderedProducts().length > 0)
			{
				sb.append("PreOrderedProducts:[");
				for (int i = 0; i < resp.getPreOrderedProducts().length; i++)
				{
					OrderableProduct op = resp.getPreOrderedProducts()[i];
					if (null != op)
					{
						sb.append(getOrderableProductInfo(op));
					}
				}
				sb.append("]");
			}
			else
			{
				sb.append(",PreOrderedProducts:is null");
			}
			return sb.toString();
		}
	}

	/**
	 * Builds the ordered content codes that ACS requests and PPV matching use. For VOD content:
	 * superVodId -3 adds the code of every sitcom item, -2 adds nothing more, any other value adds
	 * the code of the VOD with that id; the VOD's own code goes last when isOrderedBySuperset is
	 * true and first otherwise. Example: -3 with two sitcom items and the flag true gives [item1,
	 * item2, own]. Other content yields one converted code, and a missing VOD yields an empty
	 * array.
	 */
	private String[] getCodeSN(String contentId, int contentType, String superVodId,
			String[] userBizDomains)
	{
		/** orderedBySuperset决定点播自身code排在剧集code之后(true)还是之前(false) **/
	    boolean authorizationConfig = true;
	    
		SystemParam sysparm = CommonUtil.getDataSource().getSystemParam();
		if (null != sysparm)
		{
			// The ordering default of true applies only when no system parameter object exists.
			authorizationConfig = sysparm.isOrderedBySuperset();
		}
		
		List<String> authorizationCode = new ArrayList<String>();
		if (EPGUtil.isVodContent(contentType))
		{
			VOD vodInfo = null;
            List<VOD> vodInfos = EPGUtil.getVODById(userBizDomains, Arrays
                    .asList(new String[] { contentId }));
            if (CollectionUtils.isNotEmpty(vodInfos)){
                vodInfo = vodInfos.get(0);
            }
			if (null != vodInfo)
			{
				if (!authorizationConfig)
				{
					authorizationCode.add(vodInfo.getCode());
				}

				// superVodId must be numeric here, because Integer.parseInt throws
				// NumberFormatException for anything else.
				if (-3 == Integer.parseInt(superVodId))
				{

					SitcomItem[] sitcomItems = vodInfo.getSitcomItems();

					List<String> sitcomIdList = EPGUtil.getIdFromSitcom(sitcomItems);
					if (!CollectionUtils.isEmpty(sitcomIdList))
					{
						List<VOD> sitcomList = EPGUtil.getVODById(userBizDomains, sitcomIdList);
						if (!CollectionUtils.isEmpty(sitcomList))
						{
							for (int i = 0; i < sitcomList.size(); i++)
							{
								authorizationCode.add(sitcomList.get(i).getCode());
							}
						}
					}
				}
				else if (-2 != Integer.parseInt(superVodId))
				{
				    // The VOD with the superVodId id contributes only its first lookup result, and
				    // nothing when it is not found.
				    List<VOD> sitcomList = EPGUtil.getVODById(userBizDomains, Arrays
                            .asList(new String[] {superVodId }));
				    if (CollectionUtils.isNotEmpty(sitcomList)){
                        authorizationCode.add(sitcomList.get(0).getCode());
                    }
				}
				if (authorizationConfig)
				{
					authorizationCode.add(vodInfo.getCode());
				}
			}
		}
		else
		{
			authorizationCode.add(EPGUtil.contentID2Code(contentId, contentType, userBizDomains));
		}

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("authorizationCode=" + authorizationCode);
		}
		// An empty list gives an empty array, which isContentCodeValid rejects.
		return (String[]) authorizationCode.toArray(new String[authorizationCode.size()]);
	}

	/**
	 * Writes a product granted by ACS into the cached subscription so later requests can pass
	 * localAuthorization without ACS. Returns without change when subContent is null, either id is
	 * blank, expiredTime is not a long number, or the product is unknown. Product type 1 with an
	 * expiry still ahead updates or appends a PPV entry; type 0 updates or appends a monthly
	 * entry; any other type, or an already expired type-1 grant, changes nothing. contentId
	 * receives the converted content code from authorizationHWCTC.
	 */
	public void updateUserProfile(String productId, String serviceId, String expiredTime,
			String contentId, int contentType, int businessType, String userId, UserSubscribe subContent)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter updateUserProfile.");
		}
		if (null == subContent || StringUtil.isNullString(productId)
				|| StringUtil.isNullString(serviceId)
				|| !StringUtil.isLongNumber(expiredTime))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger
						.debug("Exit updateUserProfile for subContent or productId or serviceId or expiredTime error.");
			}
			return;
		}
		List<Product> productList = EPGUtil.getProductById(Arrays.asList(new String[] { productId }));
		if (productList == null || productList.isEmpty())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Exit updateUserProfile productList is null.");
			}

			return;
		}
		Product product = (Product) productList.get(0);

		// Guards a null element in the repository result, separately from the empty list handled
		// above.
		if (product == null)
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Exit updateUserProfile productList is null.");
			}

			return;
		}
		// 获取产品类型
		int prodType = product.getProductType();

		String curTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

		// Expiry is compared as a yyyyMMddhhmmss string; only a PPV grant expiring after now is
		// cached, while monthly grants are stored whatever their expiry.
		if (prodType == 1 && curTime.compareTo(expiredTime) < 0)// 按次产品
		{
			// 查找已经存在的按次产品信息
			List<PPVInfoItem> ppvList = subContent.getPPVInfoList();

			if (ppvList != null)
			{
				// 找到的时候，更新结束时间
				boolean exist = false;
				// Matches on content, content type string and business type; only the first match
				// is updated and its start time is kept, so a renewed purchase extends the end
				// time only.
				for (PPVInfoItem ppvItem : ppvList)
				{
					if (ppvItem.getContentId().equals(contentId)
							&& ppvItem.getContentType().equals(String.valueOf(contentType))
							&& ppvItem.getBusinessType() == businessType)
					{
						ppvItem.setEndTime(expiredTime);
						exist = true;
						break;
					}
				}

				// 没有时，构造新的ppvList
				if (!exist)
				{
					PPVInfoItem item = new PPVInfoItem();
					item.setUserId(userId);
					item.setProductId(productId);
					item.setServiceId(serviceId);
					item.setContentId(contentId);
					item.setContentType(String.valueOf(contentType));
					item.setBusinessType(businessType);
					// New entries start now, which authorByPPVInfo requires before it accepts the
					// entry.
					item.setStartTime(curTime);
					item.setEndTime(expiredTime);
					ppvList.add(item);
				}
			}
			else
			{
				// 构造新的按次产品信息
				ppvList = new ArrayList();

				PPVInfoItem ppvItem = new PPVInfoItem();
				ppvItem.setUserId(userId);
				ppvItem.setProductId(productId);
				ppvItem.setServiceId(serviceId);
				ppvItem.setContentId(contentId);
				ppvItem.setContentType(String.valueOf(contentType));
				ppvItem.setBusinessType(businessType);
				ppvItem.setStartTime(curTime);
				ppvItem.setEndTime(expiredTime);

				ppvList.add(ppvItem);
			}
			// Set back because the list may have been created here; for an existing list this
			// re-stores the same object.
			subContent.setPPVInfoList(ppvList);
		}
		else if (0 == prodType)// 包月产品
		{
			List<MonthInfoItem> monthInfoList = subContent.getMonthInfoList();
			// A missing monthly list is created so the first monthly grant can be stored.
			if (monthInfoList == null)
			{
				monthInfoList = new ArrayList<MonthInfoItem>();
			}
			MonthInfoItem monthInfo = null;

			if (!monthInfoList.isEmpty())
			{
				boolean isexist = false;
				for (MonthInfoItem month : monthInfoList)
				{
					// Monthly entries are keyed by product id alone; the first match gets a new
					// window starting now and its service ids refreshed from the product.
					if (!month.getProductId().equals(productId))
					{
						continue;
					}

					month.setSerBeginTime(curTime);
					month.setSerEndTime(expiredTime);
					month.setServiceIds(product.getServiceIds());
					monthInfo = month;
					isexist = true;
					break;
				}

				if (!isexist)
				{
					monthInfo = getMonthInfoItem(productId, expiredTime, product, curTime);
					monthInfoList.add(monthInfo);
				}
			}
			else
			{
				monthInfo = getMonthInfoItem(productId, expiredTime, product, curTime);
				monthInfoList.add(monthInfo);
			}
			// Needed when the list was created above; otherwise it stores the same list again.
			subContent.setMonthInfoList(monthInfoList);
		}

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit updateUserProfile.");
		}
	}

	/**
	 * Builds a monthly entry whose window starts at curTime, so authorByMonthInfo accepts it only
	 * after that second has passed.
	 */
	private MonthInfoItem getMonthInfoItem(String productId, String expiredTime, Product product,
			String curTime)
	{
		MonthInfoItem monthInfo;
		monthInfo = new MonthInfoItem();
		monthInfo.setProductId(productId);
		monthInfo.setServiceIds(product.getServiceIds());
		monthInfo.setSerBeginTime(curTime);
		monthInfo.setSerEndTime(expiredTime);
		return monthInfo;
	}

	/**
	 * Returns the fee of the first product found for the id, or null when the repository has none.
	 */
	private String getPrice(String productID)
	{
		String price = null;
		List<Product> productList = EPGUtil.getProductById(Arrays.asList(new String[] { productID }));
		if (productList != null && !productList.isEmpty())
		{
			Product product = (Product) productList.get(0);
			price = product.getFee();
		}
		return price;
	}

	/**
	 * Keeps ACS order and includes only products that exist in the repository; null entries and
	 * unknown ids are dropped. Names and introductions come from lang1 when lang is 1 and from
	 * lang2 for any other value.
	 */
	private void setPreOrderedProducts(Map authorizationResult, OrderableProduct[] preOrderedProducts,
			int lang)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger
					.debug("Enter func [authorizationHWCTC]:[setPreOrderedProducts]");
		}
		// The key is always present so callers can read PREORDERED_PRODLIST without a null check.
		if (preOrderedProducts == null || preOrderedProducts.length == 0)
		{
			authorizationResult.put("PREORDERED_PRODLIST", new ArrayList());
			return;
		}

		List<String> productIdList = new ArrayList<String>();
		for (int i = 0; i < preOrderedProducts.length; i++)
		{
			// Only non-blank ids are queried, so an entry with a blank id can never match a
			// product below.
			if (preOrderedProducts[i] != null
					&& !StringUtil.isNullString(preOrderedProducts[i].getProductID()))
			{
				productIdList.add(preOrderedProducts[i].getProductID());
			}
		}

		List<Product> productList = EPGUtil.getProductById(productIdList);
		if (productList == null || productList.isEmpty())
		{
			authorizationResult.put("PREORDERED_PRODLIST", new ArrayList());
			return;
		}
		List<Map<String, String>> preOrderedList = new ArrayList<Map<String, String>>();
		Map<String, String> authorizationMap = null;
		for (int i = 0; i < preOrderedProducts.length; i++)
		{
			if (preOrderedProducts[i] == null)
			{
				continue;
			}
			String productId = preOrderedProducts[i].getProductID();

			// The first repository product with the same id produces one entry; duplicate ids in
			// the ACS array produce duplicate entries.
			for (Product product : productList)
			{
				if (!product.getProductId().equals(productId))
				{
					continue;
				}

				authorizationMap = new HashMap<String, String>();
				authorizationMap.put("PROD_CODE", productId);
				// Price and service times come from the ACS response, while name and introduction
				// come from the repository product.
				authorizationMap.put("PROD_PRICE", preOrderedProducts[i].getPrice());
				authorizationMap.put("productStartTime", preOrderedProducts[i].getSerStartTime());
				authorizationMap.put("productEndTime", preOrderedProducts[i].getSerEndTime());
				authorizationMap.put("POINTS", String.valueOf(preOrderedProducts[i].getPoints()));

				if (lang == 1)
				{
					authorizationMap.put("PROD_NAME", product.getProductNamelang1());
					authorizationMap.put("PROD_INTRODUCE", product.getProductIntrolang1());
				}
				else
				{
					authorizationMap.put("PROD_NAME", product.getProductNamelang2());
					authorizationMap.put("PROD_INTRODUCE", product.getProductIntrolang2());
				}
				preOrderedList.add(authorizationMap);
				break;
			}
		}
		authorizationResult.put("PREORDERED_PRODLIST", preOrderedList);

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger
					.debug("Exit func [authorizationHWCTC]:[setPreOrderedProducts]");
		}
	}

	/**
	 * Splits orderable products into MONTH_LIST for product type 0 and TIMES_LIST for any other
	 * type. For channel content, products of any type other than 0 are skipped entirely. Entries
	 * whose id is missing from the repository are dropped, and both keys are always put even when
	 * nothing survives.
	 */
	private void setOrderableProducts(Map authorizationResult, OrderableProduct[] orderableProducts,
			int contentType, String[] serviceIDs, int lang)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter func[setOrderableProducts]");
		}

		if (orderableProducts == null || orderableProducts.length == 0)
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("No orderableProducts");
			}

			authorizationResult.put("MONTH_LIST", new ArrayList());
			authorizationResult.put("TIMES_LIST", new ArrayList());
			return;
		}

		List<String> productIdList = new ArrayList<String>();
		for (int i = 0; i < orderableProducts.length; i++)
		{
			if (orderableProducts[i] != null
					&& !StringUtil.isNullString(orderableProducts[i].getProductID()))
			{
				productIdList.add(orderableProducts[i].getProductID());
			}
		}
		// One batch lookup for all ids instead of one query per product; the nested loop below
		// then matches results back to ACS entries.
		List<Product> productList = EPGUtil.getProductById(productIdList);
		if (productList == null || productList.isEmpty())
		{
			// 没有找到根据ProductID 的IdList 获取产品，记录日志后返回
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger
						.debug("Can not get product according to ids of orderable products ");
			}

			authorizationResult.put("MONTH_LIST", new ArrayList());
			authorizationResult.put("TIMES_LIST", new ArrayList());
			return;
		}

		List<Map> listMonth = new ArrayList<Map>();
		List<Map> listTimes = new ArrayList<Map>();
		Map authorizationMap = null;

		for (int i = 0; i < orderableProducts.length; i++)
		{
			if (orderableProducts[i] == null)
			{
				continue;
			}
			int prodType = orderableProducts[i].getProductType();

			if (EPGUtil.isChannelContent(contentType)
                      && (0 != prodType))
			{
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger
							.debug("EPGUtil.isChannelContent(contentType) && "
									+ "EPGConstants.PRODUCT_MONTHLY != prodType");
				}
				continue;
			}
			String productID = orderableProducts[i].getProductID();

			for (Product product : productList)
			{
				if (!product.getProductId().equals(productID))
				{
					if (EPGSysLogger.isDebug())
					{
						EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + "ProductID = "
								+ product.getProductId() + EPGConstants.LINE_SEPARATOR
								+ "Orderable ProductID = " + productID
								+ EPGConstants.LINE_SEPARATOR + "Not equal !!! Continue !!!");
					}

					continue;
				}

				authorizationMap = new HashMap();
				authorizationMap.put("PROD_CODE", productID);
				authorizationMap.put("PROD_PRICE", orderableProducts[i].getPrice());
				authorizationMap.put("productStartTime", orderableProducts[i].getSerStartTime());
				authorizationMap.put("productEndTime", orderableProducts[i].getSerEndTime()
						+ "\u00f0" + "20991231235959");
				authorizationMap.put("POINTS", String.valueOf(orderableProducts[i].getPoints()));
				authorizationMap.put("TELECOMPOINTS", String.valueOf(orderableProducts[i].getTelePoints()));

				authorizationMap.put("ORDERAUTHFLAG", orderableProducts[i].getIsOnlinePurchase());
				authorizationMap.put("bandwidth", orderableProducts[i].getBandwidth());
				authorizationMap.put("userbandwidth", orderableProducts[i].getUserBandwidth());

				String[] pServiceIds = product.getServiceIds();
				// SERVICE_CODE is the first request service id that equals a product service id,
				// scanning the product's ids in order; example: product ids [A, B] and request ids
				// [B, A] give A. It stays absent when nothing matches or either array is null.
				if (null != pServiceIds && serviceIDs != null)
				{
					for (int j = 0; j < pServiceIds.length; j++)
					{
						for (int index = 0; index < serviceIDs.length; index++)
						{

							if (serviceIDs[index] != null
									&& serviceIDs[index].equals(pServiceIds[j]))
							{
								if (EPGSysLogger.isDebug())
								{
									EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
											+ "pServiceIds[" + j + "]" + " = " + pServiceIds[j]
											+ EPGConstants.LINE_SEPARATOR + "serviceIDs["
											+ index + "]" + " = " + serviceIDs[index]);
								}

								authorizationMap.put("SERVICE_CODE", serviceIDs[index]);
								break;
							}
						}
						// Stops scanning the product's service ids once a match was stored by the
						// inner loop.
						if (authorizationMap.get("SERVICE_CODE") != null)
						{
							if (EPGSysLogger.isDebug())
							{
								EPGSysLogger.debug("Get SERVICE_CODE = "
										+ authorizationMap.get("SERVICE_CODE"));
							}
							break;
						}
					}

				}
				else
				{
					if (EPGSysLogger.isDebug())
					{
						EPGSysLogger.debug("null == pServiceIds || serviceIDs == null");
					}
				}

				if (lang == 1)
				{
					authorizationMap.put("PROD_NAME", product.getProductNamelang1());
					authorizationMap.put("PROD_INTRODUCE", product.getProductIntrolang1());
				}
				else
				{
					authorizationMap.put("PROD_NAME", product.getProductNamelang2());
					authorizationMap.put("PROD_INTRODUCE", product.getProductIntrolang2());
				}

				// Type 0 entries are marked continuable and go to MONTH_LIST; every other type is
				// marked non-continuable with PRODUCTTYPE 1, even if ACS reported another value.
				if (0 == prodType)
				{
					authorizationMap.put("PROD_CONTINUEABLE", Integer.valueOf(1));
					authorizationMap.put("PRODUCTTYPE", 0);

					if (EPGSysLogger.isDebug())
					{
						EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
								+ "------------------------------------------------------------------------"
								+ EPGConstants.LINE_SEPARATOR + "Add PRODUCT_MONTHLY:"
								+ EPGConstants.LINE_SEPARATOR + "PROD_CODE = "
								+ authorizationMap.get("PROD_CODE")
								+ EPGConstants.LINE_SEPARATOR + "PROD_NAME = "
								+ authorizationMap.get("PROD_NAME")
								+ EPGConstants.LINE_SEPARATOR + "PROD_PRICE = "
								+ authorizationMap.get("PROD_PRICE")
								+ EPGConstants.LINE_SEPARATOR + "productStartTime = "
								+ authorizationMap.get("productStartTime")
								+ EPGConstants.LINE_SEPARATOR + "productEndTime = "
								+ authorizationMap.get("productEndTime")
								+ EPGConstants.LINE_SEPARATOR + "PROD_CONTINUEABLE = "
								+ authorizationMap.get("PROD_CONTINUEABLE")
								+ EPGConstants.LINE_SEPARATOR
								+ "------------------------------------------------------------------------"
								+ EPGConstants.LINE_SEPARATOR);
					}
					listMonth.add(authorizationMap);
				}
				else
				{
					authorizationMap.put("PROD_CONTINUEABLE", Integer.valueOf(0));
					authorizationMap.put("PRODUCTTYPE", 1);

					if (EPGSysLogger.isDebug())
					{
						EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
								+ "------------------------------------------------------------------------"
								+ EPGConstants.LINE_SEPARATOR + "Add PRODUCT_TIMES:"
								+ EPGConstants.LINE_SEPARATOR + "PROD_CODE = "
								+ authorizationMap.get("PROD_CODE")
								+ EPGConstants.LINE_SEPARATOR + "PROD_NAME = "
								+ authorizationMap.get("PROD_NAME")
								+ EPGConstants.LINE_SEPARATOR + "PROD_PRICE = "
								+ authorizationMap.get("PROD_PRICE")
								+ EPGConstants.LINE_SEPARATOR + "productStartTime = "
								+ authorizationMap.get("productStartTime")
								+ EPGConstants.LINE_SEPARATOR + "productEndTime = "
								+ authorizationMap.get("productEndTime")
								+ EPGConstants.LINE_SEPARATOR + "PROD_CONTINUEABLE = "
								+ authorizationMap.get("PROD_CONTINUEABLE")
								+ EPGConstants.LINE_SEPARATOR
								+ "------------------------------------------------------------------------"
								+ EPGConstants.LINE_SEPARATOR);
					}
					listTimes.add(authorizationMap);
				}
				// Only the first repository product with this id is used for each orderable entry.
				break;
			}

		}

		authorizationResult.put("MONTH_LIST", listMonth);
		authorizationResult.put("TIMES_LIST", listTimes);

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + "MONTH_LIST SIZE = "
					+ listMonth.size() + "TIMES_LIST SIZE = " + listTimes.size());

			EPGSysLogger.debug("Exit func[setOrderableProducts]");
		}
	}

	/**
	 * Public wrapper that builds the parameter bundle with forDTVCQ false; bandwidth is left unset
	 * because service id lookup does not read it.
	 */
	public String[] getServiceId(String subjectId, String superVodID, int contentType,
			String contentID, int businessType, String[] userBizDomains)
	{
	    AuthParamsInfo authParamsInfo =  new AuthParamsInfo();
	    authParamsInfo.setUserBizDomains(userBizDomains);
	    authParamsInfo.setContentType(contentType);
        authParamsInfo.setSuperVodId(superVodID);
        authParamsInfo.setContentId(contentID);
        authParamsInfo.setBusinessType(businessType);
		return getServiceId(subjectId, authParamsInfo, false);
	}

	/**
	 * Collects service ids able to grant the content. The lookup for the content type must return
	 * a two-element list whose second element is a content list; its service ids are added, plus,
	 * for type 300, those of the playbill itself, plus the category services from
	 * EPGUtil.getAllSubjectServiceByTypeId. Returns null when the list is missing or not of size
	 * 2, its content list is empty, or a type-300 playbill fails its check. A HashSet collects the
	 * ids, so duplicates collapse and array order is not defined.
	 */
	private String[] getServiceId(String categoryId, AuthParamsInfo authParamsInfo, boolean forDTVCQ)
	{
	    String[] userBizDomains = authParamsInfo.getUserBizDomains();
	    String superVodId = authParamsInfo.getSuperVodId();
	    int businessType = authParamsInfo.getBusinessType();
	    int contentType = authParamsInfo.getContentType();
	    String contentId = authParamsInfo.getContentId();
		if (EPGSysLogger.isDebug())
		{
			StringBuffer sb = new StringBuffer();
			sb.append(EPGConstants.LINE_SEPARATOR);
			sb.append("Enter getServiceId !!! Check parameters:");
			sb.append(EPGConstants.LINE_SEPARATOR);
			sb.append("categoryId    = ").append(categoryId);
			sb.append(EPGConstants.LINE_SEPARATOR);
			sb.append("superVodId    = ").append(superVodId);
			sb.append(EPGConstants.LINE_SEPARATOR);
			sb.append("contentType   = ").append(contentType);
			sb.append(EPGConstants.LINE_SEPARATOR);
			sb.append("contentId     = ").append(contentId);
			sb.append(EPGConstants.LINE_SEPARATOR);
			sb.append(" businessType = ").append(businessType);
			sb.append(EPGConstants.LINE_SEPARATOR);
			sb.append(" userBizDomains = ").append(StringUtil.arraysToString(userBizDomains));
			sb.append(EPGConstants.LINE_SEPARATOR);
			EPGSysLogger.debug(sb.toString());
		}

		List dataList = null;
		Set<String> serviceIdList = new HashSet<String>();
		// Each type test overwrites dataList independently; a type matching none of them leaves
		// dataList null and the method returns null below.
		if (EPGUtil.isVodContent(contentType))
		{
		    dataList = AuthorizationUtil.getVodDataList(superVodId, contentType, contentId, userBizDomains);
		}

		if (EPGUtil.isChannelContent(contentType))
		{
		    dataList = AuthorizationUtil.getChannelDataList(forDTVCQ, userBizDomains, contentId);
		}

		if (100 == contentType)
		{
		    dataList = AuthorizationUtil.getVasDataList(contentId);
		}

		if (300 == contentType)
		{
			// Type 300 is resolved through its playbill: the playbill's own services are added,
			// then the data list of its channel is used as for channel content.
			List<Content> playbillList = getBillList(contentId);
			if (null != playbillList && !playbillList.isEmpty())
			{
                AuthorizationUtil.addContentServiceId(businessType, serviceIdList, playbillList);
				Playbill playbill = (Playbill)playbillList.get(0);
				dataList = AuthorizationUtil.getChannelDataList(forDTVCQ, userBizDomains, playbill
                        .getChannelID());
			}
			else
			{
				if (EPGSysLogger.isDebug())
				{
					EPGSysLogger.debug("Exit getServiceId !!! serviceId is null.");
				}
				return null;
			}
		}

		// Exactly two elements are expected; only the element at index 1 is read as the content
		// list.
		if (null == dataList || 2 != dataList.size())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Exit getServiceId !!! serviceId is null.");
			}
			return null;
		}

		List<Content> contentList = (List<Content>) dataList.get(1);
		if (null != contentList && !contentList.isEmpty())
		{
		    AuthorizationUtil.addContentServiceId(businessType, serviceIdList, contentList);
		}
		else
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Exit getServiceId !!! serviceId is null.");
			}
			return null;
		}
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Begin to get category services.");
		}

        // contentId is parsed as an int, so a non-numeric id throws NumberFormatException here;
        // authorByMonthInfo checks this before calling.
        HashSet subjectServiceSet = EPGUtil.getAllSubjectServiceByTypeId(categoryId, Integer
                .parseInt(contentId), contentType, businessType, superVodId);
		if (null != subjectServiceSet && !subjectServiceSet.isEmpty())
		{
			String[] subjectServiceArr = new String[subjectServiceSet.size()];
			subjectServiceSet.toArray(subjectServiceArr);
			for (String serviceId : subjectServiceArr)
			{
				serviceIdList.add(serviceId);
			}
		}

		String[] retServiceIds = new String[serviceIdList.size()];

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit getServiceId !!! serviceId is :"
					+ serviceIdList.toString());
		}
		// The array is sized to the set, so toArray fills it in place instead of allocating a new
		// one.
		return (String[]) serviceIdList.toArray(retServiceIds);

	}

	private List<Content> getBillList(String contentId)
	{
		List<Content> playbillList = null;

		Playbill bill = EPGUtil.getPlaybillById(contentId);
		// Returns a one-element list when EPGCommonCheck.checkPlaybill accepts the playbill and
		// null otherwise, which makes getServiceId return null.
		if (EPGCommonCheck.checkPlaybill(bill, null))
		{
			playbillList = new ArrayList<Content>();
			playbillList.add(bill);
		}
		return playbillList;
	}

	/**
	 * Same lookup as getServiceId with forDTVCQ true; the flag only reaches the channel data
	 * lookups.
	 */
	public String[] getServiceIdForDTVCQ(String categoryId, String superVodId, int contentType,
			String contentId, int businessType, String[] userBizDomains)
	{
	    AuthParamsInfo authParamsInfo =  new AuthParamsInfo();
	    authParamsInfo.setContentId(contentId);
	    authParamsInfo.setContentType(contentType);
	    authParamsInfo.setSuperVodId(superVodId);
	    authParamsInfo.setUserBizDomains(userBizDomains);
        authParamsInfo.setBusinessType(businessType);
        
		return getServiceId(categoryId, authParamsInfo, true);
	}

	/**
	 * 预览播放类型(playType为5)直接查询点播是否有片花媒体，不调用ACS.
	 * 
	 * @param playType
	 * @param contentId
	 * @return 非预览播放类型时返回null
	 */
	private Map authorByAssess(int playType, String contentId, String[] userBizDomains)
	{
		if (5 == playType)
		{
			Map authorizationResult = new HashMap();
			// The VOD is fetched by id regardless of biz domain, but its clip media are filtered
			// by the user's biz domains; a VOD with no clip for those domains fails with 67242120,
			// the same as a missing VOD. Success uses "-1" for product, service and price.
			VOD vod = (VOD) CommonUtil.getDataSource().getItem(contentId, VOD.class);
			if (vod != null && (!CollectionUtils.isEmpty(vod.getClipMediaList(userBizDomains))))
			{
				EPGSysLogger.info("assess is authorized directly!");
				authorizationResult.put("RETCODE", 0);
				authorizationResult.put("PROD_CODE", "-1");
				authorizationResult.put("SERVICE_CODE", "-1");
				authorizationResult.put("PROD_PRICE", "-1");
				return authorizationResult;
			}
			else
			{
				authorizationResult.put("RETCODE", 67242120);
				EPGSysLogger
						.error("No suitable media for assess, or this content is not exist, contentId = "
								+ contentId);
				return authorizationResult;
			}
		}
		return null;
	}

	private boolean isContentCodeValid(String[] code)
	{
		// Example: null and [] are invalid, ["-2"] is invalid, while ["-2", "x"] and ["x"] are
		// valid.
		boolean isValid = true;
		if (ArrayUtils.isEmpty(code))
		{
			isValid = false;
		}
		else
		{
			// 只有一个值为-2的code时视为内容不存在
			if (code.length == 1 && "-2".equals(code[0]))
			{
				isValid = false;
			}
		}
		return isValid;
	}
	
	/**
	 * Builds the shared entry trace text for authorizationIfNormal and authorizationHWCTC; the
	 * user token is masked and the biz domains are printed with Arrays.toString.
	 */
	private String traceAuthorization(AuthorizationHelpInfo authorizationHelpInfo) {
	    
	    ParametersAuth params = authorizationHelpInfo.getParams();
        String userId = authorizationHelpInfo.getUserId();
        int lang = authorizationHelpInfo.getLang();
        String ip = authorizationHelpInfo.getIp();
        String mac = authorizationHelpInfo.getMac();
        String isLoginOccasion = authorizationHelpInfo.getIsLoginOccasion();
        UserSubscribe subInfo = authorizationHelpInfo.getSubInfo();
        String[] userBizDomains = authorizationHelpInfo.getUserBizDomains();
        
        StringBuffer sb = new StringBuffer();
        sb.append("Enter Func[AuthorizationHelp.traceAuthorization()],Parameters:");

        sb.append("parmams=" + EPGUtil.toString(params));
        sb.append(",userId=" + userId);
        sb.append(",userToken=******");
        sb.append(",lang=" + lang);
        sb.append(",ip=" + ip);
        sb.append(",mac=" + mac);
        sb.append(",isLoginOccasion=" + isLoginOccasion);
        sb.append(",subInfo=" + EPGUtil.toString(subInfo));
        sb.append(",bizDomain=" + Arrays.toString(userBizDomains));
        
        return sb.toString();
	}
	
	/**
	 * Formats one product as a parenthesised, pipe-separated group; getLogRespInfo uses it for
	 * both orderable and pre-ordered products and only passes non-null ones.
	 */
	private StringBuffer getOrderableProductInfo(OrderableProduct op) {
	      StringBuffer sb = new StringBuffer();
	      sb.append("(ProductID:").append(op.getProductID()).append("|");
          sb.append("Points:").append(op.getPoints()).append("|");
          sb.append("TelePoints:").append(op.getTelePoints()).append("|");
          sb.append("Price:").append(op.getPrice()).append("|");
          sb.append("ProductType:").append(op.getProductType()).append("|");
          sb.append("SerStartTime:").append(op.getSerStartTime()).append("|");
          sb.append("SerEndTime:").append(op.getSerEndTime()).append(")");
          return sb;
	}
}

/*
 * Places product subscriptions for a user and returns HashMap results keyed by RETCODE, RETMSG and
 * related entries. subsribe4DTV takes one of two paths. When the product type is 1 and both the
 * DTV BOSS type and the online order type system parameters are 1, it asks the user's ACS for a
 * pre-deduction fee through isPPTMatch. Otherwise it calls subscribeHWCTC with the "dtv_order"
 * flow code. subscribeHWCTC checks the user and its arguments, fills a ParametersSubscribe and
 * hands it to a Subscribe implementation. The constructor used decides whether the profile, STB IP
 * and Subscribe implementation come from the servlet request or from a given UserProfile.
 */
package com.huawei.iptvmw.epg.bean.service;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientIF;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;
import com.huawei.iptvmw.epg.facade.Subscribe;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;
import com.huawei.iptvmw.epg.facade.service.hwctc.SubscribeHWCTC;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.CancelPreductFeeResponse;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * ACS订购相关操作
 */

public class SubscribeServiceHWCTC
{
	/**
	 * Stays null when the UserProfile constructor is used; subscribeHWCTC checks this field to
	 * choose between request-based and profile-based handling.
	 */
	private HttpServletRequest request;
	
	private UserProfile userProfile;
	
	private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(SubscribeServiceHWCTC.class);
	
	
	
	public SubscribeServiceHWCTC(HttpServletRequest request)
	{
		this.request = request;
		this.userProfile = new UserProfile(request);
	}
	
	/**
	 * Leaves request null, so subscribeHWCTC takes the STB IP from the profile and builds a
	 * SubscribeHWCTC directly.
	 */
	public SubscribeServiceHWCTC(UserProfile userProfile){
		this.userProfile = userProfile;
	}
	
	private TraceLogger traceLogger = TraceLogger.getLogger();
	
	
	public HashMap subsribe4DTV(String productId,
			String servingId, 
			int continueType, 
			int contType, 
			int contId,
			int businessType, 
			int superVodId, 
			int orderType,
			String serOrderStarttime, 
			String serOrderEndtime)
	{
		HashMap resultMap = new HashMap();
		// Keeps -1 unless the ACS pre-deduction succeeds; on the other branch it is never put into
		// the map.
		int fee = -1;
		Product product = EPGUtil.getProductById(productId);
		// An unknown product id returns at once with RETCODE 117637121 and a message, before any
		// ACS or flow call is made.
		if (product == null )
		{
			final String msgs="product can't be null.";
			EPGSysLogger.error("product can't be null.");
			resultMap.put("RETCODE",117637121);
			resultMap.put("RETMSG",msgs);
			
			return resultMap;
		}
		int prodType = product.getProductType();
		boolean bo = CommonUtil.getDataSource().getSystemParam().getDtvbossType() == 1;
		int dtvOnlineOrderType = CommonUtil.getDataSource().getSystemParam().getDtvOnlineOrderType();
		// All three conditions must hold for the ACS path. For example, a product of type 1 with
		// DtvOnlineOrderType 0 goes to the dtv_order flow instead.
		if(prodType == 1&& bo && 1 == dtvOnlineOrderType)
		{
			CancelPreductFeeResponse resp = isPPTMatch(productId,userProfile);
			// A null response (ACS call gave nothing) yields RETCODE 117637121 with no RETMSG. A
			// non-zero result carries the ACS message, including the refuse-state message built in
			// isPPTMatch.
			if(null != resp)
			{
				if(0 == resp.getResult())
				{
					fee = resp.getFee();
					resultMap.put("RETCODE", 0);
					resultMap.put("FEE", fee);
					
				}
				else
				{
					resultMap.put("RETCODE",117637121 );
					resultMap.put("RETMSG", resp.getMsg());
				}
			}
			else
			{
				resultMap.put("RETCODE", 117637121 );
			}
		}
		else
		{    
			String flowCode = "dtv_order";
			resultMap = subscribeHWCTC(flowCode, productId,
					servingId, continueType, contType, contId, 
					businessType, superVodId, orderType, 
					serOrderStarttime, serOrderEndtime, "NotUseOrderPrice",0);
			// Copies reward-point entries under the fee key names that callers of this method
			// read. The original keys stay in the map.
			if(null != resultMap.get("AVAILABLE_REWARD_POINTS"))
			{
				resultMap.put("AVAILABLE_FEE", resultMap.get("AVAILABLE_REWARD_POINTS"));
			}
			if(null != resultMap.get("KEY_AVAILABLE_TELE_REWARD_POINTS"))
			{
				resultMap.put("ALSONEEDED_FEE", resultMap.get("KEY_AVAILABLE_TELE_REWARD_POINTS"));
			}
		}
		return  resultMap;
	}
	
	
	/**
	 * Both trace calls log the user id from the userProfile field, while the ACS address and the
	 * ACS call use the profile argument.
	 */
	private CancelPreductFeeResponse isPPTMatch(String proId,UserProfile profile)
	{
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(userProfile.getUserId(), "Enter func [ServiceHelpHWCTC.isPPTMatch] Parameters:proId="+proId);
		}
		
		CancelPreductFeeResponse rsp = new CancelPreductFeeResponse();
		String acsIP = profile.getACSIP();
		String acsPort = profile.getACSPort();
		String loginOccasion = profile.getLoginOccasion(); 

		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(userProfile.getUserId(), "acsIP="+acsIP+",acsPort="+acsPort+",loginOccasion="+loginOccasion);
		}
		// If this ACS is in refuse state for the login occasion, the method returns a response
		// with a non-zero result and message without contacting the ACS.
		if ( EPGControlParam.isRefuseState(loginOccasion,acsIP, acsPort) )
		{
			int retCode = 117637632;
			String retMsg = "Exit Func [subscribe]:acsIP is [" + acsIP
					+ "] or port is [" + acsPort
					+ "] in Abnormal arrays.";
			
			rsp.setResult(retCode);
			rsp.setMsg(retMsg);
			
			EPGSysLogger.error(retMsg);
			
			if(traceLogger.isTraceEnable())
			{
				traceLogger.trace(userProfile.getUserId(), EPGUtil.toString(rsp));
			}
			return rsp;
		}
		
		ACSClientIF acsClient = ACSClientFactory.getAcsClient(acsIP, acsPort);
		// 调用产品预退服务
		rsp = acsClient.cancelPreDuctFee(profile.getUserId(), proId);
		// A null reply marks the ACS as abnormal, which can later put it into refuse state. A
		// non-null reply resets its counter. In both cases rsp is returned unchanged, so null can
		// reach the caller.
		if ( null == rsp )
		{
			/* 把该ACS加到异常记录中去 */
			EPGControlParam.addAbnormalAcs(acsIP, acsPort);
			if(traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				sb.append(" ACS abnormal,Add this ACS[").append(acsIP).append(":").append(acsPort).append("]");
				sb.append(" to abnormal ACS queue.");
				traceLogger.trace(userProfile.getUserId(), sb.toString());
			}
		}
		else
		{
			/* 清零访问该ACS的计数器 */
			EPGControlParam.clearAcsCount(acsIP, acsPort);
		}	
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(userProfile.getUserId(), "Exit func [ServiceHelpHWCTC.isPPTMatch] return:"+EPGUtil.toString(rsp));
		}		
		return rsp;
	}

	@ParamIdentity(value = { "flowCode", "prodId", "servId",
			"continueContentType", "contentType", "contentId", 
			"businessType", "supVodId", "orderStyle",
			"subStarttime", "subEndtime", "orderPrice", "isForceOrder"})
	public HashMap subscribeHWCTC(String flowCode,
			String prodId, 
			String servId, 
			int continueContentType, 
			int contentType, 
			int contentId,
			int businessStyle, 
			int supVodId, 
			int orderStyle,
			String subStarttime, 
			String subEndtime, 
			String orderPrice,
			int isForceOrder)

	{
		HashMap subscriptionResult = new HashMap();
		
		if ( EPGSysLogger.isDebug() )
		{
			String logString = logBuilder.buildMethodLog("subscribeHWCTC",new Object[]{flowCode,prodId,servId,
					continueContentType,contentType,contentId,businessStyle,supVodId,orderStyle,
					subStarttime,subEndtime,orderPrice});
			EPGSysLogger.debug(logString);
		}
		
		//检测是否体验用户,体验用户不能订购产品
		UserProfile profile = null;
		// With a request present, a fresh UserProfile is built from it on each call instead of
		// reusing the stored one.
		if(null != request )
		{
			profile = new UserProfile(request);
		}
		else
		{
			profile = userProfile;
		}
		// Experience users are rejected before any parameter validation or subscription call.
		if (profile.isExpUser())
		{
			String msg = "user is experience user,can not order product";
			
			if ( EPGSysLogger.isDebug() )
			{
				EPGSysLogger.debug(msg);
			}
			HashMap result = new HashMap();
			result.put("RETCODE", 117637121);
			result.put("RETMSG", msg);
			return result;		
		}
		ParametersSubscribe parameter = new ParametersSubscribe();
		
		parameter.setBusinessType(businessStyle);
		parameter.setContentId(String.valueOf(contentId));
		parameter.setContentType(contentType);
		parameter.setContinueType(continueContentType);
		parameter.setProductId(prodId);
		parameter.setServiceId(servId);
		parameter.setSuperVodId(String.valueOf(supVodId));
		
		if(null != request)
		{
			parameter.setIp(EPGUtil.getSTBIP(request));
		}
		else
		{
			parameter.setIp(profile.getStbIp());
		}
		
		// If either time equals "NotUseTime", the times are neither checked nor set. Both must be
		// real values for validation to run.
		if (!"NotUseTime".equals(subStarttime) &&
			 !"NotUseTime".equals(subEndtime))
		{
			if (!EPGUtil.checkSubsribeOrderTime(subStarttime, subEndtime))
			{
				if ( EPGSysLogger.isError() )
				{
					EPGSysLogger.error("Exit Func [subscribe]: Bad time parameters: "
					                    + "serStarttime = " + subStarttime +
					                    ", serEndtime = " + subEndtime);
				}
				
				subscriptionResult.put("RETCODE", 117440517);
				subscriptionResult.put("RETMSG", "Invalid serStarttime and serEndtime!");
				return subscriptionResult;
				
			}
			parameter.setSerStartTime(subStarttime);
			parameter.setSerEndTime(subEndtime);
		}
		
		// -99 表示不指定订购方式
		if (-99 != orderStyle)
		{
			if (1 != orderStyle &&
				2 != orderStyle &&
				3 != orderStyle)
			{
				if ( EPGSysLogger.isError() )
				{
					EPGSysLogger.error("Exit Func [subscribe]: Bad parameters: orderMode = " +
									orderStyle);
				}
					
				subscriptionResult.put("RETCODE", 117440517);
				subscriptionResult.put("RETMSG", "Invalid orderMode!");
				return subscriptionResult;
				
			}
			
			parameter.setOrderMode(orderStyle);
		}
		
		// Any value other than 1 leaves the parameter's default force-order setting.
		if (1 == isForceOrder)
		{
			parameter.setIsForceorder(1);
		}
		
		parameter.setFlowCode(flowCode);
		// 个人电视订购业务需要IC卡号和点播价格
		if ( "dtv_order".equals(flowCode) )
		{
			parameter.setIcId(profile.getIcId());
			// Any exception while reading the VOD price, including a null VOD from the repository,
			// is logged and the price falls back to "1".
			if(EPGUtil.isVodContent(String.valueOf(contentType)))
			{
				VOD vod = (VOD) CommonUtil.getDataSource().getItem(String.valueOf(contentId), VOD.class);
				try
				{
					parameter.setPrice(vod.getVodPrice());
				}
				catch (Exception e)
				{
					EPGSysLogger.error("Get VOD:" + contentId + " from repository error!");
					parameter.setPrice("1");
				}
			}
		} 
		// Runs after the dtv_order block, so an explicit orderPrice overrides the VOD price.
		// subsribe4DTV always passes "NotUseOrderPrice", so its orders keep the VOD price.
		if ( !"NotUseOrderPrice".equals(orderPrice) )
		{
			parameter.setPrice(orderPrice);
		}
		
		
		Subscribe subscirebe = null;
		// The request path gets the TELE_GD implementation from BusinessFactory. The profile path
		// builds SubscribeHWCTC from the profile directly.
		if(null != request)
		{
			subscirebe = BusinessFactory.getSubscribeInstance(TeleVersion.TELE_GD, request);
		}
		else
		{
			subscirebe = new SubscribeHWCTC(profile);
		}
		
		// The Subscribe result is cast to HashMap, so both implementations must return one for
		// this cast to succeed.
		return (HashMap) subscirebe.subscribe(parameter);
	}

}

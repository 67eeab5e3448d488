package com.huawei.iptvmw.epg.bean;
import com.huawei.iptvmw.epg.bean.fmc.FmcServiceHelp;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.service.LoginServiceHWCTC;
import com.huawei.iptvmw.epg.bean.visitanalyse.VisitAnalyser;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;
import com.huawei.iptvmw.epg.biz.order.TraceCancelSubscribe;
import com.huawei.iptvmw.epg.facade.CancelSubscribe;
import com.huawei.iptvmw.epg.facade.bean.ParametersCancelOrder;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.facade.service.LockImpl;
import com.huawei.iptvmw.epg.facade.service.PlayContentImpl;
import com.huawei.iptvmw.epg.facade.service.UserConfigImpl;
import com.huawei.iptvmw.epg.facade.service.UserRecordImpl;
import com.huawei.iptvmw.epg.facade.service.hwctc.CancelSubscribeHWCTC;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.ServicesEntry;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;

/**
 * Per-caller facade that builds a new service object around the request on each call and returns
 * results as string-keyed maps. Any method that writes a trace line reads userProfile's user ID,
 * so userProfile must be set whenever tracing is enabled.
 */
public class ServiceHelpHWCTC 
{	
	/**
	 * 追踪日志对象
	 */
	private TraceLogger traceLogger = TraceLogger.getLogger();
	
	
	/**
	 * 参数日志单元
	 */
	private MethodParamLogBuilder logBuilder = 
			  MethodParamLogFactory.getLogBuilder(ServiceHelpHWCTC.class);
	
	/*
	* 用户信息
	*/
	private UserProfile userProfile;
	/**
	 * May be null; cancelOrderHWCTC checks for this and switches implementations, while the other
	 * methods pass it through as is.
	 */
	private HttpServletRequest request;
		
	/**
	 * 功能描述 : 用户登录完成鉴权
	 * 步骤: 1. userLogin
	 * @param [ String userID，String password ]
	 * @return Map实例， 其中所有登录相关的信息均封装到Map实例中
	 * String usergroup:用户组
	 * String userStatus:用户状态（目前带回默认值‘1’）
	 * String portalURL：Portal地址
	 * String IsFTTH：是否FTTH用户
	 * String PortalURL：Portal地址
	 * String PortalURL_B：主备分割Portal地址
	 * String PortalGroup：Portal组名
	 * String PortalURL_HD：HD Portal
	 * @Exceptions
	 */
	public Map userLogin(String userID, String password) 
	{
		// A new LoginServiceHWCTC is created per call, so no login state is kept in this object.
		LoginServiceHWCTC loginService = new LoginServiceHWCTC(this.request);
		return loginService.userLogin(userID, password);
	}


	public Map portalLogin(String userID, String xmlInfo) 
	{
		LoginServiceHWCTC loginService = new LoginServiceHWCTC(this.request);
		return loginService.portalLogin(userID, xmlInfo);
	}
	
	
	/**
	 * 功能描述 : 用户登录完成鉴权(REST接口使用)
	 * 步骤: 1. restLogin
	 * @param userID 用户帐号
	 * 		  password 密码
	 * @return Map实例， 其中所有登录相关的信息均封装到Map实例中
	 * String usergroup:用户组
	 * String userStatus:用户状态（目前带回默认值‘1’）
	 * String portalURL：Portal地址
	 * String IsFTTH：是否FTTH用户
	 * String PortalURL：Portal地址
	 * String PortalURL_B：主备分割Portal地址
	 * String PortalGroup：Portal组名
	 * String PortalURL_HD：HD Portal
	 * @Exceptions
	 */
	public Map restLogin(String userID, String password) 
	{
		LoginServiceHWCTC loginService = new LoginServiceHWCTC(this.request);
		return loginService.restLogin(userID, password);
	}
	
	/**
	 * 功能描述 : 用户登录完成鉴权(终端动态业务域对接专用)
	 * @param userID 用户帐号
	 * 		  password 密码
	 * 		  terminalReportDatadomains 用户数据域
	 * 		  terminalReportUserdomain 用户所属域
	 * @return Map实例， 其中所有登录相关的信息均封装到Map实例中
	 * String usergroup:用户组
	 * String userStatus:用户状态（目前带回默认值‘1’）
	 * String portalURL：Portal地址
	 * String IsFTTH：是否FTTH用户
	 * String PortalURL：Portal地址
	 * String PortalURL_B：主备分割Portal地址
	 * String PortalGroup：Portal组名
	 * String PortalURL_HD：HD Portal
	 * @Exceptions
	 */
	public Map restLogin(String userID, String password, String[] terminalReportDatadomains, String terminalReportUserdomain)
	{
		// This overwrites the shared userProfile's domains before login, so userProfile must
		// already be set. The single user domain is wrapped in a one-element array.
		this.userProfile.setUserBizDomains(new String[]{terminalReportUserdomain});
		this.userProfile.setDataBizDomain(terminalReportDatadomains);
		
		LoginServiceHWCTC loginService = new LoginServiceHWCTC(this.request);
		return loginService.restLogin(userID, password);
	}
	
	
	/**
	 * 功能描述 : 退订指定的产品包
	 * 步骤: 1. cancelOrder
	 *  	2. 返回消息封装到Map中
	 * @param [String productId, int continueType, String servId, int programType, 
	 *	int contentID, int bussType, String serorderStartTime]
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * 要退订的产品包的唯一标识 productId
	 * 要退订的产品包的续订类型 continueType
	 * 要退订的产品包的服务ID servId
	 * 订购单次内容的内容分类 programType
	 * 订购单次内容的内容ID contentID
	 * 订购单次内容的商品业务类型 bussType
	 * 要退订的产品包的服务内容开始时间 serorderStartTime
	 * @Exceptions
	 */
	public Map cancelOrderHWCTC(String productId, int continueType,
			String servId, int programType, int contentID, int bussType,
			String serorderStartTime)
	{
		if(EPGSysLogger.isDebug())
			   EPGSysLogger.debug("Call interface[cancelOrderHWCTC]");
		// The trace branch needs userProfile to be non-null.
		if(traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			sb.append("Call interface[cancelOrderHWCTC],parameters:");
			sb.append(",productId="+productId);
			sb.append(",servId="+servId);
			sb.append(",programType="+programType);
			sb.append(",contentID="+contentID);
			sb.append(",bussType="+bussType);
			sb.append(",serorderStartTime="+serorderStartTime);
			traceLogger.trace(this.userProfile.getUserId(), sb.toString());
		}		
		// serEndTime is always null from this entry point, so checkSubsribeOrderTime receives only
		// a start time.
		return cancelOrderHWCTC(productId, continueType, servId, programType, contentID, bussType, serorderStartTime, null);
	}
	
	/**
	 * 功能描述 : 退订指定的产品包
	 * 步骤: 1. 校验参数
	 *  	2. cancelOrder
	 * @param 退定参数Map
	 * PRODUCTID 要退订的产品包的唯一标识
	 * CONTINUETYPE 要退订的产品包的续订类型
	 * SERVICEID 服务ID
	 * CONTENTTYPE 订购单次内容的内容分类
	 * CONTENTID 订购单次内容的内容ID
	 * BUSINESSTYPE 订购单次内容的商品业务类型
	 * STARTTIME 要退订的产品包的服务内容开始时间
	 * @return HashMap实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * RETCODE 退订返回值 0成功  其他失败
	 * RETMSG 提示消息
	 * @Exceptions
	 */
	public HashMap cancelSubscribeHWCTC( HashMap< String, String > parms )
	{		
		if( EPGSysLogger.isDebug())
			EPGSysLogger.debug("Cancel API Interface, prarms : " + parms.toString());
		
		HashMap   result = new HashMap();
		// 校验输入参数
		if (!checkCancelSubscribeParams(parms)) {
			// Invalid input returns RETCODE 117440517 as an Integer, the same code the bad-time
			// path uses, so callers cannot tell the two apart by code alone.
			EPGSysLogger.error("Cancel subscribe failed for invalide input.");
			// 返回错误码
			result.put("RETCODE", 117440517);
			result.put("RETMSG", "Invalid Input params, cancel subscribe failed.");
			return result;
		}
		
		String prodId = parms.get("PRODUCTID");
		// Parsing without a guard is safe here only because checkCancelSubscribeParams has already
		// required CONTINUETYPE to be numeric 0 or 1.
		int continueType = Integer.valueOf(parms.get("CONTINUETYPE"));
		
		String serviceId = parms.get("SERVICEID");
		String serStartTime = parms.get("STARTTIME");
		
		// Each optional numeric field defaults to -1 when absent or non-numeric, which only
		// happens for type 0 products that skipped those checks.
		int contentType = -1;
		String contentTypeStr = parms.get("CONTENTTYPE");
		if (StringUtil.isNumber(contentTypeStr)) {
			contentType = Integer.valueOf(contentTypeStr);
		}
		
		int contentId = -1;
		String contentIdStr = parms.get("CONTENTID");
		if (StringUtil.isNumber(contentIdStr)) {
			contentId = Integer.valueOf(contentIdStr);
		}
		
		int businessType = -1;
		String businessTypeStr = parms.get("BUSINESSTYPE");
		if (StringUtil.isNumber(businessTypeStr)) {
			businessType = Integer.valueOf(businessTypeStr);
		}
		
		// The cast needs the returned map to be a HashMap. The early-exit branches build HashMaps;
		// the service result is passed through unchanged.
		result = (HashMap)cancelOrderHWCTC(prodId, continueType, serviceId, contentType, contentId, businessType, serStartTime, null);
		
		return result;
	}
	
	/**
	 * 
	 * <p>Description: 检查取消订购接口参数<br>
	 * @param parms 参数集合
	 * @return 是否成功 
	 */
	private boolean checkCancelSubscribeParams(Map< String, String > parms) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Starting to check parameters....");
		}

		// 1. 校验产品ID
		String prodId = parms.get("PRODUCTID");
		if (StringUtil.isNullString(prodId)) {
			EPGSysLogger.error("Invalid prodId : PRODUCTID cannot be empty or null.");
			return false;
		}

		// 2.校验续订类型
		String continueTypeString = parms.get("CONTINUETYPE");
		// 必须为 "0" 或者 "1"
		if (!StringUtil.isNumber(continueTypeString)) {
			EPGSysLogger.error("Invalid continueType : CONTINUETYPE cannot be empty or null.");
			return false;
		} else {
			int continueType = Integer.valueOf(continueTypeString);
			// Any other number, such as 2 or -1, fails validation, even though isNumber accepted
			// it.
			if (1 != continueType && 0 != continueType) {
				EPGSysLogger.error("Invalid continueType : CONTINUETYPE can only be 0/1.");
				return false;
			}
		}

		// 3.校验服务开始时间
		if (StringUtil.isNullString(parms.get("STARTTIME"))) {
			EPGSysLogger.error("Invalid prodId : STARTTIME cannot be empty or null.");
			return false;
		}

		// 根据产品ID 获取产品的类型
		List<Product> cancelList = EPGUtil.getProductById(Arrays.asList(prodId));
		// 4.判断产品是否有效
		if (CollectionUtils.isEmpty(cancelList)) {
			EPGSysLogger.error("Failed to get product by PRODUCTID = " + prodId);
			return false;
		}
		
		// Only the first product returned for the ID decides which checks apply.
		Product cancelProd = cancelList.get(0);
		// 5. 产品类型为0时无需校验其余参数，否则服务ID不为空
		if (0 == cancelProd.getProductType()) {
			return true;
		} else {
			// A non-zero product type makes SERVICEID mandatory.
			if (StringUtil.isNullString(parms.get("SERVICEID"))) {
				EPGSysLogger.error("Invalid continueType : SERVICEID cannot be empty or null.");
				return false;
			}

			// 6. 内容类型可以转型为数字
			String contentTypeStr = parms.get("CONTENTTYPE");
			if (!StringUtil.isNumber(contentTypeStr)) {
				EPGSysLogger.error("Invalid continueType : CONTENTTYPE cannot be transferred to Number.");
				return false;
			} 
			// 7. 内容ID可以转型为数字
			String contentIDStr = parms.get("CONTENTID");
			// CONTENTID must be numeric, which for product types other than 0 also rules out a
			// missing or empty value.
			if (!StringUtil.isNumber(contentIDStr)) {
				EPGSysLogger.error("Invalid continueType : CONTENTID cannot be transferred to Number.");
				return false;
			} 
			// 8. 业务类型可以转型为数字
			String bussinessTypeStr = parms.get("BUSINESSTYPE");
			if (!StringUtil.isNumber(bussinessTypeStr)) {
				EPGSysLogger.error("Invalid continueType : BUSINESSTYPE cannot be transferred to Number.");
				return false;
			} 
				
			 // 9. 判断业务类型是否正确
			if (!isValidBussinessType(Integer.valueOf(bussinessTypeStr))) {
				EPGSysLogger.error("Invalid businessType : BUSINESSTYPE can be in(1:VOD 2:LIVETV 3:NVOD 4:PLTV 5:TVOD 6:PVR 7:VAS)");
				return false;			
			}
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Checking parameters success....");
		}

		return true;
	}
	
	/**
	 * 
	 * <p>Description: 判断业务类型是否合法<br>
	 * @param bussinessType 业务类型
	 * @return 是否合法
	 */
	private boolean isValidBussinessType(int bussinessType) {
		
		// The accepted business types are exactly 1 to 7; for example, 0 and 8 are rejected.
		List<Integer> list = Arrays.asList(1, 2, 3, 4, 5, 6, 7);

		if (!list.contains(bussinessType)) {
			return false;
		}
		return true;
	}
	
	/**
	 * 功能描述 : 退订指定的产品包
	 * 步骤: 1. cancelOrder
	 *  	2. 返回消息封装到Map中
	 * @param cancelProdId 要退订的产品包的唯一标识
	 * @param cancelContinueType 要退订的产品包的续订类型
	 * @param cancelServiceId 要退订的产品包的服务ID
	 * @param contentType 订购单次内容的内容分类
	 * @param contentId 订购单次内容的内容ID
	 * @param businessType 订购单次内容的商品业务类型
	 * @param serBeginTime 要退订的产品包的服务内容开始时间
	 * @param serEndTime 要退订的产品包的服务内容结束时间
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * RETCODE ：返回码
	 * RETMSG ：返回消息
	 * 
	 * @Exceptions
	 */
	@ParamIdentity({"prodId", 
		"continueType",
		"serviceId", 
		"contentType", 
		"contentId",
		"businessType",
		"serStartTime",
		"serEndTime"})
	public Map cancelOrderHWCTC(String cancelProdId, int cancelContinueType,
			String cancelServiceId, int contentType, int contentId,
			int businessType, String serBeginTime, String serEndTime)
	{		
		HashMap subscriptionResult = new HashMap();

		////////////////////////////////Trace/////////////////////////
		if (traceLogger.isTraceEnable())
		{
			String logString = logBuilder.buildMethodLog("cancelOrderHWCTC",
					new Object[]
					{ cancelProdId, cancelContinueType, 
					   cancelServiceId, contentType,  
					  contentId,  businessType, 
					  serBeginTime, serEndTime });
			// Reads userProfile before any other step, so a null profile fails here when tracing
			// is on.
			traceLogger.trace(this.userProfile.getUserId(), logString);
		}
		
		////////////////////////////////Debug/////////////////////////
		if (EPGSysLogger.isDebug())
		{
			String logString = logBuilder.buildMethodLog("cancelOrderHWCTC",
					new Object[]
					{ cancelProdId, cancelContinueType, 
					   cancelServiceId, contentType,  
					  contentId,  businessType, 
					  serBeginTime, serEndTime });
			
			EPGSysLogger.debug(logString);
		}
		
		// Times are validated before the experience-user check and before anything is sent to a
		// cancel service.
		if(!EPGUtil.checkSubsribeOrderTime(serBeginTime, serEndTime)){
			
			StringBuffer retStrBuffer = new StringBuffer();
			retStrBuffer.append("Bad time parameters: ");
			retStrBuffer.append("serBeginTime = ");
			retStrBuffer.append(serBeginTime);
			retStrBuffer.append(", serEndTime = ");
			retStrBuffer.append(serEndTime);
			EPGSysLogger.error(retStrBuffer.toString());
			
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Exit Func [cancelOrderHWCTC]: " + retStrBuffer.toString());
			}
			
			subscriptionResult.put("RETCODE", 117440517);
			subscriptionResult.put("RETMSG", "Invalid serStartTime and serEndTime!");
			if(traceLogger.isTraceEnable())
			{
				StringBuffer sb = new StringBuffer();
				sb.append("Exit func interface[cancelOrderHWCTC],reason:"+"Invalid serStartTime and serEndTime!"
						+",return:"+EPGUtil.toString(subscriptionResult));
				traceLogger.trace(this.userProfile.getUserId(), sb.toString());
			}
			return subscriptionResult;
		}
		
    	// Experience users are refused only after the time check passes, so bad times still give
    	// 117440517 for them. This path returns RETCODE 67174405 with no RETMSG, and nothing is
    	// sent to the cancel service.
    	if(userProfile.isExpUser()){
     		if(EPGSysLogger.isDebug()) EPGSysLogger.debug("user is experience user, can't cancel order the product.");
     		
    		Map map= new HashMap();
            map.put("RETCODE",67174405);
            
            return map;
    	}
		
		//将退定的参数封装到实体ParametersCancelOrder中
		ParametersCancelOrder params = new ParametersCancelOrder();
		params.setBusinessType(businessType);
		// The content ID is stored as text, so the -1 default arrives as "-1".
		params.setContentId(String.valueOf(contentId));
		params.setContentType(contentType);
		params.setContinueType(cancelContinueType);
		params.setProductId(cancelProdId);
		params.setSerStartTime(serBeginTime);
		params.setSerEndTime(serEndTime);
		params.setServiceId(cancelServiceId);
		params.setFlowCode("0001");
		
		Map map = null;
		// With no request, the cancel runs through CancelSubscribeHWCTC built from userProfile and
		// wrapped in TraceCancelSubscribe. With a request, the factory picks the implementation
		// for TELE_GD, so the two paths may use different implementations.
		if(null == this.request)
		{
			CancelSubscribe cancelSubscribe = new TraceCancelSubscribe(new CancelSubscribeHWCTC(userProfile));
			map = cancelSubscribe.cancelOrder(params);
		}
		else
		{
			map = BusinessFactory.getCancelSubscribeInstance(TeleVersion.TELE_GD, this.request).cancelOrder(params);
		}
		
		// The service reports RETCODE as a String, but this method hands it back as an Integer so
		// callers get one type under RETCODE on every path (117440517, 67174405, or the parsed
		// value). For example, "0" becomes 0, and a non-numeric or missing code becomes null.
		String retCode = (String)map.get("RETCODE");
		Integer ret = StringUtil.isNumber(retCode)?Integer.valueOf(retCode):null;
		
		map.put("RETCODE", ret);
		
		if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit Interface[cancelOrderHWCTC] !" + EPGConstants.LINE_SEPARATOR + 
			"retCode = " + retCode);
		}
		if(traceLogger.isTraceEnable())
		{
			StringBuffer sb = new StringBuffer();
			sb.append("Exit func interface[cancelOrderHWCTC],return:"+EPGUtil.toString(map));
			traceLogger.trace(this.userProfile.getUserId(), sb.toString());
		}

		return map;
	}

	/**
	 * 功能描述 : 获取已经定购的产品包列表
	 * 步骤: 1. getServicesEntry
	 *  	2. 转换为数组返回
	 * @return ServicesEntry数组，列表为空时返回null
	 * @Exceptions
	 */
	public ServicesEntry[] getServicesEntry()
	{
		// Stays null when the list is null or empty, or when conversion throws. Callers must
		// handle null rather than an empty array.
		ServicesEntry[] servicesEntryRecord = null;
		if(EPGSysLogger.isDebug()) 
			EPGSysLogger.debug("Enter function getServicesEntry()");
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Enter Func :[ServiceHelpHWCTC.getServicesEntry]");
		}
		
		CommonImplHelp help = CommonImplHelp.getInstance();

		List<ServicesEntry> serviceEntry = help.getServicesEntry();
		try
		{
			if(serviceEntry!=null&&(!serviceEntry.isEmpty()))
			{
				servicesEntryRecord = new ServicesEntry[serviceEntry.size()];
				// The array passed in already has the list's size, so toArray fills it instead of
				// allocating another one.
				servicesEntryRecord = (ServicesEntry[])serviceEntry.toArray(new ServicesEntry[servicesEntryRecord.length]);				
			}
		}
		catch(Exception e)
		{
			EPGSysLogger.error(e.getMessage());
			if(traceLogger.isTraceEnable())
			{
				traceLogger.trace(this.userProfile.getUserId(), "Error,exception:"+e.getMessage());
			}
		}
		if(EPGSysLogger.isDebug())
			EPGSysLogger.debug("Exit function getServicesEntry()");
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Exit Func :[ServiceHelpHWCTC.getServicesEntry]+return:"+EPGUtil.toString(servicesEntryRecord));
		}
        return servicesEntryRecord;
		
	}
	
	/**
	 * 功能描述 : 有效点播数量查询
	 * 步骤: 1. PlayContentImpl.getValidPPVNumber
	 * @param [ HttpServletRequest req ]
	 * @return int 有效点播数量
	 * @Exceptions
	 */
	public int getValidPPVNumber(HttpServletRequest req)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Call interface[getValidPPVNumber]");
		}
		if (traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Enter Func :[ServiceHelpHWCTC.getValidPPVNumber]");
		}
		
		PlayContentImpl play = new PlayContentImpl(req);
		return play.getValidPPVNumber();
	}
	
	/**
	 * 功能描述 :获取客户帐户帐单概要信息
	 * 步骤: 1. UserRecordImpl.queryBill
	 * @param [ String month ]
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * @Exceptions
	 */
	public Map queryBillHWCTC(String month)
	{
		if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter func [queryBillHWCTC]");
			EPGSysLogger.debug("Parameter is : month="+month);
		}
        if(EPGSysLogger.isDebug())
			EPGSysLogger.debug("Exit func [queryBillHWCTC]");
        if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Enter func [queryBillHWCTC],Parameters:month"+month);
		}
        
        Map map = new UserRecordImpl(request).queryBill(month);
        
        if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Exit func [queryBillHWCTC],return:"+EPGUtil.toString(map));
		}
        return map;
	}
	
	/**
	 * 功能描述 :查询客户点播历史记录详单信息
	 * 步骤: 1. UserRecordImpl.queryHistory
	 * @param [ String month ]
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * @Exceptions
	 */
	public Map queryCdrHWCTC(String month)
	{
		if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter func [queryCdrHWCTC]");
			EPGSysLogger.debug("Parameter is : month="+month);
		}
		if(EPGSysLogger.isDebug())
		    EPGSysLogger.debug("Exit func [queryCdrHWCTC]");
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Enter func [queryCdrHWCTC],Parameters:month"+month);
		}
		
		// This overload ignores paging and always passes station -1 and length 0 to queryHistory.
		Map map = new UserRecordImpl(request).queryHistory(month, -1, 0);
		
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Exit func [queryCdrHWCTC],return:"+EPGUtil.toString(map));
		}
        return map;
	}
	
	/**
	 * 功能描述 :查询客户点播历史记录详单信息
	 * 步骤: 1. UserRecordImpl.queryHistory
	 * @param month 查询月份
	 * @param station 起始位置
	 * @param length 查询长度
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * @Exceptions
	 */
	public Map queryCdrHWCTC(String month, int station, int length)
	{
		if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter func [queryCdrHWCTC]");
			EPGSysLogger.debug("Parameter is : month="+month);
		}
		if(EPGSysLogger.isDebug())
		    EPGSysLogger.debug("Exit func [queryCdrHWCTC]");
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Enter func [queryCdrHWCTC],Parameters:month"+month+",station="+station+",length="+length);
		}
		
		Map map = new UserRecordImpl(request).queryHistory(month, station, length);
		
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Exit func [queryCdrHWCTC],return:"+EPGUtil.toString(map));
		}
		
        return map;
	}
	
	/**
	 * 功能描述 :查询客户订购历史
	 * 步骤: 1. UserRecordImpl.queryOrder
	 * @param beginTime 查询按条件起始时刻
	 * @param endTime 查询按条件结束时刻
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * @Exceptions
	 */
	public Map queryOrderHWCTC(String beginTime, String endTime)
	{
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Enter func [queryOrderHWCTC],Parameters:beginTime"+beginTime+",endTime="+endTime);
		}
		
		if(EPGSysLogger.isDebug())
			   EPGSysLogger.debug("Call Interface[queryOrderHWCTC] !" +
			   EPGConstants.LINE_SEPARATOR+"beginTime = "+beginTime+
			   EPGConstants.LINE_SEPARATOR+"endTime = "+endTime);
     
		
		UserRecordImpl urc = new UserRecordImpl(this.request);
		
		Map retmap = urc.queryOrder(beginTime, endTime);
		
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Exit func [queryOrderHWCTC],return:"+EPGUtil.toString(retmap));
		}
		
		return retmap;

	}
	
	/**
	 * 功能描述 : 查询家长控制等级
	 * 步骤: 1. queryUserRatingListHWCTC
	 * @param [  ]
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * OperRtStatus operRt
	 * WatchRating watchRating
	 * @Exceptions
	 */
	public Map queryUserRatingListHWCTC()
	{
		if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func [queryUserRatingListHWCTC]");
			EPGSysLogger.debug("Exit Func [queryUserRatingListHWCTC]");
		}
		if(EPGSysLogger.isDebug())
			   EPGSysLogger.debug("Call Interface[queryUserRatingListHWCTC] ");
		UserConfigImpl ucok = new UserConfigImpl(this.request);
		Map retMap = ucok.getWatchRatingList();		
		
		if(EPGSysLogger.isDebug())
			   EPGSysLogger.debug("Exit Interface[queryUserRatingListHWCTC],return:"+EPGUtil.toString(retMap));
		
	    return retMap;
	}
	
	
	/**
	 * 功能描述 : 用户观看级别调整
	 * 步骤: 1. updateUserRatingHWCTC
	 * @param [ int watchRating ]
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * int retCode  
	 * @Exceptions
	 */
	public Map updateUserRatingHWCTC(int watchRating)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Call interface[updateUserRatingHWCTC]");
		}
		UserConfigImpl ucok = new UserConfigImpl(this.request);
		return ucok.updateUserWatchRating(watchRating);
	}
	
	/**
	 * 功能描述 : 更改用户模板
	 * 步骤: 直接调用UserConfigImpl的updateUserTemplate完成用户模板名称的更改
	 * @param [ String templateName ]
	 * @return Map实例， RETCODE 0成功，1失败
	 * @Exceptions
	 */
	public Map updateUserTemplateHWCTC(String templateName) 
	{
		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug("Enter Func [updateUserTemplateHWCTC]");

		Map<String, Integer> retMap = new HashMap<String, Integer>();

		UserConfigImpl ucok = new UserConfigImpl(this.request);
		boolean ret = false;
		// The second argument of updateUserTemplate is always null from this entry point.
		ret = ucok.updateUserTemplate(templateName, null);

		int retCode;
		if (ret)
		{
			retCode = 0;
		}
		else
		{
			retCode = 1;
		}

		// Unlike the cancel paths, RETCODE here is only 0 for success or 1 for failure, stored as
		// an Integer.
		retMap.put("RETCODE", retCode);
		return retMap;
	}
	
	/**
	 * 功能描述 : 在线修改用户密码
	 * 步骤: 1. 调用UserConfigImpl.updatePassword修改密码
	 * @param [ String oldPass, String newPass ]
	 * @return Map实例， 其中所有用户相关的信息通过相应的KEY值存取
	 * @Exceptions
	 */
	public Map changePasswordHWCTC(String oldPass,String newPass) 
	{
		if (EPGSysLogger.isDebug()) 
		{
			StringBuffer sb = new StringBuffer(100);
			sb.append("Enter changePassword; ");
			EPGSysLogger.debug(sb.toString());
		}
		UserConfigImpl uco = new UserConfigImpl(this.request);
		// newPass is passed as both the second and the third argument.
		Map retMap = uco.updatePassword(oldPass, newPass, newPass);
		return retMap;
	}

	/**
	 * 功能描述 : 锁定应用
	 * 步骤: 1. 调用LockImpl.addFavoLock() 
	 * @param [ ]
	 * @return boolean ：true，增加成功；false，增加失败
	 * @Exceptions
	 */
	public boolean addFavoLockHWCTC() 
	{
		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug("Call interface[addFavoLockHWCTC]");
		
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Call interface[addFavoLockHWCTC]");
		}
		
		LockImpl lock = new LockImpl(this.request);
		boolean ret = lock.addFavoLock();
		
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Exit interface[addFavoLockHWCTC] return:"+ret);
		}
		
		return ret;
	}
	
	/**
	 * 功能描述 : 删除应用锁定
	 * 步骤: 1. 调用LockImpl.delFavoLock() 
	 * @param [ ]
	 * @return boolean ：true，删除成功；false，删除失败
	 * @Exceptions
	 */
	public boolean delFavoLockHWCTC()
	{
		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug("Call interface[delFavoLockHWCTC]");
		
		if(traceLogger.isTraceEnable())
		{
			traceLogger.trace(this.userProfile.getUserId(), "Call interface [ServiceHelpHWCTC.delFavoLockHWCTC]");	
		}
		
		LockImpl lock = new LockImpl(this.request);
		return lock.delFavoLock();
	}
	
	/**
	 * 功能描述 : visit
	 * @param [ int visitType, String visitPage ]
	 * @return boolean ：true，成功；false，失败
	 * @Exceptions
	 */
	public boolean visit(int visitType, String visitPage) 
	{
		// Builds a fresh UserProfile from the request instead of using the userProfile field, so
		// this works even when that field is unset.
		UserProfile profile = new UserProfile(this.request);
		
		String userId = profile.getUserId();
		int areaId = profile.getAreaId();
		
		return VisitAnalyser.visit(userId, areaId, visitType, visitPage);
	}
	
	/**
	 * 功能描述 : 开户接口,号码为空或业务状态为1时返回错误码0004
	 * 步骤: 
	 * @param phoneType
	 * String
	 * 用户属性
	 * 
	 * @param phoneNumber
	 * String
	 * 用户电话
	 * @return Map ：returnCode 返回码，returnMsg 返回消息
	 * @Exceptions
	 */
	public Map<String, String> addUserAccount4FMC(String phoneType, String phoneNumber)
	{
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Begin AddUserAccounter4FMC with phoneType:"+phoneType+"phoneNumber:"+phoneNumber);
		}
		if(traceLogger.isTraceEnable()){
			traceLogger.trace(this.userProfile.getUserId(), "Enter func [ServiceHelpHWCTC.addUserAccount4FMC]phoneType="+phoneType+",phoneNumber="+phoneNumber);
		}
		
		Map<String, String> returnMap = new HashMap<String, String>();
		// The account is added only when phoneNumber is non-blank after trimming and the member
		// status is not 1. Otherwise returnCode is the string "0004", not a number.
		if( null != phoneNumber && phoneNumber.trim().length() != 0  && EPGControlParam.getMemStatus() != 1){
			returnMap = new FmcServiceHelp(request).addUserAccout(phoneType, phoneNumber);
		}else{
			returnMap.put("returnCode", "0004");
			returnMap.put("returnMsg", "the phoneNumber is null or EPG is bussinessPass");
		}
		
		if(traceLogger.isTraceEnable()){
			traceLogger.trace(this.userProfile.getUserId(), "Exit func [ServiceHelpHWCTC.addUserAccount4FMC],return:"+EPGUtil.toString(returnMap));
		}
		
		return returnMap;
	}
}

/*
 * Receives subscriber, product, area and sync requests and forwards each one to the SMS adapter
 * obtained from AdapterManagerHelper, returning the adapter's response to the caller. Every public
 * method follows the same order: an optional debug entry line, the adapter call, then an optional
 * debug exit line carrying the result. queryArea alone does more than pass the call through. It
 * rewrites the adapter's area ids into external serial numbers through the
 * CommonServiceDataManager held in dataHandle. Apart from dataHandle, which only queryArea reads,
 * the methods read no shared field.
 */
package com.huawei.iptvmw.adapter.service;

import com.huawei.iptvmw.adapter.common.AdapterManagerHelper;
import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.adapter.service.bean.AddSubscriberRequest;
import com.huawei.iptvmw.adapter.service.bean.AddUserRequest;
import com.huawei.iptvmw.adapter.service.bean.CancelOrderProductListRequest;
import com.huawei.iptvmw.adapter.service.bean.CancelOrderProductRequest;
import com.huawei.iptvmw.adapter.service.bean.ChangeUserRequest;
import com.huawei.iptvmw.adapter.service.bean.ClearUserSTBBindingRequest;
import com.huawei.iptvmw.adapter.service.bean.DelUserRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifyAreaRateRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifyUserInfoRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.OrderProductListRequest;
import com.huawei.iptvmw.adapter.service.bean.OrderProductReq;
import com.huawei.iptvmw.adapter.service.bean.OrderProductRequest;
import com.huawei.iptvmw.adapter.service.bean.ProductPacketInfo;
import com.huawei.iptvmw.adapter.service.bean.QueryAreaResponse;
import com.huawei.iptvmw.adapter.service.bean.ResumeUserRequest;
import com.huawei.iptvmw.adapter.service.bean.SuspendUserRequest;
import com.huawei.iptvmw.adapter.service.bean.SwapUserCardRequest;
import com.huawei.iptvmw.adapter.service.bean.SyncCommunityInfoListReq;
import com.huawei.iptvmw.adapter.service.bean.SyncOrderInfoListRequest;
import com.huawei.iptvmw.adapter.service.bean.SyncUserGroupInfoListRequest;
import com.huawei.iptvmw.adapter.service.bean.SyncUserInfo;
import com.huawei.iptvmw.adapter.service.bean.SyncUserInfoListRequest;
import com.huawei.iptvmw.adapter.service.bean.UserInfo;
import com.huawei.iptvmw.adapter.utility.AdapterVersion;
import com.huawei.iptvmw.logger.AdpSysLogger;

import java.util.Arrays;
import java.util.List;

public class AdapterSms4BossSoapService {
    
    /**
     * Resolves each area id to its external serial number inside queryArea; it is set once in the
     * constructor and never reassigned afterwards.
     */
    private CommonServiceDataManager dataHandle;
    
    private AdapterVersion adapterVersion;
    
    public AdapterSms4BossSoapService(){
        // Both collaborators are fetched once, at construction, from their shared accessors, so an
        // instance keeps whatever data manager the helper returned at that moment for its whole
        // life.
        this.dataHandle = AdapterManagerHelper.getCommonServiceDataManager();
        this.adapterVersion = AdapterVersion.getInstance();
    }

	/***
     * 查询地区信息,并将外部sn返回给nms
     * 调用smsAdapter，获取location,将其对应的外部传进来的externalSn返回给nms
     * 
     * @return QueryAreaResponse 地区信息的响应 
     */
	public QueryAreaResponse queryArea(){
		// The isDebug guard keeps the message strings from being built when debug logging is off;
		// the same guard wraps every debug call in this class.
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [queryArea]");
        }
        //调用smsAdapter，得到location
		QueryAreaResponse queryAreaResponse = AdapterManagerHelper.getSMSAdapter().queryArea();
        // Any non-zero result counts as failure: the response goes back untouched, still holding
        // the adapter's own area ids, and the external-number mapping is skipped entirely.
        if (0 != queryAreaResponse.getResult())
        {
            AdpSysLogger.warn(-1, "Area returned by SMSAdapter is empty!");
            return queryAreaResponse;
        }
        
        //每个小区有自己的外部编码：externalSn.
		String[] areas = queryAreaResponse.getAreaIds();
		// retArr has the same length and order as the adapter's ids, so slot i of the result
		// always belongs to slot i of the input; for ids {A, B} the caller gets
		// {queryForeignSnByArea(A), queryForeignSnByArea(B)}.
		int length = areas.length;	
		String[] retArr = new String[length];	
		for (int i=0; i<length; i++) {
			// One data-manager lookup is made per area, and whatever it returns is stored without
			// any check, so no slot is ever dropped or merged with another.
			retArr[i] = dataHandle.queryForeignSnByArea(areas[i]);
		}	
		
        //给nms返回的字符串数组，每一项是小区对应的externalSn
		queryAreaResponse.setAreaIds(retArr);
		
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [queryArea]:" + queryAreaResponse);
        }
        
		return queryAreaResponse;
    }

    /***
     * 增加用户
     * 
     * @param addUserRequest 用户请求信息
     * @return OperateResultResponse
     */
	public OperateResultResponse addUser(AddUserRequest addUserRequest){
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [addUser]");
        }

        // Pure pass-through: the request is handed on exactly as received, and the adapter's
        // response, including any failure code it carries, is returned without inspection.
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getSMSAdapter().addUser(addUserRequest);
		
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Ext func [addUser]:" + operateResultResponse);
        }
        
		return operateResultResponse;
	}

    /**
     * 修改用户
     * 
     * @param changeUserRequest 用户请求信息
     * @return OperateResultResponse
     */
	public OperateResultResponse changeUser(ChangeUserRequest changeUserRequest){
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [changeUser]");
        }

        OperateResultResponse operateResultResponse = AdapterManagerHelper.getSMSAdapter().changeUser(changeUserRequest);
		
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Ext func [changeUser]:" + operateResultResponse);
        }
        
		return operateResultResponse;
	}

    /**
     * 删除用户
     * 
     * @param delUserRequest 用户号及操作流水
     * @return 操作结果
     */
	public OperateResultResponse delUser(DelUserRequest delUserRequest){
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [delUser]");
        }
		// These two fields are read only to build the debug line below; the adapter receives the
		// whole request object, not these separate values.
		String userID = delUserRequest.getUserID();
		String detailParams = delUserRequest.getDetailParams();
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(
                -1, 
                "BOSS delUser: " + "userID=" + userID + ", " + "detailParams=" + detailParams);
        }

        // The adapter is looked up through the helper on every call rather than kept in a field,
        // so each request goes to whatever adapter the helper returns at that time.
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getSMSAdapter().delUser(delUserRequest);
		
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [delUser]:" + operateResultResponse);
        }
		return operateResultResponse;
	}

	/**
     * 修改用户信息
     * 
     * @param modifyUserInfoRequest 用户信息
     * @return 操作结果
     */
	public OperateResultResponse modifyUserInfo(ModifyUserInfoRequest modifyUserInfoRequest) {
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [modifyUserInfo]");
        }
		OperateResultResponse operateResultResponse = AdapterManagerHelper.getSMSAdapter().modifyUserInfo(modifyUserInfoRequest);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [modifyUserInfo]:" + operateResultResponse);
        }
		return operateResultResponse;
	}

	/**
     * 停用户
     * 
     * @param suspendUserRequest 用户号及操作流水
     * @return 操作结果
     */
	public OperateResultResponse suspendUser(SuspendUserRequest suspendUserRequest){
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [suspendUser]");
        }
	    String userID = suspendUserRequest.getUserID();
	    String detailParams = suspendUserRequest.getDetailParams();
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(
                -1, 
                "BOSS suspendUser: " + "userID=" + userID 
                + ", " + "detailParams=" + detailParams);
        }
        // Suspension is decided entirely by the adapter; this method checks nothing about the
        // user's current state, so a repeated suspend returns whatever the adapter reports for it.
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getSMSAdapter().suspendUser(suspendUserRequest);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [suspendUser]:"+operateResultResponse);
        }
        return operateResultResponse;
	}

	/**
     * 复用户
     * 
     * @param resumeUserRequest 用户号及操作流水
     * @return 操作结果
     */
	public OperateResultResponse resumeUser(ResumeUserRequest resumeUserRequest){
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [resumeUser]");
        }
		String userID = resumeUserRequest.getUserID();
		String detailParams = resumeUserRequest.getDetailParams();
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(
                -1, 
                "BOSS resumeUser: " 
                + "userID=" + userID 
                + ", " + "detailParams=" + detailParams);
        }
        // Mirrors suspendUser: the same logging shape, and the adapter's response is returned
        // unchanged to the caller.
        OperateResultResponse operateResultResponse =AdapterManagerHelper.getSMSAdapter().resumeUser(resumeUserRequest);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [resumeUser]:" + operateResultResponse);
        }
		return operateResultResponse;
	}

	/**
     * 
     * 订购单个产品
     * 
     * @param orderProductRequest 用户号、产品号、连续类型及操作流水号
     * @return 操作结果
     */
	public OperateResultResponse orderProduct(OrderProductRequest orderProductRequest) {
		String userID = orderProductRequest.getUserID();
		String productID = orderProductRequest.getProductID();
		// continueType is copied out only for logging; its allowed values are not checked here and
		// are left to the adapter to judge.
		int continueType = orderProductRequest.getContinueType();
		String detailParams = orderProductRequest.getDetailParams();
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(
                -1, 
                "BOSS orderProduct: " 
                + "userID=" + userID + ", " 
                + "productID=" + productID + ", "
                + "continueType=" + continueType + ", " 
                + "detailParams" +  detailParams);
        }
        
        OperateResultResponse operateResultResponse = AdapterManagerHelper.getSMSAdapter().orderProduct(orderProductRequest);
		
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [orderProduct]:" + operateResultResponse);
        }
		return operateResultResponse;
	}

	/**
     * 退订单个产品
     * 
     * @param cancelOrderProductRequest 用户号、产品号、连续类型及操作流水号
     * @return 操作结果
     */
	public OperateResultResponse cancelOrderProduct(CancelOrderProductRequest cancelOrderProductRequest) {
	    String userID = cancelOrderProductRequest.getUserID();
        String productID = cancelOrderProductRequest.getProductID();
        int continueType = cancelOrderProductRequest.getContinueType();
        String detailParams = cancelOrderProductRequest.getDetailParams();
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(
                -1, 
                "BOSS cancelOrderProduct: " 
                + "userID=" + userID + ", " 
                + "productID=" + productID + ", "
                + "continueType=" + continueType + ", " 
                + "detailParams" +  detailParams);
        }
		// Same flow as orderProduct, with the request sent to the adapter's cancel operation
		// instead of its order operation.
		OperateResultResponse operateResultResponse =AdapterManagerHelper.getSMSAdapter().cancelOrderProduct(cancelOrderProductRequest);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [cancelOrderProduct]:"+operateResultResponse);
        }
		return operateResultResponse;
	}
	
	/**
     * 换卡接口
     * 
     * @param swapUserCardRequest 原有用户号及新逻辑卡号
     * @return 返回OperateResultResponse
     */
	public OperateResultResponse swapUserCard(SwapUserCardRequest swapUserCardRequest){
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [swapUserCard]");
        }
		String userID = swapUserCardRequest.getUserID();
		// newCardNo is logged beside the current userID, so the debug line shows both sides of the
		// swap; the swap itself is carried out by the adapter.
		String newCardNo = swapUserCardRequest.getNewCardNo();
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(
                -1, 
                "BOSS swapUserCard: " 
                + "userID=" + userID 
                + ", " + "newCardNo=" + newCardNo);
        }
		OperateResultResponse operateResultResponse = AdapterManagerHelper.getSMSAdapter().swapUserCard(swapUserCardRequest);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [swapUserCard]:" + operateResultResponse);
        }
		return operateResultResponse;
	}
	


    /**
     * 
     * 订购产品包
     * 
     * @param orderProductListRequest 用户号、产品包信息及操作流水号
     * @return 操作结果
     */
	public OperateResultResponse orderProductList(OrderProductListRequest orderProductListRequest){
		String userID = orderProductListRequest.getUserID();
		ProductPacketInfo[] productsList = orderProductListRequest.getProductsList();
		String detailParams =orderProductListRequest.getDetailParams();
		if (AdpSysLogger.isDebug()) {
			// Arrays.asList wraps the array so its elements print through List.toString rather
			// than as an array identity; the null check is needed because Arrays.asList throws
			// NullPointerException on a null array, and a missing product list then logs as null.
			List proList = null;
			if(null != productsList) {
				proList = Arrays.asList(productsList);
			}		
            AdpSysLogger.debug(
                -1, 
                "BOSS orderProductList: " + "userID="
                + userID + ", " + "productsList=" + proList +
                ",detailParams=" + detailParams);
        }
		OperateResultResponse operateResultResponse =AdapterManagerHelper.getSMSAdapter().orderProductList(orderProductListRequest);
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [orderProductList]:"+operateResultResponse.toString());
        }
		return operateResultResponse;
	}
	
	/**
     * 退订产品包
     * 
     * @param cancelOrderProductListRequest 用户号、产品包信息及操作流水号
     * @return 操作结果
     */
	public OperateResultResponse cancelOrderProductList(CancelOrderProductListRequest cancelOrderProductListRequest) {
		String userID =cancelOrderProductListRequest.getUserID();
		ProductPacketInfo[] productsList = cancelOrderProductListRequest.getProductsList();
		String detailParams = cancelOrderProductListRequest.getDetailParams();
		if (AdpSysLogger.isDebug()) {
			List proList = null;
			// Same null-tolerant list wrapping as in orderProductList, used only to build the
			// debug message.
			if(null != productsList) {
				proList = Arrays.asList(productsList);
			}		
            AdpSysLogger.debug(
                -1, 
                "BOSS CancelOrderProductList: " + "userID=" + userID + ", "
                + "productsList=" + proList +
                ",detailParams=" + detailParams);
        }
		OperateResultResponse operateResultResponse = AdapterManagerHelper.getSMSAdapter().cancelOrderProductList(cancelOrderProductListRequest);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [cancelOrderProductList]:" + operateResultResponse);
        }
		return operateResultResponse;
	}
	

	/**
     * 修改片区资费
     * @param modifyAreaRateRequest 地区Id、地区资费及操作流水号
     * @return 返回操作信息（成功，失败）
     */
	public OperateResultResponse modifyAreaRate(ModifyAreaRateRequest modifyAreaRateRequest) {
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [modifyAreaRate]");
        }
		// Starts as null and is assigned once from the adapter below; no path returns it before
		// that assignment.
		OperateResultResponse operateResultResponse = null;
		String areaId =modifyAreaRateRequest.getAreaId();
        // rate is appended using Java's float formatting, so a rate of 2 appears in the log as 2.0
        // and a rate of 0.5 as 0.5.
        float rate =modifyAreaRateRequest.getRate();
        String detailParams=modifyAreaRateRequest.getDetailParams();
        if (AdpSysLogger.isDebug())
        {
            // The buffer is created only inside the debug guard, so no string work is done when
            // debug logging is off.
            StringBuffer strTmp = new StringBuffer();
            strTmp.append("areaId: ").append(areaId);
            strTmp.append(" ; rate: ").append(rate);
            strTmp.append(" ; detailParams: ").append(detailParams);
            
            AdpSysLogger.debug(-1,
                "BOSS modifyAreaRate:" + strTmp.toString());
        }

		operateResultResponse = AdapterManagerHelper.getSMSAdapter().modifyAreaRate(modifyAreaRateRequest);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(
                -1,
                "Exit func [modifyAreaRate]:" + operateResultResponse);
        }
		return operateResultResponse;
	}
    
	/**
	 * 用户立即生效接口
	 * @param addSubscriberRequest 用户信息、用户状态、产品列表及操作流水
	 * @return 操作结果
	 */
	public OperateResultResponse addSubscriber(AddSubscriberRequest addSubscriberRequest) {
		// Subscriber data, status, product list and detailParams are read only for the debug
		// output, each written on its own line after the header line.
		UserInfo subscriberInfo =addSubscriberRequest.getSubscriberInfo();
		int subscriberStatus = addSubscriberRequest.getSubscriberStatus();
		ProductPacketInfo[] productsList = addSubscriberRequest.getProductsList();
		String detailParams = addSubscriberRequest.getDetailParams();
		
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(-1,
                "BOSS addSubscriber:");

            List proList = null;
            if(null != productsList) {
                proList = Arrays.asList(productsList);
            }
			AdpSysLogger.debug(-1,
                "subscriberInfo =" + subscriberInfo);
            AdpSysLogger.debug(-1,
                "subscriberStatus =" + subscriberStatus);
            AdpSysLogger.debug(-1,
                "detailParams =" + detailParams);
			AdpSysLogger.debug(-1,
			    "ProductPacketInfo[] = {" + proList +" }");
        }
		OperateResultResponse operateResultResponse = AdapterManagerHelper.getSMSAdapter().addSubscriber(addSubscriberRequest);
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(
                "Exit func [addSubscriber]:" + operateResultResponse.toString());
        }
		return operateResultResponse;
	}
	
	/**
	 * Passes a batch of user records to the adapter; the timestamp and array read here feed only
	 * the debug output, and a null userInfo array logs as null instead of failing.
	 */
	public OperateResultResponse syncUserInfoList(SyncUserInfoListRequest syncUserInfoListRequest){
		String timestamp = syncUserInfoListRequest.getTimestamp();
		SyncUserInfo[] userInfo = syncUserInfoListRequest.getUserInfo();
		String detailParams = syncUserInfoListRequest.getDetailParams();
		
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(-1,
                "BOSS syncUserInfoList: "); 
            AdpSysLogger.debug(-1, "timestamp="+timestamp);
            AdpSysLogger.debug(-1, "detailParams="+detailParams);  

            List userList = null;
            if(null != userInfo) {
                userList = Arrays.asList(userInfo);
            }
            AdpSysLogger.debug(-1,
                "SyncUserInfo[] = {" + userList + " }");
        } 
		
		OperateResultResponse operateResultResponse = AdapterManagerHelper.getSMSAdapter().syncUserInfoList(syncUserInfoListRequest);
		
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(
                "Exit func [syncUserInfoList]:" + operateResultResponse.toString());
        } 
		return operateResultResponse;
	}
	
	/**
     * 批量同步订单信息
     * @param syncOrderInfoListRequest 时间戳、订单信息列表及操作流水
     * @return 返回操作信息（成功、失败）
     */
	public OperateResultResponse syncOrderInfoList(SyncOrderInfoListRequest syncOrderInfoListRequest) {
		// As with the user sync, the timestamp, order array and detailParams are only logged,
		// while the adapter receives the full request object.
		String timestamp = syncOrderInfoListRequest.getTimestamp();
		OrderProductReq[] orderInfo = syncOrderInfoListRequest.getOrderInfo();
		String detailParams = syncOrderInfoListRequest.getDetailParams();
        
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(-1,
                "BOSS syncOrderInfoList:");
            AdpSysLogger.debug(-1,"timestamp="+timestamp);
            AdpSysLogger.debug(-1,"detailParams="+detailParams);
            
            List orderList = null;
            if(null != orderInfo) {
                orderList = Arrays.asList(orderInfo);
            }
            AdpSysLogger.debug(
                -1,
                "OrderProductReq[] = {" + orderList + " }");
            
        }
		OperateResultResponse operateResultResponse =AdapterManagerHelper.getSMSAdapter().syncOrderInfoList(syncOrderInfoListRequest);
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug(
                "Exit func [syncOrderInfoList]:" + operateResultResponse);
        }
		return operateResultResponse;
	}

    /**
     * Forwards the binding-clear request without reading any of its fields, so the log shows only
     * the entry marker and the adapter's result.
     */
    public OperateResultResponse clearUserSTBBinding(ClearUserSTBBindingRequest clearUserSTBBindingRequest){
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [clearUserSTBBinding]");
        }
		OperateResultResponse operateResultResponse = AdapterManagerHelper.getSMSAdapter().clearUserSTBBinding(clearUserSTBBindingRequest);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [clearUserSTBBinding]:" + operateResultResponse);
        }
		return operateResultResponse;
	} 
	
    /**
     * Same pass-through shape as clearUserSTBBinding, applied to a user-group list sync request.
     */
    public OperateResultResponse syncUserGroupInfoList(SyncUserGroupInfoListRequest syncUserGroupInfoListRequest){
		if (AdpSysLogger.isDebug()) {
		    AdpSysLogger.debug("Enter func [syncUserGroupInfoList]");
        }
		
		OperateResultResponse operateResultResponse = AdapterManagerHelper.getSMSAdapter().syncUserGroupInfoList(syncUserGroupInfoListRequest);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [syncUserGroupInfoList]:" + operateResultResponse);
        }
		return operateResultResponse;
	}
	
    /**
     * Unlike the other methods this takes and returns plain strings: the argument goes to the
     * adapter as is, and the string it returns is handed back as the device id and shown in the
     * exit log.
     */
    public String queryUserDeviceID(String queryUserDeviceIDRequest){
		if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Enter func [queryUserDeviceID]");
        }
        
		String operateResultResponse = AdapterManagerHelper.getSMSAdapter().queryUserDeviceID(queryUserDeviceIDRequest);
        if (AdpSysLogger.isDebug()) {
            AdpSysLogger.debug("Exit func [queryUserDeviceID]: UserDeviceID is " + operateResultResponse);
        }
        
		return operateResultResponse;
	}
    
    public OperateResultResponse syncCommunityInfoList(SyncCommunityInfoListReq syncCommunityInfoListReq)
    {
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug(
                "Enter func [syncCommunityInfoList]");
        }
        
        // The community sync request is forwarded unchanged, and the adapter's result is returned
        // without any check.
        OperateResultResponse operateResultResponse
            = AdapterManagerHelper.getSMSAdapter().syncCommunityInfoList(syncCommunityInfoListReq);
        
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug(
                "Ext func [syncCommunityInfoList]:" + operateResultResponse);
        }
        
        return operateResultResponse;
    }

    /**
     * Asks the SMS adapter whether the user holds the product and returns its result unchanged.
     */
    public OperateResultResponse queryUserProduct(String userID, String productID)
    {
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug(-1, "BOSS queryUserProduct: userID=" + userID + ", productID=" + productID);
        }
        // The two ids go to the adapter as separate arguments; no request object is built here.
        OperateResultResponse operateResultResponse
            = AdapterManagerHelper.getSMSAdapter().queryUserProduct(userID, productID);
        if (AdpSysLogger.isDebug())
        {
            AdpSysLogger.debug("Exit func [queryUserProduct]:" + operateResultResponse);
        }
        return operateResultResponse;
    }
}

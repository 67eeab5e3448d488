/*
 * Every request method of the SMS adapter contract ignores its argument and hands back the same
 * OperateResultResponse, which is prepared once per instance when the object is built, so no call
 * here reaches a subscriber system or changes any state. The three methods whose return type is
 * not OperateResultResponse (getDBOperator, queryArea and queryUserDeviceID) return null instead.
 * The class is final and package-private, so only code in com.huawei.iptvmw.adapter.common can
 * create instances.
 */
package com.huawei.iptvmw.adapter.common;

import com.huawei.iptvmw.adapter.service.bean.AddSubscriberRequest;
import com.huawei.iptvmw.adapter.service.bean.AddUserRequest;
import com.huawei.iptvmw.adapter.service.bean.CancelOrderProductListRequest;
import com.huawei.iptvmw.adapter.service.bean.CancelOrderProductRequest;
import com.huawei.iptvmw.adapter.service.bean.ChangeUserRequest;
import com.huawei.iptvmw.adapter.service.bean.ClearUserSTBBindingRequest;
import com.huawei.iptvmw.adapter.service.bean.DelUserRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifyAreaRateRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifyUserInfoRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.OrderProductListRequest;
import com.huawei.iptvmw.adapter.service.bean.OrderProductRequest;
import com.huawei.iptvmw.adapter.service.bean.QueryAreaResponse;
import com.huawei.iptvmw.adapter.service.bean.ResumeUserRequest;
import com.huawei.iptvmw.adapter.service.bean.SuspendUserRequest;
import com.huawei.iptvmw.adapter.service.bean.SwapUserCardRequest;
import com.huawei.iptvmw.adapter.service.bean.SyncCommunityInfoListReq;
import com.huawei.iptvmw.adapter.service.bean.SyncOrderInfoListRequest;
import com.huawei.iptvmw.adapter.service.bean.SyncUserGroupInfoListRequest;
import com.huawei.iptvmw.adapter.service.bean.SyncUserInfoListRequest;
import com.huawei.iptvmw.adapter.utility.AdapterTool;
import com.huawei.iptvmw.adapter.utility.ResMgr;
import com.huawei.iptvmw.dbengine.DBOperator;

/**
 * 
 * 名      称：SMSAdapter.java
 * 内容摘要：未接入SMS时的默认适配器，所有操作均返回同一个失败结果。
 */
final class SMSAdapter implements SMSAdapterInterface 
{
	/**
	 * Error result built from code 25165826, with its message looked up through ResMgr for that
	 * same code and "SMS" passed as the message argument, so the text and the code stay paired.
	 */
	private final OperateResult result=new OperateResult(25165826,
			ResMgr.getErrorMessage(25165826, 
					"SMS"));
	/**
	 * This field must stay declared after result, because Java runs field initializers in source
	 * order and moving it above would hand a null result to AdapterTool. The one converted
	 * response is the same object instance returned from every call on this adapter.
	 */
	private final OperateResultResponse operateResultResponse =AdapterTool.operateResult2OperateResultResponse(result);
	public OperateResultResponse addUser(AddUserRequest addUserRequest)
	{
		return operateResultResponse;
	}

	public OperateResultResponse delUser(DelUserRequest delUserRequest)
	{
		return operateResultResponse;
	}

	public OperateResultResponse changeUser(ChangeUserRequest changeUserRequest)
	{
		return operateResultResponse;
	}

	public OperateResultResponse modifyUserInfo(ModifyUserInfoRequest modifyUserInfoRequest)
	{
		return operateResultResponse;
	}

	public OperateResultResponse suspendUser(SuspendUserRequest suspendUserRequest)
	{
		return operateResultResponse;
	}

	public OperateResultResponse resumeUser(ResumeUserRequest resumeUserRequest)
	{
		return operateResultResponse;
	}

	/**
	 * Returns null rather than an operator, so callers that ask this adapter for database access
	 * must check for null before using it.
	 */
	public DBOperator getDBOperator() 
	{
		return null;
	}

	public OperateResultResponse addSubscriber(AddSubscriberRequest addSubscriberRequest) 
	{
		return operateResultResponse;
	}

	public OperateResultResponse syncUserInfoList(SyncUserInfoListRequest syncUserInfoListRequest) 
	{
		return operateResultResponse;
	}

	public OperateResultResponse syncOrderInfoList(SyncOrderInfoListRequest syncOrderInfoListRequest) 
	{
		return operateResultResponse;
	}

	public OperateResultResponse swapUserCard(SwapUserCardRequest swapUserCardRequest)
	{
		return operateResultResponse;
	}

	public OperateResultResponse cancelOrderProduct(CancelOrderProductRequest cancelOrderProductRequest) 
	{
		return operateResultResponse;
	}

	public OperateResultResponse orderProduct(OrderProductRequest orderProductRequest) 
	{
		return operateResultResponse;
	}

	public OperateResultResponse cancelOrderProductList(CancelOrderProductListRequest cancelOrderProductListRequest) 
	{
		return operateResultResponse;
	}

	public OperateResultResponse orderProductList(OrderProductListRequest orderProductListRequest) 
	{
		return operateResultResponse;
	}

	public OperateResultResponse modifyAreaRate(ModifyAreaRateRequest modifyAreaRateRequest)
	{
		return operateResultResponse;
	}

	public OperateResultResponse clearUserSTBBinding(ClearUserSTBBindingRequest clearUserSTBBindingRequest) 
	{
		return operateResultResponse;
	}

	/**
	 * No area data is produced and null is returned rather than a failure response, so a caller
	 * gets no error code to read here.
	 */
	public QueryAreaResponse queryArea() 
	{
		return null;
	}

	public OperateResultResponse syncUserGroupInfoList(SyncUserGroupInfoListRequest syncUserGroupInfoListRequest) 
	{
		return operateResultResponse;
	}
	/**
	 * Returns null for any request string, so neither a device ID nor an error code reaches the
	 * caller.
	 */
	public String queryUserDeviceID(String queryUserDeviceIDRequest)
	{
		return null;
	}

	public OperateResultResponse syncCommunityInfoList(SyncCommunityInfoListReq syncCommunityInfoListReq) 
	{
		return operateResultResponse;
	}

	/**
	 * Both IDs are ignored and the answer is the shared failure, so no user is ever reported as
	 * holding a product.
	 */
	public OperateResultResponse queryUserProduct(String userID, String productID)
	{
		return operateResultResponse;
	}
}

/*
 * Contract for an SMS-side adapter, extending AdapterInterface, covering user, subscriber, order,
 * area and sync operations. Most operations take one request bean and answer with an
 * OperateResultResponse. The exceptions are queryArea and queryUserDeviceID, whose results have
 * their own types, and queryUserProduct, which takes two plain IDs. SMSAdapter implements every
 * OperateResultResponse method by returning one fixed failure.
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

/**
 * 
 * 名      称：SMSAdapterInterface.java
 * 内容摘要：SMS适配器接口。
 */
public interface SMSAdapterInterface extends AdapterInterface
{
	/**
	 * 添加用户接口
	 * @param addUserRequestInfo
	 * @return
	 */
	public OperateResultResponse addUser(AddUserRequest addUserRequestInfo);
	
	/**
	 * 注销用户接口
	 * @param delUserRequestInfo
	 * @return
	 */
	public OperateResultResponse delUser(DelUserRequest delUserRequestInfo);
	
	/**
	 *  更改用户接口
	 * @param changeUserRequestInfo
	 * @return
	 */
	public OperateResultResponse changeUser(ChangeUserRequest changeUserRequestInfo);

	/**
	 * Takes a ModifyUserInfoRequest, separate from changeUser's ChangeUserRequest, so the two
	 * kinds of user change travel in different beans.
	 */
	public OperateResultResponse modifyUserInfo(ModifyUserInfoRequest modifyUserInfoRequest);
	
	/**
	 * 挂失用户接口
	 * @param suspendUserRequest
	 * @return
	 */
	public OperateResultResponse suspendUser(SuspendUserRequest suspendUserRequest);
	
	/**
	 * 解挂用户接口
	 * @param resumeUserRequest
	 * @return
	 */
	public OperateResultResponse resumeUser(ResumeUserRequest resumeUserRequest);

	/**
	 * Single-product ordering; orderProductList takes a list request bean instead, and an
	 * implementation must supply both methods.
	 */
	public OperateResultResponse orderProduct(OrderProductRequest orderProductRequest);

	public OperateResultResponse cancelOrderProduct(CancelOrderProductRequest cancelOrderProductRequest);

	/**
	 * The only method here with no parameter. It returns a QueryAreaResponse rather than an
	 * OperateResultResponse, and SMSAdapter returns null, so callers must check for null.
	 */
	public QueryAreaResponse queryArea();

	public OperateResultResponse swapUserCard(SwapUserCardRequest swapUserCardRequest);

	public OperateResultResponse orderProductList(OrderProductListRequest orderProductListRequest);

	public OperateResultResponse cancelOrderProductList(CancelOrderProductListRequest cancelOrderProductListRequest);

	public OperateResultResponse modifyAreaRate(ModifyAreaRateRequest modifyAreaRateRequest);

	public OperateResultResponse addSubscriber(AddSubscriberRequest addSubscriberRequest);

	/**
	 * Each sync method (user info, order info, user group and community lists) takes one list
	 * request bean and reports the whole batch through a single OperateResultResponse.
	 */
	public OperateResultResponse syncUserInfoList(SyncUserInfoListRequest syncUserInfoListRequest);

	public OperateResultResponse syncOrderInfoList(SyncOrderInfoListRequest syncOrderInfoListRequest);

	public OperateResultResponse clearUserSTBBinding(ClearUserSTBBindingRequest clearUserSTBBindingRequest);

	public OperateResultResponse syncUserGroupInfoList(SyncUserGroupInfoListRequest syncUserGroupInfoListRequest);

	/**
	 * Takes the request as a plain String and returns a String rather than a response bean, so no
	 * result code comes back; SMSAdapter returns null.
	 */
	public String queryUserDeviceID(String queryUserDeviceIDRequest);

	public OperateResultResponse syncCommunityInfoList(SyncCommunityInfoListReq syncCommunityInfoListReq);

	/**
	 * Whether the user holds the product: success, or a failure (unknown user, product not ordered).
	 */
	public OperateResultResponse queryUserProduct(String userID, String productID);

}

/*
 * Translates each BSS call into an adapter request, sends it, and turns the answer back into the
 * BSS response bean. Every call except queryAvailableRewardPoints goes through the one facade
 * field and then through result(), so a caller gets a return code and message, never a null
 * result. The reward points are not stored: each query fetches the earned and the spent records
 * and nets them here.
 */
package com.huawei.iptvmw.bss.soapservice.service;

import com.huawei.iptvmw.adapter.agent.BossHuaWeiAgent;
import com.huawei.iptvmw.adapter.common.AdapterManager;
import com.huawei.iptvmw.adapter.service.AdapterSms4BossSoapService;
import com.huawei.iptvmw.adapter.service.bean.AddSubscriberRequest;
import com.huawei.iptvmw.adapter.service.bean.ModifyUserInfo;
import com.huawei.iptvmw.adapter.service.bean.ModifyUserInfoRequest;
import com.huawei.iptvmw.adapter.service.bean.OperateResult;
import com.huawei.iptvmw.adapter.service.bean.OperateResultResponse;
import com.huawei.iptvmw.adapter.service.bean.OrderProductRequest;
import com.huawei.iptvmw.adapter.service.bean.ProductPacketInfo;
import com.huawei.iptvmw.adapter.service.bean.ResumeUserRequest;
import com.huawei.iptvmw.adapter.service.bean.UserInfo;
import com.huawei.iptvmw.bss.soapservice.bean.ActivateSubscriberReq;
import com.huawei.iptvmw.bss.soapservice.bean.ActivateSubscriberResp;
import com.huawei.iptvmw.bss.soapservice.bean.ActivateUserReq;
import com.huawei.iptvmw.bss.soapservice.bean.ActivateUserResp;
import com.huawei.iptvmw.bss.soapservice.bean.AddMobileSubsReq;
import com.huawei.iptvmw.bss.soapservice.bean.AddMobileSubsResp;
import com.huawei.iptvmw.bss.soapservice.bean.OrderProductReq;
import com.huawei.iptvmw.bss.soapservice.bean.OrderProductResp;
import com.huawei.iptvmw.bss.soapservice.bean.QueryAvailableRewardPointsReq;
import com.huawei.iptvmw.bss.soapservice.bean.QueryAvailableRewardPointsResp;
import com.huawei.iptvmw.bss.soapservice.bean.ServiceAuthReq;
import com.huawei.iptvmw.bss.soapservice.bean.ServiceAuthResp;
import com.huawei.iptvmw.bss.soapservice.bean.UpdateUserInfoReq;
import com.huawei.iptvmw.bss.soapservice.bean.UpdateUserInfoResp;
import com.huawei.iptvmw.bssanhui.soapservice.bean.GetPointsInfo;
import com.huawei.iptvmw.bssanhui.soapservice.bean.PointsConsumptionInfo;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryGetPointsRecordsResp;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryPointsConsumpRecordsReq;
import com.huawei.iptvmw.bssanhui.soapservice.bean.QueryPointsConsumpRecordsResp;

import java.rmi.RemoteException;

/**
 * Server side of BSS4MEMSoap. The BSS's user, subscriber and order calls are handed to the
 * middleware's BOSS facade (AdapterSms4BossSoapService, which calls the SMS adapter); its
 * OperateResult comes back as the return code and message of the BSS answer.
 * queryAvailableRewardPoints asks the points BSS (BossHuaWeiAgent) for the points the user earned
 * and spent. serviceAuth asks the facade's queryUserProduct whether the user holds the product.
 */
public class BSS4MEMSoapSoapBindingImpl implements BSS4MEMSoap {

    /**
     * Created once per binding instance and shared by every call except the points query.
     */
    private final AdapterSms4BossSoapService boss = new AdapterSms4BossSoapService();

    public ActivateSubscriberResp activateSubscriber(ActivateSubscriberReq req) throws RemoteException {
        // addSubscriber returns through result(), so ret is never null and the getters below need
        // no check.
        OperateResult ret = addSubscriber(req.getUserID(), null, req.getSubscriberStatus(),
            req.getProductIDs(), req.getDetailParams());
        ActivateSubscriberResp resp = new ActivateSubscriberResp();
        resp.setReturnCode(ret.getReturnCode());
        resp.setMessage(ret.getMessage());
        return resp;
    }

    /**
     * Copies all seven fields of the BSS bean into ModifyUserInfo and sends them as one
     * ModifyUserInfoRequest.
     */
    public UpdateUserInfoResp updateUserInfo(UpdateUserInfoReq req) throws RemoteException {
        ModifyUserInfo info = new ModifyUserInfo();
        info.setUserID(req.getUserID());
        info.setUserName(req.getUserName());
        info.setUserPassword(req.getUserPassword());
        info.setUserAreaID(req.getUserAreaID());
        info.setUserAddr(req.getUserAddr());
        info.setMobileNo(req.getMobileNo());
        info.setDetailParams(req.getDetailParams());
        ModifyUserInfoRequest request = new ModifyUserInfoRequest();
        request.setUserInfo(info);
        // result() replaces a null response, or one without an OperateResult, with code -1, so ret
        // is safe to read.
        OperateResult ret = result(boss.modifyUserInfo(request));
        UpdateUserInfoResp resp = new UpdateUserInfoResp();
        resp.setReturnCode(ret.getReturnCode());
        resp.setMessage(ret.getMessage());
        return resp;
    }

    /**
     * Fields map one to one onto the adapter's OrderProductRequest, continue type included.
     */
    public OrderProductResp orderProduct(OrderProductReq req) throws RemoteException {
        OrderProductRequest request = new OrderProductRequest();
        request.setUserID(req.getUserID());
        request.setProductID(req.getProductID());
        request.setContinueType(req.getContinueType());
        request.setDetailParams(req.getDetailParams());
        OperateResult ret = result(boss.orderProduct(request));
        OrderProductResp resp = new OrderProductResp();
        resp.setReturnCode(ret.getReturnCode());
        resp.setMessage(ret.getMessage());
        return resp;
    }

    /**
     * Authorisation is only a lookup: queryUserProduct's code and message are returned unchanged,
     * so the adapter's code decides what counts as authorised.
     */
    public ServiceAuthResp serviceAuth(ServiceAuthReq req) throws RemoteException {
        OperateResult ret = result(boss.queryUserProduct(req.getUserID(), req.getProductID()));
        ServiceAuthResp resp = new ServiceAuthResp();
        resp.setReturnCode(ret.getReturnCode());
        resp.setMessage(ret.getMessage());
        return resp;
    }

    /**
     * Activating a user maps onto the adapter's resumeUser, with the user id and detail params.
     */
    public ActivateUserResp activateUser(ActivateUserReq req) throws RemoteException {
        ResumeUserRequest request = new ResumeUserRequest();
        request.setUserID(req.getUserID());
        request.setDetailParams(req.getDetailParams());
        OperateResult ret = result(boss.resumeUser(request));
        ActivateUserResp resp = new ActivateUserResp();
        resp.setReturnCode(ret.getReturnCode());
        resp.setMessage(ret.getMessage());
        return resp;
    }

    public QueryAvailableRewardPointsResp queryAvailableRewardPoints(QueryAvailableRewardPointsReq req)
        throws RemoteException {
        // The agent is fetched from the AdapterManager singleton on every call rather than kept in
        // a field.
        BossHuaWeiAgent points = AdapterManager.getInstance().getBossHuaWeiAgent();
        QueryGetPointsRecordsReq earnedReq = new QueryGetPointsRecordsReq();
        earnedReq.setUserID(req.getUserID());
        QueryGetPointsRecordsResp earned = points.queryGetPointsRecords(earnedReq);
        QueryPointsConsumpRecordsReq spentReq = new QueryPointsConsumpRecordsReq();
        spentReq.setUserID(req.getUserID());
        QueryPointsConsumpRecordsResp spent = points.queryPointsConsumpRecords(spentReq);
        QueryAvailableRewardPointsResp resp = new QueryAvailableRewardPointsResp();
        // Either missing answer fails the whole query with -1; no partial balance is returned.
        if (null == earned || null == spent) {
            resp.setReturnCode(-1);
            resp.setMessage("no result from the points BSS");
        } else if (0 != earned.getResult() || 0 != spent.getResult()) {
            resp.setReturnCode(0 != earned.getResult() ? earned.getResult() : spent.getResult());
            resp.setMessage(0 != earned.getResult() ? earned.getDescription() : spent.getDescription());
        } else {
            // Counting starts at 0, and a missing record array is treated as empty, so a user with
            // no records gets 0 points with code 0.
            int available = 0;
            for (GetPointsInfo info : null == earned.getGetPointsInfos() ? new GetPointsInfo[0]
                : earned.getGetPointsInfos()) {
                // Each earning record adds its points; records of 100 and 50 give 150.
                available += info.getPoints();
            }
            for (PointsConsumptionInfo info : null == spent.getPointsConsumptionInfos() ? new PointsConsumptionInfo[0]
                : spent.getPointsConsumptionInfos()) {
                // Each consumption record subtracts; a 30 record takes 150 down to 120, and the
                // total goes below 0 if more was spent than earned.
                available -= info.getPoints();
            }
            // The return code is not set on this branch and stays at its default 0.
            resp.setAvailableRewardPoints(available);
        }
        return resp;
    }

    /**
     * Same as activateSubscriber, except that the mobile number from the request is passed on.
     */
    public AddMobileSubsResp addMobileSubs(AddMobileSubsReq req) throws RemoteException {
        OperateResult ret = addSubscriber(req.getUserID(), req.getMobileNo(), req.getSubscriberStatus(),
            req.getProductIDs(), req.getDetailParams());
        AddMobileSubsResp resp = new AddMobileSubsResp();
        resp.setReturnCode(ret.getReturnCode());
        resp.setMessage(ret.getMessage());
        return resp;
    }

    /**
     * Opens a subscriber through the BOSS facade's addSubscriber, one product packet per id.
     */
    private OperateResult addSubscriber(String userID, String mobileNo, int status, String[] productIDs,
        String detailParams) {
        // Only the id and the mobile number are set on the UserInfo; mobileNo is null when
        // activateSubscriber calls.
        UserInfo user = new UserInfo();
        user.setUserID(userID);
        user.setMobileNo(mobileNo);
        // Stays null when productIDs is null, so the request then carries no list; an empty array
        // gives a list of length 0.
        ProductPacketInfo[] products = null;
        if (null != productIDs) {
            products = new ProductPacketInfo[productIDs.length];
            for (int i = 0; i < productIDs.length; i++) {
                products[i] = new ProductPacketInfo();
                // Only the product id is set per packet, and index i keeps the BSS order, so
                // ["p1","p2"] becomes packets p1 then p2.
                products[i].setProductID(productIDs[i]);
            }
        }
        AddSubscriberRequest request = new AddSubscriberRequest();
        request.setSubscriberInfo(user);
        request.setSubscriberStatus(status);
        request.setProductsList(products);
        request.setDetailParams(detailParams);
        // Wrapped in result() so both public callers can read the code without a null check.
        return result(boss.addSubscriber(request));
    }

    /**
     * A missing answer from the adapter is reported as a failure, not passed on as null.
     */
    private static OperateResult result(OperateResultResponse response) {
        // Covers both a null response and a response whose OperateResult is null; either case
        // gives code -1 with a fixed message.
        if (null == response || null == response.getOperateResult()) {
            return new OperateResult(-1, "no result from the SMS adapter");
        }
        return response.getOperateResult();
    }
}

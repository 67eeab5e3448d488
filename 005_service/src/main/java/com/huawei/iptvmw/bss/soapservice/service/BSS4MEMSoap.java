/*
 * Declares the seven operations a BSS can call on the middleware. Each takes one request bean and
 * returns one response bean that carries a return code and a message. Because it is a
 * java.rmi.Remote interface, every method declares RemoteException. BSS4MEMSoapSoapBindingImpl is
 * the server side, and the test calls it by operation name through Axis.
 */
package com.huawei.iptvmw.bss.soapservice.service;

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

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Port that a BSS calls on the middleware (service BSS4MEMSoap).
 */
public interface BSS4MEMSoap extends Remote {
    /**
     * Follows the same path as addMobileSubs, but with no mobile number.
     */
    public ActivateSubscriberResp activateSubscriber(ActivateSubscriberReq activateSubscriberReq) throws RemoteException;

    public UpdateUserInfoResp updateUserInfo(UpdateUserInfoReq updateUserInfoReq) throws RemoteException;

    public OrderProductResp orderProduct(OrderProductReq orderProductReq) throws RemoteException;

    /**
     * Answers from queryUserProduct whether the user holds the product.
     */
    public ServiceAuthResp serviceAuth(ServiceAuthReq serviceAuthReq) throws RemoteException;

    public ActivateUserResp activateUser(ActivateUserReq activateUserReq) throws RemoteException;

    /**
     * Unlike the other calls, answered from the points agent rather than the subscriber adapter.
     */
    public QueryAvailableRewardPointsResp queryAvailableRewardPoints(QueryAvailableRewardPointsReq queryAvailableRewardPointsReq) throws RemoteException;

    public AddMobileSubsResp addMobileSubs(AddMobileSubsReq addMobileSubsReq) throws RemoteException;
}

/*
 * Remote interface listing the operations of the MEM4EPG service: each method takes one request
 * bean and returns one response bean, and any transport or server fault reaches the caller as
 * java.rmi.RemoteException. MEM4EPGSoapSoapBindingStub implements it by giving each method a fixed
 * slot in its static _operations table, so adding, removing or renaming a method here means
 * changing the matching operation description and the BEAN_CLASSES list there as well. Extending
 * java.rmi.Remote makes it a JAX-RPC service endpoint interface, which is why every method
 * declares RemoteException.
 */
package com.huawei.iptvmw.mem.epg.soapservice.service;

/**
 * The MEM4EPG interface of the ACS/MEM server: sign-in, ordering and the user's own contents.
 * The EPG reaches it over SOAP (MEM4EPGSoapSoapBindingStub) or over Spring HttpInvoker.
 */
public interface MEM4EPGSoap extends java.rmi.Remote
{
    /**
     * Stub slot 0. Like every method here, the argument goes out as an element named req and the
     * result is read from the method name plus Return, here userAuthenticateReturn.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp userAuthenticate(com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationReq req) throws java.rmi.RemoteException;

    /**
     * The capitalized name is kept as the operation name in the stub's description, so the wire
     * operation is EPGAuth and its result element EPGAuthReturn.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthResp EPGAuth(com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthReq req) throws java.rmi.RemoteException;

    /**
     * The bean names do not follow the method name: the request is a RefreshTokenReq and the
     * result a RefreshTokenResp.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenResp refreshUserToken(com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthResp serviceAuth(com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp orderProduct(com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserResp verifyUser(com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutResp userLogout(com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoResp updateUserInfo(com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserContentResp addUserContent(com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserContentReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteUserContentResp deleteUserContent(com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteUserContentReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.ClearUserContentResp clearUserContent(com.huawei.iptvmw.mem.epg.soapservice.bean.ClearUserContentReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentResp queryUserContent(com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserQuestionResp addUserQuestion(com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserQuestionReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.ModifyUserQuestionResp modifyUserQuestion(com.huawei.iptvmw.mem.epg.soapservice.bean.ModifyUserQuestionReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionResp queryUserQuestion(com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsResp queryAvailableRewardPoints(com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountResp addUserAccount(com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountReq req) throws java.rmi.RemoteException;

    /**
     * The get prefix is part of the operation name: the stub sends getNPVRMaintenance and reads
     * getNPVRMaintenanceReturn.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceResp getNPVRMaintenance(com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceReq req) throws java.rmi.RemoteException;

    /**
     * Despite the name, this returns a TSTVPlayResp bean; the operation is sent as
     * getTSTVPlayResponse in slot 18.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayResp getTSTVPlayResponse(com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayReq req) throws java.rmi.RemoteException;

    /**
     * Breaks the Req/Resp pattern: the request type is PreductFeeReq and the result type
     * CancelPreductFeeResponse, and the stub registers both under these simple names, so renaming
     * either class changes the wire type name.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.CancelPreductFeeResponse cancelPreDuctFee(com.huawei.iptvmw.mem.epg.soapservice.bean.PreductFeeReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderResp addItvTimedReminder(com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.QueryItvTimedReminderResp queryItvTimedReminder(com.huawei.iptvmw.mem.epg.soapservice.bean.QueryItvTimedReminderReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderResp deleteItvTimedReminder(com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateResp itvCertificate(com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateResp itvAuthenticate(com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateReq req) throws java.rmi.RemoteException;

    public com.huawei.iptvmw.mem.epg.soapservice.bean.RenewResp renew(com.huawei.iptvmw.mem.epg.soapservice.bean.RenewReq req) throws java.rmi.RemoteException;

    /**
     * Both beans carry their payload as one XML String, esbXml going in and resultXML coming back,
     * and neither is parsed by the stub.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBResponse verifyPwd4ESB(com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBRequest req) throws java.rmi.RemoteException;

    /**
     * Last operation, stub slot 27; the stub's table holds exactly 28 descriptions, so a method
     * added after this one needs a bigger table and a new slot.
     */
    public com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserResp loadUser(com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserReq req) throws java.rmi.RemoteException;
}

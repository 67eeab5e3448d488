/*
 * Declares the operations the factory's clients offer, so callers hold one type whether the
 * transport is SOAP or RMI. Both ACSClientImpl and ACSClientImpl4RMI are handed out as this type.
 * Most methods take one request bean and return the matching response bean. A few take a user ID
 * plus an array or plain strings, and the content and question changes report their outcome as an
 * int.
 */
package com.huawei.iptvmw.epg.adapter.acs;

import com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.CancelPreductFeeResponse;
import com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvTimedReminder;
import com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryItvTimedReminderResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserQuestionResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RefreshTokenResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RenewReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RenewResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ServiceAuthResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UpdateUserInfoResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserLogoutResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserQuestion;
import com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBRequest;
import com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyPwdESBResponse;
import com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.VerifyUserResp;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * 
 * ACS客户端接口
 * 
 * 
 */

public interface ACSClientIF
{
    public String getClientInfo();
    
    /**
     * The content methods take a user ID and an array of UserContent and return an int, not a
     * response bean.
     */
    public int addUserContents(String userId, UserContent[] content);
    
    public int delUserContent(String userId, UserContent[] content);
    
    /**
     * Unlike the two methods above, this one takes an int caster instead of a content array.
     */
    public int clearUserContents(String userId, int caster);
    
    public UpdateUserInfoResp updateUserInfo(UpdateUserInfoReq req);
    
    public UserAuthenticationResp userAuthenticate(UserAuthenticationReq req);
    
    public EPGAuthResp epgAuth(EPGAuthReq req);
    
    public RefreshTokenResp refreshToken(RefreshTokenReq req);
    
    public ServiceAuthResp serviceAuth(ServiceAuthReq req);
    
    public OrderProductResp orderProduct(OrderProductReq req);
    
    public VerifyUserResp verifyUser(VerifyUserReq req);
    
    public UserLogoutResp userLogout(UserLogoutReq req);
    
    public QueryAvailableRewardPointsResp queryAvailableRewardPoints(QueryAvailableRewardPointsReq req);
    
    public QueryUserContentResp queryUserContent(QueryUserContentReq req);
    
    /**
     * Follows the same pattern as the content methods: a user ID and an array in, an int out.
     */
    public int addUserQuestion(String userId, UserQuestion[] userQuestionList);
    
    /**
     * 修改
     */
    public int modifyUserQuestion(String userId, UserQuestion[] userQuestionList);
    
    public QueryUserQuestionResp queryUserQuestion(QueryUserQuestionReq req);
    
    /**
     * This is the only method here that declares checked exceptions. Callers must catch or
     * propagate RemoteException and ServiceException.
     */
    public AddUserAccountResp addUserAccout(final AddUserAccountReq req) throws RemoteException, ServiceException;
    
    public NPVRMaintenanceResp getNPVRMaintenance(final NPVRMaintenanceReq req);
    
    public TSTVPlayResp getTSTVPlayResponse(final TSTVPlayReq req);
    
    /**
     * Takes two plain strings rather than a request bean.
     */
    public CancelPreductFeeResponse cancelPreDuctFee(String userID, String orderID);
    
    /**
     * The reminder methods form a group. Add and delete take a user ID and an ItvTimedReminder
     * array, while the query takes only the user ID.
     */
    public AddItvTimedReminderResp addItvTimedReminder(String userID, ItvTimedReminder[] reminders);
    
    public QueryItvTimedReminderResp queryItvTimedReminder(String userID);
    
    public DeleteItvTimedReminderResp deleteItvTimedReminder(String userID, ItvTimedReminder[] reminder);
    
    /**
     * Every method from here to the end takes one request bean and returns its paired response
     * bean.
     */
    public ItvCertificateResp userCertificate(ItvCertificateReq req);
    
    public ItvAuthenticateResp itvAuthenticate(ItvAuthenticateReq req);
    
    public RenewResp renew(RenewReq req);
    
    public VerifyPwdESBResponse verifyPwd4ESB(VerifyPwdESBRequest req);
    
    public LoadUserResp loadUser(LoadUserReq req);
}

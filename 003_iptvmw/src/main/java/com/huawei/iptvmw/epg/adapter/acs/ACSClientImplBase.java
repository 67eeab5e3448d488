/*
 * Wraps a SOAP service stub so that callers get a result code or a response object instead of an
 * exception, for user content, questions, accounts, authentication, ordering, reminders and
 * playback requests. Each service method fills or builds its request (often stamping a version or
 * the local EPG IP), runs serviceLocatorCallback on mem4epgSoapServiceLocator when one is set, and
 * then calls the matching method on client. Exceptions raised inside the try blocks are caught. If
 * the message contains 10001, the method reports that code as an int, as a response whose result
 * is 10001, or in some methods as null; otherwise it logs and returns -1 or null. Nothing here
 * assigns client, the locator or the callback, so they must be set before any service call, and
 * spellAddr and getClientInfo share mem4epgServerAddr.
 */
package com.huawei.iptvmw.epg.adapter.acs;

import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddItvTimedReminderResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserAccountResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserContentReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserContentResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserQuestionReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.AddUserQuestionResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.CancelPreductFeeResponse;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ClearUserContentReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ClearUserContentResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteItvTimedReminderResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteUserContentReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.DeleteUserContentResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.EPGAuthResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvAuthenticateResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvCertificateResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ItvTimedReminder;
import com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.LoadUserResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ModifyUserQuestionReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.ModifyUserQuestionResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.NPVRMaintenanceResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.PreductFeeReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryAvailableRewardPointsResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryItvTimedReminderReq;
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
import com.huawei.iptvmw.mem.epg.soapservice.service.MEM4EPGSoap;
import com.huawei.iptvmw.mem.epg.soapservice.service.MEM4EPGSoapServiceLocator;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.iptvmw.util.ToStringUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

/**
 * <p>
 * 类描述：公共实现抽象类，保存有类似逻辑的实现放在了此抽象类中，减少代码的冗余
 */
public abstract class ACSClientImplBase implements ACSClientIF
{
    /***
     * 实际相应对象
     */
    protected MEM4EPGSoap client;

    /**
     * Holds the endpoint URL last chosen by spellAddr: either the default or one rebuilt from an
     * ACS IP and port. getClientInfo prints it, and the methods here only write and print it. They
     * never hand it to client or the locator, so setting it alone does not redirect calls.
     */
    protected String mem4epgServerAddr;
    
    /**
     * SoapServiceLocator的超时时间
     */
    protected int soapTimeOut;
    
    /**
     * SoapServiceLocator
     */
    protected MEM4EPGSoapServiceLocator mem4epgSoapServiceLocator;
    
    /**
     * 创建新的ACSClient后，可以用此回调进行mem4epgSoapServiceLocator的进一步处理，譬如：<br>
     * mem4epgSoapServiceLocator.setSomeValue("值");
     */
    protected ServiceLocatorCallBack serviceLocatorCallback;
    
    /**
     * 获取相应类的简单名
     */
    protected String classNameUseForLog = this.getClass().getSimpleName();
    
    /**
     * 方法的入参打印辅助类，使用注意！！！千万不要把请求的方法名和入参传错了<br>
     */
    protected MethodParamLogBuilder acsClientLog = MethodParamLogFactory.getLogBuilder(this.getClass());

    /**
     * 得到lvs的ip，以记录access日志
     * 
     * @return lvs的ip
     */
    public String getLVSip()
    {
        // Looks up the configured primary address on every call rather than caching it. In this
        // class the host it yields goes into the access log entries written by userAuthenticate.
        String address = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
        // The string coming back from getAcsAddr must start with a seven-character scheme prefix,
        // because the next line drops that many characters without checking what they are. A
        // string shorter than seven characters makes substring throw
        // StringIndexOutOfBoundsException.
        String lvsArr = EPGConstants.getAcsAddr(address);
        lvsArr = lvsArr.substring("http://".length());
    
        // Keeps the text before the first colon, which is the host when a port follows. For
        // example, "lvs-host:8080/path" gives "lvs-host". Without a colon the whole remainder,
        // path included, is returned, and an empty remainder gives an empty string.
        return lvsArr.split(":")[0];
    }

    /***
     * 拼接ACS地址 <br>
     * 
     * @param acsIP String 
     *            用户管控服务器IP地址
     * @param acsPort String 
     *            管控服务器端口号
     * @param defaultMem4epgAddr String 
     *            默认的acs地址
     * @return String
     *            前边IP,后边URL
     */
    public String spellAddr(String acsIP, String acsPort, String defaultMem4epgAddr)
    {
        // The default address is logged before the choice is made, so the debug log shows it even
        // when an ACS IP and port replace it.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(classNameUseForLog + " server address is: " + defaultMem4epgAddr);
        }

        // The replacement applies only when both IP and port pass StringUtil.isNullString. If
        // either fails, the default address is kept unchanged. In the else branch the default must
        // be non-null and at least seven characters long, or substring throws.
        if (StringUtil.isNullString(acsIP) || StringUtil.isNullString(acsPort))
        {
            //使用默认地址
            mem4epgServerAddr = defaultMem4epgAddr;
            // Logged only when debug is enabled; in this branch the returned address is exactly
            // the default passed in.
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("ACSIP[" + acsIP + "] or ACSPort[" + acsPort + "] is null, can't find the ACS for this user.");
                EPGSysLogger.debug("Use default server address.");
            }
        }
        else
        {
            // 拼接ACS地址
            String temp = defaultMem4epgAddr.substring("http://".length());
            //mem4epg/services/MEM4EPGSoap
            int index = temp.indexOf("/");
            temp = temp.substring(index + 1);

            StringBuffer sb = new StringBuffer();
            // The IP and port are inserted as given, with no format check, so a port with spaces
            // or a host with a scheme would end up verbatim in the URL.
            sb.append("http://" + acsIP + ":" + acsPort
                    + "/" + temp);
            //ACS地址
            mem4epgServerAddr = sb.toString();
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(classNameUseForLog + " server address with ACSIP[" + acsIP + "] ACSPort[" + acsPort
                        + "]:" + mem4epgServerAddr);
            }
        }
        // Both branches store the chosen URL in mem4epgServerAddr before returning it, so a later
        // getClientInfo reports this same value.
        return mem4epgServerAddr;
    }
    

    /**
     * 获取客户端相关信息 <br>
     * 
     * @return String
     */
    public String getClientInfo()
    {
        StringBuffer clientInfo = new StringBuffer();
        // The timeout is read from configuration at call time, not from the soapTimeOut field, and
        // is treated as milliseconds: 30000 prints as 30 seconds, while integer division turns
        // 2500 into 2. A missing or non-numeric value makes parseInt throw NumberFormatException,
        // which this method does not catch.
        int timeout = Integer.parseInt(EPGConfig.getInstance().getConfig("ACSSoapTimeout"));

        // mem4epgServerAddr is null until spellAddr has run, and StringBuffer.append then writes
        // the text "null".
        clientInfo.append("[mem4epgServerAddr=").append(mem4epgServerAddr);
        clientInfo.append("timeout=").append(timeout / 1000).append(" seconds.]");
        return clientInfo.toString();
    }

    /**
     * 添加个人内容<br>
     */
    @ParamIdentity(value = { "userID", "userContents" })
    public int addUserContents(String userID, UserContent[] userContents)
    {
        // The names in @ParamIdentity are listed in the same order as the values passed to
        // buildMethodLog here. Keep the method name string, the argument order and the annotation
        // in step when changing the signature.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(this.acsClientLog.buildMethodLog("addUserContents", userID, userContents));
        }
        AddUserContentReq req = new AddUserContentReq();
        req.setUserID(userID);
        req.setUserContent(userContents);
        // This request is stamped with the EPG version from Version, while most other requests
        // built in this class use getVersionForAcs.
        req.setVersion(Version.getInstance().getVersionForEPG());

        AddUserContentResp resp = null;
        try
        {
            // The callback runs inside the try block. An exception it throws is therefore handled
            // exactly like a failed service call, and client is not called in that case.
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // Any exception from the stub, including RemoteException or a NullPointerException
            // when client is unset, lands in the catch block below.
            resp = client.addUserContent(req);
        }
        catch (Exception ex)
        {
            // String.valueOf turns a null message into the text "null", so exceptions without a
            // message fall to the generic branch instead of throwing again. The test is a
            // substring search, so any message containing the digits 10001 takes the limit branch.
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("User " + req.getUserID() + " was be simultaneout limit . "
                            + 10001);
                }
                // Returning the code itself lets callers tell the limit case apart from -1, which
                // covers every other failure.
                return 10001;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Error Occurred while addUserContents with ACS:" + req.toString());
                    EPGSysLogger.error(ex.toString());
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.addUserContents()].");
                }
                // -1 stands for a failure detected on this side; the service's own result codes
                // are returned only on the success path below.
                return -1;
            }
        }
        // A call that returns without throwing but yields null is reported as -1, the same as a
        // generic failure.
        if (resp == null)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("addUserContents resp is null!!");
            }
            return -1;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [ACSClientImplBase.addUserContents()]. result: " + resp.getResult());
        }
        // Otherwise the service's own result code is passed through unchanged, so 0 or any error
        // code from the service reaches the caller as is.
        return resp.getResult();
    }

    /**
     * 删除个人内容<br>
     */
    public int delUserContent(String userID, UserContent[] userContents)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.delUserContent()].");
        }
        DeleteUserContentReq req = new DeleteUserContentReq();
        req.setUserID(userID);
        req.setUserContent(userContents);
        // Stamped with the EPG version, as in addUserContents, rather than the ACS version used by
        // clearUserContents.
        req.setVersion(Version.getInstance().getVersionForEPG());

        DeleteUserContentResp resp = null;
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            resp = client.deleteUserContent(req);
        }
        catch (Exception ex)
        {
            // Same result mapping as addUserContents: 10001 for the limit, -1 for any other
            // exception or a null response, otherwise the service result.
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("User " + req.getUserID() + " was be simultaneout limit . "
                            + 10001);
                }
                return 10001;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Error Occurred while delUserContents with ACS:" + req.toString());
                    EPGSysLogger.error(ex.toString());
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.delUserContent()].");
                }
                return -1;
            }
        }
        if (resp == null)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("delUserContent resp is null!!");
            }
            return -1;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [ACSClientImplBase.delUserContent()]. result: " + resp.getResult());
        }
        return resp.getResult();
    }

    /**
     * 清除个人内容<br>
     */
    public int clearUserContents(String userID, int userContentType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.clearUserContents()].");
        }
        ClearUserContentReq req = new ClearUserContentReq();
        req.setUserID(userID);
        // The content type is sent as given. No range check is made here, so the service alone
        // decides which type values are valid.
        req.setType(userContentType);
        // Clearing uses the ACS version, unlike adding and deleting content, which use the EPG
        // version.
        req.setVersion(Version.getInstance().getVersionForAcs());

        ClearUserContentResp resp = null;
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            resp = client.clearUserContent(req);
        }
        catch (Exception ex)
        {
            // Same mapping as the other int-returning methods: the limit text gives 10001, and
            // anything else gives -1.
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("User " + req.getUserID() + " was be simultaneout limit . "
                            + 10001);
                }
                return 10001;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Error Occurred while clearUserContents with ACS:" + req.toString());
                    EPGSysLogger.error(ex.toString());
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.clearUserContents()].");
                }
                return -1;
            }
        }
        if (resp == null)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("clearUserContents resp is null!!");
            }
            return -1;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [ACSClientImplBase.clearUserContents()]. result: " + resp.getResult());
        }
        return resp.getResult();
    }

    /***
     * 更新用户属性信息
     */
    public UpdateUserInfoResp updateUserInfo(UpdateUserInfoReq req)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.updateUserInfo()].");
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // The service response is returned as is, including null; only exceptions are
            // translated.
            return client.updateUserInfo(req);
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("User " + req.getUserID() + " was be simultaneout limit . "
                            + 10001);
                }
                // In the limit case a new response is built with only its result set to 10001, so
                // callers must check getResult before reading other fields.
                UpdateUserInfoResp resp = new UpdateUserInfoResp();
                resp.setResult(10001);
                return resp;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Error Occurred while updateUserInfo with ACS:" + req.toString());
                    EPGSysLogger.error(ex.toString());
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.updateUserInfo()].");
                }
                // Any other failure returns null, so callers must handle a null response as well
                // as error codes.
                return null;
            }
        }
    }

    /***
     * 用户鉴权
     */
    public UserAuthenticationResp userAuthenticate(UserAuthenticationReq req)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.userAuthenticate()].");
        }
        try
        {
            if (null != this.serviceLocatorCallback)
            {
                this.serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // The local EPG IP is written into the caller's own request object, so the caller sees
            // the changed fields after the call returns.
            req.setRemoteAddr(EPGUtil.getLocalEpgIp());//设置EPG的IP
            // The request is always marked as not proxied, overriding any value the caller set.
            req.setIsProxy(false);

            UserAuthenticationResp userAuthenticate = this.client.userAuthenticate(req);

            // The access log is written with the raw response before the 99999 check. It therefore
            // records results that are later discarded, and it is called even when the response is
            // null.
            ACSClientUtil.accessUniformLogNormal(req, userAuthenticate, this.getLVSip()); //打印鉴权日志
            if (null != userAuthenticate)
            {
                if (99999 == userAuthenticate.getResult())
                { // 当acs返回99999时,不使用此结果
                    // Callers get null both for a 99999 result and for every failure, so they
                    // cannot tell the two apart from the return value.
                    return null;
                }
            }

            return userAuthenticate;
        }
        catch (Exception ex)
        {
            // The error access log is written first, for every exception, whether or not it is the
            // limit case.
            ACSClientUtil.accessUniformLogError(req, this.getLVSip(), ex); //记录异常访问日志
            // Unlike most methods here, the limit case is only logged; the method still returns
            // null rather than a response with result 10001.
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("User " + req.getUserID() + " was be simultaneout limit . "
                            + 10001);
                }
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("error occurred while query userAuthenticate with ACS:" + req.toString());
                    EPGSysLogger.error(EPGUtil.getStackTrace(ex));
                }
            }
            return null;
        }
    }

    /**
     * EPG鉴权
     * 
     * @param req EPGAuthReq 鉴权请求消息
     * @return EPGAuthResp
     */
    public EPGAuthResp epgAuth(EPGAuthReq req)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.epgAuth()].");
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            return client.EPGAuth(req);
        }
        catch (Exception ex)
        {
            // The limit log identifies this request by its user token, because the EPG auth
            // request is logged by token rather than user ID.
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("User token " + req.getUserToken() + " was be simultaneout limit . "
                            + 10001);
                }
                // As in updateUserInfo, a response carrying only result 10001 is built, so callers
                // can tell the limit apart from the null of other failures.
                EPGAuthResp resp = new EPGAuthResp();
                resp.setResult(10001);
                return resp;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("error occurred while query epgAuth with ACS:" + req.toString());
                    EPGSysLogger.error(EPGUtil.getStackTrace(ex));
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.epgAuth()].");
                }
                return null;
            }
        }
    }

    /***
     * 刷新token
     * 
     * @return refreshTokenResp
     */
    public RefreshTokenResp refreshToken(RefreshTokenReq req)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.refreshToken()].");
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            return client.refreshUserToken(req);
        }
        catch (Exception ex)
        {
            // Every exception, the limit case included, is logged with its stack trace before it
            // is classified, whereas most methods log the limit case with a short message.
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("error occurred while query refreshToken with ACS:" + req.toString());
                EPGSysLogger.error(EPGUtil.getStackTrace(ex));
            }
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                // After the log, the limit case still returns a response whose result is 10001,
                // and any other exception returns null.
                RefreshTokenResp resp = new RefreshTokenResp();
                resp.setResult(10001);
                return resp;
            }
            else
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.refreshToken()].");
                }
                return null;
            }
        }
    }

    /***
     * 业务暂停/开通
     * 
     * @param serviceAuthReq 业务暂停/开通
     * @return ServiceAuthResp
     */
    public ServiceAuthResp serviceAuth(ServiceAuthReq serviceAuthReq)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.serviceAuth()].");
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // The remote address is set after the callback runs, and both steps are inside the
            // try, so a failure in either is caught and mapped.
            serviceAuthReq.setRemoteAddr(EPGUtil.getLocalEpgIp());//设置EPG的IP
            return client.serviceAuth(serviceAuthReq);
        }
        catch (Exception ex)
        {
            // The limit case returns a 10001 response without writing any log entry, unlike the
            // generic branch.
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                ServiceAuthResp resp = new ServiceAuthResp();
                resp.setResult(10001);
                return resp;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("error occurred while query userAuthorization with ACS:"
                            + serviceAuthReq.toString());
                    EPGSysLogger.error(EPGUtil.getStackTrace(ex));
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.serviceAuth()].");
                }
                return null;
            }
        }
    }

    /***
     * 订购产品
     * 
     * @return orderProductResp
     */
    public OrderProductResp orderProduct(OrderProductReq orderProductReq)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.orderProduct()].");
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // As in serviceAuth, the caller's request is updated with the local EPG IP before the
            // order is sent.
            orderProductReq.setRemoteAddr(EPGUtil.getLocalEpgIp());//设置EPG的IP
            return client.orderProduct(orderProductReq);
        }
        catch (Exception ex)
        {
            // A limit failure yields a response with result 10001, so callers must read the result
            // before treating an order as placed; other failures give null.
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("User " + orderProductReq.getUserID() + " was be simultaneout limit . "
                            + 10001);
                }
                OrderProductResp resp = new OrderProductResp();
                resp.setResult(10001);
                return resp;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("error occurred while query orderProduct with ACS:" + orderProductReq.toString());
                    EPGSysLogger.error(EPGUtil.getStackTrace(ex));
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.orderProduct()].");
                }
                return null;
            }
        }
    }

    /***
     * 一站式校验用户信息
     * 
     * @return VerifyUserResp
     */
    public VerifyUserResp verifyUser(VerifyUserReq verifyUserReq)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.verifyUser()].");
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // The verification response is passed back unchanged; only exceptions are translated
            // into 10001 or null.
            return client.verifyUser(verifyUserReq);
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("User " + verifyUserReq.getUserID() + " was be simultaneout limit . "
                            + 10001);
                }
                VerifyUserResp resp = new VerifyUserResp();
                resp.setResult(10001);
                return resp;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("error occurred while query verifyUserReq with ACS:" + verifyUserReq.toString());
                    EPGSysLogger.error(EPGUtil.getStackTrace(ex));
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.verifyUser()].");
                }
                return null;
            }
        }
    }

    /***
     * 用户注销
     * 
     * @return UserLogoutResp
     */
    public UserLogoutResp userLogout(UserLogoutReq userLogoutReq)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.userLogout()].");
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            return client.userLogout(userLogoutReq);
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                // This limit log is written without the isError check used by the generic branch.
                EPGSysLogger.error("User " + userLogoutReq.getUserID() + " was be simultaneout limit . "
                        + 10001);
                UserLogoutResp resp = new UserLogoutResp();
                resp.setResult(10001);
                return resp;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("error occurred while UserLogoutReq with ACS:" + userLogoutReq.toString());
                    EPGSysLogger.error(EPGUtil.getStackTrace(ex));
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.userLogout()].");
                }
                return null;
            }
        }
    }

    /***
     * 查询用户可用积分
     * 
     * @param queryAvailableRewardPointsReq 查询请求
     * @return queryAvailableRewardPointsResp
     */
    public QueryAvailableRewardPointsResp queryAvailableRewardPoints(
            QueryAvailableRewardPointsReq queryAvailableRewardPointsReq)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.queryAvailableRewardPoints()].");
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // The response is returned as the service produced it, so a null from the service
            // reaches the caller as null.
            return client.queryAvailableRewardPoints(queryAvailableRewardPointsReq);
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                // As in userLogout, the limit case is logged without an isError check and answered
                // with a response whose result is 10001.
                EPGSysLogger.error("User " + queryAvailableRewardPointsReq.getUserID()
                        + " was be simultaneout limit . " + 10001);
                QueryAvailableRewardPointsResp resp = new QueryAvailableRewardPointsResp();
                resp.setResult(10001);
                return resp;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("error occurred while queryAvailableRewardPoints with ACS:"
                            + queryAvailableRewardPointsReq.toString());
                    EPGSysLogger.error(EPGUtil.getStackTrace(ex));
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.queryAvailableRewardPoints()].");
                }
                return null;
            }
        }
    }

    /***
     * 查询个人内容信息
     * 
     * @return queryUserContentResp
     */
    public QueryUserContentResp queryUserContent(QueryUserContentReq queryUserContentReq)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.queryUserContent()].");
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // The query response is passed through unchanged, with no check of its result here.
            return client.queryUserContent(queryUserContentReq);
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                EPGSysLogger.error("User " + queryUserContentReq.getUserID() + " was be simultaneout limit . "
                        + 10001);
                // The limit response holds only result 10001, so callers must check the result
                // before reading any returned content.
                QueryUserContentResp resp = new QueryUserContentResp();
                resp.setResult(10001);
                return resp;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("error occurred while queryUserContent with ACS:"
                            + queryUserContentReq.toString());
                    EPGSysLogger.error(EPGUtil.getStackTrace(ex));
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.queryUserContent()].");
                }
                return null;
            }
        }
    }

    /***
     * 添加个人信息<br>
     * 
     * @return 结果码
     */
    public int addUserQuestion(String userID, UserQuestion[] userQuestions)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.addUserQuestion()].");
        }
        AddUserQuestionReq req = new AddUserQuestionReq();
        req.setUserID(userID);
        req.setUserQuestion(userQuestions);
        // Question requests use the ACS version, unlike the user content add and delete requests,
        // which use the EPG version.
        req.setVersion(Version.getInstance().getVersionForAcs());

        AddUserQuestionResp resp = null;
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            resp = client.addUserQuestion(req);
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                EPGSysLogger.error("User " + req.getUserID() + " was be simultaneout limit . "
                        + 10001);
                // Returns the code itself for the limit, matching the int convention of
                // addUserContents; other failures give -1.
                return 10001;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Error Occurred while addUserQuestion with ACS:" + req.toString());
                    EPGSysLogger.error(ex.toString());
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.addUserQuestion()].");
                }
                return -1;
            }
        }
        // A null response without an exception is also mapped to -1.
        if (resp == null)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("addUserQuestion resp is null!!");
            }
            return -1;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [ACSClientImplBase.addUserQuestion()]. result: " + resp.getResult());
        }
        return resp.getResult();
    }

    /***
     * 修改个人信息内容<br>
     * 
     * @param userID
     * @param userQuestions
     * @return 结果码
     */
    public int modifyUserQuestion(String userID, UserQuestion[] userQuestions)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.modifyUserQuestion()].");
        }
        ModifyUserQuestionReq req = new ModifyUserQuestionReq();
        req.setUserID(userID);
        req.setUserQuestion(userQuestions);
        // Modified questions are sent with the ACS version, the same as addUserQuestion.
        req.setVersion(Version.getInstance().getVersionForAcs());

        ModifyUserQuestionResp resp = null;
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // The result is taken from the response below; an exception skips that and returns
            // from the catch block instead.
            resp = client.modifyUserQuestion(req);
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                EPGSysLogger.error("User " + req.getUserID() + " was be simultaneout limit . "
                        + 10001);
                return 10001;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Error Occurred while modifyUserQuestion with ACS:" + req.toString());
                    EPGSysLogger.error(ex.toString());
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.modifyUserQuestion()].");
                }
                return -1;
            }
        }
        if (resp == null)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("modifyUserQuestion resp is null!!");
            }
            return -1;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [ACSClientImplBase.modifyUserQuestion()]. result: " + resp.getResult());
        }
        return resp.getResult();
    }

    /***
     * 查询个人信息
     * 
     * @param queryUserQuestionReq
     * @return QueryUserQuestionResp
     */
    public QueryUserQuestionResp queryUserQuestion(QueryUserQuestionReq queryUserQuestionReq)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.queryUserQuestion()].");
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // The query response is returned unchanged; the limit case builds a 10001 response,
            // and other failures return null.
            return client.queryUserQuestion(queryUserQuestionReq);
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                EPGSysLogger.error("User " + queryUserQuestionReq.getUserID() + " was be simultaneout limit . "
                        + 10001);
                QueryUserQuestionResp resp = new QueryUserQuestionResp();
                resp.setResult(10001);
                return resp;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("error occurred while queryUserQuestion with ACS:"
                            + queryUserQuestionReq.toString());
                    EPGSysLogger.error(EPGUtil.getStackTrace(ex));
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.queryUserQuestion()].");
                }
                return null;
            }
        }
    }

    /**
     * 增加用户账号 <br>
     * 
     * @param req 请求消息
     * @return AddUserAccountResp 结果消息
     */
    public AddUserAccountResp addUserAccout(AddUserAccountReq req) throws RemoteException, ServiceException
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.addUserAccout()].");
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // The version is stamped on the caller's request object after the callback runs, so
            // the caller sees it set even after the call.
            req.setVersion(Version.getInstance().getVersionForAcs());

            AddUserAccountResp resp = new AddUserAccountResp();
            resp.setResult(1);
            // The value returned by the service becomes resp, so the caller receives the service's
            // response, or null if it returned none.
            resp = client.addUserAccount(req);

            return resp;
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                EPGSysLogger.error("User " + req.getUserID() + " was be simultaneout limit . "
                        + 10001);
                // On the limit a response is returned with only the result set to 10001, like other
                // methods. Any other failure returns null. The throws clause is
                // never used, because every exception is caught here.
                AddUserAccountResp resp = new AddUserAccountResp();
                resp.setResult(10001);
                return resp;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Error Occurred while modifyUserQuestion with ACS:" + req.toString());
                    EPGSysLogger.error(ex.toString());
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.addUserAccout()].");
                }
                return null;
            }
        }
    }

    /**
     * NPVR运维接口<br>
     */
    public NPVRMaintenanceResp getNPVRMaintenance(NPVRMaintenanceReq req)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.getNPVRMaintenance()].");
        }
        NPVRMaintenanceResp resp = null;
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // Both this call and the debug log after it are inside the try, so an exception from
            // either is mapped by the catch block.
            resp = client.getNPVRMaintenance(req);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [ACSClientImplBase.getNPVRMaintenance()]."
                        + "NPVRMaintenance Result is:" + resp.getResult() + ",Desc is:" + resp.getDescription());
            }
            return resp;
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                // A new response carrying only result 10001 replaces whatever resp held.
                resp = new NPVRMaintenanceResp();
                resp.setResult(10001);
                return resp;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("error occurred while query getNPVRMaintenance with ACS:" + req.toString());
                    EPGSysLogger.error(EPGUtil.getStackTrace(ex));
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.getNPVRMaintenance()].");
                }
                // resp is returned here rather than a literal null. It holds whatever the service
                // call had assigned before the exception, which is null when the call itself
                // threw.
                return resp;
            }
        }
    }

    /**
     * 时移播放接口<br>
     */
    public TSTVPlayResp getTSTVPlayResponse(TSTVPlayReq tstvPlayReq)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.getTSTVPlayResponse()].");
        }
        TSTVPlayResp resp = null;
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // The local EPG IP is written into the caller's request before the playback call, as
            // for ordering and service authorisation.
            tstvPlayReq.setRemoteAddr(EPGUtil.getLocalEpgIp());
            resp = client.getTSTVPlayResponse(tstvPlayReq);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [ACSClientImplBase.getTSTVPlayResponse()]."
                        + "TSTVPlay Result is:" + resp.getResult() + ",Desc is:" + resp.getDescription());
            }
            return resp;
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                // The limit case gets a response with result 10001; callers should not treat it as
                // a playable answer.
                resp = new TSTVPlayResp();
                resp.setResult(10001);
                return resp;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("error occurred while query getTSTVPlayResponse with ACS:" + tstvPlayReq.toString());
                    EPGSysLogger.error(EPGUtil.getStackTrace(ex));
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.getTSTVPlayResponse()].");
                }
                // As in getNPVRMaintenance, the value held by resp is returned, which is null when
                // the service call itself threw.
                return resp;
            }
        }
    }

    /**
     * 预消费退订接口<br>
     */
    public CancelPreductFeeResponse cancelPreDuctFee(String userID, String productID)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.CancelPreDuctFee()].");
        }
        CancelPreductFeeResponse resp = null;
        try
        {
            // The request is built from the two IDs inside the try and before the callback runs.
            // An error in either step goes to the catch block.
            PreductFeeReq req = new PreductFeeReq();
            req.setUserId(userID);
            req.setProductCode(productID);
            req.setVersion(Version.getInstance().getVersionForAcs());
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            resp = client.cancelPreDuctFee(req);
            if (EPGSysLogger.isDebug())
            {
                // The description here comes from getMsg, the getter this response type offers for
                // its message.
                EPGSysLogger.debug("Exit Func [ACSClientImplBase.CancelPreDuctFee()]."
                        + "CancelPreDuctFee Result is:" + resp.getResult() + ",Desc is:" + resp.getMsg());
            }
            return resp;
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                // The limit case returns a new response with result 10001 in place of any partial
                // one.
                resp = new CancelPreductFeeResponse();
                resp.setResult(10001);
                return resp;
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    // The failure log names the user and product IDs directly, because the request
                    // object is local to the try block and out of scope here.
                    EPGSysLogger.error("error occurred while query CancelPreDuctFee with ACS,userid:" + userID + ",productID:" + productID);
                    EPGSysLogger.error(EPGUtil.getStackTrace(ex));
                }
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [ACSClientImplBase.CancelPreDuctFee()].");
                }
                return resp;
            }
        }
    }
    
    
    /**
     * 添加ITV定时提醒
     * 
     * @param String userID
     *            las用户的userid
     * @param ItvTimedReminder[] timedReminders
     *            定时提醒数据
     * @return AddItvTimedReminderResp
     */
    public AddItvTimedReminderResp addItvTimedReminder(String userID,
            ItvTimedReminder[] timedReminders)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.addItvTimedReminder()].");
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // The request is built only after the callback succeeds. If the callback throws, no
            // request exists, and the logs use the userID argument instead.
            AddItvTimedReminderReq req = new AddItvTimedReminderReq();
            req.setVersion(Version.getInstance().getVersionForAcs());
            req.setUserID(userID);
            req.setItvTimedReminder(timedReminders);
            return client.addItvTimedReminder(req);
        }
        catch (Exception ex)
        {
            // In the limit case this method returns null like any other failure, so callers cannot
            // tell the limit apart from other errors; only the log differs.
            if (String.valueOf(ex.getMessage()).indexOf(
                String.valueOf(10001)) != -1)
            {
                EPGSysLogger.error("User " + userID
                    + " was be simultaneout limit . " + 10001);
            }
            else
            {
                // 这个日志记录重要的异常消息
                if (EPGSysLogger.isError())
                {
                    // The exception text from ToStringUtil is appended to the exit marker in one
                    // log line.
                    EPGSysLogger.error("Exit Func [ACSClientImplBase.addItvTimedReminder()],acs can not be provide service" + ToStringUtil.toString(ex));
                }
            }
            return null;
        }
    }
    
    /**
     * 查询ITV定时提醒
     * 
     * @param String userID
     *            las用户的userid
     * @return QueryItvTimedReminderResp 响应消息
     */
    public QueryItvTimedReminderResp queryItvTimedReminder(String userID)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.queryItvTimedReminder()].");
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // Only the version and the user ID are sent for this query.
            QueryItvTimedReminderReq req = new QueryItvTimedReminderReq();
            req.setVersion(Version.getInstance().getVersionForAcs());
            req.setUserID(userID);
            return client.queryItvTimedReminder(req);
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(
                String.valueOf(10001)) != -1)
            {
                // The limit case is logged and then falls through to the same null return as other
                // failures.
                EPGSysLogger.error("User " + userID
                    + " was be simultaneout limit . " + 10001);
            }
            else
            {
                // 这个日志记录重要的异常消息
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Exit Func [ACSClientImplBase.queryItvTimedReminder()] ,acs can not be provide service" + ToStringUtil.toString(ex));
                }
            }
            return null;
        }
    }
    
    /**
     * 删除定时提醒数据
     * 
     * @param String userID
     *            las用户的userid
     * @param ItvTimedReminder[] timedReminders
     *            定时提醒消息数据
     * @return DeleteItvTimedReminderResp 响应消息
     */
    public DeleteItvTimedReminderResp deleteItvTimedReminder(String userID, ItvTimedReminder[] timedReminders)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.deleteItvTimedReminder()].");
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            DeleteItvTimedReminderReq req = new DeleteItvTimedReminderReq();
            req.setVersion(Version.getInstance().getVersionForAcs());
            req.setUserID(userID);
            // The reminder array is passed through as given, with no check for null or empty here.
            req.setItvTimedReminder(timedReminders);
            return client.deleteItvTimedReminder(req);
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(
                String.valueOf(10001)) != -1)
            {
                EPGSysLogger.error("User " + userID
                    + " was be simultaneout limit . " + 10001);
            }
            else
            {
                // 这个日志记录重要的异常消息
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Exit Func [ACSClientImplBase.deleteItvTimedReminder()] ,acs can not be provide service" + ToStringUtil.toString(ex));
                }
            }
            // Returns null for the limit and for every other failure alike.
            return null;
        }
    }
    
    /***
     * 证书获取<br>
     * 
     * @return ItvCertificateResp
     */
    public ItvCertificateResp userCertificate(ItvCertificateReq req)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.userCertificate()].");
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // The request is passed to the service as given; this method sets no version or
            // address on it.
            return client.itvCertificate(req);
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                // The limit log identifies the request by cell phone number, and the method still
                // returns null.
                EPGSysLogger.error("User " + req.getCellPhoneNum()
                        + " was be simultaneout limit . " + 10001);
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    // The exit marker is logged together with the exception stack trace.
                    EPGSysLogger.error("Exit Func [ACSClientImplBase.userCertificate()].");
                    EPGSysLogger.error(EPGUtil.getStackTrace(ex));
                }
            }
            return null;
        }
    }
    
    /***
     * ITV鉴权<br>
     * 
     * @return ItvAuthenticateResp
     */
    @ParamIdentity("req")
    public ItvAuthenticateResp itvAuthenticate(ItvAuthenticateReq req)
    {
        if (EPGSysLogger.isDebug())
        {
            // The entry log uses acsClientLog with the single name "req" declared in
            // @ParamIdentity, so the argument passed must stay this one request.
            EPGSysLogger.debug(this.acsClientLog.buildMethodLog("itvAuthenticate", req));
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            return client.itvAuthenticate(req);
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                EPGSysLogger.error("User " + req.getCellPhoneNum()
                        + " was be simultaneout limit . " + 10001);
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    // The generic failure log names only the class and method, using
                    // classNameUseForLog, so a subclass's simple name appears in the marker.
                    EPGSysLogger.error("Exit Func [" + this.classNameUseForLog + ".itvAuthenticate()].");
                }
            }
            return null;
        }
    }
    
    /***
     * ITV续费<br>
     * 
     * @return RenewResp
     */
    public RenewResp renew(RenewReq req)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.renew()].");
        }
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            // No version is stamped here; the caller's request is sent exactly as built.
            return client.renew(req);
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                EPGSysLogger.error("User " + req.getUserID()
                        + " was be simultaneout limit . " + 10001);
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    // The exit marker uses classNameUseForLog, as in itvAuthenticate, and the
                    // method returns null for every failure.
                    EPGSysLogger.error("Exit Func [" + this.classNameUseForLog + ".renew()].");
                }
            }
            return null;
        }
    }
    
    /**
     * 验证VOD鉴权用户密码<br>
     * 
     * @return VerifyPwdESBResponse
     */
    public VerifyPwdESBResponse verifyPwd4ESB(VerifyPwdESBRequest request)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [ACSClientImplBase.verifyPwd4ESB()].");
        }
        // The version is set before the try block, so a null request throws NullPointerException
        // straight to the caller instead of returning null.
        request.setVersion(Version.getInstance().getVersionForAcs());
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(mem4epgSoapServiceLocator);
            }
            
            return client.verifyPwd4ESB(request);
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(String.valueOf(10001)) != -1)
            {
                // The limit log identifies the request by its ESB XML text.
                EPGSysLogger.error("EsbXml " + request.getEsbXml()
                        + " was be simultaneout limit . " + 10001);
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Exit Func [" + this.classNameUseForLog + ".verifyPwd4ESB()].");
                }
            }
            return null;
        }
    }
    
    /**
     * 返回用户详细的捆绑关系信息和封锁信息<br>
     * 
     * @param loadUserReq 查询用户请求
     * @return LoadUserResp 返回用户详细的捆绑关系信息和封锁信息
     */
    public LoadUserResp loadUser(LoadUserReq loadUserReq)
    {
        // Stamping the version before the debug block means the logged Version line shows the
        // value actually sent. Because this is outside the try, a null request throws directly to
        // the caller.
        loadUserReq.setVersion(Version.getInstance().getVersionForAcs());
        if (EPGSysLogger.isDebug())
        {
            // The request is logged field by field, each followed by EPGConstants.LINE_SEPARATOR,
            // rather than through toString.
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func[ACSClientImpl.loadUser()]")
                .append(EPGConstants.LINE_SEPARATOR);
            sb.append("Authentication's LoadUserReq: ")
                .append(EPGConstants.LINE_SEPARATOR);
            sb.append("UserID       = ")
                .append(loadUserReq.getUserID())
                .append(EPGConstants.LINE_SEPARATOR);
            sb.append("UserGroupNMB = ")
                .append(loadUserReq.getUserGroupNMB())
                .append(EPGConstants.LINE_SEPARATOR);
            sb.append("UserMAC      = ")
                .append(loadUserReq.getUserMAC())
                .append(EPGConstants.LINE_SEPARATOR);
            sb.append("Version      = ")
                .append(loadUserReq.getVersion())
                .append(EPGConstants.LINE_SEPARATOR);
            // soapTimeOut is the field value, which may differ from the ACSSoapTimeout
            // configuration that getClientInfo reports.
            sb.append("soapTimeOut  = ")
                .append(soapTimeOut)
                .append(EPGConstants.LINE_SEPARATOR);
            
            EPGSysLogger.debug(sb.toString());
        }
        
        try
        {
            if (null != serviceLocatorCallback)
            {
                serviceLocatorCallback.doWithServiceLocator(
                    mem4epgSoapServiceLocator);
            }
            // The loaded user data is returned exactly as the service sends it back.
            return client.loadUser(loadUserReq);
        }
        catch (Exception ex)
        {
            if (String.valueOf(ex.getMessage()).indexOf(
                String.valueOf(10001)) != -1)
            {
                EPGSysLogger.error("User " + loadUserReq.getUserID()
                    + " was be simultaneout limit . " + 10001);
                // On the limit, as on any other failure, null is returned, so the caller loads no
                // user data.
                return null;
            }
            else
            {
                // Both error logs are written without isError checks and include the full request
                // and the stack trace.
                EPGSysLogger.error("error occurred while loadUser with ACS:" + loadUserReq.toString());
                EPGSysLogger.error(EPGUtil.getStackTrace(ex));

                return null;
            }
        }
                
    }
    
    /**
     * A hook that can be stored in serviceLocatorCallback. Every service method that finds it set
     * calls it with mem4epgSoapServiceLocator just before invoking client, so locator settings can
     * be adjusted per call.
     */
    public interface ServiceLocatorCallBack
    {
        /**
         * Declared to throw Exception, so any failure in the hook is caught by the calling method
         * and mapped like a service failure. A message containing 10001 takes that method's limit
         * branch, and anything else takes its -1 or null branch.
         */
        void doWithServiceLocator(MEM4EPGSoapServiceLocator mem4epgSoapServiceLocator1) throws Exception;
    }
}

/*
 * Serves the authorization-code flow. genVoucher resolves the uid parameter to a user id and
 * checks it with restLoginCode. On a first login it stashes a generated password in a per-thread
 * slot, then issues a code tied to "userId|$sessionId" and redirect_uri. getAccessToken checks the
 * client and then the code. It exchanges the code through useCode and turns the result into
 * tokens. The PWD slot connects genVoucher to a later getPwd call made on the same thread.
 */
package com.huawei.iptvmw.epg.oauth2.service;

import com.huawei.iptvmw.epg.oauth2.AuthorizeCodeGenerator;
import com.huawei.iptvmw.epg.oauth2.ServiceHelpOauth2;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenResult;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenType;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import javax.servlet.http.HttpServletRequest;

/**
 * 实现Code身份认证的接口<br>
 * 
 */
public class AuthorizeCodeService implements GenVoucherService, AccessTokenService
{
    /**
     * 用于传递首次登陆随机密码的临时存放
     */
    private static final ThreadLocal<String> PWD = new ThreadLocal<String>();
    
    /**
     * 用于传递随机密码的临时密码获取
     * 
     * @return 密码
     */
    public static String getPwd()
    {
        // Reads and clears the slot in one step, so a second call on the same thread, or a call
        // when nothing was set, returns "".
        String password = PWD.get();
        PWD.remove();
        if(null != password)
        {
            return password;
        }
        else
        {
            return "";
        }
    }
    
    /**
     * 接口类型获取
     * 
     * @return 接口类型
     */
    public AccessTokenType getType()
    {
        return AccessTokenType.AuthorizeCode;
    }
    
    /**
     * 创建Code<br>
     * 
     * @param req HTTP请求对象
     * @return 请求结果
     */
    public AccessTokenResult genVoucher(HttpServletRequest req)
    {
    	if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(-1, "Enter Func[AuthorizeCode.genVoucher] to process request.");
		}
        // Built without a handle type; each branch below sets "error" or, through genCode,
        // "gen_code".
        AccessTokenResult ret = new AccessTokenResult(true);
        
        String phoneNumber = req.getParameter("uid");
        
        String userId = ServiceHelpOauth2.getUserId(req, phoneNumber);
        // A null id means the uid is not bound to an account, reported as account_nobind.
        if(null == userId)
        {
        	if(EPGSysLogger.isError())
    		{
    			EPGSysLogger.error(-1, "Exit Func[AuthorizeCode.genVoucher] cause invalid uid : " + phoneNumber);
    		}
            ret.setSuccessOrFail(false);
            ret.setErrorCode("account_nobind");
            ret.setRespHandleType("error");
            return ret;
        }
        
        // Result 0 continues to code creation, 2 gives checkcode_reset, and any other value gives
        // access_denied.
        int authRet = AccessTokenUtil.restLoginCode(req, userId);
        switch(authRet)
        {
            case 0:
                // Receives the raw uid value here, whereas the Authenticator flow passes the
                // resolved account id.
                ServiceHelpOauth2.build4PassIfAbnormal(req, phoneNumber);
                if(AccessTokenUtil.isFirstLogin(req))
                {
                    // On success the voucher holds the generated password. Since ret is then
                    // overwritten by genCode, that password reaches a caller only through getPwd.
                    ret = AccessTokenUtil.getFirstLoginPwd(userId, req);
                    if(!ret.isSuccessOrFail())
                    {
                    	if(EPGSysLogger.isError())
                		{
                			EPGSysLogger.error(-1, "Exit Func[AuthorizeCode.genVoucher] cause getFirstLoginPwd failed.");
                		}
                        return ret;
                    }
                    else
                    {
                        String password = ret.getVoucher();
                        /*
                         * 临时使用ThreadLocal记录第一次登陆的随机密码
                         */
                        PWD.set(password);
                    }
                }
                ret = genCode(req, userId);
                break;
            case 2:
                ret.setErrorCode("checkcode_reset");
                ret.setSuccessOrFail(false);
                ret.setRespHandleType("error");
                break;
            default:
                ret.setErrorCode("access_denied");
                ret.setSuccessOrFail(false);
                ret.setRespHandleType("error");
                break;
        }
        
        if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(-1, "Exit Func[AuthorizeCode.genVoucher] with " + ret);
		}
        
        return ret;
    }
    
    /**
     * 创建Code<br>
     * 
     * @param req HTTP请求对象
     * @param userId 用户标识
     * @return 请求结果
     */
    private AccessTokenResult genCode(HttpServletRequest req, String userId)
    {
    	if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(-1, "Enter Func[AuthorizeCode.genCode] with userId " + userId);
		}
        AccessTokenResult ret = new AccessTokenResult(true);
        
        String redirectURL = req.getParameter("redirect_uri");
        // For example, user u1 with session ABC gives "u1|$ABC". getSession() creates a session if
        // none exists.
        String param = userId + "|$" + req.getSession().getId();
        String code = AuthorizeCodeGenerator.getInstance().genCode(param, redirectURL);
        // A null code is reported as access_denied with the error handle type.
        if(null == code)
        {
        	if(EPGSysLogger.isError())
    		{
    			EPGSysLogger.error(-1, "Exit Func[AuthorizeCode.genCode] cause generate Code wrong.");
    		}
            ret.setErrorCode("access_denied");
            ret.setSuccessOrFail(false);
            ret.setRespHandleType("error");
            return ret;
        }
        
        ret.setVoucher(code);
        ret.setSuccessOrFail(true);
        ret.setRespHandleType("gen_code");
        
        String phoneNumber = req.getParameter("uid");
        
        ServiceHelpOauth2.getUserId(req, phoneNumber);
        
        if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(-1, "Exit Func[AuthorizeCode.genCode] with " + ret);
		}
        
        return ret;
    }
    
    /**
     * 获取Token<br>
     * 
     * @param req HTTP请求对象
     * @return 请求结果
     */
    public AccessTokenResult getAccessToken(HttpServletRequest req)
    {
    	if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(-1, "Enter Func[AuthorizeCode.getAccessToken] to process request.");
		}
        AccessTokenResult ret = new AccessTokenResult(true, "writer_flush");
        // Runs the client check and then the code check; doCheckCode's result replaces ret, so its
        // error fields reach the caller unchanged.
        if(!AccessTokenUtil.doCheckClient(req))
        {
        	if(EPGSysLogger.isError())
    		{
    			EPGSysLogger.error(-1, "Exit Func[AuthorizeCode.getAccessToken] cause doCheckClient failed.");
    		}
            ret.setSuccessOrFail(false);
            ret.setErrorCode("invalid_client");
            ret.setMsg("invalid_client");
            return ret;
        }
        
        ret = AccessTokenUtil.doCheckCode(req);
        if(!ret.isSuccessOrFail())
        {
        	if(EPGSysLogger.isError())
    		{
    			EPGSysLogger.error(-1, "Exit Func[AuthorizeCode.getAccessToken] cause doCheckCode failed.");
    		}
            return ret;
        }
        
        String code = req.getParameter("code");
        // The string that useCode returns for this code is passed as is to genTokens; a null token
        // array is reported as invalid_grant with a possible timeout.
        String useridSessionID = AuthorizeCodeGenerator.getInstance().useCode(code);
        
        String[] tokens = TokenGenerator.getInstance().genTokens(useridSessionID);
        if(null == tokens)
        {
        	if(EPGSysLogger.isError())
    		{
    			EPGSysLogger.error(-1, "Exit Func[AuthorizeCode.getAccessToken] cause tokens is null.");
    		}
            ret.setSuccessOrFail(false);
            ret.setErrorCode("invalid_grant");
            ret.setMsg("code maybe timeout");
            return ret;
        }
        
        ret.setTokens(tokens);
        // Runs on every success, unlike the Authenticator flow, which first checks
        // isTokenGeneratedFromEPG.
        EPGUtil.noticePositionByToken(req, tokens[0]);
        
        if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(-1, "Exit Func[AuthorizeCode.getAccessToken] with " + ret);
		}
        return ret;
    }
}

/*
 * Issues Authenticator-type vouchers and access tokens for the OAuth2 flow. genVoucher needs only
 * a non-empty userid parameter and returns a random hex string. getAccessToken first checks
 * client_id. When accountType is 2 it resolves a mobile number to an account id through SQL, then
 * logs in via NSDLogin and builds the token pair. The system parameter getTokenGenerateWay drives
 * both getToken and queryItvAccount, so the two methods must stay in step. Every outcome, success
 * or error, is returned in an AccessTokenResult whose respHandleType tells the caller how to write
 * the response.
 */
package com.huawei.iptvmw.epg.oauth2.service;

import com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.itv.service.ItvAccountService;
import com.huawei.iptvmw.epg.itv.service.ItvConfigService;
import com.huawei.iptvmw.epg.itv.util.ItvSqlManager;
import com.huawei.iptvmw.epg.oauth2.ServiceHelpOauth2;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenResult;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenType;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * Holds no per-request state apart from a constant, so one instance can serve concurrent requests
 * for both the voucher step and the token step.
 */
public class AuthenticatorService implements GenVoucherService, AccessTokenService
{
    
    /**
     * Key passed to ItvConfigService.getItvSQL to fetch the SQL that finds the account row for a
     * mobile number.
     */
    private static final String ACCOUNT_QUERY_BY_MOBILE = "account_query_by_mobile";

    public AccessTokenType getType()
    {
        return AccessTokenType.Authenticator;
    }
    
    public AccessTokenResult genVoucher(HttpServletRequest req)
    {
    	if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(-1, "Enter Func[Authenticator.genVoucher] to process request.");
		}
    	AccessTokenResult ret = new AccessTokenResult();
        // An empty or missing userid stops the call with invalid_request; the voucher built below
        // does not depend on the id's value.
        if(StringUtils.isEmpty(req.getParameter("userid")))
        {
        	if(EPGSysLogger.isError())
    		{
    			EPGSysLogger.error(-1, "Exit Func[Authenticator.genVoucher] cause userid is null.");
    		}
            ret.setSuccessOrFail(false);
            ret.setErrorCode("invalid_request");
            ret.setMsg("userid can't be null!");
            ret.setRespHandleType("writer_flush");
            return ret;
        }
        
        // Two 64-bit draws are joined as hex; Long.toHexString drops leading zeros, so each half
        // is 1 to 16 characters, e.g. 0x1F gives "1F", and the voucher is 2 to 32 characters long.
        Random r = new SecureRandom();
        long tmp = r.nextLong();
        long tmp2 = r.nextLong();
        String enctyToken = Long.toHexString(tmp).toUpperCase(Locale.getDefault())
            + Long.toHexString(tmp2).toUpperCase(Locale.getDefault());
        if(enctyToken.length() > 32)
            enctyToken = enctyToken.substring(0, 32);
        
        if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(-1, "Exit Func[Authenticator.genVoucher] Get Authenticator successfully.");
		}
        ret.setSuccessOrFail(true);
        ret.setVoucher(enctyToken);
        // gen_authenticator marks a success response, while the early error return above uses
        // writer_flush.
        ret.setRespHandleType("gen_authenticator");
        return ret;
    }

    /**
     * <Desc> <br>
     * accountType:账号类型参数，authinfo:密码参数<br>
     * */
    public AccessTokenResult getAccessToken(HttpServletRequest req)
    {
    	if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(-1, "Enter Func[Authenticator.getAccessToken] to process request.");
		}
        // Starts as a writer_flush success; each error branch below flips the flag and sets code
        // and message on this object, unless switchError replaces it.
        AccessTokenResult ret = new AccessTokenResult(true, "writer_flush");
        String clientId = req.getParameter("client_id");
        if(!AccessTokenUtil.checkClientInfo(clientId))
        {
        	if(EPGSysLogger.isError())
    		{
    			EPGSysLogger.error(-1, "Exit Func[Authenticator.getAccessToken] cause checkClientInfo failed.");
    		}
            ret.setSuccessOrFail(false);
            ret.setErrorCode("invalid_client");
            ret.setMsg("invalid_client");
            return ret;
        }

        // The parameter name here is "UserID", unlike "userid" read in genVoucher.
        String userId = req.getParameter("UserID");
        
        /**
         * 账号类型为2时，UserID为手机号码，需先查询对应的IPTV宽带账号
         * */
        int type = getAccountType(req);
        
        if(2 == type)
        {
        	List<Map<String, String>> resultMap = queryItvAccountByMobile(userId);
        	// An SQL error leaves the list empty, so it is reported the same way as no matching
        	// row, through switchError with code 67174404.
        	if(CollectionUtils.isEmpty(resultMap))
        	{
        		ret =  switchError(67174404, userId);
        		
        		if(EPGSysLogger.isError())
        		{
        			EPGSysLogger.error(-1, "Exit Func[Authenticator.getAccessToken] cause query account failed with " + ret);
        		}
        		return ret;
        	}
        	
        	// When several rows match, only the first is used; its userid column replaces the
        	// mobile number for login, tokens and logging.
        	Map<String, String> eachResult = resultMap.get(0);
        	userId = eachResult.get("userid");
        }
        
        String reportUserDomain = req.getParameter("userdomain");
        String reportDataDomain = req.getParameter("datadomain");
        // 转换用户域中文
        String userDomain = InternetEPGUtil.changeUserDomain(reportUserDomain);
        // 转换业务域中文
        String[] dataDomain = InternetEPGUtil.changeDataDomain(reportDataDomain);
        ServiceHelpHWCTC serviceHelpHWCTC = new ServiceHelpHWCTC(req);
        
        // 密码参数
        String authinfo = req.getParameter("authinfo");
        // NSDLogin receives the converted domains and the account type; its map is read for
        // RETCODE and, when tokens come from the login, USERTOKEN.
        Map resultMap = serviceHelpHWCTC.NSDLogin(userId, authinfo, userDomain, dataDomain, type);

        int retCode = Integer.valueOf(String.valueOf(resultMap.get("RETCODE")));
        // Any nonzero RETCODE is turned into an error result by switchError and returned before
        // any token is built.
        if(0 != retCode)
        {
            ret =  switchError(retCode, userId);
            if(EPGSysLogger.isError())
    		{
    			EPGSysLogger.error(-1, "Exit Func[Authenticator.getAccessToken] cause NSDLogin failed with " + ret);
    		}
            return ret;
        }

        ServiceHelpOauth2.build4PassIfAbnormal(req, userId);

        // A null array ends the request with invalid_grant; with generate way 1 this happens when
        // NSDLogin returned an empty USERTOKEN.
        String[] tokens = getToken(req, userId, (String) resultMap.get("USERTOKEN"));
        if(null == tokens)
        {
            ret.setSuccessOrFail(false);
            ret.setErrorCode("invalid_grant");
            ret.setMsg("token generat failed");
            
            if(EPGSysLogger.isError())
    		{
    			EPGSysLogger.error(-1, "Exit Func[Authenticator.getAccessToken] cause gen token failed with " + ret);
    		}
            return ret;
        }
        ret.setTokens(tokens);

        // Sets platform_type to "2" for a CTC version 3 portal and to "1" otherwise.
        if(ParamProxy.isCTCVersion3Portal())
        {
            ret.setPlatform_type("2");
        }
        else
        {
            ret.setPlatform_type("1");
        }

        // Must run after the tokens exist, because it looks up the profile by tokens[0].
        queryItvAccount(tokens);

        //token由EPG生成时，按token通知首页位置
        if(EPGUtil.isTokenGeneratedFromEPG())
        {
            EPGUtil.noticePositionByToken(req, tokens[0]);
        }
        
        if(EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug(-1, "Exit Func[Authenticator.getAccessToken] with " + ret);
		}
        return ret;
    }
    
    /**
     * 创建token<br>
     * 
     * @param req HTTP请求对象
     * @param userId 用户标识
     * @param acsToken 登录返回的token
     * @return tokens
     */
    private String[] getToken(HttpServletRequest req, String userId, String acsToken)
    {
        String[] tokens = null;
        // With generate way 1 both entries are the login token. Otherwise genTokens gets
        // "userId|$sessionId", e.g. user u1 and session ABC give "u1|$ABC".
        SystemParam sysParm = CommonUtil.getDataSource().getSystemParam();
        
        //2个token一样
        if(1 == sysParm.getTokenGenerateWay())
        {
            if(StringUtils.isEmpty(acsToken))
            {
                return null;
            }
            tokens = new String[] {acsToken, acsToken};
        }
        //否则生成token
        else
        {
            // HttpServletRequest.getSession() creates a session when none exists, so the session
            // id here is never missing.
            tokens = TokenGenerator.getInstance().genTokens(userId + "|$" + req.getSession().getId());
        }
        return tokens;
    }

    /**
     * 查询IPTV宽带账号<br>
     * 
     * @param tokens token数组
     */
    private void queryItvAccount(String[] tokens)
    {
        // 查询IPTV宽带账号
        SystemParam sysParam = CommonUtil.getDataSource().getSystemParam();
        
        // With way 1 the tokens come from the login platform, so no profile lookup is done.
        // Otherwise the first token's profile is marked as an authenticator login. Its broadband
        // account is then queried only when the ITV switch is nonzero.
        if(1 != sysParam.getTokenGenerateWay())
        {
            UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(tokens[0]);
            userProfile.setIsAuthenticatorFlag(true);
            if (sysParam.getIsItvEnable() != 0) {
                new ItvAccountService(userProfile).queryItvAccount();
            }
        }
    }
    
    /**
     * 根据手机号码查询IPTV宽带账号<br>
     * 
     * @param userId 手机号码
     * @return 用户对应的 iptv mobile 关系结果集
     */
	private List<Map<String, String>> queryItvAccountByMobile(String userId){
		String queryByMobileSQL = ItvConfigService.getItvSQL(ACCOUNT_QUERY_BY_MOBILE);

		List<String> param = new ArrayList<String>();
		param.add(userId);
		// Initialised to an empty list so that a caught SQLException returns an empty list, not
		// null, to getAccessToken.
		List<Map<String, String>> resultMap = new ArrayList<Map<String, String>>();
		try {
			resultMap = ItvSqlManager.getInstance().excuteQuery(queryByMobileSQL, param);
		} catch (SQLException e) {
			if(EPGSysLogger.isError()){
				EPGSysLogger.error(-1, "Catch Exception while query account cause "
						+ com.huawei.xtvmw.commons.lang.StringUtils.getStackTrace(e));
			}
		}
		return resultMap;
	}
	/**
     * 获取账号类型
     * 
     * @param req HTTP请求对象
     * @return 类型
     */
    private int getAccountType(HttpServletRequest req)
    {
    	String accountType = req.getParameter("accountType");
    	// Defaults to 1 when accountType is missing or not an integer. For example, "abc" is
    	// logged and yields 1, while "2" yields 2.
    	int type = 1;
        if(org.apache.commons.lang.StringUtils.isNotEmpty(accountType))
        {
        	try
            {
                type = Integer.parseInt(accountType);
            }
            catch(NumberFormatException ex)
            {
                EPGSysLogger.error("accountType is invalid:" + ex.toString());
            }
        }
        return type;
    }
    
    private AccessTokenResult switchError(int retCode, String userId)
    {
    	if(EPGSysLogger.isError())
    	{
    		EPGSysLogger.error(-1, "user authen failed, userID = " + userId);
    	}
    	
    	// Logs the user id once for every failure path; the mapping from retCode to an error
    	// result is done by AccessTokenUtil with an empty map.
    	return AccessTokenUtil.switchError(retCode, new HashMap<>(0));
    }
}

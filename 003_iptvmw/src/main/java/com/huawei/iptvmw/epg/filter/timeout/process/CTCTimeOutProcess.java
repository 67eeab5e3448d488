/*
 * Handles a request in this flow once the session-timeout filter runs. A request whose profile has
 * no user id is redirected to the session-timeout page. A request whose expiry time, read from the
 * session under sessionKey, has not passed continues down the chain. After expiry the VIP value is
 * copied into the profile. Then either the token is refreshed, the EPG is re-authenticated and a
 * script carrying the token is written before the chain continues, or a token-expiry URL is built
 * and the browser is sent there.
 */
package com.huawei.iptvmw.epg.filter.timeout.process;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.ProcessFactory;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;
import com.huawei.iptvmw.epg.facade.service.UserConfigImpl;
import com.huawei.iptvmw.epg.filter.help.FilterUtil;
import com.huawei.iptvmw.epg.filter.timeout.SessionTimeOutUrl;
import com.huawei.iptvmw.epg.filter.timeout.TimeOutProcess;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Area;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.ArrayUtils;

public class CTCTimeOutProcess extends TimeOutProcess {
	
	/**
	 * Builds both redirect targets from the current request: the session-timeout URL at
	 * construction, and the token-expiry URL by template later.
	 */
	private SessionTimeOutUrl sessionTimeOutUrl;
	
	/**
	 * Profile read from the request; its values feed the refresh checks, the login parameters in
	 * auth and the script in writeResponse.
	 */
	private UserProfile userProfile;
	
	/**
	 * Captured once at construction; null sends process straight to redirect without reading the
	 * session expiry.
	 */
	private String userId;
	
	/**
     * 初始化
     * @param request request
     * @param response response
     * @param chain chain
     */
	public CTCTimeOutProcess(HttpServletRequest request, HttpServletResponse response, FilterChain chain) {
		super(request, response, chain);
		this.sessionTimeOutUrl = new SessionTimeOutUrl(request);
		this.userProfile = new UserProfile(request);
		this.userId = this.userProfile.getUserId();
		// Default redirect target. It stays in use after a failed token refresh and is replaced
		// only by getTokenExpireTimeOutUrl on the no-refresh path.
		this.timeoutUrl = this.sessionTimeOutUrl.getSessionTimeOutUrl();
	}
	
	@Override
	public void process() throws IOException, ServletException {
		if (userId != null) {
			processTokenIfSessionOK();
		} else {
			redirect();
		}
    }
	
	/**
     * 处理认证和超时
     * @throws IOException IOException
     * @throws ServletException ServletException
     */
	private void processTokenIfSessionOK() throws IOException, ServletException {
		if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("VersionType == HWCTC_VERSION:session.getId() : " + session.getId());
        }
		// Locks on the session id object returned here, so requests that obtain the same object
		// run the expiry check and any refresh one at a time.
		synchronized (session.getId()) {
			String expireTime = (String) session.getAttribute(sessionKey);
			if (FilterUtil.isExpiredTime(expireTime)) {
				// 处理VIP
				this.setVip();
				// 处理token超时
				tokenExpireTime();
			} else {
				chain.doFilter(request, response);
			}
		}
	}
	
	/**
     * 处理token超时
     * @throws IOException IOException
     * @throws ServletException ServletException
     */
	private void tokenExpireTime() throws IOException, ServletException {
		// token刷新
		if (isRefreshToken()) {
			String token = refreshToken();
			afterRefreshToken(token);
		} else {
			// 无需刷新token时构造超时url并跳转
			getTokenExpireTimeOutUrl();
			setSession();
			redirect();
		}
	}
	
	/**
	 * The VIP request parameter is the starting value, and any cookie named VIP, compared without
	 * case, overrides it, with the last match winning. The profile is updated only when the
	 * request carries at least one cookie; with no cookies the parameter value is not stored.
	 */
	private void setVip() {
		Cookie[] cookies = request.getCookies();
		String vipPopn = request.getParameter("VIP");
		if (!ArrayUtils.isEmpty(cookies)) {
			for (Cookie cookie : cookies) {
				if ("VIP".equalsIgnoreCase(cookie.getName())) {
					vipPopn = cookie.getValue();
				}
			}
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("vipPopn from stbCookies is :" + vipPopn);
			}
			this.userProfile.setVipPopn(vipPopn);
        }
	}
	
	/**
     * 是否需要刷新token
     * 满足以下任一条件
     * 1：登陆失败
     * 2：EPG业务状态为非正常
     * 3：终端为网络版
     * 即需要token刷新
     * @return 刷新标示
     */
	private boolean isRefreshToken() {
		// All three checks run even after one has set the flag, so the debug log records every
		// reason that applies.
		boolean isRefreshToken = false;
		// 登陆失败
		if (!EPGUtil.isLoginOccasionSucess(this.userProfile.getLoginOccasion())) {
			isRefreshToken = true;
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("userLoginOccasion is fail,need refresh token");
			}
		}
		// EPG业务状态为非正常
		if (EPGControlParam.isRefuseState("0", "acsip", "acsport")) {
			isRefreshToken = true;
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("EPG bussiness status is unormal,need refresh token");
			}
		}
		// 终端为网络版
		if ("2".equals(this.userProfile.getEquipType())) {
			isRefreshToken = true;
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Terminal type is webtv,need refresh token");
			}
		}
		return isRefreshToken;
	}
	
	/**
	 * Only the literal token "-1" counts as failure and falls back to the session-timeout
	 * redirect. Any other value, null included, goes on to re-authentication, the token script and
	 * the rest of the chain, in that order.
	 */
	private void afterRefreshToken(String token) throws IOException, ServletException {
		if (isRefreshTokenError(token)) {
			EPGSysLogger.error("refresh token error.");
			redirect();
		} else {
			auth();
			writeResponse();
			chainFilter();
		}
	}
	
	/**
     * 获取Url
     */
	private void getTokenExpireTimeOutUrl() {
		String templateName = this.userProfile.getTemplate();
		// These parameters follow the query the base URL already carries, or start one when it has
		// none (the OTT play page's display page).
		String url = this.sessionTimeOutUrl.getTokenExpireTimeOutUrl(templateName);
		// Example: base "a.jsp" with user u1 gives "a.jsp?UserID=u1&Action=Login", while
		// "a.jsp?x=1" gives "a.jsp?x=1&UserID=u1&Action=Login".
		this.timeoutUrl = url + (url.indexOf('?') < 0 ? "?" : "&") + "UserID=" + userId + "&Action=Login";
	}
	
	/**
     * 页面跳转
     * @throws IOException IOException
     */
	private void redirect() throws IOException {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("VersionType == HWCTC_VERSION: timeOut,goto url=" + this.timeoutUrl);
		}
		redirect(timeoutUrl);
	}
	
	/**
     * token刷新是否失败
     * @param token token标示
     * @return 失败标示
     */
	private boolean isRefreshTokenError(final String token) {
    	return (null != token && ("-1".equals(token)));
    }
	
	/**
     * 执行刷新token逻辑
     * @return 刷新结果标示
     */
    private String refreshToken() {
        UserConfigImpl userConfigImpl = new UserConfigImpl(this.request);
        String token = userConfigImpl.refreshToken();
        return token;
    }
    
    /**
     * 传递filter
     * @throws IOException IOException
     * @throws ServletException ServletException
     */
    private void chainFilter() throws IOException, ServletException {
    	chain.doFilter(request, response);
    }
    
    /**
     * 设置返回相应
     * @throws IOException IOException
     */
    private void writeResponse() throws IOException {
    	// The encoding must be set before getWriter is first called; the Servlet API ignores it
    	// once the writer has been obtained.
    	response.setCharacterEncoding("UTF-8");
    	response.getWriter().append(" <script> ");
    	// The token from the profile is placed inside a quoted script string. This output is
    	// written before chainFilter runs, so it comes ahead of anything the downstream chain
    	// appends to the same writer.
    	response.getWriter().append(
    			" Authentication.CTCSetConfig(\"UserToken\", \"" + this.userProfile.getUserToken() + "\");");
    	response.getWriter().append(" </script> ");
    }
    
    /**
     * 执行EPG认证逻辑
     */
    private void auth() {
    	com.huawei.iptvmw.epg.facade.Process process = ProcessFactory.getProcessInstance(request);
    	ParametersLogin parametersLogin = new ParametersLogin();
    	parametersLogin.setUserId(userId);
        parametersLogin.setStbType(this.userProfile.getStbModel());
        parametersLogin.setStbVersion(this.userProfile.getStbVersion());
        parametersLogin.setACSIP(this.userProfile.getACSIP());
        parametersLogin.setACSPort(this.userProfile.getACSPort());
        parametersLogin.setStbId(this.userProfile.getStbId());
        parametersLogin.setLang(String.valueOf(this.userProfile.getLang()));
        // The profile's area id is looked up as an Area record, and its getForeignSn value, not
        // the raw id, is sent as the login area.
        Area area = EPGUtil.getAreaDetail(String.valueOf(this.userProfile.getAreaId()));
        parametersLogin.setAreaId(area.getForeignSn());
        parametersLogin.setTemplateName(this.userProfile.getTemplate());
        parametersLogin.setUserGroupId(this.userProfile.getUserGroupId());
        parametersLogin.setProductPackageId(this.userProfile.getProductPackageId()[0]);
        parametersLogin.setIp(this.userProfile.getPPPoe());
        parametersLogin.setEncrptedPassword(this.userProfile.getAuthenticator());
        parametersLogin.setPassword(this.userProfile.getPassword());
        parametersLogin.setUserBizDomains(this.userProfile.getUserBizDomains());
    	process.epgAuth(parametersLogin);
    	if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("VersionType == HWCTC_VERSION: epgAuth finish:"
                    + request.getRequestURL() + "?" + request.getQueryString());
        }
    	EPGUtil.noticePosition(this.userProfile);
    }
}

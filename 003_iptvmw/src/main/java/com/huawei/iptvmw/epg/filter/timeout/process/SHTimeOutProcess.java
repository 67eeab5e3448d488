/*
 * Sends a browser whose token has timed out to a token-update page in the SH flow. The constructor
 * reads the user token and user id from the session, and the base update path from BossPathCache.
 * process then logs, rewrites that path's host when the session holds a dynamic auth IP, and
 * builds one of two URLs: a token-update URL that carries the old token, or a single-sign-on URL
 * when no token is stored. Both branches record the current request URL in the session under
 * TokenUpdateBackUrl before the redirect.
 */
package com.huawei.iptvmw.epg.filter.timeout.process;

import com.huawei.iptvmw.epg.filter.timeout.TimeOutProcess;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.BossPathCache;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SHTimeOutProcess extends TimeOutProcess {
	
	 /**
     * 上海版本的userToken
     */
	private String userToken;
	
	 /**
     * 上海版本的UserId
     */
	private String userId;
	
    /**
     * Unaltered base update path, kept as the fallback when rewriting path fails.
     */
    private String pathToken;

    /**
     * Working copy of the base path; only the dynamic-IP rewrite changes it, and only updateToken
     * reads it.
     */
    private String path;

    /**
     * 初始化
     * @param request request
     * @param response response
     * @param chain chain
     */
	public SHTimeOutProcess(HttpServletRequest request, HttpServletResponse response, FilterChain chain) {
		super(request, response, chain);
		this.init();
	}
	
	@Override
	public void process() throws IOException {
		// 打印日志
        this.log();

        // 若存在动态认证IP,替换path
        this.replacedPathWithDynamicAuthIP();

        // 根据userToken是否有值构造跳转url
        this.processToken();

        redirect(timeoutUrl);
	}
	
	
	/**
     * 初始化工作
     * 
     */
    private void init() {
        // 上海配置使用USERTOKEN
        userToken = (String) session.getAttribute("USERTOKEN");
        userId = (String) session.getAttribute("USERID");

        // 获取基础路径
        pathToken = BossPathCache.getInstance().getBossPathSH("updateToken");
        path = pathToken;
    }
    
    /**
     * 记录日志
     * 
     */
    private void log() {
        if (EPGSysLogger.isDebug()) {
            String dynamicAuthIP = (String) session.getAttribute("DynamicAuthIP");

            StringBuffer str = new StringBuffer();
            // The token is masked in the log, and null is printed only when it is absent.
            str.append("userToken = ").append(userToken == null ? null : "******").append(EPGConstants.LINE_SEPARATOR);
            str.append("userId = ").append(userId).append(EPGConstants.LINE_SEPARATOR);
            str.append("pathToken = ").append(pathToken).append(EPGConstants.LINE_SEPARATOR);
            str.append("dynamicAuthIP = ").append(dynamicAuthIP).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug("SH_VERSION: " + str.toString());
        }
    }
    
    /**
     * 上海动态IP出口的支持
     * 
     */
    private void replacedPathWithDynamicAuthIP() {
        // 上海动态IP出口的支持
        String dynamicAuthIP = (String) session.getAttribute("DynamicAuthIP");
        if (dynamicAuthIP != null && !"".equals(dynamicAuthIP)) {
            StringBuffer replacedPath = new StringBuffer();
            try {
                int idxOfhttp = "http://".length();
                String rightStr = path.substring(idxOfhttp);
                int idxOfPort = rightStr.indexOf(":");
                rightStr = rightStr.substring(idxOfPort);
                replacedPath.append("http://").append(dynamicAuthIP).append(rightStr);
                
                path = replacedPath.toString();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                path = pathToken;
            }
        }
    }
    
    /**
     * 根据上海基地版本的userToken是否有值,做两套处理
     * 若userToken有值,则会带上userToken,提交到更新界面;
     * 若userToken无值,则提交到单点登录更新
     * 
     */
    private void processToken() {
        if (userToken != null && !"".equals(userToken)) {
            // 若userToken有值,则会带上userToken,提交到更新界面
            this.updateToken();
        } else {
            // 若userToken无值,提交到单点登录更新
            this.ssoUpdateToken();
        }
    }
    
    /**
     * 若userToken有值,则会带上userToken,提交到更新界面
     * 
     */
    private void updateToken() {
        StringBuilder sb = new StringBuilder(128);
        sb.append(path);
        // User id and old token are appended as they are. ReturnURL points back to this server's
        // local address and port and has no query of its own, so the Action parameter that follows
        // belongs to the outer URL.
        sb.append("?UserID=").append(userId).append("&OldUserToken=").append(userToken);
        sb.append("&ReturnURL=http://").append(request.getLocalAddr()).append(":").append(request.getLocalPort());
        sb.append("/EPG/jsp/CTCUpdateToken.jsp").append("&Action=UserTokenExpired");
        timeoutUrl = sb.toString();
        
        // 登录后返回 ,需要session记录登录成功后的链接
        session.setAttribute("TokenUpdateBackUrl", request.getQueryString() == null ? request.getRequestURL().toString() : request.getRequestURL() + "?" + request.getQueryString());
        
        if (EPGSysLogger.isDebug()) {
            // Every occurrence of the token text in the logged URL is replaced by the mask.
            EPGSysLogger.debug("versionType == SH_VERSION :UpdateUserToken, goto url=" + timeoutUrl.replace(userToken, "******"));
        }
    }
    
    /**
     * 若userToken无值,提交到单点登录更新
     * 
     */
    private void ssoUpdateToken() {
        // A null or empty configured SPID is replaced by a fixed default, so the parameter is
        // always present.
        String SPID = RepositoryFactory.factory().getEpgParam().getUpdateTokenSPID();
        if (StringUtil.isNullString(SPID)) {
            SPID = "SPID_PLACEHOLDER";
        }

        StringBuilder sb = new StringBuilder(128);
        // This branch reads its base path straight from the cache, so the dynamic-IP rewrite of
        // path has no effect here.
        sb.append(BossPathCache.getInstance().getBossPathSH("updateTokenSSO"));
        sb.append("?SPID=").append(SPID).append("&ReturnURL=http://");
        sb.append(request.getLocalAddr()).append(":").append(request.getLocalPort());
        sb.append("/EPG/jsp/CTCUpdateTokenSSO.jsp").append("&Action=UserTokenRequest");

        // 登录后返回 ,需要session记录登录成功后的链接
        session.setAttribute("TokenUpdateBackUrl", request.getQueryString() == null ? request.getRequestURL().toString() : request.getRequestURL() + "?" + request.getQueryString());
        timeoutUrl = sb.toString();

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("VersionType == SH_VERSION : timeOut,goto url=" + timeoutUrl);
        }
    }
	
}

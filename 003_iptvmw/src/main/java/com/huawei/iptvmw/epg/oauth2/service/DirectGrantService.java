/*
 * Issues OAuth2 access tokens in direct-grant mode: the client_id is looked up as a
 * RestClientInfo, authinfo is decrypted with that client's secret, and the decrypted "process"
 * value picks one of three login flows. Each flow authenticates the user through ServiceHelpHWCTC:
 * process 0 uses a password-less restLogin, process 1 uses itvAuthenticate, and process 2 uses
 * itvCertificate. On success, each flow asks TokenGenerator for tokens bound to the user id and
 * the HTTP session id, and reports the first token through EPGUtil.noticePositionByToken. It then
 * sets the platform type from the portal version. A failed check returns an AccessTokenResult with
 * successOrFail false and an OAuth-style error code.
 */
package com.huawei.iptvmw.epg.oauth2.service;

import com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC;
import com.huawei.iptvmw.epg.oauth2.ServiceHelpOauth2;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenResult;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenType;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenUtil;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.facade.bean.info.RestClientInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

/**
 * OAuth2.0协议模式，用户直接授权模式
 * @see AccessTokenService
 */
public class DirectGrantService implements AccessTokenService {

    /**
     * Key in the map returned by AccessTokenUtil.decryptAuthInfo that holds the decryption outcome
     * as an AccessTokenResult.
     */
    private static final String ACCESSTOKEN_RESULT = "result";
    /**
     * Key in the same decrypted map whose value selects the login flow: 0, 1 or 2.
     */
    private static final String ACCESSTOKEN_PROCESS = "process";

    /**
     * Passed as the password to restLogin in process 0, so that flow logs the user in by user id
     * alone.
     */
    private static final String KEY_NOPASSWORD = "NOPASSWORD";

    public DirectGrantService() {
    }

    @Override
    public AccessTokenType getType() {
        return AccessTokenType.DirectGrant;
    }

    /*
     * 根据解密后的process选择登录流程：
     * 0）原令牌模式流程
     * 1）itv2.0直接鉴权流程
     * 2）itv3.0数字证书鉴权流程
     */

    /**
     * 功能描述: 〈access_token获取,Oauth2.0直接授权模式下〉
     *
     * @see com.huawei.iptvmw.epg.oauth2.service.AccessTokenService#getAccessToken
     * (javax.servlet.http.HttpServletRequest)
     */
    @Override
    public AccessTokenResult getAccessToken(HttpServletRequest req) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Enter Func[DirectGrant.getAccessToken]"
                    + " to process request.");
        }
        // This default result is only returned by the two parameter checks below; a successful
        // decryption replaces it at the decryption step.
        AccessTokenResult ret = new AccessTokenResult(true, "writer_flush");
        // 1.校验客户端参数
        String clientId = req.getParameter("client_id");
        // authinfo is the encrypted payload that carries the user data and the process selector.
        String authinfo = req.getParameter("authinfo");

        // 查询clientId是否存在
        RestClientInfo restInfo = (RestClientInfo) RepositoryFactory.factory().getItem(
                clientId, RestClientInfo.class);

        // 判断clientId是否存在(如果不存在返回invalid_client)
        if (null == restInfo) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(-1, "Exit Func[DirectGrant.getAccessToken]"
                        + " cause server don't have corresponding " + "clientid " + clientId);
            }
            ret.setSuccessOrFail(false);
            ret.setErrorCode("invalid_client");
            ret.setMsg("invalid_client");
            return ret;
        }
        // 判断authinfo是否为空(如果为空返回invalid_request)
        if (null == authinfo) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(-1, "Exit Func[DirectGrant.getAccessToken]"
                        + " cause authinfo is null.");
            }
            ret.setSuccessOrFail(false);
            ret.setErrorCode("invalid_request");
            ret.setMsg("invalid_request");
            return ret;
        }
        // 2.authinfo解密
        Map authDetail = AccessTokenUtil.decryptAuthInfo(req, authinfo, restInfo.getClientSecret());
        // From here on, ret is the decryption outcome; on failure it is passed back unchanged,
        // with whatever error code decryptAuthInfo set.
        ret = (AccessTokenResult) authDetail.get(ACCESSTOKEN_RESULT);
        if (!ret.isSuccessOrFail()) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(-1, "Exit Func[DirectGrant.getAccessToken]" + " cause decrypt is error.");
            }
            return ret;
        }
        // 3.处理登录请求
        int process = Integer.valueOf(String.valueOf(authDetail.get(ACCESSTOKEN_PROCESS)));
        switch (process) {
            case 0:
                ret = originalProcess(req, authDetail);
                break;
            case 1:
                ret = itvAuthenticateProcess(req, authDetail);
                break;
            case 2:
                ret = itvCertificateProcess(req, authDetail);
                break;
            // For any other process value, ret stays the successful decryption result, and no
            // tokens are attached.
            default:
                break;

        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Exit Func[DirectGrant.getAccessToken]" + " with " + ret);
        }
        return ret;
    }

    /**
     * 数字证书鉴权接口AS鉴权流程.
     */
    private AccessTokenResult itvCertificateProcess(HttpServletRequest req, Map authDetail) {
        // Certificate flow: it requires a phone number in the decrypted data, sends the
        // certificate check, and returns tokens plus the CERTIFICATION value as the voucher.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1,
                    "Enter Func[DirectGrant.itvCertificateProcess]" + " to process request with ");
        }
        AccessTokenResult ret = new AccessTokenResult(true, "writer_flush");
        String cellPhoneNum = (String) authDetail.get("cellPhoneNum");
        // A null or empty cellPhoneNum both fail here; the message appends the raw value, so a
        // missing number yields "Invalid username:null".
        if (StringUtils.isEmpty(cellPhoneNum)) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(-1,
                        "Exit Func[DirectGrant.itvCertificateProcess]" + " cause cellPhoneNum is empty.");
            }
            ret.setSuccessOrFail(false);
            ret.setErrorCode("invalid_grant");
            ret.setMsg("Invalid username:" + cellPhoneNum);
            return ret;
        }
        // 发送数字证书鉴权请求
        ServiceHelpHWCTC cert = new ServiceHelpHWCTC(req);
        Map certResult = cert.itvCertificate(authDetail);
        // RETCODE 0 means the certificate check passed; any other code is turned into an error
        // result by AccessTokenUtil.switchError using the full response map.
        int retCode = Integer.valueOf(String.valueOf(certResult.get("RETCODE")));

        if (0 != retCode) {

            ret = AccessTokenUtil.switchError(retCode, certResult);
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(-1, "Exit Func[DirectGrant.itvCertificateProcess]" + " cause itvCertificate"
                        + " failed with " + ret);
            }
            return ret;
        }

        // String.valueOf turns a missing userId into the text "null" rather than a null reference.
        String userId = String.valueOf(certResult.get("userId"));
        // 生成令牌
        String[] tokens = TokenGenerator.getInstance().genTokens(
                userId + "|$" + req.getSession().getId());
        // genTokens receives the user id and session id joined by "|$"; for user "u1" and session
        // "S9" it gets "u1|$S9". getSession() creates a session if none exists. A null array means
        // generation failed and is reported as invalid_grant.
        if (tokens == null) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(-1, "Exit Func[DirectGrant.itvCertificateProcess]" + " cause generate "
                        + "tokens is null.");
            }
            ret.setSuccessOrFail(false);
            ret.setErrorCode("invalid_grant");
            ret.setMsg("token generat failed");
            return ret;
        }
        // 封装响应信息
        // CERTIFICATION:鉴权返回的certification字段数据
        String certificaion = (String) certResult.get("CERTIFICATION");
        // Only this flow sets a voucher; the other two return tokens without one.
        ret.setVoucher(certificaion);
        ret.setTokens(tokens);
        // 定位
        EPGUtil.noticePositionByToken(req, tokens[0]);
        // Platform type is "2" when ParamProxy reports a CTC version 3 portal, otherwise "1"; all
        // three flows apply the same rule.
        if (ParamProxy.isCTCVersion3Portal()) {
            ret.setPlatform_type("2");
        } else {
            ret.setPlatform_type("1");
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Exit Func[DirectGrant.itvCertificateProcess]" + " with " + ret);
        }
        return ret;
    }

    /**
     * itv2.0直接鉴权流程.
     */
    private AccessTokenResult itvAuthenticateProcess(HttpServletRequest req, Map authDetail) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1,
                    "Enter Func[DirectGrant.itvAuthenticateProcess]" + " to process request with ");
        }
        // This flow checks no user field before calling itvAuthenticate; validation of the
        // decrypted data is left to that call's RETCODE.
        AccessTokenResult ret = new AccessTokenResult(true, "writer_flush");
        // 发送itv2.0直接鉴权请求
        ServiceHelpHWCTC auth = new ServiceHelpHWCTC(req);
        Map authResult = auth.itvAuthenticate(authDetail);
        // RETCODE handling matches the certificate flow: 0 continues, and any other value is
        // mapped by switchError.
        int retCode = Integer.valueOf(String.valueOf(authResult.get("RETCODE")));

        if (0 != retCode) {

            ret = AccessTokenUtil.switchError(retCode, authResult);
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(-1, "Exit Func[DirectGrant.itvAuthenticateProcess]" + " cause itvAuthenticate"
                        + " failed with " + ret);
            }
            return ret;
        }

        String userId = String.valueOf(authResult.get("userId"));
        // 生成令牌
        String[] tokens = TokenGenerator.getInstance().genTokens(
                userId + "|$" + req.getSession().getId());
        if (null == tokens) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(-1, "Exit Func[DirectGrant.itvAuthenticateProcess]" + " cause "
                        + "generate tokens is null.");
            }
            ret.setSuccessOrFail(false);
            ret.setErrorCode("invalid_grant");
            ret.setMsg("token generat failed");
            return ret;

        }
        ret.setTokens(tokens);
        // 告诉中间件定位
        EPGUtil.noticePositionByToken(req, tokens[0]);
        if (ParamProxy.isCTCVersion3Portal()) {
            ret.setPlatform_type("2");
        } else {
            ret.setPlatform_type("1");
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Exit Func[DirectGrant.itvAuthenticateProcess]" + " with " + ret);
        }
        return ret;

    }

    /**
     * 功能描述: 〈原令牌模式流程处理〉
     */
    private AccessTokenResult originalProcess(HttpServletRequest req, Map authDetail) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Enter Func[DirectGrant.originalProcess]"
                    + " to process request with " + authDetail);
        }

        AccessTokenResult ret = new AccessTokenResult(true, "writer_flush");

        // AccessTokenUtil.decryptAuthInfo puts the user under "userId".
        String userId = (String) authDetail.get("userId");
        String cellNum = (String) authDetail.get("cellPhoneNum");
        // Only userId is mandatory here; cellNum is used just in the error message and in
        // build4PassIfAbnormal, and may be null.
        if (null == userId) {

            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(-1, "Exit Func[DirectGrant.originalProcess]" + " cause userId is null.");
            }
            ret.setSuccessOrFail(false);
            ret.setErrorCode("invalid_grant");
            ret.setMsg("Invalid username:" + cellNum);

            return ret;
        }

        ServiceHelpHWCTC sh = new ServiceHelpHWCTC(req);
        // Logs in by user id with the NOPASSWORD constant, relying on the earlier authinfo
        // decryption to have authenticated the request.
        Map logResult = sh.restLogin(userId, KEY_NOPASSWORD);
        // 登录成功后只做token生成和位置告知中间件

        int retCode = Integer.valueOf(String.valueOf(logResult.get("RETCODE")));
        if (0 == retCode) {
            String[] tokens = TokenGenerator.getInstance().genTokens(
                    userId + "|$" + req.getSession().getId());
            // This runs right after genTokens and before the null check, so it still executes when
            // token generation fails.
            ServiceHelpOauth2.build4PassIfAbnormal(req, cellNum);
            if (null == tokens) {
                if (EPGSysLogger.isError()) {
                    EPGSysLogger.error(-1, "Exit Func[DirectGrant.originalProcess]"
                            + " cause generate tokens is null.");
                }
                ret.setSuccessOrFail(false);
                ret.setErrorCode("invalid_grant");
                ret.setMsg("token generat failed");
                return ret;
            }
            ret.setTokens(tokens);
            // 登录成功发送给中间件的token用的是第一个token
            EPGUtil.noticePositionByToken(req, tokens[0]);
        } else {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(-1, "Exit Func[DirectGrant.originalProcess]" + " cause restLogin failed.");
            }
            ret.setSuccessOrFail(false);
            // Any non-zero restLogin code maps to user_notexist; unlike the other two flows, the
            // code is not passed through switchError.
            ret.setErrorCode("user_notexist");
            ret.setMsg("user can not login");
            return ret;
        }
        if (ParamProxy.isCTCVersion3Portal()) {
            ret.setPlatform_type("2");
        } else {
            ret.setPlatform_type("1");
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Exit Func[DirectGrant.originalProcess]" + " with " + ret);
        }
        return ret;
    }
}

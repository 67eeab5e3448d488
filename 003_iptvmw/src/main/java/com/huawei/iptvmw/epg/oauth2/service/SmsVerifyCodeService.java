/*
 * Runs a two-stage SMS login through one service. genVoucher sends a code when GenCode is YES, and
 * otherwise hands the request to getAccessToken. getAccessToken resolves the uid phone number to a
 * user, runs the code login via AccessTokenUtil.restLoginCode, and issues tokens bound to the user
 * and session. The stage-one code is stored by AuthorizeCodeGenerator under the session id and
 * texted using the EPG parameter template. On a first login, the random password from
 * getFirstLoginPwd is kept in a per-thread slot, which getPwd reads once and clears.
 */
package com.huawei.iptvmw.epg.oauth2.service;

import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.oauth2.AuthorizeCodeGenerator;
import com.huawei.iptvmw.epg.oauth2.ServiceHelpOauth2;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenResult;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenType;
import com.huawei.iptvmw.epg.oauth2.util.AccessTokenUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;

import javax.servlet.http.HttpServletRequest;

/**
 * 短信验证码认证
 * <p>
 * 短信验证码第一阶段：获取短信验证码
 * 1)、检测用户有效性
 * 2)、判断用户验证类型
 * 3)、发送短信验证码
 * <p>
 * 短信验证码第二阶段：
 * 通过短信验证码获取令牌（access token）
 * 1、先校验用户, uid不存在或无效
 * 2、调用令牌工具类生成令牌
 */
public class SmsVerifyCodeService implements GenVoucherService, AccessTokenService {

    /**
     * Holds the first-login password only for the thread that ran getAccessToken, so getPwd must
     * be called on that same thread to see it.
     */
    private static final ThreadLocal<String> PWD = new ThreadLocal<>();

    /**
     * Placeholder in the EPG SMS template that is replaced with the generated code.
     */
    private static final String VALIDCODE_KEY = "%validCode%";

    public SmsVerifyCodeService() {

    }

    /**
     * The slot is cleared before returning, so a second call returns "". An empty string is also
     * returned when no first login stored a password.
     */
    public static String getPwd() {
        String password = PWD.get();
        PWD.remove();
        if (null != password) {
            return password;
        }
        return "";
    }

    @Override
    public AccessTokenType getType() {
        return AccessTokenType.SmsVerifyCode;
    }

    @Override
    public AccessTokenResult genVoucher(HttpServletRequest req) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Enter Func[SmsVerifyCode.genVoucher]"
                    + " to process request.");
        }
        AccessTokenResult ret = new AccessTokenResult(true);
        // 1.确定是否需要下发短信
        if (!isGenCodeYes(req)) {
            // Without GenCode=YES the request is treated as stage two, so genVoucher can itself
            // return tokens.
            return getAccessToken(req);
        }

        // 2.phone number有效性校验
        String phoneNum = req.getParameter("uid");
        // uid carries the phone number; getUserId maps it to a user id, and null means the number
        // is not bound, giving account_nobind.
        String userId = ServiceHelpOauth2.getUserId(req, phoneNum);
        if (null == userId) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(-1, "Exit Func[SmsVerifyCode.genVoucher]"
                        + " cause invalid uid : " + phoneNum);
            }
            ret.setSuccessOrFail(false);
            ret.setErrorCode("account_nobind");
            ret.setRespHandleType("error");
            return ret;
        }

        // 3.判断用户验证类型
        ret = AccessTokenUtil.doCheckAuthType(userId, req);
        if (!ret.isSuccessOrFail()) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(-1, "Exit Func[SmsVerifyCode.genVoucher]"
                        + " cause doCheckAuthType failed.");
            }
            return ret;
        }

        // 4.发送短信验证码并返回结果
        ret = genSmsCode(req, userId, phoneNum);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Exit Func[SmsVerifyCode.genVoucher]"
                    + " with " + ret);
        }
        return ret;
    }

    /**
     * 功能描述: 〈生成短信校验码并调用短信接口给用户发送〉
     *
     * @param req HttpServletRequest
     * @param userId 用户ID
     * @param phoneNum 接收短信的号码
     * @return AccessTokenResult
     */
    private AccessTokenResult genSmsCode(HttpServletRequest req, String userId,
                                         String phoneNum) {

        if (EPGSysLogger.isDebug()) {
            StringBuffer paramBuffer = new StringBuffer(
                    "Enter Func[SmsVerifyCode.genSmsCode] ");
            paramBuffer.append("with userId ").append(userId);
            paramBuffer.append(", phoneNum ").append(phoneNum);
            EPGSysLogger.debug(-1, paramBuffer.toString());
        }

        // Built with the no-argument constructor; success and the gen_sms handle type are set
        // explicitly after sending.
        AccessTokenResult ret = new AccessTokenResult();
        // 4.1.调用工具类生成验证码
        int validCode = AccessTokenUtil.genValicode();

        // 4.2生成验证短信内容
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        // replaceFirst treats the key as a regular expression, but "%" is not special, so it
        // matches literally. Only the first occurrence is replaced: template "code %validCode%"
        // with code 4821 gives "code 4821".
        String validMsg = epgParam.getInterEPGValidMsg().replaceFirst(
                VALIDCODE_KEY, String.valueOf(validCode));

        // 4.3保存验证码到缓存
        AuthorizeCodeGenerator.getInstance().setValiCode(req.getSession().getId(),
                validCode);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Send message.");
        }
        // The code is already stored under the session id before the message is sent; the send's
        // outcome does not change the gen_sms result.
        InternetEPGUtil.sendMessage(phoneNum, validMsg);
        ret.setSuccessOrFail(true);
        ret.setRespHandleType("gen_sms");
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func[SmsVerifyCode.genSmsCode]"
                    + " with " + ret);
        }
        return ret;
    }

    /**
     * 功能描述: 〈是否需要下发短信验证码〉
     * 请求参数GenCode为YES时下发短信验证码
     *
     * @param req HttpServletRequest
     * @return boolean
     */
    private boolean isGenCodeYes(HttpServletRequest req) {
        boolean isGenCode = false;
        String genCode = req.getParameter("GenCode");
        // The match is exact and case-sensitive: "yes" or a missing parameter gives false.
        if ("YES".equals(genCode)) {
            isGenCode = true;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("isGenCode " + isGenCode);
        }

        return isGenCode;
    }

    /**
     * 短信验证码第二阶段：
     * 通过短信验证码获取令牌（access token）
     * 1、先校验用户, uid不存在或无效
     * 2、调用令牌工具类生成令牌
     */
    @Override
    public AccessTokenResult getAccessToken(HttpServletRequest req) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Enter Func[SmsVerifyCode.getAccessToken]"
                    + " to process request.");
        }
        AccessTokenResult ret = new AccessTokenResult(true);

        // 1.校验用户
        String phoneNumber = req.getParameter("uid");

        // The same phone-to-user check as stage one, since this method is also reached directly as
        // the AccessTokenService entry point.
        String userId = ServiceHelpOauth2.getUserId(req, phoneNumber);
        if (null == userId) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(-1, "Exit Func[SmsVerifyCode.getAccessToken]"
                        + " cause invalid uid : " + phoneNumber);
            }
            ret.setSuccessOrFail(false);
            ret.setErrorCode("account_nobind");
            ret.setRespHandleType("error");
            return ret;
        }

        // 判断是否是首次登陆
        boolean isFirstLogin = AccessTokenUtil.isFirstLogin(req);
        // isFirstLogin is read before restLoginCode runs. A return of 0 is success, 2 yields
        // checkcode_reset, and any other value yields access_denied.
        int authRet = AccessTokenUtil.restLoginCode(req, userId);

        switch (authRet) {
            case 0:
                // Runs only after a successful code login and before tokens are generated.
                ServiceHelpOauth2.build4PassIfAbnormal(req, phoneNumber);
                // 如果是首次登陆获取randompwd
                if (isFirstLogin) {
                    // A failed first-login password lookup ends the request without tokens,
                    // returning that lookup's own error.
                    ret = AccessTokenUtil.getFirstLoginPwd(userId, req);
                    if (!ret.isSuccessOrFail()) {
                        if (EPGSysLogger.isError()) {
                            EPGSysLogger.error(-1, "Exit "
                                    + "Func[SmsVerifyCode.getAccessToken]"
                                    + " cause getFirstLoginPwd failed.");
                        }
                        return ret;
                    }
                    // 如果首次登陆，将randompwd缓存到线程
                    String password = ret.getVoucher();
                    // The voucher of the first-login result is the password that getPwd later
                    // hands out.
                    PWD.set(password);
                }
                // 2.生成令牌
                ret = genToken(req, userId);
                // genToken's result replaces ret, so the first-login result survives only through
                // PWD. The first-login flag is set even when token generation failed.
                ret.setFirstLogin(isFirstLogin);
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
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Exit Func[SmsVerifyCode.getAccessToken]"
                    + " with " + ret);
        }
        return ret;
    }

    /**
     * 功能描述: 〈生成令牌〉
     *
     * @param req    HttpServletRequest
     * @param userId String
     * @return AccessTokenResult
     */
    private AccessTokenResult genToken(HttpServletRequest req, String userId) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Enter Func[SmsVerifyCode.genToken] "
                    + "with userId " + userId);
        }
        AccessTokenResult ret = new AccessTokenResult(true);
        // 调用令牌工具类生成令牌
        String[] tokens = TokenGenerator.getInstance().genTokens(
                userId + "|$" + req.getSession().getId());
        // Token generation failure is reported as access_denied, with the error handle type.
        if (null == tokens) {
            EPGSysLogger.error(-1, "Enter Func[SmsVerifyCode.genToken]"
                    + " cause generate Token failed.");
            ret.setErrorCode("access_denied");
            ret.setSuccessOrFail(false);
            ret.setRespHandleType("error");
            return ret;
        }
        ret.setTokens(tokens);
        ret.setSuccessOrFail(true);
        // gen_token tells the caller this response carries tokens, in contrast to gen_sms from
        // stage one.
        ret.setRespHandleType("gen_token");
        String phoneNumber = req.getParameter("uid");
        ServiceHelpOauth2.getUserId(req, phoneNumber);
        if (ParamProxy.isCTCVersion3Portal()) {
            ret.setPlatform_type("2");
        } else {
            ret.setPlatform_type("1");
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Exit Func[SmsVerifyCode.genToken]"
                    + " with " + ret);
        }
        return ret;
    }
}

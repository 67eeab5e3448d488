/*
 * Static helpers for a phone-number login flow. buildUserInfo4Pass fills a UserProfile with
 * default subscription values and a generated ITV account. getUserId looks up the ITV account by
 * phone number and returns its user ID. build4PassIfAbnormal adds a generated ITV account to a
 * profile in business-pass state. sendCode creates a four-digit code, stores it in
 * AuthorizeCodeGenerator under the session ID and texts it to the phone. The class itself keeps no
 * state between these calls.
 */
package com.huawei.iptvmw.epg.oauth2;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.itv.service.ItvAccountService;
import com.huawei.iptvmw.epg.itv.util.ItvServiceUtil;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;

public class ServiceHelpOauth2 {

    /**
     * 构建4Pass
     * @param parameters
     * @param userProfile
     */
    public static void buildUserInfo4Pass(final AbstractItvParameter parameters,
            UserProfile userProfile,String userId,String userToken,Map<String,String> resultMap) {
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func[buildUserInfo4Pass].");
        }

        // BizDomain.setBizDomainsIfDisaster runs before any other profile field is set, with the
        // terminal's one user domain wrapped into a one-element array alongside its data domains.
        final String[] terminalUserBizdomains = new String[] { parameters.getUserBizDomain() };
        final String[] terminalDataBizdomains = parameters.getDataBizDomain();
        BizDomain.setBizDomainsIfDisaster(userProfile, terminalUserBizdomains, terminalDataBizdomains);
        
        // The template name and area come from the EPGGROUPNMB and AREAID entries of resultMap.
        // The area ID is mapped through EPGUtil.getAreaIdByForeign, and its value is then used for
        // the area, its relation areas and the DJ-user flag.
        String templateName = resultMap.get("EPGGROUPNMB");
        Integer areaId = EPGUtil.getAreaIdByForeign(resultMap.get("AREAID"));
        
        String userGroupId = parameters.getUserGroupId();
        String productPackageId = parameters.getProductPackageId();

        // Blank group or package IDs default to "-1"; for example, an empty productPackageId ends
        // up in the profile as the one-element array {"-1"}.
        if(StringUtil.isNullString(userGroupId)){
            userGroupId = "-1";
        }
        if(StringUtil.isNullString(productPackageId)){
            productPackageId = "-1";
        }
        
        // userProfile赋值
        userProfile.setLoginOccasion("1"); // 用户登录时机
        userProfile.setTemplate(templateName);
        userProfile.setAreaId(areaId.intValue());
        userProfile.setStbModel(parameters.getEquipType());
        userProfile.setRelationAreaIds(EPGUtil.getRelationAreas(String.valueOf(areaId)));
        userProfile.setUserGroupId(userGroupId);
        String[] productPackageIds = new String[1];
        productPackageIds[0] = productPackageId;
        userProfile.setProductPackageId(productPackageIds);
        userProfile.setIsDJUser(EPGUtil.isDJUser(areaId.toString()));
        // 用户令牌
        userProfile.setUserToken(userToken);
        // 令牌超期时间（小时）
        int defaultExpireTime = 1;
        // All the time fields derive from this one yyyyMMddHHmmss timestamp. The token expiry is
        // shifted by defaultExpireTime (1) through adjustHour, the service expiry moves one day
        // forward and the channel version one day back through adjustDay.
        final String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        final String expireTime = StringDateUtil.adjustHour(currTime, defaultExpireTime);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Token expireTime: " + expireTime);
        }
        userProfile.setExpireTime(expireTime);
        // 未开开户时的业务登陆模式
        userProfile.setItvLoginOccasion("1");
        // 服务过期时间赋值
        userProfile.setServiceExpireTime(StringDateUtil.adjustDay(currTime, 1));
        // 评分
        userProfile.setRating(Integer.MAX_VALUE);
        // OTT机顶盒SN
        userProfile.setSn(String.valueOf(-1));
        // 用户锁定状态
        userProfile.setIsLock(0);
        // 频道版本设置为前一天
        userProfile.setChannelVersion(StringDateUtil.adjustDay(currTime, -1));
        // 用户ID
        userProfile.setUserId(userId);
        // 包月产品服务id群
        userProfile.setMonthServiceIdSet(null);
        // 用户鉴权信息
        userProfile.setAuthServices(null);
        // 用户包月产品id
        userProfile.setMonthProductIdSet(null);
        // PPV信息置空
        userProfile.setPPVInfo(null);
        // 同PPV
        userProfile.setPVRInfo(null);
        // 用户ottSPIDs，初始化设置为-1
        final String[] ottSPIDs = { "-1" };
        // Both SP ID arrays start as {"-1"}, while the month-service, auth-service, month-product,
        // PPV and PVR fields above are cleared to null.
        userProfile.setSPIDs(ottSPIDs);
        // 用户BKSPIDs，初始化设置为-1
        final String[] userBkSPIDs = { "-1" };
        userProfile.setUserBKSPIDs(userBkSPIDs);
        
        // Computed only after the fields above are set, because getMultiMixStrategyId receives the
        // whole profile; calling it earlier would feed it the earlier values.
        final int userStrategyId = EPGUtil.getMultiMixStrategyId(userProfile);
        userProfile.setUserMultiMixStrategyId(userStrategyId);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("at fun[ServiceHelpOauth2 buildUserInfo4Pass] set userid:"+userProfile.getUserId()+" UserMultiMixStrategyId:"+userStrategyId);
        }
        
        //设置openapi的itv开户信息
        ItvAccountInfo itvAccount = new ItvAccountInfo();
        // The ITV account is built from fixed literal strings plus userId, which also serves as
        // its mobile number. The create time is read again rather than reusing currTime, so it can
        // differ by the time elapsed.
        itvAccount.setUserId(userId);
        itvAccount.setNickName("nickName");
        itvAccount.setHeadPortrait("headPortrait");
        itvAccount.setMobileNumber(userId);
        itvAccount.setPasswrod("passwrod");
        itvAccount.setCreateTime(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
        itvAccount.setAuthMode(0);
        itvAccount.setSn("-1");
        itvAccount.setTimeReminderList(new ArrayList<>(0));
        userProfile.setItvAccountInfo(itvAccount);
        
        if (EPGSysLogger.isDebug()) {

            StringBuffer logBuf = new StringBuffer();
            logBuf.append("buildUserInfo4Pass:Detail info from userProfile are ").append(
                    com.huawei.xtvmw.commons.util.StringUtil.toString(userProfile)).append(
                    EPGConstants.LINE_SEPARATOR);
            logBuf.append("template: ").append(userProfile.getTemplate()).append(EPGConstants.LINE_SEPARATOR);
            logBuf.append("usergroupId: ").append(userProfile.getUserGroupId()).append(EPGConstants.LINE_SEPARATOR);
            logBuf.append("areaId: ").append(userProfile.getAreaId()).append(EPGConstants.LINE_SEPARATOR);
            logBuf.append("spIds: ").append(CommonUtil.array2String(userProfile.getSPIDs())).append(
                    EPGConstants.LINE_SEPARATOR);
            logBuf.append("rating: ").append(userProfile.getRating()).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug("Exit func[buildUserInfo4Pass] with " + logBuf.toString());
        }
        
        // This second debug dump goes through LogUtil.userCertDebugLog, keyed by userId and STB
        // IP. Any Throwable from userProfile.toString() is caught, so a failure while logging does
        // not propagate out of the method.
        if (EPGSysLogger.isDebug()) {
            StringBuffer logBuf = null;
            String profileMsg;
            try {
                logBuf = new StringBuffer();
                profileMsg = userProfile.toString();
                logBuf.append("buildUserInfo4Pass:Detail info from userProfile are ").append(profileMsg);
            } catch (Throwable t) {
                // 捕捉异常，但不抛出这个异常
            } finally {
                if (logBuf == null) {
                    logBuf = new StringBuffer("error occurred while using userProfile.toString() method.");
                }
            }
            LogUtil.userCertDebugLog(userId, userProfile.getStbIp(), logBuf.toString());
        }
    }
    
    
    
    /**
     * 
     * @param request
     * @param phoneNumber
     * @return
     */
    public static String getUserId(HttpServletRequest request,String phoneNumber){
        // Returns null when phoneNumber is null or the lookup gives neither a VALID nor an INVALID
        // result; both of those cases are logged at error level.
        String userId = null;
        if(phoneNumber!=null){
            ItvAccountService itvAccountService = new ItvAccountService(request);
            Map<String, String> accountInfo = itvAccountService.queryItvAccount4OPENAPI(phoneNumber);
            // For a VALID account, the map's fields are copied into a new ItvAccountInfo on a
            // UserProfile built from the request before USERID is returned. An INVALID account
            // returns its USERID without touching any profile.
            if(accountInfo.size()>0&&"VALID".equals(accountInfo.get("RETURN_TYPE"))){
                UserProfile userProfile = new UserProfile(request);
                ItvAccountInfo account = new ItvAccountInfo();
                account.setUserId(accountInfo.get("USERID"));
                account.setMobileNumber(accountInfo.get("MOBILENO"));
                account.setHeadPortrait(accountInfo.get("HEADPIC"));
                account.setNickName(accountInfo.get("NICKNAME"));
                account.setCreateTime(accountInfo.get("APPLYTIME"));
                account.setSn(accountInfo.get("SN"));
                userProfile.setItvAccountInfo(account);
                userId = accountInfo.get("USERID");
            }else if(accountInfo.size()>0&&"INVALID".equals(accountInfo.get("RETURN_TYPE"))){
                userId = accountInfo.get("USERID");
            }else{
                if(EPGSysLogger.isError()){
                    EPGSysLogger.error("[ServiceHelpOauth2.getUserId]cannot get ItvAccount By MobileNo:"+phoneNumber);
                }
            }
        }else{
            if(EPGSysLogger.isError()){
                EPGSysLogger.error("[ServiceHelpOauth2.getUserId]phoneNumber is null.");
            }
        }
        return userId;
    }
    
    /**
     * 
     * @param request
     * @param cellPhoneNum
     */
    public static void build4PassIfAbnormal(HttpServletRequest request,String cellPhoneNum){
        // The profile is built from the request. Only when EPGControlParam.isBusinessPass accepts
        // its ITV and basic login occasions does it get an ITV account; otherwise the method does
        // nothing.
        UserProfile userProfile = new UserProfile(request);
        String loginState = userProfile.getItvLoginOccasion();
        String basicLoginState = userProfile.getLoginOccasion();
        if( EPGControlParam.isBusinessPass(loginState, basicLoginState)){
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("user is businessPass state, need to mock itvAccount.");
            }
            ItvAccountInfo itvAccount = new ItvAccountInfo();
            // The phone number serves as both user ID and mobile number, with the same fixed
            // literals used in buildUserInfo4Pass.
            itvAccount.setUserId(cellPhoneNum);
            itvAccount.setNickName("nickName");
            itvAccount.setHeadPortrait("headPortrait");
            itvAccount.setMobileNumber(cellPhoneNum);
            itvAccount.setPasswrod("passwrod");
            itvAccount.setCreateTime(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
            itvAccount.setAuthMode(0);
            itvAccount.setSn("-1");
            itvAccount.setTimeReminderList(new ArrayList<>(0));
            userProfile.setItvAccountInfo(itvAccount);
        }
    }
    
    /**
     * 生成验证码并以短信发送
     * @param phoneNum
     * @param sessionId
     */
    public static void sendCode(String phoneNum,String sessionId){
        final int maxValue = 9000;
        final int minValue = 1000;
        Random random = new SecureRandom();
        // nextInt(9000) returns 0 to 8999, so adding 1000 gives a four-digit code from 1000 to
        // 9999, drawn from SecureRandom.
        final int code = random.nextInt(maxValue) + minValue; 

        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        // 绑定链接短信
        String validMsg = epgParam.getOpenApiCertMsg();
        // Only the first %validCode% placeholder in the configured message is replaced.
        // replaceFirst treats the pattern as a regular expression, and this one contains no
        // special characters.
        validMsg = validMsg.replaceFirst("%validCode%", String.valueOf(code));
        
        // The code is stored under the session ID before the message is sent, so it is already
        // registered even if postMessage fails.
        AuthorizeCodeGenerator.getInstance().setValiCode(sessionId, code);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Send message.");
        }
        // 发送短信
        ItvServiceUtil.getShortMessageService().postMessage(phoneNum, validMsg);
    }
    
    
}

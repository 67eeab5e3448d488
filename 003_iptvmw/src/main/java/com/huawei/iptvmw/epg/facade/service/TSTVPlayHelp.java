/*
 * Serves a time-shifted TV play request by authenticating and authorizing it against an ACS
 * client, filling the caller's UserProfile from the response, and then running DTV pre-play
 * through PrePlayHelp. tstvPlay is the single entry point: when the business-pass system parameter
 * is "1" it either skips the ACS entirely or falls back to it after a timeout-style result,
 * building a placeholder pass profile instead of one from the response. tstvPlay4Normal drives the
 * ACS path with two attempts; buildUerInfo and buildOther copy response fields into the profile.
 * tstvPlay4Pass and buildUserInfo4Pass produce fixed defaults with a disaster flag. Results go
 * back as a map keyed by "RETCODE" (Integer) and "RETMSG" (String).
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientIF;
import com.huawei.iptvmw.epg.bean.info.CardUserInfo;
import com.huawei.iptvmw.epg.bean.info.PrePlayInfo;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.TSTVPlayResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserProduct;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.lang.StringUtils;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * Eagerly created singleton with no instance fields; all per-call state lives in the request, the
 * UserProfile and the returned map.
 */
public class TSTVPlayHelp {    
	
    private static TSTVPlayHelp instance = new TSTVPlayHelp();
    
    private TSTVPlayHelp() {
		super();
	}

	public static TSTVPlayHelp getInstance() {
		return instance;
	}

    /**
     * Chooses between the ACS path and the pass path. With pass enabled and the mem status already
     * at 1, the ACS is never called. Otherwise the ACS is tried first. A pass-style result marks
     * the mem status as error and replays the request in pass mode. Any other result clears the
     * authenticate count. With pass disabled, the ACS result is returned as is, including
     * timeouts.
     */
    public HashMap<String, Object> tstvPlay(TSTVPlayReq req, UserProfile profile, int serviceGroupId, boolean isPause, String resDid, String typeDid) {
    	if (EPGSysLogger.isDebug()) {
    		EPGSysLogger.debug(-1, "Enter Func :[tstvPlay], TSTVPlayReq = " + req.toString() + ", serviceGroupId = " + serviceGroupId);
    	}
        
    	HashMap<String, Object> result = null;
        String isBussinessPass = CommonUtil.getDataSource().getSystemParam().getIsBussinessPass().trim();
        
        if ("1".equals(isBussinessPass)) { //device pass strategy open
            if (1 == EPGControlParam.getMemStatus()) {
            	result = tstvPlay4Pass(req, profile, serviceGroupId, isPause);
            } else {
                //try ACS TSTVPlay
            	result = tstvPlay4Normal(req, profile, serviceGroupId, isPause, resDid, typeDid);
                // The fallback happens after tstvPlay4Normal has already changed req (content IDs,
                // service IDs, biz domain), so tstvPlay4Pass receives the changed request.
                if (isPass(result)) {
                	EPGControlParam.isSetMemStatusToError();
                	result = tstvPlay4Pass(req, profile, serviceGroupId, isPause);
                } else {
                	EPGControlParam.clearAuthenticateCount();
                }
            }
            
        } else {//device pass strategy close
        	result = tstvPlay4Normal(req, profile, serviceGroupId, isPause, resDid, typeDid);
        }
        
        if (EPGSysLogger.isDebug()) {
        	EPGSysLogger.debug(-1, "Exit Func :[tstvPlay].");
        }
        
        return result;
    }
    
    /**
     * True for a null result or for either of the two listed RETCODE values; 117440516 is the code
     * tstvPlay4Normal itself writes when both ACS attempts return no response. RETCODE is unboxed,
     * so the map must hold an Integer under that key.
     */
    private boolean isPass(HashMap<String, Object> result) {
        return null == result 
                || 117440516 == (Integer) result.get("RETCODE") 
                || 117637377 == (Integer) result.get("RETCODE");
    }
    
    /**
     * Completes req with a content code, service IDs and the local user biz domain, then queries
     * the ACS. A response with result 0 updates the profile and, unless paused, builds a
     * PrePlayInfo and lets prePlay4DTV add its output to the same result map. A non-zero result
     * only copies the code and description into the map.
     */
    private HashMap<String, Object> tstvPlay4Normal(TSTVPlayReq req, UserProfile profile, int serviceGroupId, boolean isPause, String resDid, String typeDid) {
    	HashMap<String, Object> result = new HashMap<String, Object>();
        String[] userBizDomains = new String[] { BizDomain.getLocalUserBizDomain() } ;
        
        String[] tempContentID = new String[] { EPGUtil.contentID2Code(req.getChannelId(),
                req.getContentType(), userBizDomains) };
        // The request object is changed in place; callers that reuse req afterwards see these
        // content IDs, service IDs and biz domain.
        req.setContentIDs(tempContentID);
        
        AuthorizationHelp help = AuthorizationHelp.getInstance();
        String[] tempServiceId = help.getServiceIdForDTVCQ("-1", String.valueOf(-2), req.getContentType(), req.getChannelId(), req.getBusinessType(), userBizDomains);
        req.setServiceIDs(tempServiceId);
        req.setUserBizDomain(BizDomain.getLocalUserBizDomain());
        
        // if timeout, call acs again
		ACSClientIF acsClient = null;
        TSTVPlayResp resp = null;
		int i = 0;
		// The user check cycle is in seconds and is turned into milliseconds for Thread.sleep,
		// e.g. a cycle of 3 gives 3000 ms.
		long failCheckInterval = CommonUtil.getDataSource().getEpgParam().getUserCheckCycle();
		failCheckInterval = 1000 * failCheckInterval;
		// Up to two attempts, using client index 0 then 1. A null response sleeps before moving
		// on, including after the second attempt. With a 3-second cycle, two failures therefore
		// add about 6 s before the timeout result is returned.
		for (; i < 2; i++) {
		    acsClient = ACSClientFactory.getAcsClient(i);
		    resp = acsClient.getTSTVPlayResponse(req);
            if (null != resp) {
    			break;
    		} 
    		try {
    			Thread.sleep(failCheckInterval);
    		} catch (InterruptedException e) {
    			// The interrupt flag is restored and the loop stops. resp stays null, so an
    			// interrupted call reports the timeout code.
    			EPGSysLogger.error("tstv Authenticate was interrupted:" + StringUtils.getStackTrace(e));
    			Thread.currentThread().interrupt();
    			break;
    		}
		}
		
		// This code and message are what isPass in tstvPlay recognizes to switch to pass mode.
		if (null == resp) {
			result.put("RETCODE", 117440516);
			result.put("RETMSG", "TSTVPLAY_TIMEOUT");
		} else {
			//设置auth/agent information.
			String productId = resp.getProductID();
            String serviceId = resp.getServiceID();
            String expiredTime = resp.getExpiredTime();
            int resultCode = resp.getResult();
            result.put("RETCODE", resultCode);
            result.put("RETMSG", resp.getDescription());
			if (resultCode == 0) {
	            // Runs buildOther and sets the subscription list, SP info and mix strategy before
	            // the pause check. A paused play still gets a profile refreshed from this
	            // response.
	            buildUerInfo(profile, req, resp);
	            String codeSN = EPGUtil.contentID2Code(req.getChannelId(), req.getContentType(),
	                            userBizDomains);
			    
	            UserSubscribe subInfo = profile.getSubscribeList();
	            BizDomain.setBizDomainsAfterLogin(profile, userBizDomains, BizDomain.getLocalDataBizDomains());
				
	            // paused playback skips the pre-play step
	            if (isPause) {
	                // On pause the map holds only the ACS code and description; updateUserProfile,
	                // the subscription rebuild and pre-play are skipped.
	                return  result;
	            }
			    
			    // update user profile 
			    help.updateUserProfile(productId, serviceId, expiredTime, codeSN, req.getContentType(), req.getBusinessType(), resp.getUserId(), subInfo);
			    
			    //get all user have the enable products and cpontents
			    UserContent[] userContents = resp.getUserContents();
				UserProduct[] userProducts = resp.getUserProducts();			    
			    // Subscription list, SP info and mix strategy are rebuilt here even though
			    // buildUerInfo has already set them from the same response arrays.
			    profile.setSubscribeList(AuthenticateHelp.getInstance().buildSubInfo(userProducts, userContents));
				//获取产品包订购关系
				List<String> productIdList = EPGUtil.getUserProductIDs(userProducts, userContents);
				//构建产品包Id列表以及 SpId列表
				EPGUtil.buildSpInfoInProfile(productIdList, profile);
				
                int userStrategyId;
                try {
                    // If the user's strategy lookup throws, the default strategy for the profile's
                    // biz domains is used and the error is logged, so playback continues.
                    userStrategyId = EPGUtil.getUserMultiMixStrategyId(profile);
                } catch (Exception e) {
                    userStrategyId = EPGUtil.getDefaultMultiMixStrategyId(profile.getUserBizDomains());
                    EPGSysLogger.error("Get MultiMixStrategyId error for user:"
                            + profile.getUserId() + ".set MultiMixStrategyId "
                            + userStrategyId);
                    EPGSysLogger.error(EPGUtil.getStackTrace(e));
                }
                
                profile.setUserMultiMixStrategyId(userStrategyId);
                // The strategy is also stored in a static on Channel, not only on this profile.
                Channel.setCurrentMixStrategyId(userStrategyId);
                
                profile.setStbId(resp.getStbId());
                profile.setACSIP(resp.getACSIP());
        		profile.setACSPort(resp.getACSPort());
        		profile.setUserToken(resp.getUserToken());
        		profile.setExpireTime(resp.getTokenExpiredTime());
        		
                //设置服务过期时间, 当前时间+30min
                String currTime = StringDateUtil
                        .getTodaytimeString("yyyyMMddhhmmss");
                // Service expiry is the current time plus 30 minutes, e.g. 20240101101500 becomes
                // 20240101104500 in the same string format.
                String serviceExpireTime = StringDateUtil.adjustMinute(currTime,
                        30);
                profile.setServiceExpireTime(serviceExpireTime);
                
				String userGroupId = resp.getUserGroupId();
		        if (null != userGroupId) {
		            profile.setUserGroupId(userGroupId);
		        } else {
		        	// A missing user group ID becomes "-1", the same placeholder the pass path
		        	// uses.
		        	profile.setUserGroupId("-1");
		        }
                profile.setRating(resp.getRating());
                profile.setLoginOccasion("0");
                profile.setIcId(req.getIcID());
                profile.setAreaId(resp.getUserGroupNMB());
                profile.setUserNetType(resp.getUserNetType());
                profile.setRelationAreaIds(EPGUtil.getRelationAreas(resp.getUserGroupNMB()));
                PrePlayInfo prePlayInfo = new PrePlayInfo();
                // Integer.parseInt throws NumberFormatException if the channel ID is not numeric.
                prePlayInfo.setProgID(Integer.parseInt(req.getChannelId()));
                prePlayInfo.setPlayType(7);
                prePlayInfo.setContentType(req.getContentType());
                prePlayInfo.setSubjectID("-1");
                prePlayInfo.setFatherID(-1);
                prePlayInfo.setBitRate(0);
                prePlayInfo.setServiceGroupId(serviceGroupId);
                // The product returned for the ACS product ID supplies the fee; a null product
                // would fail at getFee.
                Product pro = EPGUtil.getProductById(productId);
                prePlayInfo.setPFee(pro.getFee());
                prePlayInfo.setProdID(productId);
                prePlayInfo.setServiceID(serviceId);
                prePlayInfo.setRecordFormat("MPEG-2");
                
                prePlayInfo.setResDomainId(resDid);
                prePlayInfo.setTypeDomainId(typeDid);
                
                PrePlayHelp.getInstance().prePlay4DTV(result, prePlayInfo, profile);
			}
		}
		
		return result;
	}
    
    /**
     * Pass-mode play with no ACS involved. It always starts from RETCODE 0 and a placeholder
     * profile, then either returns at once (paused) or runs pre-play with zero fee, "-1" product
     * and service IDs, and the disaster flag set.
     */
    private HashMap<String, Object> tstvPlay4Pass(TSTVPlayReq req, UserProfile profile, int serviceGroupId, boolean isPause) {
    	HashMap<String, Object> result = new HashMap<String, Object>();
        
        // paused playback skips the pre-play step
        if (isPause) {

            buildUserInfo4Pass(req, profile);
            result.put("RETCODE", 0);
            result.put(
                    "RETMSG",
                    "ACS broken while DTV TSTV authenticate-authorize.");

            return  result;
        }
        
        buildUserInfo4Pass(req, profile);
        result.put("RETCODE", 0);
        result.put(
                "RETMSG",
                "ACS broken while DTV TSTV authenticate-authorize-preplay.");
        
        PrePlayInfo prePlayInfo = new PrePlayInfo();
        prePlayInfo.setProgID(Integer.parseInt(req.getChannelId()));
        prePlayInfo.setPlayType(7);
        prePlayInfo.setContentType(req.getContentType());
        prePlayInfo.setSubjectID("-1");
        // FatherID is -2 here, while the ACS path uses -1.
        prePlayInfo.setFatherID(-2);
        prePlayInfo.setBitRate(0);
        prePlayInfo.setServiceGroupId(serviceGroupId);
        prePlayInfo.setPFee("0");
        prePlayInfo.setProdID("-1");
        prePlayInfo.setServiceID("-1");
        prePlayInfo.setRecordFormat("MPEG-2");
        prePlayInfo.setDisasterFlag(1);
        
        PrePlayHelp.getInstance().prePlay4DTV(result, prePlayInfo, profile);
        // The "ACS broken, " prefix is applied to whatever RETMSG holds after prePlay4DTV. If
        // pre-play leaves the message unchanged, the text reads "ACS broken, ACS broken while
        // ...".
        String retMsg = (String) result.get("RETMSG");
        result.put("RETMSG", "ACS broken, " + retMsg);
        
        return result;
	}
    
    /**
     * Returns at once when the response is null. Otherwise buildOther copies the identity and
     * session fields first, and then the subscription list, SP info and mix strategy are derived
     * from the response's product and content arrays.
     */
    private void buildUerInfo(UserProfile userProfile, TSTVPlayReq parameters, TSTVPlayResp rsp) {
		
        if (rsp == null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("enter func [buildUserInfo] ,rsp is null!!");
            }
            return;
        }
        UserContent[] userContents = rsp.getUserContents();
        UserProduct[] userProducts = rsp.getUserProducts();
	
        buildOther(parameters, rsp, userProfile);
        userProfile.setSubscribeList(AuthenticateHelp.getInstance().buildSubInfo(userProducts, userContents));
        List<String> productIdList = EPGUtil.getUserProductIDs(userProducts, userContents);
    	EPGUtil.buildSpInfoInProfile(productIdList, userProfile);
        
    	int userStrategyId;
        try {
            userStrategyId = EPGUtil.getUserMultiMixStrategyId(userProfile);
        } catch (Exception e) {
            userStrategyId = EPGUtil.getDefaultMultiMixStrategyId(userProfile.getUserBizDomains());
            EPGSysLogger.error("Get MultiMixStrategyId error for user:"
                    + userProfile.getUserId() + ".set MultiMixStrategyId "
                    + userStrategyId);
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }
        
        userProfile.setUserMultiMixStrategyId(userStrategyId);
        Channel.setCurrentMixStrategyId(userStrategyId);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("at fun["
                    + "TSTVPlayHelp" + "] set userid:"
                    + userProfile.getUserId()
                    + " UserMultiMixStrategyId:" + userStrategyId);
        }
    
	}
    
    /**
     * Copies authentication fields from the response and terminal fields from the request into the
     * profile. It also updates the session's "User" attribute with the response user ID. Both
     * arguments must be non-null or nothing is set.
     */
    private void buildOther(TSTVPlayReq req, TSTVPlayResp rsp, UserProfile userProfile) {
    	
        if (null == req || null == rsp) {
            //login with null parameters
            EPGSysLogger.debug("in func [" + "buildOther"
                    + "],ParametersLogin || UserAuthenticationResp is null.");

            return;
        }
        userProfile.setDTVSessUserId(rsp.getUserId());
        userProfile.setUserId(rsp.getUserId());
        String areaId = rsp.getUserGroupNMB();
        userProfile.setACSIP(rsp.getACSIP());
		userProfile.setACSPort(rsp.getACSPort());
		userProfile.setLoginOccasion("0");
		
		userProfile.setUserToken(rsp.getUserToken());
        userProfile.setAreaId(areaId);
        // 设置所有相关域id信息
        userProfile.setRelationAreaIds(EPGUtil.getRelationAreas(areaId));
        userProfile.setRating(rsp.getRating());
		// EPG分组ID
        userProfile.setTemplate(rsp.getEpgGroupNMB());
	
        // 用户UserToken过期时间
        userProfile.setExpireTime(rsp.getTokenExpiredTime());

        // 用户的锁定标记
        userProfile.setIsLock(rsp.getIsLocked());
        //STB软件版本号 & DTV STB机顶盒类型
        userProfile.setStbVersion(req.getStbVersion());
        userProfile.setStbModel(req.getStbType());
        
        //设置服务过期时间, 当前时间+30min
        String currTime = StringDateUtil
                .getTodaytimeString("yyyyMMddhhmmss");
        String serviceExpireTime = StringDateUtil.adjustMinute(currTime,
                30);
        userProfile.setServiceExpireTime(serviceExpireTime);
        
        // The original password is a fixed text, not taken from the request.
        userProfile.setOriginalPassword("Stb Support MD5!");
        
        userProfile.setIsDJUser(EPGUtil.isDJUser(areaId));
        
        String userGroupId = rsp.getUserGroupId();
        //当为null时，给定一个"-1" 客户组ID.
        if (null != userGroupId) {
            userProfile.setUserGroupId(userGroupId);
        } else {
        	userProfile.setUserGroupId("-1");
        }
        // A null or empty package list is replaced by a single "-1" entry, so the profile never
        // holds an empty package array from this path.
        String productPackageId[] = rsp.getPackageIDs();
        if (null != productPackageId && productPackageId.length > 0) {
        	userProfile.setProductPackageId(rsp.getPackageIDs());
        } else {
            userProfile.setProductPackageId(new String[] {"-1"});
        }
        
        // update the return value in httpsession.
        User tmpUser = (User) userProfile.getRequest().getSession()
                .getAttribute("User");
        if (null != tmpUser) {
            tmpUser.setUserId(rsp.getUserId());
        }
        userProfile.setStbId(rsp.getStbId());
        userProfile.setIcId(req.getIcID());
        userProfile.setNetType(req.getNetType());
        userProfile.setSupportFormat("MPEG-2");
        userProfile.setUserNetType(rsp.getUserNetType());
        userProfile.setIsSupportcpvr(EPGUtil.isSupportCPVR(rsp.getAuthenDescription()));
        
        String description = rsp.getAuthenDescription();
        if (null != description && !("").equals(description)) {
            //当满足如下条件时, 表示认证返回的desc含有合法的预授权数据, 需进行适配.
            // 返回解析格式为: productCode=give;contentCode=hourlytime;eventID=prop
            boolean isMatchCardUser = description.matches("(((\\w+)=(-){0,1}(\\w+))(;){0,1})+");
            if (isMatchCardUser) {
                CardUserInfo userInfo = new CardUserInfo();
                // The card user is stored only when transParams reports success; a matching but
                // unparsable description leaves any earlier card user in place.
                boolean isDescParsed = userInfo.transParams(description);
                if (isDescParsed) {
                    userProfile.setCardUser(userInfo);
                    EPGSysLogger.debug("rebuildCardUserInfo,UserInfo detail:" + userInfo.toString());
                }
            }
        }
    }
    
    /**
     * Builds a profile without any ACS data. Identity comes from the request, area and group are
     * -1, the package list is {"-1"}, and the template comes from the EPG parameters or "default".
     * The token is built locally and expires one hour from now.
     */
    private void buildUserInfo4Pass(TSTVPlayReq parameters, UserProfile userProfile) {
        //authenticator是login调用时请求携带的服务标识码
        String authenticator = parameters.getAuthenticator();
        //用户的STB类型
        String stbType = parameters.getStbType();
        //1：用户级 2:bind级
        int authStyle = parameters.getAuthStyle();
        //用户账号
        String userid = parameters.getUserId();
        String stbID = null;
        
        // For authStyle 1 the STB ID is "UPASS" plus the user ID, e.g. user 1001 gives
        // "UPASS1001".
        if (1 == authStyle) { 
            stbID = "UPASS" + userid;
            userProfile.setIcId(parameters.getIcID());
        }
        // For authStyle 2 both the STB ID and the user ID become "IPASS" plus the IC ID. For any
        // other authStyle the STB ID stays null and the IC ID is not set.
        if (2 == authStyle) { 
            stbID = "IPASS" + parameters.getIcID();
            userProfile.setIcId(parameters.getIcID());
            userid = stbID;
        }
        userProfile.setDTVSessUserId(userid);
        // Biz domains are set through the disaster variant with empty arrays, matching the
        // disaster flag used by tstvPlay4Pass.
        BizDomain.setBizDomainsIfDisaster(userProfile, ArrayUtils.EMPTY_STRING_ARRAY, ArrayUtils.EMPTY_STRING_ARRAY);
        userProfile.setStbId(stbID);
        userProfile.setUserId(userid);
        
        String stbVersion = parameters.getStbVersion();
        int areaId = -1;
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        String defaultTemplate = "default";
        if (null != epgParam) {
            defaultTemplate = epgParam.getDefaultTemplateName();
        }
        
        String userGroupId = "-1";
        String productPackageId = "-1";
        
        userProfile.setStbModel(stbType);
        userProfile.setStbVersion(stbVersion);
        userProfile.setAuthenticator(authenticator);
        userProfile.setLoginOccasion("1");
        userProfile.setTemplate(defaultTemplate);
        
        userProfile.setAreaId(areaId);
        userProfile.setRelationAreaIds(EPGUtil.getRelationAreas(String.valueOf(areaId)));
        //组ID
        userProfile.setUserGroupId(userGroupId);
  
		String[] productPackageIds = new String[1];
		productPackageIds[0] = productPackageId;
		userProfile.setProductPackageId(productPackageIds);
        
        userProfile.setIsDJUser(EPGUtil.isDJUser(String.valueOf(areaId)));
        
        //用户Token
        String userToken = EPGUtil.buildHWCTCUserTokenByUserId(parameters
                .getUserId());
        userProfile.setUserToken(userToken);
        int defaultExpireTime = 1;
        String currTime = StringDateUtil
                .getTodaytimeString("yyyyMMddhhmmss");
        String expireTime = StringDateUtil.adjustHour(currTime,
                defaultExpireTime);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Authenticate4Pass Token expireTime: " + expireTime);
        }
        //设置token过期时间
        userProfile.setExpireTime(expireTime);
        userProfile.setLoginOccasion("1");

        // 用户级别
        //set to be the max as default
        userProfile.setRating(Integer.MAX_VALUE);
        //用户线路号
		userProfile.setSn(String.valueOf(-1));
        userProfile.setIsLock(0);
        // Channel version is set one day back and service expiry one day ahead, compared with the
        // 30-minute service expiry used on the ACS path.
        userProfile.setChannelVersion(StringDateUtil
        .adjustDay(currTime, -1));
        userProfile.setServiceExpireTime(StringDateUtil
                .adjustDay(currTime, 1));
        userProfile.setMonthServiceIdSet(null);
        userProfile.setAuthServices(null);
        userProfile.setMonthProductIdSet(null);
        userProfile.setPPVInfo(null);
        userProfile.setPVRInfo(null);
        userProfile.setSPIDs(new String[] { "-1" });
		userProfile.setUserBKSPIDs(new String[] { "-1" });

        userProfile.setRelationAreaIds(EPGUtil.getRelationAreas(String.valueOf(areaId)));

        // Unlike the ACS path, this strategy lookup has no fallback, so an exception from
        // getMultiMixStrategyId reaches the caller.
        int userStrategyId = EPGUtil.getMultiMixStrategyId(userProfile);

        userProfile.setUserMultiMixStrategyId(userStrategyId);
        Channel.setCurrentMixStrategyId(userStrategyId);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("at fun["
                    + "TSTVPlayHelp buildUserInfo4Pass"
                    + "] set userid:"
                    + userProfile.getUserId()
                    + " UserMultiMixStrategyId:" + userStrategyId);
        }
    }

}

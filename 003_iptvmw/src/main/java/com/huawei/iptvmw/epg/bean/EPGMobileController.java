/*
 * Serves mobile and CS clients of the EPG. Each public call becomes a request map enriched from
 * the session's UserProfile, such as user id, area ids, subscriptions and filtered bookmarks and
 * favorites. The map goes to EPGMobileService, MetaData, ServiceHelp or ServiceHelpHWCTC, and the
 * reply is reshaped into client keys such as ResultCode, UserToken and list fields. Every helper
 * and profile is built on the request captured at construction, so login must first fill the
 * session (USERID and profile data) for later calls to act for that user. Methods ending in ForCS
 * look content up by foreign serial number when isCS is "1", and by content code otherwise. The
 * default user id "18988888888" skips authorization and is refused ordering, favorites and
 * bookmarks.
 */
package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.adapter.service.bean.VASInfo;
import com.huawei.iptvmw.epg.bean.fmc.FmcServiceHelp;
import com.huawei.iptvmw.epg.bean.fmc.FmcUserProfileManager;
import com.huawei.iptvmw.epg.bean.func.UserBookmark;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;
import com.huawei.iptvmw.epg.facade.service.BookmarkImpl;
import com.huawei.iptvmw.epg.facade.service.hwctc.AuthenticateHWCTC;
import com.huawei.iptvmw.epg.facade.service.hwctc.SubscribeHWCTC;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.xml.DateUtilities;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.util.StringUtil;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.util.StringUtils;

/**
 * This class manages the methods for mobile devices.
 */
public class EPGMobileController {

    /**
     * to identify the HttpServletRequest.
     */
    private HttpServletRequest request;

    /**
     * to manage the metaData.
     */
    private MetaData          metaData;
	
	/**
	 * Performs the authorization calls (authorizationHWCTC) behind product price queries, VAS
	 * purchase flags and the content detail purchase check; built once from the constructor's
	 * request.
	 */
	private ServiceHelpHWCTC serviceHelpHWCTC;
	
	/**
	 * Reads and changes the session user's favorites, checks whether one content is favorited, and
	 * sets the EPG address at the start of each login.
	 */
	private ServiceHelp        serviceHelp;

    /**
     * Constructor method. 
     * <dl>
     * <dd>init MetaData.</dd>
     * <dd>init the service helpers.</dd>
     * </dl>
     * @param request httpservletRequest
     */
    public EPGMobileController(final HttpServletRequest request) {
        this.request = request;

        // All three collaborators are built from this same request, so an instance acts for that
        // one request and its session only and must not be shared across requests.
        this.metaData = new MetaData(request);
        this.serviceHelpHWCTC = new ServiceHelpHWCTC(request);
        this.serviceHelp = new ServiceHelp(request);
    }

    /**
     * 登录，isBS=true
     * 
     * @param phoneNum String[手机号]
     * @param userAgent String[电视型号]
     * @return the retmap[RETCODE，UserToken等]
     */
    public HashMap<String, ?> login(final String phoneNum, final String userAgent) {

        // Browser-style login: passing isBS true leaves UpgradeDomain and ColumnList out of the
        // result map, so only RETCODE, TimeStamp, UserToken and TemplateName can come back.
        return login(phoneNum, userAgent, true);
    }

    
    /**
     * Authenticates a phone number, or the default user when none is given, and returns RETCODE
     * plus, on success, the timestamp, token and template name. When isBS is false the upgrade
     * domain and the top-level column list from getCategoryColumnForCS are added. The template is
     * found from the user agent before authentication, so the same name is sent in the login
     * parameters and stored in the profile afterwards.
     */
    public HashMap<String, ?> login(String phoneNum, final String userAgent, final boolean isBS) {
    	
    	if (EPGSysLogger.isDebug()) {
			StringBuilder sb = new StringBuilder(26);
			sb.append("Enter func:[login] : ").append("phoneNum = ").append(phoneNum)
					.append(" ; ").append("userAgent = ").append(userAgent)
					.append(" ; ").append("isBS = ").append(isBS);
			EPGSysLogger.debug(sb.toString());
		}
    	int retCode = 0;
        String userToekn = "";
        String upgradeDomain = "";
        // Resolved first because templateName is needed twice: as a login parameter below and for
        // profile.setTemplate once authentication succeeds.
        String templateName = new FmcServiceHelp().findDefaultTemplate4FMC(userAgent);
        
        // Runs on every login, before either the cached or the fresh authentication path is
        // chosen.
        serviceHelp.setEPGAddress();
        
    	Map ret = null;
		// 未传手机号时使用默认用户
		if (StringUtil.isNullEmpty(phoneNum)) {
			// The default user id replaces the missing phone number and its cached authentication
			// map is fetched, which can spare a new authentication round trip.
			phoneNum = "18988888888";
			ret = FmcUserProfileManager.getInstance().getAuthenticateMap();
		}
		//第一次连接或者session失效
		if (ret == null || null == request.getSession().getAttribute("USERID")) {
			// A new authentication runs when no cached map exists, which is always the case for an
			// explicit phone number, or when the session has no USERID; the default user therefore
			// reuses the cache only while its session still holds USERID.
			AuthenticateHWCTC authenticateHWCTC = new AuthenticateHWCTC(new UserProfile(request));
            ParametersLoginExt parameters = new ParametersLoginExt();	
			parameters.setUserId(phoneNum);
            // The phone number is passed both as user id and as the password value; flow code
            // "0004" and area id 9998 are fixed for every login made here.
            parameters.setEncrptedPassword(phoneNum);
            parameters.setFlowCode("0004");
            parameters.setStbType(userAgent);
            parameters.setAreaId(String.valueOf(9998));
            parameters.setTemplateName(templateName);
            
			ret = authenticateHWCTC.login(parameters.getInstance());
		}
        // The token, upgrade domain and return code are read from whichever map was chosen above,
        // cached or freshly returned by authenticateHWCTC.login.
        userToekn = (String) ret.get("USERTOKEN");
        upgradeDomain = (String) ret.get("UPGRADEDOMAIN");
        String strRetCode = (String) ret.get("RETCODE");
        // Example: RETCODE "0" gives 0 and the success branch; "1036" gives 1036 and only RETCODE
        // is returned; a null or non-numeric value keeps the initial 0.
        retCode = EPGUtil.strIsNumber(strRetCode) ? Integer.valueOf(strRetCode) : retCode;

        HashMap<String, Object> retMap = new HashMap<String, Object>();
        retMap.put("RETCODE", retCode);
        // 如果认证成功
        if (0 == retCode) {
            // A UserProfile built on the same request receives the template name; noticePosition
            // below is called with this profile after the template is set.
            UserProfile profile = new UserProfile(request);
            // 将得到的模板名称set到UserProfile
            profile.setTemplate(templateName);

            retMap.put("TimeStamp", DateUtilities.getCurrDate());
            retMap.put("UserToken", userToekn);
            retMap.put("TemplateName", templateName);
            
            EPGUtil.noticePosition(profile);
            
            // Non-browser clients (isBS false) also get the upgrade domain and the column list,
            // which can be an empty list but is never null.
            if (!isBS) {
                retMap.put("UpgradeDomain", upgradeDomain);
                retMap.put("ColumnList", getCategoryColumnForCS());
            }
        }
        if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Return : " + retMap);
		}
        return retMap;
    }


	/**
	 * Builds the top-level column list from the layout at position "0". Each layout value that is
	 * a two-element list contributes the item maps in its element 1, and each item's CONTENTID is
	 * looked up as a type id. Items without type info are skipped; the rest become maps with
	 * Sequence, ColumnID, ColumnName, ColumnDesc, both picture URIs, ColumnType and fixed flags.
	 */
	public List<Map<String, ?>> getCategoryColumnForCS() {

        List<Map<String, ?>> ret = new ArrayList<Map<String, ?>>(0);
        // The position and the fixed arrays and -1 values are passed to MetaData as they stand;
        // the result maps each key to an ArrayList whose element 1 holds the item maps read below.
        HashMap<String, ArrayList> tmpList = metaData.getLayoutContentByPosition("0", 1,
                                                                                 new int[] { 1 },
                                                                                 new int[] { 200 }, -1,
                                                                                 -1);

        // A missing or empty layout returns an empty list rather than null, so the login result
        // can store it directly.
        if (null == tmpList || tmpList.size() == 0) {
            return ret;
        }

        @SuppressWarnings("unchecked")
        Iterator<ArrayList> it = tmpList.values().iterator();
        while (it.hasNext()) {
            ArrayList list = it.next();
            // Values that are null or not exactly two elements long are ignored; element 1 is cast
            // to a list of HashMaps carrying CONTENTID and ORDERINDEX.
            if (list != null && list.size() == 2) {
                @SuppressWarnings("unchecked")
                Iterator<HashMap> it2 = ((List<HashMap>) list.get(1)).iterator();
                while (it2.hasNext()) {
                    HashMap tmp = it2.next();
                    String typeId = (String) tmp.get("CONTENTID");
                    // The layout item's CONTENTID serves as the type id whose metadata supplies
                    // FOREIGNSN, TYPENAME, INTRODUCE, PICPATH and SUBJECTTYPE.
                    Map<String, ?> map = metaData.getTypeInfoByTypeId(typeId);
                    if (null == map) {
                        continue;
                    }
                    HashMap<String, Object> result = new HashMap<String, Object>();
                    // String.valueOf keeps a missing ORDERINDEX as the text "null" instead of
                    // failing.
                    result.put("Sequence", String.valueOf(tmp.get("ORDERINDEX")));
                    result.put("ColumnID", map.get("FOREIGNSN"));
                    result.put("ColumnName", map.get("TYPENAME"));
                    result.put("ColumnDesc", map.get("INTRODUCE"));

                    String picPath = (String) map.get("PICPATH");
                    result.put("ColumnMiniPicURIBS", picPath);
                    if (null != picPath && picPath.length() > 6) {
                        picPath = "http://" + request.getLocalAddr() + ':' + request.getLocalPort()
                                   + "/EPG/jsp/" + picPath.substring(6);
                    }
                    result.put("ColumnMiniPicURI", picPath); 
                    result.put("ColumnType", String.valueOf(map.get("SUBJECTTYPE")));
                    // A column counts as a leaf unless getSubTypeOrContent returns 1 for its type
                    // id, in which case LeafFlag is "0".
                    boolean isLeaf = true;
                    if (1 == metaData.getSubTypeOrContent(typeId)) {
                        isLeaf = false;
                    }
                    result.put("LeafFlag", isLeaf ? "1" : "0");
                    // Columns are never reported as favorites or recommendations, so both flags
                    // are fixed at "0".
                    result.put("FavoriteFlg", "0");
                    result.put("RecmFlg", "0");
                    ret.add(result);
                }
            }
        }

        return ret;
    }


    /**
     * getContentDetail.<br>
     * 
     * @param userToken String
     * @param contentId String
     * @param fetchURLOrNot boolean
     * @return HashMap
     */
    public HashMap getContentDetail(String userToken, String contentId, boolean fetchURLOrNot) {

        // No mobile number, needAuth 0 (authorize) and fetchURLOrNot passed through to
        // withoutRefinedUrl.
        return getContentDetail(userToken, null, contentId, 0, fetchURLOrNot);
    }
    
    /**
     * No mobile number; needAuth and fetchURLOrNot come from the caller.
     */
    public HashMap getContentDetail(String userToken, String contentId, int needAuth, boolean fetchURLOrNot) {

        return getContentDetail(userToken, null, contentId, needAuth, fetchURLOrNot);
    }

    /**
     * Authorizes (needAuth 0) with the given mobile number, which is echoed back as MobileNo.
     */
    public HashMap getContentDetail(String userToken, String mobileNo, String contentId,
                                    boolean fetchURLOrNot) {

        return getContentDetail(userToken, mobileNo, contentId, 0, fetchURLOrNot);
    }

    /**
     * getContentDetail.<br>
     * 
     * @param userToken String
     * @param mobileNo String
     * @param contentId String
     * @param needAuth 0 to authorize the content
     * @param fetchURLOrNot boolean
     * @return HashMap
     */
    public HashMap getContentDetail(String userToken, String mobileNo, String contentId,
                                    final int needAuth, boolean fetchURLOrNot) {

        // Collects the arguments, this server's local address and port, the session user id and
        // the user's bookmarks and favorites filtered by bulidBookMarkList and bulidFavoriteList
        // into one map for the private getContentDetail.
        HashMap contentMap = new HashMap();
        contentMap.put("userToken", userToken);
        contentMap.put("mobileNo", mobileNo);
        contentMap.put("contentId", contentId);
        contentMap.put("hostIp", request.getLocalAddr());
        contentMap.put("hostPort", String.valueOf(request.getLocalPort()));
        // needAuth is stored autoboxed as an Integer; the private method reads it back with an
        // Integer cast.
        contentMap.put("needAuth", needAuth);
        // fetchURLOrNot is stored under withoutRefinedUrl, the key the service reads.
        contentMap.put("withoutRefinedUrl", fetchURLOrNot);

        UserProfile userProfile = new UserProfile(request);
        contentMap.put("USERID", userProfile.getUserId());
        contentMap.put("USERBOOKMARK", bulidBookMarkList(userProfile));
        contentMap.put("USERFAVORITE", bulidFavoriteList(userProfile));

        HashMap retMap = getContentDetail(contentMap);
        return retMap;
    }
    
    /**
     * Shortest form: no mobile number, needAuth 0 and fetchURLOrNot true.
     */
    public HashMap getContentDetail(final String userToken, final String contentId) {
    	
    	return getContentDetail(userToken, contentId, true);
    }
    
    /**
     * needAuth from the caller, no mobile number, fetchURLOrNot true.
     */
    public HashMap getContentDetail(final String userToken, final String contentId, final int needAuth) {
    	
    	return getContentDetail(userToken, contentId, needAuth, true);
    }
    
    /**
     * Authorizes (needAuth 0) with fetchURLOrNot true.
     */
    public HashMap getContentDetail(final String userToken, final String mobileNo, final String contentId) {
    	
    	return getContentDetail(userToken, mobileNo, contentId, true);
    }
    
    /**
     * Every argument but fetchURLOrNot, which is fixed at true, comes from the caller.
     */
    public HashMap getContentDetail(final String userToken, final String mobileNo, final String contentId,
            final int needAuth) {
    	
		return getContentDetail(userToken, mobileNo, contentId, needAuth, true);
	}
    
    /**
     * Builds the session user's play URL for a VOD, passing 1 where getChannelRefinedPlayUrl
     * passes 2. Element 0 is the play URL and element 1 a download URL derived from it.
     */
    public String[] getVODRefinedPlayUrl(final String url, final String contentId) {
    	
    	UserProfile profile = new UserProfile(request);
    	String playUrl = EPGUtil.getMobilePlayUrl(url, contentId, profile.getUserId(), null, null, null, 1, "");
    	// replaceFirst swaps only the first "rtsp", so a URL starting with rtsp gets the http
    	// scheme; a URL without "rtsp" is returned unchanged in both elements.
    	String downloadUrl = playUrl.replaceFirst("rtsp", "http");
    	
    	return new String[] {playUrl, downloadUrl};
    }
    
    public String getChannelRefinedPlayUrl(final String url, final String contentId) {
    	
    	UserProfile profile = new UserProfile(request);
    	// Same call as for VOD but with 2, and only the play URL is returned.
    	return EPGUtil.getMobilePlayUrl(url, contentId, profile.getUserId(), null, null, null, 2, "");
    }

    /**
     * getContentDetail.<br>
     * 
     * @param contentMap HashMap of request parameters
     * @return HashMap
     */
    private HashMap getContentDetail(HashMap contentMap) {

        // Fetches the detail through EPGMobileService. Unless needAuth is non-zero, the detail is
        // empty or the user is the default user, playback is authorized: success sets PurchaseFlag
        // "0", failure sets "-1" and rewrites RETCODE to 1036. The final RETCODE then picks one of
        // four result shapes.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileController:getContentDetail");
        }
        String userToken = (String) contentMap.get("userToken");
        String mobileNo = (String) contentMap.get("mobileNo");
        EPGMobileService epgMobileService = new EPGMobileService(request);
        HashMap map = epgMobileService.getContentDetail(contentMap);
        HashMap detailMap = (HashMap) map.get("ContentDetailMap");

        // A missing needAuth counts as 0, so authorization runs unless a caller explicitly asks to
        // skip it.
        Integer needAutho = (Integer) contentMap.get("needAuth");
        int needAuth = 0;
        if (null != needAutho ) {
            needAuth = needAutho;
        }
        int authresult = -1;
        UserProfile userProfile = new UserProfile(request);
        // An authorization failure overwrites the service RETCODE with 1036 even when the fetch
        // returned 0, which selects the 1036 branch below and still returns the detail.
        if ( 0 == needAuth && null != detailMap && detailMap.size() !=0 && isNeedAuthDefaultNo(userProfile)) {
            authresult = serviceAuth(detailMap);
            if (0 == authresult) {
                detailMap.put("PurchaseFlag", "0");
            } else {
                map.put("RETCODE", "1036");
                map.put("RETMSG", "Authrization fail");
                detailMap.put("PurchaseFlag", "-1");
            }
        } else if (null != detailMap && detailMap.size() !=0){
            detailMap.put("PurchaseFlag", "0");
        }

        // Codes 0, 9999, 2011 and 1036 each build a different map; 2011 returns only null
        // UserToken and MobileNo with no ResultCode; any other code returns an empty map.
        String retCode = (String) map.get("RETCODE");
        HashMap retMap = new HashMap();
        // build return map
        if ("0".equals(retCode)) {
            retMap.put("ContentDetail", detailMap);
            retMap.put("UserToken", userToken);
            retMap.put("MobileNo", mobileNo);
            retMap.put("ResultCode", "0");
            retMap.put("ResultDesc", "Get content detail success");
        } else if ("9999".equals(retCode)) {
            retMap.put("UserToken", userToken);
            retMap.put("MobileNo", mobileNo);
            retMap.put("ResultCode", "9999");
            retMap.put("ResultDesc", "Get content detail fail");
        } else if ("2011".equals(retCode)) {
            retMap.put("UserToken", null);
            retMap.put("MobileNo", null);
        } else if ("1036".equals(retCode)) {
            // The detail stays in the reply with PurchaseFlag "-1", so the client can show the
            // content while knowing it is not authorized.
            retMap.put("ContentDetail", detailMap);
            retMap.put("UserToken", userToken);
            retMap.put("MobileNo", mobileNo);
            retMap.put("ResultCode", "1036");
            retMap.put("ResultDesc", "Get content detail success,but autherization failed.");
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileController:getContentDetail");
        }
        return retMap;
    }

    /**
     * getContentDetailForCS.<br>
     * 
     * @param contentMap HashMap of request parameters
     * @return HashMap
     */
    public HashMap getContentDetailForCS(HashMap contentMap) {

        // Same flow as the private getContentDetail, but the caller's map is changed in place and
        // the raw service map is returned without reshaping. The session user id is written both
        // as USERID and as mobileNo, the filtered bookmarks and favorites are added, and
        // withoutRefinedUrl is forced to true.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileController:getContentDetailForCS");
        }
        EPGMobileService epgMobileService = new EPGMobileService(request);
        UserProfile userProfile = new UserProfile(request);
        contentMap.put("USERID", userProfile.getUserId());
        contentMap.put("mobileNo", userProfile.getUserId());
        contentMap.put("USERBOOKMARK", bulidBookMarkList(userProfile));
        contentMap.put("USERFAVORITE", bulidFavoriteList(userProfile));
        contentMap.put("withoutRefinedUrl", true);
        HashMap map = epgMobileService.getContentDetail(contentMap);
        HashMap detailMap = (HashMap) map.get("ContentDetailMap");

        // As in the private variant, a missing needAuth counts as 0 and triggers authorization.
        Integer needAutho = (Integer) contentMap.get("needAuth");
        int needAuth = 0;
        if (null != needAutho ) {
            needAuth = needAutho;
        }
        int authresult = -1;
        String retCode = "";
        String retMsg = "";
        if ( 0 == needAuth && null != detailMap && detailMap.size() !=0 && isNeedAuthDefaultNo(userProfile)) {
            // A failed check sets PurchaseFlag "-1" and writes the chosen RETCODE and RETMSG
            // "Authrization fail" into the map returned to the caller.
            authresult = serviceAuth(detailMap);
            if (0 == authresult) {
                detailMap.put("PurchaseFlag", "0");
            } else {
                detailMap.put("PurchaseFlag", "-1");
                if ("18988888888".equals(userProfile.getUserId())) {
                    retCode = "9996";
                }else{
                    retCode = "1036";
                }
                retMsg = "Authrization fail";
                map.put("RETCODE", retCode);
                map.put("RETMSG", retMsg);
            }
        } else if(null != detailMap){
            detailMap.put("PurchaseFlag", "0");
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileController:getContentDetailForCS");
        }
        return map;
    }


    /**
     * Lists the subcolumns of columnId page by page. Counts and offset go in as strings with this
     * server's address and the profile's user id, subscriptions, area ids, login occasion and user
     * group. On RETCODE 0 the column list, both counts and the grandparent and ancestor column ids
     * are copied out.
     */
    @SuppressWarnings("rawtypes")
    public HashMap getCategoryList(String userToken, String columnId, Integer columnCount, Integer offset) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileController:getCategoryList");
        }
        HashMap categMap = new HashMap();
        categMap.put("userToken", userToken);
        categMap.put("columnId", columnId);
        // String.valueOf on a null Integer gives the text "null", which the service receives as
        // is.
        categMap.put("columnCount", String.valueOf(columnCount));
        categMap.put("offset", String.valueOf(offset));
        categMap.put("hostIp", request.getLocalAddr());
        categMap.put("hostPort", request.getLocalPort() + "");
        

        UserProfile up = new UserProfile(request);
        String userId = up.getUserId();
        categMap.put("userId", userId);
        categMap.put("subscribeList", up.getSubscribeList());
        // Area ids are sent as one string built by CommonUtil.array2String here, whereas
        // getContentList and getSearchResult pass the raw array.
        categMap.put("areaIds", CommonUtil.array2String(up.getRelationAreaIds()));
        categMap.put("loginOccasion", up.getLoginOccasion());
        categMap.put("userGroupId", up.getUserGroupId());

        EPGMobileService epgMobileService = new EPGMobileService(request);
        // A second UserProfile over the same request is handed to the service next to the map.
        HashMap map = epgMobileService.getCategoryList(categMap, new UserProfile(request));
        String retCode = (String) map.get("RETCODE");
        HashMap retMap = new HashMap();
        // build return map
        if ("0".equals(retCode)) {
            retMap.put("UserToken", userToken);
            List tempList = (List) map.get("ColumnList");
            retMap.put("ColumnCount", map.get("ColumnCount"));
            retMap.put("ColumnList", tempList);
            retMap.put("TotalCount", map.get("TotalCount"));
            retMap.put("GrandParentColumnID", map.get("GrandParentColumnID"));
            retMap.put("AncestorColumnID", map.get("AncestorColumnID"));
        } else if ("9999".equals(retCode)) {
            retMap.put("UserToken", userToken);
        } else if ("2011".equals(retCode)) {
            retMap.put("UserToken", null);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileController:getCategoryList");
        }
        return retMap;
    }

    /**
     * scheduleRequest.<br>
     * 
     * @param userToken String
     * @return HashMap
     */
    @SuppressWarnings("rawtypes")
    public HashMap scheduleRequest(String userToken, Integer channelNumber, String startTime,
                                   String endTime) {

        // Queries a channel's schedule between startTime and endTime through scheduleRequestForBS.
        // The channel number is sent as a string but echoed back as the caller's Integer. Result
        // is "0" on success and "-1" on 9999, and 2011 returns only a null UserToken.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileController:scheduleRequest");
        }
        HashMap schedMap = new HashMap();
        schedMap.put("userToken", userToken);
        schedMap.put("channelNumber", String.valueOf(channelNumber));
        schedMap.put("beginTime", startTime);
        schedMap.put("endTime", endTime);

        UserProfile up = new UserProfile(request);
        String userId = up.getUserId();
        schedMap.put("userId", userId);

        EPGMobileService epgMobileService = new EPGMobileService(request);
        // The session user id travels in schedMap under userId, so the service answers for the
        // logged-in user.
        HashMap map = epgMobileService.scheduleRequestForBS(schedMap);

        String retCode = (String) map.get("RETCODE");
        HashMap retMap = new HashMap();
        // build return map
        if ("0".equals(retCode)) {
            retMap.put("UserToken", userToken);
            retMap.put("ChannelNumber", channelNumber);
            retMap.put("ScheduleList", map.get("ScheduleList"));
            retMap.put("Result", "0");
            retMap.put("ResultDesc", "Query schedule list success");
        } else if ("9999".equals(retCode)) {
            retMap.put("UserToken", userToken);
            retMap.put("Result", "-1");
            retMap.put("ResultDesc", "Query schedule list fail");
        } else if ("2011".equals(retCode)) {
            retMap.put("UserToken", null);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileController:scheduleRequest");
        }
        return retMap;
    }

    /**
     * getContentList.<br>
     * 
     * @param userToken String
     * @return HashMap
     */
    @SuppressWarnings("rawtypes")
    public HashMap getContentList(String userToken, String columnId, Integer contentCount,
                                  Integer offset) {

        // Lists the contents of a column. Bookmarks and favorites are filtered with
        // checkBookMarkOrFav against the user's SP ids, group and business domains, using type 10
        // for bookmarks and each favorite's own content type. The filtered lists, user group and
        // raw area-id array go to the service, and on success the list, counts and parent column
        // ids are copied out.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileController:getContentList");
        }
        HashMap contMap = new HashMap();
        contMap.put("userToken", userToken);
        contMap.put("columnId", columnId);
        contMap.put("contentCount", String.valueOf(contentCount));
        contMap.put("hostIp", request.getLocalAddr());
        contMap.put("hostPort", String.valueOf(request.getLocalPort()));
        contMap.put("offset", String.valueOf(offset));

        UserProfile profile = new UserProfile(request);
        contMap.put("USERID", profile.getUserId());
        // 过滤用户书签
        List<BookmarkItem> bookmarkList = new ArrayList<BookmarkItem>();
        for (BookmarkItem bookmarkItem : profile.getBookmark()) {
            // Every bookmark is checked with the fixed type 10, whatever the bookmarked content
            // is; this matches bulidBookMarkList.
            if (EPGUtil.checkBookMarkOrFav(bookmarkItem.getContentId(), profile.getSPIDs(),
                    profile.getUserGroupId(), profile.getUserBizDomains(), 10)) {
                bookmarkList.add(bookmarkItem);
            }
        }
        contMap.put("USERBOOKMARK", bookmarkList);
        // 过滤用户收藏
        List<FavoriteItem> favList = new ArrayList<FavoriteItem>();
        for (FavoriteItem item : profile.getFavorite()) {
            if (EPGUtil.checkBookMarkOrFav(item.getContentId(), profile.getSPIDs(),
                    profile.getUserGroupId(), profile.getUserBizDomains(),Integer.parseInt(item.getContentType()))) {
                favList.add(item);
            }
        }
        contMap.put("USERFAVORITE", favList);
        
        contMap.put("userGroupId", profile.getUserGroupId());
        contMap.put("areaIds", profile.getRelationAreaIds());
        
        EPGMobileService epgMobileService = new EPGMobileService(request);
        // A fresh UserProfile over the same request is passed alongside the map.
        HashMap map = epgMobileService.getContentList(contMap, new UserProfile(request));

        String retCode = (String) map.get("RETCODE");
        HashMap retMap = new HashMap();
        // build return map
        if ("0".equals(retCode)) {
            List tempList = (List) map.get("ContentList");
            retMap.put("ContentCount", map.get("ContentCount"));
            retMap.put("ContentList", tempList);
            retMap.put("UserToken", userToken);
            retMap.put("TotalCount", map.get("TotalCount"));
            retMap.put("GrandParentColumnID", map.get("GrandParentColumnID"));
            retMap.put("AncestorColumnID", map.get("AncestorColumnID"));
        } else if ("9999".equals(retCode)) {
            retMap.put("UserToken", userToken);
        } else if ("2011".equals(retCode)) {
            retMap.put("UserToken", null);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileController:getContentList");
        }
        return retMap;
    }

    /**
     * getSearchResult.<br>
     * 
     * @param userToken String
     * @return HashMap
     */
    @SuppressWarnings("rawtypes")
    public HashMap getSearchResult(String userToken, Integer type, String keyString,
                                   Integer searchCount, Integer offset) {

        // Searches content by keyString and type, always with bsFlag "BSFlag" and the raw area-id
        // array. On success SearchCount is the size of the page actually returned, so it can be
        // below the requested searchCount, while TotalCount comes from the service.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileController:getSearchResult");
        }
        HashMap searchResultMap = new HashMap();
        searchResultMap.put("userToken", userToken);
        searchResultMap.put("type", String.valueOf(type));
        searchResultMap.put("keyString", keyString);
        searchResultMap.put("bsFlag", "BSFlag");
        searchResultMap.put("searchCount", String.valueOf(searchCount));
        searchResultMap.put("offset", String.valueOf(offset));
        searchResultMap.put("hostIp", request.getLocalAddr());
        searchResultMap.put("hostPort", request.getLocalPort() + "");
        UserProfile up = new UserProfile(request);
        
        searchResultMap.put("areaIds", up.getRelationAreaIds());

        EPGMobileService epgMobileService = new EPGMobileService(request);
        HashMap map = epgMobileService.contentSearch(searchResultMap);

        String retCode = (String) map.get("RETCODE");
        HashMap retMap = new HashMap();
        // build return map
        if ("0".equals(retCode)) {
            retMap.put("UserToken", userToken);
            List retList = (List) map.get("ContentList");
            // The count is taken from the returned list, so RETCODE 0 relies on ContentList being
            // present in the service map.
            retMap.put("SearchCount", String.valueOf(retList.size()));
            retMap.put("ContentList", retList);
            retMap.put("TotalCount", map.get("TotalCount"));
        } else if ("9999".equals(retCode)) {
            retMap.put("UserToken", userToken);
        } else if ("2011".equals(retCode)) {
            retMap.put("UserToken", null);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileController:getSearchResult");
        }
        return retMap;
    }

    /**
     * Pages a channel's schedule starting at startDate. scheduleCount and offset go to the service
     * as strings, and ScheduleCount in the reply is the size of the list returned rather than the
     * requested count.
     */
    public HashMap getScheduleList(String userToken, Integer channelNumber, String startDate,
                                   Integer scheduleCount, Integer offset) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func EPGMobile[getScheduleList]");
        }

        HashMap schedMap = new HashMap();
        schedMap.put("userToken", userToken);
        schedMap.put("channelNumber", String.valueOf(channelNumber));
        schedMap.put("startDate", startDate);
        schedMap.put("scheduleCount", String.valueOf(scheduleCount));
        schedMap.put("offset", String.valueOf(offset));

        UserProfile profile = new UserProfile(request);
        schedMap.put("USERID", profile.getUserId());

        EPGMobileService epgMobileService = new EPGMobileService(request);
        HashMap map = epgMobileService.getScheduleList(schedMap);

        String retCode = (String) map.get("RETCODE");
        HashMap retMap = new HashMap();
        // build return map
        if ("0".equals(retCode)) {
            retMap.put("UserToken", userToken);
            retMap.put("ChannelNumber", channelNumber);

            List retList = (List) map.get("ScheduleList");
            retMap.put("ScheduleList", retList);
            retMap.put("ScheduleCount", String.valueOf(retList.size()));
            retMap.put("TotalCount", map.get("TotalCount"));
        } else if ("9999".equals(retCode)) {
            retMap.put("UserToken", userToken);
        } else if ("2011".equals(retCode)) {
            retMap.put("UserToken", null);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileController:getScheduleList");
        }
        return retMap;
    }

    /**
     * Looks up the content, by foreign serial number when isCS is "1" and by code otherwise. It
     * then authorizes it to collect monthly and per-time products, merges them with monthly first,
     * and pages the merged list with offset and proCount. Each product becomes a map with
     * ProductID, ProductName, Fee, PurchaseType, ProductDesc, purchase and expiry times and
     * ListPrice.
     */
    private HashMap queryProductPrice(String userToken, String mobileNo, String contentId, Integer proCount, Integer offset, String isCS) {

        if (EPGSysLogger.isDebug()) {
            StringBuilder sb = new StringBuilder(52);
            sb.append("Enter func:[queryProductPrice] : ").append("userToken = ").append(userToken)
                    .append(" ; ").append("mobileNo = ").append(mobileNo).append(" ; ")
                    .append("contentId = ").append(contentId).append(" ; ").append("proCount = ")
                    .append(proCount).append(" ; ").append("offset = ").append(offset);
            EPGSysLogger.debug(sb.toString());
        }

        HashMap<String, Object> retMap = new HashMap<String, Object>();
        Content content = null;
        if("1".equals(isCS)){
        	content = EPGUtil.getContentByForeignSN(contentId);
        }else{
        	content = EPGUtil.getContentByCode(contentId);
        }
        // return param
        retMap.put("UserToken", userToken);
        retMap.put("MobileNo", mobileNo);

        // Unknown content returns ResultCode -1 together with the echoed UserToken and MobileNo
        // but no counts or list.
        if (null == content) {
            retMap.put("ResultCode", "-1");
            retMap.put("ResultDesc", "Query product price fail");
            return retMap;
        }

        String contentType = content.getContentType();
        // Both default to 1, which covers VOD types and any content type found in none of the
        // three arrays; channel types switch to 2 and 2, VAS types to 10 and 7.
        int playType = 1;
        int businessType = 1;

        if (ArrayUtils.contains(EPGConstants.getCONTENT_TYPE_CHANNEL_ARRAY(), contentType)) {
            playType = 2;
            businessType = 2;
        } else if (ArrayUtils.contains(EPGConstants.getCONTENT_TYPE_VOD_ARRAY(), contentType)) {
            playType = 1;
            businessType = 1;
        } else if (ArrayUtils.contains(EPGConstants.getCONTENT_TYPE_VAS_ARRAY(), contentType)) {
            playType = 10;
            businessType = 7;
        } 

        // Authorization is asked with "-1", -2 and flow code "0004"; its map carries an Integer
        // RETCODE plus MONTH_LIST and TIMES_LIST, the product lists read below.
        Map ret = serviceHelpHWCTC.authorizationHWCTC(Integer.parseInt(content.getContentId()), playType,
                                                            Integer.parseInt(content.getContentType()),
                                                            businessType, "-1", -2, "0004");

        int retCode = (Integer) ret.get("RETCODE");
        List<Map<String, ?>> listMonth = (List<Map<String, ?>>) ret.get("MONTH_LIST");
        List<Map<String, ?>> listTimes = (List<Map<String, ?>>) ret.get("TIMES_LIST");

        // With no product in either list, RETCODE 0 is reported as 1001 "User has ordered this
        // content" and any other RETCODE as a -1 failure.
        if ((null == listMonth || listMonth.isEmpty()) && (null == listTimes || listTimes.isEmpty())) {
            if (0 == retCode) {
                retMap.put("ResultCode", "1001");
                retMap.put("ResultDesc", "User has ordered this content");
            } else {
                retMap.put("ResultCode", "-1");
                retMap.put("ResultDesc", "Query product price fail");
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Return : " + retMap);
            }
            return retMap;
        }
        retMap.put("ResultCode", "0");
        retMap.put("ResultDesc", "Query product price success");
        //合并
        List<Map<String,?>> tempList = new ArrayList<Map<String,?>>();
        if(null != listMonth && !listMonth.isEmpty() ){
        	tempList.addAll(listMonth);
        }
        if(null != listTimes && !listTimes.isEmpty() ){
        	tempList.addAll(listTimes);
        }

        // TotalCount is the merged size before paging and ProCount the size after; e.g. 3 monthly
        // and 2 per-time products give TotalCount "5" whatever page getSubList returns.
        List<Map> retList = EPGUtil.getSubList(offset, proCount, tempList);
	
        retMap.put("TotalCount", String.valueOf(tempList.size()));
        retMap.put("ProCount", String.valueOf(retList.size()));
        
        
        ArrayList<Map<String, Object>> productList = new ArrayList<Map<String, Object>>(
                retList.size());

        for (Map<String, ?> tmp : retList) {
            Map<String, Object> tmp2 = new HashMap<String, Object>();
            tmp2.put("ProductID", tmp.get("PROD_CODE"));
            tmp2.put("ProductName", tmp.get("PROD_NAME"));
            tmp2.put("Fee", tmp.get("PROD_PRICE"));
            
            // 产品类型 0：可以反复订购 1：只能订购一次
            int purchaseType = 1 == (Integer) tmp.get("PROD_CONTINUEABLE") ? 0 : 1;
            
            // purchaseType is derived just above: PROD_CONTINUEABLE 1 gives PurchaseType "0", any
            // other value "1", and a missing value fails on unboxing.
            tmp2.put("PurchaseType", String.valueOf(purchaseType));
            tmp2.put("ProductDesc", tmp.get("PROD_INTRODUCE"));
            
            tmp2.put("PurchaseTime", tmp.get("productStartTime"));
            tmp2.put("ExpireTime", tmp.get("productEndTime"));
            //将产品的表价传出来
            int listPrice=0;
            // Only one-time products (PurchaseType 1) get a list price, read from the content's
            // VOD or VAS price; a parse or cast failure is logged and leaves ListPrice at 0, as
            // does a channel content.
            if(purchaseType == 1){
            	try {
					if (EPGUtil.isContainsProgramType(
							EPGConstants.getCONTENT_TYPE_VOD_ARRAY(),
							content.getContentType())) {
						listPrice = Integer.parseInt(((VOD) content).getVodPrice());
					} else if (EPGUtil.isContainsProgramType(
							EPGConstants.getCONTENT_TYPE_VAS_ARRAY(),
							content.getContentType())) { // 增值业务的点播计费
						listPrice = Integer.parseInt(((VAS) content).getVasPrice());
					}
				} catch (Exception ex) {
					EPGSysLogger.error(EPGUtil.getStackTrace(ex));
				}
            }
            tmp2.put("ListPrice", listPrice);

            
            productList.add(tmp2);
        }

        retMap.put("ProductList", productList);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Return : " + retMap);
        }
        return retMap;
    }

    /**
     * Non-CS form: contentId is looked up as a content code and mobileNo is echoed back.
     */
    public HashMap queryProductPrice(String userToken, String mobileNo, String contentId, Integer proCount, Integer offset) {
        return queryProductPrice(userToken, mobileNo, contentId, proCount, offset, null);
    }

    /**
     * Uses the default user id as the echoed mobile number, with contentId looked up by code.
     */
    public HashMap queryProductPrice(String userToken, String contentId, Integer proCount, Integer offset) {
        return queryProductPrice(userToken, "18988888888", contentId, proCount, offset, null);
    }

    /**
     * With isCS "1" contentId is looked up by foreign serial number; the default user id is echoed
     * as MobileNo.
     */
    public HashMap queryProductPriceForCS(String userToken, String contentId, Integer proCount, Integer offset, String isCS) {
    	return queryProductPrice(userToken, "18988888888", contentId, proCount, offset, isCS);
    }

    /**
     * getScheduleChanList.<br>
     * 
     * @param userToken String
     * @return HashMap
     */
    public HashMap getScheduleChanList(String userToken, String columnId, Integer contentCount,
                                       Integer offset) {

        // Lists channels of a column together with their schedules. Favorites are filtered as in
        // getContentList, and on success ContentCount is the size of the returned list, with
        // ResultCode "0". RETCODE 9999 gives ResultCode "-1", and 2011 gives a null UserToken.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileController:getScheduleChanList");
        }
        HashMap chanMap = new HashMap();
        chanMap.put("userToken", userToken);
        chanMap.put("columnId", columnId);
        chanMap.put("contentCount", String.valueOf(contentCount));
        chanMap.put("offset", String.valueOf(offset));
        chanMap.put("hostIp", request.getLocalAddr());
        chanMap.put("hostPort", String.valueOf(request.getLocalPort()));

        UserProfile profile = new UserProfile(request);
        chanMap.put("USERID", profile.getUserId());

        
        List<FavoriteItem> favoriteList = new ArrayList<FavoriteItem>();
        for (FavoriteItem item : profile.getFavorite()) {
        	if (EPGUtil.checkBookMarkOrFav(item.getContentId(), profile.getSPIDs(),
                    profile.getUserGroupId(), profile.getUserBizDomains(),Integer.parseInt(item.getContentType()))) {
        		favoriteList.add(item);
        	}
        }
        chanMap.put("USERFAVORITE", favoriteList);

        EPGMobileService epgMobileService = new EPGMobileService(request);
        HashMap map = epgMobileService.getScheduleChanList(chanMap);

        String retCode = (String) map.get("RETCODE");
        HashMap retMap = new HashMap();
        // build return map
        if ("0".equals(retCode)) {
            retMap.put("UserToken", userToken);

            List retList = (List) map.get("ContentList");
            retMap.put("ContentList", retList);
            retMap.put("ContentCount", String.valueOf(retList.size()));
            retMap.put("TotalCount", map.get("TotalCount"));
            retMap.put("ResultCode", "0");
            retMap.put("ResultDesc", "Get schedule channel  success");
        } else if ("9999".equals(retCode)) {
            retMap.put("UserToken", userToken);
            retMap.put("ResultCode", "-1");
            retMap.put("ResultDesc", "Get schedule channel  fail");
        } else if ("2011".equals(retCode)) {
            retMap.put("UserToken", null);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileController:getScheduleChanList");
        }
        return retMap;
    }

    /**
     * queryOrderList.<br>
     * 
     * @param userToken String
     * @return HashMap
     */
    @SuppressWarnings("rawtypes")
    public HashMap queryOrderList(String userToken, Integer productCount, Integer offset) {

        // Pages the user's orders, sending the session subscription list as SERORDERINFO and the
        // user id. Unlike the other list methods, a lost token is recognised by RETCODE "-1"
        // together with RETMSG "UserToken error", which yields a null UserToken.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileController:queryOrderList");
        }
        HashMap queryMap = new HashMap();
        queryMap.put("userToken", userToken);
        queryMap.put("productCount", String.valueOf(productCount));
        queryMap.put("offset", String.valueOf(offset));

        UserProfile profile = new UserProfile(request);
        queryMap.put("SERORDERINFO", profile.getSubscribeList());
        queryMap.put("USERID", profile.getUserId());
       
        EPGMobileService epgMobileService = new EPGMobileService(request);
        HashMap map = epgMobileService.queryOrderList(queryMap);

        String retCode = (String) map.get("RETCODE");
        String retMsg = (String) map.get("RETMSG");
        HashMap retMap = new HashMap();
        // build return map
        if ("0".equals(retCode)) {
            retMap.put("ProductCount", map.get("ProductCount"));
            retMap.put("TotalCount", map.get("TotalCount"));
            retMap.put("UserToken", userToken);
            retMap.put("ProductList", map.get("ProductList"));
        } else if ("9999".equals(retCode)) {
            retMap.put("UserToken", userToken);
        } else if ("UserToken error".equals(retMsg) && "-1".equals(retCode)) {
            retMap.put("UserToken", null);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit method EPGMobileController:queryOrderList");
        }
        return retMap;

    }

    /**
     * phoneNum is ignored; the order always acts for the session user.
     */
    public HashMap orderProduct(String userToken, String phoneNum, String action, String productId, String contentID) {
    	return orderProduct(userToken, action, productId, contentID);
    }
    
    /**
     * Non-CS form, so contentID is looked up as a content code.
     */
    public HashMap orderProduct(String userToken, String action, String productId, String contentID) {
        return orderProductForCS(userToken, action, productId, contentID, null);
    }
    
    /**
     * orderProduct.<br>
     * action "1" subscribes the product, action "2" cancels it.
     * 
     * @param userToken String
     * @return HashMap
     */
    public HashMap orderProductForCS(String userToken, String action, String productId, String contentID, String isCS) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileController:orderProduct");
        }
        // Starts as failure 9999, so every early return below reports a failure; later branches
        // overwrite ResultCode and ResultDesc.
        HashMap returnMap = new HashMap();
        returnMap.put("ResultCode", "9999");
        returnMap.put("ResultDesc", "Order product fail");
       
        UserProfile profile = new UserProfile(request);
        String acsip = profile.getACSIP();
		String port = profile.getACSPort();
		String loginOccasion = profile.getLoginOccasion();
		
		// 处于拒绝状态或者是默认用户，不允许订购操作
		if (EPGControlParam.isRefuseState(loginOccasion, acsip, port)
				|| profile.getUserId().equals("18988888888")) {
			EPGSysLogger.error("user"+profile.getUserId()+" already in refuse pass state.");
			EPGSysLogger.error("CurrentEpg is abnormal or CurrentUser is Net User");
			return returnMap;
		}
		
        Product productById = EPGUtil.getProductById(productId);
        
        
        // A missing action or productId, or a productId with no product, returns 3001 before
        // UserToken and ProductID are added.
        if (null == action || null == productId || null == productById) {
            returnMap.put("ResultCode", "3001");
            EPGSysLogger.error("action or productId is null or product is null");
        	return returnMap;
        }

        returnMap.put("UserToken", userToken);
        returnMap.put("ProductID", productId);

        // The renewal type starts at 1 for both subscribe and cancel; processPPVproduct later sets
        // it to 0 for a PPV cancellation.
        int continueType = Integer.valueOf("1");

        // Passed as the super VOD id for every subscription made here.
        int supVodId = -2;
        // 产品没开放
        if (0 == productById.getProductStatus()) {
            returnMap.put("ResultCode", "3005");
            returnMap.put("ResultDesc", "product is pause");
            return returnMap;
        }
        
        // 如果是PPV产品，必须传ContentID
        if (productById.getProductType() == 1 && !StringUtils.hasText(contentID)) {
            // A PPV product (type 1) without contentID returns the initial 9999 failure, with
            // UserToken and ProductID already filled in.
            return returnMap;
        }

        Content contentByCode = null;

        if (StringUtils.hasText(contentID)) {
        	// CS定制节目按外部编号查询
        	if("1".equals(isCS)){
        		contentByCode = EPGUtil.getContentByForeignSN(contentID);
        	}else{
        		contentByCode = EPGUtil.getContentByCode(contentID);
        	}
        }
        // A contentID that resolves to no content returns 1035; a blank contentID skips the lookup
        // entirely.
        if (StringUtils.hasText(contentID) && null == contentByCode) {
            returnMap.put("ResultCode", "1035");
            returnMap.put("ResultDesc", "content is not exit");
            return returnMap;
        }


        String progType = null;
        int contentId = -1;
        int contentType = -1;
        int businessType = -1;

        // Content type maps to business type: 0 and 4 give 1, 1 gives 2, 9999 gives 0 and 100
        // gives 7; any other type returns the 9999 failure. Without content, the id, type and
        // business type all stay -1.
        if (null != contentByCode) {
            progType = contentByCode.getContentType();
            // Integer.valueOf throws NumberFormatException on a non-numeric content id or type.
            contentId = Integer.valueOf((contentByCode.getContentId()));
            contentType = Integer.valueOf(progType);

            if (0 == contentType) {
                businessType = 1;
            } else if (1 == contentType) {
                businessType = 2;
            } else if (4 == contentType) {
                businessType = 1;
            } else if (9999 == contentType) {
                businessType = 0;
            } else if (100 == contentType) {
                businessType = 7;
            } else {
                // 未知类型,直接返回订购失败
                EPGSysLogger.error("There has no progType for :" + progType);
                return returnMap;
            }
        } 

        // The service id is taken from the product together with the content's service ids when
        // content exists; a null or blank result fails with 9999 and names the product in
        // ResultDesc.
        String serviceId = EPGUtil.getServiceIdByProduct(null == contentByCode ? null
                : contentByCode.getServiceIds(), productById);
        if (null == serviceId || serviceId.trim().length() == 0) {
            StringBuffer log = new StringBuffer();
            log.append("Cannot getServiceId by productID and serviceIds:");
            log.append(productId);
            if (null != contentByCode) {
                log.append(Arrays.asList(contentByCode.getServiceIds()).toString());
            }
            EPGSysLogger.error(log.toString());
            returnMap.put("ResultDesc", "Can not get service for productId:" + productId);
            return returnMap;
        }

        Map retMap = null;
        //直接订购产品包
        if ("1".equals(action)) {
        	// Action "1" subscribes through SubscribeHWCTC with order mode 1 and flow code "0004",
        	// using the ids and types resolved above.
        	ParametersSubscribeExt parameter = new ParametersSubscribeExt();
            parameter.setBusinessType(businessType);
            parameter.setContentId(String.valueOf(contentId));
            parameter.setContentType(contentType);
            parameter.setContinueType(continueType);
            parameter.setProductId(productId);
            parameter.setServiceId(serviceId);
            parameter.setSuperVodId(String.valueOf( supVodId ));
            parameter.setFlowCode("0004");
            parameter.setOrderMode(1);
        	
        	// The subscriber gets its own UserProfile built on the same request.
        	SubscribeHWCTC subscribeHWCTC = new SubscribeHWCTC(new UserProfile(request));
			retMap = subscribeHWCTC.subscribe(parameter.getInstance());
			
        } else if ("2".equals(action)) {
        	//取消订购
        	ParametersCancelOrderExt params = new ParametersCancelOrderExt();
        	// Action "2" cancels with the same business type, content and renewal values, plus the
        	// current time as service start.
        	params.setBusinessType(businessType);
            params.setContentId(String.valueOf(contentId));
            params.setContentType(contentType);
            params.setContinueType(continueType);
            //如果是PPV产品，取消订购时续订类型设为0
            processPPVproduct(productId, params);
            params.setProductId(productId);
            params.setSerStartTime(StringDateUtil.getTodaytimeString(
					"yyyyMMddhhmmss"));
            params.setServiceId(serviceId);
            params.setFlowCode("0004");
            
            // Cancellation uses the cancel-subscribe business for TeleVersion.TELE_GD rather than
            // SubscribeHWCTC.
            retMap = BusinessFactory.getCancelSubscribeInstance(TeleVersion.TELE_GD, request).cancelOrder(params.getInstance());
            
        }
	    // Any action other than "1" or "2" leaves retMap null, so retCode stays "" and the final
	    // else returns 9999 with an empty ResultDesc.
	    Object retCode = "";
        String retMsg = "";
        if (null != retMap) {
            retCode = retMap.get("RETCODE");
            retMsg = (String) retMap.get("RETMSG");
        }
        // build return map
        if (String.valueOf(0).equals(retCode) || Integer.valueOf(0).equals(retCode)) {
            returnMap.put("ResultCode", "0");
            returnMap.put("ResultDesc", "Order product success");
            // TimeStamp is whole seconds since the epoch from getCurrentSeconds; ExpireTime, Fee
            // and PurchaseType are copied from the subscription reply.
            returnMap.put("TimeStamp", getCurrentSeconds());
            if (null != retMap) {
                returnMap.put("ExpireTime", retMap.get("ExpireTime"));
                returnMap.put("Fee", retMap.get("Fee"));
                returnMap.put("PurchaseType", retMap.get("PurchaseType"));
            }
        } else if (retCode.equals("104") || retCode.equals(104)) {
            returnMap.put("ResultCode", "1001");
            returnMap.put("ResultDesc", "product has been ordered");
        } else if (retCode.equals("203")) {
            returnMap.put("ResultCode", 3006);
            returnMap.put("ResultDesc", "product has been out date");
        } else {
            returnMap.put("ResultCode", "9999");
            returnMap.put("ResultDesc", retMsg);
        }
	
        return returnMap;
    }
    
    /**
     * 如果是PPV产品，取消订购时续订类型设为0.
     *
     * @param productId the product id
     * @param params the params
     */
    private void processPPVproduct(String productId, ParametersCancelOrderExt params) {
    	
        Product product = EPGUtil.getProductById(productId);
        // The product is looked up again by id; a missing product, or one of any type but 1,
        // leaves the renewal type unchanged.
        if(null != product && 1 == product.getProductType()){
        	params.setContinueType(0);
    	}
    }
	/**
	 * getTypeVodByOrder.<br>
	 * 
	 * @param userToken  		String
	 * @param categoryId 		String
	 * @return HashMap
	 */
	public HashMap getTypeVodByOrder(String userToken, String categoryId, int count, int offset){
		// Sends category, paging and profile data (login occasion, subscriptions, language, area
		// ids) to the service and returns its map with UserToken added. count and offset go in as
		// Integers, not as strings as in the earlier list methods.
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter EPGMobileController:Func[getTypeVodByOrder]"
							   +"\n userToken = " + userToken
							   +"\n categoryId = " + categoryId
							   +"\n count = " + count
							   +"\n offset = " + offset
					);
		}
		
		UserProfile userProfile= new UserProfile(request);
		
		HashMap reqMap = new HashMap();
		reqMap.put("categoryId", categoryId);
		reqMap.put("count", count);
		reqMap.put("offset", offset);
		reqMap.put("hostIp", request.getLocalAddr());
		reqMap.put("hostPort", request.getLocalPort());
		reqMap.put("loginOccasion", userProfile.getLoginOccasion());
		reqMap.put("subscribeList", userProfile.getSubscribeList());
		reqMap.put("lang", userProfile.getLang());
		reqMap.put("areaIds", userProfile.getRelationAreaIds());
		
		EPGMobileService epgMobileService = new EPGMobileService(request);
		
		HashMap retMap = epgMobileService.getTypeVodByOrder(reqMap);
		
		retMap.put("UserToken", userToken);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit EPGMobileController:Func[getTypeVodByOrder]"
							   +"\n retMap = " + retMap
					);
		}
		return retMap;
	}
	
	/**
	 * getSeriesAllVod.<br>
	 * 
	 * @param userToken  		String
	 * @return HashMap
	 */
	public HashMap getSeriesAllVod(String userToken, int offset, int count, String contentId) {
		// Lists the VODs of the series given by contentId. Favorites are filtered as in
		// getContentList and sent under favList, and the service map is returned unchanged,
		// without UserToken being added here.
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func[getSeriesAllVod]"
					+ "\n userToken = " + userToken
					+ "\n offset = " + offset
					+ "\n count = " + count
					+ "\n contentId = " + contentId
					);
		}
		
		UserProfile userProfile = new UserProfile(request);
		
		List<FavoriteItem> favList = new ArrayList<FavoriteItem>();
		for (FavoriteItem item : userProfile.getFavorite()) {
			if (EPGUtil.checkBookMarkOrFav(
					item.getContentId(),
					userProfile.getSPIDs(),
					userProfile.getUserGroupId(),
					userProfile.getUserBizDomains(),
					Integer.parseInt(item.getContentType()))) {
				favList.add(item);
			}
		}
		
		HashMap reqMap = new HashMap();
		reqMap.put("userToken", userToken);
		reqMap.put("hostIp", request.getLocalAddr());
		reqMap.put("hostPort", request.getLocalPort());
		reqMap.put("contentId", contentId);
		reqMap.put("count", count);
		reqMap.put("offset", offset);
		reqMap.put("lang", userProfile.getLang());
		reqMap.put("subscribeList", userProfile.getSubscribeList());
		reqMap.put("areaIds", userProfile.getRelationAreaIds());
		reqMap.put("loginOccasion", userProfile.getLoginOccasion());
		reqMap.put("favList", favList);
		
		EPGMobileService epgMobileService = new EPGMobileService(request);
		HashMap retMap = epgMobileService.getSeriesAllVod(reqMap);
		
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func[getSeriesAllVod]");
		}
		
		return retMap;
	}
	
	/**
	 * Same request shape as getSeriesAllVod but keyed by columnId and without favorites; the
	 * service map is returned unchanged.
	 */
	public HashMap getSeriesNewFilmList(String userToken, int offset, int count, String columnId) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func[getSeriesNewFilmList]"
					+ "\n userToken = " + userToken
					+ "\n offset = " + offset
					+ "\n count = " + count
					+ "\n columnId = " + columnId
					);
		}
		
		UserProfile userProfile = new UserProfile(request);
		
		HashMap reqMap = new HashMap();
		reqMap.put("userToken", userToken);
		reqMap.put("hostIp", request.getLocalAddr());
		reqMap.put("hostPort", request.getLocalPort());
		reqMap.put("columnId", columnId);
		reqMap.put("count", count);
		reqMap.put("offset", offset);
		reqMap.put("lang", userProfile.getLang());
		reqMap.put("subscribeList", userProfile.getSubscribeList());
		reqMap.put("areaIds", userProfile.getRelationAreaIds());
		reqMap.put("loginOccasion", userProfile.getLoginOccasion());
		
		EPGMobileService epgMobileService = new EPGMobileService(request);
		HashMap retMap = epgMobileService.getSeriesNewFilmList(reqMap);
		
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func[getSeriesNewFilmList]");
		}
		
		return retMap;
	}
	
	/**
	 * getChanListOrderBySP.<br>
	 * 
	 * @param userToken  		String
	 * @return HashMap
	 */
	public HashMap getChanListOrderBySP(String userToken) {
		// Hands the token, this server's address and port and the profile to the service and
		// returns its map as is.
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter EPGMobileController:Func[getChanListOrderBySP]"
					+ "\n userToken = " + userToken
					);
		}
		String hostIP = request.getLocalAddr();
		int hostPort = request.getLocalPort();
		
		UserProfile up = new UserProfile(request);
		
		EPGMobileService epgMobileService = new EPGMobileService(request);
		HashMap retMap = epgMobileService.getChanListOrderBySP(userToken, hostIP, hostPort,up);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit EPGMobileController:Func[getChanListOrderBySP]");
		}
		return retMap;
	}
	
	/**
	 * Lists channels of one SP. The user's mix strategy is computed as if spId were the only SP
	 * and published through Channel for the service call; the profile's SP ids are restored before
	 * the call and the published id is removed after it.
	 */
	public HashMap getChanListBySPID(String userToken, String spId, int count, int offset) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter EPGMobileController:Func[getChanListBySPID]"
					+ "\n userToken = " + userToken
					+ "\n spId = " + spId
					+ "\n count = " + count
					+ "\n offset = " + offset
					);
		}
		String hostIP = request.getLocalAddr();
		int hostPort = request.getLocalPort();
		
		UserProfile up = new UserProfile(request);
		// 临时按指定SP计算混合策略，之后恢复用户原SP列表
		up.setSPIDs(new String[]{spId});
		
		// Strategy computation reads the temporarily narrowed SPIDs, which is why it runs between
		// setSPIDs and the restore below.
		int userStrategyId = EPGUtil.getUserMultiMixStrategyId(up);
		up.setUserMultiMixStrategyId(userStrategyId);

		Channel.setCurrentMixStrategyId(up.getUserMultiMixStrategyId());
		
		// SPIDs are restored from the user's backup list before the service runs, so only the
		// strategy id reflects spId.
		up.setSPIDs(up.getUserBKSPIDs());
		
		EPGMobileService epgMobileService = new EPGMobileService(request);
		HashMap retMap = epgMobileService.getChanListBySPID(userToken, spId,count, offset, hostIP, hostPort, up);
		
		// Removed after the service call so the strategy set above applies only to this request's
		// channel lookup.
		Channel.removeCurrentMixStrategyId();
		
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit EPGMobileController:Func[getChanListBySPID] \n  retMap = " + retMap);
		}
		return retMap;
	}
	
	/**
	 * Lists new films: paging values, this server's address and the profile's business domains,
	 * login occasion, subscriptions, language and area ids go to the service, whose map is
	 * returned as is.
	 */
	public HashMap getNewFilmList(String userToken, int count, int offset) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter EPGMobileController:Func[getNewFilmList]"
					+ "\n userToken = " + userToken
					+ "\n count = " + count
					+ "\n offset = " + offset
					);
		}
		
		String hostIP = request.getLocalAddr();
		int hostPort = request.getLocalPort();
		
		UserProfile profile= new UserProfile(request);
		
		String[] areaIds = profile.getRelationAreaIds();
		int lang = profile.getLang();
		UserSubscribe subscribeList = profile.getSubscribeList();
		String loginOccasion = profile.getLoginOccasion();
		String[] userBizDomains = profile.getUserBizDomains();
		
		HashMap map = new HashMap();
		map.put("userToken",userToken);
		map.put("count",count);
		map.put("offset",offset);
		map.put("hostIp",hostIP);
		map.put("hostPort",hostPort);
		map.put("bizDomain",userBizDomains);
		map.put("loginOccasion", loginOccasion);
		map.put("subscribeList",subscribeList);
		map.put("lang",lang);
		map.put("areaIds",areaIds);
		
		EPGMobileService epgMobileService = new EPGMobileService(request);
		HashMap retMap = epgMobileService.getNewFilmList(map);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit EPGMobileController:Func[getNewFilmList]"
					+ "\n retMap = " + retMap
					);
		}
		return retMap;
	}
	
	public HashMap getHotFilmList(String userToken, int count, int offset) {
		// Non-CS form of the hot film list, with isCS null.
		return getHotFilmListForCS(userToken, count, offset, null);
	}
	
	public HashMap getHotFilmListForCS(String userToken, int count, int offset,String isCS) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter EPGMobileController:Func[getHotFilmList]"
					+ "\n userToken = " + userToken
					+ "\n count = " + count
					+ "\n offset = " + offset
					);
		}
		// count 0 means all items: it becomes -1 with offset 0, the same convention as the
		// favorite and bookmark lists.
		if (0 == count) {
			count = -1;
			offset = 0;
		}
		String hostIP = request.getLocalAddr();
		int hostPort = request.getLocalPort();
		
		UserProfile userProfile = new UserProfile(request);
		String[] areaIds = userProfile.getRelationAreaIds();
		int lang = userProfile.getLang();
		UserSubscribe subscribeList = userProfile.getSubscribeList();
		String loginOccasion = userProfile.getLoginOccasion();
		String[] userBizDomains = userProfile.getUserBizDomains();
		
		HashMap reqMap = new HashMap();
		reqMap.put("userToken",userToken);
		reqMap.put("count",count);
		reqMap.put("offset",offset);
		reqMap.put("hostIp",hostIP);
		reqMap.put("hostPort",hostPort);
		reqMap.put("bizDomain",userBizDomains);
		reqMap.put("loginOccasion", loginOccasion);
		reqMap.put("subscribeList",subscribeList);
		reqMap.put("lang",lang);
		reqMap.put("areaIds",areaIds);
		// isCS travels to the service under ISCS, so the service decides how content ids are
		// reported.
		reqMap.put("ISCS", isCS);
		
		List<FavoriteItem> favList = new ArrayList<FavoriteItem>();
		for (FavoriteItem item : userProfile.getFavorite()) {
			if (EPGUtil.checkBookMarkOrFav(
					item.getContentId(),
					userProfile.getSPIDs(),
					userProfile.getUserGroupId(),
					userProfile.getUserBizDomains(),
					Integer.parseInt(item.getContentType()))) {
				favList.add(item);
			}
		}
		reqMap.put("USERFAVORITE", favList);
		
		EPGMobileService epgMobileService = new EPGMobileService(request);
		HashMap retMap = epgMobileService.getHotFilmList(reqMap);
		
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit EPGMobileController:Func[getHotFilmList]"
					+ "\n retMap = " + retMap
					);
		}
		return retMap;
	}
	
	public HashMap getFavoriteInfo(String userToken, Integer favType, Integer favCount, Integer offset) {
		// Non-CS form: ContentID is reported as the content code.
		return getFavoriteInfoForCS(userToken, favType, favCount, offset, null);
	}
	public HashMap getFavoriteInfoForCS(String userToken, Integer favType, Integer favCount, Integer offset,String isCS) {
			// Lists the user's favorites with paging. getFavList supplies a total and the favorite
			// rows, and each row's PROG_ID and PROG_TYPE are resolved through the repository to a
			// channel, VOD or VAS. Resolved items become maps with id, name, description, both
			// picture URIs, type and FavoriteFlg "1".
			if (EPGSysLogger.isDebug()) {
				StringBuilder sb = new StringBuilder(52);
				sb.append("Enter func:[getFavoriteInfo] : ").append("userToken = ").append(userToken)
						.append(" ; ").append("favType = ").append(favType).append(" ; ")
						.append("favCount = ").append(favCount).append(" ; ").append("offset = ")
						.append(offset);
				EPGSysLogger.debug(sb.toString());
			}
			// favCount为0的话节目个数为全部
			if (0 == favCount) {
				favCount = -1;
				offset = 0;
			}
			
			// return param
			HashMap retMap = new HashMap();
			
			UserProfile profile= new UserProfile(request);
			String userId = profile.getUserId();
			// A missing user or the default user gets 9996 before any favorites are read.
			if (null == userId || "18988888888".equals(userId)) {
				retMap.put("UserToken", userToken);
				retMap.put("ResultCode", "9996");
				return retMap;
			}
			
			// getFavList returns element 0, a map with COUNTTOTAL, and element 1, the favorite
			// rows; fewer than two elements returns only UserToken.
			ArrayList ret = serviceHelp.getFavList();
			if (null == ret || ret.size() < 2) {
				// 失败的时候没有ResultCode
				retMap.put("UserToken", userToken);
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Return : " + retMap);
				}
				return retMap;
			}
			// TotalCount is the stored total, ContentCount the page size after getSubList, and
			// ContentList can be shorter still when rows no longer resolve to content.
			retMap.put("TotalCount", 
					String.valueOf((Integer) ((HashMap) ret.get(0)).get("COUNTTOTAL")));
			List<Map> subColumnList = 
					EPGUtil.getSubList(offset, favCount, (List<Map>) ret.get(1));
			retMap.put("ContentCount", String.valueOf(subColumnList.size()));
			
			ArrayList<Map> contentList = new ArrayList<Map>(subColumnList.size());
			
			for (Map tmp : subColumnList) {
				Integer prodId = (Integer) tmp.get("PROG_ID");
				String prodType = String.valueOf((Integer) tmp.get("PROG_TYPE"));
				Criteria criteria = new Criteria();
				criteria.setCondition(Conditions.eqCondition("contentId", prodId));
		        
				// The repository class is chosen from PROG_TYPE; a type found in none of the three
				// arrays leaves the criteria without a class.
				if (ArrayUtils.contains(EPGConstants.getCONTENT_TYPE_CHANNEL_ARRAY(), prodType)) {
					criteria.setKlass(Channel.class);
				} else if (ArrayUtils.contains(EPGConstants.getCONTENT_TYPE_VOD_ARRAY(), prodType)) {
					criteria.setKlass(VOD.class);
				} else if (ArrayUtils.contains(EPGConstants.getCONTENT_TYPE_VAS_ARRAY(), prodType)) {
					criteria.setKlass(VASInfo.class);
				}
				
				List<Content> contents = (List<Content>) RepositoryFactory.factory().getList(criteria);
				
				// Rows whose content cannot be found are skipped, without changing the counts
				// already stored.
				if (null == contents || contents.isEmpty()) {
					continue;
				}
				Content content = contents.get(0);
				Map tmp2 = new HashMap();
				if("1".equals(isCS)){
					tmp2.put("ContentID", content.getForeignSn());
				}else{
					tmp2.put("ContentID", content.getCode());
				}
				
				tmp2.put("Name",content.getNamelang1());
				tmp2.put("Desc", content.getDescriptionlang1());
				
				String posterPath = EPGUtil.getFirstPoster(content.getPosters(), profile.getUserBizDomains());
				tmp2.put("MiniPicURIBS", posterPath);
				// Same rewrite as in getCategoryColumnForCS: the first six characters are dropped
				// and this server's /EPG/jsp/ prefix is added.
				if (null != posterPath && posterPath.length() > 6) {
					posterPath = "http://" + request.getLocalAddr() + ':' + request.getLocalPort()
							+ "/EPG/jsp/" + posterPath.substring(6);
				}
				tmp2.put("MiniPicURI", posterPath);
				
				tmp2.put("Type", String.valueOf(prodType));
				
				// Every listed item comes from the favorite list, so the flag is fixed at "1".
				tmp2.put("FavoriteFlg", "1");
				contentList.add(tmp2);
			}
			
			retMap.put("ContentList",contentList);
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Return : " + retMap);
			}
			return retMap;
		}

	/**
	 * updateFavorite.<br>
	 * 
	 * @param userToken
	 *            String
	 * @param action
	 *            String-ADD、DELETE
	 * @param contentId
	 *            String
	 * @param columnId
	 *            String
	 * @return HashMap
	 */
	public HashMap updateFavorite(String userToken, String action, String contentId, String columnId) {
		// Non-CS form with isShare 0; contentId is looked up as a content code.
		return updateFavoriteforCS(userToken, action, contentId, columnId, 0, null);
	}
	
	/**
	 * Non-CS form that passes the caller's isShare through.
	 */
	public HashMap updateFavorite(String userToken, String action, String contentId, String columnId, int isShare) {
		return updateFavoriteforCS(userToken, action, contentId, columnId, isShare, null);
	}
	
	// 是否超过收藏限制
	private boolean isExceedFavoLimit() {
		// Reads the count from COUNTTOTAL of getFavList; a list that is not exactly two elements
		// counts as not exceeded. Example: limit 50 with 50 stored favorites gives true, so a 51st
		// add is refused.
		boolean exceed = false;
		ArrayList userFavoList = serviceHelp.getFavList();
		if (userFavoList != null && userFavoList.size() == 2) {
			int userFavoCount = ((Integer) ((HashMap) userFavoList.get(0)).get("COUNTTOTAL")).intValue();

			// The limit is read from the EPG parameters on every call.
			int favoLimit = CommonUtil.getDataSource().getEpgParam().getFavouriteLimit();
			if (userFavoCount >= favoLimit) {
				exceed = true;
			}
		}
		return exceed;
	}	

	public HashMap updateFavoriteforCS(String userToken, String action, String contentId, String columnId, int isShare, String isCS) {
			// Adds or deletes one favorite for the session user. The content is looked up by
			// foreign serial number when isCS is "1" and by code otherwise. ADD is refused at the
			// favorite limit (9997) or for a duplicate (9998) before serviceHelp inserts the item;
			// DELETE removes it, and both echo ContentID and ColumnID.
			if (EPGSysLogger.isDebug()) {
				StringBuilder sb = new StringBuilder(52);
				sb.append("Enter func:[updateFavorite] : ").append("userToken = ").append(userToken)
						.append(" ; ").append("action = ").append(action).append(" ; ")
						.append("contentId = ").append(contentId).append(" ; ").append("columnId = ")
						.append(columnId).append(" ; ").append("isShare = ").append(isShare);
				EPGSysLogger.debug(sb.toString());
			}

			Content content = null;
	        if("1".equals(isCS)){
	        	content = EPGUtil.getContentByForeignSN(contentId);
	        }else{
	        	content = EPGUtil.getContentByCode(contentId);
	        }
			
			// return param
			HashMap retMap = new HashMap();
			retMap.put("UserToken", userToken);
			
			boolean ret = false;
			
			UserProfile profile= new UserProfile(request);
			String userId = profile.getUserId();
			
			// Unknown content, a missing user or the default user changes nothing and leaves ret
			// false.
			if (null != content && null != userId && !"18988888888".equals(userId)) {
				if ("ADD".equalsIgnoreCase(action)) {
					if (isExceedFavoLimit()) {
						retMap.put("ResultCode", "9997");
						retMap.put("ResultDesc", "Manage favorite failed , favorite reach limit");
						return retMap;
					}
					
					// Duplicates are found by matching both content id and content type against
					// the session's favorite list.
					List<FavoriteItem> userFavo = profile.getFavorite();
					if (null != userFavo && userFavo.size() > 0) {
						for (FavoriteItem item : userFavo) {
							if (content.getContentId().equals(item.getContentId())
									&& content.getContentType().equals(item.getContentType())) {
								retMap.put("ResultCode", "9998");
								retMap.put("ResultDesc", "User has added this content to favorite!");
								return retMap;
							}
						}
					}
					
					ret = serviceHelp.insFavItem(content.getContentId(), content.getContentType());
				} else if ("DELETE".equalsIgnoreCase(action)) {
					ret = serviceHelp.delFavItem(content.getContentId(), content.getContentType());
				}
			}
			
			// Failure codes: the default user gets 9996 and every other failure 9999, including
			// unknown content and actions other than ADD or DELETE.
			if (ret) {
				retMap.put("ResultCode", "0");
				retMap.put("ResultDesc", "Manage favorite success");
			} else {
				if ("18988888888".equals(userId)) {
					retMap.put("ResultCode", "9996");
				}else{
					retMap.put("ResultCode", "9999");
				}
				retMap.put("ResultDesc", "Manage favorite fail");
			}
			
			retMap.put("ContentID",contentId);
			retMap.put("ColumnID", columnId);
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Return : " + retMap);
			}
			return retMap;
		}

	// 是否超过书签限制
	private boolean isExceedBookMarkLimit(String contentId) {
		// Exceeded only when the count has reached the limit and contentId is not already
		// bookmarked. Example: limit 20 with 20 bookmarks gives true for a new content and false
		// for one already bookmarked.
		boolean exceed = false;
		
		BookmarkImpl bookMark = new BookmarkImpl(request);
		
		List<BookmarkItem> ret = bookMark.getList();
		if (null != ret) {
			int userBookMarkCount = ret.size();

			// The limit is read from the EPG parameters on every call.
			int bookMarkLimit = CommonUtil.getDataSource().getEpgParam().getBookmarkLimit();
			boolean isBookMark = bookMark.isBookmark(contentId, null);
			if (userBookMarkCount >= bookMarkLimit && !isBookMark) {
				exceed = true;
			}
		}
		
		return exceed;
	}
	/**
	 * updateBookMark.<br>
	 * 
	 * @param userToken
	 *            String
	 * @param action
	 *            String-ADD、DELETE
	 * @param contentId
	 *            String
	 * @param contentBM
	 *            String
	 * @return HashMap
	 */
	public HashMap updateBookMark(String userToken, String action, String contentId, String contentBM) {
		// Non-CS form: contentId is looked up as a content code.
		return updateBookMarkForCS(userToken, action, contentId, contentBM, null);
	}
	public HashMap updateBookMarkForCS(String userToken, String action, String contentId, String contentBM, String isCS) {
		// Adds or deletes one bookmark for the session user through UserBookmark, with the content
		// looked up by foreign serial number when isCS is "1" and by code otherwise. Adding is
		// skipped at the bookmark limit, and the reply echoes the caller's contentId.
		if (EPGSysLogger.isDebug()) {
			StringBuilder sb = new StringBuilder(52);
			sb.append("Enter func:[updateBookMark] : ").append("userToken = ").append(userToken)
					.append(" ; ").append("action = ").append(action).append(" ; ")
					.append("contentId = ").append(contentId).append(" ; ").append("contentBM = ")
					.append(contentBM);
			EPGSysLogger.debug(sb.toString());
		}
		Content content = null;
        if("1".equals(isCS)){
        	content = EPGUtil.getContentByForeignSN(contentId);
        }else{
        	content = EPGUtil.getContentByCode(contentId);
        }
		// return param
		HashMap retMap = new HashMap();
		
		retMap.put("UserToken",userToken);
		
		boolean ret = false;
		
		UserProfile profile= new UserProfile(request);
		String userId = profile.getUserId();
		// "1" is the default failure code and "9997" marks the bookmark limit; for the default
		// user both are replaced by 9996.
		String retCode = "1";
		if (null != content && null != userId && !"18988888888".equals(userId)) {
			UserBookmark bookMark = new UserBookmark(request);
			if ("ADD".equalsIgnoreCase(action)) {
				if (!isExceedBookMarkLimit(content.getContentId())) {
					// contentBM is passed through as given, with "" and "-2" fixed for the
					// remaining arguments.
					ret = bookMark.addBookmark(content.getContentId(), contentBM, "", "-2");
				} else {
					retCode = "9997";
				}
			} else if ("DELETE".equalsIgnoreCase(action)) {
				ret = bookMark.delBookmark(content.getContentId());
			}
		}

		if (ret) {
			retMap.put("ResultCode", "0");
			retMap.put("ResultDesc", "Manage bookmark success");
		} else {
			if ("18988888888".equals(userId)) {
				retMap.put("ResultCode", "9996");
			} else {
				retMap.put("ResultCode", retCode);
			}
			retMap.put("ResultDesc", "Manage bookmark fail");
		}
		retMap.put("ContentID", contentId);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Return : " + retMap);
		}
		return retMap;
	}

	/**
	 * getBookmarkList.<br>
	 * 
	 * @param userToken
	 *            String
	 * @param bmCountInt
	 *            Integer, 0 for all
	 * @param offset
	 *            Integer
	 * @return HashMap
	 */
	public HashMap getBookmarkList(String userToken, Integer bmCountInt, Integer offset) {
		// Non-CS form: ContentID is reported as the content code.
		return getBookmarkListForCS(userToken, bmCountInt, offset,null);
	}	
	/**
	 * Lists the user's bookmarks with paging, resolving each bookmarked PROG_ID to VOD content.
	 * Items come back with sequence, name, description, picture URI, recommendation and favorite
	 * flags and the stored BEGINTIME as ContentBM. RETCODE starts as 9996 for the default user and
	 * -1 otherwise, and becomes 0 only when the bookmark list is read as two elements.
	 */
	public HashMap getBookmarkListForCS(String userToken, Integer bmCountInt, Integer offset,String isCS) {

		if (EPGSysLogger.isDebug()) {
			StringBuilder sb = new StringBuilder(52);
			sb.append("Enter func:[getBookmarkList] : ").append("userToken = ").append(userToken)
					.append(" ; ").append("bmCountInt = ").append(bmCountInt).append(" ; ")
					.append("offset = ").append(offset);
			EPGSysLogger.debug(sb.toString());
		}
		// bmCountInt为0的话节目个数为全部
		if (0 == bmCountInt) {
			bmCountInt = -1;
			offset = 0;
		}
		
		UserProfile profile= new UserProfile(request);
		String userId = profile.getUserId();
		HashMap retMap = new HashMap();
		
		retMap.put("UserToken", userToken);
		if ("18988888888".equals(userId)) {
			retMap.put("RETCODE", "9996");
			
		} else {
			retMap.put("RETCODE", "-1");
		}

		if (null != userId && !"18988888888".equals(userId)) {
			UserBookmark bookMark = new UserBookmark(request);
			List ret = bookMark.getBookmarkList();
			if (null != ret && ret.size() == 2) {
				retMap.put("RETCODE", "0");
				retMap.put("TotalCount", 
						String.valueOf((Integer) ((HashMap) ret.get(0)).get("COUNTTOTAL")));
				List<Map> subColumnList = EPGUtil.getSubList(offset, bmCountInt, (List<Map>) ret.get(1));
				retMap.put("ContentCount", String.valueOf(subColumnList.size()));
				
				ArrayList<Map> contentList = new ArrayList<Map>(subColumnList.size());
				
				// One VOD Criteria is reused with its condition replaced on each row, so only
				// bookmarks of VOD content appear in the list.
				Criteria criteria = new Criteria();
				criteria.setKlass(VOD.class);
				// Sequence numbers run from 1 over the listed items only, so skipped rows leave no
				// gaps.
				int sequence = 1;
				for (Map tmp : subColumnList) {
					// PROG_ID is read as a String here, while getFavoriteInfoForCS reads it as an
					// Integer.
					String prodId = (String) tmp.get("PROG_ID");
					criteria.setCondition(Conditions.eqCondition("contentId", prodId));
					
					List<VOD> contents = (List<VOD>) RepositoryFactory.factory().getList(criteria);
						
					if (null != contents && !contents.isEmpty()) {
						VOD content = contents.get(0);
						Map tmp2 = new HashMap();
						if("1".equals(isCS)){
							tmp2.put("ContentID", content.getForeignSn());
						}else{
							tmp2.put("ContentID", content.getCode());
						}
						tmp2.put("Sequence", String.valueOf(sequence++));
						tmp2.put("Name", content.getNamelang1());
						tmp2.put("Desc", content.getDescriptionlang1());
						
						String posterPath = EPGUtil.getFirstPoster(content.getPosters(), profile.getUserBizDomains());
						// Same rewrite as elsewhere, but the stored path is not returned
						// separately under a BS key.
						if (null != posterPath && posterPath.length() > 6) {
							posterPath = "http://" + request.getLocalAddr() + ':' + request.getLocalPort()
									+ "/EPG/jsp/" + posterPath.substring(6);
						}
						tmp2.put("MiniPicURI", posterPath);
						
						tmp2.put("RecmFlg", String.valueOf(content.getIsRecommend()));
						// Asks serviceHelp per item; the content id and type must parse as ints.
						tmp2.put("FavoriteFlg", serviceHelp.isFavorited(
								Integer.parseInt(content.getContentId()), Integer.parseInt(content.getContentType())) ?
								"1" : "0");
						
						tmp2.put("ContentBM", tmp.get("BEGINTIME"));
	
						contentList.add(tmp2);
					}
				}
				retMap.put("ContentList", contentList);
			}
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Return : " + retMap);
		}
		return retMap;
	}

	/**
	 * Gets a category's VAS list from the service, then authorizes each item with 10, 100, 7, the
	 * categoryId, -2 and "0004". Each item gets PurchaseFlag "0" when authorization returns 0 and
	 * "-1" otherwise, written into the service's maps in place.
	 */
	public HashMap getVasByCategoryId(String mobileno, String categoryId,
			int count, int offset) {

		EPGMobileService ems = new EPGMobileService(request);

		HashMap retMap = ems.getVasByCategoryId(mobileno, categoryId, count, offset);

		// 逐个鉴权，设置可订购标志
		List vasList = (List)retMap.get("VasList");
		HashMap vasMap = null;
		int contentId = 0;
		int authresult = -1;
		for (int i=0;i<vasList.size();i++)
		{
			vasMap = (HashMap)vasList.get(i);
			// The service map must hold VasList, and each item's ContentID must be a numeric
			// string.
			contentId = Integer.valueOf((String)vasMap.get("ContentID"));
			Map tmpMap = serviceHelpHWCTC.authorizationHWCTC(contentId, 10, 100, 7, categoryId, -2, "0004");
			

			authresult = (Integer) tmpMap.get("RETCODE");
			if (0 == authresult)
			{
				vasMap.put("PurchaseFlag", "0");
			}
			else
			{
				vasMap.put("PurchaseFlag", "-1");
			}
		}

		if (EPGSysLogger.isDebug())
		{
			StringBuffer sb = new StringBuffer("retMap = ");
			sb.append(retMap.toString());
			sb.append("\nExit method [getVasByCategoryId]");
			EPGSysLogger.debug(sb.toString());
		}
		return retMap;
	}

	/**
	 * All products of one content: proCount -1 and offset 0, looked up by content code, with a
	 * null user token and the given mobile number echoed back.
	 */
	public HashMap queryVASProductPrice(String contentId, String mobileno) {
		if (EPGSysLogger.isDebug())
		{
			StringBuffer sb = new StringBuffer("Enter method [queryVASProductPrice]");
			sb.append("\nmobileno:" + mobileno);
			sb.append("\ncontentId:" + contentId);
			EPGSysLogger.debug(sb.toString());
		}
		
		HashMap retMap = queryProductPrice(null, mobileno, 
				contentId, Integer.valueOf(-1), Integer.valueOf(0), null);

		if (EPGSysLogger.isDebug())
		{
			StringBuffer sb = new StringBuffer("Exit method [queryVASProductPrice]");
			sb.append("\nProductList:" + retMap);
			EPGSysLogger.debug(sb.toString());
		}
		return retMap;
	}
	
	/**
     * queryOrderListForCS.<br>
     * 
     * @param queryMap HashMap of request parameters
     * @return HashMap
     */
    @SuppressWarnings("rawtypes")
	public HashMap queryOrderListForCS(HashMap queryMap) {
    	
    	// Adds the session subscriptions and user id to the caller's map in place and returns the
    	// raw service map without reshaping or exit logging.
    	if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter method EPGMobileController:queryOrderList");
        }
        UserProfile profile = new UserProfile(request);
        queryMap.put("SERORDERINFO", profile.getSubscribeList());
        queryMap.put("USERID", profile.getUserId());
        EPGMobileService epgMobileService = new EPGMobileService(request);
        HashMap map = epgMobileService.queryOrderList(queryMap);
   
		return  map;
    }

	private static String getCurrentSeconds() {
		// Integer division truncates, e.g. 1700000000999 ms gives "1700000000".
		long currentTimeMillis = System.currentTimeMillis();
		String value = String.valueOf(currentTimeMillis / 1000);
		return value;
	}

	// 默认用户不需要鉴权
	private boolean isNeedAuthDefaultNo(UserProfile userProfile) {
	       // A null profile counts as needing authorization; only the default user id returns
	       // false.
	       boolean result = true;
	       if (null != userProfile && "18988888888".equals(userProfile.getUserId())) {
	           result = false;
	       }
	       return result;
	    }

    /**
     * Reads PLAYTYPE, CONTENTID, CONTENTTYPE and BUSINESSTYPE from the detail map as Integers, so
     * a missing key fails on unboxing. It returns the RETCODE of authorizationHWCTC called with
     * "-1", -2 and "0004"; callers treat 0 as authorized.
     */
    private int serviceAuth(HashMap detailMap) {
        int playType = (Integer) detailMap.get("PLAYTYPE");
        int contentId = (Integer) detailMap.get("CONTENTID"); 
        int contentType = (Integer) detailMap.get("CONTENTTYPE");
        int businessType = (Integer) detailMap.get("BUSINESSTYPE");
        
        Map retMap = serviceHelpHWCTC.authorizationHWCTC(contentId,
                playType,
                contentType,
                businessType,
                "-1",
                -2, "0004");
        int authresult = (Integer) retMap.get("RETCODE");
        return authresult;
    }
    
    /**
     * Returns a new list of the session bookmarks that pass checkBookMarkOrFav against the user's
     * SP ids, group and business domains, always with type 10.
     */
    private List<BookmarkItem> bulidBookMarkList(UserProfile userProfile) {
        // 过滤用户书签
        List<BookmarkItem> bookmarkList = new ArrayList<BookmarkItem>();
        for (BookmarkItem bookmarkItem : userProfile.getBookmark()) {
            if (EPGUtil.checkBookMarkOrFav(bookmarkItem.getContentId(), userProfile.getSPIDs(),
                    userProfile.getUserGroupId(), userProfile.getUserBizDomains(), 10)) {
                bookmarkList.add(bookmarkItem);
            }
        }
        return bookmarkList;
    }
    
    /**
     * Returns a new list of the session favorites that pass the same check with each favorite's
     * own content type, which must parse as an int.
     */
    private List<FavoriteItem> bulidFavoriteList(UserProfile userProfile) {
        // 过滤用户收藏
        List<FavoriteItem> favList = new ArrayList<FavoriteItem>();
        for (FavoriteItem item : userProfile.getFavorite()) {
            if (EPGUtil.checkBookMarkOrFav(item.getContentId(), userProfile.getSPIDs(),
                    userProfile.getUserGroupId(), userProfile.getUserBizDomains(),Integer.parseInt(item.getContentType()))) {
                favList.add(item);
            }
        }
        return favList;
    }
    
}

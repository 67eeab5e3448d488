package com.huawei.iptvmw.epg.bean;
import com.huawei.iptvmw.epg.bean.ad.AdInfo;
import com.huawei.iptvmw.epg.bean.ad.AdvertiseService;
import com.huawei.iptvmw.epg.bean.ad.AdvertiseServiceImpl;
import com.huawei.iptvmw.epg.bean.func.SearchFilms;
import com.huawei.iptvmw.epg.bean.func.UserService;
import com.huawei.iptvmw.epg.bean.func.WeatherBrowseContent;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.service.AuthorizationService;
import com.huawei.iptvmw.epg.bean.service.EPGUniformLogService;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.facade.service.FavoriteImpl;
import com.huawei.iptvmw.epg.facade.service.UserRecordImpl;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.mutilang.VODMutiLang;
import com.huawei.iptvmw.epg.recommend.FetchRecommendAction;
import com.huawei.iptvmw.epg.recommend.IndividualRecommendService;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.FirstPageParam;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.util.StringUtils;

/**
 * Helper that gathers EPG service calls for one request. Most methods build a fresh UserProfile
 * from request. getRentPeriod and getTrailerChanInfo read the userProfile field instead, as does
 * insFavItem when tracing is on, so that field must be non-null for them.
 */
public class ServiceHelp {

	private final TraceLogger traceLogger = TraceLogger.getLogger();

	private UserProfile userProfile;

	private HttpServletRequest request;

	private EPGUniformLogService epgUniformLogService;

	/**
	 * 
	 * @Title: searchCoursewareByName
	 * @Description: 根据courseware name搜索List<Courseware>。
	 * @param coursewareName
	 * @param start
	 * @param length
	 * @return
	 * @return: ArrayList
	 */
	public ArrayList searchCoursewareByName(String coursewareName, int start,
			int length) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Begin to searchCoursewareByName...");
		}
		UserProfile profile = new UserProfile(request);
		int langType = profile.getLang();
		String[] areaIds = profile.getRelationAreaIds();
		return SearchFilms.getInstance().searchCoursewareByName(coursewareName,
				areaIds, langType, start, length);
	}

	/**
	 * 
	 * @Title: searchCoursewareByCode
	 * @Description: 根据courseware code搜索List<Courseware>。
	 * @param coursewareCode
	 * @param start
	 * @param length
	 * @return
	 * @return: ArrayList
	 */
	public ArrayList searchCoursewareByCode(String coursewareCode, int start,
			int length) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Begin to searchCoursewareByCode...");
		}
		UserProfile profile = new UserProfile(request);
		int langType = profile.getLang();
		String[] areaIds = profile.getRelationAreaIds();
		return SearchFilms.getInstance().searchCoursewareByCode(coursewareCode,
				areaIds, langType, start, length);
	}

	public HashMap getWeatherForecast() {
		WeatherBrowseContent weaService = new WeatherBrowseContent();
		return weaService.getWeatherForecast();
	}

	/**
	 * The user id and biz domains come from the userProfile field, while UserService is built from
	 * the request. Both must be set.
	 */
	public long getRentPeriod(int contentId, int bussinessType,
			int contentType, int playType, String typeId, int superVodID,
			int productType) {
		// The guard keeps the trace message from being built when tracing is off.
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();

			sb.append("Enter Func [ServiceHelp.getRentPeriod()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",contentId=").append(contentId);
			sb.append(",bussinessType=").append(bussinessType);
			sb.append(",contentType=").append(contentType);
			sb.append(",playType=").append(playType);
			sb.append(",typeId=").append(typeId);
			sb.append(",superVodID=").append(superVodID);
			sb.append(",productType=").append(productType);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		UserService userService = new UserService(request);
		String userId = userProfile.getUserId();
		String[] userBizDomains = userProfile.getUserBizDomains();

		return userService.getRentPeriod(userId, contentId, bussinessType,
				contentType, playType, typeId, superVodID, productType,
				userBizDomains);
	}

	/**
	 * Looks up rent periods for parallel product and service id arrays. Only the request is used
	 * for the lookup; the userProfile field is read only for tracing.
	 */
	public HashMap getRentPeriod(String[] productId, String[] serviceId,
			int productType) {
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();

			sb.append("Enter Func [ServiceHelp.getRentPeriod()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",productId=").append(EPGUtil.toString(productId));
			sb.append(",serviceId=").append(EPGUtil.toString(serviceId));
			sb.append(",productType=").append(productType);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}

		UserService userService = new UserService(request);

		return userService.getRentPeriod(productId, serviceId, productType);
	}

	public HashMap getTrailerChanInfo() {
		String[] userBizDomains = userProfile.getUserBizDomains();
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();

			sb.append("Enter Func [ServiceHelp.getTrailerChanInfo()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",groupId=").append(userProfile.getUserGroupId());
			sb.append(",areaIds=").append(
					EPGUtil.toString(userProfile.getRelationAreaIds()));
			sb.append(",userBizDomains=").append(
					StringUtil.arraysToString(userBizDomains));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		userProfile.getUserGroupId();
		userProfile.getRelationAreaIds();
		int chanId;
		int contentType;
		String trailerUrl = null;
		Map trailerMap = new HashMap();
		CommonImplHelp help = CommonImplHelp.getInstance();
		List<FirstPageParam> list = help.getBGMusicOrTrailerInfo(userProfile);
		// Returns null rather than an empty map when there are no background-music or trailer
		// entries, so callers must null-check.
		if (list == null || list.isEmpty()) {
			return null;
		}
		// Only the first entry is used. Its content id must parse as an int, or
		// NumberFormatException is thrown.
		FirstPageParam trailer = list.get(0);
		chanId = Integer.parseInt(trailer.getContentId());
		contentType = trailer.getContentType();
		// 元数据
		MetaData data = new MetaData(request);

		trailerMap.put("TRAILERID", chanId);
		trailerMap.put("CONTENTTYPE", contentType);
		// The play-request log entry is written before the play URL is fetched, so it is recorded
		// even if that lookup fails.
		if(EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()){
			UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
			uniformLog.setStaticInfoID(601010002);
			uniformLog.setPhase("EPG received play request");
			StringBuffer additionalInfo = new StringBuffer("STB is requiring playURL using these params:");
			additionalInfo.append("contentType = " + contentType);
			additionalInfo.append("chanId = " + chanId);
			additionalInfo.append("userBizDomains = " + StringUtil.arraysToString(userBizDomains));
			additionalInfo.append("in ServiceHelp.getTrailerChanInfo()");
			uniformLog.setDetailedmessage(additionalInfo.toString());
			EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
		}
		trailerUrl = getTrailerPlayUrl(contentType, chanId, userBizDomains);
		
		// && binds tighter than ||. With info logging on, the trailer URL is always logged. With
		// only error logging on, it is logged only when the URL is null or empty.
		if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable() || 
				EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable() && (null == trailerUrl || trailerUrl.length() == 0)) {
			epgUniformLogService.writeUniformLog4TrailerUrl(trailerUrl);
		}
		trailerMap.put("TRAILERURL", trailerUrl);

		HashMap vodInfomap;
		HashMap channelMap;

		// Types 0, 4 and 10 are looked up as VOD and 1, 2 and 3 as channels. Any other type leaves
		// only TRAILERID, CONTENTTYPE and TRAILERURL in the map.
		switch (contentType) {
		case 0:
		case 4:
		case 10:
			vodInfomap = (HashMap) data.getVodDetailInfo(chanId);

			if (null != vodInfomap) {
				trailerMap.put("TRAILERNAME",
						vodInfomap.get("VODNAME"));
				if (null != vodInfomap.get("CODE")) {
					trailerMap.put("CODE",
							vodInfomap.get("CODE"));
				}
			}
			break;
		case 1:
		case 2:
		case 3:
			channelMap = new HashMap();

			channelMap = data.getChannelInfo(String.valueOf(chanId));

			trailerMap.put("TRAILERNAME",
					channelMap.get("CHANNELNAME"));
			trailerMap.put("CHANNELINDEX",
					channelMap.get("CHANNELINDEX"));
			if (null != channelMap.get("CODE")) {
				trailerMap.put("CODE",
						channelMap.get("CODE"));
			}
			break;
		default:
			break;
		}

		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();

			sb.append("Exit Func [ServiceHelp.getTrailerChanInfo()],Result:");
			sb.append("trailerMap=").append(EPGUtil.toString(trailerMap));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}

		return (HashMap) trailerMap;
	}

	public HashMap authorization(int progId, String categoryId, int playType,
			int contentType, int busiType, int superVodId) {
		return new AuthorizationService(request).authorization(progId,
				categoryId, playType, contentType, busiType, superVodId);
	}

	public String getMiniEPGDelay() {

		// Returns the OSD delay parameter as the raw configured string, without parsing it.
		String miniEPGDelay = CommonUtil.getDataSource().getEpgParam()
				.getOsdDelay();

		return miniEPGDelay;

	}

	public List searchFilmsByTag(String tag, int station, int length) {
		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("Enter searchFilmsByTag; Input : ").append("tag=");
			sb.append(tag).append(",start=");
			sb.append(station).append(",length=");
			sb.append(length);
			EPGSysLogger.debug(sb.toString());
		}

		// A null or blank tag returns null, not an empty list.
		if ((null == tag) || (tag.trim().length() == 0)) {
			return null;
		}

		UserProfile profile = new UserProfile(request);
		String[] bizDomain = profile.getDataBizDomain();
		
		List returnList = SearchFilms.getInstance().searchFilmsByTag(
				bizDomain, null, profile.getRelationAreaIds(), tag,
				profile.getLang(), profile.getStbModel(), station, length,
				profile.getSubscribeList(), profile.getLoginOccasion(),
				profile.getUserGroupId(), profile.getSPIDs(), getSitcomSearcheFlag());
		if(EPGSysLogger.isDebug()){
			EPGSysLogger
			.debug("Exit Func : SearchFilms.searchFilmsByTag(),retMap="
					+ returnList);	
		}
		return returnList;
	}

	public List searchFilmsByKeywords(String keywords, int station, int length) {
		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("Enter searchFilmsByKeywords; Input : ").append(
					"keywords=");
			sb.append(keywords).append(",start=");
			sb.append(station).append(",length=");
			sb.append(length);
			EPGSysLogger.debug(sb.toString());
		}

		// A null or blank keyword string returns null, not an empty list.
		if ((null == keywords) || (keywords.trim().length() == 0)) {
			return null;
		}

		UserProfile profile = new UserProfile(request);
		String[] bizDomain = profile.getDataBizDomain();

		List returnList = SearchFilms.getInstance().searchFilmsByKeywords(
				bizDomain, null, profile.getRelationAreaIds(), keywords,
				profile.getLang(), profile.getStbModel(), station, length,
				profile.getSubscribeList(), profile.getLoginOccasion(),
				profile.getUserGroupId(), profile.getSPIDs(), getSitcomSearcheFlag());
		if(EPGSysLogger.isDebug()){
			EPGSysLogger
			.debug("Exit Func : SearchFilms.searchFilmsByKeywords(),retMap="
					+ returnList);	
		}
		return returnList;
	}

	/**
	 * Unlike the tag and keyword searches, the genre is not checked for blank before the search.
	 */
	public List searchFilmsByGenre(String genre, int station, int length) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Search genre[" + genre + "] station[" + station
					+ "] length[" + length + "].");
		}
		UserProfile profile = new UserProfile(request);
		String[] bizDomain = profile.getDataBizDomain();

		List returnList = SearchFilms.getInstance().searchFilmsByGenre(
				bizDomain, genre, profile.getRelationAreaIds(),
				profile.getLang(), profile.getStbModel(), station, length,
				profile.getUserGroupId(), profile.getSPIDs(), getSitcomSearcheFlag());
		
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Eixt Func : SearchFilms.searchFilmsByGenre(),retMap="
					+ returnList);
		}
		return returnList;
	}

	/******************************* 个性推荐 ***************************/
	/**
	 * 查询静态推荐影片
	 */
	public List searchStaticRecommendFilms(int station, int length) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(-1, "Enter func searchStaticRecommendFilms, station = " + station +
					", length = " + length);
		}
		
		UserProfile profile = new UserProfile(request);

		// Static recommendations take no source content id, hence the empty string.
		String[] staticRecommend = InternetEPGUtil.getRecommend(profile, "", "Static");
        Repository factory = RepositoryFactory.factory();
        List<VOD> vodList = new ArrayList<VOD>();
		for(String contentIdStr: staticRecommend){
			VOD vod = null;
			// On a third-party search platform the recommended ids are content codes, so they are
			// looked up by code. Otherwise they are looked up by id.
			if (InternetEPGUtil.isThirdPartSearchPlatform()) {
				vod = (VOD) factory.getContentByode(contentIdStr, VOD.class);
            } else {
				vod = (VOD) factory.getItem(contentIdStr, VOD.class);
            }
			// VODs that are missing or outside the user's data biz domains are dropped before
			// paging. COUNTTOTAL therefore counts only accepted ones.
			if (null != vod && CommonUtil.domainAccept(vod.getBizDomains(), profile.getDataBizDomain())) {
				vodList.add(vod);
			} else {
			if (EPGSysLogger.isDebug()) {
				if (null != vod) {
					EPGSysLogger.debug("[searchStaticRecommendFilms] BizDomain is not ok, RecommendVodID = "
							+ vod.getContentId());
				} else {
					EPGSysLogger.debug("[searchStaticRecommendFilms] RecommendVod is null. ");
				}
			}
			}
		}
		VOD[] subarray = getSubVodArray(station, length, vodList);
		
		List resultList = buildRecommendFilms(profile, subarray, vodList);
	
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(-1, "Exit func searchStaticRecommendFilms, resultList = " + resultList.toString());
		}
		
		return resultList;
	}

	
	public void acitveDynamicRecommendAction(String contentId) {
		// Null, empty or whitespace-only ids are ignored, and no recommend action is queued.
		if (StringUtils.hasText(contentId)) {
			UserProfile profile = new UserProfile(request);
			IndividualRecommendService.getInstance().addRecommendAction(new FetchRecommendAction(profile, contentId, 0));
		}
	}
	
	/**
	 * 查询动态推荐影片
	 */
	public List searchDynamicRecommendFilms(int vodId, int station, int length) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(-1, "Enter func searchDynamicRecommendFilms, vodId = " + vodId +
					", station = " + station + " , length = " + length);
		}
		
		UserProfile profile = new UserProfile(request);

		// Dynamic recommendations are keyed by the VOD being viewed.
		String[] dynamicRecommend = InternetEPGUtil.getRecommend(profile, String.valueOf(vodId), "Dynamic");
        Repository factory = RepositoryFactory.factory();
		List<VOD> vodList = new ArrayList<VOD>();
		for (String contentIdStr : dynamicRecommend) {
			VOD vod = null;
			if (InternetEPGUtil.isThirdPartSearchPlatform()) {
				vod = (VOD) factory.getContentByode(contentIdStr, VOD.class);
            } else {
				vod = (VOD) factory.getItem(contentIdStr, VOD.class);
            }
			// Same filtering as the static path. Rejected VODs are left out of both the page and
			// COUNTTOTAL.
			if (null != vod && CommonUtil.domainAccept(vod.getBizDomains(), profile.getDataBizDomain())) {
				vodList.add(vod);
			} else {
				if (EPGSysLogger.isDebug()) {
					if (null != vod) {
						EPGSysLogger.debug("[searchDynamicRecommendFilms] BizDomain is not ok, RecommendVodID = "
								+ vod.getContentId());
					} else {
						EPGSysLogger.debug("[searchDynamicRecommendFilms] RecommendVod is null. ");
					}
				}
			}
		}
		VOD[] subarray = getSubVodArray(station, length, vodList);
		
		List resultList = buildRecommendFilms(profile, subarray, vodList);
	
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(-1, "Exit func searchDynamicRecommendFilms, resultList = " + resultList.toString());
		}
		
		return resultList;
		
	}

	/*
	 * 用于动静态个性推荐
	 */
	private static VOD[] getSubVodArray(int station, int length,
			List<VOD> vodList) {
		if (station < 0) {
			station = 0;
		}

		if (length < 0) {
			length = 0;
		}

		if (station >= vodList.size()) {
			return new VOD[0];
		}

		if (station + length > vodList.size()) {
			length = vodList.size() - station;
		}

		VOD[] subarray = (VOD[]) ArrayUtils.subarray(vodList
				.toArray(new VOD[vodList.size()]), station, station + length);

		return subarray;
	}

	/**
	 * Result shape is [ {COUNTTOTAL}, [vod maps] ]. COUNTTOTAL is the size of the whole accepted
	 * list, not of the page, so callers can page through it.
	 */
	private List buildRecommendFilms(UserProfile profile, VOD[] staticRecommend, List<VOD> vodList) {
		Map<String, Integer> map = new HashMap<String, Integer>(1);
		map.put("COUNTTOTAL", vodList.size());

		List<Map> tmpList = new ArrayList<Map>(staticRecommend.length);

		List resultList = new ArrayList(2);
		resultList.add(map);
		resultList.add(tmpList);

		for (VOD vod : staticRecommend) {
			Map<String, Object> vodMap = new HashMap<String, Object>(7);
			tmpList.add(vodMap);
			// Content ids must be numeric, or parseInt throws and the whole page fails.
			vodMap.put("VODID", Integer.parseInt(vod
					.getContentId()));
			vodMap.put("VODNAME", VODMutiLang.getName(
					vod, profile));
			vodMap.put("ISSITCOM", isSitcom(vod));
			vodMap.put("INTRODUCE",
					VODMutiLang.getDescription(vod, profile));
			vodMap.put("PICPATH", EPGUtil
					.getFirstPoster(vod.getPosters(), profile
							.getDataBizDomain()));
			vodMap.put("RELFLAG", vod.getRelFlag());

			vodMap.put("POSTERPATHS", (HashMap)EPGUtil
					.rebuildPoster(vod.getPosters(), profile
							.getDataBizDomain()));

			vodMap.put("DEFINITION", vod
					.getDefinition(profile.getUserBizDomains()));
		}
		return resultList;
	}

	/**
	 * Gives 1 only when the VOD type is 1, and 0 for every other type.
	 */
	private int isSitcom(VOD record) {
		int isSuperVod = record.getVodType();
		if (isSuperVod == 1) {
			return 1;
		}
		return 0;
	}
    /**
     * The first element is always a map holding RETCODE. RETCODE is 1 when the service returns
     * null; no second element is added in that case. Otherwise RETCODE is 0 and the second element
     * is the ad detail list, which is empty when no ads match.
     */
    public ArrayList getAdByPoId(String poId){
	    
	    if(EPGSysLogger.isDebug()){
	      EPGSysLogger.debug("Enter func:[getAdByPoId] ; poId = "+poId);
	    }
	    // This local profile shadows the userProfile field, so this method does not depend on the
	    // field being set.
	    UserProfile userProfile = new UserProfile(request);
	    if(this.traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), "Enter func [ServiceHelp.getAdByPoId],parameters:poId= "+poId);
        }
	    AdvertiseService service = new AdvertiseServiceImpl(userProfile);
	    List <AdInfo> ret =service.getADByPoId(poId);
	    ArrayList result = new ArrayList(2);
	    HashMap code = new HashMap(1);
	    result.add(code);
	    if(ret == null){
	        code.put("RETCODE", 1);
	    }else{
	        code.put("RETCODE", 0);
	        List<Map> details = new ArrayList<Map>(1);
	        for(AdInfo info :ret){
	          Map p = new HashMap();
	          p.put("CONTENTID", info.getContentId());
	          p.put("CONTENTLOCATION", info.getContentLocation());
	          p.put("ADTYPE", info.getAdType());
	          details.add(p);
	        }
	        result.add(details);
	    }
	    
	    if(EPGSysLogger.isDebug()){
	      EPGSysLogger.debug("result = "+result);
	    }
	    
	    if(traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), "Exit func [ServiceHelp.getAdByPoId],returnResult:"+EPGUtil.toString(result));
        }
	    return result;
	}

	public HashMap authorizationSH(int programId,int playType,int contentType, int businessType,String subID) {
		
		// Authorization runs before tracing so the trace can include the result map.
		HashMap map=new AuthorizationService(request).authorizationSH(programId, playType, contentType, businessType, subID);
		if(traceLogger.isTraceEnable()){
	        String userid=new UserProfile(request).getUserId();
	        traceLogger.trace(userid,"parameters progId:"+programId+"/playType:"+playType+"/contentType:"+contentType+"/businessType:"+businessType+"/subjectID:"+subID+"/resultMap:"+map);
	    }
		return map;
	}
	public HashMap authorizationSH(int progId,int playType,
			int contType, int busiType, String subjectID, String superVodID){
		HashMap map=new AuthorizationService(request).authorizationSH(progId,playType,contType,busiType,subjectID,superVodID);
		if(traceLogger.isTraceEnable()){
	        String userid=new UserProfile(request).getUserId();
	        traceLogger.trace(userid,"parameters progId:"+progId+"/playType:"+playType+"/contentType:"+contType+"/businessType:"+busiType+"/subjectID:"+subjectID+"/superVodID:"+superVodID+"/resultMap:"+map);
	    }
		return map;

	}
	
	/**
	 * 插入用户收藏
	 */
	public boolean insFavItem(String progId, String progType){
		boolean result = false;
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func [ServiceHelp.insFavItem]");
			EPGSysLogger.debug("Parameters:progId="+progId+",progType="+progType);
		}
		// Non-numeric item types are never passed to the favorite store. The method then returns
		// false without trying.
		if (EPGUtil.strIsNumber(progType)) {
			result = new FavoriteImpl(request).addItem(progId, progType);
		}
		
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit Func [ServiceHelp.insFavItem] result = " + result);
		}
		if (traceLogger.isTraceEnable()) {

            traceLogger.trace(userProfile.getUserId(), "parameters,progId:"+progId+"/progType:"+progType+"Exit Func [ServiceHelp.insFavItem] false: del info error." +result);

		}
		
		return result;
	}
	

	/**
	 * 
	 * @Title: getLatestPlay
	 * @Description: 查询当前用户最近播放记录
	 * @return
	 * @throws Exception
	 * @return: ArrayList
	 */
	public ArrayList getLatestPlay() throws Exception {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getLatestPlay]");
		}
		// A null result is logged as empty and passed through unchanged. It is not replaced with
		// an empty list.
		ArrayList result = (new UserRecordImpl(request)).queryLastPlay();
		if (EPGSysLogger.isDebug()) {
			if (result != null) {
				if (EPGSysLogger.isDebug())
					EPGSysLogger.debug(result.toString());
			} else {
				if (EPGSysLogger.isDebug())
					EPGSysLogger.debug("The latestplay result is empty!");
			}

			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit Func [getLatestPlay]");
			}
		}
		return result;
	}
	



}

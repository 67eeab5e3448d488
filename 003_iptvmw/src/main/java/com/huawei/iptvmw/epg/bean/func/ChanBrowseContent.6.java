package com.huawei.iptvmw.epg.bean.func;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.facade.service.LockImplHelp;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.playurl.PlayUrlService;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.repository.condition.SpBizDomainConditionBuilder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.ContentUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelLogo;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.lang.ServiceUtils;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang.StringUtils;

/**
 * Builds the channel maps returned to EPG pages. Lookups go through help, which must be set before
 * any public method is called. The result lists used here hold two entries: index 0 is a summary
 * map and index 1 is the list of records.
 */
public class ChanBrowseContent {

    /** 接口实现Helper */
    private DataChannelImplHelp help = null;

	private HttpServletRequest request;

	/**
	 * 调试性跟踪日志
	 */
	private final TraceLogger traceLogger = TraceLogger.getLogger();

	/**
	 * 调试性跟踪日志构建器
	 */
	private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(ChanBrowseContent.class);

    private void buildChanMap(List sourceList, int lang, String[] userBizDomains) {

        String channleAudio = String.valueOf(2);    //音频

        String channleVedio = String.valueOf(1);    //视频

        String vasType = String.valueOf(100);    //SVAS

        String channelWeb = String.valueOf(5);     //WEB类型

        Map channelInfo = new HashMap();

        List mapList = new ArrayList();

        // Only a two-entry result is rebuilt. The records at index 1 are removed and replaced by
        // their maps, so the caller's list changes in place. Any other size leaves the list
        // untouched.
        if (sourceList != null && sourceList.size() == 2) {

            List tmp = (List) sourceList.remove(1);

            if (tmp != null && !tmp.isEmpty()) {

                Set<Integer> channelIndexSet = new HashSet<Integer>();

                for (Object o : tmp) {

                    Content item = (Content) o;

                    // 每个频道使用独立的Map，避免修改已加入列表的上一条记录
                    channelInfo = new HashMap();

                    // These default flags survive only for content types not matched below. Each
                    // matched branch replaces the whole map.
                    channelInfo.put("HASLIVEPROG", 0);

                    channelInfo.put("HASRECPROG", 0);

                    String contentType = item.getContentType();

                    if (channleAudio.equals(contentType) || channleVedio.equals(contentType)) {

                        Channel channel = (Channel) item;

                        // This replaces the map, so the flags must be set to 1 after the call or
                        // they are lost.
                        channelInfo = getChanMapOriginal(channel, lang, userBizDomains);

                        channelInfo.put("HASLIVEPROG", 1);

                        channelInfo.put("HASRECPROG", 1);

                    } else if (vasType.equals(contentType)) {

                        VAS vas = (VAS) item;

                        // A fresh map is used, so VAS entries carry no HASLIVEPROG or HASRECPROG
                        // keys.
                        channelInfo = new HashMap();

                        channelInfo.put("CHANNELID", Integer.valueOf(vas.getContentId()));

                        // Here lang 1 picks namelang1 and every other value picks namelang2.
                        if (1 == lang) {

                            channelInfo.put("CHANNELNAME", vas.getNamelang1());

                        } else {

                            channelInfo.put("CHANNELNAME", vas.getNamelang2());

                        }

                        channelInfo.put("PICS_PATH", null);

                        channelInfo.put("ISNVOD", 0);

                        channelInfo.put("ISPLTV", 0);

                        channelInfo.put("PLTVSTATUS", 0);

                        channelInfo.put("ISTVOD", 0);

                        channelInfo.put("TVODSTATUS", 0);

                        if (vas.getDefaultMixedChannelRelation(userBizDomains) != null) {

                            // The relation is looked up a second time; the index is null when no
                            // mixed channel relation exists.
                            channelInfo.put("CHANNELINDEX", Integer.valueOf(vas.getDefaultMixedChannelRelation(userBizDomains)
                                    .getContentIndex()));

                        } else {

                            channelInfo.put("CHANNELINDEX", null);

                        }

                        channelInfo.put("CHANNELTYPE", 3);

                        channelInfo.put("ISSUBSCRIBED", 1);

                        // 图片
                        channelInfo.put("POSTERPATHS", EPGUtil.rebuildPoster(vas.getPosters(), userBizDomains));

                        channelInfo.put("DEFINITION", 2);

                        channelInfo.put("ISCPVR", 0);

                    } else if (channelWeb.equals(contentType)) {

                        Channel channel = (Channel) item;
                        channelInfo = ContentUtil.getChanMap(channel, lang, userBizDomains);

                    }

                    // CHANNELINDEX must be an Integer or null, or this cast fails.
                    Integer channelIndex = (Integer) channelInfo.get("CHANNELINDEX");

                    // The first record with a given index wins and later ones are dropped. Records
                    // without an index are never de-duplicated.
                    if (null != channelIndex && channelIndexSet.contains(channelIndex)) {

                        continue;

                    }

                    if (null != channelIndex) {

                        channelIndexSet.add(channelIndex);

                    }

                    mapList.add(channelInfo);

                }

            }

            sourceList.add(mapList);

        }

    }

    public Map getChanDetail(Condition condition, UserProfile profile) {

        HashMap logicMap = new HashMap();

        // The same system flag is passed as orderStatus by every query in this class.
        int isGetUnauthorizedChannel = CommonUtil.getDataSource().getSystemParam().getIsGetUnauthorizedChannel();
        logicMap.put("orderStatus", isGetUnauthorizedChannel);

        List searchList = help.getChannelByID(condition, new ParamsChanBrower(profile), logicMap);

        // Only the first matching channel is used. An empty or malformed result gives an empty
        // map.
        Map tmpMap = buildChanDetailMap(searchList, profile.getLang(), profile.getUserBizDomains());

        return tmpMap;

    }

    public Map getChanDetail(String chanId, ParamsChanBrower paramsChan) {

        HashMap logicMap = new HashMap();

        int isGetUnauthorizedChannel = CommonUtil.getDataSource().getSystemParam().getIsGetUnauthorizedChannel();
        logicMap.put("orderStatus", isGetUnauthorizedChannel);

        List searchList = help.getChannelByID(chanId, paramsChan, logicMap);

        Map tmpMap = buildChanDetailMap(searchList, paramsChan.getLang(), paramsChan.getUserBizDomains());

        return tmpMap;

    }

    private Map buildChanDetailMap(List searchList, int lang, String[] userBizDomains) {

        Map result = new HashMap();

        if (searchList != null && searchList.size() == 2) {

            List tmp = (List) searchList.remove(1);

            if (tmp != null && !tmp.isEmpty()) {

                // Records here must be Channel instances, or the cast fails.
                Channel record = (Channel) tmp.get(0);

                result = ContentUtil.buildDetail(record, lang, userBizDomains);

            }

        }

        return result;
    }

	/**
	 * 获取频道详细信息，支持页面传参
	 */
	@ParamIdentity({"channelId", "sessionId", "serverIp", "serverPort", "userProfile"})
	public Map getChanDetailHWCTC(String channelId, String sessionId, String serverIp, int serverPort,
			UserProfile userProfile) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getChanDetailHWCTC]");
		}
		if (traceLogger.isTraceEnable()) {
			String logString = logBuilder.buildMethodLog("Enter ChanBrowseContent.getChanDetailHWCTC", new Object[] {
					channelId, sessionId, serverIp, serverPort });
			// userProfile must not be null; it is also used to build the query parameters.
			traceLogger.trace(userProfile.getUserId(), logString);
		}

		Map channelMap = new HashMap();
		HashMap logicMap = new HashMap();

		int isGetUnauthorizedChannel = CommonUtil.getDataSource().getSystemParam().getIsGetUnauthorizedChannel();
		logicMap.put("orderStatus", isGetUnauthorizedChannel);
		ParamsChanBrower paramsChan = new ParamsChanBrower(userProfile);
		List searchList = help.getChannelByID(channelId, paramsChan, logicMap);
		List channelMapList = buildChanDetailMapHWCTC(searchList, sessionId, serverIp, serverPort, userProfile);
		// Several channels may be built, but only the first is returned. With none, the result is
		// an empty map, not null.
		if (channelMapList != null && !channelMapList.isEmpty()) {
			channelMap = (Map) channelMapList.get(0);
		}
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(), "Exit Func [ChanBrowseContent.getChanDetailHWCTC],Result:"
					+ EPGUtil.toString(channelMap));
		}

		return channelMap;
	}

	private List buildChanDetailMapHWCTC(List searchList, String sessionId, String serverIp, int serverPort,
			UserProfile userProfile) {

		List result = new ArrayList();

		if (searchList != null && searchList.size() == 2) {

			List<Channel> tmp = (List) searchList.remove(1);

			if (tmp != null && !tmp.isEmpty()) {

				for (Channel item : tmp) {
					Map channelMap = getChanDetailMapHWCTC(item, sessionId, serverIp, serverPort, userProfile);
					result.add(channelMap);
				}

			}

		}

		if (EPGSysLogger.isDebug()) {

			EPGSysLogger.debug(result.toString());

			EPGSysLogger.debug("Exit Func [getChanDetailHWCTC]");
		}
		return result;
	}

	/**
	 * 构建单个频道的详细信息
	 */
	private Map getChanDetailMapHWCTC(Channel channel, String sessionId, String serverIp, int serverPort,
			UserProfile userProfile) {

		Map result = new HashMap();
		if (null == channel) {
			return result;
		}

		// Here lang 2 picks namelang2 and every other value picks namelang1.
		if (userProfile.getLang() == 2) {
			result.put("ChannelName", channel.getNamelang2()); // 频道名称
		} else {
			result.put("ChannelName", channel.getNamelang1()); // 频道名称
		}
		int channelPurchased = ContentUtil.getOrderFlag(channel.isOrdered());
		result.put("ChannelPurchased", String.valueOf(channelPurchased)); // 是否已订购

		String[] userBizDomains = userProfile.getUserBizDomains();
		// A channel that is controlled or locked for this user is reported as locked ("1").
		if (LockImplHelp.getInstance().isControlledOrLocked(true, true, channel, userProfile)) {
			result.put("ChannelLocked", String.valueOf(1));
		} else {
			result.put("ChannelLocked", String.valueOf(0)); // 是否锁定
		}
		ChannelLogo logo = channel.getDefaultLogos(userBizDomains);
		// The logo keys are present only when a default logo exists for the user's business
		// domains.
		if (logo != null) {
			String logoURL = changeLogoURL(logo.getUrl(), serverIp, serverPort); //台标路径
			result.put("ChannelLogURL", logoURL);
			result.put("PositionX", String.valueOf(logo.getLocationX()));
			result.put("PositionY", String.valueOf(logo.getLocationY()));
			result.put("BeginTime", String.valueOf(logo.getBeginTime()));
			result.put("Interval", String.valueOf(logo.getHideTime()));
			result.put("Lasting", String.valueOf(logo.getShowTime()));
		}
		result.put("ActionType", String.valueOf(1));
		
		// Preview is disabled only when the channel is neither purchased nor previewable. Either
		// condition alone enables it.
		if (0 == channelPurchased && channel.getPreviewable() == 0) {
			result.put("PreviewEnable", String.valueOf(0)); // 预览
		}else{
			result.put("PreviewEnable", String.valueOf(1)); // 预览
		}
		String channelUrl = null; //直播地址
		String timeShiftURL = null; //回看地址

		// A WEB channel (type 5) has no separate playback stream, so the same page URL serves as
		// both the live and the time-shift URL.
		if(String.valueOf(5).equals(channel.getContentType())){//内容类型为WEB页面时
			channelUrl = getWebChannelUrl(channel, serverIp, serverPort, userProfile);
			timeShiftURL = channelUrl;
		}else{
			
			PlayUrlRequest playUrlRequest = new PlayUrlRequest();
			// The content ID must be numeric, or parseInt throws NumberFormatException.
			playUrlRequest.setContentId(Integer.parseInt(channel.getContentId())); 
			playUrlRequest.setPlayType(2);  //直播
			playUrlRequest.setContentType(Integer.valueOf(channel.getContentType()));
			playUrlRequest.setNeedProcessPrefix(false); //不需要处理前缀
			PlayUrlService playUrlService = (PlayUrlService) ServiceUtils.getService(PlayUrlService.class);
			channelUrl = playUrlService.getPlayUrl(playUrlRequest, userProfile);

			// The same request is reused and only the play type changes. It must be set after the
			// live URL is fetched.
			playUrlRequest.setPlayType(7); //回看
			timeShiftURL = playUrlService.getPlayUrl(playUrlRequest, userProfile);
		}
		
		result.put("ChannelURL", channelUrl);
		// ChannelSDP always carries the same value as ChannelURL.
		result.put("ChannelSDP", channelUrl);
		result.put("TimeShiftURL", timeShiftURL);
		result.put("ChannelID", String.valueOf(channel.getContentId())); // 频道ID
		result.put("TimeShift", String.valueOf(channel.getPltv())); // 是否支持时移
		result.put("TimeShiftLength", String.valueOf(channel.getPauseLength())); // 时移长度
		// 内容类型100转为频道类型3，其余类型不变
		result.put("ChannelType", String.valueOf(changeWebChannelType(channel.getContentType())));
		// Only definition 1 is reported as HD (1). Every other value, including unknown ones, is
		// reported as 2.
		if (1 == channel.getDefinition(userBizDomains)) {
			result.put("IsHDChannel", String.valueOf(1)); // 是否是高清频道
		}else{ // 标清频道时传2
			result.put("IsHDChannel", String.valueOf(2)); // 是否是高清频道
		}
		result.put("ISCPVR", channel.getIsCPVR()); // 是否支持PVR
		return result;
	}

	/**
	 * 获取完整url
	 */
	private String getWebChannelUrl(Channel channel, String serverIp, int serverPort, UserProfile userProfile) {

		String channelURL = channel.getChannelUrl();
		if (StringUtils.isNotEmpty(channelURL) && !channelURL.startsWith("http://")) {
			StringBuffer chanURL = new StringBuffer();
			chanURL.append("http://").append(serverIp)
					.append(':').append(serverPort);
			chanURL.append("/").append("EPG/jsp/").append(userProfile.getTemplate());
			chanURL.append("/");
			chanURL.append((userProfile.getLang() == 2) ? "cn" : "en"); // cn/en
			// This avoids a missing separator. A path that already starts with "/" is appended as
			// it is.
			if (!channelURL.startsWith("/")) {
				chanURL.append("/");
			}
			chanURL.append(channelURL);
			return chanURL.toString();
		}
		return channelURL;
	}

	/**
	 * 将内容类型100转为频道类型3，其余类型原样返回
	 * 
	 * @param contentType 内容类型
	 * @return 频道类型
	 */
	private String changeWebChannelType(String contentType) {
		String type = contentType;
		// A null type is returned as null.
		if(contentType != null && contentType.equalsIgnoreCase(String.valueOf(100))){
			type = String.valueOf(3);
		}
		return type;
	}

	private String changeLogoURL(String logoPath, String serverName, int port){
		if (null == logoPath || ("").equals(logoPath)){
			return "";
		}
		StringBuffer logoURLBuffer = new StringBuffer();
		logoURLBuffer.append("http://").append(serverName)
				.append(':');
		logoURLBuffer.append(port);
		logoURLBuffer.append("/EPG/jsp/");
		
		return logoURLBuffer.toString() + logoPath;
	}

    /**
     * 回看频道列表
     */
    public List getRecChan(UserProfile userProfile, ParamsPageQuery pageQuery) {

        if (EPGSysLogger.isDebug()) {

            EPGSysLogger.debug("Call interface [getRecChan]");

        }

    	if (traceLogger.isTraceEnable()) {
    		traceLogger.trace(userProfile.getUserId(), "Enter ChanBrowseContent.getRecChan");
    	}

        // Only channels that have both TVOD and live enabled are selected.
        Condition condition = Conditions.eqCondition("tvod", "1");

        Condition liveCondition = Conditions.eqCondition("live", "1");

        condition = Conditions.andCondition(condition, liveCondition);

        HashMap logic = new HashMap();

        int isGetUnauthorizedChannel = CommonUtil.getDataSource().getSystemParam().getIsGetUnauthorizedChannel();

        logic.put("orderStatus", isGetUnauthorizedChannel);

        String[] spIDs = userProfile.getSPIDs();

        if (traceLogger.isTraceEnable()) {
        	if (null == spIDs || spIDs.length < 1) {
        		traceLogger.trace(userProfile.getUserId(), "There is no spIDs available ...");
        	}
        }
        if (EPGSysLogger.isDebug()) {
        	if (null == spIDs || spIDs.length < 1) {
        		EPGSysLogger.debug("There is no spIDs available ...");
        	}
        }
        String[] userBizDomains = userProfile.getUserBizDomains();

        Condition spIDCondition = SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(userProfile);

        // If no SP or business-domain condition can be built, the query runs without that
        // restriction and only an error is logged.
        if (null != spIDCondition) {

            condition = Conditions.andCondition(condition, spIDCondition);

        } else {

        	if (traceLogger.isTraceEnable()) {

        		traceLogger.trace(userProfile.getUserId(), "Build spID Condition failed ...");

        	}
            EPGSysLogger.error("Build spID Condition failed ...");

        }

        int userMulMixStrategyId = userProfile.getUserMultiMixStrategyId();

        if (EPGSysLogger.isDebug()) {

            EPGSysLogger.debug("userMultiMixStrategyId=" + userMulMixStrategyId);

            if (traceLogger.isTraceEnable()) {
            	traceLogger.trace(userProfile.getUserId(), "userMultiMixStrategyId=" + userMulMixStrategyId);
            }
        }

        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMulMixStrategyId);

        condition = Conditions.andCondition(condition, strategyIDsCon);

        // The query uses the default page. Paging is applied in memory after filtering, so
        // COUNTTOTAL counts only the channels that pass the filters.
        List sourceList = help.getChanList(condition, new ParamsChanBrower(userProfile), ParamsPageQuery.DEFAULT, logic);

        return buildRecChanMap(sourceList, userProfile, pageQuery);

    }

    private List buildRecChanMap(List sourceList, UserProfile userProfile, ParamsPageQuery pageQuery) {

        Map size = new HashMap();

        List mapList = new ArrayList();

        List validChanList = new ArrayList();

        String userGroupId = userProfile.getUserGroupId();

        String[] userBizDomains = userProfile.getUserBizDomains();

        if (sourceList != null && sourceList.size() == 2) {

            // The summary map at index 0 is reused and gets COUNTTOTAL added. On a malformed
            // result, a new map is used and the count is 0.
            size = (Map) sourceList.get(0);

            List<Channel> tmp = (List) sourceList.remove(1);

            Set<String> channelIndexSet = new HashSet<String>();

            String channelIndex = null;
            for (Channel item : tmp) {

                if (!EPGUtil.isContainsGroup(item, userGroupId)) {

                	if (traceLogger.isTraceEnable()) {

                		traceLogger.trace(userProfile.getUserId(), "the playbill'channel's usergroup not contains user's usergroup!");

                	}

                	if (EPGSysLogger.isDebug()) {

                		EPGSysLogger.debug("the playbill'channel's usergroup not contains user's usergroup!");

                	}

                    continue;

                }

                // The index is claimed before the area check. A later duplicate is therefore
                // dropped even if the first record with that index fails the area check.
                channelIndex = EPGUtil.getChannelIndex(item, userBizDomains);

                if (null != channelIndex) {

                    if (channelIndexSet.contains(channelIndex)) {

                        continue;

                    } else {

                        channelIndexSet.add(channelIndex);

                    }

                }

                // A channel is added at most once: at the first published category whose areas
                // match the user's related areas. A channel with no publish relations is never
                // added.
                PublishRelation[] publish = item.getPublishRelations();

                if (publish != null) {
                	for (PublishRelation publishItem : publish) {

                		Category category = (Category) CommonUtil.getDataSource().getItem(publishItem.getCategoryId(),
                				Category.class);

                		if (category != null) {

                			if (EPGUtil.isValidArea(userProfile.getRelationAreaIds(), category.getAreaIds())) {

                				validChanList.add(ContentUtil.getChanMap(item, userProfile.getLang(), userBizDomains));
                				break;

                			}

                		}

                	}
                }

            }

        }

        size.put("COUNTTOTAL", validChanList.size());

        mapList.add(size);

        // Index 1 becomes the requested page slice of the filtered channels, taken from
        // pageQuery's station and length.
        mapList.add(EPGUtil.getSubList(pageQuery.getStation(), pageQuery.getLength(), validChanList));

        if (traceLogger.isTraceEnable()) {
        	traceLogger.trace(userProfile.getUserId(), "Exit Func [ChanBrowseContent.buildRecChanMap],Result:"
        			+ EPGUtil.toString(mapList));
        }

        return mapList;

    }

	@ParamIdentity({ "categoryId", "channelType", "pageQuery", "userProfile" })
	public List getChanListOByNameByCategoryId(String categoryId, int channelType, ParamsPageQuery pageQuery,
			UserProfile userProfile) {
		
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func getChanListOByNameByCategoryId");
		}
		
		if (traceLogger.isTraceEnable()) {

            String logString = logBuilder.buildMethodLog("Enter getChanListOByNameByCategoryId", new Object[] {
                    categoryId, channelType, pageQuery });
            traceLogger.trace(userProfile.getUserId(), logString);

        }
		
		// 构造检索条件
		Condition condition = EPGUtil.buildChanByNameCondition(categoryId, channelType, false);
		
		// The user group comes from a profile built from the request field, not from the
		// userProfile argument.
		String userGroupId = new UserProfile(request).getUserGroupId();
		condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));

		// 构造排序条件
		List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>();
		
		int lang = userProfile.getLang();
		// Sorting is by the channel name in the user's language: namelang2 for lang 2, namelang1
		// otherwise.
		if (lang == 2) {
			orderList.add(OrderBy.Channel.namelang2());

		} else {
			orderList.add(OrderBy.Channel.namelang1());
		}
		
		HashMap logic = new HashMap();
		int isGetUnauthorizedChannel = CommonUtil.getDataSource().getSystemParam().getIsGetUnauthorizedChannel();
		logic.put("orderStatus", isGetUnauthorizedChannel);
		 
		
		// 根据业务保护限制
		String[] spIDs = userProfile.getSPIDs();

		if (EPGSysLogger.isDebug() && (spIDs == null || spIDs.length < 1)) {
			EPGSysLogger.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
		}

		if (traceLogger.isTraceEnable() && (spIDs == null || spIDs.length < 1)) {
			traceLogger.trace(userProfile.getUserId(),
					"There is no spIDs available in UserProfile ,so all content will be blocked !!!");
		}

		String[] userBizDomains = userProfile.getUserBizDomains();

		Condition spIDCondition = SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(userProfile);

		if (null != spIDCondition) {

			condition = Conditions.andCondition(condition, spIDCondition);
		} else {
			EPGSysLogger.error("Build spIDs condition failed !!!");
			if (traceLogger.isTraceEnable()) {
				traceLogger.trace(userProfile.getUserId(), "Build spIDs condition failed !!!");
			}

		}

		int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("userMultiMixStrategyId=" + userMultiMixStrategyId);
		}

		Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMultiMixStrategyId);
		condition = Conditions.andCondition(condition, strategyIDsCon);
		
		// 执行SQL查询
		ParamsChanBrower params = new ParamsChanBrower(userProfile); 
        params.setOrderList(orderList); 
		// Unlike getRecChan, the caller's page query is applied by the query itself. Index 0
		// therefore reflects the query, not the later index filtering.
		List sourceList = help.getChanList(condition, params, pageQuery, logic);
		
		// 数据处理
		buildChanByNameMap(sourceList, lang, userBizDomains);
		
		
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(), "Exit Func [getChanListOByNameByCategoryId],sourceList:"
					+ EPGUtil.toString(sourceList));
		}

		return sourceList;
	}

	private void buildChanByNameMap(List sourceList, int lang, String[] userBizDomains) {
		// As elsewhere, index 1 is replaced in place by the filtered maps. A result of any other
		// size is returned unchanged.
		if (sourceList != null && sourceList.size() == 2) {
			List<Channel> tmpList = (List<Channel>) sourceList.remove(1);
			List mapList = filterChannelIndex(lang, userBizDomains, tmpList, 0);
			sourceList.add(mapList);
		}

	}
}

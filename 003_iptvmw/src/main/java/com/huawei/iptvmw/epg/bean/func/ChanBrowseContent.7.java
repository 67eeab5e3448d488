package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.facade.service.LockImplHelp;
import com.huawei.iptvmw.epg.filter.PlayBillFilter;
import com.huawei.iptvmw.epg.repository.condition.SpBizDomainConditionBuilder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.ContentUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MixedChannelRelation;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.MapUtils;

/**
 * Builds the channel lists for EPG pages. Each query goes through help and combines the caller's
 * filters with the user's group, SP and mix-strategy conditions. Channel entities are then
 * converted into key/value maps.
 */
public class ChanBrowseContent {
    private DataChannelImplHelp help = null;
    private HttpServletRequest request;
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(ChanBrowseContent.class);

    private Map getChanMapOriginal(Channel item, int lang, String[] userBizDomains) {
        Map map = new HashMap();
        if (lang == 1)
            map.put("CHANNELNAME", item.getNamelang1());
        else
            map.put("CHANNELNAME", item.getNamelang2());

        // The content id must be a numeric string, or Integer.valueOf throws
        // NumberFormatException.
        map.put("CHANNELID", Integer.valueOf(item.getContentId()));
        // The channel index must also be numeric here. Unlike getChannelHWCTCMapweb, this path
        // does no strIsNumber check first.
        Integer channelIndex = Integer.valueOf(EPGUtil.getChannelIndex(item, userBizDomains));
        map.put("ISPLTV", item.getIsPLTV());
        map.put("PLTVSTATUS", Integer.valueOf(item.getPltv()));
        map.put("ISNVOD", Integer.valueOf(item.getNvod()));
        // BEGIN 台标拼装
        map.put("POSTERPATHS", EPGUtil.rebuildPoster(item.getPosters(), userBizDomains));
        map.put("PICS_PATH", EPGUtil.getFirstPoster(item.getPosters(), userBizDomains));
        // END 台标拼装
        map.put("ISTVOD", item.getIsTVOD());
        map.put("TVODSTATUS", Integer.valueOf(item.getTvod()));
        map.put("PLTVSTATUS", Integer.valueOf(item.getPltv()));
        map.put("CHANNELINDEX", channelIndex);
        map.put("CHANNELTYPE", Integer.valueOf(item.getContentType()));
        map.put("ISSUBSCRIBED", ContentUtil.getOrderFlag(item.isOrdered()));
        // BEGIN 清晰度标识支持
        map.put("DEFINITION", item.getDefinition(userBizDomains));
        map.put("ISCPVR", item.getIsCPVR());
        // END 清晰度标识支持
        map.put("POINT", item.getDvbPoint()); 
        map.put("SERVICEID", item.getDvbServiceID());
        map.put("ISNPVR", item.getIsNPVR());
        map.put("STORELENGTH", item.getstoreLength());
        map.put("NPVRSTATUS", Integer.valueOf(item.getNPVR()));        
        map.put("PREWEEK", Integer.valueOf(item.getPreWeek()));        
        // 增加频道码率和编码类型
        ChannelMediaFile channelMediaFile = item.getMediaFile(userBizDomains);
        // When no media file matches the user's business domains, BITRATE is set to -1 and
        // VIDEOTYPE to null.
        if(null == channelMediaFile){
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("getDefaultMedia failed!! the defaultMedia is null!!!");
            }
            map.put("BITRATE", -1); 
            map.put("VIDEOTYPE", null);  
        }
        else 
        {
            map.put("BITRATE", channelMediaFile.getBitRate());  
            map.put("VIDEOTYPE", channelMediaFile.getVideoType()); 
            
        }

        return map;
    }
    
    /**
     * Returns the list from getChanList with element 1 replaced by channel maps. Each map also
     * carries a hasPPVProgram flag.
     */
    public List getChannelListByCategoryId(String categoryId,
            UserProfile userProfile, ParamsPageQuery pageQuery) {
        
        Condition condition = EPGUtil.buildChanByNameCondition(categoryId, -1, false);
        
        // to control content of diffrent user group
        String userGroupId = (new UserProfile(request)).getUserGroupId();
        condition =Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));

        HashMap logic = new HashMap();
        int isGetUnauthorizedChannel = CommonUtil.getDataSource()
                .getSystemParam().getIsGetUnauthorizedChannel();
        // Whether unauthorized channels are returned follows the system parameter, not the caller.
        logic.put("orderStatus", Integer.valueOf(isGetUnauthorizedChannel));

        String[] spIDs = (new UserProfile(request)).getSPIDs();
        if (EPGSysLogger.isDebug()) {
            if (null == spIDs || spIDs.length < 1) {
                EPGSysLogger.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
            }
        }
        
        String[] userBizDomains = userProfile.getUserBizDomains();
        // == sp == start
        Condition spIDCondition = SpBizDomainConditionBuilder
                .buildSpUserBizDomainCondition(userProfile);
        // If the SP condition cannot be built, the query still runs without the SP restriction.
        // The failure is only logged.
        if (null != spIDCondition) {
            condition = Conditions.andCondition(condition, spIDCondition);
        } else {
            EPGSysLogger.error("Build spIDs condition failed !!!");
        }
        // == sp == end
        
        // == strategyIDs ==start
        int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("userMultiMixStrategyId="
                    + userMultiMixStrategyId);
        }

        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs",
                userMultiMixStrategyId);
        condition = Conditions.andCondition(condition, strategyIDsCon);
        // == strategyIDs ==end

        List sourceList = help.getChanList(condition,
                new ParamsChanBrower(userProfile), pageQuery, logic);
        buildChannelMap(sourceList, userProfile.getLang(),userBizDomains);

        return sourceList;
    }

    /**
     * 转换频道列表
     * 
     * @param sourceList
     */
    private void buildChannelMap(List sourceList, int lang, String[] userBizDomains) {
        // The query result is expected to hold exactly two elements, with the channel list at
        // index 1. That list is removed and its converted maps are appended, so they end up at
        // index 1 again and element 0 is untouched. Any other size leaves the result unconverted.
        if (sourceList != null && sourceList.size() == 2) {
            List<Channel> tmpList = (List<Channel>) sourceList.remove(1);
            List mapList = filterChannelIndex(lang,userBizDomains,tmpList,1);
            sourceList.add(mapList);
        }
    }

    /**
     * 检查频道是否有PPV产品
     * 
     * @return 1:有，-1:没有
     */
    private int hasPPVProgram(Channel item) {
        // The result is 1 if any playbill returned for the channel is a PPV program. It is -1 if
        // none is, or if the query result is missing, not two elements, or empty at index 1.
        int flag = -1;
        Condition condition = Conditions.eqCondition("channelID",
                item.getContentId());
        // 获取当前节目单的时间
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        PlayBillFilter filter = new PlayBillFilter(null, "0", currTime, -1, -1,
                3);
        ParamsChanBrower paramChan = new ParamsChanBrower();

            List searchList = null;
            searchList = help.getProgBill(condition, paramChan,
                    ParamsPageQuery.DEFAULT, filter);

        if (searchList == null || searchList.size() != 2) {
            return flag;
        }
        // Index 1 of the playbill query result holds the playbills. The result list is local, so
        // removing the element affects nothing else.
        List<Playbill> tmp = (List<Playbill>) searchList.remove(1);
        if (tmp == null || tmp.isEmpty()) {
            return flag;
        }
        for (Playbill itembill : tmp) {
            if (EPGUtil.isPPVProgram(itembill)) {
                flag = 1;
            }
        }
        return flag;
    }

    /**
     * 根据是否需要过滤订购标志位来获取订购的频道列表
     * 
     * @param categoryId
     * @param pageQuery
     * @param isOrder
     *            订购标志，-1时按2处理
     * @return
     */
    @ParamIdentity({ "condition", "isOrder", "categoryId", "userProfile",
            "pageQuery" })
    public List getOrderedChanListByCategoryId(Condition condition,
            int isOrder, String categoryId, UserProfile userProfile,
            ParamsPageQuery pageQuery) {
        Condition category = null;

        // A null, blank or "-1" category means no category filter. Otherwise the trimmed id is
        // ANDed into the caller's condition.
        if (categoryId != null && !categoryId.trim().isEmpty()
                && !categoryId.equalsIgnoreCase("-1")) {
            category = Conditions.eqCondition("categoryId", categoryId.trim());
            condition = Conditions.andCondition(condition, category);
        }

        if (traceLogger.isTraceEnable()) {
            String logString = this.logBuilder.buildMethodLog(
                    "Enter ChanBrowseContent.getOrderedChanListByCategoryId",
                    new Object[] { condition, isOrder, categoryId, pageQuery });
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        Map logic = new HashMap();
        // 过滤授权显示标志为0的无权限的频道
        if (isOrder != -1)
            logic.put("orderStatus", Integer.valueOf(isOrder));
        else {
            logic.put("orderStatus", Integer.valueOf(2));
        }
        // 根据用户权分取内容权重分值控制内容信息
        String userGroupId = userProfile.getUserGroupId();
        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        // == strategyIDs ==start
        int userMultiStrategyId = userProfile.getUserMultiMixStrategyId();

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("userMultiMixStrategyId=" + userMultiStrategyId);
        }
        if (traceLogger.isTraceEnable()) {
            String logString = this.logBuilder
                    .buildMethodLog(
                            "Enter getOrderedChanListByCategoryId",
                            new Object[] { condition, isOrder, categoryId,
                                    pageQuery, userMultiStrategyId });
            traceLogger.trace(userProfile.getUserId(), logString);
        }

        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs",
                userMultiStrategyId);
        condition = Conditions.andCondition(condition, strategyIDsCon);
        // == strategyIDs ==end

        List searchList = help.getChanList(condition, new ParamsChanBrower(
                userProfile), pageQuery, logic);
        // Ordered lists use the ContentUtil map format (type 0) and carry no PPV flag.
        buildOrderChanMap(searchList, userProfile.getLang(),userProfile.getUserBizDomains());
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(
                    userProfile.getUserId(),
                    "Exit Func [getOrderedChanListByCategoryId],searchList:"
                            + EPGUtil.toString(searchList));
        }
        return searchList;
    }

    /**
     * 转换已订购频道列表
     * 
     * @param sourceList
     */
    private void buildOrderChanMap(List sourceList, int lang, String[] userBizDomains) {
        if (sourceList != null && sourceList.size() == 2) {
            List<Channel> tmpList = (List<Channel>) sourceList.remove(1);
            List mapList = filterChannelIndex(lang,userBizDomains,tmpList,0);
            sourceList.add(mapList);
        }

    }
    
    /**
     * Converts channels to maps and drops later channels whose CHANNELINDEX was already seen, so
     * the first occurrence wins. Maps without an index are always kept, and null maps are skipped.
     * Type 0 uses ContentUtil.getChanMap. Any other type uses getChanMapOriginal plus the PPV
     * flag.
     */
    private List filterChannelIndex(int lang, String[] userBizDomains, List<Channel> tmpList,int type){
        List mapList = new ArrayList();
        Set<Integer> channelIndexSet = new HashSet<Integer>();
        Integer channelIndex = null;
        Map map = null; 
        for (Channel item : tmpList) {
            if(0 == type){
                map = ContentUtil.getChanMap(item, lang, userBizDomains);
            }else{
                map = getChanMapOriginal(item, lang, userBizDomains);
                // This runs a separate playbill query for every channel in the list, so its cost
                // grows with the list size.
                map.put("hasPPVProgram", this.hasPPVProgram(item)); // 增加参数，标识频道是否有ppv产品
            }
            
            if (null != map) {
                channelIndex = (Integer) map.get("CHANNELINDEX");
                if (null != channelIndex) {
                    if (channelIndexSet.contains(channelIndex)) {
                        continue;
                    }
                    channelIndexSet.add(channelIndex);
                }
                mapList.add(map);
            }
           
        }
        return mapList;

    }

    /**
     * 获取当前播放频道
     * 
     * @return 频道索引，未找到频道时返回null
     */
    public String getLastPlayChannel(String lastPlayChannelIndex, int playMode,
            UserProfile userProfile) {
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter Func[ChanBrowseContent.getLastPlayChannel()],lastPlayChannelIndex="
                            + lastPlayChannelIndex + "|playMode=" + playMode);
        }
        String channelId = null;
        Channel channel = help.getLastPlayChannel(lastPlayChannelIndex,
                playMode, userProfile);
        // The index of the current mixed channel relation takes precedence over the channel's own
        // index. The result is null when help finds no channel.
        if (channel != null) {
            MixedChannelRelation currentMixedChannelRelation = channel
                    .getCurrentMixedChannelRelation();
            if (null != currentMixedChannelRelation) {
                channelId = currentMixedChannelRelation.getContentIndex();
            } else {
                channelId = channel.getChannelIndex();
            }
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit Func[ChanBrowseContent.getLastPlayChannel()],channelId="
                            + channelId);
        }
        return channelId;
    }

    /**
     * 获取HWCTC频道列表
     * 
     * @return
     */
    public List getChannelListHWCTC(UserProfile userProfile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("#### getChannelListHWCTC begin:"
                    + StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(
                    userProfile.getUserId(),
                    "Enter ChanBrowseContent.getChannelListHWCTC"
                            + StringDateUtil
                                    .getTodaytimeString("yyyyMMddhhmmss"));
        }

        // All channels are fetched with the default page query, so no paging is applied to this
        // list.
        Condition condition = buildChanCondition(null, -1);
        HashMap logicMap = new HashMap();

        int isGetUnauthorizedChannel = CommonUtil.getDataSource()
                .getSystemParam().getIsGetUnauthorizedChannel();
        logicMap.put("orderStatus", Integer.valueOf(isGetUnauthorizedChannel));

        // 根据用户权分取内容权重分值控制内容信息
        String userGroupId = userProfile.getUserGroupId();
        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        String[] spIDs = userProfile.getSPIDs();
        if (traceLogger.isTraceEnable()
                && (null == spIDs || spIDs.length < 1)) {
            traceLogger.trace(userProfile.getUserId(),
                    "Can not get spIDs from UserProfile, all content will be blocked");
        }
        Condition spIDCondition = SpBizDomainConditionBuilder
                .buildVasOrChannelSpUserBizDomainCondition(userProfile);
        if (null != spIDCondition) {
            condition = Conditions.andCondition(condition, spIDCondition);
        } else {
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(userProfile.getUserId(),
                        "Build sp condition failed !!!");
            }
            EPGSysLogger.error("Build sp condition failed !!!");
        }

        int userMulMixStraId = userProfile.getUserMultiMixStrategyId();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("userMultiMixStrategyId=" + userMulMixStraId);
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "userMulMixStraId = "
                    + userMulMixStraId);
        }
        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs",
                userMulMixStraId);
        condition = Conditions.andCondition(condition, strategyIDsCon);
        // == strategyIDs ==end

        List sourceList = help.getChanList(condition,
                new ParamsChanBrower(userProfile), ParamsPageQuery.DEFAULT,
                logicMap);
        // The result is a flat list of maps. Element 0 of the query result is dropped, unlike in
        // the other list methods.
        List result = buildChannelListHWCTCMap(sourceList, userProfile);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("#### getChannelListHWCTC end:"
                    + StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(
                    userProfile.getUserId(),
                    "Exit Func getChannelListHWCTC end:"
                            + StringDateUtil
                                    .getTodaytimeString("yyyyMMddhhmmss"));
        }
        return result;
    }

    /**
     * build the result map of data
     * 
     * @param searchList
     * @return
     */
    private List buildChannelListHWCTCMap(List searchList, UserProfile userProfile) {
        List result = new ArrayList();
        if (searchList != null && searchList.size() == 2) {
            List<Content> tmp = (List<Content>) searchList.remove(1);
            Set<Integer> channelIndexSet = new HashSet<Integer>();
            Integer channelIndex = null;
            // A null or empty channel list gives an empty result, as does a query result that is
            // not two elements.
            if (tmp == null || tmp.isEmpty()) {
                return result;
            }
            for (Content item : tmp) {
                Map channelMap = getChannelListHWCTCMap(item,userProfile);
                // Content types that no branch handles give an empty map and are skipped.
                if (MapUtils.isEmpty(channelMap)) {
                    continue;
                }
                // Duplicates are removed by UserChannelID, and the first occurrence is kept.
                // Entries whose index was not numeric carry a null id, so none of them are ever
                // dropped as duplicates.
                channelIndex = (Integer) channelMap.get("UserChannelID");
                if (null != channelIndex) {
                    if (channelIndexSet.contains(channelIndex)) {
                        continue;
                    }
                    channelIndexSet.add(channelIndex);
                }
                result.add(channelMap);
            }
        }
        return result;

    }

    /**
     * 按内容类型(音频/视频频道、VAS、Web频道)构建频道信息
     * 
     * @param content
     * @return
     */
    private Map getChannelListHWCTCMap(Content content, UserProfile userProfile) {
        Map channelMap = new HashMap();
        // getContentType returns a string, so the type codes are compared as strings. "1" and "2"
        // are handled as audio/video channels, "5" as a web channel and "100" as VAS.
        String channleAudio = String.valueOf(2);
        String channleVedio = String.valueOf(1);
        String channelWeb = String.valueOf(5);
        String vasType = String.valueOf(100);
        String contentType = content.getContentType();
        if (channleAudio.equals(contentType) || channleVedio.equals(contentType)) {
            // This cast assumes that content of types "1" and "2" is always a Channel instance, or
            // a ClassCastException is thrown.
            channelMap = getChannelHWCTCMap((Channel) content, userProfile);
        }
        else if (vasType.equals(contentType)) {
            channelMap = getWebChannelHWCTCMap((VAS) content, userProfile);
        }
        else if (channelWeb.equals(contentType)) {
            channelMap = getChannelHWCTCMapweb((Channel) content, userProfile);
        }
        return channelMap;
    }
    
    
    private Map getChannelHWCTCMapweb(Channel channel, UserProfile userProfile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter FUN [getChannelHWCTCMapweb]");
        }
        HashMap channelInfoMap = new HashMap();
        channel.getControlLevel();

        String strChId = channel.getContentId();
        String contentType = channel.getContentType();

        // == ChannelID ChannelType CODE IsNvod IsTvod Poster== START
        channelInfoMap.put("ChannelID", Integer.valueOf(strChId));
        channelInfoMap.put("ChannelType", Integer.valueOf(contentType));
        channelInfoMap.put("CODE", channel.getCode());
        
        channelInfoMap.put("IsNvod", Integer.valueOf(channel.getNvod()));
        channelInfoMap.put("IsTvod", Integer.valueOf(channel.getTvod()));
        String[] userBizDomains = userProfile.getUserBizDomains();
        channelInfoMap.put("PosterPaths",
                EPGUtil.rebuildPoster(channel.getPosters(), userBizDomains));

        // BEGIN 清晰度标识支持
        channelInfoMap.put("DEFINITION", channel.getDefinition(userBizDomains));
        channelInfoMap.put("ISCPVR", channel.getIsCPVR());
        // END 清晰度标识支持

        // channel lock status
        LockImplHelp userLock = LockImplHelp.getInstance();
        int channelStatus = 0;
        // A channel that is parentally controlled or locked is reported with status 1, otherwise
        // 0.
        if (userLock.isControlledOrLocked(true, true, channel, userProfile)) {
            channelStatus = 1;
        } else {
            channelStatus = 0;
        }
        channelInfoMap.put("ChannelLockedHWCTC",
                String.valueOf(channelStatus));
        boolean ordered = channel.isOrdered();
        int channelPurchased;
        if (ordered) {
            // ChannelPurchased is 1 for ordered and unlocked, 2 for ordered but locked, and 3 for
            // not ordered. For example, an ordered channel with lock status 1 gives 2.
            channelPurchased = channelStatus == 1 ? 2 : 1;
        } else {
            channelPurchased = 3;
        }

        channelInfoMap.put("isSubscribe", ContentUtil.getOrderFlag(ordered));
        // purchase information
        channelInfoMap.put("ChannelPurchasedHWCTC",
                String.valueOf(ContentUtil.getOrderFlag(ordered)));
        channelInfoMap.put("ChannelPurchased", channelPurchased);
        
        
        int lang = userProfile.getLang();
        if (lang == 1) {
            channelInfoMap.put("ChannelName", channel.getNamelang1());
        } else {
            channelInfoMap.put("ChannelName", channel.getNamelang2());
        }

        String channelIdex = EPGUtil.getChannelIndex(channel,userBizDomains);
        // A non-numeric user channel index is stored as null rather than throwing. This null also
        // exempts the entry from deduplication.
        if (EPGUtil.strIsNumber(channelIdex)) {
            channelInfoMap.put("UserChannelID", Integer.valueOf(channelIdex));

        } else {
            channelInfoMap.put("UserChannelID", null);
        }
        // Web channels report no time shift. TimeShift is fixed at 0 and TimeShiftURL at null.
        channelInfoMap.put("TimeShift", 0);
        channelInfoMap.put("TimeShiftURL",
                null);
        channelInfoMap.put("ChannelLogoStruct", null);
        setChannelLog(channel,userBizDomains,channelInfoMap);

        String serverIp = getServerName();
        int serverPort = getServerPort();
        // 未订购且不可预览时关闭预览
        int previewable = 1;
        // Preview is turned off only when the channel is not ordered (3) and its previewable flag
        // is 0. In every other case it stays enabled.
        if (3 == channelPurchased
                && 0 == channel.getPreviewable()) {
            previewable = 0;
        }
        channelInfoMap.put("PreviewEnableHWCTC",
                String.valueOf(previewable));
        int broadcastType = channel.getBroadcastType(userBizDomains);
        channelInfoMap.put("broadcastTypeHWCTC", String.valueOf(broadcastType));

        userProfile.getTemplate();
        // The one web URL is reused for the plain, HWCTC, SDP and time-shift URL keys.
        String chanURL = getWebChannelUrl(channel, serverIp, serverPort,userProfile);
        channelInfoMap.put("ChannelURL", chanURL);
        channelInfoMap.put("ChannelURLHWCTC", chanURL);
        channelInfoMap.put("ChannelSDP", chanURL);
        channel.getMediaFile(userBizDomains);
        // The request's session is used when a request is set. Otherwise the session held by the
        // profile is used.
        String sessionId = null == request?userProfile.getSession().getId():request.getSession().getId();
        
        channelInfoMap.put("TimeShiftURLHWCTC",
                chanURL);
        channelInfoMap.put("ChannelSDPHWCTC",
                chanURL);

        // Dumps every key and value of the map, and only when debug logging is on.
        if (EPGSysLogger.isDebug()) {
            StringBuffer buf = new StringBuffer();
            buf.append("^^^^^^^^^^^^^^channelInfoMap\n");
            Iterator keysIterator = channelInfoMap.keySet().iterator();
            String key;
            while (keysIterator.hasNext()) {
                key = (String) keysIterator.next();
                buf.append(key + " : ");
                buf.append(channelInfoMap.get(key) + "\n");
            }
            EPGSysLogger.debug(buf.toString() + "\n exit FUN [getChannelHWCTCMapweb]");
        }

        return channelInfoMap;
    }    
}

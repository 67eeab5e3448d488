package com.huawei.iptvmw.epg.bean.func;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsBuildBill;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.filter.ChannelIDFilter;
import com.huawei.iptvmw.epg.filter.PlayBillFilter;
import com.huawei.iptvmw.epg.playurl.PlayUrlService;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.FirstPageParam;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.lang.ServiceUtils;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Channel and bill browsing logic: building time ranges, bill conditions,
 * formatted bill lists and special channel information.
 */
public class ChanBrowseContent
{
    /**
     * MSA trace
     */
    private final TraceLogger traceLogger = TraceLogger.getLogger();

    private HttpServletRequest request;

    /**
     * Shared by both TVOD conditions and by the category condition.
     */
    private static Condition tvodSupportCondition = Conditions.eqCondition("tvodSupport", true);

    /**
     * Both TVOD conditions need tvodSupport true; they differ only in the status condition added.
     */
    private static Condition tvodCondition1 = Conditions.andCondition(ChanBrowseContent.tvodSupportCondition,
            ChanBrowseContent.tvodStatusCondition1);

    private static Condition tvodCondition2 = Conditions.andCondition(ChanBrowseContent.tvodSupportCondition,
            ChanBrowseContent.tvodStatusCondition2);

    /**
     * Build DateTime param
     * 
     * @param progId
     * @param date
     */
    private String[] buildDateTime(int progId, String date, int recStatus, String[] userBizDomains)
    {
        // Every time below is a 14-character "yyyyMMddhhmmss" string, and the bounds are picked by
        // compareTo, so the inputs must use the same fixed-width layout.
        String sCurrentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        // 计算起止时间
        String sStartTime = null;
        String sEndTime = null;
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        int progBillTime = epgParam.getPlayBillLen();
        // Last instant a future bill may reach: now plus playBillLen days.
        String sLastTime = StringDateUtil.adjustDay(sCurrentTime, progBillTime);
        String sCurrDate = sCurrentTime.substring(0, 8);
        if (1 == recStatus)
        {
            Channel chanInfo = (Channel) CommonUtil.getDataSource().getItem(String.valueOf(progId),
                    Channel.class);
            int recLength = 0;
            int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel();
            // 如果频道符合过滤条件
            if (new ChannelIDFilter(arrangeChannelFlay, null, userBizDomains).accept(chanInfo))
            {
                recLength = chanInfo.getRecordLength();
            }
            // Recorded channels reach back recLength seconds from now; recLength stays 0 when the
            // channel fails the filter, so the window then begins at now.
            String sBeginTime = StringDateUtil.adjustSecond(sCurrentTime, -1 * recLength);
            // A requested date older than the recording reach is lifted to the earliest recorded
            // instant, e.g. recLength 7200 starts it two hours before now.
            if (sBeginTime.compareTo(date) > 0)
            {
                sStartTime = sBeginTime;
                // Day prefix plus "000001", moved one day on, ends the window at 00:00:01 of the
                // next day; recorded windows never end after now.
                sEndTime = (sBeginTime.substring(0, 8) + "000001");
                sEndTime = StringDateUtil.adjustDay(sEndTime, 1);
                if (sEndTime.compareTo(sCurrentTime) > 0)
                {
                    sEndTime = sCurrentTime;
                }
            }
            else
            {
                // A requested date after now yields today from midnight up to now.
                if (date.compareTo(sCurrentTime) > 0)
                {
                    sStartTime = (sCurrDate + "000000");
                    sEndTime = sCurrentTime;
                }
                else
                {
                    sStartTime = (date.substring(0, 8) + "000000");
                    sEndTime = (date.substring(0, 8) + "000001");
                    sEndTime = StringDateUtil.adjustDay(sEndTime, 1);
                    if (sEndTime.compareTo(sCurrentTime) > 0)
                    {
                        sEndTime = sCurrentTime;
                    }
                }
            }
        }
        else
        {
            // A requested date before now starts the window at now and ends it at the next
            // midnight, capped at sLastTime.
            if (sCurrentTime.compareTo(date) > 0)
            {
                sStartTime = sCurrentTime;
                sEndTime = (sCurrDate + "000001");
                sEndTime = StringDateUtil.adjustDay(sEndTime, 1);
                if (sEndTime.compareTo(sLastTime) > 0)
                {
                    sEndTime = sLastTime;
                }
            }
            else
            {
                // A requested date beyond the bill horizon is replaced by the last day, from its
                // midnight up to sLastTime.
                if (date.compareTo(sLastTime) > 0)
                {
                    sStartTime = (sLastTime.substring(0, 8) + "000000");
                    sEndTime = sLastTime;
                }
                else
                {
                    sStartTime = (date.substring(0, 8) + "000000");
                    sEndTime = (date.substring(0, 8) + "000001");
                    sEndTime = StringDateUtil.adjustDay(sEndTime, 1);
                    if (sEndTime.compareTo(sLastTime) > 0)
                    {
                        sEndTime = sLastTime;
                    }
                }
            }

        }

        // Index 0 is the start, index 1 the end.
        String[] result = new String[2];
        result[0] = sStartTime;
        result[1] = sEndTime;

        return result;

    }

    /**
     * Build bill conditions
     */
    private Map buildBillCondition(ParamsBuildBill paramsBuildBill)
    {
        int progId = paramsBuildBill.getProgId(); // progId
        String date = paramsBuildBill.getDate(); // date
        String beginTime = paramsBuildBill.getBeginTime();
        String endTime = paramsBuildBill.getEndTime();
        int palyType = paramsBuildBill.getPalyType(); // 节目单类型
        int statusFlag = paramsBuildBill.getStatusFlag();// 回看节目状态
        int recStatus = paramsBuildBill.getRecStatus();// 是否录播 0:为否 1：是
        String[] userBizDomains = paramsBuildBill.getUserBizDomains();

        Map result = new HashMap();

        // The time filter is built from the adjusted range, not from the raw begin and end times
        // passed in.
        String[] time = buildTime(progId, date, beginTime, endTime, recStatus, userBizDomains);
        beginTime = time[0];
        endTime = time[1];
        // 构造节目单时间过滤器
        PlayBillFilter timeFilter = null;
        timeFilter = buildBillTimeCondition(progId, beginTime, endTime, palyType, recStatus,
                userBizDomains);
        // 构造节目单内容过滤条件
        Condition contentCondition = Conditions.eqCondition("channelID", String.valueOf(progId));

        Condition condition = null;
        if (null != contentCondition)
        {
            // Play type 4 adds the TVOD conditions; statusFlag 0 selects the first, any other
            // value the second. Other play types filter on channel only.
            if (4 == palyType)
            { // get the TVOD Program
                if (0 == statusFlag)
                { // future TVOD
                    condition = Conditions.andCondition(contentCondition, tvodCondition1);
                }
                else
                { // history TVOD
                    condition = Conditions.andCondition(contentCondition, tvodCondition2);
                }
            }
            else
            {
                condition = contentCondition;
            }
        }
        // Callers read the results under the keys "condition" and "filter".
        result.put("condition", condition);
        result.put("filter", timeFilter);

        return result;
    }

    /**
     * Build the EPG Program Bill
     */
    protected String[] buildPlayBill(List list, int lang)
    {
        // Uses 1 as the third argument.
        return buildPlayBill(list, lang, 1);
    }

    private Condition buildNewBillCondition(int progId)
    {
        // 频道条件
        Condition contentCondition = null;
        // 结果
        Condition condition = null;
        contentCondition = Conditions.eqCondition("channelID", String.valueOf(progId));

        condition = contentCondition;

        return condition;
    }

    private String[] buildNewPlayBill(List list, int lang, boolean needPlayTime)
    {
        // Accepts only a list of exactly two elements, with the bills at index 1; any other shape
        // gives null, as does an empty bill list.
        if (null == list || list.size() != 2)
        {
            return null;
        }

        String[] tmpResult = null;
        // This removes index 1 from the caller's list, so the list holds one element after the
        // call and a second call on it returns null.
        List tempList = (List) list.remove(1);
        StringBuffer sb = new StringBuffer(256);
        Playbill bill = null;
 
        if (null != tempList && !tempList.isEmpty())
        {
            tmpResult = new String[tempList.size()];
            for (int i = 0; i < tempList.size(); i++)
            {
                bill = (Playbill) tempList.get(i);
                sb.delete(0, sb.length());
                // 节目开始时间
                if (needPlayTime)
                {
                    // Each entry reads start, DEL (code 127), end, DEL, name, DEL, minutes;
                    // without play time it reads name, DEL, minutes, so readers must split on code
                    // 127.
                    sb.append(bill.getStartTime()).append((char)127);
                    // 节目结束时间
                    sb.append(bill.getEndTime()).append((char)127);
                }

                // Only lang 1 selects the first-language name; every other value falls back to the
                // second-language name.
                if (lang == 1)
                {
                    sb.append(bill.getNamelang1());
                }
                else
                {
                    sb.append(bill.getNamelang2());
                }
                sb.append((char)127);

                GregorianCalendar begingca = StringDateUtil.stringDateToDate(bill.getStartTime());

                GregorianCalendar endgca = StringDateUtil.stringDateToDate(bill.getEndTime());
                
                // Duration in whole minutes, truncated: a bill from 10:00:00 to 11:30:59 gives 90,
                // and one shorter than 60 seconds gives 0.
                long distance = endgca.getTime().getTime() - begingca.getTime().getTime();
                long oneminmillis = 60*1000;
                long disMin = distance/oneminmillis;
                
                sb.append(disMin);

                tmpResult[i] = sb.toString();
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("play bill  :" + sb.toString());
                }

            }
        }

        return tmpResult;
    }

    /**
     * Matches bills that support TVOD and belong to the given category.
     */
    private Condition buildBillByTypeIdCondition(String typeId) {
        Condition condition = null;
        Condition cateCondition = Conditions.eqCondition("categoryId", typeId);
        condition = Conditions.andCondition(tvodSupportCondition, cateCondition);
        return condition;
    }

    public String[] getNewFormatProgBill(int progId, UserProfile userProfile)
    {
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter Func[ChanBrowseContent.getNewFormatProgBill],length=" + progId);
        }

        // The older format is queried first only as a gate: when it yields nothing, null is
        // returned before the new query runs.
        String[] billRecord = getProgBill(progId, userProfile);
        if ((null == billRecord) || (billRecord.length == 0))
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Exit Func[ChanBrowseContent.getNewFormatProgBill],billRecord is null! billRecord="
                                + EPGUtil.toString(billRecord));
            }
            return null;
        }

        String sCurrTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        int progBillTime = epgParam.getPlayBillLen();
        String sEndTime = StringDateUtil.adjustDay(sCurrTime, progBillTime);
        // 构造节目单内容过滤条件
        Condition condition = buildNewBillCondition(progId);
        // The group condition uses a profile built from the request field, not the userProfile
        // argument.
        String userGroupId = new UserProfile(request).getUserGroupId();

        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        // Bills from now up to playBillLen days ahead.
        PlayBillFilter filter = new PlayBillFilter(null, sCurrTime, sEndTime, -1, -1, 1);

        DataChannelImplHelp dataHelp = DataChannelImplHelp.getInstance();
        ParamsChanBrower paramChan = new ParamsChanBrower(userProfile);
        paramChan.setAreaIds(null);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "[ChanBrowseContent.getNewFormatProgBill],go dataHelp.getProgBill! condition="
                            + EPGUtil.toString(condition) + "|paramChan="
                            + EPGUtil.toString(paramChan) + "|ParamsPageQuery.DEFAULT="
                            + EPGUtil.toString(ParamsPageQuery.DEFAULT) + "|filter="
                            + EPGUtil.toString(filter));
        }
        List sourceList = dataHelp.getProgBill(condition, paramChan, ParamsPageQuery.DEFAULT,
                filter);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "[ChanBrowseContent.getNewFormatProgBill],out dataHelp.getProgBill! sourceList="
                            + EPGUtil.toString(sourceList));
        }

        // Play time is always included here, so every entry has four fields.
        String[] result = buildNewPlayBill(sourceList, userProfile.getLang(), true);

        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit Func[ChanBrowseContent.getNewFormatProgBill],result=" + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * get SpecialChans information start play when first enter
     *
     * @return Map<chanInfo>
     */
    public Map getSpecialChanInfo(UserProfile profile)
    {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ChanBrowseContent.getSpecialChanInfo()]");
            sb.append(",Parameters:");
            sb.append("userIP=").append(profile.getStbIp()).append(",");
            sb.append("areaIds=").append(EPGUtil.toString(profile.getRelationAreaIds()));
            traceLogger.trace(profile.getUserId(), sb.toString());
        }
        String[] areaIds = profile.getRelationAreaIds();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func : getSpecialChanInfo");
        }

        CommonImplHelp commonHelp = CommonImplHelp.getInstance();

        List<FirstPageParam> trailerOrBGMusicList = commonHelp.getBGMusicOrTrailerInfo(profile);
        if (trailerOrBGMusicList == null || trailerOrBGMusicList.size() == 0)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("There is no such special channel in this system");
                EPGSysLogger.debug("Exit Func : getSpecialChanInfo");
            }
            return null;
        }

        HashMap chanInfo = null;
        // Only the first configured entry is used; any others are ignored.
        FirstPageParam trailerOrBGMusic = trailerOrBGMusicList.get(0);
        String contentType = String.valueOf(trailerOrBGMusic.getContentType());
        String contentId = trailerOrBGMusic.getContentId();

        Content record = null;
        // Type 3 is looked up as a Channel and 10 as a VOD; any other type is logged as an error
        // and gives null.
        if (String.valueOf(3).equals(contentType))
        {
            record = (Channel) CommonUtil.getDataSource().getItem(contentId,
                    Channel.class);
        }
        else if (String.valueOf(10).equals(contentType))
        {
            record = (VOD) CommonUtil.getDataSource().getItem(contentId, VOD.class);

        }
        else
        {
            EPGSysLogger.error("ERROR: the contentType[" + contentType
                    + "] is not appropriate!");
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func : getSpecialChanInfo");
            }
            return null;
        }
        if (record == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("There is no content for such special channel");
                EPGSysLogger.debug("Exit Func : getSpecialChanInfo");
            }
            return null;
        }
        if (!isValidTrailerChan(record, areaIds))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The trailer channel is invalid");
                EPGSysLogger.debug("Exit Func : getSpecialChanInfo");
            }
            return null;
        }
        chanInfo = (HashMap) buildSpecialChanInfo(record, profile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("channel info:" + chanInfo);
            EPGSysLogger.debug("Exit Func : getSpecialChanInfo");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ChanBrowseContent.getSpecialChanInfo()]");
            sb.append(",Result:");
            sb.append("chanInfo=").append(EPGUtil.toString(chanInfo));
            traceLogger.trace(profile.getUserId(), sb.toString());
        }
        return chanInfo;

    }

    private Map buildSpecialChanInfo(Content record, UserProfile userProfile)
    {
        String[] userBizDomains = userProfile.getUserBizDomains();
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ChanBrowseContent.buildSpecialChanInfo()]");
            sb.append(",Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp()).append(",");
            sb.append("userBizDomains=").append(StringUtil.arraysToString(userBizDomains));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        HashMap chanHashMap = new HashMap();
        userProfile.getStbIp();
        request.getSession().getId();

        // 针对频道和VOD处理
        if (record instanceof Channel)
        {
            Channel chanRecord = (Channel) record;
            // Integer.valueOf and parseInt throw NumberFormatException when the content ID is not
            // numeric.
            chanHashMap.put("CHANNELID", Integer.valueOf(chanRecord.getContentId()));
            // Play type 3 when the NVOD flag is 1, else 2; the URL request below always uses 2.
            int playType = 2;
            if (1 == chanRecord.getIsNVOD())
            {
                playType = 3;
            }

            chanHashMap.put("PLAYTYPE", Integer.valueOf(playType));

            chanHashMap.put("CONTENTTYPE", Integer.valueOf(chanRecord.getContentType()));

            chanRecord.getMediaFile(userBizDomains);
            PlayUrlRequest playUrlRequest = new PlayUrlRequest();
            playUrlRequest.setContentId(Integer.parseInt(chanRecord.getContentId()));
            playUrlRequest.setPlayType(2);
            playUrlRequest.setNeedProcessPrefix(false);
            playUrlRequest.setNeedItrace(false);
            playUrlRequest.setContentType(Integer.valueOf(chanRecord.getContentType()));
            PlayUrlService playUrlService = (PlayUrlService) ServiceUtils
                    .getService(PlayUrlService.class);
            String channelUrl = playUrlService.getPlayUrl(playUrlRequest,
                    userProfile);
            chanHashMap.put("CHANNELURL", channelUrl);

            chanHashMap.put("SPID", chanRecord.getSpId(userBizDomains));

            // 处理服务器下发地址信息（组播、补播、广播等）
            chanHashMap.put("SERVERIP", chanRecord.getServerIP());
            chanHashMap.put("SERVERPORT", chanRecord.getServerPort());

            buildTranLog4SpeChan(chanHashMap, userProfile.getUserId());

            return chanHashMap;
        }

        if (record instanceof VOD)
        {
            VOD vodRecord = (VOD) record;
            chanHashMap.put("CHANNELID", Integer.valueOf(vodRecord.getContentId()));

            // Play type 5 when vodType is 3, else 1.
            int playType = 1;
            if (3 == vodRecord.getVodType())
            {
                playType = 5;
            }
            // set playType
            chanHashMap.put("PLAYTYPE", Integer.valueOf(playType));

            // set contentType
            chanHashMap.put("CONTENTTYPE", Integer.valueOf(vodRecord.getContentType()));

            List<VODMediaFile> tempMediaFile = vodRecord.getVodMediaFiles(userBizDomains);

            PlayUrlRequest playUrlRequest = new PlayUrlRequest();
            playUrlRequest.setContentId(Integer.parseInt(vodRecord.getContentId()));
            playUrlRequest.setPlayType(1);
            playUrlRequest.setContentType(Integer.valueOf(vodRecord.getContentType()));
            playUrlRequest.setNeedProcessPrefix(false);
            playUrlRequest.setNeedItrace(false);
            PlayUrlService playUrlService = (PlayUrlService) ServiceUtils
                    .getService(PlayUrlService.class);
            String vodPlayUrl = playUrlService.getPlayUrl(playUrlRequest,
                    userProfile);
            chanHashMap.put("CHANNELURL", vodPlayUrl);

            // SP IDs of all media files, split on commas and concatenated in file order;
            // duplicates are kept and files with no SP ID are skipped.
            List<String> tempList = new ArrayList<String>();
            for (VODMediaFile file : tempMediaFile)
            {
                if (file != null && file.getSpID() != null)
                {
                    tempList.addAll(Arrays.asList(file.getSpID().split(",")));
                }
            }
            chanHashMap.put("SPID", (String[]) tempList.toArray(new String[tempList.size()]));

            buildTranLog4SpeChan(chanHashMap, userProfile.getUserId());

            return chanHashMap;
        }

        // Content that is neither Channel nor VOD yields an empty map.
        buildTranLog4SpeChan(chanHashMap, userProfile.getUserId());

        return chanHashMap;
    }

    /**
     * Writes the exit trace for buildSpecialChanInfo; every return path there calls it once.
     */
    private void buildTranLog4SpeChan(HashMap chanHashMap, String userId)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ChanBrowseContent.buildSpecialChanInfo()]");
            sb.append(",Result:");
            sb.append("chanHashMap=").append(EPGUtil.toString(chanHashMap));
            traceLogger.trace(userId, sb.toString());
        }
        
    }

    /**
     * 判断频道是否支持直播
     *
     * @param record
     * @return isActiveLive
     */
    private boolean isActiveLive(Channel record)
    {
        return String.valueOf(1).equals(record.getLive());
    }

    /**
     * 判断频道是否支持nvod
     *
     * @param record
     * @return isActiveNvod
     */
    private boolean isActiveNvod(Channel record)
    {
        return String.valueOf(1).equals(record.getNvod());
    }

    private boolean isValidTrailerChan(Content record, String[] areaIds)
    {
        // 判断是否是合法频道
        if (record instanceof Channel)
        {
            Channel chanRecord = (Channel) record;
            // A channel qualifies only when unencrypted (caType 0), live or NVOD, and in one of
            // the user's areas.
            if (chanRecord.getCaType() != 0)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("The Trailer[Channel] must not be CA encrypted!");
                }
                return false;
            }
            if (!isActiveLive(chanRecord) && !isActiveNvod(chanRecord))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("The Trailer[Channel] is neither Live nor NVOD!");
                }
                return false;
            }
            if (!EPGUtil.isContainsArea(chanRecord.getAreaIds(), areaIds))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("The Trailer[Channel] is not in user's service area!");
                }
                return false;
            }
            return true;
        }

        // 判断是否是合法点播内容
        if (record instanceof VOD)
        {
            VOD vodRecord = (VOD) record;
            // A VOD qualifies only when its status is 1, its type is not 1 and it is in one of the
            // user's areas.
            if (1 != vodRecord.getVodStatus())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("The Trailer[VOD] is not active!");
                }
                return false;
            }
            if (1 == vodRecord.getVodType())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("The Trailer[VOD] must not be a superVod!");
                }
                return false;
            }
            if (!EPGUtil.isContainsArea(vodRecord.getAreaIds(), areaIds))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("The Trailer[Channel] is not in user's service area!");
                }
                return false;
            }
            return true;
        }
        // Any other content type is rejected.
        return false;
    }


    /**
     * Same result as getProgDetailInfo; both end in getPlayBill.
     */
    public Map getPlayBillInfo(int id, UserProfile userProfile)
    {
        return getProgDetailInfo(id, userProfile);
    }
    
    public Map getProgDetailInfo(int progId, UserProfile userProfile)
    {
        return getPlayBill(progId, userProfile);
    }
}

package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsBuildBill;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.filter.ChannelIDFilter;
import com.huawei.iptvmw.epg.filter.PlayBillFilter;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Builds channel play bill queries scoped to one user. Methods without a UserProfile parameter
 * build it from the request field, and getChannelWeeklyList goes through the help field.
 */
public class ChanBrowseContent {
    
    private DataChannelImplHelp help = null;
    private HttpServletRequest request;
    
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(ChanBrowseContent.class);
    
    /**
     * Gets the TSTV play bill of a channel.
     * 
     * @param currentTime
     *            the current time
     * @param playBillBeginTime
     *            the play bill begin time
     * @param playBillEndTime
     *            the play bill end time
     * @param account
     *            the account
     * @param progId
     *            the channel id
     * @return the channel name followed by the play bill list, or null
     */
    public ArrayList getTSTVBillByChan(String currentTime,
                String playBillBeginTime, String playBillEndTime, int account,
                int progId) {
        // Result layout: index 0 is the channel name in the user's language, and index 1, when
        // found, is the play bill list.
        ArrayList result = new ArrayList();
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func getTSTVBillByChan, ");
            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }
        UserProfile profile = new UserProfile(request);
        int lang = profile.getLang();
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(
                    String.valueOf(progId), Channel.class);
        // The channel is looked up before this check, but a non-positive account returns null
        // before the channel is used.
        if (account <= 0) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("request length is invalid.");
            }
            return null;
        }
        
        // 频道的编排属性校验 开始
        int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam()
                    .getIsArrangeChannel();
        String[] areaIds = profile.getRelationAreaIds();
        String[] userBizDomains = profile.getUserBizDomains();
        
        // Null means the channel was rejected by its arrange attribute, area or business domain. A
        // list holding only the name means the channel passed but no bill was found.
        if (!new ChannelIDFilter(arrangeChannelFlay, areaIds, userBizDomains).accept(channel)) {
            return null;
        }
        result.add(channel.getName(lang));
        
        ParamsBuildBill paramsBuildBill = new ParamsBuildBill();
        paramsBuildBill.setProgId(progId);
        paramsBuildBill.setBeginTime(playBillBeginTime);
        paramsBuildBill.setEndTime(playBillEndTime);
        // Play type 7, rec status 0 and status flag 1 are the same settings used by getRecBill and
        // getRecBillForDTVCQ, so the three stay aligned.
        paramsBuildBill.setPalyType(7);
        paramsBuildBill.setUserBizDomains(userBizDomains);
        paramsBuildBill.setRecStatus(0);
        paramsBuildBill.setStatusFlag(1);
        // The map returned here is read through exactly two keys, "filter" and "condition";
        // renaming either breaks every caller in this class.
        Map tempMap = buildBillCondition(paramsBuildBill);
        PlayBillFilter filter = (PlayBillFilter) tempMap.get("filter");
        Condition condition = (Condition) tempMap.get("condition");
        DataChannelImplHelp dataChannelImplHelp = DataChannelImplHelp
                    .getInstance();
        List billResult = dataChannelImplHelp.getProgBill(condition,
                    new ParamsChanBrower(profile), ParamsPageQuery.DEFAULT, filter);
        // getProgBill output is treated as a two-element list whose element 1 is the play bill
        // list. Any other size counts as "no bill" here.
        if (null == billResult || 2 != billResult.size()) {
            return result;
        }
        else {
            // remove(1) moves the bill list out of billResult instead of sharing the wrapper list.
            result.add((List) billResult.remove(1));
        }
        return result;
    }
    
    public List getRecBill(int progId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getRecBill(int chanId)");
            StringBuffer buffer = new StringBuffer();
            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }
        // 获取频道的区域
        UserProfile userProfile = new UserProfile(request);
        String[] areaIds = userProfile.getRelationAreaIds();
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(
                    String.valueOf(progId), Channel.class);
        
        String[] userBizDomains = userProfile.getUserBizDomains();
        
        // 频道的编排属性校验
        int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam()
                    .getIsArrangeChannel();
        if (!new ChannelIDFilter(arrangeChannelFlay, areaIds, userBizDomains)
                    .accept(channel)) {
            return null;
        }
        // Window example: with a record length of 3600 seconds, the query covers from one hour
        // before now up to now.
        String timeFormat = "yyyyMMddhhmmss";
        String sCurrTime = StringDateUtil.getTodaytimeString(timeFormat);
        // Read only after the filter accepts the channel, so the record length comes from a
        // channel this user may see.
        int recLength = channel.getRecordLength();
        String beginTime = StringDateUtil.adjustSecond(sCurrTime,
                    (-1) * recLength);
        ParamsBuildBill bill = new ParamsBuildBill();
        bill.setProgId(progId);
        bill.setBeginTime(beginTime);
        bill.setEndTime(sCurrTime);
        bill.setPalyType(7);
        bill.setUserBizDomains(userBizDomains);
        
        bill.setRecStatus(0);
        
        bill.setStatusFlag(1);
        Map tempMap = buildBillCondition(bill);
        Condition conditions = (Condition) tempMap.get("condition");
        PlayBillFilter filter = (PlayBillFilter) tempMap.get("filter");
        DataChannelImplHelp dataChannelImplHelp = DataChannelImplHelp
                    .getInstance();
        List billResult = dataChannelImplHelp.getProgBill(conditions,
                    new ParamsChanBrower(userProfile), ParamsPageQuery.DEFAULT,
                    filter);
        // Unlike getTSTVBillByChan, this returns the whole two-element result, not just element 1.
        if (null == billResult || 2 != billResult.size()) {
            return null;
        }
        return billResult;
    }
    
    /**
     * APP接口的录制时移缓存获取当前节目信息接口
     */
    public List getRecBillForDTVCQ(int progId, int recLength,
                UserProfile userProfile) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ChanBrowseContent.getRecBillForDTVCQ()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",chanId=").append(progId);
            sb.append(",recLength=").append(recLength);
            sb.append(",userBizDomains=").append(
                        StringUtil.arraysToString(userProfile.getUserBizDomains()));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getRecBill(int progId)");
            StringBuffer buffer = new StringBuffer();
            buffer.append("progId=" + progId);
            EPGSysLogger.debug(buffer.toString());
        }
        
        String timeFormat = "yyyyMMddhhmmss";
        String sCurrTime = StringDateUtil.getTodaytimeString(timeFormat);
        String beginTime = StringDateUtil.adjustSecond(sCurrTime,
                    (-1) * recLength);
        
        String[] userBizDomains = userProfile.getUserBizDomains();
        
        ParamsBuildBill paramsBuildBill = new ParamsBuildBill();
        paramsBuildBill.setProgId(progId);
        paramsBuildBill.setBeginTime(beginTime);
        paramsBuildBill.setEndTime(sCurrTime);
        paramsBuildBill.setPalyType(7);
        paramsBuildBill.setUserBizDomains(userBizDomains);
        paramsBuildBill.setRecStatus(0);
        paramsBuildBill.setStatusFlag(1);
        Map tempMap = buildBillCondition(paramsBuildBill);
        Condition condition = (Condition) tempMap.get("condition");
        PlayBillFilter filter = (PlayBillFilter) tempMap.get("filter");
        DataChannelImplHelp dataChannelImplHelp = DataChannelImplHelp
                    .getInstance();
        List billResult = dataChannelImplHelp.getProgBill(condition,
                    new ParamsChanBrower(userProfile), ParamsPageQuery.DEFAULT,
                    filter);
        // The exit trace is written on both the null path and the success path, so every call logs
        // one exit line.
        if (null == billResult || 2 != billResult.size()) {
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [ChanBrowseContent.getRecBillForDTVCQ()],Result:");
                sb.append("billResult=").append(EPGUtil.toString(null));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return null;
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ChanBrowseContent.getRecBillForDTVCQ()],Result:");
            sb.append("billResult=").append(EPGUtil.toString(billResult));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return billResult;
    }
    
    /**
     * The names must stay in the same order as the Object[] passed to buildMethodLog, or the
     * logged values get mislabelled.
     */
    @ParamIdentity({"currentTime", "progBillBeginTime", "progBillEndTime", "length",
                "chanId"})
    public ArrayList getProgBillByChan(String currentTime,
                String progBillBeginTime, String progBillEndTime, int length,
                int chanId) {
        UserProfile userProfile = new UserProfile(request);
        String[] areaIds = userProfile.getRelationAreaIds();
        String[] userBizDomains = userProfile.getUserBizDomains();
        
        if (traceLogger.isTraceEnable()) {
            String logString = logBuilder.buildMethodLog("Enter ChanBrowseContent.getProgBillByChan",
                        new Object[]{currentTime, progBillBeginTime, progBillEndTime, length, chanId});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(
                    String.valueOf(chanId), Channel.class);
        int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam()
                    .getIsArrangeChannel();
        // The channel filter runs before the length check, so a rejected channel returns null
        // whatever the length is.
        if (!new ChannelIDFilter(arrangeChannelFlay, areaIds, userBizDomains)
                    .accept(channel)) {
            return null;
        }
        // 查询条件组织
        if (length <= 0) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("request length is illegal.");
            }
            return null;
        }
        ParamsBuildBill buildBillParam = new ParamsBuildBill();
        buildBillParam.setProgId(chanId);
        buildBillParam.setStatusFlag(1);
        // Play type 11 with no begin or end time set, unlike the type 7 queries above, which
        // always bound the time window.
        buildBillParam.setPalyType(11);
        buildBillParam.setUserBizDomains(userBizDomains);
        buildBillParam.setRecStatus(0);
        Map tempMap = buildBillCondition(buildBillParam);
        Condition condition = (Condition) tempMap.get("condition");
        PlayBillFilter filter = (PlayBillFilter) tempMap.get("filter");
        DataChannelImplHelp dataChannelImplHelp = DataChannelImplHelp
                    .getInstance();
        
        List billResult = dataChannelImplHelp.getProgBill(condition,
                    new ParamsChanBrower(userProfile), ParamsPageQuery.DEFAULT,
                    filter);
        // An empty list, not null, when no bill matches. Null is kept for a rejected channel or a
        // non-positive length.
        if (null == billResult || 2 != billResult.size()) {
            return new ArrayList();
        }
        else {
            if (traceLogger.isTraceEnable()) {
                traceLogger.trace(
                            userProfile.getUserId(),
                            "Exit Func [ChanBrowseContent.getProgBillByChan],Result:"
                                        + EPGUtil.toString(billResult));
            }
            
            // The cast throws ClassCastException if getProgBill returns a List that is not an
            // ArrayList.
            return (ArrayList) billResult;
        }
    }
    
    /**
     * 拼接单个节目单的信息
     * 
     * @param hasTime
     *            bool 是否包含播放时间段
     * @return
     */
    private StringBuffer getPlayBill(boolean hasTime, Playbill pb, int accept) {
        StringBuffer sb = new StringBuffer(256);
        
        String tmpTime1 = pb.getStartTime();
        String playdday = tmpTime1.substring(0, 8);
        
        if (hasTime) {
            sb.append(StringDateUtil.format8DateString(playdday, '-')).append(
                        "\u007f");
            sb.append(pb.getStartTime()).append("\u007f");
        }
        switch (accept) {
            case 2:
                sb.append(pb.getNamelang2());
                break;
            default:
                sb.append(pb.getNamelang1());
                break;
        
        }
        sb.append("\u007f");
        sb.append(pb.getEndTime());
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("play bill  :" + sb.toString());
        }
        return sb;
    }
    
    /**
     * <p>Title: 根据周数和频道id取回频道的周表</p>
     * @param week
     *            周数(几周之后)
     * @param progId
     *            频道ID
     * @return ArrayList
     */
    public ArrayList getChannelWeeklyList(int week, int progId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getChannelWeeklyList]");
        }
        UserProfile userProfile = new UserProfile(request);
        if (traceLogger.isTraceEnable()) {
            traceLogger
                        .trace(userProfile.getUserId(),
                                    "Enter func [ChanBrowseContent.getChannelWeeklyList],Parameters:length="
                                                + week + ",station="
                                                + progId);
        }
        // The weekly lookup goes through the help field rather than
        // DataChannelImplHelp.getInstance().
        List searchList = help.getWeeklyList(progId, week, userProfile);
        ArrayList resultList = buildWeeklyList(searchList, userProfile);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getChannelWeeklyList]");
        }
        
        if (traceLogger.isTraceEnable()) {
            traceLogger
                        .trace(userProfile.getUserId(),
                                    "Exit func [ChanBrowseContent.getChannelWeeklyList],return:"
                                                + EPGUtil.toString(resultList));
        }
        
        return resultList;
    }
    
    private ArrayList buildWeeklyList(List weeklyList, UserProfile userProfile) {
        ArrayList resultList = new ArrayList();
        
        // buildChanMap runs on weeklyList before its elements are copied, so the returned list
        // holds the same element objects.
        buildChanMap(weeklyList, userProfile.getLang(),
                    userProfile.getUserBizDomains());
        
        resultList.addAll(weeklyList);
        
        return resultList;
    }
    
    /**
     * Gets the array of schedule list by genre.
     * 
     * @param Genre
     *            the genre
     * @param length
     *            the length
     * @param station
     *            the station
     * @param userProfile
     *            the userProfile
     * @return the array of schedule list by genre
     */
    public ArrayList getScheduleListByGenre(String Genre, int length,
                int station, UserProfile userProfile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getScheduleListByGenre]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger
                        .trace(userProfile.getUserId(),
                                    "Enter func [getScheduleListByGenre],Parameters:length="
                                                + length + ",station="
                                                + station);
        }
        Condition condition = buildCommonCondition(Genre, userProfile);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("getScheduleListByGenre,query condition is:"
                        + condition.toString());
        }
        Criteria criteria = new Criteria(Playbill.class);
        criteria.setCondition(condition);
        List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>();
        // Sorted by programstarttime. Ties are ordered by contentId compared as integers, in
        // descending order.
        orderList.add(OrderBy.Playbill.customPlaybillorderIndex("programstarttime"));
        orderList.add(OrderBy.Playbill.customPlaybillorderIndex("contentId").typeInt()
                    .descending());
        criteria.setCriteriaOrder(orderList);
        
        List searchList = RepositoryFactory.factory().getList(criteria, -1, -1);
        
        // Element 1 of buildResultList holds the play bill list. It is removed and then filtered
        // by channel and time.
        List repoResult = CommonUtil.buildResultList(searchList);
        
        List<Playbill> playbills = getValidPlaybills((List<Playbill>) repoResult.remove(1));
        
        // station is the start offset into the filtered list, and length is the page size.
        // Example: with 30 valid bills, station 10 and length 5, COUNTTOTAL is 30 and innerList
        // holds at most 5 entries.
        int start = station;
        
        List<Playbill> resultPlaybills = EPGUtil.getSubList(start, length,
                    playbills);
        
        HashMap<String, Integer> countMap = new HashMap<String, Integer>(1);
        // The total counts all valid play bills before paging, so clients can compute page counts.
        countMap.put("COUNTTOTAL", playbills.size());
        
        List innerList = buildMapResult(resultPlaybills, userProfile);
        ArrayList retResult = new ArrayList();
        // Result layout: index 0 is the count map, index 1 is the page of play bill maps.
        retResult.add(countMap);
        retResult.add(innerList);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getScheduleListByGenre].");
        }
        
        if (traceLogger.isTraceEnable()) {
            traceLogger
                        .trace(userProfile.getUserId(),
                                    "Exit func [getScheduleListByGenre],return:"
                                                + EPGUtil.toString(innerList));
        }
        return retResult;
    }
    
    @SuppressWarnings({"rawtypes"})
    private List buildMapResult(List<Playbill> result, UserProfile userProfile) {
        @SuppressWarnings({"unchecked"})
        List retList = new ArrayList(result.size());
        
        int lang = userProfile.getLang();
        
        for (Playbill playbill : result) {
            Map tmpMap = new HashMap();
            tmpMap.put("PROGID", playbill.getContentId());
            List<String> list = EPGUtil.getNameResumeByLang(lang, playbill);
            String progName = list.get(0);
            String progIntro = list.get(1);
            tmpMap.put("PROGNAME", progName);
            tmpMap.put("INTRODUCE", progIntro);
            tmpMap.put("STARTTIME", playbill.getStartTime());
            tmpMap.put("ENDTIME", playbill.getEndTime());
            // VODID is 0 when absent or empty. A non-numeric value throws NumberFormatException.
            if (null != playbill.getVodID() && !playbill.getVodID().isEmpty()) {
                tmpMap.put("VODID", Integer.valueOf(playbill.getVodID()));
            }
            else {
                tmpMap.put("VODID", 0);
            }
            tmpMap.put("AREAID", EPGUtil.parseIntArray(playbill.getAreaIds()));
            tmpMap.put("SERVICEID", playbill.getServiceIds());
            boolean isPPV = EPGUtil.isPPVProgram(playbill);
            tmpMap.put("FOREIGNSN", playbill.getForeignSn());
            tmpMap.put("POSTERPATHS", playbill.getPosters());
            String themeNames = EPGUtil.getThemeNamesByProgram(playbill,
                        userProfile.getLang());
            tmpMap.put("THEMENAMES", themeNames);
            String supportOrder = "0";
            // SUPPORTORDER is the string "1" only for PPV programs, otherwise "0".
            if (isPPV) {
                supportOrder = "1";
            }
            tmpMap.put("SUPPORTORDER", supportOrder);
            tmpMap.put("STATUS", playbill.getTvodStatus());
            tmpMap.put("CHANNELID", playbill.getChannelID());
            // PROGRAMID is the integer form of PROGID and PROGRAMNAME repeats PROGNAME. Both key
            // pairs are filled, and a non-numeric contentId throws here.
            tmpMap.put("PROGRAMID", Integer.valueOf(playbill.getContentId()));
            tmpMap.put("PROGRAMNAME", progName);
            tmpMap.put("SEARCHCODE", playbill.getSearchCode());
            tmpMap.put("SOURCETYPE", playbill.getSourceType());
            tmpMap.put("OBJECTID", playbill.getObjectID());
            tmpMap.put("OBJECTTYPE", playbill.getObjectType());
            tmpMap.put("CODE", playbill.getCode());
            tmpMap.put("ISTVOD", playbill.getIsTVOD());
            tmpMap.put("CAPACITY", playbill.getCapacity());
            retList.add(tmpMap);
        }
        return retList;
    }
    
    private Condition buildCommonCondition(String Genre, UserProfile userProfile) {
        // Genre match, ANDed with user group, area, business domain and service provider
        // conditions.
        Condition condition = Conditions.eqCondition("themeName1s", Genre);
        
        condition = Conditions.andCondition(condition,
                    EPGUtil.buildContentGroupCond(userProfile.getUserGroupId()));
        
        condition = Conditions.andCondition(condition,
                    EPGUtil.buildContentAreaCond(userProfile.getAreaId()));
        
        condition = Conditions.andCondition(condition, CommonUtil
                    .getBizDomainCondition(userProfile.getDataBizDomain()));
        
        String[] spIDs = userProfile.getSPIDs();
        if (null != spIDs && spIDs.length != 0) {
            Condition spCondition = buildPlaybillSpCondition(spIDs);
            condition = Conditions.andCondition(condition, spCondition);
        }
        else {
            // With no SP ids, the condition requires spIds to equal the literal "DisabledSP"
            // instead of dropping the SP restriction.
            EPGSysLogger
                        .warn("User's spIDs is null or empty,return a DisabledSP Condition.");
            Condition blockAll = Conditions.eqCondition("spIds", "DisabledSP");
            condition = Conditions.andCondition(condition, blockAll);
        }
        return condition;
        
    }
    
    /**
     * "-1" is always allowed. Example: {"5","7"} gives spIds=-1 OR 5 OR 7. If the user's list
     * contains "-1", no SP restriction applies at all.
     */
    private Condition buildPlaybillSpCondition(String[] spIds) {
        Condition condition = Conditions.eqCondition("spIds", "-1");
        for (String spId : spIds) {
            if ("-1".equals(spId)) {
                return Conditions.trueCondition();
            }
            condition = Conditions.orCondition(condition,
                        Conditions.eqCondition("spIds", spId));
        }
        return condition;
    }
    
    private List<Playbill> getValidPlaybills(List<Playbill> playbills) {
        List<Playbill> result = new ArrayList<Playbill>(playbills.size());
        
        // 频道的编排属性校验 开始
        int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam()
                    .getIsArrangeChannel();
        // The arrange attribute of each channel is checked only when the system flag is exactly 1.
        boolean needCheckArrange = (arrangeChannelFlay == 1);
        
        for (Playbill playbill : playbills) {
            String channelId = playbill.getChannelID();
            // Channel validity is checked before time validity, so play bills on missing channels
            // are dropped without a time check.
            if (!checkChannel(channelId, needCheckArrange)) {
                playbill = null;
                continue;
            }
            if (!checkPlaybillTime(playbill)) {
                continue;
            }
            result.add(playbill);
            playbill = null;
        }
        
        // 频道的编排属性校验 结束
        playbills = null;
        
        return result;
    }
    
    /**
     * 频道的有效性校验
     * 
     * @param channelId 频道ID
     * @param needCheckArrange 是否校验频道的编排属性
     */
    private boolean checkChannel(String channelId, boolean needCheckArrange) {
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(
                    channelId, Channel.class);
        if (null == channel) {
            EPGSysLogger.error("channel is not exist in repository. channelid is "
                        + channelId);
            return false;
        }
        // 频道的编排属性校验
        if (needCheckArrange && 1 != channel.getMxlFlag()) {
            EPGSysLogger.error("channel is not arranged. channelid is "
                        + channel.getContentId());
            return false;
        }
        return true;
    }
    
    /**
     * An ended program is kept only if it supports TVOD, has TVOD status 1 and its
     * validRecStartTime is not earlier than now. A program not yet ended is kept only if it starts
     * before midnight today plus playBillLen days. All times are compared as strings, which orders
     * correctly only while every value uses the same fixed-width digit layout.
     */
    private boolean checkPlaybillTime(Playbill playbill) {
        // 节目单时间合理性校验
        String timeFormatter = "yyyyMMddhhmmss";
        
        String sCurrentTime = StringDateUtil.getTodaytimeString(timeFormatter);
        
        String startTime = playbill.getStartTime();// 节目开始时间
        
        String endTime = playbill.getEndTime();
        
        // 如果当前播放的节目，该节目假如支持时移，那么还是可以获取该节目的节目单信息
        if (endTime.compareTo(sCurrentTime) <= 0) {// 该节目已经播放完毕
            if (!playbill.isTvodSupport()) {// 并且该节目不支持时移，跳过该节目
                return false;
            }
            else if (1 != playbill.getTvodStatus()) {
                // 该节目是tvod节目但是不是时移的，跳过该节目
                return false;
            }
            
            else if (playbill.getValidRecStartTime().compareTo(sCurrentTime) < 0) {
                // 该节目已经过了时移的时间，跳过该节目
                return false;
            }
        }
        else {
            // 校验节目单的时间
            EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
            int progBillTime = epgParam.getPlayBillLen();
            String currDateTime = StringDateUtil
                        .getTodaytimeString("YYYYMMDD")
                        + "000000";
            // Example: with a playBillLen of 3, the start time must be earlier than 00:00:00 three
            // days after today.
            String validStartTime = StringDateUtil.adjustDay(currDateTime,
                        progBillTime);
            if (startTime.compareTo(validStartTime) >= 0) {// 节目开始时间不合理
                return false;
            }
        }
        return true;
    }
    
}

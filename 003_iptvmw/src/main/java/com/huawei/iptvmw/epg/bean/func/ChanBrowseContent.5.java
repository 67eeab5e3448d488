package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsBuildBill;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.filter.ChannelIDFilter;
import com.huawei.iptvmw.epg.filter.PlayBillFilter;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * This class builds time windows and conditions for channel and playbill queries. Record-window
 * methods return null for an invalid request and an empty array when the channel is missing or has
 * no record length.
 */
public class ChanBrowseContent
{
    
    /**
     * This condition is static and shared by every instance, and it restricts the lookup to
     * TVOD-supporting playbills.
     */
    private static Condition tvodSupportCondition= Conditions.eqCondition("tvodSupport", true);
    
    /**
     * This is built once at class load, and buildChanCondition ANDs it into every channel query.
     */
    private static Condition channelNo = Conditions.orCondition(ChanBrowseContent.channelNoTvod,
        Conditions.eqCondition("contentType", String.valueOf(100)));
    
    private HttpServletRequest request;
    
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(ChanBrowseContent.class);
    
    /**
     * 根据用户当前已订购的产品及访问的频道ID，获得后从相应点播记录
     */
    public String[] getRecBillByUserOrderedProduct(int progId, UserProfile userProfile, int maxTVODTimeDuration)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getRecBillByUserOrderedProduct()]");
            StringBuffer log = new StringBuffer(128);
            log.append("The parameter : progId = ");
            log.append(progId);
            log.append("  lang = ");
            log.append(userProfile.getLang());
            log.append("  areaId = ");
            log.append(userProfile.getAreaId());
            log.append("  maxTVODTimeDuration = ");
            log.append(maxTVODTimeDuration);
            EPGSysLogger.debug(log.toString());
        }
        // Returning null here means no TVOD order, while the empty array further down means the
        // channel has no record length. Callers can tell the two apart.
        if (maxTVODTimeDuration <= 0)
        {
            EPGSysLogger.debug("Have not order TVOD product yet,maxTVODTimeDuration <= 0!");
            return null;
        }
        // 1、根据频道ID，获得频道实体，取出频道的最长录制时长
        Map channel = getChanDetail(String.valueOf(progId), new ParamsChanBrower(userProfile));
        if (null != channel && null != channel.get("RECORDLENGTH"))
        {
            // 1.1、获得频道最长录制时长,单位：秒
            int recLength = ((Integer)channel.get("RECORDLENGTH")).intValue();
            // 2、计算回看（录制）时段的开始时间与结束时间
            // 2.1、获得系统当前时间，作为最迟的录制播放时间点
            String sCurrTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
            // 2.2、将系统当前时间向前偏移maxTVODTimeDuration天
            String innerTime = StringDateUtil.adjustDay(sCurrTime, -1 * maxTVODTimeDuration);
            // 2.3、计算允许的回看（录制）内容最早播放时间点：
            // 将系统当前时间向前偏移频道最长录制时长得到的时间点，与向前偏移天数得到的时间点进行比较
            // 取较迟者为允许的回看（录制）内容最早播放时间点
            String sBeginTime = StringDateUtil.adjustSecond(sCurrTime, -1 * recLength); // 向前偏移频道最长录制时长的系统当前时间
            
            String startTime = innerTime;
            // The string comparison relies on both values having the same 14-digit format. The
            // later of the two bounds wins. For example, 3 order days and a record length of 86400
            // seconds give a start of now minus one day.
            if (innerTime.compareTo(sBeginTime) < 0)
            {
                startTime = sBeginTime;
            }
            
            // 2.4、回看（录制）内容最晚播放时间为系统当前时间
            String sEndTime = sCurrTime;
            // 3、根据时间段，查找相应点播记录
            return getRecBillByUserOrderedProductSH(progId, userProfile, startTime, sEndTime);
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("channel is null or channel's RECORDLENGTH is null.");
        }
        
        return new String[0];
    }

    /**
     * 根据用户当前已订购的产品及访问的频道ID，获得后从指定相应点播记录
     */
    @ParamIdentity({"progId","userProfile","sBeginTime","sEndTime"})
    protected String[] getRecBillByUserOrderedProductSH(int progId, UserProfile userProfile, String sBeginTime,
        String sEndTime)
    {
        // The debug and trace strings are built only when the matching level is enabled, so no
        // formatting cost is paid otherwise.
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("progId = ").append(progId);
            sb.append("sBeginTime = ").append(sBeginTime).append(EPGConstants.LINE_SEPARATOR);
            sb.append("sEndTime = ").append(sEndTime).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        if(traceLogger.isTraceEnable())
        {
            String logString = logBuilder.buildMethodLog(
                    "Enter ChanBrowseContent.getRecBillByUserOrderedProductSH",
                    new Object[]{progId, sBeginTime, sEndTime});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        // The window bounds are passed through unchanged, so they must already be in the 14-digit
        // format the bill condition compares against.
        ParamsBuildBill paramsBuildBill = new ParamsBuildBill();
        paramsBuildBill.setProgId(progId);
        paramsBuildBill.setBeginTime(sBeginTime);
        paramsBuildBill.setEndTime(sEndTime);
        paramsBuildBill.setPalyType(4);
        paramsBuildBill.setUserBizDomains(userProfile.getUserBizDomains());
        paramsBuildBill.setRecStatus(0);
        paramsBuildBill.setStatusFlag(0);
        
        // 4、构造节目单查询条件及过滤器
        Map tempMap = buildBillCondition(paramsBuildBill);
        Condition condition = (Condition)tempMap.get("condition");
        PlayBillFilter filter = (PlayBillFilter)tempMap.get("filter");
        DataChannelImplHelp dataChannelImplHelp = DataChannelImplHelp.getInstance();
        List sourceList = dataChannelImplHelp.getProgBill(condition,
            new ParamsChanBrower(userProfile), ParamsPageQuery.DEFAULT, filter);
        String[] result = buildPlayBill(sourceList, userProfile.getLang());
        
        if(traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [ChanBrowseContent." +
                    "getRecBillByUserOrderedProductSH],Result:" + EPGUtil.toString(result));
        }
        
        return result;
    }
    
    /**
     * 根据用户当前已订购的产品及访问的指定日期、频道ID，获得后从相应点播记录
     */
    @ParamIdentity({"progId","userProfile","date","maxTVODTimeDuration"})
    public String[] getRecBillByUserOrderedProduct(int progId, UserProfile userProfile, String date,
        int maxTVODTimeDuration)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getRecBillByUserOrderedProduct()]");
            StringBuffer sb = new StringBuffer(128);
            sb.append("The parameter : progId = ");
            sb.append(progId);
            sb.append("  lang = ");
            sb.append(userProfile.getLang());
            sb.append("  areaId = ");
            sb.append(userProfile.getAreaId());
            sb.append("  date = ");
            sb.append(date);
            sb.append("  maxTVODTimeDuration = ");
            sb.append(maxTVODTimeDuration);
            EPGSysLogger.debug(sb.toString());
        }
        if(traceLogger.isTraceEnable())
        {
            String logString = logBuilder.buildMethodLog(
                "Enter MetaData.getRecBillByUserOrderedProduct", new Object[]{progId, date, maxTVODTimeDuration});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        // Only the first 8 characters are used, and the time part is replaced by zeros. Anything
        // shorter or null is rejected with null.
        if (null == date || date.length() < 8)
        {
            EPGSysLogger.error("The date is invalid,date:" + date);
            return null;
        }
        
        // 将得到的日期字符串转换为yyyyMMddhhmmss格式以支持后续的时段值比较
        String date14 = date.substring(0, 8) + "000000";
        if (maxTVODTimeDuration <= 0)
        {
            if(traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(), "Have not order TVOD product yet, maxTVODTimeDuration <= 0!");
            }
            EPGSysLogger.error("Have not order TVOD product yet, maxTVODTimeDuration <= 0!");
            return null;
        }
        // 1、根据频道ID，获得频道实体，取出频道的最长录制时长
        Map channel = getChanDetail(String.valueOf(progId), new ParamsChanBrower(userProfile));
        if (null != channel && null != channel.get("RECORDLENGTH"))
        {
            // 1.1、获得频道最长录制时长,单位：秒
            int recLength = ((Integer)channel.get("RECORDLENGTH")).intValue();
            // 2、计算回看（录制）时段的开始时间与结束时间
            // 2.1、获得系统当前时间，作为最迟的录制播放时间点
            String sCurrTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
            // 2.2、向前偏移频道最长录制时长的系统当前时间
            String sBeginTime = StringDateUtil.adjustSecond(sCurrTime, -1 * recLength);
            // 2.3、将系统当前时间向前偏移maxTVODTimeDuration天
            String innerTime = StringDateUtil.adjustDay(sCurrTime, -1 * maxTVODTimeDuration);
            
            // 2.4、结束时间默认为系统当前时间，起始时间默认为查询日期的0点0分0秒
            String sEndTime = sCurrTime;
            String startTime = date14;
            // This is midnight of the day after the query date, used below as the possible end of
            // the window.
            String tempTime = StringDateUtil.adjustDay(date14, 1);// 查询日期的第二天0点0分0秒
            if(EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("sCurrTime = " + sCurrTime);
                EPGSysLogger.debug("sBeginTime = " + sBeginTime);
                EPGSysLogger.debug("innerTime = " + innerTime);
            }
            
            // 起始时间取查询日期、录制时长偏移时间点、订购天数偏移时间点三者中的最晚者
            if (date14.compareTo(sBeginTime) <= 0 && innerTime.compareTo(sBeginTime) <= 0)
            {
                startTime = sBeginTime;
            }
            else if (date14.compareTo(innerTime) <=0 && sBeginTime.compareTo(innerTime) <= 0)
            {
                startTime = innerTime;
            }
            
            // 2.5、查询日期的第二天早于系统当前时间且起始时间不在当天时，结束时间取查询日期的第二天0点0分0秒
            if (tempTime.compareTo(sCurrTime) < 0 && startTime.substring(0, 8).compareTo(
                sCurrTime.substring(0, 8)) != 0)
            {
                sEndTime = tempTime.substring(0, 8) + "000000";
            }
            // A query date later than today puts startTime after now. That gives null, not an
            // empty array.
            if(sEndTime.compareTo(startTime) < 0)
            {
                if(EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("sEndTime: " + sEndTime + "less  startTime: "+startTime+" exit.");
                }
                if(traceLogger.isTraceEnable())
                {
                    traceLogger.trace(userProfile.getUserId(),
                        "sEndTime: "+ sEndTime + "less  startTime: "+startTime+" exit.");
                }
                return null;
            }
            // 3、根据时间段，查找相应点播记录
           return getRecBillByUserOrderedProductSH(progId,userProfile,startTime,sEndTime);
        }
        else
        {
            return new String[0];
        }
    }
    
    /**
     * 根据传入查询参数，查询给定频道可回看的节目列表
     */
    public String[] getRecProgContextInfo(int chanId, UserProfile userProfile)
    {
        // 获取频道
        Channel channel = (Channel)CommonUtil.getDataSource().getItem(String.valueOf(chanId), Channel.class);
        String[] userBizDomains = userProfile.getUserBizDomains();
        int arrangeChannelFlay = CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel();
        ChannelIDFilter filter = new ChannelIDFilter(arrangeChannelFlay, null, userBizDomains);
        // 频道未通过过滤时,直接返回空数组
        if (!filter.accept(channel))
        {
            return new String[0];
        }
        // 1.1、获得频道最长录制时长,单位：秒
        int recLength = channel.getRecordLength();
        
        // 2、计算回看（录制）时段的开始时间与结束时间
        // 2.1、获得系统当前时间，作为最迟的录制播放时间点
        String sCurrTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        // 2.2、计算允许的回看（录制）内容最早播放时间点
        // 向前偏移频道最长录制时长的系统当前时间
        String beginTime = StringDateUtil.adjustSecond(sCurrTime, -1 * recLength);
        // 2.3、回看（录制）内容最晚播放时间为系统当前时间
        String endTime = sCurrTime;
        
        // 3、根据频道ID，时间段，查找相应点播记录
        ParamsBuildBill paramsBuildBill = new ParamsBuildBill();
        paramsBuildBill.setProgId(chanId);
        paramsBuildBill.setBeginTime(beginTime);
        paramsBuildBill.setEndTime(endTime);
        paramsBuildBill.setPalyType(4);
        paramsBuildBill.setUserBizDomains(userBizDomains);
        // This query sets the record and status flags to 1, where the method above sets both to 0.
        // The play type is 4 in both.
        paramsBuildBill.setRecStatus(1);
        paramsBuildBill.setStatusFlag(1);
        HashMap tempMap = (HashMap)buildBillCondition(paramsBuildBill);
        Condition condition = (Condition)tempMap.get("condition");
        PlayBillFilter playbillFilter = (PlayBillFilter)tempMap.get("filter");
        DataChannelImplHelp hp = DataChannelImplHelp.getInstance();
        List sourceList = hp.getProgBill(condition, new ParamsChanBrower(userProfile),
            ParamsPageQuery.DEFAULT, playbillFilter);
        String[] result = buildPlayBill(sourceList, userProfile.getLang());
        return result;
    }
    
    /**
     * 根据传入查询参数，查询给定频道直播节目列表
     */
    public String[] getLiveProgContextInfo(int chanId, UserProfile userProfile)
    {
        String[] userBizDomains = userProfile.getUserBizDomains();
        ParamsChanBrower paramsChan = new ParamsChanBrower();
        paramsChan.setUserBizDomains(userBizDomains);
        HashMap channel = (HashMap)getChanDetail(String.valueOf(chanId), paramsChan);
        if (null == channel || channel.isEmpty())
        {
            return new String[0];
        }
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        // The live window spans one day on either side of now, 48 hours in total.
        String beginTime = StringDateUtil.adjustDay(currentTime, -1);
        String endTime = StringDateUtil.adjustDay(currentTime, 1);
        
        // 按频道ID及当前时间前后各一天的时段构造节目单查询参数
        ParamsBuildBill buildBillParam = new ParamsBuildBill();
        buildBillParam.setProgId(chanId);
        buildBillParam.setBeginTime(beginTime);
        buildBillParam.setEndTime(endTime);
        buildBillParam.setPalyType(2);
        buildBillParam.setStatusFlag(0);
        buildBillParam.setRecStatus(0);
        buildBillParam.setUserBizDomains(userBizDomains);
        HashMap tempMap = (HashMap)buildBillCondition(buildBillParam);
        Condition condition = (Condition)tempMap.get("condition");
        PlayBillFilter playbillFilter = (PlayBillFilter)tempMap.get("filter");
        String userGroupId = userProfile.getUserGroupId();
        // The query is restricted to the user's content group on top of the bill condition.
        condition=Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));//加入用户组
        int lang = userProfile.getLang();
        DataChannelImplHelp hp = DataChannelImplHelp.getInstance();
        List sourceList = hp.getProgBill(condition, new ParamsChanBrower(userProfile),
            ParamsPageQuery.DEFAULT, playbillFilter);
        // 调用组装函数
        String[] result = buildPlayBill(sourceList, lang);
        return result;
    }
    
    /**
     * <根据playbill业务实体属性生成map>
     *
     * @param playbill ProgBill业务实体
     * @param channel Channel业务实体
     * @param lang 语种
     * @return Map 节目信息，节目为空或无内容ID时返回null
     */
    private Map buildBillInfo(Playbill playbill, Channel channel, int lang)
    {
        // A missing playbill or content ID gives null, so the map can hold null for PREPROG,
        // CURRPROG or NEXTPROG.
        if (null == playbill || null == playbill.getContentId())
        {
            return null;
        }
        HashMap currProgInfo = new HashMap();
        // The content ID must be numeric, or Integer.valueOf throws NumberFormatException.
        currProgInfo.put("programId", Integer.valueOf(playbill.getContentId()));
        // 节目名称根据语种进行构造
        if (lang == 1)
        {
            currProgInfo.put("progName", playbill.getNamelang1());
        }
        else
        {
            currProgInfo.put("progName", playbill.getNamelang2());
        }
        currProgInfo.put("startTime", playbill.getStartTime());
        currProgInfo.put("endTime", playbill.getEndTime());
        currProgInfo.put("progCODE", playbill.getCode());
        currProgInfo.put("channelCODE", channel.getCode());
        return currProgInfo;
    }
    
    /**
     * <方法信息-节目详情>
     * 由前一个、当前、后一个节目构造节目上下文信息
     *
     * @param billList 依次为前一个、当前、后一个节目
     * @param channel 频道
     * @param lang 语种
     * @return Map 节目上下文信息
     */
    private Map buildBillContextInfo(List billList, Channel channel, int lang)
    {
        HashMap progBillMap = new HashMap();
        HashMap preProgInfo = null;
        HashMap nextProgInfo = null;
        HashMap currProgInfo = null;
        Playbill preRecord = null;
        Playbill nextRecord = null;
        Playbill currRecord = null;
        // billList must hold at least three entries, in the order previous, current, next. A null
        // entry is allowed and ends up as a null value under its key.
        preRecord = (Playbill)billList.get(0);
        currRecord = (Playbill)billList.get(1);
        nextRecord = (Playbill)billList.get(2);
        
        preProgInfo = (HashMap)buildBillInfo(preRecord, channel, lang);
        currProgInfo = (HashMap)buildBillInfo(currRecord, channel, lang);
        nextProgInfo = (HashMap)buildBillInfo(nextRecord, channel, lang);
        progBillMap.put("PREPROG", preProgInfo);
        progBillMap.put("CURRPROG", currProgInfo);
        progBillMap.put("NEXTPROG", nextProgInfo);
        return progBillMap;
    }
    
    /**
     * <方法信息-频道播放信息>
     *
     * @return Map 频道节目上下文信息，频道不可用或无节目单时返回null
     */
    public Map getChannelProgInfo(int channelID, UserProfile userProfile)
    {
        DataChannelImplHelp hp = DataChannelImplHelp.getInstance();
        if(traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter Func[ChanBrowseContent.getChannelProgInfo]," +
                    "channelID=" + channelID + "UserId" + userProfile.getUserId());
        }
        Channel channel = (Channel)CommonUtil.getDataSource().getItem(String.valueOf(channelID), Channel.class);
        
        //校验频道有效性
        if (!EPGCommonCheck.checkForGetChannelProgInfo(channel, userProfile.getRelationAreaIds(), userProfile.getLang(), userProfile.getUserBizDomains()))
        {
            // 取不到频道或频道不可用，直接返回
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This Channel is not usable!");
            }
            if(traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(), "[ChanBrowseContent.getChannelProgInfo] This Channel is not usable!");
            }
            return null;
        }
        
        Condition billcondition = Conditions.eqCondition("channelID", String.valueOf(channelID));
        String userGroupId =  new UserProfile(request).getUserGroupId();

        // As in the live query, the playbill context is limited to the user's content group.
        billcondition=Conditions.andCondition(billcondition, EPGUtil.buildContentGroupCond(userGroupId));//把用户组加进来
        
        // An empty or null context list gives null.
        List<Playbill> tempList = hp.getProgBillContextInfo(billcondition, userProfile);
        if (null == tempList || 0 == tempList.size())
        {
            // 取不到节目单
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This Channel Program doesn't have play bill !");
            }
            if(traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(), "[ChanBrowseContent.getChannelProgInfo] This Channel Program doesn't have play bill !");
            }
            return null;
        }
        
        HashMap result = (HashMap)buildBillContextInfo(tempList, channel, userProfile.getLang());
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("The result is " + result);
        }
        if(traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func[ChanBrowseContent.getChannelProgInfo] The result is " + result);
        }
        return result;
    }
    
    /**
     * 
     * <根据支持回看的节目ID获取其所在频道的节目上下文信息>
     * @param progID 节目ID
     * @param userProfile 用户信息
     * @return 节目上下文信息，取不到时返回null
     */
    public Map getRecordProgInfo(int progID, UserProfile userProfile)
    {
        //根据传进来的节目ID查找节目
        Condition idcondition = Conditions.eqCondition("contentId", String.valueOf(progID));
        Condition billcondition = Conditions.andCondition(idcondition,tvodSupportCondition);
        DataChannelImplHelp hp = DataChannelImplHelp.getInstance();
        ParamsChanBrower paramsChan = new ParamsChanBrower(userProfile);
        // The playbill lookup always runs with language 1, whatever the user's language is. The
        // user's language is applied later, when names are built.
        paramsChan.setLang(1);
        List<Playbill> tempList = hp.getProgBill(billcondition, paramsChan, ParamsPageQuery.DEFAULT, null);
        // The query result must have exactly two entries, and only the entry at index 1 is read,
        // as the list of matching playbills. Any other size is treated as no match.
        if (null == tempList || 2 != tempList.size())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("There's not a play bill match to this program ID.");
            }
            return null;
        }
        List<Playbill> playbillList = (List)tempList.get(1);
        if (null == playbillList || playbillList.isEmpty())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("There's not a play bill match to this program ID.");
            }
            return null;
        }
        //已经找到对应节目，获取对应的频道
        Playbill playbill = playbillList.get(0);
        ParamsChanBrower paramsChanDetail = new ParamsChanBrower();
        paramsChanDetail.setUserBizDomains(userProfile.getUserBizDomains());
        HashMap channel = (HashMap)getChanDetail(playbill.getChannelID(),paramsChanDetail);
        int lang = userProfile.getLang();
        //获取节目的上下文信息
        List<Playbill> resultList = hp.getProgBillContextInfo(
                playbill.getChannelID(), String.valueOf(progID), userProfile);
        if (null == resultList || 0 == resultList.size())
        {
            // 取不到节目单
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This Channel Program doesn't have play bill !");
            }
            return null;
        }
        // The Channel built here carries only the code, which is the only channel field
        // buildBillInfo reads.
        Channel chan = new Channel();
        chan.setCode(String.valueOf(channel.get("CODE")));
        HashMap result = (HashMap)buildBillContextInfo(resultList, chan, lang);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("The result is " + result);
        }
        return result;
    }

    /**
     *
     * 根据栏目和频道类型构造频道查询条件
     * @param categoryId 栏目Id
     * @param channelType 频道类型
     * @return 频道查询条件
     */
public Condition buildChanCondition(String categoryId,int channelType){
Condition category = null;
// A null, blank or "-1" category ID adds no category restriction, and any other value is trimmed
// before matching.
if (categoryId != null && !categoryId.trim().isEmpty() && (!categoryId.equalsIgnoreCase("-1"))) {
category = Conditions.eqCondition("categoryId", categoryId.trim());
}
Condition allChannel=null;
// A type of -1 selects all four channel types, and 3 selects types 100 and 5. Any other value
// matches that exact type.
if (channelType==-1)
{
String[] channelTypes=new String[]{String.valueOf(2),
String.valueOf(1),String.valueOf(100),
String.valueOf(5)};
allChannel=Conditions.inCondition("contentType", channelTypes);

}
else if(channelType==3)
{
String[] chanelTypes=new String[]{String.valueOf(100),
                String.valueOf(5)};
allChannel=Conditions.inCondition("contentType", chanelTypes);
}
else
{
allChannel=Conditions.eqCondition("contentType", String.valueOf(channelType));
}
// Every channel condition is ANDed with the shared channelNo condition. The category is added only
// when one was given.
Condition condition = Conditions.andCondition(channelNo,allChannel);
if (category != null) {
condition = Conditions.andCondition(condition, category);
}
return condition;
}
}

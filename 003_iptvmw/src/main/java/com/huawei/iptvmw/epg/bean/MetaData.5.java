package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.bean.func.CategoryBrowseContent;
import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.func.VodBrowseContent;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.CommonImpl;
import com.huawei.iptvmw.epg.repository.condition.SpBizDomainConditionBuilder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

/**
 * Entry point for EPG metadata lookups. Each method logs its call, builds browse content beans
 * and, in most methods, a fresh UserProfile from request, then delegates. The userProfile field is
 * read mostly for trace output.
 */
public class MetaData {
    
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    
    private UserProfile userProfile;
    
    /**
     * Every UserProfile and browse content bean in this class is built from this request.
     */
    private HttpServletRequest request;
    
    /**
     * 日志构建器
     */
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(MetaData.class);

    /**
     * Gets the adervtisement list.
     * 
     * @param userGroupId
     *            the user group id
     * @param areaId
     *            the area id
     * @param length
     *            the length
     * @param station
     *            the station
     * @param isExact
     *            the is exact
     * @return the adervtisement list
     */
    @ParamIdentity(
    {"userGroupId", "areaId", "length", "station", "isExact"})
    public ArrayList getAdvertisementList(String userGroupId,
        int areaId, int length, int station, boolean isExact) {
        
        // The message is built only when trace is on. Even then it reads the field userProfile,
        // which must be non-null on this path.
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getAdvertisementList()],Parameters:");
            // 用户IP
            sb.append("userIP=").append(userProfile.getStbIp());
            // 用户组
            sb.append(",userGroupId=").append(userGroupId);
            // 版块
            sb.append(",areaId=").append(areaId);
            // 长度
            sb.append(",length=").append(length);
            // 开始位置
            sb.append(",station=").append(station);
            // 是否完全匹配
            sb.append(",isExact=").append(isExact);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        // Debug output is built by logBuilder from the same values, in the order named by
        // @ParamIdentity.
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getAdvertisementList",
                    new Object[] {userGroupId, areaId, length, station, isExact});
            EPGSysLogger.debug(logString);
        }
        
        VodBrowseContent vodBrowseContent = new VodBrowseContent();
        
        // The advertisement query runs with the field userProfile, not a profile built from
        // request as the other methods do. Arguments go as length, station, areaId.
        return vodBrowseContent.getAdervtisementList(length, station, areaId,
            userProfile, userGroupId, isExact);
    }

    /**
     * 该方法为获取分类信息的接口.
     * 已知分类ID，返回分类的详细信息
     * 
     * @param typeId
     *            分类ID
     * @return 分类信息
     */
    public HashMap getTypeInfoByTypeId(String typeId) {
        
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTypeInfoByTypeId()],Parameters:");
            // 用户IP
            sb.append("userIP=").append(this.userProfile.getStbIp());
            // 分类ID
            sb.append(",typeId=").append(typeId);
            traceLogger.trace(this.userProfile.getUserId(), sb.toString());
        }
        
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(
                    "Enter Interface[getTypeInfoByTypeId] !").append(
                    EPGConstants.LINE_SEPARATOR).append("typeId = ").append(
                    typeId);
            EPGSysLogger.debug(sb.toString());
        }

        // This local shadows the field, so from here on userProfile means the profile built from
        // request, including in the exit trace below.
        UserProfile userProfile = new UserProfile(request);

        int lang = userProfile.getLang();
        String[] dataDomain = userProfile.getDataBizDomain();// 领域
        // 做log
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getTypeListByAreaIDs,typeId:"
                    + typeId, userProfile);
        }

        // 获取分类信息内容数据
        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);

        // 调用分类信息接口
        HashMap retMap = (HashMap) cateBrowCont
                .getCategoryInfoByCategoryId(typeId, lang, dataDomain);
    
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getTypeInfoByTypeId()],Result:");
            sb.append("retMap=" + EPGUtil.toString(retMap));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return retMap;
    }

    /**
     * Gets the recommend vod by type.
     * 
     * @param typeId
     *            the type id
     * @param length
     *            the length
     * @param station
     *            the station
     * @return the recommend vod by type
     */
    @ParamIdentity(
    {"typeId", "length", "station"})
    public ArrayList getRecommendVodByType(String typeId, int length, int station) {
        
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getRecommendVodByType",
                    new Object[] {typeId, length, station});
            EPGSysLogger.debug(logString);
        }
        
        UserProfile userProfile = new UserProfile(request);
        VodBrowseContent vodBrowseContent = new VodBrowseContent();
        
        // Arguments go as length, typeId, station, with the profile built from request rather than
        // the field.
        return (ArrayList) vodBrowseContent.getRecommandFilmsList(length,
            typeId, station, userProfile);
    }

    /**
     * 接口说明：获取一个分类下面的频道列表.
     * 
     * @param typeId
     *            分类ID
     * @param length
     *            返回的频道数量
     * @param station
     *            返回信息的开始位置
     * @param channelType
     *            频道类型
     * @return 频道列表
     */
    @ParamIdentity(
    {"typeId", "length", "station", "channelType"})
    public ArrayList getChanListByTypeId(String typeId, int length, int station,
        int channelType) {
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getChanListByTypeId",
                    new Object[] {typeId, length, station, channelType});
            EPGSysLogger.debug(logString);
        }
        // 获取栏目下频道信息内容数据
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // 获取用户信息
        UserProfile profile = new UserProfile(request);

        // 做log
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getChanListByTypeId,typeId:" + typeId
                    + ",channelType:" + channelType, profile);
        }
        // 组装分页查询参数
        ParamsPageQuery pageParams = new ParamsPageQuery(station, length);

        // The final false is passed through as given. Paging comes from pageParams.
        ArrayList result = (ArrayList) chanBrowse.getChanListByCategoryId(
                typeId, profile, channelType, pageParams, false);
        return result;
    }

    /**
     * 接口说明：获取一个分类下面的频道列表，按频道名称排序，不限频道类型。
     * 
     * @param typeId
     *            分类ID
     * @param length
     *            返回的频道数量
     * @param station
     *            返回信息的开始位置
     * @return 频道列表
     */
    @ParamIdentity(
    {"typeId", "length", "station"})
    public ArrayList getChanListOByNameByTypeId(String typeId, int length,
        int station) {
        
        if (traceLogger.isTraceEnable()) {
            String stringLog = logBuilder.buildMethodLog(
                    "Enter getChanListOByNameByTypeId", new Object[] {typeId,
                            length, station});
            traceLogger.trace(userProfile.getUserId(), stringLog);
        }
        
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getChanListOByNameByTypeId",
                    new Object[] {typeId, length, station});
            EPGSysLogger.debug(logString);
        }
        
        // channelType为-1是默认频道类型
        ArrayList result = getChanListOByNameByTypeId(typeId, length, station,
            -1);
        
        return result;

    }

    /**
     * 接口说明：获取一个分类下面指定类型的频道列表，按频道名称排序。
     * 
     * @param typeId
     *            分类ID
     * @param length
     *            返回的频道数量
     * @param station
     *            返回信息的开始位置
     * @param channelType
     *            频道类型
     * @return 频道列表
     */
    @ParamIdentity(
    {"typeId", "length", "station", "channelType"})
    public ArrayList getChanListOByNameByTypeId(String typeId, int length,
        int station, int channelType) {
        
        if (traceLogger.isTraceEnable()) {
            String stringLog = logBuilder.buildMethodLog(
                    "Enter getChanListOByNameByTypeId", new Object[] {typeId,
                            length, station, channelType});
            traceLogger.trace(userProfile.getUserId(), stringLog);
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Interface[getChanListOByNameByTypeId] !"
                    + EPGConstants.LINE_SEPARATOR + "typeId = " + typeId
                    + EPGConstants.LINE_SEPARATOR + "channelType = "
                    + channelType + EPGConstants.LINE_SEPARATOR + "length = "
                    + length + EPGConstants.LINE_SEPARATOR + "station = "
                    + station);

        }
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        UserProfile profile = new UserProfile(request);
        
        ParamsPageQuery pageParams = new ParamsPageQuery(station, length);
        // channelType is passed straight through. The three-argument overload sends -1 here.
        ArrayList result = (ArrayList) chanBrowse
                .getChanListOByNameByCategoryId(typeId, channelType,
                        pageParams, profile);
        // The exit trace uses the request-built profile's user id, while the entry trace used the
        // field's.
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(profile.getUserId(),"Exit Func [MetaData.getChanListOByNameByTypeId],Result:" + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * 接口说明：获取VOD周列表
     * 
     * @param length
     *            最大长度
     * @param station
     *            开始位置
     * @return VOD周列表
     */
    public ArrayList getVodWeeklyList(int length, int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getVodWeeklyList]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter func [MetaData.getVodWeeklyList],Parameters:length="
                            + length + ",station=" + station);
        }
        // The weekly list is read through a bean built from request, and only length and station
        // are passed, with no profile.
        VodBrowseContent vodBrowse = new VodBrowseContent(request);
        // Unlike the other methods, this info log is not guarded by isInfo, so its message string
        // is built on every call. It also takes the field userProfile.
        LogUtil.infoLog("getVodWeeklyList,length:" + length + ",station:"
                + station, userProfile);
        ArrayList list = vodBrowse.getVodWeeklyList(length, station);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [MetaData.getVodWeeklyList],return:"
                            + EPGUtil.toString(list));
        }
        return list;
    }

    /**
     * 接口说明：获取用户所在区域的VOD价格系数
     * 
     * @return 价格系数
     */
    public double getVodPriceGene() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getVodPriceGene]");
        }
        // 获取用户信息
        UserProfile userProfile = new UserProfile(request);
        // The price factor depends only on the area of the profile built from request, not on the
        // field userProfile.
        int userAreaId = userProfile.getAreaId();
        VodBrowseContent vodBrowse = new VodBrowseContent();
        LogUtil.infoLog("getVodPriceGene", userProfile);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter func [MetaData.getVodPriceGene()],userAreaId="
                            + userAreaId);
        }
        // The value comes straight from the lookup. No default or range check is applied here.
        double priceGene = vodBrowse.getPriceGeneByArea(userAreaId);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [MetaData.getVodPriceGene()],return:priceGene="
                            + priceGene);
        }
        return priceGene;
    }

    /**
     * 接口说明：根据VOD ID获取VOD价格
     * 
     * @param vodId
     *            VOD ID
     * @return VOD价格
     */
    public float getVodPriceByVodId(int vodId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func getVodPriceByVodId() with vodId="
                    + vodId);
        }
        // Entry trace is keyed by the field's user id. The price lookup below uses a profile built
        // from request.
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(),
                    "Enter func [MetaData.getVodPriceByVodId()],vodId=" + vodId);
        }
        // 获取用户信息
        UserProfile userProfile = new UserProfile(request);
        VodBrowseContent vodBrowse = new VodBrowseContent(request);
        LogUtil.infoLog("getVodPriceByVodId,vodid:" + vodId, userProfile);
        // There is no exit trace, so the returned price is not logged.
        return vodBrowse.getVodPriceByVodId(vodId, userProfile);
    }

    /**
     * 接口说明：获取每周的第一天
     * 
     * @return 每周的第一天
     */
    public int getFirstDayOfWeek() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getFirstDayOfWeek]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter Func[MetaData.getFirstDayOfWeek()]");
        }
        // The first day of the week comes from CommonImpl built from request. This method only
        // logs around the call.
        CommonImpl commonImpl = new CommonImpl(request);
        int result = commonImpl.getFirstDayOfWeek();
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit Func[MetaData.getFirstDayOfWeek()] result=" + result);
        }
        return result;
    }

    /**
     * 接口说明：获取一个分类下面指定栏目类型的子分类列表
     * 
     * @param typeId
     *            分类ID
     * @param length
     *            最大长度
     * @param station
     *            开始位置
     * @param subjectTypes
     *            栏目类型列表
     * @return 子分类列表
     */
    @ParamIdentity(
    {"typeId", "length", "station", "subjectTypes"})
    public ArrayList getTypeListByTypeIdByOrderInfo(String typeId, int length,
        int station, int[] subjectTypes) {
        
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [MetaData.getTypeListByTypeIdByOrderInfo()],Parameters:");
            // 用户IP
            sb.append("userIP=").append(userProfile.getStbIp());
            // 分类ID
            sb.append(",typeId=").append(typeId);
            // 返回信息的长度
            sb.append(",length=").append(length);
            // 返回信息的开始站
            sb.append(",station=").append(station);
            // 栏目类型列表
            sb.append(",subjectTypes=").append(EPGUtil.toString(subjectTypes));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        if (EPGSysLogger.isDebug()) {
            String logString = logBuilder.buildMethodLog("getTypeListByTypeIdByOrderInfo",
                    new Object[] {typeId, length, station, subjectTypes});
            EPGSysLogger.debug(logString);
        }
        
        UserProfile profile = new UserProfile(request);
        // 获取分类信息内容数据
        CategoryBrowseContent cateBrowCont = new CategoryBrowseContent(request);
        // 做log
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getTypeListByTypeIdByOrderInfo,typeId:" + typeId
                    + ",subjectTypes:"
                    + CommonUtil.array2String(subjectTypes), profile);
        }

        // The cast assumes the content bean returns an ArrayList. Any other List type throws
        // ClassCastException here.
        ArrayList retList = (ArrayList) cateBrowCont
                .getSubCategoryListByCategoryId(typeId, length, station,
                        subjectTypes, 0,
                        profile);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [metaData.getTypeListByTypeIdByOrderInfo](4 Param) ");
        }
            
        // The exit trace reads the field userProfile, while the query above ran with profile built
        // from request.
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getTypeListByTypeIdByOrderInfo()],Result:");
            sb.append("retList=" + EPGUtil.toString(retList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return retList;
    }

    /**
     * 接口说明：获取用户所在区域的最小频道号
     * 
     * @return 最小频道号
     */
    public int getMinChannelID() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getMinChannelID]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(this.userProfile.getUserId(),
                    "Enter MetaData.getMinChannelID");
        }
        // 频道信息内容类对象
        ChanBrowseContent chanBean = new ChanBrowseContent(request);
        // 获取用户信息对象
        UserProfile userProfile = new UserProfile(request);
        int areaId = userProfile.getAreaId();

        // The minimum channel number is looked up by the area of the request-built profile.
        int minChannelID = chanBean.getMinChannelID(areaId);
        if (traceLogger.isTraceEnable()) {
            traceLogger
                    .trace(userProfile.getUserId(),
                            "Exit Func [MetaData.getMinChannelID],Result:"
                                    + minChannelID);
        }
        return minChannelID;
    }

    /**
     * 接口说明：获取直播频道列表（按照订购情况排序）
     * 
     * @param typeId
     *            分类ID
     * @param length
     *            最大长度
     * @param station
     *            开始位置
     * @return 频道列表
     */
    public ArrayList getLiveChanListByTypeIdByOrderInfo(String typeId,
        int length, int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getLiveChanListByTypeIdByOrderInfo]");
        }
        if (traceLogger.isTraceEnable()) {
            String logString = logBuilder.buildMethodLog("Enter MetaData.getLiveChanListByTypeIdByOrderInfo",
                    new Object[] {typeId, length, station});
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        // 获取栏目下频道信息内容数据
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // 获取用户信息
        UserProfile profile = new UserProfile(request);

        profile.getUserBizDomains();

        // 组装接口查询条件
        Condition condition = Conditions.eqCondition(
                "live",
                String.valueOf(1));

        profile.getSPIDs();
        // 增加频道的SP过滤
        Condition spIDCondition = SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(profile);
        // The channel list is restricted to live=1 and then further to the SP and business-domain
        // condition built from the same profile that is passed to the query.
        condition = Conditions.andCondition(condition, spIDCondition);
        
        ParamsPageQuery pageParams = new ParamsPageQuery(station, length);

        ArrayList result = (ArrayList) chanBrowse.getOrderedChanListByCategoryId(
                condition, 1, typeId, profile, pageParams);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(profile.getUserId(),"Exit Func [MetaData.getLiveChanListByTypeIdByOrderInfo],Result:" + EPGUtil.toString(result));
        }
        return result;

    }

    /**
     * 接口说明：获取NVOD频道列表（按照订购情况排序）
     * 
     * @param typeId
     *            分类ID
     * @param length
     *            长度
     * @param station
     *            开始位置
     * @return 频道列表
     */
    public ArrayList getNVODChanListByTypeIdByOrderInfo(String typeId,
        int length, int station) {
        
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [meta.getNVODChanListByTypeIdByOrderInfo()],Parameters:");
            sb.append(",typeId = ").append(typeId);
            sb.append(",length = ").append(length);
            sb.append(",station = ").append(station);
            // Entry trace is keyed by the field userProfile. The query below uses profile.
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getNVODChanListByTypeIdByOrderInfo]");
        }
        // 获取栏目下频道信息内容数据
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // 获取用户信息
        UserProfile profile = new UserProfile(request);

        // 组装分页查询参数
        ParamsPageQuery pageParams = new ParamsPageQuery(station, length);

        // The filter is built from the same profile that is passed to the query, so both see one
        // user's SP and domain data.
        ArrayList result = (ArrayList) chanBrowse.getOrderedChanListByCategoryId(
                buildNVODChanListCondition(profile), 1, typeId, profile,
                pageParams);
        
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [MetaData.getNVODChanListByTypeIdByOrderInfo()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * 接口说明：获取一个分类下面的直播和NVOD频道列表（按照订购情况排序）
     * 
     * @param typeId
     *            分类ID
     * @param length
     *            返回的频道数量
     * @param station
     *            返回信息的开始位置
     * @return 频道列表
     */
    @ParamIdentity(
    {"typeId", "length", "station"})
    public ArrayList getChanListByTypeIdByOrderInfo(String typeId, int length,
        int station) {
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getChanListByTypeIdByOrderInfo]");
        }
        // 获取栏目下频道信息内容数据
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // 获取用户信息
        UserProfile profile = new UserProfile(request);

        
        // Unlike the sibling methods, this entry trace uses the request-built profile's user id,
        // not the field's.
        if (traceLogger.isTraceEnable()) {
            String logString = logBuilder.buildMethodLog("Enter getChanListByTypeIdByOrderInfo",
                    new Object[] {typeId, length, station });
            traceLogger.trace(profile.getUserId(), logString);
        }
        profile.getUserBizDomains();

        // 组装接口查询条件
        Condition condition = Conditions.eqCondition(
                "live",
                String.valueOf(1));

        Condition condition2 = Conditions.eqCondition(
                "nvod",
                String.valueOf(1));

        // The live and nvod tests are joined by OR before the SP filter is ANDed on, so the filter
        // applies to both kinds: (live=1 OR nvod=1) AND sp.
        condition = Conditions.orCondition(condition, condition2);

        // 增加频道的SP过滤
        UserProfile userProfile = new UserProfile(request);
        Condition spCondition = SpBizDomainConditionBuilder
                .buildSpUserBizDomainCondition(userProfile);
        condition = Conditions.andCondition(condition, spCondition);
        
        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getChanListByTypeId,typeId:" + typeId, profile);
        }

        ParamsPageQuery pageParams = new ParamsPageQuery(station, length);

        // The query gets userProfile, the profile the SP condition was built from.
        ArrayList result = (ArrayList) chanBrowse.getOrderedChanListByCategoryId(
                condition, 1, typeId, userProfile, pageParams);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(profile.getUserId(),"Exit Func [MetaData.getChanListByTypeIdByOrderInfo],Result:" + EPGUtil.toString(result));
        }
        return result;
    }

    /**
     * 
     * 接口说明：获取支持回看的频道列表（按照订购情况排序）
     * 
     * 
     * @param length
     *            最大长度
     * @param station
     *            开始位置
     * @return 频道列表
     */
    public ArrayList getRecChanByOrderInfo(int length, int station) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[getRecChanByOrderInfo]");
        }
        if (traceLogger.isTraceEnable()) {
            String logString = logBuilder.buildMethodLog("Enter MetaData.getRecChanByOrderInfo",
                    new Object[] {length, station });
            traceLogger.trace(userProfile.getUserId(),logString);
        }
        // 获取栏目下频道信息内容数据
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // 获取用户信息
        UserProfile profile = new UserProfile(request);

        // 组装接口查询条件
        Condition condition = Conditions.eqCondition(
                "tvod",
                String.valueOf(1));
        
        profile.getSPIDs();
        // 增加频道的SP过滤
        Condition spIDCondition = SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(profile);
        // Only tvod=1 channels that also pass the SP and business-domain filter are listed.
        condition = Conditions.andCondition(condition, spIDCondition);

        if (EPGSysLogger.isInfo()) {
            LogUtil.infoLog("getRecChanByOrderInfo,progId:", profile);
        }

        ParamsPageQuery pageParams = new ParamsPageQuery(station, length);

        // No category comes from the caller, so the fixed string "-1" is passed in its place.
        ArrayList result = (ArrayList) chanBrowse.getOrderedChanListByCategoryId(
                condition, 1, "-1", profile, pageParams);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(profile.getUserId(),"Exit Func [MetaData.getRecChanByOrderInfo],Result:" + EPGUtil.toString(result));
        }
        return result;

    }

}

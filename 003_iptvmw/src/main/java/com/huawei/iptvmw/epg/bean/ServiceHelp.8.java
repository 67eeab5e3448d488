package com.huawei.iptvmw.epg.bean;
import com.huawei.iptvmw.epg.bean.func.SearchFilms;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.Favorite;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.facade.service.FavoriteImpl;
import com.huawei.iptvmw.epg.util.ChannelEvaluateInfo;
import com.huawei.iptvmw.epg.util.ChannelEvaluteStatManager;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.Eds;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.util.CollectionUtils;

/**
 * 用户处理类 负责用户界面的具体处理
 */
public class ServiceHelp
{
    /**
     * 日志引用
     */
    private final TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * 用户信息
     */
    private UserProfile userProfile;

    // 用户请求信息(原始信息)，不要随便使用，一般情况使用userInfo就够用
    private HttpServletRequest request;

    /**
     * 是否是共享最爱
     */
    private boolean isShareFavorite = false;
    /**
     * 方法调用日志Builder
     */
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory
	            .getLogBuilder(ServiceHelp.class);
    /*
     * 获取下载的标识+地址
     */
    public String getDownloadURL4VOD(int playType, int progId, String mediaId, int playBillId,
            String beginTime, String stopTime, String productId, String serviceId,
            String contentType)
    {
        // 用户信息
        UserProfile userProfile = new UserProfile(request);
        // 记录入参日志
        if (traceLogger.isTraceEnable())
        {
            // The parameter string is built only when tracing is on, which avoids the
            // concatenation cost otherwise.
            StringBuffer traceLog = new StringBuffer();
            traceLog.append("playType:" + playType);
            traceLog.append(",progId:" + progId);
            traceLog.append(",mediaId:" + mediaId);
            traceLog.append(",playBillId:" + playBillId);
            traceLog.append(",beginTime:" + beginTime);
            traceLog.append(",endTime:" + stopTime);
            traceLog.append(",productId:" + productId);
            traceLog.append(",serviceId:" + serviceId);
            traceLog.append(",contentType:" + contentType);
            traceLogger.trace(userProfile.getUserId(), "Enter func [ServiceHelp."
                    + "getDownloadURL4VOD],parameters:" + traceLog.toString());
        }
        // end

        // 只支持VOD(1)和片花(5)
        if (playType != 1
                && playType != 5)
        {
            EPGSysLogger.error("playType is not VOD or clip.");
            // Play types other than 1 and 5 return an empty string. A null URL from the lookup is
            // passed through unchanged, so callers may get either.
            return "";
        }
        // 获取PlayURL
        String playUrl = getTriggerPlayUrlMDN(playType, progId, mediaId, playBillId, beginTime,
                stopTime, productId, serviceId, contentType);
        // 把“rtsp://”替换为“http://”
        if ((null != playUrl) && !("".equals(playUrl)))
        {
            playUrl = playUrl.replace("rtsp://", "http://");
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [ServiceHelp.getDownloadURL4VOD],return playUrl:" + playUrl);
        }
        return playUrl;
    }

    /**
     * 判断目录是否收藏
     * 
     * @param contentId 内容ID
     * @param contentType 内容类型
     * @return boolean 是否收藏
     */
    public boolean isFavoritedCategory(String contentId, int contentType)
    {
        // The type is passed as its decimal string because the favorite check takes string
        // arguments.
        boolean returnValue = new FavoriteImpl(request).isFavorited(contentId, String.valueOf(contentType));
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "isFavoritedCategory,params's contentId:" + contentId + "/contentType:"
                            + contentType + "/returenValue:" + returnValue);
        }
        return returnValue;
    }

    /**
     * 目录最爱列表-查询
     * 
     */
    public ArrayList getCategoryFavList(String progType)
    {
        // 用户信息
        UserProfile userInfo = new UserProfile(request);
        // 记录入参日志
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userInfo.getUserId(),
                    "Enter func [ServiceHelp.getCategoryFavList],parameters:progType" + progType);
        }
        // end

        Favorite favoriteImp = new FavoriteImpl(request);
        List<FavoriteItem> favoriteItemItemList = favoriteImp.getList(progType);
        // 数据为空直接返回
        if (favoriteItemItemList == null)
        {
            // A null list from the store returns null rather than the two-entry result. An empty
            // list still returns [{COUNTTOTAL=0}, []], so callers must handle both forms.
            return null;
        }
        List<Map> favoriteMapList = new ArrayList<Map>();
        String contentId = null;
        Map favoriteMap = null;
        for (FavoriteItem favoriteItem : favoriteItemItemList)
        {
            // Null items are skipped before the map is built, so COUNTTOTAL counts only the
            // entries actually added.
            if (favoriteItem == null)
            {
                continue;
            }
            favoriteMap = new HashMap();
            contentId = favoriteItem.getContentId();
            favoriteMap.put("PROG_ID", contentId);
            favoriteMap.put("PROG_NAME", favoriteItem.getNamelang1());
            favoriteMap.put("INTRODUCE", favoriteItem.getDescription());
            favoriteMap.put("PROG_TYPE", Integer.valueOf(favoriteItem.getContentType()));
            favoriteMapList.add(favoriteMap);
        }
        ArrayList resultList = buildFavoriteResult(favoriteMapList);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userInfo.getUserId(), "Exit func [ServiceHelp.getCategoryFavList],"
                    + "returnResult:" + EPGUtil.toString(resultList));
        }
        return resultList;
    }

    /**
     * The result always has two entries: index 0 is a map whose COUNTTOTAL is the list size, and
     * index 1 is the same list object. Three items give [{COUNTTOTAL=3}, [m1, m2, m3]].
     */
    private ArrayList buildFavoriteResult(List<Map> favoriteMapList)
    {
        ArrayList resultList = new ArrayList();
        Map<String, Integer> countMap = new HashMap<String, Integer>();
        countMap.put("COUNTTOTAL", favoriteMapList.size());

        resultList.add(countMap);
        resultList.add(favoriteMapList);
        return resultList;
    }

    /**
     * 删除目录最爱项目
     * 
     * @return boolean 删除是否成功
     */
    public boolean delCategoryFavItem(String delProgId, String delProgType)
    {
        boolean result = false;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter [ServiceHelp.delFavItem]");
        }

        // A single item is wrapped in a list for the batch delete call. Unlike delFavItem, no
        // numeric check is made on the ID or type.
        FavoriteItem item = new FavoriteItem();
        item.setContentId(delProgId);
        item.setContentType(delProgType);
        result = new FavoriteImpl(request).deleteCategoryFavorte(Arrays.asList(item));

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [ServiceHelp.delFavItem] result = " + result);
        }
        return result;
    }

    /**
     * 增加目录收藏
     * 
     * @return boolean 是否成功
     */
    @ParamIdentity({
            "progId", "progType"
    })
    public boolean insCategoryFavItem(String progId, String progType)
    {
        boolean result = false;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(logBuilder.buildMethodLog("insCategoryFavItem", progId, progType));
        }

        // Only progType is checked. progId goes to the store unchecked, and a non-numeric type
        // returns false without calling the store.
        if (EPGUtil.strIsNumber(progType)) // 判断参数是否为数字，如果是数字，再进入数据库，如果不是 不入库
        {
            result = new FavoriteImpl(request).addCategoryItem(progId, progType);
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "parameters,progId:" + progId + "/progType:" + progType
                                + "Exit Func [ServiceHelp.insFavItem] false: del info error."
                                + result);
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [ServiceHelp.insFavItem] result = " + result);
            }
            return result;
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [ServiceHelp.insFavItem] result = " + result);
            }
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "parameters,progId:" + progId + "/progType:" + progType
                                + "Exit Func [ServiceHelp.insFavItem] false: del info error."
                                + result);
            }
            return false;
        }

    }

    /**
     * 获取用户订购的PPV业务
     * @return List 用户订购的点播列表
     */
    public List<Map> getSubscriberedPPV()
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getSubscriberedPPV()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",subscribeList=").append(EPGUtil.toString(userProfile.getSubscribeList()));
            sb.append(",vestedUserId=").append(userProfile.getVestedUserId());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        List<PPVInfoItem> PPVinfoReal = userProfile.getSubscribeList().getPPVInfoList();

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("PPVinfoReal:" + PPVinfoReal);
        }

        List<Map> PPVinfo = new ArrayList<Map>();

        for (PPVInfoItem temp : PPVinfoReal)
        {
            if (null == temp)
            {
                continue;
            }
            String contentId = temp.getContentId();
            String starttime = temp.getStartTime();
            String endtime = temp.getEndTime();
            String productId = temp.getProductId();

            // Subscriptions whose content is no longer in the data source are dropped, so the
            // result can be shorter than the subscription list.
            Content contentById = (Content) CommonUtil.getDataSource().getContentByode(contentId);
            if (null == contentById)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("not exsits contentId:" + contentId);
                }
                continue;
            }
            Map<String, String> tempInfo = new HashMap<String, String>();
            int lang = userProfile.getLang();
            // Language 1 selects the first name. Every other value, including 0, selects the
            // second name.
            if (lang == 1)
            {
                tempInfo.put("name", contentById.getNamelang1());
            }
            else
            {
                tempInfo.put("name", contentById.getNamelang2());
            }
            tempInfo.put("contentid", contentId);
            tempInfo.put("starttime", starttime);
            tempInfo.put("endtime", endtime);
            // The price may be null; see getPrice.
            tempInfo.put("price", getPrice(contentById, productId));

            // The vested user fields come from the profile and are identical on every row.
            tempInfo.put("VESTEDUSERID", userProfile.getVestedUserId());
            tempInfo.put("VESTEDUSERNAME", userProfile.getVestedUserName());
            PPVinfo.add(tempInfo);

        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("PPVinfo:" + PPVinfo);
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getSubscriberedPPV()],Result:");
            sb.append("resultList=").append(EPGUtil.toString(PPVinfo));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return PPVinfo;
    }

    /**
     * Price rules: with priceType 0 the VOD price is used, and a non-VOD content costs "0". With
     * any other priceType the fee of the first product found for productId is used. It returns
     * null when the EPG parameters are missing or no product matches.
     */
    private String getPrice(Content contentById, String productId)
    {
        // *1 按内容定价 或者按 产品定价
        EPGParam epgparam = CommonUtil.getDataSource().getEpgParam();
        if (null != epgparam)
        {
            if (isContentPrice(epgparam))
            {
                return (contentById instanceof VOD) ? ((VOD) contentById).getVodPrice() : "0";
            } else
            // *按产品定价
            {
                // Only the first product returned is priced, even if the lookup yields several.
                List<Product> productById = EPGUtil.getProductById(Arrays.asList(productId));
                if (!(CollectionUtils.isEmpty(productById)))
                {
                    return productById.get(0).getFee();
                }
            }
        }
        return null;
    }
    /**
     * 按照内容定价
     * @param epgparam
     * @return
     */
    private boolean isContentPrice(EPGParam epgparam)
    {
        // priceType 0 selects per-content pricing. Any other value selects per-product pricing.
        return 0 == epgparam.getPriceType();
    }

    /**
     * 剧集检索标识
     * @return
     */
    private int getSitcomSearcheFlag()
    {
        // *是否只搜索有收看权限的剧集
        EPGParam epgparam = CommonUtil.getDataSource().getEpgParam();
        // Defaults to 0 when no EPG parameters are available.
        int sitcomFlag = 0;
        if (null != epgparam)
        {
            sitcomFlag = epgparam.getSubSitcomSearchFlag();
        }
        return sitcomFlag;
    }

    /**
     * 删除最爱项目
     */
    @ParamIdentity({
            "delProgId", "delProgType", "usersn"
    })
    public boolean delFavItem(String delProgId, String delProgType, String usersn)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(logBuilder.buildMethodLog("delFavItem", delProgId, delProgType,
                    usersn));
        }

        boolean result = false;
        // Both ID and type must be numeric. Otherwise nothing is deleted and false is returned.
        if (EPGUtil.strIsNumber(delProgId) && EPGUtil.strIsNumber(delProgType))
        {
            FavoriteItem item = new FavoriteItem();
            item.setContentId(delProgId);
            item.setContentType(delProgType);
            item.setUsersn(usersn);
            result = new FavoriteImpl(request).deleteItems(Arrays.asList(item));
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [ServiceHelp.delFavItem] result = " + result);
        }
        return result;
    }

    /**
     * 判断最爱是否超过限制
     * 
     * @param operateType
     *            操作类型
     * @return boolean
     */
    public boolean achieveFavoritekLimit(int operateType)
    {
        return new FavoriteImpl(request).achieveFavoritekLimit(operateType);
    }

    /**
     * 获取共享最爱 最爱列表
     * @return
     */
    public ArrayList getShareFavList()
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getShareFavList()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        // The flag must be set before getFavList runs so that call reads share mode. Only the
        // setter changes it, so it stays true on this object afterwards.
        setShareFavorite(true);

        return getFavList();
    }

    public boolean isShareFavorite()
    {
        return isShareFavorite;
    }

    @Deprecated
    public void setShareFavorite(boolean isShareFavorite)
    {
        this.isShareFavorite = isShareFavorite;
    }

    /**
     * 获取服务器EDS的IPv6地址，以http路径形式返回
     * @return
     */
    public String getEDSV6HTTPPath()
    {
        String path = "";
        String ip = "";
        String port = "";
        CommonImplHelp help = CommonImplHelp.getInstance();
        List<Eds> edsList = help.getEdsList();
        if (edsList == null || edsList.isEmpty())
        {
            // Returns null, not an empty string, when no EDS is configured.
            return null;
        }
        Eds eds = edsList.get(0);
        ip = eds.getIpv6();
        port = String.valueOf(eds.getPort());

        path = "http://[" + ip + "]:" + port;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("EDS IPv6 path :" + path);
        }
        return path;
    }

    /***
     * 频道评分
     * 
     * @param channelIds 要评估的channelId数组
     * @param values 评估的得分数组
     * @param descs 评价
     * @return int 0成功，1入参错误
     */
    @ParamIdentity({
            "channelIds", "values", "descs"
    })
    public int evaluateChannel(String[] channelIds, String[] values, String[] descs)
    {

        // 获取用户信息
        UserProfile profile = new UserProfile(request);

        // debug log: 记录入参信息
        if (traceLogger.isTraceEnable())
        {
            String logStr = logBuilder
                    .buildMethodLog("evaluateChannel", channelIds, values, descs);
            traceLogger.trace(profile.getUserId(), "Enter func [ServiceHelp.evaluateChannel],"
                    + "parameters:" + logStr);
        }

        // 入参检查
        if (ArrayUtils.isEmpty(channelIds) || ArrayUtils.isEmpty(values)
                || channelIds.length != values.length)
        {
            EPGSysLogger.error("Bad input !!!");
            return 1;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface [evaluateChannel]" + EPGConstants.LINE_SEPARATOR
                    + "channelIds: " + Arrays.asList(channelIds) + EPGConstants.LINE_SEPARATOR
                    + "values:      " + Arrays.asList(values) + EPGConstants.LINE_SEPARATOR
                    + (ArrayUtils.isEmpty(descs) ? "descs:       null" : "descs:       "
                            + Arrays.asList(descs)) + EPGConstants.LINE_SEPARATOR);
        }

        // 将传入的频道ID，分数,描述值转换成Map
        HashMap<String, String> channelScoreMap = new HashMap<String, String>();
        HashMap<String, String> channelDescMap = new HashMap<String, String>();
        // Duplicate channel IDs collapse in both maps, and the later entry wins. For example, IDs
        // [A, A] with values [3, 5] store a score of 5 for A.
        for (int index = 0; index < channelIds.length; index++)
        {
            channelScoreMap.put(channelIds[index], values[index]);
            // A null or empty descs array, or one shorter than channelIds, gives a null
            // description for the uncovered indexes. For example, 3 IDs with 1 description leave
            // the second and third channels without one.
            if (ArrayUtils.isEmpty(descs) || index + 1 > descs.length)
            {
                channelDescMap.put(channelIds[index], null);
            }
            else
            {
                channelDescMap.put(channelIds[index], descs[index]);
            }
        }

        // 获取用户的其他信息，如用户ID,区域信息
        String userId = profile.getUserId();
        // 用户区域ID
        int userAreaId = profile.getAreaId();
        // 根据区域ID获取区域名称
        String areaName = EPGUtil.getAreaDetail(Integer.toString(userAreaId)).getName();
        String userGroupId = profile.getUserGroupId();

        // 根据传入的频道ID获取频道的真实信息
        List<Channel> channeInfos = EPGUtil.getChannelById(Arrays.asList(channelIds),
                profile.getUserBizDomains());

        // 频道为空
        if (CollectionUtils.isEmpty(channeInfos))
        {
            EPGSysLogger.error("Bad input !!! Please check details of "
                    + "channelIds as below:" + EPGConstants.LINE_SEPARATOR + Arrays.asList(channelIds)
                    + EPGConstants.LINE_SEPARATOR);
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(profile.getUserId(),
                        "Func [ServiceHelp.evaluateChannel]: channeInfos is null or empty.");
            }
            return 1;
        }

        // 获取评分引擎
        ChannelEvaluteStatManager taskInstance = ChannelEvaluteStatManager.getInstance();
        int i = 0;

        // One record is added per channel the lookup returns, not per input ID. Score and
        // description are read back by the channel's contentId, so an input ID only gets a score
        // if it equals that contentId.
        for (Channel channel : channeInfos)
        {
            ChannelEvaluateInfo channelEvaluateInfo = new ChannelEvaluateInfo();

            channelEvaluateInfo.setUserId(userId);
            // 用户组ID
            channelEvaluateInfo.setUserGrpId(userGroupId);
            // 用户组名称，目前使用空值
            channelEvaluateInfo.setUserGrpName(null);
            channelEvaluateInfo.setAreaId(Integer.toString(userAreaId));
            channelEvaluateInfo.setAreaName(areaName);
            channelEvaluateInfo.setChannelId(channel.getContentId());
            channelEvaluateInfo.setChannelName1(channel.getNamelang1());
            channelEvaluateInfo.setChannelName2(channel.getNamelang2());
            channelEvaluateInfo.setChannelCode(channel.getCode());
            // 从Map中根据频道ID获取对应的得分
            channelEvaluateInfo.setScore(channelScoreMap.get(channel.getContentId()));
            // 从Map中根据频道ID获取对应的评价
            channelEvaluateInfo.setDesc(channelDescMap.get(channel.getContentId()));

            // 默认字段分隔符和行分隔符
            channelEvaluateInfo.setFieldSeperator(",");
            channelEvaluateInfo.setLineSeperator(EPGConstants.LINE_SEPARATOR);

            // 将封装的频道评分信息添加至评分引擎总统计
            i = taskInstance.addChannelEvaluteInfo(channelEvaluateInfo);

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR + channelEvaluateInfo.toString()
                        + "Total record number: " + i + EPGConstants.LINE_SEPARATOR);
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface [evaluateChannel], and return OK !!!");
        }

        // debug log: 记录返回值日志
        if (traceLogger.isTraceEnable())
        {
            logBuilder.buildMethodLog("evaluateChannel", channelIds, values, descs);
            traceLogger.trace(profile.getUserId(), "Exit func [ServiceHelp.evaluateChannel]," +
                            "return :0");
        }

        // Returns 0 even when some of the given IDs matched no channel. Those IDs are simply not
        // recorded.
        return 0;
    }

    /**
     * 搜索屏蔽后的影视列表，调用融合结果排序
     *
     */
    public List searchFilmsOrderByVisitTimes(String serchCode, int start, int length,
            boolean orderbyVisitimes)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter searchFilmsOrderByVisitTimes; Input : ")
            .append("serchCode=")
            .append(serchCode).append(",start=")
            .append(start).append(",orderbyVisitimes=")
            .append(orderbyVisitimes).append(",length=")
            .append(length).append('.');
            EPGSysLogger.debug(sb.toString());
        }

        // Lowercasing is skipped for null or blank input. It uses the server's default locale, so
        // the result of case folding depends on that setting.
        if (null != serchCode && !"".equalsIgnoreCase(serchCode.trim()))
        {
            serchCode = serchCode.toLowerCase(Locale.getDefault());
        }
        UserProfile profile = new UserProfile(request);
        // 业务域
        profile.getDataBizDomain();
        // 是否搜索有权限的剧集
        int asSubVod = getSitcomSearcheFlag();
        List returnList = SearchFilms.getInstance().searchFilmsOrderByVisitTimes(null, serchCode,
                start, length, asSubVod, orderbyVisitimes, profile);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func : SearchFilms.searchFilmsOrderByVisitTimes(),retMap="
                    + returnList);
        }
        return returnList;
    }

    /**
     * 从用户信息中获取服务组 验证服务组ID是否合法
     * 
     * @param serviceGroupId
     *            服务组ID
     * @return true--符合代码；false--不符合
     */
    public static boolean checkServiceGroupId(String serviceGroupId)
    {
        // Null or empty input is accepted, and so is -2, the public domain. Any other value must
        // lie in 32768..65535 inclusive. "32768" and "65535" pass, while "32767" and "65536" fail.
        // Non-numeric text, padded text and values beyond int range fail through the catch.
        int SGId = 0x0;
        if (StringUtil.isNullString(serviceGroupId))
        {
            return true;
        }
        try
        {
            SGId = Integer.parseInt(serviceGroupId);
            // 公共域
            if (SGId == -2)
            {
                return true;
            }
            // 私有区间
            else if (SGId < 32768
                    || SGId > 65535)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        catch (Exception e)
        {
            return false;
        }

    }
    
    /**
     * 频道最爱列表-查询
     * 
     */
    public ArrayList getChannelFavList()
    {
        // 用户信息
        UserProfile userInfo = new UserProfile(request);
        // 记录入参日志
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userInfo.getUserId(),
                    "Enter func [ServiceHelp.getChannelFavList]");
        }
        // end
        Favorite favoriteImp = new FavoriteImpl(request);
        List<FavoriteItem> userChannelFavList = favoriteImp.getFavoriteChannelList(null);
        List<Map> channelFavList = new ArrayList<Map>();
        for (FavoriteItem channelFavItem : userChannelFavList)
        {
            // These are the same keys as the category list, so both lists share one result format
            // through buildFavoriteResult.
            Map channelFavMap = new HashMap<String, Object>();
            String contentId = channelFavItem.getContentId();
            channelFavMap.put("PROG_ID", contentId);
            channelFavMap.put("PROG_NAME", channelFavItem.getNamelang1());
            channelFavMap.put("INTRODUCE", channelFavItem.getDescription());
            channelFavMap.put("PROG_TYPE", Integer.valueOf(channelFavItem.getContentType()));
            channelFavList.add(channelFavMap);
        }
        ArrayList channelFavResult = buildFavoriteResult(channelFavList);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userInfo.getUserId(), "Exit func [ServiceHelp.getChannelFavList],"
                    + "returnResult:" + EPGUtil.toString(channelFavResult));
        }
        return channelFavResult;
    }

    @ParamIdentity({
        "progId", "progType"
    })
    public boolean insChannelFavItem(String progId, String progType)
    {
        boolean channelInsResult = false;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(logBuilder.buildMethodLog("insChannelFavItem", progId, progType));
        }
        // Same rule as the category insert: only a numeric progType reaches the store, and
        // otherwise false is returned.
        if (EPGUtil.strIsNumber(progType)) // 判断参数是否为数字，如果是数字，再进入数据库，如果不是 不入库
        {
            channelInsResult = new FavoriteImpl(request).addChannelFavorite(progId, progType);
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "parameters,progId:" + progId + "/progType:" + progType
                                + "Exit Func [ServiceHelp.insFavItem] false: del info error."
                                + channelInsResult);
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [ServiceHelp.insChannelFavItem] result = "
                        + channelInsResult);
            }
            return channelInsResult;
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [ServiceHelp.insChannelFavItem] result = "
                        + channelInsResult);
            }
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "parameters,progId:" + progId + "/progType:" + progType
                                + "Exit Func [ServiceHelp.insChannelFavItem] false: del info error."
                                + channelInsResult);
            }
            return false;
        }

    }

}

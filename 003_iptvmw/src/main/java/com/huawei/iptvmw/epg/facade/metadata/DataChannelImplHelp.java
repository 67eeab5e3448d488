/*
 * Looks up channels, playbills (programme schedules) and VOD items for the EPG layer through one
 * shared instance. It builds Criteria queries against a Repository and wraps the results with the
 * CommonUtil or EPGUtil result builders. Channel listings run from getChanList through
 * buildChanCriteria, an in-memory ChannelComparator sort and getSubResult paging. Playbill
 * listings run through getProgBill and buildPlaybillCriteria, and both getProgBillContextInfo
 * overloads reuse getProgBill to produce a previous/current/next triple. getLastPlayChannel finds
 * a channel by index, checks it against subscriptions and locks, and otherwise falls back to the
 * nearest playable neighbour. The arrangement flag arrangeChannelFlay is instance state shared by
 * every caller; most queries reload it from system parameters, then branch on 1 versus anything
 * else.
 */
package com.huawei.iptvmw.epg.facade.metadata;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.service.LockImplHelp;
import com.huawei.iptvmw.epg.filter.ChannelIDFilter;
import com.huawei.iptvmw.epg.filter.PlayBillFilter;
import com.huawei.iptvmw.epg.filter.PlaybillIdFilter;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.repository.condition.SpBizDomainConditionBuilder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.TvodProduct;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.ToStringUtil;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;

/**
 * Singleton whose repository and arrangement flag are shared by all callers; the private
 * constructor and the static instance field mean it is reached only through getInstance.
 */
public class DataChannelImplHelp {
    
    /**
     * 频道是否编排标识 0-非编排 ;   1-编排
     */
    private int arrangeChannelFlay = 0;
    
    /**
     *  编排有效排序列表
     */
    private List<CriteriaOrderImpl> arrangeOrder = new ArrayList<CriteriaOrderImpl>(2);
    
    /**
     *  全频道有效排序列表
     */
    private List<CriteriaOrderImpl> allOrder = new ArrayList<CriteriaOrderImpl>(2);
    
    /**
     * Created during class initialisation, so the constructor's repository lookup and
     * system-parameter read run before the first getInstance call returns.
     */
    private static DataChannelImplHelp instance = new DataChannelImplHelp();

    /**
     * 构造数据访问对象。
     */
    private Repository repository = null;
    
    /**
     * 日志接口对象
     */
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    
    /**
     * Sets up the repository from RepositoryFactory and caches the arrangement flag from its
     * system parameters.
     */
    private DataChannelImplHelp() {
        repository = RepositoryFactory.factory();
        arrangeChannelFlay = repository.getSystemParam().getIsArrangeChannel();
        // Two fixed order lists are filled here, each typed as int. The arranged list sorts by
        // contentIndex, then by contentId descending. The plain list sorts by channelIndex, then
        // by contentId descending.
        arrangeOrder.add(OrderBy.Content.contentIndex().typeInt());
        arrangeOrder.add(OrderBy.Content.contentId().typeInt().descending());
        allOrder.add(OrderBy.Channel.channelIndex().typeInt());
        allOrder.add(OrderBy.Channel.contentId().typeInt().descending());
    }    
    
    /**
     * Returns the shared instance created at class load; no lazy creation or locking takes place.
     */
    public static DataChannelImplHelp getInstance() {
        return instance;
    }
    
    public void setRepository(Repository repository){
        this.repository=repository;
        // The flag is reloaded from the new repository at once, so branches taken before the next
        // query's own reload already follow the new system parameters.
        arrangeChannelFlay = repository.getSystemParam().getIsArrangeChannel();
    }
    
    /**
     * 功能描述:通过nvod找到回看VOD。
     * @param condition Condition
     * @return VOD
     */
    public VOD getVODByNvod(Condition condition) {
        // 记录日志
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter [getVODByNvod] condition = " + condition);
        }        
        
        // 判断是否合法
        if (condition == null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getVODByNvod]  condition = null");
            }
            // A null condition yields an empty VOD rather than null; every exit of this method
            // returns a non-null VOD, so callers need no null check.
            return new VOD();
        }        
        // 结果列表
        Criteria criteria = new Criteria(Playbill.class);
        criteria.setCondition(condition);       
        // The repository list must not be null here. When several playbills match, only the first
        // in the list order the repository returns is used.
        List<Playbill> playbillList = repository.getList(criteria);
        
        // 组装结果
        Playbill playbill = null;
        if (!playbillList.isEmpty()) {
            playbill = playbillList.get(0);
        }
        
        // 判断结果
        if (playbill != null) {
            // The playbill's VOD id is resolved as a separate item lookup. When the playbill has
            // no matching VOD, the method again returns an empty VOD instead of null.
            VOD vod = (VOD) repository.getItem(playbill.getVodID(), VOD.class);
            if (vod == null) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit [getVODByNvod] Result is empty. ");
                }
                return new VOD();
            } else {
                // 记录日志
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit [getVODByNvod] Result = "
                            + vod.toString());
                }
                return vod;
            }
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit [getVODByNvod] Result is empty. ");
            }
            return new VOD();
        }
    }
    
    /**
     * 功能描述: 根据频道ID列表，获取频道对象
     * @param condition Condition
     * @param paramsChan ParamsChanBrower
     * @param logicParam Map
     * @return List
     */
    public List getChannelByID(Condition condition,
            ParamsChanBrower paramsChan, Map logicParam) {

        // 记录日志
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [getChannelByID]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("getChannelByID begin : ").append(StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"))
                    .append(EPGConstants.LINE_SEPARATOR);
            sb.append(paramsChan);
            sb.append("logicParam = ").append(logicParam);
            EPGSysLogger.debug(sb.toString());
        }
        // 结果列表
        List result = null;
        // 查询的结果列表
        List searchList = null;
        // 查询参数
        Criteria criteria = null;
        
        // 得到编排标记
        arrangeChannelFlay = repository.getSystemParam().getIsArrangeChannel();
        
        // The query covers Channel entities matching the caller's condition. ChannelIDFilter then
        // admits entries according to the arrangement flag reloaded just above, the user's areas
        // and the user's business domains.
        criteria = new Criteria(Channel.class, true);
        criteria.setCondition(condition);
        criteria.setFilter(new ChannelIDFilter(arrangeChannelFlay, paramsChan
                .getAreas(), paramsChan.getUserBizDomains()));
        // Passes -1 for both start and length to the repository. The output then goes through
        // EPGUtil.getList before setOrderStatus builds the final result.
        List tempSearchList = repository.getList(criteria, -1, -1);
        searchList = EPGUtil.getList(tempSearchList);

        result = setOrderStatus(paramsChan, logicParam, searchList);
        // 返回结果
        return result;
    }
    
    /**
     * 功能描述: 根据频道ID，获取频道对象
     * @param     channelId String
     * @param     paramsChan ParamsChanBrower
     * @param     logicParam Map
     * @return List
     */
    public List getChannelByID(String channelId,
            ParamsChanBrower paramsChan, Map logicParam) {

        // 记录日志
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [getChannelByID]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("getChannelByID begin : ").append(StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"))
                    .append(EPGConstants.LINE_SEPARATOR);
            sb.append("channelId:").append(channelId).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(paramsChan).append(EPGConstants.LINE_SEPARATOR);
            sb.append(EPGConstants.LINE_SEPARATOR);
            sb.append("logicParam = ").append(logicParam).append(
                    EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        // 结果列表
        List result = null;
        // 查询的结果列表
        List searchList = null;
        
        // 得到编排标记
        arrangeChannelFlay = repository.getSystemParam().getIsArrangeChannel();
        
        
        // The channel is read through CommonUtil.getDataSource() rather than the repository field
        // used by the other queries in this class.
        Channel chanInfo = (Channel) CommonUtil.getDataSource().getItem(channelId, Channel.class);
        
        // The filter sees the same arrangement flag, areas and business domains as in the
        // Condition overload. When it rejects the channel, searchList stays null and is handed to
        // setOrderStatus unchanged.
        if (new ChannelIDFilter(arrangeChannelFlay,  paramsChan
                .getAreas(), paramsChan.getUserBizDomains()).accept(chanInfo)) {
            // Builds by hand the two-element search list the result builders consume. Element 0 is
            // a map with COUNTTOTAL 1 and RETCODE 0, and element 1 is a list holding the single
            // channel.
            searchList = new ArrayList<Map<String, Integer>>();
            Map<String, Integer> sizeMap = new HashMap<String, Integer>();
            sizeMap.put("COUNTTOTAL", 1);
            sizeMap.put("RETCODE", 0);
            searchList.add(sizeMap);
            List<Channel> temp = new ArrayList<Channel>();
            temp.add(chanInfo);
            searchList.add(temp);
        }
        
        result = setOrderStatus(paramsChan, logicParam, searchList);
        // 返回结果
        return result;
    }
    
    /**
     * Shared tail of both getChannelByID overloads. It picks the result builder from the
     * orderStatus entry of logicParam and logs the finish.
     */
    private List setOrderStatus(ParamsChanBrower paramsChan, Map logicParam,
            List searchList) {
        List result = null;
        // When present, orderStatus must be stored as an Integer or the cast below fails. A null
        // map, a missing key or an empty string falls back to CommonUtil.buildResultList, which
        // takes only the search list.
        if (logicParam != null
                && null != logicParam.get("orderStatus")
                && !"".equals(logicParam.get("orderStatus"))) {
            // 结果列表
            int orderStatus = ((Integer) logicParam
                    .get("orderStatus")).intValue();
            // Passes -1 for station and length, a null category id and business id 2. By contrast,
            // getChanList passes the caller's paging, category id and a business id derived from
            // the condition.
            result = EPGUtil
                    .buildResultList(searchList, paramsChan
                            .getUserSubscribe(), paramsChan
                            .getLoginOccasion(), -1, -1, orderStatus, null,
                            2);
        } else {
            result = CommonUtil
                    .buildResultList(searchList);
        }       
        // 记录日志
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(" getChannelByID end:" + StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
            EPGSysLogger.debug("Exit [getChannelByID] result.size() = "
                    + result.size());
        }       
        return result;
    }
    
    /**
     * 功能描述: 查询满足条件的频道对象。
     * @param condition Condition
     * @param channelParam ParamsChanBrower
     * @param pageParam ParamsPageQuery
     * @param logicParam Map
     * @return <T> List
     */
    @SuppressWarnings("unchecked")
    public <T> List getChanList(Condition condition,
            ParamsChanBrower channelParam, ParamsPageQuery pageParam,
            Map logicParam) {
        
        // 记录日志
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [getChanList]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("getChanList begin : ").append(StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"))
                    .append(EPGConstants.LINE_SEPARATOR);
            sb.append("condition = ").append(ToStringUtil.toString(condition))
                    .append(EPGConstants.LINE_SEPARATOR);
            sb.append(channelParam).append(EPGConstants.LINE_SEPARATOR);
            sb.append(pageParam).append(EPGConstants.LINE_SEPARATOR);
            sb.append("logicParam = ").append(logicParam).append(
                    EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }       
        // 用户频道浏览分类
        Category category = null;
        
        //获得内容业务标识
        String tvod = String.valueOf(CommonUtil.getValueFromCondition(condition, "tvod"));
        
        //初始化为频道
        int businessId = 2; 
        // businessId starts at 2, becomes 5 when the condition's tvod value reads "1", and becomes
        // 8 when its npvr value is "1". npvr is checked last, so tvod "1" together with npvr "1"
        // ends at 8. The value is only used on the orderStatus path.
        if(null != tvod && tvod.equals("1") ) {
            //设置业务类型业务为回看
            businessId = 5;
        } 
        // npvr is cast straight to String, so the condition must hold a String or nothing under
        // that key. tvod is instead converted with String.valueOf.
        String npvr = (String) CommonUtil.getValueFromCondition(condition, "npvr");
        if (null != npvr && npvr.equals("1")) {
            businessId = 8;
        }

        // 用户传入频道浏览分类
        String categoryId = (String) CommonUtil.getValueFromCondition(condition,
                "categoryId");
        
        // 如果分类不为空，获取浏览分类
        if (categoryId != null && !categoryId.isEmpty()) {
            // An unknown or rejected category id ends the query with an empty list instead of
            // widening it to all channels. A null or empty id skips category handling altogether.
            category = repository.getAndCheckCategory(categoryId);
            if (category == null) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("repository.getAndCheckCategory("
                            + categoryId + ") return null");
                }
                return new ArrayList<T>();
            }
        }

        // 获取频道排序规则
        List<CriteriaOrderImpl> orderList = channelParam.getOrderList();
        
        // An order list already set on the channel parameters wins, as getWeeklyList does.
        // Otherwise getChanOrderList chooses one from the category and the arrangement flag as
        // stored before the reload just below.
        if (null == orderList) {
            orderList = getChanOrderList(category, channelParam.getLang());
        }

        // 结果列表
        List result = null;
        
        // 得到编排标记
        arrangeChannelFlay = repository.getSystemParam().getIsArrangeChannel();
        
        // 获取一个查询参数对象，并初始化
        Criteria criteria = buildChanCriteria(condition, null,
                channelParam.getAreas(), channelParam.getUserBizDomains());
        
        // buildChanCriteria gets a null order list, so the rows arrive unordered by this code.
        // Ordering is done later by the in-memory ChannelComparator sort.
        List tempSearchList = repository.getList(criteria, 0, -1);
        
        // station and length feed both the orderStatus result builder and the final getSubResult
        // slice.
        int station = pageParam.getStation();
        int length = pageParam.getLength();
        // 查询结果列表
        List searchList = EPGUtil.getList(tempSearchList);
        
        // Same orderStatus test as setOrderStatus. Here the builder also gets the caller's paging,
        // the category id and the derived businessId.
        if (logicParam != null
                && null != logicParam.get("orderStatus")
                && !"".equals(logicParam.get("orderStatus"))) {
            // 结果列表
            int orderStatus = ((Integer) logicParam
                    .get("orderStatus")).intValue();
            result = EPGUtil
                    .buildResultList(searchList, channelParam
                            .getUserSubscribe(), channelParam
                            .getLoginOccasion(), station, length, orderStatus,
                            categoryId, businessId);
        } else {
            result = CommonUtil
                    .buildResultList(searchList);
        }

        //对频道列表进行排序
        try{
            // result is expected to hold the item list at index 1. It is copied element by element
            // into a new list, the copy is sorted with the active order list, and the sorted copy
            // replaces index 1.
            if(null != result.get(1)){
                List lst = new ArrayList(((List)result.get(1)).size());
                for(int k = 0; k < ((List)result.get(1)).size(); k++){
                    lst.add(((List)result.get(1)).get(k));
                }
                
                Collections.sort(lst, new ChannelComparator(orderList));
                result.set(1, lst);
            }
        }catch(Throwable e){
            // Any exception or error while reading index 1 or sorting is printed and swallowed.
            // result then keeps its unsorted list and paging still runs.
            e.printStackTrace();
        }
        
        // 按照请求的站点和条目数返回数据

        result = getSubResult(result, station, length);

        if (EPGSysLogger.isDebug()) {
            // 记录日志
            EPGSysLogger.debug(" getChanList end:" + StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
            EPGSysLogger.debug("Exit [getChanList] result.size() = "
                    + result.size());
        }        
        return result;
    }
    
    /**
     * <获得查询结果>
     * @param result List
     * @param station int
     * @param length int
     * @return List
     */
    private List getSubResult(List result, int station, int length){
        // Only a two-element result is sliced. The item list at index 1 is removed, cut by
        // EPGUtil.getSubList using station and length, and appended again, so element 0 stays
        // first. Null, empty or other-sized input is returned untouched.
        if (!CollectionUtils.isEmpty(result) && result.size() == 2) {
            List contentList = (List) result.remove(1);
            if(CollectionUtils.isEmpty(result)){
                return result;
            }
            // 通过站点和条目数截取频道列表        
            List subContentList = EPGUtil
                    .getSubList(station, length, contentList);            
            result.add(subContentList);
            return result;
        } else {
            return result;
        }
    }
    
    /**
     * 功能描述: 查询节目单
     * @param condition Condition
     * @param paramsChan ParamsChanBrower
     * @param pageParams ParamsPageQuery
     * @param filter PlayBillFilter
     * @return List
     */
    public List getProgBill(Condition condition, ParamsChanBrower paramsChan,
            ParamsPageQuery pageParams, PlayBillFilter filter) {
        
        // 记录日志
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [getProgBill]").append(
                    paramsChan).append(pageParams).append("filter=").append(ToStringUtil.toString(filter));
            EPGSysLogger.debug(sb.toString());
        }
        
        // 用户频道浏览分类
        Category category = null;

        // 用户传入频道浏览分类
        String categoryId = (String) CommonUtil.getValueFromCondition(condition,
                "categoryId");
        // 如果分类不为空，获取浏览分类
        if (categoryId != null && !categoryId.isEmpty()) {
            // Same category rule as getChanList: a category id that fails the repository check
            // returns an empty list, and a null or empty id applies no category.
            category = repository.getAndCheckCategory(categoryId);
            if (category == null) {
                // 记录日志
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit [getProgBill] category is null.");
                }                
                return new ArrayList();
            }
        }
        // 语言
        int lang = paramsChan.getLang();

        // 获取节目单查询的排序规则
        List<CriteriaOrderImpl> orderList = getPlaybillOrderList(category, lang);
        
        // 区域id数组
        String[] areaIds = paramsChan.getAreas();

        // 获取一个查询参数对象，并初始化
        Criteria criteria = buildPlaybillCriteria(categoryId, condition, areaIds,
                orderList);
        
        // The caller's PlayBillFilter is attached after the criteria is built; for the context
        // methods, buildLiveCondition or buildRecCondition supplies it. The repository query is
        // paged by pageParams' station and length, and no in-memory sort follows, unlike
        // getChanList.
        criteria.setFilter(filter);
        // 查询结果列表
        List searchList = repository.getList(criteria,pageParams.getStation(),pageParams.getLength());
        // 结果列表
        List result = CommonUtil
                .buildResultList(searchList);

        // 记录日志
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [getProgBill] result.size() = "
                    + result.size());
        }
        // 返回结果
        return result;
    }
    
    /**
     * <生成调试日志的方法>
     * @param condition Condition
     * @param areaIds String[]
     * @param subscribeList UserSubscribe
     * @param station int
     * @param length int
     * @return String
     */
    private String getDebugString(Condition condition, String[] areaIds,
            UserSubscribe subscribeList, int station, int length) {
        // Builds multi-line debug text. A null condition and a null subscription each print a
        // fixed note instead of failing, and the PPV and monthly lists are joined with the line
        // separator.
        StringBuffer buffer = new StringBuffer();
        if (condition != null) {
            buffer.append("condition = ").append(condition.toString()).append(
                    EPGConstants.LINE_SEPARATOR);
        } else {
            buffer.append("condition= null ").append(
                    EPGConstants.LINE_SEPARATOR);
        }
        buffer.append("areaIds = ").append(CommonUtil.array2String(areaIds))
                .append(EPGConstants.LINE_SEPARATOR);
        if (null != subscribeList) {
            buffer.append("subscribeList = PPVlist").append(
                    CommonUtil.collection2String(subscribeList.getPPVInfoList(), EPGConstants.LINE_SEPARATOR))
                    .append(EPGConstants.LINE_SEPARATOR);
            buffer.append("subscribeList = Monthlist").append(
                    CommonUtil.collection2String(subscribeList.getMonthInfoList(), EPGConstants.LINE_SEPARATOR)).append(
                    EPGConstants.LINE_SEPARATOR);
        } else {
            buffer.append("subscribeList is null.");
        }
        buffer.append("station = ").append(station).append(
                EPGConstants.LINE_SEPARATOR);
        buffer.append("length = ").append(length).append(
                EPGConstants.LINE_SEPARATOR);
        return buffer.toString();
    }
    
    /**
     * 根据频道号和播放方式得到频道对象
     * */

    public Channel getLastPlayChannel(String lastPlayChannelIndex,
            int playMode, UserProfile userProfile) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter getLastPlayChannel").append(
                    EPGConstants.LINE_SEPARATOR);
            buffer.append("lastPlayChannelIndex=").append(lastPlayChannelIndex+";").append(
                    EPGConstants.LINE_SEPARATOR);
            buffer.append("playMode = ").append(playMode).append(
                    EPGConstants.LINE_SEPARATOR);
            buffer.append("userProfile").append(ToStringUtil.toString(userProfile));
            EPGSysLogger.debug(buffer.toString());
        }
        // userProfile must be non-null when tracing is on. The main path dereferences it anyway in
        // getppvOrderedChan, getLastChannel and checkLastChannel.
        if(traceLogger.isTraceEnable()){
          traceLogger.trace(userProfile.getUserId(),"Enter Func[DataChannelImplHelp.getLastPlayChannel()],lastPlayChannelIndex=" +lastPlayChannelIndex + "|playMode=" +playMode) ;
        }
        //返回结果
        Channel lastChannel = new Channel();

        //从可播序列中找出最近播放的频道，或者在所有频道中找出最近的频道
        if (null != lastPlayChannelIndex
                && (playMode == 0 || playMode == 1)) {

            // 得到编排标记
            arrangeChannelFlay = repository.getSystemParam()
                    .getIsArrangeChannel();
            // The reload just above must precede getLastChannel and getPlayChannelByMode, because
            // both choose between contentIndex and channelIndex from this flag.
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("arrangeChannelFlay is "
                        + arrangeChannelFlay);
            }

            // PPV-playable channel ids are computed once. The set is reused for the exact-index
            // check and for every candidate in the neighbour search.
            HashSet<String> ppvOrderedChan = getppvOrderedChan(userProfile);
            // Fetches channels whose index equals lastPlayChannelIndex, ordered by that index;
            // only element 0 is considered.
            List<Channel> channelList = getLastChannel(lastPlayChannelIndex,
                    userProfile);

            if (!channelList.isEmpty()) {
                lastChannel = channelList.get(0);
                if (null != lastChannel) {
                    // The remembered channel is returned as is only when checkLastChannel accepts
                    // it. Otherwise control falls through to the neighbour search.
                    if (checkLastChannel(lastChannel, ppvOrderedChan,
                            userProfile)) {
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger
                                    .debug("Exit [getLastPlayChannel]  Result:"
                                            + lastChannel);
                        }
                        if(traceLogger.isTraceEnable()){
                          traceLogger.trace(userProfile.getUserId(),"Exit Func[DataChannelImplHelp.getLastPlayChannel()]1,lastChannel=" +lastChannel) ;
                        }
                        return lastChannel;
                    }
                }
                
            }
            // Reached when no channel has that index, or when the one found is not playable.
            // playMode 1 prefers the nearest higher playable index, and playMode 0 prefers the
            // nearest lower one.
            lastChannel = getPlayChannelByMode(lastPlayChannelIndex,
                    playMode, ppvOrderedChan, userProfile);
        }
        // A null index, or a playMode other than 0 or 1, skips all lookups and returns the empty
        // Channel created above.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [getLastPlayChannel]  Result:"
                    + lastChannel);
        }
        if(traceLogger.isTraceEnable()){
          traceLogger.trace(userProfile.getUserId(),"Exit Func[DataChannelImplHelp.getLastPlayChannel()]2,lastChannel=" +lastChannel) ;
        }
        return lastChannel;
    }

    /**
     * 查询用户可播放的频道，频道号不为空时只查询该频道号
     */
    private List<Channel> getLastChannel(String channelIndex,
            UserProfile userProfile) {
        if(traceLogger.isTraceEnable()){
          traceLogger.trace(userProfile.getUserId(),"Enter Func[DataChannelImplHelp.getLastChannel()],channelIndex=" +channelIndex) ;
        }
        // Builds one query for candidate channels: live = "1" OR nvod = "1". It is restricted to
        // the user's areas when getAreaCondition yields a condition, then narrowed by arrangement
        // mode and SP business domains.
        Criteria criteria = new Criteria(Channel.class);
        // 查询的结果列表
        List<Channel> channel;
        CriteriaOrderImpl order = null;
        // 设置用户可访问区域
        Condition area = CommonUtil.getAreaCondition(userProfile
                .getRelationAreaIds());
        // 根据用户可访问的频道业务，设置查询条件
        Condition liveCondition = Conditions.eqCondition("live", String
                .valueOf(1));
        // 根据用户可访问的频道业务，设置查询条件
        Condition nvodCondition = Conditions.eqCondition("nvod", String
                .valueOf(1));
        Condition tempCondition = Conditions.orCondition(liveCondition,
                nvodCondition);
        if (area != null) {
            tempCondition = Conditions.andCondition(area, tempCondition);
        }
        
        // 从可播序列中查找记录
        if (1 == arrangeChannelFlay) {
            // 添加编排StrategyID条件查询
            Condition strategyIDsCon = Conditions.eqCondition("strategyIDs",
                    userProfile.getUserMultiMixStrategyId());
            // Arranged mode requires the user's mix strategy id and compares contentIndex; plain
            // mode compares channelIndex. A null channelIndex drops the index test, which is how
            // getPlayChannelByMode fetches every candidate.
            tempCondition = Conditions.andCondition(tempCondition,
                    strategyIDsCon);

            order = OrderBy.Content.contentIndex().typeInt();

            // 频道号存在
            if (channelIndex != null) {
                tempCondition = Conditions.andCondition(tempCondition, Conditions
                        .eqCondition("contentIndex", channelIndex));
            }
        } 
        // 非编排时按频道号查找记录
        else {
            order = OrderBy.Channel.channelIndex().typeInt();
            // 频道号存在
            if (channelIndex != null) {
                tempCondition = Conditions.andCondition(tempCondition, Conditions
                        .eqCondition("channelIndex", channelIndex));
            }
        }
        // When no SP domain condition can be built, the error is logged and the query runs without
        // that restriction.
        Condition spIDCondition = SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(userProfile);
        if(null != spIDCondition)
        {
        	tempCondition = Conditions.andCondition(tempCondition, spIDCondition);
        }
        else
        {
        	EPGSysLogger.error("Build spIDs condition failed !!!");
        }
        criteria.setCondition(tempCondition);
        // Ordering uses the same index field as the filter, so when several rows match the first
        // element has the lowest index value.
        criteria.addCriteriaOrder(order);
        if(traceLogger.isTraceEnable()){
          traceLogger.trace(userProfile.getUserId(),"[MetaData.getExamPaperDetailInfo()],criteria=" + EPGUtil.toString(criteria)) ;
        }
        channel = repository.getList(criteria);
        if(traceLogger.isTraceEnable()){
          traceLogger.trace(userProfile.getUserId(),"Exit Func[MetaData.getExamPaperDetailInfo()],channel=" + EPGUtil.toString(channel)) ;
        }
        return channel;
    }
    
    /**
     * 判断频道是否可播放（已订购且未受控，或业务放通）
     */
    private boolean checkLastChannel(Channel channel,
            HashSet<String> ppvList, UserProfile userProfile) {
        // A channel is playable when it is ordered monthly or through a currently airing PPV
        // playbill, and it is neither controlled nor locked. Failing that, business pass "1"
        // together with login occasion "1" admits the channel whatever its order or lock state.
        boolean isMonthOrder = false;
        boolean isPPVOrder = false;
        boolean isControlled = false;

        String loginOccasion = userProfile.getLoginOccasion();

        // The lock check runs first and regardless of subscriptions. It only decides the outcome
        // on the ordered path, because the business-pass branch ignores it.
        if (LockImplHelp.getInstance().isControlledOrLocked(
                true,
                true, channel, userProfile)) {
            isControlled = true;
        }
        // 设置查询条件
        List<MonthInfoItem> monthList = userProfile.getSubscribeList()
                .getMonthInfoList();

        HashSet<String> monthServices;
        if (null != monthList && !monthList.isEmpty()) {
            // Monthly orders are reduced to a service set. EPGUtil.isChannelOrdered then matches
            // it against the channel with a null PPV argument, "-1" and 2 as passed.
            monthServices = CommonUtil.getMonthServices(monthList);
            if (EPGUtil.isChannelOrdered(channel, null,
                    monthServices, loginOccasion, "-1" , 2)) {
                isMonthOrder = true;
            }
        }
        if (null != ppvList && !ppvList.isEmpty()) {
            // ppvList holds channel ids built by getppvOrderedChan, so a PPV order counts only
            // while one of its playbills on this channel is airing and unlocked.
            if (ppvList.contains(channel.getContentId())) {
                isPPVOrder = true;
            }
        }
        if ((isMonthOrder || isPPVOrder) && !isControlled) {
            return true;
        } else {
            // The business-pass parameter is read through CommonUtil.getDataSource() and trimmed,
            // so it must be non-null. loginOccasion is only dereferenced when that parameter
            // equals "1".
            String isBussinessPass = CommonUtil.getDataSource().getSystemParam()
                    .getIsBussinessPass().trim();
            if ("1".equals(isBussinessPass)
                    && loginOccasion.equals("1")) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    /**
     * 获取用户PPV订购的、当前正在播出的节目单所属频道
     */
    private HashSet<String> getppvOrderedChan(UserProfile userProfile) {
         //ppv包月可播放频道列表
        HashSet<String>  playableChanId = new HashSet<String>();
        
        //当前时间
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        // The user's subscription list must be non-null. An empty or null PPV list yields an empty
        // set.
        List<PPVInfoItem> ppvList = userProfile.getSubscribeList().getPPVInfoList();
        if(traceLogger.isTraceEnable()){
          traceLogger.trace(userProfile.getUserId(),"Enter Func[DataChannelImplHelp.getppvOrderedChan()],ppvList=" + EPGUtil.toString(ppvList)) ;
        }
        if(null != ppvList && !ppvList.isEmpty()){
            for (int i = 0; i < ppvList.size(); i++) {
                PPVInfoItem record = ppvList.get(i);
                String contentId = record.getContentId();
                String contentType = record.getContentType();
                int businessType = record.getBusinessType();
                // Only records of business type 2 or 3 with content type "300" are resolved to
                // playbills; other records are skipped. contentType must be non-null for those
                // business types.
                if (2 == businessType  || 3 == businessType){
                    //节目单状态
                    if(contentType.equals(String.valueOf(300))){
                        Playbill playbill = (Playbill)repository.getItem(contentId, Playbill.class);
                        if(null != playbill){
                            // Times are compared as equal-width yyyyMMddhhmmss strings, so plain
                            // character comparison follows time order. The window is open at both
                            // ends: a playbill starting exactly at the current string does not
                            // count yet.
                            String channelId = playbill.getChannelID();
                            String startTime = playbill.getStartTime();
                            String endTime = playbill.getEndTime();
                            //对于过期的节目单对应的频道不能列入可播列表中,加锁的频道同样不能随机播
                            if((currentTime.compareTo(startTime) > 0) 
                                    && (currentTime.compareTo(endTime) < 0)
                                        && !LockImplHelp.getInstance().isControlledOrLocked(true,true , playbill, userProfile)){
                                // A set is used, so several PPV playbills on one channel add its
                                // id only once.
                                playableChanId.add(String.valueOf(channelId));
                            }
                        }
                    }
                }
            }
        }
        if(traceLogger.isTraceEnable()){
          traceLogger.trace(userProfile.getUserId(),"Exit Func[DataChannelImplHelp.getppvOrderedChan()],playableChanId=" + EPGUtil.toString(playableChanId)) ;
        }
        return playableChanId;
    }

    /**
     * 根据播放方式找到播放频道
     */
    private Channel getPlayChannelByMode(String lastchannel, int playMode, HashSet<String> ppvOrderedChan,
            UserProfile userProfile) {
        // Picks a neighbour of lastchannel among the channels that pass checkLastChannel. less
        // ends at the largest playable index below lastchannel, and great at the smallest index
        // above it. Example: with lastchannel "5" and playable indexes 2, 3, 7 and 9, less points
        // at 3 and great at 7, so playMode 1 returns 7 and playMode 0 returns 3. Indexes are
        // parsed with Integer.valueOf, so a non-numeric index throws NumberFormatException.
        Channel channel = new Channel();
        String lessChannelIndex, greatChannelIndex, tempChannelIndex;
        lessChannelIndex = greatChannelIndex = tempChannelIndex = lastchannel;
        int less, great;
        less = great = -1;
        
        // Passing a null index makes getLastChannel return every candidate channel. Each one is
        // then checked against subscriptions and locks before its index is compared.
        List<Channel> channelList = getLastChannel(null, userProfile);
        String[] userBizDomains = userProfile.getUserBizDomains();
        
        if ((channelList != null) && (channelList.size() > 0)) {
            for (int i = 0; i < channelList.size(); i++) {
                channel = channelList.get(i);
                if (null != channel) {
                    if (checkLastChannel(channel, ppvOrderedChan, userProfile)) {
                        if (1 == arrangeChannelFlay) {
                        // 对于在线编排，取默认编排关系的频道号
                            if(null != channel.getDefaultMixedChannelRelation(userBizDomains)){
                                // In arranged mode the index comes from the default mixed relation
                                // for the user's business domains. When that relation is null,
                                // tempChannelIndex keeps the previous accepted channel's value, or
                                // lastchannel itself, which updates neither side.
                                tempChannelIndex = channel.getDefaultMixedChannelRelation(userBizDomains).getContentIndex();
                            }
                        } else {
                            tempChannelIndex = channel.getChannelIndex();
                        }
                        // While no lower candidate has been stored, lessChannelIndex still refers
                        // to the lastchannel object itself, so the identity test admits the first
                        // lower index. After that, only a higher value below lastchannel replaces
                        // it. Every index must parse as an integer.
                        if ((Integer.valueOf(lastchannel).intValue() - Integer
                                .valueOf(tempChannelIndex).intValue()) > 0
                                && (lessChannelIndex == lastchannel || Integer
                                        .valueOf(tempChannelIndex).compareTo(
                                                Integer
                                                        .valueOf(lessChannelIndex)) > 0)) {
                            lessChannelIndex = tempChannelIndex;
                            less = i;
                        }

                        // Mirror of the lower search. While greatChannelIndex is still the
                        // lastchannel object, the first higher index is admitted; after that, only
                        // a smaller value above lastchannel replaces it.
                        if ((Integer.valueOf(tempChannelIndex).intValue() - Integer
                                .valueOf(lastchannel).intValue()) > 0
                                && (greatChannelIndex == lastchannel || Integer
                                        .valueOf(tempChannelIndex).compareTo(
                                                Integer
                                                        .valueOf(greatChannelIndex)) < 0)) {
                            greatChannelIndex = tempChannelIndex;
                            great = i;
                        }
                    }
                }
            }

            // The loop variable is reset so that an empty Channel comes back when neither side
            // found a candidate. Each mode falls back to the opposite side: with playable indexes
            // 2 and 3 only, lastchannel "5" and playMode 1, great stays -1 and the channel at
            // index 3 is returned.
            channel = new Channel();
            if (playMode == 1) {
                if (great != -1) {
                    channel = channelList.get(great);
                } else if (less != -1) {
                    channel = channelList.get(less);
                }
            } else {
                if (less != -1) {
                    channel = channelList.get(less);
                } else if (great != -1) {
                    channel = channelList.get(great);
                }
            }
        }
        return channel;
    }
    
    /**
     * 功能描述: 获取排序规则
     * @param category Category
     * @param lang int
     * @return List<CriteriaOrderImpl>
     */
    public List<CriteriaOrderImpl> getChanOrderList(Category category, int lang) {
        // The flag is read as stored, without a reload. Arranged mode orders by contentIndex and
        // ignores the category. Otherwise a category whose id is not "-1" supplies its own rules
        // through CommonUtil.getOrderListByCategory, and anything else orders by channelIndex. A
        // given category must have a non-null content id.
        List<CriteriaOrderImpl> orderList = null;
        // 得到编排标记
        if (1 == arrangeChannelFlay) {
            // Arrays.asList returns a fixed-size list, so callers cannot append further orders to
            // the lists built in this method.
            orderList = Arrays.asList(new CriteriaOrderImpl[] { OrderBy.Content
                    .contentIndex().typeInt() });
        } else if ((category != null)
                && !(category.getContentId().equals("-1"))) {
            orderList = CommonUtil
                    .getOrderListByCategory(category, lang);
        } else {
            orderList = Arrays.asList(new CriteriaOrderImpl[] { OrderBy.Channel
                    .channelIndex().typeInt() });
        }
        return orderList;
    }
    
    /**
     * 功能描述: 得到有序的频道列表
     * @param condition Condition
     * @param orderList List<CriteriaOrderImpl>
     * @param areaIds String[]
     * @param userBizDomains String[]
     * @return Criteria
     */
    public Criteria buildChanCriteria(Condition condition,
            List<CriteriaOrderImpl> orderList, String[] areaIds, String[] userBizDomains) {
        /**
         * 如果域包含编码0，说明要多显示ott,如果不包含0，则只显示normal和canal，其他忽略
         */
        Condition chanCondition = null;
        // A "0" among the user's business domains adds content type 5 to the channel types 3, 2
        // and 1; otherwise only those three are matched. ArrayUtils.contains returns false for a
        // null array.
        if (ArrayUtils.contains(userBizDomains, "0")) {
            String[] contentType = { String.valueOf(3),
                    String.valueOf(2),
                    String.valueOf(1),
                    String.valueOf(5) };

            chanCondition = Conditions.inCondition("contentType", contentType);
        } else {
            String[] contentType = { String.valueOf(3),
                    String.valueOf(2),
                    String.valueOf(1) };

            chanCondition = Conditions.inCondition("contentType", contentType);
        }

        // VAS entries match content type 100 plus the user's business domains. They are only ORed
        // into the query in arranged mode; plain mode never returns them.
        Condition chanAndVasCondition = null;
        // 查询VAS的条件：contentType = 100
        Condition vasCondition = Conditions.eqCondition("contentType",
                String.valueOf(100));
        
        // 设置vas业务域
        vasCondition = Conditions.andCondition(vasCondition, CommonUtil.getBizDomainCondition(userBizDomains));    
       
        // 得到编排标记
        arrangeChannelFlay = repository.getSystemParam().getIsArrangeChannel();

        // The flag is reloaded here as well, so the entity type chosen below follows the current
        // system parameter even for callers that did not reload it.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Current ArrangeChannelFlay is :" + arrangeChannelFlay);
        }

        // Arranged mode queries Content entities with mxlFlag 1 and accepts domain-filtered
        // channel types or VAS. Plain mode queries Channel entities with domain-filtered channel
        // types only. In both modes the caller's condition, when non-null, is ANDed with the type
        // condition, and the areas and order list go to CommonUtil.buildCriteria.
        if (1 == arrangeChannelFlay) {
            // 只查询编排标识为1的内容
            condition = Conditions.andCondition(condition, Conditions.eqCondition("mxlFlag", 1));
            
            //构造ott查询业务域的条件
            Condition domainCondition = CommonUtil.buildChannelBizDomainCondition(userBizDomains);
        
            // 频道条件加上domain查询条件
            chanCondition = Conditions.andCondition(chanCondition, domainCondition);
            
            chanAndVasCondition = Conditions.orCondition(chanCondition, vasCondition);
            if (condition != null) {
                condition = Conditions.andCondition(condition, chanAndVasCondition);
            } else {
                condition = chanAndVasCondition;
            }

            // 得到有序的频道列表
            return CommonUtil.buildCriteria(condition, orderList,
                    areaIds, Content.class);
        } else {
            //构造ott查询业务域的条件
            Condition domainCondition = CommonUtil.buildChannelBizDomainCondition(userBizDomains);
            
            // 频道条件加上domain查询条件
            chanCondition = Conditions.andCondition(chanCondition, domainCondition);
            
            chanAndVasCondition = chanCondition;
            if (condition != null) {
                condition = Conditions.andCondition(condition, chanAndVasCondition);
            } else {
                condition = chanAndVasCondition;
            }
            // 得到有序的频道列表
            return CommonUtil.buildCriteria(condition, orderList,
                    areaIds, Channel.class);
        }
    }
    
    /**
     * 功能描述：获取节目单查询的规则
     * @param category Category
     * @param lang int
     * @return List<CriteriaOrderImpl>
     */
    private List<CriteriaOrderImpl> getPlaybillOrderList(Category category, int lang) {
        // With a category whose id is not "-1", the category's rules apply. Otherwise the list
        // orders by programstarttime, then by contentId descending as int. Without a category,
        // this gives getLiveContextInfo the start-time order its scan expects.
        List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>();
        if ((category != null)
                && !(category.getContentId().equals("-1"))) {
            orderList = CommonUtil
                    .getOrderListByCategory(category, lang);
        } else {
            orderList.add(OrderBy.Playbill.customPlaybillorderIndex(
                    "programstarttime"));
            orderList.add(OrderBy.Playbill.customPlaybillorderIndex(
                    "contentId").typeInt().descending());
        }
        return orderList;
    }
    
    /**
     * <生成节目单数据查询的参数>
     * @param categoryId String
     * @param condition Condition
     * @param areaIds String[]
     * @param orderList List
     * @return Criteria
     */
    private Criteria<Playbill> buildPlaybillCriteria(String categoryId, Condition condition,
            String[] areaIds, List<CriteriaOrderImpl> orderList) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Build playbill criteria for repository.");
        }
        Criteria criteria = new Criteria(Playbill.class);
        Condition searchCondition = null;
        Condition temp = null;
        // 设置分类栏目条件
        if (categoryId != null && !categoryId.isEmpty() && !categoryId.trim().equals("-1")) {            
            // A real category id (not empty and not "-1" after trimming) restricts results to that
            // category and to content type 300. Both tests are ANDed with the caller's condition
            // when it is non-null.
            searchCondition = Conditions.eqCondition("categoryId", categoryId);
            searchCondition = Conditions.andCondition(searchCondition, Conditions.eqCondition("contentType", 300));
        }
        // 设置业务查询条件
        if(searchCondition != null){
            if(condition != null){
                searchCondition = Conditions.andCondition(condition, searchCondition);
            }
        }
        else{
            searchCondition = condition;
        }
        //设置用户的区域条件
        Condition area = CommonUtil.getAreaCondition(areaIds);
        // The area restriction is added only when getAreaCondition returns one. With neither a
        // caller condition nor areas, searchCondition stays null until the tvod clause below.
        if(searchCondition != null)
        {
            if(area != null){
                searchCondition = Conditions.andCondition(area, searchCondition);
            }
        }
        else{
            searchCondition = area;
        }
        //设置tvod条件
        Integer[] status = {1, 0, 2};
        // The tvod clause reads (tvodSupport = false) OR (tvodSupport = true AND tvodStatus IN {1,
        // 0, 2}), so tvod-capable playbills outside those statuses are excluded.
        temp = Conditions.eqCondition("tvodSupport", true);
        
        Condition  temp1 = Conditions.inCondition("tvodStatus", status);
        temp = Conditions.andCondition(temp, temp1);

        temp1 = Conditions.eqCondition("tvodSupport", false);
        temp1 = Conditions.orCondition(temp1, temp);
        // This clause is ANDed in unconditionally, so every criteria built here carries it on top
        // of the category, caller and area restrictions.
        searchCondition = Conditions.andCondition(temp1, searchCondition);
        
        if(searchCondition != null)
        {
            criteria.setCondition(searchCondition);
        }
        
        // 添加排序条件表达式
        if (orderList != null && orderList.size() > 0) {
            int listSize = orderList.size();
            for (int i = 0; i < listSize; i++) {
                criteria.addCriteriaOrder(orderList.get(i));
            }
        }
        return criteria;
    }
    
    /**
     * 功能描述: 得到直播节目单的上下文信息
     * @param list List<Playbill>
     * @return List<Playbill>
     */
    private List<Playbill> getLiveContextInfo(List<Playbill> list) {
        // Expects a non-empty list sorted by start time and returns exactly three entries:
        // previous, current and next. New empty Playbill objects fill any position with no
        // programme.
        List<Playbill> result = new ArrayList<Playbill>();
        // 节目单数目
        int size = list.size();
        // 当前播放节目索引
        int currProgIndex = -1;
        // 当前时间之后第一个节目索引
        int midProgIndex = -1;
        // 前后节目单对象
        Playbill prePlaybill = new Playbill();
        Playbill curPlaybill = new Playbill();
        Playbill nextPlaybill = new Playbill();
        // 当前时刻
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        // The scan stops at the first playbill airing now (start <= now < end). Until then it
        // remembers the first playbill that starts later than now.
        for (int i = 0; i < list.size(); i++) {
            Playbill playbill = list.get(i);
            String startTime = playbill.getStartTime();
            String endTime = playbill.getEndTime();
            // 当前时间大于或等于开始时间，小于结束时间，那么当前播放节目找到，跳出
            if (currTime.compareTo(startTime) >= 0
                    && currTime.compareTo(endTime) < 0) {
                currProgIndex = i;
                break;
            }
            // 如果正好处在两个节目单之间时，前一个节目单要找到
            else if (midProgIndex == -1 && currTime.compareTo(startTime) < 0) {
                midProgIndex = i;
            }
        }
        // 找到正在播出的节目
        if (currProgIndex == -1) {
            // 所有节目结束播放
            if (midProgIndex == -1) {
                // Example: programmes 10:00-11:00, 11:00-12:00 and 12:30-13:00 at 12:10 give
                // midProgIndex 2 and the triple [11:00-12:00, empty, 12:30-13:00]. At 14:00 all
                // programmes have ended, giving [12:30-13:00, empty, empty].
                prePlaybill = list.get(size - 1);
            } else {
                // 正好处在两个节目单之间
                nextPlaybill = list.get(midProgIndex);
                // midProgIndex 0 means nothing in the list has started yet, so the previous entry
                // stays empty.
                if (midProgIndex > 0) {
                    prePlaybill = list.get(midProgIndex - 1);
                }
            }
        } else {
            curPlaybill = list.get(currProgIndex);
            if (currProgIndex > 0) {
                prePlaybill = list.get(currProgIndex - 1);
            }
            if (currProgIndex < size - 1) {
                nextPlaybill = list.get(currProgIndex + 1);
            }
        }
        result.add(prePlaybill);
        result.add(curPlaybill);
        result.add(nextPlaybill);
        return result;
    }
    
    /**
     * 功能描述: 得到频道对应最大回看长度计算出来的时间
     * @param channelId String 频道Id
     * @param maxTvodLayoutDay int 最大回看长度
     * @return String
     */
    private String getChanRecBillTime(String channelId,int maxTvodLayoutDay) {
    	// The look-back is the smaller of the passed limit and the channel's recordLength,
    	// compared as plain numbers; the caller passes days times 86400. Example: a limit of
    	// 259200 and recordLength 7200 give a start of now minus 7200 seconds. When the channel is
    	// not found, the limit itself is used.
    	String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
    	Channel channel = (Channel)repository.getItem(channelId, Channel.class);
    	//根据频道RecordLength 取最小的长度
    	if(channel != null){
    		int chanRecSecond = channel.getRecordLength();
    		if(chanRecSecond < maxTvodLayoutDay){
    			maxTvodLayoutDay = chanRecSecond;
    		}
    	}
    	String channelRecBillTime = StringDateUtil.adjustSecond(currTime,
    			-1 * maxTvodLayoutDay);
    	return channelRecBillTime;
    }
    
    /**
     * 功能描述: 得到回看节目单的上下文信息
     * @param list List<Playbill>
     * @param programId String
     * @return List<Playbill>
     */
    private List<Playbill> getRecContextInfo(List<Playbill> list,
            String programId) {
        // Finds programId by contentId. When it is absent, an error is logged and an empty list is
        // returned. Otherwise the result is a previous, current, next triple with empty Playbill
        // objects at the list ends: three playbills with programId at index 0 give [empty,
        // list[0], list[1]].
        List<Playbill> result = new ArrayList<Playbill>();
        // 前后节目单对象
        Playbill prePlaybill = new Playbill();
        Playbill nextPlaybill = new Playbill();
        // 当前节目索引
        int currIndex = -1;

        // 查找当前回看节目单
        for (int i = 0; i < list.size(); i++) {
            Playbill playbill = list.get(i);
            // A null programId never matches, so it leads to the empty result.
            if (null != programId && programId.equals(playbill.getContentId())
                    ) {
                currIndex = i;
                break;
            }
        }

        // 如果没有找到,直接返回
        if (-1 == currIndex) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("There isn't the tvod playbill which id = "
                        + programId);
            }
            return result;
        }

        // 查找前后节目单
        if (currIndex > 0) {
            prePlaybill = list.get(currIndex - 1);
        }
        if (currIndex < list.size() - 1) {
            nextPlaybill = list.get(currIndex + 1);
        }
        Playbill currPlaybill = list.get(currIndex);

        result.add(prePlaybill);
        result.add(currPlaybill);
        result.add(nextPlaybill);
        return result;
    }
    
    /**
     * 功能描述: 组装直播节目单查询条件
     * @param condition Condition
     * @return HashMap<String, Object>
     */
    private HashMap<String, Object> buildLiveCondition(Condition condition) {
        // 获取直播和回看的时间顺移长度
        EPGParam epgParam = repository.getEpgParam();
        // 直播节目顺移长度
        int progBillTime = epgParam.getPlayBillLen();
        // 回看节目顺移长度
        int recBillTime = epgParam.getRecSaveLen();
        // The live window runs from recSaveLen days before now to playBillLen days after now, both
        // read from EPGParam. For example, 7 and 2 span now minus 7 days to now plus 2 days.
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        String beginTime = StringDateUtil.adjustDay(currTime, -1 * recBillTime);
        String endTime = StringDateUtil.adjustDay(currTime, progBillTime);
        // 节目单过滤器
        PlayBillFilter timeFilter = new PlayBillFilter(null, beginTime, endTime,
                -1, -1, 8);
        // Returned as a map under the keys condition and filter; getProgBillContextInfo unpacks it
        // by the same keys. The caller's condition passes through unchanged.
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("condition", condition);
        result.put("filter", timeFilter);
        return result;
    }

    /**
     * 功能描述: 组装回看节目单查询条件
     * @param channelId String
     * @param maxTvodLayoutDay int
     * @return HashMap
     */
    private HashMap buildRecCondition(String channelId,int maxTvodLayoutDay) {
        // The window ends now and starts at the look-back from getChanRecBillTime. The condition
        // keeps only playbills of this channel whose tvodStatus is 1.
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        String beginTime = getChanRecBillTime(channelId,maxTvodLayoutDay);
        PlayBillFilter filter = new PlayBillFilter(null, beginTime,currTime,
                -1, -1, 4);
        // 组装查询条件
        Condition tvodCondition =
                Conditions.eqCondition("tvodStatus", 1);
        // 添加频道条件   
        tvodCondition = Conditions.andCondition(tvodCondition, Conditions.eqCondition(
                "channelID", channelId));
        HashMap result = new HashMap();
        result.put("condition", tvodCondition);
        result.put("filter",filter);
        return result;
    }
    
    /**
     * 功能描述: 得到上下文的节目单信息。 根据当前时间，播放直播和回看时间点，来界定相对“前节目”和“下节目”的信息。 没有下一个节目时，为空；没有前一个节目时，为空。
     * @param condition Condition
     * @param userProfile UserProfile
     * @return List<Playbill>
     */
    public List<Playbill> getProgBillContextInfo(Condition condition,
            UserProfile userProfile) {
        
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter getProgBillContextInfo").append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(" condition = ").append(condition).append(
                    EPGConstants.LINE_SEPARATOR);
            sb.append(" userProfile = ").append(
                    CommonUtil.array2String(ToStringUtil.toString(userProfile))).append(
                    EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        // 查询条件为空，直接返回
        if (condition == null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit getProgBillContextInfo: condiion is null!");
            }
            return new ArrayList<Playbill>();
        }
        // 查询当前频道的所有节目单，并按时间排序
        List<Playbill> result = new ArrayList<Playbill>();
        // 查询参数
        HashMap<String, Object> tempMap = buildLiveCondition(condition);
        // The condition here is the caller's own. The time window travels only in the filter,
        // which getProgBill attaches to the criteria.
        condition = (Condition)tempMap.get("condition");        
        PlayBillFilter filter = (PlayBillFilter)tempMap.get("filter");        
        // 获取查询节目单的列表
        ParamsChanBrowerExt chanParam = new ParamsChanBrowerExt(userProfile);
        // The ParamsChanBrower comes from a ParamsChanBrowerExt built on the user profile. It
        // supplies the language and areas getProgBill uses, and ParamsPageQuery.DEFAULT supplies
        // the paging.
        List programList = getProgBill(condition, chanParam.getInstance(),
                ParamsPageQuery.DEFAULT, filter);

        // Only a two-element result is read, with the playbill list at index 1. Any other shape,
        // or an empty list, leaves the empty result.
        if (null != programList && programList.size() == 2) {
            // 结果集合
            List<Playbill> temp = (List<Playbill>) programList.get(1);
            if (null != temp && temp.size() > 0) {
                result = getLiveContextInfo(temp);
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [getProgBillContextInfo] Result.size():"
                    + result.size());
        }
        return result;
    }
    
    /**
     * 功能描述:得到上下文的节目单信息。 根据当前时间，播放直播和回看时间点，来界定相对“前节目”和“下节目”的信息。 没有下一个节目时，为空；没有前一个节目时，为空。
     * @param channelId String
     * @param programId String
     * @param userProfile UserProfile
     * @return List<Playbill>
     */
    public List<Playbill> getProgBillContextInfo(String channelId,
            String programId, UserProfile userProfile) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter getProgBillContextInfo").append(
                    EPGConstants.LINE_SEPARATOR);
            buffer.append("channelId = ").append(channelId).append(
                    EPGConstants.LINE_SEPARATOR);
            buffer.append("programId = ").append(programId).append(
                    EPGConstants.LINE_SEPARATOR);
            buffer.append("userProfile = ").append(
                    ToStringUtil.toString(userProfile)).append(
                    EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buffer.toString());
        }
        
        // Both ids are required. A null or empty one returns an empty list before the user profile
        // is touched.
        if (channelId == null || channelId.isEmpty() || programId == null
                || programId.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                        .debug("Exit [getProgBillContextInfo] Invalid params,  channelId "
                                + " or programId is null. ");
            }
            return new ArrayList<Playbill>();
        } else {
            List<Playbill> result = new ArrayList<Playbill>();
            // 获取当前用户的最大回看长度
            int maxTvodLayoutSecond = userProfile.getMaxTvodLayoutDay()*86400;
            // The user's maximum look-back in days is multiplied by 86400 into seconds.
            // getChanRecBillTime then caps it by the channel's recordLength to form the window
            // start.
            HashMap tempMap = buildRecCondition(channelId,maxTvodLayoutSecond);
            Condition condition = (Condition)tempMap.get("condition");
            PlayBillFilter filter = (PlayBillFilter)tempMap.get("filter");   
            // 获取查询节目单的列表
            ParamsChanBrowerExt chanParam = new ParamsChanBrowerExt(userProfile);
            List programList = getProgBill(condition, chanParam.getInstance(),
                    ParamsPageQuery.DEFAULT, filter);
            // The playbill list at index 1 is handed to getRecContextInfo, which searches it for
            // programId; an empty list leaves the empty result.
            if (null != programList) {
                // 结果集合
                List<Playbill> temp = (List<Playbill>) programList.get(1);
                if (null != temp && temp.size() > 0) {
                    result = getRecContextInfo(temp, programId);
                }
            }

            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                        .debug("Exit [getProgBillContextInfo] Result size():"
                                + result.size());
            }
            return result;
        }
    }
    
    /**
     * 通过code编码获取内容对象
     */
    public Entity getContentByCode(String code){
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter [getContentByCode]. The code is " + code);
        }
        // Delegates to the repository's getContentByode with the code alone. The two-argument
        // overload below passes a class as well.
        Entity result = repository.getContentByode(code);
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [getContentByCode]. The result is " + result);
        }
    return result;
    }
    
    /**
     * 查询节目单对象列表
     */
    public List getProgBillByCode(Condition condition) {
        // 记录日志
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [getProgBillByCode]").append(
                    getDebugString(condition, null, null, -1, -1));
            EPGSysLogger.debug(sb.toString());
        }
        Criteria criteria = new Criteria(Playbill.class, true);
        criteria.setCondition(condition);
        // Wraps the condition in a Playbill criteria and hands it to the Criteria overload. That
        // overload uses fullSearch rather than getList.
        return getProgBillByCode(criteria);
    }

    /**
     * 查询节目单对象列表
     */
    public List getProgBillByCode(Criteria criteria) {
        // fullSearch gets -1 for both start and length. Its output goes through
        // CommonUtil.buildResultList like the other list queries, with no filter and no ordering
        // added here.
        List searchList = repository.fullSearch(criteria, -1, -1);
        List result = CommonUtil
                .buildResultList(searchList);
        // 记录日志
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [getProgBillByCode] result.size() = "
                    + result.size());
        }
        return result;
    }
    
    /**
     * 查询满足条件的频道对象列表
     */
    public List getChanListByCode(Condition condition) {
        // 记录日志
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [getChanListByCode]").append(
                    EPGConstants.LINE_SEPARATOR);
            sb
                    .append("getChanListByCode begin : ").append(
                            StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"))
                    .append(EPGConstants.LINE_SEPARATOR);
            sb.append(getDebugString(condition, null, null, -1, -1));
            EPGSysLogger.debug(sb.toString());
        }
        // 结果列表
        List result = null;
        // 生成查询参数
        Criteria criteria = new Criteria(Channel.class, true);
        criteria.setCondition(condition);        
        // Same pattern as getProgBillByCode, for channels. Apart from the caller's condition there
        // is no area, domain or arrangement restriction.
        List searchList = repository.fullSearch(criteria, -1, -1);
        result = CommonUtil
                .buildResultList(searchList);

        // 记录日志
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(" getChanListByCode end:"
                    + StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
            EPGSysLogger.debug("Exit [getChanListByCode] result.size() = "
                    + result.size());
        }
        return result;
    }
    
    /**
     * 功能描述: 查询满足条件的节目单列表
     */
    public List getProgBillById(Condition condition,
            UserSubscribe subscribeList, String loginOccasion) {
        // 记录日志
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [getProgBill]").append(
                    getDebugString(condition, null, subscribeList, -1, -1));
            sb.append("loginOccasion = ").append(loginOccasion);
            EPGSysLogger.debug(sb.toString());
        }
        // 生成查询对象
        Criteria criteria = new Criteria(Playbill.class);
        criteria.setCondition(condition);
        // PlaybillIdFilter is applied to a getList query with -1 start and length. The
        // subscription and login occasion arguments only appear in the debug text.
        criteria.setFilter(new PlaybillIdFilter());
        List searchList = repository.getList(criteria, -1, -1);
        List result = CommonUtil
                .buildResultList(searchList);

        // 记录日志
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [getProgBill] result.size() = "
                    + result.size());
        }
        return result;
    }
    
    /**
     * 功能描述:通过code编码，获取内容对象。
     * @param code String
     * @param classz Class
     * @return Entity
     */
    public Entity getContentByCode(String code, @SuppressWarnings("rawtypes") Class classz) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter [getContentByCode(String code, Class c )]. The code is " + code);
        }
        Entity result = repository.getContentByode(code, classz);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [getContentByCode(String code, Class c )]. The result is " + result);
        }
        return result;
    }
    
    
    @SuppressWarnings("unchecked")
    public List getTvodProduct() {
        // A true condition selects every TvodProduct. The repository list is returned as is, not
        // passed through CommonUtil.buildResultList like the other list queries here.
        Criteria criteria = new Criteria(TvodProduct.class, true);
        Condition condition = Conditions.trueCondition();
        criteria.setCondition(condition);
        List searchList = repository.getList(criteria, -1, -1);
        return searchList;
    }
    
    /**
     * 根据分类ID获取并校验分类对象
     * 
     * @param categoryId
     * @return Category
     */
    public Category getCategoryById(String categoryId) {
        // Returns null for a null or empty id and when the repository check rejects the id; only
        // the rejection is logged. Callers must handle null.
        Category category = null;
        if (categoryId != null && !categoryId.isEmpty()) {
            category = repository.getAndCheckCategory(categoryId);

            if (category == null) {
                // 记录日志
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger
                            .debug(" category is null . Cann't Enter  [getChanList]");
                }                
            }
        }
        return category;
    }
    
    /**
     * 根据用户信息，获取用户点播的每周新增频道，每周热点频道，
     * 
     * @param station 起始记录数
     * @param length 返回长度
     * @param userProfile UserProfile
     * @return  List 频道列表
     */
    public List getWeeklyList(int station, int length, UserProfile userProfile) {
        // 用户组
        String userGroupId =userProfile.getUserGroupId();
        // 业务域
        String[] dataBizDomains = userProfile.getDataBizDomain();
        // 开通的产品包
        String[] spIDs = userProfile.getSPIDs();
        // 区域信息
        String[] areaIds = userProfile.getRelationAreaIds();
        // 记录日志
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func [getWeeklyList]").append(
                    EPGConstants.LINE_SEPARATOR);
            buffer.append("User bizDomain").append(Arrays.asList(dataBizDomains));
            buffer.append("areaIds").append(CommonUtil.toString(areaIds));
            buffer.append("station = ").append(station+";");
            buffer.append("length = ").append(length);
            buffer.append("userGroupId = ").append(userGroupId);
            buffer.append("spIDs = ").append(Arrays.asList(spIDs));
            EPGSysLogger.debug(buffer.toString());
        }

        // The same text goes to the per-user trace log when tracing is on, independent of the
        // debug switch.
        if (traceLogger.isTraceEnable()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func [getWeeklyList]").append(
                    EPGConstants.LINE_SEPARATOR);
            buffer.append("User bizDomain").append(Arrays.asList(dataBizDomains));
            buffer.append("areaIds").append(CommonUtil.toString(areaIds));
            buffer.append("station = ").append(station+";");
            buffer.append("length = ").append(length);
            buffer.append("userGroupId = ").append(userGroupId);
            buffer.append("spIDs = ").append(Arrays.asList(spIDs));
            traceLogger.trace(userProfile.getUserId(), buffer.toString());
        }

        // 生成查询条件
        Condition condition = buildChannelWeeklyCondition();
        // 组装内容分组条件
        condition = Conditions.andCondition(condition, EPGUtil
                .buildContentGroupCond(userGroupId));

        // A null or empty SPID list only triggers a debug note here. The SP condition is still
        // requested from EPGUtil.buildConditionOfSpIDs.
        if (EPGSysLogger.isDebug()
                && (spIDs == null || spIDs.length < 1)) {
            EPGSysLogger
                    .debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
        }   
        Condition spIDCondition = EPGUtil.buildConditionOfSpIDs(dataBizDomains, 
        		spIDs, "-1");
        // When no SP condition is built, the error is logged and the query continues without that
        // restriction.
        if(null != spIDCondition)
        {
        	condition = Conditions.andCondition(condition, spIDCondition);
        }
        else
        {
        	EPGSysLogger.error("Build spIDs condition failed !!!");
        }
        
        // 融合编排策略
        int userMultiStrategyId = userProfile.getUserMultiMixStrategyId();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("userMultiMixStrategyId="+userMultiStrategyId);
        }
        // The user's mix strategy id is always required here, whatever the arrangement flag.
        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMultiStrategyId);
        condition = Conditions.andCondition(condition, strategyIDsCon);
        
        // 设置排序规则
        List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>();
        // The preWeek ordering, descending and typed as int, is set on the channel parameters.
        // getChanList therefore sorts with it instead of calling getChanOrderList.
        orderList.add(OrderBy.Channel.preWeek().typeInt().descending());
        // 封装频道浏览参数
        ParamsChanBrower paramsChanBrower = new ParamsChanBrower(userProfile);
        paramsChanBrower.setOrderList(orderList);
        // 分页查询数据
        ParamsPageQuery pageParams = new ParamsPageQuery(station, length);
        // 找到本周新增频道
        List searchList = this.getChanList(condition, paramsChanBrower,
                pageParams, null);

        // getChanList gets a null logicParam, so it uses CommonUtil.buildResultList, sorts, and
        // pages by station and length. Its output then passes through CommonUtil.buildResultList
        // once more here. The condition carries no categoryId, tvod or npvr, so getChanList skips
        // category handling and keeps businessId 2.
        List result = CommonUtil
                .buildResultList(searchList);

        // 记录日志
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("resultListSize = " + result.size());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func [getWeeklyList]");
        }
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [DataVODImplHelp.getVodWeeklyList],return:" + EPGUtil.toString(result));
        }
        return result;
    }
    
    /**
     * 构造直播频道查询条件
     * @return Condition
     */
    private Condition buildChannelWeeklyCondition(){
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call interface[buildWeeklyCondition]");
        }
        // The base condition is only live = "1". getWeeklyList adds the content group, SP and
        // strategy restrictions on top of it.
        Condition liveChannelCondition =Conditions.eqCondition("live",String.valueOf(1));
        return liveChannelCondition;
    }
}

/*
 * Static helpers that build repository query Criteria and Conditions for EPG content, and
 * post-process what the repository returns. Sort orders are chosen from a category's display mode.
 * Filters combine publish state, user group, area and business domain, and result lists arrive as
 * a two-element list holding a count map and an entity list. The sort-order lists and base VOD
 * conditions are built once in static fields and shared by every caller, so returned lists must be
 * treated as read-only. A second group finds the FCC server address for a set-top box, choosing
 * between a routing-table lookup and the first RRS entry by the configured deploy type.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.FCCRouteInfo;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 公用方法
 */
public final class CommonUtil {
    /**
     * Private so the class is used only through its static methods.
     */
    private CommonUtil() {
        super();
    }
    
    /**
     * Shared, immutable-by-convention base conditions; each is built once at class load and reused
     * by every query that references it.
     */
    private static Condition vodStatus = Conditions.eqCondition("vodStatus", 1);
    
    private static Condition contentPbl = Conditions.eqCondition("pblFlag", 1);
    
    private static Condition commonVod = Conditions.eqCondition("vodType", 0);
    
    private static Condition sitcom = Conditions.eqCondition("sitcomFlag", 1);
    
    /**
     * Matches items whose vodType is 0 and whose sitcomFlag is 1; it forms the second branch of
     * normalVod.
     */
    private static Condition sitcomCondition = Conditions.andCondition(commonVod, sitcom);
    
    /**
     * 一般VOD，作为CONDITION时使用
     */
    private static Condition normalVod = Conditions.orCondition(contentPbl, sitcomCondition);
    
    /**
     * 空的排序列表
     */
    private static List< CriteriaOrderImpl > defNullOrderList = new ArrayList< CriteriaOrderImpl > (0);
    
    /**
     * 按照contentId排序的OrderList
     */
    private static List< CriteriaOrderImpl > DISPLAYORDER_ID = new ArrayList< CriteriaOrderImpl > (1);
    
    /**
     * 按照namelang1，contentId排序的OrderList，主要用于为分类排序
     */
    private static List< CriteriaOrderImpl > DISPLAYORDER_NAME = new ArrayList< CriteriaOrderImpl > (2);
    
    /**
     * 按照vodstarttime，contentId排序的OrderList，主要用于为分类排序
     */
    private static List< CriteriaOrderImpl > DISPLAYORDER_DATE = new ArrayList< CriteriaOrderImpl > (2);
    
    /**
     * 用于保证列表的一致性
     */
    private static CriteriaOrderImpl contentIdOrder = OrderBy.Content.contentId().typeInt().descending();
    static {
        // This block runs after the field initializers above it, so contentIdOrder already exists
        // when it is added here; the same contentIdOrder instance is shared by all three lists, so
        // a change to it would alter every one of them.
        DISPLAYORDER_ID.add(contentIdOrder);
        // The name order is pinned to the English locale; getDisplayOrder builds a separate list
        // for the second language instead of changing this shared one.
        DISPLAYORDER_NAME.add(OrderBy.Content.namelang1().setLocale(Locale.ENGLISH));
        DISPLAYORDER_NAME.add(contentIdOrder);
        DISPLAYORDER_DATE.add(OrderBy.VOD.vodstarttime().descending());
        DISPLAYORDER_DATE.add(contentIdOrder);
    }
    
    /**
     * 按逗号连接字符串
     * @param str Object
     * @return string结果字符串
     */
    public static String toString(Object str) {
        // Delegates with a comma separator; the formatting itself lives in EPGUtil.
        return toString(str, ",");
    }
    
    /**
     * 取对象的字符串及其连接符
     * @param str Object
     * @param separate separate
     * @return string结果字符串
     */
    public static String toString(Object str, String separate) {
        return EPGUtil.toString(str, separate);
    }
    
    /**
     * 按逗号连接,转化数组为字符串
     * 
     * @param obj Object
     * @return string结果字符串
     */
    public static String array2String(Object obj) {
        return EPGUtil.array2String(obj, ",");
    }
    
    /**
     * 转化集合obj为字符串
     * 
     * @param obj Object
     * @return string结果字符串
     */
    public static String collection2String(Object obj) {
        return EPGUtil.collection2String(obj, ",");
    }
    
    /**
     * 转化集合obj为字符串
     * 
     * @param obj Object
     * @param separate String 
     * @return String
     */
    public static String collection2String(Object obj, String separate) {
        return EPGUtil.collection2String(obj, separate);
    }
    
    /**
     * 根据category的显示模式返回显示排序
     * @param category 显示模式的分类
     * @param lang 页面多语言传递进来的数字
     * @return List<CriteriaOrderImpl>
     */
    public static List< CriteriaOrderImpl > getDisplayOrder(Category category, int lang) {
        // Maps the category display mode to a sort order: 1 sorts by content id, 2 by name, 3 by
        // VOD start time, and any other value by the per-category publish index. Every order ends
        // with content id descending, so items with equal keys still come back in a stable order.
        int displayMode = 0;
        List< CriteriaOrderImpl > orderList = null;
        if (null == category) {
            // A null category gets the shared empty list, which means no ordering is applied.
            return defNullOrderList;
        }
        displayMode = category.getDisplayMode();
        if (displayMode == 1) {
            return DISPLAYORDER_ID;
        }
        else if (displayMode == 2) {
            // Second-language sorting needs its own list each call, because setLocale changes the
            // order object; reusing DISPLAYORDER_NAME here would switch the locale for every
            // caller.
            int sortLang = 1;
            CriteriaOrderImpl nameLangCriteriaOrder = null;
            if (lang == 2) {
                nameLangCriteriaOrder = OrderBy.Content.namelang2();
                // The locale code comes from the EPG parameters: 2 to 7 map to Chinese, French,
                // German, Italian, Japanese and Korean, and any other value falls back to English.
                // For example, a configured value of 4 sorts second-language names with German
                // collation.
                sortLang = getDataSource().getEpgParam().getSecondLanguageLocale4Sort();
                orderList = new ArrayList< CriteriaOrderImpl >(2);
                orderList.add(nameLangCriteriaOrder);
                switch (sortLang) {
                    case 2:
                        nameLangCriteriaOrder.setLocale(Locale.CHINESE);
                        break;
                    case 3:
                        nameLangCriteriaOrder.setLocale(Locale.FRENCH);
                        break;
                    case 4:
                        nameLangCriteriaOrder.setLocale(Locale.GERMAN);
                        break;
                    case 5:
                        nameLangCriteriaOrder.setLocale(Locale.ITALIAN);
                        break;
                    case 6:
                        nameLangCriteriaOrder.setLocale(Locale.JAPANESE);
                        break;
                    case 7:
                        nameLangCriteriaOrder.setLocale(Locale.KOREAN);
                        break;
                    default:
                        nameLangCriteriaOrder.setLocale(Locale.ENGLISH);
                        break;
                }
                orderList.add(OrderBy.Content.contentId().typeInt().descending());
                return orderList;
            }
            else {
                // Any language other than 2 uses the shared first-language name order with the
                // English locale.
                return DISPLAYORDER_NAME;
            }
        }
        else if (displayMode == 3) {
            return DISPLAYORDER_DATE;
        }
        else {
            // Default mode: the publish index is scoped to this category's content id, so the same
            // item can hold different positions in different categories.
            orderList = new ArrayList< CriteriaOrderImpl >(2);
            // The portal type flips the publish-index direction, ascending for the CTC 3.0 portal
            // and descending otherwise; the debug line below logs which rule applied.
            if (ParamProxy.isCTCVersion3Portal()) {
                orderList.add(OrderBy.Content.publishOrderIndex(category.getContentId())
                        .typeInt()
                        .ascending());
            }
            else {
                orderList.add(OrderBy.Content.publishOrderIndex(category.getContentId())
                        .typeInt()
                        .descending());
            }
            orderList.add(OrderBy.Content.contentid().typeInt().descending());
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("isCTCVersion3Portal = " + ParamProxy.isCTCVersion3Portal()
                        + ";(3.0 ascending) or (2.0 descending)");
            }
            return orderList;
        }
    }
    /**
     * 根据category的显示模式，返回定制订购的显示排序
     * @param category 显示模式的分类
     * @param lang 页面多语言传递进来的数字
     * @return List<CriteriaOrderImpl>
     */
    public static List< CriteriaOrderImpl > getCustomDisplayOrder(Category category, int lang) {
        // Mirrors getDisplayOrder for custom-ordered VOD, but each key is read through
        // customVODorderIndex by column name. The lists come from Arrays.asList, so they are
        // fixed-size and add or remove throws UnsupportedOperationException.
        int displayMode = 0;
        if (null == category) {
            return defNullOrderList;
        }
        displayMode = category.getDisplayMode();
        if (displayMode == 1) {
            return Arrays.asList(OrderBy.VOD.customVODorderIndex("contentId")
                    .typeInt()
                    .descending());
        }
        else if (displayMode == 2) {
            // Unlike getDisplayOrder, the second-language branch here sets no locale on the name
            // order.
            if (lang == 2) {
                return Arrays.asList(OrderBy.VOD.customVODorderIndex("namelang2"),
                        OrderBy.VOD.customVODorderIndex("contentId").typeInt().descending());
            }
            else {
                return Arrays.asList(OrderBy.VOD.customVODorderIndex("namelang1"),
                        OrderBy.VOD.customVODorderIndex("contentId").typeInt().descending());
            }
        }
        else if (displayMode == 3) {
            return Arrays.asList(OrderBy.VOD.customVODorderIndex("vodstarttime").descending(),
                    OrderBy.VOD.customVODorderIndex("contentId").typeInt().descending());
        }
        else {
            if (ParamProxy.isCTCVersion3Portal()) {
                return Arrays.asList(OrderBy.VOD.customVODorderIndex("publishorderindex")
                        .typeInt()
                        .ascending(),
                        OrderBy.VOD.customVODorderIndex("contentId").typeInt().descending());
            }
            else {
                return Arrays.asList(OrderBy.VOD.customVODorderIndex("publishorderindex")
                        .typeInt()
                        .descending(),
                        OrderBy.VOD.customVODorderIndex("contentId").typeInt().descending());
            }
        }
    }
    /**
     * 根据传入condition和orderlist组成criteria对象。同时包含属地筛选
     * @param condition search condition
     * @param orderList 排序列表
     * @param areaids 地域列表
     * @param criteriaClazz criteria的class对象
     * @return 按照condition和orderlist组成criteria对象
     */
    public static Criteria buildCriteria(Condition condition, List< CriteriaOrderImpl > orderList, String[] areaids,
        Class criteriaClazz) {
        // Every query built here starts from normalVod, so only published items or standard sitcom
        // entries can match. The area filter and then the caller's condition are ANDed on, each
        // narrowing the set.
        Criteria criteria = new Criteria(criteriaClazz, true);
        Condition searchCondition = normalVod;
        Condition areaCondition = getAreaCondition(areaids);
        if (areaCondition != null) {
            searchCondition = Conditions.andCondition(searchCondition, areaCondition);
        }
        if (condition != null) {
            searchCondition = Conditions.andCondition(searchCondition, condition);
        }
        criteria.setCondition(searchCondition);
        
        // A null or empty order list leaves the criteria without any order, so the repository's
        // own ordering applies.
        if (null == orderList || 0 == orderList.size()) {
            return criteria;
        }
        criteria.setCriteriaOrder(orderList);
        return criteria;
    }
    
    /**
     * 根据传入condition和orderlist组成criteria对象。
     * @param condition search condition
     * @param orderList 排序列表
     * @param criteriaClazz criteria的class对象
     * @return 按照condition和orderlist组成criteria对象
     */
    public static Criteria buildCriteria(Condition condition, List< CriteriaOrderImpl > orderList, Class criteriaClazz) {
        // Unlike the overload above, this version adds no normalVod or area filter; it uses only
        // what the caller passes, and adds the orders one by one in list order.
        Criteria criteria = new Criteria(criteriaClazz);
        if (condition != null) {
            criteria.setCondition(condition);
        }
        if (orderList != null && !orderList.isEmpty()) {
            for (int i = 0; i < orderList.size(); i++) {
                criteria.addCriteriaOrder(orderList.get(i));
            }
        }
        return criteria;
    }
    
    /**
     * 获取用户的包月包的回看时移频道集合
     * @param monthList 包月包集合
     * @return hashset
     */
    public static HashSet< String > getMonthServices(List< MonthInfoItem > monthList) {
        // Collects the service ids of month packages that are active now. As a side effect,
        // packages whose end time has passed are removed from the caller's monthList.
        HashSet< String > set = new HashSet< String >();
        if (null == monthList || monthList.isEmpty()) {
            return set;
        }
        // Times are compared as yyyyMMddHHmmss strings; this fixed-width form sorts the same way
        // as the dates it encodes, so String.compareTo gives the chronological order.
        String currTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        // The loop walks a copy because expired items are removed from monthList itself; removing
        // from the list being indexed would skip elements.
        List< MonthInfoItem > newMonthList = new ArrayList< MonthInfoItem >();
        newMonthList.addAll(monthList);
        MonthInfoItem item = null;
        String[] service = null;
        for (int i = 0; i < newMonthList.size(); i++) {
            item = newMonthList.get(i);
            // 用户点播过期时间小于当前时间，点播消息过期
            if (currTime.compareTo(item.getSerEndTime()) > 0) {
                monthList.remove(item);
            }
            else if (currTime.compareTo(item.getSerBeginTime()) >= 0) {
                service = item.getServiceIds();
                if (!ArrayUtils.isEmpty(service)) {
                    for (String element : service) {
                        set.add(element);
                    }
                }
            }
        }
        newMonthList.clear();
        return set;
    }
    
    /** 
     * 过滤生效状态的分类
     * @param category 分类
     * @return true/false
     */
    public static boolean isCategoryValid(Category category) {
        // A category is valid when start <= now < end; a null start or end leaves that side open,
        // and a null category is never valid.
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        if (category != null && (category.getStartTime() == null || category.getStartTime()
                .compareTo(currTime) <= 0)
                && (category.getEndTime() == null || category.getEndTime()
                        .compareTo(currTime) > 0)) {
            return true;
        }
        return false;
    }
    
    /**
     * 过滤点播生效状态
     * @return Condition 过滤点播生效状态
     */
    public static Condition buildValidVodCondition() {
        // Returns the shared vodStatus == 1 condition.
        return vodStatus;
    }
    
    
    /**
     *  规范repository的返回结果。search result下标1或0
	 * @param searchList search result
	 * @return List
	 */
	public static List buildResultList(List searchList){
		// Repository search results are expected as exactly two elements, a total map at index 0
		// and the entity list at index 1; any other shape, including null, becomes a new empty
		// list.
		if(searchList != null && !searchList.isEmpty() && searchList.size() == 2){
			return searchList;
		}else{
			return new ArrayList();
		}
	}
	
	/**
     *  过滤不属于该bizdomain的modual，并规范repository的返回结果。search result下标1或0 总数根据 按版本过滤后的重新更新
	 * @param searchList List
	 * @param bizDomain String
	 * @param position String
	 * @return List
	 */
	public static List buildLayoutResultList(List searchList, String bizDomain, String position) {
	    // Wraps the single domain in a one-element array and uses the array overload.
	    String[] bizDomains = {bizDomain};
    	return buildLayoutResultList(searchList, bizDomains, position);
    }
    
	/**
     *  过滤不属于该bizdomain的modual，并规范repository的返回结果。search result下标1或0 总数根据 按版本过滤后的重新更新
	 * @param searchList List
	 * @param bizDomain String[]
	 * @param position String
	 * @return List
	 */
    public static List buildLayoutResultList(List searchList, String[] bizDomain, String position) {
    	// Works on the caller's list in place: it takes the entity list out of index 1, filters
    	// it, rewrites COUNTTOTAL in the map at index 0, and puts the filtered list back at index
    	// 1.
    	if (null == searchList || searchList.isEmpty() || searchList.size() != 2) {
    		return new ArrayList();
    	}
    	
    	List entityList = (List) searchList.remove(1);
        List retList = new ArrayList(searchList.size());
        Channel channel = null;
        // When the requested position equals the configured legacy layout name, only VOD items are
        // kept and no domain check runs.
        String todayRemmcond = getDataSource().getSystemParam().getLayoutPositionName4OldData();
        for (Object item : entityList) {
        	if (todayRemmcond.equals(position)) {
        		// 这个风格名称为旧数据兼容，只显示点播
        		if (item instanceof VOD) {
        			retList.add(item);
        		}
        		continue;
        	}
        	
        	// Playbill entries survive only if their channel matches one of the requested domains
        	// and at least one of its media files matches too; a channel with no media files is
        	// dropped. Items of any other type pass through unchanged.
        	if (item instanceof Playbill) {
        		channel = (Channel) getDataSource().getItem(((Playbill) item)
        				.getChannelID(), Channel.class);
        		// 如果条目业务域不包含当前业务域就过滤
                if (null != channel && null != channel.getBizDomains()
                        && StringUtil.isContain(channel.getBizDomains(), bizDomain)) {
                	// 如果没有流
                    if (null == channel.getChannelMediaFiles() || channel.getChannelMediaFiles().length <= 0) {
                    	continue;
                    } 
                    // 有流的情况 判断是否满足业务域子流
                    for (ChannelMediaFile tmpMediaFile : channel.getChannelMediaFiles()) {
                        if (null != tmpMediaFile.getBizDomains()
                                && StringUtil.isContain(tmpMediaFile.getBizDomains(), bizDomain)) {
                            retList.add(item);
                            // One matching media file is enough, so the loop stops there and the
                            // item is added at most once.
                            break;
                        }
                    }
                }
        	} else {
        		retList.add(item);
        	}
        }
        // 更新总数
        Map totalMap = (Map) searchList.get(0);
        // The total is reset to the filtered size, so paging counts agree with what is actually
        // returned.
        totalMap.put("COUNTTOTAL", retList.size());
        searchList.add(1, retList);
        return searchList;
    }
	
	/**
     * 获取指定分类的显示排序
     * @param category 分类对象
     * @param lang 语言种类
     * @return List<CriteriaOrderImpl>
     */
    public static List< CriteriaOrderImpl > getOrderListByCategory(Category category, int lang) {
        List< CriteriaOrderImpl > orderList = null;
        // A category whose content id is "-1" is treated like no category and gets the shared
        // empty order list.
        if (category != null && !category.getContentId().equals("-1")) {
            orderList = CommonUtil.getDisplayOrder(category, lang);
        }
        else {
            orderList = defNullOrderList;
        }
        return orderList;
    }
    
    /**
     * 获取指定分类的定制显示排序
     * @param category 分类对象
     * @param lang 语言种类
     * @return List<CriteriaOrderImpl>
     */
    public static List< CriteriaOrderImpl > getCustomOrderListByCategory(Category category, int lang) {
        List< CriteriaOrderImpl > orderList = null;
        if (category != null && !category.getContentId().equals("-1")) {
            orderList = CommonUtil.getCustomDisplayOrder(category, lang);
        }
        else {
            orderList = defNullOrderList;
        }
        return orderList;
    }
    
    /** 
      * 构建分类的Criteria对象
      * @param dataBizDomain 查询参数的业务域
      * @param condition Condition型条件值
      * @param areaids 属地
      * @param userGroupId 用户组ID
      * @return Criteria
      */
    public static Criteria buildCategoryCriteria(String[] dataBizDomain, Condition condition, String[] areaids,
        String userGroupId) {        
        // The filter is built first, then wrapped in a Category criteria that orders by display
        // index with content id descending as the tie-break.
        condition = buildCatetoryCondition(dataBizDomain, condition, areaids, userGroupId);
        // 开始根据生成的condition构建categoryCriteria
        Criteria criteria = buildCatetoryCriteriaDetail(condition);
        return criteria;
    }
    
    /**
     * 构建Category以及其子对象的Criteria对象
     * @param condition condition条件对象
     * @return criteria条件对象，条件取自condition
     */
    public static Criteria buildCatetoryCriteriaDetail(Condition condition) {
        // Both order keys are read through customCatOrderIndex. Only the second is set descending;
        // the first uses whatever direction the builder defaults to.
        CriteriaOrderImpl orderFirst = OrderBy.Category.customCatOrderIndex("displayOrderIndex")
                .typeInt();
        CriteriaOrderImpl orderSecond = OrderBy.Category.customCatOrderIndex("contentId")
                .typeInt()
                .descending();
        Criteria criteria = new Criteria(Category.class);
        criteria.setCondition(condition);
        criteria.addCriteriaOrder(orderFirst);
        criteria.addCriteriaOrder(orderSecond);
        return criteria;
    }
    
    /**
     * 构建分类的过滤条件
     * @param bizDomain String[]
     * @param condition Condition
     * @param areaids String[]
     * @param userGroupId String
     * @return Condition 用户组、属地、业务域和条件语句的交集
     */
    public static Condition buildCatetoryCondition(String[] bizDomain, Condition condition, String[] areaids,
        String userGroupId) {
        // 取condition的customBuildable，未指定时默认为"0"
        if (condition != null) {
            // getValueFromCondition turns a missing key into "", so both checks below cover the
            // case where the caller left customBuildable out. In that case only customBuildable
            // "0" categories match.
            Object customBuildable = CommonUtil.getValueFromCondition(condition, "customBuildable");

            if (null == customBuildable || "".equals(customBuildable)) {
                Condition customBuildableCondition = Conditions.eqCondition("customBuildable", "0");
                condition = Conditions.andCondition(condition, customBuildableCondition);
            }
        }
        else {
            condition = Conditions.eqCondition("customBuildable", "0");
        }
        // 用户组和条件语句的交集，构建查询条件
        Condition nullGroupCondition = getUserGroupCondition(userGroupId);
        condition = Conditions.andCondition(condition, nullGroupCondition);
        // 所属地域过滤
        Condition areaCondition = CommonUtil.getAreaCondition(areaids);
        if (areaCondition != null) {
            condition = Conditions.andCondition(condition, areaCondition);
        }
        
        // 按业务域过滤
        Condition domainCondition = CommonUtil.getBizDomainCondition(bizDomain);
        if (domainCondition != null) {
            condition = Conditions.andCondition(condition, domainCondition);
        }
        return condition;
    }
    
    /**
     * 获取用户角色组条件
     * @param userGroupId userGroupId
     * @return Condition
     */
    public static Condition getUserGroupCondition(String userGroupId) {
        Condition userGroupCondition = null;
        Condition nullGroupCondition = null;
        if (null != userGroupId) {
            // Group "-1" is always among the accepted values. For example, userGroupId "7" matches
            // data tagged "-1" or "7", while a null id matches only "-1".
            String[] userGroupIds = new String[2];
            userGroupIds[0] = "-1";
            userGroupIds[1] = userGroupId;
            userGroupCondition = Conditions.inCondition("userGroupIds", userGroupIds);
            
        }
        else {
            String[] userGroupIds = new String[1];
            userGroupIds[0] = "-1";
            userGroupCondition = Conditions.inCondition("userGroupIds", userGroupIds);
            
        }
        // 如果数据的userGroupIds为null，那么也不能过滤数据
        nullGroupCondition = Conditions.orCondition(userGroupCondition, Conditions.eqCondition(
                "userGroupIds", null));
         
        return nullGroupCondition;
    }
    
    /**
     * 根据key取condition中的值，取不到时返回空字符串
     * @param condition 条件
     * @param key 取值关键字
     * @return 取到的值
     */
    public static Object getValueFromCondition(Condition condition, String key) {
        // Missing keys and a null condition both give "" rather than null, so callers can test
        // emptiness without a null check.
        Object categoryIdObj = null;
        if (condition != null) {
            categoryIdObj = condition.getValue(key);
        }
        
        if (categoryIdObj == null) {
            categoryIdObj = "";
        }
       
        return categoryIdObj;
    }
    
    /**
     * 从condition中获得一个字符串数组对象 
     * @param condition 条件
     * @param key 取值关键字
     * @return String[]
     */
    public static String[] getArrayValueFromCondition(Condition condition, String key) {
        Object valueObj = null;
        String[] arrayValue = null;
        if (condition != null) {
            valueObj = condition.getValue(key);
        }
        
        if (valueObj != null) {
            // The stored value must be a String[]; any other type makes this cast throw
            // ClassCastException. An absent key gives null.
            arrayValue = (String[]) valueObj;                                                
        }      
       
        return arrayValue;
    }
    /**
     * 返回数据仓库对象
     * @return Repository数据仓库对象
     */
    public static Repository getDataSource() {
        // Each call asks RepositoryFactory for the repository; no reference is cached in this
        // class.
        return RepositoryFactory.factory();
    }
    
    
    /**
     *  属地过滤
     * @param areaids String[] 查询参数中的地域
     * @return Condition 属地Condition
     */
    public static Condition getAreaCondition(String[] areaids) {
        // Returns null, not a true condition, when there are no areas, so callers must check for
        // null before ANDing the result.
        Condition condition = null;
        if (areaids != null && areaids.length > 0) {
            condition = Conditions.inCondition("areaIds", areaids);
        }
        return condition;
    }
    /**
     *  BizDomain过滤
     * @param bizDomain String[] 查询参数中的业务域
     * @return Condition domain Condition
     */
    public static Condition getBizDomainCondition(String[] bizDomain) {
        return buildInCondition("bizDomains", bizDomain);
    }
    
    /**
     * BizDomain过滤
     * @param bizDomain String 查询参数中的业务域
     * @return Condition domain Condition
     */
    public static Condition getBizDomainCondition(String bizDomain) {
        Condition condition = null;
        if (bizDomain == null) {
            // A null domain means no domain filter, so a condition that always holds is returned.
            return Conditions.trueCondition();
        }
        condition = Conditions.eqCondition("bizDomains", bizDomain);
        return condition;
    }
    
    /**
     * BizDomain过滤
     * @param userBizDomain String[] 查询参数中的业务域
     * @return Condition domain Condition
     */
    public static Condition getVodBizDomainCondition(String[] userBizDomain) {
        Condition condition = null;
        if (userBizDomain == null) {
            return Conditions.trueCondition();
        }
        // VODs whose vodType is 1 need only their content domain to match, while every other VOD
        // needs both the content domain and the media-file domain to match.
        Condition contentBizCon = Conditions.inCondition("vodbizdomains", userBizDomain);
        Condition mediaFileBizCon = Conditions.inCondition("bizDomains", userBizDomain);
        Condition superCondition = Conditions.eqCondition("vodType", 1);
        superCondition = Conditions.andCondition(CommonUtil.getBizDomainCondition("vodbizdomains",
                userBizDomain), superCondition);
        condition = Conditions.andCondition(contentBizCon, mediaFileBizCon);
        condition = Conditions.orCondition(condition, superCondition);
        return condition;
    }
    
    /**
     * 域过滤
     * @param alias String
     * @param bizDomain String
     * @return Condition domain Condition
     */
    public static Condition getBizDomainCondition(String alias, String bizDomain) {
        Condition condition = null;
        if (bizDomain == null) {
            return Conditions.trueCondition();
        }
        condition = Conditions.eqCondition(alias, bizDomain);
        return condition;
    }
    
    /**
     * 业务域过滤
     * @param alias String
     * @param bizDomain String[] 查询参数中的业务域
     * @return Condition domain Condition
     */
    public static Condition getBizDomainCondition(String alias, String[] bizDomain) {
        return buildInCondition(alias, bizDomain);
    }
    
    /**
     * 构建in条件
     * @param alias String Property Name
     * @param valuesToFind String[] 需要匹配的值
     * @return Condition
     */
    public static Condition buildInCondition(String alias, String[] valuesToFind) {
        // Null and empty arrays both give a true condition, so an empty value list removes the
        // filter instead of matching nothing.
        if (ArrayUtils.isEmpty(valuesToFind)) {
            return Conditions.trueCondition();
        }
        else {
            return Conditions.inCondition(alias, valuesToFind);
        }
    }
    
    /**
     * 生成业务域过滤条件：频道节目单和流
     * @param bizDomains String[]
     * @return Condition
     */
    public static Condition buildChannelBizDomainCondition(String[] bizDomains) {
        // Both the channel domains and its media-file domains must match. With an empty array both
        // sides are true conditions, so nothing is filtered.
        return Conditions.andCondition(CommonUtil.buildInCondition("bizDomains", bizDomains),
                CommonUtil.buildInCondition("mediabizDomains", bizDomains));
    }
    
    /**
     * 频道业务域过滤：频道和流
     * @param bizDomain String 业务域
     * @param isMixed true：资源混合 false：非资源混合
     * @return Condition domain Condition
     */
    public static Condition getBizDomainChannelCondition(String bizDomain, boolean isMixed) {
        Condition condition = null;
        if (bizDomain == null) {
            return Conditions.trueCondition();
        }
        // Requires an exact match of the single domain on both the media-file domain and the
        // channel domain.
        condition = Conditions.eqCondition("mediabizDomains", bizDomain);
        Condition metaCond = Conditions.eqCondition("bizDomains", bizDomain);
        condition = Conditions.andCondition(condition, metaCond);
        return condition;
    }
    
    /**
     * 频道业务域过滤：频道和流
     * @param bizDomain String[] 查询参数中的业务域
     * @return Condition domain Condition
     */
    public static Condition getBizDomainChannelCondition(String[] bizDomain) {
        // A null or empty array means no channel domain filter.
        if (ArrayUtils.isEmpty(bizDomain)) {
            return Conditions.trueCondition();
        }
        Condition condition = Conditions.inCondition("mediabizDomains", bizDomain);
        Condition metaCond = Conditions.inCondition("bizDomains", bizDomain);
        condition = Conditions.andCondition(condition, metaCond);
        return condition;
    }
    
    /**
     * 字符串数组转换为整型数组
     * @param strArray strArray
     * @return 整型数组
     */
    public static int[] strArray2IntArray(String[] strArray) {
        // A null array throws NullPointerException at length. An entry that fails to parse is
        // logged and left as 0, so the result always has the input's length.
        int[] intArray = new int[strArray.length];
        for (int i = 0; i < strArray.length; i++) {
            try {
                intArray[i] = Integer.parseInt(strArray[i]);
            }
            catch (Exception ex) {
                EPGSysLogger.error("String[] to int[] error.");
            }
        }
        return intArray;
    }
    
    /**
     * 整型数组转换为字符串数组
     * @param intArray intArray
     * @return int[]转换成的字符串数组
     */
    public static String[] intArray2StrArray(int[] intArray) {
        // Null input is rejected with IllegalArgumentException, not a NullPointerException.
        if (null == intArray) {
            throw new IllegalArgumentException("intArray can't be null.");
        }
        String[] strArray = new String[intArray.length];
        for (int i = 0; i < strArray.length; i++) {
            strArray[i] = String.valueOf(intArray[i]);
        }
        return strArray;
    }
    
    /**
     * 转化String数组到HashMap,方便进行比较
     * @param str String[]
     * @return HashMap 以数组元素为键和值的映射
     */
    public static HashMap strArrayToMap(String[] str) {
    
        // Each element maps to itself, so duplicates collapse into one entry, and a null array
        // throws NullPointerException.
        HashMap map = new HashMap();
        for (int i = 0; i < str.length; i++) {
            map.put(str[i], str[i]);
        }
        return map;
    }
    
    /**
     * 判断map里是否包含字符串数组中的数据
     * @param map Map
     * @param targetArr String[]
     * @return true包括，false不包括
     */
    public static boolean isContainArrayData(Map map, String[] targetArr) {
        boolean result = false;
        // Null or empty inputs return false. A key whose mapped value is null counts as absent,
        // because the test is on get() and not on containsKey.
        if (null == map || map.isEmpty() || null == targetArr || 0 == targetArr.length) {
            return result;
        }
        for (int i = 0; i < targetArr.length; i++) {
            if (null != map.get(targetArr[i])) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    /** 判断是否满足业务域
     * @param bizDomains 业务域系统中的业务域list
     * @param bizDomain 业务域参数
     * @return boolean
     */
    public static boolean domainAccept(String[] bizDomains,String bizDomain) {
    	// Returns true only if the domain equals one entry exactly; null inputs or an empty array
    	// return false.
    	if (bizDomains == null || bizDomain == null) {
    		return false;
    	}
    	
    	int bizDomainsLen = bizDomains.length;
    	boolean domainFlag = false;
    	int j = 0 ;
    	while (j < bizDomainsLen) {
    		if(bizDomain.equals(bizDomains[j])) {
    			domainFlag = true;
    			break;
    		}
    		j++;
    	}
    	return domainFlag;
    }
    
    /** 判断是否满足业务域
     * @param bizDomains 业务域系统中的业务域list
     * @param bizDomain 业务域参数
     * @return boolean
     */
    public static boolean domainAccept(String[] bizDomains,String[] bizDomain) {
    	// Returns true when the two arrays share at least one equal element; null on either side
    	// returns false.
    	if (bizDomains == null || bizDomain == null) {
    		return false;
    	}
    	
    	int bizDomainsLen = bizDomains.length;
    	int domainLen = bizDomain.length;
    	
    	boolean domainFlag = false;
    	
    	int j = 0 ;
    	while (j < bizDomainsLen) {
        	int k =0;
        	while (k<domainLen) {
        		if(bizDomain[k].equals(bizDomains[j])) {
        			domainFlag = true;
        			break;
        		}
        		k++;
        	}
        	j++;
    	}
    	return domainFlag;
    }


    /**
     * 组装list方法
     * @param repoSearchResult object
     * @param callback GenericCallBack
     */
    public static void buildReopsitorySearchResult(List repoSearchResult, GenericCallBack callback) {
        int TWO=2;
            // Expects the two-element [total map, entity list] shape. Any other shape is returned
            // untouched.
            if (CollectionUtils.isEmpty(repoSearchResult) || TWO!=repoSearchResult.size()) {
                return;
            }
            // The entity list is taken out of index 1. Each entity is passed through the callback,
            // and the mapped list is appended, landing back at index 1 because only the map
            // remains.
            List entityList = (List) repoSearchResult.remove(1);
            if (CollectionUtils.isEmpty(entityList)) {
                return;
            }
            List retList = new ArrayList(entityList.size());
            for (Object object : entityList) {
                Object result = callback.invoke(object);
                retList.add(result);
            }
            repoSearchResult.add(retList);
     
    }



    /**
     *  获取终端IP对应的FCC服务器IP
     * @param stbIP String 获取终端IP对应的FCC服务器IP
     * @return 获取终端IP对应的FCC服务器IP
     */
    public static String getFccRouteServerIP(String stbIP) {
        String fccRouteServerIP = null;
        // 机顶盒IPV4下
        if (IPUtil.isV4Ip(stbIP)) {
            // IPv4 ranges are compared as numbers, inclusive at both ends. The first route record
            // whose begin-to-end range holds the address wins, so record order decides overlaps.
            long tempIP = IPUtil.textToNumericFormatV4(stbIP);
            Condition condition = Conditions.eqCondition("fccConfigurationType", 1);
            List< FCCRouteInfo > fCCRouteInfos = CommonImplHelp.getInstance().getFccRouteInfo(
                    condition);
            // An IPv4 address with no type-1 route records returns null at once.
            if (fCCRouteInfos == null || fCCRouteInfos.isEmpty()) {
                return fccRouteServerIP;
            }
            for (int i = 0; i < fCCRouteInfos.size(); i++) {
                FCCRouteInfo fCCRouteInfo = fCCRouteInfos.get(i);
                if (tempIP >= IPUtil.textToNumericFormatV4(fCCRouteInfo.getFccRouteTerminalBeginIP())
                        && tempIP <= IPUtil.textToNumericFormatV4(fCCRouteInfo.getFccRouteTerminalEndIP())) {
                    return fCCRouteInfo.getFccRouteServerIP();
                }
            }
        }

        // 机顶盒IPV6下
        if (IPUtil.isV6Ip(stbIP)) {
            // IPv6 addresses are compared as formatted strings with compareTo. A route record
            // matches when the address falls between its formatted begin and end strings, both
            // ends included.
            String tempIP = IPUtil.addressIPv6Format(stbIP);
            Condition condition = Conditions.eqCondition("fccConfigurationType", 2);
            List< FCCRouteInfo > fCCRouteInfos = CommonImplHelp.getInstance().getFccRouteInfo(
                    condition);
            if (fCCRouteInfos == null || fCCRouteInfos.isEmpty()) {
                return fccRouteServerIP;
            }
            for (int i = 0; i < fCCRouteInfos.size(); i++) {
                FCCRouteInfo fCCRouteInfo = fCCRouteInfos.get(i);
                if (tempIP.compareTo(IPUtil.addressIPv6Format(fCCRouteInfo.getFccRouteTerminalBeginIP())) >= 0
                        && tempIP.compareTo(IPUtil.addressIPv6Format(fCCRouteInfo.getFccRouteTerminalEndIP())) <= 0) {
                    return fCCRouteInfo.getFccRouteServerIP();
                }
            }
        }
        return fccRouteServerIP;
    }

    /**
    * 得到FCC服务器IP
    * @param stbIP STB IP
    * @return 得到FCC服务器IP
    */
    public static String getFccServerIP(String stbIP) {
        EPGParam epgParam =
                CommonUtil.getDataSource().getEpgParam();
        String fccServer = null;
        // Deploy type 1 uses the routing table; under any other type this returns null. A blank
        // lookup result is also turned into null, so callers see only null or a real address.
        if (1 == epgParam.getFccAddrDeployType()) {
            fccServer = getFccRouteServerIP(stbIP);
        }
        if (StringUtils.isBlank(fccServer)) {
            fccServer = null;
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "FccServerIP is: " + fccServer);
        }
        return fccServer;

    }

    /**
     *  取得频道FCC的服务器IP
     * @param stbIP STB IP
     * @return 取得频道FCC的服务器IP
     */
    public static String getChannelFCCIP(String stbIP) {
        EPGParam epgParam =
                CommonUtil.getDataSource().getEpgParam();
        String channelFCCIP = null;
        
        // Only deploy type 2 yields a channel FCC address, taken from the first RRS entry, so this
        // and getFccServerIP never both give a value for the same configuration.
        if (2 == epgParam.getFccAddrDeployType()) {
            channelFCCIP = getRRSListFirstIP(stbIP);                           
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "ChannelFCCIP is: " + channelFCCIP);
        }
        return channelFCCIP;        
    }

    /**
     *  取得频道FCC的端口号
     * @return 取得频道FCC的端口号
     */
    public static String getChannelFCCPort() {
        EPGParam epgParam =
                CommonUtil.getDataSource().getEpgParam();
        String channelFCCPort = null;
        // The port is reported only under deploy type 2; otherwise null, matching getChannelFCCIP.
        if (2 == epgParam.getFccAddrDeployType()) {
            channelFCCPort = String.valueOf(epgParam.getFccPort());
            
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "ChannelFCCPort is: " + channelFCCPort);
        }
        return channelFCCPort;       
    }
   
    /**
     *  取得RRS地址的第一个IP地址
     * @param stbIP STB IP
     * @return 取得RRS地址的第一个IP地址
     */
    private static String getRRSListFirstIP(String stbIP) {
        String rrsListStr = EPGUtil.getRRSListNoFormat(stbIP);
        if (!org.springframework.util.StringUtils.hasText(rrsListStr)) {
            return null;
        }
        
        // The RRS list holds entries separated by "#"; only the first entry is used.
        String[] ipInfos = rrsListStr.split("#");
        
        if (ArrayUtils.isEmpty(ipInfos)) {
            return null;
        }
        
        String ipAndPort = ipInfos[0];
        String ip = ipAndPort;
        
        // An entry containing ":" may carry a port. Two parts mean host:port, so the host is kept.
        // Nine parts mean eight IPv6 groups plus a port, so the text after the last colon is cut
        // off. Any other split, such as a compressed IPv6 address, is returned as is.
        if (ip.contains(":")) {
            
            String[] strs = ipAndPort.split(":");

            if (!ArrayUtils.isEmpty(strs)) {
            
                // IPv4地址加端口
                if (strs.length == 2) {
                    ip = strs[0];
                }
                // IPv6地址加端口，去掉最后的端口
                if (strs.length == 9) {
                    ip = ipAndPort.substring(0, ipAndPort.lastIndexOf(":"));
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "RRSListFirstIP is: " + ip);
        }       
        return ip;
    }
}

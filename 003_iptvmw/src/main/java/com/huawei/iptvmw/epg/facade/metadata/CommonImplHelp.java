/*
 * Loads EPG-side reference data through one shared Repository and shapes it for callers: products
 * and services, areas, templates, bulletins, ad text, first-page slots, content linked to a
 * service, and community content. A single eagerly built instance holds the repository together
 * with the server address and port. setIpAddress and setEpgPort raise a flag that makes the next
 * updateEpg pick the matching Epg record. First-page lookups all funnel into
 * getFirstPageExactByType, which picks a poster, ad or video query by a type code, while wrapper
 * methods widen area and group to "-1" defaults. Paged results travel as two-element lists, a
 * count map at index 0 and the rows at index 1, and several methods read or rebuild that shape.
 */
package com.huawei.iptvmw.epg.facade.metadata;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.filter.ADTimeFilter;
import com.huawei.iptvmw.epg.filter.BulletinTimeFilter;
import com.huawei.iptvmw.epg.filter.ChannelIDFilter;
import com.huawei.iptvmw.epg.filter.PlayBillFilter;
import com.huawei.iptvmw.epg.filter.VODIdFilter;
import com.huawei.iptvmw.epg.listener.EpgInfoListener;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.repository.condition.SpBizDomainConditionBuilder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.AdText;
import com.huawei.iptvmw.facade.bean.info.Area;
import com.huawei.iptvmw.facade.bean.info.BootPicStrategy;
import com.huawei.iptvmw.facade.bean.info.Bulletin;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.CommunityContent;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.Eds;
import com.huawei.iptvmw.facade.bean.info.Epg;
import com.huawei.iptvmw.facade.bean.info.EpgDefaultTemplate;
import com.huawei.iptvmw.facade.bean.info.EpgGroupTemplateBindingInfo;
import com.huawei.iptvmw.facade.bean.info.EpgTemplate;
import com.huawei.iptvmw.facade.bean.info.FCCRouteInfo;
import com.huawei.iptvmw.facade.bean.info.FirstPageParam;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import com.huawei.iptvmw.facade.bean.info.Rating;
import com.huawei.iptvmw.facade.bean.info.Service;
import com.huawei.iptvmw.facade.bean.info.ServicesEntry;
import com.huawei.iptvmw.facade.bean.info.StbParm;
import com.huawei.iptvmw.facade.bean.info.StreamModeAddress;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ArrayUtils;

/**
 * <PRE>
 * Description: 一般性数据加载方法类
 * Accessors: 
 * </PRE>
 * 
 */
public class CommonImplHelp {
    /**
     * Trace logger for the per-user enter and exit records. Each record is assembled only when
     * isTraceEnable() is true, so the string building is skipped when tracing is off.
     */
    private final TraceLogger traceLogger = TraceLogger.getLogger();

    // EPG Address.
    private boolean isUpdateEPGAddress = true;

    // epg IP address and port.
    private static String ipAddress = "";

    /**
     * Both address fields are static and start as empty strings. The equals checks in the setters
     * therefore never run against null on the stored side, and updateEpg treats an empty value as
     * not yet configured.
     */
    private static String epgPort = "";

    /**
     * Epg record that updateEpg matched against the current address and port. It stays null until
     * a match is found and is set back to null when a refreshed, non-empty list has no match.
     */
    private Epg epg = null;

    /**
     * Single instance, created eagerly. Its constructor obtains the repository, so every caller of
     * getInstance shares the same repository, cached Epg and address state.
     */
    private static CommonImplHelp instance = new CommonImplHelp();

    private Repository repository = null;

    private CommonImplHelp() {
        // The repository is taken once from the factory here and reused by every query in the
        // class.
        repository = RepositoryFactory.factory();
    }

    /**
     * <PRE>
     * 获取 CommonImplHelp实例的方法
     * </PRE>
     * 
     * @return
     */
    public static CommonImplHelp getInstance() {
        return instance;
    }

    /**
     * <PRE>
     * 获取ipAddress
     * </PRE>
     * 
     * @return
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * <PRE>
     * 设置ipAddress
     * </PRE>
     * 
     * @param ipAddress
     */
    public void setIpAddress(String ipAddress) {
        // Only a value that differs from the stored one replaces it and sets the refresh flag, so
        // repeating the same address leaves the cached Epg alone. After "localhost" has been
        // stored in its numeric loopback form, a second "localhost" call still differs from the
        // stored string, so this branch runs again and re-raises the flag.
        if (!CommonImplHelp.ipAddress.equals(ipAddress)) {
            // The name is normalised so that updateEpg compares the numeric loopback form against
            // the manage and service addresses of the Epg records.
            if ("localhost".equals(ipAddress)) {
                CommonImplHelp.ipAddress = "127.0.0.1";
            }
            else {
                CommonImplHelp.ipAddress = ipAddress;
            }
            // Marks the cached Epg as stale. updateEpg does nothing unless this flag is set.
            isUpdateEPGAddress = true;
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("EPG IP =" + ipAddress);
            }
        }
        // The listener receives the argument exactly as passed, on every call, whether or not the
        // stored address changed.
        EpgInfoListener.getInstance().setAddress(ipAddress);
    }

    /**
     * <PRE>
     * 获取epgPort
     * </PRE>
     * 
     * @return
     */
    public String getEpgPort() {
        return epgPort;
    }

    /**
     * <PRE>
     * 设置epgPort
     * </PRE>
     * 
     * @param epgPort
     */
    public void setEpgPort(String epgPort) {
        // Same change detection as setIpAddress: only a different port string replaces the stored
        // value and raises the refresh flag. No normalisation is applied, so "80" and "080" count
        // as different ports.
        if (!CommonImplHelp.epgPort.equals(epgPort)) {
            CommonImplHelp.epgPort = epgPort;
            isUpdateEPGAddress = true;
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("EPG port =" + epgPort);
            }
        }
        // Forwarded to the listener on every call, changed or not.
        EpgInfoListener.getInstance().setPort(epgPort);
    }

    /**
     * <PRE>
     * 获取epg
     * </PRE>
     * 
     * @return
     */
    public Epg getEpg() {
        return epg;
    }

    /**
     * <PRE>
     * 获取Epg列表
     * </PRE>
     * 
     * @return
     */
    public List<Epg> getEPGList() {
        // No condition and no ordering are given, and wildcard search is enabled, so the query is
        // not narrowed here. updateEpg scans the whole returned list itself.
        Criteria criteria = CommonUtil.buildCriteria(null, null, Epg.class);
        criteria.setWildCardSearch(true);
        List<Epg> epgList = repository.getList(criteria);
        return epgList;
    }

    /**
     * <PRE>
     * 更新EPG信息
     * </PRE>
     * 
     */
    public void updateEpg() {
        // Skips all work when neither setter has changed the address or port since the last run.
        if (!isUpdateEPGAddress) {
            return;
        }
        try {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("now update EPG info");
            }
            // The flag is cleared before the lookup. A failed lookup, an unmatched or empty list,
            // or an exception is therefore not retried until a setter changes the address or port
            // again.
            isUpdateEPGAddress = false;
            // Both the address and the port must be non-empty. An empty value, which is the
            // initial state, only logs and leaves the cached Epg as it was.
            if (null != ipAddress && !"".equals(ipAddress)) {
                if (null != epgPort && !"".equals(epgPort)) {
                    List<Epg> epgList = getEPGList();
                    if (epgList != null && !epgList.isEmpty()) {
                        for (Epg e : epgList) {
                            // An Epg matches when the address and port agree with either its
                            // manage pair or its service pair. Ports are compared as strings
                            // through String.valueOf, so a port of 8080 matches the stored string
                            // "8080". The first match in list order wins, and the method returns
                            // at once.
                            if ((ipAddress.equals(e.getManageAddr()) && epgPort.equals(String.valueOf(e.getManagePort())))
                                    || (ipAddress.equals(e.getServiceAddr()) && epgPort.equals(String.valueOf(e.getServicePort())))) {
                                this.epg = e;
                                if (EPGSysLogger.isDebug()) {
                                    EPGSysLogger.debug("EPG =" + e.toString());
                                }
                                return;
                            }
                        }
                        // A non-empty list without a match clears the cached Epg. An empty or null
                        // list keeps the previous one.
                        epg = null;
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("no matching EPG address");
                        }
                    }
                    else {
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("epgList is null or empty!");
                        }
                    }
                }
                else {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("epgPort is=" + epgPort);
                    }
                }
            }
            else {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("ipAddress is=" + ipAddress);
                }
            }
        }
        catch (Exception e) {
            // Any exception from the repository or the comparisons is only logged. Because the
            // refresh flag was already cleared, the next attempt needs a new address or port.
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("Get epg failed!  = " + e.toString());
            }
        }
    }

    /**
     * <PRE>
     * 按照请求的服务器IP地址和端口号来配置EPG地址
     * </PRE>
     * 
     * @param request
     */
    public void setEPGAddress(HttpServletRequest request) {
        // Uses the local interface address and port that received the request, not the client's,
        // so the Epg chosen is the one configured for this server endpoint.
        String ip = request.getLocalAddr();
        String port = String.valueOf(request.getLocalPort());
        setIpAddress(ip);
        setEpgPort(port);
        // Must run after both setters, because they are what raise the flag that lets updateEpg do
        // its lookup.
        updateEpg();
    }

    /**
     * <PRE>
     * 获取产品列表 
     * </PRE>
     * 
     * @param condition Encapsulation of the request message, contain the search parameters in the message.
     * @param station The starting position of results.
     * @param length The length of result.
     * @return
     */
    public List getProductList(Condition condition, int station, int length) {
        // A null condition returns an empty list without touching the repository, so callers
        // always get a list back.
        if (condition == null) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("Condition is null!");

                EPGSysLogger.error("Exit getProductList");
            }
            return new ArrayList();
        }
        Criteria criteria = new Criteria(Product.class);
        criteria.setCondition(condition);
        // station and length go straight to the repository page call; no bounds check happens
        // here.
        return repository.getList(criteria, station, length);
    }

    /**
     * <PRE>
     * 根据产品ID获取相应的业务列表
     * </PRE>
     * 
     * @param productId productId
     * @param station 起始位置
     * @param length 查询长度
     * @return 业务列表
     */
    public List getServiceListByProductId(String productId, int station, int length) {
        List serviceList = new ArrayList();
        // A null id returns an empty list. A product that is not found also yields an empty list,
        // without the count map that a found product gets.
        if (null == productId) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("productId is null.");
                EPGSysLogger.error("Exit getServiceListByProductId.");
            }
            return new ArrayList();
        }
        // The product and its services are read through the CommonUtil data source rather than the
        // repository field.
        Product product = (Product) CommonUtil.getDataSource().getItem(productId, Product.class);
        if (product != null) {
            List<Service> services = new ArrayList<Service>();
            String[] serviceIds = product.getServiceIds();
            // The set drops duplicate service ids and the null check drops nulls, so each service
            // is loaded at most once. For serviceIds {"a","b","a",null} where "b" is not found,
            // only "a" is kept, giving COUNTTOTAL 1.
            Set<String> svids = new HashSet<String>();
            if (serviceIds != null) {
                for (String serviceId : serviceIds) {
                    if (serviceId != null && !svids.contains(serviceId)) {
                        svids.add(serviceId);
                        Service service = (Service) CommonUtil.getDataSource().getItem(serviceId, Service.class);
                        if (service != null) {
                            services.add(service);
                        }
                    }
                }
            }

            // Builds the same two-element shape as the other paged results: a map with COUNTTOTAL
            // equal to the number of services found and RETCODE 0, followed by the service list.
            Map<String, Integer> map = new HashMap<String, Integer>();
            map.put("COUNTTOTAL", services.size());
            map.put("RETCODE", 0);
            serviceList.add(map);
            serviceList.add(services);
        }
        return serviceList;
    }

    /**
     * <PRE>
     * 获取业务接入方式映射关系
     * </PRE>
     * 
     * @return
     */
    public List<ServicesEntry> getServicesEntry() {
        // No condition is set, so every service entry row is returned.
        Criteria criteria = new Criteria(ServicesEntry.class);
        List<ServicesEntry> result = repository.getList(criteria);
        return result;
    }

    /**
     * <PRE>
     * 获取Tvod布局信息的最大值
     * </PRE>
     * 
     * @return
     */
    public int getMaxTvodLayoutDays(List<MonthInfoItem> month) {
        // result starts at 0, so a null or empty list, or one whose layout days are all zero or
        // negative, yields 0. For items with 3, 7 and 5 days the loop returns 7.
        int result = 0;
        if (month != null && month.size() > 0) {
            for (MonthInfoItem item : month) {
                int temp = item.getTvodLayoutDay();
                if (temp > result) {
                    result = temp;
                }
            }
            return result;
        }
        else {
            return result;
        }
    }

    /**
     * <PRE>
     * 根据群组获取EPG模板
     * </PRE>
     * 
     * @param condition user-defined conditions.
     * @return List<EpgGroupTemplateBindingInfo>.
     */
    public List<EpgGroupTemplateBindingInfo> getTemplateName(Condition condition) {
        List<EpgGroupTemplateBindingInfo> templates = new ArrayList<EpgGroupTemplateBindingInfo>();
        // A null condition returns an empty list; otherwise all matching bindings are returned,
        // unpaged.
        if (condition == null) {
            return templates;
        }
        Criteria criteria = new Criteria(EpgGroupTemplateBindingInfo.class);
        criteria.setCondition(condition);
        List<EpgGroupTemplateBindingInfo> epgGroupTemplateBindingInfoList = repository.getList(criteria);
        return epgGroupTemplateBindingInfoList;
    }

    /**
     * <PRE>
     * 获取模板对象
     * </PRE>
     * 
     * @param condition 查询方式
     * @return 模板列表
     */
    public List<EpgTemplate> getEpgTemplateList(Condition condition) {
        List<EpgTemplate> templates = new ArrayList<EpgTemplate>();
        if (condition == null) {
            return templates;
        }
        // templatestate 1 is ANDed onto the caller's condition, so only templates in that state
        // are returned, whatever the caller asked for.
        Condition status = Conditions.eqCondition("templatestate", 1);
        condition = Conditions.andCondition(condition, status);
        Criteria criteria = new Criteria(EpgTemplate.class);
        criteria.setCondition(condition);
        List<EpgTemplate> epgGroupTemplateBindingInfoList = repository.getList(criteria);
        return epgGroupTemplateBindingInfoList;
    }

    /**
     * <PRE>
     * 获取评级信息
     * </PRE>
     * 
     * @return
     */
    public List<Rating> getRatingList() {
        // No condition is set, so every rating row is returned.
        Criteria criteria = new Criteria(Rating.class);
        List<Rating> result = repository.getList(criteria);
        return result;
    }

    /**
     * <PRE>
     * 根据区域ID和起始位置查询跑马灯信息。
     * </PRE>
     * 
     * @param areaIds
     * @param station
     * @param length
     * @return
     */
    public List getAdText(String[] areaIds, int station, int length) {
        Condition area = null;
        // A null or empty area array becomes a condition that matches everything, so no area
        // restriction applies in that case.
        if (ArrayUtils.isEmpty(areaIds)) {
            area = Conditions.trueCondition();
        }
        else {
            area = Conditions.inCondition("adtextareaid", areaIds);
        }
        Criteria criteria = new Criteria(AdText.class);
        // ADTimeFilter is attached to the same criteria. Rows are ordered by start time, newest
        // first, and the station/length page is taken by the repository call.
        criteria.setFilter(new ADTimeFilter());
        criteria.setCondition(area);
        criteria.addCriteriaOrder(OrderBy.AdText.adtextstarttime().descending());
        List result = repository.getList(criteria, station, length);
        return result;
    }

    /**
     * <PRE>
     * 调整日期
     * </PRE>
     * 
     * @param date 时间
     * @param style 类型 1:天 2:小时 3:分钟 4:秒
     * @param step 调整步幅
     * @return String 调整后的日期
     */
    public String adjustTime(String date, int style, int step) {
        String result = "";
        if (date == null) {
            return result;
        }
        // style picks the unit: 1 day, 2 hour, 3 minute, 4 second. step is passed unchanged to the
        // StringDateUtil call for that unit. Any other style, like a null date, returns the empty
        // string rather than the date.
        if (style == 1) {
            result = StringDateUtil.adjustDay(date, step);
        }
        else if (style == 2) {
            result = StringDateUtil.adjustHour(date, step);
        }
        else if (style == 3) {
            result = StringDateUtil.adjustMinute(date, step);
        }
        else if (style == 4) {
            result = StringDateUtil.adjustSecond(date, step);
        }

        return result;
    }

    /**
     * <PRE>
     * 用于获取区域信息列表
     * </PRE>
     * 
     * @param condition When returning a list of area information based on 
     *  the conditions set.
     * @return
     */
    public List<Area> getArea(Condition condition) {
        List<Area> areaList = new ArrayList<Area>();

        // A null condition returns an empty list; otherwise the area query runs with wildcard
        // search enabled.
        if (condition == null) {
            return areaList;
        }

        Criteria criteria = CommonUtil.buildCriteria(condition, null, Area.class);
        criteria.setWildCardSearch(true);
        areaList = repository.getList(criteria);

        return areaList;
    }

    /**
     * <PRE>
     * 获取公告信息列表
     * </PRE>
     * 
     * @param areaIds 区域ID列表
     * @param station 起始位置
     * @param length 查询长度
     * @return
     */
    public List getBulletin(String[] areaIds, int station, int length) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getBulletin");

            StringBuffer buffer = new StringBuffer();
            buffer.append("areaIds = ").append(CommonUtil.array2String(areaIds)).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("station = ").append(station).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("length = ").append(length).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buffer.toString());
        }
        Condition area = null;
        // The area restriction is applied only when more than one id is given. A null array, an
        // empty array or a single id all use a condition that matches every area.
        if (areaIds != null && areaIds.length > 1) {
            area = Conditions.inCondition("bulletinareaid", areaIds);
        }
        else {
            area = Conditions.trueCondition();
        }
        List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>();
        orderList.add(OrderBy.Bulletin.bulletinstarttime().descending());
        // Bulletins are ordered by start time, newest first. BulletinTimeFilter is attached to the
        // same criteria, and the repository applies the station/length page.
        Criteria criteria = CommonUtil.buildCriteria(area, orderList, Bulletin.class);
        criteria.setFilter(new BulletinTimeFilter());
        List result = repository.getList(criteria, station, length);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit getBulletin :" + result);
        }
        return result;
    }

    /**
     * <PRE>
     * 用于获取终端列表
     * </PRE>
     * 
     * @return
     */
    public List<Eds> getEdsList() {
        // No condition is set, so every Eds row is returned.
        Criteria criteria = new Criteria(Eds.class);
        List<Eds> edsList = repository.getList(criteria);
        return edsList;
    }

    /**
     * <PRE>
     * 获取每周第一天
     * </PRE>
     * 
     * @return
     */
    public int getFirstDayOfWeek() {
        // Falls back to 0 when the repository has no system parameter record.
        SystemParam systemParam = repository.getSystemParam();
        int firstDay = 0;
        if (systemParam != null) {
            firstDay = systemParam.getFirstDayOfWeek();
        }
        return firstDay;
    }

    /**
     * <PRE>
     * 获取旧版本的首页广告信息
     * </PRE>
     * 
     * @param startStation
     * @param length
     * @param userProfile
     * @param areaId
     * @param groupId
     * @param isExact
     * @return
     */
    public List getOldFirstPageAdvertisements(int startStation, int length, UserProfile userProfile, int areaId, String groupId,
            boolean isExact) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImplHelp.getOldFirstPageAdvertisements()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",station=").append(startStation);
            sb.append(",length=").append(length);
            sb.append(",areaId=").append(areaId);
            sb.append(",groupId=").append(groupId);
            sb.append(",isExact=").append(isExact);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        List resultList = null;
        // Exact mode queries only the given area and group. Otherwise getOldFirstPageNotExact
        // queries them together with the default area and group in one pass. Type 1 routes
        // getFirstPageExactByType to getFirstPageAdExact.
        if (isExact) {
            Integer[] areaIds = {areaId};
            String[] groupIds = {groupId};
            resultList = this.getFirstPageExactByType(startStation, length, 1, areaIds, groupIds, userProfile);
        }
        else {
            resultList = getOldFirstPageNotExact(startStation, length, 1, areaId, groupId, userProfile);
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [CommonImplHelp.getOldFirstPageAdvertisements()],Result:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultList;
    }

    /**
     * <PRE>
     * 获取首页特定类型的非精确信息，逐级回退到默认区域和默认分组
     * </PRE>
     * 
     * @param station
     * @param length
     * @param type
     * @param areaIds
     * @param groupId
     * @param userProfile
     * @return
     */
    private List getFirstPageNotExact(int station, int length, int type, Integer[] areaIds, String groupId, UserProfile userProfile) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImplHelp.getFirstPageNotExact()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",station=").append(station);
            sb.append(",length=").append(length);
            sb.append(",type=").append(type);
            sb.append(",areaIds=").append(EPGUtil.toString(areaIds));
            sb.append(",groupId=").append(groupId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        // First try: the caller's areas with the caller's group. Any result that isEmptyResult
        // accepts as non-empty is returned immediately.
        String[] groupIds = {groupId};
        List resultList = this.getFirstPageExactByType(station, length, type, areaIds, groupIds, userProfile);
        if (!isEmptyResult(resultList)) {
            return resultList;
        }

        // The fallback area is -1, or 144 when EPGUtil.isDJUser accepts the first caller area.
        // Only areaIds[0] is consulted, so the array must hold at least one id.
        Integer[] defaultRootAreaId = new Integer[1];
        defaultRootAreaId[0] = -1;
        if (EPGUtil.isDJUser(String.valueOf(areaIds[0]))) {
            defaultRootAreaId[0] = 144;
        }
        // Second try keeps the caller's group but swaps in the fallback area.
        resultList = this.getFirstPageExactByType(station, length, type, defaultRootAreaId, groupIds, userProfile);
        if (!isEmptyResult(resultList)) {
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [CommonImplHelp.getFirstPageNotExact()],Result:");
                sb.append("resultList=").append(EPGUtil.toString(resultList));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return resultList;
        }

        // Third try returns to the caller's areas with the default group "-1".
        String[] defaultGroupIds = {"-1"};

        resultList = this.getFirstPageExactByType(station, length, type, areaIds, defaultGroupIds, userProfile);
        if (!isEmptyResult(resultList)) {
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [CommonImplHelp.getFirstPageNotExact()],Result:");
                sb.append("resultList=").append(EPGUtil.toString(resultList));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return resultList;
        }
        // Last try uses the fallback area with the default group, and its result is returned even
        // when empty. For areas {12} and group "g1", with isDJUser rejecting 12, the tries are
        // {12}/"g1", {-1}/"g1", {12}/"-1" and {-1}/"-1", stopping at the first non-empty one.
        resultList = this.getFirstPageExactByType(station, length, type, defaultRootAreaId, defaultGroupIds, userProfile);

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [CommonImplHelp.getFirstPageNotExact()],Result:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultList;
    }

    /**
     * <PRE>
     * 获取旧版本的首页非精确信息
     * </PRE>
     * 
     * @param station
     * @param searchLength
     * @param type
     * @param areaId
     * @param groupId
     * @param userProfile
     * @return
     */
    private List getOldFirstPageNotExact(int station, int searchLength, int type, int areaId, String groupId, UserProfile userProfile) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImplHelp.getOldFirstPageNotExact()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",station=").append(station);
            sb.append(",length=").append(searchLength);
            sb.append(",type=").append(type);
            sb.append(",areaId=").append(areaId);
            sb.append(",groupId=").append(groupId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        // Unlike getFirstPageNotExact, no priority order is kept. One query covers every pairing
        // of the two areas and the two groups, and the rows come back mixed together in ordersp
        // order.
        List resultList = new ArrayList();
        // Slot 1 holds the fallback area, -1 or 144 as chosen by EPGUtil.isDJUser. With areaId 7
        // and group "g", and isDJUser rejecting 7, the query uses areas {7, -1} and groups {"g",
        // "-1"}.
        Integer areaIds[] = new Integer[2];
        areaIds[0] = areaId;
        areaIds[1] = -1;
        if (EPGUtil.isDJUser(String.valueOf(areaId))) {
            areaIds[1] = 144;
        }

        String groupIds[] = new String[2];
        groupIds[0] = groupId;
        groupIds[1] = "-1";
        List tempList = getFirstPageExactByType(station, searchLength, type, areaIds, groupIds, userProfile);
        // addAll needs a non-null list from getFirstPageExactByType. A copy of it is returned, not
        // the list itself.
        resultList.addAll(tempList);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [CommonImplHelp.getOldFirstPageNotExact()],Result:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultList;
    }

    /**
     * <PRE>
     * 判断查询结果是否为空 
     * </PRE>
     * 
     * @param list resultList
     */
    private boolean isEmptyResult(List list) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter isEmptyResult(),");
            EPGSysLogger.debug("resultList:" + list);
        }
        // A result counts as empty unless it has exactly the two-element paged shape and its
        // second element, the row list, is non-null and non-empty. The count map at index 0 is not
        // consulted.
        if (null == list) {
            return true;
        }

        if (2 != list.size()) {
            return true;
        }
        else
        {
            List tmpList = (List) list.get(1);
            if (null == tmpList || 0 == tmpList.size()) {
                return true;
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("validate success!the list is legality,");
            EPGSysLogger.debug("Exit isEmptyResult()");
        }
        return false;
    }

    /**
     * <PRE>
     * 获取首页的广告精确信息
     * </PRE>
     * 
     * @param startStation
     * @param searchLength
     * @param userAreaId
     * @param userGroupId
     * @param userProfile
     * @return
     */
    private List getFirstPageAdExact(int startStation, int searchLength, Integer[] userAreaId, String[] userGroupId,
            UserProfile userProfile) {
        String[] userBizDomains = userProfile.getUserBizDomains();
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImplHelp.getFirstPageAdExact()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",spIDs=").append(EPGUtil.toString(userProfile.getSPIDs()));
            sb.append(",userBizDomains=").append(StringUtil.arraysToString(userBizDomains));
            sb.append(",station=").append(startStation);
            sb.append(",length=").append(searchLength);
            sb.append(",areaId=").append(EPGUtil.toString(userAreaId));
            sb.append(",groupId=").append(EPGUtil.toString(userGroupId));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        String[] spIDs = userProfile.getSPIDs();

        List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>();
        // 根据区域、分组和业务域合成一个总条件。
        // 再根据截取开始位置和截取长度截取条件查询结果。
        Condition resultCondition = buildFirstPageCondtion(userAreaId, userGroupId, userBizDomains);

        // parmtype 1 picks the ad slots, per the type table of getFirstPageExactByType, on top of
        // the area, group and business-domain condition.
        Condition condition = Conditions.eqCondition("parmtype", 1);
        condition = Conditions.andCondition(condition, resultCondition);

        if (EPGSysLogger.isDebug() && (spIDs == null || spIDs.length < 1)) {
            EPGSysLogger.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
        }
        // 添加结算ID处理条件
        Condition spIDCondition = EPGUtil.buildConditionOfSpIDs(spIDs, "-1", null);
        // When no spID condition can be built, the error is logged and the query runs without any
        // spID restriction. The debug message above appears only when spIDs are missing and debug
        // logging is on.
        if (null != spIDCondition) {
            condition = Conditions.andCondition(condition, spIDCondition);
        }
        else {
            EPGSysLogger.error("Build spIDs condition failed !!!");
        }
        // ordersp is the only sort key. The page bounds go to the repository call.
        orderList.add(OrderBy.FirstPageParam.ordersp());

        Criteria criteria = CommonUtil.buildCriteria(condition, orderList, FirstPageParam.class);
        List result = repository.getList(criteria, startStation, searchLength);

        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [CommonImplHelp.getFirstPageAdExact()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * <PRE>
     * 获取首页的视频精确信息
     * 包括试看片、海报
     * </PRE>
     * 
     * @param station
     * @param length
     * @param areaId
     * @param groupId
     * @param userProfile
     * @return
     */
    private List getFirstPageVideo(int station, int length, Integer[] areaId, String[] groupId, UserProfile userProfile) {
        String[] userBizDomains = userProfile.getUserBizDomains();
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImplHelp.getFirstPageVideo()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",spIDs=").append(EPGUtil.toString(userProfile.getSPIDs()));
            sb.append(",userAreas=").append(EPGUtil.toString(userProfile.getRelationAreaIds()));
            sb.append(",userBizDomains=").append(StringUtil.arraysToString(userBizDomains));
            sb.append(",station=").append(station);
            sb.append(",length=").append(length);
            sb.append(",areaId=").append(EPGUtil.toString(areaId));
            sb.append(",groupId=").append(EPGUtil.toString(groupId));
            sb.append(",userProfile=").append(EPGUtil.toString(userProfile));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>();
        String[] spIDs = userProfile.getSPIDs();
        String[] userAreas = userProfile.getRelationAreaIds();
        // 根据区域、分组和业务域合成一个总条件。
        // 再根据截取开始位置和截取长度截取条件查询结果。
        Condition resultCondition = buildFirstPageCondtion(areaId, groupId, userBizDomains);

        // Poster (parmtype 0) and trailer (parmtype 2) slots are both accepted and ANDed with the
        // area, group and business-domain condition. The spID part comes from
        // SpBizDomainConditionBuilder here, whereas the ad and poster queries use EPGUtil.
        Condition trailerCondition = Conditions.eqCondition("parmtype", 2);
        Condition posterCondition = Conditions.eqCondition("parmtype", 0);
        Condition videoCondition = Conditions.orCondition(posterCondition, trailerCondition);
        Condition condition = Conditions.andCondition(videoCondition, resultCondition);

        // 添加结算ID处理条件
        Condition spIDCondition = SpBizDomainConditionBuilder.buildSpCondition(spIDs);
        if (null != spIDCondition) {
            condition = Conditions.andCondition(condition, spIDCondition);
        }
        else {
            EPGSysLogger.error("Build spIDs condition failed !!!");
        }
        orderList.add(OrderBy.FirstPageParam.ordersp());

        Criteria criteria = CommonUtil.buildCriteria(condition, orderList, FirstPageParam.class);
        List result = repository.getList(criteria, station, length);

        List<FirstPageParam> newResultList = null;
        // Post-filtering runs only on a well-formed, non-empty page. Otherwise the raw repository
        // result is returned unchanged.
        if ((null != result) && (2 == result.size())) {
            List<FirstPageParam> firstContentList = (List<FirstPageParam>) result.get(1);
            if (null != firstContentList && !firstContentList.isEmpty()) {
                List newresult = new ArrayList(2);
                newResultList = new ArrayList<FirstPageParam>();
                for (FirstPageParam firstPage : firstContentList) {
                    // Content types 10, 4 and 0 are checked as VODs; getContentByType routes these
                    // same codes to getVodList. Types 1, 2, 3 and 5 are checked as channels, the
                    // codes it routes to getChannelList. Any other type is kept without a check.
                    if ((10 != firstPage.getContentType())
                            && (4 != firstPage.getContentType())
                            && (0 != firstPage.getContentType())) {
                        if ((3 == firstPage.getContentType())
                                || (2 == firstPage.getContentType())
                                || (1 == firstPage.getContentType())
                                || (5 == firstPage.getContentType())) {
                            // The channel is loaded with getItemActually. It is kept only if
                            // ChannelIDFilter accepts it and it holds the slot's media file within
                            // the user's business domains.
                            Channel channel = (Channel) CommonUtil.getDataSource().getItemActually(firstPage.getContentId(),
                                    Channel.class);
                            ChannelIDFilter filter = new ChannelIDFilter(1, null, userBizDomains, 1);

                            if ((filter.accept(channel))
                                    && (channel.getMediaFile(firstPage.getMediaID(), userBizDomains) != null)) {
                                newResultList.add(firstPage);
                            }
                        }
                        else {
                            newResultList.add(firstPage);
                        }
                    }
                    else {
                        // The VOD is kept only if VODIdFilter accepts it for the user's business
                        // domains, relation areas and the slot's media id.
                        VOD vod = (VOD) CommonUtil.getDataSource().getItemActually(firstPage.getContentId(), VOD.class);
                        VODIdFilter filter = new VODIdFilter(userBizDomains, userAreas, -1, firstPage.getMediaID());
                        if (filter.accept(vod)) {
                            newResultList.add(firstPage);
                        }
                    }
                }
                // COUNTTOTAL is rebuilt from this page's filtered rows only, so it can be lower
                // than the repository's count. For a page of 5 rows where 2 fail their filter,
                // COUNTTOTAL becomes 3. RETCODE is always 0.
                Map map = new HashMap(3);
                int recCode = 0;
                map.put("COUNTTOTAL", newResultList.size());
                map.put("RETCODE", recCode);
                newresult.add(map);
                newresult.add(newResultList);
                if (traceLogger.isTraceEnable()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [CommonImplHelp.getFirstPageVideo()],Result:");
                    sb.append("newresult=").append(EPGUtil.toString(newresult));
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
                }
                return newresult;
            }
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [CommonImplHelp.getFirstPageVideo()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * <PRE>
     * 构建首页内容的查询条件
     * </PRE>
     * 
     * @param areaId
     * @param groupId
     * @param userBizDomains
     * @return
     */
    private Condition buildFirstPageCondtion(Integer[] areaId, String[] groupId, String[] userBizDomains) {
        // All three parts are IN conditions ANDed together. A row must match one of the areas, one
        // of the groups and one of the user's business domains.
        Condition areaConditon = Conditions.inCondition("areaId", areaId);
        Condition groupCondition = Conditions.inCondition("firstPageGroupId", groupId);
        Condition bizDomainCondition = Conditions.inCondition("bizDomain", userBizDomains);


        Condition resultCondition = Conditions.andCondition(areaConditon, groupCondition);
        resultCondition = Conditions.andCondition(bizDomainCondition, resultCondition);
        return resultCondition;
    }

    /**
     * <PRE>
     * 获取旧版本的首页海报
     * </PRE>
     * 
     * @param searchStation
     * @param length
     * @param isExact
     * @param userAreaId
     * @param groupId
     * @param userProfile
     * @return
     */
    public List getOldFirstPagePosterFilms(int searchStation, int length, boolean isExact, int userAreaId, String groupId,
            UserProfile userProfile) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter [CommonImplHelp.getOldFirstPagePosterFilms()],Parameters:");
            sb.append(",station = ").append(searchStation);
            sb.append(",length = ").append(length);
            sb.append(",isExact = ").append(isExact);
            sb.append(",areaId = ").append(userAreaId);
            sb.append(",groupId = ").append(groupId);
            sb.append(",relationAreaIds = ").append(StringUtil.arraysToString(userProfile.getRelationAreaIds()));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        String[] userRelationAreaIds = userProfile.getRelationAreaIds();
        // The area must be one of the user's relation areas. Otherwise an empty list is returned
        // without querying.
        if (!EPGUtil.isArraysContainString(userRelationAreaIds, userAreaId)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [getOldFirstPagePosterFilms]");
            }
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [CommonImplHelp.getOldFirstPagePosterFilms()],result:");
                sb.append("result=").append("new ArrayList()");
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return new ArrayList();
        }
        List resultList = null;
        // Type 0 routes to getFirstPagePosterFilmsExact. Non-exact mode uses the single combined
        // query of getOldFirstPageNotExact, not the staged fallback.
        if (isExact) {
            Integer[] areaIds = {userAreaId};
            String[] groupIds = {groupId};
            resultList = this.getFirstPageExactByType(searchStation, length, 0, areaIds, groupIds, userProfile);
        }
        else {
            resultList = getOldFirstPageNotExact(searchStation, length, 0, userAreaId, groupId, userProfile);
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [CommonImplHelp.getOldFirstPagePosterFilms()],resultList:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultList;
    }

    /**
     * <PRE>
     * 根据areaId获取首页视频内容
     * 精确匹配时只按areaId, groupId查询；
     * 非精确匹配时逐级回退到默认区域和默认分组。
     * </PRE>
     * 
     * @param station
     * @param length
     * @param isMatching
     * @param areaId
     * @param groupId
     * @param userProfile
     * @return
     */
    public List getFirstPageContent(int station, int length, boolean isMatching, int areaId, String groupId, UserProfile userProfile) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImplHelp.getFirstPageContent()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",station=").append(station);
            sb.append(",length=").append(length);
            sb.append(",isExact=").append(isMatching);
            sb.append(",areaId=").append(areaId);
            sb.append(",groupId=").append(groupId);
            sb.append(",areaIds=").append(EPGUtil.toString(userProfile.getRelationAreaIds()));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getFirstPageContent]");
        }
        String[] userRelationAreaIds = userProfile.getRelationAreaIds();
        // Same relation-area gate as the poster method: an area the user is not related to gives
        // an empty list.
        if (!EPGUtil.isArraysContainString(userRelationAreaIds, areaId)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Can not get content from the input areadId[" + areaId + "]");
                EPGSysLogger.debug("Exit Func [getFirstPageContent]");
            }
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [CommonImplHelp.getFirstPageContent()],Can not get content.Result:");
                sb.append("resultList=").append(EPGUtil.toString(new ArrayList()));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return new ArrayList();
        }
        List resultList = null;
        // Type 2 falls to the default branch of getFirstPageExactByType, so both modes end in
        // getFirstPageVideo.
        if (isMatching) {
            Integer[] areaIds = {areaId};
            String[] groupIds = {groupId};
            resultList = this.getFirstPageExactByType(station, length, 2, areaIds, groupIds, userProfile);
        }
        else {
            // Non-exact mode uses the staged fallback of getFirstPageNotExact, which tries the
            // caller's area and group before the defaults.
            Integer[] areaIds = {areaId};
            resultList = getFirstPageNotExact(station, length, 2, areaIds, groupId, userProfile);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getFirstPageContent]");
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [CommonImplHelp.getFirstPageContent()],Result:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultList;
    }

    /**
     * <PRE>
     * 获取首页特定类型的精确信息
     * 0:海报 1:广告 其他:视频
     * </PRE>
     * 
     * @param startStation
     * @param length
     * @param contentType
     * @param userAreaId
     * @param groupId
     * @param profile
     * @return
     */
    private List getFirstPageExactByType(int startStation, int length, int contentType, Integer[] userAreaId, String[] groupId,
            UserProfile profile) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImplHelp.getFirstPageExactByType()],Parameters:");
            sb.append("userIP=").append(profile.getStbIp());
            sb.append(",station=").append(startStation);
            sb.append(",length=").append(length);
            sb.append(",type=").append(contentType);
            sb.append(",areaId=").append(EPGUtil.toString(userAreaId));
            sb.append(",groupId=").append(EPGUtil.toString(groupId));
            traceLogger.trace(profile.getUserId(), sb.toString());
        }
        List resultList = null;
        // Dispatch on the slot type: 0 goes to posters, 1 to ads, and every other value, including
        // 2, to the video query.
        switch (contentType) {
            case 0:
                resultList = getFirstPagePosterFilmsExact(startStation, length, userAreaId, groupId, profile);
                break;
            case 1:
                resultList = getFirstPageAdExact(startStation, length, userAreaId, groupId, profile);
                break;
            default:
                resultList = getFirstPageVideo(startStation, length, userAreaId, groupId, profile);
                break;
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [CommonImplHelp.getFirstPageExactByType()],Result:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(profile.getUserId(), sb.toString());
        }
        return resultList;
    }

    /**
     * <PRE>
     * 获取首页海报的精确信息
     * </PRE>
     * 
     * @param station
     * @param searchLength
     * @param areaIds
     * @param userGroupIds
     * @param profile
     * @return
     */
    private List getFirstPagePosterFilmsExact(int station, int searchLength, Integer[] areaIds, String[] userGroupIds,
            UserProfile profile) {
        String[] userBizDomains = profile.getUserBizDomains();
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImplHelp.getFirstPagePosterFilmsExact()],Parameters:");
            sb.append("userIP=").append(profile.getStbIp());
            sb.append(",spIDs=").append(EPGUtil.toString(profile.getSPIDs()));
            sb.append(",userBizDomains=").append(StringUtil.arraysToString(userBizDomains));
            sb.append(",station=").append(station);
            sb.append(",length=").append(searchLength);
            sb.append(",areaId=").append(EPGUtil.toString(areaIds));
            sb.append(",groupId=").append(EPGUtil.toString(userGroupIds));
            traceLogger.trace(profile.getUserId(), sb.toString());
        }

        String[] spIDs = profile.getSPIDs();
        List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>();
        List result = new ArrayList();
        // 根据区域、分组和业务域合成一个总条件。
        // 再根据截取开始位置和截取长度截取条件查询结果。
        Condition resultCondition = buildFirstPageCondtion(areaIds, userGroupIds, userBizDomains);
        // Selects only poster slots (parmtype 0) whose content type is 10, together with the area,
        // group and business-domain condition.
        Condition vodCondition = Conditions.eqCondition("contentType", 10);
        Condition posterCondition = Conditions.eqCondition("parmtype", 0);
        posterCondition = Conditions.andCondition(posterCondition, resultCondition);
        posterCondition = Conditions.andCondition(posterCondition, vodCondition);
        if (EPGSysLogger.isDebug() && (spIDs == null || spIDs.length < 1)) {
            EPGSysLogger.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
        }
        // 添加结算ID处理条件
        Condition spIDCondition = EPGUtil.buildConditionOfSpIDs(spIDs, "-1", null);
        // Same spID handling as the ad query: a null condition is logged and the query continues
        // without it.
        if (null != spIDCondition) {
            posterCondition = Conditions.andCondition(posterCondition, spIDCondition);
        }
        else {
            EPGSysLogger.error("Build spIDs condition failed !!!");
        }
        orderList.add(OrderBy.FirstPageParam.ordersp());

        Criteria criteria = CommonUtil.buildCriteria(posterCondition, orderList, FirstPageParam.class);
        List tempList = repository.getList(criteria, station, searchLength);
        // The result keeps the repository's count map at index 0 but replaces the slot rows at
        // index 1 with the VOD entities from getPosterFilms, so COUNTTOTAL counts slots, not
        // films. A malformed page leaves the result empty, which isEmptyResult treats as no data.
        if (null != tempList && 2 == tempList.size()) {
            result.add(tempList.get(0));
            result.add(this.getPosterFilms(((List<FirstPageParam>) tempList.get(1)), userBizDomains));
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [CommonImplHelp.getFirstPagePosterFilmsExact()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(profile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * <PRE>
     * Get PosterFilms
     * </PRE>
     * 
     * @param firstPagePosterFilms firstPagePosterFilms
     * @param userBizDomains userBizDomains
     * @return List
     */
    private List getPosterFilms(List<FirstPageParam> firstPagePosterFilms, String[] userBizDomains) {
        List result = new ArrayList();
        List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>();
        // Slot rows are grouped by content type into sets of content ids, so a duplicate id is
        // queried only once.
        HashMap<Integer, Set> filmIds = getFilmIds(firstPagePosterFilms);
        Condition condition = null;

        for (Iterator iterator = filmIds.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Integer contentType = (Integer) entry.getKey();
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("[CommonImplHelp.getPosterFilms()]=========contentType = " + contentType);
            }
            HashSet idSet = (HashSet) entry.getValue();
            // Only content types 10, 0 and 4 produce a condition. Each type's ids are matched by
            // contentId, a valid-VOD check and the VOD content type array, and the per-type
            // conditions are ORed together. Slots of any other type contribute nothing.
            if ((Integer.valueOf(10).equals(contentType))
                    || (Integer.valueOf(0).equals(contentType))
                    || (Integer.valueOf(4).equals(contentType))) {
                Condition vodCondition = Conditions.inCondition("contentId", idSet.toArray());
                vodCondition = Conditions.andCondition(vodCondition, CommonUtil.buildValidVodCondition());
                Condition contentTypeCondition = Conditions.inCondition("contentType", EPGConstants.getCONTENT_TYPE_VOD_ARRAY());
                vodCondition = Conditions.andCondition(vodCondition, contentTypeCondition);
                if (null == condition) {
                    condition = vodCondition;
                }
                else {
                    condition = Conditions.orCondition(condition, vodCondition);
                }
                // 加入排序条件
                orderList.add(OrderBy.VOD.vodstarttime().descending());
            }
        }

        // 构建查询Criteria
        if (null != condition) {
            // 业务域条件
            Condition vodDomainCondition = CommonUtil.getBizDomainCondition(userBizDomains);

            //超级包的影片在VOD表中设置vodtype=1
            Condition superCondition = Conditions.eqCondition("vodType", 1);
            // A film passes the domain check either through the general business-domain condition
            // or, for vodType 1 rows, through a match on vodbizdomains. The result is then ANDed
            // with the id conditions.
            superCondition = Conditions.andCondition(CommonUtil.getBizDomainCondition("vodbizdomains", userBizDomains), superCondition);

            vodDomainCondition = Conditions.orCondition(vodDomainCondition, superCondition);
            condition = Conditions.andCondition(vodDomainCondition, condition);
            Criteria criteria = CommonUtil.buildCriteria(condition, orderList, VOD.class);
            // The VOD query is not paged; paging was already applied to the slot rows. When no
            // slot had a VOD type, the empty list created at the start is returned.
            result = repository.getList(criteria);
        }
        return result;
    }

    /**
     * <PRE>
     * Get the map  contentType:contentIds
     * </PRE>
     * 
     * @param firstPagePosterFilms firstPagePosterFilms
     * @return Map
     */
    private HashMap<Integer, Set> getFilmIds(List<FirstPageParam> firstPagePosterFilms) {
        List temp = firstPagePosterFilms;
        HashMap<Integer, Set> filmIds = new HashMap<Integer, Set>();
        if (temp != null && temp.size() > 0) {
            for (int i = 0; i < temp.size(); i++) {
                FirstPageParam firstPageParam = (FirstPageParam) temp.get(i);
                // An existing non-empty set is reused, and a missing one is created; the put then
                // stores it under its type. Slots (10,"a"), (10,"b") and (10,"a") end as {10:
                // {"a","b"}}.
                HashSet set = (HashSet) filmIds.get(firstPageParam.getContentType());
                if ((null == set) || (set.size() == 0)) {
                    set = new HashSet();
                }
                set.add(firstPageParam.getContentId());
                filmIds.put(firstPageParam.getContentType(), set);
            }
        }
        return filmIds;
    }

    /**
     * <PRE>
     * 根据用户区域和分组信息获取加载页面参数
     * </PRE>
     * 
     * @param userProfile
     * @return 当前有效的试看片信息列表
     * @see FirstPageParam
     */
    public List<FirstPageParam> getBGMusicOrTrailerInfo(UserProfile userProfile) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImplHelp.getBGMusicOrTrailerInfo()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",userAreas=").append(EPGUtil.toString(userProfile.getRelationAreaIds()));
            sb.append(",userGroupID=").append(userProfile.getUserGroupId());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        String[] userAreas = userProfile.getRelationAreaIds();
        String userGroupID = userProfile.getUserGroupId();
        List<FirstPageParam> retList = new ArrayList<FirstPageParam>();

        // With no relation areas the lookup is skipped and an empty list is returned.
        if (null == userAreas) {
            return retList;
        }

        // Every relation area id must parse as an int. A non-numeric id throws
        // NumberFormatException out of this method.
        Integer[] areaIds = new Integer[userAreas.length];
        for (int i = 0; i < areaIds.length; i++) {
            areaIds[i] = Integer.parseInt(userAreas[i]);
        }
        // Station 0, length -1 and type 2 go through the staged fallback into getFirstPageVideo,
        // starting with all of the user's areas and the user's group.
        List fpList = this.getFirstPageNotExact(0, -1, 2, areaIds, userGroupID, userProfile);
        // 调用公共方法查询区域的背景音乐和试看片信息
        if (2 == fpList.size()) {
            List<FirstPageParam> tmpList = (List) fpList.get(1);
            // Times are compared as yyyyMMddHHmmss strings. Because the width is fixed, string
            // order matches time order.
            String currentepgdate = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
            for (FirstPageParam firstPageParam : tmpList) {
                // 找到并返回试看片的信息
                if (2 == firstPageParam.getParmtype()) {
                    // Returns the first trailer slot (parmtype 2) whose window contains the
                    // current time, both ends inclusive. The break means the list holds at most
                    // one element.
                    if ((currentepgdate.compareTo(firstPageParam.getStartTime()) >= 0)
                            && (firstPageParam.getEndTime().compareTo(currentepgdate) >= 0)) {
                        retList.add(firstPageParam);
                        break;
                    }
                }
            }
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [CommonImplHelp.getBGMusicOrTrailerInfo()],Result:");
            sb.append("retList=").append(EPGUtil.toString(retList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return retList;
    }

    /**
     * <PRE>
     * 根据业务获取内容，获取与业务关联的内容类型。根据不同的内容类型来进行查询。
     * </PRE>
     * 
     * @param serviceId serviceId
     * @param contentTypes contentTypes
     * @param areaIds areaIds
     * @param station station
     * @param length length
     * @param userGroupId userGroupId
     * @param userProfile userProfile
     * @return
     */
    public List getContentByService(String serviceId, String[] contentTypes, String[] areaIds, int station, int length,
            String userGroupId, UserProfile userProfile) {
        // A blank or null serviceId, or no content types, returns an empty list without the count
        // map.
        List result = new ArrayList();
        if (serviceId == null || serviceId.trim().isEmpty()) {
            return result;
        }
        if (contentTypes == null || contentTypes.length < 1) {
            return result;
        }
        List<Content> contentList = new ArrayList<Content>();
        for (String contentType : contentTypes) {
            // Each type is fetched separately and appended in the order contentTypes lists them.
            // None of the per-type loaders applies station and length.
            List<Content> tempList = getContentByType(serviceId, contentType, station, length, userProfile);
            contentList.addAll(tempList);
        }
        // COUNTTOTAL counts every merged item across all types. Only the returned sublist is cut
        // to the station/length page by EPGUtil.getSubList.
        Map<String, Integer> sizeMap = new HashMap<String, Integer>();
        sizeMap.put("COUNTTOTAL", contentList.size());
        result.add(sizeMap);
        result.add(EPGUtil.getSubList(station, length, contentList));
        return result;
    }

    /**
     * <PRE>
     * 根据业务获取内容，获取与业务关联的内容类型。根据不同的内容类型来进行查询。
     * </PRE>
     * 
     * @param serviceId serviceId
     * @param contentTypes contentTypes
     * @param station station
     * @param length length
     * @param userProfile userProfile
     * @return List<Entity> List<Entity>
     */
    public List getContentByService(String serviceId, String[] contentTypes, int station, int length, UserProfile userProfile) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImplHelp.getContentByService()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",serviceId=").append(serviceId);
            sb.append(",contentTypes=").append(EPGUtil.toString(contentTypes));
            sb.append(",station=").append(station);
            sb.append(",length=").append(length);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        List result = new ArrayList();
        // This overload runs the same checks and merge as the other one, and adds trace records on
        // entry and on each exit.
        if (serviceId == null || serviceId.trim().isEmpty()) {
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [CommonImplHelp.getContentByService()],serviceId is null.Result:");
                sb.append("result=").append(EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return result;
        }
        if (contentTypes == null || contentTypes.length < 1) {
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [CommonImplHelp.getContentByService()],contentTypes is null.Result:");
                sb.append("result=").append(EPGUtil.toString(result));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return result;
        }
        // Items are appended in the order the types are listed. A type code that appears twice in
        // the array adds its items twice.
        List<Content> contentList = new ArrayList<Content>();
        for (String contentType : contentTypes) {
            List<Content> tempList = getContentByType(serviceId, contentType, station, length, userProfile);
            contentList.addAll(tempList);
        }
        Map<String, Integer> sizeMap = new HashMap<String, Integer>();
        sizeMap.put("COUNTTOTAL", contentList.size());
        result.add(sizeMap);
        result.add(EPGUtil.getSubList(station, length, contentList));
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [CommonImplHelp.getContentByService()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * <PRE>
     * 根据内容类型获取内容列表
     * </PRE>
     * 
     * @param serviceId serviceId
     * @param contentType contentType
     * @param station station
     * @param length length
     * @param userProfile userProfile
     * @return
     */
    private List<Content> getContentByType(String serviceId, String contentType, int station, int length, UserProfile userProfile) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImplHelp.getContentByType()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",serviceId=").append(serviceId);
            sb.append(",contentType=").append(contentType);
            sb.append(",station=").append(station);
            sb.append(",length=").append(length);
            sb.append(",areaIds=").append(EPGUtil.toString(userProfile.getRelationAreaIds()));
            sb.append(",userGroupId=").append(userProfile.getUserGroupId());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        String[] areaIds = userProfile.getRelationAreaIds();
        String userGroupId = userProfile.getUserGroupId();
        List<Content> contentList = new ArrayList<Content>();
        int type = -1;
        // A type that does not parse is logged and left at -1, which falls to the default branch
        // and yields an empty list.
        try {
            type = Integer.parseInt(contentType);
        }
        catch (Exception e) {
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }
        // Codes 0, 4 and 10 load VODs; 1, 2, 3 and 5 load channels; 100 loads value-added
        // services; 200 loads categories; 300 loads program entries. Any other code returns the
        // empty list created above.
        switch (type) {
            case 0:
            case 4:
            case 10: {
                contentList = getVodList(serviceId, userProfile);
                break;
            }
            case 1:
            case 2:
            case 3:
            case 5: {
                contentList = getChannelList(serviceId, userProfile);
                break;
            }
            case 100: {
                contentList = getVasList(serviceId, userProfile);
                break;
            }
            case 200: {
                // Categories are fetched from station 0 with length -1, not with the caller's
                // page.
                contentList = getCategoryList(serviceId, userProfile, 0, -1);
                break;
            }
            case 300: {
                contentList = getProgramList(serviceId, areaIds, userGroupId);
                break;
            }
            default:
                break;
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [CommonImplHelp.getContentByType()],Result:");
            sb.append("contentList=").append(EPGUtil.toString(contentList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return contentList;
    }

    /**
     * <PRE>
     * 根据业务获取栏目列表
     * </PRE>
     * 
     * @param serviceId serviceId
     * @param userProfile userProfile
     * @param station station
     * @param length length
     * @return
     */
    private List<Content> getCategoryList(String serviceId, UserProfile userProfile, int station, int length) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImplHelp.getCategoryList()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",serviceId=").append(serviceId);
            sb.append(",station=").append(station);
            sb.append(",length=").append(length);
            sb.append(",spIDs=").append(EPGUtil.toString(userProfile.getSPIDs()));
            sb.append(",bizDomain=").append(EPGUtil.toString(userProfile.getDataBizDomain()));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        String[] spIDs = userProfile.getSPIDs();
        String[] bizDomain = userProfile.getDataBizDomain();
        List<Content> result = new ArrayList<Content>();
        // Categories are matched on serviceIds equal to the service id. The spID condition is
        // built from the user's data business domains.
        Condition condition = Conditions.eqCondition("serviceIds", serviceId);
        if (EPGSysLogger.isDebug() && (spIDs == null || spIDs.length < 1)) {
            EPGSysLogger.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
        }
        // 添加结算ID处理条件
        Condition spIDCondition = EPGUtil.buildConditionOfSpIDs(bizDomain, spIDs, "-1");
        // A null spID condition is logged, and the category query runs without it.
        if (null != spIDCondition) {
            condition = Conditions.andCondition(condition, spIDCondition);
        }
        else {
            EPGSysLogger.error("Build spIDs condition failed !!!");
        }

        DataCategoryImplHelp help = DataCategoryImplHelp.getInstance();
        List searchList = help.getCategoryList(condition, userProfile, station, length);
        // Only categories whose whole parent chain passes isValidParent are kept.
        if (searchList != null && searchList.size() == 2) {
            List<Category> tmpList = (List<Category>) searchList.get(1);
            if (tmpList != null && tmpList.size() > 0) {
                for (Category item : tmpList) {
                    if (isValidParent(item)) {
                        result.add(item);
                    }
                }
            }
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [CommonImplHelp.getCategoryList()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * <PRE>
     * 是否是可用的栏目
     * </PRE>
     * 
     * @param category category
     * @return
     */
    private boolean isValidParent(Category category) {
        List<Category> categoryList = new ArrayList<Category>();
        // The chain runs from the category itself up to its root. It fails if any member is
        // rejected by CommonUtil.isCategoryValid or has customBuildable 1. A null category
        // produces an empty chain and passes.
        this.getParentCategory(category, categoryList);
        for (Category item : categoryList) {
            if (!CommonUtil.isCategoryValid(item) || item.getCustomBuildable() == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * <PRE>
     * 获取父分类列表，当获取顶级父类时，则遍历完毕，返回列表。
     * </PRE>
     * 
     * @param category category
     * @param categoryList categoryList
     */
    public void getParentCategory(Category category, List<Category> categoryList) {
        // Recursion adds the category, then loads its parent from the repository, until a category
        // whose parent id is "-1" has been added. For C3 under C2 under root C1, the list ends as
        // [C3, C2, C1]. If the repository returns null for a parent, the walk ends there.
        String parentCategoryId = "";
        if (category != null) {
            parentCategoryId = category.getParentCategoryId();
            if (!parentCategoryId.equals("-1")) {
                categoryList.add(category);
                category = (Category) repository.getItem(parentCategoryId, Category.class);
                getParentCategory(category, categoryList);
            }
            else {
                categoryList.add(category);
                return;
            }
        }
    }

    /**
     * <PRE>
     * 根据业务获取频道。
     * </PRE>
     * 
     * @param serviceId serviceId
     * @param userProfile userProfile
     * @return
     */
    private List<Content> getChannelList(String serviceId, UserProfile userProfile) {
        String[] userBizDomains = userProfile.getUserBizDomains();
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImplHelp.getChannelList()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",serviceId=").append(serviceId);
            sb.append(",spIDs=").append(EPGUtil.toString(userProfile.getSPIDs()));
            sb.append(",areaIds=").append(EPGUtil.toString(userProfile.getRelationAreaIds()));
            sb.append(",userBizDomains=").append(StringUtil.arraysToString(userBizDomains));
            sb.append(",userGroupId=").append(userProfile.getUserGroupId());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        String[] areaIds = userProfile.getRelationAreaIds();
        String userGroupId = userProfile.getUserGroupId();
        int userMultiMixStrategyId = userProfile.getUserMultiMixStrategyId();
        // Channels must be linked to the service, visible to the user's content group, pass the
        // spID and user business-domain condition, and carry the user's multi-mix strategy id.
        Condition condition = Conditions.eqCondition("serviceIds", serviceId);
        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        // 添加结算ID处理条件
        Condition spIDCondition = SpBizDomainConditionBuilder.buildSpUserBizDomainCondition(userProfile);
        if (null != spIDCondition) {
            condition = Conditions.andCondition(condition, spIDCondition);
        }
        else {
            EPGSysLogger.error("Build spIDs condition failed !!!");
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("userMultiMixStrategyId=" + userMultiMixStrategyId);
        }
        Condition strategyIDsCon = Conditions.eqCondition("strategyIDs", userMultiMixStrategyId);
        condition = Conditions.andCondition(condition, strategyIDsCon);

        DataChannelImplHelp help = DataChannelImplHelp.getInstance();
        ParamsChanBrower params = new ParamsChanBrower();
        params.setAreaIds(areaIds);
        params.setUserBizDomains(userBizDomains);
        // The channel list comes back in the paged shape, using the default page parameters.
        // deleteInvalidContent then keeps only channels published under at least one valid
        // category chain.
        List searchList = help.getChanList(condition, params, ParamsPageQuery.DEFAULT, null);
        List<Content> result = deleteInvalidContent(searchList);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [CommonImplHelp.getChannelList()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * <PRE>
     * 根据业务获取VOD内容。
     * </PRE>
     * 
     * @param serviceId serviceId
     * @param userProfile userProfile
     * @return
     */
    private List<Content> getVodList(String serviceId, UserProfile userProfile) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImplHelp.getVodList()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",serviceId=").append(serviceId);
            sb.append(",spIDs=").append(EPGUtil.toString(userProfile.getSPIDs()));
            sb.append(",bizDomain=").append(EPGUtil.toString(userProfile.getDataBizDomain()));
            sb.append(",userGroupId=").append(userProfile.getUserGroupId());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        String[] spIDs = userProfile.getSPIDs();
        String[] bizDomain = userProfile.getDataBizDomain();
        String userGroupId = userProfile.getUserGroupId();
        Condition condition = Conditions.eqCondition("serviceIds", serviceId);
        // Only vodType 0 films are taken, further limited to the user's content group and the spID
        // condition built from the data business domains.
        Condition vod = Conditions.eqCondition("vodType", 0);
        condition = Conditions.andCondition(condition, vod);
        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));
        if (EPGSysLogger.isDebug() && (spIDs == null || spIDs.length < 1)) {
            EPGSysLogger.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
        }

        // 添加结算ID处理条件
        Condition spIDCondition = EPGUtil.buildConditionOfSpIDs(bizDomain, spIDs, "-1");
        if (null != spIDCondition) {
            condition = Conditions.andCondition(condition, spIDCondition);
        }
        else {
            EPGSysLogger.error("Build spIDs condition failed !!!");
        }

        DataVODImplHelp help = DataVODImplHelp.getInstance();
        // deleteInvalidContent then drops films that have no publish relation under a valid
        // category chain.
        List searchList = help.getFilmList(condition, -1, -1, userProfile);
        List<Content> result = deleteInvalidContent(searchList);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [CommonImplHelp.getVodList()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * <PRE>
     * 根据业务获取增值服务。
     * </PRE>
     * 
     * @param serviceId serviceId
     * @param userProfile userProfile
     * @return
     */
    private List<Content> getVasList(String serviceId, UserProfile userProfile) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImplHelp.getVasList()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",serviceId=").append(serviceId);
            sb.append(",spIDs=").append(EPGUtil.toString(userProfile.getSPIDs()));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        // Value-added services are matched on the service id and the spID condition only, with no
        // group or business-domain checks.
        Condition condition = Conditions.eqCondition("serviceIds", serviceId);
        String[] spIDs = userProfile.getSPIDs();
        if (EPGSysLogger.isDebug() && (spIDs == null || spIDs.length < 1)) {
            EPGSysLogger.debug("There is no spIDs available in UserProfile ,so all content will be blocked !!!");
        }
        // 添加结算ID处理条件
        Condition spIDCondition = EPGUtil.buildConditionOfSpIDs(spIDs, "-1", null);
        if (null != spIDCondition) {
            condition = Conditions.andCondition(condition, spIDCondition);
        }
        else {
            EPGSysLogger.error("Build spIDs condition failed !!!");
        }
        DataVASImplHelp help = DataVASImplHelp.getInstance();
        // The help's paged result goes through deleteInvalidContent, like the VOD and channel
        // loaders.
        List searchList = help.getVasList(condition, -1, -1, userProfile);

        List<Content> result = deleteInvalidContent(searchList);
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [CommonImplHelp.getVasList()],Parameters:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * <PRE>
     * 删除所有非valid的内容。
     * </PRE>
     * 
     * @param searchList searchList
     * @return
     */
    private List<Content> deleteInvalidContent(List searchList) {
        List<Content> result = new ArrayList<Content>();
        // Anything other than the two-element page shape gives an empty list. An item is kept
        // once, at its first publish relation whose category chain is valid. Items with no publish
        // relations are dropped.
        if (searchList != null && searchList.size() == 2) {
            List<Content> tmpList = (List<Content>) searchList.get(1);
            if (tmpList != null && tmpList.size() > 0) {
                for (Content item : tmpList) {
                    PublishRelation[] publish = item.getPublishRelations();
                    if (publish != null && publish.length > 0) {
                        for (PublishRelation publishItem : publish) {
                            String categoryId = publishItem.getCategoryId();
                            Category category = (Category) repository.getItem(categoryId, Category.class);
                            if (isValidParent(category)) {
                                result.add(item);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * <PRE>
     * 根据业务获取节目单。
     * </PRE>
     * 
     * @param serviceId
     * @param areaIds
     * @param userGroupId
     * @return
     */
    private List<Content> getProgramList(String serviceId, String[] areaIds, String userGroupId) {
        List<Content> result = new ArrayList<Content>();
        Condition condition = Conditions.eqCondition("serviceIds", serviceId);
        // The current time string is used both by PlayBillFilter and by the record-length check
        // below.
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        // Only entries with tvodStatus 1 that are linked to the service are requested.
        Condition tvodProgram = Conditions.eqCondition("tvodStatus", 1);
        condition = Conditions.andCondition(condition, tvodProgram);
        // The channel help applies this filter, built from the current time, to the program
        // entries it returns.
        PlayBillFilter filter = new PlayBillFilter(null, currTime, null, -1, -1, 7);
        DataChannelImplHelp help = DataChannelImplHelp.getInstance();
        ParamsChanBrower paramChan = new ParamsChanBrower();
        paramChan.setAreaIds(areaIds);
        List searchList = help.getProgBill(condition, paramChan, ParamsPageQuery.DEFAULT, filter);
        if (searchList != null && searchList.size() == 2) {
            List<Content> tmpList = (List<Content>) searchList.get(1);
            if (tmpList != null && tmpList.size() > 0) {
                for (Content item : tmpList) {
                    PublishRelation[] publish = item.getPublishRelations();
                    // Entries with publish relations are judged by their own category chains, as
                    // in deleteInvalidContent.
                    if (publish != null) {
                        for (PublishRelation publishItem : publish) {
                            String categoryId = publishItem.getCategoryId();
                            Category category = (Category) repository.getItem(categoryId, Category.class);
                            if (isValidParent(category)) {
                                result.add(item);
                                break;
                            }
                        }
                    }
                    else {
                        // Entries without publish relations are treated as Playbill and judged
                        // through their channel. An entry whose channel the repository does not
                        // return is dropped.
                        Playbill playbill = (Playbill) item;
                        String channelId = playbill.getChannelID();
                        Channel channel = (Channel) repository.getItem(channelId, Channel.class);
                        if (channel != null) {

                            // A tvodStatus 1 entry is skipped when its start time sorts before the
                            // current time adjusted by the channel's record length in seconds.
                            if (playbill.getTvodStatus() == 1) {
                                String recTime = StringDateUtil.adjustSecond(currTime, channel.getRecordLength());
                                if (playbill.getStartTime().compareTo(recTime) < 0) {
                                    continue;
                                }

                            }

                            // The entry is kept if one of the channel's publish relations leads to
                            // a valid category chain. A channel without publish relations drops
                            // it.
                            PublishRelation[] channelPublish = channel.getPublishRelations();
                            if (channelPublish != null) {
                                for (PublishRelation publishItem : channelPublish) {
                                    String categoryId = publishItem.getCategoryId();
                                    Category category = (Category) repository.getItem(categoryId, Category.class);
                                    if (isValidParent(category)) {
                                        result.add(item);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * <PRE>
     * 获取实体对象。
     * </PRE>
     * 
     * @param objectId objectId
     * @param c
     * @return
     */
    public Entity loadItem(String objectId, Class c) {
        // Delegates to the repository's getItem. loadItemActually below uses getItemActually
        // instead, the same call getFirstPageVideo uses for channels and VODs.
        return repository.getItem(objectId, c);
    }

    /**
     * <PRE>
     * 获取实体对象。
     * </PRE>
     * 
     * @param objectId
     * @param c
     * @return
     */
    public Entity loadItemActually(String objectId, Class c) {
        return repository.getItemActually(objectId, c);
    }

    /**
     * <PRE>
     * 获取默认模板对象
     * </PRE>
     * 
     * @param condition
     * @return
     */

    public List<EpgTemplate> getDefaultEpgTemplateList(Condition condition) {
        List<EpgTemplate> templates = new ArrayList<EpgTemplate>();
        // A null condition returns an empty list. Otherwise the rows come from the
        // default-template entity.
        if (condition == null) {
            return templates;
        }
        Criteria criteria = new Criteria(EpgDefaultTemplate.class);
        criteria.setCondition(condition);
        List<EpgTemplate> epgGroupTemplateBindingInfoList = repository.getList(criteria);
        return epgGroupTemplateBindingInfoList;
    }

    /**
     * <PRE>
     * 按条件查询FCC接入服务器的地址<br>  
     * 包括服务器和端口号
     * </PRE>
     * 
     * @param condition
     * @return List<FCCRouteInfo> 
     */
    public List<FCCRouteInfo> getFccRouteInfo(Condition condition) {
        List<FCCRouteInfo> fCCRouteInfos = new ArrayList<FCCRouteInfo>();

        // A null condition gives an empty list. Otherwise all matching route rows are returned,
        // unpaged.
        if (condition == null) {
            return fCCRouteInfos;
        }
        Criteria criteria = new Criteria(FCCRouteInfo.class);
        criteria.setCondition(condition);
        List<FCCRouteInfo> fCCRouteInfoList = repository.getList(criteria);
        return fCCRouteInfoList;
    }

    /**
     * <PRE>
     * 获取直播源的HTTP FEC/UDP URL带FEC的节目地址
     * </PRE>
     * 
     * @return List<StreamModeAddress> 直播源的HTTP FEC/UDP URL带FEC的节目地址列表
     */
    public List<StreamModeAddress> getChanListFilterAddr() {
        Criteria criteria = new Criteria(StreamModeAddress.class);
        // The always-true condition selects every stream-mode address row; getStbParm below does
        // the same for its table.
        criteria.setCondition(Conditions.trueCondition());
        return repository.getList(criteria);
    }

    /**
     * <PRE>
     * 获取运维映射表中信息。
     * </PRE>
     * 
     * @return List<StbParm> 运维映射信息列表
     */
    public List<StbParm> getStbParm() {
        Criteria criteria = new Criteria(StbParm.class);
        criteria.setCondition(Conditions.trueCondition());
        return repository.getList(criteria);
    }

    /**
     * <PRE>
     * 查询首页公告，广告信息。
     * </PRE>
     * 
     * @param contentType 内容类型
     * @param epgTemplateName 模板名称
     * @param postionPageIDs 位置页面ID列表
     * @return 当前有效的首页公告，广告信息
     */
    public List<CommunityContent> getAdvAndBulletin(String contentType, String epgTemplateName, List<String> postionPageIDs) {
        // Rows must match the content type, the template name and one of the position page ids,
        // and they are ordered newest update first.
        Condition contentTypeCondition = Conditions.eqCondition("contentType", contentType);
        Condition epgTemplateNameConditon = Conditions.eqCondition("epgTemplateName", epgTemplateName);
        Condition postionPageIDConditon = Conditions.inCondition("postionPageID", postionPageIDs.toArray());
        Condition resultCondition = Conditions.andCondition(contentTypeCondition, epgTemplateNameConditon);
        resultCondition = Conditions.andCondition(postionPageIDConditon, resultCondition);
        Criteria criteria = new Criteria(CommunityContent.class);
        criteria.setCondition(resultCondition);
        criteria.addCriteriaOrder(OrderBy.CommunityContent.updateTime().descending());
        List<CommunityContent> list = repository.getList(criteria);
        List<CommunityContent> result = new ArrayList<CommunityContent>();
        for (int i = 0; i < list.size(); i++) {
            CommunityContent community = list.get(i);
            String beginTime = community.getBeginTime();
            String endTime = community.getEndTime();
            // The current time is read again for each row as a yyyyMMddHHmmss string. A row is
            // kept when its end is empty or not before now and its begin is empty or not after
            // now. Both ends are inclusive, and an empty bound is open.
            String nowTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
            if ((StringUtil.isNullString(endTime) || endTime.compareTo(nowTime) >= 0)
                    && (StringUtil.isNullString(beginTime) || beginTime.compareTo(nowTime) <= 0)) {
                result.add(list.get(i));
            }
        }
        return result;
    }

    /**
     * <PRE>
     * 查询图文详情。
     * </PRE>
     * 
     * @param contentType 内容类型
     * @param picTextId 图文ID
     * @return 图文详情
     */
    public List<CommunityContent> getPicTextDetail(String contentType, String picTextId) {
        // Content type and id must both match. Unlike getAdvAndBulletin, no time window is
        // applied.
        Condition contentTypeCondition = Conditions.eqCondition("contentType", contentType);
        Condition picTextIdConditon = Conditions.eqCondition("contentId", picTextId);
        Condition resultCondition = Conditions.andCondition(contentTypeCondition, picTextIdConditon);
        Criteria criteria = new Criteria(CommunityContent.class);
        criteria.setCondition(resultCondition);
        criteria.addCriteriaOrder(OrderBy.CommunityContent.updateTime().descending());
        return repository.getList(criteria);
    }

    /**
     * <PRE>
     * 查询图文列表。 
     * </PRE>
     * 
     * @param contentType 内容类型
     * @param epgTemplateName 模板名称
     * @param picTextType 图文类型
     * @return 图文列表信息
     */
    public List<CommunityContent> getPicTextList(String contentType, String epgTemplateName, String picTextType) {
        Condition contentTypeCondition = Conditions.eqCondition("contentType", contentType);
        Condition epgTemplateNameConditon = Conditions.eqCondition("epgTemplateName", epgTemplateName);
        Condition picTextTypeNameConditon = Conditions.eqCondition("picTextType", picTextType);
        Condition resultCondition = Conditions.andCondition(contentTypeCondition, epgTemplateNameConditon);
        resultCondition = Conditions.andCondition(picTextTypeNameConditon, resultCondition);
        // Sort keys in order: newflag, then sortIndex, then updateTime, each descending.
        List<CriteriaOrderImpl> orderList = new ArrayList<CriteriaOrderImpl>();
        orderList.add(OrderBy.CommunityContent.newflag().descending());
        orderList.add(OrderBy.CommunityContent.sortIndex().descending());
        orderList.add(OrderBy.CommunityContent.updateTime().descending());
        Criteria criteria = CommonUtil.buildCriteria(resultCondition, orderList, CommunityContent.class);
        return repository.getList(criteria);
    }

    /**
     * <PRE>
     * 查询开机画面策略信息。
     * </PRE>
     * 
     * @return 开机画面策略信息列表
     */
    public List<BootPicStrategy> getBootPicStrategyList() {
        // No condition is set, so every boot picture strategy is returned.
        Criteria criteria = new Criteria(BootPicStrategy.class);
        List<BootPicStrategy> strategyList = repository.getList(criteria);
        return strategyList;
    }
}

/*
 * Builds and runs repository queries for VOD films, series and cast members, and reshapes VOD
 * results with CommonUtil.buildResultList. All callers share one eagerly created instance whose
 * repository comes from RepositoryFactory and can be replaced through setRepository. Several film
 * queries follow the same path. First, getFilmListCriteria or its private overload checks any
 * categoryId in the caller's condition and chooses an ordering. Then buildVODCriteria adds the
 * content-type, validity and business-domain limits and hands the service areas to
 * CommonUtil.buildCriteria. Finally, getFilmList(Criteria, ...) pages the query and reshapes the
 * result. The 4DJ variants also attach a VodTimeFilter4DJ computed from a day offset before
 * running that final step.
 */
package com.huawei.iptvmw.epg.facade.metadata;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.filter.VODIdFilter;
import com.huawei.iptvmw.epg.filter.VodTimeFilter4DJ;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Cast;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VodAppraisementInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-request state: apart from the logger, the fields are the shared repository
 * reference and static query fragments reused by every call, and each public query builds its own
 * Criteria.
 */
public class DataVODImplHelp
{
    /**
     * 日志对象
     */
    private final TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * Created during class initialization, before contentType and typeCondition below are
     * assigned. This works because the constructor touches only RepositoryFactory; a constructor
     * that read those statics would see null.
     */
    private static DataVODImplHelp instance = new DataVODImplHelp();

    /**
     * Content-type values accepted by every query built through buildVODCriteria. It must stay
     * declared above typeCondition, because static fields are initialized in source order and
     * typeCondition reads this array.
     */
    private static final Integer[] contentType = {10, 4, 0};

    /**
     * Shared base filter: contentType in the values above, combined with the VOD validity rule
     * from CommonUtil. buildVODCriteria ANDs it onto the caller's condition, or uses it alone when
     * the condition is null. getSitcomList declares a local of the same name, which hides this
     * field inside that method.
     */
    private static Condition typeCondition = Conditions.andCondition(Conditions.inCondition("contentType", contentType),
        CommonUtil.buildValidVodCondition());

    /**
     * Fixed ordering used only by getWeeklyList: the preWeek field compared as an integer, largest
     * first.
     */
    private static final List<CriteriaOrderImpl> PreWeekVodOrder = Arrays.asList(new CriteriaOrderImpl[] {OrderBy.VOD.preWeek()
        .typeInt().descending()});

    /**
     * Data source for every query here except getFilmByID, which reads through
     * CommonUtil.getDataSource() instead.
     */
    private Repository repository = null;

    /**
     * 构造方法
     */
    private DataVODImplHelp()
    {
        // Runs once, when the singleton is created; any later change of data source has to go
        // through setRepository.
        repository = RepositoryFactory.factory();
    }

    public static DataVODImplHelp getInstance()
    {
        return instance;
    }

    // ---------------------------------------------------------
    // getCastList - 根据condition查询数据源。
    // ---------------------------------------------------------

    /**
     * 设置Repository
     * @param repository
     */
    public void setRepository(Repository repository)
    {
        // Because the instance is shared, the new repository is seen by every subsequent call from
        // every caller, not just the one that set it.
        this.repository = repository;
    }

    /**
     * 获取演职员列表
     * @param condition 查询条件
     * @param station 起始位置
     * @param length 查询长度
     * @return List 演职员列表
     */
    public List getCastList(Condition condition, int station, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func [getCastList]");
            buffer.append(EPGConstants.LINE_SEPARATOR);
            if (condition != null)
            {
                buffer.append("condition = ").append(condition.toString()).append(EPGConstants.LINE_SEPARATOR);
            }
            else
            {
                buffer.append("condition = null ").append(EPGConstants.LINE_SEPARATOR);
            }
            buffer.append("station = ").append(station).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("length = ").append(length);
            EPGSysLogger.debug(buffer.toString());
        }

        // A null condition returns this empty list instead of running an unrestricted cast query.
        List result = new ArrayList();
        // 1.判断参数
        if (condition == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The condition is null. Exit func [getCastList]");
            }
            return result;
        }

        // 2.构造检索的条件
        Criteria criteria = new Criteria(Cast.class);
        // The caller's condition is used unchanged: no area, business-domain or validity limit is
        // added for casts.
        criteria.setCondition(condition);

        // The repository page is returned as it comes, without CommonUtil.buildResultList, unlike
        // the VOD queries in this class.
        result = repository.getList(criteria, station, length);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [getCastList]");
        }
        return result;
    }

    // ---------------------------------------------------------
    // getSitcomList - 根据condition查询数据源。
    // ---------------------------------------------------------

    /**
     * 获取连续剧列表
     * @param condition 查询条件
     * @param station 起始位置
     * @param length 查询长度
     * @return List 影片列表
     */
    public List getSitcomList(Condition condition, int station, int length, UserProfile userProfile)
    {
        // 获取用户的服务区。
        String[] relationAreaIds = userProfile.getRelationAreaIds();

        // 获取用户业务区。
        String[] dataBizDomains = userProfile.getDataBizDomain();

        // The profile arrays are read before the null check on condition, so userProfile must be
        // non-null even for a call that ends up returning an empty list.
        if (EPGSysLogger.isDebug())
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func [getSitcomList]");
            buffer.append(EPGConstants.LINE_SEPARATOR);
            buffer.append("condition = ").append(condition).append(";");
            buffer.append("station = ").append(station).append(";");
            buffer.append("length = ").append(length);
            EPGSysLogger.debug(buffer.toString());
        }

        // 1.构造结果集。
        List result = new ArrayList();

        // 2.判断参数。
        if (condition == null)
        {
            return result;
        }

        // 3.增加vodType检索的条件。
        Condition typeCondition = Conditions.eqCondition("vodType", 0);
        // Restricts to vodType 0 only, whereas buildWeeklyCondition accepts vodType 0 and 1.
        condition = Conditions.andCondition(condition, typeCondition);

        // 4.增加业务区和服务区的CONDITION。
        condition = Conditions.andCondition(condition, Conditions.inCondition("areaIds", relationAreaIds));
        // The service areas were just added as an areaIds IN condition, rather than passed to
        // CommonUtil.buildCriteria as buildVODCriteria does. The contentType limit from the static
        // typeCondition is not applied here.
        condition = Conditions.andCondition(condition, CommonUtil.buildValidVodCondition());
        condition = Conditions.andCondition(condition, CommonUtil.getBizDomainCondition(dataBizDomains));

        // No order list is set on this criteria, unlike the film queries that go through
        // buildVODCriteria.
        Criteria criteria = new Criteria(VOD.class);
        criteria.setCondition(condition);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("criteria is : " + criteria.toString());
        }

        // 5.构造检索。
        List searchList = repository.getList(criteria, station, length);

        // 6.获取结果集。
        result = CommonUtil.buildResultList(searchList);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [getSitcomList]");
        }

        return result;
    }

    // ---------------------------------------------------------
    // getFilmList - 根据condition查询数据源。
    // ---------------------------------------------------------

    /**
     * 获取影片列表
     * @param condition 查询条件
     * @param station 起始位置
     * @param length 查询长度
     * @return List 影片列表
     */
    public List getFilmList(Condition condition, int station, int length, UserProfile userProfile)
    {
        // Thin wrapper: getFilmListCriteria does the category check and chooses the ordering, and
        // getFilmList(Criteria, ...) applies station and length as the repository page.
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [DataVODImplHelp.getFilmList()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",condition=").append(EPGUtil.toString(condition));
            sb.append(",station=").append(station);
            sb.append(",length=").append(length);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getFilmList]");
        }

        // 1.条件过滤
        Criteria criteria = getFilmListCriteria(condition, station, length, userProfile);

        // 2.get Vod List

        if (null == criteria)
        {
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [DataVODImplHelp.getFilmList()],criteria is null.Result:");
                sb.append("resultList=").append(EPGUtil.toString(null));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            // A null criteria means the categoryId in the condition named a category the
            // repository did not return; the caller gets an empty list rather than null.
            return new ArrayList();
        }

        // Paging happens only here; getFilmListCriteria merely logs station and length, so the
        // criteria it returns is not tied to a page.
        List resultList = getFilmList(criteria, station, length);

        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [DataVODImplHelp.getFilmList()],Result:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultList;
    }

    /**
     * 根据condition构造影片列表的检索条件，分类不存在时返回null。
     * @param condition 查询条件
     * @param station 起始位置
     * @param length 查询长度
     * @param userProfile 用户信息
     * @return Criteria
     */
    public Criteria getFilmListCriteria(Condition condition, int station, int length, UserProfile userProfile)
    {
        // userProfile must be non-null: getLang and the area and domain arrays are read from it
        // below whether or not logging is on.
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [DataVODImplHelp.getFilmListCriteria()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",condition=").append(EPGUtil.toString(condition));
            sb.append(",station=").append(station);
            sb.append(",length=").append(length);
            sb.append(",bizDomain=").append(EPGUtil.toString(userProfile.getDataBizDomain()));
            sb.append(",areaIds=").append(EPGUtil.toString(userProfile.getRelationAreaIds()));
            sb.append(",subscribeList=").append(EPGUtil.toString(userProfile.getSubscribeList()));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func [getFilmList]").append(EPGConstants.LINE_SEPARATOR);
            buffer.append("condition = ").append(condition + ";");
            buffer.append("bizDomain = ").append(Arrays.toString(userProfile.getDataBizDomain()) + ";");
            EPGSysLogger.debug("User areaIds" + CommonUtil.toString(userProfile.getRelationAreaIds()));
            buffer.append("subscribeList = ").append(userProfile.getSubscribeList() + ";");
            buffer.append("station = ").append(station + ";");
            buffer.append("length = ").append(length);
            EPGSysLogger.debug(buffer.toString());
        }

        Category category = null;

        // 1.构造分类对象
        String categoryId = null;
        // Pulls categoryId out of the caller's condition. When StringUtil.isNullString reports it
        // missing, the lookup is skipped and getVODOrderList receives a null category, which
        // selects the default ordering.
        categoryId = (String)CommonUtil.getValueFromCondition(condition, "categoryId");

        if (!StringUtil.isNullString(categoryId))
        {
            // A null from getAndCheckCategory makes this method return null, and every caller in
            // this class turns that into an empty result list.
            category = repository.getAndCheckCategory(categoryId);

            if (category == null)
            {
                if (traceLogger.isTraceEnable())
                {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [DataVODImplHelp.getFilmListCriteria()],Result:");
                    sb.append("criteria=").append(EPGUtil.toString(null));
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
                }
                return null;
            }
        }

        // 2.对检索结构进行排序设置。
        List<CriteriaOrderImpl> orderList = getVODOrderList(category, userProfile.getLang());

        // The category only decides the ordering here; any category restriction stays inside the
        // caller's condition, which buildVODCriteria then extends.
        Criteria criteria = buildVODCriteria(condition, orderList, userProfile);

        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [DataVODImplHelp.getFilmListCriteria()],Result:");
            sb.append("criteria=").append(EPGUtil.toString(criteria));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return criteria;
    }

    /**
     * Base filter for the weekly list: preWeek greater than zero and vodType 0 or 1. It takes no
     * input, so every call builds an equal condition.
     */
    private Condition buildWeeklyCondition()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[buildWeeklyCondition]");
        }

        Condition condition = null;
        Condition vodTypeCondition = null, weekLyCondition = null;

        Integer[] valueArray = null;
        valueArray = new Integer[2];

        valueArray[0] = Integer.valueOf(0);
        valueArray[1] = Integer.valueOf(1);

        vodTypeCondition = Conditions.inCondition("vodType", valueArray);
        weekLyCondition = Conditions.gtCondition("preWeek", 0);

        condition = Conditions.andCondition(weekLyCondition, vodTypeCondition);

        return condition;
    }

    /**
     * Stacks the weekly condition, the user-group condition and the SP/business-domain condition,
     * then lets buildVODCriteria add content type, validity, business domain and service areas.
     * Results are ordered by preWeek descending.
     */
    public List getWeeklyList(int station, int length, UserProfile userProfile)
    {
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                "Enter func [DataVODImplHelp.getVodWeeklyList]," + "Parameters:" + "length=" + length + "," + "station="
                    + station);
        }

        // 获取用户信息
        String userGroupId = userProfile.getUserGroupId();
        String[] spIDs = userProfile.getSPIDs();
        String[] dataBizDomains = userProfile.getDataBizDomain();
        String[] areaIds = userProfile.getRelationAreaIds();

        if (EPGSysLogger.isDebug())
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func [getWeeklyList]").append(EPGConstants.LINE_SEPARATOR);
            buffer.append("User areaIds").append(CommonUtil.toString(areaIds));
            buffer.append("bizDomain").append(StringUtil.arraysToString(dataBizDomains));
            buffer.append("station = ").append(station + ";");
            buffer.append("length = ").append(length);
            buffer.append("spIDs = ").append(Arrays.toString(spIDs));
            buffer.append("userGroupId = ").append(userGroupId);
            EPGSysLogger.debug(buffer.toString());
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func [getWeeklyList]").append(EPGConstants.LINE_SEPARATOR);
            buffer.append("User areaIds").append(CommonUtil.toString(areaIds));
            buffer.append("bizDomain").append(StringUtil.arraysToString(dataBizDomains));
            buffer.append("station = ").append(station + ";");
            buffer.append("length = ").append(length);
            buffer.append("spIDs = ").append(Arrays.toString(spIDs));
            buffer.append("userGroupId = ").append(userGroupId);
            traceLogger.trace(userProfile.getUserId(), buffer.toString());
        }
        // 构造每周影片查询条件
        Condition condition = buildWeeklyCondition();

        // 获取用户组Condition
        condition = Conditions.andCondition(condition, EPGUtil.buildContentGroupCond(userGroupId));

        // 获取spId的condition
        if (EPGSysLogger.isDebug() && (spIDs == null || spIDs.length < 1))
        {
            EPGSysLogger.debug("There is no spIDs available in UserProfile ," + "so all content will be blocked !!!");
        }

        // The literal "-1" is forwarded to EPGUtil.buildConditionOfSpIDs as is. When that call
        // returns null, the query continues without an SP restriction and only an error is logged.
        Condition spIDCondition = EPGUtil.buildConditionOfSpIDs(dataBizDomains, spIDs, "-1");
        if (null != spIDCondition)
        {
            condition = Conditions.andCondition(condition, spIDCondition);
        }
        else
        {
            EPGSysLogger.error("Build spIDs condition failed !!!");
        }

        // 构造检索条件
        Criteria criteria = buildVODCriteria(condition, PreWeekVodOrder, userProfile);

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "criteria=" + EPGUtil.toString(criteria));
        }

        // 调用repository的getList接口，获取结果
        List searchList = repository.getList(criteria, station, length);

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "searchList=" + EPGUtil.toString(searchList));
        }

        // 将结果构造成美化后的形式
        List result = CommonUtil.buildResultList(searchList);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("resultListSize = " + result.size());
            EPGSysLogger.debug("Exit func [getWeeklyList]");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                "Exit func [DataVODImplHelp.getVodWeeklyList]," + "return:" + EPGUtil.toString(result));
        }

        return result;
    }

    // ---------------------------------------------------------
    // getFilmByID - 根据contentid查询数据源，返回检索到的影片信息。
    // ---------------------------------------------------------

    /**
     * getFilmByID - 根据影片ID查询数据源，返回检索到的影片信息。
     * @param vodId String 影片ID
     * @param userBizDomains String[] 用户业务区域
     * @param areaIds String[] 服务区域
     * @param station int
     * @param length int
     * @param type int
     * @return List
     */
    public List getFilmByID(String vodId, String[] userBizDomains, String[] areaIds, int station, int length,
        int type)
    {
        // Returns the one VOD with this id, but only when it passes the business-domain and area
        // check; otherwise the result still carries a status with a zero count.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [getFilmByID]");
        }

        // 1.构造影片对象。
        VOD vod = (VOD)CommonUtil.getDataSource().getItem(vodId, VOD.class);

        // The item is read from CommonUtil.getDataSource(), not from the repository field, so
        // setRepository does not change where this lookup goes.
        List searchList = null;

        // 2.返回RETCODE和COUNTTOTAL值
        // 查询影片时满足用户区域的要求
        VODIdFilter filter = new VODIdFilter(userBizDomains, areaIds, -1);

        // Builds by hand the two-element list that CommonUtil.buildResultList receives: the status
        // map first, then the item list.
        searchList = new ArrayList();
        List<VOD> list = new ArrayList();
        Map map = new HashMap();

        searchList.add(map);
        searchList.add(list);

        // RETCODE is 0 whether or not the film passes; only COUNTTOTAL and the list contents
        // change. Example: a VOD outside the user's areas gives COUNTTOTAL 0 and an empty list.
        map.put("RETCODE", Integer.valueOf(0));
        // The filter is built from the user's business domains and service areas, so the same id
        // can be returned to one user and withheld from another.
        if (filter.accept(vod))
        {
            list.add(vod);
            map.put("COUNTTOTAL", Integer.valueOf(1));
        }
        else
        {
            map.put("COUNTTOTAL", Integer.valueOf(0));
        }

        List result = CommonUtil.buildResultList(searchList);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [getFilmByID]");
        }

        return result;
    }

    // ---------------------------------------------------------
    // getFilmListByCode - 根据condition查询数据源。
    // ---------------------------------------------------------

    /**
     * getFilmListByCode - 根据condition查询数据源。
     * @param condition Condition
     * @return List<VOD>
     */
    public List getFilmListByCode(Condition condition)
    {
        // Runs the caller's condition alone, with no type, validity, area or domain limit added,
        // and through repository.fullSearch rather than getList.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [getFilmListByCode]");
        }

        // 1.构造查询条件。
        Criteria criteria = new Criteria(VOD.class, true);
        criteria.setCondition(condition);

        // 2.将结果集进行美化输出。
        List searchList = repository.fullSearch(criteria, -1, -1);
        List result = CommonUtil.buildResultList(searchList);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [getFilmList]");
        }

        return result;
    }

    public VodAppraisementInfo getVodAppraisementInfo(String vodID)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getVodAppraisementInfo]");
        }
        VodAppraisementInfo info = (VodAppraisementInfo)repository.getItem(vodID, VodAppraisementInfo.class);
        // A missing record becomes an empty VodAppraisementInfo, so callers of this method never
        // receive null.
        if (info == null)
        {
            info = new VodAppraisementInfo();
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [getVodAppraisementInfo]");
        }
        return info;
    }

    /**
     * 查询新片
     * @param days
     * @param condition
     * @param station
     * @param length
     * @param userProfile
     * @return
     */
    public List getNewFilms4DJ(int days, Condition condition, int station, int length, UserProfile userProfile)
    {
        // Same category check and ordering as getFilmList, plus a VodTimeFilter4DJ set on the
        // criteria before paging.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getNewFilms4DJ]");
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter Func[DataVODImplHelp.getNewFilms4DJ()]," + "days=" + days
                + "|condition=" + EPGUtil.toString(condition) + "|station=" + station + "|length=" + length);
        }
        Criteria criteria = getFilmListCriteria(condition, station, length, userProfile);

        if (null == criteria)
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(), "Exit Func[DataVODImplHelp.getNewFilms4DJ()]," + "days="
                    + days + "|condition=" + EPGUtil.toString(condition) + "|station=" + station + "|length=" + length);
            }
            return new ArrayList();
        }

        // 获取当前时间
        String currTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        // adjustDay receives minus days, so days = 7 passes an offset of -7 applied to the current
        // yyyyMMddHHmmss time, and newTime keeps that same format.
        String newTime = StringDateUtil.adjustDay(currTime, -days);
        // Here newTime is the first filter argument and "-1" the second. getCommonFilms4DJ passes
        // the same two values in the opposite order, which is the only difference between the two
        // queries apart from logging.
        criteria.setFilter(new VodTimeFilter4DJ(newTime, String.valueOf(-1)));
        List<VOD> resultlist = new ArrayList();
        // The filter set above travels inside the criteria into repository.getList, so it acts
        // together with the paging.
        resultlist = getFilmList(criteria, station, length);

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func[DataVODImplHelp.getNewFilms4DJ()]," + "resultlist="
                + resultlist);
        }
        return resultlist;
    }

    /**
     * 查询排期影片
     * @param days
     * @param condition
     * @param station
     * @param length
     * @param userProfile
     * @return
     */
    public List getCommonFilms4DJ(int days, Condition condition, int station, int length, UserProfile userProfile)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [DataVODImplHelp.getCommonFilms4DJ()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",days=").append(days);
            sb.append(",condition=").append(EPGUtil.toString(condition));
            sb.append(",station=").append(station);
            sb.append(",length=").append(length);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getCommonFilms4DJ]");
        }
        // 1.条件过滤
        Criteria criteria = getFilmListCriteria(condition, station, length, userProfile);
        // As in getFilmList, an unknown category yields an empty list before any time filter is
        // built.
        if (null == criteria)
        {
            if (traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [DataVODImplHelp.getCommonFilms4DJ()],criteria is null.Result:");
                sb.append("resultList=").append(EPGUtil.toString(new ArrayList()));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return new ArrayList();
        }

        // 获取当前时间
        String currTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");
        String newTime = StringDateUtil.adjustDay(currTime, -days);
        // Mirror of getNewFilms4DJ: "-1" goes first and newTime second in VodTimeFilter4DJ.
        criteria.setFilter(new VodTimeFilter4DJ(String.valueOf(-1), newTime));

        // 2.get Vod List
        List<VOD> resultList = getFilmList(criteria, station, length);

        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [DataVODImplHelp.getCommonFilms4DJ()],Result:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        return resultList;
    }

    /**
     * 获取影片列表，isOrderByVisitTimes为true时列表内的影片按照访问量进行降序排列。
     * @param condition
     * @param station
     * @param length
     * @param userProfile
     * @param isOrderByVisitTimes
     * @return
     */
    public List getFilmListOrderByVisitTimes(Condition condition, int station, int length, UserProfile userProfile, boolean isOrderByVisitTimes)
    {

        // Uses the private overload. It checks that the category exists but, unlike the public
        // getFilmListCriteria, never applies the category's own ordering.
        Criteria criteria = getFilmListCriteria(condition, station, length, userProfile, isOrderByVisitTimes);

        if (null == criteria)
        {
            return new ArrayList();
        }
        return getFilmList(criteria, station, length);
    }

    /**
     * Same category existence check as the public overload, but the sort keys come from the flag
     * instead of from getVODOrderList.
     */
    private Criteria getFilmListCriteria(Condition condition, int station, int length, UserProfile userProfile, boolean isOrderByVisitTimes)
    {

        if (EPGSysLogger.isDebug())
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func [getFilmList]").append(EPGConstants.LINE_SEPARATOR);
            buffer.append("condition = ").append(condition + ";");
            buffer.append("bizDomain = ").append(Arrays.asList(userProfile.getDataBizDomain()) + ";");
            EPGSysLogger.debug("User areaIds" + CommonUtil.toString(userProfile.getRelationAreaIds()));
            buffer.append("subscribeList = ").append(userProfile.getSupportFormat() + ";");
            buffer.append("station = ").append(station + ";");
            buffer.append("length = ").append(length);
            EPGSysLogger.debug(buffer.toString());
        }

        Category category = null;

        // 1.构造分类对象
        String categoryId = null;
        categoryId = (String)CommonUtil.getValueFromCondition(condition, "categoryId");

        if (!StringUtil.isNullString(categoryId))
        {
            category = repository.getAndCheckCategory(categoryId);

            if (category == null)
            {

                // This null becomes an empty list in getFilmListOrderByVisitTimes.
                return null;
            }

        }

        // 2.对检索结构进行排序设置。
        List<CriteriaOrderImpl> orderList = null;

        // Flag set: visitTimes as an integer descending, ties broken by vodstarttime descending,
        // then by contentId as an integer descending. Flag clear: only the last two keys. Example:
        // two films with 50 visits each come out with the later vodstarttime first.
        if (isOrderByVisitTimes)
        {
            orderList = Arrays.asList(new CriteriaOrderImpl[] {OrderBy.VOD.customVODorderIndex("visitTimes").typeInt()
                .descending(), OrderBy.VOD.customVODorderIndex("vodstarttime").descending(),
                OrderBy.VOD.customVODorderIndex("contentId").typeInt().descending()});
        }
        else
        {
            orderList = Arrays.asList(new CriteriaOrderImpl[] {OrderBy.VOD.customVODorderIndex("vodstarttime")
                .descending(), OrderBy.VOD.customVODorderIndex("contentId").typeInt().descending()});
        }

        Criteria criteria = buildVODCriteria(condition, orderList, userProfile);

        if (EPGSysLogger.isDebug())
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Exit func [getFilmListCriteria]").append(EPGConstants.LINE_SEPARATOR).append(criteria);
        }

        return criteria;
    }

    /**
     * getFilmListByFatherSubjectId - 根据condition查询数据源，对过滤列表进行分页处理。
     * @param condition 查询条件
     * @param station 起始位置
     * @param length 查询长度
     * @param userProfile 用户信息
     * @return List<VOD>
     */
    public List getFilmListByFatherSubjectId(Condition condition, int station, int length, UserProfile userProfile)
    {
        // No categoryId lookup is done here, so a condition naming an unknown category still runs
        // a query instead of returning an empty list early.
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [DataVODImplHelp.getFilmListByFatherSubjectId()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",condition=").append(EPGUtil.toString(condition));
            sb.append(",station=").append(station);
            sb.append(",length=").append(length);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getFilmListByFatherSubjectId]");
        }
        // 1.对检索结构进行排序设置。
        List<CriteriaOrderImpl> orderList = Arrays.asList(new CriteriaOrderImpl[] {OrderBy.VOD.customVODorderIndex("vodstarttime")
            .descending(), OrderBy.VOD.customVODorderIndex("contentId").typeInt().descending()});

        // A null condition is allowed: buildVODCriteria then uses the static typeCondition alone.
        Criteria criteria = buildVODCriteria(condition, orderList, userProfile);

        // 2.get Vod List
        List resultList = getFilmList(criteria, station, length);

        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [DataVODImplHelp.getFilmListByFatherSubjectId()],Result:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return resultList;
    }

    /**
     * Shared last step of the film queries: runs the criteria through repository.getList for the
     * requested page and reshapes it with CommonUtil.buildResultList. A null criteria gives an
     * empty list.
     */
    public List getFilmList(Criteria criteria, int station, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getFilmList]");
        }
        if (null == criteria)
        {
            return new ArrayList();
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("criteria is : " + criteria.toString());
        }

        // 5.构造检索。
        List searchList = repository.getList(criteria, station, length);

        // 6.将结果集进行美化输出。
        List result = CommonUtil.buildResultList(searchList);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [getFilmList]");
        }
        return result;
    }

    /**
     * Combines the caller's condition with the static type and validity filter and the
     * business-domain condition, then passes the ordering and the user's service areas to
     * CommonUtil.buildCriteria for VOD.
     */
    private Criteria buildVODCriteria(Condition condition, List<CriteriaOrderImpl> orderList, UserProfile userProfile)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [DataVODImplHelp.buildVODCriteria()],Parameters:");
            sb.append("condition=").append(EPGUtil.toString(condition));
            sb.append(",orderList=").append(EPGUtil.toString(orderList));
            sb.append(",userIP=").append(userProfile.getStbIp());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[buildVODCriteria]");
            EPGSysLogger.debug("Build channel criteria for repository.");
            EPGSysLogger.debug("User areaIds" + CommonUtil.toString(userProfile.getRelationAreaIds()));
            EPGSysLogger.debug("bizDomain" + Arrays.toString(userProfile.getDataBizDomain()));
        }

        // 设置query的 Condition
        // 3.1 设置contentType的条件。
        if (condition != null)
        {
            // AND keeps the caller's restrictions and adds the contentType values and the validity
            // rule on top.
            condition = Conditions.andCondition(condition, typeCondition);
        }
        else
        {
            // With no caller condition, the query is limited only by type, validity, business
            // domain and service areas.
            condition = typeCondition;
        }
        // 增加业务区的条件

        Condition domainCondition = CommonUtil.getVodBizDomainCondition(userProfile.getDataBizDomain());
        // When CommonUtil returns no business-domain condition, the query carries no
        // business-domain limit.
        if (domainCondition != null)
        {
            condition = Conditions.andCondition(condition, domainCondition);
        }

        // 5.构造检索。
        Criteria criteria = CommonUtil.buildCriteria(condition,
            orderList,
            userProfile.getRelationAreaIds(),
            VOD.class);
        // The service areas went to CommonUtil.buildCriteria as a separate argument rather than
        // into the condition, which is not how getSitcomList handles them.
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [DataVODImplHelp.buildVODCriteria()],Result:");
            sb.append("criteria=").append(EPGUtil.toString(criteria));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return criteria;
    }

    /**
     * Chooses the sort keys for the public getFilmListCriteria from the category looked up there
     * and the user's language.
     */
    private List<CriteriaOrderImpl> getVODOrderList(Category category, int lang)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getVODOrderList]");
        }
        List<CriteriaOrderImpl> orderList = null;

        // No category, or a category whose contentId is "-1", gets the default order: vodstarttime
        // descending, then contentId compared as an integer descending. The integer comparison
        // puts "10" before "9".
        if (category == null || category.getContentId().equals("-1"))
        {
            orderList = Arrays.asList(new CriteriaOrderImpl[] {OrderBy.VOD.customVODorderIndex("vodstarttime")
                .descending(), OrderBy.VOD.customVODorderIndex("contentId").typeInt().descending()});
        }
        else
        {
            // Any other category's ordering comes from CommonUtil.getCustomOrderListByCategory,
            // which also receives the user's language.
            orderList = CommonUtil.getCustomOrderListByCategory(category, lang);
        }

        return orderList;
    }

}

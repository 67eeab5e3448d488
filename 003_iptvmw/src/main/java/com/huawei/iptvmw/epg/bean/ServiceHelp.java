/*
 * Serves EPG pages with per-user operations: film, cast, channel and playbill searches, bill,
 * order and account queries, user settings, favorites and locks, ad texts and bulletins, login,
 * authorization and subscription, play, trailer and CDR URLs, statistics records, exam and
 * question submissions. An instance wraps one HttpServletRequest; the constructor keeps a
 * UserProfile built from it and a uniform-log service bound to that profile, then refreshes the
 * terminal IP. Most public methods build a fresh service object or UserProfile from the request,
 * delegate to it, and reshape the reply into maps keyed by upper-case names, often a two-element
 * list of a COUNTTOTAL map followed by a row list. A separate static part resolves this EPG's own
 * address, port and id: setEPGAddress or setEPGAddressAutomatically fill ipAddress and epgPort and
 * raise isUpdateEPGAddress, and updateEpgId then looks up the matching Epg row.
 */
package com.huawei.iptvmw.epg.bean;
import com.huawei.iptvmw.epg.bean.func.SearchFilms;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.service.CancleOrderService;
import com.huawei.iptvmw.epg.bean.service.EPGUniformLogService;
import com.huawei.iptvmw.epg.facade.service.UserConfigImpl;
import com.huawei.iptvmw.epg.facade.service.UserRecordImpl;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import com.huawei.iptvmw.epg.bean.func.VodBrowseContent;
import com.huawei.iptvmw.epg.facade.Favorite;
import com.huawei.iptvmw.epg.facade.Lock;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.facade.service.FavoriteImpl;
import com.huawei.iptvmw.epg.facade.service.LockImpl;
import com.huawei.iptvmw.facade.bean.info.AdText;
import com.huawei.iptvmw.facade.bean.info.Bulletin;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.LockItem;
import com.huawei.iptvmw.util.StringUtil;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import com.huawei.iptvmw.epg.bean.service.AuthorizationService;
import com.huawei.iptvmw.epg.bean.service.LogInService;
import com.huawei.iptvmw.epg.bean.service.SubscribeService;
import com.huawei.iptvmw.epg.bean.service.TriggerPlayUrlService;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.bean.PlayUrlItems;
import com.huawei.iptvmw.epg.facade.service.PlayContentImpl;
import com.huawei.iptvmw.epg.playurl.PlayUrlAppendHelp;
import com.huawei.iptvmw.epg.playurl.PlayUrlExtraInfoBuilder;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import java.util.Iterator;
import com.huawei.iptvmw.basicdata.PPVInfoRecord;
import com.huawei.iptvmw.epg.facade.bean.SearchChannelParam;
import com.huawei.iptvmw.epg.stat.StatManager;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import java.util.HashSet;
import org.springframework.util.CollectionUtils;
import com.huawei.iptvmw.epg.bean.func.DJBrowseContent;
import com.huawei.iptvmw.epg.bean.func.ExpertQuestionService;
import com.huawei.iptvmw.epg.bean.func.SearchPlayBill;
import com.huawei.iptvmw.epg.facade.bean.SearchPlayBillParam;
import com.huawei.iptvmw.epg.facade.metadata.DJImpl;
import com.huawei.iptvmw.epg.listener.EpgInfoListener;
import com.huawei.iptvmw.facade.bean.info.Eds;
import com.huawei.iptvmw.facade.bean.info.Epg;
import org.springframework.util.StringUtils;
import com.huawei.iptvmw.epg.bean.ad.AdInfo;
import com.huawei.iptvmw.epg.bean.ad.AdvertiseService;
import com.huawei.iptvmw.epg.bean.ad.AdvertiseServiceImpl;
import com.huawei.iptvmw.epg.bean.func.UserService;
import com.huawei.iptvmw.epg.bean.func.WeatherBrowseContent;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.mutilang.VODMutiLang;
import com.huawei.iptvmw.epg.recommend.FetchRecommendAction;
import com.huawei.iptvmw.epg.recommend.IndividualRecommendService;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.facade.bean.info.FirstPageParam;
import org.apache.commons.lang.ArrayUtils;
import com.huawei.iptvmw.epg.util.ChannelEvaluateInfo;
import com.huawei.iptvmw.epg.util.ChannelEvaluteStatManager;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.util.DESUtil;
import java.util.Collections;
import java.util.Set;

/**
 * Service methods of the EPG bean: film search, order and account queries,
 * date helpers and page URL lookups.
 * <p>
 * Page-facing helper for user settings, favorites, locks, ad texts and bulletins. Each call builds
 * a new UserConfigImpl, FavoriteImpl or LockImpl from the current request, so nothing is cached
 * between calls here.
 * <p>
 * Per-request facade over the login, authorization, subscribe and play-URL services. Each
 * delegating method builds a new service object from the current request, so no service state
 * carries over between calls. The CDR and content-detail methods also read request and userProfile
 * directly, so both must be set before those methods are used.
 * <p>
 * EPG helper for the current user. Instance methods dereference userProfile and request, so both
 * must be set before use; getRecPos and getPlayBillPos are static and need neither.
 * <p>
 * Helper over the current request's user data. Most methods build a fresh UserProfile from request
 * on each call. The trace blocks in getTrailerPlayUrl_BitBand, getServiceExpireTime and
 * getTrailerChanID read the userProfile field instead, as does getTrailerChanID's channel lookup.
 * <p>
 * Per-request helper bound to one HttpServletRequest. The EPG address, port, epgId, update flag
 * and statistics switches are static, so every instance and request shares them.
 * isUpdateEPGAddress starts true, so the first updateEpgId call performs a lookup.
 * <p>
 * Helper that gathers EPG service calls for one request. Most methods build a fresh UserProfile
 * from request. getRentPeriod and getTrailerChanInfo read the userProfile field instead, as does
 * insFavItem when tracing is on, so that field must be non-null for them.
 * <p>
 * 用户处理类 负责用户界面的具体处理
 */
public class ServiceHelp
{
    /**
     * 日志对象
     * Trace2.0 日志对象
     * 日志引用
     */
    private final TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * 用户信息
     */
    private UserProfile userProfile;

    /**
     * These static fields are shared by every instance and every request thread, unlike the
     * per-request fields of this class.
     * 是否需要更新EPG的IP和EPGID
     */
    private static volatile boolean isUpdateEPGAddress = true;

    /**
     * EPG的IP地址
     */
    private static volatile String ipAddress = "";

    /**
     * 是否执行点播，时移，回看统计定时器
     */
    private static boolean isExecuteUserStatTempThread = true;

    /**
     * 是否执行用户统计线程
     */
    private static boolean isExecuteUserStatThread = true;

    /**
     * 是否执行实时频道统计定时器
     */
    private static boolean isExecuteLiveChannelStatTempThread = true;

    /**
     * EPGID
     */
    private static volatile String epgId = null;

    /**
     * EPG的端口号
     */
    private static volatile String epgPort = "";

    /**
     * Http Request请求
     * 用于服务层接收HTTP请求
     */
    // 用户请求信息(原始信息)，不要随便使用，一般情况使用userInfo就够用
    private HttpServletRequest request;

    /**
     * when false, the favorite list only keeps items of the current user
     * 是否是共享最爱
     */
    private boolean isShareFavorite = false;

    /**
     * Public result codes for callers of this class. evaluateChannel returns the literals 0 and 1,
     * which carry the same values as RET_OK and RET_PARAMETERS_ERROR, so callers can compare its
     * result against these names.
     */
    public static final int RET_OK = 0;

    public static final int RET_PARAMETERS_ERROR = 1;

    public static final int RET_SERVER_ERROR = 2;

    public static final int RET_UNKNOWN_ERROR = 3;

    /**
     * 方法详细日志工具类
     * 方法参数日志生成类
     * 方法调用日志Builder
     */
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(ServiceHelp.class);

    /**
     * Bound in the constructor to the same UserProfile object as the userProfile field.
     * getTrailerChanUrl and getTrailerChanInfo hand it the trailer URL they built, so it can write
     * a uniform-log entry for that outcome.
     */
    private EPGUniformLogService epgUniformLogService;

    /**
     * 构造函数
     *
     * @param req HttpServletRequest
     */
    public ServiceHelp(HttpServletRequest req)
    {
        // The request must be stored before anything else runs. The methods that build
        // UserConfigImpl, FavoriteImpl, LockImpl, the other services, or a fresh UserProfile all
        // read this field.
        this.request = req;

        // Built once per instance and kept. Trace messages, the content-detail, trailer,
        // rent-period and expert-question methods read this snapshot. The search and record
        // methods build their own UserProfile from the request on each call instead.
        userProfile = new UserProfile(req);

        // Needs the profile built just above, so these two statements cannot be swapped without
        // handing the log service a null profile.
        epgUniformLogService = new EPGUniformLogService(userProfile);

        // Runs last and works only on its argument. refreshSTBIP builds its own UserProfile from
        // req and overwrites the stored terminal IP when the address seen on the request differs
        // from the one the profile holds.
        refreshSTBIP(req);
    }

    /**
     * 判断当前登录的管理员是否在线
     *
     * @return true--在线;false--不在线
     */
    public boolean isSysAdminOnline()
    {
        boolean returnValue = false;

        // getSession(true) creates a session when none exists, so reading the attribute cannot
        // fail for lack of a session. A fresh session has no ONLINETOKEN and the result is false.
        // Only the exact, case-sensitive text ONLINE counts as online.
        String onLineToken = (String)request.getSession(true).getAttribute("ONLINETOKEN");
        if (onLineToken != null)
        {
            // 如果token标识等于ONLINE，则表示当前在线
            if ("ONLINE".equals(onLineToken))
            {
                returnValue = true;
            }
            else
            {
                returnValue = false;
            }
        }
        else
        {
            returnValue = false;
        }

        if (traceLogger.isTraceEnable())
        {
            // The trace reads the user id from the constructor's userProfile field, not from a
            // fresh profile.
            traceLogger.trace(userProfile.getUserId(), "isSysAdminOnline result:" + returnValue);
        }

        return returnValue;
    }

    /**
     * 按导演搜索影片
     */
    @ParamIdentity({"director", "start", "length"})
    public List searchFilmsByDirector(String director, int start, int length)
    {

        if (EPGSysLogger.isDebug())
        {
            String logString = logBuilder.buildMethodLog("searchFilmsByDirector", new Object[] {director, start, length});
            EPGSysLogger.debug(logString);
        }

        List returnList = null;
        UserProfile profile = new UserProfile(request);

        // Whether sub-episodes of series take part in the search comes from the EPG parameters
        // through getSitcomSearcheFlag. That method gives 0 when no parameter object is loaded.
        int subSitcomFlag = getSitcomSearcheFlag();

        // The null first argument leaves the search without a subject restriction. The
        // ...AndSubjectId variants further down pass a category id in this position instead.
        returnList = SearchFilms.getInstance().searchFilmsByDirector(null, director, start, length, subSitcomFlag,
                profile);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Eixt Func : SearchFilms.searchFilmsByDirector(),retMap=" + returnList);
        }

        return returnList;
    }

    @ParamIdentity({"director", "start", "length", "asSubVod"})
    public List searchFilmsByDirector(String director, int start, int length, int asSubVod)
    {
        if (EPGSysLogger.isDebug())
        {
            String logString = logBuilder.buildMethodLog("searchFilmsByDirector", new Object[] {director, start, length,
                    asSubVod});
            EPGSysLogger.debug(logString);
        }

        List returnList = null;
        UserProfile profile = new UserProfile(request);
        // The returned business domains are not kept. The same profile object is handed to
        // SearchFilms below, and SearchFilms reads from it what it needs.
        profile.getDataBizDomain();
        // 是否查子集由配置决定，忽略传入的asSubVod
        asSubVod = getSitcomSearcheFlag();
        // Identical director, start and length give the same query as the three-argument overload,
        // because the caller's asSubVod has already been replaced by the configured flag.
        returnList = SearchFilms.getInstance().searchFilmsByDirector(null, director, start, length, asSubVod, profile);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Eixt Func : SearchFilms.searchFilmsByDirector(),retMap=" + returnList);
        }
        return returnList;
    }

    /**
     * 按演员搜索影片
     */
    public List searchFilmsByActor(String actor, int start, int length, int asSubVod)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter searchFilmsByActor; Input : ").append("actor=");
            sb.append(actor).append(",start=");
            sb.append(start).append(",length=");
            sb.append(length).append(",asSubVod=");
            sb.append(asSubVod).append('.');
            EPGSysLogger.debug(sb.toString());
        }
        List returnList = null;
        UserProfile profile = new UserProfile(request);
        // 是否查子集由配置决定，忽略传入的asSubVod
        asSubVod = getSitcomSearcheFlag();
        // Searches all subjects (null first argument) for films with this actor, paged by start
        // and length, with the configured sub-episode flag.
        returnList = SearchFilms.getInstance().searchFilmsByActor(null, actor, start, length, asSubVod, profile);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Eixt Func : SearchFilms.searchFilmsByActor(),retMap=" + returnList);
        }
        return returnList;
    }

    /**
     * 按影片名称搜索
     * 
     * @param name
     * @param start
     * @param length
     * @param asSubVod
     */
    public List searchFilmsByName(String name, int start, int length, int asSubVod)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter searchFilmsByName; Input : ").append("name=");
            sb.append(name).append(",start=");
            sb.append(start).append(",length=");
            sb.append(length).append(",asSubVod=");
            sb.append(asSubVod).append('.');
            EPGSysLogger.debug(sb.toString());
        }
        List returnList = null;
        // This local profile hides the userProfile field for the rest of the method. The search
        // therefore sees a profile built from the request at call time, not the constructor's
        // snapshot.
        UserProfile userProfile = new UserProfile(request);
        userProfile.getDataBizDomain();
        // 是否查子集由配置决定，忽略传入的asSubVod
        asSubVod = getSitcomSearcheFlag();
        returnList = SearchFilms.getInstance().searchFilmsByName(null, name, start, length, asSubVod, userProfile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func : SearchFilms.searchFilmsByName(),retMap=" + returnList);
        }
        return returnList;
    }

    /**
     * 按影片编码搜索
     * 
     * @param code
     * @param start
     * @param length
     * @param asSubVod
     */
    public List searchFilmsByCode(String code, int start, int length, int asSubVod)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter searchFilmsByCode; Input : ").append("code=");
            sb.append(code).append(",start=");
            sb.append(start).append(",length=");
            sb.append(length).append(",asSubVod=");
            sb.append(asSubVod).append('.');
            EPGSysLogger.debug(sb.toString());
        }
        // Only non-blank codes are lower-cased, using the server's default locale. For example
        // "AB12" becomes "ab12". Null or whitespace-only codes are handed to SearchFilms
        // untouched.
        if ((null != code) && (!"".equalsIgnoreCase(code.trim())))
        {
            code = code.toLowerCase(Locale.getDefault());
        }
        List returnList = null;
        UserProfile profile = new UserProfile(request);
        // As in the other overloads, the caller's asSubVod is overwritten with the configured flag
        // before the search.
        asSubVod = getSitcomSearcheFlag();
        returnList = SearchFilms.getInstance().searchFilmsByCode(null, code, start, length, asSubVod, profile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func : SearchFilms.searchFilmsByCode(),retMap=" + returnList);
        }
        return returnList;
    }

    /**
     * IPTV 匹配影片ID
     * 
     * @param foreignsn
     * @param asSubVod
     */
    public List searchFilmById(String foreignsn, int asSubVod)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter searchFilmsById; Input : ").append("Id=");
            sb.append(foreignsn).append(" asSubVod= ");
            sb.append(asSubVod);
            EPGSysLogger.debug(sb.toString());
        }
        List retMap = null;
        UserProfile profile = new UserProfile(request);
        // 是否查子集由配置决定，忽略传入的asSubVod
        asSubVod = getSitcomSearcheFlag();
        // searchFilmById takes no paging arguments, because the foreign serial number identifies
        // the film directly. The first argument is again null, so no subject restriction applies.
        retMap = SearchFilms.getInstance().searchFilmById(null, foreignsn, asSubVod, profile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func : SearchFilms.searchFilmsById,retMap=" + retMap);
        }
        return retMap;
    }

    /**
     * 演员搜索
     * 
     * @param actor
     * @param start
     * @param length
     */
    public List searchFilmsByActor(String actor, int start, int length)
    {
        // The 0 passed here never reaches SearchFilms: the four-argument overload replaces
        // asSubVod with the configured flag before searching.
        return searchFilmsByActor(actor, start, length, 0);
    }

    /**
     * 影片搜索
     * 
     * @param name
     * @param start
     * @param length
     */
    public List searchFilmsByName(String name, int start, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter searchFilmsByName; Input : ").append("name=");
            sb.append(name).append(",start=");
            sb.append(start).append(",length=");
            sb.append(length).append('.');
            EPGSysLogger.debug(sb.toString());
        }
        List returnList = null;
        UserProfile userProfile = new UserProfile(request);
        userProfile.getDataBizDomain();
        // Same call as the four-argument overload. Here the flag is read inline instead of
        // overwriting a parameter.
        returnList = SearchFilms.getInstance().searchFilmsByName(null, name, start, length, getSitcomSearcheFlag(),
                userProfile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func : SearchFilms.searchFilmsByName(),retMap=" + returnList);
        }
        return returnList;
    }

    /**
     * 影片搜索
     * 
     * @param code
     * @param start
     * @param length
     */
    public List searchFilmsByCode(String code, int start, int length)
    {
        // Delegates so that code lower-casing happens in one place. The 0 is replaced by the
        // configured flag there.
        return searchFilmsByCode(code, start, length, 0);
    }

    /**
     * 分圈影片名称搜索
     * 
     * @param name
     * @param subjectId
     * @param start
     * @param length
     */
    public List searchFilmsByNameAndSubjectId(String name, String subjectId, int start, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter searchFilmByNameAndSubjectId; Input : ").append("name=");
            sb.append(name).append(",start=");
            sb.append(start).append(",length=");
            sb.append(length).append(",subjectId=");
            sb.append(subjectId);
            EPGSysLogger.debug(sb.toString());
        }
        UserProfile userProfile = new UserProfile(request);
        userProfile.getDataBizDomain();

        // subjectId takes the first position, which the plain name search leaves null, so results
        // are limited to that subject.
        List returnList = SearchFilms.getInstance().searchFilmsByName(subjectId, name, start, length,
                getSitcomSearcheFlag(), userProfile);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func : searchFilmByNameAndSubjectId(),retMap=" + returnList);
        }
        return returnList;
    }

    /**
     * 分圈影片编码搜索
     * 
     * @param code
     * @param subjectId
     * @param start
     * @param length
     */
    public List searchFilmByCodeAndSubjectId(String code, String subjectId, int start, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter searchFilmByCodeAndSubjectId; Input : ").append("code=");
            sb.append(code).append(",start=");
            sb.append(start).append(",length=");
            sb.append(length).append("subjectId=");
            sb.append(subjectId);
            EPGSysLogger.debug(sb.toString());
        }
        // Lower-cased the same way as in searchFilmsByCode, then combined with the subject
        // restriction in the first argument.
        if ((null != code) && (!"".equalsIgnoreCase(code.trim())))
        {
            code = code.toLowerCase(Locale.getDefault());
        }
        List returnList = null;
        UserProfile profile = new UserProfile(request);
        profile.getDataBizDomain();
        returnList = SearchFilms.getInstance().searchFilmsByCode(subjectId, code, start, length,
                getSitcomSearcheFlag(), profile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func : SearchFilms.searchFilmByCodeAndSubjectId(),retMap=" + returnList);
        }
        return returnList;
    }

    /**
     * 按影片ID搜索
     * 
     * @param foreignsn
     */
    public List searchFilmById(String foreignsn)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter searchFilmsById; Input : ").append("Id=");
            sb.append(foreignsn);
            EPGSysLogger.debug(sb.toString());
        }
        List retMap = null;
        // Delegates with asSubVod 0, which the two-argument overload overwrites with the
        // configured flag. The result is therefore the same as calling that overload directly.
        retMap = searchFilmById(foreignsn, 0);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func : SearchFilms.searchFilmsById,retMap=" + retMap);
        }
        return retMap;
    }

    /**
     * 导演搜索
     * 
     * @param name
     * @param start
     * @param length
     */
    public List searchDirectors(String name, int start, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter searchDirectors; Input : ").append("name=");
            sb.append(name).append(",start=");
            sb.append(start).append(",length=");
            sb.append(length).append('.');
            EPGSysLogger.debug(sb.toString());
        }
        List returnList = null;
        // The director lookup needs only the display language from the profile. No business
        // domain, area or sub-episode flag is passed.
        int langType = new UserProfile(request).getLang();
        returnList = SearchFilms.getInstance().searchDirectors(name, langType, start, length);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Eixt Func : SearchFilms.searchDirectors(),retMap=" + returnList);
        }
        return returnList;
    }

    /**
     * 演员搜索
     * 
     * @param name
     * @param start
     * @param length
     */
    public List searchActors(String name, int start, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter searchActors; Input : ").append("name=");
            sb.append(name).append(",start=");
            sb.append(start).append(",length=");
            sb.append(length).append('.');
            EPGSysLogger.debug(sb.toString());
        }
        List returnList = null;
        // Like searchDirectors, this uses only the profile's language and passes the paging values
        // through.
        int langType = new UserProfile(request).getLang();
        returnList = SearchFilms.getInstance().searchActors(name, langType, start, length);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Eixt Func : SearchFilms.searchActors(),retMap=" + returnList);
        }
        return returnList;
    }

    /**
     * 查询账单
     * 
     * @param month
     */
    public Map queryBill(String month)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter queryBill; Input : month=" + month);
        }
        // Both debug lines are written before the query runs, so the exit line does not show that
        // the query succeeded. Exceptions from UserRecordImpl reach the caller.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit queryBill");
        }
        return new UserRecordImpl(request).queryBill(month);
    }

    /**
     * 历史点播费用查询
     * 
     * @param month
     */
    public Map queryHistory(String month)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter queryHistory; Input : month=" + month);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit queryHistory");
        }
        // Without paging arguments the query is issued with station -1 and length 0. The
        // three-argument overload passes the caller's values instead.
        return new UserRecordImpl(request).queryHistory(month, -1, 0);
    }

    /**
     * 历史点播费用查询 可取页数
     * 
     * @param month
     * @param station
     * @param length
     */
    public Map queryHistory(String month, int station, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter queryHistory; Input : month=" + month);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit queryHistory");
        }
        return new UserRecordImpl(request).queryHistory(month, station, length);
    }

    /**
     * 修改密码
     * 
     * @param oldPassword
     * @param newPassword
     * @param newPassword2
     */
    public Map changePassword(String oldPassword, String newPassword, String newPassword2)
    {
        if (EPGSysLogger.isDebug())
        {
            // Both passwords are replaced by asterisks in the debug line and the confirmation
            // value is not logged, so no password text is written here.
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter changePassword; Input : ").append("oldPassword=");
            sb.append("******").append(",newPassword=");
            sb.append("******").append('.');
            EPGSysLogger.debug(sb.toString());
        }
        // All three values go to UserConfigImpl unchanged. This method does not compare
        // newPassword with newPassword2 itself.
        return new UserConfigImpl(request).updatePassword(oldPassword, newPassword, newPassword2);
    }

    /**
     * 查询套餐信息
     * 
     * @param beginTime
     * @param endTime
     */
    public Map queryOrder(String beginTime, String endTime)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter queryOrder; Input : ").append("beginTime=");
            sb.append(beginTime).append(",endTime=");
            sb.append(endTime).append('.');
            EPGSysLogger.debug(sb.toString());
        }
        // The time bounds are passed on as strings, without parsing or validation here.
        return new UserRecordImpl(request).queryOrder(beginTime, endTime);
    }

    /*
     * 查询个人用户的套餐订购信息
     */
    public Map queryOrderInfoByProfile()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter ServiceHelp.queryOrderInfoByProfile()");
        }
        UserRecordImpl help = new UserRecordImpl(request);
        Map map = help.queryOrderInfoByProfile();
        // The vested user id and name are logged only when the map is non-null. The map is
        // returned as it came in either case.
        if ((EPGSysLogger.isDebug()) && (null != map))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("VestedUserId = " + map.get("VESTEDUSERID") + "vestedUserName = "
                        + map.get("VESTEDUSERNAME"));
            }
        }
        return map;
    }

    /*
     * 退订套餐
     */
    public Map cancelOrder(String prodId, int cancelType)
    {
        // The cancellation runs first. The trace afterwards builds a separate UserProfile only to
        // read the user id, so the traced map is the one returned.
        Map map = new CancleOrderService(request).cancelOrder(prodId, cancelType);

        if (traceLogger.isTraceEnable())
        {
            String userid = new UserProfile(request).getUserId();
            traceLogger.trace(userid, "parameter prodId:" + prodId + "/cancelType:" + cancelType + "/resultMap:" + map);
        }

        return map;
    }

    /*
     * 退订套餐
     */
    public Map cancelOrder(String productionId, int cancelType, String serviceId, int contentType, int contentId,
            int businessType)
    {
        // Same flow as the two-argument overload, with service, content and business fields added
        // to both the service call and the trace.
        Map map = new CancleOrderService(request).cancelOrder(productionId, cancelType, serviceId, contentType, contentId,
                businessType);
        if (traceLogger.isTraceEnable())
        {
            String userid = new UserProfile(request).getUserId();
            traceLogger.trace(userid, "parameter prodId:" + productionId + "/cancelType:" + cancelType + "serviceId:"
                    + serviceId + "/contentType:" + contentType + "/contentId:" + contentId + "/businessType:"
                    + businessType + "/resultMap:" + map);
        }
        return map;
    }

    /**
     * 根据时长算出录制天数
     * 
     * @param recordLen 相对当前时间的录制时间（单位秒)
     */
    public int getRecdayFromSec(int recordLen)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getRecdayFromSec()],Parameters:");
            // The trace reads the constructor's userProfile field, so that field must be non-null
            // whenever tracing is on.
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",recordLen=").append(recordLen);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getRecdayFromSec]");
        }
        Calendar cal = Calendar.getInstance();
        // 当前小时
        int currHour = cal.get(Calendar.HOUR_OF_DAY);
        // Seconds are truncated to whole hours. The hours already elapsed today are subtracted,
        // the rest is rounded up to whole days, and one day is added for today. Example at 10:xx
        // with recordLen 172800: 48 hours minus 10 gives 38, (38 + 23) / 24 = 2, plus 1 gives 3.
        recordLen = recordLen / 3600;
        recordLen = recordLen - currHour;
        // Integer division truncates toward zero, so small negative remainders still give 1.
        // recordLen 0 at 10:xx gives (-10 + 23) / 24 = 0, so 1 day. Only the upper bound below is
        // enforced.
        int recordDay = (recordLen + 23) / 24 + 1;
        // Values above 8 are clamped to 8, matching the eight entries getRecDateFormatList always
        // produces.
        if (recordDay > 8)
        {
            recordDay = 8;
        }

        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getRecdayFromSec()],Result:");
            sb.append("recordDay=").append(recordDay);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        return recordDay;
    }

    /**
     * 根据节目单时长算出播放天数
     * 
     * @param playBillTime 节目单时长（单位秒)
     */
    public int getPlayDayFromSec(int playBillTime)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getPlayDayFromSec]");
        }
        Calendar cal = Calendar.getInstance();
        // 当前小时
        int currHour = cal.get(Calendar.HOUR_OF_DAY);
        // Here today's elapsed hours are added and one day is subtracted. playBillTime 259200 at
        // 10:xx gives 72 + 10 - 24 = 58, then (58 + 23) / 24 = 3, plus 1 gives 4. Zero seconds at
        // the same hour gives (-14 + 23) / 24 = 0, plus 1, so 1. The result is capped at 8 below.
        playBillTime = playBillTime / 3600;
        playBillTime = playBillTime + currHour - 24;
        int recordDay = (playBillTime + 23) / 24 + 1;
        if (recordDay > 8)
        {
            recordDay = 8;
        }
        return recordDay;
    }

    /**
     * 获取格式化的日期列表
     * 
     * @return 8个格式化的日期字符串
     */
    public String[] getRecDateFormatList(int recordDay)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getRecDateFormatList()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append("recordDay=").append(recordDay);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getRecDateFormatList]");
        }

        // The array always has eight entries whatever recordDay is; recordDay only moves the first
        // date. Values above 8 are clamped just below.
        String[] dateArray = new String[8];
        if (recordDay > 8)
        {
            recordDay = 8;
        }

        Calendar cal = Calendar.getInstance();
        int date = cal.get(Calendar.DATE);
        // Calendar is lenient by default, so a day-of-month below 1 rolls back into the previous
        // month. With recordDay 3 the list starts two days before today and runs to five days
        // after it. recordDay 1 starts today, and 0 or less starts tomorrow or later.
        cal.set(Calendar.DATE, date - recordDay + 1);

        // 从当前日期前第recordDay-1天开始，依次取8天
        for (int i = 0; i < 8; i++)
        {
            // Each date goes through an eight-digit yyyyMMdd string and is then reformatted by
            // format8DateString with '-' as the separator character.
            String strCurrDay = StringDateUtil.dateToStringDate("yyyyMMdd", cal.getTime());
            dateArray[i] = StringDateUtil.format8DateString(strCurrDay, '-');
            // 加1天
            cal.add(Calendar.DAY_OF_YEAR, 1);
        }

        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getRecDateFormatList()],Result:");
            sb.append("dateArray=").append(EPGUtil.toString(dateArray));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        return dateArray;
    }

    /**
     * 时间处理，日期加减法
     * 
     * @param date 日期
     * @param days 调整的天数
     */
    public static String adjustDate(String date, int days)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[adjustDate]");
        }

        // Only null is rejected here. An empty or malformed string goes to
        // StringDateUtil.adjustDay, and its handling decides the outcome.
        if (null == date)
        {
            throw new IllegalArgumentException("date can\'t be empty.");
        }

        return StringDateUtil.adjustDay(date, days);
    }

    /**
     * 获取从当天起的8个日期字符串
     */
    public String[] getDateList()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getDateList]");
        }

        String[] dateArray = new String[8];
        Date currday = new Date();

        // 播放时长
        int playBillTime = CommonUtil.getDataSource().getEpgParam().getPlayBillLen();
        // 播放天数
        int iday = getPlayDayFromSec(playBillTime);
        if (iday > 8)
        {
            iday = 8;
        }
        // 当天
        GregorianCalendar currgca = new GregorianCalendar();
        // The current moment is the starting point. The loop below yields today and the seven
        // following days, in the same format as getRecDateFormatList.
        currgca.setTime(currday);

        // 从当天起连续取8天
        for (int i = 0; i < 8; i++)
        {
            // Adding to DAY_OF_YEAR on a GregorianCalendar carries across month and year ends, so
            // the eight strings are consecutive calendar days.
            String strCurrDay = StringDateUtil.dateToStringDate("yyyyMMdd", currgca.getTime());
            dateArray[i] = StringDateUtil.format8DateString(strCurrDay, '-');
            // 加1天
            currgca.add(Calendar.DAY_OF_YEAR, 1);
        }
        return dateArray;
    }

    /**
     * 时刻转换
     * 
     * @param sSecond 参考EPG-API相关章节。
     * @param iStep 参考EPG-API相关章节。
     * @return String
     */
    public String adjustSecond(String sSecond, int iStep)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[adjustSecond]");
        }

        // Thin pass-through. The argument format and the unit of iStep are those of
        // StringDateUtil.adjustSecond.
        return StringDateUtil.adjustSecond(sSecond, iStep);
    }

    /**
     * IPTV check 第一次访问,并且获取语言、FIRSTPAGE
     * 
     * @param langName1
     * @param langName2
     */
    public Map checkAndGetFirstPage(String langName1, String langName2)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[checkAndGetFirstPage]");
        }
        // Both language names go to UserConfigImpl.getFirstPageUrl. getUserLangFirstPage reads the
        // FIRSTPAGE entry from the same kind of map.
        return new UserConfigImpl(request).getFirstPageUrl(langName1, langName2);
    }

    /**
     * IPTV 获取普通页面.
     * 
     * @param localPath
     * @param templateName
     * @param langName
     */
    @ParamIdentity({"localPath", "templateName", "langName"})
    public String getAccessPageUrl(String localPath, String templateName, String langName)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getAccessPageUrl]");
        }
        // This profile exists only to give the trace messages a user id.
        UserProfile profile = new UserProfile(request);
        if (traceLogger.isTraceEnable())
        {
            String tarceStr = logBuilder.buildMethodLog("getAccessPageUrl", new Object[] {templateName, langName});
            traceLogger.trace(profile.getUserId(), "Enter func [ServiceHelp.getAccessPageUrl],parameters:" + tarceStr);
        }

        // CheckStatus.html is the page name handed to UserConfigImpl here. getFirstPageUrl calls
        // the same method with Category.jsp, so the two methods differ only in that argument.
        String returnAccessUrl = new UserConfigImpl(request).getAccessPageUrl(localPath, templateName, langName,
                "CheckStatus.html");

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(profile.getUserId(), "Exit func [ServiceHelp.getAccessPageUrl],returnUrl:"
                    + returnAccessUrl);
        }

        return returnAccessUrl;
    }

    /**
     * 获取用户firstpage
     * 
     * @param langName
     */
    public String getUserLangFirstPage(String langName)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getUserLangFirstPage]");
        }
        // The second language name is null, unlike checkAndGetFirstPage, and only the FIRSTPAGE
        // string is taken from the reply.
        Map map = new UserConfigImpl(request).getFirstPageUrl(langName, null);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "returend:" + (String)map.get("FIRSTPAGE"));
        }
        return (String)map.get("FIRSTPAGE");
    }

    public int switchUserLanguage(int anotherLang)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[switchUserLanguage]");
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "returend:"
                    + new UserConfigImpl(request).updateUserLanguage(anotherLang));
        }
        // Returns whatever UserConfigImpl.updateUserLanguage reports for the requested language
        // code; this method does not interpret the number.
        return new UserConfigImpl(request).updateUserLanguage(anotherLang);
    }

    public String getFirstPageUrl(String localPath, String templateName, String langName)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getFirstPageUrl]");
        }
        // Same lookup as getAccessPageUrl but with Category.jsp as the page name and no trace.
        return new UserConfigImpl(request).getAccessPageUrl(localPath, templateName, langName, "Category.jsp");
    }

    public int getUserLanguage()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getUserLanguage]");
        }
        // Language code of the current user as UserConfigImpl reports it; the result is not
        // traced.
        return new UserConfigImpl(request).getUserLanguage();
    }

    public String getUserTemplateName()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getUserTemplateName]");
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "getUserTemplateName:"
                    + new UserConfigImpl(request).getUserTemplateName());
        }
        return new UserConfigImpl(request).getUserTemplateName();
    }

    public Map getUserAvailableTemplate()
    {
    	 if(traceLogger.isTraceEnable()) {
    		 StringBuffer sb = new StringBuffer();
    		 sb.append("Enter Func [ServiceHelp.getUserAvailableTemplate()],Parameters:");
    		 sb.append("userIP=").append(userProfile.getStbIp());
    		 traceLogger.trace(userProfile.getUserId(), sb.toString());
    	 }
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [ServiceHelp.getUserAvailableTemplate]");
        }
        // The template map comes straight from UserConfigImpl. It is only logged here, through
        // EPGUtil.toString, and returned unchanged.
        Map availableTemplate = new UserConfigImpl(request).getUserAvailableTemplate();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [ServiceHelp.getUserAvailableTemplate]");
        }
        if(traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getUserAvailableTemplate()],Result:");
            sb.append("availableTemplate=").append(EPGUtil.toString(availableTemplate));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
       }
        return availableTemplate;
    }

    public Map updateUserTemplate(String templateName)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [ServiceHelp.updateUserTemplate]");
        }
        Map retMap = new HashMap();
        // The null second argument is passed through to updateUserTemplate. The boolean reply
        // becomes RETCODE 0 for true and 1 for false, stored as an Integer in a new map.
        boolean ret = new UserConfigImpl(request).updateUserTemplate(templateName, null);
        int retCode = ret ? 0 : 1;
        retMap.put("RETCODE", retCode);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [ServiceHelp.updateUserTemplate]");
        }
        return retMap;
    }

    public int getUserWatchRating()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getUserWatchRating]");
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "getUserWatchRating:"
                    + new UserConfigImpl(request).getUserWatchRating());
        }
        return new UserConfigImpl(request).getUserWatchRating();
    }

    public Map getWatchRatingList()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [ServiceHelp.getWatchRatingList]");
            EPGSysLogger.debug("Exit Func [ServiceHelp.getWatchRatingList]");
        }
        return new UserConfigImpl(request).getWatchRatingList();
    }

    public Map updateUserWatchRating(int watchRating)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[updateUserWatchRating]");
        }
        // The map from UserConfigImpl is returned without inspection.
        return new UserConfigImpl(request).updateUserWatchRating(watchRating);
    }

    public boolean delFavItem(String delProgId, String delProgType)
    {
        // Delegates with a null user serial number, so the item handed to FavoriteImpl carries no
        // usersn.
        return delFavItem(delProgId, delProgType, null);
    }

    public boolean clearAllFavo()
    {
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[clearAllFavo]");
        }
    	// getSession() without an argument also creates a session when none exists. VERSIONTYPE
    	// must be an Integer, or the cast fails.
    	Integer versionType = (Integer)request.getSession().getAttribute("VERSIONTYPE");
    	// The null check comes first, so unboxing for the comparison with 2 cannot throw. With
    	// VERSIONTYPE 2 the rows are deleted directly in the data source; any other value goes
    	// through FavoriteImpl.clearAll.
    	if(null != versionType && 2 == versionType)
    	{
    		UserProfile profile = new UserProfile(request);
        	// The item is given only the user serial number before it is handed to delEntity;
        	// content id and type stay unset.
        	FavoriteItem item = new FavoriteItem();
        	item.setUsersn(profile.getUserSN());
            boolean result = CommonUtil.getDataSource().delEntity(item);
            // The profile's favorite list is replaced by an empty list only after a successful
            // delete, so a failed delete leaves it as it was.
            if (result)
            {
                profile.setFavorite(new ArrayList());
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit [ServiceHelp.delFavItem] result = " + result);
            }
        	return result;
    	}
        return new FavoriteImpl(request).clearAll();
    }

    public boolean isFavoFull()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[isFavoFull]");
        }
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "isFavoFull:" + new FavoriteImpl(request).isFull());
        }
        return new FavoriteImpl(request).isFull();
    }

    public int getFavouriteLimit()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getFavouriteLimit]");
        }
        // The limit comes from FavoriteImpl for this request, whereas getBookmarkLimit reads a
        // system-wide parameter.
        return new FavoriteImpl(request).getLimit();
    }

    public int getBookmarkLimit()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getBookmarkLimit]");
        }
        // Read from the global EPG parameters, so it is the same for every user and does not use
        // the request.
        return CommonUtil.getDataSource().getEpgParam().getBookmarkLimit();
    }

    public ArrayList getFavList()
    {
    	if (traceLogger.isTraceEnable())
        {
    		StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getFavList()],Parameters:");
            // The trace dereferences the userProfile field before request is checked below.
            sb.append("userIP=").append(userProfile.getStbIp());
            traceLogger.trace(userProfile.getUserId(),sb.toString());
        }
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getFavList]");
        }

        // With no request there is nothing to read favorites from, so null is returned instead of
        // an empty result list.
        if (null == request)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Get request is null");
            }
            return null;
        }
        Favorite favoriteImp = new FavoriteImpl(request);
        List<FavoriteItem> favoriteItemItemList = favoriteImp.getList();
        // A null list from FavoriteImpl gives null. An empty list instead yields a result with
        // COUNTTOTAL 0.
        if (favoriteItemItemList == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("favoriteImp.getList() returns null");
            }
            if (traceLogger.isTraceEnable())
            {
            	StringBuffer sb = new StringBuffer();
                sb.append("Enter Func [ServiceHelp.getFavList()],Resule:");
                sb.append("resultList=").append(EPGUtil.toString(null));
                traceLogger.trace(userProfile.getUserId(),sb.toString());
            }
            return null;
        }
        List<Map> favoriteMapList = new ArrayList<Map>(); // contract as pojo,just not use serialable bean
        Map favoriteMap = null;
        String contentId = null;
        String itemUsersn = null;//FavoriteItem有存用户id
        List<FavoriteItem> profileFavorite = new ArrayList<FavoriteItem>();
        for (FavoriteItem favoriteItem : favoriteItemItemList)
        {
        	if(favoriteItem == null)
        	{
        		continue;
        	}
        	
        	// series items (type 200) are not listed
        	if(favoriteItem.getContentType() != null && favoriteItem.getContentType().equals(String.valueOf(200)))
        	{
        		continue;
        	}
            itemUsersn = favoriteItem.getUsersn();
            // Unless sharing is on, items owned by another serial number are skipped, while items
            // with no usersn are kept. getShareFavList turns sharing on for this instance.
            if(!isShareFavorite && null != itemUsersn && !itemUsersn.equals(userProfile.getUserSN()))
            {
            	continue;
            }
        	favoriteMap = new HashMap(); // contract as pojo,just not use serialable bean
            contentId = favoriteItem.getContentId();
            // PROG_ID becomes an Integer only when the content id is numeric, and null otherwise.
            // PROG_TYPE is parsed with Integer.valueOf, so a non-numeric content type makes the
            // whole call throw.
            favoriteMap.put("PROG_ID", EPGUtil.strIsNumber(contentId) ? Integer.valueOf(contentId) : null);
            favoriteMap.put("PROG_NAME", favoriteItem.getNamelang1());
            favoriteMap.put("INTRODUCE", favoriteItem.getDescription());
            favoriteMap.put("PROG_TYPE", Integer.valueOf(favoriteItem.getContentType()));
            favoriteMap.put("USER_SN", favoriteItem.getUsersn());// 用户编号
            favoriteMap.put("VESTEDUSERID", favoriteItem.getVestedUserId());
            favoriteMap.put("VESTEDUSERNAME", favoriteItem.getVestedUserName());
            favoriteMap.put("USER_ID", favoriteItem.getUserId());
            favoriteMap.put("USER_NAME", favoriteItem.getUserName());
            profileFavorite.add(favoriteItem);
            favoriteMapList.add(favoriteMap);//contract as pojo
        }
        // Wraps the rows as a two-element list: a map with COUNTTOTAL set to the number of kept
        // rows, then the rows themselves.
        ArrayList resultList =buildFavoriteResult(favoriteMapList);
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getFavList()],Resule:");
            sb.append("resultList=").append(EPGUtil.toString(resultList));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
		return resultList;
    }

    public boolean isFavorited(int contentId, int contentType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[isFavorited]");
        }
        // FavoriteImpl.isFavorited takes a string id and type, so both ints are converted with
        // Integer.toString; 7 becomes "7".
        boolean returnValue = new FavoriteImpl(request).isFavorited(Integer.toString(contentId),
                Integer.toString(contentType));
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "isFavorited,params contentId:" + contentId + "/contentType:"
                    + contentType + "/returned:" + returnValue);
        }
        return returnValue;
    }

    public boolean checkPassword(String in)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[checkPassword]");
        }
        // Delegates with a null timestamp. The two-argument overload also turns an empty timestamp
        // into null.
        return new UserConfigImpl(request).checkPassword(in, null);
    }

    public boolean checkPassword(String in, String timeStamp)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[checkPassword]");
        }
        // An empty timestamp is treated like a missing one, so "" and null reach UserConfigImpl
        // identically.
        if (timeStamp != null && timeStamp.isEmpty())
        {
            timeStamp = null;
        }
        return new UserConfigImpl(request).checkPassword(in, timeStamp);
    }

    public boolean addLockInfo(String contentId, int contentType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[addLockInfo]");
        }
        // LockImpl.addItem takes string arguments, so the content type is converted with
        // String.valueOf.
        return new LockImpl(request).addItem(contentId, String.valueOf(contentType));
    }

    public boolean deleteLockInfo(String contentId, int contentType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[deleteLockInfo]");
        }
        // A content id that StringUtil.isNullString flags gives false without calling LockImpl.
        if (!StringUtil.isNullString(contentId))
        {
            LockItem item = new LockItem();
            item.setContentId(contentId);
            item.setContentType(String.valueOf(contentType));
            // A one-element list is built because deleteItems works on lists of items. Only
            // content id and type are set on the item.
            return new LockImpl(request).deleteItems(Arrays.asList(new LockItem[] { item }));
        }
        return false;
    }

    public boolean clearAllLock()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[clearAllLock]");
        }
        // Delegates to LockImpl.clearAll for the user behind this request.
        return new LockImpl(request).clearAll();
    }

    public ArrayList getLockList()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getLockList]");
        }
        // This local profile hides the field and is used only for the trace user ids.
        UserProfile userProfile = new UserProfile(request);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter func [ServiceHelp.getLockList].");
        }
        Lock lockImp = new LockImpl(request);
        List<LockItem> lockItemItemList = lockImp.getList();
        // A null list from LockImpl is returned as null rather than wrapped in the COUNTTOTAL
        // shape.
        if (lockItemItemList == null)
        {
            return null;
        }
        List<Map> lockMapList = new ArrayList<Map>(); // contract as pojo,just not use serialable bean
        Map lockMap = null;
        Content content = null;
        for (LockItem lockItem : lockItemItemList)
        {
        	if(lockItem == null)
        	{
        		continue;
        	}
            lockMap = new HashMap(); // contract as pojo,just not use serialable bean
            // The content type string must be numeric for Integer.valueOf. When no content is
            // found, the name and introduction stay empty strings but the row is still listed.
            content = EPGUtil.getContentById(lockItem.getContentId(), Integer.valueOf(lockItem.getContentType()));
            String lockName = "";
            String lockDesp = "";
            if (null != content)
            {
                lockName = content.getNamelang1();
                lockDesp = content.getDescriptionlang1();
            }
            lockMap.put("PROG_ID", lockItem.getContentId());
            lockMap.put("PROG_NAME", lockName);
            lockMap.put("INTRODUCE", lockDesp);
            lockMap.put("PROG_TYPE", Integer.valueOf(lockItem.getContentType()));
            lockMapList.add(lockMap); // contract as pojo
        }
        // Same two-element shape as the favorite lists: the COUNTTOTAL map first, the row list
        // second. The count is taken after null items were skipped.
        ArrayList resultList = new ArrayList(2);
        Map<String, Integer> countMap = new HashMap<String, Integer>();
        countMap.put("COUNTTOTAL", lockMapList.size());
        resultList.add(countMap);
        resultList.add(lockMapList);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [ServiceHelp.getLockList] return:" + EPGUtil.toString(resultList));
        }
        return resultList;
    }

    public int getLockLimit()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getLockLimit]");
        }
        // The lock limit comes from LockImpl, separate from the favorite and bookmark limits.
        return new LockImpl(request).getLimit();
    }

    public boolean addFavoLock()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[addFavoLock]");
        }
        // addFavoLock and delFavoLock below each hand the whole operation to a fresh LockImpl and
        // return its boolean.
        return new LockImpl(request).addFavoLock();
    }

    public boolean delFavoLock()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[delFavoLock]");
        }
        return new LockImpl(request).delFavoLock();
    }

    public HashMap getAdText()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getAdText]");
        }

        UserProfile userInfo = new UserProfile(request);

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userInfo.getUserId(), "Enter func [ServiceHelp.getAdText].");
        }
        int lang = userInfo.getLang(); /* user language */
        String[] areaIds = userInfo.getRelationAreaIds(); /* relation area IDs */
        CommonImplHelp help = CommonImplHelp.getInstance();
        // The two -1 arguments are handed to getAdText unchanged. The reply is read as a list
        // whose element 0 is a map with COUNTTOTAL and whose element 1 holds the AdText records.
        List bulletinRecord = help.getAdText(areaIds, -1, -1);
        HashMap resultMap = null;
        if (bulletinRecord == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("doesn't exist adText record!!");
            }
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userInfo.getUserId(), "Excute [ServiceHelp.getAdText] over, result is null.");
            }
            return null;
        }
        List<AdText> adTextRecord = (List<AdText>) bulletinRecord.get(1);
        resultMap = new HashMap();
        HashMap tmpMap = (HashMap) bulletinRecord.get(0);
        // COUNTTOTAL must be present, because the Integer is unboxed without a null check.
        Integer tmpInt = (Integer) tmpMap.get("COUNTTOTAL");
        int totalNum = tmpInt.intValue(); /* all ad text count */
        if (totalNum != 0)
        {
            SecureRandom random = new SecureRandom();
            double j = random.nextDouble();
            // nextDouble lies in [0, 1), so the floor is a valid index whenever the list is
            // non-empty. With four texts and a draw of 0.62 the index is floor(2.48) = 2. With an
            // empty list the index is 0 and the bound check skips the pick.
            int index = (int) Math.floor(j * adTextRecord.size());
            if ((index < adTextRecord.size()) && (index >= 0))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug(" index : " + index);
                }

                AdText adText = adTextRecord.get(index);
                // Language 1 selects the first-language text; every other language value falls
                // back to the second-language text.
                if (lang == 1)
                {
                    resultMap.put("ADTEXT_NAME", adText.getContentlang1());
                }
                else
                {
                    resultMap.put("ADTEXT_NAME", adText.getContentlang2());
                }

                resultMap.put("RECYCLE_SPEED", adText.getRecycleSpeed());
                resultMap.put("RECYCLE_TIME", adText.getRecycleTime());

            }
        }

        // Every record is also listed under ALLADTEXT, independent of the random pick. If
        // COUNTTOTAL is 0 but records exist, the map holds only ALLADTEXT.
        List<Map> adTextList = new ArrayList<Map>();
        HashMap map;
        for (AdText adtext : adTextRecord)
        {
            map = new HashMap();
            if (lang == 1)
            {
                map.put("ADTEXT_NAME", adtext.getContentlang1());
            }
            else
            {
                map.put("ADTEXT_NAME", adtext.getContentlang2());
            }
            map.put("RECYCLE_SPEED", adtext.getRecycleSpeed());
            map.put("RECYCLE_TIME", adtext.getRecycleTime());
            adTextList.add(map);
        }
        // No records at all means null rather than a map without entries.
        if (adTextList.size() == 0)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit interface[getAdText], return null.");
            }
            return null;
        }
        resultMap.put("ALLADTEXT", adTextList);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userInfo.getUserId(),
                    "Exit func [ServiceHelp.getAdText].returnResult:" + EPGUtil.toString(resultMap));
        }
        return resultMap;
    }

    public HashMap getBulletin()
    {

        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug("Enter Func : [getBulletin()]");
        UserProfile userInfo = new UserProfile(request);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userInfo.getUserId(), "Enter func [ServiceHelp.getBulletin].");
        }
        int lang = userInfo.getLang(); /* user language */
        String[] areaIds = userInfo.getRelationAreaIds(); /* relation area IDs */
        CommonImplHelp help = CommonImplHelp.getInstance();
        List bulletinRecord = help.getBulletin(areaIds, -1, -1);
        // A null or empty reply and a COUNTTOTAL of 0 both lead to null. Unlike getAdText, only
        // one randomly chosen bulletin is returned, with no full list.
        if ((bulletinRecord == null) || (bulletinRecord.size() == 0))
        {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("doesn't exist bulletin record!!");
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userInfo.getUserId(), "Exit func [ServiceHelp.getBulletin], doesn't exist bulletin record!!");
            }
            return null;
        }
        HashMap tmpMap = (HashMap) bulletinRecord.get(0);
        Integer tmpInt = (Integer) tmpMap.get("COUNTTOTAL");
        int totalNum = tmpInt.intValue(); /* all bulletin count */
        if (totalNum == 0)
        {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("doesn't exist bulletin record!!");
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userInfo.getUserId(), "Exit func [ServiceHelp.getBulletin], doesn't exist bulletin record!!");
            }
            return null;
        }
        List tmpList = (List) bulletinRecord.get(1);
        SecureRandom random = new SecureRandom();
        double j = random.nextDouble();
        // Same draw as in getAdText: floor(random × size) lies in 0..size-1 for a non-empty list.
        // An empty list with a non-zero count fails the bound check and ends in null below.
        int index = Double.valueOf(Math.floor(j * tmpList.size())).intValue();
        if ((index < tmpList.size()) && (index >= 0))
        {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug(" index : " + index);

            Bulletin bulletin = (Bulletin) tmpList.get(index);
            HashMap buMap = new HashMap();
            // Language 1 selects the first-language content and title; any other value uses the
            // second language.
            if (lang == 1)
            {
                buMap.put("BULLETIN_CONTENT", bulletin.getContentlang1());
                buMap.put("BULLETIN_TITLE", bulletin.getTitlelang1());
            }
            else
            {
                buMap.put("BULLETIN_CONTENT", bulletin.getContentlang2());
                buMap.put("BULLETIN_TITLE", bulletin.getTitlelang2());
            }
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("Exit Func : [getBulletin()]" + buMap);
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userInfo.getUserId(),
                        "Exit func [ServiceHelp.getBulletin], returnResult:" + EPGUtil.toString(buMap));
            }
            return buMap;
        }

        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug("doesn't exist bulletin record!!");
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userInfo.getUserId(), "Exit func [ServiceHelp.getBulletin], doesn't exist bulletin record!!");
        }
        return null;
    }

    public boolean queryLock(String contentId, int contentType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[queryLock]");
        }
        // Checks only the lock, not parental control. contentId must be a decimal integer string,
        // or parseInt throws.
        return isControlledOrLocked(false,true, contentType, Integer.parseInt(contentId));
    }

    public boolean isServiceType(String typeId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[isServiceType]");
        }
        // Category type checks go through a fresh VodBrowseContent. The user profile is used only
        // for the trace.
        VodBrowseContent vodBean = new VodBrowseContent();
        boolean returnValue = vodBean.isServiceType(typeId);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "param's typeId:" + typeId + "/return:" + returnValue);
        }
        return returnValue;
    }

    public boolean checkControlAndLock(boolean checkControl, boolean checkLock, int progType, int progId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[checkControlAndLock]");
        }
        // Type 2 is rewritten to 200 before checking, so progType 2 with progId 5 is checked as
        // content type 200, id 5. Every other type is used as given.
        if (progType == 2)
        {
            progType = 200;
        }
        return isControlledOrLocked(checkControl,checkLock, progType, progId);
    }

    public boolean isControlledOrLocked(boolean checkControl,boolean checkLock, int contentType, int contentId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[isControlledOrLocked]");
        }
        // Both ids go to LockImpl as strings, the content id before the type, which is the reverse
        // of this method's parameter order.
        return new LockImpl(request).isControlledOrLocked(checkControl,checkLock,String.valueOf(contentId), String.valueOf(contentType));
    }

    /**
     * 登录
     *
     * @param userToken Token
     * @return Map
     */
    public Map<String, String> loginSH(String userToken)
    {
        // The trace reads the user id from a profile built after loginSH returns, so it reflects
        // the request state at that time.
        Map<String, String> map = new LogInService(request).loginSH(userToken);
        if (traceLogger.isTraceEnable())
        {
            String userid = new UserProfile(request).getUserId();
            traceLogger.trace(userid, "userid:" + userid + "/resultMap:" + map );
        }
        return map;
    }

    /**
     * 登录
     *
     * @param stbid STBID
     * @param userid 用户ID
     * @param pwd 密码
     * @param ip IP地址
     * @param strLang 语言代码
     * @return HashMap
     */
    public HashMap login(String stbid, String userid, String pwd, String ip, String strLang)
    {
        HashMap map = new LogInService(request).login(stbid, userid, pwd, ip, strLang);
        if (traceLogger.isTraceEnable())
        {
            // The trace records user id, IP, language and result, but neither the password nor the
            // STB id.
            traceLogger.trace(userid, "userid:" + userid + "/ip:" + ip + "/strLang:"
                + strLang + "/resultMap:" + map );
        }
        return map;
    }

    /**
     * 登录
     *
     * @param stbid STBID
     * @param userId 用户ID
     * @param pswd 密码
     * @param ip IP地址
     * @param stbLang 语言代码
     * @param encrptedPswd  加密后的密码
     * @param timeStamp  时间戳
     * @return HashMap
     */
    public HashMap login(String stbid, String userId, String pswd, String ip,
            String stbLang, String encrptedPswd, String timeStamp)
    {
        // Unlike the five-argument overload, this one writes no trace.
        return new LogInService(request).login(stbid, userId, pswd, ip, stbLang,
                encrptedPswd, timeStamp);
    }

    /**
     * 登录
     *
     * @param stbid STBID
     * @param userid 用户ID
     * @param password 密码
     * @param ip IP地址
     * @param strLang 语言代码
     * @param encrptedPassword 加密后的密码
     * @param timestamp 时间戳
     * @param stbVersion STB的版本号
     * @param stbAreaId STB所在区域ID
     * @param templateName 模板名称
     * @param userGroupId 用户组ID
     * @param productPackageId 产品包ID
     * @return HashMap
     */
    public HashMap login(String stbid, String userid, String password, String ip, String strLang,
        String encrptedPassword, String timestamp, String stbVersion, String stbAreaId,
        String templateName, String userGroupId, String productPackageId)
    {
        // All twelve values are passed by position. Several neighbouring parameters are Strings,
        // so the order here must match LogInService.login exactly.
        return new LogInService(request).login(stbid, userid, password, ip, strLang,
            encrptedPassword, timestamp, stbVersion, stbAreaId, templateName, userGroupId,
            productPackageId);
    }

    /**
     * 鉴权
     *
     * @param programId 内容ID
     * @param typeId 栏目ID
     * @param playType 播放类型
     * @param contType 内容类型
     * @param businessType 鉴权类型
     * @return HashMap
     */
    public HashMap authorization(int programId, String typeId, int playType, int contType,
        int businessType)
    {
        // Each authorization overload creates its own AuthorizationService from the request and
        // returns its map unchanged, without tracing. The SH variants further down add a trace.
        return new AuthorizationService(request).authorization(programId, typeId, playType,
            contType, businessType);
    }

    /**
     * 鉴权
     *
     * @param progId 内容ID
     * @param typeId 栏目ID
     * @param playType 播放类型
     * @return HashMap
     */
    public HashMap authorization(int progId, String typeId, int playType)
    {
        return new AuthorizationService(request).authorization(progId, typeId, playType);
    }

    /**
     * 鉴权 增强接口
     *
     * @param progId 内容ID
     * @param cateId 栏目ID
     * @param playType 播放类型
     * @param contentType 内容类型
     * @param businessType 鉴权类型
     * @return HashMap
     */
    public HashMap authorizationAdd(int progId, String cateId, int playType, int contentType,
        int businessType)
    {
        // authorizationAdd mirrors authorization with the same argument lists but is routed to a
        // different AuthorizationService method.
        return new AuthorizationService(request).authorizationAdd(progId, cateId, playType,
            contentType, businessType);
    }

    /**
     * 鉴权 增强接口
     *
     * @param progId 内容ID
     * @param typeId 栏目ID
     * @param playType 播放类型
     * @return HashMap
     */
    public HashMap authorizationAdd(int progId, String typeId, int playType)
    {
        return new AuthorizationService(request).authorizationAdd(progId, typeId, playType);
    }

    /**
     * 订购
     *
     * @param productCode 产品编码
     * @param serviceCode 服务编码
     * @param contiType 续订类型
     * @param contentType 内容类型
     * @param contentId 内容ID
     * @param busiType 业务类型
     * @return HashMap
     */
    public HashMap subscribe(String productCode, String serviceCode, int contiType,
        int contentType, int contentId, int busiType)
    {
        // Each subscribe overload builds a new SubscribeService and returns its map as is; none of
        // them trace.
        return new SubscribeService(request).subscribe(productCode, serviceCode, contiType,
            contentType, contentId, busiType);
    }

    /**
     * 订购
     *
     * @param prodCode 产品ID
     * @param serviceCode 服务ID
     * @param continueType 续订类型
     * @return HashMap
     */
    public HashMap subscribe(String prodCode, String serviceCode, int continueType)
    {
        return new SubscribeService(request).subscribe(prodCode, serviceCode, continueType);
    }

    /**
     * 订购
     *
     * @param prodCode 产品ID
     * @param servingCode 服务ID
     * @param continueType 续订类型
     * @param contType 内容类型
     * @param contId 内容ID
     * @param businessType 业务类型
     * @param supVodId 超级点播ID
     * @return HashMap
     */
    public HashMap subscribe(String prodCode, String servingCode, int continueType, int contType,
        int contId, int businessType, int supVodId)
    {
        return new SubscribeService(request).subscribe(prodCode, servingCode, continueType,
            contType, contId, businessType, supVodId);
    }

    /**
     * 订购
     *
     * @param proCode 产品ID
     * @param serverCode 服务ID
     * @param sequelType 续订类型
     * @param contentType 内容类型
     * @param contentId 内容ID
     * @param operationType 业务类型
     * @param superVodId 超级点播编号
     * @param orderMode 订购方式
     * @return HashMap
     */
    public HashMap subscribe(String proCode, String serverCode, int sequelType, int contentType,
        int contentId, int operationType, int superVodId, int orderMode)
    {
        // Several int parameters sit side by side here, so their order must match
        // SubscribeService.subscribe exactly.
        return new SubscribeService(request).subscribe(proCode, serverCode, sequelType,
            contentType, contentId, operationType, superVodId, orderMode);
    }

    /**
     * 订购
     *
     * @param productID 产品ID
     * @param contentID 内容ID
     * @param contentType 内容类型
     * @param businessType 业务类型
     * @param isPPV 是否是PPV
     * @return Map
     */
    public Map subscribeSH(String productID, String contentID, int contentType,
        int businessType, boolean isPPV)
    {
        // Returns a Map rather than a HashMap, like the other SH entry points.
        return new SubscribeService(request).subscribeSH(productID, contentID, contentType,
            businessType, isPPV);
    }

    /**
     * 获取CDR的URL，播放类型为2或3时返回null
     *
     * @param playType
     *            int
     * @param progId
     *            int
     * @param price
     *            String
     * @param productId
     *            String
     * @param serviceId
     *            String
     * @param cdrType
     *            String
     * @param contentType
     *            String
     * @return String
     */
    @ParamIdentity(
        {
            "playType",
            "progId",
            "price",
            "productId",
            "serviceId",
            "cdrType",
            "contentType"
        })
    public String getSubmitCdrUrl(int playType, int progId, String price, String productId,
        String serviceId, String cdrType, String contentType)
    {
        if (traceLogger.isTraceEnable())
        {
            String log = logBuilder.buildMethodLog(
                "getSubmitCdrUrl",
                new Object[] { playType, progId, price, productId, serviceId, cdrType,
                    contentType });
            // The trace uses the userProfile field, which must therefore be set whenever tracing
            // is on.
            traceLogger.trace(userProfile.getUserId(), log);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getSubmitCdrUrl]");
        }

        // Play types 2 and 3, which the log line calls live and NVOD, get no CDR URL and return
        // null.
        if (playType == 2 || playType == 3)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("PlayType is LIVE or NVOD, no CDR url!");
            }
            return null;
        }

        // The URL points back at the server that received the request: scheme http, the request's
        // server name and port, then the fixed path /EPG/jsp/processCdr.jsp.
        String serverName = request.getServerName();
        int serverPort = request.getServerPort();
        StringBuffer cdrUrlBuffer = new StringBuffer(256);
        cdrUrlBuffer.append("http://").append(serverName).append(':').append(serverPort);
        cdrUrlBuffer.append("/EPG/jsp/").append("processCdr.jsp");

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("submit cdr url:" + cdrUrlBuffer.toString());
        }

        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getSubmitCdrUrl()],Result:");
            sb.append("cdrUrl=").append(cdrUrlBuffer.toString());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return cdrUrlBuffer.toString();
    }

    /**
     *
     * 获取ACS的CDR的URL，播放类型为2或3、或未配置ACSCDRAddr时返回null
     *
     * @param userId
     *            用户ID
     * @param playType
     *            播放类型
     * @param programId
     *            节目ID
     * @param price
     *            价格
     * @param productId
     *            产品ID
     * @param serviceId
     *            服务ID
     * @param cdrType
     *            CDR类型
     * @param contType
     *            内容类型
     * @param supVodId
     *            超级点播序列ID
     * @param serialNo
     *            流水号
     * @return 返回生成的URL
     *
     */
    @ParamIdentity(
        {
            "userId",
            "playType",
            "progId",
            "price",
            "productId",
            "serviceId",
            "cdrType",
            "contentType",
            "supVodId",
            "serialNo"
        })
    public String getACSCdrUrl(String userId, int playType, int programId, String price,
        String productId, String serviceId, String cdrType, String contType, String supVodId,
        String serialNo)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getACSCdrUrl]");
        }

        if (traceLogger.isTraceEnable())
        {
            String traceStr = logBuilder.buildMethodLog("getACSCdrUrl",
                new Object[]{userId, playType, programId, price, productId, serviceId, cdrType,
                             contType, supVodId, serialNo});
            // userId here is the caller's argument, not the profile's, so this method does not
            // need the userProfile field.
            traceLogger.trace(userId, "Enter func [ServiceHelp.getACSCdrUrl],parameters:" + traceStr);
        }

        if (playType == 2 || playType == 3)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("PlayType is LIVE or NVOD, no CDR url!");
            }
            return null;
        }

        EPGConfig epgConfig = EPGConfig.getInstance();
        // ACSCDRAddr comes from EPGConfig. When it is missing or blank, a warning is logged even
        // with debug off, and null is returned.
        String acsCdrAddr = epgConfig.getConfig("ACSCDRAddr");

        if (acsCdrAddr == null || acsCdrAddr.trim().length() == 0)
        {
            EPGSysLogger.warn("ACSCDRAddr in iptvmw.cfg is lack or null!!! ");
            return null;
        }

        StringBuffer cdrUrlBuffer = new StringBuffer(256);
        // Values are appended in a fixed order after the configured base and '?'. For programId
        // 42, playType 1 and price "0" the query starts userid=<id>&progid=42&playtype=1&price=0
        // and continues with product, service, CDR type and content type.
        cdrUrlBuffer.append(acsCdrAddr).append('?');

        cdrUrlBuffer.append("userid=").append(userId);
        cdrUrlBuffer.append('&').append("progid=").append(programId);
        cdrUrlBuffer.append('&').append("playtype=").append(playType);
        cdrUrlBuffer.append('&').append("price=").append(price);
        cdrUrlBuffer.append('&').append("productid=").append(productId);
        cdrUrlBuffer.append('&').append("serviceid=").append(serviceId);
        cdrUrlBuffer.append('&').append("cdrtype=").append(cdrType);
        cdrUrlBuffer.append('&').append("contenttype=").append(contType);

        // The two optional parameters are added only when non-null. An empty string is still
        // appended, with an empty value.
        if (null != supVodId)
        {
            cdrUrlBuffer.append('&').append("supervodid=").append(supVodId);
        }
        if (null != serialNo)
        {
            cdrUrlBuffer.append('&').append("serailno=").append(serialNo);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("submit cdr url:" + cdrUrlBuffer.toString());
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userId, "Exit func [ServiceHelp.getACSCdrUrl],returnCdrUrl:"
                + cdrUrlBuffer.toString());
        }
        return cdrUrlBuffer.toString();
    }

    /**
     * 获取挂转地址
     *
     * @param playType 播放类型
     * @param progId 节目ID
     * @param beginTime 开始时间
     * @return 播放地址
     */
    public String getTriggerPlayUrl(int playType, int progId, String beginTime)
    {
        // The getTriggerPlayUrl overloads are thin delegations: each creates a
        // TriggerPlayUrlService from the request and returns its URL untouched.
        return new TriggerPlayUrlService(request).getTriggerPlayUrl(playType, progId, beginTime);
    }

    /**
     * 获取挂转地址
     *
     * @param playType 播放类型
     * @param progId 节目ID
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @return 播放地址
     */
    public String getTriggerPlayUrl(int playType, int progId, String beginTime, String endTime)
    {
        // Adds the end time to the three-argument form; the service builds the URL.
        return new TriggerPlayUrlService(request).getTriggerPlayUrl(playType, progId, beginTime,
            endTime);
    }

    /**
     * 获取挂转地址
     *
     * @param playType 播放类型
     * @param progId 节目ID
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @param productId 产品ID
     * @param serviceId 服务ID
     * @param contentType 内容类型
     * @return 播放地址
     */
    public String getTriggerPlayUrl(int playType, int progId, String beginTime, String endTime,
        String productId, String serviceId, String contentType)
    {
        // Adds product, service and content type to the four-argument form; the service builds the
        // URL.
        return new TriggerPlayUrlService(request).getTriggerPlayUrl(playType, progId, beginTime,
            endTime, productId, serviceId, contentType);
    }

    /**
     * 获取挂转地址
     *
     * @param playType 播放类型
     * @param programId 内容ID
     * @param cardId 媒体ID
     * @param beginDate
     *            String
     * @param endDate
     *            String
     * @param productId 产品ID
     * @param serviceId 服务ID
     * @param contentType 内容类型
     * @return 播放地址
     */
    public String getTriggerPlayUrl(int playType, int programId, int cardId, String beginDate,
        String endDate, String productId, String serviceId, String contentType)
    {
        return new TriggerPlayUrlService(request).getTriggerPlayUrl(playType, programId, cardId,
            beginDate, endDate, productId, serviceId, contentType);
    }

    /**
     * 获取挂转地址
     *
     * @param playType 播放类型
     * @param programId 节目ID
     * @param playBillId 节目单ID
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @return 播放地址
     */
    public String getTriggerPlayUrl(int playType, int programId, int playBillId, String beginTime,
        String endTime)
    {
        return new TriggerPlayUrlService(request).getTriggerPlayUrl(playType, programId,
            playBillId, beginTime, endTime);
    }

    /**
     * 得到BitBand类型的 TriggerPlayUrl
     *
     * @param playType 播放类型
     * @param progId 节目ID
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @return 播放地址
     */
    public String getTriggerPlayUrl_BitBand(int playType, int progId, String beginTime,
        String endTime)
    {
        // The public BitBand and MDN variants delegate the same way. The private
        // getTrailerPlayUrl_BitBand and getTrailerPlayUrl_MDN further down are separate builders
        // used only for trailers.
        return new TriggerPlayUrlService(request).getTriggerPlayUrl_BitBand(playType, progId,
            beginTime, endTime);
    }

    /**
     * 获取MDN媒体类型的播放地址
     *
     * @param playType 播放类型
     * @param progId 节目ID
     * @param playBillId 节目单ID
     * @param startTime 开始时间
     * @param stopTime 结束时间
     * @return 播放地址
     */
    public String getTriggerPlayUrl_MDN(int playType, int progId, int playBillId,
        String startTime, String stopTime)
    {
        // Delegates unchanged; playBillId is passed as given.
        return new TriggerPlayUrlService(request).getTriggerPlayUrl_MDN(playType, progId,
            playBillId, startTime, stopTime);
    }

    /**
     * 获取MDN类型的播放地址
     *
     * @param playType 播放类型
     * @param programId 节目ID
     * @param playBillId 节目单ID
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param productionId 产品ID
     * @param servingId 服务ID
     * @param contentType 内容类型
     * @return 播放地址
     */
    public String getTriggerPlayUrl_MDN(int playType, int programId, int playBillId,
        String startTime, String endTime, String productionId, String servingId,
        String contentType)
    {
        // Same as the five-argument MDN variant with product, service and content type added.
        return new TriggerPlayUrlService(request).getTriggerPlayUrl_MDN(playType, programId,
            playBillId, startTime, endTime, productionId, servingId, contentType);
    }

    /**
     * 获取挂转URL地址带媒体信息
     *
     * @param playType 播放类型
     * @param progId 节目ID
     * @param mediaId 媒资ID
     * @param playBillId 节目单ID
     * @param beginTime 开始时间
     * @param stopTime 结束时间
     * @param productId 产品ID
     * @param serviceId 服务ID
     * @param contType 内容类型
     * @return 播放地址
     */
    public String getTriggerPlayUrlMDN(int playType, int progId, String mediaId, int playBillId,
        String beginTime, String stopTime, String productId, String serviceId, String contType)
    {
        return new TriggerPlayUrlService(request).getTriggerPlayUrlMDN(playType, progId, mediaId,
            playBillId, beginTime, stopTime, productId, serviceId, contType);
    }

    /**
     *
     * 根据关联ID获取挂转URL地址
     *
     * @param contentType 内容类型
     * @param foreignSN 内容（节目、频道等）关联ID
     * @return String 播放地址
     */
    public String getTriggerPlayUrlByForeignSN(int contentType, String foreignSN)
    {
        return new TriggerPlayUrlService(request).getTriggerPlayUrlByForeignSN(contentType, foreignSN);
    }

    /**
     *
     * 获取内容明细（包括内容播放类型和内容对象）
     *
     * @param contentType 内容类型（0、4：点播节目或系列；1、2、5：频道；100：增值业务；300：回看单集）
     * @param foreignSN 内容（节目、频道等）关联ID
     * @return HashMap {PLAYTYPE,       播放类型（1：点播；2：直播；3：NVOD；4：回看；5：直播单集；
     *                                      10：增值业务）
     *                  CONTENTINFO,    内容对象
     *                  CONTENTID    内容ID}，内容不存在或类型不符时返回null
     */
    public HashMap getContentDetailByForeignSN(int contentType, String foreignSN)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getContentDetailByForeignSN()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",contentType=").append(contentType);
            sb.append(",foreignSN=").append(foreignSN);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getContentDetailByForeignSN] parm : contentType ="
                + contentType + " foreignSN = " + foreignSN);
        }

        // Filled with CONTENTINFO, PLAYTYPE as a String and CONTENTID. Any branch that rejects the
        // content returns null rather than a partly filled map.
        HashMap result = new HashMap();
        // 播放类型：1:点播,2:直播,3:NVOD,4:回看,5:直播单集,10:增值业务
        int playType = -1;

        // The language is needed only in the playbill case, where the channel check takes it.
        int lang = userProfile.getLang();

        // Domains of the constructor's profile. Each lookup below is filtered against them.
        String[] userBizDomains = userProfile.getUserBizDomains();

        switch (contentType)
        {
            case 0:
            case 4:
                // 内容类型是点播节目或系列
                VOD vodInfo = getVodInfo(foreignSN, userBizDomains);

                // getVodInfo has already returned null for a missing code, a non-VOD entity, or a
                // VOD outside the user's domains or without media for them.
                if (null == vodInfo)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN] vod is not exist!");
                    }
                    if (traceLogger.isTraceEnable())
                    {
                        StringBuffer sb = new StringBuffer();
                        sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()], vod is not exist.");
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
                    }

                    return null;
                }

                // vodType: 0:点播 2:连续剧 3:直播单集
                if (3 == vodInfo.getVodType())
                {
                    playType = 5;
                }
                // 影片、点播
                else if (2 == vodInfo.getVodType() || 0 == vodInfo.getVodType())
                {
                    playType = 1;
                }
                // 其他类型返回空
                else
                {
                    log4ReturnNullValue();
                    return null;
                }
                // Reached only with playType 1 or 5. The VOD object itself becomes CONTENTINFO and
                // its content id CONTENTID; a VOD of type 3, for example, gives PLAYTYPE "5".
                result.put("CONTENTINFO", vodInfo);
                result.put("PLAYTYPE", String.valueOf(playType));
                result.put("CONTENTID", vodInfo.getContentId());
                break;
            case 1:
            case 2:
            case 5:
                // 内容类型是频道
                Channel channelInfo = getChannelInfo(foreignSN, userBizDomains);

                // getChannelInfo returns null for a missing code, a non-channel entity, a domain
                // mismatch, or no media file for the user's domains.
                if (null == channelInfo)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], channelInfo is not exist!");
                    }
                    if (traceLogger.isTraceEnable())
                    {
                        StringBuffer sb = new StringBuffer();
                        sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()], channelInfo is not exist.");
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
                    }

                    return null;
                }
                // NVOD
                if (1 == channelInfo.getIsNVOD())
                {
                    // getNvod and getLive are strings parsed with parseInt, so null or non-numeric
                    // values throw. An NVOD channel whose NVOD flag is 1 gets play type 3 even if
                    // it is also live; otherwise live 1 gives 2.
                    if (1 == Integer.parseInt(channelInfo.getNvod()))
                    {
                        playType = 3;
                    }
                    // 直播
                    else if (1 == Integer.parseInt(channelInfo.getLive()))
                    {
                        playType = 2;
                    }
                    // 其他类型返回空
                    else
                    {
                        log4ReturnNullValue();
                        return null;
                    }

                    result.put("CONTENTINFO", channelInfo);
                    result.put("PLAYTYPE", String.valueOf(playType));
                    result.put("CONTENTID", channelInfo.getContentId());
                }
                // 直播
                else
                {
                    // Channels not marked NVOD can resolve only to play type 2; a channel that is
                    // not live is rejected.
                    if (1 == Integer.parseInt(channelInfo.getLive()))
                    {
                        playType = 2;
                    }
                    // 其他类型返回空
                    else
                    {
                        log4ReturnNullValue();
                        return null;
                    }

                    result.put("CONTENTINFO", channelInfo);
                    result.put("PLAYTYPE", String.valueOf(playType));
                    result.put("CONTENTID", channelInfo.getContentId());
                }
                break;
            case 100:
                DataChannelImplHelp dataImplHelp = DataChannelImplHelp.getInstance();

                // VAS lookup by code. An entity of another class is treated as not found in the
                // instanceof check below.
                Entity entity = dataImplHelp.getContentByCode(foreignSN, VAS.class);
                if (null == entity)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], vas is null.");
                    }
                    if (traceLogger.isTraceEnable())
                    {
                        StringBuffer sb = new StringBuffer();
                        sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()], vas is null.");
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
                    }

                    return null;
                }

                VAS vasInfo = null;
                if (entity instanceof VAS)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], vas is exist.");
                    }
                    vasInfo = (VAS) entity;

                    // 如果VAS的BizDomain编码和用户的BizDomain编码不相符，则返回空;
                    if (!StringUtil.isContain(vasInfo.getBizDomains(), userBizDomains))
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], vas's bizDomain not contain user's.");
                        }
                        if (traceLogger.isTraceEnable())
                        {
                            StringBuffer sb = new StringBuffer();
                            sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()], vas's bizDomain not contain user's.");
                            traceLogger.trace(userProfile.getUserId(), sb.toString());
                        }

                        return null;
                    }

                    // 增值业务
                    playType = 10;
                    // A VAS maps to play type 10 whenever it passes the domain check.
                    result.put("CONTENTINFO", vasInfo);
                    result.put("PLAYTYPE", String.valueOf(playType));
                    result.put("CONTENTID", vasInfo.getContentId());
                }
                else
                {
                    if (traceLogger.isTraceEnable())
                    {
                        StringBuffer sb = new StringBuffer();
                        sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()],Result is null.");
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
                    }

                    return null;
                }
                break;
            case 300:
                // 300:回看单集
                dataImplHelp = DataChannelImplHelp.getInstance();

                entity = dataImplHelp.getContentByCode(foreignSN, Playbill.class);
                if (null == entity)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], playbill is null!");
                    }
                    if (traceLogger.isTraceEnable())
                    {
                        StringBuffer sb = new StringBuffer();
                        sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()], playbill is null.");
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
                    }

                    return null;
                }
                Playbill bill = null;
                if (entity instanceof Playbill)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], playbill is exist!");
                    }
                    bill = (Playbill) entity;

                    // The playbill's channel is fetched by id. EPGCommonCheck then validates it
                    // with the user's language and domains, and a failed check returns null.
                    channelInfo = (Channel) CommonUtil.getDataSource().getItem(
                        bill.getChannelID(),
                        Channel.class);

                    if (!EPGCommonCheck.checkChannelForGetContentDetailByForeignSN(
                        channelInfo,
                        null,
                        lang,
                        userBizDomains))
                    {
                        if (traceLogger.isTraceEnable())
                        {
                            StringBuffer sb = new StringBuffer();
                            sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()],Result is null.");
                            traceLogger.trace(userProfile.getUserId(), sb.toString());
                        }

                        return null;
                    }

                    // Catch-up needs all four flags: the channel's isTVOD int and TVOD string both
                    // 1, the bill's isTVOD string "1" and its tvodStatus 1. Any other combination
                    // is rejected; a passing bill gets PLAYTYPE "4".
                    if (1 == channelInfo.getIsTVOD() && 1 == Integer.parseInt(channelInfo.getTvod())
                        && "1".equals(bill.getIsTVOD()) && 1 == bill.getTvodStatus())
                    {
                        playType = 4;
                        result.put(
                            "CONTENTINFO",
                            bill);
                        result.put(
                            "PLAYTYPE",
                            String.valueOf(playType));
                        result.put("CONTENTID",
                            bill.getContentId());
                    }
                    else
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN] wrong playType!");
                        }
                        if (traceLogger.isTraceEnable())
                        {
                            StringBuffer sb = new StringBuffer();
                            sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()], wrong playType.");
                            traceLogger.trace(userProfile.getUserId(), sb.toString());
                        }

                        return null;
                    }
                }
                else
                {
                    if (traceLogger.isTraceEnable())
                    {
                        StringBuffer sb = new StringBuffer();
                        sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()],Result is null.");
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
                    }

                    return null;
                }
                break;
            // Content types other than 0, 1, 2, 4, 5, 100 and 300 are refused with null.
            default:
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN] the parm contentType is wrong!");
                }
                if (traceLogger.isTraceEnable())
                {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()], contentType is wrong.");
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
                }

                return null;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exist Func [getContentDetailByForeignSN] parm : contentType ="
                + contentType + " foreignSN = " + foreignSN + " playType = " + playType
                + "contentId = " + result.get("CONTENTID"));
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()],Result:");
            sb.append("result=").append(EPGUtil.toString(result));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return result;
    }

    /**
     * 打印日志
     */
    @SuppressWarnings("static-access")
    private void log4ReturnNullValue()
    {
        // Shared exit logging for the branches that find content but cannot map it to a play type.
        // The callers return null right after it.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN] PlayType is wrong!");
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getContentDetailByForeignSN()], PlayType is wrong.");
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
    }

    
    private VOD getVodInfo(String code, String[] userBizDomains)
    {
    	if(traceLogger.isTraceEnable())
    	{
    		StringBuffer sb = new StringBuffer();
        	sb.append("Enter Func [ServiceHelp.getVodInfo()],Parameters:");
        	sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",code=").append(code);
            sb.append(",userBizDomains=").append(StringUtil.arraysToString(userBizDomains));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
    	}
    	
    	// Looks the code up among VOD entities. A missing entity, one of another class, or one
    	// failing the domain and media checks all give null.
    	Entity contentInfo = DataChannelImplHelp.getInstance().getContentByCode(code, VOD.class);
    	
        if (null == contentInfo)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], vod is null.");
            }
            
            if(traceLogger.isTraceEnable())
        	{
        		StringBuffer sb = new StringBuffer();
            	sb.append("Exit Func [ServiceHelp.getVodInfo()], vod is null.");
                traceLogger.trace(userProfile.getUserId(), sb.toString());
        	}
            return null;
        }
        
        VOD vod = null;
        if (contentInfo instanceof VOD)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], vod is exist.");
            }
            vod = (VOD)contentInfo;
            
            // Both conditions are required: the VOD's domains must match the user's according to
            // StringUtil.isContain, and the VOD must offer a media list for those domains.
            if(StringUtil.isContain(vod.getBizDomains(), userBizDomains) && (null != vod.getVodMediaList(userBizDomains)))
            {
            	if(traceLogger.isTraceEnable())
            	{
            		StringBuffer sb = new StringBuffer();
                	sb.append("Exit Func [ServiceHelp.getVodInfo()],Result:");
            		sb.append("vod=").append(EPGUtil.toString(vod));
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
            	}
                return vod;
            }
            else
            {
            	if (EPGSysLogger.isDebug())
            	{
                    EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], vod is not exist.");
            	}
                if(traceLogger.isTraceEnable())
            	{
            		StringBuffer sb = new StringBuffer();
                	sb.append("Exit Func [ServiceHelp.getVodInfo()],Result is null.");
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
            	}
            	return null;
            }
        }
        else
        {
        	if(traceLogger.isTraceEnable())
        	{
        		StringBuffer sb = new StringBuffer();
            	sb.append("Exit Func [ServiceHelp.getVodInfo()],Result is null.");
                traceLogger.trace(userProfile.getUserId(), sb.toString());
        	}
            return null;
        }
    }
    
    private Channel getChannelInfo(String code, String[] userBizDomains)
    {
        if(traceLogger.isTraceEnable())
        {
        	StringBuffer sb = new StringBuffer();
        	sb.append("Enter Func [ServiceHelp.getChannelInfo()],Parameters:");
        	sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",code=").append(code);
            sb.append(",userBizDomains=").append(StringUtil.arraysToString(userBizDomains));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
    	
    	// Same pattern as getVodInfo, with Channel entities, and getMediaFile in place of the
    	// media list.
    	Entity contentInfo = DataChannelImplHelp.getInstance().getContentByCode(code, Channel.class);
    	
        if (null == contentInfo)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], channel is null.");
            }
            
            if(traceLogger.isTraceEnable())
            {
            	StringBuffer sb = new StringBuffer();
            	sb.append("Exit Func [ServiceHelp.getChannelInfo()], channel is null.");
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return null;
        }
        
        Channel channelInfo = null;
        if (contentInfo instanceof Channel)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], vod is exist.");
            }
            channelInfo = (Channel)contentInfo;
            
            if(StringUtil.isContain(channelInfo.getBizDomains(), userBizDomains) && (null != channelInfo.getMediaFile(userBizDomains)))
            {
            	if(traceLogger.isTraceEnable())
            	{
            		StringBuffer sb = new StringBuffer();
                	sb.append("Exit Func [ServiceHelp.getChannelInfo()],Result:");
            		sb.append("channelInfo=").append(EPGUtil.toString(channelInfo));
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
            	}
                return channelInfo;
            }
            else
            {
            	if(traceLogger.isTraceEnable())
            	{
            		StringBuffer sb = new StringBuffer();
                	sb.append("Exit Func [ServiceHelp.getChannelInfo()],Result is null.");
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
            	}
            	return null;
            }
        }
        else
        {
            if(traceLogger.isTraceEnable())
            {
            	StringBuffer sb = new StringBuffer();
            	sb.append("Exit Func [ServiceHelp.getChannelInfo()],Result is null.");
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return null;
        }
    }
    
    /**
     * Position of a program start time in the recording window, counted in half-hour slots.
     */
    public static int getRecPos(final String progitem)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getRecPos]");
        }
        // Seven stored days plus today form the window. Positions 0..383 are valid, since (7 + 1)
        // × 48 = 384.
        int recordSaveDay = 7;
        long distance = 1;
        int rtnPos = -1;
        // Half an hour in milliseconds, 1,800,000; positions count these slots.
        long halfhourmillis = 30 * 60 * 1000;

        // half-hour slots per day
        int valueofDay = 16 * 3;

        // start of today
        String currenttime = (StringDateUtil.getTodaytimeString("yyyyMMddhhmmss")).substring(0, 8);
        // Only the yyyyMMdd prefix of today's timestamp is kept, and appending six zeros gives
        // midnight today. The hour part of the pattern therefore has no effect.
        currenttime += "000000";
        GregorianCalendar currgca = StringDateUtil.stringDateToDate(currenttime);
        GregorianCalendar proggca = StringDateUtil.stringDateToDate(progitem);

        // Only characters 6–7, the day digits, of the two strings are compared, so progitem must
        // have at least eight characters. A match is read as today: position = 7 × 48 + half-hours
        // since midnight. 10:30 today gives 336 + 21 = 357.
        if (currenttime.substring(6, 8).equals(progitem.substring(6, 8)))
        {
            distance = (proggca.getTime().getTime()) - (currgca.getTime().getTime());
            rtnPos = recordSaveDay * valueofDay + (int)(distance / halfhourmillis);
        }
        else
        {
            // Otherwise the distance back from midnight is measured, and a start part-way into a
            // slot takes the slot it falls in. Yesterday 23:45 is 15 minutes back, so 336 - 0 - 1
            // = 335. Two days back at 00:00 is exactly 96 slots, giving 240.
            distance = (currgca.getTime().getTime()) - (proggca.getTime().getTime());
            if (distance % halfhourmillis == 0)
            {
                rtnPos = recordSaveDay * valueofDay - (int)(distance / halfhourmillis);
            }
            else
            {
                rtnPos = recordSaveDay * valueofDay - (int)(distance / halfhourmillis) - 1;
            }

        }

        // out of range
        if (0 > rtnPos || rtnPos >= (recordSaveDay + 1) * valueofDay)
        {
            // Positions outside 0..383 are reported as -1, the same value used for an unplaceable
            // start.
            rtnPos = -1;
        }

        return rtnPos;
    }
    
    /**
     * Position of a program start time in the play bill, counted in half-hour slots from the start of today.
     */
    public static int getPlayBillPos(final String progitem)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getPlayBillPos]");
        }
        // The play bill length in days, from the EPG parameters, sets the window. Positions from 0
        // up to (length + 1) × 48 - 1 are kept, so up to 383 for a length of 7.
        int playBillLength = CommonUtil.getDataSource().getEpgParam().getPlayBillLen();
        long distance = 1;
        int rtnPos = -1;
        long halfHourmillis = 30 * 60 * 1000;
        int valueofDay = 16 * 3;
        // start of today
        String currentTime = (StringDateUtil.getTodaytimeString("yyyyMMddhhmmss")).substring(0, 8);
        currentTime += "000000";
        GregorianCalendar currgca = StringDateUtil.stringDateToDate(currentTime);
        GregorianCalendar proggca = StringDateUtil.stringDateToDate(progitem);

        distance = (proggca.getTime().getTime()) - (currgca.getTime().getTime());
        // Half-hour slots from midnight today: 01:15 gives 2. Division truncates toward zero, so a
        // start less than 30 minutes before midnight still maps to 0.
        rtnPos = (int)(distance / halfHourmillis);

        if (0 > rtnPos || rtnPos >= (playBillLength + 1) * valueofDay)
        {
            rtnPos = -1;
        }
        return rtnPos;
    }
    
    public boolean isSecondLevelType(String typeId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [isSecondLevelType]");
        }
        // Stays false for a null or empty typeId, an unknown category, a parent id of "-1" or
        // "-2", or a parent category that is not itself directly under "-1".
        boolean result = false;
        if (typeId != null && !"".equals(typeId))
        {
            // Example: category C whose parent P has parent id "-1" gives true. C whose own parent
            // is "-1" gives false, and so does a category one level deeper than C.
            Category tempCategory = (Category)CommonUtil.getDataSource().getItem(typeId, Category.class);
            if (null != tempCategory)
            {
                String supCategoryId = tempCategory.getParentCategoryId();
                if (!"-1".equals(supCategoryId) && !"-2".equals(supCategoryId))
                {
                    tempCategory = (Category)CommonUtil.getDataSource().getItem(supCategoryId, Category.class);
                    if (null != tempCategory)
                    {
                        if ("-1".equals(tempCategory.getParentCategoryId()))
                        {
                            result = true;
                        }
                    }
                }
            }
        }
        
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), "params's typeId:"+typeId+"/result:"+result);
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [isSecondLevelType]");
        }
        return result;
    }
    
    /**
    * @param frontPage jsp page of front pert to send acess request through
    */
    public String prepareOneKeySwitch(String frontPage)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [prepareOneKeySwitch]");
        }
        // Both pieces are cut at the first "jsp" plus four, just after "jsp" and the character
        // following it. For "/EPG/jsp/a/Page.jsp" that index is 9, so FRONTPAGE becomes
        // "a/Page.jsp" and "/EPG/jsp/PreDeal.jsp" is returned. A string without "jsp" is cut after
        // its third character.
        String shortFrontPage = frontPage.substring(frontPage.indexOf("jsp") + 4, frontPage.length());
        // The remainder is stored in the session under FRONTPAGE. getSession(true) creates the
        // session if needed.
        request.getSession(true).setAttribute("FRONTPAGE", shortFrontPage);
        String preDealPage = frontPage.substring(0, frontPage.indexOf("jsp") + 4) + "PreDeal.jsp";
        if (EPGSysLogger.isDebug())
        {
            StringBuffer strBuff = new StringBuffer(128);
            strBuff.append("frontPage : ").append(shortFrontPage).append("\npreDealPage : ").append(preDealPage).append(
                    "\nExit Func [prepareOneKeySwitch]");
            EPGSysLogger.debug(strBuff.toString());
        }
        return preDealPage;
    }
    
    /**
     * Get vas URL with vasID 
     * @param vasId vas ID
     * @return vas URL.
     */
    public String getVasUrl(int vasId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getVasUrl]");
        }

        // vasId is turned into a string id for the lookup. A missing VAS gives an empty string
        // rather than null.
        VAS vas = (VAS)CommonUtil.getDataSource().getItem(String.valueOf(vasId), VAS.class);
        
        String vasUrl = "";
        
        if (vas != null)
        {
            vasUrl = vas.getVasUrl();
        }

        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), "vasId:"+vasId+"/returned vasUrl:"+vasUrl);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("The vas url is:" + vasUrl);
            EPGSysLogger.debug("Exit Func [getVasUrl]");
        }
        return vasUrl;
    }
    
    public ArrayList getPPVList()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getPPVList]");
        }

        List<PPVInfoItem> ppvList = new PlayContentImpl(request).getPPVList();

        // A null or empty PPV list gives null. Otherwise the result is a list, possibly empty, of
        // string maps for the entries that pass the filter below.
        if (null != ppvList && !ppvList.isEmpty())
        {
            PPVInfoItem ppv;
            ArrayList<Map<String, String>> ppvInfoList = new ArrayList<Map<String, String>>();
            Map<String, String> ppvInfo = null;
            Iterator<PPVInfoItem> iter = ppvList.iterator();
            while (iter.hasNext())
            {
                ppv = iter.next();
                // Only content type "300" with business type 5 is kept; every other PPV entry is
                // left out.
                if (ppv.getContentType().equals(String.valueOf(300)))
                {
                    if (ppv.getBusinessType() == 5)
                    {
                        ppvInfo = new HashMap<String, String>();
                        ppvInfo.put("userId", ppv.getUserId());
                        ppvInfo.put("contentType", String.valueOf(ppv.getContentType()));
                        ppvInfo.put("contentId", ppv.getContentId());
                        ppvInfo.put("productId", ppv.getProductId());
                        ppvInfo.put("serviceId", ppv.getServiceId());
                        ppvInfo.put("businessType", String.valueOf(ppv.getBusinessType()));
                        ppvInfo.put("name", ppv.getName());
                        ppvInfo.put("intro", ppv.getDescription());
                        ppvInfo.put("startTime", ppv.getStartTime());
                        ppvInfo.put("endTime", ppv.getEndTime());
                        ppvInfoList.add(ppvInfo);
                    }
                }                
            }
            return ppvInfoList;
        }
        else
        {
            return null;
        }
    }
    
    /**
    * <获取频道预览地址>
    */
    public   String   getTrailerChanUrl()
    {
    	if(traceLogger.isTraceEnable())
    	{
    		StringBuffer sb = new StringBuffer();
    		sb.append("Enter Func [ServiceHelp.getTrailerChanUrl()],Parameters:");
    		sb.append("userIP=").append(userProfile.getStbIp());
    		sb.append(",userBizDomains=").append(StringUtil.arraysToString(userProfile.getUserBizDomains()));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
    	}
    	
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getTrailerChanUrl");
        }
        
        String[] userBizDomains = userProfile.getUserBizDomains();
        
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        // The special channel comes from ChanBrowseContent for the constructor's profile.
        // CHANNELID and CONTENTTYPE are unboxed Integers, so both keys must be present once the
        // map is non-empty.
        HashMap chanInfo = (HashMap) chanBrowse.getSpecialChanInfo(userProfile);
        if (null != chanInfo && !chanInfo.isEmpty())
        {
            int chanId = (Integer) chanInfo.get("CHANNELID");
            int contenType = (Integer) chanInfo.get("CONTENTTYPE");

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit getTrailerChanUrl: chanId = " + chanId + ",contentType = " + contenType);
            }            
            // When uniform info logging is on, the incoming play request is logged with the
            // content type, channel id and user domains before the URL is built.
            if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
            {
                UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
                uniformLog.setStaticInfoID(601010002);
                uniformLog.setPhase("EPG received play request");                
                StringBuffer additionalInfo = new StringBuffer(
                        "STB is requiring playURL using these params:");
                additionalInfo.append("contenType = " + contenType);
                additionalInfo.append("chanId = " + chanId);
                additionalInfo.append("userBizDomains = " + StringUtil.arraysToString(userBizDomains));
                additionalInfo.append("in ServiceHelp.getTrailerChanInfo()");
                uniformLog.setDetailedmessage(additionalInfo.toString());
                EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
            }
            // Routes to the MDN or BitBand builder according to the VOD server type.
            String trailerUrl = getTrailerPlayUrl(contenType, chanId, userBizDomains);
            
            // The result is logged when info logging is on, or when error logging is on and the
            // URL came back null or empty.
            if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable() || (EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable() && (null == trailerUrl || trailerUrl.length() == 0)))
            {
                epgUniformLogService.writeUniformLog4TrailerUrl(trailerUrl);
            }

            if(traceLogger.isTraceEnable())
            {
            	StringBuffer sb = new StringBuffer();
            	sb.append("Exit Func [ServiceHelp.getTrailerChanUrl()],Result:");
				sb.append("trailerUrl=").append(trailerUrl);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            
            return trailerUrl;
        }
		else
		{
			// Without special channel information there is nothing to build, so null is returned
			// and no uniform log entry is written.
			return null;
		}
    }

    @ParamIdentity({"contentType","chanId","bizDomain"})
    private String getTrailerPlayUrl(int contentType,int chanId,String[] userBizDomains)
    {
    	if(traceLogger.isTraceEnable())
    	{
    		String log = logBuilder.buildMethodLog("getTrailerPlayUrl", new Object[]{contentType,chanId,StringUtil.arraysToString(userBizDomains)});
    		traceLogger.trace(userProfile.getUserId(),log);
    	}
    	
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getTrailerPlayUrl]");
        }
        String playUrl = "";
        
        // VOD server type 2 and 3 use the MDN scheme
        switch (CommonUtil.getDataSource().getSystemParam().getVodServerType())
        {
        case 2:
        case 3:
            playUrl = getTrailerPlayUrl_MDN(contentType, chanId,userBizDomains);
            break;
        default:
        	// Every other server type uses the BitBand form. The begin and end times are null, and
        	// the VOD branch there turns them into "0".
        	playUrl = getTrailerPlayUrl_BitBand(contentType, chanId, null, null);
            break;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Trailer play url:" + playUrl);
            EPGSysLogger.debug("Exit Func [getTrailerPlayUrl]");
        }

        if(traceLogger.isTraceEnable())
        {
        	StringBuffer sb = new StringBuffer();
        	sb.append("Exit Func [ServiceHelp.getTrailerPlayUrl()],Result:");
			sb.append("playUrl=").append(playUrl);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return playUrl;
    }
    
    /**
     * Get trailer url for an MDN VOD server.
     * @param contentType program type
     * @param chanId content id- channelid,programid
     * @param userBizDomains user business domains
     * @return playurl with extra info.
     */
    @ParamIdentity({"contentType","chanId","bizDomain"})
    private String getTrailerPlayUrl_MDN(int contentType, int chanId,String[] userBizDomains)
    {
    	if(traceLogger.isTraceEnable())
    	{
    		String log = logBuilder.buildMethodLog("getTrailerPlayUrl_MDN", new Object[]{contentType,chanId,StringUtil.arraysToString(userBizDomains)});
    		traceLogger.trace(userProfile.getUserId(),log);
    	}
    	
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getTrailerPlayUrl_MDN]");
        }
        StringBuffer playUrlBuffer = new StringBuffer(256);
        StringBuffer playSeekBuffer = new StringBuffer(64);
        String price = "";
        String checkType = "1";
        String fcode = "";
        int playType = 1;
        int businessType = 1;
        String superVodId = "";
        String playUrl = "";

        // The URL body is built as "id^type^url". Channel types 1–3 and VOD types 0, 4 and 10
        // differ in where the URL and price come from; any other type leaves both the body and
        // playUrl empty.
        switch (contentType)
        {
            case 1:
            case 2:
            case 3:
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("contentType is videoChannel or audioChannel.");
                }
                // Channels use check type "0", price "-1" and play type 2. VODs keep check type
                // "1" and play type 1 and take the VOD's own price.
                checkType = "0";
                Channel channel = (Channel)CommonUtil.getDataSource().getItem(String.valueOf(chanId), Channel.class);
                playUrlBuffer.append(chanId).append('^');
                playUrlBuffer.append(contentType).append('^');
                if (channel != null)
                {
                    // A missing channel still yields "id^type^" with an empty URL, and no account
                    // or guard information is added later.
                    playUrl = EPGUtil.getChannelUrlByCfg(channel, new UserProfile(request));
                    fcode = channel.getCode();
                }
                playUrlBuffer.append(playUrl);
                price = "-1";
                playType = 2;
                businessType = 2;
                break;
            case 0:
            case 4:
            case 10:
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("contentType is videoVod or audioVod.");
                }
                playUrlBuffer.append(chanId).append('^');
                playUrlBuffer.append(contentType).append('^');
                VOD vod = (VOD)CommonUtil.getDataSource().getItem(String.valueOf(chanId), VOD.class);
                if (vod != null)
                {
                    price = vod.getVodPrice();
                    // The VOD URL is chosen for the user's domains and play type 1, then passed
                    // through getRRSUrl with the terminal IP from a fresh profile.
                    playUrl = EPGUtil.getRRSUrl(vod.getPlayURL(userBizDomains, playType), new UserProfile(request).getStbIp());
                    fcode = vod.getCode();
                    
                    SitcomItem[] sitcomItems = vod.getSitcomItems();
                    
                    // For a series, the first sitcom item's id becomes the super VOD id in the
                    // extra information; without items it stays empty.
                    if(null != sitcomItems && sitcomItems.length > 0)
                    {
                        superVodId = sitcomItems[0].getSitcomId();
                    }
                }
                playUrlBuffer.append(playUrl);
                break;
            default:
                break;

        }
        String accountInfo = "";
        String guardInfo = "";
        if (!StringUtil.isNullString(playUrl)
                && (playUrl.indexOf("rtsp://") >= 0 || playUrl.indexOf("http://") >= 0))
        {

            // Get AccountInfo
            String authTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
            // The extra-info builder reads the userProfile field. Category id "-1" is fixed for
            // trailers, and the timestamp is the current time.
            PlayUrlExtraInfoBuilder urlExtraInfoBuilder = new PlayUrlExtraInfoBuilder(userProfile);
            urlExtraInfoBuilder.withContetCode(fcode).withPrice(price).withTimeStampCheck(checkType)
                    .withContentType(contentType).withPlayType(playType).withCategoryId("-1").withSuperVodID(superVodId)
                    .withtimeStamp(authTime);
            String urlExtraInfo = urlExtraInfoBuilder.getExtraInfo();

            // The same authTime goes into both the guard parameters and the extra information, so
            // both carry one timestamp.
            ParametersPlay params = PlayUrlAppendHelp.createParametersPlay4Guard(playType, authTime,
                    3);
            PlayUrlItems items = PlayUrlAppendHelp.createPlayUrlItems4Guard("", playUrl);

            // Get GuardInfo
            guardInfo = PlayUrlAppendHelp.getGuardInfo(params, userProfile, items);
            accountInfo = PlayUrlAppendHelp.getAccountInfo(guardInfo, urlExtraInfo);
        }

        // The SSP id is derived from the user's template name and becomes part of the final MDN
        // URL.
        String templateName = new UserProfile(request).getTemplate();
        String sspId = EPGUtil.getSSPIdbyTemplateName(templateName);
        
        // buildMDNPlayUrl joins the "id^type^url" body, an empty seek part, the SSP id and the two
        // information strings.
        playUrl = EPGUtil.buildMDNPlayUrl(playUrlBuffer.toString(), playSeekBuffer.toString(), sspId, accountInfo,
                guardInfo);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("trigger play url:" + playUrl);
            EPGSysLogger.debug("Exit Func [getTriggerPlayUrl_MDN]");
        }
        
        if(traceLogger.isTraceEnable())
        {
        	StringBuffer sb = new StringBuffer();
        	sb.append("Exit Func [ServiceHelp.getTrailerPlayUrl_MDN()],Result:");
			sb.append("playUrl=").append(playUrl);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return playUrl;
    }

    private String getTrailerPlayUrl_BitBand(int contentType, int chanId, String beginTime, String endTime)
    {
    	if(traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getTrailerPlayUrl_BitBand()],Parameters:")
            .append("userIP=").append(userProfile.getStbIp()).append(',')
            .append("contentType=").append(contentType).append(',')
            .append("chanId=").append(chanId).append(',')
            .append("beginTime=").append(beginTime).append(',')
            .append("endTime=").append(endTime);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
    	
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getTrailerPlayUrl_BitBand]");
        }
        
        
        StringBuffer playUrlBuffer = new StringBuffer(256);
        String[] userBizDomains = userProfile.getUserBizDomains();
        // The request path becomes the prefix of the playlist URL in the VOD case.
        String path = EPGUtil.getPathByHttpResquest(request);
       
    	switch (contentType)
        {
    		case 1:
    		case 2:
    			if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("contentType is videoChannel or audioChannel.");
                }
    			Channel record = (Channel)CommonUtil.getDataSource().getItem(String.valueOf(chanId) , Channel.class);
    			String serverIp = "";
    			int serverPort = 12345; //mg服务端口号默认为12345
    			if (record != null)
    			{
    				serverIp = record.getServerIP();
    				serverPort = record.getServerPort();
    			}
    			playUrlBuffer.append(chanId).append('^');
                playUrlBuffer.append(contentType).append('^');
                playUrlBuffer.append("broadcast://");
                playUrlBuffer.append(serverIp).append(':').append(serverPort);
    			
    			break;
    		case 0:
    		case 4:
    			if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("contentType is videoVod or audioVod.");
                }
                playUrlBuffer.append(chanId).append('^');
                playUrlBuffer.append(contentType).append('^');
                // Missing times become "0". Example: chanId 42, contentType 0 gives "42^0^" + path
                // + "getplaylist.jsp?filmId=42&playType=0&beginTime=0&endTime=0"; the playType
                // parameter carries the content type.
                if (beginTime == null || beginTime.equals(""))
                {
                    beginTime = "0";
                }
                if (endTime == null || endTime.equals(""))
                {
                    endTime = "0";
                }
                
                playUrlBuffer.append(path);
                playUrlBuffer.append("getplaylist.jsp?");
                playUrlBuffer.append("filmId=").append(chanId).append('&');
                playUrlBuffer.append("playType=").append(contentType).append('&');
                playUrlBuffer.append("beginTime=").append(beginTime).append('&');
                playUrlBuffer.append("endTime=").append(endTime);
    			break;
    	}
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("trigger play url:" + playUrlBuffer.toString());
            EPGSysLogger.debug("Exit Func [getTriggerPlayUrl_BitBand]");
        }
        
        if(traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getTrailerPlayUrl_BitBand()],Result:")
            .append("playUrl=").append(playUrlBuffer.toString());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        
        // Content types other than 0, 1, 2 and 4 fall through the switch and give an empty string.
        return playUrlBuffer.toString();
    }
    
    public String getBGMusicChanUrl()
    {
    	// Returns the empty string.
    	return "";
    }
    
    public void addPPVRecord(String productId, String serviceId,
                             int contentId, int contentType, int businessType,
                             String startTime, String endTime)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[addPPVRecord]");
        }
        // The record is appended to the profile's PPV list and stored back with setPPVInfo.
        // delPPVRecord and isSubscribeProgram read the same list through getPPVInfo.
        UserProfile userProfile = new UserProfile(this.request);
        List ppvList = userProfile.getPPVInfo();
        if (null == ppvList)
        {
            ppvList = new ArrayList();
        }
        PPVInfoRecord record = new PPVInfoRecord();
        // Null product and service ids are stored as empty strings; the times are stored as given.
        if (null == productId)
        {
            productId = "";
        }
        if (null == serviceId)
        {
            serviceId = "";
        }
        
        record.setProductId(productId);
        record.setServiceId(serviceId);
        record.setContentId(contentId);
        record.setContentType(contentType);
        record.setBusinessId(businessType);
        record.setStartTime(startTime);
        record.setEndTime(endTime);
        
        ppvList.add(record);
        userProfile.setPPVInfo((ArrayList)ppvList);
    }

    @ParamIdentity({"productId","serviceId","contentId", "contentType", "businessType", "startTime", "endTime"})
    public void delPPVRecord(String productId, String serviceId,
                             int contentId, int contentType, int businessType,
                             String startTime, String endTime)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[delPPVRecord]");
        }
        UserProfile userProfile = new UserProfile(this.request);
        if (traceLogger.isTraceEnable()) {
            String traceStr = logBuilder.buildMethodLog("delPPVRecord", new Object[]{productId, serviceId,
                contentId, contentType, businessType, startTime, endTime});
            traceLogger.trace(userProfile.getUserId(), "Enter func [ServiceHelp.delPPVRecord],parameters:"+traceStr);
        }
        List ppvList = userProfile.getPPVInfo();
        if ((null == ppvList) || ppvList.isEmpty())
        {
            return;
        }
        if (null == productId)
        {
            productId = "";
        }
        if (null == serviceId)
        {
            serviceId = "";
        }
        int size = ppvList.size();
        // Scans from the end and stops at the first match, so each call removes only the most
        // recently appended record for that content id, type and business type.
        for (int i = size - 1; i >= 0; i--)
        {
            PPVInfoRecord record = (PPVInfoRecord)ppvList.get(i);
            if (record.isRecord(contentId, contentType, businessType))
            {
                ppvList.remove(i);
                break;
            }
        }
        
        // Written back even when no record matched.
        userProfile.setPPVInfo((ArrayList)ppvList);
        if (traceLogger.isTraceEnable()) {
            traceLogger.trace(userProfile.getUserId(), "Exit func [ServiceHelp.delPPVRecord].");
        }
    }
    
    
    public boolean isSubscribeProgram(int contentId, int contentType, int businessType)
    {
        boolean returnValue = false;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[isSubscribeProgram]");
        }
        UserProfile userProfile = new UserProfile(this.request);
        List userRendRecord = userProfile.getPPVInfo();
        if ((null != userRendRecord) && !userRendRecord.isEmpty())
        {
            int recordSize = userRendRecord.size();
            // Returns true if any non-null record matches. The loop keeps scanning after a match,
            // but the result cannot change back to false.
            for (int i = 0; i < recordSize; i++)
            {
            	PPVInfoRecord record = (PPVInfoRecord)userRendRecord.get(i);
                if (null == record)
                {
                    continue;
                }
                
                if (record.isRecord(contentId, contentType, businessType))
                {
                    returnValue = true;
                }
            }
        }
        if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(), "param's contentId:" + contentId + "/contentType:" + contentType
					+ "/result:" + returnValue);
		}
        return returnValue;
    }
    
    public List searchFilmsByProduceDate(String beginTime,
                                                   String endTime,
                                                   int start,
                                                   int length,
                                                   int asSubVod)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[searchFilmsByProduceDate]");
        }
        // the input beginTime or endTime maybe include space
        
        if (beginTime != null)
        {
            beginTime = beginTime.trim();
        }
        if (endTime != null)
        {
            endTime = endTime.trim();
        }
        
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter searchFilmsByProduceDate; Input : ").append("beginTime=");
            sb.append(beginTime).append(",endTime=");
            sb.append(endTime).append(",start=");
            sb.append(start).append(",length=");
            sb.append(length).append(",asSubVod=");
            sb.append(asSubVod).append('.');
            EPGSysLogger.debug(sb.toString());
        }
        // Missing bounds are replaced by the fixed strings "00000000" and "21000000".
        if (beginTime == null || beginTime.length() == 0)
        {
            beginTime = "00000000";
        }
        if (endTime == null || endTime.length() == 0)
        {
            endTime = "21000000";
        }
        // begin time and end time are cut or padded to 8 characters (yyyymmdd)
        if (beginTime.length() != 8)
        {
            // Other lengths are padded with zeros or cut to eight characters: "1234" becomes
            // "12340000" and "1234567890" becomes "12345678".
            beginTime = (beginTime + "00000000").substring(0, 8);
        }
        if (endTime.length() != 8)
        {
            endTime = (endTime + "00000000").substring(0, 8);
        }
        
        UserProfile profile = new UserProfile(this.request);
        // Like the other film searches, the caller's asSubVod is overwritten with the configured
        // flag.
        asSubVod = getSitcomSearcheFlag();
        List returnList = SearchFilms.getInstance().searchFilmsByProduceDate(
            null,
            beginTime,
            endTime,
            start,
            length,
            asSubVod,
            profile);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Eixt Func : SearchFilms.searchFilmsByProduceDate(),retMap=" + returnList);
        }
        
        return returnList;
    }
    
    public List searchFilmsByProduceDate(String beginTime,
                                                   String endTime,
                                                   int start,
                                                   int length)
    {
    	return searchFilmsByProduceDate(beginTime, endTime, start, length, 0);
    }
    
    public ArrayList getFavListByProgType(String progType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getFavListByProgType]");
        }
        // A non-numeric type gives null without querying. Numeric types go to the category
        // favorite list.
        if (!EPGUtil.strIsNumber(progType))
        {
            return null;
        }
        return getCategoryFavList(progType);
    }
     
    public boolean isChannelServiced(String channelId)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func: ServiceHelp.isChannelServiced();Input:").append("channelId=");
            sb.append(channelId).append(',');
            EPGSysLogger.debug(sb.toString());
        }
        HashSet productService = null;
	// 获取用户的套餐列表
	UserProfile userProfile = null;
	// Only building the profile and reading the month service set are guarded; a failure there
	// logs an error and returns false.
	try
	{
	    userProfile = new UserProfile(request);
	    productService = userProfile.getMonthServiceIdSet();
	}
	catch (Exception e)
	{
	    EPGSysLogger.error("getMonthServiceIdSet failed");
	    return false;
	}
        // channelId is parsed outside the try block, so a non-numeric id throws
        // NumberFormatException to the caller. "-1" is passed as the category argument to
        // EPGUtil.isServiced.
        if (EPGUtil.isServiced(productService, "-1", Integer.parseInt(channelId), request))
        {
            return true;
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func:ServiceHelp.isChannelServiced()");
            }
            return false;
        }
    }
    
    /**
     * returnType: -1 所有包月产品, 0 已订购的包月产品, 1 未订购的包月产品
     */
    public ArrayList getMonthSuites(int returnType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getMonthSuites]");
        }
        ArrayList resultList = new ArrayList();
        UserProfile userProfile = new UserProfile(this.request);
        if (traceLogger.isTraceEnable()) {
        	traceLogger.trace(userProfile.getUserId(), "Enter func [ServiceHelp.getMonthSuites],parameters:returnType"
        			+returnType);
        }
        
        
        // Selects products with productType 0 and productStatus 1. The query runs only for
        // returnType 1 and -1.
        Condition condition = Conditions.eqCondition("productType", 0);
        Condition condition1 = Conditions.eqCondition("productStatus", 1);
        condition = Conditions.andCondition(condition, condition1);
        Criteria criteria = new Criteria(Product.class);
        criteria.setCondition(condition);
        switch (returnType)
        {
            case 0:
                // returnType 0 lists the ids in the user's month-product set without querying; a
                // null set gives an empty list.
                HashSet tmp = userProfile.getMonthProductIdSet();
                if (null == tmp)
                {
                    break;
                }
                Iterator it = tmp.iterator();
                String key = "";
                while ((it != null) && it.hasNext())
                {
                    key = (String)it.next();
                    resultList.add(key);
                }
                break;
            case 1:
        	HashSet productSetOrdered = new HashSet();
                productSetOrdered = userProfile.getMonthProductIdSet();
                java.util.List tmpList = CommonUtil.getDataSource().getList(criteria);
                if (null == tmpList)
                {
                    break;
                }
                for (int i = 0; i < tmpList.size(); i++)
                {
                	Product product = (Product)tmpList.get(i);
                    // A null ordered set means nothing is excluded, so every queried product is
                    // listed.
                    if ((null == productSetOrdered) || !productSetOrdered.contains(product.getProductId()))
                    {
                        resultList.add(product.getProductId());
                    }
                }
                break;
            case -1:
            	
                java.util.List tmpList1 = CommonUtil.getDataSource().getList(criteria);
                if (null == tmpList1)
                {
                    break;
                }
                for (int i = 0; i < tmpList1.size(); i++)
                {
                	Product product = (Product)tmpList1.get(i);
                    resultList.add(product.getProductId());
                }
                break;
            // Any other returnType returns an empty list.
            default:
                break;
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getMonthSuites]");
        }
        if (traceLogger.isTraceEnable()) {
        	traceLogger.trace(userProfile.getUserId(), "Exit func [ServiceHelp.getMonthSuites],return:"
        			+ EPGUtil.toString(resultList));
        }
        return resultList;
    }
  
    
    
    public String getServiceExpireTime(String productId, String serviceId)
    {
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getServiceExpireTime()],Parameters:")
            .append("userIP=").append(userProfile.getStbIp()).append(',')
            .append("productId=").append(productId).append(',')
            .append("serviceId=").append(serviceId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
    	
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getServiceExpireTime]");
        }
        
        Product produt = (Product)CommonUtil.getDataSource().getItem(productId, Product.class);
        String result = "";
        if (null!=produt)
        {
            	//结束时间=当前时间+rentHours
        	
            	int periodInt =Integer.valueOf(produt.getRentHours()).intValue();

                String currDate = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
                // Expiry is now plus rentHours, through StringDateUtil.adjustHour: rentHours 24
                // gives the same clock time one day later. An unknown product gives an empty
                // string.
                result = StringDateUtil.adjustHour(currDate, periodInt);

        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getServiceExpireTime], the result is " + result);
        }
        
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getServiceExpireTime()],Result:")
            .append("result=").append(result);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        return result;
    }
    
    /**
     * 利用请求中的终端IP刷新用户信息中存储的IP
     */
    public void refreshSTBIP(HttpServletRequest req)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [refreshSTBIP]");
        }
        
        UserProfile userInfo = new UserProfile(req);
        
        String userIP = userInfo.getStbIp();
        // The STB IP is replaced only when both values are known and differ; a null on either side
        // leaves the profile as it was.
        String realIP = EPGUtil.getSTBIP(req);
        
        if (realIP != null && userIP != null)
        {
            if (!userIP.equals(realIP))
            {
                userInfo.setStbIp(realIP);
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [refreshSTBIP]");
        }
    }
    
    /**
     * 查找试看频道ID
     * @return 试看频道ID。如果未找到试看频道信息，返回null
     */
    public String getTrailerChanID()
    {
    	if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getTrailerChanID()],Parameters:")
            .append("userIP=").append(userProfile.getStbIp());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
    	
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getTrailerChanID]");
        }
        
        
        ChanBrowseContent chanBrowse = new ChanBrowseContent(this.request);
        // Reads the special channel for the constructor's profile field. An empty or null reply
        // gives null.
        HashMap chanInfo = (HashMap)chanBrowse.getSpecialChanInfo(userProfile);

        if (chanInfo == null || chanInfo.isEmpty())
        {
        	if (EPGSysLogger.isDebug())
            {
        		EPGSysLogger.debug("Exit Func [getTrailerChanID]");
            }
        	return null;
        }
        
        // CHANNELID must be an Integer; its decimal text is returned, so 12 gives "12".
        String chanId = ((Integer)chanInfo.get("CHANNELID")).toString();
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("chanId : " + chanId);
            
            EPGSysLogger.debug("Exit Func [getTrailerChanID]");
         }
        
        if(traceLogger.isTraceEnable()){
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getTrailerChanID()],Result:")
            .append("chanId=").append(chanId);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        
        return chanId;
    }
    
    public List searchChannelsByName(String name,
            int start,
            int length)
	{
	if (EPGSysLogger.isDebug())
	{
	StringBuffer sb = new StringBuffer(128);
	sb.append("Enter searchChannelsByName; Input : ").append("name=");
	sb.append(name).append(",start=");
	sb.append(start).append(",length=");
	sb.append(length).append('.');
	EPGSysLogger.debug(sb.toString());
	}
	
	UserProfile profile = new UserProfile(this.request);
	// The area id is passed as decimal text and the spId argument is null. searchChannels fills
	// that argument from its parameter object when asked to.
	List returnList = SearchFilms.getInstance().searchChannelsByName(
	null, 
	String.valueOf(profile.getAreaId()), 
	name, 
	profile.getLang(), 
	start, 
	length,
	profile.getProducts(),
	null);
	
	if (EPGSysLogger.isDebug())
	{
	EPGSysLogger.debug("Exit Func : SearchFilms.searchChannelsByName(),retMap=" + returnList);
	}
	
	return returnList;
	}
    
    public List searchChannels(SearchChannelParam searchChannelParam)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Call interface[searchChannels]");
		}
		
		// Each field is used only when its need flag is set; otherwise name and spId become null
		// and start and length 0.
		String name = searchChannelParam.isNeedChannelName() ? searchChannelParam.getChannelName() : null;
		String spId = searchChannelParam.isNeedSpId()? searchChannelParam.getSpId() : null;
		int start = searchChannelParam.isNeedStation() ? searchChannelParam.getStation() : 0;
		int length = searchChannelParam.isNeedLength() ? searchChannelParam.getLength() : 0;
			
		if (EPGSysLogger.isDebug())
		{
		    StringBuffer sb = new StringBuffer();
		    sb.append("Enter searchChannelsByName; Input : ").append("name=");
		    sb.append(name).append(", spId=");
		    sb.append(spId).append(", start=");
		    sb.append(start).append(",length=");
		    sb.append(length).append(".");
		    EPGSysLogger.debug(sb.toString());
		}
			
		UserProfile profile = new UserProfile(this.request);
		String areaId = String.valueOf(profile.getAreaId());
		int lang = profile.getLang();
		List productList = profile.getProducts();
		List returnList = SearchFilms.getInstance().searchChannelsByName(
			null, 
			areaId, 
			name, 
			lang, 
			start, 
			length,
			productList,
			spId);
		
		if (EPGSysLogger.isDebug())
		{
		   EPGSysLogger.debug("Exit Func : SearchFilms.searchChannelsByName(),retMap=" + returnList);
		}
		
		return returnList;
	}
    
    /**
     * getChannelIndexByID
     * 根据ID查找频道index，频道不存在时返回-1
     *
     * @param channelID 频道ID
     * @return int 频道index
     */
    public int getChannelIndexByID(Integer channelID)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func[getChannelIndexByID] with channelID=" + channelID);
        }
        
        // The Integer is converted with toString, so channelID must not be null.
        Channel channel = (Channel)CommonUtil.getDataSource().getItem(channelID.toString() , Channel.class);
        if (null == channel)
        {
            EPGSysLogger.error("getChannelIndexByID error with channelID=" + channelID);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func[getChannelIndexByID] with result=-1");
            }
            return -1;
        }
        int result = -1;
		
        UserProfile profile = new UserProfile(this.request);
        String[] userBizDomains = profile.getUserBizDomains();
        // The index string depends on the user's domains. A non-numeric index leaves the result at
        // -1, the same value as a missing channel.
        String channelIndex = EPGUtil.getChannelIndex(channel, userBizDomains);
        if (EPGUtil.strIsNumber(channelIndex))
        {
            result = Integer.parseInt(channelIndex);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func[getChannelIndexByID] with result=" + result);
        }
        return result;
    }
    
    public int getChannelIdByChanNum(int chanNum)
    {
        UserProfile profile = new UserProfile(request);
        if (traceLogger.isTraceEnable()) {
        	traceLogger.trace(profile.getUserId(), "Enter func [ServiceHelp.getChannelIdByChanNum]," +
        			"parameters: chanNum"+chanNum);
        }
        
        Condition condition = null;
        // When getIsArrangeChannel returns 1, matching uses mxlFlag 1 and contentIndex; otherwise
        // it uses channelIndex. The channel number is compared as a string.
        if(1==CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel()) {
        	condition = Conditions.eqCondition("mxlFlag", 1);
        	condition = Conditions.andCondition(condition, Conditions.eqCondition("contentIndex", String.valueOf(chanNum)));
        }else{
        	condition = Conditions.eqCondition("channelIndex", String.valueOf(chanNum));
        }
        
        Criteria criteria = new Criteria(Channel.class);
        criteria.setCondition(condition);
        
        List channelList = CommonUtil.getDataSource().getList(criteria);
        Channel channel = null;
        //取第一个匹配该频道号的频道
        if(!CollectionUtils.isEmpty(channelList)) {
        	// If several channels share the number, the first element of the list is used.
        	channel = (Channel)channelList.get(0);
        }

        if (CollectionUtils.isEmpty(channelList) || null == channel)
        {
            EPGSysLogger.error("getChannelIndexByID error with channelID=" + chanNum);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func[getChannelIndexByID] with result=-1");
            }
            if (traceLogger.isTraceEnable()) {
	        	traceLogger.trace(profile.getUserId(), "Exit func [ServiceHelp.getChannelIdByChanNum]," +
	        			"return: -1");
	        }
            return -1;
        }
        
        
        // The content id is parsed, so it must be a decimal integer string.
        int result = Integer.parseInt(channel.getContentId());
		if (traceLogger.isTraceEnable()) {
			traceLogger.trace(profile.getUserId(), "Exit func [ServiceHelp.getChannelIdByChanNum]," + "return:"
					+ result);
		}
		return result;
    }
    
    public void recordLogin()
    {
    	String ip  = EPGUtil.getSTBIP(this.request);
    	// The USERID session attribute must already be set, because toString on a missing
    	// attribute throws NullPointerException. The same holds for the other record methods
    	// below.
    	String userID = request.getSession().getAttribute("USERID").toString();
    	StatManager stat = StatManager.getInstance();
    	stat.recordLogin(userID,ip);
    }
    
    public void recordAccess()
    {
    	String userID = request.getSession().getAttribute("USERID").toString();
    	// URL and query string are recorded separately. The query string is null when the request
    	// has none.
    	String url = request.getRequestURL().toString();
    	String para = request.getQueryString();
    	StatManager stat = StatManager.getInstance();
    	stat.recordAccess(userID, url, para);
    }


    /**
     * 记录计时器产生的数据到数据库中
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @param playType 播放类型
     * @param progID 播放ID
     * @param progName 节目名称
     * @param pop pop
     * @param shiftTime  shiftTime
     */
    public void recordPlayList(String beginTime, String endTime,
            String playType, String progID, String progName, String pop,
            String shiftTime)
    {
    	 String userID = request.getSession().getAttribute("USERID").toString(); 
         
         // The time spent is the distance between the two time strings as StringDateUtil computes
         // it, passed on as text.
         String standingTime = String.valueOf(StringDateUtil.distanceBetweenToDaytimeStr(beginTime, endTime));
        StatManager stat = StatManager.getInstance();
        stat.recordPlayList( userID, beginTime, endTime, standingTime, playType, progID, progName, pop, shiftTime);
    }

    /**
     * 记录点播统计
     * @param beginTime 开始时间
     * @param endTime 结束时间
     * @param progID 播放ID
     * @param progName 节目名称
     * @param price 价格
     */
    public void recordPPVList(String beginTime, String endTime,
            String progID, String progName, String price)
    {
    	String userID = request.getSession().getAttribute("USERID").toString(); 
    	// The record id is the user id followed by the current yyyyMMddhhmmss timestamp, so user
    	// "u1" gives "u1" plus fourteen digits.
    	String idNumber = userID+StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        StatManager stat = StatManager.getInstance();
        stat.recordPPVList( userID, idNumber, beginTime, endTime, progID, progName, price);
    }

    /**
     * 获取EDS的URL地址
     * 
     * @return String EDS的URL，没有EDS时返回null
     */
    public String getEDSHTTPPath()
    {
        String ip = "";
        String port = "";

        CommonImplHelp help = CommonImplHelp.getInstance();
        List<Eds> edsList = help.getEdsList();

        if (null == edsList || edsList.isEmpty())
        {
            return null;
        }
        Eds eds = edsList.get(0);
        ip = eds.getIp();
        port = String.valueOf(eds.getPort());

        String path = "http://" + ip + ":" + port;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("EDS path :" + path);
        }
        return path;
    }

    /**
     * 获取特殊频道的试看信息
     * 
     * @return String 频道ID^播放类型，没有特殊频道时返回null
     */
    public String getSpecialTrailInfo()
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [ServiceHelp.getSpecialTrailInfo()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            traceLogger.trace(userProfile.getUserId(),sb.toString());
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getSpecialTrailInfo]");
        }

        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        HashMap chanInfo = (HashMap) chanBrowse.getSpecialChanInfo(userProfile);
        if (null == chanInfo || chanInfo.isEmpty())
        {
            return null;
        }

        Integer id = (Integer) chanInfo.get("CHANNELID");
        int contentId = id.intValue();

        // PLAYTYPE is read here, whereas getTrailerChanUrl reads CONTENTTYPE from the same kind of
        // map.
        id = (Integer) chanInfo.get("PLAYTYPE");

        int playType = id.intValue();

        // Formatted as id^type: channel 12 with play type 2 gives "12^2".
        String trailInfo = contentId + "^" + playType;

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getSpecialTrailInfo],trailInfo:"
                    + trailInfo);
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [ServiceHelp.getSpecialTrailInfo()],Result:");
            sb.append("trailInfo=").append(trailInfo);
            traceLogger.trace(userProfile.getUserId(),sb.toString());
        }

        return trailInfo;
    }

    /**
     * 根据点播分集ID获取分集内容的触发地址
     * 
     * @param smgContentID 点播分集ID
     * @return 返回点播线路触发地址
     */
    public String getTriggerPlayUrlBySMGID(String smgContentID)
    {
        // Delegates to TriggerPlayUrlService, like the other trigger URL methods.
        return (new TriggerPlayUrlService(request)).getTriggerPlayUrlBySMGID(smgContentID);
    }
    
    /**
	 * 根据点播时移ID获取分集内容的触发地址
	 * 
	 * @param smgContentID 点播分集ID
	 * @param scheduleTime 开始时间
	 * @return 返回点播线路触发地址
	 */
	public String getTvodTriggerPlayUrlBySMGID(String smgContentID,
			String scheduleTime)
	{
		// Delegates with the schedule time added.
		return new TriggerPlayUrlService(request)
				.getTvodTriggerPlayUrlBySMGID(smgContentID, scheduleTime);
	}

    /**
     * 根据演员姓名查询演员列表
     * 
     * @param name 演员姓名
     * @param start start
     * @param length 数量
     * @return List
     */
    public List searchCastByCastName(String name, int start, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func searchCastByCastName() Input :name=").append(
                    name).append(", start=").append(start).append(",length=")
                    .append(length).append('.');
            EPGSysLogger.debug(sb.toString());
        }

        UserProfile p = new UserProfile(request);
        // Cast searches use only the display language from the profile.
        int lang = p.getLang();
        List resultList = SearchFilms.getInstance().searchCastByCastName(
                name, lang, start, length);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func searchCastByCastName() resultList = "
                    + resultList);
        }
        return resultList;
    }

    /**
     * 根据演员code查询演员列表
     * 
     * @param code 演员code
     * @param start start
     * @param length 数量
     * @return List
     */
    public List searchCastByCastCode(String code, int start, int length)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func searchCastByCastCode() Input :code=").append(
                    code).append(", start=").append(start).append(",length=")
                    .append(length).append('.');
            EPGSysLogger.debug(sb.toString());
        }

        UserProfile p = new UserProfile(request);
        int lang = p.getLang();
        List resultList = SearchFilms.getInstance().searchCastByCastCode(code,
                lang, start, length);

        if (EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit Func searchCastByCastCode() resultList = "
            + resultList);
		}
        return resultList;
    }

    /**
     * 根据导演、编剧、演员的id，获取Film list
     * @param castId castId
     * @param roleType roleType：1：导演；2：编剧；3：演员
     * @param start 起始位
     * @param length 数量
     * @param asSubVod 是否子内容，实际取值由情景化标志决定
     * @return List
     */
    @ParamIdentity({"castId", "roleType", "start", "length", "asSubVod" })
    public List searchFilmsByCastId(String castId, int roleType,
            int start, int length, int asSubVod)
    {
    	if(EPGSysLogger.isDebug())
    	{
    		EPGSysLogger.debug(logBuilder.buildMethodLog("searchFilmsByCastId",castId,roleType,start,length,asSubVod));
    	}

        UserProfile p = new UserProfile(request);
        int lang = p.getLang();
        int areaId = p.getAreaId();
        String[] businessDomain = p.getDataBizDomain();

        // 是否查询子内容由情景化标志决定
        asSubVod = getSitcomSearcheFlag();

        // The caller's asSubVod has just been replaced by the configured flag, and the whole
        // profile is passed for domains and areas.
        List resultList = SearchFilms.getInstance()
                .searchFilmsByCastId(castId, roleType, start, length, asSubVod,p);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func searchFilmsByCastId() resultList = "
                    + resultList);
        }
        return resultList;
    }

    /**
     * 根据导演、编剧、演员的name，获取Film list
     * @param castName castName
     * @param roleType roleType
     * @param start 起始位
     * @param length 数量
     * @param asSubVod 是否子内容，实际取值由情景化标志决定
     * @return List
     */
    @ParamIdentity({"castName", "roleType", "start", "length", "asSubVod" })
    public List searchFilmsByCastName(String castName, int roleType,
            int start, int length, int asSubVod)
    {

    	if(EPGSysLogger.isDebug())
    	{
    		EPGSysLogger.debug(logBuilder.buildMethodLog("searchFilmsByCastName",castName,roleType,start,length,asSubVod));
    	}
    	
        UserProfile p = new UserProfile(request);
        int lang = p.getLang();
        String[] businessDomain = p.getDataBizDomain();

        // 是否查询子内容由情景化标志决定
        asSubVod = getSitcomSearcheFlag();

        List resultList = SearchFilms.getInstance()
                .searchFilmsByCastName(castName, roleType, start, length,
                        asSubVod,p);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger
                    .debug("Exit Func searchFilmsByCastName() resultList = "
                            + resultList);
        }
        return resultList;
    }

    /**
     * 根据导演、编剧、演员的code，获取Film list
     * 
     * @param castCode castCode
     * @param roleType roleType
     * @param start 起始位
     * @param length 数量
     * @param asSubVod 是否子内容，实际取值由情景化标志决定
     * @return List
     */
    public List searchFilmsByCastCode(String castCode, int roleType,int start, int length, int asSubVod)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func searchFilmsByCastCode() Input :castName=")
                    .append(castCode).append(", start=").append(start)
                    .append(",length=").append(length).append(",roleType=")
                    .append(roleType).append(",asSubVod=").append(asSubVod)
                    .append('.');
            EPGSysLogger.debug(sb.toString());
        }
        if (null != castCode
                && (!"".equalsIgnoreCase(castCode.trim())))
        {
            // Cast codes are lower-cased like film codes before the search.
            castCode = castCode.toLowerCase(Locale.getDefault());
        }

        UserProfile p = new UserProfile(request);
        int lang = p.getLang();
        String[] businessDomain = p.getDataBizDomain();

        // 是否查询子内容由情景化标志决定
        asSubVod = getSitcomSearcheFlag();

        List resultList = SearchFilms.getInstance()
                .searchFilmsByCastCode(castCode, roleType, start, length,
                        asSubVod,p);

        if (EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit Func searchFilmsByCastCode() resultList = "
            + resultList);
		}
        return resultList;
    }

    /**
     * 根据演员或节目name 获取右边节目单列表
     * 
     * @param name 演员/节目名称
     * @param start 起始位
     * @param length 数量
     * @return List
     */
    public List searchPlayBillsByName(String name, int start, int length)
    {
        UserProfile p = new UserProfile(request);
        int lang = p.getLang();
        String areaIds[] = p.getRelationAreaIds();
        SearchPlayBill searchPlayBill = SearchPlayBill.getInstance();
        // Playbill searches are limited by the user's related area ids and language.
        List playbillList = searchPlayBill.searchPlaybillByName(name, areaIds, lang, start, length);
        return playbillList;
    }

    /**
     * 根据演员或节目Code 获取右边节目单列表
     * 
     * @param code 演员/节目Code
     * @param start 起始位
     * @param length 数量
     * @return List
     */
    public List searchPlayBillsByCode(String code, int start, int length)
    {
        UserProfile p = new UserProfile(request);

        int lang = p.getLang();
        String areaIds[] = p.getRelationAreaIds();
        SearchPlayBill searchPlaybill = SearchPlayBill.getInstance();
        List playbillList = searchPlaybill.searchPlaybillByCode(code, areaIds, lang, start, length);
        return playbillList;
    }
    
    /**
     * 根据型参信息获取获取右边节目单列表
     * @param searchPlayBillParam
     * @return
     */
    public List searchPlayBills(SearchPlayBillParam searchPlayBillParam)
    {
        
    	// Fields whose need flag is false are sent as null or 0.
    	String searchCode = searchPlayBillParam.isNeedSearchCode() ? searchPlayBillParam.getSearchCode() : null;
    	String programName = searchPlayBillParam.isNeedProgramName() ? searchPlayBillParam.getProgramName() : null;
    	String spId = searchPlayBillParam.isNeedSpId() ? searchPlayBillParam.getSpId() : null;
    	int station = searchPlayBillParam.isNeedStation() ? searchPlayBillParam.getStation() : 0;
    	int length = searchPlayBillParam.isNeedLength() ? searchPlayBillParam.getLength() : 0;
    	
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter searchPlayBills, params are: "
                    + StringUtil.toString(searchPlayBillParam));
        }
        
        UserProfile p = new UserProfile(request);
        int lang = p.getLang();
        String areaIds[] = p.getRelationAreaIds();
        SearchPlayBill searchPlaybill = SearchPlayBill.getInstance();
        List playbillList = searchPlaybill.searchPlaybill(searchCode, programName,
        		spId, areaIds, lang, station, length);
        return playbillList;
    }

    /**
     * 设置EPG的IP地址
     */
    public void setIpAddress()
    {
        String reqUrl = request.getRequestURL().toString();

        String pgmip = "";

        // 如果含有中括号认为是IPV6，否则是IPV4
        if (reqUrl.indexOf("[") != -1 && reqUrl.indexOf("]") != -1)
        {
            // For a bracketed host, the text between the first '[' and the first ']' of the
            // request URL is taken as the IPv6 address; otherwise the local address of the request
            // is used.
            int beginIndex = reqUrl.indexOf("[") + 1;
            int endIndex = reqUrl.indexOf("]");
            pgmip = reqUrl.substring(beginIndex,endIndex);
        }
        else
        {
            pgmip = request.getLocalAddr();
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Get epgip from requestURL,epgip=" + pgmip);
        }

        // 如果web应用获得的ip地址与ipAddress变量中保存的不相符，则将新获得的保存到变量中
        if (!ipAddress.equals(pgmip))
        {
            // A changed address is stored and raises isUpdateEPGAddress, so the next updateEpgId
            // resolves the EPG id again. "localhost" is stored as the loopback literal.
            if ("localhost".equals(pgmip))
            {
                ipAddress = "127.0.0.1";
            }
            else
            {
                ipAddress = pgmip;
            }

            isUpdateEPGAddress = true;

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("EPG ip is confirmed,EPG IP ="
                        + ipAddress);
            }
        }

        // The listener is updated on every call, even when nothing changed.
        EpgInfoListener.getInstance().setAddress(ipAddress);
    }

    /**
     * 获取EPG IP地址
     * 
     * @return 获得EPG的IP地址
     */
    public static String getIpAddress()
    {
        return ipAddress;
    }

    /**
     * 
     * @return 是否执行实时频道统计定时器
     */
    public static boolean isExecLiveChannelStatTempThread()
    {
        return isExecuteLiveChannelStatTempThread;
    }

    /**
     * 设置实时频道统计定时器
     */
    public static void setExecLiveChannelStatTempThread(boolean isExecLiveChannelStatTempThreadIn)
    {
        // Shared by every instance, so a new value applies to all later readers of the flag.
        isExecuteLiveChannelStatTempThread = isExecLiveChannelStatTempThreadIn;
    }

    /**
     * 
     * @return 是否执行点播，时移，回看统计定时器
     */
    public static boolean isExecUserStatTempThread()
    {
        return isExecuteUserStatTempThread;
    }

    /**
     * 设置执行点播，时移，回看统计定时器
     */
    public static void setExecUserStatTempThread(boolean isExecUserStatTempThreadIn)
    {
        isExecuteUserStatTempThread = isExecUserStatTempThreadIn;
    }

    /**
     * 
     * @return 是否执行用户统计线程
     */
    public static boolean isExecUserStatThread()
    {
        return isExecuteUserStatThread;
    }

    /**
     * 设置用户统计线程运行状态
     * @param isExecUserStatThreadIn
     */
    public static void setExecUserStatThread(boolean isExecUserStatThreadIn)
    {
        isExecuteUserStatThread = isExecUserStatThreadIn;
    }

    /**
     * 获取EPG的端口号
     * 
     * @return String EPG端口号
     */
    public static String getEpgPort()
    {
        return epgPort;
    }

    /**
     * 设置EPG的端口号
     */
    public void setEpgPort()
    {
        // Uses the local port of the request; a change raises isUpdateEPGAddress just as a new IP
        // does.
        String port = Integer.toString(request.getLocalPort());

        if (!epgPort.equals(port))
        {
            epgPort = port;
            isUpdateEPGAddress = true;
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("EPG port =" + epgPort);
            }
        }
        
        // Sent to the listener on every call.
        EpgInfoListener.getInstance().setPort(epgPort);
    }

    /**
     * 获取EPGID
     * 
     * @return EPGID 
     */
    public static String getEpgId()
    {
        return epgId;
    }

    /**
     * 刷新EPGID
     */
    public static void refreshEpgId()
    {
        // Raises the flag before calling updateEpgId, which otherwise returns at once, so a lookup
        // always runs.
        isUpdateEPGAddress = true;

        updateEpgId();
    }

    /**
     * 更新EPGID
     */
    public static synchronized void updateEpgId()
    {
        // Synchronized on the class, so only one thread resolves at a time. A thread that enters
        // after a lookup, with no change since, finds the flag cleared and returns.
        if (!isUpdateEPGAddress){
			return;
		}

        try
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("need update EPG ID");
            }
            // The flag is cleared before the checks, so an empty address or port, or an exception,
            // leaves epgId unchanged until something raises the flag again.
            isUpdateEPGAddress = false;

            if ((null == ipAddress) || ("".equals(ipAddress)))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger
                            .debug("ipAddress is empty, can't set EPGID");
                }
                return;
            }
            if ((null == epgPort) || ("".equals(epgPort)))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("epgPort is empty,can't set EPGID");
                }
                return;
            }

            int port = -1;
            try
            {
                port = Integer.valueOf(epgPort);
            }
            catch (Exception e)
            {
                EPGSysLogger.error(e.getMessage());
            }
            
            // getEpgInfo itself stores getEpgid into epgId on a match. The assignment below then
            // replaces it with the entity id, or with null when nothing matched.
            Epg epgInfo = ServiceHelp.getEpgInfo();
            if (null == epgInfo)
            {
                epgId = null;
            }
            else
            {
                epgId = epgInfo.getEntityId();
            }
            
            

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("epgId=" + epgId);
            }

        }
        catch (Exception e)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Get epgId failed!  = " + e.toString());
            }
        }
    }
    
    
    /**
     * Only addresses are compared, in this order: management address, service address, then, for
     * an IPv6 ipAddress, the normalized IPv6 service address. The first match wins and epgPort
     * plays no part.
     */
    private static boolean isMatchIPort(Epg epg){
    	if(epg == null)
    	{
    		if(EPGSysLogger.isDebug()){
    			EPGSysLogger.debug("epginfo is null.");
    		}
    		return false;
    	}
    	
		// IPV4的判断
		if (ipAddress.equals(epg.getManageAddr()))
		{
			if (EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Match manageAddr and managePort");
			}
			return true;
		}
		if (ipAddress.equals(epg.getServiceAddr()))
		{
			if (EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Match serviceAddr and servicePort");
			}
			return true;
		}
		
    	 // IPv6的判断
		if(EPGUtil.isIPv6(ipAddress))
		{
			if(EPGUtil.addressIPv6Format(ipAddress).equals(EPGUtil.addressIPv6Format(epg.getServiceAddrIPv6())))
			{
				if (EPGSysLogger.isDebug()){
					EPGSysLogger.debug("Match epgV6IP and Port");
				}
				return true;
			}
		}
		
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Doesn't match any ip(manageip/serviceip/v6ip)");
		}
		
		return false;
    	
    }

    /**
     * 功能描述 ： 获得epginfo
     * @return Epg
     */
    public static Epg getEpgInfo(){
		Epg retEpg = null;
		// The IP and the port must both contain non-whitespace text, per Spring's
		// StringUtils.hasText, before any lookup.
		if (!(StringUtils.hasText(ipAddress) && StringUtils.hasText(epgPort)))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("ipAddress =" + ipAddress + "  epgPort="
						+ epgPort);
			}
			return retEpg;
		}
		
		Criteria criteria = new Criteria(Epg.class);
		// A wildcard search with no condition lists every Epg row; the first row accepted by
		// isMatchIPort is returned.
		criteria.setWildCardSearch(true);
		List<Epg> epgList =(List<Epg>) CommonUtil.getDataSource().getList(criteria);
		if (CollectionUtils.isEmpty(epgList)){
			return retEpg;
		}
		
		for (Epg epginfo : epgList)
		{//判断ip是否匹配
			if(isMatchIPort(epginfo)){
				retEpg = epginfo;
				epgId = String.valueOf(epginfo.getEpgid());
				return retEpg;
			}
		}
		// 未能匹配
		return retEpg;
    }
    

    /**
     * 设置EPG的IP地址和EPG的端口号
     */
    public static void setEPGAddressAutomatically()
    {
        // Runs without a request: the IP comes from EPGUtil.getLocalEpgIp, and the port from the
        // connector that speaks HTTP/1.1 over http.
        ipAddress = EPGUtil.getLocalEpgIp();

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("EPG ip is confirmed,epgIP=" + ipAddress);
        }
        EpgInfoListener.getInstance().setAddress(ipAddress);
        
        // 通过java拿端口号
        epgPort = String.valueOf(EPGUtil.queryHttpPort("HTTP/1.1", "http"));

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("EPG port is confirmed,epgPort=" + epgPort);
        }
        EpgInfoListener.getInstance().setPort(epgPort);

        // Raised after both values are set, so the updateEpgId that follows performs a lookup with
        // them.
        isUpdateEPGAddress = true;

        updateEpgId();
    }

    /**
     * 根据请求设置EPG的IP、EPG的端口号并更新EPGID
     */
    public void setEPGAddress()
    {
        // The order matters: IP and port must be stored before updateEpgId, which reads both
        // static fields and skips the lookup when either is empty.
        setIpAddress();

        setEpgPort();

        updateEpgId();
    }

 
    /**
     * 将用户考试的各题答题结果提交到数据库中
     * 
     * @param paperId String 试卷ID
     * @param examIds String[] 所有的题ID列表
     * @param examResultMap map:存储所有已经做的题的答题结果
     * @return int 处理结果，-1表示失败(参数无效或异常)
     */
    public int submitExamResult(String paperId, String[] examIds,
            HashMap examResultMap)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func submitExamResult:");
        }
        int ret = -1;

        // A null paper id, id list or result map gives -1 without calling the content service;
        // empty arrays or maps are passed on.
        if ((null == paperId) || (null == examResultMap)
                || (null == examIds))
        {
            EPGSysLogger
                    .error("Parameter invalid : paperId,examResult or examIds is null.");
            return ret;
        }

        UserProfile userProfile = new UserProfile(request);

        String userId = userProfile.getUserId();
        String areaIds[] = userProfile.getRelationAreaIds();
        String acsIP = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        String loginOccasion = userProfile.getLoginOccasion();

        /* 加载当前时间 */
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        try
        {
            // The paper id is trimmed. User id, areas, ACS address and login occasion come from a
            // fresh profile, and any exception becomes -1.
            ret = DJBrowseContent.getInstance()
                    .dealExamResult(userId, currentTime, paperId.trim(), examIds, examResultMap, areaIds, acsIP,
                            acsPort, loginOccasion);
        }
        catch (Exception e)
        {
            EPGSysLogger.error("Catch Exception while submitExamResult:" + e.toString());
            ret = -1;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func submitExamResult.");
        }

        return ret;
    }

    /**
     * 读取用户考试成绩和考试历史记录
     * 
     * @param length 每页数量
     * @param station 起始位
     * @return ArrayList 考试列表
     */
    public ArrayList getExamResult(int length, int station)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func getExamResult:");
        }
        List retList = new ArrayList();

        UserProfile userProfile = new UserProfile(request);

        String userId = userProfile.getUserId();
        String acsIP = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        String loginOccasion = userProfile.getLoginOccasion();
        int languageId = userProfile.getLang();

        // 读取用户考试记录
        try
        {
            // On an exception the initial empty list is returned, so the caller gets an empty list
            // rather than null.
            retList = DJBrowseContent.getInstance()
                    .getExamResult(userId, languageId, length, station, acsIP, acsPort, loginOccasion);
        }
        catch (Exception e)
        {
            EPGSysLogger.error("Catch Exception while getExamResult:"
                    + e.toString());
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func getExamResult:");
        }
        return (ArrayList) retList;
    }

    /**
     * 发送提问给专家
     * 
     * @param questionContent 问题正文
     * @return boolean true：成功；false：失败
     */
    public boolean addQuestionToExpert(String questionContent)
    {
        // Null or whitespace-only questions return false without a database call. Valid ones are
        // stored with the constructor's userProfile field.
        if ((null == questionContent) || ("".equals(questionContent.trim())))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The question content is null, can not submit.");
            }
            return false;
        }
        return ExpertQuestionService.addQuestionToDB(questionContent,
                userProfile);
    }

    /**
     * 修改用户提问
     * 
     * @param questionID 问题ID
     * @param questionContent 问题内容
     * @return 是否成功
     */
    public boolean modQuestionToExpert(int questionID,String questionContent)
    {
        if ((null == questionContent) || ("".equals(questionContent.trim())))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The new question content is null, can not modify.");
            }
            return false;
        }
        return ExpertQuestionService.modQuestion(questionID, questionContent, userProfile);
    }
    
    /**
     * 查询历史提问记录
     * @param length 长度
     * @param station 起始位
     * @return ArrayList 问题记录列表
     * 
     */
    public ArrayList queryHistoryQuestion(int length,int station )
    {
    	UserProfile userProfile = new UserProfile(request);
    	String acsIp = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        String userId = userProfile.getUserId();
        String loginOccasion = userProfile.getLoginOccasion();
         
    	DJBrowseContent djBrowseContentNew = DJBrowseContent.getInstance();
    	
       // The reply is cast to ArrayList, so DJBrowseContent must return that type.
       return (ArrayList)djBrowseContentNew.queryHistoryQuestion(userId, length, station, acsIp, acsPort, loginOccasion);
    }
    /**
     * 效果展示评审
     * 
     * @param contentID String 内容ID
     * @param contentType int 内容类型
     * @param result int 投票结果
     * @return 0表示成功，-1表示失败
     * 
     */
    public int addEvaluation(String contentID, int contentType, int result)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Begin to addEvaluation...");
        }

        DJImpl djImpl = new DJImpl(new UserProfile(request));
        int acsResult = djImpl.addEvaluation(contentID, contentType, result);
        // Any non-zero ACS result is reported as -1: 0 stays 0, while 5 or -3 both become -1.
        if (acsResult != 0)
        {
            acsResult = -1;// 非0结果统一返回-1
        }
        return acsResult;
    }

	/**
	 * 
	 * @Title: searchCoursewareByName
	 * @Description: 根据courseware name搜索List<Courseware>。
	 * @param coursewareName
	 * @param start
	 * @param length
	 * @return
	 * @return: ArrayList
	 */
	public ArrayList searchCoursewareByName(String coursewareName, int start,
			int length) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Begin to searchCoursewareByName...");
		}
		UserProfile profile = new UserProfile(request);
		int langType = profile.getLang();
		String[] areaIds = profile.getRelationAreaIds();
		// Courseware searches are limited by the user's related areas and language.
		return SearchFilms.getInstance().searchCoursewareByName(coursewareName,
				areaIds, langType, start, length);
	}

	/**
	 * 
	 * @Title: searchCoursewareByCode
	 * @Description: 根据courseware code搜索List<Courseware>。
	 * @param coursewareCode
	 * @param start
	 * @param length
	 * @return
	 * @return: ArrayList
	 */
	public ArrayList searchCoursewareByCode(String coursewareCode, int start,
			int length) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Begin to searchCoursewareByCode...");
		}
		UserProfile profile = new UserProfile(request);
		int langType = profile.getLang();
		String[] areaIds = profile.getRelationAreaIds();
		return SearchFilms.getInstance().searchCoursewareByCode(coursewareCode,
				areaIds, langType, start, length);
	}

	public HashMap getWeatherForecast() {
		WeatherBrowseContent weaService = new WeatherBrowseContent();
		// Needs no user data; the weather map is returned as it is produced.
		return weaService.getWeatherForecast();
	}

	public long getRentPeriod(int contentId, int bussinessType,
			int contentType, int playType, String typeId, int superVodID,
			int productType) {
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();

			sb.append("Enter Func [ServiceHelp.getRentPeriod()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",contentId=").append(contentId);
			sb.append(",bussinessType=").append(bussinessType);
			sb.append(",contentType=").append(contentType);
			sb.append(",playType=").append(playType);
			sb.append(",typeId=").append(typeId);
			sb.append(",superVodID=").append(superVodID);
			sb.append(",productType=").append(productType);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		UserService userService = new UserService(request);
		// Uses the constructor's userProfile field for the user id and domains, so that field must
		// be set.
		String userId = userProfile.getUserId();
		String[] userBizDomains = userProfile.getUserBizDomains();

		return userService.getRentPeriod(userId, contentId, bussinessType,
				contentType, playType, typeId, superVodID, productType,
				userBizDomains);
	}

	public HashMap getRentPeriod(String[] productId, String[] serviceId,
			int productType) {
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();

			sb.append("Enter Func [ServiceHelp.getRentPeriod()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",productId=").append(EPGUtil.toString(productId));
			sb.append(",serviceId=").append(EPGUtil.toString(serviceId));
			sb.append(",productType=").append(productType);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}

		UserService userService = new UserService(request);

		// The product and service arrays go to UserService unchanged.
		return userService.getRentPeriod(productId, serviceId, productType);
	}

	public HashMap getTrailerChanInfo() {
		String[] userBizDomains = userProfile.getUserBizDomains();
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();

			sb.append("Enter Func [ServiceHelp.getTrailerChanInfo()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",groupId=").append(userProfile.getUserGroupId());
			sb.append(",areaIds=").append(
					EPGUtil.toString(userProfile.getRelationAreaIds()));
			sb.append(",userBizDomains=").append(
					StringUtil.arraysToString(userBizDomains));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		userProfile.getUserGroupId();
		userProfile.getRelationAreaIds();
		int chanId;
		int contentType;
		String trailerUrl = null;
		Map trailerMap = new HashMap();
		CommonImplHelp help = CommonImplHelp.getInstance();
		// Only the first entry returned for this profile is used; an empty or null list gives
		// null.
		List<FirstPageParam> list = help.getBGMusicOrTrailerInfo(userProfile);
		if (list == null || list.isEmpty()) {
			return null;
		}
		FirstPageParam trailer = list.get(0);
		// The content id must be a decimal integer string.
		chanId = Integer.parseInt(trailer.getContentId());
		contentType = trailer.getContentType();
		// 元数据
		MetaData data = new MetaData(request);

		trailerMap.put("TRAILERID", chanId);
		trailerMap.put("CONTENTTYPE", contentType);
		if(EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable()){
			UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
			uniformLog.setStaticInfoID(601010002);
			uniformLog.setPhase("EPG received play request");
			StringBuffer additionalInfo = new StringBuffer("STB is requiring playURL using these params:");
			additionalInfo.append("contentType = " + contentType);
			additionalInfo.append("chanId = " + chanId);
			additionalInfo.append("userBizDomains = " + StringUtil.arraysToString(userBizDomains));
			additionalInfo.append("in ServiceHelp.getTrailerChanInfo()");
			uniformLog.setDetailedmessage(additionalInfo.toString());
			EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
		}
		trailerUrl = getTrailerPlayUrl(contentType, chanId, userBizDomains);
		
		// && binds tighter than ||, so this logs when info logging is on, or when error logging is
		// on and the URL is null or empty. This is the same rule as in getTrailerChanUrl.
		if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable() || 
				EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable() && (null == trailerUrl || trailerUrl.length() == 0)) {
			epgUniformLogService.writeUniformLog4TrailerUrl(trailerUrl);
		}
		trailerMap.put("TRAILERURL", trailerUrl);

		HashMap vodInfomap;
		HashMap channelMap;

		// VOD types 0, 4 and 10 add the VOD name and, when present, its code. Channel types 1–3
		// add the channel name, index and code. Other types leave only id, type and URL.
		switch (contentType) {
		case 0:
		case 4:
		case 10:
			vodInfomap = (HashMap) data.getVodDetailInfo(chanId);

			if (null != vodInfomap) {
				trailerMap.put("TRAILERNAME",
						vodInfomap.get("VODNAME"));
				if (null != vodInfomap.get("CODE")) {
					trailerMap.put("CODE",
							vodInfomap.get("CODE"));
				}
			}
			break;
		case 1:
		case 2:
		case 3:
			channelMap = new HashMap();

			channelMap = data.getChannelInfo(String.valueOf(chanId));

			trailerMap.put("TRAILERNAME",
					channelMap.get("CHANNELNAME"));
			trailerMap.put("CHANNELINDEX",
					channelMap.get("CHANNELINDEX"));
			if (null != channelMap.get("CODE")) {
				trailerMap.put("CODE",
						channelMap.get("CODE"));
			}
			break;
		default:
			break;
		}

		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();

			sb.append("Exit Func [ServiceHelp.getTrailerChanInfo()],Result:");
			sb.append("trailerMap=").append(EPGUtil.toString(trailerMap));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}

		return (HashMap) trailerMap;
	}

	public HashMap authorization(int progId, String categoryId, int playType,
			int contentType, int busiType, int superVodId) {
		// Six-argument authorization with a super VOD id, delegated like the other overloads.
		return new AuthorizationService(request).authorization(progId,
				categoryId, playType, contentType, busiType, superVodId);
	}

	public String getMiniEPGDelay() {

		// Returned as stored in the EPG parameters, as text.
		String miniEPGDelay = CommonUtil.getDataSource().getEpgParam()
				.getOsdDelay();

		return miniEPGDelay;

	}

	public List searchFilmsByTag(String tag, int station, int length) {
		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("Enter searchFilmsByTag; Input : ").append("tag=");
			sb.append(tag).append(",start=");
			sb.append(station).append(",length=");
			sb.append(length);
			EPGSysLogger.debug(sb.toString());
		}

		// A null or blank tag returns null without searching.
		if ((null == tag) || (tag.trim().length() == 0)) {
			return null;
		}

		UserProfile profile = new UserProfile(request);
		String[] bizDomain = profile.getDataBizDomain();
		
		// All user restrictions come from a fresh profile: domains, areas, language, STB model,
		// subscriptions, login occasion, group and SP ids, plus the configured sub-episode flag.
		List returnList = SearchFilms.getInstance().searchFilmsByTag(
				bizDomain, null, profile.getRelationAreaIds(), tag,
				profile.getLang(), profile.getStbModel(), station, length,
				profile.getSubscribeList(), profile.getLoginOccasion(),
				profile.getUserGroupId(), profile.getSPIDs(), getSitcomSearcheFlag());
		if(EPGSysLogger.isDebug()){
			EPGSysLogger
			.debug("Exit Func : SearchFilms.searchFilmsByTag(),retMap="
					+ returnList);	
		}
		return returnList;
	}

	public List searchFilmsByKeywords(String keywords, int station, int length) {
		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("Enter searchFilmsByKeywords; Input : ").append(
					"keywords=");
			sb.append(keywords).append(",start=");
			sb.append(station).append(",length=");
			sb.append(length);
			EPGSysLogger.debug(sb.toString());
		}

		// Same blank check and the same restrictions as searchFilmsByTag, with keywords in place
		// of the tag.
		if ((null == keywords) || (keywords.trim().length() == 0)) {
			return null;
		}

		UserProfile profile = new UserProfile(request);
		String[] bizDomain = profile.getDataBizDomain();

		List returnList = SearchFilms.getInstance().searchFilmsByKeywords(
				bizDomain, null, profile.getRelationAreaIds(), keywords,
				profile.getLang(), profile.getStbModel(), station, length,
				profile.getSubscribeList(), profile.getLoginOccasion(),
				profile.getUserGroupId(), profile.getSPIDs(), getSitcomSearcheFlag());
		if(EPGSysLogger.isDebug()){
			EPGSysLogger
			.debug("Exit Func : SearchFilms.searchFilmsByKeywords(),retMap="
					+ returnList);	
		}
		return returnList;
	}

	public List searchFilmsByGenre(String genre, int station, int length) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Search genre[" + genre + "] station[" + station
					+ "] length[" + length + "].");
		}
		// Unlike the tag and keyword searches, a blank genre is not rejected here.
		UserProfile profile = new UserProfile(request);
		String[] bizDomain = profile.getDataBizDomain();

		List returnList = SearchFilms.getInstance().searchFilmsByGenre(
				bizDomain, genre, profile.getRelationAreaIds(),
				profile.getLang(), profile.getStbModel(), station, length,
				profile.getUserGroupId(), profile.getSPIDs(), getSitcomSearcheFlag());
		
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Eixt Func : SearchFilms.searchFilmsByGenre(),retMap="
					+ returnList);
		}
		return returnList;
	}

	/******************************* 个性推荐 ***************************/
	/**
	 * 查询静态推荐影片
	 */
	public List searchStaticRecommendFilms(int station, int length) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(-1, "Enter func searchStaticRecommendFilms, station = " + station +
					", length = " + length);
		}
		
		UserProfile profile = new UserProfile(request);

		// The static list is requested with an empty content id. Each id in it is then resolved to
		// a VOD.
		String[] staticRecommend = InternetEPGUtil.getRecommend(profile, "", "Static");
        Repository factory = RepositoryFactory.factory();
        List<VOD> vodList = new ArrayList<VOD>();
		for(String contentIdStr: staticRecommend){
			VOD vod = null;
			// On a third-party search platform the ids are treated as codes; otherwise as content
			// ids.
			if (InternetEPGUtil.isThirdPartSearchPlatform()) {
				vod = (VOD) factory.getContentByode(contentIdStr, VOD.class);
            } else {
				vod = (VOD) factory.getItem(contentIdStr, VOD.class);
            }
			// VODs that are missing or outside the user's data domains are skipped, so the total
			// count reflects only accepted VODs.
			if (null != vod && CommonUtil.domainAccept(vod.getBizDomains(), profile.getDataBizDomain())) {
				vodList.add(vod);
			} else {
			if (EPGSysLogger.isDebug()) {
				if (null != vod) {
					EPGSysLogger.debug("[searchStaticRecommendFilms] BizDomain is not ok, RecommendVodID = "
							+ vod.getContentId());
				} else {
					EPGSysLogger.debug("[searchStaticRecommendFilms] RecommendVod is null. ");
				}
			}
			}
		}
		// Paging is applied after filtering.
		VOD[] subarray = getSubVodArray(station, length, vodList);
		
		List resultList = buildRecommendFilms(profile, subarray, vodList);
	
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(-1, "Exit func searchStaticRecommendFilms, resultList = " + resultList.toString());
		}
		
		return resultList;
	}

	
	public void acitveDynamicRecommendAction(String contentId) {
		if (StringUtils.hasText(contentId)) {
			UserProfile profile = new UserProfile(request);
			// Only a non-blank id queues a FetchRecommendAction, with 0 as its third argument.
			IndividualRecommendService.getInstance().addRecommendAction(new FetchRecommendAction(profile, contentId, 0));
		}
	}
	
	/**
	 * 查询动态推荐影片
	 */
	public List searchDynamicRecommendFilms(int vodId, int station, int length) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(-1, "Enter func searchDynamicRecommendFilms, vodId = " + vodId +
					", station = " + station + " , length = " + length);
		}
		
		UserProfile profile = new UserProfile(request);

		// The dynamic list is keyed by the viewed VOD id.
		String[] dynamicRecommend = InternetEPGUtil.getRecommend(profile, String.valueOf(vodId), "Dynamic");
        Repository factory = RepositoryFactory.factory();
		List<VOD> vodList = new ArrayList<VOD>();
		for (String contentIdStr : dynamicRecommend) {
			VOD vod = null;
			if (InternetEPGUtil.isThirdPartSearchPlatform()) {
				vod = (VOD) factory.getContentByode(contentIdStr, VOD.class);
            } else {
				vod = (VOD) factory.getItem(contentIdStr, VOD.class);
            }
			if (null != vod && CommonUtil.domainAccept(vod.getBizDomains(), profile.getDataBizDomain())) {
				vodList.add(vod);
			} else {
				if (EPGSysLogger.isDebug()) {
					if (null != vod) {
						EPGSysLogger.debug("[searchDynamicRecommendFilms] BizDomain is not ok, RecommendVodID = "
								+ vod.getContentId());
					} else {
						EPGSysLogger.debug("[searchDynamicRecommendFilms] RecommendVod is null. ");
					}
				}
			}
		}
		VOD[] subarray = getSubVodArray(station, length, vodList);
		
		// Built the same way as the static list: COUNTTOTAL is the filtered total, and the rows
		// are the requested page.
		List resultList = buildRecommendFilms(profile, subarray, vodList);
	
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(-1, "Exit func searchDynamicRecommendFilms, resultList = " + resultList.toString());
		}
		
		return resultList;
		
	}

	/*
	 * 用于动静态个性推荐
	 */
	private static VOD[] getSubVodArray(int station, int length,
			List<VOD> vodList) {
		// Negative station and length are clamped to 0. A station at or beyond the list end gives
		// an empty array, and an over-long page is cut. With 10 VODs, station 8 and length 5 give
		// indices 8 and 9.
		if (station < 0) {
			station = 0;
		}

		if (length < 0) {
			length = 0;
		}

		if (station >= vodList.size()) {
			return new VOD[0];
		}

		if (station + length > vodList.size()) {
			length = vodList.size() - station;
		}

		VOD[] subarray = (VOD[]) ArrayUtils.subarray(vodList
				.toArray(new VOD[vodList.size()]), station, station + length);

		return subarray;
	}

	private List buildRecommendFilms(UserProfile profile, VOD[] staticRecommend, List<VOD> vodList) {
		Map<String, Integer> map = new HashMap<String, Integer>(1);
		// COUNTTOTAL is the full filtered list size, not the page size: 10 accepted VODs paged to
		// 2 report 10 with two rows.
		map.put("COUNTTOTAL", vodList.size());

		List<Map> tmpList = new ArrayList<Map>(staticRecommend.length);

		List resultList = new ArrayList(2);
		resultList.add(map);
		resultList.add(tmpList);

		for (VOD vod : staticRecommend) {
			Map<String, Object> vodMap = new HashMap<String, Object>(7);
			tmpList.add(vodMap);
			// Content ids must be decimal integers. Each row is added to the list before it is
			// filled.
			vodMap.put("VODID", Integer.parseInt(vod
					.getContentId()));
			vodMap.put("VODNAME", VODMutiLang.getName(
					vod, profile));
			vodMap.put("ISSITCOM", isSitcom(vod));
			vodMap.put("INTRODUCE",
					VODMutiLang.getDescription(vod, profile));
			vodMap.put("PICPATH", EPGUtil
					.getFirstPoster(vod.getPosters(), profile
							.getDataBizDomain()));
			vodMap.put("RELFLAG", vod.getRelFlag());

			vodMap.put("POSTERPATHS", (HashMap)EPGUtil
					.rebuildPoster(vod.getPosters(), profile
							.getDataBizDomain()));

			vodMap.put("DEFINITION", vod
					.getDefinition(profile.getUserBizDomains()));
		}
		return resultList;
	}

	private int isSitcom(VOD record) {
		// VOD type 1 is reported as ISSITCOM 1; every other type gives 0.
		int isSuperVod = record.getVodType();
		if (isSuperVod == 1) {
			return 1;
		}
		return 0;
	}
    public ArrayList getAdByPoId(String poId){
	    
	    if(EPGSysLogger.isDebug()){
	      EPGSysLogger.debug("Enter func:[getAdByPoId] ; poId = "+poId);
	    }
	    UserProfile userProfile = new UserProfile(request);
	    if(this.traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), "Enter func [ServiceHelp.getAdByPoId],parameters:poId= "+poId);
        }
	    AdvertiseService service = new AdvertiseServiceImpl(userProfile);
	    List <AdInfo> ret =service.getADByPoId(poId);
	    ArrayList result = new ArrayList(2);
	    HashMap code = new HashMap(1);
	    result.add(code);
	    // A null reply gives [ {RETCODE 1} ] with no second element. Otherwise the result is [
	    // {RETCODE 0}, rows ], and an empty reply still produces an empty row list.
	    if(ret == null){
	        code.put("RETCODE", 1);
	    }else{
	        code.put("RETCODE", 0);
	        List<Map> details = new ArrayList<Map>(1);
	        for(AdInfo info :ret){
	          Map p = new HashMap();
	          p.put("CONTENTID", info.getContentId());
	          p.put("CONTENTLOCATION", info.getContentLocation());
	          p.put("ADTYPE", info.getAdType());
	          details.add(p);
	        }
	        result.add(details);
	    }
	    
	    if(EPGSysLogger.isDebug()){
	      EPGSysLogger.debug("result = "+result);
	    }
	    
	    if(traceLogger.isTraceEnable()){
            traceLogger.trace(userProfile.getUserId(), "Exit func [ServiceHelp.getAdByPoId],returnResult:"+EPGUtil.toString(result));
        }
	    return result;
	}

	public HashMap authorizationSH(int programId,int playType,int contentType, int businessType,String subID) {
		
		// The trace takes the user id from a profile built after the service call.
		HashMap map=new AuthorizationService(request).authorizationSH(programId, playType, contentType, businessType, subID);
		if(traceLogger.isTraceEnable()){
	        String userid=new UserProfile(request).getUserId();
	        traceLogger.trace(userid,"parameters progId:"+programId+"/playType:"+playType+"/contentType:"+contentType+"/businessType:"+businessType+"/subjectID:"+subID+"/resultMap:"+map);
	    }
		return map;
	}
	public HashMap authorizationSH(int progId,int playType,
			int contType, int busiType, String subjectID, String superVodID){
		// Adds the super VOD id to the five-argument SH form and traces it too.
		HashMap map=new AuthorizationService(request).authorizationSH(progId,playType,contType,busiType,subjectID,superVodID);
		if(traceLogger.isTraceEnable()){
	        String userid=new UserProfile(request).getUserId();
	        traceLogger.trace(userid,"parameters progId:"+progId+"/playType:"+playType+"/contentType:"+contType+"/businessType:"+busiType+"/subjectID:"+subjectID+"/superVodID:"+superVodID+"/resultMap:"+map);
	    }
		return map;

	}
	
	/**
	 * 插入用户收藏
	 */
	public boolean insFavItem(String progId, String progType){
		boolean result = false;
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func [ServiceHelp.insFavItem]");
			EPGSysLogger.debug("Parameters:progId="+progId+",progType="+progType);
		}
		// Only a numeric progType reaches FavoriteImpl; a non-numeric type gives false. progId is
		// not checked here.
		if (EPGUtil.strIsNumber(progType)) {
			result = new FavoriteImpl(request).addItem(progId, progType);
		}
		
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Exit Func [ServiceHelp.insFavItem] result = " + result);
		}
		if (traceLogger.isTraceEnable()) {

            // Reads the userProfile field.
            traceLogger.trace(userProfile.getUserId(), "parameters,progId:"+progId+"/progType:"+progType+"Exit Func [ServiceHelp.insFavItem] false: del info error." +result);

		}
		
		return result;
	}
	

	/**
	 * 
	 * @Title: getLatestPlay
	 * @Description: 查询当前用户最近播放记录
	 * @return
	 * @throws Exception
	 * @return: ArrayList
	 */
	public ArrayList getLatestPlay() throws Exception {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [getLatestPlay]");
		}
		// Exceptions from queryLastPlay propagate, as the throws clause allows.
		ArrayList result = (new UserRecordImpl(request)).queryLastPlay();
		if (EPGSysLogger.isDebug()) {
			if (result != null) {
				if (EPGSysLogger.isDebug())
					EPGSysLogger.debug(result.toString());
			} else {
				if (EPGSysLogger.isDebug())
					EPGSysLogger.debug("The latestplay result is empty!");
			}

			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("Exit Func [getLatestPlay]");
			}
		}
		return result;
	}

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
        // Takes the content id as a string, unlike isFavorited, which converts ints.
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
        // Filtered by type in FavoriteImpl. Unlike getFavList, there is no owner or type-200
        // filtering here, and PROG_ID stays a string.
        List<FavoriteItem> favoriteItemItemList = favoriteImp.getList(progType);
        // 数据为空直接返回
        if (favoriteItemItemList == null)
        {
            return null;
        }
        List<Map> favoriteMapList = new ArrayList<Map>();
        String contentId = null;
        Map favoriteMap = null;
        for (FavoriteItem favoriteItem : favoriteItemItemList)
        {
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

    private ArrayList buildFavoriteResult(List<Map> favoriteMapList)
    {
        ArrayList resultList = new ArrayList();
        Map<String, Integer> countMap = new HashMap<String, Integer>();
        // The count is the number of rows passed in, after the callers' own filtering.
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

        FavoriteItem item = new FavoriteItem();
        item.setContentId(delProgId);
        item.setContentType(delProgType);
        // Unlike delFavItem, the ids are not checked to be numeric.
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

        if (EPGUtil.strIsNumber(progType)) // 判断参数是否为数字，如果是数字，再进入数据库，如果不是 不入库
        {
            // Category favorites go through addCategoryItem, and its result is returned unchanged.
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

        // The PPV list comes from the constructor's profile, so getSubscribeList must not return
        // null.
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

            // Each PPV content id is resolved through getContentByode; entries whose content is
            // missing are skipped.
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
            // Language 1 shows the first-language name; any other value shows the second.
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
            // May be null when no EPG parameters or no product are found.
            tempInfo.put("price", getPrice(contentById, productId));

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

    private String getPrice(Content contentById, String productId)
    {
        // *1 按内容定价 或者按 产品定价
        EPGParam epgparam = CommonUtil.getDataSource().getEpgParam();
        if (null != epgparam)
        {
            // Price type 0 takes the content's own price: a VOD's price, or "0" for other content.
            // Any other price type takes the first matching product's fee.
            if (isContentPrice(epgparam))
            {
                return (contentById instanceof VOD) ? ((VOD) contentById).getVodPrice() : "0";
            } else
            // *按产品定价
            {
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
        int sitcomFlag = 0;
        // A missing parameter object gives 0.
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
        // Both ids must be numeric; otherwise nothing is deleted and false is returned. A null
        // usersn is set on the item as it is.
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
        // Passes the operation type straight to FavoriteImpl.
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

        // Switches sharing on for the rest of this instance's life, so later getFavList and
        // getFollowedTVSeriesList calls on it also include other users' items.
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
            return null;
        }
        Eds eds = edsList.get(0);
        ip = eds.getIpv6();
        port = String.valueOf(eds.getPort());

        // The IPv6 address is enclosed in brackets, as URLs require for IPv6 hosts.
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
        // Scores and descriptions are keyed by channel id, so a repeated id keeps its last values.
        // With three ids and two descriptions, the third channel gets a null description.
        for (int index = 0; index < channelIds.length; index++)
        {
            channelScoreMap.put(channelIds[index], values[index]);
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
            // Score and description are looked up by the channel's content id, so the input ids
            // must match content ids exactly.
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

        if (null != serchCode && !"".equalsIgnoreCase(serchCode.trim()))
        {
            // Search codes are lower-cased like film codes.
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
        // Null or empty means no service group and is accepted, and so is -2. Other numbers must
        // lie in 32768–65535 inclusive. "40000" passes, "100" and "70000" fail, and non-numeric
        // text fails through the caught exception.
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
        // The null argument is passed to FavoriteImpl, and a row is built for each item of the
        // returned list, with PROG_ID left as a string.
        List<FavoriteItem> userChannelFavList = favoriteImp.getFavoriteChannelList(null);
        List<Map> channelFavList = new ArrayList<Map>();
        for (FavoriteItem channelFavItem : userChannelFavList)
        {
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
        if (EPGUtil.strIsNumber(progType)) // 判断参数是否为数字，如果是数字，再进入数据库，如果不是 不入库
        {
            // Channel favorites go through addChannelFavorite.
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
    
    public boolean delChannelFavItem(String delProgId,String delProgType)
    {
        boolean result = false;
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter [ServiceHelp.delChannelFavItem]");
        }
        
        // Both ids need text but, unlike delFavItem, need not be numeric.
        if(!StringUtils.hasText(delProgId) ||
           !StringUtils.hasText(delProgType))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("ProgramId or paogramType is null,result failed.");
            }
            return result;
        }
        
        FavoriteItem item = new FavoriteItem();
        item.setContentId(delProgId);
        item.setContentType(delProgType);
        FavoriteImpl favoriteImpl = new FavoriteImpl(request);
        result = favoriteImpl.deleteChannelFavorite(Arrays.asList(item));
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [ServiceHelp.delChannelFavItem] result = "+result);
        }
        
        return result;
    }
    
    public ArrayList getFollowedTVSeriesList()
    {
    	if(traceLogger.isTraceEnable())
    	{
    	    StringBuffer sb = new StringBuffer();
        	sb.append("Enter Func [ServiceHelp.getFollowedTVSeriesList()],Parameters:");
        	sb.append("userIP="+userProfile.getStbIp());
        	traceLogger.trace(userProfile.getUserId(), sb.toString());
    	}
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getFollowedTVSeriesList]");
        }
        
        // Checked after the trace, which reads the userProfile field rather than request.
        if(null == request)
        {
        	if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Get request is null");
            }
        	return null;
        }
        
        List<FavoriteItem> favoriteItemItemList = null;
        
        Favorite favoriteImp = new FavoriteImpl(request);
        favoriteItemItemList = favoriteImp.getList();
        if (favoriteItemItemList == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("favoriteImp.getList() returns null");
            }
            
            if(traceLogger.isTraceEnable())
            {
                StringBuffer sb = new StringBuffer();
                sb.append("Enter Func [ServiceHelp.getFollowedTVSeriesList()],Resule:");
                sb.append("resultList="+EPGUtil.toString(null));
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            
            return null;
        }
        
        // The filtering of favorites into followed series happens in buildFollowedTVSeriesResult.
        ArrayList resultList = this.buildFollowedTVSeriesResult(favoriteItemItemList);
        
        if(traceLogger.isTraceEnable())
    	{
    	    StringBuffer sb = new StringBuffer();
        	sb.append("Exit Func [ServiceHelp.getFollowedTVSeriesList()],Result:");
        	sb.append("resultList="+EPGUtil.toString(resultList));
        	traceLogger.trace(userProfile.getUserId(), sb.toString());
    	}
        
        return resultList;
    }
    
    private ArrayList buildFollowedTVSeriesResult(List<FavoriteItem> favoriteItemItemList)
    {
        List<Map> favoriteMapList = new ArrayList<Map>();
      
        String contentId = null;
        Map favoriteMap = null;
        String itemUsersn = null;
        
        int tmpMaxVodNum = 0;
      
        for (FavoriteItem favoriteItem : favoriteItemItemList)
        {
            // Only VOD-type favorites whose VOD exists and has vodType 1 are considered.
            if(null != favoriteItem && EPGUtil.isVodContent(favoriteItem.getContentType()))
            {
                VOD vod = (VOD)CommonUtil.getDataSource().getItem(favoriteItem.getContentId(),VOD.class);
                if(null != vod && 1 == vod.getVodType())
                {
                    tmpMaxVodNum = this.getMaxVodNum(vod);
                    // A series whose vodNum equals its highest episode serial number is left out.
                    // With vodNum 10 and serials up to 12, the series is listed with SITCOM_VODNUM
                    // 10 and SITCOM_MAXVODNUM 12.
                    if (vod.getVodNum() == tmpMaxVodNum)
                    {
                        continue;
                    }
                    else
                    {
                        // The owner filter matches getFavList: without sharing, items owned by
                        // another serial number are skipped.
                        itemUsersn = favoriteItem.getUsersn();
                        
                        // 如果不是共享收藏，则收藏出品用户只能是当前用户
                        if(!isShareFavorite && (null != itemUsersn &&
                           !itemUsersn.equals(userProfile.getUserSN())))
                        {
                            continue;
                        }
                    }
                    favoriteMap = new HashMap();
                    
                    contentId = favoriteItem.getContentId();
                    favoriteMap.put("PROG_ID", (EPGUtil.strIsNumber(contentId) ? Integer.valueOf(contentId) : null) );
                    favoriteMap.put("PROG_NAME", favoriteItem.getNamelang1());
                    favoriteMap.put("INTRODUCE", favoriteItem.getDescription());
                    favoriteMap.put("PROG_TYPE", Integer.valueOf(favoriteItem.getContentType()));
                    favoriteMap.put("USER_SN", favoriteItem.getUsersn());
                    favoriteMap.put("VESTEDUSERID", favoriteItem.getVestedUserId());
                    favoriteMap.put("VESTEDUSERNAME", favoriteItem.getVestedUserName());
                    favoriteMap.put("USER_ID", favoriteItem.getUserId());
                    favoriteMap.put("USER_NAME", favoriteItem.getUserName());
                    favoriteMap.put("SITCOM_VODNUM", vod.getVodNum());
                    favoriteMap.put("SITCOM_MAXVODNUM", tmpMaxVodNum);
                    
                    favoriteMapList.add(favoriteMap);
                }
      
            }
        }   
      
        ArrayList resultList = new ArrayList();
        Map<String, Integer> countMap = new HashMap();
        countMap.put("COUNTTOTAL", favoriteMapList.size());
        resultList.add(countMap);
        resultList.add(favoriteMapList);
        
        return resultList;
    }
    
    private int getMaxVodNum(VOD vod)
    {
        SitcomItem[] sitcomItems = vod.getSitcomItems();
        int vodNum = 0;
        if(!ArrayUtils.isEmpty(sitcomItems)) // 是不是点播连续集
        {
            List<Integer> serialNoList = new ArrayList<Integer>(sitcomItems.length);
            for(SitcomItem sitcomItem : sitcomItems)
            {
                serialNoList.add(Integer.valueOf(sitcomItem.getSerialNo()));
            }
            
            // Sorting and taking the last element gives the largest serial number, so serials 3, 1
            // and 12 give 12. Without sitcom items the result is 0.
            Collections.sort(serialNoList);
            vodNum = serialNoList.get(serialNoList.size() - 1);
        }
      
        return vodNum;
    }
    
    public String getEncryptedPassword(String cryptKey)   
    {
        String userID = userProfile.getUserId();
        // The plain text has the form UserID=<id>;Pwd=<password> and is encrypted by
        // DESUtil.desPwd with the caller's key. A missing session password appears as the text
        // null.
        String password = (String)request.getSession().getAttribute("password");
        StringBuffer sb = new StringBuffer();
        sb.append("UserID=");
        sb.append(userID);
        sb.append(";");
        sb.append("Pwd=");
        sb.append(password);
        String pwd = sb.toString();
        return DESUtil.desPwd(pwd, cryptKey);
        
    }
    
    public List searchFilmsByActorAndSubjectId(String actor, String subjectId,
            int start, int length)
    {
        Set<String> cateSet = new HashSet<String>();
        // The subject and its related child categories form the set that is searched one category
        // at a time.
        cateSet = EPGUtil.buildRelatChildCategorySet(subjectId);
                
        if(EPGSysLogger.isDebug())
        {
            //enter trace
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter searchFilmsByActorAndSubjectId; Input : ");
            sb.append("actor=").append(actor);
            sb.append(",subjectId=").append(subjectId);
            sb.append(",leafsubjectId=").append(EPGUtil.toString(cateSet));
            sb.append(",start=").append(start);
            sb.append(",length=").append(length).append('.');
            EPGSysLogger.debug(sb.toString());
            
        }
        // 获取用户权限构建查询条件
       
        UserProfile profile = new UserProfile(request);
        profile.getDataBizDomain();
        List resultList = new ArrayList();
        Map countMap = new HashMap();
        countMap.put("COUNTTOTAL", 0);

        List targetList = new ArrayList();
        resultList.add(countMap);
        resultList.add(targetList);
        
        Iterator it = cateSet.iterator();
        String tmpSubjectId = null;
        List tmpResult = null;
        List<HashMap> tmpList = null;
        // 去重输出
        Map<String,String> tmpMap = new HashMap<String,String>();
        while(it.hasNext())
        {
            tmpSubjectId = (String)it.next();
            // Each category is searched with the same start and length, so paging applies per
            // category, not to the merged result.
            tmpResult = SearchFilms.getInstance().searchFilmsByActor(
                    tmpSubjectId, actor, start, length, this.getSitcomSearcheFlag(), profile);
            
            tmpList = (List<HashMap>)tmpResult.get(1);
            
            for(HashMap indexMap : tmpList)
            {
                // Films are deduplicated by vodId text, keeping the first name seen. Categories
                // returning ids 1, 2 and 2, 3 give three rows and COUNTTOTAL 3.
                if(!tmpMap.containsKey(String.valueOf(indexMap.get("vodId"))))
                {
                    tmpMap.put(String.valueOf(indexMap.get("vodId")),(String)indexMap.get("vodName") );
                }
            }
        }
        
        // HashMap iteration order is unspecified, so the merged rows come in no particular order.
        Iterator iterator = tmpMap.entrySet().iterator();
        Map.Entry entry = null;
        Map resultMap = null;
        while(iterator.hasNext())
        {
            resultMap = new HashMap();
            entry = (Map.Entry)iterator.next();
            // The vodId key text is turned back into an Integer for the output row.
            resultMap.put("vodId", Integer.valueOf((String)entry.getKey()));
            resultMap.put("vodName", (String)entry.getValue());
            targetList.add(resultMap);
        }
        countMap.put("COUNTTOTAL", targetList.size());
        resultList.set(0, countMap);
        resultList.set(1, targetList);
        if (EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Exit Func : SearchFilms.searchFilmsByActorAndSubjectId(),resultList="+resultList);
        }
   
        return resultList;
    }

    /**
     * 根据导演名和 频道 或 老铁栏目 进行点播节目搜索
     */
    public List searchFilmsByDirectorAndSubjectId(String director,
            String subjectId,int start,int length)
    {
    	 Set<String> cateSet = new HashSet<String>();
         cateSet = EPGUtil.buildRelatChildCategorySet(subjectId);
    	
    	 if(EPGSysLogger.isDebug())
         {
             //enter trace
             StringBuffer sb = new StringBuffer(128);
             sb.append("Enter searchFilmsByDirectorAndSubjectId; Input : ");
             sb.append("director=").append(director);
             sb.append(",subjectId=").append(subjectId);
             sb.append(",leafsubjectId=").append(EPGUtil.toString(cateSet));
             sb.append(",start=").append(start);
             sb.append(",length=").append(length).append('.');
             EPGSysLogger.debug(sb.toString());
         }
        // 获取用户权限构建查询条件
        List resultList = new ArrayList();
        Map countMap = new HashMap();
        countMap.put("COUNTTOTAL", 0);

        List targetList = new ArrayList();
        resultList.add(countMap);
        resultList.add(targetList);
      
        UserProfile profile = new UserProfile(request);
        profile.getDataBizDomain();
        
        int subSitcomFlag = this.getSitcomSearcheFlag();
        
        Iterator it = cateSet.iterator();
        String tmpSubjectId = null;
        List tmpResult = null;
        List<HashMap> tmpList = null;
        // 去重输出
        Map<String,String> tmpMap = new HashMap<String,String>();
        while(it.hasNext())
        {
            tmpSubjectId = (String)it.next();
            // Same merge as searchFilmsByActorAndSubjectId, except that the sub-episode flag is
            // read once before the loop.
            tmpResult = SearchFilms.getInstance().searchFilmsByDirector(
                    tmpSubjectId, director, start, length, subSitcomFlag, profile);
            
            tmpList = (List<HashMap>)tmpResult.get(1);
            
            for(HashMap indexMap : tmpList)
            {
                if(!tmpMap.containsKey(String.valueOf(indexMap.get("vodId"))))
                {
                    tmpMap.put(String.valueOf(indexMap.get("vodId")),(String)indexMap.get("vodName") );
                }
            }
        }
        
        Iterator iterator = tmpMap.entrySet().iterator();
        Map.Entry entry = null;
        Map resultMap = null;
        while(iterator.hasNext())
        {
            resultMap = new HashMap();
            entry = (Map.Entry)iterator.next();
            resultMap.put("vodId", Integer.valueOf((String)entry.getKey()));
            resultMap.put("vodName", (String)entry.getValue());
            targetList.add(resultMap);
        }
        countMap.put("COUNTTOTAL", targetList.size());
        resultList.set(0, countMap);
        resultList.set(1, targetList);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Eixt Func : SearchFilms.searchFilmsByDirectorAndSubjectId(),resultList="+resultList);
        }
        
        return resultList;
    }

    /**
     * 根据Actor号码 频道 或 老铁栏目 进行点播节目搜索
     */
    public List searchFilmsByActorCodeAndSubjectId(String actorCode,
            String subjectId,int start,int length)
    {
        Set<String> cateSet = new HashSet<String>();
        cateSet = EPGUtil.buildRelatChildCategorySet(subjectId);
    	
    	 if(EPGSysLogger.isDebug())
         {
         StringBuffer sb = new StringBuffer(128);
         sb.append("Enter Func searchFilmsByActorCodeAndSubjectId() Input :");
         sb.append("actorCode=").append(actorCode);
         sb.append(", subjectId=").append(subjectId);
         sb.append(", leafsubjectId=").append(EPGUtil.toString(cateSet));
         sb.append(",start=").append(start);
         sb.append(",length=").append(length).append('.');
         EPGSysLogger.debug(sb.toString());
         }
        // 获取用户权限构建查询条件
        List resultList = new ArrayList();
        Map countMap = new HashMap();
        countMap.put("COUNTTOTAL", 0);
        List targetList = new ArrayList();
        resultList.add(countMap);
        resultList.add(targetList);
        if(null != actorCode && !("".equalsIgnoreCase(actorCode.trim())))
        {
            actorCode = actorCode.toLowerCase(Locale.getDefault());
        }
      
        UserProfile profile = new UserProfile(request);
        int lang = profile.getLang();       
        String[] dataBizDomain = profile.getDataBizDomain();
        
        Iterator it = cateSet.iterator();
        String tmpSubjectId = null;
        List tmpResult = null;
        List<HashMap> tmpList = null;
        // 去重输出
        Map<String,String> tmpMap = new HashMap<String,String>();
        while(it.hasNext())
        {
            tmpSubjectId = (String)it.next();
            // Actor codes go through the cast-code search with 0 as the role argument, along with
            // the user's domains, areas, group and SP ids.
            tmpResult = SearchFilms.getInstance()
                    .searchFilmsByCastCodeAndSubjectId(dataBizDomain, actorCode, profile.getRelationAreaIds(), 0, lang,
                    start, length, tmpSubjectId, profile.getUserGroupId(), profile.getSPIDs(), this.getSitcomSearcheFlag(), profile);
            
            tmpList = (List<HashMap>)tmpResult.get(1);
            
            for(HashMap indexMap : tmpList)
            {
                if(!tmpMap.containsKey(String.valueOf(indexMap.get("vodId"))))
                {
                    tmpMap.put(String.valueOf(indexMap.get("vodId")),(String)indexMap.get("vodName") );
                }
            }
        }
        
        Iterator iterator = tmpMap.entrySet().iterator();
        Map.Entry entry = null;
        Map resultMap = null;
        while(iterator.hasNext())
        {
            resultMap = new HashMap();
            entry = (Map.Entry)iterator.next();
            resultMap.put("vodId", Integer.valueOf((String)entry.getKey()));
            resultMap.put("vodName", (String)entry.getValue());
            targetList.add(resultMap);
        }
        countMap.put("COUNTTOTAL", targetList.size());
        resultList.set(0, countMap);
        resultList.set(1, targetList);
        
        if (EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Exit Func searchFilmsByActorCodeAndSubjectId() resultList = "+resultList);
        }
     
        return resultList;
    }

    /**
     * 根据directorCode 频道 或 老铁栏目 进行点播节目搜索
     */
    public List searchFilmsByDirectorCodeAndSubjectId(String directorCode,
            String subjectId,int start,int length)
    {
        Set<String> cateSet = new HashSet<String>();
        cateSet = EPGUtil.buildRelatChildCategorySet(subjectId);
    	
	   	 if(EPGSysLogger.isDebug())
	     {
	    	 StringBuffer sb = new StringBuffer(128);
	    	 sb.append("Enter Func searchFilmsByDirectorCodeAndSubjectId() Input :");
	    	 sb.append("directorCode=").append(directorCode);
	    	 sb.append(", subjectId=").append(subjectId);
	    	 sb.append(", leafsubjectId=").append(EPGUtil.toString(cateSet));
	         sb.append(",start=").append(start);
	         sb.append(",length=").append(length).append('.');
	    	 EPGSysLogger.debug(sb.toString());
	     }
        // 获取用户权限构建查询条件
        List resultList = new ArrayList();
        Map countMap = new HashMap();
        countMap.put("COUNTTOTAL", 0);
        List targetList = new ArrayList();
        resultList.add(countMap);
        resultList.add(targetList);
        if(null != directorCode && !("".equalsIgnoreCase(directorCode.trim())))
        {
            directorCode = directorCode.toLowerCase(Locale.getDefault());
        }
        
        // 获取用户信息
        UserProfile profile = new UserProfile(request);
        int lang = profile.getLang();       
        String[] dataBizDomain = profile.getDataBizDomain();
       
        Iterator it = cateSet.iterator();
        String tmpSubjectId = null;
        List tmpResult = null;
        List<HashMap> tmpList = null;
        // 去重输出
        Map<String,String> tmpMap = new HashMap<String,String>();
        while(it.hasNext())
        {
            tmpSubjectId = (String)it.next();
            // Director codes use the same cast-code search with 1 as the role argument.
            tmpResult = SearchFilms.getInstance()
                    .searchFilmsByCastCodeAndSubjectId(dataBizDomain, directorCode,profile.getRelationAreaIds(), 1,
                    lang, start, length, tmpSubjectId, profile.getUserGroupId(), profile.getSPIDs(),
                    this.getSitcomSearcheFlag(), profile);
            
            tmpList = (List<HashMap>)tmpResult.get(1);
            
            for(HashMap indexMap : tmpList)
            {
                if(!tmpMap.containsKey(String.valueOf(indexMap.get("vodId"))))
                {
                    tmpMap.put(String.valueOf(indexMap.get("vodId")),(String)indexMap.get("vodName") );
                }
            }
        }
        
        Iterator iterator = tmpMap.entrySet().iterator();
        Map.Entry entry = null;
        Map resultMap = null;
        while(iterator.hasNext())
        {
            resultMap = new HashMap();
            entry = (Map.Entry)iterator.next();
            resultMap.put("vodId", Integer.valueOf((String)entry.getKey()));
            resultMap.put("vodName", (String)entry.getValue());
            targetList.add(resultMap);
        }
        countMap.put("COUNTTOTAL", targetList.size());
        resultList.set(0, countMap);
        resultList.set(1, targetList);

        if (EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Exit Func searchFilmsByDirectorCodeAndSubjectId() resultList = "+resultList);
        }
     
        return resultList;
    }

    /**
     * 根据vodCode 频道 或 老铁栏目 进行点播节目搜索
     */
    public List searchFilmsByCodeAndSubjectId(String code,
            String subjectId,int start,int length)
    {
    	Set<String> cateSet = new HashSet<String>();
        cateSet = EPGUtil.buildRelatChildCategorySet(subjectId);
        
    	 if(EPGSysLogger.isDebug())
         {
             StringBuffer sb = new StringBuffer(128);
             sb.append("Enter searchFilmByCodeAndSubjectId; Input : ");
             sb.append("code=").append(code);
             sb.append(",start=").append(start);
             sb.append(",length=").append(length);
             sb.append("subjectId=").append(subjectId);
             sb.append("leafsubjectId=").append(EPGUtil.toString(cateSet));
             EPGSysLogger.debug(sb.toString());
         }
        // 获取用户权限构建查询条件
        List resultList = new ArrayList();
        Map countMap = new HashMap();
        countMap.put("COUNTTOTAL", 0);
        List targetList = new ArrayList();
        resultList.add(countMap);
        resultList.add(targetList);
        
        if(null != code && !("".equalsIgnoreCase(code.trim())))
        {
            code = code.toLowerCase(Locale.getDefault());
        }
        
        // 获取用户权限构建查询条件
        UserProfile profile = new UserProfile(request);
        profile.getDataBizDomain();
        
        Iterator it = cateSet.iterator();
        String tmpSubjectId = null;
        List tmpResult = null;
        List<HashMap> tmpList = null;
        // 去重输出
        Map<String,String> tmpMap = new HashMap<String,String>();
        while(it.hasNext())
        {
            tmpSubjectId = (String)it.next();
            // Codes are lower-cased once, then searched per category and merged as in the other
            // subject searches.
            tmpResult = SearchFilms.getInstance().searchFilmsByCode(
                    tmpSubjectId, code, start, length, this.getSitcomSearcheFlag(), profile);
            
            tmpList = (List<HashMap>)tmpResult.get(1);
            
            for(HashMap indexMap : tmpList)
            {
                if(!tmpMap.containsKey(String.valueOf(indexMap.get("vodId"))))
                {
                    tmpMap.put(String.valueOf(indexMap.get("vodId")),(String)indexMap.get("vodName") );
                }
            }
        }
        
        Iterator iterator = tmpMap.entrySet().iterator();
        Map.Entry entry = null;
        Map resultMap = null;
        while(iterator.hasNext())
        {
            resultMap = new HashMap();
            entry = (Map.Entry)iterator.next();
            resultMap.put("vodId", Integer.valueOf((String)entry.getKey()));
            resultMap.put("vodName", (String)entry.getValue());
            targetList.add(resultMap);
        }
        countMap.put("COUNTTOTAL", targetList.size());
        resultList.set(0, countMap);
        resultList.set(1, targetList);

        if (EPGSysLogger.isDebug())
        {
        	EPGSysLogger.debug("Exit Func : SearchFilms.searchFilmByCodeAndSubjectId(),resultList="+resultList);
        }
     
        return resultList;
    }

}

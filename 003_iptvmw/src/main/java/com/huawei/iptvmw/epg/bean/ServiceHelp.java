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

/*
 * Service methods of the EPG bean: film search, order and account queries,
 * date helpers and page URL lookups.
 */
public class ServiceHelp
{
    private final TraceLogger traceLogger = TraceLogger.getLogger();

    private UserProfile userProfile;

    /**
     * These static fields are shared by every instance and every request thread, unlike the
     * per-request fields of this class.
     */
    private static boolean isUpdateEPGAddress = true;

    private static String ipAddress = "";

    private static boolean isExecuteUserStatTempThread = true;

    private static boolean isExecuteUserStatThread = true;

    private static boolean isExecuteLiveChannelStatTempThread = true;

    private static String epgId = null;

    private static String epgPort = "";

    private HttpServletRequest request;

    private boolean isShareFavorite = false;

    public static final int RET_OK = 0;

    public static final int RET_PARAMETERS_ERROR = 1;

    public static final int RET_SERVER_ERROR = 2;

    public static final int RET_UNKNOWN_ERROR = 3;

    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(ServiceHelp.class);

    private EPGUniformLogService epgUniformLogService;

    /**
     * 构造函数
     *
     * @param req HttpServletRequest
     */
    public ServiceHelp(HttpServletRequest req)
    {
        this.request = req;

        // The profile must be built before EPGUniformLogService, which is given it, and before
        // refreshSTBIP runs. Every method here also reads request, so it is set first.
        userProfile = new UserProfile(req);

        epgUniformLogService = new EPGUniformLogService(userProfile);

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

        // getSession(true) creates a session when none exists. A new session has no ONLINETOKEN,
        // so the result is false. The cast throws ClassCastException if the attribute holds
        // anything other than a String. The match against ONLINE is exact and case-sensitive.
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
        // Each search builds a fresh UserProfile from the request instead of using the userProfile
        // field.
        UserProfile profile = new UserProfile(request);

        int subSitcomFlag = getSitcomSearcheFlag();

        // Uses the configured sub-episode flag directly, like the four-argument overload.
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
        profile.getDataBizDomain();
        // 是否查子集由配置决定，忽略传入的asSubVod
        asSubVod = getSitcomSearcheFlag();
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
        // Only non-blank codes are lowercased; null and blank codes are passed through unchanged.
        // toLowerCase uses the JVM default locale, so the result can differ between locales, for
        // example the Turkish dotted and dotless i.
        if ((null != code) && (!"".equalsIgnoreCase(code.trim())))
        {
            code = code.toLowerCase(Locale.getDefault());
        }
        List returnList = null;
        UserProfile profile = new UserProfile(request);
        // The caller's asSubVod is replaced by the configured sub-episode flag, as in the other
        // searches. The passed value only reaches the debug log.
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
        // The 0 passed here has no effect, because the four-argument form replaces asSubVod with
        // the configured flag.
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
        // The 0 has no effect; the four-argument form replaces it with the configured flag.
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

        // subjectId goes in the first argument, where the unscoped name search passes null.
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
        if ((null != code) && (!"".equalsIgnoreCase(code.trim())))
        {
            code = code.toLowerCase(Locale.getDefault());
        }
        List returnList = null;
        UserProfile profile = new UserProfile(request);
        profile.getDataBizDomain();
        // subjectId goes in the first argument, where the unscoped code search passes null.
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
        // The 0 has no effect; the two-argument form replaces it with the configured flag.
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
        // The search language comes from a profile built from the current request.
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
        // The exit line is logged before the bill query runs, so it does not show that the query
        // finished or succeeded.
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
        // The exit line is logged before the query runs.
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit queryHistory");
        }
        // Behaves the same as queryHistory(month, -1, 0).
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
        // The exit line is logged before the query runs.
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
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter changePassword; Input : ").append("oldPassword=");
            // Both passwords are logged as asterisks and newPassword2 is not logged at all, so no
            // password text reaches the debug log.
            sb.append("******").append(",newPassword=");
            sb.append("******").append('.');
            EPGSysLogger.debug(sb.toString());
        }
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
        // A null map is returned without any log line.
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
        // The cancellation runs before the trace, so the trace records its result map. A
        // UserProfile is built only when tracing is on.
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
        // Runs the cancellation first so that the trace below can include the result map.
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
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",recordLen=").append(recordLen);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getRecdayFromSec]");
        }
        // The current hour comes from the server's default time zone, so the day count follows the
        // server clock.
        Calendar cal = Calendar.getInstance();
        // 当前小时
        int currHour = cal.get(Calendar.HOUR_OF_DAY);
        // Truncates to whole hours before the current hour is subtracted, so 7199 seconds counts
        // as 1 hour and the remaining seconds are lost.
        recordLen = recordLen / 3600;
        recordLen = recordLen - currHour;
        // Rounds the remaining hours up to whole days and adds one for the current day. For
        // example, with recordLen 172800 at 10 o'clock: 48 - 10 = 38, then (38 + 23) / 24 = 2, so
        // the result is 3. Integer division truncates toward zero and there is no lower bound, so
        // an hour count of -47 or less gives 0 or a negative day count.
        int recordDay = (recordLen + 23) / 24 + 1;
        // Capped at 8 because the date lists built by getRecDateFormatList and getDateList hold
        // exactly eight entries.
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
        // Truncates to whole hours, as in getRecdayFromSec.
        playBillTime = playBillTime / 3600;
        // currHour - 24 is minus the hours left in today, so only hours past the end of today add
        // further days.
        playBillTime = playBillTime + currHour - 24;
        // For example, playBillTime 172800 at 10 o'clock gives 48 + 10 - 24 = 34, then (34 + 23) /
        // 24 = 2, so the result is 3. With zero seconds at 10 o'clock: -14, then 9 / 24 = 0, so
        // the result is 1.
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

        // The array always has eight entries. When recordDay is below 8, the later entries run
        // past today. A recordDay of 0 or less makes the list start after today.
        String[] dateArray = new String[8];
        if (recordDay > 8)
        {
            recordDay = 8;
        }

        Calendar cal = Calendar.getInstance();
        int date = cal.get(Calendar.DATE);
        // Moves the start back recordDay - 1 days. Calendar is lenient by default, so a day value
        // of zero or below rolls into the previous month. For example, on the 3rd with recordDay 5
        // the day is set to -1, which resolves to four days before the 3rd.
        cal.set(Calendar.DATE, date - recordDay + 1);

        // 从当前日期前第recordDay-1天开始，依次取8天
        for (int i = 0; i < 8; i++)
        {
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

        // Only null is rejected here; an empty string is passed on to StringDateUtil.adjustDay.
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
        // Uses the server's default time zone to decide which day counts as today.
        currgca.setTime(currday);

        // 从当天起连续取8天
        for (int i = 0; i < 8; i++)
        {
            // Starts from today and always takes eight consecutive days, whatever the playbill
            // length.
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
        UserProfile profile = new UserProfile(request);
        if (traceLogger.isTraceEnable())
        {
            // localPath is left out of the traced parameters, although ParamIdentity lists it.
            String tarceStr = logBuilder.buildMethodLog("getAccessPageUrl", new Object[] {templateName, langName});
            traceLogger.trace(profile.getUserId(), "Enter func [ServiceHelp.getAccessPageUrl],parameters:" + tarceStr);
        }

        // CheckStatus.html is always passed as the fourth argument; callers cannot choose it.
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
        // Passes null as the second language name. The returned map is used without a null check,
        // and its FIRSTPAGE value must be a String or the cast throws.
        Map map = new UserConfigImpl(request).getFirstPageUrl(langName, null);
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "returend:" + (String)map.get("FIRSTPAGE"));
        }
        return (String)map.get("FIRSTPAGE");
    }

}

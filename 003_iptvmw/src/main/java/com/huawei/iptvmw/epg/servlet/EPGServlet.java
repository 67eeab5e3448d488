/*
 * Serves the EPG's HTTP interface for STBs and for HMS, VMS and NGOD preplay callers, dispatching
 * on the action_type request parameter, and starts the module's background services when the
 * servlet starts. init initializes the data source and registers with UOA. It then waits for the
 * central repository, exiting the JVM if it never becomes ready, configures concurrency and
 * online-user controllers, starts worker threads chosen by configuration and system parameters,
 * and registers repository change listeners. service hands a recognised action to a private
 * handler, which writes a plain key=value reply, forwards to a JSP with data in request
 * attributes, or writes a PreplayResp or ServiceHeartResp XML document. Two static fields link
 * startup to request handling: the servlet context and the report thread that receives NGOD play
 * reports. destroy stops the OTT token cleaner and the MlitiCasterInfoHelp refresh, then
 * unregisters from UOA.
 */
package com.huawei.iptvmw.epg.servlet;

import com.huawei.iptvmw.daemonthread.DaemonThread;
import com.huawei.iptvmw.daemonthread.DaemonThreadConfig;
import com.huawei.iptvmw.util.ServiceLocator;
import com.huawei.iptvmw.epg.adapter.iptv3a.ProcessPositionThread;
import com.huawei.iptvmw.epg.adapter.iptv3a.ProcessPostionUtil;
import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC;
import com.huawei.iptvmw.epg.bean.ad.aderror.ADErrorProcess;
import com.huawei.iptvmw.epg.bean.datagather.DataGather;
import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.func.MlitiCasterInfoHelp;
import com.huawei.iptvmw.epg.bean.func.OnPlayUserRecord;
import com.huawei.iptvmw.epg.bean.func.OnPlayUsersManager;
import com.huawei.iptvmw.epg.bean.func.OnlineUserManagerThread;
import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.func.PurchaseManager;
import com.huawei.iptvmw.epg.bean.func.PurchaseManagerThread;
import com.huawei.iptvmw.epg.bean.func.STBAction;
import com.huawei.iptvmw.epg.bean.func.STBActionHWCTC;
import com.huawei.iptvmw.epg.bean.func.UserService;
import com.huawei.iptvmw.epg.bean.info.PurchaseInfo;
import com.huawei.iptvmw.epg.bean.info.STBTemplate;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.visitanalyse.VisitAnalyser;
import com.huawei.iptvmw.epg.biz.AuthorAndOrderRecordThread;
import com.huawei.iptvmw.epg.facade.service.PrePlayHelp;
import com.huawei.iptvmw.epg.filter.OfflineTimer;
import com.huawei.iptvmw.epg.filter.OnlineTimer;
import com.huawei.iptvmw.epg.filter.PlayBillTimerShaft;
import com.huawei.iptvmw.epg.interepg.util.InterEPGSqlManager;
import com.huawei.iptvmw.epg.listener.CategoryListener;
import com.huawei.iptvmw.epg.listener.ChannelListener;
import com.huawei.iptvmw.epg.listener.EpgGroupListener;
import com.huawei.iptvmw.epg.listener.EpgInfoListener;
import com.huawei.iptvmw.epg.listener.EpgParamListener;
import com.huawei.iptvmw.epg.listener.MobileNameListener;
import com.huawei.iptvmw.epg.listener.MultiContentListener;
import com.huawei.iptvmw.epg.listener.MultiProductListener;
import com.huawei.iptvmw.epg.listener.PlaybillListener;
import com.huawei.iptvmw.epg.listener.VASListener;
import com.huawei.iptvmw.epg.listener.VODListener;
import com.huawei.iptvmw.epg.memtable.MemTableManager;
import com.huawei.iptvmw.epg.memtable.MemTableThread;
import com.huawei.iptvmw.epg.ott.OTTClearSessionThread;
import com.huawei.iptvmw.epg.ott.OttTokenManager;
import com.huawei.iptvmw.epg.report.ReportManager;
import com.huawei.iptvmw.epg.report.ReportThread;
import com.huawei.iptvmw.epg.statics.LoginAndLogoutStaticManager;
import com.huawei.iptvmw.epg.thread.BootPicInfoRefreshThread;
import com.huawei.iptvmw.epg.thread.DetectAcsAndDBThread;
import com.huawei.iptvmw.epg.thread.KeywordProcessThread;
import com.huawei.iptvmw.epg.thread.OnlineUserStatisticThread;
import com.huawei.iptvmw.epg.thread.TraceLoggerConfigRefreshThread;
import com.huawei.iptvmw.epg.thread.TraceUserActionThread;
import com.huawei.iptvmw.epg.thread.UserLiveChannelStatisticThread;
import com.huawei.iptvmw.epg.uoa.config.EpgConfig;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.ChannelEvaluateStatThread;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGGlobalKeyTable;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.ProcessInValidUserHandler;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.Epg;
import com.huawei.iptvmw.facade.bean.info.Keyword;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.MemRegisterHandler;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.uoa.util.UOAUtils;
import com.huawei.iptvmw.util.NullUtil;
import com.huawei.iptvmw.util.ResourceUtil;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.iptvmw.xml.XmlNode;
import com.huawei.iptvmw.xml.XmlParser;
import com.huawei.xtvmw.repository.fulltext.KeywordCacheMap;
import com.huawei.xtvmw.repository.inf.RepositoryEntry;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * EPG Servlet类
 */
public class EPGServlet extends HttpServlet {
    /* EPG ServletContext */
    private static ServletContext servletContext = null;

    /**
     * Created only on the DTV path of init, where it receives 60000 times daemonThreadRefreshTime
     * as its first argument and carries the memTableThread task; otherwise it stays null.
     */
    private static DaemonThread daemonThread = null;

    /**
     * Passed as the direction of the TraceMessage built in sendMsgToUoa; handlers use it when
     * tracing the reply they send back to the STB.
     */
    private int msgSendDirection = 0;// 方向为发送

    /**
     * Direction used when tracing a request as it arrives, before the main processing runs.
     */
    private int msgReceiveDirection = 1;// 方向为接收

    /**
     * Trace level for failed steps; getIpqamResource4DTV uses the same value 2 directly on
     * exception.
     */
    private int errorLevel = 2;// 表示异常情况

    /**
     * Trace level for successful steps; a successful TSTV play or login is traced at 1 instead
     * when the result message starts with 'ACS broken'.
     */
    private int normalLevel = 0;// 表示正常情况

    /**
     * Read once when the class loads; init multiplies it by 60000L, so a setting of 5 gives 300000
     * when the DaemonThread is built.
     */
    private static int daemonThreadRefreshTime = DaemonThreadConfig.getInstance().getDaemonThreadRefreshTime();

    /**
     * 返回EPG的ServletContext
     *
     * @return ServletContext EPG的ServletContext
     */
    public static ServletContext getEpgServletContext() {
        // Returns whatever init stored; before init runs this is null.
        return servletContext;
    }

    /**
     * 初始化ServletContext
     *
     * @param config Servlet的配置
     */
    public static void initServletContext(ServletConfig config) {
        // Must run before any caller of getEpgServletContext; init calls it right after
        // super.init.
        servletContext = config.getServletContext();
    }

    public static void setReportThd(ReportThread reportThd) {
        // Replaces the report thread that doPlayReport hands NGOD play reports to; init also
        // assigns it on the DTV path when a report source is found.
        EPGServlet.reportThd = reportThd;
    }

    /**
     * Receives play-state reports in doPlayReport; init assigns it only on the DTV path when the
     * report source for the getMdpIP address exists, otherwise it keeps its prior value.
     */
    private static ReportThread reportThd = null;

    /**
     * EPG模块初始化
     *
     * @param config servlet初始化的config
     * @throws ServletException 抛出servlet异常
     */

    @Override
    public void init(final ServletConfig config) throws ServletException {

        // Startup order matters: the data source is initialized before anything reads
        // CommonUtil.getDataSource, the repository must be ready before parameters are read and
        // listeners registered, and the local IP and business domain are set before the
        // online-user manager and controllers use them. If the repository never becomes ready, the
        // JVM exits with code -1.
        ServiceLocator se = ServiceLocator.getInstance();

        // super.init stores the config, which forwardTo later reads through getServletConfig.
        super.init(config);

        // 服务启动日志
        EPGSysLogger.info("Start EPG service,time=" + System.currentTimeMillis());

        // 得到ServletContext
        EPGServlet.initServletContext(config);

		/*
		 * 初始化数据源
		 */
        if (null != se) {
            // When ServiceLocator.getInstance returns null, initialization of the data source is
            // skipped here.
            se.initialize();
        }

        // 被UOA注册到相应服务
        EPGUOAProxy.registerModule();
        // Registers EpgConfig under the name EPG; the next line creates the STBTemplate singleton
        // at startup rather than on the first GETTEMPLATE request.
        MemRegisterHandler.getInstance().register("EPG", EpgConfig.getInstance());
        STBTemplate.getInstance();

        /* 等待中心仓库Ready */
        try {
            // Init Repository
            RepositoryInf.Entry.getRepository().waitReady();
        } catch (Exception e) {
            // Failure to reach a ready repository is fatal: the stack trace is printed and
            // Runtime.exit(-1) stops the JVM, so nothing later in init runs.
            e.printStackTrace();
            Runtime.getRuntime().exit(-1);
        }

        ((RepositoryEntry) RepositoryInf.Entry.getRepository()).initCenterReps();

        // 设置本地EPG IP
        EPGUtil.setLocalEpgIp();
        if (EPGSysLogger.isInfo()) {
            EPGSysLogger.info("Set localEpgIp success,ip=" + EPGUtil.getLocalEpgIp());
        }

        // 设置本地业务域
        EPGUtil.setBizDomain();
        // The user business domain string becomes an int for the online-user manager: '5' gives 5
        // and a null domain gives 0. A non-numeric string would throw NumberFormatException out of
        // init.
        OnlineUsersManager.getInstance().setCurrentBizDomain(
                BizDomain.getLocalUserBizDomain() == null ? 0 : Integer.parseInt(BizDomain.getLocalUserBizDomain()));
        if (EPGSysLogger.isInfo()) {
            EPGSysLogger.info("Set localBizDomain success,userBizDomain=" + BizDomain.getLocalUserBizDomain()
                    + ", dataBizDomain=" + StringUtil.arraysToString(BizDomain.getLocalDataBizDomains()));
        }

        ServiceHelp.setEPGAddressAutomatically();

        // The current EPG may be null; then only the EpgParamListener controllers are configured
        // from EPGParam in the block below.
        Epg currentEPG = EPGUtil.queryCurrentEPG();
        try {
            // Any exception while reading parameters is logged and startup continues, leaving the
            // remaining controller settings in this block unapplied.
            EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
            if (null != currentEPG) {
                EpgInfoListener listener = EpgInfoListener.getInstance();
                // The EpgInfoListener controllers take their maximum values from the current EPG
                // record, and their alarm and cancel-alarm percentages from EPGParam.
                listener.getConcurrentController().setMaxValue(currentEPG.getMaxConcurrentRequestCount());
                listener.getOnlineController().setMaxValue(currentEPG.getMaxOnlineUserCount());
                listener.getConcurrentController().setAlarmPercent(epgParam.getEpgConcurrentRequestCountAlarmRatio());
                listener.getConcurrentController().setCancelAlarmPercent(
                        epgParam.getEpgConcurrentRequestCountCancelAlarmRatio());
                listener.getOnlineController().setAlarmPercent(epgParam.getEpgOnlineUserCountAlarmRatio());
                listener.getOnlineController().setCancelAlarmPercent(epgParam.getEpgOnlineUserCountCancelAlarmRatio());
            }
            EpgParamListener epgParmListener = EpgParamListener.getInstance();
            // EpgParamListener gets its authentication ceiling from EPGParam; its concurrent and
            // online controllers receive only alarm and cancel-alarm percentages here, not
            // maximums.
            epgParmListener.getAuthConcurrentController().setMaxValue(epgParam.getMaxAuthenticateNum());
            epgParmListener.getConcurrentController().setAlarmPercent(
                    epgParam.getEpgConcurrentRequestCountAlarmRatio());
            epgParmListener.getConcurrentController().setCancelAlarmPercent(
                    epgParam.getEpgConcurrentRequestCountCancelAlarmRatio());
            epgParmListener.getOnlineController().setAlarmPercent(epgParam.getEpgOnlineUserCountAlarmRatio());
            epgParmListener.getOnlineController().setCancelAlarmPercent(epgParam.getEpgOnlineUserCountCancelAlarmRatio());
        } catch (Exception e1) {
            EPGSysLogger.error("Read EPG param failed:" + EPGUtil.getStackTrace(e1));
        }

        // 由配置项控制是否启动PlayBillTimerShaft定时器
        (new Thread(OnlineTimer.getInstance(), "OnlineTimer")).start();
        (new Thread(OfflineTimer.getInstance(), "OfflineTimer")).start();
        // OnlineTimer and OfflineTimer start unconditionally; only the PlayBillTimerShaft thread
        // depends on the configuration flag.
        if (EPGConfig.getInstance().isStartPlayBillTimerShaft()) {
            if (EPGSysLogger.isInfo()) {
                EPGSysLogger
                        .info("PlayBillTimerShaft in iptvmw.cfg config to start PlayBillTimerShaft thread, and start it.");
            }
            (new Thread(PlayBillTimerShaft.getInstance(), "PlayBillTimerShaft")).start();
        } else {
            if (EPGSysLogger.isInfo()) {
                EPGSysLogger
                        .info("PlayBillTimerShaft in iptvmw.cfg config to not start PlayBillTimerShaft thread, so PlayBillTimerShaft not start.");
            }
        }

        System.out.println("[INFO] Repository initialize successfully.");
        if (EPGSysLogger.isInfo()) {
            EPGSysLogger.info("Repository initialize successfully.");
        }
        // Listeners are registered only after the repository is ready and initCenterReps has run,
        // so entity change events reach these listeners from this point on.
        RepositoryInf.Entry.getRepository().registerEntityChangeListener(EpgParamListener.getInstance());
        RepositoryInf.Entry.getRepository().registerEntityChangeListener(EpgInfoListener.getInstance());
        RepositoryInf.Entry.getRepository().registerEntityChangeListener(MobileNameListener.getInstance());
        RepositoryInf.Entry.getRepository().registerEntityChangeListener(MultiProductListener.getInstance());
        RepositoryInf.Entry.getRepository().registerEntityChangeListener(MultiContentListener.getInstance());
        RepositoryInf.Entry.getRepository().registerEntityChangeListener(VODListener.getInstance());
        RepositoryInf.Entry.getRepository().registerEntityChangeListener(VASListener.getInstance());
        RepositoryInf.Entry.getRepository().registerEntityChangeListener(CategoryListener.getInstance());
        RepositoryInf.Entry.getRepository().registerEntityChangeListener(ChannelListener.getInstance());
        RepositoryInf.Entry.getRepository().registerEntityChangeListener(PlaybillListener.getInstance());
        RepositoryInf.Entry.getRepository().registerEntityChangeListener(EpgGroupListener.getInstance());

        // Runs the parameter refresh once directly instead of waiting for a change event.
        EpgParamListener.getInstance().onRefresh();

        // VOD规范传输方式
        SystemParam sysParm = CommonUtil.getDataSource().getSystemParam();
        // The specification type is set through a static setter on Content, so this one call
        // applies to all later requests.
        Content.setSpecificationType(sysParm.getSpecificationType());

        // RefreshMemUserInfo开关打开且本地用户业务域为0时，启动在线用户管理线程
        if (sysParm.isRefreshMemUserInfo() && "0".equals(BizDomain.getLocalUserBizDomain())) {
            // Runs only when memory refresh of user info is on and this node's user business
            // domain is exactly '0'; as a daemon thread it does not keep the JVM alive.
            Thread onlineUserManagerThread = new Thread(OnlineUserManagerThread.getInstance(),
                    "OnlineUserManagerThread");
            onlineUserManagerThread.setDaemon(true);
            onlineUserManagerThread.start();
        }

        // 支持公共广告时，启动开机图片信息刷新线程
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        // BootPicInfoRefreshThread starts only when the public AD flag equals 1, and unlike the
        // statistic threads it is not marked daemon.
        if (1 == (epgParam.getIsSupportPublicAD())) {
            EPGSysLogger.info("is MEM control bootPic,BootPicInfoRefreshThread starting...");
            (new Thread(BootPicInfoRefreshThread.getInstance(), "BootPicInfoRefreshThread")).start();
        }

        // 统计EPG的在线用户数量
        if (1 == (epgParam.getOnlineUserStatEnable())) {
            // Starts only when OnlineUserStatEnable is 1; the same flag also turns on the
            // activity-time refresh in both heartbeat handlers.
            Thread onlineUserStatisticThread = new Thread(OnlineUserStatisticThread.getInstance(),
                    "OnlineUserStatisticThread");
            onlineUserStatisticThread.setDaemon(true);
            onlineUserStatisticThread.start();
        }

        // 启动直播流在线用户统计线程。
        if ("1".equals(epgParam.getUserLiveChannelStatEnable())) {
            (new Thread(UserLiveChannelStatisticThread.getInstance(), "UserLiveChannelStatisticThread")).start();
        }

        // 探测EPG到ACS和数据库的状态
        Thread dt;
        // 如果isBussinessPass=1，则启动线程，否则不启动线程
        if ("1".equals(sysParm.getIsBussinessPass())) {
            // DetectAcsAndDBThread runs at maximum thread priority and only when isBussinessPass
            // is the string '1'.
            dt = new Thread(DetectAcsAndDBThread.getInstance(), "DetectAcsAndDBThread");
            dt.setPriority(Thread.MAX_PRIORITY);
            dt.start();
        }

        // 启动EPG运营数据上报线程
        DataGather.getInstance().startStatWaitThread();

        // 认证操作信息上报线程
        if (CommonUtil.getDataSource().getSystemParam().getBossEnable() == 2) {
            (new Thread(AuthorAndOrderRecordThread.getInstance(), "AuthorAndOrderRecordThread")).start();
        }

        // 启动EPG访问分析线程
        (new Thread(VisitAnalyser.getInstance(), "VisitAnalyser")).start();

        // 位置注册
        if (1 == (sysParm.getRegisterEnable2Position())) {
            (new Thread(ProcessPositionThread.getInstance(), "ProcessPositionThread")).start();
            // Copies the register flag, which is always 1 on this branch, into ProcessPostionUtil.
            ProcessPostionUtil.getInstance().setRegisterEnable2Position(sysParm.getRegisterEnable2Position());
        }
        //开启ADError消息处理线程
        new Thread(ADErrorProcess.getInstance(), "ADErrorProcess").start();

        // 用户业务轨迹跟踪线程
        if (1 == (sysParm.getIsSupportUserVisRec())) {
            (new Thread(TraceUserActionThread.getInstance(), "TraceUserActionThread")).start();
        }

        //启动节目评价数据汇总模块
        if (0 != sysParm.getIsSupportChannelEvaluate()) {
            (new Thread(ChannelEvaluateStatThread.getInstance(), "ChannelEvaluateStatThread")).start();
        }

        //启动临时鉴权信息清理线程
        if (EPGConfig.getInstance().isDtvEnable()) {
            // DTV-only setup: starts the daemon purchase-token cleaner, builds the DaemonThread
            // with the memory-table task, updates the memory tables once, then initializes
            // ReportManager. Any Throwable here, Errors included, is logged and swallowed so the
            // rest of init still runs.
            try {
                Thread purchaseTokenCleanThread = new Thread(PurchaseManagerThread.getInstance(),
                        "purchaseTokenCleanThread");
                purchaseTokenCleanThread.setDaemon(true);
                purchaseTokenCleanThread.start();


                // The long literal keeps the product in long arithmetic; a refresh time of 5 gives
                // 300000.
                daemonThread = new DaemonThread(60000L * daemonThreadRefreshTime, "EPG");
                MemTableThread memTableThread = new MemTableThread();
                daemonThread.add(memTableThread, "memTableThread");

                // Updates the memory tables once directly at startup.
                MemTableManager.getInstance().update();
                ReportManager reportMgr = ReportManager.getInstance();
                reportMgr.init();
                // The report source is looked up by the getMdpIP address; when it is absent a
                // fatal log is written and reportThd keeps its current value, which is null unless
                // setReportThd was called earlier.
                if (null != reportMgr.getReportSourceMgr(reportMgr.getMdpIP())) {
                    reportThd = reportMgr.getReportSourceMgr(reportMgr.getMdpIP()).getReportThread();
                } else {
                    EPGSysLogger.fatal("The srms status is error, the ip is " + reportMgr.getMdpIP());
                }
            } catch (Throwable e) {
                EPGSysLogger.error(e.toString());
                e.printStackTrace();
            }
        }

        //如果有设置Session Time Out，设置用户会话超时时间
        String timeout = config.getServletContext().getInitParameter("session-timeout");
        // The context init parameter is in minutes and is stored in seconds: '30' becomes 1800. A
        // non-numeric value falls back to ProcessInValidUserHandler's default session time, and an
        // absent parameter leaves the handler untouched.
        if (null != timeout) {
            try {
                ProcessInValidUserHandler.getInstance().setSession_timeout(Long.parseLong(timeout) * 60);
                EPGSysLogger.debug("read EPG tomcat session-timeout is :"
                        + ProcessInValidUserHandler.getInstance().getSession_timeout() + " seconds.");
            } catch (Exception e) {
                EPGSysLogger
                        .error("Long.parseLong(timeout) error,ProcessInValidUserHandler use default timeout :"
                                + ProcessInValidUserHandler.getInstance().getDefault_session_timeout() + " seconds.");
                ProcessInValidUserHandler.getInstance().setDefaultSessionTime();
            }
        }

        //启动跟踪日志配置刷新线程。
        (new Thread(TraceLoggerConfigRefreshThread.getInstance(), "TraceLoggerConfigRefreshThread")).start();
        //启动OTT用户会话清理线程
        Thread ottClearSessionThread = new Thread(OTTClearSessionThread.getInstance(), "OttClearSessionThread");
        ottClearSessionThread.setDaemon(true);
        ottClearSessionThread.start();

        // Keyword processing defaults to on; a non-empty KeywordProcessThreadEnable turns it off
        // for any integer other than 1, such as '0' or '2'.
        boolean isKeywordProcessThreadEnable = true;
        if (StringUtils.isNotEmpty(EPGConfig.getInstance().getConfig("KeywordProcessThreadEnable"))) {
            isKeywordProcessThreadEnable = Integer.parseInt(EPGConfig.getInstance().getConfig(
                    "KeywordProcessThreadEnable")) == 1;
        }
        if (isKeywordProcessThreadEnable) {
            // Fills KeywordCacheMap from the stored keywords before KeywordProcessThread starts.
            this.loadKeywords();
            (new Thread(KeywordProcessThread.getInstante(), "KeywordProcessThread")).start();
        }

        // 服务启动完成日志
        EPGSysLogger.info("EPG service initialized,time=" + System.currentTimeMillis());
    }

    /**
     * 处理STB的获取版本请求
     *
     * @param request  http请求
     * @param response http应答
     */
    private void processGetVer(final HttpServletRequest request, HttpServletResponse response) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [processGetVer]");
        }

        // The version is appended to the JSP path as the VERSION query parameter, which the JSP
        // reads after the forward.
        String ver = Version.getInstance().getVersionForEPG();
        String pageName = "/jsp/getversion.jsp?" + "VERSION=" + ver;

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [processGetVer]");
        }
        forwardTo(pageName, request, response);
    }

    /**
     * 记录用户播放状态：按recordType添加、移除、恢复播放记录或切换频道
     *
     * @param request http请求
     * @param session 要记录在线信息的session
     */

    private void processPlayRecord(HttpServletRequest request, HttpSession session) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [processPlayRecord]");
        }

        // The user ID comes from the UserProfile built on the request, not from a request
        // parameter; a null ID ends the call below with only a log entry.
        UserProfile userProfile = new UserProfile(request);
        String userId = userProfile.getUserId();
        String recordType = request.getParameter("recordType");
        String channelCode = request.getParameter("progId");
        String serviceType = request.getParameter("playType");
        String nextChannelId = request.getParameter("nextChan");

        // progId and nextChan arrive as channel indexes and are converted to channel codes for
        // this user before any checks; a parameter that is absent stays null.
        ChanBrowseContent browContent = new ChanBrowseContent(request);
        if (null != channelCode) {
            channelCode = browContent.getChannelCodeByChannelIndex(channelCode, userProfile);
        }
        if (null != nextChannelId) {
            nextChannelId = browContent.getChannelCodeByChannelIndex(nextChannelId, userProfile);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("channelCode:" + channelCode);
            EPGSysLogger.debug("nextChannelId:" + nextChannelId);
        }

        // Checks run in order: no user, then no EPG ID, then any of progId, playType or recordType
        // absent; each ends the call with only a log entry and no reply body.
        if (null == userId) {
            EPGSysLogger.error("user is not online");
            return;
        }

        String epgId = ServiceHelp.getEpgId();
        if (null == epgId || "".equals(epgId)) {
            EPGSysLogger.error("epgId is null");
            return;
        }

        OnPlayUserRecord onPlayUserRecord = new OnPlayUserRecord();

        if ((null == channelCode) || (null == serviceType) || (null == recordType)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("param is not enough");
                EPGSysLogger.debug("progId:" + channelCode);
                EPGSysLogger.debug("playType:" + serviceType);
                EPGSysLogger.debug("recordType:" + recordType);
            }
            return;
        }

        onPlayUserRecord.setChannelCode(channelCode);
        onPlayUserRecord.setServiceType(serviceType);
        onPlayUserRecord.setUserId(userId);
        onPlayUserRecord.setEPGID(epgId);
        onPlayUserRecord.setNextChannelId(nextChannelId);

        OnPlayUsersManager onPlayUsersManager = OnPlayUsersManager.getInstance();

        // Each recordType is compared on its own, so one branch runs for a known value and none
        // for an unknown one. addOnPlayUser starts a record, removeOnPlayUser ends the session's
        // record without using the new one, and revertService and changeChannel pass the new
        // record together with the session.
        if (recordType.equals("addOnPlayUser")) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("add......");
            }
            onPlayUsersManager.beginPlayRecord(onPlayUserRecord, session);
        }
        if (recordType.equals("removeOnPlayUser")) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("remove...");
            }
            onPlayUsersManager.endPlayRecord(session);
        }
        if (recordType.equals("revertService")) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("revert..");
            }
            onPlayUsersManager.revertService(onPlayUserRecord, session);
        }
        if (recordType.equals("changeChannel")) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("changeChannel......");
            }
            onPlayUsersManager.changeChannel(onPlayUserRecord, session);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [processPlayRecord]");
        }
    }

    /**
     * STB检测状态：根据仓库状态在应答头STATUS中返回0（正常）或2（异常）
     *
     * @param response http应答
     */
    private void processCheckStatus(HttpServletResponse response) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [processCheckStatus]");
        }

        // 增加对仓库状态的检查
        if (CommonUtil.getDataSource().queryRepStatus()) {
            // STATUS carries 0 when the repository reports ready and 2 otherwise; no body is
            // written, and service invalidates the session right after.
            response.setHeader("STATUS", String.valueOf(0));
        } else {
            response.setHeader("STATUS", String.valueOf(2));
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [processCheckStatus]");
        }
    }

    /**
     * 向STB返回频道列表，每行一条
     *
     * @param request  http请求
     * @param response http应答
     * @throws java.io.IOException 抛出写http应答异常
     */
    private void processGetChannelList(HttpServletRequest request, HttpServletResponse response) throws IOException {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [processGetChannelList]");
        }

        STBAction stbAction = new STBAction();

        // Each list entry is written as one line. The buffer is sized to twice the length of the
        // list's toString form before any output is written: entries 'a' and 'bc' give '[a, bc]',
        // 7 characters, so the buffer becomes 14. An empty list writes nothing.
        ArrayList strArray = stbAction.getChannelsList(request);
        // 读取http的写API
        PrintWriter write = response.getWriter();
        int rowNum = 0;
        if ((rowNum = strArray.size()) > 0) {
            // 设置缓存
            int bufferSize = strArray.toString().length();
            response.setBufferSize(bufferSize * 2);
            for (int i = 0; i < rowNum; i++) {
                write.println((String) strArray.get(i));
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [processGetChannelList]");
        }
    }

    /**
     * 处理STB心跳请求：用户有效时转到心跳页面，否则直接返回用户无效的心跳应答
     *
     * @param request http请求
     * @param response http应答
     * @param session 要记录在线信息的session
     */
    private void processGetHeartbit(HttpServletRequest request, HttpServletResponse response, HttpSession session) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [processGetHeartbit]");
        }

        String pageName = "/jsp/heartbitInfo.jsp";
        // 获取用户id
        String userId = request.getParameter("User");

        // The User parameter must equal the user ID in UserProfile; only then is the heartbeat
        // list built and forwarded to heartbitInfo.jsp through the STATUSLIST attribute.
        try {
            UserProfile userProfile = new UserProfile(request);
            STBAction stbAction = new STBAction();
            if ((userId != null) && (userId.equals(userProfile.getUserId()))) {
                ArrayList strArray = stbAction.getHeartbit(userId, userProfile.getChannelVersion());
                SystemParam sysParm = CommonUtil.getDataSource().getSystemParam();
                EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();

				/*
				 * 增加开关，只有开关为打开的时候才进行用户活跃时间的更新。
				 */
                if (sysParm.isRefreshMemUserInfo() || 1 == (epgParam.getOnlineUserStatEnable())) {
                    // The user's activity time is reset only when memory user-info refresh is on
                    // or online-user statistics are enabled.
                    OnlineUsersManager.getInstance().reSetUserTime(session);

                }
                request.setAttribute("STATUSLIST", strArray);
                forwardTo(pageName, request, response);
            } else {
                // For an absent or mismatched user a fixed heartbeat reply is written directly:
                // UserValid=false, the current time as Channelver, NextCallInterval=900 and zero
                // messages, ending with [END].
                String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
                PrintWriter write = response.getWriter();
                write.println("[HeartBit]");
                write.println("UserValid=false");
                write.println("Channelver=" + currentTime);
                write.println("Bulletinver=0");
                write.println("NextCallInterval=900");
                write.println("AdText=The UserID is Empty,Authentication Failed.");
                write.println("Vnet=no");
                write.println("UserProfile=");
                write.println("XMLVersion=0");
                write.println("XMLItemUpdate=");
                write.println("XMLAdUpdate=");
                write.println("[Message]");
                write.println("MsgNum=0");
                write.println("[END]");
                // 使用完的数据进行清理
                userProfile.clear();
            }
        } catch (Exception e1) {
            // Any failure is logged at info level, and the reply may then be partial or empty.
            EPGSysLogger.info("响应报告数据时异常" + e1.getMessage());
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [processGetHeartbit]");
        }
    }

    /**
     * 将STB上报的CDR转发到ACS的CDR地址
     *
     * @param request http请求
     * @param serviceHelp EPG请求类
     */

    private void processTransmitCDR(HttpServletRequest request, ServiceHelp serviceHelp) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [processTransmitCDR]");
        }
        // Builds the ACS CDR URL from the STB's parameters and sends it with a GET; only the
        // status code of the answer is checked, its body is not read.
        String cdrType = request.getParameter("cdrtype");
        String contentType = request.getParameter("contenttype");
        String userId = request.getParameter("userid");
        String progId = request.getParameter("progid");
        String playType = request.getParameter("playtype");
        String price = request.getParameter("price");
        String productId = request.getParameter("productid");
        String serviceId = request.getParameter("serviceid");
        String supVodId = request.getParameter("supervodid");
        String serailNo = request.getParameter("serailno");
        // playtype and progid must be integers; an absent or non-numeric value throws here,
        // outside the try below, so no CDR is sent and the exception reaches service's catch.
        int intPlayType = Integer.parseInt(playType);
        int intProgId = Integer.parseInt(progId);
        String addr = serviceHelp.getACSCdrUrl(userId, intPlayType, intProgId, price, productId, serviceId, cdrType,
                contentType,supVodId,serailNo);
        // 建立到ACS CDR发送地址的连接,以GET方式发送cdr
        URL url = null;
        HttpURLConnection conn = null;
        try {
            url = new URL(addr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            int rst = conn.getResponseCode();
            // A status other than 200 is only logged; the STB receives no body either way.
            if (rst != 200) {
                EPGSysLogger.error("Failed connect ACS cdr address,the cdr address is:" + addr);
            }
        } catch (Exception e) {
            EPGSysLogger.error("Existing exception when connecting ACS cdr address,the cdr address is:" + addr
                    + e.toString());
        } finally {
            // disconnect in finally releases the connection on both success and failure.
            if (conn != null) {
                conn.disconnect();
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [processTransmitCDR]");
        }
    }

    /**
     * 向STB返回按键表，每行一条
     *
     * @param response http应答
     * @throws java.io.IOException 抛出异常
     */

    private void processGetKeyTable(HttpServletResponse response) throws IOException {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [processGetKeyTable]");
        }

        // 读取http的写API
        PrintWriter write = response.getWriter();

        // 拿到按键表列表
        ArrayList keyTableList = EPGGlobalKeyTable.getInstance().getGlobalKeyList();
        // Each entry is printed with toString on its own line; a null or empty table writes
        // nothing and logs an error.
        if (null != keyTableList && !keyTableList.isEmpty()) {
            for (int i = 0; i < keyTableList.size(); i++) {
                write.println(keyTableList.get(i).toString());
            }
        } else {
            EPGSysLogger.error("global_key_table is null!");
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [processGetKeyTable]");
        }
    }

    /**
     * 处理定制心跳请求GETHEARTBITHWCTC
     *
     * @param request http请求
     * @param response http应答
     * @param session 要记录在线信息的session
     */
    private void processGetHeartbitHWCTC(HttpServletRequest request, HttpServletResponse response, HttpSession session) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [processGetHeartbitHWCTC]");
        }
        String pageName = "/jsp/heartbitInfo.jsp";
        try {
            // Unlike processGetHeartbit, validity here depends only on UserProfile holding a user
            // ID; no User parameter is compared.
            UserProfile userProfile = new UserProfile(request);
            String strStbtype = request.getParameter("STBType");
            String userId = userProfile.getUserId();
            STBActionHWCTC stbAction = new STBActionHWCTC(request);

            if (userId != null) {
                String stbModel = userProfile.getStbModel();
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("strStbtype=" + strStbtype + "and stbModel=" + stbModel);
                }

                // A null STB model, or STBType PCCLIENT in any letter case, makes the heartbeat
                // use PCCLIENT: STBType 'pcclient' with model 'X' still yields PCCLIENT.
                if ((null == stbModel) || ("PCCLIENT".equalsIgnoreCase(strStbtype))) {
                    stbModel = "PCCLIENT";
                }

                ArrayList strArray = stbAction.getHeartbitHWCTC(userId,  stbModel);
                EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
                SystemParam sysParm = CommonUtil.getDataSource().getSystemParam();
                if (sysParm.isRefreshMemUserInfo() || 1 == (epgParam.getOnlineUserStatEnable())) {

                    OnlineUsersManager.getInstance().reSetUserTime(session);

                }
                request.setAttribute("STATUSLIST", strArray);
                // The entries are concatenated only for the debug log; the JSP reads the list from
                // STATUSLIST.
                StringBuffer buffer = new StringBuffer();
                int rowNum = 0;
                if (strArray != null && (rowNum = strArray.size()) > 0) {
                    for (int k = 0; k < rowNum; k++) {
                        buffer.append(strArray.get(k).toString());
                    }
                }
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug(buffer.toString());
                }
                forwardTo(pageName, request, response);
            } else {
                // Invalid users get a shorter fixed reply than in processGetHeartbit:
                // UserValid=false, NextCallInterval=900 and no messages.
                PrintWriter write = response.getWriter();
                write.println("[HeartBit]");
                write.println("UserValid=false");
                write.println("NextCallInterval=900");
                write.println("[Message]");
                write.println("MsgNum=0");
                write.println("[END]");
                // 使用完的数据进行清理
                userProfile.clear();

            }
        } catch (Exception e1) {
            EPGSysLogger.error("Error happended while response GETHEARTBITHWCTC" + e1.getMessage());
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [processGetHeartbitHWCTC]");
        }
    }

    /**
     * EPG Servlet按action_type分发具体的请求
     *
     * @param request Servlet请求
     * @param response Servlet应答
     * @exception javax.servlet.ServletException 抛出servlet异常
     * @exception java.io.IOException 抛出写http应答异常
     */
    public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

        // 获取用户会话
        HttpSession session = request.getSession(true);

        // 定义文档传送类型
        response.setContentType("text/html");

        // A session is created at the top of service when the request has none, before any
        // dispatch.
        String action = "";

        try {
            // With no action_type the value is null and the first equals throws
            // NullPointerException; the RuntimeException catch logs it and no handler runs.
            action = request.getParameter("action_type");
            /*
             * 处理STB的获取版本请求
             */
            if (action.equals("GETVER")) {
                // Actions are tested in sequence. GETVER, PLAYRECORD, GETCHANNELLIST, GETHEARTBIT
                // and TRANSMITCDR do not return, so control passes through the remaining
                // comparisons, which cannot match, and reaches the GETHEARTBITHWCTC check at the
                // end.
                processGetVer(request, response);
            }
            /*
             * 处理STB获取状态请求
             */
            if (action.equals("CHECKSTATUS")) {
                processCheckStatus(response);

                // The status probe keeps no session: the one created at the top of service is
                // invalidated before returning.
                session.invalidate();

                return;
            }
            /*
             * 处理STB记录播放
             */
            if (action.equals("PLAYRECORD")) {
                processPlayRecord(request, session);
            }
            /*
             * 处理STB获取频道列表
             */
            if (action.equals("GETCHANNELLIST")) {
                processGetChannelList(request, response);
            }
            /*
             * 处理STB心跳请求
             */
            if (action.equals("GETHEARTBIT")) {
                processGetHeartbit(request, response, session);
            }
            /*
             * 处理STB获取PPV列表
             */
            if (action.equals("GETCHANNELPPVLIST")) {
                // The PPV, PVR, saving-time and template actions return immediately after their
                // handler.
                doGetPPVListRequest(request, response);
                return;
            }
            /*
             * 处理STB获取具体频道的PPV信息
             */
            if (action.equals("GETCHANNELPPV")) {
                doGetPPVRequest(request, response);
                return;
            }
            /*
             * 处理STB获取PVR列表
             */
            if (action.equals("GETCHANNELPVRLIST")) {
                doGetPVRListRequest(request, response);
                return;
            }
            /*
             * 处理STB获取具体频道的PVR节目
             */
            if (action.equals("GETCHANNELPVR")) {
                doGetPVRRequest(request, response);
                return;
            }
            /*
             * 处理STB获取夏令时信息
             */
            if (action.equals("GETSAVINGTIME")) {
                doGetSavingTimeRequest(request, response);
                return;
            }
            /*
             * 处理STB下载模板包
             */
            if (action.equals("GETTEMPLATE")) {
                doGetTemplateRequest(response);
                return;
            }

            if (action.equals("TRANSMITCDR")) {
                // 转发CDR
                ServiceHelp serviceHelp = new ServiceHelp(request);
                processTransmitCDR(request, serviceHelp);
            }
            /*
             * 处理STB获取按键表
             */
            if (action.equals("GET_KEY_TABLE")) {
                // The test on GET_KEY_TABLE starts an if/else-if chain, so at most one branch of
                // this chain runs.
                processGetKeyTable(response);
            }
            else if (action.equals("NGODPREPLAY")) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Enter Action [NGODPREPLAY]");
                }
                this.prePlayForNGOD(request, response);

                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Action [NGODPREPLAY]");
                }
                return;
            }
            /*
             * 处理NGOD播放状态上报
             */
            else if (action.equals("playNGODReport")) {
                doPlayNGODReport(request, response);
                return;
            }else if (action.equals("HMSPREPLAY")) {//处理DTV IPQAM请求
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Enter Action [HMSPREPLAY]");
                }
                this.getIpqamResource4DTV(request, response);

                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Action [HMSPREPLAY]");
                }
                return;
            }else if (action.equals("VMSPREPLAY")) {//处理VMS预播请求
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Enter Action [VMSPREPLAY]");
                }
                this.preplay4VMS(request, response);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Action [VMSPREPLAY]");
                }
                return;
            }
            else if (action.equals("GETTSTVLIST")) {
                this.doGetTSTVList(request, response);
                return;
            } else if (action.equals("GETIPQAMPOINTLIST")) {
                this.doGetLocaPoint(request, response);
                return;
            } else if (action.equals("STBLOGIN")) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Enter Action [STBLOGIN]");
                }

                this.doSTBLogin(request, response);

                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Action [STBLOGIN]");
                }
                return;
            } else if (action.equals("TSTVPLAY")) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Enter Action [TSTVPLAY]");
                }
                this.doTSTVPlay(request, response);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Action [TSTVPLAY]");
                }
                return;
            } else if (action.equals("AUTHORIZATION")) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Enter Action [AUTHORIZATION]");
                }
                this.doAuthorization(request, response);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Action [AUTHORIZATION]");
                }
                return;

            } else if (action.equals("STARTOVER")) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Enter Action [STARTOVER]");
                }

                this.doStartOver(request, response);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Action [STARTOVER]");
                }
                return;
            }
        }
        catch (RuntimeException ex) {
            // Exceptions that handlers do not catch themselves, such as number parsing in the PPV,
            // PVR and CDR paths, end up here and are logged by message only; the response may then
            // be empty.
            EPGSysLogger.error(ex.getMessage());
        } catch (Exception e) {
            EPGSysLogger.error(e.getMessage());
        }

        /*
         * 定制心跳请求
         */
        if ("GETHEARTBITHWCTC".equals(action)) {
            // GETHEARTBITHWCTC matches no test inside the try and is handled only here; the
            // literal-first equals also copes with a null action.
            processGetHeartbitHWCTC(request, response, session);
        }

    }

    /**
     * Replies ErrorCode=0, StartTime, EndTime and END when ServiceHelpHWCTC.startOver returns
     * RETCODE 0, and ErrorCode=<code> then END otherwise. A non-integer channelid or a blank
     * currenttime writes ErrorCode=1 without calling the service.
     */
    private void doStartOver(HttpServletRequest request, HttpServletResponse response) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func doStartOver");
        }
        try {

            // 获取channel id.

            String strChanId = request.getParameter("channelid");

            PrintWriter write = response.getWriter();

            int chanId;

            try {
                chanId = Integer.parseInt(strChanId);

            } catch (Exception ex) {
                EPGSysLogger.error("Error occurred while parse Channel ID in " + "STARTOVER");

                write.println("ErrorCode=1");

                write.println("END");

                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Action [STARTOVER]");
                }
                return;
            }

            String curTime = request.getParameter("currenttime");

            // Blank means null or whitespace only: '  ' is rejected the same as an absent value.
            if(null == curTime || "".equals(curTime.trim())){
                EPGSysLogger.error("Time is null in STARTOVER.");

                write.println("ErrorCode=1");

                write.println("END");

                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Action [STARTOVER]");
                }

                return;
            }

            // direction is passed to startOver as received, possibly null.
            String direction = request.getParameter("direction");

            ServiceHelpHWCTC userServ = new ServiceHelpHWCTC(request);

            HashMap result = userServ.startOver(chanId, curTime, direction);

            // RETCODE is unboxed from Integer, so result must contain it; on 0 it must also hold a
            // TIME map with STARTTIME and ENDTIME.
            int retCode = (Integer) result.get("RETCODE");

            if (0 == retCode) {
                HashMap time = (HashMap) result.get("TIME");

                write.println("ErrorCode=0");

                write.println("StartTime=" + time.get("STARTTIME"));

                write.println("EndTime=" + time.get("ENDTIME"));

                write.println("END");
                if (EPGSysLogger.isDebug()) {
                    StringBuffer sb = new StringBuffer(128);
                    sb.append("doStartOver:Result:retCode=0,");
                    sb.append("StartTime="+time.get("STARTTIME"));
                    sb.append("EndTime="+time.get("ENDTIME"));
                    EPGSysLogger.debug(sb.toString());
                }
            } else {
                write.println("ErrorCode=" + retCode);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("doStartOver:Result:retCode="+retCode);
                }
                write.println("END");
            }

        } catch (Exception ex) {
            EPGSysLogger.error("doStartOver:Exception occurred while start over.");
            ResourceUtil.printStack(ex);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func doStartOver");
        }
    }

    /**
     * 处理AUTHORIZATION请求
     * @param request receive from end-user
     * @param response send to end-user
     */
    private void doAuthorization(HttpServletRequest request, HttpServletResponse response) {
        // Validates the channel ID and service group, calls ServiceHelpHWCTC.authorization with
        // the decode mode, and on RETCODE 0 writes the same success reply as TSTVPLAY, including
        // the program list for the shift window.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func doAuthorization");
        }
        try {
            ServiceHelpHWCTC serviceHelp = new ServiceHelpHWCTC(request);
            PrintWriter write = response.getWriter();
            // Get channel ID
            HttpSession session = request.getSession(true);
            int chanID = 0;
            UserProfile profile = new UserProfile(request);
            try {
                // An absent or non-numeric ChannelID yields Result=1 and END.
                chanID = Integer.parseInt(request.getParameter("ChannelID"));
            } catch (Exception e) {
                EPGSysLogger.error("Error occurred while parse Channel ID in " + "AUTHORIZATION");
                writeErrorResult(1, write);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Action [AUTHORIZATION]");
                }
                return;
            }

            // get service group id

            int serviceGroupId = this.getServiceGroupID(request);
            // getServiceGroupID returns 0 only when validation fails; an accepted empty value
            // comes back as -2 and is passed on.
            if (0 == serviceGroupId) {
                writeErrorResult(1, write);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Action [AUTHORIZATION]");
                }
                return;
            }
            String supportFormat = request.getParameter("decodemode");
            // decodemode absent, empty or the literal text 'null' falls back to MPEG-2.
            if (("null").equals(supportFormat)  || StringUtil.isNullString(supportFormat)) {
                //如果decodemode为空，则按默认的MPEG-2处理。
                supportFormat = "MPEG-2";
            }
            HashMap result = serviceHelp.authorization(chanID, serviceGroupId, supportFormat);

            int ret_code = (Integer) result.get("RETCODE");
            if (ret_code == 0) {
                // PAUSELENGTH, when present, replaces the 1800-second default and also sets how
                // far back the program list reaches.
                int shftWin = 1800;// 半个小时
                if (null != result.get("PAUSELENGTH")) {
                    shftWin = (Integer) result.get("PAUSELENGTH");
                }
                String rtspUrl = (String) result.get("RTSPURL");

                String sessid = (String) result.get("SESSID");
                String reportUrl = serviceHelp.getReportUrl(sessid);
                String requestUrl = request.getRequestURL().toString();
                // The CDR base is the request URL up to and including the character after the
                // first 'jsp': for a URL ending in '/epg/jsp/auth' it keeps everything through
                // 'jsp/', then appends the report URL built from the session ID. The request URL
                // is expected to contain 'jsp'.
                String cdrUrl = requestUrl.substring(0, requestUrl.indexOf("jsp") + 4);
                cdrUrl += reportUrl;

                String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

                // 计算开始时间和结束时间。
                String bTime = StringDateUtil.adjustSecond(currentTime, 0 - shftWin);
                // The program window runs from shftWin seconds before now to one day after now;
                // with 1800 it starts 30 minutes back.
                String eTime = StringDateUtil.adjustDay(currentTime, 1);
                int len = 0;
                try {
                    // LENGTH is optional; when absent or non-numeric len stays 0.
                    len = Integer.parseInt(request.getParameter("LENGTH"));
                } catch (NumberFormatException ne) {
                }

                MetaData metaData = new MetaData(request);
                String chanName = null;
                ArrayList resultList = metaData.getTSTVBillByChan(currentTime, bTime, eTime, len, chanID, profile
                        .getLang());
                List progList = null;
                // getTSTVBillByChan returns the channel name first and, when it has two items, the
                // program list second; a null name becomes an empty string. The list is cleared
                // after its items are taken.
                if (null != resultList && !resultList.isEmpty()) {
                    chanName = (String) resultList.get(0);
                    if (chanName == null) {
                        chanName = "";
                    }
                    if (2 == resultList.size()) {
                        progList = (List) resultList.get(1);
                    }
                    resultList.clear();
                }

                writeTstvSucResult(write, shftWin, cdrUrl, rtspUrl, session.getId(), chanName, progList, serviceHelp);

            } else {
                // The failure reply carries only the RETCODE value and END.
                write.println("Result=" + ret_code);
                write.println("END");
            }
            result.clear();
        } catch (IOException e) {
            EPGSysLogger.error("doAuthorization:IOException occurred while authorization." + e.toString());
        } catch (Exception ex) {
            EPGSysLogger.error("doAuthorization:Exception occurred while authorization.");
            ResourceUtil.printStack(ex);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func doAuthorization");
        }

    }

    /**
     * 处理TSTVPLAY请求
     * 成功应答：Result=0、ShiftWindow、CurrentTime、ReportUrl、PlayUrl、SessionId、Progname、Proglist、MaxShiftWindow、END
     * 失败应答：Result=[错误应答码]、END
     *
     * @param request http请求
     * @param response http应答
     */
    private void doTSTVPlay(HttpServletRequest request, HttpServletResponse response) {
        // Trace point 4 is checked once against the IC card and the remote address; when enabled,
        // each outcome below is sent to UOA together with the query string.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func doTSTVPlay.");
        }

        String icCard = request.getParameter("ICID");
        String stbIp = request.getRemoteAddr();
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(icCard, stbIp, 4);

        if (EPGSysLogger.isDebug()) {
            if (traceFlag) {
                EPGSysLogger.debug("Need to trace the do tstv play");
            } else {
                EPGSysLogger.debug("No Need to trace the do tstv play");
            }
        }

        String traceMsg = "doTSTVPlay: get TSTVPlay request from STB.InputParms:" + request.getQueryString();

        try {
            ServiceHelpHWCTC serviceHelp = new ServiceHelpHWCTC(request);
            String userID = request.getParameter("userId");
            String userPwd = request.getParameter("password");
            String stbMAC = request.getParameter("stbId");
            String stbIP = request.getParameter("stbIp");
            String icID = request.getParameter("ICID");

            PrintWriter write = response.getWriter();
            String supportFormat = request.getParameter("decodemode");
            String netType = request.getParameter("supportnet");
            String encrypt = request.getParameter("encrypt");

            HttpSession session = request.getSession(true);
            String statTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
            // Login time, IC card, remote IP and an initial LOGOUT_TYPE are stored before
            // validation. Each failure path then overwrites LOGOUT_TYPE, sets LOGOUTTIME to the
            // same start time and reports the session to LoginAndLogoutStaticManager with flag 1;
            // success reports it with flag 0.
            session.setAttribute("LOGINTIME",statTime);
            session.setAttribute("AUTHICCARD",icID);
            session.setAttribute("STB_REMOTEIP",stbIp);
            session.setAttribute("LOGOUT_TYPE", new Integer(118685698));

            // 获取支持的解码格式和网络类型
            HashMap checkFormatResult = this.checkAndGetFormat(supportFormat, netType, null, write);
            // checkAndGetFormat has already written the error reply when it returns null, so this
            // path only traces and records the failed login.
            if (checkFormatResult == null) {

                EPGSysLogger.error("doTSTVPlay: get support format and net type failed.");
                if (traceFlag) {

                    String addMsg = "support format and net type error.";

                    String[] ps = { traceMsg, addMsg, icCard, stbIp };
                    sendMsgToUoa(ps, errorLevel, msgReceiveDirection, 4);
                }

                session.setAttribute("LOGOUTTIME", statTime);
                session.setAttribute("LOGOUT_TYPE", new  Integer(118685699));
                LoginAndLogoutStaticManager.getInstance().addMsgBySession(session, (byte) 1);
                return;
            }

            supportFormat = (String) checkFormatResult.get("supportFormat");
            netType = (String) checkFormatResult.get("netType");

            String langPara = request.getParameter("lang");
            // Any lang other than 1 or 2, or a non-numeric one, becomes 1.
            int lang = this.getLang(langPara);

            // 获得客户端的版本信息
            String clientVersion = request.getParameter("clientVersion");

            // Get channel ID
            int chanID = 0;
            try {
                chanID = Integer.parseInt(request.getParameter("ChannelID"));
            } catch (Exception e) {
                EPGSysLogger.error("doTSTVPlay: Error occurred while parse Channel ID in " + "TSTVPLAY");
                this.writeErrorResult(1, write);

                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Action [TSTVPLAY]");
                }
                if (traceFlag) {
                    String addMsg = "Channel ID error.";

                    String[] strs = { traceMsg, addMsg, icCard, stbIp };
                    sendMsgToUoa(strs, errorLevel, msgReceiveDirection, 4);
                }
                session.setAttribute("LOGOUTTIME", statTime);
                session.setAttribute("LOGOUT_TYPE", new  Integer(118685699));
                LoginAndLogoutStaticManager.getInstance().addMsgBySession(session, (byte) 1);
                return;

            }
            // Service group 0 means validation failed; the reply is Result=1 with the same session
            // bookkeeping as the other early exits.
            int serviceGrpId = this.getServiceGroupID(request);
            if (0 == serviceGrpId) {
                writeErrorResult(1, write);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Action [doTSTVPlay]");
                }
                if (traceFlag) {
                    String addMsg = "servicegroupid error.";

                    String[] tparms = { traceMsg, addMsg, icCard, stbIp };
                    sendMsgToUoa(tparms, errorLevel, msgReceiveDirection, 4);
                }
                session.setAttribute("LOGOUTTIME", statTime);
                session.setAttribute("LOGOUT_TYPE", new  Integer(118685699));
                LoginAndLogoutStaticManager.getInstance().addMsgBySession(session, (byte) 1);
                return;

            }
            if (traceFlag) {
                String addMsg = "Get tstvplay request success.";

                String[] parms = { traceMsg, addMsg, icCard, stbIp };
                sendMsgToUoa(parms, normalLevel, msgReceiveDirection, 4);
            }

            // The inputs go straight to ServiceHelpHWCTC.tstvPlay with a fixed final false;
            // RETCODE decides between the success reply and writeErrorResult, and RETMSG feeds the
            // trace.
            HashMap result = serviceHelp.tstvPlay(chanID, icID, lang, stbIP, stbMAC, userID, userPwd, serviceGrpId,
                    supportFormat, netType, encrypt, clientVersion, false);

            int retcode = (Integer) result.get("RETCODE");
            String retmsg = (String) result.get("RETMSG");

            UOAUtils.joinOppositeEnd(stbIp, "STB");

            traceMsg = "TSTV Play request finished. " + retmsg;

            if (retcode == 0) {
                int shftWin = 1800;// 半个小时
                if (null != result.get("PAUSELENGTH")) {
                    shftWin = (Integer) result.get("PAUSELENGTH");
                }
                String sessid = (String) result.get("SESSID");
                String rtspUrl = (String) result.get("RTSPURL");
                String reportUrl = serviceHelp.getReportUrl(sessid);
                String requestUrl = request.getRequestURL().toString();
                String cdrUrl = requestUrl.substring(0, requestUrl.indexOf("jsp") + 4);
                cdrUrl += reportUrl;

                String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

                // 计算开始时间和结束时间。
                String bTime = StringDateUtil.adjustSecond(currentTime, 0 - shftWin);
                String eTime = StringDateUtil.adjustDay(currentTime, 1);
                int len = 0;
                try {
                    len = Integer.parseInt(request.getParameter("LENGTH"));
                } catch (NumberFormatException ne) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug(-1, ne.toString());
                    }
                }

                MetaData metaData = new MetaData(request);
                String chanName = "";
                ArrayList resultList = metaData.getTSTVBillByChan(currentTime, bTime, eTime, len, chanID, lang);
                List progList = null;
                if (NullUtil.isNotNull(resultList)) {
                    chanName = (String) resultList.get(0);
                    chanName = chanName == null ? "" : chanName;
                    if (2 == resultList.size()) {
                        progList = (List) resultList.get(1);
                    }
                    resultList.clear();
                }
                writeTstvSucResult(write, shftWin, cdrUrl, rtspUrl, session.getId(), chanName, progList, serviceHelp);
                if (traceFlag) {
                    int level = 0;
                    // A successful play whose RETMSG starts with 'ACS broken' is traced at level 1
                    // rather than 0.
                    if (retmsg.startsWith("ACS broken")) {
                        level = 1;
                    }

                    String addMsg = "Process tstvplay request success.";
                    String[] parms = { traceMsg, addMsg, icCard, stbIp };
                    sendMsgToUoa(parms, level, msgSendDirection, 4);
                }

                LoginAndLogoutStaticManager.getInstance().addMsgBySession(session, (byte) 0);
            } else {
                writeErrorResult(retcode, write);

                if (traceFlag) {
                    String addMsg = "Process tstvplay request failed: " + retmsg;

                    String[] parms = { traceMsg, addMsg, icCard, stbIp };
                    sendMsgToUoa(parms, errorLevel, msgSendDirection, 4);
                }

                session.setAttribute("LOGOUTTIME", statTime);
                session.setAttribute("LOGOUT_TYPE", new  Integer(118685699));
                LoginAndLogoutStaticManager.getInstance().addMsgBySession(session, (byte) 1);
            }

            result.clear();
        } catch (Exception ex) {
            ResourceUtil.printStack(ex);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func doTSTVPlay.");
        }
    }

    /**
     * 输出TSTV成功应答
     */
    private void writeTstvSucResult(PrintWriter write, int shftWin, String cdrUrl, String rtspUrl,
            String sessionID, String chanName, List progList, ServiceHelpHWCTC serviceHelp) {
        // 获取播放URL和节目单
        String playUrl = serviceHelp.getPlayUrl(0,7,String.valueOf(0), rtspUrl);
        // The play URL comes from getPlayUrl with fixed arguments 0, 7 and '0' around the RTSP
        // URL. Each non-null Playbill adds name&startTime=…&endTime=…&, the trailing '&' is
        // removed, and '#%%' always ends the text: programs A and B give
        // 'A&startTime=S1&endTime=E1&B&startTime=S2&endTime=E2#%%', and a null or empty list gives
        // '#%%'.
        StringBuffer progStrBuff = new StringBuffer(1024);
        if (progList != null && !progList.isEmpty()) {
            Playbill playBill = null;
            for (int i = 0; i < progList.size(); i++) {
                playBill = (Playbill) progList.get(i);
                if (null != playBill) {
                    String name = playBill.getNamelang1();
                    String beginTime = playBill.getStartTime();
                    String endTime = playBill.getEndTime();
                    // A null name is written as an empty string so the startTime and endTime
                    // fields keep their places.
                    name = (null == name) ? "" : name;
                    progStrBuff.append(name).append("&startTime=").append(beginTime).append("&endTime=").append(endTime)
                            .append('&');
                }
            }
            // 去掉最后一个字符
            progStrBuff.delete(progStrBuff.length() - 1, progStrBuff.length());
        }
        progStrBuff.append("#%%");

        // The line order is fixed: Result, ShiftWindow, CurrentTime, ReportUrl, PlayUrl,
        // SessionId, Progname, Proglist, MaxShiftWindow, END. CurrentTime is read again here, so
        // it can differ slightly from the time used to select programs.
        write.println("Result=0");
        write.println("ShiftWindow=" + shftWin);
        write.println("CurrentTime=" + StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
        write.println("ReportUrl=" + cdrUrl);
        write.println("PlayUrl=" + playUrl);
        write.println("SessionId=" + sessionID);
        write.println("Progname=" + chanName);
        write.println("Proglist=" + progStrBuff.toString());
        write.println("MaxShiftWindow=" + EPGConfig.getInstance().getMaxShiftWindow());
        write.println("END");
        progStrBuff.delete(0, progStrBuff.length());
    }

    /**
     * 处理TSTV登录认证请求STBLOGIN
     * 成功应答：Result=0、SessionId、ShiftWindow、CurrentTime、END
     * 失败应答：Result=[错误应答码]、END
     * @param request http请求
     * @param response http应答
     */
    private void doSTBLogin(HttpServletRequest request, HttpServletResponse response) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func doSTBLogin");
        }

        // Uses the same trace point 4 as TSTVPLAY.
        String icCard = request.getParameter("ICID");
        String stbIp = request.getRemoteAddr();
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(icCard, stbIp, 4);

        if (EPGSysLogger.isDebug()) {
            if (traceFlag) {
                EPGSysLogger.debug("Need to trace the do tstv Login");
            } else {
                EPGSysLogger.debug("No Need to trace the do tstv Login");
            }
        }

        UOAUtils.joinOppositeEnd(stbIp, "STB");
        String traceMsg = "doSTBLogin: get TSTVLogin request from STB.InputParms:" + request.getQueryString();

        try {
            HttpSession session = request.getSession(true);

            PrintWriter write = response.getWriter();
            String userID = request.getParameter("userId");
            String userPwd = request.getParameter("password");
            String stbMAC = request.getParameter("stbId");
            String stbIP = request.getParameter("stbIp");
            String icID = request.getParameter("ICID");
            String supportFormat = request.getParameter("decodemode");
            String netType = request.getParameter("supportnet");
            String encrypt = request.getParameter("encrypt");
            // LOGOUT_TYPE and the login attributes are set before any check, so each failure below
            // only overwrites LOGOUT_TYPE, sets LOGOUTTIME and records the session with flag 1.
            session.setAttribute("LOGOUT_TYPE", new Integer(118685698));
            String statTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
            session.setAttribute("LOGINTIME",statTime);
            session.setAttribute("AUTHICCARD",icID);
            session.setAttribute("STB_REMOTEIP",stbIp);

            HashMap checkFormatResult = this.checkAndGetFormat(supportFormat, netType, null, write);
            if (checkFormatResult == null) {
                EPGSysLogger.error("doSTBLogin: get support format and net type failed.");
                if (traceFlag) {
                    String addMsg = "support format and net type error.";
                    String[] msg = { traceMsg, addMsg, icCard, stbIp };
                    sendMsgToUoa(msg, errorLevel, msgReceiveDirection, 4);
                }
                session.setAttribute("LOGOUTTIME", statTime);
                session.setAttribute("LOGOUT_TYPE", new  Integer(118685699));
                LoginAndLogoutStaticManager.getInstance().addMsgBySession(session, (byte) 1);
                return;
            }

            netType = (String) checkFormatResult.get("netType");
            supportFormat = (String) checkFormatResult.get("supportFormat");

            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("[enter func login]");
            }
            String langPara = request.getParameter("lang");
            int lang = this.getLang(langPara);

            int serviceGrpId = this.getServiceGroupID(request);
            if (0 == serviceGrpId) {
                this.writeErrorResult(1, write);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Action [doSTBLogin]");
                }

                if (traceFlag) {
                    String addMsg = "ServiceGroupId error.";

                    String[] parm = { traceMsg, addMsg, icCard, stbIp };
                    sendMsgToUoa(parm, errorLevel, msgReceiveDirection, 4);
                }
                session.setAttribute("LOGOUTTIME", statTime);
                session.setAttribute("LOGOUT_TYPE", new  Integer(118685699));
                LoginAndLogoutStaticManager.getInstance().addMsgBySession(session, (byte) 1);
                return;
            }

            // 获得客户端的版本信息
            String clientVersion = request.getParameter("clientVersion");

            ServiceHelpHWCTC userService = new ServiceHelpHWCTC(request);
            if (traceFlag) {
                String addMsg = "Get tstvLogin request success.";

                String[] parms = { traceMsg, addMsg, icCard, stbIp };
                sendMsgToUoa(parms, normalLevel, msgReceiveDirection, 4);
            }

            // authentication receives a fixed 7 and the ChannelID parameter as text, unparsed;
            // unlike TSTVPLAY, an absent ChannelID is not rejected before this call.
            HashMap result = userService.authentication(stbMAC, userID, userPwd, stbIP, icID,
                    7, lang, request.getParameter("ChannelID"), supportFormat, netType,
                    encrypt, serviceGrpId, clientVersion);
            int ret_code = (Integer) result.get("RETCODE");

            String reMsg = (String) result.get("RETMSG");

            traceMsg = "doSTBLogin: send TSTVLogin response to STB. " + reMsg;

            // Success writes Result=0, the session ID, the shift window (1800 seconds unless
            // PAUSELENGTH is given) and the current time; the END line after the if/else closes
            // both outcomes.
            if (ret_code == 0) {
                int shftWin = 1800;// 半个小时
                if (null != result.get("PAUSELENGTH")) {
                    shftWin = (Integer) result.get("PAUSELENGTH");
                }

                write.println("Result=0");
                write.println("SessionId=" + session.getId());
                write.println("ShiftWindow=" + shftWin);
                write.println("CurrentTime=" + StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
                if (EPGSysLogger.isDebug()) {
                    StringBuffer sb = new StringBuffer(128);
                    sb.append("doSTBLogin:Result:retCode=0,");
                    sb.append("SessionId="+session.getId());
                    sb.append("ShiftWindow="+shftWin);
                    sb.append("CurrentTime="+StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
                    EPGSysLogger.debug(sb.toString());
                }
                if (traceFlag) {
                    int level = 0;
                    if (reMsg.startsWith("ACS broken")) {
                        level = 1;
                    }

                    String addMsg = "tstvLogin process success.";
                    String[] parms = { traceMsg, addMsg, icCard, stbIp };
                    sendMsgToUoa(parms, level, msgSendDirection, 4);
                }

                LoginAndLogoutStaticManager.getInstance().addMsgBySession(session, (byte) 0);

            } else {
                write.println("Result=" + ret_code);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("doSTBLogin:Result:retCode=" + ret_code);
                }
                if (traceFlag) {
                    String addMsg = "tstvLogin process failed. The RETCODE is " + result.get("RETMSG");
                    String[] parms = { traceMsg, addMsg, icCard, stbIp };
                    sendMsgToUoa(parms, errorLevel, msgSendDirection, 4);
                }
                session.setAttribute("LOGOUTTIME", statTime);
                session.setAttribute("LOGOUT_TYPE", new Integer(118685699));
                LoginAndLogoutStaticManager.getInstance().addMsgBySession(session, (byte) 1);
            }

            write.println("END");
            result.clear();

        } catch (Exception ex) {
            EPGSysLogger.error("doSTBLogin:Exception occurred while do STB Login.");
            ResourceUtil.printStack(ex);

        }
    }

    /**
     * 校验并获取解码格式和网络类型；两者都为空时取默认值，只有一个为空时写错误应答并返回null
     */
    private HashMap<String, String> checkAndGetFormat(String supportFormat, String netType, String recordFormat,
            PrintWriter write) {
        // Empty means null, empty or the text 'null'. Both empty: netType Cable and MPEG-2, stored
        // under supportFormat, or under recordFormat when a recordFormat argument is given.
        // Exactly one empty: Result=117571593 and END are written and null returned. Both present:
        // copied as given, and with a recordFormat argument supportFormat is also stored under
        // recordFormat, so 'H.264' with 'IP' and recordFormat 'MPEG-2' yields recordFormat
        // 'H.264'.
        HashMap<String, String> result = new HashMap<String, String>();
        String errorMsg = "";
        if ((StringUtil.isNullString(supportFormat) || ("null").equals(supportFormat))
                && (StringUtil.isNullString(netType) || ("null").equals(netType))) {

            if (recordFormat == null) {
                result.put("supportFormat", "MPEG-2");
            } else {
                result.put("recordFormat", "MPEG-2");
            }
            result.put("netType", "Cable");
        } else if ((StringUtil.isNullString(supportFormat) || ("null").equals(supportFormat))
                || (StringUtil.isNullString(netType) || ("null").equals(netType))) {
            errorMsg = "Error occurred while get support format and net type.";
            EPGSysLogger.error(errorMsg);
            this.writeResult(write, 117571593, errorMsg);
            return null;
        } else {
            result.put("netType", netType);
            result.put("supportFormat", supportFormat);

            String format = supportFormat;
            if (recordFormat != null) {
                result.put("recordFormat", format);
            }
        }
        return result;
    }

    private void writeResult(PrintWriter write, int retCode, String msg) {
        // Writes the same two-line form as writeErrorResult.
        write.println("Result=" + retCode);
        write.println("END");
    }

    /**
     * 解析语言参数，非1或2时取1
     */
    private int getLang(String langPara) {
        // Defaults to 1 when parsing fails, and a parsed value other than 1 or 2 is forced to 1:
        // '2' stays 2, '7' becomes 1.
        int lang = 1;
        try {
            lang = Integer.parseInt(langPara);
        } catch (Exception e) {
            EPGSysLogger.error("Error occurred while parse lang in " + "STBLOGIN");
        }

        if (lang != 1 && lang != 2) {
            lang = 1;
        }
        return lang;
    }

    /**
     * @param request http请求
     * @return 0：serviceGroupId无效；-2：serviceGroupId为空；否则为解析出的serviceGroupId
     */
    private int getServiceGroupID(HttpServletRequest request) {
        // Three results: 0 when ServiceHelp.checkServiceGroupId rejects the value, -2 when it
        // accepts an empty value, otherwise the parsed integer. Callers treat only 0 as an error.
        String serviceGroupID = request.getParameter("serviceGroupId");
        if (!ServiceHelp.checkServiceGroupId(serviceGroupID)) {
            EPGSysLogger.error("Parameter Error:serviceGroupID invalid.");
            return 0;
        }

        int serviceGrpId = -2;
        if (!StringUtil.isNullString(serviceGroupID)) {
            serviceGrpId = Integer.parseInt(serviceGroupID);
        }

        return serviceGrpId;
    }

    /**
     * 发送错误的应答代码
     * @param retcode 错误码
     * @param write http写
     */
    private void writeErrorResult(int retcode, PrintWriter write) {
        // Same format as the other failure replies: Result=<code>, then END.
        write.println("Result=" + retcode);
        write.println("END");
    }

    /**
     * 获取IPQAM点位列表
     *
     * 返回字符串格式为：IPQAMPointList=点位1;点位2;...END
     *
     * @param request  http请求
     * @param response http应答
     */
    private void doGetLocaPoint(HttpServletRequest request, HttpServletResponse response) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Action [DOGETLOCAPOINT]");
        }
        // icCard and stbIp are declared outside the try so the catch can still decide whether to
        // trace the failure.
        String icCard = null;
        String stbIp = null;
        try {
            icCard = request.getParameter("CARDID");
            stbIp = request.getRemoteAddr();
            ArrayList arrList = (ArrayList) EPGUtil.getLocaPoint();

            PrintWriter write = response.getWriter();
            StringBuffer sb = new StringBuffer(256);
            sb.append("IPQAMPointList=");
            // Each point is followed by ';' and the line ends with END: points P1 and P2 give
            // 'IPQAMPointList=P1;P2;END', and a null list gives 'IPQAMPointList=END'.
            if (arrList != null) {
                for (int i = 0; i < arrList.size(); i++) {
                    sb.append((String) arrList.get(i)).append(';');
                }
            }
            sb.append("END");
            write.println(sb.toString());

            // The reply is written before tracing, so an exception while tracing reaches the catch
            // after the client already has its answer.
            boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(icCard, stbIp, 1);
            if (traceFlag) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Need to trace the Authenticate_ipqamLocalPoint ");
                }

                String traceMsg = "doGetLocaPoint: " + sb.toString() + ".InputParms:icCard=" + icCard + "&stbIp="
                        + stbIp + '&' + request.getQueryString();
                String addMsg = "noaddmsg";

                String[] parms = { traceMsg, addMsg, icCard, stbIp };

                sendMsgToUoa(parms, normalLevel, msgSendDirection, 1);

                if (EPGSysLogger.isDebug()) {
                    StringBuffer sbr = new StringBuffer();
                    sbr.append(" icCard = " + icCard);
                    sbr.append(" stbIp = " + stbIp);
                    sbr.append(" msgDirection = " + msgSendDirection);
                    String oppositeend = UOAUtils.joinOppositeEnd(stbIp, "STB");
                    sbr.append(" oppositeEnd = " + oppositeend);
                    sbr.append(" traceMsg = " + traceMsg);
                    sbr.append(" traceAddtionalMsg = " + addMsg);
                    sbr.append(" Level = " + normalLevel);
                    EPGSysLogger.debug("Send the tracing of the Authenticate_ipqamLocalPoint over: " + sbr.toString());
                }
            } else {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("No need to trace the Authenticate_ipqamLocalPoint ");
                }
            }

            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("doGetLocaPoint:" + sb.toString() + " Exit Action [DOGETLOCAPOINT]");
            }
            sb.delete(0, sb.length());
        } catch (Exception ex) {

            // On failure the trace flag is checked again with point 1 and an error-level trace is
            // sent; nothing is written to the client from this path.
            boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(icCard, stbIp, 1);
            if (traceFlag) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Need to trace the Authenticate_ipqamLocalPoint ");
                }

                String traceMsg = "Exception occurred while get local point: " + ex.toString() + ".InputParms:"
                        + request.getQueryString();
                String addMsg = "doGetLocaPoint failed.";

                String[] parms = { traceMsg, addMsg, icCard, stbIp };

                sendMsgToUoa(parms, errorLevel, msgSendDirection, 1);
                if (EPGSysLogger.isDebug()) {
                    String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp, "STB");
                    StringBuffer sbr = new StringBuffer();
                    sbr.append(" icCard = " + icCard);
                    sbr.append(" stbIp = " + stbIp);
                    sbr.append(" msgDirection = " + msgSendDirection);
                    sbr.append(" oppositeEnd = " + oppositeEnd);
                    sbr.append(" traceMsg = " + traceMsg);
                    sbr.append(" traceAddtionalMsg = " + addMsg);
                    sbr.append(" Level = " + errorLevel);
                    EPGSysLogger.debug("Send the tracing of the Authenticate_ipqamLocalPoint over: " + sbr.toString());
                }
            } else {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("No need to trace the Authenticate_ipqamLocalPoint ");
                }
            }

            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("doGetLocaPoint:Exception occurred while get local point.");
            }

            ResourceUtil.printStack(ex);
        }
    }

    /**
     * 向STB返回PPV列表
     *
     * @param request Servlet请求
     * @param response Servlet应答
     */
    private void doGetPPVListRequest(HttpServletRequest request, HttpServletResponse response) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Action [GETCHANNELPPVLIST]");
        }

        String pageName = "/jsp/ChannelPPVListIni.jsp";

        // Type 1 of getContentList selects the PPV list; the JSP reads it from CHANNELPPVLIST.
        List strArray = this.getContentList(request, 1);
        request.setAttribute("CHANNELPPVLIST", strArray);

        forwardTo(pageName, request, response);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Action [GETCHANNELPPVLIST]");
        }
    }

    /**
     * 向STB返回具体频道对应的PPV节目
     *
     * @param request Servlet请求
     * @param response Servlet应答
     */
    private void doGetPPVRequest(HttpServletRequest request, HttpServletResponse response) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Action [GETCHANNELPPV]");
        }
        String pageName = "/jsp/ChannelPPVIni.jsp";
        // Follows getContentList but passes the user ID, area and business domains to
        // getChannelPPV. CHANNELID is parsed before the user check, so a non-numeric value throws
        // out of this method even for a mismatched user.
        ArrayList strArray = new ArrayList<String>();

        if (request.getParameter("VERSION") != null) {
            UserProfile userProfile = new UserProfile(request);
            STBAction stbAction = new STBAction();
            String userId = request.getParameter("USER");
            int channelId = Integer.parseInt(request.getParameter("CHANNELID"));
            if ((userId != null) && (userId.equals(userProfile.getUserId()))) {
                int areaId = userProfile.getAreaId();
                String[] userBizDomains = userProfile.getUserBizDomains();
                ArrayList tempList = stbAction.getChannelPPV(userId, areaId, channelId, request,userBizDomains);
                strArray = tempList;
            } else {
                // A mismatched user, or no VERSION parameter in the else below, yields a list
                // holding only the [END] marker.
                strArray.add("[END]");
            }
        } else {
            strArray.add("[END]");
        }
        request.setAttribute("CHANNELPPV", strArray);
        forwardTo(pageName, request, response);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Action [GETCHANNELPPV]");
        }
    }

    /**
     * 向STB返回PVR列表
     *
     * @param request  Servlet请求
     * @param response  Servlet应答
     */
    private void doGetPVRListRequest(HttpServletRequest request, HttpServletResponse response) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Action [GETCHANNELPVRLIST]");
        }
        String pageName = "/jsp/ChannelPVRListIni.jsp";

        // Type 2 selects the PVR channel list for the user's area.
        List strArray = this.getContentList(request, 2);
        request.setAttribute("CHANNELPVRLIST", strArray);

        forwardTo(pageName, request, response);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Action [GETCHANNELPVRLIST]");
        }
    }

    /**
     * 向STB返回具体频道对应的PVR节目
     *
     * @param request Servlet请求
     * @param response Servlet应答
     */
    private void doGetPVRRequest(HttpServletRequest request, HttpServletResponse response) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Action [GETCHANNELPVR]");
        }

        String pageName = "/jsp/ChannelPVRIni.jsp";

        // Type 0 selects the PVR programs of the single channel named by CHANNELID.
        List strArray = this.getContentList(request, 0);
        request.setAttribute("CHANNELPVR", strArray);

        forwardTo(pageName, request, response);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Action [GETCHANNELPVR]");
        }
    }

    /**
     * 获取具体信息公共方法
     *
     * @param request
     *            http请求
     * @param type
     *            0：频道PVR节目；1：PPV列表；2：PVR列表
     */
    private List getContentList(HttpServletRequest request, int type) {
        // Always returns a non-null list: the STBAction result when VERSION is present, USER
        // matches the profile and the call returns non-null, otherwise a list holding only [END].
        // A type outside 0 to 2 also gives [END]. For type 0 a non-numeric CHANNELID throws to the
        // caller.
        List strArray = new ArrayList<String>();
        if (request.getParameter("VERSION") != null) {
            UserProfile userProfile = new UserProfile(request);
            String userId = request.getParameter("USER");
            if ((userId != null) && (userId.equals(userProfile.getUserId()))) {
                int areaId = userProfile.getAreaId();
                STBAction stbAction = new STBAction();
                List tempList = null;
                if (0 == type) {
                    int channelId = Integer.parseInt(request.getParameter("CHANNELID"));
                    tempList = stbAction.getChannelPVR(areaId, channelId);
                } else if (1 == type) {
                    tempList = stbAction.getPPVLists(request);
                } else if (2 == type) {
                    tempList = stbAction.getChannelPVRList(areaId);
                }
                if (null == tempList) {
                    strArray.add("[END]");
                } else {
                    strArray = tempList;
                }
            } else {
                strArray.add("[END]");
            }
        } else {
            strArray.add("[END]");
        }
        return strArray;
    }

    /**
     * 向STB返回夏令时信息
     *
     * @param request  Servlet请求
     * @param response  Servlet应答
     */
    private void doGetSavingTimeRequest(HttpServletRequest request, HttpServletResponse response) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Action [GETSAVINGTIME]");
        }
        String pageName = "/jsp/SavingTimeIni.jsp";
        ArrayList strArray = new ArrayList<String>();

        // No user check applies here; only the presence of VERSION decides between the
        // daylight-saving list and [END].
        if (request.getParameter("VERSION") != null) {
            STBAction stbAction = new STBAction();
            ArrayList tempList = stbAction.getDaylightInfo();
            strArray = tempList;
        } else {
            strArray.add("[END]");
        }

        request.setAttribute("SAVINGTIME", strArray);
        forwardTo(pageName, request, response);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Action [GETSAVINGTIME]");
        }
    }

    /**
     * 向STB发送模板包；模板未加载时返回403
     *
     * @param response Servlet应答
     */
    private void doGetTemplateRequest(HttpServletResponse response) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Action [GETTEMPLATE]");
        }
        // Null or zero-length template data gets HTTP 403 with no body; otherwise the bytes are
        // sent with an exact Content-Length and the stream is closed in finally.
        STBTemplate template = STBTemplate.getInstance();
        ServletOutputStream out = null;

        byte[] data = template.getData();
        if ((null == data) || (0 == data.length)) {
            // 设置输出到STB的错误状态
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Template is not loaded yet.");
                EPGSysLogger.debug("Exit Action [GETTEMPLATE]");
            }
            return;
        }

        try {
            // 设置输出到STB的数据流长度
            response.setContentLength(data.length);
            out = response.getOutputStream();
            out.write(data);// 数据写给STB

        } catch (IOException e) {
            EPGSysLogger.error("Error occured while downloading template file to STB.");
            EPGSysLogger.error(e.toString());
        } finally {
            try {
                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {
                EPGSysLogger.error(e.toString());
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Action [GETTEMPLATE]");
        }
    }

    /**
     * 析构函数
     */
    @Override
    public void destroy() {

        /** EPG服务退出日志 */
        EPGSysLogger.info("Stop EPG service,time=" + System.currentTimeMillis());

        // 停止OTT令牌清理线程和组播配置刷新线程
        OttTokenManager.getInstance().stopCleaner();
        // Both the OTT token cleaner and the MlitiCasterInfoHelp refresh are stopped before the
        // module unregisters from UOA.
        MlitiCasterInfoHelp.getInstance().stopRefresh();

        // 从注册表中移去该模块
        EPGUOAProxy.getDevUoaProxy().unRegister();
    }

    /**
     * 转向相应的页面
     *
     * @param pageName jsp页面名
     * @param request  http请求
     * @param response http应答
     */
    public void forwardTo(String pageName, HttpServletRequest request, HttpServletResponse response) {
        try {
            // Dispatches through the servlet's own context; any failure, including an absent JSP,
            // is logged by message and not rethrown, so callers continue as if the forward had
            // succeeded.
            getServletConfig().getServletContext().getRequestDispatcher(pageName).forward(request, response);
        } catch (Exception ex) {
            EPGSysLogger.error(ex.getMessage());
        }
    }

    /**
     * 处理HMS预播请求：根据PurchaseToken返回IPQAM资源
     */
    private void getIpqamResource4DTV(HttpServletRequest request, HttpServletResponse response) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func getIpqamResource4DTV.");
        }
        // Reads an XML body, takes the PurchaseToken from its URLParas element, consumes the
        // matching purchase record, splits its IPQAM resource URL into GE address and tuning
        // fields, and replies with a PreplayResp document. ReasonCode 662 is used for an absent
        // body, element or value, 661 for an absent token or record, 677 for a malformed resource
        // URL, and 200 on success.
        Map<String, String> resultMap = new HashMap<String, String>();
        XmlNode preplayRespNode = new XmlNode();// 返回的XML文档根结点
        preplayRespNode.setName("PreplayResp");
        XmlNode reasonCodeNode = new XmlNode();
        reasonCodeNode.setName("ReasonCode");
        // ReasonCode is attached first so it stays the first child; its value is filled in on each
        // exit path.
        reasonCodeNode.setParent(preplayRespNode);

        String traceMsg = null;
        Map<String, String> map = null;
        InputStream in = null;
        int level = 0;
        try {
            in = request.getInputStream();
            // 解析请求的XML文档
            XmlNode node = XmlParser.parserXML(in);

            // A null parse result, an absent URLParas element and an empty URLParas value all
            // answer 662.
            if (null == node) {
                reasonCodeNode.setValue("662");
                writeRespXml(preplayRespNode, response);
                return;
            }

            // 根据XML结构获取URLParas字段
            XmlNode urlParasNodes = node.getSubNode("URLParas", 0);

            if (null == urlParasNodes) {
                reasonCodeNode.setValue("662");
                writeRespXml(preplayRespNode, response);
                return;
            }
            String urlParas = urlParasNodes.getValue();
            if (StringUtil.isNullString(urlParas)) {
                reasonCodeNode.setValue("662");
                writeRespXml(preplayRespNode, response);
                return;
            }
            // URLParas is an '&'-separated list such as 'a=1&PurchaseToken=T&b=2', from which T is
            // taken.
            String[] urlParasArr = urlParas.split("&");
            String purchaseTokenValue = getPurchaseTokenParm(urlParasArr);
            if (null == purchaseTokenValue) {
                reasonCodeNode.setValue("661");
                writeRespXml(preplayRespNode, response);
                return;
            }
            // removePurchase both fetches and deletes, so a token works once; a second request
            // with the same token gets 661.
            PurchaseInfo purchaseInfo = PurchaseManager.getInstance().removePurchase(purchaseTokenValue);
            /* 获取了临时鉴权信息后，立即删除临时鉴权表中对应数据。 */
            if (null == purchaseInfo) {
                reasonCodeNode.setValue("661");
                writeRespXml(preplayRespNode, response);
                return;
            }
            String ipqamResURL = purchaseInfo.getIpqamResURL();

            // 资源格式：GEIP:GEPort/ServiceID/Frequency/SymbolRate/ModulationFormat
            String geIp;
            String gePort;
            String serviceId;
            String frequency;
            String symbolRate;
            String modulationFormat;
            // Expected form ip:port/sid/freq/rate/mod. The split on ':' must give at least two
            // parts, and the second part must split on '/' into at least five fields; extra parts
            // and fields are ignored. 'ip:port/sid/freq' yields three fields and ReasonCode 677.
            String[] ipqamResURLArr = ipqamResURL.split(":");
            if (ipqamResURLArr.length < 2) {
                reasonCodeNode.setValue("677");
                writeRespXml(preplayRespNode, response);
                return;
            }
            geIp = ipqamResURLArr[0];
            String[] ipqamResParmArr = ipqamResURLArr[1].split("/");
            if (ipqamResParmArr.length < 5) {
                reasonCodeNode.setValue("677");
                writeRespXml(preplayRespNode, response);
                return;
            }
            gePort = ipqamResParmArr[0];
            serviceId = ipqamResParmArr[1];
            frequency = ipqamResParmArr[2];
            symbolRate = ipqamResParmArr[3];
            modulationFormat = ipqamResParmArr[4];

            String srmSessionID = purchaseInfo.getSrmSessionID();

            resultMap.put("ReasonCode", "200");
            resultMap.put("GEIP", geIp);
            resultMap.put("GEPort", gePort);
            resultMap.put("ServiceID", serviceId);
            resultMap.put("Frequency", frequency);
            resultMap.put("SymbolRate", symbolRate);
            resultMap.put("ModulationFormat", modulationFormat);
            resultMap.put("SRMSessionID", srmSessionID);

            // The parsed SRM session ID supplies iccard and stbip for the trace after the try; on
            // every early return map stays null and no trace is sent.
            map = StringUtil.parseSessID(srmSessionID);

            traceMsg = "Return IPQAM resource." + ipqamResURL;

            createXmlFile4Dtv(preplayRespNode, resultMap);
            // The value is set after the resource elements are added, yet ReasonCode remains the
            // first child because it was attached first.
            reasonCodeNode.setValue(resultMap.get("ReasonCode"));
            // The session is invalidated after the reply, so no session remains from this request.
            writeRespXml(preplayRespNode, response);

            // 应答完成后主动使会话失效
            request.getSession().invalidate();
        } catch (Exception e) {
            EPGSysLogger.error("Error Occurred while getIpqamResource4DTV:" + e.toString());
            traceMsg = "Error Occurred while getIpqamResource4DTV:" + e.toString();
            // An exception is traced at level 2 only when map was already filled; earlier failures
            // are only logged, and the client may receive no reply.
            level = 2;
        }finally{
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (null != map) {
            String icId = (map.get("iccard"));
            String stbip = (map.get("stbip"));
            String oppositeEnd = UOAUtils.joinOppositeEnd(request.getRemoteAddr(), "HMS");
            String addMsg = "noaddmsg";
            String tracename = "Subscribe_getIpqamResource";

            // Direction 0 and trace point 4 are fixed, the opposite end is built from the HMS
            // caller's address, and level is 0 on success or 2 after an exception.
            TraceMessage msg = new TraceMessage(0, oppositeEnd, traceMsg, addMsg,level,
                    4, icId, stbip);
            /* Trace Msg. */
            EPGUtil.trace(msg, tracename);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func getIpqamResource4DTV.");
        }
    }

    /**
     * 返回应答XML文档
     *
     * @param preplayRespNode 返回的XML文档根结点
     * @param response http应答
     */
    private void writeRespXml(XmlNode preplayRespNode, HttpServletResponse response) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("RespXml:" + preplayRespNode.toXML());
        }
        // The content type is set before getWriter so its charset applies to the writer. The
        // writer is closed after writing, so nothing further can be added to this response.
        response.setContentType("text/html;charset=GB2312");
        PrintWriter writer = null;
        try {
            writer = response.getWriter();
            writer.println("<?xml version=\"1.0\" encoding=\"GBK\"?>");
            writer.println(preplayRespNode.toXML());
        } catch (IOException e) {
            EPGSysLogger.error("Existing occured when prePlay for NGOD,the exception is" + e.toString());
            return;
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }

    /**
     * 获取PurchaseToken参数的值
     *
     * @param urlParasArr 参数数组
     * @return PurchaseToken值
     */
    private String getPurchaseTokenParm(String[] urlParasArr) {
        String purchaseTokenValue = null;
        for (int i = 0; i < urlParasArr.length; i++) {
            // Matches an element longer than 13 characters whose first 13 are 'PurchaseToken' in
            // any letter case, and takes the text from index 14, skipping the separator without
            // checking it: 'purchasetoken=abc' gives 'abc'. The first match wins; no match gives
            // null.
            if (urlParasArr[i].length() > 13 && urlParasArr[i].substring(0, 13).equalsIgnoreCase("PurchaseToken")) {
                purchaseTokenValue = urlParasArr[i].substring(14, urlParasArr[i].length());
                break;
            }
        }
        return purchaseTokenValue;
    }

    /**
     * 创建DTV预播成功响应的XML文档
     *
     * @param preplayRespNode XML文档的根结点
     * @param retMap 存储响应协议相关数据的列表
     */
    private void createXmlFile4Dtv(XmlNode preplayRespNode, Map retMap) {
        // Adds the resource fields after ReasonCode in a fixed order; an absent key becomes the
        // text 'null' through String.valueOf, except SessionID, which is written empty when
        // absent, and the DTV handler never puts it into the map.
        this.setXmlNode("GEIP", String.valueOf(retMap.get("GEIP")), preplayRespNode);
        this.setXmlNode("GEPort", String.valueOf(retMap.get("GEPort")), preplayRespNode);
        this.setXmlNode("Frequency", String.valueOf(retMap.get("Frequency")), preplayRespNode);
        this.setXmlNode("ServiceID", String.valueOf(retMap.get("ServiceID")), preplayRespNode);
        this.setXmlNode("SymbolRate", String.valueOf(retMap.get("SymbolRate")), preplayRespNode);
        this.setXmlNode("ModulationFormat", String.valueOf(retMap.get("ModulationFormat")), preplayRespNode);
        this.setXmlNode("SessionID", null == retMap.get("SessionID") ? "" : String.valueOf(retMap.get("SessionID")),
                preplayRespNode);
        String sessId = String.valueOf(retMap.get("SRMSessionID"));
        this.setXmlNode("SRMSessionID", sessId, preplayRespNode);
    }

    private void createXmlFile(XmlNode node, Map<String, String> retMap) {
        XmlNode childNode;
        // One child per map entry, named by its key; with a HashMap the element order follows
        // iteration order, not insertion order.
        for (Map.Entry<String, String> e : retMap.entrySet()) {
            childNode = new XmlNode();
            childNode.setName(e.getKey());
            childNode.setValue(e.getValue());
            childNode.setParent(node);
        }
    }

    /**
     * @param preplayRespNode Response XML file root node
     * @param returnCode Response code
     */
    private void createBlankFile4Dtv(XmlNode preplayRespNode, String returnCode) {
        // Builds the failure form of PreplayResp: ReasonCode with the given code followed by empty
        // GEIP, GEPort, Frequency, ServiceID, SymbolRate, ModulationFormat, SessionID and
        // SRMSessionID elements.
        XmlNode reasonCodeNode = new XmlNode();
        reasonCodeNode.setName("ReasonCode");
        reasonCodeNode.setValue(returnCode);
        reasonCodeNode.setParent(preplayRespNode);
        XmlNode geIpNode = new XmlNode();
        geIpNode.setName("GEIP");
        geIpNode.setParent(preplayRespNode);
        XmlNode gePortNode = new XmlNode();
        gePortNode.setName("GEPort");
        gePortNode.setParent(preplayRespNode);
        XmlNode frequencyNode = new XmlNode();
        frequencyNode.setName("Frequency");
        frequencyNode.setParent(preplayRespNode);
        XmlNode serviceIdNode = new XmlNode();
        serviceIdNode.setName("ServiceID");
        serviceIdNode.setParent(preplayRespNode);
        XmlNode symbolRateNode = new XmlNode();
        symbolRateNode.setName("SymbolRate");
        symbolRateNode.setParent(preplayRespNode);
        XmlNode modulationFormatNode = new XmlNode();
        modulationFormatNode.setName("ModulationFormat");
        modulationFormatNode.setParent(preplayRespNode);
        XmlNode sessionIdNode = new XmlNode();
        sessionIdNode.setName("SessionID");
        sessionIdNode.setParent(preplayRespNode);
        XmlNode srmSessionIdNode = new XmlNode();
        srmSessionIdNode.setName("SRMSessionID");
        srmSessionIdNode.setParent(preplayRespNode);
    }

    /**
     * NGOD预播处理
     *
     * @param request http请求
     * @param response http应答
     */
    private void prePlayForNGOD(HttpServletRequest request, HttpServletResponse response) {
        // Checks ServiceGroupIDS and PurchaseToken, consumes the purchase record, lets PrePlayHelp
        // fill retMap, and answers with a PreplayResp whose ReasonCode is 200 plus the resource
        // fields on success, or the returned code alone otherwise.
        XmlNode preplayRespNode = new XmlNode();// 返回的XML文档根结点
        preplayRespNode.setName("PreplayResp");
        XmlNode reasonCodeNode = new XmlNode();
        reasonCodeNode.setName("ReasonCode");
        reasonCodeNode.setParent(preplayRespNode);

        String serviceGroupIDS = request.getParameter("ServiceGroupIDS");
        String purchaseToken = request.getParameter("PurchaseToken");
        if (StringUtil.isNullString(serviceGroupIDS) || StringUtil.isNullString(purchaseToken)) {
            reasonCodeNode.setValue("662");
            writeRespXml(preplayRespNode, response);
            return;
        }

        // The record is removed during lookup, so the debug line below reads the table after
        // removal.
        PurchaseInfo purchaseInfo = PurchaseManager.getInstance().removePurchase(purchaseToken);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1,"The purchaseInfo is "
                    +PurchaseManager.getInstance().getPurchaseInfoByToken(purchaseToken));
        }
        /* 获取了临时鉴权信息后，立即删除临时鉴权表中对应数据。 */
        if (null == purchaseInfo) {
            reasonCodeNode.setValue("661");
            writeRespXml(preplayRespNode, response);
            return;
        }

        Map retMap = new HashMap();

        // RETCODE starts at 677, so the reply carries 677 unless prePlay4NGOD overwrites it; GWID
        // and SessionID are copied from the request for the success document.
        retMap.put("RETCODE", "677");
        retMap.put("GWID", request.getParameter("GWID"));
        retMap.put("SessionID", request.getParameter("SessionID"));

        String retCode = "677";
        // The comma-separated group IDs become the purchase record's list: '10,11' gives two
        // entries.
        String[] sgIds = serviceGroupIDS.split(",");
        purchaseInfo.setSgidList(sgIds);
        PrePlayHelp.getInstance().prePlay4NGOD(purchaseInfo, retMap);
        retCode = retMap.get("RETCODE").toString();

        // RETCODE must be numeric; 0 is reported to the caller as 200 and adds the success
        // elements, and any other number is passed through as the ReasonCode.
        if (0 == Integer.valueOf(retCode)) {
            retCode = "200";
            createSuccessResXml(request, preplayRespNode, retMap, purchaseInfo);
        }
        reasonCodeNode.setValue(retCode);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("prePlayForNGOD ReasonCode : " + String.valueOf(retCode));
        }
        writeRespXml(preplayRespNode, response);
        return;

    }

    /**
     * 创建预播成功响应的XML文档
     *
     * @param request http请求
     * @param preplayRespNode XML文档的根结点
     * @param retMap 存储响应协议相关数据的列表
     * @param purchaseInfo 临时鉴权信息
     */
    private void createSuccessResXml(HttpServletRequest request, XmlNode preplayRespNode, Map retMap, PurchaseInfo purchaseInfo) {
        // When playType or businessType is 1, icpid=sp is appended, with '?' if the URL has no
        // query yet and '&' otherwise: 'a/b' becomes 'a/b?icpid=sp' and 'a/b?x=1' becomes
        // 'a/b?x=1&icpid=sp'.
        String rtsputl = String.valueOf(retMap.get("RTSPURL"));
        // 当playType=1或者 businessType=1时，URL后面增加icpid=sp
        if (1 == purchaseInfo.getPlayType() || 1 == purchaseInfo.getBusinessType()) {
            if (rtsputl.indexOf('?') < 0) {
                rtsputl = rtsputl + "?icpid=sp";
            } else {
                rtsputl = rtsputl + "&icpid=sp";
            }
        }
        // Elements follow ReasonCode in this order, and absent map values appear as the text
        // 'null'. ServiceHeartBeatURL points the caller at STBStateReport2.jsp with the SRM
        // session ID.
        this.setXmlNode("RTSPURL", rtsputl, preplayRespNode);
        this.setXmlNode("GEIP", String.valueOf(retMap.get("GEIP")), preplayRespNode);
        this.setXmlNode("GEPort", String.valueOf(retMap.get("GEPort")), preplayRespNode);
        String frequency = String.valueOf(retMap.get("Frequency"));
        this.setXmlNode("Frequency", frequency, preplayRespNode);
        String serviceID = String.valueOf(retMap.get("ServiceID"));
        this.setXmlNode("ServiceID", serviceID, preplayRespNode);
        String symbolRate = String.valueOf(retMap.get("SymbolRate"));
        this.setXmlNode("SymbolRate", symbolRate, preplayRespNode);
        String modulationFormat = String.valueOf(retMap.get("ModulationFormat"));
        this.setXmlNode("ModulationFormat", modulationFormat, preplayRespNode);
        this.setXmlNode("GWID", String.valueOf(retMap.get("GWID")), preplayRespNode);
        String sessionID = String.valueOf(retMap.get("SessionID"));
        this.setXmlNode("SessionID", sessionID, preplayRespNode);
        this.setXmlNode("SRMID", String.valueOf(retMap.get("SRMID")), preplayRespNode);
        String sessId = String.valueOf(retMap.get("SRMSessionID"));
        this.setXmlNode("SRMSessionID", sessId, preplayRespNode);
        this.setXmlNode("ServiceHeartBeatURL", getServiceHeartBeatUrl(request, sessId), preplayRespNode);
    }

    private void setXmlNode(String name, String value, XmlNode parent) {
        // Creates a named child with the given value and attaches it to parent; the order of calls
        // fixes the element order in the reply.
        XmlNode xmlNode = new XmlNode();
        xmlNode.setName(name);
        xmlNode.setValue(value);
        xmlNode.setParent(parent);
    }

    private String getServiceHeartBeatUrl(HttpServletRequest request, String sessId) {
        StringBuffer heartBeatUrl = new StringBuffer();
        heartBeatUrl.append("http://").append(request.getLocalAddr());
        heartBeatUrl.append(":").append(request.getLocalPort()).append(request.getContextPath());
        heartBeatUrl.append("/").append("jsp").append("/").append("STBStateReport2.jsp");
        heartBeatUrl.append("?sessID=").append(sessId);
        return heartBeatUrl.toString();
    }

    private void doPlayNGODReport(HttpServletRequest request, HttpServletResponse response) {
        // The report is processed first; the reply is always ResultCode 0, whatever doPlayReport
        // decided.
        doPlayReport(request);
        String resultCode = "0";
        XmlNode serviceHeartRespNode = new XmlNode();// 返回的XML文档根结点
        serviceHeartRespNode.setName("ServiceHeartResp");
        XmlNode resultCodeNode = new XmlNode();
        resultCodeNode.setName("ResultCode");
        resultCodeNode.setValue(resultCode);
        resultCodeNode.setParent(serviceHeartRespNode);

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append("doPlayNGODReport resultCode:");
            sb.append(serviceHeartRespNode.toXML());
            EPGSysLogger.debug(sb.toString());
        }
        response.setContentType("text/html;charset=GB2312");
        PrintWriter writer = null;
        try {
            writer = response.getWriter();
            writer.println("<?xml version=\"1.0\" encoding=\"GBK\"?>");
            writer.println(serviceHeartRespNode.toXML());
        } catch (Exception e) {
            StringBuffer sb = new StringBuffer();
            sb.append("Error Occurred while doPlayNGODReport:");
            sb.append(e.toString());
            EPGSysLogger.error(sb.toString());
        }
    }

    // 处理播放状态上报
    private void doPlayReport(HttpServletRequest request) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Action [PLAYREPORT]");
        }

        if (null == request) {
            EPGSysLogger.error("request is null.");
            return;
        }

        String sessID = request.getParameter("sessid");

        // Without sessid the report is dropped; state, endnum and errornum are trimmed, and each
        // becomes an empty string when absent.
        if (null == sessID) {
            EPGSysLogger.error("sessID is null.");
            return;
        }

        String type = request.getParameter("state");
        type = (null != type) ? type.trim() : "";

        String endNum = request.getParameter("endnum");
        endNum = (null != endNum) ? endNum.trim() : "";

        String errorNum = request.getParameter("errornum");
        errorNum = (null != errorNum) ? errorNum.trim() : "";

        // State 3 with error number 6000 is ignored and never reaches the report thread.
        if ("3".equals(type) && "6000".equals(errorNum)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("type=3 and errornum = 6000. It can be ignored.");
            }
            return;
        }

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Parameters:sessID=").append(sessID);
            sb.append(",type=").append(type);
            sb.append(",endNum=").append(endNum);
            sb.append(",errorNum=").append(errorNum);
            EPGSysLogger.debug(sb.toString());
        }

        int state = 0;
        try {
            // state must be an integer; an empty or non-numeric value is logged and dropped. Valid
            // reports go to reportThd, which init assigns only on the DTV path.
            state = Integer.parseInt(type);
        } catch (Exception ex) {
            EPGSysLogger.error("type is " + type);
            return;
        }
        reportThd.setData(sessID, state, endNum, errorNum);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Action [PLAYREPORT]");
        }
    }

    /**
     * 获取时移频道列表
     *
     * @param request
     *            http请求
     * @param response
     *            http应答
     */

    private void doGetTSTVList(HttpServletRequest request, HttpServletResponse response) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Action [DOGETTSTVLIST]");
        }

        // Checks the format pair, then writes the channel list as the single line built by
        // getTSTVlistStr; when trace point 1 is enabled, success or failure is sent to UOA.
        List resultList = null;
        String icCard = null;
        String stbIp = null;

        try {
            icCard = request.getParameter("CARDID");
            stbIp = request.getRemoteAddr();
            String supportFormat = request.getParameter("decodemode");
            String netType = request.getParameter("supportnet");
            // recordFormat is non-null here, so when both inputs are empty checkAndGetFormat fills
            // recordFormat rather than supportFormat; the returned map is only tested for null.
            String recordFormat = "MPEG-2";
            PrintWriter write = response.getWriter();

            boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(icCard, stbIp, 1);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("doGetTSTVList.decodemode=" + supportFormat + " & netType=" + netType);
                EPGSysLogger.debug(("null".equals(supportFormat)) ? "supportFormat == null" : "supportFormat!=null");
                if (traceFlag) {
                    EPGSysLogger.debug("Need to trace the Authenticate_tstvlist ");
                } else {
                    EPGSysLogger.debug("No need to trace the Authenticate_tstvlist ");
                }
            }
            HashMap formatCheckResult = this.checkAndGetFormat(supportFormat, netType, recordFormat, write);
            if (formatCheckResult == null) {
                EPGSysLogger.error("doGetTSTVList: get support format and net type failed.");
                if (traceFlag) {
                    String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp, "STB");
                    String traceMsg = "doGetTSTVList: get support format and net type failed.InputParms:"
                            + request.getQueryString();
                    String addMsg = "Get tstv list failed.";
                    String[] parms = { traceMsg, addMsg, icCard, stbIp };
                    sendMsgToUoa(parms, errorLevel, msgSendDirection, 1);

                    if (EPGSysLogger.isDebug()) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(" icCard = " + icCard);
                        sb.append(" stbIp = " + stbIp);
                        sb.append(" msgDirection = " + msgSendDirection);
                        sb.append(" oppositeEnd = " + oppositeEnd);
                        sb.append(" traceMsg = " + traceMsg);
                        sb.append(" traceAddtionalMsg = " + addMsg);
                        sb.append(" Level = " + errorLevel);
                        EPGSysLogger.debug("Send the tracing of the Authenticate_tstvlist over: " + sb.toString());
                    }
                }
                return;
            }

            resultList = EPGUtil.getChannelList();
            write.println(this.getTSTVlistStr(resultList));

            if (traceFlag) {
                String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp, "STB");
                String traceMsg = "doGetTSTVList successfully.InputParms:" + request.getQueryString();
                String addMsg = "noaddmsg";
                String[] parms = { traceMsg, addMsg, icCard, stbIp };
                sendMsgToUoa(parms, normalLevel, msgSendDirection, 1);

                if (EPGSysLogger.isDebug()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(" icCard = " + icCard);
                    sb.append(" stbIp = " + stbIp);
                    sb.append(" msgDirection = " + msgSendDirection);
                    sb.append(" oppositeEnd = " + oppositeEnd);
                    sb.append(" traceMsg = " + traceMsg);
                    sb.append(" traceAddtionalMsg = " + addMsg);
                    sb.append(" Level = " + normalLevel);
                    EPGSysLogger.debug("Send the tracing of the Authenticate_tstvlist over: " + sb.toString());
                }
            }

            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Action [DOGETTSTVLIST]");
            }

        } catch (Exception ex) {
            boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(icCard, stbIp, 1);
            if (traceFlag) {
                String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp, "STB");
                String traceMsg = "Exception occurred while get TSTV List.InputParms:"
                        + request.getQueryString();
                String addMsg = "Get tstv list failed.";
                String[] parms = { traceMsg, addMsg, icCard, stbIp };
                sendMsgToUoa(parms, errorLevel, msgSendDirection, 1);
                if (EPGSysLogger.isDebug()) {
                    StringBuffer tlog = new StringBuffer();
                    tlog.append(" icCard = " + icCard);
                    tlog.append(" stbIp = " + stbIp);
                    tlog.append(" msgDirection = " + msgSendDirection);
                    tlog.append(" oppositeEnd = " + oppositeEnd);
                    tlog.append(" traceMsg = " + traceMsg);
                    tlog.append(" traceAddtionalMsg = " + addMsg);
                    tlog.append(" Level = " + errorLevel);
                    EPGSysLogger.debug("Send the tracing of the Authenticate_tstvlist over: " + tlog.toString());
                }
            }
            EPGSysLogger.error("doGetTSTVList:Exception occurred while get TSTV List.");

            ResourceUtil.printStack(ex);
        }

    }

    /**
     * 向UOA发送跟踪消息
     *
     * @param parms 依次为跟踪消息、附加消息、IC卡号、STB地址
     * @param level 消息级别
     * @param msgDirection 消息方向
     * @param flag 跟踪点
     */
    private void sendMsgToUoa(String[] parms, int level, int msgDirection, int flag) {
        // The array must hold four items in this order: trace text, additional text, IC card and
        // STB address; the opposite end is derived from the STB address with the STB tag.
        String traceMsg = parms[0];
        String addMsg = parms[1];
        String icCard = parms[2];
        String stbIp = parms[3];
        String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp, "STB");
        TraceMessage msg = new TraceMessage(msgDirection, oppositeEnd, traceMsg, addMsg, level, flag, icCard, stbIp);
        EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
    }

    /**
     * 拼接时移频道列表：TSTVList=serviceID,频道ID,点位;...END
     */
    private String getTSTVlistStr(List resultList) {
        // Each channel adds 'serviceID,contentID,point;' and the line ends with END: two channels
        // give 'TSTVList=101,c1,3;102,c2,4;END', none gives 'TSTVList=END'. The content ID is
        // trimmed, and the caller's list is emptied afterwards.
        StringBuffer sb = new StringBuffer(1024);
        sb.append("TSTVList=");
        if ((null != resultList) && (resultList.size() > 0)) {
            Channel chan = null;
            for (int i = 0; i < resultList.size(); i++) {
                chan = (Channel) resultList.get(i);
                int serviceID = chan.getDvbServiceID();
                String chanID = chan.getContentId().trim();
                int point = chan.getDvbPoint();
                sb.append(serviceID).append(',').append(chanID).append(',').append(point).append(';');
            }
            resultList.clear();
        }
        sb.append("END");
        String tstvliststr = sb.toString();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("doGetTSTVList:" + tstvliststr);
        }
        sb.delete(0, sb.length());
        return tstvliststr;
    }

    private void loadKeywords() {
        // Reads every keyword row, puts each Keyword into KeywordCacheMap's value map keyed by its
        // text and appends the text to the ID queue. A repeated keyword replaces its map entry but
        // is queued again. A non-numeric searchcounts throws, and the catch ends the load with
        // earlier rows kept.
        String sql = "select * from iptv_keyword";
        try {
            List<Map<String, String>> retMap = InterEPGSqlManager.getInstance().excuteQuery(sql, new ArrayList<>());
            if (!CollectionUtils.isEmpty(retMap)) {
                Iterator<Map<String, String>> iterator = retMap.iterator();
                Map<String, String> item = null;
                while (iterator.hasNext()) {
                    item = iterator.next();
                    Keyword keyword = new Keyword();
                    keyword.setKeywords(item.get("keywords"));
                    keyword.setLastSearchTime(item.get("lastsearchtime"));
                    keyword.setSearchCounts(Integer.parseInt(item.get("searchcounts")));
                    KeywordCacheMap.getValueMap().put(keyword.getKeywords(), keyword);
                    KeywordCacheMap.getIdQueue().add(keyword.getKeywords());
                }
            }
        } catch (Exception e) {
            EPGSysLogger.error("loadKeywords error: " + com.huawei.xtvmw.commons.util.StringUtil.getStackTrace(e));
        }
    }

    /**
     * 处理VMS预播请求
     * @param request http请求
     * @param response http应答
     */
    private void preplay4VMS(HttpServletRequest request, HttpServletResponse response){
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func getVMSIpqamResource.");
        }
        InputStream in = null;
        try {
            // preplayRespNode is the success document; blankNode is a ready-made failure document
            // with ReasonCode 662 and empty resource fields, used for every failure, including a
            // failed vmsPreplay.
            XmlNode preplayRespNode = new XmlNode();// 返回的XML文档根结点
            preplayRespNode.setName("PreplayResp");
            XmlNode blankNode = new XmlNode();
            blankNode.setName("PreplayResp");
            createBlankFile4Dtv(blankNode, "662");

            in = request.getInputStream();
            // 解析请求的XML文档
            XmlNode requestNode = XmlParser.parserXML(in);

            if(null == requestNode){
                writeRespXml(blankNode, response);
                EPGSysLogger.error("VMS preplay request in null");
                return;
            }

            // 获取所有参数
            XmlNode userNode = requestNode.getSubNode("User", 0);
            XmlNode ipNode = requestNode.getSubNode("Ip", 0);
            XmlNode ntidNode = requestNode.getSubNode("NTID", 0);
            XmlNode cardNode = requestNode.getSubNode("CARDID", 0);
            XmlNode versionNode = requestNode.getSubNode("Version", 0);
            XmlNode langNode = requestNode.getSubNode("Lang", 0);
            XmlNode sgidNode = requestNode.getSubNode("ServiceGroupID", 0);
            XmlNode supportNetNode = requestNode.getSubNode("supportnet", 0);
            XmlNode decodeNode = requestNode.getSubNode("decodemode", 0);
            XmlNode caNode = requestNode.getSubNode("CA", 0);
            XmlNode bandwidthNode = requestNode.getSubNode("bandwidth", 0);
            XmlNode vmsIPNode = requestNode.getSubNode("VMSIP", 0);

            // All twelve elements must be present, and any absent one yields the 662 document; a
            // present element may still have an empty value.
            if(null == userNode || null == ipNode || null == ntidNode || null == cardNode || null == versionNode ||
                    null == langNode || null == sgidNode || null == supportNetNode || null == caNode ||
                    null == decodeNode || null == bandwidthNode || null == vmsIPNode){
                writeRespXml(blankNode, response);
                EPGSysLogger.error("VMS preplay request has null Node");
                return;
            }

            String userid =  userNode.getValue();
            String ip = ipNode.getValue();
            String ntid = ntidNode.getValue();
            String cardid = cardNode.getValue();
            String version = versionNode.getValue();
            String lang = langNode.getValue();
            String sgid = sgidNode.getValue();
            String supportNet = supportNetNode.getValue();
            String decodemode = decodeNode.getValue();
            // 默认录制格式为H.264HD，有decodemode时取其第一项
            String recordFormat = "H.264HD";
            // decodemode may list several formats separated by ';' and only the first is used:
            // 'H.264;MPEG-2' gives 'H.264'. An empty value keeps H.264HD.
            if(!StringUtils.isEmpty(decodemode)){
                String[] tmpFormatArr = decodemode.split(";");
                recordFormat = tmpFormatArr[0];
            }
            String ca = caNode.getValue();
            String bandwidth = bandwidthNode.getValue();
            int bw = 0;
            int servicegid = 0;
            try {
                // bandwidth and ServiceGroupID must both parse as integers; otherwise the 662
                // document is sent.
                bw = Integer.parseInt(bandwidth);
                servicegid = Integer.parseInt(sgid);
            }catch (NumberFormatException e){
                writeRespXml(blankNode, response);
                EPGSysLogger.error("bandwidth or sgid is not a number : " + "[sgid]" + sgid + ",[bandwidth]" + bandwidth);
                return;
            }
            String vmsIP = vmsIPNode.getValue();
            UserService ser = new UserService(request);
            HashMap result = ser.vmsPreplay(userid, ip, ntid, cardid, version, servicegid, supportNet,
                    recordFormat, bw, vmsIP);
            // Only ReasonCode '200' counts as success; each entry of the result map then becomes a
            // child element.
            if("200".equals(result.get("ReasonCode"))){
                this.createXmlFile(preplayRespNode, result);
                writeRespXml(preplayRespNode, response);
            }else{
                writeRespXml(blankNode, response);
                EPGSysLogger.error("VMS preplay failed");
            }
            // The session is invalidated after either reply; an exception skips this and is only
            // logged.
            request.getSession().invalidate();
        } catch (Exception e) {
            EPGSysLogger.error("VMS preplay failed" + EPGUtil.getStackTrace(e));
        }finally{
            // The request input stream is closed in finally on every path, including the early
            // returns.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func getVMSIpqamResource.");
        }
    }
}

package com.huawei.iptvmw.epg.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.ApplicationContext;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;
import org.springframework.web.context.WebApplicationContext;

import net.sf.json.JSONObject;

import acsstub.AcsStubServer;
import centerstub.SeedCenterRepository;

import com.huawei.iptvmw.bss.soapservice.bean.QueryAvailableRewardPointsReq;
import com.huawei.iptvmw.bss.soapservice.bean.QueryAvailableRewardPointsResp;
import com.huawei.iptvmw.bss.soapservice.bean.ActivateSubscriberReq;
import com.huawei.iptvmw.bss.soapservice.bean.ActivateSubscriberResp;
import com.huawei.iptvmw.bss.soapservice.bean.ServiceAuthReq;
import com.huawei.iptvmw.bss.soapservice.bean.ServiceAuthResp;
import com.huawei.iptv.aap.IPTVAAP;
import com.huawei.iptvmw.datarelay.itv.ItvFavoriteObject;
import com.huawei.iptvmw.datarelay.itv.ItvFriendObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.datarelay.itv.handler.ItvEntry;
import com.huawei.iptvmw.epg.adapter.ecs.bean.OperatingTemplateRequest;
import com.huawei.iptvmw.epg.adapter.ecs.bean.OperatingTemplateResponse;
import com.huawei.iptvmw.epg.adapter.ecs.bean.ParamInfoInstance;
import com.huawei.iptvmw.epg.adapter.iptv3a.ProcessPostionUtil;
import com.huawei.iptvmw.epg.adapter.weather.WeatherClient;
import com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC;
import com.huawei.iptvmw.epg.bean.ad.AdInfo;
import com.huawei.iptvmw.epg.bean.ad.AdvertiseServiceImpl;
import com.huawei.iptvmw.epg.bean.func.FtpOnlineUsrsFile;
import com.huawei.iptvmw.epg.bean.func.OnlineUserFileGenerator;
import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.func.TraceUserActionFileGenerator;
import com.huawei.iptvmw.epg.bean.func.TraceUserActionManager;
import com.huawei.iptvmw.epg.bean.func.UserLog2FTP;
import com.huawei.iptvmw.epg.bean.func.WeatherBrowseContent;
import com.huawei.iptvmw.epg.bean.func.WeatherForecast;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.visitanalyse.FtpVisitFile;
import com.huawei.iptvmw.epg.bean.visitanalyse.VisitAnalyser;
import com.huawei.iptvmw.epg.bean.visitanalyse.VisitInfo;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;
import com.huawei.iptvmw.epg.facade.service.BookmarkImpl;
import com.huawei.iptvmw.epg.facade.service.FavoriteImpl;
import com.huawei.iptvmw.epg.facade.service.LockImpl;
import com.huawei.iptvmw.epg.facade.service.SubscribeHWCTCHelp;
import com.huawei.iptvmw.epg.facade.service.hwctc.AuthenticateHWCTC;
import com.huawei.iptvmw.epg.fulltext.FullSearchResult;
import com.huawei.iptvmw.epg.fulltext.FullTextSearch;
import com.huawei.iptvmw.epg.interepg.bean.InterEPGBaenPost;
import com.huawei.iptvmw.epg.interepg.bean.MessageExcute;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.mem4mtv.bean.CRSyncNotifyReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.CRSyncNotifyResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.FavoriteReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.FavoriteResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.PRSyncNotifyReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.PRSyncNotifyResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.ReminderReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.ReminderResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.TerminalRegReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.TerminalRegResp;
import com.huawei.iptvmw.epg.mem4mtv.bean.URSyncNotifyReq;
import com.huawei.iptvmw.epg.mem4mtv.bean.URSyncNotifyResp;
import com.huawei.iptvmw.epg.mtv4mem.soap.type.PositionRevReq;
import com.huawei.iptvmw.epg.multiscreen.adapter.mtv.AccountHandler;
import com.huawei.iptvmw.epg.multiscreen.adapter.mtv.BookmarkHandler;
import com.huawei.iptvmw.epg.multiscreen.adapter.mtv.MTVSoapClient;
import com.huawei.iptvmw.epg.multiscreen.adapter.mtv.MultiContentHolder;
import com.huawei.iptvmw.epg.multiscreen.adapter.mtv.MultiScreenService;
import com.huawei.iptvmw.epg.oauth2.AuthorizeCodeGenerator;
import com.huawei.iptvmw.epg.ott.OttTokenManager;
import com.huawei.iptvmw.epg.recommend.FetchRecommendAction;
import com.huawei.iptvmw.epg.recommend.IndividualRecommendService;
import com.huawei.iptvmw.epg.repository.RepositoryDelegate;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.AESUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.LockItem;
import com.huawei.iptvmw.facade.bean.info.MultiContent;
import com.huawei.iptvmw.msg.ManagerMessage;
import com.huawei.iptvmw.util.ServiceLocator;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.repository.inf.RepositoryEntry;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import ftpstub.FtpStandIn;
import mtvstub.MtvPlatform;
import srmstub.SrmReports;

/**
 * The EPG web app (003_iptvmw/src/main/webapp: web.xml, the Spring files, filters, servlets, JSP views) in an embedded
 * Tomcat at /EPG, started as the README's start does (EPGContextLoaderServlet, then EPGServlet.init with the shipped
 * settings and the stand-ins of WEB-INF/spring/standins.xml), and called over HTTP, or in this JVM through the
 * program's clients of the outside servers, which reach the stand-ins the start started at the shipped addresses.
 * The layout is the start's: the web app at <base>/webapps/EPG, appserver.home the folder <base>/apphome beside it
 * (the template deploy moves a template from apphome/epg_template_unzip to webapps/EPG/jsp). The code reads appserver.home once per JVM (EPGConstants), so this
 * class needs a JVM of its own (pom.xml: the surefire execution epg-start-test).
 */
public class EpgWebAppTest
{
    @ClassRule
    public static TemporaryFolder base = new TemporaryFolder();

    private static Tomcat tomcat;

    private static Context epg;

    private static String root;

    private static String appserverHome;

    @BeforeClass
    public static void startTomcat() throws Exception
    {
        // the shipped settings and folders, in a copy: the start publishes the central repository under appserver.home
        appserverHome = System.getProperty("appserver.home");
        File home = base.newFolder("apphome");
        for (String folder : new String[] {"config", "VISIT", "log"})
        {
            FileUtils.copyDirectory(new File(appserverHome, folder), new File(home, folder));
        }
        System.setProperty("appserver.home", home.getPath());
        File webapp = new File(base.getRoot(), "webapps/EPG");
        FileUtils.copyDirectory(new File("003_iptvmw/src/main/webapp"), webapp);
        // the settings an earlier test in this JVM loaded from the shipped file are read again from the copy
        readSettings(new File(home, "config/iptvmw.cfg").getPath());
        // the repository of an earlier test in this JVM, and the system parameters the shared RepositoryDelegate
        // keeps from it, must not stand in for the ones the start loads
        RepositoryInf.Entry.setRepository(null);
        // the data source OracleDS that META-INF/context.xml binds in the start's Tomcat (the ITV database's agent)
        System.setProperty(javax.naming.Context.INITIAL_CONTEXT_FACTORY, OracleDs.class.getName());
        Field systemParam = RepositoryDelegate.class.getDeclaredField("systemParam");
        systemParam.setAccessible(true);
        systemParam.set(RepositoryFactory.factory(), null);
        tomcat = new Tomcat();
        tomcat.setBaseDir(base.getRoot().getPath());
        tomcat.getHost().setAppBase(webapp.getParent());
        tomcat.setPort(0);
        tomcat.getConnector();
        epg = tomcat.addWebapp("/EPG", webapp.getPath());
        tomcat.start();
        root = "http://127.0.0.1:" + tomcat.getConnector().getLocalPort();
        // the ACS's datarelay pushes the multiscreen events to this EPG's entry
        System.setProperty("acsstub.drs.multiScreenEntry", root + "/EPG/drs/MultiScreenEntry");
    }

    @AfterClass
    public static void stopTomcat() throws Exception
    {
        tomcat.stop();
        tomcat.destroy();
        if (null != mtvFtp)
        {
            mtvFtp.stop();
        }
        System.clearProperty(javax.naming.Context.INITIAL_CONTEXT_FACTORY);
        System.clearProperty("acsstub.drs.multiScreenEntry");
        System.setProperty("appserver.home", appserverHome);
        readSettings(new File(appserverHome, "config/iptvmw.cfg").getPath());
    }

    /** A naming context with the data source OracleDS of META-INF/context.xml: H2 in Oracle mode. */
    public static class OracleDs implements javax.naming.spi.InitialContextFactory
    {
        private static final org.h2.jdbcx.JdbcDataSource DB = new org.h2.jdbcx.JdbcDataSource();

        public javax.naming.Context getInitialContext(java.util.Hashtable<?, ?> environment)
                throws javax.naming.NamingException
        {
            DB.setURL("jdbc:h2:mem:epg;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:db/schema.sql'");
            return new javax.naming.InitialContext(true)
            {
                @Override
                public Object lookup(String name) throws javax.naming.NamingException
                {
                    if (name.endsWith("OracleDS"))
                    {
                        return DB;
                    }
                    throw new javax.naming.NameNotFoundException(name);
                }
            };
        }
    }

    private static void readSettings(String file) throws Exception
    {
        Field filePath = EPGConfig.class.getDeclaredField("filePath");
        filePath.setAccessible(true);
        filePath.set(EPGConfig.getInstance(), file);
        EPGConfig.getInstance().init();
    }

    @Test
    public void theStartLoadsTheRepository() throws Exception
    {
        // EPGServlet.init ran: the repository holds the central repository's data
        Answer status = call("GET", "/EPG/EPGServlet?action_type=CHECKSTATUS", null, null);
        assertEquals("0", status.status == 200 ? status.header : null);
        assertTrue(call("GET", "/EPG/EPGServlet?action_type=GETVER", null, null).body
                .contains("Version=IPTV MEM V100R003C03B300"));
    }

    @Test
    public void stbLoginThenHeartbeat() throws Exception
    {
        Answer login = call("GET", "/EPG/EPGServlet?action_type=STBLOGIN&userId=iptv001&password=123456"
                + "&stbId=00100299007040200000FCB69841A2EF&stbIp=127.0.0.1&ChannelID=1001", null, null);
        assertTrue(login.body, login.body.matches("(?s)Result=0\\s+SessionId=.*END\\s*"));

        Answer heartbeat = call("GET", "/EPG/EPGServlet?action_type=GETHEARTBIT&User=iptv001", null, login.cookie);
        assertTrue(heartbeat.body, heartbeat.body.startsWith("[HeartBit]"));
        assertTrue(heartbeat.body, heartbeat.body.contains("UserValid=true"));
        assertTrue(heartbeat.body, heartbeat.body.contains("NextCallInterval=900"));
        assertTrue(heartbeat.body, heartbeat.body.trim().endsWith("[END]"));
    }

    @Test
    public void authenticationEntryGivesTheLoginPageWithTheDirectPlayTag() throws Exception
    {
        Answer page = call("GET", "/EPG/AuthenticationServlet?UserID=iptv001", null, null);
        assertEquals(200, page.status);
        assertTrue(page.body, page.body.contains("name=\"action_type\" value=\"STBLOGIN\""));
        assertTrue(page.body, page.body.contains("targetUrl += '?lastchannelid=' + lastChannelId"));
    }

    @Test
    public void channelListOfAnotherUserIsEmpty() throws Exception
    {
        Answer list = call("GET", "/EPG/EPGServlet?action_type=GETCHANNELLIST&VERSION=1&USER=iptv002", null, null);
        assertEquals("[END]", list.body.trim());
    }

    @Test
    public void channelListAfterTheLoginListsTheUsersChannels() throws Exception
    {
        String cookie = stbLogin("iptv001", "123456", "8000000001").cookie;

        String list = call("GET", "/EPG/EPGServlet?action_type=GETCHANNELLIST&VERSION=1&USER=iptv001", null, cookie).body;
        // both channels of the repository, each subscribed (status 1) through the user's MONTH_BASIC
        assertTrue(list, list.contains("ChannelNum=2"));
        assertTrue(list, list.matches("(?s).*ChanID=1001\\s+ChanStatus=1\\s.*ChanID=1002\\s+ChanStatus=1\\s.*"));
        assertTrue(list, list.trim().endsWith("[END]"));
    }

    @Test
    public void authorizationOfASubscribedChannelIsGrantedWithTheSrmSession() throws Exception
    {
        String cookie = stbLogin("iptv001", "123456", "8000000001").cookie;

        // the channel is found, the ACS authorizes it and the SRM (PrePlayAddr) opens the time-shift session; the STB
        // calls it under /EPG/jsp/ (the ACS's EPG domain), where its report page is
        Answer authorization = call("GET", "/EPG/jsp/EPGServlet?action_type=AUTHORIZATION&ChannelID=1001", null, cookie);
        assertTrue(authorization.body, authorization.body.startsWith("Result=0"));
        assertTrue(authorization.body, authorization.body.contains("ReportUrl=" + root + "/EPG/jsp/STBStateReport.jsp?sessID="));
        // the set-top box reports its play state to that page (with no session): it reaches the SRM over MDP
        String reportUrl = authorization.body.replaceAll("(?s).*ReportUrl=" + Pattern.quote(root) + "(\\S+).*", "$1");
        String sessId = reportUrl.substring(reportUrl.indexOf("sessID=") + 7);
        Answer report = call("GET", reportUrl + "&state=2&endnum=9&errornum=0", null, null);
        assertTrue(report.body, report.body.contains("<ResultCode>0</ResultCode>"));
        for (int i = 0; i < 100 && SrmReports.reports(sessId).isEmpty(); i++)
        {
            Thread.sleep(100);
        }
        assertEquals("[2:9]", SrmReports.reports(sessId).toString());
        // the play URL is the channel's, with the session the SRM opened
        assertTrue(authorization.body, authorization.body.matches(
                "(?s).*PlayUrl=\\S*rtsp://127.0.0.1:554/live/1001/1001.ts\\?SRMSessionID=SRM\\d+_\\d+.*"));
        // the HMS pre-play of the play URL's purchase token (alive ptrefreshtime seconds) gets the IPQAM resource
        Matcher token = Pattern.compile("PurchaseToken=(\\w+)").matcher(authorization.body);
        assertTrue(authorization.body, token.find());
        Answer preplay = call("POST", "/EPG/EPGServlet?action_type=HMSPREPLAY", "<PreplayReq><URLParas>PurchaseToken="
                + token.group(1) + "</URLParas></PreplayReq>", null, "Content-Type", "text/xml");
        assertTrue(preplay.body, preplay.body.contains("<ReasonCode>200</ReasonCode>"));
    }

    @Test
    public void timeShiftPlayOfASubscribedChannelGivesItsStreamAndProgrammes() throws Exception
    {
        Answer play = call("GET", "/EPG/EPGServlet?action_type=TSTVPLAY&userId=iptv001&password=123456&ICID=8000000001"
                + "&stbId=00100299007040200000FCB69841A2EF&stbIp=127.0.0.1&ChannelID=1001&LENGTH=3", null, null);

        assertTrue(play.body, play.body.startsWith("Result=0"));
        // the channel's stream, in the video type of its media file
        assertTrue(play.body, play.body.matches(
                "(?s).*PlayUrl=\\S*rtsp://127.0.0.1:554/live/1001/1001.ts\\?\\S*ServiceType=TSTV/\\S*/MPEG-2\\s.*"));
        // the channel's programmes of the shift window, from the seed's playbills
        assertTrue(play.body, play.body.matches("(?s).*Progname=News\\s+Proglist=[^\\n]*news&startTime=\\d{14}.*"));
    }

    @Test
    public void channelPpvTimeShiftAndIpqamListsGiveTheSeedsItems() throws Exception
    {
        String cookie = stbLogin("iptv001", "123456", "8000000001").cookie;

        // the pay-per-view programme of the channel, authorized (1): the user subscribes the channel
        String ppv = call("GET", "/EPG/EPGServlet?action_type=GETCHANNELPPV&VERSION=1&USER=iptv001&CHANNELID=1002",
                null, cookie).body;
        assertTrue(ppv, ppv.matches("(?s)ChanID=1002\\s+authorizedProgram=3007:\\d{14}-\\d{14},1;\\s+\\[END\\]\\s*"));
        // the time-shift channels (service id, channel, point) and the IPQAM points (frequency, service id)
        assertEquals("TSTVList=101,1001,1;END",
                call("GET", "/EPG/EPGServlet?action_type=GETTSTVLIST", null, cookie).body.trim());
        assertEquals("IPQAMPointList=259000,101;267000,102;END",
                call("GET", "/EPG/EPGServlet?action_type=GETIPQAMPOINTLIST", null, cookie).body.trim());
        // start-over at midnight: a programme of the last day's shift window holds it
        String startOver = call("GET", "/EPG/EPGServlet?action_type=STARTOVER&channelid=1001&direction=backward"
                + "&currenttime=" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + "000000",
                null, cookie).body;
        assertTrue(startOver, startOver.matches("(?s)ErrorCode=0\\s+StartTime=\\d{14}\\s+EndTime=\\d{14}\\s+END\\s*"));
    }

    @Test
    public void loginWithADecodeModeButNoNetTypeIsRefused() throws Exception
    {
        Answer login = call("GET", "/EPG/EPGServlet?action_type=STBLOGIN&userId=iptv001&password=123456"
                + "&stbId=00100299007040200000FCB69841A2EF&stbIp=127.0.0.1&ChannelID=1001&decodemode=MPEG-2", null, null);
        assertTrue(login.body, login.body.matches("(?s)Result=117571593\\s+END\\s*"));
    }

    @Test
    public void loginOnAnUnsubscribedChannelIsRefusedAsUnpaid() throws Exception
    {
        // iptv002 holds no product: the ACS answers the channel's authorization "not paid"
        Answer login = stbLogin("iptv002", "abcdef", "8000000002");
        assertTrue(login.body, login.body.matches("(?s)Result=117571586\\s+END\\s*"));
    }

    /**
     * The STB's time-shift login on channel 1001, with its IC card (the user's subscriptions are kept under it).
     */
    private static Answer stbLogin(String user, String password, String icCard) throws Exception
    {
        return call("GET", "/EPG/EPGServlet?action_type=STBLOGIN&userId=" + user + "&password=" + password
                + "&ICID=" + icCard + "&stbId=00100299007040200000FCB69841A2EF&stbIp=127.0.0.1&ChannelID=1001", null, null);
    }

    @Test
    public void subscribeAfterThePortalSignInReachesTheAcs() throws Exception
    {
        String cookie = stbLogin("iptv001", "123456", "8000000001").cookie;

        // in the STB's session its portal pages sign the user in with the STB's authenticator (3DES, keyed with
        // the password), then order channel 1001's package: a main account in service may order, so the order goes to the ACS
        UserProfile profile = new UserProfile(
                epg.getManager().findSession(cookie.substring(cookie.indexOf('=') + 1)).getSession());
        ParametersLogin login = new ParametersLogin();
        login.setUserId("iptv001");
        login.setEncrptedPassword(authenticator());
        login.setFlowCode("0001");
        login.setIp("127.0.0.1");
        assertEquals("0", new AuthenticateHWCTC(profile).login(login).get("RETCODE"));

        Map<?, ?> order = new ServiceHelpHWCTC(profile).subscribeHWCTC("MONTH_BASIC", "SRV_BASIC", 1, 1, 1001, 2, -2, 1,
                "NotUseTime", "NotUseTime");
        // the ACS holds the product for the user already
        assertEquals(String.valueOf(order), "the product is already subscribed", order.get("RETMSG"));
    }

    @Test
    public void aPackageOrderWithoutContentAnswersTheAcsResult() throws Exception
    {
        UserProfile profile = new UserProfile(session(stbLogin("iptv001", "123456", "8000000001").cookie));
        // a monthly package names no content
        ParametersSubscribe params = new ParametersSubscribe();
        params.setProductId("MONTH_BASIC");
        params.setServiceId("SRV_BASIC");
        params.setACSIP(profile.getACSIP());
        params.setACSPort(profile.getACSPort());
        Map<?, ?> order = new SubscribeHWCTCHelp().subscribe(params, "iptv001", profile.getUserToken(), "127.0.0.1",
                null, profile.getLoginOccasion());
        assertEquals(String.valueOf(order), "the product is already subscribed", order.get("RETMSG"));
    }

    @Test
    public void anExpiredTokenOnTheOttPlayPageGoesToItsPageAsALogin() throws Exception
    {
        String cookie = stbLogin("iptv001", "123456", "8000000001").cookie;
        // signed in at the portal (the HWCTC version), the session's token time has passed
        session(cookie).setAttribute("VERSIONTYPE", Integer.valueOf(0));
        session(cookie).setAttribute("EXPIRETIME", "20000101000000");
        Answer play = call("GET", "/EPG/jsp/playcontentbyott.jsp", null, cookie);
        assertEquals(302, play.status);
        assertTrue(play.location, play.location.endsWith("/EPG/jsp/ottInfoDisplay.jsp?UserID=iptv001&Action=Login"));
    }

    @Test
    public void aTokenRefreshNoAcsAnswersHandsBackTheTokenTheEpgMade() throws Exception
    {
        HttpSession session = session(stbLogin("iptv001", "123456", "8000000001").cookie);
        String oldToken = new UserProfile(session).getUserToken();
        // an ACS address where nothing listens: the EPG makes a token of its own, valid one hour more
        new UserProfile(session).setACSIP("127.0.0.2");
        new UserProfile(session).setACSPort("1");
        String token = new com.huawei.iptvmw.epg.facade.service.UserConfigImpl(session).refreshToken();
        assertNotEquals(oldToken, token);
        assertEquals(new UserProfile(session).getUserToken(), token);
    }

    /**
     * iptv001's authenticator as its set-top box computes it: 3DES keyed with the password.
     */
    private static String authenticator() throws Exception
    {
        Cipher des = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("123456000000000000000000".getBytes("US-ASCII"), "DESede"));
        byte[] authenticator = des.doFinal("4711$token$iptv001$stb$127.0.0.1$mac$$CTC".getBytes("US-ASCII"));
        return String.format("%0" + 2 * authenticator.length + "X", new BigInteger(1, authenticator));
    }

    @Test
    public void exampleTemplatePagesShowTheSeedThroughTheFacadeAndTags() throws Exception
    {
        // the example template, copied into the deployed jsp folder as the README's example does
        FileUtils.copyDirectory(new File("003_iptvmw/src/main/example-template/example"),
            new File(base.getRoot(), "webapps/EPG/jsp/example"));
        String cookie = stbLogin("iptv001", "123456", "8000000001").cookie;

        // the portal: the direct-play, one-key switch (the template's OneKeySwitch.properties) and ad scripts
        String index = page("index.jsp", cookie);
        assertTrue(index, index.contains("targetUrl += '?lastchannelid=' + lastChannelId"));
        assertTrue(index, index.contains("iPanel.ioctlWrite('hw_op_livetv', '" + root + "/EPG/jsp/example/channels.jsp');"));
        assertTrue(index, index.contains("Ad (RETCODE="));
        // the trailer of the seed's first-page parameters: film 2001
        assertTrue(index, index.contains("iPanel.ioctlWrite('hw_op_trailer_play', '2001^0^rtsp://127.0.0.1:554/vod/2001/"));
        // the entry page plays the box's last channel, number 1 on the mixed-channel relation: channel 1001
        String start = page("start.jsp?directplay=1&lastchannelid=1", cookie);
        assertTrue(start, start.contains("iPanel.ioctlWrite('hw_op_play', '1001^2^rtsp://127.0.0.1:554/live/1001/1001.ts?"));
        // channels, the playbill and the play URL of channel 1001, also in the picture-in-picture window
        String channels = page("channels.jsp?chanId=1001", cookie);
        assertTrue(channels, channels.contains(">News</a>") && channels.contains(">Sports</a>"));
        assertTrue(channels, channels.contains("Morning news") && channels.contains("Evening news"));
        assertTrue(channels, channels.contains("iPanel.ioctlWrite('hw_op_pig_play', '1001^2^rtsp://127.0.0.1:554/live/1001/1001.ts?"));
        // the films of Action, two a page, and a film's detail: authorized through the user's MONTH_BASIC
        String films = page("vod.jsp?typeId=11&page=1", cookie);
        assertTrue(films, films.contains("Action (3 films, page 2)") && films.contains(">Action film 1</a>"));
        assertTrue(page("vod.jsp?typeId=99", cookie).contains("(0 films, page 1)")); // a category that is not there
        String film = page("vod.jsp?typeId=11&vodId=2001", cookie);
        assertTrue(film, film.contains("Authorization: RETCODE=0") && film.contains("product MONTH_BASIC"));
        assertTrue(page("play.jsp?vodId=2001&typeId=11&code=VOD001", cookie)
                .contains("iPanel.ioctlWrite('hw_op_play_fromrequest', '2001^1^0^rtsp://127.0.0.1:554/vod/2001/2001_1.ts?"));
        // signed in, the pay-per-view order reaches the ACS with the film's content MOVIE01 (the stand-in refuses
        // any other content) and is answered unpaid
        assertTrue(page("login.jsp?UserID=iptv001&Authenticator=" + authenticator(), cookie).contains("RETCODE=0"));
        assertTrue(page("order.jsp?vodId=2005", cookie).contains("the order is not paid"));
        assertTrue(page("mine.jsp?vodId=2001&typeId=11", cookie).contains(", added to the favourites: true"));
    }

    private static String page(String page, String cookie) throws Exception
    {
        Answer answer = call("GET", "/EPG/jsp/example/" + page, null, cookie);
        assertEquals(answer.body, 200, answer.status);
        return answer.body;
    }

    @Test
    public void templatePushedThroughOperatingTemplateIfIsServedAndGetTemplateAnswersIt() throws Exception
    {
        // the ECS's FTP server holds a JSP template and an STB template
        File templates = base.newFolder("ftp", "ecs", "templates");
        zip(new File(templates, "tplA.zip"), "tplA/index.jsp", "<%= \"tpl\" + \"A\" %>");
        zip(new File(templates, "stbA.zip"), "stbA.dat", "STB template A");
        int port;
        try (ServerSocket socket = new ServerSocket(0))
        {
            port = socket.getLocalPort();
        }
        FtpStandIn ftp = FtpStandIn.start(port, new File(base.getRoot(), "ftp").getPath(), "ecs/secret");
        try
        {
            assertEquals(101, deployTemplate(0, "tplA", port));
            assertEquals(101, deployTemplate(1, "stbA", port));
        }
        finally
        {
            ftp.stop();
        }

        // the JSP template is served to an STB session, the STB template to GETTEMPLATE
        String cookie = stbLogin("iptv001", "123456", "8000000001").cookie;
        assertEquals("tplA", call("GET", "/EPG/jsp/tplA/index.jsp", null, cookie).body.trim());
        Answer stbTemplate = call("GET", "/EPG/EPGServlet?action_type=GETTEMPLATE", null, null);
        assertEquals(200, stbTemplate.status);
        assertTrue(stbTemplate.body, stbTemplate.body.startsWith("PK"));
    }

    private static void zip(File file, String entry, String content) throws Exception
    {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file)))
        {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content.getBytes("UTF-8"));
        }
    }

    /**
     * The ECS's SOAP call: deploy (flag 1) the template templateName.zip of the FTP server's folder /templates.
     */
    private static int deployTemplate(int templateType, String templateName, int ftpPort) throws Exception
    {
        ParamInfoInstance param = new ParamInfoInstance();
        param.setFtpIP("127.0.0.1");
        param.setFtpPort(ftpPort);
        param.setFtpUser("ecs");
        param.setFtpPassword("secret");
        param.setFtpPath("/templates");
        param.setTemplateName(templateName);
        param.setTemplateType(templateType);
        param.setVersion("1");
        OperatingTemplateRequest req = new OperatingTemplateRequest();
        req.setFlag(1);
        req.setParamInfo(param);
        String beans = "http://bean.ecs.adapter.epg.iptvmw.huawei.com";
        Call soap = (Call) new Service().createCall();
        soap.setTargetEndpointAddress(root + "/EPG/services/OperatingTemplateIF");
        for (Class<?> bean : new Class<?>[] {OperatingTemplateRequest.class, OperatingTemplateResponse.class,
            ParamInfoInstance.class})
        {
            QName type = new QName(beans, bean.getSimpleName());
            soap.registerTypeMapping(bean, type, new BeanSerializerFactory(bean, type),
                new BeanDeserializerFactory(bean, type));
        }
        soap.setOperationName(new QName("http://soap.ecs.adapter.epg.iptvmw.huawei.com", "getOperatingTemplateResponse"));
        soap.addParameter("req", new QName(beans, "OperatingTemplateRequest"), ParameterMode.IN);
        soap.setReturnType(new QName(beans, "OperatingTemplateResponse"), OperatingTemplateResponse.class);
        return ((OperatingTemplateResponse) soap.invoke(new Object[] {req})).getRetCode();
    }

    @Test
    public void subscribeFromATemplatePageWritesTheUniformLog() throws Exception
    {
        // a template page that orders as the operator's pages do (ServiceHelpHWCTC), copied into the deployed jsp folder
        File page = new File(base.getRoot(), "webapps/EPG/jsp/order/subscribe.jsp");
        FileUtils.writeStringToFile(page, "<%= new com.huawei.iptvmw.epg.bean.ServiceHelpHWCTC(request)"
                + ".subscribeHWCTC(\"PPV_MOVIE01\", \"\", 0, 1, 1001, 1, -1).get(\"RETCODE\") %>", "UTF-8");
        String cookie = stbLogin("iptv001", "123456", "8000000001").cookie;

        Answer subscribe = call("GET", "/EPG/jsp/order/subscribe.jsp", null, cookie);
        assertEquals(subscribe.body, 200, subscribe.status);
        String code = subscribe.body.trim();
        assertTrue(code, code.matches("-?\\d+"));
        // the uniform log (UOA_SUPPORTED=1, the agent's level 6) has the answer and its code
        boolean logged = false;
        for (String record : IPTVAAP.getRecords())
        {
            logged |= record.contains("Subscribe Response:") && record.contains("with code[" + code + "]");
        }
        assertTrue(IPTVAAP.getRecords().toString(), logged);
    }

    @Test
    public void datarelayPushReachesTheItvEntry() throws Exception
    {
        // the ACS's datarelay calls the entry server to server, without an STB session
        HttpInvokerProxyFactoryBean datarelay = new HttpInvokerProxyFactoryBean();
        datarelay.setServiceUrl(root + "/EPG/drs/ItvEntry");
        datarelay.setServiceInterface(ItvEntry.class);
        datarelay.afterPropertiesSet();
        // a topic the entry has no handler for: answered (and logged) by ItvEntryImpl itself
        ((ItvEntry) datarelay.getObject()).handle("itv_none", ItvFriendObject.getInstance());

        // a favourites clear of another screen, as ItvFavoriteService sends it (no content), empties the box's list
        HttpSession box = session(stbLogin("iptv001", "123456", "8000000001").cookie);
        UserProfile profile = new UserProfile(box);
        List<FavoriteItem> favourites = profile.getFavorite();
        favourites.add(new FavoriteItem());
        profile.setFavorite(favourites);
        ItvFavoriteObject.Favorite clear = new ItvFavoriteObject.Favorite();
        clear.setOperatorType(ItvOperation.CLEAR);
        ItvFavoriteObject event = ItvFavoriteObject.getInstance();
        event.setFamilyMsg(new ItvObject.ItvMsgInfo("iptv001", box.getId()));
        event.setFavorites(new ItvFavoriteObject.Favorite[] {clear});
        ((ItvEntry) datarelay.getObject()).handle("itv_favorite", event);
        assertEquals(0, profile.getFavorite().size());
    }

    @Test
    public void cdrIsAccepted() throws Exception
    {
        assertEquals(200, call("GET", "/EPG/EPGServlet?action_type=TRANSMITCDR&cdrtype=1&contenttype=1&userid=iptv001"
                + "&progid=1001&playtype=1&price=0", null, null).status);
        // forwarded to the ACS's CDR entry (ACSCDRAddr), where the stand-in of the start keeps it
        AcsStubServer acs = (AcsStubServer) ((ApplicationContext) epg.getServletContext()
                .getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE)).getBean("acsStandIn");
        assertTrue(acs.getStore().getCdrs().toString(), acs.getStore().getCdrs().contains("userid=iptv001&progid=1001"
                + "&playtype=1&price=0&productid=null&serviceid=null&cdrtype=1&contenttype=1"));
    }

    @Test
    public void playNGODReportReachesTheSrmOverMdp() throws Exception
    {
        // a heartbeat page report without sessID, then one with: only the one with a session reaches the SRM
        assertTrue(call("GET", "/EPG/jsp/STBStateReport2.jsp?state=2&endnum=4&errornum=0", null, null).body
                .contains("<ResultCode>0</ResultCode>"));
        Answer report = call("GET", "/EPG/EPGServlet?action_type=playNGODReport&sessid=SRM7_1&state=2&endnum=5"
                + "&errornum=0", null, null);
        assertTrue(report.body, report.body.contains("<ResultCode>0</ResultCode>"));
        // DTVEnable=1: the report thread sends it over the MDP link (MdpIP/MdpPort) to the SRM stand-in
        for (int i = 0; i < 100 && SrmReports.reports("SRM7_1").isEmpty(); i++)
        {
            Thread.sleep(100);
        }
        assertEquals("[2:5]", SrmReports.reports("SRM7_1").toString());
        assertEquals("[]", SrmReports.reports("").toString());
    }

    @Test
    public void aHeartbeatWithoutPlayStateIsAnswered() throws Exception
    {
        // the box's heartbeat names only its SRM session: nothing to hand on, but it is answered
        Answer report = call("GET", "/EPG/jsp/STBStateReport2.jsp?sessID=SRM7_2", null, null);
        assertTrue(report.body, report.body.contains("<ResultCode>0</ResultCode>"));
    }

    @Test
    public void ngodPrePlayAfterAPlainNgodAuthorizationOpensTheSrmSession() throws Exception
    {
        Map<?, ?> granted = new ServiceHelpHWCTC(request(session(stbLogin("iptv001", "123456", "8000000001").cookie)))
                .authorization4NGOD(1001, "1", 1001, 2, 1, 2, "-1", -2, 0, 0);
        assertEquals(String.valueOf(granted), 0, granted.get("RETCODE"));
        // the authorization carried no play URL: the SRM opens the session for the service groups the box gives
        Answer preplay = call("GET", "/EPG/EPGServlet?action_type=NGODPREPLAY&ServiceGroupIDS=7,8&PurchaseToken="
                + granted.get("PURCHASETOKEN"), null, null);
        assertTrue(preplay.body, preplay.body.contains("<ReasonCode>200</ReasonCode>"));
    }

    @Test
    public void aPositionIsHandedOverToTheMtvPlatform()
    {
        PositionRevReq req = new PositionRevReq();
        req.setUIUID("uiuid-1");
        req.setUICID("1001");
        req.setSOP("MTV");
        req.setContentBM("125000");
        req.setDestTerminal("MP");
        req.setDestUserID("mobile-1");

        // MTV4MEM at the EPG parameter mtvurl of the seed
        assertEquals(1, MTVSoapClient.shiftBookMark(req).getResult());
        List<String[]> positions = MtvPlatform.positions("uiuid-1");
        assertEquals("[1001, 125000, mobile-1, MP]", Arrays.toString(positions.get(positions.size() - 1)));
    }

    @Test
    public void theAdServersDecisionFillsTheOpportunity()
    {
        UserProfile user = new UserProfile()
        {
            public String getUserId()
            {
                return "user1";
            }

            public int getAreaId()
            {
                return 12;
            }

            public String getStbIp()
            {
                return "10.1.1.5";
            }
        };

        // ADMClient posts the PlacementRequest to the ad server at the EPG parameter adpublicstrategyurl
        List<AdInfo> ads = new AdvertiseServiceImpl(user).getADByPoId("po7");

        assertEquals(1, ads.size());
        assertEquals("ad-po7-area12", ads.get(0).getContentId());
        assertEquals("video", ads.get(0).getAdType());
        assertEquals("http://127.0.0.1:8089/content/ad-po7-area12.ts", ads.get(0).getContentLocation());
    }

    @Test
    public void theSignedInUserGetsRecommendationsFromThePrs() throws Exception
    {
        final Map<String, Object> attributes = new HashMap<String, Object>();
        HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {HttpSession.class}, new InvocationHandler()
                {
                    public Object invoke(Object proxy, Method method, Object[] args)
                    {
                        String name = method.getName();
                        return "getAttribute".equals(name) ? attributes.get(args[0])
                                : "setAttribute".equals(name) ? attributes.put((String) args[0], args[1])
                                : "removeAttribute".equals(name) ? attributes.remove(args[0]) : null;
                    }
                });
        UserProfile profile = new UserProfile(session);
        profile.setDTVSessUserId("iptv001");
        profile.setRelationAreaIds(new String[] {"1"});

        // what a sign-in queues for a user of an area in issendmsg2prs: the PRS (prsaddress) recommends from the seed
        IndividualRecommendService.getInstance().addRecommendAction(new FetchRecommendAction(profile, 0));
        for (int i = 0; i < 100 && profile.getStaticRecFlag() < 2; i++)
        {
            Thread.sleep(100);
        }
        List<String> recommended = Arrays.asList(InternetEPGUtil.getRecommend(profile, "", "Static"));
        assertTrue(recommended.toString(), recommended.containsAll(Arrays.asList("1001", "1002", "2001", "2005")));
    }

    @Test
    public void fullTextSearchFindsASeedContentAndKeepsTheHotKeyword() throws Exception
    {
        // the full-text search stand-in (epgfulltextsearch) indexed what the central repository published
        FullSearchResult result = FullTextSearch.Factory.create(null).nextPagesearch("news", 0, 10);
        List<String> ids = new ArrayList<String>();
        for (Entity entity : result.getResult())
        {
            ids.add(entity.getEntityId());
        }
        // the channel and its programmes named so, not the other channel
        assertTrue(ids.toString(), ids.contains("1001") && ids.contains("3001") && !ids.contains("1002"));

        Answer hotkeys = call("GET", "/EPG/interEpg/keyword/hotkey?counts=5", null, null);
        assertTrue(hotkeys.body, hotkeys.body.contains(">news</title>"));
    }

    @Test
    public void weatherOfACityAndOfAnUnknownCity()
    {
        // the weather stand-in at WeatherAddr answers from its seed
        List<?> city = new WeatherForecast().parseWeatherMess(new WeatherClient().getWeather("Beijing"));
        assertEquals("[{cityName=Beijing, highTemperature=6, lowTemperature=-5, weather=Sunny, wind=North wind 3}]",
                String.valueOf(sorted(city)));
        assertEquals(0, new WeatherForecast().parseWeatherMess(new WeatherClient().getWeather("Atlantis")).size());
        // the forecast of the day, asked twice: the second answer is the kept one
        Map<?, ?> forecast = new WeatherBrowseContent().getWeatherForecast();
        assertTrue(String.valueOf(forecast), forecast.containsKey("weatherMess"));
        assertEquals(forecast, new WeatherBrowseContent().getWeatherForecast());
    }

    private static List<Map<?, ?>> sorted(List<?> maps)
    {
        List<Map<?, ?>> sorted = new ArrayList<Map<?, ?>>();
        for (Object map : maps)
        {
            sorted.add(new java.util.TreeMap<Object, Object>((Map<?, ?>) map));
        }
        return sorted;
    }

    @Test
    public void expiredSessionIsSentToTheTimeoutPage() throws Exception
    {
        Answer page = call("GET", "/EPG/jsp/defaulthwctc/Category.jsp", null, null);
        assertEquals(302, page.status);
        assertTrue(page.location, page.location.contains("/EPG/jsp/SessionTimeOutJump.jsp?TemplateName=defaulthwctc"));
        assertTrue(call("GET", "/EPG/jsp/SessionTimeOutJump.jsp", null, null).body.contains("timed out"));
    }

    @Test
    public void ngodPrePlayOfAVodWithARangeAnswersWellFormedXml() throws Exception
    {
        // a VOD play (play type 1) from a point: its RTSP URL carries the range and then "&icpid=sp"
        Map<?, ?> granted = new ServiceHelpHWCTC(request(session(stbLogin("iptv001", "123456", "8000000001").cookie)))
                .authorization4NGODADV(2001, "20011", -2, 1, 0, 1, "-1", -2, 0, 0, "0-100", null);
        assertEquals(String.valueOf(granted), 0, granted.get("RETCODE"));
        Answer preplay = call("GET", "/EPG/EPGServlet?action_type=NGODPREPLAY&ServiceGroupIDS=7,8&PurchaseToken="
                + granted.get("PURCHASETOKEN"), null, null);
        org.w3c.dom.Document xml = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new org.xml.sax.InputSource(new java.io.StringReader(preplay.body.trim())));
        assertEquals(preplay.body, "200", xml.getElementsByTagName("ReasonCode").item(0).getTextContent());
        assertEquals("rtsp://127.0.0.1:554/vod/2001/2001_1.ts?playseek=0-100&icpid=sp",
                xml.getElementsByTagName("RTSPURL").item(0).getTextContent());
    }

    @Test
    public void deleteIsRefusedOutsideTheRestUrls() throws Exception
    {
        assertEquals(500, call("DELETE", "/EPG/jsp/SessionTimeOut.jsp", null, null).status);
        assertNotEquals(500, call("DELETE", "/EPG/smarttv/none", null, null).status);
    }

    @Test
    public void boxWhoseHeartbeatIsNotDueStaysOnlineAfterTheRefresh() throws Exception
    {
        String sessionId = session(stbLogin("iptv001", "123456", "8000000001").cookie).getId();

        // the pass of OnlineUserManagerThread drops only the records whose next heartbeat is overdue
        OnlineUsersManager.getInstance().refreshUserMemInfo();
        assertTrue(OnlineUsersManager.getInstance().contains("iptv001", sessionId));
        assertTrue(OnlineUsersManager.getInstance().getUserIDList().contains("iptv001"));
    }

    @Test
    public void aUserTraceIsUploadedToTheFtpStandIn() throws Exception
    {
        stbLogin("iptv001", "123456", "8000000001");
        // a traced user action (issupportuservisrec), written and put as TraceUserActionThread does every
        // logproduceinterval: by UserLog2FTP to loguploadftpaddr of the seed, the FTP stand-in of the start (user epg)
        assertTrue(TraceUserActionManager.getInstance().addTraceUserAction("iptv001", 1, "VOD:2001"));
        assertEquals(0, TraceUserActionFileGenerator.getInstance()
                .processUserActionFile(TraceUserActionManager.getInstance().getTraceUserActionList()));
        String home = System.getProperty("appserver.home");
        new UserLog2FTP(CommonUtil.getDataSource().getEpgParam().getLogUploadFtpAddr(),
                home + "/TRACE_USER_ACTION_TEMP").putUserLog2FTP();

        String uploaded = "";
        for (File file : new File(home, "ftp/epg/trace").listFiles())
        {
            uploaded += FileUtils.readFileToString(file, "UTF-8");
        }
        assertTrue(uploaded, uploaded.contains(",iptv001,1,VOD:2001"));
    }

    @Test
    public void smartTvDesktopFeedListsTheSeedScreens() throws Exception
    {
        Answer login = stbLogin("iptv001", "123456", "8000000001");
        // the token the smart TV's login keeps in the session, which it sends with UserID
        new UserProfile(session(login.cookie)).setUserToken("TV-TOKEN");

        Answer feed = call("GET", "/EPG/smarttv/desktop/1", null, null, "UserID", "iptv001", "UserToken", "TV-TOKEN");
        assertEquals(feed.body, 200, feed.status);
        assertTrue(feed.body, feed.body.contains("<title type=\"text\">Home</title>"));
        assertTrue(feed.body, feed.body.contains("/EPG/smarttv/screen/11/entry"));
        Answer screen = call("GET", "/EPG/smarttv/screen/11", null, null, "UserID", "iptv001", "UserToken", "TV-TOKEN");
        assertEquals(screen.body, 200, screen.status);
        assertTrue(screen.body, screen.body.contains("App store") && screen.body.contains("Games"));
    }

    @Test
    public void oauthCodeIsExchangedForATokenThatOpensTheInterEpgUserServices() throws Exception
    {
        String redirect = "http://127.0.0.1/callback";
        // the code's text is handed to the sender bean sendMsg that the start collects (watched on its way)
        final MessageExcute sender = InterEPGBaenPost.getInstance().getMsgBean(InternetEPGUtil.MSG_BEAN);
        assertTrue(sender instanceof ManagerMessage);
        final List<String> texts = new ArrayList<String>();
        InterEPGBaenPost.getInstance().postProcessAfterInitialization((MessageExcute) (phone, text) -> {
            texts.add(phone + ": " + text);
            return sender.sendMessage(phone, text);
        }, InternetEPGUtil.MSG_BEAN);
        // the ITV account's phone is texted a valid code, with which /EPG/oauth/authorize signs it in (open API
        // flow at the ACS) and hands out the code
        Answer sms = call("GET", "/EPG/oauth/authorize?response_type=token&GenCode=YES&client_id=tvapp"
                + "&uid=13800000002", null, null);
        InterEPGBaenPost.getInstance().postProcessAfterInitialization(sender, InternetEPGUtil.MSG_BEAN);
        String validCode = AuthorizeCodeGenerator.getInstance().getValiCode(session(sms.cookie).getId());
        assertEquals(Arrays.asList("13800000002: Your verification code is " + validCode), texts);
        Answer authorize = call("GET", "/EPG/oauth/authorize?response_type=code&client_id=tvapp&uid=13800000002&pwd="
                + validCode + "&redirect_uri=" + redirect, null, sms.cookie);
        assertTrue(authorize.location, authorize.location.startsWith(redirect + "?code="));
        // the code of the first sign-in is kept as the account's password (DES, EPG parameter deskey): a later
        // sign-in, without a code texted, takes it
        authorize = call("GET", "/EPG/oauth/authorize?response_type=code&client_id=tvapp&uid=13800000002&pwd="
                + validCode + "&redirect_uri=" + redirect, null, null);
        assertTrue(authorize.location, authorize.location.startsWith(redirect + "?code="));
        String code = authorize.location.substring((redirect + "?code=").length()).split("&")[0];

        Answer token = call("POST", "/EPG/oauth/token", "grant_type=authorization_code&client_id=tvapp"
                + "&client_secret=tvapp-secret&code=" + code + "&redirect_uri=" + redirect, null);
        assertEquals(token.body, 200, token.status);
        String accessToken = JSONObject.fromObject(token.body).getString("access_token");

        assertEquals(401, call("GET", "/EPG/interEpg/user/default/favorites", null, null).status);
        // a favourite added in this session (no IC card) is listed in it
        assertEquals(201, call("POST", "/EPG/interEpg/user/default/favorites?contentid=2001", "", null,
                "Authorization", accessToken).status);
        Answer favorites = call("GET", "/EPG/interEpg/user/default/favorites", null, null, "Authorization", accessToken);
        assertTrue(favorites.body, favorites.body.contains("/video/2001/entry"));

        // the direct grant of a phone alone (authinfo: the number), trusted at the ACS without a password
        Answer direct = call("POST", "/EPG/oauth/token", "grant_type=encryption&client_id=tvapp&authinfo="
                + authinfo("13800000001"), null);
        assertEquals(direct.body, 200, direct.status);
        favorites = call("GET", "/EPG/interEpg/user/default/favorites", null, null, "Authorization",
                JSONObject.fromObject(direct.body).getString("access_token"));
        assertEquals(favorites.body, 200, favorites.status);
    }

    @Test
    public void anOpenApiSignInWithoutACardKeepsTheUserForSubscribe() throws Exception
    {
        // iptv001 signs in through the open API with its box's authenticator: the session holds no IC card
        Answer grant = call("POST", "/EPG/oauth/token", "grant_type=EncryToken&client_id=tvapp&UserID=iptv001"
                + "&authinfo=" + authenticator(), null);
        assertEquals(grant.body, 200, grant.status);
        // the order of channel 1001's package reaches the ACS (the user is in service there), which holds it already
        Answer order = call("POST", "/EPG/interEpg/user/default/subscribe?productid=MONTH_BASIC&serviceId=SRV_BASIC"
                + "&contentid=1001&playType=1&contentType=2&continueType=1&orderMode=1&orderPrice=0&serStarttime=null"
                + "&serEndtime=null", "", null, "Authorization",
                JSONObject.fromObject(grant.body).getString("access_token"));
        assertTrue(order.body, order.body.contains("the product is already subscribed"));
    }

    @Test
    public void authorizationChecksTheBoxIdentityWithTheShareKey() throws Exception
    {
        HttpSession right = session(stbLogin("iptv001", "123456", "8000000001").cookie);
        // sharekeyarithmetic 1 of the seed: MD5 of the session id and the sharekey
        right.setAttribute("stbIdentityEncode", String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest((right.getId() + "epgsharekey").getBytes("UTF-8")))));
        Map<?, ?> granted = new ServiceHelpHWCTC(request(right)).authorizationHWCTC(1001, 2, 1, 2, "-1", -2, "0001");
        assertEquals(String.valueOf(granted), 0, granted.get("RETCODE"));

        HttpSession wrong = session(stbLogin("iptv001", "123456", "8000000001").cookie);
        wrong.setAttribute("stbIdentityEncode", "0123456789abcdef0123456789abcdef");
        Map<?, ?> refused = new ServiceHelpHWCTC(request(wrong)).authorizationHWCTC(1001, 2, 1, 2, "-1", -2, "0001");
        assertEquals(String.valueOf(refused), 117440518, refused.get("RETCODE"));
    }

    @Test
    public void bookmarkIsAddedAndListed() throws Exception
    {
        BookmarkImpl bookmarks = new BookmarkImpl(request(session(stbLogin("iptv001", "123456", "8000000001").cookie)));
        assertEquals(20, bookmarks.getLimit());

        assertTrue(bookmarks.addItem("2001", "120", "0", "-1"));
        List<BookmarkItem> list = bookmarks.getList();
        assertEquals(String.valueOf(list), 1, list.size());
        assertEquals("2001", list.get(0).getContentId());
    }

    @Test
    public void aChannelAmongTheFilmFavouritesToDeleteStaysAFavouriteAtTheAcs() throws Exception
    {
        FavoriteImpl favourites = new FavoriteImpl(request(session(stbLogin("iptv001", "123456", "8000000001").cookie)));
        assertTrue(favourites.addItem("2001", "10"));
        assertTrue(favourites.addChannelFavorite("1001", "1"));

        // deleteItems deletes film favourites: the channel named with the film is not one of them
        FavoriteItem film = new FavoriteItem();
        film.setContentId("2001");
        film.setContentType("10");
        FavoriteItem channel = new FavoriteItem();
        channel.setContentId("1001");
        channel.setContentType("1");
        assertTrue(favourites.deleteItems(Arrays.asList(film, channel)));

        // a new session reads the favourites back from the ACS
        List<String> kept = new ArrayList<String>();
        for (FavoriteItem item : new UserProfile(request(session(stbLogin("iptv001", "123456", "8000000001").cookie)))
                .getFavorite())
        {
            kept.add(item.getContentId());
        }
        assertTrue(String.valueOf(kept), kept.contains("1001") && !kept.contains("2001"));
    }

    // ----- the online users: the user sequence of a box dropped for missed heartbeats; the online users file put
    // to an FTP address without port -----

    @Test
    public void sequenceOfABoxDroppedForMissedHeartbeatsIsFreedWhenItsSessionEnds() throws Exception
    {
        HttpSession box = session(stbLogin("iptv001", "123456", "8000000001").cookie);
        int sequence = new UserProfile(box).getUserseq();
        assertTrue(String.valueOf(sequence), sequence >= 0);
        // the user's records are overdue: the pass of OnlineUserManagerThread drops them
        for (Object record : ((Map<?, ?>) OnlineUsersManager.getInstance().getOnlineUserTable().get("iptv001")).values())
        {
            ((com.huawei.iptvmw.epg.bean.func.OnlineUserRecord) record).setUserTime("20000101000000");
        }
        OnlineUsersManager.getInstance().refreshUserMemInfo();
        assertTrue(!OnlineUsersManager.getInstance().getUserIDList().contains("iptv001"));

        // then the session ends: its user sequence is free for the next login again
        box.invalidate();
        assertTrue(!OnlineUsersManager.getInstance().getUserSeqSet().get(sequence));
    }

    @Test
    public void anOnlineUsersFileReachesTheFtpStandInByAnAddressWithoutPort() throws Exception
    {
        stbLogin("iptv001", "123456", "8000000001");
        new OnlineUserFileGenerator().processOnlineUsersFile(OnlineUsersManager.getInstance().getUserIDList(),
                "20260102000000", 2);
        // the address check lets the port out (the FTP stand-in is on the default port 21, user epg)
        new FtpOnlineUsrsFile("ftp://127.0.0.1@epg&epg/online", "ONLINE_STAT_tmp").processFile();

        File uploaded = new File(System.getProperty("appserver.home"), "ftp/epg/online/online_1_20260102000000.dat");
        assertTrue(FileUtils.readFileToString(uploaded, "UTF-8").contains("20260102000000|iptv001"));
    }

    @Test
    public void ottChannelsAreTheSubCategoriesOfTheConfiguredParent() throws Exception
    {
        // ottParentCategoryCode names the seed's Films: its sub-categories are the OTT channels
        Answer answer = call("GET", "/EPG/itv/chnList/apikey1", null, null);
        assertEquals(answer.location + answer.body, 200, answer.status);
        JSONObject channels = JSONObject.fromObject(answer.body.trim());
        assertEquals(String.valueOf(channels), "N000000", channels.getString("code"));
        String data = channels.getJSONArray("data").toString();
        assertTrue(data, data.contains("\"name\":\"Action\"") && data.contains("\"name\":\"Drama\""));
    }

    /**
     * The Tomcat session of a cookie "JSESSIONID=...".
     */
    private static HttpSession session(String cookie) throws Exception
    {
        Context context = (Context) tomcat.getHost().findChild("/EPG");
        return context.getManager().findSession(cookie.substring(cookie.indexOf('=') + 1)).getSession();
    }

    /**
     * A request of the session, as a JSP page hands it to a facade.
     */
    private static HttpServletRequest request(final HttpSession session)
    {
        final Map<Object, Object> attributes = new java.util.HashMap<Object, Object>();
        return (HttpServletRequest) Proxy.newProxyInstance(EpgWebAppTest.class.getClassLoader(),
                new Class[] {HttpServletRequest.class}, new InvocationHandler()
                {
                    public Object invoke(Object proxy, Method method, Object[] args)
                    {
                        String name = method.getName();
                        if (name.equals("getSession"))
                        {
                            return session;
                        }
                        if (name.equals("getAttribute"))
                        {
                            return attributes.get(args[0]);
                        }
                        if (name.equals("setAttribute"))
                        {
                            attributes.put(args[0], args[1]);
                        }
                        if (name.equals("getRemoteAddr"))
                        {
                            return "127.0.0.1";
                        }
                        return method.getReturnType().equals(boolean.class) ? Boolean.FALSE
                                : method.getReturnType().equals(int.class) ? Integer.valueOf(0) : null;
                    }
                });
    }

    @Test
    public void repositoryAdminLoginWithWrongPasswordIsRefused() throws Exception
    {
        Answer page = call("GET", "/EPG/jsp/repositoryLogin.jsp", null, null);
        Answer login = call("POST", "/EPG/RepositoryLoginServlet4EPG", "action_type=GET_REPOSITORY&userName=admin"
                + "&pwd=wrong&enterVerifyCode=" + verifyCode(page), page.cookie);

        assertEquals(200, login.status);
        assertTrue(login.body, login.body.contains("Wrong user name, password or verify code."));
        // the admin pages still answer with the login page
        assertTrue(call("GET", "/EPG/jsp/index/index.jsp", null, page.cookie).body.contains("Repository login"));
    }

    @Test
    public void rightPasswordAndVerifyCodeOpenTheAdminPages() throws Exception
    {
        Answer page = call("GET", "/EPG/jsp/repositoryLogin.jsp", null, null);
        Answer login = call("POST", "/EPG/RepositoryLoginServlet4EPG", "action_type=GET_REPOSITORY&userName=admin"
                + "&pwd=admin@EPG1&enterVerifyCode=" + verifyCode(page), page.cookie);

        assertEquals(302, login.status);
        assertTrue(login.location, login.location.endsWith("/EPG/jsp/index/index.jsp"));
        assertTrue(call("GET", "/EPG/jsp/index/index.jsp", null, page.cookie).body.contains("Repository ready"));
    }

    private static String verifyCode(Answer loginPage)
    {
        Matcher code = Pattern.compile("id=\"verifyCode\">(\\d+)<").matcher(loginPage.body);
        assertTrue(loginPage.body, code.find());
        return code.group(1);
    }

    /** The authinfo of an OAuth2 direct grant as the client tvapp sends it: AES with its secret, twice in Base64. */
    private static String authinfo(String text) throws Exception
    {
        return URLEncoder.encode(Base64.getEncoder().encodeToString(
                AESUtil.getInstance().encrypt(text, "tvapp-secret").getBytes("UTF-8")), "UTF-8");
    }

    private static Answer call(String method, String path, String form, String cookie, String... headers)
            throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(root + path).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method);
        for (int i = 0; i < headers.length; i += 2)
        {
            connection.setRequestProperty(headers[i], headers[i + 1]);
        }
        if (null != cookie)
        {
            connection.setRequestProperty("Cookie", cookie);
        }
        if (null != form)
        {
            connection.setDoOutput(true);
            if (null == connection.getRequestProperty("Content-Type"))
            {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        Answer answer = new Answer();
        answer.status = connection.getResponseCode();
        answer.location = connection.getHeaderField("Location");
        answer.header = connection.getHeaderField("STATUS");
        String setCookie = connection.getHeaderField("Set-Cookie");
        answer.cookie = null == setCookie ? cookie : setCookie.split(";")[0];
        InputStream in = answer.status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (null != in)
        {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;)
            {
                body.write(buffer, 0, n);
            }
            in.close();
        }
        answer.body = body.toString("UTF-8");
        return answer;
    }

    private static class Answer
    {
        int status;

        String location;

        String header;

        String cookie;

        String body;
    }

    // ===== EPG parameters of the seed: user locks at the ACS, InterEPG reminders and XMPP config =====

    @Test
    public void aLockComesBackInANewSession() throws Exception
    {
        assertTrue(new LockImpl(request(session(stbLogin("iptv001", "123456", "8000000001").cookie)))
                .addItem("1001", "1"));

        // issupportuserlock 1: the new session reads the user's locks back from the ACS
        List<LockItem> locks = new LockImpl(request(session(stbLogin("iptv001", "123456", "8000000001").cookie)))
                .getList();
        assertEquals(String.valueOf(locks), "1001", locks.get(locks.size() - 1).getContentId());
    }

    @Test
    public void theHwctcPpvListNamesEachEntrysProgramme() throws Exception
    {
        HttpServletRequest request = request(session(stbLogin("iptv001", "123456", "8000000001").cookie));
        // the pay-per-view programme 3007 of channel 1002 (the seed's playbill), as a PPV order puts it in the
        // user's subscriptions (SubscribeHWCTCHelp)
        com.huawei.iptvmw.facade.bean.info.PPVInfoItem order = new com.huawei.iptvmw.facade.bean.info.PPVInfoItem();
        order.setUserId("iptv001");
        order.setContentId("3007");
        order.setBusinessType(1);
        com.huawei.iptvmw.facade.bean.info.UserSubscribe subscriptions = new UserProfile(request).getSubscribeList();
        subscriptions.setPPVInfoList(Arrays.asList(order));
        new UserProfile(request).setSubscribeList(subscriptions);

        // the HWCTC records of the user's PPVs, a template page asks for (all channels)
        List ppvs = new com.huawei.iptvmw.epg.bean.func.STBActionHWCTC(request).getPPVListsHWCTC("");
        assertEquals(1, ppvs.size());
        com.huawei.iptvmw.epg.bean.info.PPVRecordHWCTC ppv =
                (com.huawei.iptvmw.epg.bean.info.PPVRecordHWCTC) ppvs.get(0);
        assertEquals("1002", ppv.getChannelID());
        assertEquals("3007", ppv.getProgramID());
    }

    @Test
    public void anInterEpgReminderIsAddedAndListed() throws Exception
    {
        String cookie = stbLogin("iptv001", "123456", "8000000001").cookie;
        // the ITV account that keeps the reminders, as an ITV sign-in puts it into the profile (ItvAccountService)
        ItvAccountInfo account = new ItvAccountInfo();
        account.setUserId("iptv001");
        account.setNickName("Carol");
        new UserProfile(session(cookie)).setItvAccountInfo(account);
        String token = interEpgToken(cookie);

        // a programme of tomorrow, within timedreminderlimit
        assertEquals(201, call("POST", "/EPG/interEpg/user/default/reminders?contentid=3005", "", null,
                "Authorization", token).status);
        Answer list = call("GET", "/EPG/interEpg/user/default/reminders", null, null, "Authorization", token);
        assertEquals(list.body, 200, list.status);
        assertTrue(list.body, list.body.contains("/program/3005/entry"));
    }

    @Test
    public void interEpgXmppConfigGivesTheServerAndTheJid() throws Exception
    {
        Answer xmpp = call("GET", "/EPG/interEpg/user/default/xmppconfig?mode=1&physicalDeviceId=dev1&userType=1",
                null, null, "Authorization", interEpgToken(stbLogin("iptv001", "123456", "8000000001").cookie));

        assertEquals(xmpp.body, 200, xmpp.status);
        JSONObject json = JSONObject.fromObject(xmpp.body.trim());
        assertEquals(String.valueOf(json), "127.0.0.1:5222", json.getString("xmppUrl"));
        assertTrue(String.valueOf(json), json.getString("JID").endsWith("@127.0.0.1"));
    }

    /**
     * The access token of iptv001's OAuth2 code, signed in on its set-top box in the session of the cookie.
     */
    private static String interEpgToken(String cookie) throws Exception
    {
        String code = AuthorizeCodeGenerator.getInstance().genCode("iptv001|$" + session(cookie).getId(),
                "http://127.0.0.1/callback");
        Answer token = call("POST", "/EPG/oauth/token", "grant_type=authorization_code&client_id=tvapp"
                + "&client_secret=tvapp-secret&code=" + code + "&redirect_uri=http://127.0.0.1/callback", null);
        return JSONObject.fromObject(token.body).getString("access_token");
    }

    // multiscreen / MTV: the multiscreen platform's synchronisation with the MTV and the MTV's MEM4MTV calls

    @Test
    public void aChangedMultiscreenContentIsSynchronisedWithTheMtv() throws Exception
    {
        // the central repository publishes the multiscreen content of film 2001 renamed
        File seed = base.newFile("multicontent-seed.xml");
        FileUtils.writeStringToFile(seed, "<seed><entity class=\"" + MultiContent.class.getName() + "\">"
                + "<property name=\"uicId\">UIC2001</property><property name=\"uicName\">Action film 1 HD</property>"
                + "<property name=\"stbcId\">2001</property><property name=\"mpcId\">MP2001</property>"
                + "<property name=\"pccId\">PC2001</property><property name=\"mpStatus\">1</property></entity>"
                // the topic's other content, unchanged
                + "<entity class=\"" + MultiContent.class.getName() + "\"><property name=\"uicId\">UIC1001</property>"
                + "<property name=\"uicName\">News</property><property name=\"stbcId\">1001</property>"
                + "<property name=\"stbcType\">1</property><property name=\"mpcId\">1001</property>"
                + "<property name=\"mpcType\">1</property><property name=\"mpStatus\">1</property></entity></seed>",
                "UTF-8");
        String home = System.getProperty("appserver.home");
        SeedCenterRepository center = new SeedCenterRepository();
        center.setSeed(seed.getPath());
        center.setTargetDir(home + "/center");
        center.publish();

        // the synchronisation of each file.refresh.interval tells the content listener, which sends the MTV a CR sync
        // of the command file it writes under appserver.home/MTV
        ((RepositoryEntry) RepositoryInf.Entry.getRepository()).synchronize();
        String sent = "";
        for (int i = 0; i < 100 && sent.isEmpty(); i++)
        {
            Thread.sleep(100);
            File[] commands = new File(home, "MTV").listFiles();
            for (File command : null == commands ? new File[0] : commands)
            {
                String url = MtvPlatform.syncUrl("CR", command.getName().replace(".xml", ""));
                if (null != url)
                {
                    sent = FileUtils.readFileToString(command, "UTF-8");
                    // the MTV fetches it from the EPG's FTP server (mem4mtvftpurl)
                    assertEquals(sent, IOUtils.toString(new URL(url), "UTF-8"));
                }
            }
        }
        assertTrue(sent, sent.contains("<uicid>UIC2001</uicid>") && sent.contains("update"));
    }

    @Test
    public void theMtvsUserSyncResultReachesTheWaitingAccount() throws Exception
    {
        // a terminal associated to the account 1000000001: the account handler sends the MTV a URSync, whose file the
        // MTV fetches from the EPG's FTP server (mem4mtvftpurl), and waits for its result
        associate("itvuser02");
        String ur = null;
        for (int i = 0; i < 50 && null == ur; i++)
        {
            Thread.sleep(100);
            for (String id : AccountHandler.getInstance().getHangUids().keySet())
            {
                String file = MtvPlatform.syncFile("UR", id);
                ur = null != file && file.contains("<UserID>itvuser02</UserID>") ? id : ur;
            }
        }
        assertTrue(AccountHandler.getInstance().getHangUids().toString(), null != ur);
        // the MTV puts the result on its FTP server
        int port = mtvFtp(ur + ".xml", "<XML><user><uiuid>1000000001</uiuid><result>1</result></user></XML>");
        URSyncNotifyReq req = new URSyncNotifyReq();
        req.setCorrelateID(ur);
        req.setResultFileURL("ftp://127.0.0.1:" + port + "@mtv&mtv/results/" + ur + ".xml");

        assertEquals(1, ((URSyncNotifyResp) mem4mtv("URSyncNotify", req, URSyncNotifyResp.class)).getResult());
        // the result is the state of the account's mobile terminal
        assertEquals(1, MultiScreenService.getInstance().getUserProfile("1000000001").getUser().getUserState());
    }

    @Test
    public void theMtvsContentSyncResultFileIsFetched() throws Exception
    {
        // the CR sync cr1 the EPG sent of UIC2001 (MTV state 0 in content_relation_info) waits for its result
        MultiContentHolder.getMultiContentHolder().addMultiSynMsg("cr1", "UIC2001", "update");
        int port = mtvFtp("cr1", "<XML><content><uicid>UIC2001</uicid><result>1</result></content></XML>");
        CRSyncNotifyReq req = new CRSyncNotifyReq();
        req.setCorrelateID("cr1");
        // result 2: the results are in the file
        req.setResult(2);
        req.setResultFileURL("ftp://127.0.0.1:" + port + "/results/cr1@mtv&mtv");

        CRSyncNotifyResp resp = (CRSyncNotifyResp) mem4mtv("CRSyncNotify", req, CRSyncNotifyResp.class);
        assertEquals(resp.getDescription(), 1, resp.getResult());
        assertTrue(FileUtils.readFileToString(new File(System.getProperty("appserver.home"), "MTV_BACK/cr1.xml"),
                "UTF-8").contains("<uicid>UIC2001</uicid>"));
        // processed: the content's MTV state is the result
        String state = null;
        for (int i = 0; i < 50 && !"1".equals(state); i++)
        {
            Thread.sleep(100);
            try (Connection db = ServiceLocator.getInstance().getDataSource(ServiceLocator.DEFAULT_DATASOURCE)
                .getConnection(); ResultSet row = db.createStatement()
                    .executeQuery("select mpstatus from content_relation_info where uicid = 'UIC2001'"))
            {
                state = row.next() ? row.getString(1) : null;
            }
        }
        assertEquals("1", state);
    }

    @Test
    public void theMtvsProductSyncResultFileIsFetched() throws Exception
    {
        int port = mtvFtp("pr1", "<XML><product><uipid>UIP01</uipid><result>1</result></product></XML>");
        PRSyncNotifyReq req = new PRSyncNotifyReq();
        req.setCorrelateID("pr1");
        // result 2: the results are in the file
        req.setResult(2);
        req.setResultFileURL("ftp://127.0.0.1:" + port + "/results/pr1@mtv&mtv");

        PRSyncNotifyResp resp = (PRSyncNotifyResp) mem4mtv("PRSyncNotify", req, PRSyncNotifyResp.class);
        assertEquals(1, resp.getResult());
    }

    @Test
    public void aBookmarkRemovedFromAnotherScreenLeavesTheOthersOnce() throws Exception
    {
        List<BookmarkItem> list = new ArrayList<BookmarkItem>();
        for (String uicid : new String[] {"UIC2001", "UIC1001"})
        {
            BookmarkItem item = new BookmarkItem();
            item.setUicId(uicid);
            item.setSuperVodId("-1");
            list.add(item);
        }
        Method remove = BookmarkHandler.class.getDeclaredMethod("removeBookmark", List.class, String.class,
                String.class, UserProfile.class);
        remove.setAccessible(true);
        remove.invoke(new BookmarkHandler(), list, "UIC2001", "-1",
                MultiScreenService.getInstance().getUserProfile("1000000001"));
        assertEquals(1, list.size());
        assertEquals("UIC1001", list.get(0).getUicId());
    }

    @Test
    public void theMtvAddsAFavouriteOfAMultiscreenAccount() throws Exception
    {
        FavoriteReq req = new FavoriteReq();
        req.setSOP("IPTV");
        req.setUIUID("1000000001");
        req.setUICID("UIC2001");
        req.setAction("ADD");
        req.setContentType("0");

        FavoriteResp resp = (FavoriteResp) mem4mtv("Favorite", req, FavoriteResp.class);
        assertEquals(resp.getDescription(), 1, resp.getResult());
        // the favourite event reaches the EPG's entry through the ACS's datarelay; its handler sends it to the MTV
        for (int i = 0; i < 50 && !MtvPlatform.list("favorite", "1000000001").contains("UIC2001"); i++)
        {
            Thread.sleep(100);
        }
        assertTrue(MtvPlatform.list("favorite", "1000000001").contains("UIC2001"));
    }

    @Test
    public void anAssociateTellsThePositionServerTheTerminalsAccount() throws Exception
    {
        associate("itvuser01");
        // the position thread's round (every 10 s) posts the terminal's account to the ACS's position server
        ProcessPostionUtil.getInstance().process();
        AcsStubServer acs = (AcsStubServer) ((ApplicationContext) epg.getServletContext()
                .getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE)).getBean("acsStandIn");
        for (int i = 0; i < 50 && null == acs.getDatarelay().getAccount("itvuser01"); i++)
        {
            Thread.sleep(100);
        }
        assertEquals("1000000001", acs.getDatarelay().getAccount("itvuser01"));
    }

    @Test
    public void aTerminalsNineFieldPositionLeavesTheOthersToBeSent()
    {
        Hashtable<String, String> positions = new Hashtable<String, String>();
        Hashtable<String, Set<String>> acs = new Hashtable<String, Set<String>>();
        positions.put("iptv001|S1", "checkin|7|127.0.0.1|8080|20991231000000|token1|mac1|0|127.0.0.1|S1");
        // the position AccountService registers for an associated terminal: no session field
        positions.put("itvuser01",
                "checkin|-1|127.0.0.1|8080|20991110101010|token123123123121332113|mac:mac:mac:ac|1|127.0.0.1");
        acs.put("iptv001|S1", new HashSet<String>(Arrays.asList("http://127.0.0.1:8082")));
        acs.put("itvuser01", new HashSet<String>(Arrays.asList("http://127.0.0.1:8082")));
        Map<String, String> documents = ProcessPostionUtil.change2xmlFile(positions, acs);
        assertTrue(String.valueOf(documents), String.valueOf(documents).contains("<session>S1</session>"));
    }

    /**
     * The set-top box of iptv001 associates the terminal to the multiscreen account 1000000001 on the example
     * template's account.jsp (AccountOperator), with the register code the MTV got for the terminal (TerminalReg).
     */
    private static void associate(String terminal) throws Exception
    {
        TerminalRegReq reg = new TerminalRegReq();
        reg.setSOP("MTV");
        reg.setUserID(terminal);
        String code = ((TerminalRegResp) mem4mtv("TerminalReg", reg, TerminalRegResp.class)).getRegisterCode();
        FileUtils.copyFile(new File("003_iptvmw/src/main/example-template/example/account.jsp"),
                new File(base.getRoot(), "webapps/EPG/jsp/example/account.jsp"));
        Answer associate = call("GET", "/EPG/jsp/example/account.jsp?account=1000000001&code=" + code, null,
                stbLogin("iptv001", "123456", "8000000001").cookie);
        assertEquals(associate.body, "0", associate.body.trim());
    }

    /**
     * The MTV's FTP server (user mtv, on a free port, started once) with results/fileName; answers its port.
     */
    private static int mtvFtp(String fileName, String content) throws Exception
    {
        File home = new File(base.getRoot(), "mtvftp");
        FileUtils.writeStringToFile(new File(home, "mtv/results/" + fileName), content, "UTF-8");
        if (0 == mtvFtpPort)
        {
            try (ServerSocket socket = new ServerSocket(0))
            {
                mtvFtpPort = socket.getLocalPort();
            }
            mtvFtp = FtpStandIn.start(mtvFtpPort, home.getPath(), "mtv/mtv");
        }
        return mtvFtpPort;
    }

    private static FtpStandIn mtvFtp;

    private static int mtvFtpPort;

    /**
     * The MTV's call of the EPG's MEM4MTV service (/EPG/services/MEM4MTV).
     */
    private static Object mem4mtv(String operation, Object req, Class<?> respClass) throws Exception
    {
        return soap("MEM4MTV", "http://bean.mem4mtv.epg.iptvmw.huawei.com", "http://soap.mem4mtv.epg.iptvmw.huawei.com",
            operation, req, respClass);
    }

    /** A call of the EPG's SOAP service /EPG/services/<service>: the request bean as its parameter req, the answer bean. */
    private static Object soap(String service, String beans, String operations, String operation, Object req,
            Class<?> respClass) throws Exception
    {
        Call call = (Call) new Service().createCall();
        call.setTargetEndpointAddress(root + "/EPG/services/" + service);
        for (Class<?> bean : new Class<?>[] {req.getClass(), respClass})
        {
            QName type = new QName(beans, bean.getSimpleName());
            call.registerTypeMapping(bean, type, new BeanSerializerFactory(bean, type),
                new BeanDeserializerFactory(bean, type));
        }
        call.setOperationName(new QName(operations, operation));
        call.addParameter(new QName(operations, "req"), new QName(beans, req.getClass().getSimpleName()), req.getClass(),
            ParameterMode.IN);
        call.setReturnType(new QName(beans, respClass.getSimpleName()), respClass);
        return call.invoke(new Object[] {req});
    }

    // CMS (001 CMSClient): the CMS's CMS4MEM stand-in on CMSServiceAddress answers with the subjects the CMS pushed
    @Test
    public void cmsAnswersWithTheSubjectsItPushed() throws Exception
    {
        String beans = "http://bean.service.adapter.iptvmw.huawei.com";
        com.huawei.iptvmw.adapter.service.bean.SubjectInfo subject = new com.huawei.iptvmw.adapter.service.bean.SubjectInfo();
        subject.setSubjectID("CMSSUBJ01");
        subject.setSubjectName("Documentaries");
        subject.setSubjectType(1);
        Call soap = (Call) new Service().createCall();
        soap.setTargetEndpointAddress(root + "/EPG/services/Adapter4CMSSoapService");
        for (Class<?> bean : new Class<?>[] {com.huawei.iptvmw.adapter.service.bean.SubjectInfo.class,
            com.huawei.iptvmw.adapter.service.bean.OperateResult.class})
        {
            QName type = new QName(beans, bean.getSimpleName());
            soap.registerTypeMapping(bean, type, new BeanSerializerFactory(bean, type),
                new BeanDeserializerFactory(bean, type));
        }
        soap.setOperationName(new QName("http://service.adapter.iptvmw.huawei.com", "createSubjectInfo"));
        assertEquals(0, ((com.huawei.iptvmw.adapter.service.bean.OperateResult) soap.invoke(new Object[] {subject}))
            .getReturnCode());

        com.huawei.iptvmw.adapter.service.cms.CMSClient cms = com.huawei.iptvmw.adapter.service.cms.CMSClient.getInstance();
        com.huawei.iptvmw.util.SingleReturn found = cms.querySubjectInfo(new String[] {"CMSSUBJ01"});
        assertTrue(found.toString(), found.isSuccessOrFail());
        assertEquals(1, found.getResultSet().size());
        com.huawei.iptvmw.basicdata.SubjectInfoI info = (com.huawei.iptvmw.basicdata.SubjectInfoI) found.getResultSet().get(0);
        assertEquals("CMSSUBJ01", info.getForeignSN());
        assertEquals("Documentaries", info.getSubjectName());
        assertEquals("1", info.getSubjectType());
        // a subject the CMS never pushed is not in the answer
        com.huawei.iptvmw.util.SingleReturn unknown = cms.querySubjectInfo(new String[] {"CMSSUBJ99"});
        assertTrue(unknown.toString(), unknown.isSuccessOrFail());
        assertEquals(0, unknown.getResultSet().size());
    }

    // last channel (DataChannelImplHelp.getLastPlayChannel, epg:DirectPlay): a user who may play no channel gets none
    @Test
    public void aUserWithoutAPlayableChannelIsGivenNoChannelToPlay() throws Exception
    {
        UserProfile profile = new UserProfile(session(stbLogin("iptv001", "123456", "8000000001").cookie));
        com.huawei.iptvmw.facade.bean.info.UserSubscribe subscriptions = profile.getSubscribeList();
        profile.setLoginOccasion("0");
        // the user's package has ended: neither channel 1 (1001) nor 2 (1002) may be played
        profile.setSubscribeList(new com.huawei.iptvmw.facade.bean.info.UserSubscribe());
        try
        {
            com.huawei.iptvmw.facade.bean.info.Channel channel = com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp
                .getInstance().getLastPlayChannel("1", 1, profile);
            assertEquals(String.valueOf(channel), null, channel.getContentId());
        }
        finally
        {
            profile.setSubscribeList(subscriptions);
        }
    }

    @Test
    public void goingDownFromANumberAboveBothChannelsGivesTheNearestLowerOne() throws Exception
    {
        UserProfile profile = new UserProfile(session(stbLogin("iptv001", "123456", "8000000001").cookie));
        // channels 1 (1001) and 2 (1002) may be played; mode 0 from number 5 takes the channel below it
        assertEquals("1002", com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp.getInstance()
            .getLastPlayChannel("5", 0, profile).getContentId());
    }

    // missing pictures (DefaultImageValve)
    @Test
    public void aMissingPictureIsAnsweredWithTheDefaultPicture() throws Exception
    {
        Answer picture = call("GET", "/EPG/jsp/images/none.jpg", null, null);
        assertEquals(200, picture.status);
        assertEquals(FileUtils.readFileToString(new File(base.getRoot(), "webapps/EPG/jsp/images/title_img.gif"), "UTF-8"),
                picture.body);
    }

    // ----- the mobile (FMC) logout and bookmarks, the BSS's reward-points query -----

    private static final String PHONE = "13900000001";

    /** A request of the phone of the ACS stand-in's seed (known by its calling line id): XML in, XML out. */
    private static String fmc(String path, String xml) throws Exception
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(root + "/EPG/ibus/" + path).openConnection();
        connection.setRequestProperty("x-up-calling-line-id", PHONE);
        connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
        connection.setDoOutput(true);
        connection.getOutputStream().write(xml.getBytes("UTF-8"));
        assertEquals(200, connection.getResponseCode());
        return IOUtils.toString(connection.getInputStream(), "UTF-8");
    }

    /** The phone signs in; its user token. */
    private static String fmcLogin() throws Exception
    {
        String login = fmc("LoginURL", "<LoginReq/>");
        assertTrue(login, login.contains("<ResultCode>0</ResultCode>"));
        return login.replaceAll("(?s).*<UserToken>(.*)</UserToken>.*", "$1");
    }

    @Test
    public void aPhoneSignsInAgainAfterItsLogout() throws Exception
    {
        fmc("LogoutURL", "<LogoutReq><UserToken>" + fmcLogin() + "</UserToken></LogoutReq>");
        // the logout released the line's session: the next request of the line gets a new one
        fmcLogin();
    }

    @Test
    public void aPhoneAddsABookmark() throws Exception
    {
        String bookmark = fmc("BookMarkManagementURL", "<BMMgtReq><UserToken>" + fmcLogin()
            + "</UserToken><Action>ADD</Action><ContentID>CS2004</ContentID><ContentBM>120</ContentBM></BMMgtReq>");
        assertTrue(bookmark, bookmark.contains("<ResultCode>0</ResultCode>"));
    }

    @Test
    public void aBssQueriesTheRewardPointsOfAUser() throws Exception
    {
        QueryAvailableRewardPointsReq req = new QueryAvailableRewardPointsReq();
        req.setUserID("iptv001");
        QueryAvailableRewardPointsResp points = (QueryAvailableRewardPointsResp) bss("queryAvailableRewardPoints", req,
            QueryAvailableRewardPointsResp.class);
        assertEquals(points.toString(), 0, points.getReturnCode());
        // the points BSS stand-in's seed: iptv001 earned 30 and 15, and spent 10
        assertEquals(35, points.getAvailableRewardPoints());
    }

    // ----- the statistics uploads to the FTP stand-in on port 21 (online users, visits); the first-letter keyword
    // association of the full-text search stand-in -----

    @Test
    public void anOnlineUsersFileReachesTheFtpStandIn() throws Exception
    {
        stbLogin("iptv001", "123456", "8000000001");
        // what OnlineUserStatisticThread does at a statistics time: the file of the online users, then FtpPutFile's
        // put to onlineusersforreport of the seed (on port 21 whatever the address names: the FTP stand-in, user epg)
        new OnlineUserFileGenerator().processOnlineUsersFile(OnlineUsersManager.getInstance().getUserIDList(),
                "20260101000000", 2);
        new FtpOnlineUsrsFile(CommonUtil.getDataSource().getEpgParam().getOnlineUsersForReport(), "ONLINE_STAT_tmp")
                .processFile();

        File uploaded = new File(System.getProperty("appserver.home"), "ftp/epg/online/online_1_20260101000000.dat");
        assertTrue(FileUtils.readFileToString(uploaded, "UTF-8").contains("20260101000000|iptv001"));
    }

    @Test
    public void aVisitBatchOfTheDayBeforeYesterdayIsUploaded() throws Exception
    {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 2 * 86400000L));
        VisitInfo visit = new VisitInfo();
        visit.setUserId("iptv001");
        visit.setAreaId(1);
        visit.setVisitType(1);
        visit.setVisitPage("VOD:2001");
        visit.setVisitTime(day + "120000");
        // a batch as VisitAnalyser hands it over: VisitFileProcessor's thread writes it to VISIT/<day>_<epgid>.txt
        Method visitFile = Class.forName("com.huawei.iptvmw.epg.bean.visitanalyse.VisitFileProcessor")
                .getDeclaredMethod("visitFile", String.class, List.class);
        visitFile.setAccessible(true);
        visitFile.invoke(null, day, Arrays.asList(visit));
        File written = new File(System.getProperty("appserver.home"), "VISIT/" + day + "_1.txt");
        for (int i = 0; i < 50 && !written.exists(); i++)
        {
            Thread.sleep(100);
        }
        // then VisitAnalyser's upload: its FtpVisitFile, made when the class loaded, moves the file to VISIT/temp and
        // puts it to visitstataddr of the seed (port 21: the FTP stand-in, user epg)
        Field ftpVisitFile = VisitAnalyser.class.getDeclaredField("ftpVisitFile");
        ftpVisitFile.setAccessible(true);
        ((FtpVisitFile) ftpVisitFile.get(null)).processFile();

        File uploaded = new File(System.getProperty("appserver.home"), "ftp/epg/visit/" + day + "_1.txt");
        assertTrue(FileUtils.readFileToString(uploaded, "UTF-8").contains("iptv001"));
    }

    @Test
    public void keywordAssociationGivesTheContentsWhoseInitialsStartWithTheTerm() throws Exception
    {
        // the full-text search stand-in (host and port of epgfulltextsearch) matches the seed's search codes af1-af3
        Answer association = call("GET", "/EPG/interEpg/keyword/association?term=af&counts=2", null, null);
        assertEquals(association.body, 200, association.status);
        assertTrue(association.body, association.body.contains(">Action film 1</title>")
                && association.body.contains(">Action film 2</title>") && !association.body.contains("Action film 3"));
    }

    // seed contents: the OTT albums and the InterEPG search of the films

    @Test
    public void ottAlbumListGivesTheFilmsOfACategory() throws Exception
    {
        Answer answer = call("GET", "/EPG/itv/albumList/apikey1/pc/CAT11/1/10/CAT11", null, null);
        JSONObject albums = JSONObject.fromObject(answer.body.trim());
        assertEquals(answer.body, "N000000", albums.getString("code"));
        assertEquals(3, albums.getInt("total"));
        assertTrue(answer.body, answer.body.contains("\"albumId\":\"VOD001\"") && answer.body.contains("A car chase"));
    }

    @Test
    public void ottAlbumInfoGivesAFilmWithItsStreamAndPackage() throws Exception
    {
        Answer answer = call("GET", "/EPG/itv/albumInfo/apikey1/pc/VOD001", null, null);
        JSONObject album = JSONObject.fromObject(answer.body.trim());
        assertEquals(answer.body, "N000000", album.getString("code"));
        JSONObject data = album.getJSONObject("data");
        assertEquals("Action film 1", data.getString("albumName"));
        assertEquals("M20011", data.getString("vid"));
        assertTrue(answer.body, data.getJSONArray("pkg").toString().contains("MONTH_BASIC"));
    }

    @Test
    public void interEpgNameSearchFindsTheFilmsOfThatName() throws Exception
    {
        Answer feed = call("GET", "/EPG/interEpg/search/search/contents?search_name=Action", null, null);
        assertEquals(feed.body, 200, feed.status);
        assertTrue(feed.body, feed.body.contains("/EPG/interEpg/video/2001/entry") && !feed.body.contains("/video/2004/"));
    }

    @Test
    public void interEpgPurchasedContentsAreOnePage() throws Exception
    {
        Answer feed = call("GET", "/EPG/interEpg/search/ordered/contents?type=0&max-results=2", null, null,
                "Authorization", interEpgToken(stbLogin("iptv001", "123456", "8000000001").cookie));
        assertEquals(feed.body, 200, feed.status);
        assertEquals(feed.body, 2, feed.body.split("<entry").length - 1);
    }

    // ITV sign-in (OAuth2 direct grant, ITV form) and the datarelay of the ACS

    @Test
    public void itvRecommendationReachesTheFriendsSessionThroughTheDatarelay() throws Exception
    {
        // Bob and Alice sign in from the ITV client: phone, password, equipment, cert mark, user and data domain
        Answer bob = call("POST", "/EPG/oauth/token", "grant_type=encryption&client_id=tvapp&authinfo="
                + authinfo("13800000002$$itv002$$phone$$cert02$$2$$2"), null);
        assertEquals(bob.body, 200, bob.status);
        Answer alice = call("POST", "/EPG/oauth/token", "grant_type=encryption&client_id=tvapp&authinfo="
                + authinfo("13800000001$$itv001$$phone$$cert01$$2$$2"), null);
        assertEquals(alice.body, 200, alice.status);
        // Bob's session is checked in at the ACS's position server
        AcsStubServer acs = (AcsStubServer) ((ApplicationContext) epg.getServletContext()
                .getAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE)).getBean("acsStandIn");
        String bobSession = session(bob.cookie).getId();
        for (int i = 0; i < 150 && !acs.getDatarelay().getSessions("itvuser02").contains(bobSession); i++)
        {
            Thread.sleep(100);
        }

        // Alice's client lists her friends, then she recommends VOD 2001 to Bob, without a text of her own
        String aliceToken = JSONObject.fromObject(alice.body).getString("access_token");
        Answer friends = call("GET", "/EPG/interEpg/user/default/friends", null, null, "Authorization", aliceToken);
        assertTrue(friends.body, friends.body.contains("itvuser02"));
        // the datarelay pushes to this EPG's entry
        System.setProperty("acsstub.drs.itvEntry", root + "/EPG/drs/ItvEntry");
        try
        {
            Answer share = call("POST", "/EPG/interEpg/user/default/shares?contentid=2001&firenduiuid=itvuser02",
                    null, null, "Authorization", aliceToken);
            assertEquals(share.body, 201, share.status);
            List<?> recommends = new UserProfile(session(bob.cookie)).getItvAccountInfo().getFiendRecommendList();
            for (int i = 0; i < 50 && recommends.isEmpty(); i++)
            {
                Thread.sleep(100);
            }
            assertEquals(1, recommends.size());
        }
        finally
        {
            System.clearProperty("acsstub.drs.itvEntry");
        }
    }

    // ----- BSS4MEM serviceAuth: the subscriber system's answer whether the user holds the product -----

    @Test
    public void aBssServiceAuthAnswersWhetherTheUserHoldsTheProduct() throws Exception
    {
        ActivateSubscriberReq subscriber = new ActivateSubscriberReq();
        subscriber.setUserID("bssauth01");
        subscriber.setSubscriberStatus(1);
        subscriber.setProductIDs(new String[] {"prodauth01"});
        assertEquals(0, ((ActivateSubscriberResp) bss("activateSubscriber", subscriber, ActivateSubscriberResp.class))
                .getReturnCode());
        ServiceAuthReq auth = new ServiceAuthReq();
        auth.setUserID("bssauth01");
        auth.setProductID("prodauth01");
        assertEquals(0, ((ServiceAuthResp) bss("serviceAuth", auth, ServiceAuthResp.class)).getReturnCode());
        auth.setProductID("prodauth02");
        ServiceAuthResp refused = (ServiceAuthResp) bss("serviceAuth", auth, ServiceAuthResp.class);
        // ErrorType.ERR_BOSS_PRODUCT_ID: the subscriber stand-in holds no order of prodauth02 for bssauth01
        assertEquals(refused.getMessage(), 0x01200003, refused.getReturnCode());
    }

    private static Object bss(String operation, Object req, Class<?> resp) throws Exception
    {
        return soap("BSS4MEMSoap", "http://bean.soapservice.bss.iptvmw.huawei.com", "", operation, req, resp);
    }

    // ----- OTT mplay: the play data of a film the signed-in user holds -----

    @Test
    public void ottMplayOfASubscribedUserGivesThePlayData() throws Exception
    {
        // the tokens carry this EPG's id, which the start finds by the seed EPG's port 8080; this Tomcat's port is free
        Field epgid = OttTokenManager.class.getDeclaredField("epgid");
        epgid.setAccessible(true);
        epgid.set(OttTokenManager.getInstance(), "1");
        // the OTT client signs in with the STB authenticator, then asks for the film VOD001 (in iptv001's MONTH_BASIC)
        // in Base64 of five '/' fields, of which mplay reads the last three: vid, tvid and albumId
        String token = JSONObject.fromObject(call("GET", "/EPG/itv/userLogin/apikey1", null, null, "Itv-userName",
                "iptv001", "Itv-passWord", authenticator()).body.trim()).getJSONObject("data").getString("userToken");
        String film = new String(org.apache.commons.codec.binary.Base64.encodeBase64(
                "apikey1/pc/M20011/VOD001/VOD001".getBytes("UTF-8")), "UTF-8");
        Answer mplay = call("GET", "/EPG/itv/mplay/" + film, null, null, "Itv-userToken", token);
        JSONObject answer = JSONObject.fromObject(mplay.body.trim());
        assertEquals(mplay.body, "N000002", answer.getString("code"));
        assertEquals("M20011", answer.getJSONObject("data").getString("positveVid"));
        assertTrue(mplay.body,
                answer.getJSONObject("data").getString("m3u8").startsWith("rtsp://127.0.0.1:554/vod/2001/"));
        // the session (no IC card) still holds the user's packages on the next request
        Answer packages = call("GET", "/EPG/itv/userPkg/apikey1", null, null, "Itv-userToken", token);
        assertTrue(packages.body, packages.body.contains("\"pkgId\":\"MONTH_BASIC\""));
    }

    // multiscreen / MTV: a reminder the MTV sets (MTVUserProfile answers its domain without an HTTP session)
    @Test
    public void theMtvSetsAChannelReminderOfAMultiscreenAccount() throws Exception
    {
        // the multiscreen content of channel 1001, valid in the domain of the MTV's (mobile) profile
        ReminderReq req = new ReminderReq();
        req.setSOP("MTV");
        req.setUIUID("1000000001");
        req.setUICID("UIC1001");
        req.setAction("ADD");
        req.setProgrameName("News");
        req.setRemainderTime("20991231200000");

        ReminderResp resp = (ReminderResp) mem4mtv("Reminder", req, ReminderResp.class);
        assertEquals(resp.getDescription(), 1, resp.getResult());
    }

    @Test
    public void oneKeySwitchPagesFollowTheAddressTheBoxReachesTheEpgBy() throws Exception
    {
        FileUtils.copyDirectory(new File("003_iptvmw/src/main/example-template/example"),
            new File(base.getRoot(), "webapps/EPG/jsp/example"));
        String cookie = stbLogin("iptv001", "123456", "8000000001").cookie;
        assertTrue(page("index.jsp", cookie).contains("'" + root + "/EPG/jsp/example/channels.jsp'"));
        // the same template, opened by another name of this host
        String other = root.replace("127.0.0.1", "localhost");
        HttpURLConnection connection = (HttpURLConnection) new URL(other + "/EPG/jsp/example/index.jsp").openConnection();
        connection.setRequestProperty("Cookie", cookie);
        String index = IOUtils.toString(connection.getInputStream(), "UTF-8");
        assertTrue(index, index.contains("iPanel.ioctlWrite('hw_op_livetv', '" + other + "/EPG/jsp/example/channels.jsp');"));
    }
}

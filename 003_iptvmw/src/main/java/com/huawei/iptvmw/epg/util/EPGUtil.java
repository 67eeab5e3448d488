package com.huawei.iptvmw.epg.util;
import com.huawei.iptvmw.epg.bean.info.TypeInfoRecord;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mwtools.validate.Validation;
import com.huawei.iptvmw.util.ProfileUtil;
import com.huawei.iptvmw.util.SingleReturn;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import com.huawei.iptvmw.facade.bean.info.Service;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import java.util.Arrays;
import java.util.Collections;
import com.huawei.iptvmw.epg.bean.info.ChannelInfoRecord;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.facade.bean.info.Area;
import com.huawei.iptvmw.facade.bean.info.Eds;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.zip.ZipInputStream;
import org.apache.axis.description.TypeDesc;
import org.apache.commons.collections.MapUtils;
import java.util.Base64;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.PlaybillMediaFile;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.apache.commons.lang.ArrayUtils;
import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.facade.bean.info.CastVODRelation;
import com.huawei.iptvmw.facade.bean.info.ChannelLogo;
import com.huawei.iptvmw.facade.bean.info.Epg;
import com.huawei.iptvmw.facade.bean.info.EpgDefaultTemplate;
import com.huawei.iptvmw.facade.bean.info.EpgTemplate;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.SP;
import com.huawei.iptvmw.facade.bean.info.Theme;
import java.util.LinkedHashSet;
import org.apache.commons.collections.CollectionUtils;
import com.huawei.iptvmw.epg.playurl.PlayUrlAppendHelp;
import com.huawei.iptvmw.facade.bean.info.EpgGroup;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.huawei.iptvmw.epg.bean.func.OnlineUserRecord;
import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.VodAppraisementInfo;
import java.text.ParseException;
import java.util.Date;
import javax.servlet.http.HttpSession;
import com.huawei.iptvmw.adapter.datamanager.CommonServiceDataManager;
import com.huawei.iptvmw.epg.adapter.iptv3a.ProcessPostionUtil;
import com.huawei.iptvmw.epg.bean.info.PositionInfo;
import com.huawei.iptvmw.facade.bean.info.AcsClusterInfo;
import com.huawei.iptvmw.facade.bean.info.ChannelBitRelation;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.util.EncryptUtil;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.DateHelper;
import java.io.UnsupportedEncodingException;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserAuthenticationResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserProduct;
import com.huawei.iptvmw.facade.bean.info.MultiMixStrategy;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.StreamModeAddress;
import java.net.URI;
import sun.net.util.IPAddressUtil;
import com.huawei.iptvmw.epg.bean.info.IPQAMFreq;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.facade.bean.info.LocaPoint;
import com.huawei.iptvmw.facade.bean.info.StbParm;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.util.NullUtil;
import com.huawei.xtvmw.repository.inf.RepositoryInf;
import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.facade.bean.info.MixedChannelRelation;
import com.huawei.iptvmw.util.ToStringUtil;
import java.net.UnknownHostException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import com.huawei.iptvmw.epg.bean.info.CardUserInfo;
import com.huawei.iptvmw.facade.bean.info.StbServAddress;
import com.huawei.iptvmw.facade.bean.info.UserGroup;
import com.huawei.iptvmw.util.MEMSFTP;
import com.huawei.xtvmw.repository.exception.RepositoryException;
import com.jcraft.jsch.ChannelSftp;
import java.util.Comparator;
import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.facade.service.AbstractBookMarkImpl;
import com.huawei.iptvmw.epg.facade.service.AbstractFavoriteImpl;
import com.huawei.iptvmw.epg.facade.service.BookmarkImplHelp;
import com.huawei.iptvmw.epg.facade.service.FavoriteImplHelp;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.mem.epg.soapservice.bean.RewardPointsPerMonth;
import org.apache.catalina.session.StandardSession;
import org.apache.catalina.session.StandardSessionFacade;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.shtel.iptv3a.webservice.ProductMO;
import com.shtel.iptv3a.webservice.ServiceAuthInData;
import com.shtel.iptv3a.webservice.ServiceAuthOutData;
import com.shtel.iptv3a.webservice.subscribe.SubscribeRequestVO;
import com.shtel.iptv3a.webservice.subscribe.SubscribeResponseVO;

/**
 * Static helpers that find which service IDs a content item or category is linked to, filtered by
 * business type. Every record is fetched through CommonUtil.getDataSource().getItem using a string
 * ID, and a missing record is skipped rather than treated as an error.
 * <p>
 * Static helpers of the EPG: content-id lookups, EDS server address building,
 * sitcom and area id extraction, and file path, string and reflection utilities.
 * <p>
 * Static helpers only. epgGroupId, the node arrays and chanUrls are shared by every caller of this
 * class.
 * <p>
 * 通用util类
 * <p>
 * Helpers that build content, SP and product filter conditions, check user
 * product and SP identifiers, and validate order times.
 * <p>
 * EPG tool class<br>
 * <p>
 * Stateless static helpers. The merge methods also write to ACS, and the session methods depend on
 * Tomcat session classes.
 */
public final class EPGUtil
{
    /**
     * 日志工具
     */
    private static final TraceLogger traceLogger = TraceLogger.getLogger();
    
    private static final int NOCHILD = 0;
    private static final String ROOTCATEGORY = "-1";
    private static List dbArrayList = new ArrayList();
    private static final int N32 = 32;
    private static final int N128 = 128;
    private static final int N87 = 87;
    private static final int N77 = 77;
    private static final int N79 = 79;
    private static final int N64 = 64;
    private static final int N71 = 71;
    private static final int N81 = 81;
    private static final int N109 = 109;
    private static final int N60 = 60;
    private static final int N91 = 91;
    private static final int N119 = 119;
    private static final int N36 = 36;
    private static final int N38 = 38;
    private static final int N74 = 74;
    private static final int N76 = 76;
    private static final int N39 = 39;
    private static final int N105 = 105;
    private static final int N106 = 106;
    private static final int N108 = 108;
    private static final int N33 = 33;
    private static final int N40 = 40;
    private static final int N41 = 41;
    private static final int N102 = 102;
    private static final int N114 = 114;
    private static final int N116 = 116;
    private static final int N58 = 58;
    private static final int N59 = 59;
    private static final int N44 = 44;
    private static final int N46 = 46;
    private static final int N93 = 93;
    private static final int N124 = 124;
    private static final int N16 = 16;
    private static final int N30 = 30;
    private static final int N73 = 73;
    private static final float N1_2 = (float) 1.2;
    private static final float N1_4 = (float) 1.4;
    private static final float N0_7 = (float) 0.7;
    private static final float N0_5 = (float) 0.5;
    private static final float N1_8 = (float) 1.8;
    private static final float N0_49 = 0.4999999F;
    private static final int ERROR_PORT = -1;
    /**
     * Stays null until setLocalEpgIp finds a local address matching an EPG entry.
     */
    private static String localEpgIP = null;
    /**
     * install path of getPath jsp
     */
    private static String jspPath = System.getProperty("appserver.home") + System.getProperty("file.separator") + ".."
        + System.getProperty("file.separator") + "webapps" + System.getProperty("file.separator") + "EPG"
        + System.getProperty("file.separator") + "jsp" + System.getProperty("file.separator");
    private static Random rd = getRandom();

    private static Random getRandom() {
        Random rd = new SecureRandom();
        rd.setSeed(System.currentTimeMillis());
        return rd;
    }

    private static int arrangeChannelFlay = 0;
    /**
     * data repository
     */
    private static Repository repository = RepositoryFactory.factory();
    // 缓存不同RRS分组code对应的trigger播放串的map
    private static volatile ConcurrentHashMap<String, String> chanUrls = new ConcurrentHashMap<String, String>();
    /**
     * Formatted IPv4 node list, null until getShowOnlyChanUrl first loads it. v6rrs is the IPv6
     * counterpart.
     */
    private static String[] v4rrs = null;
    /**
     * Starts empty and is written by other code; volatile so readers see the latest string.
     */
    private static volatile String v4rrsStr = "";
    private static String[] v6rrs = null;
    private static volatile String v6rrsStr = "";
    /**
     * 0 selects a random main node on each call; any other value makes the first node the main
     * one.
     */
    private static volatile int epgGroupId = 0;
    private static String IS_RECODRON = "0";
    private static ThreadLocal<Boolean> isOpenapiFlag = new ThreadLocal<Boolean>();

    public static void setIsOpenapiFlag(Boolean openapiFlag) {
        isOpenapiFlag.set(openapiFlag);
    }

    public static Boolean getIsOpenapiFlag() {
        if (null == isOpenapiFlag.get()) {
            return false;
        }
        return isOpenapiFlag.get();
    }

    public static void removeIsOpenapiFlag() {
        isOpenapiFlag.remove();
    }
    
    private EPGUtil() {
    }

    public static boolean isValidateLang(int lang) {
        return (1 == lang || 2 == lang);
    }

    public static List getSubList(int start, int length, List srcList) {
        if (start < 0) {
            return new ArrayList(srcList);
        }
        if (start >= srcList.size()) {
            return new ArrayList();
        }
        if (length == 0) {
            return new ArrayList();
        }
        if (length < 0) {
            return new ArrayList(srcList.subList(start, srcList.size()));
        }

        int endPosition = start + length;
        if (endPosition > srcList.size()) {
            endPosition = srcList.size();
        }

        return new ArrayList(srcList.subList(start, endPosition));
    }

    private static boolean checkChar1(char c) {
        boolean result = (c >= 32) && (c <= 0x80);
        result = result && (c != 'W') && (c != 'M') && (c != 'O') && (c != '@');
        result = result && (c != 'G') && (c != 'Q') && (c != 0x6D);
        return result;
    }

    private static boolean checkChar2(char c) {
        boolean result = ((c >= '<') && (c < 0x5B)) || (c == 0x77) || (c == 0x24)
            || (c == 0x26);
        return result;
    }

    private static boolean checkChar3(char c) {
        return (c == 0x4A) || (c == 0x4C);
    }

    private static boolean checkChar4(char c) {
        return (c == 0x27) || (c == 0x69) || (c == 0x6A) || (c == 0x6C);
    }

    private static boolean checkChar5(char c) {
        boolean result = (c == 0x20) || (c == 0x21) || (c == 0x28) || (c == 0x29) || (c == 0x66)
            || (c == 0x72);
        result = result || (c == 0x74) || (c == 0x3A) || (c == 0x3B) || (c == 0x2C);
        result = result || (c == 0x2E) || (c == 0x5B) || (c == 0x5D) || (c == 0x7C);
        return result;
    }

    private static boolean checkChar6(char c) {
        return (c == 0x47) || (c == 0x4D) || (c == 0x4F) || (c == 0x51) || (c == 0x6D);
    }

    // Wraps text into at most "rows" lines of estimated display width "num",
    // using per-character width weights, and escapes quotes for script output.
    public static String swapHtmlStr(String inputStr, float num, int rows) {
        String strinfo = inputStr;
        if (null == strinfo) {
            strinfo = "";
        }
        char[] tempchar = strinfo.toCharArray();
        int strLength = strinfo.length();
        StringBuffer sb = new StringBuffer(512);
        float count = 0;
        boolean flag = false;
        for (int j = 0; j < strinfo.length(); j++) {
            if (rows > 0) {
                flag = (j + 1 < strLength) && (tempchar[j + 1] == '\n');
                if ((tempchar[j] == '\r') && (count != 0)) {
                    if (flag) {
                        j++;
                    }
                    sb.append("<br>");
                    count = 0;
                    rows--;
                }
                else if ((tempchar[j] == '\r') && (count == 0)) {
                    if (flag) {
                        j++;
                        continue;
                    }
                }
                else {
                    sb.append(tempchar[j]);
                    if (checkChar1(tempchar[j])) {
                        if (checkChar2(tempchar[j])) {
                            if (tempchar[j] == 0x49) {
                                count += N0_7;
                            }
                            else {
                                if (checkChar3(tempchar[j])) {
                                    count += N1_2;
                                }
                                else {
                                    count += N1_4;
                                }
                            }
                        }
                        else {
                            if (checkChar4(tempchar[j])) {
                                count += N0_5;
                            }
                            else {
                                if (checkChar5(tempchar[j])) {
                                    count += N0_7;
                                }
                                else {
                                    count++;
                                }
                            }
                        }
                    }
                    else if (checkChar6(tempchar[j])) {
                        count += N1_8;
                    }
                    else {
                        count += 2.0F;
                    }
                    if (count >= num - 1) {
                        if (rows == 1) {
                            String ss = sb.substring(0, sb.length() - 2)
                                .concat("...");
                            String tempStr = ss;
                            if (tempStr.indexOf("\"") >= 0) {
                                tempStr = tempStr.replaceAll("\"", "\\\\\"");
                            }
                            if (tempStr.indexOf("'") >= 0) {
                                tempStr = tempStr.replaceAll("'", "\\\\'");
                            }
                            inputStr = tempStr;
                            return inputStr;
                        }
                        sb.append("<br>");
                        rows--;
                        count = 0;
                    }
                }
            }
            else {
                break;
            }
        }
        if (sb != null) {
            String tempStr = sb.toString();
            if (tempStr.indexOf("\"") >= 0) {
                tempStr = tempStr.replaceAll("\"", "\\\\\"");
            }
            if (tempStr.indexOf("'") >= 0) {
                tempStr = tempStr.replaceAll("'", "\\\\'");
            }
            inputStr = tempStr;
        }
        return inputStr;
    }

    public static boolean strIsNumber(String strNum) {
        try {
            Integer.parseInt(strNum);
            return true;
        }
        catch (NumberFormatException ex) {
            return false;
        }
    }

    public static boolean isPageCanAccess(String pageAddr, String sessionId) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Judge can access,page=" + pageAddr);
        }
        URL url = null;
        HttpURLConnection conn = null;

        System.setProperty("sun.net.client.defaultConnectTimeout", "5000");
        System.setProperty("sun.net.client.defaultReadTimeout", "5000");

        boolean isPageCanAccess = false;
        try {
            if (sessionId != null && !sessionId.equals("")) {
                url = new URL(pageAddr + ";jsessionid=" + sessionId);
            }
            else {
                url = new URL(pageAddr);
            }
            conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");
            int rst = conn.getResponseCode();

            if (EPGSysLogger.isDebug()) {
                final StringBuffer strConn = new StringBuffer(N128);
                strConn.append("URL: ");
                // The session id is kept out of the log.
                strConn.append(pageAddr);
                strConn.append("\nconn.getResponseCode from page[");
                strConn.append(pageAddr);
                strConn.append("] is ");
                strConn.append(rst);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug(strConn.toString());
                }
            }
            if (HttpURLConnection.HTTP_OK == rst) {
                isPageCanAccess = true;
            }
        }
        catch (Exception e) {
            EPGSysLogger.error("Error occurred while judge page url,error= "
                + e.getMessage());
        }
        finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Judge result is " + isPageCanAccess);
        }
        return isPageCanAccess;
    }

    public static String getLangXML(int lang) {
        final StringBuffer sb = new StringBuffer(N16);
        sb.append("<lang>");
        sb.append(lang);
        sb.append("</lang>");
        return sb.toString();
    }

    public static String getPlayTypeXML(int playType) {
        final StringBuffer sb = new StringBuffer(N32);
        sb.append("<playtype>");
        sb.append(playType);
        sb.append("</playtype>");
        return sb.toString();
    }

    public static HashMap parseXML(String detailXML) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [xmlParser]");
        }

        HashMap xmlmap = new HashMap();
        DocumentBuilderFactory dbf = null;

        try {
            dbf = DocumentBuilderFactory.newInstance();
        }
        catch (FactoryConfigurationError fce) {
            EPGSysLogger
                .error("Error occurred while parse detailParams after authentication!");
            fce.toString();
        }

        final StringBuffer detailParams = new StringBuffer(1024);
        detailParams.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        detailParams.append("<DetailParams>");
        detailParams.append(detailXML);
        detailParams.append("</DetailParams>");
        try {
            dbf.setValidating(false);
            final DocumentBuilder docBuilder = dbf.newDocumentBuilder();
            ByteArrayInputStream inputStream = new ByteArrayInputStream(
                detailParams.toString().getBytes("UTF-8"));
            final Document doc = docBuilder.parse(inputStream);
            final Element element = doc.getDocumentElement();
            final NodeList children = element.getChildNodes();
            StringBuffer value = null;
            String name = "";
            for (int i = 0; i < children.getLength(); i++) {
                value = new StringBuffer();
                name = children.item(i).getNodeName();
                final Element eleme = (Element) children.item(i);
                final NodeList childElement = eleme.getChildNodes();

                for (int j = 0; j < childElement.getLength(); j++) {
                    String temp = childElement.item(j).toString();
                    value.append(temp);
                }
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug(name);
                    EPGSysLogger.debug(value.toString());
                }
                xmlmap.put(name.toUpperCase(Locale.getDefault()), value
                    .toString());
            }
        }
        catch (ParserConfigurationException ex) {
            EPGSysLogger.error(
                "Exit Func [xmlParser],ParseXML Failed! " + getStackTrace(ex));
            return null;
        }
        catch (Exception e) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [xmlParser],ParseXML Failed!");
            }
            return null;
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [xmlParser]");
        }
        return xmlmap;
    }

    public static String getConfig(String configName) {
        ProfileUtil cfgfile = null;
        try {
            cfgfile = new ProfileUtil(EPGConstants.CONFIGFILEPATH);
            cfgfile.loadAllFields();
        }
        catch (IOException e) {
            EPGSysLogger.error("Error occurred while get configName: " + configName);
        }
        return cfgfile.getFieldValue("EPG", configName);
    }

    public static boolean isDJArea(int areaId) {
        return true;
    }
    
    public static String buildMDNPlayUrl(String playUrl, String playSeek,
        String spID, String accountInfo, String authInfo) {
        if (playUrl == null) {
            return "";
        }
        if (StringUtils.isEmpty(accountInfo) && StringUtils.isEmpty(playSeek)) {
            return playUrl;
        }
        if (playUrl.indexOf("igmp://") != -1 && playUrl.indexOf("rtsp") == -1
            && playUrl.indexOf("http") == -1) {
            return playUrl;
        }
        final StringBuffer strBuff = new StringBuffer(N128);
        strBuff.append(playUrl);

        if (playUrl.indexOf('?') > 0) {
            strBuff.append('&');
        }
        else {
            strBuff.append('?');
        }

        if (playUrl.indexOf("icpid=") == -1) {
            strBuff.append("icpid=");
            strBuff.append(spID);
            strBuff.append('&');
        }
        strBuff.append("accounttype=1&limitflux=-1&limitdur=-1");
        strBuff.append("&accountinfo=");
        strBuff.append(accountInfo);

        if (ParamProxy.guardSwitchDX()) {
            strBuff.append("&AuthInfo=");
            strBuff.append(authInfo);
        }

        if (StringUtils.isNotEmpty(playSeek)) {
            strBuff.append('&').append(playSeek);
        }

        return strBuff.toString();
    }

    public static String buildIPTV3PlayUrl(String physicalContentId,
        String cmsId, String authInfoValue, String accountInfo,
        String playSeek) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func buildIPTV3PlayUrl.");
        }

        StringBuffer strBuff = new StringBuffer(N128);
        strBuff.append("rtsp://");
        String cdnHost = ParamProxy.getCdnHost();
        strBuff.append(cdnHost);
        strBuff.append("/");
        strBuff.append((cmsId == null) ? "" : cmsId);
        strBuff.append("/");
        strBuff.append((physicalContentId == null) ? "" : physicalContentId);
        strBuff.append("?");
        strBuff.append("AuthInfo=");
        strBuff.append((authInfoValue == null) ? "" : authInfoValue);

        if (StringUtils.isNotEmpty(playSeek)
            && (playSeek.indexOf("starttime=") != -1)) {
            String[] playseekArray = playSeek.split("=");
            if (strBuff.toString().endsWith("?")) {
                strBuff.append("BreakPoint=");
            }
            else {
                strBuff.append("&BreakPoint=");
            }

            int beginTime = 0;
            try {
                beginTime = Integer.parseInt(playseekArray[1]);
            }
            catch (Exception e) {
                EPGSysLogger.error("the BreakPoint is not integer,set default 0.");
            }
            strBuff.append(beginTime * 1000);
        }

        if (strBuff.toString().endsWith("?")) {
            strBuff.append("accountinfo=");
        }
        else {
            strBuff.append("&accountinfo=");
        }
        strBuff.append((accountInfo == null) ? "" : accountInfo);

        tryAppendBackupCdnHost(strBuff);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func buildIPTV3PlayUrl. playUrl = "
                + strBuff.toString());
        }

        return strBuff.toString();
    }
    
  
    public static boolean isContainsProgramType(int[] progTypes, int progType) {
        if (null == progTypes) {
            return true;
        }
        for (int i = 0; i < progTypes.length; i++) {
            if (progTypes[i] == progType) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean isContainsProgramType(String[] progTypes,
        String progType) {
        if (null == progTypes || null == progType) {
            return false;
        }
        for (int i = 0; i < progTypes.length; i++) {
            if (null != progTypes[i]) {
                if (progTypes[i].equals(progType)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public static boolean isContainsSubjectType(int[] subjectTypes,
        int subjectType) {

        if (subjectTypes == null) {
            return false;
        }
        for (int i = 0; i < subjectTypes.length; i++) {
            if (subjectTypes[i] == subjectType
                || isFatherType(subjectTypes[i], subjectType)) {
                return true;
            }
        }
        return false;
    }
    
    private static boolean isFatherType(int fatherType, int subjectType) {
        if (fatherType == 10) {
            if (subjectType == 4 || subjectType == 0) {
                return true;
            }
        }
        if (fatherType == 3) {
            if (subjectType == 2 || subjectType == 1 || subjectType == 5) {
                return true;
            }
        }
        return false;
    }

    public static boolean isChannelSubject(TypeInfoRecord subject) {
        if (subject == null) {
            return false;
        }
        return isChannelSubject(subject.getProgFlag());
    }
    
    public static boolean isChannelSubject(int subjectType) {
        return (subjectType == 3 || subjectType == 2 || subjectType == 1
            || subjectType == 9999 || subjectType == 5);
    }

    public static boolean isVodSubject(TypeInfoRecord subject) {
        if (subject == null) {
            return false;
        }
        return isVodSubject(subject.getProgFlag());
    }

    public static boolean isVodSubject(int subjectType) {
        return (subjectType == 10 || subjectType == 4 || subjectType == 0 || subjectType == 9999);
    }
    
    public static boolean isVasSubject(int subjectType) {
        return (subjectType == 100);
    }

    public static boolean isPlayBillSubject(int subjectType) {
        return (subjectType == 300);
    }

    public static boolean isServiced(List productService, String typeId,
        int contentId, HttpServletRequest request) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [isServiced]");
        }
        if (!isRefuseState(request)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                    .debug("Exit Func [isServiced] for refuse state.");
            }
            return true;
        }
        HashSet subjectService = null;
        subjectService = getAllSubjectServiceByTypeId(typeId, contentId, 1);
        HashSet allService = null;
        if (contentId != -1) {
            allService = getServiceByContentId(3, contentId, 2, -2);
        }
        else {
            allService = new HashSet();
        }
        if (null != subjectService) {
            allService.addAll(subjectService);
        }
        if (null != productService && !productService.isEmpty()) {
            SingleReturn authRetn = new SingleReturn();
            authRetn.setSuccessOrFail(false);
            Validation validation = Validation.getInstance();
            ArrayList productServiceList = null;
            if (productService instanceof ArrayList) {
                productServiceList = (ArrayList) productService;
            }
            else {
                EPGSysLogger.error(" productService must be ArrayList. ");
                productServiceList = new ArrayList();
            }
            if (null != validation) {
                authRetn = validation.getAuthorizedProduct(allService,
                    productServiceList);
            }

            if (authRetn.isSuccessOrFail()) {
                Map authResult = (Map) authRetn.getResultSet().get(0);
                if (null != authResult) {

                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("Exit Func [isServiced]");
                    }
                    return true;
                }
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [isServiced]");
        }
        return false;
    }

    public static boolean isServiced(Set productService, String typeId,
        int contentId, HttpServletRequest request) {

        if (!isRefuseState(request)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                    .debug("Exit Func [isServiced] for refuse state.");
            }
            return true;
        }
        if (null == productService || productService.isEmpty()) {
            return false;
        }
        HashSet subjectService = null;
        subjectService = getAllSubjectServiceByTypeId(typeId, contentId, 1);
        HashSet allService;
        if (contentId != -1) {
            allService = getServiceByContentId(3, contentId, 2, -2);
        }
        else {
            allService = new HashSet();
        }
        if (null != subjectService) {
            allService.addAll(subjectService);
        }
        Iterator iterator = allService.iterator();
        while (iterator.hasNext()) {
            if (productService.contains(iterator.next())) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Func [isServiced]");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 根据内容类型，内容标识，业务类型，父ID获取具有此内容的业务集合。
     */
    public static HashSet getServiceByContentId(int contentType,
            int contentId, int businessType, int supVODId)
    {
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getServiceByContentId]");
        }
        
        HashSet contentServiceSet = new HashSet();
        String [] serviceIds = null;

        switch (contentType)
        {
            case 0:
            case 4:
            case 10:
                getServiceByVodId(contentId, supVODId, businessType, contentServiceSet);
                break;
            case 1:
            case 2:
            case 3:
            case 5:
                serviceIds = getServiceByChannelId(contentId, businessType);
                break;
            case 100:
                serviceIds = getServiceByVasId(contentId, businessType);
                break;
            case 300:
                serviceIds = getServiceByProgramId(contentId, businessType);
                break;
            default:
                break;
        }

        // The VOD branch writes straight into contentServiceSet and leaves serviceIds null. Only
        // the other branches are copied in here.
        if (null != serviceIds && serviceIds.length > 0)
        {
            for (int i = 0; i < serviceIds.length; i++)
            {
                contentServiceSet.add(serviceIds[i]);
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getServiceByContentId] contentServiceSet: " + contentServiceSet);
        }

        // Never null. An unknown contentType or a missing record returns an empty set.
        return contentServiceSet;
    }

    /**
     * 根据业务类型，点播ID，父点播ID得到点播所在的业务集合
     */
    private static void getServiceByVodId(int contentid, int supVODId,
            int businessType, Set contentServiceSet)
    {

        VOD vodRecord = null;
        String[] contentServiceIds = null;

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("enter getServiceByVodId");
            EPGSysLogger.debug("contentid: " + contentid);
            EPGSysLogger.debug("supVODId: " + supVODId);
            EPGSysLogger.debug("businessType: " + businessType);
            EPGSysLogger.debug("contentServiceSet: " + contentServiceSet);
        }

        // Only the IDs in this set are looked up as VOD records. A null set leaves
        // contentServiceSet unchanged.
        HashSet contentIDSet = EPGUtil.getAuthContentIDs(contentid, supVODId);

        if (null != contentIDSet)
        {
            Iterator iterator = contentIDSet.iterator();

            while (iterator.hasNext())
            {
                // Set elements are converted with String.valueOf because the data source is keyed
                // by string IDs.
                vodRecord = (VOD) CommonUtil.getDataSource().getItem(
                        String.valueOf(iterator.next()), VOD.class);

                if (null != vodRecord)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("get vodRecord: "
                                + StringUtil.toString(vodRecord));
                    }

                    contentServiceIds = EPGUtil.getServiceIDsByContent(
                            vodRecord, businessType);

                    if (null != contentServiceIds && contentServiceIds.length > 0)
                    {
                        for (int i = 0; i < contentServiceIds.length; i++)
                        {
                            contentServiceSet.add(contentServiceIds[i]);
                        }
                    }
                }
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("exit getServiceByVodId. contentServiceSet: "
                    + contentServiceSet);
        }

    }

    /**
     * 根据频道ID，业务类型得到频道所在的业务。
     */
    private static String[] getServiceByChannelId(int contentId,
            int businessType)
    {
        String[] serviceIds = null;
        Channel channelRecord = (Channel) CommonUtil.getDataSource().getItem(
                String.valueOf(contentId), Channel.class);
        if (null != channelRecord)
        {
            serviceIds = EPGUtil.getServiceIDsByContent(channelRecord,
                    businessType);
        }
        return serviceIds;
    }

    /**
     * 根据节目单ID，业务类型得到节目单所在的业务。
     */
    private static String[] getServiceByProgramId(int contentId,
            int businessType)
    {
        String[] serviceIds = null;
        Playbill playBill = (Playbill) CommonUtil.getDataSource().getItem(
                String.valueOf(contentId), Playbill.class);
        if (null != playBill)
        {

            String channelId = playBill.getChannelID();

            // Only business types 2, 3 and 5 produce a result. Any other type returns null even
            // when the playbill exists.
            switch (businessType)
            {
                case 2:
                    // serviceArr, channel and service are declared here but are in scope for the
                    // whole switch. Cases 3 and 5 reassign them before use, so each case must keep
                    // resetting them.
                    List serviceArr = new ArrayList();
                    Channel channel = (Channel) CommonUtil.getDataSource()
                            .getItem(channelId, Channel.class);
                    if (null != channel)
                    {
                        String[] chanService = EPGUtil.getServiceIDsByContent(
                                channel, businessType);
                        if (null != chanService && chanService.length > 0)
                        {
                            // Channel services come first, then the playbill's own. The list is
                            // not de-duplicated, but getServiceByContentId collapses duplicates
                            // when it copies into its set.
                            serviceArr = new ArrayList(Arrays.asList(chanService));
                        }
                    }
                    String[] serviceIdArr = playBill.getServiceIds();
                    Service service = null;
                    if (null != serviceIdArr && serviceIdArr.length > 0)
                    {
                        for (String serviceId : serviceIdArr)
                        {
                            service = (Service) CommonUtil.getDataSource()
                                    .getItem(serviceId, Service.class);
                            // Playbill-level services must match the business type exactly. Unlike
                            // getServiceIDsByContent, a service of type 0 is not accepted here.
                            if (null != service && service.getServiceType() == 2)
                            {
                                try
                                {
                                    serviceArr.add(serviceId);
                                }
                                catch (Exception ex)
                                {
                                    EPGSysLogger.error("Business has not corresponding service!");
                                }
                            }
                        }
                    }

                    // serviceIds stays null when neither the channel nor the playbill contributed
                    // any ID.
                    if (!serviceArr.isEmpty())
                    {
                        String[] businessServices = new String[serviceArr.size()];
                        for (int j = 0; j < serviceArr.size(); j++)
                        {
                            businessServices[j] = serviceArr.get(j).toString();
                        }
                        serviceIds = businessServices;
                    }

                    break;
                case 3:
                    serviceArr = new ArrayList();
                    channel = (Channel) CommonUtil.getDataSource().getItem(
                            channelId, Channel.class);
                    if (null != channel)
                    {
                        String[] chanService = EPGUtil.getServiceIDsByContent(
                                channel, businessType);
                        if (null != chanService && chanService.length > 0)
                        {
                            serviceArr = new ArrayList(Arrays.asList(chanService));
                        }
                    }
                    String[] servicesIdArr = playBill.getServiceIds();
                    service = null;
                    if (null != servicesIdArr && servicesIdArr.length > 0)
                    {
                        for (String serviceId : servicesIdArr)
                        {
                            service = (Service) CommonUtil.getDataSource()
                                    .getItem(serviceId, Service.class);
                            if (null != service && service.getServiceType() == 3)
                            {
                                try
                                {
                                    serviceArr.add(service.getServiceId());
                                }
                                catch (Exception ex)
                                {
                                    EPGSysLogger.error("Business has not corresponding service!");
                                }
                            }
                        }
                    }

                    if (!serviceArr.isEmpty())
                    {
                        String[] businessServices = new String[serviceArr.size()];
                        for (int j = 0; j < serviceArr.size(); j++)
                        {
                            businessServices[j] = serviceArr.get(j).toString();
                        }
                        serviceIds = businessServices;
                    }
                    break;
                case 5:
                    serviceArr = new ArrayList();
                    channel = (Channel) CommonUtil.getDataSource().getItem(
                            channelId, Channel.class);
                    if (null != channel)
                    {
                        String[] chanService = EPGUtil.getServiceIDsByContent(
                                channel, businessType);
                        if (null != chanService && chanService.length > 0)
                        {
                            serviceArr = new ArrayList(Arrays.asList(chanService));
                        }
                    }
                    servicesIdArr = playBill.getServiceIds();
                    service = null;
                    if (null != servicesIdArr && servicesIdArr.length > 0)
                    {
                        for (String serviceId : servicesIdArr)
                        {
                            service = (Service) CommonUtil.getDataSource()
                                    .getItem(serviceId, Service.class);
                            if (null != service && service.getServiceType() == 5)
                            {
                                try
                                {
                                    serviceArr.add(service.getServiceId());
                                }
                                catch (Exception ex)
                                {
                                    EPGSysLogger.error("Business has not corresponding service!");
                                }
                            }
                        }
                    }

                    if (!serviceArr.isEmpty())
                    {
                        String[] businessServices = new String[serviceArr.size()];
                        for (int j = 0; j < serviceArr.size(); j++)
                        {
                            businessServices[j] = serviceArr.get(j).toString();
                        }
                        serviceIds = businessServices;
                    }
                    break;
                default:
                    break;
            }
        }
        return serviceIds;
    }

    /**
     * 根据增值产品ID，业务类型得到增值产品所在的业务。
     */
    private static String[] getServiceByVasId(int contentId, int businessType)
    {
        String[] serviceIds = null;
        VAS vasRecord = (VAS) CommonUtil.getDataSource().getItem(
                String.valueOf(contentId), VAS.class);
        if (null != vasRecord)
        {
            serviceIds = EPGUtil.getServiceIDsByContent(vasRecord, businessType);
        }
        return serviceIds;
    }

    /**
     * 根据部分分类ID，内容标识，内容类型返回下的所有的业务集合。
     */
    public static HashSet getAllSubjectServiceByTypeId(String subjectId, int contentId, int contentType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getAllSubjectServiceByTypeId]");
        }

        Category category = null;

        HashSet allSubjectServiceSet = new HashSet();

        // Taken once, so every category validity check in this call uses the same instant.
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        //不发现具体访问分类而浏览根分类
        if (subjectId.equals("-1"))
        {
            switch (contentType)
            {
                case 0:
                case 4:
                case 10:
                    VOD record = (VOD) CommonUtil.getDataSource().getItem(String.valueOf(contentId), VOD.class);
                    if (record == null)
                    {
                        // A missing content record returns null, while a record with no matching
                        // services returns an empty set. Callers must handle both.
                        return null;
                    }
                    // 本内容所在的所有目录ID
                    String[] subjectList = getCategoryIDsByPublishRelation(record);
                    // Shared between the item's own categories and those of every series it
                    // belongs to. This way a category appearing in both is searched once.
                    ArrayList tmpSubjectList = new ArrayList();
                    //根据业务类型和目录ID得到关联的所有服务.type是点播业务
                    getAllSubjectServiceByTypeIds(allSubjectServiceSet,
                            subjectList, tmpSubjectList, 1);

                    //根据点播资产ID，得到所在的所有的内容目录ID，并和业务类型，目录得到此目录关联的业务
                    String[] supVodIds = EPGUtil.getSitcomIdByItemId(record);
                    if (null != supVodIds)
                    {
                        int size = supVodIds.length;

                        for (int i=0; i < size; i++)
                        {
                            VOD vod = (VOD) CommonUtil.getDataSource().getItem(supVodIds[i], VOD.class);

                            if (null != vod)
                            {
                                subjectList = EPGUtil.getCategoryIDsByPublishRelation(vod);
                                EPGUtil.getAllSubjectServiceByTypeIds(allSubjectServiceSet,
                                        subjectList, tmpSubjectList, 1);
                            }
                        }
                    }
                    break;
                case 1:
                case 2:
                case 3:
                case 5:
                    Channel channelRecord = (Channel) CommonUtil.getDataSource().getItem(
                            String.valueOf(contentId), Channel.class);
                    if (channelRecord == null)
                    {
                        return null;
                    }
                    // 本内容所在的所有目录ID
                    String[] subjectList2 = getCategoryIDsByPublishRelation(channelRecord);
                    // Content with no publish relations yields null here and adds no services.
                    if (subjectList2 != null)
                    {
                        int size = subjectList2.length;
                        for (int i = 0; i < size; i++)
                        {
                            category = (Category) CommonUtil.getDataSource()
                                    .getItem(subjectList2[i], Category.class);

                            if (null != category
                                    && isCategroyValid(category, currentTime))
                            {
                                getAllServiceIDsByCategoryID(subjectList2[i],
                                        allSubjectServiceSet,
                                        2);
                            }
                        }
                    }
                    break;
                case 100:
                    VAS vasRecord = (VAS) CommonUtil.getDataSource().getItem(
                            String.valueOf(contentId), VAS.class);
                    if (vasRecord == null)
                    {
                        return null;
                    }
                    String[] subjectList3 = getCategoryIDsByPublishRelation(vasRecord);
                    if (subjectList3 != null)
                    {

                        int size = subjectList3.length;
                        for (int i = 0; i < size; i++)
                        {
                            category = (Category) CommonUtil.getDataSource()
                                    .getItem(subjectList3[i], Category.class);

                            if (null != category
                                    && isCategroyValid(category, currentTime))
                            {
                                getAllServiceIDsByCategoryID(subjectList3[i],
                                        allSubjectServiceSet,
                                        7);
                            }
                        }
                    }
                    break;
                case 300:
                    Playbill PlaybillRecord = (Playbill) CommonUtil
                            .getDataSource().getItem(
                                    String.valueOf(contentId), Playbill.class);
                    int businessId = 3;

                    if (PlaybillRecord == null)
                    {
                        return null;
                    }

                    // The end time string is compared with the current time string in the
                    // yyyyMMddhhmmss pattern. A playbill that ends before now switches from
                    // business type 3 to 5.
                    if (PlaybillRecord.getEndTime().compareTo(currentTime) < 0)
                    {
                        businessId = 5;
                    }

                    String[] subjectList4 = getCategoryIDsByPublishRelation(PlaybillRecord);
                    if (subjectList4 != null)
                    {
                        int size = subjectList4.length;
                        for (int i = 0; i < size; i++)
                        {
                            category = (Category) CommonUtil.getDataSource()
                                    .getItem(subjectList4[i], Category.class);

                            if (null != category
                                    && isCategroyValid(category, currentTime))
                            {
                                getAllServiceIDsByCategoryID(subjectList4[i],
                                        allSubjectServiceSet, businessId);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        else
        {
            category = (Category) CommonUtil.getDataSource().getItem(subjectId,
                    Category.class);

            if (null != category && isCategroyValid(category, currentTime))
            {
                // Stays -123 for an unlisted contentType. getServiceIDsByContent then keeps only
                // services whose own type is 0, because -123 is neither 0 nor any stored type.
                int businessType = -123;
                switch (contentType)
                {
                    case 0:
                    case 4:
                    case 10:
                        businessType = 1;
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                        businessType = 2;
                        break;
                    case 100:
                        businessType = 7;
                        break;
                    case 300:
                    {
                        Playbill record = (Playbill) CommonUtil.getDataSource()
                                .getItem(String.valueOf(contentId),
                                        Playbill.class);

                        if (record == null)
                        {
                            return null;
                        }
                        businessType = 3;

                        // Same rule as the root-category path: an ended playbill uses business
                        // type 5 instead of 3.
                        if (record.getEndTime().compareTo(currentTime) < 0)
                        {
                            businessType = 5;
                        }
                        break;
                    }
                    default:
                        break;
                }
                getAllServiceIDsByCategoryID(subjectId, allSubjectServiceSet, businessType);
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getAllSubjectServiceByTypeId]");
        }

        return allSubjectServiceSet;
    }

    /**
     * Same flow as the three-argument overload, but the caller supplies the business type instead
     * of deriving it from contentType. For VOD content, superVodId selects which VOD records to
     * search.
     */
    public static HashSet getAllSubjectServiceByTypeId(String subjectId, int contentId, int contentType, int bussinessType, String superVodId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getAllSubjectServiceByTypeId]");
        }

        Category category = null;

        HashSet allSubjectServiceSet = new HashSet();

        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        //不发现具体访问分类而浏览根分类
        if (subjectId.equals("-1"))
        {
            switch (contentType)
            {
                case 0:
                case 4:
                case 10:
                    String contentIdStr = String.valueOf(contentId);
                    int supVodId = StringUtil.parseInt(superVodId);

                    // -3：查本内容及其所属连续剧；-2：只查本内容；其他：查父点播
                    if (-3 == supVodId)
                    {
                        VOD record = (VOD) CommonUtil.getDataSource().getItem(contentIdStr, VOD.class);
                        if (record == null)
                        {
                            return null;
                        }
                        // 本内容所在的所有目录ID
                        String[] subjectList = getCategoryIDsByPublishRelation(record);
                        ArrayList tmpSubjectList = new ArrayList();
                        //根据业务类型和目录ID得到关联的所有服务
                        getAllSubjectServiceByTypeIds(allSubjectServiceSet, subjectList, tmpSubjectList, bussinessType);

                        //根据点播资产ID，得到所在的所有的内容目录ID，并和业务类型，目录得到此目录关联的业务
                        String[] supVodIds = getSitcomIdByItemId(record);
                        if (null != supVodIds)
                        {
                            int size = supVodIds.length;

                            for (int i=0; i < size; i++)
                            {
                                VOD vod = (VOD) CommonUtil.getDataSource().getItem(supVodIds[i], VOD.class);

                                if (null != vod)
                                {
                                    subjectList = getCategoryIDsByPublishRelation(vod);
                                    getAllSubjectServiceByTypeIds(allSubjectServiceSet, subjectList, tmpSubjectList, bussinessType);
                                }
                            }
                        }
                        // Leaves the switch. The single-VOD lookup below runs only for supVodId
                        // values other than -3.
                        break;
                    }
                    else if (-2 != supVodId)
                    {
                        contentIdStr = String.valueOf(supVodId);
                    }
                    
                    VOD record = (VOD) CommonUtil.getDataSource().getItem(contentIdStr, VOD.class);

                    if (record == null)
                    {
                        return null;
                    }
                    // 本内容所在的所有目录ID
                    String[] subjectList = getCategoryIDsByPublishRelation(record);
                    ArrayList tmpSubjectList = new ArrayList();
                    //根据业务类型和目录ID得到关联的所有服务
                    getAllSubjectServiceByTypeIds(allSubjectServiceSet, subjectList, tmpSubjectList, bussinessType);

                    break;
                case 1:
                case 2:
                case 3:
                case 5:
                    Channel channelRecord = (Channel) CommonUtil.getDataSource().getItem(
                            String.valueOf(contentId), Channel.class);
                    if (channelRecord == null)
                    {
                        return null;
                    }
                    // 本内容所在的所有目录ID
                    String[] subjectList2 = getCategoryIDsByPublishRelation(channelRecord);
                    if (subjectList2 != null)
                    {
                        int size = subjectList2.length;
                        for (int i = 0; i < size; i++)
                        {
                            category = (Category) CommonUtil.getDataSource()
                                    .getItem(subjectList2[i], Category.class);

                            if (null != category
                                    && isCategroyValid(category, currentTime))
                            {
                                getAllServiceIDsByCategoryID(subjectList2[i], allSubjectServiceSet, bussinessType);
                            }
                        }
                    }
                    break;
                case 100:
                    VAS vasRecord = (VAS) CommonUtil.getDataSource().getItem(
                            String.valueOf(contentId), VAS.class);
                    if (vasRecord == null)
                    {
                        return null;
                    }
                    String[] subjectList3 = getCategoryIDsByPublishRelation(vasRecord);
                    if (subjectList3 != null)
                    {

                        int size = subjectList3.length;
                        for (int i = 0; i < size; i++)
                        {
                            category = (Category) CommonUtil.getDataSource()
                                    .getItem(subjectList3[i], Category.class);

                            if (null != category
                                    && isCategroyValid(category, currentTime))
                            {
                                getAllServiceIDsByCategoryID(subjectList3[i], allSubjectServiceSet, bussinessType);
                            }
                        }
                    }
                    break;
                case 300:
                    Playbill PlaybillRecord = (Playbill) CommonUtil
                            .getDataSource().getItem(
                                    String.valueOf(contentId), Playbill.class);
                    if (PlaybillRecord == null)
                    {
                        return null;
                    }

                    String[] subjectList4 = getCategoryIDsByPublishRelation(PlaybillRecord);
                    if (subjectList4 != null)
                    {
                        int size = subjectList4.length;
                        for (int i = 0; i < size; i++)
                        {
                            category = (Category) CommonUtil.getDataSource()
                                    .getItem(subjectList4[i], Category.class);

                            if (null != category
                                    && isCategroyValid(category, currentTime))
                            {
                                getAllServiceIDsByCategoryID(subjectList4[i], allSubjectServiceSet, bussinessType);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        else
        {
            // With a concrete subjectId, contentType and superVodId are ignored. Only this
            // category and its parents are searched, using the caller's bussinessType.
            category = (Category) CommonUtil.getDataSource().getItem(subjectId,
                    Category.class);

            if (null != category && isCategroyValid(category, currentTime))
            {
                getAllServiceIDsByCategoryID(subjectId, allSubjectServiceSet, bussinessType);
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getAllSubjectServiceByTypeId]");
        }

        return allSubjectServiceSet;
    }

    /**
     * Adds services for every category in subjectList that is not already in usedTypeList.
     * usedTypeList is updated in place, so passing the same list across calls visits each category
     * at most once. A null usedTypeList or an empty subjectList adds nothing.
     */
    public static void getAllSubjectServiceByTypeIds(Set allSubjectServiceSet,
            String[] subjectList, List usedTypeList, int businessId)
    {
        // Computed per call, independent of any time the caller has already taken.
        String currentTime = StringDateUtil
                .getTodaytimeString("yyyyMMddhhmmss");

        Category category;
        if (null != usedTypeList && subjectList != null
                && subjectList.length > 0)
        {
            int subjectSize = subjectList.length;

            for (int i = 0; i < subjectSize; i++)
            {
                if (!usedTypeList.contains(subjectList[i]))
                {
                    category = (Category) CommonUtil.getDataSource().getItem(
                            subjectList[i], Category.class);
                    if (null != category)
                    {
                        // Recorded as used before the validity check, so an invalid category is
                        // not fetched again on a later call with the same list. An ID whose
                        // Category record is missing is not recorded and will be looked up again.
                        usedTypeList.add(subjectList[i]);
                        if (isCategroyValid(category, currentTime))
                        {
                            getAllServiceIDsByCategoryID(subjectList[i],
                                    allSubjectServiceSet, businessId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns one series ID per sitcom item, in the same order, or null when the VOD has no sitcom
     * items.
     */
    public static String[] getSitcomIdByItemId(VOD vod)
    {
        SitcomItem[] sitcomIds = vod.getSitcomItems();
        if (null == sitcomIds)
        {
            return null;
        }
        String[] sitcoms = new String[sitcomIds.length];
        for (int i = 0; i < sitcomIds.length; i++)
        {
            sitcoms[i] = sitcomIds[i].getSitcomId();
        }
        return sitcoms;
    }

    /**
     * Returns one category ID per publish relation, in the same order, or null when the content
     * has no publish relations. Callers check for null before looping.
     */
    public static String[] getCategoryIDsByPublishRelation(Content content)
    {
        PublishRelation[] prs = content.getPublishRelations();
        if (null == prs)
        {
            return null;
        }
        String[] categoryIds = new String[prs.length];
        for (int i = 0; i < prs.length; i++)
        {
            categoryIds[i] = prs[i].getCategoryId();
        }
        return categoryIds;
    }

    /**
     * Walks from categoryID up through getParentCategoryId, adding each level's matching services
     * into hashSet. The walk stops at a null or empty ID or at "-1". The returned array holds
     * everything in hashSet, including entries the caller put there before this call.
     */
    public static String[] getAllServiceIDsByCategoryID(String categoryID,
            Set<String> hashSet, int businessId)
    {
        Category category = null;
        // 沿父分类向上逐级收集业务，直到根分类
        while (!StringUtil.isNullString(categoryID)
            && !String.valueOf(-1).equals(categoryID))
        {
            category = (Category)CommonUtil.getDataSource().getItem(categoryID, Category.class);
            if (null == category)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Search from reposity, category is null.");
                }
                // A parent ID that resolves to no record ends the walk early. Services already
                // gathered from lower levels are still returned.
                return hashSet.toArray(new String[hashSet.size()]);
            }
            Collections.addAll(hashSet, getServiceIDsByContent(category, businessId));
            categoryID = category.getParentCategoryId();
        }
        String[] serviceIds = new String[hashSet.size()];
        hashSet.toArray(serviceIds);
        return serviceIds;
    }

    /**
     * Never returns null. A content with no service IDs yields an empty array. Duplicate IDs
     * collapse because they pass through a HashSet, so the order of the input is not kept.
     */
    public static String[] getServiceIDsByContent(Content content, int businessId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("enter getServiceIDsByContent.");
        }

        String[] services = content.getServiceIds();
        HashSet<String> serviceIds = new HashSet<String>();

        if (null == services)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("exit getServiceIDsByContent. services empty.");
            }
            return new String[0];
        }

        for (String serviceid : services)
        {
            Service service = (Service) CommonUtil.getDataSource().getItem(serviceid, Service.class);
            // Keeps a service when businessId is 0 (no filtering), when its type equals
            // businessId, or when its own type is 0 (matches any business). For example,
            // businessId 2 keeps types 2 and 0 and drops 3. Service IDs with no stored Service
            // record are always dropped.
            if (null == service
                    || (businessId != 0 && businessId != service.getServiceType() && 0 != service.getServiceType()))
            {
                continue;
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("find the service: " + serviceid);
            }
            serviceIds.add(serviceid);
        }
        services = new String[serviceIds.size()];
        serviceIds.toArray(services);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("exit getServiceIDsByContent. services: " + serviceIds);
        }

        return services;
    }

	/**
	 * <p>
	 * Checks whether one of the authorized services of the channel record is
	 * in productService. Outside the refuse state every channel counts as serviced.
	 */
	public static boolean isServiced(Set productService, String typeId, ChannelInfoRecord record,
			HttpServletRequest request)
	{
		// When isRefuseState is false the method returns true before looking at productService or
		// the record.
		if (!isRefuseState(request))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Exit Func [isServiced] for refuse state.");
			}
			return true;
		}
		// A null or empty productService, or a null record, gives false. A record with no
		// authorized services also gives false.
		if (null != productService && !productService.isEmpty() && null != record)
		{
			HashSet allService = record.getAuthServices();
			if (null != allService && !allService.isEmpty())
			{
				Iterator iterator = allService.iterator();
				while (iterator.hasNext())
				{
					if (productService.contains(iterator.next()))
					{
						return true;
					}
				}
			}
			return false;
		}
		return false;
	}
	
    /**
     * <p>
     * This function used to check program is correspond to productService.
     * 
     * <p>
     * if productService was null or isEmpty , return false;
     * 
     * <p>
     * checking one by one, until find the service in productService, then return
     * true. if checked all, productService had`t this service, then return
     * false.
     * 
     * @param productService
     * @param programId
     * @return one of the program's services is in productService(true) or not(false)
     */
    public static boolean isProgramServiced(Set productService, int programId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [isProgramServiced]");
        }

        if (null == productService || productService.isEmpty())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [isProgramServiced], productService is null.");
            }
            return false;
        }

        // The playbill is looked up by programId as a decimal string, e.g. 1024 becomes "1024".
        Playbill pb = CommonUtil.getDataSource().getItem(String.valueOf(programId), Playbill.class);
        
        if (null == pb)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [isProgramServiced], playbill is null.");
            }
            return false;
        }
        
        String[] servicesIdArr = pb.getServiceIds();

        if (null == servicesIdArr)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [isProgramServiced], services of playbill is null.");
            }
            return false;
        }
        // only services of type 2 or 3 are checked
        List<String> arrayList = new ArrayList<String>();
        Service service = null;
        
        for (int i = 0; i < servicesIdArr.length; i++)
        {
        	service = CommonUtil.getDataSource().getItem(
        			servicesIdArr[i], Service.class);
        	
            if (service.getServiceType() == 2 || service.getServiceType() == 3)
            {
                arrayList.add(servicesIdArr[i]);
            }
        }
        
        // Only the type 2 and 3 ids collected above reach the productService check. A playbill
        // with no such service gives false.
        String[] serviceIds = arrayList.toArray(new String[arrayList.size()]);
        
        if (null != serviceIds && 0 != serviceIds.length)
        {
            for (int i = 0; i < serviceIds.length; i++)
            {
                if (productService.contains(serviceIds[i]))
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Exit Func [isProgramServiced]");
                    }
                    return true;
                }
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [isProgramServiced]");
            }
            return false;
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [isProgramServiced]");
            }
            return false;
        }
    }

    public static double getDoublePrice(String price, double priceRate)
    {
    	if (EPGSysLogger.isDebug()) {
    		EPGSysLogger.debug("Enter Func [getDoublePrice],price:"+price+"  priceRate"+priceRate);
    	}
    	
    	// Null, empty or non-numeric input leaves the result at 0.0. For example, "12.5" with
    	// priceRate 0.01 gives 0.125.
    	double priceRen = 0.0;
    	
    	if (null != price && !"".equals(price)) 
    	{
    		try {
    			double priceDouble;
    	    	priceDouble = Double.parseDouble(price);
    	    	
    	    	priceRen = priceDouble * priceRate;
    		
    		} catch (Exception ex) {
    			EPGSysLogger.error("error price,include character");
    		}
    	}
    
    	
    	if (EPGSysLogger.isDebug()) {
    		EPGSysLogger.debug("Exit Func [getDoublePrice] doublePrice:"+priceRen);
    	}
    	return priceRen;
    }

    public static String upperFirstChar(String str)
    {
    	// str must be non-null and at least one character long. The case change follows the
    	// default locale, e.g. "code" becomes "Code".
    	return str.substring(0, 1).toUpperCase(Locale.getDefault()) + str.substring(1);
    }
    
    public static boolean isEncapsulatedType(Class clazz)
    {
    	// Only wrapper types and String count. Primitive classes such as int.class return false,
    	// and arrays are handled by the callers.
    	if(clazz.equals(Integer.class) 
    			|| clazz.equals(Byte.class) 
    			|| clazz.equals(Long.class) 
    			|| clazz.equals(Short.class) 
    			|| clazz.equals(Double.class)
    			|| clazz.equals(Float.class))
    	{
    		return true;//the clazz is java's number type;
    	}else if(clazz.equals(Boolean.class) 
    			|| clazz.equals(Character.class) 
    			|| clazz.equals(String.class))
    	{
    		return true;//the clazz is java's boolean char string;
    	}
    	return false;//return this is object type of other;
    }
    
    @SuppressWarnings("unchecked")
	public static String toString(Object obj){
    	return toString(obj, ",");
    }
    /**
     * 输出某个bean的所有属性值的方法
     * @param obj
     * @return String
     */
    @SuppressWarnings("unchecked")
	public static String toString(Object obj,String split){
    	// A null bean gives null here, while collection2String gives "" for null.
    	if(null==obj)
    	{
    		return null;
    	}
    	Class clazz = obj.getClass();
    	// Order matters: scalars, arrays, collections and maps are handled before the reflective
    	// walk. Condition and Criteria use their own toString.
    	if(isEncapsulatedType(clazz))
    	{
    		return obj.toString();
    	}else if(clazz.isArray())
    	{
    		return array2String(obj);
    	}else if(Collection.class.isAssignableFrom(clazz)){
    		return collection2String(obj);
    	}else if(Map.class.isAssignableFrom(clazz)){
    		return map2String(obj);
    	}else if(Condition.class.isAssignableFrom(clazz)
    			|| Criteria.class.isAssignableFrom(clazz))
    	{
    		return obj.toString();
    	}
    	StringBuffer buffer = new StringBuffer();
    	buffer.append(clazz.getSimpleName()).append("[");
    	int fieldsStart = buffer.length();
    	// Only fields declared on the runtime class are listed; inherited fields do not appear.
    	// The object graph must be acyclic, because every nested bean is walked again.
    	Field[] fields = clazz.getDeclaredFields();
    	Object fieldValue = null;
    	String fieldName = "";
    	for(int i = 0 ; i < fields.length ; i ++)
    	{
    		fieldName = fields[i].getName();
    		if(fieldName.equalsIgnoreCase("serialVersionUID"))
    		{
    			continue;
    		}else if(fieldName.equalsIgnoreCase("typeDesc"))
    		{
    			if(fields[i].getType() == TypeDesc.class)
    				continue;
    		}
	        // Values come from public getters, not from the fields. A field with no matching
	        // getter, or whose getter throws, prints as null.
	        Method method = getGetMethod(clazz,fieldName);
    		fieldValue = null;
			if (null != method)
			{
				try {
					fieldValue = method.invoke(obj, (Object[])null);
				} catch (Exception e) {
					EPGSysLogger.error("error:"+e.getMessage());
				} 
			}
			buffer.append(fieldName);
			buffer.append('=');
			if (null == fieldValue)
			{
				buffer.append("null");
				buffer.append(split);//,\n
			}else
			{
				Class tmpClazz = fieldValue.getClass();
				// Nested beans are wrapped in braces, while arrays, scalars, collections and maps
				// bring their own brackets. Nested values always use the "," separator.
				if(tmpClazz.isArray() 
						|| isEncapsulatedType(tmpClazz)
						|| Collection.class.isAssignableFrom(tmpClazz)
						|| Map.class.isAssignableFrom(tmpClazz)){
					String s = toString(fieldValue);
					buffer.append(s);
				}else
				{
					buffer.append('{');
					buffer.append(toString(fieldValue));
					buffer.append('}');
				}
				buffer.append(split);//,\n
			}
    	}
    	// drop the trailing separator only when a field was written
    	if (buffer.length() > fieldsStart)
    	{
    		buffer.delete(buffer.length() - split.length(), buffer.length());
    	}
    	buffer.append("]");
		
		return buffer.toString();
	}
    /**
     * Array valuel without '{'&'}'
     * @param obj
     * @return
     */
	@SuppressWarnings("unchecked")
	public static String array2String(Object obj){
		return array2String(obj, ",");
	}
	
    @SuppressWarnings("unchecked")
	public static String array2String(Object obj,String split){
    	if(null==obj)
    	{
    		return null;
    	}
    	Class clazz = obj.getClass();
    	if(!clazz.isArray())
    	{
    		return obj.toString();
    	}
	    int arrLength = Array.getLength(obj);
	    StringBuffer tempBuffer = new StringBuffer();
	    Class componentType = clazz.getComponentType();
	    // Primitive and wrapper arrays always use ',' regardless of split, e.g. int[]{1,2} gives
	    // "[1,2]" and an empty array gives "[]".
	    if (componentType.isPrimitive() || isEncapsulatedType(componentType))
	    {
	      tempBuffer.append('[');
	      for (int j = 0; j < arrLength; j++)
	      {
	        tempBuffer.append(Array.get(obj, j));
	        tempBuffer.append(',');
	      }
	      if (arrLength > 0)
	      {
	        tempBuffer.deleteCharAt(tempBuffer.length() - 1);
	      }
	      tempBuffer.append(']');
	      return tempBuffer.toString();
	    }
	    else if(componentType.isArray()){
	    	tempBuffer.append('[');
		      for (int j = 0; j < arrLength; j++)
		      {
		        tempBuffer.append(array2String(Array.get(obj, j)));
		        tempBuffer.append(split);
		      }
		      if (arrLength > 0)
		      {
		        tempBuffer.delete(tempBuffer.length()- split.length(), tempBuffer.length());
		      }
		      tempBuffer.append(']');
		      return tempBuffer.toString();
	    }
	    // Other element types are each followed by split plus the line separator. The delete below
	    // removes both after the last element.
	    tempBuffer.append('[');
	      for (int j = 0; j < arrLength; j++)
	      {
	        tempBuffer.append(toString(Array.get(obj, j)));
	        tempBuffer.append(split);
	        tempBuffer.append(System.getProperty("line.separator"));
	      }
	      if (arrLength > 0)
	      {
	        tempBuffer.delete(tempBuffer.length()- split.length() - System.getProperty("line.separator").length(), tempBuffer.length());
	      }
	      tempBuffer.append(']');
	      return tempBuffer.toString();
	}
    
    
    @SuppressWarnings("unchecked")
	public static String collection2String(Object obj){
    	return collection2String(obj,",");
    } 
    
    /**
     * @param obj
     * @param split Seperator
     * @return
     */
    @SuppressWarnings("unchecked")
	public static String collection2String(Object obj,String split){
    	if(null==obj)
    	{
    		return "";
    	}
    	// A String[] is printed as an array ("[a,b]"), not in braces. Any other non-Collection
    	// object gives "".
    	if(obj instanceof String[])
    	{
    		return array2String(obj, split);
    	}
    	StringBuffer buffer = new StringBuffer();
    	
    	if(obj instanceof Collection)
    	{
    		Iterator it = ((Collection)obj).iterator();
    		// Emptiness is recorded before the loop because the iterator is consumed. It decides
    		// whether a trailing separator exists to remove.
    		boolean isEmpty = true;
    		if(it.hasNext())
    			isEmpty = false;
    		buffer.append('{');
    		while(it.hasNext()){
    			buffer.append(toString(it.next()));
    			buffer.append(split);
    			buffer.append(System.getProperty("line.separator"));
    		}
    		if (!isEmpty)
            {
    			buffer.delete(buffer.length()- split.length() - System.getProperty("line.separator").length(), buffer.length());
            }
    		buffer.append('}');
    	}
    	
    	return buffer.toString();
    }
    
    
    @SuppressWarnings("unchecked")
	public static String map2String(Object obj){
    	return map2String(obj,",");
    }
    
    /**
     * change the map to customer format string
     * @param obj
     * @return String
     */
    @SuppressWarnings("unchecked")
	public static String map2String(Object obj,String split)
    {
    	StringBuffer buffer = new StringBuffer();
    		// obj must be a non-null Map. An empty map gives "{}", and {k=v} with split "," gives
    		// "{k=v}".
    		Iterator<Map.Entry> it = ((Map)obj).entrySet().iterator();
    		boolean isEmpty = true;
    		if(it.hasNext())
    			isEmpty = false;
    		buffer.append('{');
    		Map.Entry entry = null;
    		while(it.hasNext()){
    			entry = it.next();
    			buffer.append(toString(entry.getKey()));
    			buffer.append('=');
    			buffer.append(toString(entry.getValue()));
    			buffer.append(split);
    			buffer.append(System.getProperty("line.separator"));
    		}
    		if (!isEmpty)
            {
    			buffer.delete(buffer.length()- split.length() - System.getProperty("line.separator").length(), buffer.length());
            }
    		buffer.append('}');
    	
    	return buffer.toString();
    }
    
    /**
     * When the argument's static type is Map, Java picks this overload over map2String(Object,
     * String), so the second argument becomes a label. Callers who want the brace format must pass
     * the map typed as Object. Output bytes are decoded with the platform default charset.
     */
    @SuppressWarnings("unchecked")
	public static String map2String(Map map,String label){
    	ByteArrayOutputStream out = new ByteArrayOutputStream();
    	PrintStream outPrint = new PrintStream(out);
    	MapUtils.verbosePrint(outPrint, label, map);
    	return out.toString();
    }
    
    @SuppressWarnings("unchecked")
	private static Method getGetMethod(Class clazz,String fieldName)
    {
    	Method method = null;
    	try {
    		// Lookup order is getX, then the bare field name, then isX, e.g. "code" tries getCode,
    		// code, isCode. Only public methods are found.
    		String getMethodName =  "get" + fieldName.substring(0, 1).toUpperCase(Locale.getDefault()) + fieldName.substring(1);
		   method = clazz.getMethod(getMethodName, (Class[]) null);
		} catch (NoSuchMethodException e1) {
			method = getMethod(clazz,fieldName);
		} catch (SecurityException e2) {
			method = getMethod(clazz,fieldName);
		}catch (Exception e) {
			method = getMethod(clazz,fieldName);
		}
    	return method;
    }
    
    @SuppressWarnings("unchecked")
	private static Method getMethod(Class clazz,String fieldName)
    {
    	Method method = null;
    	try {
			method = clazz.getMethod(fieldName, (Class[]) null);
		} catch (Exception ee) {
			try {
				method = clazz.getMethod("is"+upperFirstChar(fieldName), (Class[]) null);
			} catch (NoSuchMethodException e1) {
				method = null;
			}
		}
    	return method;
    }
    
    /**
     * <p>This function is check the dir whether a absolute path
     * <p>if the dir is a absolute path then return true,other return false
     * @param dirName
     * @return boolean
     */
    public static boolean isAbsolutePath(String dirName)
    {
    	if (EPGSysLogger.isDebug())
    	{
    		EPGSysLogger.debug("Enter Func [isAbsolutePath]");
    	}
	    boolean result = false;
	    if (EPGSysLogger.isDebug())
	    {
	    	EPGSysLogger.debug("The print path is -----"+dirName);
	    }
	    // Only the first character of the separator constant selects the rule. Any separator other
	    // than '/' or '\\' gives false.
	    switch (EPGConstants.FILE_SEPARATOR.charAt(0))
	    {
	    	case '/':                 // linux
	    		{
	    			// dirName must be non-empty here, because charAt(0) is read without a length
	    			// check.
	    			if (isFileSeperator(dirName.charAt(0)))
	    			{
	    				result = true;
	    				if (EPGSysLogger.isDebug())
	    			    {
	    			    	EPGSysLogger.debug("The print path is begin with '/' (Linux)");
	    			    }
	    			}
	    		}break;
	    	case '\\':                //windows
	    		{
	    			if (beginWithHDSymbol(dirName))
	    			{
	    				result = true;
	    				if (EPGSysLogger.isDebug())
	    			    {
	    			    	EPGSysLogger.debug("The print path is begin with HDSymbol (Windows)");
	    			    }
	    			}
	    		} break;
	
	    }
	    if (EPGSysLogger.isDebug())
	    {
	    	EPGSysLogger.debug("Exit Func [isAbsolutePath]");
	    }
	    return result;
    }
      
    /**
     * <p>This function is check the dir whether begin with HD Symbol
     * <p>if the dir is begin with HD Symbol then return true,other return false
     * @param dirName
     * @return boolean
     */
    public static boolean beginWithHDSymbol(String dirName)
    {
    	if (EPGSysLogger.isDebug())
    	{
    		EPGSysLogger.debug("Enter Func [isHDSymbol]");
    	}
	    boolean result = false;
	    char[] dirChars = null;
	    int hdSymbolValue = -1;
	    int number_a = -1;
	    int number_z = -1;
	    int number_A = -1;
	    int number_Z = -1;
	    
	    if (dirName.length() > 1)
	    {
	    	dirChars = dirName.toCharArray();
	    	// Character.getNumericValue maps 'a'..'z' and 'A'..'Z' both to 10..35, so this accepts
	    	// a letter in either case and rejects digits (0..9). For example, "C:\\x" and "c:"
	    	// give true, "C:x" gives false, and "C" gives false because the length must exceed 1.
	    	hdSymbolValue = Character.getNumericValue(dirChars[0]);
	    	number_a = Character.getNumericValue('a');
	    	number_z = Character.getNumericValue('z');
	    	number_A = Character.getNumericValue('A');
	    	number_Z = Character.getNumericValue('Z');
	    	
	    	if (((hdSymbolValue >= number_a)&&(hdSymbolValue<= number_z)) 
	    			|| ((hdSymbolValue >= number_A)&&(hdSymbolValue <= number_Z)))
	    	{
	    		if (isColon(dirChars[1]))
	    		{
	    			if (dirName.length() > 2)
	    			{
	    				if (isFileSeperator(dirChars[2]))
	    				{
	    					result = true;
	    				}
	    			}
	    			else
	    			{
	    				result = true;
	    			}
	    		}
	    	}
	    }
	    if (EPGSysLogger.isDebug())
	    {
	    	EPGSysLogger.debug("Exit Func [isHDSymbol]");
	    }
	    return result;
    }
    
    /**
     * <p>This function is check the char whether a colon(:).
     * <p>if the char is a colon then return true,other return false.
     * @param colon
     * @return
     */
    public static boolean isColon(char colon)
    {
    	if (EPGSysLogger.isDebug())
    	{
    		EPGSysLogger.debug("Enter Func [isColon]");
    	}
    	boolean result = false;
    	if (colon == ':')
    	{
    		result = true;
    	}
    	if (EPGSysLogger.isDebug())
    	{
    		EPGSysLogger.debug("Exit Func [isColon]");
    	}
    	return result;
    	
    }
    
    /**
     * <p>This function is check the char whether a file seperator.
     * <p>if the char is a file seperator then return true,other return false.
     * @param fileSeperator
     * @return
     */
    public static boolean isFileSeperator(char fileSeperator)
    {
    	if (EPGSysLogger.isDebug())
    	{
    		EPGSysLogger.debug("Enter Func [isFileSeperator]");
    	}
    	boolean result = false;
    	// Both separator styles are accepted whatever the platform.
    	if (fileSeperator == '\\' || fileSeperator == '/')
		{
			result = true;
		}
    	if (EPGSysLogger.isDebug())
    	{
    		EPGSysLogger.debug("Exit Func [isFileSeperator]");
    	}
    	return result;
    }
    
    
    /**
     * Read the Compress Object
     * @param encryptedParams Base64 text of a zipped serialized HashMap
     * @return HashMap
     */
    @SuppressWarnings("unchecked")
	public static java.util.HashMap readCompressObject(String encryptedParams)
    {
        java.util.HashMap object = null;
        ByteArrayOutputStream out = null;
        ByteArrayInputStream in  = null;
        
        ZipInputStream zin  = null;
        try{
        	out = new ByteArrayOutputStream();                  
        	in = new ByteArrayInputStream(Base64.getMimeDecoder().decode(encryptedParams));
        	
        	zin = new ZipInputStream(in);
        	// Only the first zip entry is read. With no entry the stream yields no bytes, the
        	// object stream header then fails, and null is returned.
        	zin.getNextEntry();
         
            byte[] buffer = new byte[1024]; 
            int offset = -1; 
            while((offset = zin.read(buffer)) != -1){ 
                out.write(buffer, 0, offset); 
            } 
            
            ByteArrayInputStream i = new ByteArrayInputStream(out.toByteArray());
            BufferedInputStream buffIn = new BufferedInputStream(i);
            ObjectInputStream in2 = new ObjectInputStream(buffIn)
            {
                protected Class<?> resolveClass(ObjectStreamClass desc)
                    throws IOException, ClassNotFoundException
                {
                    // Only classes from java.lang, java.util or primitive types can be resolved.
                    // Anything else throws InvalidClassException, an IOException, so the method
                    // logs it and returns null.
                    if (!isPlainDataClass(desc.getName()))
                    {
                        throw new InvalidClassException(desc.getName(), "class not accepted");
                    }
                    return super.resolveClass(desc);
                }

                protected Class<?> resolveProxyClass(String[] interfaces)
                    throws IOException, ClassNotFoundException
                {
                    // Any serialized proxy aborts the read the same way.
                    throw new InvalidClassException("proxy class not accepted");
                }
            };
            // A top-level object that is not a HashMap raises ClassCastException, which is not
            // caught here.
            object = (HashMap)in2.readObject();
            
            in2.close();
            buffIn.close();
            i.close();
        
        }catch(ClassNotFoundException e){
            EPGSysLogger.error(e.getMessage());
        }catch(IOException e){
        	EPGSysLogger.error(e.getMessage());
        }finally{
        	if (null != zin)
        	{
        		try {
					zin.close();
				} catch (IOException e) {
					EPGSysLogger.error(e.getMessage());
				}
        	}
        	
        	
        	if (null != in)
        	{
        		try {
					in.close();
				} catch (IOException e) {
					EPGSysLogger.error(e.getMessage());
				}
        	}
        	
        	
        	if (null != out)
        	{
        		try {
					out.close();
				} catch (IOException e) {
					EPGSysLogger.error(e.getMessage());
				}
        	}
        	
            
        }
        
        return object;
    }
    
    private static boolean isPlainDataClass(String className)
    {
        String name = className;
        // Array descriptors are unwrapped. For example, "[I" becomes "I" (a primitive, accepted),
        // and "[Ljava.lang.String;" becomes "java.lang.String".
        while (name.startsWith("["))
        {
            name = name.substring(1);
        }
        if (name.length() == 1)
        {
            return true;
        }
        if (name.startsWith("L") && name.endsWith(";"))
        {
            name = name.substring(1, name.length() - 1);
        }
        int dot = name.lastIndexOf('.');
        String pkg = dot < 0 ? "" : name.substring(0, dot);
        // The match is on the exact package, so subpackages such as java.util.concurrent and
        // classes without a package are refused.
        return "java.lang".equals(pkg) || "java.util".equals(pkg);
    }
    
    public static String getStackTrace(Throwable e)
    {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        printWriter.close();
        return stringWriter.toString();
    }
    
    public static String contentID2Code(String contentId,int contentType,String[] userBizDomains){
        // "-2" is returned for a non-numeric id, an unknown contentType, or content that cannot be
        // found.
        if(!StringUtil.isNumber(contentId)){
          return "-2";
        }
        // Types 0, 4 and 10 resolve as VOD, 1, 2, 3 and 5 as channel, 100 as VAS and 300 as
        // playbill. The playbill lookup ignores userBizDomains.
        switch (contentType) {           
            case 0 :
            case 4 :
            case 10:{
            	VOD vod = EPGUtil.getVODById(contentId,userBizDomains);
            	if(vod != null){
            		return vod.getCode();
            	}else{
            		if (EPGSysLogger.isDebug())
				    {
				        EPGSysLogger.debug("this content is not exist. ");
				    }
            		return "-2";
            	}
            }            
            case 1:
            case 2:
            case 3:
            case 5:{            	
            	Channel channel = EPGUtil.getChannelById(contentId,userBizDomains);
            	
            	if(channel != null){
            		return channel.getCode();
            	}else{
            		if (EPGSysLogger.isDebug())
				    {
				        EPGSysLogger.debug("this content is not exist. ");
				    }
            		return "-2";
            	}
            }            
             
            case 100:               
            {
            	
            	VAS vas = EPGUtil.getVASById(contentId,userBizDomains);
            	if(vas != null){
            		return vas.getCode();
            	}else{
            		if (EPGSysLogger.isDebug())
				    {
				        EPGSysLogger.debug("this content is not exist. ");
				    }
            		return "-2";
            	}
            }    
            
            case 300:{
            	
            	Playbill playbill = EPGUtil.getPlaybillById(contentId);
            	
            	if(playbill != null){
            		return playbill.getCode();
            	}else{
            		if (EPGSysLogger.isDebug())
				    {
				        EPGSysLogger.debug("this content is not exist. ");
				    }
            		return "-2";
            	}            	
            }
            default:{
            	if (EPGSysLogger.isDebug())
			    {
			        EPGSysLogger.debug("this content is not exist. ");
			    }
		    	return "-2";
            }            
        }    
    }
    /**
     * 获取EDS的路径,EDS服务器的ip+EDS的端口
     * 
     * @return String
     */
    public static String getEDSPath(){
    	
    	List<Eds> edsList = CommonImplHelp.getInstance().getEdsList();
    	String ip = null;
    	String port = null;
    	// The first entry with a non-null ip wins. If none has one, the last entry's values are
    	// used. A null or empty list gives null.
    	if(edsList != null && !edsList.isEmpty()){
    		Iterator<Eds> iter = edsList.iterator();
    		while (iter.hasNext()) {
    			Eds eds = iter.next();
    			ip = eds.getIp();
    			port = String.valueOf(eds.getPort());
    			if(ip != null && port != null){
    				break;
    			}
    		}
    	}
    	else{
    		return null;
    	}
    	return "http://"+ip+":"+port;
    }
    
    
    /**
     * 这里就只返回ID的集合
     * 
     * @param sitcomItems
     * @return List
     */
    public static List<String> getIdFromSitcom(SitcomItem[] sitcomItems){
    	// A null array gives null, not an empty list. Null elements are skipped and order is kept.
    	if(sitcomItems == null){
    		return null;
    	}
    	List<String> sitcomIdList = new ArrayList<String>();
    	for(int i = 0; i < sitcomItems.length; i++){
    		if(sitcomItems[i] != null){
    			sitcomIdList.add(String.valueOf(sitcomItems[i].getSitcomId()));
    		}
    	}
    	return sitcomIdList;
    }
    
    /**
     * 获取关联的地区列表，如不存在，返回空数组
     * @param areaId
     * @return
     */
    public static String[] getRelationAreas(String areaId)
    {
        if(areaId != null)
        {
            CommonImplHelp common = CommonImplHelp.getInstance();
            Condition condition = Conditions.eqCondition("id", areaId);
            List<Area> areaList = common.getArea(condition);
            if(areaList != null && !areaList.isEmpty()){
                // Only the first area matching the id is used.
                return areaList.get(0).getRelationAreaIds();
            }else{
                return new String[0];
            }
        }
        else
        {
            return new String[0];
        }
    }

    /**
     * Returns the first area whose id matches, or null when areaId is null or nothing matches.
     */
    public static Area getAreaDetail(String areaId)
    {
        if (null != areaId)
        {
            CommonImplHelp common = CommonImplHelp.getInstance();
            Condition condition = Conditions.eqCondition("id", areaId);
            List<Area> areaList = common.getArea(condition);
            if (areaList != null && !areaList.isEmpty())
            {
                return areaList.get(0);
            }
        }
        return null;
    }

    /**
     * Returns the id of the first area whose foreignSn matches, or null.
     */
    public static Integer getAreaIdByForeign(String foreignAreaId)
    {
        if (null != foreignAreaId)
        {
            CommonImplHelp common = CommonImplHelp.getInstance();
            Condition condition = Conditions.eqCondition("foreignSn", foreignAreaId);
            List<Area> areaList = common.getArea(condition);
            if (areaList != null && !areaList.isEmpty())
            {
                return areaList.get(0).getId();
            }
        }
        return null;
    }

    // users whose relation areas include area 144
    public static boolean isDJUser(String areaId)
    {
        String[] areaIds = getRelationAreas(areaId);
        if (null != areaIds && areaIds.length > 0 && Arrays.asList(areaIds).contains(String.valueOf(144)))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * 查询指定目录下的内容，并针对返回结果进行过滤处理 .
     */
    public static List<Category> getCategoryById(List<String> categoryIdList, String userGroupId, String bizDomain)
    {
        // Items that fail checkCategory are dropped, and no area list is passed to it. The result
        // is never null.
        List<Category> categoryList = new ArrayList<Category>();
        if (null != categoryIdList && !categoryIdList.isEmpty())
        {
            Category item = null;
            for (String categoryId : categoryIdList)
            {
                item = (Category) CommonUtil.getDataSource().getItem(categoryId, Category.class);
                if (EPGCommonCheck.checkCategory(item, null, userGroupId, new String[] { bizDomain }))
                {
                    categoryList.add(item);
                }
            }
        }

        return categoryList;
    }

    public static List<Category> getCategoryById(String[] bizDomain, int areaId, String userGroupId,
            List<String> categoryIdList)
    {
        List<Category> categoryList = new ArrayList<Category>();
        if (null != categoryIdList && !categoryIdList.isEmpty())
        {
            Category item = null;
            for (String categoryId : categoryIdList)
            {
                item = (Category) CommonUtil.getDataSource().getItem(categoryId, Category.class);
                // Relation areas are recomputed for each category id.
                if (EPGCommonCheck.checkCategory(item, getRelationAreas(String.valueOf(areaId)), userGroupId, bizDomain))
                {
                    categoryList.add(item);
                }
            }
        }

        return categoryList;
    }

    /**
     * Null ids are skipped by the single-id overload, and invalid VODs are dropped.
     */
    public static List<VOD> getVODById(List<String> vodIdList, String[] userBizDomains)
    {
        List<VOD> vodList = new ArrayList<VOD>();
        if (null != vodIdList && !vodIdList.isEmpty())
        {
            VOD item = null;
            for (String vodId : vodIdList)
            {
                item = getVODById(vodId, userBizDomains);
                if (null != item)
                {
                    vodList.add(item);
                }
            }
        }

        return vodList;
    }

    public static List<VOD> getVODById(String[] dataBizDomains, List<String> vodIdList)
    {
        List<VOD> vodList = new ArrayList<VOD>();
        if (null != vodIdList && !vodIdList.isEmpty())
        {
            VOD item = null;
            for (String vodId : vodIdList)
            {
                // Ids go straight to getItem here, null ids included.
                item = (VOD) CommonUtil.getDataSource().getItem(vodId, VOD.class);
                if (EPGCommonCheck.checkVODValid(item, dataBizDomains))
                {
                    vodList.add(item);
                }
            }
        }
        return vodList;
    }

    public static VOD getVODById(String vodId, String[] userBizDomains)
    {
        if (null != vodId)
        {
            VOD item = (VOD) CommonUtil.getDataSource().getItem(vodId, VOD.class);
            if (EPGCommonCheck.checkVODValid(item, userBizDomains))
            {
                return item;
            }

        }
        return null;
    }

    /**
     * No validity check is made. Only ids that resolve to no playbill are dropped.
     */
    public static List<Playbill> getPlaybillById(List<String> playbillIdList)
    {
        List<Playbill> playbillList = new ArrayList<Playbill>();
        if (null != playbillIdList && !playbillIdList.isEmpty())
        {
            Playbill item = null;
            for (String billId : playbillIdList)
            {
                item = (Playbill) CommonUtil.getDataSource().getItem(billId, Playbill.class);
                if (null != item)
                {
                    playbillList.add(item);
                }
            }
        }

        return playbillList;
    }

    // For a CTC v3 portal the playbill is returned only when one of its media files
    // matches a channel media file whose definition is among the current user's definitions.
    public static Playbill getPlaybillById(String playbillId)
    {
        if (null != playbillId)
        {
            Playbill playBill = (Playbill) CommonUtil.getDataSource().getItem(playbillId, Playbill.class);

            if (null == playBill || !ParamProxy.isCTCVersion3Portal())
            {
                return playBill;
            }

            PlaybillMediaFile[] playbillMediaFiles = playBill.getPlaybillMediaFiles();

            // Under a CTC v3 portal, a playbill with no media files is never returned.
            if (ArrayUtils.isEmpty(playbillMediaFiles))
            {
                return null;
            }

            String definitions = Content.getCurrentUserDefiniton();

            // When the user has no definitions, the playbill is returned without any media check.
            if (StringUtils.isEmpty(definitions))
            {
                return playBill;
            }

            // The channel is looked up with no business domains, and a missing channel rejects the
            // playbill.
            Channel channel = getChannelById(playBill.getChannelID(), null);

            if (null == channel)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("cannot find channel by id:" + playBill.getChannelID());
                }
                return null;
            }

            // definitions is a comma-separated list of integer codes. The playbill matches when
            // any pair of playbill media file and channel media file agrees on media code, with
            // the channel file's definition in this list.
            String[] defs = definitions.split(",");
            String mediaId = null;

            for (String definition : defs)
            {
                for (PlaybillMediaFile playbillMediaFile : playbillMediaFiles)
                {
                    if (!ArrayUtils.isEmpty(channel.getChannelMediaFiles()))
                    {
                        for (ChannelMediaFile channelMediaFile : channel.getChannelMediaFiles())
                        {
                            // A definition entry that is not numeric makes Integer.valueOf throw
                            // NumberFormatException out of this method.
                            if (channelMediaFile.getDefinition() == Integer.valueOf(definition)
                                    && playbillMediaFile.getChannelMediaCode().equals(channelMediaFile.getMediaID()))
                            {
                                mediaId = channelMediaFile.getMediaID();
                                break;
                            }
                        }

                        // Once a matching media file is found, mediaId is never reset, so the
                        // remaining definitions cannot clear the match.
                        if (null == mediaId)
                        {
                            continue;
                        }
                        else
                        {
                            break;
                        }
                    }
                    else
                    {
                        continue;
                    }
                }
            }

            if (null != mediaId)
            {
                return playBill;
            }

            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("cannot find PlaybillMediaFile by definitions:" + definitions);
            }
        }

        return null;
    }

    /**
     * Keeps channels that pass checkBuildChanCriteria, in input order. The result is never null.
     */
    public static List<Channel> getChannelById(List<String> channelIdList, String[] userBizDomains)
    {
        List<Channel> channelList = new ArrayList<Channel>();
        if (null != channelIdList && !channelIdList.isEmpty())
        {
            Channel item = null;
            for (String channelId : channelIdList)
            {
                item = (Channel) CommonUtil.getDataSource().getItem(channelId, Channel.class);
                if (EPGCommonCheck.checkBuildChanCriteria(item, null, 1, userBizDomains))
                {
                    channelList.add(item);
                }

            }
        }
        return channelList;
    }

    public static Channel getChannelById(String channelId, String[] userBizDomains)
    {
        if (null != channelId)
        {
            Channel item = (Channel) CommonUtil.getDataSource().getItem(channelId, Channel.class);
            if (EPGCommonCheck.checkBuildChanCriteria(item, null, 1, userBizDomains))
            {
                return item;
            }
        }
        return null;
    }

    public static VAS getVASById(String vasId, String[] userBizDomains)
    {
        if (null != vasId)
        {
            VAS item = (VAS) CommonUtil.getDataSource().getItem(vasId, VAS.class);
            if (EPGCommonCheck.checkVASValid(item, userBizDomains))
            {
                return item;
            }

        }
        return null;
    }

    public static List<VAS> getVASById(List<String> vasIdList, String[] userBizDomains)
    {
        List<VAS> vasList = new ArrayList<VAS>();
        if (null != vasIdList && !vasIdList.isEmpty())
        {
            VAS item = null;
            for (String vasId : vasIdList)
            {
                item = (VAS) CommonUtil.getDataSource().getItem(vasId, VAS.class);
                if (EPGCommonCheck.checkVASValid(item, userBizDomains))
                {
                    vasList.add(item);
                }
            }
        }
        return vasList;
    }

    /**
     * 通过商品ID值获取商品数据
     */
    public static List<Product> getProductById(List<String> productIdList)
    {
        List<Product> productList = new ArrayList<Product>();
        // productIdList must not be null, because isEmpty is called on it directly. Missing
        // products are dropped.
        if (!productIdList.isEmpty())
        {
            Repository factory = RepositoryFactory.factory();
            Product entity = null;
            for (String id : productIdList)
            {
                entity = (Product) factory.getItem(id, Product.class);
                if (null != entity)
                {
                    productList.add(entity);
                }
            }
        }
        return productList;
    }

    /**
     * 功能描述：根据商品ID和语言属性获得商品名称
     * 
     * @param productId
     *            商品ID
     * @param lang
     *            语言属性
     */
    public static String getProductNameByProductId(String productId, int lang)
    {
        if (null == productId)
        {
            return null;
        }

        CommonImplHelp help = CommonImplHelp.getInstance();
        Product product = (Product) help.loadItem(productId, Product.class);

        if (null == product)
        {
            return null;
        }

        // Only 2 selects the second-language name. Every other value falls back to the
        // first-language name.
        if (2 == lang)
        {
            return product.getProductNamelang2();
        }
        
        return product.getProductNamelang1();
    }

    /**
     * Null entries are skipped. The result is empty, never null, when contents is null.
     */
    public static List<UserContent> getUserContentByType(int userDataType, UserContent[] contents)
    {
        List<UserContent> tempContents = new ArrayList<UserContent>();
        if (contents != null)
        {
            for (int i = 0; i < contents.length; i++)
            {
                if (contents[i] != null && contents[i].getType() == userDataType)
                {
                    tempContents.add(contents[i]);
                }
            }
        }
        return tempContents;
    }

    /**
     * Returns null, not an empty array, for null or empty input. Each entry that does not parse, a
     * null entry included, becomes -1, so the result keeps the input's length and order.
     */
    public static int[] parseIntArray(String[] strs)
    {
        int[] result = null;
        if (strs == null || strs.length == 0)
        {
            return null;
        }
        result = new int[strs.length];
        for (int i = 0; i < strs.length; i++)
        {
            try
            {
                result[i] = Integer.parseInt(strs[i]);
            }
            catch (NumberFormatException e)
            {
                result[i] = -1;
            }
        }
        return result;
    }

    // 将Integer[]转化为int[]
    public static int[] parseIntArray(Integer[] arr)
    {
        int[] result = null;
        if (arr == null || arr.length == 0)
        {
            return null;
        }
        result = new int[arr.length];
        for (int i = 0; i < arr.length; i++)
        {
            result[i] = (arr[i]).intValue();
        }
        return result;
    }

    public static boolean isArraysContainString(String[] areaIds, int areaId)
    {
        if (areaIds != null)
        {
            int len = areaIds.length;
            for (int k = 0; k < len; k++)
            {
                // Null entries are skipped. A non-numeric entry throws NumberFormatException.
                if (null == areaIds[k])
                {
                    continue;
                }
                if (Integer.parseInt(areaIds[k]) == areaId)
                {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isContainsArea(String[] areaIds, int areaId)
    {
        if (null != areaIds)
        {
            // Sorts the caller's array in place. areaIds must not contain null, or the sort
            // throws.
            Arrays.sort(areaIds);
            // The binary search uses string order, which matches the sort above.
            if (Arrays.binarySearch(areaIds, String.valueOf(areaId)) >= 0)
            {
                return true;
            }
            // When there is no direct match, areaId still counts if it is among the relation areas
            // of any listed area.
            Condition condition = Conditions.inCondition("id", areaIds);
            List<Area> areaList = CommonImplHelp.getInstance().getArea(condition);
            if (null != areaList && !areaList.isEmpty())
            {
                String[] strs;
                for (Area area : areaList)
                {
                    strs = area.getRelationAreaIds();
                    if (null != strs && Arrays.asList(strs).contains(String.valueOf(areaId)))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isCategoryValid(Category category, String currentTime, String[] dataDomains)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Check category's validation!");
        }
        if (category == null)
        {
            return false;
        }
        String categoryId = category.getContentId();
        // Category "-1" is always valid, before any domain or time check. getContentId must not
        // return null.
        if (categoryId.equalsIgnoreCase("-1"))
        {
            return true;
        }
        // The domain check comes before the time check, so a category outside dataDomains fails
        // even when currentTime is null.
        if (!StringUtil.isContain(category.getBizDomains(), dataDomains))
        {
            return false;
        }

        // A null currentTime skips the time window entirely.
        if (currentTime == null)
        {
            return true;
        }
        String startTime = category.getStartTime();
        String endTime = category.getEndTime();
        return isSubjectTimeValid(startTime, endTime, currentTime);
    }

    public static boolean isSubjectValid(TypeInfoRecord record, String currentTime)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Check subject's validation!");
        }
        if (record == null)
        {
            return false;
        }
        String typeId = record.getTypeId();
        // Type "-1" is always valid, without a time check. getTypeId must not return null.
        if (typeId.equalsIgnoreCase("-1"))
        {
            return true;
        }

        return isSubjectValidByTime(record, currentTime);
    }

    public static boolean isCategroyValid(Category record, String currentTime)
    {
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Check subject's validation!");
        }
        if (record == null)
        {
            return false;
        }
        String typeId = record.getContentId();
        // Content "-1" is always valid, without a time check.
        if (typeId.equalsIgnoreCase("-1"))
        {
            return true;
        }

        return isSubjectValidByTime(record, currentTime);
    }

    public static boolean isSubjectValidByTime(TypeInfoRecord record, String currentTime)
    {
        if (record == null)
        {
            return false;
        }
        return isSubjectTimeValid(record.getStartTime(), record.getEndTime(), currentTime);
    }

    public static boolean isSubjectValidByTime(Category record, String currentTime)
    {
        if (record == null)
        {
            return false;
        }
        return isSubjectTimeValid(record.getStartTime(), record.getEndTime(), currentTime);
    }

    /**
     * Both bounds are inclusive. Comparison is by string, so the three times must share one
     * fixed-width format. currentTime must be non-null whenever either bound is set. With no
     * bounds, the result is always true.
     */
    private static boolean isSubjectTimeValid(String startTime, String endTime, String currentTime)
    {
        if (startTime == null && endTime == null)
        {
            return true;
        }
        else if (startTime == null && endTime != null)
        {
            if (currentTime.compareTo(endTime) <= 0)
            {
                return true;
            }
        }
        else if (startTime != null && endTime == null)
        {
            if (currentTime.compareTo(startTime) >= 0)
            {
                return true;
            }
        }
        else if (startTime != null && endTime != null)
        {
            if ((currentTime.compareTo(startTime) >= 0) && (currentTime.compareTo(endTime) <= 0))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Active means live status 1. record must not be null.
     */
    public static boolean isActiveLive(ChannelInfoRecord record)
    {
        return record.getLiveStatus() == 1;
    }

    public static boolean isActiveLive(Channel channel)
    {
        return String.valueOf(1).equalsIgnoreCase(channel.getLive());
    }

    public static boolean isActiveNvod(ChannelInfoRecord record)
    {
        return record.getIsNVOD() == 1 && record.getNVODStatus() == 1;
    }

    /**
     * Active requires both the NVOD flag and NVOD status to equal 1. The TVOD checks below follow
     * the same rule.
     */
    public static boolean isActiveNvod(Channel channel)
    {
        return (channel.getIsNVOD() == 1) && (String.valueOf(1).equalsIgnoreCase(channel.getNvod()));
    }

    public static boolean isActiveTVOD(ChannelInfoRecord record)
    {
        return record.getIsTVOD() == 1 && record.getTVODStatus() == 1;
    }

    public static boolean isActiveTVOD(Channel channel)
    {
        return (channel.getIsTVOD() == 1) && (String.valueOf(1).equalsIgnoreCase(channel.getTvod()));
    }

    /**
     * Returns true for null, empty or whitespace-only strings.
     */
    public static boolean isBlankOrNilStr(String str)
    {
        if (null != str && !"".equals(str.trim()))
        {
            return false;
        }
        return true;
    }

    public static String generateTransanctionID()
    {
        long start = 100000;
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        try
        {
            // A 14-digit timestamp fits in a long. It seeds the generator, and 100000 is used when
            // the timestamp does not parse.
            start = Long.parseLong(currentTime);
        }
        catch (Exception e)
        {
            start = 100000;
        }

        return generateTransanctionID(start);
    }

    private static String generateTransanctionID(long rate)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [generateTransanctionID()]" + ": rate = " + rate);
        }

        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        String transanctionID = currentTime;

        // SecureRandom.setSeed supplements the seed instead of replacing it, so the same rate does
        // not reproduce the same number.
        Random rRandom = new SecureRandom();
        rRandom.setSeed(rate);

        int tmpNum = rRandom.nextInt();
        // 避免负数存在
        if (tmpNum < 0)
        {
            tmpNum = -tmpNum;
        }
        String tmpStr = String.valueOf(tmpNum);
        int tmpLength = tmpStr.length();
        // 补齐0
        if (tmpLength < 16)
        {
            for (int j = 0; j < (16 - tmpLength); j++)
            {
                tmpStr = "0" + tmpStr;
            }
        }
        transanctionID = transanctionID + tmpStr;
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("generate transanctionID is: " + transanctionID);

            EPGSysLogger.debug("Enter Func [generateTransanctionID()] ");
        }

        return transanctionID;
    }

    /**
     * 计算getTableID
     * 
     * @param usersn
     *            输入字符
     * @return String 两位的表ID
     */
    public static String getTableId(String usersn)
    {
        String rtnId = "10";
        int intSn = 0;
        try
        {
            intSn = Integer.parseInt(usersn);

        }
        catch (NumberFormatException e)
        {
            return rtnId;
        }

        final long maxUserSn = 100000L;

        // Rounds intSn / 100000 up to the next whole number. Adding 0.4999999 before Math.round
        // turns rounding into a ceiling: "1" gives 0.00001 + 0.4999999 = 0.5000099, so 1 and "01";
        // "100000" gives 1.4999999, so 1; "150000" gives 1.9999999, so 2; "0" gives "00".
        long id = Math.round(((float) intSn / maxUserSn) + 0.4999999F);

        // Caps the table at "10", so every usersn above 900000 shares table 10, as does any
        // unparsable usersn.
        id = id > 10 ? 10 : id;

        // Keeps the result two characters wide for ids 0 to 9, so 2 becomes "02".
        if (id < 10)
        {
            rtnId = "0" + id;
        }
        else
        {
            rtnId = String.valueOf(id);
        }
        return rtnId;

    }

    /**
     * 计算下次更新的wait时间
     * 
     * @param intervalOfMinute
     *            更新间隔
     * @param offSecond
     *            更新的偏移隔
     * @return long 返回wait时间
     */
    public static long getWaitTime(int intervalOfMinute, int offSecond)
    {
        Calendar nextCal = new GregorianCalendar();
        // nextCal keeps the current milliseconds, so they cancel out in the difference. If it is
        // now 10:00:45.200, interval 5 and offSecond 0 give 10:05:30.200, a wait of 285000 ms.
        nextCal.add(GregorianCalendar.MINUTE, intervalOfMinute);
        // GregorianCalendar is lenient by default, so 30 + offSecond above 59 rolls into the next
        // minute. offSecond 40 gives second 10 of the following minute.
        nextCal.set(GregorianCalendar.SECOND, 30 + offSecond);

        Calendar currCal = new GregorianCalendar();
        long waitPeriod = nextCal.getTimeInMillis() - currCal.getTimeInMillis();
        return waitPeriod;
    }

    /**
     * 判断当前时间是否为给定的时间点之一
     * 
     * @param splitTime
     *            以";"分隔的"时:分"时间点
     * @return boolean 是否到更新时间
     */

    public static boolean isOnTime(String splitTime)
    {
        Calendar cal = new GregorianCalendar();
        int hour = 0;
        int minute = 0;
        String times[] = null;
        String timeArr[] = splitTime.split(";");
        for (int i = 0; i < timeArr.length; i++)
        {
            times = timeArr[i].split(":");
            if (2 == times.length)
            {
                try
                {
                    try
                    {
                        hour = Integer.parseInt(times[0].trim());
                        minute = Integer.parseInt(times[1].trim());
                    }
                    catch (NumberFormatException ex)
                    {
                        EPGSysLogger.error("1 the time format is invalid,time:" + timeArr[i]);
                        continue;
                    }
                    catch (Exception e)
                    {
                        EPGSysLogger.error("2 the time format is invalid,time:" + timeArr[i]);
                        continue;
                    }
                    if (hour == cal.get(Calendar.HOUR_OF_DAY))
                    {
                        if (minute == cal.get(Calendar.MINUTE))
                        {
                            if (EPGSysLogger.isDebug())
                            {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                EPGSysLogger.error("split time:" + format.format(cal.getTime()));
                            }
                            return true;
                        }
                    }
                }
                catch (Exception e)
                {
                    if (EPGSysLogger.isError())
                    {
                        EPGSysLogger.error("Parse time [" + timeArr[i] + "] error. " + e.toString());
                    }
                }

            }
        }

        return false;
    }

    /**
     * Exact match only. Unlike isContainsArea, relation areas are not consulted.
     */
    public static boolean isOnlyContainsArea(int[] areaIds, int areaId)
    {
        if (areaIds == null)
        {
            return false;
        }

        for (int i = 0; i < areaIds.length; i++)
        {
            if (areaIds[i] == areaId)
            {
                return true;
            }
        }

        return false;
    }
    
    /**
     * Each non-null element must be a HashMap holding an Integer under "VODID". A missing key
     * throws NullPointerException.
     */
    public static boolean isExistVod(int vodId, List result)
    {
        if (null == result || result.isEmpty())
        {
            return false;
        }

        int tmpVodid;

        for (int i = 0; i < result.size(); i++)
        {
            HashMap tmpVod = (HashMap) result.get(i);
            if (null != tmpVod)
            {
                tmpVodid = ((Integer) tmpVod.get("VODID")).intValue();
                if (tmpVodid == vodId)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike isSubjectTimeValid, both bounds here are exclusive. The current time comes from the
     * "yyyyMMddhhmmss" pattern, and the stored times must use the same width.
     */
    public static boolean checkTypeTime(TypeInfoRecord record)
    {
        String startTime = record.getStartTime();
        String endTime = record.getEndTime();
        String currTime;

        currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

        if (null == startTime && null == endTime)
        {
            return true;
        }
        else if (null != startTime && null != endTime)
        {
            if (currTime.compareTo(startTime) > 0 && currTime.compareTo(endTime) < 0)
            {
                return true;
            }
        }
        else if (null == startTime && null != endTime)
        {
            if (currTime.compareTo(endTime) < 0)
            {
                return true;
            }
        }
        else if (null != startTime && null == endTime)
        {
            if (currTime.compareTo(startTime) > 0)
            {
                return true;
            }
        }

        return false;
    }

    public static boolean isSelfAreaType(TypeInfoRecord record, int areaId)
    {
        // getAreaIds must not return null.
        int[] typeAreas = record.getAreaIds();
        for (int i = 0; i < typeAreas.length; i++)
        {
            if (typeAreas[i] == areaId)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isExistType(TypeInfoRecord record, List result)
    {
        if (null == result || result.isEmpty())
        {
            return false;
        }
        int i = 0;
        String typeId = record.getTypeId();
        HashMap tmpType;
        for (i = 0; i < result.size(); i++)
        {
            tmpType = (HashMap) result.get(i);
            // Each non-null map must hold "TYPE_ID", or equals is called on null.
            if (tmpType != null && tmpType.get("TYPE_ID").equals(typeId))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isVodContent(int contentType)
    {
        return contentType == 10 || contentType == 4 || contentType == 0;
    }

    /**
     * This overload must list the same codes as the int overload. contentType must not be null.
     */
    public static boolean isVodContent(String contentType)
    {
        return contentType.equals(String.valueOf(10)) || contentType.equals(String.valueOf(4))
                || contentType.equals(String.valueOf(0));
    }

    public static boolean isChannelContent(int contentType)
    {
        return contentType == 3 || contentType == 2 || contentType == 1 || contentType == 5;
    }
    
    /** 
     * 获取鉴权标识ID，对VOD，返回父ID和子ID List<br/>
     * 对点播的时移内容，直接返回内容ID，并不判断父ID，<br/>
     * 对剧集内容，对返回父ID，是第几集由在sql中进行过滤，<br/>
     * 对普通点播内容，直接返回内容ID和父ID
     * @param contentId 内容ID
     * @param supVODId  父ID
     * @return 鉴权标识ID List
     */
    @SuppressWarnings("boxing")
    public static HashSet getAuthContentIDs(int contentId, int supVODId)
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("enter getAuthContentIDs");
            EPGSysLogger.debug("contentId: " + contentId);
            EPGSysLogger.debug("supVODId: " + supVODId);
        }
        // The set stays empty when no VOD record exists for contentId.
        HashSet contentIDSet = new HashSet();
        //时移直播没有VOD对象，直接加入即可
        if (-2 == contentId) 
        {
            // A contentId of -2 skips the VOD lookup entirely and returns only supVODId, even when
            // supVODId is itself a marker value.
            contentIDSet.add(supVODId);
        }
        //非时移内容
        else 
        {
            //获取内容对象
            VOD vodRecord = (VOD) CommonUtil.getDataSource().getItem(
                    String.valueOf(contentId), VOD.class);
            //内容对象不存在，直接返回空
            if (null != vodRecord) 
            {
                //如果查询父对象，需要获取相关的子对象
                if (-3 == supVODId) 
                {
                    // A supVODId of -3 asks for the parent side: every sitcom id linked to this
                    // VOD is collected, and supVODId itself is not added.
                    String[] sitcomIds = getSitcomIdByItemId(vodRecord);
                    //如果子对象存在，加入集合
                    if (null != sitcomIds)
                    {
                        if (EPGSysLogger.isDebug())
                        {
                            StringBuffer sb = new StringBuffer();
                            sb.append("vodRecord has SitcomIds: [");
                            for (String sitcomId : sitcomIds)
                            {
                                sb.append(sitcomId).append(",");
                            }
                            sb.append("]");
                            EPGSysLogger.debug(sb.toString());
                        }
                        // Sitcom ids go in as Strings, while supVODId and contentId go in as boxed
                        // Integers, so the returned set can hold both types.
                        Collections.addAll(contentIDSet, sitcomIds);
                    }
                }
                //对剧集点播来说，在sql中过滤掉了子ID
                //对其他点播来说，如果VOD中的子ID有，查询子ID判断鉴权，没有查询自身ID判断鉴权
                else
                {
                    //如果VOD的子ID存在，加入集合
                    if (-2 != supVODId)
                    {
                        // A supVODId of -2 means no parent id, so only the content's own id goes
                        // in.
                        contentIDSet.add(supVODId);
                    }
                }
                //自身也要判断是否鉴权
                contentIDSet.add(contentId);
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("exit getAuthContentIDs. contentIDSet = " + contentIDSet);
        }
        return contentIDSet;
    }
    
    /**
     * 判断该条包月记录，是否可用来鉴权。
     * @param record  订购记录
     * @param contentIDSet   内容ID集
     * @param contentType 内容类型
     * @param businessType     业务类型的pos位，对应值为1
     * @return true : 可鉴权；   false： 不可鉴权。
     */
    public static boolean isUserRendRecord(PPVInfoItem record, Set contentIDSet, int contentType, int businessType) {
        if(EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [isUserRendRecord()]");
        }
        boolean result = false;
        if(null == record)
        {
            return result;
        }
        String contentTypeStr = String.valueOf(contentType);
        String contentId = null;
        if (null != contentIDSet) {
            for (Iterator iterator = contentIDSet.iterator(); iterator.hasNext();) {
                try {
                    // Only String elements can match. Any other element type fails this cast, is
                    // logged and skipped, and the loop goes on with the next element.
                    contentId = (String) iterator.next();
                } catch (Exception ee) {
                    EPGSysLogger.error(" There are wrong element type in ContentIDSet!");
                    continue;
                }
                // All three must match: the content id, the content type as its decimal string,
                // and the business type.
                if (contentId.equals(record.getContentId()) && contentTypeStr.equals(record.getContentType())
                        && businessType == record.getBusinessType())
                {
                    result = true;
                    break;
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [isUserRendRecord()]");
        }
        return result;
    }
    /**
     * 按用户ID生成统一的UserToken
     * @param userId 用户ID
     * @return UserToken
     */
    public static String buildHWCTCUserTokenByUserId(String userId)
    {           
        StringBuffer original = new StringBuffer(128);
        // A null userId is appended as the text "null", so the encoded input is never empty.
        original.append(userId);
        original.append("HWCTC");
        String userToken = EncryptUtil.md5Coding(original.toString(), 32);
        return userToken;
    }
    
    
    /**
     * 是否允许用户登录成功
     * @param request 请求参数
     * @return 返回是否允许用户登录成功
     */
    public static boolean isRefuseState(HttpServletRequest request){
        // The result is false only when the business password switch is "1" after trimming and the
        // login occasion is "1"; in every other case it is true.
        boolean authorization4normal = true;
        UserProfile userProfile  = new UserProfile(request);
        if("1".equals( CommonUtil.getDataSource().getSystemParam().getIsBussinessPass().trim())){
            if ("1".equals(userProfile.getLoginOccasion())) {
                authorization4normal = false;
            }
        }else{
            authorization4normal = true;
        }
        return authorization4normal;
    }
    
    /**
     * 从Poster中取出相应的海报路径，默认找第一个
     * @param bizDomain  业务域
     * @param posterMap  海报
     * @return 海报路径
     */
    public static String getFirstPoster(String bizDomain, Map<String, Map<String,List<String>>> posterMap) {
        String[] bizDomains={bizDomain};
        return getFirstPoster(posterMap, bizDomains);
    }
    
    /**
     * 从Poster中取出相应的海报路径，默认找第一个
     * @param posterMap 海报
     * @param bizDomain 业务域
     * @return 海报路径
     */
    public static String getFirstPoster(Map<String, Map<String, List<String>>> posterMap, String[] bizDomain) {
        // A null poster map gives "". So does a map with no list for any of the given domains.
        if(posterMap == null)
            return "";
        String posterPath="";

        String[] postertype = EPGConstants.getPOSTERTYPE();
        // Poster types are tried in the order EPGConstants.getPOSTERTYPE() gives, and domains in
        // array order within each type. The first element of the first non-null list wins.
        for (int i = 0; i < postertype.length; i++) {
            Map<String, List<String>> domainPosters = posterMap.get(postertype[i]);
            if(null != domainPosters) {
                for(String biz:bizDomain) {
                    List<String> posterUrls = domainPosters.get(biz);
                    if(posterUrls != null) {
                        posterPath = posterUrls.get(0);
                        return posterPath;
                    }
                }
            }
        }
        return posterPath;
    }
    
    /**
     * 返回指定语言指定角色名称，如:导演、主演
     * 
     * @param castVODRelation 主演表对象
     * @param lang            语言
     * @param roleType        角色类型
     * @return 演员名称
     */
    public static String getRoleName(CastVODRelation[] castVODRelation,int lang,String roleType)
    {
        StringBuffer name = new StringBuffer();
        if(castVODRelation == null)
        {
           return name.toString();
        }
        for (CastVODRelation castVODRelation2 : castVODRelation) {
            
            if (null != castVODRelation2  && castVODRelation2.getRoleType().equals(roleType))
            {
                // A lang of 1 selects the first-language name; any other value selects the second.
                if(1==lang)
                {
                    name.append(castVODRelation2.getCastNamelang1()).append(';');
                }
                else
                {
                    name.append(castVODRelation2.getCastNamelang2()).append(';');
                }
            }
        }
        
        if(name.length()>0)
        {
            // Drops the trailing separator, e.g. "A;B;" becomes "A;B".
            name.deleteCharAt(name.length()-1);
        }
        
        return name.toString();
    }

    /**
     * 获取指定剧集的超级视频ID
     * 
     * @param sitcomItem 子视频串
     * @return 获取指定剧集的超级视频ID
     */
    public static String getFistSuperVODId(SitcomItem[] sitcomItem)
    {
        if(null != sitcomItem)
        {
            // Only the first item is read.
            return sitcomItem[0].getSitcomId();
        }
        else
        {
            return null;
        }
    }
    
    public static int getVODNum(SitcomItem[] sitcomItem)
    {
        if(null != sitcomItem)
        {
            return sitcomItem[0].getSerialNo();
        }
        else
        {
            return 0;
        }
    }

    /**
     *转换图标的对应格式
     * @param poster 类型图标
     * @return  Map类型的图标
     * @deprecated
     */
    @Deprecated
    public static Map<String,String[]> rebuildPoster(Map<String, Map<String, List<String>>> poster) {
        // This form uses the single business domain "0".
        String[] domains={"0"};
        return rebuildPoster(poster,domains);
    }
    
    /**
     *转换图标的对应格式
     * @param poster 类型图标
     * @return  Map类型的图标
     */
    public static Map<String, String[]> rebuildPoster(Map<String, Map<String, List<String>>> poster, String[] bizDomains) {
        // A null or empty domain array gives null, not an empty map. A null poster map gives an
        // empty map.
        if(ArrayUtils.isEmpty(bizDomains)){
            return null;
        }
        Map<String,String[]> mapPoster = new HashMap<String,String[]>();
        if(poster!=null)
        {
            List<String> posters = null;
            Set<String> setPosters = null;
            for(Map.Entry<String, Map<String, List<String>>> e : poster.entrySet())
            {
                String posterType = e.getKey();
                Map<String, List<String>> domainPosters = e.getValue();
                posters = new ArrayList<String>();
                for(String biz : bizDomains)
                {
                    // Domains are trimmed before lookup, so " 0" matches key "0".
                    biz = biz.trim();
                    List<String> bizPosters = domainPosters.get(biz);
                    if(!CollectionUtils.isEmpty(bizPosters))
                    {
                        posters.addAll(bizPosters);
                    }
                }
                // The LinkedHashSet drops URLs repeated across domains and keeps first-seen order.
                // For example, domain A [x,y] and domain B [y,z] give [x,y,z].
                setPosters = new LinkedHashSet<String>(posters);
                // A poster type with no match in any domain still gets an entry, holding an empty
                // array.
                mapPoster.put(posterType, setPosters.toArray(new String[setPosters.size()]));
            }
        }
        return mapPoster;
    }

    /**
     * 根据模版名称获取SSPID
     * 
     * @param templateName 模板名称
     * @return 返回SSPID
     */
    public static String getSSPIdbyTemplateName(String templateName) {
        String sspId = "";
        //初始查询
        Condition templateNameCondition = Conditions.eqCondition("templateName", templateName);
        Criteria criteria = new Criteria(EpgTemplate.class);
        criteria.setCondition(templateNameCondition);
        List epgTemplateList = CommonUtil.getDataSource().getList(criteria);
        if(null != epgTemplateList && epgTemplateList.size()>0){
            // When several templates share the name, the first one returned is used.
            EpgDefaultTemplate  epgTemplate = (EpgDefaultTemplate)epgTemplateList.get(0);
            if(epgTemplate != null){
                sspId = epgTemplate.getSspId();
            }
        }

        if (StringUtil.isNullString(sspId) && (EPGSysLogger.isDebug())) {
            EPGSysLogger.debug("Don't have default sspid conf in db.");
        }
        return sspId;
    }
    

    /**
     * 根据剧主键获取栏目名称，注意：中间默认用逗号分隔
     * 
     * @param themeIds
     * @param lang 语言，1为第一语言，2为第二语言
     * @return sbu栏目名称串，用逗号分隔
     */
    public static String getThemeNamesByThemeIds(String[] themeIds, int lang)
    {
        StringBuffer themeNames = new StringBuffer(256);
        // Null or empty input gives null. If no theme is found, the result is "".
        if (null == themeIds || 0 == themeIds.length)
        {
            return null;
        }
        for (int i = 0; i < themeIds.length; i++)
        {
            Theme theme = (Theme) CommonUtil.getDataSource().getItem(themeIds[i], Theme.class);
            if (null != theme)
            {
                // A lang of 2 selects the second-language name; any other value selects the first.
                // The result keeps a trailing comma, e.g. "News,Sports,".
                if (2 == lang)
                {
                    themeNames.append(theme.getThemeNamelang2());
                    themeNames.append(",");
                }
                else
                {
                    themeNames = themeNames.append(theme.getThemeNamelang1());
                    themeNames.append(",");
                }
            }
        }
        return themeNames.toString();
    }
    
    /**
     * 返回service数组的serviceID数组
     * 
     * @param services
     * @return
     */
    public static String[] getServiceIdsByServices(Service[] services)
    {
        if (null == services || 0 == services.length)
        {
            return null;
        }

        String[] serviceIds = new String[services.length];
        for (int i = 0; i < services.length; i++)
        {
            serviceIds[i] = services[i].getServiceId();
        }
        return serviceIds;
    }
    
    /** 
     * 根据ID查询SP名称
     * @param spId SPID
     * @return SP名称
     */
    public static String getSPNameBySPId(String[] spId) {
        if (null == spId || 0 == spId.length)
        {
            return null;
        }
        SP sp = null;
        StringBuffer sb = new StringBuffer();
        for(String string : spId) 
        {
            sp = (SP) CommonUtil.getDataSource().getItem(string, SP.class);
            if (null != sp)
            {
                // Every name is followed by one space, including the last.
                sb.append(sp.getSpName()).append(" ");
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getSpName]. The result is " + sb);
        }
        return sb.toString();
    }

    /**
    * @param areaIds 内容服务区域ID
    * @param userAreaIds 用户所在区域Id
    * @return  True is to return refers to is :因为参数ID为空，或者找不到其它满足条件区域ID。
    */
    public static  boolean isContainsArea(String[] areaIds, String[] userAreaIds){
        // A null areaIds gives false. Non-null areaIds with a null userAreaIds gives true, and an
        // empty areaIds gives false.
        if(areaIds!=null){
            if(userAreaIds == null){
                return true;
            }
            for(int i=0; i<areaIds.length; i++){
                for(int j=0; j<userAreaIds.length; j++){
                    if(areaIds[i].equals(userAreaIds[j])){
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
    
    /**
     * 根据服务包id查找对应的服务id
     * @param productId 服务包id
     * @return 返回服务包下的服务id
     */
    public static  List<Object> getServiceMapListByProductId(String productId){
        // The result always has two entries: a map whose COUNTTOTAL holds the service count, then
        // the list of service maps.
        List resultList = new ArrayList();
        Map numMap = new HashMap(1);
        List serviceMapList = new ArrayList();
        CommonImplHelp common = CommonImplHelp.getInstance();
        List<Object> retList = common.getServiceListByProductId(productId, -1, -1);
        if(null == retList || retList.isEmpty()) {
            numMap.put("COUNTTOTAL", 0);
            resultList.add(numMap);
            resultList.add(serviceMapList);       
            return resultList;
        }        
        // Index 1 of the helper's result is taken as the service list.
        List<Service> serviceList = (List<Service>)retList.get(1);
        if(null == serviceList || serviceList.isEmpty()) {
            numMap.put("COUNTTOTAL", 0);
            resultList.add(numMap);
            resultList.add(serviceMapList);       
            return resultList;
        }  
        Map serviceMap = null;
        for( int i = 0 ;i < serviceList.size() ; i ++) {
            // A null service adds a null map, and it still counts toward COUNTTOTAL.
            serviceMap = buildServiceMap(serviceList.get(i));
            serviceMapList.add(serviceMap);
        }
        numMap.put("COUNTTOTAL", serviceList.size());
        resultList.add(numMap);
        resultList.add(serviceMapList);
        return resultList;
    }
    
    private static Map buildServiceMap( Service service) {
        if( null == service)
            return null;
        Map serviceMap = new HashMap();
        serviceMap.put("SERVICEID", service.getServiceId());
        serviceMap.put("SERVICENAME", service.getServiceName());
        serviceMap.put("DESCRIPTION", service.getDescription());
        return serviceMap;
    }
    
    /**
     * 验证VOD是否上线： 内容处于上星状态，并且在发布时间段内
     * @param vod VOD
     * @return 是否上线: true:是;false:否
     */
    public static boolean isVodValid(VOD vod) {
        if(null != vod && vod.getVodStatus() == 1) {
            String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
            // Plain string comparison works here because both sides use the fixed-width
            // yyyyMMddHHmmss form. The start time is inclusive and the end time exclusive.
            if(currTime.compareTo(vod.getStartTime()) >= 0
                    && currTime.compareTo(vod.getEndTime()) < 0) {
                return true;
            }
            return false;
        }
        return false;
    }
    
    /** 判断本次请求是否需要进行用户合法性校验
     * @param request 请求参数
     * @return  是否需要进行用户合法性校验
     */
    public static boolean isValidateUser(HttpServletRequest request)
    {
        return EPGControlParam.isValidateUser(request);
    }
    
    public static List getChannelListInfo(Channel record, String[] userBizDomains)
    {
        // STBChanKeyList用户认证信息、Poster频道图片URL、ChanLogo频道Logo信息
        ArrayList channelListInfo = new ArrayList();

        // STBChanKeyList用户认证信息
        ArrayList tmpResult0 = new ArrayList();
        // 频道预览标识
        tmpResult0.add("PreviewEnable=" + record.getPreviewable());
        // 频道标识
        tmpResult0.add("ChanKey=" +
            EPGUtil.getChannelIndex(record, userBizDomains));        
        
        //是否可以PLTV,0表示不支持,1表示支持  
        if (record.getIsPLTV()==1 && Integer.parseInt(record.getLive()) == 1)
        {
        	// Reached only when the channel is PLTV and its live flag parses to 1. A non-numeric
        	// live value throws NumberFormatException before this point.
        	tmpResult0.add("PLTVEnable=1");
        }
        else
        {
        	tmpResult0.add("PLTVEnable=0");
        }
        //最大暂停时长
        tmpResult0.add("PauseLength=" + record.getPauseLength());

        // ChanLogo频道Logo信息
        ArrayList tmpResult1 = new ArrayList();
        //频道图标，若获取不到，则用空的对象代替
        ChannelLogo logo = record.getDefaultLogos(userBizDomains);
        if(null == logo)
        {
        	// An empty logo lets the LogoSize, LogoLocation and LogoDisplay entries and the logo
        	// path still be built when no default logo exists.
        	logo = new ChannelLogo() ;
        }
        //频道Logo大小
        tmpResult1.add("LogoSize=" + logo.getWidth() + "," + logo.getHeight());
        //频道Logo的位置
        tmpResult1.add("LogoLocation=" + logo.getLocationX() +
            "," + logo.getLocationY());
        //频道Logo的显示和隐藏时间
        tmpResult1.add("LogoDisplay=" + logo.getShowTime() +
            "," + logo.getHideTime());

        // The position in this list carries the meaning: key entries, poster path, logo path, logo
        // layout entries.
        channelListInfo.add(tmpResult0);
        channelListInfo.add(changePath(EPGUtil.getFirstPoster(record.getPosters(),userBizDomains)));
        channelListInfo.add(changePath(logo.getUrl()));
        channelListInfo.add(tmpResult1);

        return channelListInfo;
    }


    public static String changePath(String path)
    {
        String result = "";
        if (null == path || "".equals(path)) {
            return result;
        }
        int index = path.indexOf("images");
        if (index > 0) {
            result = path.substring(index);
        }
        return result;
    }
        
    /**
     * 判断节目是否是PPV节目
     * @param playbill 节目
     * @return 是否
     */
    public static boolean isPPVProgram(Playbill playbill) {
        if(null == playbill) {
            return false;
        }
        // The playbill counts as PPV when any of its linked services has type 0 or 3.
        String[] serviceIds = playbill.getServiceIds();
        Criteria criteria = new Criteria(Service.class);
        Condition cond = Conditions.inCondition("serviceId", serviceIds);
        
        criteria.setCondition(cond);
        List<Service> resultList = (List<Service>) CommonUtil.getDataSource().getList(criteria);
        if(null != resultList && resultList.size()>0) {
            for (Service service : resultList) {
                if( service != null  && (service.getServiceType() == 0 || service.getServiceType() == 3))
                    return true;
            }
        }
        return false;
    }
    
    /**获取对应节目单的业务类型ID
     * @param playBill
     * @param isNvod
     * @param isPPV
     * @return
     */
    public static int[] getBussinessId(Playbill playBill, int isNvod, boolean isPPV)
    {
        // All 16 slots are 0 except the flags set below: slot 2 for NVOD PPV, slot 1 for other
        // PPV, slot 4 for TVOD. NVOD without PPV sets nothing.
        int[] businessID  = new int[16];
        if(null == playBill)
        {
            return null;
        }

        // An isNvod of 1 alone sets nothing; the PPV flag is what decides between slot 2 and slot
        // 1.
        if (1 == isNvod && isPPV) {
            businessID[2] = 1;
        } else if (isPPV) {

            businessID[1] = 1;
        }
        if ("1".equals(playBill.getIsTVOD())) {
            businessID[4] = 1;
        }
        
        return businessID;
    }
    
    private static List getDBErrorCodeList() {
        // The list is filled on first use, the first time it is found empty.
        if(dbArrayList.isEmpty()) {
            return getInitDBErrorCodeList();
        }
        return dbArrayList;
    }
    
    private static List getInitDBErrorCodeList() {
        dbArrayList.add(Integer.valueOf(117637377));
        dbArrayList.add(Integer.valueOf(100728838));
        dbArrayList.add(Integer.valueOf(33620224));
        dbArrayList.add(Integer.valueOf(100728841));
        dbArrayList.add(Integer.valueOf(100728839));
        dbArrayList.add(Integer.valueOf(100728840));
        dbArrayList.add(Integer.valueOf(100794374));
        dbArrayList.add(Integer.valueOf(117637376));
        dbArrayList.add(Integer.valueOf(117571840));
        dbArrayList.add(Integer.valueOf(100925447));
        dbArrayList.add(Integer.valueOf(101056520));
        dbArrayList.add(Integer.valueOf(117768448));
        dbArrayList.add(Integer.valueOf(100859911));
        dbArrayList.add(Integer.valueOf(118554880));
        dbArrayList.add(Integer.valueOf(118489344));
        dbArrayList.add(Integer.valueOf(34734336));
        dbArrayList.add(Integer.valueOf(100990983));
        return dbArrayList;
    }
    
    /**
     * 判断是否是数据库异常
     * @param retCode 接口返回错误码
     * @return 是否
     */
    public static boolean isDBException(Integer retCode) {
        if(getDBErrorCodeList().contains(retCode)) {
            return true;
        }
        return false;
    }
    
    /**
     * 判断时间是否过期：当前时间大于设置的时间为过期，或者为空时间也为过期
     * @param time 判断的时间  格式 yyyyMMddHHmmss
     * @return　是否过期
     */
    public static boolean isExpiredTime(String time){
     
        boolean result = false ;
        
        if(isBlankOrNilStr(time)){
            result = true ;
        
        }
        try {
            // Times are compared as numbers, so a time equal to the current second is not expired.
            // A blank or unparseable value always ends up expired, since the parse fails and the
            // catch sets true.
            if(Long.parseLong(time) < Long.parseLong(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"))){
                result = true ;
            }
        } catch (Exception e) {
            result = true ;
        }
        
        return result ;
    }
    
    
    /**
     * 查询用户服务ID在不在相关内容包含的服务ID的集合内,在返回true，否则返回false
     * @param serviceIds 用户服务id数组
     * @param allService 内容关联的服务数组
     * @return 是否属于内容服务中的一种
     */
    public static boolean isContainsService(String[] serviceIds, String[] allService){
     
           // If either array is null, the result is false.
           if(null != serviceIds && null != allService){
               for(String userServiceId : serviceIds){
                   for(String serviceId : allService){
                       if(userServiceId.equals(serviceId)){
                           return true;
                       }
                   }
               }
           }
           return false;
        
    }
    
    /**
     * 构建频道条件：频道的直播类型,返回值
     * @return 频道的直播类型
     */
    public static Condition buildChanTypeCondition() {
        Condition channelType = null;
        String[] channelTypes = {String.valueOf(2),
            String.valueOf(1),
            String.valueOf(3),
            String.valueOf(5)};
        channelType = Conditions.inCondition("contentType", channelTypes);
        return channelType;
    }
    
    /**
     * 获取组播模式
     * @return 是否
     */
    public static boolean isSupportmulticast() {
        boolean result = false;
        String epgId = ServiceHelp.getEpgId();
        if(null != epgId) {
            Epg epg = (Epg) CommonUtil.getDataSource().getItem(epgId, Epg.class);
            
            // Multicast counts as supported only when the stored value is exactly 1.
            // getMulticastType returns the raw value instead.
            if(null != epg && epg.getSupportmulticast() == 1) {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * 获取组播模式
     * @return 组播模式值，获取不到时为0
     */
    public static int getMulticastType() {
        String epgId = ServiceHelp.getEpgId();
        if(null != epgId) {
            Epg epg = (Epg) CommonUtil.getDataSource().getItem(epgId, Epg.class);
            
            if(null == epg) {
                return 0;
            }
            return epg.getSupportmulticast();
        }
        return 0;
    }
    
    /**
     * 获取有效的频道URL，支持多点广播模式
     * @param channel 频道
     * @param bizDomain 业务域
     * @param mediaId 媒体ID
     * @param stbIp stb的ip
     * @return 频道URL
     */
    public static String getChanelUrl(Channel channel, String bizDomain, String mediaId, String stbIp) {
        String[] userBizDomains={bizDomain};
        if (!isSupportmulticast()) //不支持组播
        {
            return getRRSUrl(channel.getChannelUrl(mediaId, userBizDomains), stbIp);
        } else {
            StringBuffer channelUrl = new StringBuffer(200);
            channelUrl.append("igmp://").append(channel.getServerIP(mediaId, userBizDomains)).append(':').append(channel.getServerPort(mediaId, userBizDomains))
                .append("|").append(getRRSUrl(channel.getChannelUrl(mediaId, userBizDomains), stbIp));
            return channelUrl.toString();
        }
    }
        
    /**
     * 判断UserProfile的登录时机是否成功(业务口令验证成功)
     * @param loginoccasion 当前登录时机
     * @return 是否
     */
    public static boolean isLoginOccasionSucess(String loginoccasion){
        
        com.huawei.iptvmw.facade.bean.info.SystemParam system  =  CommonUtil.getDataSource().getSystemParam();
        /**业务口令检验开启且登录时机为0时返回true，否则返回false */
        if("1".equals( system.getIsBussinessPass().trim()) && "0".equals(loginoccasion)){
            return true ;
        }
        return false ;
    }
    
    /**
     * 获取RRS的URL<br>
     * url为rtsp或http地址且stbIp为合法IP时，从RRS列表中随机选取一个RRS拼装播放URL；<br>
     * 否则直接返回原url
     * @param url 真实url
     * @param stbIp stb的ip
     * @return RRS的URL
     */
    public static String getRRSUrl(String url, String stbIp)
    {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Call getRRSUrl, check input:" + EPGConstants.LINE_SEPARATOR
                                + "url:" + "     " + url + EPGConstants.LINE_SEPARATOR
                                + "stbIp:" + "   " + stbIp + EPGConstants.LINE_SEPARATOR);
        }
        if (StringUtils.isEmpty(url) ||(url.indexOf("rtsp://") == -1 && url.indexOf("http://") == -1)
            || StringUtils.isEmpty(stbIp) || (!isIPv4(stbIp) && !isIPv6(stbIp))) {
            EPGSysLogger.debug("Bad input, check it as below"+ EPGConstants.LINE_SEPARATOR
                + "url:" + "     " + url +EPGConstants.LINE_SEPARATOR
                + "stbIp:" + "   " + stbIp +EPGConstants.LINE_SEPARATOR);
            return url;
        }

        String rrsListStr = getRRSList(stbIp);

        // A list with no '#' at all, even a single entry, is treated as unusable and the original
        // URL is returned.
        if( StringUtils.isEmpty(rrsListStr) || !rrsListStr.contains("#")){
            EPGSysLogger.debug("Bad Input parameters");
            return url;
        }

        String[] tempRrsArrays = rrsListStr.split("#");
        List rrsList = new ArrayList();
        for(int j=0; j < tempRrsArrays.length; j++)
        {
            // Blank segments are dropped, e.g. "a##b#" gives [a, b].
            if(StringUtils.isNotBlank(tempRrsArrays[j]))
            {
                rrsList.add(tempRrsArrays[j]);
            }
        }
        String[] rrsArrays = (String[]) rrsList.toArray(new String[rrsList.size()]);

        // 随机选取一个RRS
        int groupIndex = 0;
        // If every segment was blank, the array is empty and index 0 is passed on.
        if (rrsArrays.length > 0) {
            // Each RRS has an equal chance of being picked, using the shared class-level Random.
            groupIndex = rd.nextInt(rrsArrays.length);
        }
       return spellTriggerPlayUrl(url,epgGroupId,rrsArrays,groupIndex);
    }
    private static String getRRSList(String stbIp) {
        return formatRRSListInfo(EPGUtil.getRRSListNoFormat(stbIp));
    }

	/**
     * 获取不格式化的RRS列表
     * @param stbip 机顶盒IP，用于区分取IPV4或IPV6的RRS列表
     * @return RRS列表，未取到EPG分组信息时返回null
     */
    public static String getRRSListNoFormat(String stbip) {
    	
        // 根据ServiceHelp.getEpgId()方法的返回值去repository取得EPG信息，如果未找到，就使用默认的EPG分组
        
        String epgid = ServiceHelp.getEpgId();
        
        // If no Epg is found, epgGroupId keeps its previous value, which is 0 until it is first
        // set. setEpgGroupId follows the same rule.
        if (StringUtils.isNotEmpty(epgid)) {
            Epg epg = (Epg) CommonUtil.getDataSource().getItem(epgid, Epg.class);
            if (null != epg) {
                epgGroupId = epg.getGroupid();

            } else {
            	
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Get no epg information from repository, default EPG group will take effect");
                }
            }
        } else {
        	
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("ServiceHelp.getEpgId() return bad value, default EPG group will take effect");
            }
        }
        
        // 根据epgGroupId来从repository里面取对应的分组信息：
        
        EpgGroup epgGroup = (EpgGroup) CommonUtil.getDataSource().getItem(String.valueOf(epgGroupId),EpgGroup.class);
        if (epgGroup != null) {
            
            String rrsListStr = null;
            // An stbip that is neither IPv4 nor IPv6 leaves rrsListStr null, so null is returned
            // even when the group exists.
            if (isIPv4(stbip)) {
                // v4
                rrsListStr = epgGroup.getRrsList();
            } else if (isIPv6(stbip)) {
            
                rrsListStr = epgGroup.getRrsListIPv6();
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Check epg group info which is get from repository:" + "epgGroupId:  " + epgGroupId
                        + EPGConstants.LINE_SEPARATOR + "rrsListStr:  " + rrsListStr + EPGConstants.LINE_SEPARATOR);
            }
            return rrsListStr;
        } else {
      
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Get no epg group information from repository");
            }
            return null;
        }
    
    }
    
    /**
     * IPV4和IPV6地址格式化
     *      如果是IPV4地址：不做调整
     *      如果是IPV6地址：用"[]"括起来，带端口时端口接在"]:"之后
     *      已经是"[IPV6]"形式的地址不做调整
     * 各地址之间以"#"分隔，无效地址被丢弃。
     * @param strRRSList
     * @return
     *      如果传入的入参不是空，包含"#"，则返回格式化后的地址串，每个地址后跟"#"
     *      如果传入的入参是空，或者不含有"#"字符，则返回传入值
     */
    private static String formatRRSListInfo(String strRRSList) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Original rrslist is " + strRRSList);
        }
        
        // A list without "#" is returned unformatted, and getShowOnlyChanUrl then rejects it.
        if (StringUtils.isEmpty(strRRSList) || !strRRSList.contains("#")) {
            EPGSysLogger.warn(EPGConstants.LINE_SEPARATOR + "Bad input[" + strRRSList + "]" + EPGConstants.LINE_SEPARATOR);
            return strRRSList;
        }
        
        // 这里需要考虑IPV6已经是经过格式化后的形式的情况，即IPV6地址中含有"["、"]"
        // 处理方式： 1、不论是IPV4还是IPV6的地址，均以"#"来分隔
        //      2、如果是IPV4地址，不做变动
        //      3、如果是IPV6地址，判断其是否已经是格式化后的形式，如果是，则不做变动；否则将拆分后的IPV6地址格式化
        //      4、将变动后的结果重新组装
        String[] ipInfos = strRRSList.split("#");
        // Input such as "#" or "###" splits to an empty array, so it is returned as it came.
        if (ArrayUtils.isEmpty(ipInfos)) {
            EPGSysLogger.error(EPGConstants.LINE_SEPARATOR + "Bad input[" + strRRSList + "]" + EPGConstants.LINE_SEPARATOR);
            return strRRSList;
        }
        StringBuffer resultRRS = new StringBuffer();
        for (String ipAndPort : ipInfos) {
            String v6Port = null;
            if (StringUtils.isNotEmpty(ipAndPort)) {
                String ip = ipAndPort;
                if(ip.contains(":")){
                    // Two parts means IPv4 with a port. Nine parts means a full eight-group IPv6
                    // address followed by a port: "a:b:c:d:e:f:1:2:554" gives ip "a:b:c:d:e:f:1:2"
                    // and port "554". Any other count leaves the whole entry as ip.
                    String[] strs = ipAndPort.split(":");
                    if(!ArrayUtils.isEmpty(strs)){
                        if(strs.length==2){
                            ip = strs[0];
                        }
                        if(strs.length==9){
                            ip = ipAndPort.substring(0, ipAndPort.lastIndexOf(":"));
                            v6Port = strs[8];
                        }
                    }
                }
                if (isIPv4(ip)) {
                    // IPv4 entries keep their port exactly as given.
                    resultRRS.append(ipAndPort).append("#");
                } else if (isIPv6(ip)) {
                    // Output is "[ip]" or "[ip]:port", and each entry is followed by "#".
                    resultRRS.append("[").append(ip).append("]");
                    if(null!=v6Port){
                        resultRRS.append(":").append(v6Port);
                    }
                    resultRRS.append("#");
                } else if (ip.startsWith("[") && ip.endsWith("]")) {
                    if (isIPv6(ip.substring(1, ip.length() - 1))) {
                        resultRRS.append(ipAndPort).append("#");
                    } else {
                        EPGSysLogger.error(EPGConstants.LINE_SEPARATOR + "Bad input[" + strRRSList + "] contains bad IP[" + ipAndPort
                                + "]" + EPGConstants.LINE_SEPARATOR);
                    }
                } else {
                    EPGSysLogger.error(EPGConstants.LINE_SEPARATOR + "Bad input[" + strRRSList + "] contains bad IP[" + ipAndPort
                            + "]" + EPGConstants.LINE_SEPARATOR);
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Formatted rrslist is " + resultRRS.toString());
        }
        // Bad and empty entries are dropped. If no entry is valid, the result is "".
        return resultRRS.toString();
    }
    
    /**
     * 频道列表获取用一次性调用方法，按内容、模板、业务域、IP类型和主节点缓存拼装后的trigger播放串。
     * 
     * @param channel
     * @param stbip： 通过盒子IP获得IP类型，缓存key中0:IPV4，1:IPV6
     * @return
     */
    public static String getShowOnlyChanUrl(Channel channel, String template,String biz, String stbip) {
        String sspId = getSSPIdbyTemplateName(template);
        String defaultUrl = channel.getChannelUrl();
        String url = defaultUrl;
        if (StringUtils.isEmpty(defaultUrl)) {
            EPGSysLogger.error("cannot get play url!!");
            return "";
        }
        
        boolean isV4 = true;
        String[] rrsArrays = null;
        boolean keyFinished = false;
        int mainRRSIndex = 0;
        String key;
 
        // The cache key is contentId, sspId and biz joined by commas, then the IP type digit and
        // the main node index with no separator. For example, "C1,ssp,1" + "0" + "2" gives
        // "C1,ssp,102".
        StringBuffer buff = new StringBuffer(channel.getContentId());
        buff.append(",");
        buff.append(sspId);
        buff.append(",");
        buff.append(biz);
        
        // Any stbip that is not IPv4 is handled as IPv6 here.
        if (isIPv4(stbip)) {
            /** IPV4地址 */
            buff.append("0");
            rrsArrays = v4rrs;
            // The cache is consulted only once the node list for this IP type has been loaded.
            // Before that, the index is appended after loading.
            if (rrsArrays != null) {
                
                // epgGroupId here is the value left by the last refresh. Group 0 picks a random
                // main node on each call, so there can be one cache entry per node index; any
                // other group always uses index 0.
                if (epgGroupId == 0) {
                    mainRRSIndex = rd.nextInt(rrsArrays.length);
                }
                buff.append(mainRRSIndex);
                keyFinished = true;
            }
        } else {
            
            isV4 = false;
            buff.append("1");
            rrsArrays = v6rrs;
            if (rrsArrays != null) {
                if (epgGroupId == 0) {
                    mainRRSIndex = rd.nextInt(rrsArrays.length);
                }
                buff.append(mainRRSIndex);
                keyFinished = true;
            }
        }
        key = buff.toString();
        if (keyFinished) {
            url = chanUrls.get(key);
        }
        if (url == null || !keyFinished) {

            // A miss reloads the group and the node list, so v4rrs/v6rrs and the raw list strings
            // reflect the current group after this call.
            setEpgGroupId();
            
            EpgGroup epgGroup = (EpgGroup) CommonUtil.getDataSource().getItem(String.valueOf(epgGroupId),EpgGroup.class);
            if (epgGroup == null) {
           
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Get no epg group information from repository");
                }
                return defaultUrl;
            } else {
                String rrsListStr = null;
                if (isV4) {
                    rrsListStr = epgGroup.getRrsList();
                    v4rrsStr = rrsListStr;
                } else {
                    rrsListStr = epgGroup.getRrsListIPv6();
                    v6rrsStr = rrsListStr;
                }
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Check epg group info which is get from repository:" + "epgGroupId:  " + epgGroupId
                            + EPGConstants.LINE_SEPARATOR + "rrsListStr:  " + rrsListStr + EPGConstants.LINE_SEPARATOR);
                }
                // IPV6地址转换为[XXXX:XXXX:...]的格式，IPV4不变。各IP之间用"#"分隔
                rrsListStr = formatRRSListInfo(rrsListStr);
                
                // At least one "#" is required after formatting, which holds whenever at least one
                // entry was valid.
                if (StringUtils.isEmpty(rrsListStr) || !rrsListStr.contains("#")) {
                    EPGSysLogger.error("Bad Input parameters");
                    return defaultUrl;
                }
                String[] tempRrsArrays = rrsListStr.split("#");
                ArrayList<String> rrsList = new ArrayList<String>();
                // Empty pieces are skipped so that every array slot holds an address.
                for (int j = 0; j < tempRrsArrays.length; j++) {
                    if (!StringUtils.isEmpty(tempRrsArrays[j])) {
                        rrsList.add(tempRrsArrays[j]);
                    }
                }
                rrsArrays = new String[rrsList.size()];
                rrsArrays = rrsList.toArray(rrsArrays);
                if (isV4) {
                    v4rrs = rrsArrays;
                } else {
                    v6rrs = rrsArrays;
                }
                
                // 取主节点
                if (!keyFinished) {
                    if (epgGroupId == 0) {
                        mainRRSIndex = rd.nextInt(rrsArrays.length);
                    }
                    key = key + mainRRSIndex;
                }
                
                // 拼装trigger串和下跳ip地址串
                url = spellTriggerPlayUrl(defaultUrl, epgGroupId, rrsArrays, mainRRSIndex);
                
                // 在trigger串和下跳ip地址串上添加mdn参数后缓存
                String mdnChanUrl = buildMDNPlayUrl(url, null, sspId, "", "");
                
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("caching url" + key + ":" + mdnChanUrl);
                }
                // The cached value is the MDN form built from the trigger URL, with empty account
                // and guard info.
                chanUrls.put(key, mdnChanUrl);

            }
        } else {
           
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("using cached url :" + key);
            }
        }
        return url;
    }
    
    private static void setEpgGroupId() {
        // 根据ServiceHelp.getEpgId()方法的返回值去repository取得EPG信息，如果未找到，就使用默认的EPG分组
        String epgid = ServiceHelp.getEpgId();
        
        if (!StringUtils.isEmpty(epgid)) {
            Epg epg = (Epg) CommonUtil.getDataSource().getItem(epgid, Epg.class);
            if (null != epg) {
                epgGroupId = epg.getGroupid();
               
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Get epg information from repository, epgGroupId is " + epgGroupId);
                }
            } else {
             
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Get no epg information from repository, default EPG group will take effect");
                }
            }
        } else {

            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("ServiceHelp.getEpgId() return bad value, default EPG group will take effect");
            }
        }
    }
    
    /*
     *      拼装trigger串和下跳ip地址串
     * 1、epgGroupId为0时，随机取一个RRSIP作为主节点，其后的RRSIP依次轮转作为下跳地址
     * 2、epgGroupId不为0时，第一个RRSIP作为主节点，其余按顺序作为下跳地址
     * 3、原播放串中的查询参数（去掉已有的rrsip部分）保留在下跳地址之前
     * 入参rrsArrays为格式化后拆分出的RRSIP数组
     */
    private static String spellTriggerPlayUrl(String url, int epgGroupId, String[] rrsArrays, int mainRRSIndex) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer();
            sb.append(EPGConstants.LINE_SEPARATOR);
            sb.append("Enter Func[spellTriggerPlayUrl]").append(EPGConstants.LINE_SEPARATOR);
            sb.append(" url = ").append(url).append(EPGConstants.LINE_SEPARATOR);
            sb.append(" epgGroupId = ").append(epgGroupId).append(EPGConstants.LINE_SEPARATOR);
            for (String rrst : rrsArrays) {
                sb.append(" rrsListStr = ").append(rrst).append(EPGConstants.LINE_SEPARATOR);
            }
            EPGSysLogger.debug(sb.toString());
        }
        String returnUrl = url;
        boolean isRtspStreaming = url.indexOf("rtsp://") != -1;
        boolean isHttpStreaming = url.indexOf("http://") != -1;
        String replaceUrl = null;
        // If the URL contains both schemes, the http replacement wins. With neither scheme,
        // replaceUrl stays null and the URL is returned unchanged.
        if (isRtspStreaming) {
            replaceUrl = url.replace("rtsp://", "");
        }
        if (isHttpStreaming) {
            replaceUrl = url.replace("http://", "");
        }
        String billUrl = null;
        String sourceUrl = null;
        if (!ArrayUtils.isEmpty(rrsArrays) && StringUtils.isNotEmpty(replaceUrl)) {
            int index = replaceUrl.indexOf("/");
            if (index != -1) {
                replaceUrl = replaceUrl.substring(index);
            }
            int index2 = replaceUrl.indexOf("?");
            if (index2 != -1) {
                sourceUrl = replaceUrl;
                replaceUrl = replaceUrl.substring(0, index2);
                billUrl = sourceUrl.substring(index2 + 1);
                // Everything from the first "rrsip" onward is dropped, so earlier next-hop entries
                // are not repeated. With the example above, billUrl becomes "a=1&".
                int index3 = billUrl.indexOf("rrsip");
                if (index3 >= 0) {
                    billUrl = billUrl.substring(0, index3);
                }
            }
            
            // 没有EPG分组信息（epgGroupId==0）时的组装
            if (epgGroupId == 0) {
                int groupIndex = mainRRSIndex;
            
                // 随机取得主节点
                if (rrsArrays.length > 0) {
                    // rrsArrays is never empty here, so the main node is always drawn again at
                    // random. The mainRRSIndex passed in does not pick the node in the URL; it
                    // only shapes the caller's cache key.
                    groupIndex = rd.nextInt(rrsArrays.length);
                }
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("groupIndex = " + groupIndex);
                }
                StringBuffer sb = new StringBuffer();
                
                // trigger串头
                if (isRtspStreaming) {
                    
                    sb.append("rtsp://").append(rrsArrays[groupIndex]).append(replaceUrl);
                }
                if (isHttpStreaming) {
                    
                    sb.append("http://").append(rrsArrays[groupIndex]).append(replaceUrl);
                }
                
                boolean firstFlag = false;
                
                // 以上拆分的billUrl增加&符号，以和后续的rrsUrl结合起来
                if (!StringUtils.isEmpty(billUrl)) {
                    if (!billUrl.endsWith("&")) {
                        billUrl = billUrl + "&";
                    }
                }
                
                for (int i = groupIndex + 1; i < rrsArrays.length; i++) {
                    if (!firstFlag) {
                        if (!StringUtil.isNullString(billUrl)){
                            sb.append('?').append(billUrl).append("rrsip=").append(rrsArrays[i]);
                        }else{
                            sb.append("?rrsip=").append(rrsArrays[i]);
                        }
                        firstFlag = true;
                    } else {
                        sb.append(",rrsip=").append(rrsArrays[i]);
                    }
                    
                }
                
                for (int i = 0; i < groupIndex; i++) {
                    if (!firstFlag) {
                        if (!StringUtils.isEmpty(billUrl)){
                            sb.append('?').append(billUrl).append("rrsip=").append(rrsArrays[i]);
                        }else{
                            sb.append("?rrsip=").append(rrsArrays[i]);
                        }
                        firstFlag = true;
                    } else {
                        sb.append(",rrsip=").append(rrsArrays[i]);
                    }
                    
                }
                // With a single node neither loop appends anything, so this call adds the query
                // back on its own.
                sb.append(getSingleRRS(rrsArrays,billUrl).trim());
                returnUrl = sb.toString();
            } 
            // 含有EPG分组信息（epgGroupId!=0）时的组装
            else {
                StringBuffer sb = new StringBuffer();
                if (isRtspStreaming) {
                    
                    sb.append("rtsp://").append(rrsArrays[0]).append(replaceUrl);
                }
                if (isHttpStreaming) {
                    
                    sb.append("http://").append(rrsArrays[0]).append(replaceUrl);
                }
                int i = 1;
                
                boolean firstFlag = false;
                
                // 以上拆分的billUrl增加&符号，以和后续的rrsUrl结合起来
                if (StringUtils.isNotEmpty(billUrl) && !billUrl.endsWith("&")) {
                    billUrl = billUrl + "&";
                }
                if(rrsArrays.length > 1){
                    for (; i < rrsArrays.length; i++) {
                        if (!firstFlag) {
                            if (StringUtils.isNotBlank(billUrl)){
                                sb.append('?').append(billUrl).append("rrsip=").append(rrsArrays[i]);
                            }else{
                                sb.append("?rrsip=").append(rrsArrays[i]);
                            }
                            firstFlag = true;
                        } else {
                            sb.append(",rrsip=").append(rrsArrays[i]);
                        }
                    }
                }
                sb.append(getSingleRRS(rrsArrays,billUrl).trim());
                returnUrl = sb.toString();
            }
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func[spellTriggerPlayUrl], check result as below:");
                sb.append(EPGConstants.LINE_SEPARATOR);
                sb.append("returnUrl = ").append(returnUrl);
                sb.append(EPGConstants.LINE_SEPARATOR);
                EPGSysLogger.debug(sb.toString());
            }
            
            return returnUrl;
        } else {
            // 如果下跳数组为空，或者传入的地址为空，则不做拼接，直接返回传入的地址
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [spellTriggerPlayUrl] rrsUrl is invalid.");
            }
        }
        return returnUrl;
    }
    
    /**
     * 只有一个RRS时，返回"?"加上去掉末尾"&"的计费参数串，否则返回空串
     * @param rrsArrays
     * @param billUrl
     * @return
     */
    private static String getSingleRRS(String[] rrsArrays,String billUrl){
        StringBuffer sb = new StringBuffer();
        // Applies only to a single node. The trailing "&" added earlier is cut, so "a=1&" becomes
        // "?a=1". Any "&" in billUrl triggers removal of the last character, so billUrl must end
        // with "&" when it reaches here.
        if(rrsArrays.length == 1 && StringUtils.isNotBlank(billUrl)){
            if(billUrl.indexOf("&")>-1){
                billUrl = billUrl.substring(0, billUrl.length()-1);
            }
            sb.append("?").append(billUrl);
        }
        return sb.toString();
    }
    
    /**
     * 判断是否是合法的IPV4地址
     * @param IP
     * @return
     */
    public static boolean isValidIPV4(String IP) {
        if (IP == null)
            return false;
        String regex0 = "(2[0-4]\\d)|(25[0-5])";
        String regex1 = "1\\d{2}";
        String regex2 = "[1-9]\\d";
        String regex3 = "\\d";
        String regex4 = "[1-9]";
        String regex = "(" + regex0 + ")|(" + regex1 + ")|(" + regex2 + ")|(" + regex3 + ")";
        String regex_first = "(" + regex0 + ")|(" + regex1 + ")|(" + regex2 + ")|(" + regex4 + ")";
        regex = "(" + regex_first + ").(" + regex + ").(" + regex + ").(" + regex + ")";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(IP);
        return m.matches();
    }
    
    /**
     * 以当前年份替换开始时间的年份，再加一个月作为结束时间
     */
    public static String getSerEndTime(String serStartTime) {
        String todayTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        
        // 取得时间的月以后部分（截掉年）
        String serEndTime = serStartTime.substring(4, serStartTime.length());
        
        // 取得当前时间的年
        String year = todayTime.substring(0, 4);
        
        // 组成新的时间，年+月以后
        serEndTime = year + serEndTime;
        
        serEndTime = StringDateUtil.adjustMonth(serEndTime, 1);
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("EPGUtil.getSerEndTime result is: " + serEndTime);
        }
        return serEndTime;
    }

    /**
     * 判断可见范围是否存在用户组范围中
     * 
     * @param record
     * @param userGroupId 
     * @return
     */
    public static boolean isSubjectValidByUserGroup(Category record, String userGroupId) {
    	// A null record is never visible. Having no group restriction makes it visible to
    	// everyone, and an entry "-1" matches any userGroupId.
    	if (null == record) {
			return false;
		}
        String[] subjectUserGroupIds = record.getUserGroupIds();
        if (null == subjectUserGroupIds || subjectUserGroupIds.length == 0 ) {
			return true;
		}
		for (int i = 0; i < subjectUserGroupIds.length; i++) {
			if(subjectUserGroupIds[i].equals(userGroupId) || subjectUserGroupIds[i].equals("-1")){
				return true;
			}
		}
        return false;
    }
    /**
     * 将播放类型转换为业务类型，未知的播放类型返回空串
     * 
     * @param playType
     * @return
     */
    public static String getBusinessType(int playType) {
        StringBuffer tmp = new StringBuffer();
        
        // Unknown play types give "". The mapping is not the identity: 4 yields "5" and 7 yields
        // "4".
        switch (playType) {
        
            case 1:
            case 5:
            case 6:
            {
                tmp.append(1);
                break;
            }
            case 2:
            case 8:
            {
                tmp.append(2);
                break;
            }
            case 3: {
                
                tmp.append(3);
                break;
            }
            case 4:
            {
                
                tmp.append(5);
                break;
            }
            case 7: {
                tmp.append(4);
                break;
            }
            case 9:
            {
                tmp.append(6);
                break;
            }
            case 11:
            {
                tmp.append(8);
                break;
            }
            default:
                break;
        }
        
        return tmp.toString();
    }
    
    /**
     * 返回不拼接account信息的mdn播放串
     * 
     * @param url
     * @param code
     * @param userID
     * @param userIP
     * @param sessionID
     * @param templateName
     * @param playType
     * @param bussinessType
     * @return
     */
    public static String getMdnPlayUrlWithOutAccountInfo(String url, String code, String userID, String userIP,
            String sessionID, String templateName, int playType, int bussinessType) {
        String sspId = getSSPIdbyTemplateName(templateName);
        // Account info and guard info are both passed empty.
        String accountInfo = "";
        String mdnChanUrl = buildMDNPlayUrl(url, null, sspId, accountInfo, "");
        return mdnChanUrl;
        
    }
    

    /**
     * 获取mdn播放串，满足条件时改为构造IPTV3播放串
     * 
     * @param channelPlayurl
     * @param channelcode
     * @param sessionId 
     * @param channelplayType 
     * @param physicalContentID 
     * @param cmsID 
     * @param contentType 
     * @param userProfile
     * @return
     */
    public static String getMdnPlayUrl(String channelPlayurl,String channelcode, String sessionId,
			int channelplayType, String physicalContentID, String cmsID,
			String contentType, UserProfile userProfile) {

		// userProfile must be non-null, because it is read before any check.
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func [EPGUtil.getMdnPlayUrl()],Parameters:");
			sb.append("userIP=").append(userProfile.getStbIp());
			sb.append(",playurl=").append(channelPlayurl);
			sb.append(",code=").append(channelcode);
			sb.append(",sessionId=").append(sessionId);
			sb.append(",playType=").append(channelplayType);
			sb.append(",physicalContentID=").append(physicalContentID);
			sb.append(",cmsId=").append(cmsID);
			sb.append(",contentType=").append(contentType);
			sb.append(",template=").append(userProfile.getTemplate());
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
		String accountInfo = getAccountInfo(channelPlayurl, channelcode,
				userProfile.getUserId(), userProfile.getStbIp(), sessionId,
				channelplayType, physicalContentID);
		String authinfo = PlayUrlAppendHelp.getGuardInfo(userProfile,
				channelplayType, physicalContentID, channelPlayurl,
				StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
		String mdnChanUrl = buildMDNPlayUrl(channelPlayurl, null,
				getSSPIdbyTemplateName(userProfile.getTemplate()), accountInfo,
				authinfo);// 生成mdn +下跳播放串
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("mdnChanUrl = " + mdnChanUrl);
		}
		boolean isIPTV3URL = false;
		// The IPTV3 form needs the version-3 portal and non-null physicalContentID, cmsID and
		// contentType. Play types other than 7 and 2 always qualify. For 7 and 2, contentType "5"
		// never qualifies, an igmp URL qualifies only if it contains "|", and any other URL
		// qualifies.
		if (ParamProxy.isCTCVersion3Portal() && physicalContentID != null
				&& cmsID != null && contentType != null) {
			if (7 != channelplayType && 2 != channelplayType) {
				isIPTV3URL = true;
			} else if (contentType.equals("5")) {
				isIPTV3URL = false;
			} else if (!StringUtil.isNullString(channelPlayurl)
					&& channelPlayurl.indexOf("igmp://") >= 0) {
				if (channelPlayurl.indexOf("|") >= 0) {
					isIPTV3URL = true;
				} else {
					isIPTV3URL = false;
				}
			} else {
				isIPTV3URL = true;
			}
		}

		if (isIPTV3URL) {
			String authTime = StringDateUtil
					.getTodaytimeString("yyyyMMddhhmmss");
			String guardInfo = PlayUrlAppendHelp.getGuardInfo(userProfile,
					channelplayType, physicalContentID, channelPlayurl,
					authTime);

			// The MDN URL is replaced only when it was built non-empty.
			if (StringUtils.isNotEmpty(mdnChanUrl)) {
				mdnChanUrl = buildIPTV3PlayUrl(physicalContentID, cmsID,
						guardInfo, accountInfo, "");
			}

			if (channelPlayurl.indexOf("igmp://") >= 0) {
				String[] playURLArray = channelPlayurl.split("\\|");
				if (playURLArray.length >= 2) {
					String igmpURL = playURLArray[0];
					mdnChanUrl = igmpURL + "|" + mdnChanUrl;
				}
			}
		}

		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Exit Func [EPGUtil.getMdnPlayUrl()],Result:");
			sb.append("mdnChanUrl=").append(mdnChanUrl);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
		}

		return mdnChanUrl;
    }
    public static String getChannelIndex(Content channel, String[] userBizDomains)
    {
        String index = "";
        // With channel arrangement set to 1, the index comes from the current mixed-channel
        // relation and stays empty when there is none. Otherwise only a Channel has an index, and
        // other content gives the empty string.
        if (1 == CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel())
        {
            if (channel.getCurrentMixedChannelRelation() != null)
            {
                index = channel.getCurrentMixedChannelRelation().getContentIndex();
            }
        }
        else
        {
            if (channel instanceof Channel)
            {
                index = ((Channel) channel).getChannelIndex();
            }
        }
        
        return index;
    }

    /*
     按业务域取默认混排频道关系中的频道号
     */
    public String getChannelIndex(String[] bizDomains, Content channel)
    {
        String index = "";
        // Same rule as the static variant, but it uses the default relation for the given business
        // domains.
        if (1 == CommonUtil.getDataSource().getSystemParam().getIsArrangeChannel())
        {
            if (channel.getDefaultMixedChannelRelation(bizDomains) != null)
            {
                index = channel.getDefaultMixedChannelRelation(bizDomains).getContentIndex();
            }
        }
        else
        {
            if (channel instanceof Channel)
            {
                index = ((Channel) channel).getChannelIndex();
            }
        }
        
        return index;
    }
    
    /**
     * 根据终端节目页地址返回头换成http://  
     */
    public static String rrs2Hms(String playUrl, String accountInfo, String sspid)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func[rrs2Hms] : playUrl: " + playUrl);
        }
        
        String epgId = ServiceHelp.getEpgId();
        int epgGpID = 0;
        // Without an EPG id no request is made, and the input URL is returned as it is.
        if (null != epgId)
        {
            Epg epg = (Epg) CommonUtil.getDataSource().getItem(epgId, Epg.class);
            if (null != epg)
            {
               epgGpID = epg.getGroupid();
            }
            // epgGpID stays 0 when the EPG is not found, and group "0" is then looked up.
            EpgGroup epgGroup = (EpgGroup) CommonUtil.getDataSource()
                    .getItem(String.valueOf(epgGpID), EpgGroup.class);
            
            String hms = null;
            String mobileURL = null;
            String rrsURL = null;
            String reqAddress = null;
            
            String rrsList = epgGroup.getRrsList();
            if (null != rrsList)
            {
                String[] tempRrsArrays = rrsList.split("#");
                String substring = playUrl.substring(playUrl.indexOf('/', 7));
                
                String tempRrsList = null;

                if (null != tempRrsArrays && tempRrsArrays.length > 0)
                {
                    tempRrsList = tempRrsArrays[0];
                    reqAddress = "http://" + tempRrsList + substring;
                }

            }
            if(reqAddress == null)
            {
                // With no RRS list, the input URL is reused with its first "rtsp" turned into
                // "http".
                reqAddress = playUrl.replaceFirst("rtsp", "http");
            }
            reqAddress = buildMDNPlayUrl(reqAddress, null, sspid, accountInfo, "");

                      
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(" reqAddress is:"
                        + reqAddress);
            }
   
            try
            {
                URL url = new URL(reqAddress);
                HttpURLConnection openConnection = (HttpURLConnection) url
                        .openConnection();
                // Each request waits at most 3 s to connect and 3 s to read, so the two hops can
                // hold the caller about 12 s in all.
                openConnection.setConnectTimeout(3 * 1000);
                openConnection.setReadTimeout(3 * 1000);
                openConnection.setRequestMethod("GET");
                openConnection.addRequestProperty("Cellphone-IP", "1.1.1.1");
                openConnection.connect();
                if (openConnection.getResponseCode() == Integer.parseInt("302"))
                {
                    rrsURL = openConnection.getHeaderField("Location");
                    
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug(
                                "Get Hms Successful :" + rrsURL);
                    }

                    URL hmsURL = new URL(rrsURL.replaceFirst("rtsp://",
                            "http://"));
                    HttpURLConnection hmsOpenConnection = (HttpURLConnection) hmsURL
                            .openConnection();
                    hmsOpenConnection.setConnectTimeout(3 * 1000);
                    hmsOpenConnection.setReadTimeout(3 * 1000);
                    hmsOpenConnection.setRequestMethod("GET");
                    hmsOpenConnection.addRequestProperty("Cellphone-IP",
                            "1.1.1.1");
                    hmsOpenConnection.connect();
                    if (hmsOpenConnection.getResponseCode() == Integer
                            .parseInt("302"))
                    {
                        mobileURL = hmsOpenConnection.getHeaderField("Location");
                        hms = mobileURL;
                        
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger.debug(
                                    "Get mobileURL Successful :" + mobileURL);
                        }
                    }
                    else
                    { 
                        // A non-302 status here or at the first hop leaves hms null, so the method
                        // returns null rather than playUrl.
                        EPGSysLogger.error("return code == :"
                                        + hmsOpenConnection.getResponseCode() 
                                        + "Maybe error happen in client");
                    }
                }
                else
                {
                    EPGSysLogger.error("return code == "
                                    + openConnection.getResponseCode() 
                                    + " : Maybe error happen in client");
                }

            }
            catch(Exception e)
            {
                // Any URL or I/O failure in either hop returns the unchanged input URL instead of
                // null.
                hms = playUrl;
                
                EPGSysLogger.error(getStackTrace(e));
            }
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func[rrs2Hms] : playUrl: "
                                + hms);
            }

            return hms;

        }
        else
        {
            EPGSysLogger.error("epgId is null ,please check the epginfo in ecs.");
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func[rrs2Hms] : playUrl: "
                        + playUrl);
            }
            
            return playUrl;
        }
        
    }
    
    public static String rrs2HmsForDownLoad(String playUrl, String accountInfo, String sspid)
    {
        String rrs2Hms = rrs2Hms( playUrl, accountInfo,  sspid);
        String hms4DownLoad = rrs2Hms.substring(rrs2Hms.indexOf(":", 0));
        return "http" + hms4DownLoad;
    }
    
    /**
     * 通过集中点播code取得VOD
     */
    public static VOD getVodinfobyCode(String contentCode)
    {	
        // The flag passed to the data source defaults to true.
        return getVodinfobyCode(contentCode, true);        
    }

    public static VOD getVodinfobyCode(String contentCode, boolean isVod)
    {	
        return (VOD) CommonUtil.getDataSource().getContentByode(contentCode, VOD.class, isVod);
        
    }
    
    /**
     * 通过集中直播code取得Channel
     */
    public static Channel getChannelinfobyCode(String contentCode)
    {	
        return (Channel) CommonUtil.getDataSource().getContentByode(contentCode, Channel.class);		
    }
    
    /**
     * 根据订购关系取得ServiceID
     */
    public static String getServiceIdByProduct(String[] serviceIdArr, Product pid)
    {
        String serviceId = null;
        List<String> serviceIdList = new ArrayList<String>();
        for (String id : pid.getServiceIds())
        {
            serviceIdList.add(id);
        }
        if (null != serviceIdList && serviceIdList.size() > 0)
        {
            if (null != serviceIdArr && serviceIdArr.length > 0)
            {
                // The first id, in serviceIdArr order, that the product also lists is chosen;
                // otherwise the product's first service id is used. Array {s2, s9} with product
                // ids {s1, s2} gives s2.
                for (int i = 0; i < serviceIdArr.length; i++)
                {
                    if (serviceIdList.contains(serviceIdArr[i]))
                    {
                        serviceId = serviceIdArr[i];
                        break;
                    }
                }
                if (null == serviceId)
                {
                    serviceId = serviceIdList.get(0);
                }
            }
            else
            {
                serviceId = serviceIdList.get(0);
            }
        }
        if (null == serviceId)
        {
            serviceId = serviceIdList.get(0);
        }
        return serviceId;
    }
  
    /**
     * 获取PMS中产品（包）绑定的多个服务ServiceID
     * @param productID
     * @return
     */
    public static ArrayList getServiceByProduct(String productID)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getServiceByProduct]");
        }
        ArrayList resultList = new ArrayList();
        
        Product item = (Product)RepositoryFactory.factory().getItem(productID, Product.class);
        String[] serviceIds = item.getServiceIds();

        for (String serviceId : serviceIds)
        {
            // Null service ids are dropped, so the list can be shorter than the product's array.
            if (null != serviceId)
                resultList.add(serviceId);
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getServiceByProduct]");
        }
        
        return resultList;
    }
  
    /**
     * 点播与连续剧的SN对应
     * 
     * @param contentId
     * @param contentType
     * @param superVodId
     * @param userBizDomains
     * @return
     */
    public static String[] getCodeSN(String contentId, int contentType, String superVodId,
            String[] userBizDomains)
    {
        VOD[] sitcoms = null;//连续剧的所有子集
        if (isVodContent(contentType))
        {
            //如果是点播
            List<VOD> vodList = getVODById(Arrays.asList(contentId), userBizDomains);
            VOD vod = null;
            if (vodList != null && !vodList.isEmpty())
            {
                vod = vodList.get(0);
            }
            if (null != vod)
            {
                // superVodId must be a numeric string, or parseInt throws; it is read only when
                // the VOD was found. -3 expands the series into all its episodes, -2 keeps the
                // single content, and any other value is looked up as the VOD it came from.
                if (-3 == Integer.parseInt(superVodId))
                {
                    //如果是连续剧===>得到该连续剧的所有子集
                    SitcomItem[] sitcomItems = vod.getSitcomItems();
                    
                    //从SitcomItem里取出所有的id
                    List<String> sitcomIdList = getIdFromSitcom(sitcomItems);
                    if (null != sitcomIdList && !sitcomIdList.isEmpty())
                    {
                        //取vod list
                        List<VOD> sitcomList = getVODById(sitcomIdList, userBizDomains);
                        if (sitcomList != null && !sitcomList.isEmpty())
                        {
                            sitcoms = new VOD[sitcomList.size()];
                            sitcomList.toArray(sitcoms);
                        }
                        
                    }                    
                }
                else if (-2 != Integer.parseInt(superVodId)) //从点播播子集过来时
                {
                    List<VOD> sitcomList = getVODById(Arrays.asList(superVodId), userBizDomains);
                    if (null != sitcomList && !sitcomList.isEmpty())
                    {
                        VOD sitcom = sitcomList.get(0);                        
                        sitcoms = new VOD[] {sitcom};
                    }                                       
                }
            }
        }//end of if whether or not content type is vod
        // When nothing was resolved above, the single code for contentId is returned. Null entries
        // are skipped when collecting codes.
        if (sitcoms == null)
        {
            return new String[]{contentID2Code(contentId, contentType, userBizDomains)};
        }
        else
        {                      
            List<String> codeList = new ArrayList<String>();
            for (int i = 0; i < sitcoms.length; i++)
            {
                if (sitcoms[i] != null)
                {
                    codeList.add(sitcoms[i].getCode());
                }                    
            }
            
            String[] codes = new String[codeList.size()];
            return codeList.toArray(codes);
        }
    }
    
    
    public static String getMobilePlayUrl(String mobileplayurl, String code, String userID, String userIPAddr,
                                           String sessionId, String templateName, int mobilePlayType,
                                           String physicalContentID)
    {
        String mdnChanUrl = "";
        try
        {
                      
            String sspId = getSSPIdbyTemplateName(templateName) ;
           
            // 通过用户ID和会话ID得到Session对象
            HttpSession session = 
                OnlineUsersManager.getInstance().getSession(userID, sessionId);
            // 通过Session对象得到在线用户记录
            OnlineUserRecord user =
                OnlineUsersManager.getInstance().getUserRecord(userID, session);
            // The STB IP is recorded only when the user has an online record and the address is
            // not null.
            if (user!=null && null != userIPAddr)
            {
                 UserProfile profile = new UserProfile(user.getSession());  
                 
                 profile.setStbIp(userIPAddr);
            }
            
            String accountInfo = getAccountInfo(mobileplayurl, code, userID, userIPAddr, sessionId, mobilePlayType, physicalContentID);
           
            CommonUtil.getDataSource().getSystemParam().getSpecificationType();
            // 判断是否是IPTV3.0
            if (ParamProxy.isCTCVersion3Portal())
            {
            	 if(StringUtil.isNullString(mobileplayurl))
                 {
                     mdnChanUrl = accountInfo;
                 }
            	 else
            	 {
            		 if (mobileplayurl.indexOf("rtsp://") >= 0)
            		 {
                         mdnChanUrl = accountInfo;
                     }
            		 else
            		 {
            			 mdnChanUrl = rrs2Hms(mobileplayurl, accountInfo, sspId);
            		        		
            		 }
            	 
            	 }
            }
            else
            {
                	// Outside IPTV3.0 every URL goes through rrs2Hms, so the result may be the
                	// input URL or null, as that method returns.
                	mdnChanUrl = rrs2Hms(mobileplayurl, accountInfo, sspId);
            }

        }
        catch (Exception e)
        {
        	
        	// Any failure leaves the empty string as the result.
        	EPGSysLogger.error("Get epg mobile play url error! Please check RRS url configration!");
        	EPGSysLogger.error(getStackTrace(e));
        }

        return mdnChanUrl;
    
    }
    
    
    
    
    /**
     * IPTV3.0 对移动的直播播放鉴权 进行兼容。
     * @param httpRequest
     * @param phycialID
     * @param cmsID
     * @param accountInfo
     * @param mobilePlayType
     * @param mobilePlayUrl 终端播放地址
     * @return
     */
    public static String buildMobilePlayUrlForIptv3(HttpServletRequest  httpRequest ,  String phycialID , String cmsID ,String accountInfo,int mobilePlayType,String mobilePlayUrl)
    {
    	
    	  if (ParamProxy.isCTCVersion3Portal())
          {
              // Only an account info string starting with ':' is rebuilt. Any other value, and
              // every call outside IPTV3.0, is returned unchanged.
              if (!StringUtil.isNullString(accountInfo) && accountInfo.startsWith(":"))
              {
                  UserProfile profile =  new UserProfile(httpRequest);
            
               
                  String authTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
               
                  String authInfovalue =  PlayUrlAppendHelp.getGuardInfo(profile, mobilePlayType,
                		 phycialID,mobilePlayUrl, authTime);
                   
               
                  accountInfo = buildIPTV3PlayUrl(
                		  phycialID, cmsID, authInfovalue, accountInfo, "");
               
              }
          }
    	  
    	  
          return accountInfo;  
    	
    }
    
    
    
    /**
     * 组接accountinfo为移动版定制
     * @param playUrl
     * @param contentCode
     * @param userID
     * @param userIP
     * @param sessionID
     * @param playType
     * @param physicalContentID
     * @return
     */
    private static String getAccountInfo(String playUrl ,String contentCode, String userID,
                                         String userIP, String sessionID, int playType,
                                         String physicalContentID)
    {
        String result = "";
        
        boolean isGetAccountInfo = isGetGuardInfo(playUrl);
       // The result stays empty when the URL needs no guard info or the user has no online record.
       if(isGetAccountInfo)
        {
           
            // 通过用户ID和会话ID得到Session对象
	        HttpSession session = OnlineUsersManager.getInstance().getSession(userID, sessionID);
	        // 通过Session对象得到在线用户记录
	        OnlineUserRecord user = OnlineUsersManager.getInstance().getUserRecord(userID, session);
	        if(user != null)
	        {
	        	UserProfile profile = new UserProfile(user.getSession());
	            // One timestamp feeds both the extra info and the guard info, so both carry the
	            // same time.
	            String authTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
	            String urlExtraInfo = PlayUrlAppendHelp.getUrlExtraInfo4Channel(profile,
	                    contentCode, authTime, playType);
	            String guardInfo = PlayUrlAppendHelp.getGuardInfo(profile,
	                    playType, physicalContentID, playUrl,authTime);
	
	            result = PlayUrlAppendHelp.getAccountInfo(guardInfo, urlExtraInfo);
	            if (EPGSysLogger.isDebug())
	            {
	                EPGSysLogger.debug("accountInfo is:" + result);
	            }
	        }
        }
        return result;
    }
    
    
    /**
     * 是否获取鉴权信息
     * 当是IPTV3.0时，只对MDN 鉴权获取鉴权信息
     */
    public static boolean isGetGuardInfo(String playUrl)
    {
	    //判断是否是IPTV3.0
    	int specificationType = CommonUtil.getDataSource().getSystemParam().getSpecificationType();
    	boolean isGetAccountInfo = false;
    	
    	//IPTV1.0 2.0 是mdn 形式，且需要获取到rrs
    	if(0 ==specificationType )
    	{
    		if(StringUtils.isNotEmpty(playUrl)&&(playUrl.indexOf("rtsp://")>=0 ||playUrl.indexOf("http://")>=0))
    		{
    			isGetAccountInfo = true;
    		}
    	}
    	
    	//IPTV3.0
    	if(ParamProxy.isCTCVersion3Portal())//IPTV3.0 igmp时，需要有rrs，但是当是mdn时需要反之则不需要
    	{
    	    
    		// On an IPTV3.0 portal this result replaces the one above. An igmp URL needs guard
    		// info only when it carries '|', and every other URL, empty ones included, needs it.
    		if(StringUtils.isNotEmpty(playUrl)&& playUrl.indexOf("igmp://") >=0)
    		{
    			
	    		if(playUrl.indexOf("|")>=0)
	    	    {
	    			isGetAccountInfo = true;
	    		}
    	    	else
    	    	{
    	    		isGetAccountInfo = false;
    	    	}  
    		}
    	    else
    	    {
    	    	isGetAccountInfo = true;
    	    }   	    
    	}	
    	
    	return isGetAccountInfo;
    }
    
    
    
    public static String getIDbyForeignSN(String foreignSN)
    {
    	String contentId = null;
        Content record = getContentByForeignSN(foreignSN);
        if(null != record)
        {
            contentId = record.getContentId();
        }
    	return contentId;
    }
    
    public static String getForeignSNByCategoryID(String categoryID)
    {
    	Category item = (Category)CommonUtil.getDataSource().getItem(categoryID, Category.class);
        if(null == item)
        {
        	return null;
        }
    	return item.getForeignSn();
    	
    }
    
    public static Content getContentByCode(String code)
    {
    	return (Content)CommonUtil.getDataSource().getContentByode(code);
    }
    
    public static Content getContentByCode(String code, int contentType, boolean bCenter)
    {
        // Type codes map to classes: 0, 4 and 10 to VOD; 1, 2, 3 and 5 to Channel; 100 to VAS; 200
        // to Category; 300 to Playbill. getContentById repeats this mapping, so the two change
        // together. Unknown types are logged and give null.
        switch (contentType)
        {
            case 0:
            case 4:
            case 10:
                return (Content)CommonUtil.getDataSource().getContentByode(code, VOD.class, bCenter);
            case 1:
            case 2:
            case 3:
            case 5:
            		return (Content)CommonUtil.getDataSource().getContentByode(code, Channel.class, bCenter);
            case 100:
                return (Content)CommonUtil.getDataSource().getContentByode(code, VAS.class, bCenter);
            case 200:
                return (Content)CommonUtil.getDataSource().getContentByode(code, Category.class, bCenter);
            case 300:
    	        return (Content)CommonUtil.getDataSource().getContentByode(code, Playbill.class, bCenter);
            default:
                EPGSysLogger.error("contentType error" + contentType);
                break;
        }
        
        return null;
    }
    
    public static String getContentIdByCode(String code, int contentType)
    {
    	return getContentIdByCode(code, contentType, true);
    }
    
    public static String getContentIdByCode(String code, int contentType, boolean bCenter)
    {
    	// A code that is not found gives the empty string, while getIDbyForeignSN gives null.
    	String contentId = "";
    	Content content = getContentByCode(code, contentType, bCenter);
    	if(null != content)
    	{
    		contentId = content.getContentId();
    	}
    	
    	return contentId;
    }
    
    public static String getVodIdByCode(String code)
    {
    	return getVodIdByCode(code, true);
    }
    
    public static String getVodIdByCode(String code, boolean bCenter)
    {
        VOD content = getVodinfobyCode(code, bCenter);
    	// A missing VOD gives the empty string, not null.
    	String contentId = content == null ? "" : content.getContentId();
    	
    	return contentId;
    }
       
  
    
    public static Content getContentByForeignSN(String foreignSN)
    {
        Condition condition = Conditions.eqCondition("foreignSn", foreignSN);
        
        Criteria criteria = new Criteria(Content.class, true);
        criteria.setCondition(condition);
        // With wildcard search several contents can match. The first one in the list from the data
        // source is returned.
        criteria.setWildCardSearch(true);
        
        List<Content> recordList = (List<Content>) CommonUtil.getDataSource().getList(criteria);
        Content record = null;
        if(recordList != null && !recordList.isEmpty())
        {
            record = recordList.get(0);
            return record;
        }
        return null;
    }
    
    
    public static Content getContentById(String id, int contentType)
    {
    	Content item = null;
    	// Same type-to-class mapping as getContentByCode. Unknown types are logged and leave item
    	// null.
    	switch (contentType)
    	{
            case 0:
            case 4:
            case 10:
                item = (Content)CommonUtil.getDataSource().getItem(id, VOD.class);
        	break;
            case 1:
            case 2:
            case 3:
            case 5:
                item = (Content)CommonUtil.getDataSource().getItem(id, Channel.class);
            	break;
            case 100:
                item = (Content) CommonUtil.getDataSource().getItem(id, VAS.class);
                break;
            case 200:
                item = (Content)CommonUtil.getDataSource().getItem(id, Category.class);
        	break;
            case 300:
            	item = (Content) CommonUtil.getDataSource().getItem(id, Playbill.class);
            	break;
            default:
        	   EPGSysLogger.error("contentType error" + contentType);
        	   break;
    	}             
              	  		  
        return item;
    }
    
public static String getDuration(String startTime, String endTime)
{
    if (EPGSysLogger.isDebug())
    {
        EPGSysLogger.debug("Enter Func [getDuration()]");
    }
    
    SimpleDateFormat format = new SimpleDateFormat(
    "HHmmss");
    String duration = ""; //$NON-NLS-1$

    try
    {
        Date starDate = format.parse(startTime);
        Date endDate = format.parse(endTime);
        // Both times fall on the same day, so the difference is the plain gap: "100000" to
        // "103000" gives "30". Partial minutes are dropped, and an end before the start gives a
        // negative count.
        long durLong = endDate.getTime() - starDate.getTime();
        long minutes = durLong / (60 * 1000);
        duration = String.valueOf(minutes);
    }
    catch (ParseException e)
    {
        // Input that cannot be parsed returns the empty string.
        EPGSysLogger.error("Func Exception [getDuration()]");        
    }
    
    if (EPGSysLogger.isDebug())
    {
        EPGSysLogger.debug("Exit Func EPGMobileService[getDuration()]");
    }
    
    return duration;
}

public static Category getCategory4PublishRelation(PublishRelation[] pubRelations)
{
    if(pubRelations == null || pubRelations.length == 0)
    {
        return null;
    }

    String categoryId = "";
	for (PublishRelation publishRelation : pubRelations)
	{
		// Relations are tried in array order, and the first whose category exists wins. Null means
		// none did, or the array was null or empty.
		categoryId = publishRelation.getCategoryId();
		Category category = (Category)CommonUtil.getDataSource().getItem(categoryId, Category.class);
		if(null != category)
		{
			return category;
		}
	}
	
	return null;
}

/**  
 * 获取评分信息  
 * @return
 *          VodAppraisementInfo
 */
public static VodAppraisementInfo getVodAppraisementInfo(String vodid)
{
    Condition condition = Conditions.eqCondition("vodId", vodid);

    Criteria criteria = new Criteria(VodAppraisementInfo.class);
    criteria.setCondition(condition);

    List<VodAppraisementInfo> recordList = (List<VodAppraisementInfo>)CommonUtil.getDataSource()
            .getList(criteria);
    VodAppraisementInfo record = null;
     // When several records match, only the first is returned.
     if (recordList != null && !recordList.isEmpty())
      {
        record = recordList.get(0);
        return record;
      }
    return null;

}

/**
 * 收藏状态
 * @param favoriteList
 * @param contentId
 * @return
 */
public static String isFavorite(List<FavoriteItem> favoriteList, String contentId)
{
	String retStr = "0";
	
	if(null != favoriteList && !favoriteList.isEmpty())
	{
		for(FavoriteItem item:favoriteList)
		{
			// Returns the string "1" on a match and "0" otherwise, including for a null or empty
			// list.
			if(item.getContentId().equals(contentId))
			{
				return "1";
			}
		}
	}
	  
    return retStr;
}

/**
 * 取得产品
 * @param productId
 * @return
 */
public static Product getProductById(String productId)
{
	Product product = null;
	
	List<String> prodList = new ArrayList<String>();
	prodList.add(productId);
	
	List<Product> list = getProductById(prodList);
	// Null when the list lookup finds no product.
	if(null != list && list.size() > 0)
	{
	    product = list.get(0);
	}
	
	return product;
}

    /**
     * 
     * Description: 频道是否已经订购
     * 
     * @param content JAXB 实体
     * @param ppvList 已经订购
     * @param set 包月产品
     * @param loginOccasion 卡状态
     * @param categoryId 栏目ID
     * @param businessId 业务类型
     * @return boolean
     */
    public static boolean isChannelOrdered(Content content, List<PPVInfoItem> ppvList, Set set, String loginOccasion, String categoryId, int businessId)
    {

        if (!isRefuseState(loginOccasion))
        {
            return true;
        }

        String currTime = DateHelper.getCurrentDate("yyyyMMddHHmmss");

        if (ppvList != null)
        {

            List<PPVInfoItem> newPPVList = new ArrayList<PPVInfoItem>();
            newPPVList.addAll(ppvList);

            for (int i = 0; i < newPPVList.size(); i++)
            {
                PPVInfoItem ppvItem = newPPVList.get(i);

                // 小于当前时间的移除
                if (currTime.compareTo(ppvItem.getEndTime()) > 0)
                {
                    ppvList.remove(ppvItem);
                }
                else
                {
                    com.huawei.iptvmw.facade.bean.info.SystemParam system = CommonUtil.getDataSource().getSystemParam();
                    //如果是上海联网模式
                    if (system.getBossEnable() == 2)
                    {
                        if (ppvItem.getContentId().equals(content.getCode()) && currTime.compareTo(ppvItem.getStartTime()) >= 0)
                        {
                            newPPVList.clear();
                            return true;
                        }
                    }
                    else //默认模式
                    {
                        if (ppvItem.getContentId().equals(content.getCode()) && ppvItem.getContentType().equals(content.getContentType()) && ppvItem.getBusinessType() == businessId && currTime.compareTo(ppvItem.getStartTime()) >= 0)
                        {
                            newPPVList.clear();
                            return true;
                        }
                    }
                }
            }
            newPPVList.clear();
        }

        HashSet subjectService = null;
        if (String.valueOf(100).equals(content.getContentType()))
        {
            subjectService = getAllSubjectServiceByTypeId(categoryId, Integer.parseInt(content.getContentId()), 100);
        }
        else
        {
            subjectService = getAllSubjectServiceByTypeId(categoryId, Integer.parseInt(content.getContentId()), 3);
        }

        HashSet contentService = getServiceByContentId(3, Integer.parseInt(content.getContentId()), businessId, -2);
        if (!contentService.isEmpty())
        {
            if (null != subjectService)
            {
                contentService.addAll(subjectService);
            }
        }
        else
        {
            contentService = subjectService;
        }

        if (null != contentService)
        {
            String[] serviceIdArr = new String[contentService.size()];
            contentService.toArray(serviceIdArr);
            if (set == null)
            {
                return false;
            }

            if (serviceIdArr != null)
            {

                for (String serviceId : serviceIdArr)
                {
                    if (set.contains(serviceId))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否是服务期
     * 
     * @param loginOccasion 登陆类型
     * @return boolean
     */
    public static boolean isRefuseState(String loginOccasion)
    {
        boolean authorization4normal = true;

        if (loginOccasion == null)
        {
            return authorization4normal;
        }

        if ("1".equals(CommonUtil.getDataSource().getSystemParam().getIsBussinessPass()))
        {
            if ("1".equals(loginOccasion))
            {
                authorization4normal = false;
            }
        }
        else
        {
            authorization4normal = true;
        }
        return authorization4normal;
    }

    /**
     * 
     * Description: 是否已经订购
     * 
     * @param content JAXB 实体
     * @param ppvList 已经订购
     * @param set 包月产品
     * @param loginOccasion 卡状态
     * @return boolean
     */
    @SuppressWarnings("unchecked")
    public static boolean isOrdered(Content content, List<PPVInfoItem> ppvList, Set set, String loginOccasion)
    {

        if (!isRefuseState(loginOccasion))
        {
            return true;
        }

        if (ppvList != null)
        {

            for (int i = 0; i < ppvList.size(); i++)
            {
                PPVInfoItem ppvItem = ppvList.get(i);

                if (ppvItem.getContentId().equals(content.getContentId()) && ppvItem.getContentType().equals(content.getContentType()))
                {
                    return true;
                }
            }
        }

        if (set != null)
        {
            String[] serviceIds = content.getServiceIds();
            if (serviceIds != null)
            {

                for (String serviceId : serviceIds)
                {
                    if (set.contains(serviceId))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 
     * Description: 是否已经订购
     * 
     * @param content JAXB 实体
     * @param loginOccasion 卡状态
     * @param categoryId 栏目id
     * @param subscribe 用户订购信息
     * @return boolean
     */
    @SuppressWarnings("unchecked")
    public static boolean isTVODOrdered(Content content, String loginOccasion, String categoryId, UserSubscribe subscribe)
    {
        if (!isRefuseState(loginOccasion))
        {
            return true;
        }
        List<PPVInfoItem> ppvList = subscribe.getPPVInfoList();
        Set set = CommonUtil.getMonthServices(subscribe.getMonthInfoList());
        if (ppvList != null)
        {
            for (int i = 0; i < ppvList.size(); i++)
            {
                PPVInfoItem ppvItem = ppvList.get(i);

                if (ppvItem.getContentId().equals(content.getContentId()) && ppvItem.getContentType().equals(content.getContentType()))
                {
                    return true;
                }
            }
        }

        HashSet subjectService = getAllSubjectServiceByTypeId(categoryId, Integer.parseInt(content.getContentId()), 300);

        HashSet contentService = getServiceByContentId(300, Integer.parseInt(content.getContentId()), 5, -2);

        if (!contentService.isEmpty()) //节目直接关联的VAS不为空时，合并栏目关联的VAS
        {
            contentService.addAll(subjectService);
        }
        else
        {
            contentService = subjectService;
        }

        if (null != contentService && contentService.size() > 0)
        {
            String[] services = new String[contentService.size()];
            contentService.toArray(services);
            if (set == null)
            {
                return false;
            }

            if (services != null)
            {
                for (String service : services)
                {
                    if (set.contains(service))
                    {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 
     * Description: 构建推荐列表
     * 
     * @param searchList 搜索列表
     * @param subscribeList 订购列表
     * @param loginOccasion 卡状态
     * @return List
     */
    @SuppressWarnings("unchecked")
    public static List buildList(List searchList, UserSubscribe subscribeList, String loginOccasion)
    {
        List resultList = new ArrayList();
        if ((null == searchList) || (0 == searchList.size()))
        {
            return resultList;
        }
        if (null == subscribeList)
        {
            return searchList;
        }
        List<PPVInfoItem> ppvList = subscribeList.getPPVInfoList();
        Set set = CommonUtil.getMonthServices(subscribeList.getMonthInfoList());
        Content content;
        for (int i = 0; i < searchList.size(); i++)
        {
            content = (Content) searchList.get(i);
            content.setOrdered(isOrdered(content, ppvList, set, loginOccasion));
            resultList.add(content);
        }
        return resultList;
    }

    /**
     * Description: 构建列表
     * 
     * @param searchList 搜索列表
     * @param subscribeList 已经订购
     * @param loginOccasion 卡状态
     * @param categoryId 栏目id
     * @param businessId 业务类型
     * @return List
     */
    @SuppressWarnings("unchecked")
    public static List buildChannelList(List searchList, UserSubscribe subscribeList, String loginOccasion, String categoryId, int businessId)
    {
        if ((null == searchList) || (0 == searchList.size()))
        {
            return new ArrayList();
        }
        if (null == subscribeList)
        {
            return searchList;
        }

        if (CommonUtil.getDataSource().getSystemParam().getBossEnable() == 2)
        {
            List list = new ArrayList(searchList);
            Map<String, ChannelBitRelation> relation = getHighChanId_BitRelationMapSH();
            for (Iterator iter = list.iterator(); iter.hasNext();)
            {
                Content content = (Content) iter.next();
                if (relation.containsKey(content.getContentId()))
                {
                    iter.remove();
                }
            }

            searchList = list;
        }

        if (Channel.isOrderSet())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("using cached order result with current userid:" + subscribeList.getUserId());
            }
            return searchList;
        }

        List<PPVInfoItem> ppvList = subscribeList.getPPVInfoList();
        Set set = CommonUtil.getMonthServices(subscribeList.getMonthInfoList());

        Content content;
        Iterator itr = searchList.iterator();
        while (itr.hasNext())
        {
            content = (Content) itr.next();
            if (isChannelOrdered(content, ppvList, set, loginOccasion, categoryId, businessId))
            {
                content.setOrdered(true);
            }
        }

        Channel.setOrderSet(true);
        return searchList;
    }

    /**
     * 
     * 构建推荐列表
     * @param content content信息
     * @param subscribeList 订购列表
     * @param loginOccasion 卡状态
     * @return Entity
     */
    @SuppressWarnings("unchecked")
    public static Entity buildReusltItem(Entity content, UserSubscribe subscribeList, String loginOccasion)
    {
        List loadList = new ArrayList();
        loadList.add(content);
        loadList = buildList(loadList, subscribeList, loginOccasion);

        if (loadList == null || loadList.isEmpty())
        {
            return null;
        }
        else
        {
            return (Entity) loadList.get(0);
        }
    }

    /**
     * 
     * 构建推荐列表
     * @param searchList 搜索列表
     * @param subscribeList 订购列表
     * @param loginOccasion 卡状态
     * @param station 仅记录在调试日志中
     * @param length 列表长度
     * @param subscribeType 订购过滤 1-只显示已订购 0-只显示未订购 2-显示全部
     * @param categoryId 栏目id
     * @param businessId 业务类型
     * @return List
     */
    @SuppressWarnings("unchecked")
    public static List buildResultList(List searchList, UserSubscribe subscribeList, String loginOccasion, int station, int length, int subscribeType, String categoryId, int businessId)
    {

        // 调试信息
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter buildResultList()");
            StringBuffer buffer = new StringBuffer();
            buffer.append("subscribeList =").append(subscribeList).append(';');
            buffer.append("station =").append(station).append(';');
            buffer.append("length =").append(length).append(';');
            buffer.append("subscribeType =").append(subscribeType);
            EPGSysLogger.debug(buffer.toString());

        }

        if (null == searchList)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("List from repository is invalid");
                EPGSysLogger.error("Exit buildResultList()");
            }
            return new ArrayList();
        }

        List<Content> contentList = (List) searchList.remove(1);
        List<Content> temp = new ArrayList<Content>();
        Map sizeMap = (Map) searchList.get(0);
        if (null == categoryId || "".equals(categoryId))
        {
            categoryId = "-1";
        }
        contentList = buildChannelList(contentList, subscribeList, loginOccasion, categoryId, businessId);
        if (subscribeType != 2)
        {
            for (int i = 0; i < contentList.size(); i++)
            {

                // 按订购状态过滤
                if (((subscribeType == 1) && contentList.get(i).isOrdered()) || ((subscribeType == 0) && !contentList.get(i).isOrdered()))
                {
                    temp.add(contentList.get(i));

                }
            }
        }
        else
        {
            temp = contentList;
        }

        searchList.add(temp);
        if (null != sizeMap)
        {
            sizeMap.put("COUNTTOTAL", temp.size());
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit buildResultList()");
        }
        return searchList;

    }

    /**
     * 时间数据转换成long型
     * 
     * @param time 转换成long 时间
     * @return long
     */
    public static long getLongValueOfTime(String time)
    {
        if (StringUtils.isEmpty(time))
        {
            return 0;
        }
        if (String.valueOf(-1).equals(time))
        {
            return 0;
        }
        return Long.parseLong(time);
    }

    /**
     * 
     * Description: 根据vasid转换成第三方需要的mediacode
     * 
     * @param mediaCode 节目ID
     * @param codeType 节目类型
     * @return String
     */
    public static String transMediaCode4Vas(String mediaCode, int codeType)
    {
        return CodeTransformUtil.transMediaCode4Vas(mediaCode, codeType);
    }

    /**
     * 获取TVOD节目信息，并返回所属频道的code
     * 
     * @param playbillId 节目信息
     * @param bizDomain 用户域
     * @return String
     */
    public static String getCode4TVODbill(String playbillId, String[] bizDomain)
    {
        List<String> contentIdList = Arrays.asList(playbillId);
        List<Playbill> playbillList = getPlaybillById(contentIdList);
        if (playbillList != null && !playbillList.isEmpty())
        {
            Playbill playbill = playbillList.get(0);
            if (playbill != null)
            {
                return contentID2Code(playbill.getChannelID(), 3, bizDomain);
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("this content is not exist. ");
        }
        return "-2";

    }

    /**
     * ACS删除用户位置信息
     * 
     * @param userProfile 用户信息
     */
    public static void noticeDelPosition(UserProfile userProfile)
    {
        if (!userProfile.isSetTopBox() && ("15500000000".equals(userProfile.getUserId())))
        {
            EPGSysLogger.warn("the user id is:" + userProfile.getUserId() + "user domain is:" + StringUtil.arraysToString(userProfile.getUserBizDomains()));
            return;
        }
        String userPositionId = userProfile.getUserId() + "|" + userProfile.getSession().getId();
        StringBuffer info = new StringBuffer(40);

        info.append("checkout").append("|").append(ServiceHelp.getEpgId());
        info.append("|").append(userProfile.getSession().getId());

        List<AcsClusterInfo> acsClusters = getAllCluster();
        if (CollectionUtils.isEmpty(acsClusters))
        {
            ProcessPostionUtil.getInstance().addPositionInfo(userPositionId, info.toString());
        }
        else
        {
            for (AcsClusterInfo acs : acsClusters)
            {
                ProcessPostionUtil.getInstance().addPositionInfo(userPositionId, info.toString(), "http://" + acs.getMainIp() + ":" + getLVSPort());
            }
        }

    }

    /**
     * 向ACS上报用户位置信息
     * 
     * @param userProfile 用户信息
     * @param positionInfo PO
     * @param request 请求
     */
    private static void noticePosition(UserProfile userProfile, PositionInfo positionInfo, HttpServletRequest request)
    {
        if (!userProfile.isSetTopBox() && ("15500000000".equals(userProfile.getUserId())))
        {
            EPGSysLogger.warn("the user id is:" + userProfile.getUserId() + "user domain is:" + StringUtil.arraysToString(userProfile.getUserBizDomains()));
            return;
        }

        // 设置EPG地址
        ServiceHelp serviceHelp = new ServiceHelp(request);
        serviceHelp.setEPGAddress();

        StringBuffer info = new StringBuffer(40);

        info.append("checkin").append("|").append(ServiceHelp.getEpgId());
        info.append("|").append(ServiceHelp.getIpAddress()).append("|");

        info.append(queryCurrentEPG() == null ? "" : queryCurrentEPG().getServicePort()).append("|");
        info.append(positionInfo.getExpireTime());

        String mac = positionInfo.getMac();
        if (StringUtils.isEmpty(mac))
        {
            mac = positionInfo.getStbId();
        }

        info.append("|").append(positionInfo.getUserToken());
        info.append("|").append(mac);

        // 用户类型：0-机顶盒用户，1-非机顶盒用户
        String stbtype = userProfile.isSetTopBox() ? "0" : "1";
        info.append("|").append(stbtype);
        info.append("|").append(userProfile.getStbIp());
        info.append("|").append(userProfile.getSession().getId());

        List<AcsClusterInfo> acsClusters = getAllCluster();
        String userPositionId = userProfile.getUserId() + "|" + userProfile.getSession().getId();
        if (CollectionUtils.isEmpty(acsClusters))
        {
            ProcessPostionUtil.getInstance().addPositionInfo(userPositionId, info.toString());
        }
        else
        {
            for (AcsClusterInfo acs : acsClusters)
            {

                ProcessPostionUtil.getInstance().addPositionInfo(userPositionId, info.toString(), "http://" + acs.getMainIp() + ":" + getLVSPort());
            }
        }
    }

    /**
     * acs上报接口
     * 
     * @param userProfile 用户信息
     */
    public static void noticePosition(UserProfile userProfile)
    {
        if (null == userProfile)
        {
            EPGSysLogger.error("Exit func noticePosition,userProfile is null.");
            return;
        }
        PositionInfo poInfo = new PositionInfo();
        poInfo.setStbId(userProfile.getStbIp());
        poInfo.setMac(userProfile.getSTBMAC());
        poInfo.setUserToken(userProfile.getUserToken());
        poInfo.setExpireTime(userProfile.getExpireTime());
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [noticePosition],PositionInfo = " + poInfo.toString());
        }
        noticePosition(userProfile, poInfo, userProfile.getRequest());
    }

    /**
     * acs上报接口
     * @param userId 用户ID
     * @param uiuid 新的Uiuid
     */
    public static void noticeUiuid(String userId, String uiuid)
    {
        ProcessPostionUtil.getInstance().refreshUiuid(userId, uiuid);
    }

    /**
     * 构造统一日志对象
     * @param userIp 用户IP
     * @param userName 用户ID
     * @return UniformLog
     */
    public static UniformLog getUniformLog(String userIp, String userName)
    {
        UniformLog uniformLog = new UniformLog();
        uniformLog.setLogLevel((short) 6);
        uniformLog.setLogLine(0);
        uniformLog.setLogTag("EPG");
        uniformLog.setLogType((short) 19);
        uniformLog.setFileName("");
        uniformLog.setUserip(userIp);
        uniformLog.setUserName(userName);
        uniformLog.setSenderflag(1);
        uniformLog.setDeviceType("STB");
        uniformLog.setStaticInfoID(601010001);
        return uniformLog;
    }

    /**
     * 获取当前EPG所属EPG组的传输协议
     * @return int
     */
    public static int getTransportProtocol()
    {
        int transportProtocol = 0;
        String epgId = ServiceHelp.getEpgId();
        int epgGpId = 0;
        if (null != epgId)
        {
            //query epg info
            Epg epg = (Epg) CommonUtil.getDataSource().getItem(epgId, Epg.class);
            if (null != epg)
            {
                epgGpId = epg.getGroupid();
            }

            //query epgGroup info by epgGpId
            EpgGroup epgGroup = (EpgGroup) CommonUtil.getDataSource().getItem(String.valueOf(epgGpId), EpgGroup.class);
            if (epgGroup != null)
            {
                transportProtocol = epgGroup.getTransportprotocol();
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("epgGroupId = " + epgGpId + "transportProtocol = " + transportProtocol);
            }
        }
        else
        {
            EPGSysLogger.error("epgId is null ,please check the epginfo in ecs.");
            return transportProtocol;
        }

        return transportProtocol;

    }

    /**
     * 通过字符串判断是否支持CPVR功能
     * isCpvr=0;
     */
    public static int isSupportCPVR(String desc)
    {
        String result = "0";
        if (null != desc)
        {

            String[] tempArray = desc.split(";");
            String isCpvr = null;
            for (int i = 0; i < tempArray.length; i++)
            {
                isCpvr = tempArray[i];
                if (null != isCpvr && isCpvr.trim().startsWith("isCpvr="))
                {
                    String[] pair = isCpvr.split("=");
                    result = pair.length > 1 ? pair[1] : "0";
                    break;
                }
            }
        }
        int cpvr = 0;
        try
        {
            cpvr = Integer.parseInt(result);
        }
        catch (Exception ex)
        {
            cpvr = 0;
        }

        return cpvr;
    }

    /**
     * Description: 获取上海省份的Boss IP
     * 
     * @return String
     */
    public static String getSHBossIP()
    {
        String shPath = CommonServiceDataManager.getInstance().getBossSHSOAPAddr("authentication");
        String bossIp = "";
        if (null != shPath)
        {
            int begin = shPath.indexOf("http://");
            int end = shPath.indexOf(":", begin + 7);
            if ((-1 != begin) && (-1 != end))
            {
                bossIp = shPath.substring(begin + 7, end);
            }
        }
        return bossIp;

    }

    /**
     * Description: <br>
     * 构造Authenticator
     * <br>
     * 
     * @param pwd
     * @param mac
     * @param ip
     * @param userid
     * @param stbid
     * @param encryptionMode
     * @return
     */
    public static String getAuthenticator(String pwd, String mac, String ip, String userid, String stbid, int encryptionMode)
    {
        String authenticator = "";
        Random r = new SecureRandom();
        long tmp = r.nextLong();
        long tmp2 = r.nextLong();
        Random r2 = new SecureRandom();
        int tmp7 = r2.nextInt(99999999);

        String tempValue = Long.toHexString(tmp).toUpperCase(Locale.getDefault()) + Long.toHexString(tmp2).toUpperCase(Locale.getDefault());
        String src = String.valueOf(tmp7) + "$" + tempValue + "$" + userid + "$" + stbid + "$" + ip + "$" + mac
            + "$" + "Reserved" + "$" + "CTC";

        byte[] bytesrc = src.getBytes();
        String passwd = pwd;
        if (null != pwd && !"".equals(pwd.trim()))
        {
            if (1 == encryptionMode)
            {
                passwd = EncryptUtil.md5Coding(pwd);
            }
            else if (0 == encryptionMode)
            {
                passwd = EncryptUtil.md5CodingBy163(pwd);
            }
            else if (2 == encryptionMode)
            {
                passwd = pwd;
            }
        }

        if (null == passwd)
        {
            return authenticator;
        }

        byte[] tempBytes = null;
        try
        {
            tempBytes = passwd.getBytes("UTF-8");

        }
        catch (UnsupportedEncodingException e1)
        {
            EPGSysLogger.error("Error Ocurred while create authenticator by EPGUtil.getAuthenticator():Exception is " + e1.getMessage());
        }

        byte[] keyBytes = new byte[24];
        // 如果密钥的长度小于24，那么需要在此将密钥Bytes补齐到24个BYTES
        for (int i = 0; i < keyBytes.length; i++)
        {
            keyBytes[i] = 0;
        }
        // 将原来密钥对应的BYTES赋给指定长度的BYTES
        if (tempBytes.length <= 24)
        {
            System.arraycopy(tempBytes, 0, keyBytes, 0, tempBytes.length);
        }
        else
        {
            System.arraycopy(tempBytes, 0, keyBytes, 0, 24);
        }

        // 根据密钥的字节生成专用密钥
        SecretKey deskey = new SecretKeySpec(keyBytes, "DESede");
        Cipher c1 = null;
        try
        {
            c1 = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        }
        catch (Exception e1)
        {
            EPGSysLogger.error("Error Ocurred while create authenticator by EPGUtil.getAuthenticator():Exception is " + e1.getMessage());
        }
        // 根据专用密钥实例化，并设置为加密模式
        try
        {
            c1.init(Cipher.ENCRYPT_MODE, deskey);
        }
        catch (Exception e1)
        {
            EPGSysLogger.error("Error Ocurred while create authenticator by EPGUtil.getAuthenticator():Exception is " + e1.getMessage());
        }
        try
        {
            byte[] temp = c1.doFinal(bytesrc);

            StringBuffer hs = new StringBuffer();
            String stmp = "";
            for (int n = 0; n < temp.length; n++)
            {
                stmp = Integer.toHexString(temp[n] & 0XFF);
                if (stmp.length() == 1)
                {
                    hs = hs.append("0").append(stmp);
                }
                else
                {
                    hs = hs.append(stmp);
                }
            }

            authenticator = hs.toString().toUpperCase(Locale.getDefault());
        }
        catch (Exception e1)
        {
            EPGSysLogger.error("Error Ocurred while create authenticator by EPGUtil.getAuthenticator():Exception is " + e1.getMessage());
        }

        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("EPGUtil.getAuthenticator(),authenticator of user[");
            sb.append(userid);
            sb.append("] is created");
            EPGSysLogger.debug(sb.toString());
        }
        return authenticator;

    }

    /**
     * Content open to every group carries "-1" in userGroupIds. The result always matches that
     * wildcard and, for a specific group, also matches the group itself. For example, "g7" gives
     * userGroupIds = "-1" OR userGroupIds = "g7". When the user group is "-1" itself, only the
     * wildcard equality is built.
     */
    public static Condition buildContentGroupCond(String userGroupId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("enter buildContentGroupCond. userGroupId is "
                    + userGroupId);
        }

        Condition userGroupCond = Conditions.eqCondition(
                "userGroupIds",
                "-1");
        if (!"-1".equals(userGroupId))
        {
            userGroupCond = Conditions.orCondition(userGroupCond,
                    Conditions.eqCondition(
                            "userGroupIds",
                            userGroupId));
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("exit buildContentGroupCond. userGroupCond is "
                    + StringUtil.toString(userGroupCond));
        }
        return userGroupCond;
    }

    /**
     * Same rule as the group condition, for areas: -1 is the all-area value, so an area of 5 gives
     * areaIds = -1 OR areaIds = 5.
     */
    public static Condition buildContentAreaCond(int areaId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("enter buildContentAreaCond. areaId is "
                    + areaId);
        }

        Condition areaCond = Conditions.eqCondition(
                "areaIds",
                -1);
        if (-1 != areaId)
        {
            areaCond = Conditions.orCondition(areaCond, Conditions.eqCondition(
                    "areaIds", areaId));
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("exit buildContentAreaCond. areaCond is "
                    + StringUtil.toString(areaCond));
        }
        return areaCond;
    }

    /**
     * A null channel never matches. A channel with no group IDs counts as open to every group, and
     * so does one listing "-1".
     */
    public static boolean isContainsGroup(Channel item, String userGroupId)
    {
        if(item == null){
            return false;
        }
        
        List<String> strList = Arrays.asList(item.getUserGroupIds());
        if (null == strList || strList.isEmpty())
        {
            return true;
        }

        return strList.contains("-1")
                || strList.contains(userGroupId);
    }

    /**
     * <判断User设置的spIDs中是否有一个和Channel中的spIDs匹配>
     * 
     * @param spID
     * @param spIDs
     * @return
     */
    public static boolean isValidSpId(String spID, String[] spIDs)
    {
        // This check is deliberately permissive. Only a concrete spID that is absent from a
        // non-empty, wildcard-free spIDs returns false. A null or "-1" spID, or a null, empty or
        // "-1"-containing spIDs, returns true.
        if (null == spID)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("spID == null");
            }
            return true;
        }
        if (null == spIDs)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("spIDs == null");
            }
            return true;
        }
        if (0 == spIDs.length)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("spIDs.length == 0");
            }
            return true;
        }
        if ("-1".equals(spID))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("(EPGConstants.DEFAULT_SPID).equals(spID)");
            }
            return true;
        }

        if (Arrays.asList(spIDs).contains("-1"))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Arrays.asList(spIDs).contains(EPGConstants.DEFAULT_SPID");
            }
            return true;
        }

        if (Arrays.asList(spIDs).contains(spID))
        {
            return true;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("No spID is matched");
        }
        return false;
    }

    /**
     * <判断User设置的spIDs中是否有一个和Channel中的spIDs匹配>
     * 
     * @param spIDs1
     * @param spIDs2
     * @return
     */
    public static boolean isValidSpId(String[] spIDs1, String[] spIDs2)
    {
        // Either side that is null, empty or contains "-1" allows everything. Otherwise the two
        // arrays must share at least one ID: {"a","b"} against {"b","c"} is true, against {"c"} is
        // false.
        if (null == spIDs1)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("spIDs1 == null");
            }
            return true;
        }
        if (0 == spIDs1.length)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("spIDs1.length == 0");
            }
            return true;
        }
        if (Arrays.asList(spIDs1).contains("-1"))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Arrays.asList(spIDs1).contains(EPGConstants.DEFAULT_SPID)");
            }
            return true;
        }

        if (null == spIDs2)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("spIDs2 == null");
            }
            return true;
        }
        if (0 == spIDs2.length)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("spIDs2.length == 0");
            }
            return true;
        }
        if (Arrays.asList(spIDs2).contains("-1"))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Arrays.asList(spIDs2).contains(EPGConstants.DEFAULT_SPID)");
            }
            return true;
        }

        Collection<String> c1 = Arrays.asList(spIDs1);
        Collection<String> c2 = Arrays.asList(spIDs2);
        // Collections.disjoint is true only when no element is common, so its negation means at
        // least one shared spID.
        if (!Collections.disjoint(c1, c2))
        {
            return true;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("No spID is matched");
        }
        return false;
    }

    /**
     * @param spIDs
     * @param bizdomain 业务域，如果传入为null和""表示bizdomain不起作用，此时根据spID进行查询；否则就根据spID^bizdobmain进行查询。
     * @return
     */
    public static Condition buildConditionOfSpIDs(String[] spIDs, String bizdomain)
    {
        return buildConditionOfSpIDs(spIDs, "-1", bizdomain);
    }

    /**
     * <根据用户设置的SPIDS建立Condition>
     * 
     * @param bizdomain 业务域，如果传入为null和""表示bizdomain不起作用，此时根据spID进行查询；否则就根据spID^bizdobmain进行查询。
     * @param spIDs 
     * @return
     */
    public static Condition buildConditionOfSpIDs(String[] spIDs, String defaultValue, String bizdomain)
    {

        // An empty or null spIDs gives an equality on the marker value DisabledSP rather than a
        // true or absent condition. Per the warning, this shows the user no SP's content.
        if (ArrayUtils.isEmpty(spIDs))
        {//如果该用户的spIDs是空的，说明该用户没有权限浏览任何内容，构造一个屏蔽所有SP的cond。
            EPGSysLogger.warn("User's spIDs is empty,return a DisabledSP Condition.");
            return Conditions.eqCondition("spID",
                    "DisabledSP");
        }

        // If the user holds the default SP, any further filter is pointless, so the whole SP
        // filter collapses to a true condition.
        for (String spid : spIDs)
        {
            if (defaultValue.equals(spid))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("User's spIDs contains default sp(-1),user can see any sp's content,"
                            + "just return one true condition instead of sp_filtered_condition.");
                }
                return Conditions.trueCondition();
            }
        }

        // With a business domain, the filter moves from the spID field to combined "spID^domain"
        // keys. For example, spIDs {"10","11"} and domain "vod" give spbizdomain IN
        // ("10^vod","11^vod") OR spbizdomain = "-1^vod". The reassignment of defaultValue below
        // stays local to this call.
        if (!StringUtil.isNullString(bizdomain))
        {
            String[] spBizDomains = new String[spIDs.length];
            for (int k = 0; k < spIDs.length; k++)
            {
                spBizDomains[k] = spIDs[k] + "^" + bizdomain;
            }
            defaultValue = defaultValue + "^" + bizdomain;

            Condition inContentSPIDs = Conditions.inCondition(
                    "spbizdomain",
                    spBizDomains);
            Condition eqDefaultValue = Conditions.eqCondition("spbizdomain", defaultValue);
            Condition spIDCondition = Conditions.orCondition(inContentSPIDs,
                    eqDefaultValue);

            return spIDCondition;
        }
        //否则，就构造cond
        Condition inContentSPIDs = Conditions.inCondition(
                "spID",
                spIDs);
        Condition eqDefaultValue = Conditions.eqCondition("spID", defaultValue);
        Condition spCondition = Conditions.orCondition(inContentSPIDs,
                eqDefaultValue);

        return spCondition;
    }

    /**
     * 根据spIDs制定查询条件.
     * @param bizdomain sp业务域关键字
     * @param spIDs
     * @return
     */
    public static Condition buildConditionOfSpIDs(String[] bizdomain, String[] spIDs)
    {
        return buildConditionOfSpIDs(bizdomain, spIDs, "-1");

    }

    /**
     * The rules for empty spIDs and for the default spID are the same as in the single-domain
     * overload. A null or empty dataDomains falls back to the plain spID filter.
     */
    public static Condition buildConditionOfSpIDs(String[] dataDomains, String[] spIDs, String defaultValue)
    {

        if (ArrayUtils.isEmpty(spIDs))
        {//如果该用户的spIDs是空的，说明该用户没有权限浏览任何内容，构造一个屏蔽所有SP的cond。
            EPGSysLogger.warn("User's spIDs is null or empty,return a DisabledSP Condition.");
            Condition blockAll = Conditions.eqCondition("spID",
                    "DisabledSP");
            return blockAll;
        }

        for (String spid : spIDs)
        {
            if (defaultValue.equals(spid))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("User's spIDs contains default sp(-1),user can see any sp's content,"
                            + "just return one true condition instead of sp_filtered_condition.");
                }
                return Conditions.trueCondition();
            }
        }

        if (dataDomains != null && dataDomains.length > 0)
        {//业务域起作用

            // Here the default SP's combinations are already inside the list, so one IN condition
            // suffices and no separate OR is added.
            ArrayList<String> spDataDomains = getSpBizdomains(spIDs, dataDomains, defaultValue);

            Condition spDomain = Conditions.inCondition("spbizdomain",
                    spDataDomains.toArray(new String[spDataDomains.size()]));
            return spDomain;
        }
        Condition inContentSPIDs = Conditions.inCondition(
                "spID",
                spIDs);
        Condition eqDefaultValue = Conditions.eqCondition("spID", defaultValue);
        Condition spCondition = Conditions.orCondition(inContentSPIDs,
                eqDefaultValue);

        return spCondition;
    }

    /** 生成spID^业务域组合，并附加默认spID与每个业务域的组合
     * @param spIDs
     * @param dataDomains
     * @param defaultValue
     * @return */
    public static ArrayList<String> getSpBizdomains(String[] spIDs, String[] dataDomains, String defaultValue)
    {
        ArrayList<String> spDataDomains = new ArrayList<String>();
        for (int k = 0; k < spIDs.length; k++)
        {
            for (int j = 0; j < dataDomains.length; j++)
            {
                spDataDomains.add(spIDs[k] + "^" + dataDomains[j]);
            }
        }
        for (int j = 0; j < dataDomains.length; j++)
        {
            spDataDomains.add(defaultValue + "^" + dataDomains[j]);
        }
        return spDataDomains;
    }

    /**
     * @param rsp
     *            UserAuthenticationResp类型对象
     * @return String[]类型的ProductID的列表
     */
    public static String[] getUserProductIDsFromAuthenticationResp(
            UserAuthenticationResp rsp)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter in getUserProductIDsFromAuthenticationResp ");
        }
        if (null == rsp)
        {
            EPGSysLogger.error("Bad parameters: null == rsp");
            EPGSysLogger.error("Exit getUserProductIDsFromAuthenticationResp ");
            return null;
        }
        UserProduct[] userProducts = rsp.getUserProducts();
        String[] userProductIDs = null;
        ArrayList<String> userProductIDsList = new ArrayList<String>();
        if (null != userProducts)
        {
            String productID = null;
            for (UserProduct userProduct : userProducts)
            {
                productID = userProduct.getProductID();
                if (null != productID)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("ProductID = " + productID);
                    }
                    userProductIDsList.add(productID);
                }
                else
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("ProductID is a null value in user product infomation");
                    }
                }
            }
            int counter = userProductIDsList.size();
            if (counter < 1)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Can not get product IDs from response in authentication procedure");
                }
            }
            else
            {
                // 去除相同的ProductID
                HashSet<String> productIDsSet = new HashSet<String>();
                productIDsSet.addAll(userProductIDsList);
                userProductIDsList.clear();
                userProductIDsList.addAll(productIDsSet);
                userProductIDs = userProductIDsList.toArray(new String[userProductIDsList.size()]);
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Can not get user products information from response in authentication procedure");
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getUserProductIDsFromAuthenticationResp ");
        }
        return userProductIDs;
    }

    /**
     * The profile, its subscribe list and both the monthly and the PPV lists must be non-null,
     * since all of them are dereferenced directly. Duplicate product IDs are harmless, because the
     * next step only tests membership.
     */
    public static void rebuildUserSp(UserProfile profile)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func rebuildUserSp");
        }

        ArrayList<String> pidList = new ArrayList<String>();

        UserSubscribe subscribe = profile.getSubscribeList();

        List<MonthInfoItem> month = subscribe.getMonthInfoList();
        for (MonthInfoItem item : month)
        {
            pidList.add(item.getProductId());
        }

        List<PPVInfoItem> ppv = subscribe.getPPVInfoList();
        for (PPVInfoItem item : ppv)
        {
            pidList.add(item.getProductId());
        }

        buildSpInfoInProfile(pidList, profile);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func rebuildUserSp");
        }

    }

    /**
     * A null product list is treated as empty. The user then receives only the SPs that are bound
     * to no product.
     */
    public static void buildSpInfoInProfile(List<String> productIdList,
            UserProfile userProfile)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter in buildSpInfoInProfile. productIdList: "
                    + productIdList);
        }
        if (null == productIdList)
        {
            productIdList = new ArrayList<String>();
        }

        Criteria<SP> criteria = new Criteria<SP>(SP.class, true);
        List<SP> spList = (List<SP>) CommonUtil.getDataSource().getList(
                criteria);

        // With no SP data available, the user falls back to the "-1" wildcard for both SP ID
        // fields and, per the message, can view every SP's content. Main SP IDs are not set in
        // this case.
        if (null == spList || spList.isEmpty())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Can't get spinfo from repository,set user's spinfo to default value(-1)!");
                EPGSysLogger.debug("So this user can view all sp content. Exit buildSpInfoInProfile");
            }
            userProfile.setSPIDs(new String[] { "-1" });
            userProfile.setUserBKSPIDs(new String[] { "-1" });

            if (EPGSysLogger.isInfo())
            {
                String msg = "AuthenticateHWCTC buildSpInfoInProfile. spinfo is : -1";
                EPGSysLogger.info(LogUtil.getUserAuthInfoLog(userProfile.getUserId(),
                        userProfile.getStbIp(), msg));
            }

            return;
        }
        List<String> userSPsList = new ArrayList<String>();
        List<String> userMainSPsList = new ArrayList<String>();
        String[] pIDs = null;
        for (SP spInfo : spList)
        {
            // SPs without product IDs go into the SP list but never into the main SP list. The
            // main list is therefore a subset of the SP list.
            if (ArrayUtils.isEmpty(spInfo.getProductID()))
            {
                //如果一个sp不属于任何一个product，说明他属于所有的产品，
                //将这个sp加入用户的UserSPsList。
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("SP[" + spInfo.getSpId() + "] belongs to all product,add this sp to user.");
                }
                userSPsList.add(spInfo.getSpId());
                continue;
            }

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("spID["
                        + spInfo.getSpId()
                        + "] contains productIds"
                        + Arrays.asList(spInfo.getProductID()));
            }

            pIDs = spInfo.getProductID();
            for (int i = 0; i < pIDs.length; i++)
            {//写入之前进行去重。
                // The contains check keeps an SP from being added again when several of its
                // products are subscribed. It also keeps the main list free of repeats from this
                // loop.
                if (productIdList.contains(pIDs[i])
                        && !userSPsList.contains(spInfo.getSpId()))
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Add Main SP[" + spInfo.getSpId()
                                + "] to user");
                    }
                    userSPsList.add(spInfo.getSpId());
                    userMainSPsList.add(spInfo.getSpId());
                }
            }
        }

        userProfile.setMainSPIDs(userMainSPsList.toArray(new String[userMainSPsList.size()]));
        // Each toArray call creates a new array, so the SP IDs and the BK SP IDs do not share one
        // array instance.
        userProfile.setSPIDs(userSPsList.toArray(new String[userSPsList.size()]));
        userProfile.setUserBKSPIDs(userSPsList.toArray(new String[userSPsList.size()]));
        if (EPGSysLogger.isInfo())
        {
            String msg = "Enter AuthenticateHWCTC buildUserInfo. spinfo is : " + userSPsList;
            EPGSysLogger.info(LogUtil.getUserAuthInfoLog(userProfile.getUserId(),
                    userProfile.getStbIp(), msg));
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit buildSpInfoInProfile");
        }
        return;
    }

    /**
     * @param accountId
     * @return always false
     */
    public static boolean hasMtvAccount(String accountId)
    {
        return false;
    }

    /**
     * @return true when the configured platform group is "2"
     */
    public static boolean isMultiScreenPlatForm()
    {
        String platform = EPGConfig.getInstance().getConfig(
                "context_location_group");
        // A missing or different configuration value yields false.
        if ("2".equals(platform))
        {
            return true;
        }
        return false;
    }

    /**
     * @return the products bound to any of the given services, or an empty list
     */
    public static List<Product> getProductsByServices(String[] services)
    {
        // Never returns null: a null or empty input, or an empty query result, gives an empty
        // list. A non-empty result is returned as the data source gave it.
        List<Product> productList = new ArrayList<Product>(0);
        if (null == services || services.length == 0)
        {
            return productList;
        }
        Criteria<Product> c = new Criteria<Product>(Product.class, true);
        Condition condition = Conditions.inCondition(
                "serviceIds", services);
        c.setCondition(condition);
        List<Product> pList = (List<Product>) CommonUtil.getDataSource().getList(
                c);
        if (pList != null && !pList.isEmpty())
        {
            return pList;
        }
        return productList;
    }

    /**
     * PPV product IDs come first, then monthly ones. Null entries are skipped, duplicates are
     * kept, and a null product ID from an entry is still added.
     */
    public static List<String> getUserProductIDs(List<UserProduct> monthList,
            List<PPVInfoItem> ppvList)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("add productid begin.");
        }

        List<String> strList = new ArrayList<String>();

        if (null != ppvList && !ppvList.isEmpty())
        {
            for (PPVInfoItem ppv : ppvList)
            {
                if (null != ppv)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("add ppv productid. ppv: "
                                + CommonUtil.toString(ppv, EPGConstants.LINE_SEPARATOR));
                    }
                    strList.add(ppv.getProductId());
                }
            }
        }

        if (null != monthList && !monthList.isEmpty())
        {
            for (UserProduct userProduct : monthList)
            {
                if (null != userProduct)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("add month productid. userProduct: "
                                + CommonUtil.toString(userProduct, EPGConstants.LINE_SEPARATOR));
                    }
                    strList.add(userProduct.getProductID());
                }
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("add productid over. productid: " + strList);
        }
        return strList;
    }

    public static List<String> getUserProductIDs(UserProduct[] userProducts,
            UserContent[] userContents)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("add productid begin.");
        }

        List<String> strList = new ArrayList<String>();

        if (null != userContents && userContents.length > 0)
        {//计费模式
            // Only the contents that getUserContentByType returns for type 3 contribute product
            // IDs.
            List<UserContent> contentList = getUserContentByType(3,
                    userContents);
            for (UserContent userContent : contentList)
            {
                if (null != userContent)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("add ppv productid. userContent: "
                                + CommonUtil.toString(userContent, EPGConstants.LINE_SEPARATOR));
                    }
                    strList.add(userContent.getProductID());
                }
            }
        }

        if (null != userProducts && userProducts.length > 0)
        {//计费模式
            for (UserProduct userProduct : userProducts)
            {
                if (null != userProduct)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("add month productid. userProduct: "
                                + CommonUtil.toString(userProduct, EPGConstants.LINE_SEPARATOR));
                    }
                    strList.add(userProduct.getProductID());
                }
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("add productid over. productid: " + strList);
        }
        return strList;
    }

    /**
     * Times are compared as strings. That matches chronological order only because both values
     * have the fixed-width pattern form, with the most significant field first. Equal start and
     * end times are accepted, because only a start later than the end fails.
     */
    public static boolean isValidTime(String startTime, String endTime)
    {
        boolean result = true;
        do
        {
            if (null == startTime || null == endTime)
            {
                result = false;
                break;
            }
            // The length required is that of the pattern string, 14 characters.
            if (startTime.length() != "yyyyMMddhhmmss".length()
                    || startTime.length() != "yyyyMMddhhmmss".length())
            {
                result = false;
                break;
            }
            if (startTime.compareTo(endTime) > 0
                    || null == StringDateUtil.stringDateToDate(startTime)
                    || null == StringDateUtil.stringDateToDate(endTime))
            {
                result = false;
                break;
            }
        }
        while (false);

        return result;
    }

    public static boolean checkSubsribeOrderTime(String startTime,
            String endTime)
    {
        boolean result = true;
        // The do/while(false) lets each failed check break straight to the final log and return.
        do
        {
            // Both times present means order and format are checked. Only a start time means
            // format only. Only an end time means it must also be strictly later than now. With
            // neither, the check passes.
            if (null != startTime && null != endTime)
            {//两个都存在，则检查其时间先后顺序
                if (!isValidTime(startTime, endTime))
                {
                    EPGSysLogger.error("Bad time parameters: startTime = "
                            + startTime + ", endTime = " + endTime);
                    result = false;
                    break;
                }
            }
            else if (null != startTime)
            {//只存在起始时间，检查其时间有效性
                if (!isValidOrderTime(startTime))
                {
                    EPGSysLogger.error("Bad time parameters: startTime = "
                            + startTime);
                    result = false;
                    break;
                }
            }
            else if (null != endTime)
            {//只存在结束时间，检查其时间有效性，并检查其是否有效期是否小于当前时间
                if (!isValidOrderTime(endTime))
                {
                    EPGSysLogger.error("Bad time parameters: endTime = "
                            + endTime);
                    result = false;
                }
                // The current time uses the same pattern, so the string comparison below orders
                // the two values as times.
                String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
                if (endTime.compareTo(currentTime) <= 0)
                {
                    EPGSysLogger.error("Bad time parameters: endTime = "
                            + endTime);
                    result = false;
                    break;
                }
            }
            else
            {//两个都不存在，不进行检查
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("startTime = null and endTime = null");
                }
            }
        }
        while (false);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Result of checkSubsribeOrderTime is " + result);
        }
        return result;
    }

    /**
     * Rejects a null value, any length other than the 14-character pattern, and anything
     * StringDateUtil cannot parse.
     */
    public static boolean isValidOrderTime(String time)
    {
        boolean result = true;
        do
        {
            if (null == time)
            {
                result = false;
                break;
            }
            if ("YYYYMMDDhhmmss".length() != time.length())
            {
                result = false;
                break;
            }
            if (null == StringDateUtil.stringDateToDate(time))
            {
                result = false;
                break;
            }
        }
        while (false);

        return result;
    }

    /**
     * SP过滤方法
     * 
     * @param spIDs spIDs
     * @param defaultValue defaultValue
     * @param bizdomain bizdomain
     * @return SP过滤条件
     */
    public static Condition buildChannelSPCondition(String[] spIDs, String defaultValue, String bizdomain) {
        if (ArrayUtils.isEmpty(spIDs)) {
            if (EPGSysLogger.isWarn()) {
                EPGSysLogger.warn("User's spIDs is null or empty,return a DisabledSP Condition.");
            }
            // With no SPs the user gets an equality test on spID "DisabledSP" rather than an
            // unrestricted condition.
            Condition blockAll = Conditions.eqCondition("spID", "DisabledSP");
            return blockAll;
        }
        //如果用户所拥有的spIDs中存在默认值,则直接返回
        for (String sp : spIDs) {
            // If any owned SP equals defaultValue, no SP filtering is applied at all. A null
            // defaultValue throws here when spIDs is non-empty.
            if (defaultValue.equals(sp)) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("User's spIDs is OK");
                }
                return Conditions.trueCondition();
            }
        }
        //频道类型
        String[] channelType = {String.valueOf(3), String.valueOf(2), String.valueOf(1)};
        //产品类型
        String[] vasType = {String.valueOf(100), String.valueOf(5)};
        //频道类型
        Condition chanTypeCon = Conditions.inCondition("contentType", channelType);
        //产品类型
        Condition vasTypeCon = Conditions.inCondition("contentType", vasType);
        String[] spBizDomains = new String[spIDs.length];
        for (int k = 0; k < spIDs.length; k++) {
            spBizDomains[k] = spIDs[k] + "^" + bizdomain;
        }
        // defaultValue is reassigned only after the loop above, which compares the raw SP IDs. The
        // channel branch then uses the suffixed form. Example: spIDs {"a","b"}, bizdomain "0",
        // defaultValue "d" gives "a^0", "b^0" and "d^0".
        defaultValue = defaultValue + "^" + bizdomain;
        Condition chanInContentSPIDs = Conditions.inCondition("spbizdomain", spBizDomains);
        Condition chanEqDefaultValue = Conditions.eqCondition("spbizdomain", defaultValue);
        Condition chanSpCondition = Conditions.orCondition(chanInContentSPIDs, chanEqDefaultValue);
        chanSpCondition = Conditions.andCondition(chanTypeCon, chanSpCondition);
        //SP是-1的产品，是默认sp。
        Condition vasInContentSPIDs = Conditions.inCondition("spID", spIDs);
        Condition vasEqDefaultValue = Conditions.eqCondition("spID", "-1");
        Condition vasSpCondition = Conditions.orCondition(vasInContentSPIDs, vasEqDefaultValue);
        Condition vasBizCondition = Conditions.eqCondition("bizDomains", bizdomain);
        vasSpCondition = Conditions.andCondition(vasTypeCon, vasSpCondition);
        vasSpCondition = Conditions.andCondition(vasSpCondition, vasBizCondition);
        // Result: (channel types AND spbizdomain in user keys or default key) OR (product types
        // AND (spID in user SPs or "-1") AND bizDomains equals bizdomain).
        Condition spCondition = Conditions.orCondition(chanSpCondition, vasSpCondition);
        return spCondition;
    }

    /**
     * 书签或收藏的过滤规则
     * 
     * @param contentId contentId
     * @param spIds spIds
     * @param userGroupId userGroupId
     * @param contentType contentType
     * @return 是否可用
     */
    public static boolean checkBookMarkOrFav(String contentId, String[] spIds, String userGroupId, String[] userBizDomains, int contentType) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("enter checkBookMarkOrFav. contentId: " + contentId + " spIds: " + Arrays.asList(spIds)
                    + " userGroupId: " + userGroupId + " userBizDomains: " + StringUtil.arraysToString(userBizDomains) + " contentType: " + contentType);
        }
        if (contentId == null) {
            EPGSysLogger.error("contentId is null");
            return false;
        }
        //如果是栏目信息
        if (200 == contentType) {
            Category category = (Category) CommonUtil.getDataSource().getItemActually(contentId, Category.class);
            if (category == null) {
                EPGSysLogger.error("contentId=" + contentId + ",category is null");
                return false;
            }
            List<String> categoryUserGroupIdList = Arrays.asList(category.getUserGroupIds());
            // A category is checked by user group only; its biz domains are not examined in this
            // overload.
            if (!categoryUserGroupIdList.contains("-1") && !categoryUserGroupIdList.contains(userGroupId)) {
                EPGSysLogger.error("contentId=" + contentId + ",category's usergroupid is not ok");
                return false;
            } else {
                return true;
            }
        } else if (EPGConstants.commonType.contains(Integer.toString(contentType))) {
            // 如果是点播信息
            // 获取点播信息
            VOD vodInfo = (VOD) CommonUtil.getDataSource().getItemActually(contentId, VOD.class);
            if (vodInfo == null || vodInfo.getMediaFiles() == null) {
                if (EPGSysLogger.isWarn()) {
                    EPGSysLogger.warn("contentId=" + contentId + ",vodInfo is null or vodMediaFiles are null.");
                }
                return false;
            }
            // 判断vod的可用性
            boolean isUserIdOk = false;
            for (String groupId : vodInfo.getUserGroupIds()) {
                if ("-1".equals(groupId) || groupId.equals(userGroupId)) {
                    isUserIdOk = true;
                    break;
                }
            }

            if (!isUserIdOk) {
                if (EPGSysLogger.isWarn()) {
                    EPGSysLogger.warn("contentId=" + contentId + ",vodInfo's usergroupid is not ok");
                }
                return isUserIdOk;
            }

            boolean isSpOK = false;
            // A null userBizDomains leaves isSpOK false, so any VOD is rejected.
            if (null != userBizDomains) {
                //判断用户的SP和数据域跟vod的SP和数据域是否匹配
                for (String userBizDomain : userBizDomains) {
                    // 系统默认的SpBiz
                    SPCacheInfo allSPInfo = SPCacheInfo.factory("-1", userBizDomain);
                    //用户所拥有的SP
                    List<SPCacheInfo> userSpInfo = new ArrayList<SPCacheInfo>();
                    SPCacheInfo userSp = null;
                    // Owning "-1" in any listed domain returns true before the user group result
                    // is logged or any media file is looked at. An empty spIds array skips this.
                    for (String spId : spIds) {
                        userSp = SPCacheInfo.factory(spId, userBizDomain);
                        // 判断系统默认的SpBiz 跟用户拥有的SpBiz 是否一致
                        if (allSPInfo.equals(userSp)) {
                            return true;
                        }

                        userSpInfo.add(userSp);
                    }
                    // 媒体文件的SP
                    SPCacheInfo vodSpInfo = null;
                    for (VODMediaFile file : vodInfo.getVodMediaFiles()) {
                        for (String biz : file.getBizDomains()) {
                            vodSpInfo = SPCacheInfo.factory(file.getSpID(), biz);

                            // The break leaves only the biz loop. isSpOK stays true and is never
                            // cleared, so one match in any domain is enough.
                            if (userSpInfo.contains(vodSpInfo) || vodSpInfo.equals(allSPInfo)) {
                                isSpOK = true;
                                break;
                            }
                        }

                    }
                }

            }

            if (!isSpOK) {
                if (EPGSysLogger.isWarn()) {
                    EPGSysLogger.warn("contentId=" + contentId + ",vodInfo's sp is not ok");
                }
            }
            return isSpOK;
        } else if (EPGConstants.channelType.contains(String.valueOf(contentType))) {
            Channel channel = (Channel) CommonUtil.getDataSource().getItemActually(contentId, Channel.class);
            if (null == channel) {
                EPGSysLogger.error("Channel Info is null");
                return false;
            }

            List<String> channelSPInfos = new ArrayList<String>();
            for (ChannelMediaFile file : channel.getChannelMediaFiles()) {
                for (String biz : file.getBizDomains()) {
                    // Channel SP keys use "spID#biz", for example spID "7" with domain "0" gives
                    // "7#0". User keys below must be built the same way.
                    channelSPInfos.add(file.getSpID() + "#" + biz);
                }
            }

            boolean isSpOK = false;
            List<String> userSpList = new ArrayList<String>();

            if (null != userBizDomains) {
                //判断用户的SP和数据域跟channelSP和数据域是否匹配
                for (String userBizDomain : userBizDomains) {
                    for (String spId : spIds) {
                        // userSpList is never cleared, so keys built for earlier domains are still
                        // matched when later domains are scanned.
                        userSpList.add(spId + "#" + userBizDomain);
                    }

                    String allSp = "-1#" + userBizDomain;

                    for (String sp : channelSPInfos) {
                        if (userSpList.contains(sp) || allSp.equals(sp)) {
                            isSpOK = true;
                            break;
                        }
                    }

                }
            }
            // The SP check comes before the user group check; a failing SP result is logged as an
            // error, not a warning.
            if (!isSpOK) {
                EPGSysLogger.error("contentId=" + contentId + ",channel's sp is not ok");
                return false;
            }
            List<String> channelUserGroup = Arrays.asList(channel.getUserGroupIds());
            if (channelUserGroup.contains("-1") || channelUserGroup.contains(userGroupId)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 书签或收藏的过滤规则
     * 
     * @param contentId contentId
     * @param userInfo userInfo
     * @param contentType contentType
     * @return 是否可用
     */
    public static boolean checkBookMarkOrFav(String contentId, UserProfile userInfo, int contentType) {
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [EPGUtil.checkBookMarkOrFav()],Parameters:");
            sb.append("userIP=").append(userInfo.getStbIp());
            sb.append(",contentId=").append(contentId);
            sb.append(",contentType=").append(EPGUtil.toString(contentType));
            sb.append(",spIds=").append(EPGUtil.toString(userInfo.getSPIDs()));
            sb.append(",userGroupId=").append(userInfo.getUserGroupId());
            sb.append(",dataBizDomain=").append(EPGUtil.toString(userInfo.getDataBizDomain()));
            traceLogger.trace(userInfo.getUserId(), sb.toString());
        }
        String[] spIds = userInfo.getSPIDs();
        String userGroupId = userInfo.getUserGroupId();
        String[] dataBizDomain = userInfo.getDataBizDomain();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("enter checkBookMarkOrFav. contentId: " + contentId + " spIds: " + Arrays.asList(spIds)
                    + " userGroupId: " + userGroupId + " bizDomain: " + Arrays.toString(dataBizDomain) + " contentType: " + contentType);
        }
        if (contentId == null) {
            EPGSysLogger.error("contentId is null");
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],contentId is null,Result:");
                sb.append("result=").append(false);
                traceLogger.trace(userInfo.getUserId(), sb.toString());
            }
            return false;
        }
        //如果是栏目信息
        if (200 == contentType) {
            Category category = (Category) CommonUtil.getDataSource().getItemActually(contentId, Category.class);
            if (category == null) {
                EPGSysLogger.error("contentId=" + contentId + ",category is null");
                if (traceLogger.isTraceEnable()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],category is null,Result:");
                    sb.append("result=").append(false);
                    traceLogger.trace(userInfo.getUserId(), sb.toString());
                }
                return false;
            }

            String[] bizDomains = category.getBizDomains();
            List<String> categoryUserGroupIdList = Arrays.asList(category.getUserGroupIds());
            // A category passes only if its user group is "-1" or the user's group, and
            // StringUtil.isContain(category domains, user domains) holds.
            if ((!categoryUserGroupIdList.contains("-1") && !categoryUserGroupIdList.contains(userGroupId))
                    || !StringUtil.isContain(bizDomains, dataBizDomain)) {
                EPGSysLogger.error("contentId=" + contentId + ",category's usergroupid "
                        + " is not ok,or category's bizdomains not contains user's databizdomains");
                if (traceLogger.isTraceEnable()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],"
                            + "category's usergroupid is not ok,or category's bizdomains "
                            + "not contains user's databizdomains,Result:");
                    sb.append("result=").append(false);
                    traceLogger.trace(userInfo.getUserId(), sb.toString());
                }
                return false;
            } else {
                if (traceLogger.isTraceEnable()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],Result:");
                    sb.append("result=").append(true);
                    traceLogger.trace(userInfo.getUserId(), sb.toString());
                }
                return true;
            }
        } else if (EPGConstants.commonType.contains(Integer.toString(contentType))) {
            // 如果是点播信息
            // 获取点播信息
            VOD vodInfo = (VOD) CommonUtil.getDataSource().getItemActually(contentId, VOD.class);
            if (vodInfo == null || vodInfo.getMediaFiles() == null) {
                if (EPGSysLogger.isWarn()) {
                    EPGSysLogger.warn("contentId=" + contentId + ",vodInfo is null or vodMediaFiles are null.");
                }
                if (traceLogger.isTraceEnable()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],"
                            + "vodInfo is null or vodMediaFiles are null,Result:");
                    sb.append("result=").append(false);
                    traceLogger.trace(userInfo.getUserId(), sb.toString());
                }
                return false;
            }
            // 判断vod的可用性
            boolean isUserIdOk = false;
            for (String groupId : vodInfo.getUserGroupIds()) {
                if ("-1".equals(groupId) || groupId.equals(userGroupId)) {
                    isUserIdOk = true;
                    break;
                }
            }
            if (!isUserIdOk) {
                if (EPGSysLogger.isWarn()) {
                    EPGSysLogger.warn("contentId=" + contentId + ",vodInfo's usergroupid is not ok");
                }
                if (traceLogger.isTraceEnable()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],vodInfo's usergroupid is not ok,Result:");
                    sb.append("result=").append(isUserIdOk);
                    traceLogger.trace(userInfo.getUserId(), sb.toString());
                }
                return isUserIdOk;
            }
            boolean isSpOK = false;
            List<SPCacheInfo> userSpInfod = new ArrayList<SPCacheInfo>();
            // 系统默认的SpBiz
            SPCacheInfo allSPInfo = null;
            //用户所拥有的SP
            List<SPCacheInfo> userSpInfo = new ArrayList<SPCacheInfo>();
            SPCacheInfo userSp = null;
            boolean isContainDefaultSp = false;
            for (String spId : spIds) {
                // The "-1" test sits inside the domain loop, so an empty dataBizDomain never sets
                // isContainDefaultSp, even for a user who owns "-1".
                for (int i = 0; i < dataBizDomain.length; i++) {
                    // 用户拥有系统默认的SP
                    if (spId.equals("-1")) {
                        isContainDefaultSp = true;
                        break;
                    }
                    // The "-1" key for each domain is added once per spId, so userSpInfod holds
                    // duplicates. Only membership is tested, so the duplicates do not change the
                    // result.
                    allSPInfo = SPCacheInfo.factory("-1", dataBizDomain[i]);
                    userSp = SPCacheInfo.factory(spId, dataBizDomain[i]);
                    userSpInfod.add(allSPInfo);
                    userSpInfo.add(userSp);
                }
            }
            if (isContainDefaultSp) {
                isSpOK = true;
            } else {
                // 媒体文件的SP
                SPCacheInfo vodSpInfo = null;
                for (VODMediaFile file : vodInfo.getVodMediaFiles()) {
                    for (String biz : file.getBizDomains()) {
                        vodSpInfo = SPCacheInfo.factory(file.getSpID(), biz);
                        if (userSpInfo.contains(vodSpInfo) || userSpInfod.contains(vodSpInfo)) {
                            isSpOK = true;
                            break;
                        }
                    }
                }
            }
            // A user owning "-1" skips the media file scan but still has to pass this check: the
            // VOD's own biz domains must share at least one entry with the user's data domains.
            if (null != dataBizDomain && true == isSpOK) {
                List<String> listBz = new ArrayList<String>();
                listBz = Arrays.asList(dataBizDomain);
                isSpOK = false;
                for (String vodBiz : vodInfo.getBizDomains()) {
                    if (listBz.contains(vodBiz)) {
                        isSpOK = true;
                        break;
                    }
                }
            }
            if (!isSpOK) {
                if (EPGSysLogger.isWarn()) {
                    EPGSysLogger.warn("contentId=" + contentId + ",vodInfo's sp or dataBizDomain is not ok");
                }
            }

            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],vodInfo's sp "
                        + "or dataBizDomain is not ok,Result:");
                sb.append("result=").append(isSpOK);
                traceLogger.trace(userInfo.getUserId(), sb.toString());
            }
            return isSpOK;
        } else if (EPGConstants.channelType.contains(String.valueOf(contentType))) {
            // Channel favourites go through the same checks as playbill channels, including the
            // arrangement strategy test.
            return checkChannel(contentId, userInfo);
        } else if (300 == contentType) {
            // 如果是节目单信息
            // 获取节目单信息信息
            Playbill playBill = (Playbill) CommonUtil.getDataSource().getItemActually(contentId, Playbill.class);
            if (playBill == null) {
                if (EPGSysLogger.isWarn()) {
                    EPGSysLogger.warn("contentId=" + contentId + ",playBill is null");
                }
                if (traceLogger.isTraceEnable()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],playBill is null "
                            + " are null,Result:");
                    sb.append("result=").append(false);
                    traceLogger.trace(userInfo.getUserId(), sb.toString());
                }
                return false;
            }
            // playBill的频道信息
            return checkChannel(playBill.getChannelID(), userInfo);
        }
        if (traceLogger.isTraceEnable()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],Result:");
            sb.append("result=").append(false);
            traceLogger.trace(userInfo.getUserId(), sb.toString());
        }
        return false;
    }

    /**
     * 频道信息检测
     */
    public static boolean checkChannel(String contentId, UserProfile userInfo) {
        String[] spIds = userInfo.getSPIDs();
        String userGroupId = userInfo.getUserGroupId();
        String[] dataBizDomain = userInfo.getDataBizDomain();

        Channel channel = (Channel) CommonUtil.getDataSource().getItemActually(contentId, Channel.class);
        if (null == channel) {
            EPGSysLogger.error("Channel Info is null");
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],Channel Info is null,Result:");
                sb.append("result=").append(false);
                traceLogger.trace(userInfo.getUserId(), sb.toString());
            }
            return false;
        }

        // A channel with no media files yields no keys, so only a "-1" spId can pass the SP step.
        List<String> channelSPInfos = new ArrayList<String>();
        for (ChannelMediaFile file : channel.getChannelMediaFiles()) {
            for (String biz : file.getBizDomains()) {
                channelSPInfos.add(file.getSpID() + "#" + biz);
            }
        }
        boolean isSpOK = false;
        List<String> userSpList = new ArrayList<String>();
        List<String> allSpList = new ArrayList<String>();
        //判断用户的SP和数据域跟channelSP和数据域是否匹配
        for (String spId : spIds) {
            // A "-1" spId sets isSpOK and leaves only the inner loop. Later spIds still add their
            // keys, but the channel key scan is then skipped. If dataBizDomain is empty, the inner
            // loop never runs, so a "-1" spId has no effect.
            for (String userBizDomeains : dataBizDomain) {
                if ("-1".equals(spId)) {
                    isSpOK = true;
                    break;
                }
                userSpList.add(spId + "#" + userBizDomeains);
                allSpList.add("-1#" + userBizDomeains);
            }
        }
        try {
            if (!isSpOK) {
                for (String sp : channelSPInfos) {
                    // allSpList holds the "-1#domain" key for each user domain, so channels
                    // published under the default SP in one of the user's domains also pass.
                    if (userSpList.contains(sp) || allSpList.contains(sp)) {
                        isSpOK = true;
                        break;
                    }
                }
            }
            List<String> listBz = new ArrayList<String>();
            // A null dataBizDomain throws here. The NullPointerException handler below turns that
            // into a false result.
            listBz = Arrays.asList(dataBizDomain);
            // A passing SP check is reset and kept only if the channel's own biz domains intersect
            // the user's data domains. So both the media file keys and the channel level domains
            // must agree.
            if (null != dataBizDomain && true == isSpOK) {
                isSpOK = false;
                for (String chBiz : channel.getBizDomains()) {
                    if (listBz.contains(chBiz)) {
                        isSpOK = true;
                        break;
                    }
                }
            }
            // 非openapi时，判断是否是编排值还是混合编排值
            if (!getIsOpenapiFlag()) {
                //取出编排标识
                //如果系统参数是编排值则取出这个频道的多编排策略
                arrangeChannelFlay = repository.getSystemParam().getIsArrangeChannel();
                // When channel arrangement is switched on (flag value 1), an SP and domain match
                // is not enough. The result is reset to false and becomes true again only if one
                // of the channel's active strategies (status 1) equals the user's strategy ID. If
                // the channel has an empty strategy array, the result stays false.
                if (isSpOK && 1 == arrangeChannelFlay) {
                    isSpOK = false;
                    //取出用户的多编排策略
                    int userMultiMixStrategyId = userInfo.getUserMultiMixStrategyId();
                    //取到频道的策略ID(可能为多个)
                    int[] strategyIDs = channel.getStrategyIDs();
                    for (int i = 0; i < strategyIDs.length; i++) {
                        MultiMixStrategy mms = (MultiMixStrategy) CommonUtil.getDataSource().getItemActually(String.valueOf(strategyIDs[i]), MultiMixStrategy.class);
                        // Any strategy ID that does not resolve ends the check with false at once,
                        // even if an earlier ID already matched the user's strategy.
                        if (null == mms) {
                            if (EPGSysLogger.isDebug()) {
                                EPGSysLogger.debug("[checkBookMarkOrFav]  get channel Strategy is null by strategyId = " + strategyIDs[i]);
                            }
                            if (traceLogger.isTraceEnable()) {
                                StringBuffer sb = new StringBuffer();
                                sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],channel Strategy is null,Result:");
                                sb.append("result=").append(false);
                                traceLogger.trace(userInfo.getUserId(), sb.toString());
                            }
                            return false;
                        } else if (1 == mms.getStatus()) {
                            if (strategyIDs[i] == userMultiMixStrategyId) {
                                isSpOK = true;
                            }
                        }
                    }
                }
            }
        } catch (ArrayStoreException arrayStore) {
            EPGSysLogger.error("checkBookMarkOrFav List is ArrayStoreException." + getStackTrace(arrayStore));
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],ArrayStoreException,Result:");
                sb.append("result=").append(false);
                traceLogger.trace(userInfo.getUserId(), sb.toString());
            }
            return false;
        } catch (NullPointerException nullPointer) {
            EPGSysLogger.error("checkBookMarkOrFav List is NullPointerException." + getStackTrace(nullPointer));
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],NullPointerException,Result:");
                sb.append("result=").append(false);
                traceLogger.trace(userInfo.getUserId(), sb.toString());
            }
            return false;
        }

        if (!isSpOK) {
            EPGSysLogger.error("contentId=" + contentId + ",channel's sp or dataBizDomain is not ok");
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],"
                        + "channel's sp or dataBizDomain is not ok,Result:");
                sb.append("result=").append(false);
                traceLogger.trace(userInfo.getUserId(), sb.toString());
            }
            return false;
        }

        // The user group is checked last; "-1" opens the channel to every group.
        List<String> channelUserGroup = Arrays.asList(channel.getUserGroupIds());
        if (channelUserGroup.contains("-1") || channelUserGroup.contains(userGroupId)) {
            return true;
        } else {
            EPGSysLogger.error("contentId=" + contentId + ",channelUserGroup is not ok");
            if (traceLogger.isTraceEnable()) {
                StringBuffer sb = new StringBuffer();
                sb.append("Exit Func [EPGUtil.checkBookMarkOrFav()],Result:");
                sb.append("result=").append(false);
                traceLogger.trace(userInfo.getUserId(), sb.toString());
            }
            return false;
        }
    }

    /**
     * 通过频道模板名称查询频道模板信息
     * 
     * @param templateName 频道模板名称
     * @return 频道模板对象(查询无结果或查询出错均为返回空列表)
     */
    public static List<EpgTemplate> getEpgTemplateInfoByName(String templateName)
    {
        // The list is created before the try so the catch can return it. Callers never get null,
        // and any lookup failure yields an empty list.
        List<EpgTemplate> resultList = new ArrayList<EpgTemplate>();
        try
        {
            CommonImplHelp common = CommonImplHelp.getInstance();
            // An exact-match condition on the template name; a null name is passed through
            // unchanged.
            Condition condition = Conditions.eqCondition("templateName", templateName);
            resultList.addAll(common.getDefaultEpgTemplateList(condition));
            return resultList;
        }
        catch (Exception e)
        {
            return resultList;
        }
    }

    /**
     * 合并列表中索引相同的记录，只保留先出现的那条
     * 
     * @param sorceList 源列表
     * @param indexFlag 索引字段名
     * @return 合并后的列表
     */
    public static List mergeSameChanIndex(List sorceList, String indexFlag)
    {
        // Keeps the first row for each index value and drops later rows with the same value. Rows
        // must be HashMap instances holding Integer index values; anything else throws
        // ClassCastException out of this method. An empty or null list is returned as is.
        if (CollectionUtils.isEmpty(sorceList))
        {
            return sorceList;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Before merge,the List is " + sorceList);
        }
        boolean isReturnCount = false;
        if ("channelIndex".equals(indexFlag))
        {
            // The row maps key this column in upper case, so "channelIndex" is looked up as
            // "CHANNELINDEX".
            indexFlag = "channelIndex".toUpperCase(Locale.getDefault());
            // 为true时，源列表带分页结果，需要额外处理
            isReturnCount = true;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("The retunCount flag is: " + isReturnCount);
        }
        List<Map> endResultList = new ArrayList<Map>();
        List<Map> returnCountList = null;
        if (isReturnCount)
        {
            // In paged mode the list must hold exactly two elements, the second being the row
            // list. Any other size returns the input untouched.
            if (null == sorceList || sorceList.size() != 2)
            {
                return sorceList;
            }
            returnCountList = (List) sorceList.get(1);
        }
        else
        {
            returnCountList = sorceList;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("The returnCountList is: " + StringUtil.toString(returnCountList));
        }
        List<Integer> merageList = new ArrayList();
        for (int i = 0; i < returnCountList.size(); i++)
        {
            Map sourceInfo = (HashMap) returnCountList.get(i);
            Integer sourceChannelIndex = (Integer) sourceInfo.get(indexFlag);
            if (null != sourceChannelIndex)
            {
                boolean isMerge = false;
                // This is a linear scan over the rows kept so far, so merging is quadratic in the
                // row count.
                for (int j = 0; j < endResultList.size(); j++)
                {
                    Map resultInfo = (HashMap) endResultList.get(j);
                    Integer resultChannelIndex = (Integer) resultInfo.get(indexFlag);
                    if (null != resultChannelIndex)
                    {
                        if (resultChannelIndex.equals(sourceChannelIndex))
                        {
                            // 保留先出现的那条，记录相同的频道
                            merageList.add(sourceChannelIndex);
                            isMerge = true;
                            break;
                        }
                    }
                }
                if (!isMerge)
                {
                    endResultList.add(sourceInfo);
                }
            }
            else
            {
                // Rows without an index value are never merged; each one is kept.
                endResultList.add(sourceInfo);
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("The  merged List is " + merageList);
        }
        if (isReturnCount)
        {
            // The source list is modified here: the merged rows become its third element and the
            // same list is returned. Example: [count, rows] becomes [count, rows, mergedRows].
            sorceList.add(endResultList);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("After merge,the  List is " + sorceList);
            }
            return sorceList;
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("After merge,the  List is: " + endResultList);
            }
            // Non-paged mode returns a new list and leaves the input unchanged.
            return endResultList;
        }
    }

    /**
     * 检测 IPv4地址
     * 
     * @param address
     * @return true ：合格的 IPv4地址。
     */
    public static boolean isIPv4(String address)
    {
        if (StringUtils.isEmpty(address))
        {
            if (EPGSysLogger.isWarn())
            {
                EPGSysLogger.warn("Parameter is null !!!");
            }
            return false;
        }

        // Surrounding whitespace is ignored.
        return IPAddressUtil.isIPv4LiteralAddress(address.trim());
    }

    /**
     * 检测 IPv6地址
     * 
     * @param address
     * @return true ：合格的 IPv6地址。
     */
    public static boolean isIPv6(String address)
    {
        if (StringUtils.isEmpty(address))
        {
            EPGSysLogger.warn("Parameter is null !!!");
            return false;
        }

        // 判断Portal是否支持IPV6
        EPGParam epgparm = (EPGParam) CommonUtil.getDataSource().getItem("epgparam", EPGParam.class);
        if (!epgparm.isSupportV6())
        {
            return false;
        }

        return IPAddressUtil.isIPv6LiteralAddress(address.trim());
    }

    /**
     * 把 IPv6地址转成 标准字符串格式
     * 
     * @param address
     * @return 格式化后的地址，参数非法时返回null
     */
    public static String addressIPv6Format(String address)
    {
        if (StringUtils.isEmpty(address))
        {
            EPGSysLogger.error("Parameter is null !!!");
            return null;
        }

        // isIPv6 also checks the IPv6 switch, so this returns null when support is off, even for a
        // well-formed address.
        if (!isIPv6(address.trim()))
        {
            EPGSysLogger.error("Input address is not a IPv6 address");
            return null;
        }

        byte[] ipByte = IPAddressUtil.textToNumericFormatV6(address.trim());

        // This writes all eight groups as four lower-case hex digits, with no "::" shortening.
        // %02x on a Byte prints the unsigned value. Example: "::1" becomes
        // "0000:0000:0000:0000:0000:0000:0000:0001".
        String hexAddress = String.format("%02x%02x:%02x%02x:%02x%02x:%02x%02x:%02x%02x:"
            + "%02x%02x:%02x%02x:%02x%02x", ipByte[0],
            ipByte[1],
            ipByte[2],
            ipByte[3],
            ipByte[4],
            ipByte[5],
            ipByte[6],
            ipByte[7],
            ipByte[8],
            ipByte[9],
            ipByte[10],
            ipByte[11],
            ipByte[12],
            ipByte[13],
            ipByte[14],
            ipByte[15]);

        return hexAddress;
    }

    /**
     * 把播放地址中的主机替换为给定的IP地址
     * 
     * @param url
     *            不为空
     * @param address
     *            IPv4或IPv6地址
     * @return 替换后的地址，失败时返回null
     */
    public static String repairRTSPPlayUrl(String url, String address)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call repairRTSPPlayUrl, check input:"
                + EPGConstants.LINE_SEPARATOR + "url:     " + url + EPGConstants.LINE_SEPARATOR
                + "address: " + address + EPGConstants.LINE_DELIMITER);
        }

        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(address))
        {
            EPGSysLogger.error("Parameter is null !!!");
            return null;
        }

        try
        {
            URI playUrl = new URI(url.trim());
            String host = playUrl.getHost();

            // IPv6 is tried first and wrapped in brackets, as URI host syntax requires for IPv6
            // literals.
            if (isIPv6(address.trim()))
            {
                url = url.trim();
                address = "[" + address.trim() + "]";
            }
            else if (isIPv4(address.trim()))
            {
                url = url.trim();
                address = address.trim();
            }
            else
            {
                // An address that is neither IPv6 nor IPv4 is reported as null.
                return null;
            }

            int hostIndexStart = url.indexOf(host);
            return url.substring(0, hostIndexStart) + address
                + url.substring(hostIndexStart + host.length(), url.length());
        }
        catch (Exception e)
        {
            EPGSysLogger.error("repairRTSPPlayUrl failed !!!");
            e.printStackTrace();
            EPGSysLogger.error(e.toString());
            return null;
        }
    }

    /**
     * 获取用户对应的传输协议
     * 逻辑分析：
     * 1、IP类型为IPv6 直接返回 transportProtocol = 3
     * 2、取EPGPARM配置的默认传输协议字段 transportProtocol，为 -1 时走老流程（getTransportProtocol）
     * 3、否则IPv4地址与streamModeAddress表的IP段进行匹配，匹配成功则返回该IP段的transportProtocol
     * 
     * @param ip 输入IP
     * @return integer 返回 传输协议配置信息
     */
    public static int getTransportProtocol(String ip)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func getTransportProtocol.");
        }
        // An invalid IP is only logged. The method still returns the configured default or the
        // old-flow value.
        if (!isIPv4(ip) && !isIPv6(ip))
        {
            EPGSysLogger.error("Type of userIp = " + ip + " is illegal!");
        }

        List<StreamModeAddress> chanListFilterAddrList = CommonImplHelp.getInstance()
            .getChanListFilterAddr();
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        int transportProtocol = epgParam.getTransportProtocol();

        // IPv6 clients get 3 regardless of configuration or address ranges.
        if (isIPv6(ip))
        { // 如果IP为IPv6类型 固定返回 3
            transportProtocol = 3;
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The IP type is IPv6. Only return UDP/RTP.");
            }
            return transportProtocol;
        }
        if (transportProtocol == -1)
        {
            // 如果EPGPARM配置的默认传输协议字段为 -1 。那么走老流程
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The transportProtocol of EPGPARM is "
                    + transportProtocol + ".Keep the old flow.");
            }
            // -1 in the parameter table disables range matching, and the overload without
            // arguments decides instead.
            return getTransportProtocol();
        }
        if (transportProtocol != -1)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The transportProtocol of EPGPARM is "
                    + transportProtocol + ".Take the new flow.");
            }
            if (isIPv4(ip)
                && (null != chanListFilterAddrList && !chanListFilterAddrList.isEmpty()))
            {
                // 如果EPGPARM配置的默认传输协议字段不为空,那么去对应StreamModeAddress表进行进行IP段匹配
                long tempIP = IPUtil.textToNumericFormatV4(ip);
                // Ranges are inclusive at both ends and compared as numbers. The loop does not
                // stop on a match, so with overlapping ranges the last matching entry wins. With
                // no match the configured default is kept.
                for (int i = 0; i < chanListFilterAddrList.size(); i++)
                {
                    StreamModeAddress chanListFilterAddr = chanListFilterAddrList
                        .get(i);
                    if (tempIP >= IPUtil.textToNumericFormatV4(chanListFilterAddr
                        .getBeginIp())
                        && tempIP <= IPUtil.textToNumericFormatV4(chanListFilterAddr
                            .getEndIp()))
                    { // 匹配意味着 填入的IP落在数据库存在的IP段内
                        transportProtocol = chanListFilterAddr.getTransportProtocol();
                        if (EPGSysLogger.isDebug())
                        {
                            EPGSysLogger
                                .debug("Match transportProtocol in streamModeAddress successfully! The transportProtocol is "
                                    + transportProtocol);
                        }
                    }
                }
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getTransportProtocol.The transportProtocol is "
                + transportProtocol);
        }
        return transportProtocol;
    }

    /**
     * 获取频道点播地址信息，固定返回null
     * 
     * @param channel
     * @param bizDomain
     * @param userIp
     * @return null
     */
    public static Map getChannelUrl(Channel channel, String bizDomain, String userIp)
    {
        // This always returns null, whatever the arguments.
        return null;
    }

    /**
     * 获取频道播放模式
     * 
     * @param stbIp 机顶盒地址
     * @return 频道播放模式
     */
    public static int getDecisionBroadCastType(String stbIp)
    {
        // -1 means the parameter is switched off, and the multicast type decides.
        int channelCastFlag = ParamProxy.getChannelCastFlag();
        if (channelCastFlag == -1)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The channelCastFlag of EPGPARM is disabled.");
            }
            return getMulticastType();
        }

        // Only IPv4 addresses are checked against address ranges. IPv6 or invalid addresses get
        // the global flag.
        if (EPGUtil.isIPv4(stbIp))
        {
            return getSectChannelCastFlag(stbIp, channelCastFlag);
        }

        return channelCastFlag;

    }

    /**
     * 获取广播类型标识
     * 
     * @param channel 当前频道
     * @param userProfile 用户信息
     * @return 播放类型，0 单播，1 组播，2 混合
     * @see
     */
    public static int getFinalBroadCastType(Channel channel, UserProfile userProfile)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [EPGUtil.getFinalBroadCastType()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        String stbIp = userProfile.getStbIp();
        // The IPv6 check depends on the portal IPv6 switch. With support off, an IPv6 client goes
        // down the IPv4 path and is logged as illegal.
        boolean isIpV6 = EPGUtil.isIPv6(stbIp);
        boolean isIpV4 = isIPv4(stbIp);
        if (!isIpV4 && !isIpV6)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Type of userIp = " + stbIp + " is illegal!");
            }
        }

        // For IPv6 the cast flags are not consulted. The result is multicast only if the channel
        // has an IPv6 multicast address, otherwise unicast; mixed (2) is never returned here.
        if (isIpV6)
        {
            String multiCastUrl = retMultiCastAddr(channel, userProfile.getUserBizDomains());
            if (StringUtils.isNotEmpty(multiCastUrl))
            {
                return 1;
            }
            else
            {
                if (EPGSysLogger.isInfo())
                {
                    EPGSysLogger.info("multiCastUrl is null, return unicast.");
                }
                return 0;
            }
        }

        int channelCastFlag = getDecisionBroadCastType(stbIp);
        int broadCastType = getChannelBroadCastType(channel,
            userProfile.getUserBizDomains(),
            channelCastFlag);

        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [EPGUtil.getFinalBroadCastType()],Result:");
            sb.append("broadCastType=").append(broadCastType);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return broadCastType;
    }

    /**
     * 根据频道业务域与播放模式获取频道的广播类型
     * 
     * @return 播放类型，0 单播，1 组播，2 混合
     */
    public static int getChannelBroadCastType(Channel channel, String[] userBizDomains,
        int channelCastFlag)
    {
        int broadCastType = 0;
        String channelBizDomain = BizDomain.getChannelMediaBizDomain(channel,
            userBizDomains);

        // Only business domains "0" and "2" may use the cast flag; any other domain is unicast.
        if ("0".equalsIgnoreCase(channelBizDomain)
            || "2".equalsIgnoreCase(channelBizDomain))
        {
            broadCastType = channelCastFlag;
        }

        switch (broadCastType)
        {
            // Flags 1 and 3 both mean multicast. Either is downgraded to unicast when the channel
            // itself has broadcast type 0.
            case 1:
            case 3:
                if (channel.getBroadcastType(userBizDomains) == 0)
                {
                    broadCastType = 0;
                }
                else
                {
                    broadCastType = 1;
                }
                break;
            case 2: // 混合
                // Mixed mode needs a usable IGMP URL. An empty one, or one containing the text
                // "null", falls back to unicast.
                if (StringUtils.isEmpty(channel.getIgmpUrl())
                    || channel.getIgmpUrl().contains("null"))
                {
                    broadCastType = 0;
                }
                else
                {
                    broadCastType = 2;
                }
                break;
            case 0: // 单播
            // Unknown flags map to unicast, so the result is always 0, 1 or 2.
            default:
                broadCastType = 0;
                break;
        }

        return broadCastType;
    }

    /**
     * 按前端地址所在IP段对频道播放模式进行二次判断
     * @param userIp 用户ip
     * @param channelCastFlag 默认播放模式
     * @return 播放模式
     */
    public static int getSectChannelCastFlag(String userIp, int channelCastFlag)
    {
        List<StreamModeAddress> chanListFilterAddrList = CommonImplHelp.getInstance()
            .getChanListFilterAddr();
        if (null != chanListFilterAddrList && !chanListFilterAddrList.isEmpty())
        {
            long tempIP = IPUtil.textToNumericFormatV4(userIp);
            for (int i = 0; i < chanListFilterAddrList.size(); i++)
            {
                StreamModeAddress chanListFilterAddr = chanListFilterAddrList.get(i);
                // This is an inclusive numeric range match. Unlike getTransportProtocol, the first
                // matching range wins. With no match the passed-in flag is returned.
                if (tempIP >= IPUtil.textToNumericFormatV4(chanListFilterAddr.getBeginIp())
                    && tempIP <= IPUtil.textToNumericFormatV4(chanListFilterAddr.getEndIp()))
                { // 匹配意味着 填入的IP落在数据库存在的IP段内
                    channelCastFlag = chanListFilterAddr.getChannelCastFlag();
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger
                            .debug("Match channelCastFlag in streamModeAddress successfully! The channelCastFlag is : "
                                + channelCastFlag);
                    }
                    break;
                }
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("getSectChannelCastFlag After filter, the channelCastFlag is "
                + channelCastFlag);
        }
        return channelCastFlag;
    }

    /**
     * 获取IPv6组播地址
     * 
     * @param channel
     * @param userBizDomains
     * @return 组播地址，没有时返回null
     * @see
     */
    public static String retMultiCastAddr(Channel channel, String[] userBizDomains)
    {
        // A channel with no media file for these domains, or with broadcast type 0, yields no IPv6
        // multicast address.
        ChannelMediaFile channelMediaFile = channel.getMediaFile(userBizDomains);
        String multiV6IP = null;
        int multiV6Port = 0;
        if (null != channelMediaFile)
        {
            if (channel.getBroadcastType(userBizDomains) != 0)
            {
                multiV6IP = channelMediaFile.getIpv6MulticastIP();
                multiV6Port = channelMediaFile.getIpv6MulticastPort();
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("channel : " + channel.getContentId()
                        + " multiV6IP is: " + multiV6IP + ", multiV6Port is: "
                        + multiV6Port);
                }

                if (!StringUtil.isNullString(multiV6IP)
                    && -2 != multiV6Port)
                {
                    StringBuffer igmpUrl = new StringBuffer();
                    igmpUrl.append("igmp://").append("[")
                        .append(multiV6IP).append("]").append(":")
                        .append(multiV6Port);
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("channel : " + channel.getContentId()
                            + " get multiCastUrl is " + igmpUrl.toString());
                    }
                    return igmpUrl.toString();
                }
            }
        }
        return null;
    }

    /**
     * 根据用户信息获取频道播放地址
     * 
     * @param channel 频道信息
     * @param userProfile 用户基本信息
     * @return 接入的频道播放地址
     * @see
     */
    public static String getChannelUrlByCfg(Channel channel, UserProfile userProfile)
    {
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [EPGUtil.getChannelUrlByCfg()],Parameters:");
            sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",userBizDomains=").append(StringUtil.arraysToString(userProfile.getUserBizDomains()));
            sb.append(",stbId=").append(userProfile.getStbId());
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("enter func getChannelUrlByCfg. Call getChannelUrl4EPG");
        }

        Channel ch = channel;
        String[] userBizDomains = userProfile.getUserBizDomains();
        String userIp = userProfile.getStbIp();
        int broadCastType = getFinalBroadCastType(ch, userProfile);
        String url = null;
        StringBuffer mixUrl = null;

        switch (broadCastType)
        {
            case 0: // 通过单播设备获取单播地址
                url = getRRSUrl(ch.getChannelUrl(), userProfile.getStbIp());
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("get broadCastType: broadCastType is unicast. url is "
                        + url);
                }
                break;
            case 1: // 通过组播设备获取组播地址
                url = getMultiCastPlayUrl(ch, userBizDomains, userProfile.getStbIp());
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("get broadCastType: broadCastType is multicast. url is "
                        + url);
                }
                break;
            case 2: // 混合地址方式 组播地址与单播地址以"|"分隔
                mixUrl = new StringBuffer();
                // The mixed form puts an IGMP address built from the channel's server IP and port
                // before "|", and the unicast URL after it.
                mixUrl.append("igmp://")
                    .append(ch.getServerIP())
                    .append(":")
                    .append(ch.getServerPort())
                    .append("|")
                    .append(getRRSUrl(ch.getChannelUrl(), userIp));
                url = mixUrl.toString();
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("get broadCastType: broadCastType is mixcast. url is "
                        + url);
                }
                break;
            // Any other broadcast type leaves url null.
            default:
                break;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("exit func getChannelUrlByCfg");
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Exit Func [EPGUtil.getChannelUrlByCfg()],Result:");
            sb.append("url=").append(url);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return url;
    }

    /**
     * 获取频道的播放地址
     * 
     * @param channel
     *            频道
     * @param playType
     *            播放类型
     * @param userProfile
     *            用户信息
     * @return 频道播放地址
     */
    public static String getChannelPlayUrl(Channel channel, int playType,
        UserProfile userProfile)
    {
        String playUrl = null;

        // Content type "5" takes the web channel path before any cast-type decision is made.
        if (channel.getContentType().equals(
            String.valueOf(5)))
        {
            return EPGUtil.getWebChannelPlayUrl(userProfile, String.valueOf(channel.getContentId()));
        }

        int broadCastType = EPGUtil.getFinalBroadCastType(channel, userProfile);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("finalBroadCastType=" + broadCastType);
        }

        // Types other than 0, 1 and 2 leave playUrl null. For mixed mode the multicast URL comes
        // before "|" and the unicast URL after it.
        if (0 == broadCastType)
        {
            // 单播
            playUrl = getUnitCastPlayUrl(channel, userProfile, playType);
        }
        else if (1 == broadCastType)
        {
            // 组播
            playUrl = getMultiCastPlayUrl(channel,
                userProfile.getUserBizDomains(),
                userProfile.getStbIp());
        }
        else if (2 == broadCastType)
        {
            // 混合播
            playUrl = getMultiCastPlayUrl(channel,
                userProfile.getUserBizDomains(),
                userProfile.getStbIp())
                + "|"
                + getUnitCastPlayUrl(channel, userProfile, playType);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("ChannelPlayUrl=" + playUrl);
        }

        return playUrl;
    }

    /**
     * 通过单播设备获取单播地址
     * 
     * @param channel
     * @param userProfile
     * @param playType
     * @return url
     */
    public static String getUnitCastPlayUrl(Channel channel, UserProfile userProfile,
        int playType)
    {
        String playUrl = null;

        if (ParamProxy.isCTCVersion3Portal())
        { // 如果V3版本 走新流程
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("getting Version3ChannelPlayUrl");
            }
            playUrl = getVersion3ChannelUrl(channel, userProfile, playType);
        }
        else
        { // 否则走原始流程
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("getting OriginalChannelPlayUrl");
            }
            playUrl = getOriginalChannelUrl(channel, userProfile, playType);
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("UnitCastPlayUrl=" + playUrl);
        }

        return playUrl;
    }

    /**
     * 按原始流程拼装频道的单播播放地址
     * 
     * @param channel 频道
     * @param userProfile 用户归属信息
     * @param playType
     * @return 用户地址
     */
    public static String getOriginalChannelUrl(Channel channel, UserProfile userProfile,
        int playType)
    {
        // 首先获取归属，根据归属确定MediaID

        String[] userBizDomains = userProfile.getUserBizDomains();
        // The channel must have a media file for the user's domains; a null one throws
        // NullPointerException on the next line.
        ChannelMediaFile channelMediaFile = channel.getMediaFile(userBizDomains);
        String physicalContentID = channelMediaFile.getMediaID();
        String rrsUrl = EPGUtil.getRRSUrl(channel.getChannelUrl(), userProfile.getStbIp());
        String extraInfo = EPGUtil.getLcpidAndExtraUrlInfo(userProfile);
        // One timestamp is shared by the guard info and the extra URL info, so both carry the same
        // value.
        String authTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        String guardInfo = PlayUrlAppendHelp.getGuardInfo(userProfile,
            playType,
            physicalContentID,
            rrsUrl,
            authTime);

        String urlExtraInfo = PlayUrlAppendHelp.getUrlExtraInfo4Channel(userProfile,
            channel.getCode(),
            authTime,
            playType);

        String accoutInfo = PlayUrlAppendHelp.getAccountInfo(guardInfo, urlExtraInfo);

        StringBuffer playUrl = new StringBuffer(rrsUrl);
        if (rrsUrl.indexOf('?') > 0)
        {
            playUrl.append('&');
        }
        else
        {
            playUrl.append('?');
        }

        playUrl.append(extraInfo);
        playUrl.append("&accountinfo=").append(accoutInfo);

        // The guard info always goes into accountinfo, and is added again as AuthInfo only when
        // the switch is on.
        if (ParamProxy.guardSwitchDX())
        {
            playUrl.append("&AuthInfo=");
            playUrl.append(guardInfo);
        }

        EPGUtil.tryAppendVIP(playUrl, userProfile);
        
        // 加入时移标志位的标识
		EPGUtil.tryAppendServiceType(channel.getMediaFile(userBizDomains),
				playUrl, getServiceTypeByPlayType(playType));

        return playUrl.toString();
    }

    /**
     * 通过播放类型，获取码流类型
     * @param playType
     * @return 码流类型
     */
	public static String getServiceTypeByPlayType(int playType) {
		// Maps play type to stream service type: 2 gives "1", 4 gives "3", 7 gives "2". Every
		// other play type, including negatives, gives "0".
		switch (playType) {
		case 2: {
			return "1";
		}
		case 4: {
			return "3";
		}
		case 7: {
			return "2";
		}
		default: {
			// 正常态
			return "0";
		}
		}
	}

    /**
     * Packing of the channel play address
     * 
     * @return String v3 play URL
     */
    public static String getVersion3ChannelUrl(Channel channel, UserProfile userProfile, int playType)
    {
        ChannelMediaFile channelMediaFile = channel.getMediaFile(userProfile.getUserBizDomains());

        String physicalContentID = channelMediaFile.getMediaID();
        String rrsUrl = getRRSUrl(channel.getChannelUrl(), userProfile.getStbIp());
        // One timestamp is shared by the guard info and the extra info, so both parts of the URL
        // carry the same time.
        String authTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        String authInfo = PlayUrlAppendHelp.getGuardInfo(userProfile, playType, physicalContentID, rrsUrl, authTime);

        String urlExtraInfo = PlayUrlAppendHelp.getUrlExtraInfo4Channel(userProfile, channel.getCode(), authTime,
            playType);
        String cmsId = channelMediaFile.getCmsId();
        // build play url
        String playUrl = buildIPTV3PlayUrl(physicalContentID, cmsId, authInfo, urlExtraInfo, null);

        // CDN correlation processing
        playUrl = wrapCDNPlayURL(playUrl, userProfile);

        return playUrl;
    }

    /**
     * Get authentication information
     * 
     * @param physicalContentID fileId(or contentID)
     * @param playType play type
     * @param userProfile userinfo
     * @return String auth info
     */
    public static String getAuthInfo(String physicalContentID, int playType, UserProfile userProfile)
    {
        String authTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        return PlayUrlAppendHelp.getGuardInfo(userProfile, playType, physicalContentID, "", authTime);
    }
    
    
    public static String getMultiCastPlayUrl(Channel channel, String[] bizDomains, String userIp)
    {
        // ipv6用户
        if (!StringUtils.isBlank(userIp) && !isIPv4(userIp))
        {
            return retMultiCastAddr(channel, bizDomains);
        }
        else
        {
            return new StringBuffer("igmp://").append(channel.getServerIP()).append(":").append(
                channel.getServerPort()).toString();
        }
    }
    
    /**
     * Build the extra information of URL
     * 
     * <P>
     * notes <BR>
     * Introduction The information holds the icpid of the user's template and fixed account and limit values, in the
     * form of "key=value" separated by "&".
     * 
     * @return LcpidAndExtraUrlInfo lcpid and extra info url.
     */
    public static String getLcpidAndExtraUrlInfo(UserProfile userProfile)
    {
        String sspId = getSSPIdbyTemplateName(userProfile.getTemplate());
        StringBuffer strBuff = new StringBuffer(128);
        strBuff.append("icpid=").append(sspId);
        // The account type and the -1 flux and duration limits are fixed; only icpid depends on
        // the user's template.
        strBuff.append("&accounttype=1&limitflux=-1&limitdur=-1");
        return strBuff.toString();
    }
    
    public static String tryAppendServiceType(ChannelMediaFile channelMediaFile, String mdnChanUrl, String servcietype)
    {
        if(StringUtils.isNotEmpty(mdnChanUrl) && null != channelMediaFile)
        {
            StringBuffer playUrl = new StringBuffer(mdnChanUrl);
            tryAppendServiceType(channelMediaFile, playUrl, servcietype);
            return playUrl.toString();
        }
        
        return mdnChanUrl;
    }
    
    public static void tryAppendServiceType(ChannelMediaFile channelMediaFile, StringBuffer mdnChanUrl, String servcietype)
    {
        // Only channel media of BTV type 2 gets a servicetype. '?' starts the query unless one is
        // already present, in which case '&' is used.
        if(null != channelMediaFile && 2 == channelMediaFile.getBtvType() && null != mdnChanUrl)
        {
            if (mdnChanUrl.toString().indexOf('?') >= 0)
            {
                mdnChanUrl.append("&servicetype=").append(servcietype);
            }
            else
            {
                mdnChanUrl.append("?servicetype=").append(servcietype);
            }
        }
    }
    
    public static void tryAppendServiceType(VODMediaFile vodMediaFile, StringBuffer playUrlBuffer)
    {
        // Only VOD media with HTTP streaming type 1 is tagged, always with servicetype=0. A null
        // or empty buffer is left alone.
        if(null != vodMediaFile && 1 == vodMediaFile.getHttpStreamingType()
            && null != playUrlBuffer && StringUtils.isNotEmpty(playUrlBuffer.toString()))
        {
            if(playUrlBuffer.toString().indexOf('?')>=0) playUrlBuffer.append("&servicetype=0");
            else playUrlBuffer.append("?servicetype=0");
        }
    }
    
    public static void tryAppendVIP(StringBuffer playUrl,UserProfile userProfile)
    {
        // userProfile is read before any check, so it must not be null. No VIP value means the URL
        // is not changed.
        String vipPopn = userProfile.getVipPopn();
        if (StringUtils.isNotEmpty(vipPopn) && null != playUrl && StringUtils.isNotEmpty(playUrl.toString()))
        {
            if (playUrl.toString().indexOf('?') >= 0)
            {
                playUrl.append('&');
            }
            else
            {
                playUrl.append('?');
            }
            playUrl.append("VIP=" + vipPopn);
        }
    }
    
    public static String tryAppendVIP(String playUrl,UserProfile userProfile)
    {
        // A null or empty URL is returned as is, without touching the profile.
        if (StringUtils.isNotEmpty(playUrl))
        {
            StringBuffer result = new StringBuffer(playUrl);
            tryAppendVIP(result, userProfile);
            return result.toString();
        }
        return playUrl;
    }
    
    public static String tryAppendForeign(String contentUrl, Playbill playbillrecord)
    {
        // The foreign serial is appended after '?' or '&', depending on whether a query already
        // exists.
        if (StringUtils.isNotEmpty(contentUrl) && null != playbillrecord)
        {
            StringBuffer contentUrlBuffer = new StringBuffer(contentUrl);

            if (contentUrl.indexOf('?') >= 0)
            {
                contentUrlBuffer.append("&").append("foreign").append("=").append(
                    playbillrecord.getForeignSn());
            }
            else
            {
                contentUrlBuffer.append("?").append("foreign").append("=").append(
                    playbillrecord.getForeignSn());
            }
            return contentUrlBuffer.toString();
        }
        return contentUrl;
    }
    
    public static void tryAppendBackupCdnHost(StringBuffer version3PlayUrl)
    {
        String cdnBackupHost = ParamProxy.getCdnBackupHost();
        if(StringUtils.isNotEmpty(cdnBackupHost))
        {
            // '&' is appended unconditionally, so the buffer is expected to already hold a query
            // string.
            version3PlayUrl.append("&rrsip=").append(cdnBackupHost);
        }
    }
    
    /**
     * get web channel url
     * 
     * @param userProfile userinfo
     * @param channelId channel id
     * @return channel URL
     */
    public static String getWebChannelPlayUrl(UserProfile userProfile, String channelId)
    {
        String channelURL = CommonUtil.getDataSource().getEpgParam().getWebChannelDispatch();

        if (!StringUtils.isEmpty(channelURL) && !channelURL.startsWith("http://"))
        {
            String serverIp = ServiceHelp.getIpAddress();
            // The server IP is cached in ServiceHelp; when it is still empty, it is filled from
            // the current request first.
            if (StringUtils.isEmpty(serverIp))
            {
                new ServiceHelp(userProfile.getRequest()).setIpAddress();
                serverIp = ServiceHelp.getIpAddress();
            }

            if (IPUtil.isV6Ip(serverIp))
            {
                // An IPv6 literal must be bracketed in a URL so its colons are not read as the
                // port separator.
                serverIp = "[" + serverIp + "]";
            }

            StringBuffer urlBuf = new StringBuffer();
            urlBuf.append("http://");
            urlBuf.append(serverIp).append(":");
            urlBuf.append(getEpgPort());
            urlBuf.append("/").append("EPG/jsp/");
            urlBuf.append(userProfile.getTemplate()).append("/");
            // Language 2 selects "cn"; every other value falls back to "en".
            if (userProfile.getLang() == 2)
            {
                urlBuf.append("cn");
            }
            else
            {
                urlBuf.append("en");
            }

            // Ensures exactly one '/' between the language folder and the dispatch path.
            if (!channelURL.startsWith("/"))
            {
                urlBuf.append("/");
            }
            urlBuf.append(channelURL);
            urlBuf.append("?channelID=" + channelId);
            channelURL = urlBuf.toString();
        }

        return channelURL;
    }
    

    
    /**
     * get epg port
     * 
     * @return port
     */
    public static int getEpgPort()
    {
        // The result stays 0 when no EPG info is available, so callers building URLs get port 0.
        int serverPort = 0;
        Epg epginfo = ServiceHelp.getEpgInfo();
        if (null != epginfo)
        {
            serverPort = epginfo.getServicePort();
        }
        else
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Can not get EpgInfo.");
            }
        }
        return serverPort;
    }
    
    /**
     * encapsulate epg ip
     * 
     * @return String epg ip
     */
    public static String getEpgServiceIp()
    {
        String epgServiceIp = "";
        Epg epginfo = ServiceHelp.getEpgInfo();
        if (null != epginfo)
        {
            epgServiceIp = epginfo.getServiceAddr();
            // The IPv4 service address is preferred, and the IPv6 one is used only when it is
            // blank. The result is "" when no EPG info exists.
            epgServiceIp = StringUtils.isBlank(epgServiceIp) ? epginfo.getServiceAddrIPv6() : epgServiceIp;
        }
        if (StringUtils.isBlank(epgServiceIp) && EPGSysLogger.isError())
        {
            EPGSysLogger.error("Can not get EpgServiceIp from EpgInfo.");
        }
        return epgServiceIp;
    }
    
    /**
     * This function proceed to obtain user define stb parms.<BR>
     * 
     * @return Map map stores the user define stb parms.<BR>
     */
    public static Map<String, String> getUserDefineParmMap()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func [getUserDefineParmList].");
        }
        Map<String, String> map = new HashMap<String, String>();
        List<StbParm> rrsList = CommonImplHelp.getInstance().getStbParm();
        // the list may hold null entries, which are skipped
        if (null != rrsList && !rrsList.isEmpty())
        {
            for (StbParm sp : rrsList)
            {
                if (null != sp)
                {
                    // Names and values are trimmed. A duplicate name after trimming keeps the last
                    // value, and a null name or value throws.
                    map.put(sp.getStbParmName().trim(), sp.getStbParmValue().trim());
                }
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [getUserDefineParmList].The map of stbparm is: "
                + EPGConstants.LINE_SEPARATOR + map2String(map));
        }
        return map;
    }
    
    /**
     * Whether multicast is enabled.
     * 
     * @return false when the multicast status is 1, otherwise true.
     */
    public static boolean isMultiEnable()
    {
        boolean result = true;

        // Status 1 means multicast is disabled; any other value counts as enabled.
        if (EPGControlParam.getMultiStatus() == 1)
        {
            result = false;
        }
        
        return result;
    }

    /**
     * Resume the multicast status.
     */
    public static void setMultiEnable()
    {
        EPGControlParam.resumeMultiStatus();
    }
    
    /**
     * Judge whether the first page of the UI template exists.
     * 
     * @param template template.
     * @param lang language.
     * @param firstPageName firstPageName.
     * @return Judge whether the first page
     */
    public static boolean isPageExists(String template, String lang, String firstPageName)
    {
        // Path is the jsp root, then template, language and page, joined by the platform
        // separator.
        File file = new File(jspPath + template + EPGConstants.FILE_SEPARATOR + lang + EPGConstants.FILE_SEPARATOR
            + firstPageName);
        return file.exists();
    }
    
    public static String getDateTimeString()
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String code = format.format(new Date());
        // The pattern formats to exactly 23 characters. Any other length, such as a year past
        // 9999, returns null instead of a malformed stamp.
        if (null != code && code.length() == 23)
        {
            return code;
        }

        return null;
    }
    
    public static void setLocalEpgIp()
    {
        setLocalEpgInfo("EPGIP");
    }
    
    public static void setLocalEpgInfo(String action)
    {
        List<Epg> allEPgInfo = null;
        Set<String> ip4Set = null;
        Set<String> ip6Set = null;
        String ip = null;
        try
        {
            RepositoryInf repository = RepositoryInf.Entry.getRepository();
            Set<String> snapShot = repository.getSnapShot(Epg.class);
            allEPgInfo = repository.load(snapShot.toArray(new String[snapShot.size()]), Epg.class);
            ip4Set = new HashSet<String>();
            ip6Set = new HashSet<String>();

            // Every interface is read, loopback included; addresses that are neither IPv4 nor IPv6
            // are ignored.
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements())
            {
                NetworkInterface nextElement = nis.nextElement();
                Enumeration<InetAddress> e = nextElement.getInetAddresses();
                while (e.hasMoreElements())
                {
                    InetAddress addr = e.nextElement();
                    ip = addr.getHostAddress();
                    if (null != ip)
                    {
                        if (isIPv4(ip))
                        {
                            ip4Set.add(ip);
                        }
                        else if (isIPv6(ip))
                        {
                            ip6Set.add(addressIPv6Format(ip));
                        }
                    }
                }
            }

            String localDataBizDomain = "";
            if (null != allEPgInfo)
            {
                boolean isFindOk = false;
                // The IPv6 set is only searched when no IPv4 address was found at all. IPv4
                // addresses are matched against the management address, and IPv6 addresses against
                // the IPv6 service address.
                if (!CollectionUtils.isEmpty(ip4Set))
                {
                    // The first match ends the method, so later EPG entries are never looked at.
                    // HashSet order is unspecified, so if several local addresses match, which one
                    // wins is not fixed.
                    for (String ipv4 : ip4Set)
                    {
                        for (Epg epginfo : allEPgInfo)
                        {
                            if (ipv4.equals(epginfo.getManageAddr()))
                            {
                                // An action other than "EPGIP" or "BIZDOMAIN" still counts as
                                // found and returns, but sets nothing.
                                if (action.equalsIgnoreCase("EPGIP"))
                                {
                                    localEpgIP = ipv4;
                                }
                                else if (action.equalsIgnoreCase("BIZDOMAIN"))
                                {
                                    setLocalBizDomain(epginfo);
                                }
                                isFindOk = true;
                                break;
                            }
                        }
                        if (isFindOk)
                        {
                            return;
                        }
                    }
                }
                else if (!CollectionUtils.isEmpty(ip6Set))
                {
                    String v6 = null;
                    for (String ipv6 : ip6Set)
                    {
                        v6 = addressIPv6Format(ipv6);
                        for (Epg epginfo : allEPgInfo)
                        {
                            if (v6.equals(epginfo.getServiceAddrIPv6()))
                            {
                                if (action.equalsIgnoreCase("EPGIP"))
                                {
                                    localEpgIP = v6;
                                }
                                else if (action.equalsIgnoreCase("BIZDOMAIN"))
                                {
                                    setLocalBizDomain(epginfo);
                                }
                                isFindOk = true;
                                break;
                            }
                        }
                        if (isFindOk)
                        {
                            return;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure is only printed; localEpgIP keeps whatever value it had before.
            e.printStackTrace();
        }
    }
    
    private static void setLocalBizDomain(Epg epginfo)
    {
        BizDomain.setLocalEpgBizDomain(epginfo);
    }
    
    public static String getLocalEpgIp()
    {
        return localEpgIP;
    }

    
    public static String getSTBIP(HttpServletRequest request)
    {
        String ip = request.getHeader("x-real-ip");
        // The x-real-ip header wins. An absent, empty or "unknown" value falls back to the
        // socket's remote address.
        if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip))
        {
            ip = request.getRemoteAddr();
        }

        return ip;
    }

    /**
     * getEpgGroupId
     * 
     * @return epgGroupId
     */
    public static int getEpgGroupId()
    {
        return epgGroupId;
    }


    /**
     * clearUrlMap
     */
    public static void clearUrlMap()
    {
        // Clears the shared map in place, so holders of getChanUrls see it empty too.
        chanUrls.clear();
    }

    /**
     * getV4rrsStr
     * 
     * @return v4rrsStr
     */
    public static String getV4rrsStr()
    {
        return v4rrsStr;
    }

    /**
     * getV6rrsStr
     * 
     * @return v6rrsStr
     */
    public static String getV6rrsStr()
    {
        return v6rrsStr;
    }

    /**
     * getChanUrls
     * 
     * @return chanUrls
     */
    public static ConcurrentHashMap<String, String> getChanUrls()
    {
        // Returns the shared map itself, so changes by callers are visible to everyone.
        return chanUrls;
    }
        
    /**
     * Keep the priority entries that also appear in the policy, in priority order, joined by ";".
     */
    public static String getDecision(String policy, String priority)
    {
        // Example: policy "A;B;C", priority "C;A;D" gives "C;A". The order comes from priority,
        // and only entries also in policy are kept. Both arguments must be non-null.
        String[] priorityArray = priority.split(";");
        String[] policyArray = policy.split(";");
        StringBuffer buf = new StringBuffer(128);

        for (int i = 0; i < priorityArray.length; i++)
        {
            for (int j = 0; j < policyArray.length; j++)
            {
                if (policyArray[j].equals(priorityArray[i]))
                {
                    buf.append(priorityArray[i]);
                    buf.append(';');
                    break;
                }
            }
        }
        String newPolicy = buf.toString();
        // Strips the trailing ';'. When nothing matched, the empty string is returned as is.
        if (!StringUtil.isNullString(newPolicy))
        {
            newPolicy = newPolicy.substring(0, newPolicy.length() - 1);
        }
        return newPolicy;
    }
    
    /**
     * Get the VOD with the given id as a list.
     * 
     * @return List List of VOD.
     */

    public static List getVODInfoList(String vodId)
    {
        List<VOD> vodList = new ArrayList<VOD>();
        // The result is empty for a null or empty id or an unknown VOD, and holds at most one
        // item.
        if (!StringUtil.isNullString(vodId))
        {
            VOD item = null;
            item = (VOD) CommonUtil.getDataSource().getItem(vodId, VOD.class);
            if (null == item)
            {
                return vodList;
            }
            vodList.add(item);
        }
        return vodList;
    }
    
    /**
     * Trace message
     * 
     * <P>
     * notes <BR>
     * Introduction EPG trace UOA interface. <BR>
     * 
     * @param msg, TraceMessage is a javabean.
     * @param tracename, the name of message.
     * 
     */
    public static void trace(TraceMessage msg, String tracename)
    {
        String icId = msg.getIcCard();
        String stbIp = msg.getStbIp();
        if (EPGSysLogger.isDebug())
            EPGSysLogger.debug("Check if EPG need trace by icCard: " + icId + " stbIp: " + stbIp);
        // A message is only sent when the UOA proxy asks for tracing of this card, STB IP and
        // trace type.
        boolean traceFlag = EPGUOAProxy.getDevUoaProxy().isNeedTrace(icId, stbIp, msg.getTraceType());
        if (traceFlag)
        {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("Need to trace " + tracename);
            EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer();
                sb.append(" icCard = " + msg.getIcCard());
                sb.append(" stbIp = " + msg.getStbIp());
                sb.append(" msgDirection = " + msg.getMsgDirection());
                sb.append(" oppositeEnd = " + msg.getOppositeEnd());
                sb.append(" traceMsg = " + msg.getTraceMsg());
                sb.append(" traceAddtionalMsg = " + msg.getAddMsg());
                sb.append(" level = " + msg.getLevel());
                EPGSysLogger.debug("Send tracemsg over: " + sb.toString());
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("No need to trace " + tracename);
        }
    }
    
    public static IPQAMFreq[] getNGODLocalPoint()
    {
        List<LocaPoint> lst = getLocaPointUseRepository();
        int arrauNum = 0;
        
        if(NullUtil.isNull(lst))
        {
            return null;
        }

        // The array has one slot per list entry, in ascending sn order.
        IPQAMFreq[] freqArray = new IPQAMFreq[lst.size()];
        for (LocaPoint lp : lst)
        {
            freqArray[arrauNum] = new IPQAMFreq();
            freqArray[arrauNum].setFrequence(lp.getFrequence());
            freqArray[arrauNum].setQamMode(lp.getQamMode());
            freqArray[arrauNum].setServiceID(lp.getServiceId());
            freqArray[arrauNum].setSymbolRate(lp.getSymbolRate());

            arrauNum++;
        }

        return freqArray;
    }

    /**
     * Get local point list use repository.
     * 
     * @return List List of Local point.
     */
    
    private static List<LocaPoint> getLocaPointUseRepository()
    {
        Repository repository = CommonUtil.getDataSource();

        Criteria cri = new Criteria(LocaPoint.class, true);
        // The always-true condition selects every local point.
        cri.setCondition(Conditions.trueCondition());

        // Sorting is by sn as an integer, so "10" comes after "9".
        CriteriaOrderImpl order = OrderBy.LocaPoint.sn().ascending().typeInt();
        cri.addCriteriaOrder(order);

        return (List<LocaPoint>) repository.getList(cri);
    }
    
    /**
     * judge whether the user have bought product or not 
     * @return boolean isSubscribFlag
     */
    public static boolean isUserSubscribeProd(UserSubscribe userSubscribe, String prodId)
    {
        boolean isSubscribFlag = false;
        if(null != userSubscribe)
        {
            List<MonthInfoItem> monthInfoItemList = userSubscribe.getMonthInfoList();
            List<PPVInfoItem> ppvInfoItemList = userSubscribe.getPPVInfoList();
            // Monthly subscriptions are checked before pay-per-view. A null subscription yields
            // false, but both lists must be non-null.
            for(MonthInfoItem monthInfoItem:monthInfoItemList)
            {
                if(monthInfoItem.getProductId().equals(prodId))
                {
                    isSubscribFlag = true;
                    return isSubscribFlag;
                }
            }
            for(PPVInfoItem ppvInfoItem:ppvInfoItemList)
            {
                if(ppvInfoItem.getProductId().equals(prodId))
                {
                    isSubscribFlag = true;
                    return isSubscribFlag;
                }
            }
        }
        return isSubscribFlag;
    }
    
    /**
     * Get the EPG address,include IP:Port.
     * <p>
     * Notes<br>
     * Introduction
     * This method is used to get the value of the EPG address
     * <br>
     */
    public static String getEPGAddress(HttpServletRequest request)
    {
        String epgAddress = EPGConfig.getInstance().getConfig("EPGADDRESS");
        if (StringUtil.isNullString(epgAddress))
        {
            return EPGUtil.getRequestUrl(request);
        }
        
        String[] strs = epgAddress.split("\\:");
        if (strs.length != 2)
        {
            return EPGUtil.getRequestUrl(request);
        }
        
        String ip = strs[0];
        if (!StringUtil.isIPAddressCorrect(ip))
        {
            return EPGUtil.getRequestUrl(request);
        }
        
        String port = strs[1];
        try
        {
            int iTemp = 0;
            iTemp = Integer.parseInt(port);
            if (iTemp >= 0 && iTemp <= 65535)
            {
                return epgAddress;
            }
            else
            {
                return EPGUtil.getRequestUrl(request);
            }
        }
        catch (Exception ex)
        {
            return EPGUtil.getRequestUrl(request);
        }
    }
    
    /**
     * Get the EPG host by req,include IP:Port.
     * <p>
     * Notes<br>
     * Introduction
     * This method is used to get the host request
     * <br>
     * @param request from page
     * @return String host
     */
    public static String getEpgHostByReq(HttpServletRequest request)
    {
        String host = EPGUtil.getRequestUrl(request);
        return host;
    }
    
    /**
     * Get the EPG ip by req.
     * <p>
     * Notes<br>
     * Introduction
     * This method is used to get the ip request
     * <br>
     * @param request from page
     * @return String ip
     */
    public static String getEpgIpByReq(HttpServletRequest request)
    {
        String epgIp = "";
        
        String host = EPGUtil.getEpgHostByReq(request);
        try
        {
            // The host part before the first ':' is used. An empty host gives "".
            String[] tmpArr = host.split(":");
            epgIp = tmpArr[0];
        }
        catch (Exception e)
        {
            EPGSysLogger.error(-1, "getEpgIpByReq error for host is not ip:port");
        }
        return epgIp;
    }
    
    public static String getRequestUrl(HttpServletRequest request)
    {
        
        StringBuffer requestUrl = request.getRequestURL();
        String epgUrl = requestUrl.toString();
        try
        {
            int index = epgUrl.startsWith("http://") ? 7 : 8;
            epgUrl = epgUrl.substring(index);
            epgUrl = epgUrl.substring(0, epgUrl.indexOf('/'));
        }
        catch (Exception e)
        {
            epgUrl = "";
            EPGSysLogger.error(-1, "getEpgIpByReq error for request url error.");
        }
        return epgUrl;
    }

    /**
     * 根据用户业务域返回支持时移的数字广播频道列表
     * @return 频道列表
     */
    public static List getChannelList()
    {
        List<Channel> rrsList = new ArrayList<Channel>();
        Repository repository = CommonUtil.getDataSource();
        
        // 广播频道
        Condition isPLTV = Conditions.eqCondition("live", "1");
        // All conditions are ANDed: live, isPLTV, isDVB and pltv must all be "1", and the channel
        // must be in the local user's biz domain.
        isPLTV = Conditions.andCondition(isPLTV, Conditions.eqCondition("isPLTV", "1"));
        // 是否数字频道
        isPLTV = Conditions.andCondition(isPLTV, Conditions.eqCondition("isDVB", "1"));
        // 支持时移
        isPLTV = Conditions.andCondition(isPLTV, Conditions.eqCondition("pltv", "1"));
        // 根据用户
        isPLTV = Conditions.andCondition(isPLTV,
                CommonUtil.getBizDomainChannelCondition(BizDomain.getLocalUserBizDomain(), false));
        
        Criteria cri = new Criteria(Channel.class, true);
        cri.setCondition(isPLTV);
        List<Channel> lst = (List<Channel>)repository.getList(cri);
        
        // Null entries are dropped. The result is always a new list, empty when nothing matches,
        // never null.
        if (null != lst && lst.size() > 0)
        {
            for (Channel chan : lst)
            {
                if (null != chan)
                {
                    rrsList.add(chan);
                }
            }
        }
        return rrsList;
    }

    public static Condition getDatabizComditon(String[] dataBizdomain)
    {
        // 业务域0、1、2任一匹配即可
        Condition iptvBizCondition = Conditions.inCondition("0", dataBizdomain);
        Condition mtvBizCondition = Conditions.inCondition("1", dataBizdomain);
        Condition webtvBizCondition = Conditions.inCondition("2", dataBizdomain);

        // The three conditions for domains "0", "1" and "2" are ORed, so matching any one is
        // enough.
        Condition resultCondition = Conditions.orCondition(iptvBizCondition, mtvBizCondition);
        resultCondition = Conditions.orCondition(resultCondition, webtvBizCondition);

        return resultCondition;
    }

    /**
     * 返回定位点列表，每项格式为"频率,serviceId"
     * @return 定位点列表
     */
    public static List getLocaPoint()
    {
        List<String> rrsList = new ArrayList<String>();
        List<LocaPoint> lst = getLocaPointUseRepository();
        if (null != lst && lst.size() > 0)
        {
            for (LocaPoint lp : lst)
            {
                if (null != lp)
                {
                    // Null points are skipped. Each entry is "frequence,serviceId".
                    rrsList.add(lp.getFrequence() + "," + lp.getServiceId());
                }
            }
        }
        return rrsList;
    }


    /**
     * Returns true when the two ";"-separated lists share at least one token; for example, "a;b"
     * and "c;b" give true. Either argument null gives false.
     */
    public static boolean checkConsistency(String src, String dest)
    {
        if (null != src && null != dest)
        {
            String[] srcArray = src.split(";");
            String[] destArray = dest.split(";");

            for (int i = 0; i < srcArray.length; i++)
            {
                for (int j = 0; j < destArray.length; j++)
                {
                    if (destArray[j].equals(srcArray[i]))
                    {
                        // 相等
                        return true;
                    }
                }
            }

            return false;
        }

        return false;
    }

    /**
     * 获取本机IP地址
     * 
     * @return 本机IP地址，获取失败返回空串
     */
    public static String getServerUrl()
    {
        String url = null;

        try
        {
            url = InetAddress.getLocalHost().getHostAddress();
        }
        catch (UnknownHostException e1)
        {
            EPGSysLogger.error(-1, "Get hostAddress error:" + e1.toString());
            // Failure yields an empty string, so callers never get null.
            url = "";
        }

        return url;
    }

    /**
     * 系统参数isRecordOnVestaccount是否等于IS_RECODRON
     * @return      比较结果，读取失败返回false
     */
    public static boolean isEnble()
    {
        boolean isEnble = false;
        
        try
        {
            // Any exception, including a missing data source or system parameter, leaves the
            // result false.
            isEnble = IS_RECODRON.equals(CommonUtil.getDataSource().getSystemParam().getIsRecordOnVestaccount());
        }
        catch (Exception e)
        {
            
        }
        
        return isEnble;
    }
    
    /**
     * 查询端口<br>
     * 
     * @param protocol 协议
     * @param scheme URL协议
     * @return port 返回HTTP端口，不存在则返回-1
     */
    public static int queryHttpPort(String protocol, String scheme)
    {
        // 自定义MBeanServer，通过JMX方式查询JVM里的MBean
        MBeanServer mBeanServer = null;
        
        // 调试环境下直接返回固定端口
        if ("1".equals(System.getProperty("DEBUG")))
        {
            // When the DEBUG system property is "1", this fixed port is returned before any JMX
            // lookup.
            return 33200;
        }
        
        // 取MBeanServerFactory找到的第一个MBeanServer
        if (MBeanServerFactory.findMBeanServer(null).size() > 0)
        {
            // Only the first registered MBeanServer is searched. With none, names stays null and
            // -1 is returned.
            mBeanServer = MBeanServerFactory.findMBeanServer(null).get(0);
        }
        
        // 构造查询语句，获取所有的Connector对象
        int port = -1;
        
        Set<?> names = null;
        
        try
        {
            if (null != mBeanServer)
            {
                names = mBeanServer.queryNames(new ObjectName("Catalina:type=Connector,*"), null);
            }
            
        }
        catch (Exception e)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(EPGUtil.getStackTrace(e));
            }
        }
        
        if (null != names)
        {
            for (Iterator<?> it = names.iterator(); it.hasNext();)
            {
                ObjectName oname = null;
                
                try
                {
                    // 每个Connector对象对应一个ObjectName，通过ObjectName获取对应Connector的属性
                    oname = (ObjectName)it.next();
                    
                    String pvalue = (String)mBeanServer.getAttribute(oname, "protocol");
                    String svalue = (String)mBeanServer.getAttribute(oname, "scheme");
                    
                    // Both protocol and scheme must match exactly, and the first matching
                    // connector wins. protocol and scheme must be non-null.
                    if (protocol.equals(pvalue) && scheme.equals(svalue))
                    {
                        // 请求端口
                        port = ((Integer)mBeanServer.getAttribute(oname, "port")).intValue();
                        break;
                    }
                }
                catch (Exception e)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug(EPGUtil.getStackTrace(e));
                    }
                }
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Server Http port is=" + port);
        }
        
        return port;
        
    }

    /**
     * 根据当前HTTP端口获取epg配置
     * 
     * @return Epg对象
     */
    public static Epg queryCurrentEPG()
    {
        Epg epgInfo = null;
        // 获得当前服务的HTTP端口
        int serverPort = EPGUtil.queryHttpPort("HTTP/1.1", "http");
        
        // With no matching HTTP connector (-1), no EPG lookup is made and null is returned.
        if (-1 != serverPort)
        {
            try
            {
                // 获取所有EPG
                Criteria chnCriteria = new Criteria(Epg.class);
                List<?> epgInfoList = CommonUtil.getDataSource().getList(chnCriteria);
                
                if (null != epgInfoList)
                {
                    for (Iterator epgIterator = epgInfoList.iterator(); epgIterator.hasNext();)
                    {
                        Epg info = (Epg)epgIterator.next();
                        
                        // 匹配服务地址与HTTP端口
                        if (info.getServiceAddr().equals(localEpgIP) && info.getServicePort() == serverPort)
                        {
                            epgInfo = info;
                            
                            // 匹配成功，退出此循环
                            break;
                        }
                        
                        // 匹配管理地址与管理端口
                        if (info.getManageAddr().equals(localEpgIP) && info.getManagePort() == serverPort)
                        {
                            epgInfo = info;
                            
                            // 匹配成功，退出此循环
                            break;
                        }
                    }
                }
                
            }
            catch (Exception e)
            {
                
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("CurrentEPG Info" + epgInfo);
        }
        return epgInfo;
    }

    public static boolean checkBookMarkValid(UserProfile userInfo, VOD vodInfo)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func checkBookMarkValid");
        }
        
        // ================check点播是否在用户权属内=============
        String userGroupId = userInfo.getUserGroupId();
        
        boolean isUserIdOk = false;
            
        String[] userGroupIds = vodInfo.getUserGroupIds();
        for (String groupId :userGroupIds)
        {
            // A VOD group id of "-1" matches every user group.
            if ("-1".equals(groupId) || groupId.equals(userGroupId))
            {
                isUserIdOk = true;
                break;
            }
        }
        
        if (!isUserIdOk)
        {
            if (EPGSysLogger.isWarn())
            {
                EPGSysLogger.warn("contentId=" + vodInfo.getContentId() + ",vodInfo's usergroupid is not ok");
            }
            return isUserIdOk;
        }
        // =============check点播是否在用户显示域内=============
        String[] dataBizDomain = userInfo.getDataBizDomain();
        String[] spIds = userInfo.getSPIDs();
        boolean isSpOK = false;
        List<SPCacheInfo> duserSpInfo = new ArrayList<SPCacheInfo>();
        SPCacheInfo dallSPInfo = null;
        List<SPCacheInfo> userSpInfo = new ArrayList<SPCacheInfo>();
        SPCacheInfo userSp = null;
        boolean isContainDefaultSp = false;
        // Builds every (spId, bizDomain) pair the user may see, plus the default "-1" SP pair for
        // each domain. The default pairs are re-added once per SP; duplicates do not affect the
        // contains checks below. If the user has no data biz domains, no pairs are built and
        // isContainDefaultSp stays false even when the user holds SP "-1".
        for (String spId : spIds)
        {
            for (String bizDomain : dataBizDomain)
            {
                if (spId.equals("-1"))
                {
                    isContainDefaultSp = true;
                }
                userSp = SPCacheInfo.factory(spId, bizDomain);
                dallSPInfo = SPCacheInfo.factory("-1", bizDomain);
                duserSpInfo.add(dallSPInfo);
                userSpInfo.add(userSp);
            }
        }
        
        // A user holding SP "-1" passes the SP check without looking at the media files.
        if (isContainDefaultSp)
        {
            isSpOK = true;
        }
        else
        {
            SPCacheInfo vodSpInfo = null;
            // One media file whose (spID, biz) pair matches a user pair or a default pair is
            // enough. The break only leaves the inner loop, but the flag stays true.
            for (VODMediaFile file : vodInfo.getVodMediaFiles())
            {
                for (String biz : file.getBizDomains())
                {               
                    vodSpInfo = SPCacheInfo.factory(file.getSpID(), biz);
                    if (userSpInfo.contains(vodSpInfo) || duserSpInfo.contains(vodSpInfo))
                    {
                        isSpOK = true;
                        break;
                    }
                }
            }
        }
        
        // The SP check alone does not pass the VOD. The VOD's own biz domains must also share at
        // least one entry with the user's data biz domains, so the flag is reset to false and set
        // back only on an overlap.
        if (null != dataBizDomain && true == isSpOK)
        {
            List listBz = new ArrayList<String>();
            listBz = Arrays.asList(dataBizDomain);
            isSpOK = false;
            for (String biz : vodInfo.getBizDomains())
            {
                if (listBz.contains(biz))
                {
                    isSpOK = true;
                    break;
                }
            }
        }      
        
        if (!isSpOK && EPGSysLogger.isWarn())
        {
            EPGSysLogger.warn("contentId=" + vodInfo.getContentId() + ",vodInfo's sp is not ok");
        }
        return isSpOK;
    }
    
    public static String getMsg(int type, UserProfile profile, String contentId)
    {
        String msg = null;
        // Type 1 selects the recommend template and type 2 the share template.
        if (1 == type)
        {
            msg = CommonUtil.getDataSource().getEpgParam().getAddFriendRecommendMessage();
        }
        if (2 == type)
        {
            msg = CommonUtil.getDataSource().getEpgParam().getAddFriendShareMessage();
        }
        ItvAccountInfo info = profile.getItvAccountInfo();
        if (!StringUtils.isEmpty(info.getMobileNumber()))
        {
            // replaceFirst replaces only the first occurrence of each placeholder.
            // quoteReplacement keeps "$" or "\" in user data from being read as group references.
            msg = msg.replaceFirst("%mobileno%", Matcher.quoteReplacement(info.getMobileNumber()));
        }
        else
        {
            msg = msg.replaceFirst("%mobileno%", "");
        }

        String nickName = info.getNickName();
        if (!StringUtils.isEmpty(nickName))
        {
            // The nickname and film name are cut by interceptMsg, so each adds at most 23
            // characters.
            msg = msg.replaceFirst("%nickname%", Matcher.quoteReplacement(interceptMsg(nickName)));
        }
        else
        {
            msg = msg.replaceFirst("%nickname%", "");
        }

        // The content is looked up with type 10.
        Content content = getContentById(contentId, 10);
        String contentName = content.getName(profile.getLang());
        if (!StringUtils.isEmpty(contentName))
        {
            msg = msg.replaceFirst("%filmname%", Matcher.quoteReplacement(interceptMsg(contentName)));
        }
        else
        {
            msg = msg.replaceFirst("%filmname%", "");
        }
        return msg;
    }

    public static String interceptMsg(String str)
    {
        // Strings over 20 characters become the first 20 plus "...". A 25-character name gives 23
        // characters; a name of exactly 20 is unchanged.
        if (20 < str.length())
        {
            str = str.substring(0, 20) + "...";
        }
        return str;
    }

    /**
     * 
     *主动调用此，先设置再获取。
     */
    public static void setBizDomain()
    {
        // The stored local EPG info is set here, and later reads depend on it being set first.
        setLocalEpgInfo("BIZDOMAIN");
    }

    public static boolean isItvContentByBiz(String contentId, String[] biz, int type)
    {     
        StringBuffer dataBizs = new StringBuffer();
        for (String dataBiz:biz)
        {
            dataBizs.append(dataBiz).append(",");
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter getItvContentByBiz(%s, %s, %s)", contentId,
                    dataBizs.toString(), type));
        }
        boolean ret = false;
        int contentType = Integer.valueOf(type);
        Content content = null;
        String[] contentBizDomains = null;
        // Types 0, 4 and 10 are looked up as VOD, 100 as VAS, 300 as Playbill and 200 as Category.
        // Every other type is looked up as Channel.
        if (contentType == 0 || contentType == 4 || contentType == 10)
        {
            content = (Content)CommonUtil.getDataSource()
                    .getItemActually(contentId, com.huawei.iptvmw.facade.bean.info.VOD.class);
            if (null != content)
            {
                com.huawei.iptvmw.facade.bean.info.VOD vod = (com.huawei.iptvmw.facade.bean.info.VOD)content;
                contentBizDomains = vod.getBizDomains();
                // A VOD passes only when its own biz domains match and at least one media file's
                // biz domains also match. A VOD with no media files fails.
                ret = StringUtil.isContain(contentBizDomains, biz);
                if (!ret)
                {
                    return false;
                }
                
                VODMediaFile[] mediaFiles = vod.getVodMediaFiles();
                if (null != mediaFiles)
                {
                    for (VODMediaFile mediaFile : mediaFiles)
                    {
                        if (StringUtil.isContain(mediaFile.getBizDomains(), biz))
                        {
                            return true;
                        }
                    }
                }
            }            
        }
        else if (100 == contentType)
        {
            content = (Content)CommonUtil.getDataSource().getItemActually(contentId,
                    com.huawei.iptvmw.facade.bean.info.VAS.class);
            if (null != content)
            {
                com.huawei.iptvmw.facade.bean.info.VAS vas = (com.huawei.iptvmw.facade.bean.info.VAS)content;
                contentBizDomains = vas.getBizDomains();
                return StringUtil.isContain(contentBizDomains, biz);
            }
        }
        else if (300 == contentType)
        {
            content = (Content)CommonUtil.getDataSource().getItemActually(contentId, Playbill.class);
            if (null != content)
            {
                return isItvChannelProgram(content, biz);
            }
        }
        else if (200 == contentType)
        {
            content = (Content)CommonUtil.getDataSource().getItemActually(contentId, Category.class);
            if (null != content)
            {
                Category category = (Category)content;
                contentBizDomains = category.getBizDomains();
                return StringUtil.isContain(contentBizDomains, biz);
            }
        }
        else
        {
            content = (Content)CommonUtil.getDataSource().getItemActually(contentId, Channel.class);
            if (null != content)
            {
                return isItvChannel(content, biz);
            }
        }
        // Reached when the content was not found, or when a VOD matched but none of its media
        // files did. Both return false.
        if (null == content)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit [getItvContentByBiz],and get none Content.");
            }
            return false;
        }
        return false;
    }

    /**
     * 
     * <判断节目是否可用的扩展>
     * 
     * @param content Playbill
     * @param biz 业务域
     * @return 是否可用
     */
    public static boolean isItvChannelProgram(Content content, String[] biz)
    {
        Playbill playbill = (Playbill)content;
        String channelId = playbill.getChannelID();
        // A playbill fails when its channel cannot be found, even if the playbill's own biz
        // domains match.
        Channel channel = (Channel)CommonUtil.getDataSource().getItemActually(channelId, Channel.class);
        if (null == channel)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Channle is null.");
            }
            return false;
        }
        
        String[] contentBizDomains = playbill.getBizDomains();
        if (!StringUtil.isContain(contentBizDomains, biz))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Channle's bizdomains " + ToStringUtil.toString(contentBizDomains)
                        + " not contain user's bizdmoain " + ToStringUtil.toString(biz));
            }
            return false;
        }
        else
        {
            // After the playbill's biz domains match, the channel must also pass every channel
            // rule.
            return isItvChannel(channel, biz);
        }
        
    }

    /**
     * 
     * <判断频道是否可用的扩展>
     * 
     * @param content Channel
     * @param biz 业务域
     * @return 是否可用
     */
    public static boolean isItvChannel(Content content, String[] biz)
    {
        Channel channel = (Channel)content;
        
        boolean ret = false;

        String[] contentBizDomains = channel.getBizDomains();
        ret = StringUtil.isContain(contentBizDomains, biz);
        if (!ret)
        {
            return false;
        }
        
        // A channel must match at three levels: its own biz domains, those of its mixed channel
        // relations, and those of at least one media file. Having no relations fails the channel.
        MixedChannelRelation[] mixChannelRelation = channel.getMixedChannelRelations();
        if (ArrayUtils.isEmpty(mixChannelRelation))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Channel's mixedChannelRelation is null.");
            }
            return false;
        }
        
        String[] relationStr = new String[mixChannelRelation.length];
        for (int i = 0; i < mixChannelRelation.length; i++)
        {
            relationStr[i] = mixChannelRelation[i].getBizDomain();
        }
        
        if (!StringUtil.isContain(relationStr, biz))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("MixedChannelRelation's bizdomains " + ToStringUtil.toString(relationStr)
                        + " not contain user's bizdmoain " + ToStringUtil.toString(biz));
            }
            return false;
        }
        
        ChannelMediaFile[] mediaFiles = channel.getChannelMediaFiles();
        if (null != mediaFiles)
        {
            for (ChannelMediaFile mediaFile : mediaFiles)
            {
                String[] mediaFileBizdomain = mediaFile.getBizDomains();
                if (StringUtil.isContain(mediaFileBizdomain, biz))
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger
                                .debug("ChannleMediaFile's bizdomains " + ToStringUtil.toString(mediaFileBizdomain)
                                        + " contain user's bizdmoain " + ToStringUtil.toString(biz));
                    }
                    return true;
                }
            }
        }
                
        return false;
        
    }

    /**
     * 获取用户的多混合策略ID
     * 
     * @param userProfile 用户信息
     * @return 多混合策略ID，用户无SP时返回-99
     */
    public static int getUserMultiMixStrategyId(UserProfile userProfile)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func[EPGUtil.getUserMultiMixStrategyId]");
        }
        
        String[] userBizDomains = userProfile.getUserBizDomains();
        int areaid = userProfile.getAreaId();
        String userGroupId = userProfile.getUserGroupId();
        String[] mainSPIDs = userProfile.getSPIDs();
        String tmpSPID = "-1";
        StringBuffer strTmp = null;
        
        // The parameter dump is built only when debug logging is enabled.
        if (EPGSysLogger.isDebug())
        {
            strTmp = new StringBuffer(128);
            strTmp.append("getUserMultiMixStrategy parameter: ");
            strTmp.append("\nuserid:" + userProfile.getUserId());
            strTmp.append("\nareaid:" + areaid);
            strTmp.append("\nuserGroupId:" + userGroupId);
            strTmp.append("\nuserBizDomain:" + StringUtil.arraysToString(userBizDomains));
            if (null == mainSPIDs || 0 == mainSPIDs.length)
            {
                strTmp.append("\nSPIDs:" + "no sp");
            }
            else
            {
                StringBuffer strSP = new StringBuffer(128);
                for (String str : mainSPIDs)
                {
                    strSP.append(str + "|");
                }
                strTmp.append("\nSPIDs:" + strSP.toString());
                strSP.setLength(0);
            }
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(strTmp.toString());
            }
            strTmp.setLength(0);
        }
        
        // A user with no SP ids gets -99 without any strategy lookup.
        if (null == mainSPIDs || 0 == mainSPIDs.length)
        {
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],userid:" + userProfile.getUserId()
                        + ",multimixstrategyid=" + -99);
            }
            return -99;
        }
        // A single SP id is used as is. Several SP ids collapse to "-1".
        if (1 == mainSPIDs.length)
        {
            tmpSPID = mainSPIDs[0];
        }
        else if (1 < mainSPIDs.length)
        {            
            tmpSPID = "-1";
        }
        int multiMixStrategyID = EPGUtil.getUserMultiMixStrategyId(userBizDomains, areaid, userGroupId, tmpSPID);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],userid:" + userProfile.getUserId()
                    + ",multimixstrategyid=" + multiMixStrategyID);
        }
        return multiMixStrategyID;
    }

    /**
     * 依次按各业务域查询多混合策略ID，取第一个有效值
     * @param userBizDomains 用户业务域
     * @param areaID 区域ID
     * @param userGroupID 用户组ID
     * @param spID SP ID
     * @return 多混合策略ID，均未找到时返回-99
     */
    public static int getUserMultiMixStrategyId(String[] userBizDomains, int areaID, String userGroupID, String spID)
    {
        int multiMixStrategyId = -99;
        // Biz domains are tried in array order, and the first result other than -99 wins. An empty
        // array returns -99.
        for (String userBizDomain :userBizDomains)
        {
            multiMixStrategyId = EPGUtil.getUserMultiMixStrategyId(userBizDomain, areaID, userGroupID, spID);   
            if (-99 != multiMixStrategyId)
            {
                break;
            }
        }
        return multiMixStrategyId;
        
    }

	/**
	 * 在status为1的数据中，根据本方法的参数值过滤出 一个合适的MultiMixStrategy的id号
	 * 按优先级依次匹配，全部未命中时取用户根域的默认策略。
	 * <p/>
	 * 
	 * @param userBizDomain
	 *            用户根域
	 * @param areaID
	 *            用户所在地区
	 * @param userGroupID
	 *            用户所属用户组
	 * @param spID
	 *            sp的ID
	 * @return MultiMixStrategy的id号，未匹配时返回默认策略id，默认策略不可用时返回-99
	 */
	public static int getUserMultiMixStrategyId(String userBizDomain, int areaID, String userGroupID, String spID)
	{

		if(EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter func[EPGUtil.getUserMultiMixStrategyId], userBizDomain = " + userBizDomain + ", areaID = " + areaID + ", userGroupID = " + userGroupID + ", spID = " + spID);
		}
		Condition cond = Conditions.eqCondition("status", 1);
		Criteria criteria = new Criteria(MultiMixStrategy.class);
		criteria.setCondition(cond);
		List<MultiMixStrategy> multiList = ((List<MultiMixStrategy>) CommonUtil.getDataSource().getList(criteria));
		if(!CollectionUtils.isEmpty(multiList)){
		for(MultiMixStrategy each:multiList){ // 用户的 用户的 用户的
			// Six passes run in fixed priority, and the first match in the first matching pass
			// wins, so the order of these loops is the matching rule. "-99" as user group means
			// any group, -1 as area means any area, and "-1" as SP ID means any SP. An empty or
			// null list skips straight to the domain default.
			if(each.getBizDomain().equals(userBizDomain)&&each.getSpID().equals(spID)&&each.getUsergroupid().equals(userGroupID)&&each.getAreaid()==areaID){
				if(EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],multimixstrategyid="+each.getId());
				}
				return each.getId();
			}
		}
		for(MultiMixStrategy each:multiList){// 用户的 用户的 全部
			if(each.getBizDomain().equals(userBizDomain)&&each.getSpID().equals(spID)&&each.getUsergroupid().equals("-99")&&each.getAreaid()==areaID){
				if(EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],multimixstrategyid="+each.getId());
				}
				return each.getId();
			}
		}
		for(MultiMixStrategy each:multiList){// 用户的 用户的 用户的 全部
			if(each.getBizDomain().equals(userBizDomain)&&each.getSpID().equals(spID)&&each.getUsergroupid().equals(userGroupID)&&each.getAreaid()==-1){
				if(EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],multimixstrategyid="+each.getId());
				}
			   	return each.getId();
			}
		}
		for(MultiMixStrategy each:multiList){// 用户的 用户的 全部 全部
			if(each.getBizDomain().equals(userBizDomain)&&each.getSpID().equals(spID)&&each.getUsergroupid().equals("-99")&&each.getAreaid()==-1){
				if(EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],multimixstrategyid="+each.getId());
				}
				return each.getId();
			}
		}
		// With any SP, a specific area is tried before a specific user group; swapping these two
		// passes changes which strategy a user gets.
		for(MultiMixStrategy each:multiList){//全部 用户的 全部 用户的
			if(each.getBizDomain().equals(userBizDomain)&&each.getSpID().equals("-1")&&each.getUsergroupid().equals("-99")&&each.getAreaid()==areaID){
				if(EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],multimixstrategyid="+each.getId());
				}
				return each.getId();
			}
		}
		for(MultiMixStrategy each:multiList){//全部 用户的 用户的 全部
			if(each.getBizDomain().equals(userBizDomain)&&each.getSpID().equals("-1")&&each.getUsergroupid().equals(userGroupID)&&each.getAreaid()==-1){
				if(EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],multimixstrategyid="+each.getId());
				}
				return each.getId();
			}
		}
		}
		int defaultid = getDefaultMultiMixStrategyId(userBizDomain);
		if(EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit func[EPGUtil.getUserMultiMixStrategyId],default multimixstrategyid=" + defaultid);
		}
		return defaultid;
	}


	/**
	 * 获取默认的默认的分线策略Id.
	 *
	 * @param userBizDomains
	 */
	public static int getDefaultMultiMixStrategyId(String[] userBizDomains){

		int multiMixStrategyId = -99;
		// Returns the default of the first domain that has an active one, or -99 when none does or
		// the array is empty.
		for(String userBizDomain: userBizDomains){
			multiMixStrategyId = getDefaultMultiMixStrategyId(userBizDomain);
			if(-99 != multiMixStrategyId){
				break;
			}
		}
		return multiMixStrategyId;
	}


	/**
	 * 获取默认的默认的分线策略Id.
	 *	
	 * @param userBizDomain
	 * @return 默认策略id，策略不可用或根域不合法时返回-99
	 */
	public static int getDefaultMultiMixStrategyId(String userBizDomain)
	{
		// Domain "0", "1" and "2" map to strategies -1, -2 and -3. The strategy must exist and
		// have a nonzero status; any other domain gives -99.
		if("0".equals(userBizDomain)){
			MultiMixStrategy strategy = (MultiMixStrategy) CommonUtil.getDataSource().getItem(String.valueOf(-1),MultiMixStrategy.class);
			if(null == strategy || 0 == strategy.getStatus()){
				EPGSysLogger.error("iptv BizDomain strategy(-1) inactive or null,return NOTFOUND(-99)");
				return -99;
			}else{
				return -1;
			}
		}else if("1".equals(userBizDomain)){
			MultiMixStrategy strategy = (MultiMixStrategy) CommonUtil.getDataSource().getItem(String.valueOf(-2),MultiMixStrategy.class);
			if(null == strategy || 0 == strategy.getStatus()){
				EPGSysLogger.error("mtv BizDomain strategy(-2) inactive or null,return NOTFOUND(-99)");
				return -99;
			}else{
				return -2;
			}
		}else if("2".equals(userBizDomain)){
			MultiMixStrategy strategy =(MultiMixStrategy) CommonUtil.getDataSource().getItem(String.valueOf(-3),MultiMixStrategy.class);
			if(null == strategy|| 0 == strategy.getStatus()){
				EPGSysLogger.error("webtv BizDomain strategy(-3) inactive or null,return NOTFOUND(-99)");
				return -99;
			}else{
				return -3;
			}
		}
		else{
			EPGSysLogger.error("userBizDomain error,not in (0,1,2)");
			return -99;
		}	
	}

	/**
	 * 
	 * 获取指定栏目节点的所有子孙栏目.
	 *	
	 * @param typeId  栏目的节点ID
	 * @return 栏目的ID集合，如果缓存中没有栏目,返回null
	 */
	public static Set<String> buildRelatChildCategorySet(String typeId){
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("Enter Func :buildRelationCategorySet.typeId=" + typeId);
		}
		RepositoryInf repository = RepositoryInf.Entry.getRepository();
		//需要获取的栏目集合
		Set<String> categorySet = new HashSet<String>();
		//repository缓存中所有栏目
		Set<String> categorySetInRep = repository.getSnapShot(Category.class);
		if (CollectionUtils.isEmpty(categorySetInRep)) {
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("Can't get category from repository, just return null.");
			}
			// Null is returned only when the repository holds no categories; no matches give an
			// empty set.
			return null;
		}
		//获取所有栏目信息
		for(String cateId: categorySetInRep){
			Category category = null;
			//repository中获取栏目信息
			try {
				category = ((Category)repository.load(cateId, Category.class));
			} catch(Exception e){
				EPGSysLogger.error("repository load Category error. " + getStackTrace(e));
				continue;
			}
			//1.栏目存在，2.栏目是子节点
			if (null != category && category.getHasChildren() == 0) {
				//获取所有子节点
				if(typeId.equals("-1")){
					// typeId "-1" returns every leaf without walking parents.
					categorySet.add(cateId);
					continue;
				}
				// Only leaf categories (hasChildren 0) are collected. The walk starts at the leaf
				// itself, so a leaf typeId returns just that leaf. For a leaf C whose parent is B,
				// and B's parent is A, typeId A visits C, B, A and adds C.
				String parentCateId = cateId;
				//回溯查找当前栏目的祖先节点
				while(true){
					//发现typeId则将栏目加入集合
					if(parentCateId.equals(typeId)){
						categorySet.add(cateId);
						break;
					}
					Category parentCategory = null;
					try {
						parentCategory = ((Category)repository.load(parentCateId, Category.class));
						if (null == parentCategory){
							EPGSysLogger.info("repository load Category NULL."
						        + "Categoryid:"+parentCateId);
							break;
						}
					} catch(RepositoryException e){
						EPGSysLogger.error("repository load Category error. " + getStackTrace(e));
						break;
					}
					parentCateId = parentCategory.getParentCategoryId();
					// Reaching root "-1" or a category that fails to load ends the walk without
					// adding the leaf.
					if(parentCateId.equals("-1")) break;
				}
			}
		}
		if(EPGSysLogger.isDebug()){
			StringBuffer debBuffer = new StringBuffer();
			if(!CollectionUtils.isEmpty(categorySet)){
				for(String category:categorySet){
					debBuffer.append(category).append(",");
				}
				EPGSysLogger.debug("result of buildRelatChildCategorySet is "+debBuffer.toString());
			}
			EPGSysLogger.debug("Exit Func :buildRelationCategorySet.");
		}
		return categorySet;
	}


	private static List<AcsClusterInfo> getAllCluster() {
		RepositoryInf repository = RepositoryInf.Entry.getRepository();
		try {
			Set<String> snapShot = repository.getSnapShot(AcsClusterInfo.class);
			return repository.load(snapShot.toArray(new String[snapShot.size()]),AcsClusterInfo.class);
		} catch (RepositoryException e) {
			EPGSysLogger.error("query all acs info error.");
			// A repository failure gives null, not an empty list.
			return null;
		}
	}
	
	private static String getLVSPort() {
		String lvsArr = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
		lvsArr = lvsArr.substring("http://".length());
		String tmp = lvsArr.split(":")[1];
		return tmp.split("/")[0];
	}

	/**
	 * 
	 * Description: 通过用户组id获取其对应的清晰度.<br> 
	 * @param groupId 用户组id
	 * @return 清晰度串,eg:80,70...
	 */
	public static String getDefinitonByGroupId(String groupId){
		// Null is returned for a null ID or an unknown group.
		if(null == groupId) return null;
		CommonImplHelp help = CommonImplHelp.getInstance();
        UserGroup userGroup = (UserGroup) help.loadItem(groupId, UserGroup.class);
        if(null == userGroup) return null;
        return userGroup.getDefinition();
	}

	/**
	 * 
	 * 按照用户根域和用户支持的清晰度获取该用户的一个合适的播放单媒体。
	 * 
	 * @param playbill
	 * @param userProfile
	 * @return 返回一个可用的节目单，如果没有可用的节目单，返回null
	 */
	public static PlaybillMediaFile getPlaybillMedia(Playbill playbill, UserProfile userProfile) {
		String[] userBizDomains = userProfile.getUserBizDomains();
		PlaybillMediaFile result = null;
		// --------------------获取播放单的所有其他媒体列表------------
		PlaybillMediaFile[] playbillMediaFiles = playbill.getPlaybillMediaFiles();
		if (ArrayUtils.isEmpty(playbillMediaFiles)) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("playbill's mediafile is empty return null");
			}
			return null;
		}
		// 找到合适的媒体
		Map<String, PlaybillMediaFile> playBillMediaMap = new HashMap<String, PlaybillMediaFile>();
		for (PlaybillMediaFile playbillMediaFile : playbillMediaFiles) {
			if ((playbillMediaFile.getRecordStatus() == 1)
					&& (StringUtil.isContain(playbillMediaFile.getBizDomains(), userBizDomains))) {
				// The map is keyed by the channel media code but later looked up by
				// ChannelMediaFile.getMediaID(), so a playbill media is only found when its
				// channel media code equals a channel media ID. Only entries with record status 1
				// that share a business domain with the user go in; a later entry with the same
				// code replaces an earlier one.
				playBillMediaMap.put(playbillMediaFile.getChannelMediaCode(), playbillMediaFile);
			}
		}

		// 获取用户支持的清晰度
		String definitions = userProfile.getDefinition();
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("user's definitions=" + definitions);
		}
		// ----------根据用户清晰度和播放单清晰度，找到合适的媒体---------
		Channel channel = getChannelById(playbill.getChannelID(), userBizDomains);
		if (null == channel) {
			if (EPGSysLogger.isError()) {
				EPGSysLogger.error("cannot find channel by id:" + playbill.getChannelID());
			}
			return null;
		}
		String mediaId = null;
		// 当用户不设置清晰度时，按照清晰度值降序排列，取值最高的清晰度
		if (StringUtils.isEmpty(definitions)) {
			if (!ArrayUtils.isEmpty(channel.getChannelMediaFiles())) {
				List<ChannelMediaFile> mediaFileList = Arrays.asList(channel.getChannelMediaFiles());
				// Subtracting in reverse order sorts by definition descending, for example 80
				// before 70. Arrays.asList writes the sort through to the array
				// getChannelMediaFiles returned.
				Collections.sort(mediaFileList, new Comparator<ChannelMediaFile>() {
					public int compare(ChannelMediaFile obj1, ChannelMediaFile obj2) {
						return obj2.getDefinition() - obj1.getDefinition();
					}
				});
				for (int i = 0; i < mediaFileList.size(); i++) {
					if (null != playBillMediaMap.get(mediaFileList.get(i).getMediaID())) {
						mediaId = mediaFileList.get(i).getMediaID();
						break;
					}
				}
			}
		} else {
			for (String definition : definitions.split(",")) {
				if (!ArrayUtils.isEmpty(channel.getChannelMediaFiles())) {
					for (ChannelMediaFile channelMediaFile : channel.getChannelMediaFiles()) {
						// Definitions are tried in the user's listed order, and the first one with
						// an available media wins. Each entry must be a plain integer; "80, 70"
						// fails on " 70" with NumberFormatException.
						if ((channelMediaFile.getDefinition() == Integer.valueOf(definition).intValue())
								&& (null != playBillMediaMap.get(channelMediaFile.getMediaID()))) {
							mediaId = channelMediaFile.getMediaID();
							break;
						}
					}
					if (null != mediaId) {
						break;
					}
				}
			}
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("find channelMedia's mediaId=" + mediaId);
		}

		result = playBillMediaMap.get(mediaId);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("find playbill's mediaId=" + ((result == null) ? "null" : result.getMediaID()));
		}
		return result;
	}
	
	/**
	 * 按照用户根域和用户支持的清晰度获取该用户所有可用的播放单媒体。
	 * 
	 * @param bill
	 * @param profile
	 * @return 播放单的所有可用清晰度媒体;播放单没有媒体或找不到频道时返回null
	 */
	public static List<PlaybillMediaFile> getAllPlaybillMedia(Playbill bill, UserProfile profile) {
		List<PlaybillMediaFile> retList = new ArrayList<PlaybillMediaFile>();
		String[] userBizDomains = profile.getUserBizDomains();
		// --------------------获取播放单的所有其他媒体列表------------
		PlaybillMediaFile[] playbillMediaFiles = bill.getPlaybillMediaFiles();
		if (ArrayUtils.isEmpty(playbillMediaFiles)) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("playbill's mediafile is empty return null");
			}
			return null;
		}
		// 找到合适的媒体
		Map<String, PlaybillMediaFile> billMediaMap = new HashMap<String, PlaybillMediaFile>();
		for (PlaybillMediaFile playbillMediaFile : playbillMediaFiles) {
			if ((playbillMediaFile.getRecordStatus() == 1)
					&& (StringUtil.isContain(playbillMediaFile.getBizDomains(), userBizDomains))) {
				billMediaMap.put(playbillMediaFile.getChannelMediaCode(), playbillMediaFile);
			}
		}

		// 获取用户支持的清晰度
		String definitions = profile.getDefinition();
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("user's definitions=" + definitions);
		}
		// ----------根据用户清晰度和播放单清晰度，找到合适的媒体---------
		Channel channl = getChannelById(bill.getChannelID(), userBizDomains);
		if (null == channl) {
			if (EPGSysLogger.isError()) {
				EPGSysLogger.error("cannot find channel by id:" + bill.getChannelID());
			}
			return null;
		}
		List<String> mediaIds= new ArrayList<String>();
		// 当用户不设置清晰度时，按照清晰度值降序排列，取值最高的清晰度
		if (StringUtils.isEmpty(definitions)) {
			if (!ArrayUtils.isEmpty(channl.getChannelMediaFiles())) {
				List<ChannelMediaFile> mediaFileList = Arrays.asList(channl.getChannelMediaFiles());
				Collections.sort(mediaFileList, new Comparator<ChannelMediaFile>() {
					public int compare(ChannelMediaFile obj1, ChannelMediaFile obj2) {
						return obj2.getDefinition() - obj1.getDefinition();
					}
				});
				for (int i = 0; i < mediaFileList.size(); i++) {
					if (null != billMediaMap.get(mediaFileList.get(i).getMediaID())) {
						mediaIds.add(mediaFileList.get(i).getMediaID());
						break;
					}
				}
			}
		} else {
			for (String definition : definitions.split(",")) {
				if (!ArrayUtils.isEmpty(channl.getChannelMediaFiles())) {
					for (ChannelMediaFile channlMediaFile : channl.getChannelMediaFiles()) {
						if ((channlMediaFile.getDefinition() == Integer.valueOf(definition).intValue())
								&& (null != billMediaMap.get(channlMediaFile.getMediaID()))) {
							// Unlike getPlaybillMedia, every match for every listed definition is
							// kept, so a repeated definition adds the same media twice.
							mediaIds.add(channlMediaFile.getMediaID());
						}
					}
				}
			}
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("find channelMedia's mediaIds=" + mediaIds);
		}

		for(String mediaId:mediaIds){
			retList.add(billMediaMap.get(mediaId));
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("find playbills=" + retList);
		}
		return retList;
	}

	/**
	 * 
	 * <查询所有的stb服务器地址>
	 */
    public static List<StbServAddress> queryAllStbServerAddress() {
            RepositoryInf repository = null;
            List<StbServAddress> load=new ArrayList<StbServAddress>();
            try {
                repository = RepositoryInf.Entry.getRepository();
                Set<String> snapShot = repository.getSnapShot(StbServAddress.class);
                // On either caught exception the initial empty list is returned.
                load = repository
                        .load(snapShot.toArray(new String[snapShot.size()]),
                                StbServAddress.class);
                if(EPGSysLogger.isDebug()){
                	EPGSysLogger.debug("load stbServAddress "+load);
                }
            } catch (IllegalStateException e) {
            	EPGSysLogger.error("catch IllegalStateException while queryAllStbServerAddress"+e.toString());
            } catch (RepositoryException e) {
            	EPGSysLogger.error("catch Excpetion while load stbServAddress "+e.toString());
			}
    		return load;
    }

    /**
     * 判断给的时间time是否在该时间段内
     * @param time
     * @param timeRange 
     * @return　在返回true,否则false
     */
    public static boolean isInTimeRange(String time, String[] timeRange) {
        // Plain string comparison with both ends inclusive, so every value must use the same
        // fixed-width format. For example, "083000" lies in ["080000","120000"]. A range whose
        // start sorts after its end never matches.
        return (time.compareTo(timeRange[0]) < 0 || time.compareTo(timeRange[1]) > 0) ? false : true;
    }

    /**
     * get user MultiMixStrategy Id,if fail return default MutiMixStrategyId
     * @param userProfile
     */
    public static int getMultiMixStrategyId(UserProfile userProfile){
    	int userStrategyId;
    	try {
    		// Any exception from the user-specific lookup falls back to the domain defaults, so
    		// this method never throws from that lookup.
    		userStrategyId = getUserMultiMixStrategyId(userProfile);
    	} catch (Exception e) {
    		userStrategyId = getDefaultMultiMixStrategyId(userProfile.getUserBizDomains());
    		EPGSysLogger.error("Get MultiMixStrategyId error for user:" + userProfile.getUserId()
    				+ ".set MultiMixStrategyId " + userStrategyId);
    		EPGSysLogger.error(getStackTrace(e));
    	}
    	return userStrategyId;
    } 
    
    public static void rebuildCardUserInfo(String description,UserProfile userProfile){
    	if(!StringUtil.isNullString(description)){
    		// One or more key=value pairs of word characters, separated by ';', where a value may
    		// start with a single '-'. For example, "a=1;b=-2;" matches. The profile changes only
    		// when transParams also accepts the text.
    		boolean isMatchCardUser=description.matches("(((\\w+)=(-){0,1}(\\w+))(;){0,1})+");
    		if(isMatchCardUser){
    			CardUserInfo userInfo= new CardUserInfo();
    			if(userInfo.transParams(description)){
    				userProfile.setCardUser(userInfo);
		    		if (EPGSysLogger.isDebug()) {
						EPGSysLogger.debug("rebuildCardUserInfo,UserInfo detail:" + userInfo.toString());
					}    				
    			}
    		}
    	}
    }
    
	public static void putFileSFTP(String ftpPath, String localTempDir) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Enter Func [putOnlineUserFileSFTP]");
        }

        int beginPath = ftpPath.indexOf("://");
        String realPath = ftpPath.substring(beginPath + 3);
        int indexPath = realPath.indexOf("/");

        String sftpUrl;
        String sftpPath;
        if (-1 == indexPath) {

            sftpUrl = realPath;
            // With no '/' after the connection part, the remote path is the root. Otherwise it is
            // taken without its leading slash.
            sftpPath = "/";

        } else {

            sftpUrl = realPath.substring(0, indexPath);
            sftpPath = realPath.substring(indexPath + 1);

        }

        String[] ftpData = sftpUrl.split("[:@&]"); // 以@,：,& 分隔得到连接参数
        MEMSFTP memSftp = new MEMSFTP();
        ChannelSftp sftp = memSftp
                .connect(ftpData[0], ftpData[1], ftpData[2], ftpData[3], sftpPath);

        if (null == sftp) {
            EPGSysLogger.error("fail to connect to SFTP");
            return;
        }

        File file = new File(localTempDir);
        File[] fileList = file.listFiles();
        // listFiles returns null when the path is not a readable directory; nothing is uploaded
        // then, but the channel is still disconnected.
        if (null != fileList && fileList.length > 0) {

            for (File tempFile : fileList) {
                
                // At most three attempts per file. A failed attempt, including the last one,
                // sleeps 5 seconds, and an interrupted sleep is logged and the retries continue.
                int times = 3;
                boolean isSucc = false;
                do {
                	// ftp upload
                    MEMSFTP memsftp = new MEMSFTP();
                    isSucc = memsftp.upload(tempFile.getAbsolutePath(), sftp);

                    times--;
                    if (false == isSucc) {
                        try {
                            // 线程睡眠5秒
                            Thread.sleep(5000L);

                        } catch (InterruptedException e) {
                            EPGSysLogger.error("Thread sleep error :"
                                    + e.toString());
                        }

                    }
                } while ((false == isSucc)
                        && (times > 0));
                
                if (isSucc) {
                    EPGSysLogger.debug(-1, "upload the local file ["
                            + tempFile + "] success.");
                 // 文件上传后删除临时目录下的该文件
                    if(!tempFile.delete()){
                    	EPGSysLogger.error(-1, "Delete the local file ["
                                + tempFile + "] failed.");
                    }
                } else {
                    EPGSysLogger.error(-1, "upload the local file ["
                            + tempFile + "] failed.");
                }
            }

        }
        memSftp.disconnect(sftp);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "Exit Func [putOnlineUserFileSFTP]");
        }
    
	}

	
	/**
	 * 
	 * <Description>根据语言类型返回名字和描述信息<br>
	 * @param lang
	 * @param content
	 * @return 名字和描述信息组成的列表
	 */
	public static List<String> getNameResumeByLang(int lang, Content content) {
		String progName = null;
		String resume  = null;
		// Only lang 2 selects the second-language fields; any other value uses the first. The list
		// is always name then description, and either may be null.
		if (lang == 2) {
			progName = content.getNamelang2();
			 resume = content
					.getDescriptionlang2();
		} else {
			progName = content.getNamelang1();
			resume = content.getDescriptionlang1();

		}
		List<String> list = new ArrayList<String>(2);
		list.add(progName);
		list.add(resume);
		return list;
	}

    /**
     * <收益点及订购月列表><功能详细描述>
     * 
     * @param 由收益点和订购月构造的数组
     * @return 收益点及订购月列表
     */
    public static List<Map> getRewardPointsPerMonthList(RewardPointsPerMonth[] pointsArray)
    {
        // Null or empty input gives an empty list, never null.
        List<Map> rewardPointsPerMonthList = new ArrayList<Map>();
        Map pointsPerMonthMap = null;

        if (!ArrayUtils.isEmpty(pointsArray))
        {
            for (RewardPointsPerMonth rewardPointsPerMonth : pointsArray)
            {
                pointsPerMonthMap = new HashMap<String, Object>();
                pointsPerMonthMap.put("GET_TIME", rewardPointsPerMonth.getGetTime());
                pointsPerMonthMap.put("EXPIRE_TIME", rewardPointsPerMonth.getExpireTime());
                pointsPerMonthMap.put("POINTS", rewardPointsPerMonth.getPoints());

                rewardPointsPerMonthList.add(pointsPerMonthMap);

            }
        }
        return rewardPointsPerMonthList;
    }

    /**
	 * 获取服务器的请求路径
	 * 
	 * @param request HttpServletRequest
	 * @return 请求路径
	 */
    public static String getPathByHttpResquest(HttpServletRequest request)
    {

        String localPath = request.getRequestURL().toString();
        localPath = localPath.substring(0, localPath.indexOf("EPG") + 4);

        StringBuffer path = new StringBuffer(256);
        path.append(localPath).append("jsp").append("/");
       
        return path.toString();
    }
	
	/**
	 * 【新增接口函数】：添加按分类查频道的过滤条件。
	 * 
	 * @param categoryId              分类Id
	 * @param channelType          频道类型
	 * @param isFilterTVOD         是否过滤录播频道
	 * @return                          查询条件
	 */
	public static Condition buildChanByNameCondition(String categoryId, int channelType, boolean isFilterTVOD)
	{
		Condition category = null;
		// A blank id or "-1" means no category filter.
		if (categoryId != null && !categoryId.trim().isEmpty()
			&& !categoryId.equalsIgnoreCase("-1"))
		{
		    // 按指定分类过滤
			category = Conditions.eqCondition("categoryId", categoryId.trim());
		}
		Condition allChannel = null;
		// Types 1, 2 and 5 filter on that exact type. Any other value matches all three.
		if ((2 == channelType) || 1 == channelType
			|| channelType == 5)
		{
			allChannel = Conditions.eqCondition("contentType", String.valueOf(channelType));
		}
		else
		{
			String[] channelTypes = new String[]{String.valueOf(2),
					String.valueOf(1),
					String.valueOf(5)};
			allChannel = Conditions.inCondition("contentType", channelTypes);
		}
		if (isFilterTVOD)
		{
			// With TVOD filtering on, only channels flagged live or NVOD remain.
			Condition channelNoTvod = Conditions.eqCondition("live", "1");
			channelNoTvod = Conditions.orCondition(channelNoTvod, Conditions.eqCondition("nvod", "1"));
			allChannel = Conditions.andCondition(allChannel, channelNoTvod);
		}

		if (null != category)
		{
			allChannel = Conditions.andCondition(allChannel, category);
		}
		return allChannel;
	}

	/**
   	 * 判断用户的区域和节目的区域是否匹配。
   	 * @param 用户的区域ID
   	 * @param 节目的区域ID
   	 */
	public static boolean isValidArea(final String[] userAreaIds,final String[] contentAreaIds)
	{
		if(userAreaIds == null)
		{
			//不限制区域
			return true;
		}

		// A user limited to areas never matches content without areas.
		if(contentAreaIds == null)
		{
			return false;
		}

		Set<String> userSet = new HashSet<String>();
		for(String item:userAreaIds)
		{
			userSet.add(item);
		}

		// True on the first shared area id. An empty user array matches nothing.
		for (String item : contentAreaIds)
		{
			if (userSet.contains(item))
			{
				return true;
			}
		}

		return false;
	}
	
    /**
     * 获取RTSP协议的Url
     * @param dtvRtspUrl ：播放地址
     * @param ipqamresUrl : ipqamresUrl 
     * @param epgURL ：EPG地址
     * @param recordFormat ：录制格式，取第一个分号之前的部分
     * @return
     */
    public static String getRTSPURL(final String dtvRtspUrl, String ipqamresUrl, final String epgURL, final String recordFormat) {
    	// Layout: timeout^dtvRtspUrl&ServiceType=TSTV/, then, when ipqamresUrl is given, epgURL
    	// plus the path of ipqamresUrl and '/', then the record format up to its first ';'.
    	StringBuffer sb = new StringBuffer(128);
       	sb.append(EPGConfig.getInstance().getIpqamTimeOut()).append('^').append(dtvRtspUrl).append('&').append("ServiceType=TSTV").append('/');

    	if (null != ipqamresUrl)
    	{
    		// 用EPG地址替换ipqamresUrl中第一个'/'之前的部分
    		ipqamresUrl = epgURL + ipqamresUrl.substring(ipqamresUrl.indexOf('/'), ipqamresUrl.length());
    		sb.append(ipqamresUrl).append('/');
    		if (EPGSysLogger.isDebug())
    		{
    			EPGSysLogger.debug("IPQAMEesUrl = " + ipqamresUrl);
    		}
    	}
        // recordFormat must not be null. "ts;hls" contributes "ts", and a value without ';' is
        // used whole.
        sb.append(recordFormat.split(";")[0]);
        return sb.toString();
    }

    /**
     * 获取Map的值
     * 
     * @param map Map
     * @param key 键
     * @return 值
     */
    public static String getMapValue(final Map map, final String key)
    {
        // Returns "" rather than null for a null or empty map, an absent key or a null value.
        String value = "";
        if (null != map && map.size() != 0 && null != map.get(key))
        {
            value = map.get(key).toString();
        }
        
        return value;
    }
    
    /**
     * Expects result[0] to be a Map and result[1] a list of Content. That list is removed, and a
     * copy without null entries is appended at the end, so with exactly two elements the order
     * stays map then list. COUNTTOTAL is set to the non-null count. The passed list is changed in
     * place and returned.
     */
    public static List getList(final List result)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func getList,remove null from result ");
        }
        
        Map map = (Map) result.get(0);
        
        List<Entity> tempContentList = (List<Entity>) result.remove(1);
        
        List<Entity> contentList = new ArrayList<Entity>(tempContentList);
        
        //异常数据处理
        Iterator itr = contentList.iterator();
        while (itr.hasNext())
        {
            
            Content content = (Content) itr.next();
            if (null == content)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("get a null value,remove it from result ");
                }
                itr.remove(); 
            }
            
        }
        
        map.put("COUNTTOTAL", contentList.size());
        result.add(contentList);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func getList ");
        }
        
        return result;
    }
    
    /**
	 * 通用的按内容类型筛选收藏夹的方法
	 * 
	 * @param favoriteType
	 *            需要筛选的类型
	 * @param itemList
	 *            收藏夹的条目 
	 * @return 根据收藏夹类型筛选的结果
	 */
    public static ArrayList<FavoriteItem> getTypeFavoriteList(
    		FavoriteType favoriteType, List<FavoriteItem> itemList) {
		ArrayList<FavoriteItem> result = new ArrayList<FavoriteItem>();
		Set<String> typeSet = FavoriteType.getType(favoriteType);
		for (FavoriteItem item : itemList) {
			String contentType = item.getContentType();
			if (typeSet.contains(contentType)) {
				result.add(item);
			}
		}
		return result;
	}

	public static ArrayList<FavoriteItem> doMergeFavorite(
			ArrayList<FavoriteItem> acsFavoriteList,
			ArrayList<FavoriteItem> localFavoriteList, UserProfile userInfo) {
		// The limit also sets the capacity of the working lists, so a negative configured limit
		// throws IllegalArgumentException.
		int limit = CommonUtil.getDataSource().getEpgParam().getFavouriteLimit();
		ArrayList<FavoriteItem> retList = new ArrayList<FavoriteItem>(limit);
		ArrayList<FavoriteItem> delList = new ArrayList<FavoriteItem>(limit);
		ArrayList<FavoriteItem> addList = new ArrayList<FavoriteItem>(limit);
		int acslength = acsFavoriteList.size();
		// Only when ACS already holds more than the limit: the list is sorted with the shared
		// comparator, and every entry past the first limit entries is queued for deletion on ACS.
		if (acslength > limit) {
			Collections.sort(acsFavoriteList,
					AbstractFavoriteImpl.FAVORITECOMPARATOR);
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("favorites stored in acs have acheived the limit of favorite, remove the oldest favorites in acs.");
			}
			for (int i = 0; i < (acslength - limit); i++) {
				delList.add(acsFavoriteList.get(acslength - i - 1));
			}
			acsFavoriteList.removeAll(delList);
		}
		// 同一内容在两侧都存在时，保留收藏时间较新的一条
		if (!CollectionUtils.isEmpty(acsFavoriteList)) {
			Iterator iterAcs = acsFavoriteList.iterator();
			while (iterAcs.hasNext()) {
				FavoriteItem tempAcsFavorite = (FavoriteItem) iterAcs.next();
				if (CollectionUtils.isEmpty(localFavoriteList)) {
					break;
				}
				Iterator iterLocal = localFavoriteList.iterator();
				while (iterLocal.hasNext()) {
					FavoriteItem tempLocalFavorite = (FavoriteItem) iterLocal
							.next();
					// Matching is by content id. A strictly newer local entry replaces the ACS
					// one: the ACS copy is deleted and the local copy is re-added. On a tie or an
					// older local time the ACS entry is kept. Both matched entries leave their
					// source lists, so the later addAll calls do not add them twice.
					if (tempLocalFavorite.getContentId().equals(
							tempAcsFavorite.getContentId())) {
						// 如果本地收藏比acs侧收藏新
						if (tempLocalFavorite.getCollectTime().compareTo(
								tempAcsFavorite.getCollectTime()) > 0) {
							delList.add(tempAcsFavorite);
							addList.add(tempLocalFavorite);
							retList.add(tempLocalFavorite);
						} else {
							retList.add(tempAcsFavorite);
						}
						iterLocal.remove();
						iterAcs.remove();
					}
				}
			}
		}
		// Both input lists are changed in place. Matched and trimmed items are no longer in the
		// caller's lists after this call.
		retList.addAll(acsFavoriteList);
		retList.addAll(localFavoriteList);
		// 控制收藏夹大小不大于上限
		int length = retList.size();
		int localLength = localFavoriteList.size();
		if (limit < length) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("Achieve the limit of favorite after merge, the limit is "
								+ limit + " ,remove last added local favorites.");
			}
			// retList holds the matched items, then ACS items, then local items, and the ACS part
			// never exceeds the limit, so any overflow falls on the local tail. Example: limit 3,
			// one matched pair, one other ACS item and three other local items give 5; the last 2
			// local items are dropped from both lists and only 1 local item is sent to ACS.
			for (int i = 0; i < (length - limit); i++) {
				retList.remove(length - i - 1);
				localFavoriteList.remove(localLength - i - 1);
			}
		}
		// Local items left after trimming have no ACS copy yet, so they join the ACS add batch.
		addList.addAll(localFavoriteList);

		// Deletions are sent before additions, so a replaced item is removed on ACS before its
		// newer local copy is added.
		if (!CollectionUtils.isEmpty(delList)) {
			UserContent[] userContents = FavoriteImplHelp.getInstance()
					.generateUserContent(delList);
			int resultFromAcs = ACSClientFactory.getAcsClient(userInfo.getACSIP(), userInfo.getACSPort())
					.delUserContent(userInfo.getUserId(), userContents);
			FavoriteImplHelp.getInstance().handleACSResult(resultFromAcs,
					userInfo);
		}

		if (!CollectionUtils.isEmpty(addList)) {
			UserContent[] userContents = FavoriteImplHelp.getInstance()
					.generateUserContent(addList);
			int resultFromAcs = ACSClientFactory.getAcsClient(userInfo.getACSIP(), userInfo.getACSPort())
					.addUserContents(userInfo.getUserId(), userContents);
			FavoriteImplHelp.getInstance().handleACSResult(resultFromAcs,
					userInfo);
		}
		return retList;
	}
    
    /**
	 * <合并书签一次>
	 * 
	 * @param bookmarkList
	 *            ACS侧的bookmark列表
	 * @param localBookmarkList
	 *            本地存储的BookMark
	 * @return 经过数目控制和合并后的bookmark
	 */
	public static ArrayList<BookmarkItem> doMergeBookmark(
			List<BookmarkItem> bookmarkList,List<BookmarkItem> localBookmarkList, UserProfile userInfo) {
		int bookmarkLimit = CommonUtil.getDataSource().getEpgParam().getBookmarkLimit();
		ArrayList<BookmarkItem> retList = new ArrayList<BookmarkItem>(
				bookmarkLimit);
		ArrayList<BookmarkItem> delList = new ArrayList<BookmarkItem>(
				bookmarkLimit);
		ArrayList<BookmarkItem> addList = new ArrayList<BookmarkItem>(
				bookmarkLimit);
		int acslength = bookmarkList.size();
		if (acslength > bookmarkLimit) {

			Collections.sort(bookmarkList,
					AbstractBookMarkImpl.bookMarkComparator);
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("bookmarks stored in acs have acheived the limit of bookmark, remove the oldest bookmarks in acs.");
			}
			for (int i = 0; i < (acslength - bookmarkLimit); i++) {
				delList.add(bookmarkList.get(acslength - i - 1));
			}
			bookmarkList.removeAll(delList);
		}
		// 同一内容在两侧都存在时，保留updatetime较大的一条
		if (!CollectionUtils.isEmpty(bookmarkList)
				&& !CollectionUtils.isEmpty(localBookmarkList)) {
			Iterator acsIter = bookmarkList.iterator();
			while (acsIter.hasNext()) {
				BookmarkItem tempAcsbookMark = (BookmarkItem) acsIter.next();
				Iterator localIter = localBookmarkList.iterator();
				while (localIter.hasNext()) {
					BookmarkItem tempLocalBookMark = (BookmarkItem) localIter
							.next();
					// Same rule as the favorite merge, keyed on content id and compared by update
					// time. An empty local list skips matching entirely.
					if (tempLocalBookMark.getContentId().equals(
							tempAcsbookMark.getContentId())) {
						// 如果本地书签比acs侧书签新
						if (tempLocalBookMark.getUpdateTime().compareTo(
								tempAcsbookMark.getUpdateTime()) > 0) {
							delList.add(tempAcsbookMark);
							addList.add(tempLocalBookMark);
							retList.add(tempLocalBookMark);
						} else {
							retList.add(tempAcsbookMark);
						}
						// 关键步骤
						localIter.remove();
						acsIter.remove();
					}
				}
			}
		}
		retList.addAll(bookmarkList);
		retList.addAll(localBookmarkList);
		// 控制书签大小不大于上限
		int length = retList.size();
		int localLength = localBookmarkList.size();
		if (bookmarkLimit < length) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("Achieve the limit of bookmark after merge, the limit is "
								+ bookmarkLimit
								+ " ,remove last added local bookmarks.");
			}
			// As in the favorite merge, overflow can only come from the local tail. The dropped
			// local bookmarks are never sent to ACS.
			for (int i = 0; i < (length - bookmarkLimit); i++) {
				retList.remove(length - i - 1);
				localBookmarkList.remove(localLength - i - 1);
			}
		}
		addList.addAll(localBookmarkList);
		// 操作ACS
		// 删除书签
		if (!CollectionUtils.isEmpty(delList)) {
			BookmarkImplHelp.getInstance().deleteItems(delList,userInfo);
		}
		// 添加书签
		if (!CollectionUtils.isEmpty(addList)) {
			BookmarkImplHelp.getInstance().addItems(
					addList.toArray(new BookmarkItem[addList.size()]),
					userInfo);
		}
		return retList;
	}
	
    public static Content getAvailableContent(final String contentId, final String strContentType) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter func getAvailableContent.");
		}
		Content content = null;
		// check the content info
		int contentType = Integer.parseInt(strContentType);
		// Types 0, 4 and 10 are looked up as VOD, 100 as VAS, 200 as Category, and every other
		// value as a channel. A non-numeric strContentType makes parseInt throw
		// NumberFormatException.
		if ((0 == contentType) || 4 == contentType
				|| 10 == contentType) {
			content = (Content) CommonUtil.getDataSource().getItemActually(contentId, VOD.class);
		} else if (contentType == 100) {
			// VAS
			content = (Content) CommonUtil.getDataSource().getItemActually(contentId, VAS.class);
			
		} else if (contentType == 200) {
			// 分类
			content = (Content) CommonUtil.getDataSource().getItemActually(contentId, Category.class);
		} else { 
			Channel channel = (Channel) CommonUtil.getDataSource().getItemActually(contentId, Channel.class);
			if (null != channel) {
				// A channel is returned only when it is live or NVOD. Any other channel yields
				// null, as if not found.
				if (channel.getLive().equals(String.valueOf(1))
						|| channel.getNvod().equals(String.valueOf(1))) {
					content = channel;
				} else {
					content = null;
				}
			}
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit func getAvailableContent,content=" + content);
		}

		return content;
	}
    
    /**
	 * 功能描述: 把acs节点地址加到url后面
	 */
	public static String appendACSAddr(String playUrl, UserProfile userProfile)
	{
		StringBuffer result = new StringBuffer(128);
		String acsUrl = null;
		// 获取ACSAddr地址
		String acsIp = userProfile.getACSIP();
		String acsPort = userProfile.getACSPort();

		// Profile values win. The config fallback is used when either the IP or the port is empty.
		if (StringUtils.isEmpty(acsIp) || StringUtils.isEmpty(acsPort))
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("can not get acsAddr from userprofile. get acsAddr from config.");
			}
			String mem4epgServerAddr = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
			// 配置形如 http://ip:port/...，跳过"http://"后取出ip和端口
			acsIp = mem4epgServerAddr.substring(7, mem4epgServerAddr.indexOf(":", 7));
			acsPort = mem4epgServerAddr.substring(mem4epgServerAddr.indexOf(":", 7) + 1,
					mem4epgServerAddr.indexOf("/", 7));
		}

		acsUrl = acsIp.trim() + "|" + acsPort.trim();

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("acs url is: " + acsUrl);
		}
		result.append(playUrl).append('&').append("ACSADDR=").append(acsUrl);

		return result.toString();
	}

	/**
	 * 查询是否支持社交平台
	 * 0 不支持
	 * 1 支持
	 * @return
	 */
	public static boolean isSupportSocial()
	{
		int socialEnable = CommonUtil.getDataSource().getSystemParam().getIsSyncSocialUser();
		
		// Only the value 1 enables it. Any other value counts as unsupported.
		if(1 == socialEnable)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	
	/**
         * 获取发送消息发送的地址
	 * @return
	 */
	public static String getSendMsgToSocialUrl()
	{
		return CommonUtil.getDataSource().getSystemParam().getSocialPlatformAddr();
	}
	
	/**
	 * 根据机顶盒传递进来的播放地址，包装cdn播放地址（视情况进行rtsp-->http协议的切换）
	 * 
	 * @param playUrl  原始播放地址
	 * @return  完整的播放地址
	 */
	public static String wrapCDNPlayURL(final String playUrl, final UserProfile userProfile)
	{
		String newPlayUrl = playUrl;
		if("2".equals(userProfile.getUserBizDomains()[0]))
		{
			newPlayUrl = StringUtils.replace(newPlayUrl, "rtsp://", "http://");
			newPlayUrl = substituteCMSID(newPlayUrl);
		}
		return newPlayUrl;
	}
	
	/**
	 * 将playurl不为igmp地址的url中的cmsid改为前缀配置的值
	 * @return 替换后的播放地址
	 */
	private static String substituteCMSID(String playUrl)
	{
	    // The multicast check ignores case, and such addresses are never rewritten.
	    if (StringUtils.isBlank(playUrl) || playUrl.toLowerCase(Locale.getDefault()).startsWith("igmp://")) {
	    	// 空地址或组播地址
	    	return playUrl;
	    }
	    String result = playUrl;
	    String playbackURLPrefix = CommonUtil.getDataSource().getEpgParam().getPlaybackURLPrefix();
	    if (StringUtils.isNotBlank(playbackURLPrefix)) {
	    	// 如果配置了前缀配置项目,则替换
	    	// eg:rtsp://host:port/cmsid/... 按'/'拆分后为 rtsp:, 空, host:port, cmsid, ...
	        String[] items = playUrl.split("/");
	        String cmsid = null;
	        // URLs with fewer than four '/'-separated parts are returned unchanged.
	        if (null != items && items.length >= 4) {
	            cmsid = items[3];// 取出其中的CMSID节点。
	            if (EPGSysLogger.isDebug()) {
	                EPGSysLogger.debug("original cmsid= " + cmsid + ",playbackURLPrefix=" + playbackURLPrefix);
	            }
	            items[3] = playbackURLPrefix;// 替换成配置的前缀
	            result = StringUtils.join(items, "/");
	        }
	    }
	    
	    return result;
	}
    
    /**
     * <一句话功能简述>
     * <功能详细描述>注销原有session并且创建新session
     * @see [类、类#方法、类#成员]
     */
    public static void destroyOldSession(final HttpServletRequest request)
    {
        HttpSession session = request.getSession(false);
        // Without an existing session nothing is created. With one, a new session is requested
        // even if invalidate failed.
        if (null != session)
        {
        	try {
		        if (EPGSysLogger.isDebug()) {
		            EPGSysLogger.debug("destroying old session id=" + session.getId());
		        }
		        session.invalidate(); // 先注销session
	        } catch (Exception e) {
	            EPGSysLogger.error(EPGUtil.getStackTrace(e));
	        }
	        session = request.getSession(true); // 创建一个新session
	        if (EPGSysLogger.isDebug()) {
	        	EPGSysLogger.debug("created new session id=" + session.getId());
	        }
        }
    }
    
    /**
     * Returns true when the content is unusable: an unsupported type, or no VOD (types 0 and 10)
     * or playbill (type 300) found for the id. False means it exists.
     */
    public static boolean verifyContent(final String proId, final int proType)
    {
    	Content content = null;
        if (10 == proType || 0 == proType)
        {
            content = (Content)CommonUtil.getDataSource().getItemActually(proId, VOD.class);
        }
        else if (300 == proType) //直播回看
        {
        	content = (Content)CommonUtil.getDataSource().getItemActually(proId, Playbill.class);

        }
        else
        {
       	 EPGSysLogger.error("content type is not valid,type should be vod or program.");
       	 return true;
        }
        
        if (null == content) {
       	 EPGSysLogger.error("content is not valid,content is null. contentid is" + proId + " and type is "
                + proType);
       	 return true;
        }
       return false;
    }

	/**
	 * <一句话功能简述> <功能详细描述> 功能1：清空用户的个人数据（包括收藏、书签、断点），以保证最新查询(支持集中VOD断点、书签查询)
	 * 清空了：用户收藏、书签、断点的缓存数据； 并且设置全局sesssion变量，允许从acs侧跟新最新的用户收藏、书签、断点数据；
	 * 
	 * @see [类、类#方法、类#成员]
	 */
	public static void clearPersonalContents(UserProfile userProfile)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("clear user favorite,bookmark,breakpoint.");
		}
		User user = userProfile.getUser();

		if (traceLogger.isTraceEnable(user.getUserId()))
		{
			traceLogger.trace(user.getUserId(), "clear user favorite,bookmark,breakpoint.");
		}
		//清空用户的收藏、书签、断点对应的缓存数据。
		user.setBookmarkList(null);
		user.setFavoList(null);
		user.setBreakpointList(null);
		user.setSitcomBookmarkList(null);
		user.setSitcomBookmarkMap(null);
		//添加全局变量，标识从acs侧更新
		setAllSessionFlag(user.getUserId());
		
		userProfile.setUser(user);
	}
	
	/**
	 * <一句话功能简述> <功能详细描述> 遍历指定用户所有session，并更新数据更新标识；
	 * 
	 * @param userId
	 * @see [类、类#方法、类#成员]
	 */
	private static void setAllSessionFlag(final String userId)
	{
		// The online table maps a user id to all of that user's session records, so every live
		// session of the user is told to reload, not only the caller's.
		Map onlineUserTable = OnlineUsersManager.getInstance().getOnlineUserTable();
		Map<String, OnlineUserRecord> usrs = (Map<String, OnlineUserRecord>) onlineUserTable.get(userId);
		// 在线用户表中没有该用户时直接返回
		if (null == usrs)
		{
			return;
		}
		
		// 取出该用户对应的所有session
		Iterator<OnlineUserRecord> sessionIter = usrs.values().iterator();
		OnlineUserRecord userRecord = null;
		HttpSession userRecordSession = null;
		while (sessionIter.hasNext())
		{
			userRecord = sessionIter.next();
			if (null == userRecord)
			{
				continue;
			}
			// 取出该session
			userRecordSession = userRecord.getSession();
			if (null == userRecordSession)
			{
				continue;
			}
			// 判断session是否有效
			boolean isValid = isSessionValid(userRecordSession);
			if (isValid)
			{
				// 有session,再更新标识
				changeSessionFlag(userRecordSession);
			}
		}
	}
	

	/**
	 * <一句话功能简述> <功能详细描述> 设置用户session是否进行用户收藏、书签、断点变量的重新从acs侧获取。
	 * 
	 * @param userRecordSession
	 * @see [类、类#方法、类#成员]
	 */
	private static void changeSessionFlag(final HttpSession userRecordSession)
	{
		try
		{
			//设置标志位，表明需要从acs侧获取数据。
			userRecordSession.setAttribute("BookmarkFlag", 0);
			userRecordSession.setAttribute("FavoriteFlag", 0);
			userRecordSession.setAttribute("BreakPoint_FLAG", 0);
		} 
		catch (Exception e)
		{
			EPGSysLogger.error(getStackTrace(e));
		}
	}
	  
	/**
	 * <一句话功能简述> <功能详细描述> 判断session是否有效;
	 * 如果是带门面StandardSessionFacade，则通过反射直接操作其实现类StandardSession
	 * 
	 * @param userRecordSession
	 * @return
	 * @see [类、类#方法、类#成员]
	 */
	private static boolean isSessionValid(final Object userRecordSession)
	{
		if (null == userRecordSession)
		{
			return false;
		}
		try
		{
			if (userRecordSession instanceof StandardSessionFacade)
			{
			    // 如果是带门面StandardSessionFacade，则通过反射直接操作其实现类StandardSession
				Field sessionFiled = userRecordSession.getClass().getDeclaredField("session");
				sessionFiled.setAccessible(true);
				return isSessionValid(sessionFiled.get(userRecordSession));
			}
			else if (userRecordSession instanceof StandardSession)
			{
			    // 如果是具体实现类
				StandardSession standardSession = (StandardSession) userRecordSession;
				return standardSession.isValid();
			}
		}
		catch (Exception e)
		{
			EPGSysLogger.error(getStackTrace(e));
		}
		// Any other session implementation counts as invalid, so its flags are never reset.
		return false;
	}
	
	/**
	 * <一句话功能简述> <功能详细描述>新老VAS包转换
	 */
	public static String transCode4Vas(String code)
	{
	    return CodeTransformUtil.transCode4Vas(code);
	}

    /**
     * Select media file by user group.
     * 
     * @param mediaFiles
     *            List<VODMediaFile>
     * @param group
     *            String
     * @param mediaId
     *            String
     * @return VODMediaFile
     */
    public static VODMediaFile getMediaByGroup(final List<VODMediaFile> mediaFiles,
            final String group, final String mediaId) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter Func [getPlayurlParms]").append(EPGConstants.LINE_SEPARATOR);
            buffer.append("mediaFiles = ").append(mediaFiles).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("mediaId = ").append(mediaId).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("group = ").append(group).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buffer.toString());
        }

        // default media
        VODMediaFile defaultMediaFile = null;

        // low media
        VODMediaFile mediaFileL = null;
        // high media
        VODMediaFile mediaFileH = null;

        // get default
        if (!org.springframework.util.CollectionUtils.isEmpty(mediaFiles)) {
            defaultMediaFile = mediaFiles.get(0);

            for (int i = 0; i < mediaFiles.size(); i++) {
                VODMediaFile mediaFile = mediaFiles.get(i);
                int bitRate = mediaFile.getBitRate();

                // A given mediaId only looks for that id, so the low and high files stay unset and
                // the group rule below has no effect. The first file is kept when no id matches.
                if (StringUtils.isEmpty(mediaId)) {
                    // Bit rate 5 always replaces the high file, so the last 5 wins; 4 is only
                    // taken while no high file is set, so a 5 before it keeps priority. For 3 the
                    // last one wins.
                    if (bitRate == 5) {
                        mediaFileH = mediaFile;
                    } else if (bitRate == 3) {
                        mediaFileL = mediaFile;
                    } else if (bitRate == 4) {
                        if(null == mediaFileH) {
                            mediaFileH = mediaFile;
                        }
                    }
                } else {
                    // media not empty
                    if (mediaFile.getMediaID().equals(mediaId)) {
                        defaultMediaFile = mediaFile;
                        break;
                    }
                }
            }
        }

        // user group
        if(!StringUtils.isEmpty(group) && group.equals("8888") && null != mediaFileH) {
            defaultMediaFile = mediaFileH;
        } else if (null != mediaFileL) {
            defaultMediaFile = mediaFileL;
        }
        
        return defaultMediaFile;
    }

    
    
    /**
     * Returns the media files to play for the user group.
     * 
     * @param mediaFiles List<VODMediaFile>
     * @param userGroupNMB String
     * @return List<VODMediaFile>
     */
    public static List<VODMediaFile> transMediaFiles(final List<VODMediaFile> mediaFiles,
                                                           final String userGroupNMB) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter Func [transMediaFiles]").append(EPGConstants.LINE_SEPARATOR);
            buffer.append("mediaFiles = ").append(mediaFiles).append(EPGConstants.LINE_SEPARATOR);
            buffer.append("userGroupNMB = ").append(userGroupNMB).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(buffer.toString());
        }
        
        List<VODMediaFile> listL = new ArrayList<VODMediaFile>();
        List<VODMediaFile> listH = new ArrayList<VODMediaFile>();
        List<VODMediaFile> defaultList = new ArrayList<VODMediaFile>();
        
 
        // get default
        if (!CollectionUtils.isEmpty(mediaFiles)) {
            defaultList.clear();
             defaultList.add(mediaFiles.get(0));

            for (int i = 0; i < mediaFiles.size(); i++) {
                VODMediaFile mediaFile = mediaFiles.get(i);
                int bitRate = mediaFile.getBitRate();
                // Each list holds at most one file, with the same choice rules as getMediaByGroup:
                // the last rate 5, else the first rate 4 seen before any 5, and the last rate 3.
                if (bitRate == 5) {
                    listH.clear();
                    listH.add(mediaFile);
                } else if (bitRate == 3) {
                    listL.clear();
                    listL.add(mediaFile);
                } else if (bitRate == 4) {
                	if(listH.size() == 0) {
                		listH.clear();
                    	listH.add(mediaFile);
                	}
                	
                } 
            }

        }
        // Group "8888" gets the high list if it is not empty, otherwise the low list, otherwise
        // the first file. An empty or null input gives an empty list.
        if(!StringUtils.isEmpty(userGroupNMB) && userGroupNMB.equals("8888") && !CollectionUtils.isEmpty(listH)) {
            return listH;
        } else if(!CollectionUtils.isEmpty(listL)) {
            return listL;
        } else {
            return defaultList;
        }
    }
    

    /**
     * Maps each high bit rate channel id to its bit rate relation.
     * 
     * @return Map<String, ChannelBitRelation> keyed by high bit channel id
     */
    public static
            Map<String, ChannelBitRelation>
            getHighChanId_BitRelationMapSH() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func [getHighBitChannelIdsSH]");
        }

        Map<String, ChannelBitRelation> highRelation =
                new HashMap<String, ChannelBitRelation>();
        Criteria criteria = new Criteria(ChannelBitRelation.class);
        Repository repository = RepositoryFactory.factory();
        List searchList = repository.getList(criteria);
        Iterator itr = searchList.iterator();
        ChannelBitRelation relation = null;

        while (itr.hasNext()) {
            relation = (ChannelBitRelation) itr.next();
            // Keyed by high bit id; when two relations share one, the later one from the
            // repository wins.
            highRelation.put(relation.getHighBitID(), relation);
        }
        
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [getHighChanId_BitRelationMapSH]. highRelation: "
                    + highRelation);
        }

        return highRelation;
    }

    /**
     * Builds the trace line for a service auth request.<br/>
     * 
     * @param req
     *            service auth request
     * @param dynamicAuthIP
     *            auth server address
     * @param timeStamp
     *            time stamp of the request
     * @return trace line
     */
    public static String transServiceAuthReq(ServiceAuthInData req,
            String dynamicAuthIP, long timeStamp) {
        // Each trace builder returns null for a null request or response. The timestamp in
        // parentheses pairs a request line with its response line.
        if (null == req) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        String currTime = StringDateUtil
                .getTodaytimeString("yyyy-MM-dd HH:mm:ss");

        sb.append(currTime).append(" ServiceAuthReq(").append(timeStamp)
                .append("): ");
        sb.append("UserID=").append(req.getUserID()).append("|");
        sb.append("UserToken=").append(req.getUserToken()).append("|");
        sb.append("ProductID=").append(req).append("|");
        sb.append("ServiceID=").append(req).append("|");
        sb.append("ContentID=").append(req).append("|");

        sb.append("dynamicAuthIP=").append(dynamicAuthIP);

        return sb.toString();
    }

    /**
     * Builds the trace line for a service auth response.<br/>
     * 
     * @param resp
     *            service auth response
     * @param dynamicAuthIP
     *            auth server address
     * @param timeStamp
     *            time stamp of the request
     * @return trace line
     */
    public static String transServiceAuthResp(ServiceAuthOutData resp,
            String dynamicAuthIP, long timeStamp) {
        if (null == resp) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        String currTime = StringDateUtil
                .getTodaytimeString("yyyy-MM-dd HH:mm:ss");

        sb.append(currTime).append(" ServiceAuthResp(").append(timeStamp);
        sb.append("): ");

        sb.append("Result=").append(resp.getResult()).append("|");
        sb.append("UserID=").append(resp.getUserID()).append("|");
        sb.append("ProductID=").append(resp.getProductID()).append("|");
        sb.append("ServiceID=").append(resp.getServiceID()).append("|");
        sb.append("ContentID=").append(resp.getContentID()).append("|");
        sb.append("ExpiredTime=").append(resp.getExpiredTime()).append("|");
        sb.append("Balance=").append(resp.getBalance()).append("|");

        ProductMO[] productList = resp.getProductList();

        if (null != productList && productList.length > 0) {
            sb.append("ProductList={");

            // Each product is written as comma separated fields closed by ",;" inside one
            // "ProductList={...}" block, which is left out when the list is null or empty.
            for (int i = 0; i < productList.length; i++) {
                ProductMO product = productList[i];
                sb.append("ProductID=").append(product.getProductID()).append(",");
                sb.append("ProductName=").append(product.getProductName()).append(",");
                sb.append("Fee=").append(product.getFee()).append(",");
                sb.append("PurchaseType=").append(product.getPurchaseType()).append(",");
                sb.append("ProductDesc=").append(product.getProductDesc()).append(",");
                sb.append("ListPrice=").append(product.getListPrice()).append(",");
                sb.append("RentalTerm=").append(product.getRentalTerm()).append(",");
                sb.append("LimitTimes=").append(product.getLimitTimes()).append(",").append(";");
            }

            sb.append("}").append("|");
        }

        sb.append("dynamicAuthIP=").append(dynamicAuthIP);

        return sb.toString();
    }

    /**
     * Builds the trace line for a subscribe request.<br/>
     * 
     * @param req subscribe request
     * @param dynamicAuthIP auth server address
     * @param timeStamp
     *            time stamp of the request
     * @return trace line
     */
    public static String transSubscribeReq(SubscribeRequestVO req,
            String dynamicAuthIP, long timeStamp) {
        if (null == req) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        String currTime = StringDateUtil
                .getTodaytimeString("yyyy-MM-dd HH:mm:ss");

        sb.append(currTime).append(" SubscribeReq(").append(timeStamp)
                .append("): ");
        sb.append("UserID=").append(req.getUserID()).append("|");
        sb.append("UserToken=").append(req.getUserToken()).append("|");
        sb.append("ContentID=").append(req.getContentID()).append("|");
        sb.append("ServiceID=").append(req.getServiceID()).append("|");
        sb.append("ProductID=").append(req.getProductID()).append("|");
        sb.append("Action=").append(req.getAction()).append("|");
        
        sb.append("dynamicAuthIP=").append(dynamicAuthIP);
        
        return sb.toString();
    }

    /**
     * Builds the trace line for a subscribe response.<br/>
     * 
     * @param resp
     *            subscribe response
     * @param dynamicAuthIP
     *            auth server address
     * @param timeStamp
     *            time stamp of the request
     * @return trace line
     */
    public static String transSubscribeResp(SubscribeResponseVO resp,
            String dynamicAuthIP,long timeStamp) {
        if (null == resp) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        String currTime = StringDateUtil
                .getTodaytimeString("yyyy-MM-dd HH:mm:ss");

        sb.append(currTime).append(" SubscribeResp(").append(timeStamp).append(
                "): ");

        sb.append("Result=").append(resp.getResult()).append("|");
        sb.append("Description=").append(resp.getDescription()).append("|");
        sb.append("UserID=").append(resp.getUserID()).append("|");
        sb.append("ContentID=").append(resp.getContentID()).append("|");
        sb.append("ServiceID=").append(resp.getServiceID()).append("|");
        sb.append("ProductID=").append(resp.getProductID()).append("|");
        sb.append("ExpiredTime=").append(resp.getExpiredTime()).append("|");
        sb.append("Balance=").append(resp.getBalance()).append("|");
        sb.append("Fee=").append(resp.getFee()).append("|");
        sb.append("PurchaseType=").append(resp.getPurchaseType()).append("|");
        sb.append("dynamicAuthIP=").append(dynamicAuthIP);

        return sb.toString();
    }

    /**
     * Takes the ContentID from a play url. <br/>
     * 
     * @param playUrl
     *            String PlayURI+Parameter
     * @return ContentID
     */
    public static String findContentIdFromPlayUrl(String playUrl) {

        String contentID = "";

        if (!StringUtil.isNullString(playUrl)) {
            int index = playUrl.indexOf("?");
            index = (index < 0) ? playUrl.length() : index;

            index = playUrl.substring(0, index).lastIndexOf("/");
            if (index > 0) {
                int index2 = playUrl.substring(0, index).lastIndexOf("/");
                if (index2 > 0) {
                    contentID = playUrl.substring(index2 + 1, index);
                }
            }
        }

        return contentID;
    }

    /**
     * Joins the theme names of a Playbill with commas.<br/>
     * 
     * @param playbill Playbill
     * @param lang int
     * @return String
     */
    public static String getThemeNamesByProgram(final Playbill playbill, final int lang) {
        StringBuffer themeNames = new StringBuffer(256);
        String[] themeName = playbill.getThemeName1s();

        // Language 2 reads the second theme names; any other value reads the first.
        if (2 == lang) {
            themeName = playbill.getThemeName2s();
        }

        // Null or empty names give null, not an empty string.
        if (null == themeName || 0 == themeName.length) {
            return null;
        }

        // Joins with "," and no trailing comma, e.g. {"A","B","C"} gives "A,B,C".
        for (int i = 0; i < themeName.length - 1; i++) {
            themeNames.append(themeName[i]).append(",");
        }

        themeNames.append(themeName[themeName.length - 1]);

        return themeNames.toString();
    }

    /**
     * Looks up the bookmark break point of a vod content.
     * 
     * @param params
     *            play parameters with content id and type
     * @param userProfile
     *            user profile
     * @return Map<String, String>
     */
    public static Map<String, String> getBookMarkPoint(ParametersPlay params, UserProfile userProfile) {
        Map<String, String> map = new HashMap<String, String>();

        // The map always holds isExistBookMark, "0" or "1"; breakpoint is set only with "1".
        map.put("isExistBookMark", "0");

        // only vod content has bookmarks
        if (!isVodContent(String.valueOf(params.getContentType()))) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("This content is not vod type, so it has not bookmark.");
            }
            return map;
        }

        VOD vod = (VOD) CommonUtil.getDataSource().getItemActually(
                                String.valueOf(params.getContentId()), VOD.class);

        if(vod == null) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Get vod content by contentid, contentid = " + params.getContentId() + " is null");
            }
            return map;
        }
        
        List<BookmarkItem> bookMarkLists = userProfile.getBookmark();

        // Only the first bookmark whose code matches the vod code is used.
        for (BookmarkItem item : bookMarkLists) {

            if (!vod.getCode().equals(item.getCode())) {
                continue;
            }

            map.put("isExistBookMark", "1");
            map.put("breakpoint", item.getBeginTime());

            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("this vod has bookmark, breakpoint = "
                        + item.getBeginTime());
            }

            break;
        }

        return map;
    }


    /**
     * notice position by AccessToken.
     * 
     * @param request
     *            HttpServletRequest
     * @param accessToken
     *            String
     */
    public static void noticePositionByToken(HttpServletRequest request, String accessToken) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func noticePositionByToken");
        }
        
        UserProfile oldProfile = TokenGenerator.getInstance().getUserProfile(accessToken);
        
        // Without a profile for the token, or a session on that profile, nothing is noticed and
        // only an error is logged.
        if(null == oldProfile) {
            EPGSysLogger.error("Exit func noticePositionByToken,oldProfile is null.");
            return;
        }
        
        HttpSession session = oldProfile.getSession();

        if (session == null) {
            EPGSysLogger.error("Exit func noticePositionByToken, session is null.");
            return;
        }

        PositionInfo positionInfo = new PositionInfo();
        positionInfo.setStbId(oldProfile.getStbId());
        positionInfo.setMac(session.getId());
        positionInfo.setUserToken(accessToken);
        // The expire time is read from the token generator and not from the profile.
        positionInfo.setExpireTime(TokenGenerator.getInstance().getTokenExpireTime(accessToken));
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func [noticePositionByToken],PositionInfo = " + positionInfo.toString());
        }
        noticePosition(oldProfile, positionInfo, request);

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func noticePositionByToken normallly");
        }
    }


    public static boolean isTokenGeneratedFromEPG() {
        com.huawei.iptvmw.facade.bean.info.SystemParam sysParm = CommonUtil.getDataSource().getSystemParam();

        // Only a TokenGenerateWay of 1 means the token is not made by the EPG; every other value
        // means it is.
        if (1 == sysParm.getTokenGenerateWay()) {
            return false;
        } else {
            return true;
        }
    }
    

    public static boolean isSepOrItvDisaster(UserProfile userProfile) {
       
        return (EPGControlParam.isSepRefuseState(userProfile) || isItvDisaster(userProfile));
    }

    /**
     * Whether the user has an ITV account while the multi status is set.
     * 
     * @param userProfile
     *            UserProfile
     * @return boolean
     */
    private static boolean isItvDisaster(UserProfile userProfile) {
        // True only when an ITV account is present and the multi status is 1.
        ItvAccountInfo info = userProfile.getItvAccountInfo();

        if (null != info) {
            if (1 == EPGControlParam.getMultiStatus()) {
                return true;
            }
        }

        return false;
    }
    

    public static boolean isValidProductByBandwidth(String pid, int bandwidth) {

        Product item = (Product) CommonUtil.getDataSource().getItem(
                pid, Product.class);

        int pbandwidth = item.getBandwidth();
        // A product bandwidth of 0 or less means no limit. Otherwise the request must not exceed
        // it: with 4000, bandwidth 3000 passes and 5000 fails.
        return pbandwidth <= 0 ? true : bandwidth <= pbandwidth;
    }

    public static Map<String, String> parseDtvStbPlayUrl(String basicStbPlayURL, boolean hasHeartBeatURL) {

        if(StringUtil.isNullString(basicStbPlayURL)) {
            return null;
        }

        // String.split drops trailing empty fields, so a url that ends in empty "^" fields can
        // fall under the minimum count and yield null.
        String[] arr = basicStbPlayURL.split("\\^");

        // With a heartbeat url there are 13 fields, adding serviceHeartBeatURL and sessionId;
        // without it there are 11 and the rtsp url moves to field 4. Extra fields are ignored.
        if(hasHeartBeatURL) {
            if(arr.length < 13) {
                return null;
            }
        } else {
            if(arr.length < 11) {
                return null;
            }
        }

        Map<String, String> map = new HashMap<String, String>();

        // Any exception while building the map is logged and turned into null.
        try {
            if(hasHeartBeatURL) {
                map.put("progId", arr[0]);
                map.put("progType", arr[1]);
                map.put("startTime", arr[2]);
                map.put("serviceHeartBeatURL", arr[3]);
                map.put("serviceHeartBeatInterval", arr[4]);
                map.put("sessionId", arr[5]);
                map.put("rtspURL", arr[6]);
                map.put("channelId", arr[7]);
                map.put("subjectId", arr[8]);
                map.put("progName", arr[9]);
                map.put("elapseTime", arr[10]);
                map.put("trickMode", arr[11]);
                map.put("osd", arr[12]);
            } else {
                map.put("progId", arr[0]);
                map.put("progType", arr[1]);
                map.put("startTime", arr[2]);
                map.put("serviceHeartBeatInterval", arr[3]);
                
                // drop the playseek parameter from the play url
                String basic_playurl = arr[4];
                StringBuffer playurl = new StringBuffer(basic_playurl);
                // Removes "playseek" through its following "&", e.g. "a?playseek=1-2&b=3" becomes
                // "a?b=3". A playseek at position 0 is kept.
                int index1 = basic_playurl.indexOf("playseek");
                if (index1 > 0) {
                    int index2 = basic_playurl.indexOf("&", index1);
                    playurl = new StringBuffer().append(basic_playurl.substring(0, index1))
                            .append(basic_playurl.substring(index2 + 1));
                }
                
                map.put("rtspURL", playurl.toString());
                map.put("channelId", arr[5]);
                map.put("subjectId", arr[6]);
                map.put("progName", arr[7]);
                map.put("elapseTime", arr[8]);
                map.put("trickMode", arr[9]);
                map.put("osd", arr[10]);
            }

            return map;
        } catch(Exception ex) {
            EPGSysLogger.error("parseDTVStbPlayUrl error:" + basicStbPlayURL);
            return null;
        }
    }
    
    public static String dealDtvVodRtspUrl(String inputUrl, boolean theFirst, boolean theLast) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer strLog = new StringBuffer(128);
            strLog.append("Enter dealDtvVodRtspUrl() parameter: ");
            strLog.append("\n inputUrl:" + inputUrl);
            strLog.append("\n theFirst:" + theFirst);
            strLog.append("\n theLast:" + theLast);
            EPGSysLogger.debug(strLog.toString());
            strLog.setLength(0);
        }
        
        StringBuffer retStr = new StringBuffer();
        // Position in a series picks the rewrite: first and last leaves the url as is, first only
        // tags the SRMSessionID, last only drops "NetType=Cable" with its trailing "&", and a
        // middle item does both, dropping first and then tagging.
        if (theFirst && theLast) {
            retStr.append(inputUrl);
        } else if (theFirst && !theLast) {
            // Precondition: inputUrl holds "SRMSessionID" with an "&" after it, or substring
            // throws. The old value is passed to replaceAll as a regex, and every match gets
            // "!serias" appended, e.g. "SRMSessionID=9&" becomes "SRMSessionID=9!serias&".
            String oldSRMSessionID =  inputUrl.substring(inputUrl.indexOf("SRMSessionID"), 
                                  inputUrl.indexOf("&", inputUrl.indexOf("SRMSessionID")));
            String newSRMSessionID = new StringBuilder().append(oldSRMSessionID).append("!").append("serias").toString();
            retStr.append(inputUrl.replaceAll(oldSRMSessionID, newSRMSessionID));
        } else if (!theFirst && theLast) {
            int index1 = inputUrl.indexOf("NetType=Cable");
            int index2 = inputUrl.indexOf("&", inputUrl.indexOf("NetType=Cable"));            
            // Both indexes must be found; without "NetType=Cable" the url is kept whole.
            if ( -1 != index1 && -1 != index2) {
                retStr.append(inputUrl.substring(0, index1)).append(inputUrl.substring(index2 + 1));
            } else {
                retStr.append(inputUrl);
            }
        } else {
            // The NetType is removed before the session id is tagged, so the "&" used to end the
            // SRMSessionID is looked up in the shortened string.
            StringBuffer tmpSb = new StringBuffer();
            int index1 = inputUrl.indexOf("NetType=Cable");
            int index2 = inputUrl.indexOf("&", inputUrl.indexOf("NetType=Cable"));            
            if ( -1 != index1 && -1 != index2) {
                tmpSb.append(inputUrl.substring(0, index1)).append(inputUrl.substring(index2 + 1));
            } else {
                tmpSb.append(inputUrl);
            }
            
            String tmpStr = tmpSb.toString();
            String oldSRMSessionID =  tmpStr.substring(tmpStr.indexOf("SRMSessionID"),
                    tmpStr.indexOf("&", tmpStr.indexOf("SRMSessionID")));
            String newSRMSessionID = new StringBuilder().append(oldSRMSessionID).append("!").append("serias").toString();
            retStr.append(tmpStr.replaceAll(oldSRMSessionID, newSRMSessionID));
        }
        
        if (EPGSysLogger.isDebug()) {
            StringBuffer retLog = new StringBuffer(128);
            retLog.append("Exit dealDtvVodRtspUrl() result: ");
            retLog.append("retUrl:" + retStr.toString());
            EPGSysLogger.debug(retLog.toString());
            retLog.setLength(0);
        }
        
        return retStr.toString();
    }
}

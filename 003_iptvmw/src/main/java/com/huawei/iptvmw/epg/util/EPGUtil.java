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

public final class EPGUtil
{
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
    private static String localEpgIP = null;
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
    private static Repository repository = RepositoryFactory.factory();
    private static volatile ConcurrentHashMap<String, String> chanUrls = new ConcurrentHashMap<String, String>();
    private static String[] v4rrs = null;
    private static volatile String v4rrsStr = "";
    private static String[] v6rrs = null;
    private static volatile String v6rrsStr = "";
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
}

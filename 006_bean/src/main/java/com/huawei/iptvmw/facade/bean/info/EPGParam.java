package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.Map;

/**
 * The EPG parameters (the EPG's parameter table), kept as one entity under the id "epgparam".
 * Like SystemParam it is filled through refresh from a map of parameter name to value, the names
 * in lower case. refresh merges: a key that is missing, empty or not a valid number leaves its
 * field as it was. Flags read as true unless the value is "0".
 * Some fields are filled from keys with other names (resttime, latest, tobeoffline, recommended,
 * updated, weeklyrank, layoutnum, individuationrecommendreturnnum, prsaddress, epgfulltextsearch,
 * maxauthenticateerrornum); the comment at each field names its key.
 */
public class EPGParam implements Entity
{
    private static final long serialVersionUID = 1L;

    /**
     * The only text toBoolean reads as false; the value is trimmed first, so " 0 " also gives
     * false, while "00" or "false" give true.
     */
    private static final String DISABLE = "0";

    /**
     * Used only by isAutoOverWriteBookMark and isTPSPlatform, which compare it against the stored
     * string without trimming, so " 1" there counts as not enabled.
     */
    private static final String ENABLE = "1";

    /**
     * Final and the same for every instance, as in SystemParam.
     */
    private final String id = "epgparam";

    /** key: onlineuserstatenable */
    private int onlineUserStatEnable;

    /** key: onlinestattime */
    private int onlineStatTime;

    /** key: onlineuserstattime */
    private String onlineUserStatTime;

    /** key: onlineuserstatfileseparatetime */
    private String onlineUserStatFileSeparateTime;

    /** key: userlivechannelstatenable */
    private String userLiveChannelStatEnable;

    /** key: userlivechannelstatfileseparatetime */
    private String userLiveChannelStatFileSeparateTime;

    /** key: playbilllen */
    private int playBillLen;

    /** key: recsavelen */
    private int recSaveLen;

    /** key: billsizelimit */
    private int billSizeLimit;

    /** key: billcreateinterval */
    private int billCreateInterval;

    /** key: dbrefreshinterval */
    private int dbRefreshInterval;

    /** key: maxusersn */
    private int maxUserSn;

    /** key: favouritelimit */
    private int favouriteLimit;

    /** key: bookmarklimit */
    private int bookmarkLimit;

    /** key: historylimit */
    private int historyLimit;

    /** key: locklimit */
    private int lockLimit;

    /** key: infoaddr */
    private String infoAddr;

    /** key: epgtimerenable */
    private int epgTimerEnable;

    /** key: osdlocationx */
    private String osdLocationX;

    /** key: osdlocationy */
    private String osdLocationY;

    /** key: osdsizelength */
    private String osdSizeLength;

    /** key: osdsizewidth */
    private String osdSizeWidth;

    /** key: osddelay */
    private String osdDelay;

    /** key: authtype */
    private int authType;

    /** key: cancelppvlimittime */
    private int cancelPPVLimitTime;

    /** key: newfilmdays */
    private int newFilmDays;

    /** key: resttime */
    private int abateFilmDays;

    /** key: latest */
    private int newFilmNum;

    /** key: tobeoffline */
    private int abateFilmNum;

    /** key: recommended */
    private int recommendFilmNum;

    /** key: updated */
    private int todayFilmNum;

    /** key: weeklyrank */
    private int vodWeeklyLimit;

    /** key: firstlanguagelocale4sort */
    private short firstLanguageLocale4Sort;

    /** key: secondlanguagelocale4sort */
    private short secondLanguageLocale4Sort;

    /** key: reauthdelay */
    private int reAuthDelay;

    /** key: subscribeppvlimittime */
    private int subscribePPVLimitTime;

    /** key: layoutnum */
    private int layoutContentNum;

    /** key: addusersoappath */
    private String addUserSoapPath;

    /** key: checkweatherstarttime */
    private String checkWeatherStartTime;

    /** key: checkweatherendtime */
    private String checkWeatherEndTime;

    /** key: supervodhot */
    private String superVodHot;

    /** key: maxrequestcount */
    private int maxRequestCount;

    /** key: maxonlinecount */
    private int maxOnlineCount;

    /** key: scale */
    private double scale;

    /** key: statuscheckinterval */
    private int statusCheckInterval;

    /** key: sharekey */
    private String shareKey;

    /** key: ftpusername */
    private String ftpUserName;

    /** key: ftppassword */
    private String ftpPassword;

    /** key: delay */
    private int delay;

    /** key: userlock */
    private int userLock;

    /** key: onlinedays */
    private int onlineDays;

    /** key: historyenable */
    private int historyEnable;

    /** key: datagatherserverip */
    private String dataGatherServerIP;

    /** key: datagatheruser */
    private String dataGatherUser;

    /** key: datagatherpwd */
    private String dataGatherPwd;

    /** key: datagatherpath */
    private String dataGatherPath;

    /** key: ischeckuseridstbid */
    private int isCheckUserIdSTBId;

    /** key: ischeckpppoe */
    private int isCheckPPPoE;

    /** key: stbusersenable */
    private int stbUsersEnable;

    /** key: tokenexpiretime */
    private int tokenExpireTime;

    /** key: logserverurl */
    private String logServerUrl;

    /** key: loguploadinterval */
    private int logUploadInterval;

    /** key: logrecordinterval */
    private int logRecordInterval;

    /** key: checkcycleforrefuse */
    private int checkCycleForRefuse;

    /** key: usercheckcycle */
    private long userCheckCycle;

    /** key: acsconcurrentrequestcountalarmratio */
    private int acsConcurrentRequestCountAlarmRatio;

    /** key: acsconcurrentrequestcountcancelalarmratio */
    private int acsConcurrentRequestCountCancelAlarmRatio;

    /** key: acsonlineusercountalarmratio */
    private int acsOnlineUserCountAlarmRatio;

    /** key: acsonlineusercountcancelalarmratio */
    private int acsOnlineUserCountCancelAlarmRatio;

    /** key: epgconcurrentrequestcountalarmratio */
    private int epgConcurrentRequestCountAlarmRatio;

    /** key: epgconcurrentrequestcountcancelalarmratio */
    private int epgConcurrentRequestCountCancelAlarmRatio;

    /** key: epgonlineusercountalarmratio */
    private int epgOnlineUserCountAlarmRatio;

    /** key: epgonlineusercountcancelalarmratio */
    private int epgOnlineUserCountCancelAlarmRatio;

    /** key: isstblogreport */
    private int isSTBLogReport;

    /** key: onlineusersforreport */
    private String onlineUsersForReport;

    /** key: onlineusersforbss */
    private String onlineUsersForBss;

    /** key: tvmsheartbiturl */
    private String tvmsHeartbitUrl;

    /** key: tvmsvodheartbiturl */
    private String tvmsVODHeartbitUrl;

    /** key: tvmsheartbitinterval */
    private int tvmsHeartbitInterval;

    /** key: tvmsdelaylength */
    private int tvmsDelayLength;

    /** key: sharekeyarithmetic */
    private String sharekeyArithmetic;

    /** key: bussinesspassthreshold */
    private int bussinessPassThreshold;

    /** key: maxauthenticateerrornum */
    private int maxAuthErrorNum;

    /** key: maxauthenticatenum */
    private int maxAuthenticateNum;

    /** key: visitstataddr */
    private String visitStatAddr;

    /** key: acsselfdetectcycle */
    private int acsSelfDetectCycle;

    /** key: sitcombookmarklimit */
    private int sitcomBookMarkLimit;

    /** key: issupportuserlock */
    private int isSupportUserLock;

    /** key: adplatformurl */
    private String adPlatformUrl;

    /** key: adlogserverurl */
    private String adLogServerUrl;

    /** key: individuationrecommendreturnnum */
    private int dynamicRecommendSize;

    /** key: prsaddress */
    private String prsUrl;

    /** key: adpublicstrategyurl */
    private String adPublicStrategyUrl;

    /** key: webchanneldispatch */
    private String webChannelDispatch;

    /** key: adplayovernotifyurl */
    private String adPlayOverNotifyUrl;

    /** key: datagatherenable */
    private int dataGatherEnable;

    /** key: updatetokenspid */
    private String updateTokenSPID;

    /** key: positionaddr */
    private String positionAddr;

    /** key: issupportpublicad */
    private int isSupportPublicAD;

    /** key: tvmshqid */
    private String tvmsHQID;

    /** key: tvmslocalid */
    private String tvmslocalID;

    /** key: tvmsbgcolor */
    private String tvmsBgColor;

    /** key: tvmsfontcolor */
    private String tvmsFontColor;

    /** key: tvmsnotifyurl */
    private String tvmsNotifyUrl;

    /** key: associatelimit */
    private int associateLimit;

    /** key: multifavorlimit */
    private int multiFavoriteLimit;

    /** key: multibookmarklimit */
    private int multiBookmarkLimit;

    /** key: friendnumlimit */
    private int friendNUMLimit;

    /** key: addfriendmessagecontent */
    private String addFriendMessageContent;

    /** key: messagereverttime */
    private int messageRevertTime;

    /** key: telecomauthenticateurl */
    private String telecomAuthenticateURL;

    /** key: telecomposturl */
    private String telecomPostURL;

    /** key: telecomreceiveurl */
    private String telecomReceiveURL;

    /** key: telecomheartbeatcycle */
    private int telecomHeartBeatCycle;

    /** key: telecomsmsquerycycle */
    private int telecomSmsQueryCycle;

    /** key: friendrecommendlimit */
    private int friendRecommendLimit;

    /** key: friendpresentlimit */
    private int friendPresentLimit;

    /** key: addsanpingaccountmessage */
    private String addSanpingAccountMessage;

    /** key: addfriendrecommendmessage */
    private String addFriendRecommendMessage;

    /** key: addfriendsharemessage */
    private String addFriendShareMessage;

    /** key: addshiftbookmarkmessage */
    private String addShiftBookMarkMessage;

    /** key: timedremindersettime */
    private int timedReminderSetTime;

    /** key: timedremindernotifytime */
    private int timedReminderNotifyTime;

    /** key: timedreminderlimit */
    private int timedReminderLimit;

    /** key: iptv3aserveraddr */
    private String iptv3aServerAddr;

    /** key: layoutcontentfillflag */
    private int layoutContentFillFlag;

    /** key: timedremindertimeout */
    private int timedReminderTimeout;

    /** key: timedremindermessage */
    private String timedReminderMessage;

    /** key: epgfulltextsearch */
    private String fullTextSearchUrl;

    /** key: baseepgftpusername */
    private String baseEpgftpUserName;

    /** key: baseepgftppassword */
    private String baseEpgftpPassword;

    /** key: ecsaddress */
    private String ecsAddress;

    /** key: mqmcurl */
    private String mqmcURL;

    /** key: issendmsg2prs */
    private String isSendMsg2PRS;

    /** key: isneedmlutiflag */
    private String isNeedMlutiFlag;

    /** key: guardswitch */
    private int guardSwitch;

    /** key: issupportpauseuser */
    private boolean supportPauseUser;

    /** key: experiencedprodids */
    private String experiencedProdIDs;

    /** key: reminderprodids */
    private String reminderProdIDs;

    /** key: issuppprodreminder */
    private boolean suppProdReminder;

    /** key: daysofwarn4product */
    private int daysOfWarn4Product;

    /** key: ischeckstb4staticip */
    private boolean checkSTB4StaticIP;

    /** key: deskey */
    private String desKey;

    /** key: daysofwarn4carduser */
    private int daysOfWarn4CardUser;

    /** key: defaulttemplatename */
    private String defaultTemplateName;

    /** key: mtvurl */
    private String MTVUrl;

    /** key: mem4mtvaddr */
    private String mem4MTVAddr;

    /** key: mem4mtvftpurl */
    private String mem4mtvFtpUrl;

    /** key: adpagerequesturl */
    private String ADpageRequestURL;

    /** key: adlogo_soltid */
    private String ADLOGO_soltId;

    /** key: adauth_soltid */
    private String ADAUTH_soltId;

    /** key: channelcastflag */
    private int channelCastFlag;

    /** key: transportprotocol */
    private int transportProtocol;

    /** key: duplicateonlineaccounts */
    private String duplicateOnLineAccounts;

    /** key: subsitcomsearchflag */
    private int subSitcomSearchFlag;

    /** key: addshiftbookmarkurl */
    private String addShiftBookMarkUrl;

    /** key: addfriendshareurl */
    private String addFriendShareUrl;

    /** key: sqartcpport */
    private int SQARtcpPort;

    /** key: isagkey */
    private String isagKey;

    /** key: isagposturl */
    private String isagPostURL;

    /** key: contentdistributesuccessratio */
    private int contentDistributeSuccessRatio;

    /** key: logproduceinterval */
    private int logProduceInterval;

    /** key: loguploadftpaddr */
    private String logUploadFtpAddr;

    /** key: isupdatemultiaccountbiz */
    private int isUpdateMultiAccountBiz;

    /** key: sanpindbinterval */
    private int sanpinDBInterval;

    /** key: separatedbinterval */
    private int separateDBInterval;

    /** key: ppvvascancleorder */
    private int ppvVasCancleOrder;

    /** key: channelevaluatestatftpurl */
    private String channelEvaluateStatFtpUrl;

    /** key: channelevaluateftptime */
    private String channelEvaluateFtpTime;

    /** key: isadjustbylog */
    private boolean adjustByLog;

    /** key: issupportrmi */
    private boolean supportRMI;

    /** key: detectbssinterval */
    private int detectBSSInterval;

    /** key: ispageneedplayurl */
    private boolean pageNeedPlayUrl;

    /** key: ptrefreshtime */
    private int ptRefreshTime;

    /** key: maxpreductnum */
    private int maxPreductNum;

    /** key: useridmaxsize */
    private int useridMaxSize;

    /** key: issupportv6 */
    private boolean supportV6;

    /** key: fellowaffirmreverttime */
    private int fellowAffirmRevertTime;

    /** key: aeskey4ftppwd */
    private String aesKey4FtpPwd;

    /** key: interepgvalidmsg */
    private String interEPGValidMsg;

    /** key: issupportupdatestbid */
    private boolean supportUpdateStbId;

    /** key: itvmaxerrornum */
    private int itvMaxErrorNum;

    /** key: verifycodemsg */
    private String verifyCodeMsg;

    /** key: cdnhost */
    private String cdnHost;

    /** key: expmonths */
    private String expMonths;

    /** key: esbstaffid */
    private String esbstaffid;

    /** key: esbpassword */
    private String esbpassword;

    /** key: esbposttype */
    private String esbposttype;

    /** key: issupportesb */
    private boolean supportESB;

    /** key: esbsyscode */
    private String esbSysCode;

    /** key: esbsyspwd */
    private String esbSysPwd;

    /** key: esbserveraddr */
    private String esbServeraddr;

    /** key: esbauthtype */
    private String esbauthtype;

    /** key: loadbootstrapavailable */
    private int loadBootStrapAvailable;

    /** key: sepmaxerrornum */
    private int sepMaxErrorNum;

    /** key: maxuserviewingnumber */
    private int maxUserviewingNumber;

    /** key: appendacsaddravail */
    private int appendAcsAddrAvail;

    /** key: isrecordusertrace */
    private int isRecordUserTrace;

    /** key: templatersynctimeout */
    private int templateRsyncTimeout;

    /** key: fccaddrdeploytype */
    private int fccAddrDeployType;

    /** key: fccport */
    private int fccPort;

    /** key: channelcategoryid */
    private String channelCategoryID;

    /** key: vodcategoryid */
    private String vodCategoryID;

    /** key: recommendcategoryid */
    private String recommendCategoryID;

    /** key: socialurl */
    private String socialUrl;

    /** key: playbackurlprefix */
    private String playbackURLPrefix;

    /** key: pricetype */
    private int priceType;

    /** key: issupportnsd */
    private int isSupportNSD;

    /** key: isdisplayottvodplayurl */
    private int isDisplayOTTVodPlayurl;

    /** key: originalcountrylist */
    private String originalcountrylist;

    /** key: tagslist */
    private String tagslist;

    /** key: dynamicauthiplist */
    private String dynamicAuthIPList;

    /** key: viewlogmixrecordable */
    private String viewLogMixRecordable;

    /** key: xmppserviceserver */
    private String xmppServiceServer;

    /** key: xmppboshserviceserver */
    private String xmppBoshServiceServer;

    /** key: xmppdomain */
    private String xmppDomain;

    /** key: shareserver */
    private String shareServer;

    /** key: defaultdesktop */
    private String defaultDesktop;

    /** key: prioritydomain */
    private String priorityDomain;

    /** key: autooverwritebookmark */
    private String autoOverWriteBookMark;

    /** key: thirdpartbizdomain */
    private String thirdPartBizdomain;

    /** key: isthirdpartsearchplatform */
    private String isThirdPartSearchPlatform;

    /** key: isnotify_user */
    private int isnotify_user;

    /** key: openapicertmsg */
    private String openApiCertMsg;

    public String getEntityId()
    {
        // Always returns the fixed "epgparam", so every instance reports the same entity id
        // whatever values it holds.
        return id;
    }

    /**
     * A null or empty map is ignored and every field keeps its value.
     */
    public void refresh(final Map<String, String> params)
    {
        // Returning here keeps a null map from causing a NullPointerException on the first
        // params.get below; an empty map would change nothing anyway.
        if (null == params || params.isEmpty())
        {
            return;
        }

        // Each line from here on reads one key and passes the field's own current value as the
        // fallback, so two refresh calls merge: a key set by the first map and absent from the
        // second keeps the first value. Lookups use the exact lower-case keys, so a map keyed
        // "OnlineUserStatEnable" misses them unless its own get ignores case.
        onlineUserStatEnable = toInt(params.get("onlineuserstatenable"), onlineUserStatEnable);
        // Any int is accepted, negative ones included: "-5" parses to -5 and is stored, since no
        // lower bound is checked.
        onlineStatTime = toInt(params.get("onlinestattime"), onlineStatTime);
        // String fields go through toStr, which does not trim, so a value of " 08:00 " is stored
        // with its spaces and handed back that way by the getter.
        onlineUserStatTime = toStr(params.get("onlineuserstattime"), onlineUserStatTime);
        onlineUserStatFileSeparateTime = toStr(params.get("onlineuserstatfileseparatetime"), onlineUserStatFileSeparateTime);
        // Read with toStr, not toBoolean, so the raw text is stored and any test for "0" or "1" is
        // left to whoever reads the getter.
        userLiveChannelStatEnable = toStr(params.get("userlivechannelstatenable"), userLiveChannelStatEnable);
        userLiveChannelStatFileSeparateTime = toStr(params.get("userlivechannelstatfileseparatetime"), userLiveChannelStatFileSeparateTime);
        // Numeric limits use toInt: " 30 " is trimmed to 30, "30s" fails to parse and leaves the
        // previous value, and a number above 2147483647 overflows int, fails as well and is
        // ignored.
        playBillLen = toInt(params.get("playbilllen"), playBillLen);
        recSaveLen = toInt(params.get("recsavelen"), recSaveLen);
        // "0" is a valid int and replaces the old limit; only an absent, empty or unparseable
        // value keeps the previous one.
        billSizeLimit = toInt(params.get("billsizelimit"), billSizeLimit);
        billCreateInterval = toInt(params.get("billcreateinterval"), billCreateInterval);
        dbRefreshInterval = toInt(params.get("dbrefreshinterval"), dbRefreshInterval);
        // Integer.parseInt reads decimal text only, so "0x10" leaves maxUserSn unchanged rather
        // than giving 16.
        maxUserSn = toInt(params.get("maxusersn"), maxUserSn);
        favouriteLimit = toInt(params.get("favouritelimit"), favouriteLimit);
        bookmarkLimit = toInt(params.get("bookmarklimit"), bookmarkLimit);
        historyLimit = toInt(params.get("historylimit"), historyLimit);
        lockLimit = toInt(params.get("locklimit"), lockLimit);
        // Address strings are stored without any format check; whatever text the map holds becomes
        // the new value.
        infoAddr = toStr(params.get("infoaddr"), infoAddr);
        // An enable switch kept as an int, so "true" fails to parse and the earlier value stays;
        // the fields read with toBoolean further down would take the same text as true.
        epgTimerEnable = toInt(params.get("epgtimerenable"), epgTimerEnable);
        // The five OSD values are strings, not ints, so "100px" is kept verbatim and the getters
        // return text the caller must parse.
        osdLocationX = toStr(params.get("osdlocationx"), osdLocationX);
        osdLocationY = toStr(params.get("osdlocationy"), osdLocationY);
        osdSizeLength = toStr(params.get("osdsizelength"), osdSizeLength);
        osdSizeWidth = toStr(params.get("osdsizewidth"), osdSizeWidth);
        osdDelay = toStr(params.get("osddelay"), osdDelay);
        // Any int is accepted; nothing here limits authType to a set of codes.
        authType = toInt(params.get("authtype"), authType);
        cancelPPVLimitTime = toInt(params.get("cancelppvlimittime"), cancelPPVLimitTime);
        newFilmDays = toInt(params.get("newfilmdays"), newFilmDays);
        // A key spelled differently in the map than on this line is not an error: params.get
        // returns null and the field quietly keeps its old value.
        abateFilmDays = toInt(params.get("resttime"), abateFilmDays);
        newFilmNum = toInt(params.get("latest"), newFilmNum);
        abateFilmNum = toInt(params.get("tobeoffline"), abateFilmNum);
        recommendFilmNum = toInt(params.get("recommended"), recommendFilmNum);
        todayFilmNum = toInt(params.get("updated"), todayFilmNum);
        vodWeeklyLimit = toInt(params.get("weeklyrank"), vodWeeklyLimit);
        // The two sort-locale fields are shorts: a value outside -32768..32767, such as "40000",
        // makes Short.parseShort throw and the old value stays.
        firstLanguageLocale4Sort = toShort(params.get("firstlanguagelocale4sort"), firstLanguageLocale4Sort);
        secondLanguageLocale4Sort = toShort(params.get("secondlanguagelocale4sort"), secondLanguageLocale4Sort);
        reAuthDelay = toInt(params.get("reauthdelay"), reAuthDelay);
        subscribePPVLimitTime = toInt(params.get("subscribeppvlimittime"), subscribePPVLimitTime);
        layoutContentNum = toInt(params.get("layoutnum"), layoutContentNum);
        addUserSoapPath = toStr(params.get("addusersoappath"), addUserSoapPath);
        // Start and end are stored as two separate strings; this class does not check that the
        // start comes before the end.
        checkWeatherStartTime = toStr(params.get("checkweatherstarttime"), checkWeatherStartTime);
        checkWeatherEndTime = toStr(params.get("checkweatherendtime"), checkWeatherEndTime);
        superVodHot = toStr(params.get("supervodhot"), superVodHot);
        maxRequestCount = toInt(params.get("maxrequestcount"), maxRequestCount);
        maxOnlineCount = toInt(params.get("maxonlinecount"), maxOnlineCount);
        // Parsed with Double.parseDouble, so "1.5" gives 1.5 and "1e2" gives 100.0; the text "NaN"
        // parses to NaN and is stored, because only a NumberFormatException falls back.
        scale = toDouble(params.get("scale"), scale);
        statusCheckInterval = toInt(params.get("statuscheckinterval"), statusCheckInterval);
        shareKey = toStr(params.get("sharekey"), shareKey);
        ftpUserName = toStr(params.get("ftpusername"), ftpUserName);
        ftpPassword = toStr(params.get("ftppassword"), ftpPassword);
        // The key is the bare word "delay", separate from reauthdelay and osddelay above; each
        // lookup matches only its own exact key.
        delay = toInt(params.get("delay"), delay);
        userLock = toInt(params.get("userlock"), userLock);
        onlineDays = toInt(params.get("onlinedays"), onlineDays);
        historyEnable = toInt(params.get("historyenable"), historyEnable);
        dataGatherServerIP = toStr(params.get("datagatherserverip"), dataGatherServerIP);
        dataGatherUser = toStr(params.get("datagatheruser"), dataGatherUser);
        dataGatherPwd = toStr(params.get("datagatherpwd"), dataGatherPwd);
        dataGatherPath = toStr(params.get("datagatherpath"), dataGatherPath);
        // These is-named switches are parsed as ints rather than through toBoolean, so "yes"
        // leaves them unchanged instead of reading as true.
        isCheckUserIdSTBId = toInt(params.get("ischeckuseridstbid"), isCheckUserIdSTBId);
        isCheckPPPoE = toInt(params.get("ischeckpppoe"), isCheckPPPoE);
        stbUsersEnable = toInt(params.get("stbusersenable"), stbUsersEnable);
        // Any int is accepted, 0 and negatives included; the value is stored without any unit
        // conversion.
        tokenExpireTime = toInt(params.get("tokenexpiretime"), tokenExpireTime);
        logServerUrl = toStr(params.get("logserverurl"), logServerUrl);
        logUploadInterval = toInt(params.get("loguploadinterval"), logUploadInterval);
        logRecordInterval = toInt(params.get("logrecordinterval"), logRecordInterval);
        checkCycleForRefuse = toInt(params.get("checkcycleforrefuse"), checkCycleForRefuse);
        // The only field parsed as a long, so a value past the int range such as "3000000000" is
        // accepted here, while the same text would be rejected by toInt.
        userCheckCycle = toLong(params.get("usercheckcycle"), userCheckCycle);
        // The eight alarm and cancel-alarm ratios that follow are read independently; nothing here
        // relates a cancel ratio to its alarm ratio or limits their range.
        acsConcurrentRequestCountAlarmRatio = toInt(params.get("acsconcurrentrequestcountalarmratio"), acsConcurrentRequestCountAlarmRatio);
        acsConcurrentRequestCountCancelAlarmRatio = toInt(params.get("acsconcurrentrequestcountcancelalarmratio"), acsConcurrentRequestCountCancelAlarmRatio);
        acsOnlineUserCountAlarmRatio = toInt(params.get("acsonlineusercountalarmratio"), acsOnlineUserCountAlarmRatio);
        acsOnlineUserCountCancelAlarmRatio = toInt(params.get("acsonlineusercountcancelalarmratio"), acsOnlineUserCountCancelAlarmRatio);
        epgConcurrentRequestCountAlarmRatio = toInt(params.get("epgconcurrentrequestcountalarmratio"), epgConcurrentRequestCountAlarmRatio);
        epgConcurrentRequestCountCancelAlarmRatio = toInt(params.get("epgconcurrentrequestcountcancelalarmratio"), epgConcurrentRequestCountCancelAlarmRatio);
        epgOnlineUserCountAlarmRatio = toInt(params.get("epgonlineusercountalarmratio"), epgOnlineUserCountAlarmRatio);
        epgOnlineUserCountCancelAlarmRatio = toInt(params.get("epgonlineusercountcancelalarmratio"), epgOnlineUserCountCancelAlarmRatio);
        isSTBLogReport = toInt(params.get("isstblogreport"), isSTBLogReport);
        onlineUsersForReport = toStr(params.get("onlineusersforreport"), onlineUsersForReport);
        onlineUsersForBss = toStr(params.get("onlineusersforbss"), onlineUsersForBss);
        tvmsHeartbitUrl = toStr(params.get("tvmsheartbiturl"), tvmsHeartbitUrl);
        tvmsVODHeartbitUrl = toStr(params.get("tvmsvodheartbiturl"), tvmsVODHeartbitUrl);
        // No lower bound: "0" or a negative number is stored as given.
        tvmsHeartbitInterval = toInt(params.get("tvmsheartbitinterval"), tvmsHeartbitInterval);
        tvmsDelayLength = toInt(params.get("tvmsdelaylength"), tvmsDelayLength);
        sharekeyArithmetic = toStr(params.get("sharekeyarithmetic"), sharekeyArithmetic);
        bussinessPassThreshold = toInt(params.get("bussinesspassthreshold"), bussinessPassThreshold);
        // maxauthenticateerrornum and maxauthenticatenum on the next line fill different fields;
        // the two keys differ only in the word "error", so a map that carries one name for the
        // other fills the wrong field without notice.
        maxAuthErrorNum = toInt(params.get("maxauthenticateerrornum"), maxAuthErrorNum);
        maxAuthenticateNum = toInt(params.get("maxauthenticatenum"), maxAuthenticateNum);
        visitStatAddr = toStr(params.get("visitstataddr"), visitStatAddr);
        acsSelfDetectCycle = toInt(params.get("acsselfdetectcycle"), acsSelfDetectCycle);
        sitcomBookMarkLimit = toInt(params.get("sitcombookmarklimit"), sitcomBookMarkLimit);
        isSupportUserLock = toInt(params.get("issupportuserlock"), isSupportUserLock);
        adPlatformUrl = toStr(params.get("adplatformurl"), adPlatformUrl);
        adLogServerUrl = toStr(params.get("adlogserverurl"), adLogServerUrl);
        dynamicRecommendSize = toInt(params.get("individuationrecommendreturnnum"), dynamicRecommendSize);
        prsUrl = toStr(params.get("prsaddress"), prsUrl);
        adPublicStrategyUrl = toStr(params.get("adpublicstrategyurl"), adPublicStrategyUrl);
        webChannelDispatch = toStr(params.get("webchanneldispatch"), webChannelDispatch);
        adPlayOverNotifyUrl = toStr(params.get("adplayovernotifyurl"), adPlayOverNotifyUrl);
        // Another int switch: "1" and "0" parse, while "on" keeps whatever value the field already
        // had.
        dataGatherEnable = toInt(params.get("datagatherenable"), dataGatherEnable);
        updateTokenSPID = toStr(params.get("updatetokenspid"), updateTokenSPID);
        positionAddr = toStr(params.get("positionaddr"), positionAddr);
        isSupportPublicAD = toInt(params.get("issupportpublicad"), isSupportPublicAD);
        tvmsHQID = toStr(params.get("tvmshqid"), tvmsHQID);
        tvmslocalID = toStr(params.get("tvmslocalid"), tvmslocalID);
        tvmsBgColor = toStr(params.get("tvmsbgcolor"), tvmsBgColor);
        tvmsFontColor = toStr(params.get("tvmsfontcolor"), tvmsFontColor);
        tvmsNotifyUrl = toStr(params.get("tvmsnotifyurl"), tvmsNotifyUrl);
        associateLimit = toInt(params.get("associatelimit"), associateLimit);
        multiFavoriteLimit = toInt(params.get("multifavorlimit"), multiFavoriteLimit);
        multiBookmarkLimit = toInt(params.get("multibookmarklimit"), multiBookmarkLimit);
        friendNUMLimit = toInt(params.get("friendnumlimit"), friendNUMLimit);
        addFriendMessageContent = toStr(params.get("addfriendmessagecontent"), addFriendMessageContent);
        messageRevertTime = toInt(params.get("messagereverttime"), messageRevertTime);
        telecomAuthenticateURL = toStr(params.get("telecomauthenticateurl"), telecomAuthenticateURL);
        telecomPostURL = toStr(params.get("telecomposturl"), telecomPostURL);
        telecomReceiveURL = toStr(params.get("telecomreceiveurl"), telecomReceiveURL);
        telecomHeartBeatCycle = toInt(params.get("telecomheartbeatcycle"), telecomHeartBeatCycle);
        telecomSmsQueryCycle = toInt(params.get("telecomsmsquerycycle"), telecomSmsQueryCycle);
        friendRecommendLimit = toInt(params.get("friendrecommendlimit"), friendRecommendLimit);
        friendPresentLimit = toInt(params.get("friendpresentlimit"), friendPresentLimit);
        addSanpingAccountMessage = toStr(params.get("addsanpingaccountmessage"), addSanpingAccountMessage);
        addFriendRecommendMessage = toStr(params.get("addfriendrecommendmessage"), addFriendRecommendMessage);
        addFriendShareMessage = toStr(params.get("addfriendsharemessage"), addFriendShareMessage);
        addShiftBookMarkMessage = toStr(params.get("addshiftbookmarkmessage"), addShiftBookMarkMessage);
        // Set time, notify time, limit and timeout of the timed reminder are four independent
        // ints; nothing here checks how they relate.
        timedReminderSetTime = toInt(params.get("timedremindersettime"), timedReminderSetTime);
        timedReminderNotifyTime = toInt(params.get("timedremindernotifytime"), timedReminderNotifyTime);
        timedReminderLimit = toInt(params.get("timedreminderlimit"), timedReminderLimit);
        iptv3aServerAddr = toStr(params.get("iptv3aserveraddr"), iptv3aServerAddr);
        layoutContentFillFlag = toInt(params.get("layoutcontentfillflag"), layoutContentFillFlag);
        timedReminderTimeout = toInt(params.get("timedremindertimeout"), timedReminderTimeout);
        timedReminderMessage = toStr(params.get("timedremindermessage"), timedReminderMessage);
        fullTextSearchUrl = toStr(params.get("epgfulltextsearch"), fullTextSearchUrl);
        baseEpgftpUserName = toStr(params.get("baseepgftpusername"), baseEpgftpUserName);
        baseEpgftpPassword = toStr(params.get("baseepgftppassword"), baseEpgftpPassword);
        ecsAddress = toStr(params.get("ecsaddress"), ecsAddress);
        mqmcURL = toStr(params.get("mqmcurl"), mqmcURL);
        // Read with toStr, as is isneedmlutiflag on the next line, so the raw text is stored and
        // the getters return strings rather than booleans.
        isSendMsg2PRS = toStr(params.get("issendmsg2prs"), isSendMsg2PRS);
        isNeedMlutiFlag = toStr(params.get("isneedmlutiflag"), isNeedMlutiFlag);
        guardSwitch = toInt(params.get("guardswitch"), guardSwitch);
        // A boolean through toBoolean: "1", "true", "false" and "no" all give true, since only "0"
        // after trimming gives false. The flag starts as false and stays true after any such value
        // until a later map supplies "0".
        supportPauseUser = toBoolean(params.get("issupportpauseuser"), supportPauseUser);
        experiencedProdIDs = toStr(params.get("experiencedprodids"), experiencedProdIDs);
        reminderProdIDs = toStr(params.get("reminderprodids"), reminderProdIDs);
        suppProdReminder = toBoolean(params.get("issuppprodreminder"), suppProdReminder);
        // Whole days as an int; "7.5" fails to parse and keeps the previous count.
        daysOfWarn4Product = toInt(params.get("daysofwarn4product"), daysOfWarn4Product);
        checkSTB4StaticIP = toBoolean(params.get("ischeckstb4staticip"), checkSTB4StaticIP);
        // Stored as raw text; refresh neither decodes nor checks the value.
        desKey = toStr(params.get("deskey"), desKey);
        daysOfWarn4CardUser = toInt(params.get("daysofwarn4carduser"), daysOfWarn4CardUser);
        defaultTemplateName = toStr(params.get("defaulttemplatename"), defaultTemplateName);
        MTVUrl = toStr(params.get("mtvurl"), MTVUrl);
        mem4MTVAddr = toStr(params.get("mem4mtvaddr"), mem4MTVAddr);
        mem4mtvFtpUrl = toStr(params.get("mem4mtvftpurl"), mem4mtvFtpUrl);
        ADpageRequestURL = toStr(params.get("adpagerequesturl"), ADpageRequestURL);
        // adlogo_soltid and adauth_soltid on the next line keep their underscores, and the lookup
        // is exact, so "adlogosoltid" would not match.
        ADLOGO_soltId = toStr(params.get("adlogo_soltid"), ADLOGO_soltId);
        ADAUTH_soltId = toStr(params.get("adauth_soltid"), ADAUTH_soltId);
        channelCastFlag = toInt(params.get("channelcastflag"), channelCastFlag);
        transportProtocol = toInt(params.get("transportprotocol"), transportProtocol);
        duplicateOnLineAccounts = toStr(params.get("duplicateonlineaccounts"), duplicateOnLineAccounts);
        subSitcomSearchFlag = toInt(params.get("subsitcomsearchflag"), subSitcomSearchFlag);
        addShiftBookMarkUrl = toStr(params.get("addshiftbookmarkurl"), addShiftBookMarkUrl);
        addFriendShareUrl = toStr(params.get("addfriendshareurl"), addFriendShareUrl);
        // Stored as any int with no 0..65535 check, so "70000" parses and is kept; fccport further
        // down follows the same rule.
        SQARtcpPort = toInt(params.get("sqartcpport"), SQARtcpPort);
        isagKey = toStr(params.get("isagkey"), isagKey);
        isagPostURL = toStr(params.get("isagposturl"), isagPostURL);
        // An int, so "95.5" fails to parse and the old ratio stays.
        contentDistributeSuccessRatio = toInt(params.get("contentdistributesuccessratio"), contentDistributeSuccessRatio);
        logProduceInterval = toInt(params.get("logproduceinterval"), logProduceInterval);
        logUploadFtpAddr = toStr(params.get("loguploadftpaddr"), logUploadFtpAddr);
        isUpdateMultiAccountBiz = toInt(params.get("isupdatemultiaccountbiz"), isUpdateMultiAccountBiz);
        sanpinDBInterval = toInt(params.get("sanpindbinterval"), sanpinDBInterval);
        separateDBInterval = toInt(params.get("separatedbinterval"), separateDBInterval);
        ppvVasCancleOrder = toInt(params.get("ppvvascancleorder"), ppvVasCancleOrder);
        channelEvaluateStatFtpUrl = toStr(params.get("channelevaluatestatftpurl"), channelEvaluateStatFtpUrl);
        channelEvaluateFtpTime = toStr(params.get("channelevaluateftptime"), channelEvaluateFtpTime);
        // From here int and boolean readers sit side by side; moving a key from one reader to the
        // other changes how it is read, since "2" is 2 for toInt but true for toBoolean.
        adjustByLog = toBoolean(params.get("isadjustbylog"), adjustByLog);
        supportRMI = toBoolean(params.get("issupportrmi"), supportRMI);
        detectBSSInterval = toInt(params.get("detectbssinterval"), detectBSSInterval);
        pageNeedPlayUrl = toBoolean(params.get("ispageneedplayurl"), pageNeedPlayUrl);
        ptRefreshTime = toInt(params.get("ptrefreshtime"), ptRefreshTime);
        maxPreductNum = toInt(params.get("maxpreductnum"), maxPreductNum);
        useridMaxSize = toInt(params.get("useridmaxsize"), useridMaxSize);
        supportV6 = toBoolean(params.get("issupportv6"), supportV6);
        fellowAffirmRevertTime = toInt(params.get("fellowaffirmreverttime"), fellowAffirmRevertTime);
        aesKey4FtpPwd = toStr(params.get("aeskey4ftppwd"), aesKey4FtpPwd);
        interEPGValidMsg = toStr(params.get("interepgvalidmsg"), interEPGValidMsg);
        supportUpdateStbId = toBoolean(params.get("issupportupdatestbid"), supportUpdateStbId);
        itvMaxErrorNum = toInt(params.get("itvmaxerrornum"), itvMaxErrorNum);
        verifyCodeMsg = toStr(params.get("verifycodemsg"), verifyCodeMsg);
        cdnHost = toStr(params.get("cdnhost"), cdnHost);
        expMonths = toStr(params.get("expmonths"), expMonths);
        // The ESB settings mix readers: issupportesb is read by toBoolean a few lines down, while
        // esbposttype and esbauthtype stay raw text.
        esbstaffid = toStr(params.get("esbstaffid"), esbstaffid);
        esbpassword = toStr(params.get("esbpassword"), esbpassword);
        esbposttype = toStr(params.get("esbposttype"), esbposttype);
        supportESB = toBoolean(params.get("issupportesb"), supportESB);
        esbSysCode = toStr(params.get("esbsyscode"), esbSysCode);
        esbSysPwd = toStr(params.get("esbsyspwd"), esbSysPwd);
        esbServeraddr = toStr(params.get("esbserveraddr"), esbServeraddr);
        esbauthtype = toStr(params.get("esbauthtype"), esbauthtype);
        loadBootStrapAvailable = toInt(params.get("loadbootstrapavailable"), loadBootStrapAvailable);
        sepMaxErrorNum = toInt(params.get("sepmaxerrornum"), sepMaxErrorNum);
        maxUserviewingNumber = toInt(params.get("maxuserviewingnumber"), maxUserviewingNumber);
        appendAcsAddrAvail = toInt(params.get("appendacsaddravail"), appendAcsAddrAvail);
        isRecordUserTrace = toInt(params.get("isrecordusertrace"), isRecordUserTrace);
        templateRsyncTimeout = toInt(params.get("templatersynctimeout"), templateRsyncTimeout);
        fccAddrDeployType = toInt(params.get("fccaddrdeploytype"), fccAddrDeployType);
        fccPort = toInt(params.get("fccport"), fccPort);
        // The category ids are strings, so leading zeros survive: "007" stays "007" rather than
        // becoming 7.
        channelCategoryID = toStr(params.get("channelcategoryid"), channelCategoryID);
        vodCategoryID = toStr(params.get("vodcategoryid"), vodCategoryID);
        recommendCategoryID = toStr(params.get("recommendcategoryid"), recommendCategoryID);
        socialUrl = toStr(params.get("socialurl"), socialUrl);
        playbackURLPrefix = toStr(params.get("playbackurlprefix"), playbackURLPrefix);
        // pricetype, issupportnsd and isdisplayottvodplayurl are ints; "1.0" fails
        // Integer.parseInt and leaves each as it was.
        priceType = toInt(params.get("pricetype"), priceType);
        isSupportNSD = toInt(params.get("issupportnsd"), isSupportNSD);
        isDisplayOTTVodPlayurl = toInt(params.get("isdisplayottvodplayurl"), isDisplayOTTVodPlayurl);
        // originalcountrylist, tagslist and dynamicauthiplist arrive as single strings; any
        // splitting into items is left to whoever reads them.
        originalcountrylist = toStr(params.get("originalcountrylist"), originalcountrylist);
        tagslist = toStr(params.get("tagslist"), tagslist);
        dynamicAuthIPList = toStr(params.get("dynamicauthiplist"), dynamicAuthIPList);
        viewLogMixRecordable = toStr(params.get("viewlogmixrecordable"), viewLogMixRecordable);
        xmppServiceServer = toStr(params.get("xmppserviceserver"), xmppServiceServer);
        xmppBoshServiceServer = toStr(params.get("xmppboshserviceserver"), xmppBoshServiceServer);
        xmppDomain = toStr(params.get("xmppdomain"), xmppDomain);
        shareServer = toStr(params.get("shareserver"), shareServer);
        defaultDesktop = toStr(params.get("defaultdesktop"), defaultDesktop);
        priorityDomain = toStr(params.get("prioritydomain"), priorityDomain);
        // Stored verbatim here; the boolean reading comes later from isAutoOverWriteBookMark.
        autoOverWriteBookMark = toStr(params.get("autooverwritebookmark"), autoOverWriteBookMark);
        thirdPartBizdomain = toStr(params.get("thirdpartbizdomain"), thirdPartBizdomain);
        // Also stored verbatim; isTPSPlatform turns it into a boolean on demand.
        isThirdPartSearchPlatform = toStr(params.get("isthirdpartsearchplatform"), isThirdPartSearchPlatform);
        // Looked up with its underscore, like the adlogo and adauth keys above.
        isnotify_user = toInt(params.get("isnotify_user"), isnotify_user);
        // Last key read; any key in the map that no line here asks for is ignored without notice.
        openApiCertMsg = toStr(params.get("openapicertmsg"), openApiCertMsg);
    }

    public int getOnlineUserStatEnable()
    {
        return onlineUserStatEnable;
    }

    public int getOnlineStatTime()
    {
        return onlineStatTime;
    }

    public String getOnlineUserStatTime()
    {
        return onlineUserStatTime;
    }

    public String getOnlineUserStatFileSeparateTime()
    {
        return onlineUserStatFileSeparateTime;
    }

    public String getUserLiveChannelStatEnable()
    {
        return userLiveChannelStatEnable;
    }

    public String getUserLiveChannelStatFileSeparateTime()
    {
        return userLiveChannelStatFileSeparateTime;
    }

    public int getPlayBillLen()
    {
        // Returns the value from the last refresh that carried a parseable playbilllen, or 0 if
        // none did.
        return playBillLen;
    }

    public int getRecSaveLen()
    {
        return recSaveLen;
    }

    public int getBillSizeLimit()
    {
        return billSizeLimit;
    }

    public int getBillCreateInterval()
    {
        return billCreateInterval;
    }

    public int getDbRefreshInterval()
    {
        return dbRefreshInterval;
    }

    public int getMaxUserSn()
    {
        return maxUserSn;
    }

    public int getFavouriteLimit()
    {
        return favouriteLimit;
    }

    public int getBookmarkLimit()
    {
        return bookmarkLimit;
    }

    public int getHistoryLimit()
    {
        return historyLimit;
    }

    public int getLockLimit()
    {
        return lockLimit;
    }

    public String getInfoAddr()
    {
        return infoAddr;
    }

    public int getEpgTimerEnable()
    {
        return epgTimerEnable;
    }

    public String getOsdLocationX()
    {
        return osdLocationX;
    }

    public String getOsdLocationY()
    {
        return osdLocationY;
    }

    public String getOsdSizeLength()
    {
        return osdSizeLength;
    }

    public String getOsdSizeWidth()
    {
        return osdSizeWidth;
    }

    public String getOsdDelay()
    {
        return osdDelay;
    }

    public int getAuthType()
    {
        return authType;
    }

    public int getCancelPPVLimitTime()
    {
        return cancelPPVLimitTime;
    }

    public int getNewFilmDays()
    {
        return newFilmDays;
    }

    public int getAbateFilmDays()
    {
        return abateFilmDays;
    }

    public int getNewFilmNum()
    {
        return newFilmNum;
    }

    public int getAbateFilmNum()
    {
        return abateFilmNum;
    }

    public int getRecommendFilmNum()
    {
        return recommendFilmNum;
    }

    public int getTodayFilmNum()
    {
        return todayFilmNum;
    }

    public int getVodWeeklyLimit()
    {
        return vodWeeklyLimit;
    }

    public short getFirstLanguageLocale4Sort()
    {
        // Returns the short as parsed; a negative value such as -1 passes through refresh and
        // comes back unchanged.
        return firstLanguageLocale4Sort;
    }

    public short getSecondLanguageLocale4Sort()
    {
        return secondLanguageLocale4Sort;
    }

    public int getReAuthDelay()
    {
        return reAuthDelay;
    }

    public int getSubscribePPVLimitTime()
    {
        return subscribePPVLimitTime;
    }

    public int getLayoutContentNum()
    {
        return layoutContentNum;
    }

    public String getAddUserSoapPath()
    {
        return addUserSoapPath;
    }

    public String getCheckWeatherStartTime()
    {
        return checkWeatherStartTime;
    }

    public String getCheckWeatherEndTime()
    {
        return checkWeatherEndTime;
    }

    public String getSuperVodHot()
    {
        return superVodHot;
    }

    public int getMaxRequestCount()
    {
        return maxRequestCount;
    }

    public int getMaxOnlineCount()
    {
        return maxOnlineCount;
    }

    /**
     * Can return NaN or an infinity if the map held "NaN" or "Infinity", since Double.parseDouble
     * accepts both.
     */
    public double getScale()
    {
        return scale;
    }

    public int getStatusCheckInterval()
    {
        return statusCheckInterval;
    }

    public String getShareKey()
    {
        return shareKey;
    }

    public String getFtpUserName()
    {
        return ftpUserName;
    }

    public String getFtpPassword()
    {
        return ftpPassword;
    }

    public int getDelay()
    {
        return delay;
    }

    public int getUserLock()
    {
        return userLock;
    }

    public int getOnlineDays()
    {
        return onlineDays;
    }

    public int getHistoryEnable()
    {
        return historyEnable;
    }

    public String getDataGatherServerIP()
    {
        return dataGatherServerIP;
    }

    public String getDataGatherUser()
    {
        return dataGatherUser;
    }

    public String getDataGatherPwd()
    {
        return dataGatherPwd;
    }

    public String getDataGatherPath()
    {
        return dataGatherPath;
    }

    public int getIsCheckUserIdSTBId()
    {
        return isCheckUserIdSTBId;
    }

    public int getIsCheckPPPoE()
    {
        return isCheckPPPoE;
    }

    public int getStbUsersEnable()
    {
        return stbUsersEnable;
    }

    public int getTokenExpireTime()
    {
        return tokenExpireTime;
    }

    public String getLogServerUrl()
    {
        return logServerUrl;
    }

    public int getLogUploadInterval()
    {
        return logUploadInterval;
    }

    public int getLogRecordInterval()
    {
        return logRecordInterval;
    }

    public int getCheckCycleForRefuse()
    {
        return checkCycleForRefuse;
    }

    /**
     * Returns a long, 0L until a refresh supplies a parseable usercheckcycle.
     */
    public long getUserCheckCycle()
    {
        return userCheckCycle;
    }

    public int getAcsConcurrentRequestCountAlarmRatio()
    {
        return acsConcurrentRequestCountAlarmRatio;
    }

    public int getAcsConcurrentRequestCountCancelAlarmRatio()
    {
        return acsConcurrentRequestCountCancelAlarmRatio;
    }

    public int getAcsOnlineUserCountAlarmRatio()
    {
        return acsOnlineUserCountAlarmRatio;
    }

    public int getAcsOnlineUserCountCancelAlarmRatio()
    {
        return acsOnlineUserCountCancelAlarmRatio;
    }

    public int getEpgConcurrentRequestCountAlarmRatio()
    {
        return epgConcurrentRequestCountAlarmRatio;
    }

    public int getEpgConcurrentRequestCountCancelAlarmRatio()
    {
        return epgConcurrentRequestCountCancelAlarmRatio;
    }

    public int getEpgOnlineUserCountAlarmRatio()
    {
        return epgOnlineUserCountAlarmRatio;
    }

    public int getEpgOnlineUserCountCancelAlarmRatio()
    {
        return epgOnlineUserCountCancelAlarmRatio;
    }

    public int getIsSTBLogReport()
    {
        return isSTBLogReport;
    }

    public String getOnlineUsersForReport()
    {
        return onlineUsersForReport;
    }

    public String getOnlineUsersForBss()
    {
        return onlineUsersForBss;
    }

    public String getTvmsHeartbitUrl()
    {
        return tvmsHeartbitUrl;
    }

    public String getTvmsVODHeartbitUrl()
    {
        return tvmsVODHeartbitUrl;
    }

    public int getTvmsHeartbitInterval()
    {
        return tvmsHeartbitInterval;
    }

    public int getTvmsDelayLength()
    {
        return tvmsDelayLength;
    }

    public String getSharekeyArithmetic()
    {
        return sharekeyArithmetic;
    }

    public int getBussinessPassThreshold()
    {
        return bussinessPassThreshold;
    }

    public int getMaxAuthErrorNum()
    {
        return maxAuthErrorNum;
    }

    public int getMaxAuthenticateNum()
    {
        return maxAuthenticateNum;
    }

    public String getVisitStatAddr()
    {
        return visitStatAddr;
    }

    public int getAcsSelfDetectCycle()
    {
        return acsSelfDetectCycle;
    }

    public int getSitcomBookMarkLimit()
    {
        return sitcomBookMarkLimit;
    }

    public int getIsSupportUserLock()
    {
        return isSupportUserLock;
    }

    public String getAdPlatformUrl()
    {
        return adPlatformUrl;
    }

    public String getAdLogServerUrl()
    {
        return adLogServerUrl;
    }

    public int getDynamicRecommendSize()
    {
        return dynamicRecommendSize;
    }

    public String getPrsUrl()
    {
        return prsUrl;
    }

    public String getAdPublicStrategyUrl()
    {
        return adPublicStrategyUrl;
    }

    public String getWebChannelDispatch()
    {
        return webChannelDispatch;
    }

    public String getAdPlayOverNotifyUrl()
    {
        return adPlayOverNotifyUrl;
    }

    public int getDataGatherEnable()
    {
        return dataGatherEnable;
    }

    public String getUpdateTokenSPID()
    {
        return updateTokenSPID;
    }

    public String getPositionAddr()
    {
        return positionAddr;
    }

    public int getIsSupportPublicAD()
    {
        return isSupportPublicAD;
    }

    public String getTvmsHQID()
    {
        return tvmsHQID;
    }

    public String getTvmslocalID()
    {
        return tvmslocalID;
    }

    public String getTvmsBgColor()
    {
        return tvmsBgColor;
    }

    public String getTvmsFontColor()
    {
        return tvmsFontColor;
    }

    public String getTvmsNotifyUrl()
    {
        return tvmsNotifyUrl;
    }

    public int getAssociateLimit()
    {
        return associateLimit;
    }

    public int getMultiFavoriteLimit()
    {
        return multiFavoriteLimit;
    }

    public int getMultiBookmarkLimit()
    {
        return multiBookmarkLimit;
    }

    public int getFriendNUMLimit()
    {
        return friendNUMLimit;
    }

    public String getAddFriendMessageContent()
    {
        return addFriendMessageContent;
    }

    public int getMessageRevertTime()
    {
        return messageRevertTime;
    }

    public String getTelecomAuthenticateURL()
    {
        return telecomAuthenticateURL;
    }

    public String getTelecomPostURL()
    {
        return telecomPostURL;
    }

    public String getTelecomReceiveURL()
    {
        return telecomReceiveURL;
    }

    public int getTelecomHeartBeatCycle()
    {
        return telecomHeartBeatCycle;
    }

    public int getTelecomSmsQueryCycle()
    {
        return telecomSmsQueryCycle;
    }

    public int getFriendRecommendLimit()
    {
        return friendRecommendLimit;
    }

    public int getFriendPresentLimit()
    {
        return friendPresentLimit;
    }

    public String getAddSanpingAccountMessage()
    {
        return addSanpingAccountMessage;
    }

    public String getAddFriendRecommendMessage()
    {
        return addFriendRecommendMessage;
    }

    public String getAddFriendShareMessage()
    {
        return addFriendShareMessage;
    }

    public String getAddShiftBookMarkMessage()
    {
        return addShiftBookMarkMessage;
    }

    public int getTimedReminderSetTime()
    {
        return timedReminderSetTime;
    }

    public int getTimedReminderNotifyTime()
    {
        return timedReminderNotifyTime;
    }

    public int getTimedReminderLimit()
    {
        return timedReminderLimit;
    }

    public String getIptv3aServerAddr()
    {
        return iptv3aServerAddr;
    }

    public int getLayoutContentFillFlag()
    {
        return layoutContentFillFlag;
    }

    public int getTimedReminderTimeout()
    {
        return timedReminderTimeout;
    }

    public String getTimedReminderMessage()
    {
        return timedReminderMessage;
    }

    public String getFullTextSearchUrl()
    {
        return fullTextSearchUrl;
    }

    public String getBaseEpgftpUserName()
    {
        return baseEpgftpUserName;
    }

    public String getBaseEpgftpPassword()
    {
        return baseEpgftpPassword;
    }

    public String getEcsAddress()
    {
        return ecsAddress;
    }

    public String getMqmcURL()
    {
        return mqmcURL;
    }

    public String getIsSendMsg2PRS()
    {
        return isSendMsg2PRS;
    }

    public String getIsNeedMlutiFlag()
    {
        return isNeedMlutiFlag;
    }

    public int getGuardSwitch()
    {
        return guardSwitch;
    }

    /**
     * True once a refresh supplied any value other than "0" for issupportpauseuser, and stays true
     * until a later refresh supplies "0".
     */
    public boolean isSupportPauseUser()
    {
        return supportPauseUser;
    }

    public String getExperiencedProdIDs()
    {
        return experiencedProdIDs;
    }

    public String getReminderProdIDs()
    {
        return reminderProdIDs;
    }

    public boolean isSuppProdReminder()
    {
        return suppProdReminder;
    }

    public int getDaysOfWarn4Product()
    {
        return daysOfWarn4Product;
    }

    public boolean isCheckSTB4StaticIP()
    {
        return checkSTB4StaticIP;
    }

    public String getDesKey()
    {
        return desKey;
    }

    public int getDaysOfWarn4CardUser()
    {
        return daysOfWarn4CardUser;
    }

    public String getDefaultTemplateName()
    {
        return defaultTemplateName;
    }

    public String getMTVUrl()
    {
        return MTVUrl;
    }

    public String getMem4MTVAddr()
    {
        return mem4MTVAddr;
    }

    public String getMem4mtvFtpUrl()
    {
        return mem4mtvFtpUrl;
    }

    public String getADpageRequestURL()
    {
        return ADpageRequestURL;
    }

    public String getADLOGO_soltId()
    {
        return ADLOGO_soltId;
    }

    public String getADAUTH_soltId()
    {
        return ADAUTH_soltId;
    }

    public int getChannelCastFlag()
    {
        return channelCastFlag;
    }

    public int getTransportProtocol()
    {
        return transportProtocol;
    }

    public String getDuplicateOnLineAccounts()
    {
        return duplicateOnLineAccounts;
    }

    public int getSubSitcomSearchFlag()
    {
        return subSitcomSearchFlag;
    }

    public String getAddShiftBookMarkUrl()
    {
        return addShiftBookMarkUrl;
    }

    public String getAddFriendShareUrl()
    {
        return addFriendShareUrl;
    }

    public int getSQARtcpPort()
    {
        return SQARtcpPort;
    }

    public String getIsagKey()
    {
        return isagKey;
    }

    public String getIsagPostURL()
    {
        return isagPostURL;
    }

    public int getContentDistributeSuccessRatio()
    {
        return contentDistributeSuccessRatio;
    }

    public int getLogProduceInterval()
    {
        return logProduceInterval;
    }

    public String getLogUploadFtpAddr()
    {
        return logUploadFtpAddr;
    }

    public int getIsUpdateMultiAccountBiz()
    {
        return isUpdateMultiAccountBiz;
    }

    public int getSanpinDBInterval()
    {
        return sanpinDBInterval;
    }

    public int getSeparateDBInterval()
    {
        return separateDBInterval;
    }

    public int getPpvVasCancleOrder()
    {
        return ppvVasCancleOrder;
    }

    public String getChannelEvaluateStatFtpUrl()
    {
        return channelEvaluateStatFtpUrl;
    }

    public String getChannelEvaluateFtpTime()
    {
        return channelEvaluateFtpTime;
    }

    public boolean isAdjustByLog()
    {
        return adjustByLog;
    }

    public boolean isSupportRMI()
    {
        return supportRMI;
    }

    public int getDetectBSSInterval()
    {
        return detectBSSInterval;
    }

    public boolean isPageNeedPlayUrl()
    {
        return pageNeedPlayUrl;
    }

    public int getPtRefreshTime()
    {
        return ptRefreshTime;
    }

    public int getMaxPreductNum()
    {
        return maxPreductNum;
    }

    public int getUseridMaxSize()
    {
        return useridMaxSize;
    }

    public boolean isSupportV6()
    {
        return supportV6;
    }

    public int getFellowAffirmRevertTime()
    {
        return fellowAffirmRevertTime;
    }

    public String getAesKey4FtpPwd()
    {
        return aesKey4FtpPwd;
    }

    public String getInterEPGValidMsg()
    {
        return interEPGValidMsg;
    }

    public boolean isSupportUpdateStbId()
    {
        return supportUpdateStbId;
    }

    public int getItvMaxErrorNum()
    {
        return itvMaxErrorNum;
    }

    public String getVerifyCodeMsg()
    {
        return verifyCodeMsg;
    }

    public String getCdnHost()
    {
        return cdnHost;
    }

    public String getExpMonths()
    {
        return expMonths;
    }

    public String getEsbstaffid()
    {
        return esbstaffid;
    }

    public String getEsbpassword()
    {
        return esbpassword;
    }

    public String getEsbposttype()
    {
        return esbposttype;
    }

    public boolean isSupportESB()
    {
        return supportESB;
    }

    public String getEsbSysCode()
    {
        return esbSysCode;
    }

    public String getEsbSysPwd()
    {
        return esbSysPwd;
    }

    public String getEsbServeraddr()
    {
        return esbServeraddr;
    }

    public String getEsbauthtype()
    {
        return esbauthtype;
    }

    public int getLoadBootStrapAvailable()
    {
        return loadBootStrapAvailable;
    }

    public int getSepMaxErrorNum()
    {
        return sepMaxErrorNum;
    }

    public int getMaxUserviewingNumber()
    {
        return maxUserviewingNumber;
    }

    public int getAppendAcsAddrAvail()
    {
        return appendAcsAddrAvail;
    }

    public int getIsRecordUserTrace()
    {
        return isRecordUserTrace;
    }

    public int getTemplateRsyncTimeout()
    {
        return templateRsyncTimeout;
    }

    public int getFccAddrDeployType()
    {
        return fccAddrDeployType;
    }

    public int getFccPort()
    {
        return fccPort;
    }

    public String getChannelCategoryID()
    {
        return channelCategoryID;
    }

    public String getVodCategoryID()
    {
        return vodCategoryID;
    }

    public String getRecommendCategoryID()
    {
        return recommendCategoryID;
    }

    public String getSocialUrl()
    {
        return socialUrl;
    }

    public String getPlaybackURLPrefix()
    {
        return playbackURLPrefix;
    }

    public int getPriceType()
    {
        return priceType;
    }

    public int getIsSupportNSD()
    {
        return isSupportNSD;
    }

    public int getIsDisplayOTTVodPlayurl()
    {
        return isDisplayOTTVodPlayurl;
    }

    public String getOriginalcountrylist()
    {
        return originalcountrylist;
    }

    public String getTagslist()
    {
        return tagslist;
    }

    public String getDynamicAuthIPList()
    {
        return dynamicAuthIPList;
    }

    public String getViewLogMixRecordable()
    {
        return viewLogMixRecordable;
    }

    public String getXmppServiceServer()
    {
        return xmppServiceServer;
    }

    public String getXmppBoshServiceServer()
    {
        return xmppBoshServiceServer;
    }

    public String getXmppDomain()
    {
        return xmppDomain;
    }

    public String getShareServer()
    {
        return shareServer;
    }

    public String getDefaultDesktop()
    {
        return defaultDesktop;
    }

    public String getPriorityDomain()
    {
        return priorityDomain;
    }

    /**
     * Returns the raw text; isAutoOverWriteBookMark gives the boolean reading of the same field.
     */
    public String getAutoOverWriteBookMark()
    {
        return autoOverWriteBookMark;
    }

    public String getThirdPartBizdomain()
    {
        return thirdPartBizdomain;
    }

    /**
     * Raw text again; isTPSPlatform gives its boolean reading.
     */
    public String getIsThirdPartSearchPlatform()
    {
        return isThirdPartSearchPlatform;
    }

    public int getIsnotify_user()
    {
        return isnotify_user;
    }

    public String getOpenApiCertMsg()
    {
        return openApiCertMsg;
    }

    /**
     * Whether a full bookmark list overwrites the user's earliest bookmark (autooverwritebookmark
     * is "1").
     */
    public boolean isAutoOverWriteBookMark()
    {
        // The constant is the receiver of equals, so a null field gives false rather than a
        // NullPointerException; "1" gives true, while "1 ", "yes" or "true" give false.
        return ENABLE.equals(autoOverWriteBookMark);
    }

    /**
     * Whether search goes to the third-party search platform (isthirdpartsearchplatform is "1").
     */
    public boolean isTPSPlatform()
    {
        // Same test as isAutoOverWriteBookMark: null, "0", "2" and " 1" all give false, and only
        // the exact "1" gives true.
        return ENABLE.equals(isThirdPartSearchPlatform);
    }

    /**
     * Returns old when StringUtil.isNullEmpty reports the value, otherwise the value itself
     * untrimmed, so "abc " keeps its trailing space.
     */
    private static String toStr(final String value, final String old)
    {
        return StringUtil.isNullEmpty(value) ? old : value;
    }

    private static int toInt(final String value, final int old)
    {
        try
        {
            // The null-or-empty test runs before trim, so a blank value that gets past it becomes
            // "" after trimming, makes parseInt throw and falls back to old. For example, toInt("
            // 12 ", 5) gives 12 and toInt("12a", 5) gives 5.
            return StringUtil.isNullEmpty(value) ? old : Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            // 参数值非法时保留原值
            return old;
        }
    }

    private static short toShort(final String value, final short old)
    {
        try
        {
            // Same pattern as toInt but for short: toShort("100", 0) gives 100, while
            // toShort("32768", 0) is out of range, throws and gives 0.
            return StringUtil.isNullEmpty(value) ? old : Short.parseShort(value.trim());
        }
        catch (NumberFormatException e)
        {
            return old;
        }
    }

    private static long toLong(final String value, final long old)
    {
        try
        {
            // Same pattern with long parsing: toLong("3000000000", 0) gives 3000000000, which
            // toInt would reject and replace with its old value.
            return StringUtil.isNullEmpty(value) ? old : Long.parseLong(value.trim());
        }
        catch (NumberFormatException e)
        {
            return old;
        }
    }

    private static double toDouble(final String value, final double old)
    {
        try
        {
            // Double.parseDouble also accepts forms such as "2.", "1e3" and "NaN"; only text it
            // cannot read at all falls back to old.
            return StringUtil.isNullEmpty(value) ? old : Double.parseDouble(value.trim());
        }
        catch (NumberFormatException e)
        {
            return old;
        }
    }

    private static boolean toBoolean(final String value, final boolean old)
    {
        // Trims before comparing, so "0" and " 0 " give false and any other text that passes the
        // empty test, "false" or "off" included, gives true; nothing is parsed here, so there is
        // no exception path.
        return StringUtil.isNullEmpty(value) ? old : !DISABLE.equals(value.trim());
    }

    @Override
    public String toString()
    {
        return StringUtil.toString(this);
    }
}

/*
 * Supplies the EPG layer with one shared database template and a large body of fixed codes, map
 * keys, XML reply bodies and path pieces. When the class initializes, getJdbcAgentURL reads the
 * two MEM4EPGSoapAddr settings from EPGConfig and turns each into a JdbcAgent address on the same
 * host. AgentUtils builds the DataSource from that list, and jdbcTemplate wraps it. getAcsAddr
 * reuses the same host-cutting step to reach the RMI service next to an agent. System properties
 * feed SYSROOTPATH and the separator fields, from which CONFIGFILEPATH and EPG_WEB_PATH are built;
 * many int and String groups reuse the same values under different names.
 */
package com.huawei.iptvmw.epg.util;

import com.huawei.xtvmw.commons.db.ConnectionFactoryBuilder;
import com.huawei.xtvmw.commons.db.JdbcTemplate;
import com.huawei.xtvmw.commons.db.agent.AgentUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.sql.DataSource;

import org.springframework.util.StringUtils;

/**
 * Holds only static members. Primitive and String finals set from constant expressions are
 * compile-time constants that callers inline, so reading them never runs this class's initializer.
 * Touching any other static member does run it: that reads EPGConfig, builds jdbcTemplate and
 * reads the appserver.home property. If any of those steps throws, the first access fails with
 * ExceptionInInitializerError and later accesses throw NoClassDefFoundError.
 */
public class EPGConstants {

    /**
     * Turns the two configured SOAP addresses into JdbcAgent addresses for jdbcTemplate. Each set
     * address keeps only its scheme, host and port and gets the JdbcAgent path. A blank or missing
     * setting is skipped, and a result equal to an earlier one is dropped. The array therefore
     * holds zero, one or two distinct entries, in config order.
     */
    private static String[] getJdbcAgentURL() {
        // An ArrayList keeps insertion order, so the agent built from the first setting stays at
        // index 0 of the returned array.
        List<String> tempList = new ArrayList<String>();
        String tempAcsSoapURL1 = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr1");
        // StringUtils.hasText is false for null, empty and whitespace-only text, so an unset key
        // is skipped before indexOf or substring can see it.
        if (StringUtils.hasText(tempAcsSoapURL1)) {
            int pos = tempAcsSoapURL1.indexOf("/", 8);
            String jdbcAgentURL1 = tempAcsSoapURL1.substring(0, pos);
            jdbcAgentURL1 = jdbcAgentURL1 + "/ACS/JdbcAgent";
            // Two settings that differ only in their path reduce to the same agent address; this
            // check keeps that host once.
            if (!tempList.contains(jdbcAgentURL1)) {
                tempList.add(jdbcAgentURL1);
            }
        }
        // The second setting goes through the same steps. If it points at the first setting's host
        // and port, it adds nothing new.
        String tempAcsSoapURL2 = EPGConfig.getInstance().getConfig("MEM4EPGSoapAddr2");
        if (StringUtils.hasText(tempAcsSoapURL2)) {
            int pos = tempAcsSoapURL2.indexOf("/", 8);
            String jdbcAgentURL2 = tempAcsSoapURL2.substring(0, pos);
            jdbcAgentURL2 = jdbcAgentURL2 + "/ACS/JdbcAgent";
            if (!tempList.contains(jdbcAgentURL2)) {
                tempList.add(jdbcAgentURL2);
            }
        }
        // Passing an array of exactly the list's size makes toArray fill and return that array.
        // With neither setting present, AgentUtils receives an empty array.
        return tempList.toArray(new String[tempList.size()]);
    }
    
    public static String getAcsAddr(String jdbcAgentURL) {
        int pos = jdbcAgentURL.indexOf("/", 8);
        String acsURL = jdbcAgentURL.substring(0, pos);
        acsURL = acsURL + "/ACS/AcsService4RMI";
        return acsURL;
    }
    public static JdbcTemplate getMSJdbcTemplate(){
        return null;
    }
    /**
     * Built once, at class initialization. getJdbcAgentURL supplies the agent list, and 12 is
     * passed as the fallback for the jdbc.agent.timeout setting. The single DataSource from
     * AgentUtils goes to ConnectionFactoryBuilder as a one-element array. Because this is a static
     * initializer, a failure here makes every non-constant member of the class unusable for the
     * life of its class loader.
     */
    public static final JdbcTemplate jdbcTemplate = new JdbcTemplate(
            ConnectionFactoryBuilder
                    .valueOf(new DataSource[] {AgentUtils.getDataSource(getJdbcAgentURL(),
                            EPGConfig.getInstance().getInt("jdbc.agent.timeout",12))}));
    public static final int HTTP_TIMEOUT = 15000;
    public static final int ACSSOAPTIMEOUT = 12000;
    
    /**
     * NEGATIVE_ONE and NOT_FOUND both hold -1, the value String.indexOf and List.indexOf return on
     * a miss.
     */
    public static final int NEGATIVE_ONE = -1;
    // 未找到
    public static final int NOT_FOUND = -1;
    // 集合中的标识位（zero,one ，two,three）
    public static final int ZERO = 0;
    /**
     * Each of these names spells its own value (TWELVE is 12, HANDRED is 100), so they carry no
     * meaning beyond the number. Because callers inline them, changing a value reaches other
     * classes only after those classes are recompiled.
     */
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;
    public static final int NINE = 9;
    public static final int TEN = 10;
    public static final int TWELVE = 12;
    public static final int HANDRED = 100;
    public static final int TWOHANDRED = 200;
    public static final int HANDRED_AND_FIFTY = 150;
    public static final int THOUSAND = 1000;
    /**
     * Long twin of THOUSAND. A long operand keeps a product in 64-bit arithmetic, whereas 3000000
     * * THOUSAND in int arithmetic exceeds 2147483647 and wraps to a negative number.
     */
    public static final long THOUSAND_L = 1000;
    public static final int SIXTY = 60;
    /**
     * 128, 1024 and 2048 are 2^7, 2^10 and 2^11. TWO_HUNDRED_AND_FIFTYSIX below is 2^8, and
     * TWO_HUNDRED_AND_FIFTYFIVE is 2^8 - 1, the largest unsigned byte value.
     */
    public static final int ONE_HUNDRED_AND_TWENTYEIGHT = 128;
    public static final int ONE_THOUSAND_AND_TWENTYFOUR = 1024;
    public static final int TWO_THOUSAND_AND_FORTYEIGHT = 2048;
    /**
     * Equals SIXTY * SIXTY. The _L twin keeps products such as 1000 * 3600 * 1000 in long
     * arithmetic; that product is 3600000000, beyond the int maximum.
     */
    public static final int THREE_THOUSAND_AND_SIX_HUNDRED = 3600;
    public static final long THREE_THOUSAND_AND_SIX_HUNDRED_L = 3600;
    public static final int TWO_HUNDRED_AND_FIFTYFIVE = 255;
    public static final int FIFTEEN = 15;
    public static final int FIFTYSEVEN = 57;
    public static final int SIXTYTHREE = 63;
    public static final int TWO_HUNDRED_AND_FIFTYSIX = 256;
    public static final double SIXTYSEVEN_PERCENT=0.67;
    public static final double ONE_AND_THIRTYSEVEN_PERCENT = 1.37;
    /**
     * HTTP_PREFIX and HTTP_PROTOCOL hold the same seven-character text. String literals are
     * interned, so the two constants refer to one String object.
     */
    public static final String HTTP_PREFIX = "http://";
    public static final int PAGE_BUFFER_SIZE = 256;
    /**
     * KEY_AVAILABLE_TELE_REWARD_POINTS and AVAILABLE_TELE_REWARD_POINTS hold different texts, so a
     * value stored under one key is not found under the other.
     */
    public static final String KEY_USERSUBSCRIBE = "userSubscribe";
    public static final String KEY_AVAILABLE_REWARD_POINTS = "AVAILABLE_REWARD_POINTS";
    public static final String KEY_AVAILABLE_TELE_REWARD_POINTS = "KEY_AVAILABLE_TELE_REWARD_POINTS";
    public static final String ORDER_MODEL= "ORDER_MODEL";
    public static final String KEY_REWARD_POINTS_PERMONTH_LIST = "REWARD_POINTS_PERMONTH_LIST";
    public static final String AVAILABLE_TELE_REWARD_POINTS="AVAILABLE_TELE_REWARD_POINTS";
    public static final String POINTS_EXCHANGE_RATE="POINTS_EXCHANGE_RATE";
    public static final String KEY_GET_TIME = "GET_TIME";
    public static final String KEY_EXPIRE_TIME = "EXPIRE_TIME";
    public static final String KEY_POINTS = "POINTS";
    public static final String TELECOMPOINTS = "TELECOMPOINTS";
    public static final String ORDERAUTHFLAG = "ORDERAUTHFLAG";
    public static final String PRODUCTTYPE = "PRODUCTTYPE";
    public static final int SERVICE_EXPIRE_TIME = 30;//失效时间
    public static final String KEY_RTSPURL = "RTSPURL";
    public static final String KEY_GEIP = "GEIP";
    public static final String KEY_SRMS_IP = "SRMSIP";
    public static final String KEY_SRMS_PORT = "SRMSPORT";
    public static final String KEY_EMM = "EMM";
    public static final String KEY_VODNAME = "VODNAME";
    /**
     * FIRSTPOSTERTYPE "0" is the first entry of POSTERTYPE. ALLTYPE shares "-1" with ALL_TYPE,
     * SubjectId_root, SYSTEM_USER and several default ids, so a "-1" string alone does not show
     * which of these roles it plays.
     */
    public static final String FIRSTPOSTERTYPE = "0";
    public static final String ALLTYPE = "-1";
    /**
     * The leading zeros are part of this id. Comparing it with "2" as text fails, while
     * Integer.parseInt turns it into 2 and drops them.
     */
    public static final String ChannelSubjectId_root = "002";
    public static final String SubjectId_root = "-1";
    /**
     * Return code
     */
    public static final String KEY_RETCODE = "RETCODE";
    /**
     * Return message
     */
    public static final String KEY_RETMSG = "RETMSG";

    /**
     * Count
     */
    public static final String KEY_COUNT = "COUNTTOTAL";

    /**
     * List
     */
    public static final String KEYS_REST = "RESULTIDLIST";

    /**
     * USER state
     */
    public static final String KEY_USERSTATE = "USERSTATE";

    /**
     * USER OK
     */
    public static final int MARK_USEROK = 1;
    /**
     * The user states continue after MARK_USEROK (1) with 3, 4 and 5; no name in this group holds
     * 2.
     */
    public static final int USER_STATE_3 = 3;
    public static final int USER_STATE_4 = 4;
    public static final int USER_STATE_5 = 5;
    /**
     * EPG's key
     */
    public static final String KEY_SPID = "SPID";
    /**
     * KEY_USERID holds upper-case "USERID", while USERID and USER_ID further down hold "userId"
     * and "userID". String keys compare with equals, which is case-sensitive, so the three select
     * different entries.
     */
    public static final String KEY_USERID = "USERID";
    public static final String KEY_USERSEQ = "USERSEQ";
    public static final String KEY_STB_REMOTEIP = "STB_REMOTEIP";
    public static final String KEY_LOGOUT_TYPE = "LOGOUT_TYPE";
    public static final String KEY_LOGIN_TIME = "LOGINTIME";
    public static final String KEY_LOGOUT_TIME = "LOGOUTTIME";
    public static final String KEY_STB_MAC = "STBMAC";
    public static final String KEY_STB_MODEL = "STBMODEL";
    public static final String KEY_STB_VERSION = "STBVERSION";
    public static final String KEY_STB_SOFTWARE_VERSION = "SOFTWAREVERSION";
    /**
     * The explicit casts make these byte constants. 0 and 1 lie within byte range, so the cast
     * changes no value.
     */
    public static final byte LOGIN_CATEGORY = (byte) 0;
    public static final byte LOGOUT_CATEGORY = (byte) 1;
    public static final String KEY_TOKEN_EXPIRED_TIME = "TOKEN_EXPIRED_TIME";
    /**
     * language
     */
    public static final int LANG1 = 1;
    public static final int LANG2 = 2;

    /**
     * Channel
     */
    public static final int CHANNEL_STATUS_CREATING = -1;
    /**
     * Channel status runs -1 creating, 0 suspended, 1 normal, 2 removable, so a test such as
     * status > 0 also admits removable channels. VOD_STATUS_* below uses the same four values for
     * the same states.
     */
    public static final int CHANNEL_STATUS_NORMAL = 1;
    public static final int CHANNEL_STATUS_SUSPENDED = 0;
    public static final int TVOD_STATUS_NORMAL = 1;
    public static final int PLTV_STATUS_NORMAL = 1;
    public static final int PLTV_STATUS_UNNORMAL = 0;
    public static final int TVOD_STATUS_UNNORMAL = 0;
    public static final int NVOD_STATUS_NORMAL = 1;
    public static final int CHANNEL_STATUS_REMOVABLE = 2;
    /**
     * These yes/no flags, through VOD_ISSECURITY, all use 1 for yes and 0 for no, the same pair as
     * YES and NO.
     */
    public static final int CHANNEL_ISNVOD_YES = 1;
    public static final int CHANNEL_ISNVOD_NO = 0;
    public static final int CHANNEL_REFRESH_YES = 1;
    public static final int CHANNEL_REFRESH_NO = 0;
    public static final int CHANNEL_ISTVOD_YES = 1;
    public static final int CHANNEL_ISTVOD_NO = 0;
    public static final int CHANNEL_ISPLTV_YES = 1;
    public static final int CHANNEL_ISPLTV_NO = 0;
    public static final int VOD_ISSECURITY_NO = 0;
    public static final int VOD_ISSECURITY_YES = 1;
    public static final int VOD_STATUS_CREATING = -1;
    public static final int VOD_STATUS_NORMAL = 1;
    public static final int VOD_STATUS_SUSPENDED = 0;
    public static final int VOD_STATUS_REMOVABLE = 2;
    /**
     * Sitcom marks: 0 is a standalone VOD, 1 the parent and 2 an episode. VOD_ISSUB further down
     * also holds 2.
     */
    public static final int VOD_ISSITCOM_YESSUBFILM = 2;
    public static final int VOD_ISSITCOM_YESFATHER = 1;
    public static final int VOD_ISSITCOM_NO = 0;
    public static final int VOD_CANBEPREVIEW_YES = 1;
    public static final int VOD_CANBEPREVIEW_NO = 0;
    public static final int VOD_ISCLIPVOD_YES = 1;
    public static final int VOD_ISCLIPVOD_NO = 0;
    public static final int VOD_ISRECOMMEND_NO = 0;
    public static final int VOD_ISRECOMMEND_YES = 1;

    /**
     * PROGRAMTYPE_VOD and PROGRAMTYPE_CHANNEL hold 0 and 1, the same values as the VOD and CHANNEL
     * flags further down.
     */
    public static final int PROGRAMTYPE_VOD = 0;
    public static final int PROGRAMTYPE_CHANNEL = 1;
    public static final int PROGRAMTYPE_VAS = 100;
    public static final int PROGRAMTYPE_PROGRAM = 300;

    /**
     * Lock types share 0 (VOD) and 100 (VAS) with PROGRAMTYPE but use 3 for channels where
     * PROGRAMTYPE uses 1, and add 200 for types. A program type of 1 therefore does not pass as a
     * channel lock type unchanged.
     */
    public static final int LOCKTYPE_VOD = 0;
    public static final int LOCKTYPE_CHANNEL = 3;
    public static final int LOCKTYPE_TYPE = 200;
    public static final int LOCKTYPE_VAS = 100;

    /**
     * EPGSTATUS
     */
    public static final int EPGSTATUS_UNAVAILABLE = 0;
    public static final int EPGSTATUS_AVAILABLE = 1;

    /**
     * TYPE_HASCHILDREN
     */
    public static final int TYPE_HASCHILDREN_YES = 1;
    public static final String CATEGORY_HASCHILDREN = "hasChildren";

    public static final int TYPE_HASCHILDREN_NO = 0;

    /**
     * Play types run from 1 to 12 without gaps; PLAYTYPE_HS (101) sits outside this run.
     */
    public static final int PLAYTYPE_VOD = 1;
    public static final int PLAYTYPE_LIVE = 2;
    public static final int PLAYTYPE_NVOD = 3;
    public static final int PLAYTYPE_TVOD = 4;
    public static final int PLAYTYPE_ASSESS = 5;
    public static final int PLAYTYPE_BOOKMARK = 6;
    public static final int PLAYTYPE_PLTV = 7;
    public static final int PLAYTYPE_PROGRAM_NOTPVR = 8;
    public static final int PLAYTYPE_PROGRAM_PVR = 9;
    public static final int PLAYTYPE_VAS = 10;
    public static final int PLAYTYPE_PROGRAM_NPVR = 11;
    public static final int PLAYTYPE_PLTV_NOPLAY = 12;

    /**
     * The grouped codes 10 (VOD) and 3 (CHANNEL) sit beside media-specific ones: 0 and 4 for VOD
     * video and audio, and 1, 2 and 5 for channel video, audio and web channel.
     * CONTENT_TYPE_VOD_ARRAY, CONTENT_TYPE_CHANNEL_ARRAY and the channelType and commonType sets
     * collect each family as strings.
     */
    public static final int CONTENTTYPE_VOD = 10;
    public static final int CONTENTTYPE_CHANNEL = 3;
    public static final int CONTENTTYPE_VOD_VIDEO = 0;
    public static final int CONTENTTYPE_CHANNEL_VIDEO = 1;
    public static final int CONTENTTYPE_VOD_AUDIO = 4;
    public static final int CONTENTTYPE_CHANNEL_AUDIO = 2;
    public static final int CONTENTTYPE_CHANNEL_WEBCHANNEL = 5;
    public static final int CONTENTTYPE_VAS = 100;
    public static final int CONTENTTYPE_SUBJECT = 200;
    public static final int CONTENTTYPE_PROGRAM = 300;
    /**
     * 9999 also appears as SUBJECTTYPE_MIXED. The exam code below and CONTENTTYPE_PAPER further
     * down both hold 201, so a content type of 201 matches both names.
     */
    public static final int CONTENTTYPE_MIXED = 9999;
    // 考试
    public static final int CONTENTTYPE_EXAM = 201;
    // 二级栏目
    public static final int CONTENTTYPE_NOT = -123;

    /**
     * BUSINESSTYPE_NVOD and BUSINESSTYPE_PPV both hold 3, so a business type of 3 equals either
     * name. BUSSINESSTYPE_* further down repeats 1 to 7 with the same names and values.
     */
    public static final int BUSINESSTYPE_MIXED = 0;
    public static final int BUSINESSTYPE_VOD = 1;
    public static final int BUSINESSTYPE_LIVETV = 2;
    public static final int BUSINESSTYPE_NVOD = 3;
    public static final int BUSINESSTYPE_PPV = 3;
    public static final int BUSINESSTYPE_PLTV = 4;
    public static final int BUSINESSTYPE_TVOD = 5;
    public static final int BUSINESSTYPE_PVR = 6;
    public static final int BUSINESSTYPE_VAS = 7;
    public static final int BUSINESSTYPE_NPVR = 8;
    // 二级栏目未获取类型
    public static final int BUSINESSTYPE_NOT = -123;

    // 专题未获取类型
    public static final int CONTENTID_NOT = -123;

    /**
     * RECYCLESPEED
     */
    public static final int RECYCLESPEED_HIGH = 1;
    /**
     * A lower number means faster recycling: 1 high, 2 moderate, 3 low.
     */
    public static final int RECYCLESPEED_MODERATE = 2;
    public static final int RECYCLESPEED_LOW = 3;

    /**
     * USER_SUBSTATE
     */
    public static final int USER_SUBSTATE_NORMAL = 1;
    public static final int USER_SUBSTATE_SUSPENDED = 2;

    public static final int SERORDERINFO_CONTINUEFLAG_YES = 1;
    public static final int SERORDERINFO_CONTINUEFLAG_NO = 0;

    /**
     * Product kind codes 0 and 1. PRODUCT_PVOD (5) and PRODUCT_PPV (3) further down are a separate
     * set, and PRODUCT_PPV equals BUSINESSTYPE_PPV.
     */
    public static final int PRODUCT_MONTHLY = 0;
    public static final int PRODUCT_ONEOFF = 1;

    public static final int PRODUCT_STATUS_NORMAL = 1;
    public static final int PRODUCT_STATUS_SUSPENDED = 0;

    public static final int TEMPLATE_STATUS_SUSPENDED = 0;
    public static final int TEMPLATE_STATUS_NORMAL = 1;

    /**
     * Two separate code spaces. For tasks, -1 is executing, 0 succeeded and 1 failed. For
     * executions, -1 is waiting, 0 executing, 1 succeeded and 2 failed. Reading a task code with
     * the execution names turns success (0) into executing.
     */
    public static final int TEMPLATE_TASK_EXECUTING = -1;
    public static final int TEMPLATE_TASK_SUCCEEDED = 0;
    public static final int TEMPLATE_TASK_FAILED = 1;
    public static final int TEMPLATE_EXECUTE_WAITING = -1;
    public static final int TEMPLATE_EXECUTE_EXECUTING = 0;
    public static final int TEMPLATE_EXECUTE_SUCCEEDED = 1;
    public static final int TEMPLATE_EXECUTE_FAILED = 2;

    /**
     * Zero is success and every nonzero code is a distinct failure, so a != PRINTMEMTABLE_SUCCESS
     * test covers all three failure causes.
     */
    public static final int PRINTMEMTABLE_SUCCESS = 0;
    public static final int PRINTMEMTABLE_FAIL = 1;
    public static final int PRINTMEMTABLE_CREATDIR_FAIL = 2;
    public static final int PRINTMEMTABLE_NOT_ABSOLUTE_PATH = 3;

    // 二级栏目类型长度
    public static final int SUBTYPE_EMPTY = 0;
    public static final int SUBTYPE_FILM = 1;
    public static final int SUBTYPE_TYPE = 2;

    // 点播标识位
    public static final int VOD = 0;
    // 直播标识位
    public static final int CHANNEL = 1;
    // 直播首页临近节目的个数
    public static final int CHANNEL_EPG_NUMBER = 10;

    public static final String FIRSTPAGE = "Category.jsp";

    public static final String ACCESSPAGE = "CheckStatus.html";

    public static final String SYSTEM_USER = "-1";

    /**
     * QUERY_MARK and UPDATE_MARK below are the string forms "1" and "2" of QUERY_FLAG and
     * UPDATE_FLAG. EXECUTESQL_* further down uses 4 for select, not 1.
     */
    public static final int QUERY_FLAG = 1;
    public static final int UPDATE_FLAG = 2;
    public static final int DELETE_FLAG = 3;

    /**
     * Each maintenance code has a two-digit string twin below: 1 and "01" for templates, up to 5
     * and "05" for bandwidth. The zero padding matters, because "1" and "01" are different
     * strings.
     */
    public static final int MAINTAIN_TEMPLATE = 1;
    public static final int MAINTAIN_RATING = 2;
    public static final int MAINTAIN_AREAINFO = 3;
    public static final int MAINTAIN_SPINFO = 4;
    public static final int MAINTAIN_BANDWIDTHINFO = 5;

    public static final String QUERY_MARK = "1";
    public static final String UPDATE_MARK = "2";
    public static final String TEMPLATE_MARK = "01";
    public static final String RATING_MARK = "02";
    public static final String AREA_MARK = "03";
    public static final String SP_MARK = "04";
    public static final String BANDWIDTH_MARK = "05";

    // 模板名字
    public static final String TEMPLATE_DEFAULT_NAME = "default";

    // 模板推送参数

    public static final int TEMPLATE_OVERLOAD = 1;
    /**
     * Push modes: 0 deletes, 1 overloads, 2 upgrades, 3 rolls back.
     */
    public static final int TEMPLATE_DELETE = 0;
    public static final int TEMPLATE_UPGRADE = 2;
    public static final int TEMPLATE_ROLLBACK = 3;

    // 模板推送返回码
    public static final int TEMPLATE_OVERLOAD_FAILED = -2;
    /**
     * The return codes group by hundreds: 1xx for transfer and unzip, 2xx for delete, 3xx for
     * rollback. Two pairs share a value: FTP and unzip success share 101, and overload failure and
     * delete error share -2. A 101 therefore shows success without telling which step.
     */
    public static final int TEMPLATE_FTP_SUCCESSED = 101;
    public static final int TEMPLATE_FTP_CONNECTIONFAILED = 102;
    public static final int TEMPLATE_FTP_TRANSPORTFAILED = 103;
    public static final int TEMPLATE_UNZIP_FAILED = 104;
    public static final int TEMPLATE_UNZIP_SUCCESSED = 101;
    public static final int TEMPLATE_FTP_IOEXCEPTION = 105;
    public static final int TEMPLATE_DELETE_ERROR = -2;
    public static final int TEMPLATE_DELETE_SUCCESS = 201;
    public static final int TEMPLATE_DELETE_FILMNOTEXIST = 202;
    public static final int TEMPLATE_DELETE_FAILED = 203;
    public static final int TEMPLATE_ROLLBACK_SUCCESS = 301;
    public static final int TEMPLATE_ROLLBACK_FAILED = 302;
    public static final int TEMPLATE_ROLL_BACK_NOWAY = 303;

    // 文件夹名称
    public static final String TEMPLATE_FTP_FOLDER = "epg_template_ftp";
    public static final String TEMPLATE_UNZIP_FOLDER = "epg_template_unzip";

    // 智能搜索相关：
    public static final int ALL_AREA = -1;
    /**
     * ALL_AREA is the int -1 and ALL_TYPE the String "-1", so area ids compare as numbers and
     * types as text; Integer.valueOf(ALL_AREA).equals(ALL_TYPE) is false.
     */
    public static final String ALL_TYPE = "-1";
    /**
     * 机顶盒二级栏目定义
     */
    public static final String NOSERVICE_TYPE = "-2";

    // 搜索电影类型
    public static final int SEARCHFILMS_BY_DIRECTORS = 1;
    /**
     * The seven search modes are distinct values 1 to 7. SEARCH_DIRECTORS and SEARCH_ACTORS (5 and
     * 6) return people, not films.
     */
    public static final int SEARCHFILMS_BY_ACTORS = 2;
    public static final int SEARCHFILMS_BY_NAME = 3;
    public static final int SEARCHFILMS_BY_ID = 4;
    public static final int SEARCH_DIRECTORS = 5;
    public static final int SEARCH_ACTORS = 6;
    public static final int SEARCHFILMS_BY_CODE = 7;

    // 优化获取栏目下点播列表使用
    public static final String STR_FILM = "FILMLIST";

    // jsp 地址链接使用
    public static final String JSPPACH_SEPARATOR = "/";
    /**
     * The suffixes include the leading dot, so they append directly to a base name without a
     * separator.
     */
    public static final String RESPONSEFORMAT_ASX = ".asx";
    public static final String RESPONSEFORMAT_BBP = ".bbp";
    /**
     * These protocol names carry no "://". Compare a parsed scheme with them; prefix a URL with
     * IGMP_PROTOCOL, HTTP_PROTOCOL or PROTOCOL_RTSP_START, which do carry it.
     */
    public static final String PROTOCOL_RTSP = "rtsp";
    public static final String PROTOCOL_MMS = "mms";
    public static final String PROTOCOL_HTTP = "http";
    
    /**
     * Unlike most yes/no pairs here, yes is "0" and no is "1".
     */
    public static final String CLIENTSKIP_YES = "0";
    public static final String CLIENTSKIP_NO = "1";
    
    // 组播播放时添加的协议头
    public static final String IGMP_PROTOCOL = "igmp://";
    public static final String HTTP_PROTOCOL = "http://";

    // 我的影视收藏夹的标识位
    public static final int ADD_LOCK = 0;
    /**
     * Operation codes 0 to 5 without gaps: add, delete, query and clear for locks, then add and
     * delete for favorites.
     */
    public static final int DELETE_LOCK = 1;
    public static final int QUERY_LOCK = 2;
    public static final int CLEAR_LOCK = 3;
    public static final int ADD_FAVO_LOCK = 4;
    public static final int DEL_FAVO_LOCK = 5;

    // 多语言分割符号
    public static final String SPLIT_CHAR1 = "ð";
    /**
     * Each of the three separators is a single non-ASCII character written directly in the source.
     * javac reads the file with the encoding it is told to use, so building with a different
     * encoding changes these literals.
     */
    public static final String SPLIT_CHAR2 = "ñ";

    public static final String SPLIT_CHAR3 = "ò";
    // CancelOrder功能的属性，用于判断退订包月产品
    // 是退一次性费用还是退包月产品
    public static final int CANCEL_CONTINUEABLE = 1;
    /**
     * Cancel modes 1 and 2. The continue flags below are Strings with "1" for continuable and "0"
     * for not, while KEY_CONTINUEABLE_YES and _NO use the ints 1 and 0.
     */
    public static final int CANCEL_SUBSCRIPTION = 2;
    public static final String SUBSCRIPTION_NOTCONTINUEABLE = "0";
    public static final String SUBSCRIPTION_CONTINUEABLE = "1";
    public static final String PRODUCT_NOTSUPPORTCONTINUE = "0";
    public static final String PRODUCT_SUPPORTCONTINUE = "1";
   

    public static final String PATH_RELATIVE = "";

    public static final int BOSS_ENABLED = 1; // 0:disabled 1:enable
    /**
     * A third setting of the same switch as BOSS_ENABLED and BOSS_DISABLED. A value of 2 equals
     * neither of them, so code that checks only for 1 will not pick it up.
     */
    public static final int SHBOSS_ENABLED = 2; // 1代表BOSServlet.java执行流程，2代表SH的BOSServlet执行流程；
    public static final int BOSS_DISABLED = 0; // 0:disabled 1:enable
    public static final int MULTILANG_ENABLED = 1; // 0:disabled 1:enabled
    public static final int MULTILANG_DISABLED = 0; // 0:disabled 1:enabled
    public static final int EPGTIMER_ENABLED = 1; // 0:disabled 1:enabled
    public static final int EPGTIMER_DISABLED = 0; // 0:disabled 1:enabled

    /**
     * Unlike CHANNEL_STATUS_*, where 2 means removable, 2 here means locked and 3 not serviced.
     * CHANNELSTATUS_NOTSERVICED_HWCTC further down uses 0 for that state.
     */
    public static final int CHANNELSTATUS_LOCKED = 2;
    public static final int CHANNELSTATUS_NORMAL = 1;
    public static final int CHANNELSTATUS_NOTSERVICED = 3;
    /**
     * PLAYDURATION_DEFAULT is "-1", while the begin and end time defaults below are "0". The
     * ACCESS_ product, service and price defaults are "-1" as text.
     */
    public static final String PLAYDURATION_DEFAULT = "-1";
    public static final String PRODUCT_MONTHPRICE = "0";

    /**
     * The same separators recur under other names: "," as COMMA and COMMA_SEPARATOR, ";" as
     * SEMICOLON_MARK and SMS_SEPARATOR.
     */
    public static final String DIRECTOR_NAME_SEPARATOR = ",";
    public static final String SEMICOLON = ";";
    /**
     * 200 is the HTTP success status; RESPONSECODE holds the same value, and HTTP_ACCESS_REDIRECT
     * holds 302, the HTTP Found status.
     */
    public static final int HTTP_ACCESS_OK = 200;
    public static final String PLAYBEGINTIME_DEFAULT = "0";
    public static final String PLAYENDTIME_DEFAULT = "0";
    public static final String ACCESS_PRODUCTCODE = "-1";
    public static final String ACCESS_SERVICECODE = "-1";
    public static final String ACCESS_PRODUCTPRICE = "-1";

    // 二级类型长度
    public static final int SECONDLEVELTYPE_LENGTH = 6;

    // CA
    public static final int CATYPE_NOCA = 0;
    /**
     * 0 means no CA; the two nonzero values select CA variants.
     */
    public static final int CATYPE_IRDETO = 1;
    public static final int CATYPE_IRDETO_NEW27 = 2;

    public static final String JS_BEGIN_TAG = "<script>";
    public static final String JS_END_TAG = "</script>";

    public static final int VODSERVERTYPE_BITBNAD = 1;
    public static final int VODSERVERTYPE_MDN = 2;
    public static final int VODSERVERTYPE_MDN_NEW = 3;

    /**
     * CMSTYPE 0:no cms; 1:cms huawei
     */
    public static final int CMSType_NOCMS = 0;
    public static final int CMSType_HuaweiCMS = 1;
    /**
     * VOD_ISCLIP is 3, VODTYPE_CLIP is 2, MEDIA_CLIP is 2 and VOD_ISCLIPVOD_YES is 1. These belong
     * to different fields and are not interchangeable.
     */
    public static final int VOD_ISCLIP = 3;

    public static final String PREDEALPAGE = "PreDeal.jsp";
    public static final String PREDEALPAGEHWCTC = "PreDealHWCTC.jsp";
    public static final String PREDEALPAGEHWCU = "PreDealHWCU.jsp";

    public static final String DIRECTPLAY_YES = "1";
    public static final int UNABLEPLAY_CHANNELID = -1;
    public static final int VOD_ISSUB = 2;
    /**
     * Same -1 as ALL_AREA; both stand for every area.
     */
    public static final int USER_ALL_AREA = -1;

    /**
     * 当前播放画面在播放列表页显示的位置坐标
     **/
    public static final int PIGAbscissa = 408;
    /**
     * The rectangle starts at x 408, y 85 and is 314 wide and 175 high, so its far corner is at x
     * 722, y 260.
     */
    public static final int PIGOrdinate = 85;
    public static final int PIGHeight = 175;
    public static final int PIGWidth = 314;
    
    /**
     * 特殊频道-背景音乐频道和新华社广告频道 
     */
    public static final int SPECIAL_CHAN_TRAILER = 2;
    /**
     * Special channels: 1 is background music, 2 the trailer channel, and -1 means none.
     */
    public static final int SPECIAL_CHAN_BGMUSIC = 1;
    public static final int SPECIAL_CHAN_NO_CHAN = -1;
    
    /**
     * 当前播放画面在精彩预告页显示的位置坐标
     **/
    
    public static final int TRAILERAbscissa = 420;
    /**
     * A 180 by 180 square at x 420, y 210, reaching x 600 and y 390.
     */
    public static final int TRAILEROrdinate = 210;
    public static final int TRAILERHeight = 180;
    public static final int TRAILERWidth = 180;

    public static final int NEED_REFRESH_YES = 1;
    public static final int NEED_REFRESH_NO = 0;
    
    /** 组播覆盖类型
     * 0:Unicast  -- 单播覆盖
     * 1:CDN      -- CDN覆盖
     * 2:bearer   -- bearer覆盖
     */
    
    public static final int BROADCAST_TYPE_UNICAST = 0;
    public static final int BROADCAST_TYPE_CDN = 1;
    public static final int BROADCAST_TYPE_BEARER = 2;
    /**
     * -2 lies outside the documented 0 to 2 range and marks web channels apart from the three
     * coverage types.
     */
    public static final int BROADCAST_TYPE_WEBCHANELL = -2;
    
    /*栏目列表的显示方式*/
    public static final int SORT_DEFINED=0;
    /**
     * Column list order: 0 as defined, 1 by id, 2 by name, 3 by date.
     */
    public static final int SORT_ID=1;
    public static final int SORT_NAME=2;
    public static final int SORT_DATE=3;
    
    /*节目状态*/
    public static final int PROGRAM_STATUS_OK = 1;
    /**
     * Program status runs 1 OK, 2 locked, 3 unauthorized.
     */
    public static final int PROGRAM_STATUS_LOCKED = 2;
    public static final int PROGRAM_STATUS_UNAUTHORIZED = 3;

    /**
     * The HWCTC pair is shifted down by one: OK is 0 and locked is 1, so codes from the two
     * schemes cannot be compared directly.
     */
    public static final int PROGRAM_STATUS_OK_HWCTC = 0;
    public static final int PROGRAM_STATUS_LOCKED_HWCTC = 1;
    
    /*专题类型*/
    public static final int SUBJECTTYPE_VOD = 10;	//点播
    /**
     * Subject types repeat the CONTENTTYPE values one for one (10, 3, 5, 0, 1, 4, 2, 100, 300,
     * 9999), so a content type number reads the same as a subject type.
     */
    public static final int SUBJECTTYPE_CHANNEL = 3;//直播 
    public static final int SUBJECTTYPE_WEBCHANNEL = 5;//互动频道
    
    public static final int SUBJECTTYPE_VIDEO_VOD = 0;//视频点播
    public static final int SUBJECTTYPE_VIDEO_CHANNEL = 1;//视频直播
    public static final int SUBJECTTYPE_AUDIO_VOD = 4;//音频点播
    public static final int SUBJECTTYPE_AUDIO_CHANNEL = 2;//音频直播
    
    
    public static final int SUBJECTTYPE_VAS = 100;//增值业务
    public static final int SUBJECTTYPE_PROGRAM = 300;//节目 
    public static final int SUBJECTTYPE_MIXED=9999; //混合的内容，以上几种类型有两种或更多
    
    public static final int PARAMETER_TIMELENGTH = 1;//用户可用电影时长
    public static final int PARAMETER_EVENT = 2;     //产品事件：价格
    
    /**
     * ELEMENT_TIME_LENGTH 3, ELEMENT_TIME_UNIT 4, ELEMENT_RENTTIME 7 and ELEMENT_RENTTIME_UNIT 8
     * match the String codes TIMELENGTH_PERIOD "3", TIMELENGTH_PERIODUNIT "4", EVENT_PERIOD "7"
     * and EVENT_PERIODUNIT "8" further down.
     */
    public static final int ELEMENT_STARTTIME = 1;//开始时间 
    public static final int ELEMENT_ENDTIME = 2;  //结束时间
    public static final int ELEMENT_TIME_LENGTH = 3; //时长
    public static final int ELEMENT_TIME_UNIT = 4;
    public static final int ELEMENT_TOTAL_NUM = 5;
    public static final int ELEMENT_REMAIN_NUM = 6;
    
    public static final int ELEMENT_RENTTIME = 7;//时间
    public static final int ELEMENT_RENTTIME_UNIT = 8;//时间         
    
    //租期类型含义
    public static final int RENTTIME_UNIT_HOUR = 3;
    /**
     * A larger number means a smaller unit: month 1, day 2, hour 3. PERIODUNIT_MONTH,
     * PERIODUNIT_DAY and PERIODUNIT_HOUR hold the same digits as Strings.
     */
    public static final int RENTTIME_UNIT_DAY = 2;
    public static final int RENTTIME_UNIT_MONTH = 1;
    
    
    public static final int CHANNEL_PPV_MAX_SIZE = 16;
    
    public static final int AUTHTYPE_SECURITY = 1;
    
    //CDRTYPE用于存放用户点播信息类型 0:记录创建 1:取消记录
    public static final String CDRTYPE_BUILDCDR = "0";   
    public static final String CDRTYPE_CANCELCDR = "1";
    
    public static final int CHANNEL_CONTAINPPV_YES = 1;//包含PPV
    public static final int CHANNEL_CONTAINPPV_NO = 0; //频道不包含PPV
    
    //节目订购标志
    public static final String PROGRAM_SUBSCRIPTION_YES = "1";
    /**
     * Subscription marks are Strings, "1" and "0", so they compare with equals rather than ==.
     */
    public static final String PROGRAM_SUBSCRIPTION_NO = "0";
    
    //推荐标志
    public static final int isNewFilm = 1;
    public static final int isCommonFilm = 2;
    public static final int isAbateFilm = 3;

    public static final int isPosterFilm = 0;	// 海报
    public static final int isAdvertisement = 1;	// 广告
    /**
     * isFirstPageContent and isFirstPageTrailer below both hold 2.
     */
    public static final int isFirstPageContent = 2;
    public static final String FIRSTPAGE_CONTENTTYPE = "contentType";
    public static final String CONDITION_STRATEGYIDS = "strategyIDs";

    public static final int isFirstPageTrailer = 2;//第一页的精彩预告标识即图片类二级类型标识
    /**
     * 设置要返回的影片类型
     */

    public static final int VIDEO_TYPE = 1;

    /**
     * These VIDEO, AUDIO and VAS codes count from 1, while RETURN_VIDEO_VOD is 0 and
     * RETURN_AUDIO_VOD is 1, so the two sets do not line up.
     */
    public static final int AUDIO_TYPE = 2;

    public static final int VAS_TYPE = 3;
    
    //频道栏目编号为0，查询所有频道
    public static final int ALL_CHANNELS = 0;
    
    //采用空节目的方式设置周日首播和周一首播
    public static final int FIRST_SUNDAY = 1;
    public static final int FIRST_MONDAY = 2;
    
    //获取stbplaybill使用
    public static final int STBPLAYBILL_CURRENTDAY = -1;// 获取频道当前的节目
    public static final int PLAYBILL_NUM_DEFAULT = 10;     //使用PlayBillCategory表时，默认获取频道的数量
    public static final int PLAYBILL_NUM_CURRENTDAY = 100; //使用PlayBill表时，截取当天节目的长度
    

    public static final int DEFAULTMINCHANNELID = -1;
    
     //我的影视的频道栏目不锁不显示时，最大的锁定标识
    public final static int FAVORITE_CONTENTTYPE_VOD = 0;
    /**
     * Favorite content types 0, 1 and 2 equal CONTENTTYPE_VOD_VIDEO, CONTENTTYPE_CHANNEL_VIDEO and
     * CONTENTTYPE_CHANNEL_AUDIO.
     */
    public final static int FAVORITE_CONTENTTYPE_CHANNEL_VIDEO  = 1;
    public final static int FAVORITE_CONTENTTYPE_CHANNEL_AUDIO  = 2;

    public final static int CONTENTID_EMPTY = -1;
    /**
     * String yes/no marks: "1" for yes, "0" for no.
     */
    public final static String BUSINESSFLAG_YES = "1";
    public final static String BUSINESSFLAG_NO = "0";
    
    public final static String MDNTIMECHECK_YES = "1";//用于MDN时的验证
    public final static String MDNTIMECHECK_NO = "0";//不用于MDN时的验证
    
    /**
     * -1 is exact in both float and double, so a price read as either type compares correctly with
     * == against the matching constant.
     */
    public final static double VODDEFAULTPRICEGENE= -1.0d;
    public final static float VODDEFAULTPRICE= -1.0f;
    
    //多语言排序使用
    public final static short DefaultLanguageLocale4Sort = 1;

    //排序类型
    public final static String SORTTYPE_ASC = "asc";
    /**
     * Both values are lower-case, so a case-sensitive comparison with "ASC" or "DESC" fails.
     */
    public final static String SORTTYPE_DESC = "desc";
    
    //基地包月续订用来替换订购结束时间
    public static final String XYLBSS_CONTINUEABLE_SUBSCRIPTION_STOPTIME = "20991231235959";
    
    //AAA认证周期
    public final static int DEFAULT_REAUTHDELAY = 7200;
    
    //设置PpvMessage的最大时限
    public final static int DEFAULT_SUBSCRIBEPPVLIMITTIME = 5;   
    
    public final static int CHANNEL_PPV_ADD = 1;
    public final static int CHANNEL_PPV_DEL = 0;
    
    public final static int TEMPLATE_TYPE_EPG = 0;
    public final static int TEMPLATE_TYPE_STB = 1;
    
    public final static int SUBJECT_IS_CUSTOM = 1;
    public final static int SUBJECT_NO_CUSTOM = 0;  
    
    /**
     * "0" is normal and "1" abnormal; read as flags, that is the reverse of the 1-means-yes
     * pattern.
     */
    public final static String STB_JOINFLAG_NORMAL = "0";
    public final static String STB_JOINFLAG_UNNORMAL = "1";
    
    public final static int ISWRITERENTCDR_VOD_YES = 1;//写年尤物CDR
    public final static int ISWRITERENTCDR_VOD_NO = 0;//不写年尤物CDR
    
    public final static int ALL_ORDERED_PRODUCT = -1;//全部已订购的产品
    public final static int USER_ORDERED_PRODUCT = 0;//用户已订购的产品
    public final static int USER_UNORDERED_PRODUCT = 1;//用户未订购的产品
    
    public static final String TIMELENGTH_PERIOD = "3";// 观看时长
    public static final String TIMELENGTH_PERIODUNIT = "4";// 时长单位
    public static final String EVENT_PERIOD = "7";// 播放次数
    public static final String EVENT_PERIODUNIT = "8";// 次数单位
    public static final String PERIODUNIT_MONTH = "1";// 月
    public static final String PERIODUNIT_DAY = "2";// 天
    public static final String PERIODUNIT_HOUR = "3";// 小时
    
    /*分支日志打印的固定间格时间*/
    public static final int WRITE_FILE_STAT_TIME_DEFAULT = 10;

    public static final int ONLINE_USER_STAT_SUPPORT = 1; // 在线用户定时统计支持
    public static final int ONLINE_USER_STAT_NO_SUPPORT = 0; // 不支持
    
    public static final int ONLINE_USER_STAT_TIME_DEFAULT = 10;   // 解析文件内容的时间间隔，单位为分钟(默认值)
    public static final int ONLINE_USER_STAT_TIME_MIN = 1;   // 解析文件内容的时间间隔，单位为分钟(最小值)
    public static final int ONLINE_USER_STAT_TIME_MAX = 120;   // 解析文件内容的时间间隔，单位为分钟(最大值)
    
    public static final String DIRECTORY_ONLINE_BOSS_TMP = "ONLINE_BOSS_tmp";
    public static final String DIRECTORY_ONLINE_STAT_TMP = "ONLINE_STAT_tmp";
    public static final String DIRECTORY_VISIT = "VISIT";
    
    /**
     * Two numbers joined by '*'. String.split takes a regular expression, and a bare "*" there
     * throws PatternSyntaxException, so splitting this value needs an escaped star.
     */
    public static final String Template_Terminal_Resolution = "720*640";
    /**
     * Audio is "0" and video "1" here, while RETURN_VIDEO_VOD is 0 and RETURN_AUDIO_VOD is 1, so
     * the two pairs run in opposite order.
     */
    public static final String Terminal_subjectType_Audio_VOD = "0";
    public static final String Terminal_subjectType_Video_VOD = "1";
    /**
     * BUSINESSTYPE_TERMINAL_NPVR equals BUSINESSTYPE_NPVR (8), but BUSINESSTYPE_TERMINAL_PPV is 9
     * while BUSINESSTYPE_PPV is 3.
     */
    public static final int BUSINESSTYPE_TERMINAL_NPVR = 8;
    public static final int BUSINESSTYPE_TERMINAL_PPV = 9;
    /**
     * Three digits, unlike the two-digit marks such as TEMPLATE_MARK "01"; string comparisons must
     * keep all three.
     */
    public static final String TEMPLATE_TERMINAL_MARK = "011";
    /**
     * 0 init, 1 success, 2 fail. TVOD_PROGRAM_NOTSTART and TVOD_PROGRAM_FAILED further down repeat
     * 0 and 2, while TVODPROGSTATUS_SUCCESS uses 0 for success.
     */
    public static final int TVOD_PROGRAM_SUCCESS = 1;
    public static final int TVOD_PROGRAM_FAIL=2;
    public static final int TVOD_PROGRAM_INIT = 0;
    
    public static final int ARRANGE_CHANNEL_SUPPORT = 1;//安排节目
    public static final int ARRANGE_CHANNEL_NOSUPPORT = 0;//安排栏目
    
    //Key_name 使用
    public static final String CONTENTINFO_KEY = "CONTENTINFO";
    /**
     * CONTENTTYPE_KEY holds "PROGRAMTYPE", not "CONTENTTYPE". KEY_CONTENTTYPE and API_CONTENT_TYPE
     * hold "CONTENTTYPE", so these names refer to different map entries.
     */
    public static final String PLAYTYPE_KEY = "PLAYTYPE";
    public static final String CONTENTTYPE_KEY = "PROGRAMTYPE";
    public static final String CONTENTID_KEY = "CONTENTID";
    
    //标识Yes、No
    public static final int YES = 1;
    /**
     * The generic 1 and 0 pair. Many flag groups follow it, but CLIENTSKIP, STB_JOINFLAG,
     * AUTH_NEED, GENERATEPAPER_YES and ISHDCHANNEL use other values.
     */
    public static final int NO = 0;
    
    //区分PLTV的直播和假NVOD
    public static final int PIGPLAY_LIVE = 2;
    /**
     * PIGPLAY_LIVE 2 and PIGPLAY_NVOD 3 equal PLAYTYPE_LIVE and PLAYTYPE_NVOD.
     */
    public static final int PIGPLAY_NVOD = 3;
    
    //是否年尤物，0：否
    public static final int VOD_ISCOMMON = 0;
    
    /*标志广告或栏目类型的类型*/
    public static final int TYPE_FLAG_NOT_CUSTOMTYPE = 0;
    /**
     * Type flags: 0 not custom, 1 custom, and 2 below for all types.
     */
    public static final int TYPE_FLAG_CUSTOMTYPE = 1;
    //is all type
    public static final int TYPE_FLAG_ALLTYPE = 2;
    
    /*    ACS 码流加密*/
    public static final String STB_SUPPORT_MD5 = "Stb Support MD5!";
    
    /**
     * SH_RESULT_OK is the String "0" and SH_RESULT_OK_I the int 0, for codes that arrive as text
     * or as numbers. The SH_ errors fall in the 1033 to 1036, 2001 to 2012 and 3001 to 3002
     * ranges, with 9999 for unknown. Several FMC_ string codes reuse these numbers as text.
     */
    public static final String SH_RESULT_OK = "0";
    public static final int AUTHORIZATION_FAILED = 117571586;
    public static final int SH_RESULT_OK_I = 0;
    public static final int SH_AUTHOR_UNAUTHORIZED = 1036;
    public static final int SH_INVALID_PRODUCTID = 1033;
    public static final int SH_INVALID_SERVICEID = 1034;
    public static final int SH_INVALID_CONTENTID = 1035;
    public static final int SH_PAUSED_USERID = 2002;
    public static final int SH_NOTEXIST_USERID = 2001;
    public static final int SH_INVALID_USERTOKEN =2011;
    public static final int SH_EXPIRED_USERTOKEN =2012;
    public static final int SH_NOTEXIST_PRODUCTID = 3001;
    public static final int SH_NOTMONTHLY_PRODUCTID = 3002;
    public static final int SH_UNKNOWEXCEPTION = 9999;
    public static final int SH_CREATEUSER_FAILED = -1;
    /**
     * Fourteen digits, the length of TIME_STRING output, so it parses with that pattern.
     * XYLBSS_CONTINUEABLE_SUBSCRIPTION_STOPTIME and TOKENEXPIRE_FOREVER hold the same text.
     */
    public static final String SH_CONTINUE_ORDER_DATE="20991231235959";
    /**
     * Uppercase HH is the 24-hour field (00 to 23) in SimpleDateFormat, the same as in
     * TIME_FORMAT_SECOND and DATAFORMA.
     */
    public static final String TIME_STRING="yyyyMMddHHmmss";
    /*Maximum of RatingId for SH_Epg */
    public static final int SH_MAXRATINGID = 9999;
    
    //全国
    public static final int ALLAREA_FOREIGNSN = 9999;
    //移动用户area
    public static final int MOBILEAREA_FOREIGNSN = 9998;
    
    //无包月产品
    public static final int NO_ORDER_PRODUCT = 0;
    public static final int ERROR_AREAID = 987654321;
    public static final int  MAX_RANDOM=100000;
    /**
     * Twelve digits, matching TIME_FORMAT_MINUTE rather than the fourteen-digit TIME_STRING, so it
     * parses only with the minute pattern.
     */
    public static final String FOREVER_TIME = "209912140000";
    // 推送数据结果
    public static final int FTP_PROCESS_ERROR = 1;
    public static final int FTP_PROCESS_OK = 0;
    
    // FTP尝试次数
    public static final int FTP_RETRY_TIMES = 3;
    
    // FTP尝试间隔
    public static final int FTP_WAIT_TIME = 5000;
    public static final String BOSSSH_UPDATETOKEN = "updateToken";
    public static final String BOSSSH_ORDERPRODUCT = "orderProduct";
    public static final String BOSSSH_ORDER_ACTION="1";
    public static final String BOSSSH_AREA_ID = "AreaIDSH";
    //导演和演员角色类型
    public static final int ROLETYPE_ACTOR = 0;
    /**
     * Actor 0 and director 1; the other roles further down take 2 to 9, and 100 for other.
     */
    public static final int ROLETYPE_DIRECTOR = 1;
    
    /**
     * Written as products: 900 and 300. CALL_INTERVAL is three times PCC_CALL_INTERVAL.
     */
    public static final int  CALL_INTERVAL = 15*60; //15分钟为调用间隔
    public static final int  PCC_CALL_INTERVAL = 5*60; //5分钟为调用间隔
    
    public static final String TIME_FORMAT_SECOND = "yyyyMMddHHmmss"; //时间精度到秒
    /**
     * The two patterns differ only in the trailing seconds field, giving 14 and 12 characters.
     */
    public static final String TIME_FORMAT_MINUTE = "yyyyMMddHHmm";//时间精度到分钟
    /**
     * 60 * 1000 = 60000, held as an int; THREAD_REFRESH_TIME holds the same number as a long.
     */
    public static final int MINUTE_TO_MILLISECOND = 60*1000;//时间从分钟到毫秒
    
    public static final int DEFAULT_LAYOUTCONTENTNUM= 20;
    
    public static final int LAYOUT_TYPE_RECOMMEND=1;
    public static final int LAYOUT_TYPE_NEW=2;
    public static final int LAYOUT_TYPE_ABATE=3;
    public static final int LAYOUT_TYPE_HOT=4;
    public static final int LAYOUTPOSITION_IS_TYPE=1;
    public static final int SUPPORT_LAYOUTCONTENT_FILL=1;
    public static final int LAYOUTPOSITION_ISNOT_TYPE=0;
    
    public static final String LAYOUT_SEARCHSTR = "layoutSearchStr";
    
    //查询点播、附属点播的返回类型
    public static final int RETURN_ALL_VOD=-1;
    /**
     * Return filters: -1 all, 0 video, 1 audio.
     */
    public static final int RETURN_VIDEO_VOD=0;
    public static final int RETURN_AUDIO_VOD=1;
    
    //专辑默认主点播ID
    public static final int DEFAULT_SUPVODID=-1;
    //是否为附属点播
    public static final int ASSUBVOD_YES = 1;
    /**
     * Yes/no for a subsidiary VOD, with DEFAULT_SUPVODID -1 as the main-VOD default.
     */
    public static final int ASSUBVOD_NO = 0;
    
    //查询直播的频道
    public static final int CHANNEL_TYPE_ALL=0;
    /**
     * Here "all" is 0 rather than the -1 used by ALL_AREA, CONTENTTYPE_ALL and RETURN_ALL_VOD;
     * PROGRAM_TYPE_ALL below also uses 0.
     */
    public static final int CHANNEL_TYPE_LIVE=1;//直播
    public static final int CHANNEL_TYPE_NVOD=2;//NVOD
    public static final int CHANNEL_TYPE_WEB=3;//互动频道
    
    //查询直播的节目单
    public static final int PROGRAM_TYPE_ALL=0;
    public static final int PROGRAM_TYPE_LIVE=1;//直播
    public static final int PROGRAM_TYPE_TVOD=2;//TVOD
    
    //info 配置页面 
    public static final String INFO_PAGE = "InfoDisplay.jsp"; 
    
    //用户是否订购影片
    public static final String isSubscribed="1";
    /**
     * Subscription marks are Strings, while the collected and locked marks below are ints.
     */
    public static final String isnotSubscribed="0";
    
    //用户是否收藏影片
    public static final int isCollected=1;
    public static final int isnotCollected=0;
  //用户是否加锁影片
    public static final int isLocked=1;
    public static final int isnotLocked=0;
    
    // 能存入数据库中在线用户的表的最大值
    public static final int MAXUSERPERTABLE = 100000;
    /**
     * onlineUserStatEnable and ONPLAYSTATENABLE both hold "1". ONLINEUSERSTATDISABLE is "0", and
     * ONLINEUSERSTATENABLE_INT is the int twin of the enable value.
     */
    public static final String onlineUserStatEnable = "1";
    public static final String ONPLAYSTATENABLE = "1";
    
    public static final String ONLINEUSERSTATDISABLE = "0";
    public static final int ONLINEUSERSTATENABLE_INT = 1;

    /**
     * EDS专用试题字段
     */
    public static final int GENERATEPAPER_YES = 0;
    // 指标错误
    public static final int FAILED_CRITERION_NO = 1;
    // 试题错误
    public static final int FAILED_QUESTION_NO = 2;
    // 试题数量错误
    public static final int FAILED_PAPER_NO = 3;
    // 试题为练习,试题类型为非默认值
    public static final int QUESTION_TYPE_NO = -1;
    /**
     * QUESTION_TYPE_NO and CRITERION_TYPE_NO both hold -1.
     */
    public static final int CRITERION_TYPE_NO = -1;
    // 更新checkQuestion字段--试题已检测
    public static final int CHECKQUESTION_YES = 1;
    // 试题来源--1:库中匹配
    public static final int CHECKQUESTION_NO = 1;

    // 考试内容标识
    public static final int CONTENTTYPE_PAPER = 201;

    /**
     * -3 marks an area outside the tree and -2 the parent of a root. Both are negative and
     * distinct from the -1 of ALL_AREA and USER_ALL_AREA.
     */
    public static final int AREANOTINTREE_PARENTID = -3;
    
    public static final int AREAROOTPARENTID = -2;
    
    public static final int AREA_CHILDRENZERO = 0;
    
    //地区信息的key值
    /**
     * @ Parent ID
     */
    public static final String AREAHI_PARENTID_KEY = "parentId";
    /**
     * @ Area ID
     */
    public static final String AREAHI_AREAID_KEY = "areaId";
    
    public static final String FIRSTPAGE_GROUPID = "firstPageGroupId";
    
    /**
     * @ Area Name
     */
    public static final String AREAHI_AREANAME_KEY = "areaName";
    
    /**
     * @ Areas IDs
     */
    public static final String AREAHI_CHILDRENIDS_KEY = "childrenIds";
    /**
     * @ Layer ID
     */
    public static final String AREAHI_LAYERID_KEY = "layerId";
    /**
     * @  Is Leaf
     */
    public static final String AREAHI_ISLEAF_KEY = "isLeaf";
    /**
     * @ Area count
     */
    public static final String AREAHI_AREASCALE_KEY = "areaScale";
    
    /**
     * -1 requests every result, in line with the other -1 "all" values here.
     */
    public static final int ALL_RESULT = -1;
    
    /**
     * EDS试题添加状态 1:创建试题成功
     */
    public static final String SUCCESS = "1";
    /**
     * EDS试题添加状态 2:创建试题失败
     */
    public static final String UNSUCCESS = "2";

    public static final int DEAL_DJEXAMRESULT_FAILED = -1;
    /**
     * 在线试题考试结果表字段名称
     */
    public static final String DJEXAMRESULT_PAPERID = "PAPERID";
    public static final String DJEXAMRESULT_PAPERNAME = "PAPERNAME";
    public static final String DJEXAMRESULT_EXAMTIME = "EXAMTIME";
    public static final String DJEXAMRESULT_GRADE = "GRADE";

    /**
     * A duplicate evaluation reports 1, apart from failure (-1) and success (0), so a repeat is
     * not mistaken for an error.
     */
    public static final int EVALUATE_FAIL = -1;

    public static final int EVALUATE_SUCCESS = 0;

    public static final int EVALUATE_DUPLICATE = 1;
    
    public static final int DJ_ALL_AREA = 144;
    
    /**
     * 超级点播不存在时对应的值
     */
    public static final int NOT_SUPER_VOD = -2;
    
    /**
     * All-authorized is -3. No super-VOD authorization, no sub-VOD authorization and NOT_SUPER_VOD
     * all use -2.
     */
    public static final int ALL_SUP_VOD_AUTHOR = -3;
    public static final int NO_SUP_VOD_AUTHOR = -2;
    
    public static final int NO_SUB_VOD_AUTHOR = -2;
    
    public static final String OPERATE_SUBSCRIBE="OrderProduct";
    public static final String OPERATE_CANCEL_SUBSCRIBE="CancelOrder";
    
    public static final int SUBSCRIBE_SUPERVOD_NO=0;
    public static final int SUBSCRIBE_SUPERVOD_YES=1;
    
    /**
     * Mode numbers and the ENCRYPTIONTYPE_ strings further down order the same schemes
     * differently: here 163 is 0 and DES is 2, there DES is "0001" and 163 is "0003".
     */
    public static final int ENCRYPTMODE_163=0;
    public static final int ENCRYPTMODE_IPTV=1;
    public static final int ENCRYPTMODE_DES=2;
    
    /**
     * -1 selects every content type.
     */
    public static final int CONTENTTYPE_ALL = -1;
    
    /**
     * 用来获取非授权影片使用
     */
    public static final int GETUNAUTHORIZAEDCHANNEL_NO = 0;
    /**
     * Locked is 1 and unlocked 0. CHANACTIONTYPE_ADD (lock) is 1 and CHANACTIONTYPE_DEL (unlock)
     * is 0.
     */
    public static final int CHANNLELOCKED = 1;
    public static final int CHANNLENOTLOCKED = 0;

    /**
     * The HWCTC scheme marks a not-serviced channel with 0, where CHANNELSTATUS_NOTSERVICED uses
     * 3.
     */
    public static final int CHANNELSTATUS_NOTSERVICED_HWCTC = 0;
    
    public static final int CHANPREVIEW_YES = 1;
    public static final int CHANPREVIEW_NO = 0;  
    public static final int CHANACTIONTYPE_ADD = 1;// 加锁
    public static final int CHANACTIONTYPE_DEL = 0;// 解锁
    
    /**
     * "No" is 2, not 0, so a zero value matches neither name.
     */
    public static final int ISHDCHANNEL_YES = 1;
    public static final int ISHDCHANNEL_NO= 2;
    public static final int PRODUCT_ALL = -1;//全部产品
    public static final int DAYLIGHTENABLE = 0;
    
    /**
     * Here 0 is success and 1 selects all, whereas TVOD_PROGRAM_SUCCESS is 1; the two are separate
     * code spaces.
     */
    public static final int TVODPROGSTATUS_ALL = 1;
    public static final int TVODPROGSTATUS_SUCCESS = 0;
    public static final int TVOD_PROGRAM_NOTSTART=0; //从节目安排映射表获取信息时使用
    public static final int TVOD_PROGRAM_FAILED=2;// 从节目安排映射表获取信息时使用
    
    /**
     * SQL operation codes 1 to 4. QUERY_FLAG, UPDATE_FLAG and DELETE_FLAG use 1, 2 and 3 in a
     * different order.
     */
    public final static int  EXECUTESQL_INSERT = 1;
    public final static int  EXECUTESQL_UPDATE = 2;
    public final static int  EXECUTESQL_DELETE = 3;
    public final static int  EXECUTESQL_SELECT = 4;
    
    /**
     * -123 is the shared "not fetched" sentinel. CONTENTTYPE_NOT, BUSINESSTYPE_NOT, CONTENTID_NOT
     * and INVALIDISLOCK also hold it.
     */
    public static final int INVALIDRATING=-123;
    public static final int INVALIDISLOCK=-123;
    /**
     * Lock 1 and unlock 0, the same pair as USER_FAVO_ISLOCK and USER_FAVO_ISNOTLOCK.
     */
    public static final int FAVOURITE_LOCK=1;
    public static final int FAVOURITE_UNLOCK=0;
    public final static int UPDATEFAVOLOCK_SUCCESS = 0;
    
    //用户登录认证返回参数
    public static final String KEY_USER_AUTH_USERTOKEN = "USERTOKEN";
    public static final String KEY_USER_AUTH_ACCESS_ACCOUNT = "ACCESS_ACCOUNT";
	public static final String KEY_USER_AUTH_EPGDOMAIN = "EPGDOMAIN";
	public static final String KEY_USER_AUTH_EPGDOMAINBACKUP = "EPGDOMAINBACKUP";
	public static final String KEY_USER_AUTH_MANAGEMENTDOMAIN = "MANAGEMENTDOMAIN";
	public static final String KEY_USER_AUTH_MANAGEMENTDOMAINBACKUP = "MANAGEMENTDOMAINBACKUP";
	public static final String KEY_USER_AUTH_UPGRADEDOMAIN = "UPGRADEDOMAIN";
	public static final String KEY_USER_AUTH_NTPDOMAIN = "NTPDOMAIN";
	public static final String KEY_USER_AUTH_EPGGROUPNMB = "EPGGROUPNMB";
	public static final String KEY_USER_AUTH_USERGROUPNMB = "USERGROUPNMB";
	public static final String KEY_USER_AUTH_PPPOE = "PPPOE";
	public static final String KEY_USER_AUTH_UPGRADEDOMAINBACKUP = "UPGRADEDOMAINBACKUP";
	public static final String KEY_USER_AUTH_NTPDOMAINBACKUP = "NTPDOMAINBACKUP";
	public static final String KEY_USER_AUTH_USERGROUPID = "USERGROUPID";
	public static final String KEY_USER_AUTH_PRODUCTPACKAGEID = "PRODUCTPACKAGEID";
	public static final String KEY_USER_AUTH_AREAID = "AREAID";
	public static final int firstUploadtoBoss = 1;
	public static final int secondUploadtoStat = 2;
	
	/**
	 * KEY_PROD_STARTTIME and KEY_PROD_ENDTIME are camel-case, unlike the upper-case keys around
	 * them.
	 */
	public static final String KEY_PROD_CODE = "PROD_CODE";
    public static final String KEY_PROD_PRICE = "PROD_PRICE";
    public static final String KEY_PROD_STARTTIME = "productStartTime";
    public static final String KEY_PROD_ENDTIME = "productEndTime";
    public static final String KEY_SERVICE_CODE = "SERVICE_CODE";
    public static final String KEY_PROD_NAME = "PROD_NAME";
    public static final String KEY_PROD_INTRODUCE = "PROD_INTRODUCE";
    public static final String KEY_PROD_CONTINUEABLE = "PROD_CONTINUEABLE";
    public static final String KEY_MONTH_LIST = "MONTH_LIST";
    public static final String KEY_TIMES_LIST = "TIMES_LIST";
    /**
     * Three different return-code keys exist: KEY_EPG_RET_CODE "EPGRETCODE", KEY_RETCODE "RETCODE"
     * and RETCODE "result".
     */
    public static final String KEY_EPG_RET_CODE = "EPGRETCODE";
    public static final String KEY_PREORDERED_PRODLIST = "PREORDERED_PRODLIST";
    public static final int KEY_CONTINUEABLE_NO = 0;
    public static final int KEY_CONTINUEABLE_YES = 1;
    public static final String KEY_SUBSCIBEDCONTENTID = "SUBSCIBEDCONTENTID";
    public static final String KEY_ISSUBSCRSUPVOD = "ISSUBSCRSUPVOD";
    public static final int SUB_VOD_HOT = 0;
    public static final int SUPER_VOD_HOT = 1;
    /**
     * Version numbers 1 OLD, 2 SH, 3 HWCTC. SOAP_FLOW_ strings use "0001" for HWCTC, "0002" for
     * OLD and "0003" for SH, so the digits do not carry over.
     */
    public static final int OLD_VERSION=1;
    public static final int SH_VERSION=2;
    public static final int HWCTC_VERSION=3;
    public static final String KEY_VERSIONTYPE="VERSIONTYPE";
    public static final int OPER_ISORDER=1;
    public static final int OPER_ISAUTHOR=2;
    /**
     * Same "-2" text as NEGATIVE_TWO_STR and NOSERVICE_TYPE.
     */
    public static final String CONTENT_NOT_EXIST = "-2";
    public static final String ISBUSSINESSPASS="1";
    public static final String SPECIAL_USERID = "@@@@@@@@";
    /**
     * Memory status: 0 normal, 1 error, 2 starting.
     */
    public static final int MEM_STATUS_ERROR = 1;
    public static final int MEM_STATUS_NORMAL = 0;
    public static final int MEM_STATUS_STARTING = 2;
    /**
     * "0" marks a successful login, "1" a failed one.
     */
    public static final String LOGIN_OCCASION_SUCCESS = "0";
    public static final String LOGIN_OCCASION_FALT = "1";
    /**
     * Free-text messages; any comparison against them needs exactly the spelling stored here.
     */
    public static final String AUTHENTICATION_FAILD = "Authenticate failed";
    public static final String REFUSE_STATE_AUTHENTICATION_FAILD = "Refuse State Authenticate failed";  
    public static final String REFUSE_STATE_AUTHENTICATION_SUCESS = "Refuse State Authenticate sucess";
    public static final String AUTHENTICATION_TIMEOUT_OR_NULL = "ACS Timeout or No Response while Authentication!";
    
    public static final String EDS_WRITE_COOKIES_ON = "1";	//是否写EDS程序的cookies，1：写；0：不写
    public static final String EDS_WRITE_COOKIES_OFF = "0";	//是否写EDS程序的cookies，1：写；0：不写
    
    /**
     * String.split reads "|" as regex alternation and splits between every character, so splitting
     * on this value needs Pattern.quote or an escaped bar. ACCOUNT_SEPARATOR_ITEM "$$" has the
     * same issue: "$" anchors the end of input, so splitting on it leaves the string whole.
     */
    public static final String SEPARATOR_ITEM = "|";
    public static final String LOGICPARAM_ORDERSTATUS = "orderStatus";
    public static final String STB_VERSION = "stbVersion";
    public static final String STB_MODEL = "terminalType";
    
    /**
     * Same "id" text as STRING_ID.
     */
    public static final String AREA_ID = "id";
    public static final String PRODUCT_ID = "productId";
    public static final String PRODUCT_STATUS  = "productStatus";
    public static final String PRODUCT_TYPE = "productType";
    public static final String CHANNEL_INDEX = "channelIndex";
    public static final String CHANNEL_LIVESTATUS = "live";
    public static final String CHANNEL_NVODSTATUS = "nvod";
    public static final String CHANNEL_ISNVOD = "isNVOD";
    public static final String PLAYBILL_CHANNELID = "channelID";
    public static final String PLAYBILL_ISTVODPROGRAM="tvodSupport";
    public static final String CATEGORY_DISPLAYORDERINDEX = "displayOrderIndex";
    public static final String CATEGORY_STARTTIME = "categorystarttime";
    public static final String CATEGORY_ENDTIME = "categoryendtime";
    public static final String PROGRAM_STARTTIME = "programstarttime";
    public static final String PROGRAM_ENDTIME = "programendtime";
    public static final String VOD_STARTTIME = "vodstarttime";
    public static final String VOD_ENDTIME = "vodendtime";
    /**
     * VODSTARTTIME, STARTTIME, PLAYBILL_STARTTIME, START_TIME, HISTORY_START_TIME, ORDER_STARTTIME
     * and DTVSTB_PLAYURL_STARTTIME all hold "startTime", and their end twins hold "endTime". Maps
     * keyed by them share one entry. The lower-case "vodstarttime" above is a separate key.
     */
    public static final String VODSTARTTIME= "startTime";
    public static final String VODENDTIME = "endTime";
    public static final String STARTTIME = "startTime";
    public static final String ENDTIME = "endTime";
    public static final String BEGINTIME = "beginTime";
    public static final String PLAYBILL_STARTTIME = "startTime";
    public static final String PLAYBILL_ENDTIME = "endTime";
    public static final String ADTEXT_STARTTIME = "adtextstarttime";
    public static final String ADTEXT_ENDTIME = "adtextendtime";
    public static final String BULLETIN_STARTTIME = "bulletinstarttime";
    public static final String BULLETIN_ENDTIME = "bulletinendtime";
    public static final String PAPER_STARTTIME = "paperstarttime";
    public static final String PAPER_ENDTIME = "paperendtime";
    public static final String ADTEXT_AREAID = "adtextareaid";
    public static final String BULLETIN_AREAID = "bulletinareaid";
    public static final String TEMPLATE_AREAID = "templateareaid";
    public static final String CONTENT_TVODSTATUS = "tvodStatus";
    public static final String CHANNEL_TVODSTATUS = "tvod";
    public static final String CHANNEL_PLTVSTATUS = "pltv";
    public static final String CONTENT_MULTI_INDEX = "contentIndex";
    public static final String CONTENT_MULTI = "mixedChannelRelation";
    public static final String CONTENT_MULTI_FLAG = "mxlFlag";
    /**
     * CONTENT_ID equals COMMUNITY_CONTENTID. CONTENT_TYPE equals FIRSTPAGE_CONTENTTYPE,
     * CONTENT_LAYOUT_CONTENTTYPE and COMMUNITYCONTENT_TYPE.
     */
    public static final String CONTENT_ID="contentId";
    public static final String CONTENT_FOREIGNSN="foreignSn";
    public static final String CONTENT_CODE="code";
    public static final String CONTENT_TYPE="contentType";
    public static final String CONTENT_SERVICEID ="serviceIds";
    public static final String CONTENT_NAME1 = "namelang1";
    public static final String CONTENT_AREASID="areaIds";
    public static final String CONTENT_PUBLISH_INDEX = "publishorderindex";
    public static final String CONTENT_PUBLISH_CATEGORYID = "categoryId";
    public static final String CONTENT_PUBLISH_PARENTSUBJECTS = "parentSubjects";
    public static final String CONTENT_PUBLISH = "publishRelations";
    public static final String CONTENT_PUBLISH_FLAG = "pblFlag";
    public static final String ID_SYSTEMPARAM = "systemparam";
    public static final String ID_EPGPARAM = "epgparam";
    public static final String CONTENT_CASTNAME1="castNamelang1";
    public static final String CONTENT_VODSTATUS="vodStatus";
    public static final String CONTENT_DEFINITION="definition";
    public static final String CONTENT_SERIALNO="serialNo";
    public static final String CONTENT_TEMPLATESTATUS="templatestate";
    public static final String CONTENT_LAYOUT_INDEX="orderIndex";
    public static final String CONTENT_LAYOUT_TYPE="layoutType";
    public static final String CONTENT_LAYOUT_POSITION="position";
    public static final String CONTENT_LAYOUT_CONTENTTYPE="contentType";
    public static final String CONTENT_RECOMMAND = "isRecommend";
    public static final String CONTENT_VISIT_TIMES = "visitTimes";
    public static final String CONTENT_QUESTION_PAPERID="paperId";
    public static final String CONTENT_QUESTION_THEME="questionTheme";
    public static final String CONTENT_QUESTION_TYPE="questionType";
    public static final String CONTENT_QUESTION_POITES="questionPoints";
    public static final String CONTENT_QUESTION_DIFFICULTY="difficultyIndex";
    public static final String CONTENT_QUESTION_ID="questionId";
    public static final String CONTENT_FIRSTPAGE_PARMTYPE="parmtype";
    public static final String CONTENT_BGMUSIC_TYPE="type";
    public static final String CONTENT_CATEGORY_CUSTOMBUILDABLE="customBuildable";
    public static final String CONTENT_CATEGORY_FATHERID="parentCategoryId";
    public static final String CONTENT_CATEGORY_TYPE ="categoryType";
    public static final String CONTENT_CATEGORY_ADDONTYPE = "addonType";
    public static final String CONTENT_CATEGORY_ISREQUIERDCOURSE = "isRequierdCourse";
    public static final String CONTENT_VODTYPE = "vodType";
    public static final String STRING_ID = "id";
    /**
     * 24 * 60 * 60 = 86400, the same value as SHIFTWINDOW_MAX.
     */
    public static final int ONEDAY_SECOND = 24*60*60;
    /**
     * String forms "0", "1" and, with STRING_TWO further down, "2".
     */
    public static final String STRING_ZERO = "0";
    public static final String STRING_ONE = "1";
    /**
     * User content types run 1 to 8 and continue with 9 and 10 below; PERSONAL_WEEKTOP_CHANNEL
     * takes 12.
     */
    public static final int USERCONTENT_TYPE_FAVORITE = 1;
    public static final int USERCONTENT_TYPE_BOOKMARK = 2;
    public static final int USERCONTENT_TYPE_PPV = 3;
    public static final int USERCONTENT_TYPE_LOCK = 4;
    public static final int USERCONTENT_TYPE_EVALUATION = 5;
    public static final int USERCONTENT_TYPE_EXAM = 6;
    public static final int USERCONTENT_TYPE_SITCOMBOOKMARK = 7;
    public static final int USERCONTENT_TYPE_APPRAISEMENT = 8;
    public static final int FRIEND_RECOMMOND = 9;
    public static final int USERVIEWINGRECORD = 10;
    public static final int PERSONAL_WEEKTOP_CHANNEL = 12;
    public static final int APPRAISEMENT_TYPE_GOOD = 1;
    public static final int APPRAISEMENT_TYPE_BAD = 2;
    public static final int APPRAISEMENT_TYPE_RECOMMEND = 3;
    public static final String VODAPPRAISEMENT_VODID = "vodId";
    /**
     * The ACS replies with 0 on success and -1 on failure.
     */
    public static final int ACS_RESP_SUCCEESS=0;
    public static final int ACS_RESP_FAIL=-1;
    public static final int USER_FAVO_ISLOCK=1;
    public static final int USER_FAVO_ISNOTLOCK=0;
    public static final String IPTV_SYSTEM_VERSION = "V100R003C03B300";
	
    /**
     * Both operands are constant Strings, so the concatenation is itself a compile-time constant
     * and is inlined like a literal.
     */
    public static final String IPTV_MEM_VERSION = "IPTV MEM "+IPTV_SYSTEM_VERSION;
    public final static String CONTENT_CAST_ROLETYPE="roleType";
    /**
     * CONTENT_CASTNAME1 and CONTENT_CASTNAME2 hold the same texts as CONTENT_CAST_NAMELANG1 and
     * CONTENT_CAST_NAMELANG2, and CAST_ID equals CONTENT_CAST_ID.
     */
    public final static String CONTENT_CAST_NAMELANG1="castNamelang1";
    public final static String CAST_NAME_ROLE="castnameroletype";
    public final static String CONTENT_CAST_NAMELANG2="castNamelang2";
    public final static String CONTENT_CAST_SEARCHCODE="castsearchcode";
    public static final String CONTENT_CAST_ID="castId";
    public static final String SEARCHCODE = "searchCode";
    public static final String CONTENT_PRODUCEDATE = "produceDate";
    public static final String CONTENT_ASSUBVOD = "asSubVod";
    public static final String CONTENT_NAME2 = "namelang2";
    public static final String CONTENT_SITCOMID = "sitcomId";
    public static final String CONTENT_SITCOM_FLAG = "sitcomFlag";
    public static final String CAST_ID = "castId";
    public static final String CONTENT_CASTNAME2="castNamelang2";
    public static final String CONTENT_PAPERID = "paperId";
    /**
     * 128, the same as BUFF_LENGTH and ONE_HUNDRED_AND_TWENTYEIGHT.
     */
    public static final int BUFFER_LENGTH = 128;
    public static final String USERID = "userId";
    public static final String QUESTION_TIME = "questionTime";
    public static final String TEMPLATE_NAME = "templateName";
    public static final String EPGGROUP_ID = "groupId";
    /**
     * Flow codes are four-digit, zero-padded strings from "0001" to "0007". SOAP_FLOW_INTERNETEPG
     * and SOAP_FLOW_OTT use words instead.
     */
    public static final String SOAP_FLOW_HWCTC = "0001";
    public static final String SOAP_FLOW_OLD = "0002";
    public static final String SOAP_FLOW_SH = "0003";
    public static final String SOAP_FLOW_MOBILE = "0004";
    public static final String SOAP_FLOW_IPAD  = "0005";
    public static final String SOAP_FLOW_PORTAL = "0006";
    public static final String SOAP_FLOW_DTV = "0007";
    public static final String SOAP_DTV_ORDER = "dtv_order";
    public static final String SOAP_DTV_AUTHOR ="dtv_author";
    public static final String AVAILABLE_FEE = "AVAILABLE_FEE";
    public static final String ALSONEEDED_FEE = "ALSONEEDED_FEE";
    public static final String SOAP_FLOW_INTERNETEPG = "openApi";
    public static final String STB_TYPE_IPAD="iPad";
    /**
     * A single character, U+007F, written as a Unicode escape. Java translates such escapes before
     * parsing, so the literal has length 1.
     */
    public static final String CSEPERATOR="\u007f";
	/**
	 * These repeat earlier constants: INT_EIGHT, INT_TEN and INT_TWELVE equal EIGHT, TEN and
	 * TWELVE; TWOHANDRED_FIFTY_FIVE equals TWO_HUNDRED_AND_FIFTYFIVE; MINUS_ONE equals
	 * NEGATIVE_ONE.
	 */
	public static final int INT_EIGHT = 8;
	public static final int INT_TEN = 10;
	public static final int INT_TWELVE = 12;
	public static final int INT_FOURTEEN = 14;
	public static final int THIRTY_TWO = 32;
	public static final int SIXTY_FOUR = 64;
	public static final int ONE_FIVE = 12345;
	public static final int TWENTY_FOUR = 24;
	public static final int TWENTY = 20;
	public static final int TWENTY_ONE = 21;
	public static final int TWENTY_THREE = 23;
	public static final int FIVE_HANDRED = 500;
	public static final int TWOHANDRED_FIFTY_FIVE = 255;
	public static final int MINUS_TEN = -10;
	public static final int MINUS_ONE = -1;
	public static final int MINUS_TWO = -2;
	public static final int MINUS_THREE = -3;
	public static final int FIFTY = 50;
	public static final float FLOAT_FIVE = 0.4999999f;
	public static final int RECSTATUS_YES = 1;
	public static final int RECSTATUS_NO = 0;
	/**
	 * 60, like SIXTY and MINUTETOSECOND.
	 */
	public static final int TIME_SIXTY = 60;
	public static final int VODTYPE_COMMON_VOD=0;
	public static final int VODTYPE_SUPER_VOD=1;
	public static final int VODTYPE_CLIP=2;
	public static final String COMMA_SEPARATOR=",";
	/**
	 * Indices 0 to 5 without gaps: lang1 entries take the even numbers and lang2 entries the odd
	 * ones.
	 */
	public static final int CAST_DIRECTOR_STR_LANG1=0;
	public static final int CAST_DIRECTOR_STR_LANG2=1;
	public static final int CAST_ACTOR_STR_LANG1=2;
	public static final int CAST_ACTOR_STR_LANG2=3;
	public static final int CAST_MAP_LANG1=4;
	public static final int CAST_MAP_LANG2=5;
	/**
	 * Same "preWeek" text as CHANNEL_WEEKLY.
	 */
	public static final String  VOD_WEEKLY = "preWeek";
    /**
     * -10, the same value as MINUS_TEN.
     */
    public static final int AREA_RELATION_FLAG = -10;
	public static final String ORDERED = "ordered";
	/**
	 * "-1" is the default group, as with DEFAULT_GROUP_ID, and "-99" stands for all groups.
	 */
	public static final String DEFAULT_USER_GROUPID = "-1";
	public static final String ALL_USER_GROUPID = "-99";
	public static final String USER_GROUP_IDS = "userGroupIds";
	public static final String KEY_GROUP_ID = "groupId";
	public static final String DEFAULT_PRODUCT_PACKAGE_ID = "-1";
	/**
	 * 0 reports success and 1 failure.
	 */
	public static final int OperateFailed = 1;
	public static final int OperateSuccessed = 0;
	public static final String ACS_IP = "ACSIP";
	public static final String ACS_PORT = "ACSPORT";
	public static final String ORDER_TIME = "orderTime";
	public static final String START_TIME = "startTime";
	public static final String HISTORY_START_TIME = "startTime";
	public static final String FEE_LIST = "FEELIST";
	public static final String PRODUCT_CODE_LIST = "PRODUCTCODELIST";
	public static final String TIME_LIST = "TIMELIST";
	public static final String BILL_CONTENT_TYPE = "CONTENTTYPE";
	public static final String FEE_TYPE_LIST = "FEETYPELIST";
	public static final String HISTORY_PLAYHISTORYLIST = "PLAYHISTORYLIST";
	public static final String VESTED_USER_ID = "VESTEDUSERID";
	public static final String VESTED_USER_NAME = "VESTEDUSERNAME";
	public static final String HISTORY_PLAYTIMELIST = "PLAYTIMELIST";
	public static final String CDR_TYPE = "CDRTYPE";
	public static final String VOlUME_LIST = "VOlUMELIST";
	public static final String PRODUCT_TYPE_LIST = "PTYPELIST";
	public static final String USERPROFILE_USER = "User";
	public static final String USERPROFILE_MULTISCREEN = "multiscreen";
	public static final String USERPROFILE_ITVACCOUNT = "itvaccountinfo";
	public static final String USERPROFILE_ISFIRSTQUERYITVACC = "isFirstQueryItvAcc";
	/**
	 * Cash is 1, integral 2 and telecom integral 3; NOT_USE_ORDERMODE further down is -99.
	 */
	public static final int ORDERMODE_CASH = 1;
	public static final int ORDERMODE_INTEGRAL = 2;
	public static final int ORDERMODE_TELECOM_INTEGRAL = 3;//电信积分不存入CDR
	public static final String SERVICEID = "serviceId";
	/**
	 * Written as 5 * 60 = 300 but stored as a long.
	 */
	public static final long EPGINFO_REFRESH_INTERVAL = 5*60;//5*60s从数据库刷新参数
    public static final String NO_ADD_MSG = "noaddmsg";
    /**
     * Private arrays reach callers only through clone(). Each caller gets its own shallow copy,
     * and writing into it leaves the shared array unchanged. The elements are immutable Strings,
     * so a shallow copy is enough. This one holds "200".
     */
    private static final String[] CONTENT_TYPE_SUBJECT_ARRAY = {String
            .valueOf(CONTENTTYPE_SUBJECT)};
    /**
     * Returns a fresh one-element copy on every call.
     */
    public static final String[] getCONTENT_TYPE_SUBJECT_ARRAY() {
        return CONTENT_TYPE_SUBJECT_ARRAY.clone();
    }

    /**
     * Holds "10", "4" and "0": VOD grouped, VOD audio and VOD video.
     */
    private static final String[] CONTENT_TYPE_VOD_ARRAY = {String.valueOf(CONTENTTYPE_VOD),
            String.valueOf(CONTENTTYPE_VOD_AUDIO), String.valueOf(CONTENTTYPE_VOD_VIDEO)};
    public static String[] getCONTENT_TYPE_VOD_ARRAY() {
        return CONTENT_TYPE_VOD_ARRAY.clone();
    }

    /**
     * Holds "3", "2", "1" and "5": channel grouped, audio, video and web channel.
     */
    private static final String[] CONTENT_TYPE_CHANNEL_ARRAY = {String.valueOf(CONTENTTYPE_CHANNEL),
            String.valueOf(CONTENTTYPE_CHANNEL_AUDIO), String.valueOf(CONTENTTYPE_CHANNEL_VIDEO),String.valueOf(CONTENTTYPE_CHANNEL_WEBCHANNEL)};
    public static String[] getCONTENT_TYPE_CHANNEL_ARRAY() {
        return CONTENT_TYPE_CHANNEL_ARRAY.clone();
    }

    /**
     * Holds "300", the program code.
     */
    private static final String[] CONTENT_TYPE_PROGRAM_ARRAY = {String.valueOf(CONTENTTYPE_PROGRAM)};
    public static final String[] getCONTENT_TYPE_PROGRAM_ARRAY() {
        return CONTENT_TYPE_PROGRAM_ARRAY.clone();
    }

    /**
     * Holds "100"; its getter appears further down, next to LAYOUT_CONTENT_RELATIONSDOMAIN.
     */
    private static final String[] CONTENT_TYPE_VAS_ARRAY = {String.valueOf(CONTENTTYPE_VAS)};

    /**
     * The elements refer to DEFINITION_MHD, DEFINITION_MHV and DEFINITION_MNV, which are declared
     * further down. Qualified names allow that forward reference, and as compile-time constants
     * they already hold 11, 15 and 20 when this array is built.
     */
    private static Integer[] DEFINITION_MOBILE = {EPGConstants.DEFINITION_MHD, EPGConstants.DEFINITION_MHV,
            EPGConstants.DEFINITION_MNV};
    /**
     * Returns a copy; the boxed Integer elements are immutable, so callers cannot alter the shared
     * values.
     */
    public static Integer[] getDEFINITION_MOBILE() {
        return DEFINITION_MOBILE.clone();
    }
    /**
     * Three ";"-separated fields, which String.split(";") returns as three elements.
     */
    public static final String MOBILE_CATEGORY = "1;0;1";

    public static final String CONDITION_STRING = "condition";
    public static final String FILTER_STRING = "filter";
    public static final int ISFIRSTLOGIN_YES = 1;
    public static final int ISFIRSTLOGIN_NO = 0;
    public static final int CHANGEPASSWORD_OLDPWDERROR = 117768194;
    /**
     * TRACE INFO LEVEL
     */
    public static final int TRACE_LEVEL_WARN = 1;
    /**
     * Trace levels rise with severity: 0 normal, 1 warn, 2 error.
     */
    public static final int TRACE_LEVEL_ERROR = 2;
    public static final int TRACE_LEVEL_NORMAL = 0;
	public static final String EPG_MANAGER_ADDR = "manageAddr";
	public static final String EPG_MANAGER_PORT = "managePort";
	public static final String EPG_SERVER_ADDR = "serviceAddr";
	public static final String EPG_SERVER_PORT = "servicePort";
	public static final String ORDER_STARTTIME="startTime";
	public static final String ORDER_ENDTIME="endTime";
	public static final String ORDER_OPERATETIME="operateTime";
	public static final String UPDATE_TOKEN_USERNOTEXIST = "-1";
	
	public static final String USER_GROUP_ID = "userGroupId";
	public static final String PRODUCT_PACKAGE_ID="packageId";
    /**
     * Available is 1 and unavailable 0.
     */
    public static final int USERCONTENT_STATUS_AVAILABLE=1;
    public static final int USERCONTENT_STATUS_UNAVAILABLE=0;
    
    /* 是否覆盖用户收藏 PlayCategory */
    public static final String USER_FAVORITE_FLAG = "FavoriteFlag";
    public static final String USER_BOOKMARK_FLAG = "BookmarkFlag";
    public static final String PERSONAL_WEEKTOP_CHANNEL_FLAG = "personalWeekTopChannelFlag";
    public static final String USER_LOCK_FLAG = "LockFlag";
    public static final String BREAKPOINT_FLAG = "BreakPoint_FLAG";
    public static final String PLAYBILL_ISTVOD="isTVOD";
    public static final String USER_SITCOMBOOKMARK_FLAG = "SitcomBookmarkFlag";
    /**
     * "-1" marks the absence of a sitcom bookmark.
     */
    public static final String NO_SITCOM_BOOKMARK = "-1";
    public static final String USER_SITCOMBOOKMARK_DEL_FLAG = "SitcomBookmarkDELFlag";
    public static final String USER_SITCOMBOOKMARK_ADD_FLAG = "SitcomBookmarkADDFlag";
    public static final String USER_SITCOMBOOKMARK_DB_FLAG = "SitcomBookmarkDBFlag";
    
    public static final int ISSUPPORTUSERLOCK_NO=0;
    public static final int ISSUPPORTUSERLOCK_YES=1;
    
    /** 语言id（取值：1-7） */
    public static final int LANGUAGE_ENGLISH = 1;
    /**
     * Language ids run 1 to 7 without gaps.
     */
    public static final int LANGUAGE_CHINESE = 2;
    public static final int LANGUAGE_FRENCH = 3;
    public static final int LANGUAGE_GERMAN = 4;
    public static final int LANGUAGE_ITALIAN = 5;
    public static final int LANGUAGE_JAPANESE = 6;
    public static final int LANGUAGE_KOREAN = 7;
    
    /**
     * Same 200 as HTTP_ACCESS_OK.
     */
    public static final int RESPONSECODE = 200;
    public static final int RECORDFILEINTERVAL = 300;
    public static final int BUFFERNUM = 512;

	public static final int ENCRYPTPARAM = 255;
	public static final int ENCRYPTPARAM2 = 16;
    public static final String CONTENT_GENRE_NAMELANG1 = "genre1";
    public static final String CONTENT_GENRE_NAMELANG2 = "genre2";
    public static final String CONTENT_KEYWORDS = "keywords";
    public static final String CONTENT_TAGS_NAMELANG1 = "tags1";
    public static final String CONTENT_TAGS_NAMELANG2 = "tags2";
    /**
     * CONTENT_BIZDOMAIN and VOD_MEDIAFILE_BIZDOMAIN both hold "bizDomains", and VOD_BIZDOMAIN and
     * VOD_INFO_BIZDOMAIN both hold "vodbizdomains". BIZDOMAIN further down is the singular
     * "bizDomain", a different key.
     */
    public static final String CONTENT_BIZDOMAIN = "bizDomains";
    public static final String VOD_MEDIAFILE_BIZDOMAIN = "bizDomains";
    public static final String VOD_BIZDOMAIN = "vodbizdomains";
    public static final String VOD_INFO_BIZDOMAIN = "vodbizdomains";
    public static final String MIXEDRELA_BIZDOMAIN = "mixedRelabizDomain";
    public static final String MEDIA_BIZDOMAIN = "mediabizDomains";
    public static final String MOBILE_TYPE = "MOBILE";
    public static final String PCCLIENT_TYPE = "PCCLIENT";
    public static final String INTERNETEPG_TYPE = "INTERNETEPG";
    /**
     * MOBILE_DOMAIN "1" and PCCLIENT_DOMAIN "2" line up with MTV_DOMAIN and WEBTV_DOMAIN.
     * PC_DOMAIN "3" has no counterpart in the STB, MTV, WEBTV and IPTV set, where STB_DOMAIN and
     * IPTV_DOMAIN are both "0".
     */
    public static final String MOBILE_DOMAIN = "1";
    public static final String PCCLIENT_DOMAIN = "2";
    public static final String PC_DOMAIN = "3";
    public static final String STB_DOMAIN = "0";
    public static final String MTV_DOMAIN = "1";
    public static final String WEBTV_DOMAIN = "2";
    public static final String IPTV_DOMAIN = "0";//IPTV domain
    public static final String TERMINAL_MP = "MP";
    public static final String TERMINAL_STB = "STB";
    public static final String TERMINAL_PC = "PC";
    public static final String TERMINAL_TYPE_STB = "0";
    public static final String TERMINAL_TYPE_OTHER = "1";
    public static final String STAIIC_RECOMMEND_TYPE = "staticrecommend";
    public static final String DYNAMIC_RECOMMEND_TYPE = "dynamicrecommend";
    /**
     * The same numbers carry two meanings: 1 is high quality or VOD, and 2 is standard quality or
     * clip, depending on the field.
     */
    public static final int MEDIA_HIGH = 1;
    public static final int MEDIA_STD = 2;
    public static final int MEDIA_VOD = 1;
    public static final int MEDIA_CLIP = 2;
    /**
     * Here 0 means authorization is needed and 1 that it is not.
     */
    public static final int AUTH_NEED = 0;
    public static final int AUTH_NO_NEED = 1;
    public static final int ISMP_SUPPORT = 1;
    public static final int ISMP_NOT_SUPPORT = 0;
    
    //接口标准化
    public static final String FMC_AUTHENTICATION_SUCCESS="0";
    /**
     * FMC success codes are "0" and failures mostly "-1". The *_FAIL_STRING constants are complete
     * XML reply bodies with zero counts and empty lists. None of them carries an XML declaration;
     * FMC_XML_HEAD_STRING supplies that.
     */
    public static final String FMC_AUTHENTICATION_FAIL="-1";
    /**
     * The body reports ResultCode -1, the value of FMC_AUTHENTICATION_FAIL.
     */
    public static final String FMC_LOGIN_FAIL_STRING="<LoginResp><UserToken/><ResultCode>-1</ResultCode><ResultDesc>Authentication Fail</ResultDesc></LoginResp>";
    
    public static final String FMC_GETCATEGORYLIST_SUCCESS="0";
    public static final String FMC_GETCATEGORYLIST_FAIL="-1";
    public static final String FMC_GETCATEGORYLIST_FAIL_STRING="<ColumnResp><TotalCount>0</TotalCount><ColumnCount>0</ColumnCount><ColumnList/></ColumnResp>";
   
    public static final String FMC_GETCONTENTLIST_SUCCESS="0";
    /**
     * "2011" is the text of SH_INVALID_USERTOKEN.
     */
    public static final String FMC_USERTOKEN_INVALIDATION="2011";
    public static final String FMC_MOBILENO_INVALIDATION="2021";
    public static final String FMC_UNKNOWN_EXCEPTION="9999";   
    
    public static final String FMC_CONTENTSEARCH_SUCCESS="0";
    public static final String FMC_GETCHANNELID_FAIL="-1";
    public static final String FMC_CONTENTSEARCH_FAIL_STRING="<SearchResp><UserToken/><SearchCount>0</SearchCount><TotalCount>0</TotalCount><ContentList/></SearchResp>";
   
    public static final String FMC_GETRECOMMANDLIST_SUCCESS="0";
    public static final String FMC_GETRECOMMANDLIST_FAIL_STRING="<RecmListResp><UserToken/><TotalCount>0</TotalCount><ColumnCount>0</ColumnCount><ColumnList/><ContentCount>0</ContentCount><ContentList/></RecmListResp>";
   
    public static final String FMC_GETSCHECHANLIST_SUCCESS="0";
    
    public static final String FMC_GETSCHEDULELIST_SUCCESS="0";
    public static final String FMC_GETSCHEDULELIST_FAIL_STRING="<ScheduleResp><UserToken/><ChannelNumber/><ScheduleCount>0</ScheduleCount><TotalCount>0</TotalCount><ScheduleList/></ScheduleResp>";
   
    public static final String FMC_GETCONTENTLIST_FAIL="-1";
    public static final String FMC_GETCONTENTLIST_FAIL_STRING="<ContentResp><ContentCount>0</ContentCount><ContentList/></ContentResp>"; 
    
    public static final String FMC_GETCONTENTDETAIL_SUCCESS="0";
    public static final String FMC_GETCONTENTDETAIL_FAIL="-1";
    public static final String FMC_GETCONTENTDETAIL_FAIL_STRING="<ContentDetailResp><Movie/></ContentDetailResp>";  
    
    public static final String FMC_QUERYPRODUCTPRICE_SUCCESS="0";
    public static final String FMC_QUERYPRODUCTPRICE_FAIL="-1";
    public static final String FMC_QUERYPRODUCTPRICE_FAIL_STRING="<QueryProductResp><ResultCode>-1</ResultCode><ResultDesc>Query Product Price Fail</ResultDesc></QueryProductResp>";
    
    public static final String FMC_QUERYORDERLIST_SUCCESS="0";
    public static final String FMC_QUERYORDERLIST_FAIL="-1";
    public static final String FMC_QUERYORDERLIST_FAIL_STRING="<QueryOrderResp><ResultCode>-1</ResultCode><ResultDesc>Query Order Fail</ResultDesc></QueryOrderResp>";
    
    public static final String FMC_ORDERPRODUCT_SUCCESS="0";
    /**
     * "1001" is also FMC_ALREADY_ORDERED, SH_SOAP_TIOMEOUT and PRODUCT_NOT_EXIT, so the text alone
     * does not tell these four cases apart.
     */
    public static final String FMC_ORDERPRODUCT_FAIL="1001";
    public static final String FMC_CANCELORDERPRODUCT_FAIL="1005";
    public static final String FMC_ORDERPRODUCT_FAIL_STRING="<SubscribeResp><ResultCode>-1</ResultCode><ResultDesc>Order Product Fail</ResultDesc></SubscribeResp>";
    
    public static final String FMC_SCHEDULEREQUEST_SUCCESS="0";
    public static final String FMC_SCHEDULEREQUEST_FAIL="-1";
    public static final String FMC_SCHEDULEREQUEST_FAIL_STRING="<ScheduleResp><ResultCode>-1</ResultCode><ResultDesc>Query Schedule List Fail</ResultDesc></ScheduleResp>";
    
    public static final String FMC_LOGOUT_STRING="<LogoutResp></LogoutResp>";
    
    /**
     * Favorite codes count down from 9999 (fail) to 9998 (repeat) and 9997 (full); FMC_NOTSUPPORT
     * continues with 9996. "9999" is also FMC_UNKNOWN_EXCEPTION.
     */
    public static final String FMC_MANAGEFAVORITE_SUCCESS = "0";
    public static final String FMC_MANAGEFAVORITE_FAIL = "9999";
    public static final String FMC_MANAGEFAVORITE_REPEATFAVO = "9998";
    public static final String FMC_MANAGEFAVORITE_FULL = "9997";
    public static final String FMC_MANAGEFAVORITE_FAIL_STRING = "<FavoriateResp><UserToken/><ResultCode>9999</ResultCode><ResultDesc>Manage Favore Fail</ResultDesc></FavoriateResp>";
    
    public static final String FMC_GETFAVORITELIST_SUCCESS = "0";
    public static final String FMC_GETFAVORITELIST_FAIL = "-1";
    public static final String FMC_GETFAVORITELIST_FAIL_STRING = "<GetFavResp><UserToken/><TotalCount>0</TotalCount><ColumnCount>0</ColumnCount><ColumnList/><ContentCount>0</ContentCount><ContentList/></GetFavResp>";
    
    /**
     * FMC_MANAGEBOOKMARK_FAIL and FMC_MANAGEBOOKMARK_EXCEED below share "1".
     */
    public static final String FMC_MANAGEBOOKMARK_SUCCESS = "0";
    public static final String FMC_MANAGEBOOKMARK_FAIL = "1";
    // 已经超过允许看的次数
    public static final String FMC_MANAGEBOOKMARK_EXCEED = "1";
    // 收藏成功(不同步分享)
    public static final String FMC_MANAGEBOOKMARK_SUCCESS_NOTSHARE = "3";
    public static final String FMC_MANAGEBOOKMARK_FAIL_STRING = "<BMMgtResp><ResultCode>1</ResultCode><ResultDesc>Management Bookmark Fail</ResultDesc></BMMgtResp>";
    
    public static final String FMC_GETBOOKMARKLIST_SUCCESS = "0";
    public static final String FMC_GETBOOKMARKLIST_FAIL = "-1";
    public static final String FMC_GETBOOKMARKLIST_FAIL_STRING = "<GetBMResp/>";
    
    /**
     * Status codes as Strings: 302 is HTTP Found, 400 Bad Request and 500 Internal Server Error.
     */
    public static final String RRS_RESPONSE_CODE_SUCCESS = "302";
    public static final String RRS_RESPONSE_CODE_CLIENTERROR = "400";
    public static final String RRS_RESPONSE_CODE_INTERNALERROR = "500";
    
    public static final String FMC_USERTOKEN_ERROR = "UserToken error";
    public static final String FMC_MOBILENO_ERROR = "MobileNo error";
    
    //CTC收藏参数定义
    public static final String FMC_FAV_TYPE_ALL ="0";
    public static final String FMC_FAV_TYPE_CONTENT ="1";
    public static final String FMC_FAV_TYPE_CATEGORY ="2";
    
    public static final String FMC_FAV_FLAG_YES = "1";
    public static final String FMC_FAV_FLAG_NO = "0";
    
    /**
     * Two-digit upgrade types "00", "01" and "02"; the leading zero is part of the value.
     */
    public static final String FMC_UPGRADETYPE_NONEED = "00";
    public static final String FMC_UPGRADETYPE_FORCE =  "01";
    public static final String FMC_UPGRADETYPE_OPTIONAL =  "02";
    
    public static final String FMC_UPGRADE_NEED_SYSRESET = "1";
    public static final String FMC_UPGRADE_NONEED_SYSRESET = "0";
    
    /**
     * "1036" is the text of SH_AUTHOR_UNAUTHORIZED.
     */
    public static final String FMC_AUTHRIZATION_FAIL = "1036";
    public static final String FMC_NOTSUPPORT = "9996";
    
    /**
     * Many friend codes share a digit. "2" is used by the fn-generation error, missing fn, missing
     * or unconfirmed friend info and missing friend; "3" by failed registration, existing
     * terminal, failed update and failed add. Only the paired _MSG texts tell them apart.
     */
    public static final String FMC_FRIEND_INFO_ALREADY_EXIST_CODE = "1";
    public static final String FMC_FRIEND_INFO_ALREADY_EXIST_MSG = "Friend info already exist.";
    
    public static final String FMC_GENERATE_FN_ERROR_CODE = "2";
    public static final String FMC_GENERATE_FN_ERROR_MSG = "Error in generate fn.";
    
    public static final String FMC_FN_DOES_NOT_EXIST_CODE = "2";
    public static final String FMC_FN_DOES_NOT_EXIST_MSG = "Fn does not exist.";
    
    public static final String FMC_REGIST_FN_FAILED_CODE = "3";
    public static final String FMC_REGIST_FN_FAILED_MSG = "regist fn failed.";
    
    public static final String FMC_TERMINAL_ALREADY_EXIST_CODE = "3";
    public static final String FMC_TERMINAL_ALREADY_EXIST_MSG = "The Fn already has user under this terminal type.";
    
    public static final String FMC_MOBILENO_ALREADY_EXIST_CODE = "4";
    public static final String FMC_MOBILENO_INFO_ALREADY_EXIST_MSG = "Mobile number is already exist";
    
    public static final String FMC_FRIEND_INFO_IS_REGISTING_CODE = "5";
    public static final String FMC_FRIEND_INFO_IS_REGISTING_MSG = "Friend info is registing.";
    
    public static final String FMC_REGIST_FN_SUCCESSED_CODE = "0";
    public static final String FMC_REGIST_FN_SUCCESSED_MSG = "regist fn successed.";
    
	/**
	 * Fn registration status moves from 0 unregistered to 1 applied to 2 approved.
	 */
	public static final int FMC_FN_STATUS_UNREGISTED = 0;
	public static final int FMC_FN_STATUS_ON_APPLY = 1;
	public static final int FMC_FN_STATUS_APPLY_PASSED = 2;
	
	public static final String FMC_FRIEND_INFO_NOT_EXIST_CODE = "2";
	public static final String FMC_FRIEND_INFO_NOT_EXIST_MSG = "Friend info does not exist.";
	
	public static final String FMC_FRIEND_INFO_NOT_CONFIRM_CODE = "2";
	public static final String FMC_FRIEND_INFO_NOT_CONFIRM_MSG = "Friend info is on modify.";
	
	public static final String FMC_UPDATE_FN_SUCCESSED_CODE = "0";
	public static final String FMC_UPDATE_FN_SUCCESSED_MSG = "update fn successed.";
	
	public static final String FMC_ADD_FRIEND_SUCCESSED_CODE = "0";
	public static final String FMC_ADD_FRIEND_SUCCESSED_MSG = "add fn successed.";
	
	public static final String FMC_FRIEND_DOES_NOT_EXIST_CODE = "5";
	public static final String FMC_FRIEND_DOES_NOT_EXIST_MSG = "Friend does not exist";
	public static final String FMC_FRIEND_ALREADY_EXIST_CODE = "1";
	public static final String FMC_FRIEND_ALREADY_EXIST_MSG = "Friend already exist";
	public static final String FMC_FRIEND_NOT_EXIST_CODE = "2";
	public static final String FMC_FRIEND_NOT_EXIST_MSG = "Friend does not exist";
	public static final String FMC_ADD_FRIEND_FAILED_CODE = "3";
	public static final String FMC_ADD_FRIEND_FAILED_MSG = "add fn failed.";
	
	
	public static final String FMC_CAN_NOT_ADD_YOURSELF_CODE = "4";
	public static final String FMC_CAN_NOT_ADD_YOURSELF_MSG= "Can not add yourself";
	
	public static final String FMC_UPDATE_FN_FAILED_CODE = "3";
	public static final String FMC_UPDATE_FN_FAILED_MSG = "update fn failed.";
	
	public static final String FMC_SHAREFAVO_NO = "0";
	public static final String FMC_SHAREFAVO_YES = "1";
	
	//serialType_subjectID
	public static final String FMC_TYPE_PROG = "00000001";
	/**
	 * Eight-digit, zero-padded type strings; a match must include the padding, since "00000005"
	 * does not equal "5".
	 */
	public static final String FMC_TYPE_CHAN = "00000005";
	public static final String FMC_TYPE_SCHE = "00000007";
	public static final String FMC_TYPE_SERI = "00000010";
	
	//new film
	public static final String FMC_GET_SERIES_NEWFILM_LIST_SUCCESS = "0";
	public static final String FMC_GET_SERIES_NEWFILM_LIST_SUCCESS_MSG = "Get new films successed";
	
	public static final String FMC_GET_SERIES_NEWFILM_LIST_FAILED = "1";
	public static final String FMC_GET_SERIES_NEWFILM_LIST_FAILED_MSG = "Get new films failed";
	
	//seires all vod
	public static final String FMC_GET_SERIES_ALL_VOD_SUCCESS = "0";
	public static final String FMC_GET_SERIES_ALL_VOD_SUCCESS_MSG = "Get seires all vod successed";
	
	public static final String FMC_GET_SERIES_ALL_VOD_FAILED = "1";
	public static final String FMC_GET_SERIES_ALL_VOD_FAILED_MSG = "Get seires all vod failed";
    
	public static final String KEY_USERBOOKMARK = "USERBOOKMARK";
	public static final String KEY_USERFAVORITE = "USERFAVORITE";
	public static final String KEY_URLREFINE = "withoutRefinedUrl";
    public static final String KEY_SERORDERINFO = "SERORDERINFO";
    public static final String KEY_PLAYTYPE = "PLAYTYPE";
    public static final String KEY_CONTENTTYPE = "CONTENTTYPE";
    public static final String KEY_CONTENTID = "CONTENTID";
    public static final String KEY_BUSINESSTYPE = "BUSINESSTYPE";
    /**
     * BIZ_IPTV "0", BIZ_MOBILE "1" and BIZ_PC "2" match BIZDOMAIN_IPTV, BIZDOMAIN_MOBILE and
     * BIZDOMAIN_PC and the order of DOMAIN_ARRAY.
     */
    public static final String BIZ_IPTV = "0";
    public static final String BIZ_MOBILE = "1";
    public static final String BIZ_PC = "2";
    /**
     * HD 1 and HV 2 are the non-mobile definitions. MHD 11, MHV 15 and MNV 20 are the values
     * DEFINITION_MOBILE collects.
     */
    public static final int DEFINITION_MHD = 11;
    public static final int DEFINITION_HD =  1;
    public static final int DEFINITION_HV =  2;
    public static final int DEFINITION_MHV =  15;
    public static final int DEFINITION_MNV =  20;
    public static final String MOBILEMODELNAME = "mobileModelName";
    public static final String PIXELID = "mobilePixel";
    public static final String BIZDOMAIN = "bizDomain";
    public static final int FMC_SOCKETIMEOUT = 2;
    public static final int FMC_REFUSED = 3;
    /**
     * An XML declaration naming UTF-8, the same charset name as LANG_UTF_8, for prefixing reply
     * bodies.
     */
    public static final String FMC_XML_HEAD_STRING = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    
    public static final String FMC_ADD_APPRAISE_FAIL= "1";
    public static final String FMC_ADD_APPRAISE_FAIL_MSG= "Add appraise failed!";
    public static final String FMC_ADD_APPRAISE_SUCCESS= "0";
    public static final String FMC_ADD_APPRAISE_SUCCESS_MSG= "Add appraise successed!";
    public static final String DEFAULT_PHONE = "18988888888";
    
    public static final String CS_ADD_USER="1053";
    
    /**
     * BIZDOMAIN_MOBILE and BIZDOMAIN_MTV both hold "1", and BIZDOMAIN_PC and BIZDOMAIN_WEBTV both
     * hold "2".
     */
    public static final String BIZDOMAIN_IPTV = "0";
    public static final String BIZDOMAIN_MOBILE = "1";
    public static final String BIZDOMAIN_MTV = "1";
    public static final String BIZDOMAIN_PC = "2";
    public static final String BIZDOMAIN_WEBTV = "2";
    
    public static final String FMC_GET_CHANLIST_ORDERBYSP_SUCCESS= "0";
    public static final String FMC_GET_CHANLIST_ORDERBYSP_SUCCESS_MSG= "Get channelList order by SP successed";
    public static final String FMC_GET_CHANLIST_ORDERBYSP_FAILED= "1";
    public static final String FMC_GET_CHANLIST_ORDERBYSP_FAILED_MSG= "Get channelList order by SP failed";
    
    public static final String FMC_GET_HOTFILM_LIST_SUCCESS= "0";
    public static final String FMC_GET_HOTFILM_LIST_SUCCESS_MSG= "Get hot filmList successed";
    public static final String FMC_GET_HOTFILM_LIST_FAILED= "1";
    public static final String FMC_GET_HOTFILM_LIST_FAILED_MSG= "Get hot filmList failed";
    
    public static final String FMC_GET_NEWFILM_LIST_SUCCESS= "0";
    public static final String FMC_GET_NEWFILM_LIST_SUCCESS_MSG= "Get new filmList successed";
    public static final String FMC_GET_NEWFILM_LIST_FAILED= "1";
    public static final String FMC_GET_NEWFILM_LIST_FAILED_MSG= "Get new filmList failed";
    
    public static final String CONTENT_SPID = "spID";
    public static final String SP_BIZDOMAIN = "spbizdomain";
    public static final String SP_PRODUCTID = "productID";
    /**
     * Same "default" text as TEMPLATE_DEFAULT_NAME.
     */
    public static final String DEFAULT_TEMPLATE_NAME = "default";
    public static final String CHANNEL_SPID="channelSpId";
    
    public static final String FRIEND_RECOMMEND_OTHER_ERROR = "3";
    /**
     * "9999" is also FMC_UNKNOWN_EXCEPTION and FMC_MANAGEFAVORITE_FAIL.
     */
    public static final String FMC_UNKNOWN_ERROR = "9999";
    
    /**
     * "3001" matches SH_NOTEXIST_PRODUCTID, "1035" matches SH_INVALID_CONTENTID, and "1001"
     * matches FMC_ORDERPRODUCT_FAIL.
     */
    public static final String FMC_PRODUCT_NOTEXIT = "3001";
    public static final String FMC_PRODUCT_PAUSE = "3005";
    public static final String FMC_CONTENT_NOTEXIT = "1035";
    public static final String FMC_ALREADY_ORDERED = "1001";

	public static final String SH_SOAP_TIOMEOUT="1001";
	public static final String SH_ORDER_SUCCESS="0";
	
	public static final String FMC_IS_CS="1";
	public static final String FMC_IS_BS="0";
	
	public static final String LAYOUT_CONTENT_RELATIONSDOMAIN="layoutContentRelationsDomain";
    /**
     * Returns a fresh copy of {"100"}.
     */
    public static String[] getCONTENT_TYPE_VAS_ARRAY() {
        return CONTENT_TYPE_VAS_ARRAY.clone();
    }

    /**
     * I18N语言编码方式：UTF-8
     */
    public static final String LANG_UTF_8 = "UTF-8";
    
    /**
     * Reads POSTERTYPE, which is declared below. A static method may use a static field regardless
     * of textual order, and by the time outside code can call this method, initialization has
     * filled the array.
     */
    public static final String[] getPOSTERTYPE(){
        return POSTERTYPE;
    }
    
    /**
     * Twelve codes: 0 to 7, 9, 10, 12 and 99; 8 and 11 are not among them.
     */
    private static final String[] POSTERTYPE = {"0","1","2","3","4","5","6","7","9","10","12","99"};
	public static final String INPUT_INVALID="1000";
	
	public static final String BOSSSH_UPDATETOKEN_SSO="updateTokenSSO";
	
	public static final String PRODUCT_NOT_EXIT="1001";
	
	public static final int DATAGATHERENABLE = 1;
	/**
	 * PRODUCT_PPV's 3 equals BUSINESSTYPE_PPV.
	 */
	public static final int PRODUCT_PVOD = 5; //产品类型：PVOD
	public static final int PRODUCT_PPV = 3; //产品类型：PPV
	
	/**
	 * 设备定位需要上报的参数
	 */
	public static final String USERSN = "usersn";
	public static final String POSITION_ADD = "checkin";
	public static final String POSITION_REMOVE = "checkout";
	public static final String POSITION_UPDUIUID = "upduiuid";

	// 语言编码方式定义
	public static final String LANG_CS = "UTF-8";

	// 系统根路径
	public static final String SYSROOTPATH = System.getProperty("appserver.home").trim();

	// 系统分隔符
	public static final String LINE_DELIMITER = System
			.getProperty("line.separator");

	/**
	 * Reads the same property as LINE_DELIMITER above, so the two are equal: a line feed on Linux,
	 * carriage return plus line feed on Windows.
	 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	public static final String COMMA = ",";

    // 当前系统文件分隔符
    public static final String FILE_SEPARATOR = System
            .getProperty("file.separator");

    /**
     * Fixed to "/" whatever the host, unlike FILE_SEPARATOR, which comes from the running system's
     * file.separator property.
     */
    public static final String FILE_SEPARATOR_LINUX = "/";

    // linux下文件分隔符
    public static final char FILE_SEPARATOR_LINUX_CHAR = '/';

    // windows下文件分隔符
    public static final char FILE_SEPARATOR_WINDOWS_CHAR = '\\';

    public static final String CONFIGPATH = "config";

    public static final String CONFIGFILENAME = "iptvmw.cfg";

    /**
     * Built from SYSROOTPATH, which trims System.getProperty("appserver.home"). If that property
     * is unset, getProperty returns null, trim throws NullPointerException and class
     * initialization fails. With the property set to a home directory, the result is that home
     * plus config and iptvmw.cfg, joined by the platform's separator.
     */
    public static final String CONFIGFILEPATH = SYSROOTPATH + FILE_SEPARATOR
            + CONFIGPATH + FILE_SEPARATOR + CONFIGFILENAME;

    public static final String MODULE_NAME = "EPG";

    public static final String HISTORY_CDRTYPE = "CDRType";

    public static final String LOCAL_MODE = "local";

    public static final String REMOTE_MODE = "remote";

    public static final int IS_CUSTOMBUILDABLE = 1;

    public static final int IS_PBLFLAG = 1;

    public static final String NEGATIVE_TWO_STR = "-2";

    public static final int REGISTERENABLE2POSITION = 1;

    public static final String CONTENTNOTEXIST = "3";

    /**
     * Fourteen digits, the same text as SH_CONTINUE_ORDER_DATE.
     */
    public static final String TOKENEXPIRE_FOREVER = "20991231235959";

    public static final int FRIEND_RELATION_TABLE_NUM = 30;

    public static final String KEY_ACCOUNTID = "ACCOUNTID";

    /* 头像昵称信息 */
    public static final String KEY_NICKNAME = "NICKNAME";

    public static final String KEY_HEADPIC = "HEADPIC";

    public static final String KEY_MOBILENO = "MOBILENO";

    public static final String KEY_PERSONALMSG = "PERSONALMSG";

    public static final String KEY_TITLE = "TITLE";
    
    public static final String KEY_STATUS = "STATUS";
    
    /*
     * 查询好友状态的账号数组
     */
    public static final String KEY_ACCOUNT_ARR = "ACCOUNTIDARRAYS";
    
    /* 错误码:参数不合法 */
    public static final int FRIEND_PARAM_ERROR = 1;

    /* 错误码:数据库操作失败 */
    public static final int FRIEND_DB_ERROR = 2;

    public static final int RANDNUM_IS_NULL = 8;

    public static final int FRIEND_RELATION_EXIST = 3;

    public static final int FRIEND_RELATION_NOTEXIST = 3;

    public static final String MULTI_FIRENDRELACTION_STATUS = "0";

    public static final int FRIEND_RELATION_EXIST_TEMPTABLE = 6;

    public static final int FRIEND_NUM_FULL = 4;

    public static final int FRIEND_REQUEST_NOTEXIST = 5;

    public static final int CHANNEL_ISCPVR_YES = 1;
    
    public static final int CHANNEL_ISCPVR_NO = 0;
    
    public static final String KEY_MAC = "MAC";
    
    public static final String KEY_STBID = "STBID";

    public static final String STRING_TWO = "2";
	
	public static final String STRING_FOREIGN = "foreign";
	
	public static final String NO_DEFAULT_TEMPLATE = "noDefaultTemplate";
	
	public static final String CELLPHONE_IP= "Cellphone-IP";
	
	//导演和演员角色类型
	public static final int ROLETYPE_MUSICWRITER = 2;
	/**
	 * Roles continue from actor 0 and director 1 through 2 to 9, with 100 for any other role.
	 */
	public static final int ROLETYPE_SINGER = 3;
	public static final int ROLETYPE_PRODUCER = 4;
	public static final int ROLETYPE_ADAPTOR = 5;
	public static final int ROLETYPE_MOSTLYPLAYACTOR = 6;
	public static final int ROLETYPE_COMPERE = 7;
	public static final int ROLETYPE_GUEST = 8;
	public static final int ROLETYPE_REPORTER = 9;
	public static final int ROLETYPE_OTHER = 100;
	
	public static final String KEYNAME_ISCHECKSTBCONN = "isCheckSTBConn";
	public static final String KEYNAME_STATICIP = "staticIP";
	/**
	 * The literal text "true"; Boolean.parseBoolean gives true for it, and a text comparison needs
	 * the exact lower-case form.
	 */
	public static final String VALUE_CHECKSTBCONN = "true";
	public static final String SEMICOLON_MARK = ";";
	public static final String EQUAL_MARK = "=";
	
	/**
	 * Card variants are the base types plus 2: STB "0" becomes "2" and PCC "1" becomes "3".
	 */
	public static final String USERTYPE_STB="0";
	public static final String USERTYPE_PCC="1";
	public static final String USERTYPE_STB_CARD="2";
	public static final String USERTYPE_PCC_CARD="3";
	public static final int AUTHENTICATION_TIME_INVALID = 33620240;
	
	public static final int SP_FOR_NORMAL_CASE = 0;//认证时子Sp的默认值
	public static final int SP_FOR_ABNORMAL_CASE = -1;//认证时子Sp异常值
	public static final String DEFAULT_SPID = "-1";
	public static final String DISABLE_ALL_SPID = "DisabledSP";
	
	/**
	 * Four-digit, zero-padded encryption type strings, distinct from the int ENCRYPTMODE_ codes.
	 */
	public static final String ENCRYPTIONTYPE_DES="0001";
	public static final String ENCRYPTIONTYPE_MD5="0002";
	public static final String ENCRYPTIONTYPE_163 = "0003";
	public static final String KEYNAME_STBID = "stbId";
	public static final String STBID_UT = "990050";
	public static final String STBID_HW = "990060";
	public static final String STBID_ZTE = "990070";
	
	public static final int MEM4MTV_SOAP_SUCCESS = 1;
	public static final int MEM4MTV_SOAP_FAILED = 0;
	
	/**
	 * 认证密码的加密方式
	 */
	public static final int AUTHENTICATOR_KEY_HWMD5  = 1;
	/**
	 * Here 163 MD5 is 0, the other MD5 1 and no encryption 2.
	 */
	public static final int AUTHENTICATOR_KEY_163MD5  = 0;
	public static final int AUTHENTICATOR_KEY_NOT_ENCRYTED  = 2;
	
	public static final String MTV_OPERATE_ADD  = "ADD";
	public static final String MTV_OPERATE_DEL  = "DELETE";
	//移动视频的标识
	public static final String SOP_MTV  = "MTV";
	public static final String SOP_IPTV  = "IPTV";  
	
	/**
	 * Data status moves from 0 init to 1 inactive and 2 active.
	 */
	public static final int MSDATASTATUS_INIT = 0;
	public static final int MSDATASTATUS_INACTIVE = 1;
	public static final int MSDATASTATUS_ACTIVE = 2;
	
	//移动视频不存在地区概念，这里全部赋一个固定值
	public static final int MP_AREA = 123456789;
	
	public static final String  USER_CHANNEL_ID = "UserChannelID";
	
	public static final String LAYOUT_SPID ="layoutspID";
	
	public static final String  ALL_BILL = "All_Bill";
	
	public static final String FCCCONFIGURATIONTYPE = "fccConfigurationType";
	/**
	 * 1 selects IPv4 and 2 IPv6.
	 */
	public static final int IPV4 = 1;
	public static final int IPV6 = 2;
	
	
	public static final String TOKEN4MULTI="NoNeedCheckedToken";
	
	public static final int PARAM_DISABLE = -1;
	
	//业务播放常量
	public static final int TCPRTP  =  2;  //rtp
	public static final int UDPRTP  =  3;  //udprtp
	
	/**
	 * Cast modes: 0 unicast, 1 multicast, 2 mixed, 3 multicast to unicast.
	 */
	public static final int CAST_UNICAST_VALUE = 0;
	public static final int CAST_MULTICAST_VALUE = 1;
	public static final int CAST_MIXCAST_VALUE = 2;
	public static final int CAST_M_TO_U_VALUE = 3;
	
	public static final String CAST_CANUNICAST= "1";
	
	public static final String SMS_SEPARATOR = ";";
	/**
	 * The URL markers join parameters, for example SMSURL_PARAM_CONTENTID, URL_PARAM_IS and a
	 * value 5 give "contentid=5". "?" is a regex quantifier, so String.split("?") throws
	 * PatternSyntaxException.
	 */
	public static final String URL_PARAM_LINK = "?";
	public static final String URL_PARAM_AND = "&";
	public static final String URL_PARAM_IS = "=";
	
	public static final String SMSURL_PARAM_UIUID = "uiuid";
	public static final String SMSURL_PARAM_CONTENTID = "contentid";
	public static final String SMSURL_PARAM_CONTENTTYPE = "contenttype";
	public static final String SMSURL_PARAM_BEGINTIME = "begintime";
	public static final String FMC_GETLIVESCHEDULELIST_FAIL_STRING="<LiveScheduleResp><UserToken/><ChannelNumber/><ScheduleCount>0</ScheduleCount><TotalCount>0</TotalCount><ScheduleList/></LiveScheduleResp>";
    public static final String FMC_GETLIVESCHEDULELIST_SUCCESS="0";
    
	//多播
	public static final String KEY_TESTMULTICAST="TestMulticast";//是否为组播
	public static final String KEY_IGMPVER="IGMPVer";
	public static final String KEY_MULTICASTIP="MulticastIP";//组播地址
	public static final String KEY_MULTICASTPORT="MulticastPort";
	public static final String KEY_MULTICASTSRCIP="MulticastSrcIP";
	public static final String KEY_TESTDOMAIN="TestDomain";
	
	/**
	 * "2" ignores and "3" keeps the multicast source IP.
	 */
	public static final String IGNORE_MULTICASTSRCIP="2";
	public static final String UN_IGNORE_MULTICASTSRCIP="3";
	public static final String INVALID_MULTIACCOUNT="00000000000"; // 无效的多账户用户ID
	/**
	 * Multi-account status: 0 normal, 1 error.
	 */
	public static final int MULTI_STATUS_NORMAL=0; // 多账户状态--正常
	public static final int MULTI_STATUS_ERROR=1;  // 多账户状态--异常
	public static final int MULTI_DB_CONNECT_ERROT=33619976;  // 多账户同步接口连接数据库出现异常，提示无效多账户账户
	
	/**
	 * Child accounts are "1" and parent accounts "0".
	 */
	public static final String ACCOUNTPROPERTY_CHILD="1"; //多账户类型子账户 
	public static final String ACCOUNTPROPERTY_PARENT="0";//多账户类型父账户
	public static final int CHILDACCOUNTENABLE_FALSE=33619975;
	
	//排序判断
	public static final Set<String> channelType = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
			String.valueOf(CONTENTTYPE_CHANNEL_AUDIO),String.valueOf(CONTENTTYPE_CHANNEL_VIDEO),
            String.valueOf(CONTENTTYPE_CHANNEL),String.valueOf(CONTENTTYPE_CHANNEL_WEBCHANNEL))));
	
	/**
	 * The sets hold content type codes as Strings: channelType "2", "1", "3", "5"; categoryType
	 * "200"; commonType "10", "4", "0", "100". Collections.unmodifiableSet makes add and remove
	 * throw UnsupportedOperationException. contains needs the String form, so an Integer argument
	 * never matches.
	 */
	public static final Set<String> categoryType = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
			String.valueOf(CONTENTTYPE_SUBJECT))));
	
	public static final Set<String> commonType = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
			String.valueOf(CONTENTTYPE_VOD),String.valueOf(CONTENTTYPE_VOD_AUDIO),
            String.valueOf(CONTENTTYPE_VOD_VIDEO),String.valueOf(CONTENTTYPE_VAS))));
    public static final String KEY_ALIAS = "ALIAS";
    
    public static final int ISSUPPORTUSERVISREC=1;//用户收看轨迹
    
	public static final int TRACEUSERACTION_TIMEDEFAULT=300;
	
	public static final String ACCOUNTTYPE_USRTID="0";//普通用户UserId
	public static final String ACCOUNTTYPE_MOBILENO="1";//手机号
	
	/**
	 * Community content types as Strings: "0" advert, "1" bulletin, "2" picture-text message.
	 */
	public static final String CONTENTTYPE_ADV="0";//广告
	public static final String CONTENTTYPE_BULLETIN="1";//公告
	public static final String CONTENTTYPE_PICTEXT="2";//图文消息
	public static final String COMMUNITYCONTENT_TYPE="contentType";
	public static final String COMMUNITY_EPGTEMPLATE="epgTemplateName";
	public static final String COMMUNITY_POSTIONPAGEIDS="postionPageID";
	public static final String COMMUNITY_CONTENTID="contentId";
	public static final String COMMUNITY_PICTEXTTYPE="picTextType";
	public static final String COMMUNITYCONTENT_UPDATETIME="updateTime";
	public static final String COMMUNITYCONTENT_NEWFLAG="newflag";
	public static final String COMMUNITYCONTENT_SORTINDEX="sortIndex";
	
	
	/**
	 * Prefixes ending in "_", so a tag joins directly to an identifier.
	 */
	public static final String ACSCLIENT_FLAG_SOAP = "soap_";
	public static final String ACSCLIENT_FLAG_RMI = "rmi_";
	//ACS是否正常
	public static final String ACS_IS_NORMAL ="acs_is_normal";
	//BOSS灾备标识
	public static final String BOSS_DISASTER = "boss_disaster";
	
	public static final String KEY_AUTHICCARD = "AUTHICCARD";
	public static final String KEY_IPQAMFREQLIST = "IPQAMFreqLIST";
	public static final String KEY_PURCHASETOKEN = "PURCHASETOKEN"; 
	
	public static final int INVALID_NGOD_ID = -2;
	
	public static final String NODE_RESULTCODE = "ResultCode";
	public static final String NODE_SERVICEHEARTRESP = "ServiceHeartResp";
	public static final int PLAY_IPQAM_END = 9;
	
	public static final String DEDSTINGATIONIP = "DestinationIP";
	public static final String DEDSTINGATIONPORT = "DestinationPort"; 
	
	public static final String STBIP = "STBIP";
	
	public static final String STARTOVER_FORWARD = "forward";
	public static final String STARTOVER_BACKWARD = "backward";
	
	public static final int AUTO_BINDING=-1;
	public static final int AUTO_BINDING_IN=-2;	
	
	/**
	 * 65535 is 2^16 - 1 and 32768 is 2^15.
	 */
	public static final int SERVICEGROUPID_U=65535;
	public static final int SERVICEGROUPID_L=32768;
	
	//手机多账户
	public static final int HW_FLAG=0;
	public static final int MW_FLAG=1;
	
	public final static String DEFAULT_FORMAT = "MPEG-2";
	public final static String DEFAULT_NET_TYPE = "Cable";
	public final static String IP_NET_TYPE = "IP";
	public final static String REPORTPAGE = "STBStateReport.jsp";
    public final static int INT_DEFAULT = 0;
    /**
     * 1800 is half of THREE_THOUSAND_AND_SIX_HUNDRED; SHIFTWINDOW_MAX below is 24 * 3600 = 86400.
     */
    public static final int SHIFTWINDOW = 1800;
	public static final int SHIFTWINDOW_MAX = 24*3600;
	
	public static final int MAX_SHIFT_WINDOW = 120;
	
	public static final int MINUTETOSECOND = 60;
	public static final int ARRAYSIZE = 2;
	
	/**
	 * 1024 and 128, the same as ONE_THOUSAND_AND_TWENTYFOUR and BUFFER_LENGTH.
	 */
	public static final int BUFFER_SIZE = 1024;
	public static final int BUFF_LENGTH = 128;
	//回看
	public static final float BEFORE_PER = 0.8f; //播放进度达到多少认为高于80%
    public static final String CHANNEL_ISPLTV = "isPLTV";
	public static final String CHANNEL_ISDVB = "isDVB";  //是否DVB频道 1：是
	public static final int REPORT_ERROR_NUMBER = 6000; //播放异常时的BOSS错误码
	
	//INIT4MTV的AUTHEN中的返回参数
	public static final String AUTH_RESULT_KEY_SESSID = "sessID";
	public static final String AUTH_RESULT_KEY_HEARTBEATPERIOD = "HeartBeatPeriod";
	public static final String AUTH_RESULT_KEY_IPQAMRESURL = "IPQAMResURL";
	
	//解密串号解密的字段
	public static final String LOCAPOINT_SN = "sn";
	//Heart 请求响应字段
	public static final String NODE_SRMIP = "SRMID";
	public static final String NODE_SRMPORT = "SRMPort";
	
	public static final String NODE_PREPLAYRESP = "PreplayResp";
	public static final String NODE_REASONCODE = "ReasonCode";
	public static final String NODE_RTSPURL = "RTSPURL";
	
	public static final String NODE_GEIP = "GEIP";
	public static final String NODE_GEPORT = "GEPort";
	public static final String NODE_FREQUENCY = "Frequency";
	public static final String NODE_SERVICEID = "ServiceID";
	public static final String NODE_SYMBOLRATE = "SymbolRate";
	public static final String NODE_MODULATIONFORMAT = "ModulationFormat";
	public static final String NODE_GWID = "GWID";
	public static final String NODE_SESSIONID = "SessionID";
	public static final String NODE_SRMID = "SRMID";
	public static final String NODE_SRMSESSIONID = "SRMSessionID";
	public static final String NODE_SERVICEHEARTBEATURL = "ServiceHeartBeatURL";
	public static final String NGOD_SERVICEHEARTBEATURL = "STBStateReport2.jsp";
	
	/**
	 * Reason codes are Strings, so "200" compares as text, not as the int HTTP_ACCESS_OK.
	 */
	public static final String REASONCODE_SUCCESS = "200";
	public static final String REASONCODE_PURCHASETOKEN_INVALID = "661";
	public static final String REASONCODE_SG_NOT_FOUND = "675";
	public static final String REASONCODE_QAM_NOT_AVAILABLE = "677";
	public static final String REASONCODE_PARAM_ERROR = "662";
	
	/**
	 * URL query syntax decides which tail applies: the "?" form for a URL without a query string,
	 * the "&" form for one that already has one.
	 */
	public static final String VOD_RTSP_TAIL = "?icpid=sp";
    public static final String VOD_RTSP_TAIL_AND = "&icpid=sp";
    
    /**
     * NPVR maintenance operations 0 add, 1 delete, 2 query.
     */
    public static final int NPVRMAINTENANCE_ADD = 0;
  	public static final int NPVRMAINTENANCE_DEL = 1;
  	public static final int NPVRMAINTENANCE_QUE = 2;
  	

  	/**
  	 * The yes/no and normal/abnormal pairs use 1 and 0.
  	 */
  	public static final int CHANNEL_ISNPVR_YES = 1;//是npvr 频道
  	public static final int CHANNEL_ISNPVR_NO = 0;
  	public static final int NPVR_STATUS_NORMAL = 1;
  	public static final int NPVR_STATUS_UNNORMAL = 0;
  	
  	public static final String PLAYBILL_ISNPVR="isNPVR";
  	public static final int BILL_SUPPORT_NPVR=1;
  	public static final String CONTENT_NPVRSTATUS = "npvrStatus";
  	public static final String CHANNEL_NPVRSTATUS = "npvr";
  	public static final int MAX_DAYS=30;//定义保存时间的最大值
      public static final String KEY_REPROGID = "REPROGID";
      /**
       * 24 * 10 = 240.
       */
      public static final int FREE_24_TIME=24*10;
      public static final int DTV_BOSS_DISABLED = 0;
  	public static final int DTV_BOSS_ENABLED = 1;
  	public static final String USER_FORMAT= "userFormat";
      public static final String CHECK_FORMAT="format";
      public static final String CHECK_RETURN_STRING="retStr";
      public static final String DEFAULT_STB_IP = "*.*.*.*";
      public static final String SYMBOL_AND = "&";
      public static final int PLAYTYPE_HS = 101; //互动频道的PLAYTYPE
      
      /**
       * 60000 as a long, the same number as MINUTE_TO_MILLISECOND.
       */
      public static final long THREAD_REFRESH_TIME = 60000;
      
      //HWCU
	public static final String TIMEOUT_ERRORNUM="1008";

	public static final String EPG_ADDRESS = "EPGADDRESS";
  	
  	public static final String DEFAULT_GROUP_ID = "-1";
  	public static final String DEFAULT_AREA_ID = "-1";
	
	// 认证用户，认证STB
	public static final int AUTH_USER = 1;
	public static final int AUTH_ICID = 2;
	
	// IPQAM超时Token
	public static final int IPQAM_TIMEOUT = 180;
	
	public static final int IPQAM_FACTOR = 2;
	public static final int SLEEP_TIME = 2;
	
	/**
	 * 1000 as a long, the same as THOUSAND_L.
	 */
	public static final long MILLISECOND = 1000;
	
	public static final int THIRTY = 30;
	
	
	/**
	 * Play reports: 2 end, 3 abnormal break, 8 heartbeat, and PLAY_IPQAM_END 9.
	 */
	public final static int PLAY_ABNORMAL = 3; //Stream abnormal break
	public final static int PLAY_END = 2;         //End
	public static final int PLAY_IPQAM_HEARTBEAT = 8;
	
	public final static int MAX_ONLINE_USER = 10000;
	public final static int MAX_CHANNEL_NUMBER = 400;	
	
	public static final String DISASTER_PRODUCE_ID = "-1";
	public static final String DISASTER_SERVICE_ID = "-1";
	
	//PACK with sftp
	public static final String FILE_REMOTE_ADDRESS="file.remote.address";
	public static final String REPOSITORY_PROPERTIES="repository.properties";

	/**
	 * Operator types 0 and 1.
	 */
	public final static int OPERATOR_TYPE_HCTC=0;   //电信
	public final static int OPERATOR_TYPE_CHINA_UNICOM=1;  //联通
	public static final String TEMPLATE_ALIAS1="templatealias1";
	
	public static final String REFUSE_STATE_TSTV="ACS broken";
	
	/**
	 * 频道星级评价 是否支持
	 */
	public static final int isSupprotChannelEvaluate=0;//频道星级评价 是否支持
	public static final String SPECIAL_SERVICE = "100";//特殊业务类型
	/**
	 * Each thread name is a distinct string, so the names tell the threads apart wherever they are
	 * shown.
	 */
	public final static String ONLINEUSERMANAGERTHREAD="OnlineUserManagerThread";
	public final static String BOOTPICINFOREFRESHTHREAD="BootPicInfoRefreshThread";
	public final static String ONLINEUSERSTATISTICTHREAD="OnlineUserStatisticThread";
	public final static String USERLIVECHANNELSTATISTICTHREAD="UserLiveChannelStatisticThread";
	public final static String DETECTACSANDDBTHREAD="DetectAcsAndDBThread";
	public final static String VISITANALYSER="VisitAnalyser";
	public final static String PROCESSPOSITIONTHREAD="ProcessPositionThread";
	public final static String ADERRORPROCESS="ADErrorProcess";
	public final static String TRACEUSERACTIONTHREAD="TraceUserActionThread";
	public final static String CHANNELEVALUATETHREAD="ChannelEvaluateStatThread";
	public final static String PURCHASETOKENCLEANTHREAD="purchaseTokenCleanThread";
	public final static String MEMTABLETHREAD="memTableThread";
	public final static String ASYNCOMMU="AsynCommuThread";
	public final static String SYNCOMMU="SynCommuThread";
	public final static String REPORTTHREAD="ReportThread";
	public final static String DATAGATHER_STATWAITTHREAD = "StatWaitThread";
	public final static String DATAGATHER_REFREASHTHREAD = "RefreshThread";
	public final static String DATAGATHER_INITPAGERECORDTHREAD = "InitPageRecordThread";
	/**
	 * 302, the HTTP Found status, matching the text of RRS_RESPONSE_CODE_SUCCESS.
	 */
	public final static int HTTP_ACCESS_REDIRECT = 302;
	
	public static final int RECOMMEND = 1;
	public static final int PRESENT = 2;
	
	public static final String KEY_USER_CERTIFICATION = "CERTIFICATION";  //用户授权联通卡类型
	public static final int VOD_HTTPSTREAMTYPE = 1;
	public static final int CHANNEL_HTTPSTREAMTYPE = 2;
	public static final int ISSUPPORTSFTP = 1;//联通使用
	
	/**
	 * SH组播使用常量
	 */
	//用户组ID设置为组播时使用常量
	public static final String HIGHBITGROUPID="8888";
	//用户组ID设置为非组播时使用常量
	public static final String LOWBITGROUPID="7777";
	public static final int BITRATE_3=3;
	public static final int BITRATE_4=4;
	public static final int BITRATE_5=5;
	public static final int BITRATE_6=6;
	
	//Operator使用
	public static final String RECORDTHREAD="AuthorAndOrderRecordThread";
	public static final String DEFAULT_STBID="000000000000";
	//数据库默认模板名。当ios、安卓平板连接的时候，采用此默认模板
	public static final String PCDEFAULT_TEMPLATE_NAME = "pcdefault";
    //ios、安卓平板连接的时候type参数常量
	public static final String  EQUIPTYPE_WEBTVCLIENT="2";
	//ios、安卓平板连接的时候type参数常量
	public static final String  EQUIPTYPE_IPAD="1";
	//Https服务相关
	public final static String EPG_HTTPS_PORT = "epg_https_port";
	/**
	 * "result", distinct from KEY_RETCODE "RETCODE" and KEY_EPG_RET_CODE "EPGRETCODE".
	 */
	public static final String RETCODE = "result";
	public static final String DESC = "description";
	public static final String USER_ID = "userID";
	//积分信息消费查询
	public static final String POINTSCONSUMPTIONINFO = "PointsConsumptionInfo";
	public static final String POINTSCONSUMPTIONINFO_LIST = "PointsConsumptionInfoList";
	public static final String POINTSCONSUMPTIONINFO_DATE = "consumptionDate";
	public static final String POINTSCONSUMPTIONINFO_CONTENTID = "contentID";
	public static final String POINTSCONSUMPTIONINFO_POINTS = "points";
	//积分信息获取
	public static final String GETPOINTSINFO ="GetPointsInfo";
	public static final String GETPOINTSINFO_LIST = "GetPointsInfoList";
	public static final String GETPOINTSINFO_DATE = "getDate";
	public static final String GETPOINTSINFO_TYPE = "getType";
	public static final String GETPOINTSINFO_POINTS = "points";
	/**
	 * 融合推荐&聚合搜索
	 */
	//混合内容播放的默认策略
	public final static int MULTIMIX_DEFAULTSTRATEGY_IPTV = -1;
	/**
	 * The default strategies follow the domain codes: IPTV "0" gives -1, MTV "1" gives -2 and
	 * WEBTV "2" gives -3, that is minus (domain + 1). -99 marks no strategy found.
	 */
	public final static int MULTIMIX_DEFAULTSTRATEGY_MTV = -2;
	public final static int MULTIMIX_DEFAULTSTRATEGY_WEBTV = -3;
	public final static int MULTIMIX_DEFAULTSTRATEGY_NOTFOUND = -99;
	
	//混合策略的状态
	public final static String MULTIMIX_STRATEGY_STATUS = "status";
	public final static int MULTIMIX_STRATEGY_ACTIVE = 1;
	public final static int MULTIMIX_STRATEGY_INACTIVE = 0;
	
	//模糊搜索
	public final static String IS_ALL_LIK_ESEARCH = "isAllLikeSearch";
	/**
	 * 0 for left-anchored matching, 1 for matching anywhere.
	 */
	public final static int LEFT_LIK_ESEARCH = 0;
	public final static int ALL_LIK_ESEARCH = 1;
	//时间格式
	public final static String DATAFORMA = "yyyyMMddHHmmss";
	public final static int NOT_SUPPORT_ITV = 0;
	 /**DTVSTB回放接口参数
	 * */
	public static final String DTVSTB_PLAYURL_PROGID = "progId";
	public static final String DTVSTB_PLAYURL_PROGTYPE = "progType";
	public static final String DTVSTB_PLAYURL_STARTTIME = "startTime";
	public static final String DTVSTB_PLAYURL_HEARTBEATURL = "serviceHeartBeatURL";
	public static final String DTVSTB_PLAYURL_HEARTBEATINTERVAL = "serviceHeartBeatInterval";
	public static final String DTVSTB_PLAYURL_SESSIONID = "sessionId";
	public static final String DTVSTB_PLAYURL_RTSPURL = "rtspURL";
	public static final String DTVSTB_PLAYURL_CHANNELID="channelId";
	public static final String DTVSTB_PLAYURL_SUBJECTID="subjectId";
	public static final String DTVSTB_PLAYURL_PROGNAME="progName";
	public static final String DTVSTB_PLAYURL_ELAPSETIME="elapseTime";
	public static final String DTVSTB_PLAYURL_TRICKMODE  = "trickMode";
	public static final String DTVSTB_PLAYURL_OSD="osd";
	
	  public static final String NOT_USE_TIME="NotUseTime";
	  public static final int NOT_USE_ORDERMODE=-99;
	  public static final String NOT_USE_ORDERPRICE="NotUseOrderPrice";
	
	public static final String RET_KEY_VODNAME = "vodName";
	public static final String RET_KEY_VODID = "vodId";
	/**
	 * 分账目相关常量
	 */
	public static final String ACCOUNT_SEPARATOR_ITEM = "$$";

	/**
	 * Includes "://", unlike PROTOCOL_RTSP, so it serves as a ready URL prefix.
	 */
	public final static String PROTOCOL_RTSP_START = "rtsp://";
	
	/**
	 * Each IPv6 address type below is its IPv4 code plus 4: EPG 1 becomes 5 and NTP 4 becomes 8.
	 */
	public static final int STBSERVADDRESS_TYPE_EPG=1;
	public static final int STBSERVADDRESS_TYPE_UPGRADE=2;
	public static final int STBSERVADDRESS_TYPE_MGMT=3;
	public static final int STBSERVADDRESS_TYPE_NTP=4;

	public static final int STBSERVADDRESS_TYPE_EPG_IPv6 = 5;
	public static final int STBSERVADDRESS_TYPE_UPGRADE_IPv6 = 6;
	public static final int STBSERVADDRESS_TYPE_MGMT_IPv6 = 7;
	public static final int STBSERVADDRESS_TYPE_NTP_IPv6 = 8;
	//TvodClean
	  //Prodcut
	  public static final String API_PRODUCT_ID = "PRODUCTID";
	  /**
	   * These upper-case API keys match earlier keys: API_CONTENT_ID matches KEY_CONTENTID,
	   * API_PLAY_TYPE matches KEY_PLAYTYPE, and API_BUSSINESS_TYPE matches KEY_BUSINESSTYPE.
	   */
	  public static final String API_SERVICE_ID = "SERVICEID";
	  //Content
	  public static final String API_CONTENT_ID = "CONTENTID";
	  public static final String API_CONTENT_TYPE = "CONTENTTYPE";
	  public static final String API_CONTINUE_TYPE = "CONTINUETYPE";
	  public static final String API_BUSSINESS_TYPE = "BUSINESSTYPE";
	  public static final String API_SUPERVOD_ID = "SUPERVODID";
	  //Order
	  public static final String API_ORDER_MODE = "ORDERMODE";
	  public static final String API_STARTTIME = "STARTTIME";
	  public static final String API_ENDTIME = "ENDTIME";
	  public static final String API_SUBSCRIBE_PRICE = "ORDERPRICE";
	  
	  public static final String API_SUBJECT_ID = "SUBJECTID";
	  public static final String API_PLAY_TYPE = "PLAYTYPE";
	  
	  //new Business Type for Tvod Clean
	  public static final int BUSSINESSTYPE_VOD = 1;
	  /**
	   * Values 1 to 7 are the same as the BUSINESSTYPE_ constants of the same names.
	   */
	  public static final int BUSSINESSTYPE_LIVETV = 2;
	  public static final int BUSSINESSTYPE_NVOD=3;
	  public static final int BUSSINESSTYPE_PLTV = 4;
	  public static final int BUSSINESSTYPE_TVOD=5;
	  public static final int BUSSINESSTYPE_PVR = 6;
	  public static final int BUSSINESSTYPE_VAS = 7;
	  
	  public final static String FEE= "FEE";
	  
	  public final static String DEFAULT_STBIP="127.0.0.1";
	  /**
	   * 体验版本增加的信息
	   */
	  //登录认证返回
	  public static final String KEY_EXPSTATUS = "EXPSTATUS";
	  /**
	   * KEY_EXPWARNFLAG and KEY_WARNFLAG further down both hold "EXPWARNFLAG".
	   */
	  public static final String KEY_EXPWARNFLAG = "EXPWARNFLAG";
 	  public static final String KEY_EXPDAYS2OVERTIME = "EXPDAYS2OVERTIME";
	  public static final String KEY_EXPBEGINTIME = "EXPBEGINTIME";
	  public static final String KEY_EXPENDTIME = "EXPENDTIME";
	  //预订购产品查询返回
	  public static final String KEY_RESTDAYS = "EXPRESTDAYS";
	  public static final String KEY_WARNFLAG = "EXPWARNFLAG";
	  public static final String KEY_EXP_PRODUCTS = "EXPRODUCTS";
	  //体验状态
	  public static final int EXPERIENCING_PERIOD = 1;
	  /**
	   * Experience status: 0 normal user, 1 in the experience period, 2 period over.
	   */
	  public static final int EXPERIENCED_PERIOD = 2;
	  public static final int NORMAL_USER = 0;
	  //体验期用户续期Channel
	  public static final String EXPUSER_RENEW_CHANNEL_EPG = "0";
	  /**
	   * Renewal channels "0" to "5", with "9" for other.
	   */
	  public static final String EXPUSER_RENEW_CHANNEL_YINGYETING = "1";
	  public static final String EXPUSER_RENEW_CHANNEL_10000 = "2";
	  public static final String EXPUSER_RENEW_CHANNEL_NET = "3";
	  public static final String EXPUSER_RENEW_CHANNEL_HANDS = "4";
	  public static final String EXPUSER_RENEW_CHANNEL_BSS = "5";
	  public static final String EXPUSER_RENEW_CHANNEL_OTHER = "9";
	  
	  public static final int EXPUSER_HAS_RENEWED = -2;
	  public static final int EXPUSER_YES = 1;
	  public static final int EXPUSER_NO = 0;
	  
	  /**
	   * Declared as Integer, so these are boxed objects set during class initialization, not
	   * inlined constants. == between Integer references compares identity; it happens to hold for
	   * these small values only because Integer.valueOf caches -128 to 127.
	   */
	  public static final Integer DEFAULT_EXP_MONTHS = 3;
	  public static final Integer LOADBOOTSTRAP_DISABLE = 0;
	  public static final Integer LOADBOOTSTRAP_AVALIBLE = 1;
	  public static final int MAX_MONTH_LIMIT = 1000;
	  
	  /**
	   * 1 forces ordering and 0 does not.
	   */
	  public final static int YES_FORCEORDER = 1;
	  public final static int NO_FORCEORDER = 0;
	  public static final String FORCE_ORDER_PRODUCT = "ForceOrderProduct";
	  
	  /**外接数据库开关使用*/
		public static final String DEBUG_ON	= "1";
		/**System.getProperty(DEBUG_SYSPRO)调用值*/
		public static final String DEBUG_SYSPRO = "DEBUG";
		public static final int EPG_DEFAULT_PORT = 33200;
		// 盒子情景剧增加删除标志
		public static final int OPER_SITCOM_ADD = 0;
		public static final int OPER_SITCOM_DEL = 1;
	
	//OTT	
		public static final String SOAP_FLOW_OTT = "ott";
		public static final String OTT_TYPE = "OTT";
	  /**
	   * OTT 盒子客户端清除session线程
	   */
	  public final static String OTTCLEARSESSIONTHREAD="OttClearSessionThread";
	  public final static int SUPPURT_APPEND_ACSURL=1;
	  public final static int SUPPORT_SOCIAL = 1;
	  
	  public static final String VOD_ORIGINAL_COUNTRY = "originalCountry";
	  public static final String VOD_RELEASE_YEAR = "releaseYear";
	  //Domain
	  private static final String[] DOMAIN_ARRAY = { STB_DOMAIN, MTV_DOMAIN, WEBTV_DOMAIN };
	  
	  /**
	   * Returns a copy of {STB_DOMAIN, MTV_DOMAIN, WEBTV_DOMAIN}, that is "0", "1", "2" in that
	   * order.
	   */
	  public static String[] getDomainArray() {
	        return DOMAIN_ARRAY.clone();
	    }
	  //DTV联合认证字段
	  public static final String ITVAUTHEN_CELLPHONENUM_KEY = "cellPhoneNum";
      public static final String ITVAUTHEN_PWD_KEY ="password";
      public static final String ITVAUTHEN_EQUIPTYPE_KEY ="equipType";
      public static final String ITVAUTHEN_CERTMARK_KEY ="certMark";
      public static final String ITVAUTHEN_VALIDCODE_KEY ="validCode";
      public static final String ITVAUTHEN_DATADOMAIN_KEY ="dataDomain";
      public static final String ITVAUTHEN_USERDOMAIN_KEY ="userDomain";
      public static final String USERFIELD_OTT = "1";
      /**
       * The open API numbers domains differently from BIZDOMAIN_*: WebTV is "1" and IPTV "2" here,
       * where BIZDOMAIN_IPTV is "0" and BIZDOMAIN_WEBTV "2".
       */
      public static final String OPENAPI_BIZDOMAIN_WEBTV = "1";
      public static final String OPENAPI_BIZDOMIAN_IPTV = "2";
      public static final String OPENAPI_BIZDOMAINS = "3";
      // 证书验证的参数
      public static final int QUERUSERINFO=11;
      public static final int FCC_ADDR_DEPLOY_TYPE_HW = 1;
      public static final int FCC_ADDR_DEPLOY_TYPE_DX = 2;
      public static final String QY_VODTYPE_COMMON = "1";
      public static final String KEYWORD_PROCESS_THREAD = "KeywordProcessThread";
      public static final String KEYWORD_HOTKEY = "keyword";
      public static final String SESSION_KEY_USERDOMAIN = "UserDomain";
      public static final String SESSION_KEY_DATADOMAIN = "DataDomain";
      public static final String SESSION_KEY_ISSMARTSTB = "ISSMARTSTB";
      public static final String SESSION_KEY_DESKTOPID = "DESKTOPID";
      public static final String SESSION_KEY_DESKTOPGETURL = "DESKTOPGETURL";
      public static final String SESSION_KEY_STBTYPE = "STBTYPE";
      public static final String SESSION_KEY_STB_FLAG = "STB_FLAG";
      public static final String IS_SMARTSTB = "1";
      /**
       * Same texts as SESSION_KEY_DESKTOPID and SESSION_KEY_DESKTOPGETURL.
       */
      public static final String RETMAP_DESKTOPID = "DESKTOPID";
      public static final String RETMAP_DESKTOPGETURL = "DESKTOPGETURL";
      public static final String SORT_LIMIT = "sortlimit";
      /**
       * 500, the same as FIVE_HANDRED.
       */
      public static final int LIMITS = 500;
      public static final String SESSION_KEY_FLOW = "flow";
      public static final String SESSION_VALUE_FLOW_CTC = "CTCFlow";
      public static final String SESSION_VALUE_FLOW_CU = "CUFlow";
      public static final int CONTENT_PRICE = 0;
      public static final String SESSION_KEY_TEMPLATENAME = "TemplateName";
      /**
       * Recommendation progress: 0 default, 1 running, 2 success, 3 failure.
       */
      public static final int RECOMMENDFLAG_DEFAULT = 0;
      public static final int RECOMMENDFLAG_ING = 1;
      public static final int RECOMMENDFLAG_SUCCESS = 2;
      public static final int RECOMMENDFLAG_FAIL = 3;
      public static final String RECOMMEND_DYNAMIC = "Dynamic";
      public static final String RECOMMEND_STATIC = "Static";
      public static final String AUTHENTICATOR_USER = "authenticator_user";
      public static final String AUTHENTICATOR_MOBILE = "authenticator_mobile";
      public static final int CENTER_EPG = -1;
      public static final String HTTP_COLON = ":";
      public static final String CENTER_EPG_PROXYURL = "/EPG/CenterService";
      public static final String SH_DEFAULT_AREA = "10000";
      public static final String MATRIXIMAGEKEEPTIME = "matrixImageKeepTime";
      /**
       * 1440 equals 24 * 60.
       */
      public static final int MATRIXIMAGEKEEPTIME_DEFAULT = 1440;
      public static final String MATRIXIMAGEDELETETIME = "matrixImageDeleteTime";
      /**
       * Six fields in seconds-first cron order, which reads as 23:30:00 every day; "?" leaves
       * day-of-week unspecified because day-of-month is "*".
       */
      public static final String MATRIXIMAGEDELETETIME_DEFALUT = "0 30 23 * * ?";
      public static final String MATRIX_IMAGE_PATH = "EPG/matrixImage/";
      /**
       * One level above SYSROOTPATH, into webapps, ending with the platform separator so a file
       * name can be appended directly. It needs the same appserver.home property as
       * CONFIGFILEPATH.
       */
      public static final String EPG_WEB_PATH = EPGConstants.SYSROOTPATH
			+ EPGConstants.FILE_SEPARATOR
			+".."	+ EPGConstants.FILE_SEPARATOR
			+ "webapps"
			+ EPGConstants.FILE_SEPARATOR;
      
      public final static int DATABASEERROR_TIMEOUT = 117637378; //数据库操作超时或异常
      public final static String PRODUCT_BANDWIDTH="bandwidth";
      public final static String USER_BANDWIDTH="userbandwidth";
      public final static String CHANNEL_WEEKLY = "preWeek";//周日首播，周一首播标识
      //AAA AUTHOR 异常标识
      public static final int USER_ABNORMAL = 1;
      public static final int ACS_TOKEN_GENERATE_WAY=1;
      //专题导航名称
      public static final String THEMENAMES = "themeName1s";
      public static final String BLANKSTRING = "";
      
      /**
	   * 推送播发表使用常量
	   */
	  //去重使用
      public static final String PLAYBILLSPIDS = "spIds";
      public static final String STB_REPORT_DOMAIN_ALL ="2";
	  public static final String STB_REPORTED_DOMAIN = "STB_REPORT_DOMAIN";
	  public final static String BIZ_DOMAIN_KEY = "bizDomain";
      /**
       * 1, the same as BROADCAST_TYPE_CDN.
       */
      public final static int CDN_POSITION = 1;
      public static final String USER_CHANNEL_ORDER_SEQ = "USER_SEQ";
      public static final int UNDEFINED_USER_CHANNEL_ORDER_SEQ = -1;
	
	public static final String DTV_PWD = "DTV_PWD";

}

/*
 * Builds pieces of Atom responses for the Internet EPG with Abdera: itv:attribute and
 * media:content elements, paging, self, edit and related links, OpenSearch counters and kind
 * categories, each added to a Factory, Feed, Entry or Element that the caller passes in. It also
 * holds the shared constants for request parameters, error codes and OAuth terms, and small
 * converters for run times, ratings, domain codes and paging slices. Other helpers read shared
 * singletons to look up categories, recommendations, user content and login state: the data
 * source's EPG parameters, the repository, the token generator, the ACS client and
 * EPGConstants.jdbcTemplate. setVODAttr relies on setAttribute, getCategoryPath and getSitcomId,
 * searchDynamicRecommendFilms relies on getRecommend, and setEditLink relies on getAuthorUri. The
 * only state held here is the single Abdera instance and the GMT time zone, both fixed when the
 * class loads.
 */
package com.huawei.iptvmw.epg.interepg.util;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.bean.InterEPGBaenPost;
import com.huawei.iptvmw.epg.interepg.bean.MessageExcute;
import com.huawei.iptvmw.epg.interepg.bean.SeriesService;
import com.huawei.iptvmw.epg.interepg.bean.VideoService;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenSqlManager;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.recommend.FetchRecommendAction;
import com.huawei.iptvmw.epg.recommend.IndividualRecommendService;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.AESUtil;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.PublishRelation;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;
import com.huawei.iptvmw.util.Base64Decoder;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.commons.util.StringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;

import javax.xml.namespace.QName;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.springframework.util.StringUtils;

public class InternetEPGUtil {

    public static final int DEFAULT_URL_LENGTH = 6;
    public static final int SERVICE_POSTION = 3;
    public static final int CHILD_SERVICE_POSTION = 5;
    public static final int NUM_POSTION = 4;
    public static final String DEFAULT_CHILD_SERVICE = "info";
    public static final String DEFAULT_NUM = "list";
    //url中包含的操作码
    public static final String METHOD_GET = "GET";
    public static final String METHOD_PUT = "PUT";
    public static final String METHOD_POST = "POST";
    /**
     * isPostDelete compares the post_action request value, named by POST_ACTION, with this string,
     * case included, so "delete" in lower case is not a match.
     */
    public static final String METHOD_DELETE = "DELETE";
    public static final String POST_ACTION = "post_action";
    //support业务
    public static final String MOVIE_SERVICE = "movie";
    public static final String SERIES_SERVICE = "series";
    public static final String SERIES_EPISODES_SERVICE = "seriesEpisodes";
    public static final String CHANNEL_SERVICE = "channel";
    public static final String CHANNEL_SCHEDULES_SERVICE = "chanSchedules";

    //全局变量
    public static final Long DEFAULT_RES_LENGTH = -1L;
    /**
     * XMLNS_YAHOO qualifies the media:content poster elements, and XMLNS_IPTV qualifies the
     * itv:attribute, itv:bizDomains, gift and share elements. XMLNS_IPTV_SCHEMAS ends in '#' and
     * is joined directly with KIND to form the category scheme that setCategoryTerm writes.
     */
    public static final String XMLNS_YAHOO = "http://search.yahoo.com/mrss/";
    public static final String XMLNS_IPTV = "http://schemas.iptv-vendor.example/itv/2011";
    public static final String XMLNS_IPTV_SCHEMAS = "http://schemas.iptv-vendor.example/itv/2011#";
    public static final String TYPE_ATOM = "application/atom+xml";
    public static final String TYPE_JSON = "application/json";
    public static final String JSON_PARAMS = "jsonParams";
    /**
     * Paging counts from 1. setTurnLink never emits a prev start below DEFAULT_INDEX, and getList
     * subtracts one from the start index to reach zero-based list positions.
     */
    public static final int DEFAULT_INDEX = 1;
    public static final int DEFAULT_LENGTH = 10;
    public static final String ALIAS_YAHOO = "media";
    public static final String ALIAS_IPTV = "itv";
    public static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
    public static final String AUTHOR_NAME = "Sample Internet EPG";
    /**
     * buildPlaybillCriteria adds no category condition when the trimmed category id equals this
     * value. getCategoryPath stops climbing at a parent id of "-1" or "-2".
     */
    public static final String DEFAULT_CATEGORY = "-1";

    //页码信息字段
    public static final String START_INDEX = "start-index";
    /**
     * setTurnLink writes these two parameter names into every prev, next and self link it builds,
     * after any extra search parameters.
     */
    public static final String MAX_RESULTS = "max-results";

    //getVOD、Channel、SeriesVod、ContentCategories增加字段,parm1
    public static final String AREA_ID = "area_id";
    public static final String USERGROUP_ID = "usergroup_id";
    public static final String SP_ID = "sp_id";
    /**
     * setTurnLink copies the search_code, credit and date values from its parameter map into the
     * paging links, URL-encoded.
     */
    public static final String SEARCH_CODE = "search_code";
    public static final String SEARCH_ACROR = "credit";
    public static final String SEARCH_NAME = "search_name";
    public static final String SEARCH_CATEGORYS = "categorys";
    public static final String SEARCH_CATEGORYS_ENTER = "categorysEnter";
    public static final String DATE_PARM = "date";
    public static final String START_DATE_PARM = "startDate";
    public static final String END_DATE_PARM = "endDate";
    /**
     * isLogin reads the login id under the same literal key "OAuthid".
     */
    public static final String OAUTH_ID = "OAuthid";
    public static final String CONTENT_ID = "contentid";
    public static final String FRIEND_ID = "firenduiuid";
    public static final String PHONE_NUMBER = "phonenumber";
    public static final String DESTUSER_ID = "destuserid";
    public static final String PRODUCT_ID = "productid";
    public static final String BREAKPOINT = "breakPoint";
    public static final String SUPVOD_ID = "supVodId";
    public static final String ACTION = "action";

    //post、put、delete parm1
    public static final String DEVICE = "device";
    public static final String VERSION = "version";
    public static final String TIMESTAMP = "timestamp";
    public static final String DIVFROM = "divFrom";
    public static final String DIVTO = "divTo";
    public static final String BUSINESSTYPE = "businessType";
    public static final String URL_METHOD = "method";

    public static final String GEN_VERSION = "beta";
    public static final String GEN_URI = "http://www.iptv-vendor.example/";
    public static final String GEN_VALUE = "Sample IPTV OPEN API";
    /**
     * setEditLink and setCategoryTerm compare the ACTION entry of the edit map with GIFT_ACTION,
     * SHARE_ACTION and FAV_ACTION. shareMsg picks its message template by GIFT_ACTION or
     * SHARE_ACTION. FAV_ACTION and FAVORITE hold the same text.
     */
    public static final String FAV_ACTION = "favorite";
    public static final String GIFT_ACTION = "gift";
    public static final String SHARE_ACTION = "share";
    public static final String REM_ACTION = "reminder";
    /**
     * sendMessage asks InterEPGBaenPost for the MessageExcute bean registered under this name.
     */
    public static final String MSG_BEAN = "sendMsg";
    public static final String MSGTYPE_SHAER = "share";
    public static final String MSGTYPE_GIFT = "gift";

    //收藏添加字段之Request
    public static final String REQUEST = "request";
    public static final String SERVICE_ID = "serviceId";
    public static final String CONTENT_TYPE = "contentType";
    public static final String CONTINUETYPE = "continueType";
    public static final String ACTION_TYPE = "type";

    //二维码及StbDeviceKey增加字段之Request
    public static final String STB_JID = "JID";
    public static final String STB_TOKEN = "token";
    public static final String STB_REMARK = "name";
    public static final String QR_CODE_CONTENTS = "contents";
    public static final String QR_CODE_WIDTH = "width";
    public static final String QR_CODE_HEIGHT = "height";
    public static final String CONTINUETYPE_ZERO = "0";
    public static final String CONTINUETYPE_ONE = "1";
    public static final String STARTTIME = "serStarttime";
    public static final String ENDTIME = "serEndtime";
    public static final String ORDER_MODE = "orderMode";
    public static final String ORDER_PRICE = "orderPrice";
    public static final String PLAYTYPE = "playType";

    //收藏添加字段之Resposne、错误码
    public static final int UNKNOWERROR = -1;
    public static final String RETURNCODE = "returncode";
    public static final String DESCRIPTION = "description";
    public static final String PLAYURL = "urls";
    public static final String SUPERCID = "supercid";

    public static final int DATA_ERROR = 400;
    public static final int AUTH_ERROR = 401;
    public static final int POST_SUCESS = 201;
    public static final int NOT_FOUND_ERROR = 404;
    public static final int CONTENT_NOT_EXISTS = 494;
    public static final int BESPEAK_OVER_TIME = 495;
    public static final int PRESENT_EXIST = 496;
    public static final int PRODUCT_NOT_EXISTS = 497;
    public static final int REACH_LIMIT = 499;

    public static final String ACCESS_TOKEN = "access_token";
    public static final String REFRESH_TOKEN = "refresh_token";
    public static final String EXPIRES_IN = "expires_in";
    public static final String ERROR = "error";
    public static final String ERROR_DESCRIPTION = "error_description";
    public static final String ACCESS_TOKEN_REFRESH_BREAK = "AccessTokenRefreshBreak";
    public static final String AUTHORIZATION_CODE = "authorization_code";
    public static final String AUTHENTICATE = "authenticate";
    public static final String REFRESH_TOKEN_TYPE = "refresh_token";
    public static final String ENCRYPTION = "encryption";
    public static final String INVALID_CLIENT = "invalid_client";
    public static final String INVALID_GRANT = "invalid_grant";
    public static final String INVALID_REQUEST = "invalid_request";
    public static final String INVALID_SCOPE = "invalid_scope";
    public static final String UNAUTHORIZED_CLIENT = "unauthorized_client";
    public static final String ACCESS_DENIED = "access_denied";
    public static final String ACCESS_RESET = "checkcode_reset";
    public static final String ACCESS_MOBILE = "account_nobind";
    public static final String ACCESS_TYPEEER = "invalid_authtype";
    public static final String OPER_EXCEPTION = "operdb_exception";
    public static final String UNSUPPORTED_GRANT_TYPE = "unsupported_grant_type";
    public static final String UNSUPPORTED_RESPONSE_TYPE = "unsupported_response_type";
    public static final String INVALID_CERTIFICATE = "invalid_certificate";
    public static final String USERSTATE_SUSPEND = "userstate_suspend";
    public static final String USERSTATE_STOPBYSELF = "userstate_stopbyself";
    public static final String USERSTATE_STOPBYFEE = "userstate_stopbyfee";
    public static final String USER_NOTEXIST = "user_notexist";
    public static final String INVALID_PASSWORD = "invalid_password";
    public static final String INVALID_CHECKCODE = "invalid_checkcode";
    public static final String CHECKCODE_EXPIRE = "checkcode_expire";
    public static final String CERTIFICATION = "certificate";
    public static final String ACCOUNT_LOCKED = "account_locked";
    public static final String USERACTIVE_FAILED = "useractive_failed";

    public static final String GENERATE_CODE = "YES";
    public static final String NOT_GENERATE_CODE = "NO";

    public static final String RESPONSE_TOKEN = "token";
    public static final String RESPONSE_CODE = "code";
    public static final String SEARCH_FLOW = "search";
    public static final String FULL_SEARCH_FLOW = "fuzzysearch";
    public static final String EXACT_SEARCH_FLOW = "exactsearch";
    public static final String ORDERED_SEARCH_FLOW = "ordered";
    public static final String ONLINE_TIME = "onlinetime";
    public static final String ORIGINAL_COUNTRY = "producezon";
    public static final String RELEASE_YEAR = "produceyear";
    /**
     * Both lists come from Arrays.asList and are fixed-size: contains and get work, while add or
     * remove throw UnsupportedOperationException.
     */
    public static final List<String> AUTHORIZE_TYPE = Arrays.asList(new String[] { "code", "token", "EncryToken" });
    public static final List<String> GRANTTOKEN_TYPE = Arrays.asList(new String[] { "authorization_code", "encryption", "refresh_token", "EncryToken" });
    public static final String RESPONSE_TYPE = "response_type";
    public static final String GRANT_TYPE = "grant_type";
    public static final String CLIENT_ID = "client_id";
    public static final String AUTHINFO = "authinfo";
    public static final String REQUEST_URL = "requestURL";
    //URL合成标识
    public static final String OPENAPI_MARK = "oauth";
    public static final String OPENAPI_URL4JSP = "jsp/oauth/";
    public static final String PARAMETER_APPENDER_4TOKEN = "#";
    public static final String PARAMETER_APPENDER_4CODE = "?";
    public static final String OPENAPI_REDIRECT_URI = "redirect_uri";
    public static final String OPENAPI_FAIL_PAGE = "fail.html";
    public static final String OPENAPI_SUCCESS_PAGE = "success.html";
    public static final String TEST_PAGE = "restLogin.jsp";
    public static final String OPENAPI_STATE = "state";
    public static final String OPENAPI_SCOPE = "scope";
    public static final String OPENAPI_UID = "uid";
    public static final String OPENAPI_PWD = "pwd";
    public static final String OPENAPI_USERDOMAIN = "userdomain";
    public static final String OPENAPI_DATADOMAIN = "datadomain";
    public static final String OPENAPI_TRANSID = "transID";

    //鉴权结果
    //鉴权成功
    public static final int AUTHNTICATE_SUCCESS_CODE = 0;
    //用户名或密码错误
    public static final int AUTHNTICATE_FALSE_CODE = 1;
    //强制重置密码
    public static final int AUTHNTICATE_RESET_CODE = 2;
    //无权限访问
    public static final int AUTHNTICATE_DENY_CODE = 3;
    //校验成功
    public final static String AUTHNTICATE_SUCCESS = "0";
    public static final String MAC_ADDRESS = "1234567890abcdefghijklmnopqrstuv";
    public static final String UID_SESSIONID_APPENDER = "|$";
    public static final String TOKEN_MAKR = ",";
    public static final String ENCRYTOKEN = "EncryToken";
    //获取sessionid类型，1：用户密码
    public final static String AUTH_TYPE_PWD = "1";
    //生成随机码
    public static final String OPENAPI_GENCODE = "GenCode";
    //启动HTTP Refresh Token NioClient时需要的配置项
    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String TVMS_HEARTBIT_URL = "TVMSHeartbitUrl";
    public static final String TVMS_HEARTBIT_INTERVAL = "TVMSHeartbitInterval";

    /**
     * These patterns split a '$$'-delimited string into groups when matched against the whole
     * string. Each (.*?) stops at the first following '$$' and the last (.*) takes the rest, so
     * OLD_PATTERN yields five groups, ITV_AUTH_PATTERN six and PATTERN seven. For example,
     * "a$$b$$c$$d$$e$$f" against OLD_PATTERN gives a, b, c, d and "e$$f".
     */
    public static final String OLD_PATTERN = "(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*)";
    public static final String PATTERN = "(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*)";
    public static final String ITV_AUTH_PATTERN = "(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*?)\\$\\$(.*)";
    public static final String REQ_USERID = "UserID";

    //登录标识
    public static final int PROCESS_ORIGINALOPENAPI = 0;
    public static final int PROCESS_WEBAUTHENTICATE = 1;
    public static final int PROCESS_WEBCERTIFICATE = 2;

    //批量查询相关
    public static final int URL_CONTENT_BATCH_LENGTH = 5;
    public static final int URL_CONFIGS_BATCH_LENGTH = 3;
    public static final String RET_CODE = "code";
    public static final String RET_ERROR_CODE = "400";
    public static final String RET_SUCCEED_CODE = "200";
    //枚举系统配置所包含的类型
    public final static int CONFIGS_TYPE = 2;
    //内容批量查询字段key
    public static final String CONTENT_BATCH_VODIDS = "vodIDs";
    public static final String CONTENT_BATCH_CHANNELIDS = "channelIDs";
    public static final String CONTENT_BATCH_PROGRAMIDS = "programIDs";
    public static final String CONTENT_BATCH_TYPE = "type";
    //批量查询type取值
    public static final String CONTENT_TYPE_ID = "0";
    public static final String CONTENT_TYPE_CODE = "1";
    //批量查询ID限制
    public static final int CONTENT_MAX_SIZE = 50;
    public static final int CONTENT_MIN_SIZE = 0;

    //模糊查询参数
    public static final String PRODUCE_ZON = "produce_zon";
    public static final String PRODUCE_ZON_ENTER = "producezon";
    public static final String DIRECTOR_NAME = "director";
    public static final String ACTOR_NAME = "actor";
    public static final String PRODUCE_YEAR = "produce_year";
    public static final String PRODUCE_YEAR_ENTER = "produceyear";
    public static final String ORDER_TYPE = "order_type";
    public static final String ORDER_BY_STARTTIME = "0";
    public static final String ORDER_BY_VISIT_TIMES = "2";
    public static final String SEARCH_TYPE = "type";
    //模糊查询类型
    public static final String FUZZY_SEARCH_VOD = "0";
    public static final String FUZZY_SEARCH_PLAYBILL = "1";
    public static final String FUZZY_SEARCH_MIX = "2";

    //contentId固定值
    public static final String CONTENTID_ALL = "all";

    //账号类型
    public static final String ACCOUNT_TYPE = "accountType";
    public static final int ACCOUNT_TYPE_PHONE = 2;
    public static final int ACCOUNT_TYPE_USER = 1;
    //登录参数
    public final static String AUTHENTICATOR_REQ_USERID = "userid";
    public final static int FAVORITE_TYPE_VOD = 1;
    public final static int FAVORITE_TYPE_CHANNEL = 2;
    public final static int FAVORITE_TYPE_ALL = 3;
    public static final String FAVORITE_TYPE = "type";
    //有序查询字段
    public static final String ORDERED_SEARCH_ORDER = "order";
    public static final String ORDERED_SEARCH_PRODUCT_TYPE = "product_type";
    //ContentRating请求TVMS增加的CONTENT_ID类型
    /***********ContentRating*********************/
    public static final String CONTENT_TAG = "tag";
    public static final int ISCLIP = 2;
    public static final int ISNOTCLIP = 1;
    public static final String NICKNAME = "nickname";
    public static final String HEADPIC = "headpic";
    public static final int POST_FAIL = 500;
    public static final String PRODUCT_MONTH = "0";
    public static final String PRODUCT_ONCE = "1";
    public static final String ORDERED_VOD = "0";
    public static final String ORDERED_CHANNEL = "1";
    public static final String ORDERED_PLAYBILL = "2";
    //order字段定义
    public static final String ORDER_BY_BEGINTIME = "1";
    public static final String ORDER_BY_CONTENTTYPE = "2";
    /**
     * A single Abdera instance for the whole class, created at class load and handed to every
     * caller of getAbderaInstance.
     */
    private static final Abdera abderaInstance = new Abdera();
    public static final String PARM_KEYWORD = "keyword";
    public static final String COUNTS = "counts";
    public static final int MAX_KEYWORDS_COUNTS = 20000;
    public static final int INITIAL_SEARCH_COUNTS = 1;
    public static final String KEYWORDS = "keywords";
    public static final String PLATFORM_TYPE = "platform_type";
    public static final String PLATFORM_CTCVERSION2 = "1";
    public static final String PLATFORM_CTCVERSION3 = "2";
    public static final int BUSINESSTYPE_PLTV_LIVETV = 6;
    public static final String TERM = "term";

    private static final int SUPPORT_NSD = 1;
    private static final int SUPPORT_VOD_DISPLAY_PLAYURL = 1;
    public static final int NO_SORT = 0;


    //ATOM关键字定义
    public static final String ENTRY = "entry";
    /**
     * addLink swaps ENTRY in a self URL for episodes, related, rating or products. setEditLink
     * ends each edit URL with SEPARATOR followed by ENTRY. EDIT_ACTION and UIUID are the edit-map
     * keys read by setEditLink and setCategoryTerm.
     */
    public static final String SEPARATOR = "/";
    public static final String KIND = "kind";
    public static final String FEED = "feed";
    public static final String FAVORITE = "favorite";
    public static final String EDIT_ACTION = "ACTION";
    public static final String UIUID = "UIUID";
    public static final String CONTENTID = "CONTENTID";
    public static final String TERMINAL_ACTION_ADD_BIND = "add";
    public static final String TERMINAL_ACTION_CANCEL_BIND = "delete";
    public static final String TERMINAL_ACTION_UPDATE_BIND = "modify";

    /**
     * Returns the class-wide Abdera instance; every call returns the same object.
     */
    public static Abdera getAbderaInstance() {
        return abderaInstance;
    }

    /**
     * Adds one itv:attribute child under parentElement, with the given name in its name attribute
     * and the value as its text. A null value adds nothing, so callers can pass VOD fields that
     * may be unset without checking them first.
     */
    public static void setAttribute(Factory factory, Element parentElement, String attribute, String value) {
        if (null != value) {
            QName group = new QName(XMLNS_IPTV, "attribute", ALIAS_IPTV);
            Element element = factory.newElement(group, parentElement);
            element.setAttributeValue("name", attribute);
            element.setText(value);
        }
    }

    /**
     * Adds one media:content image element under parentElement for each poster path of the
     * content. Its url is the url prefix joined directly to the path, so the prefix must supply
     * any separating slash. Posters arrive as image type, then domain code, then path list. For
     * each image type the domain lists are read in the order "0", "2", "1", and each element gets
     * an itv:bizDomains child marked iptv, webtv or mtv. A null poster map or a missing domain
     * list only logs at debug level.
     */
    public static void setPoster(Factory factory, Element parentElement, Content content, String url) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter setPoster");
        }

        Map<String, Map<String, List<String>>> poster = content.getPosters();
        if (poster != null) {
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[InternetEPGUtil]get poster number = " + poster.size());
                EPGSysLogger.debug(sb.toString());
            }
            // Each entry's key becomes the itv:type attribute of every image element made from
            // that entry. For example, key K with two paths under "0" and one under "1" gives
            // three elements of type K: two marked iptv, then one marked mtv.
            Iterator<Map.Entry<String, Map<String, List<String>>>> i = poster.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<String, Map<String, List<String>>> e = i.next();
                Map<String, List<String>> domainPosters = e.getValue();
                String imageType = e.getKey();

                //处理iptv域的海报
                List<String> posters = domainPosters.get("0");
                // Domain "0" paths get an iptv marker. The three blocks below differ only in the
                // domain key they read and the marker attribute name they set.
                if (null != posters) {
                    if (EPGSysLogger.isDebug()) {
                        StringBuffer sb = new StringBuffer(128);
                        sb.append("[InternetEPGUtil]get iptv poster number = " + posters.size());
                        EPGSysLogger.debug(sb.toString());
                    }
                    for (String post : posters) {
                        // Each path gets its own element, always with type image/jpeg and medium
                        // image, whatever the path names.
                        QName imageGroup = new QName(XMLNS_YAHOO, "content", ALIAS_YAHOO);
                        Element imageElement = factory.newElement(imageGroup, parentElement);
                        imageElement.setAttributeValue("url", url + post);
                        imageElement.setAttributeValue("type", "image/jpeg");
                        imageElement.setAttributeValue("medium", "image");
                        imageElement.setAttributeValue(ALIAS_IPTV + ":type", imageType);

                        QName imagebizGroup = new QName(XMLNS_IPTV, "bizDomains", ALIAS_IPTV);
                        Element imagebizElement = factory.newElement(imagebizGroup, imageElement);
                        imagebizElement.setAttributeValue("iptv", "true");
                    }
                } else {
                    if (EPGSysLogger.isDebug()) {
                        StringBuffer sb = new StringBuffer(128);
                        sb.append("[InternetEPGUtil]get no iptv poster");
                        EPGSysLogger.debug(sb.toString());
                    }
                }

                //处理webtv域的海报
                posters = domainPosters.get("2");
                // Domain "2" paths are marked webtv and are written after the iptv ones for the
                // same image type.
                if (null != posters) {
                    if (EPGSysLogger.isDebug()) {
                        StringBuffer sb = new StringBuffer(128);
                        sb.append("[InternetEPGUtil]get pc poster number = " + posters.size());
                        EPGSysLogger.debug(sb.toString());
                    }
                    for (String post : posters) {
                        QName imageGroup = new QName(XMLNS_YAHOO, "content", ALIAS_YAHOO);
                        Element imageElement = factory.newElement(imageGroup, parentElement);
                        imageElement.setAttributeValue("url", url + post);
                        imageElement.setAttributeValue("type", "image/jpeg");
                        imageElement.setAttributeValue("medium", "image");
                        imageElement.setAttributeValue(ALIAS_IPTV + ":type", imageType);

                        QName imagebizGroup = new QName(XMLNS_IPTV, "bizDomains", ALIAS_IPTV);
                        Element imagebizElement = factory.newElement(imagebizGroup, imageElement);
                        imagebizElement.setAttributeValue("webtv", "true");
                    }
                } else {
                    if (EPGSysLogger.isDebug()) {
                        StringBuffer sb = new StringBuffer(128);
                        sb.append("[InternetEPGUtil]get no pc poster");
                        EPGSysLogger.debug(sb.toString());
                    }
                }

                //处理移动域的海报
                posters = domainPosters.get("1");
                // Domain "1" paths are marked mtv and come last for each image type.
                if (null != posters) {
                    if (EPGSysLogger.isDebug()) {
                        StringBuffer sb = new StringBuffer(128);
                        sb.append("[InternetEPGUtil]get mobile poster number = " + posters.size());
                        EPGSysLogger.debug(sb.toString());
                    }
                    for (String post : posters) {
                        QName imageGroup = new QName(XMLNS_YAHOO, "content", ALIAS_YAHOO);
                        Element imageElement = factory.newElement(imageGroup, parentElement);
                        imageElement.setAttributeValue("url", url + post);
                        imageElement.setAttributeValue("type", "image/jpeg");
                        imageElement.setAttributeValue("medium", "image");
                        imageElement.setAttributeValue(ALIAS_IPTV + ":type", imageType);

                        QName imagebizGroup = new QName(XMLNS_IPTV, "bizDomains", ALIAS_IPTV);
                        Element imagebizElement = factory.newElement(imagebizGroup, imageElement);
                        imagebizElement.setAttributeValue("mtv", "true");
                    }
                } else {
                    if (EPGSysLogger.isDebug()) {
                        StringBuffer sb = new StringBuffer(128);
                        sb.append("[InternetEPGUtil]get no mobile poster");
                        EPGSysLogger.debug(sb.toString());
                    }
                }
            }
        } else {
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[InternetEPGUtil]get no poster ");
                EPGSysLogger.debug(sb.toString());
            }
        }
    }

    /**
     * Adds prev, next and self links to the feed, each in the form
     * url?<extra>start-index=S&max-results=M. <extra> repeats the search_code, credit and date
     * values from otherParm, each followed by '&'. For start 11, page size 10 and total 25, prev
     * starts at 1, next at 21 and self at 11. All three links are typed application/atom+xml.
     */
    public static void setTurnLink(Feed feed, String url, int startIndex, int maxLength, int totalLength, HashMap otherParm) {

        // otherUrl stays empty when otherParm is null or holds none of the three keys, which gives
        // url?start-index=.... The values are read with toString, so any object type works.
        String otherUrl = "";
        try {
            if (null != otherParm) {
                if (null != otherParm.get(SEARCH_CODE)) {
                    // Each fragment ends in '&' so start-index can follow directly. The date value
                    // is URL-encoded like the others.
                    otherUrl = otherUrl + SEARCH_CODE + "=" + URLEncoder.encode(otherParm.get(SEARCH_CODE).toString(), "UTF-8") + "&";
                }
                if (null != otherParm.get(SEARCH_ACROR)) {
                    otherUrl = otherUrl + SEARCH_ACROR + "=" + URLEncoder.encode(otherParm.get(SEARCH_ACROR).toString(), "UTF-8") + "&";
                }
                if (null != otherParm.get(DATE_PARM)) {
                    otherUrl = otherUrl + DATE_PARM + "=" + URLEncoder.encode(otherParm.get(DATE_PARM).toString(), "UTF-8") + "&";
                }
            }
        } catch (Exception e) {
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }

        // The prev link goes a full page back when that start is still above zero, and otherwise
        // back to 1. Start 11 with page 10 goes to 1 (11-10=1>0). Start 5 with page 10 gives -5,
        // so the else branch also points to 1. A start of 1 or lower gets no prev link.
        if (startIndex > DEFAULT_INDEX && (startIndex - maxLength) > 0) {
            feed.addLink(url + "?" + otherUrl + START_INDEX + "=" + (startIndex - maxLength) + "&" + MAX_RESULTS + "=" + maxLength, "prev", TYPE_ATOM, null, null,
                    DEFAULT_RES_LENGTH);
        } else if (startIndex > DEFAULT_INDEX) {
            feed.addLink(url + "?" + otherUrl + START_INDEX + "=" + DEFAULT_INDEX + "&" + MAX_RESULTS + "=" + maxLength, "prev", TYPE_ATOM, null, null,
                    DEFAULT_RES_LENGTH);
        }

        // The next link is added only when the next start is within the total. Start 11, page 10
        // and total 20 give 21>20, so there is no next link. A total of 21 or more adds one
        // starting at 21.
        if ((startIndex + maxLength) <= totalLength) {
            feed.addLink(url + "?" + otherUrl + START_INDEX + "=" + (startIndex + maxLength) + "&" + MAX_RESULTS + "=" + maxLength, "next", TYPE_ATOM, null, null,
                    DEFAULT_RES_LENGTH);
        }
        // The self link is added on every call and echoes the requested start and page size
        // unchanged.
        feed.addLink(url + "?" + otherUrl + START_INDEX + "=" + startIndex + "&" + MAX_RESULTS + "=" + maxLength, "self", TYPE_ATOM, null, null, DEFAULT_RES_LENGTH);
    }

    /**
     * Writes the OpenSearch 1.1 startIndex, itemsPerPage and totalResults extension elements on
     * the feed, in that order, from the same numbers that setTurnLink receives.
     */
    public static void setQueryIndex(Feed feed, int startIndex, int maxLength, int totalLength) {
        String OSURI = "http://a9.com/-/spec/opensearch/1.1/";
        //feed添加信息
        QName TOTALRESULTS = new QName(OSURI, "totalResults", "openSearch");
        QName STARTINDEX = new QName(OSURI, "startIndex", "openSearch");
        QName ITEMSPERPAGE = new QName(OSURI, "itemsPerPage", "openSearch");

        feed.addExtension(STARTINDEX).setText(String.valueOf(startIndex));
        feed.addExtension(ITEMSPERPAGE).setText(String.valueOf(maxLength));
        feed.addExtension(TOTALRESULTS).setText(String.valueOf(totalLength));
    }

    public static String getAuthorUri(String url) {
        String uri = url.substring(0, url.indexOf("interEpg", 0) + "interEpg".length());
        return uri;
    }

    /**
     * getnowDate uses this zone, so the current-date string is read as GMT.
     */
    private static final TimeZone timeZone = TimeZone.getTimeZone("GMT+0");

    /**
     * Parses the string from DateHelper.getCurrentDate with the pattern yyyy-MM-dd HH:mm:ss in GMT
     * and returns that Date. A new SimpleDateFormat is made on each call, so concurrent callers
     * never share one, which that class does not support. If parsing fails, the error is logged
     * and the result of new Date() is returned instead.
     */
    public static Date getnowDate() {
        SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tempDate.setTimeZone(timeZone);
        String datetime = DateHelper.getCurrentDate();

        Date date = new Date();
        try {
            date = tempDate.parse(datetime);
        } catch (ParseException e) {
            EPGSysLogger.error(EPGUtil.getStackTrace(e));
        }
        return date;
    }

    public static void setEditLink(Entry entry, String url, HashMap editMap) {
        String RelativeUrl = "";
        if (null != editMap.get(EDIT_ACTION)) {
            RelativeUrl = SEPARATOR + editMap.get(EDIT_ACTION).toString();
        }
        if (null != editMap.get(UIUID)) {
            RelativeUrl += SEPARATOR + editMap.get(UIUID).toString();
        }
        if (null != editMap.get("CONTTENTID")) {
            RelativeUrl += "," + editMap.get("CONTTENTID").toString();
        }
        if (null != editMap.get("FRIENDUIUID")) {
            RelativeUrl += "," + editMap.get("FRIENDUIUID").toString();
        }
        if (null != editMap.get("PRODUCTID")) {
            RelativeUrl += "," + editMap.get("PRODUCTID").toString();
        }
        // With none of the keys present, no edit link is added at all, although the gift or share
        // check below still runs.
        if (!"".equals(RelativeUrl)) {
            String editUri = getAuthorUri(url) + RelativeUrl + SEPARATOR + ENTRY;
            entry.addLink(editUri, "edit", TYPE_ATOM, null, null, DEFAULT_RES_LENGTH);
        }
        // Gift and share need both FRIENDUIUID and UIUID: FRIENDUIUID becomes fromuser and UIUID
        // becomes touser. Gift also writes product, devicetype and deviceid attributes with empty
        // values, while share writes only the two users. The action is matched with equals, so the
        // map must hold the exact string gift or share.
        if (null != editMap.get("FRIENDUIUID") && null != editMap.get(UIUID) && GIFT_ACTION.equals(editMap.get(EDIT_ACTION))) {
            //赠送
            QName giftGroup = new QName(XMLNS_IPTV, GIFT_ACTION, ALIAS_IPTV);
            Element giftElement = entry.addExtension(giftGroup);
            giftElement.setAttributeValue("fromuser", editMap.get("FRIENDUIUID").toString());
            giftElement.setAttributeValue("touser", editMap.get(UIUID).toString());
            giftElement.setAttributeValue("product", "");
            giftElement.setAttributeValue("devicetype", "");
            giftElement.setAttributeValue("deviceid", "");
        } else if (null != editMap.get("FRIENDUIUID") && null != editMap.get(UIUID) && SHARE_ACTION.equals(editMap.get(EDIT_ACTION))) {
            //推荐
            QName shareGroup = new QName(XMLNS_IPTV, SHARE_ACTION, ALIAS_IPTV);
            Element shareElement = entry.addExtension(shareGroup);
            shareElement.setAttributeValue("fromuser", editMap.get("FRIENDUIUID").toString());
            shareElement.setAttributeValue("touser", editMap.get(UIUID).toString());
        }
    }

    /**
     * Builds a notice text from a configured template. GIFT_ACTION uses the share-message
     * template, SHARE_ACTION uses the recommend-message template, and any other type returns an
     * empty string. The placeholders %mobileno%, %nickname% and %filmname% are filled from the
     * account and from the VOD's namelang1. Names longer than 20 characters are cut by
     * interceptMsg.
     */
    public static String shareMsg(ItvAccountInfo info, VOD vod, String type) {
        String message = "";
        if (InternetEPGUtil.GIFT_ACTION.equals(type)) {
            message = CommonUtil.getDataSource().getEpgParam().getAddFriendShareMessage();
            if (!StringUtil.isNullEmpty(info.getMobileNumber())) {
                // replaceFirst fills only the first occurrence of each placeholder. The values are
                // quoted, so a '$' or '\' in the value is inserted as it is.
                message = message.replaceFirst("%mobileno%", Matcher.quoteReplacement(info.getMobileNumber()));
            } else {
                // When the account has no mobile number, null or empty, the placeholder is removed
                // rather than left in the text.
                message = message.replaceFirst("%mobileno%", "");
            }
            String nickName = info.getNickName();
            //如果昵称长度大于20，则截取至20个字符后，加...
            message = message.replaceFirst("%nickname%", Matcher.quoteReplacement(interceptMsg(nickName)));
            //如果电影长度大于20，则截取至20个字符后，加...
            message = message.replaceFirst("%filmname%", Matcher.quoteReplacement(interceptMsg(vod.getNamelang1())));
        } else if (InternetEPGUtil.SHARE_ACTION.equals(type)) {
            message = CommonUtil.getDataSource().getEpgParam().getAddFriendRecommendMessage();
            if (!StringUtil.isNullEmpty(info.getMobileNumber())) {
                message = message.replaceFirst("%mobileno%", Matcher.quoteReplacement(info.getMobileNumber()));
            } else {
                message = message.replaceFirst("%mobileno%", "");
            }
            String nickName = info.getNickName();
            //如果昵称长度大于20，则截取至20个字符后，加...
            message = message.replaceFirst("%nickname%", Matcher.quoteReplacement(interceptMsg(nickName)));
            //如果电影长度大于20，则截取至20个字符后，加...
            message = message.replaceFirst("%filmname%", Matcher.quoteReplacement(interceptMsg(vod.getNamelang1())));
        }
        return message;
    }

    /**
     * Sends the text through the MessageExcute bean registered as sendMsg. Without that bean, the
     * send is skipped with an error log and nothing is thrown. With the bean, a result entry equal
     * to "0" is logged as sent, and any other result is logged together with the returned message
     * entry. No outcome is reported back, since the method returns nothing.
     */
    public static void sendMessage(String phoneNum, String message) {
        MessageExcute msgExcute = InterEPGBaenPost.getInstance().getMsgBean(MSG_BEAN);
        if (null == msgExcute) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("Fail to send message to" + phoneNum + ",because no MessageExcuter");
            }
            return;
        } else {
            HashMap msgResult = msgExcute.sendMessage(phoneNum, message);

            if ("0".equals(msgResult.get("result"))) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Send message to" + phoneNum + ".And the message is " + message);
                }
            } else {
                if (EPGSysLogger.isError()) {
                    EPGSysLogger.error("Fail to send message to" + phoneNum + ",because result is:" + msgResult.get("message"));
                }
            }
        }
    }

    /**
     * Keeps at most 20 characters and marks a cut with "...". A 25-character name becomes its
     * first 20 characters plus three dots, 23 in all, while a name of exactly 20 characters is
     * returned unchanged.
     */
    private static String interceptMsg(String msg) {
        if (20 < msg.length()) {
            msg = msg.substring(0, 20) + "...";
        }
        return msg;
    }

    /**
     * Maps levels 0 to 3 to G, PG, PG-13 and R. Every other value, negative ones included, maps to
     * O.
     */
    public static String getControlLevel(int controlLevel) {
        String rating = null;
        switch (controlLevel) {
            case 0:
                rating = "G";
                break;
            case 1:
                rating = "PG";
                break;
            case 2:
                rating = "PG-13";
                break;
            case 3:
                rating = "R";
                break;
            default:
                rating = "O";
                break;
        }
        return rating;
    }

    /**
     * Returns the dynamically recommended VODs for a content, in the order the recommendation list
     * gives. A VOD is kept only when the user's data domain accepts its business domains and its
     * vodType equals the one asked for. When contentId has text, a FetchRecommendAction is first
     * queued for the user. getRecommend then briefly polls the profile's recommendation flag
     * before reading the list.
     */
    public static List searchDynamicRecommendFilms(String oauthid, String contentId, int vodType) {
        Repository factory = RepositoryFactory.factory();

        UserProfile profile = TokenGenerator.getInstance().getUserProfile(oauthid);
        if (StringUtils.hasText(contentId)) {
            IndividualRecommendService.getInstance().addRecommendAction(new FetchRecommendAction(profile, contentId, 0));
        }

        // contentId may be blank here. Then no action is queued, but the existing list is still
        // fetched.
        String[] dynamicRecommend = getRecommend(profile, contentId, "Dynamic");
        List<VOD> vodList = new ArrayList<VOD>();
        for (String contentIdStr : dynamicRecommend) {
            VOD vod = null;
            // On a third-party search platform the recommended ids are looked up by code, which
            // matches getRecommend: on such platforms it passes the content's code rather than its
            // id to the profile. Otherwise they are looked up as content ids.
            if (isThirdPartSearchPlatform()) {
                vod = (VOD) factory.getContentByode(contentIdStr, VOD.class);
            } else {
                vod = (VOD) factory.getItem(contentIdStr, VOD.class);
            }
            // A VOD is kept only when it is found, its domains are accepted and its vodType
            // matches. Rejected ones are only logged at debug level.
            if (null != vod && CommonUtil.domainAccept(vod.getBizDomains(), profile.getDataBizDomain()) && vodType == vod.getVodType()) {
                vodList.add(vod);
            } else {
                if (EPGSysLogger.isDebug()) {
                    if (null != vod) {
                        EPGSysLogger.debug("BizDomain or vodType is not ok, RecommendVodID = " + vod.getContentId());
                    } else {
                        EPGSysLogger.debug("RecommendVod is null. ");
                    }
                }
            }
        }
        return vodList;
    }

    /**
     * Returns the page of searchList that starts at the 1-based startIndex and holds maxLength
     * items, or stops at totalLength when the page would pass the end. With startIndex 11 and
     * maxLength 10, a total of 25 gives positions 10 to 19, and a total of 15 gives positions 10
     * to 14. A start of 0 or below is read from position 0. totalLength must not exceed
     * searchList.size(), or get throws IndexOutOfBoundsException.
     */
    public static List getList(List searchList, int startIndex, int maxLength, int totalLength) {
        List list = new ArrayList();
        if (startIndex + maxLength <= totalLength) {
            for (int i = Math.max(0, startIndex - 1); i < maxLength + startIndex - 1; i++) {
                list.add(searchList.get(i));
            }
        } else {
            for (int i = Math.max(0, startIndex - 1); i < totalLength; i++) {
                list.add(searchList.get(i));
            }
        }
        return list;
    }

    /**
     * Formats seconds as HH:MM:SS, with each part padded to two digits. For example, 3725 gives
     * 01:02:05: 1 hour, leaving 125 s, which gives 2 minutes and 5 s. Hours of 100 or more print
     * with three or more digits.
     */
    public static String getRunTime(long runTime) {
        StringBuffer time = new StringBuffer();
        int hour = (int) runTime / 3600;
        int minute = (int) (runTime - hour * 3600) / 60;
        int second = (int) runTime - hour * 3600 - minute * 60;

        if (hour < 10) {
            time.append("0");
        }
        time.append(hour);
        time.append(":");
        if (minute < 10) {
            time.append("0");
        }
        time.append(minute);
        time.append(":");
        if (second < 10) {
            time.append("0");
        }
        time.append(second);

        return time.toString();
    }

    /**
     * Returns true when the uiuid has at least one row in the join of reaction_account_info and
     * terminal_binding_info on uiuid. The uiuid is bound as a parameter, not spliced into the SQL
     * text. A query failure is logged and returns false, the same result as no rows.
     */
    public static boolean isRealMultiUser(String uiuid) {
        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        String sql = "select b.userid from reaction_account_info a ,terminal_binding_info b where a.uiuid=b.uiuid and b.uiuid= ?";

        List parmaList = new ArrayList();
        parmaList.add(uiuid);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("generatorQuerySqls: " + sql);
        }

        List<Map<String, String>> excuteQuery = null;
        try {
            excuteQuery = msSqlManager.getJdbcTemplateWithResult(sql, parmaList);
        } catch (Exception e) {
            EPGSysLogger.error("query user info error: " + uiuid, StringUtil.getStackTrace(e));
            return false;
        }
        if (null != excuteQuery && !excuteQuery.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the names of a category and its ancestors joined with "->", from the root side down
     * to the category. For example, C under B under A, where A's parent is -1, gives A->B->C. The
     * recursion stops at a category whose parent id is "-1" or "-2". An id that is null, empty or
     * not found yields an empty string, which leaves a leading "->" when it happens on a parent.
     */
    public static String getCategoryPath(String categoryId) {
        String categoryPath = "";
        Category category = null;
        Repository repository = RepositoryFactory.factory();
        // The id is wrapped in an eq condition and read back through
        // CommonUtil.getValueFromCondition. A null or empty result skips the repository lookup.
        Condition condition = Conditions.eqCondition("categoryId", categoryId);
        String cid = (String) CommonUtil.getValueFromCondition(condition, "categoryId");
        if (null != cid && !cid.isEmpty()) {
            category = repository.getAndCheckCategory(cid);
        }

        if (null != category) {
            //根节点与根节点的父节点名字忽略
            categoryPath = category.getNamelang1();
            if (!"-1".equals(category.getParentCategoryId()) && !"-2".equals(category.getParentCategoryId())) {
                categoryPath = getCategoryPath(category.getParentCategoryId()) + "->" + categoryPath;
            }
        }

        return categoryPath;
    }

    /**
     * Base64-decodes text, then AES-decrypts the result with key through AESUtil. A decryption
     * exception is logged, at debug and again at error level, and null is returned, so callers
     * must treat null as failure. The Base64 step sits outside the try, so its exceptions reach
     * the caller.
     */
    public static String decryptBASE64AES(String text, String key) {
        //BASE64解析
        String strAES = Base64Decoder.decode(text);

        String result = null;
        //AES解密
        try {
            result = AESUtil.getInstance().decrypt(strAES, key);
        } catch (Exception e) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("[TokenServlet]decryptBASE64AES error:" + e.getMessage());
            }
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("[TokenServlet]decryptBASE64AES error:" + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Returns the user profile for the OAuthid value in the query map, or null when the map is
     * null, empty or has no OAuthid. Whatever TokenGenerator returns for that id is passed back
     * unchanged.
     */
    public static UserProfile isLogin(HashMap queryMap) {
        //判断是否为登录，如果不为登录则不继续往下执行。
        if (null == queryMap || queryMap.size() == 0 || queryMap.get("OAuthid") == null) {
            return null;
        }
        String oauthid = queryMap.get("OAuthid").toString();
        UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
        return userProfile;
    }

    /**
     * Counts the list items whose PROG_ID names a VOD that both exists and yields a detail entry
     * with a published date. A VOD of vodType 1 is built through SeriesService and any other type
     * through VideoService; both get the same fixed URL. A null or empty list gives 0, and ids
     * with no VOD are skipped without being counted.
     */
    public static int filter(List<HashMap> list, UserProfile userProfile) {
        int count = 0;
        if (null == list || list.size() == 0) {
            return count;
        }
        for (Iterator it = list.iterator(); it.hasNext();) {
            HashMap item = (HashMap) it.next();
            String contentId = (String) item.get("PROG_ID");
            VOD vod = (VOD) CommonUtil.getDataSource().getItemActually(contentId, VOD.class);
            if (null != vod) {
                Entry entry = null;
                if (1 == vod.getVodType()) {
                    SeriesService seriesService = new SeriesService();
                    entry = seriesService.getVodDetailInfo(contentId, "/EPG/interEpg/...", null, userProfile);
                } else {
                    VideoService videoService = new VideoService();
                    entry = videoService.getVideoInfo(contentId, "/EPG/interEpg/...", null, userProfile);
                }
                // Only entries with a published date count, so an item can exist yet still be left
                // out of the total.
                if (entry.getPublished() == null) {
                    continue;
                } else {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Adds one category with scheme XMLNS_IPTV_SCHEMAS + kind. Its term is gift, share or favorite
     * when the edit map's ACTION is that action, and contentType otherwise, including when editMap
     * is null.
     */
    public static void setCategoryTerm(Entry entry, HashMap editMap, String contentType) {
        if (null != editMap) {
            if (InternetEPGUtil.GIFT_ACTION.equals(editMap.get(InternetEPGUtil.EDIT_ACTION))) {
                entry.addCategory(InternetEPGUtil.XMLNS_IPTV_SCHEMAS + InternetEPGUtil.KIND, InternetEPGUtil.GIFT_ACTION, null);
            } else if (InternetEPGUtil.SHARE_ACTION.equals(editMap.get(InternetEPGUtil.EDIT_ACTION))) {
                entry.addCategory(InternetEPGUtil.XMLNS_IPTV_SCHEMAS + InternetEPGUtil.KIND, InternetEPGUtil.SHARE_ACTION, null);
            } else if (InternetEPGUtil.FAV_ACTION.equals(editMap.get(InternetEPGUtil.EDIT_ACTION))) {
                entry.addCategory(InternetEPGUtil.XMLNS_IPTV_SCHEMAS + InternetEPGUtil.KIND, InternetEPGUtil.FAVORITE, null);
            } else {
                entry.addCategory(InternetEPGUtil.XMLNS_IPTV_SCHEMAS + InternetEPGUtil.KIND, contentType, null);
            }
        } else {
            entry.addCategory(InternetEPGUtil.XMLNS_IPTV_SCHEMAS + InternetEPGUtil.KIND, contentType, null);
        }
    }

    /**
     * Adds a self link with url as given, then sibling links made by replacing "entry" in url with
     * episodes (series only), related, rating and products. For example, .../movie/7/entry becomes
     * .../movie/7/related. The rating and products links are typed application/json and the others
     * Atom. Every link passes DEFAULT_RES_LENGTH as its length.
     */
    public static void addLink(Entry entry, String url, boolean isSeries) {
        entry.addLink(url, "self", "application/atom+xml", null, null, DEFAULT_RES_LENGTH);
        if (isSeries) {
            entry.addLink(StringUtils.replace(url, ENTRY, "episodes"), "http://schemas.iptv-vendor.example/itv/2011#episodes", "application/atom+xml", null, null, DEFAULT_RES_LENGTH);
        }
        entry.addLink(StringUtils.replace(url, ENTRY, "related"), "http://schemas.iptv-vendor.example/itv/2011#content.related", TYPE_ATOM, null, null, DEFAULT_RES_LENGTH);
        entry.addLink(StringUtils.replace(url, ENTRY, "rating"), "http://schemas.iptv-vendor.example/itv/2011#content.rating", "application/json", null, null, DEFAULT_RES_LENGTH);
        entry.addLink(StringUtils.replace(url, ENTRY, "products"), "http://schemas.iptv-vendor.example/itv/2011#content.product", "application/json", null, null, DEFAULT_RES_LENGTH);
    }

    /**
     * Writes VOD fields as itv:attribute children; setAttribute skips any field whose value is
     * null. For series, episodenum comes from vodNum. Other VODs get episode set to true when
     * asSubVod is non-zero and, when sitcom items exist, episodenum from the first item's serial
     * number. category holds the path from getCategoryPath, and supercid the largest numeric
     * sitcom id.
     */
    public static void setVODAttr(Factory factory, Element groupElement, VOD vod, String categoryId, boolean isSeries ) {
        //SeriesVOD Attribute
        if (isSeries) {
            setAttribute(factory, groupElement, "episodenum", String.valueOf(vod.getVodNum()));
        } else {
            //VideoRef Attribute
            setAttribute(factory, groupElement, "episode", 0 == vod.getAsSubVod() ? "false" : "true");
            SitcomItem[] sitcomItems = vod.getSitcomItems();
            if (null != sitcomItems && sitcomItems.length > 0) {
                setAttribute(factory, groupElement, "episodenum", String.valueOf(sitcomItems[0].getSerialNo()));
            }
        }
        // The fields below are copied in a fixed sequence, and the child elements appear in the
        // order of these calls.
        setAttribute(factory, groupElement, "produceDate", vod.getProduceDate());
        setAttribute(factory, groupElement, "tags", StringUtils.arrayToDelimitedString(vod.getTags1(), ";"));
        setAttribute(factory, groupElement, "genres", StringUtils.arrayToDelimitedString(vod.getGenre1(), ";"));
        PublishRelation[] publishRelations = vod.getPublishRelations();
        // With no categoryId given, the first publish relation's category is used. With neither,
        // categoryPath is an empty string rather than null, so a category attribute is written in
        // every case.
        if(null == categoryId && null != publishRelations && publishRelations.length > 0){
        	categoryId = publishRelations[0].getCategoryId();
        }
        String categoryPath = categoryId == null? "":InternetEPGUtil.getCategoryPath(categoryId);
        setAttribute(factory, groupElement, "category", categoryPath);
        setAttribute(factory, groupElement, "onlinetime", vod.getStartTime());
        setAttribute(factory, groupElement, "producezon", vod.getOriginalCountry());
        setAttribute(factory, groupElement, "produceyear", vod.getReleaseYear());
        setAttribute(factory, groupElement, "reviewscore", vod.getReviewScore());
        setAttribute(factory, groupElement, "reviewid", vod.getReviewID());
        setAttribute(factory, groupElement, "playnumber", vod.getPlayNumber()); //点播量（点击量）=播放次数
        setAttribute(factory, groupElement, "viewpoint", vod.getViewPoint());
        setAttribute(factory, groupElement, "programtype", vod.getType());
        setAttribute(factory, groupElement, "sortname", vod.getSortName());
        // supercid is written only when the VOD has sitcom items, because getSitcomId returns null
        // otherwise.
        String superCid = InternetEPGUtil.getSitcomId(vod);
        if (null != superCid) {
            setAttribute(factory, groupElement, "supercid", superCid);
        }
    }

    /**
     * A fixed-size list of seventeen strings, all single characters except && and ||. contains
     * works on it, while add or remove throw.
     */
    public static final List<String> SEARCH_SPE_CHAR = Arrays.asList(new String[] { "+", "-", "&&", "||", "!", "(", ")", "{", "}", "[", "]", "\"", "~", "*", "?", ":", "\\" });

    /**
     * 判断字符串不是"null"串
     */
    public static boolean isNotNullString(String judgeString) {
        // Returns false only for the literal text "null". A real null and every other string
        // return true.
        if ("null".equals(judgeString) && null != judgeString) {
            return false;
        }
        return true;
    }

    /**
     * Builds a Playbill Criteria whose condition is the AND of whichever parts are present: a
     * category condition (categoryId plus contentType 300), the caller's condition, and the area
     * condition for areaIds. A TVOD rule is then ANDed on, and each order is added in list order.
     * The TVOD rule passes playbills with tvodSupport false, or with tvodSupport true and
     * tvodStatus 1, 0 or 2.
     */
    public static Criteria<Playbill> buildPlaybillCriteria(String categoryId, Condition condition, String[] areaIds, List<CriteriaOrderImpl> orderList) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Build buildPlaybillCriteria for repository.");
        }
        Criteria criteria = new Criteria(Playbill.class);
        Condition searchCondition = null;

        // A null, empty or "-1" category id adds no category condition. The -1 test ignores
        // surrounding spaces.
        if (null != categoryId && !categoryId.isEmpty() && !categoryId.trim().equals(DEFAULT_CATEGORY)) {
            searchCondition = Conditions.eqCondition("categoryId", categoryId);
            searchCondition = Conditions.andCondition(searchCondition, Conditions.eqCondition("contentType", 300));
        }
        // Merges in the caller's condition. Either side may be null, and whichever is present is
        // kept; the area condition is merged the same way below.
        if (null != searchCondition) {
            if (null != condition) {
                searchCondition = Conditions.andCondition(condition, searchCondition);
            }
        } else {
            searchCondition = condition;
        }
        Condition area = CommonUtil.getAreaCondition(areaIds);
        if (searchCondition != null) {
            if (area != null) {
                searchCondition = Conditions.andCondition(area, searchCondition);
            }
        } else {
            searchCondition = area;
        }
        // These three tvodStatus values are the ones that let a TVOD-enabled playbill through.
        Integer[] status = { 1, 0, 2 };
        Condition supportCondition = Conditions.eqCondition("tvodSupport", true);
        Condition statusCondition = Conditions.inCondition("tvodStatus", status);
        Condition tvodCondition = Conditions.andCondition(supportCondition, statusCondition);
        Condition notTvodcondition = Conditions.eqCondition("tvodSupport", false);
        Condition allCondition = Conditions.orCondition(notTvodcondition, tvodCondition);
        searchCondition = Conditions.andCondition(allCondition, searchCondition);

        if (null != searchCondition) {
            criteria.setCondition(searchCondition);
        }
        //排序
        if (orderList != null && orderList.size() > 0) {
            // Orders are added in the list's order. A null or empty list adds none.
            for (int i = 0; i < orderList.size(); i++) {
                criteria.addCriteriaOrder(orderList.get(i));
            }
        }
        return criteria;
    }

    /**
     * Returns the profile's user business domains, or an array holding only the local user domain
     * when there is no profile.
     */
    public static String[] getUserBizdomain(UserProfile userProfile) {
        String[] userBizdomains = { BizDomain.getLocalUserBizDomain() };
        if (null != userProfile) {
            userBizdomains = userProfile.getUserBizDomains();
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "userBizdomains is " + com.huawei.iptvmw.util.StringUtil.arraysToString(userBizdomains));
        }
        return userBizdomains;
    }

    /**
     * Maps user domain "1" to "2" and "2" to "0". Any other value, null included, gives an empty
     * string.
     */
    public static String changeUserDomain(String userDomain) {
        String userBizdomain = "";
        if ("1".equals(userDomain)) {
            userBizdomain = "2";
        } else if ("2".equals(userDomain)) {
            userBizdomain = "0";
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("userBizdomian is not in[1,2], so return empty string.");
            }
        }
        return userBizdomain;
    }

    /**
     * Maps data domain "1" to {"2"}, "2" to {"0"} and "3" to {"0","2"}. Any other value returns
     * null, so callers must check for null.
     */
    public static String[] changeDataDomain(String dataDomain) {
        String[] dataBizdomain = null;
        if ("1".equals(dataDomain)) {
            dataBizdomain = new String[] { "2" };
        } else if ("2".equals(dataDomain)) {
            dataBizdomain = new String[] { "0" };
        } else if ("3".equals(dataDomain)) {
            dataBizdomain = new String[] { "0", "2" };
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("dataBizdomian is not in[1,2,3], so return null.");
            }
        }
        return dataBizdomain;
    }

    /**
     * Asks the user's ACS for user content of type 11 matching nickName, and turns each returned
     * item into an ItvAccountInfo with user id, nickname and head picture. It returns an empty
     * list without calling ACS when the login is a business pass or the ACS IP is in the abnormal
     * queue. It also returns an empty list on a null response, a database exception, result 10001,
     * or no content array.
     */
    public static List<ItvAccountInfo> queryUserContent(String nickName, UserProfile profile) {
        StringBuilder sb = new StringBuilder();
        sb.append("Enter Func [InternetEPGUtil.queryUserContent].");
        sb.append("userId = ").append(profile.getUserId()).append(EPGConstants.LINE_SEPARATOR);
        sb.append("nickName = ").append(nickName).append(EPGConstants.LINE_SEPARATOR);
        sb.append("acsIP = ").append(profile.getACSIP()).append(EPGConstants.LINE_SEPARATOR);
        sb.append("acsPort = ").append(profile.getACSPort()).append(EPGConstants.LINE_SEPARATOR);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(sb.toString());
        }

        List<ItvAccountInfo> userContentList = new ArrayList<ItvAccountInfo>();
        if (EPGControlParam.isBusinessPass(profile.getLoginOccasion(), profile.getItvLoginOccasion()) || EPGControlParam.isAbnormalAcs(profile.getACSIP())) {
            sb = new StringBuilder();
            sb.append("Exit Func [InternetEPGUtil.queryUserContent].").append(EPGConstants.LINE_SEPARATOR);
            sb.append("Because User is buniessPass login, or acsip is in abnormal ACS queue.");
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(sb.toString());
            }
            return userContentList;
        } else {
            QueryUserContentReq queryUserContentReq = new QueryUserContentReq();
            queryUserContentReq.setUserID(profile.getUserId());
            queryUserContentReq.setType(11);
            queryUserContentReq.setNickname(nickName);

            // The ACS client is chosen by the profile's ACS IP and port.
            QueryUserContentResp resp = ACSClientFactory.getAcsClient(profile.getACSIP(), profile.getACSPort()).queryUserContent(queryUserContentReq);

            if (null == resp || EPGUtil.isDBException(resp.getResult()) || 10001 == resp.getResult()) {
                sb = new StringBuilder();
                sb.append("Exit Func [UserContentUtil.queryUserContent].").append(EPGConstants.LINE_SEPARATOR);
                sb.append("Because QueryUserContentResp is null , or acs has been limit, so could put acsIP into abnormal queue.");
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug(sb.toString());
                }
                // A null response or a database exception sets the multi status through
                // EPGControlParam, while result 10001 returns empty without setting it.
                if (null == resp || 10001 != resp.getResult()) {
                    EPGControlParam.setMultiStatus();
                }
                return userContentList;
            }
            // This line is reached only with a non-null response whose result is neither a
            // database exception nor 10001, so the status is resumed before the content is read.
            EPGControlParam.resumeMultiStatus();

            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("[InternetEPGUtil.queryUserContent].QueryUserContentResp : " + CommonUtil.toString(resp));
            }
            UserContent[] userContents = resp.getUserContent();
            if (null == userContents) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit Func [InternetEPGUtil.queryUserContent],because query userContent array is null.");
                }
                return userContentList;
            }

            ItvAccountInfo itvAccountInfo = null;
            // One ItvAccountInfo is created per UserContent, in response order. Other account
            // fields stay at their defaults.
            for (UserContent userContent : userContents) {
                itvAccountInfo = new ItvAccountInfo();
                itvAccountInfo.setUserId(userContent.getUserId());
                itvAccountInfo.setNickName(userContent.getNickname());
                itvAccountInfo.setHeadPortrait(userContent.getHeadpic());

                userContentList.add(itvAccountInfo);
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit Func [InternetEPGUtil.queryUserContent],beacuse query userContentListSize = " + userContentList.size());
            }
            return userContentList;
        }
    }

    /**
     * True only when the IsSupportNSD EPG parameter is exactly 1. The setting is read from the
     * data source on every call, not cached here.
     */
    public static boolean isSupportNSD() {
        int nsdValue = CommonUtil.getDataSource().getEpgParam().getIsSupportNSD();
        if (1 == nsdValue) {
            return true;
        }
        return false;
    }

    /**
     * Read from the data source's EPG parameters on every call. searchDynamicRecommendFilms and
     * getRecommend use it to switch between lookups by content code and by content id.
     */
    public static boolean isThirdPartSearchPlatform() {
        return CommonUtil.getDataSource().getEpgParam().isTPSPlatform();
    }

    /**
     * True only when the IsDisplayOTTVodPlayurl EPG parameter is exactly 1, read on every call.
     */
    public static boolean isDisplayOTTVodPlayurl() {
        int isDisplayOTTVodPlayurl = CommonUtil.getDataSource().getEpgParam().getIsDisplayOTTVodPlayurl();
        if (1 == isDisplayOTTVodPlayurl) {
            return true;
        }
        return false;
    }

    /**
     * 个性化推荐
     * 
     * @param Type
     *            ：Dynamic(动态推荐)，Static（静态推荐）
     */
    public static String[] getRecommend(UserProfile profile, String contentId, String Type) {
        // Returns the profile's dynamic recommendation ids for contentId, or its static ids,
        // chosen by the exact strings Dynamic or Static; any other type returns an empty array. It
        // first polls the profile's flag, sleeping 100 ms before each check, and returns as soon
        // as the flag is 2 or 3. Otherwise it falls back to the list the profile already holds,
        // read the same way.
        int recFlag = 0;
        // i is increased both in the body and in the loop header, so the loop runs only for i = 0
        // and i = 2. That makes at most two checks and about 200 ms of waiting. An interrupt
        // during the sleep is swallowed and the check goes ahead.
        for (int i = 0; i < 3; i = i + 1) {
            try {
                i++;
                Thread.sleep(100L);
            } catch (InterruptedException e) {}
            if ("Dynamic".equals(Type)) recFlag = profile.getDynamicRecFlag();
            else if ("Static".equals(Type)) recFlag = profile.getStaticRecFlag();
            // Flags 2 and 3 end the wait; any other value keeps polling until the loop runs out.
            if (2 == recFlag || 3 == recFlag) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("return RecommendContent,RecommendFlag(0:defaultvalue;1:getting;2:success;3:fail):" + recFlag);
                }
                if ("Dynamic".equals(Type)) {
                    // On a third-party search platform, the content id is turned into its VOD code
                    // before the profile is asked. If no VOD is found, the id is passed unchanged.
                    if (isThirdPartSearchPlatform()) {
                        VOD vod = (VOD) RepositoryFactory.factory().getItem(contentId, VOD.class);
                        if (null != vod) {
                            contentId = vod.getCode();
                        }
                    }
                    return profile.getDynamicRecommend(contentId, 0);
                } else if ("Static".equals(Type)) return profile.getStaticRecommend(0);
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("return old RecommendContent.");
        }
        // The fallback after polling makes the same id-to-code step and the same profile calls as
        // the polled path.
        if ("Dynamic".equals(Type)) {
            if (isThirdPartSearchPlatform()) {
                VOD vod = (VOD) RepositoryFactory.factory().getItem(contentId, VOD.class);
                if (null != vod) {
                    contentId = vod.getCode();
                }
            }
            return profile.getDynamicRecommend(contentId, 0);
        } else if ("Static".equals(Type)) return profile.getStaticRecommend(0);
        return new String[] {};
    }

    /**
     * Returns the profile's data business domains, or BizDomain's local data domains when there is
     * no profile.
     */
    public static String[] getDataBizdomain(UserProfile userProfile) {
        String[] dataBizdomain = BizDomain.getLocalDataBizDomains();
        if (null != userProfile) {
            dataBizdomain = userProfile.getDataBizDomain();
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(-1, "dataBizdomain is " + EPGUtil.array2String(dataBizdomain));
        }
        return dataBizdomain;
    }

    /**
     * Returns the sitcom id that is largest as an integer among the VOD's sitcom items, or null
     * when there are none. For example, ids "3", "12" and "7" give "12", where a string comparison
     * would pick "7". The array from getSitcomItems is sorted in place in descending order. An id
     * that is not an integer throws NumberFormatException.
     */
    private static String getSitcomId(VOD vod) {
        SitcomItem[] sitcoms = vod.getSitcomItems();
        if (null != sitcoms && sitcoms.length > 0) {
            Arrays.sort(sitcoms, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    SitcomItem m1 = (SitcomItem) o1;
                    SitcomItem m2 = (SitcomItem) o2;
                    Integer i1 = Integer.parseInt(m1.getSitcomId());
                    Integer i2 = Integer.parseInt(m2.getSitcomId());
                    return i2.compareTo(i1);
                }
            });
            return sitcoms[0].getSitcomId();
        } else {
            return null;
        }
    }

    /**
     * 获取删除收藏信息的标识
     */
    public static boolean isPostDelete(HashMap queryMap) {
        // True only when the post_action value is exactly DELETE, case included; a missing or
        // empty value gives false. The map value must be a String, or the cast throws
        // ClassCastException.
        String post_del = (String) queryMap.get(InternetEPGUtil.POST_ACTION);
        if (!StringUtil.isNullEmpty(post_del) && InternetEPGUtil.METHOD_DELETE.equals(post_del)) {
            return true;
        }
        return false;
    }

}

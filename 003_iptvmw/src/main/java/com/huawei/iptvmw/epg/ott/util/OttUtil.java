/*
 * Holds shared constants for the OTT part of the EPG. These are request and response key names,
 * default paging values, string and int codes for user types, playlist actions, role types, search
 * types and VOD search types, and poster name suffixes. The class has no methods and no instance
 * state, and other code reads every member directly as a public static final value. Several keys
 * share one string value, so matching on a value alone cannot tell which constant was meant.
 */
package com.huawei.iptvmw.epg.ott.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类名称：OttUtil<br>
 * 类描述：ott常量类<br>
 */
public class OttUtil {

    /**
     * These are plain numeric positions from 3 to 11. Each name states its own value, and this
     * class gives them no further meaning.
     */
    public static final int NUM_POSTION_THREE = 3;
    public static final int NUM_POSTION_FOUR = 4;
    public static final int NUM_POSTION_FIVE = 5;
    public static final int NUM_POSTION_SIX = 6;
    public static final int NUM_POSTION_SEVEN = 7;
    public static final int NUM_POSTION_EIGHT = 8;
    public static final int NUM_POSTION_NINE = 9;
    public static final int NUM_POSTION_TEN = 10;
    public static final int NUM_POSTION_ELEVEN = 11;
	
	/**itv用户name*/
	public static final String ITV_USER_NAME = "Itv-userName";
	/**itv用户密码*/
	public static final String ITV_USER_PWD = "Itv-passWord";
	/**用户类型*/
	public static final String ITV_USER_TYPE = "Itv-userType";
	/**itv用户token*/
    public static final String ITV_USER_TOKEN = "Itv-userToken";
    
	/***频道ID*/
	public static final String CHN_ID = "chnId";
	/**分页请求页码*/
	public static final String PAGE_NO = "pageNo";
	/**分页请求页面大小*/
	public static final String PAGE_SIZE = "pageSize";
	/**专辑ID*/
	public static final String ALBUM_ID = "albumId";
	
	 /**播单操作类型 */
    public static final String ACTION_TYPE = "actionType";
    /**AAA-轻页面收藏 */
    public static final String ENCRY_STR = "encryStr";
    /**AAA-轻页面Apikey */
    public static final String APIKEY = "apiKey";
    /**基类Data */
    public static final String DATA = "data";
    /**基类Code */
    public static final String CODE = "code";
    /**基类MediaCode */
    public static final String MEDIA_CODE = "mediaCode";
    /**
     * CONTENT_CODE holds the same value "code" as CODE, so a map lookup with either constant reads
     * the same entry.
     */
    public static final String CONTENT_CODE = "code";
    public static final String CONTENT_DOMAIN = "bizDomains";
    /**
     * WEB_DOMAIN is "2", which is the same literal that PlayUrlUtils looks for in a bizDomains
     * array to detect the webtv domain.
     */
    public static final String WEB_DOMAIN = "2";
    /**分页请求页码*/
    public static final int DEFAULT_INDEX = 0;
    /**分页请求页面大小*/
    public static final int DEFAULT_LENGTH = 10;
    
    /** 分页接口返回条目 */
    public static final String TOTAL = "total";
    /** 分页参数 */
    public static final String LIMIT = "limit";
    /**
     * START and LIMIT form an offset and count paging pair, separate from the PAGE_NO and
     * PAGE_SIZE keys above.
     */
    public static final String START = "start";
	
    public static final String REQUEST = "request";
    
    public static final String PRODUCT_SERVICE = "serviceIds";
    
    /**
     * These are logout result flags: "1" for success and "0" for failure.
     */
    public static final String LOGIN_OUT_SUCCESS_FLAG = "1";
    public static final String LOGIN_OUT_FAILD_FLAG = "0";
    /**
     * User type codes are "0" registered, "1" normal and "2" QY. The strings "0" and "1" are also
     * the logout flags, so only the key they were read from decides their meaning.
     */
    public static final String USER_TYPE_REGISTED = "0";
    public static final String USER_TYPE_NOMAL = "1";
    public static final String USER_TYPE_QY = "2";
    
    /** 添加播单 */
    public static final int ACTION_TYPE_ADD = 0;
    /** 删除播单 */
    public static final int ACTION_TYPE_DEL = 1;
    /** 清空播单 */
    public static final int ACTION_TYPE_CLEAR = 2;

    public static final String VOD_TYPE = "0";
    
    /**
     * Role type codes for people linked to content run from "0" to "7", with "100" for any other
     * role. They are strings, so compare them with equals rather than as numbers.
     */
    public static final String ROLETYPE_CAST = "0";
    public static final String ROLETYPE_DIRECTOR = "1";
    public static final String ROLETYPE_MUSIC_WRITER = "2";
    public static final String ROLETYPE_SONGER = "3";
    public static final String ROLETYPE_PRODUCER = "4";
    public static final String ROLETYPE_SCREENWRITER = "5";
    public static final String ROLETYPE_MOSTLY_PLAYACTOR = "6";
    public static final String ROLETYPE_COMPERE = "7";
    public static final String ROLETYPE_OTHER = "100";
    
    /**
     * PLAY_TYPE is the key "type", which is the same string as SEARCH_TYPE and VOD_TYPE_SEARCH.
     * PLAY_TYPE_M3U8 and POST_TYPE both carry the value "1".
     */
    public static final String PLAY_TYPE_M3U8="1";
    public static final String POST_TYPE = "1";
    public static final String PLAY_TYPE = "type";
    
    public static final String PURCHASE_TYPE ="2";
    
    public static final String ENCRYPT ="1";
	public static final String EPGIP = "epgip";
	public static final String PORT = "port";
	public static final String TAGID="tagId";
	public static final String IS_TAGID = "0";
	
	/**
	 * These are series flags as ints: NO_PBLFLAG is 0, and both SITCOMFLAG and SITCOM_ONE are 1.
	 */
	public static final int NO_PBLFLAG = 0;
	public static final int SITCOMFLAG = 1;
	public static final int SITCOM_ONE = 1;
	/** 点播searchByAlbum参数 type值 */
    public static final String VOD_TYPE_SEARCH = "type";
    /** 点播searchByAlbum参数 type值 1 */
    public static final String VOD_TYPE_ONE = "1";
    /** 点播searchByAlbum参数 type值 2 */
    public static final String VOD_TYPE_TWO = "2";
    /** 点播searchByAlbum参数 type值 3 */
    public static final String VOD_TYPE_THREE = "3";
    /** 点播searchByAlbum参数 type值 4 */
    public static final String VOD_TYPE_FOUR = "4";
    /** 点播searchByAlbum参数 type值 5 */
    public static final String VOD_TYPE_FIVE = "5";
    /** 点播searchByAlbum参数 type值 6 */
    public static final String VOD_TYPE_SIX = "6";
    /** 点播*/
    public static final String KEYWPRDS = "keywords";
    /**
     * VID is the value "1", not a key name, unlike the userName through expireTime keys that
     * follow it.
     */
    public static final String VID = "1";
    public static final String USER_NAME = "userName";
    public static final String USER_TOKEN = "userToken";
    public static final String LOGOUT_FLAG = "标志位";
    public static final String USER_TYPE = "userType";
    public static final String LOGIN_FLAG = "loginFlag";
    public static final String EXPIRE_TIME = "expireTime";

    public static final String CONTENTID_ALL = "all";
    
    /**
     * 爱奇艺海报 {@value #POSTER_FOR_QIYI_480}
     */
    public static final String POSTER_FOR_QIYI_480 = "_480_270";
    
    /**
     * 爱奇艺海报 {@value #POSTER_FOR_QIYI_284}
     */
    public static final String POSTER_FOR_QIYI_284 = "_284_160";
    /**
     * 爱奇艺海报-可变海报 {@value #POSTER_FOR_QIYI_220}
     */
    public static final String POSTER_FOR_QIYI_220 = "_220_124";
    /**
     * 爱奇艺海报 {@value #POSTER_FOR_QIYI_180}
     */
    public static final String POSTER_FOR_QIYI_180 = "_180_120";
    
    /**从offering中取到原来的parentId*/
    public static final String PARENTID ="ottParentCategoryCode";
    
    /**用户查询类型*/
    public static final String REGISTERKEY = "registerKey";
    /**AAA-搜索 */
    public static final String KEY_WORD = "keyWord";
    /**AAA-搜索 */
    public static final String SEARCH_TYPE = "type";
    /**
     * The search type codes are "0" all, "1" album name and "2" actor name, and SEARCH_TYPELIST
     * holds them in that order. A contains check on the list therefore accepts exactly these three
     * strings.
     */
    public static final String SEARCH_TYPE_ALL = "0";
    public static final String SEARCH_TYPE_ALBUMNAME = "1";
    public static final String SEARCH_TYPE_ACTORNAME = "2";
    /**
     * The list is an ArrayList copy of Arrays.asList, so final fixes only the reference. Calling
     * add or remove on it still changes the contents that every reader of this field sees.
     */
    public static final List<String> SEARCH_TYPELIST = new ArrayList<String>(Arrays.asList(SEARCH_TYPE_ALL, 
    		SEARCH_TYPE_ALBUMNAME, SEARCH_TYPE_ACTORNAME));
    public static final String CHN_LIST = "chnList";
    public static final String ACTOR_NAME = "actorName";
    /**AAA-搜索 */
    public static final int MAX_ALBUM_DESC_LENGTH = 100;
    /**
     * These are key names for album-name search, album-name-like search and URL length.
     */
    public static final String SEARCH_ALBUMNAME = "albumName";
    public static final String SEARCH_ALBUMNAMELIKE = "ablumNameLike";
    public static final String SEARCH_URLLENGTH = "urlLength";
    
    public static final String VIDEO_PLAYTIME = "videoPlayTime";
    
    /**播单ID */
    public static final String TV_ID = "tvId";
	/**AAA-浮点型数据格式 */
	public static final String DOUBLE_FORMAT = "0.00";

    /** 业务分割符*/
    public static final String SEPARATOR = "/";
}

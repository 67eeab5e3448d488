/*
 * Holds shared constants: DT field names and their string IDs, sentinel error values, content type
 * codes, locale codes and FTP retry settings. The class has no behaviour. Every field is a static
 * final primitive or String set to a literal, so the Java compiler inlines these values into the
 * classes that use them. Those classes must be recompiled when a value here changes.
 */
package com.huawei.iptvmw.mwtools.util;

public class MWToolsDTMappings {

    // 定义了一些DT字段及其ID的映射关系
 
    // 通用参数
 
    //时间格式为"yyyyMMddHHmmss"
    public static final String DATA_TIME_FORMAT = "yyyyMMddHHmmss";

    // 标准的UTC时间
    public static final String CURRENT_TIME = "CurrentTime";

    // 0
    public static final int ZERO_INT = 0;

    // 1
    public static final int ONE_INT = 1;

    // -1
    public static final int NEGATIVE_ONE_INT = -1;

    // -1
    public static final short NEGATIVE_ONE_SHORT = -1;

    // 2147483647
    public static final int MAX_INT = 2147483647;

    // 1
    public static final int UNIT_LOWER_LIMIT = 1;

    // 3
    public static final int UNIT_UPPER_LIMIT = 3;

    // 执行失败
    public static final int FAILURE = 0;

    // 执行成功
    public static final int SUCCESS = 1;

    /**
     * Key name for the start of a validity window; its ID counterpart, VALID_START_TIME_ID, is
     * declared further down.
     */
    public static final String VALID_START_TIME = "ValidStartTime";

    /**
     * Key name for the end of the validity window that begins at VALID_START_TIME.
     */
    public static final String VALID_END_TIME = "ValidEndTime";

    /**
     * Key name for a validity length; its unit is carried separately under VALID_PERIOD_UNIT.
     */
    public static final String VALID_PERIOD = "ValidPeriod";

    /**
     * Key name for the unit of VALID_PERIOD; the range constants above allow unit values 1 to 3.
     */
    public static final String VALID_PERIOD_UNIT = "ValidPeriodUnit";

    /**
     * Key name; its ID counterpart is TOTAL_TIME_ID, "5".
     */
    public static final String TOTAL_TIME = "TotalTime";

    /**
     * Key name; its ID counterpart is SPARE_TIME_ID, "6".
     */
    public static final String SPARE_TIME = "SpareTime";

    // ================= [有效期和租期]=========================
    public static final String RENTED_PERIOD = "RentedPeriod";

    /**
     * Key name for the unit of RENTED_PERIOD, paired with RENTED_PERIOD_UNIT_ID, "8".
     */
    public static final String RENTED_PERIOD_UNIT = "RentedPeriodUnit";

    // HSS UMD 接口使用的DTName键值
    public static final String VALID_START_TIME_ID = "1";

    /**
     * The IDs run consecutively from "1" to "8" in the same order as the names VALID_START_TIME
     * through RENTED_PERIOD_UNIT. Because they are Strings, they must be compared with equals.
     */
    public static final String VALID_END_TIME_ID = "2";

    public static final String VALID_PERIOD_ID = "3";

    public static final String VALID_PERIOD_UNIT_ID = "4";

    public static final String TOTAL_TIME_ID = "5";

    public static final String SPARE_TIME_ID = "6";

    public static final String RENTED_PERIOD_ID = "7";

    /**
     * Last ID in the sequence; a new DT field would take "9".
     */
    public static final String RENTED_PERIOD_UNIT_ID = "8";

    // ===================[applySubscriber中的默认值]============================//    
    
    // 0， 不可显示
    public static final int ERROR_DISPLAYFLAG = 0;

    // -1, 错误的服务优先级
    public static final int ERROR_SERVICEPRIORITY = -1;

    // -1, 错误的产品状态
    public static final short ERROR_PSTATUS = -1;

    // -1, 错误的产品类型
    public static final short ERROR_PTYPEID = -1;

    // -1, 错误的退定状态
    public static final int ERROR_ISREDEPLOYED = -1;

    // -1, 错误的产品优先级
    public static final int ERROR_PRODUCTPRIORITY = -1;

    // 非法的servIDs（Key）
    public static final String PRODUCT_INVALIDSERVIDS_KEY = "invalidServIDsKey";
    
    /**
     * Key string whose literal value is userIDKey, not a user ID itself.
     */
    public static final String USER_ID_KEY = "userIDKey";
    
    /**
     * Lowercase sort-direction words; a comparison with equals is case-sensitive, so "ASC" would
     * not match.
     */
    public static final String ASC_STR = "asc";
    public static final String DESC_STR = "desc";
    
    // ===================[applyContentItem中的默认值]============================//
    
    // -1, 错误的内容类型
    public static final int ERROR_CONTENTTYPE_ID = -1;

    // ===================[CONTENT_TYPE]============================//
    
    // 点播包含（有序节目列表之间可以跳转）
    public static final int CONTENTTYPE_VODCONTENT_ID = 10;

    // 直播包含
    public static final int CONTENTTYPE_CHANNELCONTENT_ID = 3;

    // 视频点播
    public static final int CONTENTTYPE_VIDEOVOD_ID = 0;

    // 视频直播
    public static final int CONTENTTYPE_VIDEOCHANNEL_ID = 1;

    // 音频点播
    public static final int CONTENTTYPE_AUDIOVOD_ID = 4;
 
    // 音频直播
    public static final int CONTENTTYPE_AUDIOCHANNEL_ID = 2;

    // 增值节目
    public static final int CONTENTTYPE_VASCONTENT_ID = 100;

    // 专题节目
    public static final int CONTENTTYPE_SUBJECT_ID = 200;

    // 单节目
    public static final int CONTENTTYPE_PROGRAM_ID = 300;

    // 有序节目列表
    public static final int CONTENTTYPE_MIXCONTENT_ID = 9999;
    // ===================[其它参数说明]============================//

    // 节目开始播出的时间
    public static final String PROGRAM_STARTTIME = "programStartTime";

    // 节目播放结束时间（产品过期时间）
    public static final String PRODUCT_ENDTIME = "productEndTime";

    // 服务的结束时间
    public static final String SERVICE_ENDTIME = "serviceEndTime";
    
    // 其它用户信息
    
    /**0:Error*/
    public static final short LOCALE_ERROR = 0;
    
    /**1:English*/
    public static final short LOCALE_ENGLISH = 1;
    
    /**2:Chinese*/
    public static final short LOCALE_CHINESE = 2;
    
    /**3:French*/
    public static final short LOCALE_FRENCH = 3;
    
    /**4:German*/
    public static final short LOCALE_GERMAN = 4;
    
    /**5:Italian*/
    public static final short LOCALE_ITALIAN = 5;
    
    /**6:Japanese*/
    public static final short LOCALE_JAPANESE = 6;
    
    /**7:Korean*/
    public static final short LOCALE_KOREAN = 7;
    
    // FTP处理的返回状态
    
    // 处理错误
    public static final int FTP_PROCESS_ERROR = 1;
    
    // 处理成功
    public static final int FTP_PROCESS_OK = 0;
    
    // 3次
    public static final int FTP_RETRY_TIMES = 3;
    
    // 5s
    public static final int FTP_WAIT_TIME = 5000;
}

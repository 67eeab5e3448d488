/*
 * Gathers fixed values shared by the iTV social and content services: timing limits in
 * milliseconds, map keys for request parameters and returned rows, operation names, and numeric or
 * string status flags. Every field is a compile-time constant, so Java copies the values into the
 * classes that use them, and those classes must be recompiled when a value here changes. The time
 * values are int products widened to long; for example, 600 * 1000 gives 600000 ms, which is ten
 * minutes. Keys come in camelCase and in capitals, and string keys match only with the exact case.
 */
package com.huawei.iptvmw.epg.itv.util;

/**
 * 内容服务使用的常量定义类
 * 
 */
public class ItvConstants
{
    /****************************************************************************
     * 公共常量
     ****************************************************************************/
    // 生成验证码的个数
    public static final int CAPTCH_CODE_COUNT = 4;

    // 验证码超时时间 10分钟
    public static final long CAPTCH_TIMEOUT_CONFIG = 600 * 1000;

    // 线程休眠时间 1分钟
    public static final long CAPTCH_THREAD_SLEEP_TIME = 60 * 1000;

    // nat 策略，自动加好友线程休眠时间 10秒
    public static final long AUTO_FRIEND_SLEEP_TIME = 10 * 1000;

    // sql支持最大队列大小
    public static final int AUTO_QUEUE_DATA_SIZE = 1000;

    // 日期格式
    public static final String DATAFORMA = "yyyyMMddHHmmss";

    /**
     * Typed long, while DIVISION below also holds 30 but is an int, so assigning THIRTY to an int
     * needs a cast.
     */
    public static final long THIRTY = 30;

    // 远程接口调用失败
    public static final int REMOTE_FAILED = 0;

    // 远程接口调用成功
    public static final int REMOTE_SUCCESSED = 1;

    // 其他错误
    public static final int OTHER = 7777777;

    // 连接itv数据库基础服务超时
    public static final int TIME_OUT_ITV_DATABASE = 10;

    // itv用户参数返回
    public static final String RESULT_USERID = "USERID";
    /**
     * These row keys are close to, but not always equal to, the IN_ keys further down:
     * RESULT_PASSWORD is "PASSWORD" while IN_PASSWD_KEY is "PASSWD", and RESULT_NICKNAME and
     * IN_NICKNAME_KEY are both "NICKNAME".
     */
    public static final String RESULT_PASSWORD = "PASSWORD";
    public static final String RESULT_MOBILENO = "MOBILENO";
    public static final String RESULT_HEADPIC = "HEADPIC";
    public static final String RESULT_NICKNAME = "NICKNAME";
    public static final String RESULT_APPLYTIME = "APPLYTIME";
    public static final String RESULT_ADDEDCONFIRM = "ADDEDCONFIRM";
    public static final String RESULT_AUTHTYPE = "AUTHTYPE";
    public static final String RESULT_SN = "SN";

    // 新timer参数
    public static final String FRIENDUSERID = "friendUserId";
    /**
     * These camelCase keys pair with the ITV_ versions below, which hold the same words in
     * capitals, so a case-sensitive lookup with the wrong set finds nothing.
     */
    public static final String CONTENTID = "contentId";
    public static final String ISSENDMSG = "isSendMsg";
    public static final String ISSENDTVMS = "isSendTvms";
    public static final String CONTENT = "content";
    public static final String LEAVEMSG = "leaveMsg";

    // 新timer参数（itv接收）
    public static final String ITV_FRIENDUSERID = "FRIENDUSERID";
    /**
     * ITV_FRIENDUSERID holds the same string as RESULT_FRIENDUSERID, so one map cannot keep the
     * two meanings apart.
     */
    public static final String ITV_CONTENTID = "CONTENTID";
    public static final String ITV_ISSENDMSG = "ISSENDMSG";
    public static final String ITV_ISSENDTVMS = "ISSENDTVMS";
    public static final String ITV_CONTENT = "CONTENT";
    public static final String ITV_LEAVEMSG = "LEAVEMSG";
    /**
     * FEE_TYPE is lowercase, unlike the ITV_ keys grouped with it.
     */
    public static final String FEE_TYPE = "feetype";

    // 直播回忆返回结果
    public static final String RESULT_COUNTTOTAL = "COUNTTOTAL";
    /**
     * RESULT_PROG_ID has the same value as PROG_ID further down, and RESULT_PROG_NAME equals
     * PROG_NAME_KEY, so these pairs address the same map entry.
     */
    public static final String RESULT_PROG_ID = "PROG_ID";
    public static final String RESULT_PROG_NAME = "PROG_NAME";
    public static final String RESULT_CHAN_ID = "CHAN_ID";
    public static final String RESULT_CHAN_NAME = "CHAN_NAME";
    public static final String RESULT_START_TIME = "START_TIME";
    public static final String RESULT_TVMS_FLAG = "TVMS_FLAG";
    public static final String RESULT_SHORTMESSAGE_FLAG = "SHORTMESSAGE_FLAG";

    // 直播回忆请求结果
    public static final String BEGIN_TIME = "BEGINTIME";
    public static final String END_TIME = "ENDTIME";

    // 直播回忆黑名单列表参数
    public static final String SUPER_VODID = "SUPERVODID";

    // 产品id
    public static final String PRODUCTID = "PRODUCTID";
    /**
     * progName and userName are camelCase, while PROG_NAME_KEY below is the capitalised
     * "PROG_NAME".
     */
    public static final String PROG_NAME = "progName";
    public static final String USER_NAME = "userName";

    // 好友请求返回结果
    public static final String RESULT_FRIENDUSERID = "FRIENDUSERID";
    public static final String RESULT_ALIAS = "ALIAS";
    public static final String RESULT_RETCODE = "RETCODE";
    public static final String RESULT_REQUEST_USERIDARR = "REQUEST_USERIDARR";
    public static final String RESULT_REQUESTED_USERIDARR = "REQUESTED_USERIDARR";

    // 默认随机码
    public static final String DEFAULT_RANDOMCODE = "disabledCode";

    // 关闭随机码验证
    public static final int AUTHTYPE_NO = -2;

    // 随机码验证
    public static final int AUTHTYPE_RANDOMCODE = 0;

    // 密码验证
    public static final int AUTHTYPE_PWD = 1;

    /****************************************************************************
     * 接口变量定义
     ****************************************************************************/
    public static final String FRIEND_USERNAME = "FRIENDUSERNAME";

    /**
     * This value is lowercase, so it does not match OPER_TIME, whose value is "OPER_TIME".
     */
    public static final String PRESENT_OPRETIME = "opertime";

    // 产品查询的判断基准
    public static final int DIVISION = 30;

    // 提醒业务产品查询的判断基准
    public static final int RP_DIVISION = 10;

    // 好友关系查询
    public static final String QUERY_FRIEND_RELATION = "query_friend_relation";

    // 查询好友临时关系表
    public static final String QUERY_TEMPFRIEND_RELATION = "query_tempfriend_relation";

    // 插入好友
    public static final String INSERT_USER_RELATION = "insert_friend_relation";

    // 删除好友临时关系表
    public static final String DELETE_TEMPFRIEND_RELATION = "delete_tempfriend_relation";

    // 自动做好友
    public static final String QUERY_RELATION = "query_relation";

    // 查询临时关系记录
    public static final String QUERY_TEMP_RELATION = "query_temp_relation";

    // 手动更新联系人别名
    public static final String UPDATE_FRIEND_ALIAS = "update_friend_alias";

    // 删除好友
    public static final String DELETE_FRIEND_RELATION = "delete_friend_relation";

    // 删除好友推荐记录
    public static final String DEL_FRIEND_RECOMMEND = "del_friend_recommend";

    // 删除好友分享记录
    public static final String DEL_FRIEND_PRESENT = "del_friend_present";

    /**
     * Operation name in the same lowercase, underscore-separated style as the query_, insert_ and
     * delete_ names above.
     */
    public static final String GENERATE_RANDOM_CODE = "generate_random_code";

    public static final String IN_PASSWD_KEY = "PASSWD";

    public static final String IN_NICKNAME_KEY = "NICKNAME";

    public static final String IN_HEADPIC_KEY = "HEADPIC";

    public static final String IN_MOBILENO_KEY = "MOBILENO";

    public static final String IN_ADDEDCONFIRM_KEY = "ADDEDCONFIRM";

    public static final String IN_AUTHTYPE_KEY = "AUTHTYPE";

    public static final String IN_VERIFYCODE_KEY = "VERIFYCODE";

    /**
     * 0 means normal and 1 means error, the same 0-for-success convention as
     * ItvReturnCode.OPER_SUCCESS.
     */
    public static final int ITV_STATUS_NORMAL = 0;

    public static final int ITV_STATUS_ERROR = 1;

    // 新timer，只有三个参数
    public static final int ITV_CONTENT_THREE = 3;

    public static final String QUERY_FRIEND_COUNT = "query_friend_count";

    public static final String PWD_AES_KEY = "CHANGE_ME_16_KEY";

    /**
     * YES is 0 and NO is 1, so this value cannot be read as a boolean in which non-zero means yes.
     */
    public static final int ADD_FRIEND_CONFIRM_YES = 0;

    public static final int ADD_FRIEND_CONFIRM_NO = 1;

    // 直播回忆请求结果
    public static final String PROG_ID = "PROG_ID";

    public static final String PROG_NAME_KEY = "PROG_NAME";

    public static final String FRIEND_NAME = "FRIEND_NAME";

    public static final String FRIEND_USERID = "FRIEND_USERID";

    public static final String FRIEND_LEVMSG = "FRIEND_LEVMSG";

    public static final String OPER_TIME = "OPER_TIME";

    /**
     * "addott" and "delott" shorten the verb while "updateott" spells it out, so compare against
     * these constants rather than a string built from a verb.
     */
    public static final String ADD_OTT_OPER = "addott";

    public static final String UPDATE_OTT_OPER = "updateott";

    public static final String DELETE_OTT_OPER = "delott";

    public static final String SOCIAL_PERSON = "/person";

    public static final String SOCIAL_SELF = "/@self";

    public static final String HTTP_SPLIT = "/";

    /**
     * Success here is the string "0", while AUTHORIZATION_SUCCESS below is the int 0, so this one
     * must be compared with equals.
     */
    public static final String SOCIAL_OPER_SUCCESS = "0";

    /**
     * Bookmark existence travels as the strings "1" and "0", not as a boolean.
     */
    public static final String BOOKMARK_EXIST = "1";

    public static final String BOOKMARK_NOT_EXIST = "0";

    // 合法令牌返回码
    public static final int AUTHORIZATION_SUCCESS = 0;

}

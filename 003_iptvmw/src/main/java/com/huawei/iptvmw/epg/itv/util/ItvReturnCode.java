package com.huawei.iptvmw.epg.itv.util;

/**
 * 公共结果码
 * 
 */
public class ItvReturnCode
{
    // 成功
    public static final int OPER_SUCCESS = 0;

    // 失败
    public static final int OPER_FAILED = 1;

    // 异常
    public static final int OPER_EXCEPTION = 2;

    // 非法参数
    public static final int ILLEGAL_ARGUMENT = 3;

    // 达到上线
    public static final int REACH_LIMIT = 4;

    // 记录已存在
    public static final int PRESENT_EXIST = 5;

    // 账号不存在
    public static final int ACCOUNT_NOT_EXIST = 6;

    // 对应的节目不存在
    public static final int CONTENT_NOT_EXISTS = 7;

    // 请求回看的指定时间段的节目没有录制
    public static final int CONTENT_TIME_NOT_MATCH = 8;

    // 不是好友关系
    public static final int NOT_FRINED = 9;

    // 连接itv数据库超时
    public static final int TIME_OUT_ITV_DATABASE = 10;

    // 手机号已激活
    public static final int ITV_MOBILENO_EXIST = 11;

    // itv账号失败
    public static final int ITV_ACCOUNT_FAILED = 12;

    // itv账号已创建
    public static final int ITV_ALREADY_CREATED = 13;

    // 好友关系已存在
    public static final int FRIEND_RELATION_EXIST = 14;

    // 好友数达到上限
    public static final int FRIENDS_LIMIT = 15;

    // 好友被占用，或者好友号码不存在
    public static final int FRIEND_EXECTED_OR_NOT_EXIST = 16;

    // 设置提醒节目达到上限
    public static final int TIME_REMIND_NUM_LIMIT = 17;

    // 设置推荐节目达到上限
    public static final int RECOMMEND_NUM_LIMIT = 18;

    // 设置分享节目达到上限
    public static final int PRESENT_NUM_LIMIT = 19;

    // 已订阅，未设置分享通道
    public static final int CONYENT_ALAEADY_ADD = 20;

    // 输入的好友账号不存在
    public static final int FRIEND_ACCOUNT_NOT_EXIST = 21;

    // 被分享的记录不存在
    public static final int PRESENT_NOT_EXIST = 22;

    // 验证码错误
    public static final int VERIFYCODE_ERROR = 23;

    // 输入的手机号为空
    public static final int MOBILE_NULL_ERROR = 24;

    // 输入的密码为空
    public static final int PWD_NULL_ERROR = 25;

    // 输入的产品号不是一次性产品
    public static final int PRODUCT_NOT_ONEOFF = 26;

    // 输入的密码通过aes加密错误
    public static final int AES_ENCRYPT_ERROR = 27;
    
    // 走业务放行流程
    public static final int ITV_BUSINESSPASS = 28;
}

package com.huawei.iptvmw.uoa.util;

/**
 * 定义错误码<br/>
 */
public interface ErrCode
{
    /**
     * 初始化ECS失败
     */
    int ECSERROR_USED = 602010001;

    /**
     * 非法参数
     */
    int OPERR_BY_ILLEGALPARAM = 602010002;

    /**
     * 系统繁忙，请稍后再试
     */
    int OPERR_BY_BUSYUPGRADE = 602010018;

    /**
     * 系统异常
     */
    int OPERR_BY_SYSTEMEXCEPTION = 602010003;

    /**
     * 数据库异常
     */
    int OPERR_BY_DBEXCEPTION = 602010004;

    /**
     * 无操作权限
     */
    int OPERR_BY_NOOPRRIGHT = 602010005;

    /**
     * ID没找到
     */
    int OPERR_BY_IDNOTFINDER = 602010006;

    /**
     * 重复记录
     */
    int OPERR_BY_DUPRECORD = 602010007;

    /**
     * 索引重复
     */
    int OPERR_BY_INDEXREPEAT = 602010008;

    /**
     * IP和端口重复
     */
    int OPERR_BY_IPANDPORTREPEAT = 602010009;

    /**
     * 名字和IP重复
     */
    int OPERR_BY_NAMEANDIPREPEAT = 602010010;

    /**
     * 操作升级重复
     */
    int OPERR_BY_UPGRADEREPEAT = 602010011;

    /**
     * 找不到此元素组ID
     */
    int OPERR_BY_EGROUPNOFINDER = 602010013;

    /**
     * 找不到此用户组
     */
    int OPERR_BY_UGROUPNOFINDER = 602010014;

    /**
     * 节目单模板不存在
     */
    int OPERR_BY_EPGNOTSTART = 602010016;

    /**
     * 审核模板不存在
     */
    int OPERR_BY_AUDITTEMPLATE = 602010017;

    /**
     * 分发id存在
     */
    int OPERR_BY_EPGDISTRIBUTEID = 602010018;

    /**
     * 非法格式
     */
    int OPERR_BY_ILLEGALFORMAT = 602010019;

    /**
     * 配置项没找到
     */
    int OPERR_BY_CFGITEMNOTFOUND = 602010020;

    /**
     * 密码项没找到
     */
    int OPERR_BY_PWDITEMNOTFOUND = 602010021;

    /**
     * 保存密码错误
     */
    int OPERR_BY_PWDSAVEFAILED = 602010022;

    /**
     * 其他错误
     */
    int OPERR_BY_OTHEREXCEPTION = 602010023;

    /**
     * 密码加密错误
     */
    int OPERR_BY_PWDEDCRYPTFAILED = 602010024;

    /**
     * 密码解密错误
     */
    int OPERR_BY_PWDDECRYPTFAILED = 602010025;
}

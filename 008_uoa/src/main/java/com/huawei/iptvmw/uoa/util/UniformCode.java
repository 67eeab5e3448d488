/*
 * Constants for uniform log records. They cover event and request codes in the 60101000x range,
 * which is separate from the 60201xxxx codes in ErrCode. They also cover short severity levels
 * from 0 (emergency) to 7 (debug), matching the eight syslog severities where a lower number means
 * more severe. The device-name strings equal the matching UOAConstants DEV_ values, along with a
 * user log type and a capacity flag. The request codes are not declared in numeric order: MEDIA is
 * 601010002 and UPGRADE is 601010003.
 */
package com.huawei.iptvmw.uoa.util;

public class UniformCode
{
    /**
     * 本机事件——进入IPTV系统
     */
    public static final int ENTER_IPTV_SYSTEM = 601010001;
    
    /**
     * 客户请求行为——升级服务
     */
    public static final int USER_REQUEST_UPGRADE = 601010003;
    
    /**
     * 客户请求行为——点播与直播服务
     */
    public static final int USER_REQUEST_MEDIA = 601010002;
    
    /**
     * 客户请求行为——订购
     */
    public static final int USER_REQUEST_SUBSCRIBE = 601010004;
    
    /**
     * 紧急
     */
    public static final short LOGSEVERITY_EMERGENCY = 0;
    
    /**
     * 警报
     */
    public static final short LOGSEVERITY_ALERT = 1;
    
    /**
     * 关键的
     */
    public static final short LOGSEVERITY_CRITICAL = 2;
    
    /**
     * 错误
     */
    public static final short LOGSEVERITY_ERRORR = 3;
    
    /**
     * 警告
     */
    public static final short LOGSEVERITY_WARNING = 4;
    
    /**
     * 通知
     */
    public static final short LOGSEVERITY_NOTICE = 5;
    
    /**
     * 信息的
     */
    public static final short LOGSEVERITY_INFORMATIONAL = 6;
    
    /**
     * 调试
     */
    public static final short LOGSEVERITY_DEBUG = 7;
    
    /**
     * EPG
     */
    public static final String EPG = "EPG";
    
    /**
     * ACS
     */
    public static final String ACS = "ACS";
    
    /**
     * EDS
     */
    public static final String EDS = "EDS";
    
    /**
     * UPGRADE
     */
    public static final String UPGRADE = "UPGRADE";
    
    /**
     * 用户行为日志
     */
    public static final short LOGTYPE_USER = 19;
    
    /**
     * 当容量超出限制时的跳不可服务标志位
     */
    public static final String UNABLEFLAG = "uniformunbale";
   
}

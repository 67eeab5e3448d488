/*
 * Holds constants for building play URLs. These are the -1 marker for an unset int, the
 * aggregate-content flag, the timestamp-check strings "1" and "0", and the channel URL delimiter.
 * Two nested groups of check levels follow, one service-side and one for the CTC protocol, and
 * PlayUrlUtils maps play types onto both.
 */
package com.huawei.iptvmw.epg.playurl;

/**
 * 
 * 类名称：PlayUrlConstants<br>
 * 功能描述：播放地址服务常量类<br>
 */
public class PlayUrlConstants {

    /** 未设置的int取值*/
    public static final int NOT_SET_INT_VALUE = -1;
    
    /** 聚合片 大于0 是*/
    public static final int AGGREGATE_CONTENT_YES = 1;
    
    public static final String TIMESTAMP_CHECK_YES = "1";
    public static final String TIMESTAMP_CHECK_NO = "0";
    
    /** 分割符*/
    public static final String CHANNEL_PLAYURL_DELEMETER = "|";
    
    /** 服务侧定义 播放地址校验级别*/
    public static final class CheckLevel {
        
        /** 点播 */
        public static final int VOD_CHECKLEVEL = 1;

        /** ts流 */
        public static final int BTV_CHECKLEVEL = 2;

        /** 回看 */
        public static final int LOW_CHECKLEVEL = 3;
    }
    
    /** ctc协议的播放地址校验级别*/
    public static final class CtcCheckLevel {
        /** 点播 */
        public static final int YES = 0;

        /** ts流 */
        public static final int NO = 1;
    }
}

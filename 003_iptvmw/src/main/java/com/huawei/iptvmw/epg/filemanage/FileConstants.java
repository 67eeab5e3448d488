/*
 * Holds shared constants for the statistics file code: initial buffer sizes, file name prefixes
 * and suffixes, directory names, separators, record type codes and billing defaults. Interface
 * fields are implicitly public static final, so the explicit modifiers on some of them change
 * nothing.
 */
package com.huawei.iptvmw.epg.filemanage;

public interface FileConstants
{

    /**
     * 文件初始长度
     */
    int INIT_FILE_LEN = 256;

    /**
     * 文件名称初始长度为50
     */
    int INIT_FILENAME_LEN = 50;

    /**
     * 文件路径初始长度为100
     */
    int INIT_FILEPATH_LEN = 100;

    /**
     * 临时文件路径初始长度为100
     */
    int INIT_TEMPFILEPATH_LEN = 100;

    long INTERVAL_STARTTIME = 10;

    /**
     * 实时在线用户统计信息文件名称前缀
     */
    String FILENAME_PREFIX = "EPG_Online_";

    /**
     * 临时回看点播信息统计文件名称前缀
     */
    String ONPLAYFILENAME_PREFIX = "EPG_SubscriberCDR_TEMP_";

    /**
     * 回看点播信息统计文件名称前缀
     */
    String REALONPLAYFILENAME_PREFIX = "EPG_SubscriberCDR_";

    /**
     * 文件名后缀
     */
    String FILENAME_POSTFIX = "txt";

    /**
     * 临时文件名后缀
     */
    String TEMPFILENAME_POSTFIX = "temp";

    /**
     * 文件路径
     */
    String FILEDIRECTORY = "ONLINE_USER_STAT";

    /**
     * 文件路径
     */
    String FILE_DIRECTORY_BSS = "LIVETV_BSS_STAT";

    /**
     * 文件临时路径
     */
    String TEMPFILEDIRECTORY = "ONLINE_USER_STAT_TEMP";

    /**
     * 阶段消费方式
     */
    int PERIODTIME_PAY_TYPE = 0;

    /**
     * 正常下线原因码
     */
    String REQ_CLOSED = "request_closed";

    /**
     * 正常类型
     */
    int NORMAL_TYPE = 0;

    /**
     * 异常类型
     */
    int ABNORMAL_TYPE = 1;

    /**
     * 默认最大定时间隔
     */
    int BILL_DEFAULT_MAX_INTERVAL = 5;

    /**
     * 默认移动文件定时间隔
     */
    int BILL_DEFAULT_MOVEFILS_INTERVAL = 5;

    /**
     * 默认最大的文件大小
     */
    int BILL_DEFAULT_MAX_FILE_SIZE = 1024;

    /**
     * BILL当前文件夹
     */
    String CURRENT_BILL_FOLDER = "current";

    /**
     * BILL下载文件夹
     */
    String DOWNLOAD_BILL_FOLDER = "download";

    /**
     * BILL日志文件夹
     */
    String LOG_FOLDER = "bill";

    /**
     * 文件系列分隔格式
     */
    public static final String FILE_SEPARATOR = "|";

    /**
     * 文件名称分隔符
     */
    public static final String FILENAME_SEPARATOR = "_";

    /**
     * 文件名称连接符号
     */
    public static final String FILENAME_CONNECT = ".";

    /**
     * File path separator "/".
     */
    public static final String FILEPATH_SEPARATOR = "/";

    /**
     * Separator between the HH:mm split points in the configured separation-time strings, which
     * getFileNum splits on.
     */
    public static final String FILETIME_CONNECT = ";";

    /**
     * Midnight as the first split point, with its trailing separator. getFileNum prepends it when
     * the configured string lacks it, so the first period always starts at 00:00.
     */
    public static final String TIME_ZERO = "00:00;";

    /**
     * getFileNum finds the last occurrence of this in Date.toString() and takes the five
     * characters before it as HH:mm.
     */
    public static final String TIME_SAPERATOR = ":";

    public static final String TRACE_USER_ACTION_TEMP = "TRACE_USER_ACTION_TEMP";

}

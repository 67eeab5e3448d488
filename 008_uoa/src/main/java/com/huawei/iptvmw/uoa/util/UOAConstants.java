/*
 * Shared constants for the UOA utilities, grouped by the comment headers. Each call-result pair
 * uses 0 for success and -1 for failure, and NO_SUCH_MODULE is also -1, so a bare -1 does not tell
 * which operation failed. The AAP and UOA data-type codes overlap with different meanings: 2 is
 * UINT for AAP but LONG for UOA, and 3 is STRING for AAP but HNUMBER for UOA. A code must
 * therefore be read against the side it came from. The trace flags 1 to 4 are the cases
 * UOAUtils.getTraceNameByType recognises. The space strings set log indentation: UOAConfig uses
 * FOUR_SPACE for enter and exit lines and SIX_SPACE for detail lines. Of the DEV_ names, STB, BSS,
 * CMS, CMI, UM and HMS have no entry in the UOAUtils device maps, so looking them up returns
 * INCORRECT_DEVICETYPE.
 */
package com.huawei.iptvmw.uoa.util;

/**
 * UOA常量
 */
public class UOAConstants
{
    
    /**
     * 模块版本号
     */
    public static final String MODULE_VERSION = "V100R001C03B500";
    
    /**
     * 初始化OAM库成功
     */
    public static final int INIT_OAMLIB_SUCCESS = 0;
    
    /**
     * 初始化OAM失败
     */
    public static final int INIT_OAMLIB_FAIL = -1;
    
    /**
     * 连接OAM库成功
     */
    public static final int CONNECT_UOA_SUCCESS = 0;
    
    /**
     * 连接OAM库失败
     */
    public static final int CONNECT_UOA_FAIL = -1;
    
    /**
     * 注册成功
     */
    public static final int REGISTER_MODULE_SUCCESS = 0;
    
    /**
     * 注册失败
     */
    public static final int REGISTER_MODULE_FAIL = -1;
    
    /**
     * 注销成功
     */
    public static final int UNREGISTER_MODULE_SUCCESS = 0;
    
    /**
     * 注销失败
     */
    public static final int UNREGISTER_MODULE_FAIL = -1;
    
    /**
     * 发送告警成功
     */
    public static final int SEND_ALARM_SUCCESS = 0;
    
    /**
     * 发送告警失败
     */
    public static final int SEND_ALARM_FAIL = -1;
    
    /**
     * 找不到指定模块
     */
    public static final int NO_SUCH_MODULE = -1;
    
    /**
     * 单机模式
     */
    public static final int WORK_MODE_SINGLE = 1;
    
    /**
     * 热备模式
     */
    public static final int WORK_MODE_HOT = 2;
    
    /**
     * 冷备模式
     */
    public static final int WORK_MODE_COLD = 3;
    
    /**
     * 集群模式
     */
    public static final int WORK_MODE_CLUSTER = 4;
    
    /**
     * 主机工作状态
     */
    public static final int WORK_STATUS_HOST = 1;
    
    /**
     * 备机工作状态
     */
    public static final int WORK_STATUS_BACKUP = 2;
    
    /**
     * 默认模块代码
     */
    public static final String DEFAULT_MODULE_CODE = "0000000000000";
    
    /**
     * Read once at class initialization from the running JVM, giving '/' on Unix-like systems and
     * '\' on Windows. UOAUtils joins every path it builds with this value.
     */
    public static final String FILE_SEPARATOR = System.getProperty("file.separator");
    
    /**
     * 2个空格
     */
    public static final String TWO_SPACE = "  ";
    
    /**
     * 4个空格
     */
    public static final String FOUR_SPACE = "    ";
    
    /**
     * 6个空格
     */
    public static final String SIX_SPACE = "      ";
    
    /**
     * 不正确的设备类型
     */
    public static final int INCORRECT_DEVICETYPE = -1;

    /**
     * String counterpart of INCORRECT_DEVICETYPE. UOAUtils.getDevNamebyDevType returns it for an
     * unmapped type, so callers must test it with equals, not ==, against a name they built
     * themselves.
     */
    public static final String INCORRECT_DEVICENAME = "-1";
    
    /**
     * AAP数据类型：整型
     */
    public static final int AAPDATATYPE_INT = 1;
    
    /**
     * AAP数据类型：无符整型
     */
    public static final int AAPDATATYPE_UINT = 2;
    
    /**
     * AAP数据类型:字符串
     */
    public static final int AAPDATATYPE_STRING = 3;
    
    /**
     * UOA数据类型：整数
     */
    public static final int UOADATATYPE_INT = 1;
    
    /**
     * UOA数据类型：长整型
     */
    public static final int UOADATATYPE_LONG = 2;
    
    /**
     * UOA数据类型：浮点数
     */
    public static final int UOADATATYPE_HNUMBER = 3;
    
    /**
     * UOA数据类型：字符串
     */
    public static final int UOADATATYPE_STRING = 4;
    
    /**
     * 操作：增加
     */
    public static final int OPER_ADD = 1;
    
    /**
     * 操作：修改
     */
    public static final int OPER_MODIFY = 2;
    
    /**
     * 操作：删除
     */
    public static final int OPER_DEL = 3;
    
    // 跟踪任务类型
    /**
     * 鉴权跟踪
     */
    public static final int TRACE_AUTHEN_FLAG = 1;
    
    /**
     * 内容分发跟踪
     */
    public static final int TRACE_CONTENTDISPATCH_FLAG = 2;
    
    /**
     * 终端升级跟踪
     */
    public static final int TRACE_STBUPGRADE_FLAG = 3;
    
    /**
     * 订购跟踪
     */
    public static final int TRACE_SUBSCRIBE_FLAG = 4;
    
    /**
     * Paired with MSG_RECEIVE_PEER below; the two values 0 and 1 are the only members of this
     * pair.
     */
    public static final int MSG_SEND_PEER = 0;
    
    /**
     * Its value 1 coincides with several other constants here, such as WORK_MODE_SINGLE and
     * OPER_ADD, so the value alone does not show which group it belongs to.
     */
    public static final int MSG_RECEIVE_PEER = 1;
    
    
    //-------------------------------开始设备名称的定义---------------------------------//
    /**
     * 终端设备
     */
    public static final String DEV_STB = "STB";
    
    /**
     * 业务管理系统
     */
    public static final String DEV_BSS = "BSS";
    
    /**
     * 内容管理系统
     */
    public static final String DEV_CMS = "CMS";
    
    /**
     * 内容管理中间件
     */
    public static final String DEV_CMI = "CMI";
    
    /**
     * 认证鉴权系统
     */
    public static final String DEV_UM = "UM";
    
    /**
     * 加密控制系统
     */
    public static final String DEV_ECS = "ECS";
    
    /**
     * EPG管理系统
     */
    public static final String DEV_EPG = "EPG";
    
    /**
     * 内容分发系统
     */
    public static final String DEV_EDS = "EDS";
    
    /**
     * 终端升级系统
     */
    public static final String DEV_UPGRADE = "UPGRADE";
    
    /**
     * 智能分组系统
     */
    public static final String DEV_ACS = "ACS";
    
    /**
     * 业务中间件
     */
    public static final String DEV_CIS = "CIS";
    
    /**
     * 播放管理系统
     */
    public static final String DEV_PMS = "PMS";

    /**
     * 会话管理系统
     */
    public static final String DEV_SMS = "SMS";
    
    /**
     * Held as a String so it can be concatenated directly. '%' is a literal in java.util.regex
     * patterns, but in String.format patterns it must be written as %%.
     */
    public static final String TASKCODE_JOIN_SIGN = "%";
    
    /**
     * trace日志，超长日志分段的大小
     */
    public static final int TRACE_LENGTH_LIMIT = 512;
    
    /**
     * uniformlog日志，超长日志分段的大小
     */
    public static final int UNIFORMLOG_LENGTH_LIMIT = 509;
    
    /**
     * HMS
     */
    public static final String DEV_HMS = "HMS";
    
    /**
     * 服务管理系统 SRMS
     */
    public static final String DEV_SRMS = "SRMS";
    
    
    /**
     * The value of UOA_SUPPORTED that UOAConfig.isUOASupported takes as enabling UOA.
     */
    public static final String UOA_SUPPORT = "1";
}

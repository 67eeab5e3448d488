/*
 * Holds the OTT response result codes as string constants; the success codes start with N and the
 * failure codes with E.
 */
package com.huawei.iptvmw.epg.ott.util;

public class OttReturnCode {

    public static final String OPER_SUCCESS       = "N000000"; // 操作成功

    public static final String PLAY_SUCCESS       = "N000002"; // 内容调用成功

    public static final String HISTORY_FAILED     = "E000001"; // 历史操作失败

    public static final String INVALID_REQ        = "E000002"; // 无效的请求

    public static final String NO_DATA            = "E000012"; // 无数据返回

    public static final String PLAY_FAILED        = "E000024"; // 内容不存在或未发布

    public static final String FAVORITE_FAILED    = "E000025"; // 收藏操作失败

    public static final String TOKEN_ISNULL       = "E000028"; // token为空

    public static final String TOKEN_INVALIDATE   = "E000029"; // token过期

    public static final String NO_TOKEN           = "E000030"; // 没有获取token

    
    public static final String SYS_ERROR          = "E000031"; // 系统异常

    public static final String LOGIN_FAILD        = "E000034"; // 登录失败

    /**
     * Declared last although its value sorts between INVALID_REQ and NO_DATA; declaration order
     * carries no meaning.
     */
    public static final String DEV_INVALID        = "E000005"; // 设备无效
}

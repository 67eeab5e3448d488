/*
 * Holds a check level, user account, client IP and a timestamp string that is taken when each
 * instance is constructed; these fields are shared with subclasses and code in the same package.
 */
package com.huawei.iptvmw.epg.playurl.guard.info;

import com.huawei.iptvmw.util.StringDateUtil;

public class GuardInfo
{

    /**
     * 校验级别
     */
    protected int checkLevel;
    
    /**
     *  用户账号
     */
    protected String userID;
    
    /**
     * 用户请求内容的客户端IP
     */
    protected String ip;
    
    /**
     * 时间戳
     */
    protected String timeStamp = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
    
}

/*
 * Writes one uniform log record describing the trailer play URL that the EPG returned, tagged with
 * the box IP and user id from the given UserProfile, and submits it through the device proxy's
 * writeUserLog.
 */
package com.huawei.iptvmw.epg.bean.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;

/**
 * 唯一日志写入
 *
 */
public class EPGUniformLogService {
    /**
     * 用户配置文件
     */
    private UserProfile userProfile;

    /**
     * @param userProfile UserProfile
     */
    public EPGUniformLogService(UserProfile userProfile){
        // The profile is stored, not copied, and is read on each write, so it must stay non-null.
        this.userProfile = userProfile;
    }

    /**
     * 功能：构造唯一日志并写入日志
     */
    public void writeUniformLog4TrailerUrl(String trailerUrl) {
        UniformLog uniformLog = EPGUtil.getUniformLog(this.userProfile.getStbIp(), this.userProfile.getUserId());
        uniformLog.setStaticInfoID(601010002);

        // 预告片地址为空时调整日志级别
        if (null == trailerUrl || trailerUrl.length() == 0) {
            // An empty or null trailer URL changes the log level to 3; otherwise the level from
            // EPGUtil.getUniformLog is kept.
            uniformLog.setLogLevel((short) 3);
        }
        uniformLog.setSenderflag(0);
        
        StringBuffer additionalInfo = new StringBuffer("Requiring PlayURL Response:");
        uniformLog.setPhase("EPG deal with playurl request");
        additionalInfo.append("The trailerUrl is:");
        // A null URL is appended as the text "null", giving "Requiring PlayURL Response:The
        // trailerUrl is:null".
        additionalInfo.append(trailerUrl);

        uniformLog.setDetailedmessage(additionalInfo.toString());

        // 把要写入的日志提交
        EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
    }
   
    
}

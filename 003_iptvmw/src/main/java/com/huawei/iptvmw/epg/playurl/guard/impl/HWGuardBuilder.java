/*
 * Builds the HW guard string: the build methods copy the user's token, ID, IP and MAC, the request
 * time, a check level, optional start and end times and the content ID parsed from the play URL
 * into fields. getGuardInfo joins them with "$" and passes that text with the request time to the
 * encryption. A blank content ID or any encryption error is logged and yields an empty string. The
 * three build calls must run before getGuardInfo, because joining and encryption read the fields
 * they set.
 */
package com.huawei.iptvmw.epg.playurl.guard.impl;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.bean.PlayUrlItems;
import com.huawei.iptvmw.epg.playurl.guard.GuardBuilder;
import com.huawei.iptvmw.epg.playurl.guard.info.GuardInfo;
import com.huawei.iptvmw.epg.util.AESUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.exception.Assert;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import org.apache.commons.lang.StringUtils;

/**
 * 华为Guarding生成器
 */
public class HWGuardBuilder extends GuardInfo implements GuardBuilder
{

    /* 记录Trace日志 */
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    
    private static final String SPERATOR = "$";
    
    private String userToken;

    private String mac;

    private String contentID;

    /**
     * Start and end times stay empty unless the request supplies no check level and the play type
     * is 4 or 11.
     */
    private String startTime = "";

    private String endTime = "";

    /**
     * Joined as the last field; this class only ever holds it as an empty string.
     */
    private String checkWords = "";

    /**
     * 根据userProfile对象进行build
     * 
     * @param userProfile
     *            userProfile对象
     */
    @Override
    public void buildWithUserProfile(UserProfile userProfile)
    {
        // Blank or null profile values become empty strings, so the joined text shows an empty
        // field rather than the word null.
        userToken = StringUtils.isBlank(userProfile.getUserToken())?"":userProfile.getUserToken();
        userID = StringUtils.isBlank(userProfile.getUserId())?"":userProfile.getUserId();
        ip = StringUtils.isBlank(userProfile.getStbIp())?"":userProfile.getStbIp();
        mac = StringUtils.isBlank(userProfile.getSTBMAC())?"":userProfile.getSTBMAC();
    }

    /**
     * 根据ParametersPlay对象进行build
     * 
     * @param parametersPlay
     *            ParametersPlay对象
     */
    @Override
    public void buildWithParametersPlay(ParametersPlay parametersPlay)
    {
        this.timeStamp = parametersPlay.getAuthTime();
        // A check level sent with the request (anything but -1) wins; the play-type table is then
        // skipped and start and end times stay empty even for play types 4 and 11.
        if(parametersPlay.getCheckLevel() != CheckLevel.DEFAULT_CHECKLEVEL)
        {
            this.checkLevel = parametersPlay.getCheckLevel();
        }
        else
        {
            int playType = parametersPlay.getPlayType();
            this.checkLevel = CheckLevel.getHWCheckLevel(playType);
            
            //如果是nVod或PVR时，datebetween里放入StartTime与EndTime
            if(4 == playType || 11 == playType)
            {
                this.startTime = parametersPlay.getBeginTime();
                this.endTime = parametersPlay.getEndTime();
            }
        }
    }

    @Override
    public void buildWithPlayUrlItems(PlayUrlItems playUrlItems)
    {
        String playUrl = playUrlItems.getPlayUrl();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1,"playUrl = " + playUrl);
        }
        // validate checks this value with Assert.notBlank before encryption, so a blank result
        // here leads to an empty guard.
        this.contentID = EPGUtil.findContentIdFromPlayUrl(playUrl);
    }

    @Override
    public String getGuardInfo()
    {
        // The trace line writes the token as asterisks while logging the IP and MAC as they are.
        if(traceLogger.isTraceEnable())
        {
            StringBuffer strb = new StringBuffer();
            strb.append("Enter Func [HWGuardBuilder.getGuardInfo()],Parameters:");
            strb.append("userIP=").append(ip);
            strb.append(",userToken=").append("******");
            strb.append("userMac=").append(mac);
            traceLogger.trace(userID, strb.toString());
        }

        String hwGuardInfo = getHWGuardInfo();
        
        if(traceLogger.isTraceEnable())
        {
            StringBuffer strb = new StringBuffer();
            strb.append("Exit Func [HWGuardBuilder.getGuardInfo()],Result:");
            strb.append("hwGuardInfo=").append(hwGuardInfo);
            traceLogger.trace(userID, strb.toString());
        }

        return hwGuardInfo;
    }
    

    /**
     * 获得华为的Guarding
     * 
     * @return 返回guarding字符串，失败时为空字串
     */
    private String getHWGuardInfo()
    {
        // Stays empty if validation or encryption throws; the exception's stack trace is logged
        // instead.
        String hwGuardInfo = "";
        try
        {
            //判断必要参数
            validate();
            String accountInfo = encrypt();
            hwGuardInfo = StringUtil.trimLines(accountInfo);
        }
        catch (Exception e)
        {
            EPGSysLogger.error(com.huawei.xtvmw.commons.lang.StringUtils.getStackTrace(e));
        }

        return hwGuardInfo;
    }

    
    private void validate()
    {
        Assert.notBlank(contentID, "ContentID cannot be empty");
    }
    
    /**
     * 加密
     * 
     * @return 密文
     * @throws Exception
     */
    private String encrypt() throws Exception
    {
        // The joined field string and the request's timeStamp both go to the encryption; the
        // caller then runs the ciphertext through StringUtil.trimLines.
        String encryptedStr = AESUtil.getInstance().getEncryptContentByTime(jionFieldAsString(), timeStamp);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(-1, "After encryptStr = " + encryptedStr);
        }
        return encryptedStr;
    }

    /**
     * 拼装需加密部分
     * 
     */
    private String jionFieldAsString()
    {
        // Ten fields joined by nine "$" separators in fixed order; with token t1, user u1, IP i1,
        // MAC m1, time ts, content c1, no start or end time and level 2 the text is
        // "t1$u1$i1$m1$ts$c1$$$2$".
        StringBuilder sb = new StringBuilder(64);
        sb.append(userToken).append(SPERATOR).append(userID).append(SPERATOR).append(ip).append(SPERATOR)
                .append(mac).append(SPERATOR).append(timeStamp).append(SPERATOR).append(contentID)
                .append(SPERATOR).append(startTime).append(SPERATOR).append(endTime)
                .append(SPERATOR).append(checkLevel).append(SPERATOR).append(checkWords);
        String encryptStr = sb.toString();
        return encryptStr;
    }
}

/*
 * Builds a "$"-separated chain of user token, user ID, STB IP, MAC, formatted timestamp, content
 * ID, start and end time, check level and check words, then encrypts it with AESUtil using the
 * same timestamp string. init fills the fields in a fixed order: user profile, timestamp, play
 * request, then the content ID parsed from the context's "contentPlayUrl" attribute. encryptValue
 * then reads that state. It requires a non-blank content ID, and it returns an empty string when
 * encryption throws.
 */
package com.huawei.iptvmw.epg.playurl.antistealing;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.playurl.PlayUrlUtils;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.util.AESUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.exception.Assert;
import com.huawei.xtvmw.commons.lang.Bstring;

import java.util.Date;

/**
 * AAA防盗链验证信息
 * <p>拼接方式如下（以$分隔）：<br/>
 * UserToken+UserID+IP+MAC+时间戳+PlayUrl的ContentID+开始时间+结束时间+验证等级+验证信息；
 * <li>时间戳格式为：yyyyMMddhhmmss</li>
 * <li>开始时间和结束时间只针对回看内容</li>
 * </p>
 *
 */
public class AccountInfo extends AntiStealingInfo {

    private static final String TIME_FORMAT = "yyyyMMddhhmmss";

    private static final String SPLITER = "$";

    private String userToken;

    private String mac;

    private String contentId;

    // 时间戳字符串
    private String timeStampStr;

    // 开始时间
    private String startTime;

    // 结束时间
    private String endTime;

    private String checkWords;

    /*
     * (non-Javadoc)
     *
     * @see com.huawei.iptvmw.epg.playurl.antistealing.AntiStealingInfo#setTimeStamp(java.util.Date)
     */
    @Override
    public void setTimeStamp(Date timeStamp) {
        super.setTimeStamp(timeStamp);
        // Only this override fills timeStampStr, so setTimeStamp (called from init) must run
        // before encryptValue; otherwise the chain and the encryptor get a null timestamp string.
        timeStampStr = StringDateUtil.dateToStringDate(TIME_FORMAT, timeStamp);
    }

    /*
     * (non-Javadoc)
     *
     * @see com.huawei.iptvmw.epg.playurl.antistealing.AntiStealingInfo#encryptValue()
     */
    @Override
    public String encryptValue() {
        // contentId comes only from the play URL, so an URL without a findable content ID makes
        // this check fail before anything is built.
        Assert.notBlank(contentId, "ContentID cannot be empty");
        StringBuilder antiStealingChain = new StringBuilder(512);
        // Blank values become empty segments, so every field keeps its position; with only token
        // "t", user "u", MAC "m" and content "c" set, the chain reads "t$u$$m$TS$c$$$0$" where TS
        // is the timestamp string.
        antiStealingChain.append(nullAsEmpty(userToken)).append(SPLITER);
        antiStealingChain.append(nullAsEmpty(userId)).append(SPLITER);
        antiStealingChain.append(nullAsEmpty(stbIp)).append(SPLITER);
        antiStealingChain.append(nullAsEmpty(mac)).append(SPLITER);
        antiStealingChain.append(timeStampStr).append(SPLITER);
        antiStealingChain.append(nullAsEmpty(contentId)).append(SPLITER);
        antiStealingChain.append(nullAsEmpty(startTime)).append(SPLITER);
        antiStealingChain.append(nullAsEmpty(endTime)).append(SPLITER);
        antiStealingChain.append(checkLevel).append(SPLITER);
        // Ten fields with nine separators: the last field gets no trailing "$".
        antiStealingChain.append(nullAsEmpty(checkWords));
        // The timestamp string is passed to the encryptor as well as being embedded in the chain,
        // so both must come from the same setTimeStamp call.
        return getAesEncryped(new Bstring(antiStealingChain.toString()), timeStampStr);
    }

    private String getAesEncryped(Bstring text, String timeStamp) {
        String encryped = "";
        try {
            encryped = AESUtil.getInstance().getEncryptContentByTime(text.toString(), timeStamp);
            encryped = StringUtil.trimLines(encryped);
        }
        catch (Exception e) {
            // Any exception is logged and an empty string is returned, the same value the
            // no-anti-stealing instance yields, so callers never see the failure as an exception.
            EPGSysLogger.error("aes encrypt failed." + e.getMessage());
        }
        return encryped;
    }

    /**
     * 保存用户信息
     *
     * @param userProfile
     *            用户数据
     */
    private void withUserProfile(UserProfile userProfile) {
        // userProfile is dereferenced directly, so init needs a context whose user profile is
        // non-null.
        userToken = userProfile.getUserToken();
        userId = userProfile.getUserId();
        stbIp = userProfile.getStbIp();
        mac = userProfile.getSTBMAC();
    }

    /**
     * 保存播放请求信息
     *
     * @param playUrlRequest
     *            影片播放请求
     */
    private void withPlayUrlRequest(PlayUrlRequest playUrlRequest) {
        int playType = playUrlRequest.getPlayType();
        // 播放类型4和11为回看类播放，需要携带开始和结束时间
        boolean isRecordPlay = 4 == playType
                || 11 == playType;
        // For other play types startTime and endTime are left untouched, so on a fresh object they
        // stay null and become empty segments in encryptValue.
        if (isRecordPlay) {
            startTime = playUrlRequest.getStartTime();
            endTime = playUrlRequest.getEndTime();
        }

        // Unlike AuthInfo, the level is derived from the whole request, not just its play type.
        checkLevel = PlayUrlUtils.getCheckLevel(playUrlRequest);
    }

    /**
     * 保存PlayURL信息
     *
     * @param contentPlayUrl
     *            播放地址
     */
    private void withContentPlayUrl(String contentPlayUrl) {
        contentId = PlayUrlUtils.findContentIdFromPlayUrl(contentPlayUrl);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.huawei.iptvmw.epg.playurl.antistealing.AntiStealingInfo#init(java.lang.StringBuilder,
     * com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest,
     * com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext)
     */
    @Override
    public AntiStealingInfo init(StringBuilder deliveryUrl, PlayUrlRequest playUrlRequest, PlayUrlContext context) {
        withUserProfile(context.getUserProfile());
        setTimeStamp(context.getTimeStamp());
        withPlayUrlRequest(playUrlRequest);
        // The attribute is cast to String, so a non-String value under "contentPlayUrl" throws
        // ClassCastException here.
        withContentPlayUrl((String) context.getAttribute("contentPlayUrl"));
        return this;
    }

}

/*
 * Builds a token from user ID, binary STB IP, physical content ID, hexadecimal seconds timestamp
 * and check level, joined by "$$" as byte strings, then AES-encrypts it and URL-encodes the
 * result. init copies all inputs from the play context. The content ID comes from the play URL
 * when ParamProxy reports a version-2 system, and from the media file otherwise. encryptValue
 * reads only that state, and it returns an empty string if encryption or encoding throws.
 */
package com.huawei.iptvmw.epg.playurl.antistealing;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.playurl.PlayUrlUtils;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.util.AESUtil;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.lang.Bstring;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import sun.net.util.IPAddressUtil;

/**
 * CTC内容防盗链Token<br/>
 * <p>
 * 拼接方式如下（以$$分隔）：<br/>
 * UserID+IP+PhysicalContentID+时间戳(Hex)+验证等级，经AES加密后做URL编码
 *
 */
public class AuthInfo extends AntiStealingInfo {

    private static final String ENCODING = "UTF-8";

    private static final String SPLITER = "$$";

    // 物理内容ID
    private String physicalContentID;

    /**
     * 保留字段
     */
    private String reserved = "";

    /**
     * 设置保留字段
     *
     * @param reserved
     *            保留字段
     */
    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.huawei.iptvmw.epg.playurl.antistealing.AntiStealingInfo#encryptValue()
     */
    @Override
    public String encryptValue() {
        List<Bstring> authInfoChain = new ArrayList<Bstring>(10);
        authInfoChain.add(new Bstring(nullAsEmpty(userId)));
        // The IP goes in as raw address bytes, 4 for IPv4 or 16 for IPv6, not as text, which is
        // why the chain is assembled from Bstring pieces rather than a StringBuilder.
        authInfoChain.add(new Bstring(getStbIpBstring()));
        authInfoChain.add(new Bstring(nullAsEmpty(physicalContentID)));
        authInfoChain.add(new Bstring(getHexTimeStamp()));
        authInfoChain.add(new Bstring(String.valueOf(checkLevel)));

        // Produces userId$$<ip bytes>$$contentId$$hexTime$$level, with four separators between
        // five fields.
        Bstring antiStealingChain = Bstring.join(authInfoChain, new Bstring(SPLITER));
        // The encryptor receives the formatted date of timeStamp, while the chain itself carries
        // the hex seconds value of the same instant.
        return getAesEncryped(antiStealingChain, 
                StringDateUtil.dateToStringDate("yyyyMMddhhmmss", timeStamp));
    }

    private String getAesEncryped(Bstring text, String timeStamp) {
        String authInfo = "";
        try {
            // The byte form is passed so the binary IP segment is not altered by a text round
            // trip.
            authInfo = AESUtil.getInstance().getEncryptContentByTimeForCTC(text.getBytes(), timeStamp);
            // URL encoding with UTF-8 lets the token be placed directly into a URL.
            authInfo = URLEncoder.encode(StringUtil.trimLines(authInfo), ENCODING);
        }
        catch (Exception e) {
            EPGSysLogger.error("aes encrypt failed." + e.getMessage());
        }
        return authInfo;
    }

    /**
     * 获取终端IP的字节形式，既非IPv4也非IPv6地址时用127.0.0.1代替
     *
     * @return 终端IP
     */
    private Bstring getStbIpBstring() {
        // init stores a blank IP as "", which matches neither literal form and falls through to
        // the loopback bytes 127, 0, 0, 1.
        if (IPAddressUtil.isIPv4LiteralAddress(this.stbIp)) {
            return new Bstring(IPAddressUtil.textToNumericFormatV4(this.stbIp));
        }
        else if (IPAddressUtil.isIPv6LiteralAddress(this.stbIp)) {
            return new Bstring(IPAddressUtil.textToNumericFormatV6(this.stbIp));
        }
        return new Bstring(IPAddressUtil.textToNumericFormatV4("127.0.0.1"));
    }

    /**
     * 获取Hex格式的时间戳
     *
     * @return Hex格式的时间戳
     */
    private Bstring getHexTimeStamp() {
        // Milliseconds are divided down to whole seconds before hex formatting; for example
        // 1,000,000,000 ms becomes 1,000,000 s, written "f4240".
        return new Bstring(Long.toHexString(timeStamp.getTime() / 1000));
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
        UserProfile userProfile = context.getUserProfile();
        this.userId = userProfile.getUserId();
        this.stbIp = nullAsEmpty(userProfile.getStbIp());
        // The choice of content ID source must match what the receiving side expects for this
        // system version.
        if (ParamProxy.isVersion2System()) {
            // V2系统从PlayURL中获取内容ID
            this.physicalContentID = PlayUrlUtils.findContentIdFromPlayUrl((String) context.getAttribute("contentPlayUrl"));
        }
        else {
            // 其他系统取媒体文件ID
            this.physicalContentID = context.getMediaFile().getMediaID();
        }
        // The field is assigned directly; this class derives no string from it, so the base setter
        // is enough and nothing else must be kept in sync.
        this.timeStamp = context.getTimeStamp();
        // The level depends only on the play type, unlike AccountInfo, which passes the whole
        // request.
        this.checkLevel = PlayUrlUtils.getCtcCheckLevel(playUrlRequest.getPlayType());
        return this;
    }

}

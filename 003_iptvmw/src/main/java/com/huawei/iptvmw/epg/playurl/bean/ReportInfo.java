/*
 * Collects the fields of a comma-separated registration message for VOD playback and renders it in
 * toString. The fields come from the user profile, the play request, the content and an externally
 * supplied timestamp. withPlayUrlRequest must run before withContent, because withContent only
 * replaces the request's content type when the request set it to -1. Defaults keep each segment
 * present: empty strings, price "-1", timestamp-check flag "0" and zero for the two int fields.
 * toString writes sixteen comma-terminated fields after a leading ':' and closes with END.
 */
package com.huawei.iptvmw.epg.playurl.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.playurl.PlayUrlUtils;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VOD;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * VOD面向CDN的注册消息
 * <p>
 * :时间戳,用户ID,IP,时间戳,节目ID,sessionID,价格,时间戳校验标识,内容类型,栏目ID,连续剧集数,播放类型,产品ID,服务ID,连续剧ID,业务类型,END
 */
public class ReportInfo {

    public static final String TIME_FORMAT = "yyyyMMddhhmmss";

    /**
     * END
     */
    private static final String END = "END";

    /**
     * 分隔符
     */
    private static final char SPLITER = ',';

    /**
     * Stays in the message unless withContent receives a VOD; a VOD with a blank price then yields
     * an empty segment, not "-1".
     */
    private static final String DEFAULT_PRICE = "-1";

    private String timeStamp;

    private String userId = "";

    private String stbIp = "";

    private String contetCode = "";

    private String sessionId = "";

    private String price = DEFAULT_PRICE;

    /**
     * Switched to "1" only by setTimeStampCheck; it is never reset to "0".
     */
    private String isTimeStampCheck = "0";

    private int contentType;

    private String subjectCode = "";

    private int playType;

    private String productId = "";

    private String serviceId = "";

    private String superVodId = "";

    private String subVodNum = "";

    private String businessType = "";

    /**
     * 保存用户信息
     *
     * @param userProfile
     *            用户数据
     */
    public void withUserProfile(UserProfile userProfile) {
        // The session ID is not null-guarded here; toString turns a blank one into an empty
        // segment.
        sessionId = userProfile.getSession().getId();
        userId = nullAsEmpty(userProfile.getUserId());
        stbIp = nullAsEmpty(userProfile.getStbIp());
    }

    /**
     * 保存播放请求信息
     *
     * @param playUrlRequest
     *            影片播放请求
     */
    public void withPlayUrlRequest(PlayUrlRequest playUrlRequest) {
        contentType = playUrlRequest.getContentType();
        playType = playUrlRequest.getPlayType();
        // These request values are stored as returned, and toString maps blank ones to empty
        // segments.
        productId = playUrlRequest.getProductId();
        serviceId = playUrlRequest.getServiceId();
        subjectCode = playUrlRequest.getCategoryId();
        // Derived from playType, so it must be computed after playType is assigned above.
        businessType = EPGUtil.getBusinessType(playType);
        setTimeStampCheck(playUrlRequest);
    }

    /**
     * 保存内容信息：内容编码、价格、连续剧信息、内容类型
     *
     * @param content
     *            信息
     */
    public void withContent(Content content) {
        // A null content leaves code, price, sitcom fields and content type at their previous
        // values.
        if (null != content) {
            contetCode = content.getCode();
            if (content instanceof VOD) {
                VOD vod = (VOD)content;
                price = vod.getVodPrice();
                setSitcomInfo(vod);
            }
            // 请求未指定内容类型时取内容自身的类型
            if (-1 == contentType) {
                // Integer.valueOf throws NumberFormatException when the content's type string is
                // not numeric.
                contentType = Integer.valueOf(content.getContentType());
            }
        }
    }

    private void setSitcomInfo(VOD vod) {
        SitcomItem[] superSet = vod.getSitcomItems();
        // Only the first sitcom item is used; an empty or null array, or a null first entry,
        // leaves the sitcom fields empty.
        if (!ArrayUtils.isEmpty(superSet)) {
            SitcomItem superVod = superSet[0];
            if (superVod != null) {
                superVodId = superVod.getSitcomId();
                subVodNum = String.valueOf(superVod.getSerialNo());
            }
        }
    }
    
    /**
     * 设置是否进行时间戳校验
     */
    private void setTimeStampCheck(PlayUrlRequest playUrlRequest) {
        // On version-2 systems the flag becomes "1" for every request check level except 3; on
        // others it becomes "1" only when the play-type check level is 0.
        if (ParamProxy.isVersion2System()) {
            if (3 != PlayUrlUtils.getCheckLevel(playUrlRequest)) {
                isTimeStampCheck = "1";
            }
        }
        else {
            if (0 == PlayUrlUtils.getCtcCheckLevel(playUrlRequest.getPlayType())) {
                isTimeStampCheck = "1";
            }
        }
    }

    /**
     * 设置时间戳
     *
     * @param timeStamp
     *            时间戳
     */
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // With all defaults and timestamp "TS" the result is ":TS,,,TS,,,-1,0,0,,,0,,,,,END"; the
        // timestamp fills the first and fourth positions, and only the fourth goes through
        // nullAsEmpty.
        builder.append(':').append(timeStamp).append(SPLITER);
        builder.append(nullAsEmpty(userId)).append(SPLITER);
        builder.append(nullAsEmpty(stbIp)).append(SPLITER);
        builder.append(nullAsEmpty(timeStamp)).append(SPLITER);
        builder.append(nullAsEmpty(contetCode)).append(SPLITER);
        builder.append(nullAsEmpty(sessionId)).append(SPLITER);
        builder.append(nullAsEmpty(price)).append(SPLITER);
        builder.append(nullAsEmpty(isTimeStampCheck)).append(SPLITER);
        // The int fields need no guard and print 0 when never set.
        builder.append(contentType).append(SPLITER);
        builder.append(nullAsEmpty(subjectCode)).append(SPLITER);
        // The episode number is written before the play type and the sitcom ID after the service
        // ID, following the field order in the class comment.
        builder.append(nullAsEmpty(subVodNum)).append(SPLITER);
        builder.append(playType).append(SPLITER);
        builder.append(nullAsEmpty(productId)).append(SPLITER);
        builder.append(nullAsEmpty(serviceId)).append(SPLITER);
        builder.append(nullAsEmpty(superVodId)).append(SPLITER);
        builder.append(nullAsEmpty(businessType)).append(SPLITER);
        // END follows the last separator directly, so the message always ends with ",END".
        builder.append(END);
        return builder.toString();
    }

    /**
     * Whitespace-only values are also written as empty segments.
     */
    private String nullAsEmpty(String str) {
        return StringUtils.isBlank(str) ? "" : str;
    }
}

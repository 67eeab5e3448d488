/*
 * Supplies the live-channel steps of the inherited QueryPlayUrl flow: it selects the channel's
 * media file, fills the play-URL items, appends query parameters to the stream URL and sets the
 * authorization parameters. this.entity is cast to Channel in two places, so it must hold a
 * Channel. getPlayUrlItems and buildPalyUrl read the inherited mediaFile, so it must be set before
 * they run, and buildPalyUrl also casts it to ChannelMediaFile. QueryTvodPlayUrl reuses this class
 * and rewrites its result.
 */
package com.huawei.iptvmw.epg.ott.redirectplay.impl;

import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.bean.PlayUrlItems;
import com.huawei.iptvmw.epg.ott.redirectplay.QueryPlayUrl;
import com.huawei.iptvmw.epg.ott.redirectplay.info.RedirectPlayInfo;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.MediaFile;

/**
 * 互动性频道、直播频道播放地址查询实现
 */
public class QueryChannelPlayUrl<T> extends QueryPlayUrl<T> {

    /**
     * The channel itself picks the media file, given the local user's business domain as a
     * one-element array.
     */
    @Override
    protected MediaFile getMediaFile(String mediaCode) {
        final Channel channel = (Channel) this.entity;
        final String bizDomain = BizDomain.getLocalUserBizDomain();
        return channel.getMediaFile(new String[] { bizDomain });
    }

    @Override
    protected PlayUrlItems getPlayUrlItems(RedirectPlayInfo info) {
        final PlayUrlItems items = new PlayUrlItems();
        final Channel channel = (Channel) this.entity;
        // The channel URL is resolved against the set-top box IP from the request, and the result
        // becomes the play URL.
        final String rrsUrl = EPGUtil.getRRSUrl(channel.getChannelUrl(), info.getStbIP());
        final String code = channel.getCode();
        // Physical content ID and CMS ID come from the media file chosen earlier, not from the
        // channel.
        items.setPhysicalContentID(this.mediaFile.getMediaID());
        items.setCmsID(this.mediaFile.getCmsId());

        items.setCode(code);
        // Live playback carries no seek position, so the seek is an empty string.
        items.setPlaySeek("");
        items.setPlayUrl(rrsUrl);

        return items;
    }

    /**
     * 构造播放地址
     * 
     * @param palyUrl
     *            流媒体播放URL
     * @param accountInfo
     *            编码后的后台账户信息
     */
    @Override
    protected String buildPalyUrl(String palyUrl, String accountInfo, int playType) {
        final StringBuffer playUrlBuffer = new StringBuffer(palyUrl);
        // 若连接没有问号 则加？ 否则加&
        if (palyUrl.indexOf('?') > 0) {
            playUrlBuffer.append('&');
        }
        else {
            playUrlBuffer.append('?');
        }
        final String extraInfo = getLcpidAndExtraUrlInfo();
        playUrlBuffer.append(extraInfo);
        playUrlBuffer.append("&accountinfo=").append(accountInfo);

        // The service type is mapped from playType before it is handed over. The cast requires the
        // media file to be a ChannelMediaFile.
        EPGUtil.tryAppendServiceType((ChannelMediaFile) this.mediaFile, playUrlBuffer,
                EPGUtil.getServiceTypeByPlayType(playType));

        return playUrlBuffer.toString();
    }

    @Override
    protected ParametersPlay convertToParametersPlay(RedirectPlayInfo info) {
        final ParametersPlay params = super.convertToParametersPlay(info);
        // 若为频道 则所需鉴权级别为3
        params.setCheckLevel(3);
        // Content type is 1 here, against 0 in QueryVodPlayUrl.
        params.setContentType(1);
        return params;
    }

    /**
     * 获取计费和流量信息
     * 
     * @return 计费及流量信息
     */
    private String getLcpidAndExtraUrlInfo() {

        // The parameter string is fixed and has no leading separator, so buildPalyUrl must append
        // '?' or '&' before it.
        final String lcpidAndExtraUrlInfo = "icpid=SSPID&accounttype=1&limitflux=-1&limitdur=-1";
        return lcpidAndExtraUrlInfo;
    }
}

/*
 * Builds a time-shift play URL by running the live-channel query and then adapting its output.
 * Every "PLTV" in the returned URL becomes "TVOD", and the seek value is appended as a playseek
 * parameter. The info, profile and playseek are passed to the channel query unchanged.
 */
package com.huawei.iptvmw.epg.ott.redirectplay.impl;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.ott.redirectplay.QueryPlayUrlIF;
import com.huawei.iptvmw.epg.ott.redirectplay.info.RedirectPlayInfo;

/**
 * 时移播放URL查询实现
 * 
 * 
 */
public class QueryTvodPlayUrl<T> implements QueryPlayUrlIF<T> {

    /**
     * 获取时移播放URL
     * 
     */
    @Override
    public String getPlayUrl(RedirectPlayInfo info, UserProfile profile, String playseek) {

        // 直播频道查询时移播放URL
        final QueryChannelPlayUrl<T> queryUrl = new QueryChannelPlayUrl<T>();

        // 获取URL
        final String tempPalyUrl = queryUrl.getPlayUrl(info, profile, playseek);
        // replaceAll takes a regex, but this pattern has no special characters, so it matches
        // literally and replaces each occurrence.
        String palyUrl = tempPalyUrl.replaceAll("PLTV", "TVOD");
        final StringBuffer playUrlBuffer = new StringBuffer(palyUrl);

        // 若连接没有问号 则加？ 否则加&
        if (palyUrl.indexOf('?') > 0) {
            playUrlBuffer.append('&');
        }
        else {
            playUrlBuffer.append('?');
        }

        // playseek is appended as given, without encoding.
        playUrlBuffer.append("playseek=");
        playUrlBuffer.append(playseek);
        palyUrl = playUrlBuffer.toString();
        return palyUrl;
    }

}

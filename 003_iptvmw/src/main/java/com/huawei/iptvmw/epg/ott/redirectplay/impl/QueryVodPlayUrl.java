/*
 * Supplies the video-on-demand steps of the inherited QueryPlayUrl flow. getMediaFile picks one of
 * the VOD's media files by code. getPlayUrlItems builds the item set from that file plus the VOD
 * price and its first sitcom entry. getAccountInfo fetches account data only for certain URL
 * schemes, and buildPalyUrl hands final assembly to EPGUtil.buildMDNPlayUrl. this.entity must hold
 * a VOD and the inherited mediaFile a VODMediaFile, because both are cast without checks.
 */
package com.huawei.iptvmw.epg.ott.redirectplay.impl;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.bean.PlayUrlItems;
import com.huawei.iptvmw.epg.ott.redirectplay.QueryPlayUrl;
import com.huawei.iptvmw.epg.ott.redirectplay.info.RedirectPlayInfo;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 点播播放地址
 * 
 * 
 */
public class QueryVodPlayUrl<T> extends QueryPlayUrl<T> {

    /**
     * Returns the first media file whose code equals userMediaCode, or the first file when none
     * matches. For example, codes ["A","B"] with "B" give the second file, and with "C" or null
     * they give the first.
     */
    @Override
    protected MediaFile getMediaFile(String userMediaCode) {
        final VOD vod = (VOD) this.entity;
        final VODMediaFile[] mediaFiles = (VODMediaFile[]) vod.getMediaFiles();
        // Runs before the loop so the fallback to mediaFiles[0] cannot fail on an empty array. A
        // null or empty array throws IllegalArgumentException.
        checkMediaFiles(mediaFiles);

        VODMediaFile mediaFile = null;
        for (int i = 0; i < mediaFiles.length; i++) {
            mediaFile = mediaFiles[i];
            final String mediaCode = mediaFile.getMediaCode();
            // The guard avoids building the log string when debug is off.
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug("mediaCode = " + mediaCode + ",user mediaCode = "
                        + userMediaCode);

            // The null check keeps a media file without a code from ever matching.
            if ((null != mediaCode) && mediaCode.equals(userMediaCode)) {
                return mediaFile;
            }
        }

        mediaFile = mediaFiles[0];
        return mediaFile;
    }

    private void checkMediaFiles(VODMediaFile[] mediaFiles) {
        if (ArrayUtils.isEmpty(mediaFiles)) {
            throw new IllegalArgumentException("get mediaFiles is empty.");
        }
    }

    /**
     * Check level 1 and content type 0 differ from the channel values of 3 and 1.
     */
    @Override
    protected ParametersPlay convertToParametersPlay(RedirectPlayInfo info) {
        final ParametersPlay params = super.convertToParametersPlay(info);
        params.setCheckLevel(1);
        params.setContentType(0);
        return params;
    }

    /**
     * Returns an empty string, without calling the base implementation, when the play URL fails
     * the scheme test in isGetAccountInfo.
     */
    @Override
    protected String getAccountInfo(RedirectPlayInfo info, UserProfile profile,
            ParametersPlay params, PlayUrlItems urlItem) {
        final boolean isGetAccountInfo = isGetAccountInfo(urlItem.getPlayUrl());
        String accountInfo = "";

        if (isGetAccountInfo) {
            accountInfo = super.getAccountInfo(info, profile, params, urlItem);
        }
        return accountInfo;
    }

    private boolean isGetAccountInfo(String playUrl) {
        // The specification type is read from the system parameters on every call.
        final int specificationType = CommonUtil.getDataSource().getSystemParam().getSpecificationType();

        boolean isGetAccountInfo = false;

        if ((0 == specificationType) && StringUtils.isNotEmpty(playUrl)
                && (playUrl.indexOf("rtsp://") >= 0)) {
            isGetAccountInfo = true;
        }
        else if (StringUtils.isNotEmpty(playUrl) && (playUrl.indexOf("http://") >= 0)) {
            isGetAccountInfo = true;
        }
        return isGetAccountInfo;
    }

    @Override
    protected PlayUrlItems getPlayUrlItems(RedirectPlayInfo info) {

        final VOD vod = (VOD) this.entity;
        final VODMediaFile vodMediaFile = (VODMediaFile) this.mediaFile;

        // The play URL is resolved first, and the service type is appended to it afterwards.
        final String vodUrl = getVodRRSUrl(info, vod, vodMediaFile);

        final String code = vod.getCode();
        final String price = vod.getVodPrice();
        String superVodId = "";
        String subVodNum = "";
        // Only the first sitcom entry is used. With no entries, or a null first entry, superVodId
        // and subVodNum stay empty strings.
        final SitcomItem[] superSet = vod.getSitcomItems();
        if ((null != superSet) && (superSet.length > 0)) {
            final SitcomItem superVod = superSet[0];
            if (superVod != null) {
                superVodId = String.valueOf(superVod.getSitcomId());
                subVodNum = String.valueOf(superVod.getSerialNo());
            }
        }
        final StringBuffer playUrlBuffer = new StringBuffer();
        playUrlBuffer.append(vodUrl);
        // Unlike the channel version, no service type mapped from a play type is passed here.
        EPGUtil.tryAppendServiceType(vodMediaFile, playUrlBuffer);

        final PlayUrlItems items = new PlayUrlItems();
        items.setPhysicalContentID(vodMediaFile.getMediaID());
        items.setCmsID(vodMediaFile.getCmsId());
        items.setCode(code);
        // VOD playback carries an empty seek.
        items.setPlaySeek("");

        items.setPlayUrl(playUrlBuffer.toString());
        items.setPrice(price);
        items.setSerialNo(subVodNum);
        items.setSuperVodId(superVodId);

        return items;
    }

    /**
     * Asks the VOD for the play URL of the selected media ID, limited to the user's business
     * domain and the request's play type. It then resolves that URL against the set-top box IP.
     */
    private String getVodRRSUrl(RedirectPlayInfo info, VOD vod, VODMediaFile vodMediaFile) {
        final String userBizDomain = BizDomain.getLocalUserBizDomain();
        final String mediaID = vodMediaFile.getMediaID();
        final int playType = info.getPlayType();
        final String stbIp = info.getStbIP();
        final String vodUrl = EPGUtil.getRRSUrl(vod.getPlayURL(mediaID, new String[] { userBizDomain }, playType), stbIp);

        return vodUrl;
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
        // URL assembly is handed to EPGUtil.buildMDNPlayUrl with the fixed "SSPID" value, the
        // account info and two empty strings.
        final String playUrl = EPGUtil.buildMDNPlayUrl(palyUrl, "", "SSPID", accountInfo, "");
        return playUrl;
    }
}

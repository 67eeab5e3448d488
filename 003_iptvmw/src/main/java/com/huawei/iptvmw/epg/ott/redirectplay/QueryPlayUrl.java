/*
 * Template for building a play URL from a parsed RedirectPlayInfo: getPlayUrl looks up the content
 * entity by code and type, asks the subclass for the media file, then composes the URL from
 * subclass-supplied play URL items and an account-info string built from user, STB IP, session and
 * play parameters. entity and mediaFile are instance state written in that order during each call,
 * so a subclass's getMediaFile can read entity and the later hooks can read both.
 */
package com.huawei.iptvmw.epg.ott.redirectplay;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.bean.PlayUrlItems;
import com.huawei.iptvmw.epg.ott.redirectplay.info.RedirectPlayInfo;
import com.huawei.iptvmw.epg.playurl.PlayUrlAppendHelp;
import com.huawei.iptvmw.epg.playurl.PlayUrlExtraInfoBuilder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.xtvmw.commons.exception.Assert;

public abstract class QueryPlayUrl<T> implements QueryPlayUrlIF<T> {

    protected T entity;
    
    protected MediaFile mediaFile;

    static {
        contentTypeToEntity.put(VOD_CONTENTTYPE, VOD.class);
        contentTypeToEntity.put(LIVE_CONTENTTYPE, Channel.class);
        contentTypeToEntity.put(TVOD_CONTENTTYPE, Channel.class);
    }

    @Override
    public String getPlayUrl(RedirectPlayInfo info, UserProfile profile, String playseek) {

        entity = queryContentByCode(info.getContetCode(), info.getContentType());
        
        mediaFile = getMediaFile(info.getMediaCode());
        // A missing media file stops the request with an exception before any URL is built.
        Assert.notNull(mediaFile, "getMediaFile is null.");
        
        String playUrl = createPlayUrl(info, profile);

        return playUrl;

    }

    // 查询媒资数据，根据code查询对应内容
    @SuppressWarnings("unchecked")
    private T queryContentByCode(String code, String contentType) {
        // 0 maps to VOD, 1 and 2 both to Channel; the Assert below fails if no entity of that
        // class has the code.
        Class<?> entityClass = contentTypeToEntity.get(contentType);
        T entity = (T) CommonUtil.getDataSource().getContentByode(code, entityClass);
        Assert.notNull(entity, "Can't find entity by code, code is " + code + ",  contentType is " + contentType);
        return entity;
    }

    protected abstract MediaFile getMediaFile(String mediaCode);

    private String createPlayUrl(RedirectPlayInfo info, UserProfile profile) {
        PlayUrlItems urlItem = getPlayUrlItems(info);
        ParametersPlay params = convertToParametersPlay(info);
        String accountInfo = getAccountInfo(info, profile, params, urlItem);
        String playUrl = buildPalyUrl(urlItem.getPlayUrl(), accountInfo, info.getPlayType());
        return playUrl;
    }

    protected abstract PlayUrlItems getPlayUrlItems(RedirectPlayInfo info);

    /**
     * Carries only auth time, play type, category, service and product IDs; subclasses may
     * override to add more.
     */
    protected ParametersPlay convertToParametersPlay(RedirectPlayInfo info) {
        ParametersPlay params = new ParametersPlay();
        params.setAuthTime(info.getAuthTime());
        params.setPlayType(info.getPlayType());
        params.setCategoryId(info.getSubjectCode());
        params.setServiceId(info.getServiceid());
        params.setProductId(info.getProductid());
        return params;
    }

    /**
     * The extra info from the builder and the guard info derived from params, profile and URL
     * items are merged into one account-info string.
     */
    protected String getAccountInfo(RedirectPlayInfo info, UserProfile profile, ParametersPlay params, PlayUrlItems urlItem) {
        PlayUrlExtraInfoBuilder urlExtraInfoBuilder = //
                new PlayUrlExtraInfoBuilder(info.getUserID(), info.getStbIP(), info.getSessionId());

        // Custom Extend Info
        urlExtraInfoBuilder.buildExtraInfo(params, urlItem, getTimeStampCheck(info.getContentType()));
        String urlExtraInfo = urlExtraInfoBuilder.getExtraInfo();
        String guardInfo = PlayUrlAppendHelp.getGuardInfo(params, profile, urlItem);
        String accountInfo = PlayUrlAppendHelp.getAccountInfo(guardInfo, urlExtraInfo);
        return accountInfo;
    }

    protected abstract String buildPalyUrl(String playUrl, String accountInfo, int playType);

    /**
     * Gives 0 for live and 1 for VOD and TVOD.
     */
    protected String getTimeStampCheck(String contentType) {
        String timeStampCheck = "1";
        if (LIVE_CONTENTTYPE.equals(contentType)) {
            timeStampCheck = "0";
        }
        return timeStampCheck;
    }

}

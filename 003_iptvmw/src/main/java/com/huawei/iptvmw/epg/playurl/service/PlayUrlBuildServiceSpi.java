/*
 * Resolves the content and the media file to play for a request, caching both in the
 * PlayUrlContext so later calls in the same request reuse them. getPlayingMediaFile first calls
 * getPlayingContent, which loads a VOD, a channel or a playbill according to the play type. The
 * class of that content then selects the channel, VOD or playbill media lookup. Channel media
 * follows the channel's current mixed relation. VOD media and some playbill media are chosen by
 * the requested media ID, or, when there is none, by the user's business domains in priority
 * order. Playbill play types also store the owning channel in the context, which the playbill
 * media lookup later reads.
 */
package com.huawei.iptvmw.epg.playurl.service;

import com.huawei.iptvmw.epg.playurl.PlayUrlBuildService;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.ParamProxy;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.facade.bean.info.MixedChannelRelation;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class PlayUrlBuildServiceSpi implements PlayUrlBuildService
{

    @Override
    public Content getPlayingContent(PlayUrlRequest playUrlRequest, PlayUrlContext context)
    {
        Content playingContent = context.getContent();
        
        // Content already in the context is returned without any repository lookup.
        if (null == playingContent)
        {
            Repository repository = RepositoryFactory.factory();
            int playType = playUrlRequest.getPlayType();
            // For the playbill play types this ID names the channel, while the request's program
            // ID names the playbill.
            String contentId = String.valueOf(playUrlRequest.getContentId());
            switch (playType)
            {
                case 1:
                case 5:
                case 6:
                    playingContent = (Content) repository.getItem(contentId, VOD.class);
                    break;
                // 按频道处理
                case 2:
                case 3:
                case 7:
                    playingContent = (Content) repository.getItem(contentId, Channel.class);
                    // The channel is also kept in the context; a null lookup stores null here.
                    context.setChannel((Channel) playingContent);
                    break;
                // 按节目单处理，同时记录所属频道
                case 4:
                case 8:
                case 9:
                case 11:
                    Channel channel = (Channel) repository.getItem(contentId, Channel.class);
                    context.setChannel(channel);
                    playingContent = (Content) repository.getItem(String.valueOf(playUrlRequest.getProgramId()), Playbill.class);
                    break;
                default:
                    break;
            }

            // An unknown play type, or a failed lookup, stores null, so the next call repeats the
            // lookup.
            context.setContent(playingContent);
        }

        return playingContent;
    }

    /**
     * 根据请求确定播放媒体<br/>
     * <br/>
     * 
     * <ul>
     *   <li>请求中mediaId有值，则以请求为准，没有则按用户优先域选取</li>
     *   <li>根据不同的服务器类型，决定如何构建mediaFile</li> 
     * </ul>
     */
    @Override
    public MediaFile getPlayingMediaFile(PlayUrlRequest playUrlRequest, PlayUrlContext context)
    {
        MediaFile playingMedia = context.getMediaFile();

        // As with content, a media file already in the context short-circuits the whole selection.
        if (null == playingMedia)
        {
            Content playingContent = this.getPlayingContent(playUrlRequest, context);

            // 根据不同内容获取播放媒体
            if (playingContent instanceof Channel)
            {
                playingMedia = getChannelMediaFile((Channel) playingContent, playUrlRequest, context);
            }
            else if (playingContent instanceof VOD)
            {
                playingMedia = getVodMediaFile((VOD) playingContent, playUrlRequest, context);
            }
            else if (playingContent instanceof Playbill)
            {
                playingMedia = getTvodMediaFile((Playbill) playingContent, playUrlRequest, context);
            }

            // Content of any other class, or null content, leaves the media null, and null is
            // cached.
            context.setMediaFile(playingMedia);
        }

        return playingMedia;
    }

    /**
     * Returns the media whose ID matches the channel's current mixed relation. If there is no
     * relation or no match, it logs an error and returns null. A null channel gives null.
     */
    private MediaFile getChannelMediaFile(Channel channel, PlayUrlRequest playUrlRequest, PlayUrlContext context)
    {
        if (null == channel)
        {
            return null;
        }
        MixedChannelRelation selectRelation = channel.getCurrentMixedChannelRelation();

        if (null != selectRelation)
        {
            MediaFile[] allMedia = channel.getMediaFiles();
            if (!ArrayUtils.isEmpty(allMedia))
            {
                for (MediaFile media : allMedia)
                {
                    // The first media whose ID equals the relation's media ID wins; later
                    // duplicates are ignored.
                    if (media.getMediaID().equals(selectRelation.getMediaID()))
                    {
                        return media;
                    }
                }
            }
        }
        EPGSysLogger.error("canot getChannelMediaFile,channel[" + channel.getContentId() + "],StrategyId=["
                + Channel.getCurrentMixStrategyId() + "]");

        return null;
    }
    
    private MediaFile getVodMediaFile(VOD playingContent, PlayUrlRequest playUrlRequest, PlayUrlContext context)
    {

        List<VODMediaFile> mediaFileList = null;
        // Play type 5 asks the VOD for its clip list and every other type for its main media list,
        // both with the user's business domains.
        if (5 == playUrlRequest.getPlayType())
        {
            mediaFileList = playingContent.getClipMediaList(context.getUserBizDomain());
        }
        else
        {
            mediaFileList = playingContent.getVodMediaList(context.getUserBizDomain());
        }
        MediaFile vodMedia = null;
        // When ParamProxy.isShangHaiBossEnable is true, media is chosen by user group number and
        // requested media ID instead of by domain priority.
        if (ParamProxy.isShangHaiBossEnable())
        {
            vodMedia = EPGUtil.getMediaByGroup(mediaFileList, 
                    context.getUserProfile().getUserGroupNMB(), playUrlRequest.getMediaId());
        }
        else
        {
            vodMedia = getMediaFile(mediaFileList, playUrlRequest, context);
        }
        return vodMedia;
    }
    
    private MediaFile getTvodMediaFile(Playbill playbill, PlayUrlRequest playUrlRequest, PlayUrlContext context)
    {
        MediaFile playingMedia = null;
        boolean isPvrPlayType = (9 == playUrlRequest.getPlayType() 
                || 8 == playUrlRequest.getPlayType());
        
        // PVR类播放使用频道的播放媒资
        if (isPvrPlayType)
        {
            // Relies on getPlayingContent having stored the channel for playbill play types; a
            // null channel yields null media.
            playingMedia = getChannelMediaFile(context.getChannel(), playUrlRequest, context);
        }
        // MDN2服务器类型不在预期内，仍使用频道的播放媒资
        else if (ParamProxy.isVodServerTypeMdn2())
        {
            EPGSysLogger.error("unexpected vod server type.");
            playingMedia = getChannelMediaFile(context.getChannel(), playUrlRequest, context);
        }
        // 华为2.0体系
        else if (ParamProxy.isVersion2System())
        {
            playingMedia = getChannelMediaFile(context.getChannel(), playUrlRequest, context);
        }
        else
        {
            // Only this branch picks from the playbill's own media, through the shared selection
            // by media ID or domain.
            playingMedia = getMediaFile((List) EPGUtil.getAllPlaybillMedia(playbill, context.getUserProfile()), playUrlRequest, context);
        }
        
        return playingMedia;
    }
    
    private MediaFile getMediaFile(List<? extends MediaFile> mediaFileList, PlayUrlRequest playUrlRequest,
            PlayUrlContext context)
    {
        MediaFile vodMedia = null;
        // A non-blank media ID disables the domain fallback: if that ID is absent, the result is
        // null even when some domain would match.
        if (StringUtils.isNotBlank(playUrlRequest.getMediaId()))
        {
            vodMedia = getSpecifiedMediaFile(mediaFileList, playUrlRequest);
        }
        else
        {
            String[] userDomainList = context.getUserBizDomain();
            // Domains are tried in array order and the first hit wins. For example, domains [A, B]
            // with media only in B return that media on the second pass.
            for (int i = 0; i < userDomainList.length; i++)
            {
                vodMedia = getPriorityDomainMediaFile(mediaFileList, context, userDomainList[i]);
                if (vodMedia != null)
                {
                    break;
                }
            }
        }
        return vodMedia;
    }

    private MediaFile getSpecifiedMediaFile(List<? extends MediaFile> mediaFileList, PlayUrlRequest playUrlRequest)
    {
        MediaFile vodMedia = null;
        for (MediaFile media : mediaFileList)
        {
            // Matching is exact string equality, and the first equal ID is taken.
            if (media.getMediaID().equals(playUrlRequest.getMediaId()))
            {
                vodMedia = media;
                break;
            }
        }

        if (null == vodMedia)
        {
            EPGSysLogger.error("MediaFile [" + playUrlRequest.getMediaId() + "] not exist.");
        }
        return vodMedia;
    }

    private MediaFile getPriorityDomainMediaFile(List<? extends MediaFile> mediaFileList, PlayUrlContext context,
            String priorityDomain)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getPriorityDomainMediaFile,Domain=[" + priorityDomain + "]");
        }
        // 根据优先域
        for (MediaFile mediaFile : mediaFileList)
        {
            String[] mediaBizDomains = mediaFile.getBizDomains();
            // 1.只支持此用户优先域，优先返回 最重要
            if (mediaBizDomains.length == 1 && priorityDomain.equals(mediaBizDomains[0]))
            {
                return mediaFile;
            }
        }

        // 2.支持此用户优先域
        for (MediaFile mediaFile : mediaFileList)
        {
            // Second pass: the first media whose domains contain the priority domain anywhere.
            if (ArrayUtils.contains(mediaFile.getBizDomains(), priorityDomain))
            {
                return mediaFile;
            }
        }

        if (EPGSysLogger.isInfo())
        {
            EPGSysLogger.info("cannot getPriorityDomainMediaFile by Domain[" + priorityDomain + "]");
        }
        // Null tells getMediaFile to move on to the next domain.
        return null;
    }
}

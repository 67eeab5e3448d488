/*
 * Derives channel play URLs from a channel's current mixed-channel relation and from its broadcast
 * type. Channels are fetched from the repository by numeric ID on each call, and a missing channel
 * is logged and yields an empty string. getPlayUrlByCastType returns a web URL, the unicast URL,
 * the multicast URL, or both joined by "|". It sets the context's break-pipeline flag for web
 * channels and for multicast-only channels.
 */
package com.huawei.iptvmw.epg.playurl.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.playurl.ChannelPlayUrlService;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlContext;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.MixedChannelRelation;
import com.huawei.iptvmw.logger.EPGSysLogger;

import org.apache.commons.lang.math.NumberUtils;

public class ChannelPlayUrlServiceSpi implements ChannelPlayUrlService
{

    @Override
    public int getChannelBroadCastType(Channel channel, UserProfile userProfile)
    {
        return EPGUtil.getFinalBroadCastType(channel, userProfile);
    }

    @Override
    public String getStrategyUnitCastUrl(int channelId)
    {
        // Unicast and time-shift URLs both come from the same current relation; with no channel or
        // no relation the result is "".
        MixedChannelRelation currentRelation = getCurrentMixedChannelRelation(channelId);
        if (null != currentRelation)
        {
            return currentRelation.getChannelUrl();
        }
        return "";
    }

    @Override
    public String getStrategyTimeShiftUrl(int channelId)
    {
        MixedChannelRelation currentRelation = getCurrentMixedChannelRelation(channelId);
        if (null != currentRelation)
        {
            return currentRelation.getTimeShiftUrl();
        }
        return "";
    }

    @Override
    public String getPlayUrlByCastType(int channelId,
            PlayUrlRequest playUrlRequest,
            PlayUrlContext context,
            ChannelPlayUrlService.ChannelRawUnitCastUrl channelRawUnitCastUrl)
    {
        String chanelPlayUrl = "";

        Channel channel = getPlayingChannel(channelId);
        if (null != channel)
        {
            //1.Web频道
            if (channel.getContentType().equals(String.valueOf(5)))
            {
                // Web channels are flagged and return their web URL directly, so broadcast type
                // and the unicast callback are never consulted.
                context.setBreakPipeLineFlag();
                return EPGUtil.getWebChannelPlayUrl(context.getUserProfile(), String.valueOf(channel.getContentId()));
            }

            //2.非Web频道获取channel类型
            int broadCastType;
            if (null != playUrlRequest.getAttribute("BROAD_CAST_VALUE"))
            {
                // A BROAD_CAST_VALUE attribute on the request overrides the computed type.
                // NumberUtils.toInt gives 0 for non-numeric text such as "abc", which selects
                // unicast.
                broadCastType = NumberUtils.toInt(playUrlRequest.getAttribute("BROAD_CAST_VALUE").toString());
            }
            else
            {
                broadCastType = getChannelBroadCastType(channel, context.getUserProfile());
            }

            //3.本地支持单播时，返回unicast
            if (0 == broadCastType)
            {
                // The raw unicast URL comes from the caller's callback and is only requested when
                // unicast is part of the result.
                chanelPlayUrl = channelRawUnitCastUrl.getRawUnitCastUrl();
            }
            //4.本地支持多播时，返回组播地址
            else if (1 == broadCastType)
            {
                chanelPlayUrl = getStrategyMultiCastUrl(channel);
                context.setBreakPipeLineFlag();
            }
            //5.组播单播都支持时，返回 组播地址|单播地址
            else if (2 == broadCastType)
            {
                chanelPlayUrl = getStrategyMultiCastUrl(channel) + "|"
                        + channelRawUnitCastUrl.getRawUnitCastUrl();
            }
        }
        // A broadcast type other than 0, 1 or 2, or a missing channel, returns the empty string.
        return chanelPlayUrl;
    }

    @Override
    public String getStrategyMultiCastUrl(Channel channel)
    {
        // Reads the relation straight from the given channel without a repository lookup, so the
        // caller must pass a non-null channel.
        MixedChannelRelation currentRelation = channel.getCurrentMixedChannelRelation();
        if (null != currentRelation)
        {
            return currentRelation.getIgmpUrl();
        }
        return "";
    }

    private MixedChannelRelation getCurrentMixedChannelRelation(int channelId)
    {
        Channel channel = getPlayingChannel(channelId);
        if (null != channel)
        {
            return channel.getCurrentMixedChannelRelation();
        }
        return null;
    }
    
    private Channel getPlayingChannel(int channelId)
    {
        // Channel IDs are looked up as decimal strings under the Channel type; a null result is
        // logged as an error and passed back.
        Channel channel = (Channel) RepositoryFactory.factory().getItem(String.valueOf(channelId),
                Channel.class);
        if (null == channel)
        {
            EPGSysLogger.error("cannot get channel by id[" + channelId + "]");
        }
        return channel;
    }
}

/*
 * Fills a channel seat of a smart-TV screen feed. prepareContent resolves one Channel and stores
 * it in the context under a private key; buildSpecial later reads it back to write a Media RSS
 * group with title, description, rating, play URL, pictures, ids, business domains and itv
 * attributes. The channel comes from the seat's bound content if it passes a ChannelFilter for the
 * user, otherwise from the week-top or weekly channel id lists in the context. The context's
 * used-channel list stops an alternative channel from filling more than one seat. prepareContent
 * must run before buildSpecial and getJumpUrlContent for the same seat.
 */
package com.huawei.iptvmw.epg.smarttv.abdera.builder;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.playurl.PlayUrlService;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.repository.filter.ChannelFilter;
import com.huawei.iptvmw.epg.smarttv.abdera.Constants;
import com.huawei.iptvmw.epg.smarttv.abdera.builder.support.BuildUtils;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.ContentUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Screen;
import com.huawei.iptvmw.facade.bean.info.Seat;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.filter.EntityFilter;
import com.huawei.xtvmw.commons.lang.ServiceUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.abdera.factory.StreamBuilder;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

public class ChannelSeatBuilder extends SeatBuilder {
    /**
     * Context key for the resolved Channel. prepareContent writes it, and buildSpecial and
     * getJumpUrlContent read it.
     */
    private static final String KEY_CHANNEL = "CHANNEL";

    @Override
    protected boolean prepareContent(Map<String, Object> context, Seat seat, Screen screen) {
        Channel chan = prepareChannel(context, seat, screen);
        if (null != chan) {
            context.put(KEY_CHANNEL, chan);
            return super.prepareContent(context, seat, screen);
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private Channel prepareChannel(Map<String, Object> context, Seat seat, Screen screen) {
        // A valid bound channel is also recorded as used, so the alternative lists skip it later.
        // The alternative lookups record their own pick inside the loop.
        Channel chan = getSeatRelatedContent(context, seat);
        if (null == chan) {
            chan = prepareByAlternativeContent(context, screen, seat);
        } else {
            // The cast assumes the context holds a mutable List<String> under this key. A missing
            // entry gives a NullPointerException.
            List<String> usedChan = (List<String>) context.get(Constants.KEY_USED_CHANNEL);
            usedChan.add(chan.getContentId());
        }
        return chan;
    }

    /**
     * 获取绑定内容作为主内容
     */
    protected Channel getSeatRelatedContent(Map<String, Object> context, Seat seat) {
        String seatContent = seat.getRelatedContent();
        if (StringUtils.isNotBlank(seatContent)) {
            // The bound channel is loaded through getItemActually. If the filter rejects it, the
            // rejection is logged and null is returned, so the caller falls back to the
            // alternative lists.
            Channel relatedChan = (Channel) CommonUtil.getDataSource().getItemActually(seatContent,
                                                                             Channel.class);
            if (getEntityFilter(context).accept(relatedChan)) {
                return relatedChan;
            }
            EPGSysLogger.error("SeatRelatedChannel["
                    + seatContent
                    + "] is not valid,seatId="
                    + seat.getSeatId()
                    + ",seatNo=" + seat.getSeatNo());// NOSONAR
        }
        return null;
    }

    /**
     * <p>
     * 获取替代主内容
     * </p>
     */
    private Channel prepareByAlternativeContent(Map<String, Object> context, Screen screen, Seat seat) {
        Channel chan = null;
        // Only "userchannel" seats try the personal week-top list. If that finds nothing, or the
        // seat is of another type, the weekly channel list is used.
        if ("userchannel".equals(getSeatType())) {
            chan = prepareByPersonalWeekTopChannel(context, screen, seat);
        }
        if (null == chan) {
            chan = prepareByWeeklyChannel(context, screen, seat);
        }
        return chan;
    }

    private Channel prepareByPersonalWeekTopChannel(Map<String, Object> context, Screen screen, Seat seat) {
        return prepareByAlternativeContent(context,
                                           Constants.KEY_PERSONAL_WEEKTOP_CHANNEL,
                                           screen,
                                           seat);
    }

    private Channel prepareByWeeklyChannel(Map<String, Object> context, Screen screen, Seat seat) {
        return prepareByAlternativeContent(context, Constants.KEY_WEEKLY_CHANNEL, screen, seat);
    }

    @SuppressWarnings("unchecked")
    private Channel prepareByAlternativeContent(Map<String, Object> context, String contextKey, Screen screen,
            Seat seat) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("prepareByAlternativeContent[" + contextKey
                    + "],seatId="
                    + seat.getSeatId()
                    + ",seatNo="
                    + seat.getSeatNo());// NOSONAR
        }
        // Walks the id list in order and takes the first id that is neither bound to another seat
        // on the screen nor already used. Example: with ["10","11","12"], where "10" is another
        // seat's related content and "11" is in the used list, both are skipped, and "12" is
        // appended to the used list and its channel returned. A missing or empty list, or one
        // where every id is skipped, logs a warning and returns null.
        List<String> chanIdList = (List<String>) context.get(contextKey);
        if (CollectionUtils.isNotEmpty(chanIdList)) {
            List<String> usedChan = (List<String>) context.get(Constants.KEY_USED_CHANNEL);
            for (String channelId : chanIdList) {
                if (BuildUtils.isContentAsSeatRelatedContent(channelId, screen, seat)) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("channel[" + channelId + "] is used as other seat's RelatedContent");// NOSONAR
                    }
                    continue;
                }
                Channel chan = (Channel) CommonUtil.getDataSource().getItem(channelId,
                                                                  Channel.class);
                if (usedChan.contains(channelId)) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("channel[" + channelId + "] is used by other seat,try next.");// NOSONAR
                    }
                    continue;
                }
                // Recording the id before returning stops later seats in the same context from
                // showing the same channel.
                usedChan.add(channelId);
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("prepareByAlternativeContent["
                            + contextKey
                            + "] success,channel["
                            + channelId
                            + "],seatId="
                            + seat.getSeatId()
                            + ",seatNo=" + seat.getSeatNo());// NOSONAR
                }
                return chan;
            }
        }
        if (EPGSysLogger.isWarn()) {
            EPGSysLogger.warn("Cannot prepare Channel by "
                    + contextKey
                    + ",seatId="
                    + seat.getSeatId()
                    + ",seatNo=" + seat.getSeatNo());// NOSONAR
        }
        return null;
    }

    private EntityFilter<Channel> getEntityFilter(Map<String, Object> context) {
        // A new filter is built on each call from the user profile in the context.
        return new ChannelFilter(getUserProfile(context));
    }

    @Override
    protected void buildSpecial(StreamBuilder builder, Seat seat, Screen screen, Map<String, Object> context) {
        // Relies on prepareContent having stored the channel. If it is missing, Spring's Assert
        // throws IllegalArgumentException.
        Channel channel = (Channel) context.get(KEY_CHANNEL);
        Assert.notNull(channel, "Channel is null");
        buildChannelInfo(builder, context, channel);
    }

    private void buildChannelInfo(StreamBuilder builder, Map<String, Object> context, Channel channel) {
        // Everything below is nested in one media:group element, which the final endElement
        // closes. The order of the writes fixes the order of the children in the output.
        builder.startElement(Constants.MEDIA_GROUP_QNAME);

        // title
        BuildUtils.writeMediaElement(builder, "title", "type", "plain", channel.getNamelang1());
        // description
        BuildUtils.writeMediaElement(builder,
                                     "description",
                                     "type",
                                     "plain",
                                     channel.getDescriptionlang1());
        // rating
        BuildUtils.writeMediaElement(builder,
                                     "rating",
                                     "scheme",
                                     "urn:mpaa",
                                     InternetEPGUtil.getControlLevel(channel.getControlLevel()));

        // media:content
        buildMediaFiles(builder, context, channel);

        // media:thumbnail
        buildPictures(builder, context, channel);

        // itv:cid
        BuildUtils.writeItvCidElement(builder, channel.getContentId());

        // itv:code
        builder.startElement(new QName(Constants.XMLNS_SMARTTV, "code", Constants.ALIAS_SMARTTV))
                .writeElementText(channel.getCode()).endElement();
        // itv:bizDomains
        BuildUtils.buildItvBizDomains(builder, channel.getBizDomains());

        // itv属性
        BuildUtils.writeItvAttribute(builder, "channelNo", getChannelNo(context, channel));
        // channelpurchased carries the integer order flag computed from the user's subscriptions.
        BuildUtils.writeItvAttribute(builder, "channelpurchased",
                                     getChannelPurchased(context, channel));
        BuildUtils.writeItvAttribute(builder, "pltv", channel.getPltv());
        BuildUtils.writeItvAttribute(builder, "pauthLength", channel.getPauseLength());
        BuildUtils.writeItvAttribute(builder, "tvod", channel.getTvod());
        BuildUtils.writeItvAttribute(builder, "recordLength", channel.getRecordLength());
        BuildUtils.writeItvAttribute(builder, "preview", channel.getPreviewable());
        BuildUtils.writeItvAttribute(builder, "cpvr", channel.getIsCPVR());

        builder.endElement();
    }

    private void buildMediaFiles(StreamBuilder builder, Map<String, Object> context, Channel channel) {
        UserProfile userProfile = getUserProfile(context);
        // The media file is chosen by the user's business domain. If no file matches, no
        // media:content element is written, but the rest of the group still is.
        ChannelMediaFile chanMediaFile = channel.getMediaFile(InternetEPGUtil.getUserBizdomain(userProfile));
        // 码流为业务码流，也做判空以提高健壮性
        if (null != chanMediaFile) {
            // media:content is always typed video/MP2T and takes its url from getChannelURL. Its
            // itv:id and itv attributes nest inside it until endElement.
            builder.startElement(Constants.MEDIA_CONTENT_QNAME)
                    .writeAttribute("url", getChannelURL(context, channel))
                    .writeAttribute("type", "video/MP2T").writeAttribute("medium", "video");
            builder.startElement(Constants.ITV_ID_QNAME)
                    .writeElementText(chanMediaFile.getMediaID()).endElement();
            BuildUtils.buildItvBizDomains(builder, chanMediaFile.getBizDomains());
            BuildUtils.writeItvAttribute(builder, "resolution", chanMediaFile.getResolution());
            BuildUtils.writeItvAttribute(builder, "definition", chanMediaFile.getDefinition());
            BuildUtils.writeItvAttribute(builder, "fcc", chanMediaFile.getIsFCC());
            BuildUtils.writeItvAttribute(builder, "ret", chanMediaFile.getIsRET());
            BuildUtils.writeItvAttribute(builder, "channelscheduleurl",
                                         getChannelScheduleUrl(context, channel));
            builder.endElement();
        }
    }

    private String getChannelScheduleUrl(Map<String, Object> context, Channel channel) {
        // Builds an absolute schedule link from the server address in the context. For example,
        // content id 42 gives "<server>/EPG/interEpg/channel/42/schedule".
        return BuildUtils.getServerAddress(context) + "/EPG/interEpg/channel/"
                + channel.getContentId() + "/schedule";
    }

    private void buildPictures(StreamBuilder builder, Map<String, Object> context, Channel channel) {
        BuildUtils.buildPictures(builder, context, channel);
    }

    private String getChannelNo(Map<String, Object> context, Channel channel) {
        return channel.getChannelIndex();
    }

    /**
     * 获取播放地址
     * 
     * @param context
     * @param channel
     * @return
     */
    private String getChannelURL(Map<String, Object> context, Channel channel) {
        PlayUrlRequest playUrlRequest = new PlayUrlRequest();
        // The content id must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException and building the feed fails.
        playUrlRequest.setContentId(Integer.parseInt(channel.getContentId()));
        playUrlRequest.setPlayType(2);
        playUrlRequest.setContentType(Integer.valueOf(channel.getContentType()));
        playUrlRequest.setNeedProcessPrefix(false);
        playUrlRequest.setAttribute("BROAD_CAST_VALUE", 0);
        // The play URL comes from the PlayUrlService looked up through ServiceUtils, for the user
        // profile in the context.
        PlayUrlService playUrlService = (PlayUrlService) ServiceUtils.getService(PlayUrlService.class);
        String playUrl = playUrlService.getPlayUrl(playUrlRequest, getUserProfile(context));
        if (playUrl.startsWith("rtsp://")) {
            playUrl = StringUtils.replaceOnce(playUrl, "rtsp://", "http://");
        }
        return playUrl;
    }

    private int getChannelPurchased(Map<String, Object> context, Channel channel) {
        UserProfile userProfile = getUserProfile(context);
        // Ordered status combines the user's pay-per-view items, the monthly services derived from
        // the subscription list and the login occasion. The fixed category id and business id are
        // passed through to EPGUtil.isChannelOrdered, and getOrderFlag turns the boolean into the
        // int attribute value.
        UserSubscribe userSubscribe = userProfile.getSubscribeList();
        List<PPVInfoItem> ppvList = userSubscribe.getPPVInfoList();
        HashSet<String> monthServices = CommonUtil.getMonthServices(userSubscribe.getMonthInfoList());
        String categoryId = "-1";
        int businessId = 2;
        boolean isOrdered = EPGUtil.isChannelOrdered(channel,
                                                     ppvList,
                                                     monthServices,
                                                     userProfile.getLoginOccasion(),
                                                     categoryId,
                                                     businessId);
        return ContentUtil.getOrderFlag(isOrdered);
    }

    @Override
    protected String getJumpUrlContent(Seat seat, Map<String, Object> context) {
        // Returns the channel's content id as the jump target, or "" when no channel was stored
        // for this seat.
        Channel chan = (Channel) context.get(KEY_CHANNEL);
        if (null != chan) {
            return chan.getContentId();
        }
        return "";
    }
}

/*
 * Prepares and renders VOD seats for a screen feed. prepareContent chooses a VOD: the seat's
 * related content if it passes the user filter, otherwise whatever the overridable alternative
 * hook returns, which by default is the first unused entry of the weekly list. It records the
 * content id in the shared "USED_VOD" list, stores the VOD under "VOD" and then hands over to the
 * parent; it returns false when nothing is found. buildSpecial later reads that "VOD" entry and
 * writes one media group with head elements, one content element per media file (series excepted)
 * and pictures. The breakpoint hooks do nothing here so subclasses can add resume data.
 */
package com.huawei.iptvmw.epg.smarttv.abdera.builder;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.repository.filter.VodFilter;
import com.huawei.iptvmw.epg.smarttv.abdera.Constants;
import com.huawei.iptvmw.epg.smarttv.abdera.builder.support.BuildUtils;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.CastVODRelation;
import com.huawei.iptvmw.facade.bean.info.Screen;
import com.huawei.iptvmw.facade.bean.info.Seat;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.filter.EntityFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.abdera.factory.StreamBuilder;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

/**
 * vod类型坑位预处理及生成器
 * <p>
 * 预处理：取出坑位的relatedContent作为本坑位的内容，
 * 没有或不合法，则取出本周推荐剧集中未被使用的vod作为本坑位的内容
 * </P>
 */
public class VodSeatBuilder extends SeatBuilder {

    /** 内容页键 */
    private static final String KEY_VOD = "VOD";

    /**
     * 预处理本坑位相关内容
     */
    @Override
    protected boolean prepareContent(Map<String, Object> context, Seat seat, Screen screen) {

        // 设置呈现页
        VOD vod = prepareVod(context, seat, screen);
        // The VOD is stored under "VOD" for buildSpecial and getJumpUrlContent. With no VOD, the
        // parent's preparation is skipped entirely and the seat reports false.
        if (null != vod) {
            context.put(KEY_VOD, vod);
            return super.prepareContent(context, seat, screen);
        } else {
            return false;
        }
    }

    /**
     * 预处理本坑位内容
     */
    protected VOD prepareVod(Map<String, Object> context, Seat seat, Screen screen) {
        // 取出推荐位内容
        VOD vod = getSeatRelatedContent(context, seat);

        // no valid related content, use alternative content
        if (null == vod) {
            // Both shown alternative paths add their pick to "USED_VOD" themselves, so only the
            // related-content branch below records it.
            vod = prepareByAlternativeContent(context, screen, seat);

        } else {
            // 缓存已经使用的vod
            List<String> usedVod = (List<String>) context.get("USED_VOD");
            // Related content is recorded without checking the used list, so a seat's configured
            // content is taken even if another seat already used it.
            usedVod.add(vod.getContentId());
        }

        return vod;
    }

    /**
     * 获取推荐位中的内容
     * 
     * @return VOD 推荐位中的内容
     */
    protected VOD getSeatRelatedContent(Map<String, Object> context, Seat seat) {
        String seatContent = seat.getRelatedContent();

        // 合法性验证
        if (StringUtils.isNotBlank(seatContent)) {

            VOD relatedVod = CommonUtil.getDataSource().getItemActually(seatContent, VOD.class);

            // 判断relatedVod合法性
            if (getEntityFilter(context).accept(relatedVod)) {
                return relatedVod;
            } else {
                // A configured id the filter rejects is logged as an error. Execution then reaches
                // the null return, which sends the seat to alternative content.
                EPGSysLogger
                        .error("SeatRelatedVOD[" + seatContent + "] is not valid,seatId="
                                + seat.getSeatId() + ",seatNo=" + seat.getSeatNo());
            }
        }
        // Blank relatedContent or rejected content both end here.
        return null;
    }

    /**
     * 获取替代内容
     * 
     * @return VOD 替代的vod
     */
    protected VOD prepareByAlternativeContent(Map<String, Object> context, Screen screen, Seat seat) {
        // By default only the weekly list is tried; subclasses can put other sources ahead of it.
        return prepareByWeeklyVod(context, screen, seat);
    }

    /**
     * 取出本周推荐剧集的未被使用vod
     * 
     * @return VOD 本周推荐剧集的未被使用vod
     */
    protected VOD prepareByWeeklyVod(Map<String, Object> context, Screen screen, Seat seat) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter prepareByWeeklyVod,seatId=" + seat.getSeatId() + ",seatNo="
                    + seat.getSeatNo());
        }
        // "WEEKLY_VOD" already holds VOD objects, so there is no data-source lookup here, and this
        // path applies no user filter.
        List<VOD> vodItemList = (List<VOD>) context.get("WEEKLY_VOD");
        // 本周推荐剧集的未被使用vod
        if (CollectionUtils.isNotEmpty(vodItemList)) {
            List<String> usedVod = (List<String>) context.get("USED_VOD");
            for (VOD vod : vodItemList) {
                // is this content as other seat's related content?
                if (BuildUtils.isContentAsSeatRelatedContent(vod.getContentId(), screen, seat)) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("vod[" + vod.getContentId()
                                + "] is used as other seat's RelatedContent");
                    }
                } else {
                    if (usedVod.contains(vod.getContentId())) {
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger
                                    .debug("vod[" + vod.getContentId() + "] is used by other seat,try next.");
                        }
                    } else {
                        // 本坑位使用本周推荐剧集，并记录已经使用vod
                        usedVod.add(vod.getContentId());
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("prepareByWeeklyVod success,vod[" + vod.getContentId()
                                    + "],seatId=" + seat.getSeatId() + ",seatNo=" + seat.getSeatNo());
                        }
                        // The first entry that is neither another seat's related content nor
                        // already used is taken, so list order is the priority.
                        return vod;
                    }
                }
            }

        }
        if (EPGSysLogger.isWarn()) {
            EPGSysLogger.warn("Cannot prepare Vod by WeeklyVod,seatId=" + seat.getSeatId() + ",seatNo="
                    + seat.getSeatNo());
        }
        return null;
    }

    /**
     * 获取EntityFilter
     * 
     * @return VodFilter
     */
    protected EntityFilter<VOD> getEntityFilter(Map<String, Object> context) {
        // A new filter is built on every call from the user profile held in the context.
        return new VodFilter(getUserProfile(context));
    }

    @Override
    protected void buildSpecial(StreamBuilder builder, Seat seat, Screen screen,
            Map<String, Object> context) {
        VOD vod = (VOD) context.get(KEY_VOD);
        // Spring's Assert throws IllegalArgumentException when "VOD" is absent, so building
        // requires a successful prepareContent for this seat first.
        Assert.notNull(vod, "VOD is null");

        // Head, media files and pictures are all nested in this single media group, which the
        // endElement below closes.
        builder.startElement(Constants.MEDIA_GROUP_QNAME);

        // 生成vod head信息
        this.buildMediaHead(builder, context, vod, seat);

        // 生成MediaFile
        this.buildMediaFiles(builder, context, vod, seat);

        // 生成海报信息
        this.buildPictures(builder, context, vod);

        builder.endElement();

    }

    /**
     * <p>
     * 生成vod head信息
     * </P>
     * 
     * @param builder
     * @param vod
     */
    private void buildMediaHead(StreamBuilder builder, Map<String, Object> context,
            VOD vod, Seat seat) {
        BuildUtils.writeMediaElement(builder, "title", "type", "plain", vod.getNamelang1());
        BuildUtils.writeMediaElement(builder, "description", "type", "plain",
                vod.getDescriptionlang1());

        // Keywords are joined with ";", e.g. {"drama","family"} becomes "drama;family".
        writeMediaElement(builder, "keywords",
                org.springframework.util.StringUtils.arrayToDelimitedString(vod.getKeywords(), ";"));
        BuildUtils.writeMediaElement(builder, "rating", "scheme", "urn:mpaa",
                InternetEPGUtil.getControlLevel(vod.getControlLevel()));

        // The media RSS price element always has type "rent" and currency "CNY"; a null VOD price
        // is written as "0".
        builder.startElement(new QName("http://search.yahoo.com/mrss/", "price", "media")).writeAttribute("type", "rent")
                .writeAttribute("price", (null == vod.getVodPrice() ? "0" : vod.getVodPrice()))
                .writeAttribute("currency", "CNY").endElement();

        // The director is the first cast relation whose role type is "1", and the actor the first
        // with role type "0"; only one name is written for each.
        BuildUtils.writeMediaElement(builder, "credit", "role", "director", getDirector(vod));
        BuildUtils.writeMediaElement(builder, "credit", "role", "actor", getActor(vod));

        BuildUtils.writeItvCidElement(builder, vod.getCode());

        BuildUtils.buildItvBizDomains(builder, vod.getBizDomains());

        BuildUtils.writeItvAttribute(builder, "issitcom", isSitcom(vod));
        BuildUtils.writeItvAttribute(builder, "sitcomstate", getSitcomState(vod));

        // 设置当前播集剧断点
        if (isNeedBuildBreakPoint()) {
            // Only subclasses that return true from isNeedBuildBreakPoint add the episode
            // breakpoint here.
            this.buildSitcomBreakPoint(builder, context, vod, seat);
        }

        BuildUtils.writeItvAttribute(builder, "produceDate", vod.getProduceDate());
        BuildUtils.writeItvAttribute(builder, "tags",
                org.springframework.util.StringUtils.arrayToDelimitedString(vod.getTags1(), ";"));
        BuildUtils.writeItvAttribute(builder, "genres",
                org.springframework.util.StringUtils.arrayToDelimitedString(vod.getGenre1(), ";"));
        BuildUtils.writeItvAttribute(builder, "category", getCategory(vod));
    }

    private void buildMediaFiles(StreamBuilder builder, Map<String, Object> context,
            VOD vod, Seat seat) {
        // 连续剧不输出MediaFile
        if (1 == vod.getVodType()) {
            return;
        }
        UserProfile userProfile = getUserProfile(context);

        List<VODMediaFile> vodMediaFiles = new ArrayList<VODMediaFile>();

        // Full media files come first, then clips, both narrowed to the user's business domain.
        vodMediaFiles.addAll(vod.getVodMediaFiles(InternetEPGUtil.getUserBizdomain(userProfile)));

        vodMediaFiles.addAll(vod.getClipMediaFiles(InternetEPGUtil.getUserBizdomain(userProfile)));

        if (CollectionUtils.isNotEmpty(vodMediaFiles)) {
            for (VODMediaFile vodMediaFile : vodMediaFiles) {
                // Each file becomes a media content element. Type 2 is labelled "sample" and
                // anything else "full". Duration is elapse time × 60, so 90 gives "5400".
                builder.startElement(Constants.MEDIA_CONTENT_QNAME)
                        .writeAttribute("url", "#")
                        .writeAttribute("fileSize", String.valueOf(vodMediaFile.getFileSize()))
                        .writeAttribute("type", "video/MP2T")
                        .writeAttribute("medium", "video")
                        .writeAttribute(
                                "expression",
                                vodMediaFile.getType() == 2 ? "sample"
                                        : "full")
                        .writeAttribute("duration", String.valueOf(60 * vodMediaFile.getElapseTime()))
                        .writeAttribute("bitrate", String.valueOf(vodMediaFile.getBitRate()));
                BuildUtils.writeItvCidElement(builder, vodMediaFile.getMediaID());

                BuildUtils.buildItvBizDomains(builder, vodMediaFile.getBizDomains());

                // 设置断点
                if (isNeedBuildBreakPoint()) {
                    // The breakpoint is written inside each media content element, before its
                    // technical attributes.
                    this.buildBreakPoint(builder, context, vod, seat);
                }

                BuildUtils.writeItvAttribute(builder, "videoType", vodMediaFile.getVideoType());
                BuildUtils.writeItvAttribute(builder, "audioType", vodMediaFile.getAudioType());
                BuildUtils.writeItvAttribute(builder, "vedioProfile", vodMediaFile.getVideoProfile());
                BuildUtils.writeItvAttribute(builder, "systemLayer", vodMediaFile.getSystemLayer());

                BuildUtils.writeItvAttribute(builder, "resolution", vodMediaFile.getResolution());
                BuildUtils.writeItvAttribute(builder, "definition", vodMediaFile.getDefinition());
                BuildUtils.writeItvAttribute(builder, "download", vodMediaFile.getIsDownload());
                // Closes the media content element opened for this file.
                builder.endElement();
            }
        }
    }

    /**
     * <p>
     * 生成海报信息
     * </P>
     * 
     * @param builder
     * @param vod
     */
    private void buildPictures(StreamBuilder builder, Map<String, Object> context, VOD vod) {
        BuildUtils.buildPictures(builder, context, vod);
    }

    /**
     * 获取导演
     * 
     * @param vod 内容实体
     * @return 导演的 string
     */
    private String getDirector(VOD vod) {
        // Returns "" when there are no cast relations or none has role type "1".
        if (!ArrayUtils.isEmpty(vod.getCastRelations())) {
            for (CastVODRelation castVODRelation : vod.getCastRelations()) {

                if (StringUtils.isNotBlank(castVODRelation.getRoleType())
                        && castVODRelation.getRoleType().equals(String.valueOf(1))) {
                    return castVODRelation.getCastNamelang1();
                }
            }
        }
        return "";
    }

    /**
     * 获取演员
     * 
     * @param vod 内容实体
     * @return 演员的 string
     */
    private String getActor(VOD vod) {
        if (!ArrayUtils.isEmpty(vod.getCastRelations())) {
            for (CastVODRelation castVODRelation : vod.getCastRelations()) {

                if (StringUtils.isNotBlank(castVODRelation.getRoleType())
                        && castVODRelation.getRoleType().equals(String.valueOf(0))) {
                    return castVODRelation.getCastNamelang1();
                }
            }
        }
        return "";
    }

    /**
     * 是否是连续剧<br>
     * 
     * @param vod vod对象
     * @return true 是连续剧 false 不是连续剧
     */
    protected String isSitcom(VOD vod) {
        // Returns the Constants TRUE/FALSE strings rather than a boolean, because the value is
        // written straight into an attribute.
        return vod.getVodType() == 1 ? Constants.TRUE : Constants.FALSE;
    }

    private String getSitcomState(VOD vod) {
        // Formats as "highest serial number/vodNum". Serial numbers 3, 1 and 7 with vodNum 10 give
        // "7/10"; with no sitcom items the result is "/10", and non-series get "".
        return isSitcom(vod).equals(Constants.TRUE) ? getMaxVodNum(vod) + "/"
                + vod.getVodNum() : "";
    }

    private String getMaxVodNum(VOD vod) {
        SitcomItem[] sitcomItems = vod.getSitcomItems();

        if (!ArrayUtils.isEmpty(sitcomItems)) {
            List<Integer> serialNoList = new ArrayList<Integer>(sitcomItems.length);
            for (SitcomItem sitcomItem : sitcomItems) {
                serialNoList.add(Integer.valueOf(sitcomItem.getSerialNo()));
            }
            // Sorted ascending, so the last element is the highest serial number.
            Collections.sort(serialNoList);
            return String.valueOf(serialNoList.get(serialNoList.size() - 1));
        }
        return "";
    }

    private String getCategory(VOD vod) {
        if (!ArrayUtils.isEmpty(vod.getPublishRelations())) {
            // Only the first publish relation's category is used to build the path.
            return InternetEPGUtil.getCategoryPath(vod.getPublishRelations()[0].getCategoryId());
        }
        return "";
    }

    /**
     * 是否需要生成当前播剧集断点标识，默认(不生成)
     * 
     * @return true 要输出断点标识 false 不需要输出断点标识
     */
    protected boolean isNeedBuildBreakPoint() {
        // With false here, the two breakpoint hooks are never called for plain VOD seats.
        return false;
    }

    /**
     * 生成当前播放的剧集断点(仅在父类需要生成断点标识时起作用)，默认空操作
     * 
     */
    protected void buildSitcomBreakPoint(StreamBuilder builder, Map<String, Object> context, VOD vod, Seat seat) {
    }

    /**
     * 生成断点，默认空操作
     * 
     */
    protected void buildBreakPoint(StreamBuilder builder, Map<String, Object> context, VOD vod,
            Seat seat) {
    }

    /**
     * 获取跳转地址的内容
     */
    @Override
    protected String getJumpUrlContent(Seat seat, Map<String, Object> context) {
        VOD vod = (VOD) context.get(KEY_VOD);
        // The jump URL carries the prepared VOD's content id, or "" if none was stored.
        return null != vod ? vod.getContentId() : "";
    }


    /**
     * Writes a media RSS element that holds only text, unlike the BuildUtils variant, which also
     * sets an attribute.
     */
    protected void writeMediaElement(StreamBuilder builder, String mediaElementName,
            String attValue) {

        builder.startElement(new QName("http://search.yahoo.com/mrss/", mediaElementName, "media")).writeElementText(attValue)
                .endElement();
    }

}

/*
 * Builds an Atom entry that describes one series VOD for the internet EPG, using the Abdera
 * factory plus media and itv extension elements. excute resolves the caller's profile from the
 * query map and hands off to getVodDetailInfo. That method loads the VOD through
 * getVodFromRepository. Only when the VOD exists with vod type 1 does it fill the entry with
 * title, description, credits, media files, poster, ids and business domains. Nearly every
 * extension element is appended under one media group element, so the order of the calls below is
 * the order of the children in the output. A missing or non-type-1 VOD still yields an empty
 * entry, never null.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.CastVODRelation;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.Entry;
import org.compass.core.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Holds no fields; each call builds its own Abdera objects, so nothing is shared between requests.
 */
public class SeriesService implements MutualExcute {
    @SuppressWarnings("rawtypes")
    @Override
    public Entry excute(String id, String method, HashMap queryMap, String url) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer funcLog = new StringBuffer(128);
            funcLog.append("[SeriesService]Enter excute id=" + id);
            funcLog.append(";method=" + method);
            funcLog.append(";queryParm=" + queryMap);
            funcLog.append(";url=" + url);
            EPGSysLogger.debug(funcLog.toString());
        }

        // The profile returned here drives two later steps: it selects the business domain used to
        // filter media files, and a null profile means media content elements get no url
        // attribute.
        UserProfile userProfile = InternetEPGUtil.isLogin(queryMap);
        // queryParm is passed as null on this path. The edit link and the CATEGORYID lookup are
        // therefore skipped, and setVODAttr later receives a null category id.
        Entry entry = getVodDetailInfo(id, url, null, userProfile);

        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[SeriesService]Exit excute");
            EPGSysLogger.debug(sb.toString());
        }

        return entry;
    }

    @SuppressWarnings("rawtypes")
    public Entry getVodDetailInfo(String id, String url, HashMap queryParm, UserProfile userProfile) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[SeriesService]Enter getVodDetailInfo vodId=" + id);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }
        VOD vod = getVodFromRepository(id, VOD.class);
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        Entry entry = factory.newEntry();
        // Stays null unless queryParm carries CATEGORYID; it is read only by the final setVODAttr
        // call.
        String categoryId = null;

        // 只有vodtype=1才返回包含内容的entry
        if ((null != vod) && (1 == vod.getVodType())) {
            // The entry id is the request url itself. Published and updated both take the current
            // time, so they record when the feed was built, not when the VOD changed.
            entry.setId(url);
            entry.setPublished(InternetEPGUtil.getnowDate());
            entry.setUpdated(InternetEPGUtil.getnowDate());
            InternetEPGUtil.setCategoryTerm(entry, queryParm, "series");
            entry.setContent(vod.getDescriptionlang1());
            entry.setTitle(vod.getNamelang1());
            if (null != queryParm) {
                InternetEPGUtil.setEditLink(entry, url, queryParm);
                if (null != queryParm.get("CATEGORYID")) {
                    categoryId = (String) queryParm.get("CATEGORYID");
                }
            }

            InternetEPGUtil.addLink(entry, url, true);
            // use q name to operate the label
            // can add the new node
            QName mediaGroup = new QName("http://search.yahoo.com/mrss/", "group", "media");
            // The group element returned here is the parent of the media title, description,
            // keywords, rating, price, credit and content children and of the VOD-level itv
            // children added further down.
            Element groupElement = entry.addExtension(mediaGroup);
            QName ipvGroup = new QName("http://schemas.huawei.com/itv/2011", "itv", "itv");
            // This itv extension is added empty; nothing below attaches to it.
            entry.addExtension(ipvGroup);

            QName titleGroup = new QName("http://search.yahoo.com/mrss/", "title", "media");
            Element titleElement = factory.newElement(titleGroup, groupElement);
            titleElement.setAttributeValue("type", "plain");
            titleElement.setText(vod.getNamelang1());
            QName descGroup = new QName("http://search.yahoo.com/mrss/", "description", "media");
            Element descElement = factory.newElement(descGroup, groupElement);
            descElement.setAttributeValue("type", "plain");
            descElement.setText(vod.getDescriptionlang1());

            QName keywordsGroup = new QName("http://search.yahoo.com/mrss/", "keywords", "media");
            Element keywordsElement = factory.newElement(keywordsGroup, groupElement);
            // Keywords are joined with semicolons, e.g. ["drama","family"] becomes "drama;family";
            // Spring returns an empty string for a null or empty array.
            keywordsElement.setText(StringUtils.arrayToDelimitedString(vod.getKeywords(), ";"));

            QName ratingGroup = new QName("http://search.yahoo.com/mrss/", "rating", "media");
            Element ratingElement = factory.newElement(ratingGroup, groupElement);
            ratingElement.setAttributeValue("scheme", "urn:mpaa");
            // The raw control level is converted by InternetEPGUtil before being written under the
            // urn:mpaa scheme.
            ratingElement.setText(InternetEPGUtil.getControlLevel(vod.getControlLevel()));
            QName priceGroup = new QName("http://search.yahoo.com/mrss/", "price", "media");
            Element priceElement = factory.newElement(priceGroup, groupElement);
            priceElement.setAttributeValue("type", "rent");
            // A null VOD price is written as "0". Type is always rent and currency always CNY,
            // whatever the VOD holds.
            priceElement.setAttributeValue("price", null == vod.getVodPrice() ? "0" : vod.getVodPrice());
            priceElement.setAttributeValue("currency", "CNY");

            // 1:导演 0:演员 4:制作人 5:编剧
            CastVODRelation[] castVODRelation = vod.getCastRelations();
            // A null array only logs. Within the array, an entry adds nothing if its role type is
            // null, is not one of "1", "0", "4", "5", or if its cast name has no text. The four
            // checks compare against different strings, so each entry yields at most one credit.
            // Credits are appended in array order, so roles interleave as stored.
            if (null != castVODRelation) {
                if (EPGSysLogger.isDebug()) {
                    StringBuffer sb = new StringBuffer(128);
                    sb.append("[SeriesService]get CastVODRelation number = " + castVODRelation.length);
                    EPGSysLogger.debug(sb.toString());
                }
                for (int i = 0; i < castVODRelation.length; i++) {
                    // This guard stops equals from being called on a null role type; the array
                    // element itself is not checked.
                    if (null != castVODRelation[i].getRoleType()) {
                        if (castVODRelation[i].getRoleType().equals(String.valueOf(1))
                                && (StringUtils.hasText(castVODRelation[i].getCastNamelang1()))) {
                            QName creditGroup = new QName("http://search.yahoo.com/mrss/", "credit", "media");
                            Element creditElement = factory.newElement(creditGroup, groupElement);
                            creditElement.setAttributeValue("role", "director");
                            creditElement.setAttributeValue("scheme", "http://schemas.huawei.com/itv/2011#role");
                            creditElement.setText(castVODRelation[i].getCastNamelang1());
                        }
                        if (castVODRelation[i].getRoleType().equals(String.valueOf(0))
                                && (StringUtils.hasText(castVODRelation[i].getCastNamelang1()))) {
                            QName creditGroup = new QName("http://search.yahoo.com/mrss/", "credit", "media");
                            Element creditElement = factory.newElement(creditGroup, groupElement);
                            creditElement.setAttributeValue("role", "actor");
                            creditElement.setAttributeValue("scheme", "http://schemas.huawei.com/itv/2011#role");
                            creditElement.setText(castVODRelation[i].getCastNamelang1());
                        }
                        if (castVODRelation[i].getRoleType().equals(String.valueOf(4))
                                && (StringUtils.hasText(castVODRelation[i].getCastNamelang1()))) {
                            QName creditGroup = new QName("http://search.yahoo.com/mrss/", "credit", "media");
                            Element creditElement = factory.newElement(creditGroup, groupElement);
                            creditElement.setAttributeValue("role", "producer");
                            creditElement.setAttributeValue("scheme", "http://schemas.huawei.com/itv/2011#role");
                            creditElement.setText(castVODRelation[i].getCastNamelang1());
                        }
                        if (castVODRelation[i].getRoleType().equals(String.valueOf(5))
                                && (StringUtils.hasText(castVODRelation[i].getCastNamelang1()))) {
                            QName creditGroup = new QName("http://search.yahoo.com/mrss/", "credit", "media");
                            Element creditElement = factory.newElement(creditGroup, groupElement);
                            // The role string is written exactly as "scritwriter".
                            creditElement.setAttributeValue("role", "scritwriter");
                            creditElement.setAttributeValue("scheme", "http://schemas.huawei.com/itv/2011#role");
                            creditElement.setText(castVODRelation[i].getCastNamelang1());
                        }
                    }
                }
            } else {
                if (EPGSysLogger.isDebug()) {
                    StringBuffer sb = new StringBuffer(128);
                    sb.append("[SeriesService]get no CastVODRelation ");
                    EPGSysLogger.debug(sb.toString());
                }
            }
            // Both lists are filtered by the user's business domain. Clip files are added after
            // regular files, so full media precede clips in the output.
            List<VODMediaFile> vodMediaFile1 = vod.getVodMediaFiles(InternetEPGUtil.getUserBizdomain(userProfile));
            List<VODMediaFile> vodMediaFile2 = vod.getClipMediaFiles(InternetEPGUtil.getUserBizdomain(userProfile));
            vodMediaFile1.addAll(vodMediaFile2);
            if (!CollectionUtils.isEmpty(vodMediaFile1)) {
                if (EPGSysLogger.isDebug()) {
                    StringBuffer sb = new StringBuffer(128);
                    sb.append("[SeriesService]get VODMediaFile number = " + vodMediaFile1.size());
                    EPGSysLogger.debug(sb.toString());
                }
                for (VODMediaFile mediaFile : vodMediaFile1) {
                    // Files whose media id is "0000" produce no content element at all.
                    if (mediaFile.getMediaID().equals("0000")) {
                        if (EPGSysLogger.isDebug()) {
                            EPGSysLogger.debug("ignore 0000 media file.");
                        }
                        continue;
                    }
                    QName contentGroup = new QName("http://search.yahoo.com/mrss/", "content", "media");
                    Element contentElement = factory.newElement(contentGroup, groupElement);
                    // Only logged-in callers get the play url; anonymous callers still see size,
                    // duration and the other attributes.
                    if (null != userProfile) {
                        contentElement.setAttributeValue("url", mediaFile.getPlayUrl());
                    }
                    contentElement.setAttributeValue("fileSize", mediaFile.getFileSize());
                    contentElement.setAttributeValue("type", "video/MP2T");
                    contentElement.setAttributeValue("medium", "video");
                    // A file type of 2 is marked "sample"; any other value, e.g. 1, is marked
                    // "full".
                    contentElement.setAttributeValue("expression", (mediaFile.getType() == 2 ? "sample" : "full"));
                    contentElement.setAttributeValue("duration", String.valueOf(mediaFile.getElapseTime()));
                    contentElement.setAttributeValue("bitrate", String.valueOf(mediaFile.getBitRate()));
                    // set property of childrendelement
                    QName uicidGroup = new QName("http://schemas.huawei.com/itv/2011", "cid", "itv");
                    // Each content element carries its own cid and bizDomains children, separate
                    // from the VOD-level cid and bizDomains added after the loop.
                    Element uicidElement = factory.newElement(uicidGroup, contentElement);
                    uicidElement.setText(mediaFile.getMediaID());
                    QName bizGroup = new QName("http://schemas.huawei.com/itv/2011", "bizDomains", "itv");
                    Element bizElement = factory.newElement(bizGroup, contentElement);
                    List<String> bizList = new ArrayList<String>();
                    bizList = Arrays.asList(mediaFile.getBizDomains());
                    if (EPGSysLogger.isDebug()) {
                        StringBuffer sb = new StringBuffer(128);
                        sb.append("[SeriesService]Get mediaFile bizDomainsList = " + bizList.toString());
                        EPGSysLogger.debug(sb.toString());
                    }
                    // One attribute per domain code. A list of ["0","2"] sets iptv and webtv to
                    // "true" and leaves mtv absent rather than "false".
                    if (bizList.contains("0")) {
                        bizElement.setAttributeValue("iptv", "true");
                    }
                    if (bizList.contains("1")) {
                        bizElement.setAttributeValue("mtv", "true");
                    }
                    if (bizList.contains("2")) {
                        bizElement.setAttributeValue("webtv", "true");
                    }
                    // The remaining per-file properties go through InternetEPGUtil.setAttribute on
                    // the content element. Definition is stringified first because the helper
                    // takes strings.
                    InternetEPGUtil.setAttribute(factory, contentElement, "provider", mediaFile.getSpID());
                    InternetEPGUtil.setAttribute(factory, contentElement, "videoType", mediaFile.getVideoType());
                    InternetEPGUtil.setAttribute(factory, contentElement, "audioType", mediaFile.getAudioType());
                    InternetEPGUtil.setAttribute(factory, contentElement, "vip", mediaFile.getVip());
                    InternetEPGUtil.setAttribute(factory, contentElement, "videoProfile", mediaFile.getVideoProfile());
                    InternetEPGUtil.setAttribute(factory, contentElement, "systemLayer", mediaFile.getSystemLayer());
                    InternetEPGUtil.setAttribute(factory, contentElement, "resolution", mediaFile.getResolution());
                    InternetEPGUtil.setAttribute(factory, contentElement, "definition",
                            String.valueOf(mediaFile.getDefinition()));
                    InternetEPGUtil.setAttribute(factory, contentElement, "download", mediaFile.getIsDownload());
                }
            } else {
                if (EPGSysLogger.isDebug()) {
                    StringBuffer sb = new StringBuffer(128);
                    sb.append("[SeriesService]get no VODMediaFile ");
                    EPGSysLogger.debug(sb.toString());
                }
            }
            String posterUrl = url.split("/EPG")[0] + "/EPG" + "/jsp/images/universal/";
            InternetEPGUtil.setPoster(factory, groupElement, vod, posterUrl);
            // set uicid
            QName uicidGroup = new QName("http://schemas.huawei.com/itv/2011", "cid", "itv");
            Element uicidElement = factory.newElement(uicidGroup, groupElement);
            // VOD-level cid and code are appended after the poster elements and after all media
            // content elements.
            uicidElement.setText(vod.getContentId());
            // set code
            QName codeGroup = new QName("http://schemas.huawei.com/itv/2011", "code", "itv");
            Element codeElement = factory.newElement(codeGroup, groupElement);
            codeElement.setText(vod.getCode());
            // set attribute of childrenelement
            QName bizGroup = new QName("http://schemas.huawei.com/itv/2011", "bizDomains", "itv");
            Element bizElement = factory.newElement(bizGroup, groupElement);
            List<String> bizList = new ArrayList<String>();
            // Same code-to-attribute mapping as for media files, but read from the VOD's own
            // business domains.
            bizList = Arrays.asList(vod.getBizDomains());
            if (bizList.contains("0")) {
                bizElement.setAttributeValue("iptv", "true");
            }
            if (bizList.contains("1")) {
                bizElement.setAttributeValue("mtv", "true");
            }
            if (bizList.contains("2")) {
                bizElement.setAttributeValue("webtv", "true");
            }

            // Runs last, so whatever setVODAttr adds follows every other group child. The category
            // id is null when reached from excute.
            InternetEPGUtil.setVODAttr(factory, groupElement, vod, categoryId, true);

        } else {
            // The not-found branch only logs; the returned entry has no id, title or content.
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[SeriesService]the vod " + id + "is not exist");
                EPGSysLogger.debug(sb.toString());
            }
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("[SeriesService]Exit getVodDetailInfo ");
        }
        return entry;
    }

    @Override
    public boolean isNeedCheckToken() {
        // Reports false, whereas UserInfoService reports true.
        return false;
    }

    /**
     * Looks the string up first as an item id. Only when the boss-enable system parameter equals
     * 2, and that lookup finds nothing or a VOD whose type is not 1, is the same string retried as
     * a content code. With any other parameter value the id result is returned unchanged, and
     * getVodDetailInfo then rejects non-type-1 VODs.
     */
    private VOD getVodFromRepository(String id, Class<VOD> vodClass) {

        VOD vod = (VOD) CommonUtil.getDataSource().getItemActually(id, vodClass);
        SystemParam sysParm = CommonUtil.getDataSource().getSystemParam();
        if (2 == sysParm.getBossEnable()) {
            if (null == vod || 1 != vod.getVodType()) {
                if (EPGSysLogger.isDebug())
                    EPGSysLogger.debug(-1,
                            "Get vod by id is null or vod type is not 1 ,so get vod by code, code = " + id);
                vod = (VOD) CommonUtil.getDataSource().getContentByode(id, vodClass);
            }
        }
        return vod;
    }

}

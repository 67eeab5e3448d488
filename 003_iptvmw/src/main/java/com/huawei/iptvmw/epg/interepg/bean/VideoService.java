/*
 * Builds an Atom entry for one video-on-demand item, with a Media RSS group holding its title,
 * description, keywords, rating, price, credits, media files, poster and itv extension elements.
 * excute turns the query map into a user profile and hands off to getVideoInfo, which
 * VodRelatedService also calls directly for each recommended item. getVideoInfo loads the VOD
 * through getVodFromRepository, which can retry the lookup by content code depending on a system
 * parameter. The entry is filled only when a VOD of type 0 is found. Play URLs come from
 * getPlayUrl and are added only when a user profile is present.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.service.PlayURLHelp;
import com.huawei.iptvmw.epg.facade.service.hwctc.PlayURLHWCTC;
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
 * 描述：视频服务
 */
public class VideoService implements MutualExcute {


    /**
     * 功能描述：执行方法
     *
     * @param id vod id
     * @param method 方法
     * @param queryMap 参数集合
     * @param url 连接URL
     * @return 返回Entry
     */
    @Override
    public Entry excute(String id, String method, HashMap queryMap,
                        String url) {
        // The debug check comes first so the message is built only when debug logging is on.
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter MovieService id=" + id);
            sb.append(";queryParm=" + queryMap);
            EPGSysLogger.debug(sb.toString());
        }


        // The profile returned here decides whether getVideoInfo adds play URLs; when it is null,
        // the playback content elements get no url attribute.
        UserProfile userProfile = InternetEPGUtil.isLogin(queryMap);
        // editMap is passed as null, so this path never adds an edit link or a category id to the
        // entry.
        Entry entry = getVideoInfo(id, url, null, userProfile);


        return entry;
    }

    /**
     *
     * @param id vod id
     * @param url 连接URL
     * @param userProfile 用户profile
     * @return 返回Entry
     */
    public Entry getVideoInfo(String id, String url, HashMap editMap, UserProfile userProfile) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter Func MovieService.getVideoInfo (" + id + ")");
        }

        // The result may be null or a VOD of another type, and both cases leave the entry below
        // unfilled.
        VOD vod = this.getVodFromRepository(id, VOD.class);

        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();

        // The entry is created before the type check, so callers get an Entry back even for a
        // missing or non-type-0 VOD; it then has no id, title or extensions.
        Entry entry = factory.newEntry();
        
        String categoryId=null;
        // Only VODs whose type is 0 are rendered; any other type value falls through to the exit
        // log.
        if (null != vod && 0 == vod.getVodType()) {

            entry.setId(url);
            entry.setPublished(InternetEPGUtil.getnowDate());
            entry.setUpdated(InternetEPGUtil.getnowDate());
            InternetEPGUtil.setCategoryTerm(entry, editMap, "video");
            entry.setTitle(vod.getNamelang1());
            entry.setContent(vod.getDescriptionlang1());
            // When editMap is given, it adds an edit link and supplies the CATEGORYID value, which
            // is later passed to setVODAttr; otherwise categoryId stays null.
            if (null !=editMap) {
            	InternetEPGUtil.setEditLink(entry, url,editMap);
            	if (null != editMap.get("CATEGORYID")) {
    				categoryId = (String)editMap.get("CATEGORYID");
    			}
			}
            InternetEPGUtil.addLink(entry, url, false);


            // group
            QName mediaGroup = new QName("http://search.yahoo.com/mrss/", "group", "media");
            // The media group element returned here is the parent of every media and itv child
            // element created below through newElement(qname, parent).
            Element groupElement = entry.addExtension(mediaGroup);
            QName ipvGroup = new QName("http://schemas.huawei.com/itv/2011", "itv", "itv");
            // An itv extension element is added directly to the entry, apart from the media group.
            entry.addExtension(ipvGroup);

            // title
            QName titleGroup = new QName("http://search.yahoo.com/mrss/", "title", "media");
            Element titleElement = groupElement.getFactory().newElement(titleGroup, groupElement);
            titleElement.setAttributeValue("type", "plain");
            titleElement.setText(vod.getNamelang1());
            QName descGroup = new QName("http://search.yahoo.com/mrss/", "description", "media");
            Element descElement = groupElement.getFactory().newElement(descGroup, groupElement);
            descElement.setAttributeValue("type", "plain");
            descElement.setText(vod.getDescriptionlang1());
            QName keywordsGroup = new QName("http://search.yahoo.com/mrss/", "keywords",
                                            "media");
            Element keywordsElement = groupElement.getFactory().newElement(keywordsGroup, groupElement);
            // Keywords are joined with semicolons, for example {"news","sport"} becomes
            // "news;sport".
            keywordsElement.setText(StringUtils.arrayToDelimitedString(vod.getKeywords(), ";"));
            QName ratingGroup = new QName("http://search.yahoo.com/mrss/", "rating", "media");
            Element ratingElement = groupElement.getFactory().newElement(ratingGroup, groupElement);
            ratingElement.setAttributeValue("scheme", "urn:mpaa");
            // The control level is turned into text by InternetEPGUtil and placed under the
            // urn:mpaa scheme.
            ratingElement.setText(InternetEPGUtil.getControlLevel(vod.getControlLevel()));
            QName priceGroup = new QName("http://search.yahoo.com/mrss/", "price", "media");
            Element priceElement = groupElement.getFactory().newElement(priceGroup, groupElement);
            priceElement.setAttributeValue("type", "rent");
            // A null VOD price becomes "0", and the currency attribute is fixed to CNY.
            priceElement.setAttributeValue("price", null == vod.getVodPrice() ? "0" : vod.getVodPrice());
            priceElement.setAttributeValue("currency", "CNY");


            // Role type "1" adds a director credit and role type "0" adds an actor credit. Null
            // role types, other role types and cast names without text add no credit.
            CastVODRelation[] castVODRelation = vod.getCastRelations();
            if (null != castVODRelation) {
                for (int i = 0; i < castVODRelation.length; i++) {
                    if (null != castVODRelation[i].getRoleType()) {
                        if (castVODRelation[i].getRoleType().equals(String.valueOf(1))) {
                            if (StringUtils.hasText(castVODRelation[i].getCastNamelang1())) {
                                QName creditGroup =
                                    new QName("http://search.yahoo.com/mrss/", "credit",
                                              "media");
                                Element creditElement = groupElement.getFactory().newElement(creditGroup, groupElement);
                                creditElement.setAttributeValue("role", "director");
                                creditElement.setText(castVODRelation[i].getCastNamelang1());
                            }
                        } else if (castVODRelation[i].getRoleType().equals(String.valueOf(0))) {
                            if (StringUtils.hasText(castVODRelation[i].getCastNamelang1())) {
                                QName creditGroup =
                                    new QName("http://search.yahoo.com/mrss/", "credit",
                                              "media");
                                Element creditElement = groupElement.getFactory().newElement(creditGroup, groupElement);
                                creditElement.setAttributeValue("role", "actor");
                                creditElement.setText(castVODRelation[i].getCastNamelang1());
                            }
                        }
                    }
                }
            } else {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("castVODRelation is null.");
                }
            }

            // Both the feature media files and the clip media files are filtered by the user's
            // business domain. The clip list is appended to the first list so that samples also
            // get content elements.
            List<VODMediaFile> vodMediaFile1 =
                vod.getVodMediaList(InternetEPGUtil.getUserBizdomain(userProfile));
            List<VODMediaFile> vodMediaFile2 =
                vod.getClipMediaList(InternetEPGUtil.getUserBizdomain(userProfile));
            // 合并影片片源和试看片源
            vodMediaFile1.addAll(vodMediaFile2);

            // An empty combined list is only logged; the loop below then adds no content elements.
            if (CollectionUtils.isEmpty(vodMediaFile1)) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("vodMediaFile[] is null.");
                }
            }

            // Each media file produces two media:content elements. The first describes the file,
            // with a placeholder url of "#", its size, duration, bitrate and technical attributes.
            // The second is the playback element that carries the play URL.
            for (VODMediaFile vodMediaFile : vodMediaFile1) {
                QName contentGroup = new QName("http://search.yahoo.com/mrss/", "content", "media");
                Element contentElement = factory.newElement(contentGroup, groupElement);
                contentElement.setAttributeValue("url", "#");
                contentElement.setAttributeValue("fileSize", String.valueOf(vodMediaFile.getFileSize()));
                contentElement.setAttributeValue("type", "video/MP2T");
                contentElement.setAttributeValue("medium", "video");
                // Media type 2 is labelled sample, and every other type is labelled full.
                contentElement.setAttributeValue("expression", vodMediaFile.getType() == 2 ? "sample" : "full");
                // The elapse time is multiplied by 60, so a value of 90 is written as "5400".
                contentElement.setAttributeValue("duration", String.valueOf(vodMediaFile.getElapseTime() * 60));
                contentElement.setAttributeValue("bitrate", String.valueOf(vodMediaFile.getBitRate()));
                QName uicidGroup = new QName("http://schemas.huawei.com/itv/2011", "cid", "itv");
                Element uicidElement = factory.newElement(uicidGroup, contentElement);
                uicidElement.setText(vodMediaFile.getMediaID());

                QName bizGroup = new QName("http://schemas.huawei.com/itv/2011", "bizDomains", "itv");
                Element bizElement = factory.newElement(bizGroup, contentElement);

                // The business domain codes "0", "1" and "2" set the iptv, mtv and webtv flags to
                // true; any other codes add no attribute.
                List<String> bizList = new ArrayList<String>();
                bizList = Arrays.asList(vodMediaFile.getBizDomains());
                if (bizList.contains("0")) {
                    bizElement.setAttributeValue("iptv", "true");
                }
                if (bizList.contains("1")) {
                    bizElement.setAttributeValue("mtv", "true");
                }
                if (bizList.contains("2")) {
                    bizElement.setAttributeValue("webtv", "true");
                }

                InternetEPGUtil.setAttribute(factory, contentElement, "provider", vodMediaFile.getSpID());
                InternetEPGUtil.setAttribute(factory, contentElement, "videoType", vodMediaFile.getVideoType());
                InternetEPGUtil.setAttribute(factory, contentElement, "audioType", vodMediaFile.getAudioType());
                InternetEPGUtil.setAttribute(factory, contentElement, "videoProfile",
                                             vodMediaFile.getVideoProfile());
                InternetEPGUtil.setAttribute(factory, contentElement, "systemLayer", vodMediaFile.getSystemLayer());
                InternetEPGUtil.setAttribute(factory, contentElement, "resolution", vodMediaFile.getResolution());
                // Concatenating with an empty string turns the definition value into text for
                // setAttribute.
                InternetEPGUtil.setAttribute(factory, contentElement, "definition", vodMediaFile.getDefinition()+"");
                InternetEPGUtil.setAttribute(factory, contentElement, "download", vodMediaFile.getIsDownload());
                InternetEPGUtil.setAttribute(factory, contentElement, "vip", vodMediaFile.getVip());

                // This is the playback content element for the same media file, added to the same
                // media group.
                Element content_1Element = factory.newElement(contentGroup, groupElement);
                if (null != userProfile) {
                    // 获取播放串的时候设置对应的参数
                    ParametersPlay params = new ParametersPlay();
                    // The content id and content type must be numeric strings; otherwise
                    // Integer.parseInt throws NumberFormatException.
                    params.setContentId(Integer.parseInt(vod.getContentId()));
                    params.setContentType(Integer.parseInt(vod.getContentType()));
                    // Media type 1 maps to play type 1, and every other media type maps to play
                    // type 5.
                    params.setPlayType(vodMediaFile.getType() == 1 ? 1 : 5);
                    params.setMediaId(vodMediaFile.getMediaID());

                    // getPlayUrl returns null when play URL output is disabled, so the url
                    // attribute may be set to null.
                    String playUrl = this.getPlayUrl(params, userProfile, vodMediaFile.getPlayUrl());
                    content_1Element.setAttributeValue("url", playUrl);
                }
                content_1Element.setAttributeValue("type", "video/MP2T");
                content_1Element.setAttributeValue("medium", "video");
                content_1Element.setAttributeValue("expression", vodMediaFile.getType() == 2 ? "sample" : "full");

                // The playback element repeats the business domain flags of the descriptive
                // element, using the same code-to-flag mapping.
                QName bizGroup1 = new QName("http://schemas.huawei.com/itv/2011", "bizDomains", "itv");
                Element bizElement1 = factory.newElement(bizGroup1, content_1Element);

                List<String> bizList1 = new ArrayList<String>();
                bizList1 = Arrays.asList(vodMediaFile.getBizDomains());
                if (bizList1.contains("0")) {
                    bizElement1.setAttributeValue("iptv", "true");
                }
                if (bizList1.contains("1")) {
                    bizElement1.setAttributeValue("mtv", "true");
                }
                if (bizList1.contains("2")) {
                    bizElement1.setAttributeValue("webtv", "true");
                }

                InternetEPGUtil.setAttribute(factory, content_1Element, "provider", vodMediaFile.getSpID());
            }

            // thumbnail
            String posterUrl =
                url.split("/EPG") [0] +
                "/EPG/jsp/images/universal/";

            InternetEPGUtil.setPoster(factory, groupElement, vod, posterUrl);
            
            // The content id, code and business domain flags added here describe the VOD itself,
            // at group level, separate from the per-file elements inside each content element.
            QName uicidGroup_itv = new QName("http://schemas.huawei.com/itv/2011", "cid", "itv");
            Element uicidElement_itv = factory.newElement(uicidGroup_itv, groupElement);
            uicidElement_itv.setText(vod.getContentId());

            QName codeGroup_itv = new QName("http://schemas.huawei.com/itv/2011", "code", "itv");
            Element codeElement_itv = factory.newElement(codeGroup_itv, groupElement);
            codeElement_itv.setText(vod.getCode());

            QName bizGroup_itv = new QName("http://schemas.huawei.com/itv/2011", "bizDomains", "itv");
            Element bizElement_itv = factory.newElement(bizGroup_itv, groupElement);

            List<String> bizList_itv = new ArrayList<String>();
            bizList_itv = Arrays.asList(vod.getBizDomains());
            if (bizList_itv.contains("0")) {
                bizElement_itv.setAttributeValue("iptv", "true");
            }
            if (bizList_itv.contains("1")) {
                bizElement_itv.setAttributeValue("mtv", "true");
            }
            if (bizList_itv.contains("2")) {
                bizElement_itv.setAttributeValue("webtv", "true");
            }
            // categoryId is non-null only when editMap supplied a CATEGORYID value.
            InternetEPGUtil.setVODAttr(factory, groupElement, vod,categoryId, false);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func VideoService.getVodDetailInfo.");
        }
        return entry;
    }

    /**
     * @param id 视频id
     * @param clazz 映射类
     * @return 根据id 和映射类，查到相关vod 后，创建 对象并赋值。
     */
    private VOD getVodFromRepository(String id, Class<VOD> clazz) {

        // The first lookup treats the id as an item id.
        VOD vod = (VOD)CommonUtil.getDataSource().getItemActually(id, clazz);

        // The fallback lookup runs only when the boss-enable parameter equals 2 and the first
        // result is null or not type 0. In that case the same id is reused as a content code.
        SystemParam sysParm = CommonUtil.getDataSource().getSystemParam();
        // 当数据库无此id 或者 查询到的数据type 不满足 时 根据 boss 编号去做查询。
        if (2 ==sysParm.getBossEnable()  && (null == vod || 0 != vod.getVodType())) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug(-1, 
                    "Get vod by id is null or vod type is not 0 ,so get vod by code, code = " + id);
            }
            // The code lookup result replaces the first result even when it is null.
            vod = (VOD)CommonUtil.getDataSource().getContentByode(id, clazz);
        }
        return vod;
    }
    
    /**
     * 根据播放串对应的参数获取播放串。
     * 
     * @param params 获取播放串对应的参数
     * @param userProfile 用户profile
     * @param mediaFilePlayUrl 片源自带的播放串
     * @return 播放串
     */
    private String getPlayUrl(ParametersPlay params, UserProfile userProfile, String mediaFilePlayUrl) {
        // playUrl stays null when OTT VOD play URL output is switched off.
        String playUrl = null;
        // 是否输出播放串
        if (InternetEPGUtil.isDisplayOTTVodPlayurl()) {
            // With NSD support and a media file URL that has text, the file's own URL is used
            // unchanged. Otherwise the URL is built for the user with PlayURLHWCTC, and its prefix
            // is removed by PlayURLHelp.
            if ((InternetEPGUtil.isSupportNSD()) && (StringUtils.hasText(mediaFilePlayUrl))) {
                playUrl = mediaFilePlayUrl;
            }
            else {
                PlayURLHWCTC playURLHWCTC = new PlayURLHWCTC(userProfile);
                playUrl = playURLHWCTC.getPlayUrl(params);
                playUrl = PlayURLHelp.getInstance().deletePlayUrlPrefix(playUrl);
            }
        }
        return playUrl;
    }


    /* (non-Javadoc)
     * @see com.huawei.iptvmw.epg.interepg.bean.MutualExcute#isNeedCheckToken()
     */
    @Override
    public boolean isNeedCheckToken() {
        // Unlike VodProductService and VodRelatedService, which return true, this service asks for
        // no token check.
        return false;
    }
}

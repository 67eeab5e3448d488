/*
 * Converts catalogue VOD records into OTT album, clip, producer and package structures, and runs
 * the catalogue queries those structures need. parseVODInfo is the main path. It fills an
 * OTTAlbumInfo from the VOD's own fields, then calls getPostUrl, parseProducerInfo and, for short
 * videos, getVODListByKeywords with parseClipInfo. It also walks up the category tree and calls
 * getProductList for packages. The criteria built here for products, clips, episodes and
 * categories each also require a match on the local data biz domains from BizDomain. The class
 * keeps no per-call state and is used through the eagerly created instance returned by
 * getInstance.
 */
package com.huawei.iptvmw.epg.ott.util;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.order.OrderBy;
import com.huawei.iptvmw.epg.ott.info.OTTAlbumClipInfo;
import com.huawei.iptvmw.epg.ott.info.OTTAlbumInfo;
import com.huawei.iptvmw.epg.ott.info.OTTAlbumProducerInfo;
import com.huawei.iptvmw.epg.ott.info.OTTProductEntity;
import com.huawei.iptvmw.epg.playurl.PlayUrlService;
import com.huawei.iptvmw.epg.playurl.bean.PlayUrlRequest;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.lang.ServiceUtils;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class OTTUtilManager {

    /**
     * Created when the class loads; it is the class's only field, so callers of the instance share
     * no mutable state.
     */
    private static OTTUtilManager ottUtilManager = new OTTUtilManager();

    /**
     * Private so that getInstance is the only way to reach the object.
     */
    private OTTUtilManager() {
    }

    public static OTTUtilManager getInstance() {
        return ottUtilManager;
    }

    /**
     * 获取albumId属于的套餐产品关联serviceid集合
     */
    public List<Product> getAlbum4Pkg(String albumId) {
        String[] services = null;
        // Returns null both when no VOD has this code and when the VOD has no service IDs, so null
        // means "no packages" rather than an error the caller must distinguish.
        VOD vod = EPGUtil.getVodinfobyCode(albumId);
        if (vod != null) {
            services = vod.getServiceIds();
            if (null == services) {
                EPGSysLogger.error("Exit OTTUtilManager.getAlbum4Pkg:cannot find services by albumid = " + albumId);
                return null;
            }
            // The result can still be an empty list when no product in the local data biz domains
            // carries any of these service IDs.
            List<Product> productList = getProductList(services);

            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("Exit func: OTTUtilManager.getAlbum4Pkg by id");
                sb.append("productList" + productList);
                EPGSysLogger.debug(sb.toString());
            }
            return productList;
        } else {
            EPGSysLogger.error("Exit OTTUtilManager.getAlbum4Pkg:cannot find vod by albumid = " + albumId);
            return null;
        }

    }

    /**
     * Selects products whose serviceIds overlap the given array and whose bizDomains include a
     * local data biz domain, with both conditions ANDed. The ArrayList created first is discarded
     * and replaced by the repository's result.
     */
    public List<Product> getProductList(String[] services) {
        List<Product> productList = new ArrayList<>();
        Criteria<Product> criteria = new Criteria<>(Product.class);
        Condition condition = Conditions.inCondition("serviceIds", services);
        String[] bizDoamins = BizDomain.getLocalDataBizDomains();
        Condition bizDomainCondition = Conditions.inCondition("bizDomains", bizDoamins);
        condition = Conditions.andCondition(condition, bizDomainCondition);
        criteria.setCondition(condition);
        Repository repository = RepositoryFactory.factory();
        productList = (List<Product>) repository.getList(criteria);
        if ((CollectionUtils.isEmpty(productList)) && (EPGSysLogger.isDebug())) {
            EPGSysLogger.debug("can't find product by vodservices = " + Arrays.asList(services));
        }
        return productList;
    }

    /**
     * Builds one album from a VOD; epgip and epgport are used only to make the poster path
     * absolute. vod must not be null, and its elapse time for the local user biz domain must parse
     * as an integer.
     */
    public OTTAlbumInfo parseVODInfo(VOD vod, String epgip, String epgport) {
        OTTAlbumInfo albumInfo = new OTTAlbumInfo();
        // albumFocus gets the full first-language description, while albumDesc below gets at most
        // its first 100 characters.
        albumInfo.setAlbumFocus(vod.getDescriptionlang1()); // 专辑焦点

        albumInfo.setAlbumPic(getPostUrl(vod, epgip, epgport));// 专辑图片

        albumInfo.setAlbumDesc(interceptDesc(vod.getDescriptionlang1()));// 专辑描述

        albumInfo.setScore("");// 评分

        albumInfo.setIssueTime(vod.getProduceDate());// 发行时间

        albumInfo.setSource("");// 专辑来源:

        albumInfo.setAlbumType("");// 专辑类型 参考 ALbumType字段显示

        albumInfo.setStreamVer("");// 码流类型 标清:SD;高清:HD

        // A null or non-numeric elapse time makes parseInt throw NumberFormatException, which
        // aborts the whole album.
        String elapseTime = vod.getElapseTime(new String[] { BizDomain.getLocalUserBizDomain() });

        Integer elspseTimeD = Integer.parseInt(elapseTime); // epg接口获得的是分钟数
        // The catalogue gives minutes and playLength is in seconds, so "90" becomes "5400".
        albumInfo.setPlayLength(String.valueOf(elspseTimeD * 60)); // playLength 播放时长，单位s

        albumInfo.setPlayCount(vod.getVisitTimes()); // 总播放量

        // Only the first media file's code becomes vid; with no media files vid stays unset.
        if (!ArrayUtils.isEmpty(vod.getMediaFiles())) {
            albumInfo.setVid(vod.getMediaFiles()[0].getMediaCode());
        }
        // Only vodType 0 and 1 are handled; any other value leaves tvsets, tvCount, isSeries and
        // tvId unset.
        if ((0 == vod.getVodType())) { // 单集
            albumInfo.setTvsets(1);

            albumInfo.setTvCount(1); // 不确定这里是否需要填1

            albumInfo.setIsSeries("0"); // 单集

        } else if ((1 == vod.getVodType())) { // 多集
            // tvsets takes the declared episode count while tvCount counts the sitcom items
            // actually attached, so the two can differ.
            albumInfo.setTvsets(vod.getVodNum());
            if (null != vod.getSitcomItems()) {
                albumInfo.setTvCount(vod.getSitcomItems().length);
                // A multi-episode VOD declaring exactly one episode is reported as single, and
                // tvId is taken from the VOD behind the first sitcom item, or "" when that lookup
                // finds nothing.
                if (1 == vod.getVodNum()) { // 合集
                    albumInfo.setIsSeries("0"); // 单集

                    VOD movie = (VOD) CommonUtil.getDataSource()
                        .getItemActually(vod.getSitcomItems()[0].getItemId(), VOD.class);
                    if (null != movie) {
                        albumInfo.setTvId(movie.getCode());

                    } else {
                        albumInfo.setTvId("");
                    }
                } else {
                    albumInfo.setIsSeries("1"); // 多集
                    albumInfo.setTvId(vod.getCode());

                }
            } else {
                // With no sitcom item array, tvCount is 0 and tvId is left unset.
                albumInfo.setTvCount(0);
                albumInfo.setIsSeries("0"); // 单集

            }
        }
        List<OTTAlbumClipInfo> clipList = new ArrayList<>();
        // Only type "1" albums collect clips; any other type gets an empty flower list and
        // flowerNumber 0.
        if ((null != vod.getType()) && "1".equals(vod.getType())) { // 短视频
            List<VOD> clipVOD = getVODListByKeywords(vod);
            for (VOD clip : clipVOD) {
                parseClipInfo(vod, clipList, clip);
            }
        }

        albumInfo.setAlbumId(vod.getCode());
        albumInfo.setAlbumName(vod.getNamelang1());
        albumInfo.setFlowerNumber(clipList.size()); // 花絮数量
        albumInfo.setFlower(clipList); // 花絮信息

        // Actor and director strings are copied to the album's top level as well as kept inside
        // the producer object.
        OTTAlbumProducerInfo producerInfo = parseProducerInfo(vod);
        albumInfo.setActors(producerInfo.getActor());
        albumInfo.setDirectors(producerInfo.getDirector());
        albumInfo.setAlbumProducer(producerInfo);

        Category category = null;
        String tag = null;
        String categoryName = null;
        String categoryCode = null;
        StringBuffer tagSb = new StringBuffer(128);
        // Reports the grandparent of the first publish category: if the VOD sits in C, whose
        // parent is P, whose parent is G, then G's name and code are used. If any of the three
        // lookups fails, category and categoryId stay null.
        if (!ArrayUtils.isEmpty(vod.getPublishRelations())) {
            category = (Category) CommonUtil.getDataSource()
                .getItemActually(vod.getPublishRelations()[0].getCategoryId(), Category.class);
            if (null != category) {
                category = (Category) CommonUtil.getDataSource()
                    .getItemActually(category.getParentCategoryId(), Category.class);
                if (null != category) {
                    category = (Category) CommonUtil.getDataSource()
                        .getItemActually(category.getParentCategoryId(), Category.class);
                    if (null != category) {
                        categoryName = category.getNamelang1();
                        categoryCode = category.getCode();
                    }
                }
            }
        }
        albumInfo.setCategory(categoryName);
        albumInfo.setCategoryId(categoryCode);
        if (null != vod.getTags1()) {
            // Tags equal to "全部" are skipped, and a comma is appended after every kept tag except
            // the array's last element.
            for (int i = 0; i < vod.getTags1().length; i++) {
                if (!"全部".equals(vod.getTags1()[i])) {
                    tagSb.append(vod.getTags1()[i]);
                    if (i != (vod.getTags1().length - 1)) {
                        tagSb.append(",");
                    }
                }
            }
            tag = tagSb.toString();
            // A trailing comma appears when the last tag is skipped: ["A","全部"] gives "A," and is
            // trimmed to "A". Only one comma is ever trailing, so a single removeEnd suffices.
            if ((null != tag) && tag.endsWith(",")) {
                tag = StringUtils.removeEnd(tag, ",");
            }
        }

        albumInfo.setTag(tag);

        List<OTTProductEntity> albuProducts = new ArrayList<>();
        // With null or empty service IDs the package list stays empty; otherwise each matching
        // product maps to an entity holding only its ID and first-language name.
        if (null != vod.getServiceIds() && 0 != vod.getServiceIds().length) {
            List<Product> productList = OTTUtilManager.getInstance().getProductList(vod.getServiceIds());
            for (Product product:productList) {
                OTTProductEntity productEntity = new OTTProductEntity();
                productEntity.setPkgId(product.getProductId());
                productEntity.setPkgName(product.getProductNamelang1());
                albuProducts.add(productEntity);
            }
        }
        albumInfo.setPkg(albuProducts);
        return albumInfo;
    }

    /**
     * Appends at most one clip entry for the given clip VOD; a clip without a usable media file is
     * dropped.
     */
    private void parseClipInfo(VOD vod, List<OTTAlbumClipInfo> clipList, VOD clip) {
        OTTAlbumClipInfo albumClipInfo = new OTTAlbumClipInfo();
        // For a single-episode clip, the album's code and name are recorded as the clip's album
        // and tvid, and only the media code comes from the clip itself.
        if (0 == clip.getVodType()) {
            VODMediaFile[] vodMediaFiles = clip.getVodMediaFiles();
            if (!ArrayUtils.isEmpty(vodMediaFiles)) {
                albumClipInfo.setAlbumId(vod.getCode());
                albumClipInfo.setAlbumName(vod.getNamelang1());
                albumClipInfo.setVid(vodMediaFiles[0].getMediaCode());
                albumClipInfo.setTvid(vod.getCode());
                clipList.add(albumClipInfo);
            }
        } else {
            // For a series clip, only the episode with serialNo 1 is used. The clip supplies album
            // ID and name, and the episode supplies the media code and tvid.
            Condition sitcomCon = buildSitcomsCondition(clip);
            sitcomCon = Conditions.andCondition(sitcomCon, Conditions.eqCondition("serialNo", 1));
            List<VOD> sitcoms = getSitcomVOD(sitcomCon);
            if (CollectionUtils.isNotEmpty(sitcoms)) {
                VOD sitcomVOD = sitcoms.get(0);
                VODMediaFile[] vodMediaFiles = sitcomVOD.getVodMediaFiles();
                if (!ArrayUtils.isEmpty(vodMediaFiles)) {
                    albumClipInfo.setAlbumId(clip.getCode());
                    albumClipInfo.setAlbumName(clip.getNamelang1());
                    albumClipInfo.setVid(vodMediaFiles[0].getMediaCode());
                    albumClipInfo.setTvid(sitcomVOD.getCode());
                    clipList.add(albumClipInfo);
                }
            }
        }
    }

    /**
     * Finds VODs whose keywords equal the album's exactly, are not short videos, are not episodes
     * (asSubVod 0), and fall in the local data biz domains on both vodbizdomains and bizDomains.
     */
    private List<VOD> getVODListByKeywords(VOD vod) {
        Condition clipCon = Conditions.eqCondition("keywords", vod.getKeywords());
        Condition typeCon = Conditions.eqCondition("type", "1");
        // Since this runs only for type "1" albums, excluding type "1" also keeps the album itself
        // out of its own clip list.
        clipCon = Conditions.andCondition(clipCon, Conditions.notCondition(typeCon)); // 不能是短视频
        clipCon = Conditions.andCondition(clipCon, Conditions.eqCondition("asSubVod", 0)); // 不能是分集
        clipCon = Conditions.andCondition(clipCon,
                Conditions.inCondition("vodbizdomains", BizDomain.getLocalDataBizDomains()));
        clipCon = Conditions.andCondition(clipCon, Conditions.inCondition("bizDomains", BizDomain.getLocalDataBizDomains()));
        Criteria<VOD> clipCri = new Criteria<>(VOD.class);
        clipCri.setCondition(clipCon);
        List<VOD> clipVOD = CommonUtil.getDataSource().getList(clipCri);
        return clipVOD;
    }

    /**
     * Groups cast names by role-type code into comma-joined strings; relations with any other role
     * type are ignored. For example, (0,"A"), (1,"D"), (0,"B") give actor "A,B" and director "D".
     */
    private OTTAlbumProducerInfo parseProducerInfo(VOD vod) {
        OTTAlbumProducerInfo producerInfo = new OTTAlbumProducerInfo();
        StringBuffer castName = new StringBuffer(128);
        StringBuffer directorsName = new StringBuffer(128);
        StringBuffer musicWriterName = new StringBuffer(128);
        StringBuffer producerName = new StringBuffer(128);
        StringBuffer screenWriterName = new StringBuffer(128);
        StringBuffer compereName = new StringBuffer(128);
        StringBuffer other = new StringBuffer(128);

        if (null != vod.getCastRelations()) {
            for (int i = 0; i < vod.getCastRelations().length; i++) {
                if ("0".equals(vod.getCastRelations()[i].getRoleType())) { // 演员
                    castName.append(vod.getCastRelations()[i].getCastNamelang1());
                    castName.append(",");
                } else if ("1".equals(vod.getCastRelations()[i].getRoleType())) { // 导演
                    directorsName.append(vod.getCastRelations()[i].getCastNamelang1());
                    directorsName.append(",");
                } else if ("2".equals(vod.getCastRelations()[i].getRoleType())) { // 作曲
                    musicWriterName.append(vod.getCastRelations()[i].getCastNamelang1());
                    musicWriterName.append(",");
                } else if ("4".equals(vod.getCastRelations()[i].getRoleType())) { // 监制
                    producerName.append(vod.getCastRelations()[i].getCastNamelang1());
                    producerName.append(",");
                } else if ("5".equals(vod.getCastRelations()[i].getRoleType())) { // 编剧
                    screenWriterName.append(vod.getCastRelations()[i].getCastNamelang1());
                    screenWriterName.append(",");
                } else if ("6".equals(vod.getCastRelations()[i].getRoleType())) { // 配音
                    compereName.append(vod.getCastRelations()[i].getCastNamelang1());
                    compereName.append(",");
                } else if ("100".equals(vod.getCastRelations()[i].getRoleType())) { // 其他
                    other.append(vod.getCastRelations()[i].getCastNamelang1());
                    other.append(",");
                }
            }
        }
        // Each buffer ends with a comma, so substring drops the last character. Empty buffers
        // leave their fields unset rather than setting an empty string.
        String change = "";
        if (castName.length() > 0) {
            producerInfo.setActor(castName.substring(0, castName.length() - 1));
            // The same actor string is written to actor, mainActor and guest, just as the
            // music-writer string goes to both composer and songwriter.
            producerInfo.setMainActor(castName.substring(0, castName.length() - 1)); // 不知道传主角还是主演
            producerInfo.setGuest(castName.substring(0, castName.length() - 1)); // 不知道传嘉宾还是主演
        }
        if (directorsName.length() > 0) {
            producerInfo.setDirector(directorsName.substring(0, directorsName.length() - 1));
        }
        if (musicWriterName.length() > 0) {
            change = musicWriterName.substring(0, musicWriterName.length() - 1);
            producerInfo.setComposer(change); // 作曲
            producerInfo.setSongwriter(change); // 词曲作者
        }

        if (producerName.length() > 0) {
            producerInfo.setMaker(producerName.substring(0, producerName.length() - 1)); // 制作人
        }

        if (screenWriterName.length() > 0) {
            producerInfo.setWriter(screenWriterName.substring(0, screenWriterName.length() - 1)); // 编剧
        }
        if (compereName.length() > 0) {
            producerInfo.setDubber(compereName.substring(0, compereName.length() - 1)); // 配音
        }
        if (other.length() > 0) {
            producerInfo.setProducer(other.substring(0, other.length() - 1)); // 制片人
        }
        return producerInfo;
    }

    /**
     * Matches episodes of a series by sitcomId equal to the parent's contentId with asSubVod 1.
     * Callers may AND further conditions, as parseClipInfo does with serialNo.
     */
    public Condition buildSitcomsCondition(VOD parentVod) {
        Condition sitcomCon = Conditions.eqCondition("sitcomId", parentVod.getContentId());
        sitcomCon = Conditions.andCondition(sitcomCon, Conditions.eqCondition("asSubVod", 1));
        sitcomCon = Conditions.andCondition(sitcomCon,
                Conditions.inCondition("vodbizdomains", BizDomain.getLocalDataBizDomains()));
        sitcomCon = Conditions.andCondition(sitcomCon, Conditions.inCondition("bizDomains", BizDomain.getLocalDataBizDomains()));
        return sitcomCon;
    }

    /**
     * Runs whatever condition it is given against the VOD data source, with no ordering applied.
     */
    public List<VOD> getSitcomVOD(Condition sitcomCon) {
        Criteria<VOD> sitcomCri = new Criteria<>(VOD.class);
        sitcomCri.setCondition(sitcomCon);
        List<VOD> sitcoms = CommonUtil.getDataSource().getList(sitcomCri);

        return sitcoms;
    }

    /**
     * Adds one clip per media file to the caller's list and returns that same list. Every added
     * clip shares the VOD's code as both album ID and tvid.
     */
    public List<OTTAlbumClipInfo> getClipInfosAndMediaCode(VOD vod, List<OTTAlbumClipInfo> clipList,
            VODMediaFile[] vodMediaFiles, OTTAlbumInfo albumInfo) {
        if (!ArrayUtils.isEmpty(vodMediaFiles)) {
            for (VODMediaFile mediaFile : vodMediaFiles) {
                OTTAlbumClipInfo albumClipInfo = parseClipVODindo(vod, mediaFile);

                clipList.add(albumClipInfo);
            }
        }
        return  clipList;
    }

    
    /**
     * Builds a clip entry that uses the VOD's code for both albumId and tvid, differing between
     * files only in vid.
     */
    public OTTAlbumClipInfo parseClipVODindo(VOD vod, VODMediaFile vodMediaFile) {
        OTTAlbumClipInfo albumClipInfo = new OTTAlbumClipInfo();
        albumClipInfo.setAlbumId(vod.getCode());
        albumClipInfo.setAlbumName(vod.getNamelang1());
        albumClipInfo.setVid(vodMediaFile.getMediaCode());
        albumClipInfo.setTvid(vod.getCode());
        return albumClipInfo;
    }
    
    /**
     * Builds the play request from the VOD's first service ID, the first product found for its
     * services and its first publish category. It then asks the PlayUrlService for the URL for
     * this user.
     */
    public String getPlayURL(UserProfile userProfile, VOD vod) {
        PlayUrlRequest playUrlRequest = new PlayUrlRequest();
        // contentId must be numeric, or parseInt throws NumberFormatException before any service
        // is called.
        playUrlRequest.setContentId(Integer.parseInt(vod.getContentId()));
        playUrlRequest.setContentType(Integer.parseInt("0"));
        playUrlRequest.setPlayType(1);
        if (!ArrayUtils.isEmpty(vod.getServiceIds())) {
            playUrlRequest.setServiceId(vod.getServiceIds()[0]);
            
            // Products come from EPGUtil.getProductsByServices rather than getProductList, and
            // only the first is used. With no service IDs, neither serviceId nor productId is set.
            List<Product> productList = EPGUtil.getProductsByServices(vod.getServiceIds());
            if (!CollectionUtils.isEmpty(productList)) {
                playUrlRequest.setProductId(productList.get(0).getProductId());
            }
        } 
        if (!ArrayUtils.isEmpty(vod.getPublishRelations())) {
            playUrlRequest.setCategoryId(vod.getPublishRelations()[0].getCategoryId());
        }
        
        PlayUrlService playUrlService = ServiceUtils.getService(PlayUrlService.class);
        String playUrl = playUrlService.getPlayUrl(playUrlRequest, userProfile);
        return playUrl;
    }
    
    
    /**
     * Lists direct children of parentId within the local data biz domains, sorted by
     * displayOrderIndex compared as an integer.
     */
    public List<Category> getCategoryList(String parentId) {
        String[] bizDomains = BizDomain.getLocalDataBizDomains();
        Condition chnCon = Conditions.inCondition("bizDomains", bizDomains);
        chnCon = Conditions.andCondition(chnCon, Conditions.eqCondition("parentCategoryId", parentId));
        CriteriaOrderImpl orderFirst = OrderBy.Category.displayOrderIndex().typeInt();
        Criteria<Category> chnCri = new Criteria<>(Category.class);
        chnCri.addCriteriaOrder(orderFirst);
        chnCri.setCondition(chnCon);
        List<Category> chnlist = CommonUtil.getDataSource().getList(chnCri);
        return chnlist;
    }
    
    
    /**
     * Like getCategoryList, but keeps only children named "全部" and applies no ordering.
     */
    public List<Category> getALLCategoryList(String parentId) {
        String[] bizDomains = BizDomain.getLocalDataBizDomains();
        Condition chnCon = Conditions.inCondition("bizDomains", bizDomains);
        chnCon = Conditions.andCondition(chnCon, Conditions.eqCondition("parentCategoryId", parentId));
        chnCon = Conditions.andCondition(chnCon, Conditions.eqCondition("namelang1", "全部"));
        Criteria<Category> chnCri = new Criteria<>(Category.class);
        chnCri.setCondition(chnCon);
        List<Category> chnlist = CommonUtil.getDataSource().getList(chnCri);
        return chnlist;
    }
    
    /**
     * Returns "" rather than null when the VOD has no posters, because getFirstPoster returns ""
     * and the rewrite below needs more than five characters.
     */
    public String getPostUrl(VOD vod, String epgip, String epgport) {
        String postUrl = null;
        postUrl = getFirstPoster(BizDomain.getLocalUserBizDomain(), vod.getPosters());

        if ((null != postUrl) && (postUrl.length() > 5) && (postUrl.indexOf('/', 5) != -1)) {
            String requestURL = "http://" + epgip + ":" + epgport + "/EPG/jsp"; 
            postUrl = requestURL + postUrl.substring(postUrl.indexOf('/', 5));
        }
        return postUrl;
    }
    
    /**
     * Collects the bizDomain's URLs from each poster type in EPGConstants order. It then returns
     * the first one containing "_480_270"; failing that, the earliest with "_284_160", then
     * "_220_124", then "_180_120", else "".
     */
    private String getFirstPoster(String bizDomain, Map<String, Map<String, List<String>>> posterMap) {
        if (posterMap == null) {
            return "";
        }
        List<String> posterUrls = new ArrayList<>();
        String[] postertype = EPGConstants.getPOSTERTYPE();

        for (int i = 0; i < postertype.length; i++) {
            Map<String, List<String>> domainPosters = posterMap.get(postertype[i]);
            if (null != domainPosters) {
                if (null != domainPosters.get(bizDomain)) {
                    posterUrls.addAll(domainPosters.get(bizDomain));
                }
            }
        }
        String posterPath = "";
        String posterPath_284 = null;
        String posterPath_220 = null;
        String posterPath_180 = null;
        if (CollectionUtils.isNotEmpty(posterUrls)) {
            for (int j = 0; j < posterUrls.size(); j++) {
                // A "_480_270" match ends the scan at once; for the other suffixes, only the first
                // URL seen is kept, through the isEmpty guards.
                if (posterUrls.get(j).indexOf("_480_270") != -1) {
                    posterPath = posterUrls.get(j);
                    break;
                } else if ((posterUrls.get(j).indexOf("_284_160") != -1) && StringUtils.isEmpty(posterPath_284)) {
                    posterPath_284 = posterUrls.get(j);
                } else if ((posterUrls.get(j).indexOf("_220_124") != -1) && StringUtils.isEmpty(posterPath_220)) {
                    posterPath_220 = posterUrls.get(j);
                } else if ((posterUrls.get(j).indexOf("_180_120") != -1) && StringUtils.isEmpty(posterPath_180)) {
                    posterPath_180 = posterUrls.get(j);
                }
            }
            if (!StringUtils.isEmpty(posterPath)) {
                return posterPath;
            } else if (!StringUtils.isEmpty(posterPath_284)) {
                return posterPath_284;
            } else if (!StringUtils.isEmpty(posterPath_220)) {
                return posterPath_220;
            } else if (!StringUtils.isEmpty(posterPath_180)) {
                return posterPath_180;
            } else {
                return posterPath;
            }
        } else {
            return posterPath;
        }
    }
    
    /**
     * Truncates to 100 UTF-16 chars; null or shorter text is returned unchanged.
     */
    private String interceptDesc(String albumDesc) {
        if ((null != albumDesc) && (100 < albumDesc.length())) {
            albumDesc = albumDesc.substring(0, 100);
        }
        return albumDesc;
    }
}

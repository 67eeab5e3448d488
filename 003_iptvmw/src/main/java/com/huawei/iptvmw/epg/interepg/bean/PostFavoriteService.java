/*
 * Serves the favorites resource of an open API. A POST adds a VOD item or a channel to the
 * caller's favorites and returns an HTTP-style status number. A GET returns the caller's favorites
 * as one page of an Atom feed. excute parses the query map and dispatches; both paths resolve the
 * user from the OAuth id through TokenGenerator, then choose a backend by the profile's
 * authenticator flag: FavoriteImpl on the user's session, or ItvFavoriteService on the profile.
 * Each listed item is rendered by buildEntry through SeriesService, VideoService or
 * ChannelService.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.FavoriteImpl;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.itv.service.ItvFavoriteService;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.FavoriteType;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.apache.commons.collections.CollectionUtils;

public class PostFavoriteService implements MutualExcute
{
    
    /**
     * Path segments used to build the author and per-entry "…/<segment>/<id>/entry" URIs.
     */
    private static final String USER = "user";
    
    private static final String SERIES = "series";
    
    private static final String VIDEO = "video";
    
    private static final String CHANNEL = "channel";
    
    /**
     * Title set on every favorites feed built by buildFeedHeader.
     */
    private static final String FEED_TITLE = "我的收藏列表";
    
    /**
     * Returns an Integer status for POST and for unknown methods, or a Feed (or null when the
     * OAuth id maps to no profile) for GET. Missing keys keep their defaults: start-index 1,
     * max-results 10, type 1.
     */
    @Override
    public Object excute(String id, String method, HashMap queryMap, String url)
    {
        int startIndex = 1;
        int maxResults = 10;
        String oauthid = "";
        String contentId = "";
        int type = 1;
        
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[PostFavoriteService]Enter excute id=" + id);
            sb.append(";queryParm=" + (null == queryMap ? null : queryMap.keySet()));
            sb.append(";method=" + method);
            EPGSysLogger.debug(sb.toString());
        }
        
        if ("POST".equals(method))
        {
            if (null != queryMap && queryMap.size() != 0)
            {
                if (null != queryMap.get("OAuthid"))
                {
                    oauthid = queryMap.get("OAuthid").toString();
                }
                if (null != queryMap.get("contentid"))
                {
                    contentId = queryMap.get("contentid").toString();
                }
                // An empty type string is skipped, so type keeps its default of 1 (VOD); a
                // non-numeric value makes Integer.valueOf throw NumberFormatException.
                if (null != queryMap.get("type")
                    && !"".equals(queryMap.get("type")))
                {
                    // For POST only 1 (VOD) and 2 (channel) lead anywhere; getContent returns null
                    // for any other value, which ends as 400.
                    type = Integer.valueOf(queryMap.get("type").toString());
                }
            }
            return addFavorite(oauthid, contentId, type);
        }
        else if ("GET".equals(method))
        {
            if (null != queryMap && queryMap.size() != 0)
            {
                if (null != queryMap.get("OAuthid"))
                {
                    oauthid = queryMap.get("OAuthid").toString();
                }
                if (null != queryMap.get("start-index"))
                {
                    startIndex = Integer.valueOf(queryMap.get("start-index").toString());
                }
                if (null != queryMap.get("max-results"))
                {
                    maxResults = Integer.valueOf(queryMap.get("max-results").toString());
                }
                if (null != queryMap.get("type")
                    && !"".equals(queryMap.get("type")))
                {
                    // For GET, 3 also works and lists VOD and channel favorites together.
                    type = Integer.valueOf(queryMap.get("type").toString());
                }
            }
            return getFavorite(startIndex, maxResults, oauthid, url, type);
        }
        // Any method other than POST or GET falls through to 400.
        return 400;
    }
    
    /**
     * Returns 201 when the item was added, 499 when the add failed and ItvFavoriteService's static
     * return code is 4, and 400 for every other failure, including an unknown user or content id.
     */
    private int addFavorite(String oauthid, String contentId, int type)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("[PostFavoriteService]Enter addFavorite(%s,%d)",
                                             contentId,
                                             type));
        }
        UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
        if (null == userProfile)
        {
            EPGSysLogger.error("userProfile is null, please login!");
            return 400;
        }
        //首先判断此节目是否在系统中存在
        Content content = getContent(contentId, type);
        if (null == content)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("content is not exist!");
            }
            return 400;
        }
        // The stored content type comes from the resolved content, not from the request's type
        // number.
        String contentType = content.getContentType();
        boolean addfavorite = false;
        // The open-API flag is set only around the backend add call and cleared right after it.
        EPGUtil.setIsOpenapiFlag(true);
        if (userProfile.getIsAuthenticatorFlag())
        {
            FavoriteImpl favoriteImpl = new FavoriteImpl(userProfile.getSession());
            // getContent already rejected every type except 1 and 2, so the else branch here
            // always means a channel.
            if (1 == type)
            {
                addfavorite = favoriteImpl.addItemOneScreen(contentId, contentType, FavoriteType.VOD);
            }
            else
            {
                addfavorite = favoriteImpl.addItemOneScreen(contentId, contentType, FavoriteType.CHANNEL);
            }
        }
        else
        {
            // Non-authenticator users go through ItvFavoriteService, which receives the content
            // type but no FavoriteType.
            ItvFavoriteService favorite = new ItvFavoriteService(userProfile);
            addfavorite = favorite.addFavorite(contentId, contentType);
        }
        EPGUtil.removeIsOpenapiFlag();
        if (addfavorite)
        {
            return 201;
        }
        else
        {
            // The failure code is read from a static on ItvFavoriteService after the add returned
            // false, whichever backend was used.
            int returnCode = ItvFavoriteService.getReturnCode();
            if (4 == returnCode)
            {
                return 499;
            }
            return 400;
        }
    }
    
    /**
     * Returns null when the OAuth id maps to no profile. Otherwise the header, paging links and
     * query index are built from the full favorites count, and only the requested page is turned
     * into entries.
     */
    private Feed getFavorite(int startIndex, int maxLength, String oauthid, String url, int type)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[PostFavoriteService]Enter getFavorite");
        }
        UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
        if (null == userProfile)
        {
            EPGSysLogger.error("userProfile is null, please login!");
            return null;
        }
        EPGUtil.setIsOpenapiFlag(true);
        List<FavoriteItem> retList = getFavoriteList(userProfile, type);
        // Count before paging; setTurnLink and setQueryIndex need the total, not the page size.
        int totalLength = retList.size();
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[PostFavoriteService]Get contentlist size = " + totalLength);
            EPGSysLogger.debug(sb.toString());
        }
        
        Feed feed = buildFeedHeader(url);
        InternetEPGUtil.setTurnLink(feed, url, startIndex, maxLength, totalLength, null);
        
        // Author URI has the form <author base>/user/<userId>/entry.
        String uri = InternetEPGUtil.getAuthorUri(url) + "/" + USER + "/"
            + userProfile.getUserId() + "/" + "entry";
        feed.addAuthor(userProfile.getUserName(), null, uri);
        feed.setGenerator("http://www.vendor.example/", "beta", "Vendor IPTV OPEN API");
        //为每个feed添加query索引
        InternetEPGUtil.setQueryIndex(feed, startIndex, maxLength, totalLength);
        // The flag is cleared before entries are built, so the detail services below run without
        // it.
        EPGUtil.removeIsOpenapiFlag();
        if (CollectionUtils.isNotEmpty(retList))
        {
            // InternetEPGUtil.getList cuts the list down to the page described by startIndex and
            // maxLength.
            retList = InternetEPGUtil.getList(retList, startIndex, maxLength, totalLength);
            //从引擎中根据contentId获取节目信息组装entry
            for (FavoriteItem favoriteItem : retList)
            {
                // buildEntry returns null when a favorite's content can no longer be found. Such
                // items are skipped, so a page can hold fewer entries than max-results while the
                // totals still count them.
                Entry entry = buildEntry(favoriteItem, userProfile, url);
                if (null != entry)
                {
                    feed.addEntry(entry);
                }
            }
        }
        else
        {
            //没有请求到任何结果
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[PostFavoriteService]Get no favorite.");
                EPGSysLogger.debug(sb.toString());
            }
        }
        return feed;
    }
    
    /**
     * Reports that this service requires a token check.
     */
    @Override
    public boolean isNeedCheckToken()
    {
        return true;
    }
    
    /**
     * Used only on the ItvFavoriteService path, whose list is not split by kind. Type 1 keeps VOD
     * content types, 2 keeps channel content types and 3 keeps both. Any other type logs an error
     * and returns an empty list. Order is preserved.
     */
    private List<FavoriteItem> filterFavoriteList(List<FavoriteItem> favoriteList, int type)
    {
        List<FavoriteItem> retList = new ArrayList<FavoriteItem>();
        // Must be a mutable set for type 3, which merges two sets into it; types 1 and 2 replace
        // it with the set FavoriteType returns.
        Set<String> typeSet = new HashSet<String>();
        if (1 == type)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("type is " + type + ", get vod favorites.");
            }
            typeSet = FavoriteType.getType(FavoriteType.VOD);
        }
        else if (2 == type)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("type is " + type + ", get channel favorites.");
            }
            typeSet = FavoriteType.getType(FavoriteType.CHANNEL);
        }
        else if (3 == type)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("type is " + type + ", get vod and channel favorites.");
            }
            typeSet.addAll(FavoriteType.getType(FavoriteType.VOD));
            typeSet.addAll(FavoriteType.getType(FavoriteType.CHANNEL));
        }
        else
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("type is incorrect!");
            }
            return retList;
        }
        for (FavoriteItem favoriteItem : favoriteList)
        {
            // Membership is decided by the item's own content type string.
            if (typeSet.contains(favoriteItem.getContentType()))
            {
                retList.add(favoriteItem);
            }
        }
        return retList;
    }
    
    /**
     * On the authenticator path the list comes from FavoriteImpl: the no-argument getList for VOD,
     * getList("3") for channels, and both concatenated for type 3. An unknown type leaves the
     * empty list. The other path fetches every favorite and filters it by type.
     */
    private List<FavoriteItem> getFavoriteList(UserProfile userProfile, int type)
    {
        List<FavoriteItem> retList = new ArrayList<FavoriteItem>();
        if (userProfile.getIsAuthenticatorFlag())
        {
            FavoriteImpl favoriteImpl = new FavoriteImpl(userProfile.getSession());
            if (1 == type)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("type is " + type + ", get vod favorites.");
                }
                retList = favoriteImpl.getList();
            }
            else if (2 == type)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("type is " + type + ", get channel favorites.");
                }
                retList = favoriteImpl.getList(String.valueOf(3));
            }
            else if (3 == type)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("type is " + type + ", get vod and channel favorites.");
                }
                retList = favoriteImpl.getList();
                // Appends channel favorites to the list the first call returned; nothing removes
                // duplicates.
                retList.addAll(favoriteImpl.getList(String.valueOf(3)));
            }
            else
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("type is incorrect!");
                }
            }
        }
        else
        {
            ItvFavoriteService favorite = new ItvFavoriteService(userProfile);
            List<FavoriteItem> favoriteList = favorite.getFavoriteList();
            retList = filterFavoriteList(favoriteList, type);
        }
        return retList;
    }
    
    /**
     * Looks the id up as a VOD for type 1 or as a Channel for type 2 through the data source. Any
     * other type, or an id the data source doesn't find, yields null, which addFavorite reports as
     * 400.
     */
    private Content getContent(String contentId, int type)
    {
        Content content = null;
        if (1 == type)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("type is " + type + ", add vod favorites.");
            }
            content = (Content)CommonUtil.getDataSource().getItemActually(contentId, VOD.class);
        }
        else if (2 == type)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("type is " + type + ", add channel favorites.");
            }
            content = (Content)CommonUtil.getDataSource().getItemActually(contentId, Channel.class);
        }
        else
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("type is incorrect!");
            }
        }
        return content;
    }
    
    /**
     * Creates a fresh Abdera feed whose id and feed link are the request URL, marked with the
     * "favorite" kind category, the current time as updated, and an empty logo.
     */
    private Feed buildFeedHeader(String url)
    {
        //创建ABDERA对象
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        Feed feed = factory.newFeed();
        feed.setId(url);
        feed.setUpdated(InternetEPGUtil.getnowDate());
        feed.addCategory("http://schemas.vendor.example/itv/2011#kind", "favorite", null);
        feed.setTitle(FEED_TITLE);
        feed.setLogo("");
        feed.addLink(url,
                     "http://schemas.vendor.example/itv/2011#feed",
                     "application/atom+xml",
                     null,
                     null,
                     InternetEPGUtil.DEFAULT_RES_LENGTH);
        return feed;
    }
    
    /**
     * The entry kind follows the stored content type, not the request type. VOD items with vodType
     * 1 are rendered as series, other VOD items as video, and everything that is not VOD is
     * treated as a channel. editMap passes ACTION, UIUID and CONTTENTID (the key the edit link
     * reads) to the detail service.
     */
    private Entry buildEntry(FavoriteItem favoriteItem, UserProfile userProfile, String url)
    {
        String contentId = favoriteItem.getContentId();
        String contentType = favoriteItem.getContentType();
        FavoriteType favoriteType = FavoriteType.getType(contentType);
        HashMap editMap = new HashMap();
        editMap.put("ACTION", "favorite");
        editMap.put("UIUID", userProfile.getUserId());
        if (FavoriteType.VOD == favoriteType)
        {
            // The item's stored content type chose the VOD branch; if the data source no longer
            // has the VOD, null tells getFavorite to skip this item.
            VOD vod = (VOD)CommonUtil.getDataSource().getItemActually(contentId, VOD.class);
            if (null == vod)
            {
                return null;
            }
            editMap.put("CONTTENTID", vod.getContentId());
            // Series and single videos get different URI segments and different detail services,
            // but both receive the same editMap.
            if (1 == vod.getVodType())
            {
                SeriesService seriesService = new SeriesService();
                String contentUrl = InternetEPGUtil.getAuthorUri(url) + "/" + SERIES
                    + "/" + vod.getContentId() + "/" + "entry";
                Entry entry = seriesService.getVodDetailInfo(vod.getContentId(),
                                                             contentUrl,
                                                             editMap,
                                                             userProfile);
                return entry;
            }
            else
            {
                VideoService videoService = new VideoService();
                String contentUrl = InternetEPGUtil.getAuthorUri(url) + "/" + VIDEO
                    + "/" + vod.getContentId() + "/" + "entry";
                Entry entry = videoService.getVideoInfo(vod.getContentId(),
                                                        contentUrl,
                                                        editMap,
                                                        userProfile);
                return entry;
            }
        }
        else
        {
            // Every non-VOD favorite is resolved as a Channel; a missing channel also yields null.
            Channel channel = (Channel)CommonUtil.getDataSource().getItemActually(contentId, Channel.class);
            if (null == channel)
            {
                return null;
            }
            ChannelService channelService = new ChannelService();
            String contentUrl = InternetEPGUtil.getAuthorUri(url) + "/" + CHANNEL
                + "/" + channel.getContentId() + "/" + "entry";
            // The channel detail service is given the current time along with the content id.
            Date getnowDate = InternetEPGUtil.getnowDate();
            editMap.put("CONTTENTID", channel.getContentId());
            Entry entry = channelService.getChannelDetailInfo(channel.getContentId(),
                                                              contentUrl,
                                                              userProfile,
                                                              getnowDate,
                                                              editMap);
            return entry;
        }
    }
    
}

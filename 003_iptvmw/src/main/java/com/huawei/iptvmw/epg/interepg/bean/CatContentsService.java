/*
 * Answers a request for the contents of one category with an Atom feed built through Apache
 * Abdera. excute reads paging and filter values from the query map, resolves the login profile and
 * passes them to getContentListInfo. That method narrows the search to the category, user group
 * and area, adds the type, domain and SP rules from buildContentCriteria, and fetches one page
 * plus a total count from the repository. Each returned item is then rebuilt into a full entry by
 * the service matching its type, so a page of n items costs n further lookups. The total count
 * drives the paging links and query indexes.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.order.CriteriaOrderImpl;
import com.huawei.iptvmw.epg.repository.Repository;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import com.huawei.xtvmw.condition.Criteria;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;

/**
 * Holds no fields; every call creates its own repository, Abdera factory and per-type services, so
 * nothing is shared between requests through this object.
 */
public class CatContentsService implements MutualExcute
{
    
    /**
     * The id from the path is used as the category id. With no query values the feed starts at
     * item 1 and holds at most 10 entries; start-index is one-based. Integer.valueOf throws
     * NumberFormatException on a non-numeric start-index or max-results, and nothing here catches
     * it.
     */
    public Feed excute(String id, String method, HashMap queryMap, String url)
    {
        int startIndex = 1;
        int maxResults = 10;
        String area_id = null;
        String usergroup_id = null;
        String sp_id = null;
        
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[CatContentsService]Enter excute id=" + id);
            sb.append(";method=" + method);
            sb.append(";queryParm=" + queryMap);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }
        
        // With a null or empty map the defaults stay, but the same map is still handed to isLogin
        // below.
        if (null != queryMap && queryMap.size() != 0)
        {
            if (null != queryMap.get("start-index"))
            {
                startIndex = Integer.valueOf(queryMap.get("start-index")
                        .toString());
            }
            if (null != queryMap.get("max-results"))
            {
                maxResults = Integer.valueOf(queryMap.get("max-results")
                        .toString());
            }
            if (null != queryMap.get("area_id"))
            {
                area_id = queryMap.get("area_id").toString();
            }
            if (null != queryMap.get("usergroup_id"))
            {
                usergroup_id = queryMap.get("usergroup_id").toString();
            }
            if (null != queryMap.get("sp_id"))
            {
                sp_id = queryMap.get("sp_id").toString();
            }
        }
        
        // Resolved only after the query values are read, because a non-null profile later replaces
        // area_id and usergroup_id and, in buildContentCriteria, sp_id as well.
        UserProfile userProfile = InternetEPGUtil.isLogin(queryMap);
        Feed feed = getContentListInfo(startIndex, maxResults, id, url,
                userProfile, area_id, usergroup_id, sp_id);
        
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[CatContentsService]Exit excute");
            EPGSysLogger.debug(sb.toString());
        }
        
        return feed;
    }
    
    /**
     * Builds the whole feed: filter, page query, feed header and paging links, then one entry per
     * content item. Public, so it can be called without going through excute.
     */
    public Feed getContentListInfo(int startIndex, int maxLength,
            String contentId, String url, UserProfile userProfile, String areaid,
            String usergroup_id, String sp_id)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[CatContentsService]Enter getContentListInfo startIndex="
                    + startIndex);
            sb.append(";maxLength=" + maxLength);
            sb.append(";contentId=" + contentId);
            sb.append(";url=" + url);
            sb.append(";userProfile=" + userProfile);
            EPGSysLogger.debug(sb.toString());
        }
        
        Category category = null;
        Repository repository = RepositoryFactory.factory();
        Condition condition = null;
        // The category filter is built first and its value is read back through CommonUtil. The
        // category object is looked up only when that value is non-empty, and it is used here
        // solely to choose the display order.
        if (null != contentId)
        {
            condition = Conditions.eqCondition("categoryId", contentId);
            String categoryId = (String) CommonUtil.getValueFromCondition(condition,
                    "categoryId");
            if (categoryId != null && !categoryId.isEmpty())
            {
                category = repository.getAndCheckCategory(categoryId);
            }
        }
        
        // Defaults when neither the query nor a profile gives values: SP list {"-1"}, area -1,
        // group "-1". An SP list holding "-1" makes buildConditionOfSpIDs drop the SP filter for
        // the vas branch.
        String[] spIDs = { String.valueOf(-1) };
        int areaId = -1;
        String userGroup = "-1";
        if (!StringUtil.isNullString(areaid))
        {
            // A non-numeric area_id throws NumberFormatException here.
            areaId = Integer.valueOf(areaid);
        }
        if (!StringUtil.isNullString(usergroup_id))
        {
            userGroup = usergroup_id;
        }
        if (!StringUtil.isNullString(sp_id))
        {
            String[] aSpid = { sp_id };
            spIDs = aSpid;
        }
        // Applied after the query values, so a logged-in profile wins over area_id and
        // usergroup_id from the query. CategoriesService uses the opposite order.
        if (null != userProfile)
        {
            areaId = userProfile.getAreaId();
            userGroup = userProfile.getUserGroupId();
        }
        condition = Conditions.andCondition(condition,
                EPGUtil.buildContentGroupCond(userGroup));
        condition = Conditions.andCondition(condition,
                EPGUtil.buildContentAreaCond(areaId));
        
        List<CriteriaOrderImpl> orderList = CommonUtil.getDisplayOrder(category, 1);
        Criteria criteria = buildContentCriteria(condition, orderList, userProfile,
                spIDs, areaId, userGroup);
        // The repository offset is zero-based. For example, start-index 11 with 10 results asks
        // for rows 10 to 19. The returned list must hold a map with COUNTTOTAL at index 0 and the
        // page of contents at index 1. COUNTTOTAL is the full match count rather than the page
        // size.
        List searchList = repository.getList(criteria, startIndex - 1, maxLength);
        int totalLength = Integer.valueOf(((HashMap) searchList.get(0)).get(
                "COUNTTOTAL").toString());
        
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        
        Factory factory = abdera.getFactory();
        Feed feed = factory.newFeed();
        
        List<Content> contentlist = (List) searchList.get(1);
        
        // set the feeds id
        feed.setId(url);
        
        // set the feeds update-time
        feed.setUpdated(InternetEPGUtil.getnowDate());
        
        // set the feed category ,category type
        feed.addCategory("http://schemas.tvvendor.example/itv/2011#kind", "content", null);
        
        // set the feed title
        feed.setTitle("Search Result for " + contentId);
        
        // set category icon
        feed.setLogo("");
        
        // set the feed Links
        feed.addLink(url, "http://schemas.tvvendor.example/itv/2011#feed",
                "application/atom+xml", null, null,
                InternetEPGUtil.DEFAULT_RES_LENGTH);
        
        // An empty map is passed here, where CategoriesService passes null.
        HashMap otherParm = new HashMap<>();
        InternetEPGUtil
                .setTurnLink(feed, url, startIndex, maxLength, totalLength, otherParm);
        
        feed.addAuthor("TV Vendor Internet EPG", null,
                InternetEPGUtil.getAuthorUri(url));
        
        feed.setGenerator("http://www.tvvendor.example/", "beta", "TV Vendor IPTV OPEN API");
        
        // Uses the same start, length and total as the paging links, so both stay consistent.
        InternetEPGUtil.setQueryIndex(feed, startIndex, maxLength, totalLength);
        if (null != contentlist && contentlist.size() != 0)
        {
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[CatContentsService]Get contentlist size = "
                        + contentlist.size());
                EPGSysLogger.debug(sb.toString());
            }
            
            // Read once before the loop so every channel entry in this feed is built against the
            // same reference time.
            Date getnowDate = InternetEPGUtil.getnowDate();
            for (Content content : contentlist)
            {
                // This fresh entry is kept, and still added to the feed, when the content is none
                // of the four types tested below.
                Entry entry = factory.newEntry();
                
                if (content instanceof VOD)
                {
                    VOD vod = (VOD) content;
                    // vod type 1 is a series
                    if (1 == vod.getVodType())
                    {
                        // Each branch builds a self URL of the form authorUri/<type>/<id>/entry.
                        // It then lets that type's service load the item again by id, so the entry
                        // carries the service's full detail rather than the list row.
                        SeriesService seriesService = new SeriesService();
                        String contentUrl = InternetEPGUtil.getAuthorUri(url)
                                + "/series/" + content.getContentId() + "/entry";
                        entry = seriesService.getVodDetailInfo(content.getContentId(),
                                contentUrl, null, userProfile);
                    }
                    else
                    {
                        VideoService videoService = new VideoService();
                        String contentUrl = InternetEPGUtil.getAuthorUri(url)
                                + "/video/" + content.getContentId() + "/entry";
                        entry = videoService.getVideoInfo(content.getContentId(),
                                contentUrl, null, userProfile);
                    }
                }
                else if (content instanceof Channel)
                {
                    ChannelService chaService = new ChannelService();
                    String contentUrl = InternetEPGUtil.getAuthorUri(url)
                            + "/channel/" + content.getContentId() + "/entry";
                    entry = chaService.getChannelDetailInfo(content.getContentId(),
                            contentUrl, userProfile, getnowDate, null);
                }
                else if (content instanceof Playbill)
                {
                    ProgramService proService = new ProgramService();
                    String contentUrl = InternetEPGUtil.getAuthorUri(url)
                            + "/program/" + content.getContentId() + "/entry";
                    entry = proService.getProgramInfo(content.getContentId(),
                            contentUrl, null, userProfile);
                }
                else if (content instanceof VAS)
                {
                    VasService vasService = new VasService();
                    String contentUrl = InternetEPGUtil.getAuthorUri(url) + "/vas/"
                            + content.getContentId() + "/entry";
                    entry = vasService.getVasInfo(content.getContentId(), contentUrl,
                            userProfile);
                }
                feed.addEntry(entry);
                
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[CatContentsService]Get no contentlist.");
                EPGSysLogger.debug(sb.toString());
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[CatContentsService]Exit CatContentsService");
            EPGSysLogger.debug(sb.toString());
        }
        return feed;
    }
    
    /**
     * Builds the criteria that matches vod, program, channel and vas contents
     * visible for the given user or sp ids.
     */
    private Criteria buildContentCriteria(Condition condition,
            List<CriteriaOrderImpl> orderList, UserProfile userProfile,
            String[] spIDs, int areaId, String userGroup)
    {
        // for debug
        if (EPGSysLogger.isDebug())
        {
            StringBuffer logBuffer = new StringBuffer();
            if (condition != null)
            {
                logBuffer.append("condition = " + condition.toString()).append(";");
            }
            else
            {
                logBuffer.append("condition = null ").append(";");
            }
            logBuffer.append("orderList = " + orderList).append(";");
            
            EPGSysLogger.debug(logBuffer.toString());
        }
        
        // A fresh array is assigned for each type list, so building the vod list leaves the
        // channel list untouched.
        String[] vasContentTypes = null;
        Condition vasCondition = Conditions.eqCondition("contentType",
                String.valueOf(100));
        
        // channel
        vasContentTypes = new String[] {
                String.valueOf(3),
                String.valueOf(1),
                String.valueOf(2),
                String.valueOf(5) };
        Condition channelCondition = Conditions.inCondition("contentType",
                vasContentTypes);
        // vod
        vasContentTypes = new String[] {
                String.valueOf(4),
                String.valueOf(10),
                String.valueOf(0) };
        Condition vodCondition = Conditions.inCondition("contentType",
                vasContentTypes);
        Condition statusCondition = Conditions.eqCondition("vodStatus", 1);
        vodCondition = Conditions.andCondition(vodCondition, statusCondition);
        
        String[] dataBizDomains = BizDomain.getLocalDataBizDomains();
        String[] userBizDomains = { BizDomain.getLocalUserBizDomain() };
        // A logged-in profile replaces the local domain defaults and also the SP list built from
        // the query, so sp_id only has an effect for requests without a profile.
        if (null != userProfile)
        {
            dataBizDomains = userProfile.getDataBizDomain();
            userBizDomains = userProfile.getUserBizDomains();
            spIDs = userProfile.getSPIDs();
        }
        // Vod rows are limited three ways: by vodStatus 1, by the SP rule from EPGUtil over the
        // data domains, and by their own vodbizdomains field.
        vodCondition = Conditions.andCondition(vodCondition,
                EPGUtil.buildConditionOfSpIDs(dataBizDomains, spIDs));
        // vod must belong to one of the data biz domains
        vodCondition = Conditions.andCondition(vodCondition,
                CommonUtil.getBizDomainCondition("vodbizdomains",
                        dataBizDomains));
        
        channelCondition = Conditions.andCondition(channelCondition,
                CommonUtil.getBizDomainCondition(dataBizDomains));
        
        channelCondition = Conditions.andCondition(channelCondition,
                EPGUtil.buildConditionOfSpIDs(dataBizDomains, spIDs));
        
        // not tvod
        Condition channelNoTvod = Conditions.eqCondition("live", "1");
        // A channel passes when live or nvod is "1"; a channel with neither flag set is left out.
        channelNoTvod = Conditions.orCondition(channelNoTvod,
                Conditions.eqCondition("nvod", "1"));
        channelCondition = Conditions.andCondition(channelCondition, channelNoTvod);
        
        // vas
        vasCondition = Conditions.andCondition(vasCondition,
                CommonUtil.getBizDomainCondition(userBizDomains));
        
        // Unlike vod and channel, vas is filtered by the user biz domains and checked against SP
        // IDs with the local helper, which lifts the filter whenever the list holds "-1".
        vasCondition = Conditions.andCondition(vasCondition,
                buildConditionOfSpIDs(spIDs));
        
        // program
        Condition programCondition = Conditions.eqCondition("contentType", 300);
        programCondition = Conditions.andCondition(programCondition,
                CommonUtil.getBizDomainCondition(dataBizDomains));
        
        // The four branches are ORed, so a row has to satisfy only the branch for its own type.
        // The result is then ANDed with the category, group and area filter when one was passed.
        Condition allCondition = Conditions.orCondition(vodCondition, programCondition);
        allCondition = Conditions.orCondition(allCondition, channelCondition);
        allCondition = Conditions.orCondition(allCondition, vasCondition);
        if (condition != null)
        {
            condition = Conditions.andCondition(condition, allCondition);
        }
        else
        {
            condition = allCondition;
        }
        
        return CommonUtil.buildCriteria(condition, orderList, null, Content.class);
    }
    
    /**
     * Returns a condition that always matches as soon as any entry is "-1": {"5","-1"} gives no SP
     * filter, while {"5","7"} gives spID in ("5","7"). The loop dereferences the array, so it must
     * not be null.
     */
    private static Condition buildConditionOfSpIDs(String[] spIDs)
    {
        for (String spid : spIDs)
        {
            if ("-1".equals(spid))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger
                            .debug("User's spIDs contains default sp(-1),user can see any sp's content,just return one true condition instead of sp_filtered_condition.");
                }
                return Conditions.trueCondition();
            }
        }
        return Conditions.inCondition("spID", spIDs);
    }
    
    public boolean isNeedCheckToken()
    {
        return false;
    }
}

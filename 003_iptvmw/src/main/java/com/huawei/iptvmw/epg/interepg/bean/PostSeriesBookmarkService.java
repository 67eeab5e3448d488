/*
 * Handles a user's series bookmarks: a POST adds a bookmark for a content under its parent series,
 * a GET returns the user's series bookmarks as a paged Atom feed, and any other method yields
 * status 400. excute copies the query parameters over fixed defaults and dispatches to one of two
 * private methods. Both of those look up the UserProfile for the OAuthid through TokenGenerator
 * and stop early when none is found. They then branch on the profile's authenticator flag, using
 * BookmarkImpl or the profile's cached bookmark map when it is set and ItvBookmarkService
 * otherwise.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.BookmarkImpl;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.itv.service.ItvBookmarkService;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.SitcomBookmarkItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.springframework.util.CollectionUtils;

public class PostSeriesBookmarkService implements MutualExcute
{

    /**
     * Returns an Integer status for POST and for unknown methods, but a Feed (or null) for GET, so
     * callers must check the runtime type. Absent parameters keep the defaults: start-index 1,
     * max-results 10 and empty strings for the ids.
     */
    @Override
    public Object excute(String id, String method, HashMap queryParm, String xmlContent)
    {
        int startIndex = 1;
        int maxResults = 10;
        String oauthid = "";
        String contentid = "";
        String superVodId = "";
        
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[PostSeriesBookmarkService]Enter excute id="+id);
            sb.append(";queryParm="+queryParm);
            sb.append(";method="+method);
            EPGSysLogger.debug(sb.toString());
        }
        if ("POST".equals(method))
        {
            if(null != queryParm && queryParm.size() != 0) {
                if(null != queryParm.get("OAuthid")){
                    oauthid = queryParm.get("OAuthid").toString();
                }
                if(null != queryParm.get("contentid")){
                    contentid = queryParm.get("contentid").toString();
                }
                if (null != queryParm.get("supVodId"))
                {
                    superVodId = queryParm.get("supVodId").toString();
                }
            }
            
            return this.addSitcomBookmark(oauthid, contentid, superVodId);
        }else if("GET".equals(method)){
            if(null != queryParm && queryParm.size() != 0) {
                if(null != queryParm.get("OAuthid")){
                    oauthid = queryParm.get("OAuthid").toString();
                }
                if (null != queryParm.get("start-index"))
                {
                    // A non-numeric start-index or max-results makes Integer.valueOf throw
                    // NumberFormatException, which leaves excute uncaught.
                    startIndex = Integer.valueOf(queryParm.get("start-index").toString());
                }
                if(null != queryParm.get("max-results")){
                    maxResults = Integer.valueOf(queryParm.get("max-results").toString());
                }
            }
            
            return this.getSitcomBookmark(startIndex, maxResults, oauthid,xmlContent);
        }
        
        // Any method other than an exact POST or GET, including null, ends here because the
        // literal is the receiver of equals.
        return 400;

    }

    /**
     * Returns 401 when no profile matches the OAuthid, 201 when the chosen bookmark service
     * reports success, and 400 when it reports failure.
     */
    private int addSitcomBookmark(String oauthid, String contentId, String superVodId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("[PostSeriesBookmarkService]Enter addSitcomBookmark(%s, %s, %s)",
                    oauthid,
                    contentId, superVodId));
        }

        UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
        if (null == userProfile)
        {
            EPGSysLogger.error("userProfile is null, please login!");
            return 401;
        }

        boolean ret = false;

        // Flagged profiles go through the session-based BookmarkImpl. All other profiles use
        // ItvBookmarkService, which is built from the whole profile.
        if (userProfile.getIsAuthenticatorFlag())
        {
            BookmarkImpl bookmarkImpl = new BookmarkImpl(userProfile.getSession());
            ret = bookmarkImpl.addSitcomItemOneScreen(contentId, superVodId);
        }
        else
        {
            ItvBookmarkService bookmark = new ItvBookmarkService(userProfile);
            ret = bookmark.addSitcomItem(contentId, superVodId);
        }

        return ret ? 201 : 400;
    }

    /**
     * Returns null when no profile matches the OAuthid. xmlContent serves as both the feed id and
     * the base of its self link, author URI and paging links.
     */
    private Feed getSitcomBookmark(int startIndex, int maxlength, String oauthid, String xmlContent)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("[PostSeriesBookmarkService]Enter getSitcomBookmark(%s)", oauthid));
        }

        UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
        if (null == userProfile)
        {
            EPGSysLogger.error("userProfile is null, please login!");
            return null;
        }

        List<SitcomBookmarkItem> sitcombookmarklist = new ArrayList<SitcomBookmarkItem>();

        if (userProfile.getIsAuthenticatorFlag())
        {
            // Flagged profiles read the bookmark map cached on the profile and keep only items
            // whose program id EPGUtil.isItvContentByBiz accepts for the profile's data biz
            // domain. A null or empty map leaves the list empty.
            Map<String, SitcomBookmarkItem> list = userProfile.getSitcomBookmark();
            if (!CollectionUtils.isEmpty(list))
            {
                for (SitcomBookmarkItem item : list.values())
                {
                    String localContentid = item.getProgramId();
                    if (EPGUtil.isItvContentByBiz(localContentid, userProfile.getDataBizDomain(), 0))
                        sitcombookmarklist.add(item);
                }
            }
        }
        else
        {
            ItvBookmarkService bookmark = new ItvBookmarkService(userProfile);
            sitcombookmarklist = bookmark.getSitcomBookmarkList();
        }

        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        Feed f = factory.newFeed();
        f.setId(xmlContent);
        f.setUpdated(InternetEPGUtil.getnowDate());
        f.addCategory("http://schemas.vendor.example/itv/2011#kind", "seriesbookmarks", null);
        f.setTitle("我的连续剧书签列表");
        f.setLogo("");
        f.addLink(xmlContent, "http://schemas.vendor.example/itv/2011#feed", "application/atom+xml", null, null,
                InternetEPGUtil.DEFAULT_RES_LENGTH);
        // The paging links and query index use the full bookmark count before getList cuts out the
        // requested page. For example, with 25 bookmarks the feed reports 25 in total whatever
        // start-index is asked for.
        InternetEPGUtil.setTurnLink(f, xmlContent, startIndex, maxlength, sitcombookmarklist.size(), null);
        String authorid = InternetEPGUtil.getAuthorUri(xmlContent) + "/user/" + userProfile.getUserId() + "/entry";
        f.addAuthor(userProfile.getUserName(), null, authorid);
        f.setGenerator("http://www.vendor.example/", "beta", "Vendor IPTV OPEN API");
        InternetEPGUtil.setQueryIndex(f, startIndex, maxlength, sitcombookmarklist.size());
        // With no bookmarks, the feed is still returned with its header, author and paging data,
        // but it has no entries.
        if (null != sitcombookmarklist && sitcombookmarklist.size() != 0)
        {
        	int totalLength = sitcombookmarklist.size();
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[PostSeriesBookmarkService]Get contentlist size = " + sitcombookmarklist.size());
                EPGSysLogger.debug(sb.toString());
            }
            sitcombookmarklist =InternetEPGUtil.getList(sitcombookmarklist, startIndex, maxlength, totalLength);
            for (SitcomBookmarkItem bookmarkItem : sitcombookmarklist)
            {
            	String vodId = bookmarkItem.getProgramId();

                // Bookmarks whose VOD cannot be loaded from the data source are skipped. A page
                // can therefore hold fewer entries than max-results and than the advertised total.
                VOD vod = (VOD) CommonUtil.getDataSource().getItemActually(vodId, VOD.class);
                if (null == vod)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        StringBuffer sb = new StringBuffer(128);
                        sb.append("[PostSeriesBookmarkService]fail to get vod:" + vodId);
                        EPGSysLogger.debug(sb.toString());
                    }

                    continue;
                }

                // Each entry carries only a media group extension. The group holds an itv cid
                // child with the program id, and the bookmark's super VOD id is attached to the
                // group under the name supercid.
                Entry e = factory.newEntry();
                QName media_group = new QName("http://search.yahoo.com/mrss/", "group", "media");
                Element element = e.addExtension(media_group);
                QName media_cid = new QName("http://schemas.vendor.example/itv/2011", "cid", "itv");
                Element mediaCidElement = factory.newElement(media_cid, element);
                mediaCidElement.setText(vodId);
                InternetEPGUtil.setAttribute(factory, element,"supercid", bookmarkItem.getSuperVodId());
                f.addEntry(e);
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[PostSeriesBookmarkService]Get no sitcombookmark.");
                EPGSysLogger.debug(sb.toString());
            }
        }
        return f;
    }

    /**
     * Returns true, declaring that this service requires a token check.
     */
    @Override
    public boolean isNeedCheckToken()
    {
        return true;
    }
}

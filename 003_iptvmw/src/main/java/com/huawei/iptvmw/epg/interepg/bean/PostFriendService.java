/*
 * Serves a read-only friends list of an open API as one page of an Atom feed. excute accepts only
 * GET: it reads the OAuth id and paging values (defaults 1 and 10) and calls getFriend; any other
 * method returns 400. getFriend resolves the profile from the OAuth id and fetches the friend list
 * from ItvFriendService. That list is read as a map holding COUNTTOTAL followed by a list of maps
 * keyed by FRIENDUSERID. It then builds the feed header and paging links and renders each friend
 * on the page through UserService.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.itv.service.ItvFriendService;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;

public class PostFriendService implements MutualExcute
{
    
    @Override
    public Object excute(String id, String method, HashMap queryMap, String url)
    {
        int startIndex = 1;
        int maxResults = 10;
        String oauthid = "";
        
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[PostFriendService]Enter excute id=" + id);
            sb.append(";queryParm=" + (null == queryMap ? null : queryMap.keySet()));
            sb.append(";method=" + method);
            EPGSysLogger.debug(sb.toString());
        }
        
        if ("GET".equals(method))
        {
            if (null != queryMap && queryMap.size() != 0)
            {
                if (null != queryMap.get("OAuthid"))
                {
                    oauthid = queryMap.get("OAuthid").toString();
                }
                if (null != queryMap.get("start-index"))
                {
                    // A non-numeric start-index or max-results value makes Integer.valueOf throw
                    // NumberFormatException.
                    startIndex = Integer.valueOf(queryMap.get("start-index").toString());
                }
                if (null != queryMap.get("max-results"))
                {
                    maxResults = Integer.valueOf(queryMap.get("max-results").toString());
                }
            }
            return getFriend(startIndex, maxResults, oauthid, url);
        }
        return 400;
    }
    
    /**
     * Paging totals come from the detail list actually returned, not from COUNTTOTAL.
     */
    private Feed getFriend(int startIndex, int maxLength, String oauthid, String url)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[PostFriendService]Enter getFriend");
        }
        UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
        ItvFriendService friend = new ItvFriendService(userProfile);
        List friendList = friend.getFriendList();
        //第一项为好友总数信息
        HashMap friendNumMap = null;
        if (null != friendList && !friendList.isEmpty())
        {
            // Element 0 is the map that carries the total count.
            friendNumMap = (HashMap)friendList.get(0);
        }
        int totalLength = 0;
        if (null != friendNumMap)
        {
            totalLength = Integer.valueOf(friendNumMap.get("COUNTTOTAL").toString());
        }
        List<HashMap> friendDetailList = new ArrayList<HashMap>();
        // The detail list at element 1 is read only when COUNTTOTAL is non-zero. For example,
        // COUNTTOTAL "0" leaves an empty list and a total of 0.
        if (totalLength != 0)
        {
            friendDetailList = (List)friendList.get(1);
        }
        // Replaces COUNTTOTAL with the real size so the paging links match the entries that can be
        // produced.
        totalLength = friendDetailList.size();
        
        //创建ABDERA对象
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        Factory factory = abdera.getFactory();
        Feed feed = factory.newFeed();
        feed.setId(url);
        feed.setUpdated(InternetEPGUtil.getnowDate());
        feed.addCategory("http://schemas.vendor.example/itv/2011#kind", "friend", null);
        feed.setTitle("我的好友列表");
        feed.setLogo("");
        feed.addLink(url,
                     "http://schemas.vendor.example/itv/2011#feed",
                     "application/atom+xml",
                     null,
                     null,
                     InternetEPGUtil.DEFAULT_RES_LENGTH);
        InternetEPGUtil.setTurnLink(feed, url, startIndex, maxLength, totalLength, null);
        // Author URI and name come from the profile's ITV account info, not from the profile's own
        // user id and name.
        String uri = InternetEPGUtil.getAuthorUri(url) + "/" + "user"
            + "/" + userProfile.getItvAccountInfo().getUserId() + "/"
            + "entry";
        feed.addAuthor(userProfile.getItvAccountInfo().getNickName(), null, uri);
        feed.setGenerator("http://www.vendor.example/", "beta", "Vendor IPTV OPEN API");
        //为每个feed添加query索引
        InternetEPGUtil.setQueryIndex(feed, startIndex, maxLength, totalLength);
        
        // Tests the raw list, so a list holding only a zero count still takes the else branch,
        // where the empty detail list yields no entries.
        if (null == friendList || friendList.size() == 0)
        {
            //没有请求到任何结果
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[PostFriendService]Get no friend.");
                EPGSysLogger.debug(sb.toString());
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[PostFriendService]Get friendlist size = " + totalLength);
                EPGSysLogger.debug(sb.toString());
            }
            //以startIndex和maxLength，转换下标
            friendDetailList = InternetEPGUtil.getList(friendDetailList, startIndex, maxLength, totalLength);
            //从引擎中根据USERId获取朋友信息组装entry
            UserService userService = new UserService();
            for (HashMap friendItem : friendDetailList)
            {
                // Each friend's id is used both for the entry URI and for the UserService lookup;
                // friends for which getUserInfo returns null are left out.
                String accountId = friendItem.get("FRIENDUSERID").toString();
                String contentUrl = InternetEPGUtil.getAuthorUri(url) + "/" + "user"
                    + "/" + accountId + "/" + "entry";
                Object entry = userService.getUserInfo(accountId, contentUrl, null);
                if (null != entry)
                {
                    feed.addEntry((Entry)entry);
                }
            }
        }
        
        return feed;
    }
    
    @Override
    public boolean isNeedCheckToken()
    {
        return true;
    }
}

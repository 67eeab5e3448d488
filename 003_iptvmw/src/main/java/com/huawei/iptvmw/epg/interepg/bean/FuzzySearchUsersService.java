/*
 * Searches users by keyword and returns one page of matches as an Atom feed. excute reads OAuthid,
 * keyword, start-index and max-results from the query map. With no keyword it returns the Integer
 * 400 instead of a feed, which is why its return type is Object. Otherwise
 * queryItvAccountInfoFromAcs resolves the caller's profile from the OAuthid through TokenGenerator
 * and runs InternetEPGUtil.queryUserContent with the keyword and that profile. It then writes the
 * feed header using the full match count, cuts the page with InternetEPGUtil.getList, and adds one
 * user entry per account.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.abdera.Abdera;
import org.apache.abdera.factory.Factory;
import org.apache.abdera.model.Element;
import org.apache.abdera.model.Entry;
import org.apache.abdera.model.Feed;
import org.apache.commons.collections.CollectionUtils;

/**
 * 通过用户账号和昵称模糊查询用户列表
 */
public class FuzzySearchUsersService implements MutualExcute
{

    /**
     * Epg协议模糊搜索用户列表
     * 
     * @param id
     *            Id
     * @param method
     *            方法
     * @param queryMap
     *            parameter
     * @param url
     *            url
     * @return Feed Feed，昵称为空时返回400
     */
    @Override
    public Object excute(String id, String method, HashMap queryMap, String url)
    {
        // This value is returned as an autoboxed Integer when the keyword is missing or empty, in
        // place of a Feed.
        int statusCode = 400;
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[FuzzySearchUsersService]Enter excute id=" + id);
            sb.append(";method=" + method);
            sb.append(";queryMap=" + queryMap);
            sb.append(";url=" + url);
            EPGSysLogger.debug(sb.toString());
        }

        String oauthid = null;
        String nickName = null;
        int startIndex = 1;
        int maxResults = 10;

        if (null != queryMap && queryMap.size() != 0)
        {
            if (null != queryMap.get("OAuthid"))
            {
                oauthid = queryMap.get("OAuthid").toString();
            }
            if (null != queryMap.get("keyword"))
            {
                nickName = queryMap.get("keyword").toString();
            }
            if (null != queryMap.get("start-index"))
            {
                // Integer.valueOf throws NumberFormatException on a non-numeric paging value, and
                // nothing here catches it.
                startIndex = Integer.valueOf(queryMap.get("start-index")
                        .toString());
            }
            if (null != queryMap.get("max-results"))
            {
                maxResults = Integer.valueOf(queryMap.get("max-results")
                        .toString());
            }
        }
        // keyword is the only value checked here. A missing OAuthid reaches the token lookup as
        // null.
        if (StringUtil.isNullEmpty(nickName))
        {
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("Exit [FuzzySearchUsersService],nickname is null.....");
                EPGSysLogger.debug(sb.toString());
            }
            return statusCode;
        }
        Feed feed = queryItvAccountInfoFromAcs(startIndex, maxResults,
                oauthid, nickName, url);
        return feed;
    }

    /**
     * *根据昵称模糊查询用户
     * 
     * @param startIndex
     * @param maxResults
     * @param nickName
     * @return 查询结果list
     */
    private Feed queryItvAccountInfoFromAcs(int startIndex, int maxResults,
            String oauthid, String nickName, String url)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter func : " + "[FuzzySearchUsersService]"
                    + ".queryItvAccountInfoFromAcs ");
            sb.append("startIndex = ");
            sb.append(startIndex);
            sb.append("maxResults = ");
            sb.append(maxResults);
            sb.append(" by nickname = ");
            sb.append(nickName);
            EPGSysLogger.debug(sb.toString());
        }

        // 根据令牌获取用户信息
        UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(
                oauthid);

        // 调用接口同步,掉用itv模糊查询
        List<ItvAccountInfo> itvUserLists = InternetEPGUtil.queryUserContent(
                nickName, userProfile);

        // 封装成feed
        Abdera abdera = InternetEPGUtil.getAbderaInstance();
        // The profile from the token supplies the feed author name and the /user/<userId>/entry
        // author URI, and it is also passed to the search.
        Factory factory = abdera.getFactory();
        Feed feed = factory.newFeed();
        feed.setId(url);
        feed.setUpdated(InternetEPGUtil.getnowDate());
        feed.addCategory("http://schemas.huawei.com/itv/2011#kind", "搜索用户列表",
                null);
        feed.addLink(url, "http://schemas.huawei.com/itv/2011#feed",
                "application/atom+xml", null, null,
                InternetEPGUtil.DEFAULT_RES_LENGTH);
        // Both the turn links and the query index receive the full match count, taken before the
        // list is cut down to one page.
        InternetEPGUtil.setTurnLink(feed, url, startIndex, maxResults,
                itvUserLists.size(), null);
        String uri = InternetEPGUtil.getAuthorUri(url) + "/user/"
                + userProfile.getUserId() + "/entry";
        feed.addAuthor(userProfile.getUserName(), null, uri);
        feed.setGenerator("http://www.huawei.com/", "beta",
                "Huawei IPTV OPEN API");
        InternetEPGUtil.setQueryIndex(feed, startIndex, maxResults,
                itvUserLists.size());

        // totalLength is captured before getList replaces itvUserLists with the requested page.
        // The loop adds whatever accounts that page holds.
        if (CollectionUtils.isNotEmpty(itvUserLists))
        {
            int totalLength = itvUserLists.size();
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[FuzzySearchUsersService]"
                        + "Get itvUserLists size = " + itvUserLists.size());
                EPGSysLogger.debug(sb.toString());
            }
            itvUserLists = InternetEPGUtil.getList(itvUserLists, startIndex,
                    maxResults, totalLength);

            for (ItvAccountInfo tempItvInfo : itvUserLists)
            {
                Entry entry = factory.newEntry();
                // The entry id follows the same /user/<userId>/entry pattern as the feed's author
                // URI.
                entry.setId(InternetEPGUtil.getAuthorUri(url) + "/user/"
                        + tempItvInfo.getUserId() + "/entry");
                entry.setPublished(InternetEPGUtil.getnowDate());
                entry.setUpdated(InternetEPGUtil.getnowDate());
                entry.addCategory("http://schemas.huawei.com/itv/2011#kind",
                        "user", null);
                entry.setTitle(tempItvInfo.getNickName());
                entry.setContent("");

                // 扩展UID
                QName uidGroup = new QName(
                        "http://schemas.huawei.com/itv/2011", "uid", "itv");
                // A custom itv:uid extension element carries the account's user id as its text.
                Element uidElement = entry.addExtension(uidGroup);
                uidElement.setText(tempItvInfo.getUserId());

                // 扩展头像
                QName mediaContent = new QName("http://search.yahoo.com/mrss/",
                        "content", "media");
                // The head portrait goes out as a Media RSS content element, always typed
                // image/jpeg whatever the portrait URL is.
                Element contentElement = entry.addExtension(mediaContent);
                contentElement.setAttributeValue("url",
                        tempItvInfo.getHeadPortrait());
                contentElement.setAttributeValue("type", "image/jpeg");
                contentElement.setAttributeValue("medium", "image");
                // 添加
                feed.addEntry(entry);
            }
        }
        else
        {

            // An empty search result still returns the header feed, with a total of 0.
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[FuzzySearchUsersService]"
                        + "get itvUserInfo from acs is Empty.");
                EPGSysLogger.debug(sb.toString());
            }
        }
        return feed;
    }

    /**
     * 获取搜索列表服务需要校验AC
     * 
     * @return boolean 是否校验
     */
    @Override
    public boolean isNeedCheckToken()
    {
        // Returns true, so this service asks for token checking; the isNeedCheckToken methods of
        // the other services shown return false.
        return true;
    }
}

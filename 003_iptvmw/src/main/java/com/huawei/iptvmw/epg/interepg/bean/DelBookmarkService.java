/*
 * Deletes one bookmark for the user identified by the OAuthid query value. excute accepts an HTTP
 * DELETE, or a POST that InternetEPGUtil.isPostDelete treats as a delete, and takes the content id
 * from the second comma-separated part of id. delBookmark then removes the bookmark through the
 * session-based BookmarkImpl for authenticated profiles, or through ItvBookmarkService otherwise,
 * and maps success to 201 and failure to 400.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.BookmarkImpl;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.itv.service.ItvBookmarkService;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

public class DelBookmarkService implements  MutualExcute{
	
	
    @Override
    public Integer excute(String id,String method,HashMap queryMap,String url)
    {
        // Both values stay empty strings when OAuthid is absent or when id does not split into
        // exactly two parts.
        String oauthid = "";
        String contentId = "";
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("[DelBookmarkService]Enter excute id=" + id);
            sb.append(";queryParm=" + queryMap);
            sb.append(";method=" + method);
            EPGSysLogger.debug(sb.toString());
        }
        if ("DELETE".equals(method) || InternetEPGUtil.isPostDelete(queryMap))
        {
            if ((null != queryMap) && (queryMap.size() != 0)
                    && (null != queryMap.get("OAuthid")))
            {
                oauthid = queryMap.get("OAuthid").toString();
            }
            // For example, id "x,123" gives contentId 123, while "123" or "a,b,c" leave it empty.
            String[] queryList = id.split(",");
            if (queryList.length == 2)
            {
                contentId = queryList[1];
            }
            return delBookmark(oauthid, contentId);
        }
        // Any other method is rejected with 400 without touching bookmarks.
        return HttpServletResponse.SC_BAD_REQUEST;
    }
    
    /**
     * 删除书签
     * 
     * @param oauthid
     *            用户信息
     * @param contentId
     *            内容ID信息
     * @return int 删除书签结果
     */
    private int delBookmark(String oauthid, String contentId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter delBookmark(%s)", contentId));
        }
        UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(oauthid);
        boolean ret = false;
        // The authenticator flag picks the backend. The session bookmark service receives a
        // one-item list with no super VOD id; otherwise the iTV bookmark service deletes by
        // content id alone.
        if (userProfile.getIsAuthenticatorFlag())
        {
			BookmarkImpl bookmarkImpl = new BookmarkImpl(
					userProfile.getSession());
			List<BookmarkItem> delList = new ArrayList<BookmarkItem>();
			BookmarkItem item = new BookmarkItem();
			item.setContentId(contentId);
			item.setSuperVodId(null);
			delList.add(item);
			ret = bookmarkImpl.deleteItemsOneScreen(delList);            
        }
        else
        {
            //断点信息
            ItvBookmarkService bookmark = new ItvBookmarkService(userProfile);
            ret = bookmark.deleteBookmarks(contentId, null);
        }

        return  ret? HttpServletResponse.SC_CREATED :HttpServletResponse.SC_BAD_REQUEST;

    }
    
    /**
     * Requires token checking; delBookmark resolves the profile from the OAuthid value.
     */
    @Override
    public boolean isNeedCheckToken() {
    	return true;
    }

}

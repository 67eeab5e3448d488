package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;

import java.util.HashMap;

import javax.servlet.http.HttpServletResponse;

/**
 * Shared DELETE handling of the InterEPG services that remove an item a friend sent (gift, share):
 * checks the method, takes the user from the OAuthid entry and the content and friend ids from the
 * URL id ("default,contentId,friendUiuid"; the friend id may instead come as the firenduiuid
 * query/JSON entry), then hands them to doDeleteBusiness.
 */
public abstract class AbstractMutualService
{
    /**
     * @param id the id segment of the URL
     * @param method HTTP method
     * @param queryMap query parameters, OAuthid and post_action
     * @param url request URL
     * @return the status of doDeleteBusiness, or 400 for another method
     */
    public Integer doDelete(String id, String method, HashMap queryMap, String url)
    {
        if (!"DELETE".equals(method) && !InternetEPGUtil.isPostDelete(queryMap))
        {
            return HttpServletResponse.SC_BAD_REQUEST;
        }
        String oauthid = "";
        String contentId = "";
        String frienduiuid = "";
        if ((null != queryMap) && (null != queryMap.get("OAuthid")))
        {
            oauthid = queryMap.get("OAuthid").toString();
        }
        String[] queryList = (null == id) ? new String[0] : id.split(",");
        if (queryList.length >= 2)
        {
            contentId = queryList[1];
        }
        if (queryList.length >= 3)
        {
            frienduiuid = queryList[2];
        }
        else if ((null != queryMap) && (null != queryMap.get("firenduiuid")))
        {
            frienduiuid = queryMap.get("firenduiuid").toString();
        }
        return doDeleteBusiness(oauthid, contentId, frienduiuid);
    }

    /**
     * Removes the item.
     * 
     * @param oauthid the user's access token
     * @param contentId content id
     * @param frienduiuid the friend's id
     * @return HTTP status: 201 removed, 400 not
     */
    public abstract int doDeleteBusiness(String oauthid, String contentId, String frienduiuid);
}

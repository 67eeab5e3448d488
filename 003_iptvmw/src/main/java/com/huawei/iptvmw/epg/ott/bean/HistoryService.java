/*
 * Adds, deletes or clears a user's play bookmarks for an OTT request. buildQueryMap takes the user
 * token from a request header, and the album code, episode code, play time and action from fixed
 * URI segments. excute checks the token and parses the action. getHistory then finds the user's
 * profile from the token, maps the codes to content IDs and calls a bookmark service bound to that
 * profile's session. Each path returns a JSON object whose "code" is "N000000" on success or an
 * "E" code for the failure.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.BookmarkImpl;
import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.OttTokenManager;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * SDP OTT Bookmark Service
 */
public class HistoryService implements OttMutualExcute
{

    public HistoryService()
    {

    }

    /**
     * A missing or empty token gives "E000002" with an empty "data" field. A non-numeric or empty
     * action also gives "E000002", but without a "data" key. Any other integer is passed to
     * getHistory, which rejects values other than 0, 1 and 2.
     */
    @Override
    public JSONObject excute(HashMap queryMap)
    {
        String userToken = "";
        String albumId = "";
        String tvId = "";
        String videoPlayTime = "";
        String actionType = "";
        if (null != queryMap && queryMap.size() != 0)
        {
            if (null != queryMap.get("Itv-userToken"))
            {
                userToken = queryMap.get("Itv-userToken").toString();
            }
            if (null != queryMap.get("albumId"))
            {
                albumId = queryMap.get("albumId").toString();
            }
            if (null != queryMap.get("tvId"))
            {
                tvId = queryMap.get("tvId").toString();
            }
            if (null != queryMap.get("videoPlayTime"))
            {
                videoPlayTime = queryMap.get("videoPlayTime").toString();
            }
            if (null != queryMap.get("actionType"))
            {
                actionType = queryMap.get("actionType").toString();
            }
        }
        JSONObject resultJSON = new JSONObject();
        if (StringUtils.isEmpty(userToken))
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exit HistoryService: because user token is null");
            }
            resultJSON.put("data", "");
            resultJSON.put("code", "E000002");
            return resultJSON;
        }
        int action;
        try
        {
            // A missing actionType stays "", which Integer.parseInt rejects, so such a request
            // ends in the catch block below.
            action = Integer.parseInt(actionType);
        }
        catch (NumberFormatException e)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exit HistoryService: because actionType is invalid");
            }
            resultJSON.put("code", "E000002");
            return resultJSON;
        }
        resultJSON = getHistory(userToken, albumId, tvId, videoPlayTime, action);
        return resultJSON;
    }

    /**
     * 根据actionType添加(0)、删除(1)或清空(2)播放书签记录
     */
    private JSONObject getHistory(String userToken, String albumId, String tvid,
            String videoPlayTime, int actionType)
    {
        JSONObject resultJSON = new JSONObject();
        String retCode = "E000001";
        UserProfile userProfile = OttTokenManager.getInstance().getUserProfile(userToken);
        // "E000029" means the token store holds no profile for this token, as opposed to "E000002"
        // for a token that was never sent.
        if (userProfile == null)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger
                        .error("Exit HistoryService: because acquire userprofile by userToken is null");
            }
            resultJSON.put("data", "");
            resultJSON.put("code", "E000029");
            return resultJSON;
        }
        BookmarkImpl bookmarkImpl = new BookmarkImpl(userProfile.getSession());
        boolean result = false;
        // Clearing needs no content, so the album and episode codes are not looked up for action
        // 2.
        if (2 == actionType)
        {
            result = bookmarkImpl.clearAllOneScreen();
        }
        else
        {
            VOD album = EPGUtil.getVodinfobyCode(albumId);
            VOD vod = EPGUtil.getVodinfobyCode(tvid);
            // Both codes must resolve before either one is replaced. If either lookup returns
            // null, both raw codes are passed on unchanged.
            if (null != vod && null != album)
            {
                albumId = album.getContentId();
                tvid = vod.getContentId();
            }
            if (0 == actionType)
            {
                // The play time is passed on exactly as it came from the URL; it is not parsed or
                // checked here.
                result = bookmarkImpl.addItemOneScreen(tvid, videoPlayTime,
                        "0", albumId);
            }
            else if (1 == actionType)
            {
                // Deletion sends a single item, keyed by the episode's content ID with the album
                // ID as its super VOD ID.
                List<BookmarkItem> delList = new ArrayList<BookmarkItem>();
                BookmarkItem item = new BookmarkItem();
                item.setContentId(tvid);
                item.setSuperVodId(albumId);
                delList.add(item);
                result = bookmarkImpl.deleteItemsOneScreen(delList);
            }
            else
            {
                // Reached for actions such as 3 or -1, after the lookups above have already run.
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Exit HistoryService: because actionType is invalid");
                }
                resultJSON.put("code", "E000002");
                return resultJSON;
            }
        }
        // Only the boolean returned by the bookmark service decides the code. Success and
        // service-failure replies carry no "data" key.
        if (result)
        {
            retCode = "N000000";
        }
        else
        {
            retCode = "E000001";
        }
        resultJSON.put("code", retCode);
        return resultJSON;
    }

    /**
     * The URI must split on "/" into at least twelve parts, the first being the empty text before
     * the leading slash. Parts 6, 7, 10 and 11 become album, episode, play time and action. A
     * missing header puts null into the map, which excute treats as an empty token.
     */
    @Override
    public HashMap buildQueryMap(HttpServletRequest request)
    {
        String url = request.getRequestURI();
        String[] urlList = url.split("/");
        String token = request.getHeader("Itv-userToken");
        String albumId = urlList[6];
        String tvId = urlList[7];
        String videoPlayTime = urlList[10];
        String actionType = urlList[11];
        HashMap queryMap = new HashMap();
        queryMap.put("Itv-userToken", token);
        queryMap.put("albumId", albumId);
        queryMap.put("tvId", tvId);
        queryMap.put("videoPlayTime", videoPlayTime);
        queryMap.put("actionType", actionType);
        return queryMap;
    }
}

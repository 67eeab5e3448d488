/*
 * Manages friend recommendations of content for the user in the current request, through the ACS
 * client. All three ACS operations use UserContent records of type 9: querying lists them, adding
 * writes one per friend, and deleting removes one. Each public method builds a UserProfile from
 * the stored request to get the user id, the ACS address and the login occasion. It returns early
 * when EPGControlParam reports a refuse state. When isCS is "1", content is looked up by foreign
 * SN instead of by code, and returned IDs use the foreign SN.
 */
package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.fmc.RecmResult;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.QueryUserContentResp;
import com.huawei.iptvmw.mem.epg.soapservice.bean.UserContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ArrayUtils;

public class FriendRecommendService {
	/**
	 * Only this recommendation flag is served by the five-argument getFriendRecFilm, and every
	 * listed row is stamped with it as RecmFlg.
	 */
	private static final String RECOMMEND_FLAG_HISTORY = "4";
	private HttpServletRequest request;

    public FriendRecommendService(HttpServletRequest request) {
        this.request = request;
    }

    /**
     * Leaves request null, while every method that builds a UserProfile reads it.
     */
    public FriendRecommendService() {
        ;
    }

    /**
     * 删除推荐的影片
     * 
     * @param userToken
     *            用户token
     * @param fn
     *            满足条件的某个朋友电话号码
     * @param filmid
     *            朋友推荐的影片
     */
    public boolean delFriendRecFilm(String userToken, String fn, String filmid, String contenttype) {
        // Passes isCS as null, so the content is looked up by code.
        return delFriendRecFilmForCS(userToken, fn, filmid, contenttype, null);
    }

    /**
     * CS定制删除推荐的影片
     * 
     * @param userToken
     *            用户token
     * @param fn
     *            满足条件的某个朋友电话号码
     * @param filmid
     *            朋友推荐的影片
     */
    public boolean delFriendRecFilmForCS(String userToken, String fn, String filmid, String contenttype, String isCS) {
        UserProfile profile = new UserProfile(request);
        String userId = profile.getUserId();
        String acsip = profile.getACSIP();
        String port = profile.getACSPort();
        String loginOccasion = profile.getLoginOccasion();
        Content cont = null;
        // A missing user id or a refuse state ends the call with false before any lookup or ACS
        // call.
        if (null == userId || EPGControlParam.isRefuseState(loginOccasion, acsip, port)) {
            EPGSysLogger.error("user" + userId + " already in refuse pass state or userid is Null");
            EPGSysLogger.error("CurrentEpg is abnormal or CurrentUser is Net User");
            return false;
        }
        if ("1".equals(isCS)) {
            // CS定制场景根据foreignSN获取发布的内容
            cont = EPGUtil.getContentByForeignSN(filmid);
        } else {
            cont = EPGUtil.getContentByCode(filmid);
        }
        if (null == cont) {
            EPGSysLogger.error("can not get content by code :" + filmid);
            return false;
        }
        UserContent usContent = new UserContent();
        // Type 9 matches the type used by the query and add calls, so only friend-recommendation
        // records are removed.
        usContent.setType(9);
        // The ACS record is keyed by the resolved content id, not by the code or foreign SN the
        // caller passed.
        usContent.setContentID(String.valueOf(cont.getContentId()));
        usContent.setFriendID(fn);
        usContent.setContentType(Integer.valueOf(cont.getContentType()));
        int ret = ACSClientFactory.getAcsClient(acsip, port).delUserContent(userId, new UserContent[] { usContent });
        if (0 == ret) {
            return true;
        } else {
            // Result 10001 leaves the ACS health counters untouched. Result -1 or a database error
            // marks the ACS as abnormal. Any other non-zero code clears its abnormal count. All
            // three cases return false.
            if (10001 == ret || -1 == ret || EPGUtil.isDBException(ret)) {
                if (ret != 10001) {
                    EPGControlParam.addAbnormalAcs(acsip, port);
                }
            } else {
                EPGControlParam.clearAcsCount(acsip, port);
            }
            return false;
        }
    }

    /**
     * 通过客户的usertoken取得听点用户的朋友们的推荐的影片
     * 
     * @param userToken
     *            用户token
     * @param station
     *            站位(起始位置)
     * @param length
     *            记录总长度(0表示全部)
     * @return 对应的影片
     */
    public HashMap getFriendRecFilm(String userToken, int station, int length) {
        // Passes isCS as null, so rows carry the VOD code as ContentID.
        return getFriendRecFilmForCS(userToken, station, length, null);
    }

    /**
     * CS定制通过客户的usertoken取得听点用户的朋友们的推荐的影片
     * 
     * @param userToken
     *            用户token
     * @param station
     *            站位(起始位置)
     * @param length
     *            记录总长度(0表示全部)
     * @return 对应的影片
     */
    public HashMap getFriendRecFilmForCS(String userToken, int station, int length, String isCS) {
        HashMap map = new HashMap();
        UserProfile profile = new UserProfile(request);
        String userId = profile.getUserId();
        String acsip = profile.getACSIP();
        String port = profile.getACSPort();
        int lang = profile.getLang();
        String loginOccasion = profile.getLoginOccasion();
        map.put("userToken", userToken);
        // Preset so that early returns still report zero records.
        map.put("TotalCount", 0);
        if (EPGControlParam.isRefuseState(loginOccasion, acsip, port)) {
            EPGSysLogger.warn("CurrentEpg is abnormal or CurrentUser is Net User");
            return map;
        }
        QueryUserContentReq query = new QueryUserContentReq();
        query.setUserID(userId);
        query.setType(9);
        query.setVersion(Version.getInstance().getVersionForAcs());
        QueryUserContentResp resp = ACSClientFactory.getAcsClient(acsip, port).queryUserContent(query);
        if (null != resp && null != resp.getUserContent()) {
            UserContent[] usContent = resp.getUserContent();
            // Negative paging inputs are raised to 0, and length 0 means every record.
            if (station < 0) {
                station = 0;
            }
            if (length < 0) {
                length = 0;
            }
            // A start past the end returns the map with TotalCount still 0, not the real record
            // count.
            if (station >= usContent.length) {
                return map;
            }
            // 当前页的内容，TotalCount仍按全部记录数统计
            UserContent[] pageContent = usContent;
            // With length 0 the whole array is listed and station is ignored. Otherwise the page
            // is clipped at the end: with 10 records, station 8 and length 5 gives length 2 and
            // the slice [8,10).
            if (length != 0) {
                if (station + length > usContent.length) {
                    length = usContent.length - station;
                }
                pageContent = (UserContent[]) ArrayUtils.subarray(usContent, station, station + length);
            }
            map.put("userToken", userToken);
            int columnCount = 0;
            int contentCount = 0;
            List resultList = new ArrayList();
            List progList = new ArrayList();
            int sequence = 1;
            List<FavoriteItem> favorite = new ArrayList<FavoriteItem>();
            // Favorites are filtered once per call against the user's SPIDs, user group and
            // business domains. Only favorites that pass can mark a row as a favorite.
            for (FavoriteItem item : profile.getFavorite()) {
                if (EPGUtil.checkBookMarkOrFav(item.getContentId(), profile.getSPIDs(), profile.getUserGroupId(),
                        profile.getUserBizDomains(), Integer.parseInt(item.getContentType()))) {
                    favorite.add(item);
                }
            }
            VOD movie = null;
            // Only records whose content type is 0 and whose VOD is found become rows. Other
            // records are skipped but still count toward TotalCount.
            for (UserContent content : pageContent) {
                if (null == content) {
                    continue;
                }
                String contentID = content.getContentID();
                int contentType = content.getContentType();
                if (contentType == 0) {
                    movie = (VOD) CommonUtil.getDataSource().getItem(contentID, VOD.class);
                    if (null != movie) {
                        Map<String, String> tmpMap = new HashMap<String, String>();
                        if ("1".equals(isCS)) {
                            // CS定制场景使用解耦合的contentCode
                            tmpMap.put("ContentID", movie.getForeignSn());
                        } else {
                            tmpMap.put("ContentID", movie.getCode());
                        }
                        // Sequence grows only when a row is added, so rows are numbered 1, 2, 3
                        // with no gaps even when records are skipped.
                        tmpMap.put("Sequence", String.valueOf(sequence));
                        // Language 0 selects the first-language name and description, and any
                        // other value selects the second.
                        tmpMap.put("Name", (lang == 0) ? (movie.getNamelang1()) : (movie.getNamelang2()));
                        tmpMap.put("Desc", (lang == 0) ? (movie.getDescriptionlang1()) : (movie.getDescriptionlang2()));
                        tmpMap.put("RecmFlg", RECOMMEND_FLAG_HISTORY);
                        tmpMap.put("MiniPicURI", getPostUrl(profile.getUserBizDomains(), movie));
                        boolean favoriateFlg = false;
                        for (FavoriteItem item : favorite) {
                            if (null == item) {
                                continue;
                            }
                            else {
                                String contentId2 = item.getContentId();
                                String contentType2 = item.getContentType();
                                // The row is flagged as a favorite when its content id and type
                                // match one of the filtered favorites.
                                if (contentId2.equals(movie.getContentId())
                                        && Integer.parseInt(contentType2) == contentType) {
                                    favoriateFlg = true;
                                    break;
                                }
                            }
                        }
                        tmpMap.put("FavoriateFlg", favoriateFlg ? "1" : "0");
                        resultList.add(tmpMap);
                        sequence++;
                    }
                }
            }
            map.put("resultList", resultList);
            map.put("progList", progList);
            map.put("ContentCount", resultList.size());
            map.put("ColumnCount", progList.size());
            // TotalCount is the full record count from ACS, while ContentCount is the number of
            // rows actually built for this page.
            map.put("TotalCount", usContent.length);
            return map;
        } else {
            return map;
        }
    }

    /**
     * 获取海报地址
     * 
     * @param movie
     * @return
     */
    private String getPostUrl(String[] userBizDomains, VOD movie) {
        String postUrl = null;
        postUrl = EPGUtil.getFirstPoster(movie.getPosters(), userBizDomains);
        if (null != postUrl && postUrl.length() > 5) {
            String requestURL = "http://" + request.getLocalAddr() + ":" + request.getLocalPort() + "/EPG/jsp";
            postUrl = requestURL + postUrl.substring(postUrl.indexOf('/', 5));
        }
        return postUrl;
    }

    /**
     * 取得朋友推荐的影片
     * 
     * @param userToken
     *            用户token
     * @return 朋友推荐的影片
     */
    public HashMap getRecFriendList(String userToken) {
        // Station 0 and length 0 ask for every record, with rows keyed by code.
        HashMap map = getFriendRecFilm(userToken, 0, 0);
        return map;
    } // End getRecFriendList

    /**
     * 添加推荐朋友。
     * 
     * @param selfFn
     *            用户自己UserID
     * @param friendList
     *            朋友列表
     * @param contentID
     *            推荐的影片。
     * @param contentType
     *            contentType
     * @param userToken
     *            用户令牌
     * @return
     */
    public HashMap recommendContent(String selfFn, ArrayList friendList, String contentID, int contentType,
            String userToken) {
        // Passes isCS as null, so contentID is treated as a content code.
        return recommendContentForCS(selfFn, friendList, contentID, contentType, userToken, null);
    }

    /**
     * CS定制添加推荐朋友。
     * 
     * @param selfFn
     *            用户自己UserID
     * @param friendList
     *            朋友列表
     * @param contentID
     *            推荐的影片。
     * @param contentType
     *            contentType
     * @param userToken
     *            用户令牌
     * @return
     */
    public HashMap recommendContentForCS(String selfFn, ArrayList friendList, String contentID, int contentType,
            String userToken, String isCS) {
        if (EPGSysLogger.isDebug()) {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Enter Func FriendRecommendService[recommendContent]");
            sb.append("\nselfFn = ");
            sb.append(selfFn);
            sb.append("\ncontentID = ");
            sb.append(contentID);
            sb.append("\ncontentType = ");
            sb.append(contentType);
            sb.append("\nuserToken = ");
            sb.append(userToken);
            sb.append("\nfriendList = ");
            sb.append(friendList);
            EPGSysLogger.debug(sb.toString());
        }

        HashMap retMap = new HashMap();
        String returnCode = "3";
        String returnMessage = "Other error !";
        String returnMessage1 = "recommend successful";
        Content content = null;
        String userId = selfFn;
        List<RecmResult> resultList = new ArrayList<RecmResult>();
        // The result map is preset to zero successes and every friend failed, so every early
        // return below reports that outcome.
        retMap.put("successcount", 0);
        retMap.put("failedcount", friendList.size());
        retMap.put("resultlist", resultList);
        int successCount = 0;
        int failedCount = 0;
        if ("1".equals(isCS)) {
            // CS定制场景，根据foreignSN获取发布内容
            content = EPGUtil.getContentByForeignSN(contentID);
        } else {
            content = EPGUtil.getContentByCode(contentID);
        }
        if (null == content) {
            return retMap;
        }
        // From here on, contentID holds the resolved internal id, not the caller's code or foreign
        // SN.
        contentID = content.getContentId();

        UserProfile profile = new UserProfile(request);
        String acsip = profile.getACSIP();
        String port = profile.getACSPort();
        String loginOccasion = profile.getLoginOccasion();
        if (EPGControlParam.isRefuseState(loginOccasion, acsip, port)) {
            EPGSysLogger.error("user" + userId + " already in refuse pass state.");
            EPGSysLogger.error("CurrentEpg is abnormal or CurrentUser is Net User");
            return retMap;
        }

        // The selfFn argument is only used in the refuse-state log line; the user id actually sent
        // to ACS comes from the profile.
        userId = profile.getUserId();
        // 其他按照游客来处理
        if (null == userId || userId.equals("18988888888")) {
            EPGSysLogger.error("Currentuser is come from net");
            return retMap;
        }

        int ret = -1;
        // One record is reused for every friend, and only its friend id changes. Each friend gets
        // a separate ACS add call and a separate RecmResult.
        UserContent usContent = new UserContent();
        usContent.setType(9);
        usContent.setContentID(String.valueOf(contentID));
        usContent.setContentType(Integer.valueOf(content.getContentType()));
        for (Object friendId : friendList) {
            usContent.setFriendID((String) friendId);
            ret = ACSClientFactory.getAcsClient(acsip, port).addUserContents(userId, new UserContent[] { usContent });
            RecmResult result = new RecmResult();
            if (ret == 0) {
                successCount++;
                result.setDes(returnMessage1);
            } else {
                failedCount++;
                result.setDes(returnMessage);
            }
            result.setFriendId((String) friendId);
            // The raw ACS return code is kept per friend, while the description only tells zero
            // apart from non-zero.
            result.setResultCode(String.valueOf(ret));
            resultList.add(result);
        }
        retMap.put("successcount", successCount);
        retMap.put("failedcount", failedCount);
        retMap.put("resultlist", resultList);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func FriendRecommendService[recommendContent]");
        }
        return retMap;
    }

    /**
     * 根据不同recType查询不同的推荐内容
     * 
     * @param userToken
     * @param station
     * @param length
     * @param recFlag
     * @return 推荐内容
     */
    public HashMap getFriendRecFilm(String userToken, int station, int length, String recFlag, String isCS) {
        // Only the history flag is served, and it is forwarded with its paging and isCS arguments.
        // Any other flag, including null, gets the empty map with TotalCount 0.
        if (RECOMMEND_FLAG_HISTORY.equals(recFlag)) {
            return getFriendRecFilmForCS(userToken, station, length, isCS);
        }
        HashMap map = new HashMap();
        map.put("userToken", userToken);
        map.put("TotalCount", 0);
        return map;

    }
}

/*
 * Returns a user's viewing history one page at a time. buildQueryMap takes the token from the
 * Itv-userToken header, the page number and size from path segments, and the local address and
 * port. excute rejects an empty token; getHistoryList then resolves the token to a UserProfile,
 * loads the bookmark list through that profile's session, cuts out the requested page, and
 * converts each bookmark into an OTTHistoryInfo through buildHistoryList. The reply codes are
 * E000002 for no token, E000029 for an unknown token, E000012 for no bookmarks and N000000
 * otherwise.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.BookmarkImpl;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.OttTokenManager;
import com.huawei.iptvmw.epg.ott.info.OTTAlbumInfo;
import com.huawei.iptvmw.epg.ott.info.OTTHistoryInfo;
import com.huawei.iptvmw.epg.ott.util.OTTUtilManager;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class HistoryListService implements OttMutualExcute
{
    
    /**
     * Every returned history entry carries this terminal id; it is not read from the bookmark.
     */
    private static final String DEFAULT_TERMINALID = "1";
    
    /**
     * Controller控制器请求方法调用
     */
    @SuppressWarnings("rawtypes")
    @Override
    public JSONObject excute(HashMap queryMap)
    {
        String userToken = "";
        String pageNo = "";
        String pageSize = "";
        String epgip = "";
        String port = "";
        // Any missing key leaves its value empty, and an empty pageNo or pageSize then falls back
        // to the defaults in getHistoryList.
        if (MapUtils.isNotEmpty(queryMap))
        {
            if (null != queryMap.get("Itv-userToken"))
            {
                userToken = queryMap.get("Itv-userToken").toString();
            }
            if (null != queryMap.get("pageNo"))
            {
                pageNo = queryMap.get("pageNo").toString();
            }
            
            if (null != queryMap.get("pageSize"))
            {
                pageSize = queryMap.get("pageSize").toString();
            }
            if (null != queryMap.get("epgip"))
            {
                epgip =queryMap.get("epgip").toString();
            }
            if (null != queryMap.get("port"))
            {
                port =queryMap.get("port").toString();
            }
        }

        JSONObject resultJSON = new JSONObject();
        
        // The token is checked here, before any lookup, so an empty token never reaches
        // OttTokenManager.
        if (StringUtils.isEmpty(userToken))
        {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("Exit HistoryListService: because user token is null");
            }
            resultJSON.put("data", "");
            resultJSON.put("code", "E000002");
            return resultJSON;
        }
        
        resultJSON = getHistoryList(userToken, pageNo, pageSize, epgip, port);
        return resultJSON;
    }
    
    @SuppressWarnings("unused")
    private JSONObject getHistoryList(String userToken, String pageNo, String pageSize,String epgip,String port)
    {
        JSONObject resultJSON = new JSONObject();

        final OttTokenManager tokenMgr = OttTokenManager.getInstance();
        
        final UserProfile userProfile = tokenMgr.getUserProfile(userToken);
        if (userProfile == null)
        {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("Exit HistoryListService: because acquire userprofile by userToken is null");
            }
            resultJSON.put("data", "");
            resultJSON.put("code", "E000029");
            return resultJSON;
        }
        
        // startIndex is 1-based. For example, pageNo "3" with pageSize "10" gives (3 - 1) * 10 + 1
        // = 21. A pageNo of 1 or less keeps the start at 1. Non-integer text keeps the default.
        int startIndex = 1;
        // The page size defaults to 10 and stays 10 when pageSize is not an integer, such as
        // "abc".
        int maxLength = 10;
        
        if (null != pageSize)
        {
            maxLength = NumberUtils.toInt(pageSize, maxLength);
        }
        if (null != pageNo && 1 < NumberUtils.toInt(pageNo, 0))
        {
            startIndex = (NumberUtils.toInt(pageNo, 0) - 1) * maxLength + 1;
        }
        
        // Bookmarks are fetched with the session held by the profile that the token resolved to.
        BookmarkImpl bookmarkImpl = new BookmarkImpl(
                userProfile.getSession());
        List<BookmarkItem> historyList = bookmarkImpl.getList();

        if (CollectionUtils.isNotEmpty(historyList))
        {
            // The whole bookmark list is loaded first. InternetEPGUtil.getList is then given the
            // 1-based start, the page length and the full list size to pick out the page.
            historyList = InternetEPGUtil.getList(historyList, startIndex, maxLength,
                    historyList.size());

            List<OTTHistoryInfo> dataList = buildHistoryList(historyList,epgip,port);
            // total is the number of entries built for this page. It can be lower than the page
            // length because bookmarks without a VOD are skipped. limit and start echo the raw
            // pageSize and pageNo strings, not the values used for paging.
            resultJSON.put("total", dataList.size());
            resultJSON.put("limit", pageSize);
            resultJSON.put("start", pageNo);
            resultJSON.put("data", dataList);
            resultJSON.put("code", "N000000");
        }
        else
        {
            resultJSON.put("data", "");
            resultJSON.put("code", "E000012");
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[HistoryListService] Exit getHistoryList;")
                  .append("Get no historyList.");
                EPGSysLogger.debug(sb.toString());
            }
            return resultJSON;
        }
        
        return resultJSON;
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    public HashMap buildQueryMap(HttpServletRequest request)
    {
        // 封装请求参数
        
        String url = request.getRequestURI();
        // After split the leading "/" gives an empty element, so indices 6 and 7 are the sixth and
        // seventh path segments. For "/a/b/c/d/e/3/10", pageNo is "3" and pageSize is "10".
        String[] urlList = url.split("/");
        String token = request.getHeader("Itv-userToken");
        String pageNo = urlList[6];
        String pageSize = urlList[7];
        
        HashMap queryMap = new HashMap();
        queryMap.put("Itv-userToken", token);
        queryMap.put("pageNo", pageNo);
        queryMap.put("pageSize", pageSize);
        String epgIp = request.getLocalAddr();
        int port = request.getLocalPort();
        queryMap.put("epgip", epgIp);
        queryMap.put("port", port);
        return queryMap;
    }
    
    /**
     * 复制对象，irs接口使用的OTTAlbumInfo,接口返回类型要求为OTTHistoryInfo，两个字段不同。所以采用复制对象的
     * 方式更新OTTAlbumInfo的值到OTTHistoryInfo
     */
    private OTTHistoryInfo convertToHistoryInfo(OTTAlbumInfo albumInfo)
    {
        // Only the fields listed here are copied, so a field added to OTTAlbumInfo reaches the
        // history record only if a matching setter call is added.
        OTTHistoryInfo historyInfo = new OTTHistoryInfo();
        historyInfo.setActors(albumInfo.getActors());
        historyInfo.setAlbumDesc(albumInfo.getAlbumDesc());
        historyInfo.setAlbumFocus(albumInfo.getAlbumFocus());
        historyInfo.setAlbumId(albumInfo.getAlbumId());
        historyInfo.setAlbumName(albumInfo.getAlbumName());
        historyInfo.setAlbumPic(albumInfo.getAlbumPic());
        historyInfo.setAlbumProducer(albumInfo.getAlbumProducer());
        historyInfo.setAlbumType(albumInfo.getAlbumType());
        historyInfo.setCategory(albumInfo.getCategory());
        historyInfo.setCategoryId(albumInfo.getCategoryId());
        historyInfo.setDirectors(albumInfo.getDirectors());
        historyInfo.setFlowerNumber(albumInfo.getFlowerNumber());
        historyInfo.setIsSeries(albumInfo.getIsSeries());
        historyInfo.setIssueTime(albumInfo.getIssueTime());
        historyInfo.setPkg(albumInfo.getPkg());
        historyInfo.setPlayCount(albumInfo.getPlayCount());
        historyInfo.setPlayLength(albumInfo.getPlayLength());
        historyInfo.setScore(albumInfo.getScore());
        historyInfo.setSource(albumInfo.getSource());
        historyInfo.setStreamVer(albumInfo.getStreamVer());
        historyInfo.setTag(albumInfo.getTag());
        historyInfo.setTvCount(albumInfo.getTvCount());
        historyInfo.setTvId(albumInfo.getTvId());
        historyInfo.setTvsets(albumInfo.getTvsets());
        historyInfo.setVid(albumInfo.getVid());
        return historyInfo;
    }
    
    /**
     * Keeps the bookmark order. Each bookmark's content id is looked up as a VOD, and bookmarks
     * with no VOD are left out. Each VOD that is found is parsed by OTTUtilManager.parseVODInfo
     * and copied into an OTTHistoryInfo. That record then gets the bookmark's begin time as
     * videoPlayTime, its update time as addtime, the fixed terminal id and an empty flower list.
     */
    private List<OTTHistoryInfo> buildHistoryList(List<BookmarkItem> historyList,String epgip,String port)
    {
        List<OTTHistoryInfo> dataList = new ArrayList<OTTHistoryInfo>();
        for (int i = 0; i < historyList.size(); i++)
        {
            BookmarkItem bookmarkItem = historyList.get(i);
            
            VOD vod = (VOD) CommonUtil.getDataSource().getItemActually(
                    bookmarkItem.getContentId(), VOD.class);
            if (null != vod)
            {
                OTTAlbumInfo albumInfo = new OTTAlbumInfo();
                albumInfo = OTTUtilManager.getInstance().parseVODInfo(vod, epgip, port);
                OTTHistoryInfo historyInfo = convertToHistoryInfo(albumInfo);
                historyInfo.setVideoPlayTime(bookmarkItem.getBeginTime());
                historyInfo.setTerminalId(DEFAULT_TERMINALID);
                historyInfo.setAddtime(bookmarkItem.getUpdateTime());
                historyInfo.setFlower(new ArrayList<>(0));
                dataList.add(historyInfo);
            }
        }
        return dataList;
    }
    
}

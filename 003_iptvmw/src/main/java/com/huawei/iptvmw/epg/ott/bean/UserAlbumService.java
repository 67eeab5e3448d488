/*
 * Returns one page of a logged-in user's favourites as OTT album entries. buildQueryMap takes the
 * token from the Itv-userToken header, the page number and page size from fixed path segments, and
 * the local address and port for media URLs. excute checks the token and passes control to
 * getUserAlbum, which resolves the user profile, computes the 1-based start index, loads the full
 * favourites list, cuts the page, and converts each item through parseFavoriteList. Failures
 * return "data" as an empty string with an error code instead of throwing.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.FavoriteImpl;
import com.huawei.iptvmw.epg.interepg.util.InternetEPGUtil;
import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.OttTokenManager;
import com.huawei.iptvmw.epg.ott.info.OTTAlbumInfo;
import com.huawei.iptvmw.epg.ott.util.OTTUtilManager;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Stateless; each request passes all its inputs through the query map.
 */
public class UserAlbumService implements OttMutualExcute
{

    @Override
    public JSONObject excute(HashMap queryMap)
    {
        // Every parameter defaults to "", so a missing key behaves like an empty value.
        String userToken = "";
        String pageNo = "";
        String pageSize = "";
        String epgip = "";
        String port = "";

        // 取得查询条件
        if ((null != queryMap) && (queryMap.size() != 0))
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
                epgip = queryMap.get("epgip").toString();
            }

            if (null != queryMap.get("port"))
            {
                port = queryMap.get("port").toString();
            }
        }

        // 构建json返回结果
        JSONObject resultJSON = new JSONObject();

        // 判断参数中是否有token，没有返回错误
        if (StringUtils.isEmpty(userToken))
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exit UserAlbumService: because user token is null");
            }
            // A missing or empty token returns E000002 before any profile lookup.
            resultJSON.put("data", "");
            resultJSON.put("code", "E000002");

            return resultJSON;
        }

        // The token is known to be non-empty here; it still has to be validated against
        // OttTokenManager.
        resultJSON = getUserAlbum(userToken, pageNo, pageSize, epgip, port);

        return resultJSON;
    }

    /**
     * 获取用户收藏夹
     * 
     * @param userToken
     * @param pageNo
     * @param pageSize
     * @param epgip
     * @param port
     * @return
     */
    private JSONObject getUserAlbum(String userToken, String pageNo, String pageSize, String epgip, String port)
    {
        JSONObject resultJSON = new JSONObject();

        // 1. 调用userToken的接口进行校验
        UserProfile userProfile = OttTokenManager.getInstance().getUserProfile(userToken);

        // A token that OttTokenManager cannot resolve to a profile returns E000029.
        if (userProfile == null)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exit UserAlbumService: because acquire userprofile by userToken is null");
            }
            resultJSON.put("data", "");
            resultJSON.put("code", "E000029");

            return resultJSON;
        }

        // 2. 查询用户收藏夹
        int startIndex = 1;
        // Defaults give the first page of ten when pageNo or pageSize is empty.
        int maxLength = 10;

        try
        {
            if (StringUtils.isNotEmpty(pageSize))
            {
                // pageSize must be numeric, or E000002 is returned.
                maxLength = Integer.valueOf(pageSize);
            }

            // Page numbers of 1 or lower keep startIndex at 1; non-numeric pageNo throws and is
            // caught below.
            if (StringUtils.isNotEmpty(pageNo) && (Integer.valueOf(pageNo) > 1))
            {
                // Converts a page number to a 1-based item index: pageNo 3 with pageSize 10 gives
                // (3-1)*10+1 = 21.
                startIndex = (Integer.valueOf(pageNo) - 1) * maxLength + 1;
            }
        }
        catch (NumberFormatException e)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exit UserAlbumService: because pageNo or pageSize is not numeric");
            }
            resultJSON.put("data", "");
            resultJSON.put("code", "E000002");

            return resultJSON;
        }

        // Favourites are fetched through the user's session, so the list belongs to the profile
        // found from the token.
        FavoriteImpl favoriteImpl = new FavoriteImpl(userProfile.getSession());
        // The whole list is loaded and then paged in memory by InternetEPGUtil.getList using
        // startIndex, maxLength and the list size.
        ArrayList<FavoriteItem> favoriteList = (ArrayList<FavoriteItem>) favoriteImpl.getList();

        // 3. 如果收藏夹有值，则分页处理，解析并返回
        if (CollectionUtils.isNotEmpty(favoriteList))
        {
            // 手动分页
            favoriteList = (ArrayList<FavoriteItem>) InternetEPGUtil.getList(favoriteList, startIndex, maxLength,
                    favoriteList.size());

            // total is the number of albums on this page after missing VODs are skipped, and limit
            // and start hold the raw pageSize and pageNo strings.
            List<OTTAlbumInfo> dataList = new ArrayList<OTTAlbumInfo>();

            dataList = parseFavoriteList(dataList, favoriteList, epgip, port);

            // 构建返回
            resultJSON.put("total", dataList.size());
            resultJSON.put("limit", pageSize);
            resultJSON.put("start", pageNo);
            resultJSON.put("data", dataList);
            resultJSON.put("code", "N000000");
        }
        else
        {
            // An empty or null favourites list returns E000012.
            resultJSON.put("data", "");
            resultJSON.put("code", "E000012");

            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[UserAlbumService] Exit getUserAlbum;");
                sb.append("Get no favorite.");
                EPGSysLogger.debug(sb.toString());
            }
        }

        return resultJSON;
    }

    /**
     * 将收藏夹列表映射为OTT专辑列表
     * 
     * @param dataList
     * @param favoriteList
     * @return
     */
    private List<OTTAlbumInfo> parseFavoriteList(List<OTTAlbumInfo> dataList, List<FavoriteItem> favoriteList,
            String epgip, String port)
    {

        // Items keep the favourites order; each one costs a single data source lookup by content
        // id.
        for (FavoriteItem favorite : favoriteList)
        {
            String vodId = favorite.getContentId();
            // getItemActually is called with the favourite's contentId and the VOD class.
            VOD vod = (VOD) CommonUtil.getDataSource().getItemActually(vodId, VOD.class);

            // A favourite whose VOD no longer exists is skipped and only logged at debug level, so
            // the page can hold fewer items than maxLength.
            if (null == vod)
            {
                if (EPGSysLogger.isDebug())
                {
                    StringBuffer sb = new StringBuffer(128);
                    sb.append("[UserAlbumService]fail to get vod:" + vodId);
                    EPGSysLogger.debug(sb.toString());
                }

                // 如果收藏夹中有脏数据 则忽略
                continue;
            }
            // Uses the same VOD-to-album conversion as search results, so both endpoints return
            // the same album fields.
            OTTAlbumInfo albumInfo =
                    OTTUtilManager.getInstance().parseVODInfo(vod, epgip, port);
            dataList.add(albumInfo);
        }
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(128);
            sb.append("Exit UserAlbumService.parseFavoriteList:");
            sb.append(dataList);
            EPGSysLogger.debug(sb.toString());
        }
        return dataList;
    }

    @Override
    public HashMap buildQueryMap(HttpServletRequest request)
    {
        // The page number and size are taken from the request URI path rather than from query
        // parameters.
        String url = request.getRequestURI();
        // A leading slash makes element 0 empty, so urlList[6] is the sixth path segment; a
        // shorter path throws ArrayIndexOutOfBoundsException.
        String[] urlList = url.split("/");
        String token = request.getHeader("Itv-userToken");
        // The segments are stored as raw strings; their numeric checks happen in getUserAlbum.
        String pageNo = urlList[6];
        String pageSize = urlList[7];

        // 取得查询条件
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

}

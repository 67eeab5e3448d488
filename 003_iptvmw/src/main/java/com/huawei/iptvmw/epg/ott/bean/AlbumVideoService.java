/*
 * Answers an album-episode request. buildQueryMap pulls the album id from the request path, the
 * user token from the Itv-userToken header, and the server's local address and port; excute copies
 * them out of the map as strings and calls getAlbumVideo. That method checks that the album exists
 * and has VOD type 1, asks OTTUtilManager for its sitcom episodes, turns each one into an
 * OTTAlbumVideoInfo through parseVideo, and sorts them by episode order. Every outcome is a
 * JSONObject with a code and a data field, and each failure carries an empty data string.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.OttTokenManager;
import com.huawei.iptvmw.epg.ott.info.OTTAlbumVideoInfo;
import com.huawei.iptvmw.epg.ott.util.OTTUtilManager;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.condition.Condition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public class AlbumVideoService implements OttMutualExcute
{
    /**
     * Controller控制器请求方法调用
     */
    @SuppressWarnings("rawtypes")
    @Override
    public JSONObject excute(HashMap queryMap)
    {
        String albumId = "";
        String userToken = "";
        String epgip = "";
        String port = "";
        // Any key missing from the map leaves its value as the empty string, so an absent album id
        // reaches the E000002 branch in getAlbumVideo instead of failing here.
        if (null != queryMap && 0 != queryMap.size())
        {
            if (null != queryMap.get("albumId"))
            {
                albumId = queryMap.get("albumId").toString();
            }
            if (null != queryMap.get("Itv-userToken"))
            {
                userToken = queryMap.get("Itv-userToken").toString();
            }
            if (null != queryMap.get("epgip"))
            {
                epgip = queryMap.get("epgip").toString();
            }
            if (null != queryMap.get("port"))
            {
                // buildQueryMap stores the port as an Integer, and toString turns it into decimal
                // text for later URL building.
                port = queryMap.get("port").toString();
            }
        }
        
        JSONObject resultJSON = new JSONObject();
        resultJSON = getAlbumVideo(albumId, userToken, epgip, port);
        return resultJSON;
    }
    
    @SuppressWarnings("unused")
    private JSONObject getAlbumVideo(String albumId, String userToken, String epgip, String port)
    {
        JSONObject albumVideoObject = new JSONObject();
        
        // The checks run in order and each returns at once: an empty album id gives E000002, an
        // unknown id gives E000012, a VOD whose type is not 1 gives E000002, and an album with no
        // episodes gives E000012. Code N000000 is returned only when every check passes.
        if (StringUtils.isEmpty(albumId))
        {
            albumVideoObject.put("data", "");
            albumVideoObject.put("code", "E000002");
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[AlbumVideoService] Exit getAlbumVideo;")
                  .append("albumId is null!");
                EPGSysLogger.debug(sb.toString());
            }
            return albumVideoObject;
        }
        
        VOD parentVod = EPGUtil.getVodinfobyCode(albumId);
        if (null == parentVod)
        {
            albumVideoObject.put("data", "");
            albumVideoObject.put("code", "E000012");
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[ AlbumVideoService ] Eixt getAlbumVideo;")
                  .append("There is no Content search by albumId")
                  .append(albumVideoObject);
                EPGSysLogger.debug(sb.toString());
            }
            return albumVideoObject;
        }
        
        if (1 != parentVod.getVodType())
        {
            albumVideoObject.put("data", "");
            albumVideoObject.put("code", "E000002");
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[ AlbumVideoService ] Eixt getAlbumVideo;")
                  .append("This content is not super vod")
                  .append(albumVideoObject);
                EPGSysLogger.debug(sb.toString());
            }
            return albumVideoObject;
        }
        
        OTTUtilManager instance = OTTUtilManager.getInstance();
        
        // The condition built from the parent album selects its episodes; getSitcomVOD runs it and
        // may return null or an empty list, and both cases are handled below.
        Condition sitcomCon = instance.buildSitcomsCondition(parentVod);
        List<VOD> sitcoms = instance.getSitcomVOD(sitcomCon);
        
        if (CollectionUtils.isEmpty(sitcoms))
        {
            albumVideoObject.put("data", "");
            albumVideoObject.put("code", "E000012");
            if (EPGSysLogger.isDebug()) {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[ AlbumVideoService ] Eixt getAlbumVideo;")
                  .append("There is no sitcoms")
                  .append(albumVideoObject);
                EPGSysLogger.debug(sb.toString());
            }
            return albumVideoObject;
        }
        
        List<OTTAlbumVideoInfo> albumVideoList = new ArrayList<OTTAlbumVideoInfo>(
                sitcoms.size());
        // One OTTAlbumVideoInfo is built per episode, in the order the query returned them; sort
        // reorders the list afterwards.
        for (VOD sitcom : sitcoms)
        {
            OTTAlbumVideoInfo albumVideoInfo = new OTTAlbumVideoInfo();
            albumVideoInfo = parseVideo(parentVod, sitcom, userToken, epgip, port);
            albumVideoList.add(albumVideoInfo);
        }
        
        sort(albumVideoList);
        
        albumVideoObject.put("data", albumVideoList);
        albumVideoObject.put("code", "N000000");
        
        return albumVideoObject;
    }
    
    /**
     * Maps one episode to a response record. The title, code, first media file, serial number of
     * the first sitcom item, play length for the local user's business domain, poster URL and
     * description come from the episode. The album id and category code come from the parent
     * album.
     */
    private OTTAlbumVideoInfo parseVideo(VOD parentVod, VOD sitVod, String userToken, String epgip, String port)
    {
        OTTAlbumVideoInfo albumVideoInfo = new OTTAlbumVideoInfo();
        albumVideoInfo.setTitle(sitVod.getNamelang1());
        albumVideoInfo.setTvId(sitVod.getCode());
        String videoId = "1";
        // When the episode has no media-file array, the video id stays "1"; otherwise the media
        // code of the array's first entry is used.
        if (null != sitVod.getMediaFiles())
        {
        	videoId = sitVod.getMediaFiles()[0].getMediaCode();
        }
        albumVideoInfo.setVideoId(videoId);
        // This serial number is the key that sort later orders the list by.
        albumVideoInfo.setVideoOrder(sitVod.getSitcomItems()[0].getSerialNo());
        albumVideoInfo.setPlayLength(sitVod.getElapseTime(new String[] { BizDomain.getLocalUserBizDomain() }));
        albumVideoInfo.setVideoPic(OTTUtilManager.getInstance().getPostUrl(sitVod, epgip, port));
        
        albumVideoInfo.setAlbumId(parentVod.getCode());
        String categoryId = null;
        
        // Climbs the category tree from the category the album is first published in: that
        // category, then its parent, then the parent's parent, whose code becomes categoryId. For
        // example, if the album is published in C, whose parent is B and grandparent is A,
        // categoryId is A's code. If there are no publish relations, or a lookup fails at any
        // level, categoryId stays null.
        if (null != parentVod.getPublishRelations() && 0 != parentVod.getPublishRelations().length)
        {   
            //二级目录相关信息
            Category category = (Category) CommonUtil.getDataSource().getItemActually(
                    parentVod.getPublishRelations()[0].getCategoryId(), Category.class);
            if (null != category)
            {
                //一级目录相关信息
                category = (Category) CommonUtil.getDataSource().getItemActually(category.getParentCategoryId(),
                        Category.class);
                
                if (null != category)
                {
                    category = (Category) CommonUtil.getDataSource().getItemActually(category.getParentCategoryId(),
                            Category.class);
                    
                    if (null != category)
                    {
                        categoryId = category.getCode();
                    }
                }
                
            }
        }
        
        albumVideoInfo.setCategoryId(categoryId);
        albumVideoInfo.setOneWord(sitVod.getDescriptionlang1());
        String playURL = "";
        // The play URL needs a resolved user profile. An empty token, or a token that
        // OttTokenManager cannot map to a profile, leaves playUrl as the empty string while the
        // rest of the record is still filled.
        if(StringUtils.isNotEmpty(userToken)){
            final OttTokenManager mgr = OttTokenManager.getInstance();
        	UserProfile profile = mgr.getUserProfile(userToken);
         if(null !=profile){
              playURL = OTTUtilManager.getInstance().getPlayURL(profile,sitVod);
         }
        }
        albumVideoInfo.setPlayUrl(playURL);
        
        return albumVideoInfo;
    }
    
    @SuppressWarnings("rawtypes")
    @Override
    public HashMap buildQueryMap(HttpServletRequest request)
    {
        // 封装请求参数
        String url = request.getRequestURI();
        // Splitting a URI that starts with "/" yields an empty first element, so index 4 is the
        // fourth path segment; for "/a/b/c/X" it is "X". A path with fewer segments gives an empty
        // album id.
        String[] urlList = url.split("/");
        String albumId = urlList.length > 4 ? urlList[4] : "";
        String token = request.getHeader("Itv-userToken");
        String epgIp = request.getLocalAddr();
        int port = request.getLocalPort();
        
        HashMap queryMap = new HashMap();
        queryMap.put("Itv-userToken", token);
        queryMap.put("albumId", albumId);
        queryMap.put("epgip", epgIp);
        queryMap.put("port", port);
        return queryMap;
    }
    
    private void sort(List<OTTAlbumVideoInfo> albumVideoList)
    {
        // Sorts in place, ascending by videoOrder, so episodes with orders 3, 1, 2 come out as 1,
        // 2, 3. Collections.sort is stable, so entries with equal orders keep their query order.
        Collections.sort(albumVideoList, new Comparator()
        {
            @Override
            public int compare(Object o1, Object o2)
            {
                OTTAlbumVideoInfo m1 = (OTTAlbumVideoInfo) o1;
                OTTAlbumVideoInfo m2 = (OTTAlbumVideoInfo) o2;
                Integer i1 = m1.getVideoOrder();
                Integer i2 = m2.getVideoOrder();
                return i1.compareTo(i2);
            }
        });
    }
    
}

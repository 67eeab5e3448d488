/*
 * Returns the details of one album as JSON. buildQueryMap reads the album id from the sixth path
 * segment and adds the server's local address and port. excute converts these to strings, and
 * getAlbumInfo resolves the id to a VOD with EPGUtil, then lets OTTUtilManager.parseVODInfo build
 * the OTTAlbumInfo placed under data. A missing id and an unknown album both return code E000002
 * with empty data; success returns N000000.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.info.OTTAlbumInfo;
import com.huawei.iptvmw.epg.ott.util.OTTUtilManager;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;

/**
 * albums内容查询
 * <br>
 */

public class AlbumInfoService implements OttMutualExcute
{
    /**
     * Absent keys, or a null map, leave empty strings. The port arrives as an Integer and is
     * passed on in its text form.
     */
    @Override
    public JSONObject excute(HashMap queryMap)
    {
        String albumId = "";
        String epgip = "";
        String port = "";
        
        // 从queryMap中解析参数
        if (null != queryMap && queryMap.size() != 0)
        {
            if (null != queryMap.get("albumId"))
            {
                albumId = queryMap.get("albumId").toString();
                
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
        
        JSONObject resultJSON = new JSONObject();
        
        resultJSON = getAlbumInfo(albumId, epgip, port);
        
        return resultJSON;
    }
    
    // albums内容查询
    private JSONObject getAlbumInfo(String albumId, String epgip, String port)
    {
        if (EPGSysLogger.isDebug())
        {
            
            EPGSysLogger.debug("[AlbumInfoService] Enter getAlbumInfo " + "albumId = " + albumId);
            
        }
        JSONObject albumInfoObject = new JSONObject();
        
        // albumId为空
        if (StringUtils.isEmpty(albumId))
        {
            albumInfoObject.put("data", "");
            albumInfoObject.put("code", "E000002");
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[AlbumInfoService] Exit getAlbumInfo;");
                sb.append("albumId is null!");
                sb.append(albumInfoObject);
                EPGSysLogger.debug(sb.toString());
            }
            return albumInfoObject;
        }
        
        // 根据albumId查询vod
        VOD vod = EPGUtil.getVodinfobyCode(albumId);
        // vod为空
        if (null == vod)
        {
            albumInfoObject.put("data", "");
            albumInfoObject.put("code", "E000002");
            if (EPGSysLogger.isDebug())
            {
                StringBuffer sb = new StringBuffer(128);
                sb.append("[AlbumInfoService] Exit getAlbumInfo;");
                sb.append("There is no vod !");
                sb.append(albumInfoObject);
                EPGSysLogger.debug(sb.toString());
            }
            return albumInfoObject;
        }
        
        // 根据VOD获取albumInfo数据对象
        OTTAlbumInfo albumInfo = OTTUtilManager.getInstance().parseVODInfo(vod, epgip, port);
        
        albumInfoObject.put("data", albumInfo);
        albumInfoObject.put("code", "N000000");
        
        return albumInfoObject;
        
    }
    
    @Override
    public HashMap buildQueryMap(HttpServletRequest request)
    {
        // /V1/ott/Internet/pc/albums/{albumId}
        String url = request.getRequestURI();
        // For /V1/ott/Internet/pc/albums/A1 the split gives an empty first element followed by the
        // segments, so index 6 is A1. A shorter path throws ArrayIndexOutOfBoundsException.
        String[] urlList = url.split("/");
        
        String albumId = urlList[6];
        
        HashMap queryMap = new HashMap();
        queryMap.put("albumId", albumId);
        String epgIp = request.getLocalAddr();
        int port = request.getLocalPort();
        queryMap.put("epgip", epgIp);
        queryMap.put("port", port);
        
        return queryMap;
    }
    
}

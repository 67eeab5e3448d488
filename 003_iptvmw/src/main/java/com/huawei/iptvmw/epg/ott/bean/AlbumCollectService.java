/*
 * Adds, removes or clears a user's VOD favourites. buildQueryMap takes the user token from the
 * Itv-userToken header and the album id and action type from the path. excute parses these and
 * calls albumCollect, which resolves the token to a UserProfile through OttTokenManager, builds a
 * FavoriteImpl over that profile's session and runs the chosen action. The reply is a JSONObject
 * carrying only a code: N000000 on success, E000029 when no profile is found and E000025 for the
 * other failures.
 */
package com.huawei.iptvmw.epg.ott.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.FavoriteImpl;
import com.huawei.iptvmw.epg.ott.OttMutualExcute;
import com.huawei.iptvmw.epg.ott.OttTokenManager;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.FavoriteType;
import com.huawei.iptvmw.facade.bean.info.FavoriteItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

/**
 * 单条收藏
 * <br>
 */

public class AlbumCollectService implements OttMutualExcute
{
    
    /**
     * Any absent key keeps its default: an empty token, an empty album id and action type 0. A
     * request without an action type is therefore treated as an add.
     */
    @Override
    public JSONObject excute(HashMap queryMap)
    {
        String userToken = "";
        String albumId = "";
        int actionType = 0;
        // 从queryMap中解析参数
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
            
            if (null != queryMap.get("actionType"))
            {
                // A non-numeric action type stops the call here with code E000025, before any
                // token lookup.
                try
                {
                    actionType = Integer.parseInt(queryMap.get("actionType").toString());
                }
                catch (NumberFormatException e)
                {
                    JSONObject errorJSON = new JSONObject();
                    errorJSON.put("code", "E000025");
                    return errorJSON;
                }
            }
            
            
        }
        
        JSONObject resultJSON = new JSONObject();
        
        resultJSON = albumCollect(userToken, albumId, actionType);
        
        return resultJSON;
    }
    
    private JSONObject albumCollect(String userToken, String albumId, int actionType)
    {
        
        JSONObject resultJSON = new JSONObject();
        // Starts as the failure code, so the early return for an unknown album reports E000025.
        String retCode = "E000025";
        
        // 根据userToken获取用户信息
        UserProfile userProfile = OttTokenManager.getInstance().getUserProfile(userToken);
        if (userProfile == null)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exit AlbumCollectService: because acquire userprofile by userToken ="
                    + userToken + " is null");
            }
            resultJSON.put("code", "E000029"); // OTT无权限鉴权码。
            return resultJSON;
        }
     // 生成收藏服务接口实例
        FavoriteImpl favoriteImpl = new FavoriteImpl(userProfile.getSession());
        
        // result stays false unless an action below runs and succeeds. Action values other than 0,
        // 1 and 2 still look up the album but run nothing, so they end with E000025.
        boolean result = false;
        
        // 执行收藏
        if (2 == actionType)
        {
            // 全部清空
            result = favoriteImpl.clearAllOneScreen();
        }
        else
        {
                // For every action except 2 the album id from the path is first resolved to a VOD;
                // without one the call ends with E000025. Action 2 ignores the album id.
                VOD vod = EPGUtil.getVodinfobyCode(albumId);
                
                if (null == vod)
                {
                    
                    if (EPGSysLogger.isDebug())
                    {
                        StringBuffer sb = new StringBuffer(128);
                        
                        sb.append("[AlbumCollectService]Exit albumCollect, vod is null:" + albumId);
                        EPGSysLogger.debug(sb.toString());
                    }
                    // 节目不存在
                    resultJSON.put("code", retCode);
                    return resultJSON;
                }
                
                // The VOD's content id replaces the requested id, and this id together with the
                // content type is what the favourite calls receive.
                albumId = vod.getContentId();
                String contentType = vod.getContentType();
                // 新增
                if (0 == actionType)
                {
                    result = favoriteImpl.addItemOneScreen(albumId, contentType, FavoriteType.VOD);
                }
                // 删除收藏
                else if (1 == actionType)
                {
                    // 删除
                    List<FavoriteItem> delList = new ArrayList<FavoriteItem>();
                    // Deletion takes a list, so the single item is wrapped in a one-element list
                    // carrying just the content id and type.
                    FavoriteItem favourite = new FavoriteItem();
                    favourite.setContentId(albumId);
                    favourite.setContentType(contentType);
                    delList.add(favourite);
                    result = favoriteImpl.deleteItemsOneScreen(delList, FavoriteType.VOD);
                    
                }
            }       
            
       // 通过result判断成功执行了收藏操作或者失败
        if (result)
        {
            // 成功
            retCode = "N000000";
        }
        else
        {
            // 失败
            retCode = "E000025";
        }
        resultJSON.put("code", retCode);
        return resultJSON;
    }
    
    @Override
    public HashMap buildQueryMap(HttpServletRequest request)
    {
        // albums/albumId/actionType
        String url = request.getRequestURI();
        String[] urlList = url.split("/");
        // 从header获取鉴权token
        String token = request.getHeader("Itv-userToken");
        // After split's leading empty element, indices 6 and 7 are the sixth and seventh path
        // segments; a shorter path throws ArrayIndexOutOfBoundsException. A missing header puts
        // null under the token key, which excute then treats as an empty token.
        String albumId = urlList[6];
        String actionType = urlList[7];
        HashMap queryMap = new HashMap();
        queryMap.put("Itv-userToken", token);
        queryMap.put("albumId", albumId);
        queryMap.put("actionType", actionType);
        return queryMap;
    }
}

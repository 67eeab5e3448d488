/*
 * Handles the favorites request by logging its parameters and returning getFavoriteList's result.
 * As written, getFavoriteList only logs its entry and returns null, so callers receive a null
 * Entry. isNeedCheckToken returns false.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import org.apache.abdera.model.Entry;

/**
 * 获取收藏服务
 */
public class FavoritesService implements MutualExcute
{
    /**
     * Epg协议获取收藏夹列表
     * 
     * @param id String
     * @param method String
     * @param queryMap HashMap
     * @param url String
     * @return Abdera Entry
     */
    @Override
    public Entry excute(String id, String method, HashMap queryMap, String url)
    {
        if (EPGSysLogger.isDebug())
        {
        	StringBuffer sb = new StringBuffer(128);
        	sb.append("Enter FavoritesService id=" + id); 
        	sb.append(";queryParm=" + queryMap); 
        	sb.append(";method=" + method); 
            EPGSysLogger.debug(sb.toString());
        }
        // The result comes straight from getFavoriteList; id, method and url are used only in the
        // debug log.
        return getFavoriteList();
    }

    /**
     * 获取收藏夹列表
     * 
     * @return
     */
    private Entry getFavoriteList()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getFavoriteList()");
        }
        return null;
    }

    /**
     * 获取收藏信息不需要校验AC
     * 
     * @return boolean 
     */
    public boolean isNeedCheckToken(){
        return false;
    }
}

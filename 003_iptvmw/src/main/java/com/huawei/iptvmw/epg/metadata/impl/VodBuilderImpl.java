/*
 * VOD queries, each forwarding to one metadata call and wrapping the result with the VOD callback.
 * List results of two or more elements get their row list replaced by VodMap entries.
 */
package com.huawei.iptvmw.epg.metadata.impl;

import com.huawei.iptvmw.epg.metadata.VodBuilder;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 点播接口实现
 * 
 */
public class VodBuilderImpl extends DefaultContentBuilder implements VodBuilder
{
    public VodBuilderImpl(HttpServletRequest request)
    {
        super(request);
    }
    
    public List<?> getHotVodList(int length, int station)
    {
        return wrapper.exeVod(meta.getHotFilms(length, station));
    }
    
    /**
     * Unlike its siblings, this takes station before length and passes them on in that order.
     */
    public List<?> getHotVodListByCategoryId(String categoryId, int station, int length)
    {
        return wrapper.exeVod(meta.getHotFilmListByTypeId(categoryId, station, length));
    }
    
    public List<?> getNewVodList(int length, int station)
    {
        return wrapper.exeVod(meta.getNewFilms(length, station));
    }
    
    public List<?> getOfflineVodList(int length, int station)
    {
        return wrapper.exeVod(meta.getAbateFilms(length, station));
    }
    
    public List<?> getRecommendVodList(int length, int station)
    {
        return wrapper.exeVod(meta.getRecommendFilms(length, station));
    }
    
    public List<?> getRecommendVodListByCategoryId(String categoryId, int length, int station)
    {
        return wrapper.exeVod(meta.getRecommendVodByType(categoryId, length, station));
    }
    
    public List<?> getSitcomList(String vodId, int length, int station)
    {
        return wrapper.exeVod(meta.getSitcomList(vodId, length, station));
    }
    
    public List<?> getTodayVodList(int length, int station)
    {
        return wrapper.exeVod(meta.getTodayFilms(length, station));
    }
    
    /**
     * The map overload turns the detail row into one VodMap, or returns it unchanged when it is
     * null or empty.
     */
    public Map<String, ?> getVod(int vodId)
    {
        return wrapper.exeVod(meta.getVodDetailInfo(vodId));
    }
    
    public List<?> getWeeklyVodList(int length, int station)
    {
        return wrapper.exeVod(meta.getVodWeeklyList(length, station));
    }
}

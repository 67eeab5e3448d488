package com.huawei.iptvmw.epg.metadata;

import com.huawei.iptvmw.epg.metadata.impl.VodBuilderImpl;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Most list methods document startIndex as starting from 1. Single VOD lookups take an int id,
 * while sitcom and category queries take String ids.
 */
public interface VodBuilder extends ContentBuilder{

    /**
     * The id is an int here, unlike the String categoryId and sitcomId used by the list methods.
     */
    public Map<String, ?> getVod(int vodId);

    /**
     * 获取电视剧信息
     *
     * @param sitcomId
     *            电视剧id
     * @param startIndex
     *            起始位置
     * @param size
     *            返回集数的个数
     *
     * @return CategoryContentInfo
     */
    public List<?> getSitcomList(String sitcomId, int startIndex, int size);

    /**
     * 获取今日影片信息列表
     *
     * @param startIndex
     *            起始位置
     * @param size
     *            总条目数
     *
     * @return CategoryContentInfo列表
     */
    public List<?> getTodayVodList(int startIndex, int size);

    /**
     * 获得推荐列表（静态推荐）
     *
     * @param startIndex
     *            影片查询起始位置（从1开始）
     * @param top
     *            总的影片数量（从1开始）
     */
    public List<?> getRecommendVodList(int startIndex, int top);

    /**
     * <p>
     * 根据影片所在栏目ID获取其他推荐信息
     *
     * @param categoryId
     *            栏目ID
     * @param startIndex
     *            影片查询起始位置（从1开始）
     * @param size
     *            最多返回的结果数量（从1开始）
     */
    public List<?> getRecommendVodListByCategoryId(String categoryId, int startIndex, int size);

    /**
     * 获取最新发布影片
     *
     * @param startIndex
     *            起始位置
     * @param ttl
     *            总条目数
     *
     * @return CategoryContentInfo列表
     */
    public List<?> getNewVodList(int startIndex, int ttl);

    /**
     * 获取最新下线影片信息
     *
     * @param startIndex
     *            起始位置
     * @param ttl
     *            总条目数
     *
     * @return CategoryContentInfo列表
     */
    public List<?> getOfflineVodList(int startIndex, int ttl);

    /**
     * 获取所有栏目的热播影片列表
     *
     * @param startIndex
     *            基于排行榜最热影片起始位置，从1开始
     * @param ttl
     *            获取的最热影片的总数量
     *
     * @return 影片信息列表(ContentInfo 列表)
     */
    public List<?> getHotVodList(int startIndex, int ttl);

    /**
     * 获取单个栏目的热播影片列表
     *
     * @param categoryId
     *            栏目ID
     * @param startIndex
     *            查询起始位置,从1开始.
     * @param size
     *            总条目数
     *
     * @return 影片信息列表(ContentInfo 列表)
     */
    public List<?> getHotVodListByCategoryId(String categoryId, int startIndex, int size);

    /**
     * 获得本周最热影片列表
     *
     * @param startIndex
     *            影片查询起始位置（从1开始）
     * @param top
     *            总的影片数量（从1开始）
     */
    public List<?> getWeeklyVodList(int startIndex, int top);

    /**
     * Returns a new VodBuilderImpl built from the given request on every call, so instances are
     * not shared between requests.
     */
    public static class Factory {
        public static VodBuilder create(HttpServletRequest request) {
            return new VodBuilderImpl(request);
        }
    }
}

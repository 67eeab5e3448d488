package com.huawei.iptvmw.epg.metadata;

import com.huawei.iptvmw.epg.metadata.impl.IndividualRecommendEngineImpl;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 *个性推荐影片接口
 * 
 * */
public interface IndividualRecommendEngine {
    /**
     *  通过动态计算查询个性推荐影片的信息列表，返回个性化推荐的VOD信息
     * @param startIndex  影片查询起始位置（从1开始）
     * @param size 总的影片数量（从1开始）
     * @param dpsnCate  子栏目访问类型  true：按照双级栏目结构类型对栏目进行访问
     * @return CategoryContentInfo
     */
    public List<?> searchDynamicRecommendFilms(int startIndex, int size, int dpsnCate);

    /**
     * 通过查询数据库获得个性推荐影片的信息列表，返回个性化推荐的VOD信息
     * @param startIndex  影片查询起始位置（从1开始）
     * @param size 总的影片数量（从1开始）
     * @return CategoryContentInfo
     */
    public List<?> searchStaticRecommendFilms(int startIndex, int size);

    /**
     *用户对动态推荐影片点击播放后，调用动态推荐引擎生成下一个动态推荐的内容
     * @param vodId  影片的mediaid
     */
    public void acitveDynamicRecommendAction(String vodId);

    /**
     * Both search methods document startIndex and size as starting from 1. dpsnCate is an int
     * here, not a boolean flag.
     */
    public static class Factory {
        /**
         * Each call returns a new IndividualRecommendEngineImpl for the request.
         */
        public static IndividualRecommendEngine create(HttpServletRequest request) {
            return new IndividualRecommendEngineImpl(request);
        }

    }
}

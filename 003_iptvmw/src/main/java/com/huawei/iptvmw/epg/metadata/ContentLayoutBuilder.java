package com.huawei.iptvmw.epg.metadata;

import com.huawei.iptvmw.epg.bean.info.CategoryContentInfo;
import com.huawei.iptvmw.epg.metadata.impl.ContentLayoutBuilderImpl;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 电影、电视剧、新闻等内容的布局需求解析接口
 *
 * */
public interface ContentLayoutBuilder {

    /**
     * <p/>
     * 显示门户点播布局信息
     *
     * @param portalId  节目分类
     * @param portalType  门户菜单类型（由具体开发人员定义）
     * @param positionCode  截取栏目ID字符串（由具体开发人员定义）
     * @param dpsnFlag  显示类型，1：子目录增加显示为文件夹形式，0：直接显示目标节目的子节                       点列表
     * @param startIndex   节目查询起始位置（从1开始）
     * @param maxNum 节目查询的最大值（从1开始）
     *
     * @return CategoryContentInfo
     */
    public CategoryContentInfo getPortalContent(String portalId, int portalType,
                                                String positionCode, boolean dpsnFlag, int startIndex, int maxNum);

    /**
     * 获取海报点播信息列表
     *
     * @param startIndex
     *            查询起始位置
     * @param size
     *            总条目数
     * @return PosterInfo信息列表
     */
    public List<?> getPosterVodList(int startIndex, int size);

    /**
     * 根据海报ID获取二级点播信息
     *
     * @param posterId
     *            海报栏目ID
     * @param startIndex
     *            查询起始位置
     * @param dpsnFlag
     *            栏目访问类型 true：按照双级栏目结构类型对栏目进行访问.
     * @param maxNum
     *            查询条目数
     * @param filterType
     *            节目过滤的条件
     * @return CategoryContentInfo
     */
    public List<?> getPosterVodList(String posterId, int startIndex,
                                    boolean dpsnFlag, int maxNum, int filterType);

    /**
     * 获取布局内容
     *
     * <p>
     * 返回布局配置对应编组下的内容，包括CategoryInfo、ContentInfo、PositionInfo等
     *
     * @param layoutCode
     *            布局配置的ID
     * @param dpsnFlag
     *            是否展开子栏目
     * @param filterTypes
     *            过滤条件关键字数组
     * @param filterNames
     *            过滤名称关键字数组
     * @param startIndex
     *            开始位置
     * @param maxNum
     *            最大条数
     * @return Hash表.Hash表,布局内容信息，key值是组件编码+columnID（同一个组件可能有多个columen） columnID为null时，表示无内容
     * <p>
     *         <ul>
     *         <li>CategoryInfo</li>
     *         <li>ContentInfo、ProgramInfo</li>
     *         <li>PositionInfo</li>
     *         </ul>
     */
    public Map<String, ?> getLayoutContentByPosition(String layoutCode, int dpsnFlag,
                                                     int filterTypes[], int filterNames[], int startIndex, int maxNum);

    /**
     * 获取系统公告内容
     *
     * @return BulletinInfo列表
     */
    public List<?> getBulletin();

    /**
     * 获取滚动字幕列表
     *
     * @return Map<ScrollSubtitleFolderCode, ScrollSubtitleInfo列表>
     */
    public Map<String, ?> getScrollSubtitle();

    /**
     * 获取系统广告
     *
     * @param sceneType
     *            广告位
     * @param maxCount
     *            最大条目数
     * @return 广告列表AdvertisementInfo
     */
    public List<?> getAdvertisementList(int sceneType, int maxCount);

    /**
     * 获取系统广告
     *
     * @param categoryId
     *            广告位
     * @param startIndex
     *            查询起始位置
     * @param size
     *            总条目数
     * @param sceneType
     *            广告位
     * @param dpsnFlag
     *            栏目访问类型 true：按照双级栏目结构类型对栏目进行访问.
     * @return 广告信息列表
     */
    public List<?> getAdvertisementList(String categoryId, int startIndex, int size, int sceneType, boolean dpsnFlag);

    /**
     * Callers reach the implementation only through this factory, so the concrete class is named
     * in this one place. The interface docs give a 1-based startIndex for getPortalContent and
     * leave the base open for the other list methods.
     */
    public static class Factory {
        /**
         * Each call returns a new ContentLayoutBuilderImpl built from this request, so state held
         * by one instance is not shared with other requests. getLayoutContentByPosition takes
         * dpsnFlag as an int, while the other methods take it as a boolean.
         */
        public static ContentLayoutBuilder create(HttpServletRequest request) {
            return new ContentLayoutBuilderImpl(request);
        }

    }
}

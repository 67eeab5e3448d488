package com.huawei.iptvmw.epg.facade;

import com.huawei.iptvmw.facade.bean.info.FavoriteItem;

import java.util.List;

/**
 * 喜爱夹接口
 * 提供对喜爱夹的增、删、查询接口。
 */
public interface Favorite
{
	/**
	 * 增加一个喜爱夹记录
	 * 
	 * @param mediaId
	 *            节目ID
	 * @param typeId
	 *            查询条件
	 * @return true-加入喜爱夹成功;false-加入喜爱夹失败
	 */
	public boolean addItem(String mediaId, String typeId);

	/**
	 * 删除喜爱夹记录
	 * 
	 * @param items
	 *            删除的记录ID列表
	 * @return false -删除喜爱夹记录失败;true -删除喜爱夹记录成功
	 */
	public boolean deleteItems(List<FavoriteItem> items);

	/**
	 * 根据TypeId，获取喜爱夹记录列表
	 * 
	 * @param typeId
	 *            类型Id
	 * @return List<FavoriteItem>
	 */
	List<FavoriteItem> getList(String typeId);

	/**
	 * 获取喜爱夹记录列表
	 * 
	 * @return List<FavoriteItem>
	 */
	List<FavoriteItem> getList();

	/**
	 * 某个节目是是加入喜爱夹
	 * 
	 * @param mediaId
	 *            节目ID
	 * @param typeId
	 *            类型Id
	 * @return true-已加入喜爱夾;false-未加入喜爱夹
	 */
	public boolean isFavorited(String mediaId, String typeId);

	/**
	 * 清空喜爱夾记录
	 * 
	 * @return true-清除成功;false-清除失败
	 */
	public boolean clearAll();

    /**
     * 获取喜爱夹的记录个数限制
     * 
     * @return int
     */
	public int getLimit();

    /**
     * 判断喜爱夹记录列表是否加满
     * 
     * @return false -喜爱夹记录列表未加满;true -喜爱夹记录列表已加满
     */
	public boolean isFull();

	/**
	 * 增加喜爱频道的记录
	 * 
	 * @param channelId
	 *            频道的Id
	 * @param chnNum
	 *            频道号
	 * @return ture:成功;false:失败
	 */
	public boolean addChannelFavorite(String channelId, String chnNum);

	/**
	 * 删除喜爱频道的记录
	 * 
	 * @param items
	 *            删除的记录ID列表
	 * @return ture:成功;false:失败
	 */
	public boolean deleteChannelFavorite(List<FavoriteItem> items);

	/**
	 * 获取频道喜爱夹记录列表
	 * 
	 * @return List<FavoriteItem>
	 */
	public List<FavoriteItem> getFavoriteChannelList(String[] channelIds);
	
	/**
     * 增加喜爱分类记录
     * 
     * @param categoryId 分类id
     * @param categoryName 分类名称
     * @return true：成功 ；false：失败
     */
	public boolean addCategoryItem(String categoryId, String categoryName);
  
    /**
     *  删除喜爱分类
     * @param items   删除的记录ID列表
     * @return true:成功 ;false: 失败
     */
	public boolean deleteCategoryFavorte(List<FavoriteItem> items);
	
    /**
    * 查询喜爱分类列表
    * @return List<FavoriteItem>
    */
	public List<FavoriteItem> getFavoriteCategoryList();
}

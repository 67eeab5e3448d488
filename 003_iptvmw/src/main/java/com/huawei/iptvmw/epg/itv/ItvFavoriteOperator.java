package com.huawei.iptvmw.epg.itv;

import com.huawei.iptvmw.facade.bean.info.FavoriteItem;

import java.util.List;

/**
 * Favorite operations. deleteFavorites receives ids and types each as one string for a batch
 * delete.
 */
public interface ItvFavoriteOperator
{
    /**
     * 添加收藏
     * @param ContentId 收藏影片的ID
     * @param ContentType 影片的类型
     * @return boolean 操作的结果
     */
	public boolean addFavorite(String ContentId, String ContentType);
    
    /**
     * 从收藏夹批量删除
     * 
     * @param ContentIds
     * @param ContentTypes
     * @return
     */
    public boolean deleteFavorites(String ContentIds, String ContentTypes);
    
    /**
     * 清空收藏夹
     * 
     * @return boolean true 成功 false 失败
     */
    public boolean clearAllFavorites();
    
    /**
     * 返回收藏夹列表
     * @return List<FavoriteItem>
     */
    public List<FavoriteItem> getFavoriteList();
}

package com.huawei.iptvmw.epg.facade;

import com.huawei.iptvmw.facade.bean.info.LockItem;

import java.util.List;

/**
 * 家长控制接口
 * 提供对家长控制进行增、删、查询的接口。
 */
public interface Lock
{
	/**
	 * 增加一个需要家长控制的项目
	 * 
	 * @param categoryId
	 *            目录或节目Id
	 * @param mediaId
	 *            节目Id
	 * @return true-加入家长控制成功；false-加入家长控制失败
	 */
	public boolean addItem(String categoryId, String mediaId);

	/**
	 * 删除一个需要家长控制的项目
	 * 
	 * @param items
	 *            List<LockItem>
	 * @return true-删除家长控制成功；false-删除家长控制失败
	 */
	public boolean deleteItems(List<LockItem> items);

	/**
	 * 节目是否需要被控制
	 * 
	 * @param isMenuItem
	 * @param isLocked
	 * @param categoryId
	 * @param mediaId
	 * @return true-需要家长控制；false-未加入家长控制
	 */
	public boolean isControlledOrLocked(boolean isMenuItem, boolean isLocked, String categoryId, String mediaId);

	/**
	 * 清空家长控制
	 * @return true-清空家长控制成功；false-清空家长控制失败
	 */
	public boolean clearAll();

	/**
	 * 获取家长控制的记录个数限制
	 * 
	 * @return int
	 */
	public int getLimit();

	/**
	 * 获取家长控制列表
	 * 
	 * @return List<LockItem>
	 */
	public List<LockItem> getList();

	/**
	 * 判断家长控制列表是否加满
	 * 
	 * @return false -家长控制列表未加满;true -家长控制列表已加满
	 */
	public boolean isFull();

	/**
	 * EPG收藏画面家长控制加锁
	 * 
	 * @return
	 */
	public boolean addFavoLock();

	/**
	 * EPG收藏画面家长控制解锁
	 * 
	 * @return
	 */
	public boolean delFavoLock();

}

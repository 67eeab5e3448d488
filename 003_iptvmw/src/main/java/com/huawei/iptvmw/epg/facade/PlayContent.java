package com.huawei.iptvmw.epg.facade;

import java.util.List;

/**
 * 个人播放内容
 */
public interface PlayContent
{
	/**
	 * 获取个人的可用PPV点播节目的数量
	 * 
	 * @return int
	 */
	public abstract int getValidPPVNumber();

	/**
	 * 获取个人PPV可播放的列表
	 * 
	 * @return List
	 */
	public abstract List getPPVList();

	/**
	 * 获取最近播放的内容列表
	 * 
	 * @return List
	 */
	public abstract List getLatestPlay();
}

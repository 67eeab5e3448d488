/*
 * Defines the channel query operations that browsing callers use, taking a ParamsChanBrower or a
 * UserProfile and returning lists or maps; the paged variants take a start index and a length.
 * AbstractChanService implements all of them except the value-added service list.
 */
package com.huawei.iptvmw.epg.biz.chanBrower;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface ChanMetaDataService {
	/**
	 * 根据栏目ID获取频道列表
	 * @param stationIndex
	 * @param len
	 */
	public List getChannelListByCategoryId(ParamsChanBrower paramsChanBrower,
			int stationIndex, int len);

	public List getRecChanListByTypeId(ParamsChanBrower paramsChanBrower,
			int stationIndex, int len);

	public ArrayList getRecChan(ParamsChanBrower paramsChanBrower,
			int stationIndex, int len);

	/**
	 * 获取增值业务频道信息列表
	 * 
	 * @param userProfile
	 */
	public ArrayList getVasChannelInfoList(UserProfile userProfile);

	public HashMap getChannelInfo(ParamsChanBrower paramsChanBrower);

}

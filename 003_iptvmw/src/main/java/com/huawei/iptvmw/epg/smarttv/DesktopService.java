package com.huawei.iptvmw.epg.smarttv;

import com.huawei.iptvmw.facade.bean.info.DeskTop;
import com.huawei.iptvmw.facade.bean.info.Screen;

/**
 * smartTV调用桌面相关操作
 */
public interface DesktopService {

	/**
	 * 根据桌面id获取桌面信息
	 * @param desktopId
	 * @return DeskTop 桌面对象
	 */
	DeskTop getDesktopInfo (String desktopId);
	
	/**
	 * 根据屏幕id获取屏幕信息
	 * @param screenId
	 * @return Screen 屏幕对象
	 */
	Screen getScreenInfo (String screenId);
}

package com.huawei.iptvmw.epg.taglib;

/**
 * Supplies the channel for the TagHelp direct-play script. A value of -1 from getChannelId means
 * no channel.
 */
public interface TagCallBack {
		
	/**
	 * <Direct Play Min 频道时要求获得信道>
	 * 
	 * @return 是否需要 channel id
	 */
	boolean requireChannleId();
	
	/**
	 * <获取channel id>
	 * 
	 * @return channel id
	 */
	int getChannelId();
}

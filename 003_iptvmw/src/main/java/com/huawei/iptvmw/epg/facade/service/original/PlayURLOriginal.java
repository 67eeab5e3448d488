/*
 * Wraps the UserProfile it is built with as a PlayURL implementation, and its toString renders
 * that profile through ToStringUtil instead of describing the wrapper itself.
 */
package com.huawei.iptvmw.epg.facade.service.original;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.PlayURL;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.util.ToStringUtil;

public class PlayURLOriginal implements PlayURL {
	private UserProfile userProfile;

	public PlayURLOriginal(UserProfile paramUserInfo) {
		this.userProfile = paramUserInfo;
	}

	public String getPlayUrl(ParametersPlay paramParametersPlay) {
		return null;
	}

	public String toString()
	{
		return ToStringUtil.toString(this.userProfile);
	}
}

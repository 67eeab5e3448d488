/*
 * Cancels a subscription for the user held in a UserProfile. It passes the user's identity, token,
 * set-top box address, subscriptions, login occasion and business domains to the shared
 * CancelSubscribeHelp, and updates the profile only when the helper reports success.
 */
package com.huawei.iptvmw.epg.facade.service.original;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.CancelSubscribe;
import com.huawei.iptvmw.epg.facade.bean.ParametersCancelOrder;
import com.huawei.iptvmw.epg.facade.service.CancelSubscribeHelp;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;

import java.util.Map;

public class CancelSubscribeOriginal implements CancelSubscribe {

	private UserProfile userProfile;

	private CancelSubscribeHelp help;

	public CancelSubscribeOriginal(UserProfile paramUserInfo) {
		this.userProfile = paramUserInfo;
		this.help = CancelSubscribeHelp.getInstance();
	}

	/**
	 * Returns the helper's map as it is; the profile is changed only on success.
	 */
	public Map cancelOrder(ParametersCancelOrder paramParametersCancelOrder) {
		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug("Enter Func [cancelOrder] : ");
		String userId = this.userProfile.getUserId();
		String userToken = this.userProfile.getUserToken();
		String stbIp = this.userProfile.getStbIp();
		String loginOccasion = this.userProfile.getLoginOccasion();
		String[] userBizDomains = this.userProfile.getUserBizDomains();
		paramParametersCancelOrder.setACSIP(this.userProfile.getACSIP());
		paramParametersCancelOrder.setACSPort(this.userProfile.getACSPort());

		UserSubscribe subInfo = this.userProfile.getSubscribeList();
		// A null subscription list is replaced by an empty one so the helper gets an object. That
		// object reaches the profile only on success.
		if (subInfo == null)
			subInfo = new UserSubscribe();
		Map<String, String> map = this.help.cancelOrder(paramParametersCancelOrder, userId,
				userToken, stbIp, subInfo, loginOccasion, userBizDomains);
		// RETCODE is compared as the string "0", so only that exact value counts as success.
		if (String.valueOf(0).equals(map.get("RETCODE"))) {
			// The channel version takes the current timestamp in the pattern passed here, and the
			// service expiry is derived from that same timestamp with a 30-minute adjustment.
			String currentTime = StringDateUtil
					.getTodaytimeString("yyyyMMddhhmmss");
			this.userProfile.setChannelVersion(currentTime);
			this.userProfile.setServiceExpireTime(StringDateUtil.adjustMinute(
					currentTime, 30));
			this.userProfile.setSubscribeList(subInfo);
		}

		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug("Exit Func [cancelOrder] : ");

		return map;
	}

	public UserProfile getUserProfile() {
		return this.userProfile;
	}
}

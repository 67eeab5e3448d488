/*
 * Wraps a remote cloud-screen client, built from the user profile's ACS IP and port, and forwards
 * device-token queries and set-top-box bind, unbind, update and list calls to it. Each call
 * catches and logs any exception. A null outcome reports the profile's ACS IP and port to
 * EPGControlParam.addAbnormalAcs, and a non-null outcome calls clearAcsCount for the same pair.
 * The three binding-change methods share this handling through doAction and the Action callback,
 * while the token and list methods repeat it inline. When no client could be built, the token and
 * list methods return null and binding changes return a result with code 1, without touching the
 * abnormal record.
 */
package com.huawei.iptvmw.epg.smarttv.spi;

import com.huawei.iptvmw.adapter.service.CloudScreenService;
import com.huawei.iptvmw.adapter.service.bean.QueryTokenResult;
import com.huawei.iptvmw.adapter.service.bean.TermlStbBindInfo;
import com.huawei.iptvmw.adapter.service.bean.TermlStbBindResult;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.smarttv.util.SmartTVACSClient;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.List;

/**
 * 代理CloudScreenService
 * 
 * 
 */
public class CloudScreenServiceSpi implements CloudScreenService {
	/**
	 * Null when the profile has no ACS IP or port, so each public method checks it before use.
	 */
	private CloudScreenService acsCloudClient;
	/**
	 * Source of the ACS IP and port passed to EPGControlParam on failure and on success.
	 */
	private UserProfile userProfile;
	/**
	 * 代理类，不判断对方网管是否可以连通，都需要正常调用
	 */
	public CloudScreenServiceSpi(UserProfile userProfile) {
		this.userProfile = userProfile;
		// The client is built once here, so later changes to the profile's ACS address do not
		// reach this instance.
		acsCloudClient = SmartTVACSClient.getCloudScreenClient(userProfile);
	}
	
	@Override
	public QueryTokenResult queryDeviceToken(final String userId,
	        final String deviceId, final int userType) {
		// A missing client returns null without marking the ACS abnormal, because no remote call
		// was made.
		if (!checkClient(this.acsCloudClient)) {
			return null;
		}
		
		QueryTokenResult queryTokenResult = null;
		try {
			queryTokenResult = acsCloudClient.queryDeviceToken(userId, deviceId, userType);
		} catch (Exception e) {//CHECKSTYLE:OFF
			EPGSysLogger.error(EPGUtil.getStackTrace(e));
		}
		
		// Null here means either that the remote call threw or that it returned null; both count
		// as a failure.
		if (null == queryTokenResult) {
			this.add2AbnormQue();
		} else {
			this.clearAbnormQue();
		}
		return queryTokenResult;
	}

	@Override
	public TermlStbBindResult bindStb(final String userId, final String stbJid,final String stbRemark) {  
		// The anonymous Action captures the final parameters, and doAction adds the client check,
		// exception logging and abnormal tracking.
		return doAction(new Action() {
			@Override
			public TermlStbBindResult execute() {
				return acsCloudClient.bindStb(userId, stbJid, stbRemark);
			}
		}, this.acsCloudClient);
	}
	
	@Override
	public TermlStbBindResult cancalBinding(final String userId, final String stbJid) {  
		return doAction(new Action() {
			@Override
			public TermlStbBindResult execute() {
				return acsCloudClient.cancalBinding(userId, stbJid);
			}
		}, this.acsCloudClient);
	}

	@Override
	public TermlStbBindResult updateBinding(final String userId, final String stbJid,final String stbRemark) { 
		return doAction(new Action() {
			@Override
			public TermlStbBindResult execute() {
				return acsCloudClient.updateBinding(userId, stbJid, stbRemark);
			}
		}, this.acsCloudClient);
	}
	
	@Override
	public List<TermlStbBindInfo> getBindings(String userId) {
		if (!checkClient(this.acsCloudClient)) {
			return null;
		}
		
		List<TermlStbBindInfo> results = null;
		try {
			results = acsCloudClient.getBindings(userId);
		} catch (Exception e) {//CHECKSTYLE:OFF
			EPGSysLogger.error(EPGUtil.getStackTrace(e));
		}
		
		if (null == results) {
			this.add2AbnormQue();
		} else {
			this.clearAbnormQue();
		}
		return results;
	}
	
	/**
	 * Logs and returns false only when the client is null.
	 */
	private boolean checkClient(CloudScreenService cloudClient) {
		if (null == cloudClient) {
			EPGSysLogger.error("can not get acsClient.");
			return false;
		}
		return true;
	}
	
	/**
	 * Any non-null result clears the count, whatever its return code.
	 */
	private void dealAcsAbnormal(TermlStbBindResult result) {
		if (null == result) {
			// 如果ACS接口抛异常，返回null
			this.add2AbnormQue();
		} else {
			this.clearAbnormQue();
		}
	}
	
	private void add2AbnormQue() {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("can not connect to acs, "
				+ "so add acs to abnormal queue.");
		}
		EPGControlParam.addAbnormalAcs(userProfile.getACSIP(),
			userProfile.getACSPort());
	}
	
	private void clearAbnormQue() {
		EPGControlParam.clearAcsCount(userProfile.getACSIP(),
			userProfile.getACSPort());
	}
	
	private TermlStbBindResult doAction(Action action, CloudScreenService cloudClient) {
		TermlStbBindResult result = null;
		if (!checkClient(cloudClient)) {
			// Code 1 with a description tells the caller that no client exists; abnormal tracking
			// is skipped since nothing was called.
			result = new TermlStbBindResult();
			result.setRetCode(1);
			result.setDesc("can not get acsClient.");
			return result;
		}
		
		try {
			result = action.execute();
		} catch (Exception e) {//CHECKSTYLE:OFF
			EPGSysLogger.error(EPGUtil.getStackTrace(e));
		}
		// If execute threw, result is still null here and the ACS is recorded as abnormal.
		dealAcsAbnormal(result);
		
		return result;
	}
	
	/**
	 * Callback used by doAction so the binding-change methods share one error-handling path.
	 */
	interface Action {
		TermlStbBindResult execute();
	}

	@Override
	public List<TermlStbBindInfo> getStbBindings(final String mac) {
		// Same pattern as getBindings, but the lookup is by MAC address instead of by user id.
		if (!checkClient(this.acsCloudClient)) {
			return null;
		}
		
		List<TermlStbBindInfo> boundStbs = null;
		try {
			boundStbs = acsCloudClient.getStbBindings(mac);
		} catch (Exception excption) {//CHECKSTYLE:OFF
			EPGSysLogger.error(EPGUtil.getStackTrace(excption));
		}
		if (null == boundStbs) {
			this.add2AbnormQue();
		} else {
			this.clearAbnormQue();
		}
		return boundStbs;
	}
}

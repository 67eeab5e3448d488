/*
 * Builds the Process pipeline for one HTTP request by attaching the authentication, authorization,
 * cancel-subscribe, play-URL and subscribe handlers to it.
 */
package com.huawei.iptvmw.epg.facade.service.hwctc;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;

import javax.servlet.http.HttpServletRequest;

/**
 * 业务处理类
 *
 */
public class ProcessHwctc extends com.huawei.iptvmw.epg.facade.Process {

	/**
	 * <p>
	 * 业务处理
	 * </p>
	 */
	public ProcessHwctc(HttpServletRequest request) {
		super();
		withRequest(request);
		// Each handler receives its own UserProfile built from the same request rather than one
		// shared instance.
		withAuthen(new AuthenticateHWCTC(new UserProfile(request)));
		withAuthor(new AuthorizationHWCTC(new UserProfile(request)));
		withCancelSub(BusinessFactory.getCancelSubscribeInstance(TeleVersion.TELE_GD,request));
		withPlayUrl(new PlayURLHWCTC(new UserProfile(request)));
		withSubscribe(new SubscribeHWCTC(new UserProfile(request)));
	}
}

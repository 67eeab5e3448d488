/*
 * Builds the request-processing object by registering the request and one implementation each for
 * authentication, authorization, cancellation, play URL and subscription on the Process base
 * class. Each profile-based collaborator gets its own UserProfile built from the same request,
 * while cancellation comes from BusinessFactory for TeleVersion.TELE_OR.
 */
package com.huawei.iptvmw.epg.facade.service.original;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;

import javax.servlet.http.HttpServletRequest;

public class ProcessOriginal extends com.huawei.iptvmw.epg.facade.Process {

	public ProcessOriginal(HttpServletRequest request) {
		withRequest(request);
		withAuthen(new AuthenticateOriginal(new UserProfile(request)));
		withAuthor(new AuthorizationOriginal(new UserProfile(request)));
		withCancelSub(BusinessFactory.getCancelSubscribeInstance(
					   TeleVersion.TELE_OR, request));
		withPlayUrl(new PlayURLOriginal(new UserProfile(request)));
		withSubscribe(new SubscribeOriginal(new UserProfile(request)));
	}

}

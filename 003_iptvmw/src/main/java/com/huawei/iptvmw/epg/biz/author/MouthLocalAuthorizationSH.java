/*
 * Supplies the hooks for the monthly local check. Services come from
 * AuthorizationUtil.getServiceId, which is given the content ID, content type, business type,
 * business domain and an empty category set. The superVodId marker passed is -3 for a series
 * episode and -2 otherwise. A request is rejected when the profile has no monthly subscriptions or
 * the content ID is not numeric.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.AuthorizationUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashSet;
import java.util.Set;

public class MouthLocalAuthorizationSH extends MouthLocalAuthorization {

	public MouthLocalAuthorizationSH(UserProfile userProfile) {
		super(userProfile);
	}

	@Override
	protected String[] getContentServices(ParamAuthSH req) {
		String contentId = req.getContentId();
		String superVodId = req.getSuperVodId();
		// 电视剧时superVodId传-3，否则传-2
		if (isSitcomSH(req ) && isSitcom(req )) {
		    superVodId = String.valueOf(-3);
		} else {
		    superVodId = String.valueOf(-2);
		}
		String[] servicesId = getServicesId(req, contentId, superVodId);
		if (EPGSysLogger.isDebug()) {
		    StringBuffer sb = new StringBuffer();
		    sb.append("contentId = ").append(contentId).append(EPGConstants.LINE_SEPARATOR);
		    sb.append("superVodId = ").append(superVodId).append(EPGConstants.LINE_SEPARATOR);
		    EPGSysLogger.debug(" contentId or superVodId  can't get servicesId." + sb.toString());
		}

		return servicesId;
	}

	/**
	 * 取栏目信息
	 * @return 栏目信息
	 */
	@Override
	protected Set getCategoryServices() {
		// Returning an empty set means category services add nothing to the service lookup.
		return new HashSet(0);
	}

    private String[] getServicesId(ParamAuthSH req, String contentId, String superVodId) {
        AuthorizationUtil.getInstances();
        String[] servicesId = AuthorizationUtil.getServiceId(superVodId, req.getContentType(), contentId,
                req.getBusinessType(), req.getBizDomain(), getCategoryServices());
		return servicesId;
    }

	@Override
	protected boolean checkParam(ParamAuthSH req) {
		// The null test comes first so that isEmpty is never called on a null list. A non-numeric
		// content ID such as "abc" rejects the request even when subscriptions exist.
		return (userProfile.getSubscribeList().getMonthInfoList() == null
                || userProfile.getSubscribeList().getMonthInfoList().isEmpty() || !EPGUtil.strIsNumber(req.getContentId()));
	}
}

/*
 * Matches a PPV entry by exact, case-sensitive equality between the entry's content ID and the
 * code being checked. It rejects the request when the profile holds no PPV subscriptions or the
 * content ID is not numeric.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;

public class PPVLocalAuthorizationSH extends PPVLocalAuthorization {

	public PPVLocalAuthorizationSH(UserProfile userProfileI) {
		super(userProfileI);
	}

	@Override
	protected boolean checkPPV(ParamAuthSH req, String code, PPVInfoItem ppvInfo) {
		if (ppvInfo.getContentId().equals(code)) {
            return true;
        }
		return false;
	}

	@Override
	protected boolean checkParam(ParamAuthSH req) {
		// The null test guards isEmpty. A non-numeric content ID rejects the request even when PPV
		// entries exist.
		return (userProfile.getSubscribeList().getPPVInfoList() == null
                || userProfile.getSubscribeList().getPPVInfoList().isEmpty() || !EPGUtil.strIsNumber(req.getContentId()));
	}

}

/*
 * Grants access when the stored VOD's price passes AuthorizationUtil.isFreeVod. For a series
 * episode it looks up the parent VOD instead of the episode. The result code starts at -1 and
 * becomes 0 only on a free match; a VOD that is missing from the data source keeps -1.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.AuthorizationUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.VOD;

/**
 * 免费VOD
 */
public class FreeVodAuthorization extends AbstractAuthorization  {

	public FreeVodAuthorization(UserProfile userProfileI) {
		super(userProfileI);
	}

	@Override
	public void excute(ParamAuthSH req, AuthorizationResult resp) {
		resp.setResultCode(-1);
		String contentId = req.getContentId();
		// Both series checks must hold before the parent VOD ID replaces the content ID.
		if (isSitcomSH(req) && isSitcom(req)) {
			contentId = req.getSuperVodId();
		}
		VOD vod = (VOD) CommonUtil.getDataSource().getItem(contentId, VOD.class);
		if (vod != null) {
			if (AuthorizationUtil.isFreeVod(vod.getVodPrice())) {
				resp.setResultCode(0);
				resp.setResultMessage("FreeVodAuthorization sucess.");
			}
		}
	}

}

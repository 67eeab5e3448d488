/*
 * Deletes content a friend has recommended to the user. excute logs the request and passes all
 * arguments to the inherited doDelete. The doDeleteBusiness hook forwards to delShare, which
 * resolves the profile from OAuthid and calls ItvFriendRcmdService.deleteRecommendContent with the
 * friend id and content id, mapping true to 201 and false to 400.
 */
package com.huawei.iptvmw.epg.interepg.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.service.ItvFriendRcmdService;
import com.huawei.iptvmw.epg.oauth2.TokenGenerator;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.HashMap;

import javax.servlet.http.HttpServletResponse;

public class DelShareService extends AbstractMutualService implements
		MutualExcute {

	@Override
	public Integer excute(String id, String method, HashMap queryMap,
			String url) {
		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer(128);
			sb.append("[DelShareService]Enter excute id=" + id);
			sb.append(";queryParm=" + queryMap);
			sb.append(";method=" + method);
			EPGSysLogger.debug(sb.toString());
		}

		return doDelete(id, method, queryMap, url);

	}

	/**
	 * 删除分享
	 * 
	 * @param oauthid
	 *            用户id
	 * @param contentId
	 *            内容id
	 * @param frienduiuid
	 *            朋友id
	 * @return int 常量
	 */
	private int delShare(String oauthid, String contentId, String frienduiuid) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(String.format(
					"[DelShareService]Enter delShare(%s,%s)",
					contentId, frienduiuid));
		}
		UserProfile userProfile = TokenGenerator.getInstance().getUserProfile(
				oauthid);

		ItvFriendRcmdService friendRecommend = new ItvFriendRcmdService(
				userProfile);
		boolean delFriendRecommend = friendRecommend.deleteRecommendContent(
				frienduiuid, contentId);

		return delFriendRecommend ? HttpServletResponse.SC_CREATED
				: HttpServletResponse.SC_BAD_REQUEST;
	}

    /**
     * Overrides the base-class hook and passes the values unchanged to delShare.
     */
    @Override
    public int doDeleteBusiness(String oauthid, String contentId, String frienduiuid)
    {
        return delShare(oauthid,contentId,frienduiuid);
    }
    
    /**
     * Requires token checking, because delShare takes the profile from OAuthid.
     */
    @Override
    public boolean isNeedCheckToken() {
    	return true;
    }

}

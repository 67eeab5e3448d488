/*
 * Grants access from the user's locally held monthly subscriptions. Subclasses supply three hooks:
 * the content's service IDs, a parameter check that returns true to reject the request, and the
 * category services. The method resolves the service IDs first and stores them on the request. It
 * then scans the profile's monthly entries, collecting expired ones for removal. It accepts the
 * first entry that has begun and covers one of the services. Expired entries collected along the
 * way are removed from the shared profile afterwards.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.AuthorizationUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 包月鉴权
 */
public abstract class MouthLocalAuthorization extends AbstractAuthorization
{

	public MouthLocalAuthorization(UserProfile userProfile)
	{
		super(userProfile);
	}

	@Override
	public void excute(ParamAuthSH req, AuthorizationResult result)
	{
		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Enter Func  [MouthLocalAuthorization]");
		}

		// the methond will set the value of authProductList, authServiceList,
		// prodPriceDescList if authorize successfully

		result.setResultCode(-1);
		// Services are resolved and stored on the request before the parameter check, so the
		// request carries them even when it is rejected.
		String[] servicesId = getContentServices(req);
		//將serviceId放到鑒權參數中
		req.setServiceIDs(servicesId);

		String exitMonthInfoMessage = "Exit Func [AuthorizationHelp.authorByPPVInfo()]";
		// checkParam returns true for an invalid request. That path replaces the -1 code with
		// 117440517 and returns without touching the subscription list.
		if (checkParam(req))
		{
			result.setResultCode(117440517);
			StringBuffer message = new StringBuffer();
			message.append("UserId:" + req.getUserId() + " - ");
			message.append("MouthLocalAuthorization: invalid param. ");
			message.append("contentid=" + req.getContentId());
			result.setResultMessage(message.toString());
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug(exitMonthInfoMessage);
			}
			return;
		}

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("MouthLocalAuthorization servicesId :" + CommonUtil.array2String(servicesId));
		}

		// With no services to match, the code stays -1 and no expired entries are pruned.
		if (null == servicesId || servicesId.length == 0)
		{
			return;
		}
		String authService = null;
		// Times are compared as strings character by character, so the subscription begin and end
		// times must use this same fixed-width digit layout.
		String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
		List dellist = new ArrayList();
		// authService is set only inside the else-if. That happens after the entry's begin time
		// has passed, and only when AuthorizationUtil finds a matching service.
		for (MonthInfoItem monthInfo : userProfile.getSubscribeList().getMonthInfoList())
		{
			// Entries are collected instead of removed here, because removing them inside the
			// for-each would change the list being iterated. An entry whose begin time equals the
			// current time fails the strict greater-than check and is not accepted.
			if (currentTime.compareTo(monthInfo.getSerEndTime()) > 0)
			{
				dellist.add(monthInfo);
			}
			else if (currentTime.compareTo(monthInfo.getSerBeginTime()) > 0
					&& (authService = AuthorizationUtil.getAuthorizatedService(monthInfo, servicesId, currentTime)) != null)
			{
				// sh 包月价格为0
				String prodPriceDesc = "0";
				// A match fills single-entry product, service and price lists, with the price
				// always "0". The break means entries after the match are neither accepted nor
				// checked for expiry.
				result.setResultCode(0);
				StringBuffer message = new StringBuffer();
				message.append("UserId:" + req.getUserId() + " - ");
				message.append("MonthLocalAuthorized successfully. ");
				message.append("ContentId=" + req.getContentId());
				message.append(" ,Product=" + monthInfo.getProductId());
				message.append(" ,Service=" + authService);
				result.setResultMessage(message.toString());
				String[] authProductList = new String[1];
				String[] authServiceList = new String[1];
				String[] prodPriceDescList = new String[1];
				authProductList[0] = monthInfo.getProductId();
				authServiceList[0] = authService;
				prodPriceDescList[0] = prodPriceDesc;
				result.setAuthProductList(authProductList);
				result.setAuthServiceList(authServiceList);
				result.setProdPriceDescList(prodPriceDescList);
				break;

			}
		}
		// Removal happens only after the scan, and it changes the user profile that later
		// authorizations see.
		for (int i = 0; i < dellist.size(); i++)
			userProfile.getSubscribeList().getMonthInfoList().remove( (MonthInfoItem) dellist.get(i));

		if (EPGSysLogger.isDebug())
		{
			EPGSysLogger.debug("Exit Func [MouthLocalAuthorization].");
		}
		return;
	}

	/**
	 * Returns true when the request must be rejected before any subscription is scanned.
	 */
	protected abstract boolean checkParam(ParamAuthSH req);

	/**
	 * 获取授权的serviceIds
	 * @param req 鉴权参数
	 * @return 授权的serviceIds
	 */
	protected abstract String[] getContentServices(ParamAuthSH req);

	/**
	 * 获取栏目的serviceIds
	 * @return 栏目的serviceIds
	 */
	protected abstract Set getCategoryServices();
}

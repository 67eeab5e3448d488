/*
 * Grants access from the user's locally held pay-per-view subscriptions. Subclasses decide which
 * request is invalid and which PPV entry matches a content code. After the parameter check, the
 * code from getCode is compared with every PPV entry in the profile. A matching entry whose window
 * covers the current time sets the result to success. A matching entry that has expired is removed
 * from the profile once the scan ends.
 */
package com.huawei.iptvmw.epg.biz.author;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class PPVLocalAuthorization<T extends AuthorizationResult> extends AbstractAuthorization<T>
{

	public PPVLocalAuthorization(UserProfile userProfileI) {
		super(userProfileI);
	}

	@Override
	public void excute(ParamAuthSH req, T result) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [PPVLocalAuthorization]");
		}

        //如果参数有问题返回错误码
        String exitPPVinfoMessage = "Exit Func [PPVLocalAuthorization].";
        // checkParam returns true for an invalid request, which gets code 117440517 and an early
        // return. The result code is not reset to -1 here, so a request with no match keeps
        // whatever code the result already had.
        if(checkParam(req))
        {
        	result.setResultCode(117440517);
            StringBuffer message = new StringBuffer();
            message.append("UserId:" + req.getUserId() + " - ");
            message.append("PPVLocalAuthorization:ParamAuthSH is invalid.");
            result.setResultMessage(message.toString());
            if (EPGSysLogger.isDebug()) {
            	EPGSysLogger.debug(exitPPVinfoMessage);
            }
            return;
        }
        
        // Only one code is checked, so the outer loop runs once.
        String []contentCodeArr = {getCode(req)};

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("PPVLocalAuthorization : contentCodeArr = " + CommonUtil.array2String(contentCodeArr));
		}

        List<PPVInfoItem> delList  = new ArrayList<PPVInfoItem>();
		if ((null != contentCodeArr) && (contentCodeArr.length > 0)) {

            //如果订购时间还有则授权成功
            String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");

			for (String code : contentCodeArr) {
                // The loop has no break, so if several entries match and are current, the last one
                // scanned supplies the product and service.
                for (int i = 0; i < userProfile.getSubscribeList().getPPVInfoList().size(); i++) {
                    PPVInfoItem ppvInfo = (PPVInfoItem) userProfile.getSubscribeList().getPPVInfoList().get(i);
                    if (checkPPV(req, code, ppvInfo)) {
                        // Both ends of the window are inclusive. A current time equal to the end
                        // time is still valid, and one equal to the start time has already
                        // started.
                        boolean endtimeValid = currentTime.compareTo(ppvInfo.getEndTime()) <= 0;
                        //如果当前时间还没到结束时间，且已经到了开始时间-----授权成功的条件，保存id，serviceId
                        if (endtimeValid) {
                            // An entry that matches but has not started yet is neither granted nor
                            // removed.
                            if (currentTime.compareTo(ppvInfo.getStartTime()) >= 0) {
                                // Local PPV grants always report a price of "0".
                                String prodPriceDesc = "0";
                                String[] authProductList = new String[1];
                                String[] authServiceList = new String[1];
                                String[] prodPriceDescList = new String[1];
                                authProductList[0] = ppvInfo.getProductId();
                                authServiceList[0] = ppvInfo.getServiceId();
                                prodPriceDescList[0] = prodPriceDesc;
                                result.setAuthProductList(authProductList);
                                result.setAuthServiceList(authServiceList);
                                result.setProdPriceDescList(prodPriceDescList);
                                result.setResultCode(0);
                                StringBuffer message = new StringBuffer();
                                message.append("UserId:" + req.getUserId() + " - ");
                                message.append("PPVLocalAuthorized successfully. ");
                                message.append("ContentId=" + req.getContentId());
                                result.setResultMessage(message.toString());
                            }
                        } else // 结束时间已过，把它从订购列表中移掉
                        {
                            // Expired entries are collected rather than removed at once, because
                            // removing them here would shift the indexes the loop is walking.
                            delList.add(ppvInfo);
                            if (EPGSysLogger.isDebug()) {
                                EPGSysLogger.debug("currentTime[" + currentTime + "] delete ppvInfo[" + ppvInfo + "]");
                            }
                        }
                    }
                }
                // 删除到期的订购
                for (int i = 0; i < delList.size(); i++) {
                	// The removal runs after each code's scan and changes the shared profile's PPV
                	// list for later requests.
                	userProfile.getSubscribeList().getPPVInfoList().remove(delList.get(i));
                }
			}
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [PPVLocalAuthorization]");
		}
	}

	/**
	 * Returns true when the given PPV entry grants the given content code.
	 */
	protected abstract boolean checkPPV(ParamAuthSH req, String code, PPVInfoItem ppvInfo);

	/**
	 * Returns true when the request must be rejected before any PPV entry is scanned.
	 */
	protected abstract boolean checkParam(ParamAuthSH req);
}

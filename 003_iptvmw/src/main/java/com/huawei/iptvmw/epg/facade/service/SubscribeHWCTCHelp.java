/*
 * Places a product order with the ACS endpoint and reports the outcome as a map of return codes
 * and messages. subscribe checks its input and refuses endpoints that EPGControlParam reports as
 * refused, then resolves the product and, through getSitcom, the content that is actually ordered,
 * and sends an OrderProductReq. An answered order resets the endpoint's failure count; no response
 * or a database-exception result marks the endpoint abnormal. When the result is 0,
 * updateUserSubscribe records the new order in the caller's UserSubscribe, which is returned under
 * "userSubscribe".
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.adapter.acs.ACSClientFactory;
import com.huawei.iptvmw.epg.bean.info.UpdateSubscribeInfo;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.Version;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.Product;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductReq;
import com.huawei.iptvmw.mem.epg.soapservice.bean.OrderProductResp;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 华为有关订购的帮助类
 */
public class SubscribeHWCTCHelp {

	/**
	 * 实际的订购操作.
	 *
	 * @param params
	 *            	订购入参 
	 * @param userId
	 *            	NTV用户名
	 * @param userToken
	 *            	NTV用户的Token
	 * @param stbIp
	 *            	机顶盒IP地址
	 * @param subscribeContent
	 *            	用户订购信息
	 * @param loginOccasion
	 * 					用户登录方式
	 * @return Map 订购信息
	 */
	public Map subscribe(ParametersSubscribe params, String userId,
			String userToken, String stbIp, UserSubscribe subscribeContent, String loginOccasion) {
		// Every return path puts RETCODE and RETMSG; the other keys are added only on the path
		// that reaches the end of the method.
		Map m = new HashMap();
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [subscribeHWCTC]:");
		}
		if (params == null) {
			m.put("RETCODE", 117440517);
			m.put("RETMSG", "Input invalid.");
			return m;
		}
		int businessType = params.getBusinessType();
		int contentType = params.getContentType();
		int continueType = params.getContinueType();
		int superVodId;
		String sSuperVodId = params.getSuperVodId();
		// A numeric string is parsed as the super VOD id; anything else becomes -2, which
		// getSitcom reads as "no super VOD to look up".
		if (StringUtil.isNumber(sSuperVodId)) {
			superVodId = Integer.parseInt(sSuperVodId);
		} else {
			superVodId = -2;
		}
		String contentId = params.getContentId();
		String productId = params.getProductId();
		String serviceId = params.getServiceId();
		String action = "OrderProduct";
		String ip = params.getACSIP();
		String port = params.getACSPort();

		if (EPGSysLogger.isDebug()){
			StringBuffer s = new StringBuffer(100);

			s.append("Enter Func [subscribeHWCTC] parameter is: ");
			s.append("userId = ").append(userId).append(EPGConstants.LINE_SEPARATOR);
			// The token is masked in the debug output, and null is still shown as null.
			s.append("userToken = ").append(userToken == null ? null : "******").append(EPGConstants.LINE_SEPARATOR);
			s.append("stbIp = ").append(stbIp).append(EPGConstants.LINE_SEPARATOR);
			s.append("productId = ").append(productId).append(EPGConstants.LINE_SEPARATOR);
			s.append("continueType = ").append(continueType).append(EPGConstants.LINE_SEPARATOR);
			s.append("contentType = ").append(contentType).append(EPGConstants.LINE_SEPARATOR);
			s.append("serviceId = ").append(serviceId).append(EPGConstants.LINE_SEPARATOR);
			s.append("contentId = ").append(contentId).append(EPGConstants.LINE_SEPARATOR);
			s.append("businessType = ").append(businessType).append(EPGConstants.LINE_SEPARATOR);
			s.append("superVodId = ").append(superVodId).append(EPGConstants.LINE_SEPARATOR);
			s.append("action = ").append(action).append(EPGConstants.LINE_SEPARATOR);
			s.append("ACSIP = ").append(ip).append(EPGConstants.LINE_SEPARATOR);
			s.append("ACSPort = ").append(port).append(EPGConstants.LINE_SEPARATOR);
			
			EPGSysLogger.debug(s.toString());
		}

		// These defaults are overwritten on each path that sends an order.
		int retCode = 117637121;
		String retMsg = "Subscribe Failed!";
		
		// This check comes before the product lookup and the SOAP call, so a refused endpoint
		// causes no remote work.
		if (EPGControlParam.isRefuseState(loginOccasion, ip, port)) {
			retCode = 117637632;
			retMsg = "Exit Func[subscribe]ACSIP is [" + ip + "] or port is [" + port + "] or ACSIP in Abnormal arrays.";
			m.put("RETCODE", retCode);
			m.put("RETMSG", retMsg);
			EPGSysLogger.error(retMsg);
			return m;
		}

		Product product = null;
		boolean isSubscrSupVod = false;
		// Only the first product returned for the id is used.
		List<Product> plist = EPGUtil.getProductById(Arrays.asList(productId));
		if (plist != null && !plist.isEmpty()) {
			product = plist.get(0);
		}
		if (null == product) {
			retCode = 117637121;
			m.put("RETCODE", retCode);
			m.put("RETMSG", "The product is not exist.");
			return m;
		} 
		
		String acsContentId = null;
		// This one-element array, starting as "0", is passed to each getVODById lookup that
		// getSitcom makes.
		String[] servicekeyTemp = {"0"};

		VOD VODDetails = null;
		// A non-null result means the order targets a related VOD. Its code is sent to ACS, and
		// its contentId replaces the caller's for the later subscription update and the
		// SUBSCIBEDCONTENTID entry.
		VODDetails = getSitcom(contentId, contentType, product, serviceId,
				superVodId, servicekeyTemp);

		if (VODDetails != null) {
			acsContentId = VODDetails.getCode();
			contentId = VODDetails.getContentId();
			isSubscrSupVod = true;
		} else {
			// This path uses a separate array from servicekeyTemp.
			String[] servicekey = { "0" };
			acsContentId = EPGUtil.contentID2Code(contentId, contentType,
					servicekey);
		}
		String serStartTime = StringDateUtil
				.getTodaytimeString("yyyyMMddhhmmss");
		String serEndTime = StringDateUtil.getMonthLastDate();

		OrderProductReq orderReq = new OrderProductReq();
		orderReq.setUserID(userId);
		orderReq.setAuthUserId(userId);
		orderReq.setUserToken(userToken);
		orderReq.setProductID(productId);
		orderReq.setContinueType(continueType);
		orderReq.setSerStartTime(serStartTime);
		orderReq.setSerEndTime(serEndTime);
		orderReq.setServiceID(serviceId);
		orderReq.setContentID(acsContentId);
		orderReq.setContentType(contentType);
		orderReq.setBusinessType(businessType);
		orderReq.setAction(action);
		orderReq.setVersion(Version.getInstance().getVersionForAcs());
		orderReq.setFlowCode("0001");

		OrderProductResp orderResp = null;
		try {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger
						.debug("Enter [orderProduct] ACS/BSS orderProduct");
			}
			// Any exception leaves orderResp null, which the check below treats the same as a
			// timeout.
			orderResp = ACSClientFactory.getAcsClient(ip, port)
					.orderProduct(orderReq);
		} catch (Exception e) {
			orderResp = null;
			EPGSysLogger
					.error("Error occurred while soap with ACS in orderProduct!");
			EPGSysLogger.error(EPGUtil.getStackTrace(e));
		}
		UserSubscribe comeFlag = null;
		// The success branch needs a response whose result is neither a database exception nor
		// 10001. Every other outcome falls to the else branch.
		if (null != orderResp && !EPGUtil.isDBException(orderResp.getResult())
				&& 10001 != orderResp.getResult()) {
			
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug(orderResp.toString());
			}
			retCode = orderResp.getResult();
			// The failure count is cleared for any answered order, including non-zero results such
			// as a refused order.
			EPGControlParam.clearAcsCount(ip, port);
			if (0 == retCode) {
				// If updating the subscription throws, the error is logged and comeFlag stays
				// null, but RETCODE remains 0.
				try {
					String endTime = orderResp.getExpiredTime();
					UpdateSubscribeInfo subscribeinfo = new UpdateSubscribeInfo();
					subscribeinfo.setProductId(productId);
					subscribeinfo.setServiceId(serviceId);
					subscribeinfo.setExpiredTime(endTime);
					subscribeinfo.setContentId(contentId);
					subscribeinfo.setUserId(userId);
					subscribeinfo.setBusinessType(businessType);
					subscribeinfo.setContentType(contentType);
					subscribeinfo.setSubscribeContent(subscribeContent);
					comeFlag = updateUserSubscribe(subscribeinfo);
				}catch (Exception e) {
					EPGSysLogger.error("Error occurred while parse AuthServices after ACS orderProduct!");
				}
			} 
			retMsg = orderResp.getDescription();
			if(retMsg == null){
				retMsg="ACS send no msg!";
			}
			// Reward points are taken from the response whether or not the order succeeded.
			m.put("AVAILABLE_REWARD_POINTS", orderResp.getAvailableRewardPoints());
			m.put("REWARD_POINTS_PERMONTH_LIST", EPGUtil.getRewardPointsPerMonthList((orderResp.getRewardPointsPerMonth())));
		}else{
			// A null response, a database-exception result and result 10001 all report the same
			// code and timeout message.
			retCode = 117637632;
			retMsg = "Time out while soap to ACS!";
			// Result 10001 does not mark the endpoint abnormal; only a missing response or a
			// database exception does.
			if(null == orderResp || 10001 != orderResp.getResult()) {
				EPGControlParam.addAbnormalAcs(ip, port);
			}
			EPGSysLogger.error(retMsg);
		} 
		
		m.put("RETCODE", retCode);
		m.put("RETMSG", retMsg);
		m.put("ISSUBSCRSUPVOD", isSubscrSupVod ? 1 : 0);
		// A missing or non-numeric contentId is put as null, as the order has already been placed.
		m.put("SUBSCIBEDCONTENTID", StringUtil.isNumber(contentId) ? Integer.valueOf(contentId.trim()) : null);
		// This is null when the result is non-zero, when the update threw, or when
		// updateUserSubscribe returned null.
		m.put("userSubscribe", comeFlag);
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [subscribeHWCTC]");
		}
		return m;
	}
	
	/**
	 * 获取连续剧信息.
	 *
	 * @param contentId
	 *            	资源Id
	 * @param contentType
	 *            	资源类型
	 * @param product
	 *            	产品信息
	 * @param serviceId
	 *            	订购业务Id
	 * @param superVodId
	 *            	超级点播资源ID
	 * @param servicekeyTemp
	 * 				 NTV域信息
	 * @return VOD 资源信息
	 */
	private VOD getSitcom(String contentId, int contentType, Product product,
			String serviceId, int superVodId, String[] servicekeyTemp) {
		// Only VOD content ordered under a product of type 1 with a service id is looked up. The
		// VOD for contentId must also exist before either branch runs.
		if (EPGUtil.isVodContent(contentType) && product != null && product.getProductType() == 1 && serviceId != null) {
			VOD vod = null;
			List<VOD> vodL = EPGUtil.getVODById(Arrays.asList(contentId),
					servicekeyTemp);
			if (vodL != null && !vodL.isEmpty()) {
				vod = vodL.get(0);
			}
			if (null != vod) {
				// With -3, the episodes of the sitcom are searched, and the first episode whose
				// service ids include serviceId is returned.
				if (-3 == superVodId) {
					SitcomItem[] sitcomItems = vod.getSitcomItems();
					List<String> VodIds = EPGUtil.getIdFromSitcom(sitcomItems);
					if (null != VodIds && !VodIds.isEmpty()) {
						List<VOD> VodL = EPGUtil.getVODById(VodIds,
								servicekeyTemp);
						if (VodL != null && !VodL.isEmpty()) {
							String[] serviceIds = null;
							// Episodes are checked in the order getVODById returns them, so the
							// first match wins.
							for (VOD vodDetails : VodL) {
								serviceIds = vodDetails.getServiceIds();
								if (serviceIds != null) {
									for (int i = 0; i < serviceIds.length; i++) {
										if (serviceIds[i] != null
												&& serviceId
														.equals(serviceIds[i])) {
											return vodDetails;
										}
									}
								}
							}
						}
					}
				} else {
					// For any other id, that VOD is fetched and returned only if it lists
					// serviceId. For example, superVodId 5 looks up "5" and returns it if its
					// service ids contain the ordered service.
					if (-2 != superVodId) {
						List<String> contentIds = new ArrayList<String>();
						contentIds.add(String.valueOf(superVodId));

						List<VOD> superVodL = EPGUtil
								.getVODById(contentIds, servicekeyTemp);
						if (null != superVodL && !superVodL.isEmpty()) {
							vod = superVodL.get(0);
							String[] serviceIds = vod.getServiceIds();
							if (serviceIds != null) {
								for (int i = 0; i < serviceIds.length; i++) {
									if (serviceIds[i] != null
											&& serviceId.equals(serviceIds[i])) {
										return vod;
									}
								}
							}
						}
					}
				}
			}
		}
		return null;
	}	

	/**
	 * 更新订购信息.
	 *
	 * @param updateSubscribeInfo
	 *            	更新订购信息实体
	 * @return UserSubscribe 用户订购信息
	 */
    private UserSubscribe updateUserSubscribe(UpdateSubscribeInfo updateSubscribeInfo) {
		// The return value is the subscription object with the new order added. It is null when
		// contentId is not numeric or the product cannot be found, and in those cases the caller's
		// object is left unchanged.
		String productId = updateSubscribeInfo.getProductId();
		String contentId = updateSubscribeInfo.getContentId();
		String userId = updateSubscribeInfo.getUserId();
		int businessType = updateSubscribeInfo.getBusinessType();
		int contentType = updateSubscribeInfo.getContentType();
		String expiredTime = updateSubscribeInfo.getExpiredTime();
		String serviceId = updateSubscribeInfo.getServiceId();
		UserSubscribe cFlag = updateSubscribeInfo.getSubscribeContent();

		if (!StringUtil.isNumber(contentId)) {
			return null;
		}
        // The product is fetched again by id to read its type.
        List<Product> productList = EPGUtil.getProductById(Arrays.asList(productId));
        if (productList == null || productList.isEmpty()) {
            return null;
        }
        Product product = productList.get(0);
        int productType = product.getProductType();
        
		// When the caller passed a UserSubscribe, that same object is changed in place and
		// returned.
		if (cFlag == null) {
			cFlag = new UserSubscribe();
		}
        String curTime = StringDateUtil
                .getTodaytimeString("yyyyMMddhhmmss");
        // The two times are compared as strings, so the entry is added only when the current time
        // sorts before expiredTime. A null expiredTime throws here, and subscribe catches and logs
        // that.
        if (productType == 1 && curTime.compareTo(expiredTime) < 0) {
            List<PPVInfoItem> l = cFlag.getPPVInfoList();
            if (l == null) {
                l = new ArrayList<PPVInfoItem>();
            }
            // Each call appends a new entry without checking for an existing one, so ordering the
            // same content twice adds two entries.
            PPVInfoItem p = new PPVInfoItem();
            p.setUserId(userId);
            p.setProductId(productId);
            p.setServiceId(serviceId);
            p.setContentId(contentId);
            p.setContentType(String.valueOf(contentType));
            p.setBusinessType(businessType);
            p.setStartTime(curTime);
            p.setEndTime(expiredTime);
            l.add(p);
			cFlag.setPPVInfoList(l);
		} else if (0 == productType) {
			List<MonthInfoItem> l = cFlag.getMonthInfoList();
			if (l == null) {
				l = new ArrayList<MonthInfoItem>();
			}
			MonthInfoItem m = null;
			// An existing monthly entry for the same product is updated rather than duplicated. A
			// new entry is created when no entry for the product exists.
			if (!l.isEmpty()) {
				for (MonthInfoItem mItem : l) {
					if (mItem.getProductId().equals(productId)) {
						m = mItem;
						break;
					}
				}
				if (m != null) {
					// An existing entry gets a new begin time, and serviceId is appended even if
					// it is already present. Its end time is kept. For example, ["a"] with
					// serviceId "b" becomes ["a","b"].
					m.setSerBeginTime(curTime);
					String[] serviceIds = m.getServiceIds();
					if (serviceIds == null) {
						serviceIds = new String[1];
						serviceIds[0] = serviceId;
					} else {
						// The new array is one slot longer, and the last slot is filled with the
						// new service id.
						String[] temp = new String[serviceIds.length + 1];
						temp = Arrays.copyOf(serviceIds, temp.length);
						temp[serviceIds.length] = serviceId;
						serviceIds = temp;
					}
					m.setServiceIds(serviceIds);
				}
			}
			// When no entry matches, a new one is created with this single service id and the
			// expiry time returned by ACS.
			if (m == null) {
				m = new MonthInfoItem();
				m.setProductId(productId);
				m.setServiceIds(new String[] { serviceId });
				m.setSerBeginTime(curTime);
				m.setSerEndTime(expiredTime);
				l.add(m);
			}
			cFlag.setMonthInfoList(l);
		}
		return cFlag;
	}
}

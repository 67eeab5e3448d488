/*
 * Cancels a product subscription through the TELE_OR cancel-subscribe instance from
 * BusinessFactory. Both public cancelOrder overloads fill a ParametersCancelOrder and pass it to
 * the private cancleOrder. That method calls the backend and rewrites the map's RETCODE entry from
 * a numeric string into an Integer before returning the same map. When debugging is on, the call
 * and its arguments are logged through the shared log builder.
 */
package com.huawei.iptvmw.epg.bean.service;

import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;
import com.huawei.iptvmw.epg.facade.bean.ParametersCancelOrder;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class CancleOrderService {
	private HttpServletRequest request;
	/**
	 * Formats method arguments for the debug log, using the names in each method's ParamIdentity
	 * annotation.
	 */
	private MethodParamLogBuilder logBuilder = MethodParamLogFactory
			.getLogBuilder(CancleOrderService.class);

	public CancleOrderService(HttpServletRequest request) {
		this.request = request;
	}

	@ParamIdentity({ "prodId", "cancelType" })
	public Map cancelOrder(String productionId, int contiType) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(logBuilder.buildMethodLog("cancelOrder",
					new Object[] { productionId, contiType }));
		}
		ParametersCancelOrder param = new ParametersCancelOrder();
		// Only product and continue type are known here, so business type, content id and content
		// type carry the placeholder -123, and flow code "0002" marks this short form.
		param.setBusinessType(-123);
		param.setContentId(String.valueOf(-123));
		param.setContentType(-123);
		param.setContinueType(contiType);
		param.setProductId(productionId);
		param.setSerStartTime(null);
		param.setServiceId(null);
		param.setFlowCode("0002");

		return cancleOrder(param);
	}

	@ParamIdentity({ "prodId", "cancelType", "serviceId", "contType",
			"contId", "busiType" })
	public Map cancelOrder(String productId,int continueType, String serviceId, int contentType, int progId, int bizType) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(logBuilder.buildMethodLog("cancelOrder",
					new Object[] { productId,continueType, serviceId, contentType, progId, bizType }));
		}
		ParametersCancelOrder param = new ParametersCancelOrder();
		param.setBusinessType(bizType);
		param.setContentId(String.valueOf(progId));
		param.setContentType(contentType);
		param.setContinueType(continueType);
		param.setProductId(productId);
		param.setServiceId(serviceId);
		// The full form sends real content details under flow code "0001" and, unlike the short
		// form, never sets the service start time.
		param.setFlowCode("0001");
		return cancleOrder(param);
	}

	/**
	 * The same map returned by the backend is changed and returned, not a copy.
	 */
	private Map cancleOrder(ParametersCancelOrder param) {
		Map map = BusinessFactory
				.getCancelSubscribeInstance(TeleVersion.TELE_OR, request).cancelOrder(param);
		String retcode = (String) map.get("RETCODE");
		// A RETCODE of "0" becomes Integer 0, while a value that StringUtil.isNumber rejects
		// becomes null. After this, RETCODE holds an Integer or null instead of a String.
		retcode = StringUtil.isNumber(retcode) ? (String) map.get("RETCODE")
				: null;
		Integer returnColde = null;
		if (retcode != null) {
			returnColde = Integer.valueOf(retcode);
		}
		map.put("RETCODE", returnColde);
		return map;
	}

}

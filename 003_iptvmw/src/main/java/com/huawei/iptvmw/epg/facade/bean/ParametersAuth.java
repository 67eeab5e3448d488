/*
 * Extends BasicAuthParam with the gateway address, the gateway port and the message serial number
 * for an authentication request, all held as strings.
 */
package com.huawei.iptvmw.epg.facade.bean;

import com.huawei.iptvmw.epg.biz.author.BasicAuthParam;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;

public class ParametersAuth extends BasicAuthParam {
	/**
	 * ACS地址
	 */
	private String acsIP;
	/**
	 * ACS端口
	 */
	private String acsPort;
	/**
	 * 消息的流水号
	 */
	private String flowCode;

	public String getACSIP() {
		return acsIP;
	}

	public void setACSIP(String acsip) {
		acsIP = acsip;
	}

	public String getACSPort() {
		return acsPort;
	}

	public void setACSPort(String port) {
		acsPort = port;
	}

	public void setFlowCode(String flowCode) {
		this.flowCode = flowCode;
	}

	public String getFlowCode() {
		return flowCode;
	}

	/**
	 * Formatting is delegated to CommonUtil.toString with EPGConstants.LINE_SEPARATOR, in the same
	 * way as the other parameter beans here.
	 */
	public String toString() {
		return CommonUtil.toString(this, EPGConstants.LINE_SEPARATOR);
	}

}

package com.huawei.iptvmw.epg.facade.bean;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;

/**
 * 取消订购的请求参数
 */
public class ParametersCancelOrder {
	
	/**
	 * 产品的编号
	 */
	private String productId;
	
	/**
	 * 续订类型。<br>
	 * 1--手动续订，到期提醒<br>
	 * 0--不续订<br>
	 * 2--临时不续订
	 * 
	 */
	private int continueType;
	
	/**
	 * 操作的网关地址
	 */
	private String acsIP;
	
	/**
	 * 操作的端口
	 */
	private String acsPort;
	/**
	 * 消息流水号
	 */
	private String flowCode;

	/**
	 * 业务开始的时间。<br>
	 * 格式：yyyyMMddhhmmss<br>
	 * 为空表示立即开始
	 */
	private String serStartTime;
	
	/**
	 * 业务的结束时间。<br>
	 * 格式：yyyyMMddhhmmss<br>
	 * 为空表示需要立刻结束业务
	 */
	private String serEndTime;
	
	/**
	 * 业务类型。<br>
	 * 1： VOD业务<br>
	 * 2： 直播业务<br>
	 * 3： 回看业务
	 */
	private int businessType;
	
	/**
	 * 业务 ID。<br>
	 * 对于时移回看，serviceId 为业务 Id，返回频道的实际 Id<br>
	 * 对于 VOD，serviceid 为外部 VOD Id，返回内容主 Id<br>
	 * 对于看直播，serviceId 为业务 Id，返回频道的实际 Id<br>
	 */
	private String serviceId;

	
	/**
	 * 内容类型<br>
	 * 0：频道<br>
	 * 1：节目<br>
	 * 2：媒资<br>
	 * 具体参考 ContentType 配置项<br>
	 * 对于看直播、时移回看，固定为 0<br>
	 * 对于 VOD，可以是 1，2
	 */
	private int contentType;
	
	/**
	 * 内容 ID。<br>
	 * 具体参考 ContentID 配置项
	 */
	private String contentId;
	
	
	public String getSerEndTime() {
		return serEndTime;
	}

	public void setSerEndTime(String serEndTime) {
		this.serEndTime = serEndTime;
	}

	/**
	 * The ACS address and port are stored as given, as strings, with no format check here.
	 */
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
	
	public String getFlowCode() {
		return flowCode;
	}

	public void setFlowCode(String flowCode) {
		this.flowCode = flowCode;
	}
	
	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * Without a call to setContinueType the value stays 0, which the field note gives as no
	 * renewal.
	 */
	public int getContinueType() {
		return continueType;
	}

	public void setContinueType(int continueType) {
		this.continueType = continueType;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * Defaults to 0 (channel), the fixed value for live and catch-up. VOD needs 1 or 2 set
	 * explicitly.
	 */
	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * Defaults to 0, which is none of the listed business types 1 to 3, so set it before use.
	 */
	public int getBusinessType() {
		return businessType;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public String getSerStartTime() {
		return serStartTime;
	}

	public void setSerStartTime(String serStartTime) {
		this.serStartTime = serStartTime;
	}

	/**
	 * Delegates to CommonUtil.toString with EPGConstants.LINE_SEPARATOR, like the other request
	 * beans.
	 */
	public String toString() {
		return CommonUtil.toString(this, EPGConstants.LINE_SEPARATOR);
	}
}

/*
 * Holds the inputs of a product subscription. These cover who orders (user ID, IP, user token,
 * card ID), what is ordered (product, service, content, media and super VOD IDs, content and
 * business type codes, price, domains), when the service runs, the renewal type, the order mode
 * and the force-order flag. The values are filled and read through plain accessors with no
 * cross-field checks. The gateway address and port each have two accessor pairs that share one
 * field.
 */
package com.huawei.iptvmw.epg.facade.bean;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;

public class ParametersSubscribe {
	/**
	 * 订购时的用户ID
	 */
	private String userId;

	/**
	 * 订购时的用户IP <br>
	 */
	private String ip;

	/**
	 * 产品的编号
	 */
	private String productId;

	/**
	 * 订购的服务ID
	 */
	private String serviceId;

	/**
	 * 续订类型。<br>
	 * 1--手动续订，到期提醒<br>
	 * 0--不续订<br>
	 * 2--临时不续订
	 * 
	 */
	private int continueType;

	/**
	 * 内容类型 <br>
	 * 0：频道<br>
	 * 1：节目单<br>
	 * 2：VOD(包括TVOD和AOD)<br>
	 * 20：TVOD媒资<br>
	 * 03：KTV<br>
	 * 04：Candidate节目单<br>
	 * 具体参考 ContentType 配置项
	 */
	private int contentType;

	/**
	 * 内容编号 具体参考 ContentID 配置项
	 * <li>看直播，如配置为 ChannelId，返回 Channelid
	 * <li>看 VOD，如配置为 INE_ID， 返回 cnineid
	 */
	private String contentId;

	/**
	 * 业务类型<br>
	 * 1： VOD<br>
	 * 2： 直播<br>
	 * 3：时移<br>
	 * 4：回看<br>
	 */
	private int businessType;

	private String superVodId;

	private String acsIP;

	private String acsPort;
	/**
	 * 消息的流水号
	 */
	private String flowCode;

	/**
	 * Starts at 1 rather than 0, so getOrderMode returns 1 if setOrderMode is never called.
	 */
	private int orderMode = 1;

	/**
	 * 业务开始的时间。<br>
	 * 格式：yyyyMMddhhmmss<br>
	 * 为空表示立即开始
	 */
	private String serStartTime = null;

	/**
	 * 业务的结束时间。<br>
	 * 格式：yyyyMMddhhmmss<br>
	 * 为空表示需要立刻结束业务
	 */
	private String serEndTime = null;

	/**
	 * 是否强制订购。<br>
	 * 1强制订购<br>
	 * 0不强制订购
	 * <p>
	 * 默认为0
	 */
	private int isForceorder = 0;
	private String icId;// 卡ID
	private String resDomain;
	private String typeDomain;
	/**
	 * Held as a string and null by default; no numeric parsing happens here.
	 */
	private String price = null;

	private String serviceGroupId;
	/**
	 * A string here, while ParametersPlay keeps its play type as an int.
	 */
	private String playType;
	private String mediaId;

	/**
	 * An int rather than a boolean, so any value can be stored; only 1 and 0 are described on the
	 * field.
	 */
	public int getIsForceorder()
	{
		return isForceorder;
	}

	public void setIsForceorder(int isForceorder)
	{
		this.isForceorder = isForceorder;
	}

	public String getSerStartTime()
	{
		return serStartTime;
	}

	public void setSerStartTime(String serStartTime)
	{
		this.serStartTime = serStartTime;
	}

	public String getSerEndTime()
	{
		return serEndTime;
	}

	public void setSerEndTime(String serEndTime)
	{
		this.serEndTime = serEndTime;
	}

	public String getIcId()
	{
		return icId;
	}

	public void setIcId(String icId)
	{
		this.icId = icId;
	}

	public String getResDomain()
	{
		return resDomain;
	}

	public void setResDomain(String resDomain)
	{
		this.resDomain = resDomain;
	}

	public String getTypeDomain()
	{
		return typeDomain;
	}

	public void setTypeDomain(String typeDomain)
	{
		this.typeDomain = typeDomain;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * Reads the same acsIP field as getAcsIP. Under JavaBeans naming this pair forms a property
	 * ACSIP, while getAcsIP and setAcsIP form acsIP, so two bean properties share one field.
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

	public int getOrderMode() {
		return orderMode;
	}

	public void setOrderMode(int orderMode) {
		this.orderMode = orderMode;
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

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	/**
	 * Returns 0 when never set, which the field's list gives as no renewal.
	 */
	public int getContinueType() {
		return continueType;
	}

	public void setContinueType(int continueType) {
		this.continueType = continueType;
	}

	/**
	 * Returns 0 when never set, the channel code in the field's list.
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
	 * Returns 0 when never set, which is outside the listed codes 1 to 4.
	 */
	public int getBusinessType() {
		return businessType;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public String getSuperVodId() {
		return superVodId;
	}

	public void setSuperVodId(String superVodId) {
		this.superVodId = superVodId;
	}

	/**
	 * Formatting is delegated to CommonUtil.toString with EPGConstants.LINE_SEPARATOR, as in the
	 * play and cancel-order beans.
	 */
	public String toString() {
		return CommonUtil.toString(this, EPGConstants.LINE_SEPARATOR);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	private String userToken;

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getUserToken() {
		return userToken;
	}

	/**
	 * Defaults to false until setIsPPV is called.
	 */
	private boolean isPPV;

	public void setIsPPV(boolean isPPV) {
		this.isPPV = isPPV;
	}

	public boolean isPPV() {
		return isPPV;
	}
	
	/**
	 * A second reader of acsIP, so a value set through setACSIP is returned here too.
	 */
	public String getAcsIP() {
		return acsIP;
	}

	public void setAcsIP(String acsIP) {
		this.acsIP = acsIP;
	}

	/**
	 * Shares the acsPort field with getACSPort and setACSPort.
	 */
	public String getAcsPort() {
		return acsPort;
	}

	public void setAcsPort(String acsPort) {
		this.acsPort = acsPort;
	}

	public String getServiceGroupId() {
		return serviceGroupId;
	}

	public void setServiceGroupId(String serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}

	public String getPlayType() {
		return playType;
	}

	public void setPlayType(String playType) {
		this.playType = playType;
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}
}

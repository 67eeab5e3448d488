/*
 * Carries what a terminal sends for an EPG login, and what authentication returns: user, set-top
 * box, smart card and MAC identity, passwords, client and software versions, language, area,
 * gateway and EPG addresses and domain arrays, plus the user token and UserProfile filled in after
 * authentication. It is a mutable bean with plain accessors and no validation, so unset strings
 * and arrays stay null and authStyle stays 0. toString gives a one-line dump that hides the
 * encrypted password and the token.
 */
package com.huawei.iptvmw.epg.facade.bean;

import com.huawei.iptvmw.epg.bean.info.UserProfile;

import java.util.Arrays;

public class ParametersLogin {
	private String epgUserBizdomain;// EPG域
	private String userId;
	private String stbId;
	/**
	 * The plain password is kept apart from encrptedPassword and is left out of toString's output
	 * entirely.
	 */
	private String password;
	private String ip;
	private String lang;
	/**
	 * toString prints a fixed mask in place of this value.
	 */
	private String encrptedPassword;
	private String timeStampe;
	/**
	 *	0：机顶盒<br>
	 *  1：PC<br>
	 * 	2：Pad<br>
	 *  3：手机<br>
	 *	4：TV<br>
	 *  5：TVCHIP <br>
	 */
	private String stbType;
	/**
	 *	机顶盒的版本号
	 */
	private String stbVersion;
	/**
	 *	平台软件版本号
	 */
	private String softwareVersion;
	/**
	 *	区域 ID
	 */
	private String areaId;
	private String templateName;
	private String userGroupId;
	private String productPackageId;
	
	private String acsIP;
	private String acsPort;
	private String flowCode;
	/**
	 * Masked in toString the same way as encrptedPassword.
	 */
	private String userToken;//鉴权返回UserToken
	private String pppoe;
	private String epgIp;
	/**
	 * Starts null; toString prints it through the profile's own toString, or as "null" until
	 * setUserProfile is called.
	 */
	private UserProfile userProfile = null;
	
	private String icId;//智能卡ID
	/**
	 * An int that defaults to 0, which the code list in the trailing comment maps to cookie
	 * authentication.
	 */
	private int authStyle;//0：COOKIE鉴权1：USERTOKEN鉴权
	private String netType;//2：IPTV1：UIF3G
	/**
	 * Kept as a single string; nothing in this class splits it on the separator.
	 */
	private String supportFormat;//机顶盒支持的码流格式，多个之间采用|分割
	private String stbMac;//机顶盒MAC地址
	private String isSupportTMS;//Y 支持TMS N不支持
	private String[] datadomain;//数据域
	private String[] userBizDomains;//机顶盒域
    private String dynamicAuthIP;
    
    
    
	private String serviceGroupId;
	private String strLang;
	private String clientVersion;
	private String encrypt;
	private String[] termianlDataBizdomains;//终端数据域
	private String[] termianlUserBizdomains;//终端用户域
	
	public String getDynamicAuthIP() {
		return dynamicAuthIP;
	}

	public void setDynamicAuthIP(String dynamicAuthIP) {
		this.dynamicAuthIP = dynamicAuthIP;
	}

	/**
	 * Returns the stored array itself, not a copy, and the setter keeps the caller's array the
	 * same way. Changing an element through either reference therefore changes this object.
	 */
	public String[] getUserBizDomains() {
		return userBizDomains;
	}

	public void setUserBizDomains(String[] userBizDomains) {
		this.userBizDomains = userBizDomains;
	}

	public String getIsSupportTMS() {
		return isSupportTMS;
	}

	public void setIsSupportTMS(String isSupportTMS) {
		this.isSupportTMS = isSupportTMS;
	}

	public String getEpgIp() {
		return epgIp;
	}

	public void setEpgIp(String epgIp) {
		this.epgIp = epgIp;
	}

	public String getUserToken() {
		return userToken;
	}

	public String getPppoe() {
		return pppoe;
	}

	public void setPppoe(String pppoe) {
		this.pppoe = pppoe;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public UserProfile getUserProfile() {
		return userProfile;
	}

	public void setUserProfile(UserProfile userProfile) {
		this.userProfile = userProfile;
	}
	
	public String getACSIP() {
		return acsIP;
	}


	/**
	 * Under JavaBeans naming, getACSIP and setACSIP form a property called ACSIP, because a name
	 * whose first two letters are capitals keeps its case. Tools that map by property name must
	 * use that form rather than acsIP.
	 */
	public void setACSIP(String acsip) {
		acsIP = acsip;
	}
	
	public String getACSPort() {
		return acsPort;
	}


	public void setACSPort(String port) {
		acsPort = port;
	}
	
	public String getUserGroupId() {
		return userGroupId;
	}


	public void setUserGroupId(String userGroupId) {
		this.userGroupId = userGroupId;
	}
	
	public String getProductPackageId() {
		return productPackageId;
	}


	public void setProductPackageId(String productPackageId) {
		this.productPackageId = productPackageId;
	}
	
	public String getEpgUserBizdomain() {
		return epgUserBizdomain;
	}

	public void setEpgUserBizdomain(String epgUserBizdomain) {
		this.epgUserBizdomain = epgUserBizdomain;
	}

	public String getEncrptedPassword() {
		return encrptedPassword;
	}

	public void setEncrptedPassword(String encrptedPassword) {
		this.encrptedPassword = encrptedPassword;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}
	
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getStbId() {
		return stbId;
	}

	public void setStbId(String stbId) {
		this.stbId = stbId;
	}
	
	public String getStbType() {
		return stbType;
	}

	public void setStbType(String stbType) {
		this.stbType = stbType;
	}

	public String getStbVersion() {
		return stbVersion;
	}

	public void setStbVersion(String stbVersion) {
		this.stbVersion = stbVersion;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}
	
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public String getAreaId() {
		return areaId;
	}
	
	
	public String getTimeStampe() {
		return timeStampe;
	}

	public void setTimeStampe(String timeStampe) {
		this.timeStampe = timeStampe;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	/**
	 * Built by string concatenation, so null fields print as "null". Arrays go through
	 * Arrays.toString, so their elements show instead of an identity hash, and userProfile relies
	 * on its own toString.
	 */
	@Override
	public String toString() {
		// Both secret fields are replaced by the same fixed mask whether they are set or null, so
		// the output reveals neither their length nor whether they exist.
		return "ParametersLogin [epgUserBizdomain=" + epgUserBizdomain
				+ ", userId=" + userId + ", stbId=" + stbId + ", ip=" + ip
				+ ", lang=" + lang + ", encrptedPassword=" + "******"
				+ ", timeStampe=" + timeStampe + ", stbType=" + stbType
				+ ", stbVersion=" + stbVersion + ", softwareVersion="
				+ softwareVersion + ", areaId=" + areaId + ", templateName="
				+ templateName + ", userGroupId=" + userGroupId
				+ ", productPackageId=" + productPackageId + ", acsIP=" + acsIP
				+ ", acsPort=" + acsPort + ", flowCode=" + flowCode
				+ ", userToken=" + "******" + ", pppoe=" + pppoe + ", epgIp="
				+ epgIp + ", userProfile=" + userProfile + ", icId=" + icId
				+ ", authStyle=" + authStyle + ", netType=" + netType
				+ ", supportFormat=" + supportFormat + ", stbMac=" + stbMac
				+ ", isSupportTMS=" + isSupportTMS + ", datadomain="
				+ Arrays.toString(datadomain) + ", userBizDomains="
				+ Arrays.toString(userBizDomains) + ", dynamicAuthIP="
				+ dynamicAuthIP + ", serviceGroupId=" + serviceGroupId
				+ ", strLang=" + strLang + ", clientVersion=" + clientVersion
				+ ", encrypt=" + encrypt + ", termianlDataBizdomains="
				+ Arrays.toString(termianlDataBizdomains)
				+ ", termianlUserBizdomains="
				+ Arrays.toString(termianlUserBizdomains) + "]";
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}
	public String getTemplateName() {
		return templateName;
	}

	public String getFlowCode() {
		return flowCode;
	}

	public void setFlowCode(String flowCode) {
		this.flowCode = flowCode;
	}

	public String getIcId() {
		return icId;
	}

	public void setIcId(String icId) {
		this.icId = icId;
	}
	
	public int getAuthStyle() {
		return authStyle;
	}

	public void setAuthStyle(int authStyle) {
		this.authStyle = authStyle;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getSupportFormat() {
		return supportFormat;
	}

	public void setSupportFormat(String supportFormat) {
		this.supportFormat = supportFormat;
	}

	public String getStbMac() {
		return stbMac;
	}

	public void setStbMac(String stbMac) {
		this.stbMac = stbMac;
	}

	public String getServiceGroupId()
	{
		return serviceGroupId;
	}

	public void setServiceGroupId(String serviceGroupId)
	{
		this.serviceGroupId = serviceGroupId;
	}

	public String getStrLang()
	{
		return strLang;
	}

	public void setStrLang(String strLang)
	{
		this.strLang = strLang;
	}

	public String getClientVersion()
	{
		return clientVersion;
	}

	public void setClientVersion(String clientVersion)
	{
		this.clientVersion = clientVersion;
	}

	public String getEncrypt()
	{
		return encrypt;
	}

	public void setEncrypt(String encrypt)
	{
		this.encrypt = encrypt;
	}

	/**
	 * As with userBizDomains, the array is shared with the caller in both directions, with no copy
	 * on read or write.
	 */
	public String[] getTermianlDataBizdomains()
	{
		return termianlDataBizdomains;
	}

	public void setTermianlDataBizdomains(String[] termianlDataBizdomains)
	{
		this.termianlDataBizdomains = termianlDataBizdomains;
	}

	public String[] getTermianlUserBizdomains()
	{
		return termianlUserBizdomains;
	}

	public void setTermianlUserBizdomains(String[] termianlUserBizdomains)
	{
		this.termianlUserBizdomains = termianlUserBizdomains;
	}

}

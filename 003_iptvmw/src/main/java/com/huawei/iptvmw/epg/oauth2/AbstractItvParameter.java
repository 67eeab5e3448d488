package com.huawei.iptvmw.epg.oauth2;

import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.util.StringUtil;

/**
 * Itv协议抽象ItvParameter(itv协议传递的参数)
 */
public abstract class AbstractItvParameter {
	
	/**
	 * 用户所属用户组ID<br>
	 * 不涉及时,可以不填
	 */
	protected String userGroupId;
	/**
	 * 手机号
	 */
	protected String cellPhoneNum;
	
	/**
	 * 产品包编码，需与合作方提供的产品包号一致<br>
	 * 可以为空
	 */
	protected String productPackageId;

	/**
	 * 用户的业务域<br>
	 * 不涉及时,可以不填
	 */
	protected String userBizDomain;

	/**
	 * 用户提供的数据的业务域，由多个用户提供的数据必须隶属于同一个业务域。<br>
	 * 
	 * 不涉及时,可以不填
	 */
	protected String[] dataBizDomain;
	
	/**
	 * 此字段用于标识是否已经被业务网关认证，当此字段不为空时，用户可通过单点登录建立会话。<p>
	 * <b>此字段不用进行业务操作</b>
	 */
	protected String certMark;

	/**
	 * 用户所属地域
	 */
	protected String areaId;
	
	/**
	 * 用户密码
	 */
	protected String password;
	
	/**
	 * 请求鉴权时的IP信息
	 */
	protected String ip;
	
	/**
	 * 设备类型 0001 代表是手机
	 */
	protected String equipType;
	
	/**
	 * @return the equipType
	 */
	public String getEquipType() {
		return equipType;
	}

	/**
	 * @param equipType the equipType to set
	 */
	public void setEquipType(String equipType) {
		this.equipType = equipType;
	}

	/**
	 * @return the cellPhoneNum
	 */
	public String getCellPhoneNum() {
		return cellPhoneNum;
	}

	/**
	 * @param cellPhoneNum the cellPhoneNum to set
	 */
	public void setCellPhoneNum(String cellPhoneNum) {
		this.cellPhoneNum = cellPhoneNum;
	}

	/**
	 * @return the certMark
	 */
	public String getCertMark() {
		return certMark;
	}

	/**
	 * @param certMark the certMark to set
	 */
	public void setCertMark(String certMark) {
		this.certMark = certMark;
	}

	/**
	 * @return the productPackageId
	 */
	public String getProductPackageId() {
		return productPackageId;
	}

	/**
	 * @param productPackageId the productPackageId to set
	 */
	public void setProductPackageId(String productPackageId) {
		this.productPackageId = productPackageId;
	}

	/**
	 * @return the userBizDomain
	 */
	public String getUserBizDomain() {
		return userBizDomain;
	}

	/**
	 * @param userBizDomain the userBizDomain to set
	 */
	public void setUserBizDomain(String userBizDomain) {
		this.userBizDomain = userBizDomain;
	}

	/**
	 * @return the userGroupId
	 */
	public String getUserGroupId() {
		return userGroupId;
	}

	/**
	 * @param userGroupId the userGroupId to set
	 */
	public void setUserGroupId(String userGroupId) {
		this.userGroupId = userGroupId;
	}

	/**
	 * @return the areaId
	 */
	public String getAreaId() {
		return areaId;
	}

	/**
	 * @param areaId the areaId to set
	 */
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the ip
	 */
	public String getIp() {
		return ip;
	}

	/**
	 * @param ip the ip to set
	 */
	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * @return the dataBizDomain
	 */
	public String[] getDataBizDomain() {
		// This returns the stored array itself, so changes made by the caller also change this
		// object.
		return dataBizDomain;
	}

	/**
	 * @param dataBizDomain the dataBizDomain to set
	 */
	public void setDataBizDomain(String[] dataBizDomain) {
		// The caller's array is kept by reference, not copied.
		this.dataBizDomain = dataBizDomain;
	}

	@Override
	public String toString() {
		// Null fields print as "null", because StringBuffer appends the literal text for a null
		// String.
		StringBuffer sb = new StringBuffer();
    	sb.append("cellPhoneNum = ").append(cellPhoneNum).append(EPGConstants.LINE_SEPARATOR);
    	sb.append("equipType = ").append(equipType).append(EPGConstants.LINE_SEPARATOR);
    	sb.append("certMark = ").append(certMark).append(EPGConstants.LINE_SEPARATOR);
    	sb.append("ip = ").append(ip).append(EPGConstants.LINE_SEPARATOR);
    	sb.append("areaId = ").append(areaId).append(EPGConstants.LINE_SEPARATOR);
    	sb.append("userGroupId = ").append(userGroupId).append(EPGConstants.LINE_SEPARATOR);
    	sb.append("productPackageId = ").append(productPackageId).append(EPGConstants.LINE_SEPARATOR);
    	sb.append("userBizDomain = ").append(userBizDomain).append(EPGConstants.LINE_SEPARATOR);
    	// The array goes through StringUtil.arraysToString, because appending it directly would
    	// print only its type and identity hash, not its elements.
    	sb.append("dataBizDomain = ").append(StringUtil.arraysToString(dataBizDomain)).append(EPGConstants.LINE_SEPARATOR);
		return sb.toString();
	}

}

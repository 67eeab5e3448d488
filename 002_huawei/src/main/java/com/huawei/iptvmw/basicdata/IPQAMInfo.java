/*
 * Plain holder for IP-QAM data: ID, IP, point, service, STB and user IDs, three int settings, and
 * a return code with an error message. It checks no input and is not Serializable.
 */
package com.huawei.iptvmw.basicdata;

public class IPQAMInfo {
	
	 private String ipqamId;
	 private String geIp;
	 private String point;
	 private String serviceId;
	 private String stbId;
	 private String userId;
	 /**
	  * The int fields start at 0 and the String fields at null, so a 0 read from a getter may mean
	  * the value was never set.
	  */
	 private int  qam;
	 private int symbolRate;
	 private int port;
	 /**
	  * retCode and errorMessage are set like any other field; nothing here keeps them consistent
	  * with each other.
	  */
	 private int retCode;
	 private String errorMessage;
	 
	 
	public String getStbId() {
		return stbId;
	}
	public void setStbId(String stbId) {
		this.stbId = stbId;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getGeIp() {
		return geIp;
	}
	public void setGeIp(String geIp) {
		this.geIp = geIp;
	}
	public String getIpqamId() {
		return ipqamId;
	}
	public void setIpqamId(String ipqamId) {
		this.ipqamId = ipqamId;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public int getQam() {
		return qam;
	}
	public void setQam(int qam) {
		this.qam = qam;
	}
	public int getRetCode() {
		return retCode;
	}
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public int getSymbolRate() {
		return symbolRate;
	}
	public void setSymbolRate(int symbolRate) {
		this.symbolRate = symbolRate;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

}

/*
 * Holds the inputs of a renewal call: the user ID, the renewal time, the channel that made the
 * call and the set-top box IP. All are strings with plain accessors and no checks.
 */
package com.huawei.iptvmw.epg.facade.bean;

public class ParametersRenew {

	
	 private String userID;
	 
	 /**
	  * 续订时间。<br>
	  * 格式：yyyyMMddHHmmss（本地时区）
	  */
	 private String renewTime;
	 
	 /**
	  * 续订渠道。<br>
	  * 此方法调用的渠道<br>
	  * 1：WEB门户<br>
	  * 2：机顶盒<br>
	  * 3：系统间<br>
	  * 4：电子支付渠道<br>
	  */
	 private String channel;
	 
	 /**
	  * Like the other fields, stays null until its setter runs, and nothing here validates its
	  * format.
	  */
	 private String stbIp;


	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getRenewTime() {
		return renewTime;
	}

	public void setRenewTime(String renewTime) {
		this.renewTime = renewTime;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getStbIp() {
		return stbIp;
	}

	public void setStbIp(String stbIp) {
		this.stbIp = stbIp;
	}
	
}

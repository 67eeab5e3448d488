/*
 * Holds one session's live-channel viewing record (user, play status, begin and end times, service
 * type, channel code and EPG id) and turns it into one pipe-separated text line for export.
 */
package com.huawei.iptvmw.epg.bean.func;

import javax.servlet.http.HttpSession;

/**
 *
 * 正在播放频道的用户记录
 * 
 *
 */
public class OnPlayUserRecord {
	private HttpSession session = null;
	private String userId = null;
    private String isPlayStatus;
	private String playBeginTime;
	private String playEndTime;
	private String serviceType;
	private String channelCode;
	private String ePGID;
	private String nextChannelId = null;

	/**
	 * Copies user id, play status, both times, service type and channel code from the given
	 * record. The session comes from the parameter, and ePGID and nextChannelId stay null.
	 */
	public OnPlayUserRecord(HttpSession session,OnPlayUserRecord onPlayUserRecord){
	    this.session = session;
		this.userId = onPlayUserRecord.getUserId();
		this.isPlayStatus = onPlayUserRecord.getIsPlayStatus();
		this.playBeginTime = onPlayUserRecord.getPlayBeginTime();
		this.playEndTime = onPlayUserRecord.getPlayEndTime();
		this.serviceType = onPlayUserRecord.getServiceType();
		this.channelCode = onPlayUserRecord.getChannelCode();
	}
	
	public OnPlayUserRecord() {
	}

	public String getEPGID()
	{
		return ePGID;
	}

	public void setEPGID(String epgid) 
	{
		ePGID = epgid;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getIsPlayStatus() {
		return isPlayStatus;
	}

	public void setIsPlayStatus(String isPlayStatus) {
		this.isPlayStatus = isPlayStatus;
	}

	public String getPlayBeginTime() {
		return playBeginTime;
	}

	public void setPlayBeginTime(String playBeginTime) {
		this.playBeginTime = playBeginTime;
	}

	public String getPlayEndTime() {
		return playEndTime;
	}

	public void setPlayEndTime(String playEndTime) {
		this.playEndTime = playEndTime;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public HttpSession getSession() {
		return session;
	}

	public void setSession(HttpSession session) {
		this.session = session;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNextChannelId() {
		return nextChannelId;
	}

	public void setNextChannelId(String nextChannelId) {
		this.nextChannelId = nextChannelId;
	}

	@Override
	public String toString() {
		StringBuffer record = new StringBuffer(50);

		// Returns an empty string unless all six exported fields are set, so callers can drop
		// incomplete records by checking for empty output. isPlayStatus and nextChannelId are
		// never written.
		if (null == this.ePGID || null == this.userId ||
                null == this.playBeginTime || null == this.playEndTime ||
	                    null == this.serviceType || null == this.channelCode)
		{
		    return record.toString();
		}
		// Gives "epg1|user1|<begin>|<end>|svc|ch" followed by the platform line separator, so
		// concatenated records form one record per line.
		record.append(this.ePGID);
		record.append('|');
		record.append(this.userId);
		record.append('|');
		record.append(this.playBeginTime);
		record.append('|');
		record.append(this.playEndTime);
		record.append('|');
		record.append(this.serviceType);
		record.append('|');
		record.append(this.channelCode);
		record.append(System.getProperty("line.separator"));

		return record.toString();
	}
}

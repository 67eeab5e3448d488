/*
 * Holds one community content item as built by CommunityUtil from one or more source records
 * sharing a content ID. Fields are reached only through getter and setter pairs that store values,
 * including array references, as given with no checks. Which fields are filled depends on the
 * record's content type and video flag, and fields left unset keep Java defaults (null or 0).
 */
package com.huawei.iptvmw.epg.community;

public class CommunityContentBean {
	private String contentId;
	/**
	 * postionID and postionPageID are filled by CommunityUtil only for content types "0" and "1".
	 */
	private String postionID;
	private String postionPageID;
	private String picTextType;
	private String epgTemplateName;
	private String  contentName;
	private String description;
	private String beginTime;
	private String endTime;
	/**
	 * pictureSerialNo, picture and pictureAddr are parallel arrays: index i in each comes from the
	 * same source record. They are filled only for content types "0" and "2".
	 */
	private String [] pictureSerialNo;
	private String [] picture;
	private String [] pictureAddr;
	private String createTime;
	/**
	 * newflag and sortIndex are set only for content type "2"; for other types they stay 0, not
	 * -1.
	 */
	private int newflag;
	private String httpUrl;
	/**
	 * A value of exactly 1 means mediaCode and mediaType are filled; any other value leaves
	 * mediaCode null and sets mediaType to -1.
	 */
	private int isVideo;
	private String mediaCode;
	private int mediaType;
	private String updateTime;
	private String shortDescription;
	private int sortIndex;
	/**
	 * contentStatus is copied for every content type.
	 */
	private int contentStatus;

	public int getContentStatus() {
		return contentStatus;
	}
	public void setContentStatus(int contentStatus) {
		this.contentStatus = contentStatus;
	}
	public int getNewflag() {
		return newflag;
	}
	public void setNewflag(int newflag) {
		this.newflag = newflag;
	}
	public String getHttpUrl() {
		return httpUrl;
	}
	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}
	public int getIsVideo() {
		return isVideo;
	}
	public void setIsVideo (int isVideo) {
		this.isVideo = isVideo;
	}
	public String getMediaCode() {
		return mediaCode;
	}
	public void setMediaCode(String mediaCode) {
		this.mediaCode = mediaCode;
	}
	public int getMediaType() {
		return mediaType;
	}
	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}
	
	
	
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	public String getShortDescription() {
		return shortDescription;
	}
	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}
	public int getSortIndex() {
		return sortIndex;
	}
	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public String getPostionID() {
		return postionID;
	}
	public void setPostionID(String postionID) {
		this.postionID = postionID;
	}
	public String getPostionPageID() {
		return postionPageID;
	}
	public void setPostionPageID(String postionPageID) {
		this.postionPageID = postionPageID;
	}
	public String getPicTextType() {
		return picTextType;
	}
	public void setPicTextType(String picTextType) {
		this.picTextType = picTextType;
	}
	public String getEpgTemplateName() {
		return epgTemplateName;
	}
	public void setEpgTemplateName(String epgTemplateName) {
		this.epgTemplateName = epgTemplateName;
	}
	public String getContentName() {
		return contentName;
	}
	public void setContentName(String contentName) {
		this.contentName = contentName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String[] getPictureSerialNo() {
		return pictureSerialNo;
	}
	public void setPictureSerialNo(String[] pictureSerialNo) {
		this.pictureSerialNo = pictureSerialNo;
	}
	public String[] getPicture() {
		return picture;
	}
	public void setPicture(String[] picture) {
		this.picture = picture;
	}
	public String[] getPictureAddr() {
		return pictureAddr;
	}
	public void setPictureAddr(String[] pictureAddr) {
		this.pictureAddr = pictureAddr;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}

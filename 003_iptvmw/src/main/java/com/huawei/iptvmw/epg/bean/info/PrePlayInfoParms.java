package com.huawei.iptvmw.epg.bean.info;

import java.util.HashMap;

//播放信息（URL信息）的获取接口参数封装类
public class PrePlayInfoParms 
{

	/**
	 * No field here has an initializer, so ints start at 0 and references at null. This differs
	 * from PrePlayInfo, where unset ints are -1, so here a 0 may mean not set.
	 */
	private int	progId;	  // 节目Id

	private String mediaId;// 媒资Id

	private int playType; // 播放类型

	private int contentType; // 视频类型

	private String subjectID; // 专题id，虚拟包支持
    
	/**
	 * superVodID is an int and subjectID is a String. They are stored separately, and neither
	 * setter changes the other.
	 */
	private int superVodID; // 同subjectID
    
	private int bitRate; // 码率

	private int	serviceGroupId; // 服务组Id

	/**
	 * This is a raw HashMap with no key or value types. It starts as null, so getResultMap returns
	 * null until setResultMap is called. The setter keeps the caller's map itself.
	 */
	private HashMap resultMap; // 用于封装各种动态参数
    
	/**
	 * @return the progId
	 */
	public int getProgId() 
	{
		return progId;
	}

	/**
	 * @param progId the progId to set
	 */
	public void setProgId(int progId) 
	{
		this.progId = progId;
	}

	/**
	 * @return the mediaId
	 */
	public String getMediaId() 
	{
		return mediaId;
	}

	/**
	 * @param mediaId the mediaId to set
	 */
	public void setMediaId(String mediaId) 
	{
		this.mediaId = mediaId;
	}

	/**
	 * @return the playType
	 */
	public int getPlayType() 
	{
		return playType;
	}

	/**
	 * @param playType the playType to set
	 */
	public void setPlayType(int playType) 
	{
		this.playType = playType;
	}

	/**
	 * @return the contentType
	 */
	public int getContentType() 
	{
		return contentType;
	}

	/**
	 * @param contentType the contentType to set
	 */
	public void setContentType(int contentType) 
	{
		this.contentType = contentType;
	}

	/**
	 * @return the subjectID
	 */
	public String getSubjectID() 
	{
		return subjectID;
	}

	/**
	 * @param subjectID the subjectID to set
	 */
	public void setSubjectID(String subjectID) 
	{
		this.subjectID = subjectID;
	}

	/**
	 * @return the superVodID
	 */
	public int getSuperVodID() 
	{
		return superVodID;
	}

	/**
	 * @param superVodID the superVodID to set
	 */
	public void setSuperVodID(int superVodID) 
	{
		this.superVodID = superVodID;
	}

	/**
	 * @return the bitRate
	 */
	public int getBitRate() 
	{
		return bitRate;
	}

	/**
	 * @param bitRate the bitRate to set
	 */
	public void setBitRate(int bitRate) 
	{
		this.bitRate = bitRate;
	}

	/**
	 * @return the serviceGroupId
	 */
	public int getServiceGroupId() 
	{
		return serviceGroupId;
	}

	/**
	 * @param serviceGroupId the serviceGroupId to set
	 */
	public void setServiceGroupId(int serviceGroupId) 
	{
		this.serviceGroupId = serviceGroupId;
	}

	/**
	 * @return the resultMap
	 */
	public HashMap getResultMap() 
	{
		return resultMap;
	}

	/**
	 * @param resultMap the resultMap to set
	 */
	public void setResultMap(HashMap resultMap) 
	{
		this.resultMap = resultMap;
	}
}

package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.EPGUtil;

import java.io.Serializable;

/**
 * URL获取信息
 */
public  class PrePlayInfo implements Serializable {
    
	/**
	 * Instances are Serializable, so keep this value unchanged while the field set stays
	 * compatible. A different value makes objects serialized earlier fail to read back with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3023656563047386079L;

	/**
	 * Reference fields start as null to mean not set, and callers test for null rather than for an
	 * empty value.
	 */
	private String userID = null;
    
    /**
     * Int fields start at -1 to mean not set. A real value of -1 therefore cannot be told apart
     * from an unset one.
     */
    private int areaID = -1;
    
    private String beginTime = null;
   
	private String endTime = null;

    private int progID = -1;
  
	private String progName = null;
   
	private int filmVolume = -1;
   
	private String stbID = null;
    
	private String typeId = null;
    
	private int chanID = -1;
  
	private int playType = -1;
   
	private int lang = -1;
   
	private int serviceGroupId = -1;
   
	private String recordFormat = null;
   
	private String netType = null;
    
	private int assetName = -1;

    private int isSecurity = -1;
    
    private String icID = null;
    
    private int isFree = -1;
    
    private String resDomainId = null;
    
    /**
     * The array setters keep the caller's array itself and the getters hand it back, with no copy.
     * A later change to the array by either side shows up in this object.
     */
    private String[] typeDomainIds = null;
    
    /**
     * The single typeDomainId and the typeDomainIds array are set separately, and neither setter
     * updates the other.
     */
    private String typeDomainId = null;
    
    private String[] groupIdList = null;
    
    private String[] rtspUrlList = null;
    
    private int[] playTimeList = null;
    
    private int[] codeStreamList = null;
   
    private String clientVersion = null;
    
    private String subjectID = null;// 专题id，虚拟包支持
    
	private int fatherID =-1;// 父id，虚拟包支持
    
	private String cpID = null;
    
	private int bitRate =-1; // 码率
   
	private int pauseLength =-1;
    
	/**
	 * The accessors are isSupport() and setSupport(), so under JavaBeans naming the property is
	 * "support", not "isSupport".
	 */
	private boolean isSupport = false;
    
	private String[] serviceCodeList = null;
   
	private String serviceID = null;
    
	private String pFee = null;
    
	private String prodID = null;

    private boolean playSeek = false;
    
	/**
	 * This starts at 0, unlike the other int fields that start at -1. An unset flag reads the same
	 * as an explicit 0.
	 */
	private int disasterFlag = 0;
   
	private String userToken = null;
   
	private String sessionID = null;
    
	private String stbMac = null;
    
	private String stbIp = null;
   
	/**
	 * 视频类型<br>
	 * 1：LIVETV、2：TSTV、<br>
	 * 3：VOD、4：NPVR、<br>
	 * 10：LIVETVSHIFT(回看)、<br>
	 * 11：HIGHLIGHT <br>
	 * 默认为-1
	 */
    private int contentType = -1;// 视频类型

    private String mediaId = null;
    
    private String userNetType = null;
    
    
	/**
	 * @return the areaID
	 */
	public int getAreaID()
	{
		return areaID;
	}

	/**
	 * @param areaID the areaID to set
	 */
	public void setAreaID(int areaID)
	{
		this.areaID = areaID;
	}

	/**
	 * @return the assetName
	 */
	public int getAssetName()
	{
		return assetName;
	}

	/**
	 * @param assetName the assetName to set
	 */
	public void setAssetName(int assetName)
	{
		this.assetName = assetName;
	}

	/**
	 * @return the beginTime
	 */
	public String getBeginTime()
	{
		return beginTime;
	}

	/**
	 * @param beginTime the beginTime to set
	 */
	public void setBeginTime(String beginTime)
	{
		this.beginTime = beginTime;
	}

	/**
	 * @return the chanID
	 */
	public int getChanID()
	{
		return chanID;
	}

	/**
	 * @param chanID the chanID to set
	 */
	public void setChanID(int chanID)
	{
		this.chanID = chanID;
	}

	/**
	 * @return the clientVersion
	 */
	public String getClientVersion()
	{
		return clientVersion;
	}

	/**
	 * @param clientVersion the clientVersion to set
	 */
	public void setClientVersion(String clientVersion)
	{
		this.clientVersion = clientVersion;
	}

	/**
	 * @return the codeStreamList
	 */
	public int[] getCodeStreamList()
	{
		return codeStreamList;
	}

	/**
	 * @param codeStreamList the codeStreamList to set
	 */
	public void setCodeStreamList(int[] codeStreamList)
	{
		this.codeStreamList = codeStreamList;
	}

	/**
	 * @return the cpID
	 */
	public String getCpID()
	{
		return cpID;
	}

	/**
	 * @param cpID the cpID to set
	 */
	public void setCpID(String cpID)
	{
		this.cpID = cpID;
	}

	/**
	 * @return the endTime
	 */
	public String getEndTime()
	{
		return endTime;
	}

	/**
	 * @param endTime the endTime to set
	 */
	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	/**
	 * @return the fatherID
	 */
	public int getFatherID()
	{
		return fatherID;
	}

	/**
	 * @param fatherID the fatherID to set
	 */
	public void setFatherID(int fatherID)
	{
		this.fatherID = fatherID;
	}

	/**
	 * @return the filmVolume
	 */
	public int getFilmVolume()
	{
		return filmVolume;
	}

	/**
	 * @param filmVolume the filmVolume to set
	 */
	public void setFilmVolume(int filmVolume)
	{
		this.filmVolume = filmVolume;
	}

	/**
	 * @return the groupIdList
	 */
	public String[] getGroupIdList()
	{
		return groupIdList;
	}

	/**
	 * @param groupIdList the groupIdList to set
	 */
	public void setGroupIdList(String[] groupIdList)
	{
		this.groupIdList = groupIdList;
	}

	/**
	 * @return the icID
	 */
	public String getIcID()
	{
		return icID;
	}

	/**
	 * @param icID the icID to set
	 */
	public void setIcID(String icID)
	{
		this.icID = icID;
	}

	/**
	 * @return the isFree
	 */
	public int getIsFree()
	{
		return isFree;
	}

	/**
	 * @param isFree the isFree to set
	 */
	public void setIsFree(int isFree)
	{
		this.isFree = isFree;
	}

	/**
	 * @return the isSecurity
	 */
	public int getIsSecurity()
	{
		return isSecurity;
	}

	/**
	 * @param isSecurity the isSecurity to set
	 */
	public void setIsSecurity(int isSecurity)
	{
		this.isSecurity = isSecurity;
	}

	/**
	 * @return the lang
	 */
	public int getLang()
	{
		return lang;
	}

	/**
	 * @param lang the lang to set
	 */
	public void setLang(int lang)
	{
		this.lang = lang;
	}

	/**
	 * @return the netType
	 */
	public String getNetType()
	{
		return netType;
	}

	/**
	 * @param netType the netType to set
	 */
	public void setNetType(String netType)
	{
		this.netType = netType;
	}

	/**
	 * @return the playTimeList
	 */
	public int[] getPlayTimeList()
	{
		return playTimeList;
	}

	/**
	 * @param playTimeList the playTimeList to set
	 */
	public void setPlayTimeList(int[] playTimeList)
	{
		this.playTimeList = playTimeList;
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
	 * @return the progID
	 */
	public int getProgID()
	{
		return progID;
	}

	/**
	 * @param progID the progID to set
	 */
	public void setProgID(int progID)
	{
		this.progID = progID;
	}

	/**
	 * @return the progName
	 */
	public String getProgName()
	{
		return progName;
	}

	/**
	 * @param progName the progName to set
	 */
	public void setProgName(String progName)
	{
		this.progName = progName;
	}

	/**
	 * @return the recordFormat
	 */
	public String getRecordFormat()
	{
		return recordFormat;
	}

	/**
	 * @param recordFormat the recordFormat to set
	 */
	public void setRecordFormat(String recordFormat)
	{
		this.recordFormat = recordFormat;
	}

	/**
	 * @return the resDomainId
	 */
	public String getResDomainId()
	{
		return resDomainId;
	}

	/**
	 * @param resDomainId the resDomainId to set
	 */
	public void setResDomainId(String resDomainId)
	{
		this.resDomainId = resDomainId;
	}

	/**
	 * @return the rtspUrlList
	 */
	public String[] getRtspUrlList()
	{
		return rtspUrlList;
	}

	/**
	 * @param rtspUrlList the rtspUrlList to set
	 */
	public void setRtspUrlList(String[] rtspUrlList)
	{
		this.rtspUrlList = rtspUrlList;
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
	 * @return the stbID
	 */
	public String getStbID()
	{
		return stbID;
	}

	/**
	 * @param stbID the stbID to set
	 */
	public void setStbID(String stbID)
	{
		this.stbID = stbID;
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
	 * @return the typeDomainIds
	 */
	public String[] getTypeDomainIds()
	{
		return typeDomainIds;
	}

	/**
	 * @param typeDomainIds the typeDomainIds to set
	 */
	public void setTypeDomainIds(String[] typeDomainIds)
	{
		this.typeDomainIds = typeDomainIds;
	}

	/**
	 * @return the typeId
	 */
	public String getTypeId()
	{
		return typeId;
	}

	/**
	 * @param typeId the typeId to set
	 */
	public void setTypeId(String typeId)
	{
		this.typeId = typeId;
	}

	/**
	 * @return the userID
	 */
	public String getUserID()
	{
		return userID;
	}

	/**
	 * @param userID the userID to set
	 */
	public void setUserID(String userID)
	{
		this.userID = userID;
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
	 * @return the pauseLength
	 */
	public int getPauseLength()
	{
		return pauseLength;
	}

	/**
	 * @param pauseLength the pauseLength to set
	 */
	public void setPauseLength(int pauseLength)
	{
		this.pauseLength = pauseLength;
	}

	/**
	 * @return the isSupport
	 */
	public boolean isSupport()
	{
		return isSupport;
	}

	/**
	 * @param isSupport the isSupport to set
	 */
	public void setSupport(boolean isSupport)
	{
		this.isSupport = isSupport;
	}

	/**
	 * @return the serviceCodeList
	 */
	public String[] getServiceCodeList()
	{
		return serviceCodeList;
	}

	/**
	 * @param serviceCodeList the serviceCodeList to set
	 */
	public void setServiceCodeList(String[] serviceCodeList)
	{
		this.serviceCodeList = serviceCodeList;
	}

	/**
	 * 获取点播时使用
	 * @return the pFee
	 */
	public String getPFee()
	{
		// Because the name after "get" starts with two capitals, JavaBeans introspection keeps the
		// property name as "PFee" rather than lowercasing it to "pFee".
		return pFee;
	}

	/**
	 * @param fee the pFee to set
	 */
	public void setPFee(String fee)
	{
		pFee = fee;
	}

	/**
	 *获取点播时使用
	 * @return the prodID
	 */
	public String getProdID()
	{
		return prodID;
	}

	/**
	 * @param prodID the prodID to set
	 */
	public void setProdID(String prodID)
	{
		this.prodID = prodID;
	}

	/**
	 * @return the serviceID
	 */
	public String getServiceID()
	{
		return serviceID;
	}

	/**
	 * @param serviceID the serviceID to set
	 */
	public void setServiceID(String serviceID)
	{
		this.serviceID = serviceID;
	}

	/**
	 * @return the typeDomainId
	 */
	public String getTypeDomainId()
	{
		return typeDomainId;
	}

	/**
	 * @param typeDomainId the typeDomainId to set
	 */
	public void setTypeDomainId(String typeDomainId)
	{
		this.typeDomainId = typeDomainId;
	}

	/**
	 * @return the disasterFlag
	 */
	public int getDisasterFlag()
	{
		return disasterFlag;
	}

	/**
	 * @param disasterFlag the disasterFlag to set
	 */
	public void setDisasterFlag(int disasterFlag)
	{
		this.disasterFlag = disasterFlag;
	}

	/**
	 * playSeek starts as false, so an object that is never set reports no seek.
	 */
	public boolean isPlaySeek() {
		return playSeek;
	}

	public void setPlaySeek(boolean playSeek) {
		this.playSeek = playSeek;
	}

	/**
	 * @return the userToken
	 */
	public String getUserToken()
	{
		return userToken;
	}

	/**
	 * @param userToken the userToken to set
	 */
	public void setUserToken(String userToken)
	{
		this.userToken = userToken;
	}

	/**
	 * @return the sessionID
	 */
	public String getSessionID()
	{
		return sessionID;
	}

	/**
	 * @param sessionID the sessionID to set
	 */
	public void setSessionID(String sessionID)
	{
		this.sessionID = sessionID;
	}

	/**
	 * @return the stbMac
	 */
	public String getStbMac()
	{
		return stbMac;
	}

	/**
	 * @param stbMac the stbMac to set
	 */
	public void setStbMac(String stbMac)
	{
		this.stbMac = stbMac;
	}

	/**
	 * @return the stbIp
	 */
	public String getStbIp()
	{
		return stbIp;
	}

	/**
	 * @param stbIp the stbIp to set
	 */
	public void setStbIp(String stbIp)
	{
		this.stbIp = stbIp;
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
	 * @return the userNetType
	 */
	public String getUserNetType()
	{
		return userNetType;
	}

	/**
	 * @param userNetType the userNetType to set
	 */
	public void setUserNetType(String userNetType)
	{
		this.userNetType = userNetType;
	}

	public String toString()
	{
		// 256 is only the starting capacity, and the buffer grows past it when the values are
		// long.
		StringBuffer sb = new StringBuffer(256);
		// The line.separator property is read on every call, so the text differs by platform, for
		// example "\n" or "\r\n". Each entry starts with the separator, so the result begins with
		// a line break.
		String line = System.getProperty("line.separator");
		// Only sixteen fields are printed. areaID, stbID, the begin and end times, contentType,
		// mediaId and the rest do not appear in this output.
		sb.append(line).append("userID = ").append(userID);
		sb.append(line).append("lang = ").append(lang);
		sb.append(line).append("progID = ").append(progID);
		sb.append(line).append("typeId = ").append(typeId);
		sb.append(line).append("playType = ").append(playType);
		// Arrays go through EPGUtil.array2String because appending an array directly would print
		// its type and identity hash code instead of its elements.
		sb.append(line).append( "playTimeList = ").append(EPGUtil.array2String(playTimeList));
		sb.append(line).append( "rtspUrlList = ").append( EPGUtil.array2String(rtspUrlList));
		sb.append(line).append( "codeStreamList = ").append( EPGUtil.array2String(codeStreamList));
		sb.append(line).append("groupIdList = ").append(EPGUtil.array2String(groupIdList));
		sb.append(line).append("clientVersion = ").append(clientVersion);
		sb.append(line).append("cpID = ").append(cpID);
		sb.append(line).append("userToken = ").append(userToken);
		sb.append(line).append("sessionID = ").append(sessionID);
		// The label here is "stbIP", while the field is stbIp, so text searches on this output
		// must use the label.
		sb.append(line).append("stbIP = ").append(stbIp);
		sb.append(line).append("stbMac = ").append(stbMac);
		sb.append(line).append("userNetType = ").append(userNetType);
		return sb.toString();
	}
}

package com.huawei.iptvmw.epg.bean.info;

import com.huawei.iptvmw.epg.util.EPGConstants;

import java.io.Serializable;

/**
 * 与CPE交互的请求参数
 * 
 */
public class PurchaseInfo implements Serializable {

	/**
	 * Keep this fixed so that objects serialized earlier still read back. No field has an
	 * initializer, so ints start at 0 rather than PrePlayInfo's -1, and references start at null.
	 * A 0 may therefore mean either not set or a real 0.
	 */
	private static final long serialVersionUID = 3345278355285399882L;

	// 业务区域id
	private int areaID;

	// 频道id
	private int chanID;

	// 服务对象id
	private String serviceID;

	// 点播时使用，集数
	private int filmVolume;

	// 资费代码
	private String pFee;

	// 节目类型
	private int playType;

	// 产品类型
	private int prodType;

	// 产品id
	private String prodID;

	// 节目id
	private int progID;

	// 节目名称
	private String progName;

	// 媒资id
	private String mediaId;

	// 机顶盒id
	private String stbID;

	// 用户id
	private String userID;

	// 服务组id
	private int serviceGroupId;

	// 服务组id列表
	private String[] sgidList;

	// 网络类型
	private String netType;

	/**
	 * This has no comment of its own in the field list. It is kept as free text with no check on
	 * its value.
	 */
	private String userNetType;

	// 点播时，运营商发的CA
	private String icID;

	// 时移、录播、nPVR时，传的时间
	private int playTime;

	// 码流
	private int codeStream;

	// 专题id
	private String subjectID;

	// 父id
	private int fatherID;

	// 视频类型
	private int contentType;

	// 业务类型
	private int businessType;

	// 录播格式
	private String recordFormat;

	// 时移，nPVR，录播 历史可控时使用
	private String time;

	// ip以及端口
	private String srmsIP;

	/**
	 * The port is held as a String, so no numeric or range check happens here. Whatever text is
	 * set is stored and printed unchanged.
	 */
	private String srmsPort;

	private String ipqamResURL;

	private String srmSessionID;

	// 灾难恢复标记
	private String disasterFlag;

	// 业务接入平台
	private String spID;

	// 历史可控相关字段
	// 点播的开始时间
	private String beginTime;
	
	// 范围控制
	private String range;
	
	/**
	 * This is a single URL string, whereas PrePlayInfo carries an rtspUrlList array, so moving a
	 * value between the two means choosing one element.
	 */
	private String rtspUrl;
	
	

	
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
	 * @return the spID
	 */
	public String getSpID() {
		return spID;
	}

	/**
	 * @param spID
	 *            the spID to set
	 */
	public void setSpID(String spID) {
		this.spID = spID;
	}

	/**
	 * @return the disasterFlag
	 */
	public String getDisasterFlag() {
		// disasterFlag is a String here but an int in PrePlayInfo that starts at 0. Carrying a
		// value between the two needs an explicit conversion, and null has no int counterpart.
		return disasterFlag;
	}

	/**
	 * @param disasterFlag
	 *            the disasterFlag to set
	 */
	public void setDisasterFlag(String disasterFlag) {
		this.disasterFlag = disasterFlag;
	}

	
	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getRtspUrl() {
		return rtspUrl;
	}

	public void setRtspUrl(String rtspUrl) {
		this.rtspUrl = rtspUrl;
	}

	/**
	 * @return the areaID
	 */
	public int getAreaID() {
		return areaID;
	}

	/**
	 * @param areaID
	 *            the areaID to set
	 */
	public void setAreaID(int areaID) {
		this.areaID = areaID;
	}

	/**
	 * @return the chanID
	 */
	public int getChanID() {
		return chanID;
	}

	/**
	 * @param chanID
	 *            the chanID to set
	 */
	public void setChanID(int chanID) {
		this.chanID = chanID;
	}

	/**
	 * @return the serviceID
	 */
	public String getServiceID() {
		return serviceID;
	}

	/**
	 * @param serviceID
	 *            the serviceID to set
	 */
	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}

	/**
	 * @return the filmVolume
	 */
	public int getFilmVolume() {
		return filmVolume;
	}

	/**
	 * @param filmVolume
	 *            the filmVolume to set
	 */
	public void setFilmVolume(int filmVolume) {
		this.filmVolume = filmVolume;
	}

	/**
	 * @return the pFee
	 */
	public String getPFee() {
		// As with PrePlayInfo, the two leading capitals after "get" make the JavaBeans property
		// name "PFee".
		return pFee;
	}

	/**
	 * @param fee
	 *            the pFee to set
	 */
	public void setPFee(String fee) {
		pFee = fee;
	}

	/**
	 * @return the playType
	 */
	public int getPlayType() {
		return playType;
	}

	/**
	 * @param playType
	 *            the playType to set
	 */
	public void setPlayType(int playType) {
		this.playType = playType;
	}

	/**
	 * @return the prodType
	 */
	public int getProdType() {
		return prodType;
	}

	/**
	 * @param prodType
	 *            the prodType to set
	 */
	public void setProdType(int prodType) {
		this.prodType = prodType;
	}

	/**
	 * @return the prodID
	 */
	public String getProdID() {
		return prodID;
	}

	/**
	 * @param prodID
	 *            the prodID to set
	 */
	public void setProdID(String prodID) {
		this.prodID = prodID;
	}

	/**
	 * @return the progID
	 */
	public int getProgID() {
		return progID;
	}

	/**
	 * @param progID
	 *            the progID to set
	 */
	public void setProgID(int progID) {
		this.progID = progID;
	}

	/**
	 * @return the progName
	 */
	public String getProgName() {
		return progName;
	}

	/**
	 * @param progName
	 *            the progName to set
	 */
	public void setProgName(String progName) {
		this.progName = progName;
	}

	/**
	 * @return the mediaId
	 */
	public String getMediaId() {
		return mediaId;
	}

	/**
	 * @param mediaId
	 *            the mediaId to set
	 */
	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	/**
	 * @return the stbID
	 */
	public String getStbID() {
		return stbID;
	}

	/**
	 * @param stbID
	 *            the stbID to set
	 */
	public void setStbID(String stbID) {
		this.stbID = stbID;
	}

	/**
	 * @return the userID
	 */
	public String getUserID() {
		return userID;
	}

	/**
	 * @param userID
	 *            the userID to set
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * @return the serviceGroupId
	 */
	public int getServiceGroupId() {
		return serviceGroupId;
	}

	/**
	 * @param serviceGroupId
	 *            the serviceGroupId to set
	 */
	public void setServiceGroupId(int serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}

	/**
	 * @return the sgidList
	 */
	public String[] getSgidList() {
		return sgidList;
	}

	/**
	 * @param sgidList
	 *            the sgidList to set
	 */
	public void setSgidList(String[] sgidList) {
		// The caller's array is stored itself, with no copy, so later changes the caller makes to
		// it show through here.
		this.sgidList = sgidList;
	}

	/**
	 * @return the netType
	 */
	public String getNetType() {
		return netType;
	}

	/**
	 * @param netType
	 *            the netType to set
	 */
	public void setNetType(String netType) {
		this.netType = netType;
	}

	/**
	 * @return the icID
	 */
	public String getIcID() {
		return icID;
	}

	/**
	 * @param icID
	 *            the icID to set
	 */
	public void setIcID(String icID) {
		this.icID = icID;
	}

	/**
	 * @return the playTime
	 */
	public int getPlayTime() {
		return playTime;
	}

	/**
	 * @param playTime
	 *            the playTime to set
	 */
	public void setPlayTime(int playTime) {
		this.playTime = playTime;
	}

	/**
	 * @return the codeStream
	 */
	public int getCodeStream() {
		return codeStream;
	}

	/**
	 * @param codeStream
	 *            the codeStream to set
	 */
	public void setCodeStream(int codeStream) {
		this.codeStream = codeStream;
	}

	/**
	 * @return the subjectID
	 */
	public String getSubjectID() {
		return subjectID;
	}

	/**
	 * @param subjectID
	 *            the subjectID to set
	 */
	public void setSubjectID(String subjectID) {
		this.subjectID = subjectID;
	}

	/**
	 * @return the fatherID
	 */
	public int getFatherID() {
		return fatherID;
	}

	/**
	 * @param fatherID
	 *            the fatherID to set
	 */
	public void setFatherID(int fatherID) {
		this.fatherID = fatherID;
	}

	/**
	 * @return the contentType
	 */
	public int getContentType() {
		return contentType;
	}

	/**
	 * @param contentType
	 *            the contentType to set
	 */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @return the businessType
	 */
	public int getBusinessType() {
		return businessType;
	}

	/**
	 * @param businessType
	 *            the businessType to set
	 */
	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	/**
	 * @return the recordFormat
	 */
	public String getRecordFormat() {
		return recordFormat;
	}

	/**
	 * @param recordFormat
	 *            the recordFormat to set
	 */
	public void setRecordFormat(String recordFormat) {
		this.recordFormat = recordFormat;
	}

	/**
	 * @return the srmsIP
	 */
	public String getSrmsIP() {
		return srmsIP;
	}

	/**
	 * @param srmsIP
	 *            the srmsIP to set
	 */
	public void setSrmsIP(String srmsIP) {
		this.srmsIP = srmsIP;
	}

	/**
	 * @return the srmsPort
	 */
	public String getSrmsPort() {
		return srmsPort;
	}

	/**
	 * @param srmsPort
	 *            the srmsPort to set
	 */
	public void setSrmsPort(String srmsPort) {
		this.srmsPort = srmsPort;
	}

	/**
	 * @return the ipqamResURL
	 */
	public String getIpqamResURL() {
		return ipqamResURL;
	}

	/**
	 * @param ipqamResURL
	 *            the ipqamResURL to set
	 */
	public void setIpqamResURL(String ipqamResURL) {
		this.ipqamResURL = ipqamResURL;
	}

	/**
	 * @return the srmSessionID
	 */
	public String getSrmSessionID() {
		return srmSessionID;
	}

	/**
	 * @param srmSessionID
	 *            the srmSessionID to set
	 */
	public void setSrmSessionID(String srmSessionID) {
		this.srmSessionID = srmSessionID;
	}

	/**
	 * @return the userNetType
	 */
	public String getUserNetType() {
		return userNetType;
	}

	/**
	 * @param userNetType
	 *            the userNetType to set
	 */
	public void setUserNetType(String userNetType) {
		this.userNetType = userNetType;
	}

	/**
	 * This prints every field except beginTime, each on its own line using
	 * EPGConstants.LINE_SEPARATOR. A fresh object gives "PurchaseInfo is:", then "[areaID=0",
	 * "chanID=0" and so on, ending with "spID=null]" and one trailing separator.
	 */
	public String toString() {
		// The builder is local to this call and never shared, so no locking is needed.
		StringBuilder sb = new StringBuilder();
		sb.append("PurchaseInfo is:");
		sb.append(EPGConstants.LINE_SEPARATOR);
		// The "[" is written before the first field and the matching "]" comes after spID. The
		// fields printed between them must keep that framing.
		sb.append("[areaID=").append(areaID);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("chanID=").append(chanID);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("serviceID=").append(serviceID);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("filmVolume=").append(filmVolume);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("pFee=").append(pFee);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("playType=").append(playType);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("prodType=").append(prodType);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("prodID=").append(prodID);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("progID=").append(progID);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("progName=").append(progName);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("mediaId=").append(mediaId);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("stbID=").append(stbID);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("userID=").append(userID);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("serviceGroupId=").append(serviceGroupId);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("netType=").append(netType);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("icID=").append(icID);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("playTime=").append(playTime);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("codeStream=").append(codeStream);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("subjectID=").append(subjectID);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("fatherID=").append(fatherID);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("contentType=").append(contentType);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("businessType=").append(businessType);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("recordFormat=").append(recordFormat);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("time=").append(time);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("range=").append(range);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("rtspUrl=").append(rtspUrl);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("srmsIP=").append(srmsIP);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("srmsPort=").append(srmsPort);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("ipqamResURL=").append(ipqamResURL);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("srmSessionID=").append(srmSessionID);
		sb.append(EPGConstants.LINE_SEPARATOR);
		sb.append("userNetType=").append(userNetType);
		sb.append(EPGConstants.LINE_SEPARATOR);
		// spID comes last because of the append order, even though it is declared before beginTime
		// and range. The printed order follows these calls, not the field declarations.
		sb.append("spID=").append(spID);
		sb.append(']');
		sb.append(EPGConstants.LINE_SEPARATOR);
		// toString copies the contents into a new String, so clearing the builder on the next line
		// leaves the returned text intact.
		String temp = sb.toString();
		sb.setLength(0);
		return temp;
	}
}

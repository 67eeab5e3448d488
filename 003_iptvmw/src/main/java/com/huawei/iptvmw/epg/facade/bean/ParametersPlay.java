/*
 * Holds the request parameters for getting a play URL or reporting a play position. These are
 * content and media identifiers, play and content type codes, programme start and end times,
 * product, service, category and playbill IDs, a check level, and flags for fetching time-shift or
 * all media URLs. All values go through plain accessors with no checks, and toString delegates to
 * CommonUtil.
 */
package com.huawei.iptvmw.epg.facade.bean;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;

public class ParametersPlay
{
    /**
     * 内容ID
     */
    private int contentId;
    /**
     * 业务类型<br>
     * 参考playType常量配置文件<br>
     * <li>1： VOD<br>
     * <li>2： 直播<br>
     * <li>3：时移<br>
     * <li>4：回看<br>
     */
    private int playType;
    /**
     * 节目开始时间。<br>
     * ·对于直播传空<br>
     * ·时移传时移开始时间<br>
     * ·回看传当前回看节目开始时间<br>
     * ·点播传空<br>
     * 格式：yyyyMMddHHmmss<br>
     */
    private String beginTime;
    /**
     * 节目结束时间<br>
     * ·对于直播传空<br>
     * ·时移传当前时间<br>
     * ·回看传当前回看节目结束时间<br>
     * ·点播传空<br>
     * 格式：yyyyMMddHHmmss<br>
     */
    private String endTime;
    /**
     * 播放方式<br>
     * 0：VOD媒资<br>
     * 1：VOD节目<br>
     * 2：Catch_Up回看 <br>
     * <li>当playType为4（回看）时，contenType ==2时表示回看媒资。在PlauType是2时指拉回看媒资、Time shift是3时，表示时移媒资。<br>
     * <li>当playType为3（时移）时，contenType ==2时表示拉回看媒资时移。<br>
     */
    private int contentType;
    /**
     * 产品ID（适用于仅VOD类型）。除了基本包Id以外，还应该传递其他VOD播放所需要的【产品Id】，接口参数可根据实际业务扩展。
     */
    private String productId;
    private String serviceId;
    private String superVodId;
    /**
     * 设备标识<br>
     * 在上报播放位置时，该字段为获取的序列号<br>
     * 在请求播放地址时，该字段为空
     */
    private String serailNo;
    private String categoryId;
    private String playbillId;
    /**
     * 检查方式<br>
     * -1：只进行流出地检测<br>
     * 0：交易请求时以所有点的状态检测<br>
     * 1：只进行现网点状态检测<br>
     * 3：不进行合法性校验（适用于拉回看或拉巡视）<br>
     * 当播放的内容类型为0、1、2时，可以取-1、0、1三个值<br>
     * 当播放的内容类型为3、4时，只能取-1、3这两个值
     */
    private int checkLevel = -1;
    private String stbIp;
    private String physicalContentID;
    
    /**
     * Defaults to false; because the accessor is named isGetTimeShiftUrl, bean tools see a
     * property called getTimeShiftUrl.
     */
    private boolean getTimeShiftUrl = false;
    /**
     * Defaults to false; it is read through isGetAllMediaPlauUrl and set through
     * setGetAllMediaPlauUrl.
     */
    private boolean getAllMediaPlauUrl = false;
    
	private String authTime;
	private String userGroupNMB;
	/**
	 * The array reference is stored and returned as given, so the caller and this object share its
	 * elements.
	 */
	private String[] userBizDomains;
	private String mediaId;
	

    
    

	public String getStbIp() {
		return stbIp;
	}

	public void setStbIp(String stbIp) {
		this.stbIp = stbIp;
	}

	public String[] getUserBizDomains() {
		return userBizDomains;
	}

	public void setUserBizDomains(String[] userBizDomains) {
		this.userBizDomains = userBizDomains;
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public int getPlayType() {
		return playType;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		// Stored as a raw string; the yyyyMMddHHmmss format and the empty value for live and VOD
		// are not checked here.
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getContentType() {
		return contentType;
	}

	/**
	 * Stored as given; the pairings with playType described on the field are not checked here.
	 */
	public void setContentType(int contenType) {
		this.contentType = contenType;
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

	public String getSuperVodId() {
		return superVodId;
	}

	public void setSuperVodId(String superVodId) {
		this.superVodId = superVodId;
	}

	public String getSerailNo() {
		return serailNo;
	}

	public void setSerailNo(String serailNo) {
		this.serailNo = serailNo;
	}


	/**
	 * Formatting is delegated to CommonUtil.toString with EPGConstants.LINE_SEPARATOR.
	 */
	public String toString()
	{
		return CommonUtil.toString(this, EPGConstants.LINE_SEPARATOR);
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getPlaybillId() {
		return playbillId;
	}

	public void setPlaybillId(String playbillId) {
		this.playbillId = playbillId;
	}

	public int getCheckLevel()
	{
		return checkLevel;
	}

	/**
	 * Any int is accepted; the limits per content type listed on the field are not enforced in
	 * this class.
	 */
	public void setCheckLevel(int checkLevel)
	{
		this.checkLevel = checkLevel;
	}
	
	

	public String getPhysicalContentID()
	{
		return physicalContentID;
	}

	public void setPhysicalContentID(String physicalContentID)
	{
		this.physicalContentID = physicalContentID;
	}

	public boolean isGetTimeShiftUrl()
	{
		return getTimeShiftUrl;
	}

	public void setGetTimeShiftUrl(boolean getTimeShiftUrl)
	{
		this.getTimeShiftUrl = getTimeShiftUrl;
	}

	public boolean isGetAllMediaPlauUrl()
	{
		return getAllMediaPlauUrl;
	}

	public void setGetAllMediaPlauUrl(boolean getAllMediaPlauUrl)
	{
		this.getAllMediaPlauUrl = getAllMediaPlauUrl;
	}

	public String getAuthTime()
	{
		return authTime;
	}

	public void setAuthTime(String authTime)
	{
		this.authTime = authTime;
	}

	public String getUserGroupNMB()
	{
		return userGroupNMB;
	}

	public void setUserGroupNMB(String userGroupNMB)
	{
		this.userGroupNMB = userGroupNMB;
	}

	/**
	 * An int, unlike the String content IDs in the subscribe and cancel-order beans, and 0 when
	 * never set.
	 */
	public int getContentId()
	{
		return contentId;
	}

	public void setContentId(int contentId)
	{
		this.contentId = contentId;
	}

	
}

/*
 * Prepares a play session for a VOD item, a channel or a playbill entry, sends it to the SRM
 * service through SrmClient and records the outcome in a map that the caller supplies. Both public
 * methods look up the content by ID in the shared data source and copy bitrate, duration, name,
 * format and URL from the matching media file onto a request bean before calling the client.
 * prePlay4DTV also adds user and set-top-box details, builds a combined session ID and, unless the
 * GE IP is "1", stores a PurchaseInfo in PurchaseManager under a new stream number. prePlay4NGOD
 * returns the tuning values directly, together with the host of the configured PrePlayAddr. The
 * content-type checks are independent ifs, so if more than one matched, the values from the later
 * block would win.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.dtvmw.soap.bean.PrePlayResponse;
import com.huawei.iptvmw.epg.adapter.srm.SrmClient;
import com.huawei.iptvmw.epg.bean.func.PurchaseManager;
import com.huawei.iptvmw.epg.bean.func.PurchaseToken;
import com.huawei.iptvmw.epg.bean.info.PrePlayInfo;
import com.huawei.iptvmw.epg.bean.info.PurchaseInfo;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Singleton: the constructor is private, so callers reach the single instance only through
 * getInstance.
 */
public class PrePlayHelp {
	
	/**
	 * Created when the class loads, so getInstance needs no locking and returns the same object
	 * every time.
	 */
	private static PrePlayHelp instance = new PrePlayHelp();
	
	private PrePlayHelp() {};
	
	public static PrePlayHelp getInstance(){
		return instance;
	}

	/**
	 * Writes results only into resultMap and changes prePlayInfo in place before sending it as the
	 * request. If a media lookup fails or the SRM gives no answer, the method puts a fixed error
	 * code and message and returns early. If the content type matches no branch, the arrays stay
	 * null and spID keeps its default.
	 */
	public void prePlay4DTV(HashMap resultMap,PrePlayInfo prePlayInfo,UserProfile userProfile) {

		//资源RRS播放URL,比特率
		int[] codeStreamList=null;
		int[] playTimeList=null;
		String[] playUrlList=null;
		
		// Default CP ID, used only when no branch below replaces it with the media file's SP ID.
		String spID = "DTVBOSS";
		String mediaFormat = null;
		String fee="0";
		// -1 means no servicetype parameter is added to the returned play URL; the branches may
		// set it to 0, 2 or 3.
		int servicetypeValue=-1;
		if (EPGUtil.isVodContent(String.valueOf(prePlayInfo.getContentType()))) {

			VOD vod = CommonUtil.getDataSource().getItem(String.valueOf(prePlayInfo.getProgID()), VOD.class);
			VODMediaFile[] vodMediaFiles = vod.getVodMediaFiles();
			
			if (null == vodMediaFiles)
			{
				resultMap.put("RETCODE", new Integer(117571590));
				resultMap.put("RETMSG", "VOD MediaFile is not exist!");
				return;
			}

			// Indexes the media files by media ID so the requested one can be found; if two files
			// share an ID, the later one in the array wins.
			Map<String, VODMediaFile> vodMediaFileMap = new HashMap<String, VODMediaFile>();
			for (VODMediaFile vodMediaFile : vodMediaFiles) {
				String mediaID = vodMediaFile.getMediaID();
				vodMediaFileMap.put(mediaID, vodMediaFile);
			}

			// A media ID that matches no file ends the call with the same error as a missing media
			// file array.
			VODMediaFile vodMediaFile = vodMediaFileMap.get(prePlayInfo.getMediaId());
			if (null == vodMediaFile)
			{
				resultMap.put("RETCODE", new Integer(117571590));
				resultMap.put("RETMSG", "VOD MediaFile is not exist!");
				return;
			}

			spID = vodMediaFile.getSpID();
			mediaFormat=vodMediaFile.getVideoType();
			//赋码流率和比特率
			codeStreamList = new int[1];
			codeStreamList[0] = vodMediaFile.getBitRate();
			playTimeList = new int[1];
			playTimeList[0] = vodMediaFile.getDtvElapseTime();
	
			//父媒资ID,用于取所属子集的集数
			int superVod = prePlayInfo.getFatherID();

			// 集数
			if (superVod > 0)
			{
				SitcomItem[] sitcomItems = vod.getSitcomItems();
	
				if (null != sitcomItems)
				{
					for (SitcomItem sitcomItem : sitcomItems)
					{
						// Compares the father ID with each sitcom entry's ID parsed as an int. The
						// first match supplies the serial number; with no match the film volume
						// keeps its earlier value.
						if (superVod == Integer.parseInt(sitcomItem.getSitcomId()))
						{
							prePlayInfo.setFilmVolume(sitcomItem.getSerialNo());
							break;
						}
					}
				}
			}
			else
			{
				// Without a positive father ID, the VOD's own number is used as the episode count.
				prePlayInfo.setFilmVolume(vod.getVodNum());
			}
	
			//节目名称(支持多语言)
			prePlayInfo.setProgName(vod.getName(userProfile.getLang()));
	
			//播放URL
			playUrlList = new String[] { EPGUtil.getRRSUrl(vodMediaFile.getPlayUrl(), "127.0.0.1") };
			
			//媒体格式
			prePlayInfo.setRecordFormat(vodMediaFile.getVideoType());
			// 服务类型
			if (1 == vodMediaFile.getHttpStreamingType())
			{
				// HTTP streaming type 1 maps to servicetype 0; any other value leaves -1.
				servicetypeValue = 0;
			}
		}

		if ( EPGUtil.isChannelContent(prePlayInfo.getContentType()))
		{
			// 取广播媒资
			Channel channel = CommonUtil.getDataSource().getItem(
					String.valueOf(prePlayInfo.getProgID()), Channel.class);
			ChannelMediaFile[] channelMediaFiles = channel.getChannelMediaFiles();

			// Only the first entry is checked for null, yet the loop below reads the bitrate of
			// every entry.
			if (null == channelMediaFiles || null == channelMediaFiles[0])
			{
				resultMap.put("RETCODE", new Integer(117571590));
				resultMap.put("RETMSG", "Channel MediaFile is not exist!");
				return;
			}

			// Bitrates are listed one per media file in array order, while the URL, SP ID and
			// format come from the first file only.
			codeStreamList = new int[channelMediaFiles.length];
			playTimeList = new int[channelMediaFiles.length];

			for (int i = 0; i < channelMediaFiles.length; i++)
			{
				// 赋码流率和比特率
				codeStreamList[i] = channelMediaFiles[i].getBitRate();
			}
			
			//赋playtime
			Arrays.fill(playTimeList, 0);
	  
			//节目ID
			prePlayInfo.setChanID(prePlayInfo.getProgID());

			//节目名称
			prePlayInfo.setProgName(channel.getName(userProfile.getLang()));
	  
			// 缓存长度
			prePlayInfo.setPauseLength(channel.getPauseLength());

			//设置集数为0
			prePlayInfo.setFilmVolume(0);

			//播放URL
			playUrlList = new String[] { EPGUtil.getRRSUrl(channelMediaFiles[0].getChannelUrl(), "127.0.0.1") };
		  
			spID = channelMediaFiles[0].getSpID();
			mediaFormat=channelMediaFiles[0].getVideoType();

			// get mediaformat
			String recordFormat = channel.getMediaFile(userProfile.getUserBizDomains()).getVideoType();
			if (!StringUtil.isNullString(recordFormat)) {
				prePlayInfo.setRecordFormat(recordFormat);
			}
			// servicetype is set only when the first file's BTV type is 2 and the play type is 7
			// or 4; any other combination keeps -1.
			if(2 == channelMediaFiles[0].getBtvType()){
				//表示是广播组播
				if(prePlayInfo.getPlayType() == 7) 
					servicetypeValue = 2;//回看
				else if(prePlayInfo.getPlayType() == 4) 
					servicetypeValue = 3;//直播
			}
		}
		
		// Playbill entry: the programme's own URL is played, but bitrate, SP ID and format come
		// from the first media file of its channel.
		if (300 == prePlayInfo.getContentType())
		{
			Playbill playBill = CommonUtil.getDataSource().getItem(
					String.valueOf(prePlayInfo.getProgID()), Playbill.class);

			Channel channel = CommonUtil.getDataSource().getItem(
					String.valueOf(playBill.getChannelID()), Channel.class);

			ChannelMediaFile[] channelMediaFiles = channel.getChannelMediaFiles();

			// The same first-entry null check as in the channel branch, applied to the playbill's
			// channel.
			if (null == channelMediaFiles || null == channelMediaFiles[0])
			{
				resultMap.put("RETCODE", new Integer(117571590));
				resultMap.put("RETMSG", "Channel MediaFile is not exist!");
				return;
			}
		  
			// 播放URL
			playUrlList = new String[] { EPGUtil.getRRSUrl(playBill.getProgramUrl(),"127.0.0.1") };
			
			codeStreamList = new int[] { channelMediaFiles[0].getBitRate() };
			spID = channelMediaFiles[0].getSpID();
			mediaFormat=channelMediaFiles[0].getVideoType();

			// Duration defaults to 0 and is replaced below only for play type 4.
			playTimeList = new int[] { 0 };

			// 设置集数为0
			prePlayInfo.setFilmVolume(0);

			if (4 == prePlayInfo.getPlayType())
			{
				String beginTime = playBill.getStartTime();
				String endTime = playBill.getEndTime();

				// The helper's result is divided by 1000 and narrowed to int; a result of 1800000
				// gives 1800.
				long playTime = StringDateUtil.distanceBetweenTowTimeStr(beginTime, endTime) / 1000L;
				playTimeList = new int[] { (int) playTime };
			}

			// 频道ID
			prePlayInfo.setChanID(Integer.parseInt(playBill.getChannelID()));

			// 节目名称
			prePlayInfo.setProgName(playBill.getName(userProfile.getLang()));
			
						// get recordFormat
						String recordFormat = channel.getMediaFile(userProfile.getUserBizDomains())
								.getVideoType();
						if (!StringUtil.isNullString(recordFormat)) {
							prePlayInfo.setRecordFormat(recordFormat);
						}
			
			if(2 == channelMediaFiles[0].getBtvType()){
				//表示是广播组播
				if(prePlayInfo.getPlayType() == 7) 
					servicetypeValue = 2;//回看
				else if(prePlayInfo.getPlayType() == 4) 
					servicetypeValue = 3;//直播
			}
		}
		 
		
		// 调用SRM接口
		SrmClient clent = new SrmClient();

		//媒体码流率
		prePlayInfo.setCodeStreamList(codeStreamList);
		//媒体长度
		prePlayInfo.setPlayTimeList(playTimeList);
		//媒体地址	
		prePlayInfo.setRtspUrlList(playUrlList);
	   
		// 机顶盒ID
		prePlayInfo.setStbID(userProfile.getStbId());
		
		// 用户ID
		if(!StringUtil.isNullString(userProfile.getUserId())&&!"1".equals(userProfile.getLoginOccasion())){
			  // A non-empty user ID is used unless the login occasion is "1". Otherwise the IC ID
			  // prefixed with "I" is sent, so IC ID 123 gives "I123".
			  prePlayInfo.setUserID(userProfile.getUserId());
		 }else{
			  prePlayInfo.setUserID("I"+userProfile.getIcId());
		 }

		// 区域ID
		prePlayInfo.setAreaID(userProfile.getAreaId());

		// IC卡号
		prePlayInfo.setIcID(userProfile.getIcId());
		
		// 网络类型
		prePlayInfo.setNetType(userProfile.getNetType());
		// 用户网络类型
		prePlayInfo.setUserNetType(userProfile.getUserNetType());

		// 机顶盒IP
		prePlayInfo.setStbIp(userProfile.getStbIp());
		
		// Login occasion "1" also sets the disaster flag, the same case that forces the IC-based
		// user ID above.
		if ("1".equals(userProfile.getLoginOccasion()))
		{
			prePlayInfo.setDisasterFlag(1);
		}
		
		prePlayInfo.setCpID(spID);
		
		// Synchronous SRM call; a null response is reported as a SOAP timeout, and no session keys
		// are written.
		PrePlayResponse resp = clent.prePlay(prePlayInfo);
		
		if (resp == null)
		{
			resultMap.put("RETCODE", new Integer(117572096));
			resultMap.put("RETMSG", "Soap Time out while prePlay!");
			return;
		}
		
		if (EPGSysLogger.isDebug()) EPGSysLogger.debug(resp.toString());
		
		int rspCode = resp.getReturnCode();
		
		// Only return code 0 fills the session, URL and tuning keys; any other code copies just
		// the code and message.
		if (0 == rspCode)
		{
			// 心跳周期
			resultMap.put("HeartBeatPeriod", resp.getHeartBeatPeriod());

			//拼srmSession
			String srmSessionID = resp.getSessID();
			// Joins the SRM session ID, IC ID and STB IP with '!', so S1, 123 and stbip give
			// "S1!123!stbip". This combined value goes into both sessID and the stored
			// PurchaseInfo.
			StringBuffer srmSessionIDBuf = new StringBuffer(128);
			srmSessionIDBuf.append(srmSessionID).append('!').append(userProfile.getIcId()).append('!').append(userProfile.getStbIp());
			srmSessionID = srmSessionIDBuf.toString();

			resultMap.put("sessID", srmSessionID);
			resultMap.put("RETCODE", resp.getReturnCode());
			resultMap.put("RETMSG", resp.getMessage());
			StringBuffer playUrlBuffer = new StringBuffer();
			playUrlBuffer.append(playUrlList[0]);
			if(servicetypeValue !=-1){
				if(StringUtils.isNotEmpty(playUrlList[0])){
					if(playUrlList[0].indexOf("?")>-1)
						playUrlBuffer.append("&servicetype="+servicetypeValue);
					else
						playUrlBuffer.append("?servicetype="+servicetypeValue);
				}
			}
			resultMap.put("RTSPURL", playUrlBuffer.toString());
			if (EPGSysLogger.isDebug()) EPGSysLogger.debug("playUrl is "+playUrlBuffer.toString());
			
			resultMap.put("GEIP", resp.getGeIP());
			resultMap.put("SRMSIP", resp.getSrmsIP());
			resultMap.put("SRMSPORT", resp.getSrmsPort());
			String ipqamurl=null;
			String pT=null;
			
			// A GE IP of "1" skips the IPQAM URL and purchase registration, so PURCHASETOKEN is
			// absent and IPQAMResURL is null.
			if(!"1".equals(resp.getGeIP())){
				StringBuffer sb = new StringBuffer(128);
				sb.append(resp.getGeIP());
				sb.append(':');
				sb.append(resp.getGePort());
				sb.append('/');
				sb.append(resp.getServiceID());
				sb.append('/');
				// Removes the dots from the frequency, so "259.000" becomes "259000" in the
				// slash-separated IPQAM URL.
				sb.append(resp.getFrequency().replaceAll("[.]", ""));
				sb.append('/');
				sb.append(resp.getSymbolRate());
				sb.append('/');
				sb.append(resp.getModulationFormat());
				
				ipqamurl = sb.toString();
				String srmsIP=resp.getSrmsIP();
				String srmsPort=resp.getSrmsPort();
				PurchaseInfo pInfo=new PurchaseInfo();
				pInfo.setTime(StringDateUtil.getTodaytimeString("yyyyMMddhhmmss"));
				pInfo.setIpqamResURL(ipqamurl);
				pInfo.setSrmSessionID(srmSessionID);
				pInfo.setSrmsIP(srmsIP);
				pInfo.setSrmsPort(srmsPort);
				if(EPGSysLogger.isDebug()) EPGSysLogger.debug(pInfo.toString());
				//保存到缓存
				pT = PurchaseToken.getInstance().getStreamNo();
				PurchaseManager.getInstance().addPurchase(pT, pInfo);
				
				resultMap.put("PURCHASETOKEN", pT);
			}
			// Null when the GE IP was "1", because no URL was built above.
			resultMap.put("IPQAMResURL", ipqamurl);
			resultMap.put("CONTENTMEDIAFORMAT", mediaFormat);
			
			if(EPGSysLogger.isDebug()){
				
				StringBuffer sbr = new StringBuffer();
				sbr.append("The parame SRMSIP value is :"+resp.getSrmsIP());
				sbr.append(EPGConstants.LINE_SEPARATOR);
				sbr.append("The parame SRMSPORT value is:"+resp.getSrmsPort());
				sbr.append(EPGConstants.LINE_SEPARATOR);
				sbr.append("The parame PURCHASETOKEN value is:"+pT);
				EPGSysLogger.debug(sbr.toString());
			}
			
		}
		else
		{
			// Failure passes the SRM's own code and message through unchanged.
			resultMap.put("RETCODE", resp.getReturnCode());
			resultMap.put("RETMSG", resp.getMessage());
		}
	}
	/**
	 * Fills purchaseInfo from the content lookup, calls the NGOD prePlay, and writes either the
	 * tuning details or RETCODE "677" into retMap. RETCODE is the SRM's int on success but the
	 * String "677" on failure, so callers must compare accordingly.
	 */
	public void prePlay4NGOD(PurchaseInfo purchaseInfo,Map retMap){
		
		if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Enter Func [prePlay4NGOD]");
		
		// 播放的URL
		StringBuffer rtspUrl = new StringBuffer();
		
		//获取媒资信息
		if(EPGUtil.isVodContent(purchaseInfo.getContentType())){
			
			VOD vod = CommonUtil.getDataSource().getItem(String.valueOf(purchaseInfo.getProgID()),VOD.class);
			VODMediaFile[] vodMediaFiles = vod.getVodMediaFiles();
			// A blank media file is used when no media ID matches, so the setters below then read
			// its default values; if IDs repeat, the last match wins.
			VODMediaFile vodMediaFile =new VODMediaFile();
			
			for(VODMediaFile file:vodMediaFiles){
				if(file.getMediaID().equals(purchaseInfo.getMediaId())){
					vodMediaFile =file;
				}
			}
			//码流率
			purchaseInfo.setCodeStream(vodMediaFile.getBitRate());
			//集数
			purchaseInfo.setFilmVolume(vod.getVodNum());
			//媒体时长
			purchaseInfo.setPlayTime(vodMediaFile.getDtvElapseTime());
			//节目名称
			purchaseInfo.setProgName(vod.getNamelang1());
			//媒资格式
			purchaseInfo.setRecordFormat(vodMediaFile.getVideoType());
			//媒资地址---播放时使用播放时传入的路径
			if(StringUtil.isNullString(purchaseInfo.getRtspUrl())){
				// A URL passed in by the caller takes precedence over the media file's play URL.
				rtspUrl.append(vodMediaFile.getPlayUrl());
			}else{
				rtspUrl.append(purchaseInfo.getRtspUrl());
			}
			// A non-empty range is appended as a playseek parameter, so range "0-" gives
			// "?playseek=0-" after the URL.
			if(!StringUtil.isNullString(purchaseInfo.getRange())){
			rtspUrl.append("?playseek=");
			rtspUrl.append(purchaseInfo.getRange());
			}
		}
		
		if(EPGUtil.isChannelContent(purchaseInfo.getContentType())){
			
			Channel channel = CommonUtil.getDataSource().getItem(String.valueOf(purchaseInfo.getChanID()),Channel.class);
			ChannelMediaFile[] channelMediaFiles = channel.getChannelMediaFiles();
			// The same last-match search as for VOD; with no match, the blank file's URL and
			// bitrate are used.
			ChannelMediaFile channelMediaFile =new ChannelMediaFile();
			for(ChannelMediaFile file:channelMediaFiles){
				if(file.getMediaID().equals(purchaseInfo.getMediaId())){
					channelMediaFile =file;
					}
			}
			
			rtspUrl.append(channelMediaFile.getChannelUrl());
			//码流率
			purchaseInfo.setCodeStream(channelMediaFile.getBitRate());
			//播放时长
			purchaseInfo.setPlayTime(0);
			//媒资格式
			purchaseInfo.setRecordFormat("MPEG-2");
			//频道名称
			purchaseInfo.setProgName(channel.getNamelang1());
		}
		
		if(300==purchaseInfo.getContentType()){
			
			Playbill playbill = CommonUtil.getDataSource().getItem(String.valueOf(purchaseInfo.getProgID()),Playbill.class);
			Channel channel = CommonUtil.getDataSource().getItem(String.valueOf(playbill.getChannelID()),Channel.class);
			ChannelMediaFile[] channelMediaFiles = channel.getChannelMediaFiles();
			ChannelMediaFile channelMediaFile = new ChannelMediaFile();
			for(ChannelMediaFile file:channelMediaFiles){
				if(file.getMediaID().equals(purchaseInfo.getMediaId())){
					channelMediaFile =file;
				}
			}
			//回看,时移
			if(7==purchaseInfo.getPlayType()||4==purchaseInfo.getBusinessType()){
				//播放地址  
				rtspUrl.append(channelMediaFile.getChannelUrl());
				//判断播放时间，是否在回看范围内
				if(StringDateUtil.getTodaytimeString("yyyyMMddhhmmss").compareTo(playbill.getStartTime())<0){
					// The current time, formatted as yyyyMMddhhmmss, is compared as text with the
					// start time. A programme whose start time is later ends the call with RETCODE
					// "677" before the SRM is contacted.
					retMap.put("RETCODE","677");
					return;
				}
				// The seek window is the playbill's start time, a '-', then its end time.
				rtspUrl.append("?playseek=");
				rtspUrl.append(playbill.getStartTime()).append('-').append(playbill.getEndTime());
			}else{
				//Playbill播放地址
				rtspUrl.append(playbill.getProgramUrl());
			}
			//码流率
			purchaseInfo.setCodeStream(channelMediaFile.getBitRate());
			//播放时长
			purchaseInfo.setPlayTime(0);
			//媒资格式
			purchaseInfo.setRecordFormat("MPEG-2");
			//节目名称
			purchaseInfo.setProgName(playbill.getNamelang1());
		}
		// Unlike prePlay4DTV, the response is not checked for null before its return code is read.
		SrmClient clent = new SrmClient();
		PrePlayResponse resp= clent.prePlay4NGOD(purchaseInfo);
		if(0==resp.getReturnCode()){
			retMap.put("RETCODE", resp.getReturnCode());
			retMap.put("RTSPURL", rtspUrl.toString());
			retMap.put("GEIP", resp.getGeIP());
			retMap.put("GEPort", resp.getGePort());
			// Frequency dots are removed here too, matching the format of the DTV IPQAM URL.
			retMap.put("Frequency", resp.getFrequency().replaceAll("[.]", ""));
			retMap.put("ServiceID", resp.getServiceID());
			retMap.put("SymbolRate", resp.getSymbolRate());
			retMap.put("ModulationFormat", resp.getModulationFormat());
			//获取SRMIP
			retMap.put("SRMID", getSrmIp());
			// Only the raw SRM session ID is returned, without the IC ID and STB IP suffix used by
			// prePlay4DTV.
			retMap.put("SRMSessionID", resp.getSessID());
			
		}else {
			// Every non-zero SRM code is collapsed into "677", so the SRM's own code and message
			// are not passed to the caller.
			retMap.put("RETCODE", "677");
		}
		if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Exit Func [prePlay4NGOD]");
	}
	//获取prePlay接口IP
	private String getSrmIp() {
		// Returns the host part of the configured PrePlayAddr URL; a malformed address is logged,
		// and null is returned and stored as SRMID.
		String  srmIp = null;
		URL soapAddress=null;
		try {
			soapAddress = new URL(EPGConfig.getInstance().getConfig("PrePlayAddr"));
			srmIp = soapAddress.getHost();
		} catch (MalformedURLException e) {
			EPGSysLogger.error("Error occurred while get srm ip.");
		}
		return srmIp;
	}

	
}

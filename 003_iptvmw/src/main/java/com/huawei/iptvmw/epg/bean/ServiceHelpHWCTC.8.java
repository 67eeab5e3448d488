package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.adapter.service.bean.TermlStbBindInfo;
import com.huawei.iptvmw.adapter.service.bean.TermlStbBindResult;
import com.huawei.iptvmw.epg.bean.info.DtvMeidiaInfo;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BusinessFactory;
import com.huawei.iptvmw.epg.biz.TeleVersion;
import com.huawei.iptvmw.epg.facade.bean.ParametersLogin;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.service.hwctc.PlayURLHWCTC;
import com.huawei.iptvmw.epg.smarttv.XmppService;
import com.huawei.iptvmw.epg.smarttv.image.MatrixImage;
import com.huawei.iptvmw.epg.smarttv.spi.CloudScreenServiceSpi;
import com.huawei.iptvmw.epg.smarttv.spi.XmppServiceSpi;
import com.huawei.iptvmw.epg.util.BizDomain;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConfig;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelMediaFile;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.facade.bean.info.VODMediaFile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.ParamIdentity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class ServiceHelpHWCTC {

    private UserProfile userProfile ;
    
    private HttpServletRequest request;
    /**
     * Logs in a third-party (OTT) user and returns the login result.
     */    
    public Map ottLogin(final String userID ,final String password,final String apiKey)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[ottLogin]");
        }

        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        String defaultTemplate ="default";
        // Without EPG parameters the template name stays "default".
        if(null != epgParam)
        {
            defaultTemplate = epgParam.getDefaultTemplateName();
        }
        ParametersLogin parameters = new ParametersLogin();

        parameters.setFlowCode("ott");
        parameters.setAreaId("9999");
        parameters.setEncrptedPassword(password);
        parameters.setTemplateName(defaultTemplate);
        parameters.setUserId(userID);
        // The API key is passed as the STB id.
        parameters.setStbId(apiKey);
        parameters.setUserGroupId("-1");
        parameters.setProductPackageId("-1");
        // Reads the request, so the request field must be set before any login call.
        parameters.setIp(request.getRemoteAddr());
        parameters.setStbType("OTT");
        parameters.setEpgUserBizdomain(BizDomain.getLocalUserBizDomain());

        Map retMap = (HashMap)BusinessFactory
                .getAuthenticateInstance(TeleVersion.TELE_GD, request)
                .login(parameters);

        return retMap;
    }
    
    /**
     * Logs in a user through the open API flow and returns the login result.
     */    
    public Map NSDLogin(final String userID ,final String authenticator,String userBizdomain,String[] dataBizdomain,int accountType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[NSDLogin]");
        }
        
        ParametersLogin parameters = new ParametersLogin();

        parameters.setFlowCode("openApi");
        parameters.setAreaId(String.valueOf(9999));
        parameters.setEncrptedPassword(authenticator);
        parameters.setTemplateName("default");
        parameters.setUserId(userID);
        parameters.setUserGroupId("-1");
        parameters.setProductPackageId("-1");
        parameters.setIp(request.getRemoteAddr());
        parameters.setStbId("000000000000");
        parameters.setEpgUserBizdomain(userBizdomain);
        parameters.setTermianlDataBizdomains(dataBizdomain);
        // The user biz domain is sent both as the EPG user domain and as the only terminal user
        // domain.
        parameters.setTermianlUserBizdomains(new String[]{userBizdomain});
        
        // An account type of 2 selects the mobile authenticator; any other value is treated as a
        // user authenticator.
        if(2 == accountType)
        {
        	parameters.setStbType("authenticator_mobile");
        }
        else
        {
        	parameters.setStbType("authenticator_user");
        }

        Map retMap = (HashMap)BusinessFactory
                .getAuthenticateInstance(TeleVersion.TELE_GD, request)
                .login(parameters);

        return retMap;
    }

    private final XmppService xmppService = new XmppServiceSpi();
    /**
     * Delay time read from the DELAYTIME config; values outside 0..65535 fall back to 0.
     */
    private static int delayTime = 0;
    static
    {
        try
        {
            delayTime = Integer.valueOf(EPGConfig.getInstance().getConfig(
                    "DELAYTIME"));
            // The bounds are inclusive, so 0 and 65535 are both kept.
            if (0 <= delayTime && 65535 >= delayTime) {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("DelayTime is " + delayTime);
                }
            }
            else
            {
                delayTime = 0;
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Use default delaytime : " + delayTime);
                }
            }
        }
        catch (Exception e)
        {
            // A missing or non-numeric DELAYTIME ends up here, and the delay becomes 0.
            delayTime = 0;
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Use default delaytime : " + delayTime + " " + e.toString());
            }
        }
    }
    
    /**
     * 功能描述: 用于获取XMPP相关的信息<br/>
     * 
     * @return Map<String, String>
     */
    public Map<String, String> getXmppInfo() {
        Map<String, String> map = xmppService.getXmppInfo(userProfile, userProfile
                .getSTBMAC(), "1", "", "1");
        // photoUrl is removed from the returned map.
        map.remove("photoUrl");
        return map;
    }
    
    
    /**
     * description: 用于获取二维码图片<br/>
     * 
     * @return String
     */
    public String getMatrixImage(String str, int width, int height) {
        MatrixImage mi = new MatrixImage();
        String imgURL = mi.createMatrixImage(str, width, height);
        return imgURL;
    }
    
   
    /**
     * 功能描述: 用于获取STB机顶盒与用户的绑定信息<br/>
     */
    public List<Map<String, String>> getStbBindings(final String stbJId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[ServiceHelpHWCTC] enter getStbBindings,stbmac = " + stbJId);
        }
        List<TermlStbBindInfo> result = new CloudScreenServiceSpi(userProfile)
                .getStbBindings(stbJId);
        List<Map<String, String>> resultList = buildResult(result);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[ServiceHelpHWCTC] exit getStbBindings");
        }
        return resultList;
    }

    /**
     * 构造返回大屏结果
     * 
     * @param list 为null时返回空列表
     * @return
     */
    private List<Map<String, String>> buildResult(List<TermlStbBindInfo> list) {
        // A null list from the service gives an empty list instead of null.
        if (null == list) {
            EPGSysLogger.error("result from acs is null.");
            return new ArrayList<Map<String, String>>(0);
        }
        // This sorts the caller's list in place. The comparison is lexicographic on the timestamp
        // strings, so it is chronological only when they share a fixed-width format.
        Collections.sort(list, new Comparator<TermlStbBindInfo>() {
            @Override
            public int compare(TermlStbBindInfo o1, TermlStbBindInfo o2) {
                return o1.getTimestmp().compareTo(o2.getTimestmp());
            }
        });

        List<Map<String, String>> result = new ArrayList<Map<String, String>>(list
                .size());
        for (TermlStbBindInfo ele : list) {
            Map<String, String> map = new HashMap<String, String>();
            // Each binding maps to two keys: USERID from the soft JID and CREATETIME from the
            // timestamp, in ascending timestamp order.
            map.put("USERID", ele.getSoftJid());
            map.put("CREATETIME", ele.getTimestmp());
            result.add(map);
        }
        return result;
    }

    /**
     * 功能描述: 用于取消STB机顶盒与用户的绑定操作<br/>
     */
    public boolean cancalBinding(final String userId, final String stbJId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[ServiceHelpHWCTC] enter cancalBinding,stbmac = " + stbJId 
                    + " ,userId = " + userId + ".");
        }

        TermlStbBindResult acsResult = new CloudScreenServiceSpi(userProfile).cancalBinding(
                userId, stbJId);
        // A null service result counts as failure; a non-null result returns its own success flag,
        // and its description is logged when it failed.
        if (null == acsResult) {
            EPGSysLogger.error("operate failed. acsResult is null.");
            return false;
        }
        
        if (!acsResult.isSuccess()) {
            EPGSysLogger.error(acsResult.getDesc());
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("[ServiceHelpHWCTC] exit cancalBinding.");
        }
        return acsResult.isSuccess();
    }
    
    
    @ParamIdentity(value = {
            "playType", "progId", "programBillId", "startTime", "endTime",
            "superVodId", "productId", "productId", "serviceId", "contentType",
            "categoryId"})
    public List<Map<String, String>> getVodTriggerPlayUrls(
            final int playType, final int progId, final String startTime,
            final String superVodId,
            final String productId,
            final String serviceId,
            final String contentType,
            final String categoryId)
    {
        ParametersPlay params = new ParametersPlay();
        params.setContentId(progId);
        // contentType must be a numeric string; null or other text throws here, and nothing in
        // this method catches it.
        params.setContentType(Integer.valueOf(contentType));
        params.setPlayType(playType);
        params.setBeginTime(startTime);
        // A null product or service id is sent as an empty string.
        params.setProductId(productId == null?"":productId);
        params.setServiceId(serviceId == null?"":serviceId);
        params.setSuperVodId(superVodId);
        params.setStbIp(userProfile.getStbIp());
        params.setCategoryId(categoryId);
        // The same progId is used as both content id and playbill id.
        params.setPlaybillId(String.valueOf(progId));
        List<Map<String, String>> playUrls = new PlayURLHWCTC(userProfile)
                .getAllPlayUrl(params);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit getVodTriggerPlayUrls,playUrls=" + playUrls);
        }
        return playUrls;
    }
    
    /**
     * 功能描述: 一次获取多个节目播放地址并处理上一个、下一个的情况<br/>
     * 
     * @return List<String>
     */
    public List<String> getDtvStbPlayList(final String basicStbPlayURL, 
                                          final List<DtvMeidiaInfo> dtvMediaList,
                                          final boolean hasHeartBeatURL)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer();
            sb.append("Enter Func [getDtvStbPlayList]").append(EPGConstants.LINE_SEPARATOR);
            sb.append("basicStbPlayURL  = " + basicStbPlayURL).append(EPGConstants.LINE_SEPARATOR);
            sb.append("dtvMediaList     = " + EPGUtil.toString(dtvMediaList)).append(EPGConstants.LINE_SEPARATOR);
            sb.append("hasHeartBeatURL     = " + hasHeartBeatURL).append(EPGConstants.LINE_SEPARATOR);
            EPGSysLogger.debug(sb.toString());
        }
        
        //1、判断输入参数是否合法
        if (StringUtil.isNullString(basicStbPlayURL))
        {
            EPGSysLogger.error("basicStbPlayURL is NULL!Exit Func [getDtvStbPlayList]");
            return null;
        }
        
        ArrayList<String> retList = new ArrayList<String>();
        ArrayList<String> tempList = new ArrayList<String>();
        
        // With no media items the basic URL is the only entry, and it is not passed through
        // dealDtvVodRtspUrl.
        if (null == dtvMediaList || 0 == dtvMediaList.size())
        {
            EPGSysLogger.error("dtvMediaList is NULL or its size 0!Exit Func [getDtvStbPlayList]");
            retList.add(basicStbPlayURL);
            return retList;
        }
        
        //2、从当前播放单提取出所有需要参考的信息
        int progNum = dtvMediaList.size();
        Map playPamameterMap;
        playPamameterMap = EPGUtil.parseDtvStbPlayUrl(basicStbPlayURL,hasHeartBeatURL);

        //3、开始逐个节目处理
        for (int i = 0; i < progNum; i++)
        {
        	DtvMeidiaInfo indexMedia = dtvMediaList.get(i);
        	String contentId = indexMedia.getContentID();
        	int contentType = indexMedia.getContentType();
            int trickMode = indexMedia.getTrickMode();
            StringBuffer sbURL = new StringBuffer();
            
            try
            {
            	//处理点播节目
                if (EPGUtil.isVodContent(contentType))
                {
                    // Basic content reuses the incoming URL unchanged instead of building a new
                    // field string.
                    if(indexMedia.isBasicContent())
                    {
                    	tempList.add(basicStbPlayURL);
                    }
                    else
                    {
                    	VOD vod =(VOD)CommonUtil.getDataSource().getItem(contentId, VOD.class);

                    	// A content id with no VOD in the data source is logged and produces no
                    	// entry.
                    	if(vod==null)
                    	{
                    		EPGSysLogger.error("getDtvStbPlayList vodnull error:+"+contentId);
                    	}
                    	else
                    	{
                    		VODMediaFile[] vodMediaFiles = vod.getVodMediaFiles();
                    		if(null == vodMediaFiles)
                    		{
                    			EPGSysLogger.error("getDtvStbPlayList mediaFilenull error:+"+contentId);
                    		}
                    		else
                    		{
                    			List<VODMediaFile>  vodMediaFileList = new ArrayList<VODMediaFile>();
                    			for(VODMediaFile vodMediaFile: vodMediaFiles)
                    			{
                    			    // Only media files of type 1 are kept, and the first of them
                    			    // in array order is played.
                    			    if(1 == vodMediaFile.getType())
                    			    {
                    			        vodMediaFileList.add(vodMediaFile);
                    			    }
                    			}
                    			// This throws when no media file has type 1; the catch below then
                    			// drops this item.
                    			VODMediaFile playMediaFile = vodMediaFileList.get(0);

                    			String playUrlIndex = playMediaFile.getPlayUrl();
                    			sbURL.append(contentId).append("^");
                    			sbURL.append(contentType).append("^");
                                sbURL.append(0).append("^");
                                if(hasHeartBeatURL)
                                {
                                    sbURL.append(playPamameterMap.get("serviceHeartBeatURL")).append("^");
                                }
                                
                                sbURL.append(playPamameterMap.get("serviceHeartBeatInterval")).append("^");
                                if(hasHeartBeatURL)
                                {
                                    sbURL.append(playPamameterMap.get("sessionId")).append("^");
                                }
                                String basicRtspUrl = (String)(String)playPamameterMap.get("rtspURL");
                                sbURL.append(basicRtspUrl.substring(0, basicRtspUrl.indexOf("/", 7))).
                                append(playUrlIndex.substring(playUrlIndex.indexOf("/", 7))).
                                append(basicRtspUrl.substring(basicRtspUrl.indexOf("?"))).append("^");
                                sbURL.append(playPamameterMap.get("channelId")).append("^");
                                sbURL.append(playPamameterMap.get("subjectId")).append("^");
                                sbURL.append(vod.getNamelang1()).append("^");
                                sbURL.append(playMediaFile.getDtvElapseTime()).append("^");
                                sbURL.append(trickMode).append("^");
                                sbURL.append(playPamameterMap.get("osd"));
                                tempList.add(sbURL.toString());
                                sbURL.setLength(0);
                    		}
                    	}
                    }
                }
                //处理回看节目
                else if(300 == contentType)
                {
                	Playbill playBill =(Playbill)CommonUtil.getDataSource().getItem(contentId, Playbill.class);
                	
                	if (playBill == null)
                    {
                    	EPGSysLogger.error("getDtvStbPlayList playbillnull error:+"+contentId);
                    }
                	else
                	{
                		//节目所属频道
                		Channel channel =(Channel)CommonUtil.getDataSource().getItem(String.valueOf(playBill.getChannelID()), Channel.class);
                		ChannelMediaFile[] channelMediaFiles = channel.getChannelMediaFiles();
                		// Only the first channel media file is checked for null; the playbill URL
                		// itself is taken from the playbill.
                		if(null != channelMediaFiles && null != channelMediaFiles[0])
                		{
                			String playBillUrl = playBill.getProgramUrl();
                            // Both branches build the same "^"-separated field order: id, type, 0,
                            // optional heartbeat URL, interval, optional session id, RTSP URL,
                            // channel, subject, name, elapsed time, trick mode, osd. The heartbeat
                            // URL and session id appear only when hasHeartBeatURL is true, so the
                            // two branches must stay in step.
                            sbURL.append(contentId).append("^");
                            sbURL.append(contentType).append("^");
                            sbURL.append(0).append("^");
                            if(hasHeartBeatURL)
                            {
                                sbURL.append(playPamameterMap.get("serviceHeartBeatURL")).append("^");
                            }
                            sbURL.append(playPamameterMap.get("serviceHeartBeatInterval")).append("^");
                            if(hasHeartBeatURL)
                            {
                                sbURL.append(playPamameterMap.get("sessionId")).append("^");
                            }
                            String basicRtspUrl = (String)(String)playPamameterMap.get("rtspURL");
                            // Same splice as the VOD branch, except the basic query is joined with
                            // "&" and without its "?". This expects the playbill URL path to
                            // already carry a query string.
                            String tmpRtspUrl = new StringBuffer()
                            .append(basicRtspUrl.substring(0, basicRtspUrl.indexOf("/", 7)))
                            .append(playBillUrl.substring(playBillUrl.indexOf("/", 7)))
                            .append("&")
                            .append(basicRtspUrl.substring(basicRtspUrl.indexOf("?")+1)).toString();
                            
                            //播放单的起止时间为yyyyMMddHHmmss，这里转换成yyyyMMddTHHmmss后
                            //替换播放地址中的起止时间
                            String oldStartEndTime = basicRtspUrl
                                    .substring(basicRtspUrl.indexOf("startTime="),
                                            basicRtspUrl.indexOf("/", basicRtspUrl.indexOf("startTime=")));
                            // The old span runs from "startTime=" to the next "/" in the basic
                            // URL, so both times must sit before that slash. A time such as
                            // "12345678901234" becomes "12345678T901234". replaceAll treats the
                            // old span as a regular expression.
                            String newStartEndTime = new StringBuffer()
                                    .append("startTime=")
                                    .append(playBill.getStartTime().substring(0, 8))
                                    .append("T")
                                    .append(playBill.getStartTime().substring(8))
                                    .append("&endTime=")
                                    .append(playBill.getEndTime().substring(0, 8))
                                    .append("T")
                                    .append(playBill.getEndTime().substring(8)).toString();
                            sbURL.append(tmpRtspUrl.replaceAll(oldStartEndTime, newStartEndTime)).append("^");
                            sbURL.append(playPamameterMap.get("channelId")).append("^");
                            sbURL.append(playPamameterMap.get("subjectId")).append("^");
                            sbURL.append(playBill.getNamelang1()).append("^");
                            // The time difference is divided by 1000L; for example, 1800000
                            // becomes 1800.
                            sbURL.append(StringDateUtil.distanceBetweenTimeStr(playBill
                                            .getStartTime(), playBill.getEndTime())/1000L).append("^");
                            sbURL.append(trickMode).append("^");
                            sbURL.append(playPamameterMap.get("osd"));
                            tempList.add(sbURL.toString());
                            sbURL.setLength(0);
                		}
                		else
                		{
                			EPGSysLogger.error("getDtvStbPlayList channelMediaFiles error:+"+playBill.getChannelID());
                		}
                	}
                }
            }
            catch (Exception e)
            {
                EPGSysLogger.error("getDtvStbPlayList:" + contentId + ",exception: " + e);
            }
        }
        
        //4、确定返回值
        int retProgNum = tempList.size();
        String tempURL = "";
        // The flags passed to dealDtvVodRtspUrl mark the first and the last entry. A single entry
        // is both, and with two the first is only first and the second only last.
        if (0 == retProgNum)
        {
            EPGSysLogger.error("resultList is 0!return basicStbPlayURL!");
            retList.add(basicStbPlayURL);
        }
        else if (1 == retProgNum)
        {
            tempURL = EPGUtil.dealDtvVodRtspUrl(tempList.get(0),true,true);
            retList.add(tempURL);
        }
        else if (2 == retProgNum)
        {
            tempURL = EPGUtil.dealDtvVodRtspUrl(tempList.get(0),true,false);            
            retList.add(tempURL);
            tempURL = EPGUtil.dealDtvVodRtspUrl(tempList.get(1),false,true);
            retList.add(tempURL);
        }
        else if (3 <= retProgNum)
        {
            // For three or more entries, index 0 is first, index retProgNum - 1 is last and every
            // entry between gets false, false.
            for (int i = 0; i < retProgNum; i++)
            {
                if (0 == i)
                {
                    tempURL = EPGUtil.dealDtvVodRtspUrl(tempList.get(i),true,false);
                    retList.add(tempURL);
                }
                else if ((retProgNum - 1) == i)
                {
                    tempURL = EPGUtil.dealDtvVodRtspUrl(tempList.get(i),false,true);
                    retList.add(tempURL);
                }
                else
                {
                    tempURL = EPGUtil.dealDtvVodRtspUrl(tempList.get(i),false,false);
                    retList.add(tempURL);
                }
            }
        }
        if (EPGSysLogger.isDebug())
        {
            StringBuffer sb = new StringBuffer(); 
            sb.append("Exit Func [getDtvStbPlayList]:");
            sb.append("retList = " + EPGUtil.toString(retList));
            sb.append(".");
            EPGSysLogger.debug(sb.toString());
        }
        return retList;
    }
}

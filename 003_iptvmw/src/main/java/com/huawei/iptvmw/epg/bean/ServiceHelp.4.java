package com.huawei.iptvmw.epg.bean;
import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.service.EPGUniformLogService;
import com.huawei.iptvmw.epg.facade.bean.ParametersPlay;
import com.huawei.iptvmw.epg.facade.bean.PlayUrlItems;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.facade.service.PlayContentImpl;
import com.huawei.iptvmw.epg.playurl.PlayUrlAppendHelp;
import com.huawei.iptvmw.epg.playurl.PlayUrlExtraInfoBuilder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.SitcomItem;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * EPG helper for the current user. Instance methods dereference userProfile and request, so both
 * must be set before use; getRecPos and getPlayBillPos are static and need neither.
 */
public class ServiceHelp
{
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    
    
    private UserProfile userProfile;
    
    private HttpServletRequest request;
    
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(ServiceHelp.class);
    
    private EPGUniformLogService epgUniformLogService;
    
    
    /**
     * Returns the VOD only when its business domains include the user's and it has a media list
     * for them. Returns null when the code is unknown, maps to a non-VOD entity, or fails either
     * check.
     */
    private VOD getVodInfo(String code, String[] userBizDomains)
    {
    	if(traceLogger.isTraceEnable())
    	{
    		StringBuffer sb = new StringBuffer();
        	sb.append("Enter Func [ServiceHelp.getVodInfo()],Parameters:");
        	sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",code=").append(code);
            sb.append(",userBizDomains=").append(StringUtil.arraysToString(userBizDomains));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
    	}
    	
    	Entity contentInfo = DataChannelImplHelp.getInstance().getContentByCode(code, VOD.class);
    	
        if (null == contentInfo)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], vod is null.");
            }
            
            if(traceLogger.isTraceEnable())
        	{
        		StringBuffer sb = new StringBuffer();
            	sb.append("Exit Func [ServiceHelp.getVodInfo()], vod is null.");
                traceLogger.trace(userProfile.getUserId(), sb.toString());
        	}
            return null;
        }
        
        VOD vod = null;
        if (contentInfo instanceof VOD)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], vod is exist.");
            }
            vod = (VOD)contentInfo;
            
            if(StringUtil.isContain(vod.getBizDomains(), userBizDomains) && (null != vod.getVodMediaList(userBizDomains)))
            {
            	if(traceLogger.isTraceEnable())
            	{
            		StringBuffer sb = new StringBuffer();
                	sb.append("Exit Func [ServiceHelp.getVodInfo()],Result:");
            		sb.append("vod=").append(EPGUtil.toString(vod));
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
            	}
                return vod;
            }
            else
            {
            	if (EPGSysLogger.isDebug())
            	{
                    EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], vod is not exist.");
            	}
                if(traceLogger.isTraceEnable())
            	{
            		StringBuffer sb = new StringBuffer();
                	sb.append("Exit Func [ServiceHelp.getVodInfo()],Result is null.");
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
            	}
            	return null;
            }
        }
        else
        {
        	if(traceLogger.isTraceEnable())
        	{
        		StringBuffer sb = new StringBuffer();
            	sb.append("Exit Func [ServiceHelp.getVodInfo()],Result is null.");
                traceLogger.trace(userProfile.getUserId(), sb.toString());
        	}
            return null;
        }
    }
    
    /**
     * Returns the channel only when its business domains include the user's and it has a media
     * file for them. Returns null when the code is unknown, maps to a non-channel entity, or fails
     * either check.
     */
    private Channel getChannelInfo(String code, String[] userBizDomains)
    {
        if(traceLogger.isTraceEnable())
        {
        	StringBuffer sb = new StringBuffer();
        	sb.append("Enter Func [ServiceHelp.getChannelInfo()],Parameters:");
        	sb.append("userIP=").append(userProfile.getStbIp());
            sb.append(",code=").append(code);
            sb.append(",userBizDomains=").append(StringUtil.arraysToString(userBizDomains));
            traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
    	
    	Entity contentInfo = DataChannelImplHelp.getInstance().getContentByCode(code, Channel.class);
    	
        if (null == contentInfo)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], channel is null.");
            }
            
            if(traceLogger.isTraceEnable())
            {
            	StringBuffer sb = new StringBuffer();
            	sb.append("Exit Func [ServiceHelp.getChannelInfo()], channel is null.");
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return null;
        }
        
        Channel channelInfo = null;
        if (contentInfo instanceof Channel)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [getContentDetailByForeignSN], vod is exist.");
            }
            channelInfo = (Channel)contentInfo;
            
            if(StringUtil.isContain(channelInfo.getBizDomains(), userBizDomains) && (null != channelInfo.getMediaFile(userBizDomains)))
            {
            	if(traceLogger.isTraceEnable())
            	{
            		StringBuffer sb = new StringBuffer();
                	sb.append("Exit Func [ServiceHelp.getChannelInfo()],Result:");
            		sb.append("channelInfo=").append(EPGUtil.toString(channelInfo));
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
            	}
                return channelInfo;
            }
            else
            {
            	if(traceLogger.isTraceEnable())
            	{
            		StringBuffer sb = new StringBuffer();
                	sb.append("Exit Func [ServiceHelp.getChannelInfo()],Result is null.");
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
            	}
            	return null;
            }
        }
        else
        {
            if(traceLogger.isTraceEnable())
            {
            	StringBuffer sb = new StringBuffer();
            	sb.append("Exit Func [ServiceHelp.getChannelInfo()],Result is null.");
                traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            return null;
        }
    }
    
    /**
     * Position of a program start time in the recording window, counted in half-hour slots.
     */
    public static int getRecPos(final String progitem)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getRecPos]");
        }
        int recordSaveDay = 7;
        long distance = 1;
        int rtnPos = -1;
        long halfhourmillis = 30 * 60 * 1000;

        // half-hour slots per day
        int valueofDay = 16 * 3;

        // start of today
        String currenttime = (StringDateUtil.getTodaytimeString("yyyyMMddhhmmss")).substring(0, 8);
        // Only yyyyMMdd is kept, so the 12-hour hh in the pattern has no effect. The appended
        // zeros make this midnight today.
        currenttime += "000000";
        GregorianCalendar currgca = StringDateUtil.stringDateToDate(currenttime);
        GregorianCalendar proggca = StringDateUtil.stringDateToDate(progitem);

        // Only the day-of-month digits (characters 6 to 8 of yyyyMMdd...) decide whether progitem
        // counts as today. progitem must have at least 8 characters, or substring throws.
        if (currenttime.substring(6, 8).equals(progitem.substring(6, 8)))
        {
            distance = (proggca.getTime().getTime()) - (currgca.getTime().getTime());
            // Today's midnight sits at slot 7 * 48 = 336, so 10:30 today gives 336 + 21 = 357.
            rtnPos = recordSaveDay * valueofDay + (int)(distance / halfhourmillis);
        }
        else
        {
            distance = (currgca.getTime().getTime()) - (proggca.getTime().getTime());
            // Earlier days count back from today's midnight slot, and a partial half hour rounds
            // to the earlier slot. For example, 23:15 yesterday is 45 minutes back, giving 336 - 1
            // - 1 = 334, the same slot as 23:00 yesterday (336 - 2).
            if (distance % halfhourmillis == 0)
            {
                rtnPos = recordSaveDay * valueofDay - (int)(distance / halfhourmillis);
            }
            else
            {
                rtnPos = recordSaveDay * valueofDay - (int)(distance / halfhourmillis) - 1;
            }

        }

        // out of range
        if (0 > rtnPos || rtnPos >= (recordSaveDay + 1) * valueofDay)
        {
            // Valid slots run from 0 to (7 + 1) * 48 - 1 = 383: seven earlier days of 48 slots,
            // then today's 48. Anything outside that range yields -1.
            rtnPos = -1;
        }

        return rtnPos;
    }
    
    /**
     * Position of a program start time in the play bill, counted in half-hour slots from the start of today.
     */
    public static int getPlayBillPos(final String progitem)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getPlayBillPos]");
        }
        // Number of days after today that the play bill covers; it widens the accepted range
        // below.
        int playBillLength = CommonUtil.getDataSource().getEpgParam().getPlayBillLen();
        long distance = 1;
        int rtnPos = -1;
        long halfHourmillis = 30 * 60 * 1000;
        int valueofDay = 16 * 3;
        // start of today
        String currentTime = (StringDateUtil.getTodaytimeString("yyyyMMddhhmmss")).substring(0, 8);
        currentTime += "000000";
        GregorianCalendar currgca = StringDateUtil.stringDateToDate(currentTime);
        GregorianCalendar proggca = StringDateUtil.stringDateToDate(progitem);

        distance = (proggca.getTime().getTime()) - (currgca.getTime().getTime());
        // Integer division drops partial slots: 10:30 today gives 21, and 01:00 tomorrow gives 48
        // + 2 = 50.
        rtnPos = (int)(distance / halfHourmillis);

        // With a play bill length of 2, valid slots run from 0 to (2 + 1) * 48 - 1 = 143, which is
        // today plus two following days.
        if (0 > rtnPos || rtnPos >= (playBillLength + 1) * valueofDay)
        {
            rtnPos = -1;
        }
        return rtnPos;
    }
    
    public boolean isSecondLevelType(String typeId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [isSecondLevelType]");
        }
        // Stays false for a null or empty typeId, an unknown category, or a parent id other than
        // "-1". True also needs the data source to hold a category under "-1".
        boolean result = false;
        if (typeId != null && !"".equals(typeId))
        {
            Category tempCategory = (Category)CommonUtil.getDataSource().getItem(typeId, Category.class);
            if (null != tempCategory)
            {
                String supCategoryId = tempCategory.getParentCategoryId();
                if (!"-1".equals(supCategoryId) || !"-2".equals(supCategoryId))
                {
                    tempCategory = (Category)CommonUtil.getDataSource().getItem(supCategoryId, Category.class);
                    if (null != tempCategory)
                    {
                        if ("-1".equals(supCategoryId))
                        {
                            result = true;
                        }
                    }
                }
            }
        }
        
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), "params's typeId:"+typeId+"/result:"+result);
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [isSecondLevelType]");
        }
        return result;
    }
    
    /**
    * @param frontPage jsp page of front pert to send acess request through
    */
    public String prepareOneKeySwitch(String frontPage)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [prepareOneKeySwitch]");
        }
        // frontPage must contain "jsp"; the +4 skips it and the following separator. For example,
        // "/EPG/jsp/a/b.jsp" gives "a/b.jsp" here and "/EPG/jsp/PreDeal.jsp" below.
        String shortFrontPage = frontPage.substring(frontPage.indexOf("jsp") + 4, frontPage.length());
        // getSession(true) creates a session when none exists, so FRONTPAGE is always stored
        // before the PreDeal page name is returned.
        request.getSession(true).setAttribute("FRONTPAGE", shortFrontPage);
        String preDealPage = frontPage.substring(0, frontPage.indexOf("jsp") + 4) + "PreDeal.jsp";
        if (EPGSysLogger.isDebug())
        {
            StringBuffer strBuff = new StringBuffer(128);
            strBuff.append("frontPage : ").append(shortFrontPage).append("\npreDealPage : ").append(preDealPage).append(
                    "\nExit Func [prepareOneKeySwitch]");
            EPGSysLogger.debug(strBuff.toString());
        }
        return preDealPage;
    }
    
    /**
     * Get vas URL with vasID 
     * @param vasId vas ID
     * @return vas URL.
     */
    public String getVasUrl(int vasId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getVasUrl]");
        }

        VAS vas = (VAS)CommonUtil.getDataSource().getItem(String.valueOf(vasId), VAS.class);
        
        // An empty string, not null, comes back when no VAS matches vasId.
        String vasUrl = "";
        
        if (vas != null)
        {
            vasUrl = vas.getVasUrl();
        }

        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), "vasId:"+vasId+"/returned vasUrl:"+vasUrl);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("The vas url is:" + vasUrl);
            EPGSysLogger.debug("Exit Func [getVasUrl]");
        }
        return vasUrl;
    }
    
    public ArrayList getPPVList()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getPPVList]");
        }

        List<PPVInfoItem> ppvList = new PlayContentImpl(request).getPPVList();

        // Returns null for a null or empty source list, but an empty list when items exist and
        // none passes the filters.
        if (null != ppvList && !ppvList.isEmpty())
        {
            PPVInfoItem ppv;
            ArrayList<Map<String, String>> ppvInfoList = new ArrayList<Map<String, String>>();
            Map<String, String> ppvInfo = null;
            Iterator<PPVInfoItem> iter = ppvList.iterator();
            while (iter.hasNext())
            {
                ppv = iter.next();
                // Keeps only items with content type "300" and business type 5. Each kept item
                // becomes a map of string fields under fixed keys.
                if (ppv.getContentType().equals(String.valueOf(300)))
                {
                    if (ppv.getBusinessType() == 5)
                    {
                        ppvInfo = new HashMap<String, String>();
                        ppvInfo.put("userId", ppv.getUserId());
                        ppvInfo.put("contentType", String.valueOf(ppv.getContentType()));
                        ppvInfo.put("contentId", ppv.getContentId());
                        ppvInfo.put("productId", ppv.getProductId());
                        ppvInfo.put("serviceId", ppv.getServiceId());
                        ppvInfo.put("businessType", String.valueOf(ppv.getBusinessType()));
                        ppvInfo.put("name", ppv.getName());
                        ppvInfo.put("intro", ppv.getDescription());
                        ppvInfo.put("startTime", ppv.getStartTime());
                        ppvInfo.put("endTime", ppv.getEndTime());
                        ppvInfoList.add(ppvInfo);
                    }
                }                
            }
            return ppvInfoList;
        }
        else
        {
            return null;
        }
    }
    
    /**
    * <获取频道预览地址>
    */
    public   String   getTrailerChanUrl()
    {
    	if(traceLogger.isTraceEnable())
    	{
    		StringBuffer sb = new StringBuffer();
    		sb.append("Enter Func [ServiceHelp.getTrailerChanUrl()],Parameters:");
    		sb.append("userIP=").append(userProfile.getStbIp());
    		sb.append(",userBizDomains=").append(StringUtil.arraysToString(userProfile.getUserBizDomains()));
			traceLogger.trace(userProfile.getUserId(), sb.toString());
    	}
    	
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getTrailerChanUrl");
        }
        
        String[] userBizDomains = userProfile.getUserBizDomains();
        
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        HashMap chanInfo = (HashMap) chanBrowse.getSpecialChanInfo(userProfile);
        // A null or empty map ends with null. Otherwise CHANNELID and CONTENTTYPE must hold
        // Integer values, because unboxing a missing entry throws.
        if (null != chanInfo && !chanInfo.isEmpty())
        {
            int chanId = (Integer) chanInfo.get("CHANNELID");
            int contenType = (Integer) chanInfo.get("CONTENTTYPE");

            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit getTrailerChanUrl: chanId = " + chanId + ",contentType = " + contenType);
            }            
            if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
            {
                UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
                uniformLog.setStaticInfoID(601010002);
                uniformLog.setPhase("EPG received play request");                
                StringBuffer additionalInfo = new StringBuffer(
                        "STB is requiring playURL using these params:");
                additionalInfo.append("contenType = " + contenType);
                additionalInfo.append("chanId = " + chanId);
                additionalInfo.append("userBizDomains = " + StringUtil.arraysToString(userBizDomains));
                additionalInfo.append("in ServiceHelp.getTrailerChanInfo()");
                uniformLog.setDetailedmessage(additionalInfo.toString());
                EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
            }
            String trailerUrl = getTrailerPlayUrl(contenType, chanId, userBizDomains);
            
            // The trailer URL reaches the uniform log when info logging is on, or when error
            // logging is on and the URL is null or empty.
            if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable() || (EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable() && (null == trailerUrl || trailerUrl.length() == 0)))
            {
                epgUniformLogService.writeUniformLog4TrailerUrl(trailerUrl);
            }

            if(traceLogger.isTraceEnable())
            {
            	StringBuffer sb = new StringBuffer();
            	sb.append("Exit Func [ServiceHelp.getTrailerChanUrl()],Result:");
				sb.append("trailerUrl=").append(trailerUrl);
				traceLogger.trace(userProfile.getUserId(), sb.toString());
            }
            
            return trailerUrl;
        }
		else
		{
			return null;
		}
    }

    /**
     * Picks the URL scheme from the configured VOD server type; getTrailerChanUrl returns this
     * result as is.
     */
    @ParamIdentity({"contentType","chanId","bizDomain"})
    private String getTrailerPlayUrl(int contentType,int chanId,String[] userBizDomains)
    {
    	if(traceLogger.isTraceEnable())
    	{
    		String log = logBuilder.buildMethodLog("getTrailerPlayUrl", new Object[]{contentType,chanId,StringUtil.arraysToString(userBizDomains)});
    		traceLogger.trace(userProfile.getUserId(),log);
    	}
    	
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getTrailerPlayUrl]");
        }
        String playUrl = "";
        
        // VOD server type 2 and 3 use the MDN scheme
        switch (CommonUtil.getDataSource().getSystemParam().getVodServerType())
        {
        case 2:
        case 3:
            playUrl = getTrailerPlayUrl_MDN(contentType, chanId,userBizDomains);
            break;
        default:
        	// Every other server type takes the BitBand path, and no business domains are passed.
        	playUrl = getTrailerPlayUrl_BitBand(contentType, chanId, null, null);
            break;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Trailer play url:" + playUrl);
            EPGSysLogger.debug("Exit Func [getTrailerPlayUrl]");
        }

        if(traceLogger.isTraceEnable())
        {
        	StringBuffer sb = new StringBuffer();
        	sb.append("Exit Func [ServiceHelp.getTrailerPlayUrl()],Result:");
			sb.append("playUrl=").append(playUrl);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return playUrl;
    }
    
    /**
     * Get trailer url for an MDN VOD server.
     * @param contentType program type
     * @param chanId content id- channelid,programid
     * @param userBizDomains user business domains
     * @return playurl with extra info.
     */
    @ParamIdentity({"contentType","chanId","bizDomain"})
    private String getTrailerPlayUrl_MDN(int contentType, int chanId,String[] userBizDomains)
    {
    	if(traceLogger.isTraceEnable())
    	{
    		String log = logBuilder.buildMethodLog("getTrailerPlayUrl_MDN", new Object[]{contentType,chanId,StringUtil.arraysToString(userBizDomains)});
    		traceLogger.trace(userProfile.getUserId(),log);
    	}
    	
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getTrailerPlayUrl_MDN]");
        }
        StringBuffer playUrlBuffer = new StringBuffer(256);
        StringBuffer playSeekBuffer = new StringBuffer(64);
        String price = "";
        String checkType = "1";
        String fcode = "";
        int playType = 1;
        int businessType = 1;
        String superVodId = "";
        String playUrl = "";

        // Channel types 1 to 3 and VOD types 0, 4 and 10 both build "chanId^contentType^url". For
        // example, channel 12 of type 1 gives "12^1^" followed by its URL, which is empty if the
        // channel is not found. Any other type leaves the buffer empty and adds no account info.
        switch (contentType)
        {
            case 1:
            case 2:
            case 3:
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("contentType is videoChannel or audioChannel.");
                }
                // Channels turn off the timestamp check (checkType "0") and use price "-1" with
                // play type 2. VODs keep "1", their own price and play type 1.
                checkType = "0";
                Channel channel = (Channel)CommonUtil.getDataSource().getItem(String.valueOf(chanId), Channel.class);
                playUrlBuffer.append(chanId).append('^');
                playUrlBuffer.append(contentType).append('^');
                if (channel != null)
                {
                    playUrl = EPGUtil.getChannelUrlByCfg(channel, new UserProfile(request));
                    fcode = channel.getCode();
                }
                playUrlBuffer.append(playUrl);
                price = "-1";
                playType = 2;
                businessType = 2;
                break;
            case 0:
            case 4:
            case 10:
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("contentType is videoVod or audioVod.");
                }
                playUrlBuffer.append(chanId).append('^');
                playUrlBuffer.append(contentType).append('^');
                VOD vod = (VOD)CommonUtil.getDataSource().getItem(String.valueOf(chanId), VOD.class);
                if (vod != null)
                {
                    price = vod.getVodPrice();
                    // playType is still 1 at this point, so the VOD URL is always fetched for play
                    // type 1.
                    playUrl = EPGUtil.getRRSUrl(vod.getPlayURL(userBizDomains, playType), new UserProfile(request).getStbIp());
                    fcode = vod.getCode();
                    
                    SitcomItem[] sitcomItems = vod.getSitcomItems();
                    
                    if(null != sitcomItems && sitcomItems.length > 0)
                    {
                        // The first sitcom item's id becomes the super VOD id. A VOD with no
                        // sitcom items leaves it as "".
                        superVodId = sitcomItems[0].getSitcomId();
                    }
                }
                playUrlBuffer.append(playUrl);
                break;
            default:
                break;

        }
        String accountInfo = "";
        String guardInfo = "";
        if (!StringUtil.isNullString(playUrl)
                && (playUrl.indexOf("rtsp://") >= 0 || playUrl.indexOf("http://") >= 0))
        {

            // Get AccountInfo
            String authTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
            PlayUrlExtraInfoBuilder urlExtraInfoBuilder = new PlayUrlExtraInfoBuilder(userProfile);
            urlExtraInfoBuilder.withContetCode(fcode).withPrice(price).withTimeStampCheck(checkType)
                    .withContentType(contentType).withPlayType(playType).withCategoryId("-1").withSuperVodID(superVodId)
                    .withtimeStamp(authTime);
            String urlExtraInfo = urlExtraInfoBuilder.getExtraInfo();

            ParametersPlay params = PlayUrlAppendHelp.createParametersPlay4Guard(playType, authTime,
                    3);
            PlayUrlItems items = PlayUrlAppendHelp.createPlayUrlItems4Guard("", playUrl);

            // Get GuardInfo
            guardInfo = PlayUrlAppendHelp.getGuardInfo(params, userProfile, items);
            // accountInfo is derived from guardInfo, so the guard info has to be built first.
            accountInfo = PlayUrlAppendHelp.getAccountInfo(guardInfo, urlExtraInfo);
        }

        // The SSP id follows the template of a profile built from the request, not from the
        // userProfile field.
        String templateName = new UserProfile(request).getTemplate();
        String sspId = EPGUtil.getSSPIdbyTemplateName(templateName);
        
        playUrl = EPGUtil.buildMDNPlayUrl(playUrlBuffer.toString(), playSeekBuffer.toString(), sspId, accountInfo,
                guardInfo);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("trigger play url:" + playUrl);
            EPGSysLogger.debug("Exit Func [getTriggerPlayUrl_MDN]");
        }
        
        if(traceLogger.isTraceEnable())
        {
        	StringBuffer sb = new StringBuffer();
        	sb.append("Exit Func [ServiceHelp.getTrailerPlayUrl_MDN()],Result:");
			sb.append("playUrl=").append(playUrl);
			traceLogger.trace(userProfile.getUserId(), sb.toString());
        }
        return playUrl;
    }
}

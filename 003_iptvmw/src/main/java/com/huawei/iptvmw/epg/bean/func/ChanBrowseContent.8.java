package com.huawei.iptvmw.epg.bean.func;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.DataCategoryImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.facade.service.LockImplHelp;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.ChannelLogo;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.uniformlog.UniformLog;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import org.apache.commons.lang.StringUtils;
import org.springframework.util.CollectionUtils;

public class ChanBrowseContent
{

    /**
     * This static cache is shared by every instance and every request. Entries are only added
     * here, never removed, so one map lives per channel and domain combination.
     */
    private static ConcurrentHashMap<String,PerFieldHashMap> maps = new ConcurrentHashMap<String,PerFieldHashMap>();

    private HttpServletRequest request;

    private final TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * get Channel<br>
     * <br>
     * 
     * @param channel
     *            频道
     * @param userProfile
     *            用户信息
     * @return 频道参数集合
     */
    private Map getChannelHWCTCMap(Channel channel, UserProfile userProfile)
    {
        String[] userBizDomains = userProfile.getUserBizDomains();
        int lang = userProfile.getLang();
        // The cache key is the content id plus the user's biz domains in their given order. For
        // example, id "101" with domains {"0","2"} gives "101,0,2". The same domains in another
        // order give a separate entry.
        String key = channel.getContentId()+","+org.springframework.util.StringUtils.arrayToCommaDelimitedString(userBizDomains);
        PerFieldHashMap channelInfoMap = maps.get(key);
        String strChId = channel.getContentId();
        String contentType = channel.getContentType();
        PerFieldHashMap.setCurrentRequest(request);
        // "broadcastTypeHWCTC" is the last key written during the fill, so its presence marks a
        // fully built entry. This unlocked check is only the fast path; the same test is repeated
        // under the map's lock below.
        if (channelInfoMap == null || (!channelInfoMap.containsKey("broadcastTypeHWCTC")))
        {
            // putIfAbsent followed by get makes every concurrent caller end up holding the same
            // PerFieldHashMap for this key, whichever thread created it. A freshly created entry
            // has no marker yet, so it still gets filled.
            maps.putIfAbsent(key,new PerFieldHashMap());
            channelInfoMap = maps.get(key);
            if (null != channelInfoMap){
                synchronized (channelInfoMap)
                {
				// Recheck under the lock, because another thread may have finished the fill
				// between the outer test and acquiring the lock.
				if (!channelInfoMap.containsKey("broadcastTypeHWCTC"))
                {
					// Integer.valueOf throws NumberFormatException on a non-numeric type or id.
					// The marker is then never written, so the next call for this key tries the
					// fill again.
					channelInfoMap.put("ChannelType",Integer.valueOf(contentType));
					channelInfoMap.put("ChannelID",Integer.valueOf(strChId));
                                        channelInfoMap.put("CODE",channel.getCode());
                                        channelInfoMap.put("IsTvod",Integer.valueOf(channel.getTvod()));
					channelInfoMap.put("IsNvod",Integer.valueOf(channel.getNvod()));
					channelInfoMap.put("PosterPaths",EPGUtil.rebuildPoster(channel.getPosters(), userBizDomains));
					channelInfoMap.put("ISCPVR",channel.getIsCPVR());
					channelInfoMap.put("DEFINITION", channel.getDefinition(userBizDomains));					
					
                	// Only lang 1 selects namelang1; every other value falls back to namelang2.
                	if (1 == lang)
                	{
                	    channelInfoMap.put("ChannelName", channel.getNamelang1());                  	    
                	}
                	else
                	{
                	    channelInfoMap.put("ChannelName", channel.getNamelang2());
                	}

                    channelInfoMap.put("TimeShift", Integer.valueOf(channel.getPltv()));
                    channelInfoMap.put("ChannelSDP", null);
                    channelInfoMap.put("TimeShiftURL", null);
                    channelInfoMap.put("ChannelLogoStruct", null);  
                    //ChannelLogoStruct(默认图标)
                    setChannelLog(channel, userBizDomains, channelInfoMap);
                    // This must stay the last put in the fill, because it is the completion marker
                    // tested above.
                    int broadcastType = channel.getBroadcastType(userBizDomains);//计费：broadcastType
                    channelInfoMap.put("broadcastTypeHWCTC", String.valueOf(broadcastType));
                }
                if (EPGSysLogger.isDebug()) {
					EPGSysLogger
							.debug("using cached Channel Map Object with current user:"
									+ userProfile.getUserId()
									+ " with seq:"
									+ Channel.getCurrentUser()
									+ " and channelid:" +key);
				}	
                }
            }
        }
        // UserChannelID is written on every call, outside the one-time fill and under the same
        // lock. A non-numeric index leaves whatever value was stored before.
        String channelidx = EPGUtil.getChannelIndex(channel, userBizDomains);

        if (EPGUtil.strIsNumber(channelidx))
        {
        	synchronized (channelInfoMap){
        		channelInfoMap.put("UserChannelID",Integer.valueOf(channelidx));
        	}
        }
        
        // This returns the shared cached map itself, not a copy. Any change a caller makes is seen
        // by every later request with the same key.
        return channelInfoMap;
    }

    private void setChannelLog(Channel channel, String[] userBizDomains, Map channelInfoMap) {
        ChannelLogo logo = channel.getDefaultLogos(userBizDomains);
        
        if (logo != null)
        {
            channelInfoMap.put("ChannelLogURL", changeLogoURL(logo.getUrl(), getServerName(), getServerPort()));
            channelInfoMap.put("PositionX", logo.getLocationX());
            channelInfoMap.put("PositionY", logo.getLocationY());
            // BeginTime is always 0 here, while BeginTimeHWCTC carries the logo's real begin time.
            channelInfoMap.put("BeginTime", Integer.valueOf(0));//固定为0
            channelInfoMap.put("BeginTimeHWCTC", logo.getBeginTime());
            int interval = logo.getHideTime();
            channelInfoMap.put("Interval", interval);
            //如果值为-1,说明常显示，则lasting字段为空
            if (interval == -1){
                channelInfoMap.put("Lasting",null);
            }else
            {
                channelInfoMap.put("Lasting", logo.getShowTime());
            }            
            
         }
        
    }
    
    /**
     * When no request is bound, this falls back to the EPG service address, and getServerPort
     * below falls back to the EPG port.
     */
    private String getServerName() {
        if (null != request)
        {
            return request.getServerName();
        }
        return EPGUtil.getEpgServiceIp();       
    }
    
    private int getServerPort() {
        if (null != request)
        {
            return request.getServerPort();
        }
        return EPGUtil.getEpgPort();     
    }

    /**
     * Unlike channels, the VAS map is built fresh on every call and is not cached.
     */
    private Map getWebChannelHWCTCMap(VAS vas, UserProfile userProfile)
    {

        HashMap tmpResult = new HashMap();
        String chanId = vas.getContentId();
        String[] userBizDomains = userProfile.getUserBizDomains();
        int lang = userProfile.getLang();
        tmpResult.put("ChannelID", Integer.valueOf(chanId)); // 频道ID
        tmpResult.put("ChannelType", 3);//频道类型，VAS类型固定为3
        String channelIndex = EPGUtil.getChannelIndex(vas, userBizDomains);

        if (EPGUtil.strIsNumber(channelIndex))
        {
            tmpResult.put("UserChannelID", Integer.valueOf(channelIndex));
        }

        if (1 == lang)
        {
            tmpResult.put("ChannelName", vas.getNamelang1()); // 频道名称
        }
        else
        {
            tmpResult.put("ChannelName", vas.getNamelang2()); // 频道名称
        }
        
        // 频道图标URL
        String chanLogoURL = EPGUtil.getFirstPoster(vas.getPosters(), userBizDomains);
        chanLogoURL = changeLogoURL(chanLogoURL, getServerName(), getServerPort());
        tmpResult.put("ChannelLogURL", chanLogoURL);

        String chanURL = vas.getVasUrl();
        // 缺少 http:// 前缀时补上
        { 
        	if (null != chanURL && 0 != chanURL.indexOf("http://"))
        	{
        		chanURL = "http://" + chanURL;
        	}
        }
        
        tmpResult.put("ChannelURL", chanURL); // 频道播放URL
        // Every playback URL key gets the same VAS URL, since a VAS entry has no separate SDP or
        // time-shift source.
        tmpResult.put("TimeShiftURLHWCTC",chanURL);
        tmpResult.put("ChannelSDPHWCTC", chanURL);
        tmpResult.put("ChannelURLHWCTC",chanURL);
        tmpResult.put("TimeShift", Integer.valueOf(0));
        tmpResult.put("ChannelSDP", null);
        tmpResult.put("TimeShiftURL", null);
        tmpResult.put("ChannelLogoStruct", null);
        tmpResult.put("PositionX", null);  //LOGO相对于视频区域左边的水平位置
        tmpResult.put("PositionY", null);	//LOGO相对于视频区域上边的垂直位置
        tmpResult.put("BeginTime", null);	//LOGO显示时间
        tmpResult.put("Interval", null);
        tmpResult.put("Lasting", null);
        tmpResult.put("CODE", vas.getCode());

        tmpResult.put("BeginTimeHWCTC",null);	//LOGO显示时间
        tmpResult.put("PreviewEnableHWCTC",String.valueOf(1));// 预览状态
        tmpResult.put("ChannelPurchasedHWCTC",String.valueOf(1));// 是否已选
        LockImplHelp userLock = LockImplHelp.getInstance();
        // ChannelLockedHWCTC is "1" when the lock service reports the VAS as controlled or locked,
        // otherwise "0".
        if(userLock.isControlledOrLocked(true, true, vas, userProfile)){
        	tmpResult.put("ChannelLockedHWCTC",String.valueOf(1)); // 是否禁看
        }else{
        	tmpResult.put("ChannelLockedHWCTC",String.valueOf(0)); // 是否禁看
        }
        
        tmpResult.put("DEFINITION", 2);
        
        /* 已经订购 */
        tmpResult.put("isSubscribe", Integer.valueOf(1));
        /* 是否已选 */
        tmpResult.put("ChannelPurchased", Integer.valueOf(1));
        
        tmpResult.put("IsNvod",0);
        tmpResult.put("IsTvod",0);
        tmpResult.put("PosterPaths",vas.getPosters());
        tmpResult.put("ISCPVR", 0);
        return tmpResult;
    }

    /**
     * Build Program Information<br>
     * <br>
     * 
     * @param progBillList 节目单信息
     * @param lang 语言
     * @return 节目参数集合
     */
    private Map buildProgBillInfo(List progBillList, int lang)
    {
    	
        HashMap result = new HashMap();

        if (progBillList == null)
        {
            return null;
        }

        if (progBillList.size() != 2)
        {
            return null;
        }

        List<Playbill> playList = (List)progBillList.get(1);

        if (playList == null || playList.size() == 0)
        {
            return null;
        }

        Playbill playBill = playList.get(0);

        if (null == playBill)
        {
            return result;
        }
        
        String chanId = playBill.getChannelID();
        Channel channel = (Channel)CommonUtil.getDataSource().getItem(chanId, Channel.class);
        if(null == channel){
        	return null;
        }

        List<String> list = EPGUtil.getNameResumeByLang(lang, playBill);

        // getNameResumeByLang must return at least two entries: the name at index 0 and the intro
        // at index 1.
        String progName =  list.get(0);
        String progIntro = list.get(1);
        
        result.put("PROGID", playBill.getContentId());
        result.put("PROGNAME", progName);
        result.put("INTRODUCE", progIntro);
        result.put("STARTTIME", playBill.getStartTime());
        result.put("ENDTIME", playBill.getEndTime());
        // VODID holds the playbill's own id when present, otherwise Integer 0. Readers must accept
        // both types.
        if (null != playBill.getVodID() && !playBill.getVodID().isEmpty())
        {
            result.put("VODID", playBill.getVodID());
        }
        else
        {
            result.put("VODID", Integer.valueOf(0));
        }
        
        result.put("AREAID", EPGUtil.parseIntArray(playBill.getAreaIds()));
        result.put("SERVICEID", playBill.getServiceIds());
        
        boolean isPPV = EPGUtil.isPPVProgram(playBill);
        /**
         * 业务类型数组，每个元素取值0或1：下标1为PPV，下标2为nVOD频道上的PPV，下标4为TVOD
         */
        int[] businessID = new int[16];

        if (1 == channel.getIsNVOD() && isPPV)
        {
            businessID[2] = 1;
        }
        else if (isPPV)
        {
            businessID[1] = 1;
        }
        
        if("1".equals(playBill.getIsTVOD())){//1:TVOD
        	businessID[4] = 1;
        }
        
        result.put("BUSINESSID", businessID);
        result.put("ISNVOD", String.valueOf(channel.getIsNVOD()));
        result.put("FOREIGNSN", playBill.getForeignSn());
        result.put("POSTERPATHS", playBill.getPosters());        

        String[] themeIds = playBill.getThemeIDs();
        String themeNames = EPGUtil.getThemeNamesByThemeIds(themeIds, lang);

        result.put("THEMENAMES", themeNames);
        String supportOrder = "0";
        if (isPPV){
			supportOrder = "1";
		}
        // Ordering is offered only for PPV programs.
        result.put("SUPPORTORDER", supportOrder);
        
        result.put("STATUS", playBill.getTvodStatus());
        
        result.put("CHANNELID", playBill.getChannelID());
        result.put("PROGRAMNAME", progName);
        result.put("PROGRAMID", playBill.getContentId());
        result.put("SEARCHCODE", playBill.getSearchCode());
        result.put("SOURCETYPE", playBill.getSourceType());
        result.put("OBJECTID", playBill.getObjectID());
        result.put("OBJECTTYPE", playBill.getObjectType());
        result.put("CODE", playBill.getCode());
        result.put("channelCODE", channel.getCode());                
        
        return result;
    }
    
    /**
     * The input has the same two-element shape as the playbill query, and only the first channel
     * is used. VODID and CHANNELINDEX are left out entirely when their source values are not
     * numeric.
     */
    private Map buildChannelInfo(List chanList, int lang, String[] userBizDomains)
    {
        HashMap result = new HashMap();

        if (chanList == null)
        {
            return null;
        }

        if (chanList.size() != 2)
        {
            return null;
        }

        List<Channel> channelList = (List)chanList.get(1);

        if (channelList == null || channelList.isEmpty())
        {
            return null;
        }
        
        Channel tmpChannel = channelList.get(0);
        // 频道ID
        result.put("CHANNELID", Integer.valueOf(tmpChannel.getContentId()));
        result.put("CHANNELNAME", lang == 1 ? tmpChannel.getNamelang1() : tmpChannel.getNamelang2());
        result.put("INTRODUCE", lang == 1 ? tmpChannel.getDescriptionlang1() : tmpChannel.getDescriptionlang2());
        result.put("AREAID", EPGUtil.parseIntArray(tmpChannel.getAreaIds()));
        result.put("SERVICEID", tmpChannel.getServiceIds());
        result.put("PICTURE", EPGUtil.getFirstPoster(tmpChannel.getPosters(), userBizDomains));
        result.put("SERVICEPORT", tmpChannel.getServerPort());
        result.put("SERVICEIP", tmpChannel.getServerIP());
        result.put("RATINGID", tmpChannel.getControlLevel());
        result.put("DEFINITION", tmpChannel.getDefinition(userBizDomains));
        ChannelLogo logo = tmpChannel.getDefaultLogos(userBizDomains);
        if (null != logo){
            result.put("LOGOURL", logo.getUrl());
            result.put("LOGOWIDTH", logo.getWidth());
            result.put("LOGOHEIGHT", logo.getHeight());
            result.put("LOGOLOCATIONX", logo.getLocationX());
            result.put("LOGOLOCATIONY", logo.getLocationY());
            result.put("LOGOSHOWTIME", logo.getShowTime());
            result.put("LOGOHIDETIME", logo.getHideTime());
            result.put("BEGINTIMEHWCTC", logo.getBeginTime());
        }

        result.put("ISNVOD", Integer.valueOf(tmpChannel.getNvod()));
        if (StringUtil.isNumber(tmpChannel.getDefaultvodId()))
        {
            result.put("VODID", Integer.valueOf(tmpChannel.getDefaultvodId()));
        }
        result.put("ISTVOD", Integer.valueOf(tmpChannel.getTvod()));
        result.put("RECORDLENGTH", tmpChannel.getRecordLength());
        result.put("ISPLTV", Integer.valueOf(tmpChannel.getPltv()));
        result.put("PAUSELENGTH", tmpChannel.getPauseLength());
        result.put("LIVESTATUS", Integer.valueOf(tmpChannel.getLive()));
        result.put("TVODSTATUS", Integer.valueOf(tmpChannel.getTvod()));
        result.put("NVODSTATUS", Integer.valueOf(tmpChannel.getNvod()));
        String channelIndex = EPGUtil.getChannelIndex(tmpChannel, userBizDomains);

        if (EPGUtil.strIsNumber(channelIndex))
        {
            result.put("CHANNELINDEX", Integer.valueOf(channelIndex));
        }
        result.put("CHANNELTYPE", Integer.valueOf(tmpChannel.getContentType()));//频道类型
        result.put("POSTERPATHS", EPGUtil.rebuildPoster(tmpChannel.getPosters(), userBizDomains));
        result.put("ISCPVR",tmpChannel.getIsCPVR());
                
        return result;
    }

    /**
     * The input has the same two-element shape, and only the first category is used.
     */
    private Map buildSubjectInfo(List subjectList, String[] dataBizDomain, String userGroupId, int lang)
    {
        HashMap result = new HashMap();

        if (subjectList == null)
        {
            return null;
        }

        if (subjectList.size() != 2)
        {
            return null;
        }

        List<Category> categoryList = (List)subjectList.get(1);

        if (categoryList == null || categoryList.size() == 0)
        {
            return null;
        }

        Category tmpCategory = categoryList.get(0);

        result.put("TYPEID", tmpCategory.getContentId());
        result.put("PARENTID", tmpCategory.getParentCategoryId());

        if (lang == 1)
        {
            result.put("TYPENAME", tmpCategory.getNamelang1());
            result.put("INTRODUCE", tmpCategory.getDescriptionlang1());
        }
        else
        {
            result.put("TYPENAME", tmpCategory.getNamelang2());
            result.put("INTRODUCE", tmpCategory.getDescriptionlang2());
        }

        result.put("SUBJECTTYPE", Integer.valueOf(tmpCategory.getCategoryType()));

        result.put("POSTERPATHS", EPGUtil.rebuildPoster(tmpCategory.getPosters(), dataBizDomain));
        result.put("PICPATH", EPGUtil.getFirstPoster(tmpCategory.getPosters(), dataBizDomain));

        result.put("CUSTOMBUILDABLE", tmpCategory.getCustomBuildable());
        result.put("URL", tmpCategory.getUrl());

        Condition condition = Conditions.eqCondition("parentCategoryId", tmpCategory.getContentId());

        DataCategoryImplHelp dataImplHelp = DataCategoryImplHelp.getInstance();
        List searchList = dataImplHelp.getCategoryListByCode(condition, userGroupId);
        // SONTYPEARR stays null when the child query does not return two elements or has no child
        // list. It is an empty array when the category has no children.
        String[] sonTypeArr = null;
        if (searchList != null && 2 == searchList.size())
        {
            List<Category> childrenList = (List)searchList.get(1);
            if (null != childrenList)
            {
                sonTypeArr = new String[childrenList.size()];
                for (int i = 0; i < childrenList.size(); i++)
                {
                    sonTypeArr[i] = ((Category)childrenList.get(i)).getContentId();
                }
            }
        }

        result.put("SONTYPEARR", sonTypeArr);
        return result;
    }
	/**
	 * 获取频道在时间段内的文本节目单，最多返回maxNum条
	 */
     public String[] getTextPlayBill(int channelId, String sBeginTime, String sEndTime,
                                                                boolean needPlayTime, int lang, int maxNum)
     {

         if (EPGSysLogger.isDebug())
         {
             EPGSysLogger.debug("Enter Func [getPlayBill()]");

             StringBuffer sb = new StringBuffer(128);
             sb.append("The parameter : channelId = ");
             sb.append(channelId);
             sb.append("  sBeginTime = ");
             sb.append(sBeginTime);
             sb.append("  sEndTime = ");
             sb.append(sEndTime);
             sb.append("  needPlayTime = ");
             sb.append(needPlayTime);
             sb.append("  lang = ");
             sb.append(lang);
             EPGSysLogger.debug(sb.toString());
         }
         DataChannelImplHelp hp = DataChannelImplHelp.getInstance();
         Condition billcondition = Conditions.eqCondition("channelID", String.valueOf(channelId));
 		 ParamsChanBrower paramsChan = new ParamsChanBrower();
 		 paramsChan.setLang(lang);
         List<Playbill> tempList = hp.getProgBill(billcondition, paramsChan, ParamsPageQuery.DEFAULT, null);
         // Element 1 of the query result holds the playbill list itself.
         if (!CollectionUtils.isEmpty(tempList))
         {
             tempList = (List<Playbill>)tempList.get(1);
         }

         if (null == tempList || 0 == tempList.size())
         {
             if (EPGSysLogger.isDebug())
             {
                 EPGSysLogger.debug("This Channel Program doesn't have play bill !");
             }
             return null;
         }

         StringBuffer sb = null;
         String tmpTime1;
         String tmpTime2;
         Playbill playBill = null;
         String[] playBillArr = null;

         // maxNum is also the initial capacity, so a negative value throws
         // IllegalArgumentException.
         ArrayList<String> resultList = new ArrayList<String>(maxNum);
         int currentPlayBillNum = 0;
         for (int i = 0; i < tempList.size(); i++)
         {
             playBill = tempList.get(i);
             tmpTime1 = playBill.getStartTime();
             tmpTime2 = playBill.getEndTime();

             tmpTime1.substring(0, 8);
             // Times are compared as strings, so they must share one fixed-width format. The loop
             // stops at the first program starting at or after sEndTime and never looks at later
             // entries, so the list has to be in ascending start order.
             if (tmpTime1.compareTo(sEndTime) >= 0)
             {
                 break;
             }

             // While nothing has been collected, programs that end before sBeginTime are skipped.
             // A program ending exactly at sBeginTime still counts as covering it.
             if (currentPlayBillNum == 0)
             {
                 //如果到了第一个节目单
                 if (tmpTime1.compareTo(sBeginTime) > 0)
                 {
                	 //节目在起始时间之后开始，先占一个空位
                	 resultList.add(null);
                     // Slot 0 stays null when the first program in the window starts after
                     // sBeginTime. For example, with maxNum = 3 the result is [null, A, B]. With
                     // maxNum = 1 it is just [null].
                     if(++currentPlayBillNum >= maxNum)
                     {
                    	 break;
                     }
                     sb = getPlayBill(needPlayTime, playBill, lang);
                     resultList.add(sb.toString());
                     if (++currentPlayBillNum >= maxNum)
                     {
                         break;
                     }
                 }
                 else if (tmpTime1.compareTo(sBeginTime) <= 0 && tmpTime2.compareTo(sBeginTime) >= 0)
                 {
                	 //节目覆盖起始时间
                     sb = getPlayBill(needPlayTime, playBill, lang);
                     resultList.add(sb.toString());
                     currentPlayBillNum++;
                 }
             }
             else if (currentPlayBillNum > 0)
             {
            	 //不是第一个节目单
                 sb = getPlayBill(needPlayTime, playBill, lang);
                 resultList.add(sb.toString());
                 if (++currentPlayBillNum >= maxNum)
                 {
                     break;
                 }
             }
         }

         // When nothing falls inside the window this returns null, never a zero-length array.
         if (null != resultList && !resultList.isEmpty())
         {
             playBillArr = new String[resultList.size()];
             int size = resultList.size();
             for (int i = 0; i < size; i++)
             {
                 playBillArr[i] = resultList.get(i);
             }
         }

         if (EPGSysLogger.isDebug())
         {

             EPGSysLogger.debug("Exit Func [getPlayBill()]");
         }

         return playBillArr;
     }
     
     public String getTriggerPlayUrlBySMGIDWriteLog(String smgContentID, UserProfile userProfile)
     {
         if (traceLogger.isTraceEnable())
         {
             StringBuffer sb = new StringBuffer();
             sb.append("Enter Func [ChanBrowseContent.getTriggerPlayUrlBySMGIDWriteLog()],Parameters:");
             sb.append("userIP=").append(userProfile.getStbIp());
             sb.append(",smgContentID=").append(smgContentID);

             traceLogger.trace(userProfile.getUserId(), sb.toString());
         }

         //统一日志
         if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable())
         {
             UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
             uniformLog.setStaticInfoID(601010002);
             uniformLog.setPhase("EPG received play request");

             StringBuffer additionalInfo = new StringBuffer("STB is requiring playURL using these params:");
             additionalInfo.append("smgContentID = ").append(smgContentID);
             // This needs a non-null request whenever uniform info logging is enabled.
             additionalInfo.append("sessionId = ").append(request.getSession().getId());
             additionalInfo.append("templateName = ").append(userProfile.getTemplate());
             additionalInfo.append("userBizDomains = ").append(StringUtil.arraysToString(userProfile.getUserBizDomains()));
             uniformLog.setDetailedmessage(additionalInfo.toString());

             EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
         }

         String playUrl = getTriggerPlayUrlBySMGID(smgContentID, userProfile);

         //统一日志
         if (EPGUOAProxy.getDevUoaProxy().isUniformLogInfoEnable() || EPGUOAProxy.getDevUoaProxy().isUniformLogErrEnable()
                         && StringUtils.isEmpty(playUrl))
         {
             UniformLog uniformLog = EPGUtil.getUniformLog(userProfile.getStbIp(), userProfile.getUserId());
             uniformLog.setStaticInfoID(601010002);
             uniformLog.setSenderflag(0);
             uniformLog.setPhase("EPG response play request");

             StringBuffer additionalInfo = new StringBuffer("STB is response playURL using these params:");
             additionalInfo.append("playUrl = ").append(playUrl);
             uniformLog.setDetailedmessage(additionalInfo.toString());

             if (StringUtils.isEmpty(playUrl))
             {
                 // An empty play URL raises this log entry to level 3.
                 uniformLog.setLogLevel((short)3);
             }

             EPGUOAProxy.getDevUoaProxy().writeUserLog(uniformLog);
         }

         if (traceLogger.isTraceEnable())
         {
             StringBuffer sb = new StringBuffer();
             sb.append("Exit Func [ChanBrowseContent.getTriggerPlayUrlBySMGIDWriteLog()],Result:");
             sb.append("playUrl=").append(playUrl);

             traceLogger.trace(userProfile.getUserId(), sb.toString());
         }

         return playUrl;
     }

}

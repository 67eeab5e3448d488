package com.huawei.iptvmw.epg.bean;
import com.huawei.iptvmw.epg.bean.func.TraceUserActionManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.MonthInfoItem;
import com.huawei.iptvmw.facade.bean.info.PPVInfoItem;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Helper for trial-product and expiry-reminder handling, boot channel lookup and user action
 * tracing. getShowProdReminderInfo and getChannel4Play use the userProfile and request fields.
 * buildResult4Product uses its own userProfile parameter instead.
 */
public class ServiceHelpHWCTC
{
    private TraceLogger traceLogger = TraceLogger.getLogger();
    
    private UserProfile userProfile;
    
    private HttpServletRequest request;
    /**
     * Description:           根据『试看产品列表』处理用户订阅的产品权限标识
     *                        若鉴权未通过且当前用户订阅了有效期内的试看产品，
     *                        则将MONTH_LIST及TIMES_LIST同时置为空.
     */
    public void buildResult4Product(HashMap resultMap, UserProfile userProfile)
    {
        if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Call[buildResult4Product]");
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
        			"Enter func [ServiceHelpHWCTC.buildResult4Product()],Parameters are:" +EPGUtil.toString(resultMap));
        }
        // Each early return below leaves resultMap exactly as the caller passed it.
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        if (null == epgParam)
        {
            EPGSysLogger.error("Get epg parameters failed !!!");
            if (traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(), 
                "Exit func [ServiceHelpHWCTC.buildResult4Product(],reason:Get epg parameters failed !!!");
            }
            return;
        }
        
        boolean isSuppProdReminder = epgParam.isSuppProdReminder();
        if (!isSuppProdReminder)
        {
            if (EPGSysLogger.isDebug()) EPGSysLogger.debug("epgParam is not Support ProdReminder");
            if(traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(), 
            			"Exit func [ServiceHelpHWCTC.buildResult4Product(],reason:epgParam is not Support ProdReminder");
            }
            return;
        }
        
        String expierenceProdIDs = epgParam.getExperiencedProdIDs();
        // An empty value or "-1" turns trial products off. trim is applied only for the "-1"
        // check.
        if (StringUtils.isEmpty(expierenceProdIDs) || "-1".equals(expierenceProdIDs.trim()))
        {
            if (EPGSysLogger.isDebug()) EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                    + "There is no Expierenced prouducts because of no content configured , or contains -1 !!!"
                    + EPGConstants.LINE_SEPARATOR);
            if (traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(), 
                "Exit func [ServiceHelpHWCTC.buildResult4Product(],reason:There is no Expierenced prouducts,expierenceProdIDs=" + expierenceProdIDs );
            }
            return;
        }
        
        // The entries are not trimmed, so a space around an ID stops it from matching. split drops
        // trailing empty strings, so a value of ";" or ";;" gives an empty list, which the next
        // check catches.
        List<String> expierenceProdList = Arrays.asList(expierenceProdIDs.split(";"));
        
        if (CollectionUtils.isEmpty(expierenceProdList))
        {
            if (EPGSysLogger.isDebug()) EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                    + "There is no Expierenced prouducts because of no content configured !!!"
                    + EPGConstants.LINE_SEPARATOR);
            if (traceLogger.isTraceEnable()) {
				traceLogger
						.trace(userProfile.getUserId(),
								"Exit func [ServiceHelpHWCTC.buildResult4Product(],reason:There is no Expierenced prouducts because of no content configured");
			}
            return;
        }
        if (EPGSysLogger.isDebug()) EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                + "There are some Expierenced Products, check the Expierenced Product List:"
                + EPGConstants.LINE_SEPARATOR
                + expierenceProdList.toString()
                + EPGConstants.LINE_SEPARATOR);
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
        			"expierenceProdList=" +EPGUtil.toString(expierenceProdList));
        }
        
        // Without subscription data no trial can be detected, so the authorization result is kept
        // as is.
        UserSubscribe subs = userProfile.getSubscribeList();
        if (null == subs)
        {
            EPGSysLogger.info("Can not get subscribe information from user profile !!!!!");
            if(traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(), "Can not get subscribe information from user profile !!!!!");
            }
            return;
        }
        
        // resultMap must hold an Integer under RETCODE. A missing key fails when it is unboxed to
        // int.
        int result = (Integer) resultMap.get("RETCODE");
        // A non-zero code means authorization failed. Only then can an active trial product clear
        // both lists; a zero code leaves resultMap untouched.
        if (0 != result)
        {
            // Times are compared as strings. This works only because yyyyMMddHHmmss is fixed-width
            // digits with the most significant field first, so string order equals time order.
            // Every start and end time must use the same format.
            String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
            List<PPVInfoItem> PPVList  = subs.getPPVInfoList();
            PPVInfoItem ppvItem = null;
            if(PPVList!=null){
            	for(int i=0;i<PPVList.size();i++){
            		ppvItem =PPVList.get(i);
            		if(ppvItem != null){
            			String ppvStartTime = ppvItem.getStartTime();
            			String endTime = ppvItem.getEndTime();
            			String productId = ppvItem.getProductId();
            			// Both bounds are strict. An item whose start equals the current second,
            			// or whose end has just been reached, does not count as an active trial.
            			if (null != ppvStartTime
                                && null != endTime
                                && null != productId
                                && expierenceProdList.contains(productId)
                                && ppvStartTime.compareTo(currTime) < 0
                                && endTime.compareTo(currTime) > 0)
            			{
                                // 体验产品：MONTH_LIST及TIMES_LIST同时置为空，使该产品的订购状态判断为中性
                                resultMap.put("MONTH_LIST", new ArrayList());
                                resultMap.put("TIMES_LIST", new ArrayList());
                                
                                if (EPGSysLogger.isDebug())
                                    EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                                            + "------------------------------------------------------------------------"
                                            + EPGConstants.LINE_SEPARATOR
                                            + "Dectected experience product as below, MONTH_LIST and TIMES_LIST will be flushed:"
                                            + EPGConstants.LINE_SEPARATOR
                                            + "productId = " + productId + EPGConstants.LINE_SEPARATOR
                                            + "startTime = " + ppvStartTime + EPGConstants.LINE_SEPARATOR
                                            + "endTime   = " + endTime + EPGConstants.LINE_SEPARATOR
                                            + "currentTime  = " + currTime
                                            + EPGConstants.LINE_SEPARATOR
                                            + "------------------------------------------------------------------------"
                                            + EPGConstants.LINE_SEPARATOR);
                                if(traceLogger.isTraceEnable())
                                {
                                	traceLogger.trace(userProfile.getUserId(),
                                    		"Dectected experience product as below, MONTH_LIST and TIMES_LIST will be flushed:" +
                                    		"productId=" + productId +
                                    		" startTime=" + ppvStartTime +
                                    		" endTime="+endTime +
                                    		" currentTime=" + currTime
                                    		);
                                }
                                
                                // The first active trial product ends the method. PPV items are
                                // checked before monthly ones, and the monthly list is only read
                                // when no PPV item matched.
                                return;
            			}
            		}
            	}
            }
            // Monthly subscriptions get the same active-trial test, using their service begin and
            // end times.
            List<MonthInfoItem> monthInfoList = subs.getMonthInfoList();
            if (null != monthInfoList)
            {
                MonthInfoItem item = null; 
                for (int i = 0; i < monthInfoList.size(); i++)
                {
                    item = monthInfoList.get(i);
                    if (null!=item)
                    {
                        String productId = item.getProductId();
                        String startTime = item.getSerBeginTime();
                        String endTime   = item.getSerEndTime();
                        if (null != productId && null!=startTime && null != endTime
                                && expierenceProdList.contains(productId)
                                && startTime.compareTo(currTime) < 0
                                 && endTime.compareTo(currTime) > 0)
                        {
                            resultMap.put("MONTH_LIST", new ArrayList());
                            resultMap.put("TIMES_LIST", new ArrayList());
                            if (EPGSysLogger.isDebug())
                                EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                                        + "------------------------------------------------------------------------"
                                        + EPGConstants.LINE_SEPARATOR
                                        + "Dectected experience product as below, MONTH_LIST and TIMES_LIST will be flushed !!!"
                                        + EPGConstants.LINE_SEPARATOR
                                        + "productId = " + productId + EPGConstants.LINE_SEPARATOR
                                        + "startTime = " + startTime + EPGConstants.LINE_SEPARATOR
                                        + "endTime   = " + endTime + EPGConstants.LINE_SEPARATOR
                                        + "currTime  = " + currTime
                                        + EPGConstants.LINE_SEPARATOR
                                        + "------------------------------------------------------------------------"
                                        + EPGConstants.LINE_SEPARATOR);
                            if(traceLogger.isTraceEnable())
                            {
                            	traceLogger.trace(userProfile.getUserId(),
                                		"Dectected experience product as below, MONTH_LIST and TIMES_LIST will be flushed:" +
                                		"productId=" + productId +
                                		" startTime=" + startTime +
                                		" endTime="+endTime +
                                		" currTime=" + currTime
                                		);
                            }
                            
                            return;
                        }
                    }
                }
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
                EPGSysLogger.debug(EPGConstants.LINE_SEPARATOR
                    + "Authorization is OK, so there is nothing to do !!!"
                    + EPGConstants.LINE_SEPARATOR);
            if (traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(), "Exit func [ServiceHelpHWCTC.buildResult4Product()]");
            }
            return;
        }
        
    }
    
  
    
    /**
     * Returns null when product reminders are off or the reminder ID list is null or "-1". Returns
     * an empty list when the user has neither PPV nor monthly subscriptions. Otherwise returns one
     * map per product near expiry, holding PRODUCTID and DAYLEFT. The epg parameters and the
     * profile's subscription list are read without null checks, so both must be present.
     */
    public ArrayList<Map<String,String>> getShowProdReminderInfo()
    {
        if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Call interface[getShowProdReminderInfo]");
        if (traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), "Enter Func :[ServiceHelpHWCTC.getShowProdReminderInfo]");
        }
        
        ArrayList<Map<String,String>> resultList = new ArrayList<Map<String,String>>();
        
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        
        boolean isSuppProdReminder = epgParam.isSuppProdReminder();
        // 判断是否支持产品提醒功能
        if (!isSuppProdReminder)
        {
            if(traceLogger.isTraceEnable()){
            	traceLogger.trace(userProfile.getUserId(), 
            			"Exit Func :[ServiceHelpHWCTC.getShowProdReminderInfo] " +
            			"isSuppProdReminder==false return null");
            }
            return null;
        }
        
        // The number of days before expiry at which a reminder starts.
        int daysOfWarn4Product = epgParam.getDaysOfWarn4Product();
        String reminderProdIDs = epgParam.getReminderProdIDs();
        // 判断提醒产品列表是否为空
        if ( null == reminderProdIDs || "-1".equals(reminderProdIDs.trim()))
        {
            if(traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(), 
            			"Exit Func :[ServiceHelpHWCTC.getShowProdReminderInfo] reminderProdIDs is null "
            			+" return null");
            }
        	return null;
        }
        
        String[] reminderProdIDsArr = reminderProdIDs.split(";");
        UserSubscribe userSubscribe = userProfile.getSubscribeList();
        
        List<PPVInfoItem> ppvList = userSubscribe.getPPVInfoList();
        List<MonthInfoItem> monthList = userSubscribe.getMonthInfoList();
        
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
        			"ppvList=" + EPGUtil.toString(ppvList)
        			+"monthList=" + EPGUtil.toString(monthList));
        }
        // The lists are only merged when at least one holds subscriptions; otherwise the empty
        // list built above is returned.
        if(CollectionUtils.isNotEmpty(ppvList) || CollectionUtils.isNotEmpty(monthList))
        {
        	resultList = getProdReminderInfo(daysOfWarn4Product, ppvList, monthList, reminderProdIDsArr);
        }
        
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
        			"Exit Func :[ServiceHelpHWCTC.getShowProdReminderInfo] return " + EPGUtil.toString(resultList));
        }
        return resultList;
    }
    
    /**
     * This merges PPV and monthly subscriptions into one map from product ID to its latest end
     * time. A product found in both lists, or several times in one list, keeps only the later end.
     * Every item must have a non-null product ID and end time, since equals and compareTo are
     * called on them directly. A duplicate ID in reminderProdIDsArr only repeats the same
     * comparison.
     */
    private ArrayList<Map<String,String>> getProdReminderInfo(int daysOfWarn4Product,List<PPVInfoItem> ppvList,List<MonthInfoItem> monthList,String[] reminderProdIDsArr)
    {
        if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Call interface[getProdReminderInfo]");
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
        			"Enter Func :[ServiceHelpHWCTC.getProdReminderInfo]"+
                    ",Parameters:daysOfWarn4Product="+daysOfWarn4Product+
                    ",ppvList=" + EPGUtil.toString(ppvList)
                    + ",monthList=" + EPGUtil.toString(monthList)
                    + ",reminderProdIDsArr=" + StringUtil.arraysToString(reminderProdIDsArr)
        	);
        }
        
        ArrayList<Map<String,String>> resultList = new ArrayList<Map<String,String>>();
        Map<String,String> tempMap = null;
        String leftDays=null;
        // This is a HashMap, so the order of the returned reminders is not defined.
        Map<String,String> map = new HashMap<String,String>();
        
        if(CollectionUtils.isNotEmpty(ppvList))
        {
        	for(int i=0;i<ppvList.size();i++)
        	{
        		for(int j = 0;j< reminderProdIDsArr.length;j++)
        		{
        			if(ppvList.get(i).getProductId().equals(reminderProdIDsArr[j]))
        			{
        				if(!map.containsKey(ppvList.get(i).getProductId()))
        				{
        					map.put(ppvList.get(i).getProductId(), ( ppvList.get(i).getEndTime()));
        				}else{
        					if(map.get(ppvList.get(i).getProductId()).compareTo(ppvList.get(i).getEndTime())<0)
        					{
        						map.put(ppvList.get(i).getProductId(), ( ppvList.get(i).getEndTime()));
        					}
        				}
        			}
        		}
        	}
        }
        // Monthly entries are compared against what the PPV loop already stored, so a product's
        // latest end across both lists wins.
        if(CollectionUtils.isNotEmpty(monthList))
        {
        	for(int i=0;i<monthList.size();i++)
        	{
        		for(int j = 0;j< reminderProdIDsArr.length;j++)
        		{
        			if(monthList.get(i).getProductId().equals(reminderProdIDsArr[j]))
        			{
        				if(!map.containsKey(monthList.get(i).getProductId()))
        				{
        					map.put(monthList.get(i).getProductId(), ( monthList.get(i).getSerEndTime()));
        				}else{
        					if(map.get(monthList.get(i).getProductId()).compareTo(monthList.get(i).getSerEndTime())<0)
        					{
        						map.put(monthList.get(i).getProductId(), ( monthList.get(i).getSerEndTime()));
        					}
        				}
        			}
        		}
        	}
        }
        if(traceLogger.isTraceEnable()){
        	traceLogger.trace(userProfile.getUserId(), "map:" + EPGUtil.toString(map));
        }
        // This current time is read separately from the one in isWarn4Product, so the two may
        // differ by the time elapsed between the calls.
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        Map.Entry entry =null;
        
        // Iterator迭代循环写法
		for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
			entry = (Map.Entry) iter.next();
			if(isWarn4Product( daysOfWarn4Product, (String)entry.getValue()))
			{
				tempMap = new HashMap<String,String>();
				
				 long _adjustMilliSec = StringDateUtil.distanceBetweenTowTimeStr(currTime,(String)entry.getValue());
                 // Days left are rounded up, so 36 hours left gives 1.5 and shows as 2, and even
                 // one millisecond left shows as 1. The 0.0 forces floating-point division; an
                 // integer division would drop the partial day before ceil runs.
                 Double days = java.lang.Math.ceil(_adjustMilliSec/(1000*60*60*24 + 0.0));
                 leftDays = String.valueOf(days.intValue());
				
                 // Callers read the result through the keys PRODUCTID and DAYLEFT.
                 tempMap.put("PRODUCTID", (String)entry.getKey());
                 tempMap.put("DAYLEFT", leftDays);
                 
                 resultList.add(tempMap);
			}
		}
        if (EPGSysLogger.isDebug())
        {
        	StringBuffer bf =new StringBuffer();
        	for(Map<String,String> mapPro : resultList)
        	{
        		bf.append("PRODUCTID=").append(mapPro.get("PRODUCTID")).
        		append(",DAYLEFT=").append(mapPro.get("DAYLEFT")).
        		append(EPGConstants.LINE_SEPARATOR);
        	}
        	EPGSysLogger.debug(bf.toString());
        }
        
            
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
            		"Exit Func :[ServiceHelpHWCTC.getProdReminderInfo]" +
                    ",Parameters resultList:"
                    + EPGUtil.toString(resultList)
            );
        }
        return resultList;
    }
    /**
     * 判断当前时间达到提醒时间，需要显示提醒信息
     * @param daysOfWarn4Product 开始提醒的令用户即将到期的天数
     * @param endTime 产品的结束时间
     */
    private boolean isWarn4Product(int daysOfWarn4Product ,String endTime)
    {
        if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Call interface[isWarn4Product]");
        if (traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
        			"Enter Func :[ServiceHelpHWCTC.isWarn4Product]" +
                    ",Parameters:daysOfWarn4Product:"+daysOfWarn4Product+
                    ",endTime:"+endTime);
        }
        boolean ret = false;
        
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        String tempEndTime = StringDateUtil.adjustDay(currTime, daysOfWarn4Product);
       
		if (tempEndTime.compareTo(endTime) > 0 &&
				endTime.compareTo(currTime) > 0)
		{
			ret = true;
		}
      
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
        			"Exit Func :[ServiceHelpHWCTC.isWarn4Product]" +
		            ",return:"+ret
          );
        }
        return ret;
    }
    
    /**
     * 通过开机频道获取频道号，鉴权不通过时返回空串
     */
    public String getChannel4Play(){
    	if (EPGSysLogger.isDebug()) EPGSysLogger.debug("Call interface[getChannel4Play]");
    	if(traceLogger.isTraceEnable())
    	{
    		traceLogger.trace(userProfile.getUserId(),"Enter func [ServiceHelpHWCTC.getChannel4Play]"); 
    	
    	}
		String chanNum = "";
		MetaData md = new MetaData(request);
		UserProfile up = new UserProfile(request);
		String code = up.getUser().getBootChannel();
		code = null == code ? "" : code.trim();
		// 通过预置的boot频道号，查询该频道的所有信息
		Channel channel = EPGUtil.getChannelinfobyCode(code);
		String channelID = null == channel ? "" : channel.getContentId();
		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug("channelID = ["+channelID+"]");
		if(traceLogger.isTraceEnable())
		{
    		traceLogger.trace(userProfile.getUserId(),"channelID = ["+channelID+"]"); 
    	
    	}
		// An empty channelID means the boot code was missing or matched no channel, so no
		// authorization is tried.
		if (!"".equals(channelID)) {
			// MetaData中的channelListInfo保存了该用户所能收看的频道信息
			ArrayList channelList = md.getChannelListInfo();
			if (CollectionUtils.isEmpty(channelList)) {
				if (EPGSysLogger.isDebug())
					EPGSysLogger
							.debug("channelList of user is null,return empty String.");
				if(traceLogger.isTraceEnable())
				{
		    		traceLogger.trace(userProfile.getUserId(),"channelList of user is null,return empty String. return null"); 
		    	}
				return chanNum;
			}
			int size = channelList.size();
			//因为用的是boot频道号，不一定在订购列表中，先遍历订购列表，若存在，再用channelID鉴权
			for (int i = 0; i < size; i++) {
				// IDs are compared as strings, so the list's ChannelID and the content ID must be
				// written the same way.
				String tempChannelID = String.valueOf(((HashMap)channelList.get(i)).get("ChannelID"));
				// 仅用ChannelID判断
				if(!StringUtil.isNullString(tempChannelID))
				{
					if(channelID.equals(tempChannelID))
					{
						// 通过MetaData获取频道详细信息
						Map channelInfo  = md.getChannelInfo(channelID);
						if(traceLogger.isTraceEnable())
						{
				    		traceLogger.trace(userProfile.getUserId(),"channelInfo = " + EPGUtil.toString(channelInfo)); 
				    	}
						if(null!=channelInfo && null!=channelInfo.get("CHANNELINDEX"))
						{
							chanNum = String.valueOf(channelInfo.get("CHANNELINDEX"));
							// 鉴权参数写死
							Map retMap =authorizationHWCTC(
									Integer.parseInt(channelID), 
									8, 
									3, 
									2, 
									"-1", 
									-2
									);
							
							int retCode = 117571840;
							//若鉴权为空，则不返回频道号
							if(null!=retMap&&null!=retMap.get("RETCODE")){
							    // 取鉴权返回码
								retCode = (Integer) retMap.get("RETCODE");
								//若鉴权通过
								if(retCode == 0){
									if (EPGSysLogger.isDebug()) EPGSysLogger.debug(
											new StringBuilder().append("authorization success ! channelID = [")
											.append(channelID).append("]").
											append("chanNum = [").append(chanNum).append("]")
											.toString());
									if(traceLogger.isTraceEnable())
									{
	    								traceLogger.trace(userProfile.getUserId(),
						    					new StringBuilder().append("Exit func [ServiceHelpHWCTC.getChannel4Play]" +
						    							",authorization success ! channelID = [")
						    							.append(channelID).append("]").
						    							append("chanNum = [").append(chanNum).append("]")
						    							.toString()
						    					);
	    							}
									return chanNum;
								}else{
									if(EPGSysLogger.isDebug()) EPGSysLogger.debug("authorization failed ! channelID = ["
											+channelID+"]"
													);
									if(traceLogger.isTraceEnable())
									{
	    								traceLogger.trace(userProfile.getUserId(),
						    					new StringBuilder().append("Exit func [ServiceHelpHWCTC.getChannel4Play]" +
						    							",authorization failed ! channelID = [")
						    							.append(channelID).append("]").
						    							append("chanNum = [").append(chanNum).append("]")
						    							.toString()
						    					);
	    							}
									return "";
								}
							}else{
								// With no usable authorization result the loop goes on, and the
								// method ends up returning an empty string.
								if(EPGSysLogger.isDebug()) EPGSysLogger.debug("authorization failed ! authorization return null!");

							}
						}
					}
				}
				
			}
			// Reached when the boot channel is not in the user's list or produced no index.
			if(EPGSysLogger.isDebug()) EPGSysLogger.debug("the channel [channelID = " + channelID + "] is sightless for the user");
		}
		if(traceLogger.isTraceEnable())
		{
    		traceLogger.trace(userProfile.getUserId(),"Exit func [ServiceHelpHWCTC.getChannel4Play],return null"); 
    	}
		return "";
	}
    
  
    /*
     * 添加对应的用户事件
     */
    public boolean addTraceUserAction(String userId, int opType, String opData)
    {
		if (EPGSysLogger.isDebug()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func[ServiceHelpHWCTC.addTraceUserAction()]").append(EPGConstants.LINE_SEPARATOR);
			sb.append("userId = " + userId).append(EPGConstants.LINE_SEPARATOR);
			sb.append("opType = " + opType).append(EPGConstants.LINE_SEPARATOR);
			sb.append("opData = " + opData).append(EPGConstants.LINE_SEPARATOR);
			EPGSysLogger.debug(sb.toString());
		}
		if (traceLogger.isTraceEnable()) {
			StringBuffer sb = new StringBuffer();
			sb.append("Enter Func[ServiceHelpHWCTC.addTraceUserAction()] Parameters:");
			sb.append("userId = " + userId);
			sb.append(",opType = " + opType);
			sb.append(",opData = " + opData);
			traceLogger.trace(userId, sb.toString());
		}
		return TraceUserActionManager.getInstance().addTraceUserAction(userId, opType, opData);
	}
}

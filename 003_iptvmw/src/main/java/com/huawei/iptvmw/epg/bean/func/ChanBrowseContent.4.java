package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.ServiceHelp;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.DataCategoryImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.filter.PlayBillFilter;
import com.huawei.iptvmw.epg.util.CodeTransformUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Looks up content by external code for several content types, and lists the recorded playbills of
 * one channel within its recording window.
 */
public class ChanBrowseContent
{
    private static Condition tvodSupportCondition = Conditions.eqCondition("tvodSupport", true);

    private HttpServletRequest request;

    private final TraceLogger traceLogger = TraceLogger.getLogger();

    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(ChanBrowseContent.class);

    /**
     * 根据外部编号获取内容
     * 
     * @return HashMap
     */
    public Map getContentDetailInfoByForeignSN(String foreignSN,
            int contentType,UserProfile userProfile)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger
                    .debug("Enter Func [ChanBrowseContent.getContentDetailInfoByForeignSN]");
        }
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(), 
            "Enter Func[ChanBrowseContent.getContentDetailInfoByForeignSN()],Parameters:" +
                    "foreignSN="+foreignSN+"|contentType="+contentType);
        }
        
        if (null == foreignSN || "".equals(foreignSN)) {
			if (traceLogger.isTraceEnable()) {
				traceLogger
						.trace(
								userProfile.getUserId(),
								"[ChanBrowseContent.getContentDetailInfoByForeignSN()],foreignSN is null or is empty");
			}
			return null;
		}
        int lang = userProfile.getLang();
        int areaId = userProfile.getAreaId();
        String userGroupId = userProfile.getUserGroupId();

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger
                    .debug("param : foreignSN = " + foreignSN + "contentType = " + contentType
                            + "lang = " + lang + "areaId = " + areaId);
        }

        HashMap result = null;
        List tmpList = null;

        /*
         * 根据不同的内容类型转换外部编码, 使用转换后的编码进行查询
         */
        if (2 == CommonUtil.getDataSource()
            .getSystemParam()
            .getBossEnable())
        {
            // When bossEnable is 2, the external code is converted first. Every lookup below,
            // including the condition built next, uses the converted code.
            foreignSN = CodeTransformUtil
                .transMediaCode4Vas(foreignSN, contentType);
        }

        // Only the category branch (200) uses this condition. The other branches pass foreignSN
        // directly.
        Condition condition = Conditions.eqCondition("code", foreignSN);

        String dataBizDomain[] = userProfile.getUserBizDomains();
        
        if (traceLogger.isTraceEnable()) 
        {
        	 StringBuffer sb = new StringBuffer();
             sb.append("[ChanBrowseContent.getContentDetailInfoByForeignSN()]")
             .append(",lang=")
             .append(lang)
             .append("|areaId=")
             .append(areaId)
             .append("|userBizDomains=")
             .append(StringUtil.arraysToString(dataBizDomain))
             .append("|userGroupId=")
             .append(userGroupId)
             .append("|foreignSN=")
             .append(foreignSN);
            traceLogger.trace(userProfile.getUserId(), sb.toString());
		}
        
        // Content type routing: 0 and 4 are VOD, 1, 2 and 5 are channels, 100 is VAS, 200 is a
        // category and 300 is a single playbill. Any other value returns null.
        switch (contentType)
        {
        
            case 0:
            case 4:
            {
                // 在DataSource中根据编码和类型查询VOD内容
                DataChannelImplHelp dataImplHelp = DataChannelImplHelp.getInstance();
                Entity contentInfo = dataImplHelp.getContentByCode(foreignSN, 
                                                                    VOD.class);
                // tmpList是buildVodDetailMap()需要输入的数据结构
                tmpList = new ArrayList();
                // The builders take a two-element list: index 0 is a map and index 1 is the entity
                // list. Index 1 holds an empty list when nothing matches, so the shape is the same
                // either way.
                tmpList.add(new HashMap());
                if (contentInfo != null)
                {
                    if (traceLogger.isTraceEnable()) 
                    {
                    	StringBuffer sb = new StringBuffer();
                    	 sb.append("[ChanBrowseContent.getContentDetailInfoByForeignSN()]")
                    	   .append("vod,contentInfo=")
                    	   .append(EPGUtil.toString(contentInfo));
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
					}
                    List vodList = new ArrayList(1);
                    vodList.add(((VOD)contentInfo));
                    tmpList.add(vodList);
                }
                else
                {
                    if (traceLogger.isTraceEnable()) 
                    {
						traceLogger
								.trace(
										userProfile.getUserId(),
										"[ChanBrowseContent.getContentDetailInfoByForeignSN()]vod,contentInfo is null");
					}
                    tmpList.add(new ArrayList(0));
                }

                VodBrowseContent vodBrowseContent = new VodBrowseContent(
                        request);
                result = vodBrowseContent.buildVodDetailMap(tmpList,
                    lang, areaId);
                /*
                 * 返回的Map中内容类型不一致时，不返回
                 */
                if (null != result
                    && result.size() > 0)
                {
                	//获取VOD内容的类型
                    Integer vodType = (Integer) result
                        .get("CONTENTTYPE");
                    
                    //如果和contentType不一致应该返回NULL,不继续往下执行
                    if (null != vodType
                        && vodType.intValue() != contentType)
                    {
                        // A match on code alone is not enough. If the stored type differs from the
                        // requested one, the call returns null. For example, a request with type 0
                        // for an item whose CONTENTTYPE is 4 gets null.
                        log4ContTypeDismatch(userProfile.getUserId(),vodType, contentType, result);
                        return null;
                    }
                }
                break;
            }
            case 1:
            case 2:
            case 5:
            {
                // 在DataSource中根据编码查询Channel内容
                DataChannelImplHelp dataImplHelp = DataChannelImplHelp.getInstance();
                Entity contentInfo = dataImplHelp.getContentByCode(foreignSN, 
                                                                    Channel.class);

                // tmpList是buildChannelInfo()需要输入的数据结构
                tmpList = new ArrayList();
                // This uses the same two-element shape as the VOD branch, for the channel builder.
                tmpList.add(new HashMap());
                if (contentInfo != null)
                {
                    
                    if (traceLogger.isTraceEnable()) 
                    {
                    	StringBuffer sb = new StringBuffer();
                    	 sb.append("[ChanBrowseContent.getContentDetailInfoByForeignSN()]")
                    	   .append("channel,contentInfo=")
                    	   .append(EPGUtil.toString(contentInfo));
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
					}
                    List chnList = new ArrayList(1);
                    chnList.add((Channel)contentInfo);
                    tmpList.add(chnList);
                }
                else
                {
                    if (traceLogger.isTraceEnable()) 
                    {
						traceLogger
								.trace(
										userProfile.getUserId(),
										"[ChanBrowseContent.getContentDetailInfoByForeignSN()]channel,contentInfo is null");
					}
                    tmpList.add(new ArrayList(0));
                }

                result = (HashMap)buildChannelInfo(tmpList, lang,dataBizDomain);
                /*
                 * 返回的Map中内容类型不一致时，不返回
                 */
                if (null != result
                    && result.size() > 0)
                {
                    //取Channel内容的类型
                    Integer channelType = (Integer)result
                        .get("CHANNELTYPE");
                    
                    //如果和contentType不一致应该返回NULL,不继续往下执行
                    if (null != channelType
                        && channelType.intValue() != contentType)
                    {
                        // Channels are held to the same rule as VOD: a CHANNELTYPE that differs
                        // from contentType returns null.
                        log4ContTypeDismatch(userProfile.getUserId(),channelType, contentType, result);
                        return null;
                    }
                }
                
                if (traceLogger.isTraceEnable()) 
                {
                	StringBuffer sb = new StringBuffer();
                	 sb.append("Exit Func[ChanBrowseContent.getContentDetailInfoByForeignSN()]")
                	   .append("channel,result=")
                	   .append(EPGUtil.toString(result));
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
				}
                break;
            }
            case 100:
            {
                // VAS
                // 在DataSource中根据编码和类型查询VAS内容
                DataChannelImplHelp dataImplHelp = DataChannelImplHelp.getInstance();
                Entity contentInfo = dataImplHelp.getContentByCode(foreignSN, 
                                                                    VAS.class);
                // Unlike the VOD and channel branches, a missing VAS returns null here instead of
                // building from an empty list.
                if (null == contentInfo)
                {
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug(
                            "Exit Func [ChanBrowseContent."
                            +"getContentDetailInfoByForeignSN]the vasList is null");
                    }
                    if (traceLogger.isTraceEnable()) 
                    {
						traceLogger
								.trace(userProfile.getUserId(),
										"Exit Func[ChanBrowseContent."
												+ "getContentDetailInfoByForeignSN()]vas contentInfo is null");
                    }
                    return null;
                }
                VasBrowseContent vasBrowseContent = new VasBrowseContent();
                result = (HashMap)vasBrowseContent.buildVasDetailMap(
                                    (VAS)contentInfo,lang,
                                    new UserProfile(request).getUserBizDomains());
                if (traceLogger.isTraceEnable()) 
                {
                	StringBuffer sb = new StringBuffer();
                	 sb.append("Exit Func[ChanBrowseContent.getContentDetailInfoByForeignSN()]")
                	   .append("vas result=")
                	   .append(EPGUtil.toString(result));
                    traceLogger.trace(userProfile.getUserId(),sb.toString());
				}
                break;
            }
            case 200:
            {
            	// 根据栏目编码获取栏目详细
                DataCategoryImplHelp dataImplHelp = DataCategoryImplHelp.getInstance();
            	
                // The category lookup goes through the code condition and is limited by the user
                // group.
                tmpList = dataImplHelp.getCategoryListByCode(condition,
                    userGroupId);
                result = (HashMap)buildSubjectInfo(tmpList,
                    new UserProfile(request).getDataBizDomain(),
                    userGroupId, lang);
                
                if (traceLogger.isTraceEnable()) 
                {
                	StringBuffer sb = new StringBuffer();
                	 sb.append("Exit Func[ChanBrowseContent.getContentDetailInfoByForeignSN()]")
                	   .append("Category result=")
                	   .append(EPGUtil.toString(result));
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
				}
                break;  
            }  
            case 300:
            {
                //根据外部编码获取单个节目单 
                DataChannelImplHelp dataImplHelp = DataChannelImplHelp.getInstance();
                Entity contentInfo = dataImplHelp
                    .getContentByCode(foreignSN, Playbill.class);
                // tmpList是buildProgBillInfo()需要输入的数据结构
                tmpList = new ArrayList();
                tmpList.add(new HashMap()); 
                // The instanceof check also sends a non-Playbill entity to the empty-list path.
                if (contentInfo != null
                    && contentInfo instanceof Playbill)
                {
                    
                    if (traceLogger.isTraceEnable()) 
                    {
                    	StringBuffer sb = new StringBuffer();
                    	 sb.append("[ChanBrowseContent.getContentDetailInfoByForeignSN()]")
                    	   .append("Playbill,contentInfo=")
                    	   .append(EPGUtil.toString(contentInfo));
                        traceLogger.trace(userProfile.getUserId(), sb.toString());
					}
                    List playbillList = new ArrayList(1);
                    playbillList.add(((Playbill)contentInfo));
                    tmpList.add(playbillList);
                }
                else
                {
                    if (traceLogger.isTraceEnable()) 
                    {
						traceLogger
								.trace(
										userProfile.getUserId(),
										"[ChanBrowseContent.getContentDetailInfoByForeignSN()]Playbill,contentInfo is null");
					}
                    tmpList.add(new ArrayList(0));
                }
                result = (HashMap)buildProgBillInfo(tmpList, lang); 
                if (traceLogger.isTraceEnable()) 
                {
                	StringBuffer sb = new StringBuffer();
                	 sb.append("Exit Func[ChanBrowseContent.getContentDetailInfoByForeignSN()]")
                	   .append("Playbill result=")
                	   .append(EPGUtil.toString(result));
                    traceLogger.trace(userProfile.getUserId(), sb.toString());
				}
                break;
                
            }
            default:
            {
                if (traceLogger.isTraceEnable()) 
                {
					traceLogger.trace(userProfile.getUserId(),
							"Exit Func[ChanBrowseContent."
									+ "getContentDetailInfoByForeignSN()]"
									+ " type is not exist");
				}
                return null;
            }
        }

        /*
         * 返回的Map为空时返回null
         */
        if (null == result
            || result.size() < 1)
        {
            if (traceLogger.isTraceEnable()) 
            {
				traceLogger
						.trace(userProfile.getUserId(),
								"Exit Func[ChanBrowseContent."
										+ "getContentDetailInfoByForeignSN()]"
										+ " return result is null");
			}
            return null;
        }

        // PROGRAMTYPE echoes the requested contentType, not the stored type. It is only added once
        // the result is known to be non-empty.
        result.put("PROGRAMTYPE", contentType);

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getContentDetailInfoByForeignSN]");
        
        }
        if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userProfile.getUserId(),
					"Exit Func[ChanBrowseContent."
							+ "getContentDetailInfoByForeignSN()] result="
							+ EPGUtil.toString(result));
		}
        return result;
    }

    /**
     * Shared by the VOD and channel branches, so channelType can also hold a VOD's CONTENTTYPE.
     */
    @SuppressWarnings("rawtypes")
    private void log4ContTypeDismatch(String userId, int channelType, int contentType, HashMap result )
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [ChanBrowseContent.getContentDetailInfoByForeignSN] "
                    + "the parameter contentType is not same as the content's type. ");
        }
        if (traceLogger.isTraceEnable()) {
			traceLogger.trace(userId,"Exit Func[ChanBrowseContent."
					+ "getContentDetailInfoByForeignSN()]channel type is not equal,"
					+ "return result is null,channelType="+channelType+"|contentType="+contentType
					+"|result="+EPGUtil.toString(result));
		}
    }
    
    
    /**
     * 频道录制信息查询条件
     */
    private  Map buildChanRecBillCond(int channelId, String beginTime,
            String endTime, int status,String searchCode)
    {
        // 用户条件
        Condition condition = null;
        // 按状态查询
        Condition tvodStatusCondition = null;
        // 录制条件
        Condition tvodCondition = null;
        // 按频道查询
        Condition contentCondition = null;
        // 搜索码条件 
        Condition searchCodeCondition = null;
        // 返回结果
        HashMap result = new HashMap();

        // A status of -1 means no status filter. tvodSupport is required in every case.
        if (-1 != status)
        {
            // 按状态查询
            tvodStatusCondition = Conditions.eqCondition("tvodStatus",
                    status);
        }

        if (null != tvodStatusCondition)
        {
            tvodCondition = Conditions.andCondition(tvodSupportCondition,
                    tvodStatusCondition);
        }
        else
        {
            tvodCondition = tvodSupportCondition;
        }
        
        //搜索码条件
        if(!StringUtil.isNullString(searchCode))
        {
            // The search code condition is added only when searchCode is non-empty.
            searchCodeCondition = Conditions.leftLikeCondition("searchCode", searchCode);
        }

        // 用变量timeFilter保存查询频道下的终端录制信息用到的时间过滤器
        PlayBillFilter timeFilter = new PlayBillFilter(null,
                beginTime, endTime,-1,-1,2);
        // 用变量contentCondition保存查询频道下的终端录制信息用到的节目品查询条件
        contentCondition = Conditions.eqCondition("channelID",
                String.valueOf(channelId));
        // Resulting condition: tvodSupport [and tvodStatus] and channelID, wrapped with the search
        // code condition when one was given. channelID is compared as a string.
        condition = Conditions.andCondition(tvodCondition,
                contentCondition);

        if (null != searchCodeCondition)
        {
            condition = Conditions.andCondition(searchCodeCondition, condition);
        }
        // getChannelRecBill reads these two entries back by the keys "condition" and "filter". The
        // keys must stay in step.
        result.put("condition", condition);
        result.put("filter", timeFilter);
        return result;
    }
    
    @SuppressWarnings("rawtypes")
	private List buildChanRecBillResult(UserSubscribe userSubscribe,	List list, int lang,
			ServiceHelp serviceHelp,String loginOccasion) {
		ArrayList recBillList = new ArrayList();
		// The input must have the two-element shape [map, playbill list]. Anything else yields an
		// empty list, never null.
		if (null == list || 2 != list.size()) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("This Channel has no playbill!");
			}
			return recBillList;
		}

		// This removes the playbill list from the caller's list, so the caller's list is left with
		// a single element.
		List<Playbill> contentList = (List) list.remove(1);
		HashMap tmpMap;
		if (null == contentList || 0 == contentList.size()) {
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("This Channel is not usable!");
			}
			return recBillList;
		}
		for (int i = 0; i < contentList.size(); i++) {
			Playbill bill = (Playbill)contentList.get(i);
			
			tmpMap = new HashMap();
			
			/*
			 * 名称
			 */
			if (lang == 2) {
				tmpMap.put("PROGNAME",bill.getNamelang2());
			} else {
				tmpMap.put("PROGNAME", bill.getNamelang1());
			}
			tmpMap.put("PROGRAMID", Integer.valueOf(bill.getContentId()));
			tmpMap.put("STARTTIME", bill.getStartTime());
			tmpMap.put("ENDTIME", bill.getEndTime());
			tmpMap.put("STATUS", bill.getTvodStatus());
			
			
			/*
			 * 录制节目不判断订阅信息及产品关系
			 */
			if (serviceHelp.isControlledOrLocked(true, true, 300,Integer
					.valueOf(bill.getContentId()))) {
				tmpMap.put("ISCONTROLLED",
						1);
			} else {
				tmpMap.put("ISCONTROLLED",
						0);
			}
			
			
			// 是否能被当前用户消费
			tmpMap.put("ISSERVICED",
					1);
			
			//频道ID
			tmpMap.put("CHANNELID", bill.getChannelID());
			
			recBillList.add(tmpMap);
		}

		return recBillList;
	}
    
    @ParamIdentity({"channelId","pageParams","status",
        "date","userProfile","searchCode"})
    @SuppressWarnings({ "rawtypes"})
    public List getChannelRecBill(int channelId, ParamsPageQuery pageParams, int status,
            String date,UserProfile userProfile,String searchCode)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func getChannelRecBill()");
            StringBuffer sb = new StringBuffer(128);
            sb.append("The parameters are channelId=");
            sb.append(channelId).append(", length=");
            sb.append(pageParams).append(status).append(", lang=");
            sb.append(date).append(", searchCode=");
            sb.append(searchCode);
            EPGSysLogger.debug(sb.toString());
        }
        
        if(traceLogger.isTraceEnable())
        {
        	  String logString = logBuilder.buildMethodLog("Enter getChannelRecBill",new Object[]{
              channelId,pageParams,status,date,searchCode
              });
              traceLogger.trace(userProfile.getUserId(),logString);
        }
      
        
        int lang = userProfile.getLang();
        String negativeOne = String.valueOf(-1);
        // The date must be "-1" or at least 8 characters, since later branches take its first 8 as
        // yyyyMMdd. lang must be 1 or 2. Anything else returns null.
        if (null == date
            || !(date.equalsIgnoreCase(negativeOne) || date.length() >= 8)
            || !(lang == 1 || lang == 2))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Invalid input : lang = " + lang + ", date="
                        + date);
                EPGSysLogger.debug("Exit Func getChannelRecBill()");
            }
            if(traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(),
    			"Invalid input : lang = " + lang + ", date="+date+
    			"Exit Func getChannelRecBill()");
            }
			return null;
        }
        
        // Only the statuses -1, 0, 1 and 2 are accepted.
        if (status != -1 && status != 2 && status != 1 && status != 0)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Invalid input : status = " + status);
                EPGSysLogger.debug("Exit Func getChannelRecBill()");
            }
            if(traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(),
    			"Invalid input : status = " + status +"Exit Func getChannelRecBill()");
            }
			return null;
        }

        Channel chan = (Channel)CommonUtil
            .getDataSource()
            .getItem(String.valueOf(channelId),Channel.class);
        /*
         * 校验频道信息，不符合条件时返回空
         */
        String[] userBizDomains = userProfile.getUserBizDomains();
        // A channel that fails the criteria check for this language and the user's business
        // domains returns null before recordLength is read.
        if(!EPGCommonCheck.checkBuildChanCriteria(chan, null, lang, userBizDomains))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Invalid channelId, channelId=" + channelId);
                EPGSysLogger.debug("Exit Func getChannelRecBill()");
            }
            if(traceLogger.isTraceEnable())
            {
            	traceLogger.trace(userProfile.getUserId(),
    			"Invalid channelId, channelId=" + channelId+"Exit Func getChannelRecBill()");
            }
			return null;
        }

        // 取得终端录制时长
        int recordLength = chan.getRecordLength();

        // 获取当前时间和用户设置录制时长前的时间
        String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        // limitTime is the earliest recordable moment, recordLength seconds before now. For
        // example, a recordLength of 86400 puts it exactly one day back.
        String limitTime = StringDateUtil.adjustSecond(currentTime, -1
                * recordLength);

        String beginTime = null;
        String endTime = null;

        // 录制时间范围筛选
        if (date.equalsIgnoreCase(negativeOne))
        {
            beginTime = limitTime;
            endTime = currentTime;
        }
        else if (limitTime.compareTo(date) > 0)
        {
            beginTime = limitTime;
            endTime = StringDateUtil.adjustDay(limitTime, 1);
            if (endTime.compareTo(currentTime) > 0)
            {
                endTime = currentTime;
            }
        }
        else if (date.compareTo(currentTime) > 0)
        {
            beginTime = currentTime.substring(0, 8) + "000000";
            if (beginTime.compareTo(limitTime) < 0)
            {
                beginTime = limitTime;
            }
            endTime = currentTime;
        }
        else
        {
            beginTime = date.substring(0, 8) + "000000";
            if (beginTime.compareTo(limitTime) < 0)
            {
                beginTime = limitTime;
            }
            endTime = StringDateUtil.adjustDay(beginTime, 1);
            if (endTime.compareTo(currentTime) > 0)
            {
                endTime = currentTime;
            }
        }

        HashMap tempMap = (HashMap) buildChanRecBillCond( channelId, beginTime,
                endTime, status,searchCode);

        Condition condition = (Condition) tempMap.get("condition");
        PlayBillFilter filter = (PlayBillFilter) tempMap.get("filter");
        
        
        String userGroupId = new UserProfile(request).getUserGroupId();
        // 用户组查询条件
        condition = Conditions.andCondition(condition,
        		EPGUtil.buildContentGroupCond(userGroupId));
        
        DataChannelImplHelp hp = DataChannelImplHelp.getInstance();
        ParamsChanBrower paramsChan = new ParamsChanBrower(userProfile);
        paramsChan.setAreaIds(null);
        // The whole matching set is fetched with the default page. Paging is applied afterwards,
        // so COUNTTOTAL counts every match and not just the returned page.
        List sourceList = hp
            .getProgBill(condition, paramsChan, ParamsPageQuery.DEFAULT, filter);
        
        ServiceHelp serviceHelp = new ServiceHelp(request);
        List tempList = buildChanRecBillResult(userProfile.getSubscribeList(),sourceList, 
        		lang,serviceHelp,userProfile.getLoginOccasion());
        // Return shape: element 0 is a map holding COUNTTOTAL, and element 1 is the requested page
        // taken from station and length.
        List resultList = new ArrayList();
        Map countMap = new HashMap();
        countMap.put("COUNTTOTAL", tempList.size());
        resultList.add(countMap);
        resultList.add(EPGUtil.getSubList(pageParams.getStation(), pageParams
                .getLength(), tempList));
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("The resultList is " +resultList);
            EPGSysLogger.debug("Exit Func getChannelRecBill()");
        }
        if(traceLogger.isTraceEnable())
        {
        	traceLogger.trace(userProfile.getUserId(),
			"The resultList is " +resultList+"Exit Func getChannelRecBill()");
        }
		return resultList;
       
    }
}

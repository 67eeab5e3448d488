package com.huawei.iptvmw.epg.bean;

import com.huawei.iptvmw.epg.bean.func.ChanBrowseContent;
import com.huawei.iptvmw.epg.bean.func.VodBrowseContent;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.biz.BossClientHuaWei;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.repository.condition.SpBizDomainConditionBuilder;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.epg.util.LogUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.logger.MethodParamLogBuilder;
import com.huawei.xtvmw.commons.logger.MethodParamLogFactory;
import com.huawei.xtvmw.commons.logger.ParamIdentity;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class MetaData
{
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    private UserProfile userProfile;
    private HttpServletRequest request;
    private MethodParamLogBuilder logBuilder = MethodParamLogFactory.getLogBuilder(MetaData.class);
   
    /**
     * 根据搜索进行节目回看
     */
    @ParamIdentity({ "length", "station", "status", "date", "searchCode" })
    public ArrayList getRecBillBySearchCode(int length, int station, int status,
            String date, String searchCode)
    {
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface [getRecBillBySearchCode]");
        }
        
        if (traceLogger.isTraceEnable())
        {
            String logString = logBuilder.buildMethodLog(
                    "Enter MetaData.getRecBillBySearchCode", new Object[] {
                            length, station, status, date, searchCode });
            traceLogger.trace(userProfile.getUserId(), logString);
        }
        ArrayList result = new ArrayList();
        
        ArrayList resultBill = new ArrayList();
        
        // 获取录看频道
        ArrayList channlList = getRecChan(length, station);

        if (null == channlList || 0 == channlList.size())
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Can not find recChannel.");
            }
            EPGSysLogger.debug("Can not find recChannel.");
            return result;
        }
        else if (2 != channlList.size())
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Can not find recChannel.");
            }
            EPGSysLogger.debug("Can not find recChannel.");
            return result;
        }

        List recChanList = (List) channlList.get(1);

        if ((null == recChanList) || (0 == recChanList.size()))
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Can not find recChannel.");
            }
            EPGSysLogger.debug("Can not find recChannel.");
            return result;
        }

        UserProfile profile = new UserProfile(request);
        ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
        
        ArrayList playBillList = null;
        ArrayList recBillList = null;
        HashMap recChanMap = null;
        Integer channelID = null;
        String MediaId = null;
        for (int i = 0; i < recChanList.size(); i++)
        {
            recChanMap = (HashMap) recChanList.get(i);
            channelID = (Integer) recChanMap.get("CHANNELID");
            MediaId = (String) recChanMap.get("MEDIAID");
            playBillList = (ArrayList) chanBrowse.getChannelRecBill(channelID,
                    new ParamsPageQuery(station, length), status, date,
                    profile, searchCode);

            if (CollectionUtils.isEmpty(playBillList))
            {
                if (traceLogger.isTraceEnable())
                {
                    traceLogger.trace(userProfile.getUserId(),
                            "This channel does't have playbills, ChannlID="
                                    + String.valueOf(channelID));
                }
                EPGSysLogger
                        .debug("This channel does't have playbills, ChannlID="
                                + String.valueOf(channelID));
                continue;
            }

            if (2 != playBillList.size())
            {
                if (traceLogger.isTraceEnable())
                {
                    traceLogger.trace(userProfile.getUserId(),
                            "This channel does't have playbills, ChannlID="
                                    + String.valueOf(channelID));
                }
                EPGSysLogger
                        .debug("This channel does't have playbills, ChannlID="
                                + String.valueOf(channelID));
                continue;
            }
            else
            {
                recBillList = (ArrayList) playBillList.get(1);
                
                if (CollectionUtils.isEmpty(recBillList))
                {
                    if (traceLogger.isTraceEnable())
                    {
                        traceLogger.trace(userProfile.getUserId(),
                                "This channel does't have playbills, ChannlID="
                                        + String.valueOf(channelID));
                    }
                    EPGSysLogger
                            .debug("This channel does't have playbills, ChannlID="
                                    + String.valueOf(channelID));
                    continue;
                }
                else
                {
                    for (int j = 0; j < recBillList.size(); j++ )
                    {
                        HashMap tempMap = (HashMap) recBillList.get(j);
                        tempMap.put("MEDIAID", MediaId);
                    }
                    resultBill.addAll(recBillList);
                }
                
            }
        }
        
        if (CollectionUtils.isEmpty(playBillList))
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "This channel does't have playbills, ChannlID="
                                + channelID);
            }
            EPGSysLogger.debug("This channel does't have playbills, ChannlID="
                    + channelID);
            return result;
        }

        HashMap map = new HashMap();
        map.put("COUNTTOTAL", resultBill.size());
        result.add(map);
        result.add(resultBill);
        
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(profile.getUserId(),
                    "Exit Func [MetaData.getRecBillBySearchCode],result:"
                            + EPGUtil.toString(result));
        }

        return result;
    }
    
    /**
     * 根据频道id获取当前时间之后开始的节目单
     */
    @ParamIdentity({ "currentTime", "beginTime", "endTime", "station",
            "length", "chanId" })
    public ArrayList getProgBillByChan(String currentTime, String beginTime,
            String endTime, int station, int length, int chanId)
    {
    	
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getProgBillByChan");
            // 拼接参数
            StringBuffer buffer = new StringBuffer();
            buffer.append("channelId=" + chanId).append(';');
            buffer.append("length=" + length).append(';');
            buffer.append("station=" + station).append(';');
            buffer.append("currentTime=" + currentTime).append(';');
            buffer.append("beginTime=" + beginTime).append(';');
            buffer.append("endTime=" + endTime);
            EPGSysLogger.debug(buffer.toString());
        }
        
        if (traceLogger.isTraceEnable())
        {
            String logString = logBuilder.buildMethodLog(
                    "Enter MetaData.getProgBillByChan", new Object[] {
                            currentTime, beginTime, endTime, station, length,
                            chanId });
            traceLogger.trace(this.userProfile.getUserId(), logString);
        }
        ArrayList result = new ArrayList();

        ChanBrowseContent chanBean = new ChanBrowseContent(request);
        
        // 获取频道节目单
        ArrayList sourcelist = chanBean.getProgBillByChan(currentTime,
                beginTime, endTime, length, chanId);
        
        if (null == sourcelist || 0 == sourcelist.size())
        {
            EPGSysLogger.debug("This channel does't have playbills.");
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(this.userProfile.getUserId(),
                        "This channel does't have playbills.");
            }
            return result;
        }

        if (2 != sourcelist.size())
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(this.userProfile.getUserId(),
                        "This channel does't have playbills.");
            }
            EPGSysLogger.debug("This channel does't have playbills.");
            return result;
        }

        List allList = (List) sourcelist.get(1);

        if ((null == allList) || (0 == allList.size()))
        {
            EPGSysLogger.debug("This channel does't have playbills.");
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(this.userProfile.getUserId(),
                        "This channel does't have playbills.");
            }
            return result;
        }

          List tempList = new ArrayList();
          
          UserProfile userProfile = new UserProfile(request);

          HashSet progidSet = userProfile.getProgIds();
          
          //如果用户节目contentId集合不空，依次删除集合中有的节目contentId
          if(null != progidSet)
          {
              for(int i=0;i < allList.size();i++)
              {
                  Playbill bill = (Playbill)allList.get(i);
                  if(bill.getStartTime().compareTo(currentTime) >= 0  
                          && !progidSet.contains(bill.getContentId()))
                  {
                      tempList.add(bill);
                  }
              }
          }
          else
          {
              for(int i=0;i < allList.size();i++)
              {
                  Playbill bill = (Playbill)allList.get(i);
                  
                  if(bill.getStartTime().compareTo(currentTime) >= 0)
                  {
                      tempList.add(bill);
                  }
              }
          }
          Map countMap = new HashMap();
          countMap.put("COUNTTOTAL", tempList.size());
          result.add(countMap);
          result.add(EPGUtil.getSubList(station, length, tempList));

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit Func [MetaData.getProgBillByChan],Result:"
                            + EPGUtil.toString(result));
        }

        return result;
    }    
    
    
    /******************************************************************
     * 函 数 名 : queryPointsConsumpRecord
     * 功    能 : 积分消费记录
     ******************************************************************/
    @ParamIdentity({ "userId", "type", "startDate", "endDate" })
    public HashMap queryPointsConsumpRecord(String userId, int type,
            String startDate, String endDate)
    {
        
        if (EPGSysLogger.isDebug())
        {
            String logString = logBuilder
                    .buildMethodLog("queryPointsConsumpRecord", new Object[] {
                            userId, type, startDate, endDate });
            EPGSysLogger.debug(logString);
        }
        
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter func [MetaData.queryPointsConsumpRecord],Parameters:"
                            + "userId="
                            + userId
                            + ",type="
                            + type
                            + ",startDate="
                            + startDate
                            + ",endDate=" + endDate);
        }
        if (StringUtils.isEmpty(userId))
        {
            EPGSysLogger.debug("Exit [queryPointsConsumpRecord]"
                    + "Bad input, userId can not be empty !!!");
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Exit [queryPointsConsumpRecord]"
                                + "Bad input, userId can not be empty !!!");
            }
            return new HashMap();
        }

        BossClientHuaWei client = new BossClientHuaWei();
        HashMap retMap = client.queryPointsConsumpRecord(userId, type,
                startDate, endDate);

        if (EPGSysLogger.isDebug())
        {
            if (MapUtils.isEmpty(retMap))
            {
                EPGSysLogger.debug("Exit [queryPointsConsumpRecord] Get no result !!!");
            }
            else
            {
                EPGSysLogger.debug("Exit [queryPointsConsumpRecord]");
            }
        }
        
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit [queryPointsConsumpRecord]return:"
                            + EPGUtil.toString(retMap));
        }

        return retMap;
    }
    
    /******************************************************************
     * 函 数 名 : queryGetPointsRecords
     * 功    能 : 赚取积分记录查询
     ******************************************************************/
    @ParamIdentity({ "userId", "type", "startDate", "endDate" })
    public HashMap queryGetPointsRecords(String userId, int type,
            String startDate, String endDate)
    {
        
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter func [MetaData.queryGetPointsRecords],Parameters:"
                            + "userId="
                            + userId
                            + ",type="
                            + type
                            + ",startDate="
                            + startDate
                            + ",endDate=" + endDate);
        }
        
        if (EPGSysLogger.isDebug())
        {
            String logString = logBuilder.buildMethodLog("queryGetPointsRecords", new Object[]{userId, type, startDate, endDate});
            EPGSysLogger.debug(logString);
        }        
        
        if (StringUtils.isEmpty(userId))
        {
            EPGSysLogger.debug("Exit [queryGetPointsRecords]"
                    + "Bad input, userId can not be empty !!!");
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(),
                        "Exit [queryGetPointsRecords]"
                                + "Bad input, userId can not be empty !!!");
            }
            return new HashMap();
        }

        BossClientHuaWei client = new BossClientHuaWei();
        HashMap retMap = client.queryGetPointsRecords(userId, type, startDate,
                endDate);

        if (EPGSysLogger.isDebug())
        {
            if (MapUtils.isEmpty(retMap))
            {
                EPGSysLogger.debug("Exit [queryGetPointsRecords] Get no result !!!");
            }
            else
            {
                EPGSysLogger.debug("Exit [queryGetPointsRecords]");
            }
        }
        
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit [queryGetPointsRecords] return:"
                            + EPGUtil.toString(retMap));
        }
        
        return retMap;
    }

    /**
     * NVOD频道查询条件构造
     * 
     * @param profile
     * @return
     */
    private Condition buildNVODChanListCondition(UserProfile profile)
    {
        /*
         * 只获取nvod=1的频道
         */
        Condition condition = Conditions.eqCondition("nvod", 1);

        // 根据域过滤
        Condition spIDCondition = SpBizDomainConditionBuilder
                .buildSpUserBizDomainCondition(profile);
        condition = Conditions.andCondition(condition, spIDCondition);

        return condition;
    }
    
    /**
     * 根据城市级别的区域ID获取所有下级县级区域ID列表
     * 
     * @param cityAreaIds
     * @return
     */
    private int[] getBoroughArea(int[] cityAreaIds)
    {
        ArrayList boroughArea = new ArrayList();
        for (int i = 0; i < cityAreaIds.length; i++ )
        {

            ArrayList boroughAreaList = getRelationByAreaId(cityAreaIds[i]);

            HashMap boroughMap = (HashMap) boroughAreaList.get(0);

            int[] boroughAreaIds = (int[]) boroughMap.get("childrenIds");
            /*
             * 无县级区域分类时跳过
             */
            if (null != boroughAreaIds && boroughAreaIds.length >= 1)
            {
                for (int j = 0; j < boroughAreaIds.length; j++ )
                {
                    boroughArea.add(boroughAreaIds[j]);
                }
            }
        }
        /*
         * 数组转换
         */
        Object[] boroughAreaObj = boroughArea.toArray();

        int[] boroughArray = new int[boroughAreaObj.length];
        for (int k = 0; k < boroughAreaObj.length; k++ )
        {
            boroughArray[k] = (Integer) boroughAreaObj[k];
        }

        return boroughArray;
    }
    
    /**
     * 根据节目id、节目类别查询节目Mediacode
     * 
     * @param progId
     * 
     * @param contentType
     *       
     * @return
     */
    public String getMediacodeByProgId(String progId, int contentType)
    {
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [getMediacodeByProgId] and progId is "+progId+"contentType is "+contentType);
        }
    	
        String mediaCode = null;
        
    	switch (contentType)
        {
            // 点播类
            case 0:
            case 4:
            	VOD vodRecord = (VOD) CommonUtil.getDataSource().getItem(progId,
                        VOD.class);
                
                if (null != vodRecord
                        && null != vodRecord.getVodMediaFiles() 
                        && vodRecord.getVodMediaFiles().length > 0)
                {
                    mediaCode = vodRecord.getVodMediaFiles()[0]
                            .getMediaCode();
                    mediaCode = EPGUtil.transCode4Vas(mediaCode);
                }
                break;
            // 频道类
            case 1:
            case 2:
            	Channel channelRecord = (Channel) CommonUtil.getDataSource()
                        .getItem(progId, Channel.class);
                if (null != channelRecord
                        && null != channelRecord.getChannelMediaFiles()
                        && channelRecord.getChannelMediaFiles().length > 0)
                {
                    mediaCode = channelRecord.getChannelMediaFiles()[0]
                            .getMediaCode();
                    mediaCode = EPGUtil.transCode4Vas(mediaCode);
                }
                break;
            case 100:
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("contentType is PROGRAM or VAS or SUBJECT return null");
            }
            break;
            case 200:
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("contentType is PROGRAM or VAS or SUBJECT return null");
            }
            break;
            case 300:
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("contentType is PROGRAM or VAS or SUBJECT return null");
            }
            break;
            default:
            	break;
        }
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [getMediacodeByProgId] and mediaCode is "+mediaCode);
        }
        return mediaCode;
    }
    
    /**
     * 获取一周频道列表
     * 
     * @param length
     * 
     * @param station
     * @return
     */
    public ArrayList getChannelWeeklyList(int length, int station)
    {   
    	if (EPGSysLogger.isInfo())
		{
			EPGSysLogger.info("Call interface[getChannelWeeklyList]");
		}
    	
    	if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter func [MetaData.getChannelWeeklyList],Parameters:"
                            + "length=" + length + ",station=" + station);
        }
    	ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
    	LogUtil.infoLog("getChannelWeeklyList," + "length:"
                    + length + ",station:" + station, userProfile);
    	
    	ArrayList list = chanBrowse.getChannelWeeklyList(length, station);
    	
    	if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [MetaData.getChannelWeeklyList],return:"
                            + EPGUtil.toString(list));
        }
    	return list;
    }

    /**
     * 根据类型分页查询节目单列表
     * 
     * @param Genre
     * @param length
     * @param station
     * @return
     */
    public ArrayList getScheduleListByGenre(String Genre, int length, int station)
    {
    	if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter getScheduleListByGenre");
            // 拼接参数
            StringBuffer buffer = new StringBuffer();
            buffer.append("Genre=" + Genre).append(';');
            buffer.append("length=" + length).append(';');
            buffer.append("station=" + station).append(';');
            EPGSysLogger.debug(buffer.toString());
        }
    	ChanBrowseContent chanBrowse = new ChanBrowseContent(request);
    	 ArrayList result = chanBrowse.getScheduleListByGenre(Genre, length,
                 station, userProfile);
    	 if (EPGSysLogger.isDebug())
         {
             EPGSysLogger.debug("Exit Func [getScheduleListByGenre].");
         }
    	return result;
    }
    
    /**
     * 获取二级栏目内点播列表
     * 
     * @param typeId
     *            String 二级栏目id
     * @param length
     *            int
     * @param station
     *            int
     * @return
     */
    public ArrayList getVodListByFatherSubjectId(String typeId, int length,
            int station)
    {

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getVodListByFatherSubjectId]");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter func [MetaData.getVodListByFatherSubjectId],Parameters:"
                            + "typeId="
                            + typeId + ",length=" + length + ",station="
                            + station);
        }
        VodBrowseContent vodBeanr = new VodBrowseContent(request);

        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getVodListByFatherSubjectId," + "typeId:" + typeId,
                    userProfile);
        }

        ArrayList result = vodBeanr.getVodListByFatherSubjectId(typeId, null,
                null, null, length, station, userProfile);

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [MetaData.getVodListByFatherSubjectId],return:"
                            + EPGUtil.toString(result));
        }
        return result;
    }
    
    /**
     * 获取二级栏目内满足指定上映年份和地区的点播节目列表
     * 
     * @param typeId
     *            String
     * @param startYear
     *            String
     * @param endYear
     *            String
     * @param zone
     *            String
     * @param length
     *            int
     * @param station
     *            int
     * @return
     */
    public ArrayList getVodListByTypeIdReleaseyearZone(String typeId,
            String startYear, String endYear, String zone, int length,
            int station)
    {

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Call interface[getVodListByFatherSubjectId]");
        }

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Enter func [MetaData.getVodListByFatherSubjectId],Parameters:"
                            + "typeId="
                            + typeId
                            + ",startYear="
                            + startYear
                            + ",endYear="
                            + endYear
                            + ",zone="
                            + zone
                            + ",length=" + length + ",station=" + station);
        }
        VodBrowseContent vodBeanr = new VodBrowseContent(request);

        if (EPGSysLogger.isInfo())
        {
            LogUtil.infoLog("getVodListByFatherSubjectId," + "typeId:" + typeId
                    + ",startYear=" + startYear + ",endYear=" + endYear
                    + ",zone=" + zone + ",length=" + length + ",station="
                    + station, userProfile);
        }

        ArrayList result = vodBeanr.getVodListByFatherSubjectId(typeId,
                startYear, endYear, zone, length, station, userProfile);

        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(),
                    "Exit func [MetaData.getVodListByFatherSubjectId],return:"
                            + EPGUtil.toString(result));
        }

        return result;
    }

}

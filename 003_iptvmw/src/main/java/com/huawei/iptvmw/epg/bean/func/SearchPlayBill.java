package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.CommonImplHelp;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.filter.PlayBillFilter;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.EPGParam;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.xtvmw.condition.Condition;
import com.huawei.xtvmw.condition.Conditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * get EPG play bill information
 * 
 */
public final class SearchPlayBill
{
    /**
     * Constructor
     */
    private SearchPlayBill()
    {
        
    }
    
    /**
     * Created eagerly when the class loads, and getInstance always returns this same object.
     */
    private static SearchPlayBill instance = new SearchPlayBill();
    
    /**
     * get instance of this class
     * 
     * @return SearchPlayBill instance of this class
     */
    public static SearchPlayBill getInstance()
    {
        return instance;
    }
    
    /**
     * searchPlayBillsByName
     * 
     * @param name String
     * @param areaIds String[]
     * @param language int Value: 1 or 2
     * @param start int
     * @param length int
     * @return List The structure of the return is two elements: a Map holding
     *         "COUNTTOTAL" and a List of playbill maps
     */
    public List searchPlaybillByName(String name, String areaIds[], int language, int start, int length)
    {
        
        if (EPGSysLogger.isDebug())
        {
            // log the input parameters
            EPGSysLogger.debug("Enter Func : searchPlayBillsByName()");
            StringBuffer sb = new StringBuffer(128);
            sb.append("Input : name=");
            sb.append(name).append(",arearIds=");
            sb.append(EPGUtil.array2String(areaIds, "|")).append(",lang=");
            sb.append(language).append(",start=");
            sb.append(start).append(",length=");
            sb.append(length).append('.');
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug(sb.toString());
            }
        }
        
        // do nothing if the parameters are invalid
        if (StringUtil.isNullString(name) || 1 != language && 2 != language)
        {
            
            // log error info
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Invalid input parameters.");
            }
            
            // log the output parameters
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func : searchPlayBillsByName()");
            }
            return null;
        }
        
        Condition playbillCond = null;
        // Language 1 matches against namelang1 and language 2 against namelang2.
        if (1 == language)
        {
            playbillCond = Conditions.leftLikeCondition("namelang1", name);
        }
        else
        {
            playbillCond = Conditions.leftLikeCondition("namelang2", name);
        }
        
        return getPlayBillByCondition(playbillCond, areaIds, language, start, length);
    }
    
    /**
     * build map for playbill
     * 
     * @param playbillList List
     * @param currTime String
     * @param help CommonImplHelp
     * @param lang int
     * @return List
     */
    private List buildPlaybillMapList(List playbillList, String currTime, CommonImplHelp help, int lang)
    {
        List playbillMapList = new ArrayList();
        Playbill playbill = null;
        Channel channel = null;
        Map playbillMap = null;
        // Turns each playbill into a map and drops any whose channel cannot be loaded or does not
        // suit its time state. The result can therefore be shorter than the input.
        for (int i = 0; i < playbillList.size(); i++)
        {
            playbill = (Playbill) playbillList.get(i);
            playbillMap = new HashMap();
            channel =
                    (Channel) help.loadItem(playbill.getChannelID(), com.huawei.iptvmw.facade.bean.info.Channel.class);
            if (null != channel)
            {
                // This playbill has already ended
                if (playbill.getEndTime().compareTo(currTime) <= 0)
                {
                    // this is TVOD
                    if (EPGUtil.isActiveTVOD(channel))
                    {
                        // not TVOD playbill, continue
                        if (!playbill.isTvodSupport() || 1 != playbill.getTvodStatus())
                        {
                            continue;
                        }
                        playbillMap.put("PLAYTYPE", Integer.valueOf(4));
                    }
                    else
                    {
                        continue;
                    }
                }
                else
                {
                    // A playbill that has not yet ended is kept only on an active live or NVOD
                    // channel, and is marked PLAYTYPE 8.
                    if (EPGUtil.isActiveLive(channel) || EPGUtil.isActiveNvod(channel))
                    {
                        // live or NVOD channel
                        playbillMap.put("PLAYTYPE", Integer.valueOf(8));
                    }
                    else
                    {
                        continue;
                    }
                }
                playbillMap.put("PROGRAMID", Integer.valueOf(playbill.getContentId()));
                playbillMap.put("CHANNELID", Integer.valueOf(playbill.getChannelID()));
                playbillMap.put("STARTTIME", playbill.getStartTime());
                playbillMap.put("ENDTIME", playbill.getEndTime());
                // Language 1 takes the *lang1 fields and any other value takes the *lang2 fields.
                // The callers allow only 1 or 2.
                if (lang == 1)
                {
                    playbillMap.put("INTRODUCE", playbill.getDescriptionlang1());
                    playbillMap.put("CHANNELNAME", channel.getNamelang1());
                    playbillMap.put("NAME", playbill.getNamelang1());
                }
                else
                {
                    playbillMap.put("INTRODUCE", playbill.getDescriptionlang2());
                    playbillMap.put("CHANNELNAME", channel.getNamelang2());
                    playbillMap.put("NAME", playbill.getNamelang2());
                }
                playbillMapList.add(playbillMap);
            }
        }
        return playbillMapList;
    }
    
    /**
     * get the play bill by code
     * 
     * @param code String
     * @param userAreaIds String[]
     * @param lang int
     * @param station int
     * @param length int
     * @return List The structure of the return is two elements: a Map holding
     *         "COUNTTOTAL" and a List of playbill maps
     */
    public List searchPlaybillByCode(String code, String userAreaIds[], int lang, int station, int length)
    {
        // log debug info
        if (EPGSysLogger.isDebug())
        {
            // log the input parameters
            EPGSysLogger.debug("Enter Func : searchPlaybillByCode()");
            StringBuffer sb = new StringBuffer(128);
            sb.append("Input : code=");
            sb.append(code).append(",arearIds=");
            sb.append(EPGUtil.array2String(userAreaIds, "|")).append(",lang=");
            sb.append(lang).append(",start=");
            sb.append(station).append(",length=");
            sb.append(length).append('.');
            
            EPGSysLogger.debug(sb.toString());
        }
        // do nothing if the parameters are invalid
        if (StringUtil.isNullString(code) || 1 != lang && 2 != lang)
        {
            
            // log error info
            EPGSysLogger.error("Invalid input parameters.");
            
            // log the output parameters
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func : searchPlaybillByCode()");
            }
            return null;
        }
        
        Condition playbillCond = null;
        
        playbillCond = Conditions.leftLikeCondition("code", code);
        return getPlayBillByCondition(playbillCond, userAreaIds, lang, station, length);
    }
    
    /**
     * get play bill by code, name and sp
     * 
     * @param playBillCode String
     * @param playBillName String
     * @param spId String
     * @param areaIds String[]
     * @param language int
     * @param startPosition int
     * @param length int
     * @return List The structure of the return is two elements: a Map holding
     *         "COUNTTOTAL" and a List of playbill maps
     */
    public List searchPlaybill(String playBillCode, String playBillName, String spId, String areaIds[], int language,
            int startPosition, int length)
    {
        // console print debug info
        if (EPGSysLogger.isDebug())
        {
            // log the input parameters
            EPGSysLogger.debug("Enter Func : searchPlaybillByCode()");
            StringBuffer sb = new StringBuffer();
            sb.append("Input : code=");
            sb.append(playBillCode).append(",spId=");
            sb.append(spId).append(",name=");
            sb.append(playBillName).append(",arearIds=");
            sb.append(EPGUtil.array2String(areaIds, "|")).append(",lang=");
            sb.append(language).append(",start=");
            sb.append(startPosition).append(",length=");
            sb.append(length).append(".");
            
            EPGSysLogger.debug(sb.toString());
        }
        // Code, name and spId are all optional, but the language must still be 1 or 2.
        if (1 != language && 2 != language)
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Invalid input parameters.");
            }
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func : searchPlaybillByCode()");
            }
            return null;
        }
        
        Condition playbillCond = null;
        if (!StringUtil.isNullString(playBillCode))
        {
            
            playbillCond = Conditions.leftLikeCondition("code", playBillCode);
            
        }
        
        // Each non-empty filter is ANDed onto the condition built so far. When all three filters
        // are empty, a null condition is passed on.
        if (!StringUtil.isNullString(playBillName))
        {
            if (1 == language)
            {
                playbillCond =
                        Conditions.andCondition(playbillCond, Conditions.leftLikeCondition("namelang1", playBillName));
            }
            else
            {
                playbillCond =
                        Conditions.andCondition(playbillCond, Conditions.leftLikeCondition("namelang2", playBillName));
            }
        }
        
        if (!StringUtil.isNullString(spId))
        {
            playbillCond = Conditions.andCondition(playbillCond, Conditions.eqCondition("spID", spId));
        }
        
        return getPlayBillByCondition(playbillCond, areaIds, language, startPosition, length);
    }
    
    /**
     * get play bill by condition
     * 
     * @param playbillCond Condition
     * @param areaIds String[]
     * @param language int
     * @param startPosition int
     * @param length int
     * @return List The structure of the return is two elements: a Map holding
     *         "COUNTTOTAL" and a List of playbill maps
     */
    private List getPlayBillByCondition(Condition playbillCond, String []areaIds, int language,
            int startPosition, int length)
    {
        // Always returns two elements when reached: first a map holding COUNTTOTAL, then a list of
        // playbill maps. With no matches these are 0 and an empty list.
        List resultList = new ArrayList();
        Map numMap = new HashMap();
        List playbillMapList = new ArrayList();
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        EPGParam epgParam = CommonUtil.getDataSource().getEpgParam();
        int playBillLen = epgParam.getPlayBillLen();
        // Upper bound for playbill start times: currTime moved forward by the configured playbill
        // length.
        String maxStartTime = StringDateUtil.adjustDay(currTime, playBillLen);
        
        PlayBillFilter filter = new PlayBillFilter(null, maxStartTime, currTime, -1, -1, 6);
        DataChannelImplHelp chanHelp = DataChannelImplHelp.getInstance();
        ParamsChanBrower paramsChan = new ParamsChanBrower();
        paramsChan.setAreaIds(areaIds);
        paramsChan.setLang(language);
        List retList = chanHelp.getProgBill(playbillCond, paramsChan, new ParamsPageQuery(
                startPosition, length), filter);
        if (null == retList || retList.isEmpty())
        {
            numMap.put("COUNTTOTAL", Integer.valueOf(0));
            resultList.add(numMap);
            resultList.add(playbillMapList);
            return resultList;
        }
        // Element 1 of the channel helper's result holds the playbill list.
        List playbillList = (List) retList.get(1);
        if (null == playbillList || playbillList.isEmpty())
        {
            numMap.put("COUNTTOTAL", Integer.valueOf(0));
            resultList.add(numMap);
            resultList.add(playbillMapList);
            return resultList;
        }
        
        CommonImplHelp help = CommonImplHelp.getInstance();
        playbillMapList = buildPlaybillMapList(playbillList, currTime, help, language);
        // The count is taken after filtering but before slicing, so COUNTTOTAL can exceed the size
        // of the page returned below.
        numMap.put("COUNTTOTAL", Integer.valueOf(playbillMapList.size()));
        resultList.add(numMap);
        // startPosition and length, already handed to getProgBill, are applied again to the
        // filtered list.
        List subList = EPGUtil.getSubList(startPosition, length, playbillMapList);
        resultList.add(subList);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func : getPlayBillByCondition()");
        }
        return resultList;
    }
}

package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.bean.ParamsChanBrower;
import com.huawei.iptvmw.epg.facade.bean.ParamsPageQuery;
import com.huawei.iptvmw.epg.facade.metadata.DataChannelImplHelp;
import com.huawei.iptvmw.epg.filter.PlaybillIdFilter;
import com.huawei.iptvmw.epg.repository.RepositoryFactory;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGCommonCheck;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.logger.TraceLogger;
import com.huawei.xtvmw.condition.Condition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the channel, program and recording views for EPG browsing; every lookup is filtered
 * against the user's areas, language, business domains and user group.
 */
public class ChanBrowseContent
{
    
    private final TraceLogger traceLogger = TraceLogger.getLogger();
    
    /**
     * Return program's information
     * 
     * @param progId program id
     * @param userProfile userProfile
     * @return program and channel's information
     */
    private Map getPlayBill(int progId, UserProfile userProfile)
    {
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Enter ChanBrowseContent.getPlayBill progId = " + progId);
        }
        // An empty map stands for "not found", both when the filter rejects the playbill and when
        // its channel is missing or empty. Callers get either this empty map or a fully populated
        // one.
        HashMap result = new HashMap();
        Playbill playBill = (Playbill) CommonUtil.getDataSource().getItem(String.valueOf(progId), Playbill.class);
        if (!new PlaybillIdFilter().accept(playBill))
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(), "Exit Func [ChanBrowseContent.getPlayBill],Result:"
                        + EPGUtil.toString(result));
            }
            return result;
        }
        int lang = userProfile.getLang();
        List<String> list = EPGUtil.getNameResumeByLang(lang, playBill);
        // Index 0 of the language result is taken as the name and index 1 as the introduction.
        String progName = list.get(0);
        String progIntro = list.get(1);
        String chanId = playBill.getChannelID();
        HashMap channel = (HashMap) getChanDetail(chanId, new ParamsChanBrower(userProfile));
        if (null == channel || 0 == channel.size())
        {
            if (traceLogger.isTraceEnable())
            {
                traceLogger.trace(userProfile.getUserId(), "Exit Func [ChanBrowseContent.getPlayBill],Result:"
                        + EPGUtil.toString(result));
            }
            return result;
        }
        result.put("PROGID", progId);
        result.put("PROGNAME", progName);
        result.put("INTRODUCE", progIntro);
        result.put("STARTTIME", playBill.getStartTime());
        result.put("ENDTIME", playBill.getEndTime());
        if (null != playBill.getVodID() && !playBill.getVodID().isEmpty())
        {
            // A non-numeric VOD id throws NumberFormatException here. A null or empty id is stored
            // as 0.
            result.put("VODID", Integer.valueOf(playBill.getVodID()));
        }
        else
        {
            result.put("VODID", 0);
        }
        result.put("AREAID", EPGUtil.parseIntArray(playBill.getAreaIds()));
        result.put("SERVICEID", playBill.getServiceIds());
        boolean isPPV = EPGUtil.isPPVProgram(playBill);
        // The channel map must hold ISNVOD as an Integer. The cast here and the toString call
        // below fail otherwise.
        result.put("BUSINESSID", EPGUtil.getBussinessId(playBill, (Integer) channel.get("ISNVOD"), isPPV));
        result.put("ISNVOD", channel.get("ISNVOD").toString());
        result.put("FOREIGNSN", playBill.getForeignSn());
        result.put("POSTERPATHS", playBill.getPosters());
        String[] themeIds = playBill.getThemeIDs();
        String themeNames = EPGUtil.getThemeNamesByThemeIds(themeIds, lang);
        result.put("THEMENAMES", themeNames);
        // SUPPORTORDER is "1" only for PPV programs.
        String supportOrder = "0";// Default is not support order.
        if (isPPV)
        {
            supportOrder = "1";
        }
        result.put("SUPPORTORDER", supportOrder);
        result.put("STATUS", playBill.getTvodStatus());
        result.put("CHANNELID", playBill.getChannelID());
        // Same id and name as PROGID and PROGNAME, stored again under a second pair of keys.
        result.put("PROGRAMID", progId);
        result.put("PROGRAMNAME", progName);
        result.put("SEARCHCODE", playBill.getSearchCode());
        result.put("SOURCETYPE", playBill.getSourceType());
        result.put("OBJECTID", playBill.getObjectID());
        result.put("OBJECTTYPE", playBill.getObjectType());
        result.put("CODE", playBill.getCode());
        result.put("channelCODE", channel.get("CODE"));
        result.put("PROGRAMURL", playBill.getProgramUrl());
        result.put("ISTVOD", playBill.getIsTVOD());
        result.put("CAPACITY", playBill.getCapacity());
        result.put("SUPPORTTSTV", channel.get("ISPLTV"));
        result.put("SUPPORTNPVR", channel.get("ISNPVR"));
        result.put("SUPPORTTVOD", channel.get("ISTVOD"));
        result.put("RECORDFORMAT", channel.get("VIDEOTYPE"));
        if (traceLogger.isTraceEnable())
        {
            traceLogger.trace(userProfile.getUserId(), "Exit Func [ChanBrowseContent.getPlayBill],Result:"
                    + EPGUtil.toString(result));
        }
        return result;
    }
    
    /**
     * Return the minimal recordable channel id; always -1.
     * 
     * @param areaId area id
     * @return -1
     */
    public int getMinChannelID(int areaId)
    {
        // Always returns -1; areaId is ignored.
        int minChannelId = -1;
        return minChannelId;
    }
    
    /**
     * Get the ids of the record bills followed by the program bills of the specified program.
     * 
     * @param progId program id
     * @param userProfile user profile
     * @return the ids of the record bills and program bills.
     */
    public String[] getChanBill(int progId, UserProfile userProfile)
    {
        String[] progBill = getProgBill(progId, userProfile);
        String[] recBill = getRecBill(progId, 0, userProfile);
        String[] chanBill = null;
        if (traceLogger.isTraceEnable())
        {
            StringBuffer message = new StringBuffer();
            if (null != recBill)
            {
                message.append("[ChanBrowseContent.getChanBill].recBillLength is " + recBill.length);
            }
            else
            {
                message.append("[ChanBrowseContent.getChanBill].recBillLength is 0.");
            }
            
            if (null != progBill)
            {
                message.append(".progBillLength is " + progBill.length);
            }
            else
                message.append(".progBillLength is 0.");
            traceLogger.trace(userProfile.getUserId(), message.toString());
        }
        // When one side is null or empty, the other array is returned as-is, not copied. When both
        // are, the result is null or an empty array.
        if (progBill == null || progBill.length <= 0)// progBill is nil, use recBill as it is
        {
            chanBill = recBill;
        }
        else if (recBill == null || recBill.length <= 0)// recBill is nil,progBill is not nil
        {
            chanBill = progBill;
        }
        else
        {
            int recBillLength = recBill.length;
            int progBillLength = progBill.length;
            // recBill and progBill not null.
            chanBill = new String[recBillLength + progBillLength];
            // add recbill to the bill
            System.arraycopy(recBill, 0, chanBill, 0, recBillLength);
            // add progbill to the bill.
            System.arraycopy(progBill, 0, chanBill, recBillLength, progBillLength);
        }
        if (traceLogger.isTraceEnable())
        {
            StringBuffer message = new StringBuffer();
            message.append("[ChanBrowseContent.getChanBill].chanBill value is ");
            message.append(EPGUtil.toString(chanBill));
            traceLogger.trace(userProfile.getUserId(), message.toString());
        }
        return chanBill;
    }
    
    /**
     * @param list countTotal, playbills of list as the ISkey
     * @param pagePrams pagePrams
     * @param userProfile userProfile
     * @return tvod type bills' list
     */
    private List buildBillByType(List list, ParamsPageQuery pagePrams, UserProfile userProfile)
    {
        // Takes the playbills out of index 1 of the caller's list, leaving only element 0 there.
        // The caller must pass a list with at least two elements.
        List<Playbill> billList = (List<Playbill>) list.remove(1);
        // the list which store the playbills with tvod type of this subject in this area.
        if (null == billList || 0 == billList.size())
        {
            // Null when there are no bills, unlike the empty list the caller returns when the
            // source query has no result.
            return null;
        }
        
        String chanId = null;
        ArrayList tempResult = new ArrayList();
        ArrayList tempList = new ArrayList();
        HashMap numMap = new HashMap();
        ArrayList result = new ArrayList();
        Channel chan = null;
        
        // channels already checked, keyed by channel id.
        Map<String, Channel> preChannel = new HashMap<String, Channel>();
        for (int i = 0; i < billList.size(); i++)
        {
            Playbill bill = billList.get(i);
            chanId = bill.getChannelID();
            chan = null;
            
            String[] areaIds = userProfile.getRelationAreaIds();
            String[] userBizDomains = userProfile.getUserBizDomains();
            String userGroupId = userProfile.getUserGroupId();
            int lang = userProfile.getLang();
            
            if (null != preChannel && preChannel.containsKey(chanId))
            {
                chan = preChannel.get(chanId);
            }
            else
            {
                chan = (Channel) CommonUtil.getDataSource().getItem(String.valueOf(chanId), Channel.class);
                if (!EPGCommonCheck.checkBuildChanCriteria(chan, areaIds, lang, userBizDomains))
                {
                    continue;
                }
                if (!EPGUtil.isContainsGroup(chan, userGroupId))
                {
                    continue;
                }
                preChannel.put(chanId, chan);
            }
            
            // A bill is listed only when its channel has both the TVOD flag 1 and the tvod state
            // "1". getRecordingStatusById applies the same rule.
            if (1 == chan.getIsTVOD() && String.valueOf(1).equals(chan.getTvod()))
            {
                HashMap map = new HashMap();
                String progName = null;
                String progIntro = null;
                
                // Language 2 selects the second-language fields; any other value falls back to the
                // first language.
                if (lang == 2)
                {
                    progName = bill.getNamelang2();
                    progIntro = bill.getDescriptionlang2();
                }
                else
                {
                    progName = bill.getNamelang1();
                    progIntro = bill.getDescriptionlang1();
                }
                map.put("PROGRAMID", Integer.valueOf(bill.getContentId()));
                map.put("PROGNAME", progName);
                map.put("INTRODUCE", progIntro);
                map.put("STARTTIME", bill.getStartTime());
                map.put("ENDTIME", bill.getEndTime());
                map.put("AREAID", EPGUtil.parseIntArray(bill.getAreaIds()));
                map.put("SERVICEID", bill.getServiceIds());
                
                boolean isPPV = EPGUtil.isPPVProgram(bill);
                map.put("BUSINESSID", EPGUtil.getBussinessId(bill, chan.getIsNVOD(), isPPV));
                
                String[] themeIds = bill.getThemeIDs();
                String themeNames = EPGUtil.getThemeNamesByThemeIds(themeIds, lang);
                map.put("THEMENAMES", themeNames);
                map.put("POSTERPATHS", bill.getPosters());
                map.put("STATUS", bill.getTvodStatus());
                map.put("CHANNELID", String.valueOf(bill.getChannelID()));
                tempResult.add(map);
            }
        }
        // The total counts every matching bill before paging, so it can exceed the size of the
        // returned page.
        numMap.put("COUNTTOTAL", tempResult.size());
        
        // Result layout: index 0 holds the count map, index 1 holds the page of bill maps.
        result.add(numMap);
        int station = pagePrams.getStation();
        int length = pagePrams.getLength();
        // station is a zero-based offset into the matches. For example, station 10 and length 5
        // take indexes 10 to 14, cut short at the list end. A station past the end yields an empty
        // page.
        for (int i = station; i < station + length && i < tempResult.size(); i++)
        {
            tempList.add(tempResult.get(i));
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("playBillInfo is :" + tempResult.get(i));
            }
        }
        result.add(tempList);
        return result;
    }
    
    /**
     * Get the information of the Tvods which can be recorded, belongs to the specified categoryID
     * 
     * @param typeId subject id, namely categoryId
     * @param paramsPage page parameter
     * @param userProfile userProfile
     * @return list of a map countTotal(key)-count total(value) and the page of bills
     */
    public List getRecordingListByTypeId(String typeId, ParamsPageQuery paramsPage, UserProfile userProfile)
    {
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [ChanBrowseContent.getRecordingListByTypeId]");
        }
        
        // Returns null when the category is not visible or has the wrong type. Returns an empty
        // list when the bill query gives no usable result.
        List result = new ArrayList();
        Category category = getCategoryByID(typeId, userProfile);
        
        // return null if subject not exist in this area
        if (null == category)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The subject is not exist in user's area!");
                EPGSysLogger.debug("Exit Func [getRecordingListByTypeId()]");
            }
            return null;
        }
        // return null if the subject is not Program subject or All-around subject
        if (!String.valueOf(300).equals(category.getCategoryType())
                && !String.valueOf(9999).equals(category.getCategoryType()))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This subject is not a Program subject or an all-around subject!");
                EPGSysLogger.debug("Exit Func [getRecordingListByTypeId()]");
            }
            return null;
        }
        
        Condition condition = buildBillByTypeIdCondition(typeId);
        DataChannelImplHelp chanHelp = DataChannelImplHelp.getInstance();
        // The whole category is fetched with the default page. Paging by paramsPage happens only
        // after TVOD filtering, so the total reflects the filtered count.
        List sourceList = chanHelp.getProgBill(condition,
                new ParamsChanBrower(userProfile),
                ParamsPageQuery.DEFAULT,
                null);
        // A usable result has exactly two elements: the count and the bill list. buildBillByType
        // reads the bills from index 1.
        if (null == sourceList || 2 != sourceList.size())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This type doesn't has program in this area!");
                EPGSysLogger.debug("Exit Func [getRecordingListByTypeId()]");
            }
            return result;
        }
        result = buildBillByType(sourceList, paramsPage, userProfile);
        return result;
        
    }
    
    /**
     * @param typeId Type id
     * @param userProfile user profile
     * @return Specifies the type of data
     */
    private Category getCategoryByID(String typeId, UserProfile userProfile)
    {
        Category category = (Category) RepositoryFactory.factory().getItem(typeId, Category.class);// Get the category
        String[] areaIds = userProfile.getRelationAreaIds();
        String userGroupId = userProfile.getUserGroupId();
        String[] userBizDomains = userProfile.getUserBizDomains();
        
        // A category that exists but fails the user's area, group or domain check is reported as
        // null, the same as one that does not exist.
        if (null != category && EPGCommonCheck.checkCategory(category, areaIds, userGroupId, userBizDomains))
        {
            return category;
        }
        return null;
    }
    
    /**
     * Query current state of the program record task
     * 
     * @param progId ID of program
     * @return the tvod status of the program, or -1 if the program or its channel is missing or does not
     *         support TVOD
     */
    public int getRecordingStatusById(int progId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter Func [ChanBrowseContent.getRecordingStatusById]");
        }
        
        // -1 is returned for every rejection: no program, program without TVOD, no channel, or a
        // channel that does not support TVOD.
        int status = -1;
        Playbill playBill = (Playbill) CommonUtil.getDataSource().getItem(String.valueOf(progId), Playbill.class);
        if (null == playBill)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This program is not exist!");
            }
            return status;
        }
        // The program-level TVOD check comes before the channel lookup, so unsupported programs
        // never touch the channel data.
        if (!playBill.isTvodSupport())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("This program is not support Tvod bussiness!");
            }
            return status;
        }
        Channel channel = (Channel) CommonUtil.getDataSource().getItem(playBill.getChannelID(), Channel.class);
        
        if (null == channel)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The channel of this program is not exist!");
            }
            return status;
        }
        if (1 != channel.getIsTVOD() || !String.valueOf(1).equals(channel.getTvod()))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("The channel is not support TVOD or the tvod status is not normal!");
            }
            return status;
        }
        status = playBill.getTvodStatus();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [ChanBrowseContent.getRecordingStatusById]param : Recordingstatus = "
                    + status);
        }
        return status;
        
    }
    
}

/*
 * Manages one user's timed reminders for playbill entries by adding, deleting and listing them.
 * Add and delete first run a chain of checks. Each check returns a Result whose flag means "stop
 * now and return this code". checkExistence stores the resolved playbill in the playBill field,
 * and checkPlayBillTime and convert read that field later, so validation must come before
 * conversion. The reminder list is cached on the user's ItvAccountInfo, and getItvItemList loads
 * it once through the helper. In multi mode a change is written through the helper first, then the
 * memory list is updated, then a mutual event is sent; otherwise only memory changes.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.ItvTimedReminderOperator;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.itv.bean.ItvTimedReminder;
import com.huawei.iptvmw.epg.itv.service.help.ItvTimedReminderHelper;
import com.huawei.iptvmw.epg.itv.util.ItvUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringUtil;
import com.huawei.iptvmw.util.ToStringUtil;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.servlet.http.HttpServletRequest;

import org.apache.axis.utils.StringUtils;
import org.springframework.util.CollectionUtils;

public class ItvTimedReminderService extends AbstractItvService implements ItvTimedReminderOperator
{
    /**
     * 一分钟的秒数
     */
    private static final int SECOND_PER_MINUTE = 60;
    
    /*
     * 默认的结果值
     */
    private static final int DEFAULT_FLAG = 0;
    
    /*
     * 用户信息
     */
    private UserProfile userProfile;
    
    /*
     * 节目信息
     */
    private Playbill playBill;
    
    /*
     * 帮助类
     */
    private ItvTimedReminderHelper helper;
    
    /** 是否基于业务域过滤 */
    private boolean isFilterByDataBizDomain = false;
    
    /**
     * 构造函数，根据请求来初始化UserProfile
     * @param request 服务请求
     */
    public ItvTimedReminderService(HttpServletRequest request)
    {
        helper = ItvTimedReminderHelper.getInstance();
        userProfile = new UserProfile(request);
    }
    
    /**
     * 构造函数
     * @param userProfile
     */
    public ItvTimedReminderService(UserProfile userProfile)
    {
        helper = ItvTimedReminderHelper.getInstance();
        this.userProfile = userProfile;
    }
    
    /**
     * Only constructor that can turn on data-domain filtering; the other two leave
     * isFilterByDataBizDomain false.
     */
    public ItvTimedReminderService(UserProfile userProfile, boolean isFilterByDataBizDomain)
    {
        helper = ItvTimedReminderHelper.getInstance();
        this.isFilterByDataBizDomain = isFilterByDataBizDomain;
        this.userProfile = userProfile;
    }
    
    /**
     * Value is in minutes, because checkPlayBillTime multiplies it by SECOND_PER_MINUTE; it is
     * read from configuration on each call, so a changed setting applies at once.
     */
    public int getTrSetTime()
    {
        return CommonUtil.getDataSource().getEpgParam().getTimedReminderSetTime();
    }
    
    /**
     * Maximum number of reminders per user, compared by checkLimit; it is read on each call like
     * the set time.
     */
    public int getTrLimit()
    {
        return CommonUtil.getDataSource().getEpgParam().getTimedReminderLimit();
    }
    
    @Override
    public UserProfile getUserProfile()
    {
        return userProfile;
    }
    
    /**
     * Returns the code of the first failing check, 1 when the persistent write fails, and
     * otherwise DEFAULT_FLAG, including when the playbill is already in the list and nothing is
     * added.
     */
    @Override
    public int addItvTimedReminder(String palybillId, int tvmsFlag, int shortMessageFlag)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter ItvTimedReminderService.addItvTimedReminder palybillId=" + palybillId
                + " tvmsFlag=" + tvmsFlag +" shortMessageFlag="+shortMessageFlag);
        }
        
        // Must run before convert, since it resolves and stores the playBill that convert copies
        // from.
        Result result = checkCanBeInsert(palybillId);
        if (result.isResult())
        {
            return result.getResultCode();
        }
        //转换
        ItvTimedReminder item = convert(tvmsFlag,shortMessageFlag);
        
        // The store is written before memory, so a failed write returns 1 and leaves the cached
        // list unchanged.
        if(EPGUtil.isMultiEnable())
        {
            result = insertData2DB(item);
            if (result.isResult())
            {
                return result.getResultCode();
            }
        }
        
        //保存在内存中
        List<ItvTimedReminder> trList = getItvItemList();
        // getItvItemList may return the list object already cached on the account, so this add can
        // change the cache directly; the setter call below also stores a freshly created list.
        trList.add(item);
        userProfile.getItvAccountInfo().setTimeReminderList((ArrayList<ItvTimedReminder>)trList);
        
        // Without multi mode no event is sent, and the method returns right after the memory
        // update.
        if (!EPGUtil.isMultiEnable())
        {
            return DEFAULT_FLAG;
        }
        
        // The event carries the ADD operation, the user id and the session id, so other parties
        // can apply the same change.
        notifyMutualEvent("itv_self_mutual_msg", item.createDrsObject(ItvOperation.ADD,
            userProfile.getUserId(),
            userProfile.getSession().getId()), "itv_timed_reminder");
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func ItvTimedReminderService.addItvTimedReminder");
        }
        return DEFAULT_FLAG;
    }
    
    /**
     * The order matters: checkExistence sets playBill before checkPlayBillTime reads it. The limit
     * is checked before duplicates, so with a limit of 10 and a full list that already holds the
     * id, the result is 17, not 0.
     */
    private Result checkCanBeInsert(String palybillId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func ItvTimedReminderService.checkCanBeInsert " + palybillId);
        }
        
        //1.校验参数是否合法
        Result result = checkParams(palybillId);
        if (result.isResult())
        {
            return result;
        }
        //2.校验内容是否存在
        result = checkExistence(palybillId);
        if (result.isResult())
        {
            return result;
        }
        //3.校验播放时间是否合法
        result = checkPlayBillTime();
        if (result.isResult())
        {
            return result;
        }
        List<ItvTimedReminder> trList = getItvItemList();
        //4.校验是否达到最大个数上限
        result = checkLimit(trList);
        if (result.isResult())
        {
            return result;
        }
        
        //5.是否已经添加了该内容，如果已添加，直接返回成功
        result = checkContains(palybillId,trList);
        if (result.isResult())
        {
            return result;
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func ItvTimedReminderService.checkCanBeInsert " + result);
        }
        return result;
    }
    
    /**
     * Only the id and existence checks run here, with no time, limit or duplicate check. When the
     * cached list is empty, nothing is written or sent and DEFAULT_FLAG is returned.
     */
    @Override
    public int deleteItvTimedReminder(String palybillId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func ItvTimedReminderService.deleteItvTimedReminder:"
            + palybillId);
        }
        
        Result result = checkCanBeDelete(palybillId);
        if (result.isResult())
        {
            return result.getResultCode();
        }
        
        List<ItvTimedReminder> trList = getItvItemList();
        if(!CollectionUtils.isEmpty(trList))
        {
            // The flags are placeholders, because matching on removal uses only contentId and
            // channelId.
            ItvTimedReminder item = convert(DEFAULT_FLAG,DEFAULT_FLAG);
            
            if(EPGUtil.isMultiEnable())
            {
                // In multi mode the store delete runs even if no matching entry is in memory; a
                // failed delete returns 1 before memory is touched.
                result = deleteData2DB(item);
                if (result.isResult())
                {
                    return result.getResultCode();
                }
            }
            
            //保存在内存中
            removeTimedReminder(trList,item);
            
            userProfile.getItvAccountInfo().setTimeReminderList((ArrayList<ItvTimedReminder>)trList);
            if (!EPGUtil.isMultiEnable())
            {
                return DEFAULT_FLAG;
            }
            
            notifyMutualEvent("itv_self_mutual_msg", item.createDrsObject(ItvOperation.DELETE,
                userProfile.getUserId(),
                userProfile.getSession().getId()), "itv_timed_reminder");
            
            
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func ItvTimedReminderService.deleteItvTimedReminder");
        }
        return DEFAULT_FLAG;

    }
    
    /**
     * Besides checking, this sets playBill through checkExistence, which convert needs for
     * building the item to delete.
     */
    private Result checkCanBeDelete(String palybillId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func ItvTimedReminderService.checkCanBeDelete " + palybillId);
        }
        
        Result result = checkParams(palybillId);
        if (result.isResult())
        {
            return result;
        }
        
        result = checkExistence(palybillId);
        if (result.isResult())
        {
            return result;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func ItvTimedReminderService.checkCanBeDelete " + result);
        }
        return result;
    }
    
    /**
     * Returns null when the user has no reminders. Otherwise it returns two elements: a map with
     * COUNTTOTAL, then a list of per-reminder maps. The count is taken after filtering; for
     * example, with 3 reminders and 1 filtered out, COUNTTOTAL is 2, and it can be 0 with an empty
     * list.
     */
    @Override
    public List getItvTimedReminderList()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func ItvTimedReminderService.getItvTimedReminderList");
        }
        List result = null;
        List<ItvTimedReminder> dataList = getItvItemList();
        if (!CollectionUtils.isEmpty(dataList))
        {
            //外层List，0是元素个数，1是元素列表
            result = new ArrayList();
            Map<String, Integer> totalMap = new HashMap<String, Integer>();
            List<Map<String, String>> infoList = new ArrayList<Map<String, String>>();
            for (ItvTimedReminder info : dataList)
            {// 过滤掉不属于当前业务域的节目
                Map<String, String> infoMap = new HashMap<String, String>();
                String contentId = info.getContentId();
                // With data-domain filtering, the check looks up the playbill itself, so a
                // reminder whose playbill is no longer found is also dropped.
                if (isFilterByDataBizDomain)
                {
                    if (!checkPlaybillByBiz(contentId, userProfile.getDataBizDomain()))
                    {
                        if (EPGSysLogger.isInfo())
                        {
                            EPGSysLogger.info("Filter by data bizdomain "
                                + EPGUtil.toString(userProfile.getDataBizDomain()) + " contentId="
                                + contentId);
                        }
                        continue;
                    }
                }
                else if (!EPGUtil.isItvContentByBiz(contentId, userProfile.getUserBizDomains(), 300))
                {
                    if (EPGSysLogger.isInfo())
                    {
                        EPGSysLogger.info("Filter by user's bizdomain "
                            + StringUtil.arraysToString(userProfile.getUserBizDomains()) + " contentId="
                            + contentId);
                    }
                    continue;
                }
                // Flags are turned into strings so that every value in the map is a String.
                infoMap.put("PROG_ID", contentId);
                infoMap.put("PROG_NAME", info.getProgramName());
                infoMap.put("CHAN_ID", info.getChannelId());
                infoMap.put("START_TIME", info.getProgramStartTime());
                infoMap.put("TVMS_FLAG", Integer.toString(info.getTvmsFlag()));
                infoMap.put("SHORTMESSAGE_FLAG", Integer.toString(info.getShortMessageFlag()));
                infoList.add(infoMap);
            }
            totalMap.put("COUNTTOTAL", infoList.size());
            result.add(totalMap);
            result.add(infoList);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func ItvTimedReminderService.getItvTimedReminderList result="
            + result);
        }
        return result;
    }
    
    /**
     * Never returns null. The account's acquired flag decides whether the cached list is used.
     * When multi status is 1 the cache is used without querying; an empty list created in that
     * branch is not stored here, and addItvTimedReminder stores it via setTimeReminderList.
     * Otherwise the list is queried once and cached.
     */
    public List<ItvTimedReminder> getItvItemList()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func ItvTimedReminderService.getItvItemList");
        }
        List<ItvTimedReminder> userTimedReminders = null;
        ItvAccountInfo info = userProfile.getItvAccountInfo();
        // With no ITV account, an unattached empty list results; add and delete never reach this
        // case, because checkParams returns 6 first.
        if (null != info)
        {
            if (info.getAcquireTimedReminderFlag().get())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("AcquireTimedReminderFlag is true,get the data from the memory");
                }
                userTimedReminders = info.getTimeReminderList();
            }
            else if ((1 == EPGControlParam.getMultiStatus()))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Itv is in businessPass, getItvItemList will go through.");
                }
                userTimedReminders = info.getTimeReminderList();
                if (userTimedReminders == null)
                {
                    userTimedReminders = new ArrayList<ItvTimedReminder>();
                }
            }
            else
            {
                // The queried list is cached before the flag is set to true, so later calls read
                // memory instead of querying again.
                userTimedReminders = helper.queryTimedReminder(userProfile);
                info.setTimeReminderList((ArrayList<ItvTimedReminder>)userTimedReminders);
                info.setAcquireTimedReminderFlag(new AtomicBoolean(true));
                
            }
        }
        else
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("User " + userProfile.getUserId() + " is not a itv subscriber");
            }
        }
        
        // Covers a missing account and a null query result, so callers can iterate and add without
        // null checks.
        if (null == userTimedReminders)
        {
            userTimedReminders = new ArrayList<ItvTimedReminder>();
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func ItvTimedReminderService.getItvItemList result="
            + userTimedReminders);
        }
        return userTimedReminders;
    }
    
    /**
     * Requires playBill to have been set by checkExistence; it copies the playbill's content id,
     * channel id, name and start time, plus the user id and the given flags.
     */
    private ItvTimedReminder convert(int tvmsFlag,int shortMessageFlag)
    {
        ItvTimedReminder item = new ItvTimedReminder();
        item.setContentId(playBill.getContentId());
        //查询频道
        String channelId = playBill.getChannelID();
        Channel pChannel = (Channel) CommonUtil.getDataSource().getItemActually(
            channelId, Channel.class);
        // The value stored as the channel id is the playbill's channel id. removeTimedReminder
        // compares stored entries against this same field.
        item.setChannelId(channelId);
        item.setProgramName(playBill.getNamelang1());
        item.setProgramStartTime(playBill.getStartTime());
        item.setUserId(userProfile.getUserId());
        item.setTvmsFlag(tvmsFlag);
        item.setShortMessageFlag(shortMessageFlag);
        
        return item;
    }
    
    private void removeTimedReminder(List<ItvTimedReminder> timedReminderList,
        ItvTimedReminder info)
    {
        if (CollectionUtils.isEmpty(timedReminderList))
        {
            return;
        }
        // Removal goes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<ItvTimedReminder> iter = timedReminderList.iterator();
        while (iter.hasNext())
        {
            ItvTimedReminder item = iter.next();
            /*
             * contentId和channelId都相同时才认为是同一定时提醒
             */
            if (info.getContentId().equals(item.getContentId())
                && item.getChannelId().equals(info.getChannelId()))
            {
                iter.remove();
            }
        }
    }
    
    /**
     * Returns a stop result with code 1 only when ACS is usable and the helper reports failure.
     * When ACS is unusable the write is skipped and a non-stop result is returned, so the add
     * still updates memory and sends the event.
     */
    private Result insertData2DB(ItvTimedReminder item)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func insertData2DB,Data=" + item);
        }
        Result result = new Result(false, DEFAULT_FLAG);
        if (isAcsOnService(userProfile))
        {
            if(!helper.insertTimedReminder(userProfile, item))
            {
                result.setResult(true);
                result.setResultCode(1);
            }
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func insertData2DB");
            }
            return result;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("ACS is abnormal, Exit func insertData2DB, return true.");
        }
        return result;
    }

    /**
     * Usable unless EPGControlParam reports a refuse state for this user's login occasion, ACS IP
     * and ACS port.
     */
    private boolean isAcsOnService(UserProfile userInfo)
    {
        if (EPGSysLogger.isDebug())
        {
            StringBuffer buffer = new StringBuffer();
            buffer.append("Enter func isAcsOnService")
                .append(EPGConstants.LINE_SEPARATOR);
            buffer.append("userInfo")
                .append(ToStringUtil.toString(userInfo))
                .append(EPGConstants.LINE_SEPARATOR);
            
            EPGSysLogger.debug(buffer.toString());
        }
        boolean acsIsUsale = true;
        if (EPGControlParam.isRefuseState(userInfo.getLoginOccasion(),
            userInfo.getACSIP(),
            userInfo.getACSPort()))
        {
            acsIsUsale = false;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func isAcsOnService " + acsIsUsale);
        }
        return acsIsUsale;
    }
    
    /**
     * Mirrors insertData2DB: code 1 only on a failed helper delete while ACS is usable; otherwise
     * the delete goes on in memory.
     */
    private Result deleteData2DB(ItvTimedReminder item)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func ItvTimedReminderService.deleteData2DB,Data=" + item);
        }
        
        Result result = new Result(false, DEFAULT_FLAG);
        if (isAcsOnService(userProfile))
        {
            if(!helper.deleteTimedReminder(userProfile, item))
            {
                result.setResult(true);
                result.setResultCode(1);
            }
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func ItvTimedReminderService.deleteData2DB");
            }
            return result;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("ACS is abnormal, Exit func deleteData2DB, return true.");
        }
        return result;
        
    }
    
    /**
     * Uses >=, so with a limit of 5 a list of 4 passes and grows to 5, and a list of 5 stops with
     * 17; a limit of 0 blocks every add.
     */
    private Result checkLimit(List<ItvTimedReminder> list)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func ItvTimedReminderService.checkLimit list=" + list);
        }
        
        Result result = new Result(false, DEFAULT_FLAG);
        
        if (list.size() >= getTrLimit())
        {
            result.setResult(true);
            result.setResultCode(17);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Reach the limit,now the configuration of the limit is "
                + getTrLimit());
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func ItvTimedReminderService.checkLimit result=" + result);
        }
        return result;
    }

    /**
     * Matches on content id only, unlike removeTimedReminder, which also compares channel id. A
     * match stops with code 0, so add reports success without inserting. contentId is not null
     * here, because checkParams already rejected an empty id.
     */
    private Result checkContains(String contentId, List<ItvTimedReminder> list)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func ItvTimedReminderService.checkContains");
        }
        
        Result result = new Result(false, DEFAULT_FLAG);
        
        if(!CollectionUtils.isEmpty(list))
        {
            for (ItvTimedReminder info : list)
            {
                if(contentId.equals(info.getContentId()))
                {
                    result.setResult(true);
                    result.setResultCode(0);
                    if (EPGSysLogger.isDebug())
                    {
                        EPGSysLogger.debug("Already add the timedReminder,return success");
                    }
                    break;
                }
            }
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func ItvTimedReminderService.checkContains result=" + result);
        }
        return result;
    }
    
    /**
     * A null or empty id stops with 3. A user without an ITV account stops with 6.
     */
    private Result checkParams(String palybillId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func ItvTimedReminderService.checkParams palybillId=" + palybillId);
        }
        Result result = new Result(false, DEFAULT_FLAG);
        if (StringUtils.isEmpty(palybillId))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func ItvTimedReminderService.checkParams "
                    + " palybillId can not be null");
            }
            result.setResult(true);
            result.setResultCode(3);
            return result;
        }
        
        ItvAccountInfo info = userProfile.getItvAccountInfo();
        if (null == info)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("ItvAccount does not exists.");
            }
            result.setResult(true);
            result.setResultCode(6);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func ItvTimedReminderService.checkParams result=" + result);
        }
        return result;
        
    }
    
    /**
     * A missing or invalid content stops with 7. When the content exists but its channel is not
     * found, playBill is still set, and the result is also 7.
     */
    private Result checkExistence(String palybillId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func ItvTimedReminderService.checkContent palybillId="
            + palybillId);
        }
        
        Result result = new Result(false, DEFAULT_FLAG);
        
        Content content = getValidContent(palybillId, 300, userProfile.getDataBizDomain());
        if (null == content)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func ItvTimedReminderService.checkContent, content does not exists.");
            }
            result.setResult(true);
            result.setResultCode(7);
            return result;
        }
        
        // The cast assumes getValidContent returns a Playbill for this content type.
        playBill = (Playbill)content;
        
        String channelID = playBill.getChannelID();
        Channel xChannel = (Channel) CommonUtil.getDataSource().getItem(channelID, Channel.class);
        if (null == xChannel)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Channelid does not exists.");
            }
            result.setResult(true);
            result.setResultCode(7);
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func ItvTimedReminderService.checkContent " + result);
        }
        return result;
    }
    
    private Content getValidContent(String contentId, int type, String[] dataBizDomains)
    {
        return ItvUtil.getValidContent(contentId, type, dataBizDomains);
    }
    private Result checkPlayBillTime()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter func ItvTimedReminderService.checkTime");
        }

        Result result = new Result(false, DEFAULT_FLAG);
        // Threshold is now plus the configured minutes. For example, with a setting of 5 the
        // threshold is 300 seconds ahead. A playbill starting 4 minutes from now stops with 8; one
        // starting 6 minutes from now passes.
        Date date = DateHelper.offsetSecond(new Date(), SECOND_PER_MINUTE * getTrSetTime());
        String currentDate = DateHelper.date2String(date, "yyyyMMddHHmmss");
        // Comparing strings works because both sides are fixed-width yyyyMMddHHmmss digits, which
        // sort like times; this relies on the playbill start time using the same format. A start
        // equal to the threshold passes.
        if (currentDate.compareTo(playBill.getStartTime()) > 0)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("PlayBill's startTime can't less than " + currentDate);
            }
            result.setResult(true);
            result.setResultCode(8);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func ItvTimedReminderService.checkTime" + result);
        }
        
        return result;
    }
    
    /**
     * Carries a check's outcome: result true means the caller must return resultCode at once;
     * false means go on to the next step.
     */
    private static class Result
    {
        /*
         * 是否需要直接返回
         */
        boolean result;
        
        /*
         * 直接返回时的结果代码
         */
        int resultCode;
        
        public Result(boolean result, int resultCode)
        {
            this.result = result;
            this.resultCode = resultCode;
        }
        
        public boolean isResult()
        {
            return result;
        }
        
        public int getResultCode()
        {
            return resultCode;
        }
        
        public void setResult(boolean result)
        {
            this.result = result;
        }
        
        public void setResultCode(int resultCode)
        {
            this.resultCode = resultCode;
        }
        
        /**
         * Used only in debug log messages.
         */
        @Override
        public String toString()
        {
            StringBuffer buf = new StringBuffer();
            buf.append(" result= ").append(result);
            buf.append(" resultCode= ").append(resultCode);
            return buf.toString();
        }
        
    }
    
    /**
     * 校验节目单是否属于指定业务域
     * @param contentId
     * @return boolean
     */
    private boolean checkPlaybillByBiz(String contentId, String[] biz)
    {
        Playbill playbill = (Playbill) CommonUtil.getDataSource().getItemActually(contentId,
            Playbill.class);
        if (null != playbill)
        {
            String[] contentBizDomains = playbill.getBizDomains();
            if (!StringUtil.isContain(contentBizDomains, biz))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Playbill's bizdomains "
                        + ToStringUtil.toString(contentBizDomains) + " not contain bizdmoain "
                        + ToStringUtil.toString(biz));
                }
                return false;
            }
            return true;
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("playbill " + contentId + "is not Exist!");
        }
        return false;
    }
}

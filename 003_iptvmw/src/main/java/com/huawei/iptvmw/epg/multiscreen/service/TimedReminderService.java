/*
 * Manages a user's program reminders across the program_timed_reminder table, a per-account
 * in-memory list, and change notices to the user's other terminals. Each reminder operation checks
 * the account with checkMultiUser and then calls queryTimedReminderList, which fills the account's
 * cached list from the table once, until the account's reminded flag is set. Writes go to the
 * table through MultiScreenSqlManager as parallel arrays of statements and parameter lists. The
 * cached list is then updated under its own lock, and a TimedReminderObject listing each added
 * (operate 1) or removed (operate 2) reminder is sent through notifyMutualEvent. Results are
 * integer codes: 0 success, 1 or 2 database failure, 3 bad argument, 4 account check failed, 5
 * content missing, 6 timing rule broken, 7 limit reached, 8 duplicate.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.datarelay.multiscreen.TimedReminderObject;
import com.huawei.iptvmw.datarelay.multiscreen.TimedReminderObject.MutualTimedReminder;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.TimedReminderOperator;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.multiscreen.bean.TimedReminder;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenSqlManager;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.DateHelper;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.CollectionUtils;

/**
 * Serves one UserProfile as the TimedReminderOperator. The reminder list it edits belongs to the
 * MultiScreenInfo returned by the profile, not to this object.
 */
public class TimedReminderService extends AbstractMutualService implements TimedReminderOperator {
    
    /**
     * Converts the minute-valued settings from getTrSetTime and getTrNotifyTime into the seconds
     * that DateHelper.offsetSecond expects; a setting of 5 gives 300 seconds.
     */
    private static final int SECOND_PER_MINUTE = 60;
    
    /**
     * Supplies the account info, user id, language and business domain for every operation; a
     * constructor sets it once.
     */
    private UserProfile userProfile;
    
    public TimedReminderService(UserProfile request) {
        userProfile = request;
    }
    
    /**
     * Builds the profile from the servlet request, for callers in the web layer.
     */
    public TimedReminderService(HttpServletRequest request) {
        userProfile = new UserProfile(request);
    }
    
    /**
     * 添加節目單預約
     */
    @Override
    public int addTimedReminder(String contentId) {
        // Adds a reminder for one program. The content must resolve, must start no sooner than the
        // configured lead time, and must fit under the per-account limit, and its channel must
        // also resolve. The row is rewritten in the table first, then added to the cache and
        // announced.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter addTimedReminder(%s).", contentId));
        }
        
        // A null id returns 3 before any lookup or query.
        if (null == contentId) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit addTimedReminder, illegal arguments contentid is NULL");
            }
            return 3;
        }
        MultiScreenInfo info = userProfile.getAccountInfo();
        // checkMultiUser is inherited; a false result returns 4 with no database access.
        if (!checkMultiUser(userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit addTimedReminder, account does not exists.");
            }
            return 4;
        }
        // Makes the cached list reflect the table before the limit and duplicate checks below read
        // it.
        queryTimedReminderList();
        Content content = null;
        // The id -1 marks channel-level reminders made by operatorTimedReminder. That id is never
        // looked up here, so content stays null and the call returns 5.
        if (!"-1".equals(contentId)) {
            content = getValidContent(contentId, 300, userProfile);
        }
        if (null == content) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit addTimedReminder, content does not exists.");
            }
            return 5;
        }
        
        // Shifts now forward by the lead time. With a setting of 5 minutes, a program starting 3
        // minutes from now has a start string smaller than this shifted string, so the call
        // returns 6. The fixed-width yyyyMMddHHmmss form makes string order match time order.
        Date date = DateHelper.offsetSecond(new Date(), SECOND_PER_MINUTE * getTrSetTime());
        String currentDate = DateHelper.date2String(date,
                "yyyyMMddHHmmss");
        if (currentDate.compareTo(content.getStartTime()) > 0) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit addTimedReminder, content's starttimte "
                        + content.getStartTime() + "does not match.");
            }
            return 6;
        }
        
        List<TimedReminder> trList = info.getTimedReminderList();
        // The count is taken before the new item is added; with a limit of 20 and 20 cached
        // reminders, the add is refused with 7.
        if (trList.size() >= getTrLimit()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit addTimedReminder, reached timed-reminder limit.");
            }
            return 7;
        }
        
        List<MutualTimedReminder> mutualReminders = new ArrayList<MutualTimedReminder>();
      
        // The content from getValidContent is cast to Playbill; any content that is not a Playbill
        // would fail here with ClassCastException.
        Playbill playBill = (Playbill) content;
        String channelID = playBill.getChannelID();
        // The channel must exist in the data source; otherwise the result is 5, the same code as
        // for missing content.
        Channel xChannel = (Channel) CommonUtil.getDataSource().getItem(
                channelID, Channel.class);
        if (null == xChannel) {
        	if (EPGSysLogger.isDebug()) {
        		EPGSysLogger.debug("Exit addTimedReminder, xChannel with channeliddoes not exists.");
        	}
        	return 5;
        }
        String billName = playBill.getNamelang1();
        String billTime = playBill.getStartTime();
        String srcTerminal = getSrcTerminal(userProfile);

	   // The delete and the insert share the key uiuid, uicid, channelid, programetime, so
	   // re-adding the same program replaces its row instead of creating a second one.
	   String deleteSQL = "delete from program_timed_reminder where uiuid= ? and uicid= ? and channelid= ? and programetime= ? ";
	   String insertSQL = "insert into program_timed_reminder(uiuid,uicid,programename,programetime,srcterminal,channelid) values( ?, ?, ?, ?, ?, ?)";

		MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(
				EPGConstants.jdbcTemplate);
		// Parameter lists line up with the statements by index. The first list fills the four
		// delete placeholders; the second fills the six insert placeholders in column order.
		List<List<String>> ParameterList = new ArrayList<List<String>>();
		List<String> tempList1 = new ArrayList<String>();
		tempList1.add(info.getAccountId());
		tempList1.add(contentId);
		tempList1.add(channelID);
		tempList1.add(billTime);
		List<String> tempList2 = new ArrayList<String>();
		tempList2.add(info.getAccountId());
		tempList2.add(contentId);
		tempList2.add(billName);
		tempList2.add(billTime);
		tempList2.add(srcTerminal);
		tempList2.add(channelID);
		ParameterList.add(tempList1);
		ParameterList.add(tempList2);

		int result = msSqlManager.getJdbcTemplateWithOutResult(
				new String[] { deleteSQL, insertSQL }, ParameterList);
   
        
        
        // Only a result of exactly 1 counts as success. Anything else returns 1 and leaves the
        // cache and the other terminals untouched.
        if (1 != result) {
            if (EPGSysLogger.isDebug()) {
            	 EPGSysLogger.debug("Exit addTimedReminder,operate database failed.");
            }
             return 1;
        }
        
        // The cache is checked and updated under the list's own monitor, which is the lock taken
        // around every change to the list in this class.
        synchronized (trList) {
            // This duplicate check runs after the table write. A repeated add therefore leaves one
            // rewritten row, returns 8 and sends no notification.
            if (containsTimedReminder(trList, contentId, channelID, billTime)) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit addTimedReminder, content already exists.");
                }
                return 8;
            }
            TimedReminder item = new TimedReminder();
            item.setContentId(contentId);
            item.setChannelId(channelID);
            item.setProgramName(billName);
            item.setProgramStartTime(billTime);
            item.setRaiser(srcTerminal);
            
            trList.add(item);
            // Operate 1 tells the other terminals that the reminder was added.
            mutualReminders.add(createTimedReminder(item, 1));
        }
        
        // Sent outside the lock, once the cache already holds the new item.
        notifyMutualEvent(userProfile.getUserId(), mutualReminders);

        return 0;
    }
    
    private String getSrcTerminal(UserProfile userProfile) {
    	// Maps the profile's business domain to the label stored in srcterminal and sent as the
    	// raiser: 0, 1 and 2 give STB, MP and PC, and any other number gives unknown.
    	int bizDomain = Integer.valueOf(userProfile.getBizDomain()).intValue();
    	
    	switch (bizDomain)
    	{
    	case 0:
    		return "STB";
    	case 1:
    		return "MP";
    	case 2:
    		return "PC";
    	default:
    		return "unknown";
    	}
	}

	/**
     * 通知通過的節目的播放時間是否小於預警時間
     * @return 通過時返回true
     */
    private boolean validateContentNotifyTime(String... contentIds) {
        // Returns false as soon as one resolvable content starts inside the window from now up to
        // now plus the notify time. The window includes now and excludes its end. With a 10-minute
        // setting, a program starting in 4 minutes fails, while one that already started or starts
        // in 12 minutes passes. Null ids and ids that do not resolve are skipped, and an empty
        // array returns true.
        Date current = new Date();
        String currentDate = DateHelper.date2String(current, 
                "yyyyMMddHHmmss");
        Date adjusted = DateHelper.offsetSecond(current, SECOND_PER_MINUTE * getTrNotifyTime());
        String adjustDate = DateHelper.date2String(adjusted, 
                            "yyyyMMddHHmmss");
        for (String contentId : contentIds) {
            if (null != contentId) {
                Content content = getValidContent(contentId, 300, userProfile);
                if (null != content 
                        && currentDate.compareTo(content.getStartTime()) <= 0 
                        && adjustDate.compareTo(content.getStartTime()) > 0) {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * @see com.huawei.iptvmw.epg.multiscreen.TimedReminderOperator#deleteTimedReminder(String[])
     */
    @Override
    public int deleteTimedReminder(String... contentIds) {
        // Removes reminders for several programs in one call. If any of them is about to start,
        // the whole call is refused with 6 before anything is deleted.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter deleteTimedReminder(%s).", 
                    Arrays.toString(contentIds)));
        }
         
        // Only a null array is rejected; null elements inside it are skipped later.
        if (null == contentIds) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit deleteBookmark, illegal arguments.");
            }
            return 3;
        }
        
        MultiScreenInfo info = userProfile.getAccountInfo();
        if (!checkMultiUser(userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit deleteBookmark, account does not exists.");
            }
            return 4;
        }
        queryTimedReminderList();
        List<TimedReminder> trList = info.getTimedReminderList();
        List<MutualTimedReminder> mutualReminders = new ArrayList<MutualTimedReminder>();
        List<String> sqls = new ArrayList<String>();
        // Runs over all ids before any SQL, so a timing refusal deletes nothing at all.
        if (!validateContentNotifyTime(contentIds)) {
        	if (EPGSysLogger.isDebug()) {
    			EPGSysLogger.debug("Exit deleteBookmark, content is about to start.");
    		}
            return 6;
        }
        // 刪除本地資料庫記錄
        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(
        		EPGConstants.jdbcTemplate);
        List<List<String>> ParameterList = new ArrayList<List<String>>();
        String deleteSQL = "delete from program_timed_reminder where uiuid= ? and uicid= ? and channelid= ? and programetime = ? ";
        List<TimedReminder> toDelList = new ArrayList<TimedReminder>();
        // Ids whose playbill or channel cannot be found are skipped without an error code, so the
        // call can return 0 after deleting fewer rows than were asked for.
        for (String contentId : contentIds) {
            if (null != contentId) {
            	Playbill xBill = (Playbill) CommonUtil.getDataSource().getItem(
            			contentId, Playbill.class);
            	if (null == xBill) {
            		continue;
            	}
            	String channelID = xBill.getChannelID();
            	Channel xChannel = (Channel) CommonUtil.getDataSource().getItem(
            			channelID, Channel.class);
            	if (null == xChannel) {
            		continue;
            	}
            	String billTime = xBill.getStartTime();
            	String billName = xBill.getNamelang1();
            	// The cached item and the notification carry the channel object's content id,
            	// whereas the SQL row is matched on the playbill's channel id.
            	String channelId = xChannel.getContentId();
            	List<String> tempList1 = new ArrayList<String>();
    			tempList1.add(info.getAccountId());
    			tempList1.add(contentId);
    			tempList1.add(channelID);
    			tempList1.add(billTime);
    			ParameterList.add(tempList1);
    			
    			TimedReminder item = new TimedReminder();
                item.setContentId(contentId);
                item.setChannelId(channelId);
                item.setProgramStartTime(billTime);
                item.setProgramName(billName);
                item.setRaiser(getSrcTerminal(userProfile));
                toDelList.add(item);
                mutualReminders.add(createTimedReminder(item, 2));
                // One statement string is added per kept id. This keeps sqls and ParameterList the
                // same length, so the statement at each index uses the parameters at that index.
                sqls.add(String.format("delete from program_timed_reminder where uiuid= ? and uicid= ? and channelid= ? and programetime = ? "));
            }
        }
        
        int rs = msSqlManager.getJdbcTemplateWithOutResult(sqls.toArray(new String[sqls.size()]), ParameterList);
        // A result of 0 returns 2 and leaves the cache unchanged; any other result is treated as
        // success here.
        if (rs == 0) {
        	return 2;
        }
        
        // 刪除內存資訊
        synchronized (trList) {
            // Each entry removes at most the first cached match on content id, channel id and
            // start time.
            for (TimedReminder timedReminder : toDelList) {
                removeTimedReminder(trList, timedReminder.getContentId(), timedReminder.getChannelId(), timedReminder.getProgramStartTime());
            }
        }
        
        // Each deleted reminder is announced with operate 2.
        notifyMutualEvent(userProfile.getUserId(), mutualReminders);

        return 0;
    }
    
    /**
     * 配置獲取的節目預定的時間, 單位：分鐘
     * @return 配置獲取的時間
     */
    protected int getTrSetTime() {
        // Minutes of lead time that addTimedReminder requires before a program starts.
        return CommonUtil.getDataSource().getEpgParam().getTimedReminderSetTime();
    }
    
    /**
     * 配置獲取的節目預訂可以保存的最大個數
     * @return 配置獲取的數值
     */
    protected int getTrLimit() {
        // Maximum cached reminders per account; addTimedReminder and the ADD action refuse to go
        // past it.
        return CommonUtil.getDataSource().getEpgParam().getTimedReminderLimit();
    }
    
    /**
     * 配置獲取的預約以及通訊的最大時間， 單位：分鐘
     * @return 配置獲取的數值
     */
    protected int getTrNotifyTime() {
        // Width in minutes of the window before a program's start during which
        // validateContentNotifyTime blocks deletion.
        return CommonUtil.getDataSource().getEpgParam().getTimedReminderNotifyTime();
    }
    /**
     * 節目單預約聯動
     * @param userId
     * @param reminderList
     */
    private void notifyMutualEvent(String userId, List<MutualTimedReminder> reminderList) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter notifyMutualEvent(%s, %s).", 
                    userId, String.valueOf(reminderList)));
        }

        // Wraps the reminders in a TimedReminderObject keyed by the profile's user id. It then
        // hands the object to the inherited three-argument notifyMutualEvent with the
        // self_mutual_msg and timed_reminder labels.
        TimedReminderObject xObject = new TimedReminderObject(userProfile.getUserId(), 
        		reminderList.toArray(new MutualTimedReminder[reminderList.size()]));
        notifyMutualEvent("self_mutual_msg", xObject, 
				"timed_reminder");
    }
    
    private MutualTimedReminder createTimedReminder(TimedReminder item, int operate) {
    	// Copies the five reminder fields into the message form. At every call site in this class,
    	// operate is 1 for an add and 2 for a removal.
    	MutualTimedReminder remider = new MutualTimedReminder();
    	remider.setContentId(item.getContentId());
    	remider.setChannelId(item.getChannelId());
    	remider.setProgramStartTime(item.getProgramStartTime());
    	remider.setProgramName(item.getProgramName());
    	remider.setRaiser(item.getRaiser());
    	remider.setOperate(operate);
    	return remider;
	}
    
    @Override
    protected void changeRegisterMark(MultiScreenInfo msInfo) {
        // Sets the flag that makes queryTimedReminderList skip the table on later calls.
        msInfo.setTimedReminded(true);
    }
    
    /**
     * Loads the account's rows into the cached list only while the account's isTimedReminded flag
     * is false. The method is synchronized on this service instance.
     */
    private synchronized void queryTimedReminderList() {
        String sqlFmt = "select * from program_timed_reminder where uiuid= ?";
        MultiScreenInfo info = userProfile.getAccountInfo();
        List<Map<String, String>> list;
        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(
				EPGConstants.jdbcTemplate);
		List parmaList = new ArrayList<String>();
		parmaList.add(info.getAccountId());
        // Once the flag is set, this method does nothing. From then on, the write methods are what
        // keep the cache in step with the table.
        if (!info.isTimedReminded()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Enter queryTimedReminderList().");
            }
            try {
                list = msSqlManager.getJdbcTemplateWithResult(String
						.format(sqlFmt), parmaList);
            } catch (Exception e) {
                EPGSysLogger.error("queryTimedReminderList", StringUtil.getStackTrace(e));
                return;
            }
            if (null == list) {
                EPGSysLogger.error("query timed reminder failed.");
                return;
            }
            List<TimedReminder> trList = info.getTimedReminderList();
            synchronized (trList) {
                for (Map<String, String> map : list) {
                    TimedReminder item = new TimedReminder();
                    item.setContentId(map.get("uicid"));
                    item.setChannelId(map.get("channelid"));
                    item.setProgramName(map.get("programename"));
                    item.setProgramStartTime(map.get("programetime"));
                    item.setRaiser(map.get("srcterminal"));
                    
                    // 如果重複刪除前者，仍然添加後者
                    removeTimedReminder(trList, item.getContentId(), item.getChannelId(), item.getProgramStartTime());
                    
                    trList.add(item);
                }
            }
            // registerAccount is inherited; it receives the profile only after the cache is
            // filled.
            registerAccount(userProfile);
        }
    }
    
    /**
     * Removes only the first entry matching all three keys and reports whether one was found. An
     * empty or null list returns false. contentId and each entry's channel id must be non-null,
     * because equals is called on them.
     */
    private boolean removeTimedReminder(List<TimedReminder> trList,
            String contentId, String channelId, String timer) {
        if (CollectionUtils.isEmpty(trList)) {
            return false;
        }
        
        Iterator<TimedReminder> iter = trList.iterator();
        while (iter.hasNext()) {
            TimedReminder item = iter.next();
            if (contentId.equals(item.getContentId())
                    && item.getChannelId().equals(channelId)
                    && item.getProgramStartTime().equals(timer)) {
                iter.remove();
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Uses the same three-key match as removeTimedReminder but does not remove anything.
     * contentId, channelId and beginTime must be non-null.
     */
    private boolean containsTimedReminder(List<TimedReminder> trList,
            String contentId, String channelId, String beginTime) {
        if (CollectionUtils.isEmpty(trList)) {
            return false;
        }
        
        Iterator<TimedReminder> iter = trList.iterator();
        while (iter.hasNext()) {
            TimedReminder item = iter.next();
            if (contentId.equals(item.getContentId())
                    && channelId.equals(item.getChannelId())
                    && beginTime.equals(item.getProgramStartTime())) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * @see com.huawei.iptvmw.epg.multiscreen.TimedReminderOperator#getItemList()
     */
    @Override
    public List<TimedReminder> getItemList() {
        // Returns the cached reminders whose program still resolves and whose channel passes
        // validateContentMediaFile for the profile's business domain. Other reminders stay cached
        // but are left out. A failed account check yields an empty list rather than a code.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getItemList().");
        }
         
        MultiScreenInfo info = userProfile.getAccountInfo();
        if (!checkMultiUser(userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit getItemList, account does not exists.");
            }
            return new ArrayList<TimedReminder>(0);
        }
        queryTimedReminderList();
        List<TimedReminder> resultList = new ArrayList<TimedReminder>();
        int lang = userProfile.getLang();
        List<TimedReminder> trList = info.getTimedReminderList();
        synchronized (trList) {
            for (TimedReminder item : trList) {
                if (item == null) {
                    continue;
                }
                
                // Entries are checked one by one under the list lock, so every content and channel
                // lookup runs while holding it.
                Content content = getValidContent(item.getContentId(), 300, 
                                                    userProfile);
                if (null != content) {
                	Playbill playbill = (Playbill) content;
                	String channelId = playbill.getChannelID();
                	Channel channel = (Channel) CommonUtil.getDataSource().getItemActually(
                			channelId, Channel.class);
                	boolean checkMediaFile = false;
                	if (null != channel) {
                		checkMediaFile = validateContentMediaFile(channel.getMediaFiles(), userProfile.getBizDomain());
                	}
                	if (checkMediaFile) {
                		// getTimedReminderInfo fills in the cached item itself and returns it, so
                		// the result list holds the same objects as the cache.
                		resultList.add(getTimedReminderInfo(item, content, lang));
                	}
                }
            }
        }

        return resultList;
    }
    
    /**
     * Overwrites the item's names, start time, channel id and raiser from the current playbill. A
     * lang of 1 selects the first-language names; any other value selects the second. The raiser
     * becomes the current terminal's label, not the stored one, and any string field left null
     * ends up as an empty string.
     */
    private TimedReminder getTimedReminderInfo(TimedReminder item, Content content, int lang) {
    	if (null == content) {
            item.setProgramName("");
            item.setChannelName("");
            item.setChannelId("");
            item.setProgramStartTime("");
        } else {
            item.setProgramName(1 == lang ? content.getNamelang1() : content.getNamelang2());
            Playbill pb = (Playbill) content;
            item.setProgramStartTime(pb.getStartTime());
            item.setChannelId(pb.getChannelID());
            item.setRaiser(getSrcTerminal(userProfile));
 	       	item.setProgramName(1 == lang ? pb.getNamelang1() : pb.getNamelang2());
            // A channel that cannot be resolved gives an empty channel name instead of dropping
            // the item.
            Content channel = getValidContent(pb.getChannelID(), 3, userProfile);
            if (null == channel) {
                item.setChannelName("");
            } else {
                item.setChannelName(1 == lang ? channel.getNamelang1() : channel.getNamelang2());
            }
        }
        
        if (null == item.getChannelId()) {
            item.setChannelId("");
        }
        if (null == item.getProgramStartTime()) {
            item.setProgramStartTime("");
        }
        if (null == item.getProgramName()) {
            item.setProgramName("");
        }
        if (null == item.getChannelName()) {
            item.setChannelName("");
        }
        return item;
    }
    
    /**
     * 查詢節目單列表
     */
    @Override
    public List getTimedReminderList() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter getTimedReminderList().");
        }
        
        // Applies the same filter as getItemList but returns a two-element list. The first element
        // is a map holding COUNTTOTAL; the second is a list of maps keyed PROG_ID, PROG_NAME,
        // CHAN_ID, CHAN_NAME, START_TIME and RAISER. With two visible reminders the result is
        // [{COUNTTOTAL=2}, [map, map]].
        MultiScreenInfo info = userProfile.getAccountInfo();
        if (!checkMultiUser(userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit getItemList, account does not exists.");
            }
            // A failed account check returns an empty list, not the two-element shape.
            return new ArrayList(0);
        }
        queryTimedReminderList();
        List<Map<String, String>> reminderList = new ArrayList<Map<String, String>>();
        int lang = userProfile.getLang();
        List<TimedReminder> trList = info.getTimedReminderList();
        synchronized (trList) {
            for (TimedReminder item : trList) {
                if (item == null) {
                    continue;
                }
                
                Content content = getValidContent(item.getContentId(), 300, 
                                                    userProfile);
                if (null != content) {
                	Playbill playbill = (Playbill) content;
                	String channelId = playbill.getChannelID();
                	Channel channel = (Channel) CommonUtil.getDataSource().getItemActually(
                			channelId, Channel.class);
                	boolean checkMediaFile = false;
                	if (null != channel) {
                		checkMediaFile = validateContentMediaFile(channel.getMediaFiles(), userProfile.getBizDomain());
                	}
                	if (checkMediaFile) {
                		TimedReminder reminder = getTimedReminderInfo(item, content, lang);
                		Map<String, String> reminderMap = new HashMap<String, String>();
                		reminderMap.put("PROG_ID", reminder.getContentId());
                		reminderMap.put("PROG_NAME", reminder.getProgramName());
                		reminderMap.put("CHAN_ID", reminder.getChannelId());
                		reminderMap.put("CHAN_NAME", reminder.getChannelName());
                		reminderMap.put("START_TIME", reminder.getProgramStartTime());
                		reminderMap.put("RAISER", reminder.getRaiser());
                		reminderList.add(reminderMap);
                	}
                }
            }
        }
        
        List resultList = new ArrayList();
        Map<String, Integer> countMap = new HashMap<String, Integer>();
        countMap.put("COUNTTOTAL", reminderList.size());
        resultList.add(countMap);
        resultList.add(reminderList);

        return resultList;
    }
    
    /**
     * @see com.huawei.iptvmw.epg.multiscreen.TimedReminderOperator#clearAll()
     */
    @Override
    public int clearAll() {
    	// Deletes every reminder of the account with one statement, but only if none of the cached
    	// programs is about to start; otherwise it returns 6 and deletes nothing.
    	MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(
				EPGConstants.jdbcTemplate);
        // 刪除使用者所有預約節目單記錄
        String clearSqlFmt = "delete from program_timed_reminder where uiuid= ?";
        MultiScreenInfo info = userProfile.getAccountInfo();
        List<List<String>> ParameterList = new ArrayList<List<String>>();
		List<String> tempList1 = new ArrayList<String>();
		tempList1.add(info.getAccountId());
		ParameterList.add(tempList1);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter clearAll().");
        }
        if (!checkMultiUser(userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit clearAll, account does not exists.");
            }
            return 4;
        }
        queryTimedReminderList();
        // Content ids are copied under the lock so that the timing check can run on the copy
        // without holding it.
        List<String> contentIdList = new ArrayList<String>();
        List<TimedReminder> trList = info.getTimedReminderList();
        synchronized (trList) {
            for (TimedReminder item : trList) {
                contentIdList.add(item.getContentId());
            }
        }
        if (!validateContentNotifyTime(contentIdList.toArray(new String[contentIdList.size()]))) {
        	if (EPGSysLogger.isDebug()) {
    			EPGSysLogger.debug("Exit clearAll, content is about to start.");
    		}
            return 6;
        }
        // Notifications are built from the cache before the delete, because the list is cleared
        // afterwards.
        List<MutualTimedReminder> mutualReminders = new ArrayList<MutualTimedReminder>();
        // 刪除內存資訊
        synchronized (info.getTimedReminderList()) {
            for (TimedReminder item : info.getTimedReminderList()) {
                mutualReminders.add(createTimedReminder(item, 2));
            }
        }
        int result = msSqlManager.getJdbcTemplateWithOutResult(
				new String[] { clearSqlFmt }, ParameterList);
        // Only 1 counts as success; on failure the cache is kept and nothing is announced.
        if (1 != result) {
            if (EPGSysLogger.isDebug()) {
            	 EPGSysLogger.debug("Exit clearAll TimedReminder,operate database failed.");
            }
             return 1;
        }
        synchronized (info.getTimedReminderList()) {
            info.getTimedReminderList().clear();
        }
       
        notifyMutualEvent(userProfile.getUserId(), mutualReminders);
        
        return 0;
    }

	/**
	 * Adds or deletes a channel-level reminder identified by content id -1, channel id and
	 * reminder time, with the raiser fixed to MP. action must be non-null. Only ADD and DELETE
	 * change anything; any other value still sends an empty notification and returns 0.
	 */
	public int operatorTimedReminder(String uiuid, String channelid,
			String programeName, String remainderTime, String action) {
		MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter addTimedReminder from MTV:", channelid + 
                    "programname:" + programeName);
        }
        if (null == channelid) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit addTimedReminder, illegal arguments uicid is NULL");
            }
            return 3;
        }
        
        MultiScreenInfo info = userProfile.getAccountInfo();
        if (!checkMultiUser(userProfile)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit addTimedReminder for MTV, account does not exists.");
            }
            return 4;
        }
        queryTimedReminderList();
        
        // The channel id is resolved with the argument 1 and the result is cast to Channel; a
        // missing channel returns 5.
        Channel channel = (Channel) getValidContent(channelid, 1, userProfile);
        if (null == channel) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit addTimedReminder for MTV, content does not exists.");
            }
            return 5;
        }
        
        List<TimedReminder> trList = info.getTimedReminderList();
        // The limit and duplicate checks apply only to ADD, so DELETE works even when the list is
        // full.
        if (trList.size() >= getTrLimit() && action.equals("ADD")) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit addTimedReminder from MTV, reached timed-reminder limit.");
            }
            return 7;
        }
        
        List<MutualTimedReminder> mutualReminders = new ArrayList<MutualTimedReminder>();
        String srcTerminal = "MP";
        synchronized (trList) {
            if (containsTimedReminder(trList, "-1", channelid, remainderTime)  && action.equals("ADD")) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("Exit addTimedReminder, content already exists.");
                }
                return 8;
            }
            TimedReminder item = new TimedReminder();
            item.setContentId("-1");
            item.setChannelId(channelid);
            item.setProgramName(programeName);
            item.setProgramStartTime(remainderTime);
            item.setRaiser(srcTerminal);

            if (action.equals("ADD"))
            	trList.add(item);
            
            // DELETE removes from the cache through List.remove, which matches entries by
            // TimedReminder.equals against this newly built item.
            if (action.equals("DELETE"))
            	trList.remove(item);
            if (action.equals("ADD")) {
            mutualReminders.add(createTimedReminder(item, 1));
            } else if(action.equals("DELETE")){
            	mutualReminders.add(createTimedReminder(item, 2));
            }
        }
        // Unlike addTimedReminder, this method changes the cache before the SQL below runs.
        String deleteSQL = "delete from program_timed_reminder where uiuid=? and uicid=? and channelid=? "
		   				  +" and programetime=? ";
		String insertSQL = "insert into program_timed_reminder(uiuid,uicid,programename,programetime,srcterminal,channelid) values(?,?,?,?,?,?)";
		List<List<String>> deleteParameterList = new ArrayList();
		List<List<String>> addParameterList = new ArrayList();
		List<String> tempList1 = new ArrayList();
		tempList1.add(info.getAccountId());
		tempList1.add("-1");
		tempList1.add(channelid);
		tempList1.add(remainderTime);
		deleteParameterList.add(tempList1);
		List<String> tempList2 = new ArrayList();
		tempList2.add(info.getAccountId());
		tempList2.add("-1");
		tempList2.add(programeName);
		tempList2.add(remainderTime);
		tempList2.add(srcTerminal);
		tempList2.add(channelid);
		// tempList1 is shared by both parameter lists. For DELETE it feeds the lone delete; for
		// ADD it feeds the delete while tempList2 feeds the insert, which gives the same
		// replace-by-key behaviour as addTimedReminder.
		addParameterList.add(tempList1);
		addParameterList.add(tempList2);
		
		if (action.equals("DELETE")) {
			msSqlManager.getJdbcTemplateWithOutResult(new String[] {deleteSQL}, deleteParameterList);
		} else if (action.equals("ADD")) {
			msSqlManager.getJdbcTemplateWithOutResult(new String[] { deleteSQL, insertSQL }, addParameterList);
		}
        notifyMutualEvent(userProfile.getUserId(), mutualReminders);
        return 0;
	}
	
	/**
	 * Returns the profile given at construction, the same object every operation reads.
	 */
	@Override
	public UserProfile getUserProfile() {
        return userProfile;
    }
}

/*
 * Loads the presents stored for the current user into the profile's ItvAccountInfo once; later
 * calls return 0 without a query while the account's acquire flag is set. execute checks in this
 * order: multi mode disabled gives 0, missing account info gives 1, a named friend not in the
 * account gives 1, and a set flag gives 0. Otherwise it queries the user's present table, builds
 * the list, stores it and sets the flag. friendUserId and contentId only affect logging and the
 * friend check; the query always uses the current user's id.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.itv.bean.ItvFriendPresent;
import com.huawei.iptvmw.epg.itv.util.ItvSqlManager;
import com.huawei.iptvmw.epg.itv.util.ItvUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.util.StringUtils;

public class ItvQueryFriendPresent extends ItvAbsFriendRP {
    
    
    public ItvQueryFriendPresent(UserProfile userProfile) {
    	super(userProfile);
    }

    /**
     * Lower-case column names read from each query_user_present row.
     */
    public static final String Present_FRIENDUSERID = "frienduserid";
    public static final String Present_CONTENTID = "contentid";
    public static final String Present_CODE = "code";
    public static final String Present_OPRETIME = "presenttime";
    public static final String Present_LEVMSG = "levmsg";
    public static final String Present_STARTTIME = "starttime";
    public static final String Present_ENDTIME = "endtime";

    AbstractItvService helper = new AbstractItvService(){
        @Override
        public UserProfile getUserProfile() {
            return ItvQueryFriendPresent.this.userProfile;
        }
    };
    
    @Override
    public int execute(String friendUserId, String contentId) {
        
    	if (EPGSysLogger.isDebug()) 
    	{
    		EPGSysLogger.debug("query present from " + friendUserId + "with contentid " + contentId);
    	}
    	
    	// ITV业务未开启时直接返回成功
        if (!EPGUtil.isMultiEnable())
        {
        	if (EPGSysLogger.isDebug())
        	{
        		EPGSysLogger.debug("ITV status is BusinessPass, query present return OK.");
        	}
            return 0;
        }
        
        ItvAccountInfo accountInfo = userProfile.getItvAccountInfo();
        String userId = userProfile.getUserId();
        if (null == accountInfo)
        {
            EPGSysLogger.error("accountInfo of user:" + userId + "is NULL.");
            EPGSysLogger.error("ItvQueryFriendPresent execute failed!");
            return 1;
        }
        //判断一下，这个friend是否是用户的好友
        if (StringUtils.hasText(friendUserId) && (null == ItvUtil.getFriend(accountInfo, friendUserId))){
            EPGSysLogger.error("ItvQueryFriendPresent execute FAILed, friend " + friendUserId + " not exist");
            return 1;
        }
        
        if (accountInfo.getAcquireFriendPresentFlag().get())
        {
            // 内存里已经取过了，直接返回
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Userprofile of user:" + userId + " have FriendPresentList information. So return it directly!");
            }

            return 0;
        }
        
        // 1 调库 查DB（参考ItvQueryFriendRecommend）
        String querySql = ItvConfigService.getItvSQL("query_user_present");
        // The user's own sn gives the table id, formatted into the SQL text with String.format;
        // the user id is the bind parameter.
        String sn = ItvUtil.getTableId(userProfile.getItvAccountInfo().getSn(),
                10);
        ItvSqlManager sqlManager = ItvSqlManager.getInstance();
        List<String> param = sqlManager.getParams(userId);
        List<Map<String, String>> ret = null;
        try
        {
            ret = sqlManager.excuteQuery(String.format(querySql,sn), param);
        }
        catch (SQLException e)
        {
        	EPGSysLogger.error("ItvQueryFriendPresent", StringUtil.getStackTrace(e));
            // A query error returns 2 without setting the flag, so the next call queries again.
            return 2;
        }
        // 查询结果为空，返回错误码；ITV业务未开启时返回成功
       if(null == ret){
        	if (!EPGUtil.isMultiEnable())
        	{
        		if (EPGSysLogger.isDebug())
        		{
        			EPGSysLogger.debug("ITV status is BusinessPass, query present return OK.");
        		}
        		return 0;
        	}
        	EPGSysLogger.error("query present failed.");
        	return 1;
        }
        //	2 把查询到的记录构造成ItvFriendPresent存到list里
        List<ItvFriendPresent> queryList = new ArrayList<ItvFriendPresent>();
        Iterator<Map<String, String>> iterator = ret.iterator();
        Map<String, String> item = null;
        while(iterator.hasNext()){
            ItvFriendPresent present = new ItvFriendPresent();
            item = iterator.next();
            // Roles are swapped: the row's frienduserid becomes userId and the current user
            // becomes friendUserId. contentId is derived from the VOD code through
            // EPGUtil.getVodIdByCode.
            present.setUserId(item.get(Present_FRIENDUSERID));
            present.setFriendUserId(userProfile.getUserId());
            String code =item.get(Present_CODE);
            present.setCode(code);
            present.setContentId(EPGUtil.getVodIdByCode(code));
            present.setOperateTime(item.get(Present_OPRETIME));
            present.setMessage(item.get(Present_LEVMSG));
            present.setStartTime(item.get(Present_STARTTIME));
            present.setEndTime(item.get((Present_ENDTIME)));
            queryList.add(present);
        }
        // 3 将其存到ItvAccountInfo里(setFriendPresentList)
        userProfile.getItvAccountInfo().setFriendPresentList((ArrayList)queryList);
        accountInfo.getAcquireFriendPresentFlag().set(true);
        return 0;
    }

}

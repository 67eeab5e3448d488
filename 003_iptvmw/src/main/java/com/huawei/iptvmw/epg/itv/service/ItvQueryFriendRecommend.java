/*
 * Loads the recommendations friends have sent to the current user into the user's ITV account
 * info, querying at most once per account until the acquired flag is cleared elsewhere. execute
 * checks, in order, that multi-enable is on, that account info exists, that a named friend exists
 * and that the flag is not yet set. Only then does it run the configured SQL, turn each row into
 * an ItvFriendRecommend and store the list before setting the flag. It returns 0 when the list was
 * loaded or the query was skipped, 1 when a check fails or the result is null, and 2 on
 * SQLException.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.itv.bean.ItvFriendRecommend;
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

public class ItvQueryFriendRecommend extends ItvAbsFriendRP {
    public static final String Recommend_USERID = "userid";
    public static final String Recommend_FRIENDUSERID = "frienduserid";
    public static final String Recommend_CONTENTID = "contentid";
    public static final String Recommend_CODE = "code";
    public static final String Recommend_OPRETIME = "recommendtime";
    public static final String Recommend_LEVMSG = "levmsg"; // 给好友留言

    public ItvQueryFriendRecommend(final UserProfile userProfile) {
        super(userProfile);
    }

    /**
     * Anonymous AbstractItvService that reports this instance's userProfile as its own.
     */
    AbstractItvService helper = new AbstractItvService() {
        @Override
        public UserProfile getUserProfile() {
            return ItvQueryFriendRecommend.this.userProfile;
        }
    };

    /**
     * 查询好友推荐列表
     */
    @Override
    public int execute(final String friendUserId, final String contentId) {
        if(EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter ItvQueryFriendRecommend to query userFiendRecommendList.");
        }
        
        // With multi-enable off, the method returns success without touching account info or the
        // database.
        if(! EPGUtil.isMultiEnable()) {
            if(EPGSysLogger.isDebug()) {
               EPGSysLogger.debug("ITV status is BusinessPass, query recommend return OK."); 
            }
            return 0;
        }
        
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        String userId = userProfile.getUserId();        
        if (null == itvAccountInfo) {
            EPGSysLogger.error("ItvAccountInfo of user:" + userId + "is NULL.");
            EPGSysLogger.error("ItvQueryFriendRecommend execute FAILed!");
            return 1;
        }
        
        // friendUserId is optional; it is only checked against the account's friends when it has
        // text, and a blank value skips the check.
        if(StringUtils.hasText(friendUserId)) {
            Object friend = ItvUtil.getFriend(itvAccountInfo, friendUserId);
            if(null == friend) {
                EPGSysLogger.error("ItvQueryFriendRecommend execute FAILed, friend " + friendUserId + " not exist");
                return 1;
            }
        }

        // Once the flag is set, later calls return 0 at once and leave the stored list as it is,
        // so each account runs the query only once.
        boolean isAcquireFriendRecommend = itvAccountInfo.getAcquireFriendRecommendFlag().get();
        if(isAcquireFriendRecommend) {
            return 0;
        }
        
        List<ItvFriendRecommend> queryList = new ArrayList<ItvFriendRecommend>();
        // The account's sn, run through getTableId with 10, fills the %s placeholder in the
        // configured SQL, so each account's query names a table derived from its sn.
        String sn = ItvUtil.getTableId(userProfile.getItvAccountInfo().getSn(), 10);
        String querySql = ItvConfigService.getItvSQL("query_user_recommend");
        ItvSqlManager sqlManager = ItvSqlManager.getInstance();

        List<String> queryParam = sqlManager.getParams(userId);
        List<Map<String, String>> resultList = null;
        try {
            resultList = sqlManager.excuteQuery(String.format(querySql, sn), queryParam);
        } catch (SQLException e) {
            EPGSysLogger.error("ItvQueryFriendRecommend", StringUtil.getStackTrace(e));
            return 2;
        }

        // isMultiEnable is read again here, so a null result counts as success (0) if multi-enable
        // is off at this point, and as failure (1) otherwise.
        if (null == resultList) {
            /*
             * boss服务停止，提供业务透传功能。
             */
            if(!EPGUtil.isMultiEnable()) {
                if(EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("ITV status is BusinessPass, query recommend return OK.");
                }
                return 0;
            }
            
            EPGSysLogger.error("query remcommend failed.");
            return 1;
        }

        ItvFriendRecommend itvRecommend = null;
        Iterator<Map<String, String>> itetaror = resultList.iterator();
        Map<String, String> mapIndex = null;

        while (itetaror.hasNext()) {
            itvRecommend = new ItvFriendRecommend();

            mapIndex = itetaror.next();

            // The row's frienduserid column goes into the bean's user id, and the current user
            // goes into its friend user id.
            itvRecommend.setUserId(mapIndex.get(Recommend_FRIENDUSERID));
            itvRecommend.setFirendUserId(userProfile.getUserId());

            String _code = mapIndex.get(Recommend_CODE);
            itvRecommend.setCode(_code);
            // The content id is not read from the row; it is derived from the row's code through
            // EPGUtil.getVodIdByCode.
            itvRecommend.setContentId(EPGUtil.getVodIdByCode(_code));
            
            itvRecommend.setOperateTime(mapIndex.get(Recommend_OPRETIME));
            itvRecommend.setMessage(mapIndex.get(Recommend_LEVMSG));

            queryList.add(itvRecommend);
        }

        // The cast holds because queryList was created as an ArrayList above.
        itvAccountInfo.setFiendRecommendList((ArrayList<ItvFriendRecommend>) queryList);
        // The flag is set only after the list is stored, so a reader that sees it set also finds
        // the list in place.
        itvAccountInfo.getAcquireFriendRecommendFlag().set(true);

        return 0;
    }
    
}

/*
 * Removes friend presents aimed at a given destination terminal and user. executePresent deletes
 * one row from the account's friend_share_info shard using the caller-supplied biz and destUserId,
 * then drops the matching presents from the profile's in-memory list. Recommendations go through
 * the inherited excuteRecommend with its flag set to true. When the content has no multiscreen
 * mapping, only the in-memory list is trimmed and no row is deleted.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.bean.FriendRecommend;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenConstants;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenSqlManager;
import com.huawei.iptvmw.epg.util.EPGConstants;
import com.huawei.iptvmw.facade.bean.info.MultiContent;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeleteFriend4MTVRecommend extends AbstractFriendRecommend {

    public DeleteFriend4MTVRecommend(UserProfile userProfile) {
        super(userProfile);
    }

    @Override
    public int execute(String frienduiuid, String contentId) {
        return super.excuteRecommend(frienduiuid, contentId, true);
    }

    @Override
    public int executePresent(String frienduiuid, String biz,
            String contentId, String destUserId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("delete present from " + frienduiuid + "with contentid " + contentId + "with biz " + biz + "with destUserId " + destUserId);
        }
        List<String> sqls = new ArrayList<String>();
        List<FriendRecommend> presents = userProfile.getAccountInfo().getPresentList();
        // The filter built from frienduiuid and contentId decides which in-memory presents are
        // removed in both branches below.
        FriendRecommendFilter filter = FriendRecommendFilter.Factory.create(frienduiuid, contentId);
        String uicid = null;
        // With a null contentId, uicid stays null and is bound as null in the delete.
        if (contentId != null) {
            MultiContent multiContent = MultiScreenConstants.getMultiContentByBiz(contentId, userProfile.getBizDomain());
            if (multiContent == null) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("mutual content not exist or the content relation error!!");
                }
                // The present list is shared through the profile, so iteration and removal happen
                // under its lock, and Iterator.remove avoids ConcurrentModificationException.
                synchronized (presents) {
                	for (Iterator<FriendRecommend> it = presents.iterator(); it.hasNext();) {
                		FriendRecommend present = it.next();
                		if (filter.accept(present)) {
                			it.remove();
                		}
                	}
                }
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("cannot find  multiContent so just delete it from UserProfile ");
                }
                return 0;
            }
            uicid = multiContent.getUicId();
        }
        // The shard suffix is derived from the profile with 30 divisions, and the table name
        // becomes friend_share_info followed by that suffix.
        String sn=helper.getTableId(userProfile, 30);
        List<List<String>> paramList = new ArrayList<List<String>>();
        List<String> param = null;
            param=new ArrayList<String>();
            // A single delete is issued using the caller's biz and destUserId. Matching presents
            // are then removed from the in-memory present list.
            sqls.add(String.format(
                    "delete from friend_share_info%s where uiuid=? and frienduiuid=? and uicid=? and " + "feetype=" + 2+" and destterminal=? and destuserid=?",
                    sn));
            param.add(userProfile.getAccountInfo().getAccountId());
            param.add(frienduiuid);
            param.add(uicid);
            param.add(biz);
            param.add(destUserId);
            paramList.add(param);
        // Exactly one statement runs, with parameters in placeholder order: account, friend,
        // uicid, biz, destUserId.
        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        msSqlManager.getJdbcTemplateWithOutResult(sqls.toArray(new String[sqls.size()]), paramList);
        // Memory is trimmed only after the database call returns; if that call throws, the
        // presents stay in the list.
        synchronized (presents) {
            for (Iterator<FriendRecommend> it = presents.iterator(); it.hasNext();) {
                if (filter.accept(it.next())) {
                    it.remove();
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("end delete present");
        }
        // The database result is not checked, so 0 is returned whether or not a row was deleted.
        return 0;
    }
}

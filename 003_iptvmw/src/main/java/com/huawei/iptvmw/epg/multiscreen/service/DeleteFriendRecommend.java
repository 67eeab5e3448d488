/*
 * Deletes friend presents addressed to the current terminal and user, and routes recommendation
 * deletes through excuteRecommend with its flag set to false. executePresent first maps contentId
 * to its multiscreen content; without a mapping, it only trims the in-memory list. Otherwise,
 * under the present list's lock, it builds one delete per matching present and removes that
 * present from memory. It then runs all the statements in a single call and reports 1 when the
 * result is not 1.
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

/**
 * 删除好友推荐，从内存中和数据库中删除。
 * 数据库中，从friend_share_info中删除指定frienduiuid，contentId，uiuid的记录。
 */
public class DeleteFriendRecommend extends AbstractFriendRecommend {

    public DeleteFriendRecommend(UserProfile userProfile) {
        super(userProfile);
    }

    @Override
    public int execute(String frienduiuid, String contentId) {
        return super.excuteRecommend(frienduiuid, contentId, false);
    }

    @Override
    public int executePresent(String frienduiuid, String biz,
            String contentId, String productId) {
        // biz and productId are only logged here; the delete's destination comes from the
        // profile's own business domain and user ID.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("delete present from " + frienduiuid + "with contentid " + contentId + "with biz " + biz + "with productId " + productId);
        }
        List<String> sqls = new ArrayList<String>();
        List<FriendRecommend> presents = userProfile.getAccountInfo().getPresentList();
        FriendRecommendFilter filter = FriendRecommendFilter.Factory.create(frienduiuid, contentId);
        String uicid = null;
        if (contentId != null) {
            MultiContent multiContent = MultiScreenConstants.getMultiContentByBiz(contentId, userProfile.getBizDomain());
            // With no mapping, matching presents leave memory but no row is deleted, and 0 is
            // still returned.
            if (multiContent == null) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("mutual content not exist or the content relation error!!");
                }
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
        // 2.业务校验通过
        String sn=helper.getTableId(userProfile, 30);
        List<List<String>> paramList = new ArrayList<List<String>>();
        List<String> param = null;
        // Statements are built and presents removed in the same pass, so memory is already trimmed
        // before the database runs. Each statement is bound to the present's own frienduiuid, so a
        // failed delete does not put the presents back.
        synchronized (presents) {
        	for (Iterator<FriendRecommend> it = presents.iterator(); it.hasNext();) {
        		FriendRecommend present = it.next();
        		if (filter.accept(present)) {
        			sqls.add(String.format(
        					"delete from friend_share_info%s where uiuid=? and frienduiuid=? and uicid=? and " + "feetype=" + 2+" and destterminal=? and destuserid=?",
        					sn));
        			param=new ArrayList<String>();
        			param.add(userProfile.getAccountInfo().getAccountId());
        			param.add(present.getFrienduiuid());
        			param.add(uicid);
        			param.add(userProfile.getBizDomain());
        			param.add(userProfile.getUserId());
        			paramList.add(param);
        			it.remove();
        		}
        	}
        }
        // If no present matched, the statement array is empty, and whatever the manager returns
        // for that case decides between 0 and 1.
        MultiScreenSqlManager msSqlManager = new MultiScreenSqlManager(EPGConstants.jdbcTemplate);
        int ret = msSqlManager.getJdbcTemplateWithOutResult(sqls.toArray(new String[sqls.size()]), paramList);
        // Any result other than 1 makes the method return 1; only a result of 1 leads to 0.
        if (1 != ret) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit addBookmark,operate database failed.");
            }
            return 1;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("end delete present");
        }
        return 0;
    }
}

/*
 * Runs friend-recommendation operations for one multiscreen user by chaining step objects that
 * share a single UserProfile. Adding content runs a validator, a query, an insert and a message
 * sender in turn, and stops at the first nonzero status. Listing and deleting first check the
 * account, then run a query step, and only then run the search or delete step. Steps in the add
 * chain get this service through setService, and the service also exposes getters and setters for
 * a mutual-recommend list and an SMS flag.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.datarelay.multiscreen.FriendRecommendObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.FriendRecommendOperator;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class FriendRecommendService implements FriendRecommendOperator
{

    /**
     * Passed to every step object this class builds, so all operations act on the user it
     * describes.
     */
    private UserProfile userProfile;

    /**
     * Starts empty; the setter swaps in the caller's list reference instead of filling this one.
     */
    private List<FriendRecommendObject.MultiFriendRecommend> mutualRecommends = new ArrayList<FriendRecommendObject.MultiFriendRecommend>(1);

    /**
     * Stays false unless setNeedSendSMS is called on this instance.
     */
    private boolean isNeedSendSMS = false;

    public FriendRecommendService(UserProfile request)
    {
        this.userProfile = request;
    }

    /**
     * Builds the profile straight from the servlet request.
     */
    public FriendRecommendService(HttpServletRequest request)
    {
        this.userProfile = new UserProfile(request);
    }

    /**
     * 添加好友推荐内容
     */
    @Override
    public int addRecommendContent(String frienduiuid, String contentId)
    {
        // Sends to both channels, with isSendTvms and isSendMsg both true and no content text.
        return addRecommendContent(frienduiuid, contentId, true, true, null);
    }

    /**
     * Returns false when the account id is "-1" or the eleven-zero string, and true for any other
     * id; only the second case is logged.
     */
    protected boolean checkMultiUser(UserProfile userProfile)
    {
        MultiScreenInfo multiScreenInfo = userProfile.getAccountInfo();
        if ("-1".equals(multiScreenInfo.getAccountId()))
        {
            return false;
        }
        else if ("00000000000".equals(multiScreenInfo.getAccountId()))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("multiscreen account is invalid.");
            }
            return false;
        }
        return true;
    }

    @Override
    public List<?> getRecommendContentList(String frienduiuid, String contentId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter func [getRecommendContentList(%s, %s)." + "]",
                                             frienduiuid,
                                             contentId));
        }
        if (!checkMultiUser(userProfile))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit getRecommendContentList, account does not exists.");
            }
            // An account that fails the check gets an empty list, but a failed step below gets
            // null, so callers can tell the two apart.
            return new ArrayList<FriendRecommendObject.MultiFriendRecommend>(0);
        }
        // The query step's status only decides whether the search runs; nothing from the query is
        // returned.
        int result = new QueryFriendRecommend(userProfile).execute(frienduiuid, contentId);
        if (0 != result)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("exit getRecommendContentList, queryFriendRecommend failed.");
            }
            return null;
        }
        // The search step is kept in a variable because its collected result is read after execute
        // returns.
        SearchFriendRecommend search = new SearchFriendRecommend(userProfile);
        result = search.execute(frienduiuid, contentId);
        if (0 != result)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("exit getRecommendContentList, searchFriendRecommend failed.");
            }
            return null;
        }
        return search.getResult();
    }

    @Override
    public boolean deleteRecommendContent(String frienduiuid, String contentId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter func [deleteRecommendContent(%s, %s)." + "]",
                                             frienduiuid,
                                             contentId));
        }
        if (!checkMultiUser(userProfile))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit deleteRecommendContent, account does not exists.");
            }
            return false;
        }
        // Deletion runs only when the query step returns 0, and a nonzero status from either step
        // becomes false.
        int result = new QueryFriendRecommend(userProfile).execute(frienduiuid, contentId);
        if (0 != result)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("exit deleteRecommendContent, queryFriendRecommend failed.");
            }
            return false;
        }
        result = new DeleteFriendRecommend(userProfile).execute(frienduiuid, contentId);
        if (0 != result)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("exit deleteRecommendContent, deleteFriendRecommend failed.");
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean deleteRecommendContent4MTV(String frienduiuid, String contentId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter func [deleteRecommendContent4MTV(%s, %s)." + "]",
                                             frienduiuid,
                                             contentId));
        }
        if (!checkMultiUser(userProfile))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit deleteRecommendContent, account does not exists.");
            }
            return false;
        }
        int result = new QueryFriendRecommend(userProfile).execute(frienduiuid, contentId);
        if (0 != result)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("exit deleteRecommendContent, queryFriendRecommend failed.");
            }
            return false;
        }
        result = new DeleteFriend4MTVRecommend(userProfile).execute(frienduiuid, contentId);
        if (0 != result)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("exit deleteRecommendContent, deleteFriendRecommend failed.");
            }
            return false;
        }
        return true;
    }

    public List<FriendRecommendObject.MultiFriendRecommend> getMutualRecommends()
    {
        return mutualRecommends;
    }

    /**
     * Replaces the reference, so any later change the caller makes to that list shows up here.
     */
    public void setMutualRecommends(List<FriendRecommendObject.MultiFriendRecommend> mutualRecommends)
    {
        this.mutualRecommends = mutualRecommends;
    }

    public boolean isNeedSendSMS()
    {
        return isNeedSendSMS;
    }

    public void setNeedSendSMS(boolean isNeedSendSMS)
    {
        this.isNeedSendSMS = isNeedSendSMS;
    }

    @Override
    public int addRecommendContent(String frienduiuid, String contentId, boolean isSendTvms, boolean isSendMsg,
            String content)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter func [addRecommendContent(%s, %s, %s, %s, %s)." + "]",
                                             frienduiuid,
                                             contentId,
                                             isSendTvms,
                                             isSendMsg,
                                             content));
        }
        int result = 0;
        // The order of the steps matters: validation, then query, then insert, then the message
        // send, so a message goes out only after the insert has returned 0.
        AbstractFriendRecommend[] processes =
                { new FriendRecmdValidater(userProfile), new QueryFriendRecommend(userProfile), new InsertFriendRecommend(userProfile),
                new SendFriendRecmdMsg(userProfile, isSendTvms, isSendMsg, content) };
        for (AbstractFriendRecommend proc : processes)
        {
            // Each step gets this service before it runs, not after.
            proc.setService(this);
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("begin to execute: " + proc.getClass().getSimpleName());
            }
            result = proc.execute(frienduiuid, contentId);
            // If the query step returns 3, for example, insert and send are skipped and 3 comes
            // back to the caller.
            if (0 != result)
            {
                break;
            }
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit func [addRecommendContent],result = " + result);
        }
        // 0 means every step in the chain returned 0; any other value is the status of the step
        // that stopped the chain.
        return result;
    }
}

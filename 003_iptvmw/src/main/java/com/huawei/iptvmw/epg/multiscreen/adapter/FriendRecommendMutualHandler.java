/*
 * handle uses the profile given to the constructor, or else one looked up from the notification,
 * and drops the whole notification if that profile is missing or its account id is "-1". Each
 * non-null recommendation picks a target list by fee type and is then added or removed according
 * to its operate code. Both paths lock the target list and match entries on the pair of friend
 * uiuid and content id.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter;

import com.huawei.iptvmw.datarelay.multiscreen.FriendRecommendObject;
import com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.bean.FriendRecommend;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * Applies friend recommendation (fee type 1) and present (fee type 2) notifications, add (operate
 * 1) or delete (2), to the recommendation or present list in the receiving user's session.
 */
public class FriendRecommendMutualHandler extends AbstractMutualHandler implements MutualHandler
{
    private static final int PRESENT = 2;

    /** The receiving user when the handler was made for one; else looked up per notification. */
    protected UserProfile userProfile;

    public FriendRecommendMutualHandler()
    {
    }

    public FriendRecommendMutualHandler(UserProfile userProfile)
    {
        this.userProfile = userProfile;
    }

    @Override
    public void handle(MutliScreenObject msObject)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter handle(%s).", String.valueOf(msObject)));
        }
        if (!(msObject instanceof FriendRecommendObject))
        {
            return;
        }
        // A profile fixed at construction takes precedence, so a handler built with one never
        // calls getUserProfile at all.
        UserProfile profile = null != userProfile ? userProfile : getUserProfile(msObject);
        if (null == profile || "-1".equals(profile.getAccountInfo().getAccountId()))
        {
            EPGSysLogger.error("mutual account does not exists.");
            return;
        }
        FriendRecommendObject.MultiFriendRecommend[] recommends = ((FriendRecommendObject) msObject).getRecommends();
        if (ArrayUtils.isEmpty(recommends))
        {
            return;
        }
        for (FriendRecommendObject.MultiFriendRecommend recommend : recommends)
        {
            if (null == recommend)
            {
                continue;
            }
            // Only fee type 2 selects the present list; every other value goes to the
            // recommendation list. Example: feeType 2 selects getPresentList(), while 1, 0 or 3
            // all select getRecommendList().
            List<FriendRecommend> list = PRESENT == recommend.getFeeType() ? profile.getAccountInfo().getPresentList()
                : profile.getAccountInfo().getRecommendList();
            switch (recommend.getOperate())
            {
                case 1:
                    // The new FriendRecommend is built before the lock is taken and holds only the
                    // friend uiuid, content id and commend time; no other notification field is
                    // stored.
                    addFriendRecommend(recommend, list,
                        new FriendRecommend(recommend.getFrienduiuid(), recommend.getContentId(), recommend
                            .getCommendtime()), profile);
                    break;
                case 2:
                    removeFriendRecommend(recommend, list, profile);
                    break;
                default:
                    EPGSysLogger.error("unknown operation :" + recommend.getOperate());
                    break;
            }
        }
    }

    /**
     * Puts the recommendation in the list, in place of one from the same friend for the same
     * content.
     */
    protected void addFriendRecommend(FriendRecommendObject.MultiFriendRecommend recommend,
        List<FriendRecommend> recommendList, FriendRecommend fr, UserProfile userProfile)
    {
        // Because removal and insertion share the lock, an earlier entry from the same friend for
        // the same content is replaced rather than kept twice. The replacement moves to the end of
        // the list.
        synchronized (recommendList)
        {
            remove(recommendList, recommend.getFrienduiuid(), recommend.getContentId());
            recommendList.add(fr);
        }
    }

    protected void removeFriendRecommend(FriendRecommendObject.MultiFriendRecommend recommend,
        List<FriendRecommend> recommendList, UserProfile userProfile)
    {
        synchronized (recommendList)
        {
            remove(recommendList, recommend.getFrienduiuid(), recommend.getContentId());
        }
    }

    /**
     * An entry is removed only when contentId and friendUiuid are both non-null and equal to its
     * values. All matching entries go, and a null on either side removes nothing.
     */
    private void remove(List<FriendRecommend> list, String friendUiuid, String contentId)
    {
        Iterator<FriendRecommend> iter = list.iterator();
        while (iter.hasNext())
        {
            FriendRecommend item = iter.next();
            if (null != contentId && contentId.equals(item.getContentId()) && null != friendUiuid
                && friendUiuid.equals(item.getFrienduiuid()))
            {
                iter.remove();
            }
        }
    }
}

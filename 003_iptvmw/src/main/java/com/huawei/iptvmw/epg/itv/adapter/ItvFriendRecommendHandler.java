/*
 * Applies friend-recommendation events from an ItvFriendRecommendObject to the recommendation list
 * kept in the user's ItvAccountInfo. Each event's content code is first replaced by the id from
 * the inherited convertCode2Id. DELETE then removes stored entries that match on content id and
 * user id, and ADD replaces them with a new ItvFriendRecommend. After an add, the whole list is
 * re-sorted with the shared recommendComparator so the latest operate time comes first. Profiles
 * without an ItvAccountInfo are left unchanged.
 */
package com.huawei.iptvmw.epg.itv.adapter;

import com.huawei.iptvmw.datarelay.itv.ItvFriendRecommendObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.itv.bean.ItvFriendRecommend;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.springframework.util.CollectionUtils;

/**
 * 类ItvFriendRecommendHandler.java的实现描述：一点通中好友推荐信息处理
 * 
 */
public class ItvFriendRecommendHandler extends AbstractItvHandler {

    @Override
    public void process(ItvObject request, UserProfile userProfile) {
        // The cast means only ItvFriendRecommendObject instances may be passed in; other ItvObject
        // types raise ClassCastException.
        ItvFriendRecommendObject fr = (ItvFriendRecommendObject) request;

        ItvFriendRecommendObject.FriendRecommend[] friendRecommends = fr
                .getFriendRecommends();
        // Recommendations are applied in array order against the same account list, so for a
        // repeated content and user pair the last operation in the array decides the result.
        for (ItvFriendRecommendObject.FriendRecommend friendRecommend : friendRecommends) {
            handleFriendRecommend(userProfile, friendRecommend);
        }
    }

    private void handleFriendRecommend(UserProfile userProfile,
            ItvFriendRecommendObject.FriendRecommend friendRecommend) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func handleFriendPresent");
        }
        String code = friendRecommend.getContentId();
        // Writing the converted id back into the incoming object makes both the match in
        // removeFriendRecommend and the copy in convert use the id, not the raw code.
        String contentId = super.convertCode2Id(code, 0);
        friendRecommend.setContentId(contentId);

        ItvOperation operation = friendRecommend.getOperate();
        // UPDATE and any operation other than DELETE and ADD are only logged as errors and leave
        // the list as it was.
        switch (operation) {
            case DELETE :
                deleteFriendRecommend(userProfile, friendRecommend);
                break;
            case ADD :
                addFriendRecommend(userProfile, friendRecommend);
                break;
            default :
                EPGSysLogger.error("unknown operation :" + operation);
                break;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func handleFriendPresent");
        }
    }

    private void deleteFriendRecommend(UserProfile userProfile,
            ItvFriendRecommendObject.FriendRecommend friendRecommend) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func deleteFriendRecommend");
        }
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        if (null != itvAccountInfo) {
            List<ItvFriendRecommend> itvFriendRecommend = itvAccountInfo
                    .getFiendRecommendList();
            // Deleting does not re-sort; removal through the iterator keeps the remaining entries
            // in their existing order.
            removeFriendRecommend(itvFriendRecommend, friendRecommend);
            itvAccountInfo
                    .setFiendRecommendList((ArrayList<ItvFriendRecommend>) itvFriendRecommend);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func deleteFriendRecommend");
        }
    }

    /**
     * 按操作时间降序排序，使最近的推荐排在最前面
     */
    public final static Comparator<ItvFriendRecommend> recommendComparator =
     new Comparator<ItvFriendRecommend>() {
        @Override
        public int compare(ItvFriendRecommend item1,
                           ItvFriendRecommend item2) {
            String time1 = item1.getOperateTime();
            String time2 = item2.getOperateTime();
            // The arguments are swapped to give descending order, and the comparison is plain
            // string order: with operate times "0010" and "0005", "0010" sorts first. This matches
            // time order only when all operate times share one fixed-width format, and neither
            // time may be null.
            return time2.compareTo(time1);
        }
    };

    private void addFriendRecommend(UserProfile userProfile,
            ItvFriendRecommendObject.FriendRecommend friendRecommend) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func addFriendRecommend");
        }
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        if (null != itvAccountInfo) {
            List<ItvFriendRecommend> itvFriendRecommend = itvAccountInfo
                    .getFiendRecommendList();
            // Removing any matching entry before appending leaves one entry per content id and
            // user id pair, and the sort below then moves the new entry to its place by operate
            // time.
            removeFriendRecommend(itvFriendRecommend, friendRecommend);
            ItvFriendRecommend recommend = convert(friendRecommend);
            itvFriendRecommend.add(recommend);
            // Collections.sort is stable, so entries with equal operate times keep their relative
            // order, and the newly appended one stays after them.
            Collections.sort(itvFriendRecommend, recommendComparator);
            itvAccountInfo
                    .setFiendRecommendList((ArrayList<ItvFriendRecommend>) itvFriendRecommend);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func addFriendRecommend");
        }
    }

    private ItvFriendRecommend convert(
            ItvFriendRecommendObject.FriendRecommend friendRecommend) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func convert");
        }
        ItvFriendRecommend recommend = new ItvFriendRecommend();
        // The converted content id is copied together with the friend user id, message, user id
        // and operate time, which the comparator later reads.
        recommend.setContentId(friendRecommend.getContentId());
        recommend.setFirendUserId(friendRecommend.getFirendUserId());
        recommend.setMessage(friendRecommend.getMessage());
        recommend.setUserId(friendRecommend.getUserId());
        recommend.setOperateTime(friendRecommend.getOperateTime());
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func convert");
        }
        return recommend;
    }

    private void removeFriendRecommend(
            List<ItvFriendRecommend> itvFriendRecommends,
            ItvFriendRecommendObject.FriendRecommend friendRecommend) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func removeFriendRecommend");
        }
        if (CollectionUtils.isEmpty(itvFriendRecommends)) {
            return;
        }
        
        Iterator<ItvFriendRecommend> iter = itvFriendRecommends
                .iterator();
        while (iter.hasNext()) {
            ItvFriendRecommend recommend = iter.next();
            // Matching uses content id together with userId and ignores firendUserId, so stored
            // entries that differ only in firendUserId count as the same recommendation and are
            // all removed.
            if (recommend.getContentId().equals(
                    friendRecommend.getContentId())
                    && recommend.getUserId()
                            .equals(friendRecommend.getUserId())) {
                iter.remove();
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func removeFriendRecommend");
        }

    }
}

/*
 * Applies friend-present events from an ItvFriendPresentObject to the present list kept in the
 * user's ItvAccountInfo. Each incoming present first has its content code replaced by the id that
 * the inherited convertCode2Id returns, and is then dispatched on its operation. A present is
 * identified by its content id and friend user id together: delete drops every stored entry with
 * that pair, and add drops them and appends a new ItvFriendPresent. Profiles without an
 * ItvAccountInfo are left untouched.
 */
package com.huawei.iptvmw.epg.itv.adapter;

import com.huawei.iptvmw.datarelay.itv.ItvFriendPresentObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.itv.bean.ItvFriendPresent;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.util.CollectionUtils;

/**
 * 类ItvFriendPresentHandler.java的实现描述：一点通中好友赠送信息处理
 * 
 */
public class ItvFriendPresentHandler extends AbstractItvHandler {

    @Override
    public void process(ItvObject request, UserProfile userProfile) {
        // Only ItvFriendPresentObject instances may reach this handler; the cast fails with
        // ClassCastException for other ItvObject types.
        ItvFriendPresentObject fr = (ItvFriendPresentObject) request;

        ItvFriendPresentObject.FriendPresent[] friendPresents = fr
                .getFriendPresents();
        // Presents are handled in array order, and each one edits the account list before the next
        // is read, so a later ADD or DELETE for the same content and friend pair overrides an
        // earlier one.
        for (ItvFriendPresentObject.FriendPresent friendPresent : friendPresents) {
            handleFriendPresent(userProfile, friendPresent);
        }
    }

    private void handleFriendPresent(UserProfile userProfile,
            ItvFriendPresentObject.FriendPresent friendPresent) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func handleFriendPresent");
        }
        String code = friendPresent.getContentId();
        // The converted id is written back into the incoming object, so removeFriendPresent and
        // convert both see the id rather than the raw code, and stored entries are keyed by ids.
        String contentId = super.convertCode2Id(code, 0);
        friendPresent.setContentId(contentId);

        ItvOperation operation = friendPresent.getOperate();
        // Only DELETE and ADD are handled here; UPDATE and any other operation are logged as
        // errors and change nothing.
        switch (operation) {
            case DELETE :
                deleteFriendPresent(userProfile, friendPresent);
                break;
            case ADD :
                addFriendPresent(userProfile, friendPresent);
                break;
            default :
                EPGSysLogger.error("unknown operation :" + operation);
                break;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func handleFriendPresent");
        }
    }

    private void deleteFriendPresent(UserProfile userProfile,
            ItvFriendPresentObject.FriendPresent friendPresent) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func deleteFriendPresent");
        }
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        if (null != itvAccountInfo) {
            List<ItvFriendPresent> friendPresents = itvAccountInfo
                    .getFriendPresentList();
            // removeFriendPresent returns at once for a null or empty list, and the same list
            // reference is stored back on the account after editing.
            removeFriendPresent(friendPresents, friendPresent);
            itvAccountInfo
                    .setFriendPresentList((ArrayList<ItvFriendPresent>) friendPresents);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func deleteFriendPresent");
        }
    }

    private void addFriendPresent(UserProfile userProfile,
            ItvFriendPresentObject.FriendPresent friendPresent) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func addFriendPresent");
        }
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        if (null != itvAccountInfo) {
            List<ItvFriendPresent> friendPresents = itvAccountInfo
                    .getFriendPresentList();
            // Removing before appending keeps one entry per content id and friend user id pair:
            // stored pairs [(c1,f1), (c2,f1)] with an ADD for (c1,f1) end as [(c2,f1), (c1,f1)].
            removeFriendPresent(friendPresents, friendPresent);
            ItvFriendPresent present = convert(friendPresent);
            friendPresents.add(present);
            itvAccountInfo
                    .setFriendPresentList((ArrayList<ItvFriendPresent>) friendPresents);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func addFriendPresent");
        }
    }

    private ItvFriendPresent convert(
            ItvFriendPresentObject.FriendPresent friendPresent) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func convert");
        }
        ItvFriendPresent present = new ItvFriendPresent();
        // Eight fields are copied into a new ItvFriendPresent, including the already converted
        // content id and the start and end times.
        present.setContentId(friendPresent.getContentId());
        present.setFriendUserId(friendPresent.getFriendUserId());
        present.setMessage(friendPresent.getMessage());
        present.setOperateTime(friendPresent.getOperateTime());
        present.setProductId(friendPresent.getProductId());
        present.setUserId(friendPresent.getUserId());
        present.setStartTime(friendPresent.getStartTime());
        present.setEndTime(friendPresent.getEndTime());
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func convert");
        }
        return present;
    }

    private void removeFriendPresent(
            List<ItvFriendPresent> friendPresents,
            ItvFriendPresentObject.FriendPresent friendPresent) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func removeFriendPresent");
        }
        if (CollectionUtils.isEmpty(friendPresents)) {
            return;
        }
        
        Iterator<ItvFriendPresent> iter = friendPresents.iterator();
        while (iter.hasNext()) {
            ItvFriendPresent present = iter.next();
            // Equals is called on the stored entry's content id and friend user id, so stored
            // presents need both set; an entry matches only when both values are equal, and every
            // match is removed through the iterator.
            if (present.getContentId().equals(friendPresent.getContentId())
                    && present.getFriendUserId().equals(
                            friendPresent.getFriendUserId())) {
                iter.remove();
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func removeFriendPresent");
        }

    }
}

/*
 * Applies friend-change events from an ItvFriendObject to the friend list held in the user's
 * ItvAccountInfo. process walks the incoming friends in array order and dispatches each one on its
 * operation. Delete, add and update all first drop every stored entry with the same user id; add
 * and update then append a fresh ItvFriend built by convert. The list is read from the account,
 * edited in place and set back, and nothing changes when the profile has no ItvAccountInfo.
 */
package com.huawei.iptvmw.epg.itv.adapter;

import com.huawei.iptvmw.adapter.service.bean.ItvFriend;
import com.huawei.iptvmw.datarelay.itv.ItvFriendObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.springframework.util.CollectionUtils;

/**
 * 类ItvFriendHandler.java的实现描述：一点通之好友信息处理
 * 
 */
public class ItvFriendHandler extends AbstractItvHandler {

    @Override
    public void process(ItvObject itvObject, UserProfile userProfile) {
        // The cast requires that only ItvFriendObject instances are routed to this handler; any
        // other ItvObject type raises ClassCastException here.
        ItvFriendObject fr = (ItvFriendObject) itvObject;

        ItvFriendObject.Friend[] friends = fr.getFriends();
        // Entries are applied one by one in array order, so if one user id appears twice, for
        // example ADD then DELETE, the list ends without that user.
        for (ItvFriendObject.Friend friend : friends) {
            handleFriend(userProfile, friend);
        }
    }

    private void handleFriend(UserProfile userProfile, ItvFriendObject.Friend friend) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func handleFriend.");
        }
        ItvOperation operation = friend.getOperate();
        // Any ItvOperation other than DELETE, ADD and UPDATE is only logged as an error and leaves
        // the account unchanged.
        switch (operation) {
            case DELETE :
                deleteFriend(userProfile, friend);
                break;
            case ADD :
                addFriend(userProfile, friend);
                break;
            case UPDATE :
                updateFriend(userProfile, friend);
                break;
            default :
                EPGSysLogger.error("unknown operation :" + operation);
                break;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func handleFriend.");
        }
    }

    private void deleteFriend(UserProfile userProfile, ItvFriendObject.Friend friend) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func deleteFriend.");
        }
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        if (null != itvAccountInfo) {
            List<ItvFriend> friends = itvAccountInfo.getFriendList();
            // Removal works on the list object the account returned, and that same reference is
            // then set back; a null or empty list passes through unchanged because removeFriend
            // returns early.
            removeFriend(friends, friend);
            itvAccountInfo.setFriendList((ArrayList<ItvFriend>)friends);
            // 删除好友时，好友相关信息获取标志同时清空
            itvAccountInfo.getAcquireFriendRecommendFlag().set(false);
            itvAccountInfo.getAcquireFriendPresentFlag().set(false);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func deleteFriend.");
        }
    }

    private void addFriend(UserProfile userProfile, ItvFriendObject.Friend friend) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func addFriend.");
        }
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        if (null != itvAccountInfo) {
            List<ItvFriend> friends = itvAccountInfo.getFriendList();
            // Removing first makes add an insert-or-replace: with stored ids [u1, u2] and an ADD
            // for u1, the list becomes [u2, u1], so there is at most one entry per user id and the
            // newest goes last.
            removeFriend(friends, friend);
            ItvFriend itvFriend = convert(friend);
            // A new list is created only when the account had none, which removeFriend already
            // tolerated; it is then stored through setFriendList.
            if (null == friends) {
                friends = new ArrayList<ItvFriend>();
            }
            friends.add(itvFriend);
            itvAccountInfo.setFriendList((ArrayList<ItvFriend>) friends);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func addFriend.");
        }
    }

    private void updateFriend(UserProfile userProfile, ItvFriendObject.Friend friend) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func updateFriend.");
        }
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        if (null != itvAccountInfo) {
            List<ItvFriend> friends = itvAccountInfo.getFriendList();
            // Update follows the same remove-then-append steps as add, so an updated friend moves
            // to the end of the list, and an UPDATE for an unknown user id simply adds it.
            removeFriend(friends, friend);
            ItvFriend itvFriend = convert(friend);
            if (null == friends) {
                friends = new ArrayList<ItvFriend>();
            }
            friends.add(itvFriend);
            itvAccountInfo.setFriendList((ArrayList<ItvFriend>) friends);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func updateFriend.");
        }
    }

    private ItvFriend convert(ItvFriendObject.Friend friend) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func convert");
        }
        ItvFriend itvFriend = new ItvFriend();
        itvFriend.setUserId(friend.getUserId());
        itvFriend.setNickName(friend.getNickName());
        itvFriend.setHeadPic(friend.getHeadPic());
        itvFriend.setMobileNo(friend.getMobileNo());
        itvFriend.setAlias(friend.getAlias());
        itvFriend.setSn(friend.getSn());
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func convert");
        }
        return itvFriend;
    }

    private void removeFriend(List<ItvFriend> friends, ItvFriendObject.Friend friend) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func removeFriendPresent");
        }
        // Spring's CollectionUtils.isEmpty is true for both null and empty lists, so callers may
        // pass the account's list without checking it.
        if (CollectionUtils.isEmpty(friends)) {
            return;
        }

        Iterator<ItvFriend> iter = friends.iterator();
        while (iter.hasNext()) {
            ItvFriend itvFriend = iter.next();
            // The incoming friend's user id is the receiver of equals, so it must be non-null.
            // Removal goes through the iterator so the list can change while it is walked, and
            // every match is removed, not just the first.
            if (friend.getUserId().equals(itvFriend.getUserId())) {
                iter.remove();
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func removeFriend.");
        }
    }
}

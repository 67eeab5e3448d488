package com.huawei.iptvmw.epg.itv.bean;

import com.huawei.iptvmw.adapter.service.bean.ItvFriend;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @ClassName: ItvAccountInfo
 * @Description: Itv账号信息。
 */
public class ItvAccountInfo implements Serializable {

    /**
     * @Fields serialVersionUID
     */
    private static final long serialVersionUID = 5248399259713597938L;

    /**
     * @Fields userId : 用户ID。
     */
    private String userId;

    /**
     * @Fields nickName : 昵称。
     */
    private String nickName;

    /**
     * @Fields headPortrait : 头像。
     */
    private String headPortrait;

    /**
     * @Fields mobileNumber : 手机号。
     */
    private String mobileNumber;

    /**
     * @Fields passwrod : 密码。
     */
    private String passwrod;

    /**
     * @Fields confirm : 是否已验证过手机
     */
    private int confirm = 0;

    /**
     * @Fields createTime : 创建时间
     */
    private String createTime;

    /**
     * @Fields authMode : 注册来源
     */
    private int authMode;
    /**
     * @Fields SN : 机顶盒设备的序列号。
     */
    private String sn;

    /**
     * @Fields timeReminderList : 预约录制列表。
     */
    private ArrayList<ItvTimedReminder> timeReminderList;

    /**
     * @Fields acquireTimedReminderFlag : 预约录制列表获取标志。
     */
    private AtomicBoolean acquireTimedReminderFlag = new AtomicBoolean();

    /**
     * @Fields friendPresentList : 好友推荐列表。
     */
    private ArrayList<ItvFriendPresent> friendPresentList = new ArrayList<ItvFriendPresent>();

    /**
     * @Fields acquireFriendPresentFlag : 好友推荐列表获取标志。
     */
    private AtomicBoolean acquireFriendPresentFlag = new AtomicBoolean();

    /**
     * @Fields fiendRecommendList : 推荐列表
     */
    private ArrayList<ItvFriendRecommend> fiendRecommendList = new ArrayList<ItvFriendRecommend>();

    /**
     * @Fields acquireFriendRecommendFlag : 推荐列表获取标志
     */
    private AtomicBoolean acquireFriendRecommendFlag = new AtomicBoolean();

    /**
     * @Fields friendList : 好友列表
     */
    private ArrayList<ItvFriend> friendList = new ArrayList<ItvFriend>(0);

    /**
     * @Fields acquireFriendFlag : 好友列表获取标志
     */
    private AtomicBoolean acquireFriendFlag = new AtomicBoolean();

    /**
     * 初始化 ItvAccountInfo
     */
    public ItvAccountInfo() {
    }

    /**
     * @Return the acquireFriendFlag:好友列表获取标志
     */
    public AtomicBoolean getAcquireFriendFlag() {
        // Returns the shared flag object, which starts false. A change made through this reference
        // is seen by every holder.
        return acquireFriendFlag;
    }

    /**
     * @Param the acquireFriendFlag:好友列表获取标志
     */
    public void setAcquireFriendFlag(AtomicBoolean acquireFriendFlag) {
        this.acquireFriendFlag = acquireFriendFlag;
    }

    /**
     * @Return the friendList:好友列表
     */
    public List<ItvFriend> getFriendList() {
        // Starts as an empty list rather than null. Callers get the stored list itself, not a
        // copy.
        return friendList;
    }

    /**
     * @Param the friendList:好友列表
     */
    public void setFriendList(ArrayList<ItvFriend> friendList) {
        this.friendList = friendList;
    }

    /**
     * @Return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @Param the userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @Return the timeReminderList
     */
    public List<ItvTimedReminder> getTimeReminderList() {
        // Unlike the friend lists, this field has no initializer, so it is null until set; the
        // handlers treat null and empty alike. The stored list itself is returned, so removals by
        // callers change this account directly.
        return timeReminderList;
    }

    /**
     * @Param the timeReminderList
     */
    public void setTimeReminderList(ArrayList<ItvTimedReminder> timeReminderList) {
        // Taking ArrayList keeps the field's runtime type. That is what lets
        // ItvTimedReminderHandler cast the getter's result back to ArrayList.
        this.timeReminderList = timeReminderList;
    }

    /**
     * @Return the friendPresentList
     */
    public List<ItvFriendPresent> getFriendPresentList() {
        // Starts empty, not null, and the stored list itself is returned.
        return friendPresentList;
    }

    /**
     * @Param the friendPresentList
     */
    public void setFriendPresentList(ArrayList<ItvFriendPresent> friendPresentList) {
        this.friendPresentList = friendPresentList;
    }

    /**
     * @Return the fiendRecommendList
     */
    public List<ItvFriendRecommend> getFiendRecommendList() {
        // Starts empty, not null, and the stored list itself is returned.
        return fiendRecommendList;
    }

    /**
     * @Param the fiendRecommendList
     */
    public void setFiendRecommendList(ArrayList<ItvFriendRecommend> fiendRecommendList) {
        this.fiendRecommendList = fiendRecommendList;
    }

    /**
     * @Return the nickName
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * @Param the nickName
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * @Return the headPortrait
     */
    public String getHeadPortrait() {
        return headPortrait;
    }

    /**
     * @Param the headPortrait
     */
    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    /**
     * @Return the mobileNumber
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * @Param the mobileNumber
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * @Return the password
     */
    public String getPasswrod() {
        return passwrod;
    }

    /**
     * @Param the password
     */
    public void setPasswrod(String passwrod) {
        this.passwrod = passwrod;
    }

    /**
     * @Return the confirm
     */
    public int getConfirm() {
        // Defaults to 0 until set.
        return confirm;
    }

    /**
     * @Param the confirm
     */
    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    /**
     * @Return the createTime
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * @Param the createTime
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * @Return the authMode
     */
    public int getAuthMode() {
        return authMode;
    }

    /**
     * @Param the authMode
     */
    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }

    /**
     * @Return the sN
     */
    public String getSn() {
        return sn;
    }

    /**
     * @Param the sN
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * @Return the acquireTimedReminderFlag
     */
    public AtomicBoolean getAcquireTimedReminderFlag() {
        // ItvTimedReminderHandler reads this flag before applying any reminder update. It starts
        // false, so updates are ignored until it is set.
        return acquireTimedReminderFlag;
    }

    /**
     * @Param the acquireTimedReminderFlag
     */
    public void setAcquireTimedReminderFlag(AtomicBoolean acquireTimedReminderFlag) {
        // Replacing the object cuts off holders of the old one. A null here makes
        // ItvTimedReminderHandler throw on flag.get().
        this.acquireTimedReminderFlag = acquireTimedReminderFlag;
    }

    /**
     * @Return the acquireFriendPresentFlag
     */
    public AtomicBoolean getAcquireFriendPresentFlag() {
        // Starts false, and the same shared-object rules as the other flags apply.
        return acquireFriendPresentFlag;
    }

    /**
     * @Param the acquireFriendPresentFlag
     */
    public void setAcquireFriendPresentFlag(AtomicBoolean acquireFriendPresentFlag) {
        this.acquireFriendPresentFlag = acquireFriendPresentFlag;
    }

    /**
     * @Return the acquireFriendRecommendFlag
     */
    public AtomicBoolean getAcquireFriendRecommendFlag() {
        // Starts false, and the same shared-object rules as the other flags apply.
        return acquireFriendRecommendFlag;
    }

    /**
     * @Param the acquireFriendRecommendFlag
     */
    public void setAcquireFriendRecommendFlag(AtomicBoolean acquireFriendRecommendFlag) {
        this.acquireFriendRecommendFlag = acquireFriendRecommendFlag;
    }

    /**
     * @Title: toString
     * @Description: 生成需要记入日志的字符串。
     * @return 字符串。
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return StringUtil.toString(this);
    }

}

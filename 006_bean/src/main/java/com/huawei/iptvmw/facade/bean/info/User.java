/*
 * Holds one subscriber's account, set-top-box, access-line, order and login state as a mutable
 * bean whose getters and setters store and return references directly, with no copying or checks.
 * Order and gift data have no fields of their own here: the PPV and monthly accessors read and
 * write through two UserSubscribe holders, and setUserId pushes the id into both. For Entity the
 * identity is userId alone, while equals and hashCode compare nearly every field, leaving out
 * bizDomain, breakpointList, userseq and the three transient lists. clone builds on Object.clone,
 * so a copy shares every collection, array and holder with its source.
 */
package com.huawei.iptvmw.facade.bean.info;

import com.huawei.xtvmw.commons.domain.Entity;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;

/**
 * 用户信息类
 */
public class User implements Entity, Cloneable {
    /**
     * Serialization identifier: if instances go through Java serialization, keeping this value
     * lets stored streams be read back. The transient lists below are left out of that stream and
     * come back as null.
     */
    private static final long serialVersionUID = -782936159168337792L;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 用户编号
     */
    private String usersn;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 对User对象进行浅拷贝
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Because User implements Cloneable, super.clone does not throw here, even though the
        // signature declares the checked exception. Object.clone already copies the value of every
        // field, including fields not named below such as breakpointList, communityID,
        // supportFormat, progIds, userseq, personalWeekTopChannelList and the transient lists.
        // After the assignments that follow, each field of the copy therefore holds the same
        // reference or primitive as the source.
        User u = (User) super.clone();
        u.areaId = this.areaId;
        // Collections are handed over as references, not copied. Replacing a list through a setter
        // on one object leaves the other alone. Adding or removing items in the shared list
        // changes both objects, and it changes the equals and hashCode results of both.
        u.bookmarkList = this.bookmarkList;
        u.bossRegister = this.bossRegister;
        u.broadbandId = this.broadbandId;
        u.caId = this.caId;
        u.channelVersion = this.channelVersion;
        u.dslamEquipId = this.dslamEquipId;
        u.dslamFrameNo = this.dslamFrameNo;
        u.dslamNeedVerify = this.dslamNeedVerify;
        u.dslamPortMaxCon = this.dslamPortMaxCon;
        u.dslamPortNo = this.dslamPortNo;
        u.dslamQuickLeave = this.dslamQuickLeave;
        u.dslamSlotNo = this.dslamSlotNo;
        u.dslamUserAlias = this.dslamUserAlias;
        u.dslamvci = this.dslamvci;
        u.dslamvpi = this.dslamvpi;
        u.favoList = this.favoList;
        u.favoriteLock = this.favoriteLock;
        u.lockList = this.lockList;
        u.password = this.password;
        u.processType = this.processType;
        u.ratingId = this.ratingId;
        // The relationAreaIds array is shared as well. Writing into an element through
        // getRelationAreaIds on the clone also changes the source's area ids.
        u.relationAreaIds = this.relationAreaIds;
        u.stbId = this.stbId;
        u.iptvEquipId = this.iptvEquipId;
        u.stbIp = this.stbIp;
        // Both UserSubscribe holders are shared. setPpvInfoList or setMonthInfoList on the clone
        // therefore writes into the holder the source reads from. setUserId on the clone also
        // retags the source's orders and gifts, even though the source's own userId field stays as
        // it was.
        u.subscribeList = this.subscribeList;
        u.presentList = this.presentList;
        u.templateName = this.templateName;
        u.userGroupId = this.userGroupId;
        u.userId = this.userId;
        u.userName = this.userName;
        u.usersn = this.usersn;
        u.userState = this.userState;
        u.sitcomBookmarkMap = this.sitcomBookmarkMap;
        u.sitcomBookmarkList = this.sitcomBookmarkList;
        u.bizDomain = this.bizDomain;
        u.tmsControl = this.tmsControl;
        u.isSupportcpvr = this.isSupportcpvr;
        u.acctType = this.acctType;
        u.staticIP = this.staticIP;
        u.startTime = this.startTime;
        u.endTime = this.endTime;
        u.userAccount = this.userAccount;
        u.userType = this.userType;
        u.accountProperty = this.accountProperty;
        u.vestedAccount = this.vestedAccount;
        u.shareAccountSet = this.shareAccountSet;
        u.bootChannel = this.bootChannel;
        u.firstLoginTime=this.firstLoginTime;
        u.commonFirstLoginTime=this.commonFirstLoginTime;
        u.icId=this.icId;
        u.iccardno=this.iccardno;
        u.netType=this.netType;
        u.userNetType=this.userNetType;
        u.capacity=this.capacity;
        // certinfomap and loginFailRecords are created fresh for every new User. A clone does not
        // get its own empty instances; it reuses the source's map and list.
        u.certinfomap=this.certinfomap;
        u.isCheckUserDevice=this.isCheckUserDevice;
        u.isExpUser=this.isExpUser;
        u.renewTime=this.renewTime;
        u.expBeginTime=this.expBeginTime;
        u.apiKey = this.apiKey;
        u.isAccountlock = this.isAccountlock;
        u.lockTime = this.lockTime;
        u.loginFailRecords = this.loginFailRecords;
        u.rating_id = this.rating_id;
        u.userBandWidth=this.userBandWidth;
        u.softToken=this.softToken;
        u.stbmodel= this.stbmodel;
        u.stbsoftwareversion= this.stbsoftwareversion;
        // The return type is Object, so callers must cast the result back to User.
        return u;
    }

    /**
     * Starts at -1, which getUserseq returns until setUserseq is called. It is not compared in
     * equals or hashed, so two users that differ only in this sequence are equal.
     */
    private int userseq = -1;

    /**
     * 用户栏目组ID
     */
    private String areaId;

    /**
     * 业务域标识
     */
    private String bizDomain;

    /**
     * 用户关联的栏目ID组
     */
    private String[] relationAreaIds;

    /**
     * 用户状态
     */
    private int userState;

    /**
     * 用户级别
     */
    private String ratingId;

    /**
     * 机顶盒ID
     */
    private String stbId;

    /**
     * IPTV用户设备的设备ID
     */
    private String iptvEquipId;

    /**
     * 机顶盒IP
     */
    private String stbIp;

    /**
     * 频道列表版本
     */
    private String channelVersion;

    /**
     * 用户模板名称
     */
    private String templateName;

    /**
     * 密码
     */
    private String password;

    /**
     * 智能卡ID
     */
    private String caId;

    /**
     * 是否加锁
     */
    private boolean favoriteLock;

    /**
     * 用户开通标记
     */
    private boolean bossRegister;

    /**
     * 上网账号
     */
    private String broadbandId;

    /**
     * DSLAM的设备ID
     */
    private String dslamEquipId;

    /**
     * DSLAM框号
     */
    private String dslamFrameNo;

    /**
     * 槽号
     */
    private String dslamSlotNo;

    /**
     * 端口号
     */
    private String dslamPortNo;

    /**
     * 是1否0要验证
     */
    private boolean dslamNeedVerify;

    /**
     * 线路侧的每个端口最大用户数
     */
    private String dslamPortMaxCon;

    /**
     * 用户别名
     */
    private String dslamUserAlias;

    /**
     * dslam是1否0支持快速离开
     */
    private boolean dslamQuickLeave;

    /**
     * dslam端口的子接口的虚电路号
     */
    private String dslamvci;

    /**
     * dslam端口的子接口的虚通道号
     */
    private String dslamvpi;

    /**
     * 收藏信息列表 <FavoriteItem>
     */
    private List<FavoriteItem> favoList = null;

    /**
     * 用户书签期状列表
     */
    private List<BookmarkItem> bookmarkList = null;

    /**
     * 用户断点信息列表
     */
    private List<BreakpointItem> breakpointList = null;

    /**
     * 用户个性化一周热点信息列表
     */
    private List<String> personalWeekTopChannelList = null;

    /**
     * 用户连续剧期状Map
     */
    private HashMap<String, SitcomBookmarkItem> sitcomBookmarkMap = null;

    /**
     * 用户连续剧期状读取列表
     */
    private List<SitcomBookmarkItem> sitcomBookmarkList = null;

    /**
     * 锁定信息列表
     */
    private List<LockItem> lockList = null;

    /**
     * FmcRecommondInfo
     */
    private transient List<FmcRecommondInfo> fmcRecommendInfoList = null;

    /**
     * ExamResultItem
     */
    private transient List<ExamResultItem> examResultList = null;

    /**
     * ExpertAnswerQuestion
     */
    private transient List<ExpertAnswerQuestion> questionList = null;

    /**
     * Created empty for each new User, so getCertinfomap does not return null unless
     * setCertinfomap is given null. Because that setter casts its argument, only a HashMap can be
     * stored here.
     */
    private HashMap<String, List<String>> certinfomap = new HashMap<String, List<String>>();

    /**
     * 订购信息类
     * 提供可以存放月单、点播信息和栏目订购信息的介质
     */
    private UserSubscribe subscribeList = new UserSubscribe();

    /**
     * 赠送信息类列表
     */
    private UserSubscribe presentList = new UserSubscribe();

    /**
     * 用户最后处理动作
     */
    private int processType;

    /**
     * 用户组ID
     */
    private String userGroupId;

    /**
     * TMS控制标记，提供双向缓存用户数据更新通知的服务
     */
    private String tmsControl;
    /**
     * 3,支持展台功能：用户能否支持千里行功能 1:为支持,其它不支持。
     */
    private String isSupportcpvr;
    /**
     * 4,用户类型：0:物理用户,1:虚拟用户
     */
    private String acctType;
    /**
     * 5,静态IP地址
     */
    private String staticIP;
    /**
     * IC卡ID（从数据库直接获取），接口返回此字段
     * IC卡ID，用于和MV进行用户对应。
     */
    private String icId;
    /**
     * 公用设备的IC卡号（从数据库直接获取），接口返回此字段
     * iccardno不为空，表示公用设备；为空，表示该设备为私用设备；
     */
    private String iccardno;

    /**
     * 网络类型：NETTYPE_WA：有线（0通过“ROUTER_IP”字段判断是否NAT网络或公网） NETTYP_LTE：移动（3G/4G）
     * NETTYP_WL：无线（WIFI）
     */
    private String netType;
    /**
     * 用户信息类型标志: 0：提供自己用户所有的信息 1：提供局域网中有绑定关系的 用户信息 2：提供好友网络上网设备用户 列表
     */
    private String userNetType;
    /**
     * 清晰度,,,AD,HD，4K
     */
    private String capacity;
    /**
     * 绑定设备的硬件序列号对应用户有效期
     */
    private int isCheckUserDevice;
    /**
     * 用户带宽
     */
    private int userBandWidth;

    /**
     * Takes part in equals and hashCode, so two otherwise identical users holding different tokens
     * compare unequal.
     */
    private String softToken;

    /**
     * 页面权限是必须依赖用户的支持的格式
     */
    private String supportFormat;
    /**
     * 用户权限关联产品ID
     */
    private HashSet progIds;

    /**
     * 2,共享账号：0:非共享账号,1:共享账号
     */
    private String userType;
    /**
     * 与userType对应的用户账号
     */
    private String userAccount;
    /**
     * 是否为体验用户
     */
    private int isExpUser;
    /*用户的有效截至日期*/
    private String renewTime;
    /*体验开始时间*/
    private String expBeginTime;

    /**
     * 起始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 用户包月属性，可提供和设置的属性有： <br>
     * 0:普通包月， 1:赠送包月
     */
    private String accountProperty;
    /**
     * 与accountProperty对应的母帐号信息
     */
    private String vestedAccount;

    /**
     * 家庭成员帐号集合（共享账号信息）
     */
    private HashSet<String> shareAccountSet;

    /**
     * 所在小区
     */
    private String communityID;

    /**
     * 开机直播通道
     */
    private String bootChannel;

    //首次登录时间
    private String firstLoginTime;
    //普通终端首次登录时间
    private String commonFirstLoginTime;

    /**
     * The API key counts in equals and hashCode like the other login fields, so changing it
     * changes the user's hash.
     */
    private String apiKey;   //APIKey
    /**
     * Read through isAccountlock() and written through setAccountlock(). Bean introspection
     * therefore sees a property named accountlock, not isAccountlock.
     */
    private boolean isAccountlock; //密码锁定标识
    private String lockTime; // 密码锁定后显示的解锁时间时间(UTC时间)
    /**
     * Starts as an empty ArrayList, so callers can append failures without a null check until
     * setLoginFailRecords replaces it. The getter hands out this same list, so appends go straight
     * into the user's state.
     */
    private List<LoginFailRecord> loginFailRecords = new ArrayList<LoginFailRecord>(); //最近N次登录失败的记录

    /**
     * An int level kept alongside the String ratingId. The two are independent fields and both
     * enter equals and hashCode. This one defaults to 0 instead of null.
     */
    private int rating_id = 0; //用户级别ID

    /**
     * 魔百盒, ott和itv用户均支持的型号字段，每次重新登录会更新
     */
    private String stbmodel;

    /**
     * 魔百盒, ott和itv用户均支持的版本信息，每次重新登录也会更新
     */
    private String stbsoftwareversion;

    /**
     * communityID is compared in equals and hashed in hashCode. It has no explicit line in clone,
     * but Object.clone still carries it into the copy.
     */
    public String getCommunityID() {
        return communityID;
    }

    public void setCommunityID(String communityID) {
        this.communityID = communityID;
    }

    /**
     * Only stores the value. The matching getter appears further down, next to setStaticIP, and
     * returns this field unchanged.
     */
    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }


    public String getBootChannel() {
        return bootChannel;
    }

    public void setBootChannel(String bootChannel) {
        this.bootChannel = bootChannel;
    }

    /**
     * The int value is added straight into hashCode, so an unset field and an explicit 0 are
     * indistinguishable.
     */
    public int getIsCheckUserDevice() {
        return isCheckUserDevice;
    }

    public void setIsCheckUserDevice(int isCheckUserDevice) {
        this.isCheckUserDevice = isCheckUserDevice;
    }

    /**
     * userBandWidth defaults to 0 and is not range-checked. Negative values are stored and hashed
     * as given.
     */
    public int getUserBandWidth() {
        return userBandWidth;
    }

    public void setUserBandWidth(int userBandWidth) {
        this.userBandWidth = userBandWidth;
    }

    public String getSoftToken() {
        return softToken;
    }

    public void setSoftToken(String softToken) {
        this.softToken = softToken;
    }

    /**
     * The common-terminal first login time is kept separate from firstLoginTime. Both are plain
     * strings with no format enforced here.
     */
    public String getCommonFirstLoginTime() {
        return commonFirstLoginTime;
    }

    public void setCommonFirstLoginTime(String commonFirstLoginTime) {
        this.commonFirstLoginTime = commonFirstLoginTime;
    }

    public String getFirstLoginTime() {
        return firstLoginTime;
    }

    public void setFirstLoginTime(String firstLoginTime) {
        this.firstLoginTime = firstLoginTime;
    }

    /**
     * 获取用户类型：0:物理用户,1:虚拟用户
     *
     * @return the String
     * @see
     */
    public String getAcctType() {
        // Returns whatever setAcctType stored, or null if it was never called. No value is checked
        // against the two types named in the field comment.
        return acctType;
    }

    public void setStaticIP(String staticIP) {
        this.staticIP = staticIP;
    }

    /**
     * 获取静态IP地址
     *
     * @return the String
     * @see
     */
    public String getStaticIP() {
        return staticIP;
    }


    /**
     * 获取用户包月属性，可提供和设置的属性有： <br>
     * 0：普通包月 <br>
     * 1：赠送包月
     *
     * @return the String
     * @see
     */
    public String getAccountProperty() {
        // Plain string with no check that it holds one of the listed codes. Any other text or null
        // is returned as stored.
        return accountProperty;
    }

    /**
     * 设置用户包月属性，可提供和设置的属性有： <br>
     * 0：普通包月 <br>
     * 1：赠送包月
     *
     * @see
     */
    public void setAccountProperty(String accountProperty) {
        this.accountProperty = accountProperty;
    }

    /**
     * 获取accountProperty对应的母帐号(共享账号)信息
     *
     * @return the String
     * @see
     */
    public String getVestedAccount() {
        return vestedAccount;
    }

    /**
     * 设置accountProperty对应的母帐号(共享账号) 信息
     *
     * @see
     */
    public void setVestedAccount(String vestedAccount) {
        this.vestedAccount = vestedAccount;
    }

    /**
     * 获取起始时间
     *
     * @return the String
     * @see
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * 设置起始时间
     *
     * @see
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * 获取结束时间
     *
     * @return the String
     * @see
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * 设置结束时间
     *
     * @see
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 获取用户帐号
     *
     * @return the String
     * @see
     */
    public String getUserAccount() {
        return userAccount;
    }

    /**
     * 设置用户帐号
     *
     * @see
     */
    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * 获取用户类型
     *
     * @see
     */
    public String getUserType() {
        return userType;
    }

    /**
     * 设置用户类型
     *
     * @see
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * 返回用户连续剧期状信息类表
     *
     * @return 用户剧期状列表
     */
    public List<SitcomBookmarkItem> getSitcomBookmarkList() {
        // Returns the held list itself, null until a list is set. This list and sitcomBookmarkMap
        // are independent fields, and nothing here keeps them in step.
        return sitcomBookmarkList;
    }

    /**
     * 设置用户连续剧期状信息
     *
     * @param sitcomBookmarkList 用户剧期状信息
     */
    public void setSitcomBookmarkList(List<SitcomBookmarkItem> sitcomBookmarkList) {
        this.sitcomBookmarkList = sitcomBookmarkList;
    }

    /**
     * 返回用户连续剧期状信息Map
     *
     * @return 用户剧期状Map
     */
    public Map<String, SitcomBookmarkItem> getSitcomBookmarkMap() {
        return sitcomBookmarkMap;
    }

    /**
     * 设置用户连续剧期状信息
     *
     * @param sitcomBookmarkMap 用户剧期状信息
     */
    public void setSitcomBookmarkMap(Map<String, SitcomBookmarkItem> sitcomBookmarkMap) {
        // The argument is cast to HashMap, so a caller may pass only a HashMap or null. Any other
        // Map, such as a TreeMap or an unmodifiable map, makes this line throw ClassCastException,
        // and the field stays unchanged.
        this.sitcomBookmarkMap = (HashMap<String, SitcomBookmarkItem>) sitcomBookmarkMap;
    }

    /**
     * 返回用户点播信息列表
     *
     * @return 用户点播列表
     */
    public List<PPVInfoItem> getPpvInfoList() {
        // This object keeps no PPV list of its own; the result comes from whichever UserSubscribe
        // setSubscribeList last installed. If that holder was set to null, the call throws
        // NullPointerException.
        return subscribeList.getPPVInfoList();
    }

    /**
     * 设置用户点播信息
     *
     * @param ppvInfoList 用户点播列表
     */
    public void setPpvInfoList(List<PPVInfoItem> ppvInfoList) {
        // Writes into the current subscribeList holder. A later setSubscribeList call swaps the
        // holder out, and this list goes with it.
        this.subscribeList.setPPVInfoList(ppvInfoList);
    }

    /**
     * 返回用户月单信息列表
     *
     * @return the List<MonthInfoItem>
     * @see
     */
    public List<MonthInfoItem> getMonthInfoList() {
        // Reads the same holder as getPpvInfoList, so ordered PPV and monthly items always come
        // from one UserSubscribe.
        return this.subscribeList.getMonthInfoList();
    }

    /**
     * 设置用户月单信息
     *
     * @param monthInfoList 用户月单列表 the MonthInfoItem
     * @see
     */
    public void setMonthInfoList(List<MonthInfoItem> monthInfoList) {
        this.subscribeList.setMonthInfoList(monthInfoList);
    }

    /**
     * 返回用户赠送点播信息列表
     *
     * @return 用户点播列表
     */
    public List<PPVInfoItem> getPresentPpvInfoList() {
        // Gifted PPV items are held in presentList, a second UserSubscribe kept apart from
        // subscribeList. The same item types can therefore be held as ordered or as gifted without
        // mixing.
        return presentList.getPPVInfoList();
    }

    /**
     * 设置用户赠送点播信息
     *
     * @param ppvInfoList 用户点播列表
     */
    public void setPresentPpvInfoList(List<PPVInfoItem> ppvInfoList) {
        this.presentList.setPPVInfoList(ppvInfoList);
    }

    /**
     * 返回用户赠送月单信息列表
     *
     * @return the List<MonthInfoItem>
     * @see
     */
    public List<MonthInfoItem> getPresentMonthInfoList() {
        return this.presentList.getMonthInfoList();
    }

    /**
     * 设置用户赠送月单信息
     *
     * @param monthInfoList 用户月单列表 the MonthInfoItem
     * @see
     */
    public void setPresentMonthInfoList(List<MonthInfoItem> monthInfoList) {
        // Writes into presentList only. The ordered monthly list in subscribeList is untouched.
        this.presentList.setMonthInfoList(monthInfoList);
    }

    /**
     * 用户组id
     *
     * @return 用户组id
     * @see
     */
    public String getUserGroupId() {
        return userGroupId;
    }

    /**
     * 设置用户组id
     *
     * @param userGroupId the String
     * @see
     */
    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    /**
     * 返回用户最后处理动作
     *
     * @return 用户最后处理动作
     */
    public int getProcessType() {
        return processType;
    }

    /**
     * 设置最后处理的操作</br> <p>
     * 当用户资料的各类信息列表更新后，需要设置这个属性。
     *
     * @param processType int 1-添加，2-删除，3-修改
     */
    public void setProcessType(int processType) {
        // The value is stored without a range check and takes part in equals and hashCode.
        this.processType = processType;
    }

    /**
     * 返回用户书签信息列表
     *
     * @return List 用户书签列表
     */
    public List<BookmarkItem> getBookmarkList() {
        // Returns the live list, or null until setBookmarkList runs. Edits made through it change
        // this user's equality and hash.
        return bookmarkList;
    }

    /**
     * 设置用户书签信息
     *
     * @param bookmarkList List 用户书签列表
     */
    public void setBookmarkList(List<BookmarkItem> bookmarkList) {
        this.bookmarkList = bookmarkList;
    }

    /**
     * 返回用户定制收藏信息列表
     *
     * @return 用户收藏列表
     */
    public List<FavoriteItem> getFavoList() {
        return favoList;
    }

    /**
     * 设置用户收藏信息
     *
     * @param favoList 用户收藏列表
     */
    public void setFavoList(List<FavoriteItem> favoList) {
        this.favoList = favoList;
    }

    /**
     * 返回密码锁字列表
     *
     * @return List 密码锁定列表
     */
    public List<LockItem> getLockList() {
        return lockList;
    }

    /**
     * 设置密码锁定信息
     *
     * @param lockList 密码锁定列表
     */
    public void setLockList(List<LockItem> lockList) {
        this.lockList = lockList;
    }

    /**
     * 返回用户栏目id信息
     *
     * @return 用户栏目组id
     */
    public String getAreaId() {
        return areaId;
    }

    /**
     * 设置用户栏目组id信息
     *
     * @param userAreaId 用户栏目组id
     */
    public void setAreaId(String userAreaId) {
        // The parameter is named userAreaId, but it is written to the areaId field.
        this.areaId = userAreaId;
    }

    /**
     * 返回用户账户ID
     *
     * @return 宽带帐号
     */
    public String getBroadbandId() {
        return broadbandId;
    }

    /**
     * 置用户账户ID
     *
     * @param broadbandId 宽带帐号
     */
    public void setBroadbandId(String broadbandId) {
        this.broadbandId = broadbandId;
    }

    /**
     * 返回用户智能卡ID
     *
     * @return 智能卡ID
     */
    public String getCaId() {
        return caId;
    }

    /**
     * 设置用户智能卡ID
     *
     * @param caId 智能卡ID
     */
    public void setCaId(String caId) {
        this.caId = caId;
    }

    /**
     * 返回频道列表版本
     *
     * @return 频道列表版本
     */
    public String getChannelVersion() {
        return channelVersion;
    }

    /**
     * 设置频道列表版本
     *
     * @param channelVersion 频道列表版本
     */
    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }

    public String getDslamEquipId() {
        return dslamEquipId;
    }

    public void setDslamEquipId(String dslamEquipId) {
        this.dslamEquipId = dslamEquipId;
    }

    public String getDslamFrameNo() {
        return dslamFrameNo;
    }

    public void setDslamFrameNo(String dslamFrameNo) {
        this.dslamFrameNo = dslamFrameNo;
    }

    public boolean isDslamNeedVerify() {
        return dslamNeedVerify;
    }

    public void setDslamNeedVerify(boolean dslamNeedVerify) {
        this.dslamNeedVerify = dslamNeedVerify;
    }

    public String getDslamPortMaxCon() {
        return dslamPortMaxCon;
    }

    public void setDslamPortMaxCon(String dslamPortMaxCon) {
        this.dslamPortMaxCon = dslamPortMaxCon;
    }

    public String getDslamPortNo() {
        return dslamPortNo;
    }

    public void setDslamPortNo(String dslamPortNo) {
        this.dslamPortNo = dslamPortNo;
    }

    public boolean isDslamQuickLeave() {
        return dslamQuickLeave;
    }

    public void setDslamQuickLeave(boolean dslamQuickLeave) {
        this.dslamQuickLeave = dslamQuickLeave;
    }

    public String getDslamSlotNo() {
        return dslamSlotNo;
    }

    public void setDslamSlotNo(String dslamSlotNo) {
        this.dslamSlotNo = dslamSlotNo;
    }

    public String getDslamUserAlias() {
        return dslamUserAlias;
    }

    public void setDslamUserAlias(String dslamUserAlias) {
        this.dslamUserAlias = dslamUserAlias;
    }

    public String getDslamvci() {
        return dslamvci;
    }

    public void setDslamvci(String dslamvci) {
        this.dslamvci = dslamvci;
    }

    public String getDslamvpi() {
        return dslamvpi;
    }

    public void setDslamvpi(String dslamvpi) {
        this.dslamvpi = dslamvpi;
    }

    /**
     * getter方法：用户在BOSS分配是否成功
     */
    public boolean isBossRegister() {
        return bossRegister;
    }

    /**
     * setter方法：设置用户BOSS的分配状况
     */
    public void setBossRegister(boolean bossRegister) {
        this.bossRegister = bossRegister;
    }

    /**
     * 返回用户密码
     *
     * @return String PWD
     */
    public String getPassword() {
        return password;
    }

    /**
     * 设置用户密码信息
     *
     * @param password PWD
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 返回用户级别
     *
     * @return 用户级别rating
     */
    public String getRatingId() {
        return ratingId;
    }

    /**
     * 设置用户级别
     *
     * @param ratingId 用户级别rating
     */
    public void setRatingId(String ratingId) {
        this.ratingId = ratingId;
    }

    /**
     * 返回机顶盒id
     *
     * @return 机顶盒id
     */
    public String getStbId() {
        return stbId;
    }

    /**
     * 设置机顶盒id
     *
     * @param stbId 机顶盒id
     */
    public void setStbId(String stbId) {
        this.stbId = stbId;
    }


    /**
     * 返回用户机顶盒IP地址
     *
     * @return 机顶盒IP
     */
    public String getStbIp() {
        return stbIp;
    }

    /**
     * 设置用户机顶盒IP地址
     *
     * @param stbIp 机顶盒IP
     */
    public void setStbIp(String stbIp) {
        this.stbIp = stbIp;
    }

    /**
     * 返回用户级别模板名
     *
     * @return the String
     * @see
     */
    public String getTemplateName() {
        return templateName;
    }

    /**
     * 设置用户级别模板名
     *
     * @see
     */
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * 返回用户Id信息
     *
     * @return 用户Id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置用户id
     *
     * @param userId 用户id
     */
    public void setUserId(String userId) {
        // userId is written first, and then both holders are tagged. If either holder was replaced
        // with null, the call throws NullPointerException after userId has already changed.
        // Holders installed later through setSubscribeList or setPresentList are not retagged by
        // this call.
        this.userId = userId;
        //将UserId设置到订购和赠送信息中
        this.subscribeList.setUserId(userId);
        this.presentList.setUserId(userId);
    }

    /**
     * 返回用户名称
     *
     * @return 用户名称
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 设置用户名称
     *
     * @param usersn 用户名称
     */
    public void setUserName(String usersn) {
        // The parameter is named usersn, but it is written to the userName field. The usersn field
        // changes only through setUsersn.
        this.userName = usersn;
    }

    /**
     * 返回用户状态
     *
     * @return 用户状态
     */

    public int getUserState() {
        return userState;
    }

    /**
     * 设置用户状态
     *
     * @param userState 用户状态
     */
    public void setUserState(int userState) {
        this.userState = userState;
    }

    /**
     * 返回用户编号
     *
     * @return 用户编号
     */

    public String getUsersn() {
        return usersn;
    }

    /**
     * 设置用户编号
     *
     * @param usersn 用户编号
     */
    public void setUsersn(String usersn) {
        this.usersn = usersn;
    }

    /**
     * getter 方法：返回是否锁住收藏
     */
    public boolean isFavoriteLock() {
        return favoriteLock;
    }

    /**
     * setter方法：设置是否锁住收藏
     *
     * @param favoriteLock
     */
    public void setFavoriteLock(boolean favoriteLock) {
        this.favoriteLock = favoriteLock;
    }

    @Override
    public String toString() {
        // The text form is produced entirely by StringUtil.toString from this object.
        return StringUtil.toString(this);
    }

    /**
     * getter方法：获取relationAreaIds
     *
     * @return relationAreaIds
     */
    public String[] getRelationAreaIds() {
        // Returns the array itself, so writing an element changes this user. equals compares the
        // array element by element, and hashCode uses Arrays.hashCode, so two users holding
        // distinct arrays with the same ids in the same order are equal.
        return relationAreaIds;
    }

    /**
     * setter方法：设置relationAreaIds
     *
     * @param relationAreaIds 要设置的relationAreaIds
     */
    public void setRelationAreaIds(String[] relationAreaIds) {
        this.relationAreaIds = relationAreaIds;
    }

    /**
     * 返回用户订购信息
     *
     * @return 用户订购信息
     */
    @Deprecated
    public UserSubscribe getSubscribeList() {
        // This holder still backs getPpvInfoList, getMonthInfoList and setUserId, so replacing it
        // through the setter below changes what those methods see.
        return subscribeList;
    }

    /**
     * 设置用户订购信息
     *
     * @param subscribeList 订购信息
     */
    @Deprecated
    public void setSubscribeList(UserSubscribe subscribeList) {
        // Accepts null. After that, the PPV and monthly accessors and setUserId throw
        // NullPointerException.
        this.subscribeList = subscribeList;
    }

    /**
     * 返回用户赠送信息
     *
     * @return 用户赠送信息
     */
    public UserSubscribe getPresentList() {
        return this.presentList;
    }

    /**
     * 设置用户赠送信息
     *
     * @param presentList 赠送信息
     */
    public void setPresentList(UserSubscribe presentList) {
        // Accepts null as well. After that, the gift accessors and setUserId throw
        // NullPointerException.
        this.presentList = presentList;
    }

    /**
     * Folds each compared field in as result = 31 * result + part, where a null field adds 0 and a
     * boolean adds HASH_TRUE or HASH_FALSE. With areaId and bookmarkList null and bossRegister
     * true, the trace is 31*1+0 = 31, then 31*31+0 = 961, then 31*961+1231 = 31022. int overflow
     * wraps silently, which is harmless for a hash. Every mutable field counts, so a User changed
     * after being placed in a HashSet, or used as a HashMap key, can no longer be found there.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((areaId == null) ? 0 : areaId.hashCode());
        result = prime * result + ((bookmarkList == null) ? 0 : bookmarkList.hashCode());
        result = prime * result + (bossRegister ? HASH_TRUE : HASH_FALSE);
        result = prime * result + ((broadbandId == null) ? 0 : broadbandId.hashCode());
        result = prime * result + ((caId == null) ? 0 : caId.hashCode());
        result = prime * result + ((channelVersion == null) ? 0 : channelVersion.hashCode());
        result = prime * result + ((dslamEquipId == null) ? 0 : dslamEquipId.hashCode());
        result = prime * result + ((dslamFrameNo == null) ? 0 : dslamFrameNo.hashCode());
        result = prime * result + (dslamNeedVerify ? HASH_TRUE : HASH_FALSE);
        result = prime * result + ((dslamPortMaxCon == null) ? 0 : dslamPortMaxCon.hashCode());
        result = prime * result + ((dslamPortNo == null) ? 0 : dslamPortNo.hashCode());
        result = prime * result + (dslamQuickLeave ? HASH_TRUE : HASH_FALSE);
        result = prime * result + ((dslamSlotNo == null) ? 0 : dslamSlotNo.hashCode());
        result = prime * result + ((dslamUserAlias == null) ? 0 : dslamUserAlias.hashCode());
        result = prime * result + ((dslamvci == null) ? 0 : dslamvci.hashCode());
        result = prime * result + ((dslamvpi == null) ? 0 : dslamvpi.hashCode());
        result = prime * result + ((favoList == null) ? 0 : favoList.hashCode());
        result = prime * result + (favoriteLock ? HASH_TRUE : HASH_FALSE);
        result = prime * result + ((lockList == null) ? 0 : lockList.hashCode());
        result = prime * result + ((password == null) ? 0 : password.hashCode());
        result = prime * result + processType;
        result = prime * result + ((ratingId == null) ? 0 : ratingId.hashCode());
        // Arrays.hashCode returns 0 for a null array and hashes the elements in order, which
        // matches the element-wise comparison equals makes for this field.
        result = prime * result + Arrays.hashCode(relationAreaIds);
        result = prime * result + ((sitcomBookmarkList == null) ? 0 : sitcomBookmarkList.hashCode());
        result = prime * result + ((sitcomBookmarkMap == null) ? 0 : sitcomBookmarkMap.hashCode());
        result = prime * result + ((stbId == null) ? 0 : stbId.hashCode());
        result = prime * result + ((iptvEquipId == null) ? 0 : iptvEquipId.hashCode());
        result = prime * result + ((stbIp == null) ? 0 : stbIp.hashCode());
        // Delegates to UserSubscribe.hashCode, so the orders and gifts inside the two holders feed
        // this user's hash.
        result = prime * result + ((subscribeList == null) ? 0 : subscribeList.hashCode());
        result = prime * result + ((presentList == null) ? 0 : presentList.hashCode());
        result = prime * result + ((templateName == null) ? 0 : templateName.hashCode());
        result = prime * result + ((userGroupId == null) ? 0 : userGroupId.hashCode());
        result = prime * result + ((userId == null) ? 0 : userId.hashCode());
        result = prime * result + ((userName == null) ? 0 : userName.hashCode());
        result = prime * result + (userState);
        result = prime * result + ((usersn == null) ? 0 : usersn.hashCode());
        result = prime * result + ((tmsControl == null) ? 0 : tmsControl.hashCode());
        result = prime * result + ((isSupportcpvr == null) ? 0 : isSupportcpvr.hashCode());
        result = prime * result + ((acctType == null) ? 0 : acctType.hashCode());
        result = prime * result + ((staticIP == null) ? 0 : staticIP.hashCode());
        result = prime * result + ((startTime == null) ? 0 : startTime.hashCode());
        result = prime * result + ((endTime == null) ? 0 : endTime.hashCode());
        result = prime * result + ((userAccount == null) ? 0 : userAccount.hashCode());
        result = prime * result + ((userType == null) ? 0 : userType.hashCode());
        result = prime * result + ((vestedAccount == null) ? 0 : vestedAccount.hashCode());
        result = prime * result + ((accountProperty == null) ? 0 : accountProperty.hashCode());
        result = prime * result + ((shareAccountSet == null) ? 0 : shareAccountSet.hashCode());
        result = prime * result + ((communityID == null) ? 0 : communityID.hashCode());
        result = prime * result + ((bootChannel == null) ? 0 : bootChannel.hashCode());
        result = prime * result + ((firstLoginTime == null) ? 0 : firstLoginTime.hashCode());
        result = prime * result + ((commonFirstLoginTime == null) ? 0 : commonFirstLoginTime.hashCode());
        result = prime * result + ((icId == null) ? 0 : icId.hashCode());
        result = prime * result + ((iccardno == null) ? 0 : iccardno.hashCode());
        result = prime * result + ((netType == null) ? 0 : netType.hashCode());
        result = prime * result + ((userNetType == null) ? 0 : userNetType.hashCode());
        result = prime * result + ((supportFormat == null) ? 0 : supportFormat.hashCode());
        result = prime * result + ((progIds == null) ? 0 : progIds.hashCode());
        result = prime * result + isCheckUserDevice;
        result = prime * result + ((certinfomap == null) ? 0 : certinfomap.hashCode());
        result = prime * result + ((capacity == null) ? 0 : capacity.hashCode());
        result = prime * result + isExpUser;
        result = prime * result + ((renewTime == null) ? 0 : renewTime.hashCode());
        result = prime * result + ((expBeginTime == null) ? 0 : expBeginTime.hashCode());
        result = prime * result + ((apiKey == null) ? 0 : apiKey.hashCode());
        result = prime * result + (isAccountlock ? HASH_TRUE : HASH_FALSE);
        result = prime * result + ((lockTime == null) ? 0 : lockTime.hashCode());
        result = prime * result + ((loginFailRecords == null) ? 0 : loginFailRecords.hashCode());
        result = prime * result + rating_id;
        result = prime * result + userBandWidth;
        result = prime * result + ((softToken == null) ? 0 : softToken.hashCode());
        result = prime * result + ((stbmodel == null) ? 0 : stbmodel.hashCode());
        result = prime * result + ((stbsoftwareversion == null) ? 0 : stbsoftwareversion.hashCode());
        // The fields hashed here are the same set equals compares, so users that are equal always
        // get equal hashes.
        result = prime * result + ((personalWeekTopChannelList == null) ? 0 : personalWeekTopChannelList.hashCode());
        return result;
    }

    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals a plain
     * User. After that, EqualsBuilder compares field pairs in order: objects with equals,
     * primitives with ==, and arrays element by element. Once one pair differs, it skips the
     * remaining comparisons.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        User other = (User) obj;
        // bizDomain, breakpointList, userseq and the three transient lists are not appended, so
        // two users can differ in any of them and still compare equal.
        return new EqualsBuilder().append(areaId, other.areaId).append(bookmarkList, other.bookmarkList)
                .append(bossRegister, other.bossRegister).append(broadbandId, other.broadbandId)
                .append(caId, other.caId).append(channelVersion, other.channelVersion)
                .append(dslamEquipId, other.dslamEquipId).append(dslamFrameNo, other.dslamFrameNo)
                .append(dslamNeedVerify, other.dslamNeedVerify).append(dslamPortMaxCon, other.dslamPortMaxCon)
                .append(dslamPortNo, other.dslamPortNo).append(dslamQuickLeave, other.dslamQuickLeave)
                .append(dslamSlotNo, other.dslamSlotNo).append(dslamUserAlias, other.dslamUserAlias)
                .append(dslamvci, other.dslamvci).append(dslamvpi, other.dslamvpi).append(favoList, other.favoList)
                .append(favoriteLock, other.favoriteLock).append(lockList, other.lockList)
                .append(password, other.password).append(processType, other.processType)
                .append(ratingId, other.ratingId).append(relationAreaIds, other.relationAreaIds)
                .append(sitcomBookmarkList, other.sitcomBookmarkList).append(sitcomBookmarkMap, other.sitcomBookmarkMap)
                .append(stbId, other.stbId).append(iptvEquipId, other.iptvEquipId).append(stbIp, other.stbIp)
                .append(subscribeList, other.subscribeList).append(presentList, other.presentList)
                .append(templateName, other.templateName).append(userGroupId, other.userGroupId)
                .append(userId, other.userId).append(userName, other.userName).append(userState, other.userState)
                .append(isCheckUserDevice, other.isCheckUserDevice).append(usersn, other.usersn)
                .append(tmsControl, other.tmsControl).append(isSupportcpvr, other.isSupportcpvr)
                .append(staticIP, other.staticIP).append(acctType, other.acctType).append(startTime, other.startTime)
                .append(endTime, other.endTime).append(userAccount, other.userAccount).append(userType, other.userType)
                .append(accountProperty, other.accountProperty).append(vestedAccount, other.vestedAccount)
                .append(shareAccountSet, other.shareAccountSet).append(communityID, other.communityID)
                .append(bootChannel, other.bootChannel).append(firstLoginTime, other.firstLoginTime)
                .append(commonFirstLoginTime, other.commonFirstLoginTime).append(icId, other.icId)
                .append(iccardno, other.iccardno).append(netType, other.netType).append(userNetType, other.userNetType)
                .append(supportFormat, other.supportFormat).append(progIds, other.progIds)
                .append(certinfomap, other.certinfomap).append(capacity, other.capacity)
                .append(isExpUser, other.isExpUser).append(renewTime, other.renewTime)
                .append(expBeginTime, other.expBeginTime).append(apiKey, other.apiKey)
                .append(isAccountlock, other.isAccountlock).append(lockTime, other.lockTime)
                .append(loginFailRecords, other.loginFailRecords).append(rating_id, other.rating_id)
                .append(userBandWidth, other.userBandWidth).append(softToken, other.softToken)
                .append(stbmodel, other.stbmodel).append(stbsoftwareversion, other.stbsoftwareversion)
                .append(personalWeekTopChannelList, other.personalWeekTopChannelList).isEquals();
    }

    /**
     * 根据业务域属性来区分用户是否属于ATP或者OTT用户
     * setter 方法
     *
     * @param bizDomain 业务域属性
     */
    public void setBizDomain(String bizDomain) {
        // Only stored. Since equals and hashCode ignore it, changing the business domain leaves
        // equality and hash unchanged.
        this.bizDomain = bizDomain;
    }


    /**
     * 根据业务域属性来区分用户是否属于ATP或者OTT用户
     * getter 方法
     *
     * @return the bizDomain
     */
    public String getBizDomain() {
        return bizDomain;
    }


    /**
     * The Entity identity is userId alone, which is null before setUserId is called. Two users
     * with the same id can still be unequal under equals, since that method compares nearly every
     * field.
     */
    public String getEntityId() {
        return userId;
    }

    /**
     * 获取TMS控制标记。
     * 该标记影响用户信息缓存触发机制，具体如下。
     * 1、该标记只有在获取用户精确信息_getAUserInfo
     * 或资料变更查询_modifyUserNotify接口时生效。
     * 2、如果该忽略标记无值或者为0，
     * 则TMS像往常一样获取用户信息之后，相应的触发缓存。
     * 3、如果该标记为1，则TMS获取用户信息结束后，不触发缓存。
     *
     * @return the String
     * @see
     */
    public String getTMSControl() {
        // The accessor pair is named TMSControl while the field is tmsControl, so bean
        // introspection exposes the property as TMSControl.
        return tmsControl;
    }

    /**
     * 设置TMS控制标记。
     *
     * @see
     */
    public void setTMSControl(String control) {
        this.tmsControl = control;
    }

    /**
     * 获取fmcRecommendInfoList
     */
    public List<FmcRecommondInfo> getFmcRecommendInfoList() {
        // The three transient lists are left out of equals and hashCode and are not named in
        // clone. Object.clone still makes a copy share them with its source.
        return fmcRecommendInfoList;
    }

    /**
     * 设置fmcRecommendInfoList
     */
    public void setFmcRecommendInfoList(List<FmcRecommondInfo> fmcRecommendInfoList) {
        this.fmcRecommendInfoList = fmcRecommendInfoList;
    }

    /**
     * 获取examResultList
     *
     * @return examResultList
     */
    public List<ExamResultItem> getExamResultList() {
        return examResultList;
    }

    /**
     * 设置examResultList
     */
    public void setExamResultList(List<ExamResultItem> examResultList) {
        this.examResultList = examResultList;
    }

    /**
     * 获取questionList
     */
    public List<ExpertAnswerQuestion> getQuestionList() {
        return questionList;
    }

    /**
     * 设置questionList
     */
    public void setQuestionList(List<ExpertAnswerQuestion> questionList) {
        this.questionList = questionList;
    }

    /**
     * 获取当在家中时，用户能否使用千里行功能。
     * 1：有（默认） 0：无
     *
     * @return the String
     * @see
     */
    public String getIsSupportcpvr() {
        return isSupportcpvr;
    }

    /**
     * 设置isSupportcpvr。
     *
     * @see
     */
    public void setIsSupportcpvr(String isSupportcpvr) {
        this.isSupportcpvr = isSupportcpvr;
    }

    /**
     * @return the iptvEquipId
     */
    public String getIptvEquipId() {
        return iptvEquipId;
    }

    /**
     * @param iptvEquipId the iptvEquipId to set
     */
    public void setIptvEquipId(String iptvEquipId) {
        this.iptvEquipId = iptvEquipId;
    }

    /**
     * 获取共享账号集合信息。
     */
    public Set<String> getShareAccountSet() {
        // Returns the stored HashSet itself, or null when none was set. Additions through it count
        // in equals and hashCode.
        return shareAccountSet;
    }

    /**
     * 设置共享账号集合
     */
    public void setShareAccountSet(Set<String> shareAccountSet) {
        // The argument is cast to HashSet, so only a HashSet or null is accepted. A TreeSet or
        // Collections.emptySet() makes this line throw ClassCastException.
        this.shareAccountSet = (HashSet<String>) shareAccountSet;
    }

    /**
     * 家庭成员字段。（添加员时的作用）
     */
    public int getUserseq() {
        // Returns -1 until setUserseq is called. No other method in this class reads or changes
        // the value.
        return this.userseq;
    }

    /**
     * 家庭成员字段。（添加员时的作用）
     */
    public void setUserseq(int userSeq) {
        this.userseq = userSeq;
    }

    /**
     * 功能:获取Progids
     *
     * @return
     * @see
     */
    public HashSet getProgIds() {
        // A raw HashSet, so its element type is not checked. addProdId puts boxed Integer values
        // into it.
        return progIds;
    }

    /**
     * 功能:设置Progids
     *
     * @param progIds
     * @see
     */
    public void setProgIds(HashSet progIds) {
        this.progIds = progIds;
    }

    /**
     * 功能:Progids添加一个值
     *
     * @param progId
     * @see
     */
    public void addProdId(int progId) {
        // progIds starts as null and is created only by setProgIds, so this throws
        // NullPointerException until a set has been supplied. The int is autoboxed to Integer, and
        // adding an id already present leaves the set unchanged.
        this.progIds.add(progId);
    }

    /**
     * @return the icId
     */
    public String getIcId() {
        return icId;
    }

    /**
     * @param icId the icId to set
     */
    public void setIcId(String icId) {
        this.icId = icId;
    }

    /**
     * @return the iccardno
     */
    public String getIccardno() {
        return iccardno;
    }

    /**
     * @param iccardno the iccardno to set
     */
    public void setIccardno(String iccardno) {
        this.iccardno = iccardno;
    }

    /**
     * @return the netType
     */
    public String getNetType() {
        return netType;
    }

    /**
     * @param netType the netType to set
     */
    public void setNetType(String netType) {
        this.netType = netType;
    }

    /**
     * @return the capacity
     */
    public String getCapacity() {
        return capacity;
    }

    /**
     * @param capacity the capacity to set
     */
    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    /**
     * 获取supportFormat
     *
     * @return the supportFormat
     */
    public String getSupportFormat() {
        return supportFormat;
    }

    /**
     * 设置supportFormat
     *
     * @param supportFormat the supportFormat to set
     */
    public void setSupportFormat(String supportFormat) {
        this.supportFormat = supportFormat;
    }

    /**
     * 获取userNetType
     *
     * @return the userNetType
     */
    public String getUserNetType() {
        return userNetType;
    }

    /**
     * 设置userNetType
     *
     * @param userNetType the userNetType to set
     */
    public void setUserNetType(String userNetType) {
        this.userNetType = userNetType;
    }

    public Map<String, List<String>> getCertinfomap() {
        return certinfomap;
    }

    public void setCertinfomap(Map<String, List<String>> certinfomap) {
        // The argument is cast to HashMap, so other Map types throw ClassCastException. Passing
        // null is allowed and replaces the empty map created at construction.
        this.certinfomap = (HashMap<String, List<String>>) certinfomap;
    }

    public void setIsExpUser(int isExpUser) {
        this.isExpUser = isExpUser;
    }


    /**
     * Returns 0 until setIsExpUser is called, because the int field has no initializer.
     */
    public int getIsExpUser() {
        return this.isExpUser;
    }

    public void setRenewTime(String renewTime) {
        this.renewTime = renewTime;
    }


    public String getRenewTime() {
        return this.renewTime;
    }

    public void setExpBeginTime(String expBeginTime) {
        this.expBeginTime = expBeginTime;
    }


    public String getExpBeginTime() {
        return this.expBeginTime;
    }

    /**
     * <p>getter 方法</p>
     * 获取用户断点信息列表
     *
     * @return the breakpointList
     */
    public List<BreakpointItem> getBreakpointList() {
        // Not compared in equals and not hashed, so changing the breakpoint list never alters
        // equality.
        return breakpointList;
    }

    /**
     * <p>setter 方法</p>
     * 设置用户断点信息列表
     *
     * @param breakpointList the breakpointList to set
     */
    public void setBreakpointList(List<BreakpointItem> breakpointList) {
        this.breakpointList = breakpointList;
    }

    /**
     * <p>功能：getter方法：获取apiKey</p>
     */
    public String getApiKey() {
        return apiKey;
    }

    /**
     * <p>功能：setter方法：设置apiKey</p>
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * <p>功能：getter方法：获取isAccountlock</p>
     */
    public boolean isAccountlock() {
        return isAccountlock;
    }

    /**
     * <p>功能：setter方法：设置isAccountlock</p>
     */
    public void setAccountlock(boolean isAccountlock) {
        // Only flips the flag. lockTime and loginFailRecords are kept separately and are not
        // touched here.
        this.isAccountlock = isAccountlock;
    }

    /**
     * <p>功能：getter方法：获取lockTime</p>
     */
    public String getLockTime() {
        return lockTime;
    }

    /**
     * <p>功能：setter方法：设置lockTime</p>
     */
    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }

    /**
     * <p>功能：getter方法：获取loginFailRecords</p>
     */
    public List<LoginFailRecord> getLoginFailRecords() {
        // Returns the live list, never a copy. Appending to it changes this user's equals and
        // hashCode results.
        return loginFailRecords;
    }

    /**
     * <p>功能：setter方法：设置loginFailRecords</p>
     */
    public void setLoginFailRecords(List<LoginFailRecord> loginFailRecords) {
        this.loginFailRecords = loginFailRecords;
    }

    /**
     * <p>功能：getter方法：获取rating_id</p>
     */
    public int getRating_id() {
        // Returns 0 until set, independent of whatever getRatingId holds.
        return rating_id;
    }

    /**
     * <p>功能：setter方法：设置rating_id</p>
     */
    public void setRating_id(int rating_id) {
        this.rating_id = rating_id;
    }

    /**
     * <p>功能：getter方法：获取personalWeekTopChannelList</p>
     */
    public List<String> getPersonalWeekTopChannelList() {
        // Null until set. Unlike breakpointList, this list is compared in equals and hashed.
        return personalWeekTopChannelList;
    }

    /**
     * <p>功能：setter方法：设置personalWeekTopChannelList</p>
     */
    public void setPersonalWeekTopChannelList(List<String> personalWeekTopChannelList) {
        this.personalWeekTopChannelList = personalWeekTopChannelList;
    }

    /**
     * The model string is stored as given, with no format check. It takes part in equals and
     * hashCode.
     */
    public String getStbmodel() {
        return stbmodel;
    }

    public void setStbmodel(String stbmodel) {
        this.stbmodel = stbmodel;
    }

    public String getStbsoftwareversion() {
        return stbsoftwareversion;
    }

    /**
     * Stored as given. A changed version string makes two otherwise identical users unequal.
     */
    public void setStbsoftwareversion(String stbsoftwareversion) {
        this.stbsoftwareversion = stbsoftwareversion;
    }

    /**
     * These are the same numbers Boolean.hashCode returns for true and false, so a boolean field
     * adds exactly what its boxed form would.
     */
    private static final int HASH_TRUE = 1231;

    /**
     * Used for every false boolean field in hashCode; any true field adds HASH_TRUE instead.
     */
    private static final int HASH_FALSE = 1237;

}

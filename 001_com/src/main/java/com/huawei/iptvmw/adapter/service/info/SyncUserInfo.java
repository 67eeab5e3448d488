/*
 * Wraps a service-layer sync-user bean as a SyncUserInfoI by copying every bean field into local
 * fields at construction; from then on the getters read only those copies, and setters change only
 * the copies, never the bean. Numeric fields are returned as strings. In modify mode (blModify
 * true), a value of -2 on most DSLAM and rating fields makes the getter return null. VCI and VPI
 * return null for -2 whether or not modify mode is on. Quick-leave and need-verify are narrowed to
 * "1" or "2". The static helper converts a whole bean array, passing one modify flag to every
 * element.
 */
package com.huawei.iptvmw.adapter.service.info;

import com.huawei.iptvmw.basicdata.SyncUserInfoI;

/**
 * 同步用户信息接口
 * 
 */
public class SyncUserInfo implements SyncUserInfoI {

    private String userID;

    private String userName;

    private String dslamUserAlias;

    private String userAreaID;

    private String userPassword;

    private String userAddr;

    /**
     * Only the no-argument constructor keeps this default, so getUserStatus then returns "-1"; the
     * bean constructor overwrites it.
     */
    private int userStatus = -1;

    /**
     * Same pattern as userStatus: the no-argument constructor leaves -1, which getAction returns
     * as "-1".
     */
    private int action = -1;

    private String deviceName;

    private int dslamFrameNo = 0;

    private int dslamSlotNo = 0;

    private int dslamPortNo = 0;

    private String iptvEquipID;

    /**
     * A default 0 is not "1", so getDslamQuickLeave returns "2" for an object built with the
     * no-argument constructor.
     */
    private int dslamQuickLeave = 0;

    private int dslamVci = 0;

    private int dslamVpi = 0;

    private int dslamNeedVerify = 0;

    private int dslamPortMaxCon = 0;

    /**
     * No initializer, so it is 0 until the bean constructor or setDslamEquipID sets it.
     */
    private int dslamEquipID;

    private int rating = 0;

    private String cardNo;

    private String detailParams = null;
    
    private String broadBandID = null;

    /**
     * 同步用户信息接口
     */
    private com.huawei.iptvmw.adapter.service.bean.SyncUserInfo _info = null;
    
    /**
     * When true, -2 in the guarded int fields means "no value", and their getters return null
     * instead of "-2".
     */
    private boolean blModify = false;

    private final String FALSE_VALUE = "0";

    /**
     * The only raw value that quick-leave and need-verify pass through unchanged.
     */
    private final String TRUE_VALUE = "1";

    /**
     * Returned by quick-leave and need-verify for any stored value other than 1, for example 0, -1
     * or 5.
     */
    private final String DSLAM_FALSE_VALUE = "2";

    /**
     * 方法描述：同步用户信息构造函数
     * @param info 同步用户信息接口
     */
    public SyncUserInfo(com.huawei.iptvmw.adapter.service.bean.SyncUserInfo info, boolean blModify) {

        _info = info;
        this.blModify = blModify;

        // A null bean is replaced by a fresh one, so the copies below read a new bean's getters
        // instead of throwing NullPointerException.
        if (null == _info) {
            _info = new com.huawei.iptvmw.adapter.service.bean.SyncUserInfo();
        }
        // Snapshot copy: later changes to the bean are not seen by this object, and changes made
        // through the setters here do not reach the bean.
        this.cardNo = _info.getCardNo();
        this.deviceName = _info.getDeviceName();
        this.dslamEquipID = _info.getDslamEquipID();
        this.dslamFrameNo = _info.getDslamFrameNo();
        this.dslamNeedVerify = _info.getDslamNeedVerify();
        this.dslamPortMaxCon = _info.getDslamPortMaxCon();
        this.dslamQuickLeave = _info.getDslamQuickLeave();
        this.dslamSlotNo = _info.getDslamSlotNo();
        this.dslamPortNo = _info.getDslamPortNo();
        this.dslamUserAlias = _info.getDslamUserAlias();
        this.dslamVci = _info.getDslamVci();
        this.dslamVpi = _info.getDslamVpi();
        this.iptvEquipID = _info.getIptvEquipID();
        this.rating = _info.getRating();
        this.userAddr = _info.getUserAddr();
        this.userAreaID = _info.getUserAreaID();
        this.userID = _info.getUserID();
        this.userName = _info.getUserName();
        this.userPassword = _info.getUserPassword();
        this.action = _info.getAction();
        this.userStatus = _info.getUserStatus();
        this.detailParams = _info.getDetailParams();
        this.broadBandID = _info.getBroadBandID();
    }

    /**
     * 方法描述：批量转换同步用户信息
     * @param info 同步用户信息数组
     * @return 转换后的数组，info为null时返回null
     */
    public static SyncUserInfo[] getSyncUserInfo(com.huawei.iptvmw.adapter.service.bean.SyncUserInfo[] info, boolean blModify) {
        // A null input array gives null, an empty array gives an empty array, and a null element
        // becomes a wrapper around a fresh bean, because the constructor substitutes one.
        SyncUserInfo[] result = null;
        if (null != info) {
            result = new SyncUserInfo[info.length];
            for (int i = 0; i < info.length; i++) {
                // Every element gets the same blModify flag, so the -2 handling applies to the
                // whole batch or to none of it.
                result[i] = new SyncUserInfo(info[i], blModify);
            }
        }
        return result;
    }

    /**
     * 方法描述：同步用户信息默认构造函数
     */
    public SyncUserInfo() {

    }

    /**
     * 方法描述：获取用户Id
     * @return String 用户Id
     */
    public String getUserID() {
        return this.userID;
    }

    /**
     * 方法描述：获取用户名称
     * @return String 用户名称
     */
    public String getUserName() {
        return this.userName;
    }

    /**
     * 方法描述：获取用户密码
     * @return 用户密码
     */
    public String getUserPassword() {
        return this.userPassword;
    }

    /**
     * 方法描述：获取用户区域名称
     * @return String 用户区域名称
     */
    public String getUserAreaID() {
        return this.userAreaID;
    }

    /**
     * 方法描述：获取用户Sn
     * @return String 用户Sn
     */
    public String getUserSn() {
        // Always null; this class holds no serial-number field.
        return null;
    }

    /**
     * 方法描述：获取用户状态
     * @return String 用户状态
     */
    public String getUserStatus() {

        // The int is turned into a string even when it is -1; unlike the DSLAM getters, there is
        // no null case here.
        return String.valueOf(userStatus);
    }

    /**
     * 方法描述：获取action
     * @return String action
     */
    public String getAction() {
        return String.valueOf(action);
    }

    /**
     * 方法描述：获取用户账户开户时长
     * @return String 用户账户开户时长
     */
    public String getOpenAccTime() {
        // Always null; no open-account time is kept.
        return null;
    }

    /**
     * 方法描述：获取用户所连接的设备名称
     * @return String 用户所连接的设备名称
     */
    public String getDeviceName() {
        return this.deviceName;
    }

    /**
     * 方法描述：获取用户所连接的设备Id
     * @return String 用户所连接的设备Id
     */
    public String getIptvEquipID() {
        return this.iptvEquipID;
    }

    /**
     * 方法描述：获取快速离开属性
     */
    public String getDslamQuickLeave() {
        // In modify mode, -2 means "leave unchanged", so null is returned before the normalisation
        // below.
        if (this.blModify && this.dslamQuickLeave == -2)
            return null;
        String strTemp = String.valueOf(this.dslamQuickLeave);
        // Worked values: 1 gives "1"; 0 gives "2"; -2 outside modify mode also gives "2".
        if (!TRUE_VALUE.equals(strTemp)) {
            strTemp = DSLAM_FALSE_VALUE;
        }
        return strTemp;
    }

    /**
     * 方法描述：获取用户所连接的设备的框号
     * @return String 用户所连接的设备的框号
     */
    public String getDslamFrameNo() {
        // Same -2 rule as the other guarded getters; otherwise the number is returned as text, for
        // example 3 gives "3".
        if (this.blModify && this.dslamFrameNo == -2)
            return null;
        return String.valueOf(this.dslamFrameNo);
    }

    /**
     * 方法描述：获取用户所连接的设备的槽号
     * @return String 用户所连接的设备的槽号
     */
    public String getDslamSlotNo() {
        if (this.blModify && this.dslamSlotNo == -2)
            return null;
        return String.valueOf(this.dslamSlotNo);
    }

    /**
     * 方法描述：获取用户所连接的设备的端口号
     * @return String 用户所连接的设备的端口号
     */
    public String getDslamPortNo() {
        if (this.blModify && this.dslamPortNo == -2)
            return null;
        return String.valueOf(this.dslamPortNo);
    }

    /**
     * 方法描述：获取DSLAM设备Id
     * @return String DSLAM设备Id
     */
    public String getDslamEquipID() {
        // With the no-argument constructor and no setter call this returns "0", because the field
        // defaults to 0.
        if (this.blModify && this.dslamEquipID == -2)
            return null;
        return String.valueOf(this.dslamEquipID);
    }

    /**
     * 方法描述：获取用户评分等级
     * @return String 用户评分等级
     */
    public String getRating() {
        // The -2 check applies only in modify mode; outside it, -2 comes back as "-2".
        if (this.blModify && this.rating == -2)
            return null;
        return String.valueOf(this.rating);
    }

    /**
     * 方法描述：获取套餐模板名称
     * @return String 套餐模板名称
     */
    public String getTemplateName() {
        // Always null; no template name is kept.
        return null;
    }

    /**
     * 方法描述：获取用户地址
     * @return String 用户地址
     */
    public String getUserAddr() {
        return this.userAddr;
    }

    /**
     * 方法描述：获取快速鉴权属性
     */
    public String getDslamNeedVerify() {
        // Same rule as getDslamQuickLeave: null for -2 in modify mode, otherwise "1" stays "1" and
        // every other value becomes "2".
        if (this.blModify && this.dslamNeedVerify == -2)
            return null;
        String strTemp = String.valueOf(this.dslamNeedVerify);
        if (!TRUE_VALUE.equals(strTemp)) {
            strTemp = DSLAM_FALSE_VALUE;
        }
        return strTemp;
    }

    /**
     * 方法描述：获取用户端口最大携带数
     * @return String 用户端口最大携带数
     */
    public String getDslamPortMaxCon() {
        // In modify mode -2 gives null; any other value, including negatives, is returned as its
        // decimal text.
        if (this.blModify && this.dslamPortMaxCon == -2)
            return null;
        return String.valueOf(this.dslamPortMaxCon);
    }

    /**
     * 方法描述：获取用户连接信息描述
     * @return String 用户连接信息描述
     */
    public String getDslamUserAlias() {
        return this.dslamUserAlias;
    }

    /**
     * 方法描述 ：get DslamVci
     * @return Vci
     */
    public String getDslamVci() {
        // Unlike the other DSLAM getters, this ignores blModify: -2 always gives null, for example
        // after setDslamVci(-2) on a non-modify object.
        if (this.dslamVci == -2)
            return null;
        return String.valueOf(this.dslamVci);
    }

    /**
     * 方法描述 ：get DslamVpi
     * @return Vpi
     */
    public String getDslamVpi() {
        // Same unconditional -2 check as getDslamVci.
        if (this.dslamVpi == -2)
            return null;
        return String.valueOf(this.dslamVpi);
    }

    /**
     * 方法描述: get CARDNO
     */
    public String getCardNo() {

        return this.cardNo;
    }

    /**
     * 方法描述: set CARDNO
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;

    }

    /**
     * 方法描述: set DeviceName
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 方法描述: set dslamEquipID
     */
    public void setDslamEquipID(int dslamEquipID) {
        // Setters store raw ints; mapping to "1"/"2", null or text happens only in the getters, so
        // a stored -2 takes effect on the next get.
        this.dslamEquipID = dslamEquipID;
    }

    /**
     * 方法描述: set dslamFrameNo
     */
    public void setDslamFrameNo(int dslamFrameNo) {
        this.dslamFrameNo = dslamFrameNo;
    }

    /**
     * 方法描述: set dslamNeedVerify
     */
    public void setDslamNeedVerify(int dslamNeedVerify) {
        this.dslamNeedVerify = dslamNeedVerify;
    }

    /**
     * 方法描述: set dslamPortMaxCon
     */
    public void setDslamPortMaxCon(int dslamPortMaxCon) {
        this.dslamPortMaxCon = dslamPortMaxCon;
    }

    /**
     * 方法描述: set dslamPortNo
     */
    public void setDslamPortNo(int dslamPortNo) {
        this.dslamPortNo = dslamPortNo;
    }

    /**
     * 方法描述: set dslamQuickLeave
     */
    public void setDslamQuickLeave(int dslamQuickLeave) {
        // Any int is accepted; getDslamQuickLeave later narrows it to "1" or "2", or null for -2
        // in modify mode.
        this.dslamQuickLeave = dslamQuickLeave;
    }

    /**
     * 方法描述: set dslamSlotNo
     */
    public void setDslamSlotNo(int dslamSlotNo) {
        this.dslamSlotNo = dslamSlotNo;
    }

    /**
     * 方法描述: set dslamUserAlias
     */
    public void setDslamUserAlias(String dslamUserAlias) {
        this.dslamUserAlias = dslamUserAlias;
    }

    /**
     * 方法描述: set dslamVci
     */
    public void setDslamVci(int dslamVci) {
        this.dslamVci = dslamVci;
    }

    /**
     * 方法描述: set dslamVpi
     */
    public void setDslamVpi(int dslamVpi) {
        this.dslamVpi = dslamVpi;
    }

    /**
     * 方法描述: set iptvEquipID
     */
    public void setIptvEquipID(String iptvEquipID) {
        this.iptvEquipID = iptvEquipID;
    }

    /**
     * 方法描述: set rating
     */
    public void setRating(int rating) {
        this.rating = rating;
    }

    /**
     * 方法描述: set userAddr
     */
    public void setUserAddr(String userAddr) {
        this.userAddr = userAddr;
    }

    /**
     * 方法描述: set userAreaID
     */
    public void setUserAreaID(String userAreaID) {
        this.userAreaID = userAreaID;
    }

    /**
     * 方法描述: set userID
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * 方法描述: set userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 方法描述: set UserPassword
     */
    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    /**
     * 方法描述: set UserStatus
     */
    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * 方法描述: set Action
     */
    public void setAction(int action) {
        this.action = action;

    }

    /**
     * @return 返回 detailParams。
     */
    public String getDetailParams() {
        // Returned as copied, with no trimming.
        return detailParams;
    }

    /**
     * @param detailParams
     *            要设置的 detailParams。
     */
    public void setDetailParams(String detailParams) {
        this.detailParams = detailParams;
    }

    /**
     * @return 返回 broadBandID。
     */
    public String getBroadBandID() {
        // Returned as copied from the bean or as set, with no trimming.
        return broadBandID;
    }
    

    /**
     * @param broadBandID
     *            要设置的 broadBandID。
     */
    public void setBroadBandID(String broadBandID) {
        this.broadBandID = broadBandID;
    }

}

/*
 * Manages friend relations between ITV accounts: adding a friend by user id or by mobile number,
 * confirming or refusing pending requests, deleting friends, changing aliases, and listing
 * confirmed and pending friends. Each public operation reads the caller's ItvAccountInfo from the
 * shared UserProfile. It checks the relation either in the cached friend list or in the database,
 * depending on the account's acquire-friend flag, then runs a batch of templated SQL statements
 * through ItvSqlManager. On success it patches the cached list and sends a self notice and a
 * mutual notice. getFriendList fills that cache and sets the flag, so later checks skip the
 * database. Results are numeric codes, and many paths return 0 when EPGUtil.isMultiEnable() is
 * false.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.adapter.service.ShortMessageService;
import com.huawei.iptvmw.adapter.service.bean.ItvFriend;
import com.huawei.iptvmw.datarelay.itv.ItvFriendObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.ItvAccountOperator;
import com.huawei.iptvmw.epg.itv.ItvFriendOperator;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.itv.util.ItvServiceUtil;
import com.huawei.iptvmw.epg.itv.util.ItvSqlManager;
import com.huawei.iptvmw.epg.itv.util.ItvUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.axis.utils.StringUtils;
import org.apache.commons.collections.CollectionUtils;

/**
 * 处理itv业务中friend的service
 */
public class ItvFriendService extends AbstractItvService implements ItvFriendOperator {

    /**
     * 用户信息类
     */
    private UserProfile userProfile;

    /**
     * 构造函数，新建UserProfile对象，并赋值
     * 
     * @param request
     *            http请求
     */
    public ItvFriendService(HttpServletRequest request) {
        // Builds the profile from the request. Every later call reads and writes the account cache
        // through this one profile, so it must not be null.
        this.userProfile = new UserProfile(request);
    }

    /**
     * 构造函数
     * 
     * @param pUserProfile
     *            用户信息类
     */
    public ItvFriendService(UserProfile pUserProfile) {
        // Stores the caller's profile reference as is, so cache changes made by this service are
        // visible through that same object.
        this.userProfile = pUserProfile;
    }

    /**
     * 获取UserProfile对象
     * 
     * @return 返回UserProfile
     */
    public UserProfile getUserProfile() {
        return this.userProfile;
    }

    /**
     * 添加家庭亲友或同学同事
     * 
     * @param friendUserId
     *            被添加人，的业务平台UserId.
     * @param alias
     *            添加到好友后，备注的别名
     * @return 操作返回码
     */
    public int addFrRelationWithFrUserId(String friendUserId, String alias) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func [addFrRelationWithFrUserId] : friendUserId = " + friendUserId + ", alias = " + alias);
        }
        // Result codes from this method: 0 on success or when the service is disabled, 6 when
        // there is no account info, 3 for a self-add, 21 when the friend is not found, 1 or 0 from
        // an error-only lookup map, any code from validateFriend, the batch insert result, or the
        // SMS step result.
        int result = 0;
        // When the service is disabled, nothing is checked or written and the call reports 0.
        if (!EPGUtil.isMultiEnable()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("ITV status is BusinessPass, Exit func [addFrRelationWithFrUserId].");
            }
            return result;
        }
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        // Without the caller's cached account there is no user id or sn to build table names from,
        // so 6 is returned before any lookup.
        if (null == itvAccountInfo) {
            result = 6;
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("can't get ITVAccountInfo with UserID " + userProfile.getUserId());
            }
            return result;
        }

        // 请求添加自己的情况
        if (friendUserId.equals(itvAccountInfo.getUserId())) {
            result = 3;
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("can't add yourself to friendRelation.");
            }
            return result;
        }

        ItvAccountOperator accountOper = new ItvAccountService(userProfile);
        // The lookup map supplies the friend's SN, NICKNAME, HEADPIC, MOBILENO and ADDEDCONFIRM
        // fields used below. A null or empty map means no such account and yields 21.
        Map<String, String> fuMap = accountOper.queryItvAccountByUserId(friendUserId);
        if (null == fuMap || fuMap.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("can't get Friend's ITVAccountInfo with UserID " + friendUserId);
            }

            result = 21;
            return result;
        }

        // A one-entry map is treated as an error reply that holds only RETCODE. RETCODE "28" is
        // mapped to 0 and anything else to 1, and no relation is written.
        if (1 == fuMap.size()) {
            String retCode = fuMap.get("RETCODE");
            if (String.valueOf(28).equals(retCode)) {
                return 0;
            } else {
                return 1;
            }
        }

        // 校验
        result = validateFriend(friendUserId);
        if (0 != result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit func [addFriendRelation] checkFriend failed : result = " + result);
            }
            return result;
        }
        // ADDEDCONFIRM must hold an integer, since a missing or non-numeric value makes parseInt
        // throw. A value of 0 sends the request down the SMS confirmation path, and any other
        // value inserts the relation at once.
        int addConfirm = Integer.parseInt(fuMap.get("ADDEDCONFIRM"));

        // 0需要验证
        boolean needMessage = addConfirm == 0;
        String friendUserSn = fuMap.get("SN");
        String userSn = itvAccountInfo.getSn();
        String userid = itvAccountInfo.getUserId();
        List<List<String>> paramList = null;
        if (!needMessage) {
            // Two parameter rows line up with the two insert statements. The caller's row (own id,
            // friend id, time, alias) goes into the caller's table, and the mirror row with an
            // empty alias goes into the friend's table.
            paramList = buildParamList(userid, friendUserId, alias);
            String[] sqlArr = getAddFriendRelationSQL(userSn, friendUserSn);
            // Both inserts run as one batch, and only a 0 result updates the cache and sends
            // notifications.
            result = ItvSqlManager.getInstance().excuteUpdateFatch(sqlArr, paramList);
            if (0 == result) {
                // The service flag is checked again after the write. If the service is now
                // disabled, the rows stay written, the cache and notifications are skipped and 0
                // is returned.
                if (!EPGUtil.isMultiEnable()) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("ITV status is BusinessPass, Itv can not be used.");
                    }
                    return 0;
                }
                refreshAndNotify(friendUserId, alias, itvAccountInfo, fuMap, friendUserSn);
            }
        } else {
            String mobileNo = fuMap.get("MOBILENO");
            // The pending request carries the current time with the fellowAffirmRevertTime setting
            // negated and passed to StringDateUtil.adjustMinute through getPreTime.
            int fellowAffirmRevertTime = CommonUtil.getDataSource().getEpgParam().getFellowAffirmRevertTime();
            String date = getPreTime(fellowAffirmRevertTime);
            List<String> tempParamList = ItvSqlManager.getInstance().getParams(userid, friendUserId, alias, date);
            // The stored procedure receives the caller id, friend id, alias and shifted time and
            // returns one code string. A failed or empty call yields "disabledCode", which
            // processRandomCode turns into 2.
            String randomCode = process4RandomCode(tempParamList);
            // The SMS goes to the MOBILENO from the lookup. When the friend has no mobile number,
            // no message is sent and 0 is returned.
            result = processRandomCode(mobileNo, randomCode);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func [addFrRelationWithFrUserId],and result is " + result);
        }
        return result;

    }
    
    /**
     * Appends the new friend, built from the lookup map, to the cached friend list, then sends the
     * self and mutual ADD notices. The cached list must be non-null and an ArrayList, because it
     * is added to directly and cast back. The self object carries the alias the caller chose,
     * while the mutual object is built with an empty alias.
     */
    private void refreshAndNotify(String friendUserId, String alias, ItvAccountInfo itvAccountInfo, Map<String, String> fuMap,
            String friendUserSn) {
        // 更新缓存
        // 更新ItvAccountInfo缓存
        ItvFriend friend = new ItvFriend();
        List<ItvFriend> fList = itvAccountInfo.getFriendList();
        friend.setUserId(friendUserId);
        friend.setNickName(fuMap.get("NICKNAME"));
        friend.setHeadPic(fuMap.get("HEADPIC"));
        friend.setMobileNo(fuMap.get("MOBILENO"));
        friend.setAlias(alias);
        friend.setSn(friendUserSn);
        fList.add(friend);
        // Putting the list and the account back onto the profile makes the new entry visible to
        // later calls that read the profile.
        itvAccountInfo.setFriendList((ArrayList<ItvFriend>)fList);
        userProfile.setItvAccountInfo(itvAccountInfo);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("after refresh cache, the friendList of itvAccountInfo is " + fList);
        }

        ItvFriendObject fo4Self = convert4Self(friend, ItvOperation.ADD);
        ItvFriendObject fo4Mutual = convert4Mutual(friendUserId, "", ItvOperation.ADD, itvAccountInfo);

        // The self notice is sent first, then the notice for the other party. Both go through the
        // inherited notifyMutualEvent with different message keys.
        notifyMutualSelfEvent(fo4Self);
        notifyMutualEvent(fo4Mutual);
    }

    /**
     * 添加家庭亲友或同学同事
     * 
     * @param mobileNumber
     *            被添加人，的手机号.
     * @param alias
     *            添加到好友后，备注的别名
     * @return 操作返回码
     */
    public int addFrRelationWithMobileNo(String mobileNumber, String alias) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func [addFrRelationWithMobileNo] : mobileNumber = " + mobileNumber + ", alias = " + alias);
        }
        // Follows the same flow and return codes as addFrRelationWithFrUserId. The difference is
        // that the friend is found by mobile number and the friend's user id is read from the
        // lookup map.
        int addResult = 0;
        if (!EPGUtil.isMultiEnable()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("ITV status is BusinessPass, Exit func [addFrRelationWithMobileNo].");
            }
            return 0;
        }
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        if (null == itvAccountInfo) {
            addResult = 6;
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("can't get ITVAccountInfo with UserID " + userProfile.getUserId());
            }
            return addResult;
        }

        // 请求添加自己的情况
        if (!StringUtils.isEmpty(itvAccountInfo.getMobileNumber()) && mobileNumber.equals(itvAccountInfo.getMobileNumber())) {
            addResult = 3;
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("can't add yourself to friendRelation.");
            }
            return addResult;
        }

        ItvAccountOperator accountOper = new ItvAccountService(userProfile);
        Map<String, String> fuMap = accountOper.queryItvAccountByMobileNo(mobileNumber);
        // A number with no matching account yields 21, as in the user-id variant.
        if (null == fuMap || fuMap.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("can't get Friend's ITVAccountInfo with mobileNumber " + mobileNumber);
            }

            addResult = 21;
            return addResult;
        }

        if (1 == fuMap.size()) {
            String retCode = fuMap.get("RETCODE");
            if (String.valueOf(28).equals(retCode)) {
                return 0;
            } else {
                return 1;
            }
        }

        // The USERID from the lookup becomes the friend id for validation, the inserts and the
        // cache entry.
        String friendUserId = fuMap.get("USERID");
        // 校验
        addResult = validateFriend(friendUserId);
        if (0 != addResult) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit func [addFriendRelation] checkFriend failed : result = " + addResult);
            }
            return addResult;
        }
        int addConfirm = Integer.parseInt(fuMap.get("ADDEDCONFIRM"));

        // 0需要验证
        boolean isNeedMessage = addConfirm == 0;
        String friendUserSn = fuMap.get("SN");
        String userSn = itvAccountInfo.getSn();
        String userId = itvAccountInfo.getUserId();
        List<List<String>> paramList = null;
        if (!isNeedMessage) {
            paramList = buildParamList(userId, friendUserId, alias);

            String[] sqlArr = getAddFriendRelationSQL(userSn, friendUserSn);
            addResult = ItvSqlManager.getInstance().excuteUpdateFatch(sqlArr, paramList);
            if (0 == addResult) {
                if (!EPGUtil.isMultiEnable()) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("ITV status is BusinessPass, Itv can not be used.");
                    }
                    return 0;
                }
                refreshAndNotify(friendUserId, alias, itvAccountInfo, fuMap, friendUserSn);
            }
        } else {
            int fellowAffirmRevertTime = CommonUtil.getDataSource().getEpgParam().getFellowAffirmRevertTime();
            String date = getPreTime(fellowAffirmRevertTime);
            List<String> tempParamList = ItvSqlManager.getInstance().getParams(userId, friendUserId, alias, date);
            String randomCode = process4RandomCode(tempParamList);
            // Unlike the user-id variant, the SMS target here is the number the caller supplied,
            // not the MOBILENO from the lookup.
            addResult = processRandomCode(mobileNumber, randomCode);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func [addFrRelationWithMobileNo],and result is " + addResult);
        }
        return addResult;
    }

    /**
     * 删除家庭亲友或同学同事
     * 
     * @param friendUserId
     *            被删除人的业务平台UserId.
     * @return 操作返回码
     */
    public int delFriendRelation(String friendUserId) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func [delFriendRelation] : userid = " + userProfile.getUserId() + ", friendUserId = "
                    + friendUserId);
        }
        // Codes: 1 when there is no account info, 9 when there is no relation, 2 on a database
        // error, and 21 when the friend's account is gone (after its cache entry is dropped). An
        // error-only lookup map gives 1 or 0, and otherwise the batch delete result is returned.
        int result = 0;
        // 获取用户信息
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        if (null == itvAccountInfo) {
            result = 1;
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("can't get ITVAccountInfo with UserID " + userProfile.getUserId());
            }
            return result;
        }
        String userId = itvAccountInfo.getUserId();
        // 检查数据库或者缓存中是否存在好友关系
        if (itvAccountInfo.getAcquireFriendFlag().get()) {
            result = checkCacheRelation(itvAccountInfo, friendUserId);
        } else {
            result = checkRealFriend(userId, itvAccountInfo.getSn(), friendUserId);
        }
        if (14 != result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Exit func [delFriendRelation], db execption or don't have friendrelation.");
            }
            return result;
        }
        // Past this point the relation is known to exist. If the service is disabled, 0 is
        // returned without deleting anything.
        if (!EPGUtil.isMultiEnable()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("ITV status is BusinessPass, Itv can not be used.");
            }
            return 0;
        }
        ItvAccountOperator accountOper = new ItvAccountService(userProfile);
        // 获取被删除人的信息
        Map<String, String> fuMap = accountOper.queryItvAccountByUserId(friendUserId);
        // If the friend's account can no longer be found, only the caller's cache is changed: the
        // first entry with that user id is removed and a self DELETE notice is sent. No SQL runs
        // and 21 is returned.
        if (null == fuMap || fuMap.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("can't get Friend's ITVAccountInfo with UserID " + friendUserId);
            }

            // 从好友缓存中移除
            ItvFriend friend = new ItvFriend();
            List<ItvFriend> friendsList = itvAccountInfo.getFriendList();
            friend.setUserId(friendUserId);
            if (!CollectionUtils.isEmpty(friendsList)) {
                Iterator<ItvFriend> iter = friendsList.iterator();
                while (iter.hasNext()) {
                    ItvFriend itvFriend = iter.next();
                    if (friendUserId.equals(itvFriend.getUserId())) {
                        // Only the first matching entry is removed, because the loop stops there.
                        iter.remove();
                        break;
                    }
                }
            }
            itvAccountInfo.setFriendList((ArrayList<ItvFriend>)friendsList);
            userProfile.setItvAccountInfo(itvAccountInfo);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("after refresh cache, the friendList of itvAccountInfo is " + friendsList);
            }

            ItvFriendObject fo4Self = convert4Self(friend, ItvOperation.DELETE);
            notifyMutualSelfEvent(fo4Self);
            result = 21;
            return result;
        }
        if (1 == fuMap.size()) {
            String retcode = fuMap.get("RETCODE");
            if (String.valueOf(28).equals(retcode)) {
                return 0;
            } else {
                return 1;
            }
        }

        // 进行删除关系的操作
        String userSn = itvAccountInfo.getSn();
        String friendUserSn = fuMap.get("SN");
        // The six parameter rows alternate (caller, friend) and (friend, caller). They must stay
        // aligned with the six statements from getDelFriendRelationSQL, so that each side's
        // relation, present and recommend rows are deleted in that side's table.
        List<List<String>> paramList = buildDelParam(userId, friendUserId);
        String[] sqlArr = getDelFriendRelationSQL(userSn, friendUserSn);
        // All six deletes run as one batch. Only a 0 result edits the cache and sends the self and
        // mutual DELETE notices.
        result = ItvSqlManager.getInstance().excuteUpdateFatch(sqlArr, paramList);
        if (0 == result) {
            if (!EPGUtil.isMultiEnable()) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("ITV status is BusinessPass, Exit func [delFriendRelation].");
                }
                return result;
            }
            // 更新缓存
            // 更新ItvAccountInfo缓存
            ItvFriend friend = new ItvFriend();
            List<ItvFriend> fList = itvAccountInfo.getFriendList();
            friend.setUserId(friendUserId);
            if (!CollectionUtils.isEmpty(fList)) {
                Iterator<ItvFriend> iter = fList.iterator();
                while (iter.hasNext()) {
                    ItvFriend itvFriend = iter.next();
                    if (friendUserId.equals(itvFriend.getUserId())) {
                        iter.remove();
                        break;
                    }
                }
            }
            itvAccountInfo.setFriendList((ArrayList<ItvFriend>)fList);
            userProfile.setItvAccountInfo(itvAccountInfo);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("after refresh cache, the friendList of itvAccountInfo is " + fList);
            }

            ItvFriendObject fo4Self = convert4Self(friend, ItvOperation.DELETE);
            // The mutual object is built from the profile's current account info and a null alias.
            ItvFriendObject fo4Mutual = convert4Mutual(friendUserId, null, ItvOperation.DELETE, userProfile.getItvAccountInfo());

            notifyMutualSelfEvent(fo4Self);
            notifyMutualEvent(fo4Mutual);

        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func [delFriendRelation],and result is " + result);
        }
        return result;
    }

    /**
     * 家庭亲友或同学同事确认
     * 
     * @param friendUserId
     *            所请求人的业务平台UserId.
     * @param verify
     *            是否通过，true：同意，false：拒绝
     * @return 操作返回码
     */
    public int verifyFriendRelation(String friendUserId, boolean verify) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func [verifyFriendRelation] : friendUserId = " + friendUserId + "verify = " + verify);
        }
        if (!EPGUtil.isMultiEnable()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("ITV status is BusinessPass, Itv can not be used.");
            }
            return 0;
        }
        // Codes: 0 when the service is disabled and 6 when there is no account info. When
        // refusing, the relation check result or the temp-delete result is returned; accepting an
        // existing relation also returns the temp-delete result. A database error gives 2, a
        // missing pending request or requester account gives 1, an error-only lookup map gives 1
        // or 0, and otherwise the batch result is returned.
        int result = 0;
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        if (null == itvAccountInfo) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("can't get ITVAccountInfo with UserID " + userProfile.getUserId());
            }
            return 6;
        }
        String userId = itvAccountInfo.getUserId();
        String userSn = itvAccountInfo.getSn();
        // result is 14 for an existing relation, 9 for none, or 2 when the database query failed.
        // Only the uncached path can give 2.
        if (itvAccountInfo.getAcquireFriendFlag().get()) {
            result = checkCacheRelation(itvAccountInfo, friendUserId);
        } else {
            result = checkRealFriend(userId, userSn, friendUserId);
        }

        // A refusal deletes the pending rows only when no real relation exists (9). A 14 or 2 is
        // returned unchanged without touching the database.
        if (!verify) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("addFriendRelation refused, delete the temp relation!");
            }
            if (9 == result) {
                return delTempFriendRelation(userId, friendUserId);
            }
            return result;
        }
        // Accepting a request when the two users are already friends just clears the pending
        // request rows in both directions.
        if (14 == result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("They already have friendRelation, now delete the tempfriendrelation!");
            }
            return delTempFriendRelation(userId, friendUserId);
        }

        if (2 == result) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("catch DB error while checkRealFriendRelation!");
            }
            return result;
        }

        // 查询临时好友关系
        List<Map<String, String>> queryResult = queryTempFriend(userId, friendUserId);
        if (null == queryResult) {
            result = 2;
            if (!EPGUtil.isMultiEnable()) {
                result = 0;
            }
            return result;
        }
        if (queryResult.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("user " + userId + " and friendUser " + friendUserId + " don't have the tempfriendRelation.");
            }
            return 1;
        }
        // Only the first pending row is used. Its alias is later written into the requester's own
        // relation row.
        Map<String, String> retMap = queryResult.get(0);
        String alias = retMap.get("alias");
        // 获取申请人的信息
        ItvAccountOperator accountOper = new ItvAccountService(userProfile);
        Map<String, String> fuMap = accountOper.queryItvAccountByUserId(friendUserId);
        // If the requester's account cannot be found, the pending row is left in place and 1 is
        // returned.
        if (null == fuMap || fuMap.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("can't get Friend's ITVAccountInfo with UserID " + friendUserId);
            }
            result = 1;
            return result;
        }
        // 存在异常
        if (1 == fuMap.size()) {
            String retcode = fuMap.get("RETCODE");
            if (String.valueOf(28).equals(retcode)) {
                return 0;
            } else {
                return 1;
            }
        }

        // 处理请求
        String friendUserSn = fuMap.get("SN");

        ItvSqlManager itvSqlManager = ItvSqlManager.getInstance();
        // One timestamp serves both inserted rows.
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        // Four parameter rows match the four statements from buildVerifySQL index by index. The
        // first two are deletes of the pending request in each direction. The third is an insert
        // into the caller's table with an empty alias, and the fourth is an insert into the
        // requester's table with the stored alias.
        List<List<String>> verifyParamList = new ArrayList<List<String>>();
        verifyParamList.add(itvSqlManager.getParams(friendUserId, userId));
        verifyParamList.add(itvSqlManager.getParams(userId, friendUserId));
        verifyParamList.add(itvSqlManager.getParams(userId, friendUserId, currTime, ""));
        verifyParamList.add(itvSqlManager.getParams(friendUserId, userId, currTime, alias));

        String[] verifySQL = buildVerifySQL(userSn, friendUserSn);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(new StringBuffer().append("verifyFriendRelation SQL : ").append(CommonUtil.array2String(verifySQL))
                    .append(". PARAM : ").append(verifyParamList).toString());
        }

        // All four statements run as one batch, and only a 0 result triggers the cache and
        // notification updates.
        result = itvSqlManager.excuteUpdateFatch(verifySQL, verifyParamList);

        if (0 == result) {
            if (!EPGUtil.isMultiEnable()) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("ITV status is BusinessPass, Exit func[verifyFriendRelation].");
                }
                return 0;
            }
            // 更新缓存
            // 更新ITVAccountInfo中的缓存
            ItvFriend friend = new ItvFriend();
            List<ItvFriend> fList = itvAccountInfo.getFriendList();
            friend.setUserId(friendUserId);
            friend.setNickName(fuMap.get("NICKNAME"));
            friend.setHeadPic(fuMap.get("HEADPIC"));
            friend.setMobileNo(fuMap.get("MOBILENO"));
            friend.setSn(friendUserSn);
            // The caller's cached entry gets an empty alias, matching the row inserted into the
            // caller's table.
            friend.setAlias("");
            fList.add(friend);
            itvAccountInfo.setFriendList((ArrayList<ItvFriend>)fList);
            userProfile.setItvAccountInfo(itvAccountInfo);
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("after refresh cache, the friendList of itvAccountInfo is " + fList);
            }

            ItvFriendObject fo4Self = convert4Self(friend, ItvOperation.ADD);
            // The mutual notice carries the requester's stored alias, matching the row inserted
            // into the requester's table.
            ItvFriendObject fo4Mutual = convert4Mutual(friendUserId, alias, ItvOperation.ADD, itvAccountInfo);

            notifyMutualSelfEvent(fo4Self);
            notifyMutualEvent(fo4Mutual);
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func [verifyFriendRelation] : result = " + result);
        }
        return result;

    }

    /**
     * Builds the four-statement batch for confirming a request: the pending-request delete twice,
     * followed by the two inserts from getAddFriendRelationSQL. For example, the two-entry delete
     * array is grown by copyOf to length 4 and arraycopy places the inserts at positions 2 and 3.
     * This keeps the order aligned with verifyParamList.
     */
    private String[] buildVerifySQL(String userSn, String friendUserSn) {
        String sql = ItvConfigService.getItvSQL("delete_tempfriend_relation");
        String[] addSQL = getAddFriendRelationSQL(userSn, friendUserSn);
        String[] verifySQL = new String[] { sql, sql };
        int verifyLength = verifySQL.length;
        int addLength = addSQL.length;
        verifySQL = Arrays.copyOf(verifySQL, verifyLength + addLength);
        System.arraycopy(addSQL, 0, verifySQL, verifyLength, addLength);
        return verifySQL;
    }

    /**
     * 更改别名
     * 
     * @param friendUserId
     *            被修改目标家人或同学的userId.
     * @param alias
     *            修改后的别名
     * @return 操作返回码
     */
    public int updateFriendAlias(String friendUserId, String alias) {

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(new StringBuffer("Enter func [updateFriendAlias] : friendUserId = ").append(friendUserId)
                    .append(", alias = ").append(alias).toString());
        }
        // Codes: 1 when there is no account info or no existing relation (0 in the second case
        // when the service is disabled), otherwise the update result. No disabled-service check
        // runs before the relation lookup.
        int updateResult = 0;
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        if (null == itvAccountInfo) {
            updateResult = 1;
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("can't get ITVAccountInfo with UserID " + userProfile.getUserId());
            }
            return updateResult;
        }
        // 检查数据库或者缓存中是否存在好友关系
        if (itvAccountInfo.getAcquireFriendFlag().get()) {
            updateResult = checkCacheRelation(itvAccountInfo, friendUserId);
        } else {
            updateResult = checkRealFriend(itvAccountInfo.getUserId(), itvAccountInfo.getSn(), friendUserId);
        }
        // Both 9 and 2 from the relation check collapse into 1 here.
        if (14 != updateResult) {
            updateResult = 1;
            if (!EPGUtil.isMultiEnable()) {
                updateResult = 0;
            }
            return updateResult;
        }
        ItvSqlManager sqlManager = ItvSqlManager.getInstance();
        // Parameters are the new alias, the caller id and the friend id, for a single update
        // against the caller's table only. The friend's row is not changed.
        List<String> param = sqlManager.getParams(alias, itvAccountInfo.getUserId(), friendUserId);
        List<List<String>> paramList = new ArrayList<List<String>>();
        paramList.add(param);
        String[] sqlArr = new String[] { String.format(ItvConfigService.getItvSQL("update_friend_alias"),
                ItvUtil.getTableId(itvAccountInfo.getSn(), 30)) };
        // Only a 0 update result changes the cache or sends a notice.
        updateResult = sqlManager.excuteUpdateFatch(sqlArr, paramList);
        if (0 == updateResult) {
            if (!EPGUtil.isMultiEnable()) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("ITV status is BusinessPass, Itv can not be used.");
                }
                return 0;
            }
            // 缓存，更改alias，重新set
            List<ItvFriend> friendList = itvAccountInfo.getFriendList();
            ItvFriend friend = new ItvFriend();
            if (!CollectionUtils.isEmpty(friendList)) {
                Iterator<ItvFriend> iter = friendList.iterator();
                while (iter.hasNext()) {
                    ItvFriend itvFriend = iter.next();
                    if (friendUserId.equals(itvFriend.getUserId())) {
                        itvFriend.setAlias(alias);
                        friend = itvFriend;
                        break;
                    }
                }
                itvAccountInfo.setFriendList((ArrayList<ItvFriend>)friendList);
                userProfile.setItvAccountInfo(itvAccountInfo);
            }
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("after refresh cache, the friendList of itvAccountInfo is " + friendList);
            }

            ItvFriendObject fo4Self = convert4Self(friend, ItvOperation.UPDATE);

            notifyMutualSelfEvent(fo4Self);
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func [updateFriendAlias],and result is " + updateResult);
        }
        return updateResult;
    }

    /**
     * 获取家庭亲友或同学同事列表
     * 
     * @return 列表中，第一个元素是一个map，代表处理结果，通过map.get("RETCODE")获取返回码 通过map.get("COUNTTOTAL")获取好友数
     *         第二个元素是一个列表，代表家庭亲友或同学同事的List，其中，每个元素是一个map，代表一个人的信息 通过map.get("FRIENDUSERID")获取用户id
     *         通过map.get("NICKNAME")获取用户昵称 通过map.get("HEADPIC")获取用户头像地址 通过map.get("MOBILENO")获取用户手机号
     *         通过map.get("ALIAS")获取用户设置的别名 通过map.get("SN")获取用户sn
     */
    public List getFriendList() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func [getFriendList].");
        }
        // Returns a two-element list: first a map with RETCODE and COUNTTOTAL, then a list of
        // per-friend maps. Without account info the code is 6 and the list is empty.
        List retList = new ArrayList();
        Map<String, Integer> retMap = new HashMap<String, Integer>();
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        if (null == itvAccountInfo) {
            retMap.put("RETCODE", 6);
            retMap.put("COUNTTOTAL", 0);
            retList.add(retMap);
            retList.add(new ArrayList(0));
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("can't get ITVAccountInfo with User " + userProfile.getUserId());
            }
            return retList;
        }
        // Once the flag is set, the cached ItvFriend list is returned as maps and the database is
        // not read.
        if (itvAccountInfo.getAcquireFriendFlag().get()) {
            return buildCacheFriendList();
        }
        // 缓存家庭关系标示为false，则从数据库中去数据
        String sn = ItvUtil.getTableId(itvAccountInfo.getSn(), 30);
        // The caller's user id is the only query parameter, and the caller's sn selects the table
        // id substituted into the template.
        List<String> paramList = ItvSqlManager.getInstance().getParams(itvAccountInfo.getUserId());
        String queryFriendListSQL = String.format(ItvConfigService.getItvSQL("query_friend_relation"), sn);
        // A null query result becomes RETCODE 2, or 0 when the service is disabled. A successful
        // query sets the flag and, when rows exist, replaces the cached list.
        List<Map<String, String>> queryResult = excuteQueryRelation(queryFriendListSQL, paramList);
        retList = buildRelationResult(queryResult);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func [getFriendList]. The List is : " + retList);
        }
        return retList;
    }

    /**
     * 获取临时家庭亲友或同学同事列表
     * 
     * @return Map 返回的Map中，包含如下元素： RETCODE：处理结果 COUNTTOTAL：人员总数 REQUEST_USERIDARR：请求人数组
     *         REQUESTED_USERIDARR：被请求人数组
     */
    public Map getTempFriendList() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func [getTempFriendList].");
        }
        // Codes: 6 without account info, 2 on a failed query (0 when the service is disabled),
        // otherwise 0 with the two id arrays.
        Map retMap = new HashMap();
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        if (null == itvAccountInfo) {
            retMap.put("RETCODE", 6);
            retMap.put("COUNTTOTAL", 0);
            retMap.put("REQUEST_USERIDARR", new String[0]);
            retMap.put("REQUESTED_USERIDARR", new String[0]);
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("can't get ITVAccountInfo with User " + userProfile.getUserId());
            }
            return retMap;
        }
        String userid = itvAccountInfo.getUserId();
        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        int adjustTime = CommonUtil.getDataSource().getEpgParam().getMessageRevertTime();
        // The first parameter is the current time with the messageRevertTime setting negated and
        // passed to adjustMinute. The caller's id is passed twice, and buildTempRelationResult
        // later sorts each row by which column holds it.
        List<String> paramList = ItvSqlManager.getInstance().getParams(StringDateUtil.adjustMinute(currTime, -adjustTime), userid,
                userid);
        String queryFriendListSQL = ItvConfigService.getItvSQL("query_tempfriend_relation");

        List<Map<String, String>> queryResult = excuteQueryRelation(queryFriendListSQL, paramList);
        retMap = buildTempRelationResult(queryResult);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func [getTempFriendList]. The reuslt is : " + retMap);
        }
        return retMap;
    }

    /**
     * Runs a query and returns its rows, or null when any exception is thrown. Callers treat null
     * as a database error and an empty list as no rows.
     */
    private List<Map<String, String>> excuteQueryRelation(String querySql, List<String> paramList) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(new StringBuffer().append("Enter func [excuteQueryRelation].")
                    .append("Get the ").append(" relation with querySql : ").append(querySql).append(", and with param : ")
                    .append(paramList).toString());
        }
        List<Map<String, String>> excuteQuery = null;
        try {
            excuteQuery = ItvSqlManager.getInstance().excuteQuery(querySql, paramList);
        } catch (Exception e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("getFriendList error: excute SQL : " + querySql + EPGUtil.getStackTrace(e));
            }
            return excuteQuery;
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(new StringBuffer().append("Exit func [excuteQueryRelation].").append("with queryResult ")
                    .append(excuteQuery).toString());
        }
        return excuteQuery;
    }

    /**
     * Turns relation rows into the getFriendList shape and rebuilds the cache from them. The flag
     * is set before the empty check, so a successful query with no rows also switches later reads
     * to the cache without replacing the cached list.
     */
    private List<Map<String, String>> buildRelationResult(List<Map<String, String>> excuteQuerys) {
        List retList = new ArrayList();
        Map<String, Integer> retMap = new HashMap<String, Integer>();
        if (null == excuteQuerys) {
            int retCode = 2;
            if (!EPGUtil.isMultiEnable()) {
                retCode = 0;
            }
            retMap.put("RETCODE", retCode);
            retMap.put("COUNTTOTAL", 0);
            retList.add(retMap);
            retList.add(new ArrayList(0));
            return retList;
        }

        // 更改缓存标识为true
        setGetFriendFlagTrue();
        if (excuteQuerys.isEmpty()) {
            retMap.put("RETCODE", 0);
            retMap.put("COUNTTOTAL", 0);
            retList.add(retMap);
            retList.add(new ArrayList(0));
            return retList;
        }

        List<Map<String, String>> infoList = new ArrayList<Map<String, String>>();
        Map<String, String> infoRetMap = null;
        List<ItvFriend> friendList = new ArrayList<ItvFriend>();
        ItvFriend itvFriend = null;
        // Each row, keyed by lower-case column names, is copied twice: into an upper-case-keyed
        // map for the caller and into an ItvFriend for the cache. Three rows therefore give
        // COUNTTOTAL 3.
        for (Map<String, String> item : excuteQuerys) {
            infoRetMap = new HashMap<String, String>();
            itvFriend = new ItvFriend();
            infoRetMap.put("FRIENDUSERID", item.get("userid"));
            infoRetMap.put("NICKNAME", item.get("nickname"));
            infoRetMap.put("HEADPIC", item.get("headpic"));
            infoRetMap.put("MOBILENO", item.get("mobileno"));
            infoRetMap.put("ALIAS", item.get("alias"));
            infoRetMap.put("SN", item.get("sn"));

            itvFriend.setUserId(item.get("userid"));
            itvFriend.setNickName(item.get("nickname"));
            itvFriend.setHeadPic(item.get("headpic"));
            itvFriend.setMobileNo(item.get("mobileno"));
            itvFriend.setAlias(item.get("alias"));
            itvFriend.setSn(item.get("sn"));
            friendList.add(itvFriend);
            infoList.add(infoRetMap);
        }
        // The cached list is replaced as a whole, so entries the query did not return drop out of
        // the cache.
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        itvAccountInfo.setFriendList((ArrayList<ItvFriend>)friendList);
        userProfile.setItvAccountInfo(itvAccountInfo);

        retMap.put("RETCODE", 0);
        retMap.put("COUNTTOTAL", infoList.size());
        retList.add(retMap);
        retList.add(infoList);
        return retList;
    }

    /**
     * Marks the cached friend list as loaded, so later relation checks and getFriendList calls use
     * the cache. Requires account info on the profile.
     */
    private void setGetFriendFlagTrue() {
        ItvAccountInfo itvAccountInfo = userProfile.getItvAccountInfo();
        itvAccountInfo.getAcquireFriendFlag().set(true);
    }

    private Map buildTempRelationResult(List<Map<String, String>> excuteQuery) {
        Map retMap = new HashMap();
        // A null input means the query failed and gives 2, or 0 when the service is disabled. Both
        // this branch and the empty branch return zero-length arrays rather than nulls.
        if (null == excuteQuery) {
            int retCode = 2;
            if (!EPGUtil.isMultiEnable()) {
                retCode = 0;
            }
            retMap.put("RETCODE", retCode);
            retMap.put("COUNTTOTAL", 0);
            retMap.put("REQUEST_USERIDARR", new String[0]);
            retMap.put("REQUESTED_USERIDARR", new String[0]);
            return retMap;
        }
        if (excuteQuery.isEmpty()) {
            retMap.put("RETCODE", 0);
            retMap.put("COUNTTOTAL", 0);
            retMap.put("REQUEST_USERIDARR", new String[0]);
            retMap.put("REQUESTED_USERIDARR", new String[0]);
            return retMap;
        }
        List<String> requestList = new ArrayList<String>(0);
        List<String> requestedList = new ArrayList<String>(0);
        String userid = userProfile.getItvAccountInfo().getUserId();
        // Rows where the caller is in userid are requests the caller sent, collected by
        // frienduserid. Rows where the caller is in frienduserid are requests received, collected
        // by userid. A row matching neither is skipped, so two sent and one received give
        // COUNTTOTAL 3.
        for (Map<String, String> item : excuteQuery) {
            if (userid.equals(item.get("userid"))) {
                requestList.add(item.get("frienduserid"));
                continue;
            }
            if (userid.equals(item.get("frienduserid"))) {
                requestedList.add(item.get("userid"));
            }
        }
        retMap.put("REQUEST_USERIDARR", requestList.toArray(new String[requestList.size()]));
        retMap.put("REQUESTED_USERIDARR", requestedList.toArray(new String[requestedList.size()]));
        retMap.put("RETCODE", 0);
        retMap.put("COUNTTOTAL", requestList.size() + requestedList.size());

        return retMap;
    }

    /**
     * Works on the list from getFriendList, so it may run the relation query and fill the cache as
     * a side effect. A nonzero list code is passed through. It returns 14 if the friend is already
     * listed, checked first, then 15 if COUNTTOTAL has reached friendNUMLimit: a limit of 50 with
     * 50 friends gives 15, while 49 friends pass. Otherwise it returns 0.
     */
    private int validateFriend(String friendUserId) {
        // 获取最大好友数
        int maxFriendNum = CommonUtil.getDataSource().getEpgParam().getFriendNUMLimit();
        List friendList = getFriendList();
        Map<String, Integer> retMap = (Map<String, Integer>)friendList.get(0);
        int retcode = retMap.get("RETCODE").intValue();
        if (0 != retcode) {
            return retcode;
        }
        List<Map<String, String>> retList = (List<Map<String, String>>)friendList.get(1);
        String tempFriendUserId = null;
        if (!CollectionUtils.isEmpty(retList)) {
            for (Map<String, String> item : retList) {
                tempFriendUserId = item.get("FRIENDUSERID");
                if (null != tempFriendUserId && friendUserId.equals(tempFriendUserId)) {
                    return 14;
                }
            }
        }
        int count = retMap.get("COUNTTOTAL").intValue();
        if (maxFriendNum <= count) {
            return 15;
        }
        return 0;
    }

    /**
     * Returns two insert parameter rows sharing one timestamp: (user, friend, time, alias) for the
     * caller's table and (friend, user, time, "") for the friend's table. The order must match
     * getAddFriendRelationSQL, whose first statement targets the caller's table.
     */
    private List<List<String>> buildParamList(String userid, String friendUserid, String alias) {
        List<List<String>> retList = new ArrayList<List<String>>();
        List<String> parmAddUser = new ArrayList<String>();
        List<String> paramAddFriendUser = new ArrayList<String>();

        String currTime = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        parmAddUser.add(userid);
        parmAddUser.add(friendUserid);
        parmAddUser.add(currTime);
        parmAddUser.add(alias);

        paramAddFriendUser.add(friendUserid);
        paramAddFriendUser.add(userid);
        paramAddFriendUser.add(currTime);
        paramAddFriendUser.add("");

        retList.add(parmAddUser);
        retList.add(paramAddFriendUser);
        return retList;
    }

    /**
     * Reads pending request rows with friendUserId as the first parameter and userId as the
     * second. verifyFriendRelation maps the null from a failed query to 2 and an empty list to 1.
     */
    private List<Map<String, String>> queryTempFriend(String userId, String friendUserId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(new StringBuffer().append("Enter func [queryTempFriend] with userid = ").append(userId)
                    .append(", and friendUserId = ").append(friendUserId).toString());
        }
        ItvSqlManager itvSqlManager = ItvSqlManager.getInstance();
        List<Map<String, String>> queryResult = null;
        List<String> paramList = itvSqlManager.getParams(friendUserId, userId);
        String sql = ItvConfigService.getItvSQL("query_temp_relation");
        try {
            queryResult = itvSqlManager.excuteQuery(sql, paramList);
        } catch (SQLException e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(new StringBuffer().append("catch Error while queryTempFriend ")
                        .append(StringUtil.getStackTrace(e)).append("with SQL : ").append(sql).append(", and paraList : ")
                        .append(paramList).toString());
            }
            // On SQLException, null is returned.
            queryResult = null;
        }
        return queryResult;
    }

    /**
     * Queries the relation table chosen from the caller's sn for a (userId, friendUserId) row.
     * Returns 2 on SQLException, 9 when there is no row (null or empty) and 14 when at least one
     * row exists. These codes are shared with checkCacheRelation.
     */
    private int checkRealFriend(String userId, String userSn, String friendUserId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(new StringBuffer().append("Enter func [checkRealFriend] with userid = ").append(userId)
                    .append(", and userSn = ").append(userSn).append(", and friendUserId = ").append(friendUserId).toString());
        }
        ItvSqlManager itvSqlManager = ItvSqlManager.getInstance();
        List<Map<String, String>> queryResult = null;
        String tableId = ItvUtil.getTableId(userSn, 30);
        List<String> paramList = itvSqlManager.getParams(userId, friendUserId);
        String sql = ItvConfigService.getItvSQL("query_relation");
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(new StringBuffer().append("query relation with SQL : ").append(sql)
                    .append(", and paramList : ").append(paramList).toString());
        }
        try {
            queryResult = itvSqlManager.excuteQuery(String.format(sql, tableId), paramList);
        } catch (SQLException e) {
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error(new StringBuffer().append("catch Error while checkRealFriend ")
                        .append(StringUtil.getStackTrace(e)).append("with SQL : ").append(sql).append(", and paramList : ")
                        .append(paramList).toString());
            }
            return 2;
        }
        if (CollectionUtils.isEmpty(queryResult)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("user " + userId + " and friendUser " + friendUserId + " don't have the friendRelation.");
            }
            return 9;
        }
        return 14;
    }

    /**
     * Runs the same pending-request delete twice, once with (friend, user) and once with (user,
     * friend), so the request row is removed whichever side sent it. Returns the batch result.
     */
    private int delTempFriendRelation(String userId, String friendUserId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(new StringBuffer().append("Enter func [delTempFriendRelation] with userid = ").append(userId)
                    .append(", and friendUserId = ").append(friendUserId).toString());
        }
        List<List<String>> paramList = new ArrayList<List<String>>();
        ItvSqlManager itvSqlManager = ItvSqlManager.getInstance();
        paramList.add(itvSqlManager.getParams(friendUserId, userId));
        paramList.add(itvSqlManager.getParams(userId, friendUserId));
        String sql = ItvConfigService.getItvSQL("delete_tempfriend_relation");
        String[] sqlArr = new String[] { sql, sql };
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(new StringBuffer().append("delTempFriendRelation SQL : ")
                    .append(CommonUtil.array2String(sqlArr)).append(". PARAM : ").append(paramList).toString());
        }
        int result = itvSqlManager.excuteUpdateFatch(sqlArr, paramList);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(new StringBuffer().append("Exit func [delTempFriendRelation] with result = ").append(result)
                    .toString());
        }
        return result;
    }

    /**
     * Fills the add-friend message template and posts it to the friend's mobile number. Returns 2
     * when no code was generated (0 when the service is disabled) and 0 otherwise, including when
     * the friend has no number. The outcome of postMessage is not checked.
     */
    private int processRandomCode(String mobileNo, String randomCode) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func [processRandomCode] with mobileNo " + mobileNo + ", and randomCode " + randomCode);
        }
        // 随机码异常
        if ("disabledCode".equals(randomCode)) {
            if (!EPGUtil.isMultiEnable()) {
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("ITV status is BusinessPass, Itv can not be used.");
                }
                return 0;
            }
            if (EPGSysLogger.isError()) {
                EPGSysLogger.error("get randomCode error! return 2");
            }
            return 2;
        }
        // 好友没有手机号，不发送短信
        if (StringUtil.isNullEmpty(mobileNo)) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("This friend has no mobileNo.\n Exit func [processRandomCode].");
            }
            return 0;
        }

        // 发送短信
        ShortMessageService messageService = ItvServiceUtil.getShortMessageService();
        String messageContent = CommonUtil.getDataSource().getEpgParam().getAddFriendMessageContent();
        ItvAccountInfo info = userProfile.getItvAccountInfo();
        String userMobileNo = info.getMobileNumber();
        String nickName = info.getNickName();
        // %mobileno% becomes the caller's number, or empty text when the caller has none, and
        // %friend_confirm_mobile% becomes the generated code.
        if (!StringUtils.isEmpty(userMobileNo)) {
            messageContent = messageContent.replace("%mobileno%", userMobileNo);
        } else {
            messageContent = messageContent.replace("%mobileno%", "");
        }
        messageContent = messageContent.replace("%friend_confirm_mobile%", randomCode);
        // Nicknames longer than 20 characters are cut: a 25-character name keeps its first 20
        // characters and gains "...", giving 23. The caller's nickname must be non-null here.
        if (20 < nickName.length()) {
            nickName = nickName.substring(0, 20) + "...";
        }
        messageContent = messageContent.replace("%nickname%", nickName);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("the messageContent will post is " + messageContent);
        }
        messageService.postMessage(mobileNo, messageContent);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func [processRandomCode].");
        }
        return 0;
    }

    /**
     * Six rows alternating (user, friend) and (friend, user), one for each statement from
     * getDelFriendRelationSQL. The even rows go with the caller's tables and the odd rows with the
     * friend's.
     */
    private List<List<String>> buildDelParam(String userId, String friendUserId) {
        List<List<String>> retList = new ArrayList<List<String>>();
        ItvSqlManager instance = ItvSqlManager.getInstance();
        retList.add(instance.getParams(userId, friendUserId));
        retList.add(instance.getParams(friendUserId, userId));
        retList.add(instance.getParams(userId, friendUserId));
        retList.add(instance.getParams(friendUserId, userId));
        retList.add(instance.getParams(userId, friendUserId));
        retList.add(instance.getParams(friendUserId, userId));
        return retList;
    }

    /**
     * Builds six deletes in a fixed order: relation rows in the caller's and the friend's tables,
     * then present rows, then recommend rows in each side's table. Table ids are computed from
     * each sn, with 30 for the relation tables and 10 for the other two.
     */
    private String[] getDelFriendRelationSQL(String userSn, String friendUserSn) {
        String[] sqlArr = new String[6];
        String delRelationSQL = ItvConfigService.getItvSQL("delete_friend_relation");
        String delPresentSQL = ItvConfigService.getItvSQL("del_friend_present");
        String delRecomandSQL = ItvConfigService.getItvSQL("del_friend_recommend");
        // 获取分表表名
        String userRelationId = ItvUtil.getTableId(userSn, 30);
        String friendUserRelationId = ItvUtil.getTableId(friendUserSn, 30);
        String userPRId = ItvUtil.getTableId(userSn, 10);
        String friendUserPRId = ItvUtil.getTableId(friendUserSn, 10);

        sqlArr[0] = String.format(delRelationSQL, userRelationId);
        sqlArr[1] = String.format(delRelationSQL, friendUserRelationId);
        sqlArr[2] = String.format(delPresentSQL, userPRId);
        sqlArr[3] = String.format(delPresentSQL, friendUserPRId);
        sqlArr[4] = String.format(delRecomandSQL, userPRId);
        sqlArr[5] = String.format(delRecomandSQL, friendUserPRId);
        return sqlArr;
    }

    /**
     * Calls the generate_random_code procedure with four VARCHAR inputs and one VARCHAR output,
     * and returns the first value it gives back. A null or empty result becomes the "disabledCode"
     * marker that processRandomCode checks for.
     */
    private String process4RandomCode(List<String> param) {
        String randomCode = "disabledCode";
        String callSQL = ItvConfigService.getItvSQL("generate_random_code");
        List rs = ItvSqlManager.getInstance().excuteProcedure(callSQL, param,
                new int[] { Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR }, new int[] { Types.VARCHAR });
        randomCode = null == rs || rs.isEmpty() ? "disabledCode" : (String)rs.get(0);
        return randomCode;
    }

    /**
     * Returns the current yyyyMMddHHmmss time with epgDate negated and passed to adjustMinute. An
     * input of 0 leaves the current time unchanged.
     */
    private String getPreTime(int epgDate) {
        String dateStr = StringDateUtil.getTodaytimeString("yyyyMMddHHmmss");
        return StringDateUtil.adjustMinute(dateStr, -epgDate);
    }

    /**
     * Scans the cached list for the friend id and returns 14 on a match and 9 otherwise, including
     * for a null or empty list. This mirrors checkRealFriend, so callers handle both sources
     * alike, but this path can never return 2.
     */
    private int checkCacheRelation(ItvAccountInfo info, String friendUserId) {
        List<ItvFriend> friendList = info.getFriendList();
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(new StringBuffer("Enter to checkCacheRelation in userProfile with friendUserId ")
                    .append(friendUserId).append(", and with friendList ").append(friendList).toString());
        }
        int result = 9;
        if (!CollectionUtils.isEmpty(friendList)) {
            for (ItvFriend friend : friendList) {
                if (friendUserId.equals(friend.getUserId())) {
                    if (EPGSysLogger.isDebug()) {
                        EPGSysLogger.debug("exit check CacheRelation in userProfile, they have friendRelation.");
                    }
                    return 14;
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("exit check CacheRelation in userProfile, they don't have friendRelation.");
        }
        return result;
    }

    /**
     * Sends the object under the friend mutual message key. It is used for notices aimed at the
     * other party of the relation.
     */
    private void notifyMutualEvent(ItvFriendObject fo) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter notifyMutualEvent(%s).", String.valueOf(fo)));
        }
        notifyMutualEvent("itv_friend_mutual_msg", fo, "itv_friend");
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [notifyMutualEvent]");
        }
    }

    /**
     * Uses the same channel name as notifyMutualEvent but the self message key. It is used for the
     * caller's own copy of each change.
     */
    private void notifyMutualSelfEvent(ItvFriendObject fo) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter notifyMutualSelfEvent(%s).", String.valueOf(fo)));
        }
        notifyMutualEvent("itv_self_mutual_msg", fo, "itv_friend");
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit [notifyMutualSelfEvent]");
        }
    }

    /**
     * Wraps one friend into an ItvFriendObject addressed by the caller's user id and current
     * session id, copying each field and tagging it with the operation. The profile must have a
     * session, and the friends array holds exactly one element.
     */
    private ItvFriendObject convert4Self(ItvFriend friend, ItvOperation operType) {
        ItvFriendObject fo = ItvFriendObject.getInstance();
        String userId = userProfile.getUserId();
        String sessionId = userProfile.getSession().getId();
        ItvObject.ItvMsgInfo itvFamilyMsgInfo = new ItvObject.ItvMsgInfo(userId, sessionId);
        fo.setFamilyMsg(itvFamilyMsgInfo);
        ItvFriendObject.Friend fri = new ItvFriendObject.Friend();
        fri.setUserId(friend.getUserId());
        fri.setNickName(friend.getNickName());
        fri.setHeadPic(friend.getHeadPic());
        fri.setMobileNo(friend.getMobileNo());
        fri.setAlias(friend.getAlias());
        fri.setSn(friend.getSn());
        fri.setOperate(operType);

        ItvFriendObject.Friend[] friends = new ItvFriendObject.Friend[] { fri };
        fo.setFriends(friends);
        return fo;
    }

    private List buildCacheFriendList() {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func [buildCacheFriendList]. get friendList from userprofile");
        }
        // Builds the getFriendList shape from the cached ItvFriend entries without touching the
        // database. RETCODE is 0 on both branches, and a null or empty cache gives COUNTTOTAL 0
        // with an empty list. Requires account info on the profile.
        List retList = new ArrayList();
        Map<String, Integer> retMap = new HashMap<String, Integer>();
        List<ItvFriend> fList = userProfile.getItvAccountInfo().getFriendList();
        List<Map<String, String>> infoList = new ArrayList<Map<String, String>>();
        Map<String, String> infoRetMap = null;
        if (!CollectionUtils.isEmpty(fList)) {
            for (ItvFriend friend : fList) {
                infoRetMap = new HashMap<String, String>();
                infoRetMap.put("FRIENDUSERID", friend.getUserId());
                infoRetMap.put("NICKNAME", friend.getNickName());
                infoRetMap.put("HEADPIC", friend.getHeadPic());
                infoRetMap.put("MOBILENO", friend.getMobileNo());
                infoRetMap.put("ALIAS", friend.getAlias());
                infoRetMap.put("SN", friend.getSn());
                infoList.add(infoRetMap);
            }
            retMap.put("RETCODE", 0);
            retMap.put("COUNTTOTAL", fList.size());
        } else {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("user does't have friends now!");
            }
            retMap.put("RETCODE", 0);
            retMap.put("COUNTTOTAL", 0);
        }
        retList.add(retMap);
        retList.add(infoList);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func [buildCacheFriendList]. get friendList from userprofile is : " + retList);
        }
        return retList;
    }

    /**
     * 根据user的sn和friendUser的sn，组装新建家庭关系的sql语句
     * 
     * @param userSn
     *            user的sn
     * @param friendUserSn
     *            friendUser的sn
     * @return 新建家庭关系的sql语句的数组
     */
    public static String[] getAddFriendRelationSQL(String userSn, String friendUserSn) {
        // Formats the same insert template twice: first with the caller's table id, then with the
        // friend's, both computed from the sn with 30. The parameter rows from buildParamList and
        // verifyFriendRelation rely on this order.
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func [getAddFriendRelationSQL]. userSn : " + userSn + ", friendUserSn : " + friendUserSn);
        }
        String[] sqlArr = new String[2];
        String userTableId = ItvUtil.getTableId(userSn, 30);
        String friendUserTableId = ItvUtil.getTableId(friendUserSn, 30);
        sqlArr[0] = String.format(ItvConfigService.getItvSQL("insert_friend_relation"), userTableId);
        sqlArr[1] = String.format(ItvConfigService.getItvSQL("insert_friend_relation"), friendUserTableId);
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("the sqlArr[] is " + CommonUtil.array2String(sqlArr));
        }
        return sqlArr;
    }
}

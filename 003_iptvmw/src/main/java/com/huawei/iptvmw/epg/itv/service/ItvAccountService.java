/*
 * Creates, reads, changes and deletes the ITV account of the user held in a UserProfile, and keeps
 * a copy of that account in the profile as ItvAccountInfo. Each write first sends a message to the
 * social component through ItvServiceUtil.sendMsgToSocial. It then runs SQL looked up by key from
 * ItvConfigService through ItvSqlManager, and sends a message to undo the social change when the
 * database step returns a non-zero code. Reads go through a QueryConditionCallBack, which first
 * decides whether the cached ItvAccountInfo can answer. On a miss it supplies the SQL and
 * parameters, and the first row is mapped to upper-case result keys. The profile is state shared
 * by every method. The addUserWithoutMobileNo flag is set only for the length of one nested
 * addItvAccount call.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.adapter.social.bean.Person;
import com.huawei.iptvmw.datarelay.itv.ItvAccountObject;
import com.huawei.iptvmw.datarelay.itv.ItvFriendObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvOperation;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.ItvAccountOperator;
import com.huawei.iptvmw.epg.itv.ItvFriendOperator;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.itv.util.ItvServiceUtil;
import com.huawei.iptvmw.epg.itv.util.ItvSqlManager;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.AESUtil;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.iptvmw.util.StringUtil;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

/**
 * ITV帐号服务类<br/>
 * 
 */
public class ItvAccountService extends AbstractItvService implements ItvAccountOperator
{
    /**
     * 用户配置属性
     */
    private UserProfile userProfile;
    
    /**
     * 新增用户时没有mobileNo属性
     */
    private boolean addUserWithoutMobileNo = false;
    
    /**
     * <p>
     * 用户服务构造函数
     * </p>
     * 
     * @param request
     *            request对象
     */
    public ItvAccountService(HttpServletRequest request)
    {
        // Every later call reads the user id and the cached ItvAccountInfo from this profile, so a
        // service built from a request acts on that request's user.
        userProfile = new UserProfile(request);
    }
    
    /**
     * <p>
     * 用户服务构造函数
     * </p>
     * 
     * @param userProfile
     *            用户属性对象
     */
    public ItvAccountService(UserProfile userProfile)
    {
        // The given profile object is kept, not copied, so cache changes made here are seen by
        // every other holder of it; delItvAccount builds an ItvFriendService on the same object
        // this way.
        this.userProfile = userProfile;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int addItvAccount(Map<String, String> accountMap)
    {
        // 仅在调试级别下拼接并输出帐号参数
        if (EPGSysLogger.isDebug() && null != accountMap)
        {
            // 在打印用户信息的时候去掉PASSWD和VERIFYCODE字段，防止密码和验证码被记录在日志文件的信息中。
            StringBuffer stringBuffer = new StringBuffer("{");
            // Builds "key=value, " pairs for the debug line; for example, NICKNAME=a and
            // MOBILENO=b give "{NICKNAME=a, MOBILENO=b, }" before the replace below trims it.
            for (Iterator it = accountMap.entrySet().iterator(); it.hasNext();)
            {
                Map.Entry entry = (Map.Entry) it.next();
                // Keys are compared exactly, so only the upper-case PASSWD and VERIFYCODE entries
                // are left out of the log.
                if (!"PASSWD".equals(entry.getKey()) && !"VERIFYCODE".equals(entry.getKey()))
                {
                    stringBuffer.append(entry.getKey()).append("=");
                    stringBuffer.append(entry.getValue()).append(", ");
                }
            }
            stringBuffer.append("}");
            // Replacing ", }" removes the separator after the last pair; when every entry was
            // filtered the buffer is "{}" and stays as it is.
            EPGSysLogger.debug("Enter addItvAccount accountMap is:"
                            + stringBuffer.toString().replace(", }", "}"));
        }
        
        // When isMultiEnable is false this returns 0 before any check or write, so the caller sees
        // success although no account row is created.
        if (!EPGUtil.isMultiEnable())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("ITV status is BusinessPass, addItvAccount return sucess.");
            }
            return 0;
        }
        
        if (null == accountMap)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Add ItvAccount Param is null.");
            }
            // A null map is checked only after the debug logging above, which guards its own null
            // case.
            return 3;
        }
        
        // The account is always created for the profile's user id; any USERID entry in the map is
        // ignored.
        String userId = userProfile.getUserId();
        String mobileNo = accountMap.get("MOBILENO");
        String password = accountMap.get("PASSWD");
        String authTypeStr = accountMap.get("AUTHTYPE");
        int authType = 0;
        // AUTHTYPE stays 0 when it is missing or rejected by StringUtil.isNumber; for example, "1"
        // gives 1 and null gives 0.
        if (StringUtil.isNumber(authTypeStr))
        {
            authType = Integer.parseInt(authTypeStr);
        }
        String verifyCode = accountMap.get("VERIFYCODE");
        String nickName = accountMap.get("NICKNAME");
        String headpic = accountMap.get("HEADPIC");
        int isNotify = 0;
        String isNotifyStr = accountMap.get("ADDEDCONFIRM");
        // ADDEDCONFIRM is parsed the same way and defaults to 0.
        if (StringUtil.isNumber(isNotifyStr))
        {
            isNotify = Integer.parseInt(isNotifyStr);
        }
        
        // 判断用户信息是否正确
        if (!addUserWithoutMobileNo)
        {
            // validate runs only on the mobile-number path. The first failing check wins: empty
            // mobile returns 24, authType 1 without password returns 25, and a rejected verify
            // code returns 23.
            int retCode = validate(mobileNo, password, authType, verifyCode);
            if (0 != retCode)
            {
                return retCode;
            }
        }
        
        // 先检查帐号是否已存在
        Map<String, String> queryResult = queryItvAccountByUserId(userId);
        // A map of size 1 holds only RETCODE from a failed query; RETCODE 28, set when
        // isMultiEnable is false, is reported as 0, and any other code as 1.
        if (1 == queryResult.size())
        {
            String retcode = queryResult.get("RETCODE");
            if (String.valueOf(28).equals(retcode))
            {
                return 0;
            }
            return 1;
        }
        // Any other non-empty map describes an existing account, from the cache or from the
        // database, so creation stops with 13; an empty map means none was found.
        if (MapUtils.isNotEmpty(queryResult))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("exit addItvAccount, itvaccount is exist.");
            }
            return 13;
        }
        
        // 处理数据
        String applytime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
        String sql = ItvConfigService.getItvSQL("account_insert");
        // A null or empty password is stored as given; otherwise it is AES-encrypted, and a
        // failure returns 27 before any social message or database write.
        if (StringUtils.isNotEmpty(password))
        {
            try
            {
                password = AESUtil.getInstance().encrypt(password, "PLACEHOLDER_ACCOUNT_PASSWORD_KEY");
            }
            catch (Exception e)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("exit addItvAccount, encrypt password error.");
                }
                return 27;
            }
        }
        // The order must match the procedure's parameters and the parameterTypes array below:
        // userId, password, nickName, headpic, mobileNo, isNotify, applytime, authType.
        List<String> parmaList = new ArrayList<String>();
        parmaList.add(userId);
        parmaList.add(password);
        parmaList.add(nickName);
        parmaList.add(headpic);
        parmaList.add(mobileNo);
        parmaList.add(String.valueOf(isNotify));
        parmaList.add(applytime);
        parmaList.add(String.valueOf(authType));
        
        // 通知社交组件新增帐号
        Person person = new Person(userId, nickName, headpic);
        // The social component is told first. If that fails, nothing is written and 1 is returned;
        // if the procedure fails later, a "delott" message undoes this.
        boolean isSuccess = ItvServiceUtil.sendMsgToSocial(person, "addott", userId);
        if (!isSuccess)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func: addItvAccount, userid" + userId
                                + " because send Social error.");
            }
            return 1;
        }
        
        // Positions 5 and 7, isNotify and authType, are INTEGER and the rest VARCHAR; the two
        // INTEGER output parameters are the result code and the serial number read below.
        int[] parameterTypes = {
                Types.VARCHAR, Types.VARCHAR, Types.VARCHAR, Types.VARCHAR,
                Types.VARCHAR, Types.INTEGER, Types.VARCHAR, Types.INTEGER };
        List rs = ItvSqlManager.getInstance().excuteProcedure(sql, parmaList, parameterTypes,
                new int[] { Types.INTEGER, Types.INTEGER });
        
        // isMultiEnable is checked again after the procedure; if it is now false, 0 is returned
        // and the session copy is not filled.
        if (!EPGUtil.isMultiEnable())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("ITV status is BusinessPass, Itv can not be used.");
            }
            return 0;
        }
        
        int result = 2;
        String userSn = null;
        if (CollectionUtils.isNotEmpty(rs))
        {
            // The first output is the procedure's result code. Any non-zero value sends the
            // compensating "delott", whose own outcome is only logged.
            result = (Integer) rs.get(0);
            
            // add itv accout error at mem, so need to send del msg to social.
            if (0 != result)
            {
                isSuccess = ItvServiceUtil.sendMsgToSocial(null, "delott", userId);
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("add itv accout error at mem, so need to send del msg to"
                                    + " social , and result = " + isSuccess);
                }
            }
            
            // 输入的手机号码已经存在
            if (!addUserWithoutMobileNo
                    && 11 == result)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("exit addItvAccount,mobileNo is exist.");
                }
                return result;
            }
            
            // 开户失败
            if (0 != result)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("exit addItvAccount,oper failed.");
                }
                return result;
            }
            // The second output is the serial number; String.valueOf turns a null output into the
            // text "null".
            userSn = String.valueOf(rs.get(1));
        }
        else
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exit addItvAccount, oper failed.");
            }
            // A null or empty output list returns 12.
            return 12;
        }
        
        // 保存帐号信息到会话
        if (!addUserWithoutMobileNo)
        {
            // Only the mobile path checked a verify code in validate, so only that path marks the
            // user's code invalid.
            CaptchaService.getInstance().setCaptchInValid(userId);
        }
        // The session copy holds the same values that were written, so later lookups by this user
        // id or mobile number are answered from the cache without SQL.
        ItvAccountInfo accountInfo = new ItvAccountInfo();
        accountInfo.setUserId(userId);
        accountInfo.setCreateTime(applytime);
        accountInfo.setHeadPortrait(headpic);
        accountInfo.setConfirm(isNotify);
        accountInfo.setNickName(nickName);
        accountInfo.setMobileNumber(mobileNo);
        accountInfo.setAuthMode(authType);
        accountInfo.setSn(userSn);
        userProfile.setItvAccountInfo(accountInfo);
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit addItvAccount, oper success.");
        }
        return 0;
    }
    
    /**
     * Creates an account with no mobile number, password or verify code by reusing addItvAccount
     * with the mobile checks switched off.
     */
    @Override
    public int addItvAccountWithOutMobileNo(String nickName, int isNotify, String headpic)
    {
        String userId = userProfile.getUserId();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter addItvAccountWithOutMobileNo,userId=" + userId + ",nickName="
                            + nickName + ",isNotify=" + isNotify + ",headpic=" + headpic);
        }
        // While the flag is true, addItvAccount skips validate, the 11 check and captcha
        // invalidation; it is an instance field, so it affects every use of this service object
        // during the call.
        addUserWithoutMobileNo = true;
        Map<String, String> accountInfo = new HashMap<String, String>();
        accountInfo.put("NICKNAME", nickName);
        accountInfo.put("HEADPIC", headpic);
        accountInfo.put("ADDEDCONFIRM", String.valueOf(isNotify));
        // MOBILENO, PASSWD and VERIFYCODE are absent, so addItvAccount passes null for them. The
        // text "-2" goes through the same StringUtil.isNumber check as any AUTHTYPE.
        accountInfo.put("AUTHTYPE", String.valueOf(-2));
        try
        {
            return addItvAccount(accountInfo);
        }
        finally
        {
            // The flag is reset in finally, so it is cleared even if addItvAccount throws.
            addUserWithoutMobileNo = false;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, String> queryItvAccountByMobileNo(String mobileNo)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter queryItvAccountBymobileNo(%s).", mobileNo));
        }
        
        // With false, open-api handling is off. The cache answers only when the cached account's
        // mobile number equals mobileNo. Unlike the user-id lookup, this never fills the cache.
        Map<String, String> resultMap = queryItvAccountByQueryCondition(mobileNo,
                getQueryConditionByMobileNo(mobileNo, false));
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit queryItvAccountBymobileNo, already has :" + resultMap);
        }
        return resultMap;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, String> queryItvAccountByUserId(String userId)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter queryItvAccountByUserId(%s).", userId));
        }
        // The cache answers when userId is the session user and an account is already cached;
        // otherwise the database is queried.
        Map<String, String> resultMap = queryItvAccountByQueryCondition(userId,
                getQueryConditionByUserId(userId, false));
        
        // 更新userProfile里面的itvAccountInfo
        ItvAccountInfo accountInfo = userProfile.getItvAccountInfo();
        // The result is copied into the session only when it is the session user's own account,
        // nothing is cached yet and the query found a row. After this, later lookups are served
        // from the cache.
        if (userProfile.getUserId().equals(userId) && null == accountInfo
                && null != resultMap.get("USERID"))
        {
            accountInfo = new ItvAccountInfo();
            accountInfo.setUserId(resultMap.get("USERID"));
            accountInfo.setCreateTime(resultMap.get("APPLYTIME"));
            accountInfo.setHeadPortrait(resultMap.get("HEADPIC"));
            accountInfo.setConfirm(Integer.parseInt(resultMap.get("ADDEDCONFIRM")));
            accountInfo.setNickName(resultMap.get("NICKNAME"));
            accountInfo.setMobileNumber(resultMap.get("MOBILENO"));
            accountInfo.setAuthMode(Integer.parseInt(resultMap.get("AUTHTYPE")));
            accountInfo.setSn(resultMap.get("SN"));
            userProfile.setItvAccountInfo(accountInfo);
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit queryItvAccountByUserId,and the result is" + resultMap);
        }
        return resultMap;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Map<String, String> queryItvAccount()
    {
        // Delegates with the session user id, so a call can also fill the session cache.
        return queryItvAccountByUserId(userProfile.getUserId());
    }
    
    /**
     * 删除当前用户的ITV帐号。
     */
    @Override
    public boolean delItvAccount()
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter delItvAccount");
        }
        
        // When isMultiEnable is false this returns false with no messages or writes.
        if (!EPGUtil.isMultiEnable())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("ITV status is BusinessPass, delItvAccount return failed.");
            }
            return false;
        }
        
        // ITV账号必须已存在于会话中
        if (null == userProfile.getItvAccountInfo())
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Exit delItvAccount,itv account is not exist.");
            }
            return false;
        }
        String userId = userProfile.getItvAccountInfo().getUserId();
        
        // 通知社交组件删除帐号，存储过程执行失败时需要再发送一个addUser消息
        boolean isSuccess = ItvServiceUtil.sendMsgToSocial(null, "delott", userId);
        if (!isSuccess)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit delItvAccount,oper faild, because sendMsgToSocial error.");
            }
            return false;
        }
        
        // 先查询需要广播的好友列表
        ItvFriendOperator friendService = new ItvFriendService(userProfile);
        // The friend list is read before the delete procedure runs, so the notification loop below
        // works from the list as it stood before deletion.
        List friendList = friendService.getFriendList();
        
        String sql = ItvConfigService.getItvSQL("account_delete");
        List<String> parmaList = new ArrayList<String>();
        parmaList.add(userId);
        // One VARCHAR input, the user id, and one INTEGER output, the result code.
        List rs = ItvSqlManager.getInstance().excuteProcedure(sql, parmaList,
                new int[] { Types.VARCHAR }, new int[] { Types.INTEGER });
        
        // An empty or null output list leaves this at 1 and falls through to return false.
        int retCode = 1;
        if (CollectionUtils.isNotEmpty(rs))
        {
            retCode = (Integer) rs.get(0);
            // isMultiEnable is checked again after the procedure; when it is false this returns
            // false without notifications or clearing the cache.
            if (!EPGUtil.isMultiEnable())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("ITV status is BusinessPass, delete Itv return failed.");
                }
                return false;
            }
            
            // 删除成功后需要给亲情组串发送互动业务消息
            if (retCode == 0)
            {
                // 构造亲情组串号信息
                ItvObject.ItvMsgInfo itvFamilyMsgInfo = new ItvObject.ItvMsgInfo(userId,
                        userProfile.getSession().getId());
                
                // 构造互动业务要素
                ItvAccountObject itvAccountObject = new ItvAccountObject(userId, ItvOperation.DELETE);
                itvAccountObject.setFamilyMsg(itvFamilyMsgInfo);
                
                // 发送互动业务事件，通知关注的应用
                notifyMutualEvent(itvAccountObject);
                
                // 好友互动业务通知
                String friendUserId = null;
                // Element 0 of the friend list is a map whose RETCODE is an Integer; friends are
                // notified only when it is 0 and element 1, a list of maps with FRIENDUSERID, is
                // non-empty.
                Map<String, Integer> retMap = (Map<String, Integer>) friendList.get(0);
                int retcode = retMap.get("RETCODE");
                if (0 == retcode)
                {
                    List<Map<String, String>> retList = (List<Map<String, String>>) friendList.get(1);
                    // 构造互动要素
                    if (!CollectionUtils.isEmpty(retList))
                    {
                        for (Map<String, String> item : retList)
                        {
                            // String.valueOf turns a missing FRIENDUSERID into "null".
                            friendUserId = String.valueOf(item.get("FRIENDUSERID"));
                            // The cached account info is passed here, so clearing it must stay
                            // after this loop.
                            ItvFriendObject fo4Mutual = convert4Mutual(friendUserId, null,
                                    ItvOperation.DELETE, userProfile.getItvAccountInfo());
                            notifyFriendMutualEvent(fo4Mutual);
                        }
                    }
                }
                
                // 删除用户信息
                userProfile.setItvAccountInfo(null);
                // The cache is cleared only after a successful delete, so a failed delete leaves
                // the session copy for the compensating message below.
                return true;
            }
            else
            {
                // A non-zero result resends "addott" with the cached nickname and head picture to
                // restore the social account; its outcome is only logged and the method returns
                // false.
                String nickName = userProfile.getItvAccountInfo().getNickName();
                String headpic = userProfile.getItvAccountInfo().getHeadPortrait();
                Person person = new Person(userId, nickName, headpic);
                isSuccess = ItvServiceUtil.sendMsgToSocial(person, "addott", userId);
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit Func: delAccount, oper faild at mem,"
                                    + " so need send addUser information to Social and result = "
                                    + isSuccess);
                }
                return false;
            }
        }
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int updateItvAccountOtherPorp(String nickName, int isNotify, String headpic)
    {
        String userId = userProfile.getUserId();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter updateItvAccountOtherPorp,userId=" + userId + ",nickName="
                            + nickName + ",isNotify=" + isNotify + ",headpic=" + headpic);
        }
        
        // When isMultiEnable is false this returns 0 without changing anything.
        if (!EPGUtil.isMultiEnable())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger
                        .debug("ITV status is BusinessPass, modify user property return sucess.");
            }
            return 0;
        }
        
        int retCode = 1;
        
        // This same object is changed in place on success, which updates the session cache.
        ItvAccountInfo accountInfo = userProfile.getItvAccountInfo();
        
        // ITV账号必须已存在于会话中
        if (null == userProfile.getItvAccountInfo())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit updateItvAccountOtherPorp,itv account is not exist.");
            }
            return 6;
        }
        
        String sql = ItvConfigService.getItvSQL("account_otherporp_update");
        // The order must match the "account_otherporp_update" SQL: nickName, headpic, isNotify as
        // text, then userId as the key.
        List<String> parmaList = new ArrayList<String>();
        parmaList.add(nickName);
        parmaList.add(headpic);
        parmaList.add(String.valueOf(isNotify));
        parmaList.add(userId);
        
        // Nulls become "" only for the comparison; the SQL and the Person still get null. For
        // example, cached "Tom" and "a.png" against ("Tom", null) compares "" with "a.png", finds
        // a change, and sends a message.
        boolean flag = compareNameOrHeadPic(nickName == null ? "" : nickName,
                headpic == null ? "" : headpic);
        Person person = null;
        
        // 链接社交组件的回复结果
        boolean isSuccess = true;
        
        // 只要不一样，需要调用主动接口
        if (!flag)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit func: sendMsgToSocial, need to send msg,"
                                + " user's headpic and nickname change.");
            }
            person = new Person(userId, nickName, headpic);
            // Only a nickname or head picture change reaches the social component; a change to
            // isNotify alone is written to the database without a message.
            isSuccess = ItvServiceUtil.sendMsgToSocial(person, "updateott", userId);
            
            // 通知社交组件失败
            if (!isSuccess)
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit updateItvAccountOtherPorp,sendMsgToSocial"
                                    + " is not success.");
                }
                return 1;
            }
        }
        
        try
        {
            // excuteUpdate's return value is the code; an exception turns into 2.
            retCode = ItvSqlManager.getInstance().excuteUpdate(sql, parmaList);
        }
        catch (Exception e)
        {
            EPGSysLogger.error("updateItvAccountOtherPorp error: " + userId,
                    com.huawei.xtvmw.commons.util.StringUtil.getStackTrace(e));
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit updateItvAccountOtherPorp, oper failed.");
            }
            retCode = 2;
        }
        
        if (0 == retCode)
        {
            // If isMultiEnable is now false, 0 is returned and the cache keeps its old values.
            if (!EPGUtil.isMultiEnable())
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("ITV status is BusinessPass,"
                                    + " modify user property return sucess.");
                }
                return 0;
            }
            // The cache now holds the new values, so the next compareNameOrHeadPic compares
            // against them.
            accountInfo.setHeadPortrait(headpic);
            accountInfo.setConfirm(isNotify);
            accountInfo.setNickName(nickName);
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit updateItvAccountOtherPorp, oper success.");
            }
            return retCode;
        }
        else
        {
            // 只要不一样，需要调用主动接口
            if (!flag)
            {
                // 恢复社交组件中的原昵称和头像
                nickName = userProfile.getItvAccountInfo().getNickName();
                headpic = userProfile.getItvAccountInfo().getHeadPortrait();
                person = new Person(userId, nickName, headpic);
                isSuccess = ItvServiceUtil.sendMsgToSocial(person, "updateott", userId);
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("Exit updateItvAccountOtherPorp oper faild,"
                                    + " sendMsgToSocial is " + isSuccess);
                }
            }
            return retCode;
        }
    }
    
    /**
     * 更新ITV帐号安全类信息。
     */
    @Override
    public int updateItvAccountSecurity(String mobileNo, String password, int authType,
            String verifyCode)
    {
        String userId = userProfile.getUserId();
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter updateItvAccountSecurity,userId=" + userId + ",mobileNo="
                            + mobileNo + ",authType=" + authType);
        }
        
        // When isMultiEnable is false this returns 1, unlike updateItvAccountOtherPorp, which
        // returns 0.
        if (!EPGUtil.isMultiEnable())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("ITV status is BusinessPass,"
                                + " modify user property return failed.");
            }
            return 1;
        }
        
        // validate runs before the account check, so an empty mobile returns 24 even when no
        // account is cached.
        int retCode = validate(mobileNo, password, authType, verifyCode);
        if (0 != retCode)
        {
            return retCode;
        }
        
        // ITV账号必须已存在于会话中
        ItvAccountInfo accountInfo = userProfile.getItvAccountInfo();
        if (null == userProfile.getItvAccountInfo())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit updateItvAccountSecurity,itv account is not exist.");
            }
            return 6;
        }
        // 检查手机号码是否已被其他用户使用
        Map<String, String> accountInfoResult = queryItvAccountByMobileNo(mobileNo);
        // A size-1 map is a failed query: RETCODE 28 returns 0 without any update, and any other
        // code returns 1.
        if (1 == accountInfoResult.size())
        {
            String retcode = accountInfoResult.get("RETCODE");
            if (String.valueOf(28).equals(retcode))
            {
                return 0;
            }
            return 1;
        }
        if (MapUtils.isNotEmpty(accountInfoResult))
        {
            String mobileUser = accountInfoResult.get("USERID");
            // For example, user "u1" asking for a mobile number owned by "u2" gets USERID "u2" and
            // returns 11; an empty map means the number is free.
            if (!userId.equals(mobileUser))
            {
                if (EPGSysLogger.isDebug())
                {
                    EPGSysLogger.debug("exit updateItvAccountSecurity, mobileNo is exist.");
                }
                return 11;
            }
        }
        
        String sql = ItvConfigService.getItvSQL("account_security_update");
        // A null or empty password is written as given; otherwise it is AES-encrypted, and a
        // failure returns 27 before the update.
        if (StringUtils.isNotEmpty(password))
        {
            try
            {
                password = AESUtil.getInstance().encrypt(password, "PLACEHOLDER_ACCOUNT_PASSWORD_KEY");
            }
            catch (Exception e)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("exit updateItvAccountSecurity, encrypt password error.");
                }
                return 27;
            }
        }
        List<String> parmaList = new ArrayList<String>();
        // The order must match the "account_security_update" SQL: password, mobileNo, authType as
        // text, then userId as the key.
        parmaList.add(password);
        parmaList.add(mobileNo);
        parmaList.add(String.valueOf(authType));
        parmaList.add(userId);
        
        try
        {
            retCode = ItvSqlManager.getInstance().excuteUpdate(sql, parmaList);
        }
        catch (Exception e)
        {
            EPGSysLogger.error("updateItvAccount error: " + userId,
                    com.huawei.xtvmw.commons.util.StringUtil.getStackTrace(e));
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit updateItvAccountSecurity, oper failed.");
            }
            return 2;
        }
        
        // isMultiEnable is checked again after the update, so the row may already be changed when
        // 1 is returned here.
        if (!EPGUtil.isMultiEnable())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("ITV status is BusinessPass,"
                                + " modify user security property return failed.");
            }
            return 1;
        }
        
        // A non-zero database code is returned unchanged with the cache untouched. On 0 the verify
        // code is invalidated and the cached mobile and auth mode are updated; the password is
        // never cached.
        if (0 == retCode)
        {
            // 设置验证码无效
            CaptchaService.getInstance().setCaptchInValid(userId);
            
            accountInfo.setMobileNumber(mobileNo);
            accountInfo.setAuthMode(authType);
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit updateItvAccountSecurity, oper success.");
            }
        }
        
        return retCode;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean sendVerifyCode(String mobileNo)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Enter sendVerifyCode,mobileNo:" + mobileNo);
        }
        // The code is sent under the session user id, the same id validate checks against; this
        // method returns true whatever the captcha service does.
        CaptchaService.getInstance().sendCaptchCode(userProfile.getUserId(), mobileNo);
        return true;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public UserProfile getUserProfile()
    {
        return userProfile;
    }
    
    /**
     * 执行数据库查询操作。
     * <p>
     * 
     * @param queryConditionCallBack
     *            查询条件
     * @return 用户ITV帐号信息
     */
    private Map<String, String> excuteQueryByAcsProxy(
            QueryConditionCallBack queryConditionCallBack)
    {
        // SQL and parameters come from the callback, which fixes whether this lookup is by user id
        // or by mobile number.
        String sql = queryConditionCallBack.getSQL();
        List<String> parmaList = queryConditionCallBack.getParamList();
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("generatorQuerySqls: " + sql + ",parmaList is:" + parmaList);
        }
        
        Map<String, String> resultMap = new HashMap<String, String>();
        List<Map<String, String>> excuteQuery = null;
        try
        {
            excuteQuery = ItvSqlManager.getInstance().excuteQuery(sql, parmaList);
        }
        catch (Exception e)
        {
            EPGSysLogger.error("excuteQueryByAcsProxy error: " + parmaList,
                    com.huawei.xtvmw.commons.util.StringUtil.getStackTrace(e));
            // An exception yields a map holding only RETCODE 1, which callers read as a failed
            // query rather than as "no account found".
            resultMap.put("RETCODE", String.valueOf(1));
            return resultMap;
        }
        
        // 查询失败了
        if (null == excuteQuery)
        {
            // open api 特殊处理
            if (queryConditionCallBack.query4OpenApi())
            {
                // query4OpenApi is true only for the callback built in queryItvAccount4OPENAPI,
                // whose single parameter is the mobile number, so USERID here holds that number.
                String mobileNo = queryConditionCallBack.getParamList().get(0);
                resultMap.put("USERID", mobileNo);
                resultMap.put("RETURN_TYPE", "INVALID");
                userProfile.setItvLoginOccasion("1");
                return resultMap;
            }
            
            // ITV业务未启用时设置无效状态码
            if (!EPGUtil.isMultiEnable())
            {
                // RETCODE 28 marks a failed query while isMultiEnable is false; callers that see
                // only RETCODE 28 report 0.
                resultMap.put("RETCODE", String.valueOf(28));
            }
            else
            {
                resultMap.put("RETCODE", String.valueOf(1));
            }
        }
        // 取第一条查询记录
        if (null != excuteQuery && !excuteQuery.isEmpty())
        {
            Map<String, String> map = excuteQuery.get(0);
            // Row keys are lower-case column names, and they are copied to the upper-case keys
            // used everywhere else.
            String userId = map.get("userid");
            String mobileno = map.get("mobileno");
            String headpic = map.get("headpic");
            String nickname = map.get("nickname");
            String applytime = map.get("applytime");
            String addedconfirm = map.get("addedconfirm");
            String authMode = map.get("authtype");
            String sn = map.get("sn");
            
            resultMap.put("USERID", userId);
            resultMap.put("MOBILENO", mobileno);
            resultMap.put("HEADPIC", headpic);
            resultMap.put("NICKNAME", nickname);
            resultMap.put("APPLYTIME", applytime);
            resultMap.put("ADDEDCONFIRM", addedconfirm);
            // AUTHTYPE and SN go through String.valueOf, so a missing column becomes "null"; the
            // other fields may be null values.
            resultMap.put("AUTHTYPE", String.valueOf(authMode));
            resultMap.put("SN", String.valueOf(sn));
            // open api 特殊处理
            if (queryConditionCallBack.query4OpenApi())
            {
                // A row found for the open API is marked VALID and sets the login occasion to "0",
                // the opposite of the INVALID and "1" set on a failed query.
                resultMap.put("RETURN_TYPE", "VALID");
                userProfile.setItvLoginOccasion("0");
            }
        }
        return resultMap;
    }
    
    /**
     * Returns 0 when all three checks pass, or the code of the first check that fails, in a fixed
     * order. For example, an empty mobile number with a wrong code returns 24 and never reaches
     * the captcha check.
     */
    private int validate(String mobileNo, String password, int authType, String verifyCode)
    {
        int retCode = 0;
        String userId = userProfile.getUserId();
        // 检查mobileNo是否为空
        if (StringUtils.isEmpty(mobileNo))
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("MobileNo is null.");
            }
            return 24;
        }
        // 认证方式为手机号码+密码时密码必填
        if (1 == authType && StringUtils.isEmpty(password))
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("Authtype is mobile&password but password is null.");
            }
            return 25;
        }
        // 验证验证码是否合法
        if (!CaptchaService.getInstance().validateCapthCode(userId, verifyCode))
        {
            if (EPGSysLogger.isError())
            {
                EPGSysLogger.error("VerifyCode is error.");
            }
            return 23;
        }
        return retCode;
    }
    
    /**
     * 发送本网账号信息互动业务消息<br/>
     * 
     * @param fo
     *            ItvAccountObject
     *            <p>
     */
    private void notifyMutualEvent(ItvAccountObject fo)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter notifyMutualEvent(%s).", String.valueOf(fo)));
        }
        
        // Passes the account object on to the inherited three-argument notifyMutualEvent with the
        // self-message and account keys.
        notifyMutualEvent("itv_self_mutual_msg", fo, "itv_account");
    }
    
    /**
     * 发送好友互动业务消息<br/>
     * 
     * @param fo
     *            ItvFriendObject
     */
    private void notifyFriendMutualEvent(ItvFriendObject fo)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter notifyFriendMutualEvent(%s).", String.valueOf(fo)));
        }
        
        // Same path as notifyMutualEvent above, with the friend-message and friend keys.
        notifyMutualEvent("itv_friend_mutual_msg", fo, "itv_friend");
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit [notifyFriendMutualEvent]");
        }
    }
    
    /**
     * Public lookup by mobile number with open-api handling on. A cache hit gives RETURN_TYPE
     * VALID instead of RETCODE 0. A row gives VALID and occasion "0", and a failed query gives
     * INVALID and occasion "1".
     */
    public Map<String, String> queryItvAccount4OPENAPI(String mobileNo)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter queryItvAccount4OPENAPI(%s).", mobileNo));
        }
        
        Map<String, String> resultMap = queryItvAccountByQueryCondition(mobileNo,
                getQueryConditionByMobileNo(mobileNo, true));
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit queryItvAccountByQueryCondition, already has :" + resultMap);
        }
        return resultMap;
    }
    
    /** 通过查询条件查询 */
    private Map<String, String> queryItvAccountByQueryCondition(String queryCondition,
            QueryConditionCallBack queryConditionCallBack)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter queryItvAccountByQueryCondition(%s).",
                    queryCondition));
        }
        
        Map<String, String> resultMap = new HashMap<String, String>();
        // A null or empty value returns an empty map without a query, which callers read the same
        // way as "no account found".
        if (com.huawei.xtvmw.commons.util.StringUtil.isNullEmpty(queryCondition))
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit queryItvAccountByQueryCondition, queryCondition is null.");
            }
            return resultMap;
        }
        // 判断用户在session中是否存在，如果存在就要免查找
        ItvAccountInfo accountInfo = userProfile.getItvAccountInfo();
        
        // Both callbacks return true only when the cached account is non-null, so accountInfo
        // below is safe to read on this branch.
        if (queryConditionCallBack.getAccountInfoFromCache(userProfile))
        {
            // open api 特殊处理
            if (queryConditionCallBack.query4OpenApi())
            {
                resultMap.put("RETURN_TYPE", "VALID");
            }
            else
            {
                // The cache path sets RETCODE 0, or RETURN_TYPE for the open API, so its map has
                // nine entries and is never taken for the one-entry failure map.
                resultMap.put("RETCODE", String.valueOf(0));
            }
            
            resultMap.put("USERID", accountInfo.getUserId());
            resultMap.put("MOBILENO", accountInfo.getMobileNumber());
            resultMap.put("HEADPIC", accountInfo.getHeadPortrait());
            resultMap.put("NICKNAME", accountInfo.getNickName());
            resultMap.put("APPLYTIME", accountInfo.getCreateTime());
            resultMap.put("ADDEDCONFIRM", String.valueOf(accountInfo.getConfirm()));
            resultMap.put("AUTHTYPE", String.valueOf(accountInfo.getAuthMode()));
            // SN goes through String.valueOf, so a null serial number becomes "null", the same as
            // on the database path.
            resultMap.put("SN", String.valueOf(accountInfo.getSn()));
            
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit queryItvAccountByQueryCondition, already has :"
                        + resultMap);
            }
            return resultMap;
        }
        // On a cache miss the database answers, and the result may be a row map, an empty map or a
        // failure map.
        resultMap = excuteQueryByAcsProxy(queryConditionCallBack);
        
        return resultMap;
    }
    
    /** 通过查询用户Id获得查询条件 */
    private QueryConditionCallBack getQueryConditionByUserId(final String userId,
            final boolean is4OpenApi)
    {
        // Builds the callback for a lookup by user id; is4OpenApi is false at every call in this
        // class.
        return new QueryConditionCallBack()
        {
            @Override
            public boolean getAccountInfoFromCache(UserProfile userProfile)
            {
                ItvAccountInfo accountInfo = userProfile.getItvAccountInfo();
                // The cache answers only for the session's own user; a lookup for any other id
                // always goes to the database.
                return userProfile.getUserId().equals(userId) && null != accountInfo;
            }
            
            @Override
            public String getSQL()
            {
                return ItvConfigService.getItvSQL("account_query_by_userid");
            }
            
            @Override
            public List<String> getParamList()
            {
                // A new list is built on each call, so excuteQueryByAcsProxy gets separate lists
                // holding the same value each time it asks.
                List<String> parmaList = new ArrayList<String>();
                parmaList.add(userId);
                return parmaList;
            }
            
            @Override
            public boolean query4OpenApi()
            {
                return is4OpenApi;
            }
        };
    }
    
    /** 通过查询MobileNo获得查询条件 */
    private QueryConditionCallBack getQueryConditionByMobileNo(final String mobileNo,
            final boolean is4OpenApi)
    {
        // Builds the callback for a lookup by mobile number, used both by the internal lookup and
        // by the open-API lookup.
        return new QueryConditionCallBack()
        {
            @Override
            public boolean getAccountInfoFromCache(UserProfile userProfile)
            {
                ItvAccountInfo accountInfo = userProfile.getItvAccountInfo();
                // queryItvAccountByQueryCondition returns early when mobileNo is null or empty, so
                // equals is never called on null here.
                return (null != accountInfo && mobileNo.equals(accountInfo.getMobileNumber()));
            }
            
            @Override
            public String getSQL()
            {
                return ItvConfigService.getItvSQL("account_query_by_mobile");
            }
            
            @Override
            public List<String> getParamList()
            {
                List<String> parmaList = new ArrayList<String>();
                parmaList.add(mobileNo);
                return parmaList;
            }
            
            @Override
            public boolean query4OpenApi()
            {
                return is4OpenApi;
            }
        };
    }
    
    /**
     * The shared query path calls getAccountInfoFromCache first, and getSQL and getParamList only
     * on a miss. query4OpenApi picks the result markers on both paths.
     */
    private interface QueryConditionCallBack
    {
        /**
         * 判断能否使用会话中缓存的ITV帐号信息
         */
        boolean getAccountInfoFromCache(UserProfile userProfile);
        
        /**
         * 是否需要特殊处理 OPEN API
         */
        boolean query4OpenApi();
        
        /**
         * 获取数据库查询SQL
         */
        String getSQL();
        
        /**
         * 获取数据库查询参数
         */
        List<String> getParamList();
    }
    
    /**
     * 比较昵称和头像是否与会话中的帐号信息一致<br/>
     * @param nickName 用户昵称
     * @param headpic 用户头像
     * @return true-用户昵称和用户头像均未变化
     */
    private boolean compareNameOrHeadPic(String nickName, String headpic)
    {
        // Needs a cached account, which updateItvAccountOtherPorp checks before calling this.
        String oldNickName = userProfile.getItvAccountInfo().getNickName();
        String oldHeadpic = userProfile.getItvAccountInfo().getHeadPortrait();
        // Exact comparison: a cached null against the "" passed for a null argument counts as a
        // change, so the social message is sent.
        boolean flag = nickName.equals(oldNickName) && headpic.equals(oldHeadpic);
        return flag;
    }
}

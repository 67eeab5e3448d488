/*
 * Serves lock (restricted viewing) operations for the user of one HTTP request by delegating to
 * the shared LockImplHelp instance. Each method builds a new UserProfile from the stored request
 * and reads the user ID, ACS address, port and login occasion from it. It passes these, with the
 * profile's lock list, to the helper. The list or lock flag is written back to the profile only
 * when the helper reports success. addItem and getList also call deleteItems, so one call may run
 * several helper operations. The limit comes from the EPG parameters of the data source.
 */
package com.huawei.iptvmw.epg.facade.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.Lock;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.LockItem;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.logger.TraceLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class LockImpl implements Lock {

    private final TraceLogger traceLogger = TraceLogger.getLogger();

    /**
     * Every method rebuilds its UserProfile from this request instead of caching one, so each call
     * reads the profile afresh.
     */
    private HttpServletRequest request;

    private LockImplHelp help;

    public LockImpl(HttpServletRequest request) {
        this.request = request;
        help = LockImplHelp.getInstance();
    }

    @Override
    public boolean addFavoLock() {
        UserProfile userInfo = new UserProfile(this.request);
        String userId = userInfo.getUserId();
        String userToken = userInfo.getUserToken();
        String acsIP = userInfo.getACSIP();
        String acsPort = userInfo.getACSPort();
        String loginOccasion = userInfo.getLoginOccasion();
        boolean ret = help.addFavoLock(userId, userToken, acsIP, acsPort, loginOccasion);
        // The profile's lock flag is set to 1 only after the helper succeeds; on failure the
        // profile is left as it was.
        if (ret) {
            userInfo.setIsLock(1);
        }
        return ret;
    }

    @Override
    public boolean addItem(String contentId, String contentType) {

        UserProfile userInfo = new UserProfile(this.request);
        String userId = userInfo.getUserId();
        // 个人配置文件中获取锁定收看信息
        List<LockItem> userLock = userInfo.getLock();

        // A missing lock list is treated as empty, so the size check and duplicate scan below need
        // no null check.
        if (userLock == null) {
            userLock = new ArrayList<LockItem>();
        }

        Content content = EPGUtil.getAvailableContent(contentId, contentType);
        if (null == content) {
            EPGSysLogger.error("Exit Func [addItem]: can't add the userLock, the content is invalid");
            return false;
        }

        String acsIP = userInfo.getACSIP();
        String acsPort = userInfo.getACSPort();
        String loginOccasion = userInfo.getLoginOccasion();

        // Checked before duplicates are removed, so re-adding content that is already locked is
        // refused once the list is full. For example, with a limit of 10 and 10 entries, 10 >= 10
        // returns false.
        if (userLock.size() >= this.getLimit()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger
                        .debug("Exit Func [addItem]: can't add the userLock, the number is over the limit");

            }
            return false;
        }

        List<LockItem> delList = new ArrayList<LockItem>();
        Iterator<LockItem> iter = userLock.iterator();
        while (iter.hasNext()) {
            LockItem lt = iter.next();
            // An entry matches only when both content ID and content type equal the new ones.
            // Matches are removed through deleteItems first so the content is not locked twice.
            if (lt.getContentId().equals(contentId) && lt.getContentType().equals(contentType)) {
                delList.add(lt);
            }
        }
        if (!delList.isEmpty()) {
            this.deleteItems(delList);
        }

        boolean ret = help.addItem(contentId, contentType, userId, userLock, acsIP, acsPort,
                loginOccasion);
        // Only on success is userLock, the list the helper was given, stored back into the
        // profile.
        if (ret) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("Enter Func [addItem]: add the userLock");
            }
            userInfo.setLock(userLock);
        }
        return ret;
    }

    @Override
    public boolean clearAll() {

        UserProfile userInfo = new UserProfile(this.request);
        String userId = userInfo.getUserId();
        List<LockItem> userLock = userInfo.getLock();

        String acsIP = userInfo.getACSIP();
        String acsPort = userInfo.getACSPort();
        String loginOccasion = userInfo.getLoginOccasion();

        // Unlike addItem and deleteItems, no empty list is substituted here, so the helper
        // receives whatever getLock returned.
        boolean ret = help.clearAll(userId, userLock, acsIP, acsPort, loginOccasion);
        if (ret) {
            userInfo.setLock(userLock);
        }

        return ret;
    }

    @Override
    public boolean delFavoLock() {

        UserProfile userInfo = new UserProfile(this.request);
        String userId = userInfo.getUserId();
        String userToken = userInfo.getUserToken();
        String acsIP = userInfo.getACSIP();
        String acsPort = userInfo.getACSPort();
        String loginOccasion = userInfo.getLoginOccasion();

        boolean ret = help.delFavoLock(userId, userToken, acsIP, acsPort, loginOccasion);
        if (ret) {
            // Mirrors addFavoLock: the lock flag goes back to 0 only when the helper succeeds.
            userInfo.setIsLock(0);
        }

        return ret;
    }

    /**
     * 删除锁定收看
     * 
     * @param deleteItems 要删除的锁定收看列表
     * @return 是否删除成功
     */
    @Override
    public boolean deleteItems(List<LockItem> deleteItems) {

        UserProfile userInfo = new UserProfile(this.request);
        List<LockItem> userLockList = userInfo.getLock();

        // A null list becomes an empty one so the helper always receives a list to remove from;
        // the profile is updated with it only on success.
        if (userLockList == null) {
            userLockList = new ArrayList<LockItem>();
        }
        String userId = userInfo.getUserId();
        String acsIP = userInfo.getACSIP();
        String acsPort = userInfo.getACSPort();
        String loginOccasion = userInfo.getLoginOccasion();

        boolean ret = help.deleteItems(deleteItems, userId, userLockList, acsIP, acsPort,
                loginOccasion);
        if (ret) {
            userInfo.setLock(userLockList);
        }

        return ret;
    }

    /***
     * 获取个人配置文件实体中锁定收看的上限
     * 
     * @return 数量上限
     */
    @Override
    public int getLimit() {
        // Read on every call, so a change in the EPG parameters applies to the next limit check in
        // addItem and isFull without rebuilding this object.
        return CommonUtil.getDataSource().getEpgParam().getLockLimit();
    }

    @Override
    public List<LockItem> getList() {
        UserProfile userInfo = new UserProfile(this.request);
        // 记录方法进入日志
        if (this.traceLogger.isTraceEnable()) {
            this.traceLogger.trace(userInfo.getUserId(), "Enter func [LockImpl.getList].");
        }
        List<LockItem> lockList = userInfo.getLock();
        int lang = userInfo.getLang();
        int userAreaId = userInfo.getAreaId();
        // Starts empty and is handed to the helper, so any entries it holds afterwards were added
        // by the helper. They are removed from the profile through deleteItems before the result
        // is returned.
        List<LockItem> delList = new ArrayList<LockItem>();
        String userGroupId = userInfo.getUserGroupId();
        List<LockItem> resultList = help.getList(lockList, userAreaId, delList, userGroupId, lang,
                userInfo);
        if ((null != delList) && (!delList.isEmpty())) {
            this.deleteItems(delList);
        }

        // 记录方法退出日志
        if (this.traceLogger.isTraceEnable()) {
            this.traceLogger.trace(userInfo.getUserId(),
                    "Exit func [LockImpl.getList], return:" + EPGUtil.toString(resultList));
        }
        return resultList;
    }

    /***
     * 判断内容是否被锁定或被限制观看
     * 
     * @param checkControl 是否判断被限制观看
     * @param checkLock 是否判断被锁定收看
     * @param contentId 内容ID
     * @param contentType 内容类型
     * @return 是否被锁定或被限制观看
     */
    @Override
    public boolean isControlledOrLocked(boolean checkControl, boolean checkLock, String contentId,
            String contentType) {
        UserProfile userInfo = new UserProfile(this.request);
        // 判断是否被限制观看需要的参数
        int userRating = userInfo.getRating();
        // 判断是否被锁定收看需要的参数:个人配置文件中锁定收看列表，内容ID和内容类型
        List<LockItem> lockList = userInfo.getLock();

        String loginOccasion = userInfo.getLoginOccasion();
        String acsIP = userInfo.getACSIP();
        String acsPort = userInfo.getACSPort();
        // This check passes the data business domains, while isLockCategory passes the user
        // business domains from getUserBizDomains.
        String[] bizDomain = userInfo.getDataBizDomain();
        return help.isControlledOrLocked(checkControl, checkLock, contentId, contentType, bizDomain,
                lockList, loginOccasion, acsIP, acsPort, userRating);
    }

    /***
     * 检查个人配置文件中锁定收看中的数量是否达到上限
     * 
     * @return true代表达到上限
     */

    @Override
    public boolean isFull() {
        UserProfile userProfile = new UserProfile(this.request);
        List<LockItem> list = userProfile.getLock();
        // A null list counts as not full; otherwise full means size >= limit. For example, 9 of 10
        // is not full and 10 of 10 is.
        return (list == null) ? false : (list.size() >= this.getLimit());
    }

    /***
     * 判断栏目是否被锁定
     * 
     * @param categoryId 栏目ID
     * @return true代表被锁定
     */
    public boolean isLockCategory(String categoryId) {
        UserProfile userProfile = new UserProfile(this.request);
        List<LockItem> lockList = userProfile.getLock();
        String loginOccasion = userProfile.getLoginOccasion();
        String acsIP = userProfile.getACSIP();
        String acsPort = userProfile.getACSPort();
        String[] userBizDomains = userProfile.getUserBizDomains();
        return help.isLockCategory(categoryId, lockList, loginOccasion, acsIP, acsPort,
                userBizDomains);
    }
}

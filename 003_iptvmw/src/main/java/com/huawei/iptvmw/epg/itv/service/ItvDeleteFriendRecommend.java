/*
 * Deletes a friend's recommendation for the current user from the database and from the recommend
 * list cached in ItvAccountInfo. When the multi switch (EPGUtil.isMultiEnable) is off, execute
 * returns 0 at once, before any account or cache check. Otherwise it requires account info and
 * confirms the recommendation is cached. It then deletes the row keyed by user id, friend id and
 * the content's VOD code, in a table chosen from the account sn. On a 0 result it removes the
 * cached entry. Results are 0 for success, 1 for missing account info or an uncached
 * recommendation, 2 for an SQL exception, and otherwise the update's own value.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.itv.bean.ItvFriendRecommend;
import com.huawei.iptvmw.epg.itv.util.ItvSqlManager;
import com.huawei.iptvmw.epg.itv.util.ItvUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class ItvDeleteFriendRecommend extends ItvAbsFriendRP {
    
    /**
     * Set by each execute call that reaches the database to the VOD code used in the delete; it is
     * empty when the content lookup fails.
     */
    public String code = null;
    
    /**
     * Adapts this object to AbstractItvService, answering getUserProfile with the outer instance's
     * profile.
     */
    AbstractItvService helper = new AbstractItvService (){
        
        @Override
        public UserProfile getUserProfile() {
            return ItvDeleteFriendRecommend.this.userProfile;
        }
    };

    public ItvDeleteFriendRecommend(UserProfile userProfile) {
        super(userProfile);
    }
    
    /**
     * 删除好友推荐内容
     * @param friendUserId 好友用户名
     * @param contentId 内容id
     * @return 0: 成功 1: 失败或当前用户不存在该好友推荐内容 2: 数据库异常
     */
    @Override
    public int execute(String friendUserId, String contentId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("User:" + userProfile.getUserId() + " delete recommend from " + friendUserId
                    + " with contentid " + contentId);
        }
        // This early exit makes a disabled switch report success without reading account info, the
        // cache or the database.
        if (!EPGUtil.isMultiEnable()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("ITV status is BusinessPass, delete recommend return OK.");
            }
            return 0;
        }
        
        // 检查用户的内存信息是否存在
        ItvAccountInfo accountInfo = userProfile.getItvAccountInfo();
        if (null == accountInfo) {
            EPGSysLogger.error("accountInfo of user:"+ userProfile.getUserId() + "is NULL.");
            EPGSysLogger.error("ItvDeleteFriendRecommend execute failed!");
            return 1;
        }
        
        // 检查内存中是否存在该好友推荐内容
        List<ItvFriendRecommend> recommends = accountInfo.getFiendRecommendList();
        boolean contentExist = false;
        // A recommendation matches only when both its content id and its recommender's user id
        // equal the arguments; the first match ends the search.
        Iterator<ItvFriendRecommend> ite = recommends.iterator();
        ItvFriendRecommend rcmd = null;
        while (ite.hasNext()) {
            rcmd = ite.next();
            if ((rcmd.getContentId().equals(contentId)) && (rcmd.getUserId().equals(friendUserId))) {
                contentExist = true;
                break;
            }
        }
        
        // 如果内存中没有找到好友推荐内容，则直接返回失败
        if (!contentExist) {
            EPGSysLogger.error("Userprofile:" + userProfile.getUserId() + " can not find recommend from " + friendUserId
                    + " with contentid " + contentId);
            // A missing recommendation reports 1, the same code as missing account info, so
            // callers cannot tell these two cases apart by result.
            return 1;
        }
        
        // The table id comes from ItvUtil.getTableId on the account sn with argument 10 and fills
        // the %s of the configured delete SQL.
        String sn = ItvUtil.getTableId(userProfile.getItvAccountInfo().getSn(), 10);
        String deleteSql = ItvConfigService.getItvSQL("delete_friend_recommend");
        // update
        Content content = null;
        
        // 根据contentid获取content的数据
        content = (Content) CommonUtil.getDataSource().getItemActually(contentId, VOD.class);
        // The database row is addressed by VOD code; an unresolved content id sends the empty
        // string.
        code = null == content ? "" : content.getCode();
        ItvSqlManager sqlManager = ItvSqlManager.getInstance();
        List<String> deleteParam = sqlManager.getParams(userProfile.getUserId(), friendUserId, code);
        int retCode = 1;
        try {
            // retCode starts at 1; an SQLException returns 2 before the cache is touched, and any
            // non-zero result is returned with the cache unchanged.
            retCode = sqlManager.excuteUpdate(String.format(deleteSql, sn),deleteParam);
        } catch (SQLException e) {
            EPGSysLogger.error("ItvDeleteFriendRecommend", StringUtil.getStackTrace(e));
            return 2;
        }
        if (0 == retCode) {
            // 如果总开关关闭，不需要做内存和数据库的同步
            if (!EPGUtil.isMultiEnable()) {
                // isMultiEnable is read a second time here; it can only be false at this point if
                // it changed after the first check, in which case the cache is left as it is.
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("ITV status is BusinessPass, delete recommend return OK.");
                }
                return 0;
            }
            
            // 修改session中保存的推荐内容,更新好友推荐,修改内存的值
            Iterator<ItvFriendRecommend> iter = recommends.iterator();
            ItvFriendRecommend rcd = null;
            while (iter.hasNext()) {
                rcd = iter.next();
                if ((rcd.getContentId().equals(contentId)) && (rcd.getUserId().equals(friendUserId))) {
                    // Only the first match is removed, and the loop breaks at once, so the
                    // iterator is not advanced over the changed list.
                    recommends.remove(rcd);
                    break;
                }
            }
        }
        return retCode;
    }
}

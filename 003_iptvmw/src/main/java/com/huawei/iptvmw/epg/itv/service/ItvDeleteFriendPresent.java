/*
 * Deletes a gift ("present") that a friend sent to the current user, both from the database and
 * from the list cached in the user's ItvAccountInfo. execute checks the cached list first and
 * touches the database only if a matching present is there. The row is addressed by a table id
 * derived from the account sn and by the content's VOD code. The cached entry is removed only
 * after the update returns 0 with the multi switch on. Results are 0 for success, 1 for no account
 * info, 22 when the present is not cached, 2 for an SQL exception, and otherwise the update's own
 * return value.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.itv.bean.ItvFriendPresent;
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

public class ItvDeleteFriendPresent extends ItvAbsFriendRP {
    
    /**
     * Set by each execute call to the VOD code used in the delete; it is the empty string when the
     * content lookup finds nothing.
     */
    public String code = null;
    
    public ItvDeleteFriendPresent(UserProfile userProfile) {
        super(userProfile);
        
    }
    
    /**
     * Adapts this object to AbstractItvService, answering getUserProfile with the outer instance's
     * profile.
     */
    AbstractItvService helper = new AbstractItvService (){
        
        @Override
        public UserProfile getUserProfile() {
            return ItvDeleteFriendPresent.this.userProfile;
        }
    };
    
    @Override
    public int execute(String friendUserId, String contentId) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("delete present from " + friendUserId + "with contentid " + contentId);
        }
        ItvAccountInfo accountInfo = userProfile.getItvAccountInfo();
        if (null == accountInfo) {
            EPGSysLogger.error("accountInfo of user:"+ userProfile.getUserId() + "is NULL.");
            EPGSysLogger.error("ItvDeleteFriendPresent execute failed!");
            return 1;
        }
        
        // 检查内存中是否存在该好友赠送内容
        List<ItvFriendPresent> presents = accountInfo.getFriendPresentList();
        boolean isPresentExist = false;
        // A present matches only when both its content id and its sender's user id equal the
        // arguments; the first match ends the search.
        Iterator<ItvFriendPresent> it = presents.iterator();
        while (it.hasNext()) {
            ItvFriendPresent present = it.next();
            if (present.getContentId().equals(contentId) && present.getUserId().equals(friendUserId)) {
                isPresentExist = true;
                break;
            }
        }
        
        // 如果内存中没有找到好友赠送内容，则直接返回不存在
        
        if (false == isPresentExist) {
            EPGSysLogger.error("Userprofile:" + userProfile.getUserId() + " can not find present from " + friendUserId
                    + " with contentid " + contentId);
            return 22;
        }
        
        // The configured SQL is a format string whose %s receives the table id that
        // ItvUtil.getTableId computes from the account sn with argument 10.
        String deleteSql = ItvConfigService.getItvSQL("delete_friend_present");
        String sn = ItvUtil.getTableId(userProfile.getItvAccountInfo().getSn(), 10);
        /* 将节目的内容id转换成code */
        Content content = null;
        
        // 根据contentid获取content的数据
        content = (Content) CommonUtil.getDataSource().getItemActually(
                contentId, VOD.class);
        // The delete is keyed by user id, friend id and VOD code, not content id; an unresolved
        // content sends the empty string as its code.
        code = null == content ? "" : content.getCode();
        ItvSqlManager sqlManager = ItvSqlManager.getInstance();
        // update
        List<String> param = sqlManager.getParams(userProfile.getUserId(), friendUserId, code);
        int retCode = 1;
        try {
            // retCode starts at 1, so a non-zero update result is passed back unchanged and the
            // cache is left as it is.
            retCode = sqlManager.excuteUpdate(String.format(deleteSql, sn), param);
        } catch (SQLException e) {
            EPGSysLogger.error("ItvDeleteFriendPresent", StringUtil.getStackTrace(e));
            return 2;
        }
        // 修改session中保存的赠送内容
        if (0 == retCode) {
            // 如果总开关关闭，不需要做内存和数据库的同步
            if (!EPGUtil.isMultiEnable()) {
                // With the multi switch off, the database delete stands but the cached list is not
                // touched, and 0 is returned.
                if (EPGSysLogger.isDebug()) {
                    EPGSysLogger.debug("ITV status is BusinessPass, delete present return OK.");
                }
                return 0;
            }
            // 更新好友赠送,修改内存的值
            Iterator<ItvFriendPresent> iter = presents.iterator();
            while (iter.hasNext()) {
                ItvFriendPresent tmpPresent = iter.next();
                if (tmpPresent.getContentId().equals(contentId) && tmpPresent.getUserId().equals(friendUserId)) {
                    // The loop stops right after removing the first match, so the iterator is
                    // never advanced over the modified list.
                    presents.remove(tmpPresent);
                    break;
                }
            }
        }
        return retCode;
    }
}

/*
 * Static, stateless helpers for ITV services. They classify an exception as a connection failure
 * and find a friend in an account's friend list. They load content by type and accept it only if
 * it shares a business domain with the caller. They also compute a table suffix from a user serial
 * number. getFriendNickName builds on getFriend, and getValidContent relies on isContains for its
 * domain check.
 */
package com.huawei.iptvmw.epg.itv.util;

import com.huawei.iptvmw.adapter.service.bean.ItvFriend;
import com.huawei.iptvmw.epg.itv.bean.ItvAccountInfo;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.Playbill;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.List;

import org.springframework.remoting.RemoteAccessException;
import org.springframework.remoting.RemoteConnectFailureException;

/**
 * ItvService工具类，提供ItvService的一些相关工具类
 */
public class ItvUtil {
    /**
     * 判断异常是否为连接异常
     * @param e 异常
     * @return true->连接异常
     */
    public static boolean isConnectException(Exception e) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Enter func  isConnectException,e= "
                    + EPGUtil.getStackTrace(e));
        }
        boolean result = false;
        // In Spring, RemoteConnectFailureException is a subclass of RemoteAccessException, so it
        // is tested first to log its own message; both count as connection failures.
        if (e instanceof RemoteConnectFailureException) {
            EPGSysLogger
                    .error("Connect acs or multidb error,exception type RemoteConnectFailureException");
            result = true;
        } else if (e instanceof RemoteAccessException) {
            EPGSysLogger
                    .error("Connect acs or multidb error,exception type RemoteAccessException");
            result = true;
        }

        else if (e instanceof SQLException) {
            SQLException sqlExc = (SQLException) e;
            // Only an SQLException with exactly this error code counts as a connection failure;
            // any other SQL error returns false.
            if ((sqlExc.getErrorCode() == 33619976)) {
                EPGSysLogger
                        .error("Connect acs or multidb error,exception type SQLException");
                result = true;
            }
        } else {
            // For any other exception, the cause is checked: when it is an
            // InvocationTargetException, the wrapped target is tested with the same three rules.
            // The error is logged on seeing the wrapper even if the target then turns out not to
            // be a connection failure.
            Throwable invExe = e.getCause();
            if ((null != invExe) && (invExe instanceof InvocationTargetException)) {
                EPGSysLogger
                        .error("Connect acs or multidb error,exception type InvocationTargetException");
                Throwable tarExe = invExe.getCause();
                if (null != tarExe) {
                    if (tarExe instanceof SQLException) {
                        SQLException sqlExc = (SQLException) tarExe;
                        if (sqlExc.getErrorCode() == 33619976) {
                            result = true;
                        }
                    } else if (tarExe instanceof RemoteConnectFailureException) {
                        result = true;
                    }  else if (tarExe instanceof RemoteAccessException) {
                        result = true;
                    }
                }
            }
        }
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit func  isConnectException, result= "
                    + result);
        }
        return result;
    }
    
    /**
     * 获取好友信息，不是好友时返回null
     * @param info 用户信息
     * @param friendUserId 好友userId
     * @return 好友信息
     */
    public static ItvFriend getFriend(ItvAccountInfo info, String friendUserId) {
        List<ItvFriend> friendList = info.getFriendList();
        if (null == friendList || friendList.isEmpty()) {
            if (EPGSysLogger.isDebug()) {
                EPGSysLogger.debug("They are not friends.");
            }
            return null;
        }

        ItvFriend item = null;
        // A linear scan returns the first entry whose userId equals friendUserId, or null when
        // none match.
        for (ItvFriend itvFriend : friendList) {
            if (friendUserId.equals(itvFriend.getUserId())) {
                item = itvFriend;
                break;
            }
        }

        return item;
    }
    
    /**校验内容有效性
     * @param contentId 内容ID
     * @param type 内容类型
     * @param dataBizDomains 业务域
     * @return 有效内容，无效时返回null
     */
    public static Content getValidContent(String contentId, int type, String[] dataBizDomains) {
        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug(String.format("Enter validateContent(%s, %s).",
                    contentId, type));
        }

        int contentType = Integer.valueOf(type);

        // Types 0, 4 and 10 load a VOD, 100 a VAS, 300 a Playbill, and any other value a Channel;
        // each branch reads business domains only when the item exists.
        Content content = null;
        String[] contentBizDomains = null;

        // 类型0、4、10按VOD查询
        if (contentType == 0
                || contentType == 4
                || contentType == 10) {
            content = (Content) CommonUtil.getDataSource().getItemActually(
                    contentId, VOD.class);
            if(null != content){
                VOD vod = (VOD) content;
                contentBizDomains = vod.getBizDomains();  
            }          
        } else if (100 == contentType) {
            content = (Content) CommonUtil.getDataSource().getItemActually(
                    contentId, VAS.class);
            if(null != content){
                VAS vas = (VAS) content;
                contentBizDomains = vas.getBizDomains();  
            }
        } else if (300 == contentType) {
            content = (Content) CommonUtil.getDataSource().getItemActually(
                    contentId, Playbill.class);
            if(null != content){
                Playbill playbill = (Playbill) content;
                contentBizDomains = playbill.getBizDomains(); 
            }            
        } else {
            content = (Content) CommonUtil.getDataSource().getItemActually(
                    contentId, Channel.class);
            if(null != content){
                Channel channel = (Channel) content;
                contentBizDomains = channel.getBizDomains();                 
            }
        }

        // A missing content is only logged here; its domains stay null, so the domain check below
        // also leaves null as the result.
        if ((null == content) && EPGSysLogger.isDebug()) {
            EPGSysLogger
                    .debug("Exit Func [validateContent]：return false!! the content is not exist.");
        }
        
        // Content is kept only when at least one of its business domains appears in
        // dataBizDomains; for example ["a","b"] against ["b"] keeps it, while against ["c"] it
        // becomes null.
        if (!isContains(contentBizDomains, dataBizDomains)) {
            content = null;
        }

        if (EPGSysLogger.isDebug()) {
            EPGSysLogger.debug("Exit Func [validateContent]：return "
                    + String.valueOf(content));
        }

        return content;
    }

    private static boolean isContains(String[] contentDomains,
            String[] dataDomains) {
        boolean isContains = false;

        // A null array on either side means no match; an empty array also yields false because no
        // pair is ever compared.
        if ((null == contentDomains) || (null == dataDomains)) {
            isContains = false;
        } else {
            String cDomian;
            String dDomain;
            for (int ii = 0; ii < contentDomains.length; ++ii) {
                cDomian = contentDomains[ii];
                for (int jj = 0; jj < dataDomains.length; ++jj) {
                    dDomain = dataDomains[jj];
                    if (cDomian.equals(dDomain)) {
                        isContains = true;
                        break;
                    }
                }
            }
        }

        return isContains;
    }

    /**
     * 获取tableId
     * @param usersn 用户序号
     * @param tableDivision 分表数
     * @return tableId，个位数时补0
     */
    public static String getTableId(String usersn, int tableDivision) 
    {
        // The remainder picks the table, with 0 mapped to tableDivision itself and 1 to 9 padded
        // to two digits. With tableDivision 100, usersn "1234" gives "34", "1205" gives "05" and
        // "1200" gives "100".
        long sn = Long.parseLong(usersn) % tableDivision;
        return (0L == sn) ? String.valueOf(tableDivision) 
                : ((sn < 10L) ? "0" + sn : String.valueOf(sn));
    }
    
    /**
     * 根据好友userId获取好友的呢称
     * @param friendUserId 好友userId
     * @param info 用户信息
     * @return 好友呢称
     */
    public static String getFriendNickName(String friendUserId, ItvAccountInfo info)
    {
        // A null or blank friendUserId is rejected before the lookup, so getFriend never compares
        // entries against it.
        if (!StringUtil.hasText(friendUserId))
        {
            EPGSysLogger.error("getFriendNickName failed.Input friendUserId is null");
            return null;
        }
        
        ItvFriend friend = getFriend(info, friendUserId);
        if(null == friend)
        {
            EPGSysLogger.error("getFriendNickName failed.user friend is null");
            return null;
        }
        
        // Returns the nickname stored on the matching friend entry of this account's list.
        return friend.getNickName();
    }
}

/*
 * When the container destroys a session that still holds a non-blank USERID, stamps a LOGOUTTIME
 * on it and records a logout with LoginAndLogoutStaticManager. It then clears channel order state
 * for that user, removes the user from OnlineUsersManager, and requests deletion of the user's
 * position. Finally it ends any live play record through OnPlayUsersManager. LOGOUTTIME is always
 * written before the logout is recorded, so the statistic is taken from a session that already
 * carries it.
 */
package com.huawei.iptvmw.epg.bean.func;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.statics.LoginAndLogoutStaticManager;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;

import java.util.Date;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.springframework.util.StringUtils;

/**
 * 
 * 功能:在用户session被invalidate的时候，调用登录统计模块 <br/>
 */
public class OnlineUserSessionListener implements HttpSessionListener
{

    /**
     * Nothing is needed at creation; all bookkeeping happens when the session is destroyed.
     */
    @Override
    public void sessionCreated(HttpSessionEvent event)
    {
        // 空实现

    }

    /**
     * 根据session销毁时的机制，当session被变为invalid状态之前，
     * 该listener会被调用，因此在调用登录统计方法的时候，session是完整的，
     * 即确保用户写到session中的字段都是存在的。
     */
    @Override
    public void sessionDestroyed(HttpSessionEvent event)
    {
        HttpSession session = event.getSession();
        if (null == session)
        {
            return;
        }

        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("OnlineUserSessionListener sessionDestroyed,session[" + session.getId()
                    + "] will be destroyed.");
        }

        String uid = (String) session.getAttribute("USERID");
        // A session with no USERID, or one holding only blanks, is skipped entirely: no logout
        // statistic and no online-user removal.
        if (!StringUtils.hasText(uid))
        {
            return;
        }

        long lastAccessedDate = session.getLastAccessedTime();
        // A non-positive last-access time cannot be trusted, so the else branch uses the current
        // time.
        if (lastAccessedDate > 0)
        {
            String logintime = (String) session.getAttribute("LOGINTIME");
            String lastAccessedTime = StringDateUtil.dateToStringDate("yyyyMMddHHmmss", new Date(lastAccessedDate));
            // Both strings use yyyyMMddHHmmss, so string order matches time order. If LOGINTIME is
            // 20:00:00 and the last access was 20:30:00, the logout is stamped 20:30:00; if
            // LOGINTIME is missing or not earlier than the last access, the current time is used.
            if (null != logintime && logintime.compareTo(lastAccessedTime) < 0)
            {
                session.setAttribute("LOGOUTTIME", lastAccessedTime);
            }
            else
            {
                session.setAttribute("LOGOUTTIME", StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
            }
        }
        else
        {
            session.setAttribute("LOGOUTTIME", StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
        }

        // 登录统计 1 表示退出登录
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("before session destroyed,process logout by LoginAndLogoutStaticManager.");
        }
        LoginAndLogoutStaticManager.getInstance().addMsgBySession(session, (byte) 1);

        UserProfile up = new UserProfile(session);
        int userseq = up.getUserseq();
        // These static Channel calls first set this session's user sequence as current and then
        // clear its order state.
        Channel.setCurrentUser(userseq);
        Channel.setOrderSet(false);
        Channel.removeOrderState();
        // The result of the removal is only logged; the steps below run whether or not a user was
        // removed.
        boolean moveResult = OnlineUsersManager.getInstance().removeOnlineUser(up.getUserId(), session);
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("before session destroyed,remove onlineUser if need,result of removeOnlineUser is "
                    + moveResult);
        }

        // Position deletion is requested only when the profile built from the session yields a
        // user id.
        if (null != up.getUserId())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("before session destroyed,delete user position asynchronizely.");
            }

            EPGUtil.noticeDelPosition(up);

        }

        // 结束直播节目播放记录
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("before session destroyed,finish playingLiveChannelRecord if need.");
        }
        // The live play record is ended last, after all other cleanup on this session.
        OnPlayUsersManager.getInstance().endPlayRecord(session);

    }

}

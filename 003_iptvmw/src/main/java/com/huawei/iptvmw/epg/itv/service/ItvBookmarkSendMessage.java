/*
 * Turns a bookmark request from the logged-in user into a bookmark message and sends it through
 * the inherited asynchronous relay. The message is addressed to the user's own id and current
 * session. Content and parent VOD ids are converted to codes through the data source, and the
 * current time is stamped as the update time. notifyMutualEvent sends each object it is given that
 * is not null, all under one event id but with a separate topic for plain and for sitcom
 * bookmarks.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.datarelay.itv.ItvBookmarkObject;
import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.datarelay.itv.ItvSitcomBookmarkObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.DateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * bookmark消息发送类
 */
public class ItvBookmarkSendMessage extends AbstractItvService
{
    
    /**
     * 用户登录Profile
     */
    private UserProfile userProfile;
    
   /**
     * 参构造函数
     * @param userProfile 用户登录Profile
     */
    public ItvBookmarkSendMessage(UserProfile userProfile)
    {
        // The profile must not be null; every other method reads it without a check.
        this.userProfile = userProfile;
    }
    
    /**
     * 此类不对外提供userProfile，固定返回null
     * @return null
     */
    @Override
    public UserProfile getUserProfile()
    {
        // Callers of getUserProfile get null even though the profile is set. The methods below use
        // the field directly.
        return null;
    }
    
    /**
     * 判断是否存在ITV账号信息
     * @return boolean
     */
    public boolean isItvAccountInfo()
    {
        if(null == userProfile.getItvAccountInfo())
        {
            return false;
        }
        return true;
    }
    
    /**
     * notifyMutualEventByType
     * @param param ItvBookmarkRequestParam
     */
    public void notifyMutualEventByType(ItvBookmarkRequestParam param)
    {
        final ItvBookmarkObject fo = ItvBookmarkObject.getInstance();
        
        String userId = userProfile.getUserId();
        // The profile must have a live session, or this line throws.
        String sessionId = userProfile.getSession().getId();
        final ItvObject.ItvMsgInfo itvFamilyMsgInfo = new ItvObject.ItvMsgInfo(userId, sessionId);
        fo.setFamilyMsg(itvFamilyMsgInfo);
        
        final ItvBookmarkObject.Bookmark bookmark = new ItvBookmarkObject.Bookmark();
        
        Content content =
            (Content) CommonUtil.getDataSource().getItemActually(param.getContentId(), VOD.class);
        // An unknown content id is sent as an empty code.
        String code = content == null ? "" : content.getCode();
        
        Content supVod =
            (Content) CommonUtil.getDataSource().getItemActually(param.getSuperVodId(), VOD.class);
        // Unlike the content id, an unknown parent VOD id is sent as the raw id from the request
        // rather than as an empty string.
        String supCode = supVod == null ? param.getSuperVodId() : supVod.getCode();
        
        bookmark.setContentId(code);
        bookmark.setSuperVodId(supCode);
        bookmark.setBeginTime(param.getBeginTime());
        bookmark.setEndTime(param.getEndTime());
        // The update time is the current time as a 14-digit yyyyMMddHHmmss string.
        String currDate = DateHelper.date2String(DateHelper.getNowDate(), "yyyyMMddHHmmss");
        bookmark.setUpdateTime(currDate);
        
        bookmark.setOperate(param.getType());
        List<ItvBookmarkObject.Bookmark> bookmarks = new ArrayList<ItvBookmarkObject.Bookmark>();
        bookmarks.add(bookmark);
        // Exactly one bookmark is sent per call.
        fo.setBookmarks(bookmarks.toArray(new ItvBookmarkObject.Bookmark[bookmarks.size()]));
        // The sitcom argument is null, so only the plain bookmark topic is used.
        notifyMutualEvent(fo, null);
    }
    
    /**
     * 消息发送
     * @param fo 控制消息
     * @param sfo 控制消息
     */
    public void notifyMutualEvent(ItvBookmarkObject fo, ItvSitcomBookmarkObject sfo)
    {
        if(EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter notifyMutualEvent(%s).", String.valueOf(fo)));
        }
        if(null != fo)
        {
            // If both objects are given, they go out as two separate pool tasks, and the pool does
            // not keep their order.
            notifyMutualEvent("itv_self_mutual_msg", fo, "itv_bookmark");
        }
        if(null != sfo)
        {
            notifyMutualEvent("itv_self_mutual_msg", sfo, "itv_sitcombookmark");
        }
    }
    
}

/*
 * Serves as the base for handlers that apply ITV messages to online users. handle walks every
 * target message info in an ItvObject, turns its user id and session id into a UserProfile through
 * OnlineUsersManager, and passes the whole object plus that profile to the subclass's process. The
 * other methods are helpers for subclasses. They turn content codes into ids through EPGUtil, pick
 * text by the profile's language, and load content from the data source according to a numeric
 * content type. Each profile wraps the live HttpSession, so process updates that session's user.
 */
package com.huawei.iptvmw.epg.itv.adapter;

import com.huawei.iptvmw.datarelay.itv.ItvObject;
import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Category;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

/**
 * Subclasses implement only process; handle fixes the per-target loop, the profile lookup and the
 * skip rule.
 */
public abstract class AbstractItvHandler implements ItvHandler
{
    
    /**
     * 模板方法，子类实现/扩展方法process
     */
    @Override
    public void handle(ItvObject itvObject)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter handle(%s).",
                    String.valueOf(itvObject)));
        }
        
        // One message can address several users, for example the same account logged in twice;
        // each entry carries its own user id and session id.
        List<ItvObject.ItvMsgInfo> tragetInfo = itvObject.getTargetMsgs();
        
        for (ItvObject.ItvMsgInfo info : tragetInfo)
        {
            UserProfile userProfile = getUserProfile(info);
            
            // A missing profile skips only this target with continue. Later targets in the list are
            // still processed.
            if (null == userProfile)
            {
                EPGSysLogger.error("mutual account does not exists, userid="
                        + info.getUserId() + ",sessionid=" + info.getSessionId());
                continue;
            }
            // process gets the whole itvObject, not just this target's info, so the same payload
            // is applied once per resolved target.
            process(itvObject, userProfile);
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit handle");
        }
    }
    
    /**
     * 具体处理
     */
    public abstract void process(ItvObject itvObject, UserProfile userProfile);
    
    /**
     * code->影片id
     * @param code 关键字
     * @param type 影片类型
     * @return
     */
    public String convertCode2Id(String code, int type)
    {
        return EPGUtil.getContentIdByCode(code, type);
    }
    
    /**
     * code->影片id
     * @param code
     * @param type 影片类型
     * @param tryCenter
     * @return
     */
    public String convertCode2Id(String code, int type, boolean tryCenter)
    {
        return EPGUtil.getContentIdByCode(code, type, tryCenter);
    }
    
    /**
     * 栏目code->id，转换不到时返回-1
     * 
     * @param superCode
     * @param type
     * @return
     */
    public String convertSuperCode2Id(String superCode, int type)
    {
        // tryCenter is false here. Any blank result (null, empty or whitespace) becomes "-1", so
        // an unresolvable super code still yields a usable id string.
        String supVodId = convertCode2Id(superCode, type, false);
        if (StringUtils.isBlank(supVodId))
        {
            supVodId = String.valueOf(-1);
        }
        return supVodId;
    }
    
    /**
     * 获取影片的介绍
     * @param content
     * @param userProfile
     * @return
     */
    public String getDescription(Content content, UserProfile userProfile)
    {
        String description = null;
        // Only language 1 selects the lang1 text; any other value, such as 0 or 2, falls back to
        // lang2.
        if (userProfile.getLang() == 1)
        {
            description = content.getDescriptionlang1();
        }
        else
        {
            description = content.getDescriptionlang2();
        }
        return description;
    }
    
    /**
     * 根据用户的HttpSession查询用户信息
     * @param msgInfo
     */
    public UserProfile getUserProfile(ItvObject.ItvMsgInfo msgInfo)
    {
        // 获取sessionId，ItvMsgInfo中sessionId是String类型
        String userId = msgInfo.getUserId();
        String sessionId = msgInfo.getSessionId();
        // Both ids must match an online session. When they don't, the null return makes handle log
        // the target and skip it.
        HttpSession session = OnlineUsersManager.getInstance().getSession(userId, sessionId);
        return null == session ? null : new UserProfile(session);
    }
    
    /**
     * 校验影片及相关内容可用性，找不到影片时返回null
     * @param contentId
     * @param type
     */
    protected Content validateContent(String contentId, String type)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter validateContent(%s,%s).", contentId, type));
        }
        
        // A null or non-numeric type throws NumberFormatException here, before any lookup.
        int contentType = Integer.valueOf(type);
        Content content = null;
        
        // Types 0, 4 and 10 are looked up as VOD, 100 as VAS and 200 as Category. Every other
        // value, for example 1 or 300, is looked up as Channel.
        if (contentType == 0
                || contentType == 4
                || contentType == 10)
        {
            content = (Content)CommonUtil.getDataSource().getItemActually(contentId, VOD.class);
        }
        else if (contentType == 100)
        {
            content = (Content)CommonUtil.getDataSource().getItemActually(contentId, VAS.class);
        }
        else if (contentType == 200)
        {
            content = (Content)CommonUtil.getDataSource().getItemActually(contentId, Category.class);
        }
        else
        {
            content = (Content)CommonUtil.getDataSource().getItemActually(contentId, Channel.class);
        }
        // A miss is only logged. The null goes back to the caller, which decides whether to drop
        // or keep the entry.
        if (content == null)
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Exit Func [validateContent]：return false!! the content is not exist.");
            }
        }
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit Func [validateContent]：return content = " + content);
        }
        return content;
    }
}

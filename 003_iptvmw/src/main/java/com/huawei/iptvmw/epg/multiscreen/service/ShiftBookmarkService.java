/*
 * Moves a playback position (a shift bookmark) from the current user to another terminal of the
 * same account, and lists which terminals can receive it. getShiftTargets finds the multi-screen
 * content linked to a program and maps each STB or mobile terminal whose linked content ID exists
 * to its business domain. addBookmark checks the account, the linked content and, outside MTV
 * requests, the target's content and media files, then delivers by target domain: a TVMS message
 * for an STB (domain 0), and for a mobile (domain 1) either an SMS through sendMsg or a bookmark
 * event pushed through the parent's notifyMutualEvent, chosen by MTV support.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.adapter.service.ShortMessageService;
import com.huawei.iptvmw.adapter.service.TvmsService;
import com.huawei.iptvmw.datarelay.multiscreen.BookmarkObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.ShiftBookmarkOperator;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.multiscreen.bean.TerminalInfo;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenConstants;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.BookmarkItem;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MediaFile;
import com.huawei.iptvmw.facade.bean.info.MultiContent;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.util.StringDateUtil;
import com.huawei.xtvmw.commons.rmi.ClientUtils;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;

import org.apache.axis.utils.StringUtils;

/**
 * 位置移动书签处理服务类
 */
public class ShiftBookmarkService extends AbstractMutualService implements ShiftBookmarkOperator
{
    /**
     * Profile of the acting user; it supplies the account, language, domain and user IDs for every
     * operation and is what getUserProfile returns.
     */
    private UserProfile userProfile;

    /**
     * Builds the profile from the HTTP request.
     */
    public ShiftBookmarkService(HttpServletRequest request)
    {
        this.userProfile = new UserProfile(request);
    }

    public ShiftBookmarkService(UserProfile userProfile)
    {
        this.userProfile = userProfile;
    }

    /**
     * 向目标帐号增加书签
     * 
     * @param targetUserId 目标帐号ID
     * @param progId 书签节目ID
     * @param beginTime 书签开始时间
     * @param targetDomain 目标域
     * @return 是否成功
     */
    @Override
    public boolean addBookmark(String targetUserId, String progId, String beginTime, String targetDomain)
    {
        if (StringUtil.isNullEmpty(targetUserId))
        {
            EPGSysLogger.error("Exit addBookmark, targetUserId is null.");
            return false;
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter addBookmark(%s, %s, %s, %s).", targetUserId, progId, beginTime, targetDomain));
        }
        
        // With the multi function off the call reports success without sending; only the target ID
        // check runs before this.
        if (!EPGUtil.isMultiEnable())
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("Multi func can not be used,so return success");
            }
            return true;
        }
        
        // 检测用户帐号信息
        final boolean checkAccount = this.checkMultiUser(userProfile);
        if (!checkAccount)
        {
            EPGSysLogger.error("Exit addBookmark, account does not exists with userid:" + this.userProfile.getUserId());
            
            return false;
        }

        // 默认按点播处理，有开始时间时按直播处理
        int playType = 2;
        // 内容类型映射
        int contentType = 1;
        // A non-blank beginTime switches to playType 6 and contentType 0, otherwise playType 2 and
        // contentType 1 stay; contentType drives both the linked-content lookup and the content
        // validation below.
        if (beginTime != null && !"".equals(beginTime.trim()))
        {
            playType = 6;

            // 如果beginTime有值，则表示为节目回看直播或直播
            contentType = 0;
        }
        
        // This null check must come before Integer.valueOf, which cannot parse a null domain.
        if (targetDomain == null)
        {
            EPGSysLogger.error(String.format("Exit addBookmark, cannot find the target user's bizdomain with (%s, %s)", targetUserId, this.userProfile.getUserId()));
            return false;
        }
        
        // Domains other than 0 and 1 fail the target check below unless the request comes from
        // MTV, in which case the default branch of the send switch returns true without sending.
        final int equipType = Integer.valueOf(targetDomain);

        // 获取目标内容ID
        MultiContent mt = this.getMultiContentByContentId(this.userProfile, progId, String.valueOf(contentType));
        if (mt == null)
        {
            EPGSysLogger.error(String.format("Exit addBookmark, cannot find the target user's MultiContent with (%s, %s)", targetUserId, progId));
            return false;
        }

        // 获得系统参数数据
        SystemParam sysparm = (SystemParam)CommonUtil.getDataSource().getItem("systemparam", SystemParam.class);
        
        Content content = null;
        //来自MTV时不验证内容id
        if(!isFromMTV())
        {
	        // Outside MTV requests the target's linked content ID must exist: the STB ID for
	        // domain 0, the MPC ID for domain 1.
	        String targetProgId = null;
	
	        switch (equipType)
	        {
	        case 0:
	            targetProgId = mt.getStbcId();
	            break;
	        case 1:
	            targetProgId = mt.getMpcId();
	            break;
	        default:
	            EPGSysLogger.error("equipType error" + equipType);
	            break;
	        }
	
	        // 判断目标节目ID是否正确
	        if (targetProgId == null || "".equals(targetProgId))
	        {
	            EPGSysLogger.error("Exit addBookmark, targetProgId does not exists with progId:" + progId);
	            return false;
	        }
	
	        // 不支持MTV或目标为机顶盒时校验目标内容
	        if (!sysparm.isSupportMTV() || equipType == 0)
	        {
	            // 获得内容信息
	            content = validateContent(targetProgId, String.valueOf(contentType), targetDomain);
	            // Validation runs when MTV is unsupported or the target is an STB; for a mobile
	            // target with MTV support content stays null, and that path posts a bookmark event
	            // rather than an SMS.
	            if (null == content)
	            {
	                EPGSysLogger.error("Exit addBookmark, content does not exists with progId:" + progId);
	                return false;
	            }
	            // 当书签目标为STB或MPC时，判断媒体文件是否存在
	            if ("0".equals(targetDomain) || "1".equals(targetDomain))
	            {
	                MediaFile[] mfs = content.getMediaFiles();
		              
	                // A content with no media files, or whose files fail checkMediaFile for the
	                // target domain, is rejected.
	                if (mfs == null || mfs.length == 0)
	                {
	                    EPGSysLogger.error(String.format("Exit addBookmark, cannot find MediaFile with (%s, %s)", targetUserId, progId));
	                    return false;
	                }
	  
	                // 检测MediaFile的BizDomains是否正常
	                if (!checkMediaFile(mfs, targetDomain))
	                {
	                    EPGSysLogger.error("Exit addBookmark mediaFile BizDomains  are not validity");
	                    return false;
	                }
	            }
	        }
        }
        
        //开始调用消息接口，发送消息
        switch (equipType)
        {
        // 机顶盒用户：发送电视消息
        case 0:
        {
            // 使用关联内容中的机顶盒内容ID
            progId = mt.getStbcId();

            // The TV message is posted to the current account's ID, not to targetUserId.
            TvmsService tvms = (TvmsService) ClientUtils.getClient(MultiScreenConstants.getTvmsAddr(), TvmsService.class, 10);

            // 电视消息格式：actionType=shiftTV&&contentId=123&&playType=2&&beginTime=20070627173300
            StringBuffer message = new StringBuffer("actionType=shiftTV&&contentId=");
            message.append(progId);
            message.append("&&playType=");
            message.append(playType);
            message.append("&&beginTime=");
            message.append(beginTime);

            // 调用TVMS接口发送电视消息
            int result = -1;
            
            // result starts at -1, so a -1 reply or any exception other than a connection error
            // ends in the failure branch below; a connection error marks the multi status and
            // returns false at once.
            try
            {
                result = tvms.postMessage("位移电视移入", this.userProfile.getAccountInfo().getAccountId(), message.toString());
            }
            catch (Exception e)
            {
                if(MultiScreenUtil.isConnectException(e))
                {
                    EPGControlParam.setMultiStatus();
                    return false;
                }
            }
            
            if (result == -1)
            {
                if (EPGSysLogger.isError())
                {
                    EPGSysLogger.error("Exit addBookmark, failed in sending tvms message " + userProfile.getAccountInfo().getAccountId() + message.toString());
                }
                
                return false;
            }
        }

            break;
            
        // 手机客户端用户书签信息，发送到Multi，由Multi发布到MPC
        case 1:
        {
			// Without MTV support the mobile user is told by SMS, and sendMsg's outcome becomes
			// the method's result.
			if (!sysparm.isSupportMTV())
            {
				return sendMsg(beginTime, content, targetUserId);
			}

            // With MTV support a known connection error state fails fast, before the event is
            // built.
            if(MultiScreenUtil.isMultiInConnectError())
            {
                EPGSysLogger.error("Multi in connect error,return failed");
                return false;
            }
            
            // The bookmark carries the linked unified content ID and the sender's serial number
            // and domain, with an empty end time and the current time as update time.
            BookmarkItem item = new BookmarkItem();
            item.setContentId(mt.getUicId());
            item.setBeginTime(beginTime);
            item.setEndTime("");
            item.setUpdateTime(StringDateUtil.getTodaytimeString("yyyyMMddHHmmss"));
            item.setUsersn(this.userProfile.getUserSN());
            item.setBizDomain(this.userProfile.getBizDomain());
            item.setShiftable(true);
            
            List<BookmarkObject.MutualBookmark> mutualBookmarks = new ArrayList<BookmarkObject.MutualBookmark>();
            // Operate 1 is passed, so createMutualBookmark copies the domain and time fields as
            // well.
            BookmarkObject.MutualBookmark mutualBookmark = createMutualBookmark(item, 1);
            mutualBookmarks.add(mutualBookmark);
            
            notifyMutualEvent(this.userProfile.getUserId(), targetUserId, mutualBookmarks);
            break;
        }
        // Only MTV requests with a domain other than 0 or 1 reach this branch, and they end with
        // success.
        default:
        {
            if (EPGSysLogger.isDebug())
            {
                EPGSysLogger.debug("run in default case.");
            }
        }
            break;
        }

        if (EPGUtil.isMultiEnable())
        {
            EPGUtil.setMultiEnable();
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Exit addBookmark.");
        }
        
        return true;

    }
    
    /**
     * 创建MutualBookmark通知对象
     * 
     * @param item 书签项
     * @param operate 操作类型
     * @return MutualBookmark对象
     */
    private BookmarkObject.MutualBookmark createMutualBookmark(BookmarkItem item, int operate)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter createMutualBookmark(%s, %d).", String.valueOf(item), operate));
        }
        
        BookmarkObject.MutualBookmark bookmark = new BookmarkObject.MutualBookmark();
        bookmark.setContentId(item.getContentId());
        bookmark.setOperate(operate);
        bookmark.setShiftable(item.isShiftable());
        
        // Any operate other than 2 copies the domain, the three times and the super VOD ID; with 2
        // only content ID, operate and shiftable flag are set.
        if (2 != operate)
        {
            bookmark.setBizDomain(item.getBizDomain());
            bookmark.setBeginTime(item.getBeginTime());
            bookmark.setEndTime(item.getEndTime());
            bookmark.setUpdateTime(item.getUpdateTime());
            bookmark.setSuperVodId(item.getSuperVodId());
        }
        
        return bookmark;
    }

    /**
     * 通知Multi服务器有书签变更事件
     * 
     * @param userId 当前用户Id
     * @param targetUserId 目标用户Id
     * @param bookmarkList 书签信息
     */
    private void notifyMutualEvent(String userId, String targetUserId, List<BookmarkObject.MutualBookmark> bookmarkList)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter notifyMutualEvent(%s, %s).", userId, String.valueOf(bookmarkList)));
        }
        
        // The source user ID is read from the profile; the userId argument appears only in the
        // debug log.
        BookmarkObject mo = new BookmarkObject(this.userProfile.getUserId(), bookmarkList.toArray(new BookmarkObject.MutualBookmark[bookmarkList.size()]));
        
        List<String> targetUserIds = new ArrayList<String>();
        targetUserIds.add(targetUserId);
        mo.setTargetUserIds(targetUserIds);
        
        // The event is handed to the parent with the strings self_mutual_msg and bookmark,
        // addressed to the single target user.
        super.notifyMutualEvent("self_mutual_msg", mo, "bookmark");
    }
    
    /**
     * Left empty: this service changes no registration mark.
     */
    @Override
    protected void changeRegisterMark(MultiScreenInfo msInfo)
    {   
    }

    @Override
    public UserProfile getUserProfile()
    {
        return userProfile;
    }
    
    @Override
    public Map<String, String> getShiftTargets(String progId, String contentType)
    {
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug(String.format("Enter getShiftTargets(%s, %s).", progId, contentType));
        }
        
        // 声明一个返回值
        Map<String, String> targets = new HashMap<String, String>();
        
        // A missing linked content yields null rather than an empty map, so callers can tell "no
        // content" apart from "no targets".
        MultiContent mt = getMultiContentByContentId(this.userProfile, progId, contentType);
        if (mt == null)
        {
            EPGSysLogger.error("get no MultiContent");
            return null;
        }
        
        // 遍历当前帐号的终端，收集有对应内容的终端
        Set<TerminalInfo> ts = this.userProfile.getAccountInfo().getTerminalSet();
        Iterator<TerminalInfo> itr = ts.iterator();
        while (itr.hasNext())
        {
            TerminalInfo ti = itr.next();
            // A terminal qualifies only when the linked content has an ID for its domain: STBs
            // need an STB ID, mobiles an MPC ID, and other domains are never added. Example: with
            // only an STB ID, two STBs and a phone yield the two STBs.
            if("0".equals(ti.getBizDomain()) && !StringUtils.isEmpty(mt.getStbcId()))
            {
                targets.put(ti.getUserid(), ti.getBizDomain());
            }
            if("1".equals(ti.getBizDomain()) && !StringUtils.isEmpty(mt.getMpcId()))
            {
                targets.put(ti.getUserid(), ti.getBizDomain());
            }
        }
        
        // 当前为机顶盒时去掉自身
        if ("0".equals(this.userProfile.getBizDomain()))
        {
            // An STB user is not offered itself as a target; a mobile user's own entry, if
            // present, stays.
            targets.remove(this.userProfile.getUserId());
        }
        
        if (EPGSysLogger.isDebug())
        {
            EPGSysLogger.debug("Eixt getShiftTargets = " + targets);
        }

        // registerAccount runs after the targets are collected, and only when linked content was
        // found.
        registerAccount(userProfile);
        
        return targets;
    }

    /**
	 * 发送短信消息
	 * 
	 * @param beginTime 开始时间
	 * @param content 内容
	 * @param targetUserId 目标帐号ID
	 */
	private boolean sendMsg(String beginTime, Content content, String targetUserId)
	{
		if (EPGSysLogger.isDebug())
		    EPGSysLogger.debug(String.format("Enter sendMsg(%s, %s).", beginTime, String.valueOf(content)));
		
        boolean result = true;
		// 首先获得发送账户信息
		MultiScreenInfo info = this.userProfile.getAccountInfo();
		String uiuid = info.getAccountId();
        String mobileNo = info.getMobileno();

        // When the sender's account has a mobile number of exactly 11 characters it replaces
        // targetUserId as the SMS recipient; otherwise the target user ID itself is the address.
        if (mobileNo != null && mobileNo.length() == 11)
        {
            targetUserId = mobileNo;
        }
        
		// The film name is taken in the user's language and later quoted so '$' and '\' stay
		// literal in replaceFirst.
		String fileName = content.getName(this.userProfile.getLang());

		try
		{
			ShortMessageService sms = (ShortMessageService) ClientUtils.getClient(MultiScreenConstants.getSMSAddr(), ShortMessageService.class, 10);

			// 获取短信模板
			String notifyMessage = CommonUtil.getDataSource().getEpgParam().getAddShiftBookMarkMessage();
		
			notifyMessage = notifyMessage.replaceFirst("%filmname%", Matcher.quoteReplacement(fileName));
		
			// The URL gets contentid, contenttype and begintime parameters, joined with '?' or '&'
			// depending on whether the base already has a query.
			StringBuffer playUrlMessage = new StringBuffer(CommonUtil.getDataSource().getEpgParam().getAddShiftBookMarkUrl());
			// URL中已有参数时用&连接，否则用?连接
			if (playUrlMessage.indexOf("?") < 0)
			{
				playUrlMessage.append("?");
			}
			else
			{
				playUrlMessage.append("&");
			}
			
			playUrlMessage.append("contentid").append("=").append(content.getContentId());
			playUrlMessage.append("&").append("contenttype").append("=").append(content.getContentType());
			playUrlMessage.append("&").append("begintime").append("=").append(beginTime);
		
			// The SMS text is the filled template, a semicolon, then the URL.
			StringBuffer sb = new StringBuffer(notifyMessage);
			sb.append(";");
			sb.append(playUrlMessage);
			String sendMessage = sb.toString();
		
			if (EPGSysLogger.isDebug())
				EPGSysLogger.debug("message = " + sendMessage);
		
			// 执行短信发送动作
			sms.postMessage(targetUserId, sendMessage);
		}
		catch (Exception e)
		{
			EPGSysLogger.error("sendMessage to account:" + uiuid + ",mobileNo:" + targetUserId + "error", StringUtil.getStackTrace(e));
			// The error is logged first; a connection error then marks the multi status and
			// returns false without the setMultiEnable step, while other errors set result to
			// false and continue.
			if(MultiScreenUtil.isConnectException(e))
	        {
	            EPGControlParam.setMultiStatus();
	            return false;
	        }
			
			result = false;
		}
		
		if (EPGUtil.isMultiEnable())
		{
			EPGUtil.setMultiEnable();
		}
		
		if (EPGSysLogger.isDebug())
		    EPGSysLogger.debug("Send sms result = " + result);
		
		return result;
	}

}

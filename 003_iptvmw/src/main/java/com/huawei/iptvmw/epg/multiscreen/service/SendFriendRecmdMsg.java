/*
 * Sends a recommendation or a gift notice about a content item from the current account to a
 * friend, as a text message to the friend's mobile number and as a TV message. execute and
 * executePresent return 0 without sending when the multi-screen function is off, and 3 when no
 * multi-screen content is linked to the content ID for the user's business domain. Otherwise both
 * call sendMsg, with fee type 1 for a recommendation and 2 for a gift, and turn its boolean into 0
 * on success or 1 on failure. sendMsg fills a configured template, appends a play URL and posts
 * the text over SMS and TVMS, as allowed by the flags set in the constructor.
 */
package com.huawei.iptvmw.epg.multiscreen.service;

import com.huawei.iptvmw.adapter.service.ShortMessageService;
import com.huawei.iptvmw.adapter.service.TvmsService;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenConstants;
import com.huawei.iptvmw.epg.multiscreen.util.MultiScreenUtil;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGControlParam;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.MultiContent;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.rmi.ClientUtils;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.commons.collections.CollectionUtils;

public class SendFriendRecmdMsg extends AbstractFriendRecommend
{
	/**
	 * Titles for the TV message; getPostMsg picks one of the four by language and fee type.
	 */
	private String postPresentMsgCn = "好友赠送";

	private String postPresentMsgEn = "friend present";

	private String postRecommendMsgCn = "好友推荐";

	private String postRecommendMsgEn = "friend recommend";
	
	/**
	 * Both flags default to true, so the one-argument constructor sends on both channels, and
	 * msgContent stays null there, which makes sendMsg use the filled template.
	 */
	private boolean isSendTvms = true;
	
	private boolean isSendTeleMsg = true;

	private String msgContent;
	
	/**
	 * Language 1 selects the Chinese titles and any other value the English ones; fee type 1 picks
	 * the recommendation title and any other value the gift title, so lang 2 with fee type 2 gives
	 * "friend present".
	 */
	private String getPostMsg(int lang, int feetype)
	{
		if(lang == 1)
		{
			return feetype == 1?postRecommendMsgCn:postPresentMsgCn;
		}
		
		return feetype == 1?postRecommendMsgEn:postPresentMsgEn;
	}
	
	/**
	 * 构造函数
	 * 
	 * @param userProfile 用户信息
	 */
	public SendFriendRecmdMsg(UserProfile userProfile)
	{
		super(userProfile);
	}
	
	/**
	 * A non-blank msgContent replaces the generated text on both channels; each flag switches its
	 * channel off on its own.
	 */
	public SendFriendRecmdMsg(UserProfile userProfile, boolean isSendTvms, boolean isSendTeleMsg, String msgContent)
	{
		super(userProfile);
		this.isSendTvms = isSendTvms;
		this.isSendTeleMsg = isSendTeleMsg;
		this.msgContent = msgContent;
	}

	/**
	 * 发送推荐消息，支持短信和电视消息
	 */
	@Override
	public int execute(String frienduiuid, String contentId)
	{
		if (!EPGUtil.isMultiEnable())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Multi func can not be used,so return success");
			}
			
			return 0;
		}
		
		//根据当前内容号和用户业务域找到关联的多屏内容
		MultiContent multiContent = MultiScreenConstants.getMultiContentByBiz(contentId, userProfile.getBizDomain());
		if (multiContent == null)
		{
			EPGSysLogger.error("mutual content not exist or the content relation error!!");
			return 3;
		}
		
		boolean result = sendMsg(frienduiuid, contentId, 1, multiContent);
		
		if(result)
		{
			return 0;
		}
		
		return 1;
	}
	
	/**
	 * 发送消息，支持短信和电视消息
	 */
	private boolean sendMsg(String frienduiuid, String contentId, int feeType, MultiContent multiContent)
	{
		boolean result = true;
		// 首先获得发送账户信息
		MultiScreenInfo info = userProfile.getAccountInfo();
		
		try
		{
			// The SMS client is fetched before anything is sent, so a failure here reaches the
			// catch block and neither channel is used.
			ShortMessageService sms = (ShortMessageService) ClientUtils.getClient(MultiScreenConstants.getSMSAddr(), ShortMessageService.class, 10);
			// 获取短信模板
			String notifyMessage = feeType == 1? CommonUtil.getDataSource().getEpgParam().getAddFriendRecommendMessage(): CommonUtil.getDataSource().getEpgParam().getAddFriendShareMessage();
		
			// replaceFirst changes only the first occurrence of each placeholder and reads its
			// replacement as a regex replacement, hence Matcher.quoteReplacement around the
			// nickname and film name to keep '$' and '\' literal.
			notifyMessage = notifyMessage.replaceFirst("%mobileno%", info.getAccountId());
		
			String nickName = info.getNickName();
			notifyMessage = notifyMessage.replaceFirst("%nickname%", Matcher.quoteReplacement(interceptMsg(nickName)));
		
			Content content = EPGUtil.getContentById(contentId, 10);
			notifyMessage = notifyMessage.replaceFirst("%filmname%", Matcher.quoteReplacement(interceptMsg(multiContent.getUicName())));
			// Example: a base of play.jsp becomes play.jsp?uiuid=A&contentid=C&contenttype=T,
			// while a base that already holds '?' gets "&uiuid=..." appended instead.
			StringBuffer playUrlMessage = new StringBuffer(CommonUtil.getDataSource().getEpgParam().getAddFriendShareUrl());
			// URL中已有参数时用&连接，否则用?连接
			if (playUrlMessage.indexOf("?") < 0)
			{
				playUrlMessage.append("?");
			}
			else
			{
				playUrlMessage.append("&");
			}
			playUrlMessage.append("uiuid").append("=").append(info.getAccountId());
			playUrlMessage.append("&").append("contentid").append("=").append(contentId);
			playUrlMessage.append("&").append("contenttype").append("=");
			// The content lookup only feeds the contenttype parameter; when it finds nothing, 10
			// is written in its place.
			if(null != content)
			{
				playUrlMessage.append(content.getContentType());
			}
			else
			{
				playUrlMessage.append(10);
			}
		
			// The SMS text is the filled template, a semicolon, then the play URL; the TV message
			// below uses the template alone, without the URL.
			StringBuffer sb = new StringBuffer(notifyMessage);
			sb.append(";");
			sb.append(playUrlMessage);
			String sendMessage = sb.toString();
		
			if (EPGSysLogger.isDebug())
				EPGSysLogger.debug("message = " + sendMessage);
		
			// SMS is sent only when the system parameters report no MTV support; the friend's
			// number comes from MOBILENO of the first terminal row, and a missing or blank number
			// skips the SMS without an error.
			SystemParam sysparm = (SystemParam)CommonUtil.getDataSource().getItem("systemparam", SystemParam.class);
			if(!sysparm.isSupportMTV())
			{
				String mobileNo = null;
				List<Map<String, ?>> frientResult = accountOpr.queryTerminalInfobyAccount(frienduiuid);
				
				if (CollectionUtils.isNotEmpty(frientResult))
				{
					mobileNo = (String)frientResult.get(0).get("MOBILENO");
				}
							
				if (mobileNo != null && isSendTeleMsg)
				{
					if (mobileNo.trim().length() > 0)
					{
						if (EPGSysLogger.isDebug())
							EPGSysLogger.debug("user need send sms.");
						if(null == msgContent || msgContent.trim().length() == 0)
						{
							sms.postMessage(mobileNo, sendMessage);
							if (EPGSysLogger.isDebug())
								EPGSysLogger.debug("shortmessage = " + sendMessage);
						}
						else
						{
							sms.postMessage(mobileNo, msgContent);
							if (EPGSysLogger.isDebug())
								EPGSysLogger.debug("shortmessage = " + msgContent);
						}
					}
				}
			}
			
			// The TV message is addressed to the friend's account ID and titled by the sender's
			// language and the fee type.
			if(isSendTvms)
			{
				TvmsService tvms = (TvmsService) ClientUtils.getClient(MultiScreenConstants.getTvmsAddr(), TvmsService.class, 10);
				if (null != msgContent && msgContent.trim().length() != 0)
				{
					tvms.postMessage(getPostMsg(userProfile.getLang(), feeType), frienduiuid, msgContent);
					if (EPGSysLogger.isDebug())
						EPGSysLogger.debug("tvmsmessage = " + msgContent);
				}
				else
				{
					tvms.postMessage(getPostMsg(userProfile.getLang(), feeType), frienduiuid, notifyMessage);
					if (EPGSysLogger.isDebug())
						EPGSysLogger.debug("tvmsmessage = " + notifyMessage);
				}
			}
		}
		catch (Exception e)
		{
			// A connection error returns false at once and skips the setMultiEnable step below;
			// any other exception is logged, sets result to false and still reaches that step.
			if(MultiScreenUtil.isConnectException(e))
			{
				EPGControlParam.setMultiStatus();
				return false;
			}
			
			result = false;
			EPGSysLogger.error("sendMessage to account:" + frienduiuid + "error", StringUtil.getStackTrace(e));
		}
		
		if (EPGUtil.isMultiEnable())
		{
			EPGUtil.setMultiEnable();
		}
		
		return result;
	}

	/**
	 * 对消息内容进行截取
	 * 
	 * @param msg 需要进行截取的消息内容
	 * @return 截取完成的消息内容
	 */
	private String interceptMsg(String msg)
	{
		// Text longer than 20 characters is cut to its first 20 plus "...", so a 25-character name
		// becomes 23 characters; shorter text passes unchanged.
		if (20 < msg.length())
		{
			msg = msg.substring(0, 20) + "...";
		}
		
		return msg;
	}

	@Override
	public int executePresent(String frienduiuid, String destUserId, String contentId, String productId)
	{
		if (!EPGUtil.isMultiEnable())
		{
			if (EPGSysLogger.isDebug())
			{
				EPGSysLogger.debug("Multi func can not be used,so return success");
			}
			
			return 0;
		}
		
		//根据当前内容号和用户业务域找到关联的多屏内容
		MultiContent multiContent = MultiScreenConstants.getMultiContentByBiz(contentId, userProfile.getBizDomain());
		if (multiContent == null)
		{
			EPGSysLogger.error("mutual content not exist or the content relation error!!");
			return 3;
		}
		
		// For an MTV request the content ID becomes the linked ID for the recipient's business
		// domain: 0 gives the STB ID, 1 the MPC ID, 2 the PC ID, and any other value keeps the
		// given ID.
		if(isFromMTV())
		{
			List<String> userList = new ArrayList<String>();
			userList.add(destUserId);
			
			Map<?, ?> friendMap = helper.getFriendInfo(userList, frienduiuid);
			
			String biz = (String) friendMap.get(destUserId);
			
			if("0".equals(biz) || String.valueOf(0).equals(biz))
			{
				contentId = multiContent.getStbcId();
			}
			
			if("1".equals(biz) || String.valueOf(1).equals(biz))
			{
				contentId = multiContent.getMpcId();
			}
			
			if("2".equals(biz) || String.valueOf(2).equals(biz))
			{
				contentId = multiContent.getPccId();
			}
		}
		
		// Fee type 2 makes sendMsg use the share template and the gift title.
		boolean result = sendMsg(frienduiuid, contentId, 2, multiContent);
		
		if(result)
		{
			return 0;
		}
		
		return 1;
	}

}

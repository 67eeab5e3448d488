/*
 * Notifies a friend of a recommendation or present by short message, by TV message, or both. The
 * constructor unboxes its settings from a map, so a missing ISSENDTVMS, ISSENDMSG or feetype entry
 * throws NullPointerException. execute builds the text once and sends the short message first,
 * then the TV message; any exception returns 1, even if the short message has already been posted.
 */
package com.huawei.iptvmw.epg.itv.service;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.itv.util.ItvServiceUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.util.StringUtil;

import java.util.Map;

import org.springframework.util.StringUtils;

/**
 * 推荐好友通知好友
 * 
 * 
 */
public class ItvSendFriendRPMsg extends ItvAbsFriendRP {
	
	private boolean isSendTvms = true;
	
	private boolean isSendTeleMsg = true;
	
	private String msgContent;
	
	private String frdTelNo;//好友手机号
	
	private int feetype;//选择向好友推荐or向好友赠送
	
	public ItvSendFriendRPMsg(UserProfile userProfile,Map<String, Object> map) {
		super(userProfile);
		isSendTvms = (Boolean) map.get("ISSENDTVMS");
		isSendTeleMsg = (Boolean) map.get("ISSENDMSG");
		msgContent = (String) map.get("CONTENT");
		frdTelNo = (String) map.get("MOBILENO");//好友手机号
		feetype = (Integer) map.get("feetype");
	}

	@Override
	public int execute(String friendUserId, String contentId) {
		String msg = getMsg(contentId);
		
		if(EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("message = "+msg);
		}
		
		try {
			// A short message goes out only when it is enabled and the phone number has text; the
			// TV message does not depend on this check.
			if(isSendTeleMsg && StringUtils.hasText(frdTelNo)) {
				if(EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Send short message to "+frdTelNo);
				}
				ItvServiceUtil.getShortMessageService().postMessage(frdTelNo, msg);
			}
			
			if(isSendTvms) {
				if(EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("Send TV message to "+friendUserId);
				}
				ItvServiceUtil.getTvmsService().postMessage(getPostMsg(userProfile.getLang()), friendUserId, msg);
			}
			
			return 0;
		} catch (Exception e) {
			EPGSysLogger.error("sendMessage to friend:"+friendUserId+" error", StringUtil.getStackTrace(e));
		}
		
		return 1;
	}

	private String getMsg(String contentId) {
		// Custom content from the map takes precedence; EPGUtil builds a message from feetype,
		// profile and content only when no text was supplied.
		if(StringUtils.hasText(msgContent)) {
			return msgContent;
		}
		String msg = EPGUtil.getMsg(feetype, userProfile, contentId);
		return msg;
	}
	
	/**
	 * 电视消息的标题
	 */
	private String postRecommendMsgCn = "好友推荐";
	private String postRecommendMsgEn = "friend recommend";
	private String postPresentMsgCn = "好友赠送";
	private String postPresentMsgEn = "friend present";
	
	private String getPostMsg(int lang) {
		// lang 1 selects the Chinese titles and any other value the English ones; feetype 1 means
		// recommend and any other value means present, e.g. lang 2 with feetype 2 gives "friend
		// present".
		return (lang == 1) ? (feetype == 1 ? postRecommendMsgCn:postPresentMsgCn) : (feetype == 1 ? postRecommendMsgEn : postPresentMsgEn);
	}

}

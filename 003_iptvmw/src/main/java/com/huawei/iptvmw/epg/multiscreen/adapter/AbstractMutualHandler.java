/*
 * Holds shared helpers for handlers that apply multi-screen change events to sessions on this
 * node. A handler maps an event's user id to a live session through the online user registry. It
 * then finds which of the account's terminals sits in a given business domain, labels the caller's
 * terminal kind from its domain code, or loads content from the data source by a numeric type
 * code. The class keeps no state of its own; everything comes from the profiles and events passed
 * in.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter;

import com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject;
import com.huawei.iptvmw.epg.bean.func.OnlineUserRecord;
import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.multiscreen.adapter.mtv.MTVUserProfile;
import com.huawei.iptvmw.epg.multiscreen.bean.MultiScreenInfo;
import com.huawei.iptvmw.epg.multiscreen.bean.TerminalInfo;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Channel;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.VAS;
import com.huawei.iptvmw.facade.bean.info.VOD;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Iterator;
import java.util.Set;

public abstract class AbstractMutualHandler {
		
	/**
	 * Returns the userId of the account's terminal in the given biz domain,
	 * or null if there is none.
	 * 
	 * @param targetBizdomain
	 * @param userProfile
	 * @return
	 * 
	 */
	protected String getTargetDomainUserId(
			String targetBizdomain,
			UserProfile userProfile) {

		if(EPGSysLogger.isDebug())
			EPGSysLogger.debug(new StringBuffer("Enter [getTargetDomainUserId].")
				.append("targetBizdomain = ")
				.append(targetBizdomain)
				.append("\r\n")
				.append("userProfile[AccountInfo = ")
				.append(userProfile.getAccountInfo())
				.append("]")
				.toString());

		// Scans the account's terminal set and keeps the first terminal whose domain matches, so
		// the set's iteration order decides the winner if two match. Example: terminals in domains
		// "0" and "1" with target "1" give the second one's user id; no match leaves null.
		// targetBizdomain must be non-null because equals is called on it.
		MultiScreenInfo info = userProfile.getAccountInfo();
		Set<TerminalInfo> ts = info.getTerminalSet();
		Iterator<TerminalInfo> itr = ts.iterator();
		String destUserID = null;
		while (itr.hasNext()) {
			TerminalInfo tf = itr.next();
			if(targetBizdomain.equals(tf.getBizDomain())) {
				destUserID = tf.getUserid();
				break;
			}
		}
		if(EPGSysLogger.isDebug())
			EPGSysLogger.debug(String.format("Exit getTargetDomainUserId,and destUserID = "+destUserID));
		return destUserID;
	}
	
	/**
	 * Maps the domain code to a label: "0" gives STB, "1" gives MP, and any other value, null
	 * included, gives PC. The initial "STB" is always overwritten by one of these branches.
	 */
	protected String getTerminalString(UserProfile userProfile) {
		String terminal = "STB";
		
		String bizdomain = userProfile.getBizDomain();
		// For an MTV profile, the source domain replaces the profile's own domain before mapping.
		if(userProfile instanceof MTVUserProfile){
			bizdomain = ((MTVUserProfile) userProfile).getSrcBiz();
		}
		if("0".equals(bizdomain)) {
			terminal = "STB";
		} else if ("1".equals(bizdomain)) {
			terminal = "MP";
		} else {
			terminal = "PC";
		}
		
		if(EPGSysLogger.isDebug())
			EPGSysLogger.debug("Exit [getTerminalString],and terminal = " + terminal);
		
		return terminal;
	}
	
	/**
	 * Returns null when the event's user has no online record, so callers must treat null as "no
	 * session here". Each call wraps the record's session in a new profile.
	 */
	protected UserProfile getUserProfile(MutliScreenObject object) {
		OnlineUserRecord ur = OnlineUsersManager.getInstance()
				.getUserRecord(object.getUserId());
		
		return null == ur ? 
				null : new UserProfile(ur.getSession());
	}
	
	protected Content validateContent(String contentId, String type) {
		if (EPGSysLogger.isDebug())
			EPGSysLogger.debug(String.format("Enter validateContent(%s,%s).",
					contentId, type));

		// Integer.valueOf throws NumberFormatException for a null or non-numeric type, so callers
		// must pass a numeric string. Example: "4" loads a VOD, "100" a VAS and "2" a Channel.
		int contentType = Integer.valueOf(type);
		Content content = null;
		// 0, 4 and 10 are VOD types, 100 is a value-added service, the rest are channels
		if(contentType == 0
				|| contentType == 4 
				|| contentType == 10) {
			content = (Content)CommonUtil.getDataSource().getItem(contentId, VOD.class);
		} else if (contentType == 100) {
			content = (Content)CommonUtil.getDataSource().getItem(contentId, VAS.class);
		} else {
			content = (Content)CommonUtil.getDataSource().getItem(contentId, Channel.class);
		}
		
		// A missing item is only logged, and null is still returned for the caller to handle.
		if(content == null)
		{
			if(EPGSysLogger.isDebug())
				EPGSysLogger.debug("Exit Func [validateContent]：return false!! the content is not exist.");
		}
		
		if(EPGSysLogger.isDebug())
			EPGSysLogger.debug("Exit Func [validateContent]：return content = " + content);
		
		return content;
	}
}

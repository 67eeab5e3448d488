/*
 * Receives breakpoint messages on the "breakpoint" topic and merges their breakpoints into the
 * viewing records of each targeted online session. handle resolves each target's session through
 * OnlineUsersManager and passes it to processBreakpoint, which dispatches on the operation; only
 * ADD changes anything. doAddBreakpoints converts the incoming breakpoints into items through a
 * content lookup and drops existing records equal to them. It then appends the new items, trims
 * the total to the configured maximum by keeping the newest update times, and stores the list back
 * through UserViewingDelegate. Each target is processed separately with the same breakpoint array,
 * so the conversion and content lookups repeat once per target.
 */
package com.huawei.iptvmw.epg.breakpoint;

import com.huawei.iptvmw.datarelay.breakpoint.BreakOperation;
import com.huawei.iptvmw.datarelay.breakpoint.BreakpointObject;
import com.huawei.iptvmw.datarelay.breakpoint.BreakpointObject.Breakpoint;
import com.huawei.iptvmw.datarelay.breakpoint.BreakpointObject.MsgInfo;
import com.huawei.iptvmw.datarelay.breakpoint.BreakpointObject.OperateBreakpoints;
import com.huawei.iptvmw.datarelay.breakpoint.handler.BreakpointEntry;
import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.bean.info.UserViewingDelegate;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.facade.bean.info.BreakpointItem;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.util.CollectionUtils;

public class BreakpointEntryImpl implements BreakpointEntry {
	
	/**
	 * Sorts newest first by comparing update time strings. The order is chronological only if all
	 * timestamps share one fixed-width format whose text order matches time order; a null update
	 * time throws a NullPointerException.
	 */
	private final Comparator<BreakpointItem> breakpointComparator = new Comparator<BreakpointItem>() {
		
		public int compare(BreakpointItem breakpointItem1, BreakpointItem breakpointItem2) {
			String time1 = breakpointItem1.getUpdateTime();
			String time2 = breakpointItem2.getUpdateTime();
			// 從新到舊排序
			return time2.compareTo(time1);
		}
	};
	
	public void handle(String topic, BreakpointObject bkObject) {
		if("breakpoint".equals(topic)){
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug(String.format("Enter handle(%s).", bkObject));
			}
			// Each target is resolved on its own; a target without a live session is logged and
			// skipped, and the rest are still processed.
			List<MsgInfo> tragetInfos = bkObject.getTargetMsgs();
			for (MsgInfo target : tragetInfos) {
				UserProfile userProfile = getUserprofile(target);
				if(null == userProfile){
					EPGSysLogger.error("session does not exists, userid=" 
							+ target.getUserId() + ",sessionid=" + target.getSessionId());
					continue;
				}
				processBreakpoint(userProfile,bkObject);
			}
		}else{
			EPGSysLogger.error("breakpoint topic is wrong.");
		}
	}
	
	/**
	 * Returns null when the manager holds no session for the user and session ID pair; the caller
	 * treats that as "skip this target".
	 */
	private UserProfile getUserprofile(MsgInfo target){
		String userId = target.getUserId();
		String sessionId = target.getSessionId();
		HttpSession session = OnlineUsersManager.getInstance()
				.getSession(userId, sessionId);
		return (null == session ? null : new UserProfile(session));
	}

	private void processBreakpoint(UserProfile userprofile, BreakpointObject bkObject) {
		OperateBreakpoints operateBreakpoints = bkObject.getOpreateBreakpoints();
		Breakpoint[] breakpoints = operateBreakpoints.getBreakpoints();
		BreakOperation oper = operateBreakpoints.getOperate();
		switch (oper) {
		case ADD :
			// 添加断点
			doAddBreakpoints(userprofile,breakpoints);
			break;
		case DELETE :
			// 删除断点
			doDeleteBreakpoints(userprofile,breakpoints);
			break;
		// Operations other than ADD and DELETE are ignored without logging.
		default :
			break;
		}
	}

	private void doDeleteBreakpoints(UserProfile userprofile, Breakpoint[] breakpoints) {
		// 删除断点暂不处理
		return;
	}

	private void doAddBreakpoints(UserProfile userprofile, Breakpoint[] breakpoints) {
		if(EPGSysLogger.isDebug()){
			EPGSysLogger.debug("add breakpoints from hms .breakpoints:"+Arrays.toString(breakpoints));
		}
		// The list is empty when the array is empty or every code fails the content lookup; in
		// that case nothing is written to the session.
		List<BreakpointItem> hmsBreaks = convertBreakpoint(breakpoints);
		// 判空
		if(CollectionUtils.isEmpty(hmsBreaks)){
			EPGSysLogger.error("add breakpoints to userprofile failed.content is invalid.");
			return;
		}
		// 获取用户点播的断点记录
		UserViewingDelegate delegate = new UserViewingDelegate(userprofile.getSession());
		// 断点记录
		List<BreakpointItem> curBreakpoints = delegate.getBreakpointList();
		int limit = CommonUtil.getDataSource().getEpgParam().getMaxUserviewingNumber();
		// 合并两个断点记录，超出上限时对合并后的进行排序
		// 先从当前断点记录中过滤掉与来自hms的断点相同的记录
		List<BreakpointItem> result = new ArrayList<BreakpointItem>(
				hmsBreaks.size() + curBreakpoints.size());
		// Existing records equal to an incoming one are removed first, so the incoming version
		// replaces the old one instead of appearing twice. Equality is decided by
		// BreakpointItem.equals.
		Iterator<BreakpointItem> curIter = curBreakpoints.iterator();
		while(curIter.hasNext()){
			BreakpointItem curItem = curIter.next();
			for (BreakpointItem hmsItem : hmsBreaks) {
				if(curItem.equals(hmsItem)){
					curIter.remove();
				}
			}
		}
		// 将当前保存的断点记录和来自hms的断点记录添加到结果集中
		result.addAll(curBreakpoints);
		// Current records come first and incoming ones follow; this order is kept unless trimming
		// below re-sorts the list.
		result.addAll(hmsBreaks);
		// 如果结果集如果过大，则将最旧的记录去除
		if(result.size() - limit > 0){
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("breakpoints from hms reaches the limit[" 
						+ limit + "] of breakpoint. " 
						+ "delete the oldest records in userprofile."
						+ Arrays.toString(breakpoints));
			}
			Collections.sort(result, breakpointComparator);
			result = result.subList(0, limit);
		}
		// 保存到userprofile中
		delegate.setBreakpointItem(result);
	}

	private List<BreakpointItem> convertBreakpoint(Breakpoint[] breakpoints) {
		List<BreakpointItem> items = new ArrayList<BreakpointItem>(breakpoints.length);
		for (Breakpoint breakpoint : breakpoints) {
			String code = breakpoint.getCode();
			String contentType = breakpoint.getContentType();
			// contentType must be a decimal integer string; otherwise Integer.valueOf throws
			// NumberFormatException, which leaves handle and stops processing of any remaining
			// targets.
			Content content = EPGUtil.getContentByCode(code,Integer.valueOf(contentType),false);
			if(null == content){
				EPGSysLogger.error("content does not exists, code =" + code);
				continue;
			}
			if(EPGSysLogger.isDebug()){
				EPGSysLogger.debug("content is contentId:" +content.getContentId()
						+ ",code:" + content.getCode());
			}
			String bkTime = breakpoint.getBreakpoint();
			String updateTime = breakpoint.getUpdateTime();
			String userSn = breakpoint.getUserSn();
			// Only the content ID comes from the catalog lookup; breakpoint, update time, user
			// serial and code are copied from the incoming message.
			String contentId = content.getContentId();
			
			BreakpointItem breakpointItem = new BreakpointItem();
			breakpointItem.setBreakpoint(bkTime);
			breakpointItem.setCode(code);
			breakpointItem.setContentType(contentType);
			breakpointItem.setContentId(contentId);
			breakpointItem.setUpdateTime(updateTime);
			breakpointItem.setUserSn(userSn);
			items.add(breakpointItem);
		}
		return items;
	}

}

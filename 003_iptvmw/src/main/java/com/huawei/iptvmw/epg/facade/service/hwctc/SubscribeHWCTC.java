/*
 * Subscribes a user to a product through SubscribeHelp and keeps the in-memory UserProfile in step
 * with the result. Child accounts (when system settings forbid them to order) and users whose
 * state is not 1 are refused with a fixed RETCODE. These refusals happen before any trace is sent.
 * Otherwise a request trace is sent, the helper is called and, on RETCODE 0, the profile's
 * subscription list, channel data and expiry are refreshed and the action is recorded. A response
 * trace then reports RETMSG, and the helper's map is returned to the caller.
 */
package com.huawei.iptvmw.epg.facade.service.hwctc;

import com.huawei.iptvmw.epg.bean.MetaData;
import com.huawei.iptvmw.epg.bean.func.TraceUserActionManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.Subscribe;
import com.huawei.iptvmw.epg.facade.bean.ParametersSubscribe;
import com.huawei.iptvmw.epg.facade.service.SubscribeHelp;
import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.Content;
import com.huawei.iptvmw.facade.bean.info.SystemParam;
import com.huawei.iptvmw.facade.bean.info.UserSubscribe;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.iptvmw.uoa.bean.EPGUOAProxy;
import com.huawei.iptvmw.uoa.msgtrace.TraceMessage;
import com.huawei.iptvmw.uoa.util.UOAUtils;
import com.huawei.iptvmw.util.StringDateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 订购实现
 *
 */
public class SubscribeHWCTC implements Subscribe {
	
	/**
	 * Session state read for the call inputs and written back after a successful subscription.
	 */
	private UserProfile userProfile;
	
	private SubscribeHelp help;
	
	public SubscribeHWCTC(UserProfile userProfile){
		this.userProfile = userProfile;
		this.help = SubscribeHelp.getInstance();
	}

	@Override
	public Map subscribe(ParametersSubscribe parm) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Enter Func [subscribe] : ");
		}
		// 1、准备传入参数
		String userId = userProfile.getUserId();
		String userToken = userProfile.getUserToken();
		String stbIp = userProfile.getStbIp();
		String loginOccasion = userProfile.getLoginOccasion();
		UserSubscribe subscribeContent = userProfile.getSubscribeList();
        
		int userState = userProfile.getUser().getUserState();
		
		Map subscriptionResult = new HashMap();
		SystemParam systemParam = CommonUtil.getDataSource().getSystemParam();
		/*子账号不允许订购，返回提示信息*/
		if ("1".equals((userProfile.getUser().getAccountProperty())) 
				&& !systemParam.isChildAccOrderEnable()) {
			String message = "User Has No Right To Order, Subscribe Failed, userId[" + userProfile.getUserId() + "]";
			EPGSysLogger.error("subscribeHWCTC:user[id:"+userProfile.getUserId()+"/ip:"+userProfile.getStbIp()+"]:"+message);
			subscriptionResult.put("RETCODE", 117440517);
			subscriptionResult.put("RETMSG", "Child Account No Right To Order.");
			return subscriptionResult;		
		}
		/*用户暂停相关逻辑 begin*/
		if (1 != userState) {
			if (EPGSysLogger.isDebug()) {
				String message = new StringBuilder().append("userId[").append(userId).append("]")
						.append("userState[").append(userState).append("]").toString();
				EPGSysLogger.debug("subscribe : user subscribe Failed:" + message);
			}
			subscriptionResult.put("RETCODE", 67174404);
			subscriptionResult.put("RETMSG", "User Pause, subscribe Failed, userId[" + userId + "].");
			return subscriptionResult;
		}
		/*用户暂停相关逻辑 end*/
		boolean traceFlag = false;
		// Requests whose flow code is "dtv_order" are never traced; for all others the UOA proxy
		// decides.
		if(!"dtv_order".equals(parm.getFlowCode())){
		    traceFlag =  EPGUOAProxy.getDevUoaProxy().isNeedTrace(userId, stbIp, 4);
		}
		if(EPGSysLogger.isDebug()){
		    EPGSysLogger.debug("Check if it need to trace the Subscribe_subscribe by userId: "+userId+" stbIp: "+stbIp);
		}
		
		if(traceFlag){
		    if(EPGSysLogger.isDebug()){
		        EPGSysLogger.debug("Need to trace the Subscribe_subscribe ");
		    }
		    int msgDirection = 1;
		    String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp,
		            "STB");  // 获取对端
		    String traceMsg = "STB is subscribing by these params: " + parm.toString();
		    String addMsg = "noaddmsg";
		    int level = 0;
		    TraceMessage msg = new TraceMessage(userId, stbIp, msgDirection,
		            oppositeEnd, traceMsg, addMsg, level,
		            4);// 发送追踪信息

		    EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
		    if(EPGSysLogger.isDebug()){
		        StringBuffer sb = new StringBuffer();
		        sb.append(" userId = "+userId);
		        sb.append(" stbIp = "+stbIp);
		        sb.append(" msgDirection = "+msgDirection);
		        sb.append(" oppositeEnd = "+oppositeEnd);
		        sb.append(" traceMsg = "+traceMsg);
		        sb.append(" traceAddtionalMsg = "+addMsg);
		        sb.append(" Level = "+level);
		        EPGSysLogger.debug("Send the tracing of the Subscribe_subscribe over: "+sb.toString());
		    }
		}else{
		    if(EPGSysLogger.isDebug()){
		        EPGSysLogger.debug("No need to trace the Subscribe_subscribe ");
		    }
		}
		
		// The ACS address and port come from the profile and are written into the caller's
		// parameter object before the helper call.
		parm.setACSIP(userProfile.getACSIP());
		parm.setACSPort(userProfile.getACSPort());
		String[] userBizDomains = userProfile.getUserBizDomains();
		// 2、调用底层

		Map map = help.subscribe(parm, userId, userToken, stbIp,
				subscribeContent, loginOccasion,userBizDomains);
		
		//3、后处理
		if (null != map) {
			Integer retCode = (Integer) map.get("RETCODE");		
			// Profile updates happen only for an Integer RETCODE equal to 0; a null map or any
			// other code leaves the profile untouched.
			if (null != retCode && retCode.intValue() == 0) {
				// 重新设置用户的订购对象
				subscribeContent = (UserSubscribe) map.remove("userSubscribe");
				if (null != subscribeContent) {
					userProfile.setSubscribeList(subscribeContent);
				}
				//判断是否需要更新频道列表信息
				int contentType =  parm.getContentType();
				// Content types 1, 2, 3 and 5 trigger a reset of the Content order set and a
				// reload of the channel list through MetaData.
				if( 1 == contentType || 2 == contentType || 5 == contentType || 3 == contentType)
				{
					Content.setOrderSet(false);
					MetaData metaData = new MetaData(userProfile);
					metaData.getChannelListInfo();
					if (EPGSysLogger.isDebug()) {
						EPGSysLogger.debug("Subscribe channel "+parm.getContentId()+" successful," +
								" start to update user's channel order info");
					}
				}
				// The channel version becomes the current time as a yyyyMMddhhmmss string, and the
				// service expiry is set 30 minutes after it.
				String currentTime = StringDateUtil.getTodaytimeString("yyyyMMddhhmmss");
				userProfile.setChannelVersion(currentTime);
				userProfile.setServiceExpireTime(StringDateUtil.adjustMinute(currentTime,
						30));
				//订购成功，记录用户操作
	            String opData = "PID=["+parm.getProductId()+"]";
	            TraceUserActionManager traceUserActionManager = TraceUserActionManager.getInstance();
	            // Records action type 5 with data such as "PID=[p1]"; the result is only logged
	            // and does not change the return value.
	            boolean result = traceUserActionManager.addTraceUserAction(userId, 
						5, 
						opData);
	            if (EPGSysLogger.isDebug()) {
					EPGSysLogger
							.debug("subscribe succeed and addTraceUserAction's result is " + result
									+ "[true:success,false:failed]");
				}
	            
			}
		}
		if(traceFlag){
		    if(EPGSysLogger.isDebug()){
		        EPGSysLogger.debug("Need to trace the Subscribe_subscribe ");
		    }
		    int msgDirection = 0;
		    String oppositeEnd = UOAUtils.joinOppositeEnd(stbIp,
		            "STB");   // 获取对端
		    String traceMsg = null ;
		    String addMsg = "noaddmsg";
		    int level = 0;
		    // A non-null, non-empty map supplies RETMSG as the trace text; a non-zero RETCODE
		    // marks the trace "error" at level 2.
		    if(null != map && !map.isEmpty()){
		        traceMsg = (String) map.get("RETMSG");
		        if(0 != (Integer)(map.get("RETCODE"))){
		            addMsg = "error" ;
		            level = 2;
		        }
		    }
		    if(traceMsg == null ){
		        traceMsg = "";
		    }
		    // A null or empty map still produces a trace, with only the fixed suffix as its text.
		    traceMsg = traceMsg + " Subscribe is over,EPG responses stb.";
		    TraceMessage msg = new TraceMessage(userId, stbIp, msgDirection,
		            oppositeEnd, traceMsg, addMsg, level,
		            4);// 发送追踪信息

		    EPGUOAProxy.getDevUoaProxy().sendMsg(msg);
		    if(EPGSysLogger.isDebug()){
		        StringBuffer sb = new StringBuffer();
		        sb.append(" userId = "+userId);
		        sb.append(" stbIp = "+stbIp);
		        sb.append(" msgDirection = "+msgDirection);
		        sb.append(" oppositeEnd = "+oppositeEnd);
		        sb.append(" traceMsg = "+traceMsg);
		        sb.append(" traceAddtionalMsg = "+addMsg);
		        sb.append(" Level = "+level);
		        EPGSysLogger.debug("Send the tracing of the Subscribe_subscribe over: "+sb.toString());
		    }
		}else{
		    if(EPGSysLogger.isDebug()){
		        EPGSysLogger.debug("No need to trace the Subscribe_subscribe ");
		    }

		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("Exit Func [subscribe] : ");
		}
		
		return map;
	}

	@Override
	public UserProfile getUserProfile() {
		return userProfile;
	}

}

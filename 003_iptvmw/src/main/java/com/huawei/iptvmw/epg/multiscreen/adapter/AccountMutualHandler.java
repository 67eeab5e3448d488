/*
 * Reacts to account change events from the data relay for users who have a session on this node.
 * It accepts only account events whose account matches the session's bound account, then
 * dispatches on the operation code. Of the three operations, only a delete changes state, by
 * clearing the session's account info. As a Spring bean, it waits for the repository at startup
 * and then obtains the data relay service.
 */
package com.huawei.iptvmw.epg.multiscreen.adapter;

import com.huawei.iptvmw.datarelay.multiscreen.AccountObject;
import com.huawei.iptvmw.datarelay.multiscreen.MutliScreenObject;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.repository.inf.RepositoryInf;

import org.springframework.beans.factory.InitializingBean;

public class AccountMutualHandler extends AbstractMutualHandler implements 
		MutualHandler, 
		InitializingBean {
	
	@Override
	public void handle(MutliScreenObject msObject) {
		
		if(EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(String.format("Enter handle(%s).", 
					String.valueOf(msObject)));
		}
		
		// Other event kinds are ignored without logging.
		if(!(msObject instanceof AccountObject)){
			return;
		}
		AccountObject ao = (AccountObject)msObject;
		UserProfile userProfile = getUserProfile(ao);
				
		// An account id of "-1" marks a session with no bound account, and an event naming any
		// other account is rejected.
		if(null == userProfile 
				|| "-1".equals(userProfile.getAccountInfo().getAccountId())
				|| !ao.getAccount().equals(userProfile.getAccountInfo().getAccountId())) {
			EPGSysLogger.error("mutual account does not exists.");
			return;
		}
		
		// 1 = add, 2 = delete, 3 = update
		switch(ao.getOperate()) {
		case 1:
			addAccount(ao, userProfile);
			break;
		case 2:
			delAccount(ao, userProfile);
			break;
		case 3:
			updAccount(ao, userProfile);
			break;
		default:
			EPGSysLogger.error("operate error "+ao.getOperate());
			break;
		}
		
	}
	
	protected boolean addAccount(AccountObject ao, UserProfile userProfile) {
		return true;
	}
	
	protected boolean delAccount(AccountObject ao, UserProfile userProfile){
		userProfile.getAccountInfo().clear();
		return true;
	}
	
	protected boolean updAccount(AccountObject ao, UserProfile userProfile){
		return true;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// A failed wait is only printed, so startup still goes on to the relay lookup.
		try {
			RepositoryInf.Entry.getRepository().waitReady();
		} catch (Exception e) {
			e.printStackTrace();
		}
		RemoteProxyFactory.getDatarelayService();
	}

}

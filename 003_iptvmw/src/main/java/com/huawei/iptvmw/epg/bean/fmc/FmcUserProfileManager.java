/*
 * A process-wide singleton that keeps one FMCSession per call ID in a concurrent map and holds a
 * separately set authentication map. getSession creates a session on first use and refreshes its
 * online time through OnlineUsersManager on later calls. releaseSession removes the session.
 */
package com.huawei.iptvmw.epg.bean.fmc;

import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FmcUserProfileManager {
	private static FmcUserProfileManager instance = new FmcUserProfileManager();
	private Map<String, FMCSession> sessions = new ConcurrentHashMap<String, FMCSession>();
	private ConcurrentHashMap<String, String> authenticateMap;

	public static FmcUserProfileManager getInstance() {
		return instance;
	}

	/**
	 * Synchronized so that two first calls for the same callId cannot both create and store a
	 * session.
	 */
	public synchronized FMCSession getSession(String callId) {
		FMCSession s = sessions.get(callId);
		if (null != s) {//已经存在不再新建
			OnlineUsersManager.getInstance().reSetUserTime(s);
		} else {
			s = new FMCSession(callId);
			sessions.put(callId, s);
		}
		return s;
	}

	public void releaseSession(String callId) {
		if(EPGSysLogger.isDebug()){
			StringBuilder buf = new StringBuilder(26);
			buf.append("Enter func:[releaseSession] : callId = ").append(callId);
			EPGSysLogger.debug(buf.toString());
		}	
		if (null == callId ){
			return;
		}
		if (sessions.containsKey(callId)) {
			sessions.remove(callId);
		}
		// Only for this one literal callId is the authentication map also cleared and set to null.
		// After that, getAuthenticateMap returns null until setAuthenticateMap is called again.
		if("18900000000".equals(callId)){
			if (null != this.authenticateMap) {
				this.authenticateMap.clear();
			}
			this.authenticateMap = null;
		}
		if(EPGSysLogger.isDebug())
			EPGSysLogger.debug("Exit func:[releaseSession]");
	}

	public Map<String, String> getAuthenticateMap() {
		return authenticateMap;
	}

	public void setAuthenticateMap(Map<String, String> authenticateMap) {
		// Copies the entries into a new ConcurrentHashMap and skips null values, which that map
		// rejects. A null key with a non-null value, or a null argument map, still throws
		// NullPointerException.
		Iterator<Map.Entry<String, String>> it = authenticateMap.entrySet().iterator();
		ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
		while (it.hasNext()){
			Map.Entry<String, String> entry=it.next();
			String key = entry.getKey();
			String value = entry.getValue();
			if (null != value){
				map.put(key, value);
			}
		}
		this.authenticateMap = map;
	}
}

/*
 * Runs a background loop that, every sleepTime milliseconds, walks each entry of TokenStore's map.
 * Tokens that are expired, have malformed ids or have no session are collected in tokensList. For
 * the rest, the Tomcat session is marked as accessed, the user's online time is reset and the
 * upstream user token is refreshed if expired. After the walk, the collected tokens' sessions are
 * removed from the online users and invalidated, and the tokens are then removed from the store.
 */
package com.huawei.iptvmw.epg.oauth2;

import com.huawei.iptvmw.epg.bean.func.OnlineUsersManager;
import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.facade.service.UserConfigImpl;
import com.huawei.iptvmw.epg.filter.help.FilterUtil;
import com.huawei.iptvmw.epg.util.EPGUtil;
import com.huawei.iptvmw.logger.EPGSysLogger;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpSession;

import org.apache.catalina.session.StandardSession;
import org.apache.catalina.session.StandardSessionFacade;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class TokenRefresher implements Runnable {
	private TokenRefresher() {
	}

	private static TokenRefresher instance = new TokenRefresher();

	public static TokenRefresher getInstance() {
		return instance;
	}
	/**
	 * Private and never notified, so each wait on it acts as a pause of sleepTime that ends early
	 * only on interruption or a spurious wakeup.
	 */
	private Object lock = new Object();
	/**
	 * Tokens marked in the current pass. The list is touched only inside the synchronized refresh
	 * and is cleared at the end of each pass.
	 */
	private ArrayList<String> tokensList = new ArrayList<String>();
	/**
	 * Pause between passes in milliseconds, 100 seconds by default; setWaitTime takes effect at
	 * the next wait.
	 */
	private long sleepTime = 100000;

	public void setWaitTime(long waitTime) {
		this.sleepTime = waitTime;
	}

	// touches the underlying Tomcat session so that it does not time out
	private void refreshSession(final HttpSession session) {
		// Reads the private session field of StandardSessionFacade by reflection and calls
		// access() to update the last-access time. A session of another class, or denied
		// reflection, throws, and the error is only logged.
		AccessController.doPrivileged(new PrivilegedAction<Object>() {
			public Object run() {
				try {
					Field ssField = StandardSessionFacade.class.getDeclaredField("session");
					ssField.setAccessible(true);
					StandardSession realSession = (StandardSession) ssField.get(session);
					realSession.access();
					if (EPGSysLogger.isDebug()) {
						EPGSysLogger.debug("refresh session successfully,sessionid=" + session.getId());
					}
				} catch (Throwable e) {
					EPGSysLogger.error("refreshSession Exception:" + EPGUtil.getStackTrace(e));
				}
				return null;
			}
		});
	}
	private void addExpiredToken(String accessToken) {
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("accesstoken[" + accessToken + "] is expired,to be deleted.");
		}
		this.tokensList.add(accessToken);
	}
	/**
	 * Checks only for exactly two parts around "|$"; empty parts such as in "|$s" still pass.
	 */
	private boolean isValidIDS(String userIDSessionID) {
		if (StringUtils.isEmpty(userIDSessionID)) {
			return false;
		}
		String[] ids = userIDSessionID.split("\\|\\$");
		if (ArrayUtils.isEmpty(ids)) {
			return false;
		}
		if (2 != ids.length) {
			return false;
		}
		return true;
	}

	private void processExpiredToken() {
		if (CollectionUtils.isEmpty(this.tokensList)) {
			return;
		}

		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("begin to processExpiredToken");
		}

		String useridSessionID;
		String[] ids;
		String userId;
		String sesisonid;

		// Ids must be read before removeTokens below drops the mappings; tokens with bad ids skip
		// session handling but are still removed.
		for (String accessToken : this.tokensList) {
			useridSessionID = TokenStore.getIDsByToken(accessToken);
			if (!isValidIDS(useridSessionID)) {
				continue;
			}
			ids = useridSessionID.split("\\|\\$");
			userId = ids[0];
			sesisonid = ids[1];
			HttpSession session = OnlineUsersManager.getInstance().getSession(userId, sesisonid);
			// The user is removed from the online users even when no session is found.
			OnlineUsersManager.getInstance().removeOnlineUser(userId, session);
			if (null != session) {
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("destroy session[" + session.getId() + "] for this user:" + userId);
				}
				try {
					// Invalidation errors, such as on an already invalidated session, are logged
					// and do not stop the pass.
					session.invalidate();
				} catch (Exception e) {
					EPGSysLogger.error("session invalidate error:" + e.getMessage());
				}
			}
		}
		if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug("clear those expiredAccesstokens:" + this.tokensList);
		}
		TokenStore.removeTokens(this.tokensList);
		this.tokensList.clear();

	}
	private void refreshUserTokenIfNeed(HttpSession session) {
		// Refreshes the user token from ACS only once its recorded expiry has passed; the result
		// is only logged.
		String acsTokenExpiredTime = new UserProfile(session).getExpireTime();

		if (FilterUtil.isExpiredTime(acsTokenExpiredTime)) {


			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("usertoken got from acs is expired,trying to refreshToken,sessionid is "
						+ session.getId());
			}

			UserConfigImpl userConfig = new UserConfigImpl(session);

			String result = userConfig.refreshToken();
			if (EPGSysLogger.isDebug()) {
				EPGSysLogger.debug("After token refreshing,result is " + result);
			}
		}
	}
	private void filterAllTokens() {
		ConcurrentHashMap<String, String> tokensMap = TokenStore.getTokensMap();

		String accessToken;
		// ConcurrentHashMap's iterator tolerates other threads adding or removing tokens during
		// the walk; tokens are collected here rather than removed.
		Iterator<Map.Entry<String, String>> itr = tokensMap.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<String, String> entry = itr.next();
			accessToken = entry.getKey();
			try {
				filter(entry);
			} catch (IllegalStateException se) {
				EPGSysLogger.error("error occured while filtering this accesstoken[" + accessToken + "],detailMsg:"
						+ EPGUtil.getStackTrace(se));
				addExpiredToken(accessToken);
			} catch (Throwable t) {
				EPGSysLogger.error("error occured while filtering this accesstoken[" + accessToken + "],detailMsg:"
						+ EPGUtil.getStackTrace(t));
			}
		}
	}
	/**
	 * Expired tokens, malformed ids and missing sessions throw IllegalStateException; one thrown
	 * by the session calls below has the same effect.
	 */
	private void filter(Map.Entry<String, String> entry) throws IllegalStateException {

		String accessToken = entry.getKey();

		if (TokenGenerator.getInstance().isTokenExpired(accessToken)) {
			throw new IllegalStateException("accessToken is expired!");
		}

		String useridSessionID = entry.getValue();
		if (!isValidIDS(useridSessionID)) {
			throw new IllegalStateException("useridSessionID got by accesstoken is invalid!");
		}
		String[] ids = useridSessionID.split("\\|\\$");
		String userId = ids[0];
		String sesisonid = ids[1];

		HttpSession session = OnlineUsersManager.getInstance().getSession(userId, sesisonid);
		if (null != session) {
			refreshSession(session);

			OnlineUsersManager.getInstance().reSetUserTime(session);
			refreshUserTokenIfNeed(session);
		} else {
			throw new IllegalStateException("can't get session by accesstoken!");
		}
	}

	/**
	 * Synchronized so that a call from outside the loop cannot overlap a pass from run; collection
	 * must finish before processExpiredToken uses the list.
	 */
	public synchronized void refresh() {
		filterAllTokens();
		processExpiredToken();
	}

	@Override
	public void run() {

		// An interrupt during either wait restores the interrupt flag and ends the thread; any
		// other error is logged, and the loop waits once before the next pass.
		while (true) {
			try {
				synchronized (this.lock) {
					refresh();
					try {
						this.lock.wait(this.sleepTime);
					} catch (InterruptedException e) {
						EPGSysLogger.error("TokenRefresher Exception:" + EPGUtil.getStackTrace(e));
						Thread.currentThread().interrupt();
						return;
					}
				}
			} catch (Throwable th) {
				EPGSysLogger.error("TokenRefresher Exception:" + EPGUtil.getStackTrace(th));
				try {
					synchronized (this.lock) {
						this.lock.wait(this.sleepTime);
					}
				} catch (InterruptedException e) {
					EPGSysLogger.error("TokenRefresher Exception:" + EPGUtil.getStackTrace(e));
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}
}

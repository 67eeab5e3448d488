/*
 * Builds a per-user snapshot cache key on top of the session-based key produced by the parent
 * filter. getUser finds the User for a request. doIntercept reads each configured User property
 * through its bean getter and puts those values in front of the parent key. addRuleInstances lets
 * Digester fill the property list from configuration.
 */
package com.huawei.iptvmw.epg.snapshot;

import com.huawei.iptvmw.epg.util.CommonUtil;
import com.huawei.iptvmw.facade.bean.info.User;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.repository.ws.spi.SessionBasedInterceptFilter;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.digester.Digester;

public class UserBasedInterceptFilter extends SessionBasedInterceptFilter {
	private List<String> characteristicProps = new ArrayList<String>();
	
	
	/**
	 * Never creates a session, and returns null when there is none. A User stored under "User"
	 * wins; otherwise one is loaded from the data source by the AUTHICCARD value and given the
	 * USERID value.
	 */
	protected User getUser(HttpServletRequest request) {
		HttpSession session = request.getSession(false);
		if (null != session) {
			User user = (User) session.getAttribute("User");
			if (null == user) {
				String tempuserID = (String) session.getAttribute("USERID");
				String icid = (String) session.getAttribute("AUTHICCARD");
				user = (User) CommonUtil.getDataSource().getItem(icid, User.class);
				user.setUserId(tempuserID);
			}
			return user;
		} else {
			return null;
		}
	}
	
	public void addUserCharacter(String character) {
		characteristicProps.add(character);
	}
	
	 
	
	
	protected String doIntercept(HttpServletRequest request) {
		request.getSession(false);
		User user = getUser(request);
		if (null != user) {
			String sessionProps = super.doIntercept(request);
			if (null == sessionProps) {
				return null;
			}
			try {
				StringBuffer stringBuffer = new StringBuffer();
				// Properties are written in configuration order. With names [userId] and user id
				// u1, the key is "USERID:u1^" followed by the parent key; upper-casing uses the
				// default locale.
				for (String character: characteristicProps) {
					stringBuffer.append(character.toUpperCase(Locale.getDefault()))
						.append(':');
					// A name with no readable User property, or a getter that throws, ends in the
					// catch below and yields null, so no snapshot key is produced.
					PropertyDescriptor pd = new PropertyDescriptor(character, User.class);
					Object propValue = pd.getReadMethod().invoke(user);
					stringBuffer.append(propValue).append('^');
				}
				stringBuffer.append(sessionProps);
				String key = stringBuffer.toString();
				if (EPGSysLogger.isDebug()) {
					EPGSysLogger.debug("UserBasedInterceptFilter snapshot activite for " 
							+ key);
				}
				return key;
			} catch (Exception e) {
				EPGSysLogger.error("UserBasedInterceptFilter snapshot activite exception." 
						+ e.getMessage());
				return null;
			}
		} else {
			return null;
		}
	}
	
	
	public void addRuleInstances(Digester digester) {
		super.addRuleInstances(digester);
		digester.addCallMethod(perfix + "/user-character", "addUserCharacter", 0);
	}
	
	
	
}

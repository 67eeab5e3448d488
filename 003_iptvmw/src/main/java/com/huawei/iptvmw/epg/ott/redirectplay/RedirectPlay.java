/*
 * Entry point for a redirect-play request: it checks that accountinfo and contentID are not blank,
 * parses and validates accountinfo into RedirectPlayInfo, copies user ID, token and STB IP into
 * the profile given at construction, and has the query chosen by content type build the play URL.
 * A failed check surfaces as an exception from Assert or ParseAccountInfo, and no URL is returned
 * then.
 */
package com.huawei.iptvmw.epg.ott.redirectplay;

import com.huawei.iptvmw.epg.bean.info.UserProfile;
import com.huawei.iptvmw.epg.ott.redirectplay.info.RedirectPlayInfo;
import com.huawei.iptvmw.logger.EPGSysLogger;
import com.huawei.xtvmw.commons.exception.Assert;

public class RedirectPlay {

	private UserProfile profile = null;

	public RedirectPlay(UserProfile profile) {
		this.profile = profile;
	}

	public String getPlayUrl(String accountinfo, String contentID, String playseek) {
	    
	    if (EPGSysLogger.isDebug()) {
	        StringBuilder logBuilder = new StringBuilder();
	        logBuilder.append("Enter func[RedirectPlay.getPlayUrl()], ");
	        // accountinfo carries the user token, so only its length is logged
	        logBuilder.append("accountinfo length = ").append(accountinfo == null ? 0 : accountinfo.length());
	        logBuilder.append("contentID = ").append(contentID);
	        logBuilder.append("playseek = ").append(playseek);
	        
	        EPGSysLogger.debug(logBuilder.toString());
	    }
	    
		// Only blankness is checked here; format is checked during parsing.
		checkParam(accountinfo, contentID);

		// Do Business
		RedirectPlayInfo info = getRedirectPlayInfo(accountinfo, contentID, playseek);

		writeRedirectPlayInfoLog(info);
		
		// Runs before the URL is built so the profile passed to the query already carries the
		// user, token and STB IP from accountinfo; the profile object supplied by the caller is
		// changed in place.
		initUserProfile(info);

		// PlayUrlFactory build palyUrl
		String palyUrl = QueryPlayUrlFactory.createQuery(info.getContentType()).getPlayUrl(info, profile, playseek);

		if (EPGSysLogger.isDebug()) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("Exitr func[RedirectPlay.getPlayUrl()], ");
            logBuilder.append("palyUrl = ").append(palyUrl);
            
            EPGSysLogger.debug(logBuilder.toString());
        }
		
		return palyUrl;
	}

	private void writeRedirectPlayInfoLog(RedirectPlayInfo info) {
        if (EPGSysLogger.isDebug()) {
			EPGSysLogger.debug(info.toString());
		}
	}

	private void initUserProfile(RedirectPlayInfo info) {
		profile.setUserId(info.getUserID());
		profile.setUserToken(info.getSessionId());
		profile.setStbIp(info.getStbIP());
	}

	private void checkParam(String accountinfo, String contentID) {
		Assert.notBlank(accountinfo, "accountinfo is blank.");
		Assert.notBlank(contentID, "contentID is blank.");
	}

	private RedirectPlayInfo getRedirectPlayInfo(String accountinfo, String contentID, String playseek) {
		ParseAccountInfo parse = new ParseAccountInfo(accountinfo, contentID, playseek);
		return parse.parse();
	}
}
